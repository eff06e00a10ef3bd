package com.cisco.ccm.admin.servlets;

import com.cisco.ccm.admin.utilities.DBCNUtil;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  FormPostCharacterEncodingFilter will set the character encoding on POST request to form submit.
 *  The key purpose is to make sure external clients supply the POST encoding scheme.
 *  A secondary gain is we can provide a default
 *  to use when one is not provided by the UI client. This new filter will either have to be the "top"
 *  filter or one of the first filters in the chain. Otherwise, some servers may error out on the
 *  call to request.getParameter().
 *
 *  The following settings can be provided
 *  1. form.parameter.charset.enabled setting to true/false determines whether this filter is used or not
 *  2. form.parameter.default.encoding setting a default encoding for all form MIME types
 *  3. form.enctype.application.x-www-form-urlencoded.enabled setting to true/false to control support for this type
 *  4. form.enctype.multipart.form-data.enabled setting to true/false to control support for this type
 *  5. form.enctype.text.plain.enabled setting to true/false to control support for this type
 *  6. form.enctype.application.x-www-form-urlencoded.charset setting a default encoding for type
 *  7. form.enctype.multipart.form-data.charset setting a default encoding for type
 *  8. form.enctype.text.plain.charset setting a default encoding for type
 *
 *
 */
public final class FormPostCharacterEncodingFilter implements Filter {

    /**
     * This is a shared static flag. init reads it right after getUpgradeState, and post-upgrade
     * processing starts only while it is still false.
     */
    public static boolean DB_CN = false;
    public static final String INIT_PARAM_FORM_CHARSET_FIX_ENABLED
        = "form.parameter.charset.enabled";
    public static final String INIT_PARAM_FORM_PARAMETER_ENCODING
        = "form.parameter.default.encoding";
    public static final String INIT_PARAM_FORM_ENCTYPE_URLENCODED_ENABLED
        = "form.enctype.application.x-www-form-urlencoded.enabled";
    public static final String INIT_PARAM_FORM_ENCTYPE_MULTIPART_ENABLED
        = "form.enctype.multipart.form-data.enabled";
    public static final String INIT_PARAM_FORM_ENCTYPE_TEXTPLAIN_ENABLED
        = "form.enctype.text.plain.enabled";
    public static final String INIT_PARAM_FORM_ENCTYPE_URLENCODED_CHARSET
        = "form.enctype.application.x-www-form-urlencoded.charset";
    public static final String INIT_PARAM_FORM_ENCTYPE_MULTIPART_CHARSET
        = "form.enctype.multipart.form-data.charset";
    public static final String INIT_PARAM_FORM_ENCTYPE_TEXTPLAIN_CHARSET
        = "form.enctype.text.plain.charset";

    private static final int ENCTYPE_URLENCODED = 0;
    private static final int ENCTYPE_MULTIPART = 1;
    private static final int ENCTYPE_TEXTPLAIN = 2;

    private static final String[] FORM_DEFAULT_ENCODING_TYPES_ = {
        "application/x-www-form-urlencoded",
        "multipart/form-data",
        "text/plain"
    };

    private static final String LOG_METHOD_ENTER = "Enter: ";
    private static final String LOG_METHOD_EXIT  = "Exit:  ";
    private static final String LOG_METHOD_DOFILTER  = "doFilter";
    
    private static final String GET_UPGRADE_STATE = "select content from scratch where name =?";

    private static final Log LOG
        = LogFactory.getLog(FormPostCharacterEncodingFilter.class);

    /** The filter configuration object we are associated with.  If
     * this value is null, this filter instance is not currently
     * configured. */
    private FilterConfig filterConfig_;


    protected String   defaultEncoding_ = null;     // see INIT_PARAM_FORM_PARAMETER_ENCODING
    protected boolean  enabled_         = true;     // see INIT_PARAM_FORM_CHARSET_FIX_ENABLED
    /**
     * The positions follow the ENCTYPE_* indexes and FORM_DEFAULT_ENCODING_TYPES_. The defaults
     * enable URL-encoded forms only, and initEnctypeCharset overwrites all three.
     */
    protected boolean[] formEncodingTypesEnabled_ = { true, false, false };
    protected String[] encTypeDefaultCharset_ = null;


