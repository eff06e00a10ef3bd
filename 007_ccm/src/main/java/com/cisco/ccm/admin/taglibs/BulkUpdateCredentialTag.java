/*
 * Writes a script that defines an array List of credential policies, with the pkid as text and the
 * minlength as value, ordered by minlength. It also writes updateCredentialList(), which copies
 * the matching policy's minimum length into both mincredlenpwd and mincredlenpin when
 * fkcredentialpolicy equals a pkid. Errors are logged and stored under the Struts exception key
 * rather than thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class BulkUpdateCredentialTag
    extends SimpleTagSupport 
{

    private static final int BUFFER_LENGTH = 2 * 64;
    /**
     * Entries from this tag are logged under BulkPopulateSelectListTag's category.
     */
    private static final Log LOG = LogFactory
        .getLog(BulkPopulateSelectListTag.class);

    private static final String TYPETABLE_PACKAGE
        = "com.cisco.ccm.dbl.TypeTables";

    public BulkUpdateCredentialTag() 
    {
        super();
    }


    public final void doTag() throws JspException 
    {
        StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
        StringBuffer updateFunctions = new StringBuffer(BUFFER_LENGTH);

        PageContext pageContext = (PageContext)getJspContext();

        try
        {
            sb.append("<!-- ******* BEGIN OF GENERATED SECONDARY SELECT ")
                .append("LISTS ******* -->\n\n")
                .append("<script language=\"JavaScript\" type=text/javascript>\n")
                .append("<!-- Begin \n");

            updateFunctions.append("function updateCredentialList() {\n")
            .append("     var f = document.forms[0];\n\n");

            sb.append("var ").append("List").append(" = new Array();\n\n");

            // Each element whose text equals the selected policy sets both length fields; if no
            // element matches, the fields keep their values.
            updateFunctions.append("          for (var i=0; i < ")
            .append("List").append(".length; i++) {\n")
            .append("     if (f.fkcredentialpolicy.value == ").append("List[i].text){\n")
            .append("f.mincredlenpwd.value = List[i].value; \n f.mincredlenpin.value = List[i].value;\n" +
				"}\n" +
				"}\n" +
				"}");

            FastAccess list = new FastAccess();
            StringBuffer sql = new StringBuffer(BUFFER_LENGTH);

            sql.append("SELECT pkid,minlength from credentialpolicy ORDER BY minlength");

            list.selectCustom(sql.toString());

            // minlength is read as a long but written inside quotes, so every value in the
            // JavaScript array is a string.
            while (!list.isEOF()) {
                GenericItemObj item = list.getCurrentItem();
                sb.append("List").append("[").append("List").append(".length] = ")
                            .append("{ text: \"").append(item.getStringVal("pkid")).append("\", value: \"")
                            .append(item.getLongVal("minlength")).append("\"};\n");
                list.moveNext();
            }

            sb.append("\n");

			// The function is placed after the array it reads, inside one script element.
			sb.append("\n")
                .append(updateFunctions.toString()).append("\n")
                .append("//End -->\n")
                .append("</script>\n\n")
                .append("<!-- ******* END  OF GENERATED UTILITY LISTS ******* -->\n"); 

            String script = sb.toString();
            TagUtils.getInstance().write(pageContext,script);
        }
        catch (Exception e) {
            // Nothing is rethrown, so a query failure leaves the page without this script while
            // the exception is stored in request scope.
            LOG.error("TAGLIB EXCEPTION:",e);
            if (pageContext != null)
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e,
                PageContext.REQUEST_SCOPE);
        }
    }

}
