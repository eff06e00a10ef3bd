// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A scheduled job (trace setting and/or collection). */
public class Dpjob extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private Integer tkdpjobfeature;
    private int tkdpjobStatus;
    private Integer frequency;
    private Integer starttime;
    private Integer endtime;
    private int creationtime;
    private String timezone;
    private String macaddress;
    private String templatename;
    private String groupname;
    private String downloadlocation;
    private String failurereason;
    private int statusoflastrun;
    private boolean isscheduledtracesetting;
    private boolean isemailnotificationrequired;
    private Integer nooffilestransferred;
    private Integer noofbytestransferred;

    public Dpjob() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getTkdpjobfeature() {
        return tkdpjobfeature;
    }

    public void setTkdpjobfeature(Integer tkdpjobfeature) {
        this.tkdpjobfeature = tkdpjobfeature;
    }

    public int getTkdpjobStatus() {
        return tkdpjobStatus;
    }

    public void setTkdpjobStatus(int tkdpjobStatus) {
        this.tkdpjobStatus = tkdpjobStatus;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Integer getStarttime() {
        return starttime;
    }

    public void setStarttime(Integer starttime) {
        this.starttime = starttime;
    }

    public Integer getEndtime() {
        return endtime;
    }

    public void setEndtime(Integer endtime) {
        this.endtime = endtime;
    }

    public int getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(int creationtime) {
        this.creationtime = creationtime;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getDownloadlocation() {
        return downloadlocation;
    }

    public void setDownloadlocation(String downloadlocation) {
        this.downloadlocation = downloadlocation;
    }

    public String getFailurereason() {
        return failurereason;
    }

    public void setFailurereason(String failurereason) {
        this.failurereason = failurereason;
    }

    public int getStatusoflastrun() {
        return statusoflastrun;
    }

    public void setStatusoflastrun(int statusoflastrun) {
        this.statusoflastrun = statusoflastrun;
    }

    public boolean getIsscheduledtracesetting() {
        return isscheduledtracesetting;
    }

    public void setIsscheduledtracesetting(boolean isscheduledtracesetting) {
        this.isscheduledtracesetting = isscheduledtracesetting;
    }

    public boolean getIsemailnotificationrequired() {
        return isemailnotificationrequired;
    }

    public void setIsemailnotificationrequired(boolean isemailnotificationrequired) {
        this.isemailnotificationrequired = isemailnotificationrequired;
    }

    public Integer getNooffilestransferred() {
        return nooffilestransferred;
    }

    public void setNooffilestransferred(Integer nooffilestransferred) {
        this.nooffilestransferred = nooffilestransferred;
    }

    public Integer getNoofbytestransferred() {
        return noofbytestransferred;
    }

    public void setNoofbytestransferred(Integer noofbytestransferred) {
        this.noofbytestransferred = noofbytestransferred;
    }
}
