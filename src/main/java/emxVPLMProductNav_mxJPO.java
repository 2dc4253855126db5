import com.dassault_systemes.WebNavTools.util.VPLMJWebToolsNavigation;
import com.dassault_systemes.enovia.changeaction.factory.ChangeActionFactory;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.vplmintegrationitf.util.VPLMxIntegrationPublicUtilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

/**
 * This JPO creates all the operations to be done for the ProductNavigation (
 * for Menus and toolbar commands also ).
 * 
 */
public class emxVPLMProductNav_mxJPO
{
	/**
	 * Context
	 */
	private Context context = null;

	/**
	 * Parameter map
	 */
	@SuppressWarnings("rawtypes")
	private HashMap paramMap = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Matrix context
	 * @param args
	 *            Arguments
	 * 
	 * @throws Exception
	 */
	public emxVPLMProductNav_mxJPO(Context context, String[] args) throws Exception
	{
	}

	/**
	 * This method gives the display name of each object of the list.
	 * 
	 * @param context
	 *            Current context
	 * @param args
	 *            Packed map holding the objectList and the paramList
	 * @return Vector of names, as links unless exported to CSV
	 * @throws Exception 
	 */
	@com.matrixone.apps.framework.ui.ProgramCallable
	public Vector getNameToDisplay(Context context,String[] args) throws Exception
	{
	  Vector nameList = new Vector();
	  VPLMJWebToolsNavigation tool = VPLMJWebToolsNavigation.getNavToolInstance();

	  try
	  {

	    // The link is built as lblOpen + objectId + lblOpen3 + encoded name + lblClose.
	    String lblOpen = "<a href=\"JavaScript:emxTableColumnLinkClick('../common/emxTree.jsp?objectId=";
	    String lblOpen3 = "', 'null', 'null', 'false', 'content')\" class=\"object\">";
	    String lblClose = "</a>";

	    HashMap programMap = (HashMap)JPO.unpackArgs(args);
	    MapList objectList = (MapList)programMap.get("objectList");
	    HashMap paramList = (HashMap)programMap.get("paramList");
	    // paramList must be present, otherwise the NullPointerException is caught below and a
	    // partial or empty list comes back.
	    String strExportType = (String)paramList.get("reportFormat");

	    Iterator itr = objectList.iterator();

	    while (itr.hasNext())
	    {
	      StringBuffer SBrenderVal= new StringBuffer();

          Map  objectMap = (Map) itr.next();
          String objId = (String)objectMap.get("id");
          String fullName = tool.getNameToDisplay(context,objId);
          

          // CSV export gets the plain name, since an HTML link would end up as raw markup in the
          // file; only the HTML branch encodes the name.
          if ("CSV".equals(strExportType))
      	     nameList.add(fullName);
      	  else
      	  {
      	     SBrenderVal.append(lblOpen).append(objId).append(lblOpen3).append(XSSUtil.encodeForHTML(context, fullName) ).append(lblClose);
      	     nameList.add(SBrenderVal.toString());
      	  }
	    }
	  }catch(Exception e){e.printStackTrace();}
	  return nameList;
	}

	/**
	 * This method gives the Navigation menu display.
	 * 
	 * @param context
	 *            Current context
	 * @param args
	 *            Packed map of the menu arguments
	 * @return the menu display
	 * @throws Exception 
	 */
	 @com.matrixone.apps.framework.ui.ProgramCallable
	public String getMenuDisplay(Context context,String[] args) throws Exception
	{
	  VPLMJWebToolsNavigation tool = VPLMJWebToolsNavigation.getNavToolInstance();
	  HashMap paramMap = (HashMap)JPO.unpackArgs(args);
	  String rep = "";

	  rep = tool.getMenuDisplay(context,paramMap);
	  
	  return rep;
	}

	
	
