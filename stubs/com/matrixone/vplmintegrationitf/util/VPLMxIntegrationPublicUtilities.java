package com.matrixone.vplmintegrationitf.util;

import matrix.db.BusinessObject;
import matrix.db.Context;

/**
 * Stand-in for the PLM server's EBOM integration: it reads the collaboration
 * intent that the in-memory database holds for an object.
 */
public class VPLMxIntegrationPublicUtilities
{
	/**
	 * @return the collaboration-intent code (0, 1 or 2), -1 when the object has none
	 */
	public static int getEBOMCollaborationIntention(Context context, String physicalid)
	{
		BusinessObject object = context.find(physicalid);
		return object == null ? -1 : object.collaborationIntent;
	}
}
