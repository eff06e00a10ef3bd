/*
 * Saves intercluster service settings through the parent save action and, when the form requests
 * EMCC, runs the EMCCIntegrityCheck procedure, whose XML rows have their checking, result and
 * error text replaced by readable messages from the System bundle or the typedberrors table. Any
 * failure keeps that XML on the form and switches EMCC off. VS_CHECK, PARSE_CHECK and EMCC_ACTIVE
 * carry outcomes from execute into buildStatusMessages, so execute sets them before building the
 * banner, and then updateEMCCActivation stores the final flag.
 */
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

public class InterclusterSvcSaveAction extends GenericSaveAction implements ModelDriven<InterclusterSvcForm>
{
	private Log						LOG	= LogFactory.getLog(InterclusterSvcSaveAction.class);
	private CMUIMessageResources	messages = CMUIMessageResources.getCMUIMessageResources("resource.System");
	private InterclusterSvcForm	interclusterSvcForm;
	/**
	 * Set when a row reports FAILURE or when a checking or result tag is empty; it selects the
	 * error banner.
	 */
	private boolean					VS_CHECK = false;
	/**
	 * Set when the check XML cannot be parsed or written back; it selects the parse-failure
	 * banner.
	 */
	private boolean					PARSE_CHECK = false;
	/**
	 * The EMCC flag as submitted, kept here because a failed check clears the form's flag while
	 * the banner still needs to know a check ran.
	 */
	private boolean					EMCC_ACTIVE = false;

	public InterclusterSvcSaveAction()
	{
		interclusterSvcForm = new InterclusterSvcForm();
	}

