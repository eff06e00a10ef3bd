/*
 * Base for perfmon chart data sources. It adds start and stop time text and size queries over the
 * xvalues and yvalues arrays inherited from the chart library's BaseDataSource, and leaves loading
 * from a file or stream and saving to subclasses. Row 0 of xvalues is read as the time axis in
 * seconds since the epoch.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.klg.jclass.chart.data.BaseDataSource;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class QuoteComDataSourceBase extends BaseDataSource {

    //this is used for converting timestamp to readable format
    SimpleDateFormat dateFormater = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

    /**
     * The cast to long happens before the multiplication, so fractions of a second are dropped:
     * 90.7 becomes 90, then 90000 ms. Needs xvalues[0] to have at least one element.
     */
    public String getStartTime() {
        double time = xvalues[0][0];
        return dateFormater.format(new Date((long) time * 1000));
    }

    /**
     * Reads the last element of row 0; unlike getXlength, it does not guard against a missing or
     * empty row.
     */
    public String getStopTime() {
        double time = xvalues[0][xvalues[0].length - 1];
        return dateFormater.format(new Date((long) time * 1000));
    }

    /**
     * Zero when no y data is loaded; otherwise one per series row.
     */
    public int getNumSeries() {
        if (yvalues == null) {
            return 0;
        }
        return yvalues.length;
    }

    /**
     * Zero when either the x array or its first row is missing; otherwise the number of time
     * points.
     */
    public int getXlength() {
        if (xvalues == null) {
            return 0;
        }
        if (xvalues[0] == null)
            return 0;

        return xvalues[0].length;
    }

    /**
     * The load and save methods report success as a boolean rather than throwing.
     */
    public abstract boolean load_file(String fname);

    public abstract boolean load_stream(InputStream istr);
    
    public abstract boolean save_file(String fname);
}
