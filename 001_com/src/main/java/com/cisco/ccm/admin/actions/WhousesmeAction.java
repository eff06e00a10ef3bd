/*
 * Builds the dependency-record summary for one database row and hands it to the view. Each request
 * parameter is merged with the value already stored on the form, and a default skip list is added.
 * Next the table, column and value are validated and the feature flag is read from processconfig.
 * Unless the form already holds a summary name, WhoUsesMe.Find computes the summary. The summary
 * XML is then read back from the scratch table, and each Table element in it becomes a
 * WhousesmeSummary row with a localized table label, a reference count and a javascript drill-down
 * link. The rows are stored on the form before forwarding to "success".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.WhousesmeSummary;
import com.cisco.ccm.admin.forms.WhousesmeForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.WhoUsesMe;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Struts action whose execute method is synchronized, so concurrent requests sent to the same
 * instance run one after another rather than in parallel.
 */
public final class WhousesmeAction extends BaseAction
{
  private static final Log LOG = LogFactory.getLog(WhousesmeAction.class);

  /**
   * List of tables skipped (excluded) by default in Dependency Records.
   */
  private static final String SKIPLIST = "EndUserDirGroupMap,NTPServerDateTimeSettingMap,AnalogAccess,AnalogAccessPort,DigitalAccessPri,DigitalAccessT1,DigitalAccessT1Port,devicereset,MGCPSlotConfig,GateKeeper,callingsearchspacemember,callmanagergroupmember,linegroupnumplanmap,telecaster,telecastersubscribedservice,telecasterservice,enduserdevicemap,routefiltermember,dhcpserver,dhcpsubnet,routegroupdevicemap,mediaresourcegroupmember,mediaresourcelistmember,applicationuserdirgroupmap,applicationuserdevicemap,functionroledirgroupmap,mgcpdevicemember,personalphonebook,personaladdressbook,ipmauser,ipmamanagerassistant,crsapplication,PickupGroupLineMap,credential,ViprServiceDIDPatternGroupMap,ViprServiceCCMExternalIPMap,DeviceMobilityDynamic,SipDevice";

  /**
   * mgcp is excluded unless the initial table is CallManagerGroup.
   */
  private static final String SKIP_MGCP = ",mgcp";

  /**
   * SPACE and COMMA turn a space-separated skipTables parameter into the comma-separated form
   * SKIPLIST uses, so the two lists can be joined into one string.
   */
  private static final char SPACE = ' ';

  private static final char COMMA = ',';

