import com.dassault_systemes.WebNavTools.util.VPLMJWebToolsNavigation;
import com.dassault_systemes.vplm.data.PLMQLNULL;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

/**
 * This JPO creates all the operations to be done on the field of the navigation
 * combobox.
 */
public class emxVPLMProductNavFill_mxJPO
{
   /**
    * Constructor
    * 
    * @param context Matrix context
    * @param args Arguments
    * @throws Exception
    */
   public emxVPLMProductNavFill_mxJPO(Context context, String[] args) throws Exception
   {
      // Empty constructor
   }

   /**
    * Give the name values for a ( set of ) object
    * 
    * @param context Matrix context.
    * @param args Arguments ( objectList )
    * @return StringList
    * @throws Exception
    */
  @com.matrixone.apps.framework.ui.ProgramCallable
   public StringList getNameValues(Context context, String[] args)
     throws Exception
   {
      // The tool instance comes before unpacking, so a failure to unpack is thrown to the caller
      // rather than caught here.
      VPLMJWebToolsNavigation tool = VPLMJWebToolsNavigation.getNavToolInstance();
      HashMap param = (HashMap)JPO.unpackArgs(args);

      return tool.getNameForTreeDisplay(context, param);
   }

   /**
    * Give the type values for a ( set of ) object.
    * 
    * @param context Matrix context.
    * @param args Arguments ( objectList )
    * @return StringList
    * @throws Exception
    */
  @com.matrixone.apps.framework.ui.ProgramCallable
   public StringList getTypeValues(Context context, String[] args)
     throws Exception
   {
	   // Each row gets its type, looked up by the row's "id".
	   int i = 0;
	   StringList result = null;
	   Map param = null;
	   MapList listOfObject = null;
	   int listSize = 0;
	   param = (Map) JPO.unpackArgs(args);
	   listOfObject = (MapList) param.get("objectList");

	   // A missing objectList gives an empty result instead of a NullPointerException.
	   if (listOfObject != null)
	   {
          listSize = listOfObject.size();
	   }

          // The result must hold exactly one entry per row of objectList, in the same order,
          // because the table pairs the values with the rows by position.
          result = new StringList(listSize);

          for (i=0 ; i<listSize ; i++)
          {
             String typeName = DomainObject.newInstance(context, (String)((Map)listOfObject.get(i)).get("id")).getInfo(context, "type");
             result.add(typeName);
          }
          

          return result;
   }

   /**
    * Give the state values for a ( set of ) object.
    * 
    * @param context Matrix context.
    * @param args Arguments ( objectList )
    * @return StringList
    * @throws Exception
    */
  @com.matrixone.apps.framework.ui.ProgramCallable
   public StringList getStateValues(Context context, String[] args)
     throws Exception
   {
	   // Works the same way as getTypeValues, with each row's state.
	   int i = 0;
	   StringList result = null;
	   Map param = null;
	   MapList listOfObject = null;
	   int listSize = 0;
	   param = (Map) JPO.unpackArgs(args);
	   listOfObject = (MapList) param.get("objectList");

	   if (listOfObject != null)
	   {
		   listSize = listOfObject.size();
	   }
	   result = new StringList(listSize);

	   for (i=0 ; i<listSize ; i++)
	   {
        String stateName = DomainObject.newInstance(context, (String)((Map)listOfObject.get(i)).get("id")).getInfo(context, "current");
        result.add(stateName);
	   }

	   return result;
   }

   /**
    * Give the present value corresponding to param key & value
    * @param param		the parameter map ( keys & values )
    * @param key		the argument key
    * @return			the string corresponding value or null
    */
   @com.matrixone.apps.framework.ui.ProgramCallable
   private String getAttributeAsString(Map param,String key)
   {
      // A null map or key gives null rather than throwing, so callers can pass a column's settings
      // without checking them first.
      if ( param==null || key==null ) return null;
      String result = null;
      Object o = param.get(key);
      // A PLMQLNULL value counts as absent, the same as a missing key.
      if (o==null || o instanceof PLMQLNULL)
         return null;
      result = o.toString();
         
      return result;
   }
   /**
    * Gives the attribute values.
    * 
    * @param context Matrix context.
    * @param args Arguments ( objectList + columnMap from where settings is taken )
    * @return StringList
    * @throws Exception
    */
  @com.matrixone.apps.framework.ui.ProgramCallable
   @SuppressWarnings( { "unchecked", "deprecation" } )
   public StringList getAttributeValues(Context context, String[] args)
     throws Exception
   {
      Map param = null;
      int i = 0;
      String key = null;
      StringList result = null;
      int listSize = 0;
      MapList listOfObject = null;

      param = (Map)JPO.unpackArgs(args);
      listOfObject = (MapList) param.get("objectList");
      Map columnMap = (Map) param.get("columnMap");
      // Assumes columnMap is present; a column passed without columnMap fails here with a
      // NullPointerException.
      Map settings = (Map)columnMap.get("settings");
      key = getAttributeAsString(settings,"key");

      // A column without a non-empty "key" setting is rejected, and the column name goes into the
      // message to point at the column's setting.
      if (key == null || key.length() == 0)
      {
         String name = getAttributeAsString(columnMap,"name");
         throw new IllegalArgumentException("Invalid key setting for column: " + name);
      }

      if (listOfObject != null) // Direct on top level structure expand
          listSize = listOfObject.size();

      result = new StringList(listSize);

      for (i=0 ; i<listSize ; i++)
      {
         // Get data from grid view.
         Map objectMap = (Map)listOfObject.get(i);
          // Each row gives the value stored under the key in its attributes, "" when missing or PLMQLNULL.
          Map attributeMap = (Map)objectMap.get("attributes");
          // The attribute key have to be set in setting of the column
          String value = getAttributeAsString(attributeMap, key);

          result.add(value == null ? "" : value);
      }
       
      return result;
   }
}
