package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.EmailContentType;

import java.util.List;

/** An e-mail to send: sender, recipients, copy recipients, subject, body and body type. */
public interface EmailMessage {

    String getFrom();

    /**
     * Must not be null: LocalDevice joins it without a null check.
     */
    List<String> getTo();

    /**
     * Must not be null; an empty list writes no Cc header.
     */
    List<String> getCc();

    String getSubject();

    String getBody();

    EmailContentType getContentType();
}
