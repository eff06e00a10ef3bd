/*
 * Thin strip holding an arrow button that hides or shows the main panel's bar through
 * Env._mainPanel, with Metal bumps drawn as a grip. The constructor creates west and east arrow
 * buttons, wires both to one ToggleAction and adds only the west one. Each toggle swaps which
 * arrow is in the panel and updates a check box menu item registered under the action's name.
 * DividerLayout places the arrows according to orientation.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class JTogglePane extends JPanel
{
	protected int dividerSize = 10;

	protected Component hiddenDivider;

	protected int orientation;

	protected JButton leftButton;

	protected JButton rightButton;

	protected static final int ONE_TOUCH_SIZE = 10;

	protected static final int ONE_TOUCH_OFFSET = 1;

	protected AbstractAction toggleAction = new ToggleAction("toggle");

	private MetalBumps bumps = new MetalBumps(ONE_TOUCH_SIZE, ONE_TOUCH_SIZE, MetalLookAndFeel
			.getControlHighlight(), MetalLookAndFeel.getControlDarkShadow(), MetalLookAndFeel.getControl());

	private int inset = 2;

	public JTogglePane(int orientation)
	{
		setLayout(new DividerLayout());
		this.orientation = orientation;
		oneTouchExpandableChanged();
	}

	/**
	 * Only stores the value; it takes effect at the next layout pass or preferred-size query.
	 */
	public void setDividerSize(int newSize)
	{
		dividerSize = newSize;
	}

	public int getDividerSize()
	{
		return dividerSize;
	}

	/**
	 * A square of dividerSize, because DividerLayout reports zero for its own sizes.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension(getDividerSize(), getDividerSize());
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		Dimension size = getSize();
		// The bump area is the panel shrunk by inset on each side, painted from x 0 and y 20,
		// twice ONE_TOUCH_SIZE.
		size.width -= inset * 2;
		size.height -= inset * 2;
		bumps.setBumpArea(size);
		bumps.paintIcon(this, g, 0, 2 * ONE_TOUCH_SIZE);
	}

	protected void oneTouchExpandableChanged()
	{
		leftButton = createLeftOneTouchButton();
		if (leftButton != null)
		{
			leftButton.addActionListener(toggleAction);
		}
		rightButton = createRightOneTouchButton();
		if (rightButton != null)
		{
			rightButton.addActionListener(toggleAction);
		}
		// only the left button is shown at first; the toggle swaps them
		if (leftButton != null && rightButton != null)
		{
			add(leftButton);
		}
		invalidate();
		validate();
	}

	protected JButton createLeftOneTouchButton()
	{
		JButton b = new ArrowButton(SwingConstants.WEST);
		b.setBorder(null);
		return b;
	}

	protected JButton createRightOneTouchButton()
	{
		JButton b = new ArrowButton(SwingConstants.EAST);
		b.setBorder(null);
		return b;
	}

	protected class DividerLayout implements LayoutManager
	{
		public void layoutContainer(Container container)
		{
			// The arrow edge is capped at ONE_TOUCH_SIZE. Example: in a vertical split, divider
			// size 10 and height 100 give top (100 - 10) / 2 = 45, with 20 by 10 arrows at x 1 and
			// x 22. Otherwise both arrows share one spot centred across the width, 10 wide and 20
			// tall.
			int width = JTogglePane.this.getDividerSize();
			width = Math.min(width, ONE_TOUCH_SIZE);
			if (orientation == JSplitPane.VERTICAL_SPLIT)
			{
				int top = (container.getSize().height - width) / 2;
				leftButton.setBounds(ONE_TOUCH_OFFSET, top, width * 2, width);
				rightButton.setBounds(22, top, width * 2, width);
			} else
			{
				int left = (container.getSize().width - width) / 2;
				leftButton.setBounds(left, ONE_TOUCH_OFFSET, width, width * 2);
				rightButton.setBounds(left, ONE_TOUCH_OFFSET, width, width * 2);
			}
		}

		public Dimension minimumLayoutSize(Container c)
		{
			return new Dimension(0, 0);
		}

		public Dimension preferredLayoutSize(Container c)
		{
			return new Dimension(0, 0);
		}

		public void removeLayoutComponent(Component c)
		{
		}

		public void addLayoutComponent(String string, Component c)
		{
		}
	}

	protected class ToggleAction extends AbstractAction
	{
		/**
		 * True while the bar is shown, so the first action hides it.
		 */
		boolean showFlag = true;
		String _name;
		ToggleAction(String name)
		{
			super(name);
			_name=name;
		}

		public void actionPerformed(ActionEvent ae)
		{
			if(showFlag)
			{
				showFlag = false;
				Env._mainPanel.hideBar();
				// Only one arrow is in the panel at a time; DividerLayout sets bounds on both
				// whether or not they are added.
				remove(leftButton);
				add(rightButton);
				JTogglePane.this.revalidate();
				JTogglePane.this.repaint();
			}
			else
			{
				showFlag = true;
				Env._mainPanel.showBar();
				remove(rightButton);
				add(leftButton);
				JTogglePane.this.revalidate();
				JTogglePane.this.repaint();
			}
			// The menu item is looked up by the action name, toggle; it is checked while the bar
			// is hidden, so the menu state and the arrow stay in step.
			JMenuItem menuItem = ResourcesLoader.getInstance().getMenuItem(_name);
			if(menuItem != null && menuItem instanceof JCheckBoxMenuItem)
			{
				JCheckBoxMenuItem checkBoxMenu = (JCheckBoxMenuItem)menuItem;
				checkBoxMenu.setState(!showFlag);
			}
		}
	}

	public Action[] getActions()
	{
		Action[] actions = new Action[1];
		actions[0] = toggleAction;
		return actions;
	}
}