	@com.matrixone.apps.framework.ui.ProgramCallable
	public Object getFirstLevelRepresentations(Context context,String[] args) throws Exception
	{
	  VPLMJWebToolsNavigation tool = VPLMJWebToolsNavigation.getNavToolInstance();
	  HashMap paramMap = (HashMap)JPO.unpackArgs(args);
	 
	  // Forces the expand level to 0 before the call, overwriting any value the caller put in the
	  // map.
	  paramMap.put("Expand Level", String.valueOf(0));
	  MapList rep = new MapList();
	  try{
		    rep = tool.getFirstlevelRepInstForTreeDisplay(context,paramMap);
	   }catch(Exception e){
		   e.printStackTrace();
		   return new MapList();
		   }
	   // Both a failure and a null from the tool give an empty MapList, so the table never
	   // receives null.
	   if(null==rep){
		   return new MapList();
	   }
	   return rep;
	}
	
	
	@com.matrixone.apps.framework.ui.ProgramCallable
	public Object getFirstLevelWhereUsed(Context context,String[] args) throws Exception
	{
	  VPLMJWebToolsNavigation tool = VPLMJWebToolsNavigation.getNavToolInstance();
	  HashMap paramMap = (HashMap)JPO.unpackArgs(args);
	 
	  MapList mapList=new MapList();
	  try{
		  String[] objectId=tool.internalGetFirstlevelWhereUsed(context,paramMap);
		  
		 
		  
		  // Each returned id is wrapped as a one-entry map under "id", the row shape the table
		  // expects.
		  if(objectId!=null){
			  for(int i=0;i<objectId.length;i++){
				  Map<String,String> map=new HashMap<String,String>();
				  map.put("id", objectId[i]);
				  mapList.add(map);
				  
			  }
		  }
		  
	  }catch(Exception e){
		  
		  e.printStackTrace();
		return new MapList();  
	  
	  }
	   // mapList is created just above, so it is never null at this point; the exception path
	   // returns an empty list.
	   if(null==mapList){
		   return new MapList();
	   }
	  return mapList;
	}
	
	
	@com.matrixone.apps.framework.ui.ProgramCallable
	public Object getImplementLinks(Context context,String[] args) throws Exception
	{
	  VPLMJWebToolsNavigation tool = VPLMJWebToolsNavigation.getNavToolInstance();
	  HashMap paramMap = (HashMap)JPO.unpackArgs(args);
	 
	  MapList mapList=new MapList();
	  try{
		  String[] objectId=tool.internalGetImplementLinks(context,paramMap);
		  
		 
		  
		  // Same wrapping as in getFirstLevelWhereUsed: one map holding "id" for each returned id.
		  if(objectId!=null){
			  for(int i=0;i<objectId.length;i++){
				  Map<String,String> map=new HashMap<String,String>();
				  map.put("id", objectId[i]);
				  mapList.add(map);
				  
			  }
		  }
		  
	  }catch(Exception e){
		  
		  e.printStackTrace();
		return new MapList();  
	  
	  }
	   if(null==mapList){
		   return new MapList();
	   }
	  return mapList;
	}
	
	public String getStructureContent(Context context, String[] args) throws Exception
	{
				
		HashMap progMap = (HashMap) JPO.unpackArgs(args);
		HashMap requestMap = (HashMap) progMap.get("requestMap");
		String objId = (String) requestMap.get("objectId");
        
		String structureContent = EnoviaResourceBundle.getProperty(context, "emxVPLMProductEditorStringResource", context.getLocale(), "emxVPMCentral.StructureContent.StandAlone");
        // The dump separator "|" splits the result into the to and from flags, for example
        // "True|False".
        String result = MqlUtil.mqlCommand(context, "print bus $1 select $2 $3 dump $4", new String[]{objId, "to[PLMCoreInstance]","from[PLMCoreInstance]","|"});
        String[] tabResult = result.split("[|]");
        // Assumes both flags are present; a shorter result throws ArrayIndexOutOfBoundsException.
        String toRelExists = tabResult[0];
        String fromRelExists = tabResult[1];
        
        // Having both links means Intermediate, only from means Root, and only to means Leaf; any
        // other combination keeps the StandAlone label read above.
        if(("True".equalsIgnoreCase(toRelExists)) && ("True".equalsIgnoreCase(fromRelExists))){
        	structureContent = EnoviaResourceBundle.getProperty(context, "emxVPLMProductEditorStringResource", context.getLocale(), "emxVPMCentral.StructureContent.Intermediate");
        }else if(("False".equalsIgnoreCase(toRelExists)) && ("True".equalsIgnoreCase(fromRelExists))){
        	structureContent = EnoviaResourceBundle.getProperty(context, "emxVPLMProductEditorStringResource", context.getLocale(), "emxVPMCentral.StructureContent.Root");
        }else if(("True".equalsIgnoreCase(toRelExists)) && ("False".equalsIgnoreCase(fromRelExists))){
        	structureContent = EnoviaResourceBundle.getProperty(context, "emxVPLMProductEditorStringResource", context.getLocale(), "emxVPMCentral.StructureContent.Leaf");
        }

		return structureContent;
	}
	private MapList getRevisionData(Context context, StringList objectIdList)
    throws FrameworkException 
 {
 	final String id = "id";
		final String lastId = "last.id";
		final String revision = "revision";
		final String last = "last";
		final String lastCurrent = "last.current";		
		
		MapList objInfolist = new MapList();
		// A null or empty list skips the database call and returns an empty MapList.
		if(objectIdList != null && !objectIdList.isEmpty() && objectIdList.size() > 0)
        {
			StringList slInfoSelects = new StringList(5);
			slInfoSelects.addElement(id);		
			slInfoSelects.addElement(lastId);			
			slInfoSelects.addElement(last);			
			slInfoSelects.addElement(revision);
			slInfoSelects.addElement(lastCurrent); 
            // Results come back one map per id, in the order the ids were given, each holding the
            // five selects.
            objInfolist = DomainObject.getInfo(context, (String[])objectIdList.toArray(new String[objectIdList.size()]), slInfoSelects);			
        }
		return objInfolist;
 }
 
