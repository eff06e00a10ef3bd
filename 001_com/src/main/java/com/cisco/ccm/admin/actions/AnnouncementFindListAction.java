/*
 * Serves the announcement search list. find checks every requested search column against a fixed
 * list of two announcement columns and then passes all of its arguments unchanged to the inherited
 * find. buildSELECTStatement builds the query text for announcements. It joins each announcement
 * to the audio sources that use it as their initial or repeat announcement, and reports whether
 * any such source exists as isUsed. One form object per action instance is returned both as the
 * ModelDriven model and by the getter.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AnnouncementFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnnouncementFindListAction extends GenericFindListAction3 implements ModelDriven<AnnouncementFindListForm>
{
    private static final long serialVersionUID   = 1146030404453149562L;

    private static final Log  LOG                = LogFactory.getLog(AnnouncementFindListAction.class);

    private AnnouncementFindListForm announcementFindListForm = new AnnouncementFindListForm();

    /**
     * Builds the query text. The sort column is chosen in a fixed order: sortColumn first, then
     * orderKey, then _srchKey, where an argument counts as absent if it is null or is the text
     * "null". For example, sortColumn "name" with sortAscend false ends the query with "order by
     * name desc". With sortColumn "null", orderKey null and _srchKey "customannouncement.name", it
     * ends with "order by customannouncement.name".
     */
    protected String buildSELECTStatement( String _pattern, GenericFindListForm _form, String _srchKey,
            String whereAndClause, String sortColumn, boolean sortAscend, String orderKey )
    {
        // The form's primary table must be exactly "customannouncement". Any other table is
        // rejected before any SQL is built.
        if ( !_form.getPrimaryTable().equals( "customannouncement" ) )
        {
            throw new IllegalArgumentException( "Security Exception" );
        }

        if ( _pattern == null )
        {
            throw new IllegalArgumentException( "null pattern parameter" );
        }

        if ( _form == null )
        {
            throw new IllegalArgumentException( "null form parameter" );
        }

        if ( _srchKey == null )
        {
            throw new IllegalArgumentException( "null srchKey parameter" );
        }

        if ( _form.getDispCols() == null )
        {
            throw new IllegalArgumentException( "GenericFindListForm.dispCols property cannot be null" );
        }

        // The Collator uses the default locale. A compare result of 0 against "null" is how the
        // literal text "null" is treated as no sort key.
        Collator myCollator = Collator.getInstance();

        StringBuffer sql = new StringBuffer();

        LOG.debug("\n***\n_pattern:" + _pattern + "\n***\n");

        // DISTINCT folds the duplicate rows the outer join produces when several audio sources
        // point at the same announcement. All of those rows carry the same isUsed value of 'true'.
        sql.append( "SELECT DISTINCT customannouncement.pkid, customannouncement.name, description, issystem, " );
        // When the left join finds no audio source, mohaudiosource.pkid is NULL and isUsed becomes
        // 'false'.
        sql .append( "CASE WHEN mohaudiosource.pkid IS NULL then 'false' ELSE 'true' END isUsed " );
        sql .append( "FROM customannouncement LEFT OUTER JOIN mohaudiosource " );
        sql .append( "on customannouncement .pkid = mohaudiosource.fkcustomannouncement_initial " );
        sql .append( "OR customannouncement.pkid = mohaudiosource.fkcustomannouncement_repeat " );
        // _pattern is placed as is after WHERE, so it must be a complete condition by itself.
        sql.append( "WHERE " + _pattern );

        // The extra clause is joined with AND only when it is non-null and non-empty.
        if ( whereAndClause != null && whereAndClause.length() > 0 ) {
            sql.append(" AND " + whereAndClause);
        }

        if ( sortColumn != null && myCollator.compare( sortColumn, "null" ) != 0 ) {
            sql.append( " order by " ).append( sortColumn );
            if ( sortAscend == false ) {
                sql.append( " desc" );
            }
        } 
        else if ( orderKey != null && myCollator.compare( orderKey, "null" ) != 0 )
        {
            sql.append( " order by " ).append( orderKey );
        } 
        else
        {
            sql.append( " order by " ).append( _srchKey );
        }

        LOG.debug( sql.toString() );

        return sql.toString();
    }

    /**
     * Each entry of _srchKeyList must equal, case-sensitively, one of the two allowed column
     * names, or the search stops with an IllegalArgumentException. An empty key list passes
     * straight through to the inherited find.
     */
    protected void find( GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible ) throws Exception
    {
        // ensure that the user is searching only in allowed columns
        String[] searchFields = _srchKeyList;
        String[] values = new String[] { "customannouncement.name", "customannouncement.description" }; // the
                                                                                                        // only
                                                                                                        // cols
                                                                                                        // allowed
                                                                                                        // to
                                                                                                        // search
                                                                                                        // in
        for ( int i = 0; i < searchFields.length; i++ )
        {
            // flag ends as 0 or 1, because the inner loop breaks on the first match.
            int flag = 0;
            for ( int j = 0; j < values.length; j++ )
            {
                if ( values[j].equals( searchFields[i] ) )
                { // this col is allowed to search in
                    flag++;
                    break;
                }
            }
            if ( flag == 0 )
            {
                throw new IllegalArgumentException( "Security Exception" );
            }
        }

        super.find( _form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible );
    }

    /**
     * Returns the same object as getAnnouncementFindListForm. After setAnnouncementFindListForm,
     * both return the new form.
     */
    public AnnouncementFindListForm getModel()
    {
        return announcementFindListForm;
    }

    public final AnnouncementFindListForm getAnnouncementFindListForm()
    {
        return announcementFindListForm;
    }

    public final void setAnnouncementFindListForm( AnnouncementFindListForm announcementFindListForm )
    {
        this.announcementFindListForm = announcementFindListForm;
    }
}
