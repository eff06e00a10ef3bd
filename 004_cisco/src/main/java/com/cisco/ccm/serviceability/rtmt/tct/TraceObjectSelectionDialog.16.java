package com.cisco.ccm.serviceability.rtmt.tct;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jbc.beans.JbcDateTimeChooser;

public class TraceObjectSelectionDialog extends JDialog implements ActionListener
{
     TraceObject _traceObject;

     Vector columnNames;
     String actualPath;
     Hashtable hostip = new Hashtable();
     JFileChooser chooser = new JFileChooser();
     String filePath = "";

     String[] serverImpact = { "Low;1;This low will provide the lower impact to the server, it will take longer time to get response from server.",
                               "Medium;2;This medium will provide the medium impact to the server, it will take long time to get response from server.",
                               "High;3;This high will provide the higher impact to the server, it will take short time to get response from server." };

     static String lastPathCollect = "";

	 class CollectTracePane extends JPanel implements ActionListener
     {
         JLabel timeZoneLbl, fromTimeLbl, toTimeLbl, relTimeLbl;
         JButton timeZoneButton, filePathButton;

         JComboBox timeZoneCombo, relNumCombo, relTextCombo, logPartionCombo;
         JbcDateTimeChooser toDate, fromDate;
         JTextField search1Txt, fileDownloadPathTxt;

         JRadioButton  absTimeRadio, relTimeRadio, allTimeRadio;

         JCheckBox caseSensitiveCheck, purgeCheck;

         JRadioButton zipRadioButton, nozipRadioButton;

         String classname;

         JComboBox serverImpactCombo;

         JCheckBox compressionCheck;

         public void getColumnNames()
         {
             // The column list is filled only once. The node names are added only when host IPs
             // were found, after "Name" and "All Servers".
             if ( columnNames.size() == 0 )
             {
                 columnNames.addElement("Name");

                 columnNames.addElement( "All Servers" );

                 try
                 {
                     hostip = RtmtUtils.getHostIPs();
                     Vector vec = RtmtUtils.getSavedNodeNames();

                     if ( hostip != null && !hostip.isEmpty() )
                     {
                       // vec is read without a null check. Any exception here is both shown to the
                       // user and traced at fatal priority.
                       for ( int i = 0 ; i < vec.size(); i++ )
                           columnNames.addElement( (String) vec.elementAt( i ));
                     }
                  }
                  catch ( Exception e  )
                  {
                    JOptionPane.showMessageDialog( this ,"getColumnNames .." + e.toString(), "Error",JOptionPane.ERROR_MESSAGE );
                    DisplayMessage.displayGeneral( e );
                    Debug.trace("TraceObjectSelectionDialog:CollectTracePane:getColumnNames", DebugPriority.DP_FATAL, e.toString() );
                    Debug.trace("TraceObjectSelectionDialog:CollectTracePane:getColumnNames", DebugPriority.DP_FATAL, e.getStackTrace() );

                 }
             }
         }

