/*
 * Sends a bulk-processing log file to the browser as a simple HTML page, with one paragraph per
 * line. The file name comes from the request's name parameter and is read only when it is a bare
 * name. In that case the directory from the BPSLogFileLocation row of processconfig is put in
 * front of it. Other names and any failure produce a plain text message instead. The response
 * writer is flushed and closed before the success forward is returned.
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

public class BulkLogFileAction extends Action{
	private static final Log LOG =
		LogFactory.getLog(BulkLogFileAction.class);
	private static final String CONTENT_TYPE = "text/html";
	/**
	 * The first column of the first row this query returns is used as the directory prefix for the
	 * log file.
	 */
	private static final String SELECT_LOC = "SELECT paramvalue from processconfig where paramname = " +
	                                  "'BPSLogFileLocation'" ;
	 public synchronized ActionForward execute(ActionMapping mapping,
             ActionForm form,
             HttpServletRequest request,
             HttpServletResponse response)
			 throws Exception {

    	CMUIMessageResources messages = null;
    	messages = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
    	// The returned locale is discarded; the title below is looked up with the request's own
    	// locale.
    	getLocale( request );

		PrintWriter writer = null;
		//form buffered html
		html myhtml = null;
		head myhead = null;
		body mybody = null;
		title mytitle = null;
		p myp = null;
		//source file stream
		BufferedReader inBuffer = null;
		File myfile = null;
		String myline = "";


        response.setContentType(CONTENT_TYPE);
        String file = request.getParameter("name");
        writer = response.getWriter();
		// A missing name parameter leaves file null, so the indexOf test throws inside this block
		// and the catch writes the not-found message.
		try{
			//<html><head><title>Page Title</title></head>
			//<body><p>Some text.</p> <p>Some more text.</p> </body></html>
			//create html framework
			myhtml = new html();
			myhtml.setPrettyPrint(true);
			myhead = new head();
			mytitle = new title(messages.getMessage(request.getLocale(),
                                                    "bulkjob.section.jobresultsinfo"));
			mybody = new body();
			mybody.setPrettyPrint(true);
			//if the name is not a full directory name, then assume its local and
			//try to find it
			if (file.indexOf("/") == -1 && isPlainFileName(file)){
					//build query to get configuration parameter of log file location
				    FastAccess prlst = new FastAccess();
					GenericItemObj prObj = new GenericItemObj();
					String logLoc = "";
					prlst.selectCustom(SELECT_LOC);
					// With no matching processconfig row, logLoc stays empty and the bare name is
					// resolved against the process's working directory, as java.io.File does for
					// relative paths.
					if (!prlst.isEOF()){
						prObj = prlst.getCurrentItem();
						logLoc = prObj.getStringVal(0);
					}
					//create file stream
					myfile = new File(logLoc + file);
					inBuffer = new BufferedReader(new FileReader(myfile));
					myline = "";
					// Every line, including a blank one, becomes its own p element in the body.
					while ((myline = inBuffer.readLine()) != null) {
						//put each line in its own paragraph.
						myp = new p();
						myp.addElement(myline);
						mybody.addElement(myp);
					}
					//finish form and print it
					myhtml.addElement(myhead).addElement(mytitle).addElement(
							mybody);
					// addElement returns the html container itself, so head, title and body are
					// all added directly under html in that order.
					writer.print(myhtml.toString());
			}else{
				//full directory name was given so escape from that.
				writer.println("Log file can not be found at the Location specified");				
            }
		}
		catch(Exception e){
            if (LOG.isDebugEnabled()) {
                LOG.debug("caught exception while writing Log file. " + e);
            }
            writer.println("Log file can not be found on the Location specified");
        }
        finally{
            // Flushing before the reader and writer are closed commits whatever was printed,
            // whether the HTML page or the message.
            response.flushBuffer();
            if (inBuffer != null) {
                inBuffer.close();
            }
            writer.close();
        }
		// The page has already been written and the writer closed by this point; only the mapped
		// path is handed back.
		ActionForward forward = mapping.findForward("success");
		return new ActionForward(forward.getPath());
	}

	/**
	 * Accepts a name only if it is not "." or ".." and File.getName returns it unchanged. For
	 * example, "a.log" passes, while "x/a.log" fails because getName yields "a.log".
	 */
	private static boolean isPlainFileName(String name) {
		return !".".equals(name) && !"..".equals(name)
				&& new File(name).getName().equals(name);
	}

}
