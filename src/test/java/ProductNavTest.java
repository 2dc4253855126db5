/*
 * JUnit 4 tests, one per program job, each calling the job with packed arguments and checking the
 * result against a small product structure. The @Before method builds Bike holding Frame A and
 * Wheel, and Wheel holding Spoke, plus 3D shapes on Bike and Wheel. Tests add any further links or
 * attributes they need. The helpers work together: map builds argument maps, form wraps an
 * objectId under requestMap for form jobs, rows builds table rows with a copy of each object's
 * attributes, and levels turns result rows back into "name level" strings through the same
 * context.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dassault_systemes.vplm.data.PLMQLNULL;
import com.matrixone.apps.domain.util.MapList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.JPO;

import org.junit.Before;
import org.junit.Test;

/**
 * One test a job, called with packed arguments as the server calls it, on the stand-in database.
 */
public class ProductNavTest
{
	/**
	 * JUnit 4 makes a new test instance for each test method, so every test starts from an empty
	 * context. Objects added in one test are never seen by another.
	 */
	private Context context = new Context();
	private BusinessObject bike, frame, frameB, wheel, spoke, template, shape;
	private emxVPLMProductNavFill_mxJPO fill;
	private emxVPLMProductNav_mxJPO nav;
	private emxVPLMtypPLMProductDSExpand_mxJPO expand;

	/**
	 * Bike holds Frame A and Wheel, Wheel holds Spoke; Bike and Wheel have a 3D shape; Frame B is newer than Frame A.
	 */
	@Before
	public void fill() throws Exception
	{
		bike = context.add("Product", "Bike", "A", "IN_WORK");
		frame = context.add("Product", "Frame", "A", "RELEASED");
		frameB = context.add("Product", "Frame", "B", "IN_WORK");
		wheel = context.add("Product", "Wheel", "A", "IN_WORK");
		spoke = context.add("Product", "Spoke", "A", "FROZEN");
		template = context.add("Product", "Template", "A", "RELEASED");
		context.connect("PLMCoreInstance", bike, frame);
		context.connect("PLMCoreInstance", bike, wheel);
		context.connect("PLMCoreInstance", wheel, spoke);
		// The shape is kept in a field so getTypeValues can put a row of a second type next to a
		// Product.
		shape = context.add("Shape", "Bike Shape", "A", "IN_WORK");
		context.connect("PLMCoreRepInstance", bike, shape);
		context.connect("PLMCoreRepInstance", wheel, context.add("Shape", "Wheel Shape", "A", "IN_WORK"));
		// The programs get null args and work only on this test's context.
		fill = new emxVPLMProductNavFill_mxJPO(context, null);
		nav = new emxVPLMProductNav_mxJPO(context, null);
		expand = new emxVPLMtypPLMProductDSExpand_mxJPO(context, null);
	}

	private static HashMap map(Object... keysAndValues)
	{
		return ProductNavExample.map(keysAndValues);
	}

	/**
	 * Form jobs expect objectId nested under requestMap, not at the top level.
	 */
	private static String[] form(BusinessObject object) throws Exception
	{
		return JPO.packArgs(map("requestMap", map("objectId", object.id)));
	}

	private static MapList rows(BusinessObject... objects)
	{
		MapList rows = new MapList();
		for (BusinessObject object : objects)
			rows.add(map("id", object.id, "attributes", new HashMap(object.attributes)));
		return rows;
	}

	/** Each row as "name level" */
	private List<String> levels(MapList rows)
	{
		String[] levels = new String[rows.size()];
		for (int i = 0; i < levels.length; i++)
			levels[i] = context.find((String) rows.get(i).get("id")).name + " " + rows.get(i).get("level");
		return Arrays.asList(levels);
	}

	@Test
	public void show3DLiveCmdsShowsThe3DLiveCommands() throws Exception
	{
		assertTrue(VPLMProductNavCheckCmdAccess_mxJPO.show3DLiveCmds(context, JPO.packArgs(map("objectId", bike.id))));
	}

	@Test
	public void show3DLiveCmdsGivesFalseOnArgsThatCannotBeUnpacked() throws Exception
	{
		// A string that packArgs did not produce must give false rather than throw.
		assertFalse(VPLMProductNavCheckCmdAccess_mxJPO.show3DLiveCmds(context, new String[] { "not packed" }));
	}

	@Test
	public void getNameValuesGivesEachRowsName() throws Exception
	{
		assertEquals(Arrays.asList("Frame", "Spoke"), fill.getNameValues(context, JPO.packArgs(map("objectList", rows(frame, spoke)))));
	}

	@Test
	public void getTypeValuesGivesEachRowsType() throws Exception
	{
		assertEquals(Arrays.asList("Product", "Shape"), fill.getTypeValues(context, JPO.packArgs(map("objectList", rows(frame, shape)))));
		// An argument map without objectList is expected to give an empty list.
		assertEquals(Arrays.asList(), fill.getTypeValues(context, JPO.packArgs(map())));
	}

