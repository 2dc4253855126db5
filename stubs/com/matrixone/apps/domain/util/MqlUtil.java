package com.matrixone.apps.domain.util;

import com.matrixone.apps.domain.DomainObject;

import java.util.StringJoiner;

import matrix.db.Context;

/**
 * Stand-in for the PLM server's MQL command runner. It runs only
 * <code>print bus ID select SELECT... dump SEP</code> on the in-memory database,
 * with $1...$n taken from the args; any other command throws.
 */
public class MqlUtil
{
	public static String mqlCommand(Context context, String command, String[] args) throws FrameworkException
	{
		String[] words = command.trim().split("\\s+");
		for (int i = 0; i < words.length; i++)
			if (words[i].matches("\\$\\d+"))
				words[i] = args[Integer.parseInt(words[i].substring(1)) - 1];
		int dump = words.length - 2;
		if (words.length < 7 || !words[0].equals("print") || !words[1].equals("bus") || !words[3].equals("select")
				|| !words[dump].equals("dump"))
			throw new FrameworkException("Unsupported MQL command: " + command);
		DomainObject object = DomainObject.newInstance(context, words[2]);
		StringJoiner values = new StringJoiner(words[dump + 1]);
		for (int i = 4; i < dump; i++)
			values.add(object.getInfo(context, words[i]));
		return values.toString();
	}
}
