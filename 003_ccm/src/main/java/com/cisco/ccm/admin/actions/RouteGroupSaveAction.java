/*
 * Saves a route group through the inherited generic save, except when the database marks the route
 * group as local. In that case the save is refused: an audit entry is written, the error goes
 * through handleException, and the result stays "failure". On either path the form is placed on
 * the request. Its distribution algorithm choices are then reloaded from the
 * typedistributealgorithm table, labelled for the request's locale.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RouteGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeDistributeAlgorithm;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RouteGroupSaveAction extends GenericSaveAction implements ModelDriven<RouteGroupForm>{
    
	/**
	 * Struts model instance returned by getModel; execute works on this same object and hands it
	 * to the page and to the option loader.
	 */
	private RouteGroupForm routeGroupForm = new RouteGroupForm();
	
    /**
     * Locale object.
     */
    protected Locale locale = null;

    /**
     * Current request.
     */
    protected HttpServletRequest request = null;

    protected HttpSession session = null;

	/**
     * Constant for logging
     */
    private static final Log LOG = LogFactory
            .getLog(RouteGroupEditAction.class);
    
    /**
     * This method retrieves the distribution Algorithm from database.
     * Select from the distribution algorithm enum table and decide here to show which option to user.
     * values whose mask has bit 1 set will be shown and all others would not be shown to the user
     * 
     * @param form The RouteGroupForm.
     * @param locale The Locale.
     */
    private void getDistributationAlgorithmOptions(final RouteGroupForm form,
            final Locale locale) {
        String sql = null;
        final FastAccessLocal dbList = new FastAccessLocal();
        final ArrayList<SelectOption> result = new ArrayList<SelectOption>();

        sql = "Select * from typedistributealgorithm order by enum";
        try {
            dbList.selectCustom(sql);
            while (!dbList.isEOF()) {
                final GenericItemObj obj = dbList.getCurrentItem();
                final long mask = obj.getLongVal("mask");
                long value = obj.getLongVal("enum");

                // Only bit 0 of mask decides visibility: mask 3 (binary 11) is offered, mask 2
                // (binary 10) is not.
                if ((mask & 1) != 0) {
                    final String moniker = EnumUtil.getLocalizedString(
                            TypeDistributeAlgorithm.class, locale, value);
                    final SelectOption tempOption = new SelectOption(value,
                            moniker);
                    result.add(tempOption);
                }
                // Advancing the cursor is what ends the loop at EOF.
                dbList.moveNext();
            }
        } catch (Exception e) {
            // On a database error the list is still set below, holding only the options gathered
            // before the failure, possibly none.
            LOG.error("getDistriubtionAlgorithm --- dberror", e);
        }
        form.setDistributealgorithmList(result);
    }
    
    /**
     * True only when a row exists for the form's pkid and its trimmed islocalroutegroup value
     * equals "t" ignoring case; a missing row or any other value gives false. Connection,
     * statement and result set close automatically, and SQLException propagates to execute.
     */
    boolean isLocalRouteGroup(BaseItemForm form) throws SQLException{
        final String sql = "select islocalroutegroup from routegroup where pkid=?";
        LOG.debug("Executing SQL :: " + sql);
    
        try (final CCMConnector con = new CCMConnector();
                final PreparedStatement stmt = con.prepareStatement(sql)) {
            stmt.setString(1, form.getPkid());
            try (final ResultSet rs = stmt.executeQuery()) {
                if (rs.next()) {
                    if ("t".equalsIgnoreCase(rs
                            .getString("islocalroutegroup").trim())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Save Route Group.
     * 
     * @return String Struts Action Forward
     * @throws Exception
     *             Any database or I/O type Exception
     */
    public String execute() throws Exception {
        routeGroupForm = getModel();
        request = getServletRequest();
        String result = "failure";
        // A form without a pkid skips the database lookup and goes straight to the generic save.
        if (routeGroupForm.getPkid() != null && isLocalRouteGroup(routeGroupForm)) {
        	// The error code passed here is 0; the error text, the 'U' audit entry and the
        	// "error.update" key record the refused change, and setKey keeps the same pkid as the
        	// action's key.
        	final DatabaseException dbe = new DatabaseException(0);
            dbe.setErrorString("Cannot delete or modify the local route group");
            AuditLogUtil.logDbChange('U', 1,
                    routeGroupForm, request);
            handleException(dbe, request, "error.update");
            setKey(routeGroupForm.getPkid());
        } else {
            result = super.execute();
        }
        
        // Runs after both branches, so a refused or failed save still redisplays with the form and
        // a freshly loaded, locale-labelled algorithm list.
        request.setAttribute("routeGroupForm", routeGroupForm);
        session = request.getSession();
        locale = request.getLocale();
        getDistributationAlgorithmOptions(routeGroupForm, locale);
        return result;
    }
    
    public RouteGroupForm getModel() {
        return routeGroupForm;
    }
    
    public final RouteGroupForm getRouteGroupForm() {
        return routeGroupForm;
    }

    public final void setRouteGroupForm(RouteGroupForm routeGroupForm) {
        this.routeGroupForm = routeGroupForm;
    }    
}
