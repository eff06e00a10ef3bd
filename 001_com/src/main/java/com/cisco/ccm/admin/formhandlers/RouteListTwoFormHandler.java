package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RouteListTwoForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeQSIG;

import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * RouteListTwoForm Handler class 
 * 
 */
public class RouteListTwoFormHandler extends BaseFormHandler {

    private static final Log LOG =
        LogFactory.getLog(RouteListTwoFormHandler.class);

	public static final String DEVICE_TABLE = "device";
	public static final String ROUTE_LIST_TABLE = "routelist";
    public static final String ROUTE_GROUP_TABLE = "routegroup";
    public static final String LINE_GROUP_TABLE = "linegroup";
    public static final String TYPE_QSIG_TABLE = "TypeQSIG";
    public static final String ROUTE_GROUP_MARK = "ROUTE_GROUP";
	public static final String SEPARATOR = ";";

	private final CMUIMessageResources resources = 
			CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

	/**
	 * RouteListForm handler class constructor
	 * 
	 * @param _form
	 * 			routeListForm
	 */
	public RouteListTwoFormHandler(RouteListTwoForm _form) {
		super(_form);
	}

	/**
	 * Common implementation to handle "SELECT" action of all items
	 * Some additional processing is implemented if the setup is Route List
	 * 
	 * @param _request HttpServletRequest object
	 * @param _baseForm BaseForm object(com.cisco.ccm.admin.forms.BaseItemForm)
	 * @param mappingParam String object
	 * 
	 * @return boolean value
	 */
	
	public final boolean select(
		HttpServletRequest _request,
		BaseItemForm _baseForm,
		String mappingParam)
		throws Exception {

		RouteListTwoForm rlform = (RouteListTwoForm)_baseForm;
		String pkid = _request.getParameter("key");
		boolean retVal = true;
                                 
		if( pkid != null ){
			retVal  = super.select(_request,_baseForm,mappingParam );
			if(retVal == true)
			{
				//create Selected RouteGroups list
				getSelectedGroupsList(rlform,pkid,_request);
				
                // The removed list starts empty each time a route list is loaded; doUpdate reads
                // the removed members from the form.
                ArrayList removedGroupsList = new ArrayList(); 
                rlform.setRemovedGroupsList(removedGroupsList);
                rlform.setShowCMGWarning(showCMGWarning());
            }
		}

        HttpSession session = _request.getSession();
        // 37 is passed as-is as a string to look up the supported feature map stored in the
        // session.
        HashMap featureHm = setSupportedFeatureHm(Long.toString(37L), null, null);
        
        session.setAttribute("supportedFeatureHm", featureHm);
		// Always true, even when super.select() fails to load the route list.
		return true;
	}

	/**
	 * Common implementation for "INSERT" action
	 * Special processing is implemented if the setup is Route List
	 * 
	 * @exception Exception
	 */
	public final void insert() throws Exception {
		RouteListTwoForm form = (RouteListTwoForm)m_form;
		//Generate pkid
		form.setPkid((new RandomGUID(false)).toString());
		LOG.debug("Insert Device :: " + form.getPkid());
		//Enable the new route list
		form.setRoutelistenabled("true");
		// a route list is a device of product 37, as its find/list reads it
		form.setTkproduct(Long.toString(37L));
		doUpdate(true);
	}

	/**
	 * Common implementation for "UPDATE" action
	 * 
	 * @exception Exception
	 */
	public final  void update() throws Exception {
		doUpdate(false);
	}
	
