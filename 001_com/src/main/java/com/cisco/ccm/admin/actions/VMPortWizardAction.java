/*
 * Runs a multi-page web wizard that adds VM port devices to a server, or deletes them. A port is a
 * device row named after its server plus "-VI" and a port number. Each request enters execute.
 * execute reads the "event" parameter and lets StatusCheck handle the step the user just
 * submitted; StatusCheck validates the input and names the next page. execute then turns that page
 * name into a numeric step through the Wizard and stores the form and the wizard in the HTTP
 * session. The step cases call helpers that read the database through FastAccessLocal or JDBC
 * statements on the shared CCMConnector, fill display names into the form, and check
 * directory-number ranges and line groups. The confirm steps call updateVMWPorts or
 * deleteVMWPorts, each of which runs one transaction. The form, the wizard, m_LastPortCount and
 * m_DNCheckFailed are state shared across these calls. The static msgRMain and locale must be set
 * by setupVMPortWizardPage and getServerCollection before getInfoStringVal can use them.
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
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * A model-driven action: getModel gives the framework the same VMPortWizardForm that the
 * constructor restored from the session. Request parameters therefore land on a form that lives
 * across wizard pages, and the Wizard object travels with it in the session under "_vmPortWizard".
 */
public final class VMPortWizardAction extends WizardAction implements ModelDriven<VMPortWizardForm> {


	//	------------------------------------------------------------------------
	//	Constants
	//	------------------------------------------------------------------------

	private static final int STEP_15 = 15;

	/**
	 * The step numbers are the case labels of StatusCheck, and STEP_15 above follows the same
	 * rule. execute stores getStatePerName(next)+1 in the form as the step, so on the next submit
	 * the number picks the case that handles the page just shown.
	 */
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


	/** default buffer size */
	private static final int BUFFER_SIZE = 100;

	// -------------------------------------------------------------------------
	// Constants
	// -------------------------------------------------------------------------

	private static final Log LOG;

	/**
	 * Table names that are spliced into SQL text by the query builders below, such as
	 * getPortCount, GetNextPortName, getFormInfo, getServerCollection and getPilotDN.
	 */
	private static final String DEVICE_TABLE = "device";

	private static final String NUMPLAN_TABLE = "numplan";

	private static final String DEVICE_NUMPLAN_TABLE = "devicenumplanmap";

	private static final String LINEGRP_TABLE = "linegroup";

	private static final String LINEGRP_NUMPLAN_TABLE = "linegroupnumplanmap";

	/** Maximum number of characters in a telephone number */
	private static final int MAX_NUM_SIZE = 16;

	/** Maximum number of ports in a server */
	private static final int MAX_PORTS = 250;

	/** Locale object for string localization */
	public static Locale locale = null;

	/** Message resources for string localization */
	private static CMUIMessageResources msgRMain = null;

	//	------------------------------------------------------------------------
	//	Variables
	//	------------------------------------------------------------------------

	private Wizard _vmPortWizard = null;


	/**
	 * One connector per action instance, taken when the instance is built. updateVMWPorts,
	 * deleteVMWPorts, isDNAvailable, DNInOtherLineGroups and the inner handler all use it.
	 * updateVMWPorts and deleteVMWPorts close it in their finally blocks, so each instance should
	 * run at most one of them.
	 */
	private CCMConnector conn = DbRelatedUtil.getConnection();

	/**
	 * The highest port number that GetNextPortName has handed out during the current add run.
	 * updateVMWPorts resets it to 0, so the first GetNextPortName call counts the existing devices
	 * again, and afterwards copies it into the form as _lastAddedPort.
	 */
	private int m_LastPortCount = 0;

	/**
	 * Set by isDNAvailable when its query throws. getNextAvailableDN checks it so that its search
	 * loop stops instead of treating a failed check as "number taken" and probing forever.
	 */
	private boolean m_DNCheckFailed = false;

	//	------------------------------------------------------------------------
	//	Statics
	//	------------------------------------------------------------------------

	static {
		/* Get a logger for this class */
		LOG = LogFactory.getLog(VMPortWizardAction.class);
	}

	//	------------------------------------------------------------------------
	//	Constructors
	//	------------------------------------------------------------------------

	/** default constructor */
	public VMPortWizardAction() {
		//Ensure that vmPortWizardForm always has valid session object
		if(getServletRequest().getSession().getAttribute("vmPortWizardForm")!=null){
			// Each request gets a new action instance, so the form saved in the session by the
			// last execute is reused here. Fields entered on earlier pages stay filled; without
			// this step every page would start from an empty form.
			vmPortWizardForm=(VMPortWizardForm)getServletRequest().getSession().getAttribute("vmPortWizardForm");
		}else{
			vmPortWizardForm=new VMPortWizardForm();
		}
		// The wizard is restored from the session when present. Otherwise it stays null until
		// initVMWizardSM builds it through setupVMPortWizardPage, and execute also falls back to
		// the session copy before it looks up a page.
		if(getServletRequest().getSession().getAttribute("_vmPortWizard")!=null){
			_vmPortWizard=(Wizard)getServletRequest().getSession().getAttribute("_vmPortWizard");
		}  

	}

	
    /**
     * This field initializer runs before the constructor body, so the null set here is replaced by
     * the session form or a new one, not the other way round.
     */
    VMPortWizardForm vmPortWizardForm = null;
    
	//Model driven pattern
	public VMPortWizardForm getVmPortWizardForm() {
		return vmPortWizardForm;
	}
	public void setVmPortWizardForm(VMPortWizardForm vmPortWizardForm) {
		this.vmPortWizardForm = vmPortWizardForm;
	}
	/**
	 * Returning this field makes the framework bind request values onto the session-held form,
	 * which StatusCheck then reads through getModel.
	 */
	public VMPortWizardForm getModel() {
		return vmPortWizardForm;
	}
	
	//	------------------------------------------------------------------------
	//	Methods
	//	------------------------------------------------------------------------


   public void initVMWizardSM (VMPortWizardForm genForm, HttpServletRequest request)
   {
       // Restarts the wizard. It rebuilds the page list, clears the form and reloads the server
       // drop-down, then picks the first page. With no existing server, or when the lookup fails,
       // it goes straight to "newserver" with server choice "0"; otherwise it goes to
       // "serverchoice".
       setupVMPortWizardPage();
       genForm.clearForm();
       // getServerCollection returns false both when its query fails and when no "-VI1" device
       // exists. Either case leads to the new-server path.
       boolean getS=getServerCollection(genForm, request);
       if ( getS == false || (genForm.get_serverCollection() == null) || genForm.get_serverCollection().isEmpty()) {
      	 genForm.setNextPage("newserver");
       	 genForm.set_choiceServer("0");
       }else {
    	 genForm.setNextPage("serverchoice");
       }
  }