         public void actionPerformed(ActionEvent evt)
         {
             if ( evt.getSource().equals(compressionCheck) && compressionCheck.isSelected())
                 JOptionPane.showMessageDialog(this, "You have chosen to uncompress the *.gz files while downloading. This will increase the download time.");

             if ( evt.getSource().equals( timeZoneButton ) )
             {
                 ServerTimeDialog ps = new ServerTimeDialog();
                 ps.show();
             }

             if ( evt.getSource().equals(allTimeRadio) )
             {
                 fromTimeLbl.setEnabled( false );
                 fromDate.setEnabled( false );
                 toTimeLbl.setEnabled( false );
                 toDate.setEnabled( false );
                 relNumCombo.setEnabled( false );
                 relTextCombo.setEnabled( false );
                 relTimeLbl.setEnabled( false );
                 timeZoneCombo.setEnabled( false );
                 timeZoneLbl.setEnabled( false );
             }

             if ( evt.getSource().equals(relTimeRadio) )
             {
                 fromTimeLbl.setEnabled( false );
                 fromDate.setEnabled( false );
                 toTimeLbl.setEnabled( false );
                 toDate.setEnabled( false );
                 relNumCombo.setEnabled( true );
                 relTextCombo.setEnabled( true );
                 relTimeLbl.setEnabled( true );
                 timeZoneCombo.setEnabled( false );
                 timeZoneLbl.setEnabled( false );
             }

             if ( evt.getSource().equals(absTimeRadio) )
             {
                 timeZoneCombo.setEnabled( true );
                timeZoneLbl.setEnabled( true );
                fromTimeLbl.setEnabled( true );
                fromDate.setEnabled( true );
                toTimeLbl.setEnabled( true );
                toDate.setEnabled( true );
                relNumCombo.setEnabled( false );
                relTextCombo.setEnabled( false );
                relTimeLbl.setEnabled( false );
            }

            if ( evt.getSource().equals( filePathButton ) )
            {
                String pathForCollect = fileDownloadPathTxt.getText().toString();

                // This local chooser hides the dialog-level field of the same name. The browser
                // starts at the folder currently typed in the path field.
                JFileChooser chooser = new JFileChooser( new File( pathForCollect ) );
                chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
                chooser.setFileHidingEnabled( true );

                int val = chooser.showOpenDialog( this );

                if (val == JFileChooser.APPROVE_OPTION)
                {
                    String fileNamePath = chooser.getSelectedFile().getAbsolutePath();

                    // The static lastPathCollect is shared by all dialogs and keeps the most
                    // recently chosen download folder.
                    lastPathCollect = fileNamePath;

                    fileDownloadPathTxt.setText( fileNamePath );

                    lastPathCollect = fileNamePath;
                }
             }

             if ( evt.getSource().equals( relTextCombo ) )
             {
                 int i = 5;
                 int j = 5;
                 String times = "5";
                 if( relNumCombo.getSelectedItem() != null)
                 {
                     times = relNumCombo.getSelectedItem().toString();
                     if(times != null)
                     {
                         // Throws NumberFormatException if the count is not an integer; it is
                         // parsed before the list is cleared, so a failure leaves the count list
                         // as it was.
                         i = (new Integer(times)).intValue();
                     }
                 }
                 // Clearing fires the count list's own events, and the previous count is
                 // reselected only when it fits the new unit's range. For example, 20 Minutes
                 // switched to Hours selects nothing, because 20 is not an hour option.
                 relNumCombo.removeAllItems();
                 if( relTextCombo.getSelectedItem().toString().equals("Minutes"))
                 {
                    for(int n = 5; n < 61; n++)
                         relNumCombo.addItem( "" + n );

                     // Any count already held is at least 5, so this test always passes. A held
                     // value of 3 from Hours or Days is not in the 5..60 list, and the selection
                     // stays unchanged.
                     if(i >= j)
                         relNumCombo.setSelectedItem(times);
                 }
                 else if( relTextCombo.getSelectedItem().toString().equals("Hours"))
                 {

                     for(int n = 1; n < 25; n++)
                         relNumCombo.addItem( "" + n);

                     // The bound is one higher than the largest option, 24, so a held 25 is looked
                     // up without a match. The Days, Weeks and Months tests use the same
                     // off-by-one style of bound.
                     if(i <= 25)
                         relNumCombo.setSelectedItem(times);
                 }
                 else if( relTextCombo.getSelectedItem().toString().equals("Days"))
                 {
                     for(int n = 1; n < 32; n++)
                         relNumCombo.addItem("" + n );

                     if(i <= 32)
                         relNumCombo.setSelectedItem(times);
                 }
                 else if( relTextCombo.getSelectedItem().toString().equals("Weeks"))
                 {
                     for(int n = 1; n < 5; n++)
                         relNumCombo.addItem("" + n);

                     if(i <= 5)
                         relNumCombo.setSelectedItem(times);
                 }
                 else if( relTextCombo.getSelectedItem().toString().equals("Months"))
                 {
                     for(int n = 1; n < 13; n++)
                         relNumCombo.addItem("" + n );

                     if(i <= 13)
                         relNumCombo.setSelectedItem(times);
                 }
             }

             // classname is read without a null check. The zip warnings apply only to the
             // TraceCoreFileObject kind.
             if (  evt.getSource().equals(zipRadioButton) && classname.equals("TraceCoreFileObject") )
             {
                 JOptionPane.showMessageDialog( this,"You have selected \"Zip Files\". It might impact server CPU.");
             }

             if (  evt.getSource().equals(nozipRadioButton) && classname.equals("TraceCoreFileObject"))
             {
                 JOptionPane.showMessageDialog( this,"You have selected \"Do Not Zip Files\". This might take longer to download.");
             }
         }

