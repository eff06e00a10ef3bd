/*
 * Renders a bulk-operation find list on top of the parent find-list tag and adds change tracking
 * for its search fields. doStartTag first fills the inherited searchParamList from the compare
 * pattern. That list drives two outputs: the empty hidden "old" inputs written by
 * createFindPhrase, and the generated initSearchFields and areSearchFieldsDifferent scripts, which
 * copy current field values into those inputs and later compare them. Other overrides can add an
 * AND/OR selector or a custom-file viewer cell to each row. When the custom-file flag and list
 * name are both set, they also swap the search limit and text cells for a prompt and a custom-file
 * select loaded from the database.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.CMUIFindListTag;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

/**********************************************************************
 * A Custom Tag that displays a Generic List That allows
 * the User to Find and select a record.  It may contain
 * search widgets.
 *
**********************************************************************/
public class BulkFindListTag extends CMUIFindListTag {

    /**
     * Logs only the query failure in createBulkCustomFileSelect, just before the exception is
     * rethrown.
     */
    private static final Log LOG =
        LogFactory.getLog(BulkFindListTag.class);

    /**
     * When true, createAdditionalContainer adds a "using" label and an AND/OR select to each
     * search row.
     */
    private boolean isoroperatoravailable = false;
    /**
     * Chooses the verb in the find phrase, compared case-insensitively. "Delete" and "Update" get
     * their own labels and null gets the find label. Any other non-null value leaves the verb
     * empty.
     */
    private String bulkcustomtagfunction = null;
    /**
     * Switches on the custom-file widgets in createSearchLimitOptions and createSearchTextInput,
     * but only together with a non-empty customfilelistname.
     */
    private boolean isbulkcustomfiletag=false;
    /**
     * Names the custom-file select and the request property read to preselect it. A non-empty
     * value also makes createAdditionalContainer return the file viewer cell.
     */
    private String customfilelistname=null;
    /**
     * Inserted as-is into the tkbatfunction condition of the BATFileInfo query in
     * createBulkCustomFileSelect.
     */
    private String bulkcustomtagtypebatfunction=null;

    /**
     * Selects which search fields get compare javascript generated:
     * "query" compares searchField, searchLimit and searchString,
     * any other value compares searchField and customfilelist.
     */
    private String generateCompareFunctionsPattern = null;

    /**
     * Builds the list of search parameters to compare before the
     * parent tag renders.
     */
    @Override
    public int doStartTag() throws JspException {
        // Runs before super.doStartTag so the parent render sees this invocation's list. It also
        // clears any list left on the tag instance from an earlier use.
        buildSearchParamList();
        return super.doStartTag();
      }



    public boolean getIsoroperatoravailable(){
        return isoroperatoravailable;
    }
    public void setisoroperatoravailable(boolean isoroperatoravailable){
        this.isoroperatoravailable = isoroperatoravailable;
    }


    @Override
    public String getPagesizeOptionStr(){
        // Fixed comma-separated page-size choices, replacing whatever the parent offers.
        return "100,200,300,400";

    }

    @Override
    public ElementContainer createAdditionalContainer( ServletRequest request , int count) throws Exception {
        // Stays null when neither option below applies, so the caller then receives null.
        ElementContainer addcustomStr = null;

        if(isoroperatoravailable){
            addcustomStr = new ElementContainer();
            td elt = new td();
            elt.setPrettyPrint( true );
            elt.setClass("cuesTableFilterAreaTd");
            elt.setNoWrap(true);
            label lfa = new label();
            lfa.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"findlist.using"));
            lfa.setPrettyPrint( true );

            elt.addElement( lfa );

            // Append the HTML for finding additional rows that can be
            // added and AND/OR'd.
            select extendingClause = new select( "extendingClause" + count, 1 );
            extendingClause.setID( "extendingClause" );
            extendingClause.setPrettyPrint( true );

            // Both options receive the row's stored entry from extendSearchArray at index count.
            extendingClause.addElement( getOpt( "findlist.and", "AND", msgRMain,
                                                getProperyValueFromArray( pageContext, "extendSearchArray", count ) ) );

