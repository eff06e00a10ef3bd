/*
 * A mutable form bean, built on BaseItemForm, that holds the values for setting up a batch of
 * ports: the chosen server and server lists, port counts and first, last and next port numbers, a
 * directory number range, device settings kept as foreign keys beside their display names, line
 * group data, and step and paging values. Almost every member is a bare getter and setter pair
 * with no checks, so any value, null included, is stored as given. Two clearing methods differ in
 * scope: reset touches only the back value and the new-port-page switch, while clearForm returns
 * most fields to start values. getPrimaryTable and getValidationHashMap supply the table name and
 * the field-to-key pairs for validation.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class VMPortWizardForm extends BaseItemForm{
	
	/**
	 * Table name handed out by getPrimaryTable; constant for every instance.
	 */
	private static final String PRIMARY_TABLE = "device";
    
    private String _choiceServer  = null;
    private String _choiceDNAddToLG = null;
    
    /**
     * Start value for the server name; clearForm writes the same literal back, so a cleared form
     * and a new one agree on it.
     */
    private String _serverName = "CiscoUM1";
    /**
     * Both server lists start as empty lists, but clearForm sets them to null, so code reading
     * them after a clear must handle null as well as empty.
     */
    private List _serverList = new ArrayList();
    private List _serverCollection = new ArrayList();
    private int _currentPortCount = 0;
    private int _portCount = 0;
    /**
     * Not touched by clearForm, so a limit set once survives a clear until set again.
     */
    private int _limitPortCount = 0;
    
    private String _firstPortID = null;
    /**
     * Port positions are kept twice: as the ID strings above and below and as long numbers here;
     * the setters accept any long, and nothing checks that first is at most last.
     */
    private long _firstPort = 0;
    private String _lastPortID = null;
    private long _lastPort = 0;
    private long _nextAvailablePort = 0;
    
    private String _startDN = "";
    private String _endDN   = "";
    private String _nextAvailableDN="";
    private List _pilotDNList = new ArrayList();
    
    private String _lastDN = "";
    /**
     * These three values are not reset by clearForm and keep whatever was last set.
     */
    private long _firstPortToDelete = 0;
    private String _firstDNTODelete = "";
    private long _lastAddedPort = 0;
    /**
     * Flag for a changed number range; false at start and set back to false by clearForm.
     */
    private boolean _dnRangeChanged = false;
       
    private String description = null;
    /**
     * Foreign-key fields start as empty strings, but clearForm sets them to null, so the same
     * getter can return "" on a new form and null on a cleared one.
     */
    private String fkdevicepool = "";
    private String name = null;
    private String fkcallingsearchspace = "";
    private String fklocation="";
    
    private String _devicepoolname = null;
    private String fkcommondeviceconfig = null;
    
    
    private String _callingsearchspacename = null;
    private String _locationname = null;
    
    private String fkcallingsearchspace_aar = "";
    private String _callingsearchspace_aarname = null;
    
    @SecureField(setAutoDefault=false)
    private String fksecurityprofile = null;
    private String _securityprofilename = null;
    
    /**
     * Kept as a string code; starts at "2" and clearForm restores "2" rather than null, unlike the
     * other foreign-key fields.
     */
    private String tkstatus_usetrustedrelaypoint = "2";
    private String _usetrustedrelaypoint = null;

    private String dnorpattern = null;
    private String fkroutepartition = "";
    private String fkcallingsearchspace_sharedlineappear = "";
    private String fkaarneighborhood = "";
    
    private String _routepartitionname = null;
    
    private String _callingsearchspace_sharedlineappearname = null;
    private String _aarneighborhoodname = null;
    
    /**
     * Both display fields start as "VoiceMail" and clearForm restores that text instead of
     * clearing them.
     */
    private String display = "VoiceMail";
    private String displayascii = "VoiceMail";
    
    private String e164mask = "";
    private String fknumplan_device = "";
    
    private String linegroupname = null;
    private List linegrouplist = new ArrayList();
    private String fknumplan_lg  = "";
    private String fklinegroup = "";
    
    private String lineselectionorder = null;
    private String _back=""; 
    private String nextPage="";
    /**
     * Step is held as a string starting at "0", and clearForm restores "0".
     */
    private String _step="0";
    
    private String _currentFieldSearch=null;
    private String _displayMsg = "";
    
    /**
     * Cleared to false by both reset and clearForm.
     */
    private boolean swNewPortPage = false;
    
    
    /**
     * Only two fields change here; every other value survives. _back becomes null, whereas
     * clearForm sets it to "", so checks on _back should treat null and empty alike.
     */
    public void reset() {
        _back = null;
        
        swNewPortPage = false;
    }
    /**
     * Puts most state back to start values; the count limit, the delete markers and the last added
     * port are left as they are.
     */
    public void clearForm(){
    	
        _choiceServer = null;
        _choiceDNAddToLG = null;
        
        _serverName = "CiscoUM1";
        // Lists become null here rather than empty, so list getters return null until a setter
        // runs again.
        _serverList = null;
        _serverCollection = null;
        
        _currentPortCount = 0;
        _portCount = 0;
        
        _firstPortID = null;
        _firstPort = 0;
        _lastPortID = null;
        _lastPort = 0;
        _nextAvailablePort = 0;
        
        _startDN = "";
        _endDN   = "";
        _nextAvailableDN="";
        _pilotDNList = null;
        
        _lastDN = "";
        _dnRangeChanged = false;
        
        // Displayed Msg
        _displayMsg = "";
        
        // From here on most reference fields go to null, including those that started as "", such
        // as the foreign keys and e164mask.
        description = null;
        fkdevicepool = null;
        fkcallingsearchspace = null;
        fkcallingsearchspace_aar = null;
        fklocation = null;
        
        _devicepoolname = null;
        _callingsearchspacename = null;
        _locationname = null;
        
        name = null;
        
        fksecurityprofile = null;
        _securityprofilename = null;
        
        fkcommondeviceconfig = null;
        // Restored to the same "2" used at construction.
        tkstatus_usetrustedrelaypoint = "2";
        _usetrustedrelaypoint = null;

        dnorpattern = null;
        fkroutepartition = null;
        fkcallingsearchspace_sharedlineappear = null;
        fkaarneighborhood = null;
        
        _routepartitionname = null;
        _callingsearchspace_sharedlineappearname = null;
        _aarneighborhoodname = null;
        
        display = "VoiceMail";
        displayascii = "VoiceMail";
        
        e164mask = null;
        fknumplan_device = null;
        
        linegroupname = null;
        linegrouplist = null;
        fknumplan_lg = null;
        fklinegroup = null;
        lineselectionorder = null;
        
        // For wizard
        _back="";
        nextPage="";
        _step="0";
        _currentFieldSearch=null;
        
        swNewPortPage = false;
    }
    
    public String get_choiceDNAddToLG() {
        return _choiceDNAddToLG;
    }

    
    public String get_choiceServer() {
        return _choiceServer;
    }


    public String get_currentFieldSearch() {
        return _currentFieldSearch;
    }


    public int get_currentPortCount() {
        return _currentPortCount;
    }


    public int get_portCount() {
        return _portCount;
    }


    public List get_serverList() {
        return _serverList;
    }



    public String get_serverName() {
        return _serverName;
    }


    public void set_choiceDNAddToLG(String value) {
        _choiceDNAddToLG = value;
    }


    public void set_choiceServer(String value) {
        _choiceServer = value;
    }


    public void set_currentFieldSearch(String value) {
        _currentFieldSearch = value;
    }


    public void set_currentPortCount(int currentPortCount) {
        _currentPortCount = currentPortCount;
    }


    public void set_portCount(int value) {
        _portCount = value;
    }


    /**
     * Stores the caller's list reference, so later changes to that list show through
     * get_serverList.
     */
    public void set_serverList(List serverList) {
        _serverList = serverList;
    }


    public void set_serverName(String value) {
        _serverName = value;
    }


    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }


    /**
     * Returns null, not an empty list.
     */
    public List getIgnoreList() {
        return null;
    }


    /**
     * Returns null; no procedure name is given.
     */
    public String getProcedure() {
        return null;
    }




    public String get_step() {
        return _step;
    }


    public void set_step(String value) {
        _step = value;
    }


    public String get_back() {
        return _back;
    }


    public void set_back(String value) {
        _back = value;
    }


    public String getNextPage() {
        return nextPage;
    }


    public void setNextPage(String value) {
        nextPage = value;
    }


    public String getDescription() {
        return description;
    }



    public String getDisplay() {
        return display;
    }


    public String getDnorpattern() {
        return dnorpattern;
    }




    public String getE164mask() {
        return e164mask;
    }


    public String getFkaarneighborhood() {
        return fkaarneighborhood;
    }


    public String getFkcallingsearchspace() {
        return fkcallingsearchspace;
    }


    public String getFkcallingsearchspace_sharedlineappear() {
        return fkcallingsearchspace_sharedlineappear;
    }


    public String getFkdevicepool() {
        return fkdevicepool;
    }


    public String getFklinegroup() {
        return fklinegroup;
    }


    public String getFklocation() {
        return fklocation;
    }


    public String getFknumplan_device() {
        return fknumplan_device;
    }


    public String getFknumplan_lg() {
        return fknumplan_lg;
    }


    public String getFkroutepartition() {
        return fkroutepartition;
    }


    public List getLinegrouplist() {
        return linegrouplist;
    }


    public String getLinegroupname() {
        return linegroupname;
    }


    public String getLineselectionorder() {
        return lineselectionorder;
    }


    public void setDescription(String value) {
        description = value;
    }


    public void setDisplay(String value) {
        display = value;
    }


    public void setDnorpattern(String value) {
        dnorpattern = value;
    }


    public void setE164mask(String value) {
        e164mask = value;
    }


    public void setFkaarneighborhood(String value) {
        fkaarneighborhood = value;
    }


    public void setFkcallingsearchspace(String value) {
        fkcallingsearchspace = value;
    }


    public void setFkcallingsearchspace_sharedlineappear(String value) {
        fkcallingsearchspace_sharedlineappear = value;
    }


    public void setFkdevicepool(String value) {
        fkdevicepool = value;
    }


    public void setFklinegroup(String value) {
        fklinegroup = value;
    }


    public void setFklocation(String value) {
        fklocation = value;
    }



    public void setFknumplan_device(String value) {
        fknumplan_device = value;
    }


    public void setFknumplan_lg(String value) {
        fknumplan_lg = value;
    }


    public void setFkroutepartition(String value) {
        fkroutepartition = value;
    }


    /**
     * Keeps the caller's list reference as-is, the same as the other list setters.
     */
    public void setLinegrouplist(List value) {
        linegrouplist = value;
    }


    public void setLinegroupname(String value) {
        linegroupname = value;
    }


    public void setLineselectionorder(String value) {
        lineselectionorder = value;
    }


    public List get_serverCollection() {
        return _serverCollection;
    }


    public void set_serverCollection(List serverCollection) {
        _serverCollection = serverCollection;
    }



    public String get_aarneighborhoodname() {
        return _aarneighborhoodname;
    }


    public String get_callingsearchspace_sharedlineappearname() {
        return _callingsearchspace_sharedlineappearname;
    }


    public String get_callingsearchspacename() {
        return _callingsearchspacename;
    }


    public String get_devicepoolname() {
        return _devicepoolname;
    }


    public String get_locationname() {
        return _locationname;
    }


    public String get_routepartitionname() {
        return _routepartitionname;
    }


    public void set_aarneighborhoodname(String value) {
        _aarneighborhoodname = value;
    }


    public void set_callingsearchspace_sharedlineappearname(String value) {
        _callingsearchspace_sharedlineappearname = value;
    }


    public void set_callingsearchspacename(String value) {
        _callingsearchspacename = value;
    }


    public void set_devicepoolname(String value) {
        _devicepoolname = value;
    }


    public void set_locationname(String value) {
        _locationname = value;
    }


    public void set_routepartitionname(String value) {
        _routepartitionname = value;
    }


    public String get_displayMsg() {
        return _displayMsg;
    }


    public void set_displayMsg(String displayMsg) {
        _displayMsg = displayMsg;
    }




    public String get_endDN() {
        return _endDN;
    }


    public long get_firstPort() {
        return _firstPort;
    }


    public String get_firstPortID() {
        return _firstPortID;
    }


    public long get_lastPort() {
        return _lastPort;
    }


    public String get_lastPortID() {
        return _lastPortID;
    }


    public String get_nextAvailableDN() {
        return _nextAvailableDN;
    }


    public long get_nextAvailablePort() {
        return _nextAvailablePort;
    }


    public List get_pilotDNList() {
        return _pilotDNList;
    }
    
    public String get_lastDN() {
        return _lastDN;
    }


    public String get_startDN() {
        return _startDN;
    }


    public void set_endDN(String value) {
        _endDN = value;
    }


    public void set_firstPort(long firstPort) {
        _firstPort = firstPort;
    }


    public void set_firstPortID(String value) {
        _firstPortID = value;
    }


    public void set_lastPort(long lastPort) {
        _lastPort = lastPort;
    }


    public void set_lastPortID(String value) {
        _lastPortID = value;
    }


    public void set_nextAvailableDN(String value) {
        _nextAvailableDN = value;
    }


    public void set_nextAvailablePort(long nextAvailablePort) {
        _nextAvailablePort = nextAvailablePort;
    }


    /**
     * Stores the given reference; clearForm later replaces it with null.
     */
    public void set_pilotDNList(List pilotDNList) {
        _pilotDNList = pilotDNList;
    }


    public void set_lastDN(String value) {
        _lastDN = value;
    }
    
    public void set_startDN(String value) {
        _startDN = value;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @return Returns the fkcallingsearchspace_aar.
     */
    public String getFkcallingsearchspace_aar() {
        return fkcallingsearchspace_aar;
    }
    /**
     * @param fkcallingsearchspace_aar The fkcallingsearchspace_aar to set.
     */
    public void setFkcallingsearchspace_aar(String fkcallingsearchspace_aar) {
        this.fkcallingsearchspace_aar = fkcallingsearchspace_aar;
    }
    
    
    /**
     * @return Returns the _callingsearchspace_aarname.
     */
    public String get_callingsearchspace_aarname() {
        return _callingsearchspace_aarname;
    }
    /**
     * @param searchSpaceAarname The _callingsearchspace_aarname to set.
     */
    public void set_callingsearchspace_aarname(String searchSpaceAarname) {
        _callingsearchspace_aarname = searchSpaceAarname;
    }
    
    /**
     * @return Returns the fksecurityprofile.
     */
    public String getFksecurityprofile() {
        return fksecurityprofile;
    }
    /**
     * @param _fksecurityprofile The fksecurityprofile to set.
     */
    public void setFksecurityprofile(String _fksecurityprofile) {
        fksecurityprofile = _fksecurityprofile;
    }
    
    /**
     * @return Returns the _securityprofilename.
     */
    public String get_securityprofilename() {
        return _securityprofilename;
    }
    /**
     * @param profileName The _securityprofilename to set.
     */
    public void set_securityprofilename(String profileName) {
        _securityprofilename = profileName;
    }
    /**
     * @return Returns the _limitPortCount.
     */
    public int get_limitPortCount() {
        return _limitPortCount;
    }
    /**
     * @param limitPortCount The _limitPortCount to set.
     */
    public void set_limitPortCount(int limitPortCount) {
        _limitPortCount = limitPortCount;
    }
    /**
     * @return Returns the displayascii.
     */
    public String getDisplayascii() {
        return displayascii;
    }
    /**
     * @param displayascii The displayascii to set.
     */
    public void setDisplayascii(String displayascii) {
        this.displayascii = displayascii;
    }
    
    
  /**
     * @return Returns the _firstPortToDelete.
     */
    public long get_firstPortToDelete() {
        return _firstPortToDelete;
    }
    /**
     * @param portToDelete The _firstPortToDelete to set.
     */
    public void set_firstPortToDelete(long portToDelete) {
        _firstPortToDelete = portToDelete;
    }
    /**
     * @return Returns the _firstDNTODelete.
     */
    public String get_firstDNTODelete() {
        return _firstDNTODelete;
    }
    /**
     * @param dntodelete The _firstDNTODelete to set.
     */
    public void set_firstDNTODelete(String dntodelete) {
        _firstDNTODelete = dntodelete;
    }
    /**
     * @return Returns the lastAddedPort.
     */
    public long get_lastAddedPort() {
        return _lastAddedPort;
    }
    
    /**
     * @param lastAddedPort The lastAddedPort to set.
     */
    public void set_lastAddedPort(long lastAddedPort) {
        _lastAddedPort = lastAddedPort;
    }
    /**
     * @return Returns the dnRangeChanged.
     */
    public boolean is_dnRangeChanged() {
        // The is prefix marks a boolean read method, so JavaBeans introspection pairs it with
        // set_dnRangeChanged under one property.
        return _dnRangeChanged;
    }
    /**
     * @param rangeChanged The dnRangeChanged to set.
     */
    public void set_dnRangeChanged(boolean rangeChanged) {
        _dnRangeChanged = rangeChanged;
    }
    
    public LinkedHashMap getValidationHashMap() {
        // A new map on each call, so callers can change it freely; LinkedHashMap keeps insertion
        // order, so any iteration sees these seven fields in the order written.
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("_firstPortID",     "VMPortWizard._firstPortID");
        // The suffix after the key is part of the value string and must be kept exactly as
        // written.
        lhm.put("_serverName",      "VMPortWizard._serverName$$nullallowed::f");
        lhm.put("_startDN",         "VMPortWizard._startDN");
        lhm.put("description",      "VMPortWizard.description");
        lhm.put("fkdevicepool",     "VMPortWizard.fkdevicepool");
        lhm.put("linegroupname",    "VMPortWizard.linegroupname");
        lhm.put("e164mask",         "VMPortWizard.e164mask");
        return lhm;
    }
    
    /**
     * A boolean read method with the get prefix, which JavaBeans also accepts, pairing it with
     * setSwNewPortPage.
     */
    public boolean getSwNewPortPage() {
        return swNewPortPage;
    }
    
    public void setSwNewPortPage(boolean value) {
        swNewPortPage = value;
    }
    
	public String getFkcommondeviceconfig() {
		return fkcommondeviceconfig;
	}

	public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
		this.fkcommondeviceconfig = fkcommondeviceconfig;
	}
	
	/**
	 * Returns the string code, "2" unless a setter has changed it.
	 */
	public String getTkstatus_usetrustedrelaypoint() {
		return tkstatus_usetrustedrelaypoint;
	}
	
	public void setTkstatus_usetrustedrelaypoint(String value) {
		tkstatus_usetrustedrelaypoint = value;
	}
	
    public String get_usetrustedrelaypoint() {
		return _usetrustedrelaypoint;
	}

	public void set_usetrustedrelaypoint(String value) {
		_usetrustedrelaypoint = value;
	}
}
