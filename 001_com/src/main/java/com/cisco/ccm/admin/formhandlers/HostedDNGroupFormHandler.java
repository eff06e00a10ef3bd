/*
 * Deletes a hosted DN group by first removing, in batches, the ccdhosteddn rows that point to it
 * and then calling the base delete for the group itself. Errors in the batch step are logged and
 * swallowed, so the base delete still runs when that step fails.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.HostedDNGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>This class is the formhandler for HostedDNGroupForm.</p>
 */
public class HostedDNGroupFormHandler extends BaseFormHandler
{
    private final static Log LOG = LogFactory.getLog(HostedDNGroupFormHandler.class);

    /**
     * The constructor passes the bean to the super class.
     * 
     * @param form The bean that is being managed by this class.
     */
    public HostedDNGroupFormHandler(HostedDNGroupForm form)
    {
        super(form);
    }
    
    public int delete() throws Exception
    {
         CCMConnector  con=null;
         PreparedStatement   stmtDel=null;
         ResultSet    rs=null;
          try{
            String sqlPatternSearch="select pkid from ccdhosteddn where fkccdhosteddngroup=?";
            con=new CCMConnector();
            PreparedStatement stmtSearch = con.prepareStatement(sqlPatternSearch);
            stmtSearch.setString(1, m_form.getPkid());
            rs=stmtSearch.executeQuery();
            String sqlDelete=null;
            while (rs.next())
            {
                // delete the hosted DNs in batches of up to 500
                ArrayList<String> pkids = new ArrayList<String>();
                pkids.add(rs.getString("pkid"));
                // Each batch takes the current row plus up to 499 more, one placeholder per pkid,
                // so a statement holds at most 500; for example 1203 rows give batches of 500, 500
                // and 203.
                sqlDelete= "delete from ccdhosteddn where pkid in (?";
                for (int j=0;j<499 && rs.next();j++)
                {
                     pkids.add(rs.getString("pkid"));
                     sqlDelete+=",?";
                }
                sqlDelete+=")";
                LOG.debug("sqlDelete*********"+sqlDelete);
                stmtDel= con.prepareStatement(sqlDelete);
                for (int k=0;k<pkids.size();k++)
                {
                     stmtDel.setString(k+1, pkids.get(k));
                }
                stmtDel.executeUpdate();
            }
        }
        catch (Exception e)
        {
            LOG.error( "An error on delete hosted dn pattern"+e);
        }
        finally
        {
            if(con!= null)
                con.close();
            if(stmtDel != null)
                stmtDel.close();
        }
        // The returned count comes only from the base delete; the hosted DN rows removed above are
        // not counted.
        return super.delete();
    }
}
