/*
 * Runs the database EMCC integrity check and shows its XML report on a page. execute gets the
 * report from emccIntegrityCheck and rewrites each row's checking, result and error texts in place
 * in the DOM, using message resources and getErrorMessage. It then serializes the DOM back to text
 * and stores it in the request with a pass/fail flag. The VS_CHECK and PARSE_CHECK fields carry
 * the outcome from execute into buildStatusMessages, which picks the page banner. Each detected
 * failure also calls updateEMCCActivation(false).
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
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
 * Action class that retrieves records for the ValidateServices page and forwards them to the page.
 */

public class ValidateServicesAction extends BaseAction implements ModelDriven<GenericFindListForm> {
    private static final long serialVersionUID = -3181681136609825938L;
    private Log LOG = LogFactory.getLog(ValidateServicesAction.class);
    private GenericFindListForm baseItemForm = new GenericFindListForm();

    /**
     * Message bundle used to turn each checking code into localized text for the request's locale.
     */
    private CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.System");
    /**
     * Becomes true when any row reports a failure or cannot be read. execute resets it at the
     * start of each run, and both the banner and the vsCheck attribute depend on it.
     */
    private boolean VS_CHECK = false;
    /**
     * Becomes true when parsing or serializing the report throws. It selects the parse-failure
     * banner and stops the XML from being stored in the request.
     */
    private boolean PARSE_CHECK = false;

