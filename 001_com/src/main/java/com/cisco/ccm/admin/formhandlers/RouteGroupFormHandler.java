package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.RouteGroupForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.RandomGUID;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for the Route Group actions
 */
public class RouteGroupFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(RouteGroupFormHandler.class);

    public RouteGroupFormHandler(RouteGroupForm form) {
        super(form);
    }

    @Override
    public final void insert() throws Exception {
        RouteGroupForm form = (RouteGroupForm)m_form;
    	/*
    	 *  This now needs to parse the Select list
    	 *  It is in the form of 'text;' 'v1;...;vn;'
    	 */	
    	String selectedList = null;
    	Collator myCollator = Collator.getInstance();
    	selectedList = form.getSelectedDevicesText();
    	// Parsing only runs when the text list is non-empty; otherwise the device list already on
    	// the form is used as is.
    	if ( selectedList != null && myCollator.compare(selectedList, "") != 0 ) {
    		ArrayList selectedListNew = new ArrayList();
    		// Text and value lists are split in parallel, so entry n of each must describe the
    		// same device; trailing empty texts are kept so the text list is not shorter.
    		String[] selectedText = form.getSelectedDevicesText().split(";", -1);
    		String[] selectedVal  = form.getSelectedDevicesVal().split(";");
    		SelectOption option = null;
    		for(int count=0; count<selectedVal.length; count++) {
    			// Entries with empty text are dropped, so a value whose text is empty never
    			// becomes a device row.
    			if(selectedText[count].length() != 0) {
    				option = new SelectOption(selectedVal[count], selectedText[count]);
        			selectedListNew.add(option);
    			}
    		}
    		form.setSelectedDevicesList(selectedListNew);
    	}
        // Build pkid
        form.setPkid(new RandomGUID(false).toString());
        // The route group row is built before the map rows because each map row takes the pkid set
        // just above as its fkroutegroup.
        HashMap input = getInput(form);

        LinkedList insertList = new LinkedList();
        vf.setTable(table_name);
        insertList.addLast(vf.buildInsertString(input));
        // Now build the routegroupdevicemap entries
        ArrayList selDevList = form.getSelectedDevicesList();
        vf.setTable("routegroupdevicemap");
        // The position in the list becomes deviceselectionorder, starting at 1: the third device
        // gets "3".
        for(int count=0; count < selDevList.size(); count++) {
        	// The same map is reused for every row, so it is cleared to keep route group columns
        	// out of the map inserts.
        	input.clear();
        	SelectOption tempOption = (SelectOption) selDevList.get(count);
        	input.put("pkid", new RandomGUID(false).toString());
        	input.put("fkroutegroup", form.getPkid());
        	input.put("fkdevice", getDevicePkid(tempOption.getVal()));
        	input.put("port", getPortNumber(tempOption.getVal()));
        	input.put("deviceselectionorder", "" + (count+1));
        	insertList.addLast(vf.buildInsertString(input));	
        }
        // The group row and all its map rows go to the database together in one call, in list
        // order.
        executeUpdate(insertList);
        LOG.debug("Route Group insert complete");
    }
    
    
	@Override
	public final void update() throws Exception {
		LinkedList insertList = new LinkedList();
		RouteGroupForm form = (RouteGroupForm)m_form;
    	/*
    	 *  This now needs to parse the Select list
    	 *  It is in the form of 'text;' 'v1;...;vn;'
    	 */	
    	String selectedList = null;
    	Collator myCollator = Collator.getInstance();
    	selectedList = form.getSelectedDevicesText();
    	// Same parsing as insert; the two blocks must stay in step.
    	if ( selectedList != null && myCollator.compare(selectedList, "") != 0 ) {
    		ArrayList selectedListNew = new ArrayList();
    		String[] selectedText = form.getSelectedDevicesText().split(";", -1);
    		String[] selectedVal  = form.getSelectedDevicesVal().split(";");
    		SelectOption option = null;
    		for(int count=0; count<selectedVal.length; count++) {
    			if(selectedText[count].length() != 0) {
    				option = new SelectOption(selectedVal[count], selectedText[count]);
        			selectedListNew.add(option);
    			}
    		}
    		form.setSelectedDevicesList(selectedListNew);
    	}

        HashMap input = getInput(form);

		vf.setTable(table_name);
		// The update string is built from the full form input before the map is cleared for reuse
		// below.
		insertList.addLast(vf.buildUpdateString(input));
		// Now build the routegroupdevicemap entries 
		// First delete the old ones
		String deletesql = "delete from routegroupdevicemap where fkroutegroup ='"+  escapeSql(m_form.getPkid())+"'";
		// All map rows of this group are removed and then inserted again, so the new list order
		// fully replaces the old one.
		insertList.addLast(deletesql);
		// Then insert the new ones in the correct order
        ArrayList selDevList = form.getSelectedDevicesList();
        vf.setTable("routegroupdevicemap");
        // Selection order is renumbered from 1 on every update, so removed devices leave no gaps.
        for(int count=0; count < selDevList.size(); count++) {
        	input.clear();
        	SelectOption tempOption = (SelectOption) selDevList.get(count);
        	input.put("pkid", new RandomGUID(false).toString());
        	input.put("fkroutegroup", form.getPkid());
        	input.put("fkdevice", getDevicePkid(tempOption.getVal()));
        	input.put("port", getPortNumber(tempOption.getVal()));
        	input.put("deviceselectionorder", "" + (count+1));
        	insertList.addLast(vf.buildInsertString(input));	
        }
		executeUpdate(insertList);
        LOG.debug("Route Group update complete");
	}
    

    @Override
    public final int delete() throws Exception{
        String sql[];
        // Map rows are deleted before the group row they point at.
        sql = new String[] {"delete from routegroupdevicemap where fkroutegroup ='"+  escapeSql(m_form.getPkid())+"'",
                            "delete from routegroup where pkid='"+ escapeSql(m_form.getPkid()) +"'"}; 
        int rows = executeUpdate(sql);
        LOG.debug("Route Group delete("+rows+") complete");
        return rows;        
    }
   
	/* 
	 * Each device value is split on ':'
	 * Array[0] is the PKID of the Device
	 * Array[2] is the Port
	 */
	private String getDevicePkid(String value) {
		String[] values = value.split(":");
		// Value has the form "pkid:x:port"; "abc:1:5" gives pkid "abc".
		return values[0];
	}
	private String getPortNumber(String value) {
		String[] values = value.split(":");
		// Index 2 is the port; "abc:1:5" gives "5". A value with fewer than three parts throws.
		return values[2];
	}

	/*
	 * Doubles single quotes so a value cannot end the SQL string literal.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
