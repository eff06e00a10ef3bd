/*
 * Holds the state of the service-parameter page: the chosen server and service, their display
 * names, the option lists for both pickers, and the parameter instances read by an XML instance
 * parser. Both constructors call reset(). reset() clears the selection and, only when the current
 * action name is serviceParamSave, reloads the parameters for the service id in the request.
 * reset(int) reloads them for a given id without a request. getProductSpecific hands out list
 * elements by index and grows the list to reach them.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.opensymphony.xwork2.ActionContext;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public final class ServiceParamForm extends BaseItemForm
{
	public ServiceParamForm (){
		reset();
	}
	/**
	 * actionName is assigned before reset() because reset() falls back on getActionName() when the
	 * ActionContext gives no name; swapping the two lines would lose that fallback.
	 */
	public ServiceParamForm (String action){
		actionName = action;
		reset();
	}// ServiceParamForm()
	
	private String server = null;
	/**
	 * Starts at 0, but both constructors run reset(), which sets it to -1, the value reset(int)
	 * treats as no service.
	 */
	private int    service = 0 ;
	private String serverName = null;
	private String serviceName = null;
	private ArrayList serverOptions;
	private ArrayList serviceOptions;
	private ArrayList serviceParameters;
	private String showAll = "false";
	private boolean enterprise = false;
	private String instanceName = "";
	private String selectedParam = "";
	private String actionName;
	
	/**
	 * Clears the selection fields but leaves showAll, enterprise, selectedParam and
	 * serviceParameters as they were, except in the save branch below.
	 */
	public void reset(){
		server = null;
		service = -1;
		serverOptions = null;
		serviceOptions = null;
		serverName = null;;
		serviceName = null;;
		instanceName= null;
		
		// The Struts action name wins; the constructor-supplied name is used only when there is no
		// context or the context has no name.
		String myAction = (ActionContext.getContext()!= null ? ActionContext.getContext().getName():null);
		myAction = (myAction==null ? getActionName():myAction);
		

		if (myAction!=null && myAction.equals("serviceParamSave")){	
			HttpServletRequest request = ServletActionContext.getRequest();
			// With no service parameter in the request, myService is null and the instance name
			// ends in the text null.
			String myService = request.getParameter("service");
			try {
				XMLInstanceParser xp = new com.cisco.ccm.admin.xmlhandler.XMLInstanceParser(request);	
				// instanceName is set before getXMLList runs, so if that call throws, the name
				// stays set while serviceParameters is null; if the parser constructor throws,
				// instanceName stays null.
				instanceName = "xmldi://cisco.com/serviceParameters/" + myService;
				setServiceParameters(xp.getXMLList("xmldi://cisco.com/serviceParameters/" + myService, "", true));
			} catch (Exception e) {
				// Any exception type is swallowed and leaves no parameter list rather than
				// propagating.
				setServiceParameters(null);
			}
		}// if myAction is serviceParamSave
	}// reset()
	
	/**
	 * Unlike reset(), this touches only instanceName and serviceParameters. An id of -1 just
	 * clears instanceName. For example, sId 12 gives an instance name ending in /12, and the list
	 * is read for that name.
	 */
	public void reset(int sId){
		instanceName= null;
		String myService = new Integer(sId).toString();
		if (sId != -1){
			try {
				XMLInstanceParser xp = new com.cisco.ccm.admin.xmlhandler.XMLInstanceParser();	
				instanceName = "xmldi://cisco.com/serviceParameters/" + myService;
				setServiceParameters(xp.getXMLList("xmldi://cisco.com/serviceParameters/" + myService, "", true));
			} catch (Exception e) {
				setServiceParameters(null);
			}
		}
	}// reset(int )
	
	
	public String getServer (){
		return server;
	}
	public void setServer (String _input)
	{
		server = _input;
	}//for server 
	public int getService ()
	{
		return service;
	}
	public void setService (int _input)
	{
		service = _input;
	}
	
	public ArrayList getServiceParameters(){
		return this.serviceParameters;
	}
	
	/**
	 * Returns the element at idx, growing the list with empty instances as needed.
	 */
	public DisplayInstance getProductSpecific(int idx){
		// serviceParameters must be non-null or this throws NullPointerException. Example: with 2
		// elements and idx 4, three empty instances are appended (size 5) and the last one is
		// returned.
		while(idx>=this.serviceParameters.size()){
			serviceParameters.add(new DisplayInstance());
		}
		return ((DisplayInstance) this.serviceParameters.get(idx));
	}
	
	public void setServiceParameters(ArrayList serviceParameters) {
		this.serviceParameters = serviceParameters;
	}
	
	public ArrayList getServerOptions(){
		return this.serverOptions;
	}// getServerOptions()
	
	public ArrayList getServiceOptions(){
		return this.serviceOptions;
	}// getServiceOptions()
	
	public void setServerOptions (ArrayList _input){
		this.serverOptions = _input;
	}// setServerOptions()
	
	public void setServiceOptions (ArrayList _input){
		this.serviceOptions = _input;
	}// setServiceOptions();
	
    
	public String getServerName(){
		return this.serverName;
	}// getServerName()
	public String getServiceName(){
		return this.serviceName;
	}// getServiceName
	
	public void setServerName(String _input){
		this.serverName = _input;
	}// setServerName()
	public void setServiceName(String _input){
		this.serviceName = _input;
	}// setServiceName
	
    public String getShowAll()  {
        return showAll;
    }
    public void setShowAll(String _input)  {
    	showAll = _input;
    }// setShowAll(): 
    
    public boolean isEnterprise() {
		return enterprise;
	}
    
    public void setEnterprise(boolean enterprise) {
		this.enterprise = enterprise;
	}

	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
	 */
	public String getPrimaryTable() {
		// This form declares no primary table, ignore list or procedure; all three getters return
		// null.
		return null;
	}
	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
	 */
	public List getIgnoreList() {
		return null;
	}

	public String getProcedure() {
		return null;
	}
	
	public String getInstanceName(){
		return this.instanceName;
	}// getInstanceName()
	
	public void setInstanceName(String _iName){
		this.instanceName = _iName;
	}// setInstanceName
	
	public String getSelectedParam() {
		return this.selectedParam;
	}
	public void setSelectedParam(String selectedParam) {
		this.selectedParam = selectedParam;
	}
	public final String getActionName() {
		return actionName;
	}
	public final void setActionName(String actionName) {
		this.actionName = actionName;
	}
	
}//class ServiceParamForm
