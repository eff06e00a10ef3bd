/*
 * Reports how many phones are registered on each node that the processnode table returns.
 * generateReport reads node names through CCMConnector, then for each node sends a reportroutine
 * request naming getServletXML through grtTransporter. getServletXML runs a "query phone" command
 * through getCmdOutput and the instance's cmExecCommand, and returns the raw comma-separated
 * output. The caller splits that output and takes the field at index 9 as the count. It falls back
 * to "0" when the output is a known failure text or has too few fields. The first node also adds
 * the title, comment and table with a header row; later nodes append rows to that same table, and
 * a closing note explains zero counts.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.cpi.common.util.cmExecCommand;

import java.sql.ResultSet;

/*
	Class:	PhoneCountSource
	Description:	Reports the number of registered phones on each Unified CM node.
	
*/	

public class PhoneCountSource extends GRTSourceBase {
	
	//Initialize a class variable
        private String className = getClass().getName();
	/**
	 * Shared by every getCmdOutput call on this instance; the return value and output read after
	 * exec belong to the most recent call.
	 */
	cmExecCommand m_Exec = new cmExecCommand();	
		
	public PhoneCountSource() {
                GRTLogger.writeInfoLog(className, "", 5);
	}
	
        @Override
        public StringBuffer generateReport(Object obj) throws Exception {
		
                GRTLogger.writeDebugLog(className, "generateReport()",1);
            //Create the report root with its header
        	GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());
                // Initializing variables
            int maxCUCMNodes = 30;
            // Zero-based position of the registered phone count among the split fields.
            int IndexPhonesRegistered = 9;
            // Minimum number of split fields for a reply to count as complete; fewer means the
            // reply is treated as an error string.
            int maxStringCount = 7;
            // Limits split to 12 pieces, so any text after the eleventh comma stays in the last
            // piece. Example: thirteen comma-separated values give 12 pieces, with the last two
            // values joined as "l,m".
            int stringSplitCount = 12;
            // Acts as both the fill level of arrayOfNodes and the bound of the per-node loop.
            int nodeCount = 0;
            CCMConnector con = new CCMConnector();
            ResultSet rs = null;


            // Holds up to maxCUCMNodes (30) node names in query order.
            String[]    arrayOfNodes    = new String[maxCUCMNodes];
            boolean     errorFlag       = false;
            
        	String sql = "select name from processnode where tkprocessnoderole =1 and nodeid >1";           

        try
        {
            // Get the total number of CUCM nodes in the cluster
                GRTLogger.writeInfoLog(className, "Executing the SQL query to retrieve the CUCM nodes in the cluster from procesnode DB table",2);
            rs = con.executeQuery(sql);
            while(rs.next())
            {
                arrayOfNodes[nodeCount] = rs.getString("name");
                    GRTLogger.writeInfoLog(className, "node ="+arrayOfNodes[nodeCount],2);
                nodeCount++;
            }
        }
        catch(Exception e)
        {
                GRTLogger.throwError(e, className, "generateReport()", "SQL Error");
        }
        finally
        {
            // con is assigned before the try, so close runs after both success and failure of the
            // query.
            if (con != null)
            {
                con.close();
            }
        }
        // Log the number of CUCM nodes found
            GRTLogger.writeInfoLog(className, "Total number of CUCM nodes in the cluster = "+nodeCount,2);

        //Creating new title, comment and table objects
        Title title = new Title();
        // title and comment1 are added to the report empty, together with the table, on the first
        // node.
        Comment comment1 = new Comment();
        Table table1 = new Table("Phones Information");
        table1.setID("phonesInfo");
        // Holds the current node's reply text, or its error text when the transporter flags Error.
        String phoneDetails = "";      

        //output variable
        StringBuffer phoneQueryOutput[] = new StringBuffer[2];
        String invokeRoutine = "<reportroutine classname=\"com.cisco.ccm.common.reports.PhoneCountSource\" classroutine=\"getServletXML\"></reportroutine>";
            
