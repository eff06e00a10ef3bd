package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.InterclusterSvcForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.opensymphony.xwork2.ModelDriven;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Saves the intercluster service settings, then, if the form's EMCC flag is set, runs the database
 * integrity check and turns its XML report into localized messages.
 */
public class InterclusterSvcSaveAction extends GenericSaveAction implements
		ModelDriven<InterclusterSvcForm> {

	private Log LOG = LogFactory.getLog(InterclusterSvcSaveAction.class);
	private CMUIMessageResources messages = CMUIMessageResources
			.getCMUIMessageResources("resource.System");

	private InterclusterSvcForm interclusterSvcForm = new InterclusterSvcForm();
	/**
	 * VS_CHECK, PARSE_CHECK and EMCC_ACTIVE are instance fields that buildStatusMessages reads
	 * after execute sets them. PARSE_CHECK is never reset here, so a reused instance keeps an
	 * earlier parse failure.
	 */
	private boolean VS_CHECK = false;
	private boolean PARSE_CHECK = false;
	private boolean EMCC_ACTIVE = false;

	@Override
	public String execute() throws Exception {
		StringReader vsRdr = null;
		InterclusterSvcForm myform = getModel();
		HttpServletRequest request = getServletRequest();
		// From here on, result is reused to hold each <result> node's text. Its value after the
		// loop is never returned.
		String result = super.execute();

		if (result.equals("success")) {
			VS_CHECK = false;
			EMCC_ACTIVE = myform.isEmccFlag();
			if (EMCC_ACTIVE) {
				String vsXMLString = emccIntegrityCheck();
				// Removing all whitespace keeps the DOM free of whitespace-only text nodes, so
				// item(0) of each tag is its text. Any spaces inside values are lost too.
				vsXMLString = vsXMLString.replaceAll("\\s+", "");
				LOG.debug("Validate XML return result database is: "
						+ vsXMLString);
				// Convert the string into a XML document for processing.
				try {

					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					// Do not resolve external entities
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					// With external entities switched off, the report can only carry inline
					// content.
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					DocumentBuilder builder = factory.newDocumentBuilder();
					vsRdr = new StringReader(vsXMLString);
					InputSource vsSrc = new InputSource(vsRdr);

					Document vsDocument = builder.parse(vsSrc);
					long memberCount = vsDocument.getElementsByTagName("row")
							.getLength();

					NodeList nodeList = vsDocument.getElementsByTagName("row");
					// Parse the XML document to find the nodes with the tags
					// <checking>, <result> and <error>
					for (int i = 0; i < memberCount; i++) {
						// Only direct children of <row> are matched. Text nodes are skipped
						// because their name never equals a tag name.
						int m = nodeList.item(i).getChildNodes().getLength();
						Node currentNode = nodeList.item(i);
						for (int j = 0; j < m; j++) {
							if ("checking".equalsIgnoreCase(currentNode
									.getChildNodes().item(j).getNodeName())) {
								try {
									String checking = "validateServices."
											+ currentNode.getChildNodes()
													.item(j).getChildNodes()
													.item(0).getNodeValue();
									String checkingMsg = messages.getMessage(
											request.getLocale(), checking);
									currentNode.getChildNodes().item(j)
											.getChildNodes().item(0).setNodeValue(checkingMsg);
								// Guards against an unexpected error or NULL value
								// in the <checking> tag.
								} catch (Exception e) {
									// A <checking> tag that is empty or has no message key counts
									// as a validation failure, not as a parse failure.
									VS_CHECK = true;
									LOG.error("Null <checking> tag. Error:"
											+ e.toString(), e);
								}
							}
							// The checks are separate ifs, not else-ifs, but a child can only
							// match one of the three names.
							if ("result".equalsIgnoreCase(currentNode
									.getChildNodes().item(j).getNodeName())) {
								try {
									// Get result value of <result> tag from XML.
									result = currentNode.getChildNodes()
											.item(j).getChildNodes().item(0)
											.getNodeValue();
	
									// If the result is failure, 
									if (result.equalsIgnoreCase("FAILURE")) {
										//Set the default message array for failure
										int dbEnum = -1;
										// Load message from resource bundle
										String failErr = super.getErrorMsg(request.getLocale(),"db",dbEnum);
										// If found, set to message value
										if (failErr != null) {
											result = failErr;
										// If not found, look up the error name in the database.
										} else {
											result = getErrorMessage(dbEnum);
										}
										// A FAILURE result marks the check failed even before the
										// whole string is scanned below.
										VS_CHECK = true;
									} else if (result
											.equalsIgnoreCase("SUCCESS")) {
										// Set the default array for success
										int dbEnum = 0;
										// Load message from resource bundle
										String succErr = super.getErrorMsg(request.getLocale(),"db",dbEnum);
										// If found, set to message value
										if (succErr != null) {
											result = succErr;
										// If not found, look up the error name in the database.
										} else {
											result = getErrorMessage(dbEnum);
										}
									}
									// Set the value of the result to the desired string or message
									currentNode.getChildNodes().item(j)
											.getChildNodes().item(0)
											.setNodeValue(result);
								// Guards against an unexpected error or NULL value
								// in the <result> tag.
								} catch (Exception e) {
									VS_CHECK = true;
									LOG.error("Null <result> tag. Error:"
											+ e.toString(), e);
								}
							}
							if ("error".equalsIgnoreCase(currentNode
									.getChildNodes().item(j).getNodeName())) {
								try {
									// Get the error code in the <error> tag
									String error = currentNode.getChildNodes()
											.item(j).getChildNodes().item(0)
											.getNodeValue();
	
									// Error codes are matched case-insensitively. Codes not listed
									// here are written back as they came, still as raw codes.
									if (error.equalsIgnoreCase("EMCC_PSTN_ACCESS_ERROR")) {
										int dbEnum = 392;
										// Load message from resource bundle
										String pstnErr = super.getErrorMsg(request.getLocale(),"db",dbEnum);
										// If found, set to message value
										if (pstnErr != null) {
											error = pstnErr;
										// If not found, look up the error name in the database.
										} else {
											error = getErrorMessage(dbEnum);
										}
									} else if (error.equalsIgnoreCase("EMCC_GEOLOCATION_FILTER_ERROR")) {
										int dbEnum = 394;
										// Load message from resource bundle
										String pstnErr = super.getErrorMsg(request.getLocale(),"db",dbEnum);
										// If found, set to message value
										if (pstnErr != null) {
											error = pstnErr;
										// If not found, look up the error name in the database.
										} else {
											error = getErrorMessage(dbEnum);
										}
									} else if (error.equalsIgnoreCase("EMCC_BASE_DEVICE_ERROR")) {
										int dbEnum = 396;
										// Load message from resource bundle
										String pstnErr = super.getErrorMsg(request.getLocale(),"db",dbEnum);
										// If found, set to message value
										if (pstnErr != null) {
											error = pstnErr;
										// If not found, look up the error name in the database.
										} else {
											error = getErrorMessage(dbEnum);
										}
									} else if (error.equalsIgnoreCase("EMCC_DEFAULT_TFTP_ERROR")) {
										int dbEnum = 393;
										// Load message from resource bundle
										String pstnErr = super.getErrorMsg(request.getLocale(),"db",dbEnum);
										// If found, set to message value
										if (pstnErr != null) {
											error = pstnErr;
										// If not found, look up the error name in the database.
										} else {
											error = getErrorMessage(dbEnum);
										}
									} else if (error.equalsIgnoreCase("EMCC_DEFAULT_SERVER_ERROR")) {
										int dbEnum = 395;
										// Load message from resource bundle
										String pstnErr = super.getErrorMsg(request.getLocale(),"db",dbEnum);
										// If found, set to message value
										if (pstnErr != null) {
											error = pstnErr;
										// If not found, look up the error name in the database.
										} else {
											error = getErrorMessage(dbEnum);
										}
									} else if (error.equalsIgnoreCase("EMCC_CLUSTER_ID_ERROR")) {
										int dbEnum = 397;
										// Load message from resource bundle
										String pstnErr = super.getErrorMsg(request.getLocale(),"db",dbEnum);
										// If found, set to message value
										if (pstnErr != null) {
											error = pstnErr;
										// If not found, look up the error name in the database.
										} else {
											error = getErrorMessage(dbEnum);
										}
									}
									// Set the value of the error node to the resolved message
									currentNode.getChildNodes().item(j).getChildNodes()
											.item(0).setNodeValue(error);
	
								} catch (Exception e) {
									// Unlike <checking> and <result>, a bad <error> tag does not
									// set VS_CHECK. The "<error>" scan further down still catches
									// it.
									LOG.error("Null <error> tag. Error:"
											+ e.toString(), e);
								}
							}
						}
						}
					// Convert the XML element to a string vsXMLString.
					Source source = new DOMSource(vsDocument);
					StringWriter stringWriter = new StringWriter();
					Result resultStream = new StreamResult(stringWriter);
					TransformerFactory factoryT = TransformerFactory
							.newInstance();
					Transformer transformer = factoryT.newTransformer();
					transformer.transform(source, resultStream);
					// On success vsXMLString holds the re-serialized document with localized text
					// in place of codes and keys.
					vsXMLString = stringWriter.getBuffer().toString();

				} catch (Exception e) {
					LOG.error("Error in Parsing the XML String. Error:"
							+ e.toString(), e);
					// A parse failure turns EMCC off and skips the report, so the page shows only
					// the parse-failure banner.
					PARSE_CHECK = true;
					myform.setEmccFlag(false);
				}
				 finally {
					 try {
						 if (vsRdr != null) {
							 vsRdr.close();
						 }
					 } catch (Exception e) {
						 LOG.error(this, e);
					 }
				 }

				// The lowercase "failure" match relies on the localized message text. The
				// uppercase FAILURE code has already been replaced at this point. Any <error>
				// element, or a bad tag flagged earlier, also fails validation.
				if (!PARSE_CHECK  && (vsXMLString.contains("failure")
						|| vsXMLString.contains("<error>") || VS_CHECK)) {
					VS_CHECK = true;
					// de-activate EMCC and show the message and validation
					// report
					myform.setEmccFlag(false);
					myform.setVsXMLString(vsXMLString);
				}
			}
			// This has to run after validation, because a failed check clears the flag and the
			// profile row is stored as not activated.
			updateEMCCActivation(myform.isEmccFlag());
			myform.setVsCheck(Boolean.toString(VS_CHECK));

			buildStatusMessages(request, getActionMessageMessages(),
					getActionMessageMessages());
			// The form attribute is set before the error check, so the page can show it on both
			// success and failure.
			getServletRequest().setAttribute("interclusterSvcForm", interclusterSvcForm);
			if (getActionErrorMessages() != null && getActionErrorMessages().size()== 0) {
				return "success";
			}
		} else {
			getServletRequest().setAttribute("interclusterSvcForm", interclusterSvcForm);
			return result;
		}
	return "failure";
	}

	/*
	 * emccIntegrityCheck - Perform a stored proc call into the database
	 * that performs a number of tests and will return a XML variable
	 * containing the validation report
	 */
	private String emccIntegrityCheck() throws Exception {
		CCMConnector con = new CCMConnector();
		ResultSet vsXMLRs = null;
		String vsXMLString = "";
		try {
			// Call stored procedure
			vsXMLRs = con
					.executeQuery("execute procedure EMCCIntegrityCheck()");

			// Take the return variable into a XML variable,vsXMLString
			while (vsXMLRs.next())
				vsXMLString = vsXMLRs.getString(1);

		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			// The exception is rethrown after logging, and the finally block still closes the
			// connection.
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}
		return vsXMLString;

	}

	/**
	 * The info and errors parameters are not used. The banner depends only on the three flags set
	 * by execute.
	 */
	protected void buildStatusMessages(HttpServletRequest request,
			ActionMessages info, ActionMessages errors) {
		// Reset the active messages by clearing
		this.getActionMessageMessages().clear();
		this.getServletRequest().getSession().removeAttribute("GLOBAL_MESSAGE");
		if (!PARSE_CHECK && EMCC_ACTIVE) {
			if (VS_CHECK) {
				addActionMessages("pagebanner-error", new ActionMessage(
						"error.interclustersvc.updatevalidatefailure"));
				saveActionMessages("pagebanner-error", true);
			} else {
				addActionMessages("pagebanner-information",
						new ActionMessage(
								"info.interclustersvc.updatevalidatesuccessful"));
				saveActionMessages("pagebanner-information", true);
			}
		} else if (EMCC_ACTIVE && PARSE_CHECK) {
			addActionMessages("pagebanner-error", new ActionMessage(
					"error.interclustersvc.updatevalidateparsefailure"));
			saveActionMessages("pagebanner-error", true);

		} else if( !EMCC_ACTIVE){
			// With EMCC off, the standard save message from the superclass is shown.
			super.buildStatusMessages("pagebanner-information");
			saveActionMessages("pagebanner-information", true);
		}
	}

	/*
	 * getErrorMessage - Looks up the typedberrors table and
	 * converts the error code (enum) to the corresponding name (error message)
	 */
	private String getErrorMessage(int errorCode) {
		String errMsg = "";
		FastAccessLocal fa = new FastAccessLocal();
		String sql = "";

		sql = "SELECT name from typedberrors where enum=" + errorCode;
		try {
			fa.selectCustom(sql);
			if(!fa.isEOF()) {
				
				errMsg = fa.getCurrentItem().getStringVal("name");
			} else {
				// If no typedberrors row matches, or the lookup fails, the numeric code is shown
				// as text, for example "392".
				errMsg = Integer.toString(errorCode);
			}
		} catch (Exception e) {
			LOG.debug("Line Appearance: retrieve DB error code failed with exception "+e.getMessage(), e);
			errMsg = Integer.toString(errorCode);
		}

		return errMsg;
	}

	/* updateEMCCActivation - Do an update to the table interclusterserviceprofile 
	 * and set isactivated to the given flag.
	 */

	protected void updateEMCCActivation(boolean setActive) throws Exception {
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		String sql = "";
		try {
			con.beginTransaction();
			sql = "UPDATE interclusterServiceprofile Set isactivated = ?, fkdevice_sip = null WHERE tkinterclusterservice = ?";
			pstmt = con.prepareStatement(sql);
			// Each update also clears fkdevice_sip, whether EMCC is being switched on or off.
			pstmt.setBoolean(1, setActive);
			// Only the profile row with tkinterclusterservice 1 is updated.
			pstmt.setLong(2, 1);
			LOG.debug(sql);
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();
			con.commitTransaction();
		} catch (Exception e) {
			// The rollback is done before rethrowing, so a failed update leaves the row as it was.
			con.rollbackTransaction();
			throw e;
		} finally {
			if (pstmt != null) {
				pstmt.close();
			}
			if (con != null) {
				con.close();
			}
		}
	}

	public InterclusterSvcForm getInterclusterSvcForm() {
		return interclusterSvcForm;
	}

	public void setInterclusterSvcForm(InterclusterSvcForm interclusterSvcForm) {
		this.interclusterSvcForm = interclusterSvcForm;
	}

	public InterclusterSvcForm getModel() {
		return interclusterSvcForm;
	}
}
