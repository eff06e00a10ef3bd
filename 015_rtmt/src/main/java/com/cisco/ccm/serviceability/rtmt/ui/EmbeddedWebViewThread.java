/*
 * Runs the blocking JavaFX launch of the login window on its own thread.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

class EmbeddedWebViewThread extends Thread {
	public void run() {
		EmbeddedWebView.openApp();
	}

}
