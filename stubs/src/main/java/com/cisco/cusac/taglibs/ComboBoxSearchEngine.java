// Stand-in for the UI tag library's search interface of combo boxes.
package com.cisco.cusac.taglibs;

import java.util.Collection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Finds the options of a combo box that match what the user typed.
 */
public interface ComboBoxSearchEngine {

    /**
     * The options of the named collection that match {@code searchString} under
     * {@code searchCriteria}.
     */
    Collection search(ServletContext servletContext, HttpServletRequest request, int searchCriteria, String searchString,
            String colName);
}
