package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * A confirm dialog box. It displays a message asking the user to select yes or no.
 * This dialog also includes a View Button that displays some details about the
 * Certificate (Certificate's Fingerprint) if passed in the constructor.
 * 
 */

public class CertificateDialog extends JDialog implements ActionListener {

	/** Set to true once the user has chosen an option or closed the dialog */
	private boolean actionPerformed = false;

	/** Option Cancel was selected */
	public static final int CANCEL_OPTION = 0;

	/** Option OK was selected */
	public static final int OK_OPTION = 1;

	/** String for Yes */
	private static final String OK_STRING = "Yes";

	/** String for No */
	private static final String CANCEL_STRING = "No";

	/**
	 * Defaults to Cancel so that any outcome other than Yes reads as Cancel.
	 */
	private int optionSelected = CANCEL_OPTION;

	private JPanel panel1 = new JPanel();

	private BorderLayout borderLayout1 = new BorderLayout();

	private JTextPane jtp = new JTextPane();

	private JPanel panel2 = new JPanel();

	private JButton okButt = new JButton(OK_STRING);

	private JButton cancelButt = new JButton(CANCEL_STRING);

	/** Option VIEW_OPTION was selected. */
	public static final int VIEW_OPTION = 2;

	/** The String to be displayed for View Certificate */
	private static final String VIEW_STRING = "View Certificate";

	/** The View Certificate Button */
	private JButton viewButt = new JButton(VIEW_STRING);

	/** The certificate to be shown */
	private X509Certificate xcert;

	/**
	 * 
	 * @param frame Parent Frame
	 * @param title Title of the Dialog
	 * @param msg Message to be displayed in the Dialog.
	 * @param xcert The certificate to be displayed. This applies only to Certificate Alert
	 * @param modal If true, the dialog will be invoked as a modal one.
	 */
	private CertificateDialog(Frame frame, String title, String msg, X509Certificate xcert, boolean modal) {
		super(frame, title, modal);
		super.setName("Security Alert");
		try {
			this.xcert = xcert;
			// jbInit ends with setVisible(true). A modal dialog therefore blocks in this call
			// until a button or the close box disposes it.
			jbInit(msg);
			pack();
		}  catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Default Constructor
	 */

	private CertificateDialog() {
		this(null, "", "", null, false);
	}

	private void jbInit(String s) throws Exception {

		panel1.setLayout(borderLayout1);
		jtp.setText(s);
		jtp.setEditable(false);
		panel1.add(jtp, BorderLayout.CENTER);

		// add buttons
		panel2.add(okButt);
		panel2.add(cancelButt);
		okButt.addActionListener(this);
		okButt.setName("CertificateDialog.Button." + OK_STRING);
		cancelButt.addActionListener(this);
		cancelButt.setName("CertificateDialog.Button." + CANCEL_STRING);

		panel2.add(viewButt);
		viewButt.addActionListener(this);
		// Buttons use their label as the action command, which actionPerformed compares. The
		// component name drops the spaces, giving "CertificateDialog.Button.ViewCertificate".
		viewButt.setName("CertificateDialog.Button." + VIEW_STRING.replaceAll(" ", ""));

		getContentPane().add(jtp, BorderLayout.CENTER);
		getContentPane().add(panel2, BorderLayout.SOUTH);

		setSize(400, 225);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the 400 x 225 window. On a 1920 x 1080 screen it goes to (760, 428).
		setLocation((int) screenSize.getWidth() / 2 - this.getWidth() / 2, (int) screenSize.getHeight() / 2
				- this.getHeight() / 2);
		setResizable(false);
		// Closing through the title bar counts as Cancel. CloseListener sets the flag that
		// showConfirmDialog waits on.
		addWindowListener(new CloseListener());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setVisible(true);
	}

	/**
	 * Shows a CertificateDialog. This is a synchronous dialog box.
	 * @param frame Parent Frame
	 * @param title Title of the Dialog
	 * @param msg Message to be displayed in the Dialog.
	 * @param xcert The certificate to be displayed. This applies only to Certificate Alert
	 */
	public static int showConfirmDialog(Frame frame, String title, String msg, X509Certificate xcert) {

		CertificateDialog dlg = new CertificateDialog(frame, title, msg, xcert, true);
		// Waits in 10 ms steps until actionPerformed is set. An interrupt is logged and the wait
		// continues.
		while (!dlg.actionPerformed) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException ie) {
				JRtmtMainEnv.iMainTrace.log(0, "CertificateDialog: InterruptedException: " + ie);
			}
		}
		return dlg.optionSelected;
	}

	/**
	 * Shows a CertificateDialog. This is a synchronous dialog box.
	 * @param frame Parent Frame
	 * @param title Title of the Dialog
	 * @param msg Message to be displayed in the Dialog.
	 */
	public static int showConfirmDialog(Frame frame, String title, String msg) {
		return showConfirmDialog(frame, title, msg, null);
	}

	public void actionPerformed(ActionEvent ae) {

		String actionCmd = ae.getActionCommand();
		// View shows details but neither closes the dialog nor sets actionPerformed, so the wait
		// goes on.
		if (actionCmd.equals(VIEW_STRING)) {
			if (xcert != null) {
				try {
					String str = "Serial Number : " + xcert.getSerialNumber() + "\n" +
							"Signature Algorithm : " + xcert.getSigAlgName() + "\n" +
							"Issuer : " + xcert.getIssuerDN() + "\n" +
							"Valid From : " + xcert.getNotBefore() + "\n" +
							"Valid To : " + xcert.getNotAfter() + "\n" +
							"Subject : " + xcert.getSubjectDN() + "\n" +
							"MD5 Fingerprint : " + getFingerPrint("MD5") + "\n" +
							"SHA-1 Fingerprint : " + getFingerPrint("SHA-1") + "\n" +
							"Public Key Algorithm : " + xcert.getPublicKey().getAlgorithm() + "\n";
					JOptionPane.showMessageDialog(JRtmtMainEnv._frame, str, "Certificate Details",
							JOptionPane.PLAIN_MESSAGE);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(JRtmtMainEnv._frame, ex.getMessage(), "Certificate Error",
							JOptionPane.QUESTION_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(JRtmtMainEnv._frame, "No Certificate Details available", "Certificate Details",
						JOptionPane.PLAIN_MESSAGE);
			}
		} else if (actionCmd.equals(OK_STRING)) {
			optionSelected = OK_OPTION;
			actionPerformed = true;
			dispose();
		} else {
			// Every command other than View and Yes, including No, cancels.
			optionSelected = CANCEL_OPTION;
			actionPerformed = true;
			dispose();
		}
		return;
	}

	/**
	 * Hex digest of the DER-encoded certificate, with a space before every pair of bytes. For
	 * example, bytes 0A FF 3C give " 0aff 3c". Requires xcert to be non-null.
	 */
	public String getFingerPrint(String algo) throws Exception {
		MessageDigest md = MessageDigest.getInstance(algo);
		md.update(xcert.getEncoded());
		byte[] bytes = md.digest();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			if (i % 2 == 0 ) {
				sb.append(" ");
			}
			int d = bytes[i] & 0xff;
			String bstr = Integer.toHexString(d);
			// Pads single-digit bytes so that each byte is two characters: 0x0A gives "a" and
			// becomes "0a".
			if (bstr.length() == 1) {
				sb.append("0");
			}
			sb.append(bstr);
		}

		return sb.toString();
	}

	/**
	 * Utility class for closing the window. Closing the window selects CANCEL_OPTION.
	 */
	class CloseListener extends WindowAdapter {
		public void windowClosing(WindowEvent we) {
			optionSelected = CANCEL_OPTION;
			actionPerformed = true;
			we.getWindow().dispose();
		}
	}
}
