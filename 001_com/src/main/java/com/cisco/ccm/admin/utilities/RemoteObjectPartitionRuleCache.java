/*
 * Loads every RemoteObjectPartitionRule row, joined to its route partition name, and keeps them in
 * memory. It also records four partition names, one for each (tkGlobalNumber, tkRemoteObject) pair
 * of 100 or 200 with 200 or 300. loadRules must run before getRules or getRule: until then _rules
 * is null, and getRule iterates over it.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.RemoteObjectPartitionRuleBean;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteObjectPartitionRuleCache
{
    private static final Log LOG = LogFactory.getLog(RemoteObjectPartitionRuleCache.class);

    /**
     * Replaced by a new list on each loadRules call.
     */
    private List<RemoteObjectPartitionRuleBean> _rules;
    
	/**
	 * Each name stays an empty string unless a row with the matching pair is loaded. A later
	 * loadRules does not reset these names, so a value from an earlier load stays when its row is
	 * no longer returned.
	 */
	private String sEN_partitionName = "";
	private String sE164_partitionName = "";
	private String sENPattern_partitionName = "";
	private String sE164Pattern_partitionName = "";		
    
    public List<RemoteObjectPartitionRuleBean>getRules() {
        return _rules;
    }
    
	public String getENPartitionName() {
		return sEN_partitionName;
	}
	
	public String getE164PartitionName() {
		return sE164_partitionName;
	}
	
	public String getENPatternPartitionName() {
		return sENPattern_partitionName;
	}
	
	/**
	 * Returns the name recorded for the (200, 300) pair.
	 */
	public String getE164ENPatternPPartitionName() {
		return sE164Pattern_partitionName;
	}    
    
    /**
     * A linear scan that returns the first matching rule, or null when none matches. For example,
     * getRule(100, 300) returns the rule whose name loadRules stored as the EN pattern partition.
     */
    public RemoteObjectPartitionRuleBean getRule(long tkGlobalNumber, long tkRemoteObject) {
        for (RemoteObjectPartitionRuleBean rule : _rules) {
            if (rule.getTkGlobalNumber() == tkGlobalNumber && rule.getTkRemoteObject() == tkRemoteObject) {
                return rule;
            }
        }
        
        return null;
    }
    
    /**
     * If two rows share a pair, the later row's name wins. A row with any other pair throws. By
     * then _rules already holds the new list, and the names set from earlier rows are kept.
     */
    public void loadRules() throws Exception {
    		_rules = dbFetchRules();
    		for (RemoteObjectPartitionRuleBean rule : _rules) {
    			if (rule.getTkGlobalNumber() == 100) {
    				if (rule.getTkRemoteObject() == 200) {
    					sEN_partitionName = rule.getPartitionName();
    				} else if (rule.getTkRemoteObject() == 300) {
    					sENPattern_partitionName = rule.getPartitionName();
    				} else {
    					throw new Exception(String.format("Unhandled tkRemoteObject=%d", rule.getTkRemoteObject()));
    				}
    			} else if (rule.getTkGlobalNumber() == 200) {
    				if (rule.getTkRemoteObject() == 200) {
    					sE164_partitionName = rule.getPartitionName();
    				} else if (rule.getTkRemoteObject() == 300) {
    					sE164Pattern_partitionName = rule.getPartitionName();
    				} else {
    					throw new Exception(String.format("Unhandled tkRemoteObject=%d", rule.getTkRemoteObject()));    					
    				}
    			} else {
    				throw new Exception(String.format("Unhandled tkGlobalNumber=%d", rule.getTkGlobalNumber()));
    			}
    		}        
    		
    		LOG.debug(String.format("EN partition name = [%s]", sEN_partitionName));
    		LOG.debug(String.format("E164 partition name = [%s]", sE164_partitionName));
    		LOG.debug(String.format("EN pattern partition name = [%s]", sENPattern_partitionName));
    		LOG.debug(String.format("E164 pattern partition name = [%s]", sE164Pattern_partitionName));
    }
    
    /**
     * Runs one query per call and builds a new list. Because of the LEFT JOIN, a rule with no
     * matching RoutePartition row still yields a bean.
     */
    public static List<RemoteObjectPartitionRuleBean> dbFetchRules() throws Exception {
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();
        
        ArrayList<RemoteObjectPartitionRuleBean> ls = new ArrayList<RemoteObjectPartitionRuleBean>();
        
        final String sql = "SELECT r.pkid, r.tkRemoteObject, r.tkGlobalNumber, r.fkRoutePartition, p.name AS partitionName FROM RemoteObjectPartitionRule r LEFT JOIN RoutePartition p ON r.fkRoutePartition=p.pkid";
        
        try {
	        LOG.debug(String.format("Execute [%s]", sql));
	        
            dbList.selectCustom(sql);
            
            while (!dbList.isEOF()) {
                // Columns are read with lower-case keys, and the numeric keys are narrowed from
                // long to int.
                obj = dbList.getCurrentItem();
                
                RemoteObjectPartitionRuleBean bean = new RemoteObjectPartitionRuleBean();
                bean.setPkid(obj.getStringVal("pkid"));
                bean.setFkRoutePartition(obj.getStringVal("fkroutepartition"));
                bean.setTkRemoteObject((int)obj.getLongVal("tkremoteobject"));
                bean.setTkGlobalNumber((int)obj.getLongVal("tkglobalnumber"));
                bean.setPartitionName(obj.getStringVal("partitionname"));
                
                ls.add(bean);
                
                dbList.moveNext();
            }
        }
        catch (Exception e)
        {
        		// The failure is logged only at debug level. The same exception is then rethrown,
        		// and the beans read so far are dropped.
        		if (LOG.isDebugEnabled()) {
        			LOG.debug(String.format("Error [%s] processing SQL [%s]:", e.getMessage(), sql));
        		}
            throw e;
        }
        
        return ls;
    }
}
