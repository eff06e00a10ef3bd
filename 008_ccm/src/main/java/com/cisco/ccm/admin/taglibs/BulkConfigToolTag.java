/*
 * Renders, as a JSP tag, a fieldset of checkboxes for configuration inputs, grouped into titled
 * sections, followed by bulk job details. doStartTag reads the form's values map by reflection,
 * from the session bean if present and otherwise from the request. getTypeConfigInputDataGroupings
 * supplies the group keys in index order, and populateTypeConfigInputDataBeans fills each group
 * with the entries whose filename is a key in that map. Each non-empty group becomes a title row
 * followed by checkbox rows. doEndTag writes BulkJobDetailsTag output for batfunction and then
 * calls reset.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.TypeConfigInputDataBean;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.taglibs.CMUIBaseTag;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeConfigInputData;
import com.cisco.ccm.dbl.TypeTables.TypeConfigInputDataGrouping;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class BulkConfigToolTag extends CMUIBaseTag {

    private final Log log = LogFactory.getLog(BulkConfigToolTag.class);

    /**
     * Compared with FUNCTION_COMMERCIAL_IMPORT as a decimal string, and parsed with Long.valueOf
     * in doEndTag, so it must be numeric there.
     */
    private String batfunction = null;
    /**
     * Prefix for message keys: page "p" gives "p.section.p" for the legend and summary and
     * "p.overrideconfig" for the override label.
     */
    private String page = null;




    public int doStartTag() throws JspException {

        try {
            initTag();
            fieldset fs = new fieldset();
            legend leg = new legend(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage() + ".section." + getPage()));
            table tab = new table();
            tab.setClass("content-form");
            tab.setSummary(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage() + ".section." + getPage()));

            Map propertyMap = null;

            // The class name is used exactly as given, with no package prefix added.
            Class theClass = Class.forName(super.getClassname());
            Method theMethodValues = theClass.getMethod("getValues", new Class[]{});
            // A session-scoped form bean takes precedence over a request attribute of the same
            // name.
            if (pageContext.getSession().getAttribute(super.getForm()) != null) {
                propertyMap = (Map) theMethodValues.invoke(pageContext.getSession().getAttribute(super.getForm()), new Object[]{});
            } else {
                propertyMap = (Map) theMethodValues.invoke(pageContext.getRequest().getAttribute(super.getForm()), new Object[]{});
            }

            if (propertyMap != null) {
                // The LinkedHashMap keeps the group index order, so sections render in that order.
                LinkedHashMap map = populateTypeConfigInputDataBeans(getTypeConfigInputDataGroupings(), propertyMap);
                Iterator keyIt = map.keySet().iterator();
                while (keyIt.hasNext()) {
                    Long sectionEnum = (Long) keyIt.next();
                    ArrayList propertyList = (ArrayList) map.get(sectionEnum);

                    // Groups with no matching entries produce no title row and no checkboxes.
                    if (propertyList != null && propertyList.size() > 0) {
                        tr sectionRow = new tr();
                        sectionRow.setClass("cuesTableTitleBg");

                        td sectionData = new td();
                        sectionData.setClass("cuesTableTitleButtonRow");
                        sectionData.setNoWrap(true);
                        sectionData.setColSpan(100 + "%");

                        span myspan = new span();
                        myspan.setStyle("vertical-align:middle");
                        myspan.setClass("cuesTableTitle");
                        myspan.setTagText(EnumUtil.getLocalizedString(TypeConfigInputDataGrouping.class, request.getLocale(), (sectionEnum).longValue()));

                        tab.addElement(sectionRow.addElement(sectionData.addElement(myspan)));

                        tr row = new tr();
                        for (int x = 0; x < propertyList.size(); x++) {
                            TypeConfigInputDataBean tcidBean = (TypeConfigInputDataBean) propertyList.get(x);

                            label mylabel = new label();
                            mylabel.setFor(tcidBean.getFilename().toUpperCase());
                            if ((tcidBean.getLocalizedName() != null) && (tcidBean.getLocalizedName().length() > 0)) {
                                mylabel.setTagText(tcidBean.getLocalizedName());
                            } else {
                                mylabel.setTagText(tcidBean.getName());
                            }
                            input myinput = new input("checkbox", tcidBean.getFilename(), "true");
                            myinput.setID(tcidBean.getFilename().toUpperCase());
                            // The name "value(filename)" follows the Struts mapped-property form,
                            // so the checkbox posts back into the same values map.
                            myinput.setName("value(" + tcidBean.getFilename() + ")");

                            String value = (String) propertyMap.get(tcidBean.getFilename());
                            // A checkbox is checked only when the map holds "true" ignoring case;
                            // any other value or a missing value leaves it unchecked.
                            if ((value != null) && (value.equalsIgnoreCase("true"))) {
                                myinput.setChecked(true);
                            }

                            td data = new td();
                            data.setNoWrap(true);
                            // four checkboxes per row
                            if ((x + 1) % 4 == 0) {
                                tab.addElement(row.addElement(data.addElement(myinput.addElement(mylabel))));
                                row = new tr();
                            } else {
                                row.addElement(data.addElement(myinput.addElement(mylabel)));
                            }
                            // The open row is added again after each checkbox that leaves it
                            // non-empty, so a group ending with fewer than four checkboxes still
                            // gets its last row into the table.
                            if (!row.isEmpty()) {
                                tab.addElement(row);
                            }
                        }
                    }
                }
                // The spacer row and the override checkbox appear only for the commercial import
                // function.
                if ((batfunction != null) && (batfunction.equalsIgnoreCase("" + TypeBATFunction.FUNCTION_COMMERCIAL_IMPORT))) {
                    tr row = new tr();
                    td data = new td();
                    data.setTagText("&nbsp;");
                    tab.addElement(row.addElement(data));

                    tr overrideRow = new tr();
                    td overrideData = new td();
                    overrideData.setColSpan(100 + "%");
                    String labelStr = msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage() + ".overrideconfig");
                    input checker = new input("checkbox", "overrideconfig", "true");
                    // The override checkbox markup and the label text are joined as plain strings
                    // inside one cell.
                    tab.addElement(overrideRow.addElement(overrideData.addElement(checker.toString() + labelStr)));
                }
            } else {
                log.debug("propertyMap is null!");
            }

            fs.addElement(leg).addElement(tab);

            TagUtils.getInstance().write(pageContext, fs.toString());
        } catch (Exception e) {
            log.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        }

        // 1 is the value of Tag.EVAL_BODY_INCLUDE, so the body is processed even after a failure.
        return 1;
    }

    public int doEndTag() throws JspException {

        try {

            BulkJobDetailsTag bjDetails = new BulkJobDetailsTag();
            // A null or non-numeric batfunction throws here; the exception is stored in request
            // scope and no details are written.
            bjDetails.setBatFunction(Long.valueOf(getBatfunction()));
            TagUtils.getInstance().write(pageContext, bjDetails.createTagHTML(pageContext)); 
        } catch (Exception e) {

            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        }
        
        // reset runs whether or not the details were written.
        reset();

        return Tag.EVAL_PAGE;
    }

    protected LinkedHashMap populateTypeConfigInputDataBeans(LinkedHashMap groupingsMap, Map propertyMap) throws Exception {

        // groupingsMap is filled in place and returned, so the caller's map and the result are the
        // same object.
        LinkedHashMap hm = groupingsMap;
        CCMConnector con = null;

        try {
            con = new CCMConnector();
            String sql = "SELECT DISTINCT * FROM typeconfiginputdata ORDER BY tkconfiginputdatagrouping";
            ResultSet rs = con.executeQuery(sql);

            while (rs.next()) {
                TypeConfigInputDataBean tcidBean = new TypeConfigInputDataBean();
                tcidBean.setEnumerator(rs.getLong("enum"));
                // trim on a NULL filename or name throws, and the exception propagates to
                // doStartTag.
                tcidBean.setFilename(rs.getString("filename").trim());
                tcidBean.setName(rs.getString("name").trim());
                tcidBean.setLocalizedName(EnumUtil.getLocalizedString(TypeConfigInputData.class, request.getLocale(), rs.getLong("enum")));
                tcidBean.setTkconfiginputdatagrouping(rs.getLong("tkconfiginputdatagrouping"));

                // Only inputs whose filename is a key in the form map are shown. Each row's
                // grouping must be a key loaded by getTypeConfigInputDataGroupings; otherwise get
                // returns null and add throws.
                if (propertyMap.containsKey(tcidBean.getFilename())) {
                    ArrayList list = (ArrayList) hm.get(tcidBean.getTkconfiginputdatagrouping());
                    list.add(tcidBean);
                    hm.put(tcidBean.getTkconfiginputdatagrouping(), list);
                }

            }

        } catch (Exception e) {
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return hm;
    }

    protected LinkedHashMap getTypeConfigInputDataGroupings() throws Exception {

        LinkedHashMap hm = new LinkedHashMap();
        CCMConnector con = null;

        try {
            con = new CCMConnector();
            // Ordering by index fixes the order of the map keys, and with it the order of the
            // sections.
            String sql = "SELECT * FROM typeconfiginputdatagrouping ORDER BY index";
            ResultSet rs = con.executeQuery(sql);

            while (rs.next()) {
                // Keys are Long values from getLong, the type doStartTag casts them back to; each
                // group starts with an empty list for populateTypeConfigInputDataBeans to fill.
                hm.put(rs.getLong("enum"), (new ArrayList()));
            }

        } catch (Exception e) {
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return hm;
    }

    /**
     * @return the page
     */
    public String getPage() {
        return page;
    }

    /**
     * @param page the page to set
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * @return the batfunction
     */
    public String getBatfunction() {
        return batfunction;
    }

    /**
     * @param batfunction the batfunction to set
     */
    public void setBatfunction(String batfunction) {
        this.batfunction = batfunction;
    }
}
