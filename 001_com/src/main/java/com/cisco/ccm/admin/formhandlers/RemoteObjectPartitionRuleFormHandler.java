/*
 * Reads and writes the four remote object partition rules, each one a row of
 * remoteObjectPartitionRule keyed by its tkGlobalNumber and tkRemoteObject pair. select loads the
 * rows into beans kept in four slots on the form, and update turns those beans back into four
 * UPDATE statements executed as one list. Number rules write the partition and the fixed-length
 * urgency flag; pattern rules write the variable-length flag as well.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.RemoteObjectPartitionRuleBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RemoteObjectPartitionRuleForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteObjectPartitionRuleFormHandler extends BaseFormHandler {

  private static final Log LOG = LogFactory.getLog(RemoteObjectPartitionRuleFormHandler.class);


  public RemoteObjectPartitionRuleFormHandler(RemoteObjectPartitionRuleForm _form) throws IllegalArgumentException {
    super(_form);
  }
   
  public boolean select(HttpServletRequest request, BaseItemForm _form,
      String mappingParam) throws Exception {
      
      RemoteObjectPartitionRuleForm form = (RemoteObjectPartitionRuleForm )_form;

      // retrieve the remote object partition rules.
      
      String query =   "SELECT * FROM remoteObjectPartitionRule";
          
      CCMConnector con = null;
      PreparedStatement pstmt = null;
      
      try {
          con = new CCMConnector();
          pstmt = con.prepareStatement(query);

          ResultSet rs = pstmt.executeQuery();
          while (rs.next()) {
              
             RemoteObjectPartitionRuleBean bean = new RemoteObjectPartitionRuleBean();

              
              bean.setTkGlobalNumber(rs.getInt("tkGlobalNumber"));
              bean.setTkRemoteObject(rs.getInt("tkRemoteObject"));
              bean.setFkRoutePartition(rs.getString("fkRoutePartition"));
              bean.setIsUrgentFixedLen(rs.getBoolean("isUrgentFixedLen"));
              bean.setIsUrgentVariableLen(rs.getBoolean("isUrgentVariableLen"));
              
              // Pairs map to slots: 100/200 enterprise number, 200/200 E.164 number, 100/300
              // enterprise pattern, 200/300 E.164 pattern; other pairs are dropped, and a repeated
              // pair overwrites the earlier bean.
              if(bean.getTkGlobalNumber() == 100 && bean.getTkRemoteObject() == 200){
                  form.setEnterpriseNumberRuleBean(bean);
              }else if(bean.getTkGlobalNumber() == 200 && bean.getTkRemoteObject() == 200){
                  form.setE164NumberRuleBean(bean);
              }else if(bean.getTkGlobalNumber() == 100 && bean.getTkRemoteObject() == 300){
                  form.setEnterprisePatternRuleBean(bean);
              }else if(bean.getTkGlobalNumber() == 200 && bean.getTkRemoteObject() == 300){
                  form.setE164PatternRuleBean(bean);
              }
              
              
          }
          
      } catch (Exception e) {
          // Errors are only logged, so select still returns true with whichever beans were set.
          LOG.error("", e);
      } finally {
          if (con != null) {
              con.close();
          }

      }
      
      // the form gets a generated pkid, as the rules have no single one
      RandomGUID guid = new RandomGUID(false);
      // Each select makes a new GUID, so the pkid changes every time the rules are loaded.
      form.setPkid(guid.toString()); 

      return true;
  }
  
  public void update(HttpServletRequest request, BaseItemForm _form)
      throws Exception {
      RemoteObjectPartitionRuleForm form = (RemoteObjectPartitionRuleForm )_form;
      
      // All four beans must be set, since each generator calls the bean's getters.
      ArrayList <String> updateList = new ArrayList<String>();   
      updateList.add(generateUpdateForNumberPartition(form.getEnterpriseNumberRuleBean()));      
      updateList.add(generateUpdateForNumberPartition(form.getE164NumberRuleBean()));      
      updateList.add(generateUpdateForPatternPartition(form.getEnterprisePatternRuleBean()));      
      updateList.add(generateUpdateForPatternPartition(form.getE164PatternRuleBean()));      

      executeUpdate(updateList);
  }
  
  /**
   * Example: partition abc, fixed flag true, pair 100/200 gives "UPDATE remoteObjectPartitionRule
   * SET fkRoutePartition = 'abc', isUrgentFixedLen = 't' WHERE tkGlobalNumber = 100 AND
   * tkRemoteObject = 200".
   */
  private String generateUpdateForNumberPartition(RemoteObjectPartitionRuleBean bean){
   
      String updateStmt = "UPDATE remoteObjectPartitionRule " + 
                      "SET fkRoutePartition = %s, isUrgentFixedLen = '%s' " + 
                      "WHERE tkGlobalNumber = %d AND tkRemoteObject = %d";

      
      return String.format(updateStmt,   quoteLiteral(bean.getFkRoutePartition()), 
                                         bean.getIsUrgentFixedLen()?"t":"f",
                                         bean.getTkGlobalNumber(), 
                                         bean.getTkRemoteObject());
      
  }  
  
  /**
   * Like the number form, plus isUrgentVariableLen written as 't' or 'f'.
   */
  private String generateUpdateForPatternPartition(RemoteObjectPartitionRuleBean bean){
      
      String updateStmt = "UPDATE remoteObjectPartitionRule " + 
                      "SET fkRoutePartition = %s, isUrgentFixedLen = '%s', isUrgentVariableLen = '%s' " + 
                      "WHERE tkGlobalNumber = %d AND tkRemoteObject = %d";

      return String.format(updateStmt,   quoteLiteral(bean.getFkRoutePartition()), 
      		bean.getIsUrgentFixedLen()?"t":"f",bean.getIsUrgentVariableLen()?"t":"f",
              bean.getTkGlobalNumber(), 
              bean.getTkRemoteObject());
              
  }

  private static String quoteLiteral(String value) {
      // Null or empty gives the bare word NULL, which clears the partition; otherwise the value is
      // quoted with each single quote doubled, e.g. a'b becomes 'a''b'.
      return value == null || value.length() == 0 ? "NULL" : "'" + value.replace("'", "''") + "'";
  }




}
