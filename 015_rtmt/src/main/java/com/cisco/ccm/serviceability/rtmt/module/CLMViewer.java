/*
 * Shows the class-loading logs kept by the ClassLoaderMonitor singleton, with a tree of logged
 * class names on the left and the selected class's log text on the right. The constructor builds
 * the tree once, and the Update button rebuilds it into the same root node. Selecting a node
 * replaces the whole text area content.
 */
package com.cisco.ccm.serviceability.rtmt.module;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class CLMViewer extends JPanel {
    ClassLoaderMonitor clm;
    JSplitPane jsp;
    JTree classes;
    DefaultMutableTreeNode root;
    JTextArea jta;
    /**
     * Length of the text now in jta, so replaceRange(..., 0, curlen) replaces all of it.
     */
    int curlen;
    public CLMViewer() {
	clm = ClassLoaderMonitor.getCLMonitor();
	curlen = 0;
	jta = new JTextArea();
	root = clm.getGUITree();
	classes = new JTree(root);
	jta.setEditable(false);
	jta.setLineWrap(true);
	setLayout(new BorderLayout());
	classes.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	classes.addTreeSelectionListener(new CLMSelectionListener());
	classes.setRootVisible(false);
	jsp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(classes), new JScrollPane(jta));
	jsp.setDividerLocation(0.5d);
	jsp.setResizeWeight(0.5d);
	add(jsp, BorderLayout.CENTER);
	JButton jb = new JButton("Update");
	jb.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
		    updateTree();
		}
	    });
	add(jb, BorderLayout.SOUTH);
    }
    private void updateTree() {
	// The JTree was built on this same root node, so its children are swapped in place instead of
	// a new tree being created.
	root.removeAllChildren();

	DefaultMutableTreeNode tnode = clm.getGUITree();
	// add() detaches each child from tnode, so always move the first one
	while (tnode.getChildCount() > 0) 
	    root.add((DefaultMutableTreeNode)tnode.getChildAt(0));
	((DefaultTreeModel)classes.getModel()).reload();
    }
    public class CLMSelectionListener implements TreeSelectionListener {
	public CLMSelectionListener() {
	}
	public void valueChanged(TreeSelectionEvent tse) {
	    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)classes.getLastSelectedPathComponent();

	    if (dmtn != null && dmtn.getUserObject() instanceof ClassLoaderMonitor.ClassTreeNode) {

		ClassLoaderMonitor.ClassTreeNode ctn = (ClassLoaderMonitor.ClassTreeNode)dmtn.getUserObject();
		String s = ctn.getC();
		// Leaves carry the full class name used as a log key. Package nodes carry a single segment
		// such as "com", which the else branch handles by clearing the text.
		if (clm.getLog().containsKey(s)) {
		    String tmp = clm.getLog().get(s).toString();
		    jta.replaceRange(tmp, 0, curlen);
		    curlen = tmp.length();
		} else {
		    jta.replaceRange("", 0, curlen);
		    curlen = 0;
		}
	    }
	}
    }
}
