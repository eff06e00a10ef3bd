/*
 * Writes one row of the scratch table from an IpmaWizardForm, either inserting it or updating it.
 * doUpdate picks the SQL builder by its isNew flag, binds the form's values in the same order the
 * builder placed the placeholders, and runs the statement in its own transaction. The insert
 * builder and the insert binding both skip an empty or null name and a null content, so the two
 * must change together to keep the placeholder count matching.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.IpmaWizardForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IpmaWizardFormHandler extends BaseFormHandler {
	
	private static final Log LOG = LogFactory.getLog(IpmaWizardFormHandler.class);		
	
    public static final String TABLE_NAME = "scratch";	
	protected static final String ERROR_IPMAWIZARD_NOT_FOUND = "Ipma Invoke Status not found: ";
	    
    public IpmaWizardFormHandler(IpmaWizardForm form) {
        super(form);
    }
    
    /**
     * isNew true inserts a row keyed by the form's pkid; false overwrites name and content of the
     * row whose pkid matches the form's.
     */
    protected void doUpdate(boolean isNew) throws Exception {
    	String sqlIpmaWizard = "";
        if(isNew)
            sqlIpmaWizard = buildSQLForInsertIpmaWizard();
        else            
        	sqlIpmaWizard = buildSQLForUpdateIpmaWizard();
            
        CCMConnector con = new CCMConnector();
        PreparedStatement st = null;
        try {        
            con.beginTransaction();

            LOG.debug("creating statement");
            st = con.prepareStatement(sqlIpmaWizard);

            IpmaWizardForm form = (IpmaWizardForm)m_form;
            if(isNew) {
                // The index advances only for columns the insert builder added; for example, a
                // null name with non-null content binds content at index 2.
                int idx = 1;
                st.setString(idx++, form.getPkid());
                if( form.get_name() != null && form.get_name().length() != 0)
                    st.setString(idx++, form.get_name());
                if( form.get_content() != null)
                    st.setString(idx++, form.get_content());
            }
            else {
                // Binding order follows the UPDATE text: name, content, then the pkid of the WHERE
                // clause. Name and content are bound here even when null.
                st.setString(1, form.get_name());
                st.setString(2, form.get_content());
                st.setString(3, form.getPkid());
            }

            // execute the scratch table statement
            int rows = st.executeUpdate();
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            // A zero-row result is only logged; the transaction is still committed.
            if(rows == 0) {
                LOG.warn("update retuned zero. Item not found.");
            }
            else if(rows < 0) {
                LOG.warn("update retuned negative number, possible error occurred during update.");
            }
            LOG.debug("commit transaction.");
            con.commitTransaction();
        }//try
        catch(Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw e;
        }//catch
        finally {
            con.close();            
            st.close();
        }
    }
    
    private String buildSQLForInsertIpmaWizard() {
    	IpmaWizardForm form = (IpmaWizardForm)m_form;
        String sql = "";
        
        StringBuffer sb = new StringBuffer();
        sb.append("INSERT INTO ");
        sb.append(TABLE_NAME);
        sb.append(" (pkid");
        if( form.get_name() != null && form.get_name().length() != 0)
            sb.append(", name");
        if( form.get_content() != null)
            sb.append(", content");
        sb.append(") VALUES (?");            
        // The VALUES list repeats exactly the tests used for the column list, so each optional
        // column gets one placeholder.
        if( form.get_name() != null && form.get_name().length() != 0) {
            sb.append(",?");
        }
        if( form.get_content() != null) {
        	sb.append(",?");
        }
        sb.append(")");

        sql = sb.toString();
        LOG.debug("SQL statement: " + sql);
        return sql;
    }    

    private String buildSQLForUpdateIpmaWizard() {
    	IpmaWizardForm form = (IpmaWizardForm)m_form;
        String sql = "";
        StringBuffer sb = new StringBuffer();
        sb.append("UPDATE ");
        sb.append(TABLE_NAME);        
        sb.append(" SET ");
        sb.append("name=?");
        sb.append(", content=?");
        sb.append(" WHERE pkid=?");
        sql = sb.toString();
        LOG.debug("SQL statement: " + sql);
        return sql;
    }

}
