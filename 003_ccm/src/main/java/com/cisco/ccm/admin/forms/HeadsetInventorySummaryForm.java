/*
 * Find-list form for the headsetinventory table. It carries three string filter values (serial
 * number, quantity and headset model) and reports a fixed list of getter names through
 * getIgnoreList.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeadsetInventorySummaryForm extends GenericFindListForm
{
    private static final String PRIMARY_TABLE = "headsetinventory";

    private String serialnum;

    private String quantity;

    private String headsetModel;

    /**
     * Built once in the static block and shared by every instance. Because it is unmodifiable, any
     * attempt to add or remove a name throws UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;

    /**
     * @return quantity
     */
    public String getQuantity()
    {
        return quantity;
    }

    /**
     * @param quantity
     */
    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    /**
     * @return headsetModel
     */
    public String getHeadsetModel()
    {
        return headsetModel;
    }

    /**
     * @param headsetModel
     */
    public void setHeadsetModel(String headsetModel)
    {
        this.headsetModel = headsetModel;
    }

    /**
     * @return serialnum
     */
    public String getSerialnum()
    {
        return serialnum;
    }

    /**
     * @param serialnum
     */
    public void setSerialnum(String serialnum)
    {
        this.serialnum = serialnum;
    }

    static
    {
        List aList = new ArrayList();
        aList.add("getLocalLRGCount");
        aList.add("getRouteGroupMatrix");
        aList.add("getIsFeatureEnabled");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Final, so subclasses cannot swap out the shared list.
     */
    @Override
    public final List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    @Override
    public String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }

}
