package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ILSForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.cisco.ccm.admin.utilities.IlsUtils.IlsClusterData;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Cluster overview page for ILS. It lists hubs with their spokes and catalogs, shows the
 * registration state in the page banner and can remove a cluster named in the request.
 */
public class ILSEditAction extends GenericEditAction implements ModelDriven<ILSForm> {
   private static final long serialVersionUID = 1L;

   private static final Log LOG = LogFactory.getLog(ILSEditAction.class);

   /**
    * Milliseconds after the registration start time before a pending registration is reported as
    * timed out: 120000 ms is two minutes.
    */
   private static final int REGISTRATION_TIMEOUT = 120000;

   ILSForm ilsForm = new ILSForm();


   @Override
   public String execute() throws Exception {
      LOG.debug("Entering ILSEditAction.execute()");
      String result = super.execute();
      
      HttpServletRequest request = getServletRequest();

      populateClusterView(ilsForm, request, getActionMessageMessages());
      
      ActionMessages msgs = getActionMessageMessages();
      
      
      // getEnterpriseClusterId() returns an empty string when no ClusterID row exists, so this
      // comparison still runs and simply fails.
      if(getEnterpriseClusterId().equals("StandAloneCluster")) {
         addActionMessages("pagebanner-information",
               new ActionMessage("ILS.enterprise.cluster.standalone"));
    
      }
      
      
      // A non-empty RegistrationServer means a registration is still in progress.
      String regServer = getLocalClusterRegistrationServer();

      if (regServer != null && !regServer.isEmpty()) {
         long startTime = 0;
         // Get current time (ms)
         long now = new Date().getTime();

         try {
            // Parse start time retrieved from the DB.  The registration start time
            // is the number of milliseconds since the Unix Epoch, so this is long.
            startTime = Long.parseLong(getRegistrationStartTime());
         } catch (NumberFormatException e) {
            LOG.warn("RegistrationStartTime is not in the database "
                  + "(or it contains non-numeric data), but "
                  + "RegistrationServer is.  This is an unexpected state.");
         }
         // A start time that is missing or non-numeric leaves startTime at 0, which reports
         // "pending" rather than "timeout". Example: a start time of 1000 with now at 122001 gives
         // a difference of 121001, which is over 120000, so the timeout message is shown.
         if (startTime != 0 && now - startTime > REGISTRATION_TIMEOUT) {
            addActionMessages("pagebanner-information",
                  new ActionMessage("ILS.registration.pending.timeout", regServer));

            // Also display the message in the browser
            msgs.add("pagebanner-information",
                  new ActionMessage("ILS.registration.pending.timeout", regServer));
         } else {
            addActionMessages("pagebanner-information",
                  new ActionMessage("ILS.registration.pending", regServer));

            // Also display the message in the browser
            msgs.add("pagebanner-information",
                  new ActionMessage("ILS.registration.pending", regServer));
         }
      } else {
         // No registration server but a start time still set means the registration has finished.
         // Clearing the start time makes the success banner appear only once.
         String startTime = getRegistrationStartTime();

         if (startTime != null && !startTime.isEmpty()) {
            removeRegistrationStartTime();

            addActionMessages("pagebanner-information",
                  new ActionMessage("ILS.registration.success"));

            // Also display the message in the browser
            msgs.add("pagebanner-information",
                  new ActionMessage("ILS.registration.success"));
         }
      }
      // Runs on every path, so banners queued above and in populateClusterView are kept for the
      // page.
      saveActionMessages("pagebanner-information", true);

      // Add the form to the request object
      request.setAttribute("ilsForm", ilsForm);


      return result;
   }

   
   /**
    * Builds form's cluster list. The list is flat: each hub is followed by its spokes and then its
    * catalogs, and filterList depends on that order. Returns early, with an empty list, when the
    * local cluster is neither hub nor spoke.
    */
   private void populateClusterView(ILSForm form, HttpServletRequest request, ActionMessages msgs) throws Exception { 	 

      // Look for a cluster that needs to be deleted, and try to delete it
      String clusterPkid = request.getParameter("clusterPkid");
      // The delete runs before the lists are read, so the removed cluster does not appear in the
      // view built below.
      if (clusterPkid != null) {
         IlsUtils.removeCluster(clusterPkid);
      }
      CMUIMessageResources msgResources = CMUIMessageResources.getCMUIMessageResources("resource.System");
      Locale locale = request.getLocale();
      int staleContactTimeWarning = 0;
      LinkedList<IlsClusterData> clusterDataList = new LinkedList<IlsClusterData>();
      boolean isHub = IlsUtils.getRole().equals("hub");
      boolean isSpoke = IlsUtils.getRole().equals("spoke");

      // Add local cluster info
      String localClusterId = null;
      LinkedList<IlsClusterData> hostedCatalogs = null;
      IlsClusterData localClusterData = new IlsClusterData();

         localClusterId = IlsUtils.getLocalClusterId();
         localClusterData.setPkid(IlsUtils.getLocalClusterPkid());
         // The local cluster's name is its cluster id; later code recognises the local hub by
         // comparing hub names with localClusterId.
         localClusterData.setName(localClusterId);
         localClusterData.setRouteString(getLocalClusterRouteString());
         localClusterData.setLocalCluster(true);
         localClusterData.setDeleteable(true);
         localClusterData.setLastContactTime("-");
         localClusterData.setLastDataReceivedTime("-");
         
         // Copies a message from the request-scoped GLOBALS_MESSAGE_KEY messages into msgs by
         // parsing their string form. The key runs from the second character up to the next '['.
         // The arguments run from there to ']', and only the first two comma-separated arguments
         // are passed.
         ActionMessages testmsgs = (ActionMessages) request.getAttribute("GLOBALS_MESSAGE_KEY");
         if (testmsgs != null && !testmsgs.toString().equals("{}")){
         String[] finalString3 = new String [2];

         String[] infoMessages = testmsgs.toString().split("=");
         int i = 0, j = 0;
         i = infoMessages[1].indexOf("[",2);
         j = infoMessages[1].indexOf("]");
         String finalString = infoMessages[1].substring(1,i) ;
         String finalString2 = infoMessages[1].substring(i+1, j);
         if (finalString2.contains(",")){
         finalString3 = finalString2.split(","); 
         msgs.add("pagebanner-information",
               new ActionMessage(finalString,finalString3[0],finalString3[1]));}
         else
         msgs.add("pagebanner-information",
               new ActionMessage(finalString,finalString2));}
         
         String isUriEnabled = IlsUtils.getFeatureConfigValue("IsURIEnabled");
         if(isUriEnabled.equalsIgnoreCase("T"))
            localClusterData.setSyncStatus(msgResources.getMessage(locale, "IlsClusterView.sync.up.to.date"));
         else
            localClusterData.setSyncStatus(msgResources.getMessage(locale, "IlsClusterView.sync.disabled"));
         if (isHub) {
            // A local cluster has a unique hub peer id that is different than
            // any of the hub peer ids for spoke catalogs
            String hubPeerId = IlsUtils.getLocalClusterHubPeerId(true);
            localClusterData.setHubPeerId(hubPeerId);
            localClusterData.setType("hub");  	       
        
            // Hubs can "host" their own catalogs
        	hostedCatalogs = IlsUtils.getHostedCatalogs(locale, msgResources);
         } else if (isSpoke) {
        	 String hubPeerId = IlsUtils.getLocalClusterHubPeerId(false);
             localClusterData.setHubPeerId(hubPeerId);
             localClusterData.setType("spoke");
         } else {
             // Neither hub nor spoke: there are no remote clusters to show
             form.setClusterList(clusterDataList);
             msgs.add("pagebanner-information",
                     new ActionMessage("IlsClusterView.no.remote.clusters"));
             return;         
         }
         // Retrieve remote hubs
         LinkedList<IlsClusterData> hubs = IlsUtils.getHubs(locale, msgResources);
         // Puts the local hub among the remote hubs, sorted by name.
         if (isHub) {
            insertCluster(localClusterData, hubs);
         }
         for (IlsClusterData hub : hubs) {
            IlsClusterData alteredHub = hub;
            // Hubs can be deleted when the local cluster is a hub
            if (isHub) {
               alteredHub.setDeleteable(true);
            }
            // Retrieve remote spokes for this hub
            LinkedList<IlsClusterData> spokes = IlsUtils.getSpokes(alteredHub.getHubPeerId(), locale, msgResources);

            if (isSpoke) {
				if (localClusterData.getHubPeerId().equals(
						alteredHub.getHubPeerId())) {
					// Only the hub this spoke belongs to gets the local cluster inserted among its
					// spokes. That hub's stale-contact warning is then applied to the whole list
					// further down.
					insertCluster(localClusterData, spokes);
					if (alteredHub.getStaleContactTimeWarning() != 0) {
						staleContactTimeWarning = alteredHub.getStaleContactTimeWarning();
					}
				}
			}
            
            // Retrieve remote catalogs for this hub
	           LinkedList<IlsClusterData> catalogs = IlsUtils.getCatalogs(hub.getPkid(), hub.getHubPeerId(), locale, msgResources);
            // Add each hub to the list
            clusterDataList.add(alteredHub);
            // Add each spoke associated with the hub
            for (IlsClusterData spoke : spokes) {
               IlsClusterData alteredSpoke = spoke;
               // Spokes of the local hub can be deleted
               if (hub.getName().equalsIgnoreCase(localClusterId)) {
                  alteredSpoke.setDeleteable(true);
               }

					// A spoke's status is unknown when its hub reports stale contact. When the
					// local cluster is a spoke, this is handled after the loop instead.
					if (hub.getStaleContactTimeWarning() != 0 && !isSpoke) {
					   // If either stale time is set and it is not spoke
					   alteredSpoke.setSyncStatus(msgResources.getMessage(locale, "IlsClusterView.sync.unknown"));
					}
               clusterDataList.add(alteredSpoke);
            }
            // hostedCatalogs is only non-null when isHub, so the isHub check must stay first.
            if (isHub && hub.getName().equalsIgnoreCase(localClusterId)) {
               // Add the hosted catalogs associated with the local cluster as the hub
               for (IlsClusterData catalog : hostedCatalogs) {
                  clusterDataList.add(catalog);
               }
               if (spokes.size() > 0  || hostedCatalogs.size() > 0) {
                  hub.setHasChildren(true);
               }
            } else { // Hub is not the local cluster
               // Add each catalog associated with the hub
               for (IlsClusterData catalog : catalogs) {
                  clusterDataList.add(catalog) ;
						if (hub.getStaleContactTimeWarning() != 0) {
						   // Set warning for all clusters
						   catalog.setSyncStatus(msgResources.getMessage(locale,
								"IlsClusterView.sync.unknown"));
						}
               }
               if (spokes.size() > 0 || catalogs.size() > 0) {
                  hub.setHasChildren(true);
               }
            }
         }         
         // If spoke, set local site's stale time if set remote site had warning
			if (isSpoke	&& staleContactTimeWarning != 0) {
				for (IlsClusterData item : clusterDataList) {
					// Skip itself
					if(localClusterData.getPkid() != item.getPkid())
						item.setSyncStatus(msgResources.getMessage(locale,
								"IlsClusterView.sync.unknown"));
				}
			}
  
        
      // Filter the list of clusters
      filterList(clusterDataList, form);
      form.setClusterList(clusterDataList);
      // Counts are taken after filterList, so the banner reflects only the rows the user sees.
      int nHubs = 0, nSpokes = 0, nCatalogs = 0;
      for (IlsClusterData cluster : clusterDataList) {
         if (cluster.getType().equals("hub")) {
            nHubs++;
         } else if (cluster.getType().equals("spoke")) {
            nSpokes++;
         } else if (cluster.getType().equals("catalog")) {
            nCatalogs++;
         }
      }
      msgs.add("pagebanner-information",
            new ActionMessage("IlsClusterView.found.hubs.spokes.catalogs", nHubs, nSpokes, nCatalogs));

   }
   
