/*
 * Renders a whole find-list section as HTML from a JSP tag: a title bar with item counts and a
 * rows-per-page control, up to ten filter rows, a sortable result table, a button row with a page
 * flipper, and the JavaScript those controls call. doStartTag drives the work, building every part
 * in order and writing them as one string, and doEndTag then calls reset. Most data comes by
 * reflection from a form object stored under the form name in session or request scope, whose
 * class is named by the classname attribute; methods such as getResult, getRowsVisible,
 * getTotalLen, buildElementContainer and per-cell builders are looked up by name. Attribute
 * strings such as searchlist, displayheadings and displaypattern are split on ":" or ";" into
 * entries, and the search lists use "&" to pair a label key with a value. Subclasses can add cells
 * to each filter row, or a row below the filters, by overriding two hooks that return null here.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.formhandlers.UserDevAssocFormHandler;
import com.cisco.ccm.admin.forms.UserDevAssocForm;
import com.cisco.ccm.common.beans.CollectionBean;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

/**
 * Tag that renders a find list: the title bar, the search filter rows,
 * the result table, the buttons and the page flipper.
 * */
public class CMUIFindListTag extends CMUIBaseTag
{
	

    /** Logging Everything for Find List Search*/
    private static final Log LOG = LogFactory.getLog(CMUIFindListTag.class);
    
    //data
    private String titleKey = null;
    /**
     * Used with altTitleKeyArg in place of titleKey for the title bar, but only when both are
     * non-null; the "find ... where" text in the first filter row always uses titleKey.
     */
    private String altTitleKey = null; 
    private String altTitleKeyArg = null;
    /**
     * Chooses the action URL built by createActionURL, normally pagename + "FindList.do";
     * "appUser", "device" and "phone" get special actions there, and "userGroup" changes the popup
     * script.
     */
    private String pagename = null;
    /**
     * Entries are "labelKey&value" pairs split on ":" or ";" (see createSearchList); one entry
     * gives a hidden field instead of a drop-down.
     */
    private String searchlist = null;
    /**
     * When false, the clear-all, add-filter and remove-filter cells are still emitted but left
     * empty, so the columns in the filter table keep their positions.
     */
    private boolean ismultisearch = true;
    private boolean issearchquerydisplayed = true;
    private boolean isutilitylist = false;
    /**
     * When true, each row's match operator comes from one shared list that the page fills by
     * script, rather than from six fixed options per row.
     */
    private boolean issearchlimitlist = false;
    /**
     * When true, an option whose label key equals its value shows that text as it is, with no
     * message-bundle lookup.
     */
    private boolean isreadfromdatabase = false;
    private boolean showrowsperpage = true;
    /**
     * Written as the hidden primaryTable input, and used to name the paging bean as tablename +
     * "Collection" when the form itself is not a CollectionBean.
     */
    protected String tablename = null;
    /**
     * Written as the hidden dispCols input; getColCount counts its entries, split on "#" or else
     * ";".
     */
    private String dispcols = null;
    private String findonclick = null;
    /**
     * Names one cell routine per column, separated by ";"; the k-th entry is paired with the k-th
     * heading id in headers, so it may not list more cells than displayheadings has headings.
     */
    private String displaypattern = null;
    /**
     * Message keys for the column headings, split on ":" or, when no ":" is present, on ";"; an
     * entry holding "(" names a routine that builds the heading cell.
     */
    private String displayheadings = null;
    /**
     * Optional sort keys, one per heading and split with the same delimiter as displayheadings;
     * without it, each key is the text after the last "." of the heading key.
     */
    private String sortheadings = null;
    private String buttonpattern = null;
    /**
     * Filled in doStartTag from the "lookup" request parameter; the string "true" (any case)
     * switches the find button, the Enter key and the action URL to popup behaviour.
     */
    private String lookup = null;
    private String multiple = null;
    private String perm = null;
    /**
     * The page-flip action, handed to both the rows-per-page control and the page flipper;
     * generateRowsPerPageHtml can extend it with pkid and userRank before the flipper reads it.
     */
    private String pageflipaction = null;
    /**
     * Optional "labelKey&value" list for an extra drop-down placed in the find phrase; split on
     * ":" when one is present, else on ";".
     */
    private String additionalsearch = null;
    private String buttonparameters = null;
    /**
     * Index of the first filter-row cell after the six standard cells (find phrase, title,
     * "where", field, operator, text); the script moves cells from this index on between rows.
     */
    private int starttdindex = 6;
    /**
     * Holds "methodName=value" pairs separated by ";"; each is applied to the form by
     * setFormVariables before the list is built.
     */
    private String setformvariable = null;
    /**
     * When true, changing a search field also calls the page's onSearchFieldChange with the row
     * index.
     */
    private boolean allowsearchlimitchange = false;
    private String additionalContainerKey  = null;
    private String additionalContainerKeyArg  = null;
    private static final String SLASH = "/";
    private static final String ENCODED_LEFT_SQ_BRACKET = "%3E";
    private static final String LEFT_SQ_BRACKET = ">";
    private static final String ENCODED_QUOTE = "%22";
    private static final String QUOTE = "\"";
    private static final String QUERY_ID = "qid";
    protected String searchParamList[] = null;
    /**
     * Set near the start of doStartTag; generateRowNumberHtml, generateRowsPerPageHtml and
     * generatePageFlipperHtml read it, and the two paging cells come out empty while it is null.
     */
    CollectionBean collectionBean = null;
    /**
     * Ids of the heading cells in column order, filled while headings are built and read by index
     * in buildDataRows; a heading built by a form routine may give a null id.
     */
    protected ArrayList<String> headers = new ArrayList<String>();
    
    /**
     * Sub-resource permission passed on to the button generator.
     */
    private String subrespermission;
    /**
     * Maps the double quote and ">" to their percent-encoded forms; encodeSpecialCharacters
     * applies it to each parameter value in the action URL.
     */
    private static Map specialCharsMap = new HashMap();
    static {
    	 // initialize the collection with special characters encoded mapping
    	// which should not be a part of url.
        Map map = new HashMap();
        map.put(QUOTE , ENCODED_QUOTE);
        map.put(LEFT_SQ_BRACKET, ENCODED_LEFT_SQ_BRACKET);      
        // Only the wrapped copy is kept, so the map cannot be changed after class load.
        specialCharsMap = Collections.unmodifiableMap(map);
      }

