/*
 * Renders one table row holding a label cell and six drop-down selects for month, day, year,
 * hours, minutes and seconds, followed by an inline script block that fills those selects and
 * keeps them in step. doTag splits the dotted property path and uses its last segment as the stem
 * for every select name and generated JavaScript function name. It builds the label through
 * LabelBean, then writes the row and then the script through Struts TagUtils. The string
 * attributes firstTimeUse, required and controlDisable are each compared case-insensitively with
 * "true". They decide whether the shared helper scripts are emitted, whether option index 0 is
 * left free, and whether enable/disable functions are generated. Any exception during rendering is
 * logged and stored in request scope rather than thrown.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.beans.LabelBean;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.TypeTables.TypeMonthOfYear;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Attributes arrive through the setters below as plain strings and none are checked, so property
 * must be a non-empty dotted path whose segments each have at least one character, or substring(0,
 * 1) throws inside doTag.
 */
public class CMUIDateGeneratorTag extends SimpleTagSupport {

    private static final Log LOG = LogFactory
            .getLog(CMUIDateGeneratorTag.class);

    /**
     * Dotted bean path such as "a.bTime"; only its last segment names the generated selects and
     * functions, while the whole path upper-cased becomes their shared HTML id.
     */
    private String property;
    /**
     * Passed unchanged to LabelBean as its first argument.
     */
    private String pagename;
    /**
     * Set from getJspContext at the start of each doTag call, so a value given through
     * setPageContext is replaced before it is used.
     */
    private PageContext pageContext = null;

    /**
     * When non-null and non-empty, handed to LabelBean as its third argument; null and "" are
     * treated alike.
     */
    private String emulateProperty;
    /**
     * When non-null and non-empty, handed to LabelBean as its fourth argument; null and "" are
     * treated alike.
     */
    private String labeloverride;
    private String controlDisable;
    /**
     * Only the text "true", in any case, emits the shared arrays and helper functions; any other
     * value, null included, leaves them out.
     */
    private String firstTimeUse;
    /**
     * Anything other than "true", null included, makes the script use begPos 1, so every select
     * keeps option index 0 free and real entries start at index 1.
     */
    private String required;
    /**
     * Only logged in doTag; it feeds neither the markup nor the script.
     */
    private String value;
    /**
     * JavaScript expression appended verbatim as the return statement of the generated change
     * handler when it is non-null.
     */
    private String validationFunction;

