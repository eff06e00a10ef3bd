// Stand-in for the installer program's custom code action API (com.zerog.ia.api.pub), which no registry serves.
package com.zerog.ia.api.pub;

/** The uninstaller's side given to CustomCodeAction.uninstall. */
public class UninstallerProxy {
}
