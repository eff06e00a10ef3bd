package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.vos.platform.api.element.PlatformFile;
import com.cisco.vos.platform.api.manager.PlatformFileManager;

import java.util.ArrayList;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This executes the find operation for a find list page.@see GenericFindlistAction. 
 */
public class TFTPFindListAction extends CMPlatformGenericFindListAction {

	
	private static final Log LOG = LogFactory.getLog(TFTPFindListAction.class);
	  
    /**
     *@see GenericFindListAction#find 
     */
    protected void find
        (GenericFindListForm _form,
         int _startAt,
         String[] _srchKeyList,
         String[] _srchLimitList,
         String[] _srchPatternList,
         int _maxCnt,
         int page,
         String _whereAndClause,
         String _sortColumn,
         boolean _sortAscend,
         String _orderKey,
         final HttpServletRequest _request,
         final int _rowsVisible)
        throws Exception {
        
        // The os.name check is a plain substring test, so any OS name containing "nt" takes the
        // built-in sample-data branch instead of the platform file manager.
        String osName = System.getProperty("os.name").toLowerCase();
        if ((osName.indexOf("nt") > -1) || (osName.indexOf("windows 2000") > -1) || (osName.indexOf("windows xp") > -1)) {
            // windows only
            LOG.debug("Windows OS detected"); 
            selectFormDataWindows(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, 
                    _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, 
                    _request, _rowsVisible);
        } else {
            // all other systems query the platform file manager
            selectFormData(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, 
                    _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, 
                    _request, _rowsVisible);
        }
    }
    
    /**
     *@see GenericFindListAction#selectFormData 
     */
    protected void selectFormData
        (GenericFindListForm _form,
         int _startAt,
         String[] _srchKeyList,
         String[] _srchLimitList,
         String[] _srchPatternList,
         final int _maxCnt,
         final int page,
         final String _whereAndClause,
         final String _sortColumn,
         final boolean _sortAscend,
         final String _orderKey,
         final HttpServletRequest _request,
         final int _rowsVisible)
        throws Exception {

        boolean sortByName = true;           // set order by (name or path)
        TreeSet sourceSet;                   // set object to hold unfiltered data
        int loopStart;                       // position of start in loop
        int loopMax;                         // maximum times to hit in loop
        Object[] responseData;               // results as an array
        PlatformFileManager manager;         // calling the remote object
        PlatformException platformException = null; // exception object for errors
        
        // Only the "directory" column switches to path ordering; any other or null column sorts by
        // file name.
        if (_sortColumn != null && _sortColumn.equalsIgnoreCase("directory")) 
            sortByName = false;

        ArrayList responseList = new ArrayList();
        
        // perform call
        manager = PlatformFileManager.getInstance();
 
        sourceSet = manager.getTftpFiles();

        // Errors are captured before releaseInstance so the manager is always released before the
        // exception is thrown.
        if (manager.hasErrors()) {
            platformException = new PlatformException(manager);
        }

        // release instance object
        manager.releaseInstance();

        // if there is an error set it
        if (platformException != null) {
            throw platformException;
        }

        // remove search entries
        for (int srchCtr = 0; srchCtr < _rowsVisible; srchCtr++) {
            // Each visible search row narrows the set again, so rows combine as AND; the three
            // search arrays must hold at least _rowsVisible entries.
            sourceSet = applyDataConstraint(sourceSet, _srchKeyList[srchCtr], 
                                  _srchLimitList[srchCtr], _srchPatternList[srchCtr],
                                  sortByName);
        }

        // setup the data constraints
        loopStart = _startAt - 1;
        loopMax = loopStart + _maxCnt;

        // assign the collection to the object
        responseData = sourceSet.toArray();
        if (_sortAscend) {    // ascending order sorting
            // Ascending paging copies indexes _startAt-1 up to _startAt-1+_maxCnt, clipped to the
            // array length; _startAt is 1-based.
            for (int loopctr = loopStart; loopctr < loopMax && loopctr < responseData.length; loopctr++) {
                addResponseData(responseList, (PlatformFile) responseData[loopctr]);
                }
            } else 
            {      // other order skipping
                // Descending order walks the array from the end: with 20 files, _startAt 1 and
                // _maxCnt 10, indexes 19 down to 10 are added.
                int loopctr = responseData.length - loopStart - 1;
                int maxctr  = loopStart;
                // maxctr starts at loopStart and counts up to loopMax, so at most _maxCnt rows are
                // returned; loopctr >= 0 stops early on a short last page.
                while (loopctr >= 0 && (maxctr < loopMax) ) 
                    {
                    addResponseData(responseList, (PlatformFile) responseData[loopctr]);
                    loopctr--;
                    maxctr++;
                    }
            }
        

        // Total length is the filtered count before paging, so the pager sees all matches, not
        // just this page.
        _form.setTotalLen(responseData.length);
        _form.setResult(responseList);        
    }
  