    /**
     * Reads the ClusterID process parameter, or returns "" when no row exists.
     */
    private String getEnterpriseClusterId() throws Exception {

		FastAccess rs = new FastAccess();
		String query = String
				.format("SELECT paramvalue FROM processconfig where paramname = 'ClusterID'");
		rs.selectCustom(query);
		if (rs.isEOF()) {
			return "";
		} else {
			GenericItemObj item = rs.getCurrentItem();
			return item.getStringVal("paramvalue");
		}

	}

	private String getLocalClusterRouteString() throws Exception {
    	return IlsUtils.getFeatureConfigValue("RoutingString");
    }

    private String getLocalClusterRegistrationServer() throws Exception {
    	return IlsUtils.getFeatureConfigValue("RegistrationServer");
    }

    private String getRegistrationStartTime() throws Exception {
    	return IlsUtils.getFeatureConfigValue("RegistrationStartTime");
    }
    
    /**
     * Blanks the value instead of deleting the row. getRegistrationStartTime() then yields an
     * empty string, which execute() treats as "nothing to report".
     */
    private void removeRegistrationStartTime() throws Exception {
    	CCMConnector con = new CCMConnector();
    	con.executeUpdate("UPDATE featureconfig set value='' where keyname='RegistrationStartTime' and tkfeatureconfig=6");
    	con.close();
    }
    