    /**
     * Registers the eighteen pages under the names StatusCheck passes to setNextPage, and loads
     * the message bundle. initVMWizardSM calls it first, so msgRMain is set before
     * getServerCollection and getInfoStringVal need it.
     */
    public void setupVMPortWizardPage (){
        _vmPortWizard = getWizard();

        _vmPortWizard.addPage(new VMPortWizardPage("serverchoice", "vmPortWizard-servicechoice.jsp", "This is the first page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("newserver", "vmPortWizard-newserver.jsp","This is the second page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("serveraddport", "vmPortWizard-serveraddport.jsp","This is the third  page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("serverdeleteport", "vmPortWizard-serverdeleteport.jsp", "This is the fourth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("portstonewserver", "vmPortWizard-portstonewserver.jsp", "This is the fifth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("portstoexistingserver", "vmPortWizard-portstoexistingserver.jsp", "This is the sixth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("portsdelete", "vmPortWizard-portsdelete.jsp", "This is the seventh page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("newdeviceinfo", "vmPortWizard-newdeviceinfo.jsp", "This is the eigthth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("newnumplaninfo", "vmPortWizard-newnumplaninfo.jsp", "This is the ninth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("addnumplaninfo", "vmPortWizard-addnumplaninfo.jsp", "This is the tenth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("linegroupoption", "vmPortWizard-linegroupoption.jsp", "This is the eleventh page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("dntonewlinegroup", "vmPortWizard-dntonewlinegroup.jsp", "This is the twelevth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("dntoexistinglinegroup", "vmPortWizard-dntoexistinglinegroup.jsp","This is the thirteenth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("addconfirm", "vmPortWizard-addconfirm.jsp", "This is the fourteenth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("deleteconfirm", "vmPortWizard-deleteconfirm.jsp", "This is the fifteenth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("addresult", "vmPortWizard-addresult.jsp", "This is the sixteenth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("deleteresult", "vmPortWizard-deleteresult.jsp", "This is the seventeenth page (step)."));
        _vmPortWizard.addPage(new VMPortWizardPage("updateinprogress", "vmPortWizard-updateinprogress.jsp", "This is the eighteenth page (step)."));
        // msgRMain is static and shared by every instance. getInfoStringVal and
        // getServerCollection throw if they run before any instance has reached this line.
        msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    }

    /**
     * Runs "SELECT * FROM " plus the table plus the condition as given, so the condition must
     * begin with a space and its own WHERE, as in " WHERE tkmodel = 80 ...". A query error is
     * logged and null is returned instead of thrown, so callers must check for null.
     */
    public FastAccessLocal  getDBList (String tbName, String condition)throws Exception
    {
        FastAccessLocal list=new FastAccessLocal();
        StringBuffer sql = new StringBuffer(BUFFER_SIZE);

        try {
          sql.append("SELECT * FROM ").append(tbName).append(condition);
          list.selectCustom(sql.toString());

        }
        catch(Exception e)
        {
          LOG.error("Database error during retrieval of table.",e);
          return null;
        }

        if(LOG.isDebugEnabled())
        {  LOG.debug("VMPortWizard.getDBList(), exit");}
        return list;
    }

    /**
     * Turns a pkid into the "name" column of the first matching row of the given table. Used to
     * show readable names for foreign keys on the confirm pages. Returns null when no row matches
     * or the query fails.
     */
    public String  getNameByPkid (String tbName, String pkid)throws Exception
    {
        FastAccessLocal list=new FastAccessLocal();
        StringBuffer sql = new StringBuffer(BUFFER_SIZE);
        String name=null;

        try {
          sql.append("SELECT * FROM ")
          .append(tbName)
          .append(" WHERE pkid='").append(escapeLiteral(pkid)).append("'");
          list.selectCustom(sql.toString());
          }
          catch(Exception e)
          {
            LOG.error("Database error during retrieval of table.", e);
            return null;
          }
          // Only the first row is read; a pkid is expected to match at most one row.
          if(!list.isEOF())
          {
               GenericItemObj item=list.getCurrentItem();
               name=item.getStringVal("name");
          }
          return name;
    }

    /**
     * Same lookup as getNameByPkid, but keyed by the numeric enum column, and errors are rethrown
     * instead of turned into null.
     */
    public String  getNameByEnum (String tbName, String en)throws Exception
    {
        FastAccessLocal list=new FastAccessLocal();
        StringBuffer sql = new StringBuffer(BUFFER_SIZE);
        String name=null;

        try {
          // Long.parseLong runs inside the try, so a non-numeric value, such as an empty string,
          // is logged and rethrown as NumberFormatException. For "1" the SQL ends with "WHERE
          // enum=1".
          sql.append("SELECT * FROM ").append(tbName).append(" WHERE enum=").append(Long.parseLong(en));
          list.selectCustom(sql.toString());
        }
        catch(Exception e)
        {
          LOG.error("Database error during retrieval of table.", e);
          throw e;
        }
        if(!list.isEOF())
        {
               GenericItemObj item=list.getCurrentItem();
               name=item.getStringVal("name");
        }
       return name;
    }

    /**
     * Counts the devices with tkmodel 80 whose name starts with the server name. Any error, or a
     * null list from getDBList, yields 0.
     */
    public int getPortCount(String servername)
    {
        FastAccessLocal portListForServer = new FastAccessLocal();

        try
        {
           // escapeLiteral only doubles quotes, so % or _ inside the server name still act as LIKE
           // wildcards in this prefix match.
           portListForServer = getDBList(DEVICE_TABLE, " WHERE tkmodel = 80 AND Name LIKE '" + escapeLiteral(servername) + "%'");
        }
        catch(Exception e)
        {
          LOG.error(e);
        }
        if(portListForServer != null && portListForServer.count()>0)
        {
           return portListForServer.count();
        }
        else
        {
           return 0;
        }
    }

   /**
    * The single entry point for every wizard request. It decides whether to restart, handles the
    * event against the step stored in the form, then moves to the page StatusCheck chose and saves
    * the form and wizard in the session. It returns "failure" only when StatusCheck throws past
    * its own catch; otherwise it returns "any".
    */
   public String execute() 
    {
      if(LOG.isDebugEnabled()) LOG.debug("VMPortWizardAction.execute(): enter");
	  VMPortWizardForm genForm=getModel();
      HttpServletRequest request=ServletActionContext.getRequest();

      BaseItemForm form = null;
      String event = request.getParameter("event");
      String next = null;
      String result = null;
      // Collator.compare(...) == 0 serves as the string equality test throughout this class; the
      // collator uses the JVM default locale.
      Collator myCollator = Collator.getInstance();
      int state = 0;

      String step =genForm.get_step();

      // The wizard restarts when the request asks for step 0, when the form has no step or a step
      // of "0", when no next page is recorded, or when no server choice exists yet. A new session
      // therefore always begins on the first page.
      if(( request.getParameter("step")!= null && "0".equals(request.getParameter("step"))) || (step == null) || (step!=null && myCollator.compare(step,"0") == 0) || genForm.getNextPage().length() == 0 ||  (genForm.get_choiceServer() == null))
      {
        genForm.set_step("0");
        initVMWizardSM (genForm,request);
      }
      if (event!=null)
      {
         // Cancel restarts the wizard and skips StatusCheck, so the data on the current page is
         // discarded.
         if (myCollator.compare(event, "cancel")==0)
         {
            setCancelPressed(true);
            genForm.set_step("0");
            initVMWizardSM(genForm, request);
         }
         else
         {
            try {
                    if (myCollator.compare(event, "back") == 0)
                    {
                        setPreviousPressed(true);
                        genForm.set_back("true");
                    }
                    else if(myCollator.compare(event, "next") == 0)
                    {
                        genForm.set_back("false");
                        setNextPressed(true);
                    }
                    else
                    {
                        // Any event that is not cancel, back or next counts as finish. In every
                        // non-cancel case StatusCheck then handles the step stored in the form.
                        setFinishPressed(true);
                    }
                    // form is still null at this point; StatusCheck does not use that argument and
                    // reads the model itself.
                    StatusCheck(form, request);
                 }
                 catch(Exception e)
                 {
                    // The session attributes are not written on this path, so the session keeps
                    // the form and wizard as they were before the request.
                    handleException(e, request, "error.checkDbStatus");
                    result = "failure";
                    return result;
                 }
             }
        }
        reset();
        next = genForm.getNextPage();
        if (_vmPortWizard == null)
        {
            _vmPortWizard = (Wizard)request.getSession().getAttribute("_vmPortWizard");
        }

        // The page name StatusCheck left in the form becomes the new step:
        // getStatePerName(next)+1. That number is what the next request's StatusCheck switches on.
        state = _vmPortWizard.getStatePerName(next)+1;
        _vmPortWizard.setState(state);

        genForm.set_step(String.valueOf(state));

        getServletRequest().setAttribute("vmPortWizardForm",vmPortWizardForm);
        genForm.reset();
        result="any";

        // Both objects are written back so the next request's constructor can find them. Without
        // this, data from the earlier steps would be lost.
        request.getSession().setAttribute("_vmPortWizard", _vmPortWizard);
		request.getSession().setAttribute("vmPortWizardForm",vmPortWizardForm);
        return result;
    }

    /**
     * Handles the step the user just submitted. Each case first checks whether _back is "true"; if
     * so it only names the previous page. Otherwise it validates or saves input and names the next
     * page. Any exception, including a NumberFormatException from a non-numeric step, is caught,
     * reported with its message, and restarts the wizard.
     */
    public void StatusCheck(BaseItemForm form,HttpServletRequest request)throws Exception
    {

		VMPortWizardForm genForm=getModel();
        Collator myCollator = Collator.getInstance();
        String isBack = genForm.get_back();
        String step = genForm.get_step();
        LOG.debug("VMPortWizard:: enter switch");

        try
        {
            switch(Integer.parseInt(step))
            {
                  case 0:
                      initVMWizardSM (genForm,request);
                      break;

                  case STEP_1:
                      // The flag is set before the back check, so it is set on every submit of
                      // this step.
                      genForm.setSwNewPortPage(true);
                      if(isBack != null && myCollator.compare(isBack, "true") ==0)
                      {
                          break;
                      }
                      // Server choice "0" creates a new server and "1" adds ports to an existing
                      // one; any other value, such as a blank drop-down entry, takes the
                      // delete-ports path.
                      if("0".equalsIgnoreCase(genForm.get_choiceServer()))
                      {
                          genForm.setNextPage("newserver");
                      }
                      else if("1".equalsIgnoreCase(genForm.get_choiceServer()))
                      {
                          genForm.setNextPage("serveraddport");
                      }
                      else
                      {
                          genForm.setNextPage("serverdeleteport");
                      }
                      break;

                  case STEP_2:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                    	  // Back from the new-server page restarts the wizard rather than naming a
                    	  // page, because initVMWizardSM decides again whether the server choice
                    	  // page applies.
                    	  genForm.set_step("0");
                          initVMWizardSM(genForm,request);
                          break;
                      }

                      List serverNames = genForm.get_serverCollection();
                      SelectOption temp = null;
                      String temp2 = null;
                      boolean found = false;
                      if(serverNames != null)
                      {
                         Iterator it = serverNames.iterator();
                         temp = new SelectOption();
                         while (it.hasNext())
                         {
                            temp = (SelectOption)it.next();
                            temp2 = genForm.get_serverName();
                            // Both sides are lowercased, so "Mail" clashes with an existing
                            // "mail". A clash reports NameInUse with the entered name and keeps
                            // the user on the new-server page.
                            if((temp.getText().toLowerCase()).equals(temp2.toLowerCase()))
                            {
                               found = true;
                               statusReport( request, genForm,"vmPortWizard.err.NameInUse", "Error of name in use: ", "", genForm.get_serverName(), "");
                               break;
                            }
                         }
                      }

                      if(!found)
                      {
                         // A new name can still match existing devices by prefix, so the current
                         // count is read from the database rather than assumed to be 0.
                         genForm.set_currentPortCount(getPortCount(genForm.get_serverName()));
                         // The limit is getMaxPorts(name length) minus existing ports. For a
                         // 5-character name, 15-(5+3)=7 is at least 3, so the cap is 250 and with
                         // no ports the limit is 250. For an 11-character name, 15-14=1 gives
                         // 10^1-1=9.
                         genForm.set_limitPortCount(getMaxPorts(genForm.get_serverName().length())-genForm.get_currentPortCount());
                         genForm.setNextPage("portstonewserver");
                      }
                      else
                      {
                         genForm.setNextPage("newserver");
                      }
                      break;

                  case STEP_3:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                           genForm.setNextPage("serverchoice");
                           break;
                      }
                      // For an existing server, setVMWform copies the settings of its "-VI1"
                      // device into the form, and getDBInfoPT scans its ports for the first, last
                      // and next free port numbers before the add limit is worked out.
                      setVMWform(genForm,request);
                      getDBInfoPT(genForm,request);
                      genForm.set_limitPortCount(getMaxPorts(genForm.get_serverName().length())-genForm.get_currentPortCount());
                      genForm.setNextPage("portstoexistingserver") ;
                      break;

                  case STEP_4:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          genForm.setNextPage("serverchoice");
                          break;
                      }
                      setVMWform(genForm,request);
                      getDBInfoPT(genForm,request);
                      // When deleting, the limit is simply the number of existing ports.
                      genForm.set_limitPortCount(genForm.get_currentPortCount());
                      genForm.setNextPage("portsdelete") ;
                      break;

                  case STEP_5:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                         genForm.setNextPage("newserver");
                         break;
                      }
                      // Ports of a new server are numbered from 1 up to the requested count,
                      // matching the "-VI1".."-VIn" names updateVMWPorts will create.
                      genForm.set_firstPort(1);
                      genForm.set_lastPort(genForm.get_portCount());
                      genForm.setNextPage("newdeviceinfo");
					    com.cisco.ccm.admin.forms.VMPortForm vmp = new com.cisco.ccm.admin.forms.VMPortForm();
					    FormHandler fh = FormHandlerFactory.getFormHandler(vmp);    
		    		    vmp.setFksecurityprofile(genForm.getFksecurityprofile());
						// The query text and a throwaway VMPortForm are handed to the form handler
						// to work out the default security profile. The value the handler leaves
						// on that form is copied back to the wizard form below.
						String sqlQuery="select pkid from securityprofile where  tkdevicesecuritymode = "+String.valueOf(1L)+" AND tksecuritypolicy = "+String.valueOf(5L);
						fh.setDefaultValueFromDB("fksecurityprofile",sqlQuery,vmp.getClass().getName(),request);
		    		    fh.fillDefaultsForSecureFields(request,vmp);
  	        		    genForm.setFksecurityprofile(vmp.getFksecurityprofile());
                      break;
                  case STEP_6:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          genForm.setNextPage("serveraddport");
                          break;
                      }
                      // For example, next available port 5 and 3 ports requested give a last added
                      // port of 5+3-1=7.
                      genForm.set_lastAddedPort(genForm.get_nextAvailablePort()+genForm.get_portCount()-1);
                      // Searches upward from the last port's DN for a free number. On failure the
                      // wizard restarts, since no start DN could be proposed.
                      if(!getNextAvailableDN(genForm,request))
                      {
                          statusReport( request, genForm,"vmPortWizard.err.NextAvailableDNNotAvailable", "Error no available next DN", "", "{0}", "");
                          initVMWizardSM(genForm,request);
                          break;
                      }
                      // A null list, an empty end DN, or any conflict entry means the DNs from
                      // startDN for portCount numbers are not all free, so the user stays on the
                      // page to ask for fewer ports.
                      List vdn = validateDNRange(genForm,request);
                      if((genForm.get_endDN() == null) || (genForm.get_endDN().length() <= 0) || (vdn == null) || (vdn.size() > 0)  )
                      {
                          statusReport(request,genForm,"vmPortWizard.err.DNRangeNotAvailableFewerPorts" ,"Error DN range not available fewer ports","","","");
                          genForm.setNextPage("portstoexistingserver");
                          break;
                      }
                      else
                      {
                          genForm.setNextPage("addnumplaninfo");
                      }
                      break;

                  case STEP_7:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          genForm.setNextPage("serverdeleteport");
                          break;
                      }
                      // Ports are deleted from the top down. For example, last port 8 and 3 ports
                      // to delete give a first port of 8-3+1=6, so ports 6, 7 and 8 go.
                      long portToDelete = genForm.get_lastPort()-genForm.get_portCount()+1;
                      Long tempLong = new Long(portToDelete);
                      genForm.set_firstPortToDelete(portToDelete);
                      // The port number is resolved to the device pkid by name prefix, then to its
                      // DN, for display on the delete confirmation.
                      String dnToDelete = getDNByPortID(getIDByPortNumber(tempLong.toString(),genForm,request),genForm,request);
                      genForm.set_firstDNTODelete(dnToDelete);
                      genForm.set_usetrustedrelaypoint(getNameByEnum("typestatus", genForm.getTkstatus_usetrustedrelaypoint()));
                      genForm.setNextPage("deleteconfirm");
                      break;

                  case STEP_8:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          genForm.setNextPage("portstonewserver");
                          break;
                      }
                      // Each chosen foreign key is turned into a display name for the confirmation
                      // page. A missing row gives a null name, not an error.
                      genForm.set_devicepoolname(getNameByPkid("devicepool",genForm.getFkdevicepool()));
                      genForm.set_callingsearchspacename(getNameByPkid("callingsearchspace", genForm.getFkcallingsearchspace()));
                      genForm.set_callingsearchspace_aarname(getNameByPkid("callingsearchspace", genForm.getFkcallingsearchspace_aar()));
                      genForm.set_locationname(getNameByPkid("location", genForm.getFklocation()));
                      genForm.set_securityprofilename(getNameByPkid("securityprofile",genForm.getFksecurityprofile()));
                      genForm.set_usetrustedrelaypoint(getNameByEnum("typestatus", genForm.getTkstatus_usetrustedrelaypoint()));
                      genForm.setNextPage("newnumplaninfo");
                      break;

                  case STEP_9:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          genForm.setNextPage("newdeviceinfo");
                          break;
                      }

                      // validateDNRange sets _endDN only when the whole range is free. A non-empty
                      // end DN therefore means the range is accepted.
                      vdn = validateDNRange(genForm,request);
                      if((genForm.get_endDN() != null) && (genForm.get_endDN().length() > 0))
                      {
                          // validateLineGroup reads _nextAvailableDN as the start of the range, so
                          // the start DN is copied there before the line group pages.
                          genForm.set_nextAvailableDN(genForm.get_startDN() );
                          genForm.set_routepartitionname(getNameByPkid("routepartition",genForm.getFkroutepartition()));
                          genForm.set_callingsearchspace_sharedlineappearname(getNameByPkid("callingsearchspace", genForm.getFkcallingsearchspace_sharedlineappear()));
                          genForm.set_aarneighborhoodname(getNameByPkid("aarneighborhood", genForm.getFkaarneighborhood()));
                          genForm.setNextPage("linegroupoption");
                          break;
                      }
                      // An empty list with no end DN is reported as a DN that is too long.
                      // Otherwise the conflict strings ("DN;usage") are joined with commas and
                      // shown with the port count.
                      if((vdn != null) && (vdn.size() == 0))
                      {
                          statusReport(request,genForm,"vmPortWizard.err.NewDNTooLong", "Error new DN too long ", "", "", "");
                      }
                      else
                      {
                          String conflictName = "";
                          Iterator it = vdn.iterator();
                          while(it.hasNext())
                          {
                             conflictName = conflictName + (String)it.next();
                             conflictName = conflictName + ",";
                          }
                          conflictName = conflictName + "\r\n";
                          statusReport(request,genForm, "vmPortWizard.err.DNRangeNotAvailable", "Error DN range not available ", "", String.valueOf(genForm.get_portCount()),conflictName);
                      }
                      genForm.setNextPage("newnumplaninfo");
                      break;

                  case STEP_10:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          genForm.setNextPage("portstoexistingserver");
                          break;
                      }
                      // The range is only checked again when the user changed it. Otherwise the
                      // range found and checked in the previous step stands.
                      if(genForm.is_dnRangeChanged())
                      {
                          vdn = validateDNRange(genForm,request);
                          if((genForm.get_endDN() != null) && (genForm.get_endDN().length() > 0))
                          {
                              genForm.setNextPage("addconfirm");
                              break;
                          }

                          if((vdn != null) && (vdn.size() == 0))
                          {
                              statusReport(request,genForm,"vmPortWizard.err.NewDNTooLong", "" , "", "", "");
                          }
                          else
                          {
                              String conflictName = "";
                              Iterator it = vdn.iterator();
                              while(it.hasNext())
                              {
                                conflictName = conflictName + (String)it.next();
                                conflictName = conflictName + ",";
                              }
                              conflictName = conflictName + "\r\n";
                              statusReport(request,genForm,"vmPortWizard.err.DNRangeNotAvailableForAdd", "Error check DN range availability ", "", String.valueOf(genForm.get_portCount()), conflictName);
                          }
                          genForm.setNextPage("addnumplaninfo");
                      }
                      else
                      {
                          genForm.set_usetrustedrelaypoint(getNameByEnum("typestatus", genForm.getTkstatus_usetrustedrelaypoint()));
                          genForm.setNextPage("addconfirm");
                      }
                      break;

                  case STEP_11:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          genForm.setNextPage("newnumplaninfo");
                          break;
                      }
                      // "0" puts the new DNs into a new line group, whose name defaults to the
                      // server name; "1" puts them into an existing group. Any other value skips
                      // line groups and goes to the confirmation.
                      if("0".equalsIgnoreCase(genForm.get_choiceDNAddToLG()))
                      {
                          genForm.setLinegroupname(genForm.get_serverName());
                          genForm.setNextPage("dntonewlinegroup");
                      }
                      else if("1".equalsIgnoreCase(genForm.get_choiceDNAddToLG()))
                      {
                          genForm.setNextPage("dntoexistinglinegroup");
                      }
                      else
                      {
                          genForm.setNextPage("addconfirm");
                      }
                      break;

                  case STEP_12:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          genForm.setNextPage("linegroupoption");
                          break;
                      }
                      // A duplicate name keeps the user on this page; isDuplicateName has already
                      // queued the error banner.
                      if(isDuplicateName(genForm,request,"linegroup",genForm.getLinegroupname()))
                      {
                          genForm.setNextPage("dntonewlinegroup");
                          break;
                      }
                      // The group is accepted only when none of the DNs in the range belongs to a
                      // different line group.
                      if(validateLineGroup(genForm,request))
                      {
                          genForm.setNextPage("addconfirm");
                      }
                      else {
                          genForm.setNextPage("dntonewlinegroup");
                      }
                      break;

