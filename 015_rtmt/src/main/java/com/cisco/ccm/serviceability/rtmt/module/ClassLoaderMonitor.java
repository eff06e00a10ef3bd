package com.cisco.ccm.serviceability.rtmt.module;

import java.util.Set;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Stores per-class logs of classloading activity and builds a package tree
 * of the logged class names for display. Logging is only active when the
 * RTMT_CLASSLOADER_MONITOR environment variable is set or it is enabled
 * explicitly.
 */

public class ClassLoaderMonitor {
    private static ClassLoaderMonitor single = null;

    private boolean enabled = false;

    /* Log buffers keyed by fully qualified class name, kept in sorted order. */
    private TreeMap logs;

    /**
     * The user object in the tree. c is a full class name on leaves and a single package segment
     * on inner nodes.
     */
    class ClassTreeNode {
	String c;
	ClassTreeNode(String c) {
	    this.c = c;
	}
	public String getC() {
	    return this.c;
	}
	public String toString() {
	    // With no dot, lastIndexOf gives -1 and the whole string is shown.
	    int lastdot = c.lastIndexOf('.');
	    return c.substring(lastdot+1);
	}
    }

    /**
     * Lazily creates the one shared instance on first call.
     */
    public static ClassLoaderMonitor getCLMonitor() {
	if (single == null)
	    single = new ClassLoaderMonitor();
	return single;
    }

    private ClassLoaderMonitor() {
	// Any value of the variable enables logging, since only its presence is checked.
	if (System.getenv("RTMT_CLASSLOADER_MONITOR") != null) {
	    enabled = true;
	}
	logs = new TreeMap();
    }

    /* Records a log line for the given class. */
    public void record(String classname, String line) {
	record(classname, line, false);
    }

    /* Records a timestamped log line for the given class.
     * Entries flagged as slave are stored under the class name prefixed with '#'.
     */

    public void record(String classname, String line, boolean isSlave) {
	if (!enabled)
	    return;

	if (isSlave) {
	    // '#' sorts before letters and digits, so slave entries are listed ahead of the others in
	    // the TreeMap.
	    classname = "#" + classname;
	}

	// Buffer creation and the append share one lock, so concurrent first records for a class end
	// up in one buffer.
	synchronized(logs) {
	    if (logs.get(classname) == null) {
		logs.put(classname, new StringBuffer());
	    }

	    long t = System.currentTimeMillis();
	    StringBuffer sb = (StringBuffer)logs.get(classname);
	    sb.append(t);
	    sb.append(": ");
	    // Each entry reads "<millis>: <line>" followed by a newline.
	    sb.append(line + "\n");
	}
    }

    public TreeMap getLog() {
	return logs;
    }

    /* Builds a package tree of all logged class names. smushTree can be called
     * on the returned root to collapse single-child packages. */

    public DefaultMutableTreeNode getGUITree() {
	DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");

	for (String key : (Set<String>)logs.keySet()) {
	    insertClass(root, key);
	}
	return root;
    }

    private void insertClass(DefaultMutableTreeNode node, String path) {
	insertClass(node, path, path);
    }

    /**
     * path must contain a dot, or substring(0, -1) throws. For example, "a.b.C" makes nodes a,
     * then b, then a leaf holding "a.b.C" that shows as "C".
     */
    private void insertClass(DefaultMutableTreeNode node, String path, String origpath) {
	int firstdot = path.indexOf('.');
	String cname = path.substring(0,firstdot);
	String rest = path.substring(firstdot+1);
	DefaultMutableTreeNode dmtn = null;
	for (int i = 0; i < node.getChildCount(); i++) {
	    DefaultMutableTreeNode subnode = (DefaultMutableTreeNode)node.getChildAt(i);
	    // Matching is by display text, so a segment is reused if any child shows the same name.
	    if (subnode.getUserObject().toString().compareTo(cname) == 0) {
		dmtn = subnode;
	    }
	}
	if (dmtn == null) {
	    dmtn = new DefaultMutableTreeNode(new ClassTreeNode(cname));
	    node.add(dmtn);
	}

	// Descend further while more package segments remain, otherwise add the class leaf
	if (rest.indexOf('.') != -1) {
	    insertClass(dmtn, rest, origpath);
	} else {
	    // The leaf keeps the full name so CLMViewer can look up its log.
	    dmtn.add(new DefaultMutableTreeNode(new ClassTreeNode(origpath)));
	}
    }

    /* Merges chains of single-child nodes into one node with a dotted name.
     * The supplied node is modified in place.
     */
    static void smushTree(DefaultMutableTreeNode dmtn) {
	if (dmtn.getChildCount() == 0) {
	    return;
	} else if (dmtn.getChildCount() > 1) {
	    // With several children this node stays as it is and only its subtrees are merged.
	    for (int i = 0; i < dmtn.getChildCount(); i++) {
		smushTree((DefaultMutableTreeNode)dmtn.getChildAt(i));
	    }
	} else {
	    // Only one child, so it is merged into this node
	    DefaultMutableTreeNode subnode = (DefaultMutableTreeNode)dmtn.getChildAt(0);
	    // The subnode's children are moved below; add() detaches each one from subnode, so index 0
	    // is always the next one.
	    dmtn.remove(0); // remove subnode
	    while (subnode.getChildCount() > 0) {
		dmtn.add((DefaultMutableTreeNode)subnode.getChildAt(0));
	    }
	    // For example, a -> b -> {C, D} becomes "a.b" -> {C, D}. The merged user object is now a
	    // String rather than a ClassTreeNode.
	    dmtn.setUserObject(dmtn.getUserObject() + "." + subnode.getUserObject());
	    // The node may again have only one child after the merge, so the check repeats.
	    smushTree(dmtn);
	}
    }

    public boolean isEnabled() {
	return enabled;
    }
    public void setEnabled(boolean val) {
	enabled = val;
    }
}
