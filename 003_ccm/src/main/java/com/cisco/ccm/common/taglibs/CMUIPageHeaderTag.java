/*
 * Renders a JSP page header as two stacked tables: a background table of three stretchable header
 * images, and an absolutely positioned foreground table with the logo, the page title and a
 * trailing-side area for the user name and links. doStartTag writes the generated script, the
 * background table and the foreground table with several elements left open. It returns
 * EVAL_BODY_INCLUDE so the tag body lands inside that open area; doEndTag then closes them, writes
 * the user and link row, and calls the script that sizes the background images. Between the two
 * calls, appendChildItem and appendChildItemWithVal collect items in tagNobr; if none were
 * collected, doEndTag builds the row from displayUser and the four linkName/linkTarget pairs. A
 * branded admin context, detected by RESOURCES.validateccmadmin() plus a context-path check,
 * switches images, inline colours and the title layout throughout.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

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

    // Attributes for enclosing tag
    private String titleKey = null;
    /**
     * Literal title; it takes precedence over titleKey unless it is null, empty or the text
     * "null".
     */
    private String titleString = null;
    /**
     * Four label/target pairs, used only when no child items were added; a pair is rendered only
     * when both its label key and its target are non-null.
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
     * When true (the default), the default row starts with the remote user name, or with an empty
     * bold span when no user is authenticated.
     */
    private boolean displayUser = true;

    // Child tag support
    private nobr tagNobr = null;

    // System message resources, also used for branding values
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources.getCMUIMessageResources("resource.System");
    @Override
    public int doStartTag() throws JspException
    {
        try
        {
            initTag();

            // A fresh, empty tagNobr is created each time the tag starts, so child items from an
            // earlier use don't carry over; doEndTag checks it for emptiness to choose between
            // child items and the attribute links.
            tagNobr = new nobr();

            String mytheme = getTheme();
            // A theme without a slash is treated as a bare name under the web app's themes folder,
            // e.g. "Blue" becomes webapp + "/themes/Blue"; a theme containing a slash is used as
            // given.
            if (getTheme().indexOf("/") < 0)
                mytheme = webapp + "/themes/" + getTheme();

            // OK here is the difference between RTL and LTR.
            // For LTR, we use the LTR images.
            // For RTL, we use the RTL variants of the images.
            String suffix = "LTR";
            // Any page direction other than rtl (case ignored) yields the LTR image set; the
            // suffix is reused below to choose cell alignment and float side.
            if (this.pageDir.equalsIgnoreCase("rtl"))
                suffix = "RTL";

            String headerImgLoc1 = "";
            String headerImgLoc2 = "";
            String headerImgLoc3 = "";
            String companyLogoLoc = "";
            // The branded branch applies only when validateccmadmin() is true and the request
            // context path contains the admin context name; the same two-part test recurs
            // throughout this class, so changing it means changing every copy.
            if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
            {
    			// With a file count of 7 or more, the three cells get distinct Beg/Mid/End images
    			// for the page direction; otherwise all three show the same single branding image,
    			// which the sizing script stretches per cell.
    			if (RESOURCES.countNumberOffile() >= 7)
    			{
                headerImgLoc1 = "/branding/ccmadmin/brandingHeaderBeg" + suffix + ".gif";
                headerImgLoc2 = "/branding/ccmadmin/brandingHeaderMid" + suffix + ".gif";
                headerImgLoc3 = "/branding/ccmadmin/brandingHeaderEnd" + suffix + ".gif";
    			}
    			else
    			{
    				headerImgLoc1 = "/branding/ccmadmin/brandingHeader.gif";
    		        headerImgLoc2 = "/branding/ccmadmin/brandingHeader.gif";
    		        headerImgLoc3 = "/branding/ccmadmin/brandingHeader.gif";
    			}                
                companyLogoLoc = "/branding/ccmadmin/ciscoLogo12pxMargin.gif";
            }
            else
            {
                // Outside the admin context the images and logo come from the theme directory,
                // e.g. mytheme + "/HeaderMidRTL.gif" for a right-to-left page.
                headerImgLoc1 = mytheme + "/HeaderBeg" + suffix + ".gif";
                headerImgLoc2 = mytheme + "/HeaderMid" + suffix + ".gif";
                headerImgLoc3 = mytheme + "/HeaderEnd" + suffix + ".gif";
                companyLogoLoc = mytheme + "/ciscoLogo12pxMargin.gif";
            }
            // Background table: one row of three cells, each holding a 1x54 image that the
            // generated script later stretches to the width of the matching foreground cell and
            // the foreground table's height. Its ID and its three-cell order must match what the
            // script expects; if they don't, the script's swallowed errors leave the header
            // unsized.
            table pretab = new table();
            pretab.setBorder(0);
            pretab.setCellPadding(0);
            pretab.setCellSpacing(0);
            pretab.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                    "table1.summary"));
            pretab.setID("cmuiBackTable");

            tr pretr1 = new tr();
            td pretd11 = new td();
            img preimg1 = new img(headerImgLoc1);
            preimg1.setWidth(1);
            preimg1.setHeight(54);
            preimg1.setAlt("");
            td pretd12 = new td();
            img preimg2 = new img(headerImgLoc2);
            preimg2.setWidth(1);
            preimg2.setHeight(54);
            preimg2.setAlt("");
            td pretd13 = new td();
            img preimg3 = new img(headerImgLoc3);
            preimg3.setWidth(1);
            preimg3.setHeight(54);
            preimg3.setAlt("");
            // Each addElement returns its receiver, so this chain nests the three images into
            // their cells, the cells into pretr1 and the row into pretab.
            pretab.addElement(pretr1.addElement(pretd11.addElement(preimg1)).addElement(pretd12.
				addElement(preimg2)).addElement(pretd13.addElement(preimg3)));

            // Foreground table, absolutely positioned so it overlays the background table. Its
            // first row has three cells: td11 (logo and title), td12 (filler or branding image)
            // and td23 (links area). These match the three background images by index.
            table tab1 = new table();
            tab1.setWidth("100%");
            tab1.setBorder(0);
            tab1.setCellPadding(0);
            tab1.setCellSpacing(0);
            tab1.setHeight(54);
            tab1.setPrettyPrint(true);
            tab1.setStyle("position:absolute");
            tab1.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                    "table1.summary"));
			// The script finds this table by this ID to read its first-row cell widths and its
			// height.
			tab1.setID("cmuiForeTable");
            tr tr1 = new tr();
            td td11 = new td();
            if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
            {
            	td11.setStyle("font-weight:bold; font-family: Verdana; font-size: 13pt; color: "+RESOURCES.getValue("header.heading.color"));
			}
            else
            {
                td11.setClass("cuesHeaderTitleLogo");
            }
            
            // The 44x44 logo sits in the middle column of the inner title table tabL, between two
            // 20-pixel spacer cells.
            img img11 = new img(companyLogoLoc);
            img11.setWidth(44);
            img11.setHeight(44);
            img11.setAlign("absmiddle");
            img11.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
            "img.alt.cisco"));
            img11.setID("cuesHeaderLogoImage");
            td td12 = new td();
                img brandingImg = null;
                // Only the admin branch creates brandingImg; elsewhere it stays null, and the
                // layout below tests the same condition so it is used only when set.
                if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
                {
                    brandingImg = new img(mytheme + "/TechnologyByCisco.png");
                    td12.setWidth("100%");
                    td12.setAlign("right");
                    brandingImg.setAlign("absmiddle");
                    brandingImg.setAlt("Technology by CiscoLogo for branding");
                    brandingImg.setHeight("55");
                }
                else
                {
                    td12.setWidth("100%");
                }
            td td23 = new td();

		// The links area goes on the trailing side: right for LTR, left for RTL; the div float
		// below mirrors that.
		if (suffix.equalsIgnoreCase("LTR"))
            {
                td23.setAlign("right");
            }
            else
            {
                td23.setAlign("left");
            }

            div div23 = new div();
            if (suffix.equalsIgnoreCase("LTR"))
            {
                div23.setStyle("float:right;");
            }
            else
            {
                div23.setStyle("float:left;");
            }

            table tab2 = new table();
            tab2.setCellPadding(0);
            tab2.setCellSpacing(0);
            tab2.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                    "table1.summary"));

            tr trSpacer = new tr();
            // For spacing between header and navigation button
            trSpacer.setStyle("font-size:9px;");
            td tdNavSpace = new td();
            tdNavSpace.setStyle("font-size:9px;");
            tdNavSpace.setHeight("9px");

			// tr211 is the open row of the links table tab2, holding the closed cell td211; the
			// body included by EVAL_BODY_INCLUDE is written after td211, inside this row.
			tr tr211 = new tr();
			td td211 = new td();

			// These elements are closed later by doEndTag
			tab1.setNeedClosingTag(false);
            // They are left open in the nesting order tab1, tr1, td23, div23, tab2, tr211.
            // doEndTag closes them in reverse: "</tr></table></div>" for tr211, tab2 and div23,
            // then "</td></tr></table>" for td23, tr1 and tab1.
            tab2.setNeedClosingTag(false);
			tr1.setNeedClosingTag(false);
            tr211.setNeedClosingTag(false);
            td23.setNeedClosingTag(false);
            div23.setNeedClosingTag(false);

            // Inner title table: the first row is spacer, logo, spacer, title. Outside the admin
            // context a second row carries the subtitle, which is why the spacer and logo cells
            // span two rows.
            table tabL = new table();
            tabL.setWidth("100%");
            tabL.setBorder(0);
            tabL.setCellPadding(0);
            tabL.setCellSpacing(0);
            tabL.setPrettyPrint(true);
            tabL.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                        "table1.summary"));
            td imgtd = new td();
            imgtd.setRowSpan(2);
            td subtd1 = new td();
            td tdSpacer2=new td();
            tdSpacer2.setRowSpan(2);
            // The admin context colours the title from the header.heading.color resource instead
            // of using the title CSS class.
            if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
            {
				subtd1.setStyle("font-weight:bold; font-family: Verdana; font-size: 13pt; color: "+RESOURCES.getValue("header.heading.color"));
				
			}
            else
            {
                subtd1.setClass("cuesHeaderTitleLogo");
            	
            }
            td subtd2 = new td();
            subtd2.setVAlign("top");
            subtd2.setClass("cuesHeaderTitleLogoSubtitle");
			// Align the title cells to the page direction
            if (suffix.equalsIgnoreCase("LTR"))
            {
                subtd1.setAlign("left");
                subtd2.setAlign("left");
            }
            else
            {
                subtd1.setAlign("right");
                subtd2.setAlign("right");
            }

            // Transparent spacer images create the white space around the logo
            td spc1 = new td();
            spc1.setRowSpan(2);
            spc1.setWidth(20);
			td spc2 = new td();
            spc2.setRowSpan(2);
			
            td spc3 = new td();
            spc3.setRowSpan(2);
            spc3.setWidth(20);
            // The same spacer image object is added to both spc1 and spc3.
            img spacer = new img(mytheme + "/transgif.gif");
            spacer.setWidth(20);
            spacer.setAlt("");

            nobr nobr1 = new nobr();
            // A non-empty titleString that is not the text "null" is shown as is; otherwise
            // titleKey is looked up in the page-specific resources. The recovery flags below then
            // replace whatever was chosen.
            if (this.titleString != null && titleString.length() > 0 && !"null".equals(titleString))
            {
                nobr1.addElement(this.titleString);
            }
               else
            {
 				nobr1.addElement(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(),
                        this.getTitleKey()));
            }
			// Recovery pages use a fixed title
            if (this.isRecoveryPage)
            {
               		// In the admin context the recovery title comes from branding.recovery.title
               		// instead of recovery.title.
               		if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
            		{
            	 		nobr1 = new nobr().addElement(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                        	"branding.recovery.title"));
        	    	}
				else
				{
					nobr1 = new nobr().addElement(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                                "recovery.title"));
				}
            }
            // This is checked after isRecoveryPage, so when both flags are set the platform
            // recovery title wins.
            if (this.isRecoveryPagePlatform)
            {
                nobr1 = new nobr().addElement(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                                "recoveryPlatform.title"));
            }
			// Admin layout: tabL keeps only the title row and td12 holds the right-aligned
			// branding image. The other layout adds the subtitle row and leaves td12 holding only
			// a non-breaking space. Both nest tab2 and its open row into td23.
			if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
			{
				tabL.addElement(new tr().addElement(spc1.addElement(spacer)).addElement(spc2.addElement(img11)).
                            addElement(spc3.addElement(spacer)).addElement(subtd1.addElement(nobr1)));
				tab1.addElement(tr1.addElement(td11.addElement(tabL)).addElement(td12.addElement(brandingImg.addElement("&nbsp;"))).addElement(td23.addElement(div23.addElement(tab2.addElement(tr211.addElement(td211))))));
			}
			else
			{
				tabL.addElement(new tr().addElement(spc1.addElement(spacer)).addElement(spc2.addElement(img11)).
                            addElement(spc3.addElement(spacer)).addElement(subtd1.addElement(nobr1))).
                    addElement(new tr().addElement(subtd2.addElement(new nobr().
                        addElement(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "header.subtitle")))));				
				tab1.addElement(tr1.addElement(td11.addElement(tabL)).addElement(td12.addElement("&nbsp;")).addElement(td23.addElement(div23.addElement(tab2.addElement(tr211.addElement(td211))))));
			}

		//Start HTML
        StringBuffer sb = new StringBuffer();

            // Script that sizes the background header images to the header table
        sb.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (PageHeader) ******* -->\n");
        sb.append("<script language=\"JavaScript\" type=text/javascript>\n");
        sb.append("<!-- Begin \n");
        
        sb.append("\n");
        // cuesAlignPageHeader pins the foreground table's top to the background table's offsetTop.
        // For each of the three cells, it sets the background image's width to the matching
        // foreground cell's offsetWidth and its height to the foreground table's offsetHeight.
        // Errors are swallowed, so a missing table or cell leaves the header unsized instead of
        // breaking the page. For browsers other than the one named in the check, it also registers
        // itself as a resize listener.
        sb.append("function cuesAlignPageHeader(evt, hdr){\n");
        sb.append("  try {\n");
        sb.append("    var gdt = document.getElementById(\"cmuiBackTable\");\n");
        sb.append("    var tbl = document.getElementById(\"cmuiForeTable\");\n");
        sb.append("    var browserName=navigator.appName;\n");
        sb.append("    if(browserName != \"Microsoft Internet Explorer\") {\n");
        sb.append("      try { window.addEventListener(\"resize\",cuesAlignPageHeader, false);} catch(e){} \n");
        sb.append("    }\n");
        sb.append("    var h = tbl.offsetHeight;\n");
        sb.append("    tbl.style.top = gdt.offsetTop;\n");
        sb.append("    for(var i=0; i<3; i++) {\n");
        sb.append("      var img = gdt.rows[0].cells[i].getElementsByTagName(\"IMG\")[0];\n");
        sb.append("      img.style.width=tbl.rows[0].cells[i].offsetWidth;\n");
        sb.append("      img.style.height=h;\n");
        sb.append("    }\n");
        sb.append("  } catch(e){} \n");
        sb.append("}\n");
        sb.append("\n");
        // cmuiFindObj resolves an element by name; a "name?frame" form searches that parent
        // frame's document. It tries the document property, the all collection, each form, layers
        // and getElementById in turn, and returns the first hit.
        sb.append("function cmuiFindObj(n, d) {\n");
        sb.append("\n");
        sb.append("  var p;\n");
        sb.append("  var i;\n");
        sb.append("  var x;\n");
        sb.append("\n");
        sb.append("  if(!d) {\n");
        sb.append("    d = document;\n");
        sb.append("  }\n");
        sb.append("\n");
        sb.append("  p=n.indexOf(\"?\");\n");
        sb.append("  if( p > 0 && parent.frames.length) {\n");
        sb.append("    d = parent.frames[n.substring(p+1)].document;\n");
        sb.append("    n = n.substring(0,p);\n");
        sb.append("  }\n");
        sb.append("\n");
        sb.append("  x=d[n];\n");
        sb.append("  if(!(x) && d.all) {\n");
        sb.append("    x = d.all[n];\n");
        sb.append("  }\n");
        sb.append("\n");
        sb.append("  for (i=0; !x&&i<d.forms.length; i++) {\n");
        sb.append("    x = d.forms[i][n];\n");
        sb.append("  }\n");
        sb.append("\n");
        sb.append("  for(i=0; !x&&d.layers&&i<d.layers.length; i++) {\n");
        sb.append("    x = MM_findObj(n,d.layers[i].document);\n");
        sb.append("  }\n");
        sb.append("\n");
        sb.append("  if(!x && d.getElementById) {\n");
        sb.append("    x = d.getElementById(n);\n");
        sb.append("  }\n");
        sb.append("\n");
        sb.append("  return x;\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append("function cmuiJumpMenuGo(selName,targ,restore) {\n");
        sb.append("\n");
        sb.append("  var selObj = cmuiFindObj(selName);\n");
        sb.append("\n");
        sb.append("  if (selObj) {\n");
        sb.append("    cmuiJumpMenu(targ, selObj, restore);\n");
        sb.append("  }\n");
        sb.append("}\n");
        sb.append("\n");

        sb.append("function cmuiJumpMenu(targ,selObj, contextPath, restore) {\n");
        sb.append("  if (selObj != null && selObj.selectedIndex >= 0) {\n");
        sb.append("      ourpageval = selObj.options[selObj.selectedIndex].value;\n");
        sb.append("      if(ourpageval.indexOf(\"http://\") != 0 && ourpageval.indexOf(\"https://\") != 0 && ourpageval.indexOf(\"www.\") != 0) {");
        sb.append("         ourpageval = contextPath + ourpageval;");
        sb.append("      }");
        sb.append("      if (top.frames.length > 0) { \n");
        sb.append("         eval(\"top.location='\"+ ourpageval + \"'\");\n");
        sb.append("      } else { \n");
        sb.append("         eval(\"window.location='\"+ ourpageval + \"'\");\n");
        sb.append("      }\n");
        sb.append("  }\n");
        sb.append("\n");
        sb.append("  if(restore) {\n");
        sb.append("    selObj.selectedIndex=0;\n");
        sb.append("  }\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append("//End -->\n");
        sb.append("</script>\n");
        sb.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (PageHeader) ******* -->\n");
        sb.append("\n");

		// Output order is the script, then the background table, then the foreground table, so
		// both tables exist by the time doEndTag's closing script calls the sizing function.
		sb.append(pretab.toString());
        sb.append("<table onresize='cuesAlignPageHeader(null,this)' ");
        // ECS renders tab1 starting with "<table", which is six characters. Dropping them and
        // writing "<table onresize=... " first splices the resize handler into the opening tag,
        // keeping the rest, including the unclosed inner elements.
        sb.append(tab1.toString().substring(6));

        JspWriter out = pageContext.getOut();
        out.write(sb.toString());

        } catch (Exception e)
        {
            // Failures are logged and the exception is stored in request scope under
            // GLOBALS_EXCEPTION_KEY; nothing is rethrown. If the failure came before the write,
            // none of the header is output, yet the body is still included.
            LOG.error("Tag Exploded :: ", e);
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }
        // EVAL_BODY_INCLUDE lets the body, and any child items it adds, run before doEndTag.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * @param linkLabel u_wmd_button_pagehdr_displayMyAccount
     * @param linkTarget javascript:displayMyAccount
     * @param nobrin The nobr to receive the new stuff
     * @return nobr
     */
    public nobr appendLink(String linkLabel, String linkTarget, nobr nobrin)
    {
        // This works on the caller's nobr directly and returns it, so the reassignments in
        // doEndTag only chain; a pair with a null label or target leaves it unchanged.
        nobr mynobr = nobrin;
        a mya = null;
        if ((linkLabel != null) && (linkTarget != null))
        {
            // linkLogic turns the target into an href; any href without "javascript" in it opens
            // in the top window, so a plain page link breaks out of frames.
            String ll = this.linkLogic(linkTarget);
            // Unless the link is javascript, i.e., an action initiating
            // a simple javascript popup or similar, open it in the top window.
            mya = new a(ll);
            if (ll.indexOf("javascript") < 0)
            {
                mya.setTarget("_top");
            }
            // The admin context adds an inline colour from header.hover.link.color on top of the
            // shared link class.
            if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
            {
				mya.setClass("cuesHeaderLink");
				mya.setStyle("color: "+RESOURCES.getValue("header.hover.link.color"));
				
			}
            else
            {
                	mya.setClass("cuesHeaderLink");
            }
            // The label is a message key resolved in the page-specific resources; this path has no
            // fallback to the raw key as retrieveKey has.
            mya.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), linkLabel));
            // A bar precedes every accepted link whether or not the nobr already has content,
            // unlike addElementBreak, which adds no bar before the first item.
            mynobr.addElement("|");
            mynobr.addElement(mya);
        }

        return mynobr;

    }

    @Override
    public int doEndTag() throws JspException
    {
        try
        {
            StringBuffer sb = new StringBuffer();

            // This closes the open links row, tab2 and div23 left by doStartTag, after the body
            // output.
            sb.append("</tr></table></div>");

            br br = new br();
            // Two line breaks separate the body area from the user and link row.
            sb.append(br.toString() + br.toString()); // Add 2 formatted breaks
            div div = new div();

            if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
            {
			    div.setStyle("font-family: Verdana; padding:0 12px; color: "+RESOURCES.getValue("header.admin.color"));
			}
            else
            {
                   div.setClass("cuesHeaderText");
            }

			// Float the user name and links according to the page direction
            if (this.pageDir.equalsIgnoreCase("ltr"))
            {
                div.setStyle("float:right;");
            }
            else
            {
                div.setStyle("float:left;");
            }

            // Child items added through appendChildItem or appendChildItemWithVal take precedence;
            // only when tagNobr is still empty is the row built from displayUser and the four
            // attribute pairs.
            if (!tagNobr.elements().hasMoreElements())
            {
                nobr nobr = new nobr();
                span span = new span();
                if (getDisplayUser())
                {
                    span.setClass("cuesHeaderTextBold");
                    String remoteUser = request.getRemoteUser();
                    // A request without an authenticated user shows an empty bold span.
                    if (remoteUser == null)
                        remoteUser = "";
                    span.setTagText(remoteUser);
                    nobr.addElement(span);
                }

                // Here we process the links.  The attributes are processed by appendLink()
                // then coalesced into one group result
                nobr = appendLink(getLinkName1(), getLinkTarget1(), nobr);
                // Pairs are appended in order 1 to 4, each preceded by a bar; e.g. with
                // displayUser true and only pair 2 set, the row reads user|link2.
                nobr = appendLink(getLinkName2(), getLinkTarget2(), nobr);
                nobr = appendLink(getLinkName3(), getLinkTarget3(), nobr);
                nobr = appendLink(getLinkName4(), getLinkTarget4(), nobr);

                // The result is stored back into tagNobr so the single write below covers both
                // cases.
                tagNobr = nobr;
            }
            div.addElement(tagNobr);

            // Only tagNobr itself is written. The closing tags after it finish td23, tr1 and tab1,
            // and the final script sizes the header once both tables are complete.
            sb.append(tagNobr.toString());
            sb.append("</td></tr>");
            sb.append("</table>");
            sb.append("<script>cuesAlignPageHeader(null,null);</script>");

            JspWriter out = pageContext.getOut();
            out.write(sb.toString());

        } catch (Exception e)
        {
            LOG.error("Tag Exploded :: ", e);
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }
        // reset() from the base class is called after output, including after a failure.
        reset();
        return EVAL_PAGE;
    }

    public boolean getDisplayUser()
    {
        return this.displayUser;
    }

    public void setDisplayUser(boolean displayUser)
    {
        this.displayUser = displayUser;
    }

    /**
     * @return Returns the titleKey.
     */
    public String getTitleKey()
    {
        return titleKey;
    }

    /**
     * @param titleKey The titleKey to set.
     */
    public void setTitleKey(String titleKey)
    {
        this.titleKey = titleKey;
    }

    public String getTitleString()
    {
        return titleString;
    }

    /**
     * @param titleString The titleString to set.
     */
    public void setTitleString(String titleString)
    {
        this.titleString = titleString;
    }

    /**
     * @return Returns the linkName1.
     */
    public String getLinkName1()
    {
        return linkName1;
    }

    /**
     * @param linkName1 The linkName1 to set.
     */
    public void setLinkName1(String linkName1)
    {
        this.linkName1 = linkName1;
    }

    /**
     * @return Returns the linkTarget1.
     */
    public String getLinkTarget1()
    {
        return linkTarget1;
    }

    /**
     * @param linkTarget1 The linkTarget1 to set.
     */
    public void setLinkTarget1(String linkTarget1)
    {
        this.linkTarget1 = linkTarget1;
    }

    /**
     * @return Returns the linkName2.
     */
    public String getLinkName2()
    {
        return linkName2;
    }

    /**
     * @param linkName2 The linkName2 to set.
     */
    public void setLinkName2(String linkName2)
    {
        this.linkName2 = linkName2;
    }

    /**
     * @return Returns the linkTarget2.
     */
    public String getLinkTarget2()
    {
        return linkTarget2;
    }

    /**
     * @param linkTarget2 The linkTarget2 to set.
     */
    public void setLinkTarget2(String linkTarget2)
    {
        this.linkTarget2 = linkTarget2;
    }

    /**
     * @return Returns the linkName3.
     */
    public String getLinkName3()
    {
        return linkName3;
    }

    /**
     * @param linkName3 The linkName3 to set.
     */
    public void setLinkName3(String linkName3)
    {
        this.linkName3 = linkName3;
    }

    /**
     * @return Returns the linkTarget3.
     */
    public String getLinkTarget3()
    {
        return linkTarget3;
    }

    /**
     * @param linkTarget3 The linkTarget3 to set.
     */
    public void setLinkTarget3(String linkTarget3)
    {
        this.linkTarget3 = linkTarget3;
    }

    /**
     * @return Returns the linkName4.
     */
    public String getLinkName4()
    {
        return linkName4;
    }

    /**
     * @param linkName4 The linkName4 to set.
     */
    public void setLinkName4(String linkName4)
    {
        this.linkName4 = linkName4;
    }

    /**
     * @return Returns the linkTarget4.
     */
    public String getLinkTarget4()
    {
        return linkTarget4;
    }

    /**
     * @param linkTarget4 The linkTarget4 to set.
     */
    public void setLinkTarget4(String linkTarget4)
    {
        this.linkTarget4 = linkTarget4;
    }

    /**
     * @param key Message key of the item
     * @param action Link target, or null for plain text
     */
    public void appendChildItem(String key, String action)
    {
        // A null action makes the item plain text; any other value becomes a link whose href comes
        // from linkLogic. Items must be added after doStartTag creates tagNobr and before doEndTag
        // writes it.
        if (action == null)
        {
            appendText(key);
        }
        else
        {
            appendLink(key, action);
        }
    }

    /**
     * @param key Corresponding key in master table
     */
    private void appendText(String key)
    {
        // The admin context styles the span inline with header.admin.color; otherwise the
        // cuesHeaderText class applies.
        span newSpan = new span();
        if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
		{
            newSpan.setStyle("font-family: Verdana; padding:0 12px; color: "+RESOURCES.getValue("header.admin.color"));
		}
        else
        {
               newSpan.setClass("cuesHeaderText");
        }
        newSpan.setTagText(retrieveKey(key));
        // The bar goes in before the new element, so items read a|b|c with no leading bar.
        addElementBreak();
        tagNobr.addElement(newSpan);
    }

    /**
     * @param key Corresponding key in master table
     * @param action Action that has to be performed on click of this link
     */
    private void appendLink(String key, String action)
    {
        String ll = linkLogic(action);
        a newA = new a(ll);
        if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
		{
			newA.setClass("cuesHeaderLink");
			newA.setStyle("color: "+RESOURCES.getValue("header.hover.link.color"));
		}
        else
        {
              newA.setClass("cuesHeaderLink");
        }
        // As in the public appendLink, only an href without "javascript" in it opens in the top
        // window.
        if (ll.indexOf("javascript") < 0)
        {
            newA.setTarget("_top");
        }
        newA.setTagText(retrieveKey(key));
        addElementBreak();
        tagNobr.addElement(newA);
    }

    /**
     * @param key Corresponding key in master table
     * @return Appropriate Key
     */
    private String retrieveKey(String key)
    {
        // The key is looked up in the page-specific resources. On MissingResourceException a
        // second lookup is tried; if that also throws, the key itself is displayed and both errors
        // are logged, so a missing key shows as its raw name instead of failing the tag.
        String keyStr;
        try
        {
            keyStr = msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), key);
        } catch (MissingResourceException mre)
        {
            try
            {
                keyStr = msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), key);
            } catch (Exception ex)
            {
                LOG.error("Exception :: ", ex);
                keyStr = key;
            }
            LOG.error("MissingResourceException :: ", mre);
        }
        return keyStr;
    }

    /** Separates a new item from existing ones with a bar. */
    private void addElementBreak()
    {
        // This checks tagNobr, not the new item, so the first item gets no bar; e.g. adding text
        // and then a link yields [span, "|", a].
        if (tagNobr.elements().hasMoreElements())
        {
            tagNobr.addElement("|");
        }
    }

    /**
     * @param linkTarget Action that has to be performed on click of this link
     * @return String that can be assigned to hyperlink.
     */
    private String linkLogic(String linkTarget)
    {
        // A "(" after the first character marks a script call: it is kept as is if it already
        // contains javascript:, otherwise it is prefixed, e.g. "showHelp()" becomes
        // "javascript:showHelp()". Without one, a target containing "/" is used as given, and a
        // bare name is joined to the web app, e.g. "home.do" becomes webapp + "/home.do". A null
        // target throws here, so callers must pass one.
        if (linkTarget.indexOf("(") > 0)
        {
            if (linkTarget.indexOf("javascript:") >= 0)
            {
                return linkTarget;
            } else
            {
                return "javascript:" + linkTarget;
            }
        } else if (linkTarget.indexOf("/") >= 0)
        {
            return linkTarget;
        } else
        {
            return webapp+"/"+linkTarget;
        }
    }

    /**
     * @param key Corresponding key in master table
     * @param action Link target, or null for plain text
     * @param val If not null, the key is shown as is instead of being looked up
     */
    public void appendChildItemWithVal(String key, String action, String val)
    {
        // This is the same as appendChildItem, except that a non-null val makes the key display
        // verbatim instead of being looked up; the text of val itself is never shown.
        if (action == null)
            appendTextWithVal(key, val);
        else
            appendLinkWithVal(key, action, val);
    }

    /**
     * @param key Corresponding key in master table
     * @param val If not null, the key is shown as is instead of being looked up
     */
    private void appendTextWithVal(String key, String val)
    {
        span newSpan = new span();
        if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
		{
		    newSpan.setStyle("font-family: Verdana; padding:0 12px; color: "+RESOURCES.getValue("header.admin.color"));
		}
        else
        {
                newSpan.setClass("cuesHeaderText");
        }
        // E.g. key "Admin" with val "x" displays Admin, while with val null it displays the
        // message stored under Admin.
        newSpan.setTagText(val == null ? retrieveKey(key) : key);
        addElementBreak();
        tagNobr.addElement(newSpan);
    }

    /**
     * @param key Corresponding key in master table
     * @param action Action that has to be performed on click of this link
     * @param val If not null, the key is shown as is instead of being looked up
     */
    private void appendLinkWithVal(String key, String action, String val)
    {
        String ll = linkLogic(action);
        a newA = new a(ll);
        if (RESOURCES.validateccmadmin() && request.getContextPath().toString().contains("ccmadmin"))
		{
			newA.setClass("cuesHeaderLink");
			newA.setStyle("color: "+RESOURCES.getValue("header.hover.link.color"));
		}
        else
        {
            	newA.setClass("cuesHeaderLink");
        }
        if (ll.indexOf("javascript") < 0)
        {
            newA.setTarget("_top");
        }
        // The same val rule applies to the link text; the href always comes from
        // linkLogic(action).
        newA.setTagText(val == null ? retrieveKey(key) : key);
        addElementBreak();
        tagNobr.addElement(newA);
    }
}
