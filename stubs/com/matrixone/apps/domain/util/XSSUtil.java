package com.matrixone.apps.domain.util;

import org.owasp.encoder.Encode;

import matrix.db.Context;

/**
 * Stand-in for the PLM server's output encoding; the OWASP Java Encoder does it.
 */
public class XSSUtil
{
	public static String encodeForHTML(Context context, String value)
	{
		return Encode.forHtml(value);
	}

	public static String encodeForHTMLAttribute(Context context, String value)
	{
		return Encode.forHtmlAttribute(value);
	}

	public static String encodeForURL(Context context, String value)
	{
		return Encode.forUriComponent(value);
	}
}
