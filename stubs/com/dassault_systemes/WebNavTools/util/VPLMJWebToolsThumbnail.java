package com.dassault_systemes.WebNavTools.util;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;

import java.util.HashMap;
import java.util.List;

import matrix.db.BusinessObject;
import matrix.db.Context;

/**
 * Stand-in for the PLM server's thumbnail tool: an object's thumbnail is the
 * first Image connected to it by "Images", served under ../common/images/ by
 * the Image's name.
 */
public class VPLMJWebToolsThumbnail
{
	private static final VPLMJWebToolsThumbnail INSTANCE = new VPLMJWebToolsThumbnail();

	public static VPLMJWebToolsThumbnail getThumbnailToolInstance()
	{
		return INSTANCE;
	}

	/**
	 * @return the web path of the object's thumbnail, empty when it has none
	 */
	public String getThumbnailPath(Context context, HashMap paramList, String objectId) throws FrameworkException
	{
		String id = DomainObject.newInstance(context, objectId).getInfo(context, "id");
		for (BusinessObject image : context.related("Images", id, false))
			if (image.type.equals("Image"))
				return "../common/images/" + image.name;
		return "";
	}
}
