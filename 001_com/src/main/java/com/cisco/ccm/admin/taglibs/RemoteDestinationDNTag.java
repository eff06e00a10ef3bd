/*
 * Renders a fieldset containing a two-column table of remote destination line associations, taken
 * from the request attribute named by matrix. Nothing is written when that list is null or empty.
 * Each row shows a localized, numbered line label with the escaped number and, when showpartition
 * is "true", its partition. Each row also has a checkbox and hidden inputs named matrix[i].field,
 * so a submitted form carries each row's identifiers back under the same indexed property. The
 * checkbox starts checked for beans with a pkid. The alwayschecked setting forces every checkbox
 * to be checked and disabled.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.RemoteDestinationDNBean;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

public class RemoteDestinationDNTag extends SimpleTagSupport {

    /**
     * Suffix of the message bundle name; doTag loads resources from "resource." plus this value.
     */
    private String bundle = null;
    /**
     * Compared case-insensitively with "true"; any other value leaves the partition text out of
     * every row.
     */
    private String showpartition = "false";
    /**
     * Used both as the request attribute to read and as the prefix of every generated input name,
     * e.g. "remdestmatrix[0].pkid".
     */
    private String matrix = "remdestmatrix";
    /**
     * Message key resolved for both the legend text and the table summary.
     */
    private String legend = "phone.section.association";
    /**
     * When "true" (case-insensitive), every checkbox is rendered checked and disabled, whatever
     * the bean's pkid.
     */
    private String alwayschecked = "false";

    public RemoteDestinationDNTag() {
    }

    public final void doTag() throws JspException {
        // Zero-based row counter; it sets the stripe class, the one-based label number (i+1) and
        // the index in each input name.
        int i = 0;
        PageContext pageContext = (PageContext)getJspContext();
        // Elements are cast to RemoteDestinationDNBean below, so any other element type fails with
        // a ClassCastException.
        List remdestmatrix = (List)pageContext.getRequest().getAttribute(matrix);
        CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource." + getBundle());
        if (remdestmatrix != null && remdestmatrix.size() > 0) {
            fieldset fs = new fieldset();
            legend pLeg = new legend();
            pLeg.setTagText(resources.getMessageNoEscape(pageContext.getRequest().getLocale(), legend));
            fs.addElement(pLeg);
            table dnTable = new table();
            dnTable.setClass("content-grid");
            dnTable.setWidth("100%");
            dnTable.setSummary("Associations");
            dnTable.setSummary(resources.getMessageNoEscape(pageContext.getRequest().getLocale(), legend));
            tr headertr = new tr();
            th lineheadth = new th();
            lineheadth.setTagText("<b>" + resources.getMessageNoEscape(pageContext.getRequest().getLocale(), "device.associated.line") + "</b>");
            headertr.addElement(lineheadth);
            th enableth = new th();
            enableth.setTagText("<b>" + resources.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.lineassoc") + "</b>");
            headertr.addElement(enableth);
            dnTable.addElement(headertr);
            Iterator matrixIt = remdestmatrix.iterator();
            while (matrixIt.hasNext()) {
                RemoteDestinationDNBean rdBean = (RemoteDestinationDNBean)matrixIt.next();
                tr mytr = new tr();
                // Odd rows get the dark stripe and even rows the light one, so the first row (i=0)
                // is light.
                if (i % 2 > 0) {
                    mytr.setClass("content-grid-stripe-dark");
                } else {
                    mytr.setClass("content-grid-stripe-light");
                }
                
                // DN Col
                td dntd = new td();
                dntd.setNoWrap(true);
                // The message argument is one-based: the third bean (i=2) is labelled with "3".
                String dataString = " " + resources.getMessageNoEscape(pageContext.getRequest().getLocale(), "gatewayFXSFXO.dn", String.valueOf(i+1)) + " " + escapeHtml(rdBean.getDnorpattern());
                String partition = rdBean.getPartition();
                if ("true".equalsIgnoreCase(showpartition)) {
                    // An empty partition string is treated the same as null and shows the
                    // no-partition message.
                    if (partition != null && partition.length() > 0) {
                        dataString = dataString + " " + resources.getMessageNoEscape(pageContext.getRequest().getLocale(), "gatewayFXSFXO.in") + " " + escapeHtml(partition);
                    } else {
                        dataString = dataString + " " + resources.getMessageNoEscape(pageContext.getRequest().getLocale(), "gatewayFXSFXO.noPartition");
                    }
                }
                dntd.setTagText(dataString);
                mytr.addElement(dntd);
                
                td checktd = new td();
                checktd.setAlign("middle");
                // The checkbox posts "true" only when ticked; an unticked box sends no field at
                // all for that row.
                input mycheck = new input("checkbox", matrix+"["+i+"].checked", "true");
                // A non-empty pkid marks an association that already exists, so its box starts
                // checked.
                if (rdBean.getPkid() != null && rdBean.getPkid().length() > 0) {
                    mycheck.setChecked(true);
                }
                // Applied after the pkid check, so it overrides it for every row.
                if ("true".equalsIgnoreCase(alwayschecked)) {
                    mycheck.setChecked(true);
                    mycheck.setDisabled(true);
                }
                                    
                // Null identifiers become "" before escaping, so escapeHtml never returns null for
                // these hidden values.
                input hiddenPkid = new input("hidden", matrix+"["+i+"].pkid", escapeHtml(rdBean.getPkid() == null ? "" : rdBean.getPkid()));
                input hiddenFkremotedestination = new input("hidden", matrix+"["+i+"].fkremotedestination", escapeHtml(rdBean.getFkremotedestination() == null ? "" : rdBean.getFkremotedestination()));
                input hiddenFkdevicenumplanmap = new input("hidden", matrix+"["+i+"].fkdevicenumplanmap", escapeHtml(rdBean.getFkdevicenumplanmap() == null ? "" : rdBean.getFkdevicenumplanmap()));
                input hiddenDnorpattern = new input("hidden", matrix+"["+i+"].dnorpattern", escapeHtml(rdBean.getDnorpattern() == null ? "" : rdBean.getDnorpattern()));
                input hiddenPartition = new input("hidden", matrix+"["+i+"].partition", escapeHtml(rdBean.getPartition() == null ? "" : rdBean.getPartition()));
              
                checktd.addElement(mycheck);
                checktd.addElement(hiddenPkid);
                checktd.addElement(hiddenFkremotedestination);
                checktd.addElement(hiddenFkdevicenumplanmap);
                checktd.addElement(hiddenDnorpattern);
                checktd.addElement(hiddenPartition);
               
                // addElement returns the row itself, so the finished row with its checkbox cell is
                // appended to the table.
                dnTable.addElement(mytr.addElement(checktd));
                i = i + 1;
            }
          
            fs.addElement(dnTable);
            String html = fs.toString();

            try {
                pageContext.getOut().write(html);
            } catch (java.io.IOException e) {
                // A write failure is stored in page scope instead of being thrown, and the tag
                // ends normally.
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e);
            }
        }
    }

    /**
     * Replaces &, <, >, double quote and single quote with entities so the value is safe in both
     * text and attribute positions, e.g. a<b"c becomes a&lt;b&quot;c; null returns null.
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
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

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getShowpartition() {
        return showpartition;
    }

    public void setShowpartition(String showPartition) {
        this.showpartition = showPartition;
    }

    public String getMatrix() {
        return matrix;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public String getLegend() {
        return legend;
    }

    public void setLegend(String legend) {
        this.legend = legend;
    }

    public String getAlwayschecked() {
        return alwayschecked;
    }

    public void setAlwayschecked(String alwayschecked) {
        this.alwayschecked = alwayschecked;
    }

}
