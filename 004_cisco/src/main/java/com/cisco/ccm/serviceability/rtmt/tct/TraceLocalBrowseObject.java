/*
 * A TraceObject created with the name "Local Browse" and nothing more.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

class TraceLocalBrowseObject
extends TraceObject
{
    TraceLocalBrowseObject()
    {
        super("Local Browse");
    }
}
