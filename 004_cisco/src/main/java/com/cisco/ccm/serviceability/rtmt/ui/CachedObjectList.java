/*
 * Per-node cache of objects built from XML attributes. addObject wraps each Attributes set in a
 * CtiObjectAttribute tagged with the node. A polled flag stays false until setHasPolled changes
 * it.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.Attributes;

class CachedObjectList 
{
	String _node;
	Vector _objects;
	boolean _hasPolled;

	CachedObjectList(String node)
	{
		_node = node;
		_objects = new Vector();
	}

	public void removeAllObjects()
	{
		_objects.removeAllElements();
	}

	public void addObject(Attributes atts)
    {
		_objects.addElement(new CtiObjectAttribute(_node, atts));
	}

	public Enumeration elements()
    {
		return _objects.elements();
	}

	public boolean hasPolled()
    {
		return _hasPolled;
	}

	public void setHasPolled(boolean hasPolled)
    {
		_hasPolled = hasPolled;
	}

}
