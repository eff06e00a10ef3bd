/*
 * A TraceObject created with the name "Collect Install Logs" and nothing more.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

class TraceInstallLogsObject
extends TraceObject
{
    TraceInstallLogsObject()
    {
        super("Collect Install Logs");
    }
}
