/*
 * A JSP simple tag that writes links for viewing bulk files and, when asked, the JavaScript
 * functions those links call. doTag asks createTagHTML for the markup and writes it to the page.
 * The profile name picks which links and functions are built: custom file, sample file, both, or
 * file format. Each generated function posts a hidden form to bulkviewfilecontents.do into a named
 * popup window. A failure is stored as the request attribute GLOBALS_EXCEPTION_KEY rather than
 * thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkViewFileContentsTag extends SimpleTagSupport {

	/**
	 * Starting capacity of the output buffer. The buffer grows past this as needed, and one
	 * generated script block is far longer.
	 */
	private static final int BUFFER_LENGTH = 128;
	private String form;
	/**
	 * Compared case-insensitively with customfile, samplefile, customfilewithsample and
	 * fileformat. Any other value produces no links and no functions.
	 */
	private String profilename;
	/**
	 * Name of the select field in the page's first form. The custom-file and file-format links
	 * read the chosen file from it.
	 */
	private String selectname;
	/**
	 * File name passed as a literal argument to fnViewSampleFile in the sample-file link.
	 */
	private String samplefile;
	/**
	 * When true, the script block defining the functions the links call is added after the links.
	 * When false, only the links are written.
	 */
	private boolean genFunctions;
	private static final Log LOG = LogFactory.getLog(BulkViewFileContentsTag.class);

	/**
	 * Output goes to the page's JspWriter. Nothing is written when createTagHTML returns null.
	 */
	public final void doTag() throws JspException {
		PageContext pc = (PageContext) getJspContext();
		String script = createTagHTML(pc);

		try {
			// script is null when generation failed; the error is already stored on the page context
			if (script != null) {
				pc.getOut().write(script);
			}
		} catch (IOException exception) {
			// A write failure is stored in request scope under the same key that createTagHTML
			// uses for its own errors.
			pc.setAttribute("GLOBALS_EXCEPTION_KEY", exception, PageContext.REQUEST_SCOPE);
		}
	}

	/**
	 * Builds the links first and then the optional script, all in one buffer. It returns the
	 * markup, or null if any step throws. Example: profile "CustomFileWithSample", selectname
	 * "fileList" and samplefile "a.txt" give both links, one calling
	 * viewSelectedFileContents(document.forms[0].fileList) and one calling
	 * fnViewSampleFile('a.txt').
	 */
	public String createTagHTML(PageContext pc) {
		StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
		String script = null;

		// Link captions and the alert text are looked up in this bundle using the request's
		// locale.
		CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
		try {
			// This alert text is shown by both generated validators when nothing is selected.
			String alertstr = msgR.getMessage(pc.getRequest().getLocale(), "bulkviewfiletag.alertstr");

			// A null profilename throws NullPointerException here. The catch below then stores it,
			// and the method returns null.
			if (getProfilename().equalsIgnoreCase("customfile")
					|| getProfilename().equalsIgnoreCase("customfilewithsample")) {
				String selname = getSelectname();
				String strViewFile = msgR.getMessage(pc.getRequest().getLocale(), "bulkviewfiletag.viewfile");
				// The check comes after the caption lookup. Throwing drops everything built so
				// far, because the buffer is never turned into the result.
				if (selname == null) {
					throw new Exception("selectname must be set if using customFileRequired.");
				}
				// The link passes the select element itself, not its value, so the validator can
				// read the current choice when the link is clicked.
				String pathName = "document.forms[0]." + selname;
				sb.append("&nbsp;&nbsp;").append("<label for='VIEWFILECONTENT'>\n")
						.append("<a href=\"javascript:viewSelectedFileContents(").append(pathName).append(")\">(")
						.append(strViewFile).append(")</a>\n").append("</label>\n\n");
			}
			// customfilewithsample matches here as well as above, so that profile gets both links,
			// in that order.
			if (getProfilename().equalsIgnoreCase("samplefile")
					|| getProfilename().equalsIgnoreCase("customfilewithsample")) {
				String samplefilename = getSamplefile();
				String strViewSampleFile = msgR.getMessage(pc.getRequest().getLocale(),
						"bulkviewfiletag.viewsamplefile");
				if (samplefilename == null) {
					throw new Exception("samplefile must be set if using sampleFileRequired.");
				}
				sb.append("&nbsp;&nbsp;").append("<label for='VIEWSAMPLEFILECONTENT'>\n")
						.append("<a href=\"javascript:fnViewSampleFile('").append(samplefilename).append("')\">(")
						.append(strViewSampleFile).append(")</a>\n").append("</label>\n\n");
			}

			if (getProfilename().equalsIgnoreCase("fileformat")) {
				String selname = getSelectname();
				String strViewFileFormat = msgR.getMessage(pc.getRequest().getLocale(),
						"bulkviewfiletag.viewfileformat");
				if (selname == null) {
					throw new Exception("selectname must be set if using fileFormatRequired.");
				}
				String pathName = "document.forms[0]." + selname;
				sb.append("&nbsp;&nbsp;").append("<label for='VIEWFILEFORMAT'>\n")
						.append("<a href=\"javascript:viewSelectedFileFormat(").append(pathName).append(")\">(")
						.append(strViewFileFormat).append(")</a>\n").append("</label>\n\n");
			}

			// All function bodies go inside one script element, each guarded by the same profile
			// tests as the links.
			if (this.isGenFunctions()) {
				sb.append("<!-- ******* BEGIN OF GENERATED UTILITY LISTS ******* -->\n\n")
						.append("<script language=\"JavaScript\" type=\"text/javascript\">\n").append("<!-- Begin \n");

				if (getProfilename().equalsIgnoreCase("customfile")
						|| getProfilename().equalsIgnoreCase("customfilewithsample")) {
					// In JavaScript, == 0 is also true for an empty string, so an empty or "0"
					// option value counts as nothing selected.
					sb.append("function validateFileSelected(pathname) {\n")
							.append("     if (pathname.value == 0)\n").append("     {\n")
							.append("          alert(\"" + alertstr + "\");\n").append("          return false;\n")
							.append(" \t  }\n").append("\t  return true;\n").append("}\n\n");

					// The function builds a POST form with fileType=customfile and filename set to
					// the selected value. Opening the named window before submitting lets the size
					// options apply, and the submit then loads the response into that window by
					// name.
					sb.append("function viewSelectedFileContents(pathname) {\n")
							.append("if (validateFileSelected(pathname))\n").append("{\n")
							.append("var form = document.createElement(\"form\");\n")
							.append("form.setAttribute(\"method\", \"post\");\n")
							.append("form.setAttribute(\"action\", \"bulkviewfilecontents.do\");\n")
							.append("form.setAttribute(\"target\", \"customview\");\n")
							.append("var hiddenField1 = document.createElement(\"input\");\n")
							.append("hiddenField1.setAttribute(\"type\", \"hidden\");\n")
							.append("hiddenField1.setAttribute(\"name\", \"fileType\");\n")
							.append("hiddenField1.setAttribute(\"value\", \"customfile\");\n")
							.append("form.appendChild(hiddenField1);\n")
							.append("var hiddenField2 = document.createElement(\"input\");\n")
							.append("hiddenField2.setAttribute(\"type\", \"hidden\");\n")
							.append("hiddenField2.setAttribute(\"name\", \"filename\");\n")
							.append("hiddenField2.setAttribute(\"value\", pathname.value);\n")
							.append("form.appendChild(hiddenField2);\n")
							.append("document.body.appendChild(form);\n")
							.append("window.open(\"\", \"customview\", \"toolbar=no,height=510,width=510,menubar=no,scrollbars=yes,resizable=yes,location=no,status=yes,width=500,heigth=510,top=200,left=300\");\n")
							.append("form.submit();\n").append("}\n").append("}\n\n");
				}

				if (getProfilename().equalsIgnoreCase("samplefile")
						|| getProfilename().equalsIgnoreCase("customfilewithsample")) {
					// Sample-file generation also throws when samplefile is unset.
					if (getSamplefile() == null) {
						throw new Exception("samplefile must be set if using isSampleFileRequired.");
					}
					// The file name comes from the call argument, so no selection check is made.
					// The window is named sampleview, apart from the customview popup.
					sb.append("function fnViewSampleFile(samplefilename) {\n")
							.append("var form = document.createElement(\"form\");\n")
							.append("form.setAttribute(\"method\", \"post\");\n")
							.append("form.setAttribute(\"action\", \"bulkviewfilecontents.do\");\n")
							.append("form.setAttribute(\"target\", \"sampleview\");\n")
							.append("var hiddenField1 = document.createElement(\"input\");\n")
							.append("hiddenField1.setAttribute(\"type\", \"hidden\");\n")
							.append("hiddenField1.setAttribute(\"name\", \"fileType\");\n")
							.append("hiddenField1.setAttribute(\"value\", \"samplefile\");\n")
							.append("form.appendChild(hiddenField1);\n")
							.append("var hiddenField2 = document.createElement(\"input\");\n")
							.append("hiddenField2.setAttribute(\"type\", \"hidden\");\n")
							.append("hiddenField2.setAttribute(\"name\", \"filename\");\n")
							.append("hiddenField2.setAttribute(\"value\", samplefilename);\n")
							.append("form.appendChild(hiddenField2);\n")
							.append("document.body.appendChild(form);\n")
							.append("var options = \"resizable=yes,height=510,width=510,status=yes,toolbar=no,menubar=no,location=no,scrollbars=yes,width=500,height=510,top=200,left=300\";\n")
							.append("window.open(\"\",\"sampleview\", options);\n")
							.append("form.submit();\n").append("}");
				}

				if (getProfilename().equalsIgnoreCase("fileformat")) {
					sb.append("function validateFormatSelected(pathname) {\n")
							.append("     if (pathname.value == 0)\n").append("     {\n")
							.append("          alert(\"" + alertstr + "\");\n").append("          return false;\n")
							.append(" \t  }\n").append("\t  return true;\n").append("}\n\n");

					// Same form as the custom-file viewer, but with fileType=fileformat and the
					// fileformatview window.
					sb.append("function viewSelectedFileFormat(pathname) {\n")
							.append("if (validateFormatSelected(pathname))\n").append("{\n")
							.append("var form = document.createElement(\"form\");\n")
							.append("form.setAttribute(\"method\", \"post\");\n")
							.append("form.setAttribute(\"action\", \"bulkviewfilecontents.do\");\n")
							.append("form.setAttribute(\"target\", \"fileformatview\");\n")
							.append("var hiddenField1 = document.createElement(\"input\");\n")
							.append("hiddenField1.setAttribute(\"type\", \"hidden\");\n")
							.append("hiddenField1.setAttribute(\"name\", \"fileType\");\n")
							.append("hiddenField1.setAttribute(\"value\", \"fileformat\");\n")
							.append("form.appendChild(hiddenField1);\n")
							.append("var hiddenField2 = document.createElement(\"input\");\n")
							.append("hiddenField2.setAttribute(\"type\", \"hidden\");\n")
							.append("hiddenField2.setAttribute(\"name\", \"filename\");\n")
							.append("hiddenField2.setAttribute(\"value\", pathname.value);\n")
							.append("form.appendChild(hiddenField2);\n")
							.append("document.body.appendChild(form);\n")
							.append("window.open(\"\", \"fileformatview\", \"toolbar=no,height=510,width=510,menubar=no,scrollbars=yes,resizable=yes,location=no,status=yes,width=500,heigth=510,top=200,left=300\");\n")
							.append("form.submit();\n").append("}\n").append("}\n\n");
				}
				sb.append("//End -->\n").append("</script>\n\n")
						.append("<!-- ******* END  OF GENERATED UTILITY LISTS ******* -->\n");
			}
			// Reached only if every step succeeded, so a partly built buffer is never returned.
			script = sb.toString();
		} catch (Exception exception) {
			// Any exception is logged and, when a page context exists, saved in request scope. The
			// method then returns null.
			LOG.error("TAGLIB EXCEPTION:", exception);
			System.out.println("Error 2 msg :" + exception.getMessage());

			if (null != pc) {
				pc.setAttribute("GLOBALS_EXCEPTION_KEY", exception, PageContext.REQUEST_SCOPE);
			}
		}
		return script;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getProfilename() {
		return profilename;
	}

	/**
	 * Required before createTagHTML runs, because every branch calls equalsIgnoreCase on it.
	 */
	public void setProfilename(String profilename) {
		this.profilename = profilename;
	}

	public boolean isGenFunctions() {
		return genFunctions;
	}

	/**
	 * Should be true on a tag instance that shares a profile with the links, so the page defines
	 * the functions they call.
	 */
	public void setGenFunctions(boolean genFunctions) {
		this.genFunctions = genFunctions;
	}

	public String getSelectname() {
		return selectname;
	}

	/**
	 * Needed for the customfile, customfilewithsample and fileformat profiles, or generation
	 * fails.
	 */
	public void setSelectname(String selectname) {
		this.selectname = selectname;
	}

	public String getSamplefile() {
		return samplefile;
	}

	/**
	 * Needed for the samplefile and customfilewithsample profiles, or generation fails.
	 */
	public void setSamplefile(String samplefile) {
		this.samplefile = samplefile;
	}
}