    /**
     * Take this filter out of service.
     */
    public void destroy() {

        filterConfig_ = null;
        defaultEncoding_ = null;
        encTypeDefaultCharset_ = null;
    }


    /**
     * Place this filter into service.
     *
     * @param filterConfig The filter configuration object
     *
     * @exception ServletException if a configuration error is detected
     */
    public void init(FilterConfig filterConfig) throws ServletException {
	  
        // The change-notification and upgrade setup runs before the filter's own configuration.
        // Any exception from it is only logged, so the filter still goes into service.
        try {
            DBCNUtil dbcn = new DBCNUtil();
            dbcn.initialize();
            dbcn.subscribeForDBChangeNotification();
            dbcn.getUpgradeState();
            if(!DB_CN){
                dbcn.startBATProcessingAfterUpgrade();
                LOG.debug("upgrade state after upgrade the server "+ GET_UPGRADE_STATE);
            }        

        } catch(Exception e){
            LOG.error("Exception in init: ",e);
        }
        

        if (LOG.isDebugEnabled()) {
            LOG.debug(LOG_METHOD_ENTER + "Init()" );
        }
        // This must be assigned before any parameter lookup, because
        // getStringValuedFilterParameter returns the default for every parameter while
        // filterConfig_ is null.
        this.filterConfig_ = filterConfig;

        enabled_ = this.getBooleanValuedFilterParameter(
            INIT_PARAM_FORM_CHARSET_FIX_ENABLED, true);

        if (enabled_) {
            initEnctypeCharset();
            if (formEncodingTypesEnabled_ == null) {
                if (LOG.isInfoEnabled()) {
                    LOG.info("Init() auto disabling due to missing active "
                        + "MIME configuration");
                }
                enabled_ = false;
            }
            else {
                // The filter stays enabled only if at least one MIME type is both enabled and has
                // a charset. For example, with urlencoded enabled but no charset parameter and no
                // default encoding, every entry is null and the filter switches itself off.
                boolean atleastone = false;
                for (int i = 0; i < formEncodingTypesEnabled_.length; i++) {
                    if (    formEncodingTypesEnabled_[i]
                        &&  encTypeDefaultCharset_[i] != null) {

                        atleastone = true;
                    }
                }
                if (!atleastone) {
                    if (LOG.isInfoEnabled()) {
                        LOG.info("Init() auto disabling due to missing "
                            + "MIME to charset relation configuration");
                    }
                    enabled_ = false;
                }
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Init() dump:\n" + this.toString() );
            LOG.debug(LOG_METHOD_EXIT  + "Init() enabled: " +enabled_ );
        }
    }

    private void initEnctypeCharset()
    {
        if (LOG.isDebugEnabled()) {
            LOG.debug(LOG_METHOD_ENTER + "InitEnctypeCharset()" );
        }

        // A null default here leaves each per-type charset null unless its own parameter is set.
        this.defaultEncoding_ = getStringValuedFilterParameter(
            INIT_PARAM_FORM_PARAMETER_ENCODING, null);

        formEncodingTypesEnabled_[ENCTYPE_URLENCODED]
            = getBooleanValuedFilterParameter(
                FormPostCharacterEncodingFilter.INIT_PARAM_FORM_ENCTYPE_URLENCODED_ENABLED,
                    true);

        formEncodingTypesEnabled_[ENCTYPE_MULTIPART]
            = getBooleanValuedFilterParameter(
                FormPostCharacterEncodingFilter.INIT_PARAM_FORM_ENCTYPE_MULTIPART_ENABLED,
                    false);

        formEncodingTypesEnabled_[ENCTYPE_TEXTPLAIN]
            = getBooleanValuedFilterParameter(
                FormPostCharacterEncodingFilter.INIT_PARAM_FORM_ENCTYPE_TEXTPLAIN_ENABLED,
                    false);


        // Sized from the enabled array so both arrays share the same ENCTYPE_* indexes.
        this.encTypeDefaultCharset_ = new String[formEncodingTypesEnabled_.length];
        // A per-type charset parameter overrides the general default encoding, for example a
        // multipart value of "UTF-8" with a default of "ISO-8859-1".
        encTypeDefaultCharset_[ENCTYPE_URLENCODED]
                = getStringValuedFilterParameter(
                    FormPostCharacterEncodingFilter.INIT_PARAM_FORM_ENCTYPE_URLENCODED_CHARSET,
                    this.defaultEncoding_);
        encTypeDefaultCharset_[ENCTYPE_MULTIPART]
                = getStringValuedFilterParameter(
                    FormPostCharacterEncodingFilter.INIT_PARAM_FORM_ENCTYPE_MULTIPART_CHARSET,
                    this.defaultEncoding_);
        encTypeDefaultCharset_[ENCTYPE_TEXTPLAIN]
                = getStringValuedFilterParameter(
                    FormPostCharacterEncodingFilter.INIT_PARAM_FORM_ENCTYPE_TEXTPLAIN_CHARSET,
                    this.defaultEncoding_);

        if (LOG.isDebugEnabled()) {
            LOG.debug(LOG_METHOD_EXIT  + "InitEnctypeCharset() defaultEncoding: "
                + this.defaultEncoding_ );
        }
    }

    /**
     * Returns a charset only when the media type of the content type equals one of the three form
     * types, ignoring case. Parameters, such as the boundary in "multipart/form-data; boundary=x",
     * are ignored for the match. A known type that is disabled yields null.
     */
    private String getFormParameterCharacterEncoding( String encType )
    {
        if (LOG.isDebugEnabled()) {
            LOG.debug(LOG_METHOD_ENTER + "getFormParameterCharacterEncoding()  "
                + "enctype: " + encType );
        }

        // Null, empty or blank content types return before the table lookup.
        if (encType == null  ||  encType.trim().length() < 1) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(LOG_METHOD_EXIT + "getFormParameterCharacterEncoding()  "
                    + "enctype: " + encType + ", no charset returned" );
            }
            return null;
        }

