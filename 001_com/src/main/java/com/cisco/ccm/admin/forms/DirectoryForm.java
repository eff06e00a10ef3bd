package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * The form bean underlying the create/read/update/delete and
 * find/list pages for the LDAP Directory.
 * Represents one row of the DirectoryPluginConfig LDAP Directory table.
 * Also holds the list of LDAP hosts.
 */
public final class DirectoryForm extends BaseLdapForm {
    /**
     * The nick name in log files for this class
    */
    private static final Log LOG = 
        LogFactory.getLog(DirectoryForm.class);
    
    /**
     * Child tables keyed by fkdirectorypluginconfig, read in populate.
     */
    private static final String HOST_TABLE_NAME = "DirectoryPluginHost";
    private static final String RULES_TABLE_NAME = "DirectoryPluginAttribute";
    private static final String SCHEDULE_TABLE_NAME = "DirectoryPluginSchedule";
    private static final String ATTR_TYPE_TABLE_NAME = "TypeLdapServerAttr";
    private static final String SCHED_TYPE_TABLE_NAME = "TypeScheduleUnit";

    // attribute and schedule unit types are loaded once per class
    private static final Vector ATTR_TYPES = loadAttrTypes();
    /**
     * Loaded once when the class initialises; a database failure there yields an empty Vector
     * rather than an exception.
     */
    private static final Vector SCHED_TYPES = loadScheduleUnitTypes();

    // primary/id values
    private String name = null;

    // sync config rules (mappings)
    private HashMap attrValues = new HashMap();
    /**
     * One slot per attribute type, same index order as ATTR_TYPES; a slot stays null when its type
     * has no candidate values.
     */
    private SelectOption[] rules;

    // sync schedule related stuff
    private boolean repeatable = true;
    private int interval = 7;
    private String syncNow = "0";
    /**
     * Defaults give a weekly repeat while unit is 2, and nextRunDate starts eight days ahead at
     * midnight.
     */
    private long unit = 2L;
    private static final SimpleDateFormat FMT = 
        new SimpleDateFormat ("yyyy-MM-dd HH:mm");
    private String nextRunDate = initRunDate();
    private int incSyncStatus = 0;
    private int fullSyncStatus = 0;

    /**
     * Getter names excluded from the stored-procedure call; getHosts comes from the base class.
     */
    private static final List IGNORE_LIST;

