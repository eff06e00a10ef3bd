package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SIPNormalizationScriptForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.ValueFormatter;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Admin form handler for SIP normalization scripts. The script row is saved through
 * ValueFormatter, and the script body is kept as ordered rows in sipnormalizationscriptchunk.
 */
public class SIPNormalizationScriptFormHandler extends BaseFormHandler {

    private static final Log LOG =
        LogFactory.getLog(SIPNormalizationScriptFormHandler.class);

    /**
     * Only the parent directory of this path (catalina.home/temp) is used. Temp files are created
     * there with the same "scriptsave" prefix, and this exact file is never written.
     */
    private static final String TEMP_SCRIPT_NAME =
        System.getProperty("catalina.home") 
        + File.separator 
        + "temp" 
        + File.separator 
        + "scriptsave";

    public SIPNormalizationScriptFormHandler(SIPNormalizationScriptForm form) {
        super(form);
    }

    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
    throws Exception {
        SIPNormalizationScriptForm scriptForm = (SIPNormalizationScriptForm) baseForm;
        String pkid = request.getParameter("key");
        String importEdit = request.getParameter("import");
        // populate runs first, so the chunk text and the import session values set below take
        // precedence over what it loaded.
        boolean retVal = scriptForm.populate(pkid);

        scriptForm.setIsPub(checkIfPub());

        // An empty isstandard is normalised to "false". getIsstandard() must be non-null here,
        // because length() is called on it.
        if (scriptForm.getIsstandard().length() == 0){
            scriptForm.setIsstandard("false");
        }

        //if the pkid exists then get the script from sipnormalizationscriptchunk
        if (pkid != null && pkid.length() > 0 && importEdit == null) {
        	
            // Chunks are read only for an existing record that is not returning from an import
            // popup.
            scriptForm.setPkid(pkid);
            
            CCMConnector con = null;
            ResultSet rs = null;
        	StringBuffer sb = null;
        	        	
            try {
            	
            	con 			= new CCMConnector();            	            	
            	
                // Quotes in the pkid are doubled so it stays inside the SQL literal. ORDER BY
                // sequence reassembles the chunks in their stored order.
                String chunkSQL = "SELECT chunk FROM sipnormalizationscriptchunk WHERE fksipnormalizationscript='"
                    + scriptForm.getPkid().replace("'", "''") + "' ORDER BY sequence";
                
                sb = new StringBuffer();
                rs = con.executeQuery(chunkSQL);
                
                // With no chunk rows the script becomes the empty string.
                while ( rs.next() ) {
                    sb.append(rs.getString("chunk"));                    
                }//while                
                
                scriptForm.setScript(sb.toString());                
            }catch (Exception e) {
            	LOG.error("Error retrieving script chunks"); //NO I18N
            	// On failure, whatever chunks were read so far are kept on the form before the
            	// exception is rethrown.
            	if(sb != null) {
            		scriptForm.setScript(sb.toString());
            	}//if            	
                throw e;
            }finally{                
                if ( con != null ){
                	con.close( );                	
                }//if
                
                if ( rs != null ){
                	rs.close( );
                }//if
            }//finally
        }// if

        //check to see if we are coming from a popup with new values
        //who's session has timed out
        if (importEdit != null) {
            //get the HTTP Specific session
            HttpSession session = request.getSession(false);
            //if the session still exists
            if ( session != null && session.getAttribute("scriptForm") != null ){
                //cast it
                SIPNormalizationScriptForm scriptUploadForm = 
                    (SIPNormalizationScriptForm) session.getAttribute("scriptForm");
                //set the child form attributes for display
                //if the name is not null
                if (scriptUploadForm.getName() != null){
                    // Values from the import popup replace the loaded ones, but only when they are
                    // non-null. The attribute is removed afterwards so they apply once.
                    scriptForm.setName(scriptUploadForm.getName());
                }//if
                //if the description is not null
                if (scriptUploadForm.getDescription() != null){
                    scriptForm.setDescription(scriptUploadForm.getDescription());
                }//if
                //if the script is not null
                if (scriptUploadForm.getScript()!= null){
                    scriptForm.setScript(scriptUploadForm.getScript());
                }//if
                //remove the form from the session
                session.removeAttribute("scriptForm");
            }//if
        }//if
        return retVal;
    }//select

