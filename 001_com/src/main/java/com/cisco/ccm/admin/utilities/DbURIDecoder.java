package com.cisco.ccm.admin.utilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DbURIDecoder will convert database URI formated strings by removing the extra % encoding.
 * <br>
 * For example, it takes: URI sip:%25sip_user%40logged_result%23%2525%40as_user%40ip
 * <br>
 * and turns it in to: sip:%25sip_user@logged_result#%2525@as_user@ip
 * <br>
 * And we also need to protect @ and % if they are in the string.
 * <br>
 */
public class DbURIDecoder {
	private final static Log LOG = LogFactory.getLog(DbURIDecoder.class);
	
	/**
	 * Take a database formatted URI and return the text to present to users.
	 * <br>
	 * @param String containing database formatted URI to convert.
	 * @return String with database formatted URI converted.
	 */
	public static String dbURIToPresentationFormat(String uri) {
		// return null for NULL
		if (uri == null) {
			// A null URI is returned as null instead of throwing.
			return uri;
		}
		String UNENCODED = " !\"#$&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
		
		// Only the part before the first @ is decoded; each later @ segment is appended back
		// unchanged, with a single @ put back in front of it.
		String[] userhost = uri.split("@");
		String[] parts = userhost[0].split("%");
		StringBuffer sb = new StringBuffer("");
		boolean isFirstPart = true;
		// With no %, split returns the whole string as the only element, so parts[0] is copied as
		// is. An empty string also lands here.
		if (parts.length > 1) {
			for (String part : parts) {
				boolean appendedIt = false;
				if (part.length() >= 2) {
					String firsttwo = part.substring(0, 2).toUpperCase(); // insure uppercase
					// Only escapes below 0x80 are decoded, and only when they decode to a
					// character in UNENCODED, so %25 and %40 stay encoded. For example %23 becomes
					// #, but %25 is kept as is.
					if (firsttwo.matches("^[0-7][0-9A-F]$")) {
						// first two characters are hex
						char c = (char) Integer.parseInt(firsttwo, 16);
						if (UNENCODED.indexOf(c) >= 0) {
							// we recognize this as non-special character, assume encoding added by database
							sb.append(c);
							sb.append(part.substring(2));
							appendedIt = true;
						}
					}
				}
				// A part that was not decoded gets its % put back in front of it. The first part
				// never had a %, since split puts the text before the first % there.
				if (!appendedIt) {
					// we did not decode
					if (!isFirstPart) {
						sb.append("%");
					}
					sb.append(part);
				}
				isFirstPart = false;
			}
		} else {
			// no %'s -- copy it in there
			sb.append(parts[0]);
		}
		// for the preceding loop, we assume @'s are just expressed as single @'s
		for (int i=1; i<userhost.length; i++) {
			sb.append("@");
			sb.append(userhost[i]);
		}
		return sb.toString();
	}		
}
