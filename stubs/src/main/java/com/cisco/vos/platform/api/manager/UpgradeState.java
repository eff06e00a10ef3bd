// Stand-in for the platform API of the appliance operating system: the state of the upgrade being configured or run.
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.UpgradeFile;

import java.util.HashMap;

public class UpgradeState {

    private String sessionId;
    private final String directory;
    private final String remoteServer;
    private final String remoteUserName;
    private String filename;
    private final HashMap<String, UpgradeFile> validUpgrades = new HashMap<String, UpgradeFile>();
    private final HashMap<String, UpgradeFile> invalidUpgrades = new HashMap<String, UpgradeFile>();

    UpgradeState(String sessionId, String directory, String remoteServer, String remoteUserName) {
        this.sessionId = sessionId;
        this.directory = directory;
        this.remoteServer = remoteServer;
        this.remoteUserName = remoteUserName;
    }

    /** The session that owns the upgrade. */
    public String getSessionId() {
        return sessionId;
    }

    void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDirectory() {
        return directory;
    }

    public String getRemoteServer() {
        return remoteServer;
    }

    public String getRemoteUserName() {
        return remoteUserName;
    }

    /** The file chosen for the upgrade, null before one is chosen. */
    public String getFilename() {
        return filename;
    }

    void setFilename(String filename) {
        this.filename = filename;
    }

    public HashMap<String, UpgradeFile> getValidUpgrades() {
        return validUpgrades;
    }

    public HashMap<String, UpgradeFile> getInvalidUpgrades() {
        return invalidUpgrades;
    }
}
