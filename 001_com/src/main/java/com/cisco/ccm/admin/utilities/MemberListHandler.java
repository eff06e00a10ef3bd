package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used to build a list of Member Ids to be updated
 * It will compare new list against list in db
 *
 * Format for this list is
 *    ASTRING:memberId DELIMITER ASTRING:memberId DELIMITER
 *           DELIMITER is ';'
 *     ASTRING is the character D-delete, A-add, U-update
 *
 */
public class MemberListHandler {

    private static final Log LOG =
        LogFactory.getLog(MemberListHandler.class);
    /**
     * With new list and its old counterpart,
     * returns a delimited string that marks every member as
     * added, updated or deleted.
     * Does not write into db.
     *
     * @param memberTable - member table
     * @param memberKey - member key
     * @param whereClause - whereclause
     * @param orderBy - order
     * @param strMemberList - member list
     * @param includeUpdt - include update
     *
     * @return String - updated list
     */
    public static final String buildUpdateList(String memberTable,
                                               String memberKey,
                                               String whereClause,
                                               String orderBy,
                                               String strMemberList,
                                               boolean includeUpdt)
        throws Exception {
        // Result is built only in this order: all A and U entries in new-list order first, then D
        // entries for whatever old members were left unmatched.
        StringBuffer strRetMemberList = new StringBuffer();
        String[] newMem;
        boolean found;

        try {

            // get the old elements for comparison
            ArrayList oldMem = getOldMembers(memberKey, memberTable,
                                             whereClause, orderBy);

            // build the update list utilizing the old list & new list
            if ( strMemberList!=null && strMemberList.length() > 0) {
                // No trimming is done, so "5; 7" yields " 7", which will not match an old "7" and
                // gets an A entry, leaving the old one marked D.
                newMem = strMemberList.split(";");
                // loop through all the elements in the new list
                // put ADD or UPDT infront of the element based on status
                for ( int j = 0; j < newMem.length; j++ ) {
                    found = false;
                    // Matching is case-insensitive. Removing the matched old entry means a
                    // duplicate in the new list finds no second match and is emitted as an A.
                    for ( int k = 0; k < oldMem.size(); k++ ) {
                        if ( newMem[j].equalsIgnoreCase((String)oldMem.get(k))) {
                            // With includeUpdt false, members present in both lists produce no
                            // entry at all, but are still removed from the old list so they are
                            // not deleted.
                            if ( includeUpdt )
                                strRetMemberList.append("U").append(":").append(newMem[j]).append(";");
                            found = true;
                            oldMem.remove(k);
                            break;
                        }
                    }
                    if ( !found )
                        strRetMemberList.append("A").append(":").append(newMem[j]).append(";");
                }
            }

            // the remaining group ids were not selected and thus need to be deleted
            for ( int k = 0; k < oldMem.size(); k++ ) {
                // Empty old values are never emitted as deletes.
                if (((String)oldMem.get(k)).length() > 0)
                    strRetMemberList.append("D").append(":").append((String)oldMem.get(k)).append(";");
            }

        } catch (Exception e) {
            LOG.error("Exception thrown in buildUpdateList. "+e);
            throw e;
        }

        return strRetMemberList.toString();

    }

    /**
     * Gets the old groups from a group table.
     * @param selFld -string field
     * @param table - table name
     * @param whereClause - whereclause
     * @param orderBy - column
     *
     * @return ArrayList - all the groups
     */
    private static ArrayList getOldMembers(String selFld,
                                           String table,
                                           String whereClause,
                                           String orderBy)
        throws Exception {
        ArrayList oldMems = new ArrayList();
        FastAccess list = new FastAccess();
        GenericItemObj obj;
        String val = "";

        // The statement is built by plain concatenation, so every argument must be a column, table
        // or SQL fragment formed by the caller, not raw user input.
        String sql = "SELECT " + selFld + " FROM " + table + " WHERE " + whereClause;
        if ( orderBy!=null && orderBy.length() > 0 ) {
            sql = sql + " ORDER BY " + orderBy;
        }
        list.selectCustom(sql);

        while ( !list.isEOF() ) {
            obj = list.getCurrentItem();
            // Only the column type codes listed below are accepted; any other code aborts the
            // whole read with AdminException 1008.
            switch ( obj.getColType(selFld) ) {
            default:
                LOG.error("Error during the retrieval of columns in getOldMember. "+
                          "Unexpected column type "+
                          (obj.getColType(selFld)));
                throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DATATYPE);
            // string column types
            case -1:
            case 1:
            case 12:
                val = obj.getStringVal(selFld);
                break;
            // numeric column types
            case 3:
            case 4:
            case 5:
                // A null from getLongVal would fail on toString here, so the numeric column must
                // be non-null.
                Long lval = obj.getLongVal(selFld);
                val = lval.toString();
                break;
            }
            // Every row adds one entry, so duplicate values in the table stay as separate old
            // members and each can yield its own D.
            oldMems.add(val);
            list.moveNext();
        }
        return oldMems;
    }

}
