/*
 * Swing panel for editing a call record server's primary alternate address and port, plus an
 * optional secondary repository (host, JDBC domain and instance, alternate address and port).
 * setparameters must run first: it stores the primary address, product type and the
 * CRSPrimarySecondary pair, and turns the secondary fields on or off by product type. setData
 * fills the fields from that pair. isValid checks the entered text and collects localized
 * messages. getData or updateSelectedRow then turn the secondary fields into a Dpcallrecordserver
 * and cache the primary alternate values that the getters return.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

public class DPAdvancedPanel extends javax.swing.JPanel {
	/**
	 * Prefix for every text field's component name, e.g. a title of "X" names the host field
	 * "X.TextField.Host Name*"; it has to be set before initComponents runs.
	 */
	private String strLocalTitle = null;
	
    private javax.swing.JLabel requiredjLabel;
    private javax.swing.JLabel alternateipLabel;
    private javax.swing.JTextField alternateipTextField;
    private javax.swing.JLabel alternateportLabel;
    private javax.swing.JTextField alternateportTextField;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel secHostLabel;
    private javax.swing.JTextField secHostTextField;
   
    private javax.swing.JLabel secInstanceLabel;
    private javax.swing.JTextField secInstanceTextField;
    private javax.swing.JLabel secalteripLabel;
    private javax.swing.JTextField secalteripTextField;
    private javax.swing.JLabel secalterportLabel;
    private javax.swing.JTextField secalterportTextField;
    private javax.swing.JLabel secdomainLabel;
    private javax.swing.JTextField secdomainTextField;

    /**
     * Primary alternate address and port, copied from their fields only by getData and
     * updateSelectedRow; null until one of those runs.
     */
    private String alernateip;
    private String alternateport;
    /**
     * Primary address from setparameters; isValid reports an error when the secondary host or the
     * primary alternate address equals it, and skips both checks while it is empty.
     */
    private String primaryip = "";
    /**
     * Product type from setparameters; the empty default matches none of the product names, so
     * getData then builds no secondary and isSecCrsIPValid returns true.
     */
    private String productType = "";
    /**
     * Trimmed secondary host text from the most recent getData or updateSelectedRow call.
     */
    private String secondaryip = "";
    /**
     * Pair given to setparameters; updateSelectedRow reads its secondary and edits that object in
     * place, so it must be set before that call.
     */
    CRSPrimarySecondary crsPrimSec = null;

    /**
     * Builds no components, so every label and field stays null; only the titled constructor calls
     * initComponents.
     */
    public DPAdvancedPanel() {
    }
    
    public DPAdvancedPanel(String strLocalTitle) 
    {
    	this.strLocalTitle = strLocalTitle;
    	initComponents();
    }
 

    /**
     * Creates the components and lays them out in two GroupLayouts. The secondary repository group
     * starts disabled and stays that way until setparameters enables it for a matching product
     * type.
     */
    private void initComponents() 
    {

        alternateipLabel = new javax.swing.JLabel();
        alternateipTextField = new javax.swing.JTextField();
        alternateportLabel = new javax.swing.JLabel();
        alternateportTextField = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        secHostLabel = new javax.swing.JLabel();
        secHostTextField = new javax.swing.JTextField();
        secdomainLabel = new javax.swing.JLabel();
        secdomainTextField = new javax.swing.JTextField();
        secInstanceLabel = new javax.swing.JLabel();
        secInstanceTextField = new javax.swing.JTextField();
        secalteripLabel = new javax.swing.JLabel();
        secalteripTextField = new javax.swing.JTextField();
        secalterportLabel = new javax.swing.JLabel();
        secalterportTextField = new javax.swing.JTextField();
        requiredjLabel = new javax.swing.JLabel();
        alternateipLabel.setFont(new java.awt.Font("Arial", 1, 12));
        alternateipLabel.setText("Alternate IP Address/Host Name");
        alternateipTextField.setName(strLocalTitle + ".TextField.Alternate IP Address/Host Name");
        alternateipTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                alternateipTextFieldActionPerformed(evt);
            }
        });
        alternateportLabel.setFont(new java.awt.Font("Arial", 1, 12));
        alternateportLabel.setText("Alternate Port");
        alternateportTextField.setName(strLocalTitle + ".TextField.Alternate Port");
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Secondary Repository", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 18), new java.awt.Color(0, 0, 0)));
        // The titled inner panel and all of its labels and fields start disabled.
        jPanel1.setEnabled(false);
        secHostLabel.setFont(new java.awt.Font("Arial", 1, 12));
        secHostLabel.setText("Host Name*");
        secHostLabel.setEnabled(false);
        secHostTextField.setName(strLocalTitle + ".TextField.Host Name*");
        secHostTextField.setEnabled(false);
        secHostTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                secHostTextFieldActionPerformed(evt);
            }
        });
        secdomainLabel.setFont(new java.awt.Font("Arial", 1, 12));
        secdomainLabel.setText("JDBC Domain");
        secdomainLabel.setEnabled(false);
        secdomainTextField.setName(strLocalTitle + ".TextField.JDBC Domain");
        secdomainTextField.setEnabled(false);
        secdomainTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                secdomainTextFieldActionPerformed(evt);
            }
        });
        secInstanceLabel.setFont(new java.awt.Font("Arial", 1, 12));
        secInstanceLabel.setText("JDBC Instance Name");
        secInstanceLabel.setEnabled(false);
        secInstanceTextField.setName(strLocalTitle + ".TextField.JDBC Instance Name");
        secInstanceTextField.setEnabled(false);
        secInstanceTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                secInstanceTextFieldActionPerformed(evt);
            }
        });
        secalteripLabel.setFont(new java.awt.Font("Arial", 1, 12));
        secalteripLabel.setText("Alternate IP Adress/ Host Name");
        secalteripLabel.setEnabled(false);
        secalteripTextField.setEnabled(false);
        secalteripTextField.setName(strLocalTitle + ".TextField.Alternate IP Adress/ Host Name");
        secalterportLabel.setFont(new java.awt.Font("Arial", 1, 12));
        secalterportLabel.setText("Alternate Port");
        secalterportLabel.setEnabled(false);
        secalterportTextField.setEnabled(false);
        secalterportTextField.setName(strLocalTitle + ".TextField.Alternate Port");
        requiredjLabel.setFont(new java.awt.Font("Arial", 1, 12));
        requiredjLabel.setText("* Required Fields");
        // Inner layout: labels share one leading column and fields share one trailing column, with
        // a stretchable gap of preferred width 28 between them. The host field prefers 225 pixels
        // and can grow. Vertically, each label and field pair sits on one baseline row, and the
        // required-fields note sits below a stretchable gap of preferred height 30.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(secHostLabel).addComponent(secdomainLabel).addComponent(secInstanceLabel).addComponent(secalteripLabel).addComponent(secalterportLabel).addGap(75, 75, 75).addComponent(requiredjLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 28, Short.MAX_VALUE).addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(secalterportTextField).addComponent(secalteripTextField).addComponent(secInstanceTextField).addComponent(secdomainTextField).addComponent(secHostTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE))));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(secHostLabel).addComponent(secHostTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(secdomainLabel).addComponent(secdomainTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(secInstanceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(secInstanceLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(secalteripTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(secalteripLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(secalterportTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(secalterportLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE).addComponent(requiredjLabel).addContainerGap()));

        // Outer layout: 18 pixels on the left and 19 on the right. The primary alternate address
        // and port rows sit above the secondary panel, separated by an 18-pixel gap; their labels
        // are followed by a fixed 38-pixel gap, and the address field prefers 237 pixels.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(18, 18, 18).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(alternateipLabel).addComponent(alternateportLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 88, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(38, 38, 38).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(alternateportTextField).addComponent(alternateipTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)))).addGap(19, 19, 19)));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(alternateipTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(alternateipLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(alternateportLabel).addComponent(alternateportTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    }

    private void secHostTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void secdomainTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void secInstanceTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }


    private void alternateipTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Returns a new secondary record only when the product type is Unified CCX, IOS Gateway or
     * Unified ICM/CCE and the host field is not blank; otherwise it returns null. In every case it
     * caches the primary alternate address and port. A non-numeric secondary alternate port makes
     * Integer.parseInt throw NumberFormatException, which propagates to the caller.
     */
    public Dpcallrecordserver getData() 
    {
        Dpcallrecordserver dpcallrecordserver = null;
        int port = 0;
        Long value;
        if (productType.equals("Unified CCX") || productType.equals("IOS Gateway") || productType.equals("Unified ICM/CCE")) {
            String ip = secHostTextField.getText().trim();
            secondaryip = ip;
            if (ip.equals("") || ip == null) {
            } else {
                String instancename = "";
                String domainname = "";
                // Only Unified ICM/CCE keeps the JDBC instance and domain text; the other two
                // product types store empty strings for both.
                if (productType.equals("Unified ICM/CCE")) {
                    if (!secInstanceTextField.getText().trim().equals("")) {
                        instancename = secInstanceTextField.getText().trim();
                    }
                    if (!secdomainTextField.getText().trim().equals("")) {
                        domainname = secdomainTextField.getText().trim();
                    }
                } else {
                    instancename = "";
                    domainname = "";
                }
                String alternateipaddress = secalteripTextField.getText().trim();
                String alternateportnumber = secalterportTextField.getText().trim();
                if (alternateportnumber.equals("") || alternateportnumber == null) {
                } else {
                    port = Integer.parseInt(alternateportnumber);
                }

                dpcallrecordserver = new Dpcallrecordserver();
                dpcallrecordserver.setName(ip);
                dpcallrecordserver.setInstancename(instancename);
                dpcallrecordserver.setDomainname(domainname);
                dpcallrecordserver.setAlternatename(alternateipaddress);
                // The alternate port is set only when its text is non-empty, so a blank field
                // leaves it unset here, whereas updateSelectedRow stores 0 in the same case.
                if (!alternateportnumber.equals("") && alternateportnumber != null) {
                    value = new Long(port);
                    dpcallrecordserver.setAlternateport(value.intValue());
                }
                // Every newly built secondary is marked as HTTPS with verification not yet done.
                dpcallrecordserver.setTkdpdeviceprotocol(DPUtil.DP_DEVICE_PROTOCOL_HTTPS);
                dpcallrecordserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);

            }
        }


        // Cached even when no secondary record is built, so the getters reflect the last call.
        alernateip = alternateipTextField.getText().trim();
        alternateport = alternateportTextField.getText().trim();
        return dpcallrecordserver;
    }


    /**
     * Copies the pair into the fields. getPrimary() is dereferenced unconditionally, so the
     * primary must be non-null. Null instance and domain values become empty text. When the
     * secondary has no alternate name, its alternate port field shows the primary port instead.
     * When it does have one, getAlternateport() must be non-null for toString to work.
     */
    public void setData(CRSPrimarySecondary crsPrimSec1) 
    {
        Dpcallrecordserver dmServer = null;
        dmServer = crsPrimSec1.getSecondary();
        if (dmServer != null) {
            secHostTextField.setText(dmServer.getName());
            String instancename = dmServer.getInstancename();
            if (instancename != null) {
                secInstanceTextField.setText(instancename);
            } else {
                secInstanceTextField.setText("");
            }
            String domainname = dmServer.getDomainname();
            if (domainname != null) {
                secdomainTextField.setText(domainname);
            } else {
                secdomainTextField.setText("");
            }
            String alternatename = dmServer.getAlternatename();
            String alternateport = "";
            if (alternatename == null || alternatename.equals("")) {

                secalteripTextField.setText("");
                // no alternate address: show the primary port
                secalterportTextField.setText(crsPrimSec1.getPrimary().getPort().toString());
            } else {
                secalteripTextField.setText(alternatename); //  alternateip = Alternate IP Address
                alternateport = dmServer.getAlternateport().toString();
                secalterportTextField.setText(alternateport);   //  alterportnumber = Alternate Port Number
            }
           
        } else { // if secondary is null
            // With no secondary, only the secondary alternate port field changes, and only for the
            // three secondary-capable products. It then shows the primary port, and the other
            // secondary fields keep their current text.
            if (productType.equals("Unified CCX") || productType.equals("IOS Gateway") || productType.equals("Unified ICM/CCE")) {
                String primaryport = crsPrimSec1.getPrimary().getPort().toString(); //  alterportnumber is primary port
                secalterportTextField.setText(primaryport);
            }
        }
        dmServer = crsPrimSec1.getPrimary();
        alternateipTextField.setText(dmServer.getAlternatename()); //  alternateip = Alternate IP Address
        // A null or non-positive alternate port falls back to the primary port; for example, an
        // alternate port of 0 with primary port 8443 shows 8443.
        if (dmServer.getAlternateport() == null || (dmServer.getAlternateport().intValue() <= 0)) {
            String primaryport = dmServer.getPort().toString();
            alternateportTextField.setText(primaryport);
        } else {
            String value = dmServer.getAlternateport().toString();
            alternateportTextField.setText(value);
        }

    }             
  


    /**
     * Updates and returns the pair's own secondary object, or a new one if the pair has none.
     * Unlike getData, it does not check the product type. A blank host returns null but leaves the
     * pair's secondary untouched. The port is always written, with 0 when the field is blank.
     */
    public Dpcallrecordserver updateSelectedRow() 
    {
        int port = 0;
        String ip = secHostTextField.getText().trim();
        secondaryip = ip;
        Dpcallrecordserver crsSecondary = crsPrimSec.getSecondary();
        if (ip.equals("") || ip == null) {
            crsSecondary = null;
        } else {
            String instancename = "";
            String domainname = "";
            if (productType.equals("Unified ICM/CCE")) {
                if (!secInstanceTextField.getText().trim().equals("")) {
                    instancename = secInstanceTextField.getText().trim();
                }
                if (!secdomainTextField.getText().trim().equals("")) {
                    domainname = secdomainTextField.getText().trim();
                }
            } else {
                instancename = "";
                domainname = "";
            }
            String alternateipaddress = secalteripTextField.getText().trim();
            String alternateportnumber = secalterportTextField.getText().trim();
            if (alternateportnumber.equals("") || alternateportnumber == null) {
            } else {
                // Non-numeric text makes Integer.parseInt throw NumberFormatException before any
                // field of the secondary is changed.
                port = Integer.parseInt(alternateportnumber);
            }
            if (crsSecondary == null) {
                crsSecondary = new Dpcallrecordserver();
            }
            crsSecondary.setName(ip);
            crsSecondary.setInstancename(instancename);
            crsSecondary.setDomainname(domainname);
            crsSecondary.setAlternatename(alternateipaddress);
            crsSecondary.setAlternateport(port);
            crsSecondary.setTkdpdeviceprotocol(DPUtil.DP_DEVICE_PROTOCOL_HTTPS);
            crsSecondary.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
        }
        
        alernateip = alternateipTextField.getText().trim();
        alternateport = alternateportTextField.getText().trim();
        return crsSecondary;
    }

    /**
     * Runs every check instead of stopping at the first failure. Each failure appends one resource
     * bundle message to buff, so several messages can accumulate, and the method returns false if
     * any check failed. A DPUtil validator signals failure by returning a non-null value.
     */
    public boolean isValid(StringBuffer buff) 
    {
        boolean valid = true;
        Object value = null;

        //valid entries for Secondary Repository
        String secondaryipadd = secHostTextField.getText().trim();
        if (secondaryipadd.equals("") || secondaryipadd == null) {
        } else {
            // Unified ICM/CCE and Unified CCX hosts go through the hostname validator; every other
            // product type goes through the address validator.
            if(productType.equals("Unified ICM/CCE") || productType.equals("Unified CCX")){
                value = DPUtil.validatHostname(secondaryipadd);
                if (value != null) //  this is secondary_crs_hostname
                {
                    valid = false;
                    String temp = UiUtils.getResourceBundle().getString("CRSInven_SecondaryHostNameNeeded");
                    buff.append(temp);
                }
                
            }else{
                value = DPUtil.validateip(secondaryipadd);
                if (value != null) //  this is secondary_crs_hostname
                {
                    valid = false;
                    String temp = UiUtils.getResourceBundle().getString("CRSInven_SecIPNotResolved");
                    buff.append(temp);
                }
            }
            
            // The length check also runs when the format check has already failed, so one bad host
            // can add two messages.
            boolean checkFieldValidity = DPUtil.isValidFieldLength(secondaryipadd);
            if(!checkFieldValidity){
            	valid = false;
            	String temp = UiUtils.getResourceBundle().getString("CRSInven_InvalidSecIPLength");
            	buff.append(temp);
            }
            
        }
        String secondaryipaddalternate = secalteripTextField.getText().trim();
        if (secondaryipaddalternate.equals("") || secondaryipaddalternate == null) {
        } else {
            value = DPUtil.validateip(secondaryipaddalternate);
            if (value != null) // AlternateIP
            {
                valid = false;
                String temp = UiUtils.getResourceBundle().getString("CRSInven_SecAlterIPNotResolved");
                buff.append(temp);
            }
            boolean checkFieldValidity = DPUtil.isValidFieldLength(secondaryipaddalternate);
            if(!checkFieldValidity){
            	valid = false;
            	String temp = UiUtils.getResourceBundle().getString("CRSInven_InvalidSecAlterIPLength");
            	buff.append(temp);
            }
        }
        // Compares trimmed text exactly and case-sensitively, so "host1" and "HOST1" count as
        // different and pass this check.
        if (!secondaryipadd.equals("") && !secondaryipaddalternate.equals("") && secondaryipadd.equals(secondaryipaddalternate)) {
            valid = false;
            String temp = UiUtils.getResourceBundle().getString("CRSInven_SecondaryAlertnateSame");
            buff.append(temp);
        }

        String secondaryipportalternate = secalterportTextField.getText().trim();
        // Blank ports skip validation; getData and updateSelectedRow treat a blank port as no port
        // or 0.
        if (!secondaryipportalternate.equals("")) {
            value = DPUtil.validateport(secondaryipportalternate);
            if (value != null) {
                valid = false;
                String temp = UiUtils.getResourceBundle().getString("CRSInven_InvalidSecAlterPort");
                buff.append(temp);
            }
        }
        String ipaddalterprimary = alternateipTextField.getText().trim();
        if (ipaddalterprimary.equals("") || ipaddalterprimary == null) {
        } else {
            value = DPUtil.validateip(ipaddalterprimary);
            if (value != null) // alternateip
            {
                valid = false;
                String temp = UiUtils.getResourceBundle().getString("CRSInven_AlterIPNotResolved");
                buff.append(temp);
            }
            boolean checkFieldValidity = DPUtil.isValidFieldLength(ipaddalterprimary);
            if(!checkFieldValidity){
            	valid = false;
            	String temp = UiUtils.getResourceBundle().getString("TFSInven_InvalidAlertIPLength");
            	buff.append(temp);
            }

        }
        // Both primary comparisons run only when primaryip is non-empty, so they stay off until
        // setparameters supplies an address.
        if (!ipaddalterprimary.equals("") && !primaryip.equals("") && ipaddalterprimary.equals(primaryip)) {
            valid = false;
            String temp = UiUtils.getResourceBundle().getString("CRSInven_PrimaryAlertnateSame");
            buff.append(temp);
        }

        if (!secondaryipadd.equals("") && !primaryip.equals("") && secondaryipadd.equals(primaryip)) {
            valid = false;
            String temp = UiUtils.getResourceBundle().getString("CRSInven_PrmarySecondarySame");
            buff.append(temp);
        }

        String ipportalterprimary = alternateportTextField.getText().trim();
        if (ipportalterprimary.equals("") || ipportalterprimary == null) {
        } else {
            value = DPUtil.validateport(ipportalterprimary);
            if (value != null) {
                valid = false;
                String temp = UiUtils.getResourceBundle().getString("CRSInven_InvalidAlterPort");
                buff.append(temp);
            }
        }
        return valid;
    }

    /**
     * Returns false only when the product type is one of the three secondary-capable ones and the
     * host field is blank; every other product type yields true.
     */
    public boolean isSecCrsIPValid() 
    {
        boolean valid = true;
        String ipaddprimary = secHostTextField.getText().trim();
        if (productType.equals("Unified CCX") || productType.equals("IOS Gateway") || productType.equals("Unified ICM/CCE")) {
            if (ipaddprimary == null || ipaddprimary.equals("")) {
                valid = false;
            }
        }
        return valid;
    }


    /**
     * Returns the value cached by the last getData or updateSelectedRow, or null before either has
     * run.
     */
    public String getalertnateip() {
        return alernateip;
    }

    public String getaltertnateport() {
        return alternateport;
    }   

    /**
     * Reads the live field text rather than the cached secondaryip.
     */
    public String getsecondaryip() {   
    
    
    return secHostTextField.getText().trim();    
    
    } 
    
    /**
     * Stores the parameters and sets which fields can be edited. The three secondary-capable
     * products enable host, alternate address and alternate port. The four listed single-server
     * products disable and clear them. Any other product type leaves their state and text
     * unchanged. productType must be non-null because equals is called on it.
     */
    public void setparameters(String primaryip, String productType, CRSPrimarySecondary crsPrimSec) 
    {
        this.primaryip = primaryip;
        this.productType = productType;
        this.crsPrimSec = crsPrimSec;
        if (productType.equals("Unified CCX") || productType.equals("IOS Gateway") || productType.equals("Unified ICM/CCE")) {
            secHostLabel.setEnabled(true);
            secHostTextField.setEnabled(true);
            secalteripLabel.setEnabled(true);
            secalteripTextField.setEnabled(true);
            secalterportLabel.setEnabled(true);
            secalterportTextField.setEnabled(true);
            jPanel1.setEnabled(true);
        }else if (productType.equals("CUCM Voice/Video") || productType.equals("Unified CVP") || productType.equals("Unified Expert Advisor")
        		|| productType.equals("Unified CM Business Edition")) {
            secHostLabel.setEnabled(false);
            secHostTextField.setEnabled(false);
            secalteripLabel.setEnabled(false);
            secalteripTextField.setEnabled(false);
            secalterportLabel.setEnabled(false);
            secalterportTextField.setEnabled(false);
            jPanel1.setEnabled(false);
            secHostTextField.setText("");
            secalteripTextField.setText("");
            secalterportTextField.setText("");
        }
        // The JDBC instance and domain fields are enabled only for Unified ICM/CCE and are cleared
        // for every other type; for example, Unified CCX enables the host row but empties these
        // two fields.
        if (productType.equals("Unified ICM/CCE")) {
            secInstanceLabel.setEnabled(true);
            secInstanceTextField.setEnabled(true);
            secdomainLabel.setEnabled(true);
            secdomainTextField.setEnabled(true);
        } else {
            secInstanceLabel.setEnabled(false);
            secInstanceTextField.setEnabled(false);
            secdomainLabel.setEnabled(false);
            secdomainTextField.setEnabled(false);
            secInstanceTextField.setText("");
            secdomainTextField.setText("");
        }
    } 

}
