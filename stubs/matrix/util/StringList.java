package matrix.util;

import java.util.ArrayList;

/**
 * Stand-in for the PLM server's list of strings.
 */
public class StringList extends ArrayList<String>
{
	public StringList()
	{
	}

	public StringList(int capacity)
	{
		super(capacity);
	}

	/**
	 * @param value the first element
	 */
	public StringList(String value)
	{
		add(value);
	}

	public void addElement(String value)
	{
		add(value);
	}
}
