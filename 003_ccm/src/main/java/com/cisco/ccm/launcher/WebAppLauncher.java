package com.cisco.ccm.launcher;

import java.io.File;

import org.apache.catalina.Context;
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
 * bring no realm of their own.
 */
public class WebAppLauncher {

    public static void main(String[] args) throws Exception {
        if (args.length == 0 || args.length % 2 != 0) {
            System.err.println("usage: WebAppLauncher contextPath webappFolder [contextPath webappFolder ...]");
            System.exit(2);
        }
        Tomcat tomcat = new Tomcat();
        File base = new File(System.getProperty("catalina.base", "target/tomcat")).getAbsoluteFile();
        base.mkdirs();
        tomcat.setBaseDir(base.getPath());
        tomcat.setPort(Integer.getInteger("http.port", 8080));
        tomcat.getConnector();
        String users = System.getProperty("realm.users");
        if (users != null) {
            MemoryRealm realm = new MemoryRealm();
            realm.setPathname(new File(users).getAbsolutePath());
            tomcat.getEngine().setRealm(realm);
        }
        for (int i = 0; i < args.length; i += 2) {
            Context context = tomcat.addWebapp(args[i], new File(args[i + 1]).getAbsolutePath());
            context.setParentClassLoader(WebAppLauncher.class.getClassLoader());
            System.out.println("context " + args[i] + " from " + args[i + 1]);
        }
        tomcat.start();
        System.out.println("listening on port " + tomcat.getConnector().getLocalPort());
        tomcat.getServer().await();
    }
}
