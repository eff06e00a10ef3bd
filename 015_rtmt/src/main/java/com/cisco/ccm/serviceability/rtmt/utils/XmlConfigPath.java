/*
 * Splits a slash-separated path into an ordered list of names. A last name starting with "@" marks
 * an attribute, so getDepth and getNameAt cover only the element names and getAttrName returns the
 * attribute.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import java.util.StringTokenizer;
import java.util.Vector;

public class XmlConfigPath {

    public static final String NODE_DELIMITER="/";
    public static final String ATTR_DELIMITER="@";

    protected Vector mNameList;
    public XmlConfigPath(String path) {

        mNameList=parse( tokenize(path) );
    }

    public int getDepth() {

        int retVal=mNameList.size();

        // if has attribute minus one from nodes List
        if (hasAttribute()) retVal--;
        return retVal;
    }

    public boolean hasAttribute() {
        // An empty list (path "" or "/") makes this index -1, and elementAt then throws.
        int elementNum=mNameList.size()-1;
        String name= (String) mNameList.elementAt(elementNum);
        // Only a separate "@" segment counts: "/a/b/@c" gives [a, b, @c], depth 2, attribute "c",
        // while "/a/b@c" keeps "b@c" as an element name.
        return (name.startsWith(ATTR_DELIMITER));
    }

    public String getNameAt(int locn){
        return (String) mNameList.elementAt(locn);
    }

    public String getAttrName(){
        if (hasAttribute()) {
            String retVal;
            retVal= (String) mNameList.elementAt( mNameList.size()-1 );
            return( retVal.substring(ATTR_DELIMITER.length()) );
        } else
            return(null);
    }

    protected String[] tokenize( String path) {

        StringTokenizer tokenizer;
        // Slashes come back as tokens so parse can drop them, so repeated or leading slashes yield
        // no empty names.
        tokenizer = new StringTokenizer(path, NODE_DELIMITER,true);
        int numTokens = tokenizer.countTokens();
        String[] tokens = new String[numTokens];
        int ndx;

        for(ndx=0; ndx<numTokens; ++ndx) {
            tokens[ndx] = tokenizer.nextToken();
        }
        return tokens;
    }

    protected Vector parse(String[] tokens) {
        Vector retVal= new Vector();
        for (int i=0; i<tokens.length; ++i) {
            if (!tokens[i].equals(NODE_DELIMITER)) {
               retVal.addElement(tokens[i]);
            }
        }
        return retVal;
    }

    public String toString() {
		
        StringBuffer buffer;
        buffer = new StringBuffer();

        for (int i=0; i< mNameList.size(); ++i){
           // Every name, the last included, is followed by a space.
           buffer.append(mNameList.elementAt(i).toString() + " ");
        }
        return buffer.toString();
    }

}
