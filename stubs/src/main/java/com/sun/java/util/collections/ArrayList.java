// Stand-in for the old separate collections package (com.sun.java.util.collections): its ArrayList,
// a java.util.ArrayList whose iterator has this package's type.
package com.sun.java.util.collections;

public class ArrayList extends java.util.ArrayList implements List {

    public ArrayList() {
        super();
    }

    public ArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    public ArrayList(java.util.Collection c) {
        super(c);
    }

    public Iterator iterator() {
        final java.util.Iterator it = super.iterator();
        return new Iterator() {
            public boolean hasNext() {
                return it.hasNext();
            }

            public Object next() {
                return it.next();
            }

            public void remove() {
                it.remove();
            }
        };
    }
}
