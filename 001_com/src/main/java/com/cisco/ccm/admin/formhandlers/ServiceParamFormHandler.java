/*
 * Saves a service's parameter form to the processconfig table, and can also reset those parameters
 * to their defaults. Each form parameter is written either to the row for the system node or to
 * the row for the selected server. Members of a Header group named servicewide go to the system
 * node, and so does every parameter when a service-level check holds; that check differs between
 * the two public methods. update loads the server's values, the service defaults and the
 * system-node values into the three maps, then inserts, updates or deletes one row per parameter
 * inside one transaction. setToDefault deletes the server's overrides and rewrites system-node
 * values to their defaults.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.ServiceParamForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.xmlhandler.BaseRule;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ServiceParamFormHandler takes care of the processing for the 
 * ServiceParamForm
 */
public class ServiceParamFormHandler {
	private static final Log LOG = LogFactory.getLog(ServiceParamFormHandler.class);
    protected ServiceParamForm serviceForm = null;
    /**
     * Service defaults keyed by parameter name, filled by buildParamValueMaps; a null column value
     * is stored as an empty string.
     */
    private HashMap defaultParams;
    /**
     * The form server's current processconfig values keyed by parameter name; a present key means
     * a row exists, which is how update chooses between insert and update or delete.
     */
    private HashMap processParams;
    /**
     * Values held by the system node for this service, keyed by parameter name;
     * buildClusterWideMap must fill it before either loop reads it.
     */
    private HashMap clusterParams;
    /**
     * pkid of the system node, used as fkprocessnode for every cluster-wide insert and update; it
     * keeps its previous value if no system node is found.
     */
    private String clusterWideNode;
    /**
     * Locale-sensitive comparator used only by setToDefault, where a result of 0 counts as equal.
     */
    private final Collator myCollator = Collator.getInstance();
    /**
     * a constructor
     * @param _form the form to process
     */
    public ServiceParamFormHandler(ServiceParamForm _form) {
        serviceForm = _form;
    }
    
