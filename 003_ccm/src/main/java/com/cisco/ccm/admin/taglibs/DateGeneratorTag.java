/*
 * Renders one date-and-time form row and the JavaScript that drives it, as a simple JSP tag. doTag
 * takes the last segment of the dotted property attribute and derives every control and function
 * name from it. It writes a table row with a label cell and a cell holding month, day and year
 * selects, a time text box and a hidden field, then writes a script block. The script's
 * per-property change handler reads the four controls, stores the combined date in the hidden
 * field and calls the per-property build function, which refills the selects through the shared
 * buildDateFields. The shared arrays and functions are written only by a tag whose firstTimeUse is
 * "true", so every other date tag on the page depends on one tag having set it.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.LabelBean;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeMonthOfYear;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

/**
 * The DateGenerator tag generates the Javascript functions and HTML markup that gives
 * the UI date selection.  For example:  November 2005 is shown with a month select, a date select,
 * a year select and an hh:mm:ss field.
 */

public class DateGeneratorTag extends SimpleTagSupport {
	private static final Log LOG = LogFactory.getLog(DateGeneratorTag.class);
	
	/**
	 * Dotted bean path such as "job.startTime"; its last segment ("startTime") names the selects,
	 * the time box and the generated functions, while the upper-cased full path becomes the
	 * element ids and the full path plus "Str" becomes the hidden field's name.
	 */
	private String property;
	/**
	 * Page name handed to LabelBean together with the last property segment when the label cell is
	 * built.
	 */
	private String pagename;
	/**
	 * Assigned from getJspContext at the start of doTag, which replaces anything given through
	 * setPageContext.
	 */
	private PageContext pageContext = null;
	/**
	 * Passed to LabelBean only when non-null and non-empty, with or without the label override.
	 */
	private String emulateProperty;
	private String labeloverride;
	/**
	 * When "true", the script also gets enable and disable functions for the four visible
	 * controls.
	 */
	private String controlDisable;
	/**
	 * Only "true" (any case) emits the shared arrays, buildDateFields and buildTime; any other
	 * value, including null, omits them.
	 */
	private String firstTimeUse;
	/**
	 * Any value but "true" makes the generated build function pass begPos 1, leaving an empty
	 * first option in each select; "true" passes 0.
	 */
	private String required;
	/**
	 * Initial value of the hidden field that carries the combined date and time.
	 */
	private String value;
	/**
	 * JavaScript expression whose value the generated change handler returns as its last step.
	 */
	private String validationFunction;

