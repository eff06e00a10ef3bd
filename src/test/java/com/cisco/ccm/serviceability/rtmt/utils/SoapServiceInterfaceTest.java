package com.cisco.ccm.serviceability.rtmt.utils;

import static org.junit.Assert.assertEquals;

import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web service client of the monitoring module: the one its plug-ins bring, else a stub that
 * answers defaults.
 */
public class SoapServiceInterfaceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void withoutAPluginTheStubAnswers() throws Exception {
        // the plug-ins' logs go under the user's folder
        System.setProperty("user.home", tmp.getRoot().getPath());
        // a cluster with a presence node, where the stub shows no error dialog; no plug-in loaded
        AstApplet.ProductDeployed = "CUCM";
        GetClusterInfoHandler.roleNameMap.put("2", "CUP");
        assertEquals("Common", SoapServiceInterface.getInstance().getProductName("node1"));
    }
}
