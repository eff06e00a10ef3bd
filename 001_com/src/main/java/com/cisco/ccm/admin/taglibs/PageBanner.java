/*
 * Renders the page's error, warning, information and success messages as an HTML fieldset. doTag
 * finds ActionMessages under GLOBAL_ERROR and GLOBAL_MESSAGE in any scope and pulls iterators for
 * either the name attribute or the fixed pagebanner keys. It drops duplicates and hands each
 * non-empty group to drawMessages with its icon from getIcon. All visible text, including the
 * legend, table summary and icon alt text, is looked up through message using the bundle attribute
 * and the request locale, with message parameters HTML-escaped first.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

public final class PageBanner extends SimpleTagSupport  {

    private static final Log LOG                      = LogFactory.getLog(PageBanner.class);
    /**
     * Selectors passed to getIcon; any other value gives no icon.
     */
    private static final int ERROR_ICON_TYPE          = 1;
    private static final int WARNING_ICON_TYPE        = 2;
    private static final int MESSAGE_ICON_TYPE        = 3;
    private static final int SUCCESS_ICON_TYPE		= 4;
    /**
     * Property keys under which the message collections hold each group when no name attribute is
     * given.
     */
    public static final String ERROR_KEY              = "pagebanner-error";
    public static final String WARNING_KEY              = "pagebanner-warning";
    public static final String MESSAGE_KEY            = "pagebanner-information";
    public static final String SUCCESS_KEY            = "pagebanner-success"; 
    public static final String GLOBAL_ERROR_KEY       = "GLOBAL_ERROR";
    public static final String GLOBAL_MESSAGE_KEY     = "GLOBAL_MESSAGE";


    private String bundle = null;
    private String theme = null;
    private String name;
    private String legendKey;
    private String summaryTextKey;
    private PageContext pageContext = null;

    public final void doTag() throws JspException {
        pageContext = (PageContext) getJspContext();
        ActionMessages errors = (ActionMessages) pageContext.findAttribute(GLOBAL_ERROR_KEY);
        ActionMessages messages = (ActionMessages) pageContext.findAttribute(GLOBAL_MESSAGE_KEY);

				// With nothing in either collection the tag writes no output at all, not even an
				// empty fieldset.
				if (  (errors == null || errors.isEmpty()) && (messages == null || messages.isEmpty()) )  {
									LOG.debug("nothing to render - returning");
									return;
				}

        Iterator errorIt = null;
        Iterator warningIt = null;
        Iterator messageIt = null;
        Iterator successIt = null;
        
				fieldset fs = new fieldset();
				legend leg = new legend();

				// The legend text comes from legendKey when it is set, otherwise from the
				// pagebanner.legend message.
				if( legendKey != null )	{
  					leg.setTagText(message(null, legendKey));
				}
				else	{
  					leg.setTagText(message(null, "pagebanner.legend"));
				}
				fs.addElement(leg);
				
				// With a non-blank name attribute, everything stored under that name in the error
				// collection is drawn with the error icon and nothing is treated as a warning; a
				// name of only spaces counts as absent, and warnings and errors are then read from
				// their own keys.
				if( errors != null )	{			
								if (name != null && name.trim().length()>0) {
									LOG.debug("name = " + name + " looking up errors");
									errorIt =  removeDuplicates(errors.get(name));
								}
								else	{
									warningIt =  removeDuplicates(errors.get(WARNING_KEY));
									errorIt =  removeDuplicates(errors.get(ERROR_KEY));
								}
				}
				// Likewise, a non-blank name takes the place of both the information and success
				// keys, and all its messages get the information icon.
				if( messages != null )	{			
								if (name != null && name.trim().length()>0)
  								messageIt = removeDuplicates(messages.get(name));
								else {
  								messageIt = removeDuplicates(messages.get(MESSAGE_KEY));
                  successIt = removeDuplicates(messages.get(SUCCESS_KEY));
								}
				}

      				// Groups are drawn in the fixed order error, warning, information, success,
      				// each as its own table inside the one fieldset.
      				if( ( errorIt != null ) && ( errorIt.hasNext()) ) {
      								drawMessages(fs,errorIt, getIcon(ERROR_ICON_TYPE) );
				    }

					  if( ( warningIt != null ) && ( warningIt.hasNext()) ) {
      								drawMessages(fs,warningIt, getIcon(WARNING_ICON_TYPE) );
				    }
      				
      				if( ( messageIt != null ) && ( messageIt.hasNext()) ) {
      								drawMessages(fs,messageIt, getIcon(MESSAGE_ICON_TYPE) );
      				}
			
							
          if( (successIt != null ) && ( successIt.hasNext()) )	{
								drawMessages(fs,successIt, getIcon(SUCCESS_ICON_TYPE) );
      		}

				String html = fs.toString();
				try	{
							pageContext.getOut().write(html);
				} 
				catch( IOException e ) {
							LOG.error("IOException ", e);
				}
    }

    /**
     * Maps an icon type to an image whose alt text is a message key resolved for the request
     * locale; for example, WARNING_ICON_TYPE gives Warning24.gif with the text of
     * pagebanner.warning. Unknown types return null.
     */
    private img getIcon( int iconType ) throws JspException	{

  			  String iconSrc = null;
  		    String altText = null;
  		
  		    switch (iconType) {
  		
  		    case ERROR_ICON_TYPE:
  		        iconSrc = "/ccmadmin/themes/VtgBlaf/Stop24.gif";
  		        altText = "pagebanner.error";
  		        break;
              
            case WARNING_ICON_TYPE:
                iconSrc = "/ccmadmin/themes/VtgBlaf/Warning24.gif";
                altText = "pagebanner.warning";
                break;
                
  		    case MESSAGE_ICON_TYPE:
  		        iconSrc = "/ccmadmin/themes/VtgBlaf/Information24.gif";
  		        altText = "pagebanner.message";
  		        break;
              
            case SUCCESS_ICON_TYPE:                
  		        iconSrc = "./themes/VtgBlaf/checkmark24.png";
  		        altText = ("pagebanner.success");
  		        break;

  		    default:
  		    		return null;
  		    }
  		
  		    img myimg = new img(iconSrc);
  		    myimg.setAlt(message(null, altText));
		  		return myimg;
    } 
    
    /**
     * Consumes the iterator fully; each message becomes one row holding an icon cell and a text
     * cell whose text is the message key formatted with escaped parameters.
     */
    private void drawMessages( fieldset fs, Iterator it, img myimg ) throws JspException	{

					table tab = new table();
					// The table summary comes from summaryTextKey when set, otherwise from
					// pagebanner.summary.
					if( summaryTextKey != null )     
 							tab.setSummary(message(null, summaryTextKey));
					else
							tab.setSummary(message(null, "pagebanner.summary"));

					while( it.hasNext() )	{

  										ActionMessage msg = (ActionMessage)it.next();
  										tr tr1 = new tr();

                      td td1 = new td();
                      td1.setStyle("vertical-align: middle");
                      // A null icon from getIcon leaves the first cell empty but still present, so
                      // the columns stay aligned.
                      if (myimg != null)
                        td1.addElement(myimg);
  										td td2 = new td();
                      td2.setStyle("vertical-align: middle");
  										td2.setTagText(message(null, msg.getKey(), escapeParams(msg.getValues())));
	  									
  										tab.addElement(tr1.addElement(td1).addElement(td2));
 					}			
					
					fs.addElement(tab);
    }
    
	/**
	 * Numbers, Dates and nulls pass through unchanged so the message formatter can still format
	 * them; every other parameter is turned into a string and escaped, so a value of <b> becomes
	 * &lt;b&gt;. Only the parameters are escaped, not the resolved message text.
	 */
	private static Object[] escapeParams(Object[] params) {
	    if (params == null) {
	        return null;
	    }
	    Object[] escaped = new Object[params.length];
	    for (int i = 0; i < params.length; i++) {
	        Object p = params[i];
	        if (p == null || p instanceof Number || p instanceof java.util.Date) {
	            escaped[i] = p;
	        } else {
	            escaped[i] = escapeHtml(p.toString());
	        }
	    }
	    return escaped;
	}

	/**
	 * Escapes the five HTML-special characters, for example a<b becomes a&lt;b; all other
	 * characters are copied as they are.
	 */
	private static String escapeHtml(String s) {
	    StringBuilder sb = new StringBuilder(s.length());
	    for (int i = 0; i < s.length(); i++) {
	        char c = s.charAt(i);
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

	// remove duplicate errors and return error iterator
	protected Iterator removeDuplicates(Iterator it) {

	    	// Results are added with a null property, and get() iterates over all of them; a null
	    	// or empty input gives an empty iterator rather than null.
	    	ActionMessages returnMessages = new ActionMessages();
	    	
	    	if( (it == null) || (!it.hasNext()) ) {
		    		return returnMessages.get();
		    }
	    	
				// Keeps the first of each set of equal messages in input order, so A, B, A yields
				// A, B.
				while (it.hasNext()) {
	    			ActionMessage message = (ActionMessage) it.next();
		            if (!isDuplicateMessage(returnMessages, message))
			         		  returnMessages.add(null, message);
				}
      	return returnMessages.get();
	} 
	
	/**
	 * Equality is by toString, so two messages are duplicates when their string forms match; each
	 * check scans every message kept so far.
	 */
	private boolean isDuplicateMessage(ActionMessages actionMessages, ActionMessage actionMessage){
	    // A null entry in a message list stops rendering with this exception.
	    if (null == actionMessage) {
	    		throw new IllegalArgumentException("actionMessage can not be null");
	    }
	
	    Iterator it = actionMessages.get();
	    while(it.hasNext()){
	    		ActionMessage am = (ActionMessage)it.next();
		  		if(actionMessage.toString().equals(am.toString()))
		  				return true;
		  }
	 	  return false; 
	}
  	  
	protected String message(String literal, String key) throws JspException	{
  	    return message(literal, key, null);
  	}
  	  
	/**
	 * Resolves the bundle from the bundle attribute and the locale from the request on every call,
	 * so it only works while pageContext is set during doTag; without params the plain key lookup
	 * is used, with params they are substituted into the message.
	 */
	protected String message(String literal, String key, Object[] params)
  	        throws JspException
  	{
  	    CMUIMessageResources resources = retrieveCMUIMessageResources(pageContext, bundle, false);
  	
  	    Locale userLocale = ((HttpServletRequest)pageContext.getRequest()).getLocale();
  	
  	    String message = null;
  	    if (params == null) {
  	    		message = resources.getMessageNoEscape(userLocale, key);
  	    }
  	    else {
  	        message = resources.getMessageNoEscape(userLocale, key, params);
  	    }
  	
            	
  	    return message;
  	}

  
  	 
  private CMUIMessageResources retrieveCMUIMessageResources( PageContext pageContext, String bundleName, boolean checkPageScope ) throws JspException {
            final String bundle = bundleName;
            return CMUIMessageResources.getCMUIMessageResources(bundle);
  }

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSummaryTextKey() {
		return summaryTextKey;
	}


	public String getLegendKey() {
		return legendKey;
	}


	public void setLegendKey(String legendKey) {
		this.legendKey = legendKey;
	}
	public String getBundle() {
		return bundle;
	}
	public void setBundle(String bundle) {
		this.bundle = bundle;
	}
    public String getTheme() {
        return theme;
    }
    public void setTheme(String theme) {
        this.theme = theme;
    }
}
