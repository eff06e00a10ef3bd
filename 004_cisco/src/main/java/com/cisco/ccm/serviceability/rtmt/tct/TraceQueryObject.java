/*
 * Tree entry named "Query Wizard"; class name routes it to query-wizard panels.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

class TraceQueryObject extends TraceObject{

    /**
     * Constructor
     */
    TraceQueryObject(){
        super("Query Wizard");
    }

}//TraceQueryObject