    /**
     * Execute
     * @return String
     * @throws Exception
     */
    @Override
    public String execute() throws Exception {
        StringReader vsRdr = null;
        VS_CHECK = false;

        HttpServletRequest request = getServletRequest();

        // call the DB stored procedure for ValidateServices
        String vsXMLString = this.emccIntegrityCheck();
        // Strips every whitespace run, including runs inside text values. Without this,
        // indentation would become text nodes between elements, and the item(0) text lookups below
        // would read whitespace instead of values.
        vsXMLString = vsXMLString.replaceAll("\\s+", "");
        LOG.debug("Validate XML return result database is: " + vsXMLString);

        try {

            // read the XML string
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With this feature the parser rejects any DOCTYPE, so a report that contains one
            // throws and takes the parse-failure path.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setXIncludeAware(false);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            vsRdr = new StringReader(vsXMLString);

            InputSource vsSrc = new InputSource(vsRdr);
            // An empty report string, which is what emccIntegrityCheck returns when the procedure
            // yields no rows, makes this parse throw, so it also ends in the parse-failure path.
            Document vsDocument = builder.parse(vsSrc);
            long memberCount = vsDocument.getElementsByTagName("row").getLength();
            NodeList nodeList = vsDocument.getElementsByTagName("row");

            for (int i = 0; i < memberCount; i++) {
                // Each row's child elements are scanned by name, so the order of checking, result
                // and error inside a row does not matter.
                int m = nodeList.item(i).getChildNodes().getLength();
                Node currentNode = nodeList.item(i);
                for (int j = 0; j < m; j++) {

                    if ("checking".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        try {
                            // The check's text becomes a message key. For example, text X looks up
                            // "validateServices.X", and the localized message replaces the text in
                            // the DOM.
                            String checking = "validateServices." + currentNode.getChildNodes().item(j).getChildNodes().item(0).getNodeValue();
                      	String checkingMsg = messages.getMessage(request.getLocale(), checking);
                            currentNode.getChildNodes().item(j).getChildNodes().item(0).setNodeValue(checkingMsg);
                        } catch (Exception e) {
                            // A checking element with no text child throws here. That counts as a
                            // validation failure and deactivates the profile. If the deactivation
                            // itself throws, control moves to the outer catch, which treats it as
                            // a parse failure.
                            VS_CHECK = true;
                            this.updateEMCCActivation(false);
                            LOG.error("Null <checking> tag. Error:" + e.toString(), e);
                        }
                    }

                    if ("result".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        try {
                            String result = currentNode.getChildNodes().item(j).getChildNodes().item(0).getNodeValue();
                            // FAILURE maps to code -1 and SUCCESS to code 0, each resolved first
                            // through getErrorMsg and then through the typedberrors lookup. Any
                            // other result text is left unchanged, and only FAILURE sets VS_CHECK.
                            if (result.equalsIgnoreCase("FAILURE")) {
                      		int dbEnum = -1;
                      		String failErr = super.getErrorMsg(request.getLocale(), "db", dbEnum);
                      		if (failErr != null) {
                      		    result = failErr;
                      		}
                      		else {
                      		    result = getErrorMessage(dbEnum);
                      		}
                                VS_CHECK = true;
                            } else if (result.equalsIgnoreCase("SUCCESS")){
                      		int dbEnum = 0;
                      		String succErr = super.getErrorMsg(request.getLocale(), "db", dbEnum);
                      		if (succErr != null) {
                      		    result = succErr;
                      		}
                      		else {
                      		    result = getErrorMessage(dbEnum);
                      		}
                            }
                            currentNode.getChildNodes().item(j).getChildNodes().item(0).setNodeValue(result);
                        } catch (Exception e) {
                            VS_CHECK = true;
                            this.updateEMCCActivation(false);
                            LOG.error("Null <result> tag. Error:" + e.toString(), e);
                        }
                    }

                    if ("error".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        try {
                            String error = currentNode.getChildNodes().item(j).getChildNodes().item(0).getNodeValue();
                            // Each known error name maps to a numeric database error code,
                            // resolved the same way as results. An unknown name keeps its raw
                            // text.
                            if (error.equalsIgnoreCase("EMCC_PSTN_ACCESS_ERROR")) {
                      		int dbEnum = 392;
                      		String pstnErr = super.getErrorMsg(request.getLocale(), "db", dbEnum);
                      		if (pstnErr != null) {
                      		    error = pstnErr;
                      		}
                      		else {
                      		    error = getErrorMessage(dbEnum);
                      		}
                            } else if (error.equalsIgnoreCase("EMCC_GEOLOCATION_FILTER_ERROR")) {
                      		int dbEnum = 394;
                      		String geoErr = super.getErrorMsg(request.getLocale(), "db", dbEnum);
                      		if (geoErr != null) {
                      		    error = geoErr;
                      		}
                      		else {
                      		    error = getErrorMessage(dbEnum);
                      		}
                            } else if (error.equalsIgnoreCase("EMCC_BASE_DEVICE_ERROR")) {
                      		int dbEnum = 396;
                      		String deviceErr = super.getErrorMsg(request.getLocale(), "db", dbEnum);
                      		if (deviceErr != null) {
                      		    error = deviceErr;
                      		}
                      		else {
                      		    error = getErrorMessage(dbEnum);
                      		}
                            } else if (error.equalsIgnoreCase("EMCC_DEFAULT_TFTP_ERROR")) {
                      		int dbEnum = 393;
                      		String tftpErr = super.getErrorMsg(request.getLocale(), "db", dbEnum);
                      		if (tftpErr != null) {
                      		    error = tftpErr;
                      		}
                      		else {
                      		    error = getErrorMessage(dbEnum);
                      		}
                            } else if (error.equalsIgnoreCase("EMCC_DEFAULT_SERVER_ERROR")) {
                      		int dbEnum = 395;
                      		String serverErr = super.getErrorMsg(request.getLocale(), "db", dbEnum);
                      		if (serverErr != null) {
                      		    error = serverErr;
                      		}
                      		else {
                      		    error = getErrorMessage(dbEnum);
                      		}
                    		} else if (error.equalsIgnoreCase("EMCC_CLUSTER_ID_ERROR")) {
                      		int dbEnum = 397;
                      		String clusterErr = super.getErrorMsg(request.getLocale(), "db", dbEnum);
                      		if (clusterErr != null) {
                      		    error = clusterErr;
                      		}
                      		else {
                      		    error = getErrorMessage(dbEnum);
                      		}
                            }
                            currentNode.getChildNodes().item(j).getChildNodes().item(0).setNodeValue(error);
                        } catch (Exception e) {
                            // Unlike checking and result, a broken error element is only logged.
                            // The row is still flagged later, because the serialized text contains
                            // an error element.
                            LOG.error("Null <error> tag. Error:" + e.toString(), e);
                        }
                    }
                }
            }


            // convert from DOM to String
            Source source = new DOMSource(vsDocument);
            StringWriter stringWriter = new StringWriter();
            Result result = new StreamResult(stringWriter);
            TransformerFactory factoryT = TransformerFactory.newInstance();
            Transformer transformer = factoryT.newTransformer();
            transformer.transform(source, result);
            vsXMLString = stringWriter.getBuffer().toString();

        } catch (Exception e) {
            // This catches parser setup, parse and transform failures, as well as exceptions
            // thrown by deactivation calls inside the inner catches.
            LOG.error("Error in Parsing the XML String. Error:" + e.toString(), e);
            PARSE_CHECK = true;
            this.updateEMCCActivation(false);
        } finally {
            try {
                if (vsRdr != null)
                    vsRdr.close();
            } catch (Exception e) {
                LOG.error(this, e);
            }
        }

      if (!PARSE_CHECK) {
         // These tests on the serialized text are case-sensitive. Any remaining error element
         // marks the run as failed, even though its text was already replaced with a message.
         if (vsXMLString.contains("failure") || vsXMLString.contains("<error>") || VS_CHECK) {
            VS_CHECK = true;
            this.updateEMCCActivation(false);
         }

         request.setAttribute("vsXMLString", vsXMLString);
      }

      // This is stored even after a parse failure, in which case vsXMLString is left unset.
      request.setAttribute("vsCheck", Boolean.toString(VS_CHECK));

        // setup any informational/error messages to be returned.
        buildStatusMessages(request, getActionMessageMessages(), getActionErrorMessages());

        saveActionMessages("pagebanner-information");

        String result = null;
        // The result is "success" only when the error list exists and is empty. A null list also
        // gives "failure".
        if (this.getActionErrorMessages() != null && this.getActionErrorMessages().isEmpty()) {
            result = "success";
        } else {
            result = "failure";
        }

        getServletRequest().setAttribute("baseItemForm", baseItemForm);
        return (result);
    }

