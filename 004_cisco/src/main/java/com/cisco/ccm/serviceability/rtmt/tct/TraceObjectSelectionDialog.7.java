package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jbc.beans.JbcDateTimeChooser;

public class TraceObjectSelectionDialog extends JDialog implements ActionListener
{
TraceObject _traceObject;
CollectTracePane _collectTracePane;
String actualPath;
static SFTParametersDialog sftpDlg;
String filePath = "";
static String lastPathCollect = "";
/**
* Wizard panel for choosing the query action (browse, on demand
* collection or scheduled download) and its download options
*/

class QueryWizardActionPane extends JPanel implements ActionListener
{
  JRadioButton BrowseRadio, onDemandDLRadio, scheduleDLRadio;
  JLabel fileDownloadPathLbl;
  JTextField fileDownloadPathTxt;
  JButton filePathButton;
  JCheckBox zipCheck, purgeCheck, sftpCheckBox;
  JLabel fromTimeLbl, toTimeLbl;
  JbcDateTimeChooser toDate, fromDate;
  JCheckBox uncompressionCheck;

  public void getActionParameters()
  {
    if(BrowseRadio.isSelected())
    {
         _traceObject.setQueryWizrdAction("Trace Browse");
    }
    else if(onDemandDLRadio.isSelected())
    {
         _traceObject.setQueryWizrdAction("On Demand Trace Collection");
         //set the path here
         _traceObject.setDownloadDir(fileDownloadPathTxt.getText());
         // The result file always sits directly under the chosen directory; an empty field gives a
         // path that starts with the separator.
         actualPath = fileDownloadPathTxt.getText() +
          File.separator + "CiscoCallManagerTraceCollection.xml";
			  _traceObject.setDownloadResultPath(actualPath);
        _traceObject.setFrequency("OnDemand");
        if(zipCheck.isSelected())
        {
           _traceObject.setZipInfo(true);
        }
        else
        {
           _traceObject.setZipInfo(false);
        }
        _traceObject.setuncompressionFlag(uncompressionCheck.isSelected());
        if(purgeCheck.isSelected())
        {
           _traceObject.setDeleteInfo(true);
        }
        else
        {
           _traceObject.setDeleteInfo(false);
        }
    }
    else if(scheduleDLRadio.isSelected())
    {
        _traceObject.setQueryWizrdAction("Schedule Download");
		// Both choosers are switched to style pattern 3 before parseDate reads them, so the stored
		// dates follow that one pattern whatever style was showing.
		fromDate.setStylePattern(3);
        toDate.setStylePattern(3);
        //set the date, time and frequency parameters here
        try
        {
          String date = parseDate(fromDate);
          _traceObject.setFromDate(date);
          date = parseDate(toDate);
          _traceObject.setToDate(date);

          String frequency = _collectTracePane.relTextCombo.getSelectedItem().toString();
          _traceObject.setFrequency(frequency);
          String frequencyValue = _collectTracePane.relNumCombo.getSelectedItem().toString();
		  // The chooser holds the value negated and the next calls negate it back, so a choice of
		  // "30" reaches setFrequencyValue and setRelTime as 30. A non-numeric choice throws here
		  // and lands in the catch below, which blanks both dates.
		  int minutes = -(new Integer(frequencyValue).intValue());
          _traceObject.setFrequencyValue(-minutes);
          _traceObject.setRelText(frequency);
          _traceObject.setRelTime(-minutes);
        }
        catch (Exception e)
        {
          _traceObject.setFromDate("");
          _traceObject.setToDate("");
        }

        //set the sftp parameters
        if(sftpCheckBox.isSelected())
        {
           _traceObject.setDownloadFlag(true);
        }
        else
        {
           _traceObject.setDownloadFlag(false);
        }
        _traceObject.setTraceDonldServer(sftpDlg.getdownloadServer());
        // Server, protocol, address, port, user, password, directory and fingerprint are copied
        // only when the server is "SFTPFTP"; for any other server only the server name is stored.
        if((sftpDlg.getdownloadServer()).equals("SFTPFTP"))
        {
            _traceObject.setprotocol(sftpDlg.getdownloadProtocol());
            _traceObject.setSftpIP(sftpDlg.getIpaddress());
            _traceObject.setSftpPort(sftpDlg.getPort());
            _traceObject.setSftpUser(sftpDlg.getUsername());
            _traceObject.setSftpPswd(sftpDlg.getPassword());
            _traceObject.setDownloadDir(sftpDlg.getDir());
			_traceObject.setSftpFingerPrint(sftpDlg.getFingerPrint());
        }
        //no query parameters in case of schedule download
        _traceObject.setQueryString(new String(""));
        _traceObject.setTimeZone("");
        _traceObject.setZipInfo(false);
        _traceObject.setDeleteInfo(false);
        _traceObject.setSysLogFlag(false);
    }

  }

