package com.cisco.ccm.admin.servlets;

import java.io.IOException;

import javax.servlet.ServletException;

import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.valves.ValveBase;

/**
 * Valve that checks the session before the configured action is executed.
 * By default, requests for the logoff page that carry no user principal are
 * redirected to the home page; all other requests continue down the chain.
 */
public final class SessionValve extends ValveBase
{
	/**
     * The name of the action trying logging out 
     */
	protected String action = "logoff.do";

	/**
     * The redirect URI 
     */	
	protected String redirect = "showHome.do";

	/**
	 * Descriptive information about this Valve implementation.
	 */
	private static final String info = "com.cisco.ccm.admin.servlets.SessionValve/1.0";

	/**
	 * When the designated request URI is processed, the request is
	 * checked for the user principal.
	 * 
	 * @param request The servlet request to be processed
	 * @param response The servlet response to be created
	 * @exception IOException if an input/output error occurs, or is thrown by a
	 *            subsequently invoked Valve, Filter, or Servlet
	 * @exception ServletException if a servlet error occurs, or is thrown by a
	 *            subsequently invoked Valve, Filter, or Servlet
	 */
	public void invoke(Request request, Response response) throws IOException, ServletException 
	{
		// Substring test, so any URI containing the action matches, whatever comes before or after
		// it. Requests with a principal always continue down the chain.
		if(request.getRequestURI().contains(action) &&
		   request.getUserPrincipal() == null)
			{
			// The next valve is not invoked for this request. The redirect is sent as given, so a
			// relative value resolves against the request URI.
			response.sendRedirect(redirect);
			return;
			}
		// If the above criteria aren't met, continue down the chain.
		getNext().invoke(request, response);	
	}

	public String getAction() {
		return action;
	}

	/**
	 * Tomcat sets this from the matching attribute on the Valve element.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public String getInfo() {
		return info;
	}
}
