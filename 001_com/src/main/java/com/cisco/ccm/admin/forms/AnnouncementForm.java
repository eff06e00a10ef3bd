package com.cisco.ccm.admin.forms;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form bean holding the user input for a custom announcement.
 *
 */
public final class AnnouncementForm extends BaseItemForm
{
	private static final Log LOG = LogFactory.getLog(AnnouncementForm.class);

	
	private String name = null;
	private String title = null;
	private String tkuserlocale = null;
	private String tkannouncements = null;

	private String highsourcefiledatetime ;
	private String lowsourcefiledatetime ;	

	
	private String sourcefile ;
	
	
	private File file;

    private String fileFileName;

    private String fileContentType;
    

    /**
     * List of getters to be ignored in the validation.
     */
    private static final List IGNORE_LIST;
    static
    {
        LinkedList ignore = new LinkedList();
		ignore.addLast("getFile");
		ignore.addLast("getDescription");
		ignore.addLast("getIssystem");
		ignore.addLast("getIsconfigured");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }    

    public static final String CUSTOM_LOCALE_LIST = "AnnouncementLocaleBean";

    /**
     * CTOR
     */
    public AnnouncementForm()
    {
        super();
        reset();
    }


    /**
     * Reset all fields.
     */
    public void reset()
    { 

    	this.name = null;
    	this.title = null;
    	this.tkuserlocale = null;    	
    	this.tkannouncements = null;
    	
    	this.tkannouncementfile = null;
    	this.sourcefile = null;
    	this.file = null;
    	this.highsourcefiledatetime = null;
    	this.lowsourcefiledatetime = null;

    	// These fields are declared at the end of the class. They are reset here together with the
    	// rest.
    	this.modifiedlocale = null;
    	this.tkannouncementsname = null;
    	this.count = 0;
    	
    	this.description = null;
    	// The flags are the strings "false", not null, which matches the comparisons the find-list
    	// form makes.
    	this.issystem = "false";
    	this.isconfigured = "false";
    }

    /***************************************************************************
     * public getters/setters
     **************************************************************************/

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the tkuserlocale.
	 */
	public String getTkuserlocale() {
		return tkuserlocale;
	}
	/**
	 * @param tkuserlocale the tkuserlocale to set
	 */
	public void setTkuserlocale(String tkuserlocale) {
		this.tkuserlocale = tkuserlocale;
	}

    /**
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    public String getPrimaryTable()
    {
        return "customannouncement";
    }

    /**
     *
     */
    public List getIgnoreList()
    {
        // Getters listed in IGNORE_LIST are skipped in the validation.
        return IGNORE_LIST;
    }


	/**
	 * @return the tkannouncements.
	 */
	public String getTkannouncements() {
		return tkannouncements;
	}
	
	/**
	 * @param tkannouncements the tkannouncements to set
	 */
	public void setTkannouncements(String tkannouncements) {
		this.tkannouncements = tkannouncements;
	}

	/**
	 * @return the tkannouncementfile.
	 */
	public String getTkannouncementfile() {
		return tkannouncementfile;
	}
	/**
	 * @param tkannouncementfile the tkannouncementfile to set
	 */
	public void setTkannouncementfile(String tkannouncementfile) {
		this.tkannouncementfile = tkannouncementfile;
	}
	
	
	
	public String getSourcefile() {
		return sourcefile;
	}
	
	public void setSourcefile( String _input ) {
		this.sourcefile = _input;
	}
	
	public String getHighsourcefiledatetime() {
		return this.highsourcefiledatetime;
	}
	
	public void setHighsourcefiledatetime( String _input ) {
		this.highsourcefiledatetime = _input;
		
	}
	
	public String getLowsourcefiledatetime() {
		return this.lowsourcefiledatetime;
	}
	
	public void setLowsourcefiledatetime( String _input ) {
		this.lowsourcefiledatetime = _input;
		
	}
	

	
	/**
	 * @return the modifiedlocale.
	 */
	public String getModifiedlocale() {
		return modifiedlocale;
	}
	
	/**
	 * @param modifiedlocale the locale to set
	 */
	public void setModifiedlocale(String modifiedlocale) {
		this.modifiedlocale = modifiedlocale;
	}
	
	
	/**
	 * @return the announcement name.
	 */
	public String getTkannouncementsname() {
		return tkannouncementsname;
	}
	
	/**
	 * @param tkannouncementsname the announcement name
	 */
	public void setTkannouncementsname(String tkannouncementsname) {
		this.tkannouncementsname = tkannouncementsname;
	}
	
	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}
	
	/**
	 * @param count the count
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * @return the description of system announcement
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @param description_ref the description of system announcement
	 */
	public void setDescription(String description_ref) {
		this.description = description_ref;
	}
		
	/**
	 * @return whether or not announcement is a system announcement
	 */
	public String getIssystem() {
		return issystem;
	}
	
	/**
	 * @param issystem_ref whether or not announcement is a system announcmenent
	 */
	public void setIssystem(String issystem_ref) {
		this.issystem = issystem_ref;
	}	
	
	/**
	 * @return returns whether or not announcement is being used 
	 */
	public String getIsconfigured() {
		return isconfigured;
	}
	
	/**
	 * @param isconfigured_ref whether or not announcement is being used 
	 */
	public void setIsconfigured(String isconfigured_ref) {
		this.isconfigured = isconfigured_ref;
	}
	
	
	
	/**
	 * @return the file
	 */
	public File getFile() {
		return file;
	}

	/**
	 * @param file the new file
	 */
	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * @return the file name
	 */
	public String getFileFileName() {
		return fileFileName;
	}
	
	/**
	 * @param fileFileName the file name
	 */
	public void setFileFileName(String fileFileName) {
		this.fileFileName = fileFileName;
	}
	
	/**
	 * @return the content type
	 */
	public String getFileContentType() {
		return fileContentType;
	}
	
	/**
	 * @param fileContentType the content type
	 */
	public void setFileContentType(String fileContentType) {
		this.fileContentType = fileContentType;
	}		
	
	
	private String tkannouncementfile;
	private String modifiedlocale;

	private String tkannouncementsname;
	private int count = 0;
	
	
	private String description = null;
	/**
	 * The field initialisers match reset, so the state is the same before reset runs.
	 */
	private String issystem = "false";
	private String isconfigured = "false";
	
}
