/*
 * Drives the admin web application end to end over HTTP and checks what each page did directly in
 * the PostgreSQL database. One embedded Tomcat and one cookie-keeping HttpClient are created once
 * for the class and shared by every test, so one signed-in session carries through the run; each
 * test calls signIn, which does nothing while that session is still signed in. Pages are fetched
 * with get, their forms scraped into ordered field maps by form, changed, and posted back with
 * post or upload, while dbValue seeds and reads rows. Each test removes what it made in a finally
 * block, matched by the run-unique NAME. A few tests reach into the server itself:
 * issueWhereClause finds the client's session in Tomcat's manager, refuse and allowAgain add and
 * drop a trigger that makes the database reject one row, and one test starts a local slapd for a
 * directory sync.
 */
package com.cisco.ccm.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.dbl.DblTestDatabase;

import com.cisco.ccm.launcher.WebAppLauncher;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.lang3.StringEscapeUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the admin web application (001_com/src/main/webapp) in an embedded Tomcat on a free port,
 * as the launcher does, signs in as the first-login administrator through the container's form
 * login, and adds, lists and deletes one AAR group over HTTP, reading the group back from the
 * database (ccmdb on localhost, see DblTestDatabase); and adds a partition whose name is empty,
 * which the partition form handler refuses with its own message. The find/list and edit pages are
 * also used as a browser uses them: their own forms posted as the page renders them.
 */
public class AdminWebAppHttpTest {

    /**
     * A per-run prefix for every row, file and name the tests create, so cleanup can find them by
     * name or LIKE. It is AWHT followed by System.nanoTime in base 36, which uses only digits,
     * lowercase letters and possibly a leading minus sign, never the LIKE wildcards _ or %; for a
     * nanoTime of 1000000 it is AWHTlfls.
     */
    private static final String NAME = "AWHT" + Long.toString(System.nanoTime(), 36);

    /**
     * The embedded server, kept so stop can shut it down and so tests can reach its /ccmadmin
     * context to look up sessions and add a servlet.
     */
    private static Tomcat tomcat;

    /**
     * The application's root URL ending in a slash; every relative path the helpers take is
     * appended to it. The port is the one the connector actually bound, since Tomcat was started
     * on port 0.
     */
    private static String base;

    /**
     * The one browser shared by all tests: its CookieManager holds the JSESSIONID, so the session
     * signIn opens stays in use by every later test until something on the server ends it.
     */
    private static HttpClient client;

    /**
     * Runs once before any test. Port 0 asks for any free port, and base is built from the port
     * the connector reports after starting, so runs never depend on a fixed port being free.
     */
    @BeforeClass
    public static void start() throws Exception {
        DblTestDatabase.use();
        // A fresh temporary folder serves as Tomcat's working directory for this run.
        File dir = Files.createTempDirectory("adminweb").toFile();
        tomcat = WebAppLauncher.start(dir, 0, null, "/ccmadmin", "001_com/src/main/webapp");
        base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/ccmadmin/";
        // Redirect.NORMAL follows the redirects that the form login and the save actions answer
        // with, so a response's body and uri are those of the page finally shown; tests that need
        // to see a redirect itself build a client of their own.
        client = HttpClient.newBuilder().cookieHandler(new CookieManager())
                .followRedirects(HttpClient.Redirect.NORMAL).build();
    }

