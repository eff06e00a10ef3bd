/*
 * Manages resource priority namespaces together with the default namespace kept in
 * resourceprioritydefaultnamespace. select loads a namespace and marks whether it is the default.
 * insert and update save the namespace and then, when the form asks for it, replace the default
 * row. delete refuses the default namespace with an AdminException and otherwise removes only the
 * namespace row.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ResourcePriorityNamespaceForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourcePriorityNamespaceFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog( ResourcePriorityNamespaceFormHandler.class );

    public ResourcePriorityNamespaceFormHandler( ResourcePriorityNamespaceForm form ) {
        super( form );
    }

    /** Populates the form and marks whether this namespace is the default one. */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm,
            String mappingParam )
    throws Exception {
        boolean retVal = false;
        
        ResourcePriorityNamespaceForm form = (ResourcePriorityNamespaceForm) baseForm;

        String pkid = request.getParameter( "key" );
        retVal = form.populate( pkid );

        // Both stay at their initial values unless a default row names this key.
        String thedefault = "false";
        String fkresourceprioritynamespace = null;

        CCMConnector con = null;
        // A null key skips the query, so the form reads as not default.
        if (pkid != null) {        
            try {            
                con = new CCMConnector();
    
                String sql = "SELECT * from resourceprioritydefaultnamespace where fkresourceprioritynamespace = ?";
                LOG.debug("SQL :: " + sql );            
    
                PreparedStatement pstmt = con.prepareStatement( sql );
                pstmt.setString( 1, pkid );
                ResultSet rs = pstmt.executeQuery();            
    
                if (rs.next()) {
                    thedefault = "true";
                    // The row is filtered on this column, so the value equals pkid.
                    fkresourceprioritynamespace = rs.getString("fkresourceprioritynamespace");
                }
            } catch (Exception e) {
                // Errors are logged and rethrown, so select fails instead of returning a partial
                // form.
                LOG.error("Exception: " + e.getMessage());
                throw e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }

        form.setThedefault(thedefault);
        form.setFkresourceprioritynamespace(fkresourceprioritynamespace);

        return retVal;        
    }

    public void insert() throws Exception {
        // doDefault runs after the base save and reads the form's pkid.
        super.insert();
        doDefault();
    }

    public void update() throws Exception {
        super.update();
        doDefault();
    }


    /**
     * Makes this namespace the default one when the form asks for it.
     */
    protected void doDefault() throws Exception {        
        ResourcePriorityNamespaceForm form = (ResourcePriorityNamespaceForm) m_form;
        
        // thedefault must be non-null; a false flag leaves the current default row untouched.
        if (form.getThedefault().equalsIgnoreCase("true")) {

            CCMConnector con = null;        
            try {
                con = new CCMConnector();

                //Delete current default 
                String sql = "SELECT * FROM resourceprioritydefaultnamespace";
                LOG.debug("SQL :: " + sql );            
                ResultSet rs = con.executeQuery( sql );            

                // Every existing default row is removed before the insert, so the table then holds
                // only the new row.
                if (rs.next()) {
                    sql = "DELETE FROM resourceprioritydefaultnamespace";
                    LOG.debug("SQL :: " + sql );                   
                    con.executeUpdate( sql );
                }

                //Insert new default resourceprioritydefaultnamespace
                sql = "INSERT INTO resourceprioritydefaultnamespace (pkid, fkresourceprioritynamespace) VALUES (newid(),?)";
                LOG.debug("SQL :: " + sql );            
                PreparedStatement pstmt = con.prepareStatement( sql );
                pstmt.setString( 1, form.getPkid() );
                pstmt.executeUpdate();

            } catch (Exception e) {
                LOG.error("Exception: " + e.getMessage());
                throw e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }
    }


	/**
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete()
	 */
	public int delete() throws Exception {
        
        ResourcePriorityNamespaceForm form = (ResourcePriorityNamespaceForm) m_form;
        
        int rowsDeleted = 0;               
                
        // Deletion is allowed only when the flag is "false", in any case; any other value raises
        // the "resourcePriorityNamespace.default" message from the resource.System bundle.
        if(form.getThedefault().equalsIgnoreCase("false")){
            CCMConnector con = null;
            try {
                // Refreshes the inherited inputMap from the form before deleting.
                inputMap = getInput(m_form);

                con = new CCMConnector();
                // Deletes only from the form's primary table by pkid, without calling
                // super.delete, and returns the number of rows removed.
                String sql = "DELETE FROM " + m_form.getPrimaryTable() + " WHERE pkid = ?";
                LOG.debug("SQL :: " + sql );
                PreparedStatement pstmt = con.prepareStatement( sql );
                pstmt.setString( 1, m_form.getPkid() );
                rowsDeleted = pstmt.executeUpdate();

            } catch (Exception e) {
                LOG.error("Exception: " + e.getMessage());
                throw e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
 
		} else {
		    CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.System");
			throw new AdminException(messages.getMessage("resourcePriorityNamespace.default"));
		}

		return rowsDeleted;
	}    
    
    /**
     * Delegates to {@link #delete()}.
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm)
     */
    public int delete(HttpServletRequest request, BaseItemForm form) throws Exception {
        // The request and form arguments are ignored; the handler's own form decides what is
        // deleted.
        return this.delete();
    }    
}
