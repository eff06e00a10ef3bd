/*
 * Loads and saves a dial rule together with its pattern maps and the parameter values of each
 * pattern. select fills the form from the "key" request parameter and builds a flat list of
 * DialRulesMatrix rows: one row per joined pattern/parameter pair, a marker row closing each
 * pattern's group, and then bare rows for patterns that have no parameters. It stores that list as
 * the request attribute "matrix" and its size on the form. insert and update both run doUpdate,
 * which reads that many rows back from the request, writes the dial rule and the flagged deletes
 * in one transaction, and then, for updates only, adds a new pattern map and saves each kept row
 * through the pattern-map and parameter-map handlers.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.DialRulesMatrix;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DialRulesForm;
import com.cisco.ccm.admin.forms.DialRulesPatternMapForm;
import com.cisco.ccm.admin.forms.PatternParameterMapForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* This is the handler class for dial rules
*
*/
public class DialRulesFormHandler extends BaseFormHandler {
    private static final Log LOG =
        LogFactory.getLog(DialRulesFormHandler.class.getName());
    /**
     * Compares the clone request parameter with "1" using the default locale's collation rules.
     */
    private final Collator myCollator = Collator.getInstance();


        public DialRulesFormHandler(DialRulesForm form) {
        super(form);
    }

    /**
     * The base reset would overwrite the chosen dial pattern, so the pattern is saved before
     * super.initDefaults and restored after it.
     */
    public final void initDefaults() throws Exception {
        DialRulesForm form = (DialRulesForm) m_form;
        String tkDialPattern = form.getTkDialPattern();
        super.initDefaults();
        form.setTkDialPattern(tkDialPattern);
    }

