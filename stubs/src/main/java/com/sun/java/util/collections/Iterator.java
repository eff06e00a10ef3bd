// Stand-in for the old separate collections package (com.sun.java.util.collections): its Iterator.
package com.sun.java.util.collections;

public interface Iterator extends java.util.Iterator {
}
