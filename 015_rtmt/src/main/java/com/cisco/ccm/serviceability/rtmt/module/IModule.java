package com.cisco.ccm.serviceability.rtmt.module;

import com.cisco.ccm.serviceability.rtmt.utils.ITrace;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

/**
 * IModule declares the contract for all the modules
 *
 */
public interface IModule 
{

	public static final int ACTION_CUSTOM_ID = 1002;
    /**
     * This is the name of the event which should be sent by a module when
     * a logout is required.
     */
	public static final String ACTION_NAME_LOGOUT = "Logout";
	
    /**
     * This is the name of the event which should be sent by a module when
     * an exit is required.
     */
	public static final String ACTION_NAME_EXIT = "ExitSystem";
	
    /**
     * NotifyProxy used by the implementer to forward module actions to the registered control
     */
	public static final NotifyProxy notifyProxy = new NotifyProxy();
	
	/**
	 * One static proxy is shared by all modules, so a later setControl replaces the earlier
	 * receiver for every module.
	 */
	public static class NotifyProxy
	{
		IControl control;
		public void setControl(IControl control)
		{
			this.control = control;
		}
		public IControl getControl()
		{
			return control;
		}
		public void moduleActionPerformed(ActionEvent actionEvent)
		{
			// Events sent before any control is set are dropped without notice.
			if(control != null)
				control.moduleActionPerformed(actionEvent);
		}
	}

	/**
	 * @param key
	 * @param value
	 */
    public void setProperty(String key, String value);


    /**
     * Sets the codebase of the module
     *
     * @param urlCodeBase
     * @param nodeName
     * @param sessionString
     */
    public void setCodeBase(URL urlCodeBase, String nodeName, String sessionString);


	/**
	 * Sets the ITrace for the implementer
	 *
	 * @param trace
	 */
	public void setITraceImpl(ITrace trace);
	
	/**
	 * Sets the home directory of the module
	 * 
	 * @param homeDir
	 */
	public void setModuleHomeDir(File homeDir);

    /**
     * This is the session string which the module can use  
     * to communicate with the module server
     *
     * @param sessionStr
     */
    public void setSessionStr(String sessionStr);

    /**
     * This is the method for the module manager to construct the module.
     * The module should embed all its gui components into the container.
     * The parent frame is provided for the module to get some base information
     * @param parent
     * @param container
     */
    public void constructModule(Frame parent, Container container);

    /**
     * This is the method for the module manager to start the module
     */
    public void startModule();

    /**
     * This is the method for the module manager to stop the module
     */
    public void stopModule();


}
