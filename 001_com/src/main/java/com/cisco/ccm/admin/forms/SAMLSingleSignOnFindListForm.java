/*
 * Holds the state of the SAML single sign-on server list and builds the HTML table cells for each
 * row with Apache ECS elements. Each build method reads one FindListDisplayCols row from the
 * passed list, picking columns by index strings, and returns a td whose links or buttons call page
 * JavaScript functions with the row's name and pkid. Whether an action is live depends on the
 * row's mode column being "2", on the session "permission" attribute, and, for the test button,
 * also on the ssoEnabled flag. That flag must therefore be set before buildSsoTestCell renders
 * rows. The other fields are wizard flags, radio selections, submitted button values and an error
 * list passed to and from the page.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.td;

/**
 *  -------------------------------------------------------------------
 *   Description
 *   Form file for UI definitions for SAML Single SignOn wizard
 *   -------------------------------------------------------------------
 */
public class SAMLSingleSignOnFindListForm extends GenericFindListForm {

    /**
     * Compared case-insensitively with the status column in buildSsoStatusCell; a match turns the
     * status text into a link.
     */
    private final String     SSO_STATUS_OPENAM             = "OpenAM";

    private final String     SSO_STATUS_SAML               = "SAML";

    /**
     * buildSsoTestCell reads this through getSsoEnabled and unboxes it with the ! operator, so it
     * must not be set to null before rows are rendered.
     */
    private Boolean ssoEnabled     = Boolean.FALSE;

    private Boolean                      canEnableSSO                                     = Boolean.FALSE;

    private Boolean                      allServersSSOEnabled                             = Boolean.FALSE;

    private Boolean                      disabledServerPresentInCluster                   = Boolean.FALSE;

    /**
     * Starts as an empty list rather than null, so items can be added without calling setErrorList
     * first.
     */
    private List<String>                 errorList                                        = new ArrayList<String>();
    
    private String                       nextButton                                       = null;
    private String                       cancelButton                                     = null;
    private String                       saveButton                                       = null;
    private String                       ssoModeRadio                                     = null;

    private String                       certificatessoModeRadio                          = null;


    /**
     * This class never checks ssoModeRadio or certificatessoModeRadio against these constants; the
     * setters accept any string.
     */
    public final String SSO_MODE_RADIO_CLUSTER                                  = "clusterNode";

    public final String SSO_MODE_RADIO_PER_NODE                                 = "perNode";

    public final String SSO_MODE_RADIO_SELFSIGNED_CERT                          = "selfsignedCert";

    public final String SSO_MODE_RADIO_TOMCAT_CERT                              = "tomcatCert";


    
    public String getSsoModeRadio() {
        return ssoModeRadio;
    }

    
    public void setSsoModeRadio(String ssoModeRadio) {
        this.ssoModeRadio = ssoModeRadio;
    }
    
    public String getCertificatessoModeRadio() {
        return certificatessoModeRadio;
    }

    public void setCertificatessoModeRadio(String certificatessoModeRadio) {
        this.certificatessoModeRadio = certificatessoModeRadio;
    }

    public String getNextButton() {
        return nextButton;
    }
    
    public String getSaveButton() {
        return saveButton;
    }
    
    public String getCancelButton() {
        return cancelButton;
    }
    