	@Test
	public void getStateValuesGivesEachRowsState() throws Exception
	{
		assertEquals(Arrays.asList("RELEASED", "FROZEN"), fill.getStateValues(context, JPO.packArgs(map("objectList", rows(frame, spoke)))));
	}

	@Test
	public void getAttributeValuesGivesEachRowsValueOrEmpty() throws Exception
	{
		// This is set before rows is called so that the row copy includes Red.
		frame.attributes.put("Color", "Red");
		MapList rows = rows(frame, wheel, spoke);
		((Map) rows.get(2).get("attributes")).put("Color", new PLMQLNULL());
		HashMap column = map("name", "Color", "settings", map("key", "Color"));
		assertEquals(Arrays.asList("Red", "", ""), fill.getAttributeValues(context, JPO.packArgs(map("objectList", rows, "columnMap", column))));
	}

	@Test
	public void getAttributeValuesRejectsAColumnWithoutKey() throws Exception
	{
		HashMap column = map("name", "Color", "settings", map());
		try
		{
			fill.getAttributeValues(context, JPO.packArgs(map("objectList", rows(frame), "columnMap", column)));
			// AssertionError is not an IllegalArgumentException, so it gets past the catch and
			// fails the test when nothing was thrown.
			throw new AssertionError("no exception");
		}
		catch (IllegalArgumentException e)
		{
			assertEquals("Invalid key setting for column: Color", e.getMessage());
		}
	}

	@Test
	public void getNameToDisplayGivesEncodedLinksOrPlainCSV() throws Exception
	{
		// The name's < and & check HTML encoding, which must give a&lt;b&amp;c. An empty paramList
		// counts as non-CSV and gives the link form.
		BusinessObject odd = context.add("Product", "a<b&c", "A", "IN_WORK");
		assertEquals(Arrays.asList("<a href=\"JavaScript:emxTableColumnLinkClick('../common/emxTree.jsp?objectId=" + odd.id
				+ "', 'null', 'null', 'false', 'content')\" class=\"object\">a&lt;b&amp;c</a>"),
				nav.getNameToDisplay(context, JPO.packArgs(map("objectList", rows(odd), "paramList", map()))));
		// In CSV the names come out raw, in row order, with no encoding.
		assertEquals(Arrays.asList("a<b&c", "Frame"),
				nav.getNameToDisplay(context, JPO.packArgs(map("objectList", rows(odd, frame), "paramList", map("reportFormat", "CSV")))));
	}

	@Test
	public void getMenuDisplayGivesTheObjectsName() throws Exception
	{
		assertEquals("Wheel", nav.getMenuDisplay(context, JPO.packArgs(map("objectId", wheel.id))));
	}

	@Test
	public void getFirstLevelRepresentationsGivesThe3DShapesAtLevelOne() throws Exception
	{
		assertEquals(Arrays.asList("Wheel Shape 1"), levels((MapList) nav.getFirstLevelRepresentations(context, JPO.packArgs(map("objectId", wheel.id)))));
	}

	@Test
	public void getFirstLevelWhereUsedGivesTheParents() throws Exception
	{
		// Each expected row holds only the parent's id.
		assertEquals(Arrays.asList(map("id", wheel.id)), nav.getFirstLevelWhereUsed(context, JPO.packArgs(map("objectId", spoke.id))));
	}

	@Test
	public void getImplementLinksGivesTheLinkedObjects() throws Exception
	{
		// This implement link exists only in this test.
		context.connect("PLMImplementLink", bike, template);
		assertEquals(Arrays.asList(map("id", template.id)), nav.getImplementLinks(context, JPO.packArgs(map("objectId", bike.id))));
	}

	@Test
	public void getStructureContentGivesRootIntermediateLeafAndStandAlone() throws Exception
	{
		// Bike has children and no parent, so Root. Wheel has both, so Intermediate. Spoke has
		// only a parent, so Leaf. Template has neither, so StandAlone.
		assertEquals("Root", nav.getStructureContent(context, form(bike)));
		assertEquals("Intermediate", nav.getStructureContent(context, form(wheel)));
		assertEquals("Leaf", nav.getStructureContent(context, form(spoke)));
		assertEquals("StandAlone", nav.getStructureContent(context, form(template)));
	}

	@Test
	public void getRevisionNotesAHigherRevisionOnce() throws Exception
	{
		// Frame B is the last revision, so only its letter comes back. For Frame A, the icon's
		// click target is Frame B's id, and both the title and the text name revision B.
		assertEquals("B", nav.getRevision(context, form(frameB)));
		assertEquals("A  <img style='vertical-align:middle;height:16px;cursor:pointer;' src='../common/images/I_A-newer-revision-exists.png' "
				+ "onClick=\"emxTableColumnLinkClick('../common/emxTree.jsp?objectId=" + frameB.id + "','950','680','');\" "
				+ "title='Higher Revision Exists B' />&nbsp;(Higher Revision&nbsp;: B&nbsp;Exists)", nav.getRevision(context, form(frame)));
	}

