/*
 * Prepares the line group edit page for three cases, chosen from the form's pkid: a null pkid
 * starts a new group with defaults, an empty pkid redisplays a reset form, and any other value
 * loads the stored group. execute first rebuilds the chosen and removed member lists from the
 * semicolon-joined text and value strings the page posts back. It then calls getCurrentDNList,
 * getAvailableList and show to fill the form. getAvailableList hides any number already in the
 * chosen or removed lists, so those lists must be on the form before it runs. Numbers come from
 * SQL built by string concatenation, with quoted values passed through escapeSql.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LineGroupForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class LineGroupEditAction extends BaseEditAction implements ModelDriven<LineGroupForm>
{
  /**
   * Replaced by getModel() at the start of execute; every helper fills this same instance, which
   * then goes to the view.
   */
  private LineGroupForm lineGroupForm = new LineGroupForm();

  private static final Log LOG = LogFactory.getLog(LineGroupEditAction.class);
  
  /**
   * When the partition filter is "< None >", this wildcard is compared with LIKE so any partition
   * id passes; every other filter value is compared with EQUAL.
   */
  private static final String WILDCARD = "%";
  private static final String EQUAL = "=";
  private static final String LIKE = "LIKE";
  
  /**
   * Bundle for the directory number icon alt text and for the "in" and no-partition labels built
   * in getCurrentDNList.
   */
  private final CMUIMessageResources resources = CMUIMessageResources
  		.getCMUIMessageResources("resource.Device");

  /**
   *  Default Constructor should not include parameters
   */
  public LineGroupEditAction()
  {
  }

  public String execute() throws Exception {
  	
  	// refresh local variables from run-time variables
  	lineGroupForm = getModel();
  	
    String selectedList = null;
    String removeList = null;

    HttpServletRequest request = getServletRequest();
    // A key request parameter overrides the pkid bound from the form, so a link such as
    // ...?key=abc opens that group.
    String key = request.getParameter("key");
    
    if(key != null)
    {
    	lineGroupForm.setPkid(key);
    }

    // The page posts the chosen members as two parallel strings joined by ";", such as texts
    // "1000/P1;2000" and values "p1id;none". Pairs whose text is empty are skipped, so this
    // example gives two SelectOptions: (p1id, "1000/P1") and (none, "2000").
    selectedList = lineGroupForm.getSelectedpartitiontext();
    if (selectedList != null && !"".equals(selectedList.trim())) {
     ArrayList selectedListNew = new ArrayList();  
     String[] selectedText = lineGroupForm.getSelectedpartitiontext().split(";");  
     String[] selectedVal  = lineGroupForm.getSelectedpartitionval().split(";");
   
     SelectOption option = null;
     for (int count=0; count< selectedVal.length ; count++) { 
      if (selectedText[count].length()!=0) {
       option = new SelectOption(selectedVal[count] , selectedText[count] );
       selectedListNew.add(option);
      }
     }
     lineGroupForm.setSelectedpartitionlist(selectedListNew);
    } 
    
    // Same parsing for the members the user removed; getAvailableList also leaves these out of the
    // available list.
    removeList = lineGroupForm.getRemovepartitiontext();
    if (removeList != null && !"".equals(removeList.trim())) {
     ArrayList removeListNew = new ArrayList();
     String[] removeText = lineGroupForm.getRemovepartitiontext().split(";");
     String[] removeVal  = lineGroupForm.getRemovepartitionval().split(";");

     SelectOption option = null;
     for (int count=0; count< removeVal.length ; count++) {
      if (removeText[count].length()!=0) {
       option = new SelectOption(removeVal[count] , removeText[count] );
       removeListNew.add(option);
      }
     }
     lineGroupForm.setRemovepartitionlist(removeListNew);
    }

    // Queued before the branch so that each successful path saves this ready banner.
    addActionMessages( "pagebanner-information", new ActionMessage( "info.status.ready" ));

    if( lineGroupForm.getPkid() == null )
    {
      // For add, initialize primary fields
      FormHandler fh = FormHandlerFactory.getFormHandler(lineGroupForm, "com.cisco.ccm.admin.formhandlers");
      // initDefaults runs first, so the timeout value "10" set below replaces whatever default the
      // handler put there.
      fh.initDefaults();
      // No pkid yet, so the available query skips the line group membership filter.
      lineGroupForm.setAvailablepartitionlist(getAvailableList(lineGroupForm, request));

      lineGroupForm.setRnareversiontimeout("10");
      if (LOG.isDebugEnabled())
        LOG.debug("execute: key id is null, must be a create new request");

      saveActionMessages( "pagebanner-information", true );
      return SUCCESS;
    }
    else if (lineGroupForm.getPkid().length() == 0 )
    {
      // it has been reset.
    	lineGroupForm.setAvailablepartitionlist(getAvailableList(lineGroupForm, request));
    	
      saveActionMessages( "pagebanner-information", true );
      return SUCCESS;
    }
    else
    {
      try
	    {
		    lineGroupForm.setPkid(lineGroupForm.getPkid());
		    
	      if(lineGroupForm.getPkid() != null && lineGroupForm.getPkid().length() > 0)
	      {
	       	// Runs before getAvailableList so that the selected list it sets, from the database or
	       	// from the posted strings, is used to filter the available numbers.
	       	getCurrentDNList(lineGroupForm, request);
	      }
	      
		  lineGroupForm.setAvailablepartitionlist(getAvailableList(lineGroupForm, request)); 
	      
	      // Copies the stored row's fields onto the form after both lists are built.
	      show(lineGroupForm.getPkid(),lineGroupForm);
	      
      }
      catch(Exception e)
      {
      	// Any failure in the three loads is reported under error.retrieve, and the action returns
      	// "failure" instead of SUCCESS.
      	handleException( e, request, "error.retrieve" );
        return "failure";
      }

	}
    
    // it has been reset. no item (key) in the request, so we need to save this message manually.
    if( request.getAttribute( "pagebanner-information" ) == null )
    	saveActionMessages( "pagebanner-information", true );
    return SUCCESS;
  }

	/**
	 * Reads the row with the matching pkid from the form's primary table and copies the name, the
	 * timeout, the four algorithm fields and the auto-logoff flag onto the form as strings. For
	 * example, a long 10 becomes "10" and a boolean true becomes "true". Returns false without
	 * touching the form when no row matches. Errors are logged at debug level and rethrown to the
	 * caller.
	 */
	protected boolean show(String pkid, BaseItemForm _form) throws Exception
	{
		LineGroupForm lineGroupForm = (LineGroupForm)_form;
		try
		{
			ItemObj rp = new ItemObj(lineGroupForm.getPrimaryTable());
			LOG.debug("retrieving record for " + pkid + " from db ");
			if (!rp.retrieve("pkid", pkid))
				return false;
			 
			lineGroupForm.setPkid(rp.getStringVal("pkid"));
			lineGroupForm.setName(rp.getStringVal("name"));
			lineGroupForm.setRnareversiontimeout(Long.toString(rp.getLongVal("rnareversiontimeout")));
      lineGroupForm.setTkdistributealgorithm(Long.toString(rp.getLongVal("tkdistributealgorithm")));
      lineGroupForm.setTkhuntalgorithm_rna(Long.toString(rp.getLongVal("tkhuntalgorithm_rna")));
      lineGroupForm.setTkhuntalgorithm_busy(Long.toString(rp.getLongVal("tkhuntalgorithm_busy")));
      lineGroupForm.setTkhuntalgorithm_down(Long.toString(rp.getLongVal("tkhuntalgorithm_down")));
      lineGroupForm.setAutologoffhuntmembers(Boolean.toString(rp.isBoolVal("autologoffhuntmembers")));
			
			return true;
		}
		catch (Exception e)
		{
			if (LOG.isDebugEnabled())
				LOG.debug("Error occurred while reading " + lineGroupForm.getPrimaryTable() + " from database:" + e.getMessage());
			throw e;
		}
	}

  	// Doubles single quotes so a value can be placed inside a SQL string literal
  	private static String escapeSql(String value)
  	{
  		// Example: a'b becomes a''b; a null value is returned as null.
  		return value == null ? null : value.replace("'", "''");
  	}

  	/**
  	 * Loads the numbers already in this line group, ordered by lineselectionorder, into two lists.
  	 * selectedpartitionlist holds options whose value is the partition pkid (or "none") and whose
  	 * text is "dn/partition name" (or the bare dn). linkedpartitionlist holds up to 250
  	 * ResultBeans that link to each number's edit page. When the page posted selected texts and
  	 * values, those replace the database members in selectedpartitionlist, so the user's unsaved
  	 * choices survive a redisplay.
  	 */
  	private void getCurrentDNList(LineGroupForm _form,
      HttpServletRequest _request) throws Exception
  	{
  		ResultBean rb = null;
  		int count = 0;

  		ArrayList flList = new ArrayList();
  		ArrayList selectedDns = new ArrayList();
  		FastAccessLocal pList = new FastAccessLocal();
          
      	StringBuffer psql = new StringBuffer("SELECT np.pkid, np.dnorpattern, np.fkroutepartition, rp.name FROM numplan as np ");
      		psql.append("LEFT OUTER JOIN routepartition as rp ON np.fkroutepartition = rp.pkid ");
      		psql.append("INNER JOIN linegroupnumplanmap as lgnpm ON np.pkid = lgnpm.fknumplan WHERE lgnpm.fklinegroup = ");
      		psql.append("'" + escapeSql(_form.getPkid()) + "' ");			
      	psql.append("order by lgnpm.lineselectionorder");
  		
  		pList.selectCustom(psql.toString());

  		int i = 1;
  		while(!pList.isEOF())
  		{
  			GenericItemObj results = pList.getCurrentItem();
			
  			if(results.getStringVal("fkroutepartition") == null)
  				selectedDns.add(new SelectOption("none", results.getStringVal("dnorpattern")));
  			else
  				selectedDns.add(new SelectOption( results.getStringVal("fkroutepartition"), results.getStringVal("dnorpattern") + "/" + results.getStringVal("name") ));
  			String partition = results.getStringVal("name");
            String dataString = "    " + results.getStringVal("dnorpattern");

  			// Only the first 250 rows get a link bean, but every row still goes into selectedDns.
  			if(count < 250)
  			{
  			    rb = new ResultBean();
  			    rb.setIcon("directory_number.gif");
  			    rb.setAlt(resources.getMessage(_request.getLocale(), "phone.search.directorynumber"));
  			    rb.setLink(_request.getContextPath() + "/directoryNumberEdit.do?key=" + results.getStringVal("pkid"));
  			    // The label reads, for example, "    1000 in P1" with the localized word for "in",
  			    // or ends with the localized no-partition text when the number has no partition.
  			    if(partition != null){
                                           dataString = dataString + " " + resources.getMessage(_request.getLocale(), "gatewayFXSFXO.in") + " " + partition;
                                      }
  			    else{
                                           dataString = dataString + " " + resources.getMessage(_request.getLocale(), "gatewayFXSFXO.noPartition");
                                      }
                rb.setData(dataString);
  			    flList.add(rb);
  			}
  			
  			++count;
            ++i;					
  			pList.moveNext();
  		}
      
      	// Both posted strings must be non-null; the database-built options are then discarded and
      	// rebuilt from the post, with texts and values paired by index.
      	if ( ( _form.getSelectedpartitiontext()) != null && ( _form.getSelectedpartitionval() )!= null){
       		selectedDns.clear();
       		String[] selectpartitiontextarr = _form.getSelectedpartitiontext().split(";");
       		String[] selectpartitionvalarr  = _form.getSelectedpartitionval().split(";");
       
       		for(int i1=0, arrlength=selectpartitiontextarr.length; i1< arrlength ; i1++) {
        		if (selectpartitionvalarr[i1] == "none") {
         			LOG.debug("Adding "+ new SelectOption("none" , selectpartitiontextarr[i1]) + " to selectedDns");
         			selectedDns.add(new SelectOption("none", selectpartitiontextarr[i1]));
        		} else {
         			LOG.debug("Adding "+ new SelectOption(selectpartitionvalarr[i1] , selectpartitiontextarr[i1]) + " to selectedDns");
         			selectedDns.add(new SelectOption(selectpartitionvalarr[i1], selectpartitiontextarr[i1]));
        		}  
       		}	
     	}
        _form.setSelectedpartitionlist(selectedDns);
  	
      _form.setLinkedpartitionlist(flList);
  	}

  	/**
  	 * Returns up to 250 number options that could be added to the line group, ordered by pattern.
  	 * The query keeps rows whose tkpatternusage is one of the listed codes and drops numbers
  	 * mapped to devices of the listed models. It also drops members of this group when pkid is
  	 * set, and applies the partition and "contains" filters from the form. Rows matching a chosen
  	 * or removed option are left out. An empty result yields a single "no matches" option with an
  	 * empty value, and a long result ends with a hint to search more narrowly.
  	 */
  	private ArrayList getAvailableList(LineGroupForm _form, HttpServletRequest request) throws Exception
  	{
  		ArrayList availDns = new ArrayList();
  		FastAccessLocal pList = new FastAccessLocal();
  		Collator myCollator = Collator.getInstance();
  		
  		StringBuffer psql = new StringBuffer();
  		
  		int count = 0;
  		
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");
        
        if(_form.getFkroutepartition() != null && !"".equals(_form.getFkroutepartition()))
        {
    	
	    	psql.append("SELECT np.pkid, np.dnorpattern, np.fkroutepartition, rp.name FROM numplan as np ");
	    	psql.append("LEFT OUTER JOIN routepartition rp ON np.fkroutepartition = rp.pkid ");
	    	psql.append("WHERE np.tkpatternusage IN (2,8) AND np.pkid NOT IN ");
	    	psql.append("(SELECT map.fkNumPlan FROM DeviceNumPlanMap map INNER JOIN Device ");
	    	psql.append("ON Device.pkid = map.fkDevice WHERE Device.tkModel IN (30,47,75)) ");
	    	
	    	if(_form.getPkid() != null)
	    		psql.append("AND np.pkid NOT IN (SELECT lgmap.fkNumPlan FROM LineGroupNumPlanMap as lgmap WHERE fkLineGroup='" + escapeSql(_form.getPkid()) + "')");
	    	
	        // Example: a filter of "< None >" becomes "%" and yields RP.pkid LIKE '%'; a filter of
	        // "abc" yields RP.pkid = 'abc'.
	        String text = "< None >".equals(_form.getFkroutepartition()) ? WILDCARD : _form.getFkroutepartition();
	        String operator = myCollator.compare(text, WILDCARD) == 0 ? LIKE : EQUAL;
	        psql.append(" AND RP.pkid " + operator + " '" + escapeSql(text) + "'");
        }
        else
        {
	    	psql.append("SELECT np.pkid, np.dnorpattern, np.fkroutepartition, rp.name FROM numplan np  ");
	    	psql.append("LEFT OUTER JOIN routepartition rp ON np.fkroutepartition = rp.pkid ");
	    	psql.append("WHERE np.tkpatternusage IN (2,8) AND np.pkid NOT IN ");
	    	psql.append("(SELECT map.fkNumPlan FROM DeviceNumPlanMap map INNER JOIN ");
	    	psql.append("Device ON Device.pkid = map.fkDevice WHERE Device.tkModel IN ");
	    	psql.append("(30,47,75)) ");
	    	
	    	if(_form.getPkid() != null)
	    		psql.append("AND np.pkid NOT IN (SELECT lgmap.fkNumPlan FROM LineGroupNumPlanMap lgmap WHERE fkLineGroup='" + escapeSql(_form.getPkid()) + "') ");
        }
        
        // Substring match on the pattern: a value of "12" adds NP.DNOrPattern like '%12%'.
        if(_form.getDirnumcontains() != null && _form.getDirnumcontains().trim().length() > 0){
        	psql.append(" AND NP.DNOrPattern like '%" + escapeSql(_form.getDirnumcontains()) + "%'");
        }
        
        psql.append(" ORDER BY NP.DNOrPattern");
        
  		LOG.debug("**** psql for available:" + psql.toString());
  		
  		
        pList.selectCustom(psql.toString());      
        
        // Keyed by SelectOption.toString(), so an available row is hidden when its option renders
        // to the same string as a chosen one; for duplicate keys only the first option is kept.
        Map<String,SelectOption> selectedPartionListKey = new HashMap<String,SelectOption>();
        if(_form.getSelectedpartitionlist()!= null && _form.getSelectedpartitionlist().size()>0){
        	for (Object object : _form.getSelectedpartitionlist()) {
        		if(!selectedPartionListKey.containsKey(((SelectOption)object).toString())){
        		SelectOption tempVal = (SelectOption)object;
        		String keyVal = tempVal.toString();                   
                selectedPartionListKey.put(keyVal,tempVal);
                LOG.debug("key : "+keyVal ); 
        		}
        	}
        }
        
        // Same keying for the removed list, so options the user removed are also left out of
        // availDns.
        Map<String,SelectOption> RemovedPartionListKey = new HashMap<String,SelectOption>();
        if(_form.getRemovepartitionlist()!= null && _form.getRemovepartitionlist().size()>0){
    		for (Object object : _form.getRemovepartitionlist()) {
            		if(!RemovedPartionListKey.containsKey(((SelectOption)object).toString())){
            			SelectOption tempVal = (SelectOption)object;
            			String keyVal = tempVal.toString();                   
            			RemovedPartionListKey.put(keyVal,tempVal);
            			LOG.debug("key : "+keyVal );
            		}
    		}
    	}
        
                
        LOG.debug("Selected partition key list size:"+selectedPartionListKey.size());        
        
        // An empty result still gives the list one entry: a localized no-matches text with an
        // empty value.
        if(pList.isEOF())
        {
        	availDns.add(new SelectOption("", msgR.getMessage(request.getLocale(), "lineGroup.noMatchesFound")));
        }
  		// count starts at 1 here, so the loop reads at most 250 rows, and afterwards count equals
  		// the number of rows read plus one.
  		++count;
  		while(!pList.isEOF() && count <= 250)
  		{
  			GenericItemObj results = pList.getCurrentItem();
				
  			// A row without a partition name gets the value "none" and the bare pattern as text,
  			// the same "none" value getCurrentDNList uses.
  			if(results.getStringVal("name") == null)
            {            	
            	SelectOption option = new SelectOption("none", results.getStringVal("dnorpattern"));
            	if(!selectedPartionListKey.containsKey(option.toString()) && !RemovedPartionListKey.containsKey(option.toString())){
            		LOG.debug("dnorpattern::Adding to availDns as the selectoption is not in selectedPartionListKey");
            		availDns.add(option);
            	}            	
            }
            else
            {
     
            	SelectOption option = new SelectOption(results.getStringVal("fkroutepartition"), results.getStringVal("dnorpattern") + "/" + results.getStringVal("name"));           
            	if(!selectedPartionListKey.containsKey(option.toString()) && !RemovedPartionListKey.containsKey(option.toString())){
            		LOG.debug("fkroutepartition::Adding to availDns as the selectoption is not in selectedPartionListKey");
            		availDns.add(option);            	
            		}
            }
  			
  			++count;
  			pList.moveNext();
  		}
  		// Because count is one more than the rows read, the hint is added once 249 or more rows
  		// were read.
  		if(count >= 250)
  			availDns.add(new SelectOption("", msgR.getMessage(request.getLocale(), "lineGroup.specificSearch")));
  		
  		selectedPartionListKey.clear();
  		RemovedPartionListKey.clear();
  		LOG.debug("availDns.size()::"+availDns.size());
  		return availDns;
  	}

	/**
	 * ModelDriven hook: request parameters bind onto this form, and execute reads it back through
	 * this method.
	 */
	public LineGroupForm getModel() {
		return lineGroupForm;
	}

	public LineGroupForm getLineGroupForm() {
		return lineGroupForm;
	}

	public void setLineGroupForm(LineGroupForm lineGroupForm) {
		this.lineGroupForm = lineGroupForm;
	}

}
