/*
 * Form bean that selects device rows for export, extending BulkUDPReportFindListForm with SQL
 * text, device type and protocol. It also keeps an earlier type and protocol next to the current
 * ones. There is no reset override, so only the parent's reset runs and these fields keep their
 * values until they are bound again.
 */
package com.cisco.ccm.admin.forms;

public class BULKudpexportFindListForm extends BulkUDPReportFindListForm {
    

    private String sqlstring=null;    
    private String sqlfindlist;
    private String devicetype;
    private String deviceprotocol=null;
    /**
     * The old* pair is stored apart from devicetype/deviceprotocol; nothing here copies one into
     * the other, so handlers must set each pair themselves.
     */
    private String olddevicetype=null;
    private String olddeviceprotocol=null;
    
        
    public String getOlddeviceprotocol(){
        return olddeviceprotocol;
    }
    
    public void setOlddeviceprotocol(String olddeviceprotocol){
        this.olddeviceprotocol=olddeviceprotocol;
    }
    
    public String getOlddevicetype(){
        return (this.olddevicetype);
    
    }
    
    public void setOlddevicetype(String olddevicetype){
        this.olddevicetype=olddevicetype;
    }
    
    public String getDeviceprotocol(){
        return (this.deviceprotocol);
    
    }
    
    public void setDeviceprotocol(String deviceprotocol){
        this.deviceprotocol=deviceprotocol;
    }
    
    public String getDevicetype(){
        return(this.devicetype);
    }
    
      public void setDevicetype(String devicetype){
        this.devicetype=devicetype;
    }
      
  
    public String getSqlfindlist() {
        return(this.sqlfindlist);
    }
    public void setSqlfindlist(String sqlfindlist) {
        this.sqlfindlist = sqlfindlist;
    }
    
 
    public String getSqlstring(){
        return(this.sqlstring);
    }
    
    public void setSqlstring(String sqlstring){
        this.sqlstring=sqlstring;
    }  
    
    /**
     * Always names the device table, whatever the form holds.
     */
    public String getPrimaryTable(){
        return("device");
    }    
}
