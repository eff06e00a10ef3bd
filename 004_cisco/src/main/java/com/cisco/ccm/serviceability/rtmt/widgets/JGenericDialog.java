/*
 * Gives every dialog built on it Escape and Enter bindings in the root pane and, on request, a Tab
 * order taken from a component list. The constructors install the key bindings; subclasses
 * override the perform methods and supply the list, and must call initFocusOrder themselves once
 * their components exist, because nothing here calls it.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;

/**
 * Base of the client's input dialogs: Enter runs performEnterAction and Escape runs
 * performEscapeAction (anywhere in the dialog), and initFocusOrder makes Tab walk through the
 * components given by getComponentsInFocusOrder, in that order.
 */
public class JGenericDialog extends JDialog {

    public JGenericDialog() {
        super();
        bindKeys();
    }

    public JGenericDialog(Frame owner) {
        super(owner);
        bindKeys();
    }

    public JGenericDialog(java.awt.Dialog owner) {
        super(owner);
        bindKeys();
    }

    /**
     * WHEN_IN_FOCUSED_WINDOW bindings fire whichever component in the dialog has focus, though
     * bindings of the focused component and its ancestors for the same key are tried first.
     */
    private void bindKeys() {
        JRootPane root = getRootPane();
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        root.getActionMap().put("escape", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                performEscapeAction();
            }
        });
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        root.getActionMap().put("enter", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                performEnterAction();
            }
        });
    }

    /** What Enter does (OK); nothing by default. */
    protected void performEnterAction() {
    }

    /** What Escape does (Cancel); by default the dialog closes. */
    protected void performEscapeAction() {
        setVisible(false);
        dispose();
    }

    /** The components in Tab order; null keeps the layout's order. */
    protected JComponent[] getComponentsInFocusOrder() {
        return null;
    }

    /** Makes Tab and Shift-Tab follow getComponentsInFocusOrder. */
    protected void initFocusOrder() {
        final JComponent[] order = getComponentsInFocusOrder();
        if (order == null || order.length == 0) {
            return;
        }
        // When the current component is not in the list, next and previous come from this
        // layout-ordered policy instead.
        final FocusTraversalPolicy fallback = new LayoutFocusTraversalPolicy();
        setFocusTraversalPolicy(new FocusTraversalPolicy() {
            // Matches by identity, not by equals.
            private int indexOf(Component c) {
                for (int i = 0; i < order.length; i++) {
                    if (order[i] == c) {
                        return i;
                    }
                }
                return -1;
            }

            // Tries up to order.length positions from 'from' in direction dir, wrapping round, and
            // returns the first entry that is non-null, showing, enabled and focusable, or null
            // when none is. The double modulo keeps negative indices in range: with 3 entries,
            // from 0 and dir -1, (0 - 1) % 3 is -1, plus 3 is 2, so index 2 is tried first.
            private Component step(int from, int dir) {
                for (int n = 1; n <= order.length; n++) {
                    Component c = order[((from + dir * n) % order.length + order.length) % order.length];
                    if (c != null && c.isShowing() && c.isEnabled() && c.isFocusable()) {
                        return c;
                    }
                }
                return null;
            }

            public Component getComponentAfter(Container root, Component c) {
                int i = indexOf(c);
                return i < 0 ? fallback.getComponentAfter(root, c) : step(i, 1);
            }

            public Component getComponentBefore(Container root, Component c) {
                int i = indexOf(c);
                return i < 0 ? fallback.getComponentBefore(root, c) : step(i, -1);
            }

            public Component getFirstComponent(Container root) {
                // Starting just before index 0 makes index 0 the first candidate.
                return step(-1, 1);
            }

            public Component getLastComponent(Container root) {
                // Going back from 0 tries the last index first and reaches index 0 only last.
                return step(0, -1);
            }

            public Component getDefaultComponent(Container root) {
                return getFirstComponent(root);
            }
        });
    }
}
