/*
 * Builds a CTI monitoring view: an object tree sits on the left and a monitor tab pane on the
 * right of a horizontal split pane. Termination, saved-layout XML and most actions go to that tab
 * pane. init must run first, because it creates both components the other methods use.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.CtiObjectMonitorTabPane;
import com.cisco.ccm.serviceability.rtmt.ui.CtiObjectTree;
import com.cisco.ccm.serviceability.rtmt.ui.TreeNodeMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.text.TextAction;

import org.w3c.dom.Node;

public class JCtiSearch extends JRightMonitorPanel 
{	
	CtiObjectMonitorTabPane	_ctiTabPane;
	CtiObjectTree			_ctiObjectTree = null;
	
	
	protected void init(Container contentPane)
	{
		_ctiObjectTree = new CtiObjectTree();
		TreeNodeMouseListener mouseListener = new TreeNodeMouseListener();
		_ctiObjectTree.addMouseListener(mouseListener);	
		
		_ctiObjectTree.setName("CTI Search.Tree.CTI Search");
		// the new tree browser content
        JScrollPane treePane = new JScrollPane(_ctiObjectTree);
		// The tree pane asks for a width of 150 px and allows 120 px, and JSplitPane will not let
		// the divider shrink it below that minimum.
		treePane.setPreferredSize(new Dimension(150, 100));
		treePane.setMinimumSize(new Dimension(120, 100));
		treePane.setMaximumSize(new Dimension(150, 100));
		
		_ctiTabPane = new CtiObjectMonitorTabPane("CTI Monitor", mInfoBar);
		// the new split panel puts them together

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, treePane, _ctiTabPane);
		splitPane.setDividerSize(2);
		// The cast requires the installed split pane UI to extend BasicSplitPaneUI, and the
		// divider it returns is handed to the tree's mouse listener.
		BasicSplitPaneDivider divider = ((BasicSplitPaneUI)splitPane.getUI()).getDivider();
	      mouseListener.createDefaultDivider(divider);

		
		contentPane.setLayout(new BorderLayout());
		contentPane.add(splitPane, BorderLayout.CENTER);
	}	
	
	public void terminate()
	{
		_ctiTabPane.terminate();
	}
	
	
	public Action[] getActions()
    {

        Action[] keys = super.getActions();

        // _ctiObjectTree stays null until init, so before then only the superclass actions are
        // returned.
        if (_ctiObjectTree == null)
        	return keys;
        else
        {
    		// In augmentList, entries of the second list replace entries with the same name in the
    		// first. Tab pane actions therefore override tree actions, and superclass actions
    		// override both.
    		Action[] allKeys = TextAction.augmentList(_ctiObjectTree.getActions(), _ctiTabPane.getActions());
    		return TextAction.augmentList(allKeys, keys);
        }
    }

	public String serialize()
	{
		StringBuffer mapping = new StringBuffer();
		
		// Wraps the tab pane's XML in a Content element tagged with this object's runtime class
		// name, giving <Content Class="...JCtiSearch" >...</Content>.
		mapping.append("<Content Class=\"");
		mapping.append(getClass().getName());
		mapping.append("\" >");
		
		mapping.append(_ctiTabPane.serialize());
	
		mapping.append("</Content>");
		return mapping.toString();
	}
	
	public Object deserialize(org.w3c.dom.Node node, String qualifier) throws Exception
	{
		Node n = node.getFirstChild();
		// Only the first child is used, and nothing is restored if it is a text node such as
		// whitespace before the element. The method always returns null.
		if ( (n != null) && (n.getNodeType() == n.ELEMENT_NODE))
		{
			_ctiTabPane.deserialize(n, qualifier);	
		}
		
		return null;
	}
}
