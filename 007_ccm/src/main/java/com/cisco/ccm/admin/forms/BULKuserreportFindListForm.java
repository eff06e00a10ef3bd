/*
 * Form bean that adds SQL text and a find-list SQL string, both null at start, to
 * BulkGenericFindListForm for user reports.
 */
package com.cisco.ccm.admin.forms;

public final class BULKuserreportFindListForm extends BulkGenericFindListForm {
    
    
    /**
     * Neither string is cleared by any reset in this class, since it has none.
     */
    private String sqlstring=null;    
    private String sqlfindlist=null;
    
    
    public String getSqlfindlist() {
        return(this.sqlfindlist);
    }
    
    public void setSqlfindlist(String _input) {
        this.sqlfindlist = _input;
    }
    
    
    public String getSqlstring(){
        return(this.sqlstring);
    }
    
    public void setSqlstring(String _input){
        this.sqlstring=_input;
    }  
    
}
