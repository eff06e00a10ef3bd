/*
 * Bean for one address entry: its key, the key it refers to, the address text and a numeric sort
 * position.
 */
package com.cisco.ccm.admin.beans;

public class H323AddressBean {

   /**
    * Its value is the same text as the class's simple name.
    */
   public static final String H323_TRUNK_ADDRESS_LIST = "H323AddressBean";

   private String  pkid;
   private String  fkh323device;
   private String  address;
   private long     sortorder;

   public String getPkid()
   {
       return pkid;
   }


   public void setPkid(String _pkid) {
       pkid=_pkid;
   }


   public String getFkh323device()
   {
       return fkh323device;
   }


   public void setFkh323device(String _fkh323device) {
       fkh323device=_fkh323device;
   }
 
   
   public String getAddress()
   {
       return address;
   }


   public void setAddress(String _address) {
       address=_address;
   }


   public long getSortorder()
   {
       return sortorder;
   }


   /**
    * The field is a primitive long, so it starts at 0 and can never be null.
    */
   public void setSortorder(long _sortorder) {
       sortorder=_sortorder;
   }


}
