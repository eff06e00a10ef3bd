package com.cisco.ccm.serviceability.rtmt.mainui;

import java.util.ArrayList;
import java.util.List;

/**
 * The one hub of selection events of the main window: the navigation bar, the task bar and the
 * desktop register here, and every selection (opening or closing a monitor, given by its path in
 * the navigation tree) is passed to each of them, the one registered last first (as Swing's
 * listener lists do): the desktop, registered after the task bar, has made the monitor's window
 * by the time the task bar adds its button.
 */
public class JControlCenter {

    /**
     * Made lazily by getInstance and cleared by destroyInstance; both synchronize on the class, so
     * two threads never make two hubs.
     */
    private static JControlCenter instance;

    private final List<SelectionListener> listeners = new ArrayList<SelectionListener>();

    private JControlCenter() {
    }

    /** The hub, made on first use. */
    public static synchronized JControlCenter getInstance() {
        if (instance == null) {
            instance = new JControlCenter();
        }
        return instance;
    }

    /** Drops the hub and its listeners (on logout); the next getInstance makes a new one. */
    public static synchronized void destroyInstance() {
        if (instance != null) {
            synchronized (instance.listeners) {
                instance.listeners.clear();
            }
        }
        instance = null;
    }

    public void addSelectionListener(SelectionListener l) {
        if (l == null) {
            return;
        }
        synchronized (listeners) {
            // A listener added twice is kept once, so it is never told twice of one event.
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    public void removeSelectionListener(SelectionListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    /** Passes an event to every registered listener. */
    public void notifySelectionValueChanged(SelectionEvent event) {
        List<SelectionListener> copy;
        synchronized (listeners) {
            // The copy is taken under the lock and the listeners run outside it, so a listener may
            // add or remove listeners while being told without disturbing this loop.
            copy = new ArrayList<SelectionListener>(listeners);
        }
        // Last registered is told first. With the desktop registered after the task bar, the
        // window exists before the task bar adds its button.
        for (int i = copy.size() - 1; i >= 0; i--) {
            copy.get(i).selectionChanged(event);
        }
    }

    /**
     * Acts as if the user had selected the path in the navigation tree (used by menu items and
     * toolbar buttons that open a monitor).
     */
    public void fakeSelectionValueChanged(SelectionEvent.EventType type, String[] selectedPath) {
        notifySelectionValueChanged(new SelectionEvent(this, type, selectedPath));
    }
}
