/*
 * Static helpers that each run a caller-supplied SQL string with one string bound to its first
 * placeholder and read named columns from the result. Each helper gets its own connection from
 * getConnection and closes it in finally, and statements and result sets close through
 * try-with-resources. Errors are logged and not thrown, and the caller gets a fallback instead.
 * The single-value lookups return null, the list queries return an empty or partly filled list,
 * and getParamValue returns 1.
 */
package com.cisco.ccm.admin.utilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBNotificationQueryHandler {
    private static final Log LOG = LogFactory.getLog(DBNotificationQueryHandler.class);
    
    /**
     * Returns a new connection on each call, and every helper here closes the one it gets.
     */
    public static CCMConnector getConnection() {
        return new CCMConnector();
    }
    
    /**
     * Only the first row's name column is used. When no row is found, an error is logged and null
     * is returned.
     */
    public static String getNameByfkAppUser(String sql, String fkAppUser) {
        String name=null;
        LOG.debug("sql:"+sql);
        CCMConnector con = null;
        try{
        con= getConnection();
        try (PreparedStatement pstmt = con.prepareStatement(sql)) {
            pstmt.setString(1, fkAppUser);
             try (ResultSet rs = pstmt.executeQuery()) {
               if(!rs.next())
               {LOG.error("Exception:");
                }
             else{
             name = rs.getString("name");

            }
            }
        }
        }catch(Exception ex)
        {
            LOG.error("Exception in getNameByfkAppUser:"+ex);
        }
        finally
        {
            if(con !=null)con.close();
        }
        return name;
    }
    
    /**
     * Works like getNameByfkAppUser but reads the userid column.
     */
    public static String getUserIdByfkEndUser(String sql, String keyVal) {
        String userid=null;
        LOG.debug("sql:"+sql);
        CCMConnector con = null;
        try{
        con=getConnection();
         try (PreparedStatement pstmt = con.prepareStatement(sql)) {
             pstmt.setString(1, keyVal);
              try (ResultSet rs = pstmt.executeQuery()) {
                if(!rs.next())
                {LOG.error("Exception:");
                 }
              else{
              userid = rs.getString("userid");

             }
             }
         }
        
        }catch(Exception ex)
        {
            LOG.error("Exception in getUserIdByfkEndUser:"+ex);
        }
        finally
        {
            if(con !=null)con.close();  
        }
        return userid;
}
    
    /**
     * userType is the column read from every row, so the caller picks which column fills the list.
     * A SQL NULL is added as null.
     */
    public static List<String> getUserIdByfkdirgroup(String sql, String keyVal, String userType) {
        List<String> users = new ArrayList<String>();
        LOG.debug("sql:"+sql);
        CCMConnector con=null;
        try{
             con= getConnection();
            
            try (PreparedStatement pstmt = con.prepareStatement(sql)) {
                pstmt.setString(1, keyVal);
                try (ResultSet rs = pstmt.executeQuery()) {
                  // If a row fails partway through, the rows already read stay in the returned
                  // list.
                  while (rs.next()) {
                    users.add(rs.getString(userType));
                 }
                LOG.debug("users List:"+users);
                }
            }
          }catch(Exception ex)
            {
                LOG.error("Exception in getUserIdByfkdirgroup:"+ex);
            }
            finally
            {
                if(con !=null)con.close();  
            }
        
        return users;
    }
    
    /**
     * Collects the fkdirgroup column from every matching row, in the order the query returns them.
     */
    public static List<String> getFkDirGroup(String sql, String keyVal) {
        List<String> usersWithRole = new ArrayList<String>();
        LOG.debug("sql:"+sql);
        CCMConnector con=null;
        try{
             con=getConnection();
            
            try (PreparedStatement pstmt = con.prepareStatement(sql)) {
                pstmt.setString(1, keyVal);
                try (ResultSet rs = pstmt.executeQuery()) {
                    while (rs.next()) {
                        usersWithRole.add(rs.getString("fkdirgroup"));
                    }
                LOG.debug("usersWithRole List:"+usersWithRole);
                }
            }
          }catch(Exception ex)
            {
                LOG.error("Exception in getUserIdByfkdirgroup:"+ex);
            }
            finally
            {
                if(con !=null)con.close();  
            }
        
        return usersWithRole;
    }
    /**
     * The result starts at 1, so a missing row or any failure returns 1. Otherwise it returns the
     * first row's paramvalue as an int; for example, a stored 0 returns 0, and a SQL NULL also
     * reads as 0.
     */
    public static int getParamValue(String sql, String keyVal) {
        int checkFeature = 1;
        LOG.debug("sql :" +sql );
        CCMConnector con =null;
        try {
            con = getConnection();
        try (PreparedStatement pstmt = con.prepareStatement(sql)) {
            pstmt.setString(1,keyVal);
        try (ResultSet rs = pstmt.executeQuery()) {
            if(!rs.next())
            {LOG.error("Exception:");

             }
           else{
           checkFeature = rs.getInt("paramvalue");
          }
          }
      }
      }
      catch (Exception ex) {
          LOG.error("Exception in getParamValue:"+ex);
      }
      finally
      {
          if(con !=null)con.close();  
      }
      LOG.debug("Feature enabled : " + checkFeature);
      return checkFeature;
    }
    
}