    /**
     * Writes the row first and the script second to the same page output; because the row is
     * written before the script is built, a failure while building the script leaves the row on
     * the page without its script.
     */
    public final void doTag() throws JspException {
        // SimpleTagSupport hands out a JspContext; inside a JSP page it is a PageContext, which is
        // needed for the request and for TagUtils.write.
        pageContext = (PageContext) getJspContext();
        // With no context nothing can be written, so this is the one failure that is thrown
        // instead of being caught below.
        if (pageContext == null) {
            String msg = "No pageContext.";
            LOG.warn(msg);
            throw new JspException(msg);
        }

        // The client's request locale drives both the label text and the localized month names in
        // the script.
        Locale locale = pageContext.getRequest().getLocale();

        try {
            // For "a.bTime" this yields {"a", "bTime"}; a null property throws
            // NullPointerException here, which the catch block at the end absorbs.
            String[] myProperty = property.split("\\.");

            LOG.debug("property " + property + " length " + myProperty.length
                    + " value" + getValue());

            // Builds a getter chain from the path, upper-casing each segment's first letter and
            // putting "()." only between segments: {"a", "bTime"} becomes "getA().getBTime".
            StringBuffer myMethodBuffer = new StringBuffer();
            for (int i = 0; i < myProperty.length; i++) {
                myMethodBuffer.append("get").append(
                        myProperty[i].substring(0, 1).toUpperCase()
                                + myProperty[i].substring(1));
                if (i < myProperty.length - 1) {
                    myMethodBuffer.append("().");
                }
            }

            // The last segment, e.g. "bTime", is the stem for names like bTime_Month,
            // onBTimeChange and buildBTime, so two tags on one page whose paths end in the same
            // segment produce the same names.
            String myLastProperty = myProperty[myProperty.length - 1];

            tr mytr = new tr();
            LabelBean lb = null;
            HttpServletRequest request = (HttpServletRequest) pageContext
                    .getRequest();
            // Strips the leading slash of the context path, so "/app" becomes "app"; an empty
            // context path makes substring(1) throw, which lands in the catch block.
            String otherwebapp = request.getContextPath().substring(1);
            // The four LabelBean calls differ only in whether labeloverride and emulateProperty
            // are passed; each is passed only when non-null and non-empty, otherwise null goes in
            // its place.
            if (getLabeloverride() != null && getLabeloverride().length() > 0) {
                if (getEmulateProperty() != null
                        && getEmulateProperty().length() > 0) {
                    lb = new LabelBean(pagename, myLastProperty,
                            getEmulateProperty(), getLabeloverride(), null,
                            otherwebapp, null, locale);
                } else {
                    lb = new LabelBean(pagename, myLastProperty, null,
                            getLabeloverride(), null, otherwebapp, null, locale);
                }
            } else if (getEmulateProperty() != null
                    && getEmulateProperty().length() > 0) {
                lb = new LabelBean(pagename, myLastProperty,
                        getEmulateProperty(), null, null, otherwebapp, null,
                        locale);
            } else {
                lb = new LabelBean(pagename, myLastProperty, null, null, null,
                        otherwebapp, null, locale);
            }
            // The label cell returned here becomes the container: every select's own cell is
            // nested into it, and only this cell is added to the row.
            td td1 = lb.buildLabel();

            // Each select gets its own pretty-printed cell; td2 is reassigned before every select
            // so no two selects share a cell.
            td td2 = new td();
            td2.setPrettyPrint(true);
            // The names built here with _Month, _Day, _Year, _Hours, _Minutes and _Seconds are the
            // exact names the generated script reads through document.forms[0], so renaming a
            // select here means renaming it in the script strings too.
            select mySelect = new select(myLastProperty + "_Month");
            // All six selects get the same id, the full property upper-cased, e.g. "A.BTIME".
            mySelect.setID(property.toUpperCase());
            mySelect.setPrettyPrint(true);
            // Every select calls the same per-property handler, e.g. onBTimeChange(this), which is
            // emitted further down; the first-letter capitalization here must match the one used
            // when that handler is named.
            mySelect.setOnChange("on"
                    + myLastProperty.substring(0, 1).toUpperCase()
                    + myLastProperty.substring(1) + "Change(this)");
            // addElement returns the cell, so the select goes into td2 and td2 into the label cell
            // in one step.
            td1.addElement(td2.addElement(mySelect));

            // Day, year and the three time selects repeat the month pattern, each in a fresh cell
            // nested into the label cell, in the order month, day, year, hours, minutes, seconds.
            mySelect = new select(myLastProperty + "_Day");
            mySelect.setID(property.toUpperCase());
            mySelect.setPrettyPrint(true);
            mySelect.setOnChange("on"
                    + myLastProperty.substring(0, 1).toUpperCase()
                    + myLastProperty.substring(1) + "Change(this)");
            td2 = new td();
            td2.setPrettyPrint(true);

            td1.addElement(td2.addElement(mySelect));

            mySelect = new select(myLastProperty + "_Year");
            mySelect.setID(property.toUpperCase());
            mySelect.setPrettyPrint(true);
            mySelect.setOnChange("on"
                    + myLastProperty.substring(0, 1).toUpperCase()
                    + myLastProperty.substring(1) + "Change(this)");
            td2 = new td();
            td2.setPrettyPrint(true);

            td1.addElement(td2.addElement(mySelect));

            mySelect = new select(myLastProperty + "_" + "Hours");
            mySelect.setID(property.toUpperCase());
            mySelect.setPrettyPrint(true);
            mySelect.setOnChange("on"
                    + myLastProperty.substring(0, 1).toUpperCase()
                    + myLastProperty.substring(1) + "Change(this)");
            td2 = new td();
            td2.setPrettyPrint(true);
            // The hours cell carries a non-breaking space and the minutes and seconds cells a
            // colon as their tag text, separating the date from the time and the time units from
            // each other.
            td2.setTagText("&nbsp;");

            td1.addElement(td2.addElement(mySelect));

            mySelect = new select(myLastProperty + "_" + "Minutes");
            mySelect.setID(property.toUpperCase());
            mySelect.setPrettyPrint(true);
            mySelect.setOnChange("on"
                    + myLastProperty.substring(0, 1).toUpperCase()
                    + myLastProperty.substring(1) + "Change(this)");
            td2 = new td();
            td2.setPrettyPrint(true);
            td2.setTagText(":");

            td1.addElement(td2.addElement(mySelect));

            mySelect = new select(myLastProperty + "_" + "Seconds");
            mySelect.setID(property.toUpperCase());
            mySelect.setPrettyPrint(true);
            mySelect.setOnChange("on"
                    + myLastProperty.substring(0, 1).toUpperCase()
                    + myLastProperty.substring(1) + "Change(this)");
            td2 = new td();
            td2.setPrettyPrint(true);

            td2.setTagText(":");

            td1.addElement(td2.addElement(mySelect));

            td2 = new td();

            mytr.addElement(td1);
            LOG.debug("HTML :: " + mytr.toString());

            // Row markup goes out before any script text is built.
            TagUtils.getInstance().write(pageContext, mytr.toString());

            // All script text is collected in this one buffer and written in a single call at the
            // end.
            StringBuffer sb = new StringBuffer();

            sb.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS FROM DATE GENERATOR******* -->\n\n");
            sb.append("<script language=\"JavaScript\" type=text/javascript>\n");

            // The opening "<!-- Begin" here and the closing "//End -->" at the end form a pair
            // that must stay together around the script body.
            sb.append("<!-- Begin \n");
            sb.append(" \n");

            // Shared data and helpers: day arrays of 30, 28, 29 and 31 entries, the leap-year
            // list, localized month names from TypeMonthOfYear, and buildDateFields,
            // buildTimeFields and buildTime. The per-property functions emitted on every call use
            // these names, so on a page with several tags one of them must set firstTimeUse.
            // showyrs and startyr make the year list 30 years from 2005, i.e. 2005 through 2034.
            if (("true".equalsIgnoreCase(getFirstTimeUse()))) {
                sb
                        .append(
                                "//the date selector script////////////////////////////////////// \n")
                        .append("//author: pat example - 01-01-01 \n")
                        .append(
                                "///////////////////////////////////////////////////////////////// \n")
                        .append(
                                "var mdy = new Array(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30);\n")
                        .append(
                                "var mdyShort = new Array(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28); \n")
                        .append(
                                "var mdyShortLeap = new Array(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29);\n")
                        .append(
                                "var mdyLong = new Array(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31);\n")
                        .append(
                                "var myLeap = new Array(2000,2004,2008,2012,2016,2020,2024,2028,2032,2036,2040,2044,2048,2052,2056,2060,2064);\n")
                        .append("var myMonths = new Array(").append("'").append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_JAN,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_FEB,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_MAR,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_APR,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_MAY,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_JUN,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_JUL,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_AUG,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_SEP,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_OCT,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_NOV,
                                        locale)).append("'").append(",'")
                        .append(
                                EnumUtil.getName(TypeMonthOfYear.class,
                                        TypeMonthOfYear.MONTHOFYEAR_DEC,
                                        locale)).append("');\n").append(
                                "var myDays = new Array(mdyLong,mdyShortLeap,mdyShort,mdy); \n").append(
                                "var showyrs = 30;\n").append(
                                "var startyr = 2005;\n").append("\n \n \n");

                // buildDateFields fills the month, day and year selects from a timestamp; tDate 0
                // uses a fixed fallback timestamp and leaves month, day and year unselected. A
                // year counts as leap only if listed in myLeap. moDays picks the day array: 1 for
                // a leap February (29), 2 for other Februaries (28), 3 for zero-based months 3, 5,
                // 8, 10 (30), else 0 (31). Month values are 0 to 11; with begPos 1, day 15 selects
                // index 15 and year index 1 shows 2005.
                sb
                        .append(
                                "function buildDateFields(tDate, elem_Month, elem_Day, elem_Year, elem_Time, begPos){ \n")
                        .append(" var _frm = document.forms[0];\n").append(
                                " if(tDate != 0)  \n").append(
                                "     { var milDate= new Date(tDate); }\n")
                        .append(" else \n").append(
                                "     { var milDate= new Date(1146525520000); }\n")
                        .append(" var ly = 0;\n")
                        .append(" var mll = myLeap.length;\n")
                        .append(
                                "        if(document.all){var yr = milDate.getYear();}//endif\n")
                        .append(
                                "         else {var yr = milDate.getYear()+1900;}//end else\n")
                        .append(
                                "        for(y=0;y<mll;y++){\n")
                        .append(
                                "                if(yr == myLeap[y]){ ly = 1;}//endif\n")
                        .append("            }//endfor \n").append(
                                "        var moDays = \"\";\n").append(
                                "        if(milDate.getMonth() == 1 && ly == 1){\n")
                        .append("            moDays = 1;\n").append(
                                "            }//endif\n").append(
                                "       else if(milDate.getMonth() == 1 && ly == 0){\n")
                        .append("            moDays = 2;\n").append(
                                "           }//end elseif\n").append(
                                "       else if( ( milDate.getMonth() == 3) || (milDate.getMonth()  ==5) || (milDate.getMonth() == 8) || (milDate.getMonth()==10) ){\n")
                        .append("            moDays = 3;\n").append(
                                "            }//end elseif\n").append(
                                "       else{\n").append(
                                "           moDays = 0;\n").append(
                                "            }//endelse\n").append(
                                "       var vint = myDays[moDays];\n").append(
                                "       elem_Month.length = myMonths.length + begPos;\n\n")
                        .append(
                                "       for(idx=begPos;idx < (myMonths.length + begPos);idx++){\n")
                        .append(
                                "            elem_Month.options[idx].text = myMonths[idx - begPos];\n")
                        .append(
                                "            elem_Month.options[idx].value = idx - begPos;\n")
                        .append("        }//endfor\n\n")
                        .append(
                                "        for(q=begPos; q< (vint.length + begPos); q++){\n")
                        .append(
                                "            elem_Day.options.length = vint.length + begPos ;\n")
                        .append(
                                "            elem_Day.options[q].text = vint[q - begPos];\n")
                        .append(
                                "            elem_Day.options[q].value = vint[q - begPos];\n")
                        .append(
                                "            if(q==(milDate.getDate() - 1 + begPos) && tDate !=0 ){\n")
                        .append(
                                "               elem_Day.selectedIndex = q;\n")
                        .append("               }//endif\n\n").append(
                                "           }//endfor\n").append(
                                "         if(tDate !=0) ").append(
                                "              { elem_Month.selectedIndex = (milDate.getMonth() + begPos) };\n")
                        .append("        var begYr = startyr;\n").append(
                                "        elem_Year.options.length = showyrs + begPos;\n")
                        .append(
                                "        if(document.all) \n                    { var miyr=milDate.getYear();} \n")
                        .append(
                                "        else   {var miyr =(milDate.getYear() + 1900);}//endif\n\n")
                        .append(
                                "        for(my=begPos; my < (showyrs + begPos) ;my++){\n")
                        .append(
                                "            elem_Year.options[my].text = my + begYr - begPos;\n")
                        .append(
                                "            elem_Year.options[my].value = my + begYr - begPos;\n")
                        .append(
                                "            if((elem_Year.options[my].value==miyr) && (tDate > 0)){\n")
                        .append(
                                "               elem_Year.selectedIndex = my ;\n")
                        .append("               } \n").append(
                                "       }//endfor\n\n").append("}//endfunction\n \n");

                // buildTimeFields sizes the selects to 24, 60 and 60 options and fills them from
                // index begPos up with two-digit values, e.g. 7 becomes "07". It then selects the
                // indexes taken from the timestamp's hours, minutes and seconds, where tDate 0
                // uses the same fallback timestamp as buildDateFields.
                sb
                        .append(
                                "function buildTimeFields(tDate, elem_Hours, elem_Minutes, elem_Seconds, begPos){ \n")
                        .append(
                                "      if(tDate != 0)  \n")
                        .append(
                                "        { var milDate= new Date(tDate); }\n")
                        .append(
                                "      else \n")
                        .append(
                                "        { var milDate= new Date(1146525520000); }\n")
                        .append(
                                "      var hoursStr = milDate.getHours();\n")
                        .append(
                                "      var minutesStr = milDate.getMinutes();\n")
                        .append(
                                "      var secondsStr = milDate.getSeconds();\n\n")
                        .append(
                                "      if(minutesStr < 10)\n")
                        .append(
                                "        { minutesStr = \"0\" + minutesStr; }\n")
                        .append(
                                "      if(secondsStr < 10)\n")
                        .append(
                                "        { secondsStr = \"0\" + secondsStr; }\n")
                        .append(
                                "      elem_Hours.length = 24;\n")
                        .append(
                                "      elem_Minutes.length = 60;\n")
                        .append(
                                "      elem_Seconds.length = 60;\n")
                        .append(
                                "      for(i=begPos;i < 24;i++){\n")
                        .append(
                                "        if(i < 10) {\n")
                        .append(
                                "          elem_Hours.options[i].text = \"0\" + i;\n")
                        .append(
                                "          elem_Hours.options[i].value = \"0\" + i;\n")
                        .append(
                                "        }\n")
                        .append(
                                "        else {\n")
                        .append(
                                "          elem_Hours.options[i].text = i;\n")
                        .append(
                                "          elem_Hours.options[i].value = i;\n")
                        .append(
                                "        }\n \n")
                        .append(
                                "      }//endfor\n\n")
                        .append(
                                "      for(i=begPos;i < 60;i++){\n")
                        .append(
                                "        if(i < 10) {\n")
                        .append(
                                "           elem_Minutes.options[i].text = \"0\" + i;\n")
                        .append(
                                "           elem_Seconds.options[i].text = \"0\" + i;\n")
                        .append(
                                "           elem_Minutes.options[i].value = \"0\" + i;\n")
                        .append(
                                "           elem_Seconds.options[i].value = \"0\" + i;\n")
                        .append(
                                "        }\n")
                        .append(
                                "        else {\n")
                        .append(
                                "           elem_Minutes.options[i].text = i;\n")
                        .append(
                                "           elem_Seconds.options[i].text = i;\n")
                        .append(
                                "           elem_Minutes.options[i].value = i;\n")
                        .append(
                                "           elem_Seconds.options[i].value = i;\n")
                        .append(
                                "        }\n")
                        .append(
                                "      }//endfor\n\n")
                        .append(
                                "      elem_Hours.selectedIndex = hoursStr;\n")
                        .append(
                                "      elem_Minutes.selectedIndex = minutesStr;\n")
                        .append(
                                "      elem_Seconds.selectedIndex = secondsStr;\n")
                        .append(
                                "}//endfunction \n\n");

                // buildTime formats a Date as hours, minutes and seconds joined by colons, padding
                // only minutes and seconds: 9 h 5 min 7 s gives "9:05:07".
                sb
                        .append(
                                "function buildTime(milDate){ \n")
                        .append(
                                "      var timeStr = milDate.getHours()+\":\";\n")
                        .append(
                                "      if (milDate.getMinutes()<10)\n")
                        .append(
                                "        {timeStr =timeStr + \"0\"+milDate.getMinutes(); }\n")
                        .append(
                                "      else \n")
                        .append(
                                "        {timeStr =timeStr + milDate.getMinutes();}\n")
                        .append(
                                "      timeStr += \":\"; \n")
                        .append(
                                "      if (milDate.getSeconds()<10)\n")
                        .append(
                                "         {timeStr = timeStr +\"0\"+ milDate.getSeconds();}\n")
                        .append(
                                "      else \n")
                        .append(
                                "         {timeStr =timeStr + milDate.getSeconds();}\n")
                        .append(
                                "      return timeStr;\n").append(
                                "}//endfunction\n \n");
            }

