/*
 * Callback interface notified with a SelectionEvent when the selection changes.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.util.EventListener;

public interface SelectionListener
    extends EventListener {
    public void selectionChanged(SelectionEvent event);
}