	 /**
	  * A common implementation for "UPDATE" and "INSERT" action 
	  * 
	  * @param isNew indicates the action type
	  * 
	  * @exception Exception
	  */
     	private void doUpdate(boolean isNew) throws Exception {

		 RouteListTwoForm form = (RouteListTwoForm)m_form;

		 inputMap = getInput(form);
		 String sql = "";
	     CCMConnector con = new CCMConnector();
		 vf.setTable(form.getPrimaryTable());

		 LOG.debug("INPUT MAP :: " + inputMap.toString());                              

		 if(isNew) {
			// New route lists are always stored with tkQSIG 2, whatever the input map holds.
			inputMap.put("tkQSIG",String.valueOf(TypeQSIG.QSIG_MISCIBLE_MIX));		 	
			// a route list is a device of the route list class (7), as the device forwarder (DeviceEditAction) reads it
			inputMap.put("tkClass", String.valueOf(TypeClass.CLASS_ROUTE_LIST));
            sql = vf.buildInsertString(inputMap);
		 }
		 else {
		 	sql = vf.buildUpdateString(inputMap);
                     }
		 try
		 {
                      con.beginTransaction();
                      
                      LOG.debug(sql);
                      con.executeUpdate(sql);

		// Copy all previous members to the new route list
                      if(isNew)
                      {
			  // The members string has the form "A,B,C,"; split drops the trailing empty entry, so
			  // each element is a RouteList row key to copy.
			  if((form.getMembers() != null) && (form.getMembers().length() > 0))
			  {
				String []members = form.getMembers().split(",");
				if (members.length > 0)
				{ 
					LOG.debug("Insert Route Group members for list " + form .getPkid());	
					for (int i=0; i < members.length; i++)
					{
						// Copies the member row as is, keeping its route group or line group, its
						// selection order and its digit settings, with a fresh pkid and the new
						// list as fkdevice.
						String insertRL = new StringBuilder()
							.append("INSERT INTO RouteList (pkid, fkdevice, fkroutegroup, ") 
							.append("selectionOrder, fkDigitDiscardInstruction, ")
							.append("calledPartyTransformationMask, fkCallingSearchSpace, ")
							.append("prefixDigitsOut, callingPartyTransformationMask,")
							.append("tkStatus_UseFullyQualCallingPartyNum, ")
							.append("callingPartyPrefixDigits, fkLineGroup) ")
							.append("SELECT newid(), '")
							.append(escapeSql(form.getPkid())).append("', ") 
							.append("fkroutegroup, selectionOrder, fkDigitDiscardInstruction, ")
							.append("calledPartyTransformationMask, fkCallingSearchSpace, ")
							.append("prefixDigitsOut, callingPartyTransformationMask,")
							.append("tkStatus_UseFullyQualCallingPartyNum, ")
							.append("callingPartyPrefixDigits, fkLineGroup ")
							.append("FROM RouteList ") 
							.append("WHERE pkid='")
							.append(escapeSql(members[i])).append("'").toString();
						
						LOG.debug("insertRL:" + insertRL);
						con.executeUpdate(insertRL);
					}
				}
			  }
		      }
                      else {

			 String removedList = form.getRemovedGroupsVal(); 
			 String selectedList = form.getSelectedGroupsVal(); 

			 String rlPkid = null;
			 String slPkid = null;
			 
			 // The temporary orders start above the current count plus highest order so they
			 // cannot collide with any existing order while rows are renumbered.
			 int tmpOrder = getListIncrement();

			 Collator myCollator = Collator.getInstance();	

			 // Only a non-empty removed list is split; an empty string would yield one empty key.
			 if ( removedList != null && myCollator.compare(removedList,"") != 0 )
			 {
				String []removedVal = form.getRemovedGroupsVal().split(SEPARATOR);
				LOG.debug("Size of the RemovedList is " + removedVal.length);

				//remove the groups from the list
				for (int i = 0; i < removedVal.length; i++)
				{
					rlPkid = removedVal[i];	
					LOG.debug("Removing Pkid is " + rlPkid);
					sql = "DELETE FROM " + ROUTE_LIST_TABLE + " WHERE pkid = '" + escapeSql(rlPkid) + "'";
					con.executeUpdate(sql);
				}
			 }
			 
			 if ( selectedList != null)
			 {
				String []selectedVal = selectedList.split(SEPARATOR);
				LOG.debug("Size of the SelectedList is " + selectedVal.length);

				//update the selection order to tempOrder
				LOG.debug("update selectionorder to high temp values");
				// First pass: every selected member moves to a unique temporary order, e.g. with
				// increment 6 and three members they get 7, 8, 9.
				for (int i = 1; i <= selectedVal.length; i++)
				{
					slPkid = selectedVal[i-1];	
					tmpOrder++;
					sql = "UPDATE " + ROUTE_LIST_TABLE + " SET selectionorder = " + tmpOrder + " WHERE pkid = '" + escapeSql(slPkid) + "'";
					con.executeUpdate(sql);
				}

				//update the selection order from 1 to selectedList.length
				LOG.debug("update the selection order to the right sequnce");
				// Second pass: members get orders 1..n in the order given, and the earlier moves
				// keep these values from clashing with rows not yet renumbered.
				for (int i = 1; i <= selectedVal.length; i++)
				{
					slPkid = selectedVal[i-1];	
					sql = "UPDATE " + ROUTE_LIST_TABLE + " SET selectionorder = " + i + " WHERE pkid = '" + escapeSql(slPkid) + "'";
					con.executeUpdate(sql);
				}
			 }
		}
		// Deletes and both renumbering passes commit together; any failure rolls them all back.
		con.commitTransaction();
	     }
             catch (Exception e) {
                 LOG.error("Exception: " + e.getMessage());
                 con.rollbackTransaction();
                 throw e;
             }//end of catch
	     finally
	     {
		if (con != null)
			con.close();
	     }
	}


