/*
 * Lists local route groups together with how many records depend on each, if a flag in
 * processconfig enables this. execute reads CCMAdminEnableDependencyRecords first and returns
 * "disabled" when the value is "F", when the row is missing or when the read fails. Otherwise
 * getRGroupMatrix loads every route group marked local, and getRGdependencyCount adds up its
 * references from route lists and from device pool local route group mappings. The resulting list
 * is put on the request as "LocalRouteGroupDepRecords".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.LocalRouteGroupBean;
import com.cisco.ccm.admin.forms.LocalRouteGroupForm;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements the Struts Dependency records action for the LocalRouteGroup object.
 * 
 */
public class LocalRouteGroupDepRecordsAction extends BaseAction implements
        ModelDriven<LocalRouteGroupForm>
{
    // Data members
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    private static final Log LOG = LogFactory.getLog(LocalRouteGroupDepRecordsAction.class);

    private LocalRouteGroupForm localRouteGroupForm = new LocalRouteGroupForm();
    
    /**
     * synchronized, so calls on the same action instance run one at a time.
     */
    @Override
	public synchronized String execute() throws Exception
    {
    	String sql = null;
    	// Starts as "F", so a missing row or a failed query both end in "disabled".
    	String enabled = "F";
    	FastAccessLocal  rpList = new FastAccessLocal();
    	localRouteGroupForm = getModel();
		HttpServletRequest request = getServletRequest();
				 
    	sql = "SELECT paramvalue FROM processconfig WHERE paramname='CCMAdminEnableDependencyRecords'";
    	try 
    	{       		
			rpList.selectCustom(sql);
			if (!rpList.isEOF())
			{
			    GenericItemObj	item = rpList.getCurrentItem();
			    enabled = item.getStringVal("paramvalue");
			    LOG.debug("CCMAdminEnableDependencyRecords from processconfig = " 
			        + enabled);
			}
			else
			{
			    LOG.debug("CCMAdminEnableDependencyRecords not found in processconfig table");
			}
		} 
    	catch (Exception e) 
    	{
    	    // Errors here are only logged at debug level; the default "F" then applies.
    	    LOG.debug("error finding CCMAdminEnableDependencyRecords in processconfig table:"+e.getMessage(), e);
		}
		
		// The match ignores case, so "f" also disables. Any other value, including null, lets the
		// records be built.
		if("F".equalsIgnoreCase(enabled)){
		LOG.debug("Dependency Record(s) functionality is disabled");
    	return "disabled";
		} 
               
    	LocalRouteGroupForm lrgForm = getModel();          
        List<LocalRouteGroupBean> newMatrix = null;   
       
        newMatrix = getRGroupMatrix();
                  
        request.setAttribute("LocalRouteGroupDepRecords", newMatrix);
        
        lrgForm.getLocalRouteGroupCount();
        
        return "success";
    }   
          
    
    /**
     * One query fetches the route groups with isLocalRouteGroup 't', and then each row runs its
     * own count queries. Every bean starts as not deleted and not modified. The list is empty when
     * no route group matches.
     */
    private List<LocalRouteGroupBean> getRGroupMatrix() throws Exception
    {
    	List<LocalRouteGroupBean> matrixRouteGroup = new ArrayList<LocalRouteGroupBean>();
    	LocalRouteGroupBean f = null;
    	FastAccessLocal fa = new FastAccessLocal();
    	fa.selectCustom(String.format("SELECT name,description,pkid FROM routegroup WHERE isLocalRouteGroup='t'"));
    	 if (fa.count() > 0) 
         {
    		 while(!fa.isEOF())
    		 {
    			 f = new LocalRouteGroupBean();
    			 f.setPkid(fa.getCurrentItem().getStringVal("pkid"));
    			 f.setName(fa.getCurrentItem().getStringVal("name"));
    			 f.setDescription(fa.getCurrentItem().getStringVal("description"));
    			 // Costs two count queries for each route group listed.
    			 f.setDependencyCount(getRGdependencyCount(fa.getCurrentItem().getStringVal("pkid")));
    			 f.setIsRowDeleted(false);
    	         f.setIsRowModified(false);    	         
    			 matrixRouteGroup.add(f);
    			 fa.moveNext();
    		 }
         }     	
    	return matrixRouteGroup;
    }
    
    /**
     * Adds up two COUNT(*) results. For example, 2 RouteList rows plus 3 DevicePoolRouteGroupMap
     * rows for the pkid give 5.
     */
    private long getRGdependencyCount(String rgPkid) throws Exception
    {
    	FastAccessLocal fa = new FastAccessLocal();
    	String sql = null;   
    	long rgDepCount = 0;
    	long rgDepCountRL = 0;
    	long rgDepCountDP = 0;
    	sql = String.format("SELECT COUNT(*) as RGCountRL FROM RouteList as RL WHERE RL.fkRouteGroup='"+rgPkid+"'");   
    	fa.selectCustom(sql);
    	// A count stays 0 if the query returns no row.
    	if (fa.count() > 0) 
        {
    		 rgDepCountRL = fa.getCurrentItem().getLongVal("RGCountRL");    		  
        }         	
    	sql = String.format("SELECT COUNT(*) as RGCountDP FROM DevicePoolRouteGroupMap as DPRG WHERE DPRG.fkroutegroup_local='"+rgPkid+"'");   
    	fa.selectCustom(sql);
    	if (fa.count() > 0) 
        {    		 
    		 rgDepCountDP = fa.getCurrentItem().getLongVal("RGCountDP");    		 
        }
    	// The two counts are summed with no check for a row referenced from both tables.
    	rgDepCount = rgDepCountRL + rgDepCountDP;
    	return rgDepCount;
    }
    
	public final LocalRouteGroupForm getLocalRouteGroupForm() {
		return localRouteGroupForm;
	}

	public final void setLocalRouteGroupForm(
			LocalRouteGroupForm localRouteGroupForm) {
		this.localRouteGroupForm = localRouteGroupForm;
	}


	@Override
	public LocalRouteGroupForm getModel() {
		return localRouteGroupForm;
	}
    
    
}