    private String emccIntegrityCheck()
       throws Exception {

        CCMConnector con = new CCMConnector();
        ResultSet vsXMLRs = null;
        String vsXMLString = "";

        try {

            // Each row's first column overwrites the last one, so only the final row's value is
            // kept. With no rows the result stays empty.
            vsXMLRs = con.executeQuery("execute procedure EMCCIntegrityCheck()");
            while (vsXMLRs.next()) {
                vsXMLString = vsXMLRs.getString(1);
            }
        }
        catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            // The exception is rethrown after logging, so execute fails before any parsing. The
            // connector is still closed in finally.
            throw e;
        }
        finally {
            if (con != null) {
                con.close();
            }
        }

        return vsXMLString;
    } // emccIntegrityCheck

    /**
     * Sets the status messages to appear on the page after the action has processed the request.
     * @param request instance of HttpServletRequest
     * @param info messages that are informational in their nature
     * @param errors messages that are actually errors
     */
    protected void buildStatusMessages(HttpServletRequest request, ActionMessages info, ActionMessages errors) {
        //severity page banner names
        if (!PARSE_CHECK) {
            if (VS_CHECK) {
                addActionMessages("pagebanner-error", new ActionMessage("error.validatesvc.validatefailure"));
            } else {
                addActionMessages("pagebanner-information",
                                  new ActionMessage("info.validatesvc.validatesuccessful"));
            }
        } else {
            addActionMessages("pagebanner-error", new ActionMessage("error.validatesvc.validateparsefailure"));
        }
    }

    /**
     * Sets isactivated and clears fkdevice_sip on the profile rows whose tkinterclusterservice is
     * 1. This runs inside a transaction that is rolled back and rethrown on any failure.
     */
    protected void updateEMCCActivation(boolean setActive)
    throws Exception {

        CCMConnector  con   = new CCMConnector();
        PreparedStatement pstmt = null;
        String sql = "";


        try {
            con.beginTransaction();

            sql = "UPDATE interclusterServiceprofile Set isactivated = ?, fkdevice_sip = null WHERE tkinterclusterservice = ?";
            pstmt = con.prepareStatement (sql);

            pstmt.setBoolean(1, setActive);
            pstmt.setLong(2, 1);

            LOG.debug (sql);
            LOG.debug (pstmt.toString());

            pstmt.executeUpdate();
            con.commitTransaction();
        } catch (Exception e) {
            con.rollbackTransaction();
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close ();
            }
            if (con != null) {
                con.close ();
            }
        }
    }
    /**
     * Looks up the name of a typedberrors row by its enum. It falls back to the code as text: for
     * example, 392 with no matching row, or with a query error, returns "392".
     */
    private String getErrorMessage(int errorCode) {
      String errMsg = "";
      FastAccessLocal fa = new FastAccessLocal();
      String sql = "";
      sql =
            "SELECT name from typedberrors where enum=" + errorCode;

      try {
         fa.selectCustom(sql);
         if (!fa.isEOF()) {
            errMsg = fa.getCurrentItem().getStringVal("name");
         }
         else
            errMsg = Integer.toString(errorCode);
      }

      catch (Exception e) {
         LOG.debug("Line Appearance: retrieve DB error code failed with exception " + e.getMessage(), e);
         errMsg = Integer.toString(errorCode);
      }

      return errMsg;
   }

    public GenericFindListForm getBaseItemForm() {
        return baseItemForm;
    }

    public void setBaseItemForm(GenericFindListForm baseItemForm) {
        this.baseItemForm = baseItemForm;
    }

    /**
     * Modelled method getModel
     * @return GenericFindListForm
     */
    @Override
    public GenericFindListForm getModel() {
        // This same form is the one stored as baseItemForm at the end of execute.
        return baseItemForm;
    }
}

// end of class
