/*
 * Loads one SIP profile row into a SIPProfileForm and saves the form back as an insert or an
 * update. select reads the "key" request parameter and calls populateForm, which copies the
 * sipprofile row into the form's string fields. select then splits the stored script-parameter
 * string into a list of beans and puts that list on the request for display. insert sets a new
 * random pkid on the handler's form; insert and update both go through doUpdate, which turns the
 * form into a map, removes or rewrites some entries, rebuilds the "name=value;" parameter string
 * from the request rows and hands the map to a ValueFormatter to build the SQL.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.SIPTrunkScriptParameterBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SIPProfileForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.ValueFormatter;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SIPProfileFormHandler gets and inserts/updates the form data from the database 
 */
public class SIPProfileFormHandler extends BaseFormHandler {
  
  /**
   * Shared logger: select and populateForm log exceptions at debug level, and a failed save is
   * logged at error level.
   */
  private final static Log LOG = LogFactory.getLog(SIPProfileFormHandler.class);

  /** The message resource bundle that this controller uses */
  private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
  private final CMUIMessageResources applicationResources = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
  
  /**
   * Constructor. 
   * @param _form
   */
  public SIPProfileFormHandler(SIPProfileForm _form)
  {
    // insert and doUpdate work on the inherited m_form rather than on the baseForm argument they
    // receive, so the form given here is the one that gets saved.
    super(_form);
  }
  /**
   * populate the form with the information from the DB
   * @return true if the select was successful.
   */   
  public boolean populateForm(BaseItemForm baseForm, String pkid) throws Exception {
    // Opens its own connection, runs one query and copies only the first matching row; it returns
    // false without touching the form when no row matches, and the finally block closes the
    // connection on both paths and when an exception is rethrown.
    CCMConnector con = null;
    SIPProfileForm form = (SIPProfileForm) baseForm;
    try {
      con = new CCMConnector();
      ResultSet rs=null;
      LOG.debug("retrieving record for "+  pkid+" from db ");
      // escape quotes so the key cannot break out of the string literal
      String safePkid = pkid == null ? null : pkid.replace("'", "''");
      // The key is placed inside a quoted literal after its quotes are doubled, so a key ab'c is
      // sent as ab''c and stays one string value.
      String sql = "SELECT * FROM sipprofile  where pkid='"+safePkid+"'";
      rs = con. executeQuery (sql);
      if ( rs.next() ) {
        LOG.debug("setting the form");
        // String columns are copied as they are, so a NULL column leaves the form field null.
        form.setPkid ( rs.getString("pkid"));
        form.setName ( rs.getString("name"));
        form.setDescription ( rs.getString("description"));
        // Boolean columns are stored on the form as the text "true" or "false", and int columns as
        // decimal text; through JDBC a NULL boolean reads as false and a NULL int as 0, so those
        // fields show "false" or "0" rather than a blank.
        form.setIsstandard ( String.valueOf(rs.getBoolean("isstandard")));
        form.setSiptimerinviteexp ( String.valueOf(rs.getInt("siptimerinviteexp")));
        form.setSiptimerregdelta ( String.valueOf(rs.getInt("siptimerregdelta")));
        form.setSiptimerregexpires ( String.valueOf(rs.getInt("siptimerregexpires")));
        form.setSiptimert1 ( String.valueOf(rs.getInt("siptimert1")));
        form.setSiptimert2 ( String.valueOf(rs.getInt("siptimert2")));
        form.setSipretryinvite ( String.valueOf(rs.getInt("sipretryinvite")));
        form.setSipretrynoninvite ( String.valueOf(rs.getInt("sipretrynoninvite")));
        form.setSipstartmediaport ( String.valueOf(rs.getInt("sipstartmediaport")));
        form.setRinging180 ( String.valueOf(rs.getBoolean("ringing180")));
        form.setDefaulttelephonyeventpayloadtype ( String.valueOf(rs.getInt("defaulttelephonyeventpayloadtype")));
        form.setZzcnfjoinenabled ( String.valueOf(rs.getBoolean("zzcnfjoinenabled")));
        form.setZzrfc2543hold ( String.valueOf(rs.getBoolean("zzrfc2543hold")));
        form.setZzsemiattendedtransfer ( String.valueOf(rs.getBoolean("zzsemiattendedtransfer")));
        form.setZzenablevad ( String.valueOf(rs.getBoolean("zzenablevad")));
        form.setInactivesdprequired ( String.valueOf(rs.getBoolean("inactivesdprequired")));
        form.setZzstuttermsgwaiting ( String.valueOf(rs.getBoolean("zzstuttermsgwaiting")));
        form.setZzcallpickupuri ( rs.getString("zzcallpickupuri"));
        form.setZzcallpickuplisturi ( rs.getString("zzcallpickuplisturi"));
        form.setZzcallpickupgroupuri ( rs.getString("zzcallpickupgroupuri"));
        form.setZzmeetmeserviceuri ( rs.getString("zzmeetmeserviceuri"));
        form.setTkzzuserinfo ( String.valueOf(rs.getInt("tkzzuserinfo")));
        form.setTkzzdtmfdblevel ( String.valueOf(rs.getInt("tkzzdtmfdblevel")));
        form.setTkzzpreff_zzcallholdringback ( String.valueOf(rs.getInt("tkzzpreff_zzcallholdringback")));
        form.setTkzzpreff_zzanonymouscallblock ( String.valueOf(rs.getInt("tkzzpreff_zzanonymouscallblock")));
        form.setTkzzpreff_zzcalleridblocking ( String.valueOf(rs.getInt("tkzzpreff_zzcalleridblocking")));
        form.setTkzzdndcontrol ( String.valueOf(rs.getInt("tkzzdndcontrol")));
        form.setZztimerkeepaliveexpires ( String.valueOf(rs.getInt("zztimerkeepaliveexpires")));
        form.setZztimersubscribeexpires ( String.valueOf(rs.getInt("zztimersubscribeexpires")));
        form.setZztimersubscribedelta ( String.valueOf(rs.getInt("zztimersubscribedelta")));
        form.setZzmaxredirects ( String.valueOf(rs.getInt("zzmaxredirects")));
        form.setZzoffhooktofirstdigittmr ( String.valueOf(rs.getInt("zzoffhooktofirstdigittmr")));
        form.setZzstopmediaport ( String.valueOf(rs.getInt("zzstopmediaport")));
        form.setZzredirectbyapp ( String.valueOf(rs.getBoolean("zzredirectbyapp")));
        form.setZzcallforwarduri ( rs.getString("zzcallforwarduri"));
        form.setZzabbreviateddialuri ( rs.getString("zzabbreviateddialuri"));
        form.setTktelnetlevel ( String.valueOf(rs.getInt("tktelnetlevel")));
        form.setFkresourceprioritynamespacelist ( rs.getString("fkresourceprioritynamespacelist"));
        form.setT38invite ( String.valueOf(rs.getBoolean("t38invite")));
        form.setFaxinvite ( String.valueOf(rs.getBoolean("faxinvite")));
        form.setTksipreroute ( String.valueOf(rs.getInt("tksipreroute")));
        form.setTkrsvpoversip ( String.valueOf(rs.getInt("tkrsvpoversip")));
        form.setTksiprel1xxoptions ( String.valueOf(rs.getInt("tksiprel1xxoptions")));
        form.setFallbacktolocalrsvp ( String.valueOf(rs.getBoolean("fallbacktolocalrsvp")));
        form.setEnableanatforearlyoffercalls ( String.valueOf(rs.getBoolean("enableanatforearlyoffercalls")));
        form.setTkgclear ( String.valueOf(rs.getInt("tkgclear")));
        form.setSendrecvsdpinmidcallinvite ( String.valueOf(rs.getBoolean("sendrecvsdpinmidcallinvite")));
        form.setEnableoutboundoptionsping ( String.valueOf(rs.getBoolean("enableoutboundoptionsping")));
        form.setOptionspingintervalwhenstatusok ( String.valueOf(rs.getInt("optionspingintervalwhenstatusok")));
        form.setOptionspingintervalwhenstatusnotok ( String.valueOf(rs.getInt("optionspingintervalwhenstatusnotok")));
        form.setSipoptionspingtimer ( String.valueOf(rs.getInt("sipoptionspingtimer")));
        form.setSipoptionspingretrycount ( String.valueOf(rs.getInt("sipoptionspingretrycount")));
        form.setDelivercnfbridgeid ( String.valueOf(rs.getBoolean("delivercnfbridgeid")));
        form.setTkvideocalltrafficclass ( String.valueOf(rs.getInt("tkvideocalltrafficclass")));
        form.setAllowixchannel ( String.valueOf(rs.getBoolean("allowixchannel")));
        form.setTksipbandwidthmodifier ( String.valueOf(rs.getInt("tksipbandwidthmodifier")));
        form.setEnableurioutdialsupport ( String.valueOf(rs.getBoolean("enableurioutdialsupport")));
        form.setAllowpresentationsharingusingbfcp ( String.valueOf(rs.getBoolean("allowpresentationsharingusingbfcp")));
        form.setTkuseragentserverheaderinfo ( String.valueOf(rs.getInt("tkuseragentserverheaderinfo")));
        form.setTkuridisambiguationpolicy ( String.valueOf(rs.getInt("tkuridisambiguationpolicy")));
        form.setScriptparameters ( rs.getString("scriptparameters"));
        form.setIsscripttraceenabled  ( String.valueOf(rs.getBoolean("isscripttraceenabled")));
        form.setFksipnormalizationscript ( rs.getString("fksipnormalizationscript"));
        form.setIsassuredsipserviceenabled ( String.valueOf(rs.getBoolean("isassuredsipserviceenabled")));
        form.setEnableexternalqos ( String.valueOf(rs.getBoolean("enableexternalqos")));
        form.setTkstatus_handlingofreceivedoffercodecpreferences ( String.valueOf(rs.getInt("tkstatus_handlingofreceivedoffercodecpreferences")));
        form.setFkresourceprioritynamespace ( rs.getString("fkresourceprioritynamespace"));
        form.setMlppuserauthorization ( String.valueOf(rs.getBoolean("mlppuserauthorization")));
        form.setTkcallinglineidentification ( String.valueOf(rs.getInt("tkcallinglineidentification")));
        form.setIsAnonymous ( String.valueOf(rs.getBoolean("isAnonymous")));
        form.setCallername ( rs.getString("callername"));
        form.setCalleriddn ( rs.getString("calleriddn"));
        form.setUsecalleridcallernameinurioutgoingrequest ( String.valueOf(rs.getBoolean("usecalleridcallernameinurioutgoingrequest")));
        form.setRejectanonymousincomingcall ( String.valueOf(rs.getBoolean("rejectanonymousincomingcall")));
        form.setRejectanonymousoutgoingcall ( String.valueOf(rs.getBoolean("rejectanonymousoutgoingcall")));
        form.setConncallbeforeplayingann ( String.valueOf(rs.getBoolean("conncallbeforeplayingann")));
        form.setFksdpattributelist ( rs.getString("fksdpattributelist"));
        form.setTksipsessionrefreshmethod ( String.valueOf(rs.getInt("tksipsessionrefreshmethod")));
        form.setTkcucmversioninsipheader ( String.valueOf(rs.getInt("tkcucmversioninsipheader")));
        form.setAllowmultiplecodecsinanswersdp ( String.valueOf(rs.getBoolean("allowmultiplecodecsinanswersdp")));
        form.setDestroutestring ( String.valueOf(rs.getBoolean("destroutestring")));
        form.setTkcalheaders ( String.valueOf(rs.getInt("tkcalheaders")));
        form.setAllowrrandrsbandwidthmodifier ( String.valueOf(rs.getBoolean("allowrrandrsbandwidthmodifier")));
        form.setTkeosuppvoicecall ( String.valueOf(rs.getInt("tkeosuppvoicecall")));
        form.setSipstartvideoport ( String.valueOf(rs.getInt("sipstartvideoport")));
        form.setSipstopvideoport ( String.valueOf(rs.getInt("sipstopvideoport")));
        // if the db value is Null, set the String for these params to null (so they won't be displayed)
        form.setTkdscpvalue_audiocalls( rs.getObject("tkdscpvalue_audiocalls") == null ? null : String.valueOf(rs.getInt("tkdscpvalue_audiocalls")));
        // getObject is checked before getInt because getInt returns 0 for a NULL column, which
        // could not be told apart from a stored 0.
        form.setTkdscpvalue_audioportionofvideocalls( rs.getObject("tkdscpvalue_audioportionofvideocalls") == null ? null : String.valueOf(rs.getInt("tkdscpvalue_audioportionofvideocalls")));
        form.setTkdscpvalue_videocalls( rs.getObject("tkdscpvalue_videocalls") == null ? null : String.valueOf(rs.getInt("tkdscpvalue_videocalls")));
        form.setTkdscpvalue_audioportionoftelepresencecalls( rs.getObject("tkdscpvalue_audioportionoftelepresencecalls") == null ? null : String.valueOf(rs.getInt("tkdscpvalue_audioportionoftelepresencecalls")));
        form.setTkdscpvalue_telepresencecalls( rs.getObject("tkdscpvalue_telepresencecalls") == null ? null : String.valueOf(rs.getInt("tkdscpvalue_telepresencecalls")));
        
        return true;
      } else {
        // record not found
        return false;
      }
    } catch (Exception e) {
      // The exception is logged only at debug level and rethrown unchanged, so the caller sees the
      // original error; the finally block still closes the connection.
      LOG.debug(e);
      throw e;
    } finally {
      if (null != con) con.close();
    }
  }
   
