import com.dassault_systemes.WebNavTools.util.VPLMJProductNavAccess;
import com.matrixone.apps.framework.ui.ProgramCallable;

import java.util.HashMap;

import matrix.db.Context;
import matrix.db.JPO;

/**
 * This JPO checks the availability of the menu/toolbar button.
 *
 */
public class VPLMProductNavCheckCmdAccess_mxJPO {

	/** 
	 * Context 
	 */
	private Context				context				= null;

	/** 
	 * Parameter map 
	 */
	@SuppressWarnings("rawtypes")
	private HashMap				paramMap			= null;
	
	/**
	 * Constructor
	 * @param context
	 * @param args
	 * @throws Exception
	 */
	public VPLMProductNavCheckCmdAccess_mxJPO(Context context, String[] args) throws Exception {
	}
	
	
	/**
	 * This method will check if the 3DLive commands need to be shown or not.
	 * 
	 * @param context		Current context
	 * @param args			Packed map of the command arguments
	 * @return 				true if the 3DLive commands are available, false otherwise or on error
	 * @throws Exception 
	 */
	@ProgramCallable
	public static Boolean show3DLiveCmds(Context context, String[] args) throws Exception 
	{
	  // Starts as false so that the catch block returns false when unpacking or the availability
	  // check throws; the menu stays hidden on error.
	  Boolean isVisible = new Boolean(false);
	  try
	  {
	    HashMap cmdMap = (HashMap)JPO.unpackArgs(args);
	    
	    // The availability decision is left to the navigation access singleton; this method only
	    // unpacks the arguments and forwards the command map.
	    VPLMJProductNavAccess tool = VPLMJProductNavAccess.getInstance();
	    isVisible = tool.is3DLiveAvailable(context,cmdMap);
	    return isVisible;
	  }
	  catch(Exception e)
	  {
	    e.printStackTrace();
	    return isVisible;
	  }
	  
	}
}
