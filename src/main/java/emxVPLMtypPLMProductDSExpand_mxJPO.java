import com.dassault_systemes.WebNavTools.util.VPLMJWebToolsNavigation;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.ProgramCallable;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;

/**
 * Program used for expand the Product structure (stored in PLM Database)
 * and returns the Expanded structure information
 */
public class emxVPLMtypPLMProductDSExpand_mxJPO 
{
	/** Stylesheet used */
    private int iStylesheet = 1;
    
    /**
     * Constructor of Program
     * @param context User's Context
     * @param args Input arguments
     * @throws Exception if the operation fails
     */
    public emxVPLMtypPLMProductDSExpand_mxJPO(Context context, String[] args)
    throws Exception
    {
    }
    
    // Program used for simple stored Product structure representation
    /**
     * @param context User's Context
     * @param args Input arguments
     * @throws Exception if the operation fails
     * @return Expanded structure information related to Product 
     */
    @ProgramCallable
    public MapList getStoredProdStructure(Context context, String[] args)
        throws Exception
    {
    	// Selects the simple view: no 3D representations are added.
    	iStylesheet = 1 ;
    	MapList result = null;

        try { 
        	result = getProdStructuresWithRelSelectables(context, args);
        } catch(FrameworkException e) {
            throw e; 
        } 
        return result;
    }

    // Program used for complete stored Product structure representation
    /**
     * @param context User's Context
     * @param args Input arguments
     * @throws Exception if the operation fails
     * @return Expanded structure information related to Product
     */
    @ProgramCallable
    public MapList getMoreStoredProdStructure(Context context, String[] args)
        throws Exception
    {
    	// Selects the complete view, which also collects 3D representations for the root and every
    	// row.
    	iStylesheet = 2 ;
    	MapList result = null;

        try { 
        	result = getProdStructuresWithRelSelectables(context, args);
        } catch(FrameworkException e) {
            throw e; 
        } 
        // Only this entry point turns a null result into an empty list.
        if(null == result)
        	return new MapList();
        else 
        	return result;
    }

    /**
     * Returns the Expanded structure information related to Product structure in expand
     * @param context User's Context
     * @param args Input arguments
     * @throws Exception if the operation fails
     * @return Expanded structure information related to Product 
     */
    public MapList getProdStructuresWithRelSelectables(Context context, String[] args)
            throws Exception
    {
    	VPLMJWebToolsNavigation jToolsNavInstance = VPLMJWebToolsNavigation.getNavToolInstance() ;

    	HashMap  argHM				= (HashMap)JPO.unpackArgs(args);
    	String emxExpandFilter = (String)argHM.get("emxExpandFilter");
		// A missing filter makes parseInt throw NumberFormatException before the try block, so the
		// caller gets the exception rather than an empty list; "All" maps to 0, meaning no depth
		// limit.
		int iEmxExpandFilter = "All".equals(emxExpandFilter) ? 0 : Integer.parseInt(emxExpandFilter);
        String expand_Level		= (String)argHM.get("Expand Level");
    	MapList resultMapList		= new MapList();
    	
    	// iStylesheet belongs to this program object, so this branch follows the entry point
    	// called on it, and the simple view when none was.
    	if (2 == iStylesheet) {
    		// The first-level representation lookup is made with expand level 0, and the caller's
    		// value is put back afterwards so the product expansion below sees it unchanged.
    		argHM.put("Expand Level",String.valueOf(0));
    		// Retrieve the 3D Representations based on the input CATProduct
    		MapList aMRepList = jToolsNavInstance.getFirstlevelRepInstForTreeDisplay(context, argHM);
    		argHM.put("Expand Level",expand_Level);
    		// Add the 3DRepresentations in the ResultList
    		if ( null != aMRepList) {
    			resultMapList.addAll(aMRepList);
			}
    	}       	
    	try{
    		// Retrieve Product and Model instances related to the input CATProduct
    		resultMapList.addAll(jToolsNavInstance.getFirstlevelRefInstForTreeDisplay(context, argHM, false));
    		String someLevelExpand;
    		MapList resultMapListTemp = null;
    		int index = 0;
    		// Children found are inserted right after their parent and get expanded in turn
    		for(int idx =0 ; idx <  resultMapList.size(); idx ++){
    			Map  aRefProd =	(Map) resultMapList.get(idx);
    			int level = Integer.parseInt(((String)aRefProd.get("level")));
    			// With a filter of 2, only rows below level 2 are expanded, which bounds the depth
    			// of the walk.
    			if (iEmxExpandFilter == 0 || level < iEmxExpandFilter){
        			someLevelExpand = String.valueOf(level);
        			argHM.put("objectId",aRefProd.get("SELECT_ID"));
        			argHM.put("Expand Level",someLevelExpand);
        			int expandLevelInt = level + 1;
        			someLevelExpand = String.valueOf(expandLevelInt);
        			argHM.put("level",someLevelExpand);
        			resultMapListTemp = jToolsNavInstance.getFirstlevelRefInstForTreeDisplay(context, argHM, false);
        			if(resultMapListTemp != null && !resultMapListTemp.isEmpty()) {
            			for (int idy = 0; idy < resultMapListTemp.size();idy ++) {
            				// Each child's level is raised by one before insertion, so a child
            				// returned with level 2 is stored with level 3.
            				int level2 = Integer.parseInt(((String)((Map)resultMapListTemp.get(idy)).get("level")));
            				int expandLevel2Int = level2 + 1;
            				someLevelExpand = String.valueOf(expandLevel2Int);
            				((Map)resultMapListTemp.get(idy)).put("level", someLevelExpand);
            				argHM.put("level",someLevelExpand);
            				// Keeps the children in their returned order directly below the parent
            				// at idx, e.g. parent at 3 with two children puts them at 4 and 5.
            				index = idx + 1 + idy ;
            				if (null != resultMapListTemp) {
            					resultMapList.add(index,(Map) resultMapListTemp.get(idy));
            				}
            			}
            		}
        		}    			
    		}    			
    		if (2 == iStylesheet) {
    			 // Check if some 3D Representation is attached to the SubRef
    			if (resultMapList != null && !resultMapList.isEmpty()){
    				for (int idx =0 ; idx <  resultMapList.size(); idx ++) {
    					int level = Integer.parseInt(((String)((Map)resultMapList.get(idx)).get("level")));
    					argHM.put("objectId",((Map)resultMapList.get(idx)).get("SELECT_ID"));
    					argHM.put("Expand Level",String.valueOf(level));
    					int expandLevelInt = level + 1;
        				someLevelExpand = String.valueOf(expandLevelInt);
        				argHM.put("level",someLevelExpand);
    					// Retrieve the 3D Representations based on the input CATSubRefContextV4
    					MapList aMRepList = jToolsNavInstance.getFirstlevelRepInstForTreeDisplay(context, argHM);
    					// Add the 3DRepresentations in the ResultList
    					if (null != aMRepList) {
    						// Representations go directly after their owner; the loop then visits
    						// them too and asks for their own representations.
    						resultMapList.addAll(idx + 1,aMRepList);
    					}
    				}
    			}
    		}
        }
    	catch(Exception Ex){
    		// Any failure during expansion discards partial results and returns an empty list.
    		Ex.printStackTrace();
    		resultMapList = new MapList() ;
    	}
     	return resultMapList;
    }    	
}
