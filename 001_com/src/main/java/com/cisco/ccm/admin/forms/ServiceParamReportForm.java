/*
 * Carries the data for the service-parameter report: the parameter list, the server list, a
 * parameter map, a display setting and the current service with its enum value, each exposed
 * through a plain getter and setter. It stands alone and does not extend BaseItemForm.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;
import java.util.Map;

public final class ServiceParamReportForm {
	
	public ServiceParamReportForm (){
		reset();
	}// ServiceParamReportForm()

	private List serviceParameters;
	private List serverList;
	private Map paramMap;
	private String display;
	private String currentService;
	private String currentServiceEnum;
	
	/**
	 * Clears only the parameter list and map; serverList, display and both current-service fields
	 * keep their values across a reset.
	 */
	public void reset(){
		serviceParameters = null;
		paramMap = null;
	}// reset()
		
	
	public Map getParamMap(){
		return this.paramMap;
	}
	public List getServiceParameters(){
		return this.serviceParameters;
	}
		
	public void setParamMap(Map _input){
		this.paramMap = _input;
	}
	public void setServiceParameters(List serviceParameters) {
		this.serviceParameters = serviceParameters;
	}
	
	public String getDisplay(){
		return this.display;
	}// getDisplay()
	
	public void setDisplay(String _display){
		this.display = _display;
	}// setDisplay
	
	public String getCurrentService(){
		return this.currentService;
	}// getCurrentService()
	
	public void setCurrentService(String _currentService){
		this.currentService = _currentService;
	}// setCurrentService()
	
	public List getServerList(){
		return this.serverList;
	}// getServerList;
	public void setServerList(List _serverList){
		this.serverList = _serverList;
	}//setServerList()

	public String getCurrentServiceEnum(){
		return this.currentServiceEnum;
	}// getCurrentServiceEnum()
	
	public void setCurrentServiceEnum(String _enum){
		this.currentServiceEnum = _enum;
	}// setCurrentServiceEnum()
	
}//class ServiceParamReportForm