    /**
     * @param _form
     * @param _startAt
     * @param _srchKeyList
     * @param _srchLimitList
     * @param _srchPatternList
     * @param _maxCnt
     * @param page
     * @param _sortColumn
     * @param _sortAscend
     * @throws Exception
     */
    protected void selectFormDataWindows(
            GenericFindListForm _form,
            int _startAt, 
            String[] _srchKeyList, 
            String[] _srchLimitList, 
            String[] _srchPatternList, 
            final int _maxCnt, 
            final int page,
            final String _whereAndClause,
            final String _sortColumn,
            final boolean _sortAscend,
            final String _orderKey,
            final HttpServletRequest _request,
            final int _rowsVisible)
        throws Exception {

        boolean sortByName = true;           // set order by (name or path)
        TreeSet sourceSet;                   // set object to hold unfiltered data
        int loopStart;                       // position of start in loop
        int loopMax;                         // maximum times to hit in loop
        Object[] responseData;               // results as an array
        
        if (_sortColumn != null && _sortColumn.equalsIgnoreCase("directory")) 
            sortByName = false;

        ArrayList responseList = new ArrayList();

        // list of example data to give form a look
        String[] files = { "TypeSoftkey.csv", "TypeBogus.csv", "TypeStinker.csv", 
                            "Products",
                            "TypeTest.csv", "Type.csv", "TypeSandwich.csv",
                            "Array-sort.sh"};
        String[] dirs = { "dev/test", "dev/strike", "dev/products", "dev/settings", 
                          "opt/usr/local", "opt/sync", "opt/etc/bin", "etc"};

        // build a list of example data to view
        sourceSet = new TreeSet();
        // Sample data is every file in every directory, 8 x 8 = 64 entries before filtering.
        for (int dirctr = 0; dirctr < dirs.length; dirctr++) 
        {
            for (int ctr = 0; ctr < files.length; ctr++) 
            {   
                PlatformFile file = new PlatformFile(files[ctr], dirs[dirctr]);
                sourceSet.add(file);
            }
        }

        // remove search entries
        for (int srchCtr = 0; srchCtr < _rowsVisible; srchCtr++) {
            sourceSet = applyDataConstraint(sourceSet, _srchKeyList[srchCtr], 
                                  _srchLimitList[srchCtr], _srchPatternList[srchCtr],
                                  sortByName);
        }

        // setup the data constraints
        loopStart = _startAt - 1;
        loopMax = loopStart + _maxCnt;
        
        // assign the collection to the object
        responseData = sourceSet.toArray();
        
        if (_sortAscend) {    // ascending order sorting
            // Same paging rule as the platform branch: 1-based _startAt, at most _maxCnt rows.
            for (int loopctr = loopStart; loopctr < loopMax && loopctr < responseData.length; loopctr++) {
                addResponseData(responseList, (PlatformFile) responseData[loopctr]);
                }
            } else 
            {      // other order skipping
                // Descending page is taken from the array end, mirroring the platform branch.
                int loopctr = responseData.length - loopStart - 1;
                int maxctr  = loopStart;
                while (loopctr >= 0 && (maxctr < loopMax) ) 
                    {
                    addResponseData(responseList, (PlatformFile) responseData[loopctr]);
                    loopctr--;
                    maxctr++;
                    }
            }
    
    _form.setTotalLen(responseData.length);
    _form.setResult(responseList);
    }