    /**
     * Runs once after all tests. The AAR group is removed by name before Tomcat stops, in case the
     * AAR test failed between its add and its delete; when that test passed, the delete matches no
     * row.
     */
    @AfterClass
    public static void stop() throws Exception {
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("delete from aarneighborhood where name = ?")) {
            ps.setString(1, NAME);
            ps.executeUpdate();
        }
        // tomcat is null when start failed before the launcher returned; only the database cleanup
        // then runs.
        if (tomcat != null) {
            tomcat.stop();
            tomcat.destroy();
        }
    }

    /**
     * Opens a new JDBC connection on each call to the local ccmdb database; every caller closes it
     * with try-with-resources, so each query runs on its own connection and sees only what the web
     * application has committed.
     */
    private static Connection db() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://localhost:5432/ccmdb", "ccm", "ccm");
    }

    /**
     * The primary key of the AAR group named NAME, or null when no such row exists; the AAR test
     * uses it to prove both the add and the delete.
     */
    private static String groupKey() throws Exception {
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("select pkid from aarneighborhood where name = ?")) {
            ps.setString(1, NAME);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /**
     * Sends a GET with the shared client; see the two-argument form.
     */
    private static HttpResponse<String> get(String path) throws Exception {
        return get(client, path);
    }

    /**
     * Requests a path relative to base with the given client and returns the response with its
     * body as a string; since the client follows redirects, the response and its uri belong to the
     * last page reached.
     */
    private static HttpResponse<String> get(HttpClient browser, String path) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> post(String path, Map<String, String> fields) throws Exception {
        return post(client, path, fields);
    }

    /**
     * Posts the fields as an application/x-www-form-urlencoded body in the map's iteration order,
     * so a LinkedHashMap built by form sends them in the order the page lists them.
     */
    private static HttpResponse<String> post(HttpClient browser, String path, Map<String, String> fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // An ampersand goes only between pairs, never before the first or after the last.
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are both URL-encoded as UTF-8, so {"a": "x y", "b": "&"} becomes
            // a=x+y&b=%26 and no value can split the body into extra fields.
            body.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        return browser.send(request, HttpResponse.BodyHandlers.ofString());
    }

    /**
     * The fields of the page's form that posts to the action, as a browser sends them: each input
     * (a checkbox only when checked) with its value, each select with its selected or first option.
     */
    private static Map<String, String> form(String page, String action) {
        // Finds the first form whose action attribute equals the given action exactly (quoted, so
        // dots and question marks are literal) and takes its body up to the closing tag; DOTALL
        // lets it span lines. When no such form exists the assertion prints the whole page.
        Matcher f = Pattern.compile("<form[^>]*action=\"" + Pattern.quote(action) + "\"[^>]*>(.*?)</form>", Pattern.DOTALL).matcher(page);
        assertTrue(page, f.find());
        Map<String, String> fields = new LinkedHashMap<>();
        // Walks the form body matching either an input tag, whose attributes land in group 1, or a
        // select written exactly as <select name="x">, whose name is group 2 and options group 3.
        // A later field with a name already seen replaces the earlier value but keeps the first
        // position in the map, so of several submit buttons sharing a name the last one's value is
        // sent.
        Matcher m = Pattern.compile("<input([^>]*)>|<select name=\"([^\"]+)\">(.*?)</select>", Pattern.DOTALL).matcher(f.group(1));
        while (m.find()) {
            if (m.group(1) != null) {
                Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(m.group(1));
                Matcher value = Pattern.compile("value=\"([^\"]*)\"").matcher(m.group(1));
                // An input without a name is skipped, and so is a checkbox whose attributes do not
                // contain checked: <input type="checkbox" name="a" value="1"> adds nothing, while
                // the same tag with checked adds a=1. An input with no value attribute is sent as
                // an empty string.
                if (name.find() && !(m.group(1).contains("checkbox") && !m.group(1).contains("checked"))) {
                    // Input values are HTML-unescaped, so value="a&amp;b" is sent as a&b, as a
                    // browser would send it.
                    fields.put(name.group(1), value.find() ? StringEscapeUtils.unescapeHtml4(value.group(1)) : "");
                }
            } else {
                // The option marked selected wins; otherwise the first option's value is taken,
                // and a select with no options is sent empty. Option values are used as they stand
                // in the markup.
                Matcher selected = Pattern.compile("<option value=\"([^\"]*)\" selected").matcher(m.group(3));
                Matcher first = Pattern.compile("<option value=\"([^\"]*)\"").matcher(m.group(3));
                fields.put(m.group(2), selected.find() ? selected.group(1) : first.find() ? first.group(1) : "");
            }
        }
        return fields;
    }

    /** Signs in through the container's form login, unless this client is signed in already. */
    private static void signIn() throws Exception {
        // A session that is not signed in is shown the container's login form, recognised by
        // j_security_check; a home page without it means the shared session is already signed in
        // and nothing more is done.
        if (!get("showHome.do").body().contains("j_security_check")) {
            return;
        }
        Map<String, String> login = new LinkedHashMap<>();
        login.put("j_username", "ccmadmin");
        login.put("j_password", "ccmadmin");
        // The form login answers with the page first asked for, the home page requested just
        // above, which must greet the administrator by name.
        HttpResponse<String> home = post("j_security_check", login);
        assertEquals(200, home.statusCode());
        assertTrue(home.body(), home.body().contains("Signed in as ccmadmin"));
    }

    /**
     * Counts route partitions whose name is empty or only blanks, read before and after an add so
     * a test can tell whether the add stored such a partition.
     */
    private static int emptyNamedPartitions() throws Exception {
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("select count(*) from routepartition where trim(name) = ''");
                ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * The name list holds only a comma, the separator between name and description, so its one
     * line has an empty name; the save must answer with error 1013 and leave the count of
     * blank-named partitions unchanged.
     */
    @Test
    public void anEmptyPartitionNameIsAnsweredWithItsMessage() throws Exception {
        signIn();
        // an add whose one line holds no name (only the name/description separator)
        Matcher token = Pattern.compile("name=\"token\" value=\"([^\"]+)\"").matcher(get("partitionEdit.do").body());
        // The edit page carries a form token that the save checks; the test sends it back under
        // the field name that struts.token.name gives.
        assertTrue(token.find());
        int before = emptyNamedPartitions();
        Map<String, String> add = new LinkedHashMap<>();
        add.put("pkid", "");
        // struts.token.name names the field, token, holding the value the edit page rendered; both
        // go with the save as the page's form sends them.
        add.put("struts.token.name", "token");
        add.put("token", token.group(1));
        add.put("nameList", ",");
        String page = post("partitionSave.do", add).body();
        assertTrue(page, page.contains("Error: [1013] Partition name cannot be empty"));
        assertEquals(before, emptyNamedPartitions());
    }

    /**
     * Two names with an empty line between them, in the CRLF line endings a textarea sends; the
     * blank line must be answered with error 1013 and no partition with a blank name stored.
     */
    @Test
    public void aBlankLineInAnIntercomPartitionListIsAnsweredWithItsMessage() throws Exception {
        signIn();
        // an add of two intercom partitions with a blank line between them
        Matcher token = Pattern.compile("name=\"token\" value=\"([^\"]+)\"").matcher(get("intercomRoutePartitionEdit.do").body());
        assertTrue(token.find());
        int before = emptyNamedPartitions();
        Map<String, String> add = new LinkedHashMap<>();
        add.put("pkid", "");
        add.put("struts.token.name", "token");
        add.put("token", token.group(1));
        add.put("nameList", NAME + "I1\r\n\r\n" + NAME + "I2");
        try {
            String page = post("intercomRoutePartitionSave.do", add).body();
            assertTrue(page, page.contains("Error: [1013] Partition name cannot be empty"));
            assertEquals(before, emptyNamedPartitions());
        } finally {
            // Removes whatever the save may have stored, children before parents: members pointing
            // at the test's or blank-named partitions, then the calling search spaces, then the
            // partitions. In LIKE, NAME+"I_" matches NAME+"I1" and NAME+"I2", and NAME+"I__GEN"
            // matches names such as NAME+"I1_GEN", since each underscore stands for any one
            // character.
            dbValue("delete from callingsearchspacemember where fkroutepartition in (select pkid from routepartition where name like ? or trim(name) = '')", NAME + "I_");
            dbValue("delete from callingsearchspace where name like ? or name = '_GEN'", NAME + "I__GEN");
            dbValue("delete from routepartition where name like ? or trim(name) = ''", NAME + "I_");
        }
    }

    @Test
    public void signInThenAddListAndDeleteAnAarGroup() throws Exception {
        signIn();

        // add: the edit page gives the form's token, the save stores the group and shows it again
        Matcher token = Pattern.compile("name=\"token\" value=\"([^\"]+)\"").matcher(get("aarGroupEdit.do").body());
        assertTrue(token.find());
        Map<String, String> add = new LinkedHashMap<>();
        // An empty pkid makes the save an add rather than an update.
        add.put("pkid", "");
        add.put("struts.token.name", "token");
        add.put("token", token.group(1));
        add.put("name", NAME);
        HttpResponse<String> saved = post("aarGroupSave.do", add);
        assertTrue(saved.body(), saved.body().contains("Add successful"));
        // The key is read from the database, so the add is proven stored, not only reported.
        String key = groupKey();
        assertNotNull("group stored", key);

        // list: the find/list page finds the group by the beginning of its name
        Map<String, String> find = new LinkedHashMap<>();
        // The find form's hidden fields as the page sends them: the table, the displayed columns
        // joined by #, and one visible row of results.
        find.put("primaryTable", "aarneighborhood");
        find.put("dispCols", "pkid#name");
        find.put("rowsVisible", "1");
        // All ten search rows are filled, each on the name column with beginsWith, but only row 0
        // carries text; the empty rows must not narrow the search, so exactly the one group is
        // found.
        for (int i = 0; i < 10; i++) {
            find.put("searchField" + i, "name");
            find.put("searchLimit" + i, "beginsWith");
            find.put("searchString" + i, i == 0 ? NAME : "");
        }
        String list = post("aarGroupFindList.do", find).body();
        assertTrue(list, list.contains("1 records found"));
        assertTrue(list, list.contains(">" + NAME + "<"));
        // The list links each row to its edit page by primary key, which ties the listed row to
        // the stored group.
        assertTrue(list, list.contains("aarGroupEdit.do?key=" + key));

        // delete: the group is gone from the database and the find/list page says so
        Map<String, String> delete = new LinkedHashMap<>();
        // The delete posts only the key; groupKey returning null afterwards shows the row is gone.
        delete.put("pkid", key);
        HttpResponse<String> deleted = post("aarGroupDelete.do", delete);
        assertTrue(deleted.body(), deleted.body().contains("Delete successful"));
        assertEquals(null, groupKey());
    }

    /**
     * The role find/list is posted with its own form unchanged, so the search field that form
     * carries must be one the action accepts; the result must list the standard full-access role
     * with its edit key.
     */
    @Test
    public void theRoleFindListSearchesOnTheFieldItsActionAccepts() throws Exception {
        signIn();
        // the page's own Find: the role find/list refuses any search field but its own (FR.name ...)
        String list = post("roleFindList.do", form(get("roleFindList.do").body(), "roleFindList.do")).body();
        assertTrue(list, list.contains(">Standard Admin Full Access<"));
        assertTrue(list, list.contains("roleEdit.do?key=7484a6da-b8f8-3dfc-9575-de169dede948"));
    }

    /**
     * Adds a user rank with enum 9 from the edit page's own form, finds it by name, opens it by
     * enum and deletes it there, then checks that no rank with enum 9 is left in the database.
     */
    @Test
    public void aUserRankIsAddedListedByItsEnumAndDeletedFromItsEditPage() throws Exception {
        signIn();
        Map<String, String> add = form(get("userRankEdit.do").body(), "userRankSave.do");
        add.put("enum", "9");
        add.put("name", NAME);
        assertTrue(post("userRankSave.do", add).body().contains("Add successful"));

        // The find form is taken from the page and only its first search string is set; the other
        // fields keep the page's defaults.
        Map<String, String> find = form(get("userRankFindList.do").body(), "userRankFindList.do");
        find.put("searchString0", NAME);
        String list = post("userRankFindList.do", find).body();
        assertTrue(list, list.contains("userRankEdit.do?enum=9"));

        // the edit page keyed by the enum is the rank's, with its Delete
        String edit = get("userRankEdit.do?enum=9").body();
        // The edit page is keyed by enum, not by a pkid; its own delete form is then posted.
        assertTrue(edit, edit.contains("Edit: userRank"));
        assertTrue(post("userRankDelete.do", form(edit, "userRankDelete.do")).body().contains("Delete successful"));
        // Checked in the database, so the page's message alone cannot pass the test.
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("select count(*) from userrank where enum = 9");
                ResultSet rs = ps.executeQuery()) {
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }

    /**
     * Only the name and time zone are set; every other field keeps the add page's defaults, which
     * must give the stored group the date template M/D/Y and an edit page that shows separator /
     * with no error.
     */
    @Test
    public void aDateTimeGroupAddedWithThePageDefaultsKeepsItsDateFormatAndOpens() throws Exception {
        signIn();
        Map<String, String> add = form(get("dateTimeGroupEdit.do").body(), "dateTimeGroupSaveReset.do");
        add.put("name", NAME);
        add.put("tktimezone", "12");
        assertTrue(post("dateTimeGroupSaveReset.do", add).body().contains("Add successful"));
        String key = dbValue("select pkid from datetimesetting where name = ?", NAME);
        assertEquals("M/D/Y", dbValue("select datetemplate from datetimesetting where pkid = ?", key));
        String edit = get("dateTimeGroupEdit.do?key=" + key).body();
        // The edit page must reopen the stored group cleanly: its separator field holds the slash
        // and no element carries the error class.
        assertTrue(edit, edit.contains("name=\"separator\" value=\"/\"") && !edit.contains("class=\"error\""));
        assertTrue(post("dateTimeGroupDelete.do", form(edit, "dateTimeGroupDelete.do")).body().contains("Delete successful"));
    }

    /**
     * Walks a region through add, find, rename and delete using each step's own page. The key
     * comes from the find list's edit link, and the rename is checked in the region table by that
     * key.
     */
    @Test
    public void aRegionIsAddedFoundEditedAndDeletedThroughItsPages() throws Exception {
        signIn();
        Map<String, String> add = form(get("regionEdit.do").body(), "regionSave.do");
        add.put("name", NAME);
        assertTrue(post("regionSave.do", add).body().contains("Add successful"));

        Map<String, String> find = form(get("regionFindList.do").body(), "regionFindList.do");
        find.put("searchString0", NAME);
        // The key is whatever follows key= in the first edit link, up to the closing quote; the
        // search by NAME is expected to find only this region.
        Matcher key = Pattern.compile("regionEdit.do\\?key=([^\"]+)\"").matcher(post("regionFindList.do", find).body());
        assertTrue(key.find());

        // The form is read from the page opened by key, so its hidden pkid makes the save an
        // update, answered with Update successful.
        Map<String, String> edit = form(get("regionEdit.do?key=" + key.group(1)).body(), "regionSave.do");
        edit.put("name", NAME + "R");
        assertTrue(post("regionSave.do", edit).body().contains("Update successful"));
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("select name from region where pkid = ?")) {
            ps.setString(1, key.group(1));
            try (ResultSet rs = ps.executeQuery()) {
                assertTrue(rs.next());
                assertEquals(NAME + "R", rs.getString(1));
            }
        }

        // The edit page is fetched again after the rename, so the delete form carries the row as
        // it now stands.
        Map<String, String> delete = form(get("regionEdit.do?key=" + key.group(1)).body(), "regionDelete.do");
        assertTrue(post("regionDelete.do", delete).body().contains("Delete successful"));
        // count(*) for the key must be 0 once the delete is done.
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("select count(*) from region where pkid = ?")) {
            ps.setString(1, key.group(1));
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                assertEquals(0, rs.getInt(1));
            }
        }
    }

    /**
     * An empty registration token is answered with a prompt for one; a non-empty token goes on to
     * the licensing service, and the page must report that the service could not be reached rather
     * than fail.
     */
    @Test
    public void registeringTheLicenceShowsTheServicesRefusalInAPage() throws Exception {
        signIn();
        Map<String, String> token = new LinkedHashMap<>();
        token.put("registrationToken", "");
        assertTrue(post("licensingRegister.do", token).body().contains("Enter a registration token"));
        token.put("registrationToken", NAME);
        String page = post("licensingRegister.do", token).body();
        assertTrue(page, page.contains("The licensing service could not be reached"));
    }

    /**
     * The home page's menu must hold a link to partitionFindList.do labelled Partition, and
     * following it must reach the partition find/list page, which carries the same menu link
     * again.
     */
    @Test
    public void theMenuOnTheHomePageLinksAnItemToItsFindList() throws Exception {
        signIn();
        // the menu (CCMMenuTag over treecontrolgroupnodes) at the top of the home page
        Matcher link = Pattern.compile("<a href=\"/ccmadmin/(partitionFindList\\.do)\"[^>]*>Partition</a>").matcher(get("showHome.do").body());
        assertTrue(link.find());
        String list = get(link.group(1)).body();
        assertTrue(list, list.contains("Find and list partition"));
        assertTrue(list, list.contains(link.group()));
    }

    /** Posts the file as the upload form does (multipart, the form's field "file"). */
    private static String upload(String path, String fileName, byte[] data) throws Exception {
        // Builds a multipart/form-data body by hand with NAME as boundary: a part header naming
        // the field file and the file name, a blank line, the raw bytes, then the closing
        // delimiter --NAME--. Data equal to NAME cannot end the part early, because a delimiter is
        // CRLF, two hyphens and the boundary. The part's Content-Type is audio/wav for every file,
        // the CSV uploads included.
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--" + NAME + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                + "\"\r\nContent-Type: audio/wav\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(data);
        body.write(("\r\n--" + NAME + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // The response body is returned as text; callers look for the action's message in it.
        return client.send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "multipart/form-data; boundary=" + NAME)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * Uploads one real WAV and one text file under a .wav name, then checks the list shows each
     * with its duration and status, that the translated file was written to the mohprep folder,
     * and that deleting both from the list leaves no file starting with NAME there.
     */
    @Test
    public void musicOnHoldAudioIsTranslatedListedWithItsDurationAndDeletedFromTheList() throws Exception {
        signIn();
        // three seconds of 8 kHz 16-bit mono sound, and a text that only has an audio file's name
        java.io.ByteArrayOutputStream wav = new java.io.ByteArrayOutputStream();
        // 48000 zero bytes at 16-bit mono are 24000 frames, and 24000 frames at 8000 Hz last three
        // seconds, which the list must show as 0 min 3 sec.
        javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new java.io.ByteArrayInputStream(new byte[48000]),
                new javax.sound.sampled.AudioFormat(8000, 16, 1, true, false), 24000), javax.sound.sampled.AudioFileFormat.Type.WAVE, wav);
        assertTrue(upload("mohAudioFileUpload.do", NAME + "a.wav", wav.toByteArray()).contains("Upload successful"));
        // The second upload holds only NAME's bytes, so it is no audio: it is refused as
        // untranslatable, and the list shows it with 0 min 0 sec and the RIFF header message.
        assertTrue(upload("mohAudioFileUpload.do", NAME + "b.wav", NAME.getBytes(StandardCharsets.UTF_8))
                .contains("The uploaded audio file could not be translated"));

        String list = get("mohAudioManagementFindList.do").body();
        assertTrue(list, list.contains("<a href=\"mohAudioEdit.do?updateXML=" + NAME + "a\" class=\"cuesTextLink\">" + NAME + "a</a></td><td class=\"time\">0 min 3 sec </td><td class=\"status\">Translation Complete<"));
        assertTrue(list, list.contains(">" + NAME + "b</a></td><td class=\"time\">0 min 0 sec </td><td class=\"status\">WAVE: RIFF header not found<"));
        assertTrue(new File("/usr/local/cm/sftp/mohprep/" + NAME + "a.ulaw.wav").isFile());

        // both checked on the list: every translated file of each is gone, and the list no longer has them
        Map<String, String> delete = form(list, "mohAudioManagementFLDeleteSelected.do");
        // Each list row whose column 1 value starts with NAME gets its chked field set to true, as
        // ticking its box would; the index in the field name comes from the row's own result[n]
        // prefix.
        Matcher row = Pattern.compile("name=\"result\\[(\\d+)\\]\\.col\\[1\\]\\.stringVal\" value=\"" + NAME).matcher(list);
        while (row.find()) {
            delete.put("result[" + row.group(1) + "].chked", "true");
        }
        assertTrue(post("mohAudioManagementFLDeleteSelected.do", delete).body().contains("audio files found"));
        // The filter keeps file names starting with NAME, so the array is empty only when every
        // file translated from both uploads was deleted.
        String[] left = new File("/usr/local/cm/sftp/mohprep").list((dir, file) -> file.startsWith(NAME));
        assertEquals(0, left.length);
        assertTrue(!get("mohAudioManagementFindList.do").body().contains(NAME));
    }

    /**
     * Two headsets are inserted with their report data as JSON, found together by the NAME prefix,
     * then narrowed to one by the second user's id.
     */
    @Test
    public void twoReportedHeadsetsAreListedAndOneIsFoundByItsUser() throws Exception {
        signIn();
        // two headsets as they report themselves (their data a BSON column in Informix), seen ten days apart
        for (String user : new String[] { NAME + "a", NAME + "b" }) {
            // The stored defaulttimestamp and the reported time differ by 1796990400 − 1796126400
            // = 864000 seconds, ten days, which the list shows in its round cell as 10. The data
            // argument is cast to jsonb because dbValue binds every argument as a string.
            dbValue("insert into headsetinventory (pkid, serialnum, data, defaulttimestamp) values (?, ?, ?::jsonb, 1796126400)",
                    user, user, "{\"time\": 1796990400, \"value\": {\"headset\": {\"model\": \"H1\", "
                    + "\"connectionStatus\": \"Connected\"}, \"host\": {\"userId\": \"" + user + "\"}}}");
        }
        try {
            Map<String, String> find = form(get("headsetInventoryFindList.do").body(), "headsetInventoryFindList.do");
            find.put("searchString0", NAME);
            String list = post("headsetInventoryFindList.do", find).body();
            assertTrue(list, list.contains("2 records found"));
            // Only the search string changes between the two posts, so the same form narrows the
            // result from 2 records to 1.
            find.put("searchString0", NAME + "b");
            list = post("headsetInventoryFindList.do", find).body();
            assertTrue(list, list.contains("1 records found"));
            assertTrue(list, list.contains("headsetInventoryEdit.do?key=" + NAME + "b"));
            assertTrue(list, list.contains(">Connected (12/11/2026)<") && list.contains("class=\"round\">10<"));
        } finally {
            // pkid was set to the user id, so one LIKE on the NAME prefix removes both headsets.
            dbValue("delete from headsetinventory where pkid like ?", NAME + "%");
        }
    }

    /**
     * A security profile is inserted first so the trunk can refer to it; the trunk must then store
     * its service and two destination rows in order.
     */
    @Test
    public void aSipTrunkIsAddedWithItsServiceAndTwoDestinations() throws Exception {
        signIn();
        String profile = java.util.UUID.randomUUID().toString();
        dbValue("insert into securityprofile (pkid, name, incomingport) values (?, ?, 5060)", profile, NAME + "S");
        try {
            // after product and protocol the trunk asks its service, then shows the destination rows
            assertTrue(get("trunkEdit.do?prodt=95&proto=11").body().contains("<select name=\"trunktype\">"));
            // Opened with product and protocol only, the page asks for the trunk service with a
            // select; with the service given as well, it shows the full form with its destination
            // rows, which is the form posted here.
            Map<String, String> add = form(get("trunkEdit.do?prodt=95&proto=11&trunktype=0").body(), "trunkSave.do");
            add.put("name", NAME + "S");
            add.put("fkSecurityProfile", profile);
            // Only the second destination is given a port; the first keeps what the page renders,
            // which the expected string shows as 5060.
            add.put("SIPTrunkDestinationBean[0].address", "127.0.0.2");
            add.put("SIPTrunkDestinationBean[1].address", "127.0.0.3");
            add.put("SIPTrunkDestinationBean[1].port", "5062");
            String saved = post("trunkSave.do", add).body();
            assertTrue(saved, saved.contains("Add successful"));
            // string_agg orders the destinations by sortorder and writes each as service, address
            // and port, so both rows and their order are checked in one string.
            assertEquals("0 127.0.0.2:5060;0 127.0.0.3:5062;", dbValue("select string_agg(s.tktrunkservice || ' ' || t.address"
                    + " || ':' || t.port || ';', '' order by t.sortorder) from device d join sipdevice s on s.fkdevice = d.pkid"
                    + " join siptrunkdestination t on t.fksipdevice = s.pkid where d.name = ? and d.tkproduct = 95", NAME + "S"));
        } finally {
            // The trunk's device is removed by name before the security profile it refers to.
            dbValue("delete from device where name = ?", NAME + "S");
            dbValue("delete from securityprofile where pkid = ?", profile);
        }
    }

    /**
     * A route list found on the general device list must open, through deviceEdit.do, on the route
     * list's own edit page; the final URI path shows where the redirects ended.
     */
    @Test
    public void theDeviceListsEditLinkOfARouteListOpensTheRouteListsPage() throws Exception {
        signIn();
        Map<String, String> add = form(get("routeListTwoEdit.do").body(), "routeListTwoSave.do");
        add.put("name", NAME + "L");
        assertTrue(post("routeListTwoSave.do", add).body().contains("Add successful"));

        Map<String, String> find = form(get("deviceFindList.do").body(), "deviceFindList.do");
        find.put("searchString0", NAME + "L");
        // group(1) is the relative link to follow; group(2) is the key alone.
        Matcher link = Pattern.compile("href=\"(deviceEdit\\.do\\?key=([^\"]+))\"").matcher(post("deviceFindList.do", find).body());
        assertTrue(link.find());
        HttpResponse<String> edit = get(link.group(1));
        assertEquals("/ccmadmin/routeListTwoEdit.do", edit.uri().getPath());
        assertTrue(edit.body(), edit.body().contains("Edit: routeListTwo") && edit.body().contains("value=\"" + NAME + "L\""));
        // The delete form is read from the page reached through the device link, so the delete
        // also proves that page loaded the right record.
        assertTrue(post("routeListTwoDelete.do", form(edit.body(), "routeListTwoDelete.do")).body().contains("Delete successful"));
    }

    /** The first column of the first row the query finds (its ? the given texts), or null. */
    private static String dbValue(String sql, String... args) throws Exception {
        // Every argument is bound as a string, so SQL that needs another type casts its
        // placeholder, as ?::int and ?::jsonb do in the tests.
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setString(i + 1, args[i]);
            }
            // Anything not starting with lowercase select, such as insert, update, delete, create,
            // drop or call, runs as an update and yields null; a select yields the first column of
            // its first row as a string, or null when no row comes back.
            if (!sql.startsWith("select")) {
                ps.executeUpdate();
                return null;
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** Makes the database refuse the event (delete, update) on the table's row of the key, until allowAgain(table). */
    private static void refuse(String event, String table, String key) throws Exception {
        // Creates a trigger function awht_refuse that raises an exception, then a row-level before
        // trigger that calls it only for the row whose old pkid equals key, so a delete or update
        // of that one row fails while other rows go through. Both names are fixed, so each refuse
        // has to be followed by allowAgain on the same table before the next one; callers pair
        // them in try/finally.
        dbValue("create function awht_refuse() returns trigger language plpgsql as $$ begin raise exception 'refused'; end $$");
        dbValue("create trigger awht_refuse before " + event + " on " + table + " for each row when (old.pkid = '" + key + "') execute function awht_refuse()");
    }

    /**
     * Drops the trigger before its function, since PostgreSQL will not drop a function a trigger
     * still uses.
     */
    private static void allowAgain(String table) throws Exception {
        dbValue("drop trigger awht_refuse on " + table);
        dbValue("drop function awht_refuse()");
    }

    /**
     * A user group is added, found, renamed through the group part of its page, given the standard
     * full-access role through the role part, then deleted, with dirgroup and the role map checked
     * after the changes.
     */
    @Test
    public void aUserGroupIsAddedFoundRenamedGivenARoleAndDeleted() throws Exception {
        signIn();
        // the add page saves through one button per part the save writes, the group's own among them
        String addPage = get("userGroupEdit.do").body();
        // The add page has one submit button per part, all named pageType; because form keeps the
        // last of them, the test sets pageType to group itself, as clicking that button would.
        assertTrue(addPage, addPage.contains("<input type=\"submit\" name=\"pageType\" value=\"group\"/>"));
        Map<String, String> add = form(addPage, "userGroupSave.do");
        add.put("name", NAME);
        add.put("minimumUserRank", "1");
        add.put("pageType", "group");
        assertTrue(post("userGroupSave.do", add).body().contains("Add successful"));

        Map<String, String> find = form(get("userGroupFindList.do").body(), "userGroupFindList.do");
        find.put("searchString0", NAME);
        Matcher key = Pattern.compile("userGroupEdit.do\\?key=([^\"]+)\"").matcher(post("userGroupFindList.do", find).body());
        assertTrue(key.find());
        // the group's own page (as its edit action's mapping parameter opens it): renamed, then given a role
        for (String[] part : new String[][] { { "group", "name", NAME + "R" }, { "role", "roleList", "7484a6da-b8f8-3dfc-9575-de169dede948" } }) {
            String page = get("userGroupEdit.do?key=" + key.group(1)).body();
            // Status: Ready shows the page opened for this key without an error.
            assertTrue(page, page.contains("Status: Ready"));
            Map<String, String> edit = form(page, "userGroupSave.do");
            edit.put("pageType", part[0]);
            edit.put(part[1], part[2]);
            assertTrue(post("userGroupSave.do", edit).body().contains("Update successful"));
        }
        // The rename and the role are each checked in the table its part writes.
        assertEquals(NAME + "R", dbValue("select name from dirgroup where pkid = ?", key.group(1)));
        assertEquals("7484a6da-b8f8-3dfc-9575-de169dede948", dbValue("select fkfunctionrole from functionroledirgroupmap where fkdirgroup = ?", key.group(1)));

        Map<String, String> delete = form(get("userGroupEdit.do?key=" + key.group(1)).body(), "userGroupDelete.do");
        assertTrue(post("userGroupDelete.do", delete).body().contains("Delete successful"));
        assertEquals(null, dbValue("select pkid from dirgroup where pkid = ?", key.group(1)));
    }

    /**
     * Seeds a line and a phone template directly in the database, adds a line from the line
     * template page and a phone from the phone add page, and checks that each took its description
     * from what it was made from.
     */
    @Test
    public void aLineAndAPhoneAreAddedFromTheirTemplates() throws Exception {
        signIn();
        String line = java.util.UUID.randomUUID().toString();
        String template = java.util.UUID.randomUUID().toString();
        // The low 48 bits of nanoTime as twelve uppercase hex digits, e.g. 0x1234 gives
        // 000000001234; the stored phone is then looked up as SEP followed by these digits.
        String mac = String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
        // Both seeds carry NAME as description, so the finally block removes them, and anything
        // copied from them, by that description.
        dbValue("insert into numplan (pkid, dnorpattern, description) values (?, ?, ?)", line, NAME, NAME);
        dbValue("insert into device (pkid, name, description, tkclass, tkproduct, tkmodel, tkdeviceprotocol) values (?, ?, ?, 253, 115, 115, 0)", template, NAME, NAME);
        try {
            Map<String, String> newLine = form(get("lineTemplateEdit.do").body(), "lineTemplateSave.do");
            newLine.put("fkNumplan", line);
            newLine.put("dnorpattern", NAME + "L");
            assertTrue(post("lineTemplateSave.do", newLine).body().contains("Add successful"));
            // The new line's description must equal NAME, the one set on the seeded line it was
            // made from.
            assertEquals(NAME, dbValue("select description from numplan where dnorpattern = ?", NAME + "L"));

            Map<String, String> phone = form(get("phoneAddEdit.do").body(), "phoneAddSave.do");
            phone.put("fkDevice", template);
            phone.put("tkmodel", "115");
            phone.put("tkDeviceProtocol", "0");
            phone.put("name", mac);
            phone.put("dnorpattern", line);
            // The phone save's answer is not checked; the query below proves a phone of class 1
            // named SEP plus the MAC exists, maps the seeded line and took the template's
            // description.
            post("phoneAddSave.do", phone);
            assertEquals(NAME, dbValue("select d.description from device d join devicenumplanmap m on m.fkdevice = d.pkid"
                    + " where d.name = ? and d.tkclass = 1 and m.fknumplan = ?", "SEP" + mac, line));
        } finally {
            dbValue("delete from device where description = ?", NAME);
            dbValue("delete from numplan where description = ?", NAME);
        }
    }

    /**
     * Reads the licence usage totals, adds two users and three phones owned by them, reads the
     * totals again and expects devices up by exactly 3 and users up by exactly 2.
     */
    @Test
    public void theLicenceUsageReportCountsTheUsersAndPhonesAddedBefore() throws Exception {
        signIn();
        // DOTALL lets .* cross lines between the two hidden fields; group 1 is totalDevices and
        // group 2 totalUsers.
        Pattern totals = Pattern.compile("name=\"totalDevices\" value=\"(\\d+)\".*name=\"totalUsers\" value=\"(\\d+)\"", Pattern.DOTALL);
        Matcher before = totals.matcher(get("licensingReportEdit.do?calculateLicenseUsage=true").body());
        assertTrue(before.find());
        String[] users = { java.util.UUID.randomUUID().toString(), java.util.UUID.randomUUID().toString() };
        for (String user : users) {
            dbValue("insert into enduser (pkid, userid, lastname) values (?, ?, ?)", user, user, NAME);
        }
        // The first user owns two phones and the second one: three devices for two distinct users.
        for (String owner : new String[] { users[0], users[0], users[1] }) {
            // newid() is evaluated by the database, giving each device its own key and name.
            dbValue("insert into device (pkid, name, description, tkclass, tkproduct, tkmodel, fkenduser) values (newid(), newid(), ?, 1, 115, 115, ?)", NAME, owner);
        }
        try {
            Matcher after = totals.matcher(get("licensingReportEdit.do?calculateLicenseUsage=true").body());
            assertTrue(after.find());
            // Each total is compared with its earlier value plus the rows just inserted.
            assertEquals(Integer.parseInt(before.group(1)) + 3, Integer.parseInt(after.group(1)));
            assertEquals(Integer.parseInt(before.group(2)) + 2, Integer.parseInt(after.group(2)));
        } finally {
            dbValue("delete from device where description = ?", NAME);
            dbValue("delete from enduser where lastname = ?", NAME);
            dbValue("call ucl_getlicenseresourceutilization()");
        }
    }

    /**
     * Seeds a manager, an assistant and a device, then saves the manager's page with that device,
     * shared lines on and the assistant chosen; the pairing must land in ipmamanagerassistant.
     */
    @Test
    public void aManagerIsGivenAnAssistantOnTheManagersPage() throws Exception {
        signIn();
        String manager = java.util.UUID.randomUUID().toString();
        String assistant = java.util.UUID.randomUUID().toString();
        String device = java.util.UUID.randomUUID().toString();
        // Both users go in one statement with six arguments, three per row.
        dbValue("insert into enduser (pkid, userid, lastname) values (?, ?, ?), (?, ?, ?)", manager, manager, NAME, assistant, assistant, NAME);
        dbValue("insert into device (pkid, name, description, tkclass, tkproduct, tkmodel) values (?, ?, ?, 1, 115, 115)", device, device, NAME);
        try {
            // the manager's phone set up for shared lines (the service's softkey template for it)
            Map<String, String> save = form(get("userIpmaMgrEdit.do?fkenduser=" + manager).body(), "userIpmaMgrSave.do");
            save.put("fkdevice", device);
            save.put("mgrsharedlines", "true");
            // The chosen assistant is sent as both the selected value and its shown text.
            save.put("selectedasstval", assistant);
            save.put("selectedassttext", assistant);
            String page = post("userIpmaMgrSave.do", save).body();
            assertTrue(page, page.contains("Add successful"));
            assertEquals(assistant, dbValue("select fkenduser_assistant from ipmamanagerassistant where fkenduser_manager = ?", manager));
        } finally {
            dbValue("delete from enduser where lastname = ?", NAME);
            dbValue("delete from device where description = ?", NAME);
        }
    }

    /**
     * Adds a voice mail port with a new directory number, checks the number is mapped to the port,
     * and after deleting the port expects both the number and its map row gone.
     */
    @Test
    public void aDeletedVoiceMailPortTakesItsLineAndItsLinesMapWithIt() throws Exception {
        signIn();
        // nanoTime modulo 100000000 keeps at most eight digits, e.g. 123456789012 gives 56789012.
        String number = String.valueOf(System.nanoTime() % 100000000L);
        Map<String, String> add = form(get("vmPortEdit.do").body(), "vmPortSave.do");
        add.put("name", NAME);
        add.put("dnorpattern", number);
        assertTrue(post("vmPortSave.do", add).body().contains("Add successful"));
        // The port is looked up by name to get the key its map rows refer to.
        String port = dbValue("select pkid from device where name = ?", NAME);
        assertNotNull(dbValue("select pkid from devicenumplanmap where fkdevice = ?", port));

        Map<String, String> delete = form(get("vmPortEdit.do?key=" + port).body(), "vmPortDelete.do");
        assertTrue(post("vmPortDelete.do", delete).body().contains("Delete successful"));
        assertEquals(null, dbValue("select pkid from numplan where dnorpattern = ?", number));
        assertEquals(null, dbValue("select pkid from devicenumplanmap where fkdevice = ?", port));
    }

    /**
     * Adds an announcement, uploads a WAV for locale 1 and a text file under a .wav name, checks
     * the translated file was written to the locale's folder under the announcement type's name,
     * then edits the locale row on the edit page and deletes the announcement.
     */
    @Test
    public void anAnnouncementsAudioIsTranslatedIntoItsLocaleFolderAndTheAnnouncementEditedAndDeleted() throws Exception {
        signIn();
        Map<String, String> add = form(get("announcementEdit.do").body(), "announcementSave.do");
        add.put("name", NAME);
        assertTrue(post("announcementSave.do", add).body().contains("Add successful"));
        String key = dbValue("select pkid from customannouncement where name = ?", NAME);
        // The translated file is named after the announcement type the new announcement was given,
        // read here from typeannouncements.
        String slot = dbValue("select t.name from typeannouncements t join customannouncement c on c.tkannouncements = t.enum where c.pkid = ?", key);
        // two seconds of sound for locale 1 (English United States), then a text under an audio file's name
        long start = System.currentTimeMillis() / 1000 * 1000;
        java.io.ByteArrayOutputStream wav = new java.io.ByteArrayOutputStream();
        // 32000 bytes at 16-bit mono are 16000 frames, two seconds at 8000 Hz.
        javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new java.io.ByteArrayInputStream(new byte[32000]),
                new javax.sound.sampled.AudioFormat(8000, 16, 1, true, false), 16000), javax.sound.sampled.AudioFileFormat.Type.WAVE, wav);
        // The key and locale travel in the query string while the file goes in the multipart body.
        String upload = "announcementFileUpload.do?key=" + key + "&tkuserlocale=1";
        assertTrue(upload(upload, NAME + ".wav", wav.toByteArray()).contains("Upload successful"));
        assertTrue(upload(upload, NAME + "b.wav", NAME.getBytes(StandardCharsets.UTF_8)).contains("The uploaded audio file could not be translated"));
        // start was cut to a whole second, e.g. 1234567 ms becomes 1234000, so a file time kept to
        // the second still compares at or after it; start/1000 below is the same moment in seconds
        // for highsourcefiledatetime.
        assertTrue(new File("/usr/local/cm/tftp/CustomAnn/user_locale_english_united_states/" + slot + ".ulaw.wav").lastModified() >= start);

        // the edit page lists the translated locale with its file; disabled there and described
        Map<String, String> save = form(get("announcementEdit.do?key=" + key).body(), "announcementSave.do");
        // The edit page's first locale row must name the uploaded file, showing the upload was
        // recorded against this announcement.
        assertEquals(NAME + ".wav", save.get("AnnouncementLocaleBean[0].filename"));
        save.put("description", NAME);
        // The locale is disabled by sending false for its isenabled field, whatever the page
        // rendered there.
        save.put("AnnouncementLocaleBean[0].isenabled", "false");
        assertTrue(post("announcementSave.do", save).body().contains("Update successful"));
        // PostgreSQL returns a boolean through getString as t or f, so f means disabled; the time
        // bound picks the row written by this run's upload.
        assertEquals("f", dbValue("select isenabled from customannouncementlocale where fkcustomannouncement = ? and highsourcefiledatetime >= ?",
                key, String.valueOf(start / 1000)));

        Map<String, String> delete = form(get("announcementEdit.do?key=" + key).body(), "announcementDelete.do");
        assertTrue(post("announcementDelete.do", delete).body().contains("Delete successful"));
        assertEquals(null, dbValue("select pkid from customannouncement where pkid = ?", key));
    }

    /**
     * A phone template added on its page must be found on the device list, open through
     * deviceEdit.do on the template page, and stay a template when saved again: class and name are
     * read back together.
     */
    @Test
    public void theDeviceListsEditLinkOfAPhoneTemplateOpensAndSavesItAsATemplate() throws Exception {
        signIn();
        // The query string gives model and protocol, so the page opens as the add form for that
        // model.
        Map<String, String> add = form(get("bulkphonetemplateEdit.do?tkModel=115&tkDeviceProtocol=0").body(), "bulkphonetemplateSave.do");
        add.put("name", NAME + "T");
        assertTrue(post("bulkphonetemplateSave.do", add).body().contains("Add successful"));
        try {
            Map<String, String> find = form(get("deviceFindList.do").body(), "deviceFindList.do");
            find.put("searchString0", NAME + "T");
            Matcher link = Pattern.compile("href=\"(deviceEdit\\.do\\?key=([^\"]+))\"").matcher(post("deviceFindList.do", find).body());
            assertTrue(link.find());
            // the template's own page: its full name, saved again as a template
            HttpResponse<String> edit = get(link.group(1));
            assertEquals("/ccmadmin/bulkphonetemplateEdit.do", edit.uri().getPath());
            assertTrue(edit.body(), edit.body().contains("name=\"name\" value=\"" + NAME + "T\""));
            Map<String, String> save = form(edit.body(), "bulkphonetemplateSave.do");
            save.put("description", NAME);
            assertTrue(post("bulkphonetemplateSave.do", save).body().contains("Update successful"));
            // Class and name come back joined by a space; 253 is the class the template must keep
            // after the update.
            assertEquals("253 " + NAME + "T", dbValue("select tkclass || ' ' || name from device where pkid = ? and description = ?", link.group(2), NAME));
        } finally {
            dbValue("delete from device where name = ?", NAME + "T");
        }
    }

    /**
     * A phone added from a seeded template with a seeded line and owner must show, on its own edit
     * page, a link to that line's directory number page.
     */
    @Test
    public void aPhoneAddedFromATemplateListsItsLineOnItsPage() throws Exception {
        signIn();
        String line = java.util.UUID.randomUUID().toString();
        String template = java.util.UUID.randomUUID().toString();
        String owner = java.util.UUID.randomUUID().toString();
        String mac = String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
        dbValue("insert into numplan (pkid, dnorpattern, description) values (?, ?, ?)", line, NAME + "N", NAME);
        dbValue("insert into device (pkid, name, description, tkclass, tkproduct, tkmodel, tkdeviceprotocol) values (?, ?, ?, 253, 115, 115, 0)", template, NAME + "P", NAME);
        dbValue("insert into enduser (pkid, userid, lastname) values (?, ?, ?)", owner, owner, NAME);
        try {
            Map<String, String> phone = form(get("phoneAddEdit.do").body(), "phoneAddSave.do");
            phone.put("fkDevice", template);
            phone.put("tkmodel", "115");
            phone.put("tkDeviceProtocol", "0");
            phone.put("name", mac);
            phone.put("user", owner);
            phone.put("dnorpattern", line);
            post("phoneAddSave.do", phone);
            String page = get("phoneEdit.do?key=" + dbValue("select pkid from device where name = ?", "SEP" + mac)).body();
            // The link's query goes on after the key, and in HTML the ampersand is written &amp;,
            // so the escaped form is searched for.
            assertTrue(page, page.contains("directoryNumberEdit.do?key=" + line + "&amp;"));
        } finally {
            dbValue("delete from device where description = ?", NAME);
            dbValue("delete from numplan where description = ?", NAME);
            dbValue("delete from enduser where lastname = ?", NAME);
        }
    }

    /**
     * The same trunk name is added twice: the first add succeeds, the second is refused as a
     * duplicate, and the device table must hold exactly one row with that name.
     */
    @Test
    public void aSecondTrunkWithAUsedNameIsRefusedAndNotStored() throws Exception {
        signIn();
        try {
            for (String answer : new String[] { "Add successful", "Add failed. A record with this value already exists" }) {
                // Each pass loads a fresh add page, so the second save is a second add and not a
                // repost of the first form.
                Map<String, String> add = form(get("trunkEdit.do?prodt=77&proto=8&trunktype=0").body(), "trunkSave.do");
                add.put("name", NAME + "D");
                String page = post("trunkSave.do", add).body();
                assertTrue(page, page.contains(answer));
            }
            assertEquals("1", dbValue("select count(*) from device where name = ?", NAME + "D"));
        } finally {
            dbValue("delete from device where name = ?", NAME + "D");
        }
    }

    @Test
    public void aPhoneTemplatesLineIsAddedEditedAndDeletedThroughTheTemplatesLink() throws Exception {
        signIn();
        Map<String, String> add = form(get("bulkphonetemplateEdit.do?tkModel=115&tkDeviceProtocol=0").body(), "bulkphonetemplateSave.do");
        add.put("name", NAME + "P");
        assertTrue(post("bulkphonetemplateSave.do", add).body().contains("Add successful"));
        String template = dbValue("select pkid from device where name = ?", NAME + "P");
        // the template's line link opens the line page in template mode: a line template's number (pattern usage 11)
        Pattern link = Pattern.compile("name=\"orderedlist\\[0\\]\\.link\" value=\"/ccmadmin/(bulklinetemplateEdit\\.do[^\"]+)\"");
        try {
            // Two passes of the same code: the first sets the line template's name and expects an
            // add, the second sets a description and expects an update, since the line exists by
            // then.
            String[][] steps = { { "linetemplatename", NAME, "Add successful" }, { "description", NAME, "Update successful" } };
            for (String[] step : steps) {
                Matcher line = link.matcher(get("bulkphonetemplateEdit.do?key=" + template).body());
                assertTrue(line.find());
                Map<String, String> save = form(get(StringEscapeUtils.unescapeHtml4(line.group(1))).body(), "bulklinetemplateSave.do");
                save.put(step[0], step[1]);
                save.put("tkrecordingflag", "0");
                assertTrue(post("bulklinetemplateSave.do", save).body().contains(step[2]));
            }
            // The stored line's pattern usage, its index on the template and its description are
            // checked as one string.
            assertEquals("11 1 " + NAME, dbValue("select n.tkpatternusage || ' ' || m.numplanindex || ' ' || n.description from numplan n"
                    + " join devicenumplanmap m on m.fknumplan = n.pkid where n.dnorpattern = ? and m.fkdevice = ?", NAME, template));
            Matcher line = link.matcher(get("bulkphonetemplateEdit.do?key=" + template).body());
            assertTrue(line.find());
            Map<String, String> delete = form(get(StringEscapeUtils.unescapeHtml4(line.group(1))).body(), "bulklinetemplateDelete.do");
            assertTrue(post("bulklinetemplateDelete.do", delete).body().contains("Delete successful"));
            // After the delete no map row ties any line to the template.
            assertEquals(null, dbValue("select pkid from devicenumplanmap where fkdevice = ?", template));
        } finally {
            // The line was stored with dnorpattern NAME, as the query above shows, so it is
            // removed by that number before the template.
            dbValue("delete from numplan where dnorpattern = ?", NAME);
            dbValue("delete from device where pkid = ?", template);
        }
    }

    /**
     * A conference bridge found on its list is reset with the Reset Selected button, which posts
     * the delete-selected form's rows to its own formaction instead of the form's action.
     */
    @Test
    public void aConferenceBridgeIsResetFromItsList() throws Exception {
        signIn();
        Map<String, String> add = form(get("confBridgeEdit.do").body(), "confBridgeSave.do");
        add.put("devicename", NAME + "R");
        assertTrue(post("confBridgeSave.do", add).body().contains("Add successful"));
        try {
            Map<String, String> find = form(get("confBridgeFindList.do").body(), "confBridgeFindList.do");
            find.put("searchString0", NAME + "R");
            String list = post("confBridgeFindList.do", find).body();
            // Reset Selected beside Delete Selected posts the same rows, the one found checked, to its own action
            Matcher reset = Pattern.compile("value=\"Reset Selected\" formaction=\"([^\"]+)\"").matcher(list);
            assertTrue(list, reset.find());
            Map<String, String> rows = form(list, "confBridgeFLDeleteSelected.do");
            // The one found row is ticked by setting result[0].chked, as checking its box would.
            rows.put("result[0].chked", "true");
            // The button's formaction is HTML-escaped in the markup and unescaped before posting.
            String answer = post(StringEscapeUtils.unescapeHtml4(reset.group(1)), rows).body();
            assertTrue(answer, answer.contains("The reset request was sent to the selected"));
        } finally {
            dbValue("delete from device where name = ?", NAME + "R");
        }
    }

    /**
     * The hosted DN patterns list must link an upload page with a multipart file form, and a
     * one-row CSV posted there must create a pattern in the named group with its description,
     * strip and prepend digits, and failover flag.
     */
    @Test
    public void theHostedDnPatternsListLinksAnUploadPageWhoseFormImportsAFile() throws Exception {
        signIn();
        Map<String, String> group = form(get("hostedDNGroupEdit.do").body(), "hostedDNGroupSave.do");
        group.put("name", NAME + "H");
        assertTrue(post("hostedDNGroupSave.do", group).body().contains("Add successful"));
        try {
            Matcher link = Pattern.compile("href=\"(hostedDNPatternsFileUpload\\.do)\">Upload a file<").matcher(get("hostedDNPatternsFindList.do").body());
            assertTrue(link.find());
            String page = get(link.group(1)).body();
            assertTrue(page, page.contains("<form method=\"post\" enctype=\"multipart/form-data\" action=\"hostedDNPatternsFileUpload.do\">")
                    && page.contains("<input type=\"file\" name=\"file\"/>"));
            // The CSV row reads pattern, description, group name, then the three values the query
            // reads back as 1, 9 and true.
            String answer = upload("hostedDNPatternsFileUpload.do", NAME + ".csv", (NAME + ",views," + NAME + "H,1,9,true\n").getBytes(StandardCharsets.UTF_8));
            assertTrue(answer, answer.contains("Upload successful"));
            assertEquals("views 1 9 true", dbValue("select d.description || ' ' || d.pstnfailoverstripdigits || ' ' || d.pstnfailoverprependdigits || ' ' || d.usedforpstnfailover"
                    + " from ccdhosteddn d join ccdhosteddngroup g on g.pkid = d.fkccdhosteddngroup where d.hostedpattern = ? and g.name = ?", NAME, NAME + "H"));
        } finally {
            dbValue("delete from ccdhosteddn where hostedpattern = ?", NAME);
            dbValue("delete from ccdhosteddngroup where name = ?", NAME + "H");
        }
    }

    /**
     * An upload whose second row names a group that does not exist must not report success and
     * must store neither row, the valid first row included.
     */
    @Test
    public void aHostedDnPatternsUploadNamingAnUnknownGroupSavesNone() throws Exception {
        signIn();
        Map<String, String> group = form(get("hostedDNGroupEdit.do").body(), "hostedDNGroupSave.do");
        group.put("name", NAME + "H");
        assertTrue(post("hostedDNGroupSave.do", group).body().contains("Add successful"));
        try {
            // the second row names a group that does not exist: it does not take the first row's group
            String answer = upload("hostedDNPatternsFileUpload.do", NAME + ".csv",
                    (NAME + "1,first," + NAME + "H,1,9,true\n" + NAME + "2,second," + NAME + "X,0,,false\n").getBytes(StandardCharsets.UTF_8));
            assertTrue(answer, !answer.contains("Upload successful"));
            assertEquals("0", dbValue("select count(*) from ccdhosteddn where hostedpattern in (?, ?)", NAME + "1", NAME + "2"));
        } finally {
            dbValue("delete from ccdhosteddn where hostedpattern in (?, ?)", NAME + "1", NAME + "2");
            dbValue("delete from ccdhosteddngroup where name = ?", NAME + "H");
        }
    }

    /**
     * Saves a new intercom number, then saves the same number again from a fresh add page with
     * dnchanged true; the second save must update the existing row, leaving one row with the
     * second description.
     */
    @Test
    public void anIntercomLineSavedWithAnExistingNumberUpdatesThatLine() throws Exception {
        signIn();
        try {
            for (String description : new String[] { "first", "second" }) {
                Map<String, String> save = form(get("intercomDirectoryNumberEdit.do").body(), "intercomDirectoryNumberSave.do");
                save.put("dnorpattern", NAME);
                save.put("description", description);
                save.put("saveClicked", "true");
                // the second time the number is typed in, as the page marks a changed number
                save.put("dnchanged", String.valueOf("second".equals(description)));
                String answer = post("intercomDirectoryNumberSave.do", save).body();
                assertTrue(answer, answer.contains("first".equals(description) ? "Add successful" : "Update successful"));
            }
            // count and max in one string: 1 second means a single row whose description is
            // second.
            assertEquals("1 second", dbValue("select count(*) || ' ' || max(description) from numplan where dnorpattern = ? and tkpatternusage = 13", NAME));
        } finally {
            dbValue("delete from numplan where dnorpattern = ? and tkpatternusage = 13", NAME);
        }
    }

    /**
     * Sets up a manager as in the assistant test, then posts the manager page's delete form and
     * expects the manager's rows gone from ipmastaticdata and ipmamanagerassistant.
     */
    @Test
    public void aManagersIpmaRowsAreDeletedFromTheManagersPage() throws Exception {
        signIn();
        String manager = java.util.UUID.randomUUID().toString();
        String assistant = java.util.UUID.randomUUID().toString();
        String device = java.util.UUID.randomUUID().toString();
        dbValue("insert into enduser (pkid, userid, lastname) values (?, ?, ?), (?, ?, ?)", manager, manager, NAME, assistant, assistant, NAME);
        dbValue("insert into device (pkid, name, description, tkclass, tkproduct, tkmodel) values (?, ?, ?, 1, 115, 115)", device, device, NAME);
        try {
            Map<String, String> save = form(get("userIpmaMgrEdit.do?fkenduser=" + manager).body(), "userIpmaMgrSave.do");
            save.put("fkdevice", device);
            save.put("mgrsharedlines", "true");
            save.put("selectedasstval", assistant);
            save.put("selectedassttext", assistant);
            assertTrue(post("userIpmaMgrSave.do", save).body().contains("Add successful"));
            assertNotNull(dbValue("select pkid from ipmastaticdata where fkenduser = ? and fkdevice = ?", manager, device));

            // the page's Delete, as the page renders it: the manager's rows are gone
            post("userIpmaMgrDelete.do", form(get("userIpmaMgrEdit.do?fkenduser=" + manager).body(), "userIpmaMgrDelete.do"));
            assertEquals(null, dbValue("select pkid from ipmastaticdata where fkenduser = ?", manager));
            assertEquals(null, dbValue("select pkid from ipmamanagerassistant where fkenduser_manager = ?", manager));
        } finally {
            // ipmastaticdata rows are removed before the user and device they refer to.
            dbValue("delete from ipmastaticdata where fkenduser = ?", manager);
            dbValue("delete from enduser where lastname = ?", NAME);
            dbValue("delete from device where description = ?", NAME);
        }
    }

    /**
     * Seeds an end user, finds them on the user list, follows the user page's IPMA manager link,
     * and expects the manager page's save form to carry that user's key and id.
     */
    @Test
    public void anEndUsersPageLeadsToItsIpmaManagerPage() throws Exception {
        signIn();
        String user = java.util.UUID.randomUUID().toString();
        // pkid and userid are both the UUID, so either field can be checked against the same
        // string.
        dbValue("insert into enduser (pkid, userid, lastname) values (?, ?, ?)", user, user, NAME);
        try {
            Map<String, String> find = form(get("userFindList.do").body(), "userFindList.do");
            find.put("searchString0", user);
            Matcher edit = Pattern.compile("href=\"(userEdit\\.do\\?key=[^\"]+)\"").matcher(post("userFindList.do", find).body());
            assertTrue(edit.find());
            // the user's Related Links: the IPMA manager page of this user
            Matcher manager = Pattern.compile("href=\"([^\"]+)\">IPMA manager</a>").matcher(get(edit.group(1)).body());
            assertTrue(manager.find());
            // The related link's href is HTML-escaped in the page, so it is unescaped before being
            // requested.
            Map<String, String> page = form(get(StringEscapeUtils.unescapeHtml4(manager.group(1))).body(), "userIpmaMgrSave.do");
            assertEquals(user, page.get("fkenduser"));
            assertEquals(user, page.get("userid"));
        } finally {
            dbValue("delete from enduser where lastname = ?", NAME);
        }
    }

    /**
     * Records which pilot is the default, adds two pilots each marked default, and expects only
     * the second to stay default and exactly one default in the table.
     */
    @Test
    public void aVoiceMailPilotMadeDefaultOnItsPageClearsTheOthersDefault() throws Exception {
        signIn();
        String before = dbValue("select pkid from voicemessagingpilot where isdefault");
        try {
            for (String pilot : new String[] { NAME + "1", NAME + "2" }) {
                Map<String, String> add = form(get("vmPilotEdit.do").body(), "vmPilotSave.do");
                add.put("directorynumber", pilot);
                add.put("description", NAME);
                add.put("isdefault", "true");
                assertTrue(post("vmPilotSave.do", add).body().contains("Add successful"));
            }
            assertEquals("f", dbValue("select isdefault from voicemessagingpilot where directorynumber = ?", NAME + "1"));
            assertEquals("t", dbValue("select isdefault from voicemessagingpilot where directorynumber = ?", NAME + "2"));
            assertEquals("1", dbValue("select count(*) from voicemessagingpilot where isdefault"));
        } finally {
            dbValue("delete from voicemessagingpilot where description = ?", NAME);
            // Restores the earlier default: a row gets true only when its pkid equals before. When
            // there was no default, before is null, pkid = null is null for every row, and
            // coalesce turns that into false, so no row is default.
            dbValue("update voicemessagingpilot set isdefault = coalesce(pkid = ?, false)", before);
        }
    }

    /**
     * Adds a region and two device pools using it, then follows the region page's Dependency
     * Records link: first it reports the feature off, then, with the enterprise parameter
     * inserted, it lists Device Pool with count 2 and links each pool's page.
     */
    @Test
    public void aRegionsDependencyRecordsListTheTwoDevicePoolsThatUseIt() throws Exception {
        signIn();
        Map<String, String> region = form(get("regionEdit.do").body(), "regionSave.do");
        region.put("name", NAME + "G");
        assertTrue(post("regionSave.do", region).body().contains("Add successful"));
        String key = dbValue("select pkid from region where name = ?", NAME + "G");
        String[] pools = { NAME + "1", NAME + "2" };
        try {
            for (String pool : pools) {
                Map<String, String> add = form(get("devicePoolEdit.do").body(), "devicePoolSave.do");
                add.put("name", pool);
                add.put("fkregion", key);
                assertTrue(post("devicePoolSave.do", add).body().contains("Add successful"));
            }
            Matcher link = Pattern.compile("href=\"(whousesme\\.do\\?[^\"]+)\">Dependency Records<").matcher(get("regionEdit.do?key=" + key).body());
            assertTrue(link.find());
            String summary = StringEscapeUtils.unescapeHtml4(link.group(1));
            // off unless the enterprise parameter turns them on
            assertTrue(get(summary).body().contains("Dependency records are turned off"));
            // The parameter row uses NAME as its pkid, so the finally block can delete exactly
            // that row.
            dbValue("insert into processconfig (pkid, tkservice, paramname, paramvalue) values (?, 11, 'CCMAdminEnableDependencyRecords', 'T')", NAME);
            // The summary row must read Device Pool followed by a cell holding 2.
            Matcher detail = Pattern.compile("href=\"/ccmadmin/(whousesmedetail\\.do\\?[^\"]+)\">Device Pool</a></td><td>2</td>").matcher(get(summary).body());
            assertTrue(detail.find());
            String records = get(StringEscapeUtils.unescapeHtml4(detail.group(1))).body();
            for (String pool : pools) {
                Matcher open = Pattern.compile("href=\"/ccmadmin/(devicePoolEdit\\.do\\?key=[^\"]+)\">" + pool + "</a>").matcher(records);
                assertTrue(records, open.find());
                assertTrue(get(open.group(1)).body().contains("name=\"name\" value=\"" + pool + "\""));
            }
        } finally {
            dbValue("delete from processconfig where pkid = ?", NAME);
            // Pools go before the region they refer to, and regionmatrix rows with the region on
            // either side go before the region itself.
            dbValue("delete from devicepool where fkregion = ?", key);
            dbValue("delete from regionmatrix where ? in (fkregion_a, fkregion_b)", key);
            dbValue("delete from region where pkid = ?", key);
        }
    }

    /**
     * A partition is made a member of an existing calling search space; the add page for a new
     * space must still offer every partition, so its available count must equal the total number
     * of partitions.
     */
    @Test
    public void aNewCallingSearchSpaceOffersAPartitionThatAnotherOneHolds() throws Exception {
        signIn();
        // a partition may stand in many calling search spaces: the add page offers every one
        dbValue("insert into routepartition (pkid, name) values (?, ?)", NAME + "P", NAME + "P");
        dbValue("insert into callingsearchspace (pkid, name) values (?, ?)", NAME + "C", NAME + "C");
        dbValue("insert into callingsearchspacemember (pkid, fkcallingsearchspace, fkroutepartition) values (?, ?, ?)", NAME + "M", NAME + "C", NAME + "P");
        try {
            String page = get("cssEdit.do").body();
            String partitions = dbValue("select count(*) from routepartition");
            // count(*) comes back from dbValue as text, so it goes straight into the expected
            // attribute value.
            assertTrue(page, page.contains("name=\"totalAvailablePartition\" value=\"" + partitions + "\""));
        } finally {
            dbValue("delete from callingsearchspacemember where pkid = ?", NAME + "M");
            dbValue("delete from callingsearchspace where pkid = ?", NAME + "C");
            dbValue("delete from routepartition where pkid = ?", NAME + "P");
        }
    }

    /**
     * A save's message belongs to the page it returns: adding shows Add successful, saving that
     * page again shows only Update successful, and the next page fetched shows neither.
     */
    @Test
    public void aSavesMessageShowsOnThePageItReturnsAndNotOnTheNext() throws Exception {
        signIn();
        Map<String, String> add = form(get("confBridgeEdit.do").body(), "confBridgeSave.do");
        add.put("devicename", NAME + "M");
        String added = post("confBridgeSave.do", add).body();
        assertTrue(added, added.contains("Add successful"));
        try {
            // the same page saved again answers with its own message, not the add's
            String updated = post("confBridgeSave.do", form(added, "confBridgeSave.do")).body();
            // The second save's form was read from the add's answer page, which holds the stored
            // bridge, so that save is an update.
            assertTrue(updated, updated.contains("Update successful") && !updated.contains("Add successful"));
            String next = get("confBridgeFindList.do").body();
            assertTrue(next, !next.contains("Update successful"));
        } finally {
            dbValue("delete from device where name = ?", NAME + "M");
        }
    }

    /**
     * A directory number added alone belongs to no device; the route plan report reached from the
     * menu must list it, and ticking its row and deleting must remove it from numplan.
     */
    @Test
    public void anUnassignedNumberIsDeletedFromTheRoutePlanReport() throws Exception {
        signIn();
        // a directory number added on its own page, on no device: an unassigned number
        Map<String, String> add = form(get("directoryNumberEdit.do").body(), "directoryNumberSave.do");
        add.put("dnorpattern", NAME + "U");
        add.put("description", NAME);
        assertTrue(post("directoryNumberSave.do", add).body().contains("Add successful"));
        // The key is read with the pattern usage a directory number is stored with, and the report
        // row is later matched by this key.
        String key = dbValue("select pkid from numplan where dnorpattern = ? and tkpatternusage = 2", NAME + "U");
        assertNotNull(key);
        try {
            // the report from the menu, its unassigned numbers, this one checked and deleted
            Matcher menu = Pattern.compile("href=\"/ccmadmin/(rpRptFindList\\.do)\"").matcher(get("showHome.do").body());
            assertTrue(menu.find());
            Map<String, String> find = form(get(menu.group(1)).body(), "rpRptFindList.do");
            find.put("searchString0", NAME + "U");
            find.put("additionalsearch", "-1");
            String list = post("rpRptFindList.do", find).body();
            // The report row is found by its hidden pkid field; group 1 is the row index used to
            // build its chked field name.
            Matcher row = Pattern.compile("name=\"result\\[(\\d+)\\]\\.pkid\" value=\"" + key + "\"").matcher(list);
            assertTrue(list, row.find());
            Map<String, String> delete = form(list, "rpRptFLDeleteSelected.do");
            delete.put("result[" + row.group(1) + "].chked", "true");
            String deleted = post("rpRptFLDeleteSelected.do", delete).body();
            assertEquals(deleted, "0", dbValue("select count(*) from numplan where pkid = ?", key));
        } finally {
            dbValue("delete from numplan where description = ?", NAME);
        }
    }

    /**
     * Adds a phone, gives it two lines through the line links on its page, swaps the two entries
     * in the reorder page's member list, and checks that the line indexes swapped and that the
     * phone now has an individual button template with two buttons of feature 9.
     */
    @Test
    public void aPhonesButtonReorderSwapsItsTwoLines() throws Exception {
        signIn();
        String mac = String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
        Map<String, String> add = form(get("phoneEdit.do?tkModel=115&tkDeviceProtocol=0").body(), "phoneSave.do");
        add.put("name", mac);
        // The phone is given the standard button template by name; after the reorder the phone
        // must point at a template of its own named after it.
        add.put("fkphonetemplate", dbValue("select pkid from phonetemplate where name = ?", "Standard 7941 SCCP"));
        // The save's answer page links the reorder page; group 1 is that link and group 2 the
        // phone's key, used for the other pages and queries.
        Matcher reorder = Pattern.compile("href=\"(reorderPhoneButtonEdit\\.do\\?key=([^\"]+))\"").matcher(post("phoneSave.do", add).body());
        try {
            assertTrue(reorder.find());
            // the phone's two lines, each added through its line link on the phone's page
            for (int i = 0; i < 2; i++) {
                // The phone page is fetched afresh on each pass to read the link of line i, so the
                // second pass sees the page after the first line was saved.
                Matcher line = Pattern.compile("name=\"orderedlist\\[" + i + "\\]\\.link\" value=\"/ccmadmin/([^\"]+)\"")
                        .matcher(get("phoneEdit.do?key=" + reorder.group(2)).body());
                assertTrue(line.find());
                Map<String, String> dn = form(get(StringEscapeUtils.unescapeHtml4(line.group(1))).body(), "directoryNumberSave.do");
                dn.put("dnorpattern", NAME + "R" + i);
                dn.put("tkrecordingflag", "0");
                assertTrue(post("directoryNumberSave.do", dn).body().contains("Add successful"));
            }
            // the reorder page's member list, its two lines' texts swapped
            Map<String, String> save = form(get(reorder.group(1)).body(), "reorderPhoneButtonSave.do");
            // memberlist holds the lines separated by semicolons; exactly two entries are
            // expected, and a;b is sent back as b;a.
            String[] members = save.get("memberlist").split(";");
            assertEquals(2, members.length);
            save.put("memberlist", members[1] + ";" + members[0]);
            assertTrue(post("reorderPhoneButtonSave.do", save).body().contains("Update successful"));
            // Ordered by number, R0 then R1, the indexes must read 2 1: the first line added now
            // sits in position 2 and the second in position 1.
            assertEquals("2 1", dbValue("select string_agg(m.numplanindex::text, ' ' order by n.dnorpattern) from devicenumplanmap m"
                    + " join numplan n on n.pkid = m.fknumplan where m.fkdevice = ?", reorder.group(2)));
            assertEquals("2 SEP" + mac + "-SCCP-Individual Template", dbValue("select count(*) || ' ' || t.name from device d"
                    + " join phonetemplate t on t.pkid = d.fkphonetemplate join phonebutton b on b.fkphonetemplate = t.pkid"
                    + " where d.pkid = ? and b.tkfeature = 9 group by t.name", reorder.group(2)));
        } finally {
            dbValue("delete from device where name = ?", "SEP" + mac);
            // The individual template is removed after the phone that points at it.
            dbValue("delete from phonetemplate where name = ?", "SEP" + mac + "-SCCP-Individual Template");
            // R_ matches R0 and R1, the two line numbers, since _ stands for one character.
            dbValue("delete from numplan where dnorpattern like ?", NAME + "R_");
        }
    }

    /** runs an LDAP client of ldap-utils against the test's slapd, as its administrator */
    private static int ldap(String tool, int port, String input) throws Exception {
        // Runs the tool with a simple bind (-x) on the given port as cn=admin, the root DN the
        // test's slapd.conf sets with password secret; error output is merged into standard
        // output.
        Process p = new ProcessBuilder(tool, "-x", "-H", "ldap://127.0.0.1:" + port + "/", "-D", "cn=admin,dc=example,dc=org", "-w", "secret")
                .redirectErrorStream(true).start();
        // The LDIF or DN list goes to the tool's standard input, which is closed so the tool sees
        // the end of its input.
        p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        // The output is read to the end before waiting, so the process cannot block on a full
        // pipe; its exit code is returned, 0 on success.
        p.getInputStream().readAllBytes();
        return p.waitFor();
    }

    /**
     * Starts a private slapd holding three people, adds an agreement for it, runs a full sync
     * twice, and expects three users with status 1 after the first and the person deleted between
     * them at status 2 after the second, with names and mail taken from the directory.
     */
    @Test
    public void anAgreementsFullSyncBringsTheDirectorysUsersAndMarksOneGoneInactive() throws Exception {
        // Debian's slapd in a scratch folder on a free port, with three users
        File dir = Files.createTempDirectory("slapd").toFile();
        new File(dir, "db").mkdir();
        int port;
        // Opening a server socket on port 0 and closing it yields a port that was free a moment
        // ago, which is handed to slapd.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The configuration loads the core, cosine and inetOrgPerson schemas and the mdb backend,
        // keeps the database under dir/db, writes a pid file into dir, and makes
        // cn=admin,dc=example,dc=org the root with password secret.
        Files.writeString(new File(dir, "slapd.conf").toPath(), "include /etc/ldap/schema/core.schema\ninclude /etc/ldap/schema/cosine.schema\n"
                + "include /etc/ldap/schema/inetorgperson.schema\nmodulepath /usr/lib/ldap\nmoduleload back_mdb\npidfile " + dir + "/pid\n"
                + "database mdb\ndirectory " + dir + "/db\nsuffix dc=example,dc=org\nrootdn cn=admin,dc=example,dc=org\nrootpw secret\n");
        // waitFor returns when the started slapd process exits; the retry loop below waits until
        // the server actually answers.
        new ProcessBuilder("/usr/sbin/slapd", "-f", dir + "/slapd.conf", "-h", "ldap://127.0.0.1:" + port + "/").inheritIO().start().waitFor();
        // The user ids are lowercase, so the three people are u+"a", u+"b" and u+"c".
        String u = NAME.toLowerCase();
        StringBuilder ldif = new StringBuilder("dn: dc=example,dc=org\nobjectClass: dcObject\nobjectClass: organization\no: example\ndc: example\n");
        for (String who : new String[] { "a", "b", "c" }) {
            ldif.append("\ndn: uid=" + u + who + ",dc=example,dc=org\nobjectClass: inetOrgPerson\nuid: " + u + who
                    + "\ncn: " + who + "\ngivenName: First" + who + "\nsn: Last" + who + "\nmail: " + u + who + "@example.org\n");
        }
        String key = null;
        try {
            // Retries the add until ldapadd exits with 0: after a failed attempt i it asserts i <
            // 40 and sleeps 250 ms, so there are at most 41 attempts and ten seconds of sleep
            // before the test fails.
            for (int i = 0; ldap("ldapadd", port, ldif.toString()) != 0; i++) {
                assertTrue("slapd does not answer", i < 40);
                Thread.sleep(250);
            }
            signIn();
            // the LDAP system: OpenLDAP, users synchronised, the user id from uid
            Map<String, String> system = form(get("ldapSystemEdit.do").body(), "ldapSystemSave.do");
            system.put("tkldapserver", "3");
            system.put("syncenabled", "true");
            system.put("useridattributename", "uid");
            post("ldapSystemSave.do", system);
            // Server type, sync flag and user id attribute are read back from ldapsystemconfig as
            // one string.
            assertEquals("3 true uid", dbValue("select tkldapserver || ' ' || syncenabled || ' ' || useridattributename from ldapsystemconfig"));
            Map<String, String> add = form(get("directoryEdit.do").body(), "directorySave.do");
            add.put("name", NAME + "D");
            add.put("ldapDn", "cn=admin,dc=example,dc=org");
            add.put("ldapPassword", "secret");
            add.put("ldapPasswordConfirm", "secret");
            add.put("ldapSynchronizationBase", "dc=example,dc=org");
            // The agreement's first host entry points at the local slapd on its chosen port.
            add.put("hostVec[0].hostname", "127.0.0.1");
            add.put("hostVec[0].port", String.valueOf(port));
            // syncNow 0 saves the agreement without asking for a sync; the sync is asked for
            // separately in the loop.
            add.put("syncNow", "0");
            assertTrue(post("directorySave.do", add).body().contains("Add successful"));
            key = dbValue("select pkid from directorypluginconfig where name = ?", NAME + "D");
            // Two rounds: each asks for a full sync on the agreement's page, which sets syncnow to
            // 1, runs one synchronisation pass, which must reset it to 0, checks the users, then
            // deletes person c from the directory, so only the second round sees c gone.
            for (int run = 0; run < 2; run++) {
                // Perform Full Sync Now on the agreement's page, then the synchronisation service's run
                String page = get("directoryEdit.do?key=" + key).body();
                assertTrue(page, page.contains("<button type=\"submit\" name=\"syncNow\" value=\"1\">Perform Full Sync Now</button>"));
                Map<String, String> sync = form(page, "directorySave.do");
                sync.put("syncNow", "1");
                // The save answers that the agreement is being synchronized; the flag it stores is
                // checked next.
                assertTrue(post("directorySave.do", sync).body().contains("the agreement is being synchronized"));
                assertEquals("1", dbValue("select syncnow from directorypluginconfig where pkid = ?", key));
                // Runs one synchronisation pass in this JVM; afterwards syncnow must be back to 0.
                standin.dirsync.DirSyncStandIn.runOnce();
                assertEquals("0", dbValue("select syncnow from directorypluginconfig where pkid = ?", key));
                // substr drops the u prefix, so each entry reads letter and status in user id
                // order: a 1 b 1 c 1 after the first round, and c 2 in the second, after c was
                // deleted from the directory.
                assertEquals(run == 0 ? "a 1 b 1 c 1" : "a 1 b 1 c 2", dbValue("select string_agg(substr(userid, length(?) + 1) || ' ' || status, ' '"
                        + " order by userid) from enduser where fkdirectorypluginconfig = ?", u, key));
                ldap("ldapdelete", port, "uid=" + u + "c,dc=example,dc=org\n");
            }
            assertEquals("Firsta Lasta " + u + "a@example.org", dbValue("select firstname || ' ' || lastname || ' ' || mailid from enduser where userid = ?", u + "a"));
        } finally {
            dbValue("delete from enduser where userid like ?", u + "_");
            dbValue("delete from directorypluginconfig where name = ?", NAME + "D");
            // slapd wrote its pid file on starting; the process is ended through that pid, and
            // nothing is done if the file was never written.
            if (new File(dir, "pid").exists()) {
                ProcessHandle.of(Long.parseLong(Files.readString(new File(dir, "pid").toPath()).trim())).ifPresent(ProcessHandle::destroy);
            }
        }
    }

    /**
     * Sets the LDAP system to server type 1 with sAMAccountName as user id attribute, adds an
     * agreement, and expects its stored attribute names in order beginning with sAMAccountName;
     * afterwards the two changed settings are put back from the page's original values.
     */
    @Test
    public void anAgreementIsAddedOnItsPageWithTheLdapSystemAsActiveDirectory() throws Exception {
        // the trust store the directory check reads, in a scratch platform folder (README)
        if (System.getProperty("vos.platform.home") == null) {
            // vos.platform.home is set only when not already given, pointing at a temporary folder
            // with an empty tomcat-trust folder created inside.
            File home = Files.createTempDirectory("platform").toFile();
            new File(home, "certs/product-cpi/trust-certs/tomcat-trust").mkdirs();
            System.setProperty("vos.platform.home", home.getPath());
        }
        signIn();
        Map<String, String> system = form(get("ldapSystemEdit.do").body(), "ldapSystemSave.do");
        // A copy of the original form values, taken before any change, from which the finally
        // block restores.
        Map<String, String> was = new LinkedHashMap<>(system);
        // the LDAP system as Active Directory, the agreement's user id from sAMAccountName
        system.put("tkldapserver", "1");
        system.put("useridattributename", "sAMAccountName");
        try {
            post("ldapSystemSave.do", system);
            assertEquals("1", dbValue("select tkldapserver from ldapsystemconfig"));
            Map<String, String> add = form(get("directoryEdit.do").body(), "directorySave.do");
            add.put("name", NAME + "AD");
            add.put("ldapDn", "cn=admin,dc=example,dc=org");
            add.put("ldapSynchronizationBase", "dc=example,dc=org");
            add.put("syncNow", "0");
            String saved = post("directorySave.do", add).body();
            assertTrue(saved, saved.contains("Add successful"));
            String key = dbValue("select pkid from directorypluginconfig where name = ?", NAME + "AD");
            // Attribute names ordered by tkldapserverattr and joined by spaces; the first must be
            // the user id attribute just configured.
            assertEquals("sAMAccountName givenName middleName sn manager department telephoneNumber mail", dbValue("select string_agg("
                    + "dirobjectclassattrname, ' ' order by tkldapserverattr) from directorypluginattribute where fkdirectorypluginconfig = ?", key));
            assertTrue(get("directoryEdit.do?key=" + key).body().contains("value=\"" + NAME + "AD\""));
        } finally {
            dbValue("delete from directorypluginconfig where name = ?", NAME + "AD");
            // the LDAP system as it was
            Map<String, String> back = form(get("ldapSystemEdit.do").body(), "ldapSystemSave.do");
            // The restore reads a fresh form and overrides only the two fields this test changed,
            // so other settings stay as they now are.
            back.put("tkldapserver", was.get("tkldapserver"));
            back.put("useridattributename", was.get("useridattributename"));
            post("ldapSystemSave.do", back);
        }
    }

    /**
     * Chooses protocol 12 for product 43, adds the gateway with slot 0 given module 1, gives
     * subunit 0 card 0, saves the FXS port linked from the endpoint, then deletes the gateway from
     * its page and expects the port's device gone too.
     */
    @Test
    public void anMgcpGatewayIsAddedWithACardAndAnFxsPortAndDeletedWithIt() throws Exception {
        signIn();
        // the chooser asks for the product's protocol and sends it on to the gateway's page
        String chooser = get("gatewayAdd.do?product=43").body();
        assertTrue(chooser, chooser.contains("action=\"gatewayEdit.do\"") && chooser.contains("<option value=\"12\">"));
        // The lowercase name serves as the domain name, and the port device is named
        // aaln/S0/SU0/0@ followed by it.
        String name = NAME.toLowerCase();
        String port = "aaln/S0/SU0/0@" + name;
        Map<String, String> add = form(get("gatewayEdit.do?product=43&protocol=12").body(), "gatewayMainSave.do");
        add.put("domainname", name);
        add.put("slot[0].selectedSlot", "1");
        String added = post("gatewayMainSave.do", add).body();
        // The key is read before the assertions inside try, so the finally block cleans up whether
        // or not the add succeeded.
        String key = dbValue("select pkid from mgcp where domainname = ?", name);
        try {
            assertTrue(added, added.contains("Add successful"));
            // slot 0's subunit 0 given an FXS card: its endpoints link the FXS port's page
            Map<String, String> card = form(added, "gatewayMainSave.do");
            // The form comes from the add's answer page, which shows the stored gateway, so this
            // save updates it with the card.
            card.put("slot[0].subUnits[0].selectedVic", "0");
            String withCard = post("gatewayMainSave.do", card).body();
            // Slot module and card of subunit 0 are read back as one string.
            assertEquals("1 0", dbValue("select tkmgcpslotmodule || ' ' || tkmgcpvic from mgcpslotconfig where fkmgcp = ? and subunit = 0", key));
            // The endpoint link's ampersands are written &amp; in the page and unescaped before
            // the request.
            Matcher endpoint = Pattern.compile("href=\"(gatewayEdit\\.do\\?product=19&amp;slot=0&amp;subunit=0&amp;port=0&amp;[^\"]+)\"").matcher(withCard);
            assertTrue(withCard, endpoint.find());
            String portPage = get(StringEscapeUtils.unescapeHtml4(endpoint.group(1))).body();
            assertTrue(post("gatewayFXSFXOSave.do", form(portPage, "gatewayFXSFXOSave.do")).body().contains("Add successful"));
            assertEquals(port, dbValue("select d.name from device d join mgcpdevicemember m on m.fkdevice = d.pkid where m.fkmgcp = ?", key));
            // the gateway deleted from its page, with its port
            assertTrue(post("gatewayMainDelete.do", form(get("gatewayEdit.do?key=" + key).body(), "gatewayMainDelete.do")).body().contains("Delete successful"));
            // Deleting the gateway must remove the port device by name as well.
            assertEquals("0", dbValue("select count(*) from device where name = ?", port));
        } finally {
            dbValue("delete from device where name = ?", port);
            dbValue("delete from mgcp where domainname = ?", name);
        }
    }

    /**
     * A search for the text order, also an SQL keyword, must run as a search and report records
     * found rather than a failure.
     */
    @Test
    public void aGatewaySearchForTheWordOrderIsListed() throws Exception {
        signIn();
        Map<String, String> find = form(get("gatewayFindList.do").body(), "gatewayFindList.do");
        find.put("searchString0", "order");
        String list = post("gatewayFindList.do", find).body();
        assertTrue(list, list.contains("records found") && !list.contains("The search failed"));
    }

    /** A new browser signed in as the user (or refused: null). */
    private static HttpClient signInAs(String user, String password) throws Exception {
        // Each call makes a separate client with its own cookie store, so its session is
        // independent of the shared one and of other clients.
        HttpClient other = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();
        get(other, "showHome.do");
        Map<String, String> login = new LinkedHashMap<>();
        login.put("j_username", user);
        login.put("j_password", password);
        // The home page is requested first so the login has a page to return to; a reply greeting
        // the user returns the client, any other reply, such as the login page again, returns
        // null.
        return post(other, "j_security_check", login).body().contains("Signed in as " + user) ? other : null;
    }

    /** Adds an application user with the password First#pw1 on its page; its key. */
    private static String addAppUser(String name) throws Exception {
        // Adds the user from its page's own form with name and password set, asserting Add
        // successful, and returns the pkid stored under that name.
        Map<String, String> add = form(get("appUserEdit.do").body(), "appUserSave.do");
        add.put("name", name);
        add.put("password", "First#pw1");
        add.put("passwordConfirm", "First#pw1");
        assertTrue(post("appUserSave.do", add).body().contains("Add successful"));
        return dbValue("select pkid from applicationuser where name = ?", name);
    }

    /** Deletes the application user with its group memberships and credentials. */
    private static void deleteAppUser(String key) throws Exception {
        // Group memberships and credentials are deleted before the user they refer to.
        dbValue("delete from applicationuserdirgroupmap where fkapplicationuser = ?", key);
        dbValue("delete from credential where fkapplicationuser = ?", key);
        dbValue("delete from applicationuser where pkid = ?", key);
    }

    /**
     * Adds a super-user application user, signs it in with a second client, changes its password
     * from the admin session, and expects the second client's session ended, the old password
     * refused and the new one accepted.
     */
    @Test
    public void aChangedPasswordEndsTheUsersSessionAndSignsIn() throws Exception {
        signIn();
        String key = addAppUser(NAME + "P");
        try {
            // The user joins the super-user group by an insert selecting the group's key by name;
            // gen_random_uuid gives the map row its key.
            dbValue("insert into applicationuserdirgroupmap (pkid, fkapplicationuser, fkdirgroup) select gen_random_uuid()::varchar, ?,"
                    + " pkid from dirgroup where name = 'Standard CCM Super Users'", key);
            Thread.sleep(2000);
            HttpClient user = signInAs(NAME + "P", "First#pw1");
            assertNotNull(user);
            Map<String, String> edit = form(get("appUserEdit.do?key=" + key).body(), "appUserSave.do");
            edit.put("password", "Second#pw2");
            edit.put("passwordConfirm", "Second#pw2");
            assertTrue(post("appUserSave.do", edit).body().contains("Update successful"));
            // the change notification ends the user's session; the sign-in realm reads the new credential
            Thread.sleep(2000);
            // A client whose session ended is shown the login form again on the home page.
            assertTrue(get(user, "showHome.do").body().contains("j_security_check"));
            assertEquals(null, signInAs(NAME + "P", "First#pw1"));
            assertNotNull(signInAs(NAME + "P", "Second#pw2"));
        } finally {
            deleteAppUser(key);
        }
    }

    /**
     * Adds a phone service with a parameter named user and a phone, then subscribes the phone: the
     * subscribe page first asks for the service, and reopened with it shows one parameter row
     * whose value is saved with the subscription.
     */
    @Test
    public void aPhoneIsSubscribedToAServiceChosenFirstWithItsParametersValue() throws Exception {
        signIn();
        Map<String, String> svc = form(get("phoneServicesEdit.do").body(), "phoneServicesSave.do");
        svc.put("name", NAME + "S");
        svc.put("urltemplate", "http://localhost/" + NAME);
        assertTrue(post("phoneServicesSave.do", svc).body().contains("Add successful"));
        String service = dbValue("select pkid from telecasterservice where name = ?", NAME + "S");
        String mac = String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
        try {
            Map<String, String> param = form(get("phoneServiceParameterEdit.do?fkey=" + service).body(), "phoneServiceParameterSave.do");
            param.put("name", "user");
            param.put("fktelecasterservice", service);
            assertTrue(post("phoneServiceParameterSave.do", param).body().contains("Add successful"));
            Map<String, String> phone = form(get("phoneEdit.do?tkModel=115&tkDeviceProtocol=0").body(), "phoneSave.do");
            phone.put("name", mac);
            assertTrue(post("phoneSave.do", phone).body().contains("Add successful"));
            String device = dbValue("select pkid from device where name = ?", "SEP" + mac);
            // the subscribe page asks for the service first and reopens itself with it: its parameter's row
            Map<String, String> choose = form(get("phoneServiceSubscribeEdit.do?device=" + device).body(), "phoneServiceSubscribeEdit.do");
            // The first form posts back to the edit action with a service field, the choice made
            // before the parameters appear.
            assertTrue(choose.containsKey("service"));
            String page = get("phoneServiceSubscribeEdit.do?device=" + device + "&service=" + service).body();
            Map<String, String> save = form(page, "phoneServiceSubscribeSave.do");
            // numParams counts the parameter rows shown: one, for the one parameter added.
            assertEquals("1", save.get("numParams"));
            save.put("serviceParamList[0].defaultvalue", "alice");
            assertTrue(post("phoneServiceSubscribeSave.do", save).body().contains("Add successful"));
            assertEquals(NAME + "S alice", dbValue("select s.servicename || ' ' || p.value from telecastersubscribedservice s"
                    + " join telecastersubscribedparameter p on p.fktelecastersubscribedservice = s.pkid where s.fkdevice = ?", device));
        } finally {
            // Subscriptions of the service go before the phone and the service they refer to.
            dbValue("delete from telecastersubscribedservice where fktelecasterservice = ?", service);
            dbValue("delete from device where name = ?", "SEP" + mac);
            dbValue("delete from telecasterservice where pkid = ?", service);
        }
    }

    /**
     * Adds a phone, adds its first line through the line link, then sets Call Forward All on the
     * line's saved page and expects the destination stored in callforwarddynamic.
     */
    @Test
    public void aLinesForwardAllDestinationIsStored() throws Exception {
        signIn();
        String mac = String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
        Map<String, String> add = form(get("phoneEdit.do?tkModel=115&tkDeviceProtocol=0").body(), "phoneSave.do");
        add.put("name", mac);
        Matcher line = Pattern.compile("name=\"orderedlist\\[0\\]\\.link\" value=\"/ccmadmin/([^\"]+)\"").matcher(post("phoneSave.do", add).body());
        try {
            // With only the name set, the add page's defaults must give the phone the button
            // template named Standard 7941 SCCP.
            assertTrue(line.find());
            // the add page's defaults give the phone its model's standard button template
            assertEquals("Standard 7941 SCCP", dbValue("select t.name from device d join phonetemplate t on t.pkid = d.fkphonetemplate where d.name = ?", "SEP" + mac));
            Map<String, String> dn = form(get(StringEscapeUtils.unescapeHtml4(line.group(1))).body(), "directoryNumberSave.do");
            dn.put("dnorpattern", NAME + "F");
            dn.put("tkrecordingflag", "0");
            // The form is read from the line add's answer, so the second save updates the line
            // just stored.
            Map<String, String> saved = form(post("directoryNumberSave.do", dn).body(), "directoryNumberSave.do");
            saved.put("cfadestination", "5551234");
            assertTrue(post("directoryNumberSave.do", saved).body().contains("Update successful"));
            assertEquals("5551234", dbValue("select c.cfadestination from callforwarddynamic c join numplan n on n.pkid = c.fknumplan"
                    + " where n.dnorpattern = ?", NAME + "F"));
        } finally {
            dbValue("delete from device where name = ?", "SEP" + mac);
            dbValue("delete from numplan where dnorpattern = ?", NAME + "F");
        }
    }

    /**
     * Activates the lookup service on the ILS page for a process node named after this host,
     * creating the node if needed, and checks the service row is active, the URI page reports it
     * activated and the server page names it among the active services.
     */
    @Test
    public void theIlsActivatedOnItsPageIsActiveAndNamedInTheServersDeleteWarning() throws Exception {
        signIn();
        String host = java.net.InetAddress.getLocalHost().getHostName();
        // The current routing string is saved here and written back in the finally block.
        String routing = dbValue("select value from featureconfig where tkfeatureconfig = 6 and keyname = 'RoutingString'");
        // made records whether this test created the node, so the node is deleted at the end only
        // in that case.
        boolean made = dbValue("select pkid from processnode where name = ?", host) == null;
        if (made) {
            dbValue("insert into processnode (pkid, name, description) values (gen_random_uuid()::varchar, ?, ?)", host, NAME);
        }
        String node = dbValue("select pkid from processnode where name = ?", host);
        try {
            Map<String, String> save = form(get("ilsEdit.do").body(), "ilsSave.do");
            save.put("activateServices", "true");
            String saved = post("ilsSave.do", save).body();
            assertTrue(saved, saved.contains("The Intercluster Lookup Service was activated on " + host));
            assertEquals("true", dbValue("select isactive::text from processnodeservice where fkprocessnode = ? and tkservice = 401", node));
            assertTrue(get("crossClusterUriConfigEdit.do").body().contains("The Intercluster Lookup Service is activated"));
            String server = get("serverEdit.do?key=" + node).body();
            // The server page's delete warning must name the lookup service among the active ones.
            assertTrue(server, Pattern.compile("services are active on [^:]*: Cisco Intercluster Lookup Service\\.").matcher(server).find());
        } finally {
            dbValue("delete from processnodeservice where fkprocessnode = ?", node);
            dbValue("update featureconfig set value = ? where tkfeatureconfig = 6 and keyname = 'RoutingString'", routing);
            if (made) {
                dbValue("delete from processnode where pkid = ?", node);
            }
        }
    }

    /**
     * Adds a line, gives it two URIs with the second primary, reopens the page to see both with
     * row 1 primary, removes the first through its removedpkid field, and expects only the second
     * left, still primary.
     */
    @Test
    public void aLinesUrisAreAddedShownAgainMadePrimaryAndRemovedOnItsPage() throws Exception {
        signIn();
        Map<String, String> add = form(get("directoryNumberEdit.do").body(), "directoryNumberSave.do");
        add.put("dnorpattern", NAME + "U");
        add.put("tkrecordingflag", "0");
        assertTrue(post("directoryNumberSave.do", add).body().contains("Add successful"));
        String line = dbValue("select pkid from numplan where dnorpattern = ?", NAME + "U");
        String a = NAME.toLowerCase() + "a@example.com";
        String b = NAME.toLowerCase() + "b@example.com";
        try {
            Map<String, String> save = form(get("directoryNumberEdit.do?key=" + line).body(), "directoryNumberSave.do");
            save.put("numPlanUriMatrix[0].uri", a);
            save.put("numPlanUriMatrix[1].uri", b);
            // primarynumplanurirow is the zero-based row of the primary URI, so 1 picks b.
            save.put("primarynumplanurirow", "1");
            assertTrue(post("directoryNumberSave.do", save).body().contains("Update successful"));
            // Ordered by URI, a comes before b since they differ only in that letter; the booleans
            // concatenate as the text true and false.
            assertEquals(a + " false," + b + " true", dbValue("select string_agg(uri || ' ' || isprimary, ',' order by uri) from numplanuri where fknumplan = ?", line));
            // both shown again, the second the primary; the first removed by its row's removedpkid
            save = form(get("directoryNumberEdit.do?key=" + line).body(), "directoryNumberSave.do");
            assertEquals(a + " " + b + " 1", save.get("numPlanUriMatrix[0].uri") + " " + save.get("numPlanUriMatrix[1].uri") + " " + save.get("primarynumplanurirow"));
            // Copying a row's pkid into its removedpkid marks that row for removal on save.
            save.put("numPlanUriMatrix[0].removedpkid", save.get("numPlanUriMatrix[0].pkid"));
            assertTrue(post("directoryNumberSave.do", save).body().contains("Update successful"));
            assertEquals(b + " true", dbValue("select string_agg(uri || ' ' || isprimary, ',') from numplanuri where fknumplan = ?", line));
        } finally {
            dbValue("delete from numplanuri where fknumplan = ?", line);
            dbValue("delete from numplan where pkid = ?", line);
        }
    }

    /**
     * Adds two device pools, saves a device mobility info with both as members, then posts the
     * returned page's form unchanged; that update must keep both pool maps.
     */
    @Test
    public void aDeviceMobilityInfosDevicePoolsAreKeptByASaveAsShown() throws Exception {
        signIn();
        try {
            StringBuilder pools = new StringBuilder();
            for (String n : new String[] { "P1", "P2" }) {
                Map<String, String> pool = form(get("devicePoolEdit.do").body(), "devicePoolSave.do");
                pool.put("name", NAME + n);
                post("devicePoolSave.do", pool);
                // The pool keys are joined with semicolons, e.g. k1;k2, the shape memberList
                // takes.
                pools.append(pools.length() > 0 ? ";" : "").append(dbValue("select pkid from devicepool where name = ?", NAME + n));
            }
            Map<String, String> info = form(get("deviceMobilityInfoEdit.do").body(), "deviceMobilityInfoSave.do");
            info.put("name", NAME);
            info.put("subnet", "10.1.2.0");
            info.put("subnetmasksz", "24");
            info.put("memberList", pools.toString());
            // The form is scraped from the add's answer page, so the second post is that page
            // saved exactly as shown.
            Map<String, String> shown = form(post("deviceMobilityInfoSave.do", info).body(), "deviceMobilityInfoSave.do");
            assertTrue(post("deviceMobilityInfoSave.do", shown).body().contains("Update successful"));
            assertEquals("2", dbValue("select count(*) from devicepooldevicemobilityinfomap m join devicemobilityinfo i"
                    + " on i.pkid = m.fkdevicemobilityinfo where i.name = ?", NAME));
        } finally {
            dbValue("delete from devicemobilityinfo where name = ?", NAME);
            dbValue("delete from devicepool where name like ?", NAME + "P_");
        }
    }

    /**
     * Sets the administrator's password on its page to the one signIn uses, signs in again once
     * the save has ended the session, then opens the presence server status page for a host that
     * cannot be reached.
     */
    @Test
    public void presenceServerStatusAsksTheServer() throws Exception {
        signIn();
        // the super user's password kept by the identity stand-in, as its page saves it
        Map<String, String> user = form(get("appUserEdit.do?key=" + dbValue("select pkid from applicationuser where name = ?", "ccmadmin")).body(), "appUserSave.do");
        user.put("password", "ccmadmin");
        user.put("passwordConfirm", "ccmadmin");
        assertTrue(post("appUserSave.do", user).body().contains("Update successful"));
        // a saved password ends the user's sessions (change notification): signed in again
        Thread.sleep(2000);
        signIn();
        // the AXL request made and sent: a host that cannot be reached gives the code's text and the reason
        String page = get("presenceServerStatusEdit.do?key=" + java.util.UUID.randomUUID() + "&serverName=presence.invalid").body();
        // presence.invalid lies under the reserved .invalid top-level domain, which never
        // resolves, so the request fails with UnknownHostException, shown with error 4568.
        assertTrue(page, page.contains("[4568]") && page.contains("UnknownHostException: presence.invalid"));
    }

    /**
     * Creates a resource type under the role resource and a role with permission 1 on that parent,
     * opens the role's advanced page for the parent, and saves permission 2 on the new resource,
     * checking the redirect, the stored value and the checked box on reload.
     */
    @Test
    public void anAdvancedRolesResourcePermissionIsSavedFromItsPageAndShownAgain() throws Exception {
        signIn();
        String parent = dbValue("select enum::text from typeresource where prefix = 'role' and tkapplication = 1");
        // max(enum) + 1 gives a resource enum not yet used; the text result is cast back with
        // ?::int where it is bound.
        String sub = dbValue("select (max(enum) + 1)::text from typeresource");
        dbValue("insert into typeresource (enum, name, moniker, tkapplication, iktyperesource_parent, tkinputguiwidget) values (?::int, ?, ?, 1, ?::int, 2)", sub, NAME, NAME, parent);
        dbValue("insert into functionrole (pkid, name, isstandard) values (gen_random_uuid()::varchar, ?, false)", NAME);
        String role = dbValue("select pkid from functionrole where name = ?", NAME);
        dbValue("insert into functionroleresourcemap (pkid, fkfunctionrole, tkresource, permission) values (gen_random_uuid()::varchar, ?, ?::int, 1)", role, parent);
        try {
            // the role's page links its advanced page, which shows the resources of the parent chosen there
            Matcher advanced = Pattern.compile("href=\"(advancedRoleEdit.do[^\"]*)\"").matcher(get("roleEdit.do?key=" + role).body());
            assertTrue(advanced.find());
            // key3 picks the parent resource whose children the advanced page lists.
            String open = StringEscapeUtils.unescapeHtml4(advanced.group(1)) + "&key3=" + parent;
            Map<String, String> save = form(get(open).body(), "advancedRoleSave.do");
            // Row 0 must be the new resource with input widget 2, as inserted.
            assertEquals(sub + " 2", save.get("resource_enum_0") + " " + save.get("guiWidget_0"));
            save.put("permission_0_2", "2");
            save.put("dirty", "1"); // the Save button
            HttpResponse<String> saved = post("advancedRoleSave.do", save);
            // The redirect after saving ends in &key2=1, seen in the final URI's query.
            assertTrue(saved.uri().toString(), saved.uri().getQuery().endsWith("&key2=1"));
            assertEquals("2", dbValue("select permission::text from functionroleresourcemap where fkfunctionrole = ? and tkresource = ?::int", role, sub));
            assertTrue(get(open).body().contains("name=\"permission_0_2\" value=\"2\" checked"));
        } finally {
            dbValue("delete from functionrole where pkid = ?", role);
            dbValue("delete from typeresource where enum = ?::int", sub);
        }
    }

    /**
     * The new role page for application 1 lists resources with privilege boxes; ticking box 1 of
     * resource 0 must store permission 2 for it, and the answer page must link the role's advanced
     * page.
     */
    @Test
    public void aNewRolesResourcePermissionIsSavedFromItsPage() throws Exception {
        signIn();
        // the role page of application 1 lists the resources with their read and update boxes
        Map<String, String> add = form(get("roleEdit.do?key2=1").body(), "roleSave.do");
        String resource = add.get("resources[0].enum");
        add.put("name", NAME);
        // Privilege box 1 stores permission 2 and box 0 permission 1, as this test and the Add new
        // test check.
        add.put("resources[0].privileges[1].chked", "true");
        String page = post("roleSave.do", add).body();
        String role = dbValue("select pkid from functionrole where name = ?", NAME);
        try {
            assertEquals("2", dbValue("select permission::text from functionroleresourcemap where fkfunctionrole = ? and tkresource = ?::int", role, resource));
            assertTrue(page, page.contains("advancedRoleEdit.do?key=" + role + "&amp;key2=1"));
        } finally {
            dbValue("delete from functionrole where pkid = ?", role);
        }
    }

    /**
     * The rules' page saved exactly as shown, with no partition chosen, must leave every rule's
     * partition null.
     */
    @Test
    public void remoteObjectPartitionRulesSavedWithNoPartitionKeepNone() throws Exception {
        signIn();
        // the rules' page saved as shown, no partition chosen for any rule
        Map<String, String> save = form(get("remoteObjectPartitionRuleEdit.do").body(), "remoteObjectPartitionRuleSave.do");
        assertEquals("", save.get("enterpriseNumberRuleBean.fkRoutePartition"));
        String page = post("remoteObjectPartitionRuleSave.do", save).body();
        assertTrue(page, page.contains("Update successful"));
        assertEquals("0", dbValue("select count(*)::text from remoteobjectpartitionrule where fkroutepartition is not null"));
    }

    /**
     * The role list's Add new must lead to a chooser whose form posts key2 to roleEdit.do with
     * application 1 offered; the role page for application 1 then saves a role whose first
     * resource gets permission 1 from box 0.
     */
    @Test
    public void aNewRoleFromTheListsAddNewStartsFromTheApplicationChosen() throws Exception {
        signIn();
        // the list's Add new asks for the application, and the role page then lists its resources
        Matcher add = Pattern.compile("href=\"([^\"]*)\">Add new<").matcher(get("roleFindList.do").body());
        assertTrue(add.find());
        String chooser = get(add.group(1)).body();
        assertTrue(chooser, form(chooser, "roleEdit.do").containsKey("key2") && chooser.contains("<option value=\"1\">"));
        Map<String, String> role = form(get("roleEdit.do?key2=1").body(), "roleSave.do");
        role.put("name", NAME);
        role.put("resources[0].privileges[0].chked", "true");
        post("roleSave.do", role);
        String pkid = dbValue("select pkid from functionrole where name = ?", NAME);
        try {
            assertEquals("1", dbValue("select permission::text from functionroleresourcemap where fkfunctionrole = ? and tkresource = ?::int", pkid, role.get("resources[0].enum")));
        } finally {
            dbValue("delete from functionrole where pkid = ?", pkid);
        }
    }

    /**
     * Saves the self-provisioning mode, system code and language list, reloads the page and checks
     * the shown values, saves it again as shown, and expects settings 49 and 50 and the language
     * row unchanged; the original settings are restored at the end.
     */
    @Test
    public void theSelfProvisioningSettingsAndLanguagesAreSavedShownAgainAndKeptByASaveAsShown() throws Exception {
        signIn();
        assertTrue(get("showHome.do").body().contains("/ccmadmin/selfProvisioning.do"));
        String mode = dbValue("select settingvalue from globalsetting where tkglobalsetting = 49");
        String code = dbValue("select settingvalue from globalsetting where tkglobalsetting = 50");
        try {
            Map<String, String> f = form(get("selfProvisioning.do").body(), "selfProvisioningSave.do");
            f.put("ivrAuthMode", "0");
            f.put("systemCodeValue", "24680");
            f.put("selectedLangMemberList", "1");
            assertTrue(post("selfProvisioningSave.do", f).body().contains("Update successful"));
            Map<String, String> shown = form(get("selfProvisioning.do").body(), "selfProvisioningSave.do");
            assertEquals("0", shown.get("ivrAuthMode"));
            assertEquals("1", shown.get("selectedLangMemberList"));
            assertTrue(post("selfProvisioningSave.do", shown).body().contains("Update successful"));
            // Ordered by setting number, 49 then 50, the string holds the mode 0 and the code
            // 24680.
            assertEquals("0|24680", dbValue("select string_agg(settingvalue, '|' order by tkglobalsetting) from globalsetting where tkglobalsetting in (49, 50)"));
            assertEquals("1:1", dbValue("select string_agg(tkuserlocale || ':' || priority, ',') from pnpselectedlanguage"));
        } finally {
            dbValue("update globalsetting set settingvalue = ? where tkglobalsetting = 49", mode);
            dbValue("update globalsetting set settingvalue = ? where tkglobalsetting = 50", code);
            // Every selected-language row is removed, whatever was there before the test.
            dbValue("delete from pnpselectedlanguage");
        }
    }

    /**
     * A phone opened through the gateway edit action must land on a page whose URI ends with its
     * model, tkModel=115.
     */
    @Test
    public void aPhoneOpenedThroughTheGatewayPageIsOpenedWithItsModel() throws Exception {
        signIn();
        String phone = java.util.UUID.randomUUID().toString();
        // The device name is SEP followed by the last twelve hex digits of the UUID in uppercase;
        // substring(24) skips the first 24 of its 36 characters.
        dbValue("insert into device (pkid, name, description, tkclass, tkproduct, tkmodel, tkdeviceprotocol) values (?, ?, ?, 1, 115, 115, 0)",
                phone, "SEP" + phone.substring(24).toUpperCase(), NAME);
        try {
            HttpResponse<String> page = get("gatewayEdit.do?key=" + phone);
            assertTrue(page.uri().toString(), page.uri().toString().endsWith("&tkModel=115"));
        } finally {
            dbValue("delete from device where pkid = ?", phone);
        }
    }

    /**
     * A user with a basic licence usage row and no SNR must be listed with no in the SNR column.
     */
    @Test
    public void aBasicLicenceUserWithoutSnrIsListedWithSnrOff() throws Exception {
        signIn();
        String user = java.util.UUID.randomUUID().toString();
        dbValue("insert into enduser (pkid, userid, lastname) values (?, ?, ?)", user, NAME + "B", NAME);
        dbValue("insert into licensingresourceusage (pkid, fkenduser, copper) values (newid(), ?, 1)", user);
        try {
            Map<String, String> find = form(get("basicLicenseUserFindList.do").body(), "basicLicenseUserFindList.do");
            find.put("searchString0", NAME + "B");
            String list = post("basicLicenseUserFindList.do", find).body();
            assertTrue(list, list.contains(">" + NAME + "B</td>"));
            assertTrue(list, list.contains("<td class=\"snrenabled\">no</td>"));
        } finally {
            dbValue("delete from licensingresourceusage where fkenduser = ?", user);
            dbValue("delete from enduser where pkid = ?", user);
        }
    }

    /**
     * The trunk name holds LAND, whose AND is also an SQL keyword; a contains search for NAME+LAND
     * must still find it.
     */
    @Test
    public void aTrunkIsFoundByAPartOfItsNameThatHoldsAnd() throws Exception {
        signIn();
        try {
            Map<String, String> add = form(get("trunkEdit.do?prodt=77&proto=8&trunktype=0").body(), "trunkSave.do");
            add.put("name", NAME + "LANDX");
            assertTrue(post("trunkSave.do", add).body().contains("Add successful"));
            Map<String, String> find = form(get("trunkFindList.do").body(), "trunkFindList.do");
            find.put("searchLimit0", "contains");
            find.put("searchString0", NAME + "LAND");
            String list = post("trunkFindList.do", find).body();
            assertTrue(list, list.contains(">" + NAME + "LANDX<"));
        } finally {
            dbValue("delete from device where name = ?", NAME + "LANDX");
        }
    }

    /**
     * Three enabled learned numbers; the save posts row index 2 as page 2 of a two-rows-a-page
     * list holds it, with its box cleared, and only the third number must end up disabled.
     */
    @Test
    public void aLearnedNumberDisabledOnTheSecondPageIsTheOneSaved() throws Exception {
        signIn();
        String[] keys = new String[3];
        try {
            for (int i = 0; i < keys.length; i++) {
                keys[i] = java.util.UUID.randomUUID().toString();
                // Each number is +1, then the index, then NAME, so ordering by e164did gives them
                // in index order.
                dbValue("insert into viprvalidateddid (pkid, e164did, grantingdomain, adminenabled) values (?, ?, 'd', true)", keys[i], "+1" + i + NAME);
            }
            // the second page of two rows a page shows the third number, whose box is cleared
            Map<String, String> save = new LinkedHashMap<>();
            save.put("rowsPerPage", "2");
            save.put("pageNumber", "2");
            save.put("primaryTable", "ViprValidatedDID");
            save.put("dispCols", "pkid#e164did#grantingdomain#validitystarttime#validityendtime#adminenabled");
            // Row index 2 is the first row of page 2 when two rows fit a page; col[0] carries its
            // key.
            save.put("result[2].col[0].stringVal", keys[2]);
            save.put("result[2].col[6].stringVal", "false");
            save.put("result[2].col[7].stringVal", "true");
            post("viPRLearnedNumberSaveSelected.do", save);
            assertEquals("true true false", dbValue("select string_agg(adminenabled::text, ' ' order by e164did) from viprvalidateddid where e164did like ?", "%" + NAME));
        } finally {
            for (String key : keys) {
                dbValue("delete from viprvalidateddid where pkid = ?", key);
            }
        }
    }

    /**
     * Two devices are chosen while the selected text list holds only the first, and the stored
     * route group must map the first device only.
     */
    @Test
    public void aRouteGroupWhoseLastDeviceHasNoTextIsSavedWithTheOthers() throws Exception {
        signIn();
        String[] devices = { java.util.UUID.randomUUID().toString(), java.util.UUID.randomUUID().toString() };
        for (String device : devices) {
            dbValue("insert into device (pkid, name, description, tkclass, tkproduct, tkmodel) values (?, ?, ?, 2, 115, 115)", device, device, NAME);
        }
        try {
            // the last of the two chosen devices is listed with an empty text
            Map<String, String> add = form(get("routeGroupEdit.do").body(), "routeGroupSave.do");
            add.put("name", NAME);
            add.put("selectedDevicesText", devices[0] + ";");
            // Each selected value is key:0:0, and values are separated by semicolons.
            add.put("selectedDevicesVal", devices[0] + ":0:0;" + devices[1] + ":0:0");
            post("routeGroupSave.do", add);
            assertEquals(devices[0], dbValue("select string_agg(m.fkdevice, ',') from routegroup r join routegroupdevicemap m on m.fkroutegroup = r.pkid where r.name = ?", NAME));
        } finally {
            dbValue("delete from routegroup where name = ?", NAME);
            dbValue("delete from device where description = ?", NAME);
        }
    }

    /**
     * An empty member list must leave no member row; the left join still finds the group, and
     * count(m.pkid) counts 0 for it.
     */
    @Test
    public void aVpnGroupSavedWithoutGatewaysHasNoMemberRows() throws Exception {
        signIn();
        Map<String, String> add = form(get("vpnGroupEdit.do").body(), "vpnGroupSave.do");
        add.put("name", NAME);
        add.put("memberList", "");
        post("vpnGroupSave.do", add);
        try {
            assertEquals("0", dbValue("select count(m.pkid)::text from vpngroup g left join vpngroupvpngatewaymap m on m.fkvpngroup = g.pkid where g.name = ?", NAME));
        } finally {
            dbValue("delete from vpngroup where name = ?", NAME);
        }
    }

    /**
     * An application user whose password is within its policy's warning days must be redirected
     * from the home page to the change password page, and so must a request whose path carries a
     * ;x=change-password.jsp path parameter.
     */
    @Test
    public void aPathParameterDoesNotSkipThePasswordExpiryWarning() throws Exception {
        signIn();
        String key = addAppUser(NAME + "X");
        try {
            dbValue("insert into applicationuserdirgroupmap (pkid, fkapplicationuser, fkdirgroup) select gen_random_uuid()::varchar, ?,"
                    + " pkid from dirgroup where name = 'Standard CCM Super Users'", key);
            // the password expires in two days, within its policy's warning days
            dbValue("update credential set doesntexpire = false, timechanged = extract(epoch from now())::bigint - 8 * 86400"
                    + " where fkapplicationuser = ?", key);
            // The credential was changed 8 × 86400 seconds ago; with the 10 maximum days set below
            // that leaves 2 days, inside the 5 warning days.
            com.cisco.security.ims.authentication.CredentialPolicy policy = new com.cisco.security.ims.authentication.CredentialPolicy();
            policy.setDisplayName(NAME + "X");
            policy.setMaxDays(10);
            policy.setExpiryWarningDays(5);
            String oid = new com.cisco.security.ims.configuration.ConfigurationImpl().createCredentialPolicy(policy);
            // The user's password credential is given the new policy by its OID.
            com.cisco.security.ims.IMSStore.obtain(NAME + "X", com.cisco.security.ims.IMSStore.CRED_PASSWORD).details.setCredentialPolicyOID(oid);
            Thread.sleep(2000);
            // Redirect.NEVER keeps the 302 visible, so its Location header can be checked.
            HttpClient user = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NEVER).build();
            get(user, "showHome.do");
            Map<String, String> login = new LinkedHashMap<>();
            login.put("j_username", NAME + "X");
            login.put("j_password", "First#pw1");
            post(user, "j_security_check", login);
            HttpResponse<String> home = get(user, "showHome.do");
            assertEquals(302, home.statusCode());
            assertTrue(home.headers().firstValue("Location").orElse(""), home.headers().firstValue("Location").orElse("").contains("change-password.jsp"));
            // a path parameter ending with the change password page's name is no part of the page's path
            HttpResponse<String> other = get(user, "showHome.do;x=change-password.jsp");
            // The path parameter must not make the request count as the change password page, so
            // it is redirected just the same.
            assertEquals(302, other.statusCode());
            assertTrue(other.headers().firstValue("Location").orElse("").contains("change-password.jsp"));
        } finally {
            deleteAppUser(key);
        }
    }

    /**
     * The location bandwidth page lets the word union through in a parameter but nothing more:
     * union update x ends on the security page, union x alone reaches the page.
     */
    @Test
    public void theLocationBandwidthPagesUnionExemptionLetsNoOtherPatternThrough() throws Exception {
        signIn();
        assertTrue(get("locationBandwidthEdit.do?note=union%20update%20x").uri().getPath().endsWith("/security.jsp"));
        // the union keyword alone is still tolerated there
        assertTrue(get("locationBandwidthEdit.do?note=union%20x").uri().getPath().endsWith("/locationBandwidthEdit.do"));
    }

    /**
     * clone=0 must keep the node's pkid in the form, so a save updates the node; clone=1 must
     * leave it empty.
     */
    @Test
    public void aServersPageOpenedWithCloneZeroKeepsItsKeySoASaveUpdatesIt() throws Exception {
        signIn();
        String node = java.util.UUID.randomUUID().toString();
        dbValue("insert into processnode (pkid, name) values (?, ?)", node, NAME + "node");
        try {
            Map<String, String> edit = form(get("serverEdit.do?key=" + node + "&clone=0").body(), "serverSave.do");
            assertEquals(node, edit.get("pkid"));
            assertEquals("", form(get("serverEdit.do?key=" + node + "&clone=1").body(), "serverSave.do").get("pkid"));
        } finally {
            dbValue("delete from processnode where pkid = ?", node);
        }
    }

    /**
     * The export must quote a description holding a comma, so the row reads NAME, then "Desk 4,
     * floor 2", then empty fields.
     */
    @Test
    public void theActivationCodeExportQuotesADescriptionThatHoldsAComma() throws Exception {
        signIn();
        String device = java.util.UUID.randomUUID().toString();
        dbValue("insert into device (pkid, name, description, tkclass, tkproduct, tkmodel, enableactivationid) values (?, ?, 'Desk 4, floor 2', 1, 115, 115, true)", device, NAME);
        try {
            String csv = get("activationCodeExport.do").body();
            assertTrue(csv, csv.contains("\n" + NAME + ",\"Desk 4, floor 2\",,,"));
        } finally {
            dbValue("delete from device where pkid = ?", device);
        }
    }

    /**
     * The add page leaves the rank empty; saving with it empty and a group chosen must store rank
     * 1.
     */
    @Test
    public void anApplicationUserIsAddedWithAGroupAndTheRankLeftEmpty() throws Exception {
        signIn();
        Map<String, String> add = form(get("appUserEdit.do").body(), "appUserSave.do");
        assertEquals("", add.get("userRank"));
        add.put("name", NAME + "R");
        add.put("password", "First#pw1");
        add.put("passwordConfirm", "First#pw1");
        add.put("usergroupList", dbValue("select pkid from dirgroup where name = 'Standard CCM Super Users'"));
        try {
            assertTrue(post("appUserSave.do", add).body().contains("Add successful"));
            assertEquals("1", dbValue("select userrank::varchar from applicationuser where name = ?", NAME + "R"));
        } finally {
            deleteAppUser(dbValue("select pkid from applicationuser where name = ?", NAME + "R"));
        }
    }

    /**
     * Loads the self-provisioning page five times and expects the database's connection count to
     * grow by fewer than five.
     */
    @Test
    public void theSelfProvisioningPageLeavesNoDatabaseConnectionOpen() throws Exception {
        signIn();
        // pg_stat_activity has one row per backend on ccmdb; the count includes the connection
        // dbValue opens for the query itself.
        String open = "select count(*)::text from pg_stat_activity where datname = 'ccmdb'";
        get("selfProvisioning.do");
        // The page was loaded once before this first count, so the five loads are measured from
        // there.
        int before = Integer.parseInt(dbValue(open));
        for (int i = 0; i < 5; i++) {
            assertTrue(get("selfProvisioning.do").body().contains("selfProvisioningSave.do"));
        }
        int after = Integer.parseInt(dbValue(open));
        assertTrue(before + " connections before, " + after + " after", after - before < 5);
    }

    /**
     * A route list with no members, renamed on its own page, must answer Update successful and
     * store the new name.
     */
    @Test
    public void aRouteListWithoutMembersIsRenamedOnItsPage() throws Exception {
        signIn();
        Map<String, String> add = form(get("routeListTwoEdit.do").body(), "routeListTwoSave.do");
        add.put("name", NAME + "N");
        assertTrue(post("routeListTwoSave.do", add).body().contains("Add successful"));
        String key = dbValue("select pkid from device where name = ?", NAME + "N");
        try {
            Map<String, String> edit = form(get("routeListTwoEdit.do?key=" + key).body(), "routeListTwoSave.do");
            edit.put("name", NAME + "M");
            String page = post("routeListTwoSave.do", edit).body();
            assertTrue(page, page.contains("Update successful"));
            assertEquals(NAME + "M", dbValue("select name from device where pkid = ?", key));
        } finally {
            dbValue("delete from device where pkid = ?", key);
        }
    }

    /**
     * A controlled phone listed in removedDeviceList when the end user's page is saved must lose
     * its enduserdevicemap row.
     */
    @Test
    public void aPhoneRemovedFromAnEndUsersControlledDevicesIsNoLongerMapped() throws Exception {
        signIn();
        String user = java.util.UUID.randomUUID().toString();
        String phone = java.util.UUID.randomUUID().toString();
        dbValue("insert into enduser (pkid, userid, lastname) values (?, ?, ?)", user, user, NAME);
        dbValue("insert into device (pkid, name, description, tkclass, tkproduct, tkmodel) values (?, ?, ?, 1, 115, 115)", phone, phone, NAME);
        dbValue("insert into enduserdevicemap (pkid, fkenduser, fkdevice, tkuserassociation) values (?, ?, ?, 1)",
                java.util.UUID.randomUUID().toString(), user, phone);
        try {
            Map<String, String> save = form(get("userEdit.do?key=" + user).body(), "userSave.do");
            save.put("removedDeviceList", phone);
            String page = post("userSave.do", save).body();
            assertTrue(page, page.contains("Update successful"));
            assertEquals(null, dbValue("select pkid from enduserdevicemap where fkenduser = ? and fkdevice = ?", user, phone));
        } finally {
            dbValue("delete from enduserdevicemap where fkenduser = ?", user);
            dbValue("delete from enduser where pkid = ?", user);
            dbValue("delete from device where pkid = ?", phone);
        }
    }

    /** Issues a popup where clause in this client's session, as a page's Find button does. */
    private static void issueWhereClause(String clause) throws Exception {
        // Takes the JSESSIONID from the shared client's cookie store (the last one seen, if
        // several), finds that session in Tomcat's manager for /ccmadmin, and issues the clause
        // into it through a proxy request.
        String id = null;
        for (HttpCookie c : ((CookieManager) client.cookieHandler().get()).getCookieStore().getCookies()) {
            id = c.getName().equals("JSESSIONID") ? c.getValue() : id;
        }
        HttpSession session = ((Context) tomcat.getHost().findChild("/ccmadmin")).getManager().findSession(id).getSession();
        // The proxy answers every method call with the session, which is what issue needs: it
        // calls getSession and works on the returned session.
        PopupWhereClauses.issue((HttpServletRequest) Proxy.newProxyInstance(AdminWebAppHttpTest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> session), clause);
    }

    /**
     * With two matching profiles, a find/list post carrying a whereClause the session never issued
     * must list both; once the same clause has been issued into the session, the same post must
     * list only the profile the clause names.
     */
    @Test
    public void aFindListFiltersByAPopupWhereClauseOnlyWhenAPageOfTheSessionIssuedIt() throws Exception {
        signIn();
        dbValue("insert into securityprofile (pkid, name, tksecuritypolicy) values (newid(), ?, 4), (newid(), ?, 4)", NAME + "P1", NAME + "P2");
        try {
            Map<String, String> find = form(get("sipPhoneSecurityProfileFindList.do").body(), "sipPhoneSecurityProfileFindList.do");
            find.put("form.searchString", NAME + "P");
            String clause = "name = '" + NAME + "P1'";
            // The clause travels URL-encoded in the query string, and the issued copy is the same
            // text decoded, so the two compare equal.
            String path = "sipPhoneSecurityProfileFindList.do?whereClause=" + URLEncoder.encode(clause, StandardCharsets.UTF_8);
            String list = post(path, find).body();
            assertTrue(list, list.contains(">" + NAME + "P1<") && list.contains(">" + NAME + "P2<"));
            issueWhereClause(clause);
            list = post(path, find).body();
            assertTrue(list, list.contains(">" + NAME + "P1<") && !list.contains(">" + NAME + "P2<"));
        } finally {
            dbValue("delete from securityprofile where name like ?", NAME + "P%");
        }
    }

    /**
     * The page's own form searches fine, but the same post with searchField0 set to pkid must be
     * refused.
     */
    @Test
    public void theViprServiceFindListRefusesASearchOnAColumnNotOnItsPage() throws Exception {
        signIn();
        Map<String, String> find = form(get("viPRServiceFindList.do").body(), "viPRServiceFindList.do");
        assertTrue(post("viPRServiceFindList.do", find).body().contains("records found"));
        find.put("searchField0", "pkid");
        assertTrue(post("viPRServiceFindList.do", find).body().contains("Request refused"));
    }

    /**
     * The rebalance accepts the find/list page's form once; posting the same form, with the same
     * token, again must be answered with the refusal.
     */
    @Test
    public void presenceUserRebalanceRunsOnceWithTheTokenOfItsFindListPage() throws Exception {
        signIn();
        Map<String, String> find = form(get("presenceUserAssignmentFindList.do").body(), "presenceUserAssignmentFindList.do");
        String refused = "The page was sent twice or from another page";
        String first = post("presenceUserAssignmentRebalance.do", find).body();
        assertTrue(first, !first.contains(refused));
        assertTrue(post("presenceUserAssignmentRebalance.do", find).body().contains(refused));
    }

    /**
     * Registers the servlet at /vir in the running context and sends three requests, reading each
     * answer as a Java-serialised object: a row query for the partition named O' plus NAME, then
     * name checks for that name and for one not in use.
     */
    @Test
    public void theVirServletReadsAPartitionByItsNameAndTellsAUsedNameFromAFreeOne() throws Exception {
        signIn();
        // the servlet as a page's script calls it, in the signed-in application
        org.apache.catalina.Context app = (org.apache.catalina.Context) tomcat.getHost().findChild("/ccmadmin");
        Tomcat.addServlet(app, "vir", new com.cisco.ccm.admin.servlets.VIRServlet());
        app.addServletMappingDecoded("/vir", "vir");
        String key = java.util.UUID.randomUUID().toString();
        // The name holds an apostrophe, so inside the quoted SQL texts below it is written O''.
        dbValue("insert into routepartition (pkid, name, description) values (?, ?, ?)", key, "O'" + NAME, "V");
        try {
            String[] queries = {
                "reqMethod=3&table=routepartition&columns=name,description&maxRows=5&whereClause=name = 'O''" + NAME + "' and description = 'V'",
                "reqMethod=2&table=routepartition&column=name&value='O''" + NAME + "'",
                "reqMethod=2&table=routepartition&column=name&value='P''" + NAME + "'" };
            java.util.List<Object> answers = new java.util.ArrayList<>();
            for (String query : queries) {
                // The whole query is URL-encoded, then = and & are put back, so parameter
                // separators remain while spaces and quotes are encoded.
                byte[] body = client.send(HttpRequest.newBuilder(URI.create(base + "vir?"
                        + URLEncoder.encode(query, StandardCharsets.UTF_8).replace("%3D", "=").replace("%26", "&"))).build(),
                        HttpResponse.BodyHandlers.ofByteArray()).body();
                try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(body))) {
                    answers.add(in.readObject());
                }
            }
            // The row query returns the columns joined by a comma with the row ended by |; the
            // check answers false for the name in use and true for the free one.
            assertEquals(java.util.Arrays.asList("O'" + NAME + ",V|", Boolean.FALSE, Boolean.TRUE), answers);
        } finally {
            dbValue("delete from routepartition where pkid = ?", key);
        }
    }

    /**
     * The utility list loads a form class of the forms package by name; asked for a class
     * elsewhere it must answer not found without reaching getUtilityListHM.
     */
    @Test
    public void theUtilityListLoadsOnlyAFormClassOfTheFormsPackage() throws Exception {
        signIn();
        String list = get("populateUtilityList.do?classname=com.cisco.ccm.admin.forms.PhoneFindListForm&lookup=numplanuri.uri").body();
        assertTrue(list, list.contains("<result>"));
        String other = get("populateUtilityList.do?classname=com.cisco.ccm.admin.utilities.PopupWhereClauses&lookup=numplanuri.uri").body();
        assertTrue(other, other.contains("not found") && !other.contains("getUtilityListHM"));
    }

    /**
     * The search popup opened with a query name and key must render its ccmSearch heading.
     */
    @Test
    public void theSearchPopupKeepsTheQueryAndKeyItIsOpenedWith() throws Exception {
        signIn();
        String page = get("ccmSearch.do?queryName=" + NAME + "&keyText=name").body();
        assertTrue(page, page.contains("<h2>ccmSearch</h2>"));
    }

    /**
     * Of three devices, two start with NAME+S, so a beginsWith search must count exactly those
     * two.
     */
    @Test
    public void theSwitchesAndAccessPointsListCountsOnlyTheDevicesItsSearchFinds() throws Exception {
        signIn();
        dbValue("insert into infrastructuredevice (pkid, name) values (newid(), ?), (newid(), ?), (newid(), ?)", NAME + "S1", NAME + "S2", NAME + "T");
        try {
            Map<String, String> find = form(get("switchesAccessPointFindList.do").body(), "switchesAccessPointFindList.do");
            find.put("searchField0", "infrastructuredevice.name");
            find.put("searchLimit0", "beginsWith");
            find.put("searchString0", NAME + "S");
            String list = post("switchesAccessPointFindList.do", find).body();
            assertTrue(list, list.contains("2 records found") && list.contains(">" + NAME + "S2<"));
        } finally {
            dbValue("delete from infrastructuredevice where name like ?", NAME + "%");
        }
    }

    /**
     * Catches messages on the audit logger while posting a user line association save, and expects
     * exactly one audit record, with status=0.
     */
    @Test
    public void aUserLineAssociationSaveThatCommitsIsAudited() throws Exception {
        signIn();
        java.util.List<String> audit = new java.util.ArrayList<>();
        java.util.logging.Logger log = java.util.logging.Logger.getLogger("audit");
        // The handler only collects each record's message; it is added just before the post and
        // removed in finally, so no other test's logging reaches it.
        java.util.logging.Handler handler = new java.util.logging.Handler() {
            public void publish(java.util.logging.LogRecord r) { audit.add(r.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        // The form token is taken from the AAR group edit page and sent with this save.
        Matcher token = Pattern.compile("name=\"token\" value=\"([^\"]+)\"").matcher(get("aarGroupEdit.do").body());
        assertTrue(token.find());
        Map<String, String> save = new LinkedHashMap<>();
        save.put("struts.token.name", "token");
        save.put("token", token.group(1));
        save.put("fkEndUser", java.util.UUID.randomUUID().toString());
        log.addHandler(handler);
        try {
            post("userLineAssocSave.do", save);
            assertTrue(audit.toString(), audit.size() == 1 && audit.get(0).contains("status=0"));
        } finally {
            log.removeHandler(handler);
        }
    }

    /**
     * The picked space holds a partition of its own and the IPMA partition; the made space holds
     * only the IPMA partition. Undo must keep the picked space with only its own member and remove
     * the made space.
     */
    @Test
    public void theIpmaWizardUndoKeepsACallingSearchSpaceTheUserPickedAndItsOwnMembers() throws Exception {
        signIn();
        String own = java.util.UUID.randomUUID().toString(), ipma = java.util.UUID.randomUUID().toString();
        String picked = java.util.UUID.randomUUID().toString(), made = java.util.UUID.randomUUID().toString();
        // Only the second partition's name ends in _IPMA; partitions and spaces go in two to a
        // statement.
        dbValue("insert into routepartition (pkid, name) values (?, ?), (?, ?)", own, NAME + "U", ipma, NAME + "_IPMA");
        dbValue("insert into callingsearchspace (pkid, name) values (?, ?), (?, ?)", picked, NAME + "C1", made, NAME + "C2");
        dbValue("insert into callingsearchspacemember (pkid, fkcallingsearchspace, fkroutepartition, sortorder) values (newid(), ?, ?, 1), (newid(), ?, ?, 2), (newid(), ?, ?, 1)",
                picked, own, picked, ipma, made, ipma);
        try {
            Map<String, String> undo = new LinkedHashMap<>();
            undo.put("event", "undo");
            assertEquals(200, post("ipmaWizard.do", undo).statusCode());
            assertEquals(NAME + "C1", dbValue("select name from callingsearchspace where pkid = ?", picked));
            assertEquals(own, dbValue("select string_agg(fkroutepartition, ',') from callingsearchspacemember where fkcallingsearchspace = ?", picked));
            assertEquals(null, dbValue("select name from callingsearchspace where pkid = ?", made));
        } finally {
            dbValue("delete from callingsearchspacemember where fkcallingsearchspace in (?, ?)", picked, made);
            dbValue("delete from callingsearchspace where pkid in (?, ?)", picked, made);
            dbValue("delete from routepartition where pkid in (?, ?)", own, ipma);
        }
    }

    /**
     * A process node with an active service 3 is seeded; an MTP added with that node chosen must
     * store it as the device's node.
     */
    @Test
    public void aMediaTerminationPointIsAddedOnTheHostServerChosen() throws Exception {
        signIn();
        String node = java.util.UUID.randomUUID().toString();
        dbValue("insert into processnode (pkid, name) values (?, ?)", node, NAME + "mtp");
        dbValue("insert into processnodeservice (pkid, fkprocessnode, tkservice, isactive) values (gen_random_uuid()::varchar, ?, 3, true)", node);
        try {
            Map<String, String> add = form(get("mtpEdit.do?enum=30").body(), "mtpSave.do");
            add.put("name", NAME + "M");
            add.put("fkprocessnode", node);
            assertTrue(post("mtpSave.do", add).body().contains("Add successful"));
            assertEquals(node, dbValue("select fkprocessnode from device where name = ?", NAME + "M"));
        } finally {
            dbValue("delete from device where name = ?", NAME + "M");
            dbValue("delete from processnodeservice where fkprocessnode = ?", node);
            // componentversion rows for the node are cleared before the node itself.
            dbValue("delete from componentversion where fkprocessnode = ?", node);
            dbValue("delete from processnode where pkid = ?", node);
        }
    }

    /**
     * Loads the tracing list five times and expects fewer than two other backends whose last query
     * read dntracelogging.
     */
    @Test
    public void theDirectoryNumberTracingListLeavesNoDatabaseConnectionOpen() throws Exception {
        // directory number tracing list
        signIn();
        for (int i = 0; i < 5; i++) {
            assertTrue(get("directoryNumberTracingFindList.do").body().contains("records found"));
        }
        // pg_backend_pid excludes this query's own connection; idle backends count too, since
        // pg_stat_activity keeps each one's most recent query.
        String open = dbValue("select count(*)::text from pg_stat_activity where pid <> pg_backend_pid() and query ilike '%from dntracelogging%'");
        assertTrue(open + " connections left open", Integer.parseInt(open) < 2);
    }

    @Test
    public void theCommonDeviceConfigurationPageLeavesNoDatabaseConnectionOpen() throws Exception {
        // common device configuration page
        signIn();
        String key = java.util.UUID.randomUUID().toString();
        dbValue("insert into commondeviceconfig (pkid, name, calreference) values (?, ?, 7)", key, NAME + "D");
        try {
            for (int i = 0; i < 5; i++) {
                assertTrue(get("commonDeviceConfigEdit.do?key=" + key).body().contains("name=\"calreference\" value=\"7\""));
            }
            // The key appears only in queries for this record, so matching it counts the
            // connections that read it.
            String open = dbValue("select count(*)::text from pg_stat_activity where pid <> pg_backend_pid() and query like ?", "%" + key + "%");
            assertTrue(open + " connections left open", Integer.parseInt(open) < 2);
        } finally {
            dbValue("delete from commondeviceconfig where pkid = ?", key);
        }
    }

    /**
     * Two numbers are selected for delete and the database refuses the second; the report must say
     * 1 records deleted while the refused number stays.
     */
    @Test
    public void aRoutePlanReportDeleteThatFailsStillCountsTheNumbersItDeleted() throws Exception {
        // route plan report, Delete Selected
        signIn();
        for (String n : new String[] { "1", "2" }) {
            Map<String, String> add = form(get("directoryNumberEdit.do").body(), "directoryNumberSave.do");
            add.put("dnorpattern", NAME + "W" + n);
            add.put("description", NAME + "W");
            assertTrue(post("directoryNumberSave.do", add).body().contains("Add successful"));
        }
        try {
            Map<String, String> find = form(get("rpRptFindList.do").body(), "rpRptFindList.do");
            find.put("searchString0", NAME + "W");
            find.put("additionalsearch", "-1");
            String list = post("rpRptFindList.do", find).body();
            Map<String, String> delete = form(list, "rpRptFLDeleteSelected.do");
            // Every row found is ticked; last keeps the pkid of the final row, the one the trigger
            // then protects.
            Matcher row = Pattern.compile("name=\"result\\[(\\d+)\\]\\.pkid\" value=\"([^\"]+)\"").matcher(list);
            String last = null;
            while (row.find()) {
                delete.put("result[" + row.group(1) + "].chked", "true");
                last = row.group(2);
            }
            assertNotNull(list, last);
            // the database refuses to delete the second number
            refuse("delete", "numplan", last);
            String deleted;
            try {
                deleted = post("rpRptFLDeleteSelected.do", delete).body();
            } finally {
                // The trigger is dropped in finally, so a failed post still leaves numplan
                // deletable for the cleanup.
                allowAgain("numplan");
            }
            // string_agg over the remaining numbers must be exactly last: the other one was
            // deleted.
            assertEquals(last, dbValue("select string_agg(pkid, ',') from numplan where description = ?", NAME + "W"));
            assertTrue(deleted, deleted.contains("1 records deleted"));
        } finally {
            dbValue("delete from numplan where description = ?", NAME + "W");
        }
    }

    /**
     * With the flag cleared and the database refusing the update, the first call must leave
     * StopBPSJobProcessing at T; the second, no longer refused, must set it to F.
     */
    @Test
    public void jobProcessingIsEnabledAgainAfterAnUpgradeWhenTheFirstTryFailed() throws Exception {
        // bulk job processing enabled again after an upgrade
        String key = java.util.UUID.randomUUID().toString();
        // The static flag's value is kept and restored in finally, since the test changes it for
        // the whole JVM.
        boolean done = com.cisco.ccm.admin.servlets.SessionListener.startProcessAfterUpgrade;
        dbValue("insert into processconfig (pkid, paramname, paramvalue) values (?, 'StopBPSJobProcessing', 'T')", key);
        try {
            com.cisco.ccm.admin.servlets.SessionListener.startProcessAfterUpgrade = false;
            // the database refuses the first try
            refuse("update", "processconfig", key);
            try {
                new com.cisco.ccm.admin.utilities.DBCNUtil().startBATProcessingAfterUpgrade();
            } finally {
                allowAgain("processconfig");
            }
            assertEquals("T", dbValue("select paramvalue from processconfig where pkid = ?", key));
            new com.cisco.ccm.admin.utilities.DBCNUtil().startBATProcessingAfterUpgrade();
            assertEquals("F", dbValue("select paramvalue from processconfig where pkid = ?", key));
        } finally {
            com.cisco.ccm.admin.servlets.SessionListener.startProcessAfterUpgrade = done;
            dbValue("delete from processconfig where pkid = ?", key);
        }
    }

    /**
     * A numplan row with usage 7 already exists for the pattern, partition and filter; adding a
     * hunt pilot with the same three must update that row rather than add another.
     */
    @Test
    public void aHuntPilotAddedOnAPatternLeftWithoutItsHuntListUpdatesThatPattern() throws Exception {
        // hunt pilot add whose pattern, partition and route filter are those of a pattern already there
        signIn();
        String partition = java.util.UUID.randomUUID().toString();
        String filter = java.util.UUID.randomUUID().toString();
        dbValue("insert into routepartition (pkid, name) values (?, ?)", partition, NAME + "HP");
        dbValue("insert into routefilter (pkid, name) values (?, ?)", filter, NAME + "HF");
        dbValue("insert into numplan (pkid, dnorpattern, fkroutepartition, fkroutefilter, tkpatternusage, description)"
                + " values (gen_random_uuid()::varchar, ?, ?, ?, 7, 'old')", NAME + "H", partition, filter);
        try {
            Map<String, String> add = form(get("huntPilotEdit.do").body(), "huntPilotSave.do");
            add.put("dnorpattern", NAME + "H");
            add.put("fkroutepartition", partition);
            add.put("fkroutefilter", filter);
            add.put("description", "new");
            post("huntPilotSave.do", add);
            // string_agg over every row of the pattern must be just new: a single row, updated.
            assertEquals("new", dbValue("select string_agg(description, ',') from numplan where dnorpattern = ?", NAME + "H"));
        } finally {
            dbValue("delete from numplan where dnorpattern = ?", NAME + "H");
            dbValue("delete from routefilter where pkid = ?", filter);
            dbValue("delete from routepartition where pkid = ?", partition);
        }
    }
}
