/*
 * Reloads the OAuth authorize page in the shared embedded browser and pulls the new access token
 * out of the page it is redirected to. Each run moves to the JavaFX thread and loads the authorize
 * URL for the server held in JRtmtMainEnv. It shows the browser stage if EmbeddedWebView.count is
 * 1, then installs a status handler that stores the token in JRtmtMainEnv.access_token and hides
 * the stage.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebEvent;

/**
 * A TimerTask that reloads the OAuth authorize page in the embedded
 * browser to obtain a fresh access token.
 */

class AccessTokenRegenerationTask extends TimerTask {
	public void run() {
		// WebEngine and the stage may only be used on the JavaFX application thread, while a
		// TimerTask runs on the Timer's own thread.
		Platform.runLater(new Runnable() {
			public void run() {

				// response_type=token requests the implicit grant, so the token comes back in the
				// URL fragment rather than as a code.
				String URL = new StringBuilder().append("https://").append(JRtmtMainEnv.ipAddress).append(":").append(JRtmtMainEnv.port).append("/ssosp/oauth/authorize").append("?client_id=")
						.append(JRtmtMainEnv.Client_ID).append("&response_type=token").toString();

				System.out.println("Webengine loading URL :" + URL);
				Browser.webEngine.load(URL);
				// A count of 1 means the stage needs showing; resetting it to 0 keeps later runs
				// from showing it again unless count is set back to 1.
				if (EmbeddedWebView.count == 1) {
					EmbeddedWebView.count = 0;
					EmbeddedWebView.stage.show();
				}
				// setOnStatusChanged replaces any handler set by an earlier run, so only one
				// handler is active at a time.
				Browser.webEngine.setOnStatusChanged(new EventHandler<WebEvent<String>>() {
					public void handle(final WebEvent<String> event) {
						if (event.getSource() instanceof WebEngine) {
							WebEngine engine = (WebEngine) event.getSource();
							String location = engine.getLocation();
							if (location.contains("access_token")) {
								URL url;
								try {
									url = new URL(location);
									// Splits the fragment on & and each pair on =; for example,
									// the fragment access_token=abc&token_type=Bearer gives
									// access_token -> abc and token_type -> Bearer.
									String[] segments = url.getRef().split("&");
									Map<String, String> tokenDetails = new HashMap<>();
									for (String key : segments) {
										tokenDetails.put(key.split("=")[0], key.split("=")[1]);
									}
									JRtmtMainEnv.access_token = tokenDetails.get("access_token");
									EmbeddedWebView.stage.hide();
									System.out.println("The access token has been regenerated.");
								} catch (MalformedURLException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
			}
		});

	}

}