        String charset = null;
        int semi = encType.indexOf(';');
        String mediaType = (semi < 0 ? encType : encType.substring(0, semi)).trim();
        boolean notFound = true;
        int  max = formEncodingTypesEnabled_.length;
        int i = 0;
        // The loop stops on the first match, but i has already been incremented past it. A match
        // at index 1 leaves i at 2, which is why the log below reads index i - 1.
        for (i = 0; i < max  &&  notFound; i++)
        {
            if (mediaType.equalsIgnoreCase( FORM_DEFAULT_ENCODING_TYPES_[i]) )
            {
                notFound = false;
                if (formEncodingTypesEnabled_[i])
                    charset = encTypeDefaultCharset_[i];
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug(LOG_METHOD_EXIT + "getFormParameterCharacterEncoding()  "
                + "enctype: "
                + (notFound ? "-none-" : FORM_DEFAULT_ENCODING_TYPES_[i - 1]) + ", "
                + "charset: " + charset );
        }
        return charset;
    }

    /**
     * The doFilter method of the Filter is called by the container
     * each time a request/response pair is passed through the chain
     * due to a client request for a resource at the end of the chain.
     * The FilterChain passed in to this method allows the Filter to
     * pass on the request and response to the next entity in the
     * chain.
     *
     * @param servletRequest The servlet request we are processing
     * @param servletResponse The servlet response we are creating
     * @param filterChain The filter chain we are processing
     *
     * @exception IOException if an input/output error occurs
     * @exception ServletException if a servlet error occurs
     */
    public void doFilter(ServletRequest  servletRequest, ServletResponse servletResponse,
                         FilterChain filterChain) throws IOException, ServletException {

        if (LOG.isDebugEnabled()) {
            LOG.debug(LOG_METHOD_ENTER + LOG_METHOD_DOFILTER );
        }
        // Non-HTTP requests pass through untouched.
        if (!(servletRequest instanceof HttpServletRequest)) {
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        // An encoding the client already declared is never overridden. This filter only fills in a
        // missing one.
        if (    this.enabled_
            &&  servletRequest.getCharacterEncoding() == null)
        {
            if (LOG.isInfoEnabled()) {
                LOG.info(LOG_METHOD_DOFILTER + " request char-enc is null");
            }
            String contentType = servletRequest.getContentType();
            String encoding = getFormParameterCharacterEncoding(contentType);
            if (encoding != null) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug(LOG_METHOD_DOFILTER + " setting charset: "
                        + encoding );
                }
                // This only takes effect if the request body has not been read yet, which is why
                // the filter must run before anything calls getParameter.
                servletRequest.setCharacterEncoding(encoding);
            }
        }