    /**
     * Returns the result of form.populate; when that is false, no matrix is built and no request
     * attribute is set.
     */
    public boolean select(HttpServletRequest request,
                          BaseItemForm baseForm,
                          String mappingParam) throws Exception {

        boolean retVal = false;
        DialRulesForm form = (DialRulesForm) baseForm;

        String pkid = request.getParameter("key");
        retVal = form.populate(pkid);

        if (retVal) {
            String clone = request.getParameter("clone");
            // Cloning applies only when the parameter is present and collates equal to "1"; a
            // cloned rule is marked non-standard.
            boolean bClone = ((null != clone) && (0 == myCollator.compare(clone, "1")));
            if (bClone) {
                form.setIsStandard(Boolean.FALSE);
            }

            LinkedList matrix = new LinkedList();
            DialRulesMatrix drmatrix = null;
            DialRulesMatrix drmLast = null;
            DialRulesMatrix addOnMatrix = null;
            GenericItemObj item = null;
            FastAccessLocal fa = null;
            // Gathers the pkid of every pattern map that has at least one parameter row, so the
            // second query adds only the patterns that the join left out.
            HashSet patternSet = new HashSet();
            int i = 0;

            fa = new FastAccessLocal();
            // The inner join yields one row per parameter of each pattern map of this rule,
            // ordered by description, so rows that share a description come out next to each
            // other.
            fa.selectCustom("select DialRulesPatternMap.pkid as drpmPkid, "
                            + "DialRulesPatternMap.tkpattern, "
                            + "DialRulesPatternMap.description, "
                            + "PatternParameterMap.pkid as ppmPkid, "
                            + "PatternParameterMap.tkdialparameter, "
                            + "PatternParameterMap.value from DialRulesPatternMap INNER JOIN "
                            + "PatternParameterMap on DialRulesPatternMap.pkid = "
                            + "PatternParameterMap.fkDialRulesPatternMap where "
                            + "DialRulesPatternMap.fkdialrules = '"
                            + form.getPkid()
                            +"' order by DialRulesPatternMap.description ");

            //Add in elements to matrix
            LOG.debug("DD an entry exists, fa.isEOF():" + fa.isEOF());
            if (!fa.isEOF()) {
                LinkedList patterns = new LinkedList();
                while (!fa.isEOF()) {
                    i++;
                    LOG.debug("DD an entry" + i + " isEOF:" + fa.isEOF());
                    item = fa.getCurrentItem();
                    drmatrix = new DialRulesMatrix();

                    LOG.debug("\nDD description:"
                              + item.getStringVal("description")
                              +" \nDD patterns:" + patterns);

                    // Seeds the seen-pattern list with the first row's pattern pkid, so no marker
                    // row is added before the first group.
                    if (patterns.size() == 0) {
                        // keep record of the pattern so we can match with patternparameter
                        patterns.addLast(item.getStringVal("drpmPkid"));
                    }
                    LOG.debug("item.getStringVal(\"drpmPkid\"):"
                              + item.getStringVal("drpmPkid")
                              + "   patterns:" + patterns);
                    // A pattern pkid not yet seen starts a new group. A marker row copying the
                    // previous row's description, pattern pkid and tkpattern, with no value or
                    // parameter, is appended first. Example: rows A1, A2, B1 become A1, A2,
                    // A-marker, B1, and then B-marker after the loop. A pkid that reappears later
                    // matches the list and gets no new marker.
                    if (patterns.size() > 0
                        && !patterns.contains(item.getStringVal("drpmPkid"))) { // is a different pattern

                        //add onto matrix to help differentiate it ..
                        addOnMatrix = new DialRulesMatrix();
                        drmLast = (DialRulesMatrix) matrix.getLast();
                        addOnMatrix.setDescription(drmLast.getDescription());
                        addOnMatrix.setDrpmPkid(drmLast.getDrpmPkid());
                        addOnMatrix.setTkPattern(drmLast.getTkPattern());
                        matrix.addLast(addOnMatrix);
                        patterns.addLast(item.getStringVal("drpmPkid"));
                    }
                    drmatrix.setDescription(item.getStringVal("description"));
                    drmatrix.setDrpmPkid(item.getStringVal("drpmPkid"));
                    patternSet.add(drmatrix.getDrpmPkid());
                    drmatrix.setValue(item.getStringVal("value"));
                    // tkpattern and tkdialparameter are read as longs and stored as decimal
                    // strings.
                    drmatrix.setTkPattern((String.valueOf(item.getLongVal("tkpattern"))));
                    drmatrix.setTkDialParameter(String.valueOf(item.getLongVal("tkdialparameter")));
                    drmatrix.setPpmPkid(item.getStringVal("ppmPkid"));
                    matrix.addLast(drmatrix);
                    fa.moveNext();
                }
                //add onto matrix to help differentiate it ..
                addOnMatrix = new DialRulesMatrix();
                drmLast = (DialRulesMatrix) matrix.getLast();
                addOnMatrix.setDescription(drmLast.getDescription());
                addOnMatrix.setDrpmPkid(drmLast.getDrpmPkid());
                addOnMatrix.setTkPattern(drmLast.getTkPattern());
                matrix.addLast(addOnMatrix);

            }


            //Add in remaining
            fa.selectCustom("select DialRulesPatternMap.pkid as drpmPkid, "
                            + "DialRulesPatternMap.tkpattern, "
                            + "DialRulesPatternMap.description from DialRulesPatternMap "
                            + "where DialRulesPatternMap.fkdialrules = '"
                            + form.getPkid() + "'");
            // The second query lists every pattern map of the rule in no set order. Only those
            // missing from patternSet are appended, each as a single row with no parameter, value
            // or marker.
            while (!fa.isEOF()) {
                i++;
                LOG.debug("DD an entry" + i + " isEOF:" + fa.isEOF());
                item = fa.getCurrentItem();
                drmatrix = new DialRulesMatrix();
                if (!patternSet.contains(item.getStringVal("drpmPkid"))) {
                    LOG.debug("DD patternSet did not contain description:"
                              + item.getStringVal("description"));
                    drmatrix.setDescription(item.getStringVal("description"));
                    drmatrix.setDrpmPkid(item.getStringVal("drpmPkid"));
                    drmatrix.setTkPattern((String.valueOf(
                            item.getLongVal("tkpattern"))));
                    matrix.addLast(drmatrix);
                }
                fa.moveNext();
            }
            // doUpdate reads back exactly this many beans from the submitted request, so the size
            // must match the list sent out.
            form.setMatrixSize(matrix.size());
            request.setAttribute("matrix", matrix);
        }
        return retVal;
    }


