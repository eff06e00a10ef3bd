/*
 * Lists AAR groups through GenericFindListAction3, with the table fixed to aarneighborhood on the
 * request and searches allowed only on the field name. execute() sets the table attribute, lets
 * the base action run and then publishes the list form. find() overrides the base search step and
 * checks every search key before delegating, so a rejected key ends the request with an
 * IllegalArgumentException.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AARGroupFindListAction.java
 *
 */
public class AARGroupFindListAction
    extends GenericFindListAction3
    implements ModelDriven<GenericFindListForm>
{
    /**
     * GenericFindListForm
     */
    private GenericFindListForm aarGroupFindListForm =
        new GenericFindListForm();

    /**
     * Logger
     */
    private final static Log LOG = LogFactory.getLog(AARGroupFindListAction.class);

    /*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ActionSupport#execute()
     */
    @Override
    public String execute()
        throws Exception
    {
        // Set before super.execute() so the value is already on the request for the whole base
        // run.
        getServletRequest().setAttribute("table", "aarneighborhood");
        
        String result = super.execute();

        getServletRequest().setAttribute("aarGroupFindListForm",
                                         aarGroupFindListForm);

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public GenericFindListForm getModel()
    {
        return aarGroupFindListForm;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.ccm.admin.actions.GenericFindListAction3#find(com.cisco.ccm.admin.forms.GenericFindListForm,
     *      int, java.lang.String[], java.lang.String[], java.lang.String[],
     *      int, int, java.lang.String, java.lang.String, boolean,
     *      java.lang.String, javax.servlet.http.HttpServletRequest, int)
     */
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
                        int _rowsVisible)
        throws Exception
    {
        /*
         * Check the parameters for validity
         */

        // Short names for parameters
        String[] names = _srchKeyList;

        // Valid names
        String[] valid_names = { "name" };

        // Loop and verify
        for (int i = 0; i < names.length; i++)
        {
            // Counts matches of names[i] in the allowed list and stays 0 when the key is not
            // allowed. Example: keys {"name", "description"} pass on the first key and throw on
            // the second, since "description" is not in valid_names.
            int flag = 0;

            for (int j = 0; j < valid_names.length; j++)
            {
                // equals is called on the allowed name, so a null key never matches and is
                // rejected like any unknown key.
                if (valid_names[j].equals(names[i]))
                {
                    flag++;
                    // One match is enough, so scanning stops here.
                    break;
                }
            }

            if (flag == 0)
            {
                LOG.error("Security protocol violated");

                // Thrown before super.find, so no search runs with an unlisted key; neither the
                // log line nor the message includes the key itself.
                throw new IllegalArgumentException("Security Exception");
            }
        }

        // Continue with default method
        super.find(_form,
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
     * Get the GenericFindListForm
     * 
     * @return GenericFindListForm
     */
    public final GenericFindListForm getAarGroupFindListForm()
    {
        return aarGroupFindListForm;
    }

    /**
     * Set the GenericFindListForm
     * 
     * @param aarGroupFindListForm
     *        GenericFindListForm
     */
    public final void setAarGroupFindListForm(GenericFindListForm aarGroupFindListForm)
    {
        this.aarGroupFindListForm = aarGroupFindListForm;
    }
}
