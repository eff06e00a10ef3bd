package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkViewFileContentsForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action to view the contents of the file.
 * "Viewing specified in this action includes viewing data for the following kinds of files :
 * a)The user uploaded files
 * b)The format file
 * c)The sample files"
 */
public class BulkViewFileContentsAction extends BaseAction {
    /**
     * Global debug and logging instance
     */
    private final Log log = LogFactory.getLog(BulkLogFileAction.class);

    /**
     * @description The action overridden to direct control to the viewing data and based on the filetype.
     * @param mapping - The action mapping
     * @param form - The basic object that holds request form information.
     * @param request - The HTML request object
     * @param response - The HTML response object
     * @return ActionForward - the success forward.
     *
     */
    public synchronized ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The form is cast without a check, so this action must be mapped to a
        // BulkViewFileContentsForm.
        BulkViewFileContentsForm bvfcForm = (BulkViewFileContentsForm)form;
        // The fileName parameter carries a pkid for custom and format files but a plain file name
        // for sample files.
        String filePkid = request.getParameter("fileName");
        String fileType = request.getParameter("filetype");
        // An unknown or missing filetype loads nothing and still forwards to success with the form
        // left as it was.
        if(fileType != null && "customfile".equalsIgnoreCase(fileType)){
            viewCustomFileContents(bvfcForm,filePkid,request);
        }else if(fileType != null &&"samplefile".equalsIgnoreCase(fileType)){
            viewSampleFile(bvfcForm,filePkid,request);
        } else if(fileType != null &&"fileformat".equalsIgnoreCase(fileType)){
            viewFileFormat(bvfcForm,filePkid,request);
        }
        ActionForward forward = mapping.findForward("success");
        // Route control to success page.
        return (new ActionForward(forward.getPath()));
    }


    /**
     *
     * @param form - The basic object that holds request form information.
     * @param filePkid - The primary key of the file
     * @param request - The HTML request object
     * @throws java.lang.Exception of a generic kind
     *
     * @description This method views the import file uploaded by the CUCM user.
     * The name of the file and its location are fetched from the database using
     * the primary key (filePkid) and the file is read from that location. If the
     * file is not found in the location specified, an error is reported.
     *
     */
    protected void viewCustomFileContents(BulkViewFileContentsForm form,String filePkid,
            HttpServletRequest request) throws Exception{
        String fileLocation = null;
        CCMConnector con = null;
        BufferedReader in = null;
        try {
            StringBuilder sql = new StringBuilder("SELECT batfileinfo.name, typebatfunction.filelocation FROM batfileinfo ");
            sql.append("INNER JOIN typebatfunction ON tkbatfunction = typebatfunction.enum ");
            sql.append("WHERE pkid = '");
            // The pkid is placed in a quoted literal, so single quotes are doubled first; a null
            // pkid yields the text null inside the quotes.
            sql.append(escapeSql(filePkid));
            sql.append("'");
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(sql.toString());
            // Only the first matching row is used; with no row the location stays null and the
            // name is whatever the form already held.
            if (rs.next()) {
                form.setFilename(rs.getString("name"));
                fileLocation = rs.getString("filelocation");
            }
            rs.close();
            // The stored location may lack a trailing separator, so one is added before the file
            // name is appended.
            if (fileLocation != null && !fileLocation.endsWith(File.separator)) {
                fileLocation = fileLocation + File.separator;
            }
            // With a null location the path starts with the text null and the file is then
            // reported as not found.
            File dir = new File(fileLocation + form.getFilename());
            if (!dir.exists()){
                throw new FileNotFoundException();
            } else {
                in = new BufferedReader(new FileReader(dir));
                String line;
                StringBuffer tmp = new StringBuffer();
                while ( (line = in.readLine()) != null) {
                    // Angle brackets and spaces are escaped so the file text renders as literal
                    // text in the page, and each line ends with a break tag.
                    line = line.replaceAll("<","&lt;");
                    line = line.replaceAll(">","&gt;");
                    line = line.replaceAll(" ","&nbsp;");
                    tmp.append(line+"<br>");
                }
                form.setData(tmp.toString());
            }
        } catch (FileNotFoundException fnfe) {
            log.error(fnfe.getMessage());
            handleException(new Exception(fnfe), request, "error.retrieving.file");
        } catch (Exception e) {
            log.error(e.getMessage());
            handleException(e, request, "error.retrieve");
        } finally {
            // The connection is closed before the reader; a failure closing the reader propagates
            // out of the method.
            if (con != null) {
                con.close();
            }
            if (in !=null){
                in.close();
            }
        }
    }

    /**
     *
     * @param form - The basic object that holds request form information.
     * @param filePkid - The primary key of the file
     * @param request - The HTML request object
     *
     * @description This method views the format file specific to CUCM ie.,
     * represents the specification of the file to be imported. The filename
     * and data of the file are stored in the database(as opposed to a physical
     * location).
     *
     */
    protected void viewFileFormat(BulkViewFileContentsForm form,String filePkid,
            HttpServletRequest request){
        CCMConnector con = null;
        try {
            // Format files are read straight from the database, so no path handling or HTML
            // escaping is applied here.
            StringBuilder sql = new StringBuilder("SELECT name, data FROM batinputdata ");
            sql.append("WHERE pkid = '");
            sql.append(escapeSql(filePkid));
            sql.append("'");
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(sql.toString());
            // If no row matches, the form keeps its previous filename and data.
            if (rs.next()) {
                form.setFilename(rs.getString("name"));
                form.setData(rs.getString("data"));
            }
            rs.close();
        } catch (Exception e) {
            log.error(e.getMessage());
            handleException(e, request, "error.retrieve");
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     *
     * @param form - The basic object that holds request form information.
     * @param filename - The name of the sample file
     * @param request - The HTML request object
     * @throws java.lang.Exception of a generic kind
     *
     * @description This method achieves the viewing of the sample files.
     * These files are located in the WEB-INF/batsamplefiles folder of the web
     * application. The path of the file is constructed and, if the file exists,
     * its contents are made available for viewing on the UI.
     *
     */
    protected void viewSampleFile(BulkViewFileContentsForm form,String filename,HttpServletRequest request) throws Exception{
        BufferedReader in = null;
        form.setFilename(filename);
        // The path is built as catalina.home, webapps, the context path, then
        // WEB-INF/batsamplefiles.
        StringBuilder filepath = new StringBuilder(System.getProperty("catalina.home"));
        filepath.append(File.separator);
        filepath.append("webapps");
        filepath.append(request.getContextPath());
        filepath.append(File.separator);
        filepath.append("WEB-INF");
        filepath.append(File.separator);
        filepath.append("batsamplefiles");
        filepath.append(File.separator);
        // Only the last path component is used so the name cannot leave the sample folder.
        filepath.append(filename == null ? null : new File(filename).getName());
        try {
            File dir = new File(filepath.toString());
            // A missing sample file is silently ignored and the form data is left unchanged.
            if (dir.exists()){
                in = new BufferedReader(new FileReader(dir));
                String line;
                StringBuffer tmp = new StringBuffer();
                while ( (line = in.readLine()) != null) {
                    // Unlike custom files, sample lines are not HTML-escaped, only joined with
                    // break tags.
                    tmp.append(line+"<br>");
                }
                form.setData(tmp.toString());
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            handleException(e, request, "error.retrieve");
        } finally {
            if (in !=null){
                in.close();
            }
        }
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Null passes through unchanged, so callers get null rather than an empty string.
        return value == null ? null : value.replace("'", "''");
    }
}
