package com.cisco.ccm.admin.utilities;

import java.util.Collection;
import java.util.Iterator;

/**
 * String helpers of the admin pages: Unicode escapes in parameter descriptions, XML escaping of
 * values put into report cells, and joining lists.
 */
public class StringUtil {

    /**
     * Turns each Unicode escape of the form backslash, 'u' and four hex digits into its
     * character. Other text, and escapes that are not followed by four hex digits, stay as they
     * are; null gives null.
     */
    public static String unescapeUnicode(String text) {
        if (text == null || text.indexOf("\\u") < 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2, i + 6)) {
                // Four hex digits are at most 0xFFFF, so the cast to char loses nothing. A
                // character outside the BMP needs two escapes, one per surrogate.
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s, int from, int to) {
        if (to > s.length()) {
            return false;
        }
        for (int i = from; i < to; i++) {
            // Integer.parseInt uses Character.digit as well, so every sequence accepted here also
            // parses.
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Escapes the characters that have a meaning in XML and HTML text (&amp; &lt; &gt; &quot;
     * &#39;); null gives null.
     */
    public static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // 16 extra characters of room for the longer entity text.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            // Each character is handled once, so an entity written here is never escaped again.
            // Text that is already escaped is escaped twice, e.g. "&amp;" becomes "&amp;amp;".
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The items of the collection in order, each as its text, with the separator between them;
     * an empty or null collection gives "".
     */
    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Iterator<?> it = items.iterator(); it.hasNext();) {
                // append(Object) writes a null item as "null".
                sb.append(it.next());
                // The separator goes only between items, never after the last one.
                if (it.hasNext()) {
                    sb.append(separator);
                }
            }
        }
        return sb.toString();
    }
}