        try
        {
                for(int cucmNodeCount =0; cucmNodeCount < nodeCount; cucmNodeCount++)
                {
                    // Each node is judged on its own output
                    errorFlag = false;
                    //Run getServletXML on the node and collect the results
                    phoneQueryOutput = grtTransporter(rootNode,invokeRoutine,arrayOfNodes[cucmNodeCount]);
                    // An Error marker on any node throws out of the loop; the outer catch then
                    // returns throwError's result in place of the report, so rows built for
                    // earlier nodes are not returned.
                    if(phoneQueryOutput[0].toString().equals("Error"))
                    {
                        // Error while executing grtTransporter() method
                        phoneDetails = phoneQueryOutput[1].toString();
                            GRTLogger.writeDebugLog(className, "Error while executing the method grtTransporter :"+phoneDetails, 2);
                        throw new Exception("grtTransporter() returned Error while executing the getServletXML of class PhoneCountSource");
                    }
                    phoneDetails = phoneQueryOutput[1].toString();
                    // An exact match on this failure text sets errorFlag, so the node still gets a
                    // row but its count shows as "0".
                    if(phoneQueryOutput[1].toString().equals("openMMF on PhoneTable failed."))
                    {
                        //mmfSpy query failed
                            GRTLogger.writeDebugLog(className, "mmfSpy execution returned failure : " +phoneDetails, 2);
                        // Setting error flag to true
                        errorFlag = true;
                            GRTLogger.writeDebugLog(className, "OpenMMF Failure occured, so setting the error flag to true and displaying phones registered as 0 for that node", 2);
                    }
                    String[] arrayPhoneDetails      = phoneDetails.split(",", stringSplitCount);
                // Check the length of the array generated by split function. If the length is less than maxStringCount then it is an error string
                        GRTLogger.writeDebugLog(className, "Length of the output from mmfSpy is : "+ arrayPhoneDetails.length, 2);
                    // Example: the reply "a,b,c" splits into 3 pieces, which is below 7, so
                    // errorFlag is set and the count stays "0".
                    if(arrayPhoneDetails.length < maxStringCount)
                    {
                        //the string is not complete, an error string
                            GRTLogger.writeDebugLog(className, "The output from mmfSpy has failed to get the phones registered", 2);
                        errorFlag = true;
                    }
                    // Default shown whenever errorFlag is set, so a failed node reads the same as
                    // a node with no phones.
                    String  strPhoneCount = "0";
                     
                    //Check the error flag, if it is false then read the value from array phonedetails
                    if(!errorFlag)
                    {
                        // error flag not set
                        strPhoneCount = arrayPhoneDetails[IndexPhonesRegistered];
                    }
                    // printout the details
                        GRTLogger.writeInfoLog(className, "Total Number of phones registered  = "+ strPhoneCount, 2);
                    // An empty field at index 9 is only logged; the row then shows an empty cell.
                    if(strPhoneCount.length() == 0)
                    {
                            GRTLogger.writeDebugLog(className, "strPhoneCount does not have any value or it is an empty string", 2);
                    }      
                      
                    Row row1 = new Row();
				    Cell cell11 = new Cell();
				    Cell cell12 = new Cell();
				    
				    // The header cells and first data row are built only on the first iteration;
				    // cell11 and cell12 serve as headers there and as data cells on later
				    // iterations.
				    if(cucmNodeCount == 0)
				    {
				    	Row row2 = new Row();
					    Cell cell21 = new Cell();
					    Cell cell22 = new Cell();
	                    cell11.setID("Unified cm name");
	                    cell11.setStyle("header");
	                    cell11.addElement("Unified CM Name");
	                    cell12.setStyle("header");
	                    cell12.setID("Number of registered phones");
	                    cell12.addElement("Number Of Registered Phones");
	                    cell21.addElement(arrayOfNodes[cucmNodeCount]);
	                    cell22.addElement(strPhoneCount);
	                        
		                // The table is attached to rootNode once, here; later iterations append
		                // rows to table1 after that.
		                rootNode.addElement(title).addElement(comment1).addElement(table1.addElement(row1.addElement(cell11).addElement(cell12)).addElement(row2.addElement(cell21).addElement(cell22)));
				    }
                    else
                    {
                          cell11.addElement(arrayOfNodes[cucmNodeCount]);
                          cell12.addElement(strPhoneCount);
                          table1.addElement(row1.addElement(cell11).addElement(cell12));
                    }
                }
                
                //Add a note explaining a count of 0
                Comment note = new Comment();
                // Reached only when no node threw; with zero nodes the loop is skipped and the
                // note is the only element after the header.
                rootNode.addElement(note.addElement("Note: If the Number of Registered Phones column is 0 it indicates either the node doesnot have any phone registered or the CallManager service is not running on that node"));
        }
        catch (Exception e){
                    // Any failure inside the loop, including the thrown Error case, makes
                    // throwError's result the whole return value.
                    return GRTLogger.throwError(e, className, "generateReport()", "Exception at generateReport()");
        }	
                GRTLogger.writeDebugLog(className, "generateReport()",4);
        return new StringBuffer (rootNode.toString());
   }
  
        /**
         * Joins the executable path and "query phone" into one command line and returns the output
         * from getCmdOutput, which is empty when the command fails; a NullPointerException is
         * handed to throwError.
         */
        public StringBuffer getServletXML(Object obj) throws Exception { 
                GRTLogger.writeDebugLog(className, "getServletXML()", 1);
                String sResult = "";
                try 
            {
            // The trailing space separates the path from the query, so splitting on spaces later
            // yields the tokens path, "query" and "phone".
            String strMmfSpyExecutable = "/usr/local/cm/bin/mmfSpy ";
            String strMmfSpyQuery = "query phone";
            String strQueryStatement = strMmfSpyExecutable + strMmfSpyQuery;
                    sResult = getCmdOutput(strQueryStatement);
                    if(sResult.equalsIgnoreCase(null))// null case
            {
                    }
         } catch (NullPointerException npe) {	
                    return GRTLogger.throwError(npe, className, "getServletXML()", "Null pointer Exception");
        }
         
        StringBuffer sb = new StringBuffer (sResult);
                GRTLogger.writeDebugLog(className, "getServletXML()", 4);
        return sb;
        }
        
        /**
         * Splits the command on single spaces, so no argument can contain a space; it returns the
         * output only when the return value is 0, and "" otherwise.
         */
        public String getCmdOutput(String cmd) {
                GRTLogger.writeDebugLog(className, "getCmdOutput()", 1);
            String[] command = cmd.split(" ");
            String sResult = "";
            for(int i=0;i<command.length;i++)
                    {
                    }
            m_Exec.exec(command);
            // A zero return value with empty output is only logged, and the empty string is
            // returned.
            if(m_Exec.getReturnValue() == 0)
            {
                sResult = (m_Exec.getOutput());
                if(sResult.length() == 0)
                    {
                            GRTLogger.writeInfoLog(className, "cmd:error", 2);
                    }
            } else if(!m_Exec.IsDestroyed()) {
                    // A nonzero return from a process that was not destroyed is only logged;
                    // sResult stays "".
                    GRTLogger.writeInfoLog(className, "cmdDestroy", 2);
            }
                GRTLogger.writeDebugLog(className, "getCmdOutput()", 4);
            return sResult;
        }
}
