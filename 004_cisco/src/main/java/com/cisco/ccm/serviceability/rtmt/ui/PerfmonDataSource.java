/*
 * Contract for chart data sources: delta and percentage modes, sample and point counts, the
 * counter query names covered, and alert limits by name.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Enumeration;

public interface PerfmonDataSource {
    public boolean isDelta();

    public boolean isPercentage();

    public void setDelta(boolean delta);

    public void setPercentage(boolean percentage);

    public int numberOfSamples();

    public int numberOfPoints();

    public void setSamples(int samples, int points);

    public Enumeration queryNames();

    public void setAlert(long min, long max, String alertName);

    public void removeAlert();
}