  /**
   * Called to handle a select.
   * @param request The HttpServlet request
   * @param baseForm The form to populate
   * @param mappingParam
   * @return true if the record was found
   * @throws Exception if something goes wrong
   * @see #populateForm
   */
  @Override
  public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
  {
    boolean retVal = false;
    SIPProfileForm form = (SIPProfileForm) baseForm;
    // When the request has no "key" parameter, the second block below supplies the single empty
    // parameter row used for a new profile.
    String pkid = request.getParameter("key");
    retVal = populateForm(form, pkid);

    try    {
      if(retVal) {
        form.getPkid();
        ArrayList<SIPTrunkScriptParameterBean> parameters = new ArrayList<SIPTrunkScriptParameterBean>();
        String scriptParameters = form.getScriptparameters();
        // Each ";" piece is one parameter; String.split drops trailing empty strings, so "a=1;b;"
        // gives the pieces "a=1" and "b", and the beans (a, 1) and (b, no value). An empty stored
        // string gives one piece "", which becomes one bean with an empty name.
        String [] params = scriptParameters.split(";");
        for (String param : params) {
          SIPTrunkScriptParameterBean paramBean = new SIPTrunkScriptParameterBean();
          // The limit of 2 splits only at the first "=", so "x=y=z" gives the name x and the value
          // "y=z".
          String[] pairs = param.split("=", 2);
          paramBean.setName(pairs[0]);
          if (pairs.length == 2) {
            paramBean.setValue(pairs[1]);
          }
          parameters.add(paramBean);
        }
        // Make sure the list is at least length 1
        if (parameters.size() == 0) {
          parameters.add(new SIPTrunkScriptParameterBean());
        }
        // The row count is kept on the form so that doUpdate asks BeanListRequestUtils for exactly
        // that many rows when the page is submitted.
        form.setScriptparameterrows(String.valueOf(parameters.size()));
        // This attribute name must match the one doUpdate reads and the one its error path sets
        // again, so the page sees one list under one name.
        request.setAttribute("SIPTrunkScriptParameterBean", parameters);
      }
    }
    catch (Exception e)
    {
      LOG.debug(e);
      throw e;
    }

    try    {
      // With no key, the attribute and row count are set to a single blank row, which replaces
      // anything the block above may have set.
      if(pkid == null) {
          ArrayList<SIPTrunkScriptParameterBean> parameters = new ArrayList<SIPTrunkScriptParameterBean>();
          parameters.add(new SIPTrunkScriptParameterBean());
          form.setScriptparameterrows(String.valueOf(parameters.size()));
          request.setAttribute("SIPTrunkScriptParameterBean", parameters);
      }
    } catch (Exception e)
    {
      LOG.debug(e);
      throw e;
    }
    
    // Runs on every select, whether or not a record was found and whether or not a key was given.
    fillDefaultsForSecureFields(request);
    
    return retVal;      
  }  
  