    /**
     * Restores defaults in one transaction. It first drops this server's overrides for every
     * parameter whose service default is non-empty. Then, for cluster-wide parameters, it rewrites
     * the system node's row with the rule's default wherever that default differs. No new
     * system-node rows are inserted, and read-only parameters are skipped.
     */
    public void setToDefault() throws Exception {
        LOG.debug("set to default ");
        
        // A null list means there is nothing to reset, and returning here avoids opening a
        // transaction.
        ArrayList serviceParams = serviceForm.getServiceParameters();
        if (serviceParams == null) {
            // just get out of here
            return;
        }
              
        // These two track the latest Header entry while the list is walked in order, so list order
        // decides which members count as cluster-wide.
        boolean partOfaGroup = false;
        String headerName= null;
     	CCMConnector con = new CCMConnector();
    	PreparedStatement stmt =null;
        try {   
                     
            //setup a map of cluster wide values
        	buildClusterWideMap(serviceForm.getService()); 
            
        	// delete any rows from processconfig for this server and service
        	// whose parameter has a non-empty default value
        	con.beginTransaction();
        	// The subquery limits the delete to parameters with a non-empty default, so overrides
        	// of parameters without a default stay. Only the server id is bound; the service
        	// number is concatenated into the text.
        	String delSql = "DELETE FROM processconfig " + 
        		             " WHERE " +
        					 "fkprocessnode = ? AND tkservice= " + serviceForm.getService() +
        	                 " AND paramname in (select paramname from processconfigdefaults " +
        	                 "WHERE tkservice = " + serviceForm.getService()+
        	                 " AND paramvalue <> '' AND paramvalue IS NOT NULL)";
        	stmt = con.prepareStatement(delSql);
        	stmt.setString(1, serviceForm.getServer());
    		// rows first holds the delete count and is then overwritten by each update, so the
    		// debug log reports only the last statement's count.
    		int rows = stmt.executeUpdate();
        	// One statement is reused for every parameter; all three placeholders are rebound
        	// before each execution.
        	PreparedStatement updateProcess = con.prepareStatement("UPDATE processconfig " +
					" SET paramvalue = ? " +
					" WHERE fkprocessnode = ? AND tkservice= '" +
					serviceForm.getService() +"' AND paramname = ?"); 
    		//reset cluster wide values to their defaults
	        for (int i = 0; i < serviceParams.size(); i++) {
	            DisplayInstance instance = (DisplayInstance) serviceParams.get(i);
	            
	            // A None entry or a new Header closes the current group, so a Member that follows
	            // a None entry is not treated as servicewide.
	            if ((instance.getParamGroup().equalsIgnoreCase("None") ||
                		 instance.getParamGroup().equalsIgnoreCase("Header")) 
                		 && partOfaGroup == true) 
                {
                	partOfaGroup = false;
                	headerName = null;
                }                
                // A Header entry only opens a group and is never written itself.
                if (instance.getParamGroup().equalsIgnoreCase("Header"))
                {            
                	partOfaGroup = true;
                	headerName = instance.getName();                  
                } else
                if ((instance.getParamGroup().equalsIgnoreCase("Member")
                    && headerName != null
                    && headerName.equalsIgnoreCase("servicewide"))
                    || serviceForm.isEnterprise())
                {
                	
                	// Null when the system node has no row for this parameter; such a parameter
                	// is then left as it is.
                	String clusterValue = (String) clusterParams.get(instance.getName());
	        		// This default comes from the parameter's rule, not from the
	        		// processconfigdefaults table that the delete above consults.
	        		String defaultValue = ((BaseRule) instance.getRule()).getDefaultVal();
	        		//bools are set to true/false but are read back T or F we need to convert them
	        		if (instance.getDisplayType() != null &&
	        				 instance.getDisplayType().equalsIgnoreCase("Boolean")) {
	        			//convert them
	        			if (defaultValue != null && myCollator.compare(defaultValue, "true") == 0) 
	        				defaultValue = "T"; 
	        			else 
	        				defaultValue = "F";
	        		}
                    if (instance.getName().equalsIgnoreCase("DefaultMOHCodec")) {
                        // A comma-separated codec default is stored as the sum of its numbers, for
                        // example 2,4 becomes 6.
                        defaultValue = getMOHCodecDBValue(defaultValue);
                    }  

	        		// A write happens only when the parameter is editable, its default is
	        		// non-blank and a system-node row already exists; a parameter missing from
	        		// clusterParams gets no new row.
	        		if (!instance.getReadOnly().equals("true") && defaultValue != null && defaultValue.trim().length() !=0
	        				&& clusterValue != null) {
		        			// Equal values are skipped, and equality here is decided by the
		        			// collator rather than String.equals.
		        			if (myCollator.compare(defaultValue , clusterValue) != 0) {		        				
		        				 updateProcess.setString(1, defaultValue);
		        		 		 // Cluster-wide values live on the system node's row, not on the
		        		 		 // form's server.
		        		 		 updateProcess.setString(2, clusterWideNode);
		        	             updateProcess.setString(3, instance.getName()); 
		        	             LOG.debug("Update clusterwide "+ updateProcess.toString());
		        				 rows = updateProcess.executeUpdate();
		        			}
	        		}
                }
	         }//end params for
	        LOG.debug("commit transaction of " + rows + " rows.");
	      //try to commit 
	        con.commitTransaction(); 
        } catch (Exception e) {
            // Rollback discards the delete and every update made so far before the exception
            // reaches the caller; the finally block closes the connection on every path.
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw e;
        } finally {
            con.close();
        }
    }

