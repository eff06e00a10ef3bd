/*
 * Holds one email's sender, recipients, subject, body and content type, fixed once at construction
 * with defaults filled in for missing values, and returns them through getters.
 */
package com.cisco.serviceability.diagportal.deviceservices.common;

import com.cisco.serviceability.diagportal.deviceservices.Constants.EmailContentType;
import com.cisco.serviceability.diagportal.deviceservices.EmailMessage;

import java.util.ArrayList;
import java.util.List;

/** A plain EmailMessage; null recipient lists count as empty. */
public class EmailMessageImpl implements EmailMessage {

    private final String from;
    private final List<String> to;
    private final List<String> cc;
    private final String subject;
    private final String body;
    private final EmailContentType contentType;

    public EmailMessageImpl(String from, List<String> to, List<String> cc, String subject, String body,
            EmailContentType contentType) {
        this.from = from;
        // The given lists are copied, so later changes by the caller do not alter this message. A
        // null list becomes an empty one, so getTo and getCc never return null.
        this.to = to == null ? new ArrayList<String>() : new ArrayList<String>(to);
        this.cc = cc == null ? new ArrayList<String>() : new ArrayList<String>(cc);
        this.subject = subject;
        this.body = body;
        // A null content type defaults to plain text.
        this.contentType = contentType == null ? EmailContentType.PLAIN_TEXT : contentType;
    }

    public String getFrom() {
        return from;
    }

    public List<String> getTo() {
        return to;
    }

    public List<String> getCc() {
        return cc;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public EmailContentType getContentType() {
        return contentType;
    }
}
