/*
 * Publishes the IM and Presence screens to the host: one tree model whose empty root holds a
 * summary screen and a second screen, plus both screens' help URLs.
 */
package com.cisco.ccm.serviceability.rtmt.plugins;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class CupPlugin implements RTMTPlugin {

  public static Logger Log = RTMTPluginUtils.getLogger("CupPlugin");
  
  public CupPlugin() {
    Log.info("Loading CupPlugin");

  }

  @Override
  public Collection<TreeModel> getScreens() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    // Each call creates new screen objects, but CupScreen keeps its poller and panel in static
    // fields, so those are shared.
    DefaultMutableTreeNode child1 = new DefaultMutableTreeNode(new CupScreen());
    DefaultMutableTreeNode child2 = new DefaultMutableTreeNode(new CupcScreen()); 
    root.add(child1);
    root.add(child2);
    DefaultTreeModel model = new DefaultTreeModel(root);
    ArrayList<TreeModel> list = new ArrayList<TreeModel>();
    list.add(model);
    model.setRoot(root);
    return list;
  }

  @Override
  public Collection<URL> getHelpURLs() {
    try {
      List<URL> urls = new ArrayList<URL>();
      // The URLs come from new screen instances. If either URL is malformed, the whole list is
      // dropped.
      urls.add(new URL(new CupcScreen().getHelpURL()));
      urls.add(new URL(new CupScreen().getHelpURL()));
      return urls;
    } catch (MalformedURLException e) {
      Log.severe("Exception occurred: " + e);
    }
    // Reached only after a malformed URL, so the caller gets null instead of an empty collection.
    return null;
  }

  @Override
  public String getGroupDisplayName() {
    return "IM and Presence";
  }

  @Override
  public void performCleanup() {
    
  }
  
  @Override
  public String getVersion()
  {
    return "11.5";
  }
}
