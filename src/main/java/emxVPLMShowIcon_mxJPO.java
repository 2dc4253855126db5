import com.dassault_systemes.WebNavTools.util.VPLMJWebToolsThumbnail;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.vplm.m1mapping.MappingManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.JPO;

/**
 * This JPO creates a box containing a thumbnail
 * 
 *
 */
public class emxVPLMShowIcon_mxJPO
{

	/**
	 * Name of the attribute where standard icon is stored
	 *
	 * @exclude
	 */
	public static String				ATTRIBUTE			= MappingManager.nameMapping()?"VPLMatt/PLMEntity/V_discipline":"PLMEntity.V_discipline";

	/**
	 * Context
	 *
	 * @exclude
	 */
	private Context				context				= null;

	/**
	 * Parameter map
	 *
	 * @exclude
	 */
	@SuppressWarnings("rawtypes")
	private HashMap				paramMap			= null;

	/**
	 * Constructor
	 *
	 * @param context the Matrix context
	 * @param args arguments
	 * @throws Exception					exception thrown
	 *
	 * @exclude
	 */
	public emxVPLMShowIcon_mxJPO(Context context, String args[]) throws Exception
	{
	}

	/**
	 * Returns the thumbnail html for each object of the list
	 *
	 * @param context Context the eMatrix <code>Context</code> object
	 * @param args holds the following input arguments:
	 *
	 * Map programMap a packed map consisting of the following
	 *
	 * Map      "paramList"       the table parameters
	 *
	 * MapList  "objectList"          is a  MapList object whose elements are the name/value
	 * pairs for the object.
	 * @return Vector of html strings
	 * @throws Exception					exception thrown
	 *
	 * @exclude
	 */
	@com.matrixone.apps.framework.ui.ProgramCallable
	@SuppressWarnings(
	{ "unchecked", "deprecation" })
	public Object getThumbnailString(Context context, String[] args) throws Exception
	{
		// Builds one entry per row, in row order; it is either an HTML box or the raw value when
		// no thumbnail path was found.
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		MapList objectList = (MapList) programMap.get("objectList");
		HashMap paramList = (HashMap) programMap.get("paramList");
		BusinessObject busobj = null;
		Vector result = new Vector();
		VPLMJWebToolsThumbnail thumbTool      = VPLMJWebToolsThumbnail.getThumbnailToolInstance();
		try
		{
			Iterator iter = objectList.iterator();
			while (iter.hasNext())
			{
				// Gets the data, from all columns, for this object
				Map objectMap = (Map) iter.next();
				// Get already created ThumbNail.
				String thumbnailString = thumbTool.getThumbnailPath(context,paramList,(String)objectMap.get("id"));
				// A null or empty path is added unchanged, so that row keeps its position in the
				// result.
				if(thumbnailString != null && thumbnailString.length() > 0)
				{
					StringBuffer sb = new StringBuffer();
					// The image is drawn 16 pixels high and centered, to fit in a table cell.
					sb.append("<div align=\"center\">")
					.append("<img src=\"").append(thumbnailString).append("\" border=\"0\" height=\"16\"")
					.append("/>").append("</div>");
					thumbnailString = sb.toString();
				}
				// store html string containing image and return
				result.add(thumbnailString);
			}
		}
		catch (Exception ex)
		{
			// On failure the entries built so far are returned, so the Vector can be shorter than
			// objectList; busobj is never assigned, so nothing is closed.
			System.out.println("emxVPLMShowIcon: getThubnailString: " + ex.toString());
			if (busobj != null)
				busobj.close(context);
		}
		return result;
	}

}