         public void getCollectParameters()
         {
              if( absTimeRadio.isSelected() )
              {
                    fromDate.setStylePattern( 3 );
                    toDate.setStylePattern( 3 );
              }

              try
              {
                 if ( allTimeRadio.isSelected() )
                 {
                    // "0" for both dates is the all-time marker. setParameters reads the same pair
                    // back to select the all-time radio button.
                    _traceObject.setFromDate("0");
                    _traceObject.setToDate("0");
                 }
                 else if (absTimeRadio.isSelected())
                 {
                    _traceObject.setRelText(null);

                    //Start Date or From Date
                    String startDate = parseDate(fromDate);
                    _traceObject.setFromDate(startDate);

                    //End Date or To Date
                    String endDate = parseDate(toDate);
                    _traceObject.setToDate(endDate);
                 }
                 else
                 {
                    _traceObject.setRelText(relTextCombo.getSelectedItem().toString());

                    // The value is negated here and negated again on the next call, so setRelTime
                    // receives the positive count. For example, "3" becomes -3 and then 3.
                    int relativeTime = -(new Integer(relNumCombo.getSelectedItem().toString())).intValue();

                    _traceObject.setRelTime(-relativeTime);

                    // The relative branch clears the to-date but leaves the from-date as it was.
                    // The absolute branch clears the relative unit instead, so only one time
                    // mode's fields stay meaningful.
                    _traceObject.setToDate(null);

                 }
              }
              catch( Exception e)
              {
                 _traceObject.setFromDate( "" );
                 _traceObject.setToDate( "" );
              }

              String timezone1 = (String)timeZoneCombo.getSelectedItem();
              // This result is never used. The full combo text, including the part before the
              // colon, is what gets stored.
              timezone1 = timezone1.substring(timezone1.indexOf(":") + 1, timezone1.length()) ;

              _traceObject.setTimeZone( (String) timeZoneCombo.getSelectedItem() );

              _traceObject.setDownloadDir(fileDownloadPathTxt.getText());

              // The result file always sits directly under the chosen download folder with this
              // fixed name.
              actualPath = fileDownloadPathTxt.getText() + File.separator + "CiscoCallManagerTraceCollection.xml";
              _traceObject.setDownloadResultPath( actualPath );

              _traceObject.setSearchString( search1Txt.getText().trim() );

              if( caseSensitiveCheck.isSelected() )
                 _traceObject.setCaseSensitive( true );
              else
                 _traceObject.setCaseSensitive( false );


              _traceObject.setFrequency("OnDemand");

              // If neither zip option is selected, the zip flag on the trace object keeps its
              // earlier value.
              if( zipRadioButton.isSelected() )
                 _traceObject.setZipInfo( true );
              else if( nozipRadioButton.isSelected() )
                 _traceObject.setZipInfo( false );

              if( purgeCheck.isSelected() )
                 _traceObject.setDeleteInfo( true );
              else
                 _traceObject.setDeleteInfo( false );

              fromDate.setStylePattern( 3 );
              toDate.setStylePattern( 3 );

              String name = logPartionCombo.getSelectedItem().toString();

              _traceObject.setPartionName( name );

              // The cast fails if the impact combo holds anything other than Strings, and the
              // equals call fails if nothing is selected.
              String impact = (String)serverImpactCombo.getSelectedItem();
              StringTokenizer   tokenizer;

              // Each serverImpact entry has the form label;level;description. The chosen label is
              // mapped to its level, for example "Medium" to "2". If no label matches, the stored
              // impact stays unchanged.
              for ( int i=0; i < serverImpact.length; i++ )
              {
                 tokenizer = new StringTokenizer( serverImpact[i], ";" );
                 String obj = tokenizer.nextToken();
                 if ( impact.equals(obj) )
                 {
                    _traceObject.setserverimpact( tokenizer.nextToken() );
                    break;
                 }
              }

              _traceObject.setuncompressionFlag( compressionCheck.isSelected() );

         }

