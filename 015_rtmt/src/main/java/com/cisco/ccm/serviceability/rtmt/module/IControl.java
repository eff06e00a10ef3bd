/*
 * Receiver for module properties and actions that IModule.NotifyProxy forwards.
 */
package com.cisco.ccm.serviceability.rtmt.module;

import java.awt.event.ActionEvent;

public interface IControl
{
    public void setProperty(String key, String value);
    public void moduleActionPerformed(ActionEvent arg0);
}
