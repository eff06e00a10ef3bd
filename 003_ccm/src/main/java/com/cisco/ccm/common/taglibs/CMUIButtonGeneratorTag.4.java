package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.servlets.FormPostCharacterEncodingFilter;
import com.cisco.ccm.admin.utilities.CloudOnboardingUtil;
import com.cisco.ccm.common.beans.ButtonBean;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.common.utilities.LdapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// Builds toolbar buttons from an action name.
public class CMUIButtonGeneratorTag extends SimpleTagSupport
{
    private static final Log LOG = LogFactory.getLog(CMUIButtonGeneratorTag.class);
    private String supercompare = null;
    private String helplink = null;
    private String webapp = null;
    private String compare1 = null;
    private String compare2 = null;
    private String compare3 = null;
    private String compare4 = null;
    private PageContext pageContext = null;
    private String altapplicationresources = null;

    /**
     * Maps a case-insensitive button name to a ButtonBean carrying its localized label, icon path,
     * onclick script and tooltip. The chain tries names in order and the first match wins, so a
     * name that appears twice only ever reaches its earlier branch. An unknown name returns null.
     * This method also throws whatever the zip or LDAP checks raise.
     */
    public ButtonBean createNewButton(String buttonName) throws Exception{

        ButtonBean newButton = null;

        boolean isDisabled = false;
        boolean isupgrade = false;
        // altapplicationresources, when set, replaces the bundle for almost every branch. Branches
        // that name "PlatApplicationResources" or "User" explicitly ignore it.
        String defaultBundle = "ApplicationResources";
         if(altapplicationresources != null) {
                defaultBundle = altapplicationresources;
        }

        if ( "save".equalsIgnoreCase(buttonName) ) {
            // getMRM is used here while most later branches use getMRMNoEscape. Switching between
            // them changes how the label text is escaped for the page.
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onSave()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
        }  else if( "export".equalsIgnoreCase(buttonName)){
              newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.export"),
                '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onExport()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.export"));
        }
         else if("enable".equalsIgnoreCase(buttonName) ) {
                  // Starts disabled. The button is enabled only when the skin directory and
                  // branding.zip both exist. If the directory is missing, a Cup button is still
                  // built, but it stays disabled.
                  isDisabled = true;
                  String skinPath = "/usr/local/cm/skin" ;
                  File skinFilePath = new File(skinPath);
                  if(skinFilePath.exists() ) {
                      String strZipFile = "/usr/local/cm/skin/branding.zip";
                      File fSourceZip = new File(strZipFile);
                      if(fSourceZip.exists()) {
                          isDisabled = false ;
                        // The archive is opened again by path even though fSourceZip was just
                        // checked, so the file can still vanish in between and the ZipFile
                        // constructor would then throw out of this method.
                        ZipFile zipFileCheck = new ZipFile("/usr/local/cm/skin/branding.zip");
                        List <String> zipContent = new ArrayList<String>() ;
                        Enumeration<? extends ZipEntry> e = zipFileCheck.entries();
                        while(e.hasMoreElements()) {
                            ZipEntry entry = (ZipEntry)e.nextElement();
                            String entryName = entry.getName();
                            zipContent.add(entryName);
                        }
                        // close is only reached when the loop finishes without throwing.
                        zipFileCheck.close();
                        // Matching is exact against the entry name, trailing slash included, so
                        // the archive must hold an explicit directory entry. If it holds neither
                        // directory, no button is built and null is returned. ccmadmin is checked
                        // before cup.
                        if (zipContent.contains("branding/ccmadmin/")) {
                            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                                '/' + webapp + "/themes/VtgBlaf/EnableBranding.png", "onEnableBrandingCcmadmin()",
                               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                               isDisabled,'/' + webapp + "/themes/VtgBlaf/EnableBrandingDisabled.png");
                        }
                        else if (zipContent.contains("branding/cup/") ) {
                            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                                '/' + webapp + "/themes/VtgBlaf/EnableBranding.png", "onEnableBrandingCup()",
                               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                               isDisabled,'/' + webapp + "/themes/VtgBlaf/EnableBrandingDisabled.png");
                        }
                      }
               }
               else{
                 newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                                '/' + webapp + "/themes/VtgBlaf/EnableBranding.png", "onEnableBrandingCup()",
                               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                               isDisabled,'/' + webapp + "/themes/VtgBlaf/EnableBrandingDisabled.png");

                }
        }  else if("disable".equalsIgnoreCase(buttonName)) {
                 // The disable button is enabled only when the deployed branding webapp directory
                 // exists, independent of what the zip holds.
                 File file = new File("/usr/local/thirdparty/jakarta-tomcat/webapps/branding");
                 isDisabled = true;
              if(file.exists()){
                  isDisabled = false;
                 }
               String zipFilePath = "/usr/local/cm/skin/branding.zip" ;
               File brandingZipPath = new File(zipFilePath);

              // The zip decides only which script the button calls, ccmadmin taking precedence
              // over cup. With no zip at all, the Cup variant is built.
              if(brandingZipPath.exists() ) {
                 ZipFile zipFileCheck = new ZipFile("/usr/local/cm/skin/branding.zip");
                 List <String> zipContent = new ArrayList<String>() ;
                 Enumeration<? extends ZipEntry> e = zipFileCheck.entries();
                 while(e.hasMoreElements()) {
                     ZipEntry entry = (ZipEntry)e.nextElement();
                     String entryName = entry.getName();
                     zipContent.add(entryName);
                 }
                 zipFileCheck.close();
                 if(zipContent.contains("branding/ccmadmin/")) {
                         newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                                '/' + webapp + "/themes/VtgBlaf/DisableBranding.png", "onDisableBrandingCcmadmin()",
                               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                               isDisabled,'/' + webapp + "/themes/VtgBlaf/DisableBrandingDisabled.png");
                 }
                 else if(zipContent.contains("branding/cup/")) {
                     newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                                '/' + webapp + "/themes/VtgBlaf/DisableBranding.png", "onDisableBrandingCup()",
                               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                               isDisabled,'/' + webapp + "/themes/VtgBlaf/DisableBrandingDisabled.png");
                 }

             } else {
                 newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                              '/' + webapp + "/themes/VtgBlaf/DisableBranding.png", "onDisableBrandingCup()",
                              CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                              isDisabled,'/' + webapp + "/themes/VtgBlaf/DisableBrandingDisabled.png");
             }
        }
         else if( "consolidate".equalsIgnoreCase(buttonName)){
               newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.consolidate"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif", "onConsolidate()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.consolidate"));
        }
        else if( "import".equalsIgnoreCase(buttonName)){
              newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.import"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif", "onImport()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.import"));
        }
        else if ("savelist".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.savelist"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onSaveList()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.savelist"));
        }  else if ("remove".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.remove"),
           '/' + webapp + "/themes/VtgBlaf/Delete24.gif", "onRemoveItem()",
           CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.remove"));
        }  else if ("add".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.add"),
               '/' + webapp + "/themes/VtgBlaf/New24.gif", "onAddItem()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.add"));
        }  else if ("delete".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.delete"),
               '/' + webapp + "/themes/VtgBlaf/Delete24.gif", "onDelete()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.delete"));
        }  else if ("addnew".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNew"),
                '/' + webapp + "/themes/VtgBlaf/New24.gif", "onAddNew()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNew"));
        }
         else if ("addnewfromtemplate".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNewFromTemplate"),
                '/' + webapp + "/themes/VtgBlaf/New24.gif", "onAddNewFromTemplate()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNewFromTemplate"));
        } else if("cusacaddnew".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNew"),
              '/' + webapp + "/themes/VtgBlaf/New24.gif", "addNew()",
              CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNew"));
        } else if ("activateSelectedlocaluser".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.activateSelectedlocaluser"),
                '/' + webapp + "/themes/VtgBlaf/Approve24.gif", "onActivateSelectedlocaluser()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.activateSelectedlocaluser"));

        } else if ("deactivateSelectedlocaluser".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deactivateSelectedlocaluser"),
                '/' + webapp + "/themes/VtgBlaf/Approve24.gif", "onDeactivateSelectedlocaluser()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deactivateSelectedlocaluser"));
        } else if ("checkdependency".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.checkdependency"),
                '/' + webapp + "/themes/VtgBlaf/Approve24.gif", "CheckDependency()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.checkdependency"));
        } else if ("selectall".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.selectAll"),
                '/' + webapp + "/themes/VtgBlaf/RowSelectAll24.gif", "onSelectAll(true)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.selectAll"));
        }  else if ("clearall".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAll"),
               '/' + webapp + "/themes/VtgBlaf/RowClearAll24.gif", "onSelectAll(false)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAll"));
        }
         else if ("clearrepeat".equalsIgnoreCase(buttonName)) {
            // The label and tooltip keys differ in case (clearRepeat against clearrepeat), so they
            // resolve separately in the bundle.
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearRepeat"),
               '/' + webapp + "/themes/VtgBlaf/RowClearAll24.gif", "onClearRepeat()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearrepeat"));
        }
        else if ("addselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addSelected"),
                '/' + webapp + "/themes/VtgBlaf/RowAdd24.gif", "onAddSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addSelected"));
        }
        else if ("close".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.close"),
               '/' + webapp + "/themes/VtgBlaf/Close24.gif", "closeWin()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.close"));
        }
        else if ("deleteselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteSelected"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDeleteSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteSelected"));
        }
        else if ("devicedeleteselected".equalsIgnoreCase(buttonName)) {
            // This branch always reads PlatApplicationResources, whatever altapplicationresources
            // holds.
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),"PlatApplicationResources","button.deleteSelectedLoad"),
                 '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDeleteSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),"PlatApplicationResources","button.deleteSelectedLoad"));
        }
        else if( "cusacdeleteselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteSelected"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "deleteObject()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteSelected"));
        }
        else if ("copy".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.copy"),
               '/' + webapp + "/themes/VtgBlaf/Copy24.gif", "onCopy()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.copy"));
        }
        else if ("resetselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetSelected"),
               '/' + webapp + "/themes/VtgBlaf/Reset24.gif", "onResetSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetSelected"));
        }
        else if ("applyconfigselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.applyconfigSelected"),
                '/' + webapp + "/themes/VtgBlaf/appconf24.gif", "onApplyConfigSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.applyconfigSelected"));
        }
        else if ("generateprtselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generateprtSelected"),
                '/' + webapp + "/themes/VtgBlaf/Troubleshoot_16.png", "onGeneratePRTSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generateprtSelected"));
        }
        else if ("activateselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.activateSelected"),
               '/' + webapp + "/themes/VtgBlaf/Unlock24.gif", "onActivateSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.activateSelected"));
        }
        else if ("next".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.next"),
               '/' + webapp + "/themes/VtgBlaf/Forward24.gif", "onNext()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.next"));
        }
        else if ("finish".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.finish"),
               '/' + webapp + "/themes/VtgBlaf/Forward24.gif", "onFinish()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.finish"));
        }
        else if ("cancel".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle, "button.cancel"),
               '/' + webapp + "/themes/VtgBlaf/Stop24.gif", "onCancel()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.cancel"));
        }
        else if ("assume".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.assume"),
               '/' + webapp + "/themes/VtgBlaf/Play24.gif", "onAssume()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.assume"));
        }
        else if ("reset".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reset"),
               '/' + webapp + "/themes/VtgBlaf/Reset24.gif", "onReset()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reset"));
        }
        else if ("appconf".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.applyConfig"),
               '/' + webapp + "/themes/VtgBlaf/appconf24.gif", "onApplyConfig()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.applyConfig"));
        }
        else if ("help".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.help"),
               '/' + webapp + "/themes/VtgBlaf/Help24.gif",helplink,
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.help"));
        }
        else if ("stopproc".equalsIgnoreCase(buttonName)){
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.stopProcessing"),
               '/' + webapp + "/themes/VtgBlaf/Stop24.gif", "onStopProcessing()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.stopProcessing"));
        }
        else if ("startproc".equalsIgnoreCase(buttonName)){
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.startProcessing"),
               '/' + webapp + "/themes/VtgBlaf/Play24.gif", "onStartProcessing()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.startProcessing"));
        }
        else if ("backup".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.backup"),
               '/' + webapp + "/themes/VtgBlaf/Submit24.gif", "onBackup()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.backup"));
        }
        else if ("restore".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.restore"),
               '/' + webapp + "/themes/VtgBlaf/Undo24.gif", "onRestore()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.restore"));
        }
        else if ("install".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.install"),
               '/' + webapp + "/themes/VtgBlaf/Submit24.gif", "onInstall()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.install"));
        }
        else if ("uninstall".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.uninstall"),
               '/' + webapp + "/themes/VtgBlaf/Undo24.gif", "onUninstall()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.uninstall"));
        }
        else if ("advancedsettings".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.advancedSettings"),
               '/' + webapp + "/themes/VtgBlaf/Zoom16.gif","onAdvSettings()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.advancedSettings"));
        }
        else if ("sync".equalsIgnoreCase(buttonName))
        {
             // DB_CN selects between the upgrade label with onSync(-2) and the normal sync label
             // with onSync(1). In both cases the button is disabled whenever the directory sync
             // service status is false.
             isupgrade = FormPostCharacterEncodingFilter.DB_CN ;
             if(isupgrade) {
               isDisabled = !LdapUtil.getDirSyncServiceStatus();
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upgrade"),
                                    '/' + webapp + "/themes/VtgBlaf/Sync24.gif" ,"onSync(-2)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upgrade"),isDisabled,'/' + webapp + "/themes/VtgBlaf/SyncDisabled24.gif");
             }
             else {
               isDisabled = !LdapUtil.getDirSyncServiceStatus();
                 newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.sync"),
                                '/' + webapp + "/themes/VtgBlaf/Sync24.gif" ,"onSync(1)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.sync"),isDisabled,'/' + webapp + "/themes/VtgBlaf/SyncDisabled24.gif");
            }
        }
        else if ("syncstop".equalsIgnoreCase(buttonName))
        {
            // Unlike sync, the stop button never gets a disabled state. It uses onSync(-2) when
            // DB_CN is set and onSync(-1) otherwise.
            isupgrade = FormPostCharacterEncodingFilter.DB_CN ;
            if(isupgrade) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upgrade"),
                                '/' + webapp + "/themes/VtgBlaf/SyncStop24.gif" ,"onSync(-2)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upgrade"));
            }
            else {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.syncstop"),
                                '/' + webapp + "/themes/VtgBlaf/SyncStop24.gif" ,"onSync(-1)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.syncstop"));
            }
        }
        else if ("jobpending".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.jobpending"),
               '/' + webapp + "/themes/VtgBlaf/Unlock24.gif", "onPending()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.jobpending"));
        }
        else if ("jobhold".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.jobhold"),
               '/' + webapp + "/themes/VtgBlaf/Lock24.gif", "onHold()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.jobhold"));
        }
        else if ("upload".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upload"),
               '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onUpload()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upload"));
        }
        else if ("uploadlabel".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upload.label"),
               '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onUpload()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upload.label"));
        }
        else if ("importfile".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.importfile"),
               '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onImportFile()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.importfile"));
        }
         else if ("resync".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resync"),
               '/' + webapp + "/themes/VtgBlaf/Sync24.gif", "onResync()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resync"));
        }
        else if ("device".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.device"),
               '/' + webapp + "/themes/VtgBlaf/Device24.gif", "onDevice()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.device"));
        }
        else if ("linesettings".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.linesettings"),
               '/' + webapp + "/themes/VtgBlaf/LineSettings24.gif", "onLineSettings()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.linesettings"));
        }
        else if ("speeddials".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.speeddials"),
               '/' + webapp + "/themes/VtgBlaf/SpeedDials24.gif", "onSpeedDials()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.speeddials"));
        }
        else if ("phoneservices".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.phoneservices"),
               '/' + webapp + "/themes/VtgBlaf/IPServices24.gif", "onPhoneServices()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.phoneservices"));
        }
        else if ("serviceurls".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.serviceurls"),
                '/' + webapp + "/themes/VtgBlaf/ServiceURL24.gif", "onServiceUrls()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.serviceurls"));
        }
        else if ("remotedestinations".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.remotedestinations"),
                '/' + webapp + "/themes/VtgBlaf/ServiceURL24.gif", "onRemoteDestinations()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.remotedestinations"));
        }
        else if ("accesslist".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.accesslists"),
                '/' + webapp + "/themes/VtgBlaf/ServiceURL24.gif", "onAccessLists()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.accesslists"));
        }
        else if ("closeandback".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.closeback"),
               '/' + webapp + "/themes/VtgBlaf/Close24.gif", "onCloseAndBack()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.closeback"));
        }
        else if ("restart".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.restart"),
               '/' + webapp + "/themes/VtgBlaf/Restart24.gif", "onRestart()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.restart"));
        }
        else if ("settodefault".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"),
                '/' + webapp + "/themes/VtgBlaf/ResetFacDefaults24T.gif", "onSetToDefault()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"));
        }
        else if ("advanced".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.advanced"),
                '/' + webapp + "/themes/VtgBlaf/ZoomIn24.gif", "onAdvanced()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.advanced"));
        }
        else if ("condensed".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.condensed"),
                '/' + webapp + "/themes/VtgBlaf/ZoomOut24.gif", "onCondensed()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.condensed"));
        }
        else if ("subscribe".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.subscribe"),
               '/' + webapp + "/themes/VtgBlaf/Subscribe24.gif", "onSave()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.subscribe"));
        }
        else if ("unsubscribe".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.unsubscribe"),
               '/' + webapp + "/themes/VtgBlaf/UnSubscribe24.gif", "onDelete()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.unsubscribe"));
        }
        else if ("back".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.back"),
               '/' + webapp + "/themes/VtgBlaf/Back24.gif", "onBack()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.back"));
        }
        else if ("propagate".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.propagate"),
               '/' + webapp + "/themes/VtgBlaf/Copy24.gif", "onPropagate()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.propagate"));
        }
        else if ("submit".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.submit"),
               '/' + webapp + "/themes/VtgBlaf/Submit24.gif", "onSave()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.submit"));
        }
         else if ("calculate".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.calculate"),
               '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onSave()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.calculate"));
        }
        else if ("saveandclose".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.saveandclose"),
               '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onSaveClose()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.saveandclose"));
        }
         else if ("updatesubscription".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.updatesubscription"),
               '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onUpdateSub()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.updatesubscription"));
        }
        else if ("closeback".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.closeback"),
              '/' + webapp + "/themes/VtgBlaf/Close24.gif","onCloseBack()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.closeback"));
        }
        else if ("refresh".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.refresh"),
              '/' + webapp + "/themes/VtgBlaf/Close24.gif","onRefresh()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.refresh"));
        }
        else if ("deleteall".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteAll"),
              '/' + webapp + "/themes/VtgBlaf/Delete24.gif","onDeleteAllFoundItems()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteAll"));
        }
         else if ("selectallinsearch".equalsIgnoreCase(buttonName))
        {
              // The flag is passed as the quoted string 'true' or 'false', not as a JavaScript
              // boolean like onSelectAll uses.
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.selectAllInSearch"),
              '/' + webapp + "/themes/VtgBlaf/RowSelectAll24.gif","onSelectAllInSearch('true')",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.selectAllInSearch"));
        }
         else if ("clearallinsearch".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAllInSearch"),
              '/' + webapp + "/themes/VtgBlaf/RowClearAll24.gif","onSelectAllInSearch('false')",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAllInSearch"));
        }
         else if ("saveselected".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.saveSelected"),
              '/' + webapp + "/themes/VtgBlaf/RowAdd24.gif","onSaveSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.saveSelected"));
        }
         else if ("removeall".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.removeAllMyDevices"),
              '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif","onRemoveAllMine()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.removeAllMyDevices"));
        }
         else if ("ping".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.ping"),
                '/' + webapp + "/themes/VtgBlaf/Subscribe24.gif","onPing()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.ping"));
        }

        
        else if("shutdown".equalsIgnoreCase(buttonName)){
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.shutdown"),
                '/' + webapp + "/themes/VtgBlaf/shutdowncallmanager24tltgry.gif","onShutdown()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.shutdown"));
        }

        else if("switch".equalsIgnoreCase(buttonName)){
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switch"),
                '/' + webapp + "/themes/VtgBlaf/switchingversions24tltgry.gif","onSwitch()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switch"));
        }
         else if("switchVersion".equalsIgnoreCase(buttonName))
        {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switchVersion"),
                '/' + webapp + "/themes/VtgBlaf/switchingversions24tltgry.gif","onSwitchVersion()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switchVersion"));
        }
        else if("regenerate".equalsIgnoreCase(buttonName))
        {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.regenerate"),
                '/' + webapp + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif","onRegenerate()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.regenerate"));
        }
         else if("generatecsr".equalsIgnoreCase(buttonName))
        {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generatecsr"),
                '/' + webapp + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif","onGeneratecsr()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generatecsr"));
        }
          else if("downloadcsr".equalsIgnoreCase(buttonName))
        {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadcsr"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownloadcsr()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadcsr"));
        }
         else if("terminatesession".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.terminatesession"),
                '/' + webapp + "/themes/WlfBlaf/Delete16.gif","onTerminatesession()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.terminatesession"));
        }
         else if ("generatelabel".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate.label"),
                '/' + webapp + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif" , "onGenerate()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate.label"));
        }
          else if ("generate".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate"),
                '/' + webapp + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif" , "onGenerate()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate"));
        }
          else if ("generateselfsigned".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate.selfsigned"),
                '/' + webapp + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif" , "onGenerate()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate.selfsigned"));
        }
          else if("uploadcert".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.uploadcert"),
                '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onUploadcert()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.uploadcert"));
        }
        else if ("uploadctl".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.uploadctl"),
                 '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onUploadctl()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.uploadctl"));
        }
        else if("download".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.download"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownload()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.download"));
        }
          else if("downloadpem".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadPem"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownloadPem()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadPem"));
        }
            else if("downloadder".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadDer"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownloadDer()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadDer"));
        }
          else if("downloadctl".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadctl"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownloadctl()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadctl"));
        }
          else if("downloadselected".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadSelected"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownloadSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadSelected"));
        }
          else if("installanother".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.installanother"),
                '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onInstallAnother()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.installanother"));
        }
       else if ("bulkassign".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.bulkassign"),
               '/' + webapp + "/themes/VtgBlaf/UnSubscribe24.gif", "onAssign()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.bulkassign"));
        }
       else if ("serviceactivationsave".equalsIgnoreCase(buttonName)){
           // The node id comes from the request and the pkId from the session. Both are escaped
           // because they end up inside single-quoted arguments of the onclick script.
           String param1 = pageContext.getRequest().getParameter("htxtNodeID");
           String param2 = (String)pageContext.getSession().getAttribute("pkId");
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdate('"+jsEscape(param1)+"','"+jsEscape(param2)+"')",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("serviceactivationdefault".equalsIgnoreCase(buttonName)){
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"),
                '/' + webapp + "/themes/VtgBlaf/ResetFacDefaults24T.gif", "fnSetDefault()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"));
       }
       else if ("serviceactivationrefresh".equalsIgnoreCase(buttonName)){
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.refresh"),
                '/' + webapp + "/themes/VtgBlaf/Refresh24.gif","fnRefresh()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.refresh"));
       }
       else if ("alarmsave".equalsIgnoreCase(buttonName)){
           // Same pattern as serviceactivationsave, except that the session attribute read here is
           // ServiceValue.
           String param1 = pageContext.getRequest().getParameter("NodeID");
           String param2 = (String)pageContext.getSession().getAttribute("ServiceValue");
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdateAlarmValues('"+jsEscape(param1)+"','"+jsEscape(param2)+"')",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("alarmdefault".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("NodeID");
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"),
                '/' + webapp + "/themes/VtgBlaf/ResetFacDefaults24T.gif", "fnSetDefaultValues('"+jsEscape(param1)+"')",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"));
       }
       else if ("alarmdetsave".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdateDetails()",
                                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("auditsave".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("NodeID");
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdate('"+jsEscape(param1)+"')",
                                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("auditdefault".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("NodeID");
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"),
                                '/' + webapp + "/themes/VtgBlaf/ResetFacDefaults24T.gif" , "fnSetDefault('"+jsEscape(param1)+"')" ,
                                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"));
       }
       else if ("tstssave".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdateDB()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }

       else if ("tstsreset1".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetTSTAll"),
                '/' + webapp + "/themes/VtgBlaf/Reset24.gif" , "fnResetDB()" ,
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetTSTAll"));
       }
       else if ("tstsreset2".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetTST"),
                '/' + webapp + "/themes/VtgBlaf/Reset24.gif" , "fnResetNodeDB()" ,
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetTST"));
       }

       else if ("chcfgsave".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"doUpdate()",
              CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("chcfgreset".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reset"),
                '/' + webapp + "/themes/VtgBlaf/Reset24.gif" ,"doReset()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reset"));
       }
       else if ("chcfgcallhomenow".equalsIgnoreCase(buttonName)) {
                 newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.callHomeNow"),
                '/' + webapp + "/themes/VtgBlaf/Submit24.gif" ,"doCallHomeNow()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.callHomeNow"));
           }
            else if ("topodownload".equalsIgnoreCase(buttonName)) {
                 newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.topologyDownload"),
                '/' + webapp + "/themes/VtgBlaf/bdg_download.gif" ,"doTopologyDownload()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.topologyDownload"));
           }

       else if ("sgsave".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdate()",
              CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("sgclear".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAll"),
                '/' + webapp + "/themes/VtgBlaf/RowClearAll24.gif" ,"fnClear()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAll"));
       }

       else if ("commstradd".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnAdd()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("commstrcancel".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.cancel"),
                '/' + webapp + "/themes/VtgBlaf/Undo24.gif" ,"fnCancel()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.cancel"));
       }

       else if ("logout".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.logout"),
                '/' + webapp + "/themes/VtgBlaf/Undo24.gif" ,"logoutPhone()",
                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.logout"));
       }

       else if ("useradd".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("notificationType");
           String param2 = pageContext.getRequest().getParameter("htxtFlag");
           // A missing htxtFlag is replaced with "" here, so the second argument becomes '' rather
           // than 'null'. notificationType gets no such default, so it falls back to jsEscape's
           // "null".
           if(param2 == null) param2 = "";
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnAdd('"+jsEscape(param1)+"','"+jsEscape(param2)+"')",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("userupdate".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("notificationType");
           // A missing notificationType becomes an empty argument instead of the text null.
           if(param1 == null) param1 = "";
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdate('"+jsEscape(param1)+"')",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("addenduser".equalsIgnoreCase(buttonName)){
           // The key parameter is escaped before it is spliced into this clause, and the whole
           // clause is later placed inside a single-quoted JavaScript argument, so the escaping
           // has to hold in both places.
           String param1 = "pkid not in (select fkenduser from endUserDirGroupMap where fkdirGroup = ~39"+jsEscape(pageContext.getRequest().getParameter("key"))+"~39)";
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addEndUserToGroup"),
                                '/' + webapp + "/themes/VtgBlaf/New24.gif" , "search('user', 'userFindList.do?'+encodeURI('whereClause="+param1+"'), 'true', '1')" ,
                                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addEndUserToGroup"));
       }
       else if ("addappuser".equalsIgnoreCase(buttonName)){
           // Built the same way as the addenduser clause, but against the application-user map
           // table and the appuserFindList.do page.
           String param1 = "pkid not in (select fkapplicationuser from applicationUserDirGroupMap where fkdirGroup = ~39"+jsEscape(pageContext.getRequest().getParameter("key"))+"~39)";
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addAppUserToGroup"),
                                '/' + webapp + "/themes/VtgBlaf/New24.gif" , "search('applicationuser', 'appuserFindList.do?'+encodeURI('whereClause="+param1+"'), 'true', '2')" ,
                                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addAppUserToGroup"));
       }
       else if ("OK".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.OK"),
                "/"+null, "onOK()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.OK"));
       }
       else if ("login".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.login"),
                "/"+null, "onLogin()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.login"));
       }
       else if("savesettings".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.savesettings"),
           '/' + webapp + "/themes/VtgBlaf/Subscribe24.gif","onSaveSettings()",
           CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.savesettings"));
       }
	   else if("validate".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.validate"),
           '/' + webapp + "/themes/VtgBlaf/Approve24.gif","onValidate()",
           CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.validate"));
       }else if ("addlocbw".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
                defaultBundle,"button.add"),
                '/' + webapp + "/themes/VtgBlaf/New24.gif", "onAddLocationBandwidth()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,
                "button.add"));
        }
       //Button for assigning the selected users
		else if ("assignsel".equalsIgnoreCase(buttonName)){
            // These user-assignment labels always come from the "User" bundle, not from
            // defaultBundle.
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.assignselectedusers"),
                                "/"+ webapp +"/themes/VtgBlaf/Subscribe24.gif" , "onAssign()" ,
                                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.assignselectedusers"));
        }
       //Button for assigning all users
       else if ("assignall".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.assignallusers"),
                                "/"+ webapp +"/themes/VtgBlaf/SubscribeAll24.gif" , "onAssignAll()" ,
                                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.assignallusers"));
        }
       //Button for rebalancing users
       else if ("rebalance".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.rebalanceusers"),
                                "/"+ webapp +"/themes/VtgBlaf/Refresh24.gif" , "onRebalance()",
                                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.rebalanceusers"));
       }
       else if ("lock".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
                            defaultBundle,"button.lock"),
                            '/' + webapp + "/themes/VtgBlaf/Lock24.gif" , "onLock()",
                            CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.lock"));
        }
       else if ("wipe".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
                            defaultBundle,"button.wipe"),
                            '/' + webapp + "/themes/VtgBlaf/Wipe24.gif" , "onWipe()",
                            CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wipe"));
        }
       else if ("saverestart".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.saveandrestart"),
                '/' + webapp + "/themes/VtgBlaf/Restart24.gif" ,"onSaveAndRestart()",
                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.saveandrestart"));
       }
       else if ("savenorestart".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.savenorestart"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"onSaveWithoutRestart()",
                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.savenorestart"));
       }
       else if ("associate".equalsIgnoreCase(buttonName)){
           String assocButtonNameText = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.associate");
           // An alternative label key replaces the default text, but the tooltip always stays
           // button.associate.
           if ( getAssociationNameKey()!= null) {
                assocButtonNameText = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,getAssociationNameKey());
           }
           newButton = new ButtonBean(assocButtonNameText,
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"onAssociateSelected(\""+getAssociateaction()+"\")",
                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.associate"));
       }
       else if ("enablesso".equalsIgnoreCase(buttonName)) {

			boolean ssoEnabled = false;
			boolean canEnableSSO = false;
			// supercompare and compare1 name form properties. Each one is turned into a getter
			// name by upper-casing its first letter, for example "ssoEnabled" becomes
			// "getSsoEnabled". When either property is absent, both flags stay false and the
			// button is rendered disabled.
			if ((supercompare != null) && (compare1 != null)) {
				 ssoEnabled = newGetFormBoolean( "get" + supercompare.substring(0,1).toUpperCase() + supercompare.substring(1) );
				 canEnableSSO = newGetFormBoolean( "get" + compare1.substring(0,1).toUpperCase() + compare1.substring(1) );
			}

			isDisabled = false;
			String thisLabel = "button.enablesso";
			String thisFunc = "onEnableSSO()";
			String thisIcon = '/' + webapp + "/themes/VtgBlaf/Enable_16.png";

			// The button is disabled only when SSO is off and cannot be enabled. When SSO is
			// already on, it always acts as the disable toggle.
			if(!ssoEnabled && !canEnableSSO) {
				isDisabled = true;
			}
			if(ssoEnabled) {
				thisLabel = "button.disablesso";
				thisFunc = "onDisableSSO()";
				thisIcon = '/' + webapp + "/themes/VtgBlaf/fail24.png";
			}

            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,thisLabel),
               thisIcon, thisFunc,
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,thisLabel),
               isDisabled,
               '/' + webapp + "/themes/VtgBlaf/Enable_disabled_16.png");
        } 
        else if ("updateidp".equalsIgnoreCase(buttonName)) {

			isDisabled = false;

			// Without supercompare, the button stays enabled.
			if (supercompare != null) {
                 			isDisabled = !( newGetFormBoolean( "get" + supercompare.substring(0,1).toUpperCase() + supercompare.substring(1) ));
			}
 
            		newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.updateidp"),
               		'/' + webapp + "/themes/VtgBlaf/Update_16.png", "onUpdateIdP()",
               		CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.updateidp"),
               		isDisabled,
               		'/' + webapp + "/themes/VtgBlaf/Update_disabled_16.png");
        } 
        else if ("exportmetadata".equalsIgnoreCase(buttonName)) {

			isDisabled = false;
 
            		newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.exportmetadata"),
               		'/' + webapp + "/themes/VtgBlaf/Export_16.png", "onExportMetadata()",
               		CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.exportmetadata"),
               		isDisabled,
               		'/' + webapp + "/themes/VtgBlaf/Export_disabled_16.png");
        } 
        else if ("ssonext".equalsIgnoreCase(buttonName)) {

			isDisabled = false;
			LOG.debug("disabled " +  isDisabled);

			// The state is logged before and after the lookup so the effect of supercompare shows
			// up in debug output.
			if (supercompare != null) {
                 			isDisabled = !( newGetFormBoolean( "get" + supercompare.substring(0,1).toUpperCase() + supercompare.substring(1) ));
				LOG.debug("disabled " +  isDisabled);
			}
 
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.next"),
               '/' + webapp + "/themes/VtgBlaf/Next24.gif", "onNext()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.next"),
               isDisabled,
               '/' + webapp + "/themes/VtgBlaf/Next24-Disabled.gif");
        } 

        else if ("ssonexthidden".equalsIgnoreCase(buttonName)) {
            // Always enabled and calls onNext1(), unlike ssonext, which gates on supercompare.
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.next"),
               '/' + webapp + "/themes/VtgBlaf/Next24.gif", "onNext1()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.next"),
               false,
               '/' + webapp + "/themes/VtgBlaf/Next24-Disabled.gif");
        } 
 
        else if ("fixservers".equalsIgnoreCase(buttonName)) {
            		//use two parameters here
			boolean ssoEnabled = false;
			boolean disableServerInCluster = false;
			// Both the SSO flag and the compare4 flag must be true for the button to be enabled.
			// If either property is unset, it stays disabled.
			if ((supercompare != null) && (compare4 != null) ) {
                		ssoEnabled = newGetFormBoolean( "get" + supercompare.substring(0,1).toUpperCase() + supercompare.substring(1) );
				disableServerInCluster = newGetFormBoolean( "get" + compare4.substring(0,1).toUpperCase() + compare4.substring(1) );
			}

			isDisabled = true;

			if((ssoEnabled && disableServerInCluster)) {
				isDisabled = false;
			}

            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.fixservers"),
               '/' + webapp + "/themes/VtgBlaf/Troubleshoot_16.png", "onFixServers()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.fixservers"),
               isDisabled,
               '/' + webapp + "/themes/VtgBlaf/Troubleshoot_disabled_16.png");
		
        }
 
        else if ("enablerecovurl".equalsIgnoreCase(buttonName)) {

			boolean ssoEnabled = false;
			boolean allServersUp = false;
			boolean ssoRecovery = false;

			if ((supercompare != null) && (compare2 != null)) {
                 		ssoEnabled = newGetFormBoolean( "get" + supercompare.substring(0,1).toUpperCase() + supercompare.substring(1));
				allServersUp = newGetFormBoolean( "get" + compare2.substring(0,1).toUpperCase() + compare2.substring(1));
			}

			// compare3 is read only when SSO is on, and it is not checked for null the way
			// supercompare and compare2 are.
			if(ssoEnabled) {
				ssoRecovery = newGetFormBoolean( "get" + compare3.substring(0,1).toUpperCase() + compare3.substring(1));
			}

			isDisabled = true;
			String thisLabel = "button.enablerecovurl";
			String thisFunc = "onEnableRecoveryURL()";
			String thisIcon = '/' + webapp + "/themes/VtgBlaf/Recovery.png";

			// The button is enabled only when SSO is on and not every server is up.
			if(ssoEnabled && !allServersUp) {
				isDisabled = false;
			}
			// When recovery is already on, the label, function and icon switch to disable, but the
			// enabled state decided above is kept.
			if(ssoRecovery) {
				thisLabel = "button.disablerecovurl";
				thisFunc = "onDisableRecoveryURL()";
				thisIcon = '/' + webapp + "/themes/VtgBlaf/Recovery-Disabled.png";
			}

            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,thisLabel),
               thisIcon, thisFunc, 
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,thisLabel),
               isDisabled,
               '/' + webapp + "/themes/VtgBlaf/Recovery_disabled_16.png");
        }
       else if ("wapsyncfl".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapsyncfl"),
                '/' + webapp + "/themes/VtgBlaf/Sync24.gif" ,"onWAPSync(true)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapsyncfl"));
        }
       else if ("wapsynch".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapsync"),
                '/' + webapp + "/themes/VtgBlaf/Sync24.gif" ,"onWAPSync(true)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapsync"));
        }

        else if ("wapcansynch".equalsIgnoreCase(buttonName))
        {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapcansynch"),
                '/' + webapp + "/themes/VtgBlaf/SyncStop24.gif" ,"onWAPCancelSync(true)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapcansynch"));
        }
       else if("switchdeactivateselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.accessPointdeactivateSelected"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDeactivateSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.accessPointdeactivateSelected"));
        }
       else if("switchaccesspointdeactivateselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switchesaccessPointdeactivateSelected"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDeactivateSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switchesaccessPointdeactivateSelected"));
        }
       else if ("reactivateselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactivateselected"),
               '/' + webapp + "/themes/VtgBlaf/RowAdd24.gif", "onDeactivateSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactivateselected"));
        }
       else if ("reactive".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactive"),
               '/' + webapp + "/themes/VtgBlaf/New24.gif", "onReactiveSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactive"));
        }
       else if ("delete".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.delete"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDelete()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.delete"));
        }
       else if ("deleteselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactivateselected"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDeleteSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactivateselected"));
        }
        else if ("generatevoucher".equalsIgnoreCase(buttonName)) {
            isDisabled = true;
            // The button is enabled only when no voucher exists yet, provisioning is allowed and
            // the registration status check passes.
            if(!CloudOnboardingUtil.isVoucherPresent() && CloudOnboardingUtil.isProvisionAllowed() && CloudOnboardingUtil.isCSSMRegStatus()) {
                isDisabled = false;
            }
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generatevoucher"),
               '/' + webapp + "/themes/VtgBlaf/Sync24.gif", "onGenerateVoucher()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generatevoucher"),isDisabled,
               '/' + webapp + "/themes/VtgBlaf/SyncDisabled24.gif");
        } else if ("cloudOnboardingSave".equalsIgnoreCase(buttonName)) {
            isDisabled = false;
            // Save is disabled only when there is no voucher and neither push notification nor
            // troubleshooting is enabled. The same icon serves both states.
            if(!CloudOnboardingUtil.isVoucherPresent() && !CloudOnboardingUtil.isPushNotificationOrTroubleshootingEnabled()) {
             isDisabled = true;
            }
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.cloudOnboardingSave"),
               '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onSave()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.cloudOnboardingSave"),isDisabled,
               '/' + webapp + "/themes/VtgBlaf/Save24.gif");
        }


        else if("register".equalsIgnoreCase(buttonName)){
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingreport.smartSoftwareLicensing.register.button"),
                "/"+null, "onRegister()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingreport.smartSoftwareLicensing.register.button"));
       }
       else if ("deregister".equalsIgnoreCase(buttonName)){
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingDeregister.deregister.button"),
                "/"+null, "onDeregister()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingDeregister.deregister.button"));
       }
       else if ("reregister".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingReregister.reregister.button"),
                "/"+null, "onReregister()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingReregister.reregister.button"));
       }
        else if ("removeandregister".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingduplicateproduct.removeandregister.button"),
                "/"+null, "onRemoveAndRegister()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingduplicateproduct.removeandregister.button"));
       }

       else if("sendcode".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.sendVerficationCode"),
                "/"+webapp +"/themes/VtgBlaf/bevel.gif", "onSendVerificationCode()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.sendVerficationCode"));
       }
       else if ("resendcode".equalsIgnoreCase(buttonName)){
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resendVerficationCode"),
                "/"+webapp +"/themes/VtgBlaf/bevel.gif", "onResendVerificationCode()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resendVerficationCode"));
       }
       else if("startonboarding".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.startOnboarding"),
                "/"+webapp +"/themes/VtgBlaf/Submit24.gif", "onStartOnboarding()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.startOnboarding"));
       }

       else if ("registerCluster".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"fusionRegistration.button"),
                "/"+webapp+null, "onRegister()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"fusionRegistration.button"));
       }
       else if ("ILSregisterCluster".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"ILS.Connect"),
                "/"+webapp+null, "connectToAdditionalHub()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"ILS.Connect"));
       }
       else if ("ILScancel".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"ILS.cancel"),
                "/"+webapp+null, "cancelConnect()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"ILS.cancel"));
       } 

        // Null when no branch matched, or when the enable and disable branding branches found
        // neither directory in the zip.
        return newButton;
    }

    // Encodes a value for use inside a single-quoted JavaScript string in an HTML attribute.
    private static String jsEscape(Object value) {
        // String.valueOf turns a null value into the four letters "null", so a missing request
        // parameter still yields a well-formed argument, for example fnUpdate('null').
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only this whitelist passes through unchanged. Quotes, backslashes, angle brackets,
            // ampersands and spaces all fall to the escape branch, so the value can neither close
            // the surrounding '...' literal nor the HTML attribute that holds it.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == ',') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
