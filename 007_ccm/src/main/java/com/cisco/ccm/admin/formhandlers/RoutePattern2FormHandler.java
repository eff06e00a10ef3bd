package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RoutePattern2Form;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.RoutePattern;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for route patterns whose data spans numplan, devicenumplanmap and
 * nsfinformationelement; every write builds one list of SQL statements that is run together.
 */
public class RoutePattern2FormHandler extends BaseFormHandler {
	
	private static final Log LOG = LogFactory.getLog(RoutePattern2FormHandler.class);
	
	private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");
	private final CMUIMessageResources messages_general = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
	
	public RoutePattern2FormHandler(RoutePattern2Form form) 
    {
        super(form);
    }
	
	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns the NSF services allowed for the given PRI protocol, ordered by enum, as options
	 * whose value is the enum and whose label is the name. On any database error the list holds
	 * only the "not selected" option.
	 */
	private ArrayList getNSFServices(long currentProtocol,Locale locale)
	{	
		String sql=null;
	 	FastAccess dbList = new FastAccess();
	 	ArrayList result =new ArrayList();
	 	SelectOption tempOpt=null;
	 	// The protocol is numeric, so concatenating it into the SQL needs no quoting or escaping.
	 	Long currentProtocolLong=new Long(currentProtocol);
	 	
	 	sql=  "Select typensfservice.enum,typensfservice.name from nsfprotocolservicemap,typensfservice "+
		      "where nsfprotocolservicemap.tkpriprotocol="+
		      currentProtocolLong.toString()+" and nsfprotocolservicemap.tknsfservice=typensfservice.enum "+
		      "order by typensfservice.enum";
	 	try
		{	
	 		dbList.selectCustom(sql);

			while (!dbList.isEOF())
			{
				GenericItemObj obj = dbList.getCurrentItem();
				
				String serviceEnum = String.valueOf(obj.getLongVal("enum"));
				String serviceName = obj.getStringVal("name");
				tempOpt=new SelectOption(serviceEnum,serviceName);
				result.add(tempOpt);	
				dbList.moveNext();
			}
			
			return result;
	 	}
	 	catch(Exception e)
		{
	 		LOG.info("getNSFServices --- dberror"+e);
	 		result =new ArrayList();
			tempOpt=new SelectOption("",messages_general.getMessage(locale,"dropdown.notSelected"));
			result.add(tempOpt);	
	 		return result;
	 	}			
	}
	
	/**
     * Select and populate the form with the data
     * from the database.  This is where RoutePattern2 table is loaded from DB to the form instance.
     * @param request The HttpServletRequest objcet
     * @param baseForm The BaseForm object
     * @param mappingParam The mapping parameter of the form for redirecting to different forward
     * @return boolean [true|false] true: select suceeded; false: select failed
     * @exception Exception 
     */
	@Override
	public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception 
	{
        boolean retVal = false;
        RoutePattern2Form form=(RoutePattern2Form) baseForm;
        Locale locale=request.getLocale();
        String pkid = request.getParameter("key");
        ArrayList nsfservicelist =null;
        String sql=null;
        FastAccess dbList=new FastAccess();
        SelectOption tempOpt=null;
			
        // Start with a list holding only "not selected" so the page has a dropdown even when no
        // NSF entry exists.
        tempOpt=new SelectOption("",messages_general.getMessage(locale,"dropdown.notSelected"));
		nsfservicelist =new ArrayList();
		nsfservicelist.add(tempOpt);
		
		form.setNsfservicelist(nsfservicelist);
		form.setParametername(messages.getMessage(locale,"routePattern2.notexist"));
		
		// load data for the route pattern from numplan and assign to the form 
		retVal=super.select(request, baseForm, mappingParam);		
		// No numplan row was found, so the form gets defaults for a new pattern and the
		// devicenumplanmap and NSF lookups are skipped.
		if (!retVal) 
		{
			// if record does not exist for this record
			// set the default value for form 
			form.setTknetworklocation("1");
			form.setTkpatternusage("5");
			form.setTkpatternprecedence("5");
			form.setBlockenable("false");
			form.setTkreleasecausevalue("0");
			form.setSupportoverlapsending("false");
			form.setPatternurgency("false");
			form.setTkstatus_usefullyqualcallingpartynum("0");
			form.setDeviceoverride("false");
			form.setOutsidedialtone("true");
			return false;
		}
		// load data for the route pattern from devicenumplanmap and assign to the form
		sql="SELECT fkdevice FROM devicenumplanmap WHERE fknumplan = '"+escapeSql(pkid)+"'";
		
		dbList.selectCustom(sql);
		// Exactly one device mapping is expected; zero or several rows only log an error and leave
		// fkdevice unset.
		if (dbList.count()!=1)
		{		
			// If error occurs in select, fails to display data for the route pattern but write error in log file, shouldn't fail whole select
			LOG.error("No entry found in devicenumplanmap for numplan pkid="+pkid);
		}
		else
		{
			GenericItemObj obj1 = dbList.getCurrentItem();
			form.setFkdevice(obj1.getStringVal("fkdevice"));
		}
		
		// load data for the route pattern from nsfinformationelement and assign to the form
		long currentProtocol=-1;
		sql="SELECT * FROM nsfinformationelement WHERE fknumplan='"+escapeSql(pkid)+"'";
		dbList.selectCustom(sql);
		
		// Only the first NSF row is used even if several match this numplan.
		if (dbList.count()>=1)
		{		
			GenericItemObj obj2 = dbList.getCurrentItem();
			form.setTkpriprotocol(String.valueOf(obj2.getLongVal("tkpriprotocol")));
			form.setCarrieridentificationcode(obj2.getStringVal("carrieridentificationcode"));
			form.setTknsfservice(String.valueOf(obj2.getLongVal("tknsfservice")));
			form.setParamvalue(obj2.getStringVal("paramvalue"));
			currentProtocol=obj2.getLongVal("tkpriprotocol");
			
			// The service list depends on the stored protocol, so it can only be loaded after the
			// protocol is read.
			nsfservicelist =getNSFServices(currentProtocol,locale);				
			form.setNsfservicelist(nsfservicelist);
			form.setParametername(RoutePattern.pageGetParamName(form.getTknsfservice(),locale));			
		}		 
		else
		{		
			LOG.debug("No entry found in nsfinformationelement for numplan pkid="+pkid);
		}
		return true;
    }
    
