/*
 * Edits the address override of one remote-cluster service mapping. select loads the mapping by
 * the "key" parameter and splits its stored addresses into either manual or automatic fields,
 * depending on whether the override is on. insert and update both funnel into doUpdate. doUpdate
 * rewrites the row's override flag, addresses, activation flag and secure flag in one transaction,
 * keyed by the form's pkid.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RemoteClusterServiceOverrideForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.TypeTables.TypeInterClusterService;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteClusterServiceOverrideFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(RemoteClusterServiceOverrideFormHandler.class);

    public RemoteClusterServiceOverrideFormHandler(RemoteClusterServiceOverrideForm form) {
        super(form);
    }

    public final boolean select (HttpServletRequest request, com.cisco.ccm.admin.forms.BaseItemForm baseForm, String mappingParam) throws Exception {


        boolean retVal = false;
        RemoteClusterServiceOverrideForm form = (RemoteClusterServiceOverrideForm) baseForm;


        String pkid = request.getParameter("key");


        retVal = form.populate (pkid);
        // tkinterclusterservice must hold a numeric string; Long.parseLong throws for anything
        // else. That number is passed to EnumUtil to get the localized service name.
        form.setServicename ( EnumUtil.getLocalizedString(TypeInterClusterService.class,request.getLocale(),
                Long.parseLong(form.getTkinterclusterservice())) );
        // With the override on, the stored addresses stay in the editable fields and the automatic
        // ones are blanked.
        if (form.getOverrideserviceaddress().equals("true")){
            form.setAutoremoteipaddr1(null);
            form.setAutoremoteipaddr2(null);
            form.setAutoremoteipaddr3(null);
            form.setIsClusterSecure(form.getIsClusterSecure());
        }
        else{
            form.setAutoremoteipaddr1(form.getRemoteipaddr1());
            form.setAutoremoteipaddr2(form.getRemoteipaddr2());
            form.setAutoremoteipaddr3(form.getRemoteipaddr3());
            form.setIsClusterSecure(form.getIsClusterSecure());

            form.setRemoteipaddr1(null);
            form.setRemoteipaddr2(null);
            form.setRemoteipaddr3(null);
        }
        return retVal;
    }

    /**
     * Insert runs the same UPDATE path as update.
     */
    public final void insert(HttpServletRequest request, BaseItemForm form)
    throws Exception {
        doUpdate(true, request);
    }

    public final void update(HttpServletRequest request, BaseItemForm form)
    throws Exception {
        doUpdate(false, request);
    }

    private void doUpdate(boolean isNew, HttpServletRequest request)
    throws Exception {

        String sql ="";
        RemoteClusterServiceOverrideForm form = (RemoteClusterServiceOverrideForm)m_form;
        char set ;
        // Any value other than "true" becomes 'f'. The chosen character is written into the SQL as
        // a literal rather than bound as a parameter.
        String check = form.getIsClusterSecure();
        if(check.equals("true"))
            set = 't';
        else set = 'f';

        boolean override = form.getOverrideserviceaddress().equals("true");
        // Override on: the three addresses are bound as parameters and the row is marked active.
        if(override){
            sql = "update " + form.getPrimaryTable()    + " set " +
            "overrideserviceaddress='t'," +
            " remoteipaddr1=?," +
            " remoteipaddr2=?," +
            " remoteipaddr3=?," +
            " isremoteactivated='t'," +
            " isClusterSecure='" + set +"'" +
            " where pkid=?";

        }
        else {
            // Override off: addresses are cleared to empty strings and both flags become 'f'. Only
            // the pkid is bound.
            sql = "update " + form.getPrimaryTable()    + " set " +
             "overrideserviceaddress='f'," +
            " remoteipaddr1=''," +
            " remoteipaddr2=''," +
            " remoteipaddr3=''," +
            " isremoteactivated='f'," +
            " isClusterSecure='" + set +"'" +
            " where pkid=?";
        }
        LOG.debug("UPDATE sql= " + sql);

        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        try {
            con.beginTransaction();
            pstmt = con.prepareStatement(sql);
            // The pkid's parameter index depends on the branch. With the override on, three
            // addresses come first and idx reaches 4. With it off, nothing is bound before the
            // pkid, so it goes to 1. Null addresses are bound as "".
            int idx = 1;
            if (override) {
                pstmt.setString(idx++, (form.getRemoteipaddr1() == null) ? "" : form.getRemoteipaddr1());
                pstmt.setString(idx++, (form.getRemoteipaddr2() == null) ? "" : form.getRemoteipaddr2());
                pstmt.setString(idx++, (form.getRemoteipaddr3() == null) ? "" : form.getRemoteipaddr3());
            }
            pstmt.setString(idx, form.getPkid());
            pstmt.executeUpdate();
            con.commitTransaction();
        } catch (Exception e) {
            con.rollbackTransaction();
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }
}
