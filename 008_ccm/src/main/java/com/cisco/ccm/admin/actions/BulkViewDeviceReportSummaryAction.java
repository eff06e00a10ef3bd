package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.head;
import org.apache.ecs.xhtml.html;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.title;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Writes an HTML summary table of phone device counts per number of lines,
 * split into SIP and SCCP columns for each device model.
 */
public class BulkViewDeviceReportSummaryAction extends BaseEditAction
{
    private static final Log LOG = LogFactory.getLog(BulkLogFileAction.class);
   
    private static final String CONTENT_TYPE = "text/html";

    /**
     * Standard Struts action execution method.  It writes the device
     * report summary directly to the response.
     *
     * @return  ActionForward: Struts Action Forward, to "success"
     * @param   mapping     ActionMapping: Struts Action Mapping
     * @param   form    ActionForm describing the Web Form Bean
     * @param   request     HttpServletRequest: J2EE HTTP Servlet request obje
     * @param   response    HttpServletResponse: J2EE HTTP Servlet response obje
     * @exception   Exception - if an exception occurrs
     */

    public final synchronized ActionForward execute(ActionMapping mapping,
                                                    ActionForm form,
                                                    HttpServletRequest request,
                                                    HttpServletResponse response)
        throws Exception
    {
        final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
		getLocale(request);
		response.setContentType(CONTENT_TYPE);
		
		PrintWriter writer = response.getWriter();
		BufferedReader inBuffer = null;
		CCMConnector con = new CCMConnector();
        Statement stmt = null;
        Statement stmt1 = null;
        Statement stmt2 = null;
        Statement stmt3 = null;
        Statement stmt4 = null;
		ResultSet Rs= null;
		ResultSet Rs1= null;
		ResultSet Rs2= null;
		ResultSet Rs3= null;
		ResultSet Rs4= null;
	
		try {
			html ht = new html();
  		    ht.setPrettyPrint(true);
			head hd = new head();
            title tl = new title(messages.getMessage(request.getLocale(), "result.title"));
            body bd = new body();
            bd.setPrettyPrint(true);			
            // The model result set (Rs) is scrolled back with first()/previous() for every row,
            // which needs a scrollable statement.
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt1 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt2 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt3 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt4 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

		    // Each model found here gives two header columns, SIP then SCCP. The data cells below
		    // are added in the same order, one pair per model.
		    Rs=stmt.executeQuery("Select distinct (TM.name),DE.tkmodel from TypeModel as TM, Device as DE where DE.tkmodel=TM.enum and DE.tkdeviceprofile='0' AND DE.tkclass=1");
    		table objTable=new table(); //contains the whole set of result.
			objTable.setBgColor("FFFFFF");
    		objTable.setBorder("1");
    		tr objName=new tr();
			objName.setBgColor("AAAABB");
    		th objNumLines=new th();
    		objNumLines.setTagText("Number of Lines");
    		objName.addElement(objNumLines);
    		while(Rs.next()){
    			String strName;
    			strName=Rs.getString("name");
    			LOG.debug("The Name :"+strName+" AND tkModel "+ Rs.getString("tkmodel"));
    			th objHeadSIP=new th();    			
    			th objHeadSCCP=new th();
    			String strNameSIP=strName+" SIP";
    			objHeadSIP.setTagText(strNameSIP);
    			objName.addElement(objHeadSIP);
    			String strNameSCCP=strName+" SCCP";
    			objHeadSCCP.setTagText(strNameSCCP);
    			objName.addElement(objHeadSCCP);
    		}
    		objTable.addElement(objName);
			//UPTO here the table headers are generated - Headers of the Columns
			Rs1=stmt1.executeQuery("select pkid,name from device where tkdeviceprofile='0'");    				
    		// The highest number of devicenumplanmap entries on any device. It sets how many table
    		// rows follow.
    		int maxlines=0;
    		while(Rs1.next()){
    			//Consider all SCCP & SIP Devices and spot for the DN associated to them . 
    			String strpkid =Rs1.getString("pkid");
    			int templines=0;
    			try{
    				// One count query per device. A failure is logged at debug level and that
    				// device is skipped.
    				Rs2=stmt2.executeQuery("select count(*) as maxlines from devicenumplanmap where fkdevice='"+strpkid+"' ");    				
					if(Rs2.next()){
						templines=Rs2.getInt("maxlines");
						if(maxlines<templines)
							maxlines=templines;
					}
					}
				catch(Exception e)
				{
				if (LOG.isDebugEnabled()) {
		            LOG.debug("caught exception while writing Log file. " + e);
		        }
				}
			}
			// first() followed by previous() leaves Rs before its first row, so the next
			// while(Rs.next()) walks every model again.
			Rs.first();
    		Rs.previous();
    		LOG.debug("Maximum number of Lines "+maxlines);
    		
    		//NSIP -->number of SIP devices, each device has two colums - one for SIP and the other for SCCP
			//NSCCP -->number of SCCP devices
    			try{

					// Inclusive bound: with maxlines 3 there are rows for 0, 1, 2 and 3 lines.
					for(int i=0;i<=maxlines;i++){
    					tr objL=new tr();
    					td objC=new td();
 		    			objC.setTagText(Integer.toString(i));
    					objL.addElement(objC);
    					String strResult=null,strQuery=null,strQuery1=null; 
    					while(Rs.next()){
    						//Utilising the resultsets of stmt3 & stmt4 results are generated for the second level each column
    						String strmodel=Rs.getString("tkmodel");
    							// Row 0 counts devices that have no devicenumplanmap entry at all.
    							if (i==0)
    							{

    		    			// The SIP cell uses tkdeviceprotocol '1'; the SCCP cell below uses
    		    			// '0'.
    		    			strQuery="select COUNT(DISTINCT D.name) as Count from Device D, Numplan N, DeviceNumPlanMap DNP where D.pkid NOT IN (SELECT DISTINCT dnp.fkdevice FROM devicenumplanmap dnp GROUP BY dnp.fkdevice) "
    					                        + "AND D.tkDeviceProfile = '0' "
    							                + "AND D.tkModel = '"
    							                +strmodel
    							                + "' And D.tkClass = 1"
    							                + " AND D.tkdeviceprotocol='1'";
    							}
    							else
    							{
    		    			// Row i counts devices with exactly i devicenumplanmap entries.
    		    			strQuery="select COUNT(DISTINCT D.name) as Count from Device D,Numplan N,DeviceNumPlanMap DNP where "
    		    				+ "DNP.fkdevice IN (SELECT DISTINCT dnp.fkdevice FROM devicenumplanmap dnp GROUP BY dnp.fkdevice HAVING COUNT(*) = '"
    		    	            + i
    		    				+ "') AND D.pkid=DNP.fkDevice AND DNP.fknumplan = N.pkid  "
    		    	            + "AND D.tkDeviceProfile = '0' "
    		    	            + "AND D.tkmodel = '"
    		    	            + strmodel
    		    	            + "' AND D.tkclass='1'"
    	                        + " AND D.tkdeviceprotocol='1'";
    							}
    						
    							Rs3=stmt3.executeQuery(strQuery);	    					
    							if(Rs3.next()){
    								strResult=Rs3.getString("Count");
    							}
    						
        					td objNSIP = new td();    						
        					objNSIP.setTagText(strResult);
        					objL.addElement(objNSIP);            							
    								//SCCP
    							if  (i==0)
    							{
    		    			strQuery1="select COUNT(DISTINCT D.name) as Count from Device D, Numplan N, DeviceNumPlanMap DNP where D.pkid NOT IN (SELECT DISTINCT dnp.fkdevice FROM devicenumplanmap dnp GROUP BY dnp.fkdevice) "
    					                + "AND D.tkDeviceProfile = '0' "
    							                + "AND D.tkModel = '"
    							                + strmodel
    							                + "' And D.tkClass = 1"
    							                + " AND D.tkdeviceprotocol='0'";
    							}
    							else
    							{
    		    			strQuery1="select COUNT(DISTINCT D.name) as Count from Device D,Numplan N,DeviceNumPlanMap DNP where "
    		    				+ "DNP.fkdevice IN (SELECT DISTINCT dnp.fkdevice FROM devicenumplanmap dnp GROUP BY dnp.fkdevice HAVING COUNT(*) = '"
    		    	            + i
    		    				+ "') AND D.pkid=DNP.fkDevice AND DNP.fknumplan = N.pkid  "
    		    	            + "AND D.tkDeviceProfile = '0' "
    		    	            + "AND D.tkmodel = '"
    		    	            + strmodel
    		    	            + "' AND D.tkclass='1'"
                                + " AND D.tkdeviceprotocol='0'";
    							}
    						Rs4=stmt4.executeQuery(strQuery1);
    						if(Rs4.next()){
    								strResult=Rs4.getString("Count");
    							}
        					td objNSCCP = new td();
        					objNSCCP.setTagText(strResult);
        					objL.addElement(objNSCCP);
    					}
    					//while loop ends here
    					Rs.first();
    					Rs.previous();
        				objTable.addElement(objL);
    				}
    			}
    			catch(Exception e){
    				// Any failure while building rows is logged only at debug level, and the table
    				// built so far is still written.
    				if (LOG.isDebugEnabled()) {
    		            LOG.debug("caught exception while writing Log file. " + e);
    		        }
    			}
    		
    		bd.addElement(objTable);
            ht.addElement(hd).
            addElement(tl).
            addElement(bd);

            writer.print(ht.toString());
        } 
		catch (Exception e) {
			if (LOG.isDebugEnabled()) {
	            LOG.debug("caught exception while writing Log file. " + e);
	        }
            // Display the warning message.
			writer.println("Log file can not be found on the Location specified");
		}
		finally {
			// The buffer is flushed before the writer and connection are closed.
			response.flushBuffer();

			if (inBuffer != null) {
				inBuffer.close();
			}
			if (writer != null) {
				writer.close();
			}
			try {
				if (con != null) {
					con.close();
				}
			} 
			catch (Exception e) {
				if (LOG.isDebugEnabled()) {
		            LOG.debug("caught exception while writing Log file. " + e);
		        }
			} 
		} 

        // We return a ActionForward named "success".  There really is no physical
        // forward in this case.  However, Struts required the returning of a valid
        // Action Forward to keep going.  Even if there's no output.
        ActionForward forward = mapping.findForward("success");

        // The mapping must define "success". Only its path is reused, in a new ActionForward.
        return ( (new ActionForward(forward.getPath()) ));

    }
}
