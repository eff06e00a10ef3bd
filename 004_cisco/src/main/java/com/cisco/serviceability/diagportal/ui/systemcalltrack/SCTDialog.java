/*
 * Non-modal, fixed-size dialog owned by Env._frame that hosts either a call track panel or a raw
 * call detail panel as its only content. The two constructors take their arguments in different
 * orders and fill different title fields. initComponents casts the panel according to the report
 * type, hands it this dialog so its Close button can dispose it, and sets the title, so a panel
 * whose class does not match the type fails the cast.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.widgets.JGenericDialog;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;

public class SCTDialog extends JGenericDialog{

	private JPanel _jContentPane;
	/**
	 * Only iSelected feeds the call track title and only iRowNum the record details title;
	 * whichever one a constructor does not set stays 0.
	 */
	private int iRowNum = 0, iSelected = 0;
	private String strCRS = "", strCRSName="";
	
	public SCTDialog(JPanel panel, Constants.ReportType srcPanelType, String CRS, int iRows){
		super(Env._frame);
		this._jContentPane = panel;
		strCRS = CRS;
		iSelected = iRows;
		initComponents(srcPanelType);
	}
	
	public SCTDialog(JPanel panel,Constants.ReportType srcPanelType, int iRecNo, String CRS){
		super(Env._frame);
		this._jContentPane = panel;
		strCRSName = CRS;
		iRowNum = iRecNo;
		initComponents(srcPanelType);
	}

	private void initComponents(Constants.ReportType srcPanelType) {
		this.setModal(false);
		this.setResizable(false);
		_jContentPane.setVisible(true);
		_jContentPane.updateUI();
		// Other report types get no cast and no title, but the panel is still added below.
		if(srcPanelType == Constants.ReportType.CALLTRACK){
			((CallTrackReportPanel)_jContentPane).setParentDialog(this);
			this.setTitle("Full Call Path - "+ strCRS +" - "+ iSelected);
		}else if(srcPanelType == Constants.ReportType.RAWCALLDETAIL){
			((RawCallDetailPanel)_jContentPane).setParentDialog(this);
			// Only the record details view is given a fixed preferred size of 370 by 240 pixels.
			_jContentPane.setPreferredSize(new Dimension(370, 240));
			this.setTitle("Record Details - "+ strCRSName +" - "+ iRowNum);
		}
		Container fullPathContainer = this.getContentPane();
		fullPathContainer.setLayout(new BorderLayout());
		// In BorderLayout's center the panel takes all of the content pane's space.
		fullPathContainer.add(_jContentPane, BorderLayout.CENTER);	
	}
	
}
