/*
 * Verifies an SSH server's host key for a JSch session against a known_hosts file under the user's
 * home directory, and asks the user through Swing dialogs when the key is unknown or has changed.
 * doCheck makes sure the file exists and loads it into JSch. It keeps that repository as hr, then
 * gives JSch a replacement repository that stores nothing and whose check returns 0. The session's
 * key is checked against hr, and an unknown or changed key opens a three-button dialog whose
 * choice goes to takeAction, which saves the key, accepts it once, or throws. The host field is
 * set by doCheck and read by the dialog methods, so doCheck must run first.
 */
package com.cisco.ccm.serviceability.rtmt.security.ui;

import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.HostKeyRepository;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.codec.binary.Base64;

public class RtmtKnownHostKeyVerification {
	/**
	 * Set by doCheck and used in the unknown-host prompt and in takeAction's messages; it is empty
	 * until doCheck runs.
	 */
	String host = "";
	private final String HOST_KEY_MISMATCH_WARNING = "WARNING - POTENTIAL SECURITY BREACH!!! \r\n"
			+ "The server's host key does not match the one RTMT has cached, \r\n"
			+ "this means that RTMT has connected to the device before, \r\n"
			+ "knows what its host key should be, but has found a different one.\r\n"
			+ "This may mean that a malicious attacker has replaced your server with a different one,\r\n"
			+ "or has redirected your network connection to their own machine. \r\n"
			+ "On the other hand, it may simply mean that the administrator \r\n"
			+ "of your device has accidentally changed the key while upgrading the SSH software.\r\n"
			+ " Please verify with the system administrator before proceeding. \r\n" + "Do you want to allow this host ?";
	private final String strDialogTitle = "Remote Host Authentication";
	/**
	 * Owner of every modal dialog here; it is only ever assigned null, so the dialogs have no
	 * parent frame.
	 */
	private JFrame jfSSHFrame = null;

	/**
	 * This is the absolute path of the known_hosts file, it is stored in the
	 * home directory, location depends on the client operating system.
	 */
	public final String known_hosts_abs_path = System.getProperty("user.home") + File.separator + "\\.jrtmt"
			+ File.separator + "known_hosts";


	public RtmtKnownHostKeyVerification() throws JSchException {

	}

	/**
	 * Returns true when hr reports OK, and after the user allows an unknown or changed key;
	 * choosing No makes takeAction throw a JSchException instead. Any other check result returns
	 * flag as createNewFile left it, which is true only when the file was just created.
	 */
	public boolean doCheck(JSch sch, String host, Session session) throws JSchException {
		boolean flag = false;
		this.host = host;
		File f1 = new File(known_hosts_abs_path);
		if (!f1.exists()) {
			try {
				// createNewFile does not create the parent directory; if that directory is
				// missing, the IOException is logged and setKnownHosts still runs with the path.
				flag = f1.createNewFile();
			} catch (IOException e) {
				Logger.getLogger(RtmtKnownHostKeyVerification.class.getName()).log(Level.SEVERE,
						"Not able to create known_hosts file on client.", e);
			}
		}
		sch.setKnownHosts(known_hosts_abs_path);
		// Captured before the replacement below, so the checks and adds in this class still go to
		// the repository loaded from known_hosts.
		HostKeyRepository hr = sch.getHostKeyRepository();
		// From here the JSch object uses a repository that stores nothing, lists no keys and
		// answers 0 to every check, so lookups made through sch no longer read known_hosts.
		sch.setHostKeyRepository(new HostKeyRepository() {

			public void remove(String host, String type, byte[] key) {}

			public void remove(String host, String type) {}

			public String getKnownHostsRepositoryID() {
				return "";
			}

			public HostKey[] getHostKey(String host, String type) {
				return new HostKey[] {};
			}

			public HostKey[] getHostKey() {
				return new HostKey[] {};
			}

			public int check(String host, byte[] key) {
				return 0;
			}

			public void add(HostKey hostkey, UserInfo ui) {}
		});
		HostKey hostKey = session.getHostKey();
		// getKey gives the key as Base64 text; decoding it yields the raw key bytes that check
		// compares with the entry stored for host.
		switch (hr.check(host, Base64.decodeBase64(hostKey.getKey().getBytes()))) {
		case HostKeyRepository.OK:
			flag = true;
			break;
		case HostKeyRepository.NOT_INCLUDED:
			onUnknownHost(sch, hostKey, hr);
			flag = true;
			break;
		case HostKeyRepository.CHANGED:
			onHostKeyMismatch(sch, hostKey, hr);
			flag = true;
			break;
		}
		return flag;

	}
	
