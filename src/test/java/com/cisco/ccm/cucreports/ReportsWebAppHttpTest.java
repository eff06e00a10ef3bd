/*
 * Runs the reports web application end to end. A class-level setup makes a temporary folder,
 * points the report folder at it, writes a one-user realm and creates a PKCS12 key with keytool.
 * It then starts the application in embedded Tomcat on free HTTP and HTTPS ports, which stop shuts
 * down after all tests. Browser-like tests go through request, which keeps the session cookie and
 * follows redirects; the HTTPS test goes through grt with Basic credentials. The remaining tests
 * call report classes directly, covering per-thread parameters, version checks, model categories
 * and command output.
 */
package com.cisco.ccm.cucreports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.ccm.common.reports.GRTReportGenerator;
import com.cisco.ccm.common.reports.GRTSSLSocketFactory;
import com.cisco.ccm.common.reports.GRTUtils;
import com.cisco.ccm.common.reports.params.GRTParameterManager;
import com.cisco.ccm.dbl.DblTestDatabase;

import com.cisco.ccm.launcher.WebAppLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the reports web application (/cucreports) in an embedded Tomcat, as the launcher does,
 * signs in through the FORM login, uploads a report and gets it shown as an uploaded report; on the
 * database as schema.sql leaves it, the report list offers the standard reports, and one of them is
 * generated and shown; over HTTPS (the key store made with keytool), /grt/ runs a report source's
 * routine posted as the per-server sources post it.
 */
public class ReportsWebAppHttpTest {

    /**
     * Used as the uploaded report and as the basis of the downloaded one. Its Comment text is what
     * the upload page must show inside pre.
     */
    private static final String REPORT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<GRTReport><Title>Nodes</Title><Comment>node1 127.0.0.1</Comment></GRTReport>\n";

    private static Tomcat tomcat;
    private static File reports;
    private static String base;
    private static int httpsPort;
    /**
     * JUnit builds a new instance for each test method, so every test starts without a session and
     * signs in itself.
     */
    private String cookie;

