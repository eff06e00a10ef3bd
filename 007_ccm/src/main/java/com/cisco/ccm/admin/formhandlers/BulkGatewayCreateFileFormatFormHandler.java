/*
 * Loads, validates and saves gateway bulk file formats, each a row in BATInputData whose data
 * column holds comma-separated, upper-case column names. insert and update build that string from
 * the form's device list and per-line field list, appending a line number to each line field for
 * every line up to maxLines. show parses a stored string back into a de-duplicated field list and
 * a line count, and select chooses between a blank form and show. delete, insert and update each
 * run in a CCMConnector transaction, and delete and update leave rows marked as system file
 * formats unchanged.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkGatewayCreateFileFormatForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkGatewayCreateFileFormatFormHandler extends BaseFormHandler 
{
    /**
     * Default-locale collator; select uses it only to test whether the clone parameter equals "1".
     */
    private final Collator myCollator = Collator.getInstance();
    private final static Log LOG = LogFactory.getLog(BulkRemoteDestinationProfileCreateFileFormHandler.class);

    /**
     * Prefix of the message that delete throws when no row matched the form's pkid.
     */
    protected static final String ERROR_FILEFORMAT_NOT_FOUND = "File Format not found: ";
    /**
     * Upper-case column-name prefixes that show uses to set aside speed dial, service, parameter
     * and line columns; tokens are upper-cased before matching, so stored case does not matter.
     */
    private static final String SPEED_DIAL_NUMBER = "SPEED DIAL NUMBER";
    private static final String SPEED_DIAL_LABEL = "SPEED DIAL LABEL";
    private static final String SPEED_DIAL_LABEL_ASCII = "SPEED DIAL LABEL ASCII";
    private static final String IP_SERVICE_NAME = "SERVICE NAME";
    private static final String IP_SUBSCRIBED_SERVICE_NAME = "SUBSCRIBED SERVICE NAME";
    private static final String IP_SUBSCRIBED_SERVICE_URL = "SUBSCRIBED SERVICE URL";
    private static final String IP_SUBSCRIBED_SERVICE_ASCII = "SUBSCRIBED SERVICE NAME ASCII";
    private static final String PARAMETER_NAME = "PARAMETER NAME";
    private static final String PARAMETER_VALUE = "PARAMETER VALUE";
    private static final String DIRECTORY_NUMBER = "PORT DIRECTORY NUMBER";
    /**
     * insert and update reject a built data string of this many characters or more, throwing an
     * SQLException with a localized limit message.
     */
    private static final int DATA_LIMIT = 32000 ;

    public BulkGatewayCreateFileFormatFormHandler(BulkGatewayCreateFileFormatForm f) 
    {
        super (f);
    }

    /**
     *  param: HttpServletRequest, BaseItemForm, String 
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception 
    {
        // A missing key, or the literal text "null", yields an empty user-modifiable form with
        // zero lines. Otherwise the row is loaded by show and its result is returned, and a clone
        // value of "1" makes even a system format editable on the form.
        boolean retVal = false;

        BulkGatewayCreateFileFormatForm form = (BulkGatewayCreateFileFormatForm) baseForm;

        String pkid = request.getParameter("key");

        // get 'clone' parameter
        String clone =request.getParameter("clone");

        if (pkid == null || "null".equalsIgnoreCase(pkid))
        {
            form.setPkid("");
            form.setFormatname("");
            form.setHidDeviceList("");
            form.setMaxLines("0");
            form.setUsermodifiable(String.valueOf(true));
            retVal = true;
        } 
        else 
        {
            retVal = show(pkid, form);
            
            if (clone != null && (myCollator.compare(clone, "1") == 0))
            {
                form.setUsermodifiable(String.valueOf(true));
            }
        }

        return retVal;
    }

    private boolean show(String pkid, BulkGatewayCreateFileFormatForm form) throws Exception 
    {
        try 
        {
            ItemObj rp = new ItemObj(form.getPrimaryTable());
         
            if (LOG.isDebugEnabled()) 
                LOG.debug("retrieving record for " + pkid + " from db ");

            // When no row matches the pkid, show returns false here and leaves the form fields
            // unchanged.
            if (!rp.retrieve("pkid", pkid)) 
                return false;

            form.setPkid(rp.getStringVal("pkid"));
            form.setFormatname(rp.getStringVal("name"));
            String data = rp.getStringVal("data");
            long batusageVal = rp.getLongVal("tkbatusage");
            
            // Only rows marked as system file formats are shown read-only.
            if (batusageVal != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT)
                form.setUsermodifiable(String.valueOf(true));           
            else
                form.setUsermodifiable(String.valueOf(false));

            // Each comma-separated column name is upper-cased and sorted into one bucket. Speed
            // dial, service and parameter columns are only counted, and every other name is kept
            // in aLineList; names starting with PORT DIRECTORY NUMBER are also counted as lines.
            StringTokenizer st = new StringTokenizer(data,",");
            int i = 0;
            int iMaxLines = 0;
            int iMaxSD = 0;
            int iMaxIP = 0;
            int iMaxParam = 0;
            ArrayList aLineList = new ArrayList();
            while(st.hasMoreTokens())
            {
               String token = st.nextToken().trim();
               token = token.toUpperCase();
               // SPEED DIAL LABEL ASCII begins with SPEED DIAL LABEL, so the first prefix test
               // already catches it.
               if (token.startsWith(SPEED_DIAL_LABEL) || token.startsWith(SPEED_DIAL_LABEL_ASCII) || token.startsWith(SPEED_DIAL_NUMBER))
                   iMaxSD++;
               else
               if (token.startsWith(IP_SERVICE_NAME) || token.startsWith(IP_SUBSCRIBED_SERVICE_NAME) || 
                   token.startsWith(IP_SUBSCRIBED_SERVICE_URL) || token.startsWith(IP_SUBSCRIBED_SERVICE_ASCII))
                   iMaxIP++;
               else
               if (token.startsWith(PARAMETER_NAME) || token.startsWith(PARAMETER_VALUE))
                   iMaxParam++;
               else
               {
                  if (token.startsWith(DIRECTORY_NUMBER))
                      iMaxLines++;
                  aLineList.add(token);
                  i++;
               }
            }
            // Counts become group sizes: three columns per speed dial and four per service.
            // Parameters count two columns each, divided among the services, and are zero when
            // there are no services, which avoids dividing by zero.
            iMaxSD = iMaxSD / 3;
            iMaxIP = iMaxIP / 4;
            if(iMaxIP > 0)
                iMaxParam = iMaxParam / 2 / iMaxIP;
            else
                iMaxParam = 0;

            // Strips the line number from each kept field and collects each base name once. For
            // example, with iMaxLines 11, "PORT DIRECTORY NUMBER 11" is tested against 11 before
            // 1, so it becomes "PORT DIRECTORY NUMBER" and not "PORT DIRECTORY NUMBER 1". Any kept
            // field whose text ends with a number from 1 to iMaxLines is cut the same way, device
            // fields included.
            Hashtable ht = new Hashtable();
            int cnt = 0;
            for(int x = 0; x < aLineList.size(); x++)
            {
                 String field = aLineList.get(x).toString();
                 for(int y = iMaxLines - 1; y >= 0; y--)
                 {
                     if (field.endsWith(Integer.toString(y+1)))
                     {
                         field = field.substring(0,field.lastIndexOf(Integer.toString(y+1)));
                         field = field.trim();
                         break;
                     }
                 }
                 if (!ht.containsValue(field))
                 {
                     ht.put(new Integer(cnt),field);
                     cnt++;
                 }
            }
            String fileformat = "";
            // Each name is put in front of the text with a comma after it, so the string ends with
            // a comma that the substring below removes; the order follows the Hashtable's key
            // enumeration. If no name was kept, fileformat stays empty and that substring throws,
            // which the catch logs and rethrows.
            for(Enumeration e = ht.keys();e.hasMoreElements();)
            {
                String fileKey = ht.get(e.nextElement()).toString();
                fileformat = fileKey + "," + fileformat;
            }

            form.setMaxLines(Integer.toString(iMaxLines));
            form.setHidDeviceList(fileformat.substring(0,fileformat.length()-1));
        }
        catch (Exception e) 
        {
            if (LOG.isDebugEnabled())
                LOG.debug("Error occurred while reading " + form.getPrimaryTable() + 
                          " from database. ", e);
            // The error is logged even when debug is off, then rethrown unchanged to the caller.
            LOG.error(e);
            throw e;
        }
        return true;
    }

    /**
     * Delete from the database using primary key for the item
     *
     * @return integer indicating how many records are updated
     */   
    public int delete() throws Exception
    {
        LOG.debug("delete!");

        int rows = 0;

        CCMConnector con = new CCMConnector();
        PreparedStatement stmt = null;
        PreparedStatement stmtCheck = null;

        try 
        {
            // The row's usage is read inside the same transaction that deletes the row.
            con.beginTransaction();

            //Check the system file format for delete
            String sqlSFCheck = "select tkbatusage from batinputdata where pkid = ?";
            stmtCheck = con.prepareStatement(sqlSFCheck);
            stmtCheck.setString(1, m_form.getPkid());
            // Defaults to an ordinary format, so a pkid with no row goes on to the delete, finds
            // zero rows and fails with ERROR_FILEFORMAT_NOT_FOUND.
            long batUsage = TypeBATUsage.USAGE_FILE_FORMAT;
            ResultSet rs = stmtCheck.executeQuery();

            while(rs.next())
                batUsage = rs.getLong("tkbatusage");

            // System file formats are skipped without error: rows stays 0, nothing is committed,
            // and 0 is returned.
            if(batUsage != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT)
            {
                String sql = "delete from batinputdata where pkid = ?";
                stmt = con.prepareStatement(sql);
                stmt.setString(1, m_form.getPkid());
                rows = stmt.executeUpdate();
       
                // Throwing here lands in the catch below, which rolls back before rethrowing.
                if (rows == 0) 
                {
                    LOG.warn("update returned zero. Item not found.");
                    throw new Exception(ERROR_FILEFORMAT_NOT_FOUND + m_form.getPkid());
                }
                // A negative count is only logged; the commit still follows.
                if (rows < 0) 
                {
                    LOG.warn("update returned negative number, possible error occurred during update.");
                }
                con.commitTransaction();
            }
        } 
        catch (Exception e) 
        {
            LOG.error("Exception: " + e.getMessage(), e);
            con.rollbackTransaction();
            throw e;
        }
        finally 
        {
            if (stmt != null) 
                stmt.close();
            if (stmtCheck != null) 
                stmtCheck.close();

            // The statements and the connection are closed on every path, success or failure.
            con.close();
        }
        return rows;
    }

    /**
     *  param: HttpServletRequest, BaseItemForm 
     * @throws Exception 
     */
    public void insert (HttpServletRequest request, BaseItemForm baseForm) throws Exception 
    {
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        PreparedStatement pstmtCheck = null;
        PreparedStatement pstmtPkid = null;
        // Localized error texts for a blank name, the size limit and a duplicate name come from
        // this bundle, in the request's locale.
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");

        try 
        {
            con.beginTransaction ();
        
            BulkGatewayCreateFileFormatForm form = (BulkGatewayCreateFileFormatForm)m_form;
            String strFormatName = form.getFormatname();

            //Check name to make sure it is not blank, otherwise throw exception
            strFormatName = strFormatName.trim();
            // The trimmed name is what is checked, stored and looked up afterwards.
            if(strFormatName.equalsIgnoreCase(""))
                throw new Exception(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.blankname"));

            String strDeviceList = form.getHidDeviceList();
            strDeviceList = strDeviceList.toUpperCase();
            String strLineList = form.getHidLineList();
            strLineList = strLineList.toUpperCase();
            // A missing or empty max line count means zero lines; non-numeric text makes parseInt
            // throw, which rolls the transaction back.
            String strMaxLines = form.getMaxLines();
            if(strMaxLines == null || strMaxLines.equalsIgnoreCase(""))
                strMaxLines = "0";
            int maxLineCount = Integer.parseInt(strMaxLines.trim());

            // Builds the data string: device fields first, then, for each line number from 1 to
            // maxLineCount, every line field with that number appended. For example, devices "MAC
            // ADDRESS,DESCRIPTION", line fields "DIRECTORY NUMBER,LINE TEXT LABEL" and two lines
            // give "MAC ADDRESS,DESCRIPTION,DIRECTORY NUMBER 1,LINE TEXT LABEL 1,DIRECTORY NUMBER
            // 2,LINE TEXT LABEL 2".
            String strFinalList = strDeviceList;
            StringTokenizer st = new StringTokenizer(strLineList,",");

            String[] lineArr = new String[st.countTokens()];
            int iToken = 0;
            while(st.hasMoreTokens())
            {
                lineArr[iToken] = st.nextToken();
                iToken++;
            }

            for(int i = 0; i < maxLineCount; i++)
            {
                 String strUpdLineList = "";
                 for(int j = 0; j < lineArr.length; j++)
                 {
                     strUpdLineList = strUpdLineList + lineArr[j].trim() + " " + Integer.toString(i+1) + ",";
                 }
                 // Drops the trailing comma of this line's group; with no line fields the group is
                 // empty and this substring throws.
                 strUpdLineList = strUpdLineList.substring(0,strUpdLineList.length()-1);
                 strFinalList = strFinalList + "," + strUpdLineList;
            }
            strFinalList = strFinalList.toUpperCase();
            // The limit is checked on the final upper-cased string, before any database write.
            if(strFinalList.length() >= DATA_LIMIT)
                throw new SQLException(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.limit"));

            //If db has a row of the same name but different pkid
            if (form.getHiddenkey() != null) 
            {
                // The whole save runs only when the form has a hiddenkey; otherwise nothing is
                // checked or written and no commit is made.
                String sqlCheck = "select count(*) from BATInputData where name = ?";
                pstmtCheck = con.prepareStatement(sqlCheck);
                pstmtCheck.setString(1, strFormatName);
                
                ResultSet rs = pstmtCheck.executeQuery();
                String count = "";
                while(rs.next())
                {
                     count = rs.getString(1);
                }
                
                // The count is compared as text, so any value other than "0" means the name is
                // taken.
                if(!count.equalsIgnoreCase("0"))
                {
                    //Get the existing pkid to show
                    String sqlOldPkid = "select pkid from BATInputData where name = ?";
                    PreparedStatement ps = con.prepareStatement(sqlOldPkid);
                    ps.setString(1, strFormatName);

                    ResultSet rsOldPkid = ps.executeQuery();
                    while(rsOldPkid.next())
                    {
                         // Points the form at the existing row and flags uniqueerror before
                         // throwing, so the caller can show the clash; the throw rolls the
                         // transaction back.
                         form.setPkid(rsOldPkid.getString(1));
                         form.setStatusMessage("uniqueerror");
                    }

                    throw new SQLException(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.duplicate"));                   
                }               
                
                String sql = "";
                // The new row's pkid comes from newid() in the database, with usage code 3 and the
                // gateway file format function.
                sql = "INSERT INTO BATInputData(pkid, name, data, tkbatusage, tkbatfunction) VALUES (newid(),?,?,3," 
                                   + TypeBATFunction.FUNCTION_GATEWAY_FILE_FORMAT + ")";
                
                pstmt = con.prepareStatement (sql);
                pstmt.setString(1,strFormatName);
                pstmt.setString(2,strFinalList);

                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();

                //Get the newly generated pkid to show
                String sqlPkid = "select pkid from BATInputData where name = ?";
                // Because the pkid is generated in the database, it is read back by name; if
                // several rows match, the last one read wins.
                pstmtPkid = con.prepareStatement(sqlPkid);
                pstmtPkid.setString(1, strFormatName);

                ResultSet rsPkid = pstmtPkid.executeQuery();
                while(rsPkid.next())
                {
                     form.setPkid(rsPkid.getString(1));
                     form.setStatusMessage("save");
                }

                rs.close();
                rsPkid.close();
                pstmt.close();
                pstmtCheck.close();
                pstmtPkid.close();
                con.commitTransaction ();
            } 
        } 
        catch (Exception e) 
        {
            // Any failure, including the validation ones, rolls back and rethrows the original
            // exception.
            con.rollbackTransaction ();
            throw e;
        } 
        finally 
        {
            if (pstmt != null) 
                pstmt.close ();

            if (con != null) 
                con.close ();
        }
    }

    /**
     *  param: HttpServletRequest, BaseItemForm 
     */
    public void update (HttpServletRequest request, BaseItemForm baseForm) throws Exception 
    {
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        PreparedStatement stmtCheck = null;
        PreparedStatement pstmtPkid = null;

        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");

        try 
        {
            con.beginTransaction ();
        
            BulkGatewayCreateFileFormatForm form = (BulkGatewayCreateFileFormatForm)m_form;
            String strFormatName = form.getFormatname();

            //Check name to make sure it is not blank, otherwise throw exception
            strFormatName = strFormatName.trim();
            if(strFormatName.equalsIgnoreCase(""))
                throw new Exception(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.blankname"));

            // Builds the same data string as insert, except that the device list is not
            // upper-cased until the whole string is.
            String strDeviceList = form.getHidDeviceList();
            String strLineList = form.getHidLineList();
            strLineList = strLineList.toUpperCase();
            String strMaxLines = form.getMaxLines();
            if(strMaxLines == null || strMaxLines.equalsIgnoreCase(""))
                strMaxLines = "0";
            int maxLineCount = Integer.parseInt(strMaxLines.trim());

            String strFinalList = strDeviceList;
            StringTokenizer st = new StringTokenizer(strLineList,",");

            String[] lineArr = new String[st.countTokens()];
            int iToken = 0;
            while(st.hasMoreTokens())
            {
                lineArr[iToken] = st.nextToken();
                iToken++;
            }

            for(int i = 0; i < maxLineCount; i++)
            {
                 String strUpdLineList = "";
                 for(int j = 0; j < lineArr.length; j++)
                 {
                     strUpdLineList = strUpdLineList + lineArr[j].trim() + " " + Integer.toString(i+1) + ",";
                 }
                 strUpdLineList = strUpdLineList.substring(0,strUpdLineList.length()-1);
                 strFinalList = strFinalList + "," + strUpdLineList;
            }
            strFinalList = strFinalList.toUpperCase();
            if(strFinalList.length() >= DATA_LIMIT)
                throw new SQLException(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.limit"));

            if (form.getHiddenkey() != null) 
            {
                //Check the system file format
                String sqlSFCheck = "select name, tkbatusage from batinputdata where pkid = ?";
                stmtCheck = con.prepareStatement(sqlSFCheck);
                stmtCheck.setString(1, m_form.getPkid());
                // The current name and usage of the row being edited are read first. With no row,
                // the defaults make it an ordinary format with an empty name, so the duplicate
                // check runs and the update then matches nothing without error.
                long batUsage = TypeBATUsage.USAGE_FILE_FORMAT;
                String ffName = "";

                ResultSet rs = stmtCheck.executeQuery();

                while(rs.next())
                {
                    batUsage = rs.getLong("tkbatusage");
                    ffName = rs.getString("name");
                }

                // The duplicate check runs only when the name changes, and the comparison ignores
                // case, so a change of case alone skips it.
                if(!ffName.equalsIgnoreCase(strFormatName))
                {
                    //Check to make sure to throw sql exception if name is duplicate
                    String sqlCheck = "select count(*) from BATInputData where name = ?";
                    PreparedStatement pstmtCheck = con.prepareStatement(sqlCheck);
                    pstmtCheck.setString(1, strFormatName);

                    ResultSet rsCheck = pstmtCheck.executeQuery();
                    String count = "";
                    while(rsCheck.next())
                    {
                         count = rsCheck.getString(1);
                    }
                    rsCheck.close();
                    pstmtCheck.close();

                    if(!count.equalsIgnoreCase("0"))
                        throw new SQLException(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.duplicate"));           
                }
            
                //Check the sys file format, do not update
                if(batUsage != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT)
                {
                    // Only non-system rows are rewritten, with name and data, by the form's pkid.
                    // A system format gets status sfferror instead, and the transaction still
                    // commits.
                    String sql = "";
                    sql = "update BATInputData set name = ?, data=? where pkid=?";
                        
                    pstmt = con.prepareStatement (sql);
                    pstmt.setString(1,strFormatName);
                    pstmt.setString(2,strFinalList);
                    String strPkid = m_form.getPkid();
                    pstmt.setString(3,strPkid);

                    LOG.debug(pstmt.toString());
                    pstmt.executeUpdate();
                    form.setStatusMessage("save");
               }
               else
                    form.setStatusMessage("sfferror");

               //Show the pkid after update command
               String sqlPkid = "select pkid from BATInputData where name = ?";
               // Re-reads the pkid by the submitted name. After an sfferror with a changed name,
               // no row matches and the form keeps its pkid.
               pstmtPkid = con.prepareStatement(sqlPkid);
               pstmtPkid.setString(1, strFormatName);

               ResultSet rsPkid = pstmtPkid.executeQuery();
               while(rsPkid.next())
               {
                   form.setPkid(rsPkid.getString(1));
               }
               con.commitTransaction ();
            } 
        } 
        catch (Exception e) 
        {
            // Logs, rolls back and rethrows; the finally block closes the statements and the
            // connection either way.
            LOG.error(e);
            con.rollbackTransaction ();
            throw e;
        } 
        finally 
        {
            if (pstmt != null) 
                pstmt.close ();
            if (stmtCheck != null) 
                stmtCheck.close ();
            if (pstmtPkid != null)
                pstmtPkid.close ();

            if (con != null) 
                con.close ();
        }
    }
}