	/**
	 * Check if a record exists
	 * @param String numplanPkid The pkid of the record to be checked.
	 * @return boolean [true|false] true: there is a record; false; no record
	 */    
	private boolean isNsfEntry(String numplanPkid ){
		FastAccess dbList=new FastAccess();
		String sql=null;

		sql="SELECT * FROM nsfinformationelement WHERE fknumplan='"+escapeSql(numplanPkid)+"'";

		try
		{
			dbList.selectCustom(sql);
		}
		catch (Exception e)
		{
			LOG.debug("Error occurred while processing sql statment ["+sql+"] "+e);
			return false;
		}
		if (dbList.count() > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Get the sql statement for inserting a record based on the form values
	 * @param RoutePattern2Form form The form that holds the data
	 * @param Locale locale the locale of the client
	 * @return String the sql statement to update the table
	 * @exception Exception 
	 */
	public final String getNSFInput(RoutePattern2Form form,Locale locale) throws Exception
	{

		String result=null;
		HashMap input=new HashMap();
		Collator myCollator =Collator.getInstance();
		String lblNotConfigurable=messages.getMessage(locale,"routePattern2.notconfigurable");
		String cic=form.getCarrieridentificationcode();
		
		if (cic==null || myCollator.compare(cic,lblNotConfigurable )==0)
			cic="";
		String protocol=form.getTkpriprotocol();
		if (protocol==null || myCollator.compare(protocol,"")==0)
		{	
			return "";
		}
		String service=form.getTknsfservice();
		
		if (service==null || myCollator.compare(service,"")==0)
		{
			return "";
		}
		String paramValue=form.getParamvalue();

		vf.setTable("nsfinformationelement");
		input.put("pkid",new RandomGUID(false).toString());
		input.put("fknumplan",form.getPkid());
		input.put("carrieridentificationcode",cic);
		input.put("tkpriprotocol",protocol);
		input.put("tknsfservice",service);
		input.put("paramvalue",paramValue);
		result=vf.buildInsertString(input);
		return result;
	}//getNSFInput
	
	/**
	 * Insert a record from the data from the form
	 * @param HttpServletRequest request The request object contains the info from the client
	 * @param BaseForm baseForm The form object that hold the data of the record
	 * @exception Exception 
	 */
    @Override
    public final void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        RoutePattern2Form form=(RoutePattern2Form) m_form;
		Locale locale=request.getLocale();
        String sql="";
		
        LOG.debug("Insert RoutePattern2 started");
		// current SDL action support only client create PKID
		form.setPkid(new RandomGUID(false).toString());
        HashMap input=getInput(form);
		LinkedList insertList = new LinkedList();
		
		// Order matters: the numplan row is inserted first, since devicenumplanmap and
		// nsfinformationelement both refer to it.
		vf.setTable(table_name);
		insertList.addLast(vf.buildInsertString(input));
		
		vf.setTable("devicenumplanmap");
        input.clear();
		input.put("pkid",new RandomGUID(false).toString());
		input.put("fknumplan",form.getPkid());
		input.put("fkdevice",form.getFkdevice());
        // A route pattern maps to exactly one device, always at index 0.
        input.put("numplanindex","0");
		
		insertList.addLast(vf.buildInsertString(input));
        // If a protocol and a service are set, add the nsfinformationelement insert to insertList
        sql=getNSFInput(form,locale);
        if (sql.length()>0)
        {
			insertList.addLast(sql);
		}
		executeUpdate(insertList);
		LOG.debug("Insert RoutePattern2 finished");
    }
    
    /**
	 * Update a record from the data from the form
	 * @param HttpServletRequest request The request object contains the info from the client
	 * @param BaseForm baseForm The form object that hold the data of the record
	 * @exception Exception 
	 */
    @Override
    public final void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        RoutePattern2Form form=(RoutePattern2Form) m_form;
		Locale locale=request.getLocale();
        LinkedList updateList = new LinkedList();
        CCMConnector con = null;
        
        try 
		{
	        String sqlUpdateMembers ="";
			LOG.debug("Update RoutePattern2 started");
        
	        HashMap input=getInput(form);
			vf.setTable(table_name);
	        sqlUpdateMembers=vf.buildUpdateString(input,form.getUpdateIgnoreList());
			con = new CCMConnector();
	        // The numplan update runs at once on its own connection, outside the list run by
	        // executeUpdate below, so it is not undone if that list fails.
	        con.executeUpdate(sqlUpdateMembers);
			
			String sql=null;
			// Older patterns may lack a device mapping, so the row is inserted if missing and
			// updated otherwise.
			if (DbRead.getFirstRow("devicenumplanmap","fknumplan",form.getPkid())==null)
			{
				sql="insert into devicenumplanmap (pkid, fkDevice, fknumplan,numplanindex) values"+
					" ('"+new RandomGUID(false).toString()+"','"+escapeSql(form.getFkdevice())+"','"+escapeSql(form.getPkid())+"',0)";
			}
			else
			{
				sql="update devicenumplanmap set fkdevice='"+escapeSql(form.getFkdevice())+
					"' where fknumplan='"+escapeSql(form.getPkid())+"'";
			}	
			//add sql string to updateList
			updateList.addLast(sql);

			// The NSF element is replaced rather than updated: the delete must come before the
			// insert in the list, or the pattern would end up with two rows.
			if (isNsfEntry(form.getPkid()))
				{
					// Remove the existing NSF Information Element; it is inserted again below if configured
					sql="delete from nsfinformationelement where fknumplan='"+escapeSql(form.getPkid())+"'";
					updateList.addLast(sql);
				}
					
			// Get sql string for inserting into nsfinformationelement table
			sql=getNSFInput(form,locale);
			// If a protocol and a service are set, add the insert to updateList
			if (sql.length()>0)
			{
				updateList.addLast(sql);
			}

			executeUpdate(updateList);
        	LOG.debug("Update RoutePattern2 complete");
		}
		catch (Exception e) 
		{
			LOG.debug("Update RoutePattern2 failed :: ",e);
			throw e;
		}
		finally 
		{
			if (con != null)
				con.close();
		}
    }
   

