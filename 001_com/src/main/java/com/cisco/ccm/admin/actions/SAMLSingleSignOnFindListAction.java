/*
 * Builds the cluster SAML single sign-on list page and runs optional request actions around it.
 * execute reads the request and locale into fields, may reimport IdP metadata for one server, sets
 * up the search form, then calls the base execute. After that it may start disabling cluster SSO
 * and adds information banners. The find and buildResultTable overrides query non-system process
 * nodes and join each row with the cluster manager's per-node SSO status. From this they build
 * display columns and set the form's SSO, certificate and mode flags. Banner messages from every
 * step build up through addActionMessages and saveActionMessages.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.SAMLSingleSignOnFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.admin.utilities.UCMAdminUtil;
import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.ccm.common.samlsso.SAMLUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.common.utilities.SSOUtils;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.Response;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOStatusGroup;
import com.opensymphony.xwork2.ModelDriven;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action processes SAML Single Sign On results.
 * 
 */
public class SAMLSingleSignOnFindListAction extends GenericFindListAction3 implements ModelDriven<SAMLSingleSignOnFindListForm>{

    private static final Log LOG = LogFactory.getLog(SAMLSingleSignOnFindListAction.class);
    private static final String REQ_SERVER_NAME = "serverName";
    /**
     * reqAction is compared case-insensitively against REQ_REIMPORT but case-sensitively against
     * REQ_DISABLE_SSO in execute.
     */
    private static final String REQ_REQ_ACTION = "reqAction";
    private static final String REQ_REIMPORT = "reImportOneIdP";
    private static final String REQ_DISABLE_SSO = "disableSSO";

    /**
     * Stays null until execute sets it; buildResultTable and the message lookups read it, so it
     * must be assigned before the base execute runs.
     */
    Locale locale = null;
    HttpServletRequest request;

    /**
     * The model object handed to the framework through getModel; buildResultTable writes flags
     * both to this field and to the form it receives.
     */
    SAMLSingleSignOnFindListForm samlSingleSignOnFindListForm = new SAMLSingleSignOnFindListForm();
    /**
     * Resource bundle used to build the localized status, never and passed/failed texts in the
     * result table.
     */
    CMUIMessageResources message = CMUIMessageResources.getCMUIMessageResources("resource.System");

    @Override
    public String execute() throws Exception {
	request = getServletRequest();
	locale = request.getLocale();

	// Read before any action runs; checkUseSSOforRTMT falls back to true when the setting cannot
	// be read.
	boolean useSSOforRTMTenabled = checkUseSSOforRTMT();
	String reqAction = request.getParameter(REQ_REQ_ACTION);
	SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();
	if (reqAction != null) {
	    if (reqAction.equalsIgnoreCase(REQ_REIMPORT)) {
		String serverName = request.getParameter(REQ_SERVER_NAME);
		// Without a serverName parameter the reimport is skipped silently, and no banner is shown.
		if (serverName != null) {
		    SSOResult ssoresult = null;
		    // An IOException is logged and leaves ssoresult null, so the failure banner below is
		    // shown; other exceptions leave execute.
		    try {
			ssoresult = manager.reimportIdPMetaDataFromPublisher(serverName);
		    } catch (IOException e) {
			LOG.error("Could not import IdP from publisher to " + serverName, e);
		    }
		    if (ssoresult != null && !manager.hasError(ssoresult)) {
			this.addActionMessages("pagebanner-success", new ActionMessage("info.samlsso.reimportsuccessful"));
			this.saveActionMessages("pagebanner-success");
		    } else {
			this.addActionMessages("pagebanner-error", new ActionMessage("info.samlsso.reimportfailed"));
			this.saveActionMessages("pagebanner-error");
		    }
		}
	    }
	}

	// getModel returns this same field, so the search settings are applied to the object the
	// framework already bound.
	samlSingleSignOnFindListForm = getModel();
	samlSingleSignOnFindListForm.setPrimaryTable("processnode");
	samlSingleSignOnFindListForm.setSearchField("processnode.name");
	samlSingleSignOnFindListForm.setDispCols("processnode.name");

	// The disable request below runs only after this returns, so whatever the base class gathered
	// reflects the state before disabling began.
	String result = super.execute();

	if (reqAction != null && reqAction.equals(REQ_DISABLE_SSO)) {
	    manager.enableClusterSSO(false, false);

	    this.addActionMessages("pagebanner-success", new ActionMessage("info.samlsso.disable.initiated"));
	    this.saveActionMessages("pagebanner-success");
	}

	// Exactly one of this banner and the next is added, depending on the RTMT setting.
	if (!useSSOforRTMTenabled) {
	    this.addActionMessages("pagebanner-information", new ActionMessage("info.samlsso.useSSOforRTMTdisabled"));
	    this.saveActionMessages("pagebanner-information");
	}

	if (useSSOforRTMTenabled) {
	    this.addActionMessages("pagebanner-information", new ActionMessage("info.samlsso.useSSOforRTMTenabled"));
	    this.saveActionMessages("pagebanner-information");
	}
	
    // ssoEnabled is set in buildResultTable; if that did not run, the form's existing value
    // decides which banner appears.
    if (samlSingleSignOnFindListForm.getSsoEnabled()) {
		this.addActionMessages("pagebanner-information", new ActionMessage("info.samlsso.enabled"));
		this.saveActionMessages("pagebanner-information");
	    } else {
		this.addActionMessages("pagebanner-information", new ActionMessage("info.samlsso.disabled"));
		this.saveActionMessages("pagebanner-information");
	    }

	// Exposes the form to the view under a fixed request attribute name.
	this.getServletRequest().setAttribute("samlSingleSignOnFindListForm", samlSingleSignOnFindListForm);
	return result;
    }