  /**
   * Restores the pane from the saved settings file at filePath. The whole file is read into one
   * string with line breaks dropped, then URL-decoded and parsed as XML.
   */
  public void setParameters()
  {
     String str = "";
    char[] filebuf = null;
    int fileCt = 0;
    String decodedString = "";
    BufferedReader in = null;
    try
    {
      in = new BufferedReader(new FileReader(filePath));
      while((str = in.readLine()) != null)
      {
        fileCt = str.length();
        filebuf = new char[fileCt];
        str.getChars(0, fileCt, filebuf, 0);
        String filestr = new String(filebuf);
        decodedString = decodedString + filestr;
      }
    }
    catch (Exception e)
    {
        Debug.trace("TraceObjectSelectionDialog:setParameters", DebugPriority.DP_FATAL, e.toString());
    }

    try
    {
      decodedString = URLDecoder.decode(decodedString);
      XMLParser _xmlParser = new XMLParser(decodedString);
      String tag = "QueryWizrdAction";

      String action = _xmlParser.getNodeText(tag, 0);
      // A missing action tag falls back to browse mode, the same as an explicit "Trace Browse".
      if(action == null || action.equals("Trace Browse"))
      {
          BrowseRadio.setSelected(true);
          fileDownloadPathLbl.setEnabled(false);
	  fileDownloadPathTxt.setEnabled(false);
	  filePathButton.setEnabled(false);
	  zipCheck.setEnabled(false);
	  purgeCheck.setEnabled(false);
          sftpCheckBox.setEnabled(false);
	  fromTimeLbl.setEnabled(false);
	  toTimeLbl.setEnabled(false);
	  fromDate.setEnabled(false);
	  toDate.setEnabled(false);
      }
      else if(action.equals("On Demand Trace Collection"))
      {
          //set on demand download parameters
          onDemandDLRadio.setSelected(true);
          String path = _xmlParser.getNodeText("DownloadDirInfo", 0);
          fileDownloadPathTxt.setText(path);
		  // The restored directory becomes the shared starting path for later on demand
		  // collections.
		  lastPathCollect = path;
          String zip = _xmlParser.getNodeText("ZipInfo", 0);
          // A missing ZipInfo, uncompressionInfo or DelInfo tag throws here and ends the restore;
          // the outer catch drops it, leaving the remaining fields and enable states as they were.
          if(zip.equals("true"))
          {
              zipCheck.setSelected(true);
          }
          else if(zip.equals("false"))
          {
              zipCheck.setSelected(false);
          }
          zip =  _xmlParser.getNodeText("uncompressionInfo",0);
          if(zip.equals("true"))
          {
              uncompressionCheck.setSelected(true);
          }
          else if(zip.equals("false"))
          {
              uncompressionCheck.setSelected(false);
          }
          zip = _xmlParser.getNodeText("DelInfo", 0);
          if(zip.equals("true"))
          {
              purgeCheck.setSelected(true);
          }
          else if(zip.equals("false"))
          {
              purgeCheck.setSelected(false);
          }
          fileDownloadPathLbl.setEnabled(true);
	  fileDownloadPathTxt.setEnabled(true);
	  filePathButton.setEnabled(true);
	  zipCheck.setEnabled(true);
	  purgeCheck.setEnabled(true);
                  sftpCheckBox.setEnabled(false);
	  fromTimeLbl.setEnabled(false);
	  toTimeLbl.setEnabled(false);
	  fromDate.setEnabled(false);
	  toDate.setEnabled(false);
      }
      else if(action.equals("Schedule Download"))
      {
        scheduleDLRadio.setSelected(true);
        //set Schedule download parameters
        String toDate = "";
        String fromDate = "";
        try
        {
          toDate = _xmlParser.getNodeText("ToDate", 0);
          fromDate = _xmlParser.getNodeText("FromDate", 0);
          // Dates are first parsed in the default locale's date format; if that fails they are
          // read with the Date(String) constructor instead.
          DateFormat formatter = DateFormat.getDateInstance();
		  this.toDate.setDate(formatter.parse(toDate));
          this.fromDate.setDate(formatter.parse(fromDate));
        }
        catch (Exception e)
        {
          this.toDate.setDate(new Date(toDate));
          this.fromDate.setDate(new Date(fromDate));
        }
        String relText = _xmlParser.getNodeText("Frequency", 0);
        String relNum = _xmlParser.getNodeText("FrequencyValue", 0);
		_collectTracePane.relTextCombo.setSelectedItem(relText);
        _collectTracePane.relNumCombo.setSelectedItem(relNum);
         _collectTracePane.relTimeRadio.setSelected(true);

		// Restoring a schedule switches the collect pane to relative time, so its absolute range
		// and time zone controls are turned off and the relative ones on.
		_collectTracePane.fromTimeLbl.setEnabled(false);
		_collectTracePane.fromDate.setEnabled(false);
		_collectTracePane.toTimeLbl.setEnabled(false);
		_collectTracePane.toDate.setEnabled(false);
		_collectTracePane.relNumCombo.setEnabled(true);
		_collectTracePane.relTextCombo.setEnabled(true);
		_collectTracePane.relTimeLbl.setEnabled(true);
		_collectTracePane.timeZoneCombo.setEnabled(false);
		_collectTracePane.timeZoneLbl.setEnabled(false);

	    fileDownloadPathLbl.setEnabled(false);
	    fileDownloadPathTxt.setEnabled(false);
	    filePathButton.setEnabled(false);
	    zipCheck.setEnabled(false);
	    purgeCheck.setEnabled(false);
                    sftpCheckBox.setEnabled(true);
	    fromTimeLbl.setEnabled(true);
	    toTimeLbl.setEnabled(true);
	    this.fromDate.setEnabled(true);
	    this.toDate.setEnabled(true);
            // The SFTP box always starts cleared on restore; the saved server details are only
            // preloaded into the SFTP dialog.
            sftpCheckBox.setSelected(false);

        String ip = _xmlParser.getNodeText("IPAddress", 0);
        sftpDlg.setIpaddress(ip);
        String port = _xmlParser.getNodeText("Port", 0);
        sftpDlg.setPort(port);
        String user = _xmlParser.getNodeText("UserName", 0);
        sftpDlg.setUsername(user);
        String dir = _xmlParser.getNodeText("DownloadDir", 0);
        sftpDlg.setDir(dir);
        String protocol = _xmlParser.getNodeText("DownloadProtocol", 0);
        sftpDlg.setdownloadProtocol(protocol);
        // The password is never restored from the file and must be entered again.
        sftpDlg.setPassword("");
      }

    }
    catch (Exception e)
    {
         //settings that cannot be read are ignored
    }
  }
	
  /**
   * Returns the pane to browse mode with every option cleared and both dates set to now.
   */
  public void resetParameters()
  {
  	BrowseRadio.setSelected(true);
  	fileDownloadPathLbl.setEnabled(false);
 	fileDownloadPathTxt.setEnabled(false);
  	filePathButton.setEnabled(false);
  	zipCheck.setEnabled(false);
  	purgeCheck.setEnabled(false);
  	zipCheck.setSelected(false);
  	uncompressionCheck.setSelected(false);
  	purgeCheck.setSelected(false);
        sftpCheckBox.setEnabled(false);
  	fromTimeLbl.setEnabled(false);
  	toTimeLbl.setEnabled(false);
  	fromDate.setEnabled(false);
  	toDate.setEnabled(false);
  	toDate.setDate(new Date());
  	fromDate.setDate(new Date());
        sftpCheckBox.setSelected(false);
  }
}
}
