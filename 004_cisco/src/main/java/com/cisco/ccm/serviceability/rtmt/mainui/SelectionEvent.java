/*
 * Event passed to SelectionListener implementations, carrying one of the EventType constants and
 * the selected path; the path array is stored and returned exactly as given.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.util.EventObject;

public class SelectionEvent
    extends EventObject {
    private EventType type;
    private String[]  selectedPath;

    public SelectionEvent(Object source, EventType type, String[] selectedPath) {
        super(source);
        this.type = type;
        this.selectedPath = selectedPath;
    }

    public EventType getEventType() {
        return this.type;
    }

    public String[] getSelectedPath() {
        return this.selectedPath;
    }

    /**
     * A closed set of three event types: the private constructor allows no others, so values can
     * be compared by identity, and toString returns the constant's name.
     */
    public static final class EventType {
        private String    typeString;

        private EventType(String typeString) {
            this.typeString = typeString;
        }

        public static final EventType OPEN_EVENT = new EventType("OPEN_EVENT");
        public static final EventType CLOSE_EVENT = new EventType(
            "CLOSE_EVENT");
        public static final EventType LOG_ALL_COUNTERS_EVENT = new EventType(
            "LOG_ALL_COUNTERS_EVENT");
        public String toString() {
            return typeString;
        }
    }

}
