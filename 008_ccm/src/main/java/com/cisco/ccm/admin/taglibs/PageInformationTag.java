/*
 * Renders a fieldset with a localized legend around a "content-form" table and writes the markup
 * to the page. doTag loads two message resource sets, then fills the table either from a named
 * pattern through setPatternTable or from the parseString rows, and may append a row built by
 * CCMRisStatusTag. Cell text comes from message keys, from getters called by reflection on a form
 * bean stored under the form name, or from type-table names via EnumUtil. Every field is cleared
 * by reset after each call, so the attributes must be set again before each doTag.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.util.ResponseUtils;

public final class PageInformationTag extends SimpleTagSupport {

	private static final Log LOG = LogFactory.getLog(PageInformationTag.class);

	private CMUIMessageResources msgR                   = null;
	private CMUIMessageResources msgRMain               = null;
	private String               bundle                 = null;
	private String parseString               = null;
	private String header                    = null;

	private String form                      = null;
	private String classname                 = null;
	private String pattern                   = null;
	private String risstatus                 = null;
	private String risusemethod              = null;

	/**
	 * Held in a field so the helper methods can reach the locale, session and request; it is null
	 * outside doTag.
	 */
	private PageContext pageContext        = null;

	/**
	 * Called in the finally block so a reused tag instance carries no attribute or resource from
	 * one invocation into the next.
	 */
	private final void reset()
	{
		msgR               = null;
		msgRMain           = null;
		pageContext        = null;

		bundle             = null;
		header             = null;
		parseString        = null;
		form               = null;
		classname          = null;
		pattern            = null;
		risstatus          = null;
		risusemethod       = null;
	}

	public final void doTag() throws JspException {

		pageContext = (PageContext) getJspContext();

		LOG.debug("CLASS REUSE INFORMATION :: "+this.toString());

		try
		{
			// msgR serves page keys to getBeanMessage, while msgRMain serves the common keys read
			// by getCommonBeanMessage.
			msgR           = CMUIMessageResources.getCMUIMessageResources("resource."+getBundle());
			msgRMain       = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

			fieldset      fs = new fieldset();
			fs.setPrettyPrint(true);

			legend      leg = new legend();
			// The legend takes the header text through getMessageNoEscape, while the summary
			// attribute below uses getMessage.
			leg.setTagText ( msgR.getMessageNoEscape( pageContext.getRequest().getLocale(), header) );
			leg.setPrettyPrint(true);

			fs.addElement(leg);

			table       tab  = new table();
			tab.setPrettyPrint(true);
			tab.setClass("content-form");
			tab.setSummary( msgR.getMessage( pageContext.getRequest().getLocale(), getHeader() ) );

			// A pattern takes precedence, and parseString is then not read at all.
			if (getPattern() != null)
			{
				setPatternTable(tab);
			}
			else
			{
				// Rows are separated by "#", cells within a row by "@"
				String trs[] = getParseString().split("#");

				for (int i=0; i < trs.length; i++)
				{
					String tds[] = trs[i].split("@");

					tr mytr = new tr();
					mytr.setPrettyPrint(true);

					for (int j=0; j < tds.length; j++)
					{
						td mytd = new td();
						mytd.setPrettyPrint(true);

						String tagText = null;

						// Example: "key=a.b@property=name#keyColon=c.d" gives two rows; the second
						// cell is the HTML-filtered bean name, and "keyColon" also starts with
						// "key", so its message gets ": " appended.
						if (tds[j].startsWith("key"))
						{
							tagText = getBeanMessage(tds[j]);
							if (tds[j].startsWith("keyColon")) tagText = tagText+": ";
						}
						else if (tds[j].startsWith("property"))
							tagText = getBeanWrite(tds[j]);
						else if (tds[j].startsWith("type"))
							tagText = getTypeTableValue(tds[j]);

						// A cell matching none of the prefixes gets null tag text.
						mytd.setTagText(tagText);
						mytr.addElement(mytd);
					}

					tab.addElement(mytr);
				}
			}

			if (getRisstatus() != null)
			{
				setRisTag(tab);
			}

			fs.addElement(tab);
			String html = fs.toString();
			// Writing is the last step, so if anything above throws, none of this tag's markup
			// reaches the page.
			ResponseUtils.write(pageContext, html);
		}
		catch (Exception e)
		{
			// Exceptions are logged and stored under the Struts exception key in request scope
			// rather than rethrown, so the rest of the page still renders.
			LOG.error("TAGLIB EXCEPTION:", e);
			if (pageContext != null)
				pageContext.setAttribute( org.apache.struts.Globals.EXCEPTION_KEY,
						e,
						PageContext.REQUEST_SCOPE);
		}
		finally
		{
			reset();
		}
	}

	public void setPatternTable(table tab) throws Exception
	{
		// Drops the last four characters of the form name, e.g. "phoneForm" becomes "phone", which
		// then prefixes the message keys.
		String page = (getForm().substring(0, getForm().length() - 4));

		if ("newornamedescription".equalsIgnoreCase(getPattern()))
		{
			tr tr1 = new tr();

			td td1 = new td();

			tr1.setPrettyPrint(true);
			td1.setPrettyPrint(true);

			String nameMethod = "name";

			// Probes for getName; if the call fails for any reason, the getter name falls back to
			// the lowercased page plus "name", e.g. "phonename", invoked as getPhonename.
			try
			{
				getPropertyValue("name");
			}
			catch (Exception e)
			{
				LOG.debug("Could not map name method",e);
				nameMethod = page.toLowerCase()+"name";
			}

			td1.setTagText( getBeanMessage("key="+page+".heading."+page)+": " );

			td td2 = new td();
			td2.setPrettyPrint(true);

			String displayStr = null;

			// A non-empty pkid means an existing record, shown as its filtered name plus the
			// description in parentheses; otherwise the common "new" heading is shown, followed by
			// "copy of" and the name when a name is already set.
			if ( getPropertyValue("pkid") != null && !"".equalsIgnoreCase(getPropertyValue("pkid")) )
			{
				displayStr = ResponseUtils.filter(getPropertyValue(nameMethod));

				String desc = getPropertyValue("description");
				if ( desc != null && desc.length() > 0 )
					displayStr  += " ("+ResponseUtils.filter(getPropertyValue("description"))+")";
			}
			else
			{
				displayStr      = getCommonBeanMessage("key=common.heading.new");

				if ( getPropertyValue(nameMethod) != null && !"".equalsIgnoreCase(getPropertyValue(nameMethod)) )
				{
					displayStr += " ("+getCommonBeanMessage("key=common.heading.copyof")+") ";
					displayStr += ResponseUtils.filter(getPropertyValue(nameMethod));
				}
			}

			td2.setTagText( displayStr );

			tab.addElement(tr1.addElement(td1).addElement(td2));
		}
		else if ("newornameandaffecteddevices".equalsIgnoreCase(getPattern()))
		{
			tr tr1 = new tr();

			td td1 = new td();
			tr1.setPrettyPrint(true);
			td1.setPrettyPrint(true);

			String nameMethod = "name";
			try
			{
				getPropertyValue("name");
			}
			catch (Exception e)
			{
				LOG.debug("Could not map name method",e);
				nameMethod = page.toLowerCase()+"name";
			}

			// Unlike the first pattern, the label key here is "<page>.<page>" with no "heading"
			// segment.
			td1.setTagText( getBeanMessage("key="+page+"."+page)+": " );

			td td2 = new td();
			td2.setPrettyPrint(true);

			String displayStr = null;

			if ( getPropertyValue("pkid") != null && !"".equalsIgnoreCase(getPropertyValue("pkid")) )
			{
				displayStr = ResponseUtils.filter(getPropertyValue(nameMethod));
				// Example: a message "Used by {0} devices" with a count of 3 gives "Used by 3
				// devices"; if the message lacks either brace, substring throws and doTag's catch
				// handles it.
				String pi = getPropertyIntValue("affectedDeviceCount");
				String affStr = getCommonBeanMessage("key=common.heading.usedby");
				// Replace the "{...}" placeholder in the message with the device count
				displayStr += " "+affStr.substring(0,affStr.indexOf("{"))+pi+affStr.substring(affStr.indexOf("}")+1);
			}
			else
			{
				displayStr      = getCommonBeanMessage("key=common.heading.new");

				if ( getPropertyValue(nameMethod) != null && !"".equalsIgnoreCase(getPropertyValue(nameMethod)) )
				{
					displayStr += " ("+getCommonBeanMessage("key=common.heading.copyof")+") ";
					displayStr += ResponseUtils.filter(getPropertyValue(nameMethod));
				}
			}

			td2.setTagText( displayStr );

			tab.addElement(tr1.addElement(td1).addElement(td2));

		}
	}

	public void setRisTag(table tab) throws Exception
	{
		// Builds the status tag by hand, with request scope plus the form class, form name, RIS
		// class and use-method attributes of this tag.
		CCMRisStatusTag rst = new CCMRisStatusTag();

		rst.setScope("request");
		rst.setFormClass(getClassname());
		rst.setForm(getForm());
		rst.setRisClass(getRisstatus());
		rst.setUsemethod(getRisusemethod());

		String html = rst.createHTML(pageContext);

		tr ristr = new tr();
		ristr.setPrettyPrint(true);

		// Removes the first four and last six characters, taking the output to start with "<tr>"
		// and end with "</tr>", since ristr supplies its own row element; empty output adds no
		// row.
		if (html != null && html.length() > 0)
		{
			// Strip the enclosing "<tr>" and "</tr>"
			ristr.setTagText(html.substring(4, html.length() - 6));
			tab.addElement(ristr);
		}
	}

	public String getBeanMessage(String parse) throws Exception {
		// Takes the text after the first "="; with no "=", indexOf gives -1, so the whole string
		// is the key.
		String key = parse.substring((parse.indexOf("=")+1));
		String value = msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), key);
		return value;
	}

	public String getCommonBeanMessage(String parse) throws Exception {
		String key = parse.substring((parse.indexOf("=")+1));
		String value = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), key);
		return value;
	}

	public String getBeanWrite(String parse) throws Exception {
		String prop = parse.substring((parse.indexOf("=")+1));
		// The bean value is passed through ResponseUtils.filter so HTML special characters are
		// escaped before output.
		String value = ResponseUtils.filter(getPropertyValue(prop));
		return value;
	}

	public String getTypeTableValue(String parse)  throws Exception {
		// Example: "type=Foo:2" loads the class "com.cisco.ccm.dbl.TypeTables.Foo" and asks
		// EnumUtil for the locale name of value 2; a missing colon or non-numeric value throws.
		String parse2 = parse.substring((parse.indexOf("=")+1));
		String tt = parse2.substring(0,(parse2.indexOf(":")));
		String enumValue = parse2.substring((parse2.indexOf(":")+1));

		Class  theClass  = Class.forName("com.cisco.ccm.dbl.TypeTables."+tt);

		String value = EnumUtil.getName(theClass, Integer.valueOf(enumValue).intValue(), pageContext.getRequest().getLocale());
		return value;
	}

	public String getPropertyValue(String property)  throws Exception
	{
		Class theClass = null;

		// A classname with a dot after its first character is used as a full class name; otherwise
		// it is looked up in the admin forms package.
		if ( getClassname().indexOf(".") > 0 )
			theClass = Class.forName( getClassname() );
		else
			theClass = Class.forName("com.cisco.ccm.admin.forms."+getClassname());

		// Builds the getter name by capitalizing the first letter, e.g. "pkid" becomes "getPkid";
		// the getter must take no arguments.
		String myMethod = "get"+property.substring(0,1).toUpperCase()+property.substring(1);

		Method theMethod = theClass.getMethod( myMethod, (Class[])null );

		LOG.debug("the method :: "+theMethod.toString());

		String propvalue = null;

		// A session attribute under the form name wins over a request attribute; the result is
		// cast to String and null becomes "".
		if ( pageContext.getSession().getAttribute( getForm() ) != null)
		{
			propvalue = (String)theMethod.invoke( pageContext.getSession().getAttribute( getForm() ),
					(Object[])null );
		}
		else
		{
			propvalue = (String)theMethod.invoke( pageContext.getRequest().getAttribute( getForm() ),
					(Object[])null );
		}

		if(propvalue == null)
		{
			propvalue="";
		}

		return propvalue;
	}

	public String getPropertyIntValue(String property)  throws Exception
	{
		Class theClass = null;

		if ( getClassname().indexOf(".") > 0 )
			theClass = Class.forName( getClassname() );
		else
			theClass = Class.forName("com.cisco.ccm.admin.forms."+getClassname());

		String myMethod = "get"+property.substring(0,1).toUpperCase()+property.substring(1);

		Method theMethod = theClass.getMethod( myMethod, (Class[])null );

		LOG.debug("the method :: "+theMethod.toString());

		// The getter result is cast to Integer, so a null return fails at toString below and the
		// exception reaches doTag's catch.
		Integer propvalue = 0;

		if ( pageContext.getSession().getAttribute( getForm() ) != null)
			propvalue = (Integer)theMethod.invoke( pageContext.getSession().getAttribute( getForm() ),
					(Object[])null );
		else
			propvalue = (Integer)theMethod.invoke( pageContext.getRequest().getAttribute( getForm() ),
					(Object[])null );

		return ""+propvalue.toString();
	}

	//GET/SET methods
	public String getParseString()
	{
		return this.parseString;
	}

	/**
	 * Rows are separated by "#" and cells by "@"; read only when no pattern is set.
	 */
	public void setParseString( String _str )
	{
		this.parseString = _str;
	}

	public String getBundle()
	{
		return this.bundle;
	}

	public void setBundle( String _bundle )
	{
		this.bundle = _bundle;
	}

	public String getHeader()
	{
		return this.header;
	}

	public void setHeader( String _header )
	{
		this.header = _header;
	}

	public final String getForm()
	{
		return this.form;
	}

	/**
	 * The form name is both the scope attribute holding the bean and, minus its last four
	 * characters, the prefix of pattern message keys.
	 */
	public final void setForm( String _form )
	{
		this.form = _form;
	}

	public final String getClassname()
	{
		return this.classname;
	}

	public final void setClassname( String _classname )
	{
		this.classname = _classname;
	}

	public String getPattern()
	{
		return this.pattern;
	}

	/**
	 * Only "newornamedescription" and "newornameandaffecteddevices" are recognized, ignoring case;
	 * any other value adds no rows.
	 */
	public void setPattern( String _pattern )
	{
		this.pattern = _pattern;
	}

	public String getRisstatus()
	{
		return this.risstatus;
	}

	/**
	 * Any non-null value enables the status row and is passed to CCMRisStatusTag as its RIS class.
	 */
	public void setRisstatus( String _risstatus )
	{
		this.risstatus = _risstatus;
	}

	public String getRisusemethod()
	{
		return this.risusemethod;
	}

	public void setRisusemethod( String _risusemethod )
	{
		this.risusemethod = _risusemethod;
	}
}
