package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.formhandlers.InstallFormHandler;
import com.cisco.ccm.cmplatform.forms.InstallForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.manager.SoftwareManager;
import com.cisco.vos.platform.api.manager.UpgradeState;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Handles the Install, Select and Cancel actions for software Install
 */
public class InstallAction extends CMPlatformGenericSaveAction {

    private static final Log LOG = LogFactory.getLog(InstallAction.class);

    public InstallAction() {
        super();
        setPackageName("com.cisco.ccm.cmplatform.formhandlers");
    }

    /**
     * Sends the request to the page that fits the path, the shared upgrade stage and the form
     * state. It is synchronized because concurrent requests would otherwise interleave changes to
     * the one shared upgrade.
     */
    public synchronized ActionForward execute( ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response )
            throws Exception {

        InstallForm installForm = (InstallForm) form;
        String action = mapping.getPath();
        ActionMessages info = new ActionMessages();
        ActionErrors warnings = new ActionErrors();
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Software");
        String mappingForward = "success";

        InstallFormHandler formHandler = (InstallFormHandler) FormHandlerFactory
                .getFormHandler(installForm, getPackageName());

        try {
            String upgradeStage = SoftwareManager.getUpgradeStage();
            UpgradeState upgradeState = SoftwareManager.getUpgradeState();
            String currentSessionId = request.getSession().getId();
            String ownerSessionId = null;
            // With no upgrade state, the owner stays null, and any session may continue below.
            if ( upgradeState != null ) {
                ownerSessionId = upgradeState.getSessionId();
            }

            // Depending on the value of upgradeStage the appropriate form is
            // populated and sent to user
            if ( action.equalsIgnoreCase("/installAssumeControl") ) {
                // upgradeStage is dereferenced without a null check, so a null stage fails this
                // call and leads to the cancel in the outer catch.
                if ( upgradeStage.equals("upgrade.stage.configuring") ||
                        upgradeStage.equals("upgrade.stage.determining.files") ) {
                    // Get the users options choice
                    formHandler.rePopulateOptions(request, (BaseItemForm) form);
                    // Set the info message that the file options are ready
                    info.add("pagebanner-information",
                            new ActionMessage("info.status.ready"));
                    // Set the forward stage to options display
                    mappingForward = "options";
                }
                else if ( upgradeStage.equals("upgrade.stage.downloading") ||
                        upgradeStage.equals("upgrade.stage.checksumming") ||
                        upgradeStage.equals("upgrade.stage.validating") ) {
                    // Populate the form with available file information
                    formHandler.populateFileInfo(installForm);
                    // Set the info message that the file is being downloaded
                    info.add("pagebanner-information",
                            new ActionError("message.platform", messages.getMessage("install.status.downloadingfile")));
                    // Set the forward stage to download persistor
                    mappingForward = "download";
                }
                else if ( upgradeStage.endsWith("upgrade.stage.validated") ) {
                    // Get the checksum value of the file selected
                    formHandler.populateChecksum(installForm);
                    // handle warning message for checksum and backup setting
                    warnings.add("pagebanner-warning",
                            new ActionError("message.platform", messages.getMessage("install.warning.checksum")));
                    // This compares with the exact string "true", while state 3 below uses
                    // Boolean.valueOf, which ignores case.
                    if ( installForm.getUpgradeFlag().equals(Boolean.TRUE.toString()) ) {
                        warnings.add("pagebanner-warning",
                                new ActionError("message.platform", messages.getMessage("install.warning.backup")));
                    }
                    // Set the forward stage to checksum display
                    mappingForward = "confirm";

                }
                else if ( upgradeStage.equals("upgrade.stage.installing") ) {
                    // Populate the form with the available file information
                    formHandler.populateFileInfo(installForm);
                    // Set the install form state
                    installForm.setState(InstallForm.INSTALL_STATE);
                    // Set the info message that the file is being installed
                    info.add("pagebanner-information",
                            new ActionError("message.platform", messages.getMessage("install.status.installing")));
                    // Set the forward stage to install persistor
                    mappingForward = "status";
                }

            }
            else if ( action.equalsIgnoreCase("/installCancel") ) {
                // Cancels using this session's id, so the handler can match it against the session
                // that owns the install.
                formHandler.cancelInstall(installForm, request.getSession().getId());
                info.add("pagebanner-information",
                        new ActionError("message.platform", messages.getMessage("install.canceled")));
            }

            else if ( SoftwareManager.isUpgradeBeingConfigured() &&
                    Boolean.valueOf(installForm.getTakeover()).booleanValue() &&
                    installForm.getState() == InstallForm.OPTION_STATE ) {
                // This branch runs a takeover download at state 2 while the upgrade is still being
                // configured. It is tested before the ownership branch, so it takes priority over
                // it.
                try {
                    formHandler.downloadFile(request, installForm);
                    // wait one second before refreshing
                    Thread.sleep(1000);
                    // Populate the form with available file information
                    formHandler.populateFileInfo(installForm);
                }
                catch ( Exception e ) {
                    // A failed download cancels the install so the upgrade is not left waiting. A
                    // failure in the cancel is only recorded, so the first error still leads to
                    // "error".
                    handleException(e, request);
                    // Cancel the outstanding install
                    try {
                        formHandler.cancelInstall(installForm, request.getSession().getId());
                    }
                    catch ( Exception ex1 ) {
                        handleException(ex1, request);
                    }
                    return mapping.findForward("error");
                }
                info.add("pagebanner-information",
                        new ActionError("message.platform", messages.getMessage("install.status.downloadingfile")));
            }
            // If the form is past the initiated state AND no session holds the
            // upgrade, the current session holds it, or take over was chosen,
            // then the user continues with his current work
            else if ( installForm.getState() != InstallForm.INIT_STATE &&
                    (ownerSessionId == null ||
                    ownerSessionId.length() <= 0 ||
                    currentSessionId.equals(ownerSessionId) ||
                    Boolean.valueOf(installForm.getTakeover()).booleanValue()) ) {
                // Form states run 1 options, 2 download, 3 checksum, 4 install, and 9 reselect.
                // Each state is handled only when this session owns the upgrade or takes it over.
                if ( installForm.getState() == InstallForm.SOURCE_STATE ) {
                    // Get the users options choice
                    formHandler.populateOptions(request, installForm);
                    // Set the info message that the file options are ready
                    info.add("pagebanner-information",
                            new ActionMessage("info.status.ready"));
                }
                else if ( installForm.getState() == InstallForm.OPTION_STATE ) {
                    try {
                        // Download the selected file
                        formHandler.downloadFile(request, installForm);
                    }
                    catch ( Exception e ) {
                        handleException(e, request);
                        // Cancel the outstanding install
                        try {
                            formHandler.cancelInstall(installForm, request.getSession().getId());
                        }
                        catch ( Exception ex1 ) {
                            handleException(ex1, request);
                        }
                        return mapping.findForward("error");
                    }
                    // Set the info message that the file is downloading
                    info.add(
                            "pagebanner-information", new ActionError("message.platform", messages.getMessage("install.status.downloadingfile")));
                }
                else if ( installForm.getState() == InstallForm.DOWNLOAD_STATE ) {
                    // Get the checksum value of the file selected
                    formHandler.populateChecksum(installForm);
                    // handle warning message for checksum and backup setting
                    warnings.add("pagebanner-warning",
                            new ActionError("message.platform", messages.getMessage("install.warning.checksum")));
                    // A non-upgrade install gets the locale warning instead of the backup warning.
                    if ( Boolean.valueOf(installForm.getUpgradeFlag()).booleanValue() ) {
                        warnings.add("pagebanner-warning",
                                new ActionError("message.platform", messages.getMessage("install.warning.backup")));
                    }
                    else {
                        warnings.add("pagebanner-warning",
                                new ActionError("message.platform", messages.getMessage("install.warning.locale")));
                    }
                }
                else if ( installForm.getState() == InstallForm.CONFIRM_STATE ) {
                    // Execute install
                    formHandler.executeInstall(request, installForm);
                    // Set the info message that the file is being installed
                    info.add(
                            "pagebanner-information", new ActionError("message.platform", messages.getMessage("install.status.installing")));
                }
                else if ( installForm.getState() == InstallForm.REPEAT_STATE ) {
                    // Select again from the find/list page
                    formHandler.select(request, (BaseItemForm) form, action);
                    // Set the info message that the file is ready for install
                    info.add("pagebanner-information",
                            new ActionMessage("info.status.ready"));
                    mappingForward = "install";
                }
                else {
                    // No page state matches here, so the "success" forward is used with no
                    // message.
                    LOG.error("No corresponding install state found for action <" + action + ">");
                }
            }
            else {
                // Any request that reaches this point is marked as a takeover, so the next submit
                // can claim the upgrade.
                installForm.setTakeover(true);
                // If no upgrade is in progress give the user the
                // select search state. Otherwise provide the takeover
                // choice
                if ( SoftwareManager.isUpgradeInProgress() == false &&
                        upgradeStage.equals("upgrade.stage.configuring") == false &&
                        upgradeStage.equals("upgrade.stage.determining.files") == false &&
                        upgradeStage.equals("upgrade.stage.downloading") == false &&
                        upgradeStage.equals("upgrade.stage.checksumming") == false &&
                        upgradeStage.equals("upgrade.stage.validating") == false &&
                        upgradeStage.equals("upgrade.stage.validated") == false ) {
                    // Select from the find/list page
                    formHandler.select(request, (BaseItemForm) form, action);
                    // Set the info message that the file is ready for install
                    info.add("pagebanner-information",
                            new ActionMessage("info.status.ready"));
                    mappingForward = "install";
                }
                else {
                    LOG.debug("Upgrade is in the configuration stage, user can assume control");
                    installForm.setShowAssume(true);
                    installForm.setShowCancel(false);

                    warnings.add("pagebanner-warning",
                            new ActionError("message.platform", messages.getMessage("install.warning.session")));
                    mappingForward = "takeover";
                }
            }

        }
        catch ( Exception e ) {
            // Any failure cancels the install under this session, so a half-configured upgrade is
            // not left held.
            handleException(e, request);
            // on any failure cancel the outstanding install
            try {
                formHandler.cancelInstall(installForm, request.getSession().getId());
            }
            catch ( Exception ex1 ) {
                handleException(ex1, request);
            }
            return mapping.findForward("failure");
        }

        // Messages are saved only on the normal path. Error and failure forwards carry only what
        // handleException recorded.
        saveMessages(request, info);
        saveErrors(request, warnings);
        return (mapping.findForward(mappingForward));

    }
}
