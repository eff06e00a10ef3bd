package com.cisco.ccm.admin.beans;

import java.util.Vector;

/**
 * A Vector that fills gaps with empty LdapHost objects, so indexed binding never hits a missing
 * element.
 */
public class LdapHostVector extends Vector {

    /**
     * Get the <code>index</code>th element of this vector. Grows the vector
     * as necessary. If the index is beyond the current size of the Vector,
     * new empty LdapHost objects are appended until the vector holds
     * <code>index + 1</code> elements, so the <code>index</code>th element
     * is never null.
     *
     *
     * @see java.util.Vector#get(int)
     */
    public Object get(int index) {
        // Reading a high index grows the vector permanently as a side effect. For example get(3)
        // on an empty vector adds four hosts. A negative index adds nothing and is rejected by
        // super.get.
        for (int i = size(); i <= index; i++) {
            LdapHost host = new LdapHost();
            add(host);
        }
        return super.get(index);
    }

}