            extendingClause.addElement( getOpt( "findlist.or", "OR", msgRMain,
                                                getProperyValueFromArray( pageContext, "extendSearchArray", count ) ) );
            elt.addElement( extendingClause );
            addcustomStr.addElement(elt);
        }
        // A new container is created here, so when both options are set only the file viewer cell
        // is returned and the AND/OR cell built above is dropped.
        if(getCustomfilelistname()!=null && getCustomfilelistname().length()>0){
            addcustomStr = new ElementContainer();
            td elt = new td();
            elt.setPrettyPrint( true );
            elt.setClass("cuesTableFilterAreaTd");
            elt.setNoWrap(true);
            // The viewer is bound to the select named "customfilelist", the same field the
            // non-query compare pattern tracks.
            BulkViewFileContentsTag vfc = new BulkViewFileContentsTag();
            vfc.setSelectname("customfilelist");
            vfc.setProfilename("customfile");
            vfc.setGenFunctions(true);
            addcustomStr.addElement(elt.addElement(vfc.createTagHTML(pageContext)));

        }

        return addcustomStr;
    }

    @Override
    final protected td createFindPhrase( String[] searchParamList )
                    throws Exception {
        input dc;
        input searchparam;

        td findTd = new td();

        if( tablename != null )
        {
            input pt = new input( "hidden", "primaryTable", getTablename() );
            pt.setPrettyPrint( true );
            findTd.addElement( pt );
        }
        dc = new input( "hidden", "dispCols", getDispcols() );
        dc.setPrettyPrint( true );
        findTd.addElement( dc );

        // A null list, as left by buildSearchParamList when no pattern is set, adds no "old"
        // inputs.
        if( searchParamList != null )
        {
            searchparam = null;
            for( int i = 0; i < searchParamList.length; i++ )
            {
                searchparam = new input( "hidden", "old" +
                                         searchParamList[ i ], "" );

                findTd.addElement( searchparam );
            }
        }
        StringBuffer sb = new StringBuffer();

        if( getBulkcustomtagfunction() !=null ){

            if(getBulkcustomtagfunction().equalsIgnoreCase("Delete")){
                sb.append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.delete"));
            }else if(getBulkcustomtagfunction().equalsIgnoreCase("Update")){
                sb.append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.update"));
            }
        }else{
            sb.append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "findlist.find"));
        }

        // Additional-search markup, followed by its own non-breaking space, appears only when
        // getAdditionalsearch is non-null.
        String asStr= "";
        if(getAdditionalsearch() != null){
            asStr = addAdditionalSearch()+"&nbsp;";
        }
        findTd.setTagText( sb.toString()+"&nbsp;"+asStr );
        return findTd;
    }

    public final boolean getIsbulkcustomfiletag(){
        return isbulkcustomfiletag;
    }

    public final void setIsbulkcustomfiletag(boolean c){
        isbulkcustomfiletag = c;
    }

    public String getCustomfilelistname() {
        return customfilelistname;
    }

    public void setCustomfilelistname(String customfilelistname) {
        this.customfilelistname = customfilelistname;
    }

    public String getBulkcustomtagfunction() {
        return bulkcustomtagfunction;
    }

    public void setBulkcustomtagfunction(String bulkcustomtagfunction) {
        this.bulkcustomtagfunction = bulkcustomtagfunction;
    }

    public String getBulkcustomtagtypebatfunction() {
        return bulkcustomtagtypebatfunction;
    }

    public void setBulkcustomtagtypebatfunction(String bulkcustomtagtypebatfunction) {
        this.bulkcustomtagtypebatfunction = bulkcustomtagtypebatfunction;
    }


    /* (non-Javadoc)
     * @see com.cisco.ccm.common.taglibs.CMUIFindListTag#createSearchLimitOptions(int)
     */
    @Override
    protected td createSearchLimitOptions( int count )
        throws Exception {

        // The parent cell is built first and kept unless custom-file mode replaces it.
        td searchLimitTd = super.createSearchLimitOptions(count);

        if(getIsbulkcustomfiletag()){
            if(getCustomfilelistname()!=null && getCustomfilelistname().length()>0){
                // In custom-file mode the limit options are replaced by a prompt text, for every
                // row count.
                searchLimitTd = new td();
                searchLimitTd.addElement(msgRMain.getMessage(pageContext.getRequest().getLocale(), "bat.prompt.incustomfile"));
            }
        }

        return searchLimitTd;
    }
    /* (non-Javadoc)
     * @see com.cisco.ccm.common.taglibs.CMUIFindListTag#createSearchTextInput(int)
     */
    @Override
    protected td createSearchTextInput( int count )
        throws Exception {

        td searchTextInputTd = super.createSearchTextInput(count);

        // Only when count is below 1; rows with higher counts keep the parent's text input.
        if( getIsbulkcustomfiletag() && count < 1 && getCustomfilelistname() != null && getCustomfilelistname().length() > 0){


            searchTextInputTd = createBulkCustomFileSelect();
        }

        return searchTextInputTd;
    }


    /**
     * Builds a select named by customfilelistname. It queries BATFileInfo for the bulk function's
     * files whose isfilefound is 't' and always adds a leading "not selected" option with value
     * "0". Each result row then adds an option with pkid as value and name as text. A row is
     * preselected when its pkid equals the request property of the same name, ignoring case. For
     * example, a property "12" selects the row whose pkid is "12".
     */
    protected td createBulkCustomFileSelect()
    throws Exception {
        td bulkCustomFileSelectTd = new td();

        CCMConnector con = null;
        select customfiles = new select(getCustomfilelistname(), 1);
        customfiles.setPrettyPrint( true );
        try
        {

            con = new CCMConnector();


           ResultSet rs = con.executeQuery("SELECT pkid, name FROM BATFileInfo WHERE tkbatfunction = "+getBulkcustomtagtypebatfunction()+" and isfilefound='t'");
           option myopt = null;
           // leading "not selected" option with value zero
           customfiles.addElement( getOpt("bat.notselected", "0", msgRMain, "0"));
           // Rows are appended in the order the query returns them, since no ordering is
           // requested.
           while(rs.next()){
                    myopt = new option(rs.getString("pkid"));
                    myopt.setPrettyPrint(true);
                    myopt.setTagText(rs.getString("name"));
                    if (rs.getString("pkid").equalsIgnoreCase(getPropertyValue(pageContext,getCustomfilelistname()))){
                        myopt.setSelected(true);
                    }
                    customfiles.addElement(myopt);

            }
        }
        catch( Exception e )
        {
            // The error is logged and rethrown, so the caller sees the failure and gets no cell.
            LOG.error( e.getMessage() );
            throw e;
        }
        finally
        {
            // con is still null if the CCMConnector constructor threw, so close is skipped in that
            // case.
            if( con != null )
            {
                con.close();
            }
        }

        bulkCustomFileSelectTd.addElement(customfiles);

        return bulkCustomFileSelectTd;
    }


    /**
     * Sets the pattern that selects which search fields are compared.
     *
     * @param _compareValues "query" for query search fields, any other
     * value for custom file search fields.
     */
    public void setGenerateCompareFunctionsPattern(
        final String _compareValues)
    {
        this.generateCompareFunctionsPattern = _compareValues;
    }
    /**
     * Gets the pattern that selects which search fields are compared.
     *
     * @return The compare pattern, or null if no compare javascript
     * is generated.
     */
    public String getGenerateCompareFunctionsPattern()
    {
        return generateCompareFunctionsPattern;
    }

    /**
     * Fills searchParamList with the search field names to compare,
     * chosen by the compare pattern; null when no pattern is set.
     */
    public void buildSearchParamList()
    {

        String compareSearchValuesList = null;
        // Reset on every call; when no pattern is set the list stays null and
        // generatePopupJavascript emits no compare script.
        searchParamList = null;
        if (getGenerateCompareFunctionsPattern() != null)
        {
            // Matched case-insensitively. "query" splits into searchField, searchLimit and
            // searchString, and any other value into searchField and customfilelist.
            if (getGenerateCompareFunctionsPattern().equalsIgnoreCase("query"))
            {
                compareSearchValuesList = "searchField"+ "&" + "searchLimit"+ "&" + "searchString";
            }
            else
            {
                compareSearchValuesList = "searchField"+ "&" + "customfilelist";
            }
            searchParamList = compareSearchValuesList.split("&");
        }
    }



     /* (non-Javadoc)
     * @see com.cisco.ccm.common.taglibs.CMUIFindListTag#generatePopupJavascript(boolean,
     * java.lang.String[])
     */
    @Override
    protected StringBuffer generatePopupJavascript(
        boolean lookup,
        String[] _searchParamList)
    throws Exception
    {
        // The header comment is always written, even when neither script section follows.
        StringBuffer pop = new StringBuffer( );

        pop.append("\n");
        pop.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (Global Variable isDirty) ******* -->\n");

        // Lookup mode builds the action URL from generateURLMap plus recCnt and colCnt. It emits
        // onPopupFind, which points the first form at that URL and submits it, and onClose, which
        // closes the window.
        if( lookup )
        {
            Map params = new HashMap();
            generateURLMap(params);
            params.put("recCnt", getResultSize());
            // The column count is turned into a String by concatenation, while the result size
            // goes in as returned.
            params.put("colCnt", getColCount() + "" );

            pop.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (FindListSearch) ******* -->\n");
            pop.append("<script language=\"JavaScript\" type=text/javascript>\n");
            pop.append("<!-- Begin \n"


                + "function onPopupFind()\n"
                + "{\n"
                + "  var myaction = '" + createActionURL(params)+"';\n"
                + "  document.forms[0].action = myaction;\n"
                + "  document.forms[0].submit();\n"
                + "}\n"
                +"\n"
                + "function onClose()\n"
                + "{\n"
                + "   window.close();\n"
                + "}\n"
                 +"\n"
                + "//End -->\n"
                + "</script>\n");
            pop.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (FindListSearch) ******* -->\n");
        }

        /**********************************
         * Javascript that lets filters detect changes between the
         * prefilled criteria and new filter criteria
         **********************************/

        /*
         * Write JavaScript to initialize the oldXXX fields whenever the page loads
         */
        if( getGenerateCompareFunctionsPattern() != null )
        {
            pop.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (FindListSearch Compare Values) ******* -->\n");
            pop.append("<script language=\"JavaScript\" type=text/javascript>\n");
            pop.append("<!-- Begin \n"

                + "function initSearchFields()\n"
                + "{\n"

                + "  var f = document.forms[0];\n"
                );
            // For each name X, the script copies getValue(f.X) into f.oldX, but only when both
            // f.oldX and f.searchField exist. The loop requires _searchParamList to be non-null
            // whenever a pattern is set.
            for( int i = 0; i < _searchParamList.length; i++ )
            {
                pop.append(
                    "  if (f.old" + _searchParamList[i] +"&& f.searchField){\n"
                    + "     f.old"+ _searchParamList[i] +".value = getValue(f."
                    + _searchParamList[i] +");\n"
                    + "  }\n"

                    );
            }
            // areSearchFieldsDifferent returns true straight away if the extendQuery checkbox is
            // checked.
            pop.append("}\n"
                + "\n"
                + " function areSearchFieldsDifferent()\n"
                + "{\n"
                + "   var result = false;\n"

                + "  var f = document.forms[0];\n"
                + "   if ((f.extendQuery) && (f.extendQuery.checked))     {\n"
                + "     result = true;\n"
                + "     }\n"
                );
            // Otherwise the result becomes true at the first field whose old value differs from
            // its current value. For example, oldsearchString "abc" against a current "abd" gives
            // true. Fields after that are not tested.
            for( int i = 0; i < _searchParamList.length; i++ )
            {
                pop.append(
                     "   if ( (result == false) && (f.old" + _searchParamList[i]
                   + ") && (f.searchField) && (f.old" + _searchParamList[i]
                   + ".value != getValue(f." + _searchParamList[i] + ")))   {\n"
                   + "          result = true;\n"
                   + "     }\n"
                    );
            }
            pop.append("return result;\n"
                + "}\n"
                + "\n"
                + "//End -->\n"
                + "</script>\n");
            pop.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (FindListSearch Compare Values) ******* -->\n");
            }
        // Returns the buffer to the caller without writing it to the page.
        return pop;
    }

}