  /**
   * Builds the whole find list and writes it in one call to the JSP writer, so a failure at any
   * step leaves nothing half-written from this tag; errors are logged and stored as
   * GLOBALS_EXCEPTION_KEY in request scope instead of being thrown, and the body is still
   * evaluated.
   */
  @Override
	public int doStartTag() throws JspException
	{
      try {
    	 // initTag runs first; the code below reads pageDir, msgRMain, msgRSpecific, request,
    	 // webapp and locale, none of which is assigned in this class.
    	 initTag();
         lookup = pageContext.getRequest().getParameter("lookup");
         multiple = pageContext.getRequest().getParameter("multiple");
         perm = (String) pageContext.getSession().getAttribute("permission");
         String sortColumn = pageContext.getRequest().getParameter("sortColumn");
         // The list is refilled for each rendering; without the clear, headings from an earlier
         // use of this tag instance would stay in front and shift the header attributes given to
         // data cells.
         headers.clear();

         // Form variables are applied before getResult and the other form calls below, so those
         // calls see the updated form.
         if (setformvariable != null && setformvariable.length() > 0) {
            setFormVariables((HttpServletRequest) pageContext.getRequest());
         }

         boolean sortAscend = true;
         String requestParamSortAscend;

         // Ascending is the default; any value other than "true" (ignoring case) turns it off.
         if((requestParamSortAscend=pageContext.getRequest().getParameter("sortAscend"))!=null ) {
        	 sortAscend=Boolean.valueOf(requestParamSortAscend).booleanValue();
         }
         
         //Check the locale and set the alignment accordingly
         String virtualLeft = "left";
         String virtualRight = "right";                 
         
         // For right-to-left pages the two names are swapped, so every cell aligned "left" below
         // lines up on the reading start side.
         if (pageDir.equalsIgnoreCase("rtl")){
          //Swap Left and Right
        	 virtualLeft = "right";
        	 virtualRight = "left";
         }


         //Creating the find list table
         table tab1 = new table();
         tab1.setWidth("100%");
         tab1.setBorder("0");
         tab1.setCellSpacing("0");
         tab1.setClass("cuesTableTitleBg");
         tab1.setID("t12");
         tab1.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.summary.title"));

          /*tr1 is the first row in the find list table.
         This row contains the find list title, find list status
         and rows per page options.*/
           tr tr1 = new tr();
           tr1.setClass("cuesTableTitleBg");

           //Creating the first column for row 1
           td td11 = new td();
           td11.setAlign(virtualLeft);
           td11.setClass("cuesTableTitleButtonRow");


           //The title text, e.g. Command Line Interface Password Index
           span span11 = new span();
           span11.setClass("cuesTableTitle");
           span11.setStyle("vertical-align:middle");
           // The user-device association page gets a small right padding so the title sits next to
           // the user name span that follows.
           if(request.getRequestURI() != null
					&& request.getRequestURI().equals("/ccmadmin/WEB-INF/pages/user/userDevAssoc.jsp")) {
				span11.setStyle("padding-right:2px;");
			}

           // Use the alternate title key with its argument when both are set
           if (getAltTitleKey() != null && getAltTitleKeyArg() != null) {
        	   span11.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), getAltTitleKey(), getAltTitleKeyArg()));
           }
           else {
        	   span11.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), getTitleKey()));
           }
           
           span span13 = new span();
           span13.setClass("cuesTableTitle");
           span13.setStyle("vertical-align:middle; padding-left:2px;");

			String userName = null;
			// The form is read for every page, but it is used only on the user-device association
			// page checked next.
			UserDevAssocForm userDevAssocForm = (UserDevAssocForm) request.getAttribute("userDevAssocForm");

			if (request.getRequestURI() != null && request.getRequestURI().equals("/ccmadmin/WEB-INF/pages/user/userDevAssoc.jsp")) {
			UserDevAssocFormHandler userDevAssocFormHandler = new UserDevAssocFormHandler();

			// For end users the name is the text between the first "(" and the first ")", so
			// "Display Name (abc)" gives "abc"; other user types are resolved by the form handler
			// from the user key.
			if (userDevAssocForm.isEndUserType()) {
				userName = userDevAssocForm.getUserName().substring(userDevAssocForm.getUserName().indexOf("(") + 1,
						userDevAssocForm.getUserName().indexOf(")"));
			} else {
				userName = userDevAssocFormHandler.getTheAppUserName(userDevAssocForm.getFkEndUser(),
						userDevAssocForm.isEndUserType());

				}
				// The "For ..." text is added only when a non-empty name was found; otherwise the
				// span stays empty.
				if (userName != null && !userName.isEmpty()) {
					span13.setTagText("For " + userName);
				}
			}

	       //The item text, e.g. Items 1-2 of 2
            span span12 = new span();
          span12.setClass("cuesTableTitleItem");
          span12.setStyle("vertical-align:middle");

          // The bean must be fetched before the item count and the two paging cells are built,
          // since all three read the collectionBean field.
          collectionBean = getCollectionBean();
          String itemSb = generateRowNumberHtml(collectionBean);
          span12.setTagText(itemSb);


         //Setting the the second column for row 1
         td rowsPerPageTd = new td();
         // When the control is turned off, the empty cell still fills the second column of the
         // title row.
         if (getShowrowsperpage()) {
           rowsPerPageTd = generateRowsPerPageHtml(virtualRight);
         }

         //Adding the title, status, rows per page cells to the first row of
         //find list table
         tab1.addElement(tr1.addElement(td11.addElement(span11).addElement(span13).addElement(span12)).addElement(rowsPerPageTd));


         //div2Str is the search filter area, shown only when
         //the search query is displayed.

         String div2Str = "";
         // Only when the query area is shown are the filter rows built; the search-filter script
         // added at the end is gated by the same flag.
         if (getIssearchquerydisplayed()) {
           div div2 = buildFindListSearchDiv();
           div2Str = div2.toString();
         }


         /*tab3 is the result table, which contains the column
         headings and the result rows of the search.

         If the search result is empty, the table shows the
         no active items message.*/

         String resultTableStr = null;
         table tab3 = null;
         // A null result and an empty result both fall through with tab3 still null, which leads
         // to the "no active items" table below.
         ArrayList al = getResult();

         if (al == null) {
           LOG.debug("RESULT was NULL!!!");
         }
         else if (al.size()> 0) {

           tab3 = new table();
           tab3.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.summary.result"));
           tab3.setWidth("100%");
           tab3.setBorder("0");
           tab3.setCellSpacing("0");
           tab3.setClass("cuesTableBg");
           //Creating the tr3 which contains column headings.
           tr tr3 = new tr();
           tr3.setClass("cuesTableBg"); //setting the style for the row

           // Headings use ":" when the string contains one, else ";"; the same delimiter later
           // splits sortheadings.
           String delimiter = ":";
           if (getDisplayheadings().indexOf(delimiter)==-1)
             delimiter = ";";
           String dc[] = getDisplayheadings().split(delimiter);  //Count the number of cells required for column headings
           // sh starts as a second copy of the heading keys and is then overwritten with sort
           // keys, so it always has one slot per heading.
           String sh[] = getDisplayheadings().split(delimiter);



           // Sort keys are copied over the first slots; with headings "a.name:a.desc" and
           // sortheadings "name:description", sh becomes {"name", "description"}.
           if (getSortheadings()!=null) {
             String sh2[] = getSortheadings().split(delimiter);
             System.arraycopy(sh2, 0, sh, 0, sh2.length);
           }
           else{
             // Each key is the text after the last "."; "findlist.title.name" gives "name", and a
             // key with no "." is used as it is.
             for (int i=0;i<dc.length;i++){
               sh[i] = dc[i].substring(dc[i].lastIndexOf(".")+1);
               sh[i] = (sh[i]!=null)?sh[i].trim():sh[i];
             }
           }



           //Creating the cells for column headings.
           for(int i = 0; i<dc.length;i++) {

             String token = dc[i];
             //Adding to clear the white space post trim so could add more spaces before and after.
             token = (token!=null)?token.trim():token;
             th newth = new th();

             // if you find an open paren. then it is to indicate a method to use to render the cell
             if (token.indexOf("(")>0) {
               // Heading entries such as "routine(arg)" are handed to buildHeaderCell, which calls
               // a form method and returns a ready cell, with no sort link or arrow added here.
               newth = buildHeaderCell(token,(HttpServletRequest)pageContext.getRequest());
             }
             else {

 			  // Without a sortColumn request parameter, the first plain heading becomes the sorted
 			  // column, so it alone shows an arrow.
 			  if (sortColumn==null) {
 				 sortColumn=sh[i];
  			  }


               // Creating the th for first column in row
               newth.setID(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), token));
               newth.setAlign(virtualLeft);

               String sortStr = sh[i];

               boolean sortAscendFlag = true;
               img arrowImg = null;
 			  // For the sorted column, an ascending sort shows the ascending arrow and makes the
 			  // link request descending; a descending sort shows the descending arrow and keeps
 			  // the link ascending, so each click flips the order. Other columns always link with
 			  // ascending true.
 			  if ((sortStr).equalsIgnoreCase(sortColumn)) {
 				   if (sortAscend) {
						sortAscendFlag = false;
 				      arrowImg = new img(webapp + SLASH + "themes" + SLASH + getTheme() + SLASH + "SortAscending16.gif");
				   arrowImg.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findList.image.sortAscending.alt"));
 				   }
				   else {
 				      arrowImg = new img(webapp + SLASH + "themes" + SLASH + getTheme() + SLASH + "SortDescending16.gif");
				   arrowImg.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findList.image.sortDescending.alt"));
 				   }
      		   }

              // The sort key goes into a call to onColumnFindSubmit, which generateJavascript
              // defines later in the same output.
              String actionStr = "javascript:onColumnFindSubmit(\"" + sortStr + "\",\"" + sortAscendFlag + "\")";
              //link to apply javascript method on column sort
              a newa = new a(actionStr);
              newa.setClass("cuesToolbarLink");

 				 if (arrowImg == null) {
				   newth.addElement(newa.addElement(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), token)));
 			  } else {
 				   span newspan = new span();
 			     newspan.setClass("cuesTableColumnHeaderSorted");
 				   newth.addElement(newa.addElement(newspan.addElement(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), token))
 						.addElement(arrowImg)));
 			     }
             }
             // The id attribute set above is the heading message, so data cells can point back to
             // it through the headers attribute.
             headers.add(newth.getAttribute("id"));

             tr3.addElement(newth);
           }
           //Add the current row to the table fot the respective column headings.
           tab3.addElement(tr3);

           //Generate the Data rows to the table
           tab3 = buildDataRows(tab3, virtualLeft, al, request, response);
         }
         else
           LOG.debug("RESULT was EMPTY!!!");


         /*
         If there is no result then the result table
         displays the No Active found message.
 		*/
         if (tab3 == null) {
           tab3 = new table();
           tab3.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.summary.result"));
           tab3.setWidth("100%");
           tab3.setBorder("0");
           tab3.setCellSpacing("0");
           tab3.setClass("cuesTableBg");
           tr tr3 = new tr();
           tr3.setClass("cuesTableBg");
           th headth = new th();
           headth.setID("message");
           headth.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.prompt.noactive"));

           tab3.addElement(tr3.addElement(headth));
           resultTableStr = tab3.toString();
         }
         else {
           resultTableStr = tab3.toString();
         }


          //row4 is the button area below the result table.
          //generate buttons according to the button pattern

         String bgtStr = "";
         // Buttons are generated only for a non-empty pattern; otherwise their cell stays empty.
         if (getButtonpattern() != null && getButtonpattern().length() > 0) {
           bgtStr = createButtonHtml();
         }

           //Construct row4 with the two columns button html and page flipper html
           table tab4 = new table();
           tab4.setBorder("0");
           tab4.setCellSpacing("0");
           tab4.setCellPadding("0");
           tab4.setClass("cuesTableButtonArea");

           tr tr4 = new tr();
           tr4.setClass("cuesTableButtonArea");


           td td41 = new td();
           td41.setTagText(bgtStr);

           // Returns an empty cell when there is no paging bean or the flipper gives no HTML.
           td pageFlipperTd = generatePageFlipperHtml(virtualRight);

          //Adding the two cells to row 4
           tab4.addElement(tr4.addElement(td41).
                           addElement(pageFlipperTd));

          //StringBuffer for output stream
          JspWriter out = pageContext.getOut();
         // writting the start tags and the comments for better readability of the
         //output HTML file.
           String starter = "\n<!-- ******* FINDLIST : Start of GENERATED HTML ******* -->\n\n";
           String ender = "\n<!-- ******* FINDLIST : End of GENERATED HTML ******* -->\n\n";


         //If either of the cells contains something then output the
         // complete button table

         String buttonGenStr = "";
         // The button table is written only if either cell has text, so an empty row takes no
         // space.
         if (pageFlipperTd.getTagText().length()>0 ||
             td41.getTagText().length()>0) {
           buttonGenStr = tab4.toString();
         }

           // Order of output: title table, filter area, result table, button table, popup script
           // (empty unless lookup), common script, then the filter script when the query area is
           // shown.
           String outStr = "<br>"+ starter +
                          tab1.toString() +
                          div2Str +
                          resultTableStr +
                          buttonGenStr +
                          (generatePopupJavascript(Boolean.valueOf(lookup).booleanValue(),searchParamList)).toString() +
                          (generateJavascript()).toString()+(issearchquerydisplayed ? (generateDHTMLJavascriptForSearchFilter()).toString():"")+
                          ender;
          out.write(outStr);

      } catch (Exception e) {
         LOG.error("Tag Exploded :: ",e);
         pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
      }
      return EVAL_BODY_INCLUDE;
  }


  /**
   * Writes an empty buffer and then calls reset, after the body, so state set in doStartTag lasts
   * through the body.
   */
  @Override
	public int doEndTag() throws JspException
	{
      try {

        StringBuffer sb = new StringBuffer();
        JspWriter out = pageContext.getOut();

        // Write HTML
        out.write(sb.toString());
      } catch (Exception e) {
         LOG.error("Tag Exploded :: ",e);
         pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
      }
	    reset();
      return EVAL_PAGE;
    }

	/**
	 * Constructs the entire "search" Div area.
	 *
	 * @access  protected
	 * @param  none
	 * @return  div
	 * @exception Exception
	 */
    protected div buildFindListSearchDiv() throws Exception
    {
      /*
    	 *  <div class="cuesTableFilterArea">
         <input type="hidden" name="rowsVisible" value="1">
           <table id="cuesTableFilter" cellpadding="0" cellspacing="0">...</table>
         </div>
    	 */

      div div1 = new div();
      div1.setClass("cuesTableFilterArea");

      // The hidden rowsVisible value comes from the form and is read by the generated script as
      // the number of shown filter rows.
      input rv = new input("hidden","rowsVisible",getRowsVisible());
      rv.setPrettyPrint(true);
      div1.addElement(rv);

      table tab2 = new table();
      tab2.setID("cuesTableFilter");
      tab2.setCellSpacing("0");
      tab2.setCellPadding("0");
      tab2.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.summary.search"));

      //  This flag is used to determine if the element container is available.
      boolean elementContainerAvailable = true;

      // All ten rows are always written; the script only shows or hides them, which is why the
      // script's maxRows and the limit in addFilterRow are 10.
      for (int i = 0; i < 10; i++) { // Create a maximum of ten filter rows

          tr tr2 = new tr();
          tr2.setID("filterRow"+i);

          // Rows below the form's rowsVisible count are shown and the rest hidden; with "3", rows
          // 0 to 2 are visible. The value must parse as an integer.
          if (i < Integer.parseInt(getRowsVisible())) {
              tr2.setStyle("display:");
          } else {
              tr2.setStyle("display:none");
          }

          // Only row 0 carries the find phrase, title and "where" text; other rows get three empty
          // cells so their search controls line up beneath.
          if (i == 0) { // First row has a "find x where"
              td td21 = createFindPhrase(searchParamList);
              td21.setClass("cuesTableFilterAreaTd");
             td td22 = new td();
              td22.setClass("cuesTableFilterAreaTd");
              td22.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), getTitleKey()) + "&nbsp;");
             td td23 = new td();
              td23.setClass("cuesTableFilterAreaTd");
              td23.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.where") + "&nbsp;");
              tr2.addElement(td21).addElement(td22).addElement(td23);
          } else { // Other rows get empty cells in place of the "find x where"
              td td21 = new td();
              td21.setClass("cuesTableFilterAreaTd");
             td td22 = new td();
              td22.setClass("cuesTableFilterAreaTd");
             td td23 = new td();
              td23.setClass("cuesTableFilterAreaTd");
              tr2.addElement(td21).addElement(td22).addElement(td23);
          }

          // Each row's controls are named with its index (searchField0, searchLimit0,
          // searchString0, and so on), which is how the script and the request values address a
          // row.
          td td24 = createSearchList(i);
         td24.setClass("cuesTableFilterAreaTd");
          
          td td25 = createSearchLimitOptions(i);
          td25.setClass("cuesTableFilterAreaTd");

          td td26 = createSearchTextInput(i);
         td26.setClass("cuesTableFilterAreaTd");

          tr2.addElement(td24).addElement(td25).addElement(td26);
       
          // If the container is available, add it to this row
          ElementContainer newContainer = createAdditionalContainer(request, i);
          if (newContainer != null) {
            tr2.addElement(newContainer);
          }
          
          if (i == 0) { // First row also has the Add Filter button
             
              // Add the form's element container to the first row, if the form provides one.
              ElementContainer container = buildElementContainer(request);
            if (container != null) {  // If the container is available, add -- else make it as not available.
                tr2.addElement(container);
            }
            else {
                elementContainerAvailable = false;
            }

            // The find, clear-all, add and remove cells follow in that order; the script saves the
            // cells of row 0 from starttdindex on and moves them to the last visible row.
            td td27 = createSubmitButton(Boolean.valueOf(lookup).booleanValue());
             td27.setClass("cuesTableFilterAreaTd");
            td td28 = createClearAllFilterButton();
              td28.setClass("cuesTableFilterAreaTd");
            td td29 = createAddFilterButton();
              td29.setClass("cuesTableFilterAreaTd");
              td td30 = createClearFilterButton();
                td30.setClass("cuesTableFilterAreaTd");

              tr2.addElement(td27).addElement(td28).addElement(td29).addElement(td30);
          } 
          else { //Setting the rest of the row with empty <td>.
            // Number of trailing filler <td>s needed to match the first row
               int tdFillerCount = 4;
            if (isutilitylist) { // One more filler <td> when the utility list is shown.
                tdFillerCount = 5;
            }
            // For extended rows, if the main element container is available, then the number of <td> elements
            // within the element container should be counted so that it does not effect the alignment of
            // the rest of the table.
            if (elementContainerAvailable) {
                // The container is built again for each later row only to count its cells, so the
                // form method is called up to nine more times.
                ElementContainer container = buildElementContainer(request);
                if (container != null) {
                    Enumeration e = container.elements();
                    while (e.hasMoreElements()) {
                        Object o = e.nextElement();
                        if (o instanceof td) {
                            tdFillerCount++;
                        }
                    }
                }
            }
            for (int t=0; t < tdFillerCount; t++) {
                td fillerTd = new td();
                fillerTd.setClass("cuesTableFilterAreaTd");
                tr2.addElement(fillerTd);
            }
          }

          tab2.addElement(tr2);
          
        } // End for (int i = 0; i < 10; i++

        // The utility list sits in its own row after the filters, behind a spacer cell spanning
        // five columns.
        if (isutilitylist) {
            tr utListRow = new tr();
            utListRow.setID("utilityListRow");
            td spacerTd = new td();
            spacerTd.setColSpan(5);
            utListRow.addElement(spacerTd);
            utListRow.addElement(buildUtilityList(request));
            tab2.addElement(utListRow);
        }

        // The hook's row, if any, is added last in the filter table.
        tr newContainer = createAdditionalContainerBelow(request);
        if (newContainer != null) {
           tab2.addElement(newContainer);
         }

      div1.addElement(tab2);

      return div1;
    }   // End buildFindListSearchDiv()

	/**
	 * title of this table ,e.g. "Command Line Interface Password Index"
	 *
	 * @access  public
	 * @param  none
	 * @return  String (title key for this tag)
	 * @exception none
	 */
    public String getTitleKey()
    {
    	return titleKey;
    }

    /**
     * setTitleKey - set title key
     *
     * @param  _titleKey
     * @return  none
     */
    public void setTitleKey(String _titleKey) {
      titleKey = _titleKey;
    }
    

    /**
     * 
     * Getter method for alternative title
     * 
     */
    public String getAltTitleKey()
    {
    	return altTitleKey;
    }

    /**
     * 
     * setter method for altTitleKey
     * 
     */
    public void setAltTitleKey(String _title) 
    {
        altTitleKey = _title;
    }
    
    /**
     * 
     * Getter method for the argument of the alternative title
     * 
     */
    public String getAltTitleKeyArg()
    {
    	return altTitleKeyArg;
    }

    /**
     * 
     * setter method for altTitleKeyArg
     * 
     */
    public void setAltTitleKeyArg(String _title) 
    {
        altTitleKeyArg = _title;
    }
    
    /**
     * pagename is the page name where this find list will be displayed
     * @access public
     * @param  none
     * @return String (page name of this tag)
     * @exception none
     */
    public final String getPagename()
    {
    	return pagename;
    }

	/**
	 * set page name of this tag
	 *
	 * @param  _pagename
	 * @return  none
	 */
    public final void setPagename(String _pagename) {
      pagename = _pagename;
    }

	/**
	 * Get value for the searchlist.
	 *
	 * @param  none
	 * @return value of the find list searchlist
	 */
  public final String getSearchlist() {
      return searchlist;
  }

	/**
	 * set the value for the searchlist
	 *
	 * @param  _searchlist
	 * @return none
	 */
  public final void setSearchlist(String _searchlist) {
      searchlist=_searchlist;
  }

	/**
	 * Get the value for the issearchlimitlist
	 *
	 * @param  none
	 * @return boolean value for issearchlimitlist
	 */
  public boolean  getIssearchlimitlist() {
      return issearchlimitlist;
  }

  public void setIssearchlimitlist(boolean b) {
      issearchlimitlist=b;
  }

