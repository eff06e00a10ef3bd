/*
 * Renders, as an HTML table ordered by priority, the applicationdialrule rows whose
 * tkapplicationdialrule column equals the tag attribute of the same name. doTag first counts the
 * matching rows and then reads them. For each row it adds a striped table row with a name link to
 * the edit page, four value cells, and up and down arrow links that call client-side
 * moveUp/moveDown with the row index and the total count. A hidden pkiddata<n> input carrying the
 * row's pkid follows each row. After the read it sets up paging and writes the markup in one call.
 * Any exception is logged and stored in request scope under Globals.EXCEPTION_KEY instead of being
 * thrown, and the connector is closed in finally.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.PageControl;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Input;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

public class DialRulesReorderTag extends SimpleTagSupport {
    private static final Log LOG = LogFactory.getLog(DialRulesReorderTag.class);
    private String form;
    private String classname;
    private String dispcols;
    private String pagename;
    private String tkapplicationdialrule;
    private PageContext pageContext = null;
    private CMUIMessageResources msgR = null;			// i18n aware resource bundle (resource/<language>/<bundle>.properties)
    private CMUIMessageResources msgRMain = null;		// i18n aware resource bundle (resource/<language>/ApplicationResources.properties)
    private String bundle;

    /**
     * Method doTag.
     * 
     * @throws JspException
     */
    public final void doTag() throws JspException {
        // The JSP context is cast to PageContext because the session and request calls below need
        // the servlet-specific API.
        pageContext = (PageContext) getJspContext();
        CCMConnector con = null;
        // j is the zero-based row counter; it picks the stripe class, is the index passed to
        // moveUp/moveDown, suffixes the hidden input names and becomes the row total handed to
        // paging.
        int j = 0;
        // count comes from the separate count query so that every arrow link, built before all
        // rows are read, can carry the total.
        int count = 0;
        try {
            table mytable = null;
            this.msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            // The page bundle name is built from the bundle attribute, e.g. bundle "DialRules"
            // loads "resource.DialRules"; headers and cell ids come from it, while the table
            // summary uses the main bundle.
            this.msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getBundle());
            LOG.debug("Building Table ... ");
            mytable = new table();
            mytable.setClass("content-grid");
            mytable.setSummary(this.msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"table.summary.findListResult"));
            mytable.setWidth("100%");
            tr headtr = new tr();
            // dispcols is a colon-separated list of message keys, e.g. "a.name:a.prefix" gives two
            // header cells; data rows always get seven cells (five values plus two arrows)
            // regardless of this list.
            String[] dc = getDispcols().split(":");  // Display columns
            for (int i = 0; i < dc.length; i++) {
                // add table headers without links
                String token = dc[i];
                th newth = new th();
                newth.setID(this.msgR.getMessage(this.pageContext.getRequest().getLocale(), token));
                newth.setTagText(this.msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), token));
                headtr.addElement(newth);
            }
            // end add table headers
            mytable.addElement(headtr);
            con = new CCMConnector();
            Statement stmt = con.createStatement();
            ResultSet rs = null;
            // quoteLiteral wraps the key in single quotes so it is compared as a string literal.
            String sqlCount = "SELECT count(*) as count FROM applicationdialrule WHERE tkapplicationdialrule = " + quoteLiteral(getTkapplicationdialrule());
            LOG.debug(sqlCount);
            rs = stmt.executeQuery(sqlCount);
            // With no result row, count stays 0.
            if (rs.next()) {
                count = rs.getInt("count");
            }
            rs.close();
            rs = null;
            // ORDER BY priority makes j match each rule's position in priority order, which the
            // arrow links and hidden pkiddata inputs index.
            String sql = "SELECT * FROM applicationdialrule WHERE tkapplicationdialrule = " + quoteLiteral(getTkapplicationdialrule()) + " ORDER BY priority";
            LOG.debug(sql);
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                tr datatr = new tr();
                // Odd indexes get the dark stripe: rows 0 and 2 are light, row 1 is dark.
                if ((j % 2) > 0) {
                    datatr.setClass("content-grid-stripe-dark");
                } else {
                    datatr.setClass("content-grid-stripe-light");
                }
                td checktd = new td();
                checktd.setClass("content-grid-td-delete");
                
                int permission = (Integer.valueOf((String) this.pageContext.getSession().getAttribute("permission"))).intValue();
                
                // The edit link is pagename plus "Edit.do?key=" and the row's pkid, so pagename
                // must be the action prefix of the edit page.
                a mya = new a(pagename + "Edit.do?key=" + rs.getString("pkid"));
                mya.setClass("cuesTextLink");
                // Only the name is HTML-escaped here; "&nbsp;" is appended after filtering so the
                // entity itself is not escaped.
                mya.setTagText(ResponseUtils.filter(rs.getString("name")) + "&nbsp;");
                td nametd = new td();
                nametd.setNoWrap(true);
                // Cell ids are message lookups of pagename plus a column suffix, e.g. pagename +
                // ".name".
                nametd.setID(this.msgR.getMessage(this.pageContext.getRequest().getLocale(),getPagename() + ".name"));
                datatr.addElement(nametd.addElement(mya));
                td numbeginswith = new td();
                // The trailing "&nbsp;" keeps an empty value from collapsing the cell.
                numbeginswith.setTagText(rs.getString("numbeginwith") + "&nbsp;");
                numbeginswith.setNoWrap(true);
                numbeginswith.setID(this.msgR.getMessage(this.pageContext.getRequest().getLocale(),getPagename() + ".numbeginwith"));
                datatr.addElement(numbeginswith);
                td numofdigits = new td();
                numofdigits.setTagText(rs.getString("numofdigits") + "&nbsp;");
                numofdigits.setNoWrap(true);
                numofdigits.setID(this.msgR.getMessage(this.pageContext.getRequest().getLocale(),getPagename() + ".numofdigits"));
                datatr.addElement(numofdigits);
                td digitsremoved = new td();
                digitsremoved.setTagText(rs.getString("digitsremoved") + "&nbsp;");
                digitsremoved.setNoWrap(true);
                digitsremoved.setID(this.msgR.getMessage(this.pageContext.getRequest().getLocale(),getPagename() + ".digitsremoved"));
                datatr.addElement(digitsremoved);
                td prefix = new td();
                prefix.setTagText(rs.getString("prefix") + "&nbsp;");
                prefix.setNoWrap(true);
                prefix.setID(this.msgR.getMessage(this.pageContext.getRequest().getLocale(),getPagename() + ".prefix"));
                datatr.addElement(prefix);
                // Up arrow
                td arrowuptd = new td();
                arrowuptd.setNoWrap(true);
                arrowuptd.setID("arrowup");
                img upImg = new img("/ccmadmin/themes/VtgBlaf/Up16.gif");
                upImg.setAlt(this.msgR.getMessage(this.pageContext.getRequest().getLocale(), "directorydialrules.heading.priority.up"));
                upImg.setTitle(this.msgR.getMessage(this.pageContext.getRequest().getLocale(), "directorydialrules.heading.priority.up"));
                upImg.setClass("content-grid-button-image");
                // For the third of five rows this produces "javascript:moveUp(2,5)"; the script
                // gets both the row index and the row count.
                a upimga = new a("javascript:moveUp(" + j + "," + count + ")");
                upimga.setClass("content-grid-link");
                // The image is rendered to a string and set as the link's text, so the arrow image
                // is the clickable content.
                upimga.setTagText(upImg.toString());
                arrowuptd.addElement(upimga);
                datatr.addElement(arrowuptd);
                // Down arrow
                td arrowdowntd = new td();
                arrowdowntd.setNoWrap(true);
                arrowdowntd.setID("arrowdown");
                img downImg = new img("/ccmadmin/themes/VtgBlaf/Down16.gif");
                downImg.setAlt(this.msgR.getMessage(this.pageContext.getRequest().getLocale(), "directorydialrules.heading.priority.down"));
                downImg.setTitle(this.msgR.getMessage(this.pageContext.getRequest().getLocale(), "directorydialrules.heading.priority.down"));
                downImg.setClass("content-grid-button-image");
                a downimga = new a("javascript:moveDown(" + j + "," + count + ")");
                downimga.setClass("content-grid-link");
                downimga.setTagText(downImg.toString());
                arrowdowntd.addElement(downimga);
                datatr.addElement(arrowdowntd);
                mytable.addElement(datatr);
                // One hidden input per row, named pkiddata0 through pkiddata(j-1) in priority
                // order, lets the page send back the row order after client-side moves.
                Input zero = new Input("hidden", "pkiddata" + j, rs.getString("pkid"));
                mytable.addElement(zero);
                // j is incremented only after the arrows and hidden input are built, so both use
                // the same index.
                j++;
            }
            rs.close();
            rs = null;
            stmt.close();
            // Paging is set with page size 50, page 1 and j rows under the "applicationdialrule"
            // key.
            PageControl.setupPaging((HttpServletRequest) this.pageContext.getRequest(), 50, 1, j, "applicationdialrule");
            if (mytable == null) {
                TagUtils.getInstance().write(this.pageContext, "<div align='left'>" + this.msgRMain.getMessage(this.pageContext.getRequest().getLocale(), "prompt.noactive") + "</div>");
            } else {
                // The whole table is written in one call at the end, so a failure earlier in the
                // try writes no partial table.
                TagUtils.getInstance().write(this.pageContext, mytable.toString());
            }
        } catch (Exception e) {
            // The exception is stored in request scope under the Struts exception key rather than
            // rethrown, so the page still finishes rendering.
            LOG.error("TAGLIB EXCEPTION:", e);
            if (this.pageContext != null) {
                this.pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        } finally {
            // con is still null only if the connector constructor threw; otherwise it is closed
            // whether or not the queries succeeded.
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Produces a quoted SQL string literal, e.g. O'Brien becomes 'O''Brien'; a null value throws
     * from replace.
     */
    private static String quoteLiteral(String value) {
        // quotes inside a string literal are doubled
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Returns the string value of column index from cols, or "" when cols is null, the column is
     * absent, or its value is null.
     */
    protected final String getColValue(int index, FindListDisplayCols cols) throws Exception {
        String value = null;
        if (cols != null) {
            ColumnDef cd = cols.getCol(index);
            if (cd != null) {
                value = cd.getStringVal();
            }
        }
        if (value == null) {
            value = "";
        }
        return value;
    }

    public String getBundle() {
        return this.bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getClassname() {
        return this.classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getForm() {
        return this.form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    /**
     * Returns the dispcols.
     * 
     * @return String
     */
    public final String getDispcols() {
        return dispcols;
    }

    /**
     * Sets the dispcols.
     * 
     * @param _dispcols
     *            The dispcols to set
     */
    public final void setDispcols(String _dispcols) {
        dispcols = _dispcols;
    }

    /**
     * Returns the pagename.
     * 
     * @return String
     */
    public final String getPagename() {
        return pagename;
    }

    /**
     * Sets the pagename.
     * 
     * @param _pagename
     *            The pagename to set
     */
    public final void setPagename(String _pagename) {
        pagename = _pagename;
    }

    /**
     * Returns the tkapplicationdialrule
     * 
     * @return String
     */
    public String getTkapplicationdialrule() {
        return tkapplicationdialrule;
    }

    /**
     * Sets the tkapplicationdialrule
     * 
     * @param tkapplicationdialrule
     */
    public void setTkapplicationdialrule(String tkapplicationdialrule) {
        // This value is matched against the tkapplicationdialrule column by both the count query
        // and the row query.
        this.tkapplicationdialrule = tkapplicationdialrule;
    }

}
