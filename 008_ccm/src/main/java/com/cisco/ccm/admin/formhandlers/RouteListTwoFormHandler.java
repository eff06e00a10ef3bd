/*
 * Reads and writes route lists and their ordered members, each a route group or a line group.
 * select loads the base record, then the member list, display rows and a call manager warning, and
 * always stores the route list product's feature map in the session. insert and update share
 * doUpdate, which writes the device row from the form and then, in one transaction, copies members
 * for a new list or deletes removed members and renumbers the rest for an existing one. The form's
 * members, selected and removed values carry member keys between the page and these methods.
 */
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
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeQSIG;

import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RouteListTwoFormHandler extends BaseFormHandler {
    // class level variables for log category
    private final static Log 					LOG = LogFactory.getLog(RouteListTwoFormHandler.class);

    public final static String 					DEVICE_TABLE	= "device";
    public final static String					ROUTE_LIST_TABLE = "routelist";
    public final static String					ROUTE_GROUP_TABLE = "routegroup";
    public final static String					LINE_GROUP_TABLE = "linegroup";
    public final static String					TYPE_QSIG_TABLE	= "TypeQSIG";
    
    /**
     * Written into the form's selectionorder text once any member is a route group.
     */
    public final static String					ROUTE_GROUP_MARK = "ROUTE_GROUP";
    
    /**
     * Splits the selected and removed member values in doUpdate and joins the mark and member
     * count in the selectionorder text.
     */
    public final static String					SEPARATOR = ";";
    
    /**
     * Gives the localized placeholder name for a member that has neither a route group nor a line
     * group.
     */
    private final CMUIMessageResources 			_resources = 
    	CMUIMessageResources.getCMUIMessageResources( "resource.CallRouting" );

    /**
     * Creates a new RouteListTwoFormHandler
     * @param _form
     */
    public RouteListTwoFormHandler(RouteListTwoForm _form) 
    {
    	super(_form);
    }

    /** 
     * Selects a Route List detail
     * @param _request
     * @param _baseForm
     * @param orAjax
     * @throws Exception
     */
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String orAjax)
        throws Exception 
    {
        RouteListTwoForm rlform = (RouteListTwoForm) _baseForm;
        
        // get pkid
        String pkid = (String) _request.getParameter("key");
        // Without a key nothing is loaded, but the feature map is still set and true is returned.
        if ( pkid != null )
        {
        	// Members, the removed list and the warning are read only when the base select
        	// succeeds.
        	boolean retVal = super.select(_request, _baseForm, orAjax);
        	if (retVal)
        	{
	        	// get member route groups/line groups
	        	getSelectedGroupsList(rlform, pkid, _request);
	        	
	        	// A fresh empty removed list on each load, so removals from an earlier edit do not
	        	// carry over.
	        	ArrayList removedGroupsList = new ArrayList();
	            rlform.setRemovedGroupsList(removedGroupsList);
	            
	            rlform.setShowCMGWarning(showCMGWarning());
        	}
        }

        // supported features of the route list product
        HttpSession session = _request.getSession();
        HashMap hm = setSupportedFeatureHm(Long.toString(TypeProduct.PRODUCT_ROUTE_LIST), null, null);
        session.setAttribute("supportedFeatureHm", hm);

        // Returns true even when the base select returns false.
        return true;
    }

    /** 
     * Inserts a new Route list
     * @throws Exception
     */
    public final void insert() throws Exception 
    {
        RouteListTwoForm form = (RouteListTwoForm) m_form;
        // A new GUID key is set before doUpdate, so the device insert and the member copies use
        // the same key.
        form.setPkid((new RandomGUID(false)).toString());
        LOG.debug("Insert Device :: " + form.getPkid());
        // New lists always start enabled.
        form.setRoutelistenabled("true");
    	doUpdate(true);
    }

    /** 
     * Updates a Route list
     * @throws Exception
     */
    public final void update()
    		throws Exception 
    {
    	    	
    	doUpdate(false);    	
    }
    
    //===========================Private Methods==================================
    private void doUpdate(boolean isNew)
    		throws Exception
    {
        RouteListTwoForm form = (RouteListTwoForm) m_form;
        String sql = "";
        
        // Get input data for db table [device]
        inputMap = getInput(form);
        
	    CCMConnector con = new CCMConnector();
	    vf.setTable(form.getPrimaryTable());
        LOG.debug("INPUT MAP :: " + inputMap.toString());

        // inputMap is an inherited field rebuilt from the form on each call; only new lists get
        // the mixed QSIG value added.
        if(isNew)
        {
        	inputMap.put("tkQSIG",String.valueOf(TypeQSIG.QSIG_MISCIBLE_MIX));
            sql = vf.buildInsertString(inputMap);
        }
        else
        {
        	sql = vf.buildUpdateString(inputMap);
        }
        
        try
        {
            // The device write and all member changes share one transaction: any failure rolls
            // them all back and the exception is rethrown.
            con.beginTransaction();
            LOG.debug(sql);
            con.executeUpdate(sql);
            
            // process selected route group/line group members        
            if(isNew)
            {
	            // members holds comma-separated routelist keys; each named row is copied with a
	            // new id and this list's key as fkdevice, keeping its selection order and digit
	            // settings.
	            if(form.getMembers() != null && form.getMembers().length() > 0)
	            {
	                String[] members = form.getMembers().split(",");
	                if (members.length > 0) 
	                {
	                	LOG.debug("Insert Route Group members for list " + form.getPkid());
	                	for (int i=0; i<members.length;i++) {
	                		String insertRL = "INSERT INTO RouteList (pkid, " +
	                				"fkdevice, " +
	                				"fkroutegroup, " +
	                				"selectionOrder, " +
	                				"fkDigitDiscardInstruction, " +
	                				"calledPartyTransformationMask, " +
	                				"fkCallingSearchSpace, " +
	                				"prefixDigitsOut, " +
	                				"callingPartyTransformationMask," +
	                				"tkStatus_UseFullyQualCallingPartyNum, " +
	                				"callingPartyPrefixDigits, " +
	                				"fkLineGroup) " +
	                				"SELECT newid(), " +
	                				"'" + escapeLiteral(form.getPkid()) + "', " +
	                				"fkroutegroup, " +
	                				"selectionOrder, " +
	                				"fkDigitDiscardInstruction, " +
	                				"calledPartyTransformationMask, " +
	                				"fkCallingSearchSpace, " +
	                				"prefixDigitsOut, " +
	                				"callingPartyTransformationMask," +
	                				"tkStatus_UseFullyQualCallingPartyNum, " +
	                				"callingPartyPrefixDigits, " +
	                				"fkLineGroup " +
	                				"FROM RouteList WHERE pkid='" + escapeLiteral(members[i]) + "'";
	                		LOG.debug("insertRL:" + insertRL);
		                    con.executeUpdate(insertRL);
	                	}
	                }
	            }
            }
            else
        	{
            	// Both values are separated by SEPARATOR; the order of the selected value is the
            	// new member order.
            	String removedList = form.getRemovedGroupsVal();
            	String selectedList = form.getSelectedGroupsVal();
            	
            	String rlPkid = null;
            	String slPkid = null;
            	
            	// Count plus highest order is never below any existing order; for example 3
            	// members with highest order 3 give 6, so the temporary orders become 7, 8 and 9
            	// and match no existing row.
            	int tmpOrder = getListIncrement();										//member count plus highest order as the starting temporary order
                Collator myCollator = Collator.getInstance();
                
            	// The Collator comparison skips an empty removed value; deletions run before
            	// renumbering.
            	if (removedList != null && myCollator.compare(removedList, "") != 0) {
            		
            		String[] removedVal = form.getRemovedGroupsVal().split(SEPARATOR);	//get an array for removed members
            		LOG.debug("Size of the RemovedList is " + removedVal.length);
            		
        		 	for (int i=0; i<removedVal.length; i++) {
        		 		rlPkid = removedVal[i];
        		 		LOG.debug("Removing Pkid is "+rlPkid);
        		 		sql = "DELETE FROM routelist WHERE pkid = '"+escapeLiteral(rlPkid)+"'";
        		 		con.executeUpdate(sql);
        		 	}		 			// remove the removed members from the routelist table
            	}
            	
            	if (selectedList != null) {
            		
            		String[] selectedVal = selectedList.split(SEPARATOR);				//get an array for remaining members
            		LOG.debug("Size of the SelectedList is " + selectedVal.length);
            		
            		LOG.debug("update selectionorder to high temp values");
            		// First pass moves each selected member to a distinct temporary order above
            		// all existing ones, so setting a member to order 1 later cannot meet a row
            		// still holding 1.
            		for (int i=1; i<=selectedVal.length;i++) {
            		 		slPkid = selectedVal[i-1];
            		 		tmpOrder++;
            		 		sql = "UPDATE routelist SET selectionorder = "+tmpOrder+" WHERE pkid = '"+escapeLiteral(slPkid)+"'";
            		 		con.executeUpdate(sql);
            		}			//first move the order to a high order to make the order unique
            		
            		LOG.debug("update the selection order to the right sequnce");
            		// Second pass assigns the final orders 1 to n in page order; for a selected
            		// value a;b;c the rows become 1, 2 and 3.
            		for (int i=1; i<=selectedVal.length;i++) {
            		 		slPkid = selectedVal[i-1]; 		
            		 		sql = "UPDATE routelist SET selectionorder = "+i+" WHERE pkid = '"+escapeLiteral(slPkid)+"'";
            		 		con.executeUpdate(sql);
            		}			//then move back to the right sequence number	 	
            	}
        	}
            con.commitTransaction();
        }
        catch (Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
            // Rolls back every write made in this call before the exception is rethrown.
            con.rollbackTransaction();
            con.close();

            //propagate up
            throw e;
        }
        finally 
        {
        	con.close();
        }
    }

    /**
     * Reads a list's members in selection order, joined to the device for its QSIG value and
     * outer-joined to route group and line group so each member row is returned whichever key it
     * has. Builds a select option, a display row and a members key string per row, then stores all
     * three on the form.
     */
    private void getSelectedGroupsList(RouteListTwoForm form, String pkid, HttpServletRequest request) 
    		throws Exception
    {
    	String sql = null;
    	ArrayList list = new ArrayList();
        ArrayList flList = new ArrayList();
        String members = "";
        int selOrder = 0; 
        String routeGroup = "";
        
        // Get member [route group/line group] list
        sql =   "SELECT " +
        		"RL.pkid AS rlpkid, " +
        		"RL.fkdevice as fkdev,RL.fkroutegroup,RL.fklinegroup,RL.selectionorder," +
        				 "D.tkqsig AS rltkqsig," +
        				 "TQ.moniker," + 
        				 "RG.name AS rgname, RG.pkid AS rgpkid, " + 
        		         "LG.name AS lgname, LG.pkid AS lgpkid " +
                "FROM " + ROUTE_LIST_TABLE + " AS RL " +
                "INNER JOIN " + DEVICE_TABLE + " AS D ON D.pkid=RL.fkdevice " +
                "INNER JOIN " + TYPE_QSIG_TABLE + " AS TQ ON TQ.enum=D.tkqsig " + 
                "LEFT OUTER JOIN " + ROUTE_GROUP_TABLE + " AS RG ON RG.pkid=RL.fkroutegroup " +
                "LEFT OUTER JOIN " + LINE_GROUP_TABLE + " AS LG ON LG.pkid=RL.fklinegroup " +
                "WHERE D.pkid='" + pkid.replace("'", "''") + "' " +
                "ORDER BY RL.selectionorder";
        try
        {            
            FastAccessLocal dbList = new FastAccessLocal();
            dbList.selectCustom(sql);
            
            ResultBean rb = null;
            while (!dbList.isEOF())
            {
                GenericItemObj item = dbList.getCurrentItem();
                String tempPkid = item.getStringVal("rlpkid");
                // Starts as the localized invalid name; replaced by the route group name when
                // fkroutegroup is set, else by the line group name.
                String tempName = _resources.getMessage(request.getLocale(), "routeGroup.invalid");
                if ( item.getStringVal("fkroutegroup") != null )
                {
                    // Read only for the debug log below.
                    long tempQsig = item.getLongVal("rltkqsig");
                    LOG.debug("QSIG :: DB :: " + tempQsig);

                    tempName = item.getStringVal("rgname");
                    // Set once any member is a route group and never cleared for later rows.
                    routeGroup = ROUTE_GROUP_MARK;
                }                        
                else if ( item.getStringVal("fklinegroup") != null )
                {
                    tempName = item.getStringVal("lgname");
                }
                
                SelectOption tempOpt = new SelectOption(tempPkid, tempName);
                list.add(tempOpt);
                // Every key is followed by a comma, including the last, for example a,b, and split
                // in doUpdate drops the trailing empty part.
                members += tempPkid + ",";
                selOrder++;
                
                rb = new ResultBean();
                if (item.getStringVal("fkroutegroup") != null) 
                {
                	rb.setIcon("route_group.gif");
                    // Only route group members get an edit link, carrying the member key, its
                    // selection order and the list's device key.
                    rb.setLink(request.getContextPath() + "/routeListTwoDetailEdit.do?key=" 
                    			+ item.getStringVal("rlpkid")
                    			+ "&order=" + String.valueOf(item.getLongVal("selectionorder"))
                    			+ "&devkey=" + item.getStringVal("fkdev"));
                } 
                else if (item.getStringVal("fklinegroup") != null) 
                {
                	rb.setIcon("line_group.gif");
                } 
                rb.setData("   " + tempName);
                flList.add(rb);
                dbList.moveNext();
            }
            
            // Stores for example ROUTE_GROUP;3 for three members including a route group, or ;2
            // for two line group members.
            form.setSelectionorder(routeGroup + SEPARATOR +String.valueOf(selOrder));
            
        }
        catch(Exception e)
        {
            LOG.error("Error occurred while processing sql statment [" + sql + "] " + e);
            throw e;
        }
        // Reached only when the loop completes, since an error is rethrown before the form is
        // changed.
        form.setMembers(members);
        form.setSelectedGroupsList(list);
        form.setSelectedGroupsListFL(flList);
    }
    
    /**
     * True only when the form's call manager group has at most one member and more than one
     * CallManager row exists; for example counts 1 and 3 give true, while a group count of 2 gives
     * false without the second query.
     */
    private boolean showCMGWarning()
    		throws Exception
    {
    	RouteListTwoForm form = (RouteListTwoForm) m_form;
    	boolean result = false; 

    	CCMConnector con = null;
        try
        {
        	con = new CCMConnector();
            String sql = "SELECT COUNT(*) AS counter FROM CallManagerGroupMember" +
            			 " WHERE fkCallManagerGroup='" + escapeLiteral(form.getFkcallmanagergroup()) + "'";
            ResultSet rs = con.executeQuery(sql);
            if (rs.next()) 
            {
               if ( rs.getInt("counter") <= 1 )
               {
                   rs.close();
            	   sql = "SELECT COUNT(*) AS counter FROM CallManager";
                   rs = con.executeQuery(sql);
                   if (rs.next()) 
                   {
                       if ( rs.getInt("counter") > 1 )
                       {
                           result = true;                    	   
                           rs.close();
                       }
                   } 
               }
            }
        }
        catch (Exception e)
        {
            LOG.error("Exception in showCMGWarning():", e);
            throw e;
        }
        finally 
        {
        	if (con != null) con.close();
        }
    	
    	return result;
    }
    
    /**
     * Returns member count plus highest selection order for this list; with no rows MAX is null,
     * which getInt reads as 0, so the result is 0.
     */
    private int getListIncrement()
    		throws Exception 
    {
    	int incrNum = 0;
    	CCMConnector con = null;
    	
    	try 
    	{
    		con = new CCMConnector();
    		
    		String sql = "SELECT COUNT(*) AS counter, MAX(selectionorder) AS maxgrp FROM routelist WHERE fkdevice='" + escapeLiteral(m_form.getPkid()) + "'"; 
            ResultSet rs = con.executeQuery(sql);
            if (rs.next()) 
            {
            	incrNum = rs.getInt("counter") + rs.getInt("maxgrp");
            }
        }
        catch (Exception e)
        {
            LOG.error("Exception in getListIncrement():", e);
            throw e;
        }
        finally 
        {
        	if (con != null) con.close();
        }
    	
    	// A negative sum, possible only with negative stored orders, stops doUpdate before any
    	// renumbering.
    	if (incrNum < 0) throw new Exception("invalid list increment");
    	LOG.debug("Starting temporary selectionorder is " + incrNum);
    	return incrNum;
    }

    // doubles single quotes for use inside SQL string literals
    private static String escapeLiteral(String value)
    {
    	// Null passes through unchanged; for example a'b becomes a''b.
    	return (value == null) ? null : value.replace("'", "''");
    }
}
