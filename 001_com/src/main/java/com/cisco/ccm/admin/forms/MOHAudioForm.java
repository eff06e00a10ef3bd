/*
 * Holds one audio source record for the admin form layer: source and xml file names, name, repeat,
 * multicast and external-source flags, announcement keys and interval, a locale key, date range
 * strings, a multicast port and address octets, and an uploaded file with its name and content
 * type. The flags are kept as the strings "true" and "false", not as booleans. The constructor
 * calls reset, so each new instance starts from reset's values. getPrimaryTable, getIgnoreList and
 * getUpdateIgnoreList give the inherited base form the table name and the getter and property
 * names listed for it.
 */
package com.cisco.ccm.admin.forms;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class MOHAudioForm extends com.cisco.ccm.admin.forms.BaseItemForm
{
    public MOHAudioForm()
    {
        // The constructor body runs after the field initializers, so wherever reset and a
        // declaration differ, reset's value is the one a new form holds.
        this.reset();
    }

    private String           sourcefile;
    private String           xmlfile;
    private String           name;
    /**
     * Each flag defaults to the text "false", and reset puts it back to "false".
     */
    private String           repeat                          = "false";
    private String           multicast                       = "false";
    private String           isexternalsource                = "false";
    private int              sourceid;
    private String           highsourcefiledatetime;
    private String           lowsourcefiledatetime;
    private String           prettydate;
    /**
     * An untyped list; reset leaves it alone, and its getter is on IGNORE_LIST.
     */
    private java.util.ArrayList resulttable;
    private String           fkcustomannouncement_initial;
    private String           fkcustomannouncement_repeat;
    private String           repeatinterval;
    private String           tkuserlocale_announcements;
    private String           alwaysplayinitialannouncement    = "false";

    /**
     * Names of getters handed to the base form through getIgnoreList. The list is wrapped as
     * unmodifiable, so any attempt to add to it throws UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;
    static
    {
        LinkedList ignore = new LinkedList();

        ignore.addLast("getResulttable");
        ignore.addLast("getXmlfile");
        ignore.addLast("getPrettydate");
        ignore.addLast("getFile");
        ignore.addLast("getFileFileName");
        ignore.addLast("getFileContentType");
        ignore.addLast("getSourceportnumber");
        ignore.addLast("getIpv4octet1");
        ignore.addLast("getIpv4octet2");
        ignore.addLast("getIpv4octet3");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    /**
     * Sets the text fields to null, the flags to "false" and sourceid to 0. The uploaded file,
     * fileFileName, fileContentType and resulttable are not touched, so they keep their values
     * across a reset.
     */
    public void reset()
    {
        sourcefile = null;
        name = null;
        xmlfile = null;
        repeat = "false";
        multicast = "false";
        sourceid = 0;
        highsourcefiledatetime = null;
        lowsourcefiledatetime = null;
        prettydate = null;
        this.fkcustomannouncement_initial = null;
        this.fkcustomannouncement_repeat = null;
        this.repeatinterval = null;
        this.tkuserlocale_announcements = null;
        this.alwaysplayinitialannouncement = "false";
        isexternalsource = "false";
        // These four fields are declared further down the class, which Java allows, and all four
        // are cleared to null here.
        sourceportnumber = null;
        ipv4octet1 = null;
        ipv4octet2 = null;
        ipv4octet3 = null;
    }

    public String getSourcefile()
    {
        return sourcefile;
    }

    public void setSourcefile(String _input)
    {
        sourcefile = _input;
    }

    public String getXmlfile()
    {
        return xmlfile;
    }

    public void setXmlfile(String _input)
    {
        xmlfile = _input;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String _input)
    {
        name = _input;
    }

    public String getPrettydate()
    {
        return prettydate;
    }

    public void setPrettydate(String _input)
    {
        prettydate = _input;
    }

    public String getRepeat()
    {
        return repeat;
    }

    public void setRepeat(String _input)
    {
        repeat = _input;
    }

    public String getMulticast()
    {
        return multicast;
    }

    public void setMulticast(String _input)
    {
        multicast = _input;
    }

    public String getIsexternalsource()
    {
        return isexternalsource;
    }

    public void setIsexternalsource(String _input)
    {
        isexternalsource = _input;
    }

    /**
     * The port and the first three IPv4 octets are separate strings, and all four getters are on
     * IGNORE_LIST.
     */
    private String sourceportnumber;

    public String getSourceportnumber()
    {
        return sourceportnumber;
    }

    public void setSourceportnumber(String _input)
    {
        sourceportnumber = _input;
    }

    private String ipv4octet1;

    public String getIpv4octet1()
    {
        return ipv4octet1;
    }

    public void setIpv4octet1(String _input)
    {
        ipv4octet1 = _input;
    }

    private String ipv4octet2;

    public String getIpv4octet2()
    {
        return ipv4octet2;
    }

    public void setIpv4octet2(String _input)
    {
        ipv4octet2 = _input;
    }

    private String ipv4octet3;

    public String getIpv4octet3()
    {
        return ipv4octet3;
    }

    public void setIpv4octet3(String _input)
    {
        ipv4octet3 = _input;
    }

    public int getSourceid()
    {
        return sourceid;
    }

    public void setSourceid(int _input)
    {
        sourceid = _input;
    }

    public String getHighsourcefiledatetime()
    {
        return highsourcefiledatetime;
    }

    public void setHighsourcefiledatetime(String _input)
    {
        highsourcefiledatetime = _input;
    }

    public String getLowsourcefiledatetime()
    {
        return lowsourcefiledatetime;
    }

    public void setLowsourcefiledatetime(String _input)
    {
        lowsourcefiledatetime = _input;
    }

    /**
     * A fixed table name that does not depend on any field.
     */
    public String getPrimaryTable()
    {
        return "mohaudiosource";
    }

    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    public java.util.ArrayList getResulttable()
    {
        return resulttable;
    }

    public void setResulttable(java.util.ArrayList _input)
    {
        resulttable = _input;
    }

    @Override
    public List getUpdateIgnoreList()
    {
        // ignore the PK here
        updateIgnoreList.clear();
        // Clearing first means every call returns the inherited list holding just this one name,
        // however often it is called.
        updateIgnoreList.add("Sourceid");
        return updateIgnoreList;
    }

    /**
     * The uploaded file, paired with fileFileName and fileContentType below; all three getters are
     * on IGNORE_LIST and reset does not clear them.
     */
    private java.io.File       file;

    public final java.io.File getFile()
    {
        return file;
    }

    public final void setFile(java.io.File file)
    {
        this.file = file;
    }

    public String getFkcustomannouncement_initial()
    {
        return fkcustomannouncement_initial;
    }

    public void setFkcustomannouncement_initial(String fkcustomannouncement_initial)
    {
        this.fkcustomannouncement_initial = fkcustomannouncement_initial;
    }

    public String getFkcustomannouncement_repeat()
    {
        return fkcustomannouncement_repeat;
    }

    public void setFkcustomannouncement_repeat(String fkcustomannouncement_repeat)
    {
        this.fkcustomannouncement_repeat = fkcustomannouncement_repeat;
    }

    public String getRepeatinterval()
    {
        return repeatinterval;
    }

    public void setRepeatinterval(String repeatinterval)
    {
        this.repeatinterval = repeatinterval;
    }

    public String getTkuserlocale_announcements()
    {
        return tkuserlocale_announcements;
    }

    public void setTkuserlocale_announcements(String tkuserlocale_announcements)
    {
        this.tkuserlocale_announcements = tkuserlocale_announcements;
    }

    /**
     * Text flag like the others, defaulting to "false" both here and in reset.
     */
    public String getAlwaysplayinitialannouncement()
    {
        return alwaysplayinitialannouncement;
    }

    public void setAlwaysplayinitialannouncement(String alwaysplayinitialannouncement)
    {
        this.alwaysplayinitialannouncement = alwaysplayinitialannouncement;
    }

    private String   fileFileName;
    private String   fileContentType;

    /**
     * @return the fileFileName
     */
    public String getFileFileName()
    {
        return fileFileName;
    }

    /**
     * @param fileFileName
     *            the fileFileName to set
     */
    public void setFileFileName(String fileFileName)
    {
        this.fileFileName = fileFileName;
    }

    /**
     * @return the fileContentType
     */
    public String getFileContentType()
    {
        return fileContentType;
    }

    /**
     * @param fileContentType
     *            the fileContentType to set
     */
    public void setFileContentType(String fileContentType)
    {
        this.fileContentType = fileContentType;
    }
}