                  case STEP_13:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          genForm.setNextPage("linegroupoption");
                          break;
                      }
                      // The chosen pkid is turned into a name because updateVMWPorts finds the
                      // group by name, not by pkid.
                      genForm.setLinegroupname(getNameByPkid("linegroup",genForm.getFklinegroup()));
                      if(validateLineGroup(genForm,request))
                      {
                          genForm.setNextPage("addconfirm");
                      }
                      else
                      {
                          genForm.setNextPage("dntoexistinglinegroup");
                      }
                      break;

                  case STEP_14:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          // Back from the add confirmation depends on the path taken. A new server
                          // goes to the line group page that was used, or to the line group option
                          // page when groups were skipped. An existing server goes back to the DN
                          // page.
                          if("0".equalsIgnoreCase(genForm.get_choiceServer())) {
                          	  if("0".equalsIgnoreCase(genForm.get_choiceDNAddToLG())) {
                         	  	  genForm.setNextPage("dntonewlinegroup");
                        	  }else if("1".equalsIgnoreCase(genForm.get_choiceDNAddToLG())) {
                         		  genForm.setNextPage("dntoexistinglinegroup");
                       	  	  }else {
                           	  	  genForm.setNextPage("linegroupoption");
                           	  }
                          } else {
                          	genForm.setNextPage("addnumplaninfo");
                          }
                          break;
                      }
                      // updateVMWPorts sets the port count to 0 when it rolls back. The count
                      // checked below therefore chooses between the failure and success summary
                      // lines.
                      updateVMWPorts(genForm,request);
                      String displayMsg=genForm.get_displayMsg();
                      if (genForm.get_portCount()==0){
                      	genForm.set_displayMsg(displayMsg+getInfoStringVal("vmPortWizard.info.error.final")+"\r\n");
                      }else {
                      	genForm.set_displayMsg(displayMsg+getInfoStringVal("vmPortWizard.info.succ.final")+"\r\n");
                      }
                      genForm.setNextPage("addresult");
                      break;

                  case STEP_15:
                      if((isBack != null) && (myCollator.compare(isBack, "true") ==0))
                      {
                          genForm.setNextPage("portsdelete");
                          break;
                      }
                      // Same pattern as the add path: deleteVMWPorts zeroes the port count on
                      // failure, so the summary line reflects whether the delete committed.
                      deleteVMWPorts(genForm,request);
                      displayMsg=genForm.get_displayMsg();
                      if (genForm.get_portCount()==0){
                      	genForm.set_displayMsg(displayMsg+getInfoStringVal("vmPortWizard.info.error.final")+"\r\n");
                      }else {
                      	genForm.set_displayMsg(displayMsg+getInfoStringVal("vmPortWizard.info.succ.final")+"\r\n");
                      }
                      genForm.setNextPage("deleteresult");
                      break;

                   default:
                      // A step number outside 0 to 15 means the form and wizard no longer match,
                      // so the user is told and the wizard restarts.
                      statusReport(request,genForm,"vmportWizard.info.error.outofsynch", "VM Port Wizard operation was out of synch, please start over.", "", "","");
                      initVMWizardSM (genForm,request);
                      break;
            }

      }
      catch(Exception e)
      {
          LOG.error("Exception ", e);
          statusReport(request,genForm, "vmportWizard.info.error.fail", "VM Port Wizard operation failed, please start over (" + e.getMessage() + ").", "vmportWizard.info.error.fail", "", "");
          // Any failure in a step restarts the wizard, so partially entered wizard data is cleared
          // by initVMWizardSM.
          initVMWizardSM (genForm,request);
      }


    }



    /**
     * Reports one event in two ways. eMsg is a message key shown as a page error banner, with name
     * and optionally type as its arguments. infoMsg is a message key whose text, followed by name
     * and type, is added as a new line of the form's display message. logMsg is only written to
     * the debug log.
     */
    public void  statusReport(HttpServletRequest request,VMPortWizardForm genForm, String eMsg, String logMsg, String infoMsg, String name, String type)
    {
        // The error and info log lines are written only when debug logging is on; otherwise
        // nothing is logged here.
        if(LOG.isDebugEnabled() && logMsg!=null)
        {
            LOG.debug("SQL:" + logMsg);
            if(eMsg!=null&&eMsg.length()!=0)
            	LOG.error("VMPort Wizard Exception: " + eMsg);
            if(infoMsg!=null&&infoMsg.length()!=0)
            	LOG.info("VMPort Wizard Status: " + infoMsg);

        }

        //process error message
        if((eMsg != null) && (eMsg.length() != 0))
        {
          // The banner gets two arguments when type is non-empty, one when only name is set, and
          // none otherwise. type must be non-null whenever name is non-empty.
          if(name!=null && name.length()>0 ){
            if(type.length()>0 ){
              addActionMessages("pagebanner-error", new ActionMessage (
                      eMsg, name, type));
            }else {
                addActionMessages("pagebanner-error", new ActionMessage (eMsg, name));
            }
          }else {
              addActionMessages("pagebanner-error", new ActionMessage (eMsg));
          }
          saveActionMessages("pagebanner-error");
        }
        else if(infoMsg.length() > 0 && name != null && name.length()>0)
        {
        }

       try {
       	String displayMsg=genForm.get_displayMsg();
        // Lines build up in _displayMsg and are shown on the result pages. For info key crtdevice
        // with name "mail-VI1" the added line is the resolved text, a space, "mail-VI1" and CRLF;
        // with type "100" it ends "mail-VI1/100".
        if(infoMsg!=null && infoMsg.length() > 0){
           if(type!=null && type.length()>0){
        	 genForm.set_displayMsg(displayMsg+getInfoStringVal(infoMsg)+' '+name+'/'+type+"\r\n");
           }else if(name!=null && name.length()>0){
          	   genForm.set_displayMsg(displayMsg+getInfoStringVal(infoMsg)+' '+name+"\r\n");
           }else{
          	  genForm.set_displayMsg(displayMsg+getInfoStringVal(infoMsg)+"\r\n");
           }
        }
       }
       catch(Exception e)
       {
          // getInfoStringVal rethrows when a key is missing from the bundle. The failure then
          // becomes a banner keyed by infoMsg with eMsg and the exception text as its argument.
          LOG.error("Exception ", e);
          addActionMessages("pagebanner-error", new ActionMessage (
             infoMsg, eMsg + e.getMessage()));
       }
    }

    /**
     * Resolves a message key in resource.ApplicationResources for the static locale. A null or
     * empty key yields "" without a lookup. Requires msgRMain to be loaded, and uses whatever
     * locale getServerCollection last stored.
     */
    public static String getInfoStringVal(String infoString)throws IllegalAccessException
    {

        String keyValue = "";
        if((infoString == null) || ("".equals(infoString))) return keyValue;
        try
        {
            keyValue = msgRMain.getMessage(locale, infoString);
        }
        catch(MissingResourceException e)
        {
            LOG.error(new StringBuilder().append("String :: ").append(infoString).append(" could not be found in message bundle ").append("resource.ApplicationResources").toString());
           // The missing key is logged and the exception rethrown, leaving statusReport's catch to
           // show a banner instead.
           throw e; 
        }
        return keyValue;
    }


    /**
     * Fills the form for an existing server. It finds the server name whose option value equals
     * _firstPortID (the pkid of its "-VI1" device), then copies the device, DN and map settings of
     * that "-VI1" device into the form. It returns true even when nothing matched, and false only
     * when an exception was reported.
     */
    public boolean setVMWform(VMPortWizardForm genForm,HttpServletRequest request)
    {
        // Populate the Port form from the db information
        try
        {
        FastAccessLocal fa = new FastAccessLocal();
        Iterator it = genForm.get_serverCollection().iterator();
        String servername = "";
        String pkid=genForm.get_firstPortID();
        Collator myCollator = Collator.getInstance();

        while (it.hasNext())
        {
           SelectOption sc = (SelectOption)it.next();
           // The option values in _serverCollection are "-VI1" device pkids, as built by
           // getServerCollection, so the chosen pkid identifies the server.
           if(myCollator.compare(pkid, sc.getVal()) == 0)
           {
               servername=sc.getText();
	           genForm.set_serverName(servername);
               break;
           }
        }
	    if (servername.length() > 0)
	    {
	            // The pattern has no wildcard, so it matches exactly "<server>-VI1" without regard
	            // to case. Only the first joined row is used.
	            String sql = "select d.name, d.fkdevicepool, d.fkcallingsearchspace, d.fklocation, d.fksecurityprofile, n.dnorpattern, " +
	                         " n.fkroutepartition, n.fkcallingsearchspace_sharedlineappear, n.fkaarneighborhood, m.display, m.displayascii, " +
	                         " m.e164mask from numplan as n inner join devicenumplanmap as m on n.pkid=m.fknumplan inner join " +
	                         " device as d on d.pkid=m.fkdevice WHERE d.tkmodel=80 and my_lower(d.name) like my_lower('" + escapeLiteral(servername) + "-VI1') " ;
	            fa.selectCustom(  sql);
	            if( !fa.isEOF())
	            {
	            	genForm.setFkdevicepool(fa.getCurrentItem().getStringVal("fkdevicepool"));
	                genForm.setFkcallingsearchspace(fa.getCurrentItem().getStringVal("fkcallingsearchspace"));
	                genForm.setFklocation(fa.getCurrentItem().getStringVal("fklocation"));
	                genForm.setFksecurityprofile(fa.getCurrentItem().getStringVal("fksecurityprofile"));
	                genForm.setDnorpattern(fa.getCurrentItem().getStringVal("dnorpattern"));
	                genForm.setFkroutepartition(fa.getCurrentItem().getStringVal("fkroutepartition"));
	                genForm.setFkcallingsearchspace_sharedlineappear(fa.getCurrentItem().getStringVal("fkcallingsearchspace_sharedlineappear"));
	                genForm.setFkaarneighborhood(fa.getCurrentItem().getStringVal("fkaarneighborhood"));
	                genForm.setDisplay(fa.getCurrentItem().getStringVal("display"));
	                genForm.setDisplayascii(fa.getCurrentItem().getStringVal("displayascii"));
	                genForm.setE164mask(fa.getCurrentItem().getStringVal("e164mask"));
	                // A missing mask may come back as null, as the text "null" or as ""; all three
	                // are stored as null so later pages and inserts see one empty value.
	                if((genForm.getE164mask() == null) || (myCollator.compare(genForm.getE164mask(),"null") == 0) || (myCollator.compare(genForm.getE164mask(),"") == 0) )
	                {
	                	genForm.setE164mask(null);
	                }
	                genForm.set_devicepoolname(getNameByPkid("devicepool",genForm.getFkdevicepool()));
	                genForm.set_callingsearchspacename(getNameByPkid("callingsearchspace",genForm.getFkcallingsearchspace()));
	                genForm.set_locationname(getNameByPkid("location", genForm.getFklocation()));
	                genForm.set_securityprofilename(getNameByPkid("securityprofile",genForm.getFksecurityprofile()));
	                genForm.set_routepartitionname(getNameByPkid("routepartition",genForm.getFkroutepartition()));
	                genForm.set_callingsearchspace_sharedlineappearname(getNameByPkid("callingsearchspace",genForm.getFkcallingsearchspace_sharedlineappear()));
	                genForm.set_aarneighborhoodname(getNameByPkid("aarneighborhood",genForm.getFkaarneighborhood()));
	                genForm.set_currentPortCount(getPortCount(genForm.get_serverName()));
	                genForm.setNextPage("portstoexistingserver") ;
                	// STEP_3 sets the same next page after this returns, so the setNextPage call
                	// above does not change the flow.
                	return true;
	            }else {
	                return true;
	            }
	     }else {
               return true;
	     }
        }catch(Exception e)
        {
               LOG.error(" Exception ", e);
               statusReport(request,genForm,e.getMessage(),"Error setup VMPort form ", "", genForm.get_serverName(), "");
               return false;
        }
    }

            //update VM port
    public void updateVMWPorts(VMPortWizardForm genForm,HttpServletRequest request)throws Exception
    {
        // Adds ports in one transaction. Each port gets a device, a DN and their map, inserted
        // through the VMPortForm handler. Then, when a line group name is set, it writes the line
        // group row and the group-to-DN map rows through VMPortBaseFormHandler on the same
        // connection. On any failure it records the failed stage in errorMsg, rolls everything
        // back, sets the port count to 0 and reports it.
        String  voicemailServerName = genForm.get_serverName();
        String description = genForm.getDescription();
        String  devicePoolID = genForm.getFkdevicepool();
        String  deviceCallingSearchSpaceID = genForm.getFkcallingsearchspace();
        String  deviceAARCallingSearchSpaceID = genForm.getFkcallingsearchspace_aar();
        String  locationID = genForm.getFklocation();
        String  securityProfileID = genForm.getFksecurityprofile();
        String  useTrustedRelayPoint = genForm.getTkstatus_usetrustedrelaypoint();
        String  startingDN = genForm.get_startDN();
        int numberOfPorts = genForm.get_portCount();
        String  partitionID = genForm.getFkroutepartition();
        String  sharedLineCallingSearchSpaceID = genForm.getFkcallingsearchspace_sharedlineappear();
        String display=genForm.getDisplay();
        String displayascii=genForm.getDisplayascii();
        String e164Mask=genForm.getE164mask();
        String aarNeighborhooodID = genForm.getFkaarneighborhood();
        String lineGroupName = genForm.getLinegroupname();
        Statement st=null;
        List numPlanPkid = new ArrayList();
        List lineGroupList = new ArrayList();
        List lineGrpNumplanMapList = new ArrayList();
        ResultSet lg = null;
        ResultSet lgn = null;
        String vmPortNameStr = "";
        String dirNumberStr = "";
        int count = 0;
        Collator myCollator = Collator.getInstance();
        // Forces GetNextPortName to count the existing devices again on its first call in this
        // run.
        setM_LastPortCount(0);
        String errorMsg="";
        String errorName="";

        try
        {
            // Nothing is committed until every port and every line group row has been written, so
            // a failure part way leaves no partial set of ports.
            conn.beginTransaction();
            try{
                for(int i=0; i<numberOfPorts; i++)
                {
                    	VMPortForm vmp= new VMPortForm();
                        LOG.debug("VM Port Wizard Inserting VM Port Loop");
                        //get device name
                       if("0".equalsIgnoreCase(genForm.get_choiceServer())) {
                            int loop=i+1;
                            vmPortNameStr = voicemailServerName + "-VI"+ String.valueOf(loop);
                        } else {
                            vmPortNameStr = GetNextPortName(voicemailServerName,genForm,request);
                        }
                        //get number plan
                        dirNumberStr = IncrementDN(startingDN, i,genForm,request);
                        vmp.setName(vmPortNameStr);
                        vmp.setDescription(description);
                        vmp.setDnorpattern(dirNumberStr);
                        vmp.setFkaarneighborhood(aarNeighborhooodID);
                        vmp.setE164mask(e164Mask);
                        vmp.setFkroutepartition(partitionID);
                        vmp.setFkcallingsearchspace_aar(deviceAARCallingSearchSpaceID);
                        vmp.setFkcallingsearchspace_sharedlineappear(sharedLineCallingSearchSpaceID);
                        vmp.setFkcallingsearchspace(deviceCallingSearchSpaceID);
                        vmp.setFksecurityprofile(securityProfileID);
                        vmp.setTkstatus_usetrustedrelaypoint(useTrustedRelayPoint);
                        // A null location is passed on as an empty string.
                        if(locationID == null ){locationID="";}
                        vmp.setFklocation(locationID);
                        vmp.setFkdevicepool(devicePoolID);
                        vmp.setDisplay(display);
                        vmp.setDisplayascii(displayascii);
            		    FormHandler fh2 = FormHandlerFactory.getFormHandler(vmp, "com.cisco.ccm.admin.formhandlers");
	                    vmp.setConn(conn);
	                    vmp.setIsVMWizard(true);
	                    // Fresh GUIDs are set for both the device and its numplan before the
	                    // insert, so the numplan pkid is known here and can be mapped into the
	                    // line group later.
	                    vmp.setPkid(new RandomGUID(false).toString());
	                    vmp.setFknumplan(new RandomGUID(false).toString());
	    		    fh2.fillDefaultsForSecureFields(request,vmp);
	                    fh2.insert();
	                    // Entry i of this list is the numplan of port i; the line group loop reads
	                    // it with the same index.
	                    numPlanPkid.add(vmp.getFknumplan());
                        statusReport(  request,genForm,null,"Successful create device " + vmPortNameStr,"vmportWizard.info.succ.crtdevice", vmPortNameStr,"");
                        statusReport(  request,genForm,null,"Successful create numplan " + dirNumberStr,"vmportWizard.info.succ.crtnumplan", dirNumberStr,"");
                        statusReport(  request, genForm,null,"Successful create devicenumplanmap ", "vmportWizard.info.succ.crtdevicenumplanmap", vmPortNameStr,dirNumberStr);
                }
            }catch(Exception e)
            {
                    // The failing stage is read from the exception message: "device" and "numplan"
                    // pick their own keys, and anything else is reported as a device-to-numplan
                    // map failure.
                    if("device".equals(e.getMessage())) {
                           errorMsg="vmportWizard.info.error.crtdevice";
                           errorName=vmPortNameStr;
                    }else if("numplan".equals(e.getMessage())){
                           errorMsg="vmportWizard.info.error.crtnumplan";
                           errorName=dirNumberStr;
                    }else {
                           errorMsg="vmportWizard.info.error.crtdevicenumplanmap";
                    }
                    throw e;
            }

            // For a new server GetNextPortName is never called, so the value stored here stays 0.
            genForm.set_lastAddedPort(m_LastPortCount);

            // The line group stage runs only when a group name was set. Choosing to skip line
            // groups leaves the name empty, and the add stops after the ports.
            if((lineGroupName != null) && (lineGroupName.length() > 0) )
            {
                        // If any DN in the new range already belongs to a different line group,
                        // the whole add is rolled back.
                        if(DNInOtherLineGroups(startingDN,partitionID,numberOfPorts,lineGroupName,genForm,request))
                		{
                        		errorMsg="vmportWizard.info.error.dnassigned";//should not happen
                			throw new Exception("1");
                		}
                		try{
                               Statement stmt = conn.createStatement();
                               // The group is matched by name without regard to case, so existing
                               // groups whose names differ only in case count as this group.
                               String sql_lg ="SELECT count(*) AS LineGrpCount FROM linegroup WHERE my_lower(name) LIKE my_lower('" + escapeLiteral(lineGroupName) + "')";
                               LOG.debug(sql_lg);
                               lg = stmt.executeQuery(sql_lg);
                               if(lg.next())
                               {
                                    count =lg.getInt("LineGrpCount");
                               }
                        }catch(Exception e){

                                    errorMsg="vmportWizard.info.error.getlg";
                                    throw e;
                        }
                        //if line group does not exist
                        if(count == 0)
                        {
                                // A group that does not exist yet is only built in memory here,
                                // with fixed default values and a new GUID. It is inserted later,
                                // together with its map rows.
                                try{
                                        LineGroupForm lgfm = new LineGroupForm();
                                        lgfm.setPkid((new RandomGUID(false)).toString());
                                        lgfm.setName(lineGroupName);
                                        lgfm.setTkdistributealgorithm("1");
                                        lgfm.setRnareversiontimeout("10");
                                        lineGroupList.add(lgfm);
                                }catch(Exception e){
                                        errorMsg="vmportWizard.info.error.addlinegroup";
                                        errorName=lineGroupName;
                                        throw e;
                                }
                        }
                        else{

                        	String lgfmName="";
                                try{
                                        Statement stmt = conn.createStatement();
                                        // An existing group is read so that its pkid and settings
                                        // can be used for the map rows. Only the first matching
                                        // row is used.
                                        String sql_lg="select * from linegroup where my_lower(name) LIKE my_lower('" + escapeLiteral(lineGroupName) + "')";
                                        LOG.debug(sql_lg);
                                        lg = stmt.executeQuery(sql_lg);
                                        LineGroupForm lgfm = new LineGroupForm();
                                        if(lg.next())
                                        {
                                        	lgfm.setPkid(lg.getString("pkid"));
                                        	lgfm.setName(lg.getString("Name"));
                                        	lgfmName=lgfm.getName();
                                        	lgfm.setTkdistributealgorithm(lg.getString("tkdistributealgorithm"));
                                        	lgfm.setRnareversiontimeout(lg.getString("rnareversiontimeout"));
                                        	lgfm.setTkhuntalgorithm_rna(lg.getString("tkhuntalgorithm_rna"));
                        	                lgfm.setTkhuntalgorithm_busy(lg.getString("tkhuntalgorithm_busy"));
                	                        lgfm.setTkhuntalgorithm_down(lg.getString("tkhuntalgorithm_down"));
        	                                lineGroupList.add(lgfm);
                                        }
                                }catch(Exception e){
                                        errorMsg="vmportWizard.info.error.getaddlinegroup";
                                        errorName=lgfmName;
                                        throw e;
                                }
                        }

                        Iterator it = lineGroupList.iterator();
                        try {
                                // lineGroupList holds at most one group, because each branch above
                                // adds at most one entry.
                                LineGroupForm item = (LineGroupForm)it.next();
                                String pkid=item.getPkid();
                                // A scroll-insensitive result set is needed so that beforeFirst,
                                // further down, can rewind the existing map rows before each port
                                // is checked.
                                Statement stmt = conn.createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
                                String sql_lgn="select * from linegroupnumplanmap where fklinegroup ='"+escapeLiteral(pkid)+'\'';
                                LOG.debug(sql_lgn);
                                lgn = stmt.executeQuery(sql_lgn);
                                String sql_order = "";
                                //find max selection order
                                sql_order = "select max(linegroupnumplanmap.lineselectionorder) as maxnum from linegroupnumplanmap where linegroupnumplanmap.fklinegroup='"+escapeLiteral(pkid)+'\'';
                                LOG.debug(sql_order);
                                stmt = conn.createStatement();
                                ResultSet lgnm = stmt.executeQuery(sql_order);
                                int selectionOrder = 0;
                                if(lgnm.next()){
                                    selectionOrder = (lgnm.getInt("maxnum")) + 1;
                                }

                                for(int i=0; i<numberOfPorts; i++)
                                {
                                    boolean isDNinLG = false;
                                    String pkidnew = "";
                                    // A numplan that is already mapped into this group is skipped,
                                    // so running the wizard again does not create duplicate map
                                    // rows.
                                    while(lgn.next()) {
                                        pkidnew = lgn.getString("fknumplan");
                                        if(myCollator.compare(pkidnew, numPlanPkid.get(i)) == 0){
		        		                LOG.debug("VM Port Wizard NP " + pkidnew + " is already in lg " + lineGroupName);
						                        isDNinLG = true;
						                        break;
                                        }
                                    }
		    		                lgn.beforeFirst();
                		    	      if(!isDNinLG)
                                    {
                                       LineGroupNumPlanMapForm lgnpmf = new LineGroupNumPlanMapForm();
                                       lgnpmf.setFknumplan((String)numPlanPkid.get(i));
                                       lgnpmf.setFklinegroup(pkid);
                                        // A group created in this run (count 0) numbers its lines
                                        // from 0. An existing group continues from selectionOrder.
                                        if(count == 0)
                                        {
                                            lgnpmf.setLineselectionorder(String.valueOf(i));
                                        }
                                        else
                                        {
                                            lgnpmf.setLineselectionorder(String.valueOf(selectionOrder + i));
                                        }
                                        lineGrpNumplanMapList.add(lgnpmf);
                                    }
                                }
                        }catch(Exception e){
                                errorMsg="vmportWizard.info.error.getlgnpmap";
                                throw e;
                        }

                        Iterator it3 = lineGroupList.iterator();
                        com.cisco.ccm.admin.forms.LineGroupForm lgf = new com.cisco.ccm.admin.forms.LineGroupForm();
			
                        String lgfName="";
                        try{
                                int i = 0;
                                while (it3.hasNext())
                                {
		                    lgf = (com.cisco.ccm.admin.forms.LineGroupForm)it3.next();
                                    VMPortBaseFormHandler vmpw3=new VMPortBaseFormHandler(lgf);
                                    lgfName=lgf.getName();
                                    // The line group row itself is inserted only on the
                                    // new-server, new-group path. Otherwise the group already
                                    // exists, and only map rows are added.
                                    if("0".equalsIgnoreCase(genForm.get_choiceServer()) && "0".equalsIgnoreCase(genForm.get_choiceDNAddToLG()) ) {
                                        vmpw3.insert();
		                        statusReport( request,genForm, null, "[VERIFY] select * from  linegroup where pkid ='" + lgf.getPkid() + "' ", "vmportWizard.info.succ.crtlinegroup", lgf.getName(), "");
		                    }
	                            i++;
	                        }
                        }catch(Exception e){
                                errorName=lgfName;
                                errorMsg="vmportWizard.info.error.crtlinegroup";
                                throw e;
                        }
                        // Each map row is inserted with the inner handler on the shared
                        // connection, inside the open transaction.
                        Iterator it2 = lineGrpNumplanMapList.iterator();
                        com.cisco.ccm.admin.forms.LineGroupNumPlanMapForm lgnpmf2 = new com.cisco.ccm.admin.forms.LineGroupNumPlanMapForm();
                        try{
	                        int i = 0;
        	                while (it2.hasNext())
                	        {
                                       lgnpmf2 = (com.cisco.ccm.admin.forms.LineGroupNumPlanMapForm)it2.next();
				       VMPortBaseFormHandler vmpw2=new VMPortBaseFormHandler(lgnpmf2);
				       vmpw2.insert();
				       statusReport(request,genForm,null,"Successfully create map for " + lineGroupName + " and numplan above ","vmportWizard.info.succ.crtlinegroupnumplanmap", lineGroupName, "");
                                       i++;
        	                }
                     }catch(Exception e){
                                errorMsg="vmportWizard.info.error.crtlinegroupnumplanmap";
                                throw e;
                     }
            }
             // Commit is reached only when every stage above succeeded.
             conn.commitTransaction();
        }
        catch(Exception e)
        {
            LOG.error(" Exception: " + e);
            // A port count of 0 tells StatusCheck to show the failure summary.
            genForm.set_portCount(0);
            statusReport( request,genForm,errorMsg,"Error update device/numplan/linegroup " + e.getMessage(), errorMsg, errorName,"");
            conn.rollbackTransaction();
        }
        finally
        {
             if (st != null) st.close();
             // The connector is closed after commit or rollback; setConn is the only way to give
             // this instance a new one.
             if (conn != null) conn.close();
        }
        return;

    }

    /**
     * Returns the next unused "<server>-VI<n>" name and advances m_LastPortCount to n. On the
     * first call of a run it counts the devices whose name starts with the server name. It then
     * increments n and probes each candidate name until no device has it. Example: devices
     * mail-VI1 to mail-VI3 give count 3, candidate mail-VI4 is free, so it returns mail-VI4; the
     * next call starts probing at 5 without counting again.
     */
    public String GetNextPortName(String voicemailServerName,VMPortWizardForm genForm,HttpServletRequest request)
    {
        LOG.debug("GetNextPortName()SDI_DBLLIB");
        FastAccessLocal devicelist = new FastAccessLocal();
        String retval = null;
        String portCountStr = null;
        String vmPortNameStr = null;
        String m_LastVoiceMailPortName=null;

        try
        {
            // m_LastPortCount is 0 only on the first call after updateVMWPorts resets it, so the
            // count query runs once per add run.
            if(m_LastPortCount == 0)
            {
                String value = voicemailServerName +'%';
                devicelist.selectCustom( "select * from " + DEVICE_TABLE + " where my_lower(name) LIKE my_lower('" + escapeLiteral(value) + "')" );
                setM_LastPortCount(devicelist.count());

            }
            if(m_LastPortCount >= 0)
            {
                setM_LastPortCount(m_LastPortCount + 1);
                m_LastVoiceMailPortName = voicemailServerName + "-VI";
                portCountStr = String.valueOf(m_LastPortCount);
                vmPortNameStr = m_LastVoiceMailPortName + portCountStr;
                retval = vmPortNameStr;

                devicelist.selectCustom( "select * from " + DEVICE_TABLE + " where my_lower(name) LIKE my_lower('" + escapeLiteral(retval) + "')" );
                // Each name that is already taken moves the candidate one number higher, so gaps
                // left by earlier deletions are not reused below the starting count.
                while (!devicelist.isEOF())
                {
                    setM_LastPortCount(m_LastPortCount + 1);
                    portCountStr = String.valueOf(m_LastPortCount);
                    vmPortNameStr = m_LastVoiceMailPortName + portCountStr;
                    retval = vmPortNameStr;
                    devicelist.selectCustom("select * from " + DEVICE_TABLE + " where my_lower(name) LIKE my_lower('" + escapeLiteral(retval) + "')" );
                }
                statusReport( request,genForm,null,"Success get port " + vmPortNameStr,"", "","");
            }
        }
        catch (Exception e)
        {
            LOG.error(" Exception: ", e);
            statusReport( request,genForm,"vmportWizard.info.error.getnextport","Error get next port :" + e.getMessage(),"", String.valueOf(m_LastPortCount),"");
        }
        // On an error this returns the last candidate built, or null if the error came before any
        // candidate was built.
        return retval;
    }


    /**
     * Deletes the top portCount ports of a server, from _lastPort down, in one transaction. Each
     * port's device is found by its exact name without regard to case, and its numplan pkid is
     * read from the map so the handler can remove both. A number with no device is skipped but
     * still reported as deleted; any exception rolls everything back and sets the port count to 0.
     */
    public void deleteVMWPorts(VMPortWizardForm genForm,HttpServletRequest request) throws Exception
    {
        String serverName = genForm.get_serverName();
        int lastPort = (int)genForm.get_lastPort();
        int deletePortCount = genForm.get_portCount();
        Statement st=null;
        String suffixRoot = "-VI";

        // Example: server "mail", last port 8 and 3 ports to delete remove mail-VI8, mail-VI7 and
        // mail-VI6 in that order.
        String deviceName = serverName + suffixRoot + String.valueOf(lastPort);

        try
        {
            conn.beginTransaction();
            VMPortForm vmpwf = new VMPortForm();
    		FormHandler fh = FormHandlerFactory.getFormHandler(vmpwf, "com.cisco.ccm.admin.formhandlers");
            vmpwf.setIsVMWizard(true);
            vmpwf.setConn(conn);
            Statement stmt = null;
            ResultSet fa = null;

            for(int j=0; j<deletePortCount; j++)
            {
                    stmt = conn.createStatement();
                    String sql_fa="select * from device where my_lower(name) = my_lower('" + escapeLiteral(deviceName)+ "')";
                    LOG.debug(sql_fa);
                    fa = stmt.executeQuery(sql_fa);
                    if(fa.next())
                    {
                            vmpwf.setPkid(fa.getString("pkid"));
                            ResultSet fa2=null;
                            // Cleared on each pass so a device with no map row does not reuse the
                            // previous port's numplan pkid.
                            vmpwf.setFknumplan(null);
                            stmt = conn.createStatement();
                            String sql_fa2="select fknumplan from devicenumplanmap where fkdevice='"+escapeLiteral(vmpwf.getPkid())+'\'';
                            LOG.debug(sql_fa2);
                            fa2=stmt.executeQuery(sql_fa2);
                        	if (fa2.next()){
                        		vmpwf.setFknumplan(fa2.getString("fknumplan"));
                            }
                            fh.delete();
                   }
                   // The report runs for every number, including numbers for which no device was
                   // found.
                   statusReport( request,genForm ,null,"[VERIFY] select * from  numplan where pkid ='" + vmpwf.getFknumplan() + "' ","vmportWizard.info.succ.deletevmp", deviceName,"");
                   lastPort--;
                   deviceName = serverName + suffixRoot + String.valueOf(lastPort);
            }
            // All deletes are committed together; a failure on any port rolls back the earlier
            // ones in this run.
            conn.commitTransaction();
        }
        catch(Exception e)
        {
            LOG.error(" Exception: ", e);
            genForm.set_portCount(0);
            statusReport( request,genForm,"vmportWizard.info.error.deletevmp","error delete device " + e.getMessage(),"vmportWizard.info.error.deletevmp", deviceName,"");
            conn.rollbackTransaction();
        }
        finally
        {
             if (st != null) st.close();
             if (conn != null) conn.close();
        }
        return;
    }

    /**
     * Returns true, after queuing a "DN assigned" error, when any DN from startDN to
     * startDN+numPorts-1 in the given partition is mapped into a line group whose name does not
     * match lgName. A failed query is reported and treated as false, so the add is not blocked by
     * it.
     */
    public boolean DNInOtherLineGroups(String startingDN,String partitionID,int numPorts,String lgName,VMPortWizardForm genForm,HttpServletRequest request)throws Exception
    {
            boolean rc = false;
            String endDN = null;
            // The end of the range is worked out with the same padding rules IncrementDN uses when
            // the ports are created, so the checked range matches the DNs that will be written.
            endDN = IncrementDN(startingDN, numPorts - 1,genForm,request);
            String sql = "SELECT count(*) as lineGrpCnt  FROM linegroupnumplanmap WHERE fknumplan IN ";
            // dnorpattern is compared as text, so the bounds are ordered character by character
            // rather than numerically.
            sql = sql + "(SELECT pkid FROM numplan WHERE dnorpattern >= '";
            sql = sql + escapeLiteral(startingDN) + "' AND dnorpattern <= '" + escapeLiteral(endDN);
            sql = sql + "' AND fkroutepartition ";
            // A missing or empty partition means DNs with no partition, checked with "is NULL",
            // since "= ''" would not match them.
            if((partitionID != null) && (partitionID.length() > 0)) {
                sql = sql + " = '" + escapeLiteral(partitionID) + '\'';
            }
            else {
                sql = sql + "is NULL ";
            }
            sql = sql + ") AND fklineGroup NOT IN (SELECT pkid FROM linegroup WHERE name LIKE '";
            sql = sql + escapeLiteral(lgName) + "')";
            LOG.debug(sql);

            try {
	       Statement stmt = conn.createStatement();
               ResultSet lg = stmt.executeQuery(sql);
               if(lg.next()) {
			long count = 0;
                        count =lg.getLong("lineGrpCnt" );

                        if(count > 0) {
                                 statusReport( request, genForm,"vmportWizard.info.error.dnassigned","Error DN in other line group ", "", "", "");
				 rc = true;
                        }
                }
            }catch(Exception e) {
                LOG.error(" Exception: ", e);
                statusReport( request, genForm,"vmportWizard.info.error.checkolg","Error check DN in other line group " + e.getMessage(), "", startingDN, "");
            }
            return rc;
    }

    /**
     * Adds incrementBy to a DN held as digits and keeps its width. A null or empty start returns
     * the increment itself, e.g. "3". Up to 16 characters, the DN is parsed as one long and
     * left-padded back to its original length. Longer DNs are split after 15 characters and only
     * the right part is incremented, with any carry added to the left part. Non-numeric input
     * throws NumberFormatException.
     */
    public String IncrementDN(String startDN, int incrementBy,VMPortWizardForm genForm,HttpServletRequest request)throws Exception
    {
        int splitPoint = 0;
        String nextDN = "";
        int diff = 0;
        String leadZeroes = "";

        if((startDN == null) || (startDN.length() == 0))
        {
            return String.valueOf(incrementBy);
        }

        int origSize = startDN.length();
        if(origSize <= MAX_NUM_SIZE)
        {
            Long dirNumCount=null;
            try {
                dirNumCount = Long.parseLong(startDN) + incrementBy;
        }catch (NumberFormatException nfe)
            {
                LOG.error("Parsing error: " + nfe.getMessage());
                throw nfe;
            }
            nextDN = dirNumCount.toString();
            // Padding keeps leading zeros: "0100" plus 5 is 105, padded to "0105". A longer
            // result, such as "999" plus 1 giving "1000", is kept as is.
            if(nextDN.length() < origSize)
            {
                diff = origSize - nextDN.length();
                for(int i=0; i<diff; i++)
                {
                    leadZeroes = leadZeroes + "0";
                }
            }
            nextDN = leadZeroes + nextDN;
        }
        else
        {
            // Splitting after 15 characters keeps each part small enough to parse as a long.
            splitPoint = MAX_NUM_SIZE - 1;
            String leftHalf = startDN.substring(0,splitPoint);
            int leftLen = leftHalf.length();
            String rightHalf = startDN.substring(splitPoint,startDN.length());
            int rightLen = rightHalf.length();
            Long rightHalfNum=null;
            try{
                rightHalfNum = Long.parseLong(rightHalf) + incrementBy;
            } catch (NumberFormatException nfe) {
                    LOG.error("Parsing error: "+nfe.getMessage());
                    throw nfe;
            }
            rightHalf = rightHalfNum.toString();

            if(rightHalf.length() < rightLen)
            {
                diff = rightLen - rightHalf.length();
                for(int i=0; i<diff; i++)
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
            else
            {
                // carry the overflowing leading digits into the left half
                int lhSplitPoint = rightHalf.length()-rightLen;
                // Example: right part "99" plus 1 gives "100", one digit longer than before. The
                // extra leading "1" is added to the left part and the right part becomes "00".
                String overflowStr  = rightHalf.substring(0, lhSplitPoint);
                rightHalf = rightHalf.substring(lhSplitPoint);
                Long leftHalfNum=null;
                try{
                leftHalfNum = Long.parseLong(leftHalf) + Long.parseLong(overflowStr);
                }catch (NumberFormatException nfe){
                        LOG.error("Parsing error: " +nfe.getMessage());
                        throw nfe;
                }
                leftHalf = leftHalfNum.toString();

            }

            if(leftHalf.length() < leftLen)
            {
                diff = leftLen - leftHalf.length();
                for(int i=0; i<diff; i++)
                {
                    leadZeroes = leadZeroes +"0";
                }
                nextDN = leadZeroes;
                nextDN = nextDN + leftHalf;
                nextDN = nextDN + rightHalf;
            }
            else if(leftHalf.length() == leftLen)
            {
                nextDN = leftHalf.concat(rightHalf);
            }
            else
            {
                // A carry that makes the left part longer than before is an overflow, and it
                // throws a message key instead of returning a longer DN.
                nextDN = "";
                throw new Exception ("vmPortWizard.err.DNOverflow");
            }
            // With a null error key and an empty info key, statusReport only writes a debug log
            // line here.
            statusReport(  request,genForm, null,"VM Port Wizard: starting DN " + startDN + " and increment by " + incrementBy,"" ,nextDN,"");
        }

        return nextDN;
    }

    /**
     * Lists the numplan rows whose DN lies textually between startDN and endDN in the given
     * partition. Each entry is "DN;tkPatternUsage". An empty list means the range is free, and
     * null means the query failed and was reported.
     */
    public List isDNRangeAssigned(VMPortWizardForm genForm,HttpServletRequest request, String startDN, String endDN, String _routePartitionID)
    {
        List dnConflict = new ArrayList();
        FastAccessLocal numPlanList = new FastAccessLocal();
        String routePartitionID = _routePartitionID;
        if(routePartitionID == null){routePartitionID = ""; }

        String sql = "select N.* from NumPlan AS N";
        sql = sql + " WHERE N.dNOrPattern >= '" + escapeLiteral(startDN) + "' and N.DNOrPattern <= '" + escapeLiteral(endDN) + "' and N.fkRoutePartition ";
        // A null partition is treated like an empty one and matched with "is null".
        if("".equals(routePartitionID)){sql = sql + "is null"; }
        else{sql = sql + "= '" + escapeLiteral(routePartitionID) + '\'';}
        try
        {
                numPlanList.selectCustom(sql);
                if(!numPlanList.isEOF())
                {
                    while(!numPlanList.isEOF())
                    {
                        String temp = numPlanList.getCurrentItem().getStringVal( "DNOrPattern" ) + ';' + numPlanList.getCurrentItem().getLongVal( "tkPatternUsage" );
                        dnConflict.add(temp);
                        numPlanList.moveNext();
                    }
               }
               return dnConflict;
        }
        catch(Exception e)
        {
              LOG.error(" Exception: ", e);
              statusReport( request,genForm,"vmportWizard.info.error.chkDNrange","Error get next port " + e.getMessage(), "", startDN, "");
              return null;
        }
    }


    /**
     * Collects the distinct names of line groups, other than lineGroup, that map any DN in the
     * range within the given partition. Returns an empty list when there are none, or null after
     * reporting a query failure.
     */
    public List isDNRangeInOtherLineGroup(VMPortWizardForm genForm,HttpServletRequest request, String startDN, String endDN, String routePartitionID, String lineGroup)
    {
        List lgConflict = new ArrayList();
        FastAccessLocal lineGroupList = new FastAccessLocal();
        String sql = "SELECT distinct LG.name as \'lgName\' FROM linegroup as LG ";
        sql = sql + "left outer join linegroupnumplanmap as M ";
        // NOT LIKE is used, so % or _ in lineGroup act as wildcards when excluding the caller's
        // own group.
        sql = sql + "on LG.pkid = M.fkLineGroup where not LG.name LIKE \'" + escapeLiteral(lineGroup) ;
        sql = sql + "\' and M. fknumplan IN (SELECT pkid FROM numplan ";
        sql = sql + "WHERE dnorpattern >= '" + escapeLiteral(startDN) + "' AND dnorpattern <= '" + escapeLiteral(endDN);
        if(routePartitionID != null && !"".equals(routePartitionID))
        sql = sql + "\' AND fkroutepartition = '" + escapeLiteral(routePartitionID) + "\')";
        else {
        sql = sql + "\' AND fkroutepartition is NULL) ";
        }

        try {
        lineGroupList.selectCustom(sql);
        if(!lineGroupList.isEOF())
        {
            while(!lineGroupList.isEOF())
            {
                lgConflict.add(lineGroupList.getCurrentItem().getStringVal( "lgName"));
                lineGroupList.moveNext();
            }
        }
        return lgConflict;
        }
        catch(Exception e)
        {
                LOG.error(" Exception: ", e);
                statusReport( request,genForm,"vmportWizard.info.error.chkolg","Error check DN range in line group " + e.getMessage(), "", startDN, "");
                return null;
        }
    }

    /**
     * Finds the pkid of a port device by name prefix "<server>-VI<number>". Only the first row
     * returned is used. Returns null when nothing matches or the query fails.
     */
    public String getIDByPortNumber(String portNumber,VMPortWizardForm genForm,
            HttpServletRequest request)
    {
        String base = genForm.get_serverName() + "-VI";

        FastAccessLocal fa = new FastAccessLocal();
        try {
            fa.selectCustom("select * from device where name like \'" + escapeLiteral(base + portNumber) + "%\'");
            if (fa.count()<1)
                return null;

            return fa.getCurrentItem().getStringVal("pkid" );
        }
        catch(Exception e)
        {
            LOG.error("Exception: ", e);
            statusReport( request,genForm,"vmportWizard.info.error.getIdbyname", "Error get ID by name " + e.getMessage(), "", portNumber, DEVICE_TABLE);
            return null;
        }
    }

   /**
    * Returns the DN mapped to a device pkid through devicenumplanmap, using the first row. Returns
    * "" when there is none or when the query fails.
    */
   public String getDNByPortID(String pkid,VMPortWizardForm genForm,HttpServletRequest request)
   {
        FastAccessLocal fa = new FastAccessLocal();
        try
        {
            fa.selectCustom("select N.dnorpattern from numplan as N INNER JOIN devicenumplanmap as DNM on N.pkid=DNM.fknumplan INNER JOIN device as D on D.pkid=DNM.fkdevice where D.pkid= '" + escapeLiteral(pkid) + '\'' );
            if( fa.count()<=0)
            {
              return  "";
            }
            return fa.getCurrentItem().getStringVal("dnorpattern");
        }
        catch(Exception e)
        {
            LOG.error("Exception: ", e);
            statusReport( request,genForm,"vmportWizard.info.error.getDNbyport", "Error get ID by name " + e.getMessage(), "", pkid, "");
        }
        return "";
    }

    /**
     * Loads what the add and delete pages need for an existing server. It confirms the "-VI1"
     * device exists and copies its settings with getFormInfo(0). It then scans every
     * "<server>-VI*" device to find the lowest and highest port numbers and the pkid of the
     * highest. Finally it reads the last port's DN with getFormInfo(1). Returns false only after
     * reporting an exception.
     */
    public boolean getDBInfoPT(VMPortWizardForm genForm,HttpServletRequest request)
    {
        String firstPortID = genForm.get_firstPortID();
        try
        {
        	FastAccessLocal deviceList = new FastAccessLocal();
        	deviceList.selectCustom("select * from device where pkid =" + '\'' + escapeLiteral(firstPortID)+'\'') ;
        	GenericItemObj device=null;
        	// When the first port's device is gone, nothing is loaded and true is still returned.
        	if (deviceList.count()!=0)
        	{
        		String suffix = "-VI";
        		device = ( (deviceList.getCurrentItem()));
            	getFormInfo(0,genForm,request);

                deviceList.selectCustom("select * from device where name like \'" + escapeLiteral(genForm.get_serverName() + suffix) + "%\'");
        	 	while(!deviceList.isEOF() )
        	 	{
        	 		device = ((deviceList.getCurrentItem()));
        	 		String strPort = device.getStringVal("name");
        	 		// The port number is the text after the last "-VI" (three characters). A
        	 		// non-numeric suffix throws and makes this method return false.
        	 		int iPortNumber = Integer.parseInt(strPort.substring(strPort.lastIndexOf(suffix)+3, strPort.length()));
                    // Each number is compared against the values the form already holds. Example:
                    // mail-VI1, mail-VI2 and mail-VI7 give first port 1 and last port 7, and the
                    // pkid of mail-VI7 becomes _lastPortID.
                    genForm.set_lastPort(Math.max( genForm.get_lastPort() , iPortNumber));
                    if(iPortNumber == genForm.get_lastPort())
                    {
                    	genForm.set_lastPortID(device.getStringVal("pkid"));
                    }   
                    // A first port of 0 means not set yet, so the first device scanned sets it
                    // directly.
                    if(genForm.get_firstPort() > 0)
                    {
                    	 genForm.set_firstPort(Math.min( genForm.get_firstPort() , iPortNumber));
                    }
                    else
                     {
                    	 genForm.set_firstPort(iPortNumber);
                     }
                     deviceList.moveNext();
                 }

                 long lastPort = genForm.get_lastPort();
                 // getFormInfo(1) reads the DN of the highest port into _lastDN, which
                 // getNextAvailableDN starts from.
                 getFormInfo(1,genForm,request);
                 // The next free port is set only while the last port is below the cap for this
                 // name length; otherwise the form keeps its earlier value.
                 if(lastPort <  getMaxPorts(genForm.get_serverName().length()))
                 {
                    genForm.set_nextAvailablePort(lastPort + 1);
                 }
                 // The number of "<server>-VI*" devices found, not the highest port number,
                 // becomes the current count.
                 genForm.set_currentPortCount(deviceList.count());
             }
             return true;
        }catch(Exception e)
        {
             LOG.error("Exception: ", e);
             statusReport( request,genForm,"vmportWizard.info.error.getDBinfo","Error get DB info " + e.getMessage(), "", "-VI", "");
             return false;
        }
    }

    /**
     * Finds the first free DN after _lastDN in the form's partition and stores it as both the next
     * available DN and the start DN. Example: last DN "1004" with "1005" taken and "1006" free
     * gives "1006". Returns false when a DN check query failed or IncrementDN threw.
     */
    public boolean getNextAvailableDN(VMPortWizardForm genForm,HttpServletRequest request)
    {
        String nextDN = "";
        int cnt = 1;
        String dn = genForm.get_lastDN();
        String rp=(genForm.getFkroutepartition());
        m_DNCheckFailed = false;
        try {
            // The loop tries lastDN+1, +2 and so on until isDNAvailable says free or IncrementDN
            // returns "".
            for(nextDN = IncrementDN(dn, cnt,genForm, request); !"".equals(nextDN) && !isDNAvailable(nextDN,rp,genForm,request); nextDN = IncrementDN(dn, cnt, genForm, request))
            {
                // isDNAvailable returns false both for "taken" and for "query failed", so the flag
                // is checked to stop instead of probing again.
                if (m_DNCheckFailed) return false;
                cnt++; }
        } catch(Exception e) {
            LOG.error("Exception: ", e);
            statusReport( request,genForm,"vmportWizard.info.error.getavildn","Error get available dn " + e.getMessage(), "", "", "");
            return false;
        }

        genForm.set_nextAvailableDN(nextDN);
        genForm.set_startDN(nextDN);
        return true;
    }

    /**
     * Reads a port device and its DN settings into the form. With last == 1 it reads _lastPortID
     * and only records that port's DN in _lastDN. Otherwise it reads _firstPortID and copies the
     * device fields, map fields, DN fields, pilot DNs and line group into the form. Returns false
     * when the device is missing or a query fails.
     */
    public boolean getFormInfo(int last,VMPortWizardForm genForm,HttpServletRequest request)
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

        String sqld = "select * from " + DEVICE_TABLE + " where pkid = '" + escapeLiteral(devicePkid) + '\'';
        String sqlmap = "select * from devicenumplanmap where fkdevice = '" + escapeLiteral(devicePkid) + '\'';
        String description = null;
		String fkdevicepool = null;
		String fkcallingsearchspace = null;
		String fklocation = null;
		String fksecurityprofile = null;
		String _securityprofilename = null;
		String _locationname = null;
		String tkstatus_usetrustedrelaypoint = null;
		String dnorpattern = null;
		String fkroutepartition = null;
		String fkcallingsearchspace_sharedlineappear = null;
		String fkaarneighborhood = null;
		String _routepartitionname = null;
		String _callingsearchspace_sharedlineappearname = null;
		String _aarneighborhoodname = null;
		String display = null;
		String displayascii = null;
		String e164mask = null;
        String fknumplan_device = null;
        String fknumplan_lg = null;
        String fkcss_aar = null;
        String css_aarname = null;

        try
        {
       	deviceFA.selectCustom( sqld);
        	GenericItemObj ditem=null;
        	// A missing device returns false before any form field is changed.
        	if(deviceFA.isEOF())
        	{
        		return false;
        	}

        	ditem = ( (deviceFA.getCurrentItem()));
	       	description = ditem.getStringVal("description"); 
	       	fkdevicepool = ditem.getStringVal("fkdevicepool");
	       	fklocation = ditem.getStringVal("fklocation");
	      	fkcallingsearchspace = ditem.getStringVal("fkcallingsearchspace");
	       	_locationname = getNameByPkid("location", fklocation);
	       	fkcss_aar = ditem.getStringVal("fkcallingsearchspace_aar");
	       	css_aarname = getNameByPkid("CallingSearchSpace", fkcss_aar);
	       	fksecurityprofile = ditem.getStringVal("fksecurityprofile");
	       	_securityprofilename = getNameByPkid("securityprofile", fksecurityprofile);
	       	// The long value is stored as text because the form and the later getNameByEnum call
	       	// use strings.
	       	tkstatus_usetrustedrelaypoint = String.valueOf(ditem.getLongVal("tkstatus_usetrustedrelaypoint"));
		// Device settings are copied only from the first port; the last port is read just for its
		// DN.
		if(last != 1)
		{
			genForm.setFklocation(fklocation);
			genForm.set_locationname(_locationname);

			genForm.setName(ditem.getStringVal("name"));
			genForm.setDescription(description);
			genForm.setFkdevicepool(fkdevicepool);
			genForm.setFkcallingsearchspace(fkcallingsearchspace);
			genForm.setFkcallingsearchspace_aar(fkcss_aar);
			genForm.set_callingsearchspace_aarname(css_aarname);
			genForm.setFksecurityprofile(fksecurityprofile) ;
			genForm.set_securityprofilename(_securityprofilename);
			genForm.setTkstatus_usetrustedrelaypoint(tkstatus_usetrustedrelaypoint);
		}
        }
        catch(Exception e)
        {
            LOG.error("Exception: ", e);
            statusReport( request,genForm,"vmportWizard.info.error.getforminfo","Error get form info " + e.getMessage(), "", genForm.getName(), "DEVICE");
            return false;
        }

        try
        {
                mapFA.selectCustom( sqlmap);
                if(!mapFA.isEOF())
		{
        	           GenericItemObj dnpitem=null;
                	    dnpitem=( (mapFA.getCurrentItem()));
	                    fknumplan_device = dnpitem.getStringVal("fknumplan");
        	            fknumplan_lg = dnpitem.getStringVal("fknumplan");
                	    display = dnpitem.getStringVal("display");
	                    displayascii = dnpitem.getStringVal("displayascii");
	                    e164mask = dnpitem.getStringVal("e164mask");

		     // The map fields and the numplan id are also copied only for the first port.
		     if(last !=1){
                                genForm.setDisplay(display);
                                genForm.setDisplayascii(displayascii);
                                genForm.setE164mask(e164mask);
		     genForm.setFknumplan_device(fknumplan_device);

		     genForm.setFknumplan_lg(fknumplan_lg);
		     }


                if(fknumplan_device != null)
                {
                    String sqlnp = "select * from " + NUMPLAN_TABLE + " where pkid ='" + escapeLiteral(fknumplan_device) + '\'';
                    numplanFA.selectCustom( sqlnp);

                    if(!numplanFA.isEOF())
                    {
                        GenericItemObj npitem=null;
                        npitem=( (numplanFA.getCurrentItem()));
                        dnorpattern = npitem.getStringVal("dnorpattern");
                        if(last != 1)
			{
                            fkroutepartition = npitem.getStringVal("fkroutepartition");
                            fkcallingsearchspace_sharedlineappear = npitem.getStringVal("fkcallingsearchspace_sharedlineappear");
                            fkaarneighborhood = npitem.getStringVal("fkaarneighborhood");
                            _routepartitionname = getNameByPkid("routepartition",fkroutepartition);
                            _callingsearchspace_sharedlineappearname = getNameByPkid("callingsearchspace",fkcallingsearchspace_sharedlineappear);
                            _aarneighborhoodname = getNameByPkid("AARNeighborhood",fkaarneighborhood);

    			    genForm.setDnorpattern(dnorpattern);
			    genForm.setFkroutepartition(fkroutepartition);
			    genForm.setFkcallingsearchspace_sharedlineappear(fkcallingsearchspace_sharedlineappear);
			    genForm.setFkaarneighborhood(fkaarneighborhood);
				genForm.set_routepartitionname(_routepartitionname);
		        genForm.set_callingsearchspace_sharedlineappearname(_callingsearchspace_sharedlineappearname);
		         genForm.set_aarneighborhoodname(_aarneighborhoodname);
                            // The pilot DNs are loaded with the first port's settings because
                            // getPilotDN starts from _firstPortID.
                            genForm.set_pilotDNList(getPilotDN(genForm));

                            String sqllg = "select LG.pkid " +
                            "from linegroup AS LG INNER JOIN linegroupnumplanmap AS LNM on LG.pkid=LNM.fklinegroup " +
                            "WHERE LNM.fknumplan ='" + escapeLiteral(fknumplan_device) + '\'';

                            lgFA.selectCustom(sqllg);
                            // When the first port's DN belongs to several line groups, only the
                            // first group found is kept.
                            if(!lgFA.isEOF())
                            {
                                GenericItemObj lgitem=null;
                                lgitem=( (lgFA.getCurrentItem()));
                                genForm.setFklinegroup(lgitem.getStringVal("pkid"));
                            	genForm.setLinegroupname(getNameByPkid("linegroup",genForm.getFklinegroup()) );
                            }
			}
                        else
                        {
        	                    // For the last port only the DN is kept, as _lastDN, the starting
        	                    // point for getNextAvailableDN.
        	                    genForm.set_lastDN(dnorpattern);
                        }
                    }
                }
                }
                return true;
        }
        catch(Exception e)
        {
            LOG.error("Exception: ", e);
            statusReport( request,genForm,"vmportWizard.info.error.getmapinfo","Error get form info " + e.getMessage(), "", genForm.getName(), "DEVICE");
            return false;
        }
    }

    /**
     * Returns true when no numplan row has this DN in the given partition. On a query error it
     * reports, sets m_DNCheckFailed and returns false. The statement is closed in every case.
     */
    public boolean isDNAvailable(String dn, String partitionID,VMPortWizardForm genForm,
            HttpServletRequest request)
    {
        boolean available = false;

		// The DN goes into a LIKE pattern, so a DN containing % or _ matches as a pattern.
		String sql = "select N.* from NumPlan AS N WHERE N.dNOrPattern LIKE '" + escapeLiteral(dn) + "' and N.fkRoutePartition ";
        // Only null means "no partition" here; an empty string is compared with "= ''".
        if(partitionID == null) {
            sql = sql + "is null";
        } else {
            sql = sql + "= '" + escapeLiteral(partitionID) + '\'';
        }

        Statement stmt = null;
        try
        {
            stmt = conn.createStatement();
            ResultSet numPlanList = stmt.executeQuery(sql);
            // Any row at all means the DN is taken.
            if(!numPlanList.next())
            {
                    available=true;
            }
             return available;
           }  catch(Exception e) {
                    LOG.error("Exception: ", e);
                    statusReport( request,genForm,"vmportWizard.info.error.chkdnavail","Error check is DN available " + e.getMessage(), "", dn, "");
                    m_DNCheckFailed = true;
                    return false;
           } finally {
                    if (stmt != null) {
                        try { stmt.close(); } catch (Exception e) { LOG.error("Exception: ", e); }
                    }
           }
    }

    /**
     * Builds the server drop-down: one option per device with tkmodel 80 whose name ends in
     * "-VI1", with the device pkid as value and the name before the last "-VI" as text. A blank
     * "not selected" option comes first. Returns false, leaving the form's list unchanged, when
     * the query fails or finds nothing.
     */
    public boolean getServerCollection(VMPortWizardForm genForm,HttpServletRequest request)
    {
        String firstPortID = null;
        String portName = null;
        String serverName = "";
        // locale is a static field, so it holds the locale of the most recent request that reached
        // this line in any instance; getInfoStringVal reads it.
        locale = getServletRequest().getLocale();

        String suffixRoot = "-VI";
        ArrayList serverCollection = new ArrayList();
        FastAccessLocal faList = new FastAccessLocal();
        GenericItemObj device=null;

        try
        {
             // Each server is identified by its "-VI1" device, so a server whose port 1 was
             // deleted does not appear in the list.
             faList = getDBList(DEVICE_TABLE, " WHERE tkmodel = 80 AND Name LIKE '%-VI1'");
        }
        catch(Exception e)
        {
           LOG.error( "Exception: ", e);
           statusReport( request,genForm,"vmportWizard.info.error.getscoll","Error get server collection " + e.getMessage(), "", "[servername]-VI", "");
           return false;
        }

        if((faList != null) && (faList.count() > 0))
        {
            // msgRMain must already be loaded; initVMWizardSM calls setupVMPortWizardPage before
            // this method for that reason.
            SelectOption blankserver = new SelectOption("", msgRMain.getMessage(locale, "dropdown.notSelected"));
            serverCollection.add(blankserver);

            device = ( (faList.getCurrentItem()));
            SelectOption server;

            try
            {
                while(!faList.isEOF())
                {
                    device = ( (faList.getCurrentItem()));
                    portName = device.getStringVal("name");
                    firstPortID = device.getStringVal("pkid");
                    // Example: "mail-VI1" gives the text "mail"; lastIndexOf keeps names that
                    // contain "-VI" earlier on.
                    serverName = portName.substring(0,portName.lastIndexOf(suffixRoot));
                    server = new SelectOption(firstPortID, serverName);
                    serverCollection.add(server);

                    faList.moveNext();
                }
            }
            catch(Exception e)
            {
                LOG.error("Exception: ", e);
                statusReport( request,genForm,"vmportWizard.info.error.crtscoll","Error create server collection " + e.getMessage(), "", "[servername]-VI", "");
                return false;
            }
            genForm.set_serverCollection(serverCollection);
            return true;
        }
        else
        {
            // False here sends initVMWizardSM to the new-server page.
            return false;
        }
    }

    /**
     * Looks up the option whose value matches _firstPortID, ignoring case, and returns its text,
     * or "" when there is no list or no match.
     */
    public String getServerName(VMPortWizardForm genForm)
    {
        String serverName = "";
        SelectOption server =null;
        String firstPortID=genForm.get_firstPortID();
        List serverCollection = genForm.get_serverCollection();

        if(serverCollection != null)
        {
            int i = 0;
            for (i=0;i<serverCollection.size();i++)
            {
                server = (SelectOption)serverCollection.get(i);
                 if (server.getVal().equalsIgnoreCase(firstPortID))
                 {
                     serverName = server.getText();
                     return serverName;
                 }
             }
        }
        return serverName;
    }

    /**
     * Lists the DNs of devices that a route list references when its line group contains the first
     * port's DN. Returns null when the query fails, and an empty list when nothing matches.
     */
    public List getPilotDN(VMPortWizardForm genForm)
    {
        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sql = new StringBuffer(BUFFER_SIZE);
        String firstPortID=genForm.get_firstPortID();
        List pilotDNList=new ArrayList();

    	try
    	{
	      sql.append("select np.dnorpattern from ")
          .append(NUMPLAN_TABLE).append( " as np ")
          .append("INNER JOIN ")
          .append(DEVICE_NUMPLAN_TABLE).append(" as m on np.pkid=m.fknumplan ")
          .append("INNER JOIN ")
          .append(DEVICE_TABLE)
	      .append(" as dev on dev.pkid=m.fkdevice " )
	      .append( "WHERE dev.pkid in (") 	
	      .append("select r.fkdevice ")
	      .append("from ")
	      .append("routelist as r ")
	      .append("INNER JOIN ")
	      .append("linegroupnumplanmap as lnmp on lnmp.fklinegroup = r.fklinegroup ")
	      .append("INNER JOIN ")
	      .append("devicenumplanmap as dnpm on dnpm.fknumplan = lnmp.fknumplan ")
	      .append("INNER JOIN ")
	      .append(NUMPLAN_TABLE ) 
	      .append( " as n on n.pkid = dnpm.fknumplan ")
	      .append("INNER JOIN ")
	      .append(DEVICE_TABLE )
	      .append(" as d on d.pkid = dnpm.fkdevice " )
	      .append("where d.pkid = '")
	      .append( escapeLiteral(firstPortID))
	      .append( "')");

        list.selectCustom( sql.toString() );
		}
    	catch(Exception e)
    	{
    	  LOG.error( "Database error during retrieval of table. ", e);
    	 return null;
    	}

    	// An error while reading rows is only logged; the DNs read up to that point are still
    	// returned.
    	if(list.count() > 0)
    	{
    	  try
    	  {
    	    if( LOG.isDebugEnabled() )
    	      LOG.debug("VMPortWizard: getting server list from port list");

    	    for( ; !list.isEOF(); list.moveNext()){ 	  
    	    	String pilotDN = ((list.getCurrentItem()).getStringVal("dnorpattern"));
				pilotDNList.add(pilotDN);
    	    }
    	  }
    	  catch(Exception e)
    	  {
    	    LOG.error("Failed getting VM server pilot info from DB : " + e.getMessage(), e);
    	  }
    	}
		return pilotDNList;	
    }


    /**
     * Works out the end DN as startDN plus portCount-1 and checks that no numplan in the partition
     * falls in the range. Example: start "2000" and 4 ports give "2003". _endDN is set to the end
     * only when the range is free and cleared otherwise, and the conflict list (or null on a query
     * error) is returned.
     */
    public List validateDNRange(VMPortWizardForm genForm,HttpServletRequest request)throws Exception
    {
        List retList = new ArrayList();
        String partitionID = genForm.getFkroutepartition();
        int numNewPorts = genForm.get_portCount();
        String startDN = genForm.get_startDN();
        String endDN = IncrementDN(startDN, numNewPorts-1,genForm,request);

        // An empty end DN yields an empty list with _endDN cleared; StatusCheck reports that case
        // as a DN that is too long.
        if(endDN == null || "".equals(endDN)){genForm.set_endDN("");return retList;}
        retList = isDNRangeAssigned(genForm,request, genForm.get_startDN(), endDN, partitionID);
        if(retList != null && retList.size() > 0)
        {
            genForm.set_endDN("");
        }
        else
	{
	        genForm.set_endDN(endDN);
	}
        return retList;
    }

    /**
     * True when none of the DNs from _nextAvailableDN for the port count sits in a line group
     * other than the named one; when it does, DNInOtherLineGroups has already queued the error.
     */
    public boolean validateLineGroup(VMPortWizardForm genForm,HttpServletRequest request)throws Exception
    {
        String startDN = genForm.get_nextAvailableDN();
        boolean result = DNInOtherLineGroups(startDN,genForm.getFkroutepartition(),genForm.get_portCount(),genForm.getLinegroupname(),genForm,request);
        if(!result)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Reports and returns true when the given table has a row whose name equals name, ignoring
     * case. type is spliced in as the table name, so it must be a table with a name column. A
     * query error is reported and treated as no duplicate.
     */
    public boolean isDuplicateName(VMPortWizardForm genForm,HttpServletRequest request,String type,String name)
    {
        FastAccessLocal lg = new FastAccessLocal();
        try {
            lg.selectCustom( "select * from " + type + " where name LIKE \'" + escapeLiteral(name) + '\'');
            while(!lg.isEOF()) {
            	GenericItemObj item = lg.getCurrentItem();
                // LIKE may match more than the exact name through wildcards or collation, so each
                // row is compared again in lowercase.
                if(item.getStringVal("name").toLowerCase().equals( name.toLowerCase() )) {
                    statusReport( request,genForm, "vmportWizard.info.error.duplgname", "found duplicated lg name " + type, "",  name,  type);
                    return true;
                }
                lg.moveNext();
            }
            return false;
        } catch (Exception e) {
            LOG.error("Exception: " , e);
            statusReport( request,genForm, "vmportWizard.info.error.chklgname", "Error check is duplicated for " + name + "in table " + type + ' '  + e.getMessage(), "",  name,  type);
            return false;
        }
    }


    /**
     * Caps the port number for a server name length. remainDigits = 15-(len+3); 3 or more gives
     * 250, otherwise 10^remainDigits-1.
     */
    private int getMaxPorts(int serverNameLen)
    {
        // Ports can be incremented up to max of 250
        int remainDigits = 15 - (serverNameLen+3);
        if (remainDigits >=3)
        {
          return MAX_PORTS;
        } else
        {
          // Examples: length 10 gives 2, so 99; length 12 gives 0, so 0; length 13 gives -1, and
          // round(0.1)-1 = -1.
          return (int) Math.round(Math.pow(10.0, remainDigits))-1;
        }
    }

    /** Doubles single quotes so the value can be placed inside an SQL string literal. */
    private static String escapeLiteral(String value)
    {
        // Only single quotes are changed; % and _ keep their LIKE meaning where the result goes
        // into a LIKE pattern, and null comes back as null.
        return value == null ? null : value.replace("'", "''");
    }

	/**
	 * @param _conn The conn to set.
	 */
	protected void setConn(CCMConnector _conn) {
		// Replaces the connector used by all database work in this instance, including the inner
		// handler's statements.
		conn = _conn;
	}

	/**
	 * @return Returns the conn.
	 */
	protected CCMConnector getConn() {
		return conn;
	}


	/**
	 * @param _m_LastPortCount The m_LastPortCount to set.
	 */
	protected void setM_LastPortCount(int _m_LastPortCount) {
		m_LastPortCount = _m_LastPortCount;
	}

	/**
	 * @return Returns the m_LastPortCount.
	 */
	protected int getM_LastPortCount() {
		return m_LastPortCount;
	}


	
	//	------------------------------------------------------------------------
	//	Inner Classes
	//	------------------------------------------------------------------------

	/**
	 * Inner class of VMPortWizardAction for update database.
	 *
	 */
	private class VMPortBaseFormHandler extends BaseFormHandler{
			/**
			 * Inserts line group and line group map rows through statements on the outer action's
			 * connector, the same one updateVMWPorts opened its transaction on, instead of a
			 * separate connection.
			 */
			public VMPortBaseFormHandler(BaseItemForm form){
			super(form);
		}

		/**
		 * A missing pkid gets a new GUID before the insert, so every inserted row has one.
		 */
		public void insert() throws Exception {
			if ( (m_form.getPkid() == null) || (m_form.getPkid().length() == 0) ) m_form.setPkid((new RandomGUID(false)).toString());

			// The base handler's input map and table name produce the insert statements, which
			// executeUpdate then runs on the outer connection.
			inputMap = getInput(m_form);
			vf.setTable(table_name);

			executeUpdate(vf.buildInsertString(inputMap));
		}

		/**
		 * Runs each statement in order on one statement object and returns the row count of the
		 * last one, or 0 for an empty array. Any failure, including the negative-count check
		 * below, surfaces as DatabaseException(1). The statement is closed in every case.
		 */
		protected int executeUpdate(String[] _sql) throws Exception {
			Statement st = null;
			int rows = 0;

			try {

				st = VMPortWizardAction.this.getConn().createStatement();
				for (int i = 0; i < _sql.length; i++){
					VMPortWizardAction.LOG.debug("SQL[" + i + "]=" + _sql[i]);
						rows = st.executeUpdate(_sql[i]);
					VMPortWizardAction.LOG.debug(String.valueOf(rows) + " row(s) affected.");
					// A negative count is turned into an exception; the catch below then replaces
					// it with code 1.
					if (rows < 0){
						VMPortWizardAction.LOG.error("update returned invalid number, possible error occurred during update [Throw DatabaseException]");
						throw new DatabaseException(rows);
					}
				}
			} catch (Exception e) {
				VMPortWizardAction.LOG.error("Error execute update " + e.getMessage(), e);
				throw new DatabaseException(1);
			}finally{
				if (st != null) st.close();
			}
			return rows;
		}
	}
	//	------------------------------------------------------------------------
}
