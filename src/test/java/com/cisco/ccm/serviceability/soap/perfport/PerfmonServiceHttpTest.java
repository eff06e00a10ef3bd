package com.cisco.ccm.serviceability.soap.perfport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.ccm.launcher.WebAppLauncher;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * Serves the performance SOAP service (PerfmonBindingImpl in Axis, from a copy of its web
 * application, as the README starts it) in an embedded Tomcat and lists the counters through the
 * client stubs, as TestPerfmon ListCounter does: every counter of each object arrives; an object
 * without instances (Memory) lists none, as TestPerfmon ListInstance Memory does.
 */
public class PerfmonServiceHttpTest {

    @Test
    public void listCounterReturnsEveryCounterOfEachObject() throws Exception {
        File dir = Files.createTempDirectory("perfmonservice").toFile();
        File webapp = new File(dir, "perfmonservice");
        // basedir, if set, gives the module root, and otherwise the current folder is used. Tomcat
        // serves a copy, so the sources stay untouched.
        FileUtils.copyDirectory(new File(System.getProperty("basedir", "."), "016_perfport/src/main/webapp"), webapp);
        // Port 0 picks a free port, which is read back from the connector.
        Tomcat tomcat = WebAppLauncher.start(new File(dir, "tomcat"), 0, null, "/perfmonservice", webapp.getPath());
        try {
            URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort()
                    + "/perfmonservice/services/PerfmonPort");
            PerfmonBindingStub stub = new PerfmonBindingStub(url, new PerfmonServiceLocator());
            ObjectInfoType[] received = stub.perfmonListCounter("localhost");
            // The expected list comes from calling the implementation directly in this JVM, so
            // only the SOAP path can make the two lists differ.
            ObjectInfoType[] sent = new PerfmonBindingImpl().perfmonListCounter("localhost");

            // The object names must match in the same order, because the counters are then
            // compared index by index.
            assertEquals(names(sent), names(received));
            for (int i = 0; i < sent.length; i++) {
                // Each object has more than one counter, so a reply that keeps only the first
                // counter fails here. The message names the object.
                assertTrue(sent[i].getName().getValue(), sent[i].getArrayOfCounter().length > 1);
                assertEquals(counters(sent[i]), counters(received[i]));
            }
            assertEquals(0, stub.perfmonListInstance("localhost", new ObjectNameType("Memory")).length);
        } finally {
            // Stop comes before destroy, in finally, so a failed assertion still frees the port.
            tomcat.stop();
            tomcat.destroy();
        }
    }

    private static List<String> names(ObjectInfoType[] objects) {
        List<String> out = new ArrayList<String>();
        for (ObjectInfoType o : objects) {
            out.add(o.getName().getValue());
        }
        return out;
    }

    private static List<String> counters(ObjectInfoType object) {
        List<String> out = new ArrayList<String>();
        for (CounterType c : object.getArrayOfCounter()) {
            out.add(c.getName().getValue());
        }
        return out;
    }
}
