package com.cisco.ccm.admin.forms;

/**
 * This form only adds two SQL text properties to the generic find list form.
 */
public class BULKMAManagerReportFindListForm extends BulkGenericFindListForm {
     /**
      * Both properties remain null until a caller sets them; this class never assigns them itself.
      */
     private String sqlstring = null;
     private String sqlfindlist;

    /** Getter for property sqlstring.
     * @return Value of property sqlstring.
     *
     */
    public String getSqlstring() {
        return sqlstring;
    }

    /** Setter for property sqlstring.
     * @param _input New value of property sqlstring.
     *
     */
    public void setSqlstring(String _input) {
        sqlstring = _input;
    }

    /** Getter for property sqlfindlist.
     * @return Value of property sqlfindlist.
     *
     */
    public String getSqlfindlist() {
        return sqlfindlist;
    }

    /** Setter for property sqlfindlist.
     * @param sqlfindlist New value of property sqlfindlist.
     *
     */
    public void setSqlfindlist(String sqlfindlist) {
        this.sqlfindlist = sqlfindlist;
    }

}