    /**
     * handle the update of the data
     * @throws Exception passed on from 
     * all the people under me
     */
    public void update() throws Exception {
               
        // A null list leaves the database untouched.
        ArrayList serviceParams = serviceForm.getServiceParameters();
        if (serviceParams == null) {
            // just get out of here
            return;
        }
              
        boolean partOfaGroup = false;
        String headerName= null;
     	CCMConnector con = new CCMConnector();
     		
        
        try {   
            //build maps for processconfig and default values
        	buildParamValueMaps(serviceForm.getServer(), serviceForm.getService());            
            //setup a map of cluster wide values
        	buildClusterWideMap(serviceForm.getService());
            
        	// The helper reads run before the transaction begins, so only the writes below are
        	// inside it.
        	con.beginTransaction();
        	PreparedStatement deleteProcess = con.prepareStatement("DELETE FROM processconfig " +
            		             " WHERE " +
            					 "fkprocessnode = ? AND tkservice= '" + serviceForm.getService() +
            					 "' AND paramname = ?");
        	// The server id is bound once here; each delete then rebinds only the parameter name.
        	deleteProcess.setString(1, serviceForm.getServer());
        	PreparedStatement updateProcess = con.prepareStatement("UPDATE processconfig " +
																 " SET paramvalue = ? " +
																 " WHERE fkprocessnode = ? AND tkservice= '" 
                                                                 + serviceForm.getService() +"' AND paramname = ?"); 
            // New rows get a random GUID key and primarydata 'f'; the node, type code, name and
            // value are bound per parameter.
            PreparedStatement insertProcess = con.prepareStatement("INSERT  into processconfig " +
                                                                 " (pkid, fkprocessnode, tkservice, primarydata, tkparam, paramname, paramvalue) " +
                                                                 "VALUES(?, ? ,'" + serviceForm.getService()  + "', 'f', ? , ? , ? )");
            LOG.debug("Defined prepared statements");
	        for (int i = 0; i < serviceParams.size(); i++) {
	            DisplayInstance instance = (DisplayInstance) serviceParams.get(i);
                //bools are set to true/false but we need to save them as T or F
	        	if (instance.getDisplayType() != null && instance.getDisplayType().equalsIgnoreCase("Boolean")) {
                    // Form values are rewritten in place to T or F, so they match the stored form
                    // when compared below and are saved that way.
                    if (instance.getFieldValue().equals("true")) instance.setFieldValue("T");
                    if (instance.getFieldValue().equals("false")) instance.setFieldValue("F");
                }
                //int types should have no x like 0x in them or 0X
                if (instance.getDisplayType() != null && 
                    instance.getDisplayType().equalsIgnoreCase("Integer") &&
                    instance.getFieldValue().indexOf("x") == -1 &&
                    instance.getFieldValue().indexOf("X") == -1 &&
                    instance.getFieldValue().trim().length() > 0) {
                    // Decimal integers are normalized, for example " 007 " becomes 7. Values
                    // containing an x are left as hex text, and blank values are skipped. A
                    // non-numeric value throws NumberFormatException, which rolls the transaction
                    // back.
                    instance.setFieldValue(Integer.valueOf(instance.getFieldValue().trim()).toString());
                }
	            
	            // Same grouping rule as setToDefault: a None entry or a new Header closes the
	            // current servicewide group.
	            if ((instance.getParamGroup().equalsIgnoreCase("None") ||
                		 instance.getParamGroup().equalsIgnoreCase("Header")) 
                		 && partOfaGroup == true) 
                {
                	partOfaGroup = false;
                	headerName = null;
                }                
                if (instance.getParamGroup().equalsIgnoreCase("Header"))
                {            
                	partOfaGroup = true;
                	headerName = instance.getName();                  
                } else
                if ((instance.getParamGroup().equalsIgnoreCase("Member")
                    && headerName != null
                    && headerName.equalsIgnoreCase("servicewide"))
                    || serviceForm.getService() == 11)
                {
                	
                	// Cluster-wide parameters are compared only with the system node's value; the
                	// server's own row and the defaults are not consulted.
                	String clusterValue = (String) clusterParams.get(instance.getName());
                    
                    if (instance.getName().equalsIgnoreCase("DefaultMOHCodec")) {
                        // The conversion happens before comparing, so the stored sum is compared
                        // with the sum; for example, form 2,4 is compared and saved as 6.
                        instance.setFieldValue(getMOHCodecDBValue(instance.getFieldValue()));
                    }

                    // No system-node row exists yet, so one is created for the system node.
                    if (clusterValue == null) {
	        				//insert row
		        				 insertProcess.setString(1, new RandomGUID(false).toString());
		        				 insertProcess.setString(2, clusterWideNode);
		        				 insertProcess.setInt(3, getIntParamType(instance.getDisplayType()));
		        				 insertProcess.setString(4, instance.getName());
		        			     insertProcess.setString(5, instance.getFieldValue()); 
		        			     LOG.debug("insert clusterwide "+ insertProcess.toString());
		        				 insertProcess.executeUpdate();
	        			
	        		} else 
	        			//does it change, if nothing has changed we do nothing
	        			if (!instance.getFieldValue().equals(clusterValue)) {
		        				 updateProcess.setString(1, instance.getFieldValue());
		        		 		 updateProcess.setString(2, clusterWideNode);
		        	             updateProcess.setString(3, instance.getName()); 
		        	             LOG.debug("Update clusterwide "+ updateProcess.toString());
		        	             updateProcess.executeUpdate();
		        			
	        		}
                } else {
                	// Either value may be null when the parameter has no default or no row for
                	// this server.
                	String defaultValue = (String) defaultParams.get(instance.getName());    
                	String processValue = (String) processParams.get(instance.getName());  
                    //bools are set to true/false but are read back T or F
                    //we need to convert them
                    if (instance.getDisplayType() != null &&
                    instance.getDisplayType().equalsIgnoreCase("Boolean")) {
                        // The default is converted so it compares with the form value, which was
                        // already changed to T or F above.
                        if (defaultValue.equals("true")) defaultValue = "T";
                        if (defaultValue.equals("false")) defaultValue = "F";
                    }
                    //int types should have no x like 0x in them or 0X
                    if (instance.getDisplayType() != null && 
                        instance.getDisplayType().equalsIgnoreCase("Integer") &&
                        instance.getFieldValue().indexOf("x") == -1 &&
                        instance.getFieldValue().indexOf("X") == -1 &&
                        instance.getFieldValue().trim().length() > 0) {
                        instance.setFieldValue(Integer.valueOf(instance.getFieldValue().trim()).toString());
                    }
                	//default equals current value do nothing or delete conf row
                	if (instance.getFieldValue().equals(defaultValue)) {
                        //do not need to set the default at this level if not set
                        if (processValue != null) {
		        				// A form value equal to the default needs no override, so an
		        				// existing override row is removed instead of storing the default.
		        				// For example, default 10, form 10 and stored 20 deletes the row.
		        				deleteProcess.setString(2, instance.getName()); 
		        				LOG.debug("Delete process config" + deleteProcess.toString());
		        				deleteProcess.executeUpdate();
	        			}
		        				
                	} else {
                		//we have a value, but is there an existing instance
	        		//if not insert
	        		if (processValue == null) {
	        				//insert row
		        				 insertProcess.setString(1, new RandomGUID(false).toString());
		        				 // Server-level rows use the form's server as the node, unlike the
		        				 // cluster-wide branch.
		        				 insertProcess.setString(2, serviceForm.getServer());
		        				 insertProcess.setInt(3, getIntParamType(instance.getDisplayType()));
		        				 insertProcess.setString(4, instance.getName());
		        			     insertProcess.setString(5, instance.getFieldValue()); 
		        			     LOG.debug("Insert into process config" + insertProcess.toString());
		        				 insertProcess.executeUpdate();
	        			
	        		} else 
	        			//does it change, if nothing has changed we do nothing
	        			if (!instance.getFieldValue().equals(processValue)) {
		        				 updateProcess.setString(1, instance.getFieldValue());
		        		 		 updateProcess.setString(2, serviceForm.getServer());
		        	             updateProcess.setString(3, instance.getName()); 
		        	             LOG.debug("Update process " + updateProcess.toString());
		        				 updateProcess.executeUpdate();
		        			
	        		}
		        			
	        		
                	}
                }
               
	         }//end params for
	        
            LOG.debug("commit transaction.");
	        //try to commit 
	        con.commitTransaction(); 
        } catch (Exception e) {
            // Any failure, including a parse error above, rolls back every row written in this
            // call before the exception is rethrown.
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw e;
        } finally {
            con.close();
        }
        
    }