            // Per-property change handler, e.g. onBTimeChange. It reads all six selects and turns
            // the zero-based month value back into 1 to 12; the unary plus makes it numeric before
            // adding 1. It clamps the day to the month's length with the same myLeap test, e.g. 31
            // in February 2007 becomes 28. It then builds an "M/D/YYYY H:M:S" string for
            // buildBTime, which refills every select, and returns focus to the select that fired.
            sb
                    .append(
                            "function  on"
                                    + myLastProperty.substring(0, 1)
                                            .toUpperCase()
                                    + myLastProperty.substring(1)
                                            + "Change(sm) { \n")
                    .append(
                            "     var _frm = document.forms[0]; \n")
                    .append(
                            "     var myYear = getValue( _frm."
                                    + myLastProperty + "_Year ); \n")
                    .append(
                            "     var myMonth = + getValue( _frm."
                                    + myLastProperty + "_Month ) + 1 ; \n")
                    .append(
                            "     var myDay = getValue( _frm."
                                    + myLastProperty + "_Day); \n")
                    .append(
                            "     var ly = 0;\n")
                    .append(
                            "     for (y=0; y < myLeap.length; y++) {\n")
                    .append(
                            "        if(myYear == myLeap[y]){\n")
                    .append(
                            "           ly = 1;\n").append(
                            "        }\n").append(
                            "     }\n")
                    .append(
                            "     var maxDays = 31;\n").append(
                            "     var zeroMonth = myMonth - 1;\n").append(
                            "     if(zeroMonth == 1 && ly == 1){\n")
                    .append(
                            "        maxDays = 29;\n").append(
                            "     }\n").append(
                            "     else if(zeroMonth == 1 && ly == 0){\n")
                    .append(
                            "        maxDays = 28;\n").append(
                            "     }\n")
                    .append(
                            "     else if(  (  zeroMonth == 3) || ( zeroMonth  ==5) || ( zeroMonth == 8) || ( zeroMonth==10)  ){\n")
                    .append(
                            "        maxDays = 30;\n")
                    .append(
                            "     }\n")
                    .append(
                            "     if (myDay > maxDays) {\n")
                    .append(
                            "        myDay = maxDays;\n")
                    .append(
                            "     }\n")
                    .append(
                            "     var myHours = getValue( _frm."
                                    + myLastProperty + "_Hours); \n")
                    .append(
                            "     var myMinutes = getValue( _frm."
                                    + myLastProperty + "_Minutes); \n")
                    .append(
                            "     var mySeconds = getValue( _frm."
                                    + myLastProperty + "_Seconds); \n").append(
                            "     var myTime = myHours + ':' + myMinutes + ':' + mySeconds;\n").append(

                            "     var myDate = myMonth + '/' + myDay + '/' + myYear  ; \n\n").append(
                            "     var myDateTime = myDate + ' ' + myTime ; \n\n")
                    .append(
                            "        var newDate = Date.parse(myDateTime); \n").append(
                            " build" + myLastProperty.substring(0, 1).toUpperCase() + myLastProperty.substring(1) + "(myDateTime); \n").append(
                            "sm.focus(); \n");
                    // With a validation function set, its result becomes the handler's return
                    // value; without one the handler returns nothing.
                    if (getValidationFunction() != null) {
                        sb.append("return " + getValidationFunction() + " ; \n");
                    }
                    sb.append("} \n \n");

