// Stand-in for the installer program's custom code action API (com.zerog.ia.api.pub): plays the installer's part for trying the custom actions.
package com.zerog.ia.api.pub;

/**
 * Runs custom code actions the way the installer does, on one set of installer variables.
 *
 * <pre>
 * java -cp CLASSES com.zerog.ia.api.pub.InstallerRun [-uninstall] [NAME=value ...] ACTION-CLASS ...
 * </pre>
 *
 * Each NAME=value (or -DNAME=value) argument sets an installer variable before the actions run (-DNAME=value given
 * to java is read as well, where no variable of that name is set). Each other argument names a
 * CustomCodeAction class; they run in the given order on the same variables, so a later action
 * sees what an earlier one set. For each action the status message is shown, then install (or
 * uninstall, with -uninstall) is called. The variables are printed before and after.
 * The actions work on the real files their variables and the system name, so point them at a
 * scratch folder (and -Duser.home at one too).
 */
public class InstallerRun {

    public static void main(String[] args) throws Exception {
        InstallerProxy ip = new InstallerProxy();
        boolean uninstall = false;
        java.util.List<String> actions = new java.util.ArrayList<String>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (arg.equals("-uninstall")) {
                uninstall = true;
            } else if (eq > 0) {
                String name = arg.startsWith("-D") ? arg.substring(2, eq) : arg.substring(0, eq);
                ip.setVariable(name, arg.substring(eq + 1));
            } else {
                actions.add(arg);
            }
        }
        if (actions.isEmpty()) {
            System.err.println("usage: InstallerRun [-uninstall] [NAME=value ...] ACTION-CLASS ...");
            System.exit(2);
        }
        print("variables before", ip);
        for (String name : actions) {
            CustomCodeAction action = (CustomCodeAction) Class.forName(name).getDeclaredConstructor().newInstance();
            try {
                if (uninstall) {
                    System.out.println("[" + name + "] " + action.getUninstallStatusMessage());
                    action.uninstall(new UninstallerProxy());
                } else {
                    System.out.println("[" + name + "] " + action.getInstallStatusMessage());
                    action.install(ip);
                }
            } catch (InstallException ex) {
                System.out.println("[" + name + "] failed: " + ex.getMessage());
                print("variables after", ip);
                System.exit(1);
            }
        }
        print("variables after", ip);
    }

    private static void print(String title, InstallerProxy ip) {
        System.out.println("-- " + title + ":");
        for (String name : ip.variableNames()) {
            System.out.println("   " + name + "=" + ip.getVariable(name));
        }
    }
}