// ------ Utility List
// ------ shows a list of values from the form specific to the find list.
public final boolean getIsutilitylist () {
	return isutilitylist;
}

public final void setIsutilitylist (boolean check) {
  isutilitylist = check;
}
public boolean isIsreadfromdatabase() {
    return isreadfromdatabase;
}

public void setIsreadfromdatabase(boolean isreadfromdatabase) {
    this.isreadfromdatabase = isreadfromdatabase;
}

/**
 * Builds the search-field control for one filter row, picking the previous choice from the
 * searchFieldArray property at the same index.
 */
protected td createSearchList(int index) throws Exception
{
  td searchListTd = new td();
  ElementContainer searchList  = new ElementContainer();

  // ";" is used when the list has no ":", or when it contains "::"; otherwise ":" is used, so
  // "a&x:b&y" splits on ":" and "a&x;b&y" on ";".
  String delimiter = ":";
  if (getSearchlist().indexOf(delimiter)==-1)
    delimiter = ";";
  else if (getSearchlist().indexOf("::")>-1)
    delimiter = ";";
  // One trailing delimiter is removed by changing the searchlist field itself, so later rows see
  // the trimmed value and skip this step.
  if (getSearchlist().endsWith(delimiter))
    setSearchlist(getSearchlist().substring(0,getSearchlist().length()-1));

  // A delimiter after the first character means several entries and a drop-down; otherwise the
  // single entry becomes label text and a hidden field.
  if (getSearchlist().indexOf(delimiter)>0) {
   String slt[] = getSearchlist().split(delimiter);// entries are label&value pairs

   // search field list
   select sf = new select("searchField"+index,1);
   sf.setID("searchField"+index);
   String onChangeString = "";
   // Both utility modes fetch the list for the chosen field through the page's script; the
   // search-limit mode then also refreshes the operator list.
   if (getIssearchlimitlist()) {
    onChangeString="getUtilityListValues(this, \""+getClassname()+"\", updateUtilityList);updateSearchLimitList()";
   }
   else if (getIsutilitylist()) {
    onChangeString = "getUtilityListValues(this, \""+getClassname()+"\", updateUtilityList)";
   }
   
   if(getAllowsearchlimitchange()){
	   if (onChangeString.length() > 0) {
		    onChangeString+="; ";
		   }
	   onChangeString+="onSearchFieldChange("+index+")";
   }
   
   if (onChangeString.length() > 0) {
    sf.setOnChange(onChangeString);
   }


   for (int i=0;i<slt.length;i++) {
    String token = slt[i];
    String tl[] = token.split("&"); // 0=label key, 1=value
	    // Each entry is split on "&" into label key and value, so every entry needs both parts;
	    // the value is trimmed, the key is not.
	    sf.addElement(getOpt(tl[0],tl[1].trim(),msgRSpecific,getProperyValueFromArray(pageContext, "searchFieldArray", index)));//addopt descr, opt.value
   }

   sf.setPrettyPrint(true);
   searchList.addElement(sf);
  } else {
   // A single field cannot be chosen, so its value travels in a hidden input named like the
   // drop-down would be.
   String tl[] = getSearchlist().split("&"); // 0=label key, 1=value

   String bmStr = msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), tl[0].trim());
   input sf = new input("hidden", "searchField"+index, tl[1].trim());
   sf.setID("searchField"+index);
   sf.setPrettyPrint(true);
   searchList.addElement(bmStr);
   searchList.addElement(sf);
   searchList.addElement("&nbsp;");
  }

  searchListTd.addElement(searchList);

  return searchListTd;
 }

 protected table buildDividerLine(table theTab,ArrayList al, String rowIndex, ServletRequest request) throws Exception
 {
   return theTab;
 }

 /**
  * Adds one row per result item, striped by index: even indexes (0, 2, ...) get the even style and
  * odd indexes the odd style.
  */
 protected table buildDataRows(table theTab,String virtualLeft, ArrayList al, HttpServletRequest request, HttpServletResponse response) throws Exception
 {
   table myTab = theTab;

   for (int j = 0;j<al.size();j++) {
    tr datatr = new tr();
    if (j%2>0) {
     datatr.setClass("cuesTableRowOdd");
    }
    else {
     datatr.setClass("cuesTableRowEven");
    }
    // Call customized build data cell for each entry of the display pattern.

    String cellList[] = getDisplaypattern().split(";");
    for (int k=0;k<cellList.length;k++) {
     td datatd = buildDataCell(cellList[k],al,""+j, headers.get(k),request,response);
     String alignStr = datatd.getAttribute("align");
     // Cells from routines that set no alignment get the reading-start side.
     if (alignStr == null)
       datatd.setAlign(virtualLeft);
      datatr.addElement(datatd);
    }

   myTab.addElement(datatr);
   }
   return myTab;
 }
/**
    * Create a TD tag from a parseString of the form routine or routine(arg1,arg2).
    *
    * The routine is looked up by reflection on the form class, or else re-routed to this class.
    */
 protected final td buildDataCell(String parseString, ArrayList al, String rowIndex, String headers, HttpServletRequest request, HttpServletResponse response) throws Exception
 {
   // "name(a,b)" is rewritten as "name,a,b", so both forms split the same way below.
   String parseString2 = parseString;
   // A routine written as name(args) is turned into name,args

	if (parseString.indexOf("(")>0) {
	   String routine2 = parseString.substring(0,parseString.indexOf("(")).trim();
	   parseString2 = routine2 + "," + parseString.substring(parseString.indexOf("(")+1,parseString.indexOf(")"));
     }

   String keys[] = parseString2.split(",");

   String routine = keys[0].trim(); // call to get the TD from a routine in subclass

   //Parms for calling method, fixed parms
   Class paramTypes[] = new Class[keys.length+3];
   Object params[] = new Object[keys.length+3];
   int i;
   for (i=1;i<keys.length;i++) {  // there is a passed parms types
    params[i-1] = keys[i].trim();
    paramTypes[i-1] = Class.forName("java.lang.String");
   }
   // parms the routine has to look at, fixed parms
   params[i-1] = al;
   paramTypes[i-1] = Class.forName("java.util.ArrayList");
   params[i] = rowIndex;
   paramTypes[i] = Class.forName("java.lang.String");
   params[i+1] = request;
   paramTypes[i+1] = Class.forName("javax.servlet.http.HttpServletRequest");
   params[i+2] = response;
   paramTypes[i+2] = Class.forName("javax.servlet.http.HttpServletResponse");

   td result = null;
   try {
   Class theClass = null;
   // A class name containing a "." after its first character is taken as fully qualified;
   // otherwise the forms package is put in front.
   if (getClassname().indexOf(".")>0) {
    theClass =	Class.forName(getClassname());
   } else {
     theClass =	Class.forName("com.cisco.ccm.admin.forms." + getClassname());
   }


   // The method is invoked on the form found under the form name in the request attributes only,
   // not the session.
   Method theMethod = theClass.getMethod(routine, paramTypes);
   result = (td) theMethod.invoke(this.request.getAttribute(getForm()), params);   
   }
   catch (NoSuchMethodException nsme) {
        // generic base build data cell
     LOG.warn("Exception:: ", nsme);
     Class theClass = Class.forName("com.cisco.ccm.common.taglibs.CMUIFindListTag");
     Method theMethod = theClass.getMethod(routine, paramTypes);
     result = (td) theMethod.invoke(this, params);
   }
   // The heading id is resolved as a message key and set as the cell's headers attribute, linking
   // each data cell to its column heading.
   if (headers != null) {
     result.addAttribute("headers",msgRSpecific.getMessage(locale,headers));
   }

   return result;
 }

    /**
     * Create a TH tag from a parseString of the form routine(arg1,arg2).
     *
     * The routine is looked up by reflection on the form class, or else re-routed to this class.
     */
