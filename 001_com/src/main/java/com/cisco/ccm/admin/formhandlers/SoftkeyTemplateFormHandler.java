package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SoftkeyTemplateForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The SoftkeyTemplateFormHandler class provides methods for retrieving, handling, inserting,
 * deleting, and updating SoftkeyTemplateForm objects.
 */
public class SoftkeyTemplateFormHandler extends BaseFormHandler {

    /**
     * An org.apache.commons.logging.Log instance that records any operations or errors
     * that occur within the SoftkeyTemplateFormHandler class.
     */
    private final static Log LOG = LogFactory.getLog(SoftkeyTemplateFormHandler.class);

    /**
     * Constructor for the SoftkeyTemplateFormHandler class.  Assigns the form to m_form.
     *
     * @param form The form to be assigned to m_form.
     */
    public SoftkeyTemplateFormHandler(SoftkeyTemplateForm form) {
        super(form);
    }

    /**
     * Builds an individual instance of the SoftkeyTemplateForm class.
     *
     * @param request The HttpServletRequest
     * @param baseForm The form to be handled
     * @param mappingParam Additional mapping parameter, if any
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
            throws Exception {
        boolean retVal = false;

        SoftkeyTemplateForm form = (SoftkeyTemplateForm) baseForm;
        // Contains the pkid of the softkey template to retrieve
        String pkid = request.getParameter("key");

        String clone = request.getParameter("clone");

        try {
            // The template is loaded using the "key" request parameter.
            retVal = form.populate(pkid);
            if (retVal) {
                setApplicationsList(form);
                setDefaultSoftkeyTemplate(form);
                // With clone=1, the copy starts out as non-default, so saving it does not repoint
                // softkeytemplatedefault.
                if (clone != null && clone.equalsIgnoreCase("1")) {
                    form.setDefaultTemplate("false");
                }
            }
            // Record the populated form as an attribute in the HTTP request object.
            request.setAttribute("softkeyTemplateForm", form);
            return retVal;
        } catch (Exception e) {
            // The applications list is still filled on failure so the page can be redisplayed.
            setApplicationsList(form);
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Inserts a new instance of SoftkeyTemplateForm into the database.
     *
     * @see com.cisco.ccm.admin.formhandlers.SoftkeyTemplateFormHandler#insert()
     */
    @Override
    public void insert()
            throws Exception {
        final SoftkeyTemplateForm form = (SoftkeyTemplateForm) m_form;
        try {
            // Each insert gets a new GUID as its primary key.
            form.setPkid(new RandomGUID(false).toString());
            doUpdate(true);
        } catch (Exception e) {
            String pkid = form.getIkSoftkeyTemplate_Base();
            // On failure, the pkid is put back to the getIkSoftkeyTemplate_Base value so the form
            // refers to that template again.
            form.setPkid(pkid);
            setApplicationsList(form);
            throw e;
        }
    }

    /**
     * Update an existing SoftkeyTemplateForm instance.
     *
     * @see com.cisco.ccm.admin.formhandlers.SoftkeyTemplateFormHandler#update()
     */
    @Override
    public void update()
            throws Exception {
        doUpdate(false);
    }

    /**
     * Update the database after an insertion or update is performed.
     *
     * @param isNew Is this a new instance of SoftkeyTemplateForm?
     *
     * @throws Exception If the SQL could not be prepared or executed.
     */
    private final void doUpdate(boolean isNew)
            throws Exception {
        final SoftkeyTemplateForm form = (SoftkeyTemplateForm) m_form;
        CCMConnector con = null;
        String sql = "";
        final String stdSql;
        boolean standardTemplate = false;

        // A template whose pkid equals its base id counts as standard. Its own row is never
        // written, but the default-template step below still runs.
        if ((form.getIkSoftkeyTemplate_Base() != null) && (form.getPkid() != null) && (form.getIkSoftkeyTemplate_Base().equalsIgnoreCase(
                form.getPkid()))) {
            LOG.debug("This is a standard softkey template.");
            standardTemplate = true;
        }

        // Make sure vf has its table set before building the SQL.
        vf.setTable(form.getPrimaryTable());

        try {
            con = new CCMConnector();
            inputMap = getInput(form);

            con.beginTransaction();
            if (isNew) {
                sql = vf.buildInsertString(inputMap);
            } else {
                sql = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
            }

            if (!standardTemplate) {
                // Only do the following if we're not a standard template.
                LOG.debug(sql);
                final int rows = con.executeUpdate(sql);
                LOG.debug(String.valueOf(rows) + " row(s) affected.");
            } else {
                LOG.debug("standardTemplate = true, not updating softkeytemplate table.");
            }

            // This UPDATE has no WHERE clause, so every row of softkeytemplatedefault is pointed
            // at this template.
            if (("true").equalsIgnoreCase(form.getDefaultTemplate())) {
                stdSql = "UPDATE " + "softkeytemplatedefault" + " SET " + "fksoftkeytemplate" + " = ?";
                LOG.debug(stdSql + " [" + form.getPkid() + "]");
                PreparedStatement stdStmt = con.prepareStatement(stdSql);
                stdStmt.setString(1, form.getPkid());
                stdStmt.executeUpdate();
            }
            // The template write and the default change commit together.
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    private void setApplicationsList(SoftkeyTemplateForm form)
            throws Exception {
        LOG.debug("Set applications list for this template.");
        ArrayList list = new ArrayList();

        StringBuffer sb = new StringBuffer(512);
        sb.append("SELECT ").append("TypeService").append(".* ").append(" FROM ").append("TypeService").append(
                " INNER JOIN ").append("SoftkeyTemplateServiceMap").append(" AS MAP ").append(" ON ").append("TypeService").append(
                ".enum = MAP.tkService").append(" WHERE MAP.").append("fkSoftkeyTemplate").append("='").append(
                String.valueOf(form.getPkid()).replace("'", "''")).append("'");

        // Add the available applications to form.
        list = DropDownListDBCollection.getOptList(sb.toString(), "enum", "name");
        form.setApplicationsList(list);
    }

    private void setDefaultSoftkeyTemplate(SoftkeyTemplateForm form)
            throws Exception {
        CCMConnector con = null;

        try {
            con = new CCMConnector();
            String sql = "SELECT * from softkeytemplatedefault;";
            ResultSet rs = con.executeQuery(sql);
            // Only the first row of softkeytemplatedefault is read.
            while (rs.next()) {
                form.setFksoftkeytemplate(rs.getString("fksoftkeytemplate"));
                break;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        // The comparison ignores case. When there is no match, defaultTemplate keeps whatever
        // value it already had.
        if (form.getFksoftkeytemplate() != null && form.getFksoftkeytemplate().length() > 0
                && form.getPkid() != null && form.getPkid().length() > 0
                && form.getFksoftkeytemplate().equalsIgnoreCase(form.getPkid())) {
            form.setDefaultTemplate("true");
        }
    }
}
