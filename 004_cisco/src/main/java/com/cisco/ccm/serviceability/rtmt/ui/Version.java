package com.cisco.ccm.serviceability.rtmt.ui;

public class Version
//  contains version string
{
    public static String _copyright = "© 2007-2015 Cisco Systems, Inc. and its affiliates.";
    public static String _productName = "Real Time Monitoring Tool";
}
