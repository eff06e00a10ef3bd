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
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeAutoAnswer;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeSecurityPolicy;
import com.cisco.ccm.dbl.TypeTables.TypeService;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.ValueFormatter;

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
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts 1 shares one action instance between requests, and this class keeps run state in instance
 * fields (connection, labels, failure count, banner messages), so execute is synchronized and
 * requests work on that shared state one at a time.
 */
public final class IpmaWizardAction extends WizardAction {
  private static final Log LOG = LogFactory.getLog(IpmaWizardAction.class);
  /**
   * Scratch table holding the run markers: a row named IPMA-WIZARD-RUN-STATUS whose content 1
   * means a run has already created its objects, and a row IPMA-WIZARD-STATUS holding the saved
   * status text.
   */
  private static final String TABLE_NAME          = "scratch";
  private static final String CSS_MEMBER_TABLE_NAME   = "CallingSearchSpaceMember";
  private static final String CSS_TABLE_NAME          = "CallingSearchSpace";
  private static final String PART_TABLE_NAME         = "routepartition";
  private static final String DEVICE_TABLE            = "device";
  private static final String PROCONF_TABLE           = "processconfig";
  private static final String NUMPLAN_TABLE           = "numplan";
  private static final String TELESER_TABLE           = "telecasterservice";

  private static final String PHONE_SERV_URL = "/ma/servlet/MAService?cmd=doPhoneService&Name=#DEVICENAME#";
  /**
   * Static, so every instance and the static getInfoStringVal read the locale of whichever request
   * last entered execute.
   */
  public static Locale locale = null;
  public static CMUIMessageResources messages = null;
  /**
   * The two bundles getInfoStringVal chooses between: the first when asked for
   * "ApplicationResources", the second for any other bundle name.
   */
  private static CMUIMessageResources msgRMAIN = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
  private static CMUIMessageResources msgRMAIN2 = CMUIMessageResources.getCMUIMessageResources("resource.Application");

  /**
   * Count of reported failures: statusReport adds one for each error it records, undoIpma sets it
   * back to zero, and StatusCheck step 10 picks the final success or error text from it.
   */
  private int failInd  = 0;

  private HashMap m_localizedStringMap = new HashMap();
  /**
   * Wizard supplied by WizardAction; setupIpmaWizardPage registers its pages, and execute reads
   * states from it by page name.
   */
  private Wizard _ipmaWizard = this.getWizard();

  private String _errorField = "";
  /**
   * Connection taken when the action is built; insertDBandBAT and undoIpma replace it with a new
   * one from DbRelatedUtil and close it when they finish, and every inner class writes through
   * getConn, so all their statements run on whichever connection is current.
   */
  private CCMConnector conn =      DbRelatedUtil.getConnection();

  /**
   * Labels used as row descriptions and lookup names; they are blank until setupIpmaWizardPage
   * fills them, which happens on every request that carries an event.
   */
  private String  lblTranslationPattern;
  private String   lblPrimaryPhoneService;
  private String   lblSecondaryPhoneService;
  private String   lblRTDialPattern;
  private String   lblDevicePool;
  private String   lblManagerSoftkeyTemplate;
  private String   lblAssistantSoftkeyTemplate;
  /**
   * Information messages for the page banner; execute swaps in a new set on each request so
   * messages from earlier requests are not shown again.
   */
  private ActionMessages info = new ActionMessages();

  /**
   * Pattern usage written on the template lines that are not intercom lines: manager primary,
   * everyone, assistant primary and the five assistant proxies.
   */
  private static final int IPMA_PATTERN_USAGE = 11;
  /**
   * pkid of the SIP profile that buildPhoneTemplateInput puts on each template whose device
   * protocol is SIP.
   */
  private static final String STANDARD_SIP_PROFILE = "fcbc7581-4d8d-48f3-917e-00b09fb39213";

  /**
   * Starts every label as an empty string so no description is null before the pages are set up.
   */
  public IpmaWizardAction(){
    super();
    /* labels start empty until the wizard pages are set up */
    lblTranslationPattern = "";
    lblPrimaryPhoneService = "";
    lblSecondaryPhoneService = "";
    lblRTDialPattern = "";
    lblDevicePool = "";
    lblManagerSoftkeyTemplate = "";
    lblAssistantSoftkeyTemplate = "";

  }

