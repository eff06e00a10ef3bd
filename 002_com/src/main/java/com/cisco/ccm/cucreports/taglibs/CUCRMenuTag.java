package com.cisco.ccm.cucreports.taglibs;

import com.cisco.ccm.admin.taglibs.CCMMenuTag;
import com.cisco.ccm.admin.utilities.OnlineHelpLocale;

import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.li;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.ul;

/**
 * Renders the Reports menu bar and its Help submenu. Labels come from the bundle given by the
 * bundle attribute, or from "ReportsApplicationResources" when no bundle is set.
 */
public class CUCRMenuTag extends CCMMenuTag {

  /*
   * The reportTypeMenu values are used to build the report menu items; each
   * value is also the name of the action the item links to
   */
  private final String reportTypeMenu[] = { "systemReports" };

  private PageContext pageContext = null;

  private String altapplicationresources = null;

  private String bundle = null;

  private static Log LOG = LogFactory.getLog(CUCRMenuTag.class);

  // The locale information for the current request.
  private String myLocale = null;
  /** Application directory used to check for localized online help */
  private String applicationDirectory;

  public void doTag() throws JspException {
    pageContext = (PageContext) getJspContext();
    // Make sure we are getting the user's locale so we can pick up the
    // correct resources for menu labels and tool tips.
    Locale locale = pageContext.getRequest().getLocale();
    // The locale's toString form, e.g. "fr_FR", is embedded in the Help JavaScript links built
    // later.
    myLocale = locale.toString();
    // Fall back to en_US when no localized online help is available
    if (!"en_US".equals(myLocale)) {
      // If either help-directory check fails for this locale, the Help links use en_US. Menu
      // labels still use the request locale.
      if (!OnlineHelpLocale.getInstance().helpDirExists(locale)
          || !OnlineHelpLocale.getInstance().localeHelpDirectoryExists(locale, getApplicationDirectory())) {
        myLocale = "en_US";
      }
    }

    // Exceptions are not rethrown, so the page still renders without the menu.
    try {
      generateHtml(pageContext);
    } catch (Exception e) {
    }
  }

  /**
   * Get the page writer and render the menu to it
   * 
   * @param pageContext
   */
  private void generateHtml(PageContext pageContext) {
    // Get the output writer to write the HTML
    JspWriter out = pageContext.getOut();

    // Generate the new table for the Report Menu
    try {
      out.write(buildReportMenu());
    } catch (IOException e) {
    } // end try-catch block
  } // end generateHtml method

  /**
   * Build the HTML for the Reports menu
   * 
   * @return a String with HTML formatted to build a menu for Reports
   */
  private String buildReportMenu() {
    div divMenu = new div();
    td tdMenu = new td();
    tdMenu.addAttribute("class", "menubare-title");
    tdMenu.addAttribute("nowrap", "");
    tdMenu.addAttribute("width", "100%");

    ul ulMenu = new ul();
    ulMenu.addAttribute("id", "udm");
    ulMenu.addAttribute("class", "udm");
    ulMenu.addAttribute("style", "width: 100%");

    // If a label lookup throws here, tdMenu is only attached to divMenu at the last step. An early
    // failure therefore returns an empty div.
    try {
      for (int i = 0; i < reportTypeMenu.length; i++) {
        li reportType_li = new li();
        a reportType_a = new a();
        // Every item gets the same "systemreports.title" label. Only the href varies with the
        // array value, e.g. "systemReports" gives "systemReports.do".
        reportType_a.setTagText(getBM("systemreports.title"));
        reportType_a.addAttribute("href", reportTypeMenu[i] + ".do");
        reportType_li.addElement(reportType_a);
        ulMenu.addElement(reportType_li);
      }
      tdMenu.addElement(ulMenu);

      li liHelp = new li();
      // The Help HTML is set as tag text, so it is emitted as raw markup inside the li.
      liHelp.setTagText(buildHelpMenu().toString());
      ulMenu.addElement(liHelp);

      divMenu.addElement(tdMenu);
    } catch (Exception e) {

    } // end try-catch block
    return divMenu.toString();
  } // end buildReportMenu method