	/**
	 * Delete a route pattern
	 * @return int always 1
	 * @exception Exception the exception
	 */
    @Override
    public final int delete() throws Exception
    {
        RoutePattern2Form form=(RoutePattern2Form) m_form;
        String sql="";
        LinkedList deleteList = new LinkedList();
        
        LOG.debug("Delete RoutePattern2 started");
		// If RoutePattern contains an NSF Information Element
		if (isNsfEntry(form.getPkid()))
		{
			// Delete from nsfinformationelement table
			sql="delete from nsfinformationelement where fknumplan='"+escapeSql(form.getPkid())+"'";
			//add sql string DELETE to deleteList
			deleteList.addLast(sql);
		}		
		// Delete from devicenumplanmap table where fknumplan="the pkid in the form"
		sql="delete from devicenumplanmap where fknumplan = '"+escapeSql(form.getPkid())+"'";
		//add sql string DELETE to deleteList
		deleteList.addLast(sql);	

		// Delete from numplan table where pkid="the pkid in the form"
		sql="delete from numplan where pkid = '"+escapeSql(form.getPkid())+"'";
		//add sql string DELETE for numplan table to deleteList 
		deleteList.addLast(sql);       
		
		//execute the list of sql statements
		int rows=executeUpdate(deleteList);

		LOG.debug("Delete RoutePattern2 finished for rows = "+rows);
        // The affected row count is only logged; the return value is always 1.
        return 1;
	} 
}
