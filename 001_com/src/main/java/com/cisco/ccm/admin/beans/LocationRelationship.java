package com.cisco.ccm.admin.beans;

/**
 * Plain holder for one location-to-location row. Every field starts null and no setter checks its
 * input, so callers must handle null on read.
 */
public final class LocationRelationship {

    private String name = null;
    private String pkid = null;
    private String fkmatrix_1 = null;
    private String fkmatrix_2 = null;
    /**
     * Stored as text like the other fields. No parsing or range check is done here.
     */
    private String tkmatrixvalue = null;
    private String weight = null;
    
    /**
     * The bandwidth values (kbits, videokbits, immersivekbits) and weight are kept as strings. Any
     * numeric conversion and its failure handling belong to the caller.
     */
    private String kbits = null;
    
    private String videokbits = null;
    
    private String immersivekbits = null;
    
   /**
     * @param _pkid The pkid to set.
     */
    public void setPkid(String _pkid) {
        this.pkid = _pkid;
    }
    /**
     * @return Returns the pkid.
     */
    public String getPkid() {
        return pkid;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param _input The name to set.
     */
    public void setName(String _input) {
        this.name = _input;
    }

    /**
     * @param _fkmatrix_1 The fkmatrix_1 to set.
     */
    public void setFkmatrix_1(String _fkmatrix_1) {
        this.fkmatrix_1 = _fkmatrix_1;
    }
    /**
     * @return Returns the fkmatrix_1.
     */
    public String getFkmatrix_1() {
        return fkmatrix_1;
    }
    
        /**
     * @param _fkmatrix_2 The fkmatrix_2 to set.
     */
    public void setFkmatrix_2(String _fkmatrix_2) {
        this.fkmatrix_2 = _fkmatrix_2;
    }
    /**
     * @return Returns the fkmatrix_2.
     */
    public String getFkmatrix_2() {
        return fkmatrix_2;
    }

    /**
     * @param _tkmatrixvalue The tkmatrixvalue to set.
     */
    public void setTkmatrixvalue(String _tkmatrixvalue) {
        this.tkmatrixvalue = _tkmatrixvalue;
    }
    /**
     * @return Returns the tkmatrixvalue.
     */
    public String getTkmatrixvalue() {
        return tkmatrixvalue;
    }
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getKbits() {
		return kbits;
	}
	public void setKbits(String kbits) {
		this.kbits = kbits;
	}
	public String getVideokbits() {
		return videokbits;
	}
	public void setVideokbits(String videokbits) {
		this.videokbits = videokbits;
	}
	public String getImmersivekbits() {
		return immersivekbits;
	}
	public void setImmersivekbits(String immersivekbits) {
		this.immersivekbits = immersivekbits;
	}
}