	/**
	 * Writes the HTML row first and the script block second; if something fails between the two,
	 * the row stays in the output with no script after it.
	 */
	public final void doTag()  throws JspException {
		pageContext = (PageContext) getJspContext();
		// Supplies the localized alert text shown by the generated change handler for an
		// unparsable date.
		CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
		// A null context ends the tag with a JspException before anything is written; later
		// failures go to the catch at the end instead.
		if (pageContext == null) {
			String msg = "No pageContext.";
			LOG.warn(msg);
			throw new JspException(msg);
		}

		// The request locale chooses both the month names and the alert text.
		Locale locale = this.pageContext.getRequest().getLocale();

		try {

			// Generate the HTML for the Date Generator
			String[] myProperty = property.split("\\.");
			LOG.debug("property " + property + " length " + myProperty.length + " value" + this.getValue());
			StringBuffer myMethodBuffer = new StringBuffer();
			// Builds a getter chain from the segments, e.g. "job.startTime" gives
			// "getJob().getStartTime()"; each segment must be non-empty, since substring(0,1) on
			// an empty one throws.
			for (int i =0; i < myProperty.length; ++i)
			{
				myMethodBuffer.append("get").append((myProperty[i].substring(0,1).toUpperCase() + myProperty[i].substring(1)));
				if (i<myProperty.length-1)
				{
					myMethodBuffer.append("().");
				}

			}
			String myLastProperty = myProperty[myProperty.length-1];
			tr mytr = new tr();
			LabelBean lb = null;

			// build the webapp path

			HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
			// Drops the leading slash of the context path, so "/ccmadmin" becomes "ccmadmin"; a
			// root context gives an empty path, substring(1) throws, and the catch below records
			// it.
			String otherwebapp = request.getContextPath().substring(1);

			// messy codes to figure out if it needs to override or use emulateProp
			if ( this.getLabeloverride() != null && this.getLabeloverride().length() > 0) {
				// need to overide
				if (this.getEmulateProperty() != null && this.getEmulateProperty().length() > 0 ) {
					// need to emulate property as well with the labeloverride
			 		lb = new LabelBean(this.pagename, myLastProperty, this.getEmulateProperty(), this.getLabeloverride(), null, otherwebapp,null, locale);
			 	} else {
					// override with labeloverride, not emulateProp
			 		lb = new LabelBean(this.pagename, myLastProperty, null, this.getLabeloverride(), null, otherwebapp,null, locale);
				}
			} else {
				// no override
				if (this.getEmulateProperty() != null && this.getEmulateProperty().length() > 0 ) {
					// need to emulate property without label overriding
			 		lb = new LabelBean(this.pagename, myLastProperty, this.getEmulateProperty(), null, null, otherwebapp,null, locale);
				} else {
					// 'normal': with neither need to override nor to emulate property
			 		lb = new LabelBean(this.pagename, myLastProperty, null, null, null, otherwebapp, null, locale);
				}
			}

			// LabelBean also supplies the maximum length later applied to the time box.
			td td1 = lb.buildLabel();

			td td2 = new td();
			td2.setPrettyPrint(true);

			// Each control's onchange calls on<Last>Change(this), the handler written below; the
			// suffixes _Month, _Day and _Year are what the generated script reaches through
			// document.forms[0].
			select mySelect = new select(myLastProperty + "_Month");
			mySelect.setID(this.property.toUpperCase());
			mySelect.setPrettyPrint(true);
			mySelect.setOnChange("on" + myLastProperty.substring(0,1).toUpperCase() + myLastProperty.substring(1) + "Change(this)");
			option myOption = null;
			for (int i=0; i<0; i++) {
				myOption = new option("", -1);
				mySelect.addElement(myOption);
			}
			td2.addElement(mySelect);

			mySelect = new select(myLastProperty + "_Day");
			mySelect.setID(this.property.toUpperCase());
			mySelect.setPrettyPrint(true);
			mySelect.setOnChange("on" + myLastProperty.substring(0,1).toUpperCase() + myLastProperty.substring(1) + "Change(this)");
			myOption = null;
			for (int i=0; i<0; i++) {
				myOption = new option("", -1);
				mySelect.addElement(myOption);
			}
			td2.addElement(mySelect);

			mySelect = new select(myLastProperty + "_Year");
			mySelect.setID(this.property.toUpperCase());
			mySelect.setPrettyPrint(true);
			mySelect.setOnChange("on" + myLastProperty.substring(0,1).toUpperCase() + myLastProperty.substring(1) + "Change(this)");
			myOption = null;
			for (int i=0; i<0; i++) {
				myOption = new option("", -1);
				mySelect.addElement(myOption);
			}
			td2.addElement(mySelect);

			input myinput = null;

			// Free-text time box eight characters wide, room for hh:mm:ss; the change handler
			// normalizes what is typed.
			myinput = new input("text" , myLastProperty + "_Time", "");
			myinput.setID(this.property.toUpperCase());
			myinput.setPrettyPrint(true);
			myinput.setMaxlength(lb.getMaxlength());
			myinput.setSize(8);
			myinput.setOnChange("on" + myLastProperty.substring(0,1).toUpperCase() + myLastProperty.substring(1) + "Change(this)");
			td2.addElement(myinput);

			// Submitted under the full property path plus "Str"; its id uses only the last
			// segment, which matches the _frm.<last>Str reference in the script.
			myinput = new input("hidden", this.property + "Str", this.getValue());
			myinput.setID(myLastProperty + "Str");
			mytr.addElement(td1).addElement(td2.addElement(myinput));
			LOG.debug("HTML :: " + mytr.toString());
			pageContext.getOut().write(mytr.toString());

			// Generate the Javascript to build and parse the date
			StringBuffer sb = new StringBuffer();

			sb.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS FROM DATE GENERATOR******* -->\n\n");
			sb.append("<script language=\"JavaScript\" type=text/javascript>\n");
			sb.append("<!-- Begin \n");
			sb.append(" \n");


			// Calling equalsIgnoreCase on the literal also treats a null attribute as false.
			if ("true".equalsIgnoreCase(this.getFirstTimeUse())) {
				// Javascript to dynamically write select tags for me
				sb.append("//the date selector script////////////////////////////////////// \n");
				sb.append("//author: alex morgan - 01-01-01 \n");
				sb.append("///////////////////////////////////////////////////////////////// \n");
				// myDays picks among these lists by index: 0 for 31 days, 1 for leap February, 2
				// for ordinary February, 3 for 30 days.
				sb.append("var mdy = new Array(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30);\n");
				sb.append("var mdyShort = new Array(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28); \n");
				sb.append("var mdyShortLeap = new Array(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29);\n");
				sb.append("var mdyLong = new Array(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31);\n");
				// A year counts as leap only when it appears in this list; any other year gets the
				// 28-day February.
				sb.append("var myLeap = new Array(2000,2004,2008,2012,2016,2020,2024,2028,2032,2036,2040,2044,2048,2052,2056,2060,2064);\n");
				// Localized month names in January-to-December order; an array position is the
				// zero-based month number stored as each option's value.
				sb.append("var myMonths = new Array("
						+ "'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_JAN, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_FEB, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_MAR, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_APR, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_MAY, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_JUN, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_JUL, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_AUG, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_SEP, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_OCT, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_NOV, locale) + "'"
						+ ",'" + EnumUtil.getName(TypeMonthOfYear.class, TypeMonthOfYear.MONTHOFYEAR_DEC, locale) + "');\n");
				sb.append("var myDays = new Array(mdyLong,mdyShortLeap,mdyShort,mdy); \n");
				// The year select lists showyrs consecutive years from startyr, i.e. 2005 through
				// 2034.
				sb.append("var showyrs = 30;\n");
				sb.append("var startyr = 2005;\n");
				sb.append("\n \n \n");

				// Fills the three selects for tDate's month and selects its parts; a tDate of 0
				// fills them from a fixed fallback date but sets no selection and leaves the time
				// box alone. begPos shifts every option index, so with 1 index 0 stays an empty
				// choice.
				sb.append("function buildDateFields(tDate, elem_Month, elem_Day, elem_Year, elem_Time, begPos){ \n");
				sb.append(" var _frm = document.forms[0];\n");
				sb.append(" if(tDate != 0)  \n     { var milDate= new Date(tDate); }\n");
				sb.append(" else \n     { var milDate= new Date(1146525520000); }\n");
				sb.append(" var ly = 0;\n");
				sb.append(" var mll = myLeap.length;\n");
				// Under document.all getYear is taken as is; other browsers add 1900 to it to get
				// the full year.
				sb.append("        if(document.all){var yr = milDate.getYear();}//endif\n"); //IE
				sb.append("         else {var yr = milDate.getYear()+1900;}//end else\n"); //NAV & OTHERS
				sb.append("        for(y=0;y<mll;y++){\n");
				sb.append("                if(yr == myLeap[y]){ ly = 1;}//endif\n");
				sb.append("            }//endfor \n");
				sb.append("        var moDays = \"\";\n");
				// getMonth is zero-based, so 1 is February; e.g. February 2008 finds 2008 in
				// myLeap, sets moDays 1 and gets 29 days.
				sb.append("        if(milDate.getMonth() == 1 && ly == 1){\n");
				sb.append("            moDays = 1;\n");
				sb.append("            }//endif\n");
				sb.append("       else if(milDate.getMonth() == 1 && ly == 0){\n");
				sb.append("            moDays = 2;\n");
				sb.append("           }//end elseif\n");
				// months with 30 days (zero-based: April, June, September, November)
				sb.append("       else if(milDate.getMonth() == 3 || milDate.getMonth() == 5 || milDate.getMonth() == 8 || milDate.getMonth() == 10){\n");
				sb.append("            moDays = 3;\n");
				sb.append("            }//end elseif\n");
				sb.append("       else{\n");
				sb.append("           moDays = 0;\n");
				sb.append("            }//endelse\n");
				sb.append("       var vint = myDays[moDays];\n");
				// Month option values run 0 to 11; with begPos 1, March sits at index 3 with value
				// 2.
				sb.append("       elem_Month.length = myMonths.length + begPos;\n\n");
				sb.append("       for(idx=begPos;idx < (myMonths.length + begPos);idx++){\n");
				sb.append("            elem_Month.options[idx].text = myMonths[idx - begPos];\n");
				sb.append("            elem_Month.options[idx].value = idx - begPos;\n");
				sb.append("        }//endfor\n\n");
				// For a real date the matching day is selected; e.g. the 15th with begPos 1 is
				// index 15.
				sb.append("        for(q=begPos; q< (vint.length + begPos); q++){\n");
				sb.append("            elem_Day.options.length = vint.length + begPos ;\n");
				sb.append("            elem_Day.options[q].text = vint[q - begPos];\n");
				sb.append("            elem_Day.options[q].value = vint[q - begPos];\n");
				sb.append("            if(q==(milDate.getDate() - 1 + begPos) && tDate !=0 ){\n");
				sb.append("               elem_Day.selectedIndex = q;\n");
				sb.append("               }//endif\n\n");
				sb.append("           }//endfor\n");
				sb.append("         if(tDate !=0) ");
				sb.append("              { elem_Month.selectedIndex = (milDate.getMonth() + begPos) };\n");
				sb.append("        var begYr = startyr;\n");
				// Option text and value are the same year: index my shows my + startyr - begPos,
				// so with begPos 1 index 1 shows 2005.
				sb.append("        elem_Year.options.length = showyrs + begPos;\n");
				// Under document.all the year comes from getYear, except that an MSIE 9 or 10 user
				// agent switches to getFullYear.
				sb.append("        if(document.all) \n                    { var miyr=milDate.getYear();  "
											   + " \n   var ua=navigator.appVersion; if(ua.indexOf('MSIE ')!=-1){ "
											   + "\n    var ie_version=parseFloat(ua.split('MSIE')[1]);  "
											   + "\n    if(ie_version==9 || ie_version==10){ "
											   + "\n         var miyr=milDate.getFullYear(); "
							  				   + "\n    } "
							  				   + "\n } } "
				);
				sb.append("        else   {var miyr =(milDate.getYear() + 1900);}//endif\n\n");
				sb.append("        for(my=begPos; my < (showyrs + begPos) ;my++){\n");
				sb.append("            elem_Year.options[my].text = my + begYr - begPos;\n");
				sb.append("            elem_Year.options[my].value = my + begYr - begPos;\n");
				// A year outside the listed range matches no option, so this loop selects no year.
				sb.append("            if((elem_Year.options[my].value==miyr) && (tDate > 0)){\n");
				sb.append("               elem_Year.selectedIndex = my ;\n");
				sb.append("               } \n");
				sb.append("       }//endfor\n\n");
				sb.append("      if(tDate !=0) { elem_Time.value = buildTime(milDate);}\n");
				sb.append("}//endfunction\n \n");

				// Formats H:MM:SS with minutes and seconds padded to two digits and hours
				// unpadded, e.g. 9:05:07.
				sb.append("function buildTime(milDate){ \n");
				sb.append("      var timeStr = milDate.getHours()+\":\";\n");
				sb.append("      if (milDate.getMinutes()<10)\n");
				sb.append("        {timeStr =timeStr + \"0\"+milDate.getMinutes(); }\n");
				sb.append("      else \n");
				sb.append("        {timeStr =timeStr + milDate.getMinutes();}\n");
				sb.append("      timeStr += \":\"; \n");
				sb.append("      if (milDate.getSeconds()<10)\n");
				sb.append("         {timeStr = timeStr +\"0\"+ milDate.getSeconds();}\n");
				sb.append("      else \n");
				sb.append("         {timeStr =timeStr + milDate.getSeconds();}\n");
				sb.append("      return timeStr;\n");
				sb.append("}//endfunction\n \n");
	
			}



			// One change handler per property, named on plus the capitalized last segment, e.g.
			// onStartTimeChange for "startTime".
			sb.append("function  on" + myLastProperty.substring(0,1).toUpperCase() + myLastProperty.substring(1) + "Change(sm) { \n");
			sb.append("     var _frm = document.forms[0]; \n");
			sb.append("     var myYear = getValue( _frm." + myLastProperty + "_Year ); \n");
			// Unary plus makes the zero-based month value a number before adding 1, so value 2
			// (March) gives 3 rather than the string "21".
			sb.append("     var myMonth = + getValue( _frm." + myLastProperty + "_Month ) + 1 ; \n");
			sb.append("     var myDay = getValue( _frm." + myLastProperty + "_Day); \n");
			sb.append("     var myTime = getValue( _frm." + myLastProperty + "_Time); \n");
			// An empty time compares as 0 in JavaScript and becomes midnight; one or two
			// characters are read as an hour, so "9" becomes "9:00:00".
			sb.append("     if(myTime <= 0) { myTime = '00:00:00' ;}\n");
			sb.append("     if(myTime.length <=2  && myTime.length > 0) { myTime = myTime + ':00:00' ;}\n");
			// Produces month/day/year, e.g. "3/15/2006", and with the time "3/15/2006 9:00:00",
			// the string Date.parse receives.
			sb.append("     var myDate = myMonth + '/' + myDay + '/' + myYear  ; \n\n");
			sb.append("     var myDateTime = myDate + ' ' + myTime ; \n\n");

			// Any negative part clears the hidden field and returns before the selects are
			// rebuilt.
			sb.append("    if ((myMonth <0) ||  (myDay < 0)  || (myYear <0 )) \n");
			sb.append("        {_frm." + myLastProperty + "Str.value = \"\" ; \n");
			sb.append("          return; } \n");
			sb.append("    else { \n");
			sb.append("        var newDate = Date.parse(myDateTime); \n");
			// An unparsable string shows the localized alert and leaves both the hidden field and
			// the selects as they are.
			sb.append("        if (isNaN(newDate)){ \n");
			sb.append("        alert(\"" + resources.getMessageNoEscape(locale, "bulkjob.invalid.date")+ "\");  \n");
			sb.append("        return; } \n");
			sb.append("    else { \n");
			// Keeps the date part as entered and re-formats the time through buildTime.
			sb.append("       _frm." +myLastProperty + "Str.value = myDate + ' ' + buildTime(new Date(newDate));} \n");
            sb.append("       } \n");

			// Rebuilds the selects for the chosen date, so switching the month to February trims
			// the day list to 28 or 29 entries.
			sb.append(" build" + myLastProperty.substring(0,1).toUpperCase() + myLastProperty.substring(1) + "(myDateTime); \n");
			sb.append("sm.focus(); \n");

			if (this.getValidationFunction() != null ) {
				sb.append("return " + this.getValidationFunction() +" ; \n");
			}

			sb.append("} \n \n");


			// Turns a date string into a Date and hands it to buildDateFields; an empty string or
			// 0 passes 0, which fills the lists without selecting anything.
			sb.append("function build" + myLastProperty.substring(0,1).toUpperCase() + myLastProperty.substring(1) + "(thisDate) \n");
			sb.append("{ \n");
			sb.append("    var _frm = document.forms[0]; \n");
			sb.append("    if (thisDate != \"\" && thisDate != 0) {var newDate = new Date(Date.parse(thisDate));} \n");
			sb.append("    else { var newDate = 0 ;} \n");
			// A null required attribute counts as not required.
			if (!"true".equalsIgnoreCase(this.getRequired())) {
				sb.append("   var  begPos = 1; \n");
			}else{
				sb.append("   var  begPos = 0; \n");
			}
			sb.append("buildDateFields(newDate, _frm." + myLastProperty + "_Month, _frm." + myLastProperty + "_Day, _frm." + myLastProperty + "_Year,_frm." + myLastProperty + "_Time , begPos);  \n");
			sb.append("} \n \n");

			// Both functions switch the four visible controls together; the hidden field is not
			// touched.
			if ("true".equalsIgnoreCase(this.getControlDisable())) {
				sb.append("function enable" + myLastProperty.substring(0,1).toUpperCase() + myLastProperty.substring(1) + "() \n");
				sb.append("{ \n");
				sb.append("   var _frm = document.forms[0]; \n");
				sb.append("   _frm." + myLastProperty + "_Month.disabled = false; \n");
				sb.append("   _frm." + myLastProperty + "_Day.disabled = false; \n");
				sb.append("   _frm." + myLastProperty + "_Year.disabled = false; \n");
				sb.append("   _frm." + myLastProperty + "_Time.disabled = false; \n");
				sb.append("} \n \n");
				sb.append("function disable" + myLastProperty.substring(0,1).toUpperCase() + myLastProperty.substring(1) + "() \n");
				sb.append("{ \n");
				sb.append("   var _frm = document.forms[0]; \n");
				sb.append("   _frm." + myLastProperty + "_Month.disabled = true; \n");
				sb.append("   _frm." + myLastProperty + "_Day.disabled = true; \n");
				sb.append("   _frm." + myLastProperty + "_Year.disabled = true; \n");
				sb.append("   _frm." + myLastProperty + "_Time.disabled = true; \n");
				sb.append("} \n \n");
			}

			sb.append("//End -->\n");
			sb.append("</script>\n\n" );
			sb.append("<!-- ******* END OF GENERATED JAVASCRIPTS FROM DATE GENERATOR******* -->\n\n");
			pageContext.getOut().write(sb.toString());
		}
		catch (Exception e) {
			LOG.error("TAGLIB EXCEPTION:", e);
			pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
		}

	}

	public final String getProperty() {
       return this.property;
    }

	public final void setProperty(String _property) {
       this.property = _property;
    }

	public final String getPagename() {
       return this.pagename;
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
       return this.labeloverride;
    }

	public final void setLabeloverride(String _labeloverride) {
       this.labeloverride = _labeloverride;
    }

	public String getFirstTimeUse() {
		return firstTimeUse;
	}

	public void setFirstTimeUse(String firstTimeUse) {
		this.firstTimeUse = firstTimeUse;
	}

	/**
	 * A null value is replaced by "false" and kept, so later reads return "false" too.
	 */
	public String getControlDisable() {
		if (controlDisable == null) {
			this.controlDisable = "false";
		}
		return controlDisable;
	}

	public PageContext getPageContext() {
		return pageContext;
	}

	public String getRequired() {
		return required;
	}

	public void setControlDisable(String controlDisable) {
		this.controlDisable = controlDisable;
	}

	public void setPageContext(PageContext context) {
		pageContext = context;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValidationFunction() {
		return validationFunction;
	}

	public void setValidationFunction(String validationFunction) {
		this.validationFunction = validationFunction;
	}


}