    @BeforeClass
    public static void start() throws Exception {
        DblTestDatabase.use();
        File dir = Files.createTempDirectory("cucreports").toFile();
        // The folder the reports are kept in, set before the reports classes read it.
        reports = new File(dir, "reports");
        reports.mkdirs();
        GRTReportGenerator.REPORT_DIR = reports.getPath() + File.separator;
        File users = new File(dir, "tomcat-users.xml");
        // A realm with one admin user in the reports-admin role; the launcher is given this file
        // as the user database.
        Files.write(users.toPath(), ("<tomcat-users><role rolename=\"reports-admin\"/>"
                + "<user username=\"admin\" password=\"secret\" roles=\"reports-admin\"/></tomcat-users>")
                .getBytes(StandardCharsets.UTF_8));
        // The basedir property, when set, names the folder the web application path is resolved
        // from; otherwise the working directory is used.
        File webapp = new File(System.getProperty("basedir", "."), "002_com/src/main/webapp");
        File keystore = new File(dir, "node.keystore");
        // Uses keytool from the running JDK to make a self-signed RSA key for localhost, with a
        // DNS alternative name so host name checks against localhost match. waitFor lets it finish
        // before Tomcat reads the store.
        new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-alias", "tomcat", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "san=dns:localhost",
                "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", "changeit")
                .inheritIO().start().waitFor();
        // These properties pass the key store and the HTTPS port to the launcher. Port 0 lets the
        // system pick a free port, as the 0 given for HTTP does.
        System.setProperty("https.keystore", keystore.getPath());
        System.setProperty("https.port", "0");
        try {
            tomcat = WebAppLauncher.start(new File(dir, "tomcat"), 0, users.getPath(), "/cucreports", webapp.getPath());
        } finally {
            // Cleared in finally, so the properties do not outlive the start, even when it fails.
            System.clearProperty("https.keystore");
            System.clearProperty("https.port");
        }
        base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/cucreports";
        // The second connector is taken as the HTTPS one, and its local port is the port actually
        // bound.
        httpsPort = tomcat.getService().findConnectors()[1].getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        // stop is followed by destroy, which releases the embedded server's connectors.
        tomcat.stop();
        tomcat.destroy();
    }

    @Test
    public void signsInUploadsAndShowsAReport() throws Exception {
        // Before sign-in the protected page answers with the login form, recognised by its
        // j_security_check action.
        assertTrue(request("/reportUploadPage.do", null).contains("j_security_check"));
        // Posting the credentials completes FORM login for the session whose cookie the previous
        // request stored. request follows the redirect that comes back.
        request("/j_security_check", "j_username=admin&j_password=secret".getBytes(StandardCharsets.UTF_8));
        assertTrue(request("/reportUploadPage.do", null).contains("Upload a report"));

        // nanoTime makes a boundary that is unlikely to occur inside the report text.
        String boundary = "----report" + System.nanoTime();
        String upload = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"Nodes.xml\"\r\n"
                + "Content-Type: text/xml\r\n\r\n" + REPORT + "\r\n--" + boundary + "--\r\n";
        // The ;boundary= suffix is not sent. request strips it and uses it to build the multipart
        // Content-Type.
        String shown = request("/reportUpload.do;boundary=" + boundary, upload.getBytes(StandardCharsets.UTF_8));

        assertTrue(shown, shown.contains("The report was uploaded."));
        assertTrue(shown, shown.contains("<pre>node1 127.0.0.1</pre>"));
        // The file is kept under upload/ with its own file name and its bytes unchanged.
        assertEquals(REPORT, new String(Files.readAllBytes(new File(reports, "upload/Nodes.xml").toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void listsTheStandardReportsAndGeneratesOne() throws Exception {
        assertTrue(request("/showHome.do", null).contains("j_security_check"));
        request("/j_security_check", "j_username=admin&j_password=secret".getBytes(StandardCharsets.UTF_8));
        String list = request("/showHome.do", null);
        // Splitting on the standard report link gives one more piece than there are links when
        // text follows the last one. More than 38 pieces therefore means at least 38 links.
        assertTrue(list, list.split("<a href='showReport\\.do\\?isStandard=true&name=").length > 38);
        assertTrue(list, list.contains(">Report Descriptions</a>"));

        String page = request("/showReport.do?isStandard=true&name=Report%20Descriptions", null);
        // The generate URL, with its own query, is taken from the action of the report page's
        // toolbar form.
        Matcher generate = Pattern.compile("action='(generateReport\\.do[^']*)' name='toolbarForm'").matcher(page);
        assertTrue(page, generate.find());
        // Spaces in the captured URL are sent as %20, and the empty body makes request POST it.
        String shown = request("/" + generate.group(1).replace(" ", "%20"), new byte[0]);
        assertTrue(shown, shown.contains("The report was generated."));
        assertTrue(shown, shown.contains("The status of the services on each server of the cluster."));
        // Generating writes the report file, named without the space, into the report folder set
        // at start.
        assertTrue(new File(reports, "ReportDescriptions.xml").exists());
    }

    @Test
    public void answersASourcesRoutineOverHttps() throws Exception {
        String routine = "<reportroutine classname=\"com.cisco.ccm.common.reports.NameResolutionSource\" "
                + "classroutine=\"getServletXML\"><classparameter name=\"setServerListStr\" value=\"localhost;\"/>"
                + "</reportroutine>";
        String answer = grt(routine);
        // The name resolution text comes inside a CDATA section, with filebr between its lines.
        assertTrue(answer, answer.contains("Name: localhost<filebr/>Address: 127.0.0.1]]>"));
        // A routine naming an unknown method still answers 200, with NoSuchMethodException in the
        // body.
        String missing = grt(routine.replace("getServletXML", "getNoSuchXML"));
        assertTrue(missing, missing.contains("NoSuchMethodException"));
    }

    /** Posts a routine to /grt/ as GRTSourceBase.invokeRoutine does, through the sources' socket factory. */
    private String grt(String routine) throws Exception {
        HttpsURLConnection con = (HttpsURLConnection) new URL("https://localhost:" + httpsPort + "/cucreports/grt/")
                .openConnection();
        // The server's certificate is self-signed, so the connection goes through the sources'
        // factory. Its localhost name lets the default host name check pass.
        con.setSSLSocketFactory(new GRTSSLSocketFactory());
        con.setRequestProperty("Content-Type", "text/xml");
        // Basic credentials are the fixed user name and the password GRTUtils.getPwd gives, joined
        // by a colon and Base64-encoded.
        con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString(("informix:" + GRTUtils.getPwd()).getBytes(StandardCharsets.UTF_8)));
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(routine.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request, and any code other than 200 fails before the body is
        // read.
        assertEquals(200, con.getResponseCode());
        try (InputStream in = con.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * One request with the session cookie, following redirects; a path ending in
     * ";boundary=..." posts the body as multipart form data, any other body as a plain form.
     */
    private String request(String path, byte[] body) throws Exception {
        String type = "application/x-www-form-urlencoded";
        // b > 0 requires a path before the suffix. The boundary is everything after the 10
        // characters of ;boundary=.
        int b = path.indexOf(";boundary=");
        if (b > 0) {
            type = "multipart/form-data; boundary=" + path.substring(b + 10);
            path = path.substring(0, b);
        }
        URL url = new URL(base + path);
        // At most five responses are handled, so five redirects in a row end in the AssertionError
        // below.
        for (int hops = 0; hops < 5; hops++) {
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // Redirects are followed by hand so that each hop sends the current cookie and can
            // pick up a new one.
            con.setInstanceFollowRedirects(false);
            if (cookie != null) {
                con.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", type);
                try (OutputStream out = con.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = con.getResponseCode();
            // Only a JSESSIONID cookie is kept, cut at its first attribute. A new session id
            // issued during login replaces the old one here.
            String set = con.getHeaderField("Set-Cookie");
            if (set != null && set.startsWith("JSESSIONID=")) {
                cookie = set.substring(0, set.indexOf(';'));
            }
            // A redirect is followed as a GET: the body is dropped and Location is resolved
            // against the current URL.
            if (code == 302 || code == 303) {
                url = new URL(url, con.getHeaderField("Location"));
                body = null;
                continue;
            }
            // The path is the failure message, naming the page that did not answer 200.
            assertEquals(path, 200, code);
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            try (InputStream in = con.getInputStream()) {
                in.transferTo(page);
            }
            return new String(page.toByteArray(), StandardCharsets.UTF_8);
        }
        throw new AssertionError("too many redirects from " + path);
    }

    @Test
    public void aReportRequestReadsItsOwnParametersWhileAnotherRequestSetsItsOwn() throws Exception {
        // This thread sets its map, another thread then sets its own, and reading first back here
        // shows the maps are held per thread.
        GRTParameterManager.setRequestParameterMap(java.util.Collections.singletonMap("submitCheck", new String[] {"first"}));
        Thread other = new Thread(() -> GRTParameterManager.setRequestParameterMap(
                java.util.Collections.singletonMap("submitCheck", new String[] {"second"})));
        other.start();
        other.join();
        assertEquals("first", GRTParameterManager.getFormValue("submitCheck"));
    }

    @Test
    public void theVersionCheckFindsAnEarlierMismatchAndPassesANodeThatDidNotAnswer() throws Exception {
        com.cisco.ccm.common.reports.CUCMVersionSource source = new com.cisco.ccm.common.reports.CUCMVersionSource();
        java.util.ArrayList<String> listed = new java.util.ArrayList<String>(
                java.util.Arrays.asList("11.5.1.10000-6", "12.5.1.11900-146"));
        // Neither listed version equals 12.5.1.11900-147, so it counts as a mismatch. A null
        // version, a node that did not answer, does not. With a null first entry, the check
        // reports no mismatch, as asserted.
        assertTrue(source.checkMisMatch("12.5.1.11900-147", listed));
        assertTrue(!source.checkMisMatch(null, listed));
        assertTrue(!source.checkMisMatch("11.5.1.10000-7", new java.util.ArrayList<String>(
                java.util.Arrays.asList(null, "11.5.1.10000-6"))));
    }

    @Test
    public void phoneModelCategoriesShowTheirErrorForCriteriaOfOneEntry() throws Exception {
        com.cisco.ccm.common.reports.ModelCategorySource source = new com.cisco.ccm.common.reports.ModelCategorySource();
        source.setGRTUtils(new GRTUtils());
        // All is a single entry, so the report carries the two-entries error instead of data.
        String shown = source.generateReport("All").toString();
        assertTrue(shown, shown.contains("Input must contain two entries"));
    }

    @Test
    public void aReportSourceGetsTheWholeOutputOfItsCommand() throws Exception {
        // seq prints 1 to 20000, one per line, and each line comes back followed by filebr.
        // Checking both ends shows nothing was cut, and the failure message gives the length.
        String shown = new GRTUtils().runCommand("seq 1 20000");
        assertTrue(shown.length() + " chars", shown.startsWith("1<filebr/>2<filebr/>") && shown.endsWith("<filebr/>20000<filebr/>"));
    }

    @Test
    public void downloadsAReportWithItsBytesUnchanged() throws Exception {
        // ö and the euro sign take two and three bytes in UTF-8, so any re-encoding on the way
        // would change the text.
        String report = REPORT.replace("node1", "n\u00f6de-\u20ac");
        Files.write(new File(reports, "Downloads.xml").toPath(), report.getBytes(StandardCharsets.UTF_8));
        assertTrue(request("/showHome.do", null).contains("j_security_check"));
        request("/j_security_check", "j_username=admin&j_password=secret".getBytes(StandardCharsets.UTF_8));
        // The name is given without .xml, and the page body must equal the file's text exactly.
        assertEquals(report, request("/reportDownload.do?name=Downloads", null));
    }
}