	/**
	 * List of selected groups for given route list
	 * 
	 * @param _form RouteListTwoForm object(com.cisco.ccm.admin.forms.RouteListTwoForm)
	 * @param pkid String object
	 * @param request HttpServletRequest object
	 * 
	 * @exception Exception
	 * 
	 */
	
	private void getSelectedGroupsList(RouteListTwoForm _form,String pkid,HttpServletRequest request) throws Exception
	{	       
		String sql=null;
		ArrayList list = new ArrayList();
		ArrayList flList = new ArrayList();
		String members ="";
		String routeGroup = "";

                                 
		sql= "SELECT RL.pkid AS rlpkid, RL.fkdevice as fkdev,RL.fkroutegroup,RL.fklinegroup,RL.selectionorder," +
		         "D.tkqsig AS rltkqsig,TQ.moniker,RG.name AS rgname, RG.pkid AS rgpkid, RG.IsLocalRouteGroup AS rglrg," +
		         " LG.name AS lgname, LG.pkid AS lgpkid" +
		         " FROM " + ROUTE_LIST_TABLE + " AS RL" +
		         " INNER JOIN " + DEVICE_TABLE + " AS D ON D.pkid=RL.fkdevice" +
		         " INNER JOIN " + TYPE_QSIG_TABLE + " AS TQ ON TQ.enum=D.tkqsig" +
		         " LEFT OUTER JOIN " + ROUTE_GROUP_TABLE + " AS RG ON RG.pkid=RL.fkroutegroup"+
		         " LEFT OUTER JOIN " + LINE_GROUP_TABLE + " AS LG ON LG.pkid=RL.fklinegroup"+
		         " WHERE D.pkid='" + escapeSql(pkid) + "' ORDER BY RL.selectionorder";
		 try
		 {
			 FastAccessLocal dbList = new FastAccessLocal();
			 dbList.selectCustom(sql);	

            ResultBean rb = null;
			
            String tempLRG =
                resources.getMessage(request.getLocale(),
                                          "routeGroup.isLocalRouteGroup");

			 while (dbList.isEOF() == false)
			 {
				 GenericItemObj item =  dbList.getCurrentItem();
				 String tempPkid = item.getStringVal("rlpkid");
				 String tempName = resources.getMessage(request.getLocale(), "routeGroup.invalid");

			 		 // A row with a route group is labelled by the group name (plus the local
			 		 // suffix) and marks the list as holding route groups; with neither group the
			 		 // "invalid" label remains.
			 		 if(item.getStringVal("fkroutegroup") != null)
			 		 {
			 		 	long tempQsig = item.getLongVal("rltkqsig");
			 		 	LOG.debug("QSIG :: DB :: " + tempQsig);
			 		 		tempName = item.getStringVal("rgname");
			 		 		if (item.isBoolVal("rglrg"))
			 		 		{
                                tempName =
                                        item.getStringVal("rgname") + tempLRG;
			 		 		}

			 		 		routeGroup = ROUTE_GROUP_MARK;
			 		 }
			 		 else if (item.getStringVal("fklinegroup") != null)
			 		 {
			 		 	tempName =item.getStringVal("lgname");
			 		 }

				 SelectOption tempOpt = new SelectOption(tempPkid,tempName);
				 list.add(tempOpt);

				 //comma separated list of member pkids, e.g. A,B,C,
				 members = members + tempPkid + ",";

                ////////////////////////////////////////////////////////
                // Populate Beans for the list display
                ////////////////////////////////////////////////////////
                rb = new ResultBean();
                if( item.getStringVal("fkroutegroup") != null )
                     {//list group is a route group
                     rb.setIcon( "route_group.gif" );     
                     // Only route group members get an edit link; key, order and devkey are the
                     // parameters RouteListTwoDetailFormHandler.select reads.
                     rb.setLink(request.getContextPath() +
                                    "/routeListTwoDetailEdit.do?key=" + item.getStringVal( "rlpkid" ) +
                                    "&order=" + String.valueOf(item.getLongVal("selectionorder"))+
                                    "&devkey=" + item.getStringVal( "fkdev" ));
                     }
                else
                     if( item.getStringVal("fklinegroup") != null )
                         {
                         rb.setIcon( "line_group.gif" );     
                         }

                rb.setData( "   "+tempName);

                flList.add( rb );
				 dbList.moveNext();
			 }

			// Get latest selection order
			long maxOrder = 0;
			// A list with no members gives a null max, read as 0 here.
			sql = "SELECT max(selectionorder) AS maxorder FROM " + ROUTE_LIST_TABLE + " WHERE fkdevice = '" + escapeSql(pkid) + "'";
			dbList.selectCustom(sql);
			if(dbList.isEOF() == false)
			{
				GenericItemObj item =  dbList.getCurrentItem();
				maxOrder = item.getLongVal("maxorder");
			}
			// Stored as "<mark>;<max order>", e.g. "ROUTE_GROUP;3" or ";0" when there is no route
			// group; the detail handler splits it on ';'.
			_form.setSelectionorder(routeGroup + SEPARATOR + String.valueOf(maxOrder));  //Orig Selection order 
		 }
		 catch (Exception _ex)
		 {
		    LOG.error("Error occurred while processing sql statment [" + sql + "] " + _ex);
		    throw _ex;
		 }

 		 _form.setMembers(members);
		 _form.setSelectedGroupsList(list);
		 _form.setSelectedGroupsListFL(flList);
	}

