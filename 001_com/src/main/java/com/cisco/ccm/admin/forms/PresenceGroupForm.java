package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeMatrix;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Item form for a presence group, stored in the "matrix" table.
 */
public final class PresenceGroupForm extends BaseItemForm 
{
    private String name = null;
    private String description = null;
    /**
     * The tk matrix value is fixed at "1" and has no setter.
     */
    private final String TKMATRIX = String.valueOf(TypeMatrix.MATRIX_PRESENCE_GROUP); //assigning default to matrix
    private String ikMatrix = null;
    private Boolean isStandard = null;
    private String tkmatrixvalue = null;
    private String[] otherlocations;

    private static final List IGNORE_LIST;
    private String presenceGroupRelationshipCount="0";

    /**
     * Entries are getter names, matching how PluginsForm lists its ignored fields.
     */
    static
    {
        //add to ignore list fields present in item but not in the database and have to be manually processed with explicit selopts.
        LinkedList<String> ignore = new LinkedList<String>();
        ignore.addLast("getLr");
        ignore.addLast("getTkmatrixvalue");
        ignore.addLast("getOtherlocations");
        ignore.addLast("getPresenceGroupRelationshipCount");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    /**
     * Default constructor.
     */
    public PresenceGroupForm()
    {
        super();
        reset();
    }

    /**
    * Override this function to clear all properties set for this class.
    */
    public void reset()
    {
        name = null;
        description = null;
        ikMatrix = null;
        // isStandard resets to FALSE, not null, unlike its field initializer.
        isStandard = Boolean.FALSE;
        tkmatrixvalue = null;
        otherlocations = null;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String _input)
    {
        name = _input;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String _input)
    {
        description = _input;
    }

    public String getPrimaryTable()
    {
        //this is because it is a matrix table
        return "matrix";
    }

     /**
      * 
      * @return a list of fields that should not be updated.
      */
    public List getIgnoreList()
    {
        return IGNORE_LIST ;
    }

    /**
     * 
     * @return Returns the ikMatrix.
     */
    public String getIkMatrix()
    {
        return ikMatrix;
    }

    /**
     * 
     * @param input The ikMatrix to set.
     */
    public void setIkMatrix(String input)
    {
        this.ikMatrix = input;
    }

    public Boolean getIsStandard()
    {
        return isStandard;
    }

    public void setIsStandard(Boolean input)
    {
        this.isStandard= input;
    }

    public void setTkmatrixvalue(String _tkmatrixvalue)
    {
       tkmatrixvalue = _tkmatrixvalue;
    }

    public String getTkmatrixvalue()
    {
       return tkmatrixvalue;
    }

    public String[] getOtherlocations()
    {
       return otherlocations;
    }

    public void setOtherlocations(String[] _otherlocations)
    {
       otherlocations = _otherlocations;
    }

    public String getTkMatrix()
    {
      return TKMATRIX;
    }

    /**
     * Clears the key and the standard flag of a copied group.
     */
    public void resetOnCopy()
    {
        setPkid(null);
        setIsStandard(Boolean.FALSE);
    }

    public String getPresenceGroupRelationshipCount()
    {
        return presenceGroupRelationshipCount;
    }

    public void setPresenceGroupRelationshipCount(String presenceGroupRelationshipCount)
    {
        this.presenceGroupRelationshipCount = presenceGroupRelationshipCount;
    }

    /**
     * The inherited list is cleared and refilled on each call, so repeat calls do not add
     * duplicates.
     */
    public List getUpdateIgnoreList()
    {
        this.updateIgnoreList.clear();
        updateIgnoreList.add("tkmatrix");
        updateIgnoreList.add("IsStandard");
        return  updateIgnoreList;
    }
}
