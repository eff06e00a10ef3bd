/*
 * Turns a pattern usage and handling flag into the (tkGlobalNumber, tkRemoteObject) pair used as a
 * key in RemoteObjectPartitionRuleCache. Every method is static, and none of them holds any state.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.RemoteObjectPartitionRuleBean;

/**
 * Helper with static methods that map remote routing pattern usages to partition rules.
 *
 */
public class RemoteRoutingPatternHelper
{
    /**
     * Returns null when no pair fits the arguments, or when the cache has no rule for that pair.
     */
    public static String getPartitionNameForTag(int tkPatternUsage, int tkPatternHandlingFlagInfo,
    		RemoteObjectPartitionRuleCache partitionRulesCache) throws Exception
    {
        RemoteObjectPartitionRuleBean rule = getPartitionRuleForTag(tkPatternUsage, tkPatternHandlingFlagInfo, partitionRulesCache);
        
        if (rule == null) {
        		return null;
        }
        
        return rule.getPartitionName();
    }
    
    /**
     * Usage 23 or 24 matches only with flag 1 or 3. For example, usage 23 with flag 3 gives
     * getRule(100, 200), while usage 23 with flag 2 gives null. Usages 25, 26 and 30 ignore the
     * flag, and 26 and 30 both give (200, 300).
     */
    public static RemoteObjectPartitionRuleBean getPartitionRuleForTag(int tkPatternUsage, int tkPatternHandlingFlagInfo,
    		RemoteObjectPartitionRuleCache partitionRulesCache) throws Exception
    {
    		RemoteObjectPartitionRuleBean rule = null;
    	
        if (tkPatternUsage == 23 && (tkPatternHandlingFlagInfo == 1 || tkPatternHandlingFlagInfo == 3))
        {
            rule = partitionRulesCache.getRule(100, 200);
        }
        else if (tkPatternUsage == 24 && (tkPatternHandlingFlagInfo == 1 || tkPatternHandlingFlagInfo == 3))
        {
            rule = partitionRulesCache.getRule(200, 200);
        }
        else if (tkPatternUsage == 25)
        {
            rule = partitionRulesCache.getRule(100, 300);
        }
        else if (tkPatternUsage == 26)
        {
            rule = partitionRulesCache.getRule(200, 300);
        }
        else if (tkPatternUsage == 30)
        {
            rule = partitionRulesCache.getRule(200, 300);
        }
        
        return rule;
    }

    /**
     * Returns 100 for usage 23 or 25, 200 for usage 24 or 26, and -1 for any other usage,
     * including 30.
     */
    public static long getTypeGlobalNumberForTag(int tkPatternUsage) throws Exception
    {
        long result = -1;
        
        if (tkPatternUsage == 23 || tkPatternUsage == 25)
        {
            // remote EN
            result = 100;
        }
        else if (tkPatternUsage == 24 || tkPatternUsage == 26)
        {
            // remote E164
            result = 200;
        }

        return result;
    }

}
