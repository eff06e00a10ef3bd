/*
 * Holds the values of one row of the callerfilterlistmember table: a DN mask, a mask type key and
 * the key of the owning list, plus a where-clause string that no reset touches. The constructor
 * runs reset, so a new form starts with the three row fields null. Both ignore lists contain only
 * the getter of the where-clause field.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

public final class CallerFilterDetailForm extends BaseItemForm {

    public CallerFilterDetailForm() {
       reset();
    }

    private String dnmask = null;
    private String tkcallerfiltermask = null;
    private String fkcallerfilterlist = null;
    private String tkcallerfiltermask_WhereClause = null;

    /**
     * Clears only the three row fields; tkcallerfiltermask_WhereClause keeps whatever was last
     * set.
     */
    public void reset() {
       dnmask = null;
       tkcallerfiltermask = null;
       fkcallerfilterlist = null;
    }  // end reset

    public String getDnmask() {return dnmask;}
    public void setDnmask(String dnmask) { this.dnmask = dnmask;}

    public String getTkcallerfiltermask() {return tkcallerfiltermask;}
    public void setTkcallerfiltermask(String tkcallerfiltermask) { this.tkcallerfiltermask = tkcallerfiltermask;}


    public String getPrimaryTable()
    {
        return "callerfilterlistmember";
    }

    public List getIgnoreList()
    {
        java.util.ArrayList aList;

        aList = new java.util.ArrayList();
        aList.add("getTkcallerfiltermask_WhereClause");
        return aList;
    }  // getIgnoreList

    /**
     * Builds a new one-entry list on each call with the same content as getIgnoreList, so a caller
     * that changes one list does not affect the other.
     */
    public List getUpdateIgnoreList()
    {
        java.util.ArrayList aList;

        aList = new java.util.ArrayList();
        aList.add("getTkcallerfiltermask_WhereClause");
        return aList;

    }  // getUpdateIgnoreList

    public String getFkcallerfilterlist() {
        return fkcallerfilterlist;
    }

    public void setFkcallerfilterlist(String fkCallerFilterList) {
        fkcallerfilterlist = fkCallerFilterList;
    }

    public void setTkcallerfiltermask_WhereClause(String _tkcallerfiltermask_WhereClause) {
       tkcallerfiltermask_WhereClause = _tkcallerfiltermask_WhereClause;
    }

    public String getTkcallerfiltermask_WhereClause() {
      return tkcallerfiltermask_WhereClause;
    }

}  // end class
