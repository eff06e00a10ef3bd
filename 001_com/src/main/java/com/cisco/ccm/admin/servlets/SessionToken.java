package com.cisco.ccm.admin.servlets;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Per-session holder of two rotating request tokens. A is the value last sent in the cookie and B
 * is the one before it, so a request that still carries the previous cookie value is accepted.
 */
public class SessionToken {
  private static final Log LOG = LogFactory.getLog( SessionToken.class );

  private RequestToken tokenA = null;
  private RequestToken tokenB = null;

  /**
   * Create a new request token, and make current token "B" available.
   * 
   * @param _request
   *          Current HttpServletRequest object
   * @param _response
   *          Current HttpServletResponse object
   */
  private void addTokenAndPop( HttpServletRequest _request, HttpServletResponse _response ) {
    // B must take the old A before A is replaced; swapping these lines would lose the previous
    // value and end the one-step grace.
    tokenB = tokenA;
    tokenA = new RequestToken();

    Cookie cookie = new Cookie( RequestToken.REQUEST_TOKEN_KEY, tokenA.getToken() );
    cookie.setSecure( true );
    cookie.setHttpOnly( true );
    cookie.setPath(_request.getContextPath());
    _response.addCookie( cookie );

    // The session key is the same as the cookie name, and handleToken reads this instance back
    // from that key.
    _request.getSession().setAttribute( RequestToken.REQUEST_TOKEN_KEY, this );
  }

  /**
   * Fetch the request token cookie value from the server request
   * 
   * @param _request
   *          Current HttpServletRequest object
   * @return String of current request token value
   */
  private String getRequestTokenValue( HttpServletRequest _request ) {
    // Returns an empty string, never null, when there are no cookies or none matches; the name
    // match ignores case.
    String requestTokenValue = "";
    Cookie[] serverCookies = _request.getCookies();
    if( serverCookies != null ) {
      for( int i = 0; i < serverCookies.length; i++ ) {
        if( serverCookies[i].getName().compareToIgnoreCase( RequestToken.REQUEST_TOKEN_KEY ) == 0 ) {
          requestTokenValue = serverCookies[i].getValue();
          break;
        }
      }
    }

    return requestTokenValue;
  }

  /**
   * Replace the current token in the cookies.
   * 
   * @param _request
   *          Current HttpServletRequest object
   * @param _response
   *          Current HttpServletResponse object
   */
  private void keepCurrentToken( HttpServletRequest _request, HttpServletResponse _response ) {
    // Re-sends the current A unchanged, so a client that sent B is moved back onto A without a new
    // token being made.
    Cookie cookie = new Cookie( RequestToken.REQUEST_TOKEN_KEY, tokenA.getToken() );
    cookie.setSecure( true );
    cookie.setHttpOnly( true );
    cookie.setPath(_request.getContextPath());
    _response.addCookie( cookie );
  }

  /**
   * Create a new request token; insures header values.
   * 
   * The token check is synchronized on the session token to ensure that there is only 1 thread
   * accessing this resource at a time.
   * 
   * @param _request
   *          Current HttpServletRequest object
   * @param _response
   *          Current HttpServletResponse object
   * 
   * @return A boolean flag indicating whether or not this is a "Valid" request
   */
  public static boolean handleToken( HttpServletRequest _request, HttpServletResponse _response ) {
    SessionToken sessionToken = (SessionToken)_request.getSession().getAttribute( RequestToken.REQUEST_TOKEN_KEY );

    // If sessionToken is null, then this is a new login...
    //
    if( sessionToken == null ) {
      sessionToken = new SessionToken();
      sessionToken.addTokenAndPop( _request, _response );
      _request.getSession().setAttribute( RequestToken.REQUEST_TOKEN_KEY, sessionToken );
      return true;
    } else {
      // If sessionToken is NOT null, then just check the Request Token value
      //
      synchronized( sessionToken ) {
        // A match on A rotates (old A becomes B, a fresh A is issued). A match on B keeps both
        // tokens. Any other value is rejected and the state is left as it was.
        if( sessionToken.getRequestTokenValue( _request ).equals( sessionToken.getTokenA().getToken() ) ) {
          LOG.debug( "\nToken Match on A [" + sessionToken.getRequestTokenValue( _request ) + "]" );
          sessionToken.addTokenAndPop( _request, _response );
        } else
        if( (sessionToken.getTokenB() != null)
            && (sessionToken.getRequestTokenValue( _request )).equals( sessionToken.getTokenB().getToken() ) ) {
          LOG.debug( "\nToken Match on B [" + sessionToken.getRequestTokenValue( _request ) + "]" );
          sessionToken.keepCurrentToken( _request, _response );
        } else {
          LOG.warn( "Token mismatch. Session dropped." );
          // No cookie is set and the session is not changed; the caller decides what a rejected
          // request means.
          return false;
        }
      }
    }

    return true;
  }

  public RequestToken getTokenA() {
    return tokenA;
  }

  public RequestToken getTokenB() {
    return tokenB;
  }
}