	protected String getRevisionDetails(Context context,Map revisionData) throws FrameworkException
	{	
		final String revision = "revision";
		final String last = "last";		
		final String lastCurrent = "last.current";
		final String lastLevel = "last.revision";		
		String lastRev = "";		
		final String lastId = "last.id";		
		
		String rev = "";
		if(revisionData != null)
		{			
			rev = (String)revisionData.get(revision);
			lastRev =(String) revisionData.get(last);					
			// When "last" is empty, "last.revision" is used instead, and then "" if that is also
			// missing, so the tooltip never shows "null".
			if(UIUtil.isNullOrEmpty(lastRev)){
				lastRev = (String) revisionData.get(lastLevel);
				lastRev = lastRev == null ? "" : lastRev;				
			}
		String current = (String) revisionData.get(lastCurrent);
		// The revision is HTML-encoded and followed by an icon that links to the last revision's
		// id.
		rev = XSSUtil.encodeForHTML(context, rev) + " " + getHigherRevisionHTML(context, (String)revisionData.get(lastId), lastRev, "Higher Revision Exists", "../common/images/I_A-newer-revision-exists.png");		
		}
		return rev;
	}
	
	private String getHigherRevisionHTML(Context context,String id,String name,String tooltipsMsg,String img) throws FrameworkException
	{						
		StringBuffer toreturn=new StringBuffer(1000);
		// The image path and the tooltip message go in unencoded, so only constant values should
		// be passed; the id and the name are encoded.
		toreturn.append(" <img style='vertical-align:middle;height:16px;cursor:pointer;' src='" + img + "' ");
		toreturn.append("onClick=\"emxTableColumnLinkClick('../common/emxTree.jsp?objectId=").append(XSSUtil.encodeForURL(context, id));
		toreturn.append("','950','680','');\"");
		toreturn.append(" title='").append(tooltipsMsg).append(" ").append(XSSUtil.encodeForHTMLAttribute(context, name)).append("' />"); 
		return toreturn.toString();
	}
  
