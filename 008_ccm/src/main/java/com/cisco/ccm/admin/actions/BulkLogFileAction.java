/*
 * Sends a stored log file back to the browser as an HTML page, with one paragraph per line of the
 * file. execute takes the "name" request parameter and accepts it only if it has no slash and
 * passes isSingleFileName. It then reads the log directory from processconfig through FastAccess
 * and opens that directory joined with the name. If the name is rejected or any step throws, a
 * one-line plain message is written instead. In every case the finally block flushes the response
 * and closes the reader and writer, and the path of the "success" forward is returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.head;
import org.apache.ecs.xhtml.html;
import org.apache.ecs.xhtml.p;
import org.apache.ecs.xhtml.title;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BulkLogFileAction extends Action {

    private static final Log LOG = LogFactory.getLog(BulkLogFileAction.class);
    private static final String CONTENT_TYPE = "text/html";

    /**
     * The first column of the first row is used as the directory prefix and joined to the file
     * name by plain concatenation, so the stored value needs a trailing separator: "logs/" +
     * "a.txt" gives "logs/a.txt".
     */
    private static final String SELECT_LOC  =      "SELECT paramvalue from processconfig where paramname = 'BPSLogFileLocation'";

    /**
     * Synchronized, so calls on the same action instance run one at a time.
     */
    public synchronized ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws Exception
    {
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
        this.getLocale(request);

        response.setContentType(CONTENT_TYPE);
        String fileName = request.getParameter("name");
        PrintWriter writer = response.getWriter();


        BufferedReader inBuffer = null;
        try {
        //Build the html page out
        html ht = new html();
        ht.setPrettyPrint(true);

        head hd = new head();
        title tl = new title(messages.getMessage(request.getLocale(), "bulkjob.section.jobresultsinfo"));

        body bd = new body();
        bd.setPrettyPrint(true);


        // Both checks must pass: "a/b.txt" fails the slash test and "..\x" fails the backslash
        // test inside isSingleFileName.
        if(fileName.indexOf("/") == -1 && isSingleFileName(fileName)) {

            FastAccess prlst = new FastAccess();
            GenericItemObj prObj = new GenericItemObj();
            // Stays empty when the query returns no row, so the name is then resolved against the
            // process working directory.
            String logLocation = ""; //get this from processconfig

            prlst.selectCustom(SELECT_LOC);
            if(!prlst.isEOF()) {
                prObj = prlst.getCurrentItem();
                logLocation = prObj.getStringVal(0);
            }

            File myFile = new File(logLocation + fileName);
            inBuffer = new BufferedReader(new FileReader(myFile));

            String myLine = "";
                    // Each line gets its own p element, so the file's line breaks survive HTML
                    // whitespace collapsing.
                    while((myLine= inBuffer.readLine()) != null) {
                        p myP = new p();
                        myP.addElement(myLine);
                        bd.addElement(myP);
                    }
                // The page is printed only after the whole file has been read, so a read failure
                // part way through sends just the error line, never a partial page.
                ht.addElement(hd).addElement(tl).addElement(bd);

                writer.print(ht.toString());
            }
        else {
                writer.println("Log file can not be found at the Location specified");
            }
    } catch(Exception e) {
        if(LOG.isDebugEnabled())
            LOG.debug("caught exception while writing Log file. " + e);
        writer.println("Log file can not be found on the Location specified");
    } finally {
        response.flushBuffer();
        // The reader is null when the name was rejected or the file could not be opened.
        if(inBuffer != null) {
            inBuffer.close();
        }
        writer.close();
    }
        ActionForward myForward = mapping.findForward("success");
        return( new ActionForward(myForward.getPath()) );
    }

    /**
     * Rejects ".", "..", any backslash, the platform separator, and any name whose last path
     * component under File differs from the whole name; "job1.log" passes.
     */
    private static boolean isSingleFileName(String name) {
        return !".".equals(name) && !"..".equals(name)
                && name.indexOf('\\') == -1
                && name.indexOf(File.separatorChar) == -1
                && new File(name).getName().equals(name);
    }
}