	 /**
     * Utility method to find out if the warning message for redundant members
     * of the Call Manager Group needs to be shown on the UI
     * 
     * @return true if the warning message needs to be shown
     * @throws Exception
     */
	private boolean showCMGWarning() throws Exception
	{
	    RouteListTwoForm form = (RouteListTwoForm)m_form;
		boolean result = false;
		CCMConnector con = null;
		try {
			con = new CCMConnector();
			String sql = "SELECT COUNT(*) AS counter FROM CallManagerGroupMember " +
					     "WHERE fkCallManagerGroup='" + escapeSql(form.getFkcallmanagergroup()) + "'";
			ResultSet rs = con.executeQuery(sql);
			if(rs.next()) {
				// The warning is shown only when the group has at most one member and more than
				// one CallManager exists.
				if(rs.getInt("counter") <= 1) {
					rs.close();
					sql = "SELECT COUNT(*) AS counter FROM CallManager";
					rs = con.executeQuery(sql); 
					if(rs.next()) {
						if(rs.getInt("counter") > 1) {
							result = true;
							rs.close();
						} 
					}
				}
			}
		} catch(Exception e) {
			LOG.error("Exception in showCMGWarning():", e);
			throw e;
		} finally {
			if(con != null) con.close();
		}
		
		return result; 
	}
	

    /**
     * Get the starting temporary selection order for the route list members
     * 
     * @return member count plus the highest selection order
     */
    private int getListIncrement() throws Exception {
    	int incrNum = 0;
    	CCMConnector con = null;
    	try {
    		con = new CCMConnector();
    		String sql = "SELECT COUNT(*) AS counter, MAX(selectionorder) AS maxgrp " +
    					 "FROM " + ROUTE_LIST_TABLE + " WHERE " +
    					 "fkdevice='" + escapeSql(m_form.getPkid()) + "'";
    		ResultSet rs = con.executeQuery(sql);
    		if(rs.next()) {
    			// Count plus highest order, e.g. 3 members with max 5 gives 8; a null max reads as
    			// 0.
    			incrNum = rs.getInt("counter") + rs.getInt("maxgrp");
    		}	 
    	} catch(Exception e) {
    		LOG.error("Exception in getListIncrement():", e);
    		throw e;
    	} finally {
    		if(con != null) con.close();
    	}
    	
    	// Zero means the list has no members, which is treated as an error because there is
    	// nothing to renumber.
    	if(incrNum < 0) throw new Exception("invalid list increment");
    	LOG.debug("Starting temporary selectionorder is " + incrNum);
    	
    	return incrNum;
    }

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
