package com.cisco.ccm.launcher;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.realm.MemoryRealm;
import org.apache.catalina.startup.Tomcat;

/**
 * Starts the web applications in an embedded Tomcat 9 on this machine.
 * <p>
 * Arguments: pairs of context path and web application folder, e.g.
 * <code>/ccmadmin 001_com/src/main/webapp /cmplatform 011_com/src/main/webapp</code>.
 * The classes come from the class path the launcher runs with. The port is the system property
 * <code>http.port</code> (default 8080), the working folder <code>catalina.base</code>
 * (default target/tomcat). The system property <code>realm.users</code> names a users file in
 * Tomcat's tomcat-users.xml form for the applications that sign in through the container and
 * bring no realm of their own. With <code>https.keystore</code> (a key store file, password
 * <code>https.keystorePass</code>, default changeit) an HTTPS connector listens on <code>https.port</code>
 * (default 8443) too; <code>http.address</code> is the address both connectors listen on (default all).
 */
public class WebAppLauncher {

    public static void main(String[] args) throws Exception {
        // Arguments come in pairs; no arguments or an odd count exits with status 2.
        if (args.length == 0 || args.length % 2 != 0) {
            System.err.println("usage: WebAppLauncher contextPath webappFolder [contextPath webappFolder ...]");
            System.exit(2);
        }
        File base = new File(System.getProperty("catalina.base", "target/tomcat")).getAbsoluteFile();
        // An existing folder is fine; mkdirs's result is not checked.
        base.mkdirs();
        Tomcat tomcat = start(base, Integer.getInteger("http.port", 8080), System.getProperty("realm.users"), args);
        // The port actually bound, which differs from http.port when that is 0.
        System.out.println("listening on port " + tomcat.getConnector().getLocalPort());
        // Blocks until the server receives its shutdown command, keeping the JVM running.
        tomcat.getServer().await();
    }

    /**
     * Starts Tomcat in the folder base (catalina.home; its temp folder made) on the port (0: a free one), with a MemoryRealm over the
     * users file when it is not null, hosting each pair of context path and web application folder.
     */
    public static Tomcat start(File base, int port, String users, String... contexts) throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(base.getPath());
        // the applications write uploads into catalina.home/temp, which Tomcat does not make
        new File(base, "temp").mkdirs();
        tomcat.setPort(port);
        // In Tomcat 9, getConnector creates the default HTTP connector on the port set above;
        // without this call no HTTP connector is made.
        tomcat.getConnector();
        String keystore = System.getProperty("https.keystore");
        if (keystore != null) {
            Connector https = new Connector();
            https.setPort(Integer.getInteger("https.port", 8443));
            https.setSecure(true);
            https.setScheme("https");
            https.setProperty("SSLEnabled", "true");
            // Made absolute against the launcher's working folder; Tomcat would resolve a relative
            // path against catalina.base instead.
            https.setProperty("keystoreFile", new File(keystore).getAbsolutePath());
            https.setProperty("keystorePass", System.getProperty("https.keystorePass", "changeit"));
            tomcat.getService().addConnector(https);
        }
        String address = System.getProperty("http.address");
        // Runs after the HTTPS connector is added, so the address applies to both connectors.
        for (Connector connector : tomcat.getService().findConnectors()) {
            if (address != null) {
                connector.setProperty("address", address);
            }
        }
        if (users != null) {
            MemoryRealm realm = new MemoryRealm();
            realm.setPathname(new File(users).getAbsolutePath());
            // Set on the engine, so every context without a realm of its own uses it.
            tomcat.getEngine().setRealm(realm);
        }
        // Each context path needs its folder at i + 1. start itself does not check the count, so
        // an odd one throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < contexts.length; i += 2) {
            Context context = tomcat.addWebapp(contexts[i], new File(contexts[i + 1]).getAbsolutePath());
            // Parent set to the launcher's class loader, so the applications see the classes of
            // the launcher's class path.
            context.setParentClassLoader(WebAppLauncher.class.getClassLoader());
            System.out.println("context " + contexts[i] + " from " + contexts[i + 1]);
        }
        tomcat.start();
        return tomcat;
    }
}