    /**
     * Rebuilds both maps from scratch on each call; a stored null becomes an empty string, so a
     * key's presence still marks an existing row.
     */
    private void buildParamValueMaps(String server, int service) throws Exception {
            defaultParams = new HashMap();
            processParams = new HashMap();
            //setup a map of values
            try {
	        	// Only the server id is bound; the service number is inlined as a quoted string.
	        	String sql ="SELECT paramname, paramvalue FROM processconfig WHERE "  + 
		    		" fkprocessnode = ? and tkservice = '"+ service +"'";
	
	        	LOG.debug("Getting process config records for Server " + server +
                          " service " + service);
	        	CCMConnector con = null;
	        	try {
	        		con = new CCMConnector();
	        		PreparedStatement stmt = con.prepareStatement(sql);
	        		stmt.setString(1, server);
	        		ResultSet rs = stmt.executeQuery();
	        		while (rs.next()) {
	        			String paramValue = rs.getString("paramvalue");
	        			if (paramValue != null)
	        				processParams.put(rs.getString("paramname"), paramValue);
	        			else
	        				processParams.put(rs.getString("paramname"), "");
	        		} //end while 
	        	} finally {
	        		// The connection is closed whether or not the query succeeds.
	        		if (con != null) {
	        			con.close();
	        		}
	        	}
	            
	        	// Defaults are read through FastAccess, stepping with isEOF, getCurrentItem and
	        	// moveNext until the end.
	        	FastAccess rpList = new FastAccess();
	            sql ="SELECT paramname, paramvalue FROM processconfigdefaults WHERE " + 
	    		" tkservice = '"+ service + "'";
		
	            LOG.debug("Getting process config default records for " + 
                          " service " +  service);
	            rpList.selectCustom(sql);
		
	            while (!rpList.isEOF()) {
	                GenericItemObj item = rpList.getCurrentItem();
	                if (item.getStringVal("paramvalue") != null)
	                	defaultParams.put(item.getStringVal("paramname"), item.getStringVal("paramvalue"));
	                else
	                	defaultParams.put(item.getStringVal("paramname"), "");
	                rpList.moveNext();
	            } //end while
            } catch (Exception e) {
                // Any failure is wrapped in a plain Exception with the original as its cause.
                throw new Exception(e);
            }
    }
    
