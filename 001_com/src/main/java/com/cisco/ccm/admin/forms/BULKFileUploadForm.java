/*
 * Form bean for one bulk file upload, stored in the batfileinfo table. It carries the chosen
 * entity and transaction type, the uploaded File with its content type and file name, file
 * metadata and an overwrite flag. The base constructor calls reset() before this class's field
 * initializers run, and those initializers then apply, so isfilefound starts as "true".
 */
package com.cisco.ccm.admin.forms;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public final class BULKFileUploadForm extends BaseItemForm {

	private String upload = null;
	private String selecttheentity = null;
	private String selecttransactiontype = null;
	
	/**
	 * An int, like idval. The inherited setProp only calls setters taking String or Boolean, so
	 * populate never fills this from a column.
	 */
	private int tkbatfunction;	
	private String name = null;
	private String filelocation = null;
	private String datecreated = null;
	private String enduser = null;
	private String isfilefound = "true";
	private File file;
	
	/**
     * @return the fileContentType
     */
    public final String getFileContentType() {
        return fileContentType;
    }
    /**
     * @param fileContentType the fileContentType to set
     */
    public final void setFileContentType(String fileContentType) {
        this.fileContentType = fileContentType;
    }
	private String fileContentType;
	
	/**
     * @return the fileFileName
     */
    public final String getFileFileName() {
        return fileFileName;
    }
    /**
     * @param fileFileName the fileFileName to set
     */
    public final void setFileFileName(String fileFileName) {
        this.fileFileName = fileFileName;
    }

    private String fileFileName;

	/**
	 * Kept apart from name; setName() copies this value into name when called.
	 */
	private String filename = null;
	/**
	 * Also an int, so it is set only by direct calls to setIdval, never through setProp.
	 */
	private int idval;

	private String activebps = null;
	
	/**
	 * A primitive boolean. setProp matches only java.lang.Boolean, so this flag is set only by
	 * direct calls; reset() returns it to false.
	 */
	private boolean overwriteExistingFile = false;

	/*
	* Resets the overwrite flag.
	*/
   
   public void reset (){
   	   overwriteExistingFile = false;
	} // reset

	public BULKFileUploadForm() {
		super();
	}


	public String getUpload() { return upload;}
	public void setUpload ( String _input ) { this.upload = _input;}


	public String getSelecttheentity() { return selecttheentity;}
	public void setSelecttheentity ( String _input ) { this.selecttheentity = _input;}

	public String getPrimaryTable() {
		return "batfileinfo";
	}

	public List getIgnoreList() {
		return null;
	}

	public String getDatecreated() {
    	return datecreated;
    }
    public String getEnduser() {
    	return enduser;
    }
    public String getFilelocation() {
    	return filelocation;
    }
    public String getIsfilefound() {
    	return isfilefound;
    }
    public String getName() {
    	return name;
    }
    public int getTkbatfunction() {
    	return tkbatfunction;
    }

    public void setDatecreated(String string) {
    	datecreated = string;
    }
    public void setEnduser(String string) {
    	enduser = string;
    }
    public void setFilelocation(String string) {
    	filelocation = string;
    }
    public void setIsfilefound(String string) {
    	isfilefound = string;
    }
    public void setName(String string) {
    	name= string;
    }
    public void setTkbatfunction(int i) {
		tkbatfunction = i;
	}
	public String getSelecttransactiontype() {
		return selecttransactiontype;
	}
	public void setSelecttransactiontype(String string) {
		selecttransactiontype = string;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String string) {
		filename = string;
	}
	
	/**
	 * Behaves the same as the inherited accessors for the protected pkid field.
	 */
	public String getPkid() {
        return pkid;
    }    
	public void setPkid( String string ) {
        pkid = string;
    }   
	
    public final File getFile() {
		return file;
	}
    
  /**
   * Stored as given; a File parameter is also outside what setProp handles.
   */
  public final void setFile(File file){
    	this.file = file;
    }
	  
	  public int getIdval(){
		  return idval;
	  }
	  
	  public void setIdval(int i){
		  this.idval = i;
	  }
	  /**
		 * Get the validations mapping.
		 * @return a map of String fieldname to String resource key mappings.
		 */
		public LinkedHashMap getValidationHashMap() {
			// A LinkedHashMap keeps the three entries in insertion order for callers that iterate
			// it. A new map is built on each call.
			LinkedHashMap lhm = new LinkedHashMap();
			lhm.put("selecttheentitiy", "TypeBATFunction.tkBATTarget" );
			lhm.put("selecttransactiontype", "TypeBATFunction.name" );
			lhm.put("file", "BATFileInfo.Name" );

			return lhm;
		}

		public List getSecondaryList() {
			// Builds a fresh list on each call: the strings "1" through "26" followed by "103", 27
			// entries in that order.
			LinkedList ul = new LinkedList();
			ul.addLast("1");
			ul.addLast("2");
			ul.addLast("3");
			ul.addLast("4");
			ul.addLast("5");
			ul.addLast("6");
			ul.addLast("7");
			ul.addLast("8");
			ul.addLast("9");
			ul.addLast("10");
			ul.addLast("11");
			ul.addLast("12");
			ul.addLast("13");
			ul.addLast("14");
			ul.addLast("15");
			ul.addLast("16");
			ul.addLast("17");
			ul.addLast("18");
			ul.addLast("19");
			ul.addLast("20");
			ul.addLast("21");
			ul.addLast("22");
			ul.addLast("23");
			ul.addLast("24");
			ul.addLast("25");
			ul.addLast("26");
			ul.addLast("103");
			return ul;
		}
		

	   public String getActivebps() {
		return activebps;
	}
	public void setActivebps(String activebps) {
		this.activebps = activebps;
	}
	
	public boolean getOverwriteExistingFile() {
		return overwriteExistingFile;
	}
	public void setOverwriteExistingFile(boolean overwriteExistingFile) {
		this.overwriteExistingFile = overwriteExistingFile;
	}
	// Copies the uploaded filename into the name field
	public void setName(){
		this.name = filename;
	}
}
