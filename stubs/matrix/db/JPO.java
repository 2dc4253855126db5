package matrix.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * Stand-in for the PLM server's program-argument packing: an object is
 * serialized and carried as Base64 text in a String array.
 */
public class JPO
{
	/**
	 * @param object a serializable object
	 * @return the packed arguments
	 */
	public static String[] packArgs(Object object) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(object);
		}
		return new String[] { Base64.getEncoder().encodeToString(bytes.toByteArray()) };
	}

	/**
	 * @param args packed arguments
	 * @return the object they hold
	 */
	public static Object unpackArgs(String[] args) throws Exception
	{
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(args[0]))))
		{
			return in.readObject();
		}
	}
}
