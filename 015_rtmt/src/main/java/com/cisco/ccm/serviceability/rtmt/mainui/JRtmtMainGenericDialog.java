/*
 * Base dialog that routes Enter and Escape from anywhere inside it to performEnterAction and
 * performEscapeAction, which subclasses override. It registers itself as key listener and
 * container listener on every component in its tree, and container events keep that registration
 * current as children are added or removed. A subclass returns its tab order from
 * getComponentsInFocusOrder and calls initFocusOrder after creating those components; that links
 * them in a ring and gives each one a FocusKeyListener for Tab, Shift+Tab and Enter on buttons.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class JRtmtMainGenericDialog extends JDialog implements ContainerListener, KeyListener {

  public JRtmtMainGenericDialog() {

    super();
    // Runs in the constructor so the existing content pane already has the container listener;
    // components that subclasses add later are picked up through componentAdded.
    addKeyAndContainerListenerRecursively(this);
  }

  public JRtmtMainGenericDialog(Frame owner) {

    super(owner);

    addKeyAndContainerListenerRecursively(this);
  }

  protected void initFocusOrder() {

    setFocusOrder();
  }

  //add KeyListener to the component and its child components recursively
  private void addKeyAndContainerListenerRecursively(Component c) {

    {
      // Removing first keeps a component from holding this listener twice when its subtree is
      // visited again, since AWT delivers a key event once per registration.
      c.removeKeyListener(this);
      c.addKeyListener(this);
      if (c instanceof Container) {
        Container container = (Container)c;
        container.removeContainerListener(this);
        container.addContainerListener(this);
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            addKeyAndContainerListenerRecursively(children[i]);
      }
      }
    }
  }

  private void removeKeyAndContainerListenerRecursively(Component c) {

    {
      c.removeKeyListener(this);
      if (c instanceof Container) {
        Container cont = (Container)c;
        cont.removeContainerListener(this);
        Component[] children = cont.getComponents();
        for (int i = 0; i < children.length; i++) {
          removeKeyAndContainerListenerRecursively (children[i]);
        }
      }
    }
  }

   /**
    * Covers children added after construction, together with their whole subtree.
    */
   public void componentAdded(ContainerEvent e) {

      addKeyAndContainerListenerRecursively(e.getChild());
   }

   public void componentRemoved(ContainerEvent e) {

      removeKeyAndContainerListenerRecursively(e.getChild());
   }

  //override this to specify the focusable components order of this dialog
  protected JComponent[] getComponentsInFocusOrder() {

    return new JComponent[0];
  }

  /**
   * Links each component to the next one in the order and adds a FocusKeyListener to each; every
   * call adds another such listener per component.
   */
  protected void setFocusOrder() {

    JComponent[] components = getComponentsInFocusOrder();
    if (components != null) {
      //govern the component focus
      int previous = 0;
      for (int i = 0; i < components.length; i++) {
        // previous holds the index that follows i, and the last index wraps to 0; with five
        // components, index 4 links back to index 0.
        previous = 0;
        if (i == components.length-1)
          previous = 0;
        else
          previous = i+1;

        components[i].setNextFocusableComponent(components[previous]);
        FocusKeyListener fkl = new FocusKeyListener(components[i]);
        components[i].addKeyListener(fkl);
      }
    }
  }

  //this dialog manages its own focus traversal
  public boolean isManagingFocus() {

    return true;
  }

  //return the previous component get the focus for this dialog
  protected JComponent getPreviousFocusableComponent(JComponent cComponent) {

    JComponent rValue = null;
    JComponent[] components = getComponentsInFocusOrder();
    if (components != null) {
      int previous = 0;
      for (int i = 0; i < components.length; i++) {
        previous = 0;
        if (i == 0)
          previous = components.length-1;
        else
          previous = i-1;

        if (components[i].equals(cComponent))
          if (previous >= 0)
            return components[previous];
      }
      return rValue;
    } else
      return null;
  }

  //return the next component get the focus for this dialog
  protected JComponent getNextFocusableComponent(JComponent cComponent) {

    // Relies on the links set by setFocusOrder, so it returns null for a component that was never
    // linked.
    return (JComponent)cComponent.getNextFocusableComponent();
  }

  /**
   * Escape always goes to performEscapeAction. Enter goes to performEnterAction only when the
   * nearest enclosing generic dialog of the source is this one.
   */
  public void keyPressed(KeyEvent e) {

    int keyCode = e.getKeyCode();

    if (keyCode == KeyEvent.VK_ESCAPE) {
      performEscapeAction();
    } else if (keyCode == KeyEvent.VK_ENTER) {
      // The check below keeps a focus-order button from receiving both its own doClick and this
      // dialog's Enter action; with Cancel focused, Enter would otherwise click Cancel and also
      // run performEnterAction.
      Object source = e.getSource();
      //a focused button in the focus order is clicked by its own FocusKeyListener
      if (source instanceof JButton && hasFocusKeyListener((Component)source))
        return;
      //need to check whether this key event is from this dialog or its parent dialog
      if (this.equals((JRtmtMainGenericDialog)SwingUtilities.getAncestorOfClass(JRtmtMainGenericDialog.class, (Component)source)))
        performEnterAction();
    }
  }

  /**
   * Tells whether setFocusOrder gave this component a FocusKeyListener, meaning the component is
   * in the focus order.
   */
  private boolean hasFocusKeyListener(Component c) {
    KeyListener[] listeners = c.getKeyListeners();
    for (int i = 0; i < listeners.length; i++) {
      if (listeners[i] instanceof FocusKeyListener)
        return true;
    }
    return false;
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }

  //the default dialog key listener
  protected void performEnterAction() {
  }

  protected void performEscapeAction() {
  }

  /**
   * Per-component key handler installed by setFocusOrder; it moves focus along the ring and clicks
   * buttons on Enter.
   */
  protected class FocusKeyListener extends KeyAdapter {
    JComponent comp = null;

    public FocusKeyListener(JComponent comp) {
      this.comp = (comp);
    }

    public void keyPressed(KeyEvent e) {
      int keyCode = e.getKeyCode();
      char keyChar = e.getKeyChar();
      // Tab is matched by key code or by its character, and a held Shift selects the backward
      // direction.
      if (keyCode == KeyEvent.VK_TAB || keyChar == '\t') {
        int modifiers = e.getModifiers();
        //shift + tab
        if ((modifiers & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK)
          MovePrevious();
        else
          MoveNext();
        e.consume();
      } else if (keyCode == KeyEvent.VK_ENTER) {
        if (comp instanceof JButton) {
          JButton button = (JButton)comp;
          button.doClick();
          e.consume();
        }
      }else if(keyCode == KeyEvent.VK_ESCAPE)
      {
        
      }else {
        // Other keys fall through to KeyAdapter's empty keyPressed. Escape gets no handling in
        // this listener because the dialog's own keyPressed, also registered on this component,
        // calls performEscapeAction.
        super.keyPressed(e);
      }
    }

    /**
     * Focus stays where it is when the component has no neighbour in the order.
     */
    private void MovePrevious() {
      Component prev_comp = getPreviousFocusableComponent(comp);
      if (prev_comp != null)
        prev_comp.requestFocus();
    }

    private void MoveNext() {
      Component next_comp = getNextFocusableComponent(comp);
      if (next_comp != null)
        next_comp.requestFocus();
    }
  }
}
