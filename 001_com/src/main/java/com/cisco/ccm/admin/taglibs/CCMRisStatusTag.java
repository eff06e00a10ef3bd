/*
 * Renders HTML table rows that describe a device's live registration state for a JSP page. The tag
 * reads the device name, pkid and product from a form bean, found by name in session or request
 * scope, using reflection on a configured class. When a pkid is present it queries RisWrapper by
 * class and name, then looks up the DeviceStatus for that name. From it the tag emits localized
 * rows for registration and IP addresses and, for phones, firmware load and download details. Any
 * failure is logged, stored on the request under the Struts exception key, and leaves the output
 * null.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeRisClass;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.serviceability.device.DeviceStatus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * The tag's attributes are set through the setters before doTag runs. doTag sets the pageContext
 * field that getDnldStatusStr later reads, so that helper relies on doTag having run first.
 */
public class CCMRisStatusTag extends SimpleTagSupport {

    /**
     * Starting capacity of the row buffer; the buffer grows as rows are appended, so this only
     * sizes the first allocation.
     */
    private static final int BUFFER_LENGTH = 128;

    /**
     * These values are compared with DeviceStatus.getDnldStatus(). They choose the message in
     * getDnldStatusStr and decide which extra rows follow the download status row.
     */
    private static final int DNLD_STATUS_UPGRADING = 1;
    private static final int DNLD_STATUS_SUCCESS   = 2;
    private static final int DNLD_STATUS_FAIL      = 3;
    private static final int DNLD_STATUS_ALL       = -1;

	private static final Log LOG = LogFactory.getLog(CCMRisStatusTag.class);

	/**
	 * Compared case-insensitively with "session": that value reads the form bean from the session,
	 * and any other value reads it from the request.
	 */
	private String scope = null;
	/**
	 * Fully qualified name of the bean class, loaded with Class.forName. The class must expose
	 * public no-argument getters for the name method, getPkid and getTkproduct, each returning a
	 * String, or the lookup or cast fails into the outer catch.
	 */
	private String formClass = null;
	/**
	 * Attribute name under which the form bean is stored in the chosen scope.
	 */
	private String form = null;
	private String risClass = null;
	private String deviceName = null;
	private String pkid = null;
	private String tkproduct = null;
	private Locale locale = null;
	/**
	 * Name of the no-argument getter that supplies the device name; when it is null, getName is
	 * used.
	 */
	private String usemethod = null;
	/**
	 * Only the value "true", in any case, enables the inactive load and download rows for phones.
	 */
	private String supportApplyConfig = "false";
	
	/**
	 * Set by doTag and read by getDnldStatusStr; createHTML uses its own parameter of the same
	 * name instead.
	 */
	private PageContext pageContext = null;

    /**
     * Writes the RIS registration status rows of the device.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public final void doTag() throws JspException {
        // Caching the context here lets getDnldStatusStr reach the request locale without taking a
        // parameter.
        pageContext = (PageContext) getJspContext();

        String html = createHTML(pageContext);
        TagUtils.getInstance().write(pageContext, html);
    }

	/**
	 * Builds the rows as one string, or returns null if any exception escapes the steps below. It
	 * overwrites the deviceName, pkid, tkproduct and locale fields on each call, so values set
	 * earlier through their setters are replaced.
	 */
	public String createHTML(PageContext pageContext) throws JspException {
		String html = null;
		// Local class code that shadows the string attribute. It stays 0 if parsing fails in the
		// query step, so the phone-only rows are then skipped.
		int risClass = 0;

		try {
    		StringBuffer sb = new StringBuffer(BUFFER_LENGTH);

            CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
			// Each call refreshes the locale from the request, and every message lookup below uses
			// it.
			locale = pageContext.getRequest().getLocale();

			Class theClass = null;

			try {
				// A missing class is rethrown as a plain Exception with the same message, so the
				// outer catch handles it.
				theClass = Class.forName(formClass);
			}
			catch (ClassNotFoundException e) {
				throw new Exception (e.getMessage());
			}

			String methodName = "getName";
			if (getUsemethod() != null)
			{
				methodName = getUsemethod();
			}
			// getMethod throws NoSuchMethodException when the getter is absent, which ends the
			// whole render through the outer catch.
			Method theMethod = theClass.getMethod(methodName, (Class[]) null);

			if (theMethod != null) {
	            // The scope attribute must be set, since getScope() is dereferenced directly here
	            // and in the two blocks below.
	            if (getScope().equalsIgnoreCase("session")){
					setDeviceName((String) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null));
	            }
	            else {
					setDeviceName((String) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null));
	            }
			}

