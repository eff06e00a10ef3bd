/*
 * After the parent select, checks whether any published DID pattern in this group contains an "X",
 * and records the answer in isanypatternnotalias as "true" or "false". A null or empty pkid
 * returns right after the parent select, skipping the query and leaving the flag unchanged. The
 * query uses a fresh connection, which is closed in the finally block. Any error is rethrown to
 * the caller.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ViPRPubDIDPatternGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViPRPubDIDPatternGroupFormHandler extends BaseFormHandler
{

    private static final Log LOG = LogFactory.getLog( ViPRPubDIDPatternGroupFormHandler.class );

    public ViPRPubDIDPatternGroupFormHandler(ViPRPubDIDPatternGroupForm form)
    {
        super(form);
    }

    /**
     * Override select to initialize isanypatternnotalias
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
    	retVal = super.select(request, baseForm, mappingParam);
    	
        ViPRPubDIDPatternGroupForm form = (ViPRPubDIDPatternGroupForm) baseForm;
    	
    	// The group pkid is the foreign key that selects the patterns belonging to this group.
    	String thePkid = form.getPkid();
    	
    	// make sure pkid exists
        if(thePkid==null || thePkid.length() <= 0)return retVal;
        
        CCMConnector con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        final String sql = "SELECT * FROM viprpublisheddidpattern " +
        		" WHERE pattern like '%X%' AND fkviprpublisheddidpatterngroup=?";
        try
        {
            con = new CCMConnector();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, thePkid);
            rs = stmt.executeQuery();
            // Only the existence of a first row matters. Example: a group holding "9XXX" and
            // "5551234" gives "true"; a group holding only "5551234" gives "false".
            if(rs.next()){
                //there exists at least one pattern with X
                form.setIsanypatternnotalias("true");
            }else{
                // there are no patterns with X
                form.setIsanypatternnotalias("false");
            }
            if (rs != null) rs.close();
        }
        catch (Exception e)
        {
           // The exception is rethrown as it is; the finally block still closes the connection.
           throw e;
        }
        finally
        {
            if (con != null) con.close();

        }
 
        return (retVal);
    }

}