  /***
	 * getRevision method displays the revision of the object. When it is not
	 * the last revision, a notice with the last revision and an icon linking
	 * to it are added. Returns an empty string on error.
	 */
	public String getRevision(Context context ,String[] args) throws Exception
	{		
		String sCurrentValue= "current";			
		String sHRevValue= "";
		final String revision = "revision";
		final String last = "last";			
		StringBuffer revisionValues = new StringBuffer(200);		
		String valToReturn = "";
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		Map requestMap = (Map) programMap.get("requestMap");		
		String objId = (String) requestMap.get("objectId"); 
		try
		{	
			Map objinfo = null;	
			MapList objinfoList = null;
			StringList objectvalueList= new StringList();	
			objectvalueList.add(objId);			
			objinfoList = getRevisionData(context, objectvalueList);
			// With one id there is exactly one result row; if the lookup gives none, get(0) throws
			// and the method returns "".
			objinfo = (Map)objinfoList.get(0);			
			revisionValues.append(getRevisionDetails(context, objinfo));
			sCurrentValue = (String)objinfo.get(revision);
			sHRevValue =(String) objinfo.get(last);
			// On the last revision only the plain revision is returned. Otherwise the revision is
			// followed by the icon HTML and a localized "higher revision : <last> exists" note.
			if(UIUtil.isNotNullAndNotEmpty(sCurrentValue) && sCurrentValue.equals(objinfo.get(last)))
				valToReturn = sCurrentValue;
			else
			{
				valToReturn = revisionValues.toString();
				valToReturn=valToReturn +"&nbsp;("+EnoviaResourceBundle.getProperty(context,"emxVPLMProductEditorStringResource",context.getLocale(),"emxVPMCentral.Title.HigherRevision")+"&nbsp;";								
				valToReturn=valToReturn+":";
				valToReturn = valToReturn+" "+objinfo.get(last) +"&nbsp;"; 
				valToReturn=valToReturn+EnoviaResourceBundle.getProperty(context,"emxVPLMProductEditorStringResource",context.getLocale(),"emxVPMCentral.Title.Exists")+")";				
			}
			
		}
		catch (Exception e)
		{
			System.out.println("EXCEPTION OCCURRED IN enoFloatOnEBOM : displayRevisionStatusInPartForm API");

			e.printStackTrace();
			return "";
		}
		return valToReturn;
	}
	
	/**
	 * This method shows the change controlled status for design entities
	 * 
	 * @param context
	 *            the eMatrix <code>Context</code> object
	 * @param args
	 *            packed map holding the requestMap with the objectId
	 * @returns String the change control status of the object
	 * @throws Exception
	 *             if the operation fails
	 */
	public String getChangeControlled(Context context, String[] args)
	throws Exception
	{
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap requestMap = (HashMap) programMap.get("requestMap");		
		String objId = (String) requestMap.get("objectId");
		DomainObject currentObject = DomainObject.newInstance(context, objId);
		String objPhysicalId = currentObject.getInfo(context, "physicalid");
		StringList objlist = new StringList(objPhysicalId);
		// The status map is keyed by physical id, so the lookup has to use the physicalid and not
		// the objectId; an id with no entry gives null.
		Map map = ChangeActionFactory.CreateChangeActionFactory().getChangeControlFromPidList(context, objlist);
		String value = (String) map.get(objPhysicalId);
		return value;
	}
	/**
	 * This method shows the ebom collaboration intent for design entities
	 * 
	 * @param context
	 *            the eMatrix <code>Context</code> object
	 * @param args
	 *            packed map holding the requestMap with the objectId
	 * @returns String the label of the collaboration intent, or an empty string
	 * @throws Exception
	 *             if the operation fails
	 */
	public String getEBOMCollaboration(Context context, String[] args)
	throws Exception
	{
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap requestMap = (HashMap) programMap.get("requestMap");		
		String objId = (String) requestMap.get("objectId");
		DomainObject currentObject = DomainObject.newInstance(context, objId);
		String objPhysicalId = currentObject.getInfo(context, "physicalid");
		int iIntention = VPLMxIntegrationPublicUtilities.getEBOMCollaborationIntention(context, objPhysicalId);
		String valToReturn = "";
		// Intention codes 0, 1 and 2 map to the three localized labels; any other code gives an
		// empty string.
		if(iIntention == 0)
			valToReturn = EnoviaResourceBundle.getProperty(context,"emxVPLMProductEditorStringResource",context.getLocale(),"emxVPMCentral.EBOMCollaborationIntent.ToBeCollaborated");
		else if (iIntention == 1)
			valToReturn = EnoviaResourceBundle.getProperty(context,"emxVPLMProductEditorStringResource",context.getLocale(),"emxVPMCentral.EBOMCollaborationIntent.Phantom");
		else if (iIntention == 2)
			valToReturn = EnoviaResourceBundle.getProperty(context,"emxVPLMProductEditorStringResource",context.getLocale(),"emxVPMCentral.EBOMCollaborationIntent.NotInBOM");
		return valToReturn;
	}
	/**
	 * This method displays the declared weight for design entities
	 * 
	 * @param context
	 *            the eMatrix <code>Context</code> object
	 * @param args
	 *            packed map holding the requestMap with the objectId
	 * @returns String value of the declared weight
	 * @throws Exception
	 *             if the operation fails
	 */
	public String getDeclaredWeight(Context context, String[] args)
	throws Exception
	{
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap requestMap = (HashMap) programMap.get("requestMap");		
		String objId = (String) requestMap.get("objectId");
		DomainObject currentObject = DomainObject.newInstance(context, objId);
		// The attribute name is spelled exactly as it is stored in the schema and must be kept as
		// is.
		return currentObject.getInfo(context,"attribute[V_WCG_Delared_Mass]");
	}
	/**
	 * This method displays the object the product is derived from
	 * 
	 * @param context
	 *            the eMatrix <code>Context</code> object
	 * @param args
	 *            packed map holding the requestMap with the objectId
	 * @returns String link to the derived-from object, or an empty string
	 * @throws Exception
	 *             if the operation fails
	 */
	public String getDerivedFrom(Context context, String[] args)
	throws Exception
	{
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap requestMap = (HashMap) programMap.get("requestMap");		
		String objId = (String) requestMap.get("objectId");
		StringBuffer sbToReturn = new StringBuffer();
		DomainObject currentObject = DomainObject.newInstance(context, objId);
		String derivedFrom = currentObject.getInfo(context,"attribute[PLMReference.V_DerivedFrom]");
		// An empty derived-from attribute gives an empty string and no link.
		if(UIUtil.isNotNullAndNotEmpty(derivedFrom))
		{
			DomainObject referenceObject = DomainObject.newInstance(context, derivedFrom);
			StringList sList = new StringList();
			sList.add(DomainConstants.SELECT_ID);
			sList.add(DomainConstants.SELECT_NAME);
			Map refMap = referenceObject.getInfo(context, sList);
			String id = (String) refMap.get(DomainConstants.SELECT_ID);
			String name =  (String) refMap.get(DomainConstants.SELECT_NAME);
			sbToReturn.append("<a href=\"JavaScript:emxFormLinkClick('../common/emxTree.jsp?AppendParameters=true&objectId=");
			sbToReturn.append(XSSUtil.encodeForURL(context, id));
			sbToReturn.append("','popup', '', '', '')\">");
			sbToReturn.append(XSSUtil.encodeForHTML(context, name));
			sbToReturn.append("</a>&nbsp;");
		}
		return sbToReturn.toString();
	}
	
