// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A row of one of the service's tables; pkid is its key, given by the service when the row is added. */
public class BaseDiagObject implements java.io.Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String pkid;

    public BaseDiagObject() {
    }

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    /** Two rows of the same table with the same key are the same row; rows without a key only equal themselves. */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass() || pkid == null) {
            return false;
        }
        return pkid.equals(((BaseDiagObject) o).pkid);
    }

    public int hashCode() {
        return pkid == null ? System.identityHashCode(this) : pkid.hashCode();
    }

    /** A copy of this row (arrays and nested rows are shared). */
    public BaseDiagObject copy() {
        try {
            return (BaseDiagObject) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
