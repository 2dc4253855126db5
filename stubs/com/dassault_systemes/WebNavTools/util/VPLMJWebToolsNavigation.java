package com.dassault_systemes.WebNavTools.util;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.StringList;

/**
 * Stand-in for the PLM server's product-navigation tool, on the in-memory
 * database of the context. The product structure is made of "PLMCoreInstance"
 * connections from a parent to each child, 3D representations of
 * "PLMCoreRepInstance" connections from their owner, and implement links of
 * "PLMImplementLink" connections from an object to what it implements.
 */
public class VPLMJWebToolsNavigation
{
	/** Relationship of the implement links */
	public static final String IMPLEMENT_LINK = "PLMImplementLink";

	private static final VPLMJWebToolsNavigation INSTANCE = new VPLMJWebToolsNavigation();

	public static VPLMJWebToolsNavigation getNavToolInstance()
	{
		return INSTANCE;
	}

	/**
	 * @return the display name of the object: its name
	 */
	public String getNameToDisplay(Context context, String objectId) throws FrameworkException
	{
		return DomainObject.newInstance(context, objectId).getInfo(context, "name");
	}

	/**
	 * @return the display name of each row of "objectList", in row order
	 */
	public StringList getNameForTreeDisplay(Context context, HashMap param) throws FrameworkException
	{
		StringList names = new StringList();
		for (Map row : (MapList) param.get("objectList"))
			names.add(getNameToDisplay(context, (String) row.get("id")));
		return names;
	}

	/**
	 * @return the display name of the object under "objectId"
	 */
	public String getMenuDisplay(Context context, HashMap paramMap) throws FrameworkException
	{
		return getNameToDisplay(context, (String) paramMap.get("objectId"));
	}

	/**
	 * @param unusedFlag not used by the stand-in
	 * @return one row per child instance of "objectId", at the level "Expand Level"
	 */
	public MapList getFirstlevelRefInstForTreeDisplay(Context context, HashMap paramMap, boolean unusedFlag)
			throws FrameworkException
	{
		return rows(context, related(context, paramMap, "PLMCoreInstance", false), paramMap, 0);
	}

	/**
	 * @return one row per 3D representation of "objectId", at the level "Expand Level" + 1
	 */
	public MapList getFirstlevelRepInstForTreeDisplay(Context context, HashMap paramMap) throws FrameworkException
	{
		return rows(context, related(context, paramMap, "PLMCoreRepInstance", false), paramMap, 1);
	}

	/**
	 * @return the ids of the parents of "objectId"
	 */
	public String[] internalGetFirstlevelWhereUsed(Context context, HashMap paramMap) throws FrameworkException
	{
		return ids(related(context, paramMap, "PLMCoreInstance", true));
	}

	/**
	 * @return the ids of the objects that "objectId" implements
	 */
	public String[] internalGetImplementLinks(Context context, HashMap paramMap) throws FrameworkException
	{
		return ids(related(context, paramMap, IMPLEMENT_LINK, false));
	}

	private static List<BusinessObject> related(Context context, Map paramMap, String relationship, boolean toEnd)
			throws FrameworkException
	{
		String id = DomainObject.newInstance(context, (String) paramMap.get("objectId")).getInfo(context, "id");
		return context.related(relationship, id, toEnd);
	}

	private static MapList rows(Context context, List<BusinessObject> objects, Map paramMap, int levelOffset)
	{
		String level = String.valueOf(Integer.parseInt((String) paramMap.get("Expand Level")) + levelOffset);
		MapList rows = new MapList();
		for (BusinessObject object : objects)
		{
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("id", object.id);
			row.put("SELECT_ID", object.id);
			row.put("level", level);
			row.put("attributes", new HashMap<String, String>(object.attributes));
			rows.add(row);
		}
		return rows;
	}

	private static String[] ids(List<BusinessObject> objects)
	{
		String[] ids = new String[objects.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = objects.get(i).id;
		return ids;
	}
}
