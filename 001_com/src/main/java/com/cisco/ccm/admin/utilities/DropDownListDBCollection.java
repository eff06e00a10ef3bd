package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.cusac.taglibs.beans.Option;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used to populate the data in drop down menus <code>DropDownListTag</code> and
 * <code> DropDownListCollectionTag</code> from the database.
 */
public class DropDownListDBCollection {

    private static final Log LOG = LogFactory.getLog( DropDownListDBCollection.class );

    /**
     * This method returns an <code>ArrayList</code> of <code>SelectOption</code>
     * @param sql String containing sql query to obtain information
     * @param keyFld String containing a key field name
     * @param labelFld String containing a label text field name
     * @return ArrayList containing data for the drop down menus
     */
    public static final ArrayList getOptList(String sql, String keyFld, String labelFld)
    throws Exception {

        ArrayList ls = new ArrayList();
        FastAccessLocal rpList = new FastAccessLocal();
        CCMConnector con = new CCMConnector();

        try {
            rpList.selectCustom(sql.toString(),con);
            GenericItemObj item = null;
            SelectOption rp = null;
            while (!rpList.isEOF()) {
                item = rpList.getCurrentItem();
                rp = new SelectOption();
                rp.setText(DbRelatedUtil.getColumnValueAsString(item, labelFld));
                rp.setVal(DbRelatedUtil.getColumnValueAsString(item,keyFld));
                ls.add(rp);
                rpList.moveNext();
            }
        } catch (Exception e){
            LOG.debug("Caught exception: " + e);
            // The exception is logged at debug level only, then thrown again unchanged, so callers
            // still handle it.
            throw e;
        } finally {
            con.close();
        }
        return ls;
    }

    /**
     * This method returns an <code>ArrayList</code> of search option details as per the
     * SQL query results
     * @param sql SQL query for obtaining search option details
     * @param valColName String containing the option value column name
     * @param textColName String containing the option text column name
     * @return ArrayList containing the list of search options
     * @throws Exception
     */
    public static ArrayList getSearchOptionList(String sql, String valColName,
                                                String textColName)
    throws Exception
    {
        FastAccessLocal list = new FastAccessLocal();
        ArrayList optList = new ArrayList();
        LOG.debug("SQL: "+sql.toString());
        list.selectCustom(sql);
        while(!list.isEOF()){
            Option opt = new Option();
            GenericItemObj item = list.getCurrentItem();
            opt.setValue(DbRelatedUtil.getColumnValueAsString(item,valColName));
            opt.setText(DbRelatedUtil.getColumnValueAsString(item,textColName));
            optList.add(opt);
            list.moveNext(); 
        }
        return optList;
    }
}
