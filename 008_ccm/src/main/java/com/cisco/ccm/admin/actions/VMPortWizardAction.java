/*
 * Runs a multi-page Struts wizard that adds voice-mail ports to a new or existing server, or
 * removes ports from one. Ports are device rows named server name + "-VI" + port number, each tied
 * to a directory number (DN) and optionally to a line group. execute reads the button event and
 * the form's step, calls StatusCheck, and turns the page name it picks into the next step number.
 * StatusCheck validates each submitted page against the database and fills the VMPortWizardForm,
 * which carries all settings between requests. The confirm steps call updateVMWPorts or
 * deleteVMWPorts, which work in one transaction on the connection this instance holds and then
 * replace it. Messages collect both as Struts ActionErrors and as text appended to the form's
 * display message.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LineGroupForm;
import com.cisco.ccm.admin.forms.LineGroupNumPlanMapForm;
import com.cisco.ccm.admin.forms.VMPortForm;
import com.cisco.ccm.admin.forms.VMPortWizardForm;
import com.cisco.ccm.admin.forms.Wizard;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeModel;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Wizard controller whose instance fields (wizard, connection, port-name counter) are shared by
 * every request it serves; execute is synchronized, so one request at a time reads and changes
 * them.
 */
public final class VMPortWizardAction extends WizardAction {

    /**
     * Each STEP_n case in StatusCheck handles a submit from the n-th page added in
     * setupVMPortWizardPage, so from STEP_1 (serverchoice) to STEP_15 (deleteconfirm); a submit
     * from one of the last three pages has no case and reaches the default branch.
     */
    private static final int STEP_15 = 15;
	private static final int STEP_14 = 14;
	private static final int STEP_13 = 13;
	private static final int STEP_12 = 12;
	private static final int STEP_11 = 11;
	private static final int STEP_10 = 10;
	private static final int STEP_9 = 9;
	private static final int STEP_8 = 8;
	private static final int STEP_7 = 7;
	private static final int STEP_6 = 6;
	private static final int STEP_5 = 5;
	private static final int STEP_4 = 4;
	private static final int STEP_3 = 3;
	private static final int STEP_2 = 2;
	private static final int STEP_1 = 1;
	/**
	 * Starting capacity of the StringBuffers that build SQL text; a longer query only makes the
	 * buffer grow.
	 */
	private static final int BUFFER_SIZE = 100;
    private final static Log LOG = LogFactory.getLog(VMPortWizardAction.class);
    private static final String DEVICE_TABLE                   = "device";
    private static final String NUMPLAN_TABLE                  = "numplan";
    private static final String DEVICE_NUMPLAN_TABLE           = "devicenumplanmap";
    private static final String LINEGRP_TABLE                  = "linegroup";
    private static final String LINEGRP_NUMPLAN_TABLE          = "linegroupnumplanmap";
    /**
     * DN length limit for IncrementDN: a DN of up to 16 digits is incremented as one long (16
     * digits always fit), a longer one is split after 15 characters; getMaxPorts also derives the
     * digits left for a port number from it.
     */
    private static final int    MAX_NUM_SIZE                   = 16;
    /**
     * Port cap that getMaxPorts returns whenever at least three digits remain for the port number.
     */
    private static final int    MAX_PORTS                      = 250;
    /**
     * Static, so one value is shared by all instances and requests; getServerCollection sets it
     * from the current request and getInfoStringVal reads it.
     */
    public static Locale locale = null;
    /**
     * Bundle used for the "not selected" label of the server dropdown built in
     * getServerCollection.
     */
    public static CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    /**
     * Loaded in setupVMPortWizardPage; getInfoStringVal dereferences it, so it must have run at
     * least once before any info text is looked up.
     */
    private static CMUIMessageResources msgRMain = null;
    private final HashMap m_localizedStringMap   = new HashMap();
    /**
     * Set whenever initVMWizardSM runs; execute maps page names to step numbers through it.
     */
    private Wizard              _vmPortWizard = null;
    /**
     * Taken when the action is built; updateVMWPorts and deleteVMWPorts close it after their
     * transaction and store a fresh one through setConn.
     */
    private CCMConnector conn                      = DbRelatedUtil.getConnection();
    /**
     * Highest port number handed out by GetNextPortName during the current update; 0 makes its
     * next call recount the server's existing devices.
     */
    private int                 m_LastPortCount                = 0;
    /**
     * Name prefix (server name + "-VI") that GetNextPortName appends numbers to.
     */
    private String              m_LastVoiceMailPortName        = null;
    private String              m_InsertedLineGrpID            = null;/* to hold the ID of newly added LG */

