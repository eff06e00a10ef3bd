/*
 * Reads a line record and creates new lines from a template. select fills the form from the key
 * parameter. When key2 names an existing numplan row, select also records that row as the template
 * on the form. insert generates a new pkid, sets it on m_form, and calls the database function
 * Line_CreateFromTemplate with that pkid, the template numplan and the form's directory number or
 * pattern.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LineTemplateForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LineTemplateFormHandler extends BaseFormHandler {

    private final static Log LOG = LogFactory.getLog(LineTemplateFormHandler.class);

    public LineTemplateFormHandler(LineTemplateForm form) {
        super(form);
    }

    /**
     * @param request      HttpServletRequest object
     * @param baseForm     Form object to populate
     * @param mappingParam
     * @return true if the entry is found else false.
     * @throws java.lang.Exception
     */
    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        LineTemplateForm form = (LineTemplateForm) baseForm;
        String pkid = request.getParameter("key");
        String LineTemplatePkid = request.getParameter("key2");

        // populate's result becomes the return value, and the key2 lookup below never changes it.
        retVal = form.populate(pkid);

        // A null, empty or whitespace-only key2 skips the numplan check entirely.
        if (LineTemplatePkid != null && !LineTemplatePkid.trim().equals("")) {

            /**
             * Check that the Numplan Template exists
             */
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            try {
                // try-with-resources closes the connection when this inner block ends, before the
                // outer finally closes the statement and result set.
                try (CCMConnector con = new CCMConnector()) {

                    pstmt = con.prepareStatement("select * from numplan where pkid = ?");
                    pstmt.setString(1, LineTemplatePkid);
                    rs = pstmt.executeQuery();
                    // key2 is stored only when the numplan row exists and populate succeeded.
                    // Otherwise fkNumplan keeps whatever populate set.
                    if (rs.next()) {
                        if (retVal) {
                            form.setFkNumplan(LineTemplatePkid);
                        }
                    }
                }
            } catch (Exception e) {
                // Lookup failures are logged and not rethrown, so select still returns populate's
                // result.
                LOG.error("Error in fetching data from table ", e);
            } finally {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
            }

        }
        return retVal;
    }


    @Override
    public final void insert() throws Exception {
        LOG.debug("LineTemplateFormHandler :: This is an insert operation");
        LineTemplateForm form = (LineTemplateForm) m_form;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        LOG.debug("LineTemplateFormHandler  :: Values from FORM --> " + form.getFkNumplan() + " : " + form.getDnorpattern());

        //m_form is initialised in superclass
        String numplanPkid = new RandomGUID(false).toString();
        // The same pkid goes on m_form and is passed as the function's first argument, so the form
        // carries the key of the new row.
        m_form.setPkid(numplanPkid); //need to set the guid here

        // The three placeholders are bound in order: the new pkid, the template numplan pkid, and
        // the directory number or pattern.
        String sql = "EXECUTE FUNCTION Line_CreateFromTemplate (?,?,?)";

        try {
            try (CCMConnector conn = new CCMConnector()) {
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, numplanPkid);
                pstmt.setString(2, form.getFkNumplan()); //numplan template
                pstmt.setString(3, form.getDnorpattern());
                rs = pstmt.executeQuery();
            }
        } catch (SQLException sqle) {

            LOG.debug("LineTemplateFormHandler :: --SQLException toString: " + sqle.toString());
            LOG.debug("LineTemplateFormHandler :: --SQLException Code: " + sqle.getErrorCode());
            LOG.debug("LineTemplateFormHandler :: --SQLException Message: " + sqle.getMessage());
            throw sqle;
        } catch (Exception e) {
            LOG.error("LineTemplateFormHandler ::  -- Add directory number failed: " + e.getMessage(), e);
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            if (rs != null) {
                rs.close();
            }
        }
        return;
    } // end insert

    @Override
    public final void update() throws Exception {
        doUpdate(false);
    }

    private final void doUpdate(boolean isNew) throws Exception {
    }

}
