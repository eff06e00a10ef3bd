/*
 * JavaFX region holding one WebView, shared through the static webEngine with other classes such
 * as the token regeneration task. Its constructor also changes process-wide TLS settings. A TLS
 * SSLContext built with CiscoSecurityTrustManager becomes the default, and HttpsURLConnection gets
 * a TLSSocketFactory over it. The host name check also passes when the server's certificate is in
 * that trust manager's store. layoutChildren stretches the view over the whole region.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.security.SecureRandom;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebHistory;
import javafx.scene.web.WebView;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

class Browser extends Region {

	/**
	 * Static, so every Browser instance shows the same view; a WebView must be created on the
	 * JavaFX thread, so this class must first be loaded there.
	 */
	final static WebView browser = new WebView();
	final static WebEngine webEngine = browser.getEngine();
	EmbeddedWebView embeddedWebView = null;

	public Browser(EmbeddedWebView embeddedWebView) {
		this.embeddedWebView = embeddedWebView;
		// set the style class as this doesn't change
		getStyleClass().add("browser");

		try {

			TrustManager[] trustManagers = null;
			CiscoSecurityTrustManager trustManager = new CiscoSecurityTrustManager();
			trustManagers = new TrustManager[] { trustManager };

			// Direct the URLConnection to trust the session cert.
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustManagers, new SecureRandom());
			// setDefault and the HttpsURLConnection defaults below apply to every later connection
			// in the JVM that uses the defaults, not only to this browser.
			SSLContext.setDefault(sc);
			SSLSocketFactory defaultSSLSocketFactory = sc.getSocketFactory();
			HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory(defaultSSLSocketFactory));
			// Read before it is replaced, so the new verifier calls the earlier one rather than
			// itself.
			final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
			HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {

				@Override
				public boolean verify(String arg0, SSLSession arg1) {
					// Defer to the previously installed verifier, or to a certificate the user accepted
					// into the trust store
					try {
						// If the earlier verifier rejects the name but the first peer certificate
						// has an alias in JavaKS, the host is accepted. Any exception, such as the
						// one getPeerCertificates throws for an unverified peer, gives false.
						return defaultHostnameVerifier.verify(arg0, arg1)
								|| trustManager.JavaKS.getCertificateAlias(arg1.getPeerCertificates()[0]) != null;
					} catch (Exception e) {
						return false;
					}
				}

			});

		} catch (Exception e) {
			// A setup failure is only printed; the view is still added, with the TLS settings
			// applied up to the point of failure.
			e.printStackTrace();
		}
		final WebHistory history = webEngine.getHistory();
		System.out.println(history);

		getChildren().add(browser);
	}

	private Node createSpacer() {
		Region spacer = new Region();
		HBox.setHgrow(spacer, Priority.ALWAYS);
		return spacer;
	}

	@Override
	protected void layoutChildren() {
		double w = getWidth();
		double h = getHeight();
		// Fills the whole region with the view, centred, with no baseline offset.
		layoutInArea(browser, 0, 0, w, h, 0, HPos.CENTER, VPos.CENTER);
	}

	/**
	 * Preferred size is 750 by 500, whatever the other dimension is.
	 */
	protected double computePrefWidth(double height) {
		return 750;
	}

	protected double computePrefHeight(double width) {
		return 500;
	}
}