  /**
   * Doubles single quotes so the value can be placed inside a quoted SQL literal.
   */
  private static String escapeQuotes(final String value)
  {
    // Null passes through unchanged; otherwise each quote is doubled, e.g. O'Brien becomes
    // O''Brien, so inside '...' the quote no longer ends the literal early.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Checks that the value has the form of a plain SQL table or column name.
   */
  private static boolean isIdentifier(final String name)
  {
    // The first character must be a letter or underscore, and later ones may also be digits or $.
    // For example Device and fk_device pass, but an empty string, "Device x" or "a;b" fail.
    // tableName and columnName are concatenated into SQL without quotes, so only such plain names
    // reach that text.
    return name != null && name.matches("[A-Za-z_][A-Za-z0-9_$]*");
  }

  /**
   * Returns null only when mapping is null. Every other outcome is a named forward: failure,
   * notimplemented, disabled or success. Exceptions from the database helpers and from parsing
   * depth can still propagate out of this method.
   */
  public synchronized ActionForward execute(final ActionMapping mapping,
      final ActionForm form, final HttpServletRequest request,
      final HttpServletResponse response) throws Exception
  {
    if (mapping == null)
    {
      LOG.error("null mapping parameter supplied");
      return null;
    }

    // A null mapping above leaves nothing to look a forward up in, hence the bare null there. From
    // here on, problems are reported through named forwards.
    if (form == null || request == null || response == null)
    {
      LOG.error("null parameter supplied");
      return (mapping.findForward("failure"));
    }

    LOG.debug("Whousesme Action started");
    
    // Message bundle used only near the end, to turn raw table names from the summary XML into
    // localized labels.
    CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    // The request locale is passed to every getMessage call below, so labels follow the caller's
    // language.
    Locale locale = getLocale(request);
    
    WhousesmeForm whousesmeform = (WhousesmeForm) form;

    // Each parameter from here down follows one rule. A value present in the request overwrites
    // the form field, while an absent one (null) is read back from the form. A later request on
    // the same form can therefore omit parameters and still use the earlier values.
    String tableName = request.getParameter("tableName");
    String itemName = request.getParameter("itemName");
    String columnName = request.getParameter("columnName");
    String displayValue = request.getParameter("displayValue");
    String depth = request.getParameter("depth");
    String columnValue = request.getParameter("columnValue");
    String skipTables = request.getParameter("skipTables");
    String source = request.getParameter("source");
    String prodtype = request.getParameter("type");
    // customCode is not stored on the form; it comes only from the current request and is passed
    // straight to WhoUsesMe.Find.
    String appcode = request.getParameter("customCode");

    LOG.debug("displayValue(before)=" + displayValue);

    if (tableName != null)
    {
      whousesmeform.setTablename(tableName);
    }
    else
    {
      tableName = whousesmeform.getTablename();
    }

    if (itemName != null)
    {
      whousesmeform.setItemname(itemName);
    }
    else
    {
      itemName = whousesmeform.getItemname();
    }

    if (columnName != null)
    {
      whousesmeform.setColumnname(columnName);
    }
    else
    {
      columnName = whousesmeform.getColumnname();
    }

    if (columnValue != null)
    {
      whousesmeform.setColumnvalue(columnValue);
    }
    else
    {
      columnValue = whousesmeform.getColumnvalue();
    }

    if (displayValue != null)
    {
      whousesmeform.setDisplayvalue(displayValue);
    }
    else
    {
      displayValue = whousesmeform.getDisplayvalue();
    }

    // If no display value, fall back to column value
    if (displayValue == null || displayValue.length() == 0)
    {
      // Applied after the request/form merge, so an empty string from either source also falls
      // back to columnValue, and the form is updated to match.
      displayValue = columnValue;
      whousesmeform.setDisplayvalue(displayValue);
    }

    if (depth != null)
    {
      whousesmeform.setDepth(depth);
    }
    else
    {
      depth = whousesmeform.getDepth();
    }

    // Default if not specified =2
    if (depth == null || depth.length() == 0)
    {
      // The depth is kept as text here and only parsed later with Integer.valueOf, so the default
      // must be a decimal string.
      depth = "2";
      whousesmeform.setDepth(depth);
    }

    if (skipTables != null)
    {
      // Worked example: skipTables "Phone Device" becomes "Phone,Device", then
      // ",EndUserDirGroupMap,...,SipDevice" is appended. For tableName DevicePool ",mgcp" follows
      // as well, giving "Phone,Device,EndUserDirGroupMap,...,SipDevice,mgcp".
      skipTables = skipTables.replace(SPACE, COMMA);
      //Append the SKIPLIST
      skipTables += COMMA + SKIPLIST;

      //mgcp is excluded unless the table is CallManagerGroup
      if( tableName != null && !"CallManagerGroup".equalsIgnoreCase( tableName ) )
      {
        skipTables += SKIP_MGCP;  //exclude mgcp
      }    
      // The stored value already contains SKIPLIST and any mgcp entry. This is why the else branch
      // reuses a non-empty form value as is instead of appending the defaults a second time.
      whousesmeform.setSkiptables(skipTables);                 
    }
    else
    {
      // A non-empty value saved by an earlier request is used exactly as stored, without
      // re-checking tableName for the mgcp rule.
      skipTables = whousesmeform.getSkiptables();
      // Default if not specified = SKIPLIST
      if (skipTables == null || skipTables.length() == 0)
      {
        // Only when both the request and the form give nothing does the bare default list apply.
        // For tableName CallManagerGroup it is SKIPLIST alone, and for any other non-null table
        // ",mgcp" is added.
        skipTables = SKIPLIST;

        //mgcp is excluded unless the table is CallManagerGroup
        if( tableName != null && !"CallManagerGroup".equalsIgnoreCase( tableName ) )
        {
            skipTables += SKIP_MGCP;  //exclude mgcp
        }       
        whousesmeform.setSkiptables(skipTables);        
      }
    }

    if (source != null)
    {
      whousesmeform.setSource(source);
    }
    else
    {
      source = whousesmeform.getSource();
    }

    if (prodtype != null)
    {
      whousesmeform.setType(prodtype);
    }
    else
    {
      prodtype = whousesmeform.getType();
    }

    LOG.debug("tableName=" + tableName);
    LOG.debug("itemName=" + itemName);
    LOG.debug("columnName=" + columnName);
    LOG.debug("displayValue(after)=" + displayValue);
    LOG.debug("depth=" + depth);
    LOG.debug("columnValue=" + columnValue);
    LOG.debug("source=" + source);
    LOG.debug("skipTables=" + skipTables);
    LOG.debug("type=" + prodtype);

    // Validate input, need to have all 3.
    if (tableName == null || tableName.length() == 0 || columnName == null
        || columnName.length() == 0 || columnValue == null
        || columnValue.length() == 0)
    {
      // An empty string counts as missing, just like null. All three values are required because
      // WhoUsesMe.Find and the later SQL statements use them as the table, column and matched
      // value.
      LOG.error("Empty tablename or columnname or columnvalue supplied");
      return (mapping.findForward("notimplemented"));
    }

    // Runs after the emptiness check, so only non-empty names reach the pattern test. Both kinds
    // of failure lead to the same notimplemented forward.
    if (!isIdentifier(tableName) || !isIdentifier(columnName))
    {
      LOG.error("Invalid tablename or columnname supplied");
      return (mapping.findForward("notimplemented"));
    }

    
    // FastAccessLocal is used only to read the dependency-records switch from processconfig.
    FastAccessLocal fast = new FastAccessLocal();
    
    // Starts as "F" so that a missing row or a failed query leaves the feature treated as
    // disabled.
    String CCM_Admin_Enable_Dependency = "F";
    try
    {
      String columns = "SELECT paramvalue FROM processconfig WHERE paramname='CCMAdminEnableDependencyRecords'";
      fast.selectCustom(columns);
      if ( !fast.isEOF() )
      {
        GenericItemObj gio = fast.getCurrentItem();
        CCM_Admin_Enable_Dependency = gio.getStringVal("paramvalue");
        LOG.debug("CCMAdminEnableDependencyRecords from processconfig = " +CCM_Admin_Enable_Dependency);
      }
      else
      {
        LOG.debug("CCMAdminEnableDependencyRecords not found in processconfig table");
      }
    }
    catch(Exception e)
    {
      // Any error here is logged at debug level only and execution continues with the value still
      // at "F".
      LOG.debug("error finding CCMAdminEnableDependencyRecords in processconfig table:" + e.getMessage());
    }

    // The comparison ignores case, so "f" disables too. Any other stored value enables the
    // feature, including a null paramvalue, because equalsIgnoreCase(null) is false.
    if ("F".equalsIgnoreCase(CCM_Admin_Enable_Dependency))
    {
      LOG.debug("Dependency Record(s) functionality is disabled");

      return (mapping.findForward("disabled"));
    }
    
    // A summary name kept on the form from an earlier request skips Find entirely, and the stored
    // summary with that name is simply read again.
    String summaryname = whousesmeform.getSummaryname();
    LOG.debug("summaryname=" + summaryname);

    // Check summaryname, if none, generate one
    if (summaryname == null || summaryname.length() == 0)
    {
      WhoUsesMe whoUsesMe = new WhoUsesMe();

      LOG.debug("Performing WhoUsesMe.Find");

      // Find returns the name under which the summary was stored, and that name is later matched
      // against scratch.name. depth is parsed here, so a non-numeric depth makes Integer.valueOf
      // throw NumberFormatException out of execute. The 10000 and true are passed through as
      // given.
      summaryname = whoUsesMe.Find(tableName,
                                   columnName,
                                   columnValue,
                                   skipTables,
                                   Integer.valueOf(depth),
                                   10000,
                                   true,
                                   appcode);
      LOG.debug("summaryName = " +summaryname);
      whousesmeform.setSummaryname(summaryname);
    }

    String summaryXML = null;
    CCMConnector db = null;
    Statement stmt = null;
    ResultSet rs = null;

    // The summary name goes through escapeQuotes, e.g. a name a'b gives where name ='a''b'.
    String sqlselect = "select content" + " from scratch" + " where name ='"
        + escapeQuotes(summaryname) + '\'';

    LOG.info("SQL:" + sqlselect);

    try
    {
      db = new CCMConnector();

      stmt = db.createStatement();
      rs = stmt.executeQuery(sqlselect);

      // Only the first matching row is read. If none matches, summaryXML stays null.
      if (rs.next())
      {
        summaryXML = rs.getString("content");
      }
    }
    catch (Exception ex)
    {
      // Errors are logged and not rethrown, leaving summaryXML null so the parse below fails and
      // the summary list ends up empty.
      LOG.error(ex);
    }
    finally
    {
      // Closing happens in finally so the connector is released whether or not the query
      // succeeded.
      if (db != null)
      {
        db.close();
      }
      if (stmt != null)
      {
        stmt.close();
      }
      if (rs != null)
      {
        rs.close();
      }
    }

    LOG.debug(summaryXML);

    // Parse Summary XML
    DOMParser parser = new DOMParser();
    // list and m keep their initial values if parsing fails. With m at 0 the Table loop below
    // never runs and the form receives an empty summary.
    NodeList list = null;
    int m = 0;
    int childllength = 0;
    String childnodename = null;

    try
    {
      // Do not resolve external entities
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // A null summaryXML makes the StringReader constructor throw NullPointerException. The catch
      // below handles that like any parse error.
      InputSource ips = new InputSource(new StringReader(summaryXML));
      parser.parse(ips);

      Document doc = parser.getDocument();

      // Takes the text of the first child of the first ItemCount element in document order. The
      // summary XML must contain an ItemCount with a text child, or this throws and the Table list
      // is never read.
      String totalRecs = doc.getElementsByTagName("ItemCount").item(0).getChildNodes()
				.item(0).getNodeValue();

      LOG.debug("totalRecs=" + totalRecs);
      // The total is stored as the raw text from the XML, without conversion to a number.
      whousesmeform.setSummarytotalrecs(totalRecs);

      // getElementsByTagName searches every descendant, so Table elements at any nesting depth are
      // included, in document order.
      list = doc.getElementsByTagName("Table");
      m = list.getLength();
      LOG.debug("members=" + m);
    }
    catch (Exception e)
    {
        LOG.error(e, e);

        // SAXException can wrap another exception. When one is present that nested cause is logged
        // too, since the wrapper's message alone may not show the real failure.
        if (e instanceof SAXException)
        {
            Exception ex = ((SAXException)e).getException();
            if (ex != null)
            {
                LOG.debug("nested exception");
                LOG.debug(ex, ex);
            }
            else
            {
                LOG.debug(e, e);
            }
            
        }
    }

    // Raw list of WhousesmeSummary entries, one per Table element, in the same order as the XML.
    ArrayList summary = new ArrayList();

    for (int i = 0; i < m; i++)
    {
      String nm = list.item(i).getNodeName();
      LOG.debug("count=" + i + " name=" + nm);

      // The count includes every child node, such as whitespace text nodes between elements. Those
      // names never match the three cases below and are passed over.
      childllength = list.item(i).getChildNodes().getLength();
      LOG.debug("m=" + childllength);
      // These defaults remain when a Table has no matching child, e.g. a Table without
      // DetailRecords gets pagenumber "0".
      String repcount = "0";

      String attname = "";
      String pagenumber = "0";
      // Filled only in the ProcessConfig branch and used only by that branch's link.
      String tkservice = null;
      String fkprocessnode = null;

      for (int j = 0; j < childllength; j++)
      {
        childnodename = list.item(i).getChildNodes().item(j).getNodeName();
        LOG.debug("j=" + j + " nodeName=" + childnodename);
        LOG.debug("type=" + list.item(i).getChildNodes().item(j).getNodeType());

        // Only equality of the collation result is used. At the default tertiary strength, names
        // that differ in case are not equal, so the element names must match as written.
        Collator theCollator = Collator.getInstance();

        if (theCollator.compare(childnodename, "Name") == 0)
        {
          // Represents the actual table name in the database
          // used for source table drill down, and for Detail Record Drill Down
          attname = list.item(i).getChildNodes().item(j).getChildNodes().item(
              0).getNodeValue();
          // Trimmed because the name is later compared to fixed table names and placed into the
          // detail URL, where stray whitespace from the XML would break both.
          attname = attname.trim();
          LOG.debug("tabbName = " +attname);
        }
        else if (theCollator.compare(childnodename, "ItemCount") == 0)
        {
          // Represents the quantity of records that reference a particular record in
          // the "Name" table
          repcount = list.item(i).getChildNodes().item(j).getChildNodes().item(
              0).getNodeValue();
          LOG.debug("recordCount = " +repcount);
        }
        else if (theCollator.compare(childnodename, "DetailRecords") == 0)
        {
          // Page number needed to call back and get the actual
          // Dependency Record Detail.
          NodeList nl = list.item(i).getChildNodes().item(j).getChildNodes();
          // Takes the value of the first attribute of the first child node of DetailRecords. That
          // first child must be an element with at least one attribute; a text node there has no
          // attributes and the lookup fails.
          pagenumber = nl.item(0).getAttributes().item(0).getNodeValue();
          LOG.debug("pageNumber=" + pagenumber);
        }
      }

      // Localize attname here. If attname does not localize, copy over it.
      String localizedattname;

      // Each branch compares the raw table name ignoring case and picks a message key. A few
      // branches also consult the database or prodtype to choose between two keys, and any name
      // not listed falls through to the final else and is shown unchanged.
      if("CallingSearchSpace".equalsIgnoreCase(attname))
      {
        // Looks up routepartition using the request's own column and value (the column passed
        // isIdentifier, the value is quote-escaped), not the dependent table's rows.
        String stmt1 = "SELECT tkpartitionusage FROM routepartition WHERE "+columnName+"='"+ escapeQuotes(columnValue)+"'";
        LOG.debug(stmt1);
        String type = null;
        // A separate connector is opened for this lookup and closed in finally, so it is released
        // even if the query throws.
        CCMConnector cssdb = new CCMConnector();
        try
        {
          ResultSet rs1 = cssdb.executeQuery( stmt1 );
          if (rs1.next())
          {
              type = rs1.getString("tkpartitionusage");
          }
        }
        finally
        {
          cssdb.close();
        }
        // Compares the string form of tkpartitionusage. Only "13" selects the intercom key, and a
        // null type (no row) gets the plain calling search space label.
        if(("13").equals(type))
          localizedattname = messages.getMessage(locale, "whousesme.table.intercomcallingsearchspace");
        else
          localizedattname = messages.getMessage(locale, "whousesme.table.callingsearchspace");
      }
      else if("CallManager".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.callmanager");
      }
      else if("CallManagerGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.callmanagergroup");
      }
      else if("DevicePool".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.devicepool");
      }
      else if("LDAPFilter".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.ldapfilter");
      }
      else if("Region".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.region");
      }
      else if("RoutePartition".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.routepartition");
      }
      else if("LineGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.linegroup");
      }
      else if("RouteGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.routegroup");
      }
      else if("RouteList".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.routelist");
      }
      else if("RoutePattern".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.routepattern");
      }
      else if("TranslationPattern".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.translationpattern");
      }
      else if("DeviceNumPlanMap".equalsIgnoreCase(attname))
      {
        LOG.debug("type="+prodtype);
        // prodtype holds text, so it is compared with the decimal string of
        // TypeProduct.PRODUCT_SIP_TRUNK. A null or different value picks the plain
        // devicenumplanmap label.
        if( prodtype != null && prodtype.equals(String.valueOf(TypeProduct.PRODUCT_SIP_TRUNK)))
        {
          localizedattname = messages.getMessage(locale, "whousesme.table.siproutepattern");
        }
        else
          localizedattname = messages.getMessage(locale, "whousesme.table.devicenumplanmap");
      }
      else if("Pilot".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.pilot");
      }
      else if("PilotHuntGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.pilothuntgroup");
      }
      else if("MTP".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.mtp");
      }
      else if("ConferenceBridge".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.conferencebridge");
      }
      else if("Annunciator".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.annunciator");
      }
      else if("MusicOnHold".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.musiconhold");
      }
      else if("MediaResourceGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.mediaresourcegroup");
      }
      else if("MediaResourceList".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.mediaresourcelist");
      }
      else if("CallPark".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.callpark");
      }
      else if("PickupGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.callpickupgroup");
      }
      else if("ConfPattern".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.confpattern");
      }
      else if("VoiceMail".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.voicemail");
      }
      else if("MessageWaiting".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.messagewaiting");
      }
      else if("VoiceMessagingPilot".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.voicemessagingpilot");
      }
      else if("VoiceMessagingProfile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.voicemessagingprofile");
      }
      else if("Gateway".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.gateway");
      }
      else if("Mgcp".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.mgcp");
      }
      else if("Phone".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.phone");
      }
      else if("DeviceProfile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.deviceprofile");
      }
      else if("CTIRoutePoint".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.ctiroutepoint");
      }
      else if("Trunk".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.trunk");
      }
      else if("H323Device".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.h323device");
      }
      else if("GatekeeperDevice".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.gatekeeperdevice");
      }
      else if("Defaults".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.defaults");
      }
      else if("DHCPServer".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.dhcpserver");
      }
      else if("ApplicationUser".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.appuser");
      }
      else if("DirGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.dirgroup");
      }
      else if("EndUser".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.enduser");
      }
      else if("FunctionRole".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.functionrole");
      }
      else if("CommonProfile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.commonprofile");
      }
      else if("PatternParameterMap".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.patternparametermap");
      }
      else if("DialRulesPatternMap".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.dialrulespatternmap");
      }
      else if("DialRules".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.dialrules");
      }
      else if("NTPServer".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.ntpserver");
      }
      else if("DateTimeSetting".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.datetime");
      }
      else if("ApplicationUserCAPFMap".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.appusercapf");
      }
      else if("EndUserCAPFMap".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.endusercapf");
      }
      else if("HuntPilot".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.huntpilot");
      }
      else if("TimePeriod".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.timeperiod");
      }
      else if("TimeSchedule".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.timeschedule");
      }
      else if("LicenseServer".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.licenseserver");
      }
      else if("DeviceIntercom".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.deviceintercom");
      }
      else if("DeviceIntercomTemplate".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.deviceintercomtemplate");
      }
      else if("TranslationIntercom".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.translationintercom");
      }
      else if("DomainRouting".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.domainrouting");
      }
      else if("DirectedCallPark".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.directedcallpark");
      }
      else if("RecordingProfile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.recordingprofile");
      }
      else if("CommonDeviceConfig".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.commondeviceconfig");
      }
      else if("CallerFilterList".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.callerfilterlist");
      }
      else if("MobilityIVR".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.mobilityivr");
      }
      else if("RemoteDestinationProfile".equalsIgnoreCase(attname))
      {
        // This key has no ".table" segment, unlike its neighbours, so the resource bundle must
        // contain it under exactly this name.
        localizedattname = messages.getMessage(locale, "whousesme.remotedestination.profile");
      }
      else if("TranslationCallingPartyNumber".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.transformationpattern");
      }
      else if("MobilityHandoff".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.mobilityhandoff");
      }
      else if("MobilityDTMF".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.mobilitydtmf");
      }
      else if("TransformationCalledPartyNumber".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.transformationcalledpartynumber");
      }
      else if("resourcePriorityNamespace".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.resourceprioritynamespace");
      }
      else if("resourcePriorityNamespaceList".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.resourceprioritynamespacelist");
      }
      else if("todaccess".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.todaccess");
      }
      else if("RemoteDestination".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.remotedestination");
      }
      else if("CredentialPolicy".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.credentialpolicy");
      }
      else if("Credential".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.credential");
      }
      else if("CallForwardDynamic".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.callforwarddynamic");
      }
      else if("ExtensionMobilityDynamic".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.extensionmobilitydynamic");
      }
      else if("SafSecurityProfile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.safsecurityprofile");
      }
      else if("SafClientSettings".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.safclientsettings");
      }
      else if("externalcallcontrolprofile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.externalcallcontrolprofile");
      }
      else if("vpngateway".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.vpngateway");
      }
      else if("CcdAdvertisingServiceProfile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.ccdadvertisingserviceprofile");
      }
      else if("CcdRequestingServiceProfile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.ccdrequestingserviceprofile");
      }
      else if("CcdHostedDnGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.ccdhosteddngroup");
      }
      else if("CcdHostedDn".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.ccdhosteddn");
      }
      else if("SafServices".equalsIgnoreCase(attname))
      {
        // SafServices reuses the key of CcdRequestingServiceProfile, so both table names show the
        // same label.
        localizedattname = messages.getMessage(locale, "whousesme.table.ccdrequestingserviceprofile");
      }
      else if("IncomingTransformationProfile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.incomingtransformationprofile");
      }
      else if("ViprE164Transformation".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.vipre164transformation");
      }
      else if("ViPRExcludedDIDPatternGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.viprexclusionnumbergroup");
      }
      else if("ViPRExclusionNumber".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.viprexclusionnumber");
      }
      else if("ViPRPublishedDIDPatternGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.viprpubdidpatterngroup");
      }
      else if("ViPRPublishedDIDPattern".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.viprpubdidpattern");
      }
      else if("viprvalidateddid".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.viprlearnedroute");
      }
      else if("ViPRServer".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.viprserver");
      }
      else if("ViPRService".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.viprservice");
      }
      else if("ViPRFilterGroup".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.viprroutefiltergroup");
      }
      else if("ViPRFilterElement".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.viprroutefilterelement");
      }
      else if("EMCC".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.emcc");
      }
      else if("EMCCTemplate".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.emcctemplate");
      }
      else if("SIPProfile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.sipprofile");
      }
      else if("FallbackProfile".equalsIgnoreCase(attname))
      {
        localizedattname = messages.getMessage(locale, "whousesme.table.fallbackprofile");
      }
      else if("ViprOffpathServer".equalsIgnoreCase(attname))
      {
          localizedattname = messages.getMessage(locale, "whousesme.table.viprfirewall");
      }else if("InterClusterServiceProfile".equalsIgnoreCase(attname))
      {
          localizedattname = messages.getMessage(locale, "whousesme.table.interclustersvcprofile");
      }
      else if("MobilityProfile".equalsIgnoreCase(attname))
      {
          localizedattname = messages.getMessage(locale, "whousesme.table.mobilityprofile");
      }
      else if("ProcessConfig".equalsIgnoreCase(attname) )
      {
        //
        //processconfig is a special case as it can map to Enterprise Parameters or Service Parameter
        //  we assume that if the tkservice equals 11 the map is to Enterprise Parameters, otherwise it is to Service Parameters
        //  additionally if the Service Parameter is a server specific config we need to know the server entry is associated with
        //

        try
        {
          // Uses the request's tableName and columnName, which passed isIdentifier, to find the
          // pkid of the record being inspected. That pkid is what processconfig stores in
          // paramvalue.
          String sqlSelect = "select pkid from "+tableName+" where "+columnName+"='"+escapeQuotes(columnValue)+"'";
         
          LOG.debug(sqlSelect);
          
          ResultSet rs1 = db.executeQuery( sqlSelect );
          String pkid = null;
          // Only the first matching row's pkid is taken, and it is passed through escapeQuotes for
          // the next query.
          if (rs1.next())
          {
            pkid = rs1.getString("pkid");
          }
          else
          {
            LOG.warn("no PKID found for "+tableName+" where "+columnName+"='"+columnValue+"'");
          }

          // The processconfig row whose paramvalue holds that pkid supplies fkprocessnode and
          // tkservice. These choose both the label below and the link built later.
          sqlSelect = "select fkprocessnode, tkservice from processconfig where paramvalue='"+escapeQuotes(pkid)+"'";
          LOG.debug(sqlSelect);
          
          rs1 = db.executeQuery( sqlSelect );
          if (rs1.next())
          {
            fkprocessnode = rs1.getString("fkprocessnode");
            tkservice = rs1.getString("tkservice");
          }
          else
          {
            LOG.warn("no fkprocessnode, tkservice found for processconfig where pkid ='"+pkid+"'");

          }
          
        }
        catch (Exception ex)
        {
          // Failures are logged and swallowed. tkservice then stays null, which leads to the
          // service parameter label and a link without a server part.
          LOG.error(this, ex);
        }       
        
        // Per the rule in the comment above, only "11" gives the enterprise parameter label; null
        // or any other value gives service parameter.
        if( tkservice != null && "11".equals(tkservice) )
          localizedattname = messages.getMessage(locale, "whousesme.table.enterpriseparameter");
        else
          localizedattname = messages.getMessage(locale, "whousesme.table.serviceparameter");
      }
      else
      {
        // An unmatched name is logged at error level and shown as the raw table name, so a new
        // table still gets a row, just without a translated label.
        LOG.error("Whousesme did not properly localize database table name="+attname);
        localizedattname = attname;
      }
      
      WhousesmeSummary entry = new WhousesmeSummary();

      // The count stays the text taken from the Table's ItemCount child, "0" when that child was
      // absent.
      entry.setRecordcount(repcount);
      entry.setRecordvalue(localizedattname);

      //The url contains both the tableName to look up detail record
      //and the page number to present
      String linkdetail = null;
      
      // Three link shapes follow. Defaults opens a fixed edit page, ProcessConfig opens the
      // parameter page, and every other table goes to the generic detail page.
      if("Defaults".equalsIgnoreCase(attname))
      {
        linkdetail = "\"/ccmadmin/deviceDefaultsEdit.do\"";
        entry.setLinkdetail("javascript:gotoCalledWindow(" + linkdetail+ ')');
      }
      else if("ProcessConfig".equalsIgnoreCase(attname))
      {
        // Worked example: tkservice "11" gives "/ccmadmin/serviceParamEdit.do?service=11" with no
        // server part. Any other non-null service, such as "5" with fkprocessnode "n1", gives
        // "...service=5&server=n1".
        linkdetail = "\"/ccmadmin/serviceParamEdit.do?service="+tkservice;

        // Server is only needed for Service Parameters
        if( tkservice != null && !"11".equals(tkservice))
        {
          linkdetail += "&server="+fkprocessnode;
        }

        // The closing quote pairs with the one opening linkdetail, so the whole URL reaches
        // gotoCalledWindow as a single javascript string argument.
        linkdetail += "\"";
        
        entry.setLinkdetail("javascript:gotoCalledWindow(" + linkdetail+ ')');
      }
      else
      {
        // Uses the raw attname rather than the localized label, so the detail page receives the
        // real table name. For example, Phone with pagenumber "3" and repcount "12" yields
        // javascript:onSubmit("/ccmadmin/whoUsesMeDetail.do?detailtablename=Phone&pagenumber=3",
        // "12").
        linkdetail = "\"/ccmadmin/whoUsesMeDetail.do?"
            + "detailtablename=" + attname + "&pagenumber=" + pagenumber + '"';
      
        entry.setLinkdetail("javascript:onSubmit(" + linkdetail + ", \""
            + repcount + "\")");    
      }
      
      summary.add(entry);
    }

    // Set even when the list is empty, e.g. after a parse failure, so the view always finds a list
    // on the form.
    whousesmeform.setSummary(summary);

    // Report the success of this action by returning
    // a mapping to the "success" view

    LOG.debug("Whousesme Action completed");
    // Reached whenever the feature is enabled and the input passed validation, even if no summary
    // rows were built.
    return (mapping.findForward("success"));
  }
}
