package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.SIPMessageProcessor;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command line call flow tool: a folder of logs parsed with a folder of templates into a page.
 */
public class HTMLGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void callIdsGivenParseOnlyTheirMessages() throws Exception {
        String page = page("-cids", "c1");
        assertTrue(page.contains("phoneA"));
        assertFalse(page.contains("phoneC"));
    }

    @Test
    public void guidWithDashesIsTakenWhole() throws Exception {
        String page = page("-guids", "5-6-7-8");
        assertTrue(page.contains("phoneC"));
        assertFalse(page.contains("phoneA"));
    }

    @Test
    public void messagesOfALegWithoutGuidAllTakeTheGuidFoundLater() throws Exception {
        // two messages of leg c1 come before the one that carries its guid: the filter on the other
        // call's guid leaves both out
        String page = pageOf("2026/12/12 14:52:10.101|SIP|phoneA|nodeB||c1|INVITE\n"
                + "2026/12/12 14:52:10.201|SIP|phoneB|nodeB||c1|ACK\n"
                + "2026/12/12 14:52:10.301|SIP|phoneD|nodeB|1-2-3-4|c1|BYE\n"
                + "2026/12/12 14:52:11.101|SIP|phoneC|nodeB|5-6-7-8|c2|INVITE\n",
                "<MessageProcessingClass>" + SIPMessageProcessor.class.getName() + "</MessageProcessingClass>",
                "-guids", "5-6-7-8");
        assertTrue(page.contains("phoneC"));
        assertFalse(page.contains("phoneA"));
        assertFalse(page.contains("phoneB"));
    }

    /** The messages page of a run over two SIP messages, with the arguments given. */
    private String page(String... ids) throws Exception {
        return pageOf("2026/12/12 14:52:10.101|SIP|phoneA|nodeB|1-2-3-4|c1|INVITE\n"
                + "2026/12/12 14:52:11.101|SIP|phoneC|nodeB|5-6-7-8|c2|INVITE\n", "", ids);
    }

    /** The messages page of a run over the log given, with the SIP template (and its extra element). */
    private String pageOf(String log, String extra, String... ids) throws Exception {
        File logs = tmp.newFolder("logs");
        File temps = tmp.newFolder("temps");
        File out = new File(tmp.getRoot(), "out");
        Files.write(new File(logs, "CVP1.log").toPath(), log.getBytes());
        Files.write(new File(temps, "SIP.xml").toPath(), ("<MessageType name=\"SIP\" group=\"SIP\">"
                + "<TimestampFormat>yyyy/MM/dd HH:mm:ss.S</TimestampFormat><RequiredFields><Field>TIMESTAMP</Field>"
                + "<Field>SENDER</Field><Field>RECEIVER</Field><Field>GUID</Field><Field>LEGID</Field>"
                + "<Field search=\"true\">MSG_LABEL</Field></RequiredFields><FirstLines><Line name=\"sip\"><Literal>|SIP|</Literal>"
                + "<PXML>{%TIMESTAMP%}|SIP|{%SENDER%}|{%RECEIVER%}|{%GUID%}|{%LEGID%}|{%MSG_LABEL%}</PXML></Line></FirstLines>"
                + extra + "</MessageType>").getBytes());

        HTMLGenerator.main(new String[] { "-path", logs.getPath(), "-temps", temps.getPath(), "-out", out.getPath(), ids[0], ids[1] });

        return new String(Files.readAllBytes(new File(out, "_messages.html").toPath()));
    }
}
