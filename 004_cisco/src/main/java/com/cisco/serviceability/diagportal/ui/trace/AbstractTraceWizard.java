/*
 * Provides the base for trace wizards built on JIDE WizardDialog, with enums whose toString values
 * give the display text for features, wizard page titles and query levels. Each constructor
 * applies the same wizard style, creates a dialog on a new JFrame that is disposed on close, and
 * on closing clears the tree selection of the outlook group that matches the wizard's category.
 * The protected constructor fills traceWizard and the public one fills systemWizard. Subclasses
 * build their pages in createWizardPane, which launchWizard runs later on the AWT event thread.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookBar;
import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookGroup;
import com.jidesoft.dialog.PageList;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardStyle;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * This is an abstract class for creating Trace Wizards.
 */

public abstract class AbstractTraceWizard {

	/**
	 * Dialog created by the protected constructor; the public constructor leaves it unset.
	 */
	protected WizardDialog traceWizard;
	protected PageList model = new PageList();
	private String strAbsCat = "";
	private String strAbsName = "";
	/**
	 * Dialog created by the public constructor, titled with the caller's string rather than a
	 * feature name.
	 */
	public WizardDialog systemWizard;
	private String strName = "";
	private String strCategory = "";

	/**
	 * The toString texts double as the outlook-bar name and as the first part of the wizard title.
	 */
	public enum FEATURE
	{
	ON_DEMAND_TRACE_COLLECTION
	{
		public String toString() { return "On-Demand Trace Collection"; }
	},

	SCHEDULED_COLLECTION
	{
		public String toString() { return "Scheduled Trace Setting & Collection"; }
	},

	TRACE_SETTING
	{
		public String toString() { return "Trace Setting"; }
	}
	}

	public enum GROUP_LEVEL_ON_DEMAND_COLL_WIZARD_PG
	{
	GROUP_SELECTION
	{
		public String toString() { return "Select Device Group"; }
	},

	COMPONENT_SELECTION
	{
		public String toString() { return "Select Components"; }
	},

	QUERY_CRITERIA
	{
		public String toString() { return "Configure Query Options"; }
	}
	}

	public enum DEVICE_LEVEL_ON_DEMAND_COLL_WIZARD_PG
	{
	DEVICE_SELECTION
	{
		public String toString() { return "Select Device"; }
	},

	COMPONENT_SELECTION
	{
		public String toString() { return "Select Components"; }
	},

	QUERY_CRITERIA
	{
		public String toString() { return "Configure Query Options"; }
	}
	}
	
	/**
	 * toString gives the short text appended to the wizard title.
	 */
	public enum QueryLevelType
	{
		DEVICE_LEVEL_QUERY
		{
			public String toString() { return "Device"; }
		},
	
		GROUP_LEVEL_QUERY
		{
			public String toString() { return "Group"; }
		}		
	}


	
	
	/**
		 * This method is used to create Trace WizardPane.
	 */
	public abstract void createWizardPane();

	protected AbstractTraceWizard(String strAbsCat, FEATURE Feature, QueryLevelType nQueryLevel) {

		super();

		this.strAbsCat = strAbsCat;
		// The feature's display text is later used to build the JOutLookBar that is searched when
		// the wizard closes.
		this.strAbsName = Feature.toString();

		/* Set the wizard style */
		WizardStyle.setStyle(0);
		// Both style calls are static, so they set shared WizardStyle values rather than values
		// owned by this dialog.
		WizardStyle.put("Wizard.buttonGap", new Integer(10));
		// The title joins both toString values, e.g. TRACE_SETTING with DEVICE_LEVEL_QUERY gives
		// "Trace Setting-Device".
		this.traceWizard = new WizardDialog(new JFrame(), Feature + "-" + nQueryLevel);
		this.traceWizard.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.traceWizard.addWindowListener(new WindowAdapter () {
			@Override
			public void windowClosing(WindowEvent e)
			{
				super.windowClosing(e);

				traceWizard.dispose();

				// #### Start: This piece of code is used to clear the selection of the node when the wizard closes ####
				JOutLookBar oBar = new JOutLookBar(strAbsName);
				// The category string serves as the button name that picks the outlook group whose
				// tree selection is cleared.
				String toBecleared = AbstractTraceWizard.this.strAbsCat;
				JOutLookGroup outlookGroup= oBar.getGroupFromButtonName(toBecleared);

				// With no matching group, nothing is cleared and only a console line is printed.
				if (outlookGroup != null) {
					outlookGroup.tree.clearSelection();
				}
				else {
					System.out.println("outlookGroup is null here");
				}

			}
		});

	}
	/**
	 * Constructor for this class
	 */
	public AbstractTraceWizard(final String strCategory, final String strName, String strTitle)
	{

		this.strName = strName;
		this.strCategory = strCategory;

		/* Set the wizard style */
		WizardStyle.setStyle(0);
		WizardStyle.put("Wizard.buttonGap", new Integer(10));
		// Same setup as the protected constructor, except the title comes straight from the
		// caller.
		this.systemWizard = new WizardDialog(new JFrame(), strTitle);
		this.systemWizard.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.systemWizard.addWindowListener(new WindowAdapter () {
			@Override
			public void windowClosing(WindowEvent e)
			{
				super.windowClosing(e);

				systemWizard.dispose();

				// #### Start: Clear the tree ####
				JOutLookBar oBar = new JOutLookBar(strName);

				// Uses the constructor's final parameters, captured by the listener, rather than
				// the fields.
				JOutLookGroup outlookGroup= oBar.getGroupFromButtonName(strCategory);

				if (outlookGroup != null) {
					outlookGroup.tree.clearSelection();
				}
				else {
					System.out.println("outlookGroup is null here");
				}
				// #### end: Clear the tree ###
			}
		});
	}

	/**
	 * createWizardPane is queued on the event thread instead of running on the caller's thread;
	 * the call returns before the pane exists.
	 */
	public static void launchWizard(final AbstractTraceWizard wizard)
	{
		EventQueue.invokeLater(new Runnable() {
			@Override
			public synchronized void run() {
				wizard.createWizardPane();
			}
		});
	}
}
