package com.matrixone.apps.domain.util;

/**
 * Stand-in for the PLM server's application exception.
 */
public class FrameworkException extends Exception
{
	public FrameworkException(String message)
	{
		super(message);
	}
}
