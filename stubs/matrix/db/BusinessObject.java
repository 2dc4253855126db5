package matrix.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the PLM server's business object: one object of the in-memory
 * database that {@link Context} holds (see there how to add one).
 */
public class BusinessObject
{
	/** Object id, and the physical id that stays the same across the server's copies */
	public final String id, physicalid;

	/** Type, name, revision and current state */
	public final String type, name, revision, current;

	/** Attribute values by attribute name */
	public final Map<String, String> attributes = new HashMap<String, String>();

	/** Change-control status, null when none is set */
	public String changeControl = null;

	/** EBOM collaboration intent code (0, 1 or 2), -1 when none is set */
	public int collaborationIntent = -1;

	BusinessObject(int number, String type, String name, String revision, String current)
	{
		this.id = "1234.5678.9." + number;
		this.physicalid = String.format("%032X", number);
		this.type = type;
		this.name = name;
		this.revision = revision;
		this.current = current;
	}

	/**
	 * Closes the object; nothing is held open in memory.
	 */
	public void close(Context context)
	{
	}
}
