/*
 * A tree node for a service and its files. Each node keeps a display name, an optional absolute
 * path, a modification time, a size, a list of children and a link back to the node that holds it.
 * The static linkFamily methods add children and set each child's serviceName in the same step, so
 * links in both directions stay in step. removeAChild works on a plain Vector of nodes and matches
 * them by absolute path.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import java.util.Date;
import java.util.Vector;

class ServiceFile {
    private String name;
	private String absName;
    private String parentNode;
	private Date fileModified;
	private Long fileSize;

	/**
	 * This is the holding node. It stays null until a linkFamily call adds this node as a child.
	 */
	ServiceFile serviceName;
    Vector children;

	ServiceFile(String name) {
        this.name = name;
        this.serviceName = null;
        this.children = new Vector();
    }

	ServiceFile(String name, String absName) {
        this.name = name;
        this.absName = absName;
        this.serviceName = null;
        this.children = new Vector();
    }

    /** link a single family **/
    public static void linkFamily(ServiceFile service, ServiceFile file) {
        if (file != null) {
            service.children.addElement(file);
            file.serviceName = service;
        }
    }

    /** link a single family **/
    public static void linkFamily(ServiceFile service, ServiceFile file, int index) {
        if (file != null) {
            // Inserting shifts the later children one place to the right. The index must lie
            // between 0 and the current child count.
            service.children.add(index, file);
            file.serviceName = service;
        }
    }

	/** link a big family **/
    public static void linkFamily(ServiceFile service, ServiceFile[] children) {
        if (children != null) {
            for (ServiceFile child: children) {
                service.children.addElement(child);
                child.serviceName = service;
            }
        }
    }

    public String toString() {
        return name;
    }

	public String getName() {
		return name;
	}

	public void setParentNode(String node) {
		parentNode = node;
	}

	public void setFileModifiedTime(Date time) {
		fileModified = time;
	}

	public void setFileSize(Long size) {
		fileSize = size;
	}

	public Date getFileModifiedTime() {
		return fileModified;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public ServiceFile getServiceName() {
		return serviceName;
	}

	public String getParentNode() {
		return parentNode;
	}

	public ServiceFile getChildAt(int index) {
		return (ServiceFile)children.elementAt(index);
	}

	public int getChildCount() {
		return children.size();
	}

	public int getIndexOfChild(ServiceFile child) {
		return children.indexOf(child);
	}

	public String getAbsName() {
		return absName;
	}

	/**
	 * Only the first match is removed, and its index is returned. If nothing matches, the loop
	 * runs to the end and returns vec.size(); for example, a three-entry Vector with no match
	 * returns 3.
	 */
	public static int removeAChild(Vector vec, String filename) {
		int i = 0;
		for (i = 0; i < vec.size(); i++) {
			if (((ServiceFile)vec.get(i)).getAbsName().equals(filename)) {
				vec.remove(i);
				break;
			}
		}
		return i;
	}
}