    /**
     * Starts or restarts the wizard: registers the pages, clears the form and loads the server
     * dropdown; with at least one existing server the first page is serverchoice, otherwise the
     * wizard jumps to newserver with the new-server choice already made.
     */
    public void initVMWizardSM(VMPortWizardForm genForm, HttpServletRequest request)
    {
        // get the available lines information.
    	
		setupVMPortWizardPage();
		genForm.clearForm();
		boolean getS = getServerCollection(genForm, request);
		// getServerCollection returns true only after it stored a list holding the blank entry
		// plus one entry per server, so in practice this is the "servers found" test; with no
		// "-VI1" device the flow falls to newserver.
		if (getS && genForm.get_serverCollection() != null && (genForm.get_serverCollection() != null && genForm.get_serverCollection().isEmpty() == false)){
			genForm.setNextPage("serverchoice");
		}
		else {
			genForm.setNextPage("newserver");
			// "0" is the new-server choice that StatusCheck STEP_1 and updateVMWPorts test for.
			genForm.set_choiceServer("0");
		}	
    }   
    /**
     * Setup this wizard's pages.
     */
    public void setupVMPortWizardPage() 
    {
		// The order of these addPage calls defines the step numbers: execute adds 1 to the page's
		// position and StatusCheck's cases are numbered to match, so inserting or moving a page
		// shifts every later case.
		_vmPortWizard = getWizard();
		_vmPortWizard.addPage(new VMPortWizardPage("serverchoice",  "vmPortWizard-servicechoice.jsp", "This is the first page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("newserver",  "vmPortWizard-newserver.jsp", "This is the second page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("serveraddport",  "vmPortWizard-serveraddport.jsp", "This is the third  page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("serverdeleteport",  "vmPortWizard-serverdeleteport.jsp", "This is the fourth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("portstonewserver",  "vmPortWizard-portstonewserver.jsp", "This is the fifth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("portstoexistingserver",  "vmPortWizard-portstoexistingserver.jsp", "This is the sixth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("portsdelete",  "vmPortWizard-portsdelete.jsp", "This is the seventh page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("newdeviceinfo",  "vmPortWizard-newdeviceinfo.jsp", "This is the eigthth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("newnumplaninfo",  "vmPortWizard-newnumplaninfo.jsp", "This is the ninth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("addnumplaninfo",  "vmPortWizard-addnumplaninfo.jsp", "This is the tenth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("linegroupoption",  "vmPortWizard-linegroupoption.jsp", "This is the eleventh page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("dntonewlinegroup",  "vmPortWizard-dntonewlinegroup.jsp", "This is the twelevth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("dntoexistinglinegroup",  "vmPortWizard-dntoexistinglinegroup.jsp", "This is the thirteenth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("addconfirm",  "vmPortWizard-addconfirm.jsp", "This is the fourteenth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("deleteconfirm",  "vmPortWizard-deleteconfirm.jsp", "This is the fifteenth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("addresult",  "vmPortWizard-addresult.jsp", "This is the sixteenth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("deleteresult",  "vmPortWizard-deleteresult.jsp", "This is the seventeenth page (step)."));
		_vmPortWizard.addPage(new VMPortWizardPage("updateinprogress",  "vmPortWizard-updateinprogress.jsp", "This is the eighteenth page (step)."));
		
		// getInfoStringVal reads this bundle through the static field, so info texts cannot be
		// resolved until this line has run.
		msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    }
    // retrieve any elements reside in the tableName with condition "WHERE"
    public FastAccessLocal getDBList(String tbName, String condition)
            throws Exception
    {
        FastAccessLocal list         = new FastAccessLocal();
        StringBuffer sql         = new StringBuffer(BUFFER_SIZE);
        
        try
        {
            // The condition is appended as given, so callers pass it with a leading space and its
            // own WHERE, as in " WHERE tkmodel = ...".
            sql.append("SELECT * FROM ").append(tbName).append(condition);
            list.selectCustom(sql.toString());
        }
        catch (Exception e)
        {
        	LOG.error("Database error during retrieval of table.", e);
            // Failures are logged and turned into a null result rather than an exception, so
            // callers have to test for null, as getPortCount and getServerCollection do.
            return null;
        }
        if (LOG.isDebugEnabled()) { LOG.debug("VMPortWizard.getDBList(), exit"); }
        return list;
    }
    /**
     * Returns the name column of the first row whose pkid matches, or null when no row matches or
     * the query fails; StatusCheck and getFormInfo use it to turn stored foreign keys into display
     * names. A null pkid is appended as the text null, so the lookup is for that string.
     */
    public String getNameByPkid(String tbName, String pkid)
    throws Exception{
		FastAccessLocal list         = new FastAccessLocal();
		StringBuffer sql         = new StringBuffer(BUFFER_SIZE);
		String name = null;
		try
		{
			sql.append("SELECT * FROM ").append(tbName).append(" WHERE pkid='").append(escapeSql(pkid)).append("'");
			list.selectCustom(sql.toString());
		}
		catch (Exception e)
		{
			LOG.error("Database error during retrieval of table.", e);
			return null;
		}
		if(!list.isEOF())
		{
			GenericItemObj item = list.getCurrentItem();	
			name = item.getStringVal("name");
		}    	
		return name;  	
    }
    /**
     * Same lookup by the numeric enum column, but a failure is rethrown, not mapped to null: a
     * null or non-numeric value makes Long.parseLong throw, and StatusCheck's outer catch then
     * reports the failure and restarts the wizard.
     */
    public String getNameByEnum(String tbName, String en) throws Exception
    {
		FastAccessLocal list = new FastAccessLocal();
		StringBuffer sql = new StringBuffer(BUFFER_SIZE);
		String name = null;

		try
		{
			sql.append("SELECT * FROM ").append(tbName).append(" WHERE enum=").append(Long.parseLong(en));
			list.selectCustom(sql.toString());
		}
		catch (Exception e)
		{
			LOG.error("Database error during retrieval of table.", e);
			throw e;
		}
		if(!list.isEOF())
		{
			GenericItemObj item = list.getCurrentItem();
			name = item.getStringVal("name");
		}
		return name;
    }
    /**
     * Counts devices of model MODEL_UONE whose name begins with the given server name; returns 0
     * when none match or when getDBList fails and yields null.
     */
    public int getPortCount(String servername)
    {
        FastAccessLocal portListForServer = new FastAccessLocal();
        try{
        // Replaces the empty list built above; the result may be null, which is why the count is
        // guarded below.
        portListForServer   = getDBList(DEVICE_TABLE, 
                                         " WHERE tkmodel = " + TypeModel.MODEL_UONE +
                                         " AND Name LIKE '" + escapeSql(servername) + "%'");
        }catch (Exception e){
        	LOG.error(e);
        }
        if((portListForServer != null)&&(portListForServer.count() > 0))
        {
            return portListForServer.count();
        }
        else
        {
            return 0;
        }
    }
    
    //MAIN Action process for database interconnect with GUI
    public synchronized ActionForward execute(ActionMapping mapping,
									      ActionForm form,
									      HttpServletRequest request,
									      HttpServletResponse response)
	{
		// Each request passes first through the reset check, then the event handling that sets the
		// wizard flags and calls StatusCheck, then the mapping from the chosen next page to a step
		// number that is stored in the form and posted back with the next submit.
		if(LOG.isDebugEnabled()) {LOG.debug("VMPortWizardAction.execute(): enter");}
		
		VMPortWizardForm genForm      = (VMPortWizardForm)form;//store input data
		String event            		  = request.getParameter("event");//get event by button name
		String next               	  = null;
		ActionForward forward         = null;
		// Collator.compare returning 0 is used as the string equality test here and in
		// StatusCheck.
		Collator myCollator	 	= Collator.getInstance();

		int state = 0;
		//setup the state machine
		String step = genForm.get_step();
		// The wizard starts over when the request asks for step 0, the form has no step or step
		// "0", no next page is recorded, or no server choice exists, so a first visit or a form
		// that lost its state begins at initVMWizardSM.
		if (((request.getParameter("step") != null) && 
			 ("0".equals(request.getParameter("step")))) || 
		     step == null || 
		     (step != null && 
		     myCollator.compare(step, "0") == 0) ||
		     genForm.getNextPage().length() == 0 ||
		     genForm.get_choiceServer() == null)
		{
			genForm.set_step("0");
			this.initVMWizardSM(genForm, request);
		}
		// possible actions are "next", "back", or "cancel"
		if(event != null)
		{
			// Cancel clears the wizard and starts again without calling StatusCheck, so nothing
			// entered on the current page is checked or saved.
			if(myCollator.compare(event, "cancel") == 0)
			{
				this.setCancelPressed(true);
				genForm.set_step("0");
				this.initVMWizardSM(genForm, request);
			}
			else
			{
				try
				{
					// check the database based on user's selection
					if(myCollator.compare(event, "back") == 0) 
					{
						this.setPreviousPressed(true);
						// StatusCheck reads this flag as isBack; every step's back branch only
						// picks an earlier page and runs no validation or database change.
						genForm.set_back("true");
					}	
					else if(myCollator.compare(event, "next") == 0) 
					{
						genForm.set_back("false");
						this.setNextPressed(true);
					}
					else 
					{
						// Any event other than back, next or cancel lands here and leaves the
						// form's back flag untouched, so StatusCheck sees the value stored by the
						// previous request.
						this.setFinishPressed(true);
					}	
					//call state machine
					this.StatusCheck(form, request); 
				}
				catch(Exception e)
				{
					handleException(e, request, "error.checkDbStatus");
					forward = mapping.findForward("failure");
					return new ActionForward(forward.getPath());
				}
			}
		}
		this.reset();//reset the wizard state before redrawing the page
		next = genForm.getNextPage();
		// The page's position plus 1 gives the STEP_n value StatusCheck switches on for that
		// page's submit; with the page order from setupVMPortWizardPage, next page "newserver" is
		// step 2.
		state = _vmPortWizard.getStatePerName(next) + 1 ;
		_vmPortWizard.setState(state);
		// The step travels back with the form, which is how the next request knows which page was
		// submitted.
		genForm.set_step(new Integer(state).toString());//transform int to string

		//clear several form properties for a new drawing page
		genForm.reset();
		// ordinary return the jsp to present the page to user
		forward = mapping.findForward("any");
		return new ActionForward(forward.getPath());
	}
    //state machine implementation
	public void StatusCheck(ActionForm form, HttpServletRequest request)
        throws Exception
    {
        // Handles the submit of the page whose step is stored in the form: each case first honours
        // back by choosing an earlier page, otherwise it checks the input, loads or resolves data
        // into the form and records the next page name, which execute converts to a step; only the
        // two confirm steps write to the database.
        VMPortWizardForm genForm      = (VMPortWizardForm)form;
        Collator myCollator           = Collator.getInstance();
        String isBack                = genForm.get_back();
        String step                  = genForm.get_step();
        LOG.debug("VMPortWizard:: enter switch");

        try
        {
            // A null or non-numeric step makes parseInt throw inside the try, so it ends in the
            // failure report and a restart like any other error here.
            switch(Integer.parseInt(step))
            {
            	//back to the first page
                case 0:             
                	initVMWizardSM(genForm, request);
                    break;
                case STEP_1:
                	// Set on every submit of the first page, whether back or next was pressed.
                	genForm.setSwNewPortPage(true);
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
                        break;
                    }                       
                    // Any choice other than "0" (new) or "1" (add), including null, takes the
                    // delete branch.
                    if ("0".equalsIgnoreCase(genForm.get_choiceServer())) //new server
                    {
                        genForm.setNextPage("newserver");
                    }
                    else if ("1".equalsIgnoreCase(genForm.get_choiceServer())) // add ports to a server
                    {
                        genForm.setNextPage("serveraddport");
                    }
                    else // delete ports from a server
                    {
                        genForm.setNextPage("serverdeleteport");
                    }
                    break;
                case STEP_2:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
					    // Back from newserver restarts the wizard instead of naming serverchoice,
					    // because newserver is itself the first page when no server exists; the
					    // restart reloads the list and decides again.
					    genForm.set_step("0");
					    initVMWizardSM(genForm, request);//choose add port, but didn't input anything, then back
                        break;
                    }
 
                    // The entered name is compared case-insensitively with the dropdown texts,
                    // which hold the server names derived from existing "-VI1" devices plus the
                    // blank entry's label; a match keeps the user on newserver.
                    List serverNames = genForm.get_serverCollection();
                    boolean found = false;
                    //check for duplicate entry of Voice Mail server name 
                    if(serverNames != null) 
                    {
                        Iterator it = serverNames.iterator();
                        SelectOption temp = new SelectOption();
                        while(it.hasNext()) 
                        {
    						temp = (SelectOption)it.next();
                            // A null server name makes toLowerCase throw, which the outer catch
                            // reports as a failure followed by a restart.
                            String temp2 =  genForm.get_serverName();
                            if(temp.getText().toLowerCase().equals(temp2.toLowerCase()))
                            {
                                found = true;
                                statusReport(request, genForm,"vmPortWizard.err.NameInUse", "Error of name in use: ", "", genForm.get_serverName(), "");
                                break; 
                            }                            
                        }
                    }
                    
                    if(found) 
                    {
                        genForm.setNextPage("newserver");
                    } else {
                    	// Capacity left for the new server: a five-character name leaves 15 - 8 =
                    	// 7 digits, so getMaxPorts gives 250, and with 0 current ports the limit
                    	// is 250; a ten-character name leaves 2 digits, so the limit is 99.
                    	genForm.set_currentPortCount(getPortCount(genForm.get_serverName()));
						genForm.set_limitPortCount(getMaxPorts(genForm.get_serverName().length()) - genForm.get_currentPortCount());						
						genForm.setNextPage("portstonewserver");
                    }
                    break;
                case STEP_3:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
						genForm.setNextPage("serverchoice");						
						break;
                    }
                    // The order matters: setVMWform resolves the server name from the chosen
                    // first-port pkid, and getDBInfoPT relies on that name to find all of the
                    // server's ports, their range and the last port's DN.
                    setVMWform(genForm, request);
                    getDBInfoPT(genForm, request);
					// Ports that may still be added, the same getMaxPorts cap minus the ports the
					// server already has.
					genForm.set_limitPortCount(getMaxPorts(genForm.get_serverName().length()) - genForm.get_currentPortCount());
						genForm.setNextPage("portstoexistingserver");
                    break;
                case STEP_4:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
						genForm.setNextPage("serverchoice");
                        break;
                    }
                    setVMWform(genForm, request);
                    getDBInfoPT(genForm, request);
                    // A delete may remove up to every port the server currently has.
                    genForm.set_limitPortCount(genForm.get_currentPortCount());
                	genForm.setNextPage("portsdelete");
                    break;
                case STEP_5:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
                        genForm.setNextPage("newserver");
                        break;
                    }
                    // A new server's ports are numbered from 1, so 4 requested ports become VI1 to
                    // VI4.
                    genForm.set_firstPort(1);
                    genForm.set_lastPort(genForm.get_portCount());
                    genForm.setNextPage("newdeviceinfo");
                    break;                  
                case STEP_6:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
                    	genForm.setNextPage("serveraddport");
                        break;
                    }
                    // Highest port number the add will reach: with the last existing port 8,
                    // getDBInfoPT set the next available port to 9, and adding 3 gives 11.
                    genForm.set_lastAddedPort(genForm.get_nextAvailablePort() + genForm.get_portCount() -1);
                    
                    // getNextAvailableDN probes upward from the last port's DN and stores the
                    // first free one as both next-available and start DN; on failure the wizard
                    // restarts.
                    if(!getNextAvailableDN(genForm, request)) 
                    { 
                    	statusReport(request, genForm, "vmPortWizard.err.NextAvailableDNNotAvailable", "Error no available next DN", "", "{0}", "");
                        initVMWizardSM(genForm, request);
                        break;
                    } 
                    List vdn = validateDNRange(genForm, request);
                    // validateDNRange sets an end DN only when no DN from start to end is taken,
                    // so a non-empty end DN with an empty conflict list means the whole range is
                    // free; a null list from a failed query also leads to the error branch.
                    if(genForm.get_endDN() != null && genForm.get_endDN().length() > 0 && vdn != null && vdn.size() == 0) 
                    { 
                        genForm.setNextPage("addnumplaninfo");
                    } else { 
                        statusReport(request, genForm, "vmPortWizard.err.DNRangeNotAvailableFewerPorts", "Error DN range not available fewer ports", "", "", ""); 
                        genForm.setNextPage("portstoexistingserver");
                    }
                    break;
                case STEP_7:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
						genForm.setNextPage("serverdeleteport");
                        break;
                    }  
                    //read fields for deletion
                    long portToDelete = genForm.get_lastPort() - genForm.get_portCount() + 1;
                    // Ports are removed from the top: with last port 10 and 3 to delete the first
                    // removed is 8, and deleteVMWPorts then deletes VI10, VI9 and VI8 in that
                    // order.
                    genForm.set_firstPortToDelete(portToDelete);
					// Resolves that port's pkid by name, then its DN for the confirm page; either
					// lookup yields null or an empty string when nothing is found.
					String DNToDelete = getDNByPortID(getIDByPortNumber(Long.toString(portToDelete), genForm, request), genForm, request);
					genForm.set_firstDNTODelete(DNToDelete);
					// getNameByEnum throws when the stored status is not numeric, which sends the
					// step to the outer catch.
					genForm.set_usetrustedrelaypoint(getNameByEnum("typestatus", genForm.getTkstatus_usetrustedrelaypoint()));
                	genForm.setNextPage("deleteconfirm");
                    break;
                case STEP_8:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
						genForm.setNextPage("portstonewserver");
                        break;
                    }
					// Resolves the chosen keys to names for the confirm page; a key that matches
					// no row leaves the name null.
					genForm.set_devicepoolname(getNameByPkid("devicepool", genForm.getFkdevicepool()));
					genForm.set_callingsearchspacename(getNameByPkid("callingsearchspace", genForm.getFkcallingsearchspace()));
					genForm.set_callingsearchspace_aarname(getNameByPkid("callingsearchspace", genForm.getFkcallingsearchspace_aar()));
					genForm.set_locationname(getNameByPkid("location", genForm.getFklocation()));
					genForm.set_securityprofilename(getNameByPkid("securityprofile", genForm.getFksecurityprofile()));
					genForm.set_usetrustedrelaypoint(getNameByEnum("typestatus", genForm.getTkstatus_usetrustedrelaypoint()));
                    genForm.setNextPage("newnumplaninfo");
                    break;
                case STEP_9:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
                        genForm.setNextPage("newdeviceinfo");
                        break;
                    }
                    // Checks the range starting at the DN the user typed; a free range makes that
                    // DN the next-available DN, which validateLineGroup later reads as the start
                    // of the range.
                    List vdn2 = validateDNRange(genForm, request);
					if(genForm.get_endDN() != null && genForm.get_endDN().length() > 0)
					{
						genForm.set_nextAvailableDN(genForm.get_startDN());
						genForm.set_routepartitionname(getNameByPkid("routepartition", genForm.getFkroutepartition()));
						genForm.set_callingsearchspace_sharedlineappearname(getNameByPkid("callingsearchspace", genForm.getFkcallingsearchspace_sharedlineappear()));
						genForm.set_aarneighborhoodname(getNameByPkid("aarneighborhood", genForm.getFkaarneighborhood()));
						genForm.setNextPage("linegroupoption");
						break;
					}
					else if(vdn2!= null && vdn2.size() == 0)  
                    { 
                        statusReport(request, genForm, "vmPortWizard.err.NewDNTooLong", "Error new DN too long ", "", "", ""); 
                    } else {
                        // Conflicts are joined with commas and end with CRLF; each entry has the
                        // "DN;usage" form built by isDNRangeAssigned, such as two taken DNs giving
                        // "5001;x,5002;y,\r\n".
                        String conflictName = ""; 
                        Iterator it = vdn2.iterator(); 
                        while(it.hasNext()) 
                        {
                    		conflictName += (String)it.next(); 
                            conflictName += ","; 
                    	}	 
                        conflictName += "\r\n"; 
                        statusReport(request, genForm, "vmPortWizard.err.DNRangeNotAvailable", "Error DN range not available ", "", new Integer(genForm.get_portCount()).toString(), conflictName); 
                    }
                    genForm.setNextPage("newnumplaninfo");
                    break;
                case STEP_10:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
                        genForm.setNextPage("portstoexistingserver");
                    	break;
                    } 
                    // The range is checked again only when the user changed it; an unchanged range
                    // comes from getNextAvailableDN and the STEP_6 check, so the step goes on to
                    // the confirm page directly.
                    if(genForm.is_dnRangeChanged()) 
                    { 
                        List vdn3 = validateDNRange(genForm, request); 
						if(genForm.get_endDN() != null && genForm.get_endDN().length() > 0)
						{
							genForm.setNextPage("addconfirm");
							break; 
						}
						else if(vdn3!= null && vdn3.size() == 0) 
                        { 
                            statusReport(request, genForm, "vmPortWizard.err.NewDNTooLong", "", "", "", ""); 
                        } else { 
                            String conflictName = ""; 
                            Iterator it = vdn3.iterator(); 
                            while(it.hasNext()) 
                            { 
                        		conflictName += (String)it.next(); 
                                conflictName += ","; 
                        	}	 
                        conflictName += "\r\n"; 
                        statusReport(request, genForm, "vmPortWizard.err.DNRangeNotAvailableForAdd", "Error check DN range availability ", "", new Integer(genForm.get_portCount()).toString(), conflictName); 
                        } 
                        genForm.setNextPage("addnumplaninfo");
                        break;                    }  
					genForm.set_usetrustedrelaypoint(getNameByEnum("typestatus", genForm.getTkstatus_usetrustedrelaypoint()));
                	genForm.setNextPage("addconfirm");
                    break;
                case STEP_11:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
                        genForm.setNextPage("newnumplaninfo");
                        break;
                    }  
                    // "0" creates a line group, named after the server by default, "1" joins an
                    // existing group, and any other value adds the DNs to no group.
                    if ("0".equalsIgnoreCase(genForm.get_choiceDNAddToLG())) 
                    { // will add to a new line group
                    	genForm.setLinegroupname(genForm.get_serverName());
                        genForm.setNextPage("dntonewlinegroup");
                    }
                    else if ("1".equalsIgnoreCase(genForm.get_choiceDNAddToLG()))
                    { // will add to an existing line group
                        genForm.setNextPage("dntoexistinglinegroup");
                    }                
                    else 
                    { // will not add to a line group
                        genForm.setNextPage("addconfirm");
                    }
                    break;
                case STEP_12:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
				    	genForm.setNextPage("linegroupoption");
                        break;
                    } 
                    //check duplication
					if (isDuplicateName(genForm, request, "linegroup", genForm.getLinegroupname()))
                    {
						genForm.setNextPage("dntonewlinegroup");
                        break;
                    }
					// Passes only when none of the new DNs is mapped into a line group with
					// another name.
					if (validateLineGroup(genForm, request))
					{
						genForm.setNextPage("addconfirm");
					}
					else
					{
						genForm.setNextPage("dntonewlinegroup");
					}
                    break;
                case STEP_13:    
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
						genForm.setNextPage("linegroupoption");
                        break;
                    }
					// The existing group is chosen by pkid; its name is resolved here because
					// validateLineGroup and updateVMWPorts work with the group name.
					genForm.setLinegroupname(getNameByPkid("linegroup", genForm.getFklinegroup()));
                    if(validateLineGroup(genForm, request)) 
					{
                        genForm.setNextPage("addconfirm"); 
                    } else {
                        genForm.setNextPage("dntoexistinglinegroup"); 
                    } 
                    break;                
                
                // Back from the add confirm page depends on the path taken: a new server returns
                // to the line-group page matching its choice, an existing server to the DN page.
                case STEP_14:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
                        if ("0".equalsIgnoreCase(genForm.get_choiceServer())) 
                        {
                            if ("0".equalsIgnoreCase(genForm.get_choiceDNAddToLG()))
                            {
                                genForm.setNextPage("dntonewlinegroup");
                            } else if ("1".equalsIgnoreCase(genForm.get_choiceDNAddToLG()))
                            {
                                genForm.setNextPage("dntoexistinglinegroup");
                            } else {
                            	genForm.setNextPage("linegroupoption");
                            }
                        }
                        else 
                        {
                        	genForm.setNextPage("addnumplaninfo");
                        }
                        break;
                    }                
					// updateVMWPorts sets the port count to 0 when it rolls back, so the test
					// below picks the final error text; a request for zero ports reads the same
					// way.
					updateVMWPorts(genForm, request);	
					String DisplayMsg = genForm.get_displayMsg();
					if(genForm.get_portCount() == 0)
					{
						genForm.set_displayMsg(DisplayMsg + getInfoStringVal("vmPortWizard.info.error.final") + "\r\n");
					}	
					else
					{
						genForm.set_displayMsg(DisplayMsg + getInfoStringVal("vmPortWizard.info.succ.final") + "\r\n");
					}	
                    genForm.setNextPage("addresult");
                    break; 
                case STEP_15:
                    if (isBack != null && myCollator.compare(isBack, "true") == 0)
                    {
						genForm.setNextPage("portsdelete");
                        break;
                    } 
                    // As with the add, deleteVMWPorts zeroes the port count on rollback, which
                    // selects the error text below.
                    deleteVMWPorts(genForm, request);
					String DisplayMsg2 = genForm.get_displayMsg();
					if(genForm.get_portCount() == 0)
					{
						genForm.set_displayMsg(DisplayMsg2 + getInfoStringVal("vmPortWizard.info.error.final") + "\r\n");
					}	
					else
					{
						genForm.set_displayMsg(DisplayMsg2 + getInfoStringVal("vmPortWizard.info.succ.final") + "\r\n");
					}	
                    genForm.setNextPage("deleteresult");
                    break;       
                default:        //unknown step: report and restart the wizard
                	statusReport(request, genForm, "vmportWizard.info.error.outofsynch", "VM Port Wizard operation was out of synch, please start over.", "", "", "");
			        initVMWizardSM(genForm, request);
                    break;
            }
        }
        catch(Exception e)
        {
        	// The exception text goes only into the log line; the banner shows the generic failure
        	// key before the wizard restarts.
        	statusReport(request, genForm, "vmportWizard.info.error.fail", "VM Port Wizard operation failed, please start over ("+e.getMessage()+").", "vmportWizard.info.error.fail", "", "");
			initVMWizardSM(genForm, request);
        }
    }
    /**
     * Reports one event in two places: an error key eMsg becomes an ActionError under
     * "pagebanner-error" with name and type as arguments and is saved to the request, while an
     * info key infoMsg is resolved to text and appended to the form's display message with name
     * and type; logging happens only in debug mode. Each call saves a new ActionErrors, so a later
     * error in the same request replaces an earlier banner. With an empty eMsg, infoMsg must not
     * be null, and with a non-empty eMsg and name, type must not be null.
     */
    public void statusReport(HttpServletRequest request, VMPortWizardForm genForm, String eMsg, String logMsg, String infoMsg, String name, String type) {
        ActionErrors errors = new ActionErrors();
        if(LOG.isDebugEnabled() && logMsg != null)
        {
        	LOG.debug("SQL:"+ logMsg);
        	if(eMsg != null && eMsg.length() != 0) 
        	{
        		LOG.error("VMPort Wizard Exception: " + eMsg);
        	}	
        	if(infoMsg != null && infoMsg.length() != 0)
        	{
        		LOG.info("VMPort Wizard Status: " + infoMsg);
			}         						
        }
        // For example eMsg "vmPortWizard.err.NameInUse" with name "vm1" and type "" becomes an
        // ActionError with the single argument "vm1".
        if(eMsg != null && eMsg.length() != 0) {
                if(name != null && name.length() > 0) {
                    if(type.length() > 0)
                    {
                    	errors.add("pagebanner-error", new ActionError(eMsg, name, type)); 
                    }
                    else
                    {
                    	errors.add("pagebanner-error", new ActionError(eMsg, name));                    	
                    }
                } else {
                    errors.add("pagebanner-error", new ActionError(eMsg)); 
                }
                this.saveErrors(request, errors);
        } else {
            if(infoMsg.length() > 0) {
                if(name != null && name.length() > 0) {
                } 
            }
        }        
        
        try
        {
        	String DisplayMsg = genForm.get_displayMsg();
			if(infoMsg != null && infoMsg.length() > 0)
			{
				if(type!= null && type.length() > 0)
				{
					// With name "vm-VI1" and type "5001" the line added reads "<info text>
					// vm-VI1/5001" followed by CRLF; without a type, only the name follows the
					// text.
					genForm.set_displayMsg(DisplayMsg + getInfoStringVal(infoMsg) + " " + name + "/" + type + "\r\n");
				}
				else
				{
					if(name != null && name.length() > 0)
					{
						genForm.set_displayMsg(DisplayMsg + getInfoStringVal(infoMsg) + " " + name + "\r\n");
					}
					else
					{
						genForm.set_displayMsg(DisplayMsg + getInfoStringVal(infoMsg) + "\r\n");
					}	
				}	
			} 
        }
        catch(Exception e){
        	errors.add("pagebanner-error", new ActionError(infoMsg, eMsg + e.getMessage()));
        }        
    }
    /**
     * Resolves an info key through msgRMain in the shared static locale; a null or empty key gives
     * "". A missing key is logged and the unchecked MissingResourceException is rethrown, which
     * statusReport's catch absorbs.
     */
    public static String getInfoStringVal(String InfoString)
	    throws IllegalAccessException
	{
		String keyValue = "";
		if(InfoString != null && !"".equals(InfoString))
		{
		    try
		    {
			keyValue = msgRMain.getMessage(locale, InfoString);
			return keyValue;
		    }
		    catch(MissingResourceException e)
		    {
				LOG.error(new StringBuilder().append("String :: ").append(InfoString).append(" could not be found in message bundle ").append("resource.ApplicationResources").toString());
				throw e;
		    }
		} else
		{
		    return keyValue;
		}	
	}
    // helper function read out the old line number from table device/numplan/devicenumplanmap/
    public boolean setVMWform(VMPortWizardForm genForm, HttpServletRequest request)
    {
    	// Finds the server whose dropdown entry carries the chosen first-port pkid, then copies
    	// port 1's device, DN and display settings into the form, resolves their names and counts
    	// the server's ports. It returns true even when no server or row is found; false only
    	// after an exception, which it reports, such as a null server list.
    	try
    	{
			FastAccessLocal fa = new FastAccessLocal();        
			Iterator it = genForm.get_serverCollection().iterator();
			//get the pkid of the firt port of the voice mail server
			String servername = "";
			SelectOption sc = null;
			String pkid = genForm.get_firstPortID() ;
			Collator myCollator	 	= Collator.getInstance();
			while(it.hasNext())
			{
				sc = (SelectOption)it.next();
				if(myCollator.compare(pkid, sc.getVal()) == 0)
				{
					servername = sc.getText();
					genForm.set_serverName(servername);
					break;
				}
			}		
			if(servername.length() > 0)
			{
				// Reads the settings of the server's port 1 by its name "server-VI1", compared
				// case-insensitively through my_lower; only the first row is used.
				String sql = "select d.name, d.fkdevicepool, d.fkcallingsearchspace, d.fklocation, d.fksecurityprofile, n.dnorpattern,  n.fkroutepartition, n.fkcallingsearchspace_sharedlineappear, n.fkaarneighborhood, m.display, m.displayascii,  m.e164mask from numplan as n inner join devicenumplanmap as m on n.pkid=m.fknumplan inner join  device as d on d.pkid=m.fkdevice WHERE d.tkmodel=80 and my_lower(d.name) like my_lower('"+escapeSql(servername) +"-VI1') ";
				fa.selectCustom(sql);
				if(!fa.isEOF())
				{
					//device table
					genForm.setFkdevicepool(fa.getCurrentItem().getStringVal("fkdevicepool"));
					genForm.setFkcallingsearchspace(fa.getCurrentItem().getStringVal("fkcallingsearchspace"));
					genForm.setFklocation(fa.getCurrentItem().getStringVal("fklocation"));
					genForm.setFksecurityprofile(fa.getCurrentItem().getStringVal("fksecurityprofile"));
					//num table
					genForm.setDnorpattern(fa.getCurrentItem().getStringVal("dnorpattern"));
					genForm.setFkroutepartition(fa.getCurrentItem().getStringVal("fkroutepartition"));
					genForm.setFkcallingsearchspace_sharedlineappear(fa.getCurrentItem().getStringVal("fkcallingsearchspace_sharedlineappear"));
					genForm.setFkaarneighborhood(fa.getCurrentItem().getStringVal("fkaarneighborhood"));
					//devicenumplanmap table
					genForm.setDisplay(fa.getCurrentItem().getStringVal("display"));
					genForm.setDisplayascii(fa.getCurrentItem().getStringVal("displayascii"));
					genForm.setE164mask(fa.getCurrentItem().getStringVal("e164mask"));
					// A missing mask, the text "null" or an empty string is stored as null on the
					// form, so all three mean no mask from here on.
					if(genForm.getE164mask() == null || (myCollator.compare(genForm.getE164mask(), "null") == 0) || (myCollator.compare(genForm.getE164mask(), "") == 0))
					{
						genForm.setE164mask(null);
					}
					//get the neme of all the fk
					genForm.set_devicepoolname(getNameByPkid("devicepool", genForm.getFkdevicepool()));
					genForm.set_callingsearchspacename(getNameByPkid("callingsearchspace", genForm.getFkcallingsearchspace()));
					genForm.set_locationname(getNameByPkid("location", genForm.getFklocation()));
					genForm.set_securityprofilename(getNameByPkid("securityprofile", genForm.getFksecurityprofile()));
					genForm.set_routepartitionname(getNameByPkid("routepartition", genForm.getFkroutepartition()));
					genForm.set_callingsearchspace_sharedlineappearname(getNameByPkid("callingsearchspace", genForm.getFkcallingsearchspace_sharedlineappear()));
					genForm.set_aarneighborhoodname(getNameByPkid("aarneighborhood", genForm.getFkaarneighborhood()));
					genForm.set_currentPortCount(this.getPortCount(genForm.get_serverName()));
					genForm.setNextPage("portstoexistingserver");
					return true;
				}
			}	
			return true;
    	}		
    	catch(Exception e)
    	{
    		statusReport(request, genForm, e.getMessage(), "Error setup VMPort form ", "", genForm.get_serverName(), "");        	
        	return false;
    	}
    }
    /**
     * Creates the requested ports in one transaction: each port becomes a device with a newly
     * keyed numplan through the form handler, named per the server choice and given the start DN
     * plus its index. When a line-group name is set it then checks DNs against other groups, finds
     * or prepares the group and builds the group-to-numplan rows. Every inner catch records a
     * message key and name and rethrows; the outer catch zeroes the port count, reports and rolls
     * back. The connection is always closed and replaced at the end.
     */
    public String updateVMWPorts(VMPortWizardForm genForm, HttpServletRequest request)
			throws Exception
		{
    	//input fields
		String VoicemailServerName = genForm.get_serverName();
		String Description =  genForm.getDescription();
		String DevicePoolID = genForm.getFkdevicepool();
		String DeviceCallingSearchSpaceID = genForm.getFkcallingsearchspace();
		String DeviceAARCallingSearchSpaceID = genForm.getFkcallingsearchspace_aar();
		String LocationID = genForm.getFklocation();
		String SecurityProfileID = genForm.getFksecurityprofile();
		String UseTrustedRelayPoint = genForm.getTkstatus_usetrustedrelaypoint();
		String StartingDN =  genForm.get_startDN();
		int NumberofPorts = genForm.get_portCount();
		
		String partitionID = genForm.getFkroutepartition();
		String SharedLineCallingSearchSpaceID = genForm.getFkcallingsearchspace_sharedlineappear();
		String Display = genForm.getDisplay();
		String Displayascii = genForm.getDisplayascii();
		String E164Mask = genForm.getE164mask();
		String AARNeighborhooodID = genForm.getFkaarneighborhood();
		//line group input field
		String LineGroupName =  genForm.getLinegroupname();
		
        Statement st = null;
        
		List NumPlanPkid = new ArrayList();//to be used to link line group to each num plan  
		List lineGroupList         = new ArrayList();//for new linegroup created
		List lineGrpNumplanMapList = new ArrayList();//for linegroupnumplanpmap to be inserted
		
		ResultSet lg = null;
		ResultSet lgn = null;
		
		String vmPortNameStr = ""; //holds the generated name of the VM port
		String dirNumberStr = ""; //holds the value of the increment directory number for the port
		int count = 0;
		Collator myCollator	 	= Collator.getInstance();
		// A 0 counter makes the first GetNextPortName call in this run recount the server's
		// devices instead of continuing from an earlier run.
		this.setM_LastPortCount(0);
		String errorMsg = "";
		String errorName = "";
		try
		{
			getConn().beginTransaction(); // set the begin update here.
			try{
				for (int i = 0; i < NumberofPorts; i++)
				{
					VMPortForm vmp = new VMPortForm();
					LOG.debug("VM Port Wizard Inserting VM Port Loop");
					
					//new server: ports are numbered from 1
					if ("0".equalsIgnoreCase(genForm.get_choiceServer()))
					{	
						// A new server gets consecutive names from 1, so server "vm" with 3 ports
						// yields vm-VI1, vm-VI2 and vm-VI3.
						String portIndex = Integer.valueOf(i+1).toString();
						vmPortNameStr = VoicemailServerName + "-VI" + portIndex;
					}
					else
					{	
						// An existing server continues after its highest existing name;
						// GetNextPortName skips names that are already taken.
						vmPortNameStr = this.GetNextPortName(VoicemailServerName, genForm, request);
					} 
					
					//Increment DN by i
					dirNumberStr = IncrementDN(StartingDN, i, genForm, request);					
					// dirNumberStr is the start DN plus i, padded to the start's length, so start
					// "0100" gives "0102" for the third port.
					vmp.setName(vmPortNameStr);
					vmp.setDescription(Description);
					vmp.setDnorpattern(dirNumberStr);//set by the new created number str
					vmp.setFkaarneighborhood(AARNeighborhooodID);
					vmp.setE164mask(E164Mask);
					vmp.setFkroutepartition(partitionID);
					vmp.setFkcallingsearchspace_aar(DeviceAARCallingSearchSpaceID);
					vmp.setFkcallingsearchspace_sharedlineappear(SharedLineCallingSearchSpaceID);
					vmp.setFkcallingsearchspace(DeviceCallingSearchSpaceID);
					vmp.setFksecurityprofile(SecurityProfileID);
					vmp.setTkstatus_usetrustedrelaypoint(UseTrustedRelayPoint);
					// A null location becomes "" once and stays "" for the remaining ports of the
					// loop.
					if(LocationID == null){ LocationID = ""; }
					vmp.setFklocation(LocationID);
					vmp.setFkdevicepool(DevicePoolID);
					vmp.setDisplay(Display);
					vmp.setDisplayascii(Displayascii);
					FormHandler fh2 = FormHandlerFactory.getFormHandler(vmp, "com.cisco.ccm.admin.formhandlers");	
					vmp.setConn(getConn());
					vmp.setIsVMWizard(true);
					
					// Both keys are generated here so the numplan pkid is known in advance and can
					// be collected below for the line-group rows.
					vmp.setPkid(new RandomGUID(false).toString());
					vmp.setFknumplan(new RandomGUID(false).toString());
					
					//Add Device ( port )
					fh2.insert();
					
					//Array of numplan pkip, to be used to build the linegrupnumplanmap later
					NumPlanPkid.add(vmp.getFknumplan()); 
					// Each created port adds three success lines to the display message: device,
					// DN and their mapping.
					statusReport(request, genForm, null, "Successful create device " + vmPortNameStr, "vmportWizard.info.succ.crtdevice", vmPortNameStr, "");
					statusReport(request, genForm, null, "Successful create numplan " + dirNumberStr, "vmportWizard.info.succ.crtnumplan", dirNumberStr, "");
					statusReport(request, genForm, null, "Successful create devicenumplanmap ", "vmportWizard.info.succ.crtdevicenumplanmap", vmPortNameStr, dirNumberStr);
				}
			}
			catch(Exception e)
			{
		    	// The handler's exception message names the table that failed, which picks the
		    	// message key and the name to show; any other message is reported as a mapping
		    	// failure.
		    	if("device".equals(e.getMessage()))
		        {
	    			errorMsg = "vmportWizard.info.error.crtdevice";
					errorName = vmPortNameStr;
		        }
		        else if("numplan".equals(e.getMessage()))
		        {
	    			errorMsg = "vmportWizard.info.error.crtnumplan";
					errorName = dirNumberStr;
		        }
		        else 
		        {
		        	errorMsg = "vmportWizard.info.error.crtdevicenumplanmap";
		        }
				throw e;
			}
			
			genForm.set_lastAddedPort(this.getM_LastPortCount());
			//Line Group	                
			//Make LG and LGNPM if LineGroupName is entered, i.e. not blank
			if(LineGroupName != null && LineGroupName.length() > 0)
			{
				//before taking anyaction with LineGroup check if any DN's are in any other line groups for given DN range
				if(DNInOtherLineGroups(StartingDN, partitionID, NumberofPorts, LineGroupName, genForm, request))
				{	
					// Finding a DN of this range in another line group aborts the whole add, so
					// the ports created above are rolled back as well; the exception text is used
					// only in the log.
					errorMsg = "vmportWizard.info.error.dnassigned";
					throw new Exception("1");						
				} 
				
				//if no conflict in LineGroups, then continue with creation
				//check if LineGrp exists already
				try
				{
			        // Counts groups whose name matches case-insensitively; 0 means a new group has
			        // to be prepared.
			        Statement stmt = getConn().createStatement();
			        String sql_lg = "SELECT count(*) AS LineGrpCount FROM linegroup WHERE my_lower(name) LIKE my_lower('" + escapeSql(LineGroupName) + "')";
			        LOG.debug(sql_lg);
					lg = stmt.executeQuery(sql_lg);
					if(lg.next())
					{
						count = (int)lg.getLong("LineGrpCount");
					}	
				}
				catch(Exception e){
					errorMsg = "vmportWizard.info.error.getlg";
					throw e;
				}
				if(count == 0)  
				{//Lg didn't exist add a new one
					try
					{
						// The new group is only built in memory here and added to the list; the
						// insert happens further down.
						LineGroupForm lgfm = new LineGroupForm();
						lgfm.setPkid(new RandomGUID(false).toString());
						lgfm.setName(LineGroupName);
						lgfm.setTkdistributealgorithm("1");//set default value
						lgfm.setRnareversiontimeout("10");//set default value
						lineGroupList.add(lgfm);//add into linegroup list	
					}
					catch(Exception e)
					{
						errorMsg = "vmportWizard.info.error.addlinegroup";	
						errorName = LineGroupName;
						throw e;
					}	
				}
				else
				{	//Line group existed, fill its attributes from the line group table for later use
					// An existing group's stored attributes are read so its pkid can be used for
					// the new mapping rows.
					String lgfmName = "";
					try
					{
					    Statement stmt = getConn().createStatement();
					    String sql_lg = "select * from linegroup where my_lower(name) LIKE my_lower('" + escapeSql(LineGroupName) + "')";
					    LOG.debug(sql_lg);
					    lg = stmt.executeQuery(sql_lg);    		
						LineGroupForm lgfm = new LineGroupForm();
						if(lg.next())
						{    	
							lgfm.setPkid(lg.getString("pkid"));	
							lgfm.setName(lg.getString("Name"));
							lgfmName = lgfm.getName();
							lgfm.setTkdistributealgorithm(lg.getString("tkdistributealgorithm"));
							lgfm.setRnareversiontimeout(lg.getString("rnareversiontimeout"));
							lgfm.setTkhuntalgorithm_rna(lg.getString("tkhuntalgorithm_rna"));
							lgfm.setTkhuntalgorithm_busy(lg.getString("tkhuntalgorithm_busy"));
							lgfm.setTkhuntalgorithm_down(lg.getString("tkhuntalgorithm_down"));    			
							//add into linegroup list
							lineGroupList.add(lgfm);
						}
					}
					catch(Exception e)
					{
						errorMsg = "vmportWizard.info.error.getaddlinegroup";
						errorName = lgfmName;
						throw e;
					}
				}
				
				/** The following code will Process the linegroupnumplanmap table objects for the previous linegroup element **/
				Iterator it = lineGroupList.iterator();
				
				
				//Find if Num plan is already a member of this line group
				try
				{
					// The list holds one group at this point, added by one of the two branches
					// above, so only the first entry is read.
					LineGroupForm item = (LineGroupForm) it.next();
					String pkid = item.getPkid();
					// A scrollable result is needed because beforeFirst rewinds it for every new
					// numplan checked below.
					Statement stmt = getConn().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
				    											ResultSet.CONCUR_READ_ONLY);
					String sql_lgn = "select * from linegroupnumplanmap where fklinegroup ='" + escapeSql(pkid) + "'";
					LOG.debug(sql_lgn);
					lgn = stmt.executeQuery(sql_lgn);
					
					//get the order of the max
					String sql_order = "";
					sql_order = "select max(linegroupnumplanmap.lineselectionorder) as maxnum from linegroupnumplanmap where linegroupnumplanmap.fklinegroup='" + escapeSql(pkid) + "'";
					LOG.debug(sql_order);
			        stmt = getConn().createStatement();
					ResultSet lgnm = stmt.executeQuery(sql_order);
					int selectionOrder = 0;
					if(lgnm.next())
					{
						// New rows continue after the group's highest selection order: existing
						// maximum 4 and 3 new DNs give 5, 6 and 7. For a group without rows the
						// maximum is SQL NULL, which getLong reads as 0.
						selectionOrder = (int)lgnm.getLong("maxnum") + 1;
					}
					//else max selection order set to 0
					for(int i = 0; i < NumberofPorts; i++)
					{
						boolean isDNinLG = false;
						String pkidnew = "";
						// Scans the group's existing rows for the new numplan's pkid; a match
						// means the DN is already in the group and gets no second row.
						while(lgn.next())
						{
							pkidnew = lgn.getString("fknumplan");
							if(myCollator.compare(pkidnew, NumPlanPkid.get(i)) == 0)
							{
							   	LOG.debug("VM Port Wizard NP " + pkidnew + " is already in lg " + LineGroupName);	
								isDNinLG = true;
								break;
							}	
						}						
						//reset cursor
						lgn.beforeFirst();
						
						if(!isDNinLG)
						{    //must add a linegroup num plan map to current line group list for later processing
							LineGroupNumPlanMapForm lgnpmf = new LineGroupNumPlanMapForm();
							lgnpmf.setFknumplan((String)NumPlanPkid.get(i));
							lgnpmf.setFklinegroup(pkid);
							// A newly built group numbers its rows from 0, so 3 DNs get orders 0,
							// 1 and 2.
							if(count == 0)
							{
								lgnpmf.setLineselectionorder(Integer.valueOf(i).toString());
							}
							else
							{
								lgnpmf.setLineselectionorder(Integer.valueOf(selectionOrder + i).toString());
							}
							lineGrpNumplanMapList.add(lgnpmf);
						}
					}
				}
				catch(Exception e)
				{
					errorMsg = "vmportWizard.info.error.getlgnpmap";
					throw e;
				}//****End of Linegroupnumplanmap
				
				/* for line group form, add the list into database there. */
				Iterator it3 = lineGroupList.iterator();
				LineGroupForm lgf = new LineGroupForm();
				String lgfName = "";
				try
				{
					int i = 0;
					while(it3.hasNext())
					{
						lgf = (LineGroupForm)(it3.next());
						// The inner handler runs its SQL on this action's connection, so its
						// inserts belong to the open transaction.
						VMPortBaseFormHandler vmpw3 = new VMPortBaseFormHandler(lgf);			
						lgfName = lgf.getName();
						// The group row is inserted only when both the server choice and the
						// line-group choice are "0"; in the other cases the group is used as it
						// already stands.
						if("0".equalsIgnoreCase(genForm.get_choiceServer()) && "0".equalsIgnoreCase(genForm.get_choiceDNAddToLG()))
						{
							vmpw3.insert();
							statusReport(request, genForm, null, "[VERIFY] select * from  linegroup where pkid ='" + lgf.getPkid() + "' ", "vmportWizard.info.succ.crtlinegroup", lgf.getName(), "");						
						}
						i++;
					}
				}
				catch(Exception e)
				{
					errorName = lgfName;
					errorMsg = "vmportWizard.info.error.crtlinegroup";
					throw e;
				}
				
				/* for linegroup num plan map form, add the list into database there. */
				Iterator it2 = lineGrpNumplanMapList.iterator();
				LineGroupNumPlanMapForm lgnpmf2 = new LineGroupNumPlanMapForm(); 
				try
				{
					int i = 0;
					while(it2.hasNext()) 
					{ 
						lgnpmf2 = (LineGroupNumPlanMapForm)(it2.next()); 
						// Each prepared mapping row is inserted through the same transaction; the
						// first failure aborts and rolls back everything.
						VMPortBaseFormHandler vmpw2 = new VMPortBaseFormHandler(lgnpmf2); 
						vmpw2.insert(); 
						statusReport(request, genForm, null, "Successfully create map for " + LineGroupName + " and numplan above ", "vmportWizard.info.succ.crtlinegroupnumplanmap", LineGroupName, ""); 
			            i++;
					} 
				}
				catch(Exception e)
				{
					errorMsg = "vmportWizard.info.error.crtlinegroupnumplanmap";
					throw e;
				}	
			}	
			// Commit happens only after every port and every line-group row has been written.
			this.getConn().commitTransaction();			
		}
		catch(Exception e)  {
			// A zero port count is what StatusCheck reads as the add having failed.
			genForm.set_portCount(0);
			statusReport(request, genForm, errorMsg, "Error update device/numplan/linegroup " + e.getMessage(), errorMsg, errorName, "");
			this.getConn().rollbackTransaction();
		} finally 
		{
			if(st != null) 
			{
				st.close();
			}	
			// The shared connection is closed after every update, whether it succeeded or not, and
			// replaced with a new one, so a later wizard action on this instance has an open one.
			if(this.getConn() != null)
			{
				this.getConn().close();
				this.setConn(DbRelatedUtil.getConnection());
			}	
		}
		return getM_InsertedLineGrpID();
    } 
	/**
	 * Returns the next free name server-VI<n> and advances the shared counter. On the first call
	 * of an update it counts devices whose name starts with the server name, case-insensitively,
	 * then tries count+1, count+2 and so on until no device has that name: with vm-VI1 to vm-VI4
	 * present the first result is vm-VI5, or vm-VI6 if vm-VI5 exists. Later calls continue from
	 * the counter. On error it reports and returns whatever name it had reached, null if none.
	 */
	public String GetNextPortName(String VoicemailServerName, VMPortWizardForm genForm, HttpServletRequest request)
    {
		LOG.debug("GetNextPortName()SDI_DBLLIB");
		FastAccessLocal devicelist = new FastAccessLocal();
		String retval = null;
		String portCountStr = null;
		String vmPortNameStr = null;
		try {
			if(this.getM_LastPortCount() == 0)
			{
				String value = VoicemailServerName + "%";
				 devicelist.selectCustom("select * from device where my_lower(name) LIKE my_lower('" + escapeSql(value) +"')");
				 this.setM_LastPortCount((int)devicelist.count());
			}
			if(this.getM_LastPortCount() >= 0) {
				this.setM_LastPortCount(this.getM_LastPortCount()+1);
				this.setM_LastVoiceMailPortName(VoicemailServerName + "-VI");
				//concatenate voice mail server name with port number
				portCountStr = Integer.valueOf(this.getM_LastPortCount()).toString();
				vmPortNameStr = this.getM_LastVoiceMailPortName() +  portCountStr;
				retval = vmPortNameStr;
				
				//skip port names that already exist
			    devicelist.selectCustom("select * from device where my_lower(name) LIKE my_lower('" + escapeSql(retval) +"')");
				while(!devicelist.isEOF())
				{
					this.setM_LastPortCount(this.getM_LastPortCount()+1);
					portCountStr = Integer.valueOf(this.getM_LastPortCount()).toString();
					vmPortNameStr = this.getM_LastVoiceMailPortName() +  portCountStr;
					retval = vmPortNameStr;
				    devicelist.selectCustom("select * from device where my_lower(name) LIKE my_lower('" + escapeSql(retval) + "')");
				}
				
				// The info key is empty, so this call only writes a debug log line.
				statusReport(request, genForm, null, "Success get port " + vmPortNameStr, "", "", "");

			}
		} catch(Exception e){ statusReport(request, genForm, "vmportWizard.info.error.getnextport", "Error get next port :" + e.getMessage(), "", Integer.valueOf(this.getM_LastPortCount()).toString(), ""); }
		return retval;
    }
	 /**
	  * Deletes the requested number of ports from the highest number downward in one transaction:
	  * each name server-VI<n> is looked up case-insensitively, its numplan key is read from
	  * devicenumplanmap and the form handler deletes the port. With last port 10 and count 3 it
	  * handles VI10, VI9 and VI8. A name with no device is skipped but still reported. On failure
	  * the port count is zeroed, the transaction rolled back, and the connection is replaced
	  * either way.
	  */
	 public void deleteVMWPorts(VMPortWizardForm genForm, HttpServletRequest request)
		throws Exception    
	{
		//retrieve info form web page
		String serverName = genForm.get_serverName();      
		int lastPort    = (int)genForm.get_lastPort();
		int deletePortCount   = genForm.get_portCount();
		
		Statement st = null;
		String suffixRoot = "-VI";
		String deviceName = serverName + suffixRoot + Integer.valueOf(lastPort).toString();
		try
		{
				this.getConn().beginTransaction(); // set the begin transaction here.
				VMPortForm vmpwf = new VMPortForm();
				// One form and handler serve every port; pkid and numplan key are overwritten on
				// each pass before the delete runs.
				FormHandler fh = FormHandlerFactory.getFormHandler(vmpwf, "com.cisco.ccm.admin.formhandlers");	//construct a new handler to delete form
				vmpwf.setIsVMWizard(true);
				vmpwf.setConn(this.getConn());
		        Statement stmt=null;
		        ResultSet fa=null;
		        
				for(int j = 0;j < deletePortCount; j++)
				{
					stmt = this.getConn().createStatement();
					String sql_fa = "select * from device where my_lower(name) = my_lower('" + escapeSql(deviceName) + "')";
					LOG.debug(sql_fa);
					fa = stmt.executeQuery(sql_fa);
					if(fa.next())
					{
						
						vmpwf.setPkid(fa.getString("pkid"));//one port at one time
						//prepare numplan's pkid
				        ResultSet fa2 = null;
						// Cleared so a port without a mapping row does not carry the previous
						// port's numplan key into its delete.
						vmpwf.setFknumplan(null);//reset it
				        stmt  = this.getConn().createStatement();
				        String sql_fa2 = "select fknumplan from devicenumplanmap where fkdevice='" +  escapeSql(vmpwf.getPkid()) + "'";
				        LOG.debug(sql_fa2);
				        fa2 = stmt.executeQuery(sql_fa2);
				        if(fa2.next())
				        {
					        vmpwf.setFknumplan(fa2.getString("fknumplan"));
				        }
						//delete one port (and associated numplan/devicenumplanmap too)
						fh.delete();
						
					}
					// Reported on every pass, including when no device with that name was found.
					statusReport(request, genForm, null, "[VERIFY] select * from  numplan where pkid ='" + vmpwf.getFknumplan() + "' ", "vmportWizard.info.succ.deletevmp", deviceName, "");
					lastPort = lastPort - 1;
					deviceName = serverName + suffixRoot + Integer.valueOf(lastPort).toString();
				}
				 
				this.getConn().commitTransaction();	
		} catch(Exception e)
		{
			genForm.set_portCount(0);
			statusReport(request, genForm, "vmportWizard.info.error.deletevmp", "error delete device " + e.getMessage(), "vmportWizard.info.error.deletevmp", deviceName, "");
			this.getConn().rollbackTransaction();
		} finally 
		{
			if(st != null) 
			{
				st.close();
			}	
			if(this.getConn() != null)
			{
	            this.getConn().close();
	            this.setConn(DbRelatedUtil.getConnection());
			}	
		}
	}
    /**
     * Checks whether any DN from startingDN to startingDN + numPorts - 1, in the given partition
     * (or none), is already mapped into a line group whose name differs from lgName; for start
     * 5000 and 4 ports that is 5000 to 5003. A hit is reported and returns true; a query failure
     * is reported and returns false. DNs are compared as strings, which matches numeric order only
     * for DNs of equal length.
     */
    public boolean DNInOtherLineGroups(String startingDN, String partitionID, int numPorts, String lgName, VMPortWizardForm genForm, HttpServletRequest request)
		throws Exception
	{
		boolean rc = false;
		String endDN = null;
		
		endDN = this.IncrementDN(startingDN, numPorts-1, genForm, request);
		
		String sql = "SELECT count(*) as lineGrpCnt  FROM linegroupnumplanmap WHERE fknumplan IN ";
		sql += "(SELECT pkid FROM numplan WHERE dnorpattern >= '";
        sql += escapeSql(startingDN) + "' AND dnorpattern <= '" + escapeSql(endDN);
        sql += "' AND fkroutepartition ";
        // A null or empty partition id matches DNs that have no partition.
        if(partitionID == null || partitionID.length() <= 0)
        {        
            sql +=	"is NULL ";
        }
        else
        {
            sql += " = '" + escapeSql(partitionID) + "'";
        }
        sql += ") AND fklineGroup NOT IN (SELECT pkid FROM linegroup WHERE name LIKE '";
        sql += escapeSql(lgName) + "')";

        LOG.debug(sql);
    	try
    	{
			Statement stmt = this.getConn().createStatement();
			ResultSet lg = stmt.executeQuery(sql);
	
			if(lg.next())
			{
				long count = 0;
				count = lg.getLong("lineGrpCnt");
				if(count > 0)
				{
					statusReport(request, genForm, "vmportWizard.info.error.dnassigned", "Error DN in other line group ", "", "", "");			                    
				    rc = true;
				}	
			}			
    	}
    	catch(Exception e){
    		statusReport(request, genForm, "vmportWizard.info.error.checkolg", "Error check DN in other line group " + e.getMessage(), "", startingDN, "");
    	}	
		
		return rc;
	}
    /**
     * Adds incrementBy to a DN held as a string and keeps its width with leading zeros. An empty
     * or null start returns just the increment, so null + 3 gives "3". Up to 16 characters the
     * value is parsed as one long: "0099" + 2 gives "0101", and "99" + 1 gives "100" because a
     * wider result is not cut. Longer DNs are split after 15 characters and only the right part is
     * incremented, with any extra leading digits carried into the left part. A left part that
     * grows past its width throws "vmPortWizard.err.DNOverflow"; a non-numeric DN makes parseLong
     * throw.
     */
    public String IncrementDN(String startDN, int incrementBy, VMPortWizardForm genForm, HttpServletRequest request)
    	    throws Exception
   	{
            int splitPoint = 0;         // the length to split the string in 2 pieces
            String nextDN = ""; //will hold the next Directory Number
            
            int diff = 0;
            String leadZeroes = "";
            
            
            
			if(startDN== null || startDN.length() ==0)
			{
				return new Integer(incrementBy).toString(); 
			}
		
            
			/* Add incrementBy to the dirnum here */
			int origSize = startDN.length();
			if((origSize) <= MAX_NUM_SIZE)
			{
			Long dirNumCount = Long.parseLong(startDN);
			dirNumCount = dirNumCount + incrementBy;                                
			nextDN = dirNumCount.toString();
			if(nextDN.length() < origSize)
			{
				//build leading zeroes, then concatenate it to the front of num
				diff = origSize - nextDN.length();
					   
				for(int i = 0;i < diff; i++)
				{
					leadZeroes = leadZeroes + "0";
				}
			}
			nextDN = leadZeroes + nextDN;
			}
			else 
			{
				
				// For a 17-character start the left part is the first 15 characters and the right
				// part the last 2.
				splitPoint = MAX_NUM_SIZE - 1;
				if(splitPoint < 0)
				{
					splitPoint = 0;
				}
							   
				String leftHalf = startDN.substring(0,splitPoint);
				int leftLen = leftHalf.length();
				String rightHalf = startDN.substring(splitPoint,startDN.length());
				int rightLen = rightHalf.length();
				
				// We are going to just increment the rightHalf always.. 
				
				Long rightHalfNum = Long.parseLong(rightHalf);
				rightHalfNum = rightHalfNum + incrementBy;                                
				rightHalf = rightHalfNum.toString();
				if(rightHalf.length() < rightLen)
				{
				   // We need to build leading zeroes, then concatenate it to the front of num
					diff = rightLen - rightHalf.length();				
				
					for(int i = 0;i < diff; i++)
					{
						leadZeroes = leadZeroes + "0";
					}
						
					rightHalf = leadZeroes + rightHalf; 
					nextDN = nextDN + leftHalf;
					nextDN = nextDN + rightHalf;
				}
				else if(rightHalf.length() == rightLen)
				{
					nextDN = nextDN + leftHalf;
					nextDN = nextDN + rightHalf;
				}
				else //rightHalf.length() > rightLen
				{
				  // We need to use the overflow to add to the leftHald as well!!
					int LHSplitPoint = rightHalf.length() - rightLen;
					String overflowStr = rightHalf.substring(0,LHSplitPoint);
					rightHalf = rightHalf.substring(LHSplitPoint);
					
					// Take care of overflow
					//have overflow so add it to leftHalf to get the rest of the DN
					Long leftHalfNum = Long.parseLong(leftHalf);
					leftHalfNum = leftHalfNum + Long.parseLong(overflowStr);
					leftHalf = leftHalfNum.toString();
				}   
				
				if(leftHalf.length() < leftLen)
				{
				   // We need to build leading zeroes, then concatenate it to the front of num
					diff = leftLen - leftHalf.length();
				
					for(int i = 0;i < diff; i++)
					{
						leadZeroes = leadZeroes + "0";
					}					 
						   
					nextDN = leadZeroes; 
					nextDN = nextDN + leftHalf;
					nextDN = nextDN + rightHalf;
				}
				else if(leftHalf.length() != leftLen)
				{
					nextDN = "";
					throw new Exception("vmPortWizard.err.DNOverflow");
				}   
				else
				{
					nextDN = leftHalf.concat(rightHalf);
				} 

				// Only logged, since the info key is empty; the result appears as the name in the
				// debug text.
				statusReport(request, genForm, null, "VM Port Wizard: starting DN " + startDN + " and increment by " + incrementBy, "", nextDN, "");
			}

		return nextDN;
	}   
    /**
     * Lists every numplan entry in the range start to end (string comparison) within the
     * partition, or with no partition when the id is null or empty, as "DN;usage" strings; an
     * empty list means the range is free, null means the query failed and was reported.
     */
    public List isDNRangeAssigned(VMPortWizardForm genForm, HttpServletRequest request, String startDN, String endDN, String _routePartitionID)
    {
    	List dnConflict = new ArrayList();
		FastAccessLocal  numPlanList = new FastAccessLocal();
        
        //wouldn't choice route partition, just put in string value
        String routePartitionID = _routePartitionID;
        if(routePartitionID == null)
        {
        	routePartitionID = "";
        }	
              
        String sql = "select N.* from NumPlan AS N ";
         
        sql += "WHERE N.dNOrPattern >= '" + escapeSql(startDN) + "' and N.DNOrPattern <= '" + escapeSql(endDN) + "' and N.fkRoutePartition ";
        
        if ("".equals(routePartitionID))
        {
        	sql += "is null"; 
        }        	        
        else 
        { 
        	sql += "= '" + escapeSql(routePartitionID) + "'";
        }	
        
		try{
			numPlanList.selectCustom(sql);
			if(!numPlanList.isEOF()) 
			{
				while (!numPlanList.isEOF())
				{    
					String temp = numPlanList.getCurrentItem().getStringVal("DNOrPattern") + ";" + numPlanList.getCurrentItem().getLongVal("tkPatternUsage");
				    dnConflict.add(temp);
				    numPlanList.moveNext(); 
				}
			}
		}catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.chkDNrange", "Error get next port " + e.getMessage(), "", startDN, "");
			return null;
		}  
		return dnConflict;
	}

	/**
	 * Returns the distinct names of line groups other than lineGroup that map a numplan with a DN
	 * from startDN to endDN in the given partition, or in none when the id is null or empty; null
	 * after a reported query failure.
	 */
	public List isDNRangeInOtherLineGroup(VMPortWizardForm genForm, HttpServletRequest request, String startDN, String endDN, String routePartitionID, String lineGroup)
	{             
		List lgConflict = new ArrayList();
		FastAccessLocal lineGroupList = new FastAccessLocal();
        
		String sql = "SELECT distinct LG.name as 'lgName' FROM linegroup as LG ";               
		sql += "left outer join linegroupnumplanmap as M ";
		sql += "on LG.pkid = M.fkLineGroup where not LG.name LIKE '" + escapeSql(lineGroup);
		sql += "' and M. fknumplan IN (SELECT pkid FROM numplan ";
		sql += "WHERE dnorpattern >= '" + escapeSql(startDN) + "' AND dnorpattern <= '" + escapeSql(endDN);
		
		if ((routePartitionID == null) || ("".equals(routePartitionID)))
		{
			sql += "' AND fkroutepartition is NULL) "; 
		} else 
		{
			sql += "' AND fkroutepartition = '" + escapeSql(routePartitionID) + "')"; 
		}       
       
		try{
			lineGroupList.selectCustom(sql);
			if(!lineGroupList.isEOF()) 
			{
				while (!lineGroupList.isEOF())
				{    
					lgConflict.add(lineGroupList.getCurrentItem().getStringVal("lgName"));
					lineGroupList.moveNext(); 
				} 
			}
		}catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.chkolg", "Error check DN range in line group " + e.getMessage(), "", startDN, "");
			return null;
		}
		return lgConflict;
    }
    /**
     * Returns the pkid of the first row among devices whose name begins with server name + "-VI" +
     * portNumber, or null when none exists or the query fails.
     */
    public String getIDByPortNumber(String portNumber, VMPortWizardForm genForm, HttpServletRequest request)
    {
    	String base = genForm.get_serverName() + "-VI";
		FastAccessLocal fa = new FastAccessLocal();
		try{
			
			fa.selectCustom("select * from device where name like '" + escapeSql(base + portNumber) + "%'");
			if(fa.count() < 1 )
			{
				return null;
			}	
			return fa.getCurrentItem().getStringVal("pkid");
		}catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.getIdbyname", "Error get ID by name " + e.getMessage(), "", portNumber, "device");
			return null;
		}
    }
    /**
     * Returns the DN mapped to the device with this pkid, or "" when there is none or the query
     * fails.
     */
    public String getDNByPortID(String pkid, VMPortWizardForm genForm, HttpServletRequest request)
    {
		FastAccessLocal fa = new FastAccessLocal();
		try{
			fa.selectCustom("select N.dnorpattern from numplan as N INNER JOIN devicenumplanmap as DNM on N.pkid=DNM.fknumplan INNER JOIN device as D on D.pkid=DNM.fkdevice where D.pkid= '" + escapeSql(pkid) + "'");
			if(fa.count() <= 0 )
			{
				return "";
			}	
			return (String)fa.getCurrentItem().getStringVal("dnorpattern");
		}catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.getDNbyport", "Error get ID by name " + e.getMessage(), "", pkid, "");
			return "";
		}
    }
    /* Reads the first/last port, the port range and the port count of the selected server into the form */
    public boolean getDBInfoPT(VMPortWizardForm genForm, HttpServletRequest request)
    {
		// Needs the server name already on the form, which setVMWform sets. It copies the first
		// port's settings with getFormInfo(0), scans all "server-VI" devices for the lowest and
		// highest port numbers and the highest one's pkid, then getFormInfo(1) reads that last
		// port's DN into lastDN. With vm-VI1, vm-VI2 and vm-VI7 it yields first 1, last 7, next
		// available 8 and a count of 3.
		String firstPortID = genForm.get_firstPortID();
		try{
			FastAccessLocal deviceList = new FastAccessLocal();
			deviceList.selectCustom("select * from device where pkid ='" + escapeSql(firstPortID) + "'");
			GenericItemObj device = null;
			if(deviceList.count() != 0)
			{
				String suffix = "-VI";
				device = deviceList.getCurrentItem();
				//use device name to get server name and the relevant information
				getFormInfo(0, genForm, request);
				deviceList.selectCustom("select * from device where name like '" + escapeSql(genForm.get_serverName()) +suffix+ "%'");
				while(!deviceList.isEOF())
				{
					device = deviceList.getCurrentItem();
					String strPort = device.getStringVal("name");
					// The port number is the text after the last "-VI" (3 characters); a name
					// whose tail is not a number throws, and the method reports it and returns
					// false.
					int iPortNumber = Integer.parseInt((strPort.substring(strPort.lastIndexOf(suffix)+3, strPort.length())));
					genForm.set_lastPort(Math.max(genForm.get_lastPort(), iPortNumber));
					// The pkid is updated whenever a row reaches the running maximum, so after the
					// loop it belongs to the highest-numbered port.
					if(iPortNumber == genForm.get_lastPort())
					{
						genForm.set_lastPortID(device.getStringVal("pkid"));
					}
					// A first-port value of 0 or less counts as unset, so the first row scanned
					// sets it.
					if(genForm.get_firstPort() > 0)
					{
						genForm.set_firstPort(Math.min(genForm.get_firstPort(), iPortNumber));
					}
					else
					{
						genForm.set_firstPort(iPortNumber);
					}
					deviceList.moveNext();
				}
				
				long lastPort = genForm.get_lastPort();
				//now use the new last port id to set the form's other fields  to the last info, such as DN, partition ID etc
				getFormInfo(1, genForm,request);
				
				//set the next available port number if it is below the maximum
				if(lastPort < this.getMaxPorts(genForm.get_serverName().length()))
				{
					genForm.set_nextAvailablePort(lastPort + 1);
				}
				genForm.set_currentPortCount(deviceList.count());
			}
		}catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.getDBinfo", "Error get DB info " + e.getMessage(), "", "-VI", "");
			return false;
		}
		return true;
	}
	/**
	 * Finds the first free DN after the server's last DN: it tries lastDN + 1, + 2 and so on in
	 * the form's partition, so with lastDN 5003 and 5004 taken the result is 5005. The result
	 * becomes both next-available and start DN. A failed check throws out of isDNAvailable and is
	 * reported here as false.
	 */
	public boolean getNextAvailableDN(VMPortWizardForm genForm, HttpServletRequest request)
	{
		String nextDN = "";
		int cnt = 1;
		String DN = genForm.get_lastDN();
		String RP = genForm.getFkroutepartition();
		try{
			//while DN is not available (and not empty, meaning error)
			nextDN = this.IncrementDN(DN, cnt, genForm, request);
			while(!"".equals(nextDN) && !this.isDNAvailable(nextDN, RP, genForm, request))
			{
				cnt++;
				nextDN = this.IncrementDN(DN, cnt, genForm,request);
			}
		}catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.getavildn", "Error get available dn " + e.getMessage(), "", "", "");
   			return false;
		}
		genForm.set_nextAvailableDN(nextDN);
		genForm.set_startDN(nextDN);
		return true;
	}
	/**
	 * Reads the settings of the first port (last != 1) or the last port (last == 1). For the first
	 * port it copies device, mapping and DN settings, their resolved names, the pilot DNs and the
	 * first line group containing its numplan into the form. For the last port it only stores its
	 * DN as lastDN. It returns false when the device is missing or a query fails.
	 */
	public boolean getFormInfo(int last, VMPortWizardForm genForm, HttpServletRequest request)
	{
		FastAccessLocal deviceFA = new FastAccessLocal();
		FastAccessLocal mapFA = new FastAccessLocal();
		FastAccessLocal numplanFA = new FastAccessLocal();
		FastAccessLocal lgFA = new FastAccessLocal();
		String devicePkid = null;
		if(last == 1)
		{
			devicePkid = genForm.get_lastPortID();
		}
		else
		{
			devicePkid = genForm.get_firstPortID();
		}	
		String sqld = "select * from device where pkid = '" +escapeSql(devicePkid) + "'";
		String sqlmap = "select * from devicenumplanmap where fkdevice = '" +escapeSql(devicePkid) + "'";

		//devicetable
		String description = null;
		String fkdevicepool = null;
		String fkcallingsearchspace = null;
		String fklocation = null;
		String fksecurityprofile = null;			
		String _securityprofilename = null;
		String _locationname = null;
		String tkstatus_usetrustedrelaypoint = null;
		//numplantable
		String dnorpattern = null;
		String fkroutepartition =  null;
		String fkcallingsearchspace_sharedlineappear = null;
		String fkaarneighborhood =  null;
		String _routepartitionname = null;
		String _callingsearchspace_sharedlineappearname = null;
		String _aarneighborhoodname =  null;
		//devicenumplan map table
		String display = null;
		String displayascii = null;
		String e164mask = null;
		String fknumplan_device = null; 
		String fknumplan_lg = null; 
		//calling search space table
		String fkcss_aar = null;
		String css_aarname = null;
		try
		{
			GenericItemObj item = null;
			deviceFA.selectCustom(sqld);
			if(!deviceFA.isEOF())
			{  
				item = deviceFA.getCurrentItem();
				description = item.getStringVal("description");
				fkdevicepool = item.getStringVal("fkdevicepool");
				fklocation = item.getStringVal("fklocation");
				fkcallingsearchspace = item.getStringVal("fkcallingsearchspace");	
				_locationname = getNameByPkid("location", fklocation);
				//CSS used by AAR
				fkcss_aar = item.getStringVal("fkcallingsearchspace_aar");
				css_aarname = getNameByPkid("CallingSearchSpace", fkcss_aar);
				fksecurityprofile = item.getStringVal("fksecurityprofile");
				_securityprofilename = getNameByPkid("securityprofile", fksecurityprofile);
				
				// Stored as text; getNameByEnum parses it back to a number when the confirm page
				// needs the status name.
				tkstatus_usetrustedrelaypoint = String.valueOf(item.getLongVal("tkstatus_usetrustedrelaypoint"));			
			}
			else
			{
				return false;
			}	
			if(last != 1)
			{
				genForm.setFklocation(fklocation);
				genForm.set_locationname(_locationname);
				genForm.setName(item.getStringVal("name"));
				genForm.setDescription(description);
				genForm.setFkdevicepool(fkdevicepool);
				genForm.setFkcallingsearchspace(fkcallingsearchspace);
				genForm.setFkcallingsearchspace_aar(fkcss_aar);
				genForm.set_callingsearchspace_aarname(css_aarname);
				genForm.setFksecurityprofile(fksecurityprofile);
				genForm.set_securityprofilename(_securityprofilename);
				genForm.setTkstatus_usetrustedrelaypoint(tkstatus_usetrustedrelaypoint);
			}
		} catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.getforminfo", "Error get form info " + e.getMessage(), "", genForm.getName(), "DEVICE"); 
			return false;
		}
		try
		{
			mapFA.selectCustom(sqlmap);
			if(!mapFA.isEOF())
			{
				GenericItemObj dnpitem = null;
				dnpitem = mapFA.getCurrentItem();
				fknumplan_device = dnpitem.getStringVal("fknumplan");
				// The device's and the line group's numplan keys both come from the same mapping
				// column.
				fknumplan_lg = dnpitem.getStringVal("fknumplan"); 
				display = dnpitem.getStringVal("display");
				displayascii = dnpitem.getStringVal("displayascii");
				e164mask = dnpitem.getStringVal("e164mask"); 
				if(last != 1)
				{
					genForm.setDisplay(display);
					genForm.setDisplayascii(displayascii);
					genForm.setE164mask(e164mask);
					genForm.setFknumplan_device(fknumplan_device); 
					genForm.setFknumplan_lg(fknumplan_lg); 
				}
				if(fknumplan_device != null)
				{
					String sqlnp = "select * from numplan where pkid ='" + escapeSql(fknumplan_device) + "'";
					numplanFA.selectCustom(sqlnp);
					if(!numplanFA.isEOF())
					{
						GenericItemObj npitem = numplanFA.getCurrentItem();
						dnorpattern = npitem.getStringVal("dnorpattern");
						if(last != 1)
						{
							fkroutepartition = npitem.getStringVal("fkroutepartition");
							fkcallingsearchspace_sharedlineappear = npitem.getStringVal("fkcallingsearchspace_sharedlineappear");
							fkaarneighborhood = npitem.getStringVal("fkaarneighborhood");  
							_routepartitionname = getNameByPkid("routepartition", fkroutepartition);
							_callingsearchspace_sharedlineappearname = getNameByPkid("callingsearchspace", fkcallingsearchspace_sharedlineappear);
							_aarneighborhoodname = getNameByPkid("AARNeighborhood", fkaarneighborhood);
							genForm.setDnorpattern(dnorpattern);
								genForm.setFkroutepartition(fkroutepartition);
								genForm.setFkcallingsearchspace_sharedlineappear(fkcallingsearchspace_sharedlineappear);
								genForm.setFkaarneighborhood(fkaarneighborhood);
								genForm.set_routepartitionname(_routepartitionname);
								genForm.set_callingsearchspace_sharedlineappearname(_callingsearchspace_sharedlineappearname);
								genForm.set_aarneighborhoodname(_aarneighborhoodname);						
								genForm.set_pilotDNList(getPilotDN(genForm));
								//get line group, use the first port's fknumplan
								String sqllg = "select LG.pkid from linegroup AS LG INNER JOIN linegroupnumplanmap AS LNM on LG.pkid=LNM.fklinegroup WHERE LNM.fknumplan ='" + escapeSql(fknumplan_device) + "'";
								lgFA.selectCustom(sqllg);
								if(!lgFA.isEOF())
								{
									GenericItemObj lgitem = lgFA.getCurrentItem();
									genForm.setFklinegroup(lgitem.getStringVal("pkid"));
									genForm.setLinegroupname(getNameByPkid("linegroup", genForm.getFklinegroup()));
								}						
						}
						else
						{
							// The last port's DN is where getNextAvailableDN starts searching.
							genForm.set_lastDN(dnorpattern);
						}	
					}
				}
			}
			return true;
		} catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.getmapinfo", "Error get form info " + e.getMessage(), "", genForm.getName(), "DEVICE"); 
			return false;
		}
	}
	/**
	 * True when no numplan row matches dn in the partition; dn is used as a LIKE pattern. Only
	 * null selects IS NULL, so unlike isDNRangeAssigned an empty partition id is compared as ''. A
	 * query failure is reported and rethrown as RuntimeException.
	 */
	public boolean isDNAvailable(String dn, String partitionID, VMPortWizardForm genForm, HttpServletRequest request) 
	{
		boolean available = false;
		String sql = "select N.* from NumPlan AS N "; 
		sql += "WHERE N.dNOrPattern LIKE '" + escapeSql(dn) + "' and N.fkRoutePartition ";        
        if (partitionID == null)
		{
        	sql += "is null";      			
        } 
		else 
		{
			sql += "= '" + escapeSql(partitionID) + "'";			
        }        

    	try{
			Statement stmt = this.getConn().createStatement();
	        ResultSet  numPlanList = stmt.executeQuery(sql);
			if(!numPlanList.next()) 
			{
				available = true;
			}
		} catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.chkdnavail", "Error check is DN available " + e.getMessage(), "", dn, "");
    		throw new RuntimeException(e);
		}		
		return available;
	}
	/**
	 * Builds the server dropdown from devices of model MODEL_UONE whose name ends in "-VI1": each
	 * option's value is that port's pkid and its text the name up to the last "-VI", after a
	 * leading blank "not selected" option. It also stores the request locale in the static field.
	 * It returns false and leaves the form's list unchanged when no such device exists or a query
	 * fails.
	 */
	public boolean getServerCollection(VMPortWizardForm genForm, HttpServletRequest request)
    {
		String firstPortID = null;
		String portName = null;  
        String serverName = "";
		locale = this.getLocale(request);
        String suffixRoot = "-VI";
        //this is a list to hold servername and pkid.
        ArrayList serverCollection = new ArrayList();
        FastAccessLocal faList              = new FastAccessLocal();
		try{		
			faList              = this.getDBList(DEVICE_TABLE, " WHERE tkmodel = " + TypeModel.MODEL_UONE + " AND Name LIKE '%-VI1'");
		}catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.getscoll", "Error get server collection " + e.getMessage(), "", "[servername]-VI", "");
			return false;
		}
    
		if((faList != null) && (faList.count() > 0))
		{
			SelectOption blankserver = new SelectOption("", messages.getMessage(locale, "dropdown.notSelected")); 
			serverCollection.add(blankserver);
            
			GenericItemObj device = faList.getCurrentItem();
            
			try
			{
				//loop through Devices in faList and get voice mail servers from there
				while (!faList.isEOF())
				{
					device = faList.getCurrentItem();
					portName = device.getStringVal("name");
					firstPortID = device.getStringVal("pkid");
					// For example "vmsrv-VI1" gives the server name "vmsrv".
					serverName = portName.substring(0, portName.lastIndexOf(suffixRoot));
					SelectOption server = new SelectOption(firstPortID, serverName);
					serverCollection.add(server);
					
					
					faList.moveNext();
				}
			}catch(Exception e)
			{
				statusReport(request, genForm, "vmportWizard.info.error.crtscoll", "Error create server collection " + e.getMessage(), "", "[servername]-VI", "");
				return false;
			}	
			
			genForm.set_serverCollection(serverCollection);//Transfer servername pkid and name into form
			return true;
		}
		return false;
    }
    
    /**
     * Returns the text of the dropdown option whose value matches the chosen first-port pkid,
     * ignoring case, or "" when there is no list or no match.
     */
    public String getServerName(VMPortWizardForm genForm)
    {
    	String serverName = "";
    	SelectOption server = null;
		int i = 0;
		String firstPortID = genForm.get_firstPortID();
		List serverCollection = genForm.get_serverCollection();
		if ( serverCollection != null )
		{
			for ( i = 0; i < serverCollection.size(); i++ )
			{
				server = (SelectOption)serverCollection.get(i);
				if(server.getVal().equalsIgnoreCase(firstPortID))
				{
					serverName = server.getText();
					break;
				}	
			}
		}
		return serverName;
    }
   
    
    /**
     * Collects the DNs of devices referenced by route lists whose line group contains the first
     * port's numplan. It returns null when the query fails, an empty list when nothing matches,
     * and the DNs read so far when reading fails partway.
     */
    public List getPilotDN(VMPortWizardForm genForm)      
    {
        FastAccessLocal list         = new FastAccessLocal();
        StringBuffer sql            = new StringBuffer(BUFFER_SIZE);
        String firstPortID = genForm.get_firstPortID();
        List pilotDNList		=	new ArrayList();
        
        try
        {
            sql.append("select np.dnorpattern from numplan as np ")
                .append("INNER JOIN devicenumplanmap as m on np.pkid=m.fknumplan ")
                .append("INNER JOIN device as dev on dev.pkid=m.fkdevice ")
                .append("WHERE dev.pkid in (")
                    .append("select r.fkdevice ")
                        .append("from routelist as r ")
                    .append("INNER JOIN linegroupnumplanmap as lnmp on lnmp.fklinegroup = r.fklinegroup ")
                    .append("INNER JOIN devicenumplanmap as dnpm on dnpm.fknumplan = lnmp.fknumplan ")
                    .append("INNER JOIN numplan as n on n.pkid = dnpm.fknumplan ")
                    .append("INNER JOIN device as d on d.pkid = dnpm.fkdevice ")
                    .append("where d.pkid = '").append(escapeSql(firstPortID)).append("')");

            list.selectCustom(sql.toString());
        }
        catch (Exception e)
        {
        	LOG.error("Database error during retrieval of table. " + e);
            return null;
        }
        
        if ( list.count() > 0 )
        {
            try
            {
            	if ( LOG.isDebugEnabled() )
            	{
            		LOG.debug("VMPortWizard: getting server list from port list");
            	}
                // cycle through the results to collect the pilot DNs
                while ( !list.isEOF() )
                {
                    String pilotDN  = (String)list.getCurrentItem().getStringVal("dnorpattern");
                    pilotDNList.add(pilotDN);
                    list.moveNext();
                }
            }
            catch (Exception e)
            {
            	LOG.error("Failed getting VM server pilot info from DB : " + e.getMessage());
            }
        }
        return pilotDNList; 
    }

    /**
     * Computes the range end as start + port count - 1 and looks for taken DNs in it: a conflict
     * clears the form's end DN and returns the conflicts, a free range stores the end DN and
     * returns an empty list. Start 5000 with 4 ports checks 5000 to 5003. Exceptions from
     * IncrementDN propagate to the caller.
     */
    public List validateDNRange(VMPortWizardForm genForm, HttpServletRequest request)
    	throws Exception
  	{
    	List retList = new ArrayList();
		String partitionID = genForm.getFkroutepartition();
		int numNewPorts = genForm.get_portCount();
	    String startDN = genForm.get_startDN();
	    String endDN = this.IncrementDN(startDN, numNewPorts-1, genForm, request);
	    
	    if ( endDN != null && !"".equals(endDN)) 
	    {
	    	/* will return a list to determine which DN coflicts */
	    	retList = isDNRangeAssigned(genForm, request, genForm.get_startDN(), endDN, partitionID);
	    	if(retList != null && retList.size() > 0) 
	    	{ 
	    	    genForm.set_endDN("") ;
	    	} else {
	    	    genForm.set_endDN(endDN);
	    	}
	    }
	    else
	    {
	      	genForm.set_endDN(""); 
	    }
	    return retList;
    }	
    
    /**
     * True when no DN of the range starting at the next-available DN is mapped into a group with
     * another name; the check and its report come from DNInOtherLineGroups.
     */
    public boolean validateLineGroup(VMPortWizardForm genForm, HttpServletRequest request)
    	throws Exception
  	{
    	String startDN = genForm.get_nextAvailableDN(); 
	    boolean result = DNInOtherLineGroups(startDN, genForm.getFkroutepartition(), genForm.get_portCount(), genForm.getLinegroupname(), genForm, request); 
	    if(!result) 
	    { 
	    	return true; 
	    } 
	    return false; 
    }	
    
	//check whether a row with this name already exists in the given table
    public boolean isDuplicateName(VMPortWizardForm genForm, HttpServletRequest request, String type, String name)     
    {
        FastAccessLocal lg =  new FastAccessLocal();
 		try{
			lg.selectCustom("select * from " + type +" where name LIKE '" + escapeSql(name) + "'");
			while(!lg.isEOF())  
			{ 
				GenericItemObj item = lg.getCurrentItem(); 
				if(item.getStringVal("name").toLowerCase().equals(name.toLowerCase())) 
				{ 
					statusReport(request, genForm, "vmportWizard.info.error.duplgname", "found duplicated lg name "+ type , "", name, type); 
					return true; 
				} 
    			lg.moveNext(); 	
			}
			return false;
		}catch(Exception e)
		{
			statusReport(request, genForm, "vmportWizard.info.error.chklgname", "Error check is duplicated for " + name + "in table " + type +" " + e.getMessage(), "", name, type);
            return false;
		}
	}	
	
	/**
	 * Inner handler that writes forms through the enclosing action's connection, so its statements
	 * take part in the transaction the action opened.
	 */
	public class VMPortBaseFormHandler extends BaseFormHandler
	{

	    public VMPortBaseFormHandler(BaseItemForm form)
	    {
	        super(form);
	    }

	    public void insert()throws Exception
	    {
		if(m_form.getPkid()==null || m_form.getPkid().length()==0)
			m_form.setPkid(new com.cisco.ccm.dbl.RandomGUID(false).toString());
			// Only the line after the if is conditional: a missing pkid gets a generated one, and
			// the input map is built and the insert run in every case.
			inputMap = getInput(m_form);
	        vf.setTable(table_name);
	        executeUpdate(vf.buildInsertString(inputMap));
	    }

	    /**
	     * Runs the statements in order on one statement object; a negative row count or any error
	     * is logged and replaced by DatabaseException(1), so callers never see the original
	     * exception, and the statement is closed either way.
	     */
	    protected int executeUpdate(String arrSql[])
	        throws Exception
	    {
	        Statement st = null;
	        int rows = 0;
	        try
	        {
	            st = VMPortWizardAction.this.getConn().createStatement();
	            for(int i = 0; i < arrSql.length; i++)
	            {
	                VMPortWizardAction.LOG.debug((new StringBuilder()).append("SQL[").append(i).append("]=").append(arrSql[i]).toString());
	                rows = st.executeUpdate(arrSql[i]);
	                VMPortWizardAction.LOG.debug((new StringBuilder()).append(String.valueOf(rows)).append(" row(s) affected.").toString());
	                if(rows < 0)
	                {
	                    VMPortWizardAction.LOG.error("update returned invalid number, possible error occurred during update [Throw DatabaseException]");
	                    throw new DatabaseException(rows);
	                }
	            }

	        }
	        catch(Exception e)
	        {
	            VMPortWizardAction.LOG.error((new StringBuilder()).append("Error execute update ").append(e.getMessage()).toString());
	            throw new DatabaseException(1);
	        }
	        finally
	        {
	            if(st != null)
	                st.close();
	        }
	        return rows;
	    }

	}
	protected HashMap getM_localizedStringMap()
    {
    	return this.m_localizedStringMap;
    }
    /**
     * Used by updateVMWPorts and deleteVMWPorts to install a fresh connection after closing the
     * old one.
     */
    protected void setConn(CCMConnector _conn)
    {
    	this.conn = _conn;
    }
    protected CCMConnector getConn()
    {
    	return this.conn;
    }
    /**
     * The counter read and advanced by GetNextPortName and reset to 0 by updateVMWPorts.
     */
    protected void setM_LastPortCount(int _m_LastPortCount)
    {
    	this.m_LastPortCount = _m_LastPortCount;
    }
    protected int getM_LastPortCount()
    {
    	return this.m_LastPortCount;
    }
    protected void setM_LastVoiceMailPortName(String _m_LastVoiceMailPortName)
    {
    	this.m_LastVoiceMailPortName = _m_LastVoiceMailPortName;
    }
    protected String getM_LastVoiceMailPortName()
    {
    	return this.m_LastVoiceMailPortName;
    }
    protected void setM_InsertedLineGrpID(String _m_InsertedLineGrpID)
    {
    	this.m_InsertedLineGrpID = _m_InsertedLineGrpID;
    }
    protected String getM_InsertedLineGrpID()
    {
    	return this.m_InsertedLineGrpID;
    }
    //doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value)
    {
    	return value == null ? null : value.replace("'", "''");
    }
  //get max ports allowed for the server name length
    private int getMaxPorts(int serverNameLen)
    {
    	// The port number gets the digits left after the server name and the 3-character "-VI"
    	// within 15: a name of 10 characters leaves 2 digits and gives 99, 11 leaves 1 and gives
    	// 9, 12 leaves 0 and gives 0, and 13 gives 10^-1 rounded to 0, minus 1, which is -1.
    	int remainDigits = (MAX_NUM_SIZE - 1) - (serverNameLen + 3);
    	
    	if(remainDigits >= 3)
    	{
    		return MAX_PORTS;
    	}
    	else
    	{
    		return ((int)Math.round(Math.pow((double)10,(double)remainDigits))-1);
    	}
    }
}
