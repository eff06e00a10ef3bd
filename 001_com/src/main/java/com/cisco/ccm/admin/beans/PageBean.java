package com.cisco.ccm.admin.beans;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: PageBean
 * </p>
 * <p>
 * Description: Javabean holding information for a page.
 * </p>
 */
public final class PageBean {

    /**
     * Log object.
     */
    static Log log = LogFactory.getLog(PagePropertyBean.class);

    /**
     * Getter for log.
     * 
     * @return Returns value of log.
     */
    public static final Log getLog() {
        // This field is static, so the logger is shared by every PageBean instance.
        return log;
    }

    /**
     * Setter for log.
     * 
     * @param log
     *            value of log.
     */
    public static final void setLog(Log log) {
        // Replaces the logger for all instances at once, including any toString call already under
        // way in another thread.
        PageBean.log = log;
    }

    /**
     * <code>pagename</code> JavaBean property pagename.
     */
    private String pagename = null;

    /**
     * <code>title</code> JavaBean property title.
     */
    private String title = null;

    /**
     * <code>bundle</code> JavaBean property bundle.
     */
    private String bundle = null;

    /**
     * <code>topicmarker</code> JavaBean property topicmarker.
     */
    private String topicmarker = null;

    /**
     * <code>findlisttopicmarker</code> JavaBean property findlisttopicmarker.
     */
    private String findlisttopicmarker = null;

    /**
     * <code>description</code> JavaBean property description.
     */
    private String description = null;

    /**
     * <code>formname</code> JavaBean property formname.
     */
    private String formname = null;

    /**
     * <code>index</code> JavaBean property index.
     */
    private String index = null;

    /**
     * <code>webapp</code> JavaBean property webapp.
     */
    private String webapp = null;

    /**
     * Raw HashMap with no key or value types. The getter returns this same reference and the
     * setter stores the caller's map without copying, so changes on either side are seen by both.
     */
    private HashMap propertyMap = null;

    /**
     * <code>PageBean</code> Default constructor.
     */
    public PageBean() {
        super();
    }

    /**
     * <code>getBundle</code> Return the value of property bundle.
     * 
     * @return value of property bundle
     */
    public final String getBundle() {
        return this.bundle;
    }

    /**
     * <code>setBundle</code> Set the value of property bundle
     * 
     * @param bundle
     *            New value of bundle
     */
    public final void setBundle(final String bundle) {
        this.bundle = bundle;
    }

    /**
     * <code>getDescription</code> Return the value of property description.
     * 
     * @return value of property description
     */
    public final String getDescription() {
        return this.description;
    }

    /**
     * <code>setDescription</code> Set the value of property description
     * 
     * @param description
     *            New value of description
     */
    public final void setDescription(final String description) {
        this.description = description;
    }

    /**
     * <code>getFindlisttopicmarker</code> Return the value of property
     * findlisttopicmarker.
     * 
     * @return value of property findlisttopicmarker
     */
    public final String getFindlisttopicmarker() {
        return this.findlisttopicmarker;
    }

    /**
     * <code>setFindlisttopicmarker</code> Set the value of property
     * findlisttopicmarker
     * 
     * @param findlisttopicmarker
     *            New value of findlisttopicmarker
     */
    public final void setFindlisttopicmarker(final String findlisttopicmarker) {
        this.findlisttopicmarker = findlisttopicmarker;
    }

    /**
     * <code>getFormname</code> Return the value of property formname.
     * 
     * @return value of property formname
     */
    public final String getFormname() {
        return this.formname;
    }

    /**
     * <code>setFormname</code> Set the value of property formname
     * 
     * @param formname
     *            New value of formname
     */
    public final void setFormname(final String formname) {
        this.formname = formname;
    }

    /**
     * <code>getIndex</code> Return the value of property index.
     * 
     * @return value of property index
     */
    public final String getIndex() {
        return this.index;
    }

    /**
     * <code>setIndex</code> Set the value of property index
     * 
     * @param index
     *            New value of index
     */
    public final void setIndex(final String index) {
        this.index = index;
    }

    /**
     * <code>getPagename</code> Return the value of property pagename.
     * 
     * @return value of property pagename
     */
    public final String getPagename() {
        return this.pagename;
    }

    /**
     * <code>setPagename</code> Set the value of property pagename
     * 
     * @param pagename
     *            New value of pagename
     */
    public final void setPagename(final String pagename) {
        this.pagename = pagename;
    }

    /**
     * <code>getPropertyMap</code> Return the value of property propertyMap.
     * 
     * @return value of property propertyMap
     */
    public final HashMap getPropertyMap() {
        return this.propertyMap;
    }

    /**
     * <code>setPropertyMap</code> Set the value of property propertyMap.
     * 
     * @param propertyMap
     *            New value of propertyMap
     */
    public final void setPropertyMap(final HashMap propertyMap) {
        this.propertyMap = propertyMap;
    }

    /**
     * <code>getTitle</code> Return the value of property title.
     * 
     * @return value of property title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * <code>setTitle</code> Set the value of property title
     * 
     * @param title
     *            New value of title
     */
    public final void setTitle(final String title) {
        this.title = title;
    }

    /**
     * <code>getTopicmarker</code> Return the value of property topicmarker.
     * 
     * @return value of property topicmarker
     */
    public final String getTopicmarker() {
        return this.topicmarker;
    }

    /**
     * <code>setTopicmarker</code> Set the value of property topicmarker
     * 
     * @param topicmarker
     *            New value of topicmarker
     */
    public final void setTopicmarker(final String topicmarker) {
        this.topicmarker = topicmarker;
    }

    /**
     * <code>getWebapp</code> Return the value of property webapp.
     * 
     * @return value of property webapp
     */
    public String getWebapp() {
        return this.webapp;
    }

    /**
     * <code>setWebapp</code> Set the value of property webapp
     * 
     * @param webapp
     *            New value of webapp
     */
    public void setWebapp(final String webapp) {
        this.webapp = webapp;
    }

    /**
     * <code>toString</code> Dumps input values for debug.
     * 
     * @return input values as string
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("PagePropertyBean: "); 
        try {
            // getDeclaredMethods returns only the methods declared on this class, in no particular
            // order, so the field order in the output can vary from run to run. The static getLog
            // also starts with "get" and is included, and static invoke ignores the target.
            final Method[] methods=this.getClass().getDeclaredMethods();
            for (int x=0; x < methods.length; x++) {
                // Only names starting with "get" are invoked. Every such method here takes no
                // arguments, so the empty argument array matches. A getter added later with
                // parameters would throw and end the dump early.
                if (methods[x].getName().startsWith("get")) {
                    // String concatenation turns a null property into the text "null", so null
                    // fields never throw here.
                    sb.append(methods[x].getName()+"()="+methods[x].invoke(this, new Object[0])+";");
                }
            }
        }
        catch (Exception e) {
            // Any reflective failure is logged and whatever was appended so far is still returned.
            // The output is a partial dump, never an exception.
            log.error("Calling PagePropertyBean method. ", e);
        }
        return sb.toString();
    }

}
