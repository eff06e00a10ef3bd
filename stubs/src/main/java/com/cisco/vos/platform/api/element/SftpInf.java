// Stand-in for the platform API of the appliance operating system: the SFTP server settings of the bulk certificate export.
package com.cisco.vos.platform.api.element;

public class SftpInf implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String ipAddr;
    private String port;
    private String userId;
    private String passwd;
    private String remoteDir;

    public SftpInf() {
    }

    public SftpInf(String ipAddr, String port, String userId, String passwd, String remoteDir) {
        this.ipAddr = ipAddr;
        this.port = port;
        this.userId = userId;
        this.passwd = passwd;
        this.remoteDir = remoteDir;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getRemoteDir() {
        return remoteDir;
    }

    public void setRemoteDir(String remoteDir) {
        this.remoteDir = remoteDir;
    }
}
