/*
 * Writes a page header in two halves around the tag's body. doStartTag emits generated JavaScript,
 * a background table of three stretchable images, and an absolutely positioned foreground table
 * with logo, title and subtitle; it leaves several tags open so the body lands inside the header's
 * right-hand cell. doEndTag closes those tags, writes the user name and links (or items added
 * through appendChildItem), then calls the alignment script. The nobr held in tagNobr is shared
 * state: doStartTag creates it, appendChildItem fills it, and doEndTag renders it, so
 * appendChildItem only works between the two tag calls.
 */
package com.cisco.ccm.common.taglibs;

import java.util.MissingResourceException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.nobr;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

public class CMUIPageHeaderTag extends CMUIBaseTag
{
   private static final Log LOG = LogFactory.getLog(CMUIPageHeaderTag.class);

   /**
    * Message key looked up in msgRSpecific for the title row of the header.
    */
   private String titleKey = null;
   /**
    * Label key and target of the first of four optional header links; a pair is drawn only when
    * both its name and target are non-null.
    */
   private String linkName1 = null;
   private String linkTarget1 = null;
   private String linkName2 = null;
   private String linkTarget2 = null;
   private String linkName3 = null;
   private String linkTarget3 = null;
   private String linkName4 = null;
   private String linkTarget4 = null;
   /**
    * Starts true, so the remote user's name is shown unless the page turns it off.
    */
   private boolean displayUser = true;
   /**
    * Items collected for the right-hand header text; it is null until doStartTag runs, so
    * appendChildItem before that would throw.
    */
   private nobr tagNobr = null;

   public int doStartTag() throws JspException{
   try {
         initTag ();
         // A fresh nobr on each start, so items from an earlier use of this tag instance are not
         // carried over.
         tagNobr = new nobr();

         // Build Page Header table
         // Pretable schlunk to draw the table bits of images.
         String mytheme = getTheme();

         // A theme without a slash is taken as a name under the webapp's themes folder, e.g. theme
         // "blue" with webapp "/app" gives "/app/themes/blue"; a theme with a slash is used as a
         // path as-is.
         if (getTheme().indexOf("/") < 0) {
             mytheme = webapp + "/themes/" + getTheme();
         }
         // Selects the LTR or RTL image variants; any pageDir other than "rtl" (any case) gets
         // LTR.
         String suffix = "LTR";
         if (pageDir.equalsIgnoreCase("rtl")) {
             suffix = "RTL";
         }
         table pretab = new table();
         pretab.setBorder(0);
         pretab.setCellPadding(0);
         pretab.setCellSpacing(0);
         pretab.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"table1.summary"));
         // The generated script finds this table by the id cmuiBackTable, so the id must match the
         // string in cuesAlignPageHeader.
         pretab.setID("cmuiBackTable");
         // top corners of table by tr,tds and image tags - the in-between is filled by
         // the pretab attrib.
         tr pretr1 = new tr();
         td pretd11 = new td();
         // The three header images start at 1x54 pixels; the script later resizes each to the
         // width of the matching foreground cell and the foreground table's height.
         img preimg1 = new img(mytheme + "/HeaderBeg" + suffix +".gif");
         preimg1.setWidth(1);
         preimg1.setHeight(54);
         preimg1.setAlt("");
         td pretd12 = new td();
         img preimg2 = new img(mytheme + "/HeaderMid" + suffix + ".gif");
         preimg2.setWidth(1);
         preimg2.setHeight(54);
         preimg2.setAlt("");
         td pretd13 = new td();
         img preimg3 = new img(mytheme + "/HeaderEnd" + suffix +".gif");
         preimg3.setWidth(1);
         preimg3.setHeight(54);
         preimg3.setAlt("");
         pretab.addElement(pretr1.addElement(pretd11.addElement(preimg1)).
                                  addElement(pretd12.addElement(preimg2)).
                                  addElement(pretd13.addElement(preimg3)));

