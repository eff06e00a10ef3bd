package com.cisco.ccm.serviceability.rtmt.tct;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

//
//  Tree model over ServiceFile nodes.
class FileTreeModel implements TreeModel
{

  /**
   *  The root of this tree.
   */
  protected ServiceFile root;
  /**
   * This is never set to true in this class, so isLeaf always goes by the child count.
   */
  private boolean showAncestors = false;
  /**
   *  Creates a tree rooted at file.
   */
  FileTreeModel(ServiceFile file)
  {
    this.root = file;
  }

  /**
   *  Returns the root of the tree.
   */
  public Object getRoot()
  {
    return root;
  }

  /**
   *  Returns true if <I>node</I> is a leaf: a node without a service name
   *  when ancestors are shown, otherwise a node without children.
   */
  public boolean isLeaf(Object node)
  {
    ServiceFile file = (ServiceFile)node;
    if (showAncestors)
    {
        if (file.getServiceName() == null)
            return true;
        else
            return false;
    }
    else
        return file.getChildCount() == 0;
  }

  /**
   *  Returns the number of children of <I>parent</I> whose name equals
   *  their absolute name.
   */
  public int getChildCount(Object parent)
  {
    // Counts only children whose name equals their absolute name; other children are hidden from
    // the tree.
    ServiceFile file = (ServiceFile)parent;
    int nChilds = file.getChildCount();
    Vector v = new Vector();
    for (int i = 0; i < nChilds; i++)
    {
        ServiceFile f = file.getChildAt(i);
        if (f.getName().equals(f.getAbsName()))
            v.addElement(f.getName());
    }
    String[] ele = new String[v.size()];
    v.copyInto(ele);
    if (ele == null)
        return 0;
    else
        return ele.length;
  }

  /**
   *  Returns the child of <I>parent</I> at index <I>index</I> in the parent's
   *  child array.
   */
  public Object getChild(Object parent, int index)
  {
    ServiceFile file = (ServiceFile)parent;
    int nChilds = file.getChildCount();

    // The index counts only the shown children, so hidden children are skipped; an index past
    // the shown children gives null.
    for (int i = 0, seen = 0; i < nChilds; i++)
    {
        ServiceFile f = file.getChildAt(i);
        if (f.getName().equals(f.getAbsName()) && seen++ == index)
            return f;
    }
    return null;
  }

  /**
   *  Returns the index of child in parent.
   */
  public int getIndexOfChild(Object parent, Object child)
  {
    ServiceFile file = (ServiceFile)parent;
    int nChilds = file.getChildCount();
    Vector v = new Vector();
    // Matches by name, so with duplicate names this returns the first match; a child outside the
    // filter returns -1.
    String name = ((ServiceFile)child).getName();
    for (int i = 0; i < nChilds; i++)
    {
        ServiceFile f = file.getChildAt(i);
        if (f.getName().equals(f.getAbsName()))
            v.addElement(f.getName());
    }
    String[] ele = new String[v.size()];
    v.copyInto(ele);
    if (ele == null)
        return -1;
    for (int i = 0; i < ele.length; i++)
    {
        if (name.equals(ele[i]))
            return i;
    }
    return -1;
  }

  /**
   * Editing is not supported; does nothing.
   */
  public void valueForPathChanged(TreePath path, Object newValue)
  {
  }

  private Vector treeModelListeners = new Vector();

  /**
   * Adds a listener for the TreeModelEvent posted after the tree changes.
   */
  public void addTreeModelListener(TreeModelListener l)
  {
    treeModelListeners.addElement(l);
  }

  /**
   * Removes a listener previously added with addTreeModelListener().
   */
  public void removeTreeModelListener(TreeModelListener l)
  {
    treeModelListeners.removeElement(l);
  }

  /*
   * Notifies all listeners that the structure below file has changed.
   */
  protected void fireTreeStructureChanged(ServiceFile file)
  {
    // The listener count is read once before the loop, so listeners added or removed during
    // notification can be skipped or cause an index error.
    int len = treeModelListeners.size();
    TreeModelEvent e = new TreeModelEvent(this, new Object[] { file });
    for (int i = 0; i < len; i++)
    {
      ((TreeModelListener)treeModelListeners.elementAt(i)).
                   treeStructureChanged(e);
    }

  }
}
