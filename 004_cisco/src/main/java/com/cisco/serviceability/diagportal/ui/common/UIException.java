package com.cisco.serviceability.diagportal.ui.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Failures of a user action on several items at once: the exception per item name (a node, a
 * template, …), so that one message can list them all.
 */
public class UIException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Map<String, Exception> exceptionMap;

    public UIException(Map<String, Exception> exceptionMap) {
        // A null map gives an empty message and an empty map, so getExceptionMap never returns
        // null.
        super(exceptionMap == null ? "" : exceptionMap.toString());
        this.exceptionMap = exceptionMap == null ? new LinkedHashMap<String, Exception>() : exceptionMap;
    }

    public Map<String, Exception> getExceptionMap() {
        return exceptionMap;
    }
}
