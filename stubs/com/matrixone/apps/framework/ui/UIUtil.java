package com.matrixone.apps.framework.ui;

/**
 * Stand-in for the PLM server's user-interface string checks.
 */
public class UIUtil
{
	public static boolean isNullOrEmpty(String value)
	{
		return value == null || value.isEmpty();
	}

	public static boolean isNotNullAndNotEmpty(String value)
	{
		return !isNullOrEmpty(value);
	}
}
