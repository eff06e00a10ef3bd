package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.MediaType;

import java.io.File;
import java.util.List;

/** The services of a device (node): components, trace levels, files and system information. */
public interface DPDeviceService {

    ConnectivityStatus testConnectivity() throws DeviceServiceException;

    /**
     * @param settableOnly only the components whose trace level can be set
     * @param all every component, else only the enabled ones
     */
    List<DeviceComponent> listComponents(boolean settableOnly, boolean all) throws DeviceServiceException;

    /**
     * Every component must exist on the device; in LocalDevice one unknown path fails the whole
     * call.
     */
    List<ComponentTraceLevel> getTraceLevels(List<DeviceComponent> components) throws DeviceServiceException;

    /**
     * Entries whose level is null or NOCHANGE are skipped and keep their stored level.
     */
    void setTraceLevels(List<ComponentTraceLevel> levels) throws DeviceServiceException;

    /** The files of the components modified between the two times (milliseconds). */
    List<CollectableFile> listFiles(List<DeviceComponent> components, long startTime, long endTime)
            throws DeviceServiceException;

    /** Copies the file into the folder. */
    void downloadFile(CollectableFile file, File folder) throws DeviceServiceException;

    List<FileInfo> getProductVersion() throws DeviceServiceException;

    /**
     * Copies the first platform file into the folder and returns a FileInfo for the copy.
     */
    FileInfo getPlatformInfo(File folder) throws DeviceServiceException;

    List<FileInfo> getLicenseInfo() throws DeviceServiceException;

    /** The configuration categories the device offers for download (getConfigCategory). */
    List<ConfigCategoryComponent> listConfigCategories() throws DeviceServiceException;

    /**
     * Copies the category's file into the folder; the category name is matched ignoring case.
     */
    FileInfo getConfigCategory(ConfigCategoryComponent category, MediaType mediaType, File folder)
            throws DeviceServiceException;

    List<AppServer> listAppServers() throws DeviceServiceException;

    void close();
}