			theMethod = theClass.getMethod("getPkid", (Class[]) null);
			if (theMethod != null) {
	            if (getScope().equalsIgnoreCase("session")){
					setPkid((String) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null));
	            }
	            else {
					setPkid((String) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null));
	            }
			}

			theMethod = theClass.getMethod("getTkproduct", (Class[]) null);
			if (theMethod != null) {
	            if (getScope().equalsIgnoreCase("session")){
					setTkproduct((String) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null));
	            }
	            else {
					setTkproduct((String) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null));
	            }
			}

			// A null or empty pkid skips the query entirely, so the result is an empty string
			// rather than null.
			if (getPkid() != null && getPkid().length() > 0) {

				HashMap risHm = null;

	            try {
					LOG.debug("RIS Class :: " + getRisClass());
					LOG.debug("RIS Name :: " + getDeviceName());

					// A product value of 25 forces class 4 regardless of the risClass attribute. A
					// null or non-numeric product or class throws NumberFormatException here; the
					// catch below absorbs it, leaving risHm null, so the unknown rows are written.
					if (Long.parseLong(getTkproduct()) == 25) {
						risClass = 4;
					}
					else {
					    risClass = Integer.parseInt(getRisClass());
                    }

					risHm = new RisWrapper().queryDeviceByName(risClass, getDeviceName());
				}
				catch (Exception e) {
					LOG.error(this, e);
					LOG.error("RIS Bean could not be used ");
				}

				DeviceStatus ds = null;
				if (risHm != null) {
					LOG.debug(risHm.toString());
        			// The map is keyed by device name; a missing entry leaves ds null and falls
        			// through to the unknown rows.
        			ds = (DeviceStatus) risHm.get(deviceName);
    			}

                if (ds != null) {
					sb.append("<tr><td>")
					.append(resources.getMessage(locale, "common.registration"))
					.append("</td><td>");

LOG.debug("INT Status :: " + ds.getStatus());
					long status = ds.getStatus();
                    // Any status outside these five values is shown as unknown, so an unexpected
                    // code never reaches the enum lookup.
                    if (!(status == TypeRisStatus.STATUS_RIS_UNKNOWN ||
                        status ==  TypeRisStatus.STATUS_RIS_REGISTERED  ||
                        status ==  TypeRisStatus.STATUS_RIS_REJECTED    ||
                        status ==  TypeRisStatus.STATUS_RIS_UNREGISTERED ||
                        status ==  TypeRisStatus.STATUS_RIS_PART_REGISTERD)) {


                        status = TypeRisStatus.STATUS_RIS_UNKNOWN;
                    }

                    // Only the registered state names the server, filtered for HTML; every other
                    // state prints its localized enum label.
                    if (status == TypeRisStatus.STATUS_RIS_REGISTERED)
                    {
						sb.append(resources.getMessage(locale, "common.registered.with"))
						  .append(" ")
						  .append(ResponseUtils.filter(ds.getCmName()));
                    }
                    else
                    {
                        String risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, locale, status);
                        // Falls back to the unknown message when the enum has no localized text
                        // for this status.
                        if (risStatus == null) {
                            risStatus = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                                                                          "ApplicationResources", "ris.status.unknown");
                        }
						sb.append(risStatus);
                    }

					sb.append("</td></tr>\n");

