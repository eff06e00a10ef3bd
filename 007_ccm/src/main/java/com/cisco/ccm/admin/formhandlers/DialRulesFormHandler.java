/*
 * Backs the dial-rules admin form. select loads one dial-rules record and builds a "matrix" of
 * pattern/parameter rows for the page, and insert and update write the record back and apply the
 * edited matrix. select stores the row count in the form and the rows as a request attribute.
 * doUpdate reads that many DialRulesMatrix beans back from the request, so the two must agree on
 * row count and layout. The main record write and the deletions share one transaction, and pattern
 * and parameter edits run after it through their own form handlers.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.DialRulesMatrix;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DialRulesForm;
import com.cisco.ccm.admin.forms.DialRulesPatternMapForm;
import com.cisco.ccm.admin.forms.PatternParameterMapForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccess;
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

public class DialRulesFormHandler extends BaseFormHandler {
	
	private static final Log LOG = LogFactory.getLog(DialRulesFormHandler.class);
	/**
	 * Used only to test the clone request parameter; compare returning 0 means the two strings
	 * collate as equal under the default locale.
	 */
	private final Collator myCollator = Collator.getInstance();
	
	
	/**
	 * Default constructor for this class.
	 * @param form - instance of the <code>BaseItemForm</code> to associate with this class.
	 */
	public DialRulesFormHandler(DialRulesForm form){
		super(form);
	}
	
	
	
	
	/**
     * fills in default values for the form, keeping the dial pattern already set.
     */
    public final void initDefaults() throws Exception {
		// Do not set any values on the original form, save before superclass
		// deletes them.
		DialRulesForm form = (DialRulesForm) m_form;
		
		// Captured before super.initDefaults resets the form's values and put back afterwards, so
		// a dial pattern chosen earlier survives defaulting.
		String tkDialPattern = form.getTkDialPattern();

        // continue on with normal processing...
        super.initDefaults();

        // restore saved value(s)
        form.setTkDialPattern(tkDialPattern);
        
	}

    
    
    
    
	/**
     * populates current record into an HTML form and builds the pattern matrix. 
     */
    
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)throws Exception{
    	
    	boolean retVal = false;
        DialRulesForm form = (DialRulesForm)baseForm;
        String pkid = request.getParameter("key");       
        // The record key comes from the "key" request parameter; when populate returns false, no
        // matrix is built and false is returned.
        retVal = form.populate(pkid);
        
        // Populate the list of pattern
        // The pattern can be custom pattern
        // or standard pattern
        
        if (retVal) {
        		
        		String clone = request.getParameter("clone");
        		// A request with clone=1 marks the copied record as custom.
        		boolean bClone = (clone != null && myCollator.compare(clone, "1") == 0);
        		if (bClone) {
        			form.setIsStandard(Boolean.FALSE);
        		}
        		
        		//set the matrix    		    		
    			LinkedList matrix = new LinkedList();	    			
    			// Holds the description of every pattern that has at least one parameter row, so
    			// the second query adds only patterns without parameters. Matching is by
    			// description, not pkid, so two patterns with the same description count as one.
    			HashSet patternSet = new HashSet();  //for each custom pattern in DialRulesPatternMap, there can be parameters associated with the pattern               		    			
    			FastAccess fa = new FastAccess();    			
    			LinkedList patterns  = null;
    			
    			// First pass returns one row per pattern/parameter pair from the inner join, so
    			// patterns with no parameters are absent here. The pkid is quoted through
    			// escapeLiteral.
    			fa.selectCustom(    				
    					"select DialRulesPatternMap.pkid as drpmPkid, DialRulesPatternMap.tkpattern, DialRulesPatternMap.description, " + 
    					"PatternParameterMap.pkid as ppmPkid, PatternParameterMap.tkdialparameter, PatternParameterMap.value from DialRulesPatternMap " +
    					"INNER JOIN PatternParameterMap on DialRulesPatternMap.pkid = PatternParameterMap.fkDialRulesPatternMap " +
    					"where DialRulesPatternMap.fkdialrules = '" + escapeLiteral(form.getPkid()) + "'");
    			
    			int i = 0;
    			LOG.debug("DD an entry exists, fa.isEOF():" + fa.isEOF());
    			if (!fa.isEOF()){
    				patterns = new LinkedList();
    				while (!fa.isEOF()) {
    					i ++;
    					LOG.debug("DD an entry" + i + " isEOF:" + fa.isEOF());
    					GenericItemObj item = fa.getCurrentItem();
    					DialRulesMatrix drmatrix = new DialRulesMatrix();
    					
    					LOG.debug("\nDD description:" + item.getStringVal("description") + " \nDD patterns:" + patterns);
    	    			// Seeds the list with the first description so the check below does not
    	    			// fire on the first row, when matrix is still empty and getLast would
    	    			// throw.
    	    			if (patterns.size() == 0) {
    	    				patterns.addLast(item.getStringVal("description"));
    	    			}
    	    			
    	    			LOG.debug("item.getStringVal(\"description\"):" + item.getStringVal("description") + "   patterns:" + patterns);
    	    			
    	    			// When a new description appears, a blank row is appended first, copying
    	    			// the previous pattern's description, drpmPkid and tkPattern, which gives
    	    			// that pattern an empty slot for a new parameter. Example: rows A/p1,
    	    			// A/p2, B/p3 yield A p1, A p2, A blank, B p3, B blank. A description
    	    			// already seen adds no blank, so for rows A, B, A the second A row lands
    	    			// after B's rows.
    	    			if (patterns.size() > 0 && !patterns.contains(item.getStringVal("description"))) {
    	    				//add addOnMatrix 
    	    				DialRulesMatrix addOnMatrix = new DialRulesMatrix();	    					
    						DialRulesMatrix drmLast = (DialRulesMatrix)matrix.getLast();
    						addOnMatrix.setDescription(drmLast.getDescription());
    						addOnMatrix.setDrpmPkid(drmLast.getDrpmPkid());
    						addOnMatrix.setTkPattern(drmLast.getTkPattern());
    						matrix.addLast(addOnMatrix);
    						
    						patterns.addLast(item.getStringVal("description"));	    						
    	    			}
    					
    	    			drmatrix.setDescription(item.getStringVal("description"));
    	    			patternSet.add(drmatrix.getDescription());
    	    			
    					drmatrix.setValue(item.getStringVal("value"));
    					// Numeric keys from getLongVal are turned into strings because the matrix
    					// beans carry them as text.
    					drmatrix.setTkPattern(String.valueOf(item.getLongVal("tkpattern")));
    					drmatrix.setTkDialParameter(String.valueOf(item.getLongVal("tkdialparameter")));
    					drmatrix.setDrpmPkid(item.getStringVal("drpmPkid"));
    					drmatrix.setPpmPkid(item.getStringVal("ppmPkid"));
    					matrix.addLast(drmatrix);	    					
    					fa.moveNext();
    				}	    				
    				//add addOnMatrix 
    				DialRulesMatrix addOnMatrix = new DialRulesMatrix();
    				
					// Closing blank row for the last pattern, since no later change of description
					// will add one.
					DialRulesMatrix drmLast = (DialRulesMatrix)matrix.getLast();
					addOnMatrix.setDescription(drmLast.getDescription());
					addOnMatrix.setDrpmPkid(drmLast.getDrpmPkid());
					addOnMatrix.setTkPattern(drmLast.getTkPattern());
					matrix.addLast(addOnMatrix);
    			}
    			
    			//add the patterns whose parameters have not been added yet to the matrix
    			
    			fa.selectCustom(    				
    					"select DialRulesPatternMap.pkid as drpmPkid, DialRulesPatternMap.tkpattern, DialRulesPatternMap.description from DialRulesPatternMap " +    								
    					"where DialRulesPatternMap.fkdialrules = '" + escapeLiteral(form.getPkid()) + "'");
    			    			
    			
    			// Second pass lists every pattern of the rule. Only those missing from patternSet
    			// get a single row with the pattern fields and no parameter, value or ppmPkid.
    			while (!fa.isEOF()) {
    				i ++;
    				LOG.debug("DD an entry" + i + " isEOF:" + fa.isEOF());
    				GenericItemObj item = fa.getCurrentItem();
    				DialRulesMatrix drmatrix = new DialRulesMatrix();
    				//patternSet doesn't contain item.getStringVal("description")
    				if (!patternSet.contains(item.getStringVal("description"))) {
    					LOG.debug("DD patternSet did not contain description:" + item.getStringVal("description"));
    					drmatrix.setDescription(item.getStringVal("description"));
    					drmatrix.setDrpmPkid(item.getStringVal("drpmPkid"));
    					drmatrix.setTkPattern(String.valueOf(item.getLongVal("tkpattern")));
    					matrix.addLast(drmatrix);
    				}    				
    				
    				fa.moveNext();
    			}    			
    			   		
    			// doUpdate reads back exactly this many beans, so the size must count the blank
    			// rows too.
    			form.setMatrixSize(matrix.size());
    			request.setAttribute("matrix", matrix); 
    			
    			
        }
        return(retVal);
    	
    }

    /**
     * Utility method intended to quickly add a base record to a freshly-initialized form. 
     * @param request
     * @param form
     * @throws Exception
     */
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        
        // generate a new guid...
        m_form.setPkid(new RandomGUID(false).toString());      // no braces...
        // The pkid is a fresh GUID without braces. isNew=true makes doUpdate build an INSERT and
        // return after the commit, skipping the new-pattern and matrix steps.
        doUpdate(true, request); 
        
    }
    
    /**
     * Called to "update" a record currently in the database.  Handles nested children objects as well.
     * @param request
     * @param form
     * @throws Exception
     */
	public void update(HttpServletRequest request, BaseItemForm form) throws Exception {        
		doUpdate(false, request); 
	}
	
	/**
	 * Builds the INSERT or UPDATE for the primary table from the form input and collects the
	 * matrix rows flagged for deletion. It then runs the main write and the deletions in one
	 * transaction. For an existing record it afterwards adds an optional new pattern and saves
	 * each kept row's pattern description and parameter value.
	 */
	protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {       
		
		DialRulesForm form = (DialRulesForm) m_form;
		inputMap = getInput(form);
		
		String sql = "";						
		
		CCMConnector con = new CCMConnector();
		
		vf.setTable(form.getPrimaryTable());
		// build the sql statement
		if (isNew)
			sql = vf.buildInsertString(inputMap);
		else
			sql = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
		
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;

		// The bean count comes from matrixSize, which select set and the page posts back.
		ArrayList beanMatrix = BeanListRequestUtils.getBeanListFromRequest(request, "matrix", "DialRulesMatrix", form.getMatrixSize() + "");
		List matrix = (List)beanMatrix;	
		
		
		// Must run before the delete scan, because that scan groups rows of one pattern by their
		// description.
		resetDescriptions(matrix);
				
		try {
			StringBuffer deletePatterns = new StringBuffer(); 	// delete ids already in db
			StringBuffer deleteParameters = new StringBuffer(); 	// delete ids already in db
			LinkedList deletePatternIds = new LinkedList();
			LinkedList deleteParameterIds = new LinkedList();
			LinkedList nonDeletedBeans = new LinkedList();
			LinkedList deletedDescription = new LinkedList();
			
			//find the beans to be kept and all DrpmPkid to be deleted and all PpmPkid to be deleted
			while (matrix != null && matrix.size() > 0) {
				
				DialRulesMatrix drm = (DialRulesMatrix)matrix.remove(0);			
				LOG.debug("DD drm.getDescription(),drm.getDeletePattern(),drm.getDeleteParameter():" + drm.getDescription() + "," + drm.getDeletePattern() + "," + drm.getDeleteParameter());	
				LOG.debug("deletedDescription:" + deletedDescription);
				if (!deletedDescription.contains(drm.getDescription())) {
					boolean remove = false;
					if (drm.getDeletePattern().equals("true")) {	
						// Adds one "?" per id, comma separated, in the order the ids are queued,
						// so the bind loop below can set them by position; three ids give "?,?,?".
						if (deletePatterns.length() > 0){
							deletePatterns.append(",?");
						} else{	
							deletePatterns.append("?");
						}
						deletePatternIds.addLast(drm.getDrpmPkid());
						matrix.remove(drm);
						
						remove = true;
						deletedDescription.addLast(drm.getDescription());
					} 
					if (drm.getDeleteParameter().equals("true")) {
						if (deleteParameters.length() > 0){
							deleteParameters.append(",?");
						} else{	
							deleteParameters.append("?");
						}
						deleteParameterIds.addLast(drm.getPpmPkid());
						matrix.remove(drm);
						
						remove = true;
					}
					if (!remove) {
						nonDeletedBeans.addLast(drm);
					}
					
				}							
			} 
			
			Iterator it = nonDeletedBeans.iterator();
			while (it.hasNext()) {
				DialRulesMatrix dm = (DialRulesMatrix)it.next();
				LOG.debug("DD dm.getDescription(), dm.getValue():" + dm.getDescription() + "," + dm.getValue());					
			}
			matrix = nonDeletedBeans;
			
			// The main record is written first, then parameters are deleted before patterns, since
			// PatternParameterMap rows point at DialRulesPatternMap through fkDialRulesPatternMap.
			con.beginTransaction();
			LOG.debug(sql);						
			
			con.executeUpdate(sql);				
			
			if (deleteParameters.length() > 0){
				pstmt = con.prepareStatement("DELETE FROM PatternParameterMap WHERE pkid IN (" + deleteParameters + ")");
				int index = 1;
				Iterator ids = deleteParameterIds.iterator();
				while (ids.hasNext()) {
					pstmt.setString(index++, (String)ids.next());
				}
				LOG.debug(pstmt.toString());			
				pstmt.executeUpdate();
				pstmt.close();
			}
			
			LOG.debug("DD deletePatterns:" + deletePatterns);
			if (deletePatterns.length() > 0){
				pstmt2 = con.prepareStatement("DELETE FROM DialRulesPatternMap WHERE pkid IN (" + deletePatterns + ")");
				int index = 1;
				Iterator ids = deletePatternIds.iterator();
				while (ids.hasNext()) {
					pstmt2.setString(index++, (String)ids.next());
				}
				LOG.debug(pstmt2.toString());			
				pstmt2.executeUpdate();
				pstmt2.close();
			}
			con.commitTransaction();
						
			con.close();
			// With con null, the catch blocks skip the rollback and finally skips the close, so
			// failures in the later steps propagate without a rollback.
			con = null;
			
			if (isNew) return;

			// A non-empty patMapDescription adds one new pattern to this rule, using the form's
			// tkPattern.
			if (form.getPatMapDescription() != null && form.getPatMapDescription().length() > 0) {
				DialRulesPatternMapForm drpmf = new DialRulesPatternMapForm();
				drpmf.setDescription(form.getPatMapDescription());
				drpmf.setFkDialRules(form.getPkid());
				drpmf.setTkPattern(form.getTkPattern());
					
				DialRulesPatternMapFormHandler drpmfh = new DialRulesPatternMapFormHandler(drpmf);
				drpmfh.insert();
			}
									
			
			if (matrix != null && matrix.size() > 0){
				//Add and update parameters of the matrix				
				List modMatrix = matrix;				
				
				Iterator it2 = modMatrix.iterator();		
		        
				while (it2.hasNext()) {
					DialRulesMatrix drm = (DialRulesMatrix)it2.next();
					DialRulesPatternMapForm drpmf = new DialRulesPatternMapForm();
					// Each kept row rewrites its pattern's description, so all rows of one pattern
					// push the same text that resetDescriptions copied across them.
					drpmf.populate(drm.getDrpmPkid());
					drpmf.setDescription(drm.getDescription());
					DialRulesPatternMapFormHandler drpmfh = new DialRulesPatternMapFormHandler(drpmf);
					drpmfh.update();
					
					PatternParameterMapForm ppmf = new PatternParameterMapForm();
					LOG.debug("DD drm.getPpmPkid():" + drm.getPpmPkid() );
					// An existing ppmPkid loads the stored parameter before its fields are
					// overwritten. Otherwise a new form is filled, and its pkid stays null so the
					// insert branch is taken below.
					if (drm.getPpmPkid() != null && drm.getPpmPkid().trim().length() != 0) {
						ppmf.populate(drm.getPpmPkid());
						ppmf.setTkDialParameter(drm.getTkDialParameter());
						ppmf.setFkDialRulesPatternMap(drm.getDrpmPkid());
						ppmf.setValue(drm.getValue());
					} else {
						ppmf.setTkDialParameter(drm.getTkDialParameter());
						ppmf.setFkDialRulesPatternMap(drm.getDrpmPkid());
						ppmf.setValue(drm.getValue());
					}
					
					// Rows with a blank value, such as the empty slots select adds, save no
					// parameter.
					if (ppmf.getValue() != null &&  ppmf.getValue().trim().length() != 0){
						PatternParameterMapFormHandler ppmfh = new PatternParameterMapFormHandler(ppmf);    
						ppmfh.setNonStandardProperties(ppmf);    
						if (ppmf.getPkid() == null) {
							ppmfh.insert();
						} else {
							ppmfh.update();
						}	
					}
					
				}
			}
		} catch(DatabaseException dbex) {
			// A rollback happens only before the commit, while con is still set.
			LOG.error("DatabaseException");
			if (con != null)
				con.rollbackTransaction();
			throw dbex;
		} catch(Exception e) {
			LOG.error("Exception: " + e.getMessage(), e);
			if (con != null)
				con.rollbackTransaction();
			throw e;
		} finally {
			// On success these statements were already closed; closing a closed JDBC statement has
			// no effect.
			if (pstmt != null){
				pstmt.close();
			}
			if (pstmt2 != null){
				pstmt2.close();				
			}
			if (con != null) {					
				con.close();
			}
		}
	}
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal; null returns
	 * null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Walks the rows in order and groups consecutive rows by origDescription. The description on
	 * the first row of each group is copied onto the rest, so a rename typed there applies to the
	 * whole pattern. Example: rows with original description A and descriptions X, A, A become X,
	 * X, X, and a following B group starts again from its own first row.
	 */
	private void resetDescriptions(List matrix)  throws Exception{
				
		String origDesc = null;
		String desc = null;
		Iterator it = matrix.iterator();	
		
		while (it.hasNext()) {					
			DialRulesMatrix drm = (DialRulesMatrix)it.next();			
			if (origDesc == null) {
				origDesc = drm.getOrigDescription();
				desc = drm.getDescription();
			} else {
				if (!origDesc.equals(drm.getOrigDescription())){
					origDesc = drm.getOrigDescription();
					desc = drm.getDescription();
				} else {
					drm.setDescription(desc);
				}
			} 		
		}
		
	}
}
