package com.cisco.ccm.serviceability.rtmt.utils;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of strings, as sent in HTTP authorization headers ("user:password").
 */
public class Base64 {

    /** The Base64 text of the UTF-8 bytes of a string. */
    public static String base64Encode(String s) throws Exception {
        // Null is refused; an empty string encodes to an empty string.
        if (s == null) {
            throw new IllegalArgumentException("nothing to encode");
        }
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Same as base64Encode, for callers that name it this way. */
    public static String Base64EncodeString(String s) throws Exception {
        return base64Encode(s);
    }

    /** The string whose UTF-8 bytes a Base64 text holds. */
    public static String base64Decode(String s) throws Exception {
        // Surrounding whitespace such as a trailing newline is trimmed first; any other non-Base64
        // character makes the decoder throw IllegalArgumentException.
        return new String(java.util.Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
    }
}
