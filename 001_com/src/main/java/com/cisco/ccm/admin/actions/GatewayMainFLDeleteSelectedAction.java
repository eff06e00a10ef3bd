/*
 * Deletes the gateways selected on the find list through the inherited flow, then publishes the
 * find-list form as request attribute "gatewayFindListForm". For the audit trail, buildAudRecord
 * turns a deleted key into a message naming the record. It looks the key up first as an mgcp
 * domain name and then as a device name.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GatewayMainFLDeleteSelectedAction 
    extends GenericFLDeleteSelectedAction
    implements ModelDriven<GatewayFindListForm> {
    
    private static final Log LOG = LogFactory.getLog(GenericFLDeleteSelectedAction.class);

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////    
    // ModelDriven Implementation    
    GatewayFindListForm gatewayFindListForm = new GatewayFindListForm();
    
    public GatewayFindListForm getGatewayFindListForm() 
    {
        return gatewayFindListForm;
    }
    
    public void setGatewayFindListForm(GatewayFindListForm gatewayFindListForm) 
    {
        this.gatewayFindListForm = gatewayFindListForm;
    }
    
    @Override
    public GatewayFindListForm getModel() 
    {
        return gatewayFindListForm;
    }
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////    
    
    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        getServletRequest().setAttribute("gatewayFindListForm", gatewayFindListForm);

        return result;
      
    }
    

    @Override
    public String buildAudRecord(String pkid, GenericFindListForm form) throws Exception
    {
        String delItem = "";
        String audDetails = "";
        
        // Without display columns no lookup runs and the empty string is returned; the same result
        // comes back when neither table has a row for the key.
        if (form.getDispCols() != null)
        {
            try 
            {
                FastAccessLocal list = new FastAccessLocal();
            
                // escape quotes so the key cannot break out of the SQL literal
                String safePkid = String.valueOf(pkid).replace("'", "''");
                String sql  = "";
                // String.valueOf turns a null key into the text "null". The mgcp table is tried
                // first, and a match there ends the search with a message naming the mgcp record.
                sql = "SELECT domainname FROM mgcp  WHERE pkid = '" +  safePkid + "'";

                list.selectCustom(sql.toString());
                
                if (!list.isEOF()) 
                {
                
                    delItem = list.getCurrentItem().getStringVal("domainname");
                    audDetails = "record in table mgcp with key field domainname = " + delItem + " deleted";                
                }
                else
                {
                    // Reached only when mgcp has no row for the key; the same FastAccessLocal
                    // instance is reused for the device lookup.
                    sql = "SELECT name FROM device  WHERE pkid = '" +  safePkid + "'";
  
                    list.selectCustom(sql.toString());

                    if (!list.isEOF()) 
                    {
                    
                        delItem = list.getCurrentItem().getStringVal("name");
                        audDetails = "record in table Device with key field name = " + delItem + " deleted";                
                    }      
                }
                
            }
            catch (Exception e)
            {
                // Lookup failures are logged at debug level and then rethrown, so the caller
                // receives the original exception and no audit text.
                LOG.debug(e.getMessage());
                LOG.debug("failed while retrieving info from " + form.getPrimaryTable() + " for logging audit record in PilotFLDeleteSelectedAction");
                throw e;
            }
        }    
           
        return audDetails;

     }

}
