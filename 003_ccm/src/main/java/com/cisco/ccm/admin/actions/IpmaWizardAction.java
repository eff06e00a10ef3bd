/*
 * Runs a multi-page web wizard that gathers partition, calling search space, CTI route point and
 * phone service choices in an IpmaWizardForm kept in the HTTP session, then writes the matching
 * database rows in one transaction. Each request goes through execute, which lets canInvokeWizard
 * or StatusCheck pick the next page from the stored step and back flag, turns that page into the
 * new step, and saves the form and Wizard back to the session. At the status step insertDBandBAT
 * creates partitions, calling search spaces, the route point, phone services, service parameters
 * and phone templates in that order, then writes marker rows to the scratch table; undoIpma
 * deletes these rows again. Every creation step reports through statusReport, which appends a
 * localized line to the form's display message and counts errors in failInd.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.formhandlers.CSSFormHandler;
import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.admin.formhandlers.IntercomCallingSearchSpaceFormHandler;
import com.cisco.ccm.admin.formhandlers.IntercomRoutePartitionFormHandler;
import com.cisco.ccm.admin.formhandlers.PartitionFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CSSForm;
import com.cisco.ccm.admin.forms.CtiRoutePointForm;
import com.cisco.ccm.admin.forms.DirectoryNumberForm;
import com.cisco.ccm.admin.forms.IntercomCallingSearchSpaceForm;
import com.cisco.ccm.admin.forms.IntercomRoutePartitionForm;
import com.cisco.ccm.admin.forms.IpmaWizardForm;
import com.cisco.ccm.admin.forms.PartitionForm;
import com.cisco.ccm.admin.forms.PhoneServicesForm;
import com.cisco.ccm.admin.forms.ProcessConfigForm;
import com.cisco.ccm.admin.forms.TranslationForm;
import com.cisco.ccm.admin.forms.Wizard;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeAutoAnswer;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.ValueFormatter;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Struts2 ModelDriven action: getModel hands the session-held IpmaWizardForm to the framework. The
 * inner creation and handler classes are non-static, so they write through this instance's
 * connection and report through its statusReport. That keeps the wizard's writes on the one
 * transaction that insertDBandBAT opens.
 */
