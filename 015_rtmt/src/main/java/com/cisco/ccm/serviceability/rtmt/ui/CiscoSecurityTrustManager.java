/*
 * Supplies an X509 trust manager for TLS connections. It first checks each server chain with a
 * standard SunX509 trust manager built over the application's own trust store, and when that check
 * fails it asks the user in a modal dialog whether to trust the chain. The constructor loads the
 * store file, using the password obtained from the certificate manager, into a JKS key store and
 * builds the delegate. It keeps the file, password, key store and manager in fields that the inner
 * dialog reuses. On acceptance the dialog writes the chain's first certificate into the store,
 * retrying under a suggested alias on a name clash, and reloads the key store; on rejection or
 * close, checkServerTrusted throws.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.security.CertificateDetailsBean;
import com.cisco.ccm.serviceability.rtmt.security.CertificateParser;
import com.cisco.ccm.serviceability.rtmt.security.RtmtCertificateManager;
import com.cisco.ccm.serviceability.rtmt.security.exception.DuplicateAliasExistsException;
import com.cisco.ccm.serviceability.rtmt.security.ui.CertificateViewer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.cert.CertificateParsingException;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Delegating trust manager: all three interface methods forward to X509TM, so construction must
 * have found an X509TrustManager before any check is made.
 */
public class CiscoSecurityTrustManager implements X509TrustManager {
	/**
	 * The first X509TrustManager found in the factory's array; it performs every standard check.
	 */
	X509TrustManager X509TM = null;
	TrustManagerFactory ClientTMF = null;
	/**
	 * JKS key store holding the application trust store, loaded in the constructor and loaded
	 * again after the dialog adds a certificate.
	 */
	KeyStore JavaKS = null;
	TrustManager[] ClientTMs = null;
	/**
	 * Trust store password taken from the certificate manager, reused each time the store is
	 * reloaded.
	 */
	String strClientKSPwd;
	/**
	 * Holds only the file name returned by getName, not the directory part.
	 */
	public String strPathToTrustStore;
	/**
	 * Trust store file returned by the certificate manager; the dialog reads it again after each
	 * added entry.
	 */
	File flRTtmtTrustStore;
	String strJavaKSPwd = "changeit";
	/**
	 * Shared with the inner dialog, which calls it to write accepted certificates into the store.
	 */
	RtmtCertificateManager objRtmtCertMngr;