            // build<Prop> takes a date string or 0; an empty string or 0 becomes newDate 0, which
            // makes both helpers use their fallback timestamp and skip the date selection.
            sb.append("function build"
                    + myLastProperty.substring(0, 1).toUpperCase()
                    + myLastProperty.substring(1) + "(thisDate) \n").append(
                    "{ \n").append(
                    "    var _frm = document.forms[0]; \n").append(
                    "    if (thisDate != \"\" && thisDate != 0) {var newDate = new Date(Date.parse(thisDate));} \n")
                    .append(
                            "    else { var newDate = 0 ;} \n");

            // begPos is fixed into the generated function here: 1 unless required is "true", so
            // optional fields keep option index 0 ahead of the real entries.
            if (!(("true").equalsIgnoreCase(getRequired()))) {
                sb.append("   var  begPos = 1; \n");
            } else {
                sb.append("   var  begPos = 0; \n");
            }

            // Date selects are filled before the time selects, both from the same newDate and
            // begPos.
            sb
                    .append(
                            "buildDateFields(newDate, _frm."
                                    + myLastProperty + "_Month, _frm."
                                    + myLastProperty + "_Day, _frm."
                                    + myLastProperty + "_Year,_frm."
                                    + myLastProperty + "_Time , begPos);  \n")
                    .append(
                            "buildTimeFields(newDate, _frm."
                                    + myLastProperty + "_Hours, _frm."
                                    + myLastProperty + "_Minutes, _frm."
                                    + myLastProperty + "_Seconds, begPos); \n")
                    .append("} \n \n");

