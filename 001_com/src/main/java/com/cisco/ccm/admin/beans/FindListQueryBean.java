/*
 * Carries nine strings that describe a find-list search between callers. Each starts as null and
 * changes only through its setter or, because the fields have package access, through code in the
 * same package. No getter or setter checks or transforms its value, so null and empty strings pass
 * through exactly as given.
 */
package com.cisco.ccm.admin.beans;

public class FindListQueryBean {
    /**
     * All nine fields use default access rather than private, so any class in this package can
     * read or write them without going through the accessors.
     */
    String srchCookie = null;
    String tableCookie = null;
    String colCookie = null;
    String previousPattern = null;
    String previousDisplay = null;
    /**
     * Both temporary strings are stored apart from the other fields; nothing in the bean links
     * them or clears them.
     */
    String tempStr1 = null;
    String tempStr2 = null;
    String sqlJoin = null;
    String additionalSearch = null;
        
    public String getSrchCookie() {
        return srchCookie;
    }
    
    public void setSrchCookie(String str) {
        this.srchCookie = str;
    }
    
    public String getTableCookie() {
        return tableCookie;
    }
    
    public void setTableCookie(String str) {
        this.tableCookie = str;
    }
    
    public String getColCookie() {
        return this.colCookie;
    }
    
    public void setColCookie(String str) {
        this.colCookie = str;
    }
    
    public String getPreviousPattern() {
        return previousPattern;
    }
    
    public void setPreviousPattern(String str) {
        this.previousPattern = str;
    }
    
    public String getPreviousDisplay() {
        return previousDisplay;
    }
    
    public void setPreviousDisplay(String str) {
        this.previousDisplay = str;
    }
    
    public String getTempStr1() {
        return tempStr1;
    }
    
    public void setTempStr1(String str) {
        this.tempStr1 = str;
    }
    
    public String getTempStr2() {
        return tempStr2;
    }
    
    public void setTempStr2(String str) {
        this.tempStr2 = str;
    }
    
    /**
     * @return the sqlJoin
     */
    public String getSqlJoin() {
        return sqlJoin;
    }

    /**
     * @param sqlJoin the sqlJoin to set
     */
    public void setSqlJoin(String sqlJoin) {
        this.sqlJoin = sqlJoin;
    }

    /**
     * @return the additionalSearch
     */
    public String getAdditionalSearch() {
        return additionalSearch;
    }

    /**
     * @param additionalSearch the additionalSearch to set
     */
    public void setAdditionalSearch(String additionalSearch) {
        this.additionalSearch = additionalSearch;
    }
}
