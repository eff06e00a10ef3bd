package com.cisco.ccm.admin.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * StrutsConfigGen copies src/struts.xml to WEB-INF/classes/struts.xml, dropping in unrestricted
 * mode every element that carries a param named "secure". It reads and writes relative to the
 * working directory, so each run is a child JVM started in a temporary folder.
 */
public class StrutsConfigGenTest {

    private static final String CONFIG =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<!DOCTYPE struts PUBLIC \"-//Test//DTD Struts Configuration//EN\" \"http://invalid.example/struts-2.5.dtd\">\n"
        + "<struts><package name=\"admin\" extends=\"struts-default\">\n"
        + "<action name=\"secureAction\" class=\"a.Secure\"><param name=\"secure\">true</param></action>\n"
        + "<action name=\"plainAction\" class=\"a.Plain\"><param name=\"mode\">secure</param></action>\n"
        + "</package></struts>\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String generate(String mode) throws Exception {
        File dir = tmp.newFolder();
        new File(dir, "src").mkdirs();
        new File(dir, "WEB-INF/classes").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "src/struts.xml"));
        out.write(CONFIG.getBytes("UTF-8"));
        out.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Under surefire java.class.path may be only its booter jar; it also passes the full path.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        ProcessBuilder pb = new ProcessBuilder(Arrays.asList(java, "-Djava.awt.headless=true", "-cp",
                cp, StrutsConfigGen.class.getName(), mode));
        pb.directory(dir);
        pb.redirectErrorStream(true);
        Process p = pb.start();
        InputStream in = p.getInputStream();
        byte[] buf = new byte[4096];
        StringBuilder log = new StringBuilder();
        for (int n; (n = in.read(buf)) > 0;) log.append(new String(buf, 0, n, "UTF-8"));
        assertEquals("child output: " + log, 0, p.waitFor());
        return new String(Files.readAllBytes(new File(dir, "WEB-INF/classes/struts.xml").toPath()), "UTF-8");
    }

    @Test
    public void unrestrictedModeRemovesOnlyElementsWithSecureParam() throws Exception {
        String gen = generate("TRUE");
        assertFalse(gen, gen.contains("secureAction"));
        assertTrue(gen, gen.contains("plainAction"));
        assertTrue(gen, gen.contains("<package"));
    }

    @Test
    public void restrictedModeKeepsSecureElements() throws Exception {
        String gen = generate("false");
        assertTrue(gen, gen.contains("secureAction"));
        assertTrue(gen, gen.contains("plainAction"));
    }
}
