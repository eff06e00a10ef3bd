/*
 * Backs the call pickup group admin page. It fills the form with the group's own number, its
 * current members and the groups that can still be added, and it turns a submitted form into a
 * batch of SQL statements. select loads the lists through getAllFields before form.populate runs,
 * while all four insert and update entry points go through doUpdate. doUpdate queues every
 * statement in one list and passes it to executeUpdate only at the end, so nothing is sent until
 * every lookup has succeeded. Member entries travel as "dn/partition" text, the format
 * getAllFields produces, which doUpdate splits to find each member group.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CallPickupGroupForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CallPickupGroupFormHandler extends BaseFormHandler
{
  private static final Log LOG = LogFactory
      .getLog(CallPickupGroupFormHandler.class);

  public static final String TABLE_NAME = "pickupgroup";
  public static final String CALLPICKUP_GRP_MEMBER_TABLE_NAME = "pickupgroupmember";
  public static final String CALLPICKUP_GRP_MAPTABLE_NAME = "pickupgrouplinemap";

  /**
   * Completed by appending the group pkid and a closing quote; returns the group's own number,
   * description, partition key and name, keeping only numbers with pattern usage 4.
   */
  private static final String SELECT_NUMPLAN = "Select np.DNOrPattern AS DN,np.description AS DESCRIPTION, pg.name AS NAME, np.fkroutepartition AS RPKID From PickupGroup AS pg LEFT OUTER JOIN NumPlan AS np ON  pg.fkNumplan_Pickup = np.pkid Where np.tkpatternusage =4 AND pg.pkid = '";

  /**
   * Gives each member row's group number, description and partition name; callers append the
   * primary-group filter and the ordering, and getAllFields reads the columns back by name.
   */
  private static final String SELECT_MEMBER = "SELECT nn.fkroutepartition,nn.dnorpattern,nn.description,rp.name from "
      + "pickupgroupmember as pm LEFT OUTER JOIN pickupgroup as pp ON pm.fkpickupgroup_member = pp.pkid "
      + "LEFT OUTER JOIN numplan as nn ON nn.pkid=pp.fknumplan_pickup "
      + "LEFT OUTER JOIN routepartition as rp ON nn.fkroutepartition=rp.pkid "
      + "where nn.tkpatternusage=4 ";

  /**
   * Candidate groups: every pattern-usage-4 number that backs a pickup group, with its partition
   * name; the left join keeps numbers without a partition, whose name then comes back null.
   */
  private static final String SELECT_ALL = "SELECT n.dnorpattern, n.description, p.name, n.pkid, n.fkroutepartition,n.tkpatternusage from numplan as n "
      + "LEFT OUTER JOIN routepartition as p  ON n.fkroutepartition = p.pkid "
      + "inner join pickupgroup as pp on pp.fknumplan_pickup = n.pkid "
      + "WHERE n.tkpatternusage=4 ";

  /**
   * Same joins as SELECT_MEMBER but yields only each member group's numplan pkid, for use inside a
   * NOT IN subquery once the primary filter and closing parenthesis are appended.
   */
  private static final String SELECT_EXCLUDE = "SELECT nn.pkid from "
      + "pickupgroupmember as pm LEFT OUTER JOIN pickupgroup as pp ON pm.fkpickupgroup_member = pp.pkid "
      + "LEFT OUTER JOIN numplan as nn ON nn.pkid=pp.fknumplan_pickup "
      + "LEFT OUTER JOIN routepartition as rp ON nn.fkroutepartition=rp.pkid "
      + "where nn.tkpatternusage=4 ";

  private static final String WILDCARD = "%";
  private static final String EQUAL = "=";
  private static final String LIKE = "LIKE";

  public CallPickupGroupFormHandler(CallPickupGroupForm form)
  {
    super(form);
  }

  /**
   * Uses the "key" request parameter as the group pkid (absent for a new group) and "find" as the
   * search flag, builds both lists and the group's own number, then returns the result of
   * form.populate.
   */
  public boolean select(HttpServletRequest request, BaseItemForm baseForm,
      String mappingParam) throws Exception
  {
    boolean retVal = false;
    CallPickupGroupForm form = (CallPickupGroupForm) baseForm;
    String pkid = request.getParameter("key");
    String isSearch = request.getParameter("find");

    getAllFields(pkid, isSearch, request);

    retVal = form.populate(pkid);
    return retVal;
  }

  public void insert() throws Exception
  {
    doUpdate(true);
  }

  public final void insert(HttpServletRequest request, BaseItemForm form)
      throws Exception
  {
    doUpdate(true);
  }

  public void update() throws Exception
  {
    doUpdate(false);
  }

  public final void update(HttpServletRequest request, BaseItemForm form)
      throws Exception
  {
    doUpdate(false);
  }

  /**
   * isNew chooses between creating three rows and rewriting an existing group; in both cases
   * statements are only collected in insertList, and any exception is logged with the last SQL
   * text built, then rethrown.
   */
  protected void doUpdate(boolean isNew) throws Exception
  {
    CallPickupGroupForm form = (CallPickupGroupForm) m_form;
    HashMap input = getInput(form);

    String pkid = form.getPkid();
    String fknumplan_pickup = null;
    String dnorpattern = form.getDnorpattern();
    String description = (form.getDescription());
    String fkroutepartition = (form.getFkroutepartition());
    String name = form.getName();

    String sql = null;

    FastAccess pList = new FastAccess();
    LinkedList insertList = new LinkedList();
    try
    {
      if (isNew)
      // For insert
      {
        // A new group needs two fresh keys: one for the pickupgroup row and one for its numplan
        // row, which the group references through fknumplan_pickup.
        pkid = new RandomGUID(false).toString();

        // numplan table
        vf.setTable("numplan");
        input.clear();

        fknumplan_pickup = new RandomGUID(false).toString();
        form.setPkid(pkid);
        form.setFknumplan_pickup(fknumplan_pickup);

        input.put("pkid", fknumplan_pickup);
        input.put("dnorpattern", dnorpattern);
        input.put("description", description);
        input.put("fkroutepartition", fkroutepartition);
        // Marks the number with the call pickup group pattern usage, the same usage every query in
        // this class filters on.
        input.put("tkpatternusage", String
            .valueOf(TypePatternUsage.PATTERN_CALL_PICK_UP_GROUP));
        insertList.addLast(vf.buildInsertString(input));
        LOG.info("Pickup Group insert numplan complete");

        // pickupgroup table
        vf.setTable("pickupgroup");
        input.clear();
        input.put("pkid", pkid);
        input.put("name", name);
        input.put("fknumplan_pickup", fknumplan_pickup);
        input.put("tkPickupNotification", form.getTkPickupNotification());
        input.put("PickupNotificationTimer", form.getPickupNotificationTimer());
        // Only the first character of each flag is stored, so a form value of "true" is written as
        // "t".
        input
            .put("CalledInfoEnabled", form.getCalledInfoEnabled().substring(0,
                1));
        input.put("CallingInfoEnabled", form.getCallingInfoEnabled().substring(
            0, 1));

        insertList.addLast(vf.buildInsertString(input));
        LOG.info("Pickup Group insert pickupgroup complete for pkid " + pkid);

        // pickupgroupmember table for itself primary pkid s should be same
        vf.setTable("pickupgroupmember");
        input.clear();

        // Every new group starts as a member of itself with priority 1, with both primary and
        // member pointing at its own pkid.
        input.put("pkid", (new RandomGUID(false)).toString());
        input.put("fkpickupgroup_primary", pkid);
        input.put("fkpickupgroup_member", pkid);
        input.put("priority", "1");
        insertList.addLast(vf.buildInsertString(input));
      } else // for UPDATE
      {
        // pickupgroupmember table
        vf.setTable("pickupgroupmember");
        input.clear();

        // All member rows are deleted and rebuilt from the submitted list below; the delete also
        // removes the group's self row, which returns only if the group appears in that list.
        sql = "delete from pickupgroupmember where fkpickupgroup_primary='"
            + escapeQuotes(pkid) + "'";
        LOG.info("Pickup Group remove member find pkid " + pkid);
        insertList.addLast(sql);

        // get fknumplan_pickup
        FastAccess pickupgroupList = new FastAccess();
        pickupgroupList
            .selectCustom("select fknumplan_pickup from pickupgroup where pkid='"
                + escapeQuotes(pkid) + "'");
        // An unknown group pkid aborts here, before executeUpdate has run, so nothing is written.
        if (pickupgroupList.isEOF())
        {
          LOG.info("Pickup Group update cannot find pkid " + pkid);
          throw new Exception("Not valid pickupgroup for pkid " + pkid);
        }

        fknumplan_pickup = pickupgroupList.getCurrentItem()
            .getStringVal("fknumplan_pickup");
        form.setFknumplan_pickup(fknumplan_pickup);
        FastAccess numplanList = new FastAccess();
        numplanList
            .selectCustom("select dnorpattern from numplan where pkid='"
                + fknumplan_pickup + "'");
        vf.setTable("numplan");
        input.clear();
        // If the group's numplan row is missing, a new one is inserted under a fresh key and the
        // group row below is repointed to it; otherwise the existing row is updated in place.
        // Pattern usage is set only on the insert path.
        if (numplanList.isEOF())
        {
          fknumplan_pickup = new RandomGUID(false).toString();
          input.put("pkid", fknumplan_pickup);
          input.put("dnorpattern", dnorpattern);
          input.put("description", description);
          input.put("fkroutepartition", fkroutepartition);
          input.put("tkpatternusage", String
              .valueOf(TypePatternUsage.PATTERN_CALL_PICK_UP_GROUP));
          insertList.addLast(vf.buildInsertString(input));
          LOG.info("Pickup Group insert numplan complete");

        } else
        {
          // Reads back the key placed on the form a few lines above, the one found in pickupgroup.
          fknumplan_pickup = form.getFknumplan_pickup();
          input.put("pkid", fknumplan_pickup);
          input.put("dnorpattern", dnorpattern);
          input.put("description", description);
          input.put("fkroutepartition", fkroutepartition);

          insertList.addLast(vf.buildUpdateString(input));
          LOG.info("Pickup Group update numplan complete for pkid "
              + form.getFknumplan_pickup());
        }
        vf.setTable("pickupgroup");
        input.clear();
        input.put("pkid", pkid);
        input.put("fknumplan_pickup", fknumplan_pickup);
        input.put("tkPickupNotification", form.getTkPickupNotification());
        input.put("PickupNotificationTimer", form.getPickupNotificationTimer());
        input
            .put("CalledInfoEnabled", form.getCalledInfoEnabled().substring(0,
                1));
        input.put("CallingInfoEnabled", form.getCallingInfoEnabled().substring(
            0, 1));

        LOG.info("Pickup Group update pickupgroup " + form.getPkid());
        input.put("name", form.getName());
        insertList.addLast(vf.buildUpdateString(input));

        vf.setTable("pickupgroupmember");
        input.clear();

        SelectOption option = null;
        ArrayList selectedListNew = new ArrayList();

        // The two fields hold parallel lists joined by ";", e.g. text "1000/PartA;2000" with
        // values "x;y"; the value list sets how many entries are walked.
        String[] selectedText = form.getSelecteddnstext().split(";");
        String[] selectedVal = form.getSelecteddnsval().split(";");

        int i = 0;
        for (int count = 0; count < selectedVal.length; count++)
        {
          if (selectedText[count].length() != 0)
          {
            option = new SelectOption(selectedVal[count],
                selectedText[count]);
            selectedListNew.add(option);
          }

          // Priority is the 1-based position in the submitted list, skipped entries included, so
          // values "a;[empty];b" give priorities 1 and 3.
          i = count + 1;

          // "[empty]" and blank values are placeholders and produce no member row.
          if ((selectedVal[count] != null)
              && ((!"[empty]".equals(selectedVal[count]) && (selectedVal[count]
                  .length() != 0))))
          {
            // The local pkid is reused as each member row's key, which is why the primary key
            // below comes from form.getPkid() and why the final log line shows the last member
            // key.
            pkid = (new RandomGUID(false)).toString();

            // Text "1000/PartA" splits into number 1000 matched by partition name PartA; plain
            // "1000" matches only a number with no partition.
            String dn[] = selectedText[count].split("/");
            input.put("pkid", pkid);
            input.put("fkpickupgroup_primary", form.getPkid());
            sql = "select p.pkid from pickupgroup AS p INNER JOIN numplan as n ON n.pkid=p.fknumplan_pickup ";

            if (dn.length == 1)
            {
              sql += "WHERE n.dnorpattern='" + escapeQuotes(dn[0])
                  + "' AND n.fkroutepartition is null";
            } else
            {
              sql += "INNER JOIN routepartition as r on r.pkid = n.fkroutepartition ";

              sql += "WHERE n.dnorpattern='";
              sql += escapeQuotes(dn[0]) + "' AND r.name = '"
                  + escapeQuotes(dn[1]) + "'";
            }

            pList.selectCustom(sql);
            // If no pickup group owns that number and partition, the entry is dropped without
            // error.
            if (!pList.isEOF())
            {
              GenericItemObj results = pList.getCurrentItem();
              if (results != null)
              {
                input
                    .put("fkpickupgroup_member", results.getStringVal("pkid"));
                input.put("priority", "" + i);

                insertList.addLast(vf.buildInsertString(input));
              }
            }
          }

        }
        LOG.info("Pickup Group insert pickupgroupmember complete for pkid "
            + pkid);
      }

      // Runs the queued statements in the order added: numplan, pickupgroup, self member for an
      // insert; member delete, numplan, pickupgroup, member inserts for an update.
      executeUpdate(insertList);
      form.setSearchpattern("");
    } catch (Exception e)
    {
      LOG.error("Exception: " + e.getMessage() + " sql( " + sql + " )");
      throw e;
    }
  }

  /**
   * Fills the form in three steps: the current member list (existing groups only), the available
   * list, then the group's own number, partition, description and name. One FastAccessLocal serves
   * every query, and both lists stop after 250 rows.
   */
  public void getAllFields(String pkid, String isSearch,
      HttpServletRequest request) throws Exception
  {
    CallPickupGroupForm form = (CallPickupGroupForm) m_form;

    String sql = null;

    // default
    form.setMaxGroup("9");

    ArrayList availDns = new ArrayList();
    ArrayList selectDns = new ArrayList();

    FastAccessLocal pList = new FastAccessLocal();
    Collator myCollator = Collator.getInstance();

    StringBuffer psql_avail = new StringBuffer();
    StringBuffer psql_select = new StringBuffer();
    StringBuffer psql_self = new StringBuffer();

    int count = 0;
    String text = null;
    String operator = EQUAL;

    // Get the route resources
    CMUIMessageResources msgR = CMUIMessageResources
        .getCMUIMessageResources("resource.CallRouting");

    try
    {
      // current members, only for an existing group
      if (pkid != null && pkid.length() != 0)
      {
        psql_select.append(SELECT_MEMBER);
        form.setMaxGroup("10");
        psql_select.append(" AND pm.fkpickupgroup_primary ='"
            + escapeQuotes(pkid) + "' ORDER BY priority");

        sql = psql_select.toString();

        pList.selectCustom(sql);

        if (!pList.isEOF())
        {
          // Reads at most 250 rows; count ends one past the rows read, so 3 members leave count at
          // 4, which is the total the log line reports.
          for (count = 1; (pList.isEOF() == false) && (count <= 250); count++)
          {
            GenericItemObj results = pList.getCurrentItem();

            // The text "dn/partition name" is the format doUpdate later splits on "/"; a member
            // without a partition gets the value "none" and the bare number.
            if (results.getStringVal("name") != null)
            {
              selectDns.add(new SelectOption(results
                  .getStringVal("fkrouTepartition"), results
                  .getStringVal("dnorpattern")
                  + "/"
                  + results.getStringVal("name")));
            } else
            {
              selectDns.add(new SelectOption("none", results
                  .getStringVal("dnorpattern")));
            }

            pList.moveNext();
          }
        }
      }
      form.setSelecteddnsList(selectDns);
      LOG.info("Pickup Group create selected list for pkid " + pkid
          + " with sql( " + sql + " ) in total " + count);

      // ------------------- get AVAIL list
      psql_avail.append(SELECT_ALL);
      if (form.getFkroutepartition_avail() != null
          && !"".equals(form.getFkroutepartition_avail()))
      {
        // "< None >" turns into the wildcard and a LIKE comparison, and text is the value that is
        // appended.
        text = ("< None >".equals(form.getFkroutepartition_avail())) ? WILDCARD
            : form.getFkroutepartition_avail();
        // The Collator comparison picks LIKE whenever the text is the wildcard, so "< None >"
        // yields AND p.pkid LIKE '%' and a partition key X yields AND p.pkid = 'X'.
        operator = (myCollator.compare(text, WILDCARD) == 0) ? LIKE : EQUAL;
        psql_avail.append("AND p.pkid " + operator + "'"
            + escapeQuotes(text) + "'");
      }

      // For an existing group, numbers of groups already in its member list are left out, so the
      // group itself does not appear as available while its self row exists.
      if (pkid != null && pkid.length() != 0)
      {
        psql_avail.append(" AND n.pkid NOT IN (");
        psql_avail.append(SELECT_EXCLUDE);
        psql_avail.append(" AND pm.fkpickupgroup_primary ='"
            + escapeQuotes(pkid) + "')");
      }

      // The search applies only when find is "1" and the pattern is not blank, as a substring
      // match such as '%100%'; otherwise the stored pattern is cleared.
      if (isSearch != null && isSearch.equalsIgnoreCase("1")
          && form.getSearchpattern() != null
          && form.getSearchpattern().trim().length() > 0)
      {
        psql_avail.append(" AND n.DNOrPattern like '%"
            + escapeQuotes(form.getSearchpattern()) + "%'");
      } else
      {
        form.setSearchpattern("");
      }
      psql_avail.append(" ORDER BY n.DNOrPattern ");

      sql = psql_avail.toString();

      pList.selectCustom(sql);

      // An empty result becomes a single option with an empty value and the localized no-matches
      // text.
      if (pList.isEOF())
      {
        availDns.add(new SelectOption("", msgR.getMessage(request.getLocale(),
            "lineGroup.noMatchesFound")));
      } else
      {
        for (count = 1; (pList.isEOF() == false) && (count <= 250); count++)
        {
          GenericItemObj results = pList.getCurrentItem();

          if (results.getStringVal("name") != null)
          {
            availDns.add(new SelectOption(results.getStringVal("pkid"),
                results.getStringVal("dnorpattern") + "/"
                    + results.getStringVal("name")));
          } else
          {
            availDns.add(new SelectOption(results.getStringVal("pkid"),
                results.getStringVal("dnorpattern")));
          }

          pList.moveNext();
        }

        // Because count ends one past the rows read, any result of 249 or more rows appends the
        // localized message asking for a more specific search.
        if (count >= 250)
        {
          availDns.add(new SelectOption("", msgR.getMessage(request.getLocale(),
              "lineGroup.specificSearch")));
        }
      }
      form.setAvailablednsList(availDns);
      LOG.info("Pickup Group create available list for pkid " + pkid
          + " with sql( " + sql + " ) in total " + count);

      // ------------------------------------------------------------ get the group's own number
      if (pkid != null && pkid.length() != 0)
      {
        // Only the first row is used to fill the form's fields.
        psql_self.append(SELECT_NUMPLAN + escapeQuotes(pkid) + "'");

        sql = psql_self.toString();

        pList.selectCustom(sql);

        if (pList.isEOF() == false)
        {
          GenericItemObj results = pList.getCurrentItem();

          if (results != null)
          {
            form.setDnorpattern(results.getStringVal("DN"));
            form.setFkroutepartition(results.getStringVal("RPKID"));
            form.setDescription(results.getStringVal("DESCRIPTION"));
            form.setName(results.getStringVal("NAME"));
          }
        }
      }

    } catch (Exception e)
    {
      LOG.error("Exception: " + e.getMessage() + " sql( " + sql + " )");
      throw e;
    }
  }

  // doubles single quotes so the value stays inside its SQL string literal
  private static String escapeQuotes(String value)
  {
    // For example O'Neil becomes O''Neil; null is returned as null.
    return value == null ? null : value.replace("'", "''");
  }

}
