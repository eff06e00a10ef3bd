/*
 * Edits mobile voice access settings: one IVR directory number row in numplan and an ordered list
 * of IVR user locales. select fills the form with the stored locales in orderindex order and with
 * the first numplan row whose tkpatternusage is 18. doUpdate queues the numplan insert or update,
 * a delete of all ivruserlocale rows and one insert per chosen locale, then passes the whole list
 * to executeUpdate. delete clears ivruserlocale before calling the base delete.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.MobileVoiceAccessForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

public class MobileVoiceAccessFormHandler extends BaseFormHandler {

    public MobileVoiceAccessFormHandler(MobileVoiceAccessForm form)
    {
        super(form);
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {

        // select returns true in every case, even when no IVR number row exists.
        MobileVoiceAccessForm form = (MobileVoiceAccessForm)baseForm;
        //Assume we'll always have data.
        ArrayList selectedLocales = getSelectedLocaleList();
        form.setSelectedLocalesList(selectedLocales);
    	
        //Get the IVR DN info
        populateDnInfo(form);
    	
        return true;
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert()
     */
    @Override
    public void insert() throws Exception {
        doUpdate();
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update()
     */
    @Override
    public void update() throws Exception {
        doUpdate();
    }

    protected void doUpdate() throws Exception {
        MobileVoiceAccessForm form = (MobileVoiceAccessForm)m_form;
        // One map is reused for the numplan row and each locale row; the SQL string for each row
        // is built from its current contents as soon as it is added to the list.
        HashMap hm = new HashMap();
        LinkedList sqlList = new LinkedList();
        // vf is pointed at the primary table here and at ivruserlocale further down; each build
        // call uses whichever table is set at that moment.
        vf.setTable(form.getPrimaryTable());
        //Do the insert or update for the dn/pkid
        hm.put("dnorpattern", form.getDnorpattern_ivr());
        hm.put("fkroutepartition", form.getFkroutepartition_ivr());

        // A numplan pkid loaded by select means the row is updated. Otherwise a new row is
        // inserted with the mobility IVR pattern usage.
        if(form.getDnorpattern_ivr_pkid() != null && form.getDnorpattern_ivr_pkid().length()>0) {
            hm.put("pkid", form.getDnorpattern_ivr_pkid());
            sqlList.addLast(vf.buildUpdateString(hm));
        } else {
            hm.put("tkpatternusage", String.valueOf(TypePatternUsage.PATTERN_MOBILITY_IVR));
            sqlList.addLast(vf.buildInsertString(hm));
        }
    	
        //First delete all existing from the IVR user locale table
        String delSql ="DELETE FROM ivruserlocale";
        sqlList.addLast(delSql);
        // Clears the numplan columns so none of them leak into the locale inserts.
        hm.clear();

        //Now add the ivrlocale members
        vf.setTable("ivruserlocale");
        String memberList = form.getMemberList();
        if(memberList != null) {
            String[] members = memberList.split(";");
            for(int i=0; i<members.length; i++) {
                hm.put("tkuserlocale", members[i]);
                // orderindex starts at 1 and follows list order. For example, "5;2" gives the rows
                // (5, 1) and (2, 2), which getSelectedLocaleList later reads back as 5 then 2.
                hm.put("orderindex", String.valueOf(i + 1));
                sqlList.addLast(vf.buildInsertString(hm));
            }
        }
        executeUpdate(sqlList);
    }

     /**
      * Get the list of selected locales
      * 
      * @return java.util.ArrayList
      * @exception java.lang.Exception
      */
    private ArrayList getSelectedLocaleList() throws Exception {
        ArrayList selectedList = new ArrayList();

        String sql = "SELECT typeuserlocale.enum, typeuserlocale.name FROM ivruserlocale INNER JOIN typeuserlocale ON ivruserlocale.tkuserlocale = typeuserlocale.enum "
                + "ORDER BY orderindex";

        selectedList = DropDownListDBCollection.getOptList(sql,
                                                           "enum",
                                                           "name");
        return selectedList;
    }

    private void populateDnInfo(MobileVoiceAccessForm form) throws Exception {
        CCMConnector con = null;
        // Only the first row returned is used; when no row has pattern usage 18, the form's IVR
        // fields are left as they were.
        StringBuilder sql = new StringBuilder("SELECT pkid, dnorpattern, fkroutepartition FROM numplan WHERE tkpatternusage=");
        sql.append(18L);
        
        try {
              con = new CCMConnector();
              ResultSet rs = con.executeQuery(sql.toString());
              if (rs.next()) {
                  // The numplan pkid goes both into the form's pkid and into dnorpattern_ivr_pkid,
                  // which doUpdate checks to choose an update over an insert.
                  form.setPkid(rs.getString("pkid"));
                  form.setDnorpattern_ivr_pkid(rs.getString("pkid"));
                  form.setDnorpattern_ivr(rs.getString("dnorpattern"));
                  form.setFkroutepartition_ivr(rs.getString("fkroutepartition"));
              }
          } catch (Exception e) {
    		throw e;
    	} finally {
    		if(con != null)
    			con.close();
    	} 
    }
    
    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete()
     */
    @Override
    public int delete() throws Exception {
        // Clears every IVR locale before the base delete runs. If this delete throws, the
        // exception is rethrown and the base delete is skipped.
        try {
            executeUpdate("DELETE FROM ivruserlocale");
        } catch (Exception e) {
    		throw e;
    	}
        return super.delete();
    }
}
