package com.cisco.ccm.serviceability.rtmt.utils;

/**
 * Escapes XML special characters, and writes non-ASCII and control characters
 * as numeric character references, to prevent XML parsing problems
 */
public class XMLcoding {
	public XMLcoding() {
	}
	/**
	 * Escapes the given string for use in XML
	 * @param unescaped
	 * @return
	 */
	public static String encode(String unescaped) {
		// A null input is treated as empty and gives "".
		StringBuffer b = new StringBuffer();
		int len = (unescaped != null) ? unescaped.length() : 0;
		for (int i = 0; i < len; i++) {
			char c = unescaped.charAt(i);
			switch (c) {
			case '&':	//ampersand
				b.append("&amp;"); break;	
			case '<':	//left angle bracket
				b.append("&lt;"); break;	
			case '>':	//right angle bracket
				b.append("&gt;"); break;	
			case '\'':	//apostrophe
				b.append("&apos;"); break;	
			case '\"':	//quotation mark
				b.append("&quot;"); break;	
			default:
				// Any char above 0x7f or any control char becomes a decimal reference; for example
				// 'é' (233) is written as "&#233;". Surrogate pairs are written as two separate
				// references.
				if (c > 0x7f || Character.isISOControl(c))
					b.append("&#" + (int)c + ";");
				else
					b.append(c);
			}
		}
		return b.toString();
	}

}
