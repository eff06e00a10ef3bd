/*
 * Carries one partition rule for a remote object: string keys, a partition name, two int codes and
 * two boolean flags. The class only stores and returns values and derives or validates nothing.
 */
package com.cisco.ccm.admin.beans;

public class RemoteObjectPartitionRuleBean
{
    private String pkid;
    private String fkRoutePartition;
    private String partitionName;
    /**
     * The int and boolean fields are primitives, so an unset bean reads 0 and false rather than
     * null.
     */
    private int    tkRemoteObject;
    private int    tkGlobalNumber;
    private boolean isUrgentFixedLen;
    private boolean isUrgentVariableLen;
    
    /**
     * Leaves every field at its Java default: null strings, zero ints and false flags.
     */
    public RemoteObjectPartitionRuleBean()
    {
        super();
    }

    public String getPkid()
    {
        return pkid;
    }

    public void setPkid(String pkid)
    {
        this.pkid = pkid;
    }

    public String getFkRoutePartition()
    {
        return fkRoutePartition;
    }

    public void setFkRoutePartition(String fkRoutePartition)
    {
        this.fkRoutePartition = fkRoutePartition;
    }

    public String getPartitionName()
    {
        return partitionName;
    }

    public void setPartitionName(String partitionName)
    {
        this.partitionName = partitionName;
    }

    public int getTkRemoteObject()
    {
        return tkRemoteObject;
    }

    public void setTkRemoteObject(int tkRemoteObject)
    {
        this.tkRemoteObject = tkRemoteObject;
    }

    public int getTkGlobalNumber()
    {
        return tkGlobalNumber;
    }

    public void setTkGlobalNumber(int tkGlobalNumber)
    {
        this.tkGlobalNumber = tkGlobalNumber;
    }

    /**
     * The boolean getters use the get prefix rather than is, so JavaBean introspection names these
     * properties isUrgentFixedLen and isUrgentVariableLen.
     */
    public boolean getIsUrgentFixedLen()
    {
        return isUrgentFixedLen;
    }

    public void setIsUrgentFixedLen(boolean isUrgentFixedLen)
    {
        this.isUrgentFixedLen = isUrgentFixedLen;
    }

    public boolean getIsUrgentVariableLen()
    {
        return isUrgentVariableLen;
    }

    public void setIsUrgentVariableLen(boolean isUrgentVariableLen)
    {
        this.isUrgentVariableLen = isUrgentVariableLen;
    }
}