    static {
        LinkedList ignore = new LinkedList();

        ignore.add("getHosts"); // from base class
        ignore.add("getRule");
        ignore.add("getScheduler");
        ignore.add("getRules");
        ignore.add("getAttrValues");
        ignore.add("getAttrTypes");
        ignore.add("getEncPassword");
        
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    /**
     * Logs and rethrows so a failed load is recorded before the form creation fails.
     */
    public DirectoryForm()
        throws Exception {
        rules = new SelectOption[ATTR_TYPES.size()];
        try {
            initialize();
        }
        catch(Exception e) {
            LOG.error("failed to initialize",e);
            throw e;
        }
    }

    /**
     * Builds the rule options from the system LDAP configuration; UserId gets only the configured
     * user id attribute, others get their loaded values.
     */
    private void initialize()
        throws Exception {
        LdapSystemConfigForm sysForm = new LdapSystemConfigForm();
        sysForm.populate ("");
        for (int i = 0; i < ATTR_TYPES.size(); i++) {
            // Each entry is {enum, name, displayname, displayed} as built by loadTypes.
            Object[] array = (Object[]) ATTR_TYPES.get (i);
            String aName = (String)array[1];
            Vector v = new Vector();
            if (aName.equalsIgnoreCase("UserId")) {
                v.add (new SelectOption (
                        sysForm.getUserIdAttributeName(),
                        sysForm.getUserIdAttributeName()));
            }
            else {
                v = sysForm.loadAttrValues (aName);
            }
            // Types with no values are skipped, leaving rules[i] null; later loops over rules
            // skip such slots.
            if (v.size() == 0) {
                continue;
            }
            attrValues.put (aName, v);
            // The default rule uses the type enum as value and the first candidate as text.
            rules[i] =
                new SelectOption (
                    ((Integer)array[0]).intValue(),
                    ((SelectOption)v.get(0)).getText());
        }
    }

    public String getNextRunDate() { return nextRunDate; }
    public void setNextRunDate(String s ) { nextRunDate = s; }

    public long getUnit() { return unit; }
    public void setUnit(long s) { unit = s; }

    public int getInterval() { return interval; }
    public void setInterval(int i) { interval = i; }

    public boolean isRepeatable() { return repeatable; }
    public void setRepeatable(boolean b ) { repeatable = b; }

    /**
     * Empty on purpose so Struts resets keep loaded hosts, rules and schedule.
     */
    public void reset(ActionMapping mapping,
                      HttpServletRequest request) {
    }

    /**
     * Return the db table name of the main table for CRUD regulation.
     *
     *@return java string representing the primary table for this form bean
     */
    public String getPrimaryTable() {
        return "DirectoryPluginConfig";
    }
    
    /**
     * returns a list of declarative input fields that must NOT be sent
     * to the stored procedure.
     *
     *@return  List object containing fields to ignore during MOD
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public SelectOption[] getRules() { return rules; }
    public SelectOption getRule(int index) { return rules[index]; }
    /**
     * Never returns null: unknown names get an empty Vector.
     */
    public Vector getAttrValues(Object aName) {
        Vector v = (Vector) attrValues.get (aName);
        if (v == null) {
            v = new Vector();
        }
        return v;
    }

   /**
      *Overrides the base class to populate, to also check for
      *other sets of data besides the main table.
      *
      * @param pkid identifies the line to be edited
      * @returns boolean true on success
      */
     public final boolean populate(String pkid)
         throws Exception {
         // A false result from the base load means no row; the child tables are then not read.
         boolean r = super.populate (pkid);

         // if pkid is bad, return false to signal a clean slate
         if (r == false) {
             // Only a null or empty pkid blanks the LDAP credentials and base, giving a new-record
             // page.
             if (pkid == null || pkid.length() == 0) {
                 setLdapDn("");
                 setLdapPassword("");
                 setLdapSynchronizationBase("");
             }
             return r;
         }

         // quote-escaped key for the custom queries
         String safePkid = pkid == null ? null : pkid.replace("'", "''");

         // other data relations
         FastAccess fa = new FastAccess();
         String selectStr =
             "select * from " + HOST_TABLE_NAME +
             " where fkdirectorypluginconfig = '" +
             safePkid + "'";
         
         // Sort by priority
         selectStr += " order by priority ASC";
         
         // reload the hosts list
         hosts.clear();
         fa.selectCustom (selectStr);
         while(fa.isEOF() == false) {
             GenericItemObj obj = fa.getCurrentItem();
             LdapHost host = new LdapHost();
             host.setHostname (obj.getStringVal("hostname"));
             host.setUseSsl (obj.isBoolVal("sslenabled"));       
             host.setPort (obj.getLongVal("ldapportnumber"));    
             hosts.add(host);
             fa.moveNext();
         }

         // Set the Attribute Mappings
         fa = new FastAccess();
         fa.selectCustom(
             "select * from " + RULES_TABLE_NAME +
             " where fkDirectoryPluginConfig = '" + safePkid + "'");
         // Blanks every rule before loading so unmapped attributes show empty, not stale values.
         resetRules();
         while(fa.isEOF() == false) {
             GenericItemObj obj = fa.getCurrentItem();
             long en = obj.getLongVal ("tkldapserverattr");
             String ruleValue = obj.getStringVal("dirobjectclassattrname");
             setRule(en, ruleValue);

             fa.moveNext();
         }

         // schedules
         ItemObj obj = new ItemObj (SCHEDULE_TABLE_NAME);
         // Uses the raw pkid; ItemObj takes it as a value, not SQL text.
         obj.retrieve("fkDirectoryPluginConfig", pkid);
         setRepeatable (obj.isBoolVal ("repeatable"));
         unit = obj.getLongVal("tkScheduleUnit");
         // Stored as long, narrowed to int for the form.
         interval = (int) obj.getLongVal("intervalValue");
         setNextRunDate (obj.getStringVal ("nextexectime"));

         LOG.debug ("Loaded form: " +this);
         return true;
     }

     /**
      * Looks up by array position, unlike the private overload that matches on the enum value.
      */
     public void 
     setRule (int index, String value) {
         LOG.debug ("set rule " + index + " to " + value);
         rules[index].setText (value);
     }

     public String toString() {
         String ret = "\n\tpkid: " + pkid;
         ret += "\n\tname: " + name;
         ret += super.toString();
         ret += "\n\tSync Fields: ";
         // Null slots are skipped.
         for (int i = 0; i < rules.length; i++) {
             if (rules[i] == null) {
                 continue;
             }
             ret += rules[i].getVal() + " = " + rules[i].getText() + ", ";
         }
         ret += "\n\tschedules: ";
         ret += "\n\trepeatable = " + repeatable;
         ret += "\n\tinterval = " + interval + " every " + unit;
         ret += "\n\tsync now = " + syncNow;
         ret += "\n\tnext sync date = " + nextRunDate;
         return ret;
     }

    public boolean isOnce() {
        return !repeatable;
    }

    public void setOnce(boolean once) {
        repeatable = !once;
    }

    public String getName () { return name; }
    public void setName (String s) { name = s; }

    /**
     * Returns rows of {enum, name, displayname, displayed}; displayed is false unless extra is
     * set. Errors are logged and a partial or empty list is returned.
     */
    private static final Vector loadTypes (String tableName, boolean extra) {
        Vector v = new Vector();
        try {
            FastAccess fa = new FastAccess();
            String select = "select enum, name, displayname ";
            if (extra) {
                select += ", displayed";
            }
            select += " from " + tableName + " order by enum ASC";
        
            fa.selectCustom (select);
            while (fa.isEOF() == false) {
                GenericItemObj obj = fa.getCurrentItem();
                // The long is cast to int and autoboxed; initialize later casts this element back
                // to Integer.
                Integer en = (int) obj.getLongVal (0);
                String tName = obj.getStringVal (1);
                String dispName = obj.getStringVal (2);
                boolean displayed = false;
                if (extra) {
                    displayed = obj.isBoolVal (3);
                }
                Object[] stype = new Object[]
                    { en, tName, dispName, displayed };
                v.add (stype);
            
                fa.moveNext();
            }
        }
        catch (Exception e) {
            LOG.error ("Failed to load table " + tableName, e);
        }
        LOG.debug ("loaded " + v.size() + " server types");
        return v;
    }

    private static Vector
    loadAttrTypes () {
        return loadTypes (ATTR_TYPE_TABLE_NAME, true);
    }

    private static Vector
        loadScheduleUnitTypes () {
        return LdapSystemConfigForm.loadTypes(SCHED_TYPE_TABLE_NAME);
    }

    public final Vector getAttrTypes() {return ATTR_TYPES; }
    public final Vector getScheduleUnitTypes() {return SCHED_TYPES; }

    /*
     * Reset the rules selectboxes to empty strings
     */
    private void resetRules() {
        for (int i = 0; i < rules.length; i++) {
            if (rules[i] != null) {
                rules[i].setText("");
            }
        }
    }

    /**
     * Matches by enum; an enum with no matching slot is silently ignored.
     */
    private void setRule (long en, String value) {
        for (int i = 0; i < rules.length; i++) {
            if (rules[i] != null && rules[i].getLval() == en) {
                rules[i].setText (value);
                return;
            }
        }
    }

    private String initRunDate() {
        Calendar cal = Calendar.getInstance();
        // Lenient so day plus 8 rolls over, e.g. day 28 of a 30-day month becomes day 6 of the
        // next month.
        cal.setLenient(true); // lets day overflow roll into the next month
        int d = cal.get(Calendar.DAY_OF_MONTH);
        // Seconds are not cleared, but the format drops them.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MINUTE, 0);
        // move ahead eight days by default
        cal.set(Calendar.DAY_OF_MONTH, d + 8);
        Date date = cal.getTime();
        synchronized (FMT) {
            return FMT.format(date);
        }
    }
    
    public void setSyncNow(String s) {
        this.syncNow = s;
    }

    /**
     * Integer.parseInt throws on null or non-numeric input.
     */
    public void setIncSyncStatus(String s) {
        this.incSyncStatus = Integer.parseInt(s);
    }

    public void setFullSyncStatus(String s) {
        this.fullSyncStatus = Integer.parseInt(s);
    }

    // syncNow is set to hidden form field value
    public boolean isSyncInProgress() {
        // Incremental status is stored but plays no part here.
        return Integer.parseInt(syncNow) > 0 ||
               this.fullSyncStatus > 0;
    }

    public String getSyncNow() { return syncNow; }

    /* (non-Javadoc)
     * Overrides the default to empty some data
     * @see com.cisco.ccm.admin.forms.BaseItemForm#resetOnCopy()
     */
    public void resetOnCopy() {
        // Clears identity fields and picks a fresh date before the base copy reset runs.
        setName ("");
        super.setLdapSynchronizationBase ("");
        nextRunDate = initRunDate();
        super.resetOnCopy();
    }
    /*
     * Checks the next run date on the save page
     */
    public ActionErrors validate(
            ActionMapping mapping,
            HttpServletRequest request) {
        
        ActionErrors errors = null;
        
        // Guards against null arguments, reporting a page banner error instead of throwing.
        if (mapping == null || request == null) {
            LOG.error("Unexpected null mapping. " + 
                "ActionMapping is " + mapping + " HttpServletRequest is " + 
                request);
            errors = new ActionErrors();
            errors.add(
                "pagebanner-error",
                new ActionError("error.unexpectedNullMapping"));
            return errors;
        }
        
        // Check for next run date only if we're on save page
        if ("/directorySave".equalsIgnoreCase(mapping.getPath())) {
            errors = new ActionErrors();
            // Expects yyyy-MM-dd HH:mm, e.g. 2024-05-01 13:30 splits to five parts; other shapes
            // are reported as errors.
            String[] digits = nextRunDate.split("[-: ]");
            int year, month, day, hour, minute;
            try {
                year = Integer.parseInt(digits[0]);
                // Calendar months are zero-based, so month 05 becomes 4.
                month = Integer.parseInt(digits[1]) - 1;
                day = Integer.parseInt(digits[2]);
                hour = Integer.parseInt(digits[3]);
                minute = Integer.parseInt(digits[4]);
            }
            catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                errors.add(
                    "pagebanner-error",
                    new ActionError("directory.warn.tooearly"));
                return errors;
            }

            Date curDate = new Date();
            Calendar nextDate = Calendar.getInstance();
            nextDate.set(year, month, day, hour, minute, 0);

            if (nextDate.getTime().before(curDate)) {
                errors.add(
                    "pagebanner-error",
                    new ActionError("directory.warn.tooearly"));
            }
        }
        // Null on pages other than save, meaning no errors.
        return errors;
    }
}
