package com.matrixone.apps.domain.util;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

/**
 * Stand-in for the PLM server's symbolic schema names: a symbolic name to its
 * admin name.
 */
public class PropertyUtil
{
	private static final Map<String, String> NAMES = new HashMap<String, String>();
	static
	{
		NAMES.put("relationship_ImageHolder", "Image Holder");
		NAMES.put("type_ImageHolder", "Image Holder");
		NAMES.put("attribute_PrimaryImage", "Primary Image");
	}

	public static String getSchemaProperty(Context context, String symbolicName)
	{
		return NAMES.get(symbolicName);
	}
}