        // The chain always continues, whether or not an encoding was set.
        filterChain.doFilter(servletRequest, servletResponse);
        if (LOG.isDebugEnabled()) {
            LOG.debug(LOG_METHOD_EXIT + LOG_METHOD_DOFILTER );
        }
    }

    /**
     * With the value trimmed and case ignored, "enable", "enabled" and "true" give true. Any other
     * present value, such as "yes" or "1", gives false. A missing parameter gives defaultValue.
     */
    private boolean getBooleanValuedFilterParameter (String parameterName,
                                                    boolean defaultValue)
    {
        boolean boolValue = defaultValue;
        String tempValue = getStringValuedFilterParameter(parameterName, null);
        if (tempValue != null) {
            tempValue = tempValue.trim();
            if (    tempValue.equalsIgnoreCase("enable")
                ||  tempValue.equalsIgnoreCase("enabled")
                ||  Boolean.valueOf(tempValue).booleanValue() )
            {
                boolValue = true;
            }
            else {
                boolValue = false;
            }
        }
        return boolValue;
    }

    private String getStringValuedFilterParameter
        (String parameterName, String defaultValue)
    {
        // Before init, and after destroy, every lookup falls back to the default.
        if (this.filterConfig_ == null) {
            return defaultValue;
        }

        // An empty init parameter is returned as the empty string, not the default. Only an absent
        // parameter falls back to the default.
        String tempValue = this.filterConfig_.getInitParameter(parameterName);
        if (tempValue == null) {
            return defaultValue;
        }
        return tempValue;
    }

    @Override
    public String toString() {

        return this.toString((StringBuffer) null).toString();
    }

    /**
     * Appends to the given buffer when there is one, or to a new one when null, and returns the
     * buffer it used.
     */
    public StringBuffer toString(StringBuffer buffer) {

        StringBuffer strBuffer = buffer;
        if (strBuffer == null) {
            strBuffer = new StringBuffer(512);
        }

        strBuffer.append("<FilterConfig>\n");
        if (this.filterConfig_ != null) {
            strBuffer.append("    <Name Value=\""
                + this.filterConfig_.getFilterName() + "\" />\n");

            strBuffer.append("    <Parameters>\n");
            Enumeration paramNames
                = this.filterConfig_.getInitParameterNames();
            while (paramNames.hasMoreElements()) {
                String name = (String) paramNames.nextElement();
                strBuffer.append("        <" + name + " Value=\""
                    + this.filterConfig_.getInitParameter(name) + "\" />\n");
            }
            strBuffer.append("    </Parameters>\n");
        }
        strBuffer.append("</FilterConfig>\n");

        strBuffer.append("<CharacterEncodingConfig>\n");
        strBuffer.append("    <Enabled Value=\"" + this.enabled_ + "\" />\n");
        strBuffer.append("    <DefaultEncoding Value=\""
            + this.defaultEncoding_ + "\" />\n");
        strBuffer.append("    <Mime-Mapping-Table>\n");
        for (int i = 0; i < FORM_DEFAULT_ENCODING_TYPES_.length; i++) {
            strBuffer.append("        <" + FORM_DEFAULT_ENCODING_TYPES_[i]
                + " Enabled=\"" + formEncodingTypesEnabled_[i] + "\""
                + " character-encoding=\""
                + (this.encTypeDefaultCharset_ == null
                    ? "-none-" : this.encTypeDefaultCharset_[i])
                + "\" />\n");
        }
        strBuffer.append("    </Mime-Mapping-Table>\n");
        strBuffer.append("</CharacterEncodingConfig>\n");

        return strBuffer;
    }
}