	public String execute() throws Exception {
		StringReader vsRdr = null;
		InterclusterSvcForm myform = getModel();
		HttpServletRequest request = getServletRequest();

		// The check runs only if the parent save returns success; otherwise the parent's result is
		// returned unchanged.
		String result = super.execute();

		if(result.equals("success")) {

			VS_CHECK = false;
			EMCC_ACTIVE = myform.isEmccFlag();

			if(EMCC_ACTIVE) {
				String vsXMLString = emccIntegrityCheck();
				// Removing all whitespace leaves each row with only element children, so item(j)
				// are the tags themselves; spaces inside values are removed too.
				vsXMLString = vsXMLString.replaceAll("\\s+","");

				LOG.debug("Validate XML return result database is: " + vsXMLString);
				try {

					//get the factory
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// no DOCTYPE declarations, so no external entities are resolved
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					//Using factory get an instance of document builder
					DocumentBuilder builder = factory.newDocumentBuilder();

					//parse using builder to get DOM representation of the XML file
					vsRdr = new StringReader(vsXMLString);
					InputSource vsSrc = new InputSource(vsRdr);
					// An empty string, returned when the procedure yields no rows, makes parse
					// throw, so the catch below marks a parse failure.
					Document vsDocument = builder.parse(vsSrc);

					long memberCount = vsDocument.getElementsByTagName("row").getLength();

					NodeList nodeList = vsDocument.getElementsByTagName("row");
					for(int i = 0; i < memberCount; i++) {
						int m = nodeList.item(i).getChildNodes().getLength();
						Node currentNode = nodeList.item(i);

						for(int j=0; j<m; j++)
						{
							// Text X is replaced by the message for key "validateServices.X" in
							// the request's locale. An empty tag has no child, so item(0) is null,
							// the call throws, and the catch sets VS_CHECK.
							if("checking".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName()))
							{
								try {
									String checking = "validateServices." + currentNode.getChildNodes().item(j).getChildNodes().item(0).getNodeValue();
									String checkingMsg = messages.getMessage(request.getLocale(), checking);

									currentNode.getChildNodes().item(j).getChildNodes().item(0).setNodeValue(checkingMsg);
								} catch (Exception e) {
									VS_CHECK = true;
									LOG.error("Null <checking> tag. Error:" + e.toString(), e);
								}
							}

							if("result".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
								try {
									// Reuses the result local; execute later returns literal
									// strings, so this does not change the outcome. FAILURE maps
									// to the typedberrors name for enum -1 and fails the check,
									// SUCCESS to the name for enum 0, both ignoring case; any
									// other text is kept.
									result = currentNode.getChildNodes().item(j).getChildNodes().item(0).getNodeValue();
									if (result.equalsIgnoreCase("FAILURE")) {
										int dbEnum = -1;
										result = getErrorMessage(dbEnum);
										VS_CHECK = true;
									} else if (result.equalsIgnoreCase("SUCCESS")) {
										int dbEnum = 0;
										result = getErrorMessage(dbEnum);
									}

									currentNode.getChildNodes().item(j).getChildNodes().item(0).setNodeValue(result);
								} catch (Exception e) {
									VS_CHECK = true;
									LOG.error("Null <result> tag. Error:" + e.toString(), e);
								}
							}

							// Six known codes map to typedberrors enums 392 to 397, ignoring case;
							// unknown codes are kept. An empty error tag is only logged and does
							// not set VS_CHECK.
							if("error".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
								try {
									String error = currentNode.getChildNodes().item(j).getChildNodes().item(0).getNodeValue();
									if(error.equalsIgnoreCase("EMCC_PSTN_ACCESS_ERROR")) {
										int dbEnum = 392;
										error = getErrorMessage(dbEnum);
									} else if(error.equalsIgnoreCase("EMCC_GEOLOCATION_FILTER_ERROR")) {
										int dbEnum = 394;
										error = getErrorMessage(dbEnum);
									} else if(error.equalsIgnoreCase("EMCC_BASE_DEVICE_ERROR")) {
										int dbEnum = 396;
										error = getErrorMessage(dbEnum);
									} else if(error.equalsIgnoreCase("EMCC_DEFAULT_TFTP_ERROR")) {
										int dbEnum = 393;
										error = getErrorMessage(dbEnum);
									} else if(error.equalsIgnoreCase("EMCC_DEFAULT_SERVER_ERROR")) {
										int dbEnum = 395;
										error = getErrorMessage(dbEnum);
									} else if(error.equalsIgnoreCase("EMCC_CLUSTER_ID_ERROR")) {
										int dbEnum = 397;
										error = getErrorMessage(dbEnum);
									}

									currentNode.getChildNodes().item(j).getChildNodes().item(0).setNodeValue(error);
								} catch (Exception e) {
									LOG.error("Null <error> tag. Error:" + e.toString(), e);
								}
							}
						}
					}

					// Serializes the edited DOM back into vsXMLString, so the XML kept on the form
					// carries the messages rather than the raw codes.
					Source source = new DOMSource(vsDocument);
					StringWriter stringWriter = new StringWriter();
					Result resultStream = new StreamResult(stringWriter);
					TransformerFactory factoryT = TransformerFactory.newInstance();
					Transformer transformer = factoryT.newTransformer();
					transformer.transform(source, resultStream);
					vsXMLString = stringWriter.getBuffer().toString();

				} catch(Exception e) {
					LOG.error("Error in Parsing the XML String. Error:" + e.toString(), e);
					PARSE_CHECK = true;
					myform.setEmccFlag(false);
				} finally {
					try {
						if(vsRdr!=null)vsRdr.close();
					} catch (Exception e) {
						LOG.error(this, e);
					}
				}


				// contains is case-sensitive; a FAILURE result is still caught through VS_CHECK,
				// since its text was already replaced by a message.
				if(!PARSE_CHECK && (vsXMLString.contains("failure") || vsXMLString.contains("<error>") || VS_CHECK)) {

					VS_CHECK = true;
					myform.setEmccFlag(false);
					myform.setVsXMLString(vsXMLString);
				}
			}

			// True only when EMCC was requested and the check passed; every other path has left
			// the form's flag false.
			updateEMCCActivation(myform.isEmccFlag());
			myform.setVsCheck(Boolean.toString(VS_CHECK));
			buildStatusMessages(request, getActionMessageMessages(), getActionMessageMessages());
			getServletRequest().setAttribute("interclusterSvcForm", interclusterSvcForm);

			if(getActionErrorMessages() != null && getActionErrorMessages().size() == 0) {
				return "success";
			} else {
				return "failure";
			}
	  } else {
		  getServletRequest().setAttribute("interclusterSvcForm", interclusterSvcForm);
		  return result;
	  }
	}

	/**
	 * Returns column 1 of the last row read, or an empty string when there are no rows. Errors are
	 * rethrown and, since execute calls this outside its try block, they leave execute.
	 */
	private String emccIntegrityCheck() throws Exception {

		CCMConnector con = new CCMConnector();
		ResultSet vsXMLRs = null;
		String vsXMLString = "";

		try {
            vsXMLRs = con.executeQuery("execute procedure EMCCIntegrityCheck()");

            while(vsXMLRs.next()) {
            	vsXMLString = vsXMLRs.getString(1);
            }
		}
		catch (Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
        finally
        {

            if (con != null)
                con.close();
        }


		return vsXMLString;
	}

	/**
	 * generate status messages for the EMCC validation result
	 */
	protected void buildStatusMessages(HttpServletRequest request, ActionMessages info, ActionMessages errors) {

		// Clears the parent save's messages and the session's GLOBAL_MESSAGE so the banner set
		// below replaces them.
		this.getActionMessageMessages().clear();
		this.getServletRequest().getSession().removeAttribute("GLOBAL_MESSAGE");

		if(!PARSE_CHECK && EMCC_ACTIVE) {
			if(VS_CHECK) {
				this.addActionMessages("pagebanner-error", new ActionMessage("error.interclustersvc.updatevalidatefailure"));
			    this.saveActionMessages("pagebanner-error", true);
			} else {
				this.addActionMessages("pagebanner-information", new ActionMessage("info.interclustersvc.updatevalidatesuccessful"));
			    this.saveActionMessages("pagebanner-information", true);
			}
		} else  if(EMCC_ACTIVE && PARSE_CHECK) {
			this.addActionMessages("pagebanner-error", new ActionMessage("error.interclustersvc.updatevalidateparsefailure"));
		    this.saveActionMessages("pagebanner-error", true);
		} else if(!EMCC_ACTIVE) {

			super.buildStatusMessages("pagebanner-information");
		    this.saveActionMessages("pagebanner-information", true);
		}
	}

	/**
	 * Returns the typedberrors name for the enum, or the code as text when no row matches or the
	 * query fails, e.g. 392 with no row gives "392".
	 */
	private String getErrorMessage(int errorCode) {

		String errMsg = "";
		FastAccessLocal fa = new FastAccessLocal();
        String sql = "";

        sql = "SELECT name from typedberrors where enum=" + errorCode;

        try
        {

            fa.selectCustom(sql);

            if (!fa.isEOF())
            {
                errMsg = fa.getCurrentItem().getStringVal("name");
            }
            else
            {
            	errMsg = Integer.toString(errorCode);
            }
        }
        catch (Exception e)
        {
        	LOG.debug("Line Appearance: retrieve DB error code failed with exception " + e.getMessage(), e);
        	errMsg = Integer.toString(errorCode);
        }

        return errMsg;
	}

	/**
	 * In one transaction sets isactivated on the profile row with tkinterclusterservice 1 and
	 * clears its fkdevice_sip on every call; a failure rolls back and is rethrown.
	 */
	protected void updateEMCCActivation(boolean setActive) throws Exception
	{

		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		String sql = "";

		try {
			con.beginTransaction();

			sql = "UPDATE interclusterServiceprofile Set isactivated = ?, fkdevice_sip = null WHERE tkinterclusterservice = ?";
			pstmt = con.prepareStatement(sql);
			pstmt.setBoolean(1, setActive);
			pstmt.setLong(2, 1);

			LOG.debug(sql);
			LOG.debug(pstmt.toString());

			pstmt.executeUpdate();
			con.commitTransaction();
		}
		catch (Exception e)
		{
			con.rollbackTransaction();
			throw e;
		}
		finally
		{
			if (pstmt != null)
				pstmt.close();
			if (con != null)
				con.close();
		}
	}
	/**
	 * @return the interclusterSvcForm
	 */
	public InterclusterSvcForm getInterclusterSvcForm() {
		return interclusterSvcForm;
	}

	/**
	 * @param interclusterSvcForm the interclusterSvcForm to set
	 */
	public void setInterclusterSvcForm(InterclusterSvcForm interclusterSvcForm) {
		this.interclusterSvcForm = interclusterSvcForm;
	}
	public InterclusterSvcForm getModel() {
		return interclusterSvcForm;
	}

}
