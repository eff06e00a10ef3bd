/*
 * Splits a string on commas into a Vector of trimmed tokens; StringTokenizer skips empty pieces
 * between adjacent commas, and empty input yields an empty Vector.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.StringTokenizer;
import java.util.Vector;

public class CommaSeparatedString {
    /** Creates a new instance of CommaSeparatedString */
    public CommaSeparatedString(){
    }

    public static Vector tokenize(String str) {
        Vector vec = new Vector();

        StringTokenizer toke = new StringTokenizer(str.trim(), ",", false);
        while(toke.hasMoreTokens()) {
            vec.addElement(toke.nextToken().trim());
        }

        return vec;
    }
}
