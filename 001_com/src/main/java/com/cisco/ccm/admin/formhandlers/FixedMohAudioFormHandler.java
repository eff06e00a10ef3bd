/*
 * Loads and saves the music-on-hold audio source stored in the MOHAudioSource row with source ID
 * 51. select reads that row into the form over a direct JDBC statement and turns the stored source
 * file into an enabled flag. update turns the flag back into a source file before building the
 * update SQL. delete clears the row's fields instead of removing the row.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.FixedMohAudioForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FixedMohAudioFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(FixedMohAudioFormHandler.class);

    /**
     * Public, static and not final, so any code can reassign it, and both select and update follow
     * the change.
     */
    public static String MOH_SOURCE_FILE = "/dev/dsp";

    /**
     * Constructor.
     *
     * @param _form the _form
     */
    public FixedMohAudioFormHandler(FixedMohAudioForm _form) {
        super(_form);
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.FormHandler#select
     * (javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    public final boolean select(HttpServletRequest _request, BaseItemForm _form, String _target) throws Exception {   	
        FixedMohAudioForm form = (FixedMohAudioForm)_form;

        // Set before the query, so the form carries source ID 51 even if no row is found. In that
        // case the other fields keep their old values and select still returns true.
        form.setSourceid("51");

        CCMConnector con = null;

        try {
            String sql = "SELECT * FROM MOHAudioSource WHERE SourceID = 51";

            LOG.debug("SQL FOR FL :: "+sql);

            con = new CCMConnector();
            Statement stmt = con.createStatement();
            ResultSet rs = null;
            rs = stmt.executeQuery(sql);

            if (rs.next()) {
                form.setPkid(rs.getString("pkid"));
                form.setSourceid(rs.getString("sourceid"));
                form.setName(rs.getString("name"));
                form.setSourcefile(rs.getString("sourcefile"));

                // we're storing fixed source file in db but display enabled/disabled depending on it
                if (MOH_SOURCE_FILE.equalsIgnoreCase(form.getSourcefile())) {
                    form.setEnabled("true");
                } else {
                    form.setEnabled("false");
                }

                form.setMulticast(rs.getBoolean("multicast") ? "true" : "false");

                form.setFkcustomannouncement_initial(rs.getString("fkcustomannouncement_initial"));
                form.setFkcustomannouncement_repeat(rs.getString("fkcustomannouncement_repeat"));

                // JDBC getLong returns 0 for SQL NULL, so a missing interval shows as "0".
                form.setRepeatinterval(Long.valueOf(rs.getLong("repeatinterval")).toString());

                form.setAlwaysplayinitialannouncement(rs.getBoolean("alwaysplayinitialannouncement") ? "true" : "false");

                form.setTkuserlocale_announcements(rs.getString("tkuserlocale_announcements"));
            }
            stmt.close();
        } catch (Exception e) {
            LOG.error("Error occurred while reading mohaudiosource from database.", e);
            throw e;
        } finally {
            con.close();
        }

        return true;
    }

    public final int delete() throws Exception {
        LOG.debug("Inside delete\nm_form.getPkid():" + m_form.getPkid() + "\ntable_name:" + table_name);
        // Resets the name, file, timestamps, flags and announcement links but keeps the row and
        // its source ID. The method returns whatever executeUpdate returns.
        String sql = "UPDATE " + m_form.getPrimaryTable()
            + " SET name='',sourcefile='',lowsourcefiledatetime=0,"
            + "multicast='f',repeat='f', highsourcefiledatetime=0, fkCustomAnnouncement_Initial=null, fkCustomAnnouncement_Repeat=null"
            + " where pkid='" + quoteLiteral(m_form.getPkid()) + "'";
        return executeUpdate(sql);
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
     *
     * @param _value the value to place in the literal
     * @return the value with single quotes doubled, or null if the value is null
     */
    private static String quoteLiteral(String _value) {
        // Example: a'b becomes a''b. A value without quotes comes back unchanged.
        return _value == null ? null : _value.replace("'", "''");
    }

    public final void update() throws Exception {
    	FixedMohAudioForm maf = (FixedMohAudioForm)m_form;

    	// inputMap must be filled before the removals below, and vf must point at the table before
    	// buildUpdateString runs.
    	inputMap = getInput(m_form);
    	vf.setTable(table_name);
    	
    	LOG.debug(inputMap.toString());
    	
    	// Kept out of the update: the flag is stored as the source file, and the source ID is
    	// fixed.
    	inputMap.remove("Description");
    	inputMap.remove("Enabled");
    	inputMap.remove("Sourceid");

        // Example: Enabled "TRUE" stores /dev/dsp. "false", null or anything else stores an empty
        // source file, which select later reads as disabled.
        if ("true".equalsIgnoreCase(maf.getEnabled())) {
            inputMap.put("Sourcefile", MOH_SOURCE_FILE);
        } else {
            inputMap.put("Sourcefile", "");
        }

        String sql = vf.buildUpdateString(inputMap, m_form.getUpdateIgnoreList());
        LOG.debug("MOH UPDATE SQL :: " + sql);
        executeUpdate(sql);
    }
}
