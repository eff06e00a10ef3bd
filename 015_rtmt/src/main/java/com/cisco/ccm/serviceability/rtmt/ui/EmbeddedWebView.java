/*
 * Shows the login window holding a Browser in a JavaFX stage and starts a timer that runs the
 * access token regeneration task at once and then periodically; with the default expiry of 60 the
 * period is 75 * 60 * 600 = 2,700,000 ms.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Timer;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class EmbeddedWebView extends Application {

	private Scene scene;
	static Stage stage;
	static int count;

	@Override
	public void start(Stage stage) {

		EmbeddedWebView.stage = stage;
		EmbeddedWebView.stage.setTitle("Cisco Real-Time Monitoring Tool Login");
		// With implicit exit off, closing the window leaves the JavaFX runtime running;
		// stopApplication ends it.
		Platform.setImplicitExit(false);
		final Browser browser = new Browser(this);
		scene = new Scene(browser, 750, 500, Color.web("#666970"));
		EmbeddedWebView.stage.setScene(scene);
		// regenerate the access token after three quarters of its expiry time
		new Timer().schedule(new AccessTokenRegenerationTask(), 0,
										75 * JRtmtMainEnv.access_token_expiry_time * 600);
	}

	public static void stopApplication() {
		Platform.exit();
	}

	public static void openApp() {
		count = 1;
		// launch blocks until the JavaFX runtime exits and may run only once per process, so it is
		// called from EmbeddedWebViewThread rather than the caller's thread.
		launch(EmbeddedWebView.class);
	}
}
