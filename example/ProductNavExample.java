/*
 * Builds a small bike product in an in-memory Context, then calls each program job the way its
 * page, menu or command calls it, with arguments packed by JPO.packArgs, and prints every result
 * under the job's name. main creates all objects and connections before any job runs. The rows
 * from the first structure expansion become the objectList of the column, table and CSV argument
 * maps, so that expansion has to run before the jobs that read those maps. map builds the argument
 * maps, and print turns row lists into names by looking up each row id in the same context.
 */
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.JPO;

/**
 * Plays the PLM server's part: fills the stand-in database with a small
 * product, then calls each program as its page, menu or command would, with
 * packed arguments, and prints each job's result under its name.
 */
public class ProductNavExample
{
	public static void main(String[] args) throws Exception
	{
		// This one context holds every object and connection, and print needs it as well to turn
		// row ids back into names.
		Context context = new Context();
		BusinessObject bike = context.add("Product", "Bike", "A", "IN_WORK");
		BusinessObject frame = context.add("Product", "Frame", "A", "RELEASED");
		BusinessObject frameB = context.add("Product", "Frame", "B", "IN_WORK");
		BusinessObject wheel = context.add("Product", "Wheel", "A", "IN_WORK");
		BusinessObject spoke = context.add("Product", "Spoke", "A", "FROZEN");
		BusinessObject template = context.add("Product", "Bike Template", "A", "RELEASED");
		BusinessObject function = context.add("Function", "Ride", "A", "IN_WORK");
		frame.attributes.put("Material", "Aluminium");
		wheel.attributes.put("Material", "Rubber");
		bike.attributes.put("V_WCG_Delared_Mass", "12.5");
		bike.attributes.put("PLMReference.V_DerivedFrom", template.id);
		// ChangeActionFactory reads changeControl by physicalid. By the test's label table,
		// collaborationIntent 1 is shown as "Phantom".
		bike.changeControl = "Controlled";
		bike.collaborationIntent = 1;
		// Bike holds Frame A and Wheel, and Wheel holds Spoke, so Bike is a root, Wheel is
		// intermediate and Spoke is a leaf. Frame B and the template have no PLMCoreInstance link
		// at all.
		context.connect("PLMCoreInstance", bike, frame);
		context.connect("PLMCoreInstance", bike, wheel);
		context.connect("PLMCoreInstance", wheel, spoke);
		// Bike has a PLMCoreRepInstance link going out from it, so from[PLMCoreRepInstance] gives
		// "True" for Bike, and is3DLiveAvailable checks exactly that.
		context.connect("PLMCoreRepInstance", bike, context.add("Shape", "Bike Shape", "A", "IN_WORK"));
		context.connect("PLMCoreRepInstance", wheel, context.add("Shape", "Wheel Shape", "A", "IN_WORK"));
		context.connect("PLMImplementLink", bike, function);
		// The thumbnail path is ../common/images/ plus the name of the first Image linked by
		// "Images", for example ../common/images/bike.png.
		context.connect("Images", bike, context.add("Image", "bike.png", "A", "IN_WORK"));
		context.connect("Images", frame, context.add("Image", "frame.png", "A", "IN_WORK"));

		// With filter "All", the test expects children at level 1 and grandchildren at level 2. If
		// emxExpandFilter is missing, the test expects a NumberFormatException.
		HashMap expand = map("objectId", bike.id, "emxExpandFilter", "All", "Expand Level", "1");
		MapList rows = new emxVPLMtypPLMProductDSExpand_mxJPO(context, args).getStoredProdStructure(context, JPO.packArgs(expand));
		// The column's settings key names the attribute to read: Frame gives Aluminium and Wheel
		// gives Rubber. A column without a key is rejected with IllegalArgumentException.
		HashMap column = map("objectList", rows, "columnMap", map("name", "Material", "settings", map("key", "Material")));
		// reportFormat picks the output: HTML gives encoded links and CSV gives plain names.
		HashMap table = map("objectList", rows, "paramList", map("reportFormat", "HTML"));
		HashMap csv = map("objectList", rows, "paramList", map("reportFormat", "CSV"));
		HashMap object = map("objectId", bike.id);
		// Form jobs read objectId inside requestMap, whereas menu and command jobs read it at the
		// top level of the map.
		HashMap form = map("requestMap", map("objectId", bike.id));
		emxVPLMProductNavFill_mxJPO fill = new emxVPLMProductNavFill_mxJPO(context, args);
		emxVPLMProductNav_mxJPO nav = new emxVPLMProductNav_mxJPO(context, args);

		print("show3DLiveCmds", VPLMProductNavCheckCmdAccess_mxJPO.show3DLiveCmds(context, JPO.packArgs(object)), context);
		print("getNameValues", fill.getNameValues(context, JPO.packArgs(column)), context);
		print("getTypeValues", fill.getTypeValues(context, JPO.packArgs(column)), context);
		print("getStateValues", fill.getStateValues(context, JPO.packArgs(column)), context);
		print("getAttributeValues", fill.getAttributeValues(context, JPO.packArgs(column)), context);
		print("getNameToDisplay (HTML)", nav.getNameToDisplay(context, JPO.packArgs(table)), context);
		print("getNameToDisplay (CSV)", nav.getNameToDisplay(context, JPO.packArgs(csv)), context);
		print("getMenuDisplay", nav.getMenuDisplay(context, JPO.packArgs(object)), context);
		print("getFirstLevelRepresentations", nav.getFirstLevelRepresentations(context, JPO.packArgs(object)), context);
		// Spoke has exactly one parent, Wheel, so one row is expected.
		print("getFirstLevelWhereUsed (Spoke)", nav.getFirstLevelWhereUsed(context, JPO.packArgs(map("objectId", spoke.id))), context);
		print("getImplementLinks", nav.getImplementLinks(context, JPO.packArgs(object)), context);
		print("getStructureContent", nav.getStructureContent(context, JPO.packArgs(form)), context);
		print("getRevision (Frame A)", nav.getRevision(context, JPO.packArgs(map("requestMap", map("objectId", frame.id)))), context);
		print("getChangeControlled", nav.getChangeControlled(context, JPO.packArgs(form)), context);
		print("getEBOMCollaboration", nav.getEBOMCollaboration(context, JPO.packArgs(form)), context);
		print("getDeclaredWeight", nav.getDeclaredWeight(context, JPO.packArgs(form)), context);
		print("getDerivedFrom", nav.getDerivedFrom(context, JPO.packArgs(form)), context);
		print("checkForImageAvailability", nav.checkForImageAvailability(context, JPO.packArgs(object)), context);
		print("getThumbnailString", new emxVPLMShowIcon_mxJPO(context, args).getThumbnailString(context, JPO.packArgs(table)), context);
		print("getStoredProdStructure", rows, context);
		// A fresh program object is used here. By the test, each 3D shape follows its owner one
		// level deeper: Bike Shape 1, Frame 1, Wheel 1, Wheel Shape 2, Spoke 2.
		print("getMoreStoredProdStructure", new emxVPLMtypPLMProductDSExpand_mxJPO(context, args).getMoreStoredProdStructure(context, JPO.packArgs(expand)), context);
	}

	/**
	 * @return a HashMap of the keys and values given in turn
	 */
	static HashMap map(Object... keysAndValues)
	{
		HashMap map = new HashMap();
		// Keys sit at even indexes and values at odd ones. An odd argument count makes the last
		// key throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	/**
	 * Prints a result; table rows are shown as the name and level of their object.
	 */
	private static void print(String job, Object result, Context context)
	{
		// Only MapList results are reformatted. Strings, booleans and other lists print through
		// their toString.
		if (result instanceof MapList)
		{
			StringBuilder names = new StringBuilder();
			// The first name gets no separator because the builder is still empty. A row without
			// "level" prints only the name.
			for (Map row : (MapList) result)
				names.append(names.length() == 0 ? "" : ", ").append(context.find((String) row.get("id")).name)
						.append(row.containsKey("level") ? " (level " + row.get("level") + ")" : "");
			result = "[" + names + "]";
		}
		System.out.println(job + ": " + result);
	}
}
