/*
 * Searches user profiles for the find-list page. execute marks the request's table attribute and
 * runs the inherited search, which calls find and then buildSELECTStatement. find accepts only
 * four search columns and records the first one as the old search key before delegating.
 * buildSELECTStatement writes one query joining each profile to its desk phones, mobile devices,
 * device profiles, universal line template and default-profile entry, and rewrites a device.name
 * condition so it matches any of the three device kinds.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserProfileFindListAction extends GenericFindListAction3 implements
        ModelDriven<GenericFindListForm>
{
    private static final long serialVersionUID = -5085327896725183042L;
    private static final Log LOG = LogFactory.getLog(UserProfileFindListAction.class);

    /**
     * Package-private model returned by getModel; the framework binds request values into it.
     */
    GenericFindListForm userProfileFindListForm = new GenericFindListForm();

    /**
     * @return the userProfileFindListForm
     */
    public GenericFindListForm getUserProfileFindListForm()
    {
        return userProfileFindListForm;
    }

    /**
     * @param userProfileFindListForm
     *            The userProfileFindListForm to set.
     */
    public void setUserProfileFindListForm(GenericFindListForm userProfileFindListForm)
    {
        this.userProfileFindListForm = userProfileFindListForm;
    }

    @Override
    public String execute() throws Exception
    {
        // Set before super.execute so it is already on the request while the inherited search
        // runs.
        getServletRequest().setAttribute("table", "ucuserProfile");
        String result = super.execute();
        getServletRequest().setAttribute("userProfileFindListForm", userProfileFindListForm);

        return result;

    }

    @Override
    public GenericFindListForm getModel()
    {
        return userProfileFindListForm;
    }

    /**
     * Build the SELECT statement to retrieve records for generic find list search
     */
    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
            String whereAndClause, String sortColumn, boolean sortAscend, String orderKey)
    {
        // Each required argument is checked up front, so a null fails here with a named
        // IllegalArgumentException.
        if (_pattern == null)
        {
            throw new IllegalArgumentException("null pattern parameter");
        }

        if (_form == null)
        {
            throw new IllegalArgumentException("null form parameter");
        }

        if (_srchKey == null)
        {
            throw new IllegalArgumentException("null srchKey parameter");
        }

        if (_form.getDispCols() == null)
        {
            throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null");
        }

        // Uses the default locale; below, it only tests whether a sort value is the literal text
        // null, which counts as no value.
        Collator myCollator = Collator.getInstance();

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT uup.pkid, uup.name, uup.description, defaultUup.name AS defaultUp, uup.allowusertoselfprovisionuptodevlimit, uup.userdevicelimitwhenselfprovisioning, ");
        sql.append("deviceDeskPhones.name AS deskPhonesName, deviceDeskPhones.pkid AS deskPhonesPkid, deviceMobileDevices.name AS mobileDevicesName, deviceMobileDevices.pkid AS mobileDevicesPkid, ");
        sql.append("deviceProfiles.name AS profilesName, deviceProfiles.pkid AS profilesPkid, np.dnorpattern AS universalLineTemplateName, np.pkid AS universalLineTemplatePkid ");
        sql.append("FROM UcUserProfile uup ");
        // Device maps are joined three times, with tkphonecategory 0, 1 and 2 giving desk phones,
        // mobile devices and device profiles; the outer joins keep profiles that have none, and a
        // profile with several entries yields one row per combination.
        sql.append("LEFT OUTER JOIN UcUserProfileDeviceMap uupdmDeskPhones ON (uup.pkid=uupdmDeskPhones.fkucuserprofile AND uupdmDeskPhones.tkphonecategory=0) ");
        sql.append("LEFT OUTER JOIN device deviceDeskPhones ON uupdmDeskPhones.fkdevice=deviceDeskPhones.pkid ");
        sql.append("LEFT OUTER JOIN UcUserProfileDeviceMap uupdmMobileDevices ON (uup.pkid=uupdmMobileDevices.fkucuserprofile AND uupdmMobileDevices.tkphonecategory=1) ");
        sql.append("LEFT OUTER JOIN device deviceMobileDevices ON uupdmMobileDevices.fkdevice=deviceMobileDevices.pkid ");
        sql.append("LEFT OUTER JOIN UcUserProfileDeviceMap uupdmProfiles ON (uup.pkid=uupdmProfiles.fkucuserprofile AND uupdmProfiles.tkphonecategory=2) ");
        sql.append("LEFT OUTER JOIN device deviceProfiles ON uupdmProfiles.fkdevice=deviceProfiles.pkid ");
        sql.append("LEFT OUTER JOIN UcUserProfileNumPlanMap uupnmp ON uup.pkid=uupnmp.fkucuserprofile ");
        sql.append("LEFT OUTER JOIN numplan np ON uupnmp.fknumplan=np.pkid ");
        // defaultUup resolves to this same profile only when it is listed in defaultUcUserProfile,
        // so defaultUp is the profile's own name for the default profile and null otherwise.
        sql.append("LEFT OUTER JOIN defaultUcUserProfile dup ON (dup.fkucuserprofile=uup.pkid AND uup.pkid=dup.fkucuserprofile) ");
        sql.append("LEFT OUTER JOIN UcUserProfile defaultUup ON defaultUup.pkid=dup.fkucuserprofile ");
        sql.append("WHERE ");

        // The query names no table as device, so a condition on device.name is rewritten against
        // the three device aliases.
        if (_pattern.contains("device.name"))
        {
            if (_pattern.contains("AND"))
            {
                // The pattern is taken to be wrapped in one pair of parentheses, which are dropped
                // before splitting on " AND "; for example (uup.name like 'a%' AND device.name
                // like 'S%') becomes (uup.name like 'a%' AND (deviceDeskPhones.name like 'S%' OR
                // deviceMobileDevices.name like 'S%' OR deviceProfiles.name like 'S%') ).
                _pattern = _pattern.substring(1, _pattern.length() - 1);
                String[] sAry = _pattern.split(" AND ");

                sql.append("(");
                for (int i = 0; i < sAry.length; i++)
                {
                    if (sAry[i].contains("device.name"))
                    {
                        String tmp = sAry[i];
                        sql.append("(").append((tmp.replace("device.name", "deviceDeskPhones.name") + " OR ")).append(
                                (tmp.replace("device.name", "deviceMobileDevices.name") + " OR ")).append(
                                (tmp.replace("device.name", "deviceProfiles.name"))).append(")");
                    }
                    else
                    {
                        sql.append(sAry[i]);
                    }

                    if (i != sAry.length - 1)
                    {
                        sql.append(" AND ");
                    }
                    else
                    {
                        sql.append(" ");
                    }
                }
                sql.append(")");
            }
            else
            {
                String origPatt = _pattern;
                // A lone condition becomes three copies joined by OR, one per device alias, with
                // no enclosing parentheses.
                sql.append(origPatt.replace("device.name", "deviceDeskPhones.name") + " OR ");
                sql.append(origPatt.replace("device.name", "deviceMobileDevices.name") + " OR ");
                sql.append(origPatt.replace("device.name", "deviceProfiles.name"));
            }

        }
        else
        {
            sql.append(_pattern);
        }

        if ((whereAndClause != null) && (whereAndClause.length() > 0))
        {
            sql.append(" AND " + whereAndClause);
        }

        // Ordering priority: the explicit sort column, descending when sortAscend is false; then
        // orderKey; then the three device names for a device search; else the search key itself.
        if ((sortColumn != null) && (myCollator.compare(sortColumn, "null") != 0))
        {
            sql.append(" order by ").append(sortColumn);
            if (!sortAscend)
            {
                sql.append(" desc");
            }
        }
        else if ((orderKey != null) && (myCollator.compare(orderKey, "null") != 0))
        {
            sql.append(" order by ").append(orderKey);
        }
        else if (_srchKey.equalsIgnoreCase("device.name"))
        {
            sql.append(" order by deviceDeskPhones.name, deviceMobileDevices.name, deviceProfiles.name");
        }
        else
        {
            sql.append(" order by ").append(_srchKey);
        }

        LOG.debug(sql.toString());
        return sql.toString();
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception
    {

        // only the known search columns are accepted
        String[] searchFields = _srchKeyList;
        // A search key is used as a column expression in the SQL, for example in the order by, so
        // each one must equal one of these four names.
        String[] values = new String[]  {"uup.name", "uup.description", "device.name", "np.dnorpattern"};
        for (int i = 0; searchFields != null && i < searchFields.length; i++)
        {
          int flag = 0;
          for (int j = 0; j < values.length; j++)
          {
            if (values[j].equals(searchFields[i]))
            {
              flag++;
              break;
            }
          }
          // A key outside the list throws IllegalArgumentException before any query runs; a null
          // key list passes the check.
          if (flag == 0)
          {
            LOG.error("Security protocol violated");
            throw new IllegalArgumentException("Security Exception");
          }
        }
        if (_srchKeyList != null)
        {
            // Only the first key is remembered; with no key list the default is uup.name.
            _form.setOldSearchKey(_srchKeyList[0]);
        }
        else
        {
            _form.setOldSearchKey("uup.name");
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }
}