         public void opeationOnCompressCheck(boolean decision)
         {
             compressionCheck.setEnabled( decision );
         }

         public void resetParameters()
         {
                // This resets to the all-time mode and disables every time control, matching what
                // a click on the all-time radio button does.
                this.allTimeRadio.setSelected(true);
                this.absTimeRadio.setSelected(false);
                timeZoneCombo.setEnabled(false);
                timeZoneLbl.setEnabled(false);
                fromTimeLbl.setEnabled(false);
                fromDate.setEnabled(false);
                toTimeLbl.setEnabled(false);
                toDate.setEnabled(false);
                relNumCombo.setEnabled(false);
                relTextCombo.setEnabled(false);
                relTimeLbl.setEnabled(false);

                String timezone = TimeZoneUtil.getLocalTimeZone();

                // The local zone is matched by suffix; if several items match, the last one is
                // selected. If none match, the current selection is kept.
                for( int m = 0; m < timeZoneCombo.getItemCount(); m++ )
                 {
                    String tz = (String)timeZoneCombo.getItemAt(m);
                    if( tz.endsWith( timezone ) )

                      timeZoneCombo.setSelectedItem(tz);
                 }

                 toDate.setDate(new Date());
                 fromDate.setDate(new Date());
                 search1Txt.setText("");

                 caseSensitiveCheck.setSelected(false);
                 serverImpactCombo.setSelectedIndex(0);

         }

