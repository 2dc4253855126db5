package matrix.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the PLM server's session context. It holds a small in-memory
 * business-object database, one per context.
 *
 * How the example and the tests fill it:
 * <pre>
 * Context context = new Context();
 * BusinessObject root = context.add("Product", "Bike", "A", "IN_WORK");
 * root.attributes.put("V_WCG_Delared_Mass", "12.5");
 * root.changeControl = "Controlled";     // change-control status
 * root.collaborationIntent = 1;          // EBOM collaboration intent code, -1 for none
 * context.connect("PLMCoreInstance", root, child);
 * </pre>
 * Connections are kept in the order they were made.
 */
public class Context
{
	/** Objects, in the order they were added */
	private final List<BusinessObject> objects = new ArrayList<BusinessObject>();

	/** Connections as { relationship, from-object id, to-object id } */
	private final List<String[]> connections = new ArrayList<String[]>();

	/**
	 * @return the locale of the session
	 */
	public Locale getLocale()
	{
		return Locale.getDefault();
	}

	/**
	 * Adds a business object to the database.
	 *
	 * @return the new object
	 */
	public BusinessObject add(String type, String name, String revision, String current)
	{
		BusinessObject object = new BusinessObject(objects.size() + 1, type, name, revision, current);
		objects.add(object);
		return object;
	}

	/**
	 * Connects two objects by a relationship.
	 */
	public void connect(String relationship, BusinessObject from, BusinessObject to)
	{
		connections.add(new String[] { relationship, from.id, to.id });
	}

	/**
	 * @param id an object id or physicalid
	 * @return the object, or null when none has that id
	 */
	public BusinessObject find(String id)
	{
		for (BusinessObject object : objects)
			if (object.id.equals(id) || object.physicalid.equals(id))
				return object;
		return null;
	}

	/**
	 * @return the newest revision of the object's type and name
	 */
	public BusinessObject last(BusinessObject object)
	{
		BusinessObject last = object;
		for (BusinessObject other : objects)
			if (other.type.equals(object.type) && other.name.equals(object.name))
				last = other;
		return last;
	}

	/**
	 * Gives the objects at the other end of the connections of a relationship, in the order made.
	 *
	 * @param relationship the relationship name
	 * @param id the object id
	 * @param toEnd true for the connections whose to-end is the object, false for those it is the from-end of
	 * @return the objects at the other end
	 */
	public List<BusinessObject> related(String relationship, String id, boolean toEnd)
	{
		List<BusinessObject> related = new ArrayList<BusinessObject>();
		for (String[] connection : connections)
			if (connection[0].equals(relationship) && connection[toEnd ? 2 : 1].equals(id))
				related.add(find(connection[toEnd ? 1 : 2]));
		return related;
	}
}