        /**
         * Ignores the form argument: the new GUID is set on m_form, the form this handler was
         * built with, before the shared save path runs.
         */
        public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(true, request);
    }

        public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(false, request);
    }

    /*
         This method can be used for either insert or update
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {

        // Builds an INSERT for a new rule. For an update it builds an UPDATE that leaves out the
        // fields named in getUpdateIgnoreList.
        DialRulesForm form = (DialRulesForm) m_form;
        //create input map
        inputMap = getInput(form);
        String sql = "";

        CCMConnector con = new CCMConnector();
        vf.setTable(form.getPrimaryTable());

        if (isNew) {
            sql = vf.buildInsertString(inputMap);
        }
        else {
            // Remove the unwanted fields
            sql = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
        }

        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
        // Rebuilds the DialRulesMatrix beans from the "matrix" request parameters, using the size
        // that select stored on the form as the count.
        ArrayList beanMatrix = BeanListRequestUtils.getBeanListFromRequest(request, "matrix", "DialRulesMatrix", "" + form.getMatrixSize());
        List matrix = (List) beanMatrix;
        // Descriptions are made uniform within each group before the rows are sorted into deletes
        // and updates.
        resetDescriptions(matrix);

        try {
            StringBuffer deletePatterns = new StringBuffer();
            StringBuffer deleteParameters = new StringBuffer();
            LinkedList deletePatternIds = new LinkedList();
            LinkedList deleteParameterIds = new LinkedList();
            DialRulesMatrix drm = null;
            LinkedList nonDeletedBeans = new LinkedList();
            LinkedList deletedDescription = new LinkedList();

            // Drains the list from the front and sorts each row into the delete lists or the kept
            // list. Once a pattern is flagged for deletion, every later row with the same pattern
            // pkid is skipped entirely, with no parameter delete and no update.
            while (matrix != null && matrix.size() > 0) {
                drm = (DialRulesMatrix) matrix.remove(0);
                LOG.debug(
                    "DD drm.getDescription(),drm.getDeletePattern(),drm.getDeleteParameter():"
                    + drm.getDescription()
                    + "," + drm.getDeletePattern() + ","
                    + drm.getDeleteParameter());
                LOG.debug("deletedDescription:"
                          + deletedDescription);
                if (deletedDescription.contains(drm.getDrpmPkid())) {
                    //we ignore if description is deleted
                    continue;
                }

                boolean remove = false;
                //Process Delete Pattern & Parameter
                if (drm.getDeletePattern().equals("true")) {
                    // Builds one "?" per id, separated by commas; for example, two ids give "?,?".
                    // The placeholders are bound later in the same order as the id list.
                    if (deletePatterns.length() > 0) {
                        deletePatterns.append(",");
                    }
                    deletePatterns.append("?");
                    deletePatternIds.addLast(drm.getDrpmPkid());
                    matrix.remove(drm);
                    remove = true;
                    deletedDescription.addLast(drm.getDrpmPkid());
                }
                // A row may carry both flags and then lands in both id lists. Only rows with
                // neither flag are kept for the updates below.
                if (drm.getDeleteParameter().equals("true")) {
                    if (deleteParameters.length() > 0) {
                        deleteParameters.append(",");
                    }
                    deleteParameters.append("?");
                    deleteParameterIds.addLast(drm.getPpmPkid());
                    matrix.remove(drm);
                    remove = true;
                }

                if (!remove) {
                    nonDeletedBeans.addLast(drm);
                }
            }

            // Only logs the kept rows.
            for (Iterator modBeans = nonDeletedBeans.iterator();
                modBeans.hasNext(); ) {
                DialRulesMatrix dm = (DialRulesMatrix) modBeans.next();
                LOG.debug(
                    "DD dm.getDescription(), dm.getValue():"
                    + dm.getDescription() + "," + dm.getValue());
            }
            matrix = nonDeletedBeans;

            //Process Deletes
            con.beginTransaction();
            LOG.debug(sql);
            con.executeUpdate(sql);

            if (deleteParameters.length() > 0) {
                pstmt = con.prepareStatement(
                    "DELETE FROM PatternParameterMap WHERE pkid IN (" +
                    deleteParameters + ")");
                int paramIndex = 1;
                for (Iterator ids = deleteParameterIds.iterator(); ids.hasNext(); ) {
                    pstmt.setString(paramIndex++, (String) ids.next());
                }
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();
                pstmt.close();
            }

            LOG.debug("DD deletePatterns:" + deletePatterns);
            if (deletePatterns.length() > 0) {
                pstmt2 = con.prepareStatement(
                    "DELETE FROM DialRulesPatternMap WHERE pkid IN (" +
                    deletePatterns + ")");
                int patternIndex = 1;
                for (Iterator ids = deletePatternIds.iterator(); ids.hasNext(); ) {
                    pstmt2.setString(patternIndex++, (String) ids.next());
                }
                LOG.debug(pstmt2.toString());
                pstmt2.executeUpdate();
                pstmt2.close();
            }
            con.commitTransaction();

            // The connection is closed and nulled right after the commit. Errors after this point
            // therefore skip the rollback and the second close, and the work that follows is not
            // part of this transaction.
            con.close();
            con = null;

            //Nothing more to do for a new dial rule
            if (isNew) {
                return;
            }

            //Add a new pattern map if a description was given
            if ( (form.getPatMapDescription() != null) &&
                (form.getPatMapDescription().length() > 0)) {

                // A non-empty patMapDescription adds a pattern map for this rule with the form's
                // tkPattern. The pattern-map handler's insert gives it a new pkid and the next
                // selection order.
                DialRulesPatternMapForm drpmf = new DialRulesPatternMapForm();
                drpmf.setDescription(form.getPatMapDescription());
                drpmf.setFkDialRules(form.getPkid());
                drpmf.setTkPattern(form.getTkPattern());
                DialRulesPatternMapFormHandler drpmfh = new
                    DialRulesPatternMapFormHandler(drpmf);
                drpmfh.insert();
            }

            //Process Description Change
            if (matrix == null || matrix.size() <= 0) {
                return;
            }

            List modMatrix = matrix;
            DialRulesPatternMapFormHandler drpmfh = null;
            DialRulesPatternMapForm drpmf = null;
            PatternParameterMapForm ppmf = null;
            PatternParameterMapFormHandler ppmfh = null;
            for (Iterator it = modMatrix.iterator(); it.hasNext(); ) {
                drm = (DialRulesMatrix) it.next();

                // Each kept row, marker rows included, reloads its pattern map, sets the row's
                // description and updates it, so one pattern map may be written several times.
                drpmf = new DialRulesPatternMapForm();
                drpmf.populate(drm.getDrpmPkid());
                drpmf.setDescription(drm.getDescription());
                drpmfh = new DialRulesPatternMapFormHandler(drpmf);
                drpmfh.update();

                ppmf = new PatternParameterMapForm();
                LOG.debug("DD drm.getPpmPkid():" + drm.getPpmPkid());
                // A blank ppmPkid means the row has no stored parameter, so a new form is filled
                // in. Otherwise the stored parameter is loaded and then overwritten with the row's
                // values.
                if (drm.getPpmPkid() == null
                    || drm.getPpmPkid().trim().length() == 0) {
                    ppmf.setTkDialParameter(drm.getTkDialParameter());
                    ppmf.setFkDialRulesPatternMap(drm.getDrpmPkid());
                    ppmf.setValue(drm.getValue());
                }
                else {
                    ppmf.populate(drm.getPpmPkid());
                    ppmf.setTkDialParameter(drm.getTkDialParameter());
                    ppmf.setFkDialRulesPatternMap(drm.getDrpmPkid());
                    ppmf.setValue(drm.getValue());
                }

                // Rows with a blank value, such as marker rows and patterns with no parameters,
                // save no parameter.
                if (ppmf.getValue() == null
                    || ppmf.getValue().trim().length() == 0) {
                    continue;
                }
                ppmfh = new PatternParameterMapFormHandler(ppmf);
                ppmfh.setNonStandardProperties(ppmf);
                // The parameter is inserted when the form has no pkid and updated otherwise.
                if (ppmf.getPkid() == null) {
                    ppmfh.insert();
                }
                else {
                    ppmfh.update();
                }

            }

        }
        catch (DatabaseException dbex) {
            LOG.error("DatabaseException");
            // A rollback happens only while the connection is still open, meaning the failure came
            // before the commit. Failures in the later handler calls leave the committed work in
            // place.
            if (con != null) {
                con.rollbackTransaction();
            }
            throw dbex;
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage(), e);
            if (con != null) {
                con.rollbackTransaction();
            }
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            if (pstmt2 != null) {
                pstmt2.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Walks the rows in order and groups consecutive rows by origDescription. The first row of
     * each run supplies the description copied onto the rest of the run. Example: (orig "X", desc
     * "Y") followed by (orig "X", desc "X") sets the second row's desc to "Y". A row whose
     * origDescription differs starts a new run.
     */
    private void resetDescriptions(List matrix)
    throws Exception {
    String origDesc = null;
    String desc = null;
    DialRulesMatrix drm = null;
    List modMatrix = matrix;
    for (Iterator it = modMatrix.iterator(); it.hasNext(); ) {
        drm = (DialRulesMatrix) it.next();
        if (origDesc == null) {
            origDesc = drm.getOrigDescription();
            desc = drm.getDescription();
            continue;
        }
        else if (origDesc.equals(drm.getOrigDescription())) {
            drm.setDescription(desc);
        }
        else {
            origDesc = drm.getOrigDescription();
            desc = drm.getDescription();
        }
    }
    return;
}

}
