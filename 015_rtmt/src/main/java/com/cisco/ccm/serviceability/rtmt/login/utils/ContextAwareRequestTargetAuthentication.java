package com.cisco.ccm.serviceability.rtmt.login.utils;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.client.protocol.RequestTargetAuthentication;
import org.apache.http.protocol.HttpContext;

/**
 * Request interceptor that adds the target host's authorization header, as
 * RequestTargetAuthentication does, but runs as the JAAS Subject of the calling access-control
 * context when there is one, so that a SPNEGO scheme finds the Kerberos credentials of the
 * signed-in user.
 */
@SuppressWarnings("deprecation")
public class ContextAwareRequestTargetAuthentication extends RequestTargetAuthentication {

    public ContextAwareRequestTargetAuthentication() {
        super();
    }

    public void process(final HttpRequest request, final HttpContext context) throws HttpException,
            IOException {
        // This is null unless the call runs inside Subject.doAs with a Subject.
        Subject subject = Subject.getSubject(AccessController.getContext());
        if (subject == null) {
            super.process(request, context);
            return;
        }
        try {
            // The Subject is put on the access-control context, where the SPNEGO scheme looks for
            // its Kerberos credentials.
            Subject.doAs(subject, new PrivilegedExceptionAction<Object>() {
                public Object run() throws HttpException, IOException {
                    ContextAwareRequestTargetAuthentication.super.process(request, context);
                    return null;
                }
            });
        } catch (PrivilegedActionException e) {
            // The checked exception is unwrapped so callers see the original HttpException or
            // IOException. Unchecked exceptions are never wrapped and pass straight through.
            Exception cause = e.getException();
            if (cause instanceof HttpException) {
                throw (HttpException) cause;
            }
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new HttpException(cause.getMessage(), cause);
        }
    }
}
