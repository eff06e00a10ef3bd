package com.cisco.ccm.admin.utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the cookies the find/list pages keep their last search, table and columns in.
 * Values are URL-encoded in the cookie, so search text with blanks or other characters a cookie
 * may not hold survives the round trip. The cookies are scoped to the web application's path.
 */
public final class CookieUtils {

    private static final Log LOG = LogFactory.getLog(CookieUtils.class);

    private static final String ENCODING = "UTF-8";

    private CookieUtils() {
    }

    /**
     * The value of the named cookie the browser sent, or null when it sent none.
     */
    public static String getCookieValue(String _name, HttpServletRequest _request) {
        Cookie[] cookies = _request.getCookies();
        // A null name, or a request with no cookies, gives null.
        if (cookies == null || _name == null) {
            return null;
        }
        // When the browser sends several cookies with this name, the first one wins.
        for (int i = 0; i < cookies.length; i++) {
            if (_name.equals(cookies[i].getName())) {
                String value = cookies[i].getValue();
                if (value == null) {
                    return null;
                }
                try {
                    return URLDecoder.decode(value, ENCODING);
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    LOG.debug("Cookie " + _name + " not decodable, used as sent", e);
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Sends the named cookie with the value, kept by the browser for maxAge seconds. A null value
     * is not sent.
     */
    public static void sendCookie(String _name, String _value, int _maxAge, HttpServletRequest _request,
                                  HttpServletResponse _response) {
        // A null name, value or response sends nothing. To delete a cookie, send any value with
        // maxAge 0; a negative maxAge keeps it for the browser session only.
        if (_name == null || _value == null || _response == null) {
            return;
        }
        String encoded;
        try {
            // URLEncoder writes a blank as "+" and URLDecoder reads it back, so "a b;c" is sent as
            // "a+b%3Bc".
            encoded = URLEncoder.encode(_value, ENCODING);
        } catch (UnsupportedEncodingException e) {
            encoded = _value;
        }
        Cookie cookie = new Cookie(_name, encoded);
        cookie.setMaxAge(_maxAge);
        String path = _request.getContextPath();
        // The root application has an empty context path, so "/" is used instead.
        cookie.setPath((path == null || path.length() == 0) ? "/" : path);
        // The cookie is marked secure only when the request came over HTTPS, so it still works
        // over plain HTTP.
        cookie.setSecure(_request.isSecure());
        cookie.setHttpOnly(true);
        _response.addCookie(cookie);
    }
}
