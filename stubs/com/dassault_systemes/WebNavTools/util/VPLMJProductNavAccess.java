package com.dassault_systemes.WebNavTools.util;

import com.matrixone.apps.domain.DomainObject;

import java.util.HashMap;

import matrix.db.Context;

/**
 * Stand-in for the PLM server's navigation access checks.
 */
public class VPLMJProductNavAccess
{
	private static final VPLMJProductNavAccess INSTANCE = new VPLMJProductNavAccess();

	public static VPLMJProductNavAccess getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @return true when the object under "objectId" has a 3D representation
	 */
	public boolean is3DLiveAvailable(Context context, HashMap cmdMap) throws Exception
	{
		return "True".equals(DomainObject.newInstance(context, (String) cmdMap.get("objectId")).getInfo(context, "from[PLMCoreRepInstance]"));
	}
}
