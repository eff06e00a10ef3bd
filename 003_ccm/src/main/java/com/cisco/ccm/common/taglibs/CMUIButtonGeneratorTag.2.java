package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import java.sql.ResultSet;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tag that turns a short named button pattern into a full button specification string. Each entry
 * is separated by '#', and within an entry the first comma-separated token is the button name and
 * the rest are display conditions.
 */
public class CMUIButtonGeneratorTag extends SimpleTagSupport 
{
    /**
     * Shared logger; the method logs the incoming pattern at debug level and logs unknown patterns
     * at error level.
     */
    private static final Log LOG = LogFactory.getLog(CMUIButtonGeneratorTag.class);
	/**
	 * Only the "precursorconfig" family reads this flag. The lock and wipe entries are appended
	 * only when it is true.
	 */
	private boolean istoolbar;
	/**
	 * The starting value is a recognised pattern name, so a tag that never sets the attribute
	 * still expands to the default find-list button set.
	 */
	private String buttonpattern = "defaultfl";    
	/**
	 * Read as a set of letters: 'L' adds a lock entry and 'W' adds a wipe entry. If it is null,
	 * neither entry is added.
	 */
	private String lockWipe=null;
	/**
	 * Only "headsetTemplateSavecfg" reads this flag. When it is true, the delete and
	 * serviceactivationdefault entries are left out.
	 */
	private boolean isstandardButton;    