protected final th buildHeaderCell(String parseString, HttpServletRequest request) throws Exception
  {
    // Unlike buildDataCell, the entry must contain "(" and ")"; doStartTag only calls this for
    // headings that do.
    String theMethodStr = parseString.substring(0,parseString.indexOf("(")).trim();
    String argsStr  = parseString.substring(parseString.indexOf("(")+1,parseString.indexOf(")"));
    int argsLength = 0;
    if (argsStr != null && argsStr.trim().length()>0) {
     String keys[] = argsStr.split(",");
     argsLength = keys.length;
    }
    // One slot is added for the request: "hdr()" yields just {request}, and "hdr(a,b)" yields
    // {"a", "b", request}.
    argsLength ++;
       //Parms for calling method, fixed parms
    Class paramTypes[] = new Class[argsLength];
    Object params[] = new Object[argsLength];
    int i=0;
    if (argsLength>1) {
      String keys[] = argsStr.split(",");
      for (;i<keys.length;i++) {  // there is a passed parm types
        params[i] = keys[i].trim();
        paramTypes[i] = Class.forName("java.lang.String");
      }
    }
    // parms the routine has to look at, fixed parms
    params[i] = request;
    paramTypes[i] = Class.forName("javax.servlet.http.HttpServletRequest");


    th result = null;
    try {
      Class theClass = null;
      if (getClassname().indexOf(".")>0) {
        theClass =	Class.forName(getClassname());
      } else {
        theClass =	Class.forName("com.cisco.ccm.admin.forms." + getClassname());
      }

      // As with data cells, the form comes from request attributes, and a missing method falls
      // back to this tag.
      Method theMethod = theClass.getMethod(theMethodStr, paramTypes);
      result = (th) theMethod.invoke(this.request.getAttribute(getForm()), params);
     }
     catch (NoSuchMethodException nsme) {
           // generic base build header cell
      LOG.warn("Exception:: ",nsme);
      Class theClass = Class.forName("com.cisco.ccm.common.taglibs.CMUIFindListTag");
      Method theMethod = theClass.getMethod(theMethodStr, paramTypes);
      result = (th) theMethod.invoke(this, params);
     }
    return result;
  }

    /**
     * Builds one option, selected when its value equals the given selection ignoring case; the
     * selection must be non-null.
     */
    protected final option getOpt(String text, String val, CMUIMessageResources _msgR, String selected) throws Exception {
      option myopt = null;
      try {
       String lab = null;
       // Values read from a database use the same text for label and value, so no bundle lookup is
       // made for them.
       if (isIsreadfromdatabase() && text.equals(val)) {
           lab = text;
		} else {
            lab = _msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), text);
		  }

       LOG.debug("LABEL :: "+lab);
       myopt = new option(val);
       myopt.setPrettyPrint(true);
       myopt.setTagText(lab);
       if (selected.equalsIgnoreCase(val))
        myopt.setSelected(true);
     } catch (Exception mre) {
       LOG.error("Key :: "+text+" :: could not be mapped", mre);
     }

     return myopt;
    }

    /**
     * Returns the first cell of filter row 0, holding the hidden query inputs and the "find" word,
     * with the additional-search drop-down after it when one is configured.
     */
    protected td createFindPhrase(String searchParamList[]) throws Exception
    {
      td findTd = new td();
      if (tablename != null) {
       input pt = new input("hidden","primaryTable",getTablename());
       pt.setPrettyPrint(true);
       findTd.addElement(pt);
      }

     // preserve input variables used in the queries
      input dc = new input("hidden","dispCols",getDispcols());
      dc.setPrettyPrint(true);
      findTd.addElement(dc);

      StringBuffer sb = new StringBuffer();

      sb.append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.find"));
	  String asStr= "";
      if (getAdditionalsearch() != null) {
       asStr = addAdditionalSearch()+"&nbsp;";
      }
      findTd.setTagText(sb.toString() + "&nbsp;" + asStr );
     return findTd;
    }
  /**
   * Builds the additional-search drop-down as an HTML string, selecting the entry that matches the
   * form's Additionalsearch property.
   */
  protected final String addAdditionalSearch() throws Exception {
   select sas = new select("additionalsearch",1);
   String addSearchStr = getAdditionalsearch();

   // Here ":" wins whenever present and ";" is the fallback, unlike createSearchList, which also
   // checks for "::".
   String delimiter = ";";
   if (addSearchStr.indexOf(":")!=-1)
     delimiter = ":";

   String asl[] = getAdditionalsearch().split(delimiter);// entries are label&value pairs
   for (int m=0;m<asl.length;m++) {
    String token = asl[m];
    // Each entry is split on "&"; both label key and value are used untrimmed.
    String tl[] = token.split("&");
	   sas.addElement(getOpt(tl[0],tl[1],msgRSpecific,getPropertyValue(pageContext, "Additionalsearch")));
   }
   sas.setPrettyPrint(true);
   return sas.toString();
 }

  public final String getTablename() {
        return tablename;
    }
    public final void setTablename(String _tablename) {
        tablename = _tablename;
    }
  /**
   * Getter and setter of the display column list that getColCount splits.
   */
  public final String getDispcols() {
      return dispcols;
  }

  public final void setDispcols(String _dispcols) {
      dispcols=_dispcols;
  }

  public String getFindonclick() {
    return findonclick;
  }

  public void setFindonclick(String findonclick) {
    this.findonclick = findonclick;
  }

   /**
    * Builds the match-operator control for one filter row.
    */
   protected td createSearchLimitOptions(int index) throws Exception {
    td searchLimitTd = new td();
    ElementContainer searchLimitContainer = new ElementContainer();

    // In search-limit-list mode every row shares one hidden searchLimit value and an empty
    // drop-down that updateSearchLimit and updateSearchLimitList manage in the page.
    if (getIssearchlimitlist()) {
     input sll = new input("hidden","searchLimit", getPropertyValue(pageContext, "SearchLimit"));
     sll.setID("searchLimit");
     sll.setPrettyPrint(true);
     searchLimitContainer.addElement(sll);

    // search limit list added here
     select slllist = new select("searchLimitList",1);
     slllist.setOnChange("updateSearchLimit()");
     slllist.setID("searchLimitList");
     searchLimitContainer.addElement(slllist);
    } else {
     // Otherwise each row gets its own hidden searchLimVal input and a drop-down, both filled from
     // searchLimitArray at this row's index.
     input sll = new input("hidden","searchLimVal"+index, getProperyValueFromArray(pageContext, "searchLimitArray", index));
     sll.setID("searchLimVal"+index);
     sll.setPrettyPrint(true);
     searchLimitContainer.addElement(sll);

    // search limit list added here
	  select sl = new select("searchLimit"+index,1);
	  
	  sl.setOnChange("changeDateforAfter("+index+")");
	  sl.setID("searchLimit"+index);

       // search limit list options added here
	   sl.addElement(getOpt("findlist.option.beginsWith", "beginsWith", msgRMain,
							getProperyValueFromArray(pageContext, "searchLimitArray", index)));
	   sl.addElement(getOpt("findlist.option.contains", "contains", msgRMain,
							getProperyValueFromArray(pageContext, "searchLimitArray", index)));
	   sl.addElement(getOpt("findlist.option.endsWith", "endsWith", msgRMain,
							getProperyValueFromArray(pageContext, "searchLimitArray", index)));
	   sl.addElement(getOpt("findlist.option.isExactly", "isExactly", msgRMain,
							getProperyValueFromArray(pageContext, "searchLimitArray", index)));
	   sl.addElement(getOpt("findlist.option.isEmpty", "isEmpty", msgRMain,
							getProperyValueFromArray(pageContext, "searchLimitArray", index)));
	   sl.addElement(getOpt("findlist.option.isNotEmpty", "isNotEmpty", msgRMain,
							getProperyValueFromArray(pageContext, "searchLimitArray", index)));

      sl.setPrettyPrint(true);
      searchLimitContainer.addElement(sl);
    }
    searchLimitTd.addElement(searchLimitContainer);
    return searchLimitTd;
   }

   protected td createSearchTextInput(int index) throws Exception {
    td searchTextInputTd = new td();

    // The text box is filled from searchStringArray at this row's index, so the entered text
    // survives a reload.
    input ss = new input("text", "searchString"+index, getProperyValueFromArray(pageContext, "searchStringArray", index));
    ss.setID("searchString"+index);
    ss.setPrettyPrint(true);
    // Enter in the box runs onEnterKey, which starts the same find action as the button.
    ss.setOnKeyPress("javascript:onEnterKey(event)");
    searchTextInputTd.addElement(ss);

    return searchTextInputTd;
   }

   protected td createSubmitButton(boolean lookup) throws Exception {
    td submitButtonTd = new td();
    input submit = null;

    
    // The find button calls onPopupFind in lookup mode, else the configured findonclick function,
    // else onFindSubmit; onEnterKey in generateJavascript makes the same choice.
    if (lookup) {
    	 submit = new input("button", "findButton", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.button.find"));
        submit.setOnClick("javascript:onPopupFind()");

    } else if (getFindonclick() != null) {
      submit = new input("button", "findButton", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.button.find"));
      submit.setOnClick("javascript:"+getFindonclick().trim()+"()");
    } else {
	   submit = new input("button", "findButton", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.button.find"));
      submit.setOnClick("javascript:onFindSubmit()");
    }
    submit.setClass("cuesButton");
    submit.setPrettyPrint(true);
    submitButtonTd.addElement(submit);

    return submitButtonTd;
   }

   protected td createAddFilterButton() throws Exception {
    td addFilterButtonTd = new td();
    
    // Without multi-search the cell is returned empty, keeping the column count of row 0.
    if(!ismultisearch){
    	return addFilterButtonTd;
    }
    
      button addFilterButton = new button();
    addFilterButton.setType("button");
      addFilterButton.setStyle("width:30px");
    addFilterButton.setOnClick("javascript:addFilterRow()");
    addFilterButton.setClass("cuesButton");
    addFilterButton.setPrettyPrint(true);

    img plusImage = new img("images/Add16T.gif");
    plusImage.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findList.button.addFilterRow.alt"));
    
    addFilterButtonTd.addElement(addFilterButton.addElement(plusImage));

    return addFilterButtonTd;
   }
   protected td createClearFilterButton() throws Exception {
	    td clearFilterButtonTd = new td();
	    
	    // Same rule as the add button: an empty cell when multi-search is off.
	    if(!ismultisearch){
	    	return clearFilterButtonTd;
	    }
	    
	      button clearFilterButton = new button();
	    clearFilterButton.setType("button");
	      clearFilterButton.setStyle("width:30px");
	    clearFilterButton.setOnClick("javascript:removeFilterRow()");
	    clearFilterButton.setClass("cuesButton");
	    clearFilterButton.setPrettyPrint(true);

	    img minusImage = new img("images/Subtract16T.gif");
	    minusImage.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findList.button.clearFilterRow.alt"));
	    clearFilterButtonTd.addElement(clearFilterButton.addElement(minusImage));

	    return clearFilterButtonTd;
	 }

   protected td createClearAllFilterButton() throws Exception {
    td clearAllFilterButtonTd = new td();
    // Same rule again: no clear-all button without multi-search.
    if(!ismultisearch){
    	return clearAllFilterButtonTd;
    }

    input clearAllFilterButton = new input("button", "clearFilterButton", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.button.clearFilter"));
    clearAllFilterButton.setOnClick("javascript:clearFilter()");
    clearAllFilterButton.setClass("cuesButton");
    clearAllFilterButton.setPrettyPrint(true);

    clearAllFilterButtonTd.addElement(clearAllFilterButton);

    return clearAllFilterButtonTd;
   }

   // Number of display columns, used as a query parameter of the lookup (popup) page
   protected final int getColCount() {
    // "#" is the preferred delimiter, ";" the fallback; "a;b;c" gives 3 and "a#b;c" gives 2.
    String delimiter="#";
    if (dispcols.indexOf(delimiter)==-1)
      delimiter=";";

    String colArray[] = dispcols.split(delimiter);
    return colArray.length;
   }

  /**
   * This routine assumes that the DisplayFormBean exists with the form classname that is
   * passed.  It also assumes that there is a getResult() method that returns an ArrayList.
   *
   * @param none
   * @return ArrayList
   * @exception Exception
   */
  protected final ArrayList getResult() throws Exception
  {
   // Reflection locates getResult on the form class and calls it with no arguments.
   ArrayList result = null;
   Class theClass=null;

   // A name holding a "." after its first character is used as it is; otherwise the forms package
   // is added, and a missing class is reported as a plain exception with that name.
   if (getClassname() != null && getClassname().indexOf(".") > 0)
       theClass =	Class.forName(getClassname());
   else {
       try {
           theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
       }
       catch (ClassNotFoundException cnfe)
       {
           String msg = "Class com.cisco.ccm.admin.forms." + getClassname() + "not found.";
           LOG.error(msg, cnfe);
           throw new Exception(msg);
       }
   }

   String myMethod = "getResult";
   Method theMethod = theClass.getMethod(myMethod, (Class[])null);
   LOG.debug("the method :: " + theMethod.toString());

   // The form in session scope is preferred; the request attribute is used only when the session
   // has none under the form name.
   if (pageContext.getSession().getAttribute(getForm()) != null)
   result= (ArrayList) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null);
      else
    result= (ArrayList) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null);
   return result;
  }

  protected final String getResultSize() throws Exception
  {
   ArrayList value = getResult();
   String size = null;
   // A null result becomes an empty string, so recCnt is then sent with no value.
   if (value == null) {
       size="";
   } else{
       size=""+value.size();
   }

   return size;
  }

   /**
    * Produces the script that shows and hides filter rows and moves the button cells to the last
    * visible row; it reads the rowsVisible input and the cuesTableFilter table built by
    * buildFindListSearchDiv.
    */
   protected StringBuffer generateDHTMLJavascriptForSearchFilter() throws Exception{
		StringBuffer dhtml = new StringBuffer(); // generate html for output stream
		dhtml.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (Search within Search DHTML) ******* -->\n");
		dhtml.append("<script language=\"JavaScript\" type=text/javascript>\n");
		dhtml.append("<!-- Begin \n");
		dhtml.append("// Global variable for keeping track of visible rows.\n");
		dhtml.append("var rowsVisible = document.forms[0].rowsVisible; // this comes from form\n");
		dhtml.append("\n");
		dhtml.append("// Global variable for max rows to show.\n");
		dhtml.append("var maxRows = 10;\n");
		dhtml.append("\n");
		dhtml.append("//Grab text in td elements that are to the right of the pattern text box and save for later.\n");
		dhtml.append("var firstRow = document.getElementById('cuesTableFilter').rows[0].cells;\n");
		// The start index must match the position of the first button cell in row 0, or the script
		// would move the wrong cells.
		dhtml.append("var startTdIndex = "+getStarttdindex()+";\n");
		dhtml.append("\n");
		dhtml.append("// save off td data for later\n");
		// The contents of row 0 from the start index on are captured once, when the script loads,
		// and reused for every later move.
		dhtml.append("var savedTdData = new Array();\n");
		dhtml.append("for (var i=startTdIndex; i < firstRow.length; i++) {\n");
		dhtml.append("     savedTdData[savedTdData.length] = firstRow[i].innerHTML;\n");
		dhtml.append("}\n");
		dhtml.append("\n");
		dhtml.append("// show buttons for last row if more than one row\n");
		// With several rows already visible after a reload, the buttons move from row 0 to the
		// last visible row, so with 3 rows they end up on row 2.
		dhtml.append("if (rowsVisible.value > 1) {\n");
		dhtml.append("     removeButtonTds(0);\n");
		dhtml.append("     addButtonTds(rowsVisible.value - 1);\n");
		dhtml.append("}\n");
		dhtml.append("\n");
		// Shows the next hidden row, moves the buttons to it, bumps the count, and refreshes the
		// utility list when that function exists on the page.
		dhtml.append("function addFilterRow() {\n");
		dhtml.append("     if (rowsVisible.value < 10) {\n");
		dhtml.append("          var style = document.getElementById('filterRow' + rowsVisible.value).style;\n");
		dhtml.append("          style.display = '';\n");
		dhtml.append("          removeButtonTds(rowsVisible.value - 1);\n");
		dhtml.append("          addButtonTds(rowsVisible.value);\n");
		dhtml.append("          rowsVisible.value++;\n");
		dhtml.append("          if (window.getUtilityListValues) {\n");
		dhtml.append("              getUtilityListValues(document.getElementById('searchField' + (rowsVisible.value - 1)), \""+getClassname()+"\", updateUtilityList);\n");
		dhtml.append("          }\n");
		dhtml.append("     }\n");
		dhtml.append("}\n");
		dhtml.append("\n");
		// Hides the last visible row, resets its field and operator to their first options and
		// clears its text, then moves the buttons up one row; row 0 is never hidden.
		dhtml.append("function removeFilterRow() {\n");
		dhtml.append("     if (rowsVisible.value > 1) {\n");
		dhtml.append("          var style = document.getElementById('filterRow' + (rowsVisible.value - 1)).style;\n");
		dhtml.append("          style.display = 'none';\n");
		dhtml.append("          var field = document.getElementById('searchField' + (rowsVisible.value - 1));\n");
		dhtml.append("          if (field && field.options && field.options.length > 0)\n\t\t\t\t\t\tfield.options[0].selected = true;\n");
		dhtml.append("          var limit = document.getElementById('searchLimit' + (rowsVisible.value - 1));\n");
		dhtml.append("          if (limit && limit.options && limit.options.length > 0)\n\t\t\t\t\t\tlimit.options[0].selected = true;\n");
		dhtml.append("          var string = document.getElementById('searchString' + (rowsVisible.value - 1));\n");
		dhtml.append("          if (string)\n\t\t\t\t\t\tstring.value = '';\n");
		dhtml.append("          rowsVisible.value--;\n");
		dhtml.append("          removeButtonTds(rowsVisible.value);\n");
		dhtml.append("          addButtonTds(rowsVisible.value - 1);\n");
		dhtml.append("          if (window.getUtilityListValues) {\n");
		dhtml.append("              getUtilityListValues(document.getElementById('searchField' + (rowsVisible.value - 1)), \""+getClassname()+"\", updateUtilityList);\n");
		dhtml.append("          }\n");
		dhtml.append("     }\n");
		dhtml.append("}\n");
		dhtml.append("\n");
		// Hides and resets every row except row 0, then resets row 0 itself, puts the buttons back
		// on it and enables its operator and text inputs.
		dhtml.append("function clearFilter() {\n");
		dhtml.append("     while (rowsVisible.value > 1) {\n");
		dhtml.append("          var style = document.getElementById('filterRow' + (rowsVisible.value - 1)).style;\n");
		dhtml.append("          style.display = 'none';\n");
		dhtml.append("          var field = document.getElementById('searchField' + (rowsVisible.value - 1));\n");
		dhtml.append("          if (field && field.options && field.options.length > 0)\n\t\t\t\t\t\tfield.options[0].selected = true;\n");
		dhtml.append("          var limit = document.getElementById('searchLimit' + (rowsVisible.value - 1));\n");
		dhtml.append("          if (limit && limit.options && limit.options.length > 0)\n\t\t\t\t\t\tlimit.options[0].selected = true;\n");
		dhtml.append("          var string = document.getElementById('searchString' + (rowsVisible.value - 1));\n");
		dhtml.append("          if (string)\n\t\t\t\t\t\tstring.value = '';\n");
                dhtml.append(" \t\t    document.getElementById('searchString' + (rowsVisible.value - 1)).disabled=false;\n");
                dhtml.append(" \t\t    document.getElementById('searchLimit' + (rowsVisible.value - 1)).disabled=false;\n");
		dhtml.append("          rowsVisible.value--;\n");
		dhtml.append("          removeButtonTds(rowsVisible.value);\n");
		dhtml.append("     }\n");
		dhtml.append("     field = document.getElementById('searchField' + (rowsVisible.value - 1));\n");
		dhtml.append("     if (field && field.options && field.options.length > 0)\n\t\t\t\tfield.options[0].selected = true;\n");
		dhtml.append("     onSearchFieldChange(rowsVisible.value - 1);\n");
		dhtml.append("     limit = document.getElementById('searchLimit' + (rowsVisible.value - 1));\n");
		dhtml.append("     if (limit && limit.options && limit.options.length > 0)\n\t\t\t\tlimit.options[0].selected = true;\n");
		dhtml.append("     string = document.getElementById('searchString' + (rowsVisible.value - 1));\n");
		dhtml.append("     if (string)\n\t\t\t\tstring.value = '';\n");
		dhtml.append("     addButtonTds(rowsVisible.value - 1); // should be row 0\n");
		dhtml.append(" \t   document.getElementById('searchString' + (rowsVisible.value - 1)).disabled=false;\n");
		dhtml.append(" \t   document.getElementById('searchLimit' + (rowsVisible.value - 1)).disabled=false;\n");
		dhtml.append("}\n");
		dhtml.append("\n");
		// Blanks the cells from the start index on in the given row; addButtonTds writes the saved
		// contents back into a row.
		dhtml.append("function removeButtonTds(rowIndex) {\n");
		dhtml.append("     var index = startTdIndex;\n");
		dhtml.append("     var currentRow = document.getElementById('cuesTableFilter').rows[rowIndex].cells;\n");
		dhtml.append("     for (var i=0; i < savedTdData.length; i++) {\n");
		dhtml.append("          // show td contents on current row\n");
		dhtml.append("          currentRow[index].innerHTML = '';\n");
		dhtml.append("          index++;\n");
		dhtml.append("     }\n");
		dhtml.append("}\n");
		dhtml.append("\n");
		dhtml.append("function addButtonTds(rowIndex) {\n");
		dhtml.append("     var index = startTdIndex;\n");
		dhtml.append("     var index = startTdIndex;\n");
		dhtml.append("     var currentRow = document.getElementById('cuesTableFilter').rows[rowIndex].cells;\n");
		dhtml.append("     for (var i=0; i < savedTdData.length; i++) {\n");
		dhtml.append("          // show td contents on current row\n");
		dhtml.append("          currentRow[index].innerHTML = savedTdData[i];\n");
		dhtml.append("          index++;\n");
		dhtml.append("     }\n");
		dhtml.append("}\n");
		dhtml.append("\n");
		dhtml.append("\n");
		dhtml.append("function onSearchFieldChange(index) {\n");
		
		dhtml.append("}\n");
		dhtml.append("//End -->\n");
		dhtml.append("</script>\n");
		dhtml.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (Search within Search DHTML) ******* -->\n");

	    return dhtml;
	}

  /**
   * Returns script only in lookup mode; otherwise the buffer stays empty and adds nothing to the
   * output.
   */
  protected StringBuffer generatePopupJavascript(boolean lookup,String[] _searchParamList) throws Exception{
	    StringBuffer pop = new StringBuffer();
	    if (lookup) {

	        Map params = new HashMap();

	        // The popup URL repeats the current request parameters, except excluded ones, plus the
	        // record and column counts.
	        generateURLMap(params);

	    	params.put("recCnt",getResultSize());
	    	params.put("colCnt",getColCount()+"");

	        pop.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (FindListSearch) ******* -->\n");
	        pop.append("<script language=\"JavaScript\" type=text/javascript>\n");
	        pop.append("<!-- Begin \n");
	        pop.append("function onPopupFind()\n");
	        pop.append("{\n");
	        // The URL is escaped for a JavaScript string here, and the browser applies encodeURI
	        // again when setting the form action.
	        pop.append("  var myaction = \"" + escapeJavaScriptString(createActionURL(params)) + "\";\n");
	         pop.append("  document.forms[0].action = encodeURI(myaction);\n");
	        // For user group, restore the last encoded '>' in the buffer.
	        if (("userGroup").equalsIgnoreCase(pagename))
			{
				if ((pop.indexOf(ENCODED_LEFT_SQ_BRACKET)) != -1) {
					String substring = ENCODED_LEFT_SQ_BRACKET;
					String replacement = LEFT_SQ_BRACKET;
					int position = pop.lastIndexOf(substring);
					pop.replace(position, position + substring.length(), replacement);

				}
			}
	        pop.append("  document.forms[0].submit();\n");
	        pop.append("}\n");
	        pop.append("\n");
	        pop.append("function onClose()\n");
	        pop.append("{\n");
	        pop.append("   window.close();\n");
	    	pop.append("}\n");
	        pop.append("\n");
	        pop.append("//End -->\n");
	        pop.append("</script>\n");
	        pop.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (FindListSearch) ******* -->\n");
	    }
	return pop;
  }

  /**
   * Produces the script shared by every find list: select-all for result checkboxes, column
   * sorting, disabling inputs for certain fields, the optional utility-list requests and Enter-key
   * handling.
   */
  protected final StringBuffer generateJavascript() throws Exception {
   StringBuffer pop = new StringBuffer();

   pop.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (FindListSearch) ******* -->\n");
   pop.append("<script language=\"JavaScript\" type=text/javascript>\n");
   pop.append("<!-- Begin \n");
   pop.append("function selectNamedRowsCheckbox(myCheck)\n");
   pop.append("{\n");
   pop.append("   if (myCheck.checked == true) {\n");
   pop.append("      onSelectAll(true);\n");
   pop.append("   } else {\n");
   pop.append("      onSelectAll(false);\n");
   pop.append("   }\n");
   pop.append("}\n");
   pop.append("\n");
   pop.append("function selectAll(form, regex, state) {\n");
   pop.append("\n");
   pop.append(" for (var i = 0; i < form.length; i++) {\n");
   pop.append("   if ( (form.elements[i].name != null) && (form.elements[i].name.match(regex)) ) {\n");
   pop.append("    form.elements[i].checked = state;\n");
   pop.append("   }\n");
   pop.append(" }\n");
   pop.append("}\n");
   pop.append("\n");
   pop.append("function onSelectAll(state) {\n");
   // Matches checkbox names like "result[3].chked", so only result row checkboxes are changed.
   pop.append(" var regex = /^result\\[(.*)\\].chked/;\n");
   pop.append(" selectAll(document.forms[0], regex, state );\n");
   pop.append("}\n");
   pop.append("\n");
   pop.append("function onColumnFindSubmit(sortColumn, sortAscend) {\n");
   pop.append("\n");
   // A new sort starts again on page 1.
   pop.append("  var pageNumber = document.getElementById(\"pageNumber\");\n");
   pop.append("  if( pageNumber != null )\n");
   pop.append("  {\n");
   pop.append("    pageNumber.value = 1;\n");
   pop.append("  }\n");


   //append the queryID if it is present
   String queryID = null;
   // A queryID on the form is kept across the sort request as the "qid" parameter.
   if (hasProperty(pageContext, "queryID")) {
	   queryID = getPropertyValue(pageContext, "queryID");
   }
   String queryIDParam = "";
   if (queryID != null && queryID.length() > 0)
   {
	   queryIDParam = String.format("+ \"&%s=%s\"", QUERY_ID, escapeJavaScriptString(queryID));
   }


   // With queryID "42", the generated line reads: action += "&sortColumn=" + sortColumn +
   // "&sortAscend=" + sortAscend + "&qid=42"; using "?" in place of "&" when the action has no
   // query yet.
   String onColumnFindSubmitParams = String.format("sortColumn=\" + sortColumn + \"&sortAscend=\" + sortAscend%s", queryIDParam);

   pop.append(" if (document.forms[0].action.indexOf(\"?\") > 0) {\n");
   pop.append("  document.forms[0].action += \"&" + onColumnFindSubmitParams + ";\n");
   pop.append(" } else {\n");
   pop.append("  document.forms[0].action += \"?" + onColumnFindSubmitParams + ";\n");
   pop.append(" }\n");

   // In lookup mode the action built above is replaced by a fresh URL from the request parameters,
   // with the old sort parameters removed and the new ones appended.
   if (Boolean.valueOf(pageContext.getRequest().getParameter("lookup")).booleanValue())
   {

       Map params = new HashMap();

       generateURLMap(params);

    	params.put("recCnt",getResultSize());
    	params.put("colCnt",getColCount()+"");
    	params.remove("sortColumn");
    	params.remove("sortAscend");

    	String actionURL = escapeJavaScriptString(createActionURL(params));

       // The URL already ends inside a JavaScript string, so the sort values are joined by closing
       // and reopening the quotes in the generated code.
       actionURL = (actionURL != null && actionURL.indexOf("?")>-1) ? actionURL + "&sortColumn=\" + sortColumn + \"&sortAscend=\" + sortAscend" : actionURL + "?sortColumn=\" + sortColumn + \"&sortAscend=\" + sortAscend";
       pop.append("  document.forms[0].action = \"" + actionURL + ";\n");
   }


   pop.append("  document.forms[0].submit();\n");
   pop.append("}\n");
   pop.append("\n");
   pop.append("function disableOnChange(index) {\n");
   pop.append("\tvar e = document.getElementById(\"searchField\"+index); \n");
   pop.append("\tvar m = document.getElementById(\"searchField\"+index).options[e.selectedIndex].value; \n");
   // For the listed field values the operator and text inputs are disabled, since those searches
   // take no text; any other value enables them again.
   pop.append(" \tif(m == \"isLocalUser0\" || m == \"isLocalUser1\" || m == \"enduserdevicemap0\" || m == \"enduserdevicemap1\" || m == \"enablecups\" || m == \"isLocalUser2\" || m == \"isLocalUser3\"|| m == \"numplan.isEmergencyServiceNumber\"|| m == \"isNotEsn\" || m == \"isNotEsnRoute\") {\n");
   pop.append(" \t\tdocument.getElementById(\"searchLimit\"+index).disabled=true;\n");
   pop.append(" \t\tdocument.getElementById(\"searchString\"+index).disabled=true;\n");
   pop.append("\t}\n");
   pop.append("\telse {\n");
   pop.append(" \t\tdocument.getElementById(\"searchLimit\"+index).disabled=false;\n");
   pop.append(" \t\tdocument.getElementById(\"searchString\"+index).disabled=false;\n");
   pop.append("\t}\n");
   pop.append("}\n");
   pop.append("\n");
   // The request helpers and list updater are written only for pages with a utility list.
   if (isutilitylist){
   pop.append("var req;\n");
   pop.append("function initRequest() {\n");
   pop.append("     if (window.XMLHttpRequest) {\n");
   pop.append("          req = new XMLHttpRequest();\n");
   pop.append("     } else if (window.ActiveXObject) {\n");
   pop.append("          req = new ActiveXObject(\"Microsoft.XMLHTTP\");\n");
   pop.append("     }\n");
   pop.append("}\n");
   pop.append("\n");
   // Clears the text of the last visible row for the empty and not-empty operators; otherwise
   // copies the chosen utility list entry into it, skipping the first entry and blank values.
   pop.append("function updateSearchString() {\n");
   pop.append("     f = document.forms[0];\n");
   pop.append("     var currentRow = (f.rowsVisible.value - 1); \n");
   pop.append("     var currentLimitValue = getValue(eval(\"f.searchLimit\"+currentRow)); \n");
   pop.append("     if (currentLimitValue == \"isEmpty\"||currentLimitValue == \"isNotEmpty\") {\n");
   pop.append("          eval(\"f.searchString\" + currentRow).value = \"\";\n");
   pop.append("     }\n");
	  pop.append("     else if (f.utilityList.selectedIndex != 0) {\n");
   pop.append("            if (getValue(f.utilityList) != \"\") {\n");
	  pop.append("               var el = eval(\"f.searchString\" + currentRow);\n");
   pop.append("               el.value = f.utilityList[f.utilityList.selectedIndex].text;\n");
   pop.append("          }\n");
   pop.append("     }\n");
   pop.append("}\n");
   pop.append("\n");
   // Sends an asynchronous GET for the chosen field's values, passing the form class name, and
   // lets the given callback handle the reply.
   pop.append("function getUtilityListValues(element, classname, cbfunction) {\n");
   pop.append("  var lookup = getValue(element);\n");
   pop.append("  var url = \"/ccmadmin/populateUtilityListAction.do?classname=\" + classname + \"&lookup=\" + lookup;\n");
   pop.append("  initRequest();\n");
   pop.append("  // set the callback for the request execution\n");
   pop.append("  req.onreadystatechange = cbfunction;\n");
   pop.append("  req.open(\"GET\", url, true);\n");
   pop.append("  req.setRequestHeader(\"Accept\", \"text/html\");\n");
   pop.append("  req.send(null);\n");
   pop.append("}\n");
   pop.append("\n");
   // Runs on every state change of the request; the list is cut back to its first entry each time
   // and filled only once the reply is complete with status 200.
   pop.append("function updateUtilityList() {\n");
   pop.append("     var f = document.forms[0];\n");
   pop.append("     var i = 0;\n");
   pop.append("     var isUri = 0;\n");
   pop.append("     for (i=0;i < rowsVisible.value;i++) {\n");
   pop.append("            var l = getValue(document.getElementById('searchField' + i ));\n");
   // If any visible field searches on URIs, list entries are URI-decoded before display.
   pop.append("            if ( l.indexOf(\"numplanuri.uri\") != -1) {\n");
   pop.append("                 isUri = 1; \n");
   pop.append("                 break; \n");
   pop.append("            };\n");
   pop.append("     }\n");
   pop.append("     // clear the list/n");
   pop.append("     f.utilityList.selectedIndex = 0;\n");
   pop.append("     f.utilityList.length = 1;");
   pop.append("     updateSearchString();\n");
   pop.append("     if (req.readyState == 4) {\n");
   pop.append("          if (req.status == 200) {\n");
	  pop.append("               f.utilityList.options[0] = new Option(\"" + msgRMain.getMessage(pageContext.getRequest().getLocale(), "findlist.option.select.or.enter.text") + "\", \'\');\n");
   pop.append("               if (req.responseXML.getElementsByTagName(\"result\")[0].childNodes.length > 0) {\n");
   pop.append("                   var result = \"\";");
   // A result spread over several text nodes is read as whole text; a single node is read by its
   // value. The result is then split on commas.
   pop.append("                    if (req.responseXML.getElementsByTagName(\"result\")[0].childNodes.length > 1) {\n");
  pop.append("                        result = req.responseXML.getElementsByTagName(\"result\")[0].childNodes[0].wholeText;\n");
  pop.append("                    } else { \n");
  pop.append("                        result = req.responseXML.getElementsByTagName(\"result\")[0].childNodes[0].nodeValue;\n } \n");
   pop.append("                   var list = result.split(\",\")\n");
   pop.append("                   for (i = 0; i < list.length; i++) {\n");
   pop.append("                         if (isUri == 1) {\n");
   pop.append("                             f.utilityList.options[i+1] = new Option(decodeURIComponent(list[i]), decodeURIComponent(list[i]));\n");
   pop.append("                         } else {\n");
   pop.append("                             f.utilityList.options[i+1] = new Option(list[i], list[i]);\n");
   pop.append("                         }\n");
   pop.append("                   }\n");
   pop.append("               }\n");
   pop.append("          }\n");
   pop.append("     }\n");
   pop.append("}\n");
   pop.append("\n");
   }

   String lookup = pageContext.getRequest().getParameter("lookup");
   pop.append("function onEnterKey(e) {\n");
   pop.append(" var keycode;\n");
   pop.append(" if (window.event) {\n");
   pop.append("     keycode = window.event.keyCode;\n");
   pop.append(" } else if (e) { \n");
   pop.append("     keycode = e.which;\n");
   pop.append(" } else {\n");
   pop.append("    return true;\n");
   pop.append(" }\n");
   pop.append(" if (keycode == 13) {\n");
   // Enter triggers the same action as the find button, and returns false so the browser does not
   // submit the form itself.
   if (Boolean.valueOf(lookup).booleanValue()) {
   pop.append("    onPopupFind();\n");
   } else if (getFindonclick() != null) {
   pop.append("    "+getFindonclick().trim()+"();\n");
   } else  {
   pop.append("    onFindSubmit();\n");
   }
   pop.append("   return false;\n");
   pop.append(" } else {\n");
   pop.append("   return true;\n");
   pop.append(" }\n");
   pop.append("}\n");
   pop.append("\n");
   pop.append("//End -->\n");
   pop.append("</script>\n");
   pop.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (FindListSearch) ******* -->\n");

   return pop;
  }

   /**
   * Builds the requested URL.
   *
   * @param parameters map of string parameters
   * @return String url action string
    */
   protected String createActionURL(Map parameters)
     throws JspException
   {
   String action= pagename+"FindList.do";

   // "appUser" always maps to its own action, and "device" uses the generic device action unless
   // the specific bundle is "Useroptions".
   if (("appUser").equalsIgnoreCase(pagename)) {
    action = "appUserFindList.do";
   }

    if (("device").equalsIgnoreCase(pagename) && !("Useroptions").equalsIgnoreCase(specificBundle)) {
    action = "gendeviceFindList.do";
    }
    // A phone lookup whose page-flip action mentions "bulkphonetemplate" uses the bulk phone
    // template action.
    if("true".equalsIgnoreCase(lookup) && "phone".equalsIgnoreCase(pagename) && 
    		pageflipaction!=null && pageflipaction.contains("bulkphonetemplate")){
    	action = "bulkphonetemplateFindList.do";
    }
   StringBuffer url =  new StringBuffer();

   if (isJavaScriptAction(action)) {
       url.append(action);
       return null;
   }
   // The context path is added only for actions that start with "/".
   appendContext(action, url);
   url.append(action);

      if(parameters == null)
      {
          return null;
       }


       Set set=parameters.entrySet();
       Iterator it=set.iterator();
       while(it.hasNext())
       {
           Map.Entry entry=(Map.Entry)it.next();
        // The first parameter opens the query with "?" and later ones use "&"; the order follows
        // the map's iteration and is not fixed.
        if(url.indexOf("?")==-1)
              url.append("?");
           else
               url.append("&");
           url.append(entry.getKey());
           LOG.debug("valueKey = " +entry.getKey().toString());
           url.append("=");
           Object valueKey = entry.getValue();
           // A null value leaves "name=" with nothing after it.
           if(valueKey != null){
        	   String replacedStr=encodeSpecialCharacters(valueKey);
        		url.append(replacedStr);
           }else{
			   url.append("");
		   }
   }
   // Pass the final url through the http response's encodeURL
   	    HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
   		// The whole URL is replaced by the response's encoded form.
   		url.replace(0, url.length(), response.encodeURL(url.toString()));
   		return url.toString();
 }

/**
 * Returns a copy safe to place inside a JavaScript string literal, keeping null as null.
 */
private static String escapeJavaScriptString(String value) {
	if (value == null) {
		return null;
	}
	StringBuilder sb = new StringBuilder(value.length());
	for (int i = 0; i < value.length(); i++) {
		char c = value.charAt(i);
		if (c < 0x20 || c == 0x2028 || c == 0x2029 || "\\\"'<>&".indexOf(c) >= 0) {
			sb.append(String.format("\\u%04X", (int) c));
		} else {
			sb.append(c);
		}
	}
	return sb.toString();
}

/**
 * Replaces each character in specialCharsMap found in the value with its encoded form, leaving
 * everything else unchanged.
 */
private String encodeSpecialCharacters(Object valueString) {
	String strValue = valueString.toString();
	String replacedStr=strValue;
	Set set=specialCharsMap.entrySet();
	Iterator it=set.iterator();
	while(it.hasNext()){
		Map.Entry en=(Map.Entry)it.next();
		if(strValue.indexOf(en.getKey().toString()) != -1){
			replacedStr=replacedStr.replaceAll(en.getKey().toString(), en.getValue().toString());
			}
		}
	LOG.debug("After encoding strValue = " +replacedStr);
	return replacedStr;
	 	}

  /**
   * Copies request parameters into the map, keeping any entry the map already holds and skipping
   * names matched by onExcludeParamList.
   */
  protected void generateURLMap(Map params)
     throws JspException
   {
      ServletRequest r = pageContext.getRequest();
      Enumeration e = r.getParameterNames();
      while (e.hasMoreElements())
      {
           String p = (String)e.nextElement();

           if(!params.containsKey(p) && !onExcludeParamList(p))
           {
               params.put(p,r.getParameter(p));
            }
       }
   }
   // determine what parameters need to be excluded from the map.
   // removes any parameter whose name contains select, TOKEN, dispCols, primaryTable, result, searchLimit, searchString, rowsVisible or searchField
  protected boolean onExcludeParamList(String param) {
     boolean excl=false;

     String exclList[] ={"select","org.apache.struts.taglib.html.TOKEN","dispCols","primaryTable","result",
                     "searchLimit","searchString","rowsVisible","searchField"};

      for (int i=0;i<exclList.length;i++) {
         // Matching is by substring, so "searchString0" and "result[2].chked" are both excluded,
         // as is any name containing "select" or "result".
         if (param.indexOf(exclList[i])>-1) {
           excl=true;
         }
       }

       return excl;
  }

	protected void appendContext(String temp, StringBuffer url) {
		String localtemp = temp;
		localtemp = localtemp.toLowerCase();
		// Check it's a root rooted URL
		if (localtemp.startsWith(SLASH)) {
			ServletRequest request = pageContext.getRequest();

			if (request instanceof HttpServletRequest) {
				url.append(((HttpServletRequest) request).getContextPath());
			}
		}
	}

  /**
   * True when the action begins with "javascript:", ignoring case.
   */
  protected boolean isJavaScriptAction(String url) {
     boolean retVal = false;
     String temp = url.toLowerCase();

      if (temp.startsWith("javascript:"))
         retVal = true;

      return retVal;
    }

    /**
     * This routine assumes that the DisplayFormBean exists with the form classname that is
     * passed.  It also assumes that there is a getRowsVisible() method that returns a String.
     *
     * @param none
     * @return String
     * @exception Exception
     */
    protected final String getRowsVisible() throws Exception
    {
        String rowsVisible = null;
        Class theClass=null;

        if (getClassname() != null && getClassname().indexOf(".") > 0)
            theClass =	Class.forName(getClassname());
        else {
            try {
                theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
            }
            catch (ClassNotFoundException cnfe)
            {
                String msg = "Class com.cisco.ccm.admin.forms." + getClassname() + "not found.";
                LOG.error(msg, cnfe);
                throw new Exception(msg);
            }
        }

        String myMethod = "getRowsVisible";
        Method theMethod = theClass.getMethod(myMethod, (Class[])null);
        LOG.debug("the method :: " + theMethod.toString());

        // As in getResult, the session copy of the form wins over the request copy.
        if (pageContext.getSession().getAttribute(getForm()) != null)
            rowsVisible = (String) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null);
        else
            rowsVisible = (String) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null);

         return rowsVisible;
    }


  // set and get methods

  public final String getDisplaypattern() {
      return displaypattern;
  }

  public final void setDisplaypattern(String _displaypattern) {
      displaypattern=_displaypattern;
  }

  public final String getDisplayheadings() {
      return displayheadings;
  }

  public final void setDisplayheadings(String _displayheadings) {
      displayheadings=_displayheadings;
  }

  public final String getSortheadings() {
      return sortheadings;
  }

  public final void setSortheadings(String _sortheadings) {
      sortheadings=_sortheadings;
  }

  public final String getButtonpattern() {
      return buttonpattern;
  }

  public final void setButtonpattern(String _buttonpattern) {
      buttonpattern=_buttonpattern;
  }

  public final String getPageflipaction() {
      return pageflipaction;
  }

  public final void setPageflipaction(String _pageflipaction) {
      pageflipaction=_pageflipaction;
  }

  public final String getAdditionalsearch() {
      return additionalsearch;
  }

  public final void setAdditionalsearch(String _additionalsearch) {
      additionalsearch=_additionalsearch;
  }

  public final String getButtonparameters() {
      return buttonparameters;
  }

  public final void setButtonparameters(String _buttonparameters) {
      buttonparameters=_buttonparameters;
  }

  public final boolean getIsmultisearch() {
      return ismultisearch;
  }

  public final void setIsmultisearch(boolean b) {
    ismultisearch = b;
  }

  public final boolean getShowrowsperpage() {
      return showrowsperpage;
  }

  public final void setShowrowsperpage(boolean b) {
    showrowsperpage = b;
  }

  public final int getStarttdindex() {
      return starttdindex;
  }

  public final void setStarttdindex(int tdIndex) {
    starttdindex = tdIndex;
  }

  public boolean getIssearchquerydisplayed() {
    return issearchquerydisplayed;
  }

  public void setIssearchquerydisplayed(boolean b) {
    issearchquerydisplayed = b;
  }

  public String getSetformvariable() {
    return setformvariable;
  }

  public void setSetformvariable(String setformvariable) {
    this.setformvariable = setformvariable;
  }

 /**
  * Reads the total number of matches from the form's getTotalLen, preferring the session copy of
  * the form.
  */
 private int getTotalResultSize() throws Exception
 {
  Integer integer= null;
  Class theClass=null;

  if (getClassname() != null && getClassname().indexOf(".") > 0) {
    theClass =	Class.forName(getClassname());
  } else {
    theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
  }

  String myMethod = "getTotalLen";
  Method theMethod = theClass.getMethod(myMethod, (Class[])null);

  if (pageContext.getSession().getAttribute(getForm()) != null)
   integer = (Integer) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null);
  else
   integer = (Integer) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null);
  // The form must return a non-null Integer.
  return integer.intValue();
}


  /**
   * Generate the lead text for rows and page numbers, for display before the control.
   * Here is a sample output from this routine:
   *    Items 11-20 of 120
   * An empty string is returned when there is nothing to show.
   *
   * @param collectionBean the paging bean
   * @return String containing the "Items 11-20 of 120" text.
   * @exception Exception if error occurs
   */
  public String generateRowNumberHtml(CollectionBean collectionBean) throws Exception
  {
	    // The result is read only to check that one exists; the numbers come from the bean and the
	    // total length.
	    ArrayList aList = getResult();
		 StringBuffer str = new StringBuffer();
		 if (aList !=null )
		{
		 int totalLen = getTotalResultSize();
		 if (collectionBean != null && totalLen > 0)
		 {
		 int rowsPerPage = collectionBean.getRowsPerPage();
		 int currentPage = collectionBean.getPageNumber();
		 // With 10 rows per page, page 2 and 15 items in total, firstNum is 11 and lastNum is 20,
		 // cut back to 15, giving "Items 11-15 of 15" style text.
		 int firstNum = (currentPage - 1) * rowsPerPage + 1;
		 int lastNum = firstNum + rowsPerPage - 1;
		 // adjust lastNum
		 lastNum = (lastNum > totalLen ? totalLen : lastNum);

		 Object[] nums = {firstNum, lastNum, totalLen};
		 // The message pattern is formatted for the request locale with the three numbers as
		 // arguments 0, 1 and 2.
		 MessageFormat msg = new MessageFormat(  msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.rownumbers"),
				 ((HttpServletRequest)pageContext.getRequest()).getLocale());
		 str.append(msg.format(nums));
		 }
	}
    return str.toString();
  }

  public String getPagesizeOptionStr() {
	  // Page sizes offered by the rows-per-page control.
	  String pagesizeOptionStr2 =  "25,50,100,150,200,250";
    return pagesizeOptionStr2;
 }

