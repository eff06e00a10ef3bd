/*
 * Brings the tapsuserlocale table in line with the user's locale choices. insert first reads the
 * distinct locales already stored. It then queues an INSERT for each selected locale not yet
 * present and a DELETE for each deselected one, and runs the whole list in one executeUpdate call.
 * The selected and deselected lists arrive from the form as '#'-separated strings. select reads
 * the request's "key" parameter, and show reports whether the primary table holds that pkid.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKtapsuserlocaleForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKtapsuserlocaleFormHandler extends BaseFormHandler {
    
    private static final Log LOG = 
        LogFactory.getLog(BULKtapsuserlocaleFormHandler.class);

    public static final String TABLE_NAME = "batjob";

    /**
     * The Constructor.
     *
     * @param form the form handled
     */
    public BULKtapsuserlocaleFormHandler(BULKtapsuserlocaleForm form) {
        super(form);
    }

    public boolean select(HttpServletRequest request, 
                          BaseItemForm     baseForm, 
                          String           mappingParam) throws Exception {

        boolean retVal = false;
        BULKtapsuserlocaleForm form = (BULKtapsuserlocaleForm) baseForm;
        String pkid = request.getParameter("key");

        retVal = this.show(pkid, form);
        return retVal;
    }

    private boolean show(String pkid, BULKtapsuserlocaleForm form) throws Exception {
        try {
            
            // The retrieved ItemObj is dropped; only whether a row was found is returned.
            ItemObj rp = new ItemObj(form.getPrimaryTable());
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }
            if ( !rp.retrieve("pkid", pkid) ) {
                return false;
            }
            return true;
        } catch (Exception e) {
            
            if (LOG.isDebugEnabled())
                LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);
            throw e;
            
        }

        
        
    }

    public void insert() throws Exception {
        CCMConnector               con = new CCMConnector();
        Statement                  stmtCheck = null;
        ResultSet                  rs = null;
        try {     
            
            
            // The read of existing locales runs in its own transaction, which is committed before
            // any change is queued.
            con.beginTransaction ();
            stmtCheck = con.createStatement ();
            String temp="";

            String sqlselect = "SELECT distinct tkuserlocale from tapsuserlocale";

            rs = stmtCheck.executeQuery ( sqlselect );
            while ( rs.next () ){
                // Builds a comma-joined list; for stored locales 1 and 3 this gives "1,3,".
                temp=temp+rs.getString("tkuserlocale")+",";
            }

            if (!(temp.equals(""))) temp=temp.substring(0,temp.length() );
            

            con.commitTransaction ();
            BULKtapsuserlocaleForm form =
            (BULKtapsuserlocaleForm) m_form;
            
            ArrayList l = new ArrayList();
                    

        String strUserLocales = form.getUserlocalesselected();
		String strUsrLocales = form.getUserlocalesdeselected();
        
        // Element 0 of each split, the text before the first '#', is skipped because the loops
        // start at 1: "#1#5" splits into "", "1" and "5", and only 1 and 5 are handled.
        String[] strArrLocales = strUserLocales.split("#");
        String[] strLocales   = strUsrLocales.split("#");
        // String.split drops trailing empty pieces, so "1,3," yields just 1 and 3.
        String[] tmpArr = temp.split(",");
        

        String sql              = null;
		String sqlquery         = null;
        boolean flag            = false;
       
        for(int i=1;i<strArrLocales.length;i++){
        	
        	for(int z=0;z<tmpArr.length;z++){
        		// Matching ignores case, and flag stays true once any stored locale matches.
        		if(tmpArr[z].equalsIgnoreCase(strArrLocales[i])){
        			flag=true;
        		}
        	}
        	// Only locales not already stored get an INSERT, with a new GUID as pkid and quotes
        	// doubled in the value.
        	if(!flag) {
            sql = "INSERT INTO tapsuserlocale VALUES ('" + new RandomGUID(false).toString() + "','" + strArrLocales[i].replace("'", "''") + "')";
            
            l.add(sql);

        	}
          // flag is reset so each selected locale is checked on its own.
          flag=false;
        
        }

        // Every deselected locale gets a DELETE whether or not it is stored; all inserts come
        // ahead of the deletes in the list.
        for(int j=1;j<strLocales.length;j++){
             
                sqlquery = "DELETE FROM tapsuserlocale where tkuserlocale ='" + strLocales[j].replace("'", "''")+"'";
                l.add(sqlquery);

		   
        
        }
            
            
            int rows = executeUpdate(l);
            
            LOG.debug("Number of rows affected is: " + rows);
            
        } catch (Exception e) {
            
            LOG.error(e);
            throw e;
        } finally {
        	// The result set and the connection are closed on every path.
        	if(rs != null){ rs.close(); }
        	if (con != null) { con.close();	}
        }

    }

}