         // Build a separate 54 pix-high 100% width table for the page title header.
         table tab1 = new table();
         tab1.setWidth("100%");
         tab1.setBorder(0);
         tab1.setCellPadding(0);
         tab1.setCellSpacing(0);
         tab1.setHeight(54);
         tab1.setPrettyPrint(true);
         tab1.setStyle("position:absolute");
         tab1.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"table1.summary"));
         // Positioned absolutely with id cmuiForeTable so the script can move it on top of the
         // background table.
         tab1.setID("cmuiForeTable");

         tr tr1 = new tr();
         td td11 = new td();
         td11.setClass("cuesHeaderTitleLogo");
         img img11 = new img(mytheme+"/ciscoLogo12pxMargin.gif");
         img11.setWidth(44);
         img11.setHeight(44);
         img11.setAlign("absmiddle");
         img11.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"img.alt.cisco"));
         img11.setID("cuesHeaderLogoImage");
         td td12 = new td();
         td12.setWidth("100%");
         td td23 = new td();
         // In LTR pages the link area sits at the right edge; in RTL it mirrors to the left, and
         // the div float below follows the same rule.
         if (suffix.equalsIgnoreCase("LTR")) {
            td23.setAlign("right");
         } else {
            td23.setAlign("left");
         }
         div div23 = new div();
         if (suffix.equalsIgnoreCase("LTR")) {
             div23.setStyle("float:right;");
         } else {
            div23.setStyle("float:left;");
         }
         table tab2 = new table();
         tab2.setCellPadding(0);
         tab2.setCellSpacing(0);
         tab2.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"table1.summary"));
         tr trSpacer = new tr();
         trSpacer.setStyle("font-size:9px;");
         td tdNavSpace = new td();
         tdNavSpace.setStyle("font-size:9px;");
         tdNavSpace.setHeight("9px");
         tr tr211 = new tr();
         td td211 = new td();

         // These six elements are rendered without closing tags, so the start output ends inside
         // tab2's row after td211. doEndTag's "</tr></table></div>" closes tr211, tab2 and div23,
         // and its later "</td></tr>" and "</table>" close td23, tr1 and tab1; changing either
         // side means changing both.
         tab1.setNeedClosingTag(false);
         tab2.setNeedClosingTag(false);
         tr1.setNeedClosingTag(false);
         tr211.setNeedClosingTag(false);
         td23.setNeedClosingTag(false);
         div23.setNeedClosingTag(false);
         // Construct the elements of the 2-row table
         table tabL = new table();
         tabL.setWidth("100%");
         tabL.setBorder(0);
         tabL.setCellPadding(0);
         tabL.setCellSpacing(0);
         tabL.setPrettyPrint(true);
         tabL.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"table1.summary"));
         td imgtd = new td();
         imgtd.setRowSpan(2);
         td subtd1 = new td();
         td tdSpacer2 = new td();
         tdSpacer2.setRowSpan(2);
         subtd1.setClass("cuesHeaderTitleLogo");
         td subtd2 = new td();
         subtd2.setVAlign("top");
         subtd2.setClass("cuesHeaderTitleLogoSubtitle");
         if (suffix.equalsIgnoreCase("LTR")) {
            subtd1.setAlign("left");
            subtd2.setAlign("left");
         } else {
            subtd1.setAlign("right");
            subtd2.setAlign("right");
         }
         td spc1 = new td();
         spc1.setRowSpan(2);
         spc1.setWidth(20);
         td spc2 = new td();
         spc2.setRowSpan(2);
         td spc3 = new td();
         spc3.setRowSpan(2);
         spc3.setWidth(20);
         img spacer = new img(mytheme+"/transgif.gif");
         spacer.setWidth(20);
         spacer.setAlt("");
         // The title text comes from the page-specific bundle via titleKey, while the subtitle
         // always uses the shared key "header.subtitle" from msgRMain.
         tabL.addElement(new tr().addElement(spc1.addElement(spacer)).addElement(spc2.addElement(img11)).addElement(spc3.addElement(spacer)).
             addElement(subtd1.addElement(new nobr().addElement(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(),getTitleKey()))))).
             addElement(new tr().addElement(subtd2.addElement(new nobr().addElement(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"header.subtitle")))));
         tab1.addElement(tr1.addElement(td11.addElement(tabL)).addElement(td12.addElement("&nbsp;"))
         .addElement(td23.addElement(div23.addElement(tab2.addElement(tr211.addElement(td211))))));

         StringBuffer jssb = new StringBuffer();
         jssb.append( "<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (PageHeader) ******* -->\n");
         jssb.append("<script language=\"JavaScript\" type=text/javascript>\n");
         jssb.append("<!-- Begin \n");
         jssb.append("\n");
        // JS to align the page header
        jssb.append("function cuesAlignPageHeader(evt, hdr){\n");
        jssb.append("  try {\n");
        jssb.append("    var gdt = document.getElementById(\"cmuiBackTable\");\n");
        jssb.append("    var tbl = document.getElementById(\"cmuiForeTable\");\n");
        jssb.append("    var browserName=navigator.appName;\n");
        jssb.append("    if(browserName != \"Microsoft Internet Explorer\") {\n");
        jssb.append("      try { window.addEventListener(\"resize\",cuesAlignPageHeader, false);} catch(e){} \n");
        jssb.append("    }\n");
        jssb.append("    var h = tbl.offsetHeight;\n");
        jssb.append("    tbl.style.top = gdt.offsetTop;\n");
        jssb.append("    for(var i=0; i<3; i++) {\n");
        jssb.append("      var img = gdt.rows[0].cells[i].getElementsByTagName(\"IMG\")[0];\n");
        jssb.append("      img.style.width=tbl.rows[0].cells[i].offsetWidth;\n");
        jssb.append("      img.style.height=h;\n");
        jssb.append("    }\n");
        jssb.append("  } catch(e){} \n");
        jssb.append("}\n");
        jssb.append("\n");
        // Finds an element by name; a name of the form "name?frame" searches that parent frame's
        // document, then tries document properties, document.all, each form, layers and finally
        // getElementById.
        jssb.append("function cmuiFindObj(n, d) {\n");
        jssb.append("\n");
        jssb.append("  var p;\n");
        jssb.append("  var i;\n");
        jssb.append("  var x;\n");
        jssb.append("\n");
        jssb.append("  if(!d) {\n");
        jssb.append("    d = document;\n");
        jssb.append("  }\n");
        jssb.append("\n");
        jssb.append("  p=n.indexOf(\"?\");\n");
        jssb.append("  if( p > 0 && parent.frames.length) {\n");
        jssb.append("    d = parent.frames[n.substring(p+1)].document;\n");
        jssb.append("    n = n.substring(0,p);\n");
        jssb.append("  }\n");
        jssb.append("\n");
        jssb.append("  x=d[n];\n");
        jssb.append("  if(!(x) && d.all) {\n");
        jssb.append("    x = d.all[n];\n");
        jssb.append("  }\n");
        jssb.append("\n");
        jssb.append("  for (i=0; !x&&i<d.forms.length; i++) {\n");
        jssb.append("    x = d.forms[i][n];\n");
        jssb.append("  }\n");
        jssb.append("\n");
        jssb.append("  for(i=0; !x&&d.layers&&i<d.layers.length; i++) {\n");
        jssb.append("    x = MM_findObj(n,d.layers[i].document);\n");
        jssb.append("  }\n");
        jssb.append("\n");
        jssb.append("  if(!x && d.getElementById) {\n");
        jssb.append("    x = d.getElementById(n);\n");
        jssb.append("  }\n");
        jssb.append("\n");
        jssb.append("  return x;\n");
        jssb.append("}\n");
        jssb.append("\n");
        jssb.append("function cmuiJumpMenuGo(selName,targ,restore) {\n");
        jssb.append("\n");
        jssb.append("  var selObj = cmuiFindObj(selName);\n");
        jssb.append("\n");
        jssb.append("  if (selObj) {\n");
        jssb.append("    cmuiJumpMenu(targ, selObj, restore);\n");
        jssb.append("  }\n");
        jssb.append("}\n");
        jssb.append("\n");
        jssb.append("function cmuiJumpMenu(targ,selObj, contextPath, restore) {\n");
        jssb.append("  if (selObj != null && selObj.selectedIndex >= 0) {\n");
        jssb.append("      ourpageval = selObj.options[selObj.selectedIndex].value;\n");
        jssb.append("      if(ourpageval.indexOf(\"http://\") != 0 && ourpageval.indexOf(\"https://\") != 0 && ourpageval.indexOf(\"www.\") != 0) {");
        jssb.append("         ourpageval = contextPath + ourpageval;");
        jssb.append("      }");
        jssb.append("      if (top.frames.length > 0) { \n");
        jssb.append("         eval(\"top.location='\"+ ourpageval + \"'\");\n");
        jssb.append("      } else { \n");
        jssb.append("         eval(\"window.location='\"+ ourpageval + \"'\");\n");
        jssb.append("      }\n");
        jssb.append("  }\n");
        jssb.append("\n");
        jssb.append("  if(restore) {\n");
        jssb.append("    selObj.selectedIndex=0;\n");
        jssb.append("  }\n");
        jssb.append("}\n");
        jssb.append("\n");
        jssb.append("//End -->\n");
        jssb.append("</script>\n");
        jssb.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (PageHeader) ******* -->\n");
        jssb.append("\n");
        JspWriter out = pageContext.getOut();
        // substring(6) cuts the leading "<table" from tab1's markup so an onresize attribute can
        // be spliced in; this relies on that markup starting with exactly those six characters.
        out.write(jssb.toString() + pretab.toString() + "<table onresize='cuesAlignPageHeader(null,this)' " + tab1.toString().substring(6));
      } catch (Exception e) {
        // Failures are logged and stored in request scope under the Struts exception key instead
        // of being thrown, so the page keeps rendering, possibly with a partial header.
        LOG.error("Tag Exploded :: ", e);
        pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
      }
    // Including the body places page content inside the still-open row of tab2 in the header's
    // right-hand cell.
    return EVAL_BODY_INCLUDE;
  }

  /**
   * Adds a "|" and then an anchor only when both label and target are given, and returns the same
   * nobr it was passed. A bar is added even when the nobr is empty, so with displayUser false the
   * text starts with a bar. Targets that are not JavaScript open in the top frame.
   */
  public nobr appendLink(String linkLabel, String linkTarget, nobr nobrin) {

    nobr mynobr = nobrin;
    a mya = null;
    if (linkLabel != null && linkTarget != null) {
       String ll = linkLogic(linkTarget);
       mya = new a(ll);
       if (ll.indexOf("javascript") < 0) {
          mya.setTarget("_top");
       }
       mya.setClass("cuesHeaderLink");
       mya.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), linkLabel));
       mynobr.addElement("|");
       mynobr.addElement(mya);
   }
    return mynobr;

  }


  /**
   * Closes the markup left open by doStartTag and writes the right-hand header text.
   */
  public int doEndTag() throws JspException {
    try {
       StringBuffer sb = new StringBuffer();
       sb.append("</tr></table></div>");
       br br1 = new br();
       sb.append(br1.toString() + br1.toString());
       div div1 = new div();
       div1.setClass("cuesHeaderText");
       if (pageDir.equalsIgnoreCase("ltr")) {
            div1.setStyle("float:right;");
       } else {
            div1.setStyle("float:left;");
       }
       // Items added through appendChildItem replace the default content; only when none were
       // added are the user name and the four configured links built.
       if (!(tagNobr.elements().hasMoreElements())) {
          nobr nobr1 = new nobr();
          span span1 = new span();
          // Display the logged in user - config can turn off this feature
          if (getDisplayUser()) {
            span1.setClass("cuesHeaderTextBold");
            // The remote user name is HTML-escaped because it goes into the page as tag text.
            span1.setTagText(escapeHtml(request.getRemoteUser()));
            nobr1.addElement(span1);
          }
          // Links are appended in order 1 to 4, and any pair with a null name or target is
          // skipped.
          nobr1 = appendLink(getLinkName1(), getLinkTarget1(), nobr1);
          nobr1 = appendLink(getLinkName2(), getLinkTarget2(), nobr1);
          nobr1 = appendLink(getLinkName3(), getLinkTarget3(), nobr1);
          nobr1 = appendLink(getLinkName4(), getLinkTarget4(), nobr1);
          tagNobr = nobr1;
      }
      div1.addElement(tagNobr);
      sb.append(tagNobr.toString());
      // Add data to the html stream
      sb.append("</td></tr>");

      sb.append("</table>");
      // Runs the alignment once the whole header is in the page, since the foreground cell widths
      // are only known then.
      sb.append("<script>cuesAlignPageHeader(null,null);</script>");

      JspWriter out = pageContext.getOut();
      out.write(sb.toString());

    } catch (Exception e) {
      LOG.error("Tag Exploded :: ", e);
      pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
    }
    // reset() runs after the try block, so it is reached even when rendering failed.
    reset();
    return EVAL_PAGE;
  }

  public boolean getDisplayUser() {
    return displayUser;
  }

  public void setDisplayUser(boolean displayUser) {
     this.displayUser = displayUser;
  }

  public String getTitleKey(){
    return titleKey;
  }

  public void setTitleKey(String key){
    titleKey = key;
  }

  public String getLinkName1(){
    return linkName1;
  }

  public void setLinkName1(String linkName){
    linkName1 = linkName;
  }

  public String getLinkTarget1(){
    return linkTarget1;
  }

  public void setLinkTarget1(String linkTarget){
    linkTarget1 = linkTarget;
  }

  public String getLinkName2(){
    return linkName2;
  }

  public void setLinkName2(String linkName){
    linkName2 = linkName;
  }

  public String getLinkTarget2(){
    return linkTarget2;
  }

  public void setLinkTarget2(String linkTarget){
    linkTarget2 = linkTarget;
  }

  public String getLinkName3(){
    return linkName3;
  }

  public void setLinkName3(String linkName){
    linkName3 = linkName;
  }

  public String getLinkTarget3(){
    return linkTarget3;
  }

  public void setLinkTarget3(String linkTarget){
    linkTarget3 = linkTarget;
  }

  public String getLinkName4(){
    return linkName4;
  }

  public void setLinkName4(String linkName){
    linkName4 = linkName;
  }

  public String getLinkTarget4(){
    return linkTarget4;
  }

  public void setLinkTarget4(String linkTarget){
    linkTarget4 = linkTarget;
  }

    /**
     * A null action gives plain text; any other action gives a link, built through linkLogic.
     * Items appear in call order separated by bars, and calls must come after doStartTag.
     */
    public void appendChildItem(String key, String action) {
    if (action == null)
      appendText(key);
    else
      appendLink(key, action);
  }

  /**
   * Text items use the cuesHeaderText class, with addElementBreak adding a bar first when needed.
   */
  private void appendText(String key) {
    span newSpan = new span();
    newSpan.setClass("cuesHeaderText");
    newSpan.setTagText(retrieveKey(key));

    addElementBreak();
    tagNobr.addElement(newSpan);
  }

  /**
   * Unlike the public appendLink, this adds a bar only when earlier items exist, and it looks up
   * the label through retrieveKey so a missing key shows the key itself.
   */
  private void appendLink(String key, String action) {
    String ll = linkLogic(action);
    a newA = new a(ll);
    newA.setClass("cuesHeaderLink");
    if (ll.indexOf("javascript") < 0) {
        newA.setTarget("_top");
    }
    newA.setTagText(retrieveKey(key));
    addElementBreak();
    tagNobr.addElement(newA);
  }

  /**
   * Looks the key up in msgRSpecific. On MissingResourceException it repeats the same lookup once,
   * and if that fails with any exception it falls back to the raw key. Other exceptions from the
   * first lookup reach the caller.
   */
  private String retrieveKey(String key) {
    String keyStr;
    try {
      keyStr = msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(),key);
    }
    catch (MissingResourceException mre) {
      try {
        keyStr = msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(),key);
      }
      catch (Exception ex) {
        keyStr = key;
      }
    }
    return keyStr;
  }

  /**
   * Escapes the five HTML-special characters. For example, "a<b&'c" becomes "a&lt;b&amp;&#39;c".
   * Null stays null.
   */
  private static String escapeHtml(String text) {
    if (text == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * A bar is added only when tagNobr already has an element, so items A and B render as "A|B" with
   * no leading bar.
   */
  private void addElementBreak() {
    if (tagNobr.elements().hasMoreElements()) {
      tagNobr.addElement("|");
    }
  }

  /**
   * javascript or context path
   */
  private String linkLogic(String linkTarget) {
    if (linkTarget.indexOf("(") > 0) {
       // Looks like javascript. Test if string already starts with javascript
       if (linkTarget.indexOf("javascript:") >= 0) {
          return linkTarget;
       }
       return "javascript:" + linkTarget;
    } else if (linkTarget.indexOf("/") >= 0) {
          // Take as a direct url
          return linkTarget;
    } else {
        // logical action of struts
        return webapp + "/" + linkTarget;
    }
  }

}