    public void setSaveButton(String saveButton) {
        this.saveButton = saveButton;
    }
 
    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }
  
    public void setNextButton(String nextButton) {
        this.nextButton = nextButton;
    }
  
    /**
     * Static, so a value set through any form instance is seen by every other instance, even
     * though the accessors are instance methods.
     */
    private static Boolean  ssoRecovery = Boolean.FALSE;

    public Boolean getSsoRecovery() {
        return ssoRecovery;
    }  
    public void setSsoRecovery(Boolean recovery) {
        ssoRecovery = recovery ;
    }
    
    public Boolean getSsoEnabled() {
        return ssoEnabled;
    }
    public void setSsoEnabled(Boolean nEnabled) {
        this.ssoEnabled = nEnabled ;
    }

    public Boolean getCanEnableSSO() {
        return canEnableSSO;
    }
    public void setCanEnableSSO(Boolean nCanEnableSSO) {
        this.canEnableSSO = nCanEnableSSO ;
    }

    public Boolean getAllServersSSOEnabled() {
        return allServersSSOEnabled;
    }
    public void setAllServersSSOEnabled(Boolean nAllServersSSOEnabled) {
        this.allServersSSOEnabled = nAllServersSSOEnabled;
    }

    public Boolean getDisabledServerPresentInCluster() {
        return disabledServerPresentInCluster;
    }
    public void setDisabledServerPresentInCluster(Boolean nDisabledServerPresentInCluster) {
        this.disabledServerPresentInCluster =  nDisabledServerPresentInCluster;
    }

    /**
     * Builds the metadata import cell. A publisher row gets only the localized N/A text. Any other
     * row gets an upload icon followed by an "IdP" label, and the icon is a working link only
     * under the conditions checked below.
     */
    public td buildFileImportCell(String pkidIdx, String nameIdx, String publisherIdx, String tkSsoMode, ArrayList al,
            String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        td datatd = new td();
        a link = new a();
        img image = new img();
        span text = new span();
        text.setTagText("IdP");
        text.addAttribute("style", "float:center;padding-left:10px;vertical-align:inherit;");

        // rowIndex and the column indexes arrive as numeric strings. A non-numeric value throws
        // NumberFormatException, and a row index past the end of al throws
        // IndexOutOfBoundsException.
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        String name = stringToHTMLString(getColValue(Integer.valueOf(nameIdx), flCols));
        // Not run through stringToHTMLString because it is only compared with "true" and never
        // written into the markup; a null value counts as not a publisher.
        String isPub = getColValue(Integer.valueOf(publisherIdx), flCols);
        String pkid = stringToHTMLString(getColValue(Integer.valueOf(pkidIdx), flCols));
        String ssoMode = stringToHTMLString(getColValue(Integer.valueOf(tkSsoMode), flCols));
        datatd.addAttribute("align", "center");
        // For name "node1" and pkid "abc" the href becomes
        // javascript:onIdpFileReImportForServer('node1','abc');.
        link.addAttribute("href", new StringBuffer("javascript:onIdpFileReImportForServer('").append(name).append("','")
                .append(pkid).append("');").toString());
        // The title and alt attributes carry the same localized message, so the tooltip and the
        // text alternative always match.
        image.addAttribute(
                "title",
                CMUIMessageResources.getCMUIMessageResources("resource.System")
                        .getMessageNoEscape(request.getLocale(), "samlsinglesignon.serverlist.metadataimport"));
        image.addAttribute(
                "alt",
                CMUIMessageResources.getCMUIMessageResources("resource.System")
                        .getMessageNoEscape(request.getLocale(), "samlsinglesignon.serverlist.metadataimport"));

        // Publisher rows show N/A; others get an import link only when enabled and the user may write
        if (!"true".equalsIgnoreCase(isPub)) {

            // The mode must equal "2" exactly (case-sensitive) and the session permission must
            // parse to at least 2. Otherwise the disabled icon is added on its own, with no
            // surrounding link, so it cannot be clicked.
            if (ssoMode.equals("2")
                    && !isReadOnlyOrNoAccessUser((String) (request.getSession().getAttribute("permission"))))
            {
                image.addAttribute("src", new StringBuffer(request.getContextPath()).append(
                        "/themes/VtgBlaf/Up_16.png").toString());
                link.addElement(image);
                datatd.addElement(link);
            } else {
                image.addAttribute("src", new StringBuffer(request.getContextPath()).append(
                        "/themes/VtgBlaf/Up_Disabled_16.png").toString());
                datatd.addElement(image);
            }

            datatd.addElement(text);

        } else {
            // The N/A text goes straight into the cell, so publisher rows have no icon and no
            // "IdP" label.
            String naText = CMUIMessageResources.getCMUIMessageResources("resource.System")
                    .getMessageNoEscape(request.getLocale(), "samlsinglesignon.serverlist.na");
            datatd.addElement(naText);
        }
        return datatd;
    }

    /**
     * Builds the metadata export cell. Unlike the import cell, it ignores both the permission and
     * the publisher flag: only the mode column being "2" decides whether the download icon is
     * wrapped in an onFileExportFromServer link.
     */
    public td buildFileExportCell(String pkidIdx, String nameIdx, String tkSsoMode, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        td datatd = new td();
        a dlLink = new a();
        img image = new img();
        span text = new span();
        String tText = CMUIMessageResources.getCMUIMessageResources("resource.System")
                .getMessageNoEscape(request.getLocale(), "samlsinglesignon.serverlist.file");
        text.setTagText(tText);
        text.addAttribute("style", "float:center;padding-left:10px;vertical-align:inherit;");

        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        String name = stringToHTMLString(getColValue(Integer.valueOf(nameIdx), flCols));
        String pkid = stringToHTMLString(getColValue(Integer.valueOf(pkidIdx), flCols));
        String ssoMode = stringToHTMLString(getColValue(Integer.valueOf(tkSsoMode), flCols));

        datatd.addAttribute("align", "center");
        // For name "node1" and pkid "abc" the href becomes
        // javascript:onFileExportFromServer('node1','abc');.
        dlLink.addAttribute("href", new StringBuffer("javascript:onFileExportFromServer('").append(name).append("','")
                .append(pkid).append("');").toString());
        image.addAttribute(
                "title",
                CMUIMessageResources.getCMUIMessageResources("resource.System")
                        .getMessageNoEscape(request.getLocale(), "samlsinglesignon.serverlist.exportmetadata"));
        image.addAttribute(
                "alt",
                CMUIMessageResources.getCMUIMessageResources("resource.System")
                        .getMessageNoEscape(request.getLocale(), "samlsinglesignon.serverlist.exportmetadata"));

        if (ssoMode.equals("2")) {
            image.addAttribute("src", new StringBuffer(request.getContextPath()).append(
                    "/themes/VtgBlaf/Download_16.png").toString());
            dlLink.addElement(image);
            datatd.addElement(dlLink);
        } else {
            image.addAttribute("src", new StringBuffer(request.getContextPath()).append(
                    "/themes/VtgBlaf/Download_disabled_16.png").toString());
            datatd.addElement(image);
        }
        // The localized "file" label is appended in both branches, so every row shows it whether
        // the icon is live or not.
        datatd.addElement(text);

        return datatd;

    }

    /**
     * Builds the test cell. The row's test result text sits in a left-floated span taking half the
     * width, followed by a run button whose id is run_sso_test_ plus rowIndex, which differs for
     * each row index.
     */
    public td buildSsoTestCell(String nameIdx, String pkidIdx, String ssoStatusIdx, String ssoTest, String tkSsoMode,
                    ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        td datatd = new td();
        span text = new span();

        button testBtn = new button();

        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        String name = stringToHTMLString(getColValue(Integer.valueOf(nameIdx), flCols));
        String pkid = stringToHTMLString(getColValue(Integer.valueOf(pkidIdx), flCols));
        getColValue(Integer.valueOf(ssoStatusIdx), flCols);
        // The test text is escaped like name and pkid before it becomes the span's content.
        String testInfo = stringToHTMLString(getColValue(Integer.valueOf(ssoTest), flCols));
        String ssoMode = stringToHTMLString(getColValue(Integer.valueOf(tkSsoMode), flCols));

        datatd.addAttribute("align", "right");

        text.addAttribute("align", "left");
        text.addAttribute("style", "float:left;width:50%;");
        text.setTagText(testInfo);

        testBtn.addAttribute("align", "right");
        testBtn.addAttribute("id", "run_sso_test_" + rowIndex);

        testBtn.setTagText(CMUIMessageResources.getCMUIMessageResources("resource.System")
                .getMessageNoEscape(request.getLocale(), "ssoconfiguration.page3.run"));
        testBtn.addAttribute("type", "button");

        // For name "node1" and pkid "abc" the click handler is
        // runSsoTestForServer('node1','abc');.
        testBtn.addAttribute("onclick", new StringBuffer("runSsoTestForServer('").append(name).append("','")
                .append(pkid).append("');").toString());

        // The button is disabled if any one condition holds: SSO is off, the mode is not "2", or
        // the user is read-only. The mode is compared with "2".equalsIgnoreCase, so a null mode
        // also disables it.
        if (!getSsoEnabled()
                || !"2".equalsIgnoreCase(ssoMode)
                || isReadOnlyOrNoAccessUser((String) (request.getSession().getAttribute("permission")))
                )
        {
            // The disabled attribute takes effect by being present, so an empty value is enough.
            testBtn.addAttribute("disabled", "");
        }
        datatd.addElement(text);
        datatd.addElement(testBtn);

        return datatd;

    }

    /**
     * Builds the status cell from the raw status column. A status matching "OpenAM" in any letter
     * case becomes a link to showOpenAmWindow with the escaped server name; any other value, null
     * included, becomes the cell's plain text.
     */
    public td buildSsoStatusCell(String nameIdx, String ssoStatusIdx, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response)

    throws Exception {
        td datatd = new td();

        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        String cellServerName = stringToHTMLString(getColValue(Integer.valueOf(nameIdx), flCols));
        String status = getColValue(Integer.valueOf(ssoStatusIdx), flCols);
        if (SSO_STATUS_OPENAM.equalsIgnoreCase(status)) {
            a openAmLink = new a();
            openAmLink.addAttribute("href",
                    new StringBuffer("javascript:showOpenAmWindow('").append(cellServerName).append("');").toString());
            openAmLink.setTagText(status);
            datatd.addElement(openAmLink);
        } else {
            datatd.setTagText(status);
        }
        return datatd;
    }
    
    /**
     * Maps the session permission string to a read-only decision. Null and values below 2 count as
     * read-only, and 2 or more allows actions: "1" gives true and "2" or "3" gives false. A
     * non-numeric string throws NumberFormatException.
     */
    private boolean isReadOnlyOrNoAccessUser(String permissionStr) {
        boolean readonlyUser = true;
        int permission = 0;
        // A missing session attribute leaves permission at 0, which the check below treats as
        // read-only.
        if (permissionStr != null)
            permission = Integer.parseInt(permissionStr);
        if (permission >= 2)
            readonlyUser = false;
        return readonlyUser;
    }

    public List<String> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<String> errorList) {
        this.errorList = errorList;
    }
    
}