public final class IpmaWizardAction
    extends com.cisco.ccm.admin.actions.WizardAction implements ModelDriven<IpmaWizardForm>
{

	
	
	private final static Log LOG = LogFactory.getLog(IpmaWizardAction.class);

	/**
	 * Table holding the two name/content marker rows: setWizardInvokedDB inserts them after a run,
	 * isWizardInvokedDB reads the run-status row, and undoIpma deletes both.
	 */
	private static final String TABLE_NAME = "scratch";
	/**
	 * Table names are pasted unquoted into SQL text, so each must stay a plain identifier.
	 */
	private static final String CSS_MEMBER_TABLE_NAME =
    "CallingSearchSpaceMember";
	private static final String CSS_TABLE_NAME =
    "CallingSearchSpace";
	private static final String PART_TABLE_NAME =
    "routepartition";
	private static final String DEVICE_TABLE =
    "device";
	private static final String PROCONF_TABLE =
    "processconfig";
	private static final String NUMPLAN_TABLE =
    "numplan";
	private static final String TELESER_TABLE =
    "telecasterservice";
	private static final String PHONE_SERV_URL = "/ma/servlet/MAService?cmd=doPhoneService&Name=#DEVICENAME#";
	
	/**
	 * Static, so it is shared by every instance: execute sets it from the current request and
	 * getInfoStringVal reads it to localize status lines.
	 */
	public static Locale locale = null;
	/**
	 * Name of the session attribute that StatusCheck and canInvokeWizard use: "-1" makes step 10
	 * only show the stored status text, while any other value, such as "0", lets it run
	 * insertDBandBAT.
	 */
	public static final String PROCESS_STATE = "ProcessState";
	public static CMUIMessageResources messages = null;
	/**
	 * Bundle that getInfoStringVal uses when asked for "ApplicationResources"; msgRMAIN2 serves
	 * any other bundle name.
	 */
	private static CMUIMessageResources msgRMAIN = CMUIMessageResources
			.getCMUIMessageResources("resource.ApplicationResources");	  
	private static CMUIMessageResources msgRMAIN2 = CMUIMessageResources
			.getCMUIMessageResources("resource.Application");	  
	
	/**
	 * Error count for the current run: statusReport adds one per error report, StatusCheck step 10
	 * adds one when insertDBandBAT throws and then picks the final error or success line by
	 * whether it is non-zero, and undoIpma sets it back to 0.
	 */
	private int failInd = 0;
  private HashMap m_localizedStringMap = new HashMap();
	
  /**
   * Page sequence for this wizard; the constructor restores it from the session,
   * setupIpmaWizardPage refills it on each event, and execute stores it back as "_ipmaWizard".
   */
  private Wizard _ipmaWizard = null;
  private String  _errorField="";
  /**
   * Connection used by all database work of this instance, including the inner classes through
   * IpmaWizardAction.this.getConn(). insertDBandBAT and undoIpma close it in their finally blocks,
   * and undoIpma first swaps in a new one through setConn.
   */
  private CCMConnector conn = DbRelatedUtil.getConnection();

	/**
	 * Descriptions and template names written into created rows. They start empty until
	 * setupIpmaWizardPage sets them; lblTranslationPattern keeps its empty default.
	 */
	private String lblTranslationPattern = ""; 
	private String lblPrimaryPhoneService = ""; 
	private String lblSecondaryPhoneService = ""; 
	private String lblRTDialPattern = "";
	private String lblDevicePool = "";
	private String lblManagerSoftkeyTemplate = "";
	private String lblAssistantSoftkeyTemplate = "";
  /**
   * Pattern usage written into template numplan rows, both through this constant and the literal
   * 11 in createLinesForPhoneTemplate; intercom lines of intercom-capable models use
   * PATTERN_DEVICE_INTERCOM_TEMPLATE instead.
   */
  static final int IPMA_PATTERN_USAGE = 11;
  /**
   * Sip profile pkid that buildPhoneTemplateInput writes into fksipprofile for every SIP template
   * device.
   */
  private static final String STANDARD_SIP_PROFILE = "fcbc7581-4d8d-48f3-917e-00b09fb39213";
  
  /**
   * Form carrying the answers of all pages between requests; it lives in the session under
   * "ipmaWizardForm" and is the same object execute works on as genForm.
   */
  private IpmaWizardForm ipmaWizardForm=null;
  
  
	private HttpSession objSession = null;
  
	
	/**
	 * Reads the form and Wizard back from the session, so getServletRequest must already return
	 * the current request when the action is built. Without a stored form a fresh IpmaWizardForm
	 * is used; without a stored Wizard _ipmaWizard stays null until execute or setupIpmaWizardPage
	 * fills it.
	 */
	public IpmaWizardAction() {
		
		if (this.getServletRequest().getSession().getAttribute("ipmaWizardForm")!= null)
			this.ipmaWizardForm=(IpmaWizardForm) this.getServletRequest().getSession().getAttribute("ipmaWizardForm");
		else
			this.ipmaWizardForm = new IpmaWizardForm();
		
		if (this.getServletRequest().getSession().getAttribute("_ipmaWizard")!= null)
			this._ipmaWizard= (Wizard) this.getServletRequest().getSession().getAttribute("_ipmaWizard");
	}


  /**
   * Adds the thirteen pages in a fixed order. StatusCheck reads the stored step as the position of
   * the page just shown in this order, starting at 0 for ipmawmain, so step 1 means mawmgrpart and
   * step 10 means mawsummary; inserting or moving a page means renumbering its cases.
   */
  public void setupIpmaWizardPage() {
    _ipmaWizard = this.getWizard();
    _ipmaWizard.addPage(new IpmaWizardPage("ipmawmain", "ipmaWizard-ipmawmain.jsp",
                                           "This is the first page."));
    _ipmaWizard.addPage(new IpmaWizardPage("mawmgrpart",
                                           "ipmaWizard-mawmgrpart.jsp",
                                           "This is the second page."));
    _ipmaWizard.addPage(new IpmaWizardPage("mawmapart",
                                           "ipmaWizard-mawmapart.jsp",
                                           "This is the third  page."));
    _ipmaWizard.addPage(new IpmaWizardPage("mawallpart",
                                           "ipmaWizard-mawallpart.jsp",
                                           "This is the fourth page."));
		_ipmaWizard.addPage(new IpmaWizardPage("mawicpart",
				"ipmaWizard-mawicpart.jsp",
				"This is the fifth page."));
		_ipmaWizard.addPage(new IpmaWizardPage("mawmecss",
				"ipmaWizard-mawmecss.jsp",
				"This is the sixth page."));
		_ipmaWizard.addPage(new IpmaWizardPage("mawiecss",
				"ipmaWizard-mawiecss.jsp",
				"This is the seventh page."));
		_ipmaWizard.addPage(new IpmaWizardPage("mawallcss",
				"ipmaWizard-mawallcss.jsp",
				"This is the eighth page."));
		_ipmaWizard.addPage(new IpmaWizardPage("mawrp",
				"ipmaWizard-mawrp.jsp",
				"This is the nineth page."));
		_ipmaWizard.addPage(new IpmaWizardPage("mawphoneserv",
				"ipmaWizard-mawphoneserv.jsp",
				"This is the tenth page."));
		_ipmaWizard.addPage(new IpmaWizardPage("mawsummary",
				"ipmaWizard-mawsummary.jsp",
				"This is the eleventh page."));
		_ipmaWizard.addPage(new IpmaWizardPage("mawstatus",
				"ipmaWizard-mawstatus.jsp",
				"This is the twelveth page."));
    _ipmaWizard.addPage(new IpmaWizardPage("dummy", "dummy-page.jsp", 
                                           "This is the ending page."));
		_errorField="";

		// Default the dependent label strings.
    lblPrimaryPhoneService = "Assistant Primary Service ";
    lblSecondaryPhoneService = "Assistant Secondary Service ";
		lblRTDialPattern = "RT Dial Pattern ";
		// lblDevicePool becomes the route point device's description in IPMACreateCTI; the two
		// softkey labels are looked up by exact name in getSoftkeyTemplate, so they must match
		// existing softkeytemplate names.
		lblDevicePool = "Assistant Route Point";
		lblManagerSoftkeyTemplate = "Standard Manager"; 
		lblAssistantSoftkeyTemplate = "Standard Assistant"; 
		
  }


  public IpmaWizardForm getIpmaWizardForm() {
		return ipmaWizardForm;
	}


	public void setIpmaWizardForm(IpmaWizardForm ipmaWizardForm) {
		this.ipmaWizardForm = ipmaWizardForm;
	}

	
	/**
	 * Returns the field itself, so values the framework sets on the model end up in the form that
	 * execute later stores in the session.
	 */
	@Override
	public IpmaWizardForm getModel() {
		return this.ipmaWizardForm;
	}
	
	/**
	 * Handles one wizard request. With an event it rebuilds the page list, then either undoes the
	 * last run, cancels and restarts, or records back/next/finish and lets canInvokeWizard or
	 * StatusCheck set genForm's next page. Without an event the form's stored next page is kept.
	 * The next page's wizard state then becomes the new step, and form and Wizard go back to the
	 * session. An exception while choosing the page returns "failure"; every other path returns
	 * "any".
	 */
	@Override
	public String execute() {
		if (LOG.isDebugEnabled()) {
			LOG.debug("execute: enter");
		}

		HttpServletRequest request = getServletRequest();
		objSession = request.getSession();

		locale = request.getLocale();

		BaseItemForm form = null;
		IpmaWizardForm genForm = getModel();
		// Get event value
		String event = request.getParameter("event");
		String next = null;
		String result = null;
		// Only the form gets the default "0"; the local step stays null, so a first request
		// without a step skips the canInvokeWizard branch and reaches StatusCheck, whose case 0
		// also leads to mawmgrpart.
		String step = genForm.get_step();

		if (step == null) {
			genForm.set_step("0");
		}

		int state = 0;


		if (event != null) {
			setupIpmaWizardPage();
			// Undo deletes the rows of a previous run and always goes back to the manager
			// partition page, whatever the stored step was.
			if ("undo".equals(event)) {
				genForm.set_displayMsg("");
				undoIpma(request, genForm);
				genForm.setNextPage("mawmgrpart");
			} else if ("cancel".equals(event))
      {
        this.setCancelPressed(true);
        nextPage();
        genForm.reset_for_restart();
        next = _ipmaWizard.getWizardPage().getName();
        genForm.setNextPage(next);
      }
      else {
        try {
          if ("back".equals(event)) {
            this.setPreviousPressed(true);
            genForm.set_back("true");
					} else if ("next".equals(event)) {
						genForm.set_back("false");
            this.setNextPressed(true);
					} else {
						// finish
						setFinishPressed(true);
					}
					// Only a "next" with step "0" checks the scratch marker; a finished run then
					// jumps straight to the status page instead of starting over.
					if ("0".equals(step) && "next".equals(event)) {
						// determine next page: if DB/BAT created and wizard invoked flag=true
						canInvokeWizard(genForm, request);

					} else

					{
						//set next page according to current step
						StatusCheck(genForm, request);
					}

				}
				catch (Exception e) {
					// Errors from canInvokeWizard or StatusCheck, such as a non-numeric step, end
					// the request with "failure" and skip the state update and session writes
					// below.
					handleException(e, request, "error.checkDbStatus");
					result = "failure";
					return result;
				}
			}
		}
		reset();
    // Requests without an event and without a session Wizard still need one to look up the page
    // state.
    if (_ipmaWizard == null)
    {
      _ipmaWizard = this.getWizard();
    }

		// The chosen page name is turned into its wizard state, which is applied to the wizard and
		// saved as the step; e.g. choosing mawrp stores its position, 8, which StatusCheck's case
		// 8 reads on the next request.
		next = genForm.getNextPage();
    state = _ipmaWizard.getStatePerName(next);
    _ipmaWizard.setState(state);
    genForm.set_step(Integer.valueOf(state).toString());	

		setIpmaWizardForm(genForm);
		
		// genForm and ipmaWizardForm are the same object, so the request attribute and both
		// session attributes all see the changes genForm.reset() makes.
		getServletRequest().setAttribute("ipmaWizardForm",ipmaWizardForm);
		genForm.reset();
		result = "any";
		request.getSession().setAttribute("_ipmaWizard", _ipmaWizard);
		request.getSession().setAttribute("ipmaWizardForm",ipmaWizardForm);
		 
		return result;
	}

	/**
	 * Runs SELECT * on tbName with condition appended as raw text, so condition must be empty or a
	 * full WHERE clause with its values already quoted; e.g. ("scratch", " where name = 'X'")
	 * selects the scratch rows named X. A failing query is logged and gives null rather than an
	 * exception, so callers check for null.
	 */
	public FastAccessLocal getDBList(String tbName, String condition) throws Exception
	{
	    FastAccessLocal list = new FastAccessLocal();
	    StringBuffer sql = new StringBuffer();
	   
	    try {
	      sql.append("SELECT * FROM ").append(tbName).append(" ").append(condition);
	      
	      list.selectCustom(sql.toString());
	      LOG.debug("SQL: "+sql);
	      return list;
	    }
	    catch (Exception e) {
	      LOG.error("Database error during retrieval of table.", e);
	     	return null;
	    }
	  }
	
	/**
	 * Reads one column of the cursor's current row without moving it. At end of data it logs and
	 * returns null, and a read failure also returns null, so callers cannot tell the two apart
	 * from the result.
	 */
	public String getfieldValue(String fieldName, FastAccessLocal list)
	{
		String fieldValue = null;
		
		
		if (!list.isEOF())
	    try 
	    {
	    	fieldValue = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), fieldName);
	    }
	    catch (Exception e) {
	      LOG.error("Database error during retrieval of field. ", e);
	        return null;
	    }
			else
			{
				LOG.error("field " + fieldName + " does not exist");
			}
		
		return fieldValue;
	}
	
  
  
  /**
   * Writes the wizard's choices into the processconfig rows of service 12: each row is loaded into
   * one reused ProcessConfigForm, and for six recognized parameter names its value is replaced and
   * the row is updated through IPMABaseFormHandler. Other rows are loaded but not written.
   * Failures are reported and rethrown so insertDBandBAT rolls back.
   */
  public void populateServiceParameter(HttpServletRequest request, IpmaWizardForm genForm) throws Exception {
    FastAccessLocal rpList = null;
    try {      
      rpList = getDBList(PROCONF_TABLE, " WHERE tkservice ='" + 12 + "'");
      String partitionManager = genForm.get_mgrPartName();
      String partitionEveryone = genForm.get_allPartName();
      String cssIE = genForm.get_IEcallingSearchSpaceName();
      String cssME = genForm.get_MEcallingSearchSpaceName();
      String phoneService1 = genForm.getPoolA_servicePkid1();
      String phoneService2 = genForm.getPoolA_servicePkid2();
      ProcessConfigForm itemForm = new ProcessConfigForm();
      if (rpList != null && rpList.count() > 0) {
        GenericItemObj item = null;
        int doupdate = 0;
        // The handler is bound to itemForm once; because itemForm is refilled for each row, each
        // update call writes the row just loaded.
        IPMABaseFormHandler fh = new IPMABaseFormHandler(itemForm);
        while (!rpList.isEOF() && (item = rpList.getCurrentItem()) != null) {
          //Copy detail information from table into form
          itemForm.setConn(this.getConn());
          itemForm.setIsVMWizard(true);
          // Columns are read by position, tied to processconfig's column order: 0 pkid, 1
          // fkprocessnode, 2 paramname, 3 tkparam, 4 paramvalue, 5 tkservice. paramvalue is first
          // taken from the database and then possibly overwritten below.
          itemForm.setParamvalue(item.getStringVal(4));
          itemForm.setParamname(item.getStringVal(2));
          itemForm.setTkparam(Integer.valueOf((int)item.getLongVal(3)));
          itemForm.setTkservice(Integer.valueOf((int)item.getLongVal(5)));
          itemForm.setPkid(item.getStringVal(0));
          itemForm.setFkprocessnode(item.getStringVal(1));

          // Names are matched exactly and case-sensitively; e.g. a row named CSSIE gets the IE
          // calling search space name, not its pkid. The partition and CSS parameters take names
          // while both phone service parameters take service pkids.
          if ("partitionManagers".equals(item.getStringVal("paramname"))) {
            // manager partition
            itemForm.setParamvalue(partitionManager);
            ++doupdate;
          } else if ("partitionAllUsers".equals(item.getStringVal("paramname"))) {
            // everyone partition
            itemForm.setParamvalue(partitionEveryone);
            ++doupdate;
          } else if ("CSSIE".equals(item.getStringVal("paramname"))) {
            // CSS
            itemForm.setParamvalue(cssIE);
            ++doupdate;
          } else if ("CSSME".equals(item.getStringVal("paramname"))) {
            itemForm.setParamvalue(cssME);
            ++doupdate;
          } else if ("managerPhoneService".equals(item.getStringVal("paramname"))) {
            itemForm.setParamvalue(phoneService1);
            ++doupdate;
          } else if ("assistantsecondaryService".equals(item.getStringVal("paramname"))) {
            itemForm.setParamvalue(phoneService2);
            ++doupdate;
          }
          
          // The cursor is advanced before the update, and doupdate is cleared so the next row is
          // only written if it matches too.
          rpList.moveNext();
          if (doupdate != 0) {
            doupdate = 0;
            fh.update();
          }
        }
        // Reported only when service 12 has rows; with none, nothing is written or reported and no
        // error is raised.
        statusReport(request, 
                     genForm, 
                     null, 
                     "[VERIFY] select * from  " + 
                     PROCONF_TABLE + " where tkservice ='" + 
                     12 + "'", 
                     "ipmaWizard.info.succ.crtipma", 
                     "SERVICE_IPMA (" + 12 + ")", 
                     PROCONF_TABLE);
      }
    } catch (Exception e) {
      statusReport(request, 
                   genForm, 
                   e.getMessage(), 
                   "update " + PROCONF_TABLE + " where tkservice ='" + 
                   12 + "'", 
                   "ipmaWizard.info.error.crtipma", "", 
                   "");
      throw(e);
    }
  }


  /**
   * Generates phone button, device and line templates for each model that supports feature 44,
   * shows in the dropdown and does not support feature 155. All inserts are collected in
   * insertList and executed only after every model has been processed, so a lookup failure for any
   * model stops before any of these inserts runs. Button templates are created once per group up
   * front and found per model by the key "tkModel,tkDeviceProtocol".
   */
  public void createBATTemplate(HttpServletRequest request, 
                                IpmaWizardForm genForm) throws Exception {
    LinkedList insertList = new LinkedList();
    FastAccessLocal fa = new FastAccessLocal();
    String sql_all = "";
		int ind = 0;

    try {
			// Empty string when no softkey template has that name; the value is still written for
			// models that have softkey templates.
			String mgr_soft_temp = getSoftkeyTemplate(lblManagerSoftkeyTemplate);

			// Only the assistant group passes true, so only its button templates have their extra
			// buttons turned into line buttons.
			HashMap mgrButtonTemplates = insertPhoneButtonTemplates(insertList, "Manager" , false);
			HashMap asstButtonTemplates = insertPhoneButtonTemplates(insertList, "Assistant" , true);
			HashMap everyoneButtonTemplates = insertPhoneButtonTemplates(insertList, "Everyone" , false);
			
			// Starts at 1 and grows per model, making each model's directory numbers distinct;
			// e.g. the second model's manager primary line is "Mgr pri 2".
			int sequence=1;
			String sql = "SELECT F.tkModel, F.tkProduct, F.tkDeviceProtocol, M.name FROM productsupportsfeature as F, typeModel as M, typeProduct as P WHERE M.enum=F.tkModel AND P.enum=F.tkProduct AND P.showindropdown='t' AND tksupportsfeature = 44 AND p.enum not in (select tkproduct from productsupportsfeature where tksupportsfeature =155)";
			fa.selectCustom(sql);
			while(!fa.isEOF()) {
				long tkModel = fa.getCurrentItem().getLongVal("tkModel");
				long tkProduct = fa.getCurrentItem().getLongVal("tkProduct");
				long tkDeviceProtocol = fa.getCurrentItem().getLongVal("tkDeviceProtocol");
				String modelName = fa.getCurrentItem().getStringVal("name");

				// Remove "Cisco name" and keep "name" only
				int modelIndex = modelName.indexOf( "Cisco ");
				if (modelIndex > -1) {
					modelName = modelName.substring(modelIndex + 6);
				}
				if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_SIP) {
					modelName = modelName + " SIP";
				}



				String pkidSCCPsecurityprofile = null;
				// A model without a matching standard security profile throws, which aborts the
				// whole generation before any queued insert runs.
				pkidSCCPsecurityprofile = getSecurityProfile(tkModel, tkDeviceProtocol);
				boolean hasSoftkeyTemplate = supportsFeature(tkModel, tkDeviceProtocol, TypeSupportsFeature.SUPPORTS_FEATURE_HAS_SOFTKEY_TEMPLATE); 
        boolean supportsAutoAnswer = supportsFeature(tkModel, tkDeviceProtocol, TypeSupportsFeature.SUPPORTS_FEATURE_AUTO_ANSWER); 
        boolean supportsIntercom = supportsFeature(tkModel, tkDeviceProtocol, TypeSupportsFeature.SUPPORTS_FEATURE_INTERCOM);
        String intercomPartition = "";
        String intercomCSS = "";
        // Intercom-capable models get the wizard's intercom partition and intercom CSS for their
        // intercom lines; others fall back to the everyone partition and the IE CSS.
        if (supportsIntercom) {
          intercomPartition = genForm.getIntercomRpPkid();
          intercomCSS = genForm.getIntercomCssPkid();
        } else {
          intercomPartition = genForm.getAllPartPkid(); 
          intercomCSS = genForm.get_IEcallingSearchSpace();
        }

        // The returned line pkids are shared by the manager, assistant and everyone templates of
        // this model, each mapping the slots it needs.
        String[] lines = createLinesForPhoneTemplate(insertList, genForm, sequence, intercomCSS, intercomPartition, supportsAutoAnswer, supportsIntercom);

        createBATManagerTemplates(insertList, tkModel, modelName, tkProduct, tkDeviceProtocol, pkidSCCPsecurityprofile, mgr_soft_temp, genForm, mgrButtonTemplates, lines, hasSoftkeyTemplate);
        createBATAssistantTemplates(insertList, tkModel, modelName, tkProduct, tkDeviceProtocol, pkidSCCPsecurityprofile, genForm, asstButtonTemplates, lines, hasSoftkeyTemplate);
        createBATEveryoneTemplates(insertList, tkModel, modelName, tkProduct, tkDeviceProtocol, pkidSCCPsecurityprofile, mgr_soft_temp, genForm, everyoneButtonTemplates, lines, hasSoftkeyTemplate);
        // The UDP template reuses the manager button template map.
        createBATUDPTemplates(request, insertList, tkModel, modelName, tkProduct, tkDeviceProtocol, pkidSCCPsecurityprofile, mgr_soft_temp, genForm, mgrButtonTemplates, hasSoftkeyTemplate);

        fa.moveNext();
        ++sequence;
        
      }	// while end
      
			// ind stays visible after the loop so the catch block can log which queued statement
			// failed.
			for(ind=0; ind<insertList.size(); ind++) {
        sql_all = (String)insertList.get(ind); 
        getConn().executeUpdate(sql_all);
        LOG.debug("IPMA-SQL[" + ind + "] :: " + sql_all);
      }
			statusReport(request, genForm, null, "[VERIFY] Template Generated", "ipmaWizard.info.succ.crtbat", 
                 "", PROCONF_TABLE);
    } catch (Exception e) {
			LOG.debug("IPMA-SQL(failed " + e.getMessage() + ")[" + ind + "] :: "+sql_all);
      statusReport(request, genForm, e.getMessage(), "[VERIFY] Template Generated Error", "ipmaWizard.info.error.crtbat", 
                 "", PROCONF_TABLE);
			throw(e);
      }
	}

	/**
	 * Queues the numplan inserts for one model's template lines and returns their pkids in a
	 * 33-slot array: 1 manager primary, 2 manager intercom, 3 everyone, 4 assistant primary, 5 to
	 * 9 assistant proxies, 10 assistant intercom. Slot 0 and slots above 10 stay null.
	 */
	private String[] createLinesForPhoneTemplate(LinkedList insertList, IpmaWizardForm genForm, int sequence, String intercomCSS, String intercomPartition, boolean supportsAutoAnswer, boolean supportsIntercom) throws Exception {
		String mgrDnPrefix = "Mgr ";
		String asstDnPrefix = "Asst ";
		String everyoneDnPrefix = "All ";
		String mgrIntercomPrefix = "Mgr IC ";
		String asstIntercomPrefix = "Asst IC ";
		String priDN = "pri ";
		String proxyDN = " proxy ";
		
		String[] lines = new String[33];
		String sql;
		
		ValueFormatter vf = new ValueFormatter();

    // Intercom lines of intercom-capable models use the intercom template usage; all other lines
    // use IPMA_PATTERN_USAGE.
    long tkPatternUsage = IPMA_PATTERN_USAGE;
    if(supportsIntercom) {
      tkPatternUsage = TypePatternUsage.PATTERN_DEVICE_INTERCOM_TEMPLATE;
    }

		// manager pri
		vf.setTable(NUMPLAN_TABLE);
		String num_temp_prim_pkid = new RandomGUID(false).toString();
		// Manager primary sits in the manager partition and uses the IE CSS for shared line
		// appearance; -1 means no tkautoanswer column is written.
		HashMap input = buildNumPlanInput(mgrDnPrefix+priDN+sequence, num_temp_prim_pkid, genForm.get_IEcallingSearchSpace(), genForm.getMgrPartPkid(), 11, supportsAutoAnswer, -1);
		sql= vf.buildInsertString(input);
		insertList.add(sql);
		lines[1]=num_temp_prim_pkid; // manager primary line 

    // manager - intercom
		String num_temp_inter_pkid = new RandomGUID(false).toString();
		// Intercom lines pass true and 2, so tkautoanswer "2" is written even for models without
		// auto answer support.
		input = buildNumPlanInput(mgrIntercomPrefix+sequence, num_temp_inter_pkid, intercomCSS, intercomPartition, tkPatternUsage, true, 2);
		sql= vf.buildInsertString(input);
		insertList.add(sql);
		lines[2]=num_temp_inter_pkid; //manager - intercom

    //everyone 
		String num_temp_pkid = new RandomGUID(false).toString();
		input = buildNumPlanInput(everyoneDnPrefix+sequence, num_temp_pkid, genForm.get_IEcallingSearchSpace(), genForm.getAllPartPkid(), 11, supportsAutoAnswer, -1);
		sql= vf.buildInsertString(input);
		insertList.add(sql);
		lines[3]=num_temp_pkid; //everyone - primary

    //assistant pri
		num_temp_prim_pkid = new RandomGUID(false).toString();
		// Assistant primary sits in the everyone partition, not a partition of its own.
		input = buildNumPlanInput(asstDnPrefix+priDN+sequence, num_temp_prim_pkid, genForm.get_IEcallingSearchSpace(), genForm.getAllPartPkid(), 11, supportsAutoAnswer, -1);
		sql= vf.buildInsertString(input);
		insertList.add(sql);
		lines[4]=num_temp_prim_pkid; //assistant - primary

		// Five proxy lines with the ME CSS, landing in slots 5 to 9. The DN is "Asst " plus "
		// proxy " plus the sequence and the proxy number, so sequence 3 gives "Asst  proxy 31" to
		// "Asst  proxy 35", with two spaces.
		for (int ind = 2; ind <= 6; ind++)	{
			String num_temp_proxy = new RandomGUID(false).toString();
			input = buildNumPlanInput(asstDnPrefix+proxyDN+sequence+Integer.valueOf(ind-1).toString(), num_temp_proxy, genForm.get_MEcallingSearchSpace(), genForm.getAllPartPkid(), 11, supportsAutoAnswer, -1);
			sql= vf.buildInsertString(input);
			insertList.add(sql);
			lines[ind+3]=num_temp_proxy;
		}

		//assistant - intercom
		String num_intercom = new RandomGUID(false).toString();
		input = buildNumPlanInput(asstIntercomPrefix+sequence, num_intercom, intercomCSS, intercomPartition, tkPatternUsage, true, 2);
		sql= vf.buildInsertString(input);
		insertList.add(sql);
		lines[10]= num_intercom;
		return lines;
	}

	/**
	 * Returns the pkid of the first softkey template named forWho, or an empty string when none
	 * has that name; query errors are rethrown with the name in the message.
	 */
	private String getSoftkeyTemplate(String forWho) throws Exception {
		String softTemplateID = "";
		FastAccessLocal fa = new FastAccessLocal();
		String sql = "select pkid from softkeytemplate where name ='" + forWho+"'";
		try {
			fa.selectCustom(sql);
			if(!fa.isEOF()) {
				softTemplateID = fa.getCurrentItem().getStringVal("pkid");
			}
		} catch (Exception e) {
			LOG.error("Exception ",e);
			throw new Exception("Cannot retrieve softtemplate for " + forWho + ": " + e.getMessage());
			}
		return softTemplateID;
	}

	/**
	 * True when at least one productsupportsfeature row matches the model, protocol and feature;
	 * query errors are rethrown with the feature number.
	 */
	private boolean supportsFeature(long tkModel, long tkDeviceProtocol, long tkSupportsFeature) throws Exception {
		boolean found = false;
		FastAccessLocal fa = new FastAccessLocal();
    String sql = "select enum from productsupportsfeature where tkmodel ="+tkModel+" and tkdeviceprotocol = " + tkDeviceProtocol+"and tksupportsfeature = "+tkSupportsFeature;

		try {
      fa.selectCustom(sql);
      if(!fa.isEOF()) {
        found = true;
      }
		} catch (Exception e) {
      LOG.error("Exception ",e);
      throw new Exception("Cannot retrieve productsupportsfeature record  for feature  " +  tkSupportsFeature + ": " + e.getMessage());
		}
		return found;
	}

	/**
	 * Returns the first standard security profile with policy 4 for the model and protocol. Both a
	 * missing row and a query error surface as an exception whose message starts "Cannot retrieve
	 * securityprofile".
	 */
	private String getSecurityProfile(long tkModel, long tkDeviceProtocol) throws Exception {
		FastAccessLocal fa = new FastAccessLocal();
		String pkidSCCPsecurityprofile = "";
    String sql = "select pkid from securityprofile where tksecuritypolicy=4 and isstandard='t' and tkdeviceprotocol = " + tkDeviceProtocol + " and tkModel = "+tkModel;

		try {
			fa.selectCustom(sql);
			if (fa.isEOF()) {
        throw new Exception("Securityprofile for SCCP model "+tkModel+ " device protocol "+tkDeviceProtocol);
			} else {
        pkidSCCPsecurityprofile = fa.getCurrentItem().getStringVal("pkid");
			}
		} catch (Exception e) {
      LOG.error("Exception ",e);
      throw new Exception("Cannot retrieve securityprofile for SCCP phone " + e.getMessage());
		}
		return pkidSCCPsecurityprofile;
	}

	/**
	 * Queues the manager phone template for one model: a device named "Manager Phone Template "
	 * plus the model name with device profile 4 and class 253, two subscribed phone services, and
	 * line maps at index 1 (slot 1, manager primary) and index 2 (slot 2, manager intercom).
	 */
	private void createBATManagerTemplates(LinkedList insertList, long tkModel, String modelName, long tkProduct, long tkDeviceProtocol, String pkidSCCPsecurityprofile, String mgr_soft_temp, IpmaWizardForm genForm, HashMap mgrButtonTemplates, String[] lines, boolean hasSoftkeyTemplate) throws Exception {
		LOG.debug("IPMA :: now create IPMA Manager Phone Templates");
		// Service names come from the bundle named "Application" through msgRMAIN2; a missing key
		// throws and aborts generation.
		String serviceName1 = getInfoStringVal("ipmaWizard.defprimaryphoneservice", "Application");
		String serviceName2 = getInfoStringVal("ipmaWizard.defsecondaryphoneservice", "Application");
		HashMap input = new HashMap();
		String sql;
		ValueFormatter vf = new ValueFormatter();

		vf.setTable(DEVICE_TABLE);
		String mgrDeviceId = new RandomGUID(false).toString();
		// insertPhoneButtonTemplates filled this map from every feature-44 row, which covers every
		// model this loop visits, so the lookup finds the template made for this model and
		// protocol.
		String templateForModel = (String) mgrButtonTemplates.get(tkModel +"," + tkDeviceProtocol); 
		input = buildPhoneTemplateInput(mgrDeviceId, 
																		"Manager Phone Template "+modelName, 
																		mgr_soft_temp, 
																		templateForModel, 
																		genForm.get_devicePoolID(), 
																		pkidSCCPsecurityprofile,  
																		4, 
																		253, 
																		tkModel, 
																		tkProduct,
																		  tkDeviceProtocol, 
						   hasSoftkeyTemplate);
		sql = vf.buildInsertString(input);
		insertList.add(sql);
		
		vf.setTable("TelecasterSubscribedService");
		String tele_pkid=new RandomGUID(false).toString();
		input = buildTelecasterSubscribedServiceInput(tele_pkid, mgrDeviceId, genForm.getPoolA_servicePkid1(), serviceName1, genForm.getPoolA_ServiceNameAscii1(),
		  "http://" + getServerName(genForm.getPoolA_selectServerName1(), genForm.getPoolA_textServerName1()) + ":8080" + PHONE_SERV_URL,
		  "https://" + getServerName(genForm.getPoolA_selectServerName1(), genForm.getPoolA_textServerName1()) + ":8443" + PHONE_SERV_URL);
		sql =vf.buildInsertString(input);
		insertList.add(sql);

		vf.setTable("TelecasterSubscribedService");
		tele_pkid=new RandomGUID(false).toString();
		input = buildTelecasterSubscribedServiceInput(tele_pkid, mgrDeviceId, genForm.getPoolA_servicePkid2(), serviceName2, genForm.getPoolA_ServiceNameAscii2(),
		  "http://" + getServerName(genForm.getPoolA_selectServerName2(), genForm.getPoolA_textServerName2()) + ":8080" + PHONE_SERV_URL,
		  "https://" + getServerName(genForm.getPoolA_selectServerName2(), genForm.getPoolA_textServerName2()) + ":8443" + PHONE_SERV_URL);
		sql =vf.buildInsertString(input);
		insertList.add(sql);

		vf.setTable("devicenumplanmap");
		String dev_map_pkid_1=new RandomGUID(false).toString();
		input = buildDeviceNumPlanMapInput(dev_map_pkid_1, mgrDeviceId, lines[1], "1"); 
		sql = vf.buildInsertString(input);
		insertList.add(sql);

		vf.setTable("devicenumplanmap");
		String dev_map_pkid_2=new RandomGUID(false).toString();
		input = buildDeviceNumPlanMapInput(dev_map_pkid_2, mgrDeviceId, lines[2], "2"); 
		sql = vf.buildInsertString(input);
		insertList.add(sql);
	}

	/**
	 * Queues the assistant phone template for one model. The param of feature 42 gives the number
	 * of add-on modules, e.g. "2" adds module rows with index 1 and 2. The assistant primary line
	 * maps at index 1; only when modules exist are the six lines in slots 5 to 10 also mapped, at
	 * indexes 7 to 12. A non-numeric param throws NumberFormatException and aborts generation.
	 */
	private void createBATAssistantTemplates(LinkedList insertList, long tkModel, String modelName, long tkProduct, long tkDeviceProtocol, String pkidSCCPsecurityprofile, IpmaWizardForm genForm, HashMap asstButtonTemplates, String[] lines, boolean hasSoftkeyTemplate) throws Exception {
		LOG.debug("IPMA :: now create IPMA Assistant Phone Template");
		String serviceName1 = getInfoStringVal("ipmaWizard.defprimaryphoneservice", "Application");
		String serviceName2 = getInfoStringVal("ipmaWizard.defsecondaryphoneservice", "Application");
		HashMap input = new HashMap();
		ValueFormatter vf = new ValueFormatter();


    // Assistant templates use the softkey template named by lblAssistantSoftkeyTemplate; the
    // manager, everyone and UDP templates use the manager one.
    String asst_soft_temp = getSoftkeyTemplate(lblAssistantSoftkeyTemplate);

		String sql = "select param from productsupportsfeature where tkmodel="+tkModel+" and tkdeviceprotocol = "+tkDeviceProtocol+" and tksupportsfeature="+ 42L;
		String prod_module="";
		FastAccessLocal fa = new FastAccessLocal();

		try {
      fa.selectCustom(sql);
      if(!fa.isEOF()) {
        prod_module=fa.getCurrentItem().getStringVal("param");
      }
		} catch (Exception e) {
			LOG.error("Exception ",e);
      throw new Exception("Cannot retrieve phone module for assistant " + e.getMessage());
		}
		vf.setTable("device");

		String dev_temp_mgr_pkid = new RandomGUID(false).toString();
		String templateForModel = (String) asstButtonTemplates.get(tkModel +"," + tkDeviceProtocol); 
		input = buildPhoneTemplateInput(dev_temp_mgr_pkid, 
																		"Assistant Phone Template "+modelName, 
																		asst_soft_temp, 
																		templateForModel, 
																		genForm.get_devicePoolID(), 
																		pkidSCCPsecurityprofile,  
																		4, 
																		253, 
																		tkModel, 
																		tkProduct,
																		  tkDeviceProtocol, 
						   hasSoftkeyTemplate);
		sql = vf.buildInsertString(input);
		insertList.add(sql);


		// An empty param means no module rows; a value of zero gives the same result.
		if(prod_module.length()>0)
		{
      Integer maxModules=Integer.parseInt(prod_module);
      if(maxModules.intValue()>0)
      {

        vf.setTable("deviceaddonmodulemap");
        for (int i=0;i<maxModules.intValue();i++)
        {
          // The map is cleared and refilled for each module row, so every insert carries only
          // these four columns.
          input.clear();
          input.put("pkid",  new RandomGUID(false).toString());
          input.put("tkmodel",  TypeModel.MODEL_14_BUTTON_SIDECAR);
          input.put("moduleindex",  String.valueOf(i+1));
          input.put("fkdevice",  dev_temp_mgr_pkid);
          sql=vf.buildInsertString(input);

        insertList.addLast(sql);
      }
    }
    }
    
		vf.setTable("TelecasterSubscribedService");
		String tele_pkid=new RandomGUID(false).toString();
		input = buildTelecasterSubscribedServiceInput(tele_pkid, dev_temp_mgr_pkid, genForm.getPoolA_servicePkid1(), serviceName1, genForm.getPoolA_ServiceNameAscii1(),
    	"http://" + getServerName(genForm.getPoolA_selectServerName1(), genForm.getPoolA_textServerName1()) + ":8080" + PHONE_SERV_URL,
    	"https://" + getServerName(genForm.getPoolA_selectServerName1(), genForm.getPoolA_textServerName1()) + ":8443" + PHONE_SERV_URL);
		sql = vf.buildInsertString(input);
		insertList.add(sql);

		vf.setTable("TelecasterSubscribedService");
		tele_pkid=new RandomGUID(false).toString();
		input = buildTelecasterSubscribedServiceInput(tele_pkid, dev_temp_mgr_pkid, genForm.getPoolA_servicePkid2(), serviceName2, genForm.getPoolA_ServiceNameAscii2(),
    "http://" + getServerName(genForm.getPoolA_selectServerName2(), genForm.getPoolA_textServerName2()) + ":8080" + PHONE_SERV_URL,
    "https://" + getServerName(genForm.getPoolA_selectServerName2(), genForm.getPoolA_textServerName2()) + ":8443" + PHONE_SERV_URL);
	  
		sql = vf.buildInsertString(input);
		insertList.add(sql);

		vf.setTable("devicenumplanmap");
		String dev_map_pkid_1=new RandomGUID(false).toString();
		input = buildDeviceNumPlanMapInput(dev_map_pkid_1, dev_temp_mgr_pkid, lines[4], "1");
		sql = vf.buildInsertString(input);
		insertList.add(sql);

		if (prod_module.length() > 0 && Integer.parseInt(prod_module)>0) {
			String[] dev_map_pkid_proxy= new String[33];
    
			vf.setTable("devicenumplanmap"); 


			int numplanind=0;
			// ind 2 to 7 reads slots 5 to 10 and writes index ind+5, so the five proxies get
			// indexes 7 to 11 and the assistant intercom line index 12.
			for (int ind = 2; ind <= 7; ind++) {
				numplanind= ind +5;
				dev_map_pkid_proxy[ind]=new RandomGUID(false).toString();
				input = buildDeviceNumPlanMapInput(dev_map_pkid_proxy[ind] , dev_temp_mgr_pkid, lines[ind+3], numplanind+""); 
				sql= vf.buildInsertString(input);
				insertList.add(sql);
			}
		}
	}

	/**
	 * Queues the everyone phone template for one model, using the manager softkey template and
	 * mapping only the everyone line (slot 3) at index 1; no phone services are subscribed.
	 */
	private void createBATEveryoneTemplates(LinkedList insertList, long tkModel, String modelName, long tkProduct, long tkDeviceProtocol, String pkidSCCPsecurityprofile, String mgr_soft_temp, IpmaWizardForm genForm, HashMap everyoneButtonTemplates, String[] lines, boolean hasSoftkeyTemplate) throws Exception {
		LOG.debug("IPMA :: now create IPMA Everyone Phone Template");
		HashMap input = new HashMap();
		ValueFormatter vf = new ValueFormatter();

		vf.setTable("device");
		String templateForModel = (String) everyoneButtonTemplates.get(tkModel +"," + tkDeviceProtocol);

		String dev_temp_every = new RandomGUID(false).toString();
		input = buildPhoneTemplateInput(dev_temp_every, 
																		"Everyone Phone Template "+modelName, 
																		mgr_soft_temp, 
																		templateForModel, 
																		genForm.get_devicePoolID(), 
																		pkidSCCPsecurityprofile,  
																		4, 
																		253, 
																		tkModel, 
																		tkProduct,
																		  tkDeviceProtocol, 
						   hasSoftkeyTemplate);
		String sql = vf.buildInsertString(input);
		insertList.add(sql);

		vf.setTable("devicenumplanmap");
		String dev_map_pkid_every=new RandomGUID(false).toString();
		input = buildDeviceNumPlanMapInput(dev_map_pkid_every,dev_temp_every, lines[3], "1");
		sql = vf.buildInsertString(input);
		insertList.add(sql);
	}


	/**
	 * Queues a manager UDP template per model: class 254 instead of 253, no security profile (null
	 * leaves fksecurityprofile out), and no lines or services.
	 */
	private void createBATUDPTemplates(HttpServletRequest request, LinkedList insertList, long tkModel, String modelName, long tkProduct, long tkDeviceProtocol,  String pkidSCCPsecurityprofile, String mgr_soft_temp, IpmaWizardForm genForm, HashMap mgrButtonTemplates, boolean hasSoftkeyTemplate) throws Exception {
		LOG.debug("IPMA :: now create IPMA Manager UDP Template");
		HashMap input = new HashMap();
		ValueFormatter vf = new ValueFormatter();

		vf.setTable(DEVICE_TABLE);
		String templateForModel = (String) mgrButtonTemplates.get(tkModel +"," + tkDeviceProtocol); 
		String dev_temp_udp_pkid = new RandomGUID(false).toString();
		input = buildPhoneTemplateInput(dev_temp_udp_pkid, 
																		"Manager UDP Template "+modelName, 
																		mgr_soft_temp, 
																		templateForModel, 
																		genForm.get_devicePoolID(), 
																		null,  
																		4, 
																		254, 
																		tkModel, 
																		tkProduct,
																		  tkDeviceProtocol, 
						   hasSoftkeyTemplate);
		String sql = vf.buildInsertString(input);
		insertList.add(sql);
	}

	/**
	 * Creates everything in one transaction, in an order the steps depend on: partition pkids set
	 * on genForm feed the CSS members, CSS pkids feed the route point and template lines, and
	 * service pkids feed populateServiceParameter and the templates. Any exception rolls back and
	 * is replaced by DatabaseException(1). The connection is closed in every case.
	 */
	public void insertDBandBAT(HttpServletRequest request, IpmaWizardForm genForm) throws Exception {
		HttpSession session = request.getSession();
		Statement st = null;
    try
    {

      // The transaction starts before the first write so every step below commits or rolls back
      // together.
      this.getConn().beginTransaction();

			// create manager, ipma and everyone partitions
    
			PartitionCreationAction ps = new PartitionCreationAction();
      
			ps.partitionCreation(genForm, request); 
			
			//create the intercom route partition
			IntercomPartitionCreationAction icPartition = new IntercomPartitionCreationAction();
			icPartition.partitionCreation(genForm, request); 
			
			//create css
			CSSCreationAction cs = new CSSCreationAction();
			cs.cssCreation(genForm, request);
			
			//add CTI route point
			IPMACreateCTI(genForm, request);
			
			//create phoneservice
			PhoneServicesCreationAction pc = new PhoneServicesCreationAction();
      pc.phoneServicesCreation(genForm, request); 

			populateServiceParameter(request, genForm);
			createBATTemplate(request, genForm);

			// The collected status text is kept in the session and in the second scratch row; the
			// marker rows are written inside the transaction, so they only commit together with
			// the data.
			String display =genForm.get_displayMsg();
			session.setAttribute("StoreStatus", display);
			setWizardInvokedDB(display, request, genForm);

      this.getConn().commitTransaction();

    } catch (Exception e)
    {
      this.getConn().rollbackTransaction();
      LOG.error("Fail to insert DB and BAT "+e.getMessage(), e);
      throw new DatabaseException(1);
    } finally
    {
      if (st != null) st.close();
      if (this.getConn() != null)
      {
        this.getConn().close();
      }
		}
	}

	/**
	 * On the first "next": a recorded run sends the user to the status page with ProcessState -1,
	 * so no second insert happens; otherwise the wizard proceeds to the manager partition page.
	 * The step "9" set here is replaced in execute by the status page's own state.
	 */
	public void canInvokeWizard(IpmaWizardForm genForm, HttpServletRequest request) throws Exception
	{
		 HttpSession session = request.getSession();
		boolean isWizardInvokedDB = isWizardInvokedDB(request, genForm);
		
		if (isWizardInvokedDB)
		{
			LOG.debug("Calling Method : isWizardInvokedDB");
			genForm.set_step("9");
			genForm.setNextPage("mawstatus");
			session.setAttribute("ProcessState", "-1");
		} 
		else 
		{
			LOG.debug("Calling else of isWizardInvokedDB");
			genForm.setNextPage("mawmgrpart");
		}
		
	}
	
	/**
	 * True only when exactly one scratch row is named IPMA-WIZARD-RUN-STATUS and its content
	 * parses to 1. No row, several rows, content other than 1, or a null list from a failing query
	 * give false without a report; a null read gives false after logging; non-numeric content is
	 * caught, reported as not invoked, and gives false.
	 */
	public boolean isWizardInvokedDB(HttpServletRequest request, IpmaWizardForm genForm) throws Exception
	{
		HttpSession session = request.getSession();
		String name = "IPMA-WIZARD-RUN-STATUS";
		// ProcessState is reset to "0" on every check; canInvokeWizard overrides it with "-1" when
		// a run is found.
		session.setAttribute("ProcessState", "0");
		FastAccessLocal rpList = null;
		try
		{
			rpList = getDBList(TABLE_NAME," where name = '" + name + "'");
			
			if (rpList != null && rpList.count() == 1)
			{
				String cont = getfieldValue("content",rpList);
				if (cont == null)
				{
					LOG.error("IpmaWizardAction: getfieldValue(content) returned NULL.");
					return false;
				}
				if (Integer.parseInt(cont) == 1)
				{
					statusReport(request, genForm, null, null, "ipmaWizard.info.succ.ipmainvoked", "", 
		                 TABLE_NAME);
					return true;
				}
			}
		} catch (Exception e) 
		{
			LOG.debug("IPMA not invoked "+e.getMessage(), e);
			statusReport(request, genForm, null, null, "ipmaWizard.info.succ.ipmanotinvoked", "", 
             TABLE_NAME);
			return false;
		}

		return false;
	}
	/**
	 * Inserts the marker rows: IPMA-WIZARD-RUN-STATUS with content '1', which isWizardInvokedDB
	 * looks for, and IPMA-WIZARD-STATUS with the status text. Errors are reported and rethrown so
	 * the surrounding transaction rolls back.
	 */
	public boolean setWizardInvokedDB(String content, HttpServletRequest request, IpmaWizardForm genForm) throws Exception
	{
		String name1 = "IPMA-WIZARD-RUN-STATUS";
		String name2 = "IPMA-WIZARD-STATUS";
		String pkid1= null;
		String pkid2= null;
		String sql = "";
	
		try
		{
			pkid1 = new RandomGUID(false).toString();
			
			sql = "INSERT into "+TABLE_NAME+"(pkid, name, content) values ('"
				 +pkid1+"','"
				 +name1+"',"
				 +"'1'"+" )";
			
			getConn().executeUpdate(sql);
			pkid2 = new RandomGUID(false).toString();
			
			// quotes in the status text are doubled for the SQL literal
			sql = "INSERT into "+TABLE_NAME+"(pkid, name, content) values ('"
				 +pkid2+"','"
				 +name2+"','"
				 +String.valueOf(content).replace("'", "''")+"'"+" )";
			
			getConn().executeUpdate(sql);
			statusReport(request, genForm, null, "[VERIFY] select * from  "+TABLE_NAME+" where name ='"
									+ name1+"' and name ='" + name2+"'", "ipmaWizard.info.succ.crtpis", name1+", "+name2, 
                   TABLE_NAME);
			// Returns false on success as well; insertDBandBAT does not use the result.
			return false;
		} catch (Exception e)
		{
			statusReport(request, genForm, e.getMessage(), "insert into "+TABLE_NAME+" where name ='"
					+ name1+"' and name='" + name2+"'", "ipmaWizard.info.error.crtpis", name1+", "+name2, 
             TABLE_NAME);
			throw(e);
		}
	}

  public void set_errorField(String _input){
  _errorField=_input;
  }

  public String get_errorField(){
  return _errorField;
  }

	/**
	 * Chooses the next page from the step of the page just submitted and the back flag, which only
	 * counts when it equals "true" by Collator comparison. Some branches also fill the option
	 * lists the next page shows through setList, and step 10 runs the database work.
	 */
	public void StatusCheck(IpmaWizardForm genForm,
		HttpServletRequest request)  throws Exception
	{
		Collator myCollator = Collator.getInstance();
		List availCSSList = null;
		HttpSession session = request.getSession();

		String isBack = genForm.get_back();
		String step = genForm.get_step();
    // An empty step or one above the page count restarts at case 0; e.g. with 13 pages, "14" goes
    // to mawmgrpart.
    if (step != null && "".equals(step) ||
        Integer.parseInt(step) > _ipmaWizard.getPageSize())
			step = "0";

		switch (Integer.parseInt(step)) {
      case 0:  // NEW
        genForm.setNextPage("mawmgrpart");
        break;
      case 1: // SELECT MA PARITION
      	// Back from the manager partition page returns to the start page; next goes on to the
      	// assistant partition page.
      	if (isBack != null && myCollator.compare(isBack, "true") == 0) {
          genForm.setNextPage("ipmawmain");
          break;
        }
        genForm.setNextPage("mawmapart");
        break;
      case 2: // ALL USERS PARTITION
        if (isBack != null && myCollator.compare(isBack, "true") == 0) {
          genForm.setNextPage("mawmgrpart");
          break;
        }
        genForm.setNextPage("mawallpart");
        break;
			case 3: // Intercom PARITION PARAM    
				if (isBack != null && myCollator.compare(isBack, "true") == 0) {
					genForm.setNextPage("mawmapart");
					break;
				}
				genForm.setNextPage("mawicpart");
				//set list of CSS assoicated with manager for Menu display
				setList(request, genForm, "manager");
				break;
			case 4: //ME CSS
				if (isBack != null && myCollator.compare(isBack, "true") == 0) {
					genForm.setNextPage("mawallpart");
					break;
				}
				genForm.setNextPage("mawmecss");
				//set list of CSS assoicated with manager for Menu display
				setList(request, genForm, "manager");
				break;
			case 5: //IE CSS
				if (isBack != null && myCollator.compare(isBack, "true") == 0) {
					genForm.setNextPage("mawicpart");
					break;
				}
				genForm.setNextPage("mawiecss");
				//set list of CSS assoicated with assistant for Menu display
				setList(request, genForm, "assistant");
				break;
			case 6: //ALL CSS
				//set list of CSS associated with all user
				setList(request, genForm, "all");
				availCSSList = genForm.getAvailableCSSList();
				if (isBack != null && myCollator.compare(isBack, "true") == 0) {
					genForm.setNextPage("mawmecss");
					//set list of CSS assoicated with manager for Menu display
					setList(request, genForm, "manager");
					break;
				}
				
				//if no additional CSS available, no page for selection
        if (availCSSList.size() <= 0) 
        {
          LOG.debug("IPMA-WIZARD:: no CSS, skip to rp");
          genForm.setNextPage("mawrp");
          break;
        }
				genForm.setNextPage("mawallcss");
				break;
			case 7: //Route Point
				if (isBack != null && myCollator.compare(isBack, "true") == 0) {
					genForm.setNextPage("mawiecss");
					//set list of CSS assoicated with assistant for Menu display
					setList(request, genForm, "assistant");
					break;
				}
				genForm.setNextPage("mawrp");
				break;
			case 8: //Phone Services
        {
        // Back from the route point page mirrors the skip in case 6: with an empty all-users CSS
        // list the user returns to the IE CSS page instead of the all-users CSS page. The list
        // must have been set by an earlier pass through case 6.
        availCSSList = genForm.getAvailableCSSList();
        if (isBack != null && myCollator.compare(isBack, "true") == 0)
        {
          if (availCSSList.size() <= 0)
          {
            LOG.debug("IPMA-WIZARD:: no CSS, skip back to iecss");
            genForm.setNextPage("mawiecss");
            //set list of CSS assoicated with assistant for Menu display
            setList(request, genForm, "assistant");
            break;
          }
          genForm.setNextPage("mawallcss"); //go back to all users css
          //set list of CSS associated with all users for Menu display
          setList(request, genForm, "all");
          break;
        }
        genForm.setNextPage("mawphoneserv");
        break;
      }
			case 9: //Summary  
        {
          // The name of the selection in the all-users member list is stored for the summary, and
          // ProcessState is set to "0" so the next step's insert is allowed.
          String selectedName =
            genForm.getSelectedListName(genForm.get_ALLmemberList(), "callingsearchspace");
          genForm.set_ALLcallingSearchSpaceName(selectedName);
          session.setAttribute("ProcessState", "0");
					
          if (isBack != null && myCollator.compare(isBack, "true") == 0)	{ // back to route point page
            genForm.setNextPage("mawrp");
            break;
          }
          genForm.setNextPage("mawsummary");
          break;
        }
			case 10: // db/template status
        {  
          String displayMsg = "";

					if (isBack != null && myCollator.compare(isBack, "true") == 0) 
					{ // back to phone services page
            genForm.setNextPage("mawphoneserv");
            break;
            
          }

          // ProcessState must have been set earlier, by case 9 or isWizardInvokedDB; "-1" means
          // the run is already recorded, so only a line break is added to the shown text.
          if (session.getAttribute("ProcessState").equals("-1")){
           
            
            displayMsg = genForm.get_displayMsg();           
            genForm.set_displayMsg(displayMsg + "\r\n");

          }
          else{
          //insert DB, status will be generated in the called function 
            try
            {
              // insertDBandBAT failures are logged and counted in failInd, which statusReport
              // also raises on every error report.
              insertDBandBAT(request,genForm);
  
            } catch (Exception e)
            {
              LOG.error(e.getMessage(), e);
              failInd++;
            }            
           displayMsg = genForm.get_displayMsg();           
           // The summary line is the error text when failInd is non-zero and the success text
           // otherwise, both from ApplicationResources.
           if(failInd != 0){
                 genForm.set_displayMsg(displayMsg +
                getInfoStringVal("ipmaWizard.info.error.final",
                                 "ApplicationResources") +  "\r\n");
                 }else{
                         genForm.set_displayMsg(displayMsg +
                    getInfoStringVal("ipmaWizard.info.succ.final",
                                     "ApplicationResources") +   "\r\n");
         }
          }
          // finish
					genForm.setNextPage("mawstatus");
					// The answers are cleared once the status page is chosen, whether the insert
					// succeeded or not.
					genForm.reset_for_restart();
          
          break;
        }
			// Next from the status page stays on the status page with ProcessState -1 and does not
			// insert again.
			case 11: 
				LOG.debug("redirecting to summary page");
				genForm.set_step("9");
				genForm.setNextPage("mawstatus");
				session.setAttribute("ProcessState", "-1");
        break; 
      // Any other step, such as 12 for the dummy page, clears the whole form and restarts at the
      // manager partition page.
      default:  //restart
        genForm.reset_all();
        genForm.set_displayMsg("");
        genForm.setNextPage("mawmgrpart");
        break;
		} //end of switch(step)
		
	}	
	
	
	/**
	 * Fills the available and selected option lists for one page. For "manager" and "assistant" it
	 * lists route partitions of usage 99 that are not members of the CSS with the form's pkid; for
	 * any other user value it lists CSSes of usage 99. Each row goes to the selected list when its
	 * pkid is in the user's ';'-separated member list, else to the available list; e.g. members
	 * "a;b" and rows a, c give selected [a] and available [c].
	 */
	public void setList(HttpServletRequest request, IpmaWizardForm genForm, String user)
	{
		FastAccessLocal fa = new FastAccessLocal();
		SelectOption op = null;
		GenericItemObj item = null;

		ArrayList ls_op = new ArrayList();
		ArrayList ls_op2 = new ArrayList();

		String fpkid = null;
		String fname = null;

		boolean found = false;

		String cssPart = null;

		// The excluded members come from the CSS whose pkid is on the form; quoteLiteral doubles
		// quotes in that pkid.
		String sql = "SELECT pkid,name from routepartition where pkid NOT IN (SELECT fkroutepartition FROM callingsearchspacemember WHERE fkcallingsearchspace = '"+ quoteLiteral(genForm.getPkid())+ "') " + "AND tkpartitionusage = " + 99L;


		if (user.equals("manager"))
    cssPart = genForm.get_MEmemberList();
		else if (user.equals("assistant"))
    cssPart = genForm.get_IEmemberList();
    else 
    {
      cssPart = genForm.get_ALLmemberList();
      // Any user value other than "manager" or "assistant" lands here and fills the CSS lists
      // instead of the partition lists.
      sql = "SELECT pkid, name from callingsearchspace where tkpartitionusage = 99";
    }

		String[] partMem=null;

    if (cssPart != null && cssPart.length() != 0)
		{
			partMem = cssPart.split(";");
		}
	
		found = false;
		try {
		  fa.selectCustom(sql);      
		  while (!fa.isEOF()) 
		  {
				item = fa.getCurrentItem();
				fpkid = item.getStringVal("pkid");
				fname = item.getStringVal("name");
				op = new SelectOption(fpkid, fname);
				if (cssPart != null && cssPart.length() !=0)
				{
					for (int i=0; i< partMem.length; i++)
					{
						LOG.debug("IPMA:: selected mem: "+partMem[i]);
						if(fpkid.equals(partMem[i]))
						{
							found = true;
							break;
						}
					}
				}
				else {
					LOG.debug("IPMA:: no mem list for "+user);
				}
				if (!found)
				{
					LOG.debug("IPMA:: add option to available list for "+user+":"+fpkid+" and name "+fname);
					ls_op.add(op);
				}
				else
				{
					LOG.debug("IPMA:: add option to selected list for "+user+":"+fpkid+" and name "+fname);
					// found is cleared after each match so the membership test starts fresh for
					// the next row.
					found = false;
					ls_op2.add(op);
				}
				fa.moveNext();
		  }
		}
	    catch (Exception e) 
	      {
	    	// A query failure is only logged; the lists below still replace the form's lists with
	    	// whatever rows were read before the failure.
	    	LOG.debug("IPMA:: exception in generating "+user+" list option:"+e.getMessage(), e); 
	      }
		LOG.debug("IPMA:: create partition list and save into "+user);
		if (user.equals("manager"))
		{
	    genForm.set_MEavailablePartitionList(ls_op);
	    genForm.set_MEselectedPartitionList(ls_op2);
		}
		else if (user.equals("assistant"))
		{
	    genForm.set_IEavailablePartitionList(ls_op);
			genForm.set_IEselectedPartitionList(ls_op2);
		}
    else
    {
      genForm.setAvailableCSSList(ls_op);
      genForm.setSelectedCSSList(ls_op2);
    }
	}
	
	
  /**
   * Records one step's outcome: with eMsg it logs an error, adds an error banner and raises
   * failInd, otherwise it adds an information banner. Either way the localized infoMsg, a space
   * and name are appended to the form's display message with CRLF; e.g. a key resolving to
   * "Created partitions:" with name "A, B" adds "Created partitions: A, B".
   */
  public void statusReport(HttpServletRequest request, 
                           IpmaWizardForm genForm, String eMsg, String logMsg, 
                           String infoMsg, String name, String table) {
    LOG.debug("SQL:" + logMsg +" in " + table);
    if (eMsg != null) LOG.error("IPMA Exception: "+eMsg);
    if (infoMsg != null) LOG.debug("IPMA Status: "+infoMsg);
    if (eMsg != null) {
			addActionMessages("pagebanner-error", new ActionMessage(eMsg,infoMsg));
			saveActionMessages("pagebanner-error");
			++failInd;
		}
    else {
			addActionMessages("pagebanner-information", new ActionMessage(infoMsg));
			saveActionMessages("pagebanner-information");
		}


    try {
      String displayMsg = genForm.get_displayMsg();
     
        genForm.set_displayMsg(displayMsg 
        +getInfoStringVal(infoMsg,
                          "ApplicationResources") + " " + name +
        "\r\n");
      
    }
    catch (Exception e) {
      // A missing bundle key ends up here: the banner is added but the display message stays as it
      // was.
      addActionMessages("pagebanner-error", new ActionMessage(infoMsg,eMsg+e.getMessage()));
			LOG.error("Exception: ", e);
    }
    
  }

  /**
   * Looks up infoString in msgRMAIN when rbs is "ApplicationResources" and in msgRMAIN2 for any
   * other name, using the static locale. An empty key returns "" without a lookup; a missing key
   * is logged and the MissingResourceException rethrown.
   */
  public static String getInfoStringVal(String infoString, String rbs) throws 
    IllegalAccessException {
    String keyValue = "";

    if ("".equals(infoString)) return keyValue;
    try {
        if (rbs.equals("ApplicationResources"))
          keyValue = msgRMAIN.getMessage(locale,infoString);
        else
          keyValue = msgRMAIN2.getMessage(locale,infoString);
        return keyValue;
    }
    catch (MissingResourceException e) {
      if (rbs.equals("ApplicationResources"))
        LOG.error("String :: " + infoString + " could not be found in message bundle " + 
                  "resource.ApplicationResources");
      else
        LOG.error("String :: " + infoString + " could not be found in message bundle " + 
                  "resource.Application");
      throw e;
    }
  }
  
  /**
   * Deletes the rows of a previous run on a new connection in one transaction. It queues deletes
   * for the scratch markers, devices and templates, line numbers, phone services and
   * subscriptions, the route point, CSS members and CSSes, and partitions, then runs them in that
   * order. Where the form still holds pkids those are used; otherwise rows are matched by '%IPMA%'
   * or '%Generated_IPMA%' in names or descriptions. The form is fully reset at the end either way.
   */
  public void undoIpma(HttpServletRequest request, IpmaWizardForm genForm) 
  {
    setConn(DbRelatedUtil.getConnection());
  	
  	PreparedStatement st=null;
    LinkedList insertList = new LinkedList();
    try 
    {
    	// failInd restarts at 0 so this undo's report reflects only its own errors.
    	this.getConn().beginTransaction();
    	
			failInd=0;
      String sql="";
      
			//delete ipma status rows in scratch
			sql = "DELETE FROM "+TABLE_NAME+" WHERE name = 'IPMA-WIZARD-RUN-STATUS'";
			insertList.add(sql);
			sql = "DELETE FROM "+TABLE_NAME+" WHERE name = 'IPMA-WIZARD-STATUS'";
			insertList.add(sql);

			//delete all the template
			sql = "delete from device where description like '%IPMA%'"; 
			
			insertList.add(sql);
			sql = "delete from phonetemplate where name like '%IPMA%'"; 
			insertList.add(sql);

			//numplan for all users partition
			String pk = genForm.getAllPartPkid();
			// Without the everyone partition pkid on the form, line numbers are matched by
			// description instead.
			if (pk != null) {
				sql = "delete from numplan where fkroutepartition = '"+quoteLiteral(genForm.getAllPartPkid())+"'"; 
			} else {
				sql = "delete from numplan where description like '%IPMA%'";
			}
			insertList.add(sql);

      // delete phone service
			pk = genForm.getPoolA_servicePkid1();
			if (pk != null) {
				sql = "delete  from "+TELESER_TABLE +" where pkid = '"+quoteLiteral(genForm.getPoolA_servicePkid1())+"'"; 
			} else {
				sql = "delete  from "+TELESER_TABLE +" where name like '%IPMA%'";
			}
			insertList.add(sql);
			pk = genForm.getPoolA_servicePkid2();
			if (pk != null) {
				sql = "delete  from "+TELESER_TABLE +" where pkid = '"+quoteLiteral(genForm.getPoolA_servicePkid2())+"'"; 
			} else {
				sql = "delete  from "+TELESER_TABLE +" where name like '%IPMA%'";
			}
			insertList.add(sql);
      //delete subscribed services
			sql = "delete from TelecasterSubscribedService where servicename like '%IPMA%'";
			insertList.add(sql);
          
			//delete numplan associated with ipma-part first
			pk = genForm.getIpmaPartPkid();
			if (pk != null) {
				sql = "delete from numplan where fkroutepartition = '"+quoteLiteral(genForm.getIpmaPartPkid())+"'";   
			} else {
				sql = "delete from device where description like '%IPMA%'";
			}
			insertList.add(sql);

      //delete RoutePoint
			sql = "delete from  device where name ='"+String.valueOf(genForm.get_RPName()).replace("'", "''")+"'";
			insertList.add(sql);
      
      // delete partitions and css
      FastAccessLocal rpList = new FastAccessLocal();

			//delete CSS
			sql = "select css.pkid as CallingSS,r.pkid as Rpart ,cm.pkid as CssMember, css.name as CSSName, r.name as RpName from routepartition as r left outer join callingsearchspacemember as cm on cm.fkroutepartition=r.pkid left outer join callingsearchspace as css on css.pkid = cm.fkcallingsearchspace where r.name like '%IPMA%'";
			rpList.selectCustom(sql);
			String pkid=null;

			// The partition deletes and the execution loop always run; with no partition named like
			// '%IPMA%' no CSS deletes are queued.
			if (rpList != null)
			{
				try
		    {
					//delete CSS members and CSS
					while (!rpList.isEOF()) 
					{ 
						pkid = rpList.getCurrentItem().getStringVal("CallingSS"); 
						// Dependent CSS members are queued before their CSS so the delete order
						// follows the references. The member holding the IPMA partition always goes;
						// a CSS the wizard made (its pkid is on the form) goes with all its members,
						// any other CSS, such as one the user picked to receive the IPMA partitions,
						// only when no member of its own is left.
						sql = "delete from CallingSearchSpaceMember where pkid = '"+quoteLiteral(rpList.getCurrentItem().getStringVal("CssMember"))+"'";
						insertList.add(sql);
						if (pkid != null && (pkid.equals(genForm.get_MEcallingSearchSpace()) || pkid.equals(genForm.get_IEcallingSearchSpace()) || pkid.equals(genForm.getIntercomCssPkid()))) {
							sql = "delete from CallingSearchSpaceMember where fkcallingsearchspace = '"+quoteLiteral(pkid)+"'";
							insertList.add(sql);
						}
						// quoteLiteral turns a null pkid into the text null, so for a partition
						// without memberships these deletes compare against 'null'.
						sql = "delete from CallingSearchSpace where pkid = '"+quoteLiteral(pkid)+"' and not exists (select pkid from CallingSearchSpaceMember where fkcallingsearchspace = '"+quoteLiteral(pkid)+"')";
						insertList.add(sql);
						rpList.moveNext();
					}
					
					
		    } catch (Exception e) 
		    {
		    	throw(e);
		    }
				
	    	//delete ipma, manager and everyone partitions
				pk = genForm.getIpmaPartPkid();
				// With the IPMA partition pkid known, the manager, IPMA and everyone partitions
				// are deleted by pkid; otherwise partitions named like '%Generated_IPMA%' are
				// deleted together with their line numbers.
				if (pk != null) {
					sql = "delete from routepartition where pkid = '"+quoteLiteral(genForm.getIpmaPartPkid())+"'";   

					insertList.add(sql);   

					sql = "delete from routepartition where pkid = '"+quoteLiteral(genForm.getMgrPartPkid())+"'";   

					insertList.add(sql);   

          sql = "delete from routepartition where pkid = '"+quoteLiteral(genForm.getAllPartPkid())+"'";   

					insertList.add(sql);   

				} else {

					rpList = getDBList(PART_TABLE_NAME, " where name like '%Generated_IPMA%'");
					
					if (rpList != null && rpList.count()>0)
					{
						try
				    {
							//delete numplan and partition
							while (!rpList.isEOF()) 
							{ 
								pkid = rpList.getCurrentItem().getStringVal(0); 
								sql = "delete from "+NUMPLAN_TABLE+" where fkroutepartition = '"+quoteLiteral(pkid)+"'"; 
								insertList.add(sql);

								sql = "delete from "+PART_TABLE_NAME+" where pkid = '"+quoteLiteral(pkid)+"'"; st = this.getConn().prepareStatement(sql);
								insertList.add(sql);
								rpList.moveNext();

							}

				    } catch (Exception e) 
				    {
		
				      LOG.debug("Undo IPMA exception: delete sql = " + sql + " and connection = " + 
				                this.getConn().toString() + " ");

				    	throw(e);
				    }  
			    }
				}
        
        // The queued deletes run in order; the first failure stops the loop and is reported, and
        // the commit below still runs for the statements that succeeded.
        String sql_all = "";
        int ind = 0;
        try
        {
          for(ind=0; ind<insertList.size(); ind++) {
            
           sql_all = (String)insertList.get(ind); 
           getConn().executeUpdate(sql_all);
           LOG.debug("IPMA-SQL-UNDO[" + ind + "] :: " + sql_all);
          }
          statusReport(request, genForm, null, "[VERIFY] UNDO ", "ipmaWizard.info.succ.udipma", "", 
                       PROCONF_TABLE);
         } catch (Exception e) {
           LOG.debug("IPMA-SQL-UNDO(failed " + e.getMessage() + ")[" + ind + "] :: "+sql_all);
           LOG.error("Exception  ",e);
           statusReport(request, genForm, e.getMessage(), "Undo Ipma for retest", 
                        "ipmaWizard.info.error.udipma", 
                        "", "");
         }
  	    this.getConn().commitTransaction();
				 }  
	    }catch (Exception e) {
        statusReport(request, genForm, e.getMessage(), "Undo Ipma for retest", "ipmaWizard.info.error.udipma", "", 
                     "");
         LOG.error("Exception  ",e);
	    } finally
	    {
	      
	      // The connection is closed whether the undo succeeded or not.
	      if (this.getConn() != null)
	      {
	        this.getConn().close();
	      }
	      if (st != null) {
	        try {
	            st.close();
	        }
	        catch (Exception e) {
	            if (e instanceof SQLException) {
	                LOG.error("Fail to close statement");
	            }
	        }
	    }
    }
		// Runs after the finally block, so the form is cleared even when the undo failed.
		genForm.reset_all();
  }


  //*************************************************
  //*** create ipma partition and camel partition
  //***
  public class PartitionCreationAction 
    extends PartitionSaveAction {

    public PartitionCreationAction() {
    }

    /**
     * Creates the manager, IPMA and everyone partitions in one insert pass. Their pkids are
     * generated first and stored on genForm, because the CSS and template steps refer to them. The
     * names go in as "name,description" lines joined by CRLF and the pkids as a ';' list in the
     * same order, e.g. "Mgr,Managers\r\nIpma,Assistants\r\nAll,Everyone" with "g1;g2;g3".
     */
    public boolean partitionCreation(
                                     IpmaWizardForm genForm,
                                     HttpServletRequest request)	throws Exception {
      String partitionLists = genForm.get_mgrPartName() + "," + genForm.get_mgrPartDesc() + "\r\n";
      partitionLists +=
          genForm.get_ipmaPartName() + "," + genForm.get_ipmaPartDesc() + "\r\n";
      
      partitionLists +=
        genForm.get_allPartName() + "," + genForm.get_allPartDesc();
      
      PartitionForm form = new PartitionForm();
      form.setNameList(partitionLists);

      String actualMgrPartitionID = new RandomGUID(false).toString();
      String actualIpmaPartitionID = new RandomGUID(false).toString();
      String actualEveryonePartitionID = new RandomGUID(false).toString();
     
			genForm.setMgrPartPkid(actualMgrPartitionID);
      genForm.setIpmaPartPkid(actualIpmaPartitionID);
      genForm.setAllPartPkid(actualEveryonePartitionID);

      /** try to validate
       *
       */

      PartitionSaveAction ps = new PartitionSaveAction();
      ps.validate(request, form, this.getActionMessageMessages());

      /** set pkids for the insert
       */
      form.setPkid(actualMgrPartitionID + ";" 
                   + actualIpmaPartitionID + ";" 
                   + actualEveryonePartitionID);

      // The insert runs only when this action holds no error messages; otherwise the failure is
      // reported and an exception with the key as its message is thrown.
      if (this.getActionErrorMessages() != null && this.getActionErrorMessages().isEmpty()) {
        // perform save

        PartitionFormHandlerIPMA fh = new PartitionFormHandlerIPMA(form);
        try
        {
          fh.insert(form);
          
                 
          IpmaWizardAction.this.statusReport(request,genForm, null,"[VERIFY] select * from routepartition where pkid ='"
                       +actualMgrPartitionID+"/"+actualIpmaPartitionID+"/"+actualEveryonePartitionID+"'",
                       "ipmaWizard.info.succ.crtpart",
                       genForm.get_mgrPartName()+", "+
                         genForm.get_ipmaPartName()+", "+
                         genForm.get_allPartName()
                       ,
                       "routepartition");
          return true;
          
        }
        catch (Exception e) {
          IpmaWizardAction.this.statusReport(request,genForm, e.getMessage(),"insert into routepartition where pkid ='"
                       +actualMgrPartitionID+"/"+actualIpmaPartitionID+"/"+actualEveryonePartitionID+"'",
                       "ipmaWizard.info.error.crtpart",
                       genForm.get_mgrPartName()+", "+
                         genForm.get_ipmaPartName()+", "+
                         genForm.get_allPartName()
                       ,
                        "routepartition");
          // fail to save ...
            throw (e);
          }
        }
      else { // error
        IpmaWizardAction.this.statusReport(request,genForm, "validate failure",
                       "insert into routepartition where pkid ='"
                       +actualMgrPartitionID+"/"+actualIpmaPartitionID+"/"+actualEveryonePartitionID+"'",
                       "ipmaWizard.info.error.valpart",
                       genForm.get_mgrPartName()+", "+
                         genForm.get_ipmaPartName()+", "+
                         genForm.get_allPartName()
                       ,
                        "routepartition");
        throw new Exception("ipmaWizard.info.error.valpart");
      }
    }

// **************************************************************
// ** Partition form handler for IPMA
// ** - Inserts the partitions with the preassigned pkids.
// **************************************************************

    public class PartitionFormHandlerIPMA
      extends PartitionFormHandler {
      public PartitionFormHandlerIPMA(PartitionForm form) {
        super(form);
      }

      /**
       * Inserts one routepartition row per name line, giving line i the i-th pkid, so the pkid
       * list must have at least as many entries as there are lines. A line without a comma uses
       * the name as description, "name,desc" uses desc, and a line splitting into more than two
       * fields throws.
       */
      public void insert(PartitionForm form) throws Exception {
        PreparedStatement pstmt = null;
        int rows = 0;
        String pkid = null;
        String sql="";

        try {
          pstmt = IpmaWizardAction.this.getConn().prepareStatement("INSERT INTO " + form.getPrimaryTable() + " (pkid, name, description) "
                                             + " VALUES (?,?,?)");
          // Loop over list of names
          int i = 0;
          String[] rpArray = form.getNameList().split("\r\n");

          String pkidlist = form.getPkid();
          String pkids[]=null;
          if (pkidlist!=null)
          {
          	pkids = form.getPkid().split(";");
          }
          if (pkids==null)
          {
            throw new Exception("Error inserting Partition. GUID list is null");
          }
          while (i < rpArray.length) {
            String[] oneRp = rpArray[i].split(",");
            pkid = pkids[i];
            
            pstmt.setString(1, pkid);
            pstmt.setString(2, oneRp[0]);
            String temp="";
            if (oneRp.length == 1) {
              pstmt.setString(3, oneRp[0]);
              temp=oneRp[0];
            }
            else if (oneRp.length == 2) {
              pstmt.setString(3, oneRp[1]);
              temp=oneRp[1];
              
            }
            else {
              throw new Exception("Partition name cannot be empty string");
            }

            rows = pstmt.executeUpdate();
            IpmaWizardAction.LOG.debug(String.valueOf(rows) + " row(s) affected.");
            i++;
            // The SQL text is rebuilt for the log only; the row was written by the prepared
            // statement.
            sql = "INSERT INTO " + form.getPrimaryTable() + " (pkid, name, description) "+ 
               "Values ("+pkid+", "+oneRp[0]+", "+temp+")";
             IpmaWizardAction.LOG.debug("IPMA::SQL " + sql);
          }
        }
        catch (Exception e) {
          IpmaWizardAction.LOG.debug("PartitionFormHandlerIPMA exception: insert/update sql = " + (pstmt == null ? "[pstmt==null]" :pstmt.toString()) + " and connection = " + 
                (pstmt == null ? "[pstmt==null, no connection]" :pstmt.getConnection()) + " ");
          throw (e);
        } finally {
          if (pstmt != null) {
            pstmt.close();
          }
        }
      }
    }
  }

  //*************************************************
  //*** create Intercom partition
  //***
  public class IntercomPartitionCreationAction 
    extends IntercomRoutePartitionSaveAction {

    public IntercomPartitionCreationAction() {
    }

    /**
     * Creates the intercom route partition with a new pkid. The pkid and the derived intercom CSS
     * name, the trimmed partition name plus "_GEN" (e.g. "IC Part " gives "IC Part_GEN"), are
     * stored on genForm before the validity check, so cssCreation can build the intercom CSS from
     * them.
     */
    public boolean partitionCreation(
                                     IpmaWizardForm genForm,
                                     HttpServletRequest request)	throws Exception {
      IntercomRoutePartitionForm form = new IntercomRoutePartitionForm();
      form.setNameList(genForm.get_intercomPartName() + "," + genForm.get_intercomPartDesc());

      form.setPkid(new RandomGUID(false).toString());

      /** try to validate
       *
       */

      validate(request, form, this.getActionErrorMessages());


      //need to record GUID so the css creatin can use these pkids
      genForm.setIntercomRpPkid(form.getPkid());
      //generate the intercom css name
      genForm.set_intercomCssName(genForm.get_intercomPartName().trim()+"_GEN");

      if (this.getActionErrorMessages() != null && this.getActionErrorMessages().isEmpty()) {
        // perform save

        IntercomPartitionFormHandlerIPMA fh = new IntercomPartitionFormHandlerIPMA(form);
        try
        {
          fh.insert(form);
          
                 
          IpmaWizardAction.this.statusReport(request,genForm, 
                       null,
                       "[VERIFY] select * from routepartition where pkid ='"
                       +form.getPkid()+"'", 
                       "ipmaWizard.info.succ.crtpart",
                       genForm.get_intercomPartName()
                       ,
                       "routepartition");
          return true;
          
        }
        catch (Exception e) {
          IpmaWizardAction.this.statusReport(request, genForm, 
                       e.getMessage(), 
                       "insert into routepartition where pkid ='"
                       +form.getPkid()+"'",
                       "ipmaWizard.info.error.crtpart",
                       genForm.get_intercomPartName()
                       ,
                       "routepartition");
            throw (e);
          }
        }
      else { // error
        IpmaWizardAction.this.statusReport(request, genForm, 
                     "validate failure", 
                     "insert into routepartition where pkid ='"
                       +form.getPkid()+"'",
                     "ipmaWizard.info.error.valpart",
                       genForm.get_intercomPartName()
                     ,
                     "routepartition");
        throw new Exception("ipmaWizard.info.error.valpart");
      }
    }

// **************************************************************
// ** Intercom partition form handler for IPMA
// ** - Inserts the intercom partition with the preassigned pkid.
// **************************************************************

    public class IntercomPartitionFormHandlerIPMA
      extends IntercomRoutePartitionFormHandler {
      public IntercomPartitionFormHandlerIPMA(IntercomRoutePartitionForm form) {
        super(form);
      }

      /**
       * Inserts the intercom partition rows with tkpartitionusage "13". Lines are split on the
       * platform line separator and every line reuses the form's single pkid, so the name list is
       * expected to hold one line. Names and descriptions are trimmed, and the description rules
       * match PartitionFormHandlerIPMA.
       */
      public void insert(IntercomRoutePartitionForm form) throws Exception {
        PreparedStatement pstmt = null;

        try {
          pstmt =
              IpmaWizardAction.this.getConn().prepareStatement("INSERT INTO " + form.getPrimaryTable() +
                                                      " (pkid, name, description, tkpartitionusage)" +
                                                      " VALUES (?,?,?,?)");
          if (form.getNameList() != null) {
            String[] rpArray = form.getNameList().split(System.getProperty("line.separator"));
            IpmaWizardAction.LOG.debug("Adding list of partitions: " + rpArray);
            for (int partCnt = 0; partCnt < rpArray.length; partCnt++) {

              String[] oneRp = rpArray[partCnt].split(",");
              if (oneRp.length == 0) {
                throw new AdminException(TypeAdminError.ADMIN_ERROR_EMPTY_PARTITION_NAME);
              }
              pstmt.setString(1, form.getPkid());
              pstmt.setString(2, oneRp[0].trim());

              if (oneRp.length == 1) {
                pstmt.setString(3, oneRp[0].trim());
              } else if (oneRp.length == 2) {
                pstmt.setString(3, oneRp[1].trim());
              } else {
                throw new AdminException(TypeAdminError.ADMIN_ERROR_EMPTY_PARTITION_NAME);
              }

              pstmt.setString(4, "13");
              IpmaWizardAction.LOG.debug("IPMA SQL:: " + pstmt.toString());
              pstmt.executeUpdate();

            }
          }
        }
        catch (Exception e) {
          IpmaWizardAction.LOG.debug("IntercomPartitionFormHandlerIPMA exception: insert sql = " + (pstmt == null ? "[pstmt==null]" : pstmt.toString()) + " and connection = " + 
                (pstmt == null ? "[pstmt==null, no connection]" :pstmt.getConnection()) + " ");
          IpmaWizardAction.LOG.error("Exception: " + e.getMessage(), e);
          throw (e);
        } finally {
          try {
            if (pstmt != null) {
              pstmt.close();
            }
          }
          catch (Exception closeException) {
            IpmaWizardAction.LOG.error(this, closeException);
          }
        }
      }
    }
  }

  //*************************************************
  //*** IPMA CSS
  //*** create CSS for ME, IE and intercom, and update the selected ALL CSS
  //*** ME and IE css will have the respective manager/assistant user added
  //***
  
	public class CSSCreationAction
		extends GenericSaveAction {

		public CSSCreationAction() {
		}

		/**
		 * Builds and writes the calling search spaces. The ME CSS gets the manager's picks plus
		 * the manager and everyone partitions, the IE CSS the assistant's picks plus the IPMA and
		 * everyone partitions, and the intercom CSS only the intercom partition. Each chosen
		 * all-users CSS is re-read with its current members and gets the IPMA and everyone
		 * partitions appended. New CSSes get fresh pkids stored on genForm for the route point and
		 * template steps; the all-users CSSes are then updated.
		 */
		public boolean cssCreation(IpmaWizardForm genForm,
			HttpServletRequest request) throws Exception {
			/** ME CSS saver */
			CSSForm formME = new CSSForm();
			CSSForm formIE = new CSSForm();
			IntercomCallingSearchSpaceForm formIC = new IntercomCallingSearchSpaceForm();
			List formALL = new ArrayList();

			CSSFormHandlerIPMA cssformhdME = new CSSFormHandlerIPMA(formME);
			CSSFormHandlerIPMA cssformhdIE = new CSSFormHandlerIPMA(formIE);
			IntercomCSSFormHandlerIPMA cssformhdIC = new IntercomCSSFormHandlerIPMA(formIC);
			String pkid = null;
			String pkidcss=null;
			String cssMEpart = null;
			String cssIEpart = null;
			
			cssMEpart = genForm.get_MEmemberList();
			
			//add manager and all users partition to member list
			if (cssMEpart == null || cssMEpart.length() == 0)
			{
				// Member order is the search order: e.g. picks "p1;p2" become
				// "p1;p2;<manager>;<everyone>", and doUpdate gives them sortorder 1 to 4.
				cssMEpart = genForm.getMgrPartPkid()+";"+genForm.getAllPartPkid();
			}
			else
			{
				cssMEpart += ";" + genForm.getMgrPartPkid()+";"+genForm.getAllPartPkid();
			}


			formME.setName(genForm.get_MEcallingSearchSpaceName());
			formME.setMemberList(cssMEpart);
			formME.setDescription(genForm.get_MEdescription());
			
			//add ipma and all users partition to member list
			cssIEpart = genForm.get_IEmemberList();
			if (cssIEpart == null || cssIEpart.length() == 0)
			{
				cssIEpart = genForm.getIpmaPartPkid()+";"+genForm.getAllPartPkid();
			}
			else
			{
				cssIEpart += ";" + genForm.getIpmaPartPkid()+";"+genForm.getAllPartPkid();
			}
			
			formIE.setName(genForm.get_IEcallingSearchSpaceName());
			formIE.setMemberList(cssIEpart);
			formIE.setDescription(genForm.get_IEdescription());
			
      // add the intercom partition to the intercom CSS list
      formIC.setName(genForm.get_intercomCssName());
      formIC.setMemberList(genForm.getIntercomRpPkid());
      formIC.setDescription(genForm.get_intercomCssName());
      formIC.setMemberList(genForm.getIntercomRpPkid());

      List cssList = genForm.getSelectedCSSList();
      if (cssList != null && cssList.size() > 0)
      {
        String partitions = null;
        Iterator it = cssList.iterator();
        partitions = genForm.getIpmaPartPkid()+";"+genForm.getAllPartPkid();
        int i=0;
        while(it.hasNext())
        {
          CSSForm cssform = new CSSForm();
          pkid = it.next().toString();
          
          // An empty entry reports an error and returns false before any CSS is written;
          // insertDBandBAT does not look at the result and goes on to the route point.
          if (pkid==null|| pkid.length()<=0)
          {
            IpmaWizardAction.this.statusReport(request, genForm, " invalid pkid ",
             "select * from "+CSS_TABLE_NAME+" where where fkcallingsearchspace ='"
                         + pkid+"'", "ipmaWizard.info.succ.retcss", "", 
                         CSS_TABLE_NAME);
            return false;
          }
          // retrieve css
          FastAccessLocal rpList = null;
          
          try {
            rpList = IpmaWizardAction.this.getDBList(CSS_TABLE_NAME, " where pkid = '"+quoteLiteral(pkid)+"'");
          } catch (Exception e) {
            IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(),
                         "select * from "+CSS_TABLE_NAME+" where pkid ='"
                         + pkid+"'", "ipmaWizard.info.succ.retcss", "", 
                         CSS_TABLE_NAME);
            IpmaWizardAction.LOG.error("Exception  ",e);
            return false;
          }
          StringBuffer oldMemberlist = new StringBuffer();          
          // A CSS pkid that matches no row is skipped without a report.
          if (rpList != null && rpList.count() > 0)
          {

          try
          {
            GenericItemObj item = rpList.getCurrentItem();
            cssform.setName(item.getStringVal("name"));
            cssform.setDescription(item.getStringVal("description"));

            // retrieve partition member
            FastAccessLocal rpList2 = null;
            try {
              rpList2 = IpmaWizardAction.this.getDBList(CSS_MEMBER_TABLE_NAME, " where fkcallingsearchspace = '"+quoteLiteral(pkid)+"'");
            }
            catch (Exception e) {
              IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(),
                           "select * from "+CSS_MEMBER_TABLE_NAME+" where where fkcallingsearchspace ='"
                           +pkid+"'",
                           "ipmaWizard.info.succ.retcss", 
                           "", 
                           CSS_MEMBER_TABLE_NAME);
              throw(e);
            }        
            
            // Existing members keep their cursor order, each followed by ';', and the two IPMA
            // partitions go last; e.g. members x and y give "x;y;<ipma>;<everyone>".
            while (!rpList2.isEOF())
            {
              oldMemberlist.append(IpmaWizardAction.this.getfieldValue("fkroutepartition",rpList2) + ";");
              rpList2.moveNext();
            }
            //now add ipma and all partition to the list
            oldMemberlist.append(partitions);
            String newmemberlist = oldMemberlist.toString();
            cssform.setMemberList(newmemberlist);

            // add pkid for update
            cssform.setPkid(pkid);
            formALL.add(cssform);
            
          }catch (Exception e) {
            IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(),
                         "select * from "+CSS_MEMBER_TABLE_NAME+" where where fkcallingsearchspace ='"
                         +pkid+"'",
                         "ipmaWizard.info.succ.retcss", 
                         "", 
                         CSS_MEMBER_TABLE_NAME);
            throw(e);
          }
          }
          ++i;
        }//while
        
      }//if
          
			/** insert or update */
		
			try {
        String sql = "";

				//ME
				if (formME.getName()!= null && formME.getName().length()>0)
				{
					// The ME CSS is inserted only when its name is non-empty, and its new pkid is
					// stored on genForm before the insert; with an empty name the form's ME CSS
					// pkid is left as it was. The IE and intercom blocks follow the same rule.
					pkidcss = new RandomGUID(false).toString();
					formME.setPkid(pkidcss);
					genForm.set_MEcallingSearchSpace(pkidcss);
					cssformhdME.insert(formME);
					pkidcss=formME.getPkid();
					sql = "insert into callingsearchspace (pkid, name, description) values ("+formME.getPkid()+","+formME.getName()+", "+formME.getDescription()+")";
					IpmaWizardAction.LOG.debug("IPMA::SQL " + sql);
					IpmaWizardAction.this.statusReport(request, genForm, null,
							"[VERIFY] select * from "+CSS_TABLE_NAME+" where pkid ='"
							+formME.getPkid()+"'", "ipmaWizard.info.succ.crtcss",

              formME.getName(), CSS_TABLE_NAME);
				}

				//IE
				if (formIE.getName()!= null && formIE.getName().length()>0)
				{
					pkidcss = new RandomGUID(false).toString();
					formIE.setPkid(pkidcss);
					genForm.set_IEcallingSearchSpace(pkidcss);
					cssformhdIE.insert(formIE);
					sql = "insert into callingsearchspace (pkid, name, description) values ("+formIE.getPkid()+","+formIE.getName()+", "+formIE.getDescription()+")";
					IpmaWizardAction.LOG.debug("IPMA::SQL " + sql);
					IpmaWizardAction.this.statusReport(request, genForm, null,
							"[VERIFY] select * from "+CSS_TABLE_NAME+" where pkid ='"
							+formIE.getPkid()+"'", "ipmaWizard.info.succ.crtcss",

              formIE.getName(), CSS_TABLE_NAME);
				}

        //INTERCOM
        if (formIC.getName()!= null && formIC.getName().length()>0)
        {
          pkidcss = new RandomGUID(false).toString();
          formIC.setPkid(pkidcss);
          genForm.setIntercomCssPkid(pkidcss);
          cssformhdIC.insert(formIC);
          sql = "insert into callingsearchspace (pkid, name, description) values ("+formIC.getPkid()+","+formIC.getName()+", "+formIC.getDescription()+")";
          IpmaWizardAction.LOG.debug("IPMA::SQL " + sql);
          IpmaWizardAction.this.statusReport(request, genForm, null,
              "[VERIFY] select * from "+CSS_TABLE_NAME+" where pkid ='"
              +formIC.getPkid()+"'", "ipmaWizard.info.succ.crtcss",

              formIC.getName(), CSS_TABLE_NAME);
        }

        //ALL
        Iterator it = formALL.iterator();
        // Each chosen all-users CSS has its members deleted and rewritten in the new order through
        // CSSFormHandlerIPMA.update.
        while(it.hasNext())
        {
        	CSSForm cssf = (CSSForm)it.next();
          CSSFormHandlerIPMA cssformhdALL = new CSSFormHandlerIPMA(cssf);
          pkidcss = cssf.getPkid();
          cssformhdALL.update(cssf);
          sql = "update callingsearchspace where pkid='"+pkidcss+"'";
          IpmaWizardAction.LOG.debug("IPMA::SQL " + sql);
          IpmaWizardAction.this.statusReport(request, genForm, null,
               "[VERIFY] select * from "+CSS_TABLE_NAME+" where pkid ='"
               +cssf.getPkid()+"'", "ipmaWizard.info.succ.updcss"
               , cssf.getName()
               , CSS_TABLE_NAME);
          
        }
        
				return true;
			}
			catch (Exception e) {
				IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(),
           "insert/update into CallingSearchSpace where pkid ='"
           +pkidcss+"'", "ipmaWizard.info.error.crtcss", 
					               pkidcss, CSS_TABLE_NAME);
				throw (e);
			}
		}

		/**
		 * Writes a CSS row and its member rows on the outer connection; insert and update share
		 * doUpdate.
		 */
		public class CSSFormHandlerIPMA
			extends CSSFormHandler {
			public CSSFormHandlerIPMA(CSSForm form) {
				super(form);
			}

			public void insert(CSSForm form) throws
				Exception {
				doUpdate(true, form);
			}

			public void update(CSSForm from) throws
				Exception {
				doUpdate(false, from);
			}

			/**
			 * Builds the CSS row from getInput and runs it as insert or update; an update also
			 * deletes all existing members first. Each ';'-separated member then gets a new row
			 * with a fresh pkid, the form's pkid as CSS and sortorder equal to its position, e.g.
			 * "a;b" gives a with 1 and b with 2. A null or empty member list or a null form pkid
			 * adds no members.
			 */
			protected void doUpdate(boolean isNew, CSSForm form) throws
				Exception {
				String sqlCSS = "";
				String sqlDeleteMembers =
					"DELETE FROM CallingSearchSpaceMember WHERE fkCallingSearchSpace ='"
					+ quoteLiteral(form.getPkid()) + "'";
				PreparedStatement pstmt = null;

				vf.setTable(form.getPrimaryTable());
				String pkid = form.getPkid();
				// The generated pkid stays local; the delete and member rows use form.getPkid(),
				// so callers set the form pkid first, as cssCreation does.
				if (pkid == null)
					pkid = new RandomGUID(false).toString();

				String sqlCM = "";
				String fkCallingSearchSpace = "";
				String fkRoutePartition = "";
				int sortOrder = 0;

				try {
					this.inputMap = getInput(form);
					if (isNew)
						sqlCSS = vf.buildInsertString(this.inputMap);
					else
					 sqlCSS = vf.buildUpdateString(this.inputMap);
					int rows =
						IpmaWizardAction.this.getConn().executeUpdate(sqlCSS);
					IpmaWizardAction.LOG.debug(String.valueOf(rows) + " row(s) affected.");

					if (rows == 0) {
						IpmaWizardAction.LOG.debug("update retuned zero. Item not found.");
					}
					else if (rows < 0) {
						IpmaWizardAction.LOG.debug(
							"update retuned negative number, possible error occurred during update.");
					}

					// delete all existing members
					if (!isNew) {
						 IpmaWizardAction.LOG.debug("Delete existing members: " + sqlDeleteMembers);
						 rows = IpmaWizardAction.this.getConn().executeUpdate(sqlDeleteMembers);
						 IpmaWizardAction.LOG.debug(String.valueOf(rows) + " row(s) affected.");

					}

					String memberList = form.getMemberList();

					// add partition members
					if (memberList != null) {
						pstmt = IpmaWizardAction.this.getConn().prepareStatement(
							"INSERT INTO CallingSearchSpaceMember (pkid, fkCallingSearchSpace, fkRoutePartition, sortOrder)  VALUES (?,?,?,?)");
						pstmt.setString(2, form.getPkid());
						if (memberList.length() > 0) {
							if (form.getPkid()!=null)
							{
								rows = 0;
								String[] members = memberList.split(";");
								for (int i = 0; i < members.length; i++) {
									pkid = new RandomGUID(false).toString();
									// fkCallingSearchSpace holds the new member row's pkid here,
									// bound to parameter 1; parameter 2, set once above, is the
									// CSS pkid.
									fkCallingSearchSpace = new RandomGUID(false).toString();
									fkRoutePartition = members[i];
									sortOrder = (i+1);
									pstmt.setString(1, fkCallingSearchSpace);
									pstmt.setString(3, members[i]);
									pstmt.setInt(4, (i+1));
									rows += pstmt.executeUpdate();
								}
								IpmaWizardAction.LOG.debug(String.valueOf(rows) + " row(s) affected.");
								// sqlCM is log text built from the last member only.
								sqlCM = "INSERT INTO CallingSearchSpaceMember(pkid, fkCallingSearchSpace, fkRoutePartition, sortOrder) "+
								"VALUES ("+pkid+","+fkCallingSearchSpace+","+fkRoutePartition+","+sortOrder+")";

								IpmaWizardAction.LOG.debug("IPMA::SQL " + sqlCM);
							}
						}
          }
            IpmaWizardAction.LOG.debug("IPMA::SQL " + sqlCSS);
				}catch (Exception e) {
					IpmaWizardAction.LOG.debug("CSSFormHandlerIPMA exception: insert/update sql = " + sqlCSS);
          IpmaWizardAction.LOG.debug("CSSFormHandlerIPMA exception: member " + sqlCM);
          IpmaWizardAction.LOG.debug("CSSFormHandlerIPMA exception: delete sql = " + sqlDeleteMembers);
					throw (e);
				}
				finally {
					if (pstmt != null)
						pstmt.close();
				}
			}
		}

		/**
		 * Inserts the intercom CSS with tkpartitionusage "13" and then its single member row: the
		 * partition pkid held in the form's member list, with sortorder 1.
		 */
		public class IntercomCSSFormHandlerIPMA
			extends IntercomCallingSearchSpaceFormHandler {
			public IntercomCSSFormHandlerIPMA(IntercomCallingSearchSpaceForm form) {
				super(form);
			}

			public void insert(IntercomCallingSearchSpaceForm form) throws
				Exception {
				PreparedStatement pstmt = null;

				try {
					pstmt =
						IpmaWizardAction.this.getConn().prepareStatement("INSERT INTO " + form.getPrimaryTable() +
                " (pkid, name, description, tkpartitionusage)" +
                " VALUES (?,?,?,?)");
					pstmt.setString(1, form.getPkid());
					pstmt.setString(2, form.getName());
					pstmt.setString(3, form.getDescription());
					pstmt.setString(4, "13");

					IpmaWizardAction.LOG.debug("IPMA SQL:: " + pstmt.toString());
          pstmt.executeUpdate();

          //add to cssmember
          String cssmSQL = "INSERT INTO CallingSearchSpaceMember (pkid,fkroutepartition,fkcallingsearchspace,sortorder)" +
            		" VALUES ('" + new RandomGUID(false).toString() + "',"+
            		"'" + quoteLiteral(form.getMemberList()) + "'," +
                "'" + quoteLiteral(form.getPkid()) + "',1)";
            		
          IpmaWizardAction.LOG.debug("IPMA SQL:: " + cssmSQL);
          
          IpmaWizardAction.this.getConn().executeUpdate(cssmSQL);
            		
				}
				catch (Exception e) {
					IpmaWizardAction.LOG.debug("IntercomCSSFormHandlerIPMA exception: insert sql = " + (pstmt == null ? "[pstmt==null]" : pstmt.toString()) + " and connection = " + 
                (pstmt == null ? "[pstmt==null, no connection]" :pstmt.getConnection()) + " ");
					IpmaWizardAction.LOG.error("Exception: " + e.getMessage(), e);
					throw (e);
				}
				finally {
					try {
						if (pstmt != null) {
							pstmt.close();
						}
					}
					catch (Exception closeException) {
						IpmaWizardAction.LOG.error(this, closeException);
					}
				}
			}
		}
	}

   /**
    * Inserts the CTI route point device with the ME CSS, then its line in the IPMA partition with
    * forward-no-answer pointing back to the same DN, then the device-to-line map at index 1. Both
    * rows depend on pkids set by the partition and CSS steps. On failure both the device and the
    * line errors are reported with the exception message, so a failure carrying a message raises
    * failInd by two, and the exception is rethrown.
    */
   public void IPMACreateCTI(IpmaWizardForm genForm, HttpServletRequest request) throws Exception
   {
     HashMap    input = new HashMap();
     ValueFormatter vf = new ValueFormatter();
     String sql="";
     String fkdevice = new RandomGUID(false).toString();
     String fknumplan = new RandomGUID(false).toString();
     
     try {
       vf.setTable(DEVICE_TABLE);
       input.clear();
       input.put("pkid",fkdevice);
       input.put("Name",  genForm.get_RPName());
       input.put("Description",  lblDevicePool);
       input.put("Tkdeviceprotocol",  String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION));
       input.put("Tkmodel",  String.valueOf(TypeModel.MODEL_CTI_ROUTE_POINT));
       input.put("Fkdevicepool",   genForm.get_devicePoolID());
       input.put("Tkproduct",  String.valueOf(TypeProduct.PRODUCT_3RD_PARTY_CTI_ROUTE_POINT));
       input.put("Tkclass",  String.valueOf(TypeClass.CLASS_CTI_ROUTE_POINT));
       input.put("Tkpreemption",  String.valueOf(TypePreemption.PREEMPTION_DISABLED));
       input.put("Fkcallingsearchspace",  genForm.get_MEcallingSearchSpace());
       input.put("Tkstatus_builtinbridge",  String.valueOf(TypeStatus.STATUS_OFF));
       sql=vf.buildInsertString(input);
       LOG.debug("IPMA-SQL:: insert cti device " + sql);
       getConn().executeUpdate(sql);
       
       vf.setTable(NUMPLAN_TABLE);
       input.clear();
       input.put("pkid", fknumplan);
       input.put("Description", lblRTDialPattern);
       input.put("Dnorpattern", genForm.get_RPDN());
       input.put("Fkroutepartition", genForm.getIpmaPartPkid());
       input.put("Tkautoanswer", Long.valueOf(TypeAutoAnswer.AUTO_ANSWER_OFF).toString());
       input.put("tkpatternusage", String.valueOf(TypePatternUsage.PATTERN_DEVICE));
       input.put("cfnadestination", genForm.get_RPDN());
       input.put("cfnaintdestination", genForm.get_RPDN());
       input.put("Fkcallingsearchspace_sharedlineappear", genForm.get_MEcallingSearchSpace());
       input.put("Fkcallingsearchspace_cfna", genForm.get_MEcallingSearchSpace());
       input.put("Fkcallingsearchspace_cfnaint", genForm.get_MEcallingSearchSpace());
       sql=vf.buildInsertString(input);
       LOG.debug("IPMA-SQL:: insert cti numplan " + sql);
       getConn().executeUpdate(sql);
       
       statusReport(request,genForm,null,
                    "[VERIFY] select * from device where pkid ='"
                      +fkdevice+"'",
                      "ipmaWizard.info.succ.crtctirt",
                      lblDevicePool,
                      "device");
       sql="insert into devicenumplanmap (pkid, fknumplan, fkdevice, numplanindex) values ('"+
                        new RandomGUID(false).toString()+"','"+fknumplan+"', '"+fkdevice+"', 1)";
       LOG.debug("IPMA-SQL:: insert cti devicenumplanmap " + sql);
       getConn().executeUpdate(sql);
       
       statusReport(request,genForm,null,
                      "[VERIFY] select * from numplan where pkid ='"
                        +fknumplan+"'",
                        "ipmaWizard.info.succ.crtdn",
                        lblRTDialPattern,
                        "numplan");
     }
     catch (Exception e) {
       statusReport(request,genForm,e.getMessage(),
                      "insert into device where pkid ='"
                        +fkdevice+"'",
                        "ipmaWizard.info.error.crtctirt",
                        lblDevicePool,
                        "device");
       statusReport(request,genForm,e.getMessage(),
                      "insert into numplan where pkid ='"
                        +fknumplan+"'",
                        "ipmaWizard.info.error.crtdn",
                        lblRTDialPattern,
                        "numplan");
       LOG.debug("CTI device/number exception: " + e.getMessage());
       throw(e);
     }
   }
   
	 /**
	  * Form handler whose statement execution runs on the wizard's connection, so its writes join
	  * the wizard transaction.
	  */
	 public class IPMABaseFormHandler extends BaseFormHandler {

	 	public IPMABaseFormHandler(BaseItemForm form) {
	      super(form);
	  }

	  /**
	   * Runs the statements in order on one Statement; a negative row count or any failure becomes
	   * DatabaseException, and k keeps the index of the statement being run for the log. Returns
	   * the row count of the last statement.
	   */
	  @Override
	  protected int executeUpdate(String[] _sql) throws Exception {
	    Statement st = null;
	    int rows = 0;
	    int k =0;

	    try {
	        st = IpmaWizardAction.this.getConn().createStatement();
	        for (int i=0; i<_sql.length; i++) {
              k=i;
              IpmaWizardAction.LOG.debug("IPMA-SQL[" + i + "] :: " + _sql[i]);
	        	rows = st.executeUpdate(_sql[i]);
	        	IpmaWizardAction.LOG.debug(String.valueOf(rows) + " row(s) affected.");
	        	if (rows < 0) {
	        		IpmaWizardAction.LOG.error("update returned invalid number, possible error occurred during update [Throw DatabaseException]");
	        		throw new DatabaseException(rows);
	        	}
	        }
	    } catch (Exception e) {
        IpmaWizardAction.LOG.debug("IPMABaseFormHandler exception (" + e.getMessage() + "): insert/update sql = " + _sql[k] + " and connection = " + 
                (IpmaWizardAction.this.getConn()).toString() + " ");
        IpmaWizardAction.LOG.debug("Exception Caught ", e);
    	throw new DatabaseException(1);
	    }
	    finally {
            if (st != null) st.close();
	    }
	    return rows;
	  }
	}

  //*************************************************
  //*** create CTI Route Point
  //***
  public class CtiRoutePointCreationAction 
    extends GenericSaveAction {

    public CtiRoutePointCreationAction() {
    }

    /**
     * Creates a CTI route point through IPMABaseFormHandler with the route point name, device pool
     * and the fixed type values that IPMACreateCTI also uses, then reports the outcome; errors are
     * reported and rethrown.
     */
    public boolean ctiRoutePointCreation(
                                     IpmaWizardForm genForm,
                                     HttpServletRequest request)	throws Exception {
      
      CtiRoutePointForm form = new CtiRoutePointForm();
      form.reset();
      
      	try {
	      IPMABaseFormHandler ctiRoutePointformhd = new IPMABaseFormHandler(form);
	      form.setName(genForm.get_RPName());
	      form.setDescription(IpmaWizardAction.this.lblDevicePool);
	      form.setTkdeviceprotocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION));
	      form.setTkmodel(String.valueOf(TypeModel.MODEL_CTI_ROUTE_POINT));
	      form.setFkdevicepool(genForm.get_devicePoolID());
	      form.setTkproduct(String.valueOf(TypeProduct.PRODUCT_3RD_PARTY_CTI_ROUTE_POINT));
	      form.setTkclass(String.valueOf(TypeClass.CLASS_CTI_ROUTE_POINT));
	      form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
	      
	      ctiRoutePointformhd.insert();
	        
	      IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from device where pkid ='"+form.getPkid()+"'",
						"ipmaWizard.info.succ.crtctirt", IpmaWizardAction.this.lblDevicePool, "device");
	      return true;
	    	}
	    		catch (Exception e) 
	    		{
	    			IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(),
				                 "insert into device where pkid ='"
				                 +form.getPkid()+"'", "ipmaWizard.info.error.crtctirt", 
								               IpmaWizardAction.this.lblDevicePool, "device");
	    			throw (e);
	    		}
    	}
	}

  //*************************************************
  //*** create directory number
  //***
  public class DirectoryNumberCreationAction 
    extends GenericSaveAction {

    public DirectoryNumberCreationAction() {
    }

    /**
     * Creates the route point's directory number in the IPMA partition through
     * IPMABaseFormHandler. Empty call forward durations left by reset() are set to "-1" before the
     * insert.
     */
    public boolean directoryNumberCreation(
                                     IpmaWizardForm genForm,
                                     HttpServletRequest request)	throws Exception {
      
      DirectoryNumberForm form = new DirectoryNumberForm();
      try {
        IPMABaseFormHandler directoryNumberformhd = new IPMABaseFormHandler(form);
        form.reset();
        if (form.getCfaptduration() != null  && form.getCfaptduration().length() == 0 )
    	 {
    	 		form.setCfaptduration("-1");
    	 }
        
        if (form.getCfnaduration() != null  && form.getCfnaduration().length() == 0)
         {
        	 form.setCfnaduration("-1");
         }
        form.setDescription(IpmaWizardAction.this.lblRTDialPattern);
        form.setDnorpattern(genForm.get_RPDN());
        form.setFkroutepartition(genForm.getIpmaPartPkid());
        form.setTkautoanswer(Long.valueOf(TypeAutoAnswer.AUTO_ANSWER_OFF).toString());

	      directoryNumberformhd.insert();

        IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from numplan where pkid ='"+form.getPkid()+"'",
                       "ipmaWizard.info.succ.crtdn", IpmaWizardAction.this.lblRTDialPattern, "numplan");
	      return true;
	    	}
	    		catch (Exception e) 
	    		{
	    			IpmaWizardAction.this.statusReport(request,genForm,e.getMessage(),
          			              "insert into numplan where pkid ='"+form.getPkid()+"'",
                              "ipmaWizard.info.error.crtdn",
                              IpmaWizardAction.this.lblRTDialPattern,
                              "numplan");
	    			throw (e);
	    		}
    	}
	}
  //*************************************************
  //*** setup Phone Service
  //***
  public class PhoneServicesCreationAction 
    extends GenericSaveAction {

    public PhoneServicesCreationAction() {}

    /**
     * Creates the two pool A phone services and stores their pkids on genForm, which the service
     * parameter and template steps read. Pools B and C are created only when their first service
     * name is non-empty.
     */
    public void phoneServicesCreation(
                                IpmaWizardForm genForm,
                                HttpServletRequest request)	throws Exception {

      genForm.setPoolA_servicePkid1(create1PhoneService("1", 
                                                        genForm.getPoolA_ServiceName1(), 
                                                        genForm.getPoolA_ServiceNameAscii1(), 
                                                        genForm.getPoolA_selectServerName1(), 
                                                        1,genForm, request));

      genForm.setPoolA_servicePkid2(create1PhoneService("1", 
                                                        genForm.getPoolA_ServiceName2(), 
                                                        genForm.getPoolA_ServiceNameAscii2(), 
                                                        genForm.getPoolA_selectServerName2(), 
                                                        2, genForm, request));

      // do pool b if a pool b service name is defined
      if (genForm.getPoolB_ServiceName1().length() > 0)
      {
        genForm.setPoolB_servicePkid1(create1PhoneService("2", genForm.getPoolB_ServiceName1(), 
                                                            genForm.getPoolA_ServiceNameAscii1(), 
                                                            genForm.getPoolB_selectServerName1(), 
                                                            1, genForm, request));
        
        genForm.setPoolB_servicePkid1(create1PhoneService("2", genForm.getPoolB_ServiceName2(), 
                                                            genForm.getPoolA_ServiceNameAscii2(), 
                                                            genForm.getPoolB_selectServerName2(), 
                                                            2, genForm, request));
      }

      // do pool c if a pool c service name is defined
      if (genForm.getPoolC_ServiceName1().length() > 0)
      {
        genForm.setPoolC_servicePkid1(create1PhoneService("3", genForm.getPoolC_ServiceName1(), 
                                                            genForm.getPoolA_ServiceNameAscii1(), 
                                                            genForm.getPoolC_selectServerName1(),
                                                            1, genForm, request));
        
        genForm.setPoolC_servicePkid1(create1PhoneService("3", genForm.getPoolC_ServiceName2(), 
                                                            genForm.getPoolA_ServiceNameAscii2(), 
                                                            genForm.getPoolC_selectServerName2(),  
                                                            2, genForm, request));
      }

    }
    
    /**
     * Inserts one phone service and returns the pkid the form holds afterwards. The description is
     * the primary or secondary label plus the pool name, e.g. service 2 of pool "1" gives
     * "Assistant Secondary Service 1"; the typed fallback server always comes from pool A's
     * fields.
     */
    private String create1PhoneService(String poolName, 
                                       String serviceName, 
                                       String serviceNameAscii, 
                                       String serverName, int serviceNum,IpmaWizardForm genForm, 
                                       HttpServletRequest request) throws
      Exception {
      PhoneServicesForm form = new PhoneServicesForm();
      IPMABaseFormHandler phoneServiceformhd = new IPMABaseFormHandler(form);

      String altServer = genForm.getPoolA_textServerName1();
      String desc = IpmaWizardAction.this.lblPrimaryPhoneService + poolName;
      if (serviceNum == 2) {
      desc = IpmaWizardAction.this.lblSecondaryPhoneService + poolName;
        altServer = genForm.getPoolA_textServerName2();
      }

       try
      {
        form.reset();
        form.setName(serviceName);
        form.setNameascii(serviceNameAscii);
        form.setDescription(desc);
        form.setUrltemplate("http://" + IpmaWizardAction.this.getServerName(serverName, altServer) +
                                           ":8080" + PHONE_SERV_URL);
        form.setSecureurltemplate("https://" + IpmaWizardAction.this.getServerName(serverName, altServer) +
                                                ":8443" + PHONE_SERV_URL);
        form.setEnabled("true");
       phoneServiceformhd.insert();
       
       IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + TELESER_TABLE +" where pkid ='"+form.getPkid()+"'",
                      "ipmaWizard.info.succ.crtps", desc, TELESER_TABLE);
      }
      catch (Exception e) 
      {
        IpmaWizardAction.this.statusReport(request,genForm, e.getMessage(),
                        "insert into "+ TELESER_TABLE +" where pkid ='"
                          +form.getPkid()+"'",
                          "ipmaWizard.info.error.crtps",
                          desc, TELESER_TABLE);
        throw(e);
      }
      return form.getPkid();
    }
  }
  //*************************************************
  //*** create translation pattern
  //***
  public class TranslationFormCreationAction 
    extends GenericSaveAction {

    public TranslationFormCreationAction() {
    }

    /**
     * Creates a translation pattern for the route point DN in the everyone partition, translated
     * through the manager CSS, with lblTranslationPattern as its description.
     */
    public boolean translationFormCreation(
                                     IpmaWizardForm genForm,
                                     HttpServletRequest request)	throws Exception {
      
      TranslationForm form = new TranslationForm();
      try {
	      IPMABaseFormHandler translationformhd = new IPMABaseFormHandler(form);
	      form.reset();
	      
        
	      form.setDescription(IpmaWizardAction.this.lblTranslationPattern);
	      form.setPatternurgency("true");
	      form.setTknetworklocation("1");
	      form.setFkcallingsearchspace_translation(genForm.getMgrCssPkid());
	      form.setDnorpattern(genForm.get_RPDN());
	      form.setFkroutepartition(genForm.getAllPartPkid());
	      form.setTkpatternprecedence("5");

	      translationformhd.insert();
	        
	      IpmaWizardAction.this.statusReport(request,genForm,null,
						"[VERIFY] select * from "+NUMPLAN_TABLE+" where pkid='"+form.getPkid()+"'",
									"ipmaWizard.info.succ.crttp", IpmaWizardAction.this.lblTranslationPattern, 
                  NUMPLAN_TABLE);
	      return true;
        }
        catch (Exception e) 
        { 
          IpmaWizardAction.this.statusReport(request,genForm,e.getMessage(),
                        "insert into "+NUMPLAN_TABLE+" where pkid ='"
                          +form.getPkid()+"'", "ipmaWizard.info.error.crttp",
                          IpmaWizardAction.this.lblTranslationPattern, NUMPLAN_TABLE);
          throw(e);
        }
    }
  }


  /**
   * Returns the processnode name for a picked server pkid, or altServer when no pkid was picked or
   * no node matches; quotes in the pkid are doubled for the SQL literal.
   */
  private String getServerName(String pkid, String altServer) throws Exception
  {
	  String name = altServer;
	  if (pkid != null && pkid.length()>0) {
		  String sql="select name from processnode where pkid='"+pkid.replace("'", "''")+"'";
		  FastAccessLocal fa = new FastAccessLocal();
		  fa.selectCustom(sql);
		  if (!fa.isEOF()) {
			  name = fa.getCurrentItem().getStringVal("name");
		  }
	  }
	  return name;
  }

  /**
   * Doubles single quotes for use inside a quoted SQL literal, e.g. O'Neil becomes O''Neil; a null
   * value becomes the text null.
   */
  private static String quoteLiteral(String value)
  {
	  return String.valueOf(value).replace("'", "''");
  }

  /**
   * Queues one phone button template insert per feature-44 model row and returns their pkids keyed
   * "tkModel,tkDeviceProtocol". The feature 13 param gives the default and total button counts,
   * e.g. "6,12" means 6 default buttons out of 12. The template is named "Standard " plus forWho
   * and the model name, with " SIP" added for SIP models.
   */
  private HashMap insertPhoneButtonTemplates(LinkedList insertList, String forWho, boolean updateButtons) throws Exception {
		HashMap buttonTemplateByModel = new HashMap();
		ValueFormatter vf = new ValueFormatter();
		int totalNumOfButtons=0;
		int defNumOfButtons = 0;
		String templateName="";
		String sql = "SELECT * FROM productsupportsfeature  where tksupportsfeature = 44";
		FastAccessLocal fa = new FastAccessLocal();
    fa.selectCustom(sql);
    while(!fa.isEOF()) {
			long tkModel = fa.getCurrentItem().getLongVal("tkModel");
			long tkDeviceProtocol = fa.getCurrentItem().getLongVal("tkDeviceProtocol");
			//get max number of buttons
			String sql2 = "select param, name from ProductSupportsFeature as P join typeModel as M on M.enum = P.tkModel where tkmodel="+tkModel+" and tkSupportsFeature="+13L+" and tkdeviceprotocol="+tkDeviceProtocol;
			FastAccessLocal fa2 = new FastAccessLocal();
			fa2.selectCustom(sql2);
			if (!fa2.isEOF()) {
				String[] param = fa2.getCurrentItem().getStringVal("param").split(",");
				if (param.length > 0) {
					defNumOfButtons = Integer.valueOf(param[0]);
				}
				if (param.length > 1) {
					totalNumOfButtons = Integer.valueOf(param[1]);
				}
				String modelName = fa2.getCurrentItem().getStringVal("name");

				// Remove "Cisco name" and keep "name" only
				int modelIndex = modelName.indexOf( "Cisco ");
				if (modelIndex > -1) {
					modelName = modelName.substring(modelIndex + 6);
				}
				templateName = "Standard "+forWho+" " + modelName;
				if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_SIP) {
					templateName = templateName + " SIP";
				}
			}

			vf.setTable("phonetemplate");
			String buttonTemplateID = new RandomGUID(false).toString();

			HashMap input = buildPhoneButtonTemplateInput(buttonTemplateID, 
																										templateName, 
																										tkModel, 
																										tkDeviceProtocol, 
																										totalNumOfButtons); 
			sql = vf.buildInsertString(input);
			insertList.add(sql);

      // Only when asked are the buttons above the default count turned into line buttons.
      if (updateButtons) {
        updatePhoneButtons(buttonTemplateID, 
                           tkModel, 
                           tkDeviceProtocol, 
                           defNumOfButtons, 
                           totalNumOfButtons,insertList);
      }

      buttonTemplateByModel.put(tkModel+","+tkDeviceProtocol, buttonTemplateID);
			fa.moveNext();
  	}
		return buttonTemplateByModel;
	}

  private void updatePhoneButtons(String fkPhoneTemplateID, long tkModel, long tkDeviceProtocol, int defNumOfButtons, 
                                  int totalNumOfButtons, LinkedList insertList) 
  {
    String sql="";
    for(int ind = defNumOfButtons+1; ind<=totalNumOfButtons;ind++){
      int x = (ind - 5);
      sql = "update phonebutton set tkfeature = "+9+", label = 'Line " + x + "', paramn1=" + x + " where fkphonetemplate = '"+ fkPhoneTemplateID + "' and buttonnum = " + ind;
      insertList.add(sql);
    }
  }
	    
	/**
	 * Maps device columns to values for a template device; fksecurityprofile is left out when
	 * null, fksoftkeytemplate when the model has no softkey template, and SIP models get the
	 * standard sip profile.
	 */
	private HashMap buildPhoneTemplateInput(String pkid, String name, String fkSoftkeyTemplate, String fkPhoneTemplate, 
																				String fkDevicePool, String fkSecurityProfile, long tkDeviceProfile, long tkClass,
																				long tkModel, long tkProduct, long tkDeviceProtocol, boolean hasSoftkeyTemplate) 
	{
		HashMap input = new HashMap();
		input.clear();
		input.put("pkid",pkid);
		input.put("tkdeviceprofile",  new Long(tkDeviceProfile)); 
		input.put("tkmodel", new Long(tkModel));
		input.put("tkclass", new Long(tkClass));
		input.put("name", name );
		input.put("tkdeviceprotocol", new Long(tkDeviceProtocol));
		input.put("fkphonetemplate", fkPhoneTemplate);
		input.put("tkproduct", new Long(tkProduct));
		input.put("fkdevicepool", fkDevicePool);
		if(fkSecurityProfile != null) {
			input.put("fksecurityprofile", fkSecurityProfile);
		}
		if(hasSoftkeyTemplate) {		
			input.put("fksoftkeytemplate", fkSoftkeyTemplate);
		}
		if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_SIP) {
			input.put("fksipprofile", STANDARD_SIP_PROFILE);
		}

		return input;
	}


	/**
	 * Maps numplan columns for one template line; tkautoanswer is only written when the model
	 * supports auto answer and tkAutoAnswer is not -1.
	 */
	private HashMap buildNumPlanInput(String dn, String pkid, String fkCallingSearchspace, String fkRoutePartition, long tkPatternUsage, boolean supportsAutoAnswer, long tkAutoAnswer) {
		HashMap input = new HashMap();
		input.clear();
		input.put("pkid", pkid); 
		input.put("fkcallingsearchspace_sharedlineappear", fkCallingSearchspace);
		input.put("dnorpattern", dn);
		input.put("tkpatternusage", new Long(tkPatternUsage));
		input.put("fkroutepartition", fkRoutePartition);

		if (supportsAutoAnswer && tkAutoAnswer != -1) {
			input.put("tkautoanswer", Long.valueOf(tkAutoAnswer).toString());
		}

		return input;
	}

  /**
   * Maps devicenumplanmap columns; numPlanIndex is the line's position on the device.
   */
  private HashMap buildDeviceNumPlanMapInput(String pkid, String fkDevice, String fkNumPlan, String numPlanIndex) {

		HashMap input = new HashMap();
		input.clear();
		input.put("pkid", pkid);
		input.put("fkdevice", fkDevice);
  	input.put("fknumplan", fkNumPlan);
  	input.put("numplanindex", numPlanIndex); 

		return input;
	}

  /**
   * Maps a subscribed phone service row that links a template device to a phone service.
   */
  private HashMap buildTelecasterSubscribedServiceInput(String pkid, String fkDevice, String fkTelecasterService, String name, String nameascii, String url, String secureurl) {
    HashMap input = new HashMap();
    input.clear();
    input.put("pkid", pkid);
    input.put("fkdevice",  fkDevice);
    input.put("fktelecasterservice", fkTelecasterService);
    input.put("servicename", name);
    input.put("servicenameascii", nameascii);
    input.put("serviceurl", url);
    input.put("secureserviceurl",secureurl);

    return input;
  }

	/**
	 * Maps a phone button template row marked user modifiable with the given button count.
	 */
	private HashMap buildPhoneButtonTemplateInput(String pkid, String name, long tkModel, long tkDeviceProtocol, long numOfButtons) {
		HashMap input = new HashMap();
		input.clear();
		input.put("pkid", pkid  );
		input.put("name", name); 
		input.put("tkModel", new Long(tkModel));
		input.put("TkDeviceProtocol",  new Long(tkDeviceProtocol));
		input.put("UserModifiable", "t");
		input.put("NumOfButtons", new Long(numOfButtons));

		return input;
	}

  protected void setM_localizedStringMap(HashMap _m_localizedStringMap) {
    this.m_localizedStringMap = _m_localizedStringMap;
  }

  protected HashMap getM_localizedStringMap() {
    return this.m_localizedStringMap;
  }

   /**
    * undoIpma calls this to start its work on a new connection.
    */
   protected void setConn(CCMConnector _conn){
		this.conn = _conn;
	}

	protected CCMConnector getConn(){
		return this.conn;
	}

}