  /**
   * Inserts a record.
   */
  @Override
  public final void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception
  {
    // The new GUID is set before doUpdate calls getInput, so the pkid is already on the form when
    // the insert map is built from it.
    m_form.setPkid(new RandomGUID(false).toString());
    doUpdate(true, request);
  }

  /**
   * Updates a record
   * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update(HttpServletRequest, BaseItemForm)
   */
  @Override
  public final void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
  {
    // Update keeps the pkid already on the form, which identifies the row to change.
    doUpdate(false, request);
  }
  
  /**
   * This method updates a  record and is intended to be called by insert &
   * update.
   * @param isNew true for insert, false for update
   * @param request
   * @throws Exception
   */
  private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
  {
    // Steps run in a fixed order: marshal the form, remove or rewrite entries, build the parameter
    // string, then run one insert or update. Any failure along the way reaches the catch below.
    SIPProfileForm sipProfileForm = (SIPProfileForm)m_form;
    // Marshall the form data
    HashMap formMap = getInput(sipProfileForm);
    try {
      ValueFormatter vf = new ValueFormatter();
      vf.setTable(sipProfileForm.getPrimaryTable());
      
      // When the outbound OPTIONS ping is disabled, its two intervals, timer and retry count are
      // taken out of the map, so those values are not written. The debug line warns when any of
      // the four keys is missing, which would mean the names no longer match what getInput
      // produces.
      if ("false".equals(sipProfileForm.getEnableoutboundoptionsping())) {
        String optionsPingOk = "Optionspingintervalwhenstatusok";
        String optionsPingNotOk = "Optionspingintervalwhenstatusnotok";
        String optionPingTimer = "Sipoptionspingtimer";
        String optionPingCount = "Sipoptionspingretrycount";
        if (!formMap.containsKey(optionsPingOk) || !formMap.containsKey(optionsPingNotOk) || !formMap.containsKey(optionPingTimer) 
            || !formMap.containsKey(optionPingCount)) {
          LOG.debug(optionsPingOk + ", " + optionsPingNotOk + ", " + optionPingTimer + ", " + optionPingCount + " not found in update.  Did form names change?");
        }
        formMap.remove(optionsPingOk);
        formMap.remove(optionsPingNotOk);
        formMap.remove(optionPingTimer);
        formMap.remove(optionPingCount);
      }
      // Build the script parameter string from the request rows
      ArrayList<SIPTrunkScriptParameterBean> scriptparamlist = BeanListRequestUtils.getBeanListFromRequest(request,
              "SIPTrunkScriptParameterBean", "SIPTrunkScriptParameterBean", sipProfileForm.getScriptparameterrows());
      StringBuffer sb =new StringBuffer(); 
      for(SIPTrunkScriptParameterBean paramBean : scriptparamlist) {
        // Rows with a blank name are skipped even if they have a value, and a blank value writes
        // the name alone. For example, the rows (a, 1), (b, "") and ("", x) build "a=1;b;", which
        // select's split turns back into a and b.
        String name = paramBean.getName().trim();
        String value = paramBean.getValue().trim();
        // Rejecting "=" and ";" in names and values keeps the string in the "name=value;" format
        // that select splits. Any bad row aborts the whole save with an AdminException before the
        // database is touched, and the catch then puts the submitted rows back on the request.
        if (name == null || value == null || name.contains("=") || name.contains(";") || value.contains("=") || value.contains(";")) {
          // invalid script parameter
          throw new AdminException(TypeAdminError.ADMIN_ERROR_INVALID_SCRIPT_PARAMETERS);
        } else if (name.length() > 0) {
          sb.append(name);
          if (value.length() > 0) {
            sb.append("=").append(value);
          }
          sb.append(";");
        }
      }
      
      // remove the script parameters and add them manually
      String isScriptTraceEnabled = "Isscripttraceenabled";
      String scriptParameters = "Scriptparameters";
      String scriptParameterRows = "Scriptparameterrows";
      
      // Both capitalised keys from getInput are removed in every case; lowercase keys are added
      // back below only when a normalization script is chosen, otherwise neither column appears in
      // the map.
      formMap.remove(isScriptTraceEnabled);
      formMap.remove(scriptParameters);
      // If the script profile is set, add the parameters and the trace control
      if (sipProfileForm.getFksipnormalizationscript() != null && sipProfileForm.getFksipnormalizationscript().length() > 0) {
        // Boolean.valueOf returns true only for "true", ignoring case; any other text, including
        // null, gives false.
        formMap.put("isscripttraceenabled", Boolean.valueOf(sipProfileForm.getIsscripttraceenabled()));
        formMap.put("scriptparameters", sb.toString());
      }

      // remove the script parameter rows
      formMap.remove(scriptParameterRows);

      //if 'isAnonymous' is checked, then callerid and callername fields should be empty
      if ("true".equals(sipProfileForm.getIsAnonymous())) {
         // Setting both keys to "" overrides whatever caller name and number were typed, so an
         // anonymous profile never stores them.
         formMap.put("callername","");
         formMap.put("calleriddn","");
      }
      
      // Insert writes the whole map; update also passes the form's ignore list to ValueFormatter
      // when it builds the statement.
      if (isNew) {
        executeUpdate(vf.buildInsertString(formMap));
      } else {
        executeUpdate(vf.buildUpdateString(formMap, sipProfileForm.getUpdateIgnoreList()));
      }
    } catch (Exception e) {
      // On any failure the submitted rows are read again and put back under the same attribute, so
      // the redisplayed page keeps what the user typed; the exception is then logged at error
      // level and rethrown to the caller.
      ArrayList<SIPTrunkScriptParameterBean> scriptparamlist = BeanListRequestUtils.getBeanListFromRequest(request, "SIPTrunkScriptParameterBean", "SIPTrunkScriptParameterBean", sipProfileForm.getScriptparameterrows());
      request.setAttribute("SIPTrunkScriptParameterBean", scriptparamlist);
      LOG.error("Exception: " + e.getMessage(), e);
      throw e;
    }
  }
}
