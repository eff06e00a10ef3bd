package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKphonedeleteFindListForm;
import com.cisco.ccm.admin.forms.BulkGenericFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;

/**
 * Action Class for Bulk Phone Delete Search Page
 */
public class BulkPhoneDeleteFindListAction extends BulkGenericFindListAction
{
    private static final Log LOG = LogFactory.getLog(BulkJobFindListAction.class);

    protected HttpServletRequest request = null;

    int filterRows = 0; //Number of Search Filter Rows that can be applied on the screen

    /**
     * Perform processing of the request as specified by the Action Mapping
     * @param _mapping The ActionMapping used to select this instance
     * @param form The Form Bean for this request
     * @param _request The HTTP request we are processing
     * @param _response The HTTP response we are creating
     * @return a forward to objects described by the mapping or NULL if a redirecton
     * @exception Exception if an input/output or application exception occurs
     */
    synchronized public ActionForward execute(ActionMapping _mapping,
                                              ActionForm form,
                                              HttpServletRequest _request,
                                              HttpServletResponse _response)
                                              throws Exception
    {
        request = _request;

        BULKphonedeleteFindListForm baseForm = (BULKphonedeleteFindListForm)form;
        BulkJob myjob = baseForm.getMyjob();

        //call the base class execute method
        ActionForward forward = super.execute(_mapping,form,_request,_response);

        ActionMessages info = (ActionMessages) _request.getAttribute("org.apache.struts.action.ACTION_MESSAGE");

        //store the sql and its display wording on the form
        baseForm.setSqlfindlist((String) _request.getAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlFindList"));
        baseForm.setSqlstring((String)_request.getAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlString"));
        myjob.setEnduser(_request.getRemoteUser());
        baseForm.setMyjob(myjob);
        try
        {

            String submitval = _request.getParameter("issubmit");
            if ("true".equals(submitval))
            {
                //Add Bulk Job with the corresponding SQL Items
                FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
                fh.insert(_request, baseForm);

                if (info == null)
                {
                  info = new ActionMessages();
                }
                info.add("pagebanner-information",new ActionMessage("info.bulk.jobscheduled"));
                saveMessages(_request,info);
                AuditLogUtil.logDbChange('D',0,baseForm,request);
            } //end if issubmit ok

          else
            {
              if (info == null)
              {
                info = new ActionMessages();
              }
              info.add("pagebanner-information",new ActionMessage("info.bulk.deletenote"));
              info.add("pagebanner-information",new ActionMessage("warn.bulk.onlyshow3kitems"));
              saveMessages(_request,info);
            }

        }
        catch (Exception e)
        {
            LOG.error(this,e);
            String errorStr="error.add";
            handleException(e,_request,errorStr);
            AuditLogUtil.logDbChange('D',1,baseForm,_request);
        }

        return (forward);
    } //end execute()



    /**
     * Perform the Find operation on the Search Criteria
     * @param _form Form class
     * @param _startAt Initial value of the search record index
     * @param _srchKeyList Search Key list
     * @param _srchLimitList Search Limit key list
     * @param _srchPatternList Search Pattern list
     * @param _maxCnt Max result count
     * @param page Current Page number
     * @param _whereAndClause Where clause to be appended
     * @param _sortColumn sort column
     * @param _sortAscend	sort ascending
     * @param _orderKey Ordering Key
     * @param _request Http Servlet Request
     * @param _rowsVisible Filtering Rows
     */

    protected void find(GenericFindListForm _form,
                        int _startAt,
                        String _srchKeyList[],
                        String _srchLimitList[],
                        String _srchPatternList[],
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

        //Store the no. of filter rows for buildSELECTStatement().
        filterRows=_rowsVisible;

        String myWhereAndClause = setupWhereAndClause(_whereAndClause, TypeClass.CLASS_PHONE, "device.tkclass");

        if (_form.getDispCols() != null)
        {
            String pattern = createFindListSearchOptionsSQL(_srchLimitList,
                                                            _srchPatternList,
                                                            _srchKeyList,
                                                            _form,_rowsVisible);

            String sql = buildSELECTStatement(pattern, _form, _srchKeyList[0], myWhereAndClause, _sortColumn, _sortAscend, _orderKey);

            _form.setTotalLen(getResultSetCount(sql));

            // No SKIP/FIRST: they would count the joined line rows while the total counts devices,
            // so buildResultTable takes the page's devices from the rows itself.

            if (sql != null && sql.length() > 0)
            {
                buildResultTable(_startAt, _maxCnt, sql, _form, _request);
            }
        }
    } //end find()


    /**
     * Build the SELECT statement in order to find the search criteria
     * @param _pattern
     * @param _form Form class
     * @param _srchKey Search Key
     * @param whereAndClause Where Clause
     * @param sortColumn sort column
     * @param sortAscend	sort ascending
     * @param orderKey Ordering Key
     * @return String
     */
    protected String buildSELECTStatement(String _pattern,
                                        GenericFindListForm _form,
                                        String _srchKey,String whereAndClause,
                                        String sortColumn,
                                        boolean sortAscend,
                                        String orderKey)
 {
        // Invoke the base class buildSelectStatement()
        String sql = super.buildSELECTStatement(_pattern,_form,_srchKey,whereAndClause,sortColumn,sortAscend,orderKey);

        BulkGenericFindListForm GForm = (BulkGenericFindListForm)_form;

        //Assign to pointer, store filtering rows info to temp string arrays
        String sf[]=_form.getSearchFieldArray();
        String sl[]=_form.getSearchLimitArray();
        String ss[]=_form.getSearchStringArray();
        String es[]=GForm.getExtendSearchArray();

        String tempes="";
        String dispStr="";

        LOG.debug("Pattern    :: ["+_pattern+"]");
        LOG.debug("Search Key :: "+_srchKey);

        //Search the keyword FROM in the SQL,assign the index to fromPtr
        int fromPtr =sql.indexOf("FROM");
        //Search the keyword WHERE in the SQL ,assign the index to wherePtr
        int wherePtr=sql.indexOf("WHERE");

        sql  = sql.substring(0,fromPtr)+",tkrisclass"+sql.substring(fromPtr,wherePtr)+" INNER JOIN typemodel as tm on device.tkmodel=tm.enum "+
        		" LEFT OUTER JOIN mgcpdevicemember ON mgcpdevicemember.fkdevice = device.pkid "+
               sql.substring(wherePtr);

        sql=sql.replaceFirst("device.mgcpid","fkmgcp AS mgcpid");

       //Re-Search the keyword FROM in the Manipulated SQL ,assign the index to fromPtr
       fromPtr =sql.indexOf("FROM");

       //Re-Search the keyword WHERE in the SQL ,assign the index to wherePtr
       wherePtr=sql.indexOf("WHERE");


       //Since we use a table NumPlan for mapping the
       // DN's to the device ,we need to get the row id of
       // this table.  Also we have to join endusers with endusers table
       String moreColumns=",numplan.pkid, numplan.dNOrPattern, routepartition.pkid, routepartition.name AS routepartitionname, DeviceNumPlanMap.NumPlanIndex,pickupgroup.pkid, pickupgroup.name AS pickupgroupname, enduser.pkid, enduser.userid ";
       String innerJoin=" LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice = device.pkid LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid LEFT OUTER JOIN enduser ON device.fkenduser = enduser.pkid LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition = routepartition.pkid LEFT OUTER JOIN pickupgrouplinemap ON pickupgrouplinemap.fknumplan_line = numplan.pkid  LEFT OUTER JOIN pickupgroup on pickupgroup.pkid = pickupgrouplinemap.fkpickupgroup ";
       //Merge the string to the sql.
       sql=sql.substring(0,fromPtr)+moreColumns+sql.substring(fromPtr,wherePtr)+innerJoin+sql.substring(wherePtr);

       LOG.debug("sql in findlistaction:"+sql);
       for (int i=0;i<filterRows;i++)
       {
           if (i!=0)
           {
               dispStr+=" "+tempes;
           }
           if (sf[i]!=null && ss[i]!=null && sl[i]!=null && ss[i]!=null)
           {
               if (!(ss[i].equals("")))
               {
                    dispStr+=" "+sf[i]+" "+sl[i]+" "+ss[i]+" ";
               }
               else
               {
                    dispStr+=" "+sf[i]+" "+sl[i]+" ANY ";
               }
            }
           tempes=es[i];
      } //end for

      //The Sql Statement for ExportFindList and the Wording for [i.e., Where Device Name is Any]
      request.setAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlFindList",sql);
      request.setAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlString",dispStr);
      return sql;
    }//end buildSELECTStatement()


    /**
     * Build the Result Table from the SQL Statement obtained by buildSELECTStatement() method
     * @param _startAt Initial value of the search record index
     * @param _maxCnt Max result count
     * @param _sql SQL statement
     * @param _form Form class
     * @param _request Http Servlet Request
     */

    protected void buildResultTable(int _startAt,
                                    int _maxCnt,
                                    String _sql,
                                    GenericFindListForm _form,
                                    HttpServletRequest _request)
                                    throws Exception
    {
        CCMConnector con = null;
        try
        {
            con = new CCMConnector();
            ArrayList ls = new ArrayList();

            //To store unique
            LinkedList nameList= new LinkedList();
            risMap = new TreeMap();
            ResultSet rs = con.executeQuery(_sql);
            ResultSetMetaData rsmd = rs.getMetaData();

            //read the rows up to the last device of the page (_startAt is 1 based)
            while (ls.size() < _startAt - 1 + _maxCnt && rs.next())
            {
                 FindListDisplayCols cols = new FindListDisplayCols();

                 //To check if a phone is already entered
                 boolean isDup=false;

                 for (int j = 1; j <= rsmd.getColumnCount(); j++)
                 {
                     ColumnDef col = new ColumnDef();

                     col.setColName(rsmd.getColumnLabel(j));
                     switch (rsmd.getColumnType(j))
                     {
                      case Types.VARCHAR:
                      case Types.CHAR:
                      case Types.LONGVARCHAR:
                           col.setStringVal(rs.getString(j));

                            if(col.getColName().equalsIgnoreCase("name"))
                            {
                                 //To check duplicate names and save in the list.

                                 if(rs.getString(j) != null)
                                 {
                                     if(!(nameList.contains(rs.getString(j))))
                                     {
                                         nameList.add(rs.getString(j));
                                     }
                                     else
                                     {
                                         isDup=true;
                                     }
                                 }
                                 if (_form.getRisstatus() != null)
                                 {
                                     long risClass = 0;
                                     //We want to set the risClass to tkrisclass in order to
                                     // prevent doing another query to the DB to get this for the device

                                     try{
                                          risClass = rs.getInt("tkrisclass");
                                         }catch (Exception e)
                                         {
                                            //If we get here, the column is not found or something is messed up
                                            // Assume default case for class.
                                            LOG.warn(e.toString());
                                            risClass = Long.valueOf(_form.getRisstatus()).longValue();
                                         }
                                         setRisMap(risClass,rs.getString(j));
                                 }
                            }
                        break;
                        case Types.BIT:
                        case Types.BOOLEAN:
                        case Types.OTHER:
                             col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
                        break;
                        case Types.INTEGER:
                        case Types.SMALLINT:
                        case Types.DECIMAL:
                        {
                             if( col.getColName().startsWith("tk") )
                             {
                                /* now convert the tk table enumeration into a human readable string */
                                if( !"tkproduct".equalsIgnoreCase(col.getColName()) && !"tkmodel".equalsIgnoreCase(col.getColName()) )
                                {
                                   /* use the type table and special case handling getInt()>0
                                    * Class names are current definitions in the
                                    * column name of device report view
                                    */
                                   //Get the column name
                                   String colName = col.getColName();

                                   /* Now search for a match with the dispcols from the form */
                                   /* first change to lower case, then search. */
                                   String dispCols = _form.getDispCols().toLowerCase();
                                   int pointer = dispCols.indexOf(colName);
                                   if(pointer > -1)
                                   {
                                      /* now rip the string out and add the prefix back with capital t */
                                      //+2 skips the "tk" prefix of the column name
                                      String stripped = _form.getDispCols().substring(pointer+2,pointer+colName.length());

                                      String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;

                                      col.setStringVal( EnumUtil.getLocalizedString(Class.forName(className),
                                                                                    _request.getLocale(),
                                                                                    rs.getInt(col.getColName())) );
                                   }
                                   else
                                   {
                                      LOG.warn("Unable to map "+colName+" to classname, mapping ignored.");
                                      col.setStringVal(Integer.toString(rs.getInt(col.getColName())));
                                   }
                                }
                                else
                                {
                                   // was we NULL for this int?
                                   rs.getInt(col.getColName());
                                   if (!rs.wasNull())
                                   {
                                      col.setStringVal(Integer.toString(rs.getInt(col.getColName())));
                                   }
                                }
                              }
                              else
                              {
                                 // was we NULL for this int?
                                 rs.getInt(col.getColName());
                                 if (!rs.wasNull())
                                 {
                                    col.setStringVal(Integer.toString(rs.getInt(col.getColName())));
                                 }
                              }
                          break;
                        }
                        default:
                        {
                            LOG.error("Error during the retrieval of column to display");
                            throw new Exception("Unexpected datatype " + col.getColType() + " in display column list " + col.getColName());
                        }
                      } //end switch
                      cols.setCol(col);
                     } //for j

                     if(!isDup)
                     {
                          ls.add(cols);

                          //reset dup flag
                          isDup=false;
                     }
                 } //while entries on the rs

                 //drop the devices of the earlier pages
                 ls.subList(0, Math.min(_startAt - 1, ls.size())).clear();
                 nameList.subList(0, Math.min(_startAt - 1, nameList.size())).clear();

                 LOG.debug("Number of columns :: "+rsmd.getColumnCount());
            //look up ris
            if (_form.getRisstatus() != null)
            {
                  HashMap risHm=null;
                  try{
                     RisWrapper rw = new RisWrapper();
                     risHm = rw.queryDeviceByName(getRisMap());
                  }catch(Exception e)
                  {
                     LOG.error(this,e);
                     LOG.error("RIS Bean could not be used ");
                  }

                  for (int k =0 ;k < nameList.size();k++)
                  {
               //Get the Status and ip in from the ris
                     String risIp= null;
                     String risStatus= null;
                //The k-th unique name is matched to the k-th result row by position.
                     try
                     {
//          From this list we want to compare the name and get the
//          corresponding status & ip .
                        String name = nameList.get(k).toString();
            //Check if null because we could get an exception, as RIS could be down sometimes.
                        DeviceStatus ds = null;
                        if (risHm != null){
                           ds = (DeviceStatus) (risHm.get(name));
            }


                        if (ds != null)
                        {
                            if (ds.getIpAddr() != null)
                                 risIp =  ds.getIpAddr();
                            else{
                                 if (ds.getIpv6Addr() != null)
                                     risIp = ds.getIpv6Addr();
                            }

                            long deviceStatus = ds.getStatus();
                                    if (deviceStatus != TypeRisStatus.STATUS_RIS_UNKNOWN &&
                                              deviceStatus != TypeRisStatus.STATUS_RIS_REGISTERED &&
                                               deviceStatus != TypeRisStatus.STATUS_RIS_REJECTED &&
                                               deviceStatus != TypeRisStatus.STATUS_RIS_UNREGISTERED &&
                                                deviceStatus != TypeRisStatus.STATUS_RIS_PART_REGISTERD)
                            {
                                        deviceStatus = TypeRisStatus.STATUS_RIS_UNKNOWN;
                            }
                            risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class,_request.getLocale(),deviceStatus);
                            LOG.debug("Status[" + k + "] :: " + name + " :: " + risStatus+" :: CmName:"+ds.getCmName());

                            if (deviceStatus == TypeRisStatus.STATUS_RIS_REGISTERED)
                            {
                                StringBuffer registeredStatus = new StringBuffer();
                                registeredStatus.append(MessageResources.getMessageResources(
                                            "resource.ApplicationResources").getMessage(_request.getLocale(), "common.registered.with.short"))
                                             .append(" ").append(ds.getCmName());
                                risStatus = registeredStatus.toString();
                            }
                        } //end ds

                        if (risStatus == null)
                        {
                            MessageResources mr = MessageResources.getMessageResources("resource.ApplicationResources");
                            risStatus = mr.getMessage(_request.getLocale(), "ris.status.unknown");
                        }
//                    If risip is null(or most likely RIS is down),populate it with Unknown
                        boolean isUnknownRisIp = false;
                        if (risIp == null)
                        {
                            MessageResources mr = MessageResources.getMessageResources("resource.ApplicationResources");
                            risIp = mr.getMessage(_request.getLocale(), "ris.status.unknown");
                            isUnknownRisIp = true;
                        }

                        //Add the status to Column
                        FindListDisplayCols cols2 = (FindListDisplayCols) ls.get(k);

                        ColumnDef statusCol = new ColumnDef();
                        statusCol.setColName("risstatus");
                        statusCol.setStringVal(risStatus);
                        cols2.setCol(statusCol);

                        ColumnDef ipCol = new ColumnDef();
                        ipCol.setColName("risip");

                        //If risIp is unknown or httpServerSupported(name) return false, no need to show risnip
                        if( isUnknownRisIp || !httpServerSupported(name) )
                            ipCol.setStringVal(risIp);
                        else
                        {
                            StringBuffer sb = new StringBuffer(80);
                            sb.append("<a target='_blank' href='http://").append(risIp).append("/'>").append(risIp).append("</a>");
                            String risIpString = sb.toString();
                            ipCol.setStringVal(risIpString);
                        }
                        cols2.setCol(ipCol);
                      } //end try
                      catch (IndexOutOfBoundsException oob) //ArrayIndexOutOfBoundsException has a parent of IndexOutOfBoundsException
                      {
                          LOG.error("Could not Map index for RIS [" + k + "]", oob);
                      }
                    } //for k
                 } //ris active

            _form.setResult(ls);
        }
        catch (Exception e)
        {
            LOG.error(this,e);
            throw e;
        }
        finally
        {
            if(con != null) con.close();
        }
  } //end buildResultTable


  /*
   Find the Number of Entries satisfying the Search Criteria,
   counting distinct devices so that the joined line rows
   do not inflate the total used for paging.

   @param _sql Sql statement String
   @return int
  */
    protected int getResultSetCount(String _sql) throws Exception
    {
        int totalLength=0;
        String newSql = "";
        CCMConnector con = null;
        con = new CCMConnector();

        ResultSet rs = null;

        //Get the locations of the "FROM"  and "ORDER BY"
        int fromPtr    =_sql.toUpperCase().indexOf("FROM ");

        int orderbyPtr =_sql.toUpperCase().indexOf("ORDER BY");

        //keep the leading "SELECT" and replace the selected columns by the COUNT of distinct devices
        newSql = _sql.substring(0,7)+" count(  DISTINCT device.pkid ) AS count ";

        if (orderbyPtr > -1)
        {
            newSql+= _sql.substring(fromPtr,orderbyPtr);
        }
        else
        {
            newSql+= _sql.substring(fromPtr);
        }

        LOG.debug(newSql);
        try
        {
          rs = con.executeQuery(newSql);
             if (rs.next())
             {
               //Consider the count value as the number of entries returned.
               totalLength += rs.getInt("count");
             }
        }
        catch (Exception e)
        {
            LOG.error(e.getMessage());
            throw e;
        }
        finally
        {
            if(con != null)
              con.close();
        }

        return totalLength;

    }//end getResultSetCount


}// end class