	/**
    * Checks whether the object has images or image holders
    * @param context		the eMatrix <code>Context</code> object
    * @param args		packed map holding the objectId
    * @return			true if an image or an image holder is connected to the object
    * @throws Exception				exception thrown
    */
   public boolean checkForImageAvailability(Context context,String[] args) throws Exception
   {

   	HashMap programMap = (HashMap) JPO.unpackArgs(args);
       String  strObjectID =(String) programMap.get("objectId");
       DomainObject  domainObject = new DomainObject(strObjectID);
       boolean isImageAvailable=false;
   	StringList objectSelects = new StringList();
       objectSelects.add("id");
       objectSelects.add("originated");
 
      // Images are followed on the "from" side, with one level and no limit on results.
      MapList imagesList = domainObject.getRelatedObjects(context,DomainConstants.RELATIONSHIP_IMAGES, 
               DomainConstants.TYPE_IMAGE, 
               objectSelects,
               null,
               false, 
               true, 
               (short)1, 
               "", 
               "",
               0);  
      String sPrimaryImageAttr = PropertyUtil.getSchemaProperty(context, "attribute_PrimaryImage");
      String relName = PropertyUtil.getSchemaProperty(context, "relationship_ImageHolder");
      String holderType = PropertyUtil.getSchemaProperty(context, "type_ImageHolder");
      // Image holders are followed on the "to" side, the opposite direction from images, and the
      // primary-image attribute is added to the selects.
      objectSelects.add("attribute["+sPrimaryImageAttr+"]");
      MapList imageHolderList = domainObject.getRelatedObjects(context, relName, holderType, objectSelects, null, true, false, (short)1, "", "", 0);
      // Either kind of connection is enough for the object to count as having images.
      if(imagesList.size()>0||imageHolderList.size()>0)
   	isImageAvailable=true;
   	
   	return isImageAvailable;
   }
}
