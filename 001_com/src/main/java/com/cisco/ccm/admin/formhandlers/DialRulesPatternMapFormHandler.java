/*
 * Saves one pattern map of a dial rule, together with the removal and ordering of its parameter
 * rows. select fills the form from a stored key or, when there is no key, with the parent dial
 * rule and pattern taken from the request. insert assigns a new GUID and, like update, calls
 * doUpdate. doUpdate writes the pattern-map row, deletes the parameter rows listed in
 * removedParams and renumbers those listed in params, all in one transaction.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DialRulesPatternMapForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* This is the handler class for the parameter defintions for dial rules
*
*/
public class DialRulesPatternMapFormHandler extends BaseFormHandler {

    private static final Log LOG =
        LogFactory.getLog(DialRulesPatternMapFormHandler.class.getName());

    CCMConnector con;

    public DialRulesPatternMapFormHandler(DialRulesPatternMapForm form) {
        super(form);
    }

    /**
     * With no key, the form gets the parent rule and pattern but the method returns false. With a
     * key, it returns populate's result.
     */
    public boolean select(HttpServletRequest request,
                          BaseItemForm baseForm,
                          String mappingParam) throws Exception {

        boolean retVal = false;
        DialRulesPatternMapForm form = (DialRulesPatternMapForm) baseForm;

        String pkid = request.getParameter("key");
        String fkDialRules = request.getParameter("fkDialRules");
        String tkPattern = request.getParameter("tkPattern");

        //if pkid == null, we are inserting a new series of parameters
        if (pkid == null) {
            form.setFkDialRules(fkDialRules);
            form.setTkPattern(tkPattern);
        }
        else {
            retVal = form.populate(pkid);
        }

        return retVal;
    }

    /**
     * A new random GUID becomes the pkid before the row is written.
     */
    public void insert() throws Exception {
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(true);
    }

    public void update() throws Exception {
        doUpdate(false);
    }

    /*
         This method can be used for either insert or update
     */
    protected void doUpdate(boolean isNew) throws Exception {

        DialRulesPatternMapForm form = (DialRulesPatternMapForm) m_form;
        String sql = "";

        CCMConnector con = new CCMConnector();

        vf.setTable(form.getPrimaryTable());
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // The transaction starts before the selection order is read, so that read and the
            // insert run on the same connection.
            con.beginTransaction();

            if (isNew) {
                // A new pattern map goes after the rule's existing ones. Example: orders 0, 1, 2
                // give 3. When the rule has none, max is NULL, and wasNull turns the value into 0.
                sql = "SELECT max(selectionOrder)+1 AS sOrder FROM " +
                    "DialRulesPatternMap " +
                    "WHERE fkDialRules=?";
                LOG.debug(sql);
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, form.getFkDialRules());
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    int sOrder = rs.getInt("sOrder");
                    if (rs.wasNull()) {
                        sOrder = 0;
                    }
                    form.setSelectionOrder(String.valueOf(sOrder));
                }
                else {
                    form.setSelectionOrder("0");
                }

                // The statement and result set are closed and nulled so pstmt can be reused for
                // the deletes and is not closed twice in finally.
                rs.close();
                rs = null;
                pstmt.close();
                pstmt = null;

                //create input map
                inputMap = getInput(form);
                // The input map is taken after the selection order is set, so the INSERT includes
                // it.
                sql = vf.buildInsertString(inputMap);

            }
            else {
                //create input map
                inputMap = getInput(form);
                sql = vf.buildUpdateString(inputMap);
            }

            LOG.debug(sql);
            LOG.debug("DD DRPMF.doUpdate B4 executeUpdate.");
            con.executeUpdate(sql);
            LOG.debug("DD DRPMF.doUpdate after executeUpdate.");

            //Delete parameters
            LOG.debug(form.getRemovedParams());
            if (form.getRemovedParams() != null
                && form.getRemovedParams().length() > 0) {

                // removedParams is a comma-separated list of ids. Each id is trimmed and unquoted,
                // and empty entries are dropped. Example: "'a', b,,'c'" gives a, b and c, bound to
                // "?,?,?".
                String removedIds[] = form.getRemovedParams().split(",");
                StringBuffer placeholders = new StringBuffer();
                List removedIdList = new ArrayList();
                for (int index = 0; index < removedIds.length; index++) {
                    String id = unquote(removedIds[index].trim());
                    if (id.length() > 0) {
                        if (placeholders.length() > 0) {
                            placeholders.append(",");
                        }
                        placeholders.append("?");
                        removedIdList.add(id);
                    }
                }

                // The DELETE runs only when at least one id is left after filtering.
                if (removedIdList.size() > 0) {
                    pstmt = con.prepareStatement(
                            "DELETE FROM PatternParameterMap WHERE pkid IN (" +
                            placeholders + ")");
                    for (int index = 0; index < removedIdList.size(); index++) {
                        pstmt.setString(index + 1, (String) removedIdList.get(index));
                    }
                    LOG.debug(pstmt.toString());
                    pstmt.executeUpdate();
                    pstmt.close();
                }
            }

            //Update parameter selectionOrder
            LOG.debug(form.getParams());
            if (form.getParams() != null && form.getParams().length() > 0) {

                pstmt = con.prepareStatement(
                        "UPDATE PatternParameterMap SET " +
                        "selectionOrder=? WHERE pkid=?");

                // Each id's position in the semicolon list becomes its selectionOrder. Empty
                // entries are skipped but still use up an index, so "p1;;p3" gives p1 order 0 and
                // p3 order 2.
                String ids[] = form.getParams().split(";");
                if (ids != null && ids.length > 0) {
                    for (int index = 0; index < ids.length; index++) {
                        if (ids[index] != null && ids[index].length() > 0) {
                            //Assumption: selectionOrder always begins at 0
                            pstmt.setInt(1, index);
                            pstmt.setString(2, ids[index]);
                            LOG.debug(pstmt.toString());
                            pstmt.executeUpdate();
                        }
                    }
                }
                pstmt.close();
                pstmt = null;
            }

            con.commitTransaction();

        } catch (Exception e) {
            // No rollback is issued here; the exception is logged and rethrown, and finally closes
            // the connection.
            LOG.error("Exception: " + e.getMessage(), e);
            throw e;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Strips one pair of surrounding single quotes and trims what was inside, so "'x '" becomes
     * "x". A lone "'" is shorter than two characters and is returned unchanged.
     */
    private static String unquote(String id) {
        if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
            return id.substring(1, id.length() - 1).trim();
        }
        return id;
    }
}