    /**
     * Rebuilds clusterParams from processconfig rows whose node is flagged as a system node, then
     * records that node's pkid.
     */
    private void buildClusterWideMap(int service) throws Exception{
        clusterParams = new HashMap();
    		
    		try {
    			FastAccess rpList = new FastAccess();
    			
    			// If several nodes are flagged as system nodes, all their rows go into one map,
    			// and a later row with the same name replaces an earlier one.
    			String sql = "SELECT paramname, paramvalue FROM processconfig a, processnode b WHERE " + 
    			" tkservice = '"+ service +"' AND a.fkprocessnode = b.pkid and b.systemnode = 't' ";
    			
    			LOG.debug("Getting process config cluster records for " + 
                          " service " +  service);
    			rpList.selectCustom(sql);
    			
    			while (!rpList.isEOF()) {
                    GenericItemObj item = rpList.getCurrentItem();
                    if (item.getStringVal("paramvalue") != null)
                        clusterParams.put(item.getStringVal("paramname"), item.getStringVal("paramvalue"));
                    else
                    	clusterParams.put(item.getStringVal("paramname"), "");
                    rpList.moveNext();
                } //end while
    			
    			sql = "SELECT pkid FROM processnode WHERE systemNode = 't'";
    			rpList.selectCustom(sql);
    			// Only the first system node returned is used; with none, clusterWideNode keeps
    			// whatever it held before.
    			if (!rpList.isEOF()) {
    			
    				GenericItemObj item = rpList.getCurrentItem();
    				clusterWideNode = item.getStringVal("pkid");
    			}
            } catch (Exception e) {
                throw new Exception(e);
            }	
    }
    
    /**
     * Maps a display type to the numeric code stored in tkparam. Any unrecognized type gives 3,
     * for example String gives 3. type must be non-null.
     */
    private int getIntParamType(String type) {
    	int intType = 3;
    	if (type.equalsIgnoreCase("Integer")) {
    		intType = 2; //integer
    	} else
    	if (type.equalsIgnoreCase("Boolean")) {
    		intType = 0; //boolean
    	} else
    	if (type.equalsIgnoreCase("Float")) {
    		intType = 1; //float
    	} else
    	if (type.equalsIgnoreCase("Date")) {
    		intType = 4; //date
    	}
    	
		return intType;
	}

    /**
     * Sums a comma-separated list of integers into one value, for example 2,4 gives 6 and a single
     * 4 stays 4. An entry with spaces or non-digits throws NumberFormatException.
     */
    private String getMOHCodecDBValue(String valueString) {
        int resultValue = 0;
        String[] valueArray = valueString.split(",");
        for(int i = 0; i < valueArray.length; i++) {
            resultValue += Integer.parseInt(valueArray[i]);
        }
        
        return Integer.toString(resultValue);
    }
}
