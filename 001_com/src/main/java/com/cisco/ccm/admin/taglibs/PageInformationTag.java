/*
 * Renders a titled fieldset holding one table that describes a form bean, and writes it into the
 * JSP output. doTag loads the page's resource bundle and the shared application bundle. It then
 * fills the table either from a named pattern (setPatternTable) or from a compact parse string of
 * rows and cells, and can append a status row built by CCMRisStatusTag. Cell values come from
 * message lookups, from getters called reflectively on the bean in the session or request
 * attribute named by form, or from type-table enum names. Every field is cleared after each doTag,
 * so all attributes must be set again before another call.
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
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

public final class PageInformationTag extends SimpleTagSupport {

    private static final Log LOG = LogFactory.getLog( PageInformationTag.class );
    /**
     * Bundle named "resource." plus the bundle attribute, used for the header and for "key" cells;
     * it is loaded inside doTag, so the helper methods only work during that call.
     */
    private CMUIMessageResources msgR = null;
    /**
     * Shared ApplicationResources bundle, read by getCommonBeanMessage for the common headings.
     */
    private CMUIMessageResources msgRMain = null;
    private String bundle = null;
    private String header = null;
    /**
     * Rows are separated by "#" and cells by "@"; each cell is "key=", "keyColon=", "property=" or
     * "type=" followed by its argument.
     */
    private String parseString = null;
    /**
     * Name of the session or request attribute holding the form bean; setPatternTable also cuts
     * its last four characters off to build message keys.
     */
    private String form = null;
    /**
     * Either a fully qualified class name or a simple name in the admin forms package; getters are
     * looked up on this class, not on the bean's runtime class.
     */
    private String classname = null;
    /**
     * When non-null, it selects a fixed layout and the parse string is ignored.
     */
    private String pattern = null;
    // For selecting status.
    private String risstatus = null;
    private String risusemethod = null;
    private PageContext pageContext = null;

    /**
     * Clears every field, including those set from tag attributes, so no state carries from one
     * doTag into the next.
     */
    private final void reset() {
        this.msgR = null;
        this.msgRMain = null;
        this.pageContext = null;
        this.bundle = null;
        this.header = null;
        this.parseString = null;
        this.form = null;
        this.classname = null;
        this.pattern = null;
        // For selecting status.
        this.risstatus = null;
        this.risusemethod = null;
    }

    public final void doTag() throws JspException {
        // Kept in a field because the helpers read the request locale and the form bean through
        // it.
        pageContext = (PageContext) this.getJspContext();
        LOG.debug( "CLASS REUSE INFORMATION :: " + this.toString() );
        try {
            // Both bundles are fetched before anything is built, since every helper below reads
            // them from the fields.
            this.msgR = CMUIMessageResources.getCMUIMessageResources( "resource." + this.getBundle() );
            this.msgRMain = CMUIMessageResources.getCMUIMessageResources( "resource.ApplicationResources" );
            fieldset fs = new fieldset();
            fs.setPrettyPrint( true );
            legend leg = new legend();
            leg.setTagText( msgR.getMessageNoEscape( pageContext.getRequest().getLocale(), this.header ) );
            leg.setPrettyPrint( true );
            fs.addElement( leg );
            table tab = new table();
            tab.setPrettyPrint( true );
            tab.setClass( "content-form" );
            // The summary reuses the header key, so it shows the same text as the legend.
            tab.setSummary( msgR.getMessageNoEscape( pageContext.getRequest().getLocale(), this.getHeader() ) );
            if ( this.getPattern() != null ) {
                setPatternTable( tab );
            } else {
                // Example: "keyColon=dev.name@property=name#key=dev.note" gives two rows: the
                // first holds a label ending in ": " and the HTML-escaped getName value, and the
                // second holds one label cell.
                String[] trs = this.getParseString().split( "#" );
                for ( int i = 0; i < trs.length; i++ ) {
                    String[] tds = trs[ i ].split( "@" );
                    tr mytr = new tr();
                    mytr.setPrettyPrint( true );
                    for ( int j = 0; j < tds.length; j++ ) {
                        td mytd = new td();
                        mytd.setPrettyPrint( true );
                        String tagText = null;
                        // "keyColon" also starts with "key", so it takes this branch and
                        // getBeanMessage reads the key after "="; only then is the colon suffix
                        // added.
                        if ( tds[ j ].startsWith( "key" ) ) {
                            tagText = this.getBeanMessage( tds[ j ] );
                            if ( tds[ j ].startsWith( "keyColon" ) ) {
                                tagText += ": ";
                            }
                        } else if ( tds[ j ].startsWith( "property" ) ) {
                            // Bean values are HTML-escaped with ResponseUtils.filter, while
                            // message texts are written as they stand.
                            tagText = ResponseUtils.filter( this.getBeanWrite( tds[ j ] ) );
                        } else if ( tds[ j ].startsWith( "type" ) ) {
                            tagText = this.getTypeTableValue( tds[ j ] );
                        }
                        // A cell with none of the three prefixes keeps tagText null.
                        mytd.setTagText( tagText );
                        mytr.addElement( mytd );
                    }
                    tab.addElement( mytr );
                }
            }
            // For selecting status.
            if ( getRisstatus() != null ) {
                setRisTag( tab );
            }

            fs.addElement( tab );
            String html = fs.toString();
            // Nothing is written until the whole fieldset is built, so a failure at any step
            // leaves the output untouched.
            TagUtils.getInstance().write( pageContext, html );
        } catch ( Exception e ) {
            /*
             * Write the exception to a request attribute and return
             */
            LOG.error( "TAGLIB EXCEPTION:", e );
            if ( this.pageContext != null ) {
                // The exception is kept under the Struts exception key in request scope instead of
                // being thrown, so the page carries on rendering.
                pageContext.setAttribute( Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE );
            }
            return;
        } finally {
            // Runs after both success and failure, which is why the attributes must be fully set
            // again for each invocation.
            this.reset();
        }

    }

    /**
     * Adds one two-cell row for the pattern "newornamedescription" or
     * "newornameandaffecteddevices", compared case-insensitively; any other pattern adds nothing.
     */
    public void setPatternTable( table tab ) throws Exception {
        // Example: form "phoneForm" gives page "phone", so the label key becomes
        // "phone.heading.phone" and the fallback getter becomes getPhonename; a form shorter than
        // four characters throws here.
        String page = getForm().substring( 0, getForm().length() - 4 );
        if ( "newornamedescription".equalsIgnoreCase( getPattern() ) ) {
            tr tr1 = new tr();
            td td1 = new td();
            tr1.setPrettyPrint( true );
            td1.setPrettyPrint( true );
            String nameMethod = "name";
            try {
                // Probes for getName; if it is missing or its call fails, the name getter becomes
                // the page name in lower case plus "name".
                getPropertyValue( nameMethod );
            } catch ( Exception e ) {
                LOG.debug( "Could not map name method", e );
                nameMethod = page.toLowerCase() + "name";
            }
            td1.setTagText( getBeanMessage( "key=" + page + ".heading." + page ) + ": " );
            td td2 = new td();
            td2.setPrettyPrint( true );
            String displayStr = null;
            // A non-empty pkid means an existing record: the cell shows its name and, when set,
            // its description in brackets, e.g. "Lobby (Front desk)". Otherwise it shows the "new"
            // heading, followed by the copy-of heading and the name when a name is already filled
            // in.
            if ( getPropertyValue( "pkid" ) != null && !"".equalsIgnoreCase( getPropertyValue( "pkid" ) ) ) {
                displayStr = ResponseUtils.filter( getPropertyValue( nameMethod ) );
                String desc = getPropertyValue( "description" );
                if ( desc != null && desc.length() > 0 ) {
                    displayStr += " (" + ResponseUtils.filter( getPropertyValue( "description" ) ) + ")";
                }
            } else {
                displayStr = getCommonBeanMessage( "key=common.heading.new" );
                if ( getPropertyValue( nameMethod ) != null && !"".equalsIgnoreCase( getPropertyValue( nameMethod ) ) ) {
                    displayStr += ( " ("
                            + getCommonBeanMessage( "key=common.heading.copyof" ) ) + ") ";
                    displayStr += ResponseUtils.filter( getPropertyValue( nameMethod ) );
                }
            }
            td2.setTagText( displayStr );
            tab.addElement( tr1.addElement( td1 ).addElement( td2 ) );
        } else if ( "newornameandaffecteddevices".equalsIgnoreCase( getPattern() ) ) {
            tr tr1 = new tr();
            td td1 = new td();
            tr1.setPrettyPrint( true );
            td1.setPrettyPrint( true );
            String nameMethod = "name";
            try {
                getPropertyValue( nameMethod );
            } catch ( Exception e ) {
                LOG.debug( "Could not map name method", e );
                nameMethod = page.toLowerCase() + "name";
            }
            // Unlike the other pattern, the label key omits ".heading", e.g. "phone.phone".
            td1.setTagText( getBeanMessage( "key=" + page + "." + page ) + ": " );
            td td2 = new td();
            td2.setPrettyPrint( true );
            String displayStr = null;
            if ( getPropertyValue( "pkid" ) != null && !"".equalsIgnoreCase( getPropertyValue( "pkid" ) ) ) {
                displayStr = ResponseUtils.filter( getPropertyValue( nameMethod ) );
                String pi = getPropertyIntValue( "affectedDeviceCount" );

                String affStr = getCommonBeanMessage( "key=common.heading.usedby" );
                // The text from the first "{" to the first "}" in the used-by message is replaced
                // by the count, so "used by {0} devices" with count 5 gives "used by 5 devices"; a
                // message without "{" makes substring throw, and doTag records the exception.
                displayStr += " " + affStr.substring( 0, affStr.indexOf( "{" ) ) + pi + ( affStr.substring( affStr.indexOf( "}" ) + 1 ) );
            } else {
                displayStr = getCommonBeanMessage( "key=common.heading.new" );
                if ( getPropertyValue( nameMethod ) != null && !"".equalsIgnoreCase( getPropertyValue( nameMethod ) ) ) {
                    displayStr += ( " ("
                            + getCommonBeanMessage( "key=common.heading.copyof" ) ) + ") ";
                    displayStr += ResponseUtils.filter( getPropertyValue( nameMethod ) );
                }
            }
            td2.setTagText( displayStr );
            tab.addElement( tr1.addElement( td1 ).addElement( td2 ) );
        }
    }

    /**
     * Delegates the status markup to CCMRisStatusTag with the same form and class and request
     * scope, and adds it as one extra row only when it returns non-empty text.
     */
    public void setRisTag( table tab ) throws Exception {
        CCMRisStatusTag rst = new CCMRisStatusTag();
        rst.setScope( "request" );
        rst.setFormClass( getClassname() );
        rst.setForm( getForm() );
        rst.setRisClass( getRisstatus() );
        rst.setUsemethod( getRisusemethod() );
        String html = rst.createHTML( pageContext );
        tr ristr = new tr();
        ristr.setPrettyPrint( true );
        if ( html != null && html.length() > 0 ) {
            // The first 4 and last 6 characters of the returned markup are dropped, and the rest
            // becomes the content of this row.
            ristr.setTagText( html.substring( 4, html.length() - 6 ) );
            tab.addElement( ristr );
        }
    }

    /**
     * Everything after the first "=" is the key, so "keyColon=a.b" yields "a.b"; without "="
     * indexOf returns -1 and the whole string is used.
     */
    public String getBeanMessage( String parse ) throws Exception {
        String key = parse.substring( parse.indexOf( "=" ) + 1 );
        return msgR.getMessageNoEscape( pageContext.getRequest().getLocale(), key );
    }

    public String getCommonBeanMessage( String parse ) throws Exception {
        String key = parse.substring( parse.indexOf( "=" ) + 1 );
        return msgRMain.getMessageNoEscape( pageContext.getRequest().getLocale(), key );
    }

    /**
     * Uses the same "=" split, then reads the named getter through getPropertyValue.
     */
    public String getBeanWrite( String parse ) throws Exception {
        String prop = parse.substring( parse.indexOf( "=" ) + 1 );
        return getPropertyValue( prop );
    }

    /**
     * Expects "type=<TableClass>:<int>"; e.g. "type=Color:2" loads class Color from the dbl
     * TypeTables package and asks EnumUtil for the localized name of value 2, while a non-numeric
     * value throws NumberFormatException.
     */
    public String getTypeTableValue( String parse ) throws Exception {
        String parse2 = parse.substring( parse.indexOf( "=" ) + 1 );
        String tt = parse2.substring( 0, parse2.indexOf( ":" ) );
        String enumValue = parse2.substring( parse2.indexOf( ":" ) + 1 );
        Class theClass = Class.forName( "com.cisco.ccm.dbl.TypeTables." + tt );
        return EnumUtil.getName( theClass, Integer.valueOf( enumValue ).intValue(), pageContext.getRequest().getLocale() );
    }

    /**
     * Builds the getter name from "get" plus the property with its first letter upper-cased (e.g.
     * "pkid" becomes getPkid) and invokes it on the bean; a null result becomes "", so callers
     * only need the empty check.
     */
    public String getPropertyValue( String property ) throws Exception {
        Class theClass = null;
        // a class name without a package is looked up in the admin forms package
        if ( getClassname().indexOf( "." ) > 0 ) {
            theClass = Class.forName( getClassname() );
        } else {
            theClass = Class.forName( "com.cisco.ccm.admin.forms." + getClassname() );
        }
        String myMethod = "get" + property.substring( 0, 1 ).toUpperCase() + property.substring( 1 );
        Method theMethod = theClass.getMethod( myMethod, (java.lang.Class[])null );
        LOG.debug( "the method :: " + theMethod.toString() );
        String propvalue = null;

        // The session attribute wins, and the request attribute is used only when the session has
        // no attribute of that name.
        if ( pageContext.getSession().getAttribute( getForm() ) != null ) {
            propvalue = (String) theMethod.invoke( pageContext.getSession().getAttribute( getForm() ), (java.lang.Object[])null );
        } else {
            propvalue = (String) theMethod.invoke( pageContext.getRequest().getAttribute( getForm() ), (java.lang.Object[])null );
        }
        if ( propvalue == null ) {
            propvalue = "";
        }
        return propvalue;
    }

    /**
     * Same lookup as getPropertyValue, but the getter must return an Integer, whose decimal text
     * is returned.
     */
    public String getPropertyIntValue( String property ) throws Exception {
        Class theClass = null;
        // a class name without a package is looked up in the admin forms package
        if ( getClassname().indexOf( "." ) > 0 ) {
            theClass = Class.forName( getClassname() );
        } else {
            theClass = Class.forName( "com.cisco.ccm.admin.forms." + getClassname() );
        }
        String myMethod = "get" + property.substring( 0, 1 ).toUpperCase() + property.substring( 1 );
        Method theMethod = theClass.getMethod( myMethod, (java.lang.Class[])null );
        LOG.debug( "the method :: " + theMethod.toString() );
        Integer propvalue = 0;

        if ( pageContext.getSession().getAttribute( getForm() ) != null ) {
            propvalue = (Integer) theMethod.invoke( pageContext.getSession().getAttribute( getForm() ), (java.lang.Object[])null );
        } else {
            propvalue = (Integer) theMethod.invoke( pageContext.getRequest().getAttribute( getForm() ), (java.lang.Object[])null );
        }
        return "" + propvalue.toString();
    }

    public String getParseString() {
        return parseString;
    }

    public void setParseString( String parseString ) {
        this.parseString = parseString;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle( String bundle ) {
        this.bundle = bundle;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader( String header ) {
        this.header = header;
    }

    public final String getForm() {
        return form;
    }

    public final void setForm( String form ) {
        this.form = form;
    }

    public final String getClassname() {
        return classname;
    }

    public final void setClassname( String classname ) {
        this.classname = classname;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern( String pattern ) {
        this.pattern = pattern;
    }

    public String getRisstatus() {
        return risstatus;
    }

    public void setRisstatus( String risstatus ) {
        this.risstatus = risstatus;
    }

    public String getRisusemethod() {
        return risusemethod;
    }

    public void setRisusemethod( String risusemethod ) {
        this.risusemethod = risusemethod;
    }
}
