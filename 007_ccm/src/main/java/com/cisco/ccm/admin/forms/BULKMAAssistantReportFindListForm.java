package com.cisco.ccm.admin.forms;

/**
 * This form inherits its filters from the assistant delete find list form and adds only two SQL
 * text properties.
 */
public class BULKMAAssistantReportFindListForm extends BULKmaassistdeleteFindListForm {
    
     /**
      * sqlstring and sqlfindlist are plain holders; nothing in this class fills them, so both stay
      * null until set.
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