            // enable<Prop> and disable<Prop> are emitted only when controlDisable is "true";
            // getControlDisable turns null into "false", so by default neither function exists.
            if (("true").equalsIgnoreCase(getControlDisable())) {

                // Month, day and year are set enabled here, and so are the three time selects.
                sb.append("function enable"
                        + myLastProperty.substring(0, 1).toUpperCase()
                        + myLastProperty.substring(1) + "() \n").append(
                        "{ \n").append(
                        "   var _frm = document.forms[0]; \n").append(
                        "   _frm." + myLastProperty + "_Month.disabled = false; \n").append(
                                "   _frm." + myLastProperty + "_Day.disabled = false; \n").append(
                                "   _frm." + myLastProperty + "_Year.disabled = false; \n").append(
                                        "   _frm." + myLastProperty +"_Hours.disabled = false; \n").append(
                                            "   _frm." + myLastProperty +"_Minutes.disabled = false; \n").append(
                                                    "   _frm." + myLastProperty +"_Seconds.disabled = false; \n").append(
                                                            "} \n \n");

                // disable<Prop> mirrors enable<Prop>, setting the same six selects disabled; the
                // two lists must stay identical when a select is added.
                sb.append("function disable"
                        + myLastProperty.substring(0, 1).toUpperCase()
                        + myLastProperty.substring(1) + "() \n").append(
                        "{ \n").append(
                        "   var _frm = document.forms[0]; \n").append(
                        "   _frm." + myLastProperty + "_Month.disabled = true; \n").append(
                                "   _frm." + myLastProperty + "_Day.disabled = true; \n").append(
                                "   _frm." + myLastProperty + "_Year.disabled = true; \n").append(
                                        "   _frm." + myLastProperty +"_Hours.disabled = true; \n").append(
                                                "   _frm." + myLastProperty +"_Minutes.disabled = true; \n").append(
                                                        "   _frm." + myLastProperty +"_Seconds.disabled = true; \n").append(
                                                        "} \n \n");
            }

