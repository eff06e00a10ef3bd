/*
 * Holds the fields of a route partition edit page as a Struts form bean, and checks them when the
 * save path is posted. validate picks its rule from pkid. An empty pkid means a new record, whose
 * names arrive in nameList. A set pkid means an edit of one partition through name. The time
 * schedule and time zone fields are plain get/set pairs, and reset clears only name, description
 * and pkid, so the other fields keep whatever the last request bound.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public final class PartitionForm extends BaseItemForm
{

    private static final Log LOG = LogFactory.getLog(PartitionForm.class);
    private static final String PRIMARY_TABLE = "RoutePartition";
    private static final int MIN_NAME_SIZE = 1;
    private static final int MAX_NAME_SIZE = 50;
    private static final int MAX_NAME_LIST_SIZE = 1475;
    /**
     * Getter names returned by getIgnoreList. The static block fills it once and wraps it
     * unmodifiable, so every instance shares one list that no caller can add to.
     */
    private static final List IGNORE_LIST;
    private String name;
    private String description;
    private String nameList;
    private String fkTimeSchedule;
    private String tkTimeZone;
    private String useOriginatingDeviceTimeZone;

    static 
    {
        ArrayList aList = new ArrayList();
        aList.add("getNameList");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    public PartitionForm()
    {
    }

    public String getPrimaryTable()
    {
        return "RoutePartition";
    }

    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    public String getProcedure()
    {
        return null;
    }

    public String getDescription()
    {
        return description;
    }

    public String getName()
    {
        return name;
    }

    public void setDescription(String _description)
    {
        description = _description;
    }

    public void setName(String _name)
    {
        name = _name;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        name = null;
        description = null;
        pkid=null;
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        // Stays null unless the path is /partitionSave, so any other path returns null rather than
        // an empty error set.
        ActionErrors errors = null;
        if(mapping != null && request != null)
        {
            if("/partitionSave".equalsIgnoreCase(mapping.getPath()))
            {
                errors = new ActionErrors();
                // No pkid means an add, where nameList must hold 1 to 1475 characters and name is
                // not checked at all. For example, a 1476-character nameList gets an
                // errors.maxlength entry under the nameList key.
                if(pkid == null || pkid.length() == 0)
                {
                    if(nameList == null || nameList.length() < 1)
                    {
                        errors.add("nameList", new ActionError("errors.required", "nameList"));
                    } else
                    if(nameList.length() > 1475)
                    {
                        errors.add("nameList", new ActionError("errors.maxlength", "name", "1475"));
                    }
                } else
                if(name == null || name.length() < 1)
                {
                    // With a pkid set, only name is checked. A null or empty name fails as
                    // required, and a name above 50 characters, such as one of 51, fails as too
                    // long.
                    errors.add("name", new ActionError("errors.required", "name"));
                } else
                if(name.length() > 50)
                {
                    errors.add("name", new ActionError("errors.maxlength", "name", "50"));
                }
            }
            return errors;
        } else
        {
            // A null mapping or request can't be matched by path, so both values are logged and a
            // non-empty error set with a page-banner entry is returned instead of null.
            LOG.error((new StringBuilder()).append("Unexpected null mapping. ActionMapping is ").append(mapping).append(" HttpServletRequest is ").append(request).toString());
            errors = new ActionErrors();
            errors.add("pagebanner-error", new ActionError("error.unexpectedNullMapping"));
            return errors;
        }
    }

    public String getNameList()
    {
        return nameList;
    }

    public void setNameList(String value)
    {
        nameList = value;
    }

    public String getFkTimeSchedule()
    {
        return fkTimeSchedule;
    }

    public void setFkTimeSchedule(String value)
    {
        fkTimeSchedule = value;
    }

    public String getUseOriginatingDeviceTimeZone()
    {
        return useOriginatingDeviceTimeZone;
    }

    public void setUseOriginatingDeviceTimeZone(String value)
    {
        useOriginatingDeviceTimeZone = value;
    }

    public String getTkTimeZone()
    {
        return tkTimeZone;
    }

    public void setTkTimeZone(String value)
    {
        tkTimeZone = value;
    }

}
