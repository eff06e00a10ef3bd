/*
 * Form bean that extends BulkGenericFindListForm with two SQL strings for a user export find list.
 */
package com.cisco.ccm.admin.forms;

public final class BULKuserexportFindListForm extends BulkGenericFindListForm {  
    private String sqlstring=null;   
    private String sqlfindlist;
    public String getSqlstring(){
        return(this.sqlstring);
    }
    
    public void setSqlstring(String _input){
        this.sqlstring = _input;
    }   
    
    public String getSqlfindlist() {
        return sqlfindlist;
    }
    
    public void setSqlfindlist(String sqlfindlist) {
        this.sqlfindlist = sqlfindlist;
    }
}
