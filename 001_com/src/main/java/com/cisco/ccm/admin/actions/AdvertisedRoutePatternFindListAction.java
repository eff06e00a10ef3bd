/*
 * Handles the advertised route pattern find-list request. execute tags the request with a table
 * name, runs the inherited execute, then queues an ILS status banner and publishes the form as a
 * request attribute. The overridden find checks every search key against a fixed allowed list
 * before passing all of its arguments unchanged to the parent find. One form instance is returned
 * by getModel and the getter and is put on the request, so replacing it through the setter changes
 * what all three see.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extends GenericFindListAction3 to implement the rules for finding
 *  an advertisedroutepattern. <BR>
 *
 * @see com.cisco.ccm.admin.forms.GenericFindListForm
 *
 *
 */
public class AdvertisedRoutePatternFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{

    /**
     * @uml.property  name="advertisedRoutePatternFindListForm"
     */
    private GenericFindListForm advertisedRoutePatternFindListForm = new GenericFindListForm();


    /** this class's Log */
    private static final  Log LOG = LogFactory.getLog(AdvertisedRoutePatternFindListAction.class);

	/*
* (non-Javadoc)
* @see com.cisco.ccm.admin.actions.GenericFindListAction3#execute()
*/
	@Override
	public String execute() throws Exception
	{
        // Set before super.execute() so the table attribute is already on the request while the
        // inherited execute runs.
        getServletRequest().setAttribute("table", "hostedroutepattern");
		String res = super.execute();
        // view ILS status info message
        addActionMessages("pagebanner-information", new ActionMessage(IlsUtils.getIlsStatusMessageKey()));
        // The banner is queued after super.execute() returns, so it is added whatever result
        // string the parent produced; saving uses the same pagebanner-information key the message
        // was added under.
        saveActionMessages("pagebanner-information");
		// Published last, so the request carries the form in whatever state the parent's execute
		// left it.
		getServletRequest().setAttribute("advertisedRoutePatternFindListForm", advertisedRoutePatternFindListForm);
        return res;
	}

	/*
* (non-Javadoc)
* @see com.opensymphony.xwork2.ModelDriven#getModel()
*/
	@Override
	public GenericFindListForm getModel() {
		return advertisedRoutePatternFindListForm;
	}

	

	/**
* This method needs to over-ridden to do security check
* before the find validation :) 
* @param _form
* @param _startAt
* @param _srchKeyList
* @param _srchLimitList
* @param _srchPatternList
* @param _maxCnt
* @param page
* @param _whereAndClause
* @param _sortColumn
* @param _sortAscend
* @param _orderKey
* @param _request
* @param _rowsVisible
 */
    @Override
    protected void find(GenericFindListForm _form,
                        int _startAt,
                        String[] _srchKeyList,
                        String[] _srchLimitList,
                        String[] _srchPatternList,
                        int _maxCnt,
                        int page,
                        String _whereAndClause,
                        String _sortColumn,
                        boolean _sortAscend,
                        String _orderKey,
                        HttpServletRequest _request,
                        int _rowsVisible) throws Exception
    {
        String[] srchKeyList = _srchKeyList;
        // Only these two keys may appear in a search; any other key, including one that differs
        // only in letter case, makes find throw before the parent find is called.
        String[] secList  = {   "pattern",
                                "description"
                            };
        // Each requested key is compared by exact string equality. For keys {"pattern","name"},
        // "pattern" matches and breaks out, but "name" leaves flag at 0, so the method throws. An
        // empty key list passes with no check; a null element never matches and also throws.
        for(int i = 0; i < srchKeyList.length; i++)
        {
            int flag = 0;
            for(int j = 0; j < secList.length; j++)
            {
                if(secList[j].equals(srchKeyList[i]))
                {
                    flag++;
                    break ;
                }
            }
            if(flag == 0)
            {
                // The violation is logged and then raised as an unchecked
                // IllegalArgumentException, so no query runs for this request.
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }
        // The original arguments go through untouched, including the unmodified where clause; only
        // the check above separates this from the parent find.
        super.find( _form,
                    _startAt,
                    _srchKeyList,
                    _srchLimitList,
                    _srchPatternList,
                    _maxCnt,
                    page,
                    _whereAndClause,
                    _sortColumn,
                    _sortAscend,
                    _orderKey,
                    _request,
                    _rowsVisible);
    }

     /**
 * @return GenericFindListForm 
 * @uml.property  name="advertisedRoutePatternFindListForm"
 */
public final GenericFindListForm getAdvertisedRoutePatternFindListForm() {
		return advertisedRoutePatternFindListForm;
	}

	/**
	 * @param advertisedRoutePatternFindListForm
	 * @uml.property  name="advertisedRoutePatternFindListForm"
	 */
	public final void setAdvertisedRoutePatternFindListForm(
			GenericFindListForm advertisedRoutePatternFindListForm) {
		this.advertisedRoutePatternFindListForm = advertisedRoutePatternFindListForm;
	}
}
