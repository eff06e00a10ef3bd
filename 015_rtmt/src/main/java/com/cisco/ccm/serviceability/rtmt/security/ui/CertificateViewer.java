/*
 * Shows one certificate's details in a fixed-size dialog with a single OK button. The constructor
 * stores the bean in the outer field and builds the nested dialog, which reads the bean's alias
 * for its title and button name. It then copies the bean's values into the labels and packs and
 * shows the dialog. When the dialog is modal, setVisible blocks, so the constructor returns only
 * after the user presses OK or closes the window.
 */
package com.cisco.ccm.serviceability.rtmt.security.ui;

import com.cisco.ccm.serviceability.rtmt.security.CertificateDetailsBean;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class CertificateViewer {
	private  CertificateDetailsBean certDetBean = null;
	
	
	public CertificateViewer(JDialog a_jdParentWindow,CertificateDetailsBean a_cdbCertBean, boolean a_bModal){
		// Must be assigned before the nested dialog is created, because its constructor and jbInit
		// call certDetBean.getStrAlias(). A null bean throws NullPointerException in the super
		// call, outside the try block.
		certDetBean = a_cdbCertBean;
		SimpleCertficateView objSimpleCertView = new SimpleCertficateView(a_jdParentWindow,a_bModal);
        // Values are filled in before popDialog because a modal setVisible does not return until
        // the dialog is closed.
        objSimpleCertView.setValues();
        objSimpleCertView.popDialog(a_jdParentWindow);
	}
	
	private class SimpleCertficateView extends JDialog implements ActionListener {
		//Flag to indicate whether an action was performed
		private boolean actionPerformed = false;   

		// create the "insets" to store the dialog border width
		Insets insets = getInsets();
		public static final int OK_OPTION = 1;

		private static final String OK_STRING = "OK";
		private JButton okButt = new JButton (OK_STRING); 
		private JPanel jpMotherPanel = new JPanel();
		private BorderLayout borderLayout = new BorderLayout();
		
		private JPanel jpDetailsPanel = new JPanel();
		/**
		 * Nineteen rows of two columns with 5-pixel gaps. jbInit adds 38 components: five section
		 * headings, each paired with a blank filler, plus 14 caption/value pairs.
		 */
		private GridLayout gridLayout1 = new GridLayout(19,2,5,5);
		
		private JPanel jpButtonPanel = new JPanel();
		private FlowLayout flowLayout = new FlowLayout();
		
		private JLabel jlIssuedTo = new JLabel("Issued To");
		private JLabel jlIssuedBy = new JLabel("Issued By");
		private JLabel jlValidity = new JLabel("Validity");
		private JLabel jlFingerPrints = new JLabel("Fingerprints");
		private JLabel jlOthers = new JLabel("Others");
		
		private JLabel jlITCommonName = new JLabel("Common Name (CN) :");
		private JLabel jlITOrganization = new JLabel("Organization (O) :");
		private JLabel jlITOrganizationalUnit = new JLabel("Organizational Unit (OU) :");
		private JLabel jlITSerialNo = new JLabel("Serial Number :");
		private JLabel jlITEmailId = new JLabel("Email Address :");
		
		private JLabel jlIBCommonName = new JLabel("Common Name (CN) :");
		private JLabel jlIBOrganization = new JLabel("Organization (O) :");
		private JLabel jlIBOrganizationalUnit = new JLabel("Organizational Unit (OU) :");
		
		private JLabel jlIssuedOn = new JLabel("Issued On :");
		private JLabel jlExpiresOn = new JLabel("Expires On :");
		
		private JLabel jlSHA1 = new JLabel("SHA1 :");
		private JLabel jlMD5 = new JLabel("MD5 :");
		
		private JLabel jlSigAlgorithm = new JLabel("Signature Algorithm :");
		private JLabel jlPKeyAlgorithm = new JLabel("Public Key Algorithm :");

		/**
		 * These placeholders show only until setValues overwrites each of the 14 value labels with
		 * the bean's data.
		 */
		private JLabel jlITCommonNameValue = new JLabel("<Not Specified>");
		private JLabel jlITOrganizationValue = new JLabel("<Not Specified>");
		private JLabel jlITOrganizationalUnitValue  = new JLabel("<Not Specified>");
		private JLabel jlITSerialNoValue = new JLabel("<Not Specified>");
		private JLabel jlITEmailIdValue = new JLabel("<Not Specified>");
		
		private JLabel jlIBCommonNameValue = new JLabel("<Not Specified>");
		private JLabel jlIBOrganizationValue = new JLabel("<Not Specified>");
		private JLabel jlIBOrganizationalUnitValue = new JLabel("<Not Specified>");
		
		private JLabel jlIssuedOnValue = new JLabel("<Not Specified>");
		private JLabel jlExpiresOnValue  = new JLabel("<Not Specified>");
		
		private JLabel jlSHA1Value = new JLabel("<Not Specified>");
		private JLabel jlMD5Value = new JLabel("<Not Specified>");
		
		private JLabel jlSigAlgorithmValue = new JLabel("<Not Specified>");
		private JLabel jlPKeyAlgorithmValue = new JLabel("<Not Specified>");
		
		public SimpleCertficateView(){ 
			super();
		}
		
		/**
		 * An exception from jbInit is only logged at level 1, so the dialog can still be shown
		 * with only the components that were added before the failure.
		 */
		public SimpleCertficateView(JDialog dialog, boolean a_bModal){ 
			super(dialog, "Certificate Details: "+certDetBean.getStrAlias(), a_bModal);
			try{
				 jbInit(dialog);
			}
			catch(Exception e){
		    	JRtmtMainEnv.iMainTrace.log(1,CertificateViewer.class.getName()+":[ERROR]:: "+"Ex: "+e.getMessage());
			}
		}
		
		private void jbInit(JDialog dialog) throws Exception{
			jpDetailsPanel.setLayout(gridLayout1);
			jpDetailsPanel.add(jlIssuedTo);
			// The blank label fills the heading's second column, so the next caption starts in
			// column one.
			jpDetailsPanel.add(new JLabel(""));
			jpDetailsPanel.add(jlITCommonName);
			jpDetailsPanel.add(jlITCommonNameValue);
			jpDetailsPanel.add(jlITOrganization);
			jpDetailsPanel.add(jlITOrganizationValue);
			jpDetailsPanel.add(jlITOrganizationalUnit);
			jpDetailsPanel.add(jlITOrganizationalUnitValue);
			jpDetailsPanel.add(jlITEmailId);
			jpDetailsPanel.add(jlITEmailIdValue);
			jpDetailsPanel.add(jlIssuedBy);
			jpDetailsPanel.add(new JLabel(""));
			jpDetailsPanel.add(jlIBCommonName);
			jpDetailsPanel.add(jlIBCommonNameValue);
			jpDetailsPanel.add(jlIBOrganization);
			jpDetailsPanel.add(jlIBOrganizationValue);
			jpDetailsPanel.add(jlIBOrganizationalUnit);
			jpDetailsPanel.add(jlIBOrganizationalUnitValue);
			jpDetailsPanel.add(jlValidity);
			jpDetailsPanel.add(new JLabel(""));
			jpDetailsPanel.add(jlIssuedOn);
			jpDetailsPanel.add(jlIssuedOnValue);
			jpDetailsPanel.add(jlExpiresOn);
			jpDetailsPanel.add(jlExpiresOnValue);
			jpDetailsPanel.add(jlFingerPrints);
			jpDetailsPanel.add(new JLabel(""));
			jpDetailsPanel.add(jlSHA1);
			jpDetailsPanel.add(jlSHA1Value);
			jpDetailsPanel.add(jlMD5);
			jpDetailsPanel.add(jlMD5Value);
			jpDetailsPanel.add(jlOthers);
			jpDetailsPanel.add(new JLabel(""));
			// The serial number is placed under "Others", not under "Issued To", even though its
			// labels carry the issued-to prefix.
			jpDetailsPanel.add(jlITSerialNo);
			jpDetailsPanel.add(jlITSerialNoValue);
			jpDetailsPanel.add(jlSigAlgorithm);
			jpDetailsPanel.add(jlSigAlgorithmValue);
			jpDetailsPanel.add(jlPKeyAlgorithm);
			jpDetailsPanel.add(jlPKeyAlgorithmValue);
			
			jpButtonPanel.setLayout(flowLayout);
			jpButtonPanel.add(okButt);
			okButt.addActionListener(this);
			
			// Gives the button a component name built from the title. For example, alias "ca1"
			// gives "Certificate Details: ca1.Button.OK".
			okButt.setName("Certificate Details: "+certDetBean.getStrAlias()+".Button."+OK_STRING);
			
			jpMotherPanel.setLayout(borderLayout);
			jpMotherPanel.setBorder(
									new CompoundBorder
									(
											new EtchedBorder(),
											new EmptyBorder(2,2,2,2)
									)
								   );
			// Details grid at the top and button row at the bottom. The final dialog size comes
			// from pack in popDialog.
			jpMotherPanel.add(jpDetailsPanel, BorderLayout.NORTH);
			jpMotherPanel.add(jpButtonPanel, BorderLayout.SOUTH);
			
			
			jpMotherPanel.setSize(
								 		jpMotherPanel.getSize().width + insets.right + insets.left,
										jpMotherPanel.getSize().height + insets.top + insets.bottom
								 );
			setResizable(false);
			// A null argument centres the dialog on the screen, not on the parent window.
			setLocationRelativeTo(null);
			//Added to handle window disposal.
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// Closing through the window frame disposes the dialog the same way pressing
					// OK does.
					e.getWindow().dispose();
					actionPerformed = true;
				}
			});
			// DISPOSE_ON_CLOSE also covers the close path, so the dialog is released even without
			// the listener.
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			add(jpMotherPanel);
		}// end of jbInit() 
		
		
		@Override
		public void actionPerformed(ActionEvent ae){
			// The OK button is the only component registered with this listener, so any action
			// event here closes the dialog.
			dispose();
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}// end of actionPerformed()
		
		private void popDialog(JDialog dialog){
			// pack sizes the dialog to the preferred sizes of the grid and the button row. A modal
			// dialog blocks in setVisible until it is disposed.
			pack();
			setVisible(true);
		}//end of popDialog()
		
		private void setValues(){
			//Issued To
			jlITCommonNameValue.setText(certDetBean.getStrIssuedToCName());
			jlITOrganizationValue.setText(certDetBean.getStrIssuedToOrg());
			jlITOrganizationalUnitValue.setText(certDetBean.getStrIssuedToOrgUnit());
			jlITSerialNoValue.setText(certDetBean.getStrIssuedToSrlNo());
			jlITEmailIdValue.setText(certDetBean.getStrIssuedToEmailId());
			//Issued By
			jlIBCommonNameValue.setText(certDetBean.getStrIssuedByCName());
			jlIBOrganizationValue.setText(certDetBean.getStrIssuedByOrg());
			jlIBOrganizationalUnitValue.setText(certDetBean.getStrIssuedByOrgUnit());
			
			// The dates are converted with toString. A null issue or expiry date therefore throws
			// NullPointerException here, which propagates out of the CertificateViewer constructor
			// before the dialog is shown.
			jlIssuedOnValue.setText(certDetBean.getDtIssuedOn().toString());
			jlExpiresOnValue.setText(certDetBean.getDtExpiresOn().toString());
			
			jlSHA1Value.setText(certDetBean.getStrFPrintSHA1());
			jlMD5Value.setText(certDetBean.getStrFPrintMD5());
			
			jlSigAlgorithmValue.setText(certDetBean.getStrSigAlgorithm());
			jlPKeyAlgorithmValue.setText(certDetBean.getStrPkeyAlgorithm());
		}//end of setValues()
	}//end of nested class 

}// end of class
