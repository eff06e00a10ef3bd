/*
 * Holds the fields of a CUMA server security profile bound to the securityprofile table: name,
 * description, X.509 subject name, device security mode, inbound and outbound transport, and a
 * server IP or host name. The constructor runs reset, which nulls all of these and the
 * host-name-required flag but leaves isStandard at its prior value, "false" on a new instance. The
 * security policy type is fixed for the class from TypeSecurityPolicy, and two lists name the
 * getters and update attributes to skip.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeSecurityPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
* CUMAServerSecurityProfileForm is the FormBean that represents the CUMA ServerSecurityProfile column
* in the CCM Admin database.
*/

public final class CUMAServerSecurityProfileForm extends BaseItemForm {
   public CUMAServerSecurityProfileForm() {
      reset();
   }
   private String name = null;
   private String description = null;
   private String x509subjectname = null;
   private String tkdevicesecuritymode = null;
   private String tktransport = null;
   private String tktransport_out = null;
   /**
    * Kept out of reset, so a value set here survives a reset; it appears in both the ignore list
    * and the update ignore list.
    */
   private String isStandard = "false";
   private String serveriphostname = null;
   private String IsServeriphostnamerequired = null;

   public void reset() {
     x509subjectname=null;
     tkdevicesecuritymode=null;
     tktransport=null;
     tktransport_out=null;
     name = null;
     description = null;
     serveriphostname = null;
     IsServeriphostnamerequired = null;
   }


   public String getName(){
     return name;
   }

   public void setName(String name){
    this.name = name;
   }

   public String getServeriphostname(){
  	return serveriphostname; 
   }   

   public void setServeriphostname(String name){
    this.serveriphostname = name;   
   }


   public String getIsServeriphostnamerequired(){
  	return this.IsServeriphostnamerequired; 
   }   

   public void setIsServeriphostnamerequired(String name){
    this.IsServeriphostnamerequired = name;   
   }

   public String getDescription(){
     return description;
   }

   public void setDescription(String description){
     this.description = description;
   }

   public String getX509subjectname(){
     return x509subjectname;
   }

   public void setX509subjectname(String x509subjectname){
     this.x509subjectname=x509subjectname;
   }

   public String getTkdevicesecuritymode(){
     return tkdevicesecuritymode;
   }

   public void setTkdevicesecuritymode(String tkdevicesecuritymode){
     this.tkdevicesecuritymode = tkdevicesecuritymode;
   }

   public String getTktransport(){
     return tktransport;
   }

   public void setTktransport(String tktransport){
     this.tktransport = tktransport;
   }

   public String getTktransport_out(){
     return tktransport_out;
   }

   public void setTktransport_out(String tktransport_out){
     this.tktransport_out = tktransport_out;
   }

   public String getPrimaryTable(){
     return "securityprofile";
   }

   /**
    * Entries here carry the get prefix, while getUpdateIgnoreList uses the bare attribute name
    * IsStandard.
    */
   private final static List IGNORE_LIST;
   static {
       ArrayList aList = new ArrayList();
       aList.add("getIsStandard");
       aList.add("getIsServeriphostnamerequired");
       IGNORE_LIST = Collections.unmodifiableList(aList);
   }

   public List getIgnoreList(){
        return IGNORE_LIST;
   }
   /**
    * Computed once when the class loads, so every instance returns the same string;
    * getTkSecurityPolicy is not in the ignore list.
    */
   private final static String TYPE_SECURITY_POLICY = String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_CUMA_SERVER);
   public String getTkSecurityPolicy(){
     return TYPE_SECURITY_POLICY;
   }

   public String getIsStandard() {
        return isStandard;
   }
   public void setIsStandard(String input) {
        isStandard = input;
   }

   public List getUpdateIgnoreList(){
       // Clears the inherited list first, so repeated calls leave one entry instead of adding
       // IsStandard again each time.
       updateIgnoreList.clear();
       updateIgnoreList.add("IsStandard");
       return updateIgnoreList;
   }
}
