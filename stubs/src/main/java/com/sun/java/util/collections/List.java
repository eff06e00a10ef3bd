// Stand-in for the old separate collections package (com.sun.java.util.collections): its List.
package com.sun.java.util.collections;

public interface List extends Collection, java.util.List {
    Iterator iterator();
}
