/*
 * Implements an accordion-style side bar whose groups are stacked in a layered pane that this
 * panel lays out itself. The buttons of groups before the active one are packed at the top, those
 * after it at the bottom, and the active group fills the space between. Clicking a group's button
 * reports an open event to the control center and, when iPopulateGrp is 1, makes that group
 * active. Selection events coming back through selectionChanged pick a group by its button text
 * and then select or clear a row in its tree. The group list is static, so every instance shares
 * it.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;

public class JOutLookBar extends JPanel implements SelectionListener, LayoutManager

{
    //添加到outlookbar内的group对象vector
    private static Vector m_vLayers = new Vector();

    //当前激活的group
    private int m_nCurrentActiveLayerIndex = -1;


    //最低的一个group
    private final int m_nBaseLayer = 101;

    /**
     * Holds the groups. Its layout manager is this object, so layoutContainer below sets every
     * group's bounds.
     */
    private JLayeredPane m_oContentPane;
    private JOutLookGroup mCurrentGroup;
    private String mTabName;

    /**
     * Public static switch: only when it is 1 do button clicks and open events also make the group
     * active.
     */
    public static int iPopulateGrp = 1;

     public JOutLookBar(String name)
     {
    	 mTabName = name;
        m_oContentPane = new JLayeredPane();

        //不是用border控制大小，而是用我们自写的layoutManager控制布局
        m_oContentPane.setLayout(this);

        m_oContentPane.setBackground(Color.black);
        setLayout(new BorderLayout());
        add(m_oContentPane, BorderLayout.CENTER);
     }

     //向当前的outlookbar里面添加一个outLookGroup
     public void addGroup(JOutLookGroup oGroup)
     {
          addGroup(oGroup,false);
      }

     /**
      * Appends the group to the shared list and places it one layer above the previously added
      * group. When bActive is set, the group also becomes the active one.
      */
     public void addGroup(JOutLookGroup oGroup, boolean bActive)
     {
        m_vLayers.addElement(oGroup);
        // The layer is 101 plus the group's index in the shared list, so the third group added
        // gets layer 103.
        int nLevel = m_nBaseLayer + m_vLayers.size() - 1;
        if(bActive)
        {
            m_nCurrentActiveLayerIndex = m_vLayers.size() - 1;
            mCurrentGroup = oGroup;
        }
        m_oContentPane.add(oGroup, new Integer(nLevel), 0);

        //给每一个组的按钮添加相应的事件处理，以便用户自己选择或者模拟系统选择
        oGroup.getButton().addActionListener(new SwitchActionListener());
        oGroup.setParent(this);

    }

    public void addLayoutComponent(String s, Component component)
    {
        //do nothing
    }

    public void removeLayoutComponent(Component component)
    {
        //do nothing
    }

    /**
     * The width is the widest group's preferred width. The height adds the active group's full
     * preferred height and only the button height of every other group, plus the insets.
     */
    public Dimension preferredLayoutSize(Container container)
    {
        Insets insets = container.getInsets();
        Dimension d = new Dimension();
        d.width += insets.left + insets.right;
        d.height += insets.top + insets.bottom;
        int nWidth = 0;
        int nHeight = 0;
        for(int i = 0; i < m_vLayers.size(); i++)
        {
            JOutLookGroup jlg = (JOutLookGroup)m_vLayers.elementAt(i);
            Dimension size = jlg.getPreferredSize();
            if(m_nCurrentActiveLayerIndex == i)
                nHeight += size.height;
            else
                nHeight += jlg.getPreferredBtnSize().height;
            if(nWidth < size.width)
                nWidth = size.width;
        }

        d.width += nWidth;
        d.height += nHeight;
        return d;
    }

    /**
     * Uses the same sum as preferredLayoutSize, built from minimum sizes instead.
     */
    public Dimension minimumLayoutSize(Container container)
    {
        Insets insets = container.getInsets();
        Dimension d = new Dimension();
        d.width += insets.left + insets.right;
        d.height += insets.top + insets.bottom;
        int nWidth = 0;
        int nHeight = 0;
        for(int i = 0; i < m_vLayers.size(); i++)
        {
            JOutLookGroup jlg = (JOutLookGroup)m_vLayers.elementAt(i);
            Dimension size = jlg.getMinimumSize();
            if(m_nCurrentActiveLayerIndex == i)
                nHeight += size.height;
            else
                nHeight += jlg.getMinimumBtnSize().height;
            if(nWidth < size.width)
                nWidth = size.width;
        }

        d.width += nWidth;
        d.height += nHeight;
        return d;
    }


    /**
     * Example with no insets, a 300-pixel-high container, three groups with 20-pixel buttons and
     * active index 1: group 0 gets y 0 and height 20, group 2 gets y 280 and height 20, and group
     * 1 gets y 20 and height 260. With active index -1 no group fills the middle and all groups
     * are stacked at the bottom.
     */
    public void layoutContainer(Container container)
    {
        Insets insets = container.getInsets();
        int x = insets.left;
        int y = insets.top;
        int w = container.getSize().width - insets.left - insets.right;
        int h = container.getSize().height - insets.top - insets.bottom;
        int startBottom = 0;
        int nHeight;
        // Groups before the active one are stacked downward from the top, each only as tall as its
        // button, and their heights are taken out of h.
        for(int i = 0; i < m_nCurrentActiveLayerIndex; i++)
        {
            JOutLookGroup jlg = (JOutLookGroup)m_vLayers.elementAt(i);
             nHeight = jlg.getPreferredBtnSize().height;

            jlg.setBounds(x, y, w, nHeight);
            y += nHeight;
            h -= nHeight;
        }

        int nContentBegin = y;
        startBottom = container.getSize().height - insets.bottom;
        // Groups after the active one are stacked upward from the bottom edge, with the last group
        // lowest.
        for(int i = m_vLayers.size() - 1; i > m_nCurrentActiveLayerIndex; i--)
        {
            JOutLookGroup jlg = (JOutLookGroup)m_vLayers.elementAt(i);
            nHeight = jlg.getPreferredBtnSize().height;
            startBottom -= nHeight;
            jlg.setBounds(x, startBottom, w, nHeight);
            h -= nHeight;
        }

        // The active group takes whatever height is left between the two stacks.
        if(m_nCurrentActiveLayerIndex != -1)
        {
            JOutLookGroup oGroup = (JOutLookGroup)m_vLayers.elementAt(m_nCurrentActiveLayerIndex);
            oGroup.setBounds(x, nContentBegin, w, h);
        }
    }

    /**
     * Matches by button equality and returns null when the button belongs to no group in the
     * shared list.
     */
    protected JOutLookGroup getGroupFromButton(JButton fromBtn)
    {
       for(int i=0;i<m_vLayers.size();i++)
       {
            JOutLookGroup group = (JOutLookGroup)m_vLayers.elementAt(i);
            if(group.getButton().equals(fromBtn))
                return group;
       }
       return null;
    }

    /**
     * Matches the button text ignoring case; the first match wins, and the result is null if
     * nothing matches.
     */
    public JOutLookGroup getGroupFromButtonName(String buttonName)
    {
       for(int i=0;i<m_vLayers.size();i++)
       {
    	   JOutLookGroup group = (JOutLookGroup)m_vLayers.elementAt(i);
            if(group.getButton().getText().equalsIgnoreCase(buttonName))
                return group;
       }
       return null;
    }

    /**
     * Only the active index changes here; revalidate then runs layoutContainer again to restack
     * the groups.
     */
    public void selectGroup(JOutLookGroup aGroup)
    {
        // After firing treenode, we may land here we dont do
        // anything if group is null
    	if (aGroup == null)
    		return;

        // if we are currently fring this group, dont do anything since
        // there is nothing to make it selected.
        if (aGroup.equals(mCurrentGroup))
        	return;

        // indexOf yields -1 for a group that is not in the list, which leaves no group expanded.
        m_nCurrentActiveLayerIndex = m_vLayers.indexOf(aGroup);

        mCurrentGroup = aGroup;
        m_oContentPane.revalidate();
        m_oContentPane.repaint();
        Utils.setCursor(aGroup.getItemsPanel(), Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public JOutLookGroup getCurrentGroup()
    {
    	return mCurrentGroup;
    }

    public Dimension getMinimumSize()
    {
        return m_oContentPane.getMinimumSize();
    }

    public Dimension getMaximumSize()
    {
        return m_oContentPane.getMaximumSize();
    }

    /**
     * The width is fixed at 50, while the height follows the layered pane's preferred height,
     * which comes from preferredLayoutSize.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(50, m_oContentPane.getPreferredSize().height);
    }

    /**
     * Returns a one-element path holding the tab name.
     */
    public String[] getPath()
    {
    	String[] arrayPaths = new String [1];
    	arrayPaths[0] = getName();
    	return arrayPaths;
    }

    public String getName()
    {
    	return mTabName;
    }

    /**
     * Notifies the ControlCenter of a selection change for the given path.
     */
    protected void fireSelectionValueChanged (SelectionEvent.EventType eType, String[] path)
    {
    	Env._controlCenter.notifySelectionValueChanged(new SelectionEvent(this, eType, path));
    }

  	/**
  	 * Inner class to hold listeners
  	 */
  	class SwitchActionListener implements ActionListener
    {
      /**
       * Runs for the button of any group. The open event is sent first, and the group is selected
       * afterwards only when iPopulateGrp is 1.
       */
      public void actionPerformed(ActionEvent e)
      {
    	// get group and fire selection
    	JButton fromBtn = (JButton)e.getSource();
    	JOutLookGroup eGroup = getGroupFromButton(fromBtn);
    	// this is the only place to set group selection for open event. Outlook group handles close in its own way

    	fireSelectionValueChanged (SelectionEvent.EventType.OPEN_EVENT, eGroup.getPath() );
    	if (iPopulateGrp == 1)
            selectGroup(eGroup);
      }
    }

	/**
	 * The path is read as tab name, then group button text, then tree item, so index 1 must exist
	 * for every event.
	 */
	public void selectionChanged(SelectionEvent event)
	{
		String[] objectPath = event.getSelectedPath();

		// The group is looked up by button text alone, before the event type or tab name is
		// checked.
		JOutLookGroup eGroup = getGroupFromButtonName(objectPath[1]);
	
		if (event.getEventType() == SelectionEvent.EventType.OPEN_EVENT)
		{
			// We will check the name match
			if (objectPath.length > 2  && mTabName.equalsIgnoreCase (objectPath[0]))
			{
				// Finds the first tree row, searching from row 1 onward, whose text begins with
				// the third path element; the result is null when nothing matches.
				TreePath tPath = eGroup.tree.getNextMatch (objectPath[2], 1, Position.Bias.Forward);
				eGroup.tree.setSelectionPath (tPath);
				eGroup.tree.scrollPathToVisible(tPath);
				if (iPopulateGrp==1)
	                selectGroup(eGroup);
			}
		}
		else if (event.getEventType() == SelectionEvent.EventType.CLOSE_EVENT)
		{
			// A close event clears the group's tree selection without checking the tab name.
			eGroup.tree.clearSelection();
		}
	}

}
