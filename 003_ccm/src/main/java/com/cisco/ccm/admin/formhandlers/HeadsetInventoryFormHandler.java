/*
 * Shows and deletes single headset inventory records. select first reads a template JSON file from
 * local disk. It then loads the inventory row named by the request's key parameter, outer-joined
 * through enduser and the user profile map to a headset template that matches only for one
 * lowercased vendor value. The row's JSON, a derived age and the template name are copied onto the
 * form. delete removes the row with the form's pkid from the table named by the inherited
 * table_name.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.HeadsetInventoryForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HeadsetInventoryFormHandler extends BaseFormHandler {
    private final static Log LOG = LogFactory.getLog(HeadsetInventoryFormHandler.class);

    /**
     * Absolute path of the template file read on every select. A missing file makes select throw
     * before any database work.
     */
    public static final String JSON_FILE_LOC = "/usr/local/cm/db/json/HeadsetConfig.json";

    /**
     * Constructor. takes in a form bean.
     *
     * @param form form bean to get details from ui
     */
    public HeadsetInventoryFormHandler(HeadsetInventoryForm form) {
        super(form);
    }

    /**
     * @param request    HttpServletRequest object
     * @param baseForm   custom Form object to populate results
     * @param mappingParam Parameter
     * @return true if the entry is found else false.
     * @throws java.lang.Exception
     */
    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        HeadsetInventoryForm form = (HeadsetInventoryForm) baseForm;
        String pkid = request.getParameter("key");
        retVal = false;

        CCMConnector dbcon = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Scanner scanner = new Scanner(new File(JSON_FILE_LOC));
        String jsonString = "";
        try{
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one string. An empty file makes next() throw NoSuchElementException.
            jsonString = scanner.useDelimiter("\\A").next();
        }finally{
            scanner.close();
        }

        try {
            dbcon = new CCMConnector();
            // The second column is derived from data.time minus defaultTimeStamp, scaled and
            // rounded. Because the template joins are outer joins, name and data come back null
            // when nothing matches.
            String sql = "SELECT headsetinv.data,"+
                         "Round(((headsetInv.data.time::bigint - headsetInv.defaultTimeStamp) / 60 ) * 0.000694),"+
                         "headsetTemp.name, headsetTemp.data "+
                         "FROM headsetinventory AS headsetInv "+
                         "LEFT OUTER JOIN enduser AS endusr ON headsetinv.data.value.host.userId::lvarchar=endusr.userid "+
                         "LEFT OUTER JOIN ucuserprofileheadsettemplatemap AS ucProfileMap ON "+
                         "ucProfileMap.fkucuserprofile = endusr.fkucuserprofile "+
                         "LEFT OUTER JOIN headsettemplate AS headsetTemp ON "+
                         "(ucProfileMap.fkheadsettemplate = headsetTemp.pkid and "+
                         "my_lower(headsetInv.data.value.headset.vendor::lvarchar) == 'cisco') "+
                         "WHERE headsetInv.pkid=? "+
                         "ORDER BY headsetinv.data.value.headset.model::lvarchar";
            pstmt = dbcon.prepareStatement(sql);
            // The key is bound rather than concatenated. A missing key parameter matches no row,
            // so select returns false.
            pstmt.setString(1, pkid);
            rs = pstmt.executeQuery();
            if(null != rs) {
                if (rs.next()) {
                    retVal = true;
                    String jsonObj  = rs.getObject(1).toString();
                    // Text before the first '{' is dropped so that only the JSON object is stored.
                    // If the value has no '{', indexOf gives -1 and substring throws.
                    String jsonObjTmp = jsonObj.substring(jsonObj.indexOf("{"), jsonObj.length());
                    form.setData(jsonObjTmp);
                    form.setHeadsetAge(rs.getString(2));
                    // A null template name is stored as an empty string.
                    form.setTemplateName(rs.getString(3) != null ? rs.getString(3) : "");
                    String templatejson = jsonString;
                    templatejson.substring( templatejson.indexOf("{") > -1 ? templatejson.indexOf("{") : 0, templatejson.length());
                    form.setTemplateData(jsonString);
                }
            }
        } catch (Exception e) {
          LOG.error("Could not retrieve information from the table" + e.toString());
          throw e;
        } finally {
           // Each of the connection, result set and statement is closed only if it was created.
           if (dbcon != null)
               dbcon.close();
           if (rs != null)
               rs.close();
           if (pstmt != null)
               pstmt.close();
        }
        return retVal;
    }

    @Override
    public final int delete() throws Exception {
        // table_name is concatenated into the DELETE while the pkid is bound. The result is the
        // number of rows removed, which is 0 when none match.
        LOG.debug("Inside delete\nm_form.getPkid():" + m_form.getPkid() + "\ntable_name:" + table_name);
        int result = 0;
        CCMConnector con = new CCMConnector();
        PreparedStatement deleteStmt = null;
        try {
            deleteStmt = con.prepareStatement("delete from " + table_name + " where pkid = ?");
            deleteStmt.setString(1, m_form.getPkid());
            result = deleteStmt.executeUpdate();
        } finally {
            if (deleteStmt != null) {
                deleteStmt.close();
            }
            con.close();
        }
        return result;
    }
}
