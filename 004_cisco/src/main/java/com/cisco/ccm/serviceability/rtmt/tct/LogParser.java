/*
 * Turns text log files into table rows for a log viewer. The five-argument parse picks one of five
 * format parsers by the log type name. Each parser reads its file line by line, appends its column
 * names to the header, and adds one Vector per record to the caller's data Vector, with a LineNo
 * counter at a fixed index. All but the audit parser first join continuation lines onto the record
 * they follow. With renew false, rows are appended and numbering continues from the last row's
 * LineNo, and the static appLastLine lets an appending application-log read extend the previous
 * read's last row.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.table.AbstractTableModel;

public class LogParser
extends TraceLogParser
{
    byte[]buf = null;
    /**
     * Table model handed to the five-argument parse; every parser calls fireTableDataChanged on it
     * after each 5000 added rows, and parse(File) leaves it as the last call set it, possibly
     * null.
     */
    AbstractTableModel tablemodel;
    /**
     * Text of the last application-log record that appLogParse emitted; being static it is shared
     * by every instance and survives between calls, so continuation lines at the start of an
     * appending read can be joined onto the row added by the previous read.
     */
    static String appLastLine = "";

    public LogParser()
    {
        super();
        System.out.println("Inside LogParser constructor...");
    }

    /**
     * Stores the table model for progress refreshes, then dispatches on the log type name; an
     * unknown name returns false without parsing, and a null file clears data and returns false.
     * Exceptions thrown by a parser, such as a file that cannot be opened, propagate to the
     * caller.
     */
    public boolean parse(AbstractTableModel tableModel, String logname, File filename, Vector data, Vector header, boolean renew)throws Exception
    {
        tablemodel=tableModel;
        System.out.print("Start to parse.");
        if(filename == null){
            data.removeAllElements();
            return false;
        }
        // The comparisons are exact and case-sensitive, so any other spelling falls through to the
        // final else and returns false.
        if("System Logs".equals(logname))
            sysLogParse(filename, data, header, renew);
        else if("Application Logs".equals(logname))
            appLogParse(filename, data, header, renew);
        else if("Security Logs".equals(logname))

            secLogParse(filename, data, header, renew);
            else if("AuditApp Logs".equals(logname))
            auditappLogParse(filename,data,header,renew);
            else if("Cisco Unified OS Logs".equals(logname))
            {
                vosLogParse(filename,data,header,renew);
            }
        else
            return false;

        return true;
    }



    /**
     * sysLogParse
     * This method is used to parse the tct log into the data and header
     * for the tct log viewer.
     * @param fileName the log filename
     * @param data the data to be sent to the tableModel
     * @param header the header columnModel for data
     */
    public void sysLogParse(File fileName,Vector data,Vector header,boolean renew)throws Exception
    {

        // The stream is opened before data is cleared, so a file that cannot be opened throws out
        // of the method and leaves existing rows untouched.
        String strFile_name=fileName.getAbsolutePath();
        System.out.println("Logparser.java....fileName  :"+strFile_name);
        //	Open the  file
        FileInputStream fStream = new FileInputStream(strFile_name);
        BufferedReader br = new BufferedReader(new InputStreamReader(fStream));
        String line;
        if(renew)
            data.clear();
        // Add Header into
        header.add("Date");
        header.add("Machine Name");
        header.add("Severity");
        header.add("Process");
        header.add("Message");
        // LineNo becomes index 5 of each row; header is only appended to, never cleared, so a
        // caller passing a non-empty header gets the six names repeated.
        header.add("LineNo");

        Vector tmp=null;
        String dateStr="";
        String processStr="";
        String md5Str="";
        String msgStr="";
        int nToken = 2;
        int count=0;
        // With renew false and rows present, numbering continues from the last row's LineNo
        // (element 5) plus one, e.g. last LineNo 41 gives 42; otherwise it starts at 0. Since
        // numbering starts at 0 on empty data and rises by one per added row, a row's LineNo
        // equals its index in data.
        int row;
        if(!renew && data.size()!=0)
            row = ((Integer) ((Vector)(data.get(data.size()-1))).get(5)).intValue()+1;
        else
            row =0;
        SimpleDateFormat formatter = new SimpleDateFormat ("MMM dd hh:mm:ss", Locale.ENGLISH);
        // Holds the record being collected: its first timestamped line plus any continuation lines
        // appended with no separator. It is written out only when the next timestamped line or end
        // of file arrives.
        String strSev = null;

        String tmptext=null;
        String tmptext1 = null;
        String time1=null,time2=null;
        try{
            while(true){
                line = br.readLine();
                try{
                    if(line !=null){
                        StringTokenizer tokenizer = new StringTokenizer(line, " ");
                        if(tokenizer!=null){
                            // A line with fewer than three words makes nextToken throw; the catch
                            // below then treats it as a continuation line.
                            time1=tokenizer.nextToken();
                            time2=tokenizer.nextToken();
                            String time3=tokenizer.nextToken();
                            tmptext=time1+" "+time2+" "+time3;
                            // The first three words must look like "Jan 5 10:11:12": three
                            // letters, a day of one or more digits, and two-digit hour, minute and
                            // second.
                            boolean b=Pattern.matches("[a-zA-Z][a-zA-Z][a-zA-Z] \\d+? \\d\\d:\\d\\d:\\d\\d",tmptext);
                            if(b==false){
                                // continuation line of the buffered record
                                if(strSev!=null)
                                    strSev=strSev+line;
                                continue;
                            }
                            else{
                                // The first timestamped line only opens the buffer; nothing is
                                // emitted until a second one arrives.
                                if(strSev==null){
                                    strSev = line;
                                    continue;
                                }
                            }
                        }

                    }
                }catch (Exception e)
                {
                    // Lines seen before any record starts are dropped here and in the branch
                    // above, since strSev is still null.
                    if(strSev!=null)
                        strSev=strSev+line;
                    continue;
                }

                // The buffered record is complete; the current line starts the next one
                tmptext1=strSev;
                // At end of file line is null, so the buffered record is emitted and strSev
                // becomes null; the next pass reads null again, finds nothing buffered and breaks.
                strSev=line;
                line=tmptext1;
                if(line == null) break;
                dateStr = "";
                String dayStr="";
                String temp="";
                nToken = 3;

                tmp = new Vector();
                StringTokenizer tokenizer = new StringTokenizer(line, " ");
                if(tokenizer!=null) {
                    dateStr = tokenizer.nextToken();
                    dayStr = tokenizer.nextToken();
                }
                // The Date column rejoins the first three words with single spaces; runs of spaces
                // collapse because StringTokenizer skips empty tokens.
                String timeStr = tokenizer.nextToken();
                tmp.add(dateStr + " " + dayStr + " " + timeStr);

                // nToken counts words consumed: the 4th word becomes column 1, the 5th is kept in
                // temp, the 6th becomes column 2, then the rest is split at colons. Example: "Jan
                // 5 10:11:12 host1 local7 3 proc[12]: a: b" gives host1, temp local7, severity
                // Error, process " proc[12]" and message ": a: b".
                while(tokenizer.hasMoreElements()) {
                    if(nToken==4)
                    {
                        temp=tokenizer.nextToken();
                        nToken++;
                        continue;
                    }
                    // The severity lookup runs on both the 4th and the 6th word, so a digit 0 to 7
                    // becomes its name and any other word is kept as it is.
                    if(nToken < 6)
                    {
                        String sev = tokenizer.nextToken();
                        if (sev.equals("0")) sev ="Emergency";
                        if (sev.equals("1")) sev ="Alert";
                        if (sev.equals("2")) sev ="Critical";
                        if (sev.equals("3")) sev ="Error";
                        if (sev.equals("4")) sev ="Warning";
                        if (sev.equals("5")) sev ="Notice";
                        if (sev.equals("6")) sev ="Info";
                        if (sev.equals("7")) sev ="Debug";
                        tmp.add(sev);
                        nToken++;
                        continue;
                    }
                    if(nToken == 6)
                    {
                        // nextToken(":") switches the delimiter to ':' for the rest of the line,
                        // so the process value runs to the next colon and keeps its leading space,
                        // and each later token is a colon-separated piece.
                        processStr=tokenizer.nextToken(":");
                        tmp.add(processStr);
                        nToken++;
                        continue;
                    }

                    if(nToken > 6)
                    {
                        md5Str = tokenizer.nextToken();
                        // Each piece is re-prefixed with ':' so the message keeps its colons,
                        // starting with the one that ended the process field.
                        msgStr=msgStr+":"+md5Str;
                    }
                }

                // Add == body into
                tmp.add(msgStr);
                // msgStr lives outside the loop and must be reset here, or the next record would
                // inherit this message.
                msgStr="";
                // With four or five words, column 2 holds no severity name and setSevIfNull
                // rebuilds the row. A record of only three words leaves two cells, so get(2)
                // throws and the outer handler ends the read.
                tmp = setSevIfNull(tmp, temp);

                // LineNo is inserted after setSevIfNull so that it sits at index 5 whether or not
                // the row was rebuilt; the append logic reads it back from there.
                tmp.insertElementAt(new Integer(row), 5);
                data.add(tmp);
                tmp = null;
                count++;
                row++;
                // The view is refreshed once per 5000 rows rather than per row; rows after the
                // last full batch are not signalled by this method.
                if(count>=5000)
                {
                    if(tablemodel != null)
                        tablemodel.fireTableDataChanged();
                    count=0;
                }
            }
        }
        catch(OutOfMemoryError e)
        {
            // Running out of heap stops parsing; rows already added stay in data, and the user is
            // told to open the file in another tool.
            TCTMessageDialog ma = new TCTMessageDialog(Env._frame, "Error", "<html>The RTMT heap size is not large enough to parse and display whole file. <br>Please use TLC features to download the syslog file to your local drive, <br>and view it in any file editor.</html>");
            ma.show();
        }
        catch(Exception e)
        {
        }
        // Any other exception also ends the read silently before the streams are closed here; an
        // exception from close itself propagates to the caller.
        fStream.close();

        fStream = null;
        br.close();
        br = null;
    }


    /**
     * appLogParse
     * This method is used to parse the application log into the data and header
     * for the application log viewer.
     * @param fileName the log filename
     * @param data the data to be sent to the tableModel
     * @param header the header columnModel for data
     */
    public void appLogParse(File fileName,Vector data,Vector header,boolean renew)throws Exception
    {
        // Same layout and LineNo handling as sysLogParse, but the message is built from
        // space-separated words and the App ID is moved into the Process column.
        String strFile_name=fileName.getAbsolutePath();

        //	Open the  file
        FileInputStream fStream = new FileInputStream(strFile_name);
        BufferedReader br = new BufferedReader(new InputStreamReader(fStream));
        String line = "";

        if(renew)
            data.clear();
        // Add Header into
        header.add("Date");
        header.add("Machine Name");
        header.add("Severity");
        header.add("Process");
        header.add("Message");
        header.add("LineNo");

        Vector tmp=null;
        String dateStr="";
        String processStr="";
        String md5Str="";
        String msgStr="";
        String tmpStr = "";
        String tmpMsgStr = "";
        int nToken = 2;
        int ccIndex = -1;
        int appIdIndex = -1;
        int cclIndex = -1;
        int appIdCClIndex = -1;
        int count=0;
        // The extend step below removes the row at index row-1, so it needs the
        // LineNo-equals-index rule described for sysLogParse.
        int row;
        if(!renew && data.size()!=0)
            row = ((Integer) ((Vector)(data.get(data.size()-1))).get(5)).intValue()+1;
        else
            row =0;
        SimpleDateFormat formatter = new SimpleDateFormat ("MMM dd hh:mm:ss", Locale.ENGLISH);
        String strSev = null;

        String tmptext=null;
        String tmptext1 = null;
        String time1=null,time2=null;
        String line1=null;
        String temp1="";
        // Set when lines at the start of an appending read continue the previous read's last
        // record, meaning that row must be replaced rather than a new one added.
        boolean writemore=false;
        String type="";
        try{


            while(true){
                line = br.readLine();

                try{
                    if(line !=null){
                        StringTokenizer tokenizer = new StringTokenizer(line, " ");
                        if(tokenizer!=null){
                            time1=tokenizer.nextToken();
                            time2=tokenizer.nextToken();
                            String time3=tokenizer.nextToken();
                            tmptext=time1+" "+time2+" "+time3;
                            boolean b=Pattern.matches("[a-zA-Z][a-zA-Z][a-zA-Z] \\d+? \\d\\d:\\d\\d:\\d\\d",tmptext);
                            if(b==false){

                                // continuation of the last record of the previous read
                                if(strSev==null && data.size()!=0)
                                {
                                    // strSev is null only before this read's first timestamped
                                    // line, so with rows present the line belongs to the record
                                    // last added, kept in appLastLine; it is appended with no
                                    // separator.
                                    appLastLine=appLastLine+line;
                                    writemore=true;
                                    continue;
                                }
                                else
                                {

                                    // With no rows yet, the line is dropped unless a record is
                                    // already buffered.
                                    if(strSev!=null)
                                    {
                                        strSev=strSev+line;
                                    }
                                    continue;
                                }
                            }
                            else{

                                if(strSev==null){

                                    strSev = line;

                                    // If the previous record was extended, control falls through
                                    // so it is rewritten now, while this first timestamped line
                                    // stays buffered in strSev.
                                    if(writemore==true)
                                    {
                                        // the extended last record is written out below
                                    }
                                    else continue;
                                }
                                else{
                                    // line1 holds the next record's first line until the buffered
                                    // one has been emitted.
                                    line1 = line;
                                }
                            }
                        }
                    }
                    else
                        line1 = null;
                }catch (Exception e)
                {

                    // Lines with fewer than three words extend appLastLine or the buffer the same
                    // way but do not set writemore. They reach the table only if a longer
                    // continuation line also sets it.
                    if(strSev==null && data.size()!=0)
                    {
                        appLastLine=appLastLine+line;

                        continue;
                    }
                    else
                    {
                        if(strSev!=null)
                        {
                            strSev=strSev+line;
                        }
                        continue;
                    }

                }
                if(writemore==true){
                    // replace the previously added last record with its extended text
                    tmptext1=appLastLine;

                    // Relies on LineNo equaling the row index: rows 0 to 41 give row 42, so index
                    // 41 is removed and the extended text is re-added below with LineNo 41.
                    row--;data.removeElementAt(row);


                    // Cleared so later records take the normal path; strSev already holds the
                    // timestamped line that triggered this.
                    writemore=false;
                }
                else{
                    tmptext1=strSev;
                    // Remembers this record so a later appending read can extend it.
                    if(strSev!=null)
                        appLastLine=strSev;
                    strSev=line1;
                    line1=null;
                }

                line=tmptext1;

                // At end of file with writemore set, the extended record is still written first;
                // only the following pass reaches this break.
                if(line == null) break;
                dateStr = "";
                String dayStr="";
                String temp="";
                nToken = 3;
                ccIndex = -1;
                appIdIndex = -1;
                cclIndex = -1;
                appIdCClIndex = -1;
                tmp = new Vector();
                StringTokenizer tokenizer = new StringTokenizer(line, " ");
                String tmpDataStr="";
                if(tokenizer!=null) {
                    dateStr = tokenizer.nextToken();
                    dayStr = tokenizer.nextToken();
                }
                String timeStr = tokenizer.nextToken();
                tmp.add(dateStr + " " + dayStr + " " + timeStr);


                // Here there is no separate process word: the 7th word starts the message, and
                // later words are rejoined with single spaces instead of being split at colons.
                while(tokenizer.hasMoreElements()) {
                    if(nToken==4)
                    {
                        temp=tokenizer.nextToken();
                        nToken++;
                        continue;
                    }
                    if(nToken < 6)
                    {
                        String sev = tokenizer.nextToken();
                        if (sev.equals("0")) sev ="Emergency";
                        if (sev.equals("1")) sev ="Alert";
                        if (sev.equals("2")) sev ="Critical";
                        if (sev.equals("3")) sev ="Error";
                        if (sev.equals("4")) sev ="Warning";
                        if (sev.equals("5")) sev ="Notice";
                        if (sev.equals("6")) sev ="Info";
                        if (sev.equals("7")) sev ="Debug";
                        tmp.add(sev);
                        nToken++;
                        continue;
                    }
                    if(nToken == 6)
                    {
                        tmpMsgStr=tokenizer.nextToken();
                        nToken++;
                        continue;
                    }

                    if(nToken > 6)
                    {
                        tmpStr = tokenizer.nextToken();
                        tmpMsgStr=tmpMsgStr+ " " +tmpStr;
                    }
                }

                // Parse the msg string for fields like CC,APP ID,CCL
                String tmpAppId="";
                // Last occurrences are used, the spaced and unspaced marker forms are tried
                // separately, and a pair counts only when the cluster marker comes after the app
                // marker.
                ccIndex = tmpMsgStr.lastIndexOf("App ID");
                appIdIndex = tmpMsgStr.lastIndexOf("AppID");
                cclIndex = tmpMsgStr.lastIndexOf("Cluster ID");
                appIdCClIndex = tmpMsgStr.lastIndexOf("ClusterID");
                if (ccIndex >= 0 && cclIndex > 0 && cclIndex > ccIndex) {
                    // Example: message "Login ok [App ID:CCM] [Cluster ID:c1]" gives the segment
                    // "App ID:CCM] ", split at ':' or '=' and cut at ']' to App ID "CCM", while
                    // the message becomes "Login ok [Cluster ID:c1]". A segment without ':' or '='
                    // makes appStr[1] throw and ends the read.
                    tmpAppId = tmpMsgStr.substring(ccIndex,cclIndex-1);
                    String[] appStr = tmpAppId.split(":|=");
                    tmpAppId = appStr[1].split("]")[0];
                    // Add to another column
                    tmp.add("");
                    tmpStr = tmpMsgStr.substring(0,ccIndex);
                    tmpStr += tmpMsgStr.substring(cclIndex,tmpMsgStr.length());
                    // Add == body into
                    tmp.add(tmpStr);
                }else if (appIdIndex >= 0 && appIdCClIndex > 0 && appIdCClIndex > appIdIndex) {
                    // Same extraction for the unspaced AppID and ClusterID pair.
                    tmpAppId = tmpMsgStr.substring(appIdIndex,appIdCClIndex-1);
                    String[] appStr = tmpAppId.split(":|=");
                    tmpAppId = appStr[1].split("]")[0];
                    // Add to another column
                    tmp.add("");
                    tmpStr = tmpMsgStr.substring(0,appIdIndex);
                    tmpStr += tmpMsgStr.substring(appIdCClIndex,tmpMsgStr.length());
                    // Add == body into
                    tmp.add(tmpStr);
                }else{
                    // Add to another column
                    tmp.add("");
                    // Add == body into
                    tmp.add(tmpMsgStr);
                }

                // Put the App ID in the process column
                tmp = setSevIfNull(tmp,temp);
                // The App ID goes into index 3 after setSevIfNull, so it lands in the Process
                // column whether or not the row was rebuilt; it is empty when no marker pair was
                // found.
                tmp.setElementAt(tmpAppId,3);

                tmp.insertElementAt(new Integer(row), 5);
                data.add(tmp);
                tmp = null;

                // These accumulators live outside the loop and must be reset for each record.
                tmpStr = "";
                tmpMsgStr = "";
                msgStr="";
                count++;
                row++;
                if(count>=5000)
                {
                    if(tablemodel != null)
                        tablemodel.fireTableDataChanged();
                    count=0;
                }
            }

        }
        catch(OutOfMemoryError e)
        {
            TCTMessageDialog ma = new TCTMessageDialog(Env._frame, "Error", "<html>The RTMT heap size is not large enough to parse and display whole file. <br>Please use TLC features to download the syslog file to your local drive, <br>and view it in any file editor.</html>");
            ma.show();
        }
        catch(Exception e)
        {
        }
        br.close();
        br = null;

        fStream.close();

        fStream = null;

    }


    /**
     * Parses a security log with the same record detection, column layout, severity mapping and
     * numbering as sysLogParse; only the console messages differ.
     */
    public void secLogParse(File fileName,Vector data,Vector header,boolean renew)throws Exception
    {
        String strFile_name=fileName.getAbsolutePath();

        //	Open the secure file
        FileInputStream fStream = new FileInputStream(strFile_name);
        BufferedReader br = new BufferedReader(new InputStreamReader(fStream));
        String line;
        System.out.print("In the secure log parser.");
        if(renew)
            data.clear();
        // Add Header into
        header.add("Date");
        header.add("Machine Name");
        header.add("Severity");
        header.add("Process");
        header.add("Message");
        header.add("LineNo");

        Vector tmp=null;
        String dateStr="";
        String processStr="";
        String md5Str="";
        String msgStr="";
        int nToken = 2;
        int count=0;
        int row;
        if(!renew && data.size()!=0) {
            row = ((Integer) ((Vector)(data.get(data.size()-1))).get(5)).intValue()+1;
        }
        else
            row =0;
        SimpleDateFormat formatter = new SimpleDateFormat ("MMM dd hh:mm:ss", Locale.ENGLISH);
        String strSev = null;

        String tmptext=null;
        String tmptext1 = null;
        String time1=null,time2=null;
        try{
            while(true){
                line = br.readLine();
                try{
                    if(line !=null){
                        StringTokenizer tokenizer = new StringTokenizer(line, " ");
                        if(tokenizer!=null){
                            time1=tokenizer.nextToken();
                            time2=tokenizer.nextToken();
                            String time3=tokenizer.nextToken();
                            tmptext=time1+" "+time2+" "+time3;
                            boolean b=Pattern.matches("[a-zA-Z][a-zA-Z][a-zA-Z] \\d+? \\d\\d:\\d\\d:\\d\\d",tmptext);
                            if(b==false){
                                // continuation line of the buffered record
                                if(strSev!=null)
                                    strSev=strSev+line;
                                continue;
                            }
                            else{
                                if(strSev==null) {
                                    strSev = line;
                                    continue;
                                }
                            }
                        }

                    }
                }catch (Exception e)
                {

                    if(strSev!=null)
                        strSev=strSev+line;

                    continue;
                }

                // The buffered record is complete; the current line starts the next one
                tmptext1=strSev;
                // Same hand-off as sysLogParse: at end of file the last buffered record is emitted
                // before the loop breaks.
                strSev=line;
                line=tmptext1;
                if(line == null) break;
                dateStr = "";
                String dayStr="";
                String temp="";
                nToken = 3;

                tmp = new Vector();
                StringTokenizer tokenizer = new StringTokenizer(line, " ");
                if(tokenizer!=null) {
                    dateStr = tokenizer.nextToken();
                    dayStr = tokenizer.nextToken();
                }
                String timeStr = tokenizer.nextToken();
                tmp.add(dateStr + " " + dayStr + " " + timeStr);


                while(tokenizer.hasMoreElements()) {
                    if(nToken==4)
                    {
                        temp=tokenizer.nextToken();
                        nToken++;
                        continue;
                    }
                    if(nToken < 6)
                    {
                        String sev = tokenizer.nextToken();
                        if (sev.equals("0")) sev ="Emergency";
                        if (sev.equals("1")) sev ="Alert";
                        if (sev.equals("2")) sev ="Critical";
                        if (sev.equals("3")) sev ="Error";
                        if (sev.equals("4")) sev ="Warning";
                        if (sev.equals("5")) sev ="Notice";
                        if (sev.equals("6")) sev ="Info";
                        if (sev.equals("7")) sev ="Debug";
                        tmp.add(sev);
                        nToken++;
                        continue;
                    }
                    if(nToken == 6)
                    {
                        processStr=tokenizer.nextToken(":");
                        tmp.add(processStr);
                        nToken++;
                        continue;
                    }

                    if(nToken > 6)
                    {
                        md5Str = tokenizer.nextToken();
                        msgStr=msgStr+":"+md5Str;
                    }
                }

                // Add == body into
                tmp.add(msgStr);
                msgStr="";
                tmp = setSevIfNull(tmp, temp);

                tmp.insertElementAt(new Integer(row), 5);
                data.add(tmp);
                tmp = null;
                count++;
                row++;
                if(count>=5000)
                {
                    if(tablemodel != null)
                        tablemodel.fireTableDataChanged();
                    count=0;
                }
            }

        }
        catch(OutOfMemoryError e)
        {
            TCTMessageDialog ma = new TCTMessageDialog(Env._frame, "Error", "<html>The RTMT heap size is not large enough to parse and display whole file. <br>Please use TLC features to download the syslog file to your local drive, <br>and view it in any file editor.</html>");
            ma.show();
        }
        catch(Exception e)
        {
        }
        br.close();
        br = null;

        fStream.close();

        fStream = null;
    }



    /**
     * auditappLogParse
     * This method is used to parse the Audit Application Admin log into the data and header
     * for the Audit App admin log viewer.
     * @param fileName the log filename
     * @param data the data to be sent to the tableModel
     * @param header the header columnModel for data
     */
    public void auditappLogParse(File fileName,Vector data,Vector header,boolean renew)throws Exception
    {
        String strFile_name=fileName.getAbsolutePath();
        // Names from index 2 on are searched in order, and each split yields the text before a
        // name, which is the value of the preceding name. UserID is found by the split before the
        // loop, so entries 0 and 1 are not searched here.
        String fields[]={"Date", "UserID", "ClientAddress","Severity", "EventType", "ResourceAccessed","EventStatus","CompulsoryEvent"
        ,"AuditCategory","ComponentID","AuditDetails","App ID","Cluster ID","Node ID"};
        //	Open the file
        FileInputStream fStream = new FileInputStream(strFile_name);
        BufferedReader br = new BufferedReader(new InputStreamReader(fStream));
        String tmp1="";
        Vector one_line=null;
        int count=0;
        // In this layout LineNo is at index 14, after column 0 and thirteen field values.
        int rowss;

        // Node name from the most recent three-word line; it prefixes the Date column of later
        // rows and starts null on each call.
        String lastNodeName=null;
        String line=null;
        StringTokenizer tokenizer=null;
        String tmp=null;
        String lastDate=null;
        String sLine=null,tmpLine1=null,temp=null;

        if(renew)
            data.clear();
        // Add Header into
        header.add("Date");
        header.add("UserID");
        header.add("ClientAddress");
        header.add("Severity");
        header.add("EventType");
        header.add("ResourceAccessed");
        header.add("EventStatus");
        header.add("CompulsoryEvent");
        header.add("AuditCategory");
        header.add("ComponentID");
        header.add("Auditdetails");
        header.add("AppID");
        header.add("ClusterID");
        header.add("NodeID");
        header.add("LineNo");

        if(!renew && data.size()!=0) {
            rowss = ((Integer) ((Vector)(data.get(data.size()-1))).get(14)).intValue()+1;
        }
        else
            rowss =0;
        try{
            while(true){
                line = br.readLine();
                tmp="";
                one_line=new Vector();
                // at end of file the null line makes the tokenizer throw, which ends the loop
                tokenizer = new StringTokenizer(line, " ");
                int tokenCount =tokenizer.countTokens();
                // A line of exactly three words is a header: its second word is split at '|' and
                // the second piece becomes the node name, and the line adds no row. If that word
                // has no '|', the second nextToken throws and the read ends.
                if(tokenizer!= null && tokenCount==3) {

                    String audit=tokenizer.nextToken();
                    String pipeline=tokenizer.nextToken();
                    StringTokenizer tokenizer1=new StringTokenizer(pipeline,"|");
                    String epoch=tokenizer1.nextToken();
                    String nodeName=tokenizer1.nextToken();
                    lastNodeName=nodeName;
                    continue;
                }
                // An empty line has no words, so this throws and the whole read ends there.
                String d=tokenizer.nextToken();
                String tmp2;
                String nodeName=lastNodeName;
                if(nodeName==null)
                {
                    // With no header seen in this read, the node name is taken from the first word
                    // of the last row's Date column, or left empty when there are no rows yet.
                    if(data.size()!=0)
                        nodeName=((String)(((Vector)(data.get(data.size()-1))).get(0))).split(" ")[0];
                    else
                        nodeName="";
                }

                // Column 0 joins the node name and the first word with three spaces; a later call
                // reads the node name back with split(" ")[0].
                tmp2=nodeName+"   "+d;
                one_line.add(tmp2);
                // Lines without "UserID" add nothing; everything after it is cut field by field.
                String arr[]=line.split("UserID",2);
                if(arr.length<2)
                    continue;
                temp=arr[1];
                for(int i=2;i<fields.length;i++)
                {
                    arr=temp.split(fields[i],2);
                    if(arr.length<2)
                        break;
                    // arr[0] is the text between the previous name and this one; trimming and
                    // dropping its first character turns ": alice " into "alice". Two names with
                    // nothing between them make substring(1) throw and end the read.
                    tmp1=arr[0].trim().substring(1).trim();
                    // The text before "EventType" is the Severity value, so this is where a digit
                    // 0 to 7 is replaced by its severity name.
                    if(fields[i].equalsIgnoreCase("EventType"))
                    {

                        if (tmp1.equals("0")) tmp1 ="Emergency";
                        else if (tmp1.equals("1")) tmp1 ="Alert";
                        else if (tmp1.equals("2")) tmp1 ="Critical";
                        else if (tmp1.equals("3")) tmp1 ="Error";
                        else if (tmp1.equals("4")) tmp1 ="Warning";
                        else if (tmp1.equals("5")) tmp1 ="Notice";
                        else if (tmp1.equals("6")) tmp1 ="Info";
                        else if (tmp1.equals("7")) tmp1 ="Debug";

                    }
                    one_line.add(tmp1);
                    temp=arr[1];
                }
                // A missing field name skips the whole line, so every added row has all fourteen
                // values.
                if(arr.length<2)
                    continue;
                // Whatever follows "Node ID" is its value.
                tmp1=temp.trim().substring(1).trim();
                one_line.add(tmp1);
                one_line.insertElementAt(new Integer(rowss), 14);
                data.add(one_line);
                one_line=null;
                count++;
                rowss++;
                if(count>=5000)
                {
                    if(tablemodel != null)
                        tablemodel.fireTableDataChanged();
                    count=0;
                }
            }
        }
        catch(OutOfMemoryError ex)
        {
            TCTMessageDialog ma = new TCTMessageDialog(Env._frame, "Error", "<html>The RTMT heap size is not large enough to parse and display whole file. <br>Please use TLC features to download the auditlog file to your local drive, <br>and view it in any file editor.</html>");
            ma.show();
        }
        catch (Exception ex)
        {
            // End of file also lands here, because the null line makes the StringTokenizer
            // constructor throw, so this message is printed even after a complete read.
            System.out.println("Exception is : "+ex);
        }
        fStream.close();

        fStream = null;
        br.close();
        br = null;
    }

    /*
    * Parses the Cisco Unified OS (VOS) logs.
    */
    public void vosLogParse(File fileName,Vector data,Vector header,boolean renew)throws Exception
    {
        //Get system's absolute path name
        String strFile_name=fileName.getAbsolutePath();
        //	Open the file
        FileInputStream fStream = new FileInputStream(strFile_name);
        BufferedReader br = new BufferedReader(new InputStreamReader(fStream));
        String line;
        if(renew)
            data.clear();
        // Add Header into
        header.add("Type");
        header.add("Address");
        header.add("Terminal");
        header.add("Message");
        header.add("EventType");
        header.add("ResourceAccessed");
        header.add("EventStatus");
        header.add("CompulsoryEvent");
        header.add("AuditCategory");
        header.add("ComponentID");
        header.add("Auditdetails");
        header.add("AppID");
        header.add("ClusterID");
        header.add("NodeID");

        Vector tmp=null;
        String dateStr="";
        String processStr="";
        String md5Str="";
        String msgStr="";
        int nToken = 2;
        int count=0;
        int row;
        // LineNo sits at index 14, after the fourteen cells each row is given.
        if(!renew && data.size()!=0) {
            row = ((Integer) ((Vector)(data.get(data.size()-1))).get(14)).intValue()+1;
        }
        else
            row =0;
        SimpleDateFormat formatter = new SimpleDateFormat ("MMM dd hh:mm:ss", Locale.ENGLISH);
        String strSev = null;
        String line1=null;

        String tmptext=null;
        String tmptext1 = null;
        String tokenizer2=null;
        String s=null;
        String[][]token=null;
        String key="";
        String []spl=null;
        String str=null;
        String pipeline1=null;
        String dateTime1=null;
        String tmpStr1=null;
        String msg1=null;
        String msg=null;
        // index of the part before the split marker
        int fme=0;
        StringTokenizer tokenizer1=null;
        try{
            while(true){
                line = br.readLine();
                try{
                    if(line !=null){
                        // A line is a record start when splitting it at '=' yields at least two
                        // pieces; otherwise nextToken throws and the catch appends the line to the
                        // buffered record.
                        StringTokenizer tokenizer= new StringTokenizer(line, "=");
                        tokenizer.countTokens();
                        key=tokenizer.nextToken();
                        tmpStr1=tokenizer.nextToken().trim();
                        if(tokenizer!=null ){

                            if(strSev==null) {

                                strSev = line;
                                continue;
                            }
                            else{
                                line1 = line;
                            }
                        }

                    }
                    else
                        line1 = null;
                }catch (Exception e)
                {

                    strSev=strSev+line;
                    continue;
                }

                // As in the other parsers, the buffered record is emitted when the next record
                // start or end of file arrives.
                tmptext1=strSev;
                strSev=line1;
                line1=null;
                line=tmptext1;
                if(line == null) break;

                tmp = new Vector();
                String tString="";
                // Only records containing "terminal" produce a row; all others are dropped without
                // using a row number.
                if(line.contains("terminal")){
                    StringTokenizer tokenizer= new StringTokenizer(line, "=");
                    tokenizer2=tokenizer.nextToken();
                    tokenizer.countTokens();
                    tmpStr1=tokenizer.nextToken().trim();
                    // Column 0 is the second '='-piece up to its last space, which drops the key
                    // that follows the first value; e.g. "k=TYPE m=..." gives "TYPE".
                    int spaceIdx=tmpStr1.lastIndexOf(" ");
                    if(spaceIdx!=-1)
                        msg=tmpStr1.substring(0,spaceIdx);
                    if(tokenizer!=null){
                        if(line.contains("addr")) {
                            String tString1=msg;
                            int length=tString1.length();

                            // Switching the delimiter to '(' makes the next token start at the '='
                            // the tokenizer stopped on and run to the first '('; the second call
                            // takes the rest of the line. A record with no '(' after that point
                            // makes the second call throw and ends the read.
                            String text=tokenizer.nextToken("(");
                            text=text.concat("(");
                            String d=tokenizer.nextToken("(");
                            text=text.concat(d);
                            // substring(1) drops that leading '='. Example: "k=TYPE m=x(1): text
                            // addr=a1 terminal=t1 res=ok" yields message "x(1): text", address
                            // "addr=a1 " and terminal "terminal=t1 ", each value keeping the space
                            // before the next key.
                            String arr[]=text.substring(1,text.length()).split(" "+"addr");
                            String msgVal=arr[fme];
                            arr=arr[fme+1].split("terminal");
                            String currAddress="addr"+arr[fme];
                            // The terminal value ends at the first "res" after it, so a value
                            // containing those letters is cut there.
                            arr=arr[fme+1].split("res");
                            String currTerminal="terminal"+arr[fme];
                            tmp.add(tString1);
                            tmp.add(currAddress);
                            tmp.add(currTerminal);
                            tmp.add(msgVal);
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            // Fourteen cells in all: type, address, terminal, message, nine empty
                            // audit columns and a null NodeID, so LineNo can go in at index 14.
                            tmp.add(null);
                        }
                        else {
                            String tString1=msg;
                            int length=tString1.length();

                            String text=tokenizer.nextToken("(");
                            text=text.concat("(");
                            String d=tokenizer.nextToken("(");
                            text=text.concat(d);
                            // Without "addr" the address cell is a single space and the message is
                            // everything before "terminal".
                            String arr[]=text.substring(1,text.length()).split("terminal");
                            String msgVal=arr[fme];
                            arr=arr[fme+1].split("res");
                            String currTerminal="terminal"+arr[fme];
                            tmp.add(tString1);
                            tmp.add(" ");
                            tmp.add(currTerminal);
                            tmp.add(msgVal);
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add("");
                            tmp.add(null);
                        }
                        tmp.insertElementAt(new Integer(row), 14);
                    }
                    data.add(tmp);
                    tmp = null;
                    count++;
                    row++;
                    if(count>=5000)
                    {
                        if(tablemodel != null)
                            tablemodel.fireTableDataChanged();
                        count=0;
                    }
                }

            }

        }
        catch(OutOfMemoryError e)
        {
            TCTMessageDialog ma = new TCTMessageDialog(Env._frame, "Error", "<html>The RTMT heap size is not large enough to parse and display whole file. <br>Please use TLC features to download the syslog file to your local drive, <br>and view it in any file editor.</html>");
            ma.show();
        }
        catch(Exception e)
        {
        }
        fStream.close();

        fStream = null;
        br.close();
        br = null;

    }





    /**
     * Parses the file as a system log into fresh vectors with renew set and returns only the rows;
     * the header built alongside is discarded, and any refresh goes to whatever table model the
     * five-argument parse stored last.
     */
    @Override
    public Vector parse(File filep) throws Exception{

        Vector data  =new Vector();
        Vector header=new Vector();

        sysLogParse(filep, data, header,true);

        return data;
    }

    /**
     * If the severity column holds no known severity, clears the severity and
     * process columns and moves the remaining fields into the message column.
     */
    public Vector setSevIfNull(Vector v, String temp){

        // v must have at least three cells, or get(2) throws. Example: [date, host, "foo", "
        // proc", ":m"] with temp "local7" becomes [date, host, "", "", "local7 foo  proc :m",
        // "foo", " proc", ":m"].
        Object sev=v.get(2);
        if(!sev.equals("Emergency") &&
                !sev.equals("Alert") &&
                !sev.equals("Critical") &&
                !sev.equals("Error") &&
                !sev.equals("Warning") &&
                !sev.equals("Notice") &&
                !sev.equals("Info") &&
                !sev.equals("Debug")){

            String msg="";
            if(temp != null && !"".equals(temp))
                msg = temp;
            // Null and empty cells are skipped so they add no spaces; temp, the word the parser
            // set aside, leads the message when it is non-empty.
            for(int i = 2; i < v.size(); i++){
                if(v.get(i)!=null&& !"".equals(v.get(i)))
                    msg=msg+" "+ v.get(i);
            }
            // The inserts shift the original cells right, so the caller's later insert at index 5
            // puts LineNo ahead of them.
            v.insertElementAt("", 2);
            v.insertElementAt("", 3);
            v.insertElementAt(msg, 4);
        }
        return v;
    }

}