	/**
	 * Replaces the pattern name held in buttonpattern with its expanded specification, in place.
	 * Returns true when the name was recognised and false otherwise; in the false case,
	 * buttonpattern keeps the original name. Names are compared case-insensitively, and the first
	 * matching branch wins, so a name that appears twice only ever uses its first branch. The
	 * "userfl" and "userflNoAddNew" branches query the database, so this method can throw whatever
	 * the connector or ResultSet throws.
	 */
	public boolean replaceTokenWithPattern() throws Exception    
	{
		// The name is logged before it is replaced, so the log shows the short pattern name rather
		// than the expansion.
		LOG.debug("Inside replaceTokenWithPattern(): buttonPattern = " + getButtonpattern());
		// equalsIgnoreCase is called on the literal, so a null buttonpattern cannot throw here; it
		// simply matches nothing and ends in the error branch.
		if ("defaultfl".equalsIgnoreCase(getButtonpattern()))
        {
			// Entries are listed in the order they appear. The same button name can occur twice
			// with opposite lookup conditions, for example selectall with lookup=true and
			// selectall with lookup=false. This gives one set of entries for lookup pages and
			// another for normal pages, so at most one of each pair applies at a time.
			setButtonpattern("addnew,lookup=false,permission>=2#" +
							 "selectall,totalLen>0,lookup=true,multiple=true#" +
							 "clearall,totalLen>0,lookup=true,multiple=true#" +
							 "addselected,totalLen>0,lookup=true#" +
							 "close,totalLen>0,lookup=true#" +
							 "selectall,totalLen>0,lookup=false,permission>=2#" +
							 "clearall,totalLen>0,lookup=false,permission>=2#" +
							 "deleteselected,totalLen>0,lookup=false,permission>=2");
			// Every recognised branch returns immediately, which stops the next checks from being
			// compared against the value just written.
			return true;
        }
        else if ("defaultflnoaddnew".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("selectall,totalLen>0,lookup=true,multiple=true#" +
                             "clearall,totalLen>0,lookup=true,multiple=true#" +
                             "addselected,totalLen>0,lookup=true#" +
                             "close,totalLen>0,lookup=true#" +
                             "selectall,totalLen>0,lookup=false,permission>=2#" +
                             "clearall,totalLen>0,lookup=false,permission>=2#" +
                             "deleteselected,totalLen>0,lookup=false,permission>=2");
            return true;
        }
        else if("defaultflnoaddnew1".equalsIgnoreCase(getButtonpattern()))
        {
            // Same as the default set, except that addnew and deleteselected also require
            // subrespermission>=2.
            setButtonpattern("addnew,lookup=false,permission>=2,subrespermission>=2#" +
                             "selectall,totalLen>0,lookup=true,multiple=true#" +
                             "clearall,totalLen>0,lookup=true,multiple=true#" +
                             "addselected,totalLen>0,lookup=true#" +
                             "close,totalLen>0,lookup=true#" +
                             "selectall,totalLen>0,lookup=false,permission>=2#" +
                             "clearall,totalLen>0,lookup=false,permission>=2#" +
                             "deleteselected,totalLen>0,lookup=false,permission>=2,subrespermission>=2");
            return true;
        }
        else if ("bcertmgmtpopupcfg".equalsIgnoreCase(getButtonpattern()))
        {
            // Each entry carries certaction=<name>, which ties the button to the certificate
            // action of the same name.
            setButtonpattern("export,permission>=2,certaction=export#" +
                   "consolidate,permission>=2,certaction=consolidate#" +
                   "import,permission>=2,certaction=import#" +
                   "close,permission>=2#");
            return true;
        }
        else if ("bulkcertmgmtconfig".equalsIgnoreCase(getButtonpattern()))
        {
            // Export, consolidate and import each depend on their own flag (sftpconfigured,
            // canconsolidate, canimport) in addition to permission.
            setButtonpattern("save,permission>=2#" +
                    		 "export,permission>=2,sftpconfigured=true#" +
                    		 "consolidate,permission>=2,canconsolidate=true#" +
                    		 "import,permission>=2,canimport=true#");

            return true;
        }
		else if ("defaultflwithsave".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("addnew,lookup=false,permission>=2#" +
            		         "save,totalLen>0,lookup=false,permission>=2#" +
                             "selectall,totalLen>0,lookup=true,multiple=true#" +
                             "clearall,totalLen>0,lookup=true,multiple=true#" +
                             "addselected,totalLen>0,lookup=true#" +
                             "close,totalLen>0,lookup=true#" +
                             "selectall,totalLen>0,lookup=false,permission>=2#" +
                             "clearall,totalLen>0,lookup=false,permission>=2#" +
                             "deleteselected,totalLen>0,lookup=false,permission>=2");
            return true;
        }
        else if ("viprlearnednumberfl".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,totalLen>0,lookup=false,permission>=2#" +
                             "selectall,totalLen>0,lookup=true,multiple=true#" +
                             "clearall,totalLen>0,lookup=true,multiple=true#" +
                             "close,totalLen>0,lookup=true#" +
                             "selectall,totalLen>0,lookup=false,permission>=2#" +
                             "clearall,totalLen>0,lookup=false,permission>=2#" +
                             "deleteselected,totalLen>0,lookup=false,permission>=2");
            return true;
        }        
		else if ("defaultconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// "pkid!=null,clone=null" makes delete and addnew apply only to an existing record
			// that is not being cloned, while save has no such condition.
			setButtonpattern("save,permission>=2#" +
                            "delete,permission>=2,pkid!=null,clone=null#" +
                            "addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("defaultconfigwithassocation".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"associate,permission>=2,pkid!=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
        else if ("cusacdefault".equalsIgnoreCase(getButtonpattern()))
        {
            // "always" entries carry no permission condition.
            setButtonpattern("save,always#" +
                            "addnew,always#");
            return true;
        }
        else if ("cusacfl".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("cusacdeleteselected,always#" +
                            "cusacaddnew,always");
            return true;
        }

		else if ("defaultconfigwithcopy".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							 "delete,permission>=2,pkid!=null,clone=null#" +
							 "copy,permission>=2,pkid!=null,clone=null#" +
							 "addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("enduserfl".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("addnew,permission>=2,issyncon=true#" +
							"selectall,permission>=2,totalLen>0#" +
							"clearall,permission>=2,totalLen>0#" +
							"delete,permission>=2,totalLen>0#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#");
			return true;
		}
		else if("enduserfltemplate".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("addnew,permission>=2#" +
							"selectall,permission>=2,totalLen>0#" +
							"clearall,permission>=2,totalLen>0#" +
							"deleteselected,permission>=2,totalLen>0#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#");
			return true;
		}

		else if ("enduserconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null,issyncon=false#");
			return true;
		}
		else if ("defaultflwithreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("addnew,lookup=false,permission>=2#" +
							"selectall,totalLen>0,lookup=true,multiple=true#" +
							"clearall,totalLen>0,lookup=true,multiple=true#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#" +
							"selectall,totalLen>0,lookup=false,permission>=2#" +
							"clearall,totalLen>0,lookup=false,permission>=2#" +
							"deleteselected,totalLen>0,lookup=false,permission>=2#" +
							"resetselected,totalLen>0,lookup=false,permission>=2#" +
							"applyconfigselected,totalLen>0,lookup=false,permission>=2#");
			return true;
		}
		else if ("defaultflwithresetforphone".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("addnew,lookup=false,permission>=2#" +
			"addnewfromtemplate,lookup=false,permission>=2#" +
			"selectall,totalLen>0,lookup=true,multiple=true#" +
							"clearall,totalLen>0,lookup=true,multiple=true#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#" +
							"selectall,totalLen>0,lookup=false,permission>=2#" +
							"clearall,totalLen>0,lookup=false,permission>=2#" +
							"deleteselected,totalLen>0,lookup=false,permission>=2#" +
							"resetselected,totalLen>0,lookup=false,permission>=2#" +
							"applyconfigselected,totalLen>0,lookup=false,permission>=2#" +
							"generateprtselected,totalLen>0,lookup=false,permission>=2#");
							
							return true;
							}
							else if ("defaultflwithresetwoappconf".equalsIgnoreCase(getButtonpattern()))
							{
							setButtonpattern("addnew,lookup=false,permission>=2#" +
							"selectall,totalLen>0,lookup=true,multiple=true#" +
							"clearall,totalLen>0,lookup=true,multiple=true#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#" +
							"selectall,totalLen>0,lookup=false,permission>=2#" +
							"clearall,totalLen>0,lookup=false,permission>=2#" +
							"deleteselected,totalLen>0,lookup=false,permission>=2#" +
							"resetselected,totalLen>0,lookup=false,permission>=2#");
			return true;
		}
		else if ("precursorconfig".equalsIgnoreCase(getButtonpattern()))
		{
		    // Next applies while supercompare and pkid are both null. The remaining entries
		    // require supercompare to be set. So this pattern switches from a single Next button
		    // to the full edit set once supercompare has a value.
		    String pattern = "next,supercompare=null,pkid=null,permission>=2#" +
		                     "save,supercompare!=null,permission>=2#" +
		                     "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "copy,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "reset,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "appconf,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    // Lock requires toolbar mode, a non-null lockWipe and an 'L' in it; for example,
		    // lockWipe "LW" with istoolbar true appends both lock and wipe. The lock entry is
		    // added before the wipe entry, so lock comes first when both are present.
		    if(istoolbar && lockWipe!=null && lockWipe.indexOf('L')!=-1)
		    {
		        pattern+="lock,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    }
		    // Checked independently of the 'L' test, so a lockWipe of "W" adds only the wipe
		    // entry.
		    if(istoolbar && lockWipe!=null && lockWipe.indexOf('W')!=-1)
		    {
		        pattern+="wipe,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    }
		    // The string is assembled in a local variable and stored once, after the optional lock
		    // and wipe entries have been added.
		    setButtonpattern(pattern);
			return true;
		}    
		else if ("precursorconfigwithoutcopy".equalsIgnoreCase(getButtonpattern()))
		{
		    String pattern="next,supercompare=null,pkid=null,permission>=2#" +
		                    "save,supercompare!=null,permission>=2#" +
		                    "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "reset,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "appconf,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    if(istoolbar && lockWipe!=null && lockWipe.indexOf('L')!=-1)
		    {
		        pattern+="lock,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    }
		    if(istoolbar && lockWipe!=null && lockWipe.indexOf('W')!=-1)
		    {
		        pattern+="wipe,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    }
		    setButtonpattern(pattern);
			return true;		
		
		}
        else if ("precursorconfigwithoutcopywithoutreset".equalsIgnoreCase(getButtonpattern()))
        {
            String pattern = "next,supercompare=null,pkid=null,permission>=2#" +
                   "save,supercompare!=null,permission>=2#" +
                   "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
                   "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#";
            if(istoolbar && lockWipe!=null && lockWipe.indexOf('L')!=-1)
            {
                pattern+="lock,supercompare!=null,pkid!=null,permission>=2,clone=null#";
            }
            if(istoolbar && lockWipe!=null && lockWipe.indexOf('W')!=-1)
            {
                pattern+="wipe,supercompare!=null,pkid!=null,permission>=2,clone=null#";
            }
            setButtonpattern(pattern);
            return true;

        }
        else if ("precursorconfigwithoutcopywithoutappconf".equalsIgnoreCase(getButtonpattern()))
        {
            // Unlike the neighbouring precursor patterns, this one never appends lock or wipe,
            // whatever istoolbar and lockWipe hold.
            setButtonpattern("next,supercompare=null,pkid=null,permission>=2#" +
                            "save,supercompare!=null,permission>=2#" +
                            "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
                            "reset,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
                            "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#");
            return true;
        }
		else if ("precursorconfigwithoutreset".equalsIgnoreCase(getButtonpattern()))
		{
		    String pattern="next,supercompare=null,pkid=null,permission>=2#" +
		                    "save,supercompare!=null,permission>=2#" +
		                    "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "copy,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#";
	        if(istoolbar && lockWipe!=null && lockWipe.indexOf('L')!=-1)
	        {
	            pattern+="lock,supercompare!=null,pkid!=null,permission>=2,clone=null#";
	        }
	        if(istoolbar && lockWipe!=null && lockWipe.indexOf('W')!=-1)
	        {
	            pattern+="wipe,supercompare!=null,pkid!=null,permission>=2,clone=null#";
	        }
            setButtonpattern(pattern);
			return true;
		}
		else if ("precursorconfigwithoutappconfwithoutreset".equalsIgnoreCase(getButtonpattern()))
		{
		    // Also never appends lock or wipe.
		    String pattern="next,supercompare=null,pkid=null,permission>=2#" +
		                    "save,supercompare!=null,permission>=2#" +
		                    "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "copy,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#";
			setButtonpattern(pattern);
			return true;
		}
		else if ("bulkdeletefl".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("submit,totalLen>0,lookup=false,permission>=2#");
			return true;
		}
		else if ("bulkselectfl".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("next,totalLen>0,lookup=false,permission>=2#");
			return true;
		}
		else if ("bulkconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("back,permission>=2#submit,permission>=2#");
			return true;
		}
		else if ("bulkconfigwithoutback".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("submit,permission>=2#");
			return true;
		}
		else if ("bulkconfigtoolexportprecursor".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("checkdependency,permission>=2#submit,permission>=2#selectall,permission>=2#clearall,permission>=2#");
			return true;
		}
		else if ("bulkconfigtoolimportprecursor".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("next,filename=null,permission>=2#submit,filename!=null,permission>=2#selectall,filename!=null,permission>=2#clearall,filename!=null,permission>=2#");
			return true;
		}
		else if ("defaultdeviceprofileconfig".equalsIgnoreCase(getButtonpattern()))
		{

			// The key is tkmodelDefault instead of supercompare. Next applies before a default
			// model is known, and save applies after it is known and not cloning.
			setButtonpattern("next,tkmodelDefault=null,pkid=null,permission>=2#" +
							"save,tkmodelDefault!=null,permission>=2,clone=null#");
			return true;
		}
		else if ("lineappearanceconfig".equalsIgnoreCase(getButtonpattern()))
		{

			// Conditions test LApkid rather than pkid.
			setButtonpattern("save,permission>=2#" +
							"delete,LApkid!=null,permission>=2#" +
							"reset,LApkid!=null,permission>=2#" +
							"appconf,LApkid!=null,permission>=2#" +
							"addnew,LApkid!=null,permission>=2#");
			return true;
		}

		else if ("defaultconfigwithcopywithreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if("srstcfg".equalsIgnoreCase(getButtonpattern()))
		{
				setButtonpattern("save,permission>=2#" +
							"delete,ciscodefault,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
				return true;
		}
		else if ("defaultconfigwithcopywithresetwithoutdelete".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("defaultconfigwithcopywithoutreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("defaultconfigwithcopywithappconf".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("gatekeeperconfigwithoappconf".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("defaultconfigwithreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("saveonlyconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2");
			return true;
		}        
		else if ("savesettingsconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
					         "savesettings,permission>=2#");
			return true;
		}       
		else if ("savevalidateconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
					         "validate,permission>=2#");
			return true;
		}               
		else if ("cusacsaveonly".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,always");
            return true;
        }
		else if ("resetonlyconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("reset,permission>=2");
			return true;
		}
		else if ("saveonlyconfigwithrefresh".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" + "serviceactivationrefresh,permission>=2");
			return true;
		}
		else if ("saveonlyconfigwithreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#");
			return true;
		}
		else if ("calculateconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("calculate,permission>=2#");
			return true;
		}

		else if ("popupconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"close,permission>=2#" +
							"help,permission>=2#");
			return true;
		}
		else if ("popupconfigwithouthelp".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"close,permission>=2#");
			return true;
		}
		else if ("popupconfigwithoutsave".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("close,permission>=2#help,permission>=2#");
			return true;
		}

		else if ("popupdetail".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("close,permission>=2#");
			return true;
		}    
		else if ("popupconfiglogoutwithoutsave".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("close,permission>=2#help,permission>=2#logout,permission>=2#");
			return true;
		}

		else if ("logoutonlyconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("logout,permission>=2#");
			return true;
		}
		else if ("nextonlyconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("next,permission>=2#");
			return true;            
		}
		else if ("nextconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("next,permission>=2#" + "close,permission>=2#");
			return true;
		}
		else if ("subscribeconfig".equalsIgnoreCase(getButtonpattern()))
		{

			setButtonpattern("subscribe,permission>=2#" + "back,permission>=2#");
			return true;
		}
		else if ("unsubscribeconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("unsubscribe,permission>=2#" + "delete,permission>=2#");

			return true;
		}
		else if ("securityprofileconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,ciscodefault,permission>=2#" +
							"delete,ciscodefault,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}

		else if ("securityprofileconfigwithcopy".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,ciscodefault,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("securityprofileconfigwithreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,ciscodefault,permission>=2#" +
							"delete,ciscodefault,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("softkeyconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,softkey,permission>=2#" +
							"delete,softkey,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#");
			return true;
		}

		else if ("gatewaymainwithpropagate".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							 "delete,permission>=2,pkid!=null,clone=null#" +
							 "reset,permission>=2,pkid!=null,clone=null#" +
							 "appconf,permission>=2,pkid!=null,clone=null#" +
							 "addnew,permission>=2,pkid!=null,clone=null#" +
							 "propagate,permission>=2,pkid!=null,clone=null#");
			return true;
		}

		else if ("popupconfigwithcopy".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#" +
							"close,permission>=2#" +
							"help,permission>=2#");
			return true;
		}
		else if ("bulkgatewaymainwithpropagate".equalsIgnoreCase(getButtonpattern()))
		  {
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#" +
							"propogate,permission>=2,pkid!=null,clone=null#");
			return true;

		  }

		else if ("bulkdefaultconfigwithoutreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("bulkjobfl".equalsIgnoreCase(getButtonpattern()))
		{
			// The "bool." prefix on the supercompare value means stopproc and startproc need
			// opposite values of the same setting, so at most one of them applies at a time.
			setButtonpattern("selectall,lookup=false,totalLen>0,permission>=2#" +
							"clearall,lookup=false,totalLen>0,permission>=2#" +
							"deleteselected,lookup=false,totalLen>0,permission>=2#" +
							"activateselected,lookup=false,totalLen>0,permission>=2#" +
							"stopproc,lookup=false,totalLen>0,permission>=2,supercompare=bool.false#" +
							"startproc,lookup=false,totalLen>0,permission>=2,supercompare=bool.true");
			return true;
		}
		else if ("isstandardcfg".equalsIgnoreCase(getButtonpattern()))
        {
            // The "str." prefix is used for the supercompare comparison value here, unlike the
            // "bool." prefix in bulkjobfl.
            setButtonpattern("save,permission>=2#" +
                             "delete,permission>=2,pkid!=null,clone=null,supercompare=str.false#" +
                             "copy,permission>=2,pkid!=null,clone=null#" +
                             "addnew,permission>=2,pkid!=null,clone=null");
            return true;
        }
		else if ("isstandardnocopycfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2#" +
                             "delete,permission>=2,pkid!=null,supercompare=str.false#" +
                             "addnew,permission>=2,pkid!=null");
            return true;
        }
		else if ("isstandardcopycfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2,supercompare=str.false#" +
                             "delete,permission>=2,pkid!=null,supercompare=str.false#" +
                             "addnew,permission>=2,pkid!=null#" +
                             "copy,permission>=2,pkid!=null,clone=null");
            return true;
        }
		else if ("snrdefaultfl".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("addnew,lookup=false#" +
					         "selectall,lookup=false,totalLen>0#" +
					         "clearall,lookup=false,totalLen>0#" +
					         "deleteselected,lookup=false,totalLen>0");
			return true;
        }
		else if ("snrdefaultcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,always#" +
							 "delete,pkid!=null#" +
							 "addnew,pkid!=null#");
			return true;
        }
		else if ("snrdefaultnodelcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,always#" +
					         "addnew,pkid!=null#");
			return true;
        }
		else if ("snrsharedlinecfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,pkid=null#" +
					         "delete,pkid!=null#" +
					         "addnew,pkid!=null#");
			return true;
        }
		else if ("snrsaveonlycfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,always#");
			return true;
        }
		else if ("closebackcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("closeandback,permission>=2#");
			return true;
        }
		else if ("snrbackupcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("backup,always#" +
							 "restore,always#");
			return true;
        }
		else if ("snruseradvsettingcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("advancesettings,always#");
			return true;
        }
		else if ("usercfgnext".equalsIgnoreCase(getButtonpattern()))
        {
            // Numbered tokens such as compare1 and compare3 are named conditions passed through
            // unchanged.
            setButtonpattern("next,always#device,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#serviceurls,permission>=2,compare3");
            return true;
        }
		else if ("usercfgsave".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,permission>=2");
            return true;
        }
		else if ("usercfgsavedel".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null#");
            return true;
        }
		else if ("usercfgsavereset".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#");
            return true;
        }
		else if ("dialplancfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("install,permission>=2#" +
							 "uninstall,permission>=2#");
			return true;
        }
		else if ("dbseccfg".equalsIgnoreCase(getButtonpattern()))
		{            
			setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#");
			return true;            
		}
		else if ("dbsecfl".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("selectall,totalLen>0,permission>=2#" +
							 "clearall,totalLen>0,permission>=2#" +
							 "resetselected,totalLen>0,lookup=false,permission>=2#" +
							 "applyconfigselected,totalLen>0,lookup=false,permission>=2#" +                            
							 "addselected,totalLen>0,lookup=true" + 
							 "close,totalLen>0,lookup=true");            
			return true;
		}
		else if ("ldapsystemcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2,blocked!=true#");
			return true;
        }
		else if ("ldapdefaultfl".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("addnew,lookup=false,permission>=2,agreementctr#" +
					         "selectall,totalLen>0,lookup=true,multiple=true#" +
					         "clearall,totalLen>0,lookup=true,multiple=true#" +
					         "addselected,totalLen>0,lookup=true#" +
					         "close,totalLen>0,lookup=true#" +
					         "selectall,totalLen>0,lookup=false,permission>=2#" +
					         "clearall,totalLen>0,lookup=false,permission>=2#" +
					         "deleteselected,totalLen>0,lookup=false,permission>=2");
			return true;
        }
		else if ("dnaliasdefaultfl".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("addnew,lookup=false,permission>=2,agreementctr#" +
					         "selectall,totalLen>0,lookup=true,multiple=true#" +
					         "clearall,totalLen>0,lookup=true,multiple=true#" +
					         "addselected,totalLen>0,lookup=true#" +
					         "close,totalLen>0,lookup=true#" +
					         "selectall,totalLen>0,lookup=false,permission>=2#" +
					         "clearall,totalLen>0,lookup=false,permission>=2#" +
					         "deleteselected,totalLen>0,lookup=false,permission>=2");
			return true;
        }
		else if ("ldapdirectorycfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2#" +
					         "delete,permission>=2,pkid!=null,clone=null,checkRank#" +
					         "copy,permission>=2,pkid!=null,clone=null,agreementctr,checkRank#" +
					         "sync,permission>=2,pkid!=null,clone=null,syncInProgress=false#" +
					         "syncstop,permission>=2,pkid!=null,clone=null,syncInProgress=true#" +
					         "addnew,permission>=2,pkid!=null,clone=null,agreementctr");
			return true;
        }
		else if ("dnaliascfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2#" +
					         "delete,permission>=2,pkid!=null,clone=null#" +
					         "copy,permission>=2,pkid!=null,clone=null#" +
					         "addnew,permission>=2,pkid!=null,clone=null,agreementctr");
			return true;
        }
		else if ("ldapauthcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2#");
			return true;
        }
		else if ("bulkjobcfg".equalsIgnoreCase(getButtonpattern()))
	    {
		    // Save needs compare1, compare2, compare5 and compare6, while the other buttons each
		    // need one compare token.
		    setButtonpattern("save,permission>=2,pkid!=null,compare1,compare2,compare5,compare6#" +
		    				 "delete,permission>=2,pkid!=null,compare2#" +
		    				 "jobpending,permission>=2,pkid!=null,compare3#" +
		    				 "jobhold,permission>=2,pkid!=null,compare4#");
            return true;
	    }
		else if("rolecfg".equalsIgnoreCase(getButtonpattern()))
	    {
		    setButtonpattern("save,permission>=2,compare1,compare2#" +
		    				 "delete,permission>=2,pkid!=null,compare1#" +
		    				 "next,permission>=2,pkid=null,compare1,compare3#" +  
		    				 "copy,permission>=2,pkid!=null,compare2#" +
		       				 "addnew,permission>=2,pkid!=null#");     	
            return true;
	    }
		else if ("mohaudiocfg".equalsIgnoreCase(getButtonpattern()))
		{
		  setButtonpattern("save,permission>=2#" +
		    				 "delete,permission>=2,pkid!=null#" +
		    				 "addnew,permission>=2,pkid!=null#" + 
		    				 "upload,permission>=2#");     	
           return true;        

		}
		else if ("sipnormalizationcfg".equalsIgnoreCase(buttonpattern))
		{
		  // This branch and many below read and write the field directly rather than using the
		  // getter and setter. The field holds the same value either way.
		  buttonpattern = "save,ispub,ciscodefault,permission>=2#" +
		  					"delete,ispub,pkid!=null,ciscodefault,permission>=2#" +
		  					"reset,ispub,pkid!=null,permission>=2#" +
		  					"addnew,ispub,pkid!=null,permission>=2#" +
		  					"importfile,ispub,ciscodefault,permission>=2#";
	              return true;
	    }
		else if ("fixedaudiocfg".equalsIgnoreCase(getButtonpattern()))
		{
		  setButtonpattern("save,permission>=2#delete,permission>=2#");
		  return true;
		}
		else if("filemgmtfl".equalsIgnoreCase(getButtonpattern()))
		{
		  setButtonpattern("selectall,totalLen>0,lookup=true,multiple=true#" +
		  		"clearall,totalLen>0,lookup=true,multiple=true#" +
		  		"addselected,totalLen>0,lookup=true#" +
		  		"close,totalLen>0,lookup=true#" +
		  		"selectall,totalLen>0,lookup=false,permission>=2#" +
		  		"clearall,totalLen>0,lookup=false,permission>=2#" +
		  		"deleteselected,totalLen>0,lookup=false,permission>=2#" + 
		  		"upload,lookup=false,permission>=2");          
		  return true;
		}
		else if("filemgmtdeletefl".equalsIgnoreCase(getButtonpattern()))
 		{
 		  setButtonpattern("selectall,totalLen>0,lookup=true,multiple=true#" +
 		  		"clearall,totalLen>0,lookup=true,multiple=true#" +
 		  		"addselected,totalLen>0,lookup=true#" +
 		  		"close,totalLen>0,lookup=true#" +
 		  		"selectall,totalLen>0,lookup=false,permission>=2#" +
 		  		"clearall,totalLen>0,lookup=false,permission>=2#" +
 		  		"deleteselected,totalLen>0,lookup=false,permission>=2") ;
			return true;
		}
		else if("phoneadd".equalsIgnoreCase(buttonpattern))
 		{
 		  setButtonpattern("add,permission>=2#cancel,permission>=2#");
			return true;
		}
		else if ("locationcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2#" +
					         "delete,permission>=2,pkid!=null,clone=null,supercompare=str.false#" +
					         "copy,permission>=2,pkid!=null,clone=null#" +
					         "addnew,permission>=2,pkid!=null,clone=null#");
			return true;
        }
		else if ("endusercfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2#" +
					         "delete,permission>=2,pkid!=null,subrespermission>=2#" +
					         "addnew,permission>=2,pkid!=null,subrespermission>=2");
			return true;
        }
		else if ("usercfgdevice".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"reset,permission>=2#" +
							"appconf,permission>=2#" +
							"linesettings,permission>=2#" +
							"speeddials,permission>=2,compare1#" +
							"phoneservices,permission>=2,compare2#" +
							"serviceurls,permission>=2,compare3#" +
							"remotedestinations,permission>=2,compare4#" +
							"accesslist,permission>=2,compare5";
			return true;
        }
		else if ("usercfgdevicewithoutlinesettings".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"speeddials,permission>=2,compare1#" +
							"phoneservices,permission>=2,compare2#" +
							"serviceurls,permission>=2,compare3#" +
							"remotedestinations,permission>=2,compare4#" +
							"accesslist,permission>=2,compare5";
			return true;
        }        
		else if ("usercfglinesettings".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"device,permission>=2#" + 
							"speeddials,permission>=2,compare1#" +
							"phoneservices,permission>=2,compare2#" +
							"serviceurls,permission>=2,compare3";
			return true;
        }
		else if ("usercfgspeeddials".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"reset,permission>=2#" +							
							"appconf,permission>=2#" +
							"device,permission>=2#" +
							"linesettings,permission>=2#" +							
							"phoneservices,permission>=2,compare2#" +
							"serviceurls,permission>=2,compare3";
			return true;
        }
		else if ("usercfgphoneservices".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"delete,permission>=2,pkid!=null#" +
							"device,permission>=2#" +
							"linesettings,permission>=2#" +
							"speeddials,permission>=2,compare1#" +
							"serviceurls,permission>=2,compare3";
			return true;
        }
		else if ("usercfgserviceurls".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"reset,permission>=2#" +
					        "appconf,permission>=2#" +
							"device,permission>=2#" +
							"linesettings,permission>=2#" +
							"speeddials,permission>=2,compare1#" +
							"phoneservices,permission>=2,compare2#";
			return true;
        }
		else if("userfllinesettings".equalsIgnoreCase(buttonpattern))
        { 
          buttonpattern = "device,permission>=2#" +
		          		   "speeddials,permission>=2,compare1#" +
		          		   "phoneservices,permission>=2,compare2#" + 
		          		   "serviceurls,permission>=2,compare3";
		    return true;
        }
		else if("userphoneservicesfl".equalsIgnoreCase(buttonpattern))
		{
		  buttonpattern = "addnew,lookup=false,permission>=2#" +
         		  "selectall,totalLen>0,lookup=true,multiple=true#" +
         		  "clearall,totalLen>0,lookup=true,multiple=true#" +
         		  "addselected,totalLen>0,lookup=true#" +
         		  "close,totalLen>0,lookup=true#" +
         		  "selectall,totalLen>0,lookup=false,permission>=2#" +
         		  "clearall,totalLen>0,lookup=false,permission>=2#" +
         		  "deleteselected,totalLen>0,lookup=false,permission>=2#" +
         		  "device,permission>=2#" +
         		  "linesettings,permission>=2#" +
         		  "speeddials,permission>=2,compare1#" +
         		  "serviceurls,permission>=2,compare3";        
		   return true;
		}		
		else if("copycfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "copy,always#";
			return true;
		}
		else if("bulkgatewaytemplatecfgedit".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,always#delete,always#";
			return true;
        }
		else if("resetcfg".equalsIgnoreCase(buttonpattern))
		{
			// Reset and restart each appear twice: once for supportedResetType 1 or 2
			// respectively, and once for any other type. For a given type, type 1 gets reset, type
			// 2 gets restart, and any other type (for example 3) gets both.
			buttonpattern = "reset,supportedResetType=1#" +
			 				"restart,supportedResetType=2#" +
			 				"reset,supportedResetType!=1,supportedResetType!=2#" +
			 				"restart,supportedResetType!=1,supportedResetType!=2#" +
							"close,notToolbar#";
			return true;
		}
		else if("resetandapplyconfigcfg".equalsIgnoreCase(buttonpattern))
	    {
	        buttonpattern = "reset,supportedResetType=1#" +
			 				"restart,supportedResetType=2#" +
			 				"reset,supportedResetType!=1,supportedResetType!=2#" +
			 				"restart,supportedResetType!=1,supportedResetType!=2#" +	        
	                        "appconf#" + 
	                        "close,notToolbar#";
	        return true;
	    }
	    else if("applyconfigcfg".equalsIgnoreCase(buttonpattern))
	    {
	        buttonpattern = "OK,notToolbar#" +
	                        "cancel,notToolbar#";
	        return true;
	    }
		else if("serviceparamcfg".equalsIgnoreCase(buttonpattern))
		{        
			// Advanced and condensed depend on opposite showAll values, so at most one of them
			// applies at a time.
			buttonpattern = "save,permission>=2,serviceParameters!=null#" +	                        
	                        "settodefault,permission>=2,serviceParameters!=null#" +
	                        "reset,permission>=2,serviceParameters!=null,enterprise=true#" +
	                        "appconf,permission>=2,serviceParameters!=null,enterprise=true#" +
	                        "advanced,permission>=2,serviceParameters!=null,enterprise!=true,showAll!=true,showAdvanced=true#" +
	                        "condensed,permission>=2,serviceParameters!=null,enterprise!=true,showAll=true#";
			return true;
		}
		else if("userrankconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +
							"delete,permission>=2,enum!=null#" +
							"addnew,permission>=2,enum!=null#";
			return true;
		}
		else if("userconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +
			 				"addnew,permission>=2,enum!=null#";
			return true;       
		}
		else if ("cusacserviceparam".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,serviceParameters!=null#" +
	                        "settodefault,serviceParameters!=null#" +
	                        "advanced,serviceParameters!=null,enterprise!=true,showAll!=true,showAdvanced=true#" +
			                "condensed,serviceParameters!=null,enterprise!=true,showAll=true#";
			return true;    
		}    
		else if("gatewaydefaultconfig".equalsIgnoreCase(buttonpattern))
	    {
			buttonpattern = "save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#";
			return true ;
	    }
		else if("bulkgatewaydefaultconfig".equalsIgnoreCase(buttonpattern))
 	    {
			buttonpattern = "save,permission>=2#"+
            				"delete,permission>=2,pkid!=null,clone=null#";
			return true;
 	    }
		else if("gatewayprecursorconfig".equalsIgnoreCase(buttonpattern))
	    {
			buttonpattern = "next,supercompare=null,pkid=null,permission>=2#" +
		                     "save,supercompare!=null,permission>=2#" +
		                     "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
					         "addnew,permission>=2,pkid!=null,clone=null#";
			return true;
	    }
		else if("gatewayprecursorresetconfig".equalsIgnoreCase(buttonpattern))
	    {
			buttonpattern = "next,supercompare=null,pkid=null,permission>=2#" +
		                     "save,supercompare!=null,permission>=2#" +
		                     "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "reset,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "appconf,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "addnew,permission>=2,pkid!=null,clone=null#";
			return true;
	    }
		else if ("usergroupsaveconfig".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,permission>=2,supercompare=str.false#";
	    	
	     }
		else if ("savedeleteconfig".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,permission>=2#delete,permission>=2,pkid!=null,clone=null#";
	    	return true;
	     }
		else if ("smtpsavedeleteconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#delete,permission>=2,hostname!=null#";
			return true;
		}
		else if ("saveaddnewconfig".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,permission>=2#" +
			 				"addnew,permission>=2,pkid!=null,clone=null#";
	    	return true;
	     }
		else if("popuphelpconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern="save,permission>=2#" +
						   "delete,permission>=2,pkid!=null#" +
						   "copy,permission>=2,pkid!=null#" +
						   "addnew,permission>=2,pkid!=null#" +
						   "help,always#";
			return true;
		}
		else if("popupdefaultconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern="save,permission>=2#"+	
			 				"saveandclose,permission>=2#"+
			 				"delete,permission>=2,pkid!=null#" +
							"copy,permission>=2,pkid!=null#" +
							"addnew,permission>=2,pkid!=null#";
			return true;
		}
        else if ("popupparmcfg".equalsIgnoreCase(buttonpattern))
        {
            buttonpattern = "next,permission>=2,supercompare=null#" +
            				"save,permission>=2,supercompare!=null#"+
            				"help,always#";
            return true;
        }
		else if("serviceparmcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +
							"delete,permission>=2,pkid!=null#" +
							"updatesubscription,permission>=2,pkid!=null#" +
							"addnew,permission>=2,pkid!=null#";
			return true;
		}
		else if ("helpcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "help,always#";
			return true;
		}
		else if ("whousesmecfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "refresh,always#" +
			 				"close,always#" +
			 				"closeback,always#";
			return true;
		}
		else if ("routeplanreportfl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern ="selectall,permission>=2,compare1#" +
			        		"clearall,permission>=2,compare1#" +
			        		"deleteselected,permission>=2,compare1#" +
			        		"deleteall,permission>=2,compare1";
	    	return true;
		}
		else if ("closecfg".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "close,always#";
	    	return true;
	     }
		else if ("userfl".equalsIgnoreCase(buttonpattern))
	    {
			// The database is checked every time this pattern is expanded. The connector is closed
			// after the read on the normal path.
			CCMConnector con = null;
			con = new CCMConnector();
			ResultSet dbrs = null;
			boolean fieldValue = false;
			// Only the first returned row is examined. If no row exists, fieldValue stays false
			// and the activate/deactivate buttons are added.
			String sql = "select paramvalue from processconfig where paramname='MaximumInactivePeriod'";
			dbrs = con.executeQuery(sql);
			if(dbrs.next()) {
				// Only the exact string "0" counts. A value such as "00" or " 0" is not equal, so
				// the buttons are still added.
				if(dbrs.getString("paramvalue").equals("0")) {
					fieldValue = true;
				}
			}

			con.close();

	    	buttonpattern = "addnew,permission>=2,lookup=false#" +
	    					"selectall,permission>=2,totalLen>0,lookup=false#" +
	    					"clearall,permission>=2,totalLen>0,lookup=false#" +
	    					"deleteselected,permission>=2,totalLen>0,lookup=false#" +			
	    					"selectall,permission>=2,lookup=true#" +
	    					"clearall,permission>=2,lookup=true#" +
	    					"addselected,permission>=2,lookup=true#" +
	    					"close,lookup=true#";
	    	
	    	// activate/deactivate buttons only when MaximumInactivePeriod is not 0
	    	if(!fieldValue) {
		    	buttonpattern +=
					"activateSelectedlocaluser,permission>=2,totalLen>0#" +
					"deactivateSelectedlocaluser,permission>=2,totalLen>0#";
	    	}
	    	
	    	return true;
	     }
		else if ("userdevassocfl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "selectall,permission>=2,totalLen>0#" +
			 				"clearall,permission>=2,totalLen>0#" +
			 				"selectallinsearch,permission>=2,totalLen>0#" +
			 				"clearallinsearch,permission>=2,totalLen>0#" +
			 				"saveselected,permission>=2,totalLen>0#" +
			 				"removeall,permission>=2,totalLen>0";
			return true;
		}
		else if ("userdevassocflwithoutremoveall".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "selectall,permission>=2,totalLen>0#" +
			 				"clearall,permission>=2,totalLen>0#" +
			 				"selectallinsearch,permission>=2,totalLen>0#" +
			 				"clearallinsearch,permission>=2,totalLen>0#" +
			 				"saveselected,permission>=2,totalLen>0#";
			return true;
		}
		else if ("emergencynotificationpopup".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "selectall,permission>=2,totalLen>0#" +
			 				"clearall,permission>=2,totalLen>0#" +
			 				"saveselected,permission>=2,totalLen>0#";
			return true;
		}
		else if ("pingconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "ping,permission>=2";
			return true;
		}
		else if ("versioncfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "restart,permission>=2#shutdown,permission>=2#switch,permission>=2,showSwitch#";
			return true;
		} 
		else if ("clusterRebootcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "cancel,permission>=2#" +
							"save,permission>=2#" +
							"reset,permission>=2#" +
							"restart,permission>=2#" +
							"switchVersion,permission>=2#";
			return true;
		} 
		else if ("clusterRebootCancelcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "cancel,permission>=2";
			return true;
		} 
		else if ("certificatecfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "delete,permission>=2,showDelete#" +
							"regenerate,permission>=2,showRegenerate#" +							
							"download,permission>=2#" +
							"generatecsr,permission>=2,showGenerateCsr#" +
							"downloadcsr,permission>=2,showDownloadCsr#";
			return true;
		} 
		else if ("certificatecsrcfg".equalsIgnoreCase(buttonpattern))
		{
		 buttonpattern = "regenerate,permission>=2,showRegenerate#" +
		 					"generatecsr,permission>=2,showGenerateCsr#" +
		 					"delete,permission>=2,showDelete#" + 
							"downloadpem,permission>=2,showDownloadPem#" +
			                "downloadder,permission>=2,showDownloadDer#" +
							"downloadcsr,permission>=2,showDownloadCsr#";
			return true;
		} 		
		else if ("certificatefl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "generate,permission>=2#" +
							"uploadcert,permission>=2#" +
							"downloadctl,permission>=2,showDownloadCtl#" +
							"generatecsr,permission>=2#" + 
							"downloadcsr,permission>=2,showDownloadCsr#" ;
							
			return true;
		}
		else if ("certificatecsrfindlist".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "generateselfsigned,permission>=2#" +
							"uploadcert,permission>=2#" +
							"downloadctl,permission>=2,showDownloadCtl#" +
							"generatecsr,permission>=2#" + 
							"downloadcsr,permission>=2,showDownloadCsr#" ;
							
			return true;
		}
		else if ("certificategencfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "generate,permission>=2#" +
							"close,permission>=2#" ;							
			return true;
		}
		else if ("csrgeneratecfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "generatecsr,permission>=2#" +
							"close,permission>=2#" ;			
			return true;
		} 
		else if ("csrdownloadcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "downloadcsr,permission>=2#" +
							"close,permission>=2#" ;			
			return true;
		} 
		else if ("certificatemgmtauthenticatecfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "login,notToolbar#" +
							"cancel,notToolbar#" ;			
			return true;
		}
		else if("certificatemgtgenerateclosecfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "generatelabel,permission>=2#" +
					        "close,permission>=2#";
			return true;
		}
		else if("certificatemgtuploadclosecfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "uploadlabel,permission>=2#" +
							"close,permission>=2#";
			return true;
		}
		else if ("sessionmanagementcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "terminatesession,permission>=2#" ;			
			return true;
		} 
		else if ("cmplatformuploadcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#" +
							"close,permission>=2#" ;							
			return true;
		} 
		else if ("cmplatformclmuploadcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#" +
							"delete,permission>=2#" ;								
			return true;
		}
		else if ("cmplatformbrandinguploadcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "enable,permission>=2#" +
							"disable,permission>=2#" ;								
			return true;
		}
		else if ("cmplatformccfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#" +
							"delete,permission>=2#" ;								
			return true;
		}
		else if ("cmplatformclmnodeleteuploadcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#" ;								
			return true;
		}
		else if ("sipnormalizationimportcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "importfile,permission>=2#" +
			 				"close,permission>=2#" ;							
			return true;
		}        
		else if ("installcfg".equalsIgnoreCase(buttonpattern))
	    {
			buttonpattern = "cancel,permission>=2,showCancel#" +
			 				"next,permission>=2,showNext#" +
			 				"assume,permission>=2,showAssume#";
	 		return true;
	      }
	    else if ("installconfirmcfg".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "installanother,permission>=2";
	 		return true;
	     }
	    else if("bulkassignfl".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern =  "selectall,lookup=false,totalLen>0#" +
	    					 "clearall,lookup=false,totalLen>0#" +
	    					 "bulkassign,permission>=2#";
	    	return true;
	     }
	    else if("ASTserviceactivationcfg".equalsIgnoreCase(buttonpattern))
		{
			// servnodeid!=2000 and servcurrentservice!=1000 compare against fixed numbers carried
			// in the pattern text.
			buttonpattern = "serviceactivationsave,servpermission>=2,servnodeid!=2000,infoResp#" +
								"serviceactivationdefault,servpermission>=2,servnodeid!=2000,infoResp#" +
								"serviceactivationrefresh,servpermission>=2,servnodeid!=2000,infoResp#";
							
			return true;
		}
		else if("ASTalarmcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "alarmsave,servpermission>=2,servcurrentservice!=1000#" +
							"alarmdefault,servpermission>=2,servcurrentservice!=1000#";
			return true;
		}
		else if("ASTalarmdet".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "alarmdetsave,servpermission>=2,serverrorcodes#" +
						    "sgclear,servpermission>=2,serverrorcodes#";
			return true;
		}
		else if("ASTauditcfg".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "auditsave,servpermission>=2,serverrorcodes#" +
							"auditdefault,servpermission>=2,serverrorcodes#";
				return true;
		}
		else if("ASTtsts1cfg".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "tstssave,servpermission>=2#";
				return true;
		}
		else if("ASTtsts2cfg".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "tstssave,servpermission>=2#" +
									"tstsreset1,servpermission>=2#" ;
				return true;
		}
		else if("ASTtsts3cfg".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "tstssave,servpermission>=2#" +
									"tstsreset2,servpermission>=2#" +
									"tstsreset1,servpermission>=2#";
				return true;
		}
		else if("ASTtsts4cfg".equalsIgnoreCase(buttonpattern))
				{
						buttonpattern = "tstssave,servpermission>=2#" +
											"tstsreset2,servpermission>=2#";
						
						return true;
				}
		else if("ASTcallhomecfg".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "chcfgsave,servpermission>=2#" +
									"chcfgreset,servpermission>=2#"+ 
									"chcfgcallhomenow,servpermission>=2#";
				return true;
		}
		else if("ASTtopologydownload".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "topodownload,servpermission>=2#";
				return true;
		}
		else if("ASTCloseWithoutReqField".equalsIgnoreCase(buttonpattern))
		{
			    buttonpattern = "close,servpermission>=2#" +
			                   "help,servpermission>=2#";
				return true;
		}
		else if("ASTrefresh".equalsIgnoreCase(buttonpattern))
		{
			    buttonpattern = "serviceactivationrefresh,servpermission>=2#";
				return true;
		}
		else if("ASTsgcfg".equalsIgnoreCase(buttonpattern))
		{
			    buttonpattern = "sgsave,servpermission>=2,servsgnodeid,serverrorcodes#" +
			    				"sgclear,servpermission>=2,servsgnodeid,serverrorcodes#";				
				return true;
		}
		else if("ASTcommstradd".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "commstradd,servpermission>=2#" +
									"sgclear,servpermission>=2#" +
				    				"commstrcancel,always#";
									
								                 
				return true;
		}
		else if("ASTcommstrupdate".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "sgsave,servpermission>=2#" +
									"sgclear,servpermission>=2#" +
									"commstrcancel,always#";
				return true;
		}
		else if("ASTuseradd".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "useradd,servpermission>=2#" +
						       		"sgclear,servpermission>=2#" +
						       		"commstrcancel,always#";
				return true;
		}
		else if("ASTuserupdate".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "userupdate,servpermission>=2#" +
									"sgclear,servpermission>=2#" +
									"commstrcancel,always#";
				return true;
		}
		else if ("cmplatformupload".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#" +
			 				"close,permission>=2#" ;							
			return true;
		} 
		else if("bulkdownloadfl".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "addnew,lookup=false,permission>=2#" +
							"selectall,totalLen>0,lookup=true,multiple=true#" +
							"clearall,totalLen>0,lookup=true,multiple=true#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#" +
							"selectall,totalLen>0,lookup=false,permission>=2#" +
							"clearall,totalLen>0,lookup=false,permission>=2#" +
							"deleteselected,totalLen>0,lookup=false,permission>=2#" +					   
							"downloadselected,totalLen>0,lookup=false,permission>=2#" ;
			return true;
        }
		else if("saveordeleteconfig".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2,pkid=null#" +
							"delete,permission>=2,pkid!=null#" +
							"copy,permission>=2,pkid!=null#";
			return true;
        }
		else if("usergroupuserfl".equalsIgnoreCase(buttonpattern))
	    {
			buttonpattern = "addenduser,lookup=false,permission>=2#" +
							"addappuser,lookup=false,permission>=2#" + 
							"selectall,lookup=true,multiple=true#" +
							"clearall, lookup=true,multiple=true#" +
							"selectall,lookup=false,permission>=2#" +
							"clearall,lookup=false,permission>=2#" +
							"deleteselected,lookup=false,permission>=2#";
	      	return true;
	    }
		else if("todaccesslistf2".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "selectall,lookup=true,multiple=true#" +
							"clearall,lookup=true,multiple=true#" +
							"selectall,totalLen>0 ,lookup=false,permission>=2#" +
							"clearall,totalLen>0 ,lookup=false,permission>=2#" +
							"devicedeleteselected,totalLen>0 ,lookup=false,permission>=2#";
			return true;
		}
		else if("switchesAccessPointfl".equalsIgnoreCase(getButtonpattern()))
 	    {
 			buttonpattern = "selectall,lookup=true,multiple=true#" +
 							"clearall, lookup=true,multiple=true#" +
 							"selectall,lookup=false,permission>=2#" +
 							"clearall,lookup=false,permission>=2#" +
 							"switchdeactivateselected,lookup=false,permission>=2#";
 	      	return true;
 	    }
		else if (("switchesAccessPointf2".equalsIgnoreCase(getButtonpattern())))
 	    {
 			buttonpattern = "switchaccesspointdeactivateselected,lookup=false,permission>=2#";
 	      	return true; 
 			
 	    } 
		else if(("inactivedetailf2".equalsIgnoreCase(getButtonpattern())))
		{
			buttonpattern = "reactive,lookup=false,permission>=2#"+
							"delete,lookup=false,permission>=2#"; 
			return true;
		}
		else if("inactiveswitchesAccessPointfl".equalsIgnoreCase(getButtonpattern()))
		 {
			buttonpattern="selectall,lookup=true,multiple=true#" +
						  "clearall, lookup=true,multiple=true#" +
						  "selectall,lookup=false,permission>=2#" +
						  "clearall,lookup=false,permission>=2#" +
						  "reactivateselected,lookup=false,permission>=2#" +
						  "deleteselected,lookup=false,permission>=2#"; 
			return true;
		 }
		else if("todaccesslistfl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "selectall,lookup=true,multiple=true#" +
							"clearall,lookup=true,multiple=true#" +							
							"selectall,totalLen>0 ,lookup=false,permission>=2#" +
							"clearall,totalLen>0 ,lookup=false,permission>=2#" +
							"deleteselected,totalLen>0 ,lookup=false,permission>=2#";
			return true;
		}
		else if("todaccesslistpattern".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "add,lookup=false,permission>=2#" +
							"remove,lookup=false,permission>=2#" +			
							"savelist,lookup=false,permission>=2#";
			return true;
		}
		else if("clearRepeat".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern="clearRepeat,permission>=2,lookup=false,permission>=2#";
			return true;
		}    
		else if("addncopycfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern="addnew,permission>=2,pkid!=null#" +
						  "copy,permission>=2,pkid!=null,clone=null";
			return true;
		}
		else if("addnewonly".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern="addnew,lookup=false,permission>=2#";
		    return true;
		}
		else if ("o_ldapsystem".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,blocked!=true#";
			return true;
        }
		else if ("o_ldapdefaultfl".equalsIgnoreCase(buttonpattern))
	    {
			buttonpattern = "addnew,ldapsync#" +
							"selectall,ldapsync,totalLen>0#" +
							"clearall,ldapsync,totalLen>0#" +
							"deleteselected,ldapsync,totalLen>0";
	      	return true;
	    }    
		else if ("o_dnaliasdefaultfl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "addnew"+
							"selectall,totalLen>0#" +
							"clearall,totalLen>0#" +
							"deleteselected,totalLen>0";
			return true;
		}
		else if ("o_ldapdirectory".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,always#" +
							"delete,pkid!=null#" +
							"copy,pkid!=null#" +
							"sync,pkid!=null,syncInProgress=false#" +
							"syncstop,pkid!=null,syncInProgress=true#" +
							"addnew,pkid!=null,agreementctr";
	      	return true;
	    }
		else if ("o_dnalias".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,always#" +
							"delete,pkid!=null#" +
							"copy,pkid!=null#" +
							"addnew,pkid!=null,agreementctr";
	      	return true;
	    }
		else if ("o_ldapauth".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,ldapsync#";
	      	return true;
	    }
		else if ("o_defaultfl".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "addnew,always#" +
							"selectall,totalLen>0#" +
							"clearall,totalLen>0#" +
							"deleteselected,totalLen>0";
	      	return true;
	    }
		else if ("o_server".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,always#" +
							"delete,pkid!=null#" +
							"addnew,pkid!=null#";
	      	return true;
	    }
		else if("defaultconfigwithcopywithresetnoappconf".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#";
			return true;
		}
		else if ("defautconfigonly1withreset".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +
							"delete,LApkid!=null,permission>=2#" +
							"reset,LApkid!=null,permission>=2#";
			return true;
		}                
		else if ("announcementfl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#";
			return true;
		}
		else if ("announcementconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +                                                     
								"delete,permission>=2,pkid!=null#" +
								"addnew,permission>=2,pkid!=null#" +
								"upload,permission>=2#";
			return true;
		}
		else if ("announcementsystemconfig".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +                                                      
                   "addnew,permission>=2,pkid!=null#" +
                   "upload,permission>=2#";
        return true;
        }
		else if ("remoteloginfl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "selectall,totalLen>0,multiple=true#" +
	                 		"clearall,totalLen>0, multiple=true#" +
	                 		"resetselected,totalLen>0,permission>=2#";
			return true;
		}
		else if("dntraceconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2,pkid=null#" +
					         "addnew,permission>=2,pkid!=null");
			return true;
		}
		else if("codeclistconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// Save appears twice with complementary conditions: one entry needs originalPkid set,
			// and the other needs pkid set while originalPkid is null. Copy also appears twice.
			buttonpattern = "save,permission>=2,ciscodefault,originalPkid!=null#" +
							"save,permission>=2,ciscodefault,pkid!=null,originalPkid=null#" +
							"copy,permission>=2,pkid=null,originalPkid=null#" +
							"delete,permission>=2,ciscodefault,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#";
			return true;
		}
		else if("locationbwfl".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "addlocbw,permission>=2#" +
							"selectall,lookup=true,multiple=true#" +
							"clearall, lookup=true,multiple=true#" +
							"selectall,lookup=false,permission>=2#" +
							"clearall,lookup=false,permission>=2#" +
							"deleteselected,lookup=false,permission>=2#";
			return true;
        }
		else if("userlineassocfl".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern  = "selectall,permission>=2,totalLen>0#" +
				            "clearall,permission>=2,totalLen>0#" +					         
				            "save,permission>=2,totalLen>0#" +
				            "cancel,permission>=2,totalLen>0";
			return true;
		}
		else if("httpprofileconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
					         "delete,pkid!=null#");
					         
			return true;
		}
		else if("assignusersfl".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("selectall,totalLen>0#" +
					         "clearall,totalLen>0#" +
					         "assignsel,totalLen>0,permission>=2#" +
					         "assignall,permission>=2#" +
					         "rebalance,permission>=2#");
			return true;
		}
		else if ("lock".equalsIgnoreCase(getButtonpattern()))
	    {
	        // The literal is compared against the value, so only the exact lowercase "false" adds
	        // the lock button; any other value, or null, leaves only close.
	        if(getRemovebutton()!=null && getRemovebutton().equals("false"))
	            setButtonpattern("lock,permission>=2#close,permission>=2#");
	        else
	            setButtonpattern("close,permission>=2#");
	      	return true;
	    }
		else if ("wipe".equalsIgnoreCase(getButtonpattern()))
	    {
	        // Same rule as the lock pattern: only the exact "false" adds the wipe button.
	        if(getRemovebutton()!=null && getRemovebutton().equals("false"))
	            setButtonpattern("wipe,permission>=2#close,permission>=2#");
	        else
	            setButtonpattern("close,permission>=2#");
	      	return true;
	    }
		else if ("selfprovconfig".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("saverestart,permission>=2#savenorestart,permission>=2#cancel,permission>=2#");
	      	return true;
	    }
		else if ("samlssoconfig".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("enablesso,permission>=2#exportmetadata,permission>=2#updateidp,permission>=2#fixservers,permission>=2#");
	      	return true;
	    }
		else if ("ssonext".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("ssonext,permission>=2#");
	      	return true;
	    }
		else if ("ssobackandnext".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back,permission>=2#ssonext,permission>=2#ssonexthidden,permission>=2#");
	      	return true;
	    }
		else if ("ssobackandfinish".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back,permission>=2#finish,permission>=2#");
	      	return true;
	    }
		else if ("ssoback".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back,permission>=2#");
	      	return true;
	    }
		else if ("o_samlssoconfig".equalsIgnoreCase(getButtonpattern()))
	    {
	        // These "o_" patterns list button names with no conditions at all.
	        setButtonpattern("enablesso#updateidp#exportmetadata#fixservers#");
	      	return true;
	    }
		else if ("o_ssonext".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("ssonext#");
	      	return true;
	    }
		else if ("o_ssobackandnext".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back#ssonext#ssonexthidden#");
	      	return true;
	    }
		else if ("o_ssobackandfinish".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back#finish#");
	      	return true;
	    }
		else if ("o_ssoback".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back#");
	      	return true;
	    }
		else if ("wirelessAccessPointfl".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("addnew,permission>=2#" +
							"selectall,permission>=2,totalLen>0#" +
							"clearall,permission>=2,totalLen>0#" +
							"deleteselected,permission>=2,totalLen>0#" +
							"wapsyncfl,permission>=2,totalLen>0,syncNow=false#");
			return true;
		}
		else if ("wirelessAccessPointcfg".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							 "delete,permission>=2,pkid!=null,clone=null#" +
							 "copy,permission>=2,pkid!=null,originalPkid=null#" +
							 "addnew,permission>=2,pkid!=null,clone=null#" +
							 "wapsynch,permission>=2,pkid!=null,clone=null,syncNow=false#" +
							 "wapcansynch,permission>=2,pkid!=null,clone=null,syncNow=true#");
			return true;
		}
		else if(("switchesAccessPointf2".equalsIgnoreCase(getButtonpattern())))
 	    {
 			setButtonpattern("cusacdeactivateselected,always#" +
                                "cusacaddnew,always");
 	      	return true; 
 	    } 
		else if ("licensingregisterCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "register,notToolbar#";
			return true;
		}
		else if ("licensingregistercloseCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "register,notToolbar#close,notToolbar#";
			return true;
		}
		else if ("licensingreregistercloseCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "reregister,notToolbar#close,notToolbar#";
			return true;
		}
		else if ("licensingderegistercancelCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "deregister,notToolbar#cancel,notToolbar#";
			return true;
		}  
		else if ("licensingsavecloseCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "save,notToolbar#close,notToolbar#";
			return true;
		}       
		else if ("licensingokCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "OK,notToolbar#";
			return true;
		}
		else if ("licensingduplicateproductcloseCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "removeandregister,notToolbar#close,notToolbar#";
			return true;
		}
		else if ("cloudonboarding".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "cloudOnboardingSave,permission>=2#"
							+"generatevoucher,permission>=2#";
			return true;
		}
        else if ("sendemailcode".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "sendcode,permission>=2#";
			return true;
		}
		else if ("emailcodewithonboarding".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("resendcode,permission>=2#" +
							 "startonboarding,permission>=2#");
			return true;
		}
		else if ("registerCluster".equalsIgnoreCase(getButtonpattern()))
		{				
			setButtonpattern("registerCluster,permission>=2#");
			return true;
		}
        else if ("cloudonboardingwithnext".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "cloudOnboardingSave,permission>=2#"
							+"next,permission>=2#" 
							+"generatevoucher,permission>=2#";
			return true;
		}
        else if ("ILS.Connect".equalsIgnoreCase(getButtonpattern()))
 		{
 			buttonpattern =  "ILSregisterCluster,permission>=2#";
 			return true;
 		} 
	 	else if ("ILS.cancel".equalsIgnoreCase(getButtonpattern()))
 		{
 			buttonpattern = "ILScancel,permission>=2#";
 			return true;
 		}
	 	
	 	else if ("isstandardNoaddNewcfg".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,permission>=2#" +
                             "delete,permission>=2,pkid!=null,clone=null,subrespermission>=2,supercompare=str.false#" +
                             "copy,permission>=2,pkid!=null,clone=null,subrespermission>=2#" +
                             "addnew,permission>=2,pkid!=null,clone=null,subrespermission>=2");
            return true;
        }
		else if ("snrdefaultnodelNoaddNewcfg".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,always#" +
                     "addnew,pkid!=null,subrespermission>=2");
            return true;
        }
	else if ("userflNoAddNew".equalsIgnoreCase(buttonpattern))
	    {
            // Same MaximumInactivePeriod check as "userfl". Only the first row and the exact value
            // "0" suppress the activate/deactivate buttons.
            CCMConnector con = null;
            con = new CCMConnector();
            ResultSet dbrs = null;
            boolean fieldValue = false;
            String sql = "select paramvalue from processconfig where paramname='MaximumInactivePeriod'";
            dbrs = con.executeQuery(sql);
            if(dbrs.next()) {
                if(dbrs.getString("paramvalue").equals("0")) {
                    fieldValue = true;
                }
            }

            con.close();

            // Compared with "userfl", addnew and deleteselected also require subrespermission>=2.
            buttonpattern = "addnew,permission>=2,lookup=false,subrespermission>=2#" +
                            "selectall,permission>=2,totalLen>0,lookup=false#" +
                            "clearall,permission>=2,totalLen>0,lookup=false#" +
                            "deleteselected,permission>=2,subrespermission>=2,totalLen>0,lookup=false#" +
                            "selectall,permission>=2,lookup=true#" +
                            "clearall,permission>=2,lookup=true#" +
                            "addselected,permission>=2,lookup=true#" +
                            "close,lookup=true#";

            // activate/deactivate buttons only when MaximumInactivePeriod is not 0
            if(!fieldValue) {
                buttonpattern +=
                    "activateSelectedlocaluser,permission>=2,totalLen>0#" +
                    "deactivateSelectedlocaluser,permission>=2,totalLen>0#";
            }

            return true;
         }
        else if ("headsettmpl".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("selectall,totalLen>0,lookup=false,permission>=2#" +
				"clearall,totalLen>0,lookup=false,permission>=2#" +
				"deleteselected,totalLen>0,lookup=false,permission>=2");
			return true;
		}
		
		else if ("headsetTemplateSavecfg".equalsIgnoreCase(getButtonpattern()))
		{
			// The entry order is fixed as save, delete, copy, serviceactivationdefault, appconf.
			// The isstandardButton checks only remove entries and never reorder them. For example,
			// when the flag is true the result is save, copy, appconf.
			String pattern = "save,permission>=2#";
			if(!isstandardButton)
			    pattern+="delete,pkid!=null,permission>=2,clone=null#";
			pattern+="copy,permission>=2,pkid!=null,clone=null#";
			if(!isstandardButton)
			    pattern+="serviceactivationdefault,pkid!=null,permission>=2,clone=null#";
			pattern+="appconf,permission>=2,pkid!=null,clone=null#";
			setButtonpattern(pattern);
			return true;
		}
		else
        {
			// An unrecognised name, including null, is logged and left unchanged in buttonpattern.
			LOG.error("Unrecognized Button Pattern : " + buttonpattern );
        }
		// Only reached from the unrecognised-name branch or a branch that does not return.
		return false;
	}

}