  /* doubles single quotes so a value can be placed inside a quoted SQL literal */
  private static String escapeSql(String value) {
    // Example: it's becomes it''s; null is returned unchanged, so callers still pass it into the
    // text they build.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Registers the thirteen pages in a fixed order. StatusCheck's step numbers follow this order
   * counted from zero, e.g. step 3 is mawallpart, going back to mawmapart and forward to
   * mawicpart, so inserting or moving a page means renumbering the cases there as well.
   */
  public void setupIpmaWizardPage() {


    _ipmaWizard.addPage(new IpmaWizardPage(
      "ipmawmain",
      "ipmaWizard-ipmawmain.jsp",
      "This is the first page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawmgrpart",
      "ipmaWizard-mawmgrpart.jsp",
      "This is the second page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawmapart",
      "ipmaWizard-mawmapart.jsp",
      "This is the third  page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawallpart",
      "ipmaWizard-mawallpart.jsp",
      "This is the fourth page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawicpart",
      "ipmaWizard-mawicpart.jsp",
      "This is the fifth page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawmecss",
      "ipmaWizard-mawmecss.jsp",
      "This is the sixth page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawiecss",
      "ipmaWizard-mawiecss.jsp",
      "This is the seventh page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawallcss",
      "ipmaWizard-mawallcss.jsp",
      "This is the eighth page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawrp",
      "ipmaWizard-mawrp.jsp",
      "This is the nineth page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawphoneserv",
      "ipmaWizard-mawphoneserv.jsp",
      "This is the tenth page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawsummary",
      "ipmaWizard-mawsummary.jsp",
      "This is the eleventh page."));

    _ipmaWizard.addPage(new IpmaWizardPage(
      "mawstatus",
      "ipmaWizard-mawstatus.jsp",
      "This is the twelveth page."));

    // Closing page placed after the status page; no case in StatusCheck names it, while the cancel
    // path takes its page name from the wizard itself.
    _ipmaWizard.addPage(new IpmaWizardPage(
      "dummy",
      "dummy-page.jsp",
      "This is the ending page."));

    // Labels set here become the descriptions of the created phone services, the route point and
    // its dial pattern, and the names under which the manager and assistant softkey templates are
    // looked up.
    _errorField = "";
    lblPrimaryPhoneService = "Assistant Primary Service ";
    lblSecondaryPhoneService = "Assistant Secondary Service ";
    lblRTDialPattern = "RT Dial Pattern ";
    lblDevicePool = "Assistant Route Point";
    lblManagerSoftkeyTemplate = "Standard Manager";
    lblAssistantSoftkeyTemplate = "Standard Assistant";

  }

  /**
   * Handles one wizard request. With no event it only re-renders the page already named in the
   * form; undo deletes the created objects and returns to mawmgrpart; cancel restarts the form;
   * back, next and any other event set the matching pressed flag and let canInvokeWizard or
   * StatusCheck choose the next page. Finally the page name becomes the wizard state, saved as the
   * form's step for the next request.
   */
  @Override
  public synchronized ActionForward execute(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) {

    if(LOG.isDebugEnabled()) {
        LOG.debug("execute: enter");
    }

    // Read by statusReport and getInfoStringVal for every message lookup during this request.
    locale = getLocale(request);
    setInfo(new ActionMessages());
    IpmaWizardForm genForm = (IpmaWizardForm)form;
    String event = request.getParameter("event");
    String next = null;
    ActionForward forward = null;

     // The local step keeps the value read here, so a form arriving without a step skips the
     // canInvokeWizard check below and goes to StatusCheck, which then reads the "0" just stored
     // in the form.
     String step = genForm.get_step();
    if (step == null) {
         genForm.set_step("0");
    }//end if

    int state = 0;

    if (event != null) {
      // Pages are registered before any handler runs, because every path below resolves page names
      // through the wizard.
      setupIpmaWizardPage();
      if ("undo".equals(event)) {

        // Clears the earlier status text so the undo report starts from an empty message.
        genForm.set_displayMsg("");
        undoIpma(request, genForm);
        genForm.setNextPage("mawmgrpart");

      } else if ("cancel".equals(event)) {
        // On cancel the next page comes from the wizard after nextPage rather than from
        // StatusCheck, and the form is reset so a new run starts from empty fields.
        setCancelPressed(true);
        nextPage();
        genForm.reset_for_restart();
        next = _ipmaWizard.getWizardPage().getName();
        genForm.setNextPage(next);

      } else {
        try {
          if ("back".equals(event)) {
            setPreviousPressed(true);
            genForm.set_back("true");
          } else if ("next".equals(event)) {
            genForm.set_back("false");
            setNextPressed(true);
          } else {
            // Any event other than undo, cancel, back or next is treated as finish.
            setFinishPressed(true);
          }

          // Only a next press on the first page checks the scratch table; when a run is already
          // recorded there, the wizard jumps straight to the status page.
          if (("0".equals(step)) && ("next".equals(event))) {
            canInvokeWizard(form, request);  // only invoke wizard if it has not been invoked before
          } else {
                 StatusCheck(form, request);
          }
        } catch (Exception e) {
           // Any exception from the page logic, including a step that cannot be parsed, ends the
           // request on the failure forward with a database-status error.
           handleException(e, request, "error.checkDbStatus");
           forward = mapping.findForward("failure");
           return new ActionForward(forward.getPath());
         }
        }
    }
    reset();
    next = genForm.getNextPage();


    // Turns the page name chosen above into the wizard's state number, which the next request's
    // StatusCheck switches on.
    state = _ipmaWizard.getStatePerName(next);

    _ipmaWizard.setState(state);
    genForm.set_step(new Integer(state).toString());
    genForm.reset();

    // Every page is rendered through the single forward named any; which page shows depends on the
    // wizard state set above.
    forward = mapping.findForward("any");
    return new ActionForward(forward.getPath());
  }

    /**
     * Runs SELECT * FROM the table followed by the condition text, so the condition must begin
     * with a space or a clause such as where; for example ("scratch", " where name = 'x'") selects
     * the matching scratch rows. Any error is logged and null is returned rather than thrown, so
     * callers must check for null.
     */
    public FastAccessLocal getDBList(String tbName, String condition) throws Exception{

      FastAccessLocal list = new FastAccessLocal();
      StringBuffer sql = new StringBuffer();

      try {
        sql.append("SELECT * FROM ").append(tbName).append(" ").append(condition);
        list.selectCustom(sql.toString());
        LOG.debug("SQL: " + sql);

      } catch(Exception e) {
          LOG.error("Database error during retrieval of table.", e);
          return null;
      }

      return list;
    }

    /**
     * Reads one column from the list's current row without moving the cursor; returns null when
     * the list is at its end or the read fails.
     */
    public String getfieldValue(String fieldName, FastAccessLocal list) {
      String fieldValue = null;

      if(!list.isEOF()) {
       try{
              fieldValue = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), fieldName);
          } catch(Exception e) {

            LOG.error("Database error during retrieval of field. ", e);
            return null;
        }
      } else {

        LOG.error("field " + fieldName + " does not exist");
      }
      return fieldValue;

    }

    /**
     * Writes the wizard's choices into the processconfig rows of the IPMA service. Each row is
     * copied into one ProcessConfigForm; when its paramname is one of the six handled names, its
     * value is replaced by the matching form field and the shared handler updates that row on the
     * wizard connection. Rows with other names are loaded but not written back.
     */
    public void populateServiceParameter (HttpServletRequest request, IpmaWizardForm genForm) throws Exception{

        try{

            FastAccessLocal rpList = null;
            // getDBList returns null on a query error, which the check below treats like an empty
            // result: nothing is updated and no success line is reported.
            rpList = getDBList(PROCONF_TABLE, " WHERE tkservice ='" + TypeService.SERVICE_IPMA + "'");
            String partitionManager = genForm.get_mgrPartName();
            String partitionEveryone = genForm.get_allPartName();
            String cssIE =  genForm.get_IEcallingSearchSpaceName();
            String cssME =  genForm.get_MEcallingSearchSpaceName();
            String phoneService1 = genForm.getPoolA_servicePkid1();
            String phoneService2 = genForm.getPoolA_servicePkid2();



            ProcessConfigForm itemForm =  new ProcessConfigForm();
            if    (rpList != null && rpList.count() > 0) {
                   GenericItemObj item = null;
                   int doupdate = 0;
                   // One handler wraps the one form; since the form's fields are overwritten for
                   // each row, each update call writes the row just copied in.
                   IPMABaseFormHandler fh=new IPMABaseFormHandler(itemForm);
                   while(!rpList.isEOF()) {
                      item = rpList.getCurrentItem();
                      if (item == null) {
                         break;
                      } else {
                           itemForm.setConn(this.getConn());
                           itemForm.setIsVMWizard(true);
                         // Column positions taken from the SELECT * result: 0 pkid, 1
                         // fkprocessnode, 2 paramname, 3 tkparam, 4 paramvalue, 5 tkservice.
                         itemForm.setParamvalue(item.getStringVal(4));
                         itemForm.setParamname(item.getStringVal(2));
                         itemForm.setTkparam(new Integer((int)item.getLongVal(3)));
                         itemForm.setTkservice(new Integer((int)item.getLongVal(5)));
                         itemForm.setPkid(item.getStringVal(0));
                         itemForm.setFkprocessnode(item.getStringVal(1));
                         // Example: a row named CSSIE gets the name of the assistant calling
                         // search space chosen in the wizard as its new value.
                         if ("partitionManagers".equals(item.getStringVal("paramname"))) {
                                itemForm.setParamvalue(partitionManager);
                                doupdate ++;

                         } else if ("partitionAllUsers".equals(item.getStringVal("paramname"))) {
                                itemForm.setParamvalue(partitionEveryone);
                                doupdate ++;
                         }
                         else if ("CSSIE".equals(item.getStringVal("paramname"))) {
                                itemForm.setParamvalue(cssIE);
                                doupdate ++;
                         } else if ("CSSME".equals(item.getStringVal("paramname"))) {
                                itemForm.setParamvalue(cssME);
                                doupdate ++;
                         }
                         else if ("managerPhoneService".equals(item.getStringVal("paramname"))) {
                                itemForm.setParamvalue(phoneService1);
                                doupdate ++;
                         } else if ("assistantsecondaryService".equals(item.getStringVal("paramname"))) {
                                itemForm.setParamvalue(phoneService2);
                                doupdate ++;
                         }
                          // The cursor moves on before the update; the update reads only the form,
                          // so this order does not change what is written.
                          rpList.moveNext();
                          // doupdate is reset per row so a match on one row cannot trigger an
                          // update for the next one.
                          if (doupdate != 0) {
                                doupdate=0;
                               fh.update();

                           }
                      }// else
                    }//while
                 statusReport(request, genForm, null, "[VERIFY] select * from  " + PROCONF_TABLE + " where tkservice ='" + TypeService.SERVICE_IPMA +"'", "ipmaWizard.info.succ.crtipma", "SERVICE_IPMA (" + new Long(TypeService.SERVICE_IPMA).toString() + ")" , PROCONF_TABLE);

         }//if
        } catch(Exception e) {

           // Reports the failure into the status text and rethrows so insertDBandBAT rolls the
           // whole transaction back.
           statusReport(request, genForm, e.getMessage(), "update " + PROCONF_TABLE+ " where tkservice ='" + TypeService.SERVICE_IPMA +"'", "ipmaWizard.info.error.crtipma", "", "");
           throw e;

        }
    }//method

  /**
   * Builds all template SQL first and runs it afterwards. Button templates for manager, assistant
   * and everyone are queued once per IPMA model, then for each IPMA model row the lines and the
   * manager, assistant, everyone and manager UDP templates are queued against them. The list is
   * then executed in order on the wizard connection; the first failing statement stops the run, is
   * logged with its index, reported, and rethrown.
   */
  public void createBATTemplate(HttpServletRequest request, IpmaWizardForm genForm) throws Exception{

        LinkedList insertList = new LinkedList();
        FastAccessLocal fa = new FastAccessLocal();

        // get Softkey template id for Manager
        String mgr_soft_temp = getSoftkeyTemplate(lblManagerSoftkeyTemplate);

        // Each map is keyed "tkModel,tkDeviceProtocol" and holds the pkid of the button template
        // queued for that model; only the assistant templates get their extra buttons turned into
        // lines.
        HashMap mgrButtonTemplates = insertPhoneButtonTemplates(insertList, "Manager", false);
        HashMap asstButtonTemplates = insertPhoneButtonTemplates(insertList, "Assistant", true);
        HashMap everyoneButtonTemplates = insertPhoneButtonTemplates(insertList, "Everyone", false);

        // Appended to each line's dial text so lines of different models do not share a number;
        // the first model row uses 1.
        int sequence = 1;
        // The join to typeModel supplies the model's display name; these rows are the IPMA feature
        // rows that insertPhoneButtonTemplates reads, so each key looked up later has been put
        // into the three maps.
        String sql = "SELECT * FROM productsupportsfeature as F join typeModel as M on M.enum = F.tkModel where tksupportsfeature = " +    TypeSupportsFeature.SUPPORTS_FEATURE_IPMA;
        fa.selectCustom(sql);

        while(!fa.isEOF()) {
            long tkModel =  fa.getCurrentItem().getLongVal("tkModel");
            long tkProduct =  fa.getCurrentItem().getLongVal("tkProduct");
            long tkDeviceProtocol = fa.getCurrentItem().getLongVal("tkDeviceProtocol");
            String modelName =  fa.getCurrentItem().getStringVal("name");
            // Keeps the text after the first occurrence of the six-character prefix searched for;
            // if it is absent indexOf gives -1, so substring starts at index 5 and only the first
            // five characters are dropped.
            modelName = modelName.substring(modelName.indexOf("Cisco ") + 6);
            if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_SIP) {
               // The suffix keeps the SCCP and SIP templates of one model apart and matches the
               // suffix used in the button template names.
               modelName += " SIP";
            }
            // Throws when no standard phone security profile exists for the model and protocol,
            // which fails the whole run.
            String pkidSCCPsecurityprofile =  getSecurityProfile(tkModel, tkDeviceProtocol);
            boolean hasSoftkeyTemplate = supportsFeature(tkModel, tkDeviceProtocol, TypeSupportsFeature.SUPPORTS_FEATURE_HAS_SOFTKEY_TEMPLATE);
            boolean supportsAutoAnswer = supportsFeature(tkModel, tkDeviceProtocol, TypeSupportsFeature.SUPPORTS_FEATURE_AUTO_ANSWER);
            boolean supportsIntercom = supportsFeature(tkModel, tkDeviceProtocol, TypeSupportsFeature.SUPPORTS_FEATURE_INTERCOM);
            String intercomPartition = "";
            String intercomCSS = "";
            // Models that support intercom put their intercom lines in the intercom partition and
            // calling search space created earlier; other models put those lines in the everyone
            // partition with the assistant calling search space.
            if (supportsIntercom) {
                   intercomPartition = genForm.getIntercomRpPkid();
                   intercomCSS = genForm.getIntercomCssPkid();
            }
            else {
                  intercomPartition = genForm.getAllPartPkid();
                  intercomCSS = genForm.get_IEcallingSearchSpace();
            }

            //create the lines used by the phone templates
            String[] lines = createLinesForPhoneTemplate(insertList,
               genForm, sequence, intercomCSS, intercomPartition, supportsAutoAnswer, supportsIntercom);
            // All four template builders receive the same lines array: the manager uses slots 1
            // and 2, everyone slot 3, the assistant slot 4 and, with an expansion module, slots 5
            // to 10.
            createBATManagerTemplates(insertList, tkModel, modelName, tkProduct, tkDeviceProtocol, pkidSCCPsecurityprofile, mgr_soft_temp, genForm, mgrButtonTemplates, lines, hasSoftkeyTemplate);

            createBATAssistantTemplates(insertList, tkModel, modelName, tkProduct, tkDeviceProtocol, pkidSCCPsecurityprofile, genForm, asstButtonTemplates, lines, hasSoftkeyTemplate);

            //create everyone phone template
            createBATEveryoneTemplates(insertList, tkModel, modelName, tkProduct, tkDeviceProtocol,pkidSCCPsecurityprofile, mgr_soft_temp, genForm, everyoneButtonTemplates, lines, hasSoftkeyTemplate);

            // Create Manager UDP Templates
            createBATUDPTemplates(request, insertList, tkModel, modelName, tkProduct, tkDeviceProtocol, pkidSCCPsecurityprofile, mgr_soft_temp, genForm, mgrButtonTemplates, hasSoftkeyTemplate);

            fa.moveNext();
            sequence++;
          }//while
        String sql_all = "";
        int ind = 0;
        try {
            // Statements run in the order they were queued, so each device and numplan insert
            // comes before the devicenumplanmap rows that refer to it, and each phonetemplate
            // insert before its phonebutton updates.
            for (ind = 0; ind < insertList.size(); ind++) {
               sql_all = (String) insertList.get(ind) ;
               getConn().executeUpdate(sql_all);
               LOG.debug("IPMA-SQL[" + ind + "] :: " + sql_all);
            }
         statusReport(request, genForm, null, "[VERIFY] Template Generated", "ipmaWizard.info.succ.crtbat", "", PROCONF_TABLE);
        } catch (Exception e) {
           // ind and sql_all still hold the failing statement, so the log line names it and its
           // position in the queue.
           LOG.debug("IPMA-SQL(failed " + e.getMessage() + ")[" + ind + "] :: " + sql_all );
           statusReport(request, genForm, e.getMessage(), "[VERIFY] Template Generated Error", "ipmaWizard.info.error.crtbat", "", PROCONF_TABLE);
           throw e;
        }

    }//createBATTemplate

    /**
     * Queues the numplan rows shared by one model's templates and returns their pkids by slot: 1
     * manager primary, 2 manager intercom, 3 everyone, 4 assistant primary, 5 to 9 the assistant
     * proxies, 10 assistant intercom; slot 0 and slots 11 to 32 stay null.
     */
    private String[] createLinesForPhoneTemplate(LinkedList insertList,  IpmaWizardForm genForm, int sequence, String intercomCSS, String intercomPartition, boolean supportsAutoAnswer, boolean supportsIntercom) throws Exception {

        final String MGR_DN_PREFIX  = "Mgr ";
        final String ASST_DN_PREFIX = "Asst ";
        final String EVERYONE_DN_PREFIX = "All ";
        final String MGR_INTERCOM_PREFIX = "Mgr IC ";
        final String ASST_INTERCOM_PREFIX = "Asst IC ";
        final String PRI_DN = "pri ";
        final String PROXY_DN = " proxy ";
        String []lines = new String[33];

        ValueFormatter vf = new ValueFormatter();
        HashMap input = new HashMap();
        String sql = "";
        int ind = 0;
        // Intercom lines take the intercom template usage on models that support intercom and the
        // plain device template usage otherwise; all other lines use IPMA_PATTERN_USAGE.
        long tkPatternUsage = TypePatternUsage.PATTERN_DEVICE_TEMPLATE;
        if (supportsIntercom) {
          tkPatternUsage = TypePatternUsage.PATTERN_DEVICE_INTERCOM_TEMPLATE;
        }

        vf.setTable(NUMPLAN_TABLE);
        // Manager primary dn
        String num_temp_prim_pkid = new RandomGUID(false).toString();
        // The dial text is a label, e.g. Mgr pri 1 for the first model; the -1 passed as answer
        // mode means no tkautoanswer column is written for this line.
        input = buildNumPlanInput(MGR_DN_PREFIX + PRI_DN + sequence, num_temp_prim_pkid, genForm.get_IEcallingSearchSpace(), genForm.getMgrPartPkid(), IPMA_PATTERN_USAGE, supportsAutoAnswer, -1);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        lines[1] = num_temp_prim_pkid;

        // Intercom Primary dn

        String num_temp_inter_pkid = new RandomGUID(false).toString();
        // Intercom lines pass true for auto answer, so tkautoanswer is set to answer with
        // speakerphone whatever the model reports.
        input = buildNumPlanInput(MGR_INTERCOM_PREFIX + sequence, num_temp_inter_pkid , intercomCSS, intercomPartition, tkPatternUsage, true, TypeAutoAnswer.AUTO_ANSWER_WITH_SPEAKERPHONE);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        lines[2] = num_temp_inter_pkid;

        // Everyone secondary dn
        String num_temp_pkid = new RandomGUID(false).toString();
        // The everyone line sits in the everyone partition and uses the assistant calling search
        // space for shared-line appearances.
        input = buildNumPlanInput(EVERYONE_DN_PREFIX + sequence, num_temp_pkid, genForm.get_IEcallingSearchSpace(),genForm.getAllPartPkid(), IPMA_PATTERN_USAGE, supportsAutoAnswer, -1);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        lines[3] = num_temp_pkid;

        // Assistant primary dn
        num_temp_prim_pkid = new RandomGUID(false).toString();
        input = buildNumPlanInput(ASST_DN_PREFIX + PRI_DN + sequence, num_temp_prim_pkid, genForm.get_IEcallingSearchSpace(), genForm.getAllPartPkid(), IPMA_PATTERN_USAGE, supportsAutoAnswer, -1);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        lines[4] = num_temp_prim_pkid;

        // Assistant proxy lines
        for (ind = 2; ind <= 6; ind++) {
            String num_temp_proxy = new RandomGUID(false).toString();
            // Proxy lines use the manager calling search space, unlike the other assistant lines.
            input = buildNumPlanInput(ASST_DN_PREFIX + PROXY_DN + sequence + (new Integer(ind - 1).toString()), num_temp_proxy, genForm.get_MEcallingSearchSpace(), genForm.getAllPartPkid(), IPMA_PATTERN_USAGE, supportsAutoAnswer, -1);
            sql = vf.buildInsertString(input);
            insertList.add(sql);
            lines[ind + 3] = num_temp_proxy;
        }

        // Assistant Intercom
        String num_intercom = new RandomGUID(false).toString();
        input = buildNumPlanInput(ASST_INTERCOM_PREFIX + sequence, num_intercom, intercomCSS, intercomPartition, tkPatternUsage, true, TypeAutoAnswer.AUTO_ANSWER_WITH_SPEAKERPHONE);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        // Slot 10 is the assistant intercom line, which createBATAssistantTemplates maps at line
        // index 12 on models with expansion modules.
        lines[10] = num_intercom;

        return lines;
    }

     /**
      * Returns the pkid of the softkey template with the given name, or an empty string when none
      * exists; a query failure is rethrown with the name in its message.
      */
     private String getSoftkeyTemplate(String forWho) throws Exception {

        String softTemplateID = "";
        FastAccessLocal fa = new FastAccessLocal();
        String sql = "select pkid from softkeytemplate where name ='" + forWho + "'";
        try {
              fa.selectCustom(sql);
              if (!fa.isEOF()) {
                softTemplateID = fa.getCurrentItem().getStringVal("pkid");
              }

        } catch(Exception e) {

              throw new Exception("Cannot retrieve softtemplate for " + forWho + ": " + e.getMessage());

        }

        return softTemplateID;
    }

    /**
     * True as soon as any productsupportsfeature row matches the model, protocol and feature; the
     * row's content is not read.
     */
    private boolean supportsFeature(long tkModel, long tkDeviceProtocol, long tkSupportsFeature) throws Exception {

       boolean found = false;
       FastAccessLocal fa = new FastAccessLocal();
       String sql = "select enum from productsupportsfeature where tkmodel =" + tkModel + " and tkdeviceprotocol = " + tkDeviceProtocol + "and tksupportsfeature = " + tkSupportsFeature;
       try {

              fa.selectCustom(sql);
              if (!fa.isEOF()) {
                 found = true;
              }

       } catch(Exception e) {

              throw new Exception("Cannot retrieve productsupportsfeature record  for feature  " + tkSupportsFeature + ": " + e.getMessage());
       }

       return found;
    }

    /**
     * Returns the standard phone-policy security profile for one model and protocol. No row is an
     * error: the inner exception is caught by the same try and rethrown wrapped, so the final
     * message carries both texts.
     */
    private String getSecurityProfile(long tkModel, long tkDeviceProtocol) throws Exception {

        FastAccessLocal fa = new FastAccessLocal();
        String pkidSCCPsecurityprofile = "";
        String sql = "select pkid from securityprofile where tksecuritypolicy=" + TypeSecurityPolicy.SECURITY_POLICY_PHONE + " and isstandard='t' and tkdeviceprotocol = " + tkDeviceProtocol + " and tkModel = " + tkModel;
        try {
            fa.selectCustom(sql);
            if (fa.isEOF()) {
                throw new Exception("Securityprofile for SCCP model " + tkModel + " device protocol " + tkDeviceProtocol);
            } else {
                pkidSCCPsecurityprofile = fa.getCurrentItem().getStringVal("pkid");
            }

        } catch(Exception e) {

              throw new Exception("Cannot retrieve securityprofile for SCCP phone " + e.getMessage());
        }

        return pkidSCCPsecurityprofile;
    }

    private void createBATManagerTemplates( LinkedList insertList, long tkModel, String modelName, long tkProduct, long tkDeviceProtocol, String pkidSCCPsecurityprofile, String mgr_soft_temp, IpmaWizardForm genForm, HashMap mgrButtonTemplates, String[] lines, boolean hasSoftkeyTemplate) throws Exception {

        LOG.debug("IPMA :: now create IPMA Manager Phone Templates");
        // Subscription names come from the Application bundle, not from the service names typed in
        // the wizard; a missing key throws and stops the run.
        String serviceName1 = getInfoStringVal("ipmaWizard.defprimaryphoneservice","Application");
        String serviceName2 = getInfoStringVal("ipmaWizard.defsecondaryphoneservice","Application");

        HashMap input = new HashMap();
        String sql = "";
        ValueFormatter vf = new ValueFormatter();
        vf.setTable(DEVICE_TABLE);
        String mgrDeviceId = new RandomGUID(false).toString();
        String templateForModel =  (String) mgrButtonTemplates.get(tkModel + "," + tkDeviceProtocol);
        input = buildPhoneTemplateInput(mgrDeviceId, "Manager Phone Template " + modelName , mgr_soft_temp, templateForModel, genForm.get_devicePoolID(), pkidSCCPsecurityprofile, TypeDeviceProfile.DEVICE_PROFILE_USER_TEMPLATE, TypeClass.CLASS_PHONE_TEMPLATE, tkModel, tkProduct, tkDeviceProtocol, hasSoftkeyTemplate);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        // Create two telecaster subscribed services object
        vf.setTable("TelecasterSubscribedService");
        String tele_pkid = new RandomGUID(false).toString();
        // The host comes from getServerName: the selected process node's name when one was chosen,
        // otherwise the typed text; the same host feeds the http URL on port 8080 and the https
        // URL on port 8443.
        input = buildTelecasterSubscribedServiceInput(tele_pkid, mgrDeviceId, genForm.getPoolA_servicePkid1(), serviceName1, genForm.getPoolA_ServiceNameAscii1(), "http://" + getServerName(genForm.getPoolA_selectServerName1(), genForm.getPoolA_textServerName1()) + ":8080" + PHONE_SERV_URL,
        "https://" + getServerName(genForm.getPoolA_selectServerName1(), genForm.getPoolA_textServerName1()) + ":8443" + PHONE_SERV_URL);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        vf.setTable("TelecasterSubscribedService");
        tele_pkid = new RandomGUID(false).toString();
        input = buildTelecasterSubscribedServiceInput(tele_pkid, mgrDeviceId, genForm.getPoolA_servicePkid2(), serviceName2, genForm.getPoolA_ServiceNameAscii2(), "http://" + getServerName(genForm.getPoolA_selectServerName2(), genForm.getPoolA_textServerName2()) + ":8080" + PHONE_SERV_URL,
        "https://" + getServerName(genForm.getPoolA_selectServerName2(), genForm.getPoolA_textServerName2()) + ":8443" + PHONE_SERV_URL);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        // create devicenumplanmap objects
        vf.setTable("devicenumplanmap");
        String dev_map_pkid_1 = new RandomGUID(false).toString();
        // numplanindex 1 and 2 put the primary line first and the intercom line second on the
        // template.
        input = buildDeviceNumPlanMapInput(dev_map_pkid_1, mgrDeviceId, lines[1], "1");
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        vf.setTable("devicenumplanmap");
        String dev_map_pkid_2 = new RandomGUID(false).toString();
        input = buildDeviceNumPlanMapInput(dev_map_pkid_2, mgrDeviceId, lines[2], "2");
        sql = vf.buildInsertString(input);
        insertList.add(sql);

    }

    /**
     * Queues the assistant template for one model: a device row, one sidecar module row per
     * supported expansion module, two service subscriptions, the primary line on index 1 and, when
     * modules exist, the proxy and intercom lines on indexes 7 to 12.
     */
    private void createBATAssistantTemplates(LinkedList insertList, long tkModel, String modelName, long tkProduct, long tkDeviceProtocol, String pkidSCCPsecurityprofile, IpmaWizardForm genForm, HashMap asstButtonTemplates, String[] lines, boolean hasSoftkeyTemplate ) throws Exception {

        LOG.debug("IPMA :: now create IPMA Assistant Phone Template");
        String serviceName1 = getInfoStringVal("ipmaWizard.defprimaryphoneservice","Application");
        String serviceName2 = getInfoStringVal("ipmaWizard.defsecondaryphoneservice","Application");

        HashMap input = new HashMap();
        ValueFormatter vf = new ValueFormatter();
        String asst_soft_temp = getSoftkeyTemplate(lblAssistantSoftkeyTemplate);
        // The param of the expansion-module feature row holds the number of modules; no row leaves
        // prod_module empty, which skips the module and proxy steps.
        String sql = "select param from productsupportsfeature where tkmodel=" + tkModel + " and tkdeviceprotocol = " + tkDeviceProtocol + " and tksupportsfeature=" + TypeSupportsFeature.SUPPORTS_FEATURE_EXPANSION_MODULE;
        String prod_module = "";
        FastAccessLocal fa = new FastAccessLocal();
        try {
            fa.selectCustom(sql);
            if (!fa.isEOF()) {
               prod_module = fa.getCurrentItem().getStringVal("param");
            }

         } catch(Exception e) {
              throw new Exception("Cannot retrieve phone module for assistant " + e.getMessage());
         }

        vf.setTable(DEVICE_TABLE);
        String dev_temp_mgr_pkid = new RandomGUID(false).toString();
        String templateForModel = (String) asstButtonTemplates.get(tkModel + "," + tkDeviceProtocol);
        input = buildPhoneTemplateInput(dev_temp_mgr_pkid, "Assistant Phone Template " + modelName, asst_soft_temp, templateForModel, genForm.get_devicePoolID(), pkidSCCPsecurityprofile, TypeDeviceProfile.DEVICE_PROFILE_USER_TEMPLATE, TypeClass.CLASS_PHONE_TEMPLATE, tkModel, tkProduct, tkDeviceProtocol, hasSoftkeyTemplate);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        // create deviceaddonmodulemap objects
        if (prod_module.length() > 0) {
        Integer maxModules = Integer.parseInt(prod_module);
           if (maxModules.intValue() > 0) {
              vf.setTable("deviceaddonmodulemap");
              for (int i = 0; i < maxModules.intValue(); i++) {
                   // The map is cleared each time because it is reused for every module row.
                   input.clear();
                   input.put("pkid", new RandomGUID(false).toString());
                   input.put("tkmodel", TypeModel.MODEL_14_BUTTON_SIDECAR);
                   input.put("moduleindex", String.valueOf(i+1));
                   input.put("fkdevice", dev_temp_mgr_pkid);
                   sql = vf.buildInsertString(input);
                   insertList.addLast(sql);
              }
           }

        }
        vf.setTable("TelecasterSubscribedService");
        String tele_pkid = new RandomGUID(false).toString();
        input = buildTelecasterSubscribedServiceInput(tele_pkid, dev_temp_mgr_pkid, genForm.getPoolA_servicePkid1(), serviceName1, genForm.getPoolA_ServiceNameAscii1(), "http://" + getServerName(genForm.getPoolA_selectServerName1(), genForm.getPoolA_textServerName1()) + ":8080" + PHONE_SERV_URL,
        "https://" + getServerName(genForm.getPoolA_selectServerName1(), genForm.getPoolA_textServerName1()) + ":8443" + PHONE_SERV_URL);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        vf.setTable("TelecasterSubscribedService");
        tele_pkid = new RandomGUID(false).toString();
        input = buildTelecasterSubscribedServiceInput(tele_pkid, dev_temp_mgr_pkid, genForm.getPoolA_servicePkid2(), serviceName2, genForm.getPoolA_ServiceNameAscii2(), "http://" + getServerName(genForm.getPoolA_selectServerName2(), genForm.getPoolA_textServerName2()) + ":8080" + PHONE_SERV_URL,
        "https://" + getServerName(genForm.getPoolA_selectServerName2(), genForm.getPoolA_textServerName2()) + ":8443" + PHONE_SERV_URL);
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        vf.setTable("devicenumplanmap");

        String dev_map_pkid_1 = new RandomGUID(false).toString();
        input = buildDeviceNumPlanMapInput(dev_map_pkid_1, dev_temp_mgr_pkid, lines[4], "1");
        sql = vf.buildInsertString(input);
        insertList.add(sql);

        // Proxy lines are mapped only on models with at least one expansion module. ind 2 to 7
        // gives numplanindex 7 to 12 and slots 5 to 10, so the five proxies take indexes 7 to 11
        // and the assistant intercom in slot 10 takes index 12.
        if (prod_module.length() > 0 && Integer.parseInt(prod_module) > 0) {
        String[] dev_map_pkid_proxy = new String[33];
        vf.setTable("devicenumplanmap");
           int numplanind = 0;
           for (int ind = 2; ind <= 7; ind++) {
              numplanind = ind + 5;
              dev_map_pkid_proxy[ind] = new RandomGUID(false).toString();
              input = buildDeviceNumPlanMapInput(dev_map_pkid_proxy[ind], dev_temp_mgr_pkid, lines[ind+3], numplanind + "");
              sql = vf.buildInsertString(input);
              insertList.add(sql);
           }
        }
    }

    private void createBATEveryoneTemplates( LinkedList insertList, long tkModel, String modelName, long tkProduct, long tkDeviceProtocol,  String pkidSCCPsecurityprofile, String mgr_soft_temp, IpmaWizardForm genForm, HashMap everyoneButtonTemplates, String[] lines, boolean hasSoftkeyTemplate) throws Exception {
          LOG.debug("IPMA :: now create IPMA Everyone Phone Template");

        HashMap input = new HashMap();
        ValueFormatter vf = new ValueFormatter();
        vf.setTable(DEVICE_TABLE);
        String templateForModel = (String) everyoneButtonTemplates.get(tkModel + "," + tkDeviceProtocol);
        String dev_temp_every = new RandomGUID(false).toString();
        input = buildPhoneTemplateInput(dev_temp_every, "Everyone Phone Template " + modelName, mgr_soft_temp, templateForModel, genForm.get_devicePoolID(), pkidSCCPsecurityprofile, TypeDeviceProfile.DEVICE_PROFILE_USER_TEMPLATE,  TypeClass.CLASS_PHONE_TEMPLATE, tkModel, tkProduct, tkDeviceProtocol, hasSoftkeyTemplate);
        String sql = vf.buildInsertString(input);
        insertList.add(sql);

        vf.setTable("devicenumplanmap");
        String dev_map_pkid_every = new RandomGUID(false).toString();
        input = buildDeviceNumPlanMapInput(dev_map_pkid_every, dev_temp_every, lines[3], "1");
        sql = vf.buildInsertString(input);
        insertList.add(sql);
    }

    /**
     * Queues only a device row of class device profile for the manager; passing no security
     * profile leaves that column out, and no lines or services are attached.
     */
    private void createBATUDPTemplates(HttpServletRequest request, LinkedList insertList, long tkModel, String modelName, long tkProduct, long tkDeviceProtocol, String pkidSCCPsecurityprofile, String mgr_soft_temp, IpmaWizardForm genForm, HashMap mgrButtonTemplates, boolean hasSoftkeyTemplate ) throws Exception {
        LOG.debug("IPMA :: now create IPMA Manager UDP Template");

        HashMap input = new HashMap();
        ValueFormatter vf = new ValueFormatter();
        vf.setTable(DEVICE_TABLE);
        String templateForModel = (String) mgrButtonTemplates.get(tkModel + "," + tkDeviceProtocol);
        String dev_temp_udp_pkid = new RandomGUID(false).toString();
        input = buildPhoneTemplateInput(dev_temp_udp_pkid, "Manager UDP Template " + modelName , mgr_soft_temp, templateForModel, genForm.get_devicePoolID(), null, TypeDeviceProfile.DEVICE_PROFILE_USER_TEMPLATE,  TypeClass.CLASS_DEVICE_PROFILE, tkModel, tkProduct, tkDeviceProtocol, hasSoftkeyTemplate);
        String sql = vf.buildInsertString(input);
        insertList.add(sql);
    }

    /**
     * Creates all objects in one transaction on a new connection. Order matters because each step
     * stores pkids in the form that later steps read: partitions, then calling search spaces built
     * from them, the CTI route point and number using both, phone services whose pkids the
     * templates subscribe to, processconfig values, then templates. The run markers are written
     * last in the same transaction; any failure rolls everything back and surfaces as
     * DatabaseException(1), with the cause only logged.
     */
    public void insertDBandBAT(HttpServletRequest request, IpmaWizardForm genForm) throws Exception {
        HttpSession session = request.getSession();
        Statement st = null;
        // Drops the session's transaction token before the run starts.
        resetToken(request);
        // A fresh connection so the transaction starts clean; the finally block closes it.
        setConn(DbRelatedUtil.getConnection());

        try {
            getConn().beginTransaction();
            // Partition
            PartitionCreationAction ps = new PartitionCreationAction();
            ps.partitionCreation(genForm, request);

            IntercomPartitionCreationAction icPartition = new IntercomPartitionCreationAction();
            icPartition.partitionCreation(genForm, request);

            // CSS
            CSSCreationAction cs = new CSSCreationAction();
            cs.cssCreation(genForm, request);

            // CTI
            IPMACreateCTI(genForm, request);

            // Phone services
            PhoneServicesCreationAction pc = new PhoneServicesCreationAction();
            pc.phoneServicesCreation(genForm, request);

            // processconfig
            populateServiceParameter(request, genForm);

            // Phone Templates
            createBATTemplate(request, genForm);

            // The accumulated status text is kept in the session under StoreStatus and also saved
            // as the IPMA-WIZARD-STATUS scratch row.
            String display  = genForm.get_displayMsg();
            session.setAttribute("StoreStatus", display);
            setWizardInvokedDB(display, request, genForm);
            getConn().commitTransaction();

       } catch (Exception e) {
            // Rollback everything with db anyway
            getConn().rollbackTransaction();
            LOG.error("Fail to insert DB and BAT " + e.getMessage());
            throw new DatabaseException(1);
        } finally {
              if (st != null) {
                st.close();
              }
              if (getConn() != null) {
                getConn().close();
              }
        }
   }

    /**
     * Decides the page after the welcome page. When a completed run is recorded, the form jumps to
     * the status page and the process-state session attribute is set to -1 so step 10 will not
     * create objects again; otherwise the wizard starts at mawmgrpart.
     */
    public void canInvokeWizard(ActionForm form, HttpServletRequest request) throws Exception {

      IpmaWizardForm genForm = (IpmaWizardForm)form;
      HttpSession session = request.getSession();
      boolean isWizardInvokedDB = isWizardInvokedDB(request, genForm);
            if ( isWizardInvokedDB) {

                genForm.set_step("9");
                genForm.setNextPage("mawstatus");
                String tempS = getInfoStringVal("ipmaWizard.ProcessState","Application");
                // Step 10 reads the attribute under the literal name ProcessState, so the two meet
                // only when the bundle maps this key to that text.
                session.setAttribute(tempS, "-1");
            } else {
                genForm.setNextPage("mawmgrpart");
            }

    }

    /**
     * Reports whether a run is recorded. It first sets the process-state attribute to 0, then
     * returns true only when exactly one IPMA-WIZARD-RUN-STATUS row exists and its content parses
     * to 1; zero or several rows, other content, or a query error give false.
     */
    public boolean isWizardInvokedDB(HttpServletRequest request, IpmaWizardForm genForm) throws Exception {

        HttpSession session = request.getSession();
        String name = "IPMA-WIZARD-RUN-STATUS";
        session.setAttribute(getInfoStringVal("ipmaWizard.ProcessState","Application"), "0");

        FastAccessLocal rpList = null;
        try {
             rpList = getDBList(TABLE_NAME, " where name = '" + name + "'");
             if (rpList != null  && rpList.count() == 1) {
                  String cont = getfieldValue("content",  rpList);
                  if (cont == null) {
                     LOG.error("IpmaWizardAction: getfieldValue(content) returned NULL.");
                     return false;
                  }
                  // Non-numeric content throws NumberFormatException here; the catch below turns
                  // it into a not-invoked report and false.
                  int contentval = Integer.parseInt(cont);
                  if (contentval != 1) {
                      return false;
                  } else {
                        statusReport(request, genForm, null, null, "ipmaWizard.info.succ.ipmainvoked","",TABLE_NAME);
                        return true;
                         }//invoked
            } //!=null
        } catch (Exception e) {
            LOG.debug("IPMA not invoked "+ e.getMessage());
            statusReport(request, genForm, null, null, "ipmaWizard.info.succ.ipmanotinvoked","",TABLE_NAME);
            return false;

        }

        return false;
    }

    /**
     * Records the run with two scratch rows: IPMA-WIZARD-RUN-STATUS with content 1, which
     * isWizardInvokedDB tests, and IPMA-WIZARD-STATUS with the status text. Returns false on
     * success; on failure it reports and rethrows so the caller rolls back.
     */
    public boolean setWizardInvokedDB (String content, HttpServletRequest request, IpmaWizardForm genForm) throws Exception{

       String name1 = "IPMA-WIZARD-RUN-STATUS";
       String name2 = "IPMA-WIZARD-STATUS";
       String pkid1 = null;
       String pkid2 = null;
       String sql = "";

       try {
          // First entry is wizard run status and second is its content
          pkid1 = new RandomGUID(false).toString();
          sql = "INSERT into " + TABLE_NAME + "(" + "pkid, name, content)" + " values (" + "'" + pkid1 + "','" + name1 + "'," +"'" + 1 + "' )";
          getConn().executeUpdate(sql);

          pkid2 = new RandomGUID(false).toString();
          // The status text can hold quotes, so it is escaped before being placed between single
          // quotes.
          sql = "INSERT into " + TABLE_NAME + "(" + "pkid, name, content)" + " values (" + "'" + pkid2 + "','" + name2 + "'," +"'" + escapeSql(content) + "' )";
          getConn().executeUpdate(sql);
          statusReport(request, genForm, null, "[VERIFY] select * from  " + TABLE_NAME + " where name ='" + name1 + "' and name ='" + name2 + "'", "ipmaWizard.info.succ.crtpis", name1 + ", " + name2,TABLE_NAME);

       } catch (Exception e) {
          statusReport(request, genForm, e.getMessage(), "insert into " + TABLE_NAME + " where name ='"  + name1 + "' and name='" + name2 + "'", "ipmaWizard.info.error.crtpis", name1 + ", " + name2,TABLE_NAME);
          throw e;
       }
       return false;
    }

    public void set_errorField(String _input) {
      _errorField = _input;
    }

    public String get_errorField() {
      return _errorField;
    }

    /**
     * Chooses the next page from the step just left and the back flag, and loads the option lists
     * the next page shows. A step stored as an empty string, or above the wizard's page count, is
     * treated as 0; a null step makes parseInt throw, which execute sends to the failure forward.
     */
    public void StatusCheck(ActionForm form, HttpServletRequest request) throws Exception {

        // A back press is detected by this collator comparing the back flag with "true" and
        // returning 0.
        Collator myCollator=Collator.getInstance();
        HttpSession session = request.getSession();

        IpmaWizardForm genForm = (IpmaWizardForm)form;
        String isBack = genForm.get_back();
        String step =  genForm.get_step();
        String tempS = null;

        if ((step != null && "".equals(step)) || (Integer.parseInt(step) > (_ipmaWizard.getPageSize())) ){
           step = "0";
        }

        switch (Integer.parseInt(step)) {
          case 0: {
                  genForm.setNextPage("mawmgrpart");
                  break;
                }
          case 1: {
                  if (isBack != null && myCollator.compare(isBack, "true") == 0) {
                    genForm.setNextPage("ipmawmain");
                    break;
                  }
                  genForm.setNextPage("mawmapart");
                  break;
                }
          case 2: {
                  if (isBack != null && myCollator.compare(isBack, "true") == 0) {
                    genForm.setNextPage("mawmgrpart");
                    break;
                  }
                  genForm.setNextPage("mawallpart");
                  break;
                }

          // Leaving mawallpart forward loads the manager partition lists before the intercom
          // partition page.
          case 3: {
                  if (isBack != null && myCollator.compare(isBack, "true") == 0) {
                    genForm.setNextPage("mawmapart");
                    break;
                  }
                  genForm.setNextPage("mawicpart");
                  setList(request, genForm, "manager");
                  break;
                }
          case 4: //  set mgr list
                        {
                  if (isBack != null && myCollator.compare(isBack, "true") == 0) {
                    genForm.setNextPage("mawallpart");
                    break;
                  }
                  // Forward from the intercom partition page refreshes the manager lists that
                  // mawmecss shows.
                  genForm.setNextPage("mawmecss");
                  setList(request, genForm, "manager");
                  break;
                }

          case 5: //  set assistant list
                        {
                  if (isBack != null && myCollator.compare(isBack, "true") == 0) {
                    genForm.setNextPage("mawicpart");
                    break;
                  }
                  genForm.setNextPage("mawiecss");
                  setList(request, genForm, "assistant");


                  break;
                }
          case 6: //  set css list
                        {
                  // Both directions need the all-users CSS options, so they are loaded first;
                  // going back also reloads the manager lists for mawmecss.
                  setList(request, genForm, "all");
                  List availCSSList = genForm.getAvailableCSSList();

                  if (isBack != null && myCollator.compare(isBack, "true") == 0) {
                    genForm.setNextPage("mawmecss");
                    setList(request, genForm, "manager");
                    break;
                  }

                  // If all css option is not available for everyone,
                  // exclude this page from wizard by skipping to the route point page
                  if (availCSSList.size() <= 0) {
                      LOG.debug("IPMA-WIZARD:: no CSS, skip to rp");
                      genForm.setNextPage("mawrp");
                      break;
                   }
                  genForm.setNextPage("mawallcss");
                  break;
                }


          case 7:
                        {
                  if (isBack != null && myCollator.compare(isBack, "true") == 0) {
                    genForm.setNextPage("mawiecss");
                    setList (request, genForm, "assistant");
                    break;
                  }
                  genForm.setNextPage("mawrp");
                  break;
                }


          case 8:
                        {
                  // The list read here is the one loaded when case 6 last ran, so the skip below
                  // matches the skip taken going forward.
                  List availCSSList = genForm.getAvailableCSSList();
                  if (isBack != null && myCollator.compare(isBack, "true") == 0) {
                  // If all css option is not available for everyone, skip the all css
                  // page and go back to the assistant css page
                    if (availCSSList.size() <= 0) {
                         LOG.debug("IPMA-WIZARD:: no CSS, skip back to iecss");
                        genForm.setNextPage("mawiecss");
                        setList (request, genForm, "assistant");
                        break;
                    }
                    genForm.setNextPage("mawallcss");
                    setList(request, genForm, "all");
                    break;
                  }
                  genForm.setNextPage("mawphoneserv");
                  break;
                }
          case 9:
                        {

                  // Leaving the phone-service page saves the name of the chosen all-users calling
                  // search space.
                  String selectedName = genForm.getSelectedListName(genForm.get_ALLmemberList(), "callingsearchspace");
                  genForm.set_ALLcallingSearchSpaceName(selectedName);
                  tempS = getInfoStringVal("ipmaWizard.ProcessState","Application");
                  // Setting the process state to 0 lets step 10 create the objects.
                  session.setAttribute(tempS, "0");

                  if (isBack != null && myCollator.compare(isBack, "true") == 0) {
                    genForm.setNextPage("mawrp");
                    break;
                  }
                  genForm.setNextPage("mawsummary");
                  break;
                }
          case 10: // create the objects and build the status report
                        {
                  String DisplayMsg;
                  // With process state -1, a recorded run found by canInvokeWizard, nothing is
                  // created and only a line break is added; otherwise insertDBandBAT runs and a
                  // thrown failure is counted rather than rethrown, so the page still moves to
                  // mawstatus.
                  if (isBack != null && myCollator.compare(isBack, "true") == 0) {
                    genForm.setNextPage("mawphoneserv");
                    break;

                  } else if (session.getAttribute("ProcessState").equals("-1")) {

                    DisplayMsg = genForm.get_displayMsg();
                    genForm.set_displayMsg(  DisplayMsg + "\r\n");
                  } else {
                        try {
                              insertDBandBAT(request, genForm);
                            } catch (Exception e) {
                                 LOG.error(e.getMessage());
                                 failInd++;
                                }//catch

                        DisplayMsg = genForm.get_displayMsg();
                        // failInd includes every error statusReport recorded during the run as
                        // well as a thrown failure, and any nonzero count selects the final error
                        // text.
                        if (failInd != 0) {
                          genForm.set_displayMsg(  DisplayMsg + getInfoStringVal("ipmaWizard.info.error.final", "ApplicationResources") + "\r\n");
                        } else {
                          genForm.set_displayMsg(  DisplayMsg + getInfoStringVal("ipmaWizard.info.succ.final", "ApplicationResources") + "\r\n");
                        }//else

                  } // else
                  genForm.setNextPage("mawstatus");
                  genForm.reset_for_restart();
                  break;

                } // case ten
          default:
              // Steps above 10 up to the page count, such as the status page, start a new run at
              // mawmgrpart with the form and status text cleared.
              genForm.reset_all();
              genForm.set_displayMsg("");
              genForm.setNextPage("mawmgrpart");
              break;
        }//switch
     }// status check

     /**
      * Fills the available and selected option lists for one role. Manager and assistant get
      * general-use route partitions that are not members of the calling search space whose pkid
      * the form holds; any other role gets general-use calling search spaces. An option is
      * selected when its pkid appears in the role's ';'-separated member string: members "a;b"
      * with rows a and c give selected [a] and available [c]. Query errors are only logged,
      * leaving the lists with the rows read so far.
      */
     public void setList(HttpServletRequest request, IpmaWizardForm genForm, String user) {
        FastAccessLocal fa = new FastAccessLocal();
        SelectOption op = null;
        GenericItemObj item = null;
        ArrayList ls_op = new ArrayList();
        ArrayList ls_op2 = new ArrayList();
        String fpkid = null;
        String fname = null;
        boolean found = false;
        String cssPart = null;

        String sql = "SELECT pkid,name" +
                 " from routepartition" +
                 " where pkid NOT IN (SELECT fkroutepartition" +
                 " FROM callingsearchspacemember" +
                 " WHERE fkcallingsearchspace = '" + escapeSql(genForm.getPkid()) + "')" +
                 " AND tkpartitionusage = " + TypePartitionUsage.PARTITION_USAGE_GENERAL;

        if (user.equals("manager")) {
            cssPart = genForm.get_MEmemberList();
        } else if (user.equals("assistant")) {
            cssPart = genForm.get_IEmemberList();
        } else {
            cssPart = genForm.get_ALLmemberList();
            // For the all role the partition query is replaced, so its option pkids are calling
            // search space pkids.
            sql = "SELECT pkid, name from callingsearchspace where tkpartitionusage = " + TypePartitionUsage.PARTITION_USAGE_GENERAL;
        }

        String[] partMem = null;
        if (cssPart != null && cssPart.length() != 0) {
            // The member string is split once; it is empty or null when nothing was chosen for
            // this role, and then each row goes to the available list.
            partMem = cssPart.split(";");
        }

        found = false;
        try {
            fa.selectCustom(sql);

            while (!fa.isEOF()) {
                item = fa.getCurrentItem();
                fpkid = item.getStringVal("pkid");
                fname = item.getStringVal("name");
                op = new SelectOption(fpkid, fname);

                if (cssPart != null && cssPart.length() != 0) {
                    for (int i=0;i<partMem.length;i++) {
                        LOG.debug("IPMA:: selected mem: " + partMem[i]);
                        if (fpkid.equals(partMem[i])) {
                           found = true;
                           break;
                        }
                    }
                } else {
                    LOG.debug("IPMA:: no mem list for " + user);
                }
                if (!found) {
                        LOG.debug("IPMA:: add option to available list for " + user + ":" + fpkid + " and name " + fname);
                     ls_op.add(op);
                } else {
                        LOG.debug("IPMA:: add option to selected list for " + user + ":" + fpkid + " and name " + fname);
                      // found must be cleared before the next row, or each later row would land in
                      // the selected list.
                      found = false;
                      ls_op2.add(op);
                }

                fa.moveNext();
            }

        } catch (Exception e) {
            LOG.debug("IPMA:: exception in generating " + user + " list option:" + e.getMessage());
        }

        LOG.debug("IPMA:: create partition list and save into " + user);
        if (user.equals("manager")) {
            genForm.set_MEavailablePartitionList(ls_op);
            genForm.set_MEselectedPartitionList(ls_op2);
        } else if (user.equals("assistant")) {
            genForm.set_IEavailablePartitionList(ls_op);
            genForm.set_IEselectedPartitionList(ls_op2);
        } else {
            genForm.setAvailableCSSList(ls_op);
            genForm.setSelectedCSSList(ls_op2);
        }
     }

    /**
     * Records one outcome. With eMsg set it logs an error, saves an error built from eMsg and
     * infoMsg for the page banner and adds one to failInd; otherwise infoMsg becomes an
     * information message. In both cases the localized infoMsg text and the name are appended as
     * one line to the form's display message, which is the status report; if infoMsg has no entry
     * in the bundle, that line is left out.
     */
    public void statusReport(HttpServletRequest request, IpmaWizardForm genForm, String eMsg,
        String logMsg, String infoMsg, String name, String table) {


            ActionErrors errors = new ActionErrors();
            LOG.debug("SQL:" + logMsg + " in " + table);

            if (eMsg != null) {
              LOG.error("IPMA Exception: " + eMsg);
            }

            if (infoMsg != null) {
               LOG.debug("IPMA Status: " + infoMsg);
            }

            if (eMsg != null) {
               errors.add("pagebanner-error", new ActionError(eMsg, infoMsg));
               saveErrors(request, errors);
               failInd++;
            } else {
               getInfo().add("pagebanner-information", new ActionMessage(infoMsg));
               saveMessages( request, getInfo() );
            }

            try {
               String DisplayMsg = genForm.get_displayMsg();
               genForm.set_displayMsg( DisplayMsg + getInfoStringVal(infoMsg, "ApplicationResources") + " " + name + "\r\n");
            } catch (Exception e) {
                  errors.add("pagebanner-error", new ActionError(infoMsg, eMsg + e.getMessage()));
            }

    }

    /**
     * Looks up a key in one of the two bundles using the locale of the last request. An empty key
     * returns an empty string without a lookup; a missing key is logged with the bundle name and
     * the MissingResourceException is rethrown.
     */
    public static String getInfoStringVal(String InfoString,String rbs) throws IllegalAccessException {

           String keyValue = "";
           if ("".equals(InfoString)) {
              return keyValue;
           }

           try {
              if(rbs.equals("ApplicationResources")){
                keyValue = msgRMAIN.getMessage(locale, InfoString);
              }else
                keyValue = msgRMAIN2.getMessage(locale, InfoString);

           } catch (MissingResourceException e) {
               if(rbs.equals("ApplicationResources")){
                  LOG.error("String :: " + InfoString + " could not be found in message bundle " + "resource.ApplicationResources");
               } else
                LOG.error("String :: " + InfoString + " could not be found in message bundle " + "resource.Application");
               throw e;
           }

        return keyValue;
     }

   /**
    * Deletes what the wizard created, in one transaction on a new connection. Rows are matched by
    * the pkids still held in the form when they are set, and otherwise by names or descriptions
    * containing IPMA. Statements are queued first and run in order, then committed; errors are
    * reported into the status text rather than thrown, and the form is cleared at the end in every
    * case.
    */
   public void undoIpma(HttpServletRequest request, IpmaWizardForm genForm) {

        setConn(DbRelatedUtil.getConnection());
        PreparedStatement st = null;
        LinkedList insertList = new LinkedList();

        try {
            getConn().beginTransaction();
            // The undo report keeps its own failure count, starting from zero.
            failInd = 0;
            String sql = "";
            String pk = null;

            // delete ipmastatus from DB scratch
            sql = "DELETE FROM " + TABLE_NAME + " WHERE name = 'IPMA-WIZARD-RUN-STATUS'";
            // Removing both scratch rows lets canInvokeWizard start a new run afterwards.
            insertList.add(sql);

            sql = "DELETE FROM " + TABLE_NAME + " WHERE name = 'IPMA-WIZARD-STATUS'";
            insertList.add(sql);

            // Device table: Delete Phone templates and Manager UDP
            sql = "delete from " + DEVICE_TABLE + " where description like '%IPMA%'";
            insertList.add(sql);

            // Delete phonebutton templates
            sql = "delete from phonetemplate where name like '%IPMA%'";
            insertList.add(sql);

            // NumberPlan: Assistant Proxy, Primary
            pk = genForm.getAllPartPkid();

            // The partition pkids are set in the form only by insertDBandBAT during this session;
            // once the form has been cleared the description pattern is used instead.
            if (pk != null) {
               sql = "delete from numplan where fkroutepartition = '" + escapeSql(genForm.getAllPartPkid()) + "'";
            } else {
               sql = "delete from numplan where description like '%IPMA%'";
            }

            insertList.add(sql);

            // TelecasterService: there are two services associated for wizard
            pk = genForm.getPoolA_servicePkid1();
            if (pk != null) {
               sql = "delete  from telecasterservice where pkid = '" + escapeSql(genForm.getPoolA_servicePkid1()) + "'";
            } else {
               sql = "delete  from telecasterservice where name like '%IPMA%'";
            }
            insertList.add(sql);

           pk = genForm.getPoolA_servicePkid2();
            if (pk != null) {
               sql = "delete  from telecasterservice where pkid = '" + escapeSql(genForm.getPoolA_servicePkid2()) + "'";
            } else {

               sql = "delete  from telecasterservice where name like '%IPMA%'";
            }
            insertList.add(sql);

            // TelecasterSubscribedService rows of the IPMA services
           sql = "delete from TelecasterSubscribedService where servicename like '%IPMA%'";
           insertList.add(sql);

            // CTI Numplan and devices
            pk = genForm.getIpmaPartPkid();
            if (pk != null) {
               sql = "delete from numplan where fkroutepartition = '" + escapeSql(genForm.getIpmaPartPkid()) + "'";
            } else {
               sql = "delete from device where description like '%IPMA%'";
            }

            insertList.add(sql);
            sql = "delete from  device where name ='" + escapeSql(genForm.get_RPName()) + "'";
            insertList.add(sql);

            // CSS, Memberlist and partitions
            FastAccessLocal rpList = new FastAccessLocal();
            // select corresponding all
            sql = "select css.pkid as CallingSS,r.pkid as Rpart ,cm.pkid as CssMember, css.name as CSSName, r.name as RpName from routepartition as r left outer join callingsearchspacemember as cm on cm.fkroutepartition=r.pkid left outer join callingsearchspace as css on css.pkid = cm.fkcallingsearchspace where r.name like '%IPMA%'";

            // Left joins list each IPMA-named partition once per membership; a partition in no
            // calling search space gives one row with null CallingSS and CssMember.
            rpList.selectCustom(sql);
            String pkid = null;

            if (rpList != null && rpList.count() > 0) {

                try {
                    while(!rpList.isEOF()) {
                         pkid = rpList.getCurrentItem().getStringVal("CallingSS");
                         // the member holding the IPMA partition always goes; a CSS the wizard made goes
                         // with all its members, any other (one the user picked to receive the IPMA
                         // partitions) only when no member of its own is left
                         sql = "delete from CallingSearchSpaceMember where pkid = '" + escapeSql(rpList.getCurrentItem().getStringVal("CssMember")) + "'";
                         insertList.add(sql);
                         if (pkid != null && (pkid.equals(genForm.get_MEcallingSearchSpace()) || pkid.equals(genForm.get_IEcallingSearchSpace()) || pkid.equals(genForm.getIntercomCssPkid()))) {
                             sql = "delete from CallingSearchSpaceMember where fkcallingsearchspace = '" + pkid + "'";
                             insertList.add(sql);
                         }
                         // The NOT EXISTS check is evaluated when the statement runs later in
                         // queue order, so it sees the member deletes queued before it.
                         sql = "delete from CallingSearchSpace where pkid = '" + pkid + "' and not exists (select pkid from CallingSearchSpaceMember where fkcallingsearchspace = '" + pkid + "')";
                         insertList.add(sql);
                         rpList.moveNext();
                       }
                } catch (Exception e) {
                    throw e;
                }//catch

                // With the IPMA partition pkid known, the three partitions created together are
                // deleted by pkid; otherwise each partition named like Generated_IPMA is deleted
                // after its numplan rows.
                pk = genForm.getIpmaPartPkid();
                if (pk != null) {
                    sql = "delete from routepartition where pkid = '" + escapeSql(genForm.getIpmaPartPkid()) + "'";
                    insertList.add(sql);
                    sql = "delete from routepartition where pkid = '" + escapeSql(genForm.getMgrPartPkid()) + "'";
                    insertList.add(sql);
                    sql = "delete from routepartition where pkid = '" + escapeSql(genForm.getAllPartPkid()) + "'";
                    insertList.add(sql);
                } else {
                    rpList = getDBList(PART_TABLE_NAME, " where name like '%Generated_IPMA%'");
                    if (rpList != null && rpList.count() > 0) {
                        try {
                            while(!rpList.isEOF()) {
                             pkid = rpList.getCurrentItem().getStringVal(0);
                              //delete numplan corresponding to the rt partition if any
                              sql = "delete from numplan where fkroutepartition = '" + pkid + "'";
                              insertList.add(sql);
                              sql = "delete from routepartition where pkid = '" + pkid + "'";
                              // st keeps the latest prepared statement so the finally block can
                              // close it; the delete itself runs from the queue.
                              st = getConn().prepareStatement(sql);
                              insertList.add(sql);
                              rpList.moveNext();
                           }//while
                       }//try
                    catch (Exception e) {
                       LOG.debug("Undo IPMA exception: delete sql = " + sql + " and connection = " + getConn().toString() + " ");
                       throw e;
                     }
                 }
               }

            }

               String sql_all = "";
               int ind = 0;
               try {
                    for (ind = 0; ind < insertList.size(); ind++) {
                       sql_all = (String) insertList.get(ind);
                       getConn().executeUpdate(sql_all);
                      LOG.debug("IPMA-SQL-UNDO[" + ind + "] :: " + sql_all);
                     }//for

                   statusReport(request, genForm, null, "[VERIFY] UNDO ", "ipmaWizard.info.succ.udipma", "",PROCONF_TABLE);
               } catch (Exception e) {
                      LOG.debug("IPMA-SQL-UNDO(failed " + e.getMessage() + ")[" + ind + "] :: " + sql_all );
                      statusReport(request, genForm, e.getMessage(), "Undo Ipma for retest", "ipmaWizard.info.error.udipma", "", "");
               }
               getConn().commitTransaction();


        } catch (Exception e) {
            statusReport(request, genForm, e.getMessage(), "Undo Ipma for retest", "ipmaWizard.info.error.udipma","","");
        } finally {
            if (getConn() != null) {
            getConn().close();
            }
            if (st != null) {
               try {
                    st.close();
               }catch (Exception e) {
                    if (e instanceof SQLException) {
                        LOG.error("Fail to close statement");
                    }
                }
            }

        }
    genForm.reset_all();
    }

  /*
  * IPMA Create and Update Objects methods
  */

  public class PartitionCreationAction extends PartitionSaveAction{
      /**
       * Creates the manager, IPMA and everyone partitions. Names and descriptions become three
       * "name,desc" lines joined by CRLF, and three new pkids are joined by ';' in the same order,
       * because the handler pairs them by position. The pkids are stored in the form before the
       * insert so the calling search space, numplan and template steps can read them.
       */
      public boolean partitionCreation(IpmaWizardForm genForm,  HttpServletRequest request) throws Exception{

          ActionErrors errors = new ActionErrors();
          String partitionLists = genForm.get_mgrPartName() + "," + genForm.get_mgrPartDesc() + "\r\n";
          partitionLists += genForm.get_ipmaPartName() + "," + genForm.get_ipmaPartDesc() + "\r\n";
          partitionLists += genForm.get_allPartName() + "," + genForm.get_allPartDesc();

          PartitionForm form= new PartitionForm();
          form.setNameList(partitionLists);

          String actualMgrPartitionID = new RandomGUID(false).toString();
          String actualIpmaPartitionID = new RandomGUID(false).toString();
          String actualEveryonePartitionID = new RandomGUID(false).toString();

          genForm.setMgrPartPkid(actualMgrPartitionID);
          genForm.setIpmaPartPkid(actualIpmaPartitionID);
          genForm.setAllPartPkid(actualEveryonePartitionID);

          PartitionSaveAction ps = new PartitionSaveAction();
          // Validation runs through a separate PartitionSaveAction; any error it adds skips the
          // insert and leads to the exception below.
          ps.validate(request, form, errors);
          form.setPkid(actualMgrPartitionID + ";" +
                        actualIpmaPartitionID + ";" +
                        actualEveryonePartitionID);

          if (errors.isEmpty()) {
              PartitionFormHandlerIPMA fh = new PartitionFormHandlerIPMA(form);

              try {
                  fh.insert(form);
                  IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + PART_TABLE_NAME + " where pkid ='" + actualMgrPartitionID + "/" + actualIpmaPartitionID + "/" + actualEveryonePartitionID+ "'", "ipmaWizard.info.succ.crtpart", genForm.get_mgrPartName() + ", " + genForm.get_ipmaPartName() + ", " + genForm.get_allPartName(),PART_TABLE_NAME);
                      return true;

              } catch (Exception e) {
                  IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(), "insert into " + PART_TABLE_NAME + " where pkid ='" + actualMgrPartitionID + "/" + actualIpmaPartitionID + "/" + actualEveryonePartitionID+ "'", "ipmaWizard.info.error.crtpart", genForm.get_mgrPartName() + ", " + genForm.get_ipmaPartName() + ", " + genForm.get_allPartName(),PART_TABLE_NAME);
                  throw e;
              }
          }

          // Reaching here means validation failed: the failure is reported and an exception
          // carrying the message key is thrown so insertDBandBAT rolls back.
          IpmaWizardAction.this.statusReport(request, genForm, "validate failure", "insert into " + PART_TABLE_NAME + " where pkid ='" + actualMgrPartitionID + "/" + actualIpmaPartitionID + "/" + actualEveryonePartitionID+ "'", "ipmaWizard.info.error.valpart", genForm.get_mgrPartName() + ", " + genForm.get_ipmaPartName() + ", " + genForm.get_allPartName(),PART_TABLE_NAME);
          throw new Exception("ipmaWizard.info.error.valpart");
     }

     public class PartitionFormHandlerIPMA extends PartitionFormHandler {

        public PartitionFormHandlerIPMA(PartitionForm form){
          super(form);
        }

    /**
     * Inserts one partition per CRLF-separated line with the pkid at the same position. Example:
     * "Mgr,Managers" gives name Mgr and description Managers; a line without a comma uses the name
     * as description; a line with more than one comma throws. The statement runs on the wizard
     * connection, so it joins that transaction.
     */
    public void insert(PartitionForm form) throws Exception {
       PreparedStatement pstmt = null;
       int rows = 0;
       String pkid = null;
       String sql  = "";

       try {
            pstmt = IpmaWizardAction.this.getConn().prepareStatement("INSERT INTO " + form.getPrimaryTable() + " (pkid, name, description) "   + " VALUES (?,?,?)");
            int i = 0;
            String[] rpArray = (form.getNameList()).split("\r\n");
            String pkidlist = form.getPkid();
            String[] pkids = null;
            // A null pkid list is rejected; otherwise the list is expected to hold one pkid per
            // line.
            if (pkidlist != null) {
               pkids = form.getPkid().split(";");
            }

            if (pkids == null) {
               throw new Exception("Error inserting Partition. GUID list is null");
            }

            while (i < rpArray.length) {
               String[] oneRp = rpArray[i].split(",");
               pkid = pkids[i];
               pstmt.setString(1, pkid);
               pstmt.setString(2, oneRp[0]);
               String temp = "";
               if (oneRp.length == 1 ) {
                  pstmt.setString(3, oneRp[0]);
                  temp = oneRp[0];
               } else if ( oneRp.length == 2) {
                  pstmt.setString(3, oneRp[1]);
                  temp = oneRp[1];
               } else {
                throw new Exception("Partition name cannot be empty string");
               }
               rows = pstmt.executeUpdate();
               LOG.debug(String.valueOf(rows) + " row(s) affected.");
               i ++;

              // Text built only for the debug log; the insert already ran through the prepared
              // statement.
              sql = "INSERT INTO " + form.getPrimaryTable() + " (pkid, name, description) Values ("+ pkid + ", " + oneRp[0] + ", " + temp + ")";
              LOG.debug("IPMA::SQL " + sql);
           }//while
        } catch (Exception e) {
           LOG.debug("PartitionFormHandlerIPMA exception: insert/update sql = " + (pstmt == null? "[pstmt==null]" : pstmt.toString()) + " and connection = " + (pstmt == null? "[pstmt==null, no connection]" : pstmt.getConnection()) + " ");
           throw e;

        } finally {
         if (pstmt != null)
            pstmt.close();
        }
      }
    }
  }//end paritition object