         public void setParameters()
         {
                BufferedReader      br = null;
                String              s = (String)"";
                String              str = (String)"";

                try
                {
                   FileReader fr = new FileReader( filePath );

                   br = new BufferedReader( fr );

                   // Lines are joined without separators, so the line breaks in the saved file are
                   // dropped before decoding.
                   while( (str = br.readLine())!= null )
                          s = s + str;
                }
                catch( Exception e )
                {
                    Debug.trace( "TraceObjectSelectionDialog:setParameters",DebugPriority.DP_FATAL, e.toString() );
                }

                try
                {
                   // The saved file is stored URL-encoded, so decoding has to happen before XML
                   // parsing. This single-argument form decodes with the platform's default
                   // charset.
                   s = URLDecoder.decode(s);
                   XMLParser doc1 = new XMLParser(s);

                   //timezone
                   String zone = doc1.getNodeText( "TimeZone", 0 );
                   if( zone != null )
                   {
                      for( int i = 0; i < this.timeZoneCombo.getItemCount(); i++)
                      {
                         String zoneopt = (String)this.timeZoneCombo.getItemAt(i);
                         // Items are matched by suffix, so a saved zone selects the combo entry
                         // whose text ends with it. If several entries match, the last one wins.
                         if( zoneopt.endsWith( zone ) )
                            this.timeZoneCombo.setSelectedItem(zoneopt);
                      }
                   }

                   String search = doc1.getNodeText( "SearchStr", 0 );
                   if( search != null && !search.equals( "" ) )
                   {
                      search1Txt.setText(search);

                      // The saved case-sensitive flag is honoured only when a search string was
                      // saved. A missing CaseSensitive node gives a null here, which ends the
                      // restore through the outer catch.
                      String casesensitive = doc1.getNodeText( "CaseSensitive", 0 );
                      if( casesensitive.equals( "true" ) )
                         caseSensitiveCheck.setSelected( true );
                      else
                         caseSensitiveCheck.setSelected( false );

                   }
                   else
                   {
                      search1Txt.setText("");
                      caseSensitiveCheck.setSelected( false );
                   }
                   String impact = doc1.getNodeText( "SvrImpactLevel",0);

                   if ( impact != null && !impact.equals(""))
                   {
                     for ( int i = 0;i < serverImpact.length;i++)
                     {
                         StringTokenizer   tokenizer = new StringTokenizer( serverImpact[i], ";");
                         String obj = tokenizer.nextToken();
                         // This is the reverse of the lookup in getCollectParameters: the level
                         // number is matched back to its label.
                         if ( impact.equals( tokenizer.nextToken() ) )
                          {
                             serverImpactCombo.setSelectedItem(obj);
                             break;
                          }
                     }
                   }
                   //Absolute or relative part

                   String reltext = doc1.getNodeText( "RelText", 0 );
                   String fromdate = doc1.getNodeText( "FromDate", 0 );
                   String todate = doc1.getNodeText( "ToDate", 0 );

                   // A non-empty RelText takes precedence over the dates when choosing the time
                   // mode. If the dates are missing and RelText is absent, the equals call fails
                   // and the restore stops early.
                   if( reltext != null && !reltext.equals( "" ) )
                   {
                     relTimeRadio.setSelected( true );
                     String reltime = doc1.getNodeText( "RelTime", 0 );
                     relTextCombo.setSelectedItem( reltext );
                     relNumCombo.setSelectedItem( reltime );
                   }
                   else if( (fromdate.equals( "0" ) && todate.equals( "0" ) ) )
                           allTimeRadio.setSelected(true);
                   else
                   {
                     absTimeRadio.setSelected( true );
                     DateFormat dateFormat = null;
                     try
                     {
                        // The default-locale date format is tried first. If it fails, the fallback
                        // uses the deprecated Date(String) parser, and a failure there is
                        // swallowed by the outer catch.
                        dateFormat = DateFormat.getDateInstance();
                        toDate.setDate( dateFormat.parse(todate) );
                        fromDate.setDate( dateFormat.parse(fromdate) );
                     }
                     catch (Exception e)
                     {
                        toDate.setDate( new Date(todate) );
                        fromDate.setDate( new Date(fromdate) );
                     }
                   }

                   // The enabled states are set after the radio button is chosen because
                   // setSelected fires no action event here, so the listener that normally does
                   // this work does not run.
                   if( this.allTimeRadio.isSelected() )
                    {
                       fromTimeLbl.setEnabled(false);
                       fromDate.setEnabled(false);
                       toTimeLbl.setEnabled(false);
                       toDate.setEnabled(false);
                       relNumCombo.setEnabled(false);
                       relTextCombo.setEnabled(false);
                       relTimeLbl.setEnabled(false);
                       timeZoneCombo.setEnabled(false);
                       timeZoneLbl.setEnabled(false);
                    }
                    else if(this.relTimeRadio.isSelected() )
                    {
                       fromTimeLbl.setEnabled(false);
                       fromDate.setEnabled(false);
                       toTimeLbl.setEnabled(false);
                       toDate.setEnabled(false);
                       relNumCombo.setEnabled(true);
                       relTextCombo.setEnabled(true);
                       relTimeLbl.setEnabled(true);
                       timeZoneCombo.setEnabled(false);
                       timeZoneLbl.setEnabled(false);
                    }
                    else if( this.absTimeRadio.isSelected() )
                    {
                       timeZoneCombo.setEnabled(true);
                       timeZoneLbl.setEnabled(true);
                       fromTimeLbl.setEnabled(true);
                       fromDate.setEnabled(true);
                       toTimeLbl.setEnabled(true);
                       toDate.setEnabled(true);
                       relNumCombo.setEnabled(false);
                       relTextCombo.setEnabled(false);
                       relTimeLbl.setEnabled(false);
                    }

                 }
                 catch( Exception e )
                 {
                 }
          }
          public void addRelTextValues()
          {
             relTextCombo.addItem("Minutes");
             relTextCombo.addItem("Hours");
             relTextCombo.addItem("Days");
             relTextCombo.addItem("Weeks");
             relTextCombo.addItem("Months");
          }
     }

}