  /**
   * Creates the Help menu.
   * 
   * @return StringBuffer A StringBuffer containing the HTML that creates the
   *         Help menu.
   */
  private StringBuffer buildHelpMenu() throws Exception {

    // The sb StringBuffer will hold all the HTML for the menu
    StringBuffer sb = new StringBuffer();

    // Get the context path for the menu item href's below, as they must have
    // the context path.
    String path = ((HttpServletRequest) pageContext.getRequest()).getContextPath();

    sb.setLength(0);
    // Build the top level Help title in the Menu.
    sb.append("<h3><a id=\"helpButton\" class=\"navButton\" class=\"nohref\" ").append(" tabindex=\"2\"><span></span>")
        .append(getBM("menu.help")).append("</a></h3>\n");
    // Begin the list holding the Help Menu items.
    sb.append("<ul>\n");
    // Build the contents Link. This link will display the Contents
    // for the help system.
    sb.append("<li><a href=\"javascript:showOnlineReportHelpContents('" + myLocale + "')\"")
        .append(" tabindex=\"2\" ").append(">").append(getBM("menu.help.contents")).append("</a></li>\n");

    // "Help:This Page". This would be used to display the online help for
    // the current page.
    sb.append("<li><a href=\"javascript:showOnlineReportHelp('" + myLocale + "','')\" tabindex=\"2\" ").append(">")
        .append(getBM("menu.help.thispage")).append("</a></li>\n");
    // The "About" link points to the home page action.
    sb.append("<li><a href=\"").append(path).append("/").append("showHome.do").append("\" tabindex=\"2\" ")
        .append(">").append(getBM("menu.help.about")).append("</a></li>\n");
    sb.append("</ul>\n");
    // Return the StringBuffer that holds all the HTML for the Help menu
    return sb;
  } // End buildHelpMenu method

  /**
   * Gets the internationalized string for a menu label from the configured
   * bundle, or from the default Reports bundle.
   * 
   * @param _key
   *          The key in the ApplicationResources bundle for the internationalied
   *          string
   * @return The internationalized string
   */
  protected final String getBM(String _key) throws Exception {
    // An explicit bundle attribute wins. Otherwise the Reports default bundle is used.
    String defaultBundle = null;
    // Make sure to get the bundle passed in as a parameter or the default one.
    if (getBundle() != null) {
      defaultBundle = getBundle();
    } // end if we need the other bundle
    else {
      defaultBundle = "ReportsApplicationResources";
    } // end else use the default bundle
    return getBM(defaultBundle, _key);
  } // end getBM method

  /**
   * Gets the internationalized string for a menu label from the given bundle.
   * 
   * @param _resourceBundle
   * @param _key
   *          The key in the ApplicationResources bundle for the internationalied
   *          string
   * @return The internationalized string
   */
  protected final String getBM(String _resourceBundle, String _key) throws Exception {
    String theStr = null;
    try {
      // The "resource." prefixed bundle is tried first. ResourceBundle.getString also throws
      // MissingResourceException for an absent key, so a missing key retries with the bare bundle
      // name as well. A miss on the retry propagates to the caller.
      ResourceBundle rb = ResourceBundle.getBundle("resource." + _resourceBundle, pageContext.getRequest().getLocale());
      if (rb != null && _key != null)
        theStr = rb.getString(_key);
    } catch (MissingResourceException mre) {
      LOG.warn("Exception:: ", mre);
      ResourceBundle rb = ResourceBundle.getBundle(_resourceBundle, pageContext.getRequest().getLocale());
      if (rb != null && _key != null)
        theStr = rb.getString(_key);
    }
    // Null when _key is null.
    return theStr;

  } // getBM method

  public String getAltapplicationresources() {
    return altapplicationresources;
  }

  public String getBundle() {
    return bundle;
  }

  public void setBundle(String bundle) {
    this.bundle = bundle;
  }

  public String getApplicationDirectory() {
    return applicationDirectory;
  }

  public void setApplicationDirectory(String applicationDirectory) {
    this.applicationDirectory = applicationDirectory;
  }

}
