/*
 * Emits one script block declaring two JavaScript arrays filled from the database.
 * nsfparameternames holds the enum and parametername of each typensfservice row. nsfservicelist
 * holds each service joined through nsfprotocolservicemap, with its protocol. Both queries run one
 * after the other on one connector, with the first result set and statement closed before the
 * second is opened. The script is only written after both loops finish, so a failure writes
 * nothing and instead logs the error and stores it under GLOBALS_EXCEPTION_KEY in request scope.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes the NSF parameter names and NSF service lists as JavaScript arrays.
 */

public class RoutePatternTag extends SimpleTagSupport {
    
    /**
     * Initial buffer capacity only; the buffer grows as rows are appended.
     */
    private static final int BUFFER_LENGTH = 128;
    private static final Log LOG = LogFactory.getLog(CCMTableOptionsTag.class);
    public RoutePatternTag() {
    }

    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public final void doTag() throws JspException {
        StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;
        PageContext pageContext = (PageContext) getJspContext();

        try {
            con = new CCMConnector();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            rs = stmt.executeQuery("Select enum,parametername from typensfservice");
            
            sb.append("<!-- ******* BEGIN OF GENERATED LISTS ******* -->\n\n")
            .append("<script language=\"JavaScript\" type=text/javascript>\n")
            .append("<!-- Begin \n");
              sb.append("var nsfparameternames = new Array();\n\n");
            while (rs.next()) {             
                // Numeric enums are emitted as quoted strings in the array entries.
                String value = String.valueOf(rs.getLong("enum"));
                String text = rs.getString("parametername");
                // Rows with a null or empty parameter name are skipped, so the array can be
                // shorter than the table.
                if ((text != null) && (text.length() != 0)) {
                    sb.append("nsfparameternames[nsfparameternames.length]= {text: \"").append(escapeJs(text)).append("\", value: \"").append(value).append("\"};\n");
                }               
            } 
            // Each closed resource is set to null so the finally block does not close it a second
            // time.
            rs.close();
            rs = null;
            stmt.close();
            stmt = null;
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            rs = stmt.executeQuery("Select nsfprotocolservicemap.tkpriprotocol,typensfservice.enum,typensfservice.name from nsfprotocolservicemap,typensfservice where nsfprotocolservicemap.tknsfservice=typensfservice.enum order by typensfservice.enum");
   
            sb.append("var nsfservicelist = new Array();\n\n");
            while (rs.next()) {
                LOG.debug("RoutePatternTag --- before getValue");
                String protocol = String.valueOf(rs.getLong("tkpriprotocol"));
                String value = String.valueOf(rs.getLong("enum"));
                String text = rs.getString("name");
                LOG.debug("RoutePatternTag --- after getValue");    
                // Names are not null-checked here; escapeJs returns null for a null name, which
                // StringBuffer.append writes as "null".
                sb.append("nsfservicelist[nsfservicelist.length]= {text: \"").append(escapeJs(text)).append("\", value: \"").append(value).append("\", protocol: \"").append(protocol).append("\"};\n");
            }        
            rs.close();
            rs = null;
            stmt.close();
            stmt = null;
            
            sb.append("\n").append("//End -->\n").append("</script>\n\n")
                .append("<!-- ******* END OF GENERATED LISTS ******* -->\n");
            String script = sb.toString();
            pageContext.getOut().write(script);
            // The connector is closed and nulled only after a successful write; on failure the
            // finally block closes it.
            con.close();
            con = null;
            
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:",e);
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException sqle) {
                LOG.error("TAGLIB EXCEPTION:",sqle);
                if (pageContext != null) {   
                    pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", sqle, PageContext.REQUEST_SCOPE);
                }
            }
        }
    }
}
