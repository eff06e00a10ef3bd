/*
 * Serves the dial plan page in two modes chosen by request parameters. With key, it looks up that
 * plan in availdialplan, keeps its code and description in fields and the session, and fills the
 * form with them and the installed version. Without key, it may check a requested install against
 * the publisher and the version already installed, then runs the IDP program with the plan code,
 * version number and user action, and shows the status file the program writes. Both modes end by
 * reading this node's installed version from componentversion through FindVersions, which uses the
 * countryCode and processNodeId left in instance fields.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DialPlanForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.util.ProcessNodeId;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Request data passes between execute and its helpers through instance fields, and countryCode
 * keeps its value between requests; execute is synchronized on the action instance, so two
 * requests on it do not interleave on these fields.
 */
public class DialPlanAction extends BaseAction{
	private static final Log LOG = LogFactory.getLog(DialPlanAction.class);
	static final CMUIMessageResources messages =
        CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");  
	private String countryDes="";
	private String countryCode="";
	private String choice="";
	private String availPkid="";
	private String installedVersion="";
	String mycountryCode="";
	String myinstalledVersion="";
	String myavailableVersion="";
	String code="";
	String useraction="";
	String version=null;
	String ver="";
	String msg="";
	String processNodeId="";
	ArrayList availableList=null;
	HttpSession session=null;
	DialPlanForm idpForm;
	
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		idpForm=(DialPlanForm)form;
		HttpSession mysession=request.getSession();
		Locale locale = getLocale(request); 
		choice= (String)request.getParameter("key");
		availPkid=(String)request.getParameter("availPkid");
		code=(String)request.getParameter("countryCode");
        useraction=(String)request.getParameter("userAction");
		version=(String)request.getParameter("Version");
		LOG.debug("choice : "+choice);
		LOG.debug("availPkid : "+availPkid);
		LOG.debug("code : "+code);
		LOG.debug("useraction : "+useraction);
		
		
		// The key branch only reads the database; the other branch may run the IDP program.
		if(choice!=null){
			
			CCMConnector con = new CCMConnector();
			Statement connection = null;
			ResultSet rs = null;
		    try 
		    {
		    	connection = con.createStatement(); 
		    	String sql="select * from availdialplan where dialplan='"+escapeSql(choice)+"'";
		    	LOG.debug("SQL-0 :"+sql);
		    	rs = connection.executeQuery(sql); 
		    	// Only the first matching row is used; with no row, countryCode and countryDes
		    	// keep whatever an earlier request left in them.
		    	if (rs.next()) 
		        {
		    		countryCode=rs.getString("dialplan");
		    		countryDes=rs.getString("description");
		    		mysession.setAttribute("mycountryCode",countryCode);
		    		LOG.debug("countryCode : "+countryCode);
		    		LOG.debug("description : "+countryDes);
		    	  	
		    	}
					
		    }
			catch (SQLException sqle) 
			{
				LOG.debug("Error: SQLException while reading database: "+sqle.getMessage());
						
			}
		    finally
		    {
		    	// Closed in reverse order of opening: result set, statement, then the connector.
		    	if (rs != null) rs.close();
				if (connection != null) connection.close();
				if (con != null) con.close();  			
		    }
		    
		    // False only when the componentversion query raised an exception; the form is then
		    // left unchanged.
		    if(FindVersions(mysession))
			{
		    	idpForm.setName(countryCode);
		    	idpForm.setDescription(countryDes);
		    	idpForm.setInstalledversion(installedVersion);
			}
			
			else
			{
				LOG.debug("Error");			
			}
				
		}
		else
		{
			
			// Both tests compare with the literal text "null", not a null reference, so an absent
			// parameter does not take this failure exit.
			if( "null".equals(code) || "null".equals(useraction))
			{
				LOG.debug("No Potential Matches");
				return mapping.findForward("failure");
			}
			else
			{	
				LOG.debug("version : "+version);
				
				boolean abort = false;
				
				// The publisher and same-version checks run only for an install action that names
				// an availPkid.
				if( !("null".equals(availPkid)) && ( "install".equals(useraction) ))
				{
					
					CCMConnector con = new CCMConnector();
					Statement connection = null;
					ResultSet rs = null;
				    try 
				    {
				    	connection = con.createStatement(); 
				    	String sql="select * from availdialplan where pkid='"+escapeSql(availPkid)+"'";
				    	LOG.debug("SQL-10 :"+sql);
				    	rs = connection.executeQuery(sql); 
				    	if (rs.next()) 
				        {
				    		// The Version parameter is replaced by the version recorded for
				    		// availPkid; with no row it stays as the request sent it.
				    		version=rs.getString("availableversion");
				    		LOG.debug("Available Version : "+version);	    	
				    	}
				    	// A subscriber may only install a dial plan version the publisher already has
				    	if (!isServerPub()){
				    		// The code parameter of this request names the dial plan being
				    		// installed.
				    		sql="select * from dialplan where name='"+escapeSql(code)+"' and version like '"+escapeSql(version)+"'";
					    	LOG.debug("SQL :"+sql);
					    	// Running a second query on the same Statement closes the first
					    	// ResultSet, as JDBC specifies, so rs now refers only to the new
					    	// result.
					    	rs = connection.executeQuery(sql); 
					    	if (!rs.next()) 
					        {
					    		LOG.debug("Please Install this DialPlan version on Pub Node First: "+version);
					    		idpForm.setMessage(messages.getMessage(locale,"dialPlan.publisher.notinstalled"));
					    		abort=true;
					    	}
				    	}
				    }
					catch (SQLException sqle) 
					{
						LOG.debug("Error: SQLException while reading database: "+sqle.getMessage());
								
					}
				    finally
				    {
				    	if (rs != null) rs.close();
						if (connection != null) connection.close();
						if (con != null) con.close();  			
				    }
				    String checkVer=idpForm.getInstalledversion();
			    	// Installing the version the form already shows as installed is refused;
			    	// FindVersions copies installedVersion into that form field.
			    	if(  (checkVer.equals(version))  )
			    	{
		
			    		idpForm.setMessage(messages.getMessage(locale,"dialPlan.sameversion.installing"));
						abort=true;
			    	}
				}
				
				// The version number is the text between the parentheses
				if(!("null".equals(version)))
				{
					// Needs a '(' before a ')' in version; for example "Plan(12)" gives indexes 4
					// and 7, so ver is "12".
					int BegIn = version.indexOf('(') ;
				    int EndIn = version.indexOf(')') ;
	 				ver = version.substring(BegIn +1, EndIn) ;
				}
				else
				{
					// ver is "0" only when version is the literal text "null".
					ver="0";
				}
				
				if(!abort)
				{
					File myExe = new File("/usr/local/cm/idp/IDP");
					// Creating a File does not touch the disk, and dpDir.exists() runs only after
					// the segment checks pass because && stops at the first false test.
					File dpDir = new File( "/usr/local/cm/idp/" + code + "/" + ver);
					// The segment checks keep code and ver to one directory name each, so dpDir
					// and the status file path stay under their fixed parents, and keep every part
					// to one argument when the command is split.
					if( isPathSegment(code) && isPathSegment(ver) && isSingleArgument(useraction) && myExe.exists() && dpDir.exists() )
					{
						
						// ExecInput splits this string on whitespace, which is why the parts
						// are checked to hold none.
						String command="/usr/local/cm/idp/IDP /usr/local/cm/idp/"+code+" "+ver+" "+useraction;
						String filePath= "/var/log/active/cm/trace/idp/"+code+"/"+code+"_DialPlanStatus.txt";
						LOG.debug("command : "+command);
						LOG.debug("filePath : "+filePath);
						if(ExecInput(command))
						{
							LOG.debug("ExecInput returns true");
					    	File myFile = new File("/var/log/active/cm/trace/idp/"+code+"/"+code+"_DialPlanStatus.txt") ;
					    	if( myFile.exists() )
					    	{
					    		LOG.debug("myFile exists");
					    		// FileStream joins the lines with no separator and returns "" when
					    		// reading fails, so the "null" test matches only a file whose
					    		// content is that text.
					    		msg=FileStream(filePath);
					    		if("null".equals(msg)){
					    			LOG.debug("The message is null");
					    			msg="Error : Can not write into the DialPlanStatus file";
					    		}
					    		idpForm.setMessage(msg);
					    	}
					    	else
					    	{
					    		LOG.debug("Dial Plan Status file not found");
					    	}
						}
					 	
						else
					    {
							LOG.debug("Command Execution unsuccessful");
						}
					}
					else
				    {
				        LOG.debug("The Exe is not there at /usr/local/cm/idp");
				        idpForm.setMessage(messages.getMessage(locale,"dialPlan.copfile.notinstalled"));
			   	     }
				}
				
				// This branch never sets countryCode, so the lookup uses the plan from the last
				// key request this instance served, not the code parameter.
				if(FindVersions(mysession))
				{
					idpForm.setInstalledversion(installedVersion);
				}
		
				else
				{
					LOG.debug("Error");			
				}
			}
		}
		return mapping.findForward("success");
	}
	/**
	 * Refreshes processNodeId first because the query filters on it; an SQLException from that
	 * lookup propagates, since it runs before the try. A matching IDP row sets installedVersion
	 * and the session attribute, no row sets "Not Installed", and any exception in the query is
	 * logged and gives false.
	 */
	private boolean FindVersions(HttpSession mysession) throws SQLException
	{
		boolean returnVal=true;
		CCMConnector con = new CCMConnector();
		Statement connection2 = null;
		ResultSet rs2= null;
		
		getLocalHostName();
		
		try 
	    {
    		connection2 = con.createStatement(); 
    		String sql2="select * from componentversion where softwarecomponent='IDP' and installationcomponent='"+escapeSql(countryCode)+"' and fkprocessnode='"+processNodeId+"'";
    		LOG.debug("SQL-2 :"+sql2);
    		rs2 = connection2.executeQuery(sql2); 
    		if (rs2.next()) 
    	    {
    			
    			installedVersion=rs2.getString("version");
    			mysession.setAttribute("myinstalledVersion",installedVersion);
    			
    			LOG.debug("installedVersion :"+installedVersion);
    	    }
    		else
    		{
    			installedVersion="Not Installed";	
    		}
    		
	    }
		catch (Exception e) 
		{
			LOG.debug("Error: SQLException while reading database: "+e.getMessage());
			returnVal=false;
		}
		finally
		{
			if (rs2 != null) rs2.close();
			if (connection2 != null) connection2.close();
			if (con != null) con.close();  	
		}
		return returnVal;
	}
	/**
	 * Runs cmd with no shell: the first whitespace-separated word is the program and the rest are
	 * its arguments, so quotes are passed through literally. Each output line goes to the debug
	 * log; false means starting the process or reading its output raised IOException.
	 */
	private boolean ExecInput(String cmd) 
	{
	    boolean returnVal=true;
	    String ls_str="";
	    try
	    {
	    	// The output, with errors merged in, is read to the end so the process cannot block on
	    	// a full pipe; the exit code is not checked, so true means only that it started and its
	    	// output was read.
	    	Process ls_proc=new ProcessBuilder(cmd.split("\\s+")).redirectErrorStream(true).start();
	    	BufferedReader ls_in= new BufferedReader(new InputStreamReader(ls_proc.getInputStream()));
	    	try
	    	{
	    	while((ls_str= ls_in.readLine())!=null)
    	    {
	    		LOG.debug(ls_str);
    	    }
	    	}
	    	catch(IOException e)
	    	{
	    	    LOG.debug("IOException while running the exe: "+e.getMessage());
	    	    returnVal=false;
    	  	}
	    	finally
	    	{
	    		if (ls_in != null)
	    		{
	    	    	ls_in.close();
	    	    }
	    	}
	    }
	    catch (IOException e1)
	    {
	    	LOG.debug("IOException while running the exe: "+e1.getMessage());
	    	returnVal=false;
	    }
    return returnVal;
	    
	}
	
	/**
	 * Concatenates the file's lines with no line breaks, so lines "a" and "b" give "ab"; a read
	 * error yields "" and is only logged.
	 */
	private String FileStream(String filePath) throws IOException
	{
		String tmpstr="";
		FileReader fin=null;
		BufferedReader brd=null;
		try
		{
		    File objFile = new File(filePath);
			fin=new FileReader(objFile);
			brd=new BufferedReader(fin);
			String str="";
			while((str=brd.readLine())!=null)
		    {
				tmpstr+=str;
		    }
		}
		catch (IOException e1)
		{
		    LOG.debug("IOException while reading file: "+e1.getMessage());
			tmpstr="";
		}
		finally
		{
		    if (fin != null){fin.close();}
		    if (brd != null){brd.close();}
		}
	return tmpstr;
	}
	
	/**
	 * Stores the node id from ProcessNodeId in processNodeId, the field the FindVersions query
	 * reads.
	 */
	private void getLocalHostName() throws SQLException
    {  
		
    	ProcessNodeId pnid=new ProcessNodeId();
		processNodeId=pnid.getNodeId();
		LOG.debug("The process node id of this function is: " + processNodeId);

    }
	
	// An empty publisher preference means this node is the publisher
	private boolean isServerPub()
	{
		String myServer = null;   
	    boolean pubServer=false;
	    Preferences prefs=null;
	    try
	    {
	        prefs = new Preferences(1, "dbl");
	        myServer = prefs.get("publisher", "");
	        LOG.debug("Received  Publisher value as :"+myServer);
	        if(myServer==null || myServer.length()==0)
	        {
	            pubServer=true;
	        }
	    }
	    catch(PreferencesException  e)
	    {
	        LOG.error("TAGLIB EXCEPTION: Getting Prefs Server :",e);
	        // When the preferences cannot be read the node counts as a subscriber, so the install
	        // check against the publisher still runs.
	        pubServer = false;
	    }finally{
	        if(prefs != null){
	            prefs.close();
	        }
	    }
	    return pubServer;
	}
	
	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value)
	{
		// For example it's becomes it''s; null is returned unchanged, so callers must not pass it
		// where a literal is required.
		return value == null ? null : value.replace("'", "''");
	}
	
	// A command line argument must be non-empty and hold no whitespace
	private static boolean isSingleArgument(String value)
	{
		if (value == null || value.length() == 0)
		{
			return false;
		}
		// Any whitespace character, such as a space or tab, would make the value more than one
		// argument after the split in ExecInput.
		for (int i = 0; i < value.length(); i++)
		{
			if (Character.isWhitespace(value.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}
	
	// A single directory name below the dial plan folder
	private static boolean isPathSegment(String value)
	{
		// Rejecting "/", "\\", "." and ".." keeps the value to one name inside its parent
		// directory; "US" passes while "a/b" and "../x" fail.
		return isSingleArgument(value) && value.indexOf('/') < 0 && value.indexOf('\\') < 0
			&& !".".equals(value) && !"..".equals(value);
	}

}
