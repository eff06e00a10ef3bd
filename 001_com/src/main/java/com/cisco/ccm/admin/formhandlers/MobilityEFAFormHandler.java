/*
 * Edits an item through the base handler and also manages one global setting row (tkglobalsetting
 * 1) whose value holds an item pkid. select loads the item by the request's "key" and sets the
 * form's flag to "true" when the stored value matches that pkid. On save, doUpdate points the
 * setting at this item, clears it, or leaves it alone, depending on the flag and the current
 * value. update writes the setting before the base update, while insert runs the base insert first
 * and then doUpdate, which reads form.getPkid().
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.MobilityEFAForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form-level business rules and Database interaction methods
 * for the config form
 */
public class MobilityEFAFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(MobilityEFAFormHandler.class);

    public MobilityEFAFormHandler(MobilityEFAForm form) {
        super(form);
    }

    public boolean select(HttpServletRequest request, BaseItemForm p_form,
                          String mappingParam) throws Exception {
        boolean retVal = false;
        MobilityEFAForm form = (MobilityEFAForm) p_form;
        String pkid = request.getParameter("key");
        CCMConnector con = null;
        try {
            // The global setting is consulted only when populate reports success; the connector is
            // opened in either case.
            retVal = form.populate(pkid);
            con = new CCMConnector();
            if(retVal) {
                String sql = "SELECT * from globalsetting where tkglobalsetting = " + 1;
                LOG.debug("SQL -> " + sql);
                ResultSet rs = con.executeQuery(sql);
                if (rs.next()) {
                    String defaultPkid = rs.getString("settingvalue");
                    if (defaultPkid != null) {
                        // The stored value is trimmed and compared ignoring case. A non-null value
                        // that names another pkid leaves the flag as the form already held it;
                        // only a null value sets it to "false".
                        if (defaultPkid.trim().equalsIgnoreCase(pkid)) {
                            form.setGlobalsetting("true");
                        }
                    } else {
                        form.setGlobalsetting("false");
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Could not populate form " + e.toString());
            throw e;
        } finally {
            if( con != null ) con.close();
        }
        return retVal;
    }

    public void update() throws Exception {
        doUpdate();
        super.update();
    }

    public void insert() throws Exception {
        super.insert();
        doUpdate();
    }

    /**
     * With the setting row present, a "true" flag in any case overwrites the value with this pkid
     * and replaces any other item; a flag of exactly "false" nulls the value only when it equals
     * this pkid; anything else changes nothing. With no row, only a "true" flag inserts one, using
     * newid() for its pkid. Example: stored value " abc", this pkid "ABC", flag "false": after the
     * trim the values match ignoring case, so the value is set to NULL.
     */
    private void doUpdate() throws Exception {
        MobilityEFAForm form = (MobilityEFAForm) m_form;
        CCMConnector con = null;
        try {
            String pkid = form.getPkid();
            con = new CCMConnector();
            String sql = "SELECT * from globalsetting where tkglobalsetting = " + 1;
            LOG.debug("SQL -> " + sql);
            ResultSet rs = con.executeQuery(sql);
            // if record exists then update
            if (rs.next()) {
                String defaultPkid = rs.getString("settingvalue");
                if ("true".equalsIgnoreCase(form.getGlobalsetting())) {
                    sql = "update globalsetting SET settingvalue = ? where tkglobalsetting=" +
                            1;
                    LOG.debug("SQL -> " + sql);
                    PreparedStatement pstmt = con.prepareStatement(sql);
                    pstmt.setString(1, pkid);
                    pstmt.executeUpdate();
                } else if (defaultPkid != null && defaultPkid.trim().equalsIgnoreCase(pkid) && "false".equals(form.getGlobalsetting())) {
                    sql = "update globalsetting SET settingvalue = NULL where tkglobalsetting=" + 1;
                    LOG.debug("SQL -> " + sql);	
                    con.executeUpdate(sql);
                }
            } else {
                if ("true".equalsIgnoreCase(form.getGlobalsetting())) {
                    sql = "insert into globalsetting (pkid,tkglobalsetting,settingvalue) VALUES (newid(), " + 1 +
                            ", ?)";
                    LOG.debug("SQL -> " + sql);
                    PreparedStatement pstmt = con.prepareStatement(sql);
                    pstmt.setString(1, pkid);
                    pstmt.executeUpdate();
                }
            }
        } catch (Exception e) {
          LOG.error("Exception: " + e.getMessage());
          throw e;
        } finally {
          if( con != null ) con.close();
        }
    }
}
