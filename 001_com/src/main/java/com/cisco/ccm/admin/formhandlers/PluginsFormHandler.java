/*
 * Loads a plugin record into the form by the request's "key" parameter and, only when that
 * succeeds, prefixes the form's stored URL with the scheme and host of the current request.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PluginsForm;

import javax.servlet.http.HttpServletRequest;

public class PluginsFormHandler extends BaseFormHandler
{
    public PluginsFormHandler(PluginsForm form)
    {
        super(form);
    }

    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
    	boolean retVal = false;
        PluginsForm form = (PluginsForm)baseForm;

        String pkid = request.getParameter("key");
        retVal = form.populate(pkid);
        
		if (retVal)
		{
			StringBuffer newUrl= new StringBuffer();
			String requestUrl = request.getRequestURL().toString();
			String[] splitUrl = requestUrl.split("/");
			for(int i=0; i<splitUrl.length-2;i++){
				newUrl.append(splitUrl[i]);
				// Splitting consumed the scheme's double slash, so it is put back after the first
				// segment.
				if(i == 0){
					newUrl.append("//");
				}
			}
			form.setUrl(newUrl.append(form.getUrl()).toString());
		}
        
        return retVal;
    }
}