	@Test
	public void getChangeControlledGivesTheStatus() throws Exception
	{
		frame.changeControl = "Controlled";
		assertEquals("Controlled", nav.getChangeControlled(context, form(frame)));
	}

	@Test
	public void getEBOMCollaborationGivesTheLabelOfEachCode() throws Exception
	{
		String[] labels = { "To Be Collaborated", "Phantom", "Not In BOM" };
		// The code is used as an index into labels: 0, 1 and 2 give the three labels in order.
		for (int code = 0; code < 3; code++)
		{
			frame.collaborationIntent = code;
			assertEquals(labels[code], nav.getEBOMCollaboration(context, form(frame)));
		}
		// Wheel's collaborationIntent is never set here, and the expected result is "".
		assertEquals("", nav.getEBOMCollaboration(context, form(wheel)));
	}

	@Test
	public void getDeclaredWeightGivesTheDeclaredMass() throws Exception
	{
		frame.attributes.put("V_WCG_Delared_Mass", "2.5");
		assertEquals("2.5", nav.getDeclaredWeight(context, form(frame)));
	}

	@Test
	public void getDerivedFromLinksTheReferenceOrGivesEmpty() throws Exception
	{
		// The reference is stored as a physicalid. The link must still carry the template's id and
		// show its name.
		bike.attributes.put("PLMReference.V_DerivedFrom", template.physicalid);
		assertEquals("<a href=\"JavaScript:emxFormLinkClick('../common/emxTree.jsp?AppendParameters=true&objectId=" + template.id
				+ "','popup', '', '', '')\">Template</a>&nbsp;", nav.getDerivedFrom(context, form(bike)));
		assertEquals("", nav.getDerivedFrom(context, form(frame)));
	}

	@Test
	public void checkForImageAvailabilityFindsImagesAndImageHolders() throws Exception
	{
		context.connect("Images", frame, context.add("Image", "frame.png", "A", "IN_WORK"));
		// The Image Holder link runs from the holder to Wheel, so Wheel is its to-end. Spoke has
		// neither link and must give false.
		context.connect("Image Holder", context.add("Image Holder", "Holder", "A", "IN_WORK"), wheel);
		assertTrue(nav.checkForImageAvailability(context, JPO.packArgs(map("objectId", frame.id))));
		assertTrue(nav.checkForImageAvailability(context, JPO.packArgs(map("objectId", wheel.id))));
		assertFalse(nav.checkForImageAvailability(context, JPO.packArgs(map("objectId", spoke.id))));
	}

	@Test
	public void getThumbnailStringKeepsRowsWithoutThumbnail() throws Exception
	{
		context.connect("Images", wheel, context.add("Image", "wheel.png", "A", "IN_WORK"));
		// Frame has no Image, yet keeps an empty entry, so the result still lines up with the
		// rows.
		assertEquals(Arrays.asList("", "<div align=\"center\"><img src=\"../common/images/wheel.png\" border=\"0\" height=\"16\"/></div>"),
				new emxVPLMShowIcon_mxJPO(context, null).getThumbnailString(context, JPO.packArgs(map("objectList", rows(frame, wheel), "paramList", map()))));
	}

	@Test
	public void getStoredProdStructureExpandsToTheFilterDepth() throws Exception
	{
		HashMap args = map("objectId", bike.id, "emxExpandFilter", "All", "Expand Level", "1");
		// Filter "All" reaches Spoke at level 2, while filter "1" stops after the first level.
		assertEquals(Arrays.asList("Frame 1", "Wheel 1", "Spoke 2"), levels(expand.getStoredProdStructure(context, JPO.packArgs(args))));
		args.put("emxExpandFilter", "1");
		assertEquals(Arrays.asList("Frame 1", "Wheel 1"), levels(expand.getStoredProdStructure(context, JPO.packArgs(args))));
	}

	@Test
	public void getMoreStoredProdStructurePutsRepresentationsAfterTheirOwner() throws Exception
	{
		HashMap args = map("objectId", bike.id, "emxExpandFilter", "All", "Expand Level", "1");
		// Bike Shape comes first because its owner is the root. Wheel Shape sits at level 2, right
		// after Wheel and before Wheel's child Spoke.
		assertEquals(Arrays.asList("Bike Shape 1", "Frame 1", "Wheel 1", "Wheel Shape 2", "Spoke 2"),
				levels(expand.getMoreStoredProdStructure(context, JPO.packArgs(args))));
		// Another request's program object keeps the simple view.
		assertEquals(Arrays.asList("Frame 1", "Wheel 1", "Spoke 2"),
				levels(new emxVPLMtypPLMProductDSExpand_mxJPO(context, null).getProdStructuresWithRelSelectables(context, JPO.packArgs(args))));
	}

	@Test(expected = NumberFormatException.class)
	public void theStructureExpandNeedsAFilter() throws Exception
	{
		// Without emxExpandFilter the job is expected to throw NumberFormatException.
		expand.getStoredProdStructure(context, JPO.packArgs(map("objectId", bike.id, "Expand Level", "1")));
	}
}
