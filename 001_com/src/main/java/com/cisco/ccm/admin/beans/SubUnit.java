/*
 * Holds the settings of one sub-unit: the selectedVic and currentVic strings, which both start at
 * "-1", a label, a position, three port values kept as strings, and a list of EndPoint objects.
 * The instance initializer sets the configured begin port to "0" and creates an empty endpoint
 * list, so the indexed getEndPoints can pad that list on demand.
 */
package com.cisco.ccm.admin.beans;

import java.util.ArrayList;

public class SubUnit
{
    private String  selectedVic        = "-1";
    private String  currentVic         = "-1";
    private String  label;
    private String  position;

    private String  configurableportnumbers;
    private String  configuredBeginPort;

    private String  unitBeginPort;

    private ArrayList endPoints;

    public String getSelectedVic()
    {
        return selectedVic;
    }

    public String getLabel()
    {
        return label;
    }

    public String getPosition()
    {
        return position;
    }

    public ArrayList getEndPoints()
    {
        return endPoints;
    }

    /**
     * Appends new EndPoint objects until idx is a valid index, then returns that element; with two
     * entries, idx 4 adds three (indices 2, 3 and 4) and returns the last one. A negative idx adds
     * nothing and get throws IndexOutOfBoundsException, and the list must be non-null, which
     * setEndPoints does not enforce.
     */
    public EndPoint getEndPoints( int idx )
    {
        while ( idx >= endPoints.size() )
            endPoints.add( new EndPoint() );
        return (EndPoint) endPoints.get( idx );
    }

    public void setSelectedVic( String selectedVic )
    {
        this.selectedVic = selectedVic;
    }

    public void setLabel( String label )
    {
        this.label = label;
    }

    public void setPosition( String position )
    {
        this.position = position;
    }

    public void setEndPoints( ArrayList endpoints )
    {
        this.endPoints = endpoints;
    }

    {
        // Runs before any constructor body, so every new instance starts with a usable empty list
        // and a begin port of "0" rather than null.
        configuredBeginPort = "0";
        endPoints = new ArrayList();
    }

    public String isConfigurableportnumbers()
    {
        return configurableportnumbers;
    }

    public void setConfigurableportnumbers( String configurableportnumbers )
    {
        this.configurableportnumbers = configurableportnumbers;
    }

    public String getConfiguredBeginPort()
    {
        return configuredBeginPort;
    }

    public void setConfiguredBeginPort( String configuredBeginPort )
    {
        this.configuredBeginPort = configuredBeginPort;
    }

    public String getCurrentVic()
    {
        return currentVic;
    }

    public void setCurrentVic( String currentVic )
    {
        this.currentVic = currentVic;
    }

    public String getUnitBeginPort()
    {
        return unitBeginPort;
    }

    public void setUnitBeginPort( String unitBeginPort )
    {
        this.unitBeginPort = unitBeginPort;
    }

}
