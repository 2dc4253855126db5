package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.StringList;

/**
 * Stand-in for the PLM server's domain object. It evaluates selects on the
 * in-memory database of the context: id, physicalid, type, name, revision,
 * current, attribute[NAME], last, last.id, last.current, to[REL] and from[REL];
 * any other select gives "".
 */
public class DomainObject implements DomainConstants
{
	/** Object id or physicalid */
	private final String objectId;

	public DomainObject(String objectId)
	{
		this.objectId = objectId;
	}

	/**
	 * @param objectId an object id or physicalid
	 * @return the object
	 * @throws FrameworkException when no object has that id
	 */
	public static DomainObject newInstance(Context context, String objectId) throws FrameworkException
	{
		return new DomainObject(find(context, objectId).id);
	}

	private static BusinessObject find(Context context, String objectId) throws FrameworkException
	{
		BusinessObject object = context.find(objectId);
		if (object == null)
			throw new FrameworkException("No business object " + objectId);
		return object;
	}

	/**
	 * @return the value of one select
	 */
	public String getInfo(Context context, String select) throws FrameworkException
	{
		BusinessObject object = find(context, objectId);
		BusinessObject last = context.last(object);
		switch (select)
		{
			case "id": return object.id;
			case "physicalid": return object.physicalid;
			case "type": return object.type;
			case "name": return object.name;
			case "revision": return object.revision;
			case "current": return object.current;
			case "last": return last.revision;
			case "last.id": return last.id;
			case "last.current": return last.current;
		}
		if (!select.matches("(attribute|to|from)\\[.+\\]"))
			return "";
		String name = select.substring(select.indexOf('[') + 1, select.length() - 1);
		if (select.startsWith("attribute["))
			return object.attributes.getOrDefault(name, "");
		return context.related(name, object.id, select.startsWith("to[")).isEmpty() ? "False" : "True";
	}

	/**
	 * @return the value of each select, keyed by the select
	 */
	public Map getInfo(Context context, StringList selects) throws FrameworkException
	{
		Map<String, String> info = new HashMap<String, String>();
		for (String select : selects)
			info.put(select, getInfo(context, select));
		return info;
	}

	/**
	 * @return one map of the selects per id, in the order of the ids
	 */
	public static MapList getInfo(Context context, String[] objectIds, StringList selects) throws FrameworkException
	{
		MapList infoList = new MapList();
		for (String objectId : objectIds)
			infoList.add(new DomainObject(objectId).getInfo(context, selects));
		return infoList;
	}

	/**
	 * Follows one level of a relationship from this object.
	 *
	 * @param getTo true to follow the connections whose to-end is this object
	 * @param getFrom true to follow those whose from-end is this object
	 * @return one map of the object selects per related object of the type
	 */
	public MapList getRelatedObjects(Context context, String relationship, String type, StringList objectSelects,
			StringList relationshipSelects, boolean getTo, boolean getFrom, short recurseLevel, String objectWhere,
			String relationshipWhere, int limit) throws FrameworkException
	{
		String id = find(context, objectId).id;
		MapList related = new MapList();
		for (int i = 0; i < 2; i++)
			if (i == 0 ? getTo : getFrom)
				for (BusinessObject object : context.related(relationship, id, i == 0))
					if (object.type.equals(type))
						related.add(new DomainObject(object.id).getInfo(context, objectSelects));
		return related;
	}
}