    /**
     * Adds a display row (pkid, filename, directory) for the given file
     * to the list.
     * @param list the list of result rows
     * @param fileInfo the file to describe
     */
    public void addResponseData(ArrayList list, PlatformFile fileInfo) 
    {
    
        FindListDisplayCols row = new FindListDisplayCols();
        ColumnDef col;
        
        col = new ColumnDef();
        col.setColName("pkid");
        // pkid joins name and path with ";" so the same file name in two directories gives
        // distinct keys.
        col.setStringVal(fileInfo.getName() + ";" + fileInfo.getPath());
        row.setCol(col);
        
        col = new ColumnDef();
        col.setColName("filename");
        col.setStringVal(fileInfo.getName());
        row.setCol(col);
            
        col = new ColumnDef();
        col.setColName("directory");
        col.setStringVal(fileInfo.getPath());
        row.setCol(col);
            
        list.add(row);
        }
        

    /**
     * @param key
     * @param srchType
     * @param value
     * @param sortByName
     * @return
     */
    private TreeSet applyDataConstraint
        (TreeSet sourceSet, 
         String key, 
         String srchType, 
         String value, 
         boolean sortByName)
    {
        Object[] responseInfo;
        TreeSet  returnSet;
        String variable;

        LOG.debug("selecting data from the list where " + key + " " + srchType + " " + value);
        
        responseInfo = sourceSet.toArray();
        
        // fill variable with application specific columns
        returnSet = new TreeSet();
        // Each element's ordering is set before it goes into the new TreeSet, so the returned set
        // is sorted by name or path as requested.
        for (int loopctr = 0; loopctr < responseInfo.length; loopctr++) 
            {
            if (sortByName) 
                {
                ((PlatformFile) responseInfo[loopctr]).setOrderByName();
                } else 
                {
                ((PlatformFile) responseInfo[loopctr]).setOrderByPath();
                }
                
            
            // get the item to evaluate
            variable = null;
            // Any key other than "filename" filters on the path.
            if (key.equalsIgnoreCase("filename")) {
                variable = ((PlatformFile) responseInfo[loopctr]).getName();    
            } else {
                variable = ((PlatformFile) responseInfo[loopctr]).getPath();
            }
            
            // decide how to use the item
            if (srchType.equalsIgnoreCase("beginsWith")) 
            {
                if (variable.startsWith(value))
                { 
                    returnSet.add(responseInfo[loopctr]);
                }
            } else if (srchType.equalsIgnoreCase("contains")) 
            {
                if (variable.indexOf(value) >= 0) 
                { 
                    returnSet.add(responseInfo[loopctr]);
                }
            } else if (srchType.equalsIgnoreCase("endsWith")) 
            {
                if (variable.endsWith(value))
                { 
                    returnSet.add(responseInfo[loopctr]);
                }
            } else if (srchType.equalsIgnoreCase("isExactly")) 
            {
                if (variable.equals(value))
                { 
                    returnSet.add(responseInfo[loopctr]);
                }
            } else if (srchType.equalsIgnoreCase("isEmpty")) 
            {
                // isEmpty and isNotEmpty ignore the search value and test only the length of the
                // chosen field.
                if (variable.length() == 0)
                { 
                    returnSet.add(responseInfo[loopctr]);
                }
            } else if (srchType.equalsIgnoreCase("isNotEmpty")) 
            {
                if (variable.length() > 0)
                { 
                    returnSet.add(responseInfo[loopctr]);
                }
            }
            }

        return returnSet;
    }


}
