package com.cisco.serviceability.diagportal.deviceservices;

import java.util.List;
import java.util.Map;

/**
 * What a trace file server found for a query: the files per component path, and the time
 * windows (with their components) it holds nothing for, which are to be asked of the device
 * itself.
 */
public class TFSResult {

    private final Map<String, List<CollectableFile>> fileMap;

    /**
     * Keyed by TimeRange, so windows with the same start and end share one entry and one component
     * list.
     */
    private final Map<TimeRange, List<DeviceComponent>> remainingQueriesList;

    /**
     * Both maps are kept as given and not copied; the getters hand back these same instances.
     */
    public TFSResult(Map<String, List<CollectableFile>> fileMap, Map<TimeRange, List<DeviceComponent>> remainingQueriesList) {
        this.fileMap = fileMap;
        this.remainingQueriesList = remainingQueriesList;
    }

    public Map<String, List<CollectableFile>> getFileMap() {
        return fileMap;
    }

    public Map<TimeRange, List<DeviceComponent>> getRemainingQueriesList() {
        return remainingQueriesList;
    }
}
