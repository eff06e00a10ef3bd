/*
 * Reads and saves the cross-cluster routing string, which lives in the "value" column of the
 * featureconfig row with keyname "RoutingString" and tkFeatureConfig 6. select runs a custom query
 * through FastAccess and copies the first row's value into the form. update builds a single UPDATE
 * statement and hands it to the inherited executeUpdate.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CrossClusterUriConfigForm;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CrossClusterUriConfigFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(CrossClusterUriConfigFormHandler.class);

    public CrossClusterUriConfigFormHandler(CrossClusterUriConfigForm _form) {
        super(_form);
    }

    /**
     * Selects Cross Cluster URI configuration data from featureconfig table
     * @param request
     * @param _form
     * @return boolean
     * @throws exception
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm _form,
            String mappingParam) throws Exception {
        LOG.debug("Entering CrossClusterUriConfigFormHandler::select()");

        // The %s is filled only with the constant key name "RoutingString", never with request
        // data.
        String selectStatement = "SELECT value from featureconfig where keyname = '%s' AND tkFeatureConfig = 6";

        CrossClusterUriConfigForm form = (CrossClusterUriConfigForm) _form;
        FastAccess rs = new FastAccess();

        rs.selectCustom(String.format(selectStatement, "RoutingString"));
        // When no row matches, the routing string on the form is left unchanged and false is
        // returned.
        if (rs.isEOF()) {
            return false;
        } else {
            // Only the current, first row is read; any further matching rows are ignored.
            GenericItemObj item = rs.getCurrentItem();
            form.setRoutingString(item.getStringVal("value"));
        }
        return true;
    }


    /**
     * Saves URI Routing data to database table featureconfig
     * @param request
     * @param _form
     * @throw Exception
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm _form) throws Exception {
        LOG.debug("Entering CrossClusterUriConfigFormHandler::update()");

        // The first %s receives the escaped new value, the second the key name.
        String updateStatement = "UPDATE featureConfig set " +
                                 "value = '%s' " +
                                 "where keyname = '%s' and tkFeatureConfig = 6";

        CrossClusterUriConfigForm form = (CrossClusterUriConfigForm)_form;
        ArrayList<String> updateList = new ArrayList<String>();

        String routeString = form.getRoutingString();
        // A null routing string is saved as an empty value.
        if (routeString == null) {
            routeString = "";
        }

        // escape quotes so the value stays a single SQL string literal
        updateList.add(String.format(updateStatement, routeString.replace("'", "''"), "RoutingString"));

        // executeUpdate receives a list, which here holds just the one statement.
        executeUpdate(updateList);
    }


}