/**
 * Create the table cell with the Rows Per Page Html inserted into a table <td> tag
 * @param virtualRight String left or right alignment
 * @return td table cell
 * @throws Exception general exception
 */
public td generateRowsPerPageHtml(String virtualRight) throws Exception
{
    // The rows-per-page control is rendered by a page flipper tag set up here, not placed on the
    // page as a tag.
    CMUIPageFlipperTag tag = new CMUIPageFlipperTag();
    td rowsPerPageTd = new td();
    if (collectionBean==null)
       return rowsPerPageTd;

    // if it is the user group lookup, then append the pkid and userRank to the url.
    if (pageflipaction!=null && pageflipaction.equals("/userGroupFindList.do?lookup=true&multiple=true&whereClause=enduser")) {
      HttpServletRequest _request = (HttpServletRequest)pageContext.getRequest();
      if (_request != null && _request.getParameter("pkid")!=null && _request.getParameter("userRank")!=null) {
        pageflipaction += "&pkid="+URLEncoder.encode(_request.getParameter("pkid"), "UTF-8")+"&userRank="+URLEncoder.encode(_request.getParameter("userRank"), "UTF-8");
      }
    }

    tag.setCollectionBean(collectionBean);
    tag.setPageSizeOptions(getPagesizeOptionStr());
    tag.setTagPageContext(pageContext);
    tag.setOnChangePageSize("setPageSize(this)");
    tag.setPageSizeText("label.rowsPerPage");
    tag.setAction(pageflipaction);
    tag.setName("rowsPerPageControl");
    tag.setId("rowsPerPageControl");

	   //append the queryID if it is present
	   String queryID = null;
	   // A queryID on the form is passed on, so changing the page size keeps the same query.
	   if (hasProperty(pageContext, "queryID")) {
		   queryID = getPropertyValue(pageContext, "queryID");
	   }
	   if (queryID != null && queryID.length() > 0)
	   {
		   tag.setQueryID(queryID);
	   }
    String html = tag.generatePageSizeHtml();

    // Without generated HTML the cell stays empty and unaligned.
    if (html == null) {
      return rowsPerPageTd;
    }

    //The rows per page control
    span rowsPerPageSpan = new span();
    rowsPerPageSpan.setClass("cuesTableTitleItem");
    rowsPerPageSpan.setTagText(html.toString());
     rowsPerPageTd.setAlign(virtualRight);
     rowsPerPageTd.setClass("cuesTableTitleButtonRow");
     rowsPerPageTd.addElement(rowsPerPageSpan);

    return rowsPerPageTd;
}

  /**
   * Create the table cell with the Page Flipper Html inserted into a table <td> tag
   * @param virtualRight String left or right alignment
   * @return td table cell
   * @throws Exception general exception
   */
  public td generatePageFlipperHtml(String virtualRight ) throws Exception
  {
    td    pageFlipTd    = new td();
    pageFlipTd.setStyle("vertical-align:middle");
    // No bean means no paging, and the cell stays empty.
    if (collectionBean==null)
       return pageFlipTd;

    CMUIPageFlipperTag  tag           = new CMUIPageFlipperTag();

    tag.setCollectionBean(collectionBean);
    tag.setTagPageContext(pageContext);
    tag.setTheme(getTheme());

    tag.setAction(getPageflipaction());
    // The flipper gets access key "m" and a button text key from the bundle.
    tag.setAccesskey("m");
	  tag.setButtontext("pagejumpcontrol.buttontext");
	  
	    //append the queryID if it is present
	   String queryID = null;
	   if (hasProperty(pageContext, "queryID")) {
		   queryID = getPropertyValue(pageContext, "queryID");
	   }
	   if (queryID != null && queryID.length() > 0)
	   {
		   tag.setQueryID(queryID);
	   }
	     // Under the "/cmplatform" web application the flipper uses the main bundle for its texts.
	     if (webapp.equalsIgnoreCase("/cmplatform")) {
	    	   tag.setBundle(getMainBundle());
	     }

    String html = tag.generatePageFlipperHtml();
    if (html == null) {
      return pageFlipTd;
    }

     pageFlipTd.setAlign(virtualRight);
     pageFlipTd.setTagText(html.toString());
    return pageFlipTd;
  }

  /**
   * Create the buttons for the find list.
   * This method returns HTML created by CMUIButtonGeneratorTag.
   * @return HTML String
   * @throws Exception general exception
   */

  public String createButtonHtml() throws Exception
  {
      // Buttons come from a button generator tag set up with this tag's form, class, pattern and
      // permission.
      CMUIButtonGeneratorTag buttonTag  = new CMUIButtonGeneratorTag();
      //Populate tag attributes
      buttonTag.setForm(getForm());
      buttonTag.setClassname(getClassname());
      buttonTag.setIstoolbar(false);
      if (subrespermission != null && subrespermission.length()>0) {
          buttonTag.setSubrespermission(subrespermission);
      }
      buttonTag.setButtonpattern(getButtonpattern());

      if (buttonparameters != null && buttonparameters.length()>0) {

          // Each "name=value" pair calls the public one-String method of that name on the button
          // generator with the trimmed value; for "setFoo=bar" that would be setFoo("bar"). Each
          // pair needs an "=".
          String parms[] = buttonparameters.split(";"); // defined by user as name=value, saparated by a ;
          for (int parmNum=0;parmNum<parms.length;parmNum++) {

              String rtn[] = parms[parmNum].split("=");
              Class theClass =	Class.forName("com.cisco.ccm.common.taglibs.CMUIButtonGeneratorTag");

              Method method = theClass.getMethod(rtn[0].trim(), String.class );
              Object args[] = {rtn[1].trim()};

                  method.invoke(buttonTag, args );
          }
      }

      return buttonTag.generateHtml(pageContext);
  }

    /**
     * Override in subclass to add an additional container to a filter row. The method gets called once per filter row.
     * @return ElementContainer, or null for none
     * @throws Exception
     */
  public ElementContainer createAdditionalContainer(ServletRequest request, int index) throws Exception{
      ElementContainer returnContainer = null;
      return returnContainer;
  }

    /**
     * Override in subclass to append a row below the filter list. The method gets called once, at the end of the list.
     * @return tr, or null for none
     * @throws Exception
     */
  public tr createAdditionalContainerBelow(ServletRequest request) throws Exception{
      tr returnContainer = null;
      return returnContainer;

  }

 /**
   * This routine assumes that the DisplayFormBean exists with the form classname that is
   * passed. Add additional parameters from the request, if desired, and pass this on with the Method
   *
   * @param request
   * @return Element
   * @exception Exception
   */
  protected final ElementContainer buildElementContainer(ServletRequest request) throws Exception
 {
   // Asks the form for extra filter-row cells by calling its
   // buildElementContainer(ServletRequest).
   ElementContainer result = null;
   Class classes[] = {Class.forName("javax.servlet.ServletRequest")};
   Object params[] = {request};

   try {
     Class theClass = null;
     if (getClassname().indexOf(".")>0)
       theClass =	Class.forName(getClassname());
     else
       theClass =	Class.forName("com.cisco.ccm.admin.forms." + getClassname());

     Method theMethod = theClass.getMethod("buildElementContainer", classes);
     // The form is taken from request attributes only.
     result = (ElementContainer) theMethod.invoke(this.request.getAttribute(getForm()), params);
   }
   catch (NoSuchMethodException nsme) {
     // A form without the method is logged and gives null, which means no extra cells.
     LOG.error("Method is not mapped in form" + nsme.toString(),nsme);
   }
   return result;
 }

 /**
   * This routine assumes that the DisplayFormBean exists with the form classname that is
   * passed. We assume that a method buildUtilityList exists in this form with an arg of ServletRequest
   *
   * @param request
   * @return td
   * @exception Exception
   */
  protected final td buildUtilityList(ServletRequest request) throws Exception
  {
    // Asks the form for the utility list cell; a form without buildUtilityList gives null.
    td result = null;
    Class classes[] = {Class.forName("javax.servlet.ServletRequest")};
    Object params[] = {request};

    try {
      Class theClass = null;
      if (getClassname().indexOf(".")>0)
        theClass =	Class.forName(getClassname());
      else
        theClass =	Class.forName("com.cisco.ccm.admin.forms." + getClassname());

      Method theMethod = theClass.getMethod("buildUtilityList", classes);
      result = (td) theMethod.invoke(this.request.getAttribute(getForm()), params);
    }
    catch (NoSuchMethodException nsme) {
      LOG.error("Method is not mapped in form" + nsme.toString(),nsme);
    }
    return result;
  }

   protected CollectionBean getCollectionBean() throws Exception
   {
   // The bean's attribute name is the form name when the form itself is a CollectionBean,
   // otherwise tablename + "Collection", such as "phoneCollection".
   String collectionName = (request.getAttribute(getForm()) instanceof CollectionBean) ? getForm()
         : getTablename()+"Collection";
   CollectionBean bean = null;
   try
   {
     // findAttribute searches page, request, session and application scope in that order and gives
     // null when nothing is found.
     bean = (CollectionBean)pageContext.findAttribute(collectionName);
   }catch(Exception e)
   {
     LOG.error("Exception caught ",e);
     // If the lookup fails, the form itself is tried as the bean; when that is null too, an empty
     // bean is returned.
     collectionBean = (CollectionBean)request.getAttribute(getForm());
     if (collectionBean==null) {
         LOG.error("CollectionBean not found in request or form : returning an empty CollectionBean");
       return new CollectionBean();
     }
   }
     return bean;
   }