            // Closes the script element and the comment pair opened before the helpers.
            sb.append("//End -->\n").append("</script>\n\n").append(
                    "<!-- ******* END OF GENERATED JAVASCRIPTS FROM DATE GENERATOR******* -->\n\n");

            // The script goes out as a second write after the row, so both reach the page in that
            // order.
            TagUtils.getInstance().write(pageContext, sb.toString());
        } catch (Exception e) {
            // Any failure, from a bad property path to a LabelBean or write error, is logged and
            // stored in request scope under the Struts exception key instead of being rethrown, so
            // the page keeps rendering with whatever was already written.
            LOG.error("TAGLIB EXCEPTION:", e);
            pageContext
                    .setAttribute(
                            "org.apache.struts.action.EXCEPTION",
                            e,
                            PageContext.REQUEST_SCOPE);
        }
    }

    public final String getProperty() {
        return property;
    }

    public final void setProperty(String _property) {
        this.property = _property;
    }

    public final String getPagename() {
        return pagename;
    }

    public final void setPagename(String _pagename) {
        this.pagename = _pagename;
    }

    public String getEmulateProperty() {
        return emulateProperty;
    }

    public void setEmulateProperty(String _emulateProperty) {
        this.emulateProperty = _emulateProperty;
    }

    public final String getLabeloverride() {
        return labeloverride;
    }

    public final void setLabeloverride(String _labeloverride) {
        this.labeloverride = _labeloverride;
    }

    public String getFirstTimeUse() {
        return firstTimeUse;
    }

    public void setFirstTimeUse(String _firstTimeUse) {
        this.firstTimeUse = _firstTimeUse;
    }

    /**
     * Replaces null with "false" and stores it, so after the first call the field itself is never
     * null.
     */
    public String getControlDisable() {
        if (controlDisable == null) {
            controlDisable = "false";
        }
        return controlDisable;
    }

    public PageContext getPageContext() {
        return pageContext;
    }

    public String getRequired() {
        return required;
    }

    public void setControlDisable(String _controlDisable) {
        this.controlDisable = _controlDisable;
    }

    /**
     * doTag overwrites this field from getJspContext, so a context set here is not the one used
     * for rendering.
     */
    public void setPageContext(PageContext context) {
        this.pageContext = context;
    }

    public void setRequired(String _required) {
        this.required = _required;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String _value) {
        this.value = _value;
    }

    public String getValidationFunction() {
        return this.validationFunction;
    }

    /**
     * The expression is emitted verbatim into the handler's return statement, so it must be valid
     * JavaScript on its own.
     */
    public void setValidationFunction(String _validationFunction) {
        this.validationFunction = _validationFunction;
    }
}
