/*
 * Pairs one device component with its current trace level, a newly chosen level and a
 * trace-collection flag. clone returns a copy that shares the device component but holds a rebuilt
 * trace level object.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.serviceability.diagportal.deviceservices.ComponentTraceLevel;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;

public class DPTraceComponent implements Cloneable  {
    /**
     * Clones share this reference.
     */
    private DeviceComponent deviceComponent;
    private ComponentTraceLevel componentTraceLevel;
    /**
     * Null until a level is chosen through setNewTraceLevel.
     */
    private Constants.TraceLevels newTraceLevel;	
    private boolean traceCollectionSelected = false;	
    
    @Override
    public final DPTraceComponent clone() throws CloneNotSupportedException  {
        DPTraceComponent dpTraceComponent = (DPTraceComponent)super.clone();
        dpTraceComponent.deviceComponent = deviceComponent;
    	if(componentTraceLevel != null) {
    		dpTraceComponent.componentTraceLevel = ComponentTraceLevel.Factory.newInstance(componentTraceLevel.getPath(), componentTraceLevel.getTraceLevel(), componentTraceLevel.getCookie(), componentTraceLevel.getTraceLevelDescription(),componentTraceLevel.getWebProtocol());
    	}	    			
        dpTraceComponent.newTraceLevel = newTraceLevel;
        dpTraceComponent.traceCollectionSelected = traceCollectionSelected;
        return dpTraceComponent;
    }
    
	public DPTraceComponent(DeviceComponent deviceComponent) {
		setDeviceComponent(deviceComponent);
	}

	/**
	 * Leaves deviceComponent null until setDeviceComponent is called.
	 */
	public DPTraceComponent() {
	}

	public void setDeviceComponent(DeviceComponent deviceComponent) {
		this.deviceComponent = deviceComponent;
	}

	public DeviceComponent getDeviceComponent() {
		return deviceComponent;
	}

	public void setComponentTraceLevel(ComponentTraceLevel componentTraceLevel) {
		this.componentTraceLevel = componentTraceLevel;
	}

	public ComponentTraceLevel getComponentTraceLevel() {
		return componentTraceLevel;
	}
	
	public void setNewTraceLevel(Constants.TraceLevels newTraceLevel) {
		this.newTraceLevel = newTraceLevel;
	}

	public Constants.TraceLevels getNewTraceLevel() {
		return newTraceLevel;
	}

	public void setTraceCollectionSelected(boolean isSelected) {
		traceCollectionSelected = isSelected;
	}

	public boolean isTraceCollectionSelected() {
		return traceCollectionSelected;
	}
}
