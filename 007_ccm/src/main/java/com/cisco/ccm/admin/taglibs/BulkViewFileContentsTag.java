/*
 * Renders "view file" links next to a bulk upload form, with an optional script that defines the
 * JavaScript functions those links call. profilename chooses the output case-insensitively:
 * "customfile" gives a link to the selected file, "samplefile" gives a link to a fixed sample
 * file, "customfilewithsample" gives both, and "fileformat" gives a link to the selected file's
 * format. doTag only writes what createTagHTML returns. createTagHTML builds the links first, then
 * appends the script only when genFunctions is set. Any error is logged and stored under the
 * Struts exception key, and createTagHTML then returns null instead of markup.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class BulkViewFileContentsTag
    extends SimpleTagSupport 
{
    private static final int BUFFER_LENGTH = 2 * 64;
    private static final Log LOG = LogFactory
        .getLog(BulkViewFileContentsTag.class);

    private String form;
    /** Selects which links and functions are generated. */
    private String profilename;
    /** Name of the form field holding the selected file. */
    private String selectname;
    /** Dynamically specifying the sample file. */
    private String samplefile;
    /** Dynamically append the generated functions */
    private boolean genFunctions;

    public BulkViewFileContentsTag() 
    {
        super();
    }


    public final void doTag() throws JspException 
    {
        String script = null;
        PageContext pageContext = (PageContext)getJspContext();

        // createTagHTML is public, so the same markup can be built without writing it; it returns
        // null after an error.
        script = createTagHTML(pageContext);

        TagUtils.getInstance().write(pageContext,script);
    }

    public String createTagHTML(PageContext pageContext)
    {
        StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
        String script = null;
        // Link labels and the alert text come from the resource.BulkAdministration bundle in the
        // request locale.
        CMUIMessageResources msgR = CMUIMessageResources
                .getCMUIMessageResources("resource.BulkAdministration");

        try
        {

	        // alertstr is read before the profile checks, because both validate functions below
	        // embed it in alert().
	        String alertstr = msgR.getMessage(
	                        pageContext.getRequest().getLocale(),
	                        "bulkviewfiletag.alertstr" );

            // A null profilename makes this call throw, which ends in the catch and yields null;
            // "customfilewithsample" matches this block and the sample block, so its two links
            // appear in that order.
            if (getProfilename().equalsIgnoreCase("customfile")
                || getProfilename().equalsIgnoreCase("customfilewithsample")) 
            {
                String selname = this.getSelectname();
                String strViewFile = msgR.getMessage(
                        pageContext.getRequest().getLocale(),
                        "bulkviewfiletag.viewfile" );

                // Any exception thrown here discards the partial buffer, and the method returns
                // null.
                if (selname == null) {
                    throw new Exception("selectname must be set if using customFileRequired.");
                }

                // The field reference is passed unquoted, so the JavaScript function gets the
                // select element itself; for example, selname "fileName" gives
                // document.forms[0].fileName.
                String pathName = "document.forms[0]."+selname;

                sb.append("&nbsp;&nbsp;")

                    .append("<label for='VIEWFILECONTENT'>\n")
                    .append("<a href=\"javascript:viewSelectedFileContents(")
                    .append(pathName)
                    .append(")\">(")
                    .append(strViewFile)
                    .append(")</a>\n")

                    .append("</label>\n\n");
            }

            if (getProfilename().equalsIgnoreCase("samplefile")
            || getProfilename().equalsIgnoreCase("customfilewithsample")) 
            {
                String samplefilename = getSamplefile();
                String strViewSampleFile = msgR.getMessage(
                        pageContext.getRequest().getLocale(),
                        "bulkviewfiletag.viewsamplefile" );

                if (samplefilename == null) {
                    throw new Exception("samplefile must be set if using sampleFileRequired.");
                }

                // The sample file name goes inside single quotes and is passed as a string
                // literal, not as a field.
                sb.append("&nbsp;&nbsp;")

                    .append("<label for='VIEWSAMPLEFILECONTENT'>\n")
                    .append("<a href=\"javascript:fnViewSampleFile('")
                    .append(samplefilename)
                    .append("')\">(")
                    .append(strViewSampleFile)
                    .append(")</a>\n")

                    .append("</label>\n\n");
            }

            // An unknown profile matches no block, so the result is an empty string, or an empty
            // script element when genFunctions is set.
            if (getProfilename().equalsIgnoreCase("fileformat")) 
            {
                String selname = this.getSelectname();
                String strViewFileFormat = msgR.getMessage(
                        pageContext.getRequest().getLocale(),
                        "bulkviewfiletag.viewfileformat" );

                if (selname == null) {
                    throw new Exception("selectname must be set if using fileFormatRequired.");
                }

                String pathName = "document.forms[0]."+selname;

                sb.append("&nbsp;&nbsp;")

                    .append("<label for='VIEWFILEFORMAT'>\n")
                    .append("<a href=\"javascript:viewSelectedFileFormat(")
                    .append(pathName)
                    .append(")\">(")
                    .append(strViewFileFormat)
                    .append(")</a>\n")

                    .append("</label>\n\n");
            }

            if (this.isGenFunctions()) 
            {
                sb.append("<!-- ******* BEGIN OF GENERATED UTILITY LISTS ******* -->\n\n")
                    .append("<script language=\"JavaScript\" type=\"text/javascript\">\n")
                    .append("<!-- Begin \n");

                if (getProfilename().equalsIgnoreCase("customfile")
                    || getProfilename().equalsIgnoreCase("customfilewithsample")) 
                {

                    // In JavaScript, value == 0 is true for both "" and "0", so either counts as
                    // no selection and shows the alert.
                    sb.append("function validateFileSelected(pathname) {\n")
                        .append("     if (pathname.value == 0)\n")
                        .append("     {\n")
                        .append("          alert(\""+alertstr+"\");\n")
                        .append("          return false;\n")
                        .append(" \t  }\n")
                        .append("\t  return true;\n")
                        .append("}\n\n");

				// Opens bulkviewfilecontents.do with filetype=customfile and the selected value as
				// fileName, in a window named FileContentsWin.
				sb.append("function viewSelectedFileContents(pathname) {\n")
						.append("if (validateFileSelected(pathname))\n")
						.append("{\n")
						.append("window.open(\"bulkviewfilecontents.do?filetype=customfile&fileName=\"+pathname.value, \"FileContentsWin\", \"toolbar=no,height=510,width=510,menubar=no,scrollbars=yes,resizable=yes,location=no,status=yes,width=500,heigth=510,top=200,left=300\");\n")
				        .append("}\n")
                        .append("}\n\n");
                }
				if (getProfilename().equalsIgnoreCase("samplefile")
				 || getProfilename().equalsIgnoreCase("customfilewithsample")) 
                {
					// The same profiles already threw above when samplefile is null, so this only
					// repeats that precondition.
					if (getSamplefile() == null) {
						throw new Exception("samplefile must be set if using isSampleFileRequired.");
					}

					// These statements have no newlines between them and are separated only by
					// their semicolons; the function opens the sample file with
					// filetype=samplefile.
					sb.append("function fnViewSampleFile(samplefilename) {\n")
					.append("\t\tvar options = \"resizable=yes,height=510,width=510,status=yes,toolbar=no,menubar=no,location=no,scrollbars=yes,width=500,height=510,top=200,left=300\";")
					.append("\t\tvar strURLDetails = \"bulkviewfilecontents.do?filetype=samplefile&fileName=\"+samplefilename;")
					.append("\t\twindow.open(strURLDetails,\"SampleFileWin\", options);").append("}");

				}
                if (getProfilename().equalsIgnoreCase("fileformat")) 
                {

                    // Same check as validateFileSelected, under a separate name for the fileformat
                    // profile.
                    sb.append("function validateFormatSelected(pathname) {\n")
                        .append("     if (pathname.value == 0)\n")
                        .append("     {\n")
                        .append("          alert(\""+alertstr+"\");\n")
                        .append("          return false;\n")
                        .append(" \t  }\n")
                        .append("\t  return true;\n")
                        .append("}\n\n");

		    		// Opens the selected file with filetype=fileformat in a window named
		    		// FileFormatWin.
		    		sb.append("function viewSelectedFileFormat(pathname) {\n")
						.append("if (validateFormatSelected(pathname))\n")
						.append("{\n")
						.append("window.open(\"bulkviewfilecontents.do?filetype=fileformat&fileName=\"+pathname.value, \"FileFormatWin\", \"toolbar=no,height=510,width=510,menubar=no,scrollbars=yes,resizable=yes,location=no,status=yes,width=500,heigth=510,top=200,left=300\");\n")
				        .append("}\n")
                        .append("}\n\n");
                }

                sb.append("//End -->\n")
                    .append("</script>\n\n")
                    .append("<!-- ******* END  OF GENERATED UTILITY LISTS ******* -->\n"); 
            }

            script = sb.toString();
        }
        catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:",e);
	    // The message is also printed to standard output, in addition to the log entry.
	    System.out.println("Error 2 msg :"+e.getMessage());
            if (pageContext != null)
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e,
                PageContext.REQUEST_SCOPE);
        }
        // script stays null when anything above threw, since it is assigned only after the buffer
        // is complete.
        return script;
    }

    public String getForm()
    {
        return form;
    }

    public void setForm(String form)
    {
        this.form = form;
    }

    public String getProfilename()
    {
        return profilename;
    }

    public void setProfilename(String profilename)
    {
        this.profilename = profilename;
    }
    /**
     * @return Returns the genFunctions.
     */
    public boolean isGenFunctions() {
        return genFunctions;
    }
    /**
     * @param genFunctions The genFunctions to set.
     */
    public void setGenFunctions(boolean genFunctions) {
        this.genFunctions = genFunctions;
    }

    public String getSelectname() {
        return selectname;
    }

    public void setSelectname(String selectname) {
        this.selectname = selectname;
    }

	/**
	 * @return Returns the samplefile.
	 */
	public String getSamplefile() {
		return samplefile;
	}
	/**
	 * @param samplefile The samplefile to set.
	 */
	public void setSamplefile(String samplefile) {
		this.samplefile = samplefile;
	}

}
