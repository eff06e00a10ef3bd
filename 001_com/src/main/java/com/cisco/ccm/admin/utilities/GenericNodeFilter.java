package com.cisco.ccm.admin.utilities;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Accepts only nodes whose name exactly equals the constructor argument; a null name rejects every
 * node.
 */
public class GenericNodeFilter implements NodeFilter {
    /**
     * Holds the node name
     */
    private String theNodeName = null;
    
    /**
     * Ctor with node name input.
     */
    public GenericNodeFilter (String _nodeName) { super();theNodeName = _nodeName; }
    
    /**
     * acceptNode: Implmentaion of interface method. This implementation
     * checks the node and returns type based on string matching of nodeName passed as ctor argument.
     * 
     * @param Node _node
     * @return short
     */
    @Override
    public short acceptNode(Node _node) {
        // Under a TreeWalker, FILTER_REJECT also hides the node's children, unlike FILTER_SKIP.
        if (_node.getNodeName().equals(theNodeName))
            return NodeFilter.FILTER_ACCEPT;
        else
            return NodeFilter.FILTER_REJECT;
    }
}
