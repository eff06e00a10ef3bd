/*
 * Loads a dial rule, its patterns and their parameters into an editable grid, and writes edits
 * made in that grid back to the database. select joins DialRulesPatternMap to PatternParameterMap
 * and emits one row per parameter, plus a blank row after each pattern's group. It then appends
 * the patterns that have no parameters, stores the grid as request attribute "matrix" and records
 * its length on the form. doUpdate reads that many rows back from the request and aligns
 * descriptions within each pattern group. It runs the dial rule SQL and the requested deletes in
 * one transaction, then saves the remaining rows through the pattern-map and parameter handlers.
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
import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DialRulesFormHandler extends BaseFormHandler
{       
	private final static Log LOG = LogFactory.getLog(DialRulesFormHandler.class);
	/**
	 * Locale-sensitive collator, used here only to compare the clone request parameter with "1".
	 */
	private final Collator myCollator = Collator.getInstance(); 
	// --------------------------------------------------------------
	// Public -	Constructors
	// --------------------------------------------------------------
	public DialRulesFormHandler(DialRulesForm form)
	{
		super(form);
	}
    
    /**
     * Saves tkDialPattern before the base defaults run and writes it back afterwards, so whatever
     * super.initDefaults() sets for that field does not replace the value the form already held.
     */
    public final void initDefaults()
    throws Exception
    {
        final DialRulesForm form = (DialRulesForm)m_form;
        final String tkDialPattern = form.getTkDialPattern();
        super.initDefaults();
        form.setTkDialPattern(tkDialPattern);
    }
	// --------------------------------------------------------------
	// DBL Framework Operation
	// --------------------------------------------------------------
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String strMappingID) throws Exception
	{
		// The form is filled from the "key" parameter; the grid is built only when that succeeds,
		// and the method returns populate's result.
		boolean bRetVal = false;
		DialRulesForm form = (DialRulesForm)baseForm;
		// Attempt to get the item requested.
		String strPkId = request.getParameter("key");
        bRetVal = form.populate(strPkId);
        if(bRetVal)
        {
            String clone = request.getParameter("clone");
            // A clone request (clone equal to "1") marks the copy as non-standard.
            final boolean bClone = (clone!=null && myCollator.compare(clone, "1")==0);
            if(bClone)
                form.setIsStandard(Boolean.FALSE);
            // matrix is the grid in display order; patternSet records every description that has
            // at least one parameter, so the second query adds only the other patterns.
            final LinkedList matrix = new LinkedList();
            final HashSet patternSet = new HashSet();
			CCMConnector con = new CCMConnector();
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			try
			{
            // Inner join, so patterns without parameter rows are absent here; ordering by
            // description keeps each pattern's parameters contiguous, which the blank-row logic
            // below relies on.
            pstmt = con.prepareStatement("select DialRulesPatternMap.pkid as drpmPkid, DialRulesPatternMap.tkpattern, DialRulesPatternMap.description, PatternParameterMap.pkid as ppmPkid, PatternParameterMap.tkdialparameter, PatternParameterMap.value from DialRulesPatternMap INNER JOIN PatternParameterMap on DialRulesPatternMap.pkid = PatternParameterMap.fkDialRulesPatternMap where DialRulesPatternMap.fkdialrules = ?"
                                    +  " order by DialRulesPatternMap.description ");
            pstmt.setString(1, form.getPkid());
            rs = pstmt.executeQuery();
              
            // i only numbers rows in debug output and keeps counting through the second query.
            int i = 0;
			if(rs.next())
            {
                final LinkedList patterns = new LinkedList();
				do
				{
                    i++;                                        
					LOG.debug("DD an entry" + i);
                    DialRulesMatrix drmatrix = new DialRulesMatrix();
                    
                    LOG.debug("\nDD description:" +rs.getString("description") +" \nDD patterns:" +patterns);
					// patterns holds the descriptions already started; the first row seeds it so
					// that no blank row comes before the first group.
					if(patterns.size() == 0)
                        patterns.addLast(rs.getString("description"));
                    LOG.debug("rs.getString(\"description\"):"+rs.getString("description")+"   patterns:"+patterns);
					// A description not seen yet means the previous group has ended, so a blank
					// row is added before the new row. It copies that group's description, pattern
					// pkid and tkPattern, has no parameter pkid, and lets the user add a parameter
					// to that pattern. Example: rows A/p1, A/p2, B/p3 give A p1, A p2, A blank, B
					// p3, then B's closing blank, five rows in all.
					if((patterns.size() > 0)&&!patterns.contains(rs.getString("description")))
					{
						DialRulesMatrix addOnMatrix = new DialRulesMatrix();
						DialRulesMatrix drmLast = (DialRulesMatrix) matrix.getLast();
						addOnMatrix.setDescription(drmLast.getDescription());
						addOnMatrix.setDrpmPkid(drmLast.getDrpmPkid());	
                        addOnMatrix.setTkPattern(drmLast.getTkPattern());	
						matrix.addLast(addOnMatrix);	
						patterns.addLast(rs.getString("description"));
					}
                    drmatrix.setDescription(rs.getString("description"));
                    patternSet.add(drmatrix.getDescription());
                    drmatrix.setValue(rs.getString("value"));
                    // tkpattern and tkdialparameter are read as longs and stored as strings; a SQL
                    // NULL reads as 0.
                    drmatrix.setTkPattern(String.valueOf(rs.getLong("tkpattern")));                    
					drmatrix.setTkDialParameter(String.valueOf(rs.getLong("tkdialparameter")));
					drmatrix.setDrpmPkid(rs.getString("drpmPkid"));
					drmatrix.setPpmPkid(rs.getString("ppmPkid"));
					matrix.addLast(drmatrix);
                } while (rs.next());
				// adds blank row
					DialRulesMatrix addOnMatrix = new DialRulesMatrix();
					// The last group gets its blank row here, because no later description
					// triggers one inside the loop.
					DialRulesMatrix drmLast = (DialRulesMatrix) matrix.getLast();
					addOnMatrix.setDescription(drmLast.getDescription());
					addOnMatrix.setDrpmPkid(drmLast.getDrpmPkid());	
					addOnMatrix.setTkPattern(drmLast.getTkPattern());
					matrix.addLast(addOnMatrix);							
			}
			
			// Extra loop is needed to get all patterns in DialRulesPatternMap, not just the ones that have parameters in PatternParameterMap.
			rs.close();
			rs = null;
			pstmt.close();
			pstmt = null;
			// Lists every pattern of the dial rule. Patterns whose description already appeared
			// above are skipped, so each parameterless pattern adds one row holding only its
			// description, pattern pkid and tkPattern.
			pstmt = con.prepareStatement("select DialRulesPatternMap.pkid as drpmPkid, DialRulesPatternMap.tkpattern, DialRulesPatternMap.description"
					+ " from DialRulesPatternMap where DialRulesPatternMap.fkdialrules = ?");
			pstmt.setString(1, form.getPkid());
			rs = pstmt.executeQuery();
			while (rs.next())
			{
                i++;                                        
					LOG.debug("DD an entry" + i);
				DialRulesMatrix drmatrix = new DialRulesMatrix();
				if(!patternSet.contains(rs.getString("description")))
				{
					LOG.debug("DD patternSet did not contain description:" + rs.getString("description"));
					drmatrix.setDescription(rs.getString("description"));
					drmatrix.setDrpmPkid(rs.getString("drpmPkid"));
					drmatrix.setTkPattern(String.valueOf(rs.getLong("tkpattern")));
					matrix.addLast(drmatrix);
				}
			 }
			}
			finally
			{
				if ( rs != null ) rs.close();
				if ( pstmt != null ) pstmt.close();
				if ( con != null ) con.close();
			}
            // The row count is kept on the form because doUpdate uses it to know how many indexed
            // "matrix" rows to read back from the request.
            form.setMatrixSize(matrix.size());
			request.setAttribute("matrix", matrix);
		}
		return bRetVal;
	}

	public void insert(HttpServletRequest request, BaseItemForm form) throws Exception
	{
		// A new GUID pkid is set on the form before doUpdate builds the insert from the form's
		// input.
		m_form.setPkid(new RandomGUID(false).toString());

        doUpdate(true, request);
	}

	public void update(HttpServletRequest request, BaseItemForm form) throws Exception
	{
        doUpdate(false, request);
	}
    
	/**
	 * Shared by insert and update. It builds the dial rule SQL, collects deletions, runs the SQL
	 * and deletions in one transaction, then, for existing dial rules only, adds a new pattern and
	 * saves the remaining grid rows through other handlers.
	 */
	protected void doUpdate(boolean isNew, HttpServletRequest request)
                throws Exception
	{
		DialRulesForm form = (DialRulesForm)m_form;
		// inputMap and vf come from the base handler; the statement is built from the form's input
		// for its primary table, and an update also receives the form's ignore list.
		inputMap = getInput(form);
		String sql = "";
		CCMConnector con = new CCMConnector();
		vf.setTable(form.getPrimaryTable());
		if (isNew) {
			sql = vf.buildInsertString(inputMap);
		} else {
			sql = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
		}
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
        // Reads back the getMatrixSize() indexed "matrix" rows that select published, as
        // DialRulesMatrix beans.
        ArrayList beanMatrix = BeanListRequestUtils.getBeanListFromRequest(request, "matrix", "DialRulesMatrix", form.getMatrixSize() + "");
        List matrix = (List)beanMatrix;
        resetDescriptions(matrix);

        
		try {
			// placeholder lists for the IN clauses, values are bound separately
			StringBuffer deletePatterns = new StringBuffer();
			StringBuffer deleteParameters = new StringBuffer();
			LinkedList deletePatternPkids = new LinkedList();
			LinkedList deleteParameterPkids = new LinkedList();
            LinkedList nonDeletedBeans = new LinkedList();
            LinkedList deletedDescription = new LinkedList();
			// Consumes the grid from its head. Once a row asks for its pattern to be deleted,
			// later rows with the same description are dropped, because their pattern goes too.
			// Each flagged row adds one "?" to the matching IN list and its pkid, in the same
			// order, to the list bound below. Example: two rows flagging deleteParameter give
			// "?,?" and two ppm pkids; rows with no flag are kept for saving.
			while (matrix != null && matrix.size() > 0)
			{
                DialRulesMatrix drm = (DialRulesMatrix)matrix.remove(0);
				LOG.debug("DD drm.getDescription(),drm.getDeletePattern(),drm.getDeleteParameter():"+drm.getDescription()+","+drm.getDeletePattern()+","+ drm.getDeleteParameter());
				LOG.debug("deletedDescription:"+deletedDescription);
                if(deletedDescription.contains(drm.getDescription()))                    
                    continue;
                boolean remove = false;
				// deletePattern and deleteParameter are compared with the string "true", so every
				// bean must carry non-null values for both.
				if(drm.getDeletePattern().equals("true"))
				{
					if(deletePatterns.length() > 0)
					{
						deletePatterns.append(",?");
					} else {
						deletePatterns.append("?");
					}
					deletePatternPkids.addLast(drm.getDrpmPkid());
                    matrix.remove(drm);
                    remove = true;
					deletedDescription.addLast(drm.getDescription());
				}
				if(drm.getDeleteParameter().equals("true"))
				{
					if(deleteParameters.length() > 0)
					{
						deleteParameters.append(",?");
					} else {
						deleteParameters.append("?");	
					}
					deleteParameterPkids.addLast(drm.getPpmPkid());
                    matrix.remove(drm);
                    remove = true;
				}
                if(!remove)
                    nonDeletedBeans.addLast(drm);
			}
            Iterator modBeans = nonDeletedBeans.iterator();
            while(modBeans.hasNext())
            {
                DialRulesMatrix dm = (DialRulesMatrix) modBeans.next();
                LOG.debug("DD dm.getDescription(), dm.getValue():" + dm.getDescription() + "," + dm.getValue());
            }
            matrix = nonDeletedBeans;
			
			// The dial rule write and both deletes commit or roll back together.
			con.beginTransaction();
			LOG.debug(sql);            
			con.executeUpdate(sql);
			// Parameter rows are deleted before pattern rows; PatternParameterMap rows reference
			// DialRulesPatternMap through fkDialRulesPatternMap.
			if(deleteParameters.length() > 0)
			{
				pstmt = con.prepareStatement("DELETE FROM PatternParameterMap WHERE pkid IN (" + deleteParameters + ")");
				for(int p = 0; p < deleteParameterPkids.size(); p++)
					pstmt.setString(p + 1, (String) deleteParameterPkids.get(p));
				LOG.debug(pstmt.toString());
				pstmt.executeUpdate();
				pstmt.close();
			}
            
			LOG.debug("DD deletePatterns:" + deletePatternPkids);
			if(deletePatterns.length() > 0)
			{
				pstmt2 = con.prepareStatement("DELETE FROM DialRulesPatternMap WHERE pkid IN (" + deletePatterns + ")");
				for(int p = 0; p < deletePatternPkids.size(); p++)
					pstmt2.setString(p + 1, (String) deletePatternPkids.get(p));
				LOG.debug(pstmt2.toString());
				pstmt2.executeUpdate();
				pstmt2.close();
			}
			con.commitTransaction();
			// con is set to null after the commit so the catch blocks skip the rollback and
			// finally skips the close; the saves below run through other handlers after this
			// transaction has ended.
			con.close();
			con = null;
            // A newly inserted dial rule stops here, so neither the grid nor the new-pattern
            // fields are saved on insert.
            if(isNew)
				return;
			// A non-empty patMapDescription adds a new pattern map row under this dial rule, using
			// the form's tkPattern.
			if(form.getPatMapDescription() != null && form.getPatMapDescription().length() > 0)
			{
				DialRulesPatternMapForm drpmf = new DialRulesPatternMapForm();
				drpmf.setDescription(form.getPatMapDescription());
				drpmf.setFkDialRules(form.getPkid());
				drpmf.setTkPattern(form.getTkPattern());
				DialRulesPatternMapFormHandler drpmfh = new DialRulesPatternMapFormHandler(drpmf);
				drpmfh.insert();
            }
            if(matrix != null && matrix.size() > 0)
			{
                List modMatrix = (List)matrix;
				Iterator it = modMatrix.iterator();
				DialRulesPatternMapForm drpmf;
				PatternParameterMapForm ppmf;
				DialRulesPatternMapFormHandler drpmfh;
				PatternParameterMapFormHandler ppmfh;				
				// Every remaining row rewrites its pattern's description, so rows of the same
				// pattern repeat the same update; resetDescriptions has already made those
				// descriptions agree.
				while(it.hasNext()) {					
					DialRulesMatrix drm = (DialRulesMatrix) it.next();					
					drpmf = new DialRulesPatternMapForm();
					drpmf.populate(drm.getDrpmPkid());
					drpmf.setDescription(drm.getDescription());
					drpmfh = new DialRulesPatternMapFormHandler(drpmf);					
					drpmfh.update();
					ppmf = new PatternParameterMapForm();
					LOG.debug("DD drm.getPpmPkid():" + drm.getPpmPkid());
					// A blank ppmPkid marks a row with no stored parameter, such as a blank row
					// from select; otherwise the stored parameter is loaded first and then
					// overwritten.
					if(drm.getPpmPkid() == null || drm.getPpmPkid().trim().length() == 0)
					{
						ppmf.setTkDialParameter(drm.getTkDialParameter());
						ppmf.setFkDialRulesPatternMap(drm.getDrpmPkid());
						ppmf.setValue(drm.getValue());
					} else {
						ppmf.populate(drm.getPpmPkid());
						ppmf.setTkDialParameter(drm.getTkDialParameter());
						ppmf.setFkDialRulesPatternMap(drm.getDrpmPkid());
						ppmf.setValue(drm.getValue());
					}
					// Nothing is saved for an empty or blank value. Blank rows therefore add no
					// parameter, and clearing an existing value leaves the stored one unchanged. A
					// null form pkid selects insert, otherwise update.
					if(ppmf.getValue() != null && ppmf.getValue().trim().length() != 0)
					{
						ppmfh = new PatternParameterMapFormHandler(ppmf);
						ppmfh.setNonStandardProperties(ppmf);
						if(ppmf.getPkid() == null)
							ppmfh.insert();
						else 
							ppmfh.update();
					}     
				}
            }
        } catch (DatabaseException dbex)
        {
            LOG.error("DatabaseException");
            // con is still non-null only when the failure happened before the commit.
            if ( con != null )
              con.rollbackTransaction();
            throw dbex;
        }
        catch (Exception e) 
        {
            LOG.error("Exception: " +e.getMessage(), e);
            if ( con != null )
              con.rollbackTransaction();
            throw e;
        }
        finally
        {
            if ( pstmt != null ) pstmt.close();
            if ( pstmt2 != null ) pstmt2.close();
            if ( con != null ) con.close();                  
        }
    }   

    /**
     * Within each run of consecutive rows that share origDescription, copies the first row's
     * description to the rest, so an edit typed into a group's first row applies to the whole
     * pattern. Example: origDescription A, A, B with descriptions X, A, B becomes X, X, B. A row
     * whose origDescription differs from the previous one starts a new run.
     */
    private void resetDescriptions(List matrix) throws Exception
    {
        String origDesc = null;
        String desc = null;
        for (Iterator it = matrix.iterator(); it.hasNext();)
        {            
            DialRulesMatrix drm = (DialRulesMatrix) it.next();            
            if (origDesc==null)
            {
                origDesc = drm.getOrigDescription();
                desc = drm.getDescription();
                continue;
            }
            if ( origDesc.equals( drm.getOrigDescription() ))
                drm.setDescription( desc );
            else
            {
                origDesc = drm.getOrigDescription();
                desc = drm.getDescription();
            }
        }
    }

}