	public CiscoSecurityTrustManager() {

		// Each setup step has its own try block, so a failure is logged and the following steps
		// still run with whatever earlier steps left behind.
		try {
			JavaKS = KeyStore.getInstance("JKS");
		} catch (KeyStoreException e) {
			JRtmtMainEnv.iMainTrace.log(1, "Ex:" + e.getMessage());
		}
		try {

			// The manager supplies both the store file and its password, so the load below reads
			// the same file that the dialog later writes to.
			objRtmtCertMngr = new RtmtCertificateManager();
			flRTtmtTrustStore = objRtmtCertMngr.fngetDefaultTrustStore();
			strPathToTrustStore = flRTtmtTrustStore.getName();

			strClientKSPwd = objRtmtCertMngr.getStrRtmtTTPwd();
			JavaKS.load(new FileInputStream(flRTtmtTrustStore), strClientKSPwd
					.toCharArray());
			JRtmtMainEnv.iMainTrace
					.log(4, "keyStore Type:" + JavaKS.getType());

		} catch (IOException e) {
			JRtmtMainEnv.iMainTrace.log(1, "Ex: " + e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			JRtmtMainEnv.iMainTrace.log(1, "Ex: " + e.getMessage());
		} catch (CertificateException e) {
			JRtmtMainEnv.iMainTrace.log(1, "Ex: " + e.getMessage());
		}
		try {
			// Requests the SunX509 algorithm from the SunJSSE provider by name rather than the
			// platform default algorithm.
			ClientTMF = TrustManagerFactory.getInstance("SunX509", "SunJSSE");
		} catch (NoSuchAlgorithmException e) {
			JRtmtMainEnv.iMainTrace.log(1, "Ex: " + e.getMessage());
		} catch (NoSuchProviderException e) {
			JRtmtMainEnv.iMainTrace.log(1, "Ex: " + e.getMessage());
		}
		try {
			// Initialising the factory with the loaded key store makes the certificates in that
			// store the trust anchors of the delegate.
			ClientTMF.init(JavaKS);
		} catch (KeyStoreException e) {
			JRtmtMainEnv.iMainTrace.log(1, "Ex: " + e.getMessage());
		}
		// The factory returns an array of managers; the loop keeps the first X509 one and stops,
		// leaving X509TM null if there is none.
		ClientTMs = ClientTMF.getTrustManagers();
		for (int i = 0; i < ClientTMs.length; i++) {
			if (ClientTMs[i] instanceof X509TrustManager) {
				X509TM = (X509TrustManager) ClientTMs[i];
				break;
			}
		}

	}

	/**
	 * Client chains are passed to the delegate unchanged; a failure is logged and rethrown, with
	 * no user prompt, unlike the server path.
	 */
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws java.security.cert.CertificateException {

		System.out.println("depth of chain: " + chain.length);
		try {
			JRtmtMainEnv.iMainTrace.log(3, "Verify-client...");
			X509TM.checkClientTrusted(chain, authType);
		} catch (CertificateException e) {
			JRtmtMainEnv.iMainTrace.log(1,
					"I am in checkClientTrusted(): Ex: " + e.getMessage());
			throw e;
		}
	}

	// Check if the certificate chain is trusted
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws java.security.cert.CertificateException {

		try {
			// A chain that passes the standard check returns at once, without showing any dialog.
			X509TM.checkServerTrusted(chain, authType);

			JRtmtMainEnv.iMainTrace
					.log(
							3,
							"Server certificate cleared standard verification process. Hence trusted");

		} catch (CertificateException e) {
			// On failure the user decides: the dialog is modal, so its constructor blocks in
			// setVisible until the dialog is hidden or disposed, and isCertAccepted is read only
			// after that.
			JRtmtMainEnv.iMainTrace
					.log(
							1,
							"In checkServerTrusted():Failed standard verification process!! Asking user for opinion. Ex: "
									+ e.getMessage());
			// Ask user's opinion on the matter.
			X509TrustManagerDialog xtMD = new X509TrustManagerDialog(chain,
					JRtmtMainEnv._frame);
			// Accepting returns normally, so the handshake continues with the chain that failed
			// the standard check; rejecting or closing the window throws, so the connection fails.
			if (!xtMD.isCertAccepted) {
				JRtmtMainEnv.iMainTrace
						.log(
								3,
								"In checkServerTrusted():User did not accept certificate: xtMD.isCertAccepted:"
										+ xtMD.isCertAccepted);
				throw new CertificateException(
						"Server Certificate not accepted by user,hence will not proceed ");
			}
		}
	}

	/**
	 * Reports the delegate's accepted issuers without change.
	 */
	public X509Certificate[] getAcceptedIssuers() {
		return X509TM.getAcceptedIssuers();
	}

	/**
	 * Modal prompt for one server chain that failed the standard check, whose outcome is left in
	 * isCertAccepted for checkServerTrusted to read after the constructor returns. All its widgets
	 * are placed in the separate JDialog t, which is the window actually shown.
	 */
	class X509TrustManagerDialog extends JDialog implements ActionListener {
		JButton accept = new JButton("Accept");
		JButton reject = new JButton("Reject");
		JButton view = new JButton("View");
		JLabel label1 = new JLabel(
				"<html>The Certificate from the server is not trusted.<br><br>This could be because the certificate is self-signed or<br>"
						+ "the certificate is coming from a malicious server.<br><br>Please view the Certificate to confirm its authenticity <br>"
						+ "before proceeding to add it.</html>");
		JLabel label2 = new JLabel("<html>" + "<center><br> "
				+ "Accept / Reject this Certificate ?</center>" + "</html>");
		JDialog t = null;
		/**
		 * The server chain; only element 0, the peer's own certificate, is stored or shown in the
		 * viewer.
		 */
		X509Certificate[] certificate = null;
		private JPanel jpMotherPanel = new JPanel(new BorderLayout());
		Insets insets = getInsets();
		/**
		 * False by default, so closing the dialog without making a choice counts as rejection.
		 */
		public boolean isCertAccepted = false;

		public X509TrustManagerDialog(X509Certificate[] chain, Frame _frame) {
			certificate = chain;
			// The third argument true makes t modal, which is what makes the setVisible call at
			// the end of the constructor block.
			t = new JDialog(_frame, "Add the Certificate to Trust Store", true);
			JPanel jp = new JPanel(new FlowLayout());

			JPanel CenterPanel = new JPanel(new BorderLayout());
			CenterPanel.add(label1, BorderLayout.NORTH);
			CenterPanel.add(label2, BorderLayout.SOUTH);

			jp.add(accept);
			jp.add(reject);
			jp.add(view);
			// All three buttons share this listener, which tells them apart by action command,
			// here their label text.
			accept.addActionListener(this);
			reject.addActionListener(this);
			view.addActionListener(this);

			// Key listeners let Enter pressed on a focused button do the same as clicking it.
			accept.addKeyListener(new KeyListenerObj());
			reject.addKeyListener(new KeyListenerObj());
			view.addKeyListener(new KeyListenerObj());
			
			// Component names give each control an identifier separate from its visible label.
			accept.setName("Add the Certificate to Trust Store.Button.Accept");
			reject.setName("Add the Certificate to Trust Store.Button.Reject");
			view.setName("Add the Certificate to Trust Store.Button.View");
	        t.setName("CiscoSecurityTrustManager.Dialog.Add the Certificate to Trust Store");	

			jpMotherPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));

			jpMotherPanel.add(CenterPanel, BorderLayout.NORTH);
			jpMotherPanel.add(jp, BorderLayout.SOUTH);

			t.setSize(325, 250);
			t.setLocationRelativeTo(_frame);
			t.setResizable(false);
			t.add(jpMotherPanel);
			// Reject and the window close box both end here: the flag is cleared, the error is
			// logged and shown, and t is disposed, which releases the blocked setVisible call.
			t.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					isCertAccepted = false;
					JRtmtMainEnv.iMainTrace.log(0,new StringBuilder().append(CiscoSecurityTrustManager.class.getName())
	                        .append(":")
	                        .append("[FATAL] User does not trust the server certificate.")
	                        .append(" Hence ending the connection!!!")
	                        .toString());
					
					JOptionPane
							.showMessageDialog(
									null,
									"User does not trust the server certificate. Hence ending the connection!!!",
									"Error", JOptionPane.ERROR_MESSAGE);
					e.getWindow().dispose();
				}
			});
			
			// Blocks here until t is hidden or disposed, so the constructor returns only after the
			// user has decided.
			t.setVisible(true);
		
		} // end of constructor: X509TrustManagerDialog

		/**
		 * Chooses the action by button label; the key listener below repeats the same three
		 * actions for the Enter key.
		 */
		public void actionPerformed(ActionEvent ae) {
			if (ae.getActionCommand().equals("Accept")) {
				isCertAccepted = true;
				// Hiding t releases the modal wait before the store is written, so the outcome is
				// already decided even if writing fails below; write and reload errors are only
				// logged.
				t.setVisible(false);
				try {
					// Add the new trusted cert to the trust store
					objRtmtCertMngr.fnAddTrustEntry(certificate[0]);
					// once added reload the JavaKS (KeyStore)
					JavaKS.load(new FileInputStream(flRTtmtTrustStore),
							strClientKSPwd.toCharArray());
				} catch (DuplicateAliasExistsException e) {
					// The manager reports an alias clash together with a suggested alternative;
					// the certificate is added once more under that alias, and a second clash is
					// only logged.
					JRtmtMainEnv.iMainTrace.log(3, 
					        CiscoSecurityTrustManager.class.getName() +
					        ": Ex:" + e.getMessage());
					
					try {
						// Add the new trusted cert under the suggested alias
						objRtmtCertMngr.fnAddTrustEntry(certificate[0],
								e.getStrSuggestedAlias());
						// once added reload the JavaKS (KeyStore)
						JavaKS.load(new FileInputStream(flRTtmtTrustStore),
								strClientKSPwd.toCharArray());
					} catch (DuplicateAliasExistsException e1) {
						JRtmtMainEnv.iMainTrace.log(
								1,
								new StringBuilder()
										.append(CiscoSecurityTrustManager.class.getName())
										.append(":")
										.append("[ERROR]:"
												+ "Code flow should not have come here: ")
										.append("Ex:" + e1.getMessage())
										.toString());
					} catch (KeyStoreException e1) {
						JRtmtMainEnv.iMainTrace.log(
						        1,
						        CiscoSecurityTrustManager.class.getName() +
						        ": Ex:" + e1.getMessage());
					} catch (FileNotFoundException e1) {
						JRtmtMainEnv.iMainTrace.log(
						        1,
						        CiscoSecurityTrustManager.class.getName() +
						        ": Ex:" + e1.getMessage());
					} catch (IOException e1) {
						JRtmtMainEnv.iMainTrace.log(
						        1,
						        CiscoSecurityTrustManager.class.getName() +
						        ": Ex:" + e1.getMessage());
					} catch (NoSuchAlgorithmException e1) {
						JRtmtMainEnv.iMainTrace.log(
						        1,
						        CiscoSecurityTrustManager.class.getName() +
						        ": Ex:" + e1.getMessage());
					} catch (CertificateException e1) {
						JRtmtMainEnv.iMainTrace.log(
						        1,
						        CiscoSecurityTrustManager.class.getName() +
						        ": Ex:" + e1.getMessage());
					}
				} catch (KeyStoreException e) {
					JRtmtMainEnv.iMainTrace.log(
					        1,
					        CiscoSecurityTrustManager.class.getName() +
					        ": Ex:" + e.getMessage());
				} catch (FileNotFoundException e) {
					JRtmtMainEnv.iMainTrace.log(
					        1,
					        CiscoSecurityTrustManager.class.getName() +
					        ": Ex:" + e.getMessage());
				} catch (IOException e) {
					JRtmtMainEnv.iMainTrace.log(
					        1,
					        CiscoSecurityTrustManager.class.getName() +
					        ": Ex:" + e.getMessage());
				} catch (NoSuchAlgorithmException e) {
					JRtmtMainEnv.iMainTrace.log(
					        1,
					        CiscoSecurityTrustManager.class.getName() +
					        ": Ex:" + e.getMessage());
				} catch (CertificateException e) {
					JRtmtMainEnv.iMainTrace.log(
					        1,
					        CiscoSecurityTrustManager.class.getName() +
					        ": Ex:" + e.getMessage());
				}

			} else if (ae.getActionCommand().equals("Reject")) {
				// Reject does not close t directly; it sends a closing event so the window
				// listener runs the same rejection path as the close box.
				t.dispatchEvent(new WindowEvent(t, WindowEvent.WINDOW_CLOSING));
			} else if (ae.getActionCommand().equals("View")) {
				CertificateDetailsBean objCDB = new CertificateDetailsBean();
				CertificateParser objCP = new CertificateParser();
				try {
					// If parsing fails, the empty bean created above is kept, so the viewer still
					// opens, just without parsed details.
					objCDB = objCP.fnParseCertificate(certificate[0]);
				} catch (CertificateParsingException e) {
					JRtmtMainEnv.iMainTrace.log(
					        1,
					        CiscoSecurityTrustManager.class.getName() +
					        ": Ex:" + e.getMessage());
				}
				new CertificateViewer(t, objCDB, true);
			}
		}// end of actionPerformed()

		/**
		 * Reacts only to key presses; keyTyped and keyReleased are left empty.
		 */
		private class KeyListenerObj implements KeyListener {
			public KeyListenerObj() {
			}

			public void keyTyped(KeyEvent arg0) {
			}

			public void keyPressed(KeyEvent e) {
				System.out.println(" e.getSource().toString() " + e.getSource().toString() );
				System.out.println(" e.getKeyCode() " + e.getKeyCode());
				// Only Enter triggers an action; the source button decides which of the three
				// runs, matching actionPerformed step for step.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {				
						if (e.getSource().equals(accept)) {
							// Same accept path as a click: the flag is set, t is hidden, the
							// certificate is stored and the store reloaded, with the same single
							// retry on an alias clash.
							isCertAccepted = true;
							t.setVisible(false);
							try {
								// Add the new trusted cert to the trust store
								objRtmtCertMngr.fnAddTrustEntry(certificate[0]);
								// once added reload the JavaKS (KeyStore)
								JavaKS.load(
										new FileInputStream(flRTtmtTrustStore),
										strClientKSPwd.toCharArray());
							} catch (DuplicateAliasExistsException objDupAlExp) {
								JRtmtMainEnv.iMainTrace.log(3,
										CiscoSecurityTrustManager.class.getName()
												+ ": Ex:" + objDupAlExp.getMessage());

								try {
									// Add the new trusted cert under the
									// suggested alias
									objRtmtCertMngr.fnAddTrustEntry(
											certificate[0],
											objDupAlExp.getStrSuggestedAlias());
									// once added reload the JavaKS (KeyStore)
									JavaKS.load(new FileInputStream(
											flRTtmtTrustStore), strClientKSPwd
											.toCharArray());
								} catch (DuplicateAliasExistsException objDupAlExp2) {
									JRtmtMainEnv.iMainTrace
											.log(
													1,
													new StringBuilder()
															.append(CiscoSecurityTrustManager.class.getName())
															.append(":")
															.append("[ERROR]:"
																	+ "Code flow should not have come here: ")
															.append("Ex:"
																	+ objDupAlExp2.getMessage())
															.toString());
								} catch (KeyStoreException objKSE) {
									JRtmtMainEnv.iMainTrace
											.log(
													1,
													CiscoSecurityTrustManager.class.getName()
															+ ": Ex:" + objKSE.getMessage());
								} catch (FileNotFoundException objFNFE) {
									JRtmtMainEnv.iMainTrace
											.log(
													1,
													CiscoSecurityTrustManager.class.getName()
															+ ": Ex:" + objFNFE.getMessage());
								} catch (IOException objIOE) {
									JRtmtMainEnv.iMainTrace
											.log(
													1,
													CiscoSecurityTrustManager.class.getName()
															+ ": Ex:" + objIOE.getMessage());
								} catch (NoSuchAlgorithmException objNSAE) {
									JRtmtMainEnv.iMainTrace
											.log(
													1,
													CiscoSecurityTrustManager.class.getName()
															+ ": Ex:"
															+ objNSAE.getMessage());
								} catch (CertificateException objCE) {
									JRtmtMainEnv.iMainTrace
											.log(
													1,
													CiscoSecurityTrustManager.class.getName()
															+ ": Ex:" + objCE.getMessage());
								}
							} catch (KeyStoreException objKSE) {
								JRtmtMainEnv.iMainTrace
										.log(
												1,
												CiscoSecurityTrustManager.class.getName()
														+ ": Ex:" + objKSE.getMessage());
							} catch (FileNotFoundException objFNFE) {
								JRtmtMainEnv.iMainTrace
										.log(
												1,
												CiscoSecurityTrustManager.class.getName()
														+ ": Ex:" + objFNFE.getMessage());
							} catch (IOException objIOE) {
								JRtmtMainEnv.iMainTrace
										.log(
												1,
												CiscoSecurityTrustManager.class.getName()
														+ ": Ex:" + objIOE.getMessage());
							} 
							catch (NoSuchAlgorithmException objNSAE) {
								JRtmtMainEnv.iMainTrace
										.log(
												1,
												CiscoSecurityTrustManager.class.getName()
														+ ": Ex:" + objNSAE.getMessage());
							} catch (CertificateException objCE) {
								JRtmtMainEnv.iMainTrace
										.log(
												1,
												CiscoSecurityTrustManager.class.getName()
														+ ": Ex:" + objCE.getMessage());
							}

						} else if (e.getSource().equals(reject)) {
							// Goes through the window listener, just like the Reject button.
							t.dispatchEvent(new WindowEvent(t,
									WindowEvent.WINDOW_CLOSING));
						} else if (e.getSource().equals(view)) {
							// As with the View button, a parse failure still opens the viewer with
							// an empty bean.
							CertificateDetailsBean objCDB = new CertificateDetailsBean();
							CertificateParser objCP = new CertificateParser();
							try {
								objCDB = objCP
										.fnParseCertificate(certificate[0]);
							} catch (CertificateParsingException objCPE) {
								JRtmtMainEnv.iMainTrace
										.log(
												1,
												CiscoSecurityTrustManager.class.getName()
														+ ": Ex:" + objCPE.getMessage());
							}
							new CertificateViewer(t, objCDB, true);
						}
					
				}
			}

			public void keyReleased(KeyEvent arg0) {
			}
		}

	} // end of class X509TrustManagerDialog

}