    //<editor-fold defaultstate="collapsed" desc="Update Methods">
    /**
     * Do update
     *
     * @exception Exception
     * @param isNew     Flag to be used in handling of insert if isNew = true
     *
     *
     */
    public final void doUpdate(boolean isNew) throws Exception {
        // Saves the script row first, then writes the body to a temp file and passes its path to
        // WriteSipNormalizationChunks, then deletes the file.
        SIPNormalizationScriptForm scriptForm = (SIPNormalizationScriptForm) m_form;
        ValueFormatter vf = new ValueFormatter();
        HashMap<String, String> formMap = new HashMap<String, String>();
        File scriptFile = null;
        BufferedWriter out = null;
        CCMConnector con = null;

        // The GUID is set before the map is built so the row and the chunk procedure receive the
        // same pkid.
        if (isNew) {scriptForm.setPkid(new RandomGUID(false).toString());}

        formMap.put("pkid", scriptForm.getPkid());
        formMap.put("name", scriptForm.getName());
        formMap.put("description", scriptForm.getDescription());

        //fields from Preferences page
        formMap.put("tksipscripterrorhandling_runtime",
            scriptForm.getTksipscripterrorhandling_runtime());
        formMap.put("tksipscripterrorhandling_resource",
            scriptForm.getTksipscripterrorhandling_resource());
        
        formMap.put("maxmemorythreshold",
            scriptForm.getMaxmemorythreshold());
        formMap.put("maxluainstructionsthreshold",
            scriptForm.getMaxluainstructionsthreshold());

        // isstandard is written as "f" only on insert; updates leave the stored value alone.
        if ( isNew ){formMap.put("isstandard","f");}

        vf.setTable("sipnormalizationscript");

        if (isNew) {
            // The row is committed by this call on its own, so a later failure in the chunk steps
            // does not undo it.
            executeUpdate( vf.buildInsertString(formMap) );
        } else {
            executeUpdate( vf.buildUpdateString(formMap) );
        }//done

        formMap.clear();

        try {
            //creates a temporary file. On a successful run this file
            //will be deleted. On an unsuccessful run this file will
            //assist in debugging.
            scriptFile = File.createTempFile("scriptsave", null,
                new File(TEMP_SCRIPT_NAME).getParentFile());
            out = new BufferedWriter(new FileWriter(scriptFile));

            // A null script leaves an empty file, so the procedure receives empty content.
            if (scriptForm.getScript() != null){
                out.write(scriptForm.getScript());
            }//if
        } catch ( FileNotFoundException fnne ) {
            LOG.error("File not found");
            throw fnne;
        } catch ( IOException ioe ){
            LOG.error("Error creating temporary script file");
            throw ioe;
        } finally {
            // The writer must be flushed and closed before the procedure reads the file.
            if ( out != null ){
                out.flush();
                out.close();
            }//if
        }//finally

        try{
            con    = new CCMConnector();

            // The procedure is given the file path rather than the script text, and only the pkid
            // has its quotes doubled.
            String writeChunks = "execute procedure WriteSipNormalizationChunks(" 
                + "'" + scriptFile.getPath() + "'," 
                + "'" + scriptForm.getPkid().replace("'", "''") + "')";

            con.execute(writeChunks);        	
        }catch(Exception e){        	
        	// The rethrow skips the delete step below, so the temp file is kept whenever the
        	// procedure fails.
        	LOG.error("execute procedure WriteSipNormalizationChunks failed. "); //NO I18N
            throw e;
        }finally{
        	if (con != null) {
        		con.close();        		
        	}            
        }//finally

        try {
            //delete the file
            if (scriptFile.exists()) {
                // A false result from delete() is ignored; only a SecurityException is logged and
                // rethrown.
                scriptFile.delete();
            }//if
        } catch ( SecurityException se ){
            LOG.error("Error deleting temporary script file");
            throw se;
        }//try
    }//doUpdate
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Insert">
    /**
     * Method to facilitate insert of form.
     *
     * @exception Exception if form insert fails
     */
    @Override
    public final void insert() throws Exception {
        doUpdate(true);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Update">
    /**
     * Method to facilitate update of form.
     *
     * @exception Exception if form update fails
     */
    @Override
    public final void update() throws Exception {
        doUpdate(false);
    }
    //</editor-fold>

    /**
     * Method used to see if this instance of AS is a publisher.
     * Check done by looking at the database.
     *
     * @return String "true" if this is a publisher or "false"
     * if it is not
     */
    private String checkIfPub(){
    	
        // Any preferences or other error leaves the result as "false".
        String isPub = "false";

        try{
        	
            Preferences prefs          = new Preferences(1, "dbl");
            String jdbcurl             = prefs.get("jdbcurl","NO_JDBCURL_PROVIDED");
            LOG.debug("JDBCURL :: " + jdbcurl);
            
            String jdbcurl2            = prefs.get("jdbcurl2","NO_JDBCURL2_PROVIDED");
            LOG.debug("JDBCURL2 :: " + jdbcurl2);
            
            // A node counts as publisher when jdbcurl equals jdbcurl2, ignoring case. If both are
            // missing, the two defaults differ, so the result is "false".
            if ( jdbcurl.equalsIgnoreCase(jdbcurl2) ) {
                isPub = "true";
                LOG.debug("jdbcurl = jdbcurl2!");
            }//if
            
        } catch (PreferencesException pfe) {
        	LOG.error(pfe.getMessage());        	
        } catch (Exception e) {
        	LOG.error(e.getMessage());
        }//catch

        return isPub;
    }//checkIfPub

}//SIPNormalizationScriptFormHandler
