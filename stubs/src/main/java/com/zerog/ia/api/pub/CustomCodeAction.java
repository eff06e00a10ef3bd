// Stand-in for the installer program's custom code action API (com.zerog.ia.api.pub), which no registry serves.
package com.zerog.ia.api.pub;

/**
 * A step that the installer runs while it installs or uninstalls a component. The installer
 * calls install with the proxy of its variables, and uninstall when the component is removed.
 */
public abstract class CustomCodeAction {

    public abstract void install(InstallerProxy ip) throws InstallException;

    public abstract void uninstall(UninstallerProxy up) throws InstallException;

    public abstract String getInstallStatusMessage();

    public abstract String getUninstallStatusMessage();
}
