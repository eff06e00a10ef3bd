// Stand-in for the platform API of the appliance operating system: a file of the TFTP folder, ordered by name or by path.
package com.cisco.vos.platform.api.element;

public class PlatformFile implements Comparable<PlatformFile>, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    private boolean orderByPath = false;

    public PlatformFile(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setOrderByName() {
        orderByPath = false;
    }

    public void setOrderByPath() {
        orderByPath = true;
    }

    public int compareTo(PlatformFile o) {
        int c = orderByPath ? path.compareTo(o.path) : name.compareTo(o.name);
        if (c == 0) {
            c = orderByPath ? name.compareTo(o.name) : path.compareTo(o.path);
        }
        return c;
    }
}
