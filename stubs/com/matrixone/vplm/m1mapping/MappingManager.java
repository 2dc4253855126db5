package com.matrixone.vplm.m1mapping;

/**
 * Stand-in for the PLM server's name mapping switch: on when the system
 * property "vplm.nameMapping" is "true", off by default.
 */
public class MappingManager
{
	public static boolean nameMapping()
	{
		return Boolean.getBoolean("vplm.nameMapping");
	}
}
