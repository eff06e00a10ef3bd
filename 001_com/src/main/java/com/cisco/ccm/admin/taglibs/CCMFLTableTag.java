/*
 * Renders a form bean's list of result entries as an HTML table inside a JSP page. doTag finds the
 * form class and calls the getter named by the property attribute on the bean stored under the
 * form name. It looks for that bean in session scope first, then in request scope. It passes the
 * returned list to addTable, which emits one striped row per ResultBean and uses formatImgStr to
 * put an icon image before the text. Failures are logged and stored in the request rather than
 * thrown, so the page keeps rendering.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

public class CCMFLTableTag extends SimpleTagSupport {
    private static final Log LOG = LogFactory.getLog(CCMFLTableTag.class);
    /** The name of the form bean holding the array list. */
    private String form; 
    /** The name of the bean property that contains the ArrayList. */
    private String property;
    /** The name of class if not calling generic form */
    private String classname;

    /**
     * Writes a table built from the list returned by the form bean's
     * property.
     * @exception JspException if a JSP exception has occurred
     */
    public final void doTag() throws JspException {
        CCMConnector con = null;
        PageContext pageContext = (PageContext)getJspContext();
   
        try {
            // get the method name
            String methodName = getProperty();            
            // Upper-cases the first letter to build the getter name, so property "items" leads to
            // getItems; an empty property throws here and lands in the catch below.
            methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);

            LOG.debug("METHOD NAME :: " + methodName);            

            // initilize the class for searching
            String formName = getForm();
            
            LOG.debug("FORM NAME :: " + formName);

            Class theClass = null;

            int fnLength = formName.length();

            if (getClassname() == null) {
                // Each failed lookup upper-cases the first i characters before the next try: form
                // "phoneForm" is tried as "phoneForm", then "PhoneForm", then "PHoneForm", up to
                // length-1 attempts; if none loads, theClass stays null and getMethod below throws
                // into the catch.
                for (int i=1; i<fnLength; i++) {
                    try {
                        theClass = Class.forName("com.cisco.ccm.admin.forms." + formName);
                        if (theClass != null) {
                            break;
                        } else {
                            throw new ClassNotFoundException("theClass instnace is null.");
                        }
                    } catch (ClassNotFoundException e) {
                        formName = formName.substring(0, i).toUpperCase() + formName.substring(i);
                    }
                }

                LOG.debug("Altered Form Name :: " + formName);

            } else {
                LOG.debug("CLASS NAME :: " + getClassname());

                // A dot after the first character marks a fully qualified class name; otherwise
                // the name is resolved in the default forms package.
                if (getClassname().indexOf(".") > 0) {
                    theClass = Class.forName(getClassname());
                } else {
                    // try the default package
                    theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
                }
            }
            
            Method theMethod = theClass.getMethod("get" + methodName, (Class[])null);
            LOG.debug("the method :: " + theMethod.toString());

            ArrayList list = null;
            
            // The bean is looked up by the unaltered form attribute, not the adjusted class name,
            // and a session attribute takes precedence over a request attribute of the same name.
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                list = (ArrayList)(theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null));

            } else {
                list = (ArrayList)(theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null));
            }

            // A null list writes nothing, while an empty list still writes an empty table element.
            if (list != null) {
                LOG.debug("Got ARRAY LIST :: " + list.size());

                table resultTable = addTable(list);

                String html = resultTable.toString();
                LOG.info("TABLE :: " + html);
                TagUtils.getInstance().write(pageContext, html);

            } else {
                LOG.debug("Empty Table, no results found in tag");
            }

        } catch (Exception e) {
            // Not rethrown: the exception is stored under the Struts exception key in request
            // scope so later error handling can find it while the page continues.
            LOG.error("TAGLIB EXCEPTION:", e);
            // handle exception
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }

        } finally {
            if (con != null) {
                con.close();
            }
        }
    }
    
    /**
     * Entries that are not ResultBean instances are skipped, and a null list yields an empty
     * table.
     */
    protected final table addTable(ArrayList resultList) throws SQLException {
        table tbl =  new table();
        tbl.setClass("content-grid");
        tbl.setWidth("90%");
        tbl.setSummary("Associations");

        Object obj = null;
        ResultBean resultBean = null;

        if (resultList != null) {
            for (int i=0; i<resultList.size(); i++) {
                obj = resultList.get(i);
    
                if (obj instanceof ResultBean) {
                    resultBean = (ResultBean)obj;
                    String icon = null;
    
                    tr row = new tr();
                    // Stripes follow the list index, not the count of rows written: index 0 is
                    // light and 1 dark, so a skipped entry at index 1 leaves indices 0 and 2 both
                    // light and adjacent.
                    if (i%2 > 0) {
                        row.setClass("content-grid-stripe-dark");
                    } else {
                        row.setClass("content-grid-stripe-light");
                    }

                    img    imgTag = null;                    

                    // The raw icon name is kept in icon so formatImgStr can use it as alt text.
                    if (resultBean.getIcon() != null) {
                        icon = resultBean.getIcon();
                        imgTag = new img("/ccmadmin/images/" + icon);
                        imgTag.setClass("toolbar-button-image");
                        imgTag.setBorder(0);
                        imgTag.setAlign("middle");   
                    }
                    
                    // The data text is HTML-escaped, while the link is passed to the anchor as
                    // given.
                    String data = ResponseUtils.filter(resultBean.getData());

                    // With a link, icon and text sit inside one anchor; without one they go
                    // straight into the cell. Each row holds exactly one cell.
                    if (resultBean.getLink() != null) {
                        a anchor = new a(resultBean.getLink());
                        td cell = new td();
                        if (imgTag != null) {
                            cell.addElement(anchor.setTagText(formatImgStr(imgTag, icon)+data));
                        } else {
                            cell.addElement(anchor.setTagText(data));
                        }
                        row.addElement(cell);
        
                    } else {                        
                        td cell = new td();
                        if (imgTag != null) {
                            cell.setTagText(formatImgStr(imgTag, icon)+data);
                        } else {
                            cell.setTagText(data);
                        }
                        row.addElement(cell);
                    }

                    tbl.addElement(row);
                }
            }
        }

        return tbl;
    }

    /**
     * Cuts the last two characters from the img markup and appends an alt attribute with the
     * escaped icon name plus '>': for markup ending in " />" and icon "x.gif", the result ends "
     * alt='x.gif'>". Returns "" if either argument is null, and leaves markup of two characters or
     * fewer unchanged.
     */
    public final String formatImgStr(img imgTag, String iconStr) {
        String imgStr = "";

        if (imgTag != null && iconStr != null) {
            imgStr = imgTag.toString();
            if (imgStr != null && imgStr.length() > 2) {
                imgStr = imgStr.substring(0, imgStr.length()-2) + " alt='"+ResponseUtils.filter(iconStr)+"'>";
            }
        }

        return imgStr;
    }

    // ----------------------------------------------- Getter / Setter Methods
	/**
	 * @return the form
	 */
	public final String getForm() {
		return form;
	}

	/**
	 * @param form the form to set
	 */
	public final void setForm(String form) {
		this.form = form;
	}

	/**
	 * @return the property
	 */
	public final String getProperty() {
		return property;
	}

	/**
	 * @param property the property to set
	 */
	public final void setProperty(String property) {
		this.property = property;
	}
	
	/**
	 * @return the classname
	 */
	public String getClassname() {
        return classname;
    }

	/**
	 * @param classname the classname to set
	 */
    public void setClassname(String classname) {
        this.classname = classname;
    }
}
