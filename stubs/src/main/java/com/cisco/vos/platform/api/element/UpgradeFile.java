// Stand-in for the platform API of the appliance operating system: a file offered for an upgrade or option install.
package com.cisco.vos.platform.api.element;

public class UpgradeFile implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String version;
    private String checksum;
    private long fileSize = -1;
    private boolean upgradeFile;
    private boolean localFile;
    private String rejectCode;

    public UpgradeFile() {
    }

    public UpgradeFile(String name, String version, boolean upgradeFile, boolean localFile) {
        this.name = name;
        this.version = version;
        this.upgradeFile = upgradeFile;
        this.localFile = localFile;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /** Megabytes copied so far; -1 before the copy starts. */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** True for a full upgrade, false for an option (add-on) file. */
    public boolean isUpgradeFile() {
        return upgradeFile;
    }

    public boolean isLocalFile() {
        return localFile;
    }

    public String getRejectCode() {
        return rejectCode;
    }

    public void setRejectCode(String rejectCode) {
        this.rejectCode = rejectCode;
    }
}