    // Inserts the cluster into the list, keeping it sorted by name (case-insensitive)
    private void insertCluster(IlsClusterData clusterData, LinkedList<IlsClusterData> clusterList) {
	   if (clusterList.size() != 0) {
		   for (int i=0; i < clusterList.size(); i++) {
			 IlsClusterData cluster = clusterList.get(i);
			 if (cluster.getName().compareToIgnoreCase(clusterData.getName()) > 0) {
				clusterList.add(i, clusterData);
				return;
			 } else if (i == clusterList.size() - 1) {
				clusterList.add(clusterData);
				return;
			 }
		   }
	   } else {
	   	  clusterList.add(clusterData);
	   }

    }	

    /**
     * Filters spokes and catalogs by name, then removes hubs that neither match nor keep any
     * child. It relies on each hub preceding its own children in list. An unrecognised searchLimit
     * matches nothing, so the list ends up empty.
     */
    private void filterList(LinkedList<IlsClusterData> list, ILSForm form) {       

       String searchLimit = form.getSearchLimit();
       String searchString = form.getSearchString();
       
       // If there is no search string set, skip filtering the list
       if (searchString == null || searchString.isEmpty() || searchLimit == null) {
    	  return;
       }

       IlsClusterData currentHub = null;
       ListIterator<IlsClusterData> iter = list.listIterator();
       searchString = searchString.toLowerCase();

       while (iter.hasNext()) {
          IlsClusterData cluster = iter.next();
          if (cluster.getType().equals("hub")) {
             currentHub = cluster;
             // Clears the flag set in populateClusterView so that it reflects only the children
             // that survive this filter.
             currentHub.setHasChildren(false);
          } else {
             // Search for partial matches (spokes and catalogs)
             boolean startsWith = searchLimit.equals("beginsWith") && cluster.getName().toLowerCase().startsWith(searchString); 
             boolean endsWith = searchLimit.equals("endsWith") && cluster.getName().toLowerCase().endsWith(searchString);
             boolean contains = searchLimit.equals("contains") && cluster.getName().toLowerCase().contains(searchString);
             boolean isExactly = searchLimit.equals("isExactly") && cluster.getName().equalsIgnoreCase(searchString);

             if (!(startsWith || endsWith || contains || isExactly ) ) {
                iter.remove();
             } else {
                // A child before any hub has no parent to mark.
                if (currentHub != null) {
                   currentHub.setHasChildren(true);
                }
                cluster.setMatchesSearchCriteria(true);
             }
          }
       }
       // Iterate again, removing hubs that do not have children, and do not match the search criteria
       iter = list.listIterator();
       while (iter.hasNext()) {
          IlsClusterData cluster = iter.next();
          if (cluster.getType().equals("hub")) {
             boolean startsWith = searchLimit.equals("beginsWith") && cluster.getName().toLowerCase().startsWith(searchString); 
             boolean endsWith = searchLimit.equals("endsWith") && cluster.getName().toLowerCase().endsWith(searchString);
             boolean contains = searchLimit.equals("contains") && cluster.getName().toLowerCase().contains(searchString);
             boolean isExactly = searchLimit.equals("isExactly") && cluster.getName().equalsIgnoreCase(searchString);
             if (!(startsWith || endsWith || contains || isExactly ) ) {
                if (!cluster.getHasChildren()) {
                   iter.remove();
                } 
             } else {
                cluster.setMatchesSearchCriteria(true);
             }
          }         
       }            
       return;
    }


   @Override
   public ILSForm getModel() {
      return ilsForm;
   }

   /**
    * Return the <code>ILSForm</code> object associated with this Action class.
    * 
    * @return An <code>ILSForm</code> instance.
    */
   public ILSForm getIlsForm() {
      return ilsForm;
   }

   /**
    * Set the <code>ILSForm</code> object associated with this Action class.
    * 
    * @param ilsForm An <code>ILSForm</code> instance.
    */
   public void setIlsForm(ILSForm ilsForm) {
      this.ilsForm = ilsForm;
   }
}
