/*
 * Renders the contents of one XML file from a configured directory as text, followed by an option
 * element that carries the file's last-modified date. doStartTag scans the directory for a `.xml`
 * entry whose name equals the search string, ignoring case, and hands that path to Xml2Text along
 * with three element-name lists. Both the found and the not-found outcomes append their options
 * through addOption, which reads the shared style and styleClass attributes. Exceptions are logged
 * and stored in request scope under the Struts exception key instead of propagating, and the body
 * is skipped in every case.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.Xml2Text;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * This tag generates the information in an xml document in a nicely formated list
 * 
 * Example usage:
 * 
 * <pre class="code">
 * <ccmi:xml2text directory="<%= CCMFileBean.OUTDIR %>"/>
 * </pre>
 * 
 * 
 */
public class CCMXML2TextTag extends BaseCCMTag {

    private static final Log LOG = LogFactory.getLog(CCMXML2TextTag.class);

    /**
     * When non-null, written as the class attribute of every option element that addOption
     * produces.
     */
    private String styleClass;
    /**
     * When non-null, written as the inline style attribute of every option element that addOption
     * produces.
     */
    private String style;
    private String directory;
    private String name;

    /**
     * doStartTag. <br>
     * 
     * @throws JspException
     */
    public final int doStartTag() throws JspException {
        String html = null;
        try {
            // If this is null, the loop below clears fileName for every entry, so the not-found
            // option is written.
            String searchString = buildSearchString();
            StringBuffer sb = new StringBuffer();

            // With no directory nothing is appended, and html is still null when it is written.
            if (directory != null) {
                LOG.debug("Seaching for File in directory :: " + directory);
                File upDir = new File(directory);
                if (upDir.exists()) {
                    // listFiles returns null when the path is not a directory or cannot be read;
                    // that case throws below and ends in the catch block.
                    File[] files = upDir.listFiles();
                    if (files != null) {
                        String fileName = null;
                        // fileName survives the loop only when a break occurs, because every entry
                        // that fails a test resets it to null. For example, with search string
                        // "Report.xml" and entries "b.txt" and "report.xml", the first entry is
                        // cleared and the second matches and breaks. The `.xml` suffix test is
                        // case-sensitive, so "report.XML" is never considered.
                        for (int ctr = 0; ctr < files.length; ctr++) {
                            fileName = files[ctr].getName();
                            if (fileName.endsWith(".xml")) {
                                LOG.debug("File Checking [" + ctr + "] :: " + fileName);
                                if (searchString != null) {
                                    if (searchString.equalsIgnoreCase(fileName)) {
                                        LOG.debug("Found matching filename :: " + fileName);
                                        break;
                                    } else {
                                        fileName = null;
                                    }
                                } else {
                                    fileName = null;
                                }
                            } else {
                                fileName = null;
                            }
                        }

                        if (fileName != null) {
                            LOG.debug("Path found :: " + directory + "/" + fileName);

                            // Used only for its modification time; Xml2Text receives the path
                            // string instead.
                            File file = new File(directory + "/" + fileName);

                            //build exclusions vector
                            Vector exclusions = new Vector();
                            exclusions.add("CiscoTranscodeReport");

                            //build foldsupress vector
                            Vector suppressedNames = new Vector();
                            suppressedNames.add("OutputFile");

                            //build forcedstarttag vector
                            Vector startTagOnly = new Vector();
                            startTagOnly.add("OutputFileList");

                            Xml2Text x2t = new Xml2Text(exclusions, suppressedNames, startTagOnly);

                            sb.append(x2t.print(directory + "/" + fileName));

                            //get date
                            Locale currentLocale = Locale.getDefault();
                            // The date is formatted in the server's default locale in MEDIUM
                            // style, not in the request's locale.
                            DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, currentLocale);
                            // File.lastModified returns 0 when the time cannot be read, which
                            // would format as the epoch date.
                            Date date = new Date(file.lastModified());

                            // The date option is appended after the converted XML text.
                            addOption(sb, dateFormatter.format(date), "Date", false);

                            html = sb.toString();
                        } else {
                            // The not-found case is marked with the option value "INVALID".
                            addOption(sb, "Filename was not found in specified directory [" + directory + "]", "INVALID", false);
                            html = sb.toString();
                        }

                    } else {
                        throw new FileNotFoundException();
                    }
                } else {
                    // A missing directory produces the same INVALID option as a directory with no
                    // matching file, but is logged at warn level.
                    LOG.warn("Directory Path does not exist :: " + directory);
                    addOption(sb, "Filename was not found in specified directory [" + directory + "]", "INVALID", false);
                    html = sb.toString();
                }
            }

            LOG.debug("Generated JSP code :: " + html);
            TagUtils.getInstance().write(pageContext, html);

        } catch (Exception e) {
            // Nothing is rethrown; the exception is left in request scope so later page processing
            // can find it.
            LOG.error("TAGLIB EXCEPTION:", e);

            if (pageContext != null) {
                pageContext.setAttribute(org.apache.struts.Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        }
        // The tag body is never evaluated, whatever happened above.
        return SKIP_BODY;
    }

    /**
     * Render a <code>&lt;option&gt;</code> element with the specified attributes, using the current value of the
     * specified bean property.
     * 
     * @param sb
     *            to output
     * @param text
     *            Text to be displayed to the user
     * @param value
     *            Value to be submitted if this option is selected
     * @param matched
     *            Was this <code>&lt;option&gt;</code> selected?
     */
    protected final void addOption(StringBuffer sb, String text, String value, boolean matched) {
        // If any one of sb, value or text is null, the call returns without appending anything.
        if (sb == null || value == null || text == null)
            return;

        // Value, style, class and text are appended verbatim without escaping. For example, text
        // "abc", value "Date", style null and styleClass "x" give `<OPTION VALUE="Date"
        // class="x">abc</OPTION>` followed by CRLF.
        sb.append("<OPTION VALUE=\"");
        sb.append(value);
        sb.append("\"");
        if (matched) {
            sb.append(" SELECTED=\"");
            sb.append("selected");
            sb.append("\"");
        }

        if (style != null) {
            sb.append(" style=\"");
            sb.append(style);
            sb.append("\"");
        }
        if (styleClass != null) {
            sb.append(" class=\"");
            sb.append(styleClass);
            sb.append("\"");
        }

        sb.append(">");
        sb.append(text);
        sb.append("</OPTION>\r\n");
    }

    /**
     * ------------------------------------------------------- Gettors/Settors
     * 
     * -------------------------------------------------------
     */

    /**
     * @return Returns the directory.
     */
    public final String getDirectory() {
        return directory;
    }

    /**
     * @param _directory
     *            The directory to set.
     */
    public final void setDirectory(String _directory) {
        this.directory = _directory;
    }

    /**
     * @return Returns the name.
     */
    public final String getName() {
        return name;
    }

    /**
     * @param _name
     *            The name to set.
     */
    public final void setName(String _name) {
        this.name = _name;
    }

    /**
     * @return Returns the styleClass.
     */
    public final String getStyleClass() {
        return styleClass;
    }

    /**
     * @param string
     *            The styleClass to set.
     */
    public final void setStyleClass(String string) {
        styleClass = string;
    }

    /**
     * @return Returns the style.
     */
    public final String getStyle() {
        return style;
    }

    /**
     * @param string
     *            The style to set.
     */
    public final void setStyle(String string) {
        style = string;
    }

}
