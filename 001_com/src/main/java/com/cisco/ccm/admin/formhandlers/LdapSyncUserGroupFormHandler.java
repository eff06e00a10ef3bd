/*
 * Loads one user group for the LDAP sync user group page. The form is populated from the request's
 * "key" parameter while UserGroup is the primary table, and the primary table is then switched to
 * EndUser. After that, the group's name, distinguished name and status are read straight from
 * UserGroup using the pkid the form now holds.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LdapSyncUserGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * Form Handler to handle operations for LDAP Sync User Group Page  
 */ 

public class LdapSyncUserGroupFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(LdapSyncUserGroupFormHandler.class);

    public LdapSyncUserGroupFormHandler(LdapSyncUserGroupForm form)
    {
        super(form);
    }
    
    public void initDefaults() throws Exception
    {
        super.initDefaults();
        
        LdapSyncUserGroupForm form = (LdapSyncUserGroupForm)m_form;
    }
    
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception 
    {
        boolean retVal = false;
        
        LdapSyncUserGroupForm form = (LdapSyncUserGroupForm)baseForm;
        String pkid = request.getParameter("key");
        form.setPrimaryTableUserGroup();
        // The value returned by populate is the result of select. The direct query below does not
        // change it.
        retVal = form.populate(pkid);
        form.setPrimaryTableEndUser();
        CCMConnector con = new CCMConnector();
        
        String sql = "SELECT * from UserGroup where pkid=?";
        PreparedStatement ps = con.prepareStatement(sql);
        try
        {
            // Binds the pkid the form holds after populate, not the raw request parameter.
            ps.setString(1, form.getPkid());
            ResultSet rs = ps.executeQuery();
            // If several rows match, the last one wins. If none match, the group fields keep
            // whatever populate left in them. The status column is stored as the group type.
            while (rs.next()) 
            {                   
                String groupName = rs.getString("name");
                String distinguishedname = rs.getString("distinguishedname");
                String groupType = rs.getString("status");            
                
                form.setGroupName(groupName); 
                form.setDistinguishedname(distinguishedname);
                form.setGroupType(groupType);
                
            }
            // The result set is closed here; the connector closes the statement and connection below.
            rs.close();
        }
        finally
        {
            // The connector is closed even when the query throws, and the exception still
            // propagates.
            con.close();
        }
        return retVal;
    }
}
