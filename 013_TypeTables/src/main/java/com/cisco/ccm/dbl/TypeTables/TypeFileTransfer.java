package com.cisco.ccm.dbl.TypeTables;

/**
 * File Transfer Settings
 */
public final class TypeFileTransfer {

    /**
     * No file transfer
     */
    public static final long NOFILETRANSFER =  0;

    /**
     * Peer to Peer
     */
    public static final long PEER2PEER =  1;

    /**
     * Managed
     */
    public static final long MANAGED =  2;

    /**
     * Peer to Peer and Managed
     */
    public static final long PEER2PEERANDMANAGED =  3;

}
