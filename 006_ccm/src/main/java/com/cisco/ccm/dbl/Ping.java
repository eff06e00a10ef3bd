package com.cisco.ccm.dbl;

import com.cisco.ccm.dbl.util.ProcessNodeId;

/**
 * <p>Title: Ping</p>
 * <p>Description: A program to determine if the database is responding.</p>
 *
 */
public class Ping {

    public Ping(String[] args)
    {
    }

    /**
     * Returns 1 when the node id lookup reports failure, and that value becomes the process exit
     * code.
     */
    public int run()
    {
        int rc = 0;

        Log4j.createAppender();
        ProcessNodeId pnid = new ProcessNodeId();
        pnid.getNodeId();
        if( !pnid.isOk() ) {
            rc = 1;
        }
        System.out.println(pnid);

        return rc;
    }

    public static void main(String[] args)
    {
        Ping ping = new Ping(args);
        System.exit( ping.run() );
    }
}
