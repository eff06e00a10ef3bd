package com.cisco.serviceability.diagportal.ui.common;

import com.cisco.serviceability.diagportal.deviceservices.Constants.TraceLevels;

/**
 * A component of a trace template as the template panels show it: its path, product number,
 * trace level, whether its level can be set and its logs collected, whether it belongs to a
 * standard template, and whether its check box is ticked.
 */
public class DPTemplateComponent {

    private String componentPath;

    /**
     * The product is boxed, so it is null until set, and unboxing it then throws.
     */
    private Integer prodType;

    /**
     * The trace level is null until set.
     */
    private TraceLevels traceLevel;

    private boolean settable;

    private boolean collectable;

    private boolean isStandard;

    private boolean chkBoxSelected;

    public DPTemplateComponent() {
    }

    public String getComponentPath() {
        return componentPath;
    }

    public void setComponentPath(String componentPath) {
        this.componentPath = componentPath;
    }

    public Integer getProdType() {
        return prodType;
    }

    public void setProdType(Integer prodType) {
        this.prodType = prodType;
    }

    public TraceLevels getTraceLevel() {
        return traceLevel;
    }

    public void setTraceLevel(TraceLevels traceLevel) {
        this.traceLevel = traceLevel;
    }

    public boolean isSettable() {
        return settable;
    }

    public void setSettable(boolean settable) {
        this.settable = settable;
    }

    public boolean isCollectable() {
        return collectable;
    }

    public void setCollectable(boolean collectable) {
        this.collectable = collectable;
    }

    /**
     * The getter is named isIsStandard because the bean property is isStandard. Renaming it
     * changes the property name that bean tools see.
     */
    public boolean isIsStandard() {
        return isStandard;
    }

    public void setIsStandard(boolean isStandard) {
        this.isStandard = isStandard;
    }

    public boolean isChkBoxSelected() {
        return chkBoxSelected;
    }

    public void setChkBoxSelected(boolean chkBoxSelected) {
        this.chkBoxSelected = chkBoxSelected;
    }

    /**
     * Lists and renderers that call toString show the path. It is null while no path is set.
     */
    public String toString() {
        return componentPath;
    }
}