LOG.debug("INT IP :: " + ds.getIpAddr());
LOG.debug("INT IPv6 :: " + ds.getIpv6Addr());
					// The IPv4 and IPv6 rows are independent, so a device with both addresses gets
					// two rows. With neither, the single row below reports the address as unknown.
					if (ds.getIpAddr() != null) {
						sb.append("<tr><td>")
						.append(resources.getMessage(locale, "common.ipaddr"))
						.append("</td><td>")
                        .append(createIPAddressLink(ds.getIpAddr()))
						.append("</td></tr>\n");
					}
                    if (ds.getIpv6Addr() != null) {
                        sb.append("<tr><td>\n")
                        .append(resources.getMessage(locale, "common.ipv6addr"))
                        .append("</td><td>")
                        .append(ResponseUtils.filter(ds.getIpv6Addr()))
                        .append("</td></tr>\n");
                    }
                    if(ds.getIpAddr() == null && ds.getIpv6Addr() == null) {
                        sb.append("<tr><td>\n")
                        .append(resources.getMessage(locale, "common.ipaddr"))
                        .append("</td><td>")
                        .append(resources.getMessage(locale, "common.registration.unknown"))
                        .append("</td></tr>\n");
                    }
                    
                    sb.append("</td></tr>\n");

                    //only need to check for phones
                    if(risClass == TypeRisClass.RISCLASS_PHONE)
                    {
                        //reference common.activeloadid, common.requestloadid, common.downloadstatus, common.downloadserver
                        //common.inactivefailurereason, common.inactiveloadid
                        String loadID = ds.getActiveLoadId();

                        // A null or empty active load id is shown as the unknown message rather
                        // than as a blank cell.
                        if( loadID == null || loadID.length() == 0)
                        {
                            loadID = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                                                                          "ApplicationResources", "ris.status.unknown");
                        }

                        sb.append("<tr><td>")
                        .append(resources.getMessage(locale, "common.activeloadid"))
                        .append("</td><td>");
                        sb.append(ResponseUtils.filter(loadID));
                        sb.append("</td></tr>\n");
                        
                        
                        //inactive load id
                        if(getSupportApplyConfig().equalsIgnoreCase("true"))
                        {
                            String inactiveLoadID = ds.getInactiveLoadId();

                            if( inactiveLoadID == null || inactiveLoadID.length() == 0)
                            {
                                inactiveLoadID = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                                                                              "ApplicationResources", "ris.status.unknown");
                            }

                            sb.append("<tr><td>")
                            .append(resources.getMessage(locale, "common.inactiveloadid"))
                            .append("</td><td>");
                            sb.append(ResponseUtils.filter(inactiveLoadID));
                            sb.append("</td></tr>\n");
                            
                            
                            //download status
                            int dnldStatus = ds.getDnldStatus();
                            // Example: a status of 3 yields the failed message, then the requested
                            // load, download server and failure reason rows. A status of 2 yields
                            // the successful message and no further rows, and 1 adds only the
                            // requested load row.
                            String dnldStatusStr = getDnldStatusStr(dnldStatus);

                            LOG.debug("dnlnStatus = " + ds.getDnldStatus() + ",dnldStatusStr= " + dnldStatusStr);
                            sb.append("<tr><td>")
                            .append(resources.getMessage(locale, "common.downloadstatus"))
                            .append("</td><td>");
                            sb.append(dnldStatusStr );
                            sb.append("</td></tr>\n");
                            
                            
                            //request load id, only used for upgrading or failed download
                            if(dnldStatus == DNLD_STATUS_UPGRADING || dnldStatus == DNLD_STATUS_FAIL)
                            {
                                String reqLoadID = ds.getRequestedLoadId();

                                if( reqLoadID == null || reqLoadID.length() == 0)
                                {
                                    reqLoadID = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                                                                                  "ApplicationResources", "ris.status.unknown");
                                }

                                sb.append("<tr><td>")
                                .append(resources.getMessage(locale, "common.requestloadid"))
                                .append("</td><td>");
                                sb.append(ResponseUtils.filter(reqLoadID));
                                sb.append("</td></tr>\n");
                            }
                            
                            //download server name
                            //inactive failure reason
                            if(dnldStatus == DNLD_STATUS_FAIL)
                            {
                                sb.append("<tr><td>")
                                .append(resources.getMessage(locale, "common.downloadserver"))
                                .append("</td><td>");
                                sb.append(ResponseUtils.filter(ds.getDnldServer()));
                                sb.append("</td></tr>\n");

             
                                sb.append("<tr><td>")
                                .append(resources.getMessage(locale, "common.inactivefailurereason"))
                                .append("</td><td>");
                                sb.append(ResponseUtils.filter(ds.getDnldFailReason()));
                                sb.append("</td></tr>\n");
                            }
                        }
                    }
                }
				else {
					// Reached when the query failed or returned no entry for the device;
					// registration and IP address are both reported as unknown.
					sb.append("<tr><td>")
					.append(resources.getMessage(locale, "common.registration"))
					.append("</td><td>");
					sb.append(EnumUtil.getLocalizedString(TypeRisStatus.class, locale,
						TypeRisStatus.STATUS_RIS_UNKNOWN));
					sb.append("</td></tr>\n");

					sb.append("<tr><td>")
					.append(resources.getMessage(locale, "common.ipaddr"))
					.append("</td><td>");
					sb.append(resources.getMessage(locale, "common.registration.unknown"));
					sb.append("</td></tr>\n");
				}
			}
			else {
				LOG.debug("Pkid is null or blank.  This must be a new device, skipping RIS query.");
			}

    		html = sb.toString();
		}
		catch (Exception e) {
			LOG.error("TAGLIB EXCEPTION:", e);

            // Store the exception on the request
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
		}
    	return html;
	}

    /**
     * Filters the address for HTML once and uses that value both as the href host and as the link
     * text. The link is made only when the product supports the HTTP server feature; otherwise the
     * address is plain text. A null or non-numeric product throws NumberFormatException to the
     * caller.
     */
    private String createIPAddressLink(String ip) throws Exception {
        StringBuilder html = new StringBuilder();
        ip = ResponseUtils.filter(ip);
        boolean isSuported = DbRead.isFeatureSupported(Long.parseLong(getTkproduct()), -1,TypeSupportsFeature.SUPPORTS_FEATURE_HTTP_SERVER_ENABLED);
        if (isSuported) {
            html.append("<A target='_blank' href='http://").append(ip).append("'>")
            .append(ip)
            .append("</A>");
        }
        else {
            html.append(ip);
        }
        return html.toString();
    }
	/**
	 * Maps the download status to a localized message in the request's locale. The four known
	 * codes each have their own key, and any other code, for example 0, gets the unknown-status
	 * message.
	 */
	private String getDnldStatusStr(int dnldStatus) throws IllegalAccessException
	{
		String stat = "";
		switch(dnldStatus)
		{
		    case DNLD_STATUS_UPGRADING:
		    {
		    	stat = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                        "ApplicationResources", 
                        "common.dnldstatus.upgrading");
		    	break;
		    }
		    case DNLD_STATUS_SUCCESS:
		    {
		    	stat = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                        "ApplicationResources", 
                        "common.dnldstatus.successful");
		    	break;
		    }
		    case DNLD_STATUS_FAIL:
		    {
		    	stat =  CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                        "ApplicationResources", 
                        "common.dnldstatus.failed");
		    	break;
		    }
		    case DNLD_STATUS_ALL:
		    {
		    	stat = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                        "ApplicationResources", 
                        "common.dnldstatus.all");
		    	break;
		    }
		    default:
		    {
		    	stat = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                        "ApplicationResources", 
                        "ris.status.unknown");
		    }
		}
		
		return stat;
	}
	/* Getters and Setters */


	public final String getScope() {
		return this.scope;
	}


	public final void setScope(String _input) {
		this.scope = _input;
	}


	public final String getFormClass() {
		return formClass;
	}


	public final void setFormClass(String _input) {
		this.formClass = _input;
	}


	public final String getForm() {
		return form;
	}


	public final void setForm(String _input) {
		this.form = _input;
	}

	public final String getRisClass() {
		return risClass;
	}


	public final void setRisClass(String _input) {
		this.risClass = _input;
	}


	public final String getDeviceName() {
		return deviceName;
	}


	public final Locale getLocale() {
		return locale;
	}


	public final String getPkid() {
		return pkid;
	}


	public final void setDeviceName(String _input) {
		this.deviceName = _input;
	}


	public final void setLocale(Locale _input) {
		this.locale = _input;
	}


	public final void setPkid(String _input) {
		this.pkid = _input;
	}


	public final String getTkproduct() {
		return tkproduct;
	}


	public final void setTkproduct(String _input) {
		this.tkproduct = _input;
	}

	public final String getUsemethod() {
		return this.usemethod;
	}

	public final void setUsemethod(String _input) {
		this.usemethod = _input;
	}

    /**
     * Defaults to "false", so phone rows stop after the active load id unless the tag sets this
     * attribute.
     */
    public String getSupportApplyConfig() {
        return supportApplyConfig;
    }

    public void setSupportApplyConfig(String supportApplyConfig) {
        this.supportApplyConfig = supportApplyConfig;
    }
}
