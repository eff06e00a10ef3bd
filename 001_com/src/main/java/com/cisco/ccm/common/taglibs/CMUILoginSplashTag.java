/*
 * Builds a login splash page as one HTML string from ECS xhtml elements and writes it to the JSP
 * output. A header table holds the product name, an optional version, licensing and hardware line,
 * an optional login form and a product image. A second table holds the last-login time, the
 * failed-attempt count and a warning text that a platform logon-message file can extend. The JSP
 * sets attributes through the setters, doStartTag builds and writes the markup, and doEndTag calls
 * reset. Exceptions are not thrown: they are stored in request scope under Globals.EXCEPTION_KEY
 * and logged at debug level.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.platform.realm.Principal;
import com.cisco.vos.platform.api.element.Disk;
import com.cisco.vos.platform.api.element.Processor;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.PlatformFileManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;

public class CMUILoginSplashTag extends CMUIBaseTag
{
  private static final Log LOG = LogFactory.getLog(CMUILoginSplashTag.class);
  /**
   * Message key looked up in msgRSpecific, unescaped, for the product-name cell.
   */
  private String productNameKey = null;
  /**
   * Message key for the version label; the version line appears only when both this and version
   * are non-null.
   */
  private String versionKey = null;
  /**
   * Displayed version text; doStartTag may extend it for one rendering and restores it in its
   * finally block.
   */
  private String version = null;

  /**
   * Together with passwordProperty this picks the layout: both non-null renders the login form,
   * and both null renders the version, hardware and last-login rows. If only one is set, neither
   * is rendered.
   */
  private String userProperty = null;
  private String passwordProperty = null;
  /**
   * Image path under webapp; doStartTag calls startsWith on it, so it must be set.
   */
  private String imagePath = null;
  /**
   * Only checked against null, as a switch for the last-login rows.
   */
  private String loginInfo = null;
  /**
   * Only checked against null; a non-null value makes doStartTag read the platform logon-message
   * file.
   */
  private String customLogonMsg = null;
  /**
   * Appended straight after the version with no separator.
   */
  private String licensingWarning = null;
  private String unrestrictedKey = null;
  /**
   * Appended after a non-breaking space, and only when it is non-empty.
   */
  private String bridgeUpgrade = null;
  /**
   * Only checked against null, as a switch for the hardware line.
   */
  private String hardwareInfo = null;

  @Override
  public int doStartTag() throws JspException
  {
    // Opened only when customLogonMsg is set; the finally block closes it.
    BufferedReader in = null;
    // Kept so that the finally block can undo the unrestricted suffix; otherwise a reused tag
    // instance would append the suffix again on every page.
    String baseVersion = version;
    try
    {
      String cryptoWarn, html;
      // Runs before pageDir, webapp and the message resources below are read.
      initTag();
      // Swapped for right-to-left pages so padding and alignment mirror; with pageDir "rtl", td31
      // gets "padding-right:18px".
      String virtualLeft = "left";
      String virtualRight = "right";
      if( "rtl".equalsIgnoreCase(pageDir) )
      {
        virtualLeft = "right";
        virtualRight = "left";
      }

      // The adjusted webapp becomes the prefix of the image URL built further down.
      if( webapp.startsWith("cuadmin/cuadmin"))
      {
        webapp = "/cuadmin";
      }
      // For example, version "8.0" on an active unrestricted build becomes "8.0&nbsp;" followed by
      // the localized unrestrictedKey text.
      if (getUnrestrictedKey()!=null && BuildType.isActiveUnrestricted() && version!=null)
      {
          setVersion(version+"&nbsp;"+msgRMain.getMessage(pageContext.getRequest().getLocale(), getUnrestrictedKey()));
      }


      // <----------------------------------------BUILD the HEADER AND PRODUCT INFO TABLE------------------------------------------------->

      // BEGIN THE TABLE
      table tab1 = new table();
      tab1.setStyle("cuesLoginTable");
      tab1.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.login.summary"));
      tab1.setWidth("100%");
      tab1.setBorder(0);
      tab1.setCellPadding(0);
      tab1.setCellSpacing(0);

      // TOP ROW (JUST WHITE SPACING FOR NOW)
      tr tr1 = new tr();
      tr1.setStyle("font-size:1px;background-color:#ffffff");

      // NEXT ROW CONTAINING PRODUCT AND VERSION INFO
      tr tr3 = new tr();
      tr3.setStyle("background-color:#2F6681");

      // CELL CONTAINING THE PRODUCT NAME
      td td31 =  new td();
      // Pads the leading edge of the product cell, which is the left edge, or the right edge for
      // rtl pages.
      td31.setStyle("padding-" + virtualLeft + ":18px;vertical-align:middle");
      div div311 = new div();
      div311.setClass("cuesLoginProductName");
      div311.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), productNameKey));
      br mybr = new br();
      td31.addElement(div311).addElement(mybr);

      // IF THIS IS A PUBLIC LOGON PAGE DON'T SHOW THE VERSION INFO
      if(userProperty == null && passwordProperty == null)
      {
        if (versionKey!=null && version!=null)
        {
          // CELL CONTAINING THE VERSION NUMBER
          div div312 = new div();
          div312.setClass("cuesLoginVersionInfo");

          // The four branches differ only in the suffix; for example, licensingWarning "W" with an
          // empty bridgeUpgrade gives label + "&nbsp;8.0W".
          if(licensingWarning!=null)
          {
            if(bridgeUpgrade !=null && bridgeUpgrade.length() > 0)
            {
              div312.setTagText(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), versionKey)+"&nbsp;"+version+licensingWarning+"&nbsp;"+bridgeUpgrade);
            }
            else
            {
              div312.setTagText(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), versionKey)+"&nbsp;"+version+licensingWarning);
            }
          }
          else
          {
            if(bridgeUpgrade !=null && bridgeUpgrade.length() > 0)
            {
              div312.setTagText(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), versionKey)+"&nbsp;"+version+"&nbsp;"+bridgeUpgrade);
            }
            else
            {
              div312.setTagText(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), versionKey)+"&nbsp;"+version);
            }
          }

          td31.addElement(div312).addElement(mybr);

          // CELL CONTAINING HARDWARE INFOMATION
          if (getHardwareInfo()!=null)
          {
              // The instance is handed back through releaseInstance once the hardware checks
              // finish.
              HardwareManager manager = HardwareManager.getInstance();
              StringBuffer hwInfo = new StringBuffer("");

              //Virtual Machine
              if(manager.getHardwareModel().isVirtualMachine())
              {
                  div div315 = new div();
                  div315.setClass("cuesLoginVersionInfo");
                  ArrayList ProcessorAttributes = manager.getProcessorAttributes();
                  // Only the first processor entry is used; an empty list makes get(0) throw,
                  // control goes to the catch below, and no HTML is written.
                  Processor procInfo = (Processor)ProcessorAttributes.get(0);

                  int totaldisk=0;
                  Disk diskInfo;
                  StringBuffer disks = new StringBuffer("");
                  ArrayList diskList = manager.getDisks();
                  // A null disk list leaves the disk text empty, and totaldisk stays 0.
                  if (diskList!=null)
                  {
                      totaldisk=diskList.size();
                      for (int i = 0; i <totaldisk; i++){
                          diskInfo = (Disk)diskList.get(i);
                          // Each disk adds text such as "Disk&nbsp;1:&nbsp;40Gbytes,&nbsp;", using
                          // the localized disk label.
                          disks.append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "hardware.disk")).append("&nbsp;" + diskInfo.getNumber() + ":&nbsp;");
                          disks.append(diskInfo.getSize()+"Gbytes"+","+"&nbsp;");
                      }
                  }
                 // The result reads like " <BR> VM:&nbsp;2&nbsp;CPUs" + type + ",&nbsp;" + disk
                 // text + "4096Mbytes&nbsp;Memory", with the processor type placed directly after
                 // the CPU label.
                 hwInfo.append(" <BR> "+msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "hardware.vmware")).append(":");
                 hwInfo.append("&nbsp;"+String.valueOf(procInfo.getTotalCpus())).append("&nbsp;"+msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "hardware.cpus"));
                 hwInfo.append(new StringBuffer(procInfo.getType()+","));
                 hwInfo.append("&nbsp;"+disks.toString());
                 hwInfo.append(String.valueOf(manager.getMemoryAttributes().getTotal())+"Mbytes").append("&nbsp;"+msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "hardware.memory"));

                 div315.setTagText(hwInfo.toString());
                 td31.addElement(div315).addElement(mybr);
               }

              // Hardware errors are only logged and do not change the output.
              if(manager.hasErrors())
              {
                  LOG.debug("HardwareManager has Error(s)  -- check platform api logs");
              }
              manager.releaseInstance();
          }
        }
      }

      // ADD THE PRODUCT NAME AND VERSION INFO CELLS TO THE TABLE
      tr3.addElement(td31);


      // CELL CONTAINING THE LOGIN FIELDS
      td td32 =  new td();
      td32.setAlign(virtualRight);
      td32.setStyle("padding-" + virtualLeft + ":64px;padding-" + virtualRight + ":18px;padding-top:18px;padding-bottom:18px;");

      table tab2 = new table();
      tab2.setStyle("cuesLoginTable");
      tab2.setStyle("background-color:#2F6681;");

      tab2.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.loginfields.summary"));
      // When the login-field properties are not both set, tab2 is returned with no rows.
      tab2 = buildInnerTable(tab2, virtualRight);

      td td33 = new td();
      td33.setVAlign("top");
      td33.setStyle("background-color:#2F6681;");
      td33.setWidth("150");

      img  img33= null;
      // Prevents a missing slash between the parts; webapp "/cuadmin" with "images/p.png" or
      // "/images/p.png" both give "/cuadmin/images/p.png".
      if (imagePath.startsWith("/")){
          img33 = new img(webapp+imagePath);
      }
      else{
          img33 = new img(webapp+'/'+imagePath);
      }
      img33.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "img.alt.product"));
      img33.setHeight("150");
      img33.setWidth("150");

      // The row has three cells in this order: product and version, login fields, and image.
      tr3.addElement(td32.addElement(tab2)).addElement(td33.addElement(img33));


      // ADD THE ROW
      tab1.addElement(tr3);

      // SPACER ROW
      tr tr41 = new tr();
      td td41 =  new td();
      // td41 spans two columns and td42 one, which matches the three cells of tr3.
      td41.setColSpan(2);
      td41.setHeight("26px");
      td41.setStyle("font-size:1px;background-color:#6D94A7");
      td td42 =  new td();
      td42.setHeight("26px");
      td42.setStyle("font-size:1px;background-color:#C1D0D9");
      tab1.addElement(tr41.addElement(td41.addElement("&nbsp;")).addElement(td42.addElement("&nbsp;")));


      // <--------------------------------------------CRYPTO WARNING/LAST LOGON TABLE---------------------------------------------->
      // CRYPTO TABLE
      table tab3 = new table();
      tab3.setStyle("cuesLoginTable");
      tab3.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.crypto.summary"));
      tab3.setWidth("100%");
      tab3.setBorder(0);
      tab3.setCellPadding(0);
      tab3.setCellSpacing(0);

      td cryptoSpacer =  new td();
      cryptoSpacer.setHeight("14px");
      tr tr5 = new tr();
      td td51 = new td();
      // Default warning text, used as it is when no logon-message file text is added.
      cryptoWarn = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.cryptoWarning");
      String hackWarn = null;

      // LOGIN WARNING MESSAGE SPECIFIED IN JSP
      if(getCustomLogonMsg()!=null)
      {
        in = PlatformFileManager.getInstance().readLoginWarningMessagFile();

        if(in != null)
        {
          // The reader is closed after the tag output is written.
          String line = in.readLine();

          StringBuffer logonMsg = new StringBuffer();
          while(line != null)
          {
            logonMsg.append(line).append("<BR>");
            line = in.readLine();
          }
          if(logonMsg.length()>0)
          {
            cryptoWarn = logonMsg.toString()+"<BR><BR><BR>"+cryptoWarn;
          }
        }

      }

      // IF THIS IS A PUBLIC LOGON PAGE DON'T SHOW THE LAST LOGON STUFF
      if (userProperty == null && passwordProperty == null)
      {
          // Same gating as the header's version row, with getLoginInfo added as a further switch.
          if (versionKey!=null && version!=null)
          {
              if (getLoginInfo() != null)
              {
                String hackcount = null;
                Principal prin = ((Principal) ((HttpServletRequest) pageContext.getRequest()).getUserPrincipal());
                String lastLoginTime = null;
                if (prin != null)
                {
                    lastLoginTime = prin.getLastSuccessfulLoginTime();
                    hackcount = prin.getHackount();
                    // A principal with no recorded time shows an empty value after the label.
                    if (lastLoginTime == null)
                    {
                        lastLoginTime = "";
                        LOG.debug("LastSuccessfulLoginTime = null");
                    }
                }
                else
                {
                    LOG.debug("Principal == null");
                }
                // The string "0" is shown as the localized "unavailable" message instead of a
                // time.
                if ("0".equalsIgnoreCase(lastLoginTime))
                {
                    lastLoginTime = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.unavailable");
                }
                String displayLoginTime = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.lastsucessfullogin") + ": " + lastLoginTime;

                // SPACER ROW
                tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;")));

                // LAST SUCESSFUL LOGON
                tab3.addElement(tr5.addElement(new tr().addElement(displayLoginTime)));

                // INVALID LOGON ATTEMPS
                if (hackcount!=null)
                {
                    hackWarn = "<BR>"+ msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.failedattempts")+' '+hackcount;
                    tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;")));
                    tab3.addElement(tr5.addElement(new tr().addElement(hackWarn)));
                }

              }
            }
      }

      // SPACER ROW
      tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;")));

      // LOGON WARNING
      tab3.addElement(tr5.addElement(td51.addElement(cryptoWarn)));

      // buildPrecursorHTML returns an empty string here, so the output starts with the header
      // table.
      html = buildPrecursorHTML() + tab1.toString() + tab3.toString();

      JspWriter out = pageContext.getOut();
      out.write(html);

    }
    catch(Exception e){
      // The exception is kept in request scope for later handling instead of being rethrown; the
      // page goes on, and no splash markup is written.
      pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
      LOG.debug("TAG Exploded :: ", e);
    }
    finally
    {
      // Restores the version from before the unrestricted suffix, on success and on failure alike.
      version = baseVersion;
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          LOG.debug("Unable to close logon warning reader", e);
        }
      }
    }

    // The tag's body is processed after the splash markup.
    return(EVAL_BODY_INCLUDE);
  }

  @Override
  public int doEndTag() throws JspException
  {
    // Runs once the tag ends; EVAL_PAGE lets the rest of the page render.
    reset();
    return(EVAL_PAGE);
  }

  public String getVersionKey() {
    return versionKey;
  }

  public void setVersionKey(String versionKey) {
    this.versionKey = versionKey;
  }

  public String getLicensingWarning() {
    return licensingWarning;
  }

  public void setLicensingWarning(String licensingWarning) {
    this.licensingWarning = licensingWarning;
  }


  public String getProductNameKey() {
    return productNameKey;
  }

  public void setProductNameKey(String productNameKey) {
    this.productNameKey = productNameKey;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getBridgeUpgrade() {
      return bridgeUpgrade;
  }

  public void setBridgeUpgrade(String bridgeUpgrade) {
      this.bridgeUpgrade = bridgeUpgrade;
  }


  public String getUserProperty() {
    return(userProperty);
  }

  public void setUserProperty(String userProperty) {
    this.userProperty = userProperty;
  }

  public String getPasswordProperty() {
    return(passwordProperty);
  }

  public void setPasswordProperty(String passwordProperty) {
    this.passwordProperty = passwordProperty;
  }

  public String getImagePath()
  {
    return imagePath;
  }

  public void setImagePath( String imagePath )
  {
    this.imagePath = imagePath;
  }

  public String getLoginInfo()
  {
    return loginInfo;
  }

  public void setLoginInfo( String loginInfo )
  {
    this.loginInfo = loginInfo;
  }

  public String getCustomLogonMsg()
  {
    return customLogonMsg;
  }

  public void setCustomLogonMsg( String customLogonMsg )
  {
    this.customLogonMsg = customLogonMsg;
  }

  public String getUnrestrictedKey()
  {
    return unrestrictedKey;
  }

  public void setUnrestrictedKey( String unrestrictedName )
  {
    this.unrestrictedKey = unrestrictedName;
  }

  public String getHardwareInfo()
  {
    return hardwareInfo;
  }

  public void setHardwareInfo( String hardwareInfo )
  {
    this.hardwareInfo = hardwareInfo;
  }

  /**
   * Adds rows to the given table and returns that same instance, and only when both userProperty
   * and passwordProperty are set. The five rows are: user label, user input, password label,
   * password input, then submit and reset buttons. The labels use the key "prompt." plus the
   * property, so userProperty "username" reads "prompt.username" and names the input "username".
   */
  public table buildInnerTable(table tab, String virtualRight)
  {
    table innerTab = tab;
    if(userProperty != null && passwordProperty != null)
    {
      tr tr321 =  new tr();
      td td3211 =  new td();
      td3211.setClass("cuesLoginField");
      td3211.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), "prompt." + userProperty));

      tr tr322 =  new tr();
      td td3221 =  new td();
      td3221.setClass("cuesLoginField");
      input input3221 = new input();
      input3221.setType("text");
      input3221.setName(userProperty);
      input3221.setSize(20);
      // Both inputs are 20 characters wide, accept at most 128 characters, and set autocomplete
      // off.
      input3221.setMaxlength(128);
      input3221.addAttribute("autocomplete","off");

      tr tr323 =  new tr();
      td td3231 =  new td();
      td3231.setClass("cuesLoginField");
      td3231.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), "prompt." + passwordProperty));

      tr tr324 =  new tr();
      td td3241 =  new td();
      td3241.setClass("cuesLoginField");
      input input3241 = new input();
      input3241.setType("password");
      input3241.setName(passwordProperty);
      input3241.setSize(20);
      input3241.setMaxlength(128);
      // ADDING AUTOCOMPLETE = OFF ATTRIBUTE TO THE PASSWORD FIELD
      input3241.addAttribute("autocomplete","off");

      tr tr325 = new tr();
      td td3252 = new td();
      // The buttons sit on the trailing side, which is the right side, or the left side for rtl
      // pages.
      td3252.setAlign(virtualRight);

      button but32521 = new button();
      but32521.setType("submit");
      but32521.setClass("cuesLoginButton");
      but32521.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "button.login"));
      button but32522 = new button();
      but32522.setType("reset");
      but32522.setClass("cuesLoginButton");
      but32522.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "button.reset"));

      innerTab.addElement(tr321.addElement(td3211)).addElement(tr322.addElement(td3221.addElement(input3221))).addElement(tr323.addElement(td3231)).addElement(tr324.addElement(td3241.addElement(input3241)))
       .addElement(tr325.addElement(td3252.addElement(but32521).addElement("&nbsp;&nbsp").addElement(but32522)));
    }
    return(innerTab);
  }
  /**
   * Returns an empty string, which doStartTag puts in front of the two tables.
   */
  public String buildPrecursorHTML()
  {
    String precursor = "";
    return(precursor);
  }

}
