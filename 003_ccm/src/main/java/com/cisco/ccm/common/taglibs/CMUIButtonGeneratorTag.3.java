package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.common.utilities.LdapUtil;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CMUIButtonGeneratorTag 
	extends SimpleTagSupport
{   
    private static final Log LOG = LogFactory.getLog(CMUIButtonGeneratorTag.class);

    private String form;
	private Class theClass = null;
	private boolean istoolbar;
	private String buttonpattern = "defaultfl";
	private String supercompare = null;
	private PageContext pageContext = null;
	private String lockWipe = null;
	private String subrespermission;

    /**
     * Process button string
     * 
     * @param buffer receives the regular buttons
     * @param wipeLockBuffer receives the lock and wipe buttons when lockWipe is set
	 * @throws Exception Bubble out of the caller..
     */
    protected final void processButtonString(StringBuffer buffer, StringBuffer wipeLockBuffer) throws Exception {

        String [] buttonDef = null;

        if(buttonpattern != null) {
            // Split the button pattern string into individual buttons
        	buttonDef = buttonpattern.split("#");
            if (buttonDef == null) {
                throw new Exception("buttonDef instance is null");
            }
        }

        // Individual button
        String button[] = null;
        // Process individual button along with the contraint(s)
        for (int i=0; i<buttonDef.length; i++) {
            LOG.debug("processButtonString: Button Str :: [" + buttonDef[i] + ']');
            // Split Button name with constraint(s) (if any)
            button = buttonDef[i].split(",");
            // Check if the button definition is valid. The button constraint can be null which means the button is to be displayed for any permission level
            Boolean createButton = Boolean.TRUE;
            // Check button constraint(s)
            for (int j=1; j<button.length; j++) {
                createButton = checkButtonRule(button[j].trim());
                if (createButton.equals(Boolean.FALSE)) {
                    break;
                }
            }
            if (createButton.equals(Boolean.TRUE)) {
                if ((button[0].trim().equalsIgnoreCase("lock") || button[0].trim().equalsIgnoreCase("wipe")) &&(lockWipe != null) && (lockWipe.length()!=0)) {
					wipeLockBuffer.append(addButton(createNewButton(button[0].trim()),istoolbar,i+1));
                } else {
                	buffer.append(addButton(createNewButton(button[0].trim()),istoolbar,i+1));
                }
            }
        }
    }

    /**
     * Validate Constraint(s) 
     * 
     * @param rule Button Constraint
	 * @throws Exception Bubble out of the caller..
     */
	@SuppressWarnings("null") 
    protected final Boolean checkButtonRule(final String rule) throws Exception {
        LOG.debug("checkButtonRule rule is: " + rule);

        String pkid = null;
		Boolean retVal = Boolean.FALSE;
        isInitialized();

        // permission >= 2
		if ("permission>=2".equalsIgnoreCase(rule)) {
            int perm = Integer.valueOf((String)pageContext.getSession().getAttribute("permission"));
            if (perm >= 2) {
                retVal = Boolean.TRUE;
            }
        // pkid != null
		} else if ("pkid!=null".equalsIgnoreCase(rule)) {
            pkid = newGetFormString("getPkid");
            if (pkid != null) {
                retVal = Boolean.TRUE;
            }
        // pkid = null
        } else if ("pkid=null".equalsIgnoreCase(rule)) {
            pkid = newGetFormString("getPkid");
            if (pkid == null) {
                retVal = Boolean.TRUE;
            }
        // originalPkid != null
        } else if ("originalPkid!=null".equalsIgnoreCase(rule)) {
            String originalPkid = newGetFormString("getOriginalPkid");
            if (originalPkid != null) {
                retVal = Boolean.TRUE;
            }
        // originalPkid = null
        } else if ("originalPkid=null".equalsIgnoreCase(rule)) {
            String originalPkid = newGetFormString("getOriginalPkid");
            if (originalPkid == null) {
                retVal = Boolean.TRUE;
            }
        // always
        } else if ("always".equalsIgnoreCase(rule)) {
            retVal = Boolean.TRUE;
        // clone = null
        } else if ("clone=null".equalsIgnoreCase(rule)) {
            String clone = pageContext.getRequest().getParameter("clone");
            if (clone == null) {
                retVal = Boolean.TRUE;
            }

        } else if ("totalLen>0".equalsIgnoreCase(rule)) {
            Integer totalLen = null;
        	Method theOtherMethod = theClass.getMethod("getTotalLen", (Class[]) null);

        	// The form bean is looked up in the session first, then in the request
        	if(pageContext.getSession().getAttribute(form) != null){
        		totalLen = (Integer)theOtherMethod.invoke(pageContext.getSession().getAttribute(form), (Object[]) null);
           	
            }else{
        		totalLen = (Integer)theOtherMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[]) null);
            }
           
            if (totalLen.intValue() > 0) {
                retVal = Boolean.TRUE;
            }
        } else if ("lookup=false".equalsIgnoreCase(rule)) {
            boolean lookup = Boolean.valueOf(pageContext.getRequest().getParameter("lookup"));
            if (!lookup) {
                retVal = Boolean.TRUE;
            }
        } else if ("lookup=true".equalsIgnoreCase(rule)) {
            boolean lookup = Boolean.valueOf(pageContext.getRequest().getParameter("lookup"));
            if (lookup) {
                retVal = Boolean.TRUE;
            }
        } else if ("multiple=true".equalsIgnoreCase(rule)) {
            boolean multiple = Boolean.valueOf(pageContext.getRequest().getParameter("multiple"));
            if (multiple) {
                retVal = Boolean.TRUE;
            }
        } else if (rule.startsWith("supercompare")) {
            // Compares the form property named by supercompare
            String sc = null;
            // supercompare = null
            if ("supercompare=null".equalsIgnoreCase(rule) ||
                "supercompare=str.null".equalsIgnoreCase(rule)) {
                sc = newGetFormString("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if (sc == null) {
                    retVal = Boolean.TRUE;
                }
            //supercompare != null
            } else if ("supercompare!=null".equalsIgnoreCase(rule) ||
                   "supercompare!=str.null".equalsIgnoreCase(rule)) {
                sc = newGetFormString("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if (sc != null) {
                    retVal = Boolean.TRUE;
                }
            //supercompare = true
            } else if ("supercompare=bool.true".equalsIgnoreCase(rule)) {
                boolean sauce = newGetFormBoolean("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if (sauce) {
                    retVal = Boolean.TRUE;
                }
            } else if ("supercompare=bool.false".equalsIgnoreCase(rule)) {
                boolean sauce = newGetFormBoolean("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if (!sauce) {
                    retVal = Boolean.TRUE;
                }
            } else if ("supercompare=str.true".equalsIgnoreCase(rule)) {
                sc = newGetFormString("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if ("true".equalsIgnoreCase(sc)) {
                    retVal = Boolean.TRUE;
                }
            } else if ("supercompare=str.false".equalsIgnoreCase(rule)) {
                sc = newGetFormString("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if ("false".equalsIgnoreCase(sc)) {
                    retVal = Boolean.TRUE;
                }
            }
        } else if (rule.startsWith("tkmodelDefault")) {
            String dp = newGetFormString("getTkmodel");
            if ("tkmodelDefault=null".equalsIgnoreCase(rule)) {
                if (dp == null)
                   retVal = Boolean.TRUE;
            } else if ("tkmodelDefault!=null".equalsIgnoreCase(rule)) {
                if(dp != null)
                    retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("LApkid")) {
        	pkid = newGetFormString("getPkid");

        	if ("LApkid=null".equalsIgnoreCase(rule)) {
        		if(pkid == null || pkid.length() == 0) {
        			retVal = Boolean.TRUE;
        		}
                } else if ("LApkid!=null".equalsIgnoreCase(rule)) {
                	if(pkid != null) {
                		retVal = Boolean.TRUE;
                	}
            }
        } else if(rule.startsWith("ciscodefault")) {
            StringTokenizer st = new StringTokenizer(supercompare, "#");
            String varToCompare = (String)st.nextToken();
            String boolToCompare = (String)st.nextToken();
            String bolValue = "";
            try {
            	bolValue = newGetFormString("get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));
            } catch(ClassCastException cce) {
            	LOG.error("ClassCastException ", cce);
            	bolValue = getFormBoolean(theClass, "get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));
            }
            if(boolToCompare.equalsIgnoreCase(bolValue)) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("softkey")) {
            StringTokenizer st = new StringTokenizer(supercompare, "#");
            String varToCompare = (String)st.nextToken();
            String boolToCompare = (String)st.nextToken();
            String bolValue = newGetFormString("get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));
            String otherValue = newGetFormString("get"+boolToCompare.substring(0,1).toUpperCase()+boolToCompare.substring(1));
            if(!bolValue.equalsIgnoreCase(otherValue)) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("blocked")) {
            String blocked = newGetFormString("getBlocked");
            if("false".equalsIgnoreCase(blocked)) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("ldapsync")) {
            boolean syncOn = LdapUtil.isSyncOn();
            if(syncOn) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("syncInProgress")) {
            String syncing = getFormBoolean(theClass, "isSyncInProgress");
            if(("syncInProgress=true".equalsIgnoreCase(rule)) && ("true".equalsIgnoreCase(syncing))) {
                retVal = Boolean.TRUE;
            } else if(("syncInProgress=false".equalsIgnoreCase(rule)) && ("false".equalsIgnoreCase(syncing))) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("agreementctr")){
            boolean underLimit = LdapUtil.getAgreementCount() < LdapUtil.getAgreementLimit() ;
            if(underLimit) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("supportedResetType")){
        	String rt = newGetFormString("getSupportedResetType");
        	int notEqualPtr = rule.indexOf("!=");
        	if(notEqualPtr > 0) {
        		if(!rt.equalsIgnoreCase(rule.substring(notEqualPtr+2))) {
        			retVal = Boolean.TRUE;
                }
        	} else {
        		notEqualPtr = rule.indexOf("=");
        		if(notEqualPtr > 0) {
	        		if(rt.equalsIgnoreCase(rule.substring(notEqualPtr+1))) {
	        			retVal = Boolean.TRUE;
	        		}
        		}
        	}
        } else if(rule.startsWith("notToolbar")){
        	if(!istoolbar) {
        		retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("serviceParameters")) {
            Object servParamValue = newGetFormObject("getServiceParameters");
        	int notEqualPtr = rule.indexOf("!=");
        	if(notEqualPtr > 0) {
        		if(servParamValue != null) {
                        retVal = Boolean.TRUE;
        		}
            } else {
            	if(servParamValue == null) {
            		retVal = Boolean.TRUE;
        	}
        }
        } else if(rule.startsWith("enum")) {
            Object enumParamValue = newGetFormObject("getEnum");
        	int notEqualPtr = rule.indexOf("!=");
        	if(notEqualPtr > 0) {
        		if(enumParamValue != null) {
                        retVal = Boolean.TRUE;
            }
        	} else {
        		if(enumParamValue == null) {
        			retVal = Boolean.TRUE;
        		}
        	}
        } else if(rule.startsWith("enterprise")) {
            boolean enterpriseFlag = newGetFormBoolean("isEnterprise");
        	int notEqualPtr = rule.indexOf("!=");
        	if(notEqualPtr > 0) {
                if(!enterpriseFlag) {
                	retVal = Boolean.TRUE;
        	}
        	} else {
                if(enterpriseFlag) {
                	retVal = Boolean.TRUE;
        		}
            }
        } else if(rule.startsWith("showAll")) {
            boolean showAllFlag = Boolean.valueOf(newGetFormString("getShowAll"));
        	int notEqualPtr = rule.indexOf("!=");
            if(notEqualPtr > 0) {
                if(!showAllFlag) {
                	retVal = Boolean.TRUE;
                } 
        	} else {
                if(showAllFlag) {
                	retVal = Boolean.TRUE;
                } 
        }    
        } else if(rule.startsWith("showAdvanced")) {
                // Advanced view is offered when any service parameter is hidden
                ArrayList servParamList = (ArrayList)newGetFormObject("getServiceParameters");
                boolean showAdvanced = false;
                Iterator iterateList = servParamList.iterator();
                while(iterateList.hasNext()) {
                        DisplayInstance dispInst = (DisplayInstance)iterateList.next();
						boolean hidden = Boolean.valueOf(dispInst.getHidden());
                        if(hidden == true) {
                                showAdvanced = true;
                        }
                }
                if(showAdvanced == true) {
                        retVal = Boolean.TRUE;
                }
        } else if(rule.startsWith("showSwitch")) {
                Object showSwitchValue = newGetFormObject("getShowSwitch");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showNext")) {
                Object showSwitchValue = newGetFormObject("getShowNext");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showCancel")) {
                Object showSwitchValue = newGetFormObject("getShowCancel");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showAssume")) {
                Object showSwitchValue = newGetFormObject("getShowAssume");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showDelete")) {
                Object showSwitchValue = newGetFormObject("getShowDelete");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showDownloadPem")) {
                Object showSwitchValue = newGetFormObject("getShowDownloadPem");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showDownloadDer")) {
                Object showSwitchValue = newGetFormObject("getShowDownloadDer");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showRegenerate")) {
                Object showSwitchValue = newGetFormObject("getShowRegenerate");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showGenerateCsr")) {
                Object showSwitchValue = newGetFormObject("getShowGenerateCsr");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showDownloadCsr")) {
                Object showSwitchValue = newGetFormObject("getShowDownloadCsr");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showDownloadCtl")) {
                Object showDownloadCtl = newGetFormObject("getShowDownloadCtl");
                return (Boolean.valueOf(showDownloadCtl.toString()));
        } else if (rule.startsWith("compare")){
        	retVal = handleComparison(rule);
		} else if(rule.startsWith("issyncon")) {
			boolean bSyncOn = LdapUtil.isSyncOn();
			if("issyncon=true".equalsIgnoreCase(rule)) {
				if(bSyncOn) {
	                retVal = Boolean.TRUE;
				}
			} else if ("issyncon=false".equalsIgnoreCase(rule)) {
				if(!bSyncOn) {
	                retVal = Boolean.TRUE;
				}
			}
        // filename != null
        } else if ("filename!=null".equalsIgnoreCase(rule)) {
            pkid = newGetFormString("getFilename");
            if (pkid != null) {
                retVal = Boolean.TRUE;
            }
        // filename = null
        } else if ("filename=null".equalsIgnoreCase(rule)) {
            pkid = newGetFormString("getFilename");
            if (pkid == null) {
                retVal = Boolean.TRUE;
            }
        } else if("servpermission>=2".equalsIgnoreCase(rule)){
        	// Buttons depend on the permission stored for the current page
        	Hashtable ht = (Hashtable)pageContext.getSession().getAttribute("permissions");
			HttpServletRequest myreq = ((HttpServletRequest) pageContext.getRequest());
			String servletContext =  myreq.getServletPath();
            String pagePrefix = servletContext.replaceFirst(".jsp", "").substring(1);
			int minPerm = 2;
			if("elcacassertiondetails".equalsIgnoreCase(pagePrefix)) {
				minPerm = 1;
			}
			LOG.info("Inside checkButtonRule(): pagePrefix = " + pagePrefix);
			LOG.info("Inside checkButtonRule(): ht.get(pagePrefix.trim()) = " + ht.get(pagePrefix.trim()));
			int perm = 0;
			if(ht.get(pagePrefix.trim()) != null) {
				try {
					perm = Integer.parseInt((String)ht.get(pagePrefix.trim()));
					LOG.debug("checkButtonRule(): perm = " + perm);
            } catch (NumberFormatException nfe) {
            	LOG.error("NumberFormatException: " + nfe.getMessage());
					throw nfe;
				}
			} 
			if (perm >= minPerm) {
                retVal = Boolean.TRUE;
            }
        //  nodeid != 2000
        } else if ("servnodeid!=2000".equalsIgnoreCase(rule)) {
        	String param = pageContext.getRequest().getParameter("htxtNodeID");
            if ((param != null) &&(param.length() > 0) && !"2000".equalsIgnoreCase(param)) {
                retVal = Boolean.TRUE;
            }
        } else if("infoResp".equalsIgnoreCase(rule)){
        	Object param = pageContext.getSession().getAttribute("OutputInfo");
            if(param != null) {
                retVal = Boolean.TRUE;
            }
        } else if ("servcurrentservice!=1000".equalsIgnoreCase(rule)) {
            String param = pageContext.getRequest().getParameter("ServiceValue");
            if ((param != null) &&(param.length() > 0) && !"1000".equalsIgnoreCase(param)) {
                retVal = Boolean.TRUE;
            }
        } else if ("servsgnodeid".equalsIgnoreCase(rule)) {
            String param = pageContext.getRequest().getParameter("NodeID");
            if ((param != null) &&(param.length() > 0)) {
                retVal = Boolean.TRUE;
            }
        } else if ("serverrorcodes".equalsIgnoreCase(rule)) {
            Object param = pageContext.getSession().getAttribute("errorCodes");
        	if (param == null) {
        		retVal = Boolean.TRUE;
            }        
        } else if ("sftpconfigured=true".equalsIgnoreCase(rule)) {
      	   String isSftpConfiguredValue = newGetFormString("getSftpconfigured");
      	   retVal = Boolean.valueOf(isSftpConfiguredValue);
        } else if ("canconsolidate=true".equalsIgnoreCase(rule)) {
          	  String canConsolidateValue = newGetFormString("getCanconsolidate");
          	  retVal = Boolean.valueOf(canConsolidateValue);
        } else if ("canimport=true".equalsIgnoreCase(rule)) {
         	   String canImportValue = newGetFormString("getCanimport");
         	   retVal = Boolean.valueOf(canImportValue);
        } else if ("certaction=import".equalsIgnoreCase(rule)) {
         	   String theAction = newGetFormString("getCertaction");
         	   retVal = "import".equals(theAction);
        } else if ("certaction=export".equalsIgnoreCase(rule)) {
        	   String theAction = newGetFormString("getCertaction");
        	   retVal = "export".equals(theAction);
        } else if ("certaction=consolidate".equalsIgnoreCase(rule)) {
        	   String theAction = newGetFormString("getCertaction");
        	   retVal = "consolidate".equals(theAction);
        } else if ("ispub".equalsIgnoreCase(rule)){
        	String isPub = newGetFormString("getIsPub");
        	retVal = Boolean.valueOf(isPub);
        } else if ("hostname!=null".equalsIgnoreCase(rule)){
        	String hostname = newGetFormString("getHostname");
        	if (hostname != null) {
        		retVal = Boolean.TRUE;
        	}
        } else if ("syncNow=true".equalsIgnoreCase(rule)) {
        	boolean syncStatus = newGetFormBoolean("isSyncNow");
        	if (syncStatus) {
        		retVal=Boolean.TRUE;
        	}
        } else if ("syncNow=false".equalsIgnoreCase(rule)) {
        	boolean syncStatus = newGetFormBoolean("isSyncNow");
        	if (!syncStatus) {
        		retVal=Boolean.TRUE;
        	}
        } else if ("checkRank".equalsIgnoreCase(rule)) {
        	Integer userRank = (Integer)((HttpServletRequest) pageContext.getRequest()).getSession().getAttribute("userRank");
        	Integer configRank = (Integer)newGetFormObject("getUserrank");
        	if ((userRank != null) && (userRank <= configRank)) {
        		retVal=Boolean.TRUE;
        	}
        } else if ("subrespermission>=2".equalsIgnoreCase(rule) && subrespermission != null) {
			int subresPermission = Integer.parseInt(subrespermission);	
			if(subresPermission >= 2) {
				retVal = Boolean.TRUE;
			}
		}
        LOG.debug("checkButtonRule: return (" + retVal.toString() + ')');
        return retVal;
    }
}