public class IntercomPartitionCreationAction extends IntercomRoutePartitionSaveAction{
      /**
       * Creates the intercom partition. Its pkid is generated before validation and saved in the
       * form together with the intercom calling search space name, the trimmed partition name plus
       * _GEN (IC becomes IC_GEN), which cssCreation uses.
       */
      public boolean partitionCreation(IpmaWizardForm genForm,  HttpServletRequest request) throws Exception{

          ActionErrors errors = new ActionErrors();
          IntercomRoutePartitionForm form = new IntercomRoutePartitionForm();
          form.setNameList(genForm.get_intercomPartName() + "," + genForm.get_intercomPartDesc());

          form.setPkid(new RandomGUID(false).toString());
          validate(request, form, errors);
          genForm.setIntercomRpPkid(form.getPkid());
          genForm.set_intercomCssName(genForm.get_intercomPartName().trim() + "_GEN");

          if (errors.isEmpty()) {
              IntercomPartitionFormHandlerIPMA fh = new IntercomPartitionFormHandlerIPMA(form);
              try {
                  fh.insert(form);
                  IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + PART_TABLE_NAME + " where pkid ='" + form.getPkid() + "'", "ipmaWizard.info.succ.crtpart", genForm.get_intercomPartName(), PART_TABLE_NAME);
                  return true;
              } catch (Exception e) {
                  IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(), "insert into " + PART_TABLE_NAME + " where pkid ='" + form.getPkid() + "'", "ipmaWizard.info.error.crtpart", genForm.get_intercomPartName(), PART_TABLE_NAME);
                  throw e;
              }
          }

          IpmaWizardAction.this.statusReport(request, genForm, "validate failure", "insert into " + PART_TABLE_NAME + " where pkid ='" + form.getPkid() + "'", "ipmaWizard.info.error.valpart", genForm.get_intercomPartName(), PART_TABLE_NAME);
          throw new Exception("ipmaWizard.info.error.valpart");
     }

     public class IntercomPartitionFormHandlerIPMA extends IntercomRoutePartitionFormHandler {

        public IntercomPartitionFormHandlerIPMA(IntercomRoutePartitionForm form){
            super(form);
        }

        /**
         * Inserts each line-separator-delimited entry as an intercom-usage partition under the
         * form's single pkid; the caller passes one line. An entry made only of commas, such as
         * ",", splits to no parts and throws the empty-name error, as does one with more than one
         * comma.
         */
        public void insert(IntercomRoutePartitionForm form) throws Exception {
            PreparedStatement pstmt = null;
            try {
                pstmt = IpmaWizardAction.this.getConn().prepareStatement("INSERT INTO " + form.getPrimaryTable() + " (pkid, name, description, tkpartitionusage) VALUES (?,?,?,?)");
                if (form.getNameList() != null) {
                    String[] rpArray = (form.getNameList()).split(System.getProperty("line.separator"));
                    LOG.debug("Adding list of partitions: "+rpArray);
                    for (int partCnt = 0; partCnt < rpArray.length; ++partCnt) {
                        String[] oneRp = rpArray[partCnt].split(",");
                        if (oneRp.length == 0) {
                            throw new AdminException(TypeAdminError.ADMIN_ERROR_EMPTY_PARTITION_NAME);
                        }
                        pstmt.setString(1, form.getPkid());      // PK
                        pstmt.setString(2, oneRp[0].trim());     // Name
                        if (oneRp.length == 1) {
                            pstmt.setString(3, oneRp[0].trim());     // description
                        }
                        else if (oneRp.length == 2) {
                            pstmt.setString(3, oneRp[1].trim());     // description
                        }
                        else {
                            throw new AdminException(TypeAdminError.ADMIN_ERROR_EMPTY_PARTITION_NAME);
                        }

                        pstmt.setString(4, "" + TypePartitionUsage.PARTITION_USAGE_INTERCOM);
                        LOG.debug("IPMA SQL:: " +  pstmt.toString());
                        pstmt.executeUpdate();
                    }
                }
            } catch (Exception e) {
                LOG.debug("IntercomPartitionFormHandlerIPMA exception: insert sql = " + (pstmt == null? "[pstmt==null]" : pstmt.toString()) + " and connection = " + (pstmt == null? "[pstmt==null, no connection]" : pstmt.getConnection()) + " ");
                LOG.error("Exception: " + e.getMessage(), e);
                throw e;
            } finally {
                try {
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } catch (Exception closeException) {
                    LOG.error(this, closeException);
                }
            }
        }
    }
  }//end partition object

  /**
   * Creates the CTI route point, its number and the link between them on the wizard connection.
   * Device and number use the manager calling search space and the number sits in the IPMA
   * partition, so this must run after partitions and calling search spaces exist. The number
   * forwards unanswered calls to its own pattern.
   */
  public void IPMACreateCTI(IpmaWizardForm genForm, HttpServletRequest request) throws Exception{
      HashMap input = new HashMap();
      ValueFormatter vf = new ValueFormatter();
      String sql = "";
      String fkdevice = new RandomGUID(false).toString();
      String fknumplan = new RandomGUID(false).toString();

      try {
          // Create a CTI route point
          vf.setTable(DEVICE_TABLE);
          input.clear();
          input.put("pkid", fkdevice);
          input.put("Name", genForm.get_RPName());
          input.put("Description", lblDevicePool);
          input.put("Tkdeviceprotocol", String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION));
          input.put("Tkmodel", String.valueOf(TypeModel.MODEL_CTI_ROUTE_POINT));
          input.put("Fkdevicepool", genForm.get_devicePoolID());
          input.put("Tkproduct", String.valueOf(TypeProduct.PRODUCT_3RD_PARTY_CTI_ROUTE_POINT));
          input.put("Tkclass", String.valueOf(TypeClass.CLASS_CTI_ROUTE_POINT));
          input.put("Tkpreemption", String.valueOf(TypePreemption.PREEMPTION_DISABLED));
          input.put("Fkcallingsearchspace", genForm.get_MEcallingSearchSpace());
          input.put("Tkstatus_builtinbridge", String.valueOf(TypeStatus.STATUS_OFF));
          sql = vf.buildInsertString(input);
          LOG.debug("IPMA-SQL:: insert cti device " + sql);
          getConn().executeUpdate(sql);

          // create a cti dn
          vf.setTable(NUMPLAN_TABLE);
          input.clear();
          input.put("pkid", fknumplan);
          input.put("Description", lblRTDialPattern);
          input.put("Dnorpattern", genForm.get_RPDN());
          input.put("Fkroutepartition", genForm.getIpmaPartPkid());
          input.put("Tkautoanswer", new Long(TypeAutoAnswer.AUTO_ANSWER_OFF).toString());
          input.put("tkpatternusage", String.valueOf(TypePatternUsage.PATTERN_DEVICE));
          input.put("cfnadestination", genForm.get_RPDN());
          input.put("cfnaintdestination", genForm.get_RPDN());
          input.put("Fkcallingsearchspace_sharedlineappear", genForm.get_MEcallingSearchSpace());
          input.put("Fkcallingsearchspace_cfna", genForm.get_MEcallingSearchSpace());
          input.put("Fkcallingsearchspace_cfnaint", genForm.get_MEcallingSearchSpace());

          sql = vf.buildInsertString(input);
          LOG.debug("IPMA-SQL:: insert cti numplan " + sql);
          getConn().executeUpdate(sql);

          // Route point success is reported once the number insert has also gone through; the map
          // insert that follows is covered by the number's report.
          statusReport(request, genForm, null, "[VERIFY] select * from device where pkid ='" + fkdevice + "'", "ipmaWizard.info.succ.crtctirt", lblDevicePool,DEVICE_TABLE);

          //Associate the CTI route point with dn
          sql = "insert into devicenumplanmap (pkid, fknumplan, fkdevice, numplanindex) values ('" + new RandomGUID(false).toString() + "','" + fknumplan + "', '" + fkdevice + "', 1)" ;
          LOG.debug("IPMA-SQL:: insert cti devicenumplanmap " + sql);
          getConn().executeUpdate(sql);

          statusReport(request, genForm, null, "[VERIFY] select * from " + NUMPLAN_TABLE + " where pkid ='" + fknumplan+ "'", "ipmaWizard.info.succ.crtdn", lblRTDialPattern, NUMPLAN_TABLE);
      } catch (Exception e) {
            // Any failure reports both the device and the number as failed, adding two to failInd,
            // then rethrows.
            statusReport(request, genForm, e.getMessage(), "insert into " + DEVICE_TABLE + " where pkid ='" + fkdevice + "'", "ipmaWizard.info.error.crtctirt", lblDevicePool,DEVICE_TABLE);
            statusReport(request, genForm, e.getMessage(), "insert into " + NUMPLAN_TABLE + " where pkid ='" + fknumplan + "'", "ipmaWizard.info.error.crtdn", lblRTDialPattern, NUMPLAN_TABLE);
            LOG.debug("CTI device/number exception: " + e.getMessage());
            throw e;
      }
  }

  /**
   * Form handler whose statements run on the wizard's connection instead of its own, so inserts
   * and updates from the generic handlers join the wizard transaction.
   */
  public class IPMABaseFormHandler extends BaseFormHandler {

      public IPMABaseFormHandler(BaseItemForm form) {
          super(form);
      }

      @Override
      protected int executeUpdate(String[] _sql) throws Exception {
          Statement st = null;
          int rows = 0;
          int k = 0;
          try {
              st = IpmaWizardAction.this.getConn().createStatement();
              for (int i = 0; i < _sql.length; i++) {
                  k = i;
                  LOG.debug("IPMA-SQL[" + i + "] :: " + _sql[i]);
                  rows = st.executeUpdate(_sql[i]);
                  LOG.debug(String.valueOf(rows) + " row(s) affected.");
                  if (rows < 0) {
                      LOG.error("update returned invalid number, possible error occurred during update [Throw DatabaseException]");
                      throw new DatabaseException(rows);
                  }
              }
          } catch (Exception e) {
              LOG.debug("IPMABaseFormHandler exception (" + e.getMessage() + "): insert/update sql = " + _sql[k] + " and connection = " + IpmaWizardAction.this.getConn().toString() + " ");
              throw new DatabaseException(1);
          } finally {
              if (st != null) {
                  st.close();
              }
          }
          return rows;
      }
  }

   public class CSSCreationAction extends GenericSaveAction{
      /**
       * Builds and writes the calling search spaces. Manager CSS members: the user's choices, then
       * the manager and everyone partitions; assistant CSS: choices, then IPMA and everyone;
       * intercom CSS: the intercom partition alone. Each existing CSS the user selected gets its
       * current members followed by the IPMA and everyone partitions. New pkids go into the form
       * before each insert, since the CTI and template steps read them.
       */
      public boolean cssCreation(IpmaWizardForm genForm,  HttpServletRequest request) throws Exception{

          CSSForm formME = new CSSForm();
          CSSForm formIE = new CSSForm();
          IntercomCallingSearchSpaceForm formIC = new IntercomCallingSearchSpaceForm();
          List formALL = new ArrayList();

          CSSFormHandlerIPMA cssformhdME = new CSSFormHandlerIPMA(formME);
          CSSFormHandlerIPMA cssformhdIE = new CSSFormHandlerIPMA(formIE);
          IntercomCSSFormHandlerIPMA cssformhdIC = new IntercomCSSFormHandlerIPMA(formIC);
          String pkid = null;
          String pkidcss = null;
          String cssMEpart = genForm.get_MEmemberList();

          // MEPartition
          if (cssMEpart != null && cssMEpart.length() != 0) {
              // Example: choices "p1" give "p1;<manager pkid>;<everyone pkid>"; with no choices
              // only the two generated partitions remain.
              cssMEpart = cssMEpart + ";"+ genForm.getMgrPartPkid() + ";" + genForm.getAllPartPkid() ;
          }
          else {
              cssMEpart = genForm.getMgrPartPkid() + ";" + genForm.getAllPartPkid();
          }

          formME.setName(genForm.get_MEcallingSearchSpaceName());
          formME.setMemberList(cssMEpart);
          formME.setDescription(genForm.get_MEdescription());

          // IE Partition

          String cssIEpart = genForm.get_IEmemberList();

          if (cssIEpart != null && cssIEpart.length() != 0) {
              cssIEpart = cssIEpart + ";"+ genForm.getIpmaPartPkid() + ";" + genForm.getAllPartPkid() ;
          }
          else {
              cssIEpart = genForm.getIpmaPartPkid() + ";" + genForm.getAllPartPkid();
          }

          formIE.setName(genForm.get_IEcallingSearchSpaceName());
          formIE.setMemberList(cssIEpart);
          formIE.setDescription(genForm.get_IEdescription());

          //intercom
          formIC.setName(genForm.get_intercomCssName());
          formIC.setMemberList(genForm.getIntercomRpPkid());
          formIC.setDescription(genForm.get_intercomCssName());
          formIC.setMemberList(genForm.getIntercomRpPkid());

          //Try to get selected list
          List CSSList = genForm.getSelectedCSSList();

          // Each selected entry is turned into a pkid with toString and loaded together with its
          // current members.
          if (CSSList != null && CSSList.size() > 0) {
              String partitions = null;
              Iterator it = CSSList.iterator();
              partitions = genForm.getIpmaPartPkid() + ";" + genForm.getAllPartPkid();
              for (int i = 0; it.hasNext(); i++) {
                  CSSForm cssform = new CSSForm();
                  pkid = it.next().toString();

                  // An empty pkid ends the method with false before any calling search space is
                  // written.
                  if (pkid == null || pkid.length() <= 0) {
                      IpmaWizardAction.this.statusReport(request, genForm, " invalid pkid ", "select * from " + CSS_TABLE_NAME + " where where fkcallingsearchspace ='" + pkid + "'", "ipmaWizard.info.succ.retcss", "", CSS_TABLE_NAME);
                      return false;
                  }

                  FastAccessLocal rpList = null;
                  try {
                      rpList = IpmaWizardAction.this.getDBList(CSS_TABLE_NAME, " where pkid = '" + escapeSql(pkid) + "'");
                  } catch (Exception e) {
                      IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(), "select * from " + CSS_TABLE_NAME + " where pkid ='" + pkid+ "'", "ipmaWizard.info.succ.retcss", "", CSS_TABLE_NAME);
                      return false;

                  }
                  StringBuffer oldMemberlist = new StringBuffer();

                  if (rpList != null && rpList.count() > 0) {
                      try{
                          GenericItemObj item = rpList.getCurrentItem();
                          cssform.setName(item.getStringVal("name"));
                          cssform.setDescription(item.getStringVal("description"));
                          FastAccessLocal rpList2 = null;
                          try {
                              rpList2 = IpmaWizardAction.this.getDBList(CSS_MEMBER_TABLE_NAME, " where fkcallingsearchspace = " + "'" + escapeSql(pkid) + "'");
                          } catch (Exception e) {

                         IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(), "select * from " + CSS_MEMBER_TABLE_NAME + " where where fkcallingsearchspace ='" + pkid + "'", "ipmaWizard.info.succ.retcss", "", CSS_MEMBER_TABLE_NAME);
                         throw e;
                         }

                         while (!rpList2.isEOF()){
                               // Existing members keep their order; members x and y give "x;y;"
                               // followed by the IPMA and everyone pkids, and the update later
                               // numbers them from 1.
                               oldMemberlist.append((IpmaWizardAction.this.getfieldValue("fkroutepartition", rpList2)) + ";");
                               rpList2.moveNext();
                         }
                         oldMemberlist.append(partitions);
                         String newmemberlist  = oldMemberlist.toString();
                         cssform.setMemberList(newmemberlist);
                         cssform.setPkid(pkid);
                         formALL.add(cssform);
                     } catch (Exception e) {
                         IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(), "select * from " + CSS_MEMBER_TABLE_NAME + " where where fkcallingsearchspace ='" + pkid + "'", "ipmaWizard.info.succ.retcss", "", CSS_MEMBER_TABLE_NAME);
                        throw e;
                     }
                  }
                  i++;
              }//for
          }//if

         try {
             String sql = "";
             // Each new calling search space is written only when its name is non-empty; its pkid
             // goes into the form first.
             if (formME.getName() != null && formME.getName().length() > 0) {
                pkidcss = new RandomGUID(false).toString();
                formME.setPkid(pkidcss);
                genForm.set_MEcallingSearchSpace(pkidcss);
                cssformhdME.insert(formME);
                pkidcss = formME.getPkid();
                // Log text only; the insert already happened in the handler.
                sql = "insert into callingsearchspace (pkid, name, description) values (" + formME.getPkid() + "," + formME.getName() + ", " + formME.getDescription() + ")";
                LOG.debug("IPMA::SQL " + sql);
                IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + CSS_TABLE_NAME  + " where pkid ='" + formME.getPkid() + "'", "ipmaWizard.info.succ.crtcss", formME.getName(), CSS_TABLE_NAME);
             }

             if (formIE.getName() != null && formIE.getName().length() > 0) {
                pkidcss = new RandomGUID(false).toString();
                formIE.setPkid(pkidcss);
                genForm.set_IEcallingSearchSpace(pkidcss);
                cssformhdIE.insert(formIE);

                sql = "insert into callingsearchspace (pkid, name, description) values (" + formIE.getPkid() + ","+ formIE.getName() + ", " + formIE.getDescription() + ")";


                LOG.debug("IPMA::SQL " + sql);

                IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + CSS_TABLE_NAME  + " where pkid ='" + formIE.getPkid() + "'", "ipmaWizard.info.succ.crtcss", formIE.getName(), CSS_TABLE_NAME);
             }

             if (formIC.getName() != null && formIC.getName().length() > 0){
                pkidcss = new RandomGUID(false).toString();
                formIC.setPkid(pkidcss);
                genForm.setIntercomCssPkid(pkidcss);
                cssformhdIC.insert(formIC);
                sql = "insert into callingsearchspace (pkid, name, description) values (" + formIC.getPkid() + ","+ formIC.getName() + ", " + formIC.getDescription() + ")";
                LOG.debug("IPMA::SQL " + sql);
                IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + CSS_TABLE_NAME  + " where pkid ='" + formIC.getPkid() + "'", "ipmaWizard.info.succ.crtcss", formIC.getName(), CSS_TABLE_NAME);
             }


             // The existing calling search spaces are updated after the three inserts, each one
             // getting its member list replaced.
             Iterator it = formALL.iterator();
             while (it.hasNext()) {
                   CSSForm cssf = (CSSForm) it.next();
                   CSSFormHandlerIPMA cssformhdALL = new CSSFormHandlerIPMA(cssf);
                   pkidcss = cssf.getPkid();
                   cssformhdALL.update(cssf);
                   sql ="update callingsearchspace where pkid='" + pkidcss + "'";
                   LOG.debug("IPMA::SQL " + sql);
                   IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + CSS_TABLE_NAME  + " where pkid ='" + cssf.getPkid() + "'", "ipmaWizard.info.succ.updcss", cssf.getName(), CSS_TABLE_NAME);
             }//while
             return true;
         }catch (Exception e) {
             IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(), "insert/update into " + CSS_TABLE_NAME  + " where pkid ='" + pkidcss + "'", "ipmaWizard.info.error.crtcss", pkidcss, CSS_TABLE_NAME);
             throw e;
         }
      }//cssCreation

      public class CSSFormHandlerIPMA extends CSSFormHandler {
          public CSSFormHandlerIPMA (CSSForm form){
              super(form);
          }

          public void insert(CSSForm form) throws Exception {
               doUpdate(true, form);
          }

          public void update(CSSForm from) throws Exception {
               doUpdate(false, from);
          }

         /**
          * Writes the calling search space row, insert or update, then its members. On update all
          * existing members are deleted first. Each ';'-separated member becomes a row with a new
          * random key and sortOrder equal to its position from 1, so "a;b;c" gives 1, 2, 3. A zero
          * or negative row count is only logged.
          */
         protected void doUpdate(boolean isNew, CSSForm form) throws Exception {
             String sqlCSS = "";
             String sqlDeleteMembers = "DELETE FROM CallingSearchSpaceMember WHERE fkCallingSearchSpace ='" + escapeSql(form.getPkid()) + "'";

             PreparedStatement pstmt = null;
             vf.setTable(form.getPrimaryTable());
             String pkid = form.getPkid();
             if (pkid == null) {
                 pkid = new RandomGUID(false).toString();
             }

             String sqlCM = "";
             String fkCallingSearchSpace = "";
             String fkRoutePartition = "";
             int sortOrder = 0;

             try {
                    inputMap = getInput(form);
                 if (isNew) {
                     sqlCSS = vf.buildInsertString(inputMap);
                 }
                 else {
                     sqlCSS = vf.buildUpdateString(inputMap);
                 }
                 int rows = IpmaWizardAction.this.getConn().executeUpdate(sqlCSS);
                 LOG.debug(String.valueOf(rows) + " row(s) affected.");
                 if (rows == 0) {
                    LOG.debug("update retuned zero. Item not found.");
                 }
                 else if (rows < 0) {
                    LOG.debug("update retuned negative number, possible error occurred during update.");
                 }
                  if (!isNew) {

                      LOG.debug("Delete existing members: " + sqlDeleteMembers);
                      rows = IpmaWizardAction.this.getConn().executeUpdate(sqlDeleteMembers);
                      LOG.debug(String.valueOf(rows) + " row(s) affected.");
                  }
                  String memberList = form.getMemberList();
                  if (memberList != null) {

                      pstmt = IpmaWizardAction.this.getConn().prepareStatement("INSERT INTO CallingSearchSpaceMember (pkid, fkCallingSearchSpace, fkRoutePartition, sortOrder)  VALUES (?,?,?,?)");
                      pstmt.setString(2, form.getPkid());

                      // An empty list or a form without pkid inserts no members; on update the old
                      // members are already gone at this point.
                      if (memberList.length() > 0 && form.getPkid() != null) {
                        rows = 0;
                        String[] members = memberList.split(";");
                        for (int i = 0; i < members.length; ++i) {
                          pkid = new RandomGUID(false).toString();
                          fkCallingSearchSpace = new RandomGUID(false).toString();
                          fkRoutePartition = members[i];
                          sortOrder = i +1;
                          pstmt.setString(1, fkCallingSearchSpace);
                          pstmt.setString(3, members[i]);
                          pstmt.setInt(4, i+1);
                          rows += pstmt.executeUpdate();
                        }
                        LOG.debug(String.valueOf(rows) + " row(s) affected.");
                       // Log text naming only the last member written.
                       sqlCM = "INSERT INTO CallingSearchSpaceMember(pkid, fkCallingSearchSpace, fkRoutePartition, sortOrder) VALUES ("   + pkid + ","   + fkCallingSearchSpace + "," + fkRoutePartition + ","   + sortOrder + ")";
                       LOG.debug("IPMA::SQL " + sqlCM);
                      }
                  }
                 LOG.debug("IPMA::SQL " + sqlCSS);
             }
             catch (Exception e) {
                LOG.debug("CSSFormHandlerIPMA exception: insert/update sql = " + sqlCSS);
                LOG.debug("CSSFormHandlerIPMA exception: member " + sqlCM);
                LOG.debug("CSSFormHandlerIPMA exception: delete sql = " + sqlDeleteMembers);
                 throw e;
             }
             finally {
                if (pstmt != null) {
                    pstmt.close();
                }
             }
         }//doUpdate
      }//cssFormHandlerIPMA

       public class IntercomCSSFormHandlerIPMA extends IntercomCallingSearchSpaceFormHandler {

          public IntercomCSSFormHandlerIPMA (IntercomCallingSearchSpaceForm form){
              super(form);
          }

          /**
           * Inserts an intercom-usage calling search space row, then one member row with sortorder
           * 1 whose partition value is the whole member list, so the list must be a single pkid,
           * as cssCreation sets it.
           */
          public void insert(IntercomCallingSearchSpaceForm form) throws Exception {
               PreparedStatement pstmt = null;
              try {
                   pstmt = IpmaWizardAction.this.getConn().prepareStatement("INSERT INTO " + form.getPrimaryTable() + " (pkid, name, description, tkpartitionusage) VALUES (?,?,?,?)");
                   pstmt.setString(1, form.getPkid());      // PK
                   pstmt.setString(2, form.getName());      // Name
                   pstmt.setString(3, form.getDescription());
                   pstmt.setString(4, "" + TypePartitionUsage.PARTITION_USAGE_INTERCOM);

                   LOG.debug("IPMA SQL:: " +  pstmt.toString());
                   pstmt.executeUpdate();

                   String cssmSQL  = "INSERT INTO CallingSearchSpaceMember (pkid,fkroutepartition,fkcallingsearchspace,sortorder) VALUES ('" + new RandomGUID(false).toString() + "','" + form.getMemberList() + "','" + form.getPkid() +   "'," + 1 +")";
                   LOG.debug("IPMA SQL:: " +  cssmSQL );

                   IpmaWizardAction.this.getConn().executeUpdate(cssmSQL);

              } catch (Exception e) {
                   LOG.debug("IntercomCSSFormHandlerIPMA exception: insert sql = " + (pstmt == null? "[pstmt==null]" : pstmt.toString()) + " and connection = " + (pstmt == null? "[pstmt==null, no connection]" : pstmt.getConnection()) + " ");
                   LOG.error("Exception: " + e.getMessage(), e);
                   throw e;
              } finally {
                   try {
                       if (pstmt != null) {
                           pstmt.close();
                       }
                   } catch (Exception closeException) {
                       LOG.error(this, closeException);
                   }
              }
          }
      }
   }

    public class CtiRoutePointCreationAction extends GenericSaveAction {
      /**
       * Builds a CTI route point through the generic form handler on the wizard connection,
       * reporting the outcome into the status text and rethrowing on failure.
       */
      public boolean ctiRoutePointCreation(IpmaWizardForm genForm,  HttpServletRequest request) throws Exception {
          CtiRoutePointForm form = new CtiRoutePointForm();
          form.reset(null, request);
          try {
              IPMABaseFormHandler CtiRoutePointformhd = new IPMABaseFormHandler(form);
              form.setName(genForm.get_RPName());
              form.setDescription(lblDevicePool);
              form.setTkdeviceprotocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION));
              form.setTkmodel(String.valueOf(TypeModel.MODEL_CTI_ROUTE_POINT));
              form.setFkdevicepool(genForm.get_devicePoolID());
              form.setTkproduct(String.valueOf(TypeProduct.PRODUCT_3RD_PARTY_CTI_ROUTE_POINT));
              form.setTkclass(String.valueOf(TypeClass.CLASS_CTI_ROUTE_POINT));
              form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
              CtiRoutePointformhd.insert();
              IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + DEVICE_TABLE + " where pkid ='" + form.getPkid() + "'",  "ipmaWizard.info.succ.crtctirt", lblDevicePool,DEVICE_TABLE);
              return true;
          }
          catch (Exception e) {
              IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(), "insert into " + DEVICE_TABLE + " where pkid ='" + form.getPkid() + "'", "ipmaWizard.info.error.crtctirt", lblDevicePool,DEVICE_TABLE);
              throw e;
          }
      }
  }

   public class DirectoryNumberCreationAction extends GenericSaveAction {
      /**
       * Creates the route point number in the IPMA partition; blank forward durations are set to
       * -1 before the insert.
       */
      public boolean directoryNumberCreation(IpmaWizardForm genForm,  HttpServletRequest request) throws Exception{
          DirectoryNumberForm form = new DirectoryNumberForm();
          try{
              IPMABaseFormHandler DirectoryNumberformhd = new IPMABaseFormHandler(form);
              form.reset(null, request);
              if (form.getCfaptduration() != null && form.getCfaptduration().length() == 0){
                  form.setCfaptduration("-1");
              }

              if (form.getCfnaduration() != null  && form.getCfnaduration().length() == 0){
                 form.setCfnaduration("-1");
              }

              form.setDescription(lblRTDialPattern);
              form.setDnorpattern(genForm.get_RPDN());
              form.setFkroutepartition(genForm.getIpmaPartPkid());
              form.setTkautoanswer(new Long(TypeAutoAnswer.AUTO_ANSWER_OFF).toString());
              DirectoryNumberformhd.insert();
              IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + NUMPLAN_TABLE + " where pkid ='" + form.getPkid()+"'", "ipmaWizard.info.succ.crtdn", lblRTDialPattern, NUMPLAN_TABLE);
              return true;
          } catch (Exception e) {
              IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(), "insert into " + NUMPLAN_TABLE + " where pkid ='" + form.getPkid()+"'", "ipmaWizard.info.error.crtdn", lblRTDialPattern, NUMPLAN_TABLE);
              throw e;
          }
      }

  }

  public class PhoneServicesCreationAction extends GenericSaveAction {
      /**
       * Creates the pool A primary and secondary services and stores their pkids, which the
       * template subscriptions and processconfig read. Pools B and C are created only when their
       * first service name is non-empty, and they take pool A's ASCII names.
       */
      public void phoneServicesCreation(IpmaWizardForm genForm,  HttpServletRequest request) throws Exception{
           genForm.setPoolA_servicePkid1(create1PhoneService("1", genForm.getPoolA_ServiceName1(), genForm.getPoolA_ServiceNameAscii1(), genForm.getPoolA_selectServerName1(), 1, genForm, request));

           genForm.setPoolA_servicePkid2(create1PhoneService("1", genForm.getPoolA_ServiceName2(), genForm.getPoolA_ServiceNameAscii2(), genForm.getPoolA_selectServerName2(), 2, genForm, request));

           if (genForm.getPoolB_ServiceName1().length() > 0) {
                genForm.setPoolB_servicePkid1(create1PhoneService("2", genForm.getPoolB_ServiceName1(), genForm.getPoolA_ServiceNameAscii1(), genForm.getPoolB_selectServerName1(), 1, genForm, request));

                genForm.setPoolB_servicePkid1(create1PhoneService("2", genForm.getPoolB_ServiceName2(), genForm.getPoolA_ServiceNameAscii2(), genForm.getPoolB_selectServerName2(), 2, genForm, request));
           }

          if (genForm.getPoolC_ServiceName1().length() > 0) {
               genForm.setPoolC_servicePkid1(create1PhoneService("3", genForm.getPoolC_ServiceName1(), genForm.getPoolA_ServiceNameAscii1(), genForm.getPoolC_selectServerName1(), 1, genForm, request));

               genForm.setPoolC_servicePkid1(create1PhoneService("3", genForm.getPoolC_ServiceName2(), genForm.getPoolA_ServiceNameAscii2(), genForm.getPoolC_selectServerName2(), 2, genForm, request));
          }
    }

    /**
     * Creates one phone service. The description is a label plus the pool, e.g. serviceNum 1 in
     * pool "1" gives Assistant Primary Service 1; serviceNum 2 switches to the secondary label and
     * to pool A's second typed server. Returns the form's pkid after the insert.
     */
    private String create1PhoneService(String poolName, String serviceName, String serviceNameAscii, String serverName, int serviceNum, IpmaWizardForm genForm, HttpServletRequest request) throws Exception {

        PhoneServicesForm form = new PhoneServicesForm();
        IPMABaseFormHandler PhoneServiceformhd = new IPMABaseFormHandler(form);

        String altServer = genForm.getPoolA_textServerName1();
        String desc = lblPrimaryPhoneService + poolName;

        if (serviceNum==2) {
            desc = lblSecondaryPhoneService + poolName;
            altServer = genForm.getPoolA_textServerName2();
        }

        try {
                form.reset(null, request);
                form.setName(serviceName);
                form.setNameascii(serviceNameAscii);
                form.setDescription(desc);
                form.setUrltemplate("http://" + IpmaWizardAction.this.getServerName(serverName, altServer) + ":8080" + PHONE_SERV_URL);
                form.setSecureurltemplate("https://" + IpmaWizardAction.this.getServerName(serverName, altServer) + ":8443" + PHONE_SERV_URL);
                form.setEnabled("true");
                PhoneServiceformhd.insert();
                IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + TELESER_TABLE + " where pkid ='" + form.getPkid()+"'", "ipmaWizard.info.succ.crtps", desc,TELESER_TABLE);
            } catch (Exception e) {
              IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(), "insert into " + TELESER_TABLE + " where pkid ='" + form.getPkid()+"'", "ipmaWizard.info.error.crtps", desc,TELESER_TABLE);
              throw e;
            }

            return form.getPkid();
    }

  }

   public class TranslationFormCreationAction extends GenericSaveAction {

      /**
       * Creates a translation pattern for the route point number in the everyone partition,
       * reporting the outcome and rethrowing on failure.
       */
      public boolean translationFormCreation(IpmaWizardForm genForm,  HttpServletRequest request) throws Exception{
          TranslationForm form = new TranslationForm();
          try {
              IPMABaseFormHandler Translationformhd = new IPMABaseFormHandler(form);
              form.reset(null, request);
              form.setDescription(lblTranslationPattern);
              form.setPatternurgency("true");
              form.setTknetworklocation("1");
              form.setFkcallingsearchspace_translation(genForm.getMgrCssPkid());
              form.setDnorpattern(genForm.get_RPDN());
              form.setFkroutepartition(genForm.getAllPartPkid());
              form.setTkpatternprecedence("5");
              Translationformhd.insert();
              IpmaWizardAction.this.statusReport(request, genForm, null, "[VERIFY] select * from " + NUMPLAN_TABLE + " where pkid='" + form.getPkid() +  "'", "ipmaWizard.info.succ.crttp", lblTranslationPattern,NUMPLAN_TABLE);
              return true;
          } catch (Exception e) {
              IpmaWizardAction.this.statusReport(request, genForm, e.getMessage(), "insert into " + NUMPLAN_TABLE + " where pkid ='" + form.getPkid() +  "'", "ipmaWizard.info.error.crttp", lblTranslationPattern,NUMPLAN_TABLE);
              throw e;
          }
      }
   }


   /**
    * Returns the name of the selected process node when its pkid is given and found; otherwise the
    * typed server text. Example: an empty pkid returns altServer unchanged without a query.
    */
   private String getServerName(String pkid, String altServer) throws Exception {

        String name = altServer; // use text IP address as default value if pkid don't set in form
        if (pkid != null && pkid.length() > 0)  {
            String sql = "select name from processnode where pkid='" + escapeSql(pkid) + "'";
            FastAccessLocal fa = new FastAccessLocal();
            fa.selectCustom(sql);
            if (!fa.isEOF()) {
                name = fa.getCurrentItem().getStringVal("name");
            }
        }
        return name;
   }

   //sql dml

   private HashMap insertPhoneButtonTemplates(LinkedList insertList, String forWho, boolean updateButtons ) throws Exception {

        // Queues one button template per IPMA model and protocol and returns their pkids keyed
        // "tkModel,tkDeviceProtocol". Button counts and model name come from the model's
        // phone-template feature row; the name joins Standard, the role, the trimmed model name
        // and, for SIP, a SIP suffix.
        HashMap buttonTemplateByModel = new HashMap();
        ValueFormatter vf = new ValueFormatter();
        int totalNumOfButtons = 0;
        int defNumOfButtons = 0;
        String templateName = "";

        String sql = "SELECT * FROM productsupportsfeature  where tksupportsfeature = " + TypeSupportsFeature.SUPPORTS_FEATURE_IPMA;
        FastAccessLocal fa = new FastAccessLocal();
        fa.selectCustom(sql);
        while(!fa.isEOF()) {

            long tkModel =  fa.getCurrentItem().getLongVal("tkModel");
            long tkDeviceProtocol = fa.getCurrentItem().getLongVal("tkDeviceProtocol");
            // get number of buttons
            String sql2 = "select param, name from ProductSupportsFeature as P join typeModel as M on M.enum = P.tkModel where tkmodel=" + tkModel + " and tkSupportsFeature=" + TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE + " and tkdeviceprotocol=" +
tkDeviceProtocol;
            FastAccessLocal fa2 = new FastAccessLocal();
            fa2.selectCustom(sql2);
            if (!fa2.isEOF()) {
               String[] param = fa2.getCurrentItem().getStringVal("param").split(",");
               if (param.length > 0) {
                  // param holds the default and total button counts, e.g. "6,20" gives 6 and 20; a
                  // non-numeric part throws NumberFormatException.
                  defNumOfButtons = (new Integer(param[0])).intValue();
               }
               if (param.length > 1) {
                  totalNumOfButtons = (new Integer(param[1])).intValue();
               }
               String modelName = fa2.getCurrentItem().getStringVal("name");
               templateName = "Standard " + forWho + " " + modelName.substring(modelName.indexOf("Cisco ") + 6);
               if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_SIP) {
                  templateName += " SIP";
               }
            }
            vf.setTable("phonetemplate");
            String buttonTemplateID = new RandomGUID(false).toString();
            HashMap input = buildPhoneButtonTemplateInput(buttonTemplateID, templateName, tkModel, tkDeviceProtocol, totalNumOfButtons);
            sql = vf.buildInsertString(input);
            insertList.add(sql);
            // only assistant needs to add new buttons
            if (updateButtons) {
               updatePhoneButtons(buttonTemplateID, tkModel, tkDeviceProtocol, defNumOfButtons, totalNumOfButtons, insertList);
            }

            // Now keep the mapping from all model and protocol to template id
            buttonTemplateByModel.put(tkModel + "," + tkDeviceProtocol, buttonTemplateID);
            fa.moveNext();
        }

        return buttonTemplateByModel;
   }

   private void updatePhoneButtons(String fkPhoneTemplateID, long tkModel, long tkDeviceProtocol, int defNumOfButtons, int totalNumOfButtons, LinkedList insertList) {

        // just create an update sql and add to insertList
        String sql = "";
        for (int ind = defNumOfButtons + 1; ind <= totalNumOfButtons; ind++) {
            int x = ind - 5;
            sql = "update phonebutton set tkfeature = 9, label = 'Line " + x + "', paramn1=" +
            x + " where fkphonetemplate = '" + fkPhoneTemplateID + "' and buttonnum = " +
            ind;
            insertList.add(sql);
        }
   }

   /**
    * Column map for a template device. Optional columns are left out rather than set to null: no
    * security profile for the UDP template, no softkey template unless the model has one, and the
    * SIP profile only for SIP.
    */
   private HashMap buildPhoneTemplateInput(String pkid, String name, String fkSoftkeyTemplate, String fkPhoneTemplate, String fkDevicePool,
   String fkSecurityProfile, long tkDeviceProfile, long tkClass, long tkModel, long tkProduct, long tkDeviceProtocol, boolean hasSoftkeyTemplate) {

        HashMap input = new HashMap();
        input.clear();
        input.put("pkid", pkid);
        input.put("tkdeviceprofile", new Long(tkDeviceProfile));
        input.put("tkmodel", new Long(tkModel));
        input.put("tkclass", new Long(tkClass));
        input.put("name", name);
        input.put("tkdeviceprotocol", new Long(tkDeviceProtocol));
        input.put("fkphonetemplate", fkPhoneTemplate);
        input.put("tkproduct", new Long(tkProduct));
        input.put("fkdevicepool", fkDevicePool);
        if (fkSecurityProfile != null) {
           input.put("fksecurityprofile", fkSecurityProfile);
        }
        if (hasSoftkeyTemplate) {
           input.put("fksoftkeytemplate", fkSoftkeyTemplate);
        }
        if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_SIP) {
           input.put("fksipprofile", STANDARD_SIP_PROFILE);
        }
        return input;
   }

   /**
    * Column map for one template line; tkautoanswer is added only when the model supports auto
    * answer and a mode other than -1 is given, so ordinary lines never carry it.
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
            input.put("tkautoanswer", new Long(tkAutoAnswer).toString());
        }
        return input;
   }

   /**
    * Column map linking a device to a line at the given position.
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
    * Column map for one phone service subscription of a template device.
    */
   private HashMap buildTelecasterSubscribedServiceInput(String pkid, String fkDevice, String fkTelecasterService, String name, String nameascii, String url, String secureurl) {

        HashMap input = new HashMap();
        input.clear();
        input.put("pkid", pkid);
        input.put("fkdevice", fkDevice);
        input.put("fktelecasterservice", fkTelecasterService);
        input.put("servicename", name);
        input.put("servicenameascii", nameascii);
        input.put("serviceurl", url);
        input.put("secureserviceurl", secureurl);
        return input;
   }

   /**
    * Column map for a phonetemplate row, marked user-modifiable, with the total button count.
    */
   private HashMap buildPhoneButtonTemplateInput(String pkid, String name, long tkModel, long tkDeviceProtocol, long numOfButtons) {

        HashMap input = new HashMap();
        input.clear();
        input.put("pkid", pkid);
        input.put("name", name);
        input.put("tkModel", new Long(tkModel));
        input.put("TkDeviceProtocol", new Long(tkDeviceProtocol));
        input.put("UserModifiable", "t");
        input.put("NumOfButtons", new Long(numOfButtons));
        return input;
   }

   protected void setM_localizedStringMap(HashMap _m_localizedStringMap) {
        m_localizedStringMap = _m_localizedStringMap;
   }

   protected HashMap getM_localizedStringMap() {
        return m_localizedStringMap;
   }

   protected void setConn(CCMConnector _conn) {
        conn = _conn;
   }

   /**
    * Inner classes call this through IpmaWizardAction.this, so they use whichever connection
    * insertDBandBAT or undoIpma has set.
    */
   protected CCMConnector getConn() {
        return conn;
   }

   protected void setInfo(ActionMessages _info) {
        info = _info;
   }

   protected ActionMessages getInfo() {
        return info;
   }

}
