/*
 * Fetches the login banner from the server's public endpoint over HTTP or HTTPS and parses the XML
 * reply into an error code, a message and whether the user must acknowledge it. getBannerDetails
 * opens the connection, reads the body into a string and builds an instance whose constructor
 * parses that string. The first instance built from a non-null body is cached in a static field
 * and returned on later calls. When the request fails, a fresh empty instance is returned and
 * nothing is cached, so the next call tries the server again.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BannerDetails {

	private static final String BANNER_DETAILS_URL = "/ast/public?GetBannerDetails";
	private static BannerDetails bannerDetails = null;

	/**
	 * -1 means no error code was taken from the reply; only fetchBannerDetails sets it.
	 */
	private int errorCode = -1;
	private String bannerMessage = null;
	private boolean isUserAckReqd = false;

	private BannerDetails() {
	}

	private BannerDetails(final String bannerDetails) {
		parseBannerDetails(bannerDetails);
	}

	/**
	 * Fills the message and the flag only when both attributes exist; Boolean.parseBoolean gives
	 * true only for "true" in any letter case and false for anything else.
	 */
	private boolean getMessageDetails(final Node message, final Node isUserAck) {
		if ((message != null) && (isUserAck != null)) {
			bannerMessage = message.getNodeValue();
			isUserAckReqd = Boolean.parseBoolean(isUserAck.getNodeValue());
			return true;
		}
		return false;
	}

	/**
	 * Returns true when the reply was understood, despite the variable name: either a non-zero
	 * ErrorCode, or ErrorCode 0 with both Message and isUserAckRequired. ErrorCode="5" gives
	 * errorCode 5 and true. ErrorCode="0" without Message gives false and leaves errorCode at -1.
	 * ErrorCode="x" logs the NumberFormatException and gives false.
	 */
	private boolean fetchBannerDetails(final NamedNodeMap attributeNodes) {
		int value = 0;
		boolean parseError = false;
		Node node = attributeNodes.getNamedItem("ErrorCode");
		if (node != null) {
			try {
				value = Integer.parseInt(node.getNodeValue());
				// Message and isUserAckRequired entities are expected
				// only when the ErrorCode value is 0
				if (value != 0) {
					parseError = true;
				} else {
					node = attributeNodes.getNamedItem("Message");
					final Node isUserAck = attributeNodes.getNamedItem("isUserAckRequired");
					parseError = getMessageDetails(node, isUserAck);
				}
				if (parseError == true) {
					errorCode = value;
				}
			} catch (NumberFormatException nfe) {
				JRtmtMainEnv.iMainTrace.log(4, "[DEBUG] Error parsing errorCode returned, is not a number", nfe);
			}
		}
		return parseError;
	}

	private void parseBannerDetails(final String bannerDetails) {
		final DOMParser parser = new DOMParser();
		try {
			// Keep external entities and DTDs from being loaded
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(new InputSource(new StringReader(bannerDetails)));
		} catch (final SAXException | IOException e) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR] BannerDetails: parseBannerDetails : Error parsing bannerDetails xml", e);
		}

		boolean detailsFetched = false;
		final Document doc = parser.getDocument();
		// Exactly one BannerDetailsReply element is required; zero or several leave the fields at
		// their defaults and log the format error.
		if (doc.getElementsByTagName("BannerDetailsReply").getLength() == 1) {
			final Node topElementNode = doc.getElementsByTagName("BannerDetailsReply").item(0);
			final NamedNodeMap attributeNodes = topElementNode.getAttributes();
			// Value should be Node of ErrorCode if received in correct format
			if ((attributeNodes != null) && (attributeNodes.getLength() > 0)) {
				detailsFetched = fetchBannerDetails(attributeNodes);
			}
		}
		if (detailsFetched == false) {
			JRtmtMainEnv.iMainTrace.log(1,
					"[ERROR] BannerDetails: parseBannerDetails : Received banner details xml not in expeted format");
		}
	}

	private static void closeOutputStream(final OutputStream outputStream) {
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (final IOException ex) {
				JRtmtMainEnv.iMainTrace.log(4, "[DEBUG] closeOutputStream : Error closing output stream", ex);
			}
		}
	}

	/**
	 * Copies the stream 1024 bytes at a time, and toString decodes the bytes with the platform
	 * default charset. Returns null on a read error; the caller closes the input stream, not this
	 * method.
	 */
	private static String readStreamAsString(final InputStream inputStream) {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = inputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			return baos.toString();
		} catch (final IOException ioe) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR] readStreamAsString : Error reading stream as string", ioe);
		} finally {
			closeOutputStream(baos);
		}
		return null;
	}

	private static void closeInputStream(final InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (final IOException ex) {
				JRtmtMainEnv.iMainTrace.log(4, "[DEBUG] closeInputStream : Error closing input stream", ex);
			}
		}
	}

	public static BannerDetails getBannerDetails() {
		if (bannerDetails != null) {
			return bannerDetails;
		}
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		URL url = null;
		try {
			if (JRtmtMainEnv.isSecureEnabled) {
				url = new URL(new StringBuilder().append("https://").append(JRtmtMainEnv.ipAddress).append(":").append(JRtmtMainEnv.port).append(BANNER_DETAILS_URL).toString());
			} else {
				url = new URL(new StringBuilder().append("http://").append(JRtmtMainEnv.ipAddress).append(":").append(JRtmtMainEnv.port).append(BANNER_DETAILS_URL).toString());
			}
			connection = (HttpURLConnection) url.openConnection();
			final int responseCode = connection.getResponseCode();

			if (responseCode != HttpURLConnection.HTTP_OK) {
				JRtmtMainEnv.iMainTrace.log(1, "[ERROR] getBannerDetails : Error getting banner details : responseCode=" + responseCode
						+ " responseMessage=" + connection.getResponseMessage());
			} else {
				inputStream = connection.getInputStream();
				final String response = readStreamAsString(inputStream);
				if (response != null) {
					JRtmtMainEnv.iMainTrace.log(3, "[INFO] getBannerDetails : Received banner details is " + response);
					bannerDetails = new BannerDetails(response);
					return bannerDetails;
				}
			}
		} catch (final IOException ioe) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR] getBannerDetails : Error getting banner details from server", ioe);
		} finally {
			// Runs on every path, including the early return, so the stream is closed and the
			// connection released.
			closeInputStream(inputStream);
			if (connection != null) {
				connection.disconnect();
			}
		}
		// On any connection error return the default BannerDetails with no details
		return new BannerDetails();
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getBannerMessage() {
		return bannerMessage;
	}

	public boolean isUserAckReqd() {
		return isUserAckReqd;
	}

}
