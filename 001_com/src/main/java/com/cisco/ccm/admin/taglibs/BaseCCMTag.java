package com.cisco.ccm.admin.taglibs;

import java.lang.reflect.Method;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base tag giving subclasses a lookup of the enclosing select tag's current value from its form
 * bean.
 */
public class BaseCCMTag extends TagSupport {

    private static final Log LOG =
    LogFactory.getLog(BaseCCMTag.class);

    /**
     * This method builds a search string from the property and form defined in the tag.
     */
    public final String buildSearchString() throws Exception {
        /* This is the default formula for retrieving a default or specified value from the form bean. */
        if (pageContext == null) {
            String msg = "Page Context is null.";
            LOG.error(msg);
            throw new Exception(msg);
        }

        // Needs an enclosing select tag stored under SELECT_TAG_KEY; without one the next line
        // throws.
        SelectTag selectTag =
        (SelectTag)pageContext.getAttribute("SELECT_TAG_KEY");
        String methodName =
        selectTag.getProperty();
        // Capitalizes the property to form the getter name, e.g. "name" gives getName.
        methodName =
                methodName.substring(0, 1).toUpperCase() + methodName.substring(1);

        String formName =
        selectTag.getName();

        if (LOG.isDebugEnabled()) {
            LOG.debug("property=" + selectTag.getProperty() + ", name=" +
                      selectTag.getName() + ", method=" + methodName + ", form=" +
                      formName);
        }

        Class theClass =
        null;
        int fnLength =
        formName.length();
        // Retry the lookup with a growing upper-cased prefix of the form name.
        for (int i =
             1; i < fnLength; i++) {
            try {
                theClass =
                        Class.forName("com.cisco.ccm.admin.forms." + formName);
                break;
            } catch (ClassNotFoundException e) {
                formName =
                        formName.substring(0, i).toUpperCase() + formName.substring(i);
                LOG.error("Class not found exception",
                          e);
            }
        }

        String searchString =
        null;
        if (theClass != null) {
            Method theMethod =
            theClass.getMethod("get" + methodName,
                               (Class [])null);
            // if the session attribute does not exist use the request attribute.
            if (pageContext.getSession().getAttribute(selectTag.getName()) ==
                null) {
                searchString =
                        (String)theMethod.invoke(pageContext.getRequest().getAttribute(selectTag.getName()),
                                                 (Object [])null);
            } else {
                searchString =
                        (String)theMethod.invoke(pageContext.getSession().getAttribute(selectTag.getName()),
                                                 (Object [])null);
            }
        }

        LOG.debug("SEARCH STRING :: " +
                  searchString);
        return searchString;
    }
}
