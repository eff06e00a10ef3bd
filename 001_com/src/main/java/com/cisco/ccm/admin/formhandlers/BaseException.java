/*
 * Exception carrying an optional numeric error code, a locale and a separate error string that
 * callers set and read through accessors.
 */
package com.cisco.ccm.admin.formhandlers;

import java.util.Locale;

/*
 * Base exception for all exceptions
 *
 */
public class BaseException extends Exception {
    private int errorCode;
    private Locale locale;
    protected String errorString;

    public BaseException(int _errorCode) {
         super();
         setErrorCode (_errorCode);
    }

    /**
     * This constructor leaves errorCode at 0, and errorString stays null until setErrorString is
     * called; it is not filled from the message.
     */
    public BaseException(String _errorStr) {
         super (_errorStr);
    }
    protected void setErrorCode (int _errorCode) {
         this.errorCode = _errorCode;
    }

    public int getErrorCode() {
         return this.errorCode;
    }

    public void setLocale (Locale _locale) {
       locale =_locale;
    }
    public Locale getLocale() {
      return this.locale;
    }

    public void setErrorString ( String _errorString) {
        this.errorString =_errorString;
    }
    public String getErrorString() {
        return this.errorString;
    }
}
