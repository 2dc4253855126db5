package com.dassault_systemes.enovia.changeaction.factory;

import java.util.HashMap;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.StringList;

/**
 * Stand-in for the PLM server's change-action service: it reads the
 * change-control status that the in-memory database holds for each object.
 */
public class ChangeActionFactory
{
	public static ChangeActionFactory CreateChangeActionFactory()
	{
		return new ChangeActionFactory();
	}

	/**
	 * @return the change-control status by physicalid; an object without one has no entry
	 */
	public Map getChangeControlFromPidList(Context context, StringList physicalids)
	{
		Map<String, String> status = new HashMap<String, String>();
		for (String physicalid : physicalids)
		{
			BusinessObject object = context.find(physicalid);
			if (object != null && object.changeControl != null)
				status.put(physicalid, object.changeControl);
		}
		return status;
	}
}