	public void onHostKeyMismatch(JSch sch, HostKey hostKey, HostKeyRepository hr) throws JSchException{
		// The button index is what takeAction reads: 0 is Always, 1 is Yes and 2 is No; closing
		// the dialog returns -1, which takeAction treats like No.
		String[] buttons = { "Always", "Yes", "No" };
		JDialog dlg = new JDialog(jfSSHFrame, true);
		int button = JOptionPane.showOptionDialog(dlg, HOST_KEY_MISMATCH_WARNING, strDialogTitle, JOptionPane.DEFAULT_OPTION,
				JOptionPane.WARNING_MESSAGE, null, buttons, buttons[0]);
		Logger.getLogger(RtmtKnownHostKeyVerification.class.getName()).log(Level.WARNING, HOST_KEY_MISMATCH_WARNING);
		dlg.dispose();
		takeAction(button, host, hostKey, hr);

	}

	public void onUnknownHost(JSch sch, HostKey hostKey, HostKeyRepository hr) throws JSchException {
		String[] buttons = { "Always", "Yes", "No" };
		JDialog dlg = new JDialog(jfSSHFrame, true);
		// Shows the key's fingerprint as computed by sch, so the user can compare it with the
		// value the server reports.
		String q = new String("The host '" + this.host + "' is unknown." + "The host key fingerprint is\r\n"
				+ hostKey.getFingerPrint(sch) + "\r\n" + "Do you want to allow this host?");

		int button = JOptionPane.showOptionDialog(dlg, q, strDialogTitle, JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[0]);
		Logger.getLogger(RtmtKnownHostKeyVerification.class.getName()).log(Level.WARNING, q);
		dlg.dispose();
		takeAction(button, host, hostKey, hr);
	}

	/**
	 * 0 adds the key to hr only when the known_hosts file can be written; otherwise it warns and
	 * lets this connection go on. 1 only logs. Every other value, including -1 from a closed
	 * dialog, throws a JSchException, which doCheck passes on to its caller.
	 */
	private void takeAction(int button, String host, HostKey hostKey, HostKeyRepository hr) throws JSchException {
		if (button == 0) {
			Logger.getLogger(RtmtKnownHostKeyVerification.class.getName()).log(Level.WARNING,
					"User trusts the host " + host + " and wants to add " + "it permanently to known_hosts.");
			if (new File(known_hosts_abs_path).canWrite()) {
				// MyUserInfo answers every prompt with no, so this add never waits on the user.
				hr.add(hostKey, new MyUserInfo());
			} else {
				String strMessage = "The known_hosts file is not writable.\r\n"
						+ "Allowing connection for the current session only.\r\n"
						+ "Either make the known_hosts file writable or\r\n"
						+ "you can accept the host key every time you connect";
				String strTitle = "known_hosts File not writable!!!";
				Logger.getLogger(RtmtKnownHostKeyVerification.class.getName()).log(Level.WARNING, strMessage);
				JDialog dlg = new JDialog(jfSSHFrame, true);
				JOptionPane.showMessageDialog(dlg, strMessage, strTitle, JOptionPane.WARNING_MESSAGE);
				dlg.dispose();
			}
		} else if (button == 1) {
			Logger.getLogger(RtmtKnownHostKeyVerification.class.getName()).log(Level.INFO,
					"User said accept key just for this session.");

		} else {
			Logger.getLogger(RtmtKnownHostKeyVerification.class.getName()).log(Level.SEVERE,
					"User does not trust the host, quitting now...");
			throw new JSchException(("User does not trust the host " + host + " Operation cancelled."));
		}
	}
	/**
	 * UserInfo handed to hr.add: every prompt returns false, both secrets are empty strings, and
	 * messages are dropped.
	 */
	class MyUserInfo implements UserInfo {
		public MyUserInfo() {

		}

		public String getPassword() {
			return "";
		}

		public boolean promptYesNo(String str) {
			return false;
		}

		public String getPassphrase() {
			return "";
		}

		public boolean promptPassphrase(String message) {
			return false;
		}

		public boolean promptPassword(String message) {
			return false;
		}

		public void showMessage(String message) {

		}

	}
}
