// Stand-in for the old separate collections package (com.sun.java.util.collections): its Collection.
package com.sun.java.util.collections;

public interface Collection extends java.util.Collection {
    Iterator iterator();
}
