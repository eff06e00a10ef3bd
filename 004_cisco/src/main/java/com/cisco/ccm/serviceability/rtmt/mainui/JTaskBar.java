/*
 * Shows one toggle button per open window path in a single row and keeps that row in step with the
 * application's selection events. The buttons share a ButtonGroup that also holds a hidden button,
 * so selecting the hidden one leaves no visible button selected. Selecting a button sends an
 * OPEN_EVENT through Env._controlCenter. selectionChanged takes events from other sources and
 * adds, selects or removes buttons to match, then refreshes the close-one and close-all actions
 * that the popup menu and getActions expose. SingleRowLayout gives each button an equal share of
 * the width, capped at the largest preferred size.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class JTaskBar extends JPanel implements SelectionListener
{
	/**
	 * Holds the TaskButtons in the order they were added; the hidden button is never put here, so
	 * getSelectedButton and checkCloseActionStatus only see visible buttons.
	 */
	public Vector buttons = new Vector();

	protected ButtonGroup mGroup = new ButtonGroup();

	private ItemButtonActionListener actionListener;

	private ItemButtonStateListener stateListener;

	private ItemButtonMouseListener mouseListener;
	
	/**
	 * Member of mGroup that is never shown; selecting it deselects every visible button in the
	 * group.
	 */
	private JToggleButton	mInvisibleBtn;

	protected class CloseMeAction extends AbstractAction
	{
		/**
		 * Set by checkCloseActionStatus to the first selected button; while it is null the action
		 * stays disabled.
		 */
		TaskButton selectedBtn = null;

		CloseMeAction(String n)
		{
			super(n);
			setEnabled(false);
		}

		/**
		 * Fires a close for the bound button, then selects whatever button is last in buttons;
		 * whether the closed button is still in the list depends on how the close event is
		 * handled.
		 */
		public void actionPerformed(ActionEvent ae)
		{
			if (selectedBtn != null)
				fireSelectionValueChanged(SelectionEvent.EventType.CLOSE_EVENT, selectedBtn.getPath());
			if (buttons.size() > 0)
			{
				((TaskButton) buttons.elementAt(buttons.size() - 1)).setSelected(true);
			}
		}

		public void setTaskButton(TaskButton btn)
		{
			if (btn == null)
			{
				selectedBtn = null;
				setEnabled(false);
			} else
			{
				selectedBtn = btn;
				setEnabled(true);
			}
		}
	}

	protected class CloseAllAction extends AbstractAction
	{
		CloseAllAction(String n)
		{
			super(n);
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent ae)
		{
			// Each pass closes buttons.elementAt(0), so the loop ends only when handling each
			// CLOSE_EVENT removes the first element of buttons.
			while (buttons.size() > 0)
			{

				TaskButton btn = (TaskButton) buttons.elementAt(0);

				fireSelectionValueChanged(SelectionEvent.EventType.CLOSE_EVENT, btn.getPath());
			}
		}
	}

	protected CloseMeAction closeMeAction = new CloseMeAction("close_me");

	protected CloseAllAction closeAllAction = new CloseAllAction("close_all");

	public JTaskBar()
	{
		// One row and zero columns, so the column count follows the number of buttons, with
		// 2-pixel gaps.
		setLayout(new SingleRowLayout(1, 0, 2, 2));
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);
		actionListener = new ItemButtonActionListener();
		stateListener = new ItemButtonStateListener();
		mouseListener = new ItemButtonMouseListener();
		// Selected first so the group starts with no visible button selected.
		mInvisibleBtn = new JToggleButton();
		mGroup.add(mInvisibleBtn);
		mInvisibleBtn.setSelected(true);
		mInvisibleBtn.setVisible(false);
		mInvisibleBtn.setSize(1,1);
		// Seeds the shared time suffix as unpadded H:M:S, so 9:05:07 gives 9:5:7; most labels
		// later reuse this stored value rather than the current time.
		Calendar cal = new GregorianCalendar();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		setTimeVal(Integer.toString(hour)+":"+Integer.toString(min)+":"+Integer.toString(sec));
	}

	/**
	 * Linear search that returns the first button whose path has the same length and equals path
	 * element by element, ignoring case; returns null when nothing matches.
	 */
	public TaskButton hasButton(final String[] path)
	{
		for (int i = 0; i < buttons.size(); ++i)
		{
			TaskButton btn = (TaskButton) buttons.elementAt(i);
			String[] pathLocal = btn.getPath() ;
			String strText = btn.getText();
			boolean bEqual = true;
			if (pathLocal.length == path.length)
			{
				for (int j = 0; bEqual && j < pathLocal.length; ++j)
				{
					// The label is compared against the last element of path, so a match depends
					// only on the path. A zero-length path matches any button of zero length.
					if(!(pathLocal[j].equalsIgnoreCase(path[j]) && strText.equalsIgnoreCase(path[path.length - 1])))
						bEqual = false;
				}
				if (bEqual == true)
				{
					return btn;
				}
			}
		}
		return null;
	}
	/**
	 * Label built by the most recent open event handled in selectionChanged.
	 */
	public String strLabel = "";
	/**
	 * Static, so every JTaskBar shares one time suffix; it is set at construction and on each View
	 * Configuration open.
	 */
	private static String timeVal = "";

	/**
	 * Reuses an existing button for the path by selecting it; otherwise it creates, registers and
	 * selects a new one. path needs at least three elements because path[0..2] are read. A
	 * View/System/VLT path returns null when JRightMonitorPanelFactory.isVLTexists is false, even
	 * if a matching button exists.
	 */
	public TaskButton addButton(final String[] path, final String label, final Icon icon)
	{
		TaskButton btn = hasButton(path);
		if((path[0].equals("View"))&& path[1].equals("System") &&(path[2].equals("VLT")))
		{	
			if(!JRightMonitorPanelFactory.isVLTexists)
			{
				return null;
			}
		}
		if (btn != null)
		{
			btn.setSelected(true);
		} else
		{
			Icon useIcon = icon;
			if (useIcon == null)
			{
				useIcon = UIManager.getIcon("InternalFrame.icon");
			}
			btn = new TaskButton(path, label, useIcon);
			btn.addItemListener(stateListener);
			btn.addActionListener(actionListener);
			btn.addMouseListener(mouseListener);
			buttons.addElement(btn);
			mGroup.add(btn);
			// Listeners are attached first, so this selection makes the ButtonGroup deselect the
			// previous button and reaches stateListener; bFirstTime keeps it from sending an
			// OPEN_EVENT back.
			btn.setSelected(true);
			add(btn);
			validate();
			repaint();
		}
		return btn;
	}

	public TaskButton addButton(final String[] path, final String label)
	{
		return addButton(path, label, null);
	}

	/**
	 * Returns the first selected visible button, or null when the hidden button holds the
	 * selection or the bar is empty.
	 */
	public TaskButton getSelectedButton()
	{
		for (int i = 0; i < buttons.size(); ++i)
		{
			TaskButton btn = (TaskButton) buttons.elementAt(i);
			if (btn.isSelected() == true)
			{
				return btn;
			}
		}
		return null;
	}

	/**
	 * Drops the button from the list, the group and the panel; a path with no button does nothing.
	 */
	public void removeButton(final String[] path)
	{
		TaskButton btn = hasButton(path);
		if (btn != null)
		{
			buttons.removeElement(btn);
			mGroup.remove(btn);
			remove(btn);
			validate();
			repaint();
		}
	}

	public void selectButton(final String[] path)
	{
		TaskButton btn = hasButton(path);
		if (btn != null)
		{
			btn.setSelected(true);
		}
	}

	class ItemButtonActionListener implements ActionListener
	{
		public void actionPerformed(final ActionEvent event)
		{

		}
	}

	class ItemButtonStateListener implements ItemListener
	{
		public void itemStateChanged(final ItemEvent e)
		{
			
			// The item is always a TaskButton, because only addButton registers this listener.
			TaskButton btn = (TaskButton) e.getItem();
			if (btn.isSelected())
			{
				btn.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
				// The selection made when addButton creates the button is skipped, since that
				// button was added in answer to an open event; later selections, from clicks or
				// selectButton, send OPEN_EVENT.
				if(btn.bFirstTime)
				{
					btn.bFirstTime = false;
				}
				else
					fireSelectionValueChanged(SelectionEvent.EventType.OPEN_EVENT, btn.getPath());
			} else
			{
				btn.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
			}
		}
	}

	class ItemButtonMouseListener extends MouseAdapter
	{
		/**
		 * Checked on both press and release because the platform may report the popup trigger on
		 * either. The menu opens only over the selected button, or when none is selected, and is
		 * raised by its own height so it appears above the click.
		 */
		public void mouseReleased(final MouseEvent e)
		{
			if (e.isPopupTrigger())
			{
				TaskButton sourceBtn = (TaskButton) e.getSource();
				if (getSelectedButton() == null || getSelectedButton().equals(sourceBtn))
				{
					JPopupMenu pop = popupMenu(e);
					pop.show(sourceBtn, e.getPoint().x, e.getPoint().y - pop.getPreferredSize().height);
				}
			}
		}

		public void mousePressed(final MouseEvent e)
		{
			if (e.isPopupTrigger())
			{
				TaskButton sourceBtn = (TaskButton) e.getSource();
				if (getSelectedButton() == null || getSelectedButton().equals(sourceBtn))
				{
					JPopupMenu pop = popupMenu(e);
					pop.show(sourceBtn, e.getPoint().x, e.getPoint().y - pop.getPreferredSize().height);
				}
			}
		}
	}

	class TaskButton extends JToggleButton
	{
		String[] path; 
		/**
		 * Cleared by the first selection, so only later selections send OPEN_EVENT.
		 */
		boolean bFirstTime=true;
		TaskButton(final String[] path, final String label, final Icon icon)
		{
			super(label, icon);
			this.path = path;
			setToolTipText(label);
			setBorder(new SoftBevelBorder(BevelBorder.RAISED));
			setFocusPainted(false);
			setFont(new Font("Helvetica", Font.BOLD, 10));
		}

		String[] getPath()
		{
			return path;
		}
	}

	/**
	 * Every event goes through Env._controlCenter with this bar as source; selectionChanged uses
	 * that source to recognise its own events.
	 */
	protected void fireSelectionValueChanged(final SelectionEvent.EventType eventType, final String[] selectedPath)
	{
		Env._controlCenter.notifySelectionValueChanged(new SelectionEvent(this, eventType, selectedPath));
	}

	/**
	 * Events from this bar only refresh the close actions, so a CLOSE_EVENT sent by the close
	 * actions removes no button here. From other sources, three-element open paths add or select a
	 * button, two-element desktop paths select the frame's button, and three-element close paths
	 * remove one.
	 */
	public void selectionChanged(SelectionEvent e)
	{
		if (equals(e.getSource())) // only refresh the close actions for my own events.
		{
			checkCloseActionStatus();
			return;
		}
		
		System.out.println("the value of panelExists is " +JRightMonitorPanelFactory.panelExists);
		// if someone else selected a button.
		if (e.getEventType() == SelectionEvent.EventType.OPEN_EVENT)
		{
			String[] selectedPath = e.getSelectedPath();
			if (selectedPath.length == 3) //only record the left panel button
			{

				// Labels other than the four listed are normalised: the two schedule families get
				// a fixed name plus the shared time suffix, View Configuration refreshes the
				// suffix first, and anything else keeps its label.
				if(!(selectedPath[selectedPath.length-1].equalsIgnoreCase("Import") || selectedPath[selectedPath.length-1].equalsIgnoreCase("Collect Traces Now") ||
						selectedPath[selectedPath.length-1].equalsIgnoreCase("Set Trace Levels") || selectedPath[selectedPath.length-1].equalsIgnoreCase("Upload Files")))
				{

					if(selectedPath[selectedPath.length-1].contains("Schedule Trace Collection"))
					{

						// The event's array is rewritten in place, so the event's path gains the
						// suffix too. With timeVal 9:5:7 the last element becomes Schedule Trace
						// Collection_9:5:7, equal to the label, which lets hasButton find this
						// button later.
						selectedPath[selectedPath.length-1] = "Schedule Trace Collection";
						strLabel = selectedPath[selectedPath.length-1] +"_" +getTimeVal();
						selectedPath[selectedPath.length-1] = strLabel;
						if(JRightMonitorPanelFactory.panelExists)
						{
							addButton(selectedPath, strLabel);
						}
					}
					else if(selectedPath[selectedPath.length-1].contains("Schedule Trace Settings ") &&
							selectedPath[selectedPath.length-1].contains("and Collection"))
					{
						selectedPath[selectedPath.length-1] = "Schedule Trace Settings and Collection";
						strLabel = selectedPath[selectedPath.length-1] +"_" +getTimeVal();
						selectedPath[selectedPath.length-1] = strLabel;
						if(JRightMonitorPanelFactory.panelExists)
						{
							addButton(selectedPath, strLabel);
						}
					}
					else if(selectedPath[selectedPath.length-1].equalsIgnoreCase("View Configuration"))
					{
						Calendar cal = new GregorianCalendar();
						int hour = cal.get(Calendar.HOUR_OF_DAY);
						int min = cal.get(Calendar.MINUTE);
						int sec = cal.get(Calendar.SECOND);
						// Only this branch refreshes timeVal, so each View Configuration open gets
						// its own label while the other suffixed labels keep the last stored time.
						setTimeVal(Integer.toString(hour)+":"+Integer.toString(min)+":"+Integer.toString(sec));
						strLabel = selectedPath[selectedPath.length-1] +"_" +getTimeVal();
						selectedPath[selectedPath.length-1] = strLabel;

						if(JRightMonitorPanelFactory.panelExists)
						{
							addButton(selectedPath, strLabel);
						}
					}
					else
					{
						// Plain labels leave the path unchanged, so reopening the same window
						// selects its existing button instead of adding another.
						strLabel = selectedPath[selectedPath.length-1] ;
						if(JRightMonitorPanelFactory.panelExists)
						{
							addButton(selectedPath, strLabel);
						}
					}
				}
				else
				{
					// Import, Collect Traces Now, Set Trace Levels and Upload Files get the stored
					// time appended, with the case kept as received.
					strLabel = selectedPath[selectedPath.length-1] +"_" +getTimeVal();
					selectedPath[selectedPath.length-1] = strLabel;
					if(JRightMonitorPanelFactory.panelExists)
					{
						addButton(selectedPath, strLabel);
					}
				}
			}

			else if (selectedPath.length == 2) // for Desktop node
			{

				// Finds the frame selected in that desktop; selectButton does nothing if that
				// frame's path has no button.
				JRightInternalFrame selectedFrame = Env._mainPanel.getSelectedFrameOfDesktop(selectedPath[0],
						selectedPath[1]);
				if (selectedFrame != null)
				{

					selectButton(selectedFrame.getPath());
				}
				else
				{
					// selecting the hidden button clears the visible selection
					mInvisibleBtn.setSelected(true);
					Debug.trace(this, DebugPriority.DP_INFO, "selectedFrame is null? path[1]=" + selectedPath[1]);
				}

			}
		} 
		else if (e.getEventType() == SelectionEvent.EventType.CLOSE_EVENT)
		{
			String[] selectedPath = e.getSelectedPath();
			if (selectedPath.length == 3) //only remove the left panel button
			{
				// The last path element must equal the button text for hasButton to find the match.
				removeButton(selectedPath);
			}
		}
		// Runs after events of every type from other sources, keeping the close actions tied to
		// the current selection.
		checkCloseActionStatus();
	}


	public static String getTimeVal() {
		return timeVal;
	}

	public static void setTimeVal(final String timeVal) {
		JTaskBar.timeVal = timeVal;
	}

	/**
	 * Enables close-all whenever any button exists, and binds close-one to the first selected
	 * button, disabling it when none is selected.
	 */
	protected void checkCloseActionStatus()
	{
		if (buttons.size() > 0)
			closeAllAction.setEnabled(true);
		else
			closeAllAction.setEnabled(false);

		for (int i = 0; i < buttons.size(); ++i)
		{
			TaskButton btn = (TaskButton) buttons.elementAt(i);
			if (btn.isSelected() == true)
			{
				closeMeAction.setTaskButton(btn);
				return;
			}
		}
		closeMeAction.setTaskButton(null);
	}

	/**
	 * Order is close-one, then close-all; these are the same instances the popup menu uses, so the
	 * enabled state is shared.
	 */
	public Action[] getActions()
	{
		Action[] actions = new Action[2];
		actions[0] = closeMeAction;
		actions[1] = closeAllAction;
		return actions;
	}

	/**
	 * Built anew on each trigger; both items use the shared actions, so their enabled state
	 * follows checkCloseActionStatus.
	 */
	public JPopupMenu popupMenu(MouseEvent e)
	{
		JPopupMenu popup = new JPopupMenu();
		JMenuItem menuClose = Utils.constructMenuItem("Close", Env.FONT_PLAIN, closeMeAction);
		menuClose.setMnemonic('C');
		popup.add(menuClose);
		popup.addSeparator();

		JMenuItem menuCloseAll = Utils.constructMenuItem("Close All Windows", Env.FONT_PLAIN, closeAllAction);
		menuCloseAll.setMnemonic('A');
		popup.add(menuCloseAll);

		return popup;
	}

	class SingleRowLayout extends GridLayout
	{
		public SingleRowLayout()
		{
		}

		public SingleRowLayout(int rows, int cols, int hgap, int vgap)
		{
			super(rows, cols, hgap, vgap);
		}

		/**
		 * With rows set to 1 the column count equals the component count, and each cell is an
		 * equal share of the inner width, capped at the largest preferred size. Example: inner
		 * width 600, hgap 2 and three buttons give (600 - 4) / 3 = 198; a largest preferred width
		 * of 120 cuts that to 120, leaving the row packed to the left.
		 */
		public void layoutContainer(final Container parent)
		{
			synchronized (parent.getTreeLock())
			{
				Insets insets = parent.getInsets();
				int ncomponents = parent.getComponentCount();
				int nrows = getRows();
				int ncols = getColumns();
				int hgap = getHgap();
				int vgap = getVgap();

				// Returning here avoids dividing by a column count of zero below.
				if (ncomponents == 0)
				{
					return;
				}
				if (nrows > 0)
				{
					ncols = (ncomponents + nrows - 1) / nrows;
				} else
				{
					nrows = (ncomponents + ncols - 1) / ncols;
				}
				int w = parent.getSize().width - (insets.left + insets.right);
				int h = parent.getSize().height - (insets.top + insets.bottom);
				w = (w - (ncols - 1) * hgap) / ncols;
				h = (h - (nrows - 1) * vgap) / nrows;

				int cw = 0, ch = 0;
				for (int i = 0; i < ncomponents; i++)
				{
					Dimension d = parent.getComponent(i).getPreferredSize();
					if (cw < d.width)
					{
						cw = d.width;
					}
					if (ch < d.height)
					{
						ch = d.height;
					}
				}
				if (w > cw)
				{
					w = cw;
				}
				if (h > ch)
				{
					h = ch;
				}

				int x = insets.left;
				for (int c = 0; c < ncols; c++, x += w + hgap)
				{
					int y = insets.top;
					for (int r = 0; r < nrows; r++, y += h + vgap)
					{
						// Row-major index while cells are filled column by column; with one row
						// this is left to right in the order the buttons were added.
						int i = r * ncols + c;
						if (i < ncomponents)
						{
							parent.getComponent(i).setBounds(x, y, w, h);
						}
					}
				}
			}
		}
	}
}