/**
 * this method is used setting the form variables
 * the setformvariable attribute holds name=value pairs seperated by semicolon;
 * each name is a form method called with the value
 */
public void setFormVariables(ServletRequest request) {
   try {
   Class formClass = null;
   if (getClassname().indexOf(".")>0) {
     formClass =	Class.forName(getClassname());
   }else
     formClass =	Class.forName("com.cisco.ccm.admin.forms." + getClassname());
     // Each "methodName=value" pair calls that one-String method on the request's form, found
     // through the form class; a pair lacking "=" or naming no such method stops the loop, and the
     // error is logged and stored in request scope.
     String parms[] = setformvariable.split(";"); // defined by user as name=value, saparated by a ;
         for (int parmNum=0;parmNum<parms.length;parmNum++) {
           String rtn[] = parms[parmNum].split("=");
           Method method = formClass.getMethod(rtn[0].trim(), String.class );
           Object args[] = {rtn[1].trim()};
           method.invoke(this.request.getAttribute(getForm()), args );
         }
   }   catch(Exception ex)
   {
     LOG.error("setFormVariable Exception: ", ex);
     pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", ex, PageContext.REQUEST_SCOPE);
   }
}


	public boolean getAllowsearchlimitchange() {
		return allowsearchlimitchange;
	}

	public void setAllowsearchlimitchange(boolean allowsearchlimitchange) {
		this.allowsearchlimitchange = allowsearchlimitchange;
	}

  public String getAdditionalContainerKey() {
    return additionalContainerKey;
  }

  public void setAdditionalContainerKey(String additionalContainerKey) {
    this.additionalContainerKey = additionalContainerKey;
  }
  
  public String getAdditionalContainerKeyArg() {
    return additionalContainerKeyArg;
  }

  public void setAdditionalContainerKeyArg(String additionalContainerKeyArg) {
    this.additionalContainerKeyArg = additionalContainerKeyArg;
  }
    public String getSubrespermission() {
        return subrespermission;
    }

    public void setSubrespermission(String subrespermission) {
        this.subrespermission = subrespermission;
    }

}
