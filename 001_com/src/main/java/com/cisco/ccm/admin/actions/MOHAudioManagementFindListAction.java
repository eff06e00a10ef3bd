/*
 * Shows audio files prepared on disk instead of database rows. buildResultTable parses the source
 * report XML, turns every Source element into a row of pkid, name, time, status and bogus columns,
 * and reads the remaining free audio time. find bypasses the inherited query and calls
 * buildResultTable directly. execute runs the inherited flow, replaces its messages with one
 * banner showing the row count and free minutes, and then publishes the form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DOMXmlParser;
import com.cisco.ccm.admin.utilities.GenericNodeFilter;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.opensymphony.xwork2.ModelDriven;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

public class MOHAudioManagementFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	private static String XML_DIRECTORY;
	private static final String XML_FILE = "CiscoMOHSourceReport.xml";
	private static final Log LOG = LogFactory
			.getLog(MOHAudioManagementFindListAction.class);
	/**
	 * Holds the free audio time in whole minutes. It starts at 120, each buildResultTable run
	 * overwrites it, and execute reads it only after super.execute returns.
	 */
	private int availableTime = 120;
	private static final int SECONDS_PER_MINUTE = 60;
	private static CMUIMessageResources msg;
	/**
	 * This is taken from the request at the start of execute, and buildResultTable passes it to
	 * every message lookup.
	 */
	protected Locale locale = null;
	private GenericFindListForm mohAudioManagementFindListForm = new GenericFindListForm();


	static {
		String osName = System.getProperty("os.name").toLowerCase();

		if ((osName.indexOf("windows") > -1)) {
			String uploadDir = System.getProperty("CISCO_UPLOADDIR");
			XML_DIRECTORY = uploadDir + File.separator + "cm" + File.separator + "mohprep";
		} else {
			XML_DIRECTORY = "/usr/local/cm/sftp/mohprep";
		}
		msg = CMUIMessageResources.
		getCMUIMessageResources("resource.MediaResources");
	}

	public MOHAudioManagementFindListAction() {
	}

	public GenericFindListForm getModel() {
		return mohAudioManagementFindListForm;
	}

	private GenericFindListForm getMohAudioManagementFindListForm() {
		return mohAudioManagementFindListForm;
	}


	private void setMohAudioManagementFindListForm(GenericFindListForm mohAudioManagementFindListForm) {
		this.mohAudioManagementFindListForm = mohAudioManagementFindListForm;
	}


	public String execute()throws Exception{

		HttpServletRequest request = getServletRequest();
		mohAudioManagementFindListForm.setSearchField("bogus");// this add because of Limit none functionality .

		locale = request.getLocale();
		String ret = super.execute();
		// Both the message list and the error list left by the inherited flow are cleared, so the
		// banner saved below is the only one shown.
		getActionMessageMessages().clear();
		getActionErrorMessages().clear();

		LOG.debug("Available time is" + availableTime);
		// Zero free minutes switches to the warning text and sets pkid to "no-space-available".
		// Any other value shows the status text with the row count and the minutes.
		if(availableTime == 0) {
			LOG.debug("avaiballe time is 0");
			addActionMessages("pagebanner-information", new ActionMessage("info.mohaudio.warning", (new Integer(mohAudioManagementFindListForm.getTotalLen())).toString()));
			mohAudioManagementFindListForm.setPkid("no-space-available");
		} else {
			LOG.debug("avaiballe time is nott  0");
			addActionMessages("pagebanner-information", new ActionMessage("info.mohaudio.status", (new Integer(mohAudioManagementFindListForm.getTotalLen())).toString(), (new Integer(availableTime).toString())));
		}
		saveActionMessages("pagebanner-information",true);
		getServletRequest().setAttribute("mohAudioManagementFindListForm", mohAudioManagementFindListForm);
		return ret;

	}
	protected void buildResultTable(int _startAt, int _maxCnt,
			String _sql, GenericFindListForm _form) throws Exception {
		CCMConnector dbCCMConnector = null;
		try {
			dbCCMConnector = new CCMConnector();


			ResultSet rs = null;
			ArrayList ls = new ArrayList();

			File xmlFile = new File(XML_DIRECTORY, XML_FILE);

			DOMXmlParser dxp = new DOMXmlParser();
			dxp.init(xmlFile);
			Document xmlDoc = dxp.getDocument();
			Node currentSourceNode = null;
			NodeFilter sourceNodeFilter = new GenericNodeFilter("Source");
			// Each element that the "Source" filter accepts yields exactly one row, and rowCount
			// counts those rows for setTotalLen. The paging arguments play no part here.
			NodeIterator sourceNodeIterator = ((DocumentTraversal)xmlDoc).createNodeIterator(xmlDoc.getDocumentElement(), NodeFilter.SHOW_ELEMENT, sourceNodeFilter, true);
			int rowCount = 0;
			while ((currentSourceNode = sourceNodeIterator.nextNode()) != null) {

				// PKID
				FindListDisplayCols row = new FindListDisplayCols();
				ColumnDef col = new ColumnDef();
				col.setColName("pkid");
				col.setStringVal("");   // Empty PKID since there isn't one in the database yet.
				row.setCol(col);

				// name of the MOH Audio Source
				col = new ColumnDef();
				col.setColName("name");
				String fileName = getXMLString(xmlDoc, currentSourceNode, "InputFileName");
				col.setStringVal(fileName);
				row.setCol(col);


				// time
				col = new ColumnDef();
				col.setColName("time");

				// The duration is split into minutes and seconds. For example, 125 gives 2 and 5,
				// rendered as "2 <min> 5 <sec> " with localized unit words. If the element is
				// missing, getXMLString returns null and Integer.valueOf throws, which aborts the
				// whole table.
				int time = (Integer.valueOf(getXMLString(xmlDoc, currentSourceNode, "DurationSeconds"))).intValue();
				int minutes = time / SECONDS_PER_MINUTE;
				int seconds = time % SECONDS_PER_MINUTE;
				col.setStringVal(minutes + new Character(' ').toString() + msg.getMessage(locale, "mohAudioManagement.min") + new Character(' ').toString() + seconds + new Character(' ').toString() + msg.getMessage(locale, "mohAudioManagement.sec") + ' ');                         
				row.setCol(col);

				// bogus -- can be used to determine whether or nor to enable the delete checkbox.
				ColumnDef bogusColumn = new ColumnDef();
				bogusColumn.setColName("bogus");


				// status
				// escape single quotes so the file name stays a string literal
				String sqlFileName = (fileName == null) ? null : fileName.replace("'", "''");
				// ".xml" is appended to match the sourcefile column. For example, the name it's
				// becomes 'it''s.xml' in the query.
				String sql = "SELECT pkid FROM MOHAudioSource where sourcefile='" + sqlFileName + ".xml'";
				LOG.debug(sql);
				rs = dbCCMConnector.executeQuery(sql);
				col = new ColumnDef();
				col.setColName("status");
				// A match marks the file as in use and sets bogus to "true". Otherwise the
				// report's ErrorText is shown and bogus is "false".
				if (rs.next()) {
					col.setStringVal(msg.getMessage(locale, "mohAudioManagement.inuse"));
					bogusColumn.setStringVal("true");
				} else {
					String errorText = getXMLString(xmlDoc, currentSourceNode, "ErrorText");
					// The text becomes a resource key by turning spaces into underscores and
					// lowercasing, e.g. "File Not Found" becomes
					// mohAudioManagement.file_not_found. The translation is used only when the
					// lookup returns something other than the key itself.
					String errorTextKey = errorText.replace(' ','_').toLowerCase();                         
					String translatedError = msg.getMessage(locale, "mohAudioManagement."+errorTextKey);
					if(!translatedError.equals("mohAudioManagement."+errorTextKey)){
						errorText = translatedError;
					}
					col.setStringVal(errorText);
					bogusColumn.setStringVal("false");
				}
				row.setCol(col);
				row.setCol(bogusColumn);

				ls.add(row);

				rowCount ++;
			}
			_form.setTotalLen(rowCount);
			_form.setResult(ls);
			// The search starts at the document node, so the first AudioFreespaceSeconds anywhere
			// in the report is used. Integer division floors the result: 7259 seconds gives 120.
			availableTime = (Integer.valueOf(getXMLString(xmlDoc, xmlDoc, "AudioFreespaceSeconds"))).intValue() / 60;

		} catch (Exception e) {
			LOG.error(this, e);
			throw e;
		} finally {
			// The connector is closed even after a failure. A close error is only logged, so it
			// cannot replace the exception rethrown above.
			try {
				if (dbCCMConnector != null)
					dbCCMConnector.close();
			} catch (Exception e) {
				LOG.error(this, e);
			}
		}
	}

	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
					throws Exception {

		// Every search argument is ignored; rows always come from the XML report and no SQL is
		// passed.
		buildResultTable(_startAt, _maxCnt, null, _form);
	}

	@Override
	public boolean isSearchKeyNull(String[] _searchKeyList) {
		// MOH is special - platform determines whether search key is
		// present. The codes expects a non-null search key. If the check is implemented
		// here it would prevent the code from ever searching for nothing. Therefore, 
		// we're returning false for this check and performing the true check for presence
		// of search keys in the UI.
		return false;
	}

	protected String getXMLString(Document xmlDoc, Node sourceNode, String filterString) {
		String xmlString = null;
		NodeFilter fileNodeFilter = new GenericNodeFilter(filterString);
		// The iterator is rooted at sourceNode, so only that node and its descendants are searched
		// and the first match wins. The method returns the trimmed text of the match's first
		// child, or null when nothing matches.
		NodeIterator fileNodeIterator = ((DocumentTraversal)xmlDoc).createNodeIterator(sourceNode, NodeFilter.SHOW_ELEMENT, fileNodeFilter, true);
		Node myNode = fileNodeIterator.nextNode();
		if(myNode != null) {
			xmlString = myNode.getFirstChild().getNodeValue().trim();
			LOG.debug(filterString + " value is [" + xmlString+']');
		} else {
			LOG.info(filterString + " was null");
		}
		return xmlString;
	}

} //class MOHAudioManagementFindListAction
