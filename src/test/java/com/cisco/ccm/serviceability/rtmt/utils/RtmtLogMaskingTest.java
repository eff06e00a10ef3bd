/*
 * Checks XMLcoding.encode and two RtmtUtils masking helpers against literal expected outputs.
 * Every masked password, whatever its text, becomes the same MASK string.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The desktop client escapes text it puts into XML requests and masks passwords before XML is
 * logged.
 */
public class RtmtLogMaskingTest {

    private static final String MASK = "********************";

    @Test
    public void encodeEscapesMarkupAndWritesNonAsciiAsReferences() {
        assertEquals("a&amp;b&lt;c&gt;&apos;&quot;", XMLcoding.encode("a&b<c>'\""));
        // The é (code point 233) and the newline (10) come out as decimal character references.
        assertEquals("caf&#233;&#10;", XMLcoding.encode("caf\u00e9\n"));
        assertEquals("", XMLcoding.encode(null));
    }

    @Test
    public void everyTaggedPasswordIsMasked() {
        String in = "<a><Password>one</Password><b/><Password>two</Password></a>";
        assertEquals("<a><Password>" + MASK + "</Password><b/><Password>" + MASK + "</Password></a>",
                RtmtUtils.recursiveMaskingOrDecryption(in, "<Password>", "</Password>", false));
    }

    @Test
    public void loggedResponseHasAllThreePasswordFormsMasked() {
        String in = "<r userOnly_SftpPassword=\"s3\"><Password>p1</Password>"
                + "<sftpPassword>p2</sftpPassword><user>bob</user></r>";
        // Passwords appear in three forms: an attribute, a Password element and an sftpPassword
        // element. All three must be masked, while the user element stays as it is.
        String out = RtmtUtils.printXMLOnConsole(in, "resp", false, false);
        assertEquals("<r userOnly_SftpPassword=\"" + MASK + "\"><Password>" + MASK + "</Password>"
                + "<sftpPassword>" + MASK + "</sftpPassword><user>bob</user></r>", out);
    }
}
