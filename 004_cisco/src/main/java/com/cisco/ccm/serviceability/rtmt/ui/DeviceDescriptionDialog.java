/*
 * Builds a modal dialog with two tabs describing one device, running XML queries while it is
 * constructed. The constructor reads the device description through a tag listener that stores it
 * in _desc, then builds the Description tab from that value. ProductPane builds the Other Info
 * tab. For H.323 trunks it uses attributes already on the DeviceAttribute. For other devices it
 * uses product codes plus a second query that fills _regAttempts. Both queries run before the
 * dialog is sized, so the text shown is fixed at construction.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.xml.sax.Attributes;

public class DeviceDescriptionDialog extends JDialog 
{
	/**
	 * Raw Model code compared with getAttrRawValue("Model") to choose the trunk layout in
	 * ProductPane.
	 */
	public static String MODEL_TRUNK = "125";
    /**
     * Sent as the Detail attribute of the registration-attempts request in ProductPane.
     */
    public static String RIS_DD_REG_ATTEMPTS = "0x00008000";

	/**
	 * Set by the description listener; it stays null if the reply holds neither an erroneous
	 * DeviceReply nor a Device tag.
	 */
	String _desc = null;
	/**
	 * Shown as it is unless the registration reply carries a RegistrationAttempts value.
	 */
	String _regAttempts = "0";
	
	DeviceDescriptionDialog( DeviceAttribute dev, boolean isQDS )
	{
		super( Env._frame );
		setTitle( "Device Properties" );
		setName( "Device Properties" );
		setModal( true );
		setResizable( false );
		
		final String devName = dev.getAttrValue( "Name" ); 
		
		XMLTagParser xmlp = new XMLTagParser();
		xmlp.setTagListener( new XMLTagListener()
			{ 
				public void processTag( String tagname, Attributes attrs )
				{
					if ( tagname.equals( "DeviceReply" ) )
					{
						// A nonzero ReturnCode, or a device count other than exactly one, replaces
						// the description with an error text.
						if ( Integer.parseInt( attrs.getValue( "ReturnCode" ) ) != 0 )
						{
							_desc = "Error retriving device description.";
							return;
						}							
						if ( Integer.parseInt( attrs.getValue( "TotalDevices" ) ) != 1 )
						{
							_desc = "Error retriving device description.";
							return;
						}
					}
					
					if ( tagname.equals( "Device" ) )
					{
						_desc = attrs.getValue( "Description" );
						if ( _desc == null )
						{
							_desc = "Description not found!";
						}
					}
				}
			}
		);
		// The tabs are built after this call, so DescriptionPane receives whatever _desc the
		// listener stored.
		xmlp.readDocument( UrlFactory.deviceDescQueryURL( devName, isQDS ) );
		
		JTabbedPane tabPane = new JTabbedPane();
        tabPane.setFont(Env.FONT_PLAIN);
        tabPane.setName("Device Properties.TabbedPane");
		tabPane.addTab( "Description", 
			DescriptionPane( _desc ) );
		tabPane.addTab( "Other Info", 
			ProductPane( dev ) );	
        tabPane.setSelectedIndex(0);
		
        Utils.setTabPaneBackground( tabPane );		
		JPanel gui = Utils.createYPanel();
		gui.add( tabPane );		
		gui.add( Utils.createYGap() );
		gui.add( buttonPane() );
		gui.setBorder( new EmptyBorder( 2, 2, 2, 2 ) );
		
		// addNotify creates the native peer first because window insets are known only once it
		// exists; the size is then the panel's preferred size plus those insets.
		addNotify();
		Insets insets = getInsets();
		getContentPane().add( gui, BorderLayout.CENTER );
		
		pack();
		setSize( gui.getPreferredSize().width + insets.right + insets.left, 
			gui.getPreferredSize().height + insets.top + insets.bottom);
	}

	JPanel buttonPane()
	{
		JPanel p = Utils.createXPanel();
		
		JButton ok = new JButton( "OK" );
		ok.setFont( Env.FONT_BOLD );
		ok.setName( "Device Properties.Button.OK" );
		ok.addActionListener( 
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					// Closing goes through a WINDOW_CLOSING event so the dialog's usual close
					// handling applies, as with the title-bar close button.
					dispatchEvent( new WindowEvent( DeviceDescriptionDialog.this, 
						WindowEvent.WINDOW_CLOSING ) );
				}
			}
		);
		
		p.add( Box.createHorizontalGlue() );
		p.add( ok );
		p.add( Box.createHorizontalGlue() );
		
		return p;
	}
	
	JPanel DescriptionPane( String desc )
	{
		JPanel p = Utils.createXPanel();
		JTextArea descText = new JTextArea( desc );
		descText.setName( "Device Properties.TabbedPane.Description" );
		descText.setLineWrap( true );
		descText.setWrapStyleWord( true );
		descText.setEditable( false );
		
		// Preferred and minimum sizes are both pinned at 300 by 150, so long text wraps by word
		// and scrolls vertically instead of widening the dialog.
		p.add( new JScrollPane( descText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER ) {
				public Dimension getPreferredSize()
				{
					return new Dimension( 300, 150 );
				}
	
				public Dimension getMinimumSize()
				{
					return new Dimension( 300, 150 );
				}			
			} 
		);
		p.setBorder( new EtchedBorder() );
		
		return p;
	}
	
	JPanel ProductPane( DeviceAttribute dev )
	{
		JPanel p = Utils.createXPanel();
							
		JTextArea prodText = new JTextArea();		

		prodText.setLineWrap( true );
		prodText.setWrapStyleWord( true );
		prodText.setEditable( false );
		prodText.setName( "Device Properties.TabbedPane.Other Info" );

		// A device with no Model attribute is treated as a non-trunk device.
		if ( MODEL_TRUNK.equals( dev.getAttrRawValue( "Model" ) ) ) 
		{						
			String ConfigName = dev.getAttrValue("H323TrunkConfigName");
			String TechPrefix = dev.getAttrValue("H323TrunkTechPrefix");
			String Zone = dev.getAttrValue("H323TrunkZone");
			String CmServerRemoteName1 = dev.getAttrValue("H323TrunkRemoteCmServer1");
			String CmServerRemoteName2 = dev.getAttrValue("H323TrunkRemoteCmServer2");
			String CmServerRemoteName3 = dev.getAttrValue("H323TrunkRemoteCmServer3");
			String AltGkList = dev.getAttrValue("H323TrunkAltGkList");
			String ActiveGk = dev.getAttrValue("H323TrunkActiveGk");
			String CallSignalAddr = dev.getAttrValue("H323TrunkCallSignalAddr");
			String RasAddr = dev.getAttrValue("H323TrunkRasAddr");
			String[] attrNames = {"ConfigName", "TechPrefix", "Zone", "RemoteCmServer1", "RemoteCmServer2", 
								  "RemoteCmServer3", "AltGkList", "ActiveGk", "CallSignalAddr", "RasAddr"};
			String[] attrValues = {ConfigName, TechPrefix, Zone, CmServerRemoteName1, CmServerRemoteName2, CmServerRemoteName3,
								  AltGkList, ActiveGk, CallSignalAddr, RasAddr};
			String s = "";
			// getAttrValue reports absent attributes as "N/A", so only present trunk fields are
			// listed; a trunk with only Zone shows one line.
			for( int i = 0; i < attrNames.length; i++ )
			{
				if( attrValues[i].equals( "N/A" ) ) continue;
				s += attrNames[i] + ": " + attrValues[i] + "\n";
			}
			
			prodText.setText( s );			
		} 
		else 
		{
			final String product = dev.getAttrValue( "Product" );
			final String boxProduct = dev.getAttrValue( "BoxProduct" );
			final String s = "";
			final String devName = dev.getAttrValue( "Name" );
			final String nodeName = dev.getAttrValue( "Node" );
			// node and device names are escaped so they cannot alter the request XML
			String request = "<?xml version=\"1.0\"?>"
			+ "<DeviceRequest Detail=\"" + RIS_DD_REG_ATTEMPTS + "\"" + ">"
			+ "<RequestNode Name=\"" + XMLTagParser.XMLencode( nodeName ) + "\"" + ">" 
			+ "<Name>" + XMLTagParser.XMLencode( devName ) + "</Name>" + "</RequestNode>"
			+ "</DeviceRequest>";
	
			XMLTagParser xmlp = new XMLTagParser();
			xmlp.setTagListener(new XMLTagListener() 
				{
					public void processTag(String tagname, Attributes attrs) 
					{
						if ( tagname.equals( "Device" ) ) 
						{
							String regAttempts = attrs.getValue("RegistrationAttempts");
							if ( regAttempts != null )
							{
								// Only a Device tag carrying RegistrationAttempts replaces the
								// default "0".
								_regAttempts = regAttempts;
							}
						}
						
					}
				}
			);
			xmlp.readDocument(UrlFactory.QueryRisInputStream(request));
	
			String s1;
			// BoxProduct is null when the attribute is absent, so the Platform line is left out;
			// Product falls back to "N/A" instead.
			if( boxProduct != null )
				s1 = s + "Product Id: " + product + "\n" + "Platform: " + boxProduct + "\n" + "Registration Attempts: " + _regAttempts;
			else
				s1 = s + "Product Id: " + product + "\n" + "Registration Attempts: " + _regAttempts;

			prodText.setText(s1);
		}
		// Same fixed 300 by 150 scroll area as the Description tab.
		p.add( new JScrollPane( prodText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER ) {
				public Dimension getPreferredSize()
				{
					return new Dimension( 300, 150 );
				}
	
				public Dimension getMinimumSize()
				{
					return new Dimension( 300, 150 );
				}			
			} 
		);
		p.setBorder( new EtchedBorder() );
		
		return p;
	}
}