    @Override
    public boolean isSearchKeyNull(String[] _searchKeyList) {
	// Returns false for any input, including null or empty key lists; find below ignores the
	// search keys anyway.
	return (false);
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
	    String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
	    boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
	// Fixed query that ignores the search keys, patterns, where clause and sort arguments; rows
	// come ordered by role and then usage.
	String sql = "SELECT pkid, name, tkprocessnoderole, tknodeusage FROM processnode WHERE systemnode = 'f' ORDER BY tkprocessnoderole,tknodeusage";
	// Paging is applied from _maxCnt and page.
	sql = addFirstSkipToQuery(sql, _form, _maxCnt, page);
	buildResultTable(_startAt, _maxCnt, sql, _form, _request);
    }

    @Override
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form,
	    HttpServletRequest _request) throws Exception {
	// _form must be a SAMLSingleSignOnFindListForm, or this cast throws ClassCastException.
	SAMLSingleSignOnFindListForm ssoForm = (SAMLSingleSignOnFindListForm) _form;
	SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();

	// Keyed by node name, which is matched against processnode.name for each database row.
	Map<String, SSOResult> SSOServerList = manager.getClusterStatus();
	List<String> errorNodes = manager.getErrorNodes();

	// Failed nodes are split into certificate and other failures so that each group gets its own
	// error banner with the node names joined by ", ".
	if (errorNodes.size() > 0) {
	    List<String> certificateErrorNodes = manager.getCertificateErrorNodes();
	    if (certificateErrorNodes.size() > 0) {
		String errorNodeString = StringUtils.join(certificateErrorNodes, ", ");
		LOG.error("getClusterStatus failed for the following nodes " + errorNodeString);

		this.addActionMessages("pagebanner-error", new ActionMessage(UCMAdminUtil.getMessageNoEscape(locale, "System",
			"samlsinglesignon.serverlist.certfailed", errorNodeString)));
		this.saveActionMessages("pagebanner-error");

	    }
	    List<String> otherErrorNodes = manager.getNonCertificateErrorNodes();
	    if (otherErrorNodes.size() > 0) {
		String errorNodeString = StringUtils.join(otherErrorNodes, ", ");

		LOG.error("getClusterStatus failed for the following nodes " + errorNodeString);

		this.addActionMessages("pagebanner-error", new ActionMessage(UCMAdminUtil.getMessageNoEscape(locale, "System",
			"samlsinglesignon.serverlist.failed", errorNodeString)));
		this.saveActionMessages("pagebanner-error");
	    }
	    SSOUtils.removeErrorNodes(manager, errorNodes);
	}

	CCMConnector con = null;
	// Latched to true by the first SSO-enabled node that reports cluster-wide SP metadata; later
	// used to decide whether SP metadata is checked in allServersSSOEnabled.
	boolean isClusterWideSPMetadata = false;
	try {
	    con = new CCMConnector();

	    ArrayList<FindListDisplayCols> ls = new ArrayList<FindListDisplayCols>();
	    ResultSet rs = con.executeQuery(_sql);
	    int recCount = 0;
	    // A row without a status entry, response or status group is skipped and not counted, so
	    // totalLen counts only the rows shown.
	    while (rs.next()) {
		SSOResult ssoResult = SSOServerList.get(rs.getString("name"));

		if (ssoResult != null) {
		    Response response = ssoResult.getResponse();
		    if (response != null && response.getSSOStatusGroup() != null) {
			SSOStatusGroup statusGroup = response.getSSOStatusGroup();
			// A response without a status group is skipped like a missing response, so
			// statusGroup is not null here.
			LOG.info("ClusterWideSpMd: " +statusGroup.isClusterWideSpMd());
			// status code 2 means SSO is enabled on the node
			if (!isClusterWideSPMetadata && statusGroup != null
				&& 2 == statusGroup.getSSOStatus().getStatusCode()) {
			    // Once cluster-wide is seen, the mode stops changing. For example, enabled nodes A
			    // (per-node) then B (cluster-wide) give perNode, then clusterNode, which then
			    // stays.
			    if (statusGroup.isClusterWideSpMd()) {
				isClusterWideSPMetadata = true;
				this.samlSingleSignOnFindListForm.setSsoModeRadio("clusterNode");
			    } else {
				this.samlSingleSignOnFindListForm.setSsoModeRadio("perNode");
			    }
			}
			// Each shown node gets one row of nine named columns, filled in the order below.
			FindListDisplayCols cols = new FindListDisplayCols();

			ColumnDef col0 = new ColumnDef();
			col0.setColName("pkid");
			col0.setStringVal(rs.getString("pkid"));
			cols.setCol(col0);

			recCount++;

			ColumnDef col1 = new ColumnDef();
			col1.setColName("name");
			col1.setStringVal(rs.getString("name"));
			cols.setCol(col1);

			ColumnDef col2 = new ColumnDef();
			col2.setColName("ssoStatus");

			// Code 1 shows the OpenAM text and 2 the enabled text; any other code keeps the
			// disabled text set just below.
			int ssoStatus = statusGroup.getSSOStatus().getStatusCode();
			String statusMsg = message.getMessageNoEscape(locale, "samlsinglesignon.disabled");
			switch (ssoStatus) {
			case 1:
			    statusMsg = message.getMessageNoEscape(locale, "samlsinglesignon.openam");
			    break;
			case 2:
			    statusMsg = message.getMessageNoEscape(locale, "samlsinglesignon.enabled");
			    break;
			default:
			    break;

			}

			col2.setStringVal(statusMsg);
			cols.setCol(col2);

			ColumnDef col3 = new ColumnDef();
			col3.setColName("lastImport");

			// A timestamp of zero or less is shown as the never text instead of a formatted time.
			long idPTimestamp = statusGroup.getIdPTimeStamp();
			if (idPTimestamp > 0) {
			    col3.setStringVal(DateTimeUtils.FormatTimeWithTimeZone(idPTimestamp, locale));
			} else {
			    col3.setStringVal(message.getMessageNoEscape(locale, "samlsinglesignon.never"));
			}

			cols.setCol(col3);

			ColumnDef col4 = new ColumnDef();
			col4.setColName("lastExport");
			long exportTimestamp = statusGroup.getSpTimeStamp();
			if (exportTimestamp > 0) {
			    col4.setStringVal(DateTimeUtils.FormatTimeWithTimeZone(exportTimestamp, locale));
			} else {
			    col4.setStringVal(message.getMessageNoEscape(locale, "samlsinglesignon.never"));
			}

			cols.setCol(col4);

			ColumnDef col5 = new ColumnDef();
			col5.setColName("ssoTestStatus");
			// Raw "true" or "false" for the view, separate from the readable test text in the next
			// column.
			col5.setStringVal(statusGroup.isTestStatus() + "");

			cols.setCol(col5);

			ColumnDef col6 = new ColumnDef();
			col6.setColName("ssoTest");
			long testTimestamp = statusGroup.getTestTimeStamp();
			// With a test time, the text is the passed or failed message, then " - ", then the
			// formatted time; with no test time it is the never text.
			if (testTimestamp > 0) {

			    String testResult = message.getMessageNoEscape(locale, "samlsinglesignon.passed");
			    if (!statusGroup.isTestStatus()) {
				testResult = message.getMessageNoEscape(locale, "samlsinglesignon.failed");
			    }
			    col6.setStringVal(testResult + " - "
				    + DateTimeUtils.FormatTimeWithTimeZone(testTimestamp, locale));

			} else {
			    col6.setStringVal(message.getMessageNoEscape(locale, "samlsinglesignon.never"));
			}

			cols.setCol(col6);

			boolean isPub = false;

			// The row is flagged as publisher only when both columns hold exactly these values;
			// every other pair gives false.
			if (rs.getLong("tknodeusage") == 0 && rs.getLong("tkprocessnoderole") == 1) {
			    isPub = true;
			}

			ColumnDef col7 = new ColumnDef();
			col7.setColName("isPublisher");
			col7.setStringVal(String.valueOf(isPub));

			cols.setCol(col7);

			ColumnDef col8 = new ColumnDef();
			col8.setColName("tkssomode");
			// Carries the numeric status code as text alongside the localized status column.
			col8.setStringVal(String.valueOf(ssoStatus));
			cols.setCol(col8);

			ls.add(cols);
		    }
		}

	    }

	    _form.setResult(ls);
	    _form.setTotalLen(recCount);
	} catch (Exception e) {
	    // The error is logged and rethrown; the finally block still closes the connection.
	    LOG.error(this, e);
	    throw (e);
	} finally {
	    if (con != null) {
		con.close();
	    }
	}

	// The cluster-wide flag comes from SSOUtils, not from the per-node statuses above.
	ssoForm.setSsoEnabled(SSOUtils.isClusterWideSSOEnabled());
	// "ITLRecovery" selects selfsignedCert and any other non-null type selects tomcatCert. A null
	// type selects tomcatCert only when SSO is enabled; otherwise the radio is left unchanged.
	if (SSOUtils.getCertType() != null) {
	    if (SSOUtils.getCertType().equals("ITLRecovery"))
		this.samlSingleSignOnFindListForm.setCertificatessoModeRadio("selfsignedCert");
	    else
		this.samlSingleSignOnFindListForm.setCertificatessoModeRadio("tomcatCert");
	} else if (ssoForm.getSsoEnabled())
	    this.samlSingleSignOnFindListForm.setCertificatessoModeRadio("tomcatCert");
	// Only one of the two flags is computed; the other keeps the form's existing value.
	if (ssoForm.getSsoEnabled()) {
	    ssoForm.setAllServersSSOEnabled(allServersSSOEnabled(SSOServerList, manager,isClusterWideSPMetadata));
	} else {
	    ssoForm.setCanEnableSSO(canEnableSSO(SSOServerList));
	}
	
	// This only ever sets the flag to true; it is not reset to false here.
	if (!ssoForm.getAllServersSSOEnabled() && SSOUtils.getNonSamlNodes(SSOServerList).size() > 0){
		ssoForm.setDisabledServerPresentInCluster(true);
	}
    }
    
    /**
     * Returns the value from the last row found: zero gives false and any other number gives true.
     * With no row or an SQLException it stays true; a non-numeric value throws
     * NumberFormatException out of the method.
     */
    private Boolean checkUseSSOforRTMT(){
        CCMConnector con = null;
        boolean status = true;
        try {
            con = new CCMConnector();
            String sqlQuery = "select paramvalue from processconfig where paramname='UseSSOforRTMT'";
            ResultSet rs = con.executeQuery(sqlQuery);
            while (rs.next()) {
                int result = Integer.parseInt(rs.getString("paramvalue"));
                LOG.debug("result of enterprise is " + result);
                if (result == 0) {
                    status = false;
                } else {
                    status = true;
                }
            }
        } catch (SQLException e) {
            LOG.error(this, e);
        } finally{
    		if (con != null) {
                con.close();
            }
		LOG.debug("status of enterprise is " + status);
    	}
	return status;		  
    }
    

    /**
     * Reports whether SSO may be enabled. Every failing precondition (no super user, any OpenAM
     * node, no LDAP admin users) adds its own error banner; for example, two OpenAM nodes and no
     * LDAP users give two banners and false.
     */
    private Boolean canEnableSSO(Map<String, SSOResult> _SSOServerList) throws Exception {
	Boolean canDo = Boolean.TRUE;
	// status code 1 means the node uses OpenAM
	int openAMServerCount = getSSOTypeCount(_SSOServerList, 1);

	SAMLUtil samlUtil = SAMLFactory.getUtils();
	boolean ldapSynced = samlUtil.hasLdapAdminUsers();

	boolean hasAdminUser = samlUtil.hasSuperUsers();
	if (hasAdminUser == false || openAMServerCount > 0 || ldapSynced == false) {
	    if (hasAdminUser == false) {
		this.addActionMessages("pagebanner-error", new ActionMessage("error.samlsso.precond.noadminuser"));
		this.saveActionMessages("pagebanner-error");
	    }
	    if (openAMServerCount > 0) {
		this.addActionMessages("pagebanner-error", new ActionMessage("error.samlsso.precond.noopenam",
			openAMServerCount));
		this.saveActionMessages("pagebanner-error");
	    }
	    if (ldapSynced == false) {
		this.addActionMessages("pagebanner-error", new ActionMessage("error.samlsso.precond.ldapsynced",
			openAMServerCount));
		this.saveActionMessages("pagebanner-error");
	    }
	    canDo = Boolean.FALSE;
	}

	return canDo;
    }

    /**
     * The returned value is decided only by the status-code count at the end; the IdP and SP
     * metadata checks before it add warning banners.
     */
    private Boolean allServersSSOEnabled(Map<String, SSOResult> _SSOServerList, SAMLSSOClusterManager manager, boolean isClusterWideSPMetadata) {
	boolean enabled = Boolean.FALSE;
	// check Idp metadata files from publisher matches with Idp Metadata of
	// each subscriber
	List<String> notMatchedIdPList = null;
	// The return value is not kept; the following hasError and getErrorNodes calls on the manager
	// report the mismatched nodes.
	manager.getClusterIdPMetaDataStatus();
	if (manager.hasError()) {
	    notMatchedIdPList = manager.getErrorNodes();
	    this.addActionMessages("pagebanner-warning",
		    new ActionMessage("error.samlsso.warn.nonMatched_idpFiles", StringUtils.join(notMatchedIdPList, ", ")));
	    this.saveActionMessages("pagebanner-warning");
	}

	if (notMatchedIdPList == null || notMatchedIdPList.size() == 0) {
	    enabled = Boolean.TRUE;
	}
	
	// SP metadata is compared only when buildResultTable saw an enabled node with cluster-wide SP
	// metadata.
	if(isClusterWideSPMetadata){
	    LOG.info("SAML enabled via cluster-wide SP metadata. So checking SP metadata files of all nodes with publisher.");
	    List<String> notMatchedSPMetadataList = null; 

	    manager.getClusterClusterWideSPMetadataStatus();
	    if(manager.hasError()){
		notMatchedSPMetadataList = manager.getErrorNodes();
		LOG.debug("Not matched SP metadata error nodes :"+notMatchedSPMetadataList);
		this.addActionMessages("pagebanner-warning",
			new ActionMessage("error.samlsso.warn.nonMatched_spFiles", StringUtils.join(notMatchedSPMetadataList, ", ")));
		this.saveActionMessages("pagebanner-warning");
	    }
	    if (notMatchedSPMetadataList == null || notMatchedSPMetadataList.size() == 0) {
		enabled = Boolean.TRUE;
	    }
	}

	// All entries must report code 2. For example, 3 of 3 gives true and 2 of 3 gives false; an
	// empty map gives 0 == 0, so true.
	if (getSSOTypeCount(_SSOServerList, 2) == _SSOServerList.size()) {
	    enabled = Boolean.TRUE;
	} else {
	    enabled = Boolean.FALSE;
	}
	LOG.info("allServersSSOEnabled " + enabled);
	return enabled;
    }

    /**
     * Counts map entries whose status code equals _SSOType. Entries with a null result, response
     * or status group are skipped but still count toward the map size used by the caller.
     */
    private int getSSOTypeCount(Map<String, SSOResult> _SSOServerList, int _SSOType) {
	int count = 0;

	Set<String> serverList = _SSOServerList.keySet();
	Iterator<String> i = serverList.iterator();
	String node = null;
	while (i.hasNext()) {
	    node = i.next();
	    SSOResult ssoResult = _SSOServerList.get(node);
	    if (ssoResult != null) {
		Response response = ssoResult.getResponse();
		if (response != null) {
		    SSOStatusGroup statusGroup = response.getSSOStatusGroup();
		    if (statusGroup != null) {

			if (statusGroup.getSSOStatus().getStatusCode() == _SSOType) {
			    count++;
			}
		    }
		}
	    }

	}
	return count;
    }

    
	/**
	 * Returns the shared form field, so framework binding and execute work on the same object.
	 */
	@Override
	public SAMLSingleSignOnFindListForm getModel() {
		return samlSingleSignOnFindListForm;
	}
	
	public SAMLSingleSignOnFindListForm getSamlSingleSignOnFindListForm() {
		return samlSingleSignOnFindListForm;
	}
	
	/**
	 * Replaces the form object that getModel and execute use.
	 */
	public void setSamlSingleSignOnFindListForm(
			SAMLSingleSignOnFindListForm samlSingleSignOnFindListForm) {
		this.samlSingleSignOnFindListForm = samlSingleSignOnFindListForm;
	}
}
