/*
 * Draws a scrolling time chart of up to three performance counters, with optional constant
 * threshold lines. Each counter query maps to a series index in _queryToSeriesMap. update() shifts
 * that series' row of _yData left and appends the new value. Once every series has reported in a
 * round, it also shifts the shared time row, redraws, and refreshes the zoom view. Per-series min,
 * max, sum and count vectors feed the zoom dialog. The inner ZoomedChart reads the same data
 * arrays, so the outer chart must rebind it whenever those arrays are reallocated.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.alert.AlertProperty;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Series rows come first in _yData, one per counter at indexes 0 to _nSeries-1; threshold rows
 * follow.
 */
public class StripChart extends PerfmonChart
{
    /**
     * One shared row of sample times in seconds since the epoch, used as the x values of every
     * series.
     */
    double[][]    _xData;
    /**
     * One row per counter series plus one row per non-null threshold; each row has _nSamples
     * entries, oldest first.
     */
    double[][]    _yData;
    /**
     * Last raw value seen per row, kept so delta and percentage modes can compare against it.
     */
    double[]      _yPrevData;

    /**
     * Counts values stored in the current round; when it reaches _nSeries the round is drawn and
     * the count resets to 0.
     */
    int           _nValueRetrieved = 0;

    /**
     * A non-null threshold adds a row of _yData that setSeries() fills with the constant threshold
     * value.
     */
    Long          _lowThreshold;
    Long          _highThreshold;

    /**
     * Non-null only while the zoom window exists; the window's closing handler nulls both fields
     * together.
     */
    ZoomedDialog  _zoomedDialog    = null;
    ZoomedChart   _zoomedChart     = null;

    /**
     * Total values received across all series since the last setDataSource(), so _nUpdates /
     * _nSeries gives the number of completed rounds.
     */
    long          _nUpdates        = 0;
    /**
     * Statistics vectors indexed by series number; each initialize() call appends one zero slot to
     * all four.
     */
    Vector        _minVec          = new Vector();
    Vector        _maxVec          = new Vector();
    Vector        _sumVec          = new Vector();
    Vector        _nUpdatesVec     = new Vector();

    /**
     * Leaves the chart with one statistics slot and styled axes, but no data source or series;
     * deserialize() clears the statistics and builds both.
     */
    StripChart()
    {
        super(0);

        initialize();
        setAxises();
    }

    /**
     * Constructor
     * 
     * @param query counter id
     */
    StripChart(String query)
    {
        super(0);

        // The first query always gets series index 0, because the index is the new count minus
        // one.
        setName("PerfmonChart." + query);

        _nSeries = 1;
        _queryToSeriesMap.put(query, Integer.valueOf(_nSeries - 1));

        setAxises();
        // Passing false appends the statistics slot for this series; this constructor starts with
        // empty vectors.
        setDataSource(false);
        setSeries();
    }

    /**
     * Appends one slot for one more series, so the vectors stay the same length as the series
     * count when called once per series.
     */
    private void initialize()
    {
        _minVec.add(Long.valueOf(0));
        _maxVec.add(Long.valueOf(0));
        _sumVec.add(Long.valueOf(0));
        _nUpdatesVec.add(Integer.valueOf(0));
    }

    /**
     * The x values are whole seconds since the epoch; a time unit of 1000 ms and a base of Date(0)
     * let the axis print them as HH:mm:ss clock times.
     */
    private void setAxises()
    {
        // x-axis
        JCAxis xAxis = _jChart.getDataView(0).getXAxis();
        xAxis.setFont(_smallFont);
        xAxis.setAnnotationMethod(2);
        xAxis.getGridStyle().getLineStyle().setColor(Color.lightGray);
        xAxis.setGridVisible(true);
        xAxis.setTimeUnit(1000); // set time unit to seconds
        xAxis.setTimeFormat("HH:mm:ss");
        xAxis.setTimeBase(new Date(0)); // time base is 1970

        // y-axis
        JCAxis yAxis = _jChart.getDataView(0).getYAxis();
        yAxis.setFont(_font);
        yAxis.getGridStyle().getLineStyle().setColor(Color.lightGray);
        yAxis.setGridVisible(true);
    }

    /**
     * Set or reset the data source
     * 
     * @param retainValue "false" adds a new entry to the min, max, sum and update count statistics
     */
    public void setDataSource(boolean retainValue)
    {
        // Resetting the round count makes delta and percentage modes treat the next round as the
        // first, giving 0 instead of comparing against the cleared values.
        _nUpdates = 0;

        int nSeries = _nSeries;

        // Statistics survive when retainValue is true, but every plotted value below is zeroed
        // either way.
        if (!retainValue)
        {
            initialize();
        }

        // Example: two counters and both thresholds give 4 rows, with the high threshold at row 2
        // and the low at row 3.
        if (_highThreshold != null)
        {
            nSeries += 1;
        }

        if (_lowThreshold != null)
        {
            nSeries += 1;
        }

        // New arrays replace the old ones, so any holder of the old references, such as the data
        // source, must be rebound below.
        _xData = new double[1][_nSamples];
        _yData = new double[nSeries][_nSamples];
        _yPrevData = new double[nSeries];

        for (int i = 0; i < nSeries; i++)
        {
            for (int j = 0; j != _nSamples; j++)
            {
                _yData[i][j] = 0;
                _yPrevData[i] = 0.0;
            }
        }

        // Times are filled backwards from now at the polling interval. Example: _nSamples 3,
        // interval 5 and now 1000 give x = 990, 995, 1000.
        long timeNow = System.currentTimeMillis() / 1000;

        for (int i = _nSamples-1, backSecond = 0; i >= 0; i--, backSecond++)
        {
            _xData[0][i] = timeNow - (_pollingInterval * backSecond);
        }

        // set the data source
        _dataSource = new JCDefaultDataSource(_xData, _yData, null, null, "");
        _jChart.getDataView(0).setDataSource(_dataSource);

        // The zoomed chart built its data source on the previous arrays and must rebind to the new
        // ones.
        if (_zoomedChart != null)
        {
            _zoomedChart.setDataSource();
        }
    }

    /**
     * Must run after setDataSource(), because it writes threshold values into rows that
     * setDataSource() allocated.
     */
    public void setSeries()
    {
        // headerLegend() sets the header and legends of all series.
        headerLegend();

        // set other series properties;
        Enumeration e = _queryToSeriesMap.keys();
        while (e.hasMoreElements())
        {
            String query = (String) e.nextElement();
            int seriesNum = ((Integer) _queryToSeriesMap.get(query)).intValue();

            setSeriesSymbolStyle(seriesNum, 2, 3, seriesColors[seriesNum]);
            setSeriesLineStyle(seriesNum, 1, 1, seriesColors[seriesNum]);
        }

        // low or high threshold corresponding symbols
        if (_lowThreshold != null && _highThreshold != null)
        {
            setSeriesSymbolStyle(_nSeries, 2, 1, Color.red);
            setSeriesLineStyle(_nSeries, 1, 1, Color.red);
            setSeriesSymbolStyle(_nSeries + 1, 2, 1, Color.red);
            setSeriesLineStyle(_nSeries + 1, 3, 1, Color.red);

            for (int j = 0; j != _nSamples; j++)
            {
                _yData[_nSeries][j] = _highThreshold.longValue();
                _yData[_nSeries + 1][j] = _lowThreshold.longValue();
            }
        }
        else if (_lowThreshold != null || _highThreshold != null)
        {
            setSeriesSymbolStyle(_nSeries, 2, 1, Color.red);
            setSeriesLineStyle(_nSeries, 1, 1, Color.red);
            for (int j = 0; j != _nSamples; j++)
            {
                _yData[_nSeries][j] =  _highThreshold != null ? _highThreshold.longValue() : _lowThreshold.longValue();
            }
        }

        // The zoomed chart copies header, legends and styles from this chart, so it is refreshed
        // afterwards.
        if (_zoomedChart != null)
        {
            _zoomedChart.setSeries();
        }
    }

    /**
     * Update the data source of the chart and the summary status labels.
     * Refresh the chart with new data.
     * 
     * @param query counter id
     * @param newVal a new value
     * @param timeStamp time stamp of a new value
     */
    @Override
    public void update(String query, Long newVal, long timeStamp)
    {
        // Any exception is printed and swallowed, so a failing update does not reach the caller; a
        // query missing from the map fails here.
        try
        {
            long newVal2;

            // A null value stores nothing and does not count toward the round, but the
            // round-completion check below still runs.
            if (newVal != null)
            {
                int seriesIndex = ((Integer) _queryToSeriesMap.get(query)).intValue();

                // _nSamples is the number of sampling points in a chart
                // System.arraycopy() method will shift all points to left for one point then set the last point
                // with latest value.
                _nUpdates++;

                // If the counter is delta counter, get the delta value between current value and previous value.
                if (_isDelta)
                {
                    // Delta mode plots the change since the previous raw value. Example: previous
                    // 100 and new 130 plot 30. During the first round (_nUpdates up to _nSeries)
                    // there is no real previous value, so 0 is plotted.
                    newVal2 = (long) _yPrevData[seriesIndex];
                    _yPrevData[seriesIndex] = newVal.doubleValue();
                    newVal = new Long(_nUpdates <= _nSeries ? 0 : newVal.longValue() - newVal2); // Excluding first pick of series to avoid miscounting.
                }

                // If percentage property is on, get the percentage change relative to the previous value.
                if (_isPercentage)
                {
                    // Percentage mode plots the change relative to the previous value, truncated
                    // to a whole number. Example: previous 200 and new 250 give delta 50, and 50 /
                    // 200 * 100 = 25. A previous value of 0 or a first-round value plots 0.
                    newVal2 = (long) _yPrevData[seriesIndex];
                    _yPrevData[seriesIndex] = newVal.doubleValue();

                    Long deltaVal = new Long(_nUpdates <= _nSeries ? 0 : newVal.longValue() - newVal2);
                    if (_nUpdates > _nSeries && newVal2 != 0)
                    {
                        double temp = deltaVal.doubleValue();
                        newVal = new Long(new Double((temp / newVal2) * 100).longValue());
                    }
                    else
                    {
                        newVal = new Long(0);
                    }
                }

                // shift all points to left for one point then set the last point with latest value.
                System.arraycopy(_yData[seriesIndex], 1, _yData[seriesIndex], 0, _nSamples - 1);
                _yData[seriesIndex][_nSamples - 1] = newVal.longValue();
                _nValueRetrieved++;

                // update min, max, and average values
                if (_minVec.size() > seriesIndex)
                {
                    // A stored 0 counts as no value yet, so the next value replaces it whatever
                    // its size; otherwise only a smaller value does.
                    if (((Long) _minVec.elementAt(seriesIndex)).longValue() == 0)
                    {
                        _minVec.setElementAt(newVal, seriesIndex);
                    }
                    else if (((Long) _minVec.elementAt(seriesIndex)).compareTo(newVal) > 0)
                    {
                        _minVec.setElementAt(newVal, seriesIndex);
                    }
                }

                if (_maxVec.size() > seriesIndex)
                {
                    // As with the minimum, a stored 0 is replaced by any new value.
                    if (((Long) _maxVec.elementAt(seriesIndex)).longValue() == 0)
                    {
                        _maxVec.setElementAt(newVal, seriesIndex);
                    }
                    else if (((Long) _maxVec.elementAt(seriesIndex)).compareTo(newVal) < 0)
                    {
                        _maxVec.setElementAt(newVal, seriesIndex);
                    }
                }

                // Sum and count together give the average shown in the zoom dialog.
                if (_sumVec.size() > seriesIndex)
                {
                    long sum = ((Long) _sumVec.elementAt(seriesIndex)).longValue() + newVal.longValue();
                    _sumVec.setElementAt(new Long(sum), seriesIndex);
                }

                if (_nUpdatesVec.size() > seriesIndex)
                {
                    int updates = ((Integer) _nUpdatesVec.elementAt(seriesIndex)).intValue() + 1;
                    _nUpdatesVec.setElementAt(new Integer(updates), seriesIndex);
                }
            }

            // draw chart after values from all series are retrieved
            if (_nValueRetrieved == _nSeries)
            {
                _nValueRetrieved = 0;

                // shift all X values to left for one time interval, then set the last point with current time stamp
                System.arraycopy(_xData[0], 1, _xData[0], 0, _nSamples - 1);
                _xData[0][_nSamples - 1] = timeStamp;

                // Tells the chart library that the data arrays have changed so it redraws.
                _dataSource.fireChartDataEvent(12, 0, 0);
                setXAxisRange();
                if (_zoomedChart != null)
                {
                    _zoomedChart.update();
                }
            }
        }
        catch (Throwable e)
        {
            System.out.println("Exception in update " + e);
            e.printStackTrace();
        }
    }

    /**
     * History mode spans every completed round still in the buffer. Example: _nSamples 100,
     * _nUpdates 30 and _nSeries 2 give 15 rounds, so min is _xData[0][85]. Live mode spans the
     * last _nPoints samples; _nSamples 100 and _nPoints 20 give index 80.
     */
    private void setXAxisRange()
    {
        double xMax;
        double xMin;

        JCAxis xAxis = _jChart.getDataView(0).getXAxis();

        if (_isViewHistory)
        {
            xMax = _xData[0][_nSamples - 1];
            xMin = _xData[0][_nSamples - Math.min((int) (_nUpdates / _nSeries), _nSamples)];
            xAxis.setMax(xMax);
            xAxis.setMin(xMin);
        }
        else
        {
            xMax = _xData[0][_nSamples - 1];
            xMin = _xData[0][_nSamples - _nPoints];
        }

        xAxis.setMax(xMax);
        xAxis.setMin(xMin);
    }

    @Override
    public void setPollingInterval(int pollingInterval)
    {
        _pollingInterval = pollingInterval;
        // Passing true rebuilds the time row with the new spacing and keeps the statistics, but
        // the plotted values are cleared.
        setDataSource(true);
    }

    @Override
    public void setSamples(int nSamples, int nPoints)
    {
        // A change in the visible point count only moves the axis range; a change in the sample
        // count reallocates the arrays.
        if (_nSamples == nSamples)
        {
            if (_nPoints == nPoints)
            {
                return;
            }
            else
            {
                _nPoints = nPoints;
                setXAxisRange();
                if (_zoomedChart != null)
                {
                    _zoomedChart.setXAxisRange();
                }
            }
        }
        else
        {
            _nSamples = nSamples;
            _nPoints = nPoints;
            setDataSource(true); // keep statistics on resetting sample size
        }
    }

    @Override
    public void addCounter(String query)
    {
        // The new query takes the next free index, which equals the previous series count.
        _nSeries++;
        _queryToSeriesMap.put(query, Integer.valueOf(_nSeries - 1));
        // Passing false appends the statistics slot for the new series; plotted history for all
        // series is cleared.
        setDataSource(false);
        setSeries();

        // if alert already set, adding the counter to the alert properties
        if (_alertName != null)
        {
            AlertProperty prop = new AlertProperty(_alertName);
            prop._perfmonCounters.addElement(query);
            prop.setConfig();
        }
    }

    @Override
    public boolean canAddCounter(String query)
    {
        boolean canAdd = true;

        // do not add counter if exceed chart capacity
        if (_nSeries >= 3)
        {
            JOptionPane.showMessageDialog(Env._parentFrame, "Exceed maximum data series!", "Error", JOptionPane.ERROR_MESSAGE);
            canAdd = false;
            return canAdd;
        }

        // check alert status
        updateAlertStatus();

        // do not add counter if there is an alert for current counters
        if (_alertName != null)
        {
            JPanel panel = Utils.createYPanel();

            JLabel labelMsg1 = new JLabel("Can't add counter to this chart. There is alert");
            JLabel labelMsg2 = new JLabel("defined for counter(s) in the chart. Please remove");
            JLabel labelMsg3 = new JLabel("alert first, add counter, then define alert.");

            labelMsg1.setFont(Env.FONT_PLAIN);
            labelMsg2.setFont(Env.FONT_PLAIN);
            labelMsg3.setFont(Env.FONT_PLAIN);

            panel.add(labelMsg1);
            panel.add(labelMsg2);
            panel.add(labelMsg3);

            JOptionPane.showMessageDialog(Env._parentFrame, panel, "Error", JOptionPane.ERROR_MESSAGE);
            canAdd = false;
        }
        return canAdd;
    }

    /**
     * Set or reset header and series legend.
     * Resource name, object name, and instance name are used to set the header.
     * Counter name is used to set legend.
     */
    private void headerLegend()
    {
        int len = _queryToSeriesMap.size();
        String host[] = new String[len];
        String object[] = new String[len];
        String instance[] = new String[len];
        String counter[] = new String[len];

        // if all hosts are the same, use header to show the host only. All legends show the counter name only
        String host1 = null;
        String object1 = null;
        String instance1 = null;
        String counter1 = null;
        // Each flag is set by comparing a later series' part with the first one seen; a chart with
        // one series never sets them.
        boolean sameHost = false;
        boolean sameObject = false;
        boolean sameInstance = false;
        boolean sameCounter = false;

        Enumeration e = _queryToSeriesMap.keys();
        while (e.hasMoreElements())
        {
            String query = (String) e.nextElement();
            int index = ((Integer) _queryToSeriesMap.get(query)).intValue();

            // set header information
            host[index] = PerfmonCounter.getHostNameFromQuery(query);
            if (host1 == null)
            {
                host1 = host[index];
            }
            else
            {
                sameHost = host1.equals(host[index]);
            }
            object[index] = PerfmonCounter.getObjectNameFromQuery(query);
            if (object1 == null)
            {
                object1 = object[index];
            }
            else
            {
                sameObject = object1.equals(object[index]);
            }
            instance[index] = PerfmonCounter.getInstanceNameFromQuery(query);
            // An instance name may be null; null instances take no part in the instance comparison
            // and are left out of the text.
            if (instance[index] != null)
            {
                if (instance1 == null)
                {
                    instance1 = instance[index];
                }
                else
                {
                    sameInstance = instance1.equals(instance[index]);
                }
            }

            // set legend information
            counter[index] = PerfmonCounter.getCounterNameFromQuery(query);
            if (counter1 == null)
            {
                counter1 = counter[index];
            }
            else
            {
                sameCounter = counter1.equals(counter[index]);
            }
        }

        // With one series the header is "host,object" with ",instance" appended when there is one,
        // and the legend is the counter name.
        if (len == 1) // the header is the host, object, and (instance) since one series only
        {
            setHeader(host1 + "," + object1 + (instance1 == null ? "" : "," + instance1));
            setSeriesLegend(0, counter1);
        }
        else
        {
            String headerString = "";
            if (sameHost)
            {
                headerString += host1;
            }

            if (sameObject)
            {
                headerString += (headerString.length() == 0 ? object1 : "," + object1);
            }

            if (sameInstance)
            {
                headerString += (headerString.length() == 0 ? instance1 : "," + instance1);
            }

            if (sameCounter)
            {
                headerString += (headerString.length() == 0 ? counter1 : "," + counter1);
            }

            // When nothing is shared the header is left unchanged rather than set to an empty
            // string.
            if (headerString.length() != 0)
            {
                setHeader(headerString);
            }

            // set the legend
            e = _queryToSeriesMap.keys();
            while (e.hasMoreElements())
            {
                String query = (String) e.nextElement();
                int index = ((Integer) _queryToSeriesMap.get(query)).intValue();

                String legend = "";
                if (!sameHost)
                {
                    legend += host[index];
                }

                if (!sameObject)
                {
                    legend += (legend.length() == 0 ? object[index] : "," + object[index]);
                }

                if (!sameInstance)
                {
                    legend += (instance[index] == null ? "" : (legend.length() == 0 ? instance[index] : "," + instance[index]));
                }

                if (!sameCounter)
                {
                    legend += (legend.length() == 0 ? counter[index] : "," + counter[index]);
                }

                // An empty legend leaves the existing legend of that series in place.
                if (legend.length() != 0)
                {
                    setSeriesLegend(index, legend);
                }
            }
        }
    }

    @Override
    public boolean canViewHistory()
    {
        // True once more rounds have arrived than the visible point count. Example: _nUpdates 50
        // across 2 series is 25 rounds, so history is available when _nPoints is 20.
        return _nUpdates/_nSeries > _nPoints;
    }

    @Override
    public void setViewHistory(boolean isViewHistory)
    {
        super.setViewHistory(isViewHistory);
        // The axis range depends on the history flag, so it is recomputed right after the flag
        // changes, and the zoom view copies the result.
        setXAxisRange();
        if (_zoomedChart != null)
        {
            _zoomedChart.setXAxisRange();
        }
    }

    @Override
    public void setDelta(boolean newVal)
    {
        super.setDelta(newVal);
        // Values plotted under the old mode cannot be compared with the new mode, so the plot is
        // cleared while the statistics are kept.
        setDataSource(true);
    }

    @Override
    public void setPercentage(boolean newVal)
    {
        super.setPercentage(newVal);
        setDataSource(true);
    }

    /**
     * Open the ZoomedChart
     */
    @Override
    public void zoom()
    {
        // The dialog is built once and reused until closed. The wait cursor covers construction,
        // and the saved cursor is restored afterwards.
        if (_zoomedDialog == null)
        {
            Cursor saveCursor = Env._frame.getCursor();
            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            _zoomedChart = new ZoomedChart();
            _zoomedDialog = new ZoomedDialog(_zoomedChart);
            _zoomedDialog.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    // Nulling _zoomedChart makes isZoomed() false and stops this chart forwarding
                    // updates; the next zoom() builds a new chart and dialog.
                    _zoomedChart = null;
                    _zoomedDialog.setVisible(false);
                    _zoomedDialog.dispose();
                    _zoomedDialog = null;
                }
            });

            _zoomedDialog.setLocationRelativeTo(Env._parentFrame);
            Utils.setCursor(Env._frame, saveCursor);
        }

        _zoomedDialog.setVisible(true);
    }

    @Override
    public boolean isZoomed()
    {
        return _zoomedChart != null;
    }

    /**
     * Call terminate() to do cleanup in any subclasses. This is different from class finalize() because
     * termination could be done explicitly as needed.
     */
    @Override
    public void terminate()
    {
        // Clears the statistics and closes the zoom window in the same way as its closing handler.
        _minVec.removeAllElements();
        _maxVec.removeAllElements();
        _sumVec.removeAllElements();
        _nUpdatesVec.removeAllElements();

        if (_zoomedDialog != null)
        {
            _zoomedChart = null;
            _zoomedDialog.setVisible(false);
            _zoomedDialog.dispose();
            _zoomedDialog = null;
        }
    }

    /**
     * Set chart alert. Any existing alert is removed first, then the new alert name is stored.
     * 
     * @param low low threshold, not used.
     * @param high high threshold, not used.
     * @param objID name of the alert
     */
    @Override
    public void setAlert(long low, long high, String objID)
    {
        // Only the alert name is stored; the low and high arguments are ignored, so no threshold
        // rows are created here.
        if (_alertName != null)
        {
            removeAlert(); // null the thresholds
        }

        _alertName = objID;
    }

    @Override
    public void removeAlert()
    {
        // Clearing the thresholds here does not reallocate _yData; the threshold rows stay until
        // the next setDataSource().
        _lowThreshold = null;
        _highThreshold = null;
        AlertProperty.removeAlert(_alertName);

        // remove the alert
        _alertName = null;
    }

    @Override
    public String serialize()
    {
        // Writes only the sample and point counts, the two mode flags and one Series element per
        // query, with each query name passed through XMLencode. Polling interval, thresholds and
        // alert name are not written.
        String string = "<PersistentObject Class=\"" + this.getClass().getName() + "\"" + " NumSamples=\"" + _nSamples + "\"" + " NumPoints=\"" + _nPoints
                + "\"" + " IsDelta=\"" + _isDelta + "\"" + " IsPercentage=\"" + _isPercentage + "\"" + ">";

        Enumeration e = queryNames();
        while (e.hasMoreElements())
        {
            String query = (String) e.nextElement();
            string += "<Series Name=\"" + XMLTagParser.XMLencode(query) + "\"/>";
        }
        string += "</PersistentObject>";

        return string;
    }

    /**
     * Deserialize Charts
     */
    @Override
    public Object deserialize(Node node, String namespace) throws Exception
    {
        // The number of series in a chart will be re-calculated. Don't use _nSeries either as an array size, or as a loop termination member
        _nSeries = 0;

        // If NumSamples, NumPoints or IsDelta is missing, getNamedItem returns null and the call
        // throws to the caller. IsPercentage is optional and defaults to false.
        _nSamples = Integer.parseInt(node.getAttributes().getNamedItem("NumSamples").getNodeValue());
        _nPoints = Integer.parseInt(node.getAttributes().getNamedItem("NumPoints").getNodeValue());
        // Boolean's string constructor gives true only for "true" in any letter case; anything
        // else gives false.
        _isDelta = (new Boolean(node.getAttributes().getNamedItem("IsDelta").getNodeValue())).booleanValue();
        _isPercentage = node.getAttributes().getNamedItem("IsPercentage") == null ? false : (new Boolean(node.getAttributes().getNamedItem("IsPercentage")
                .getNodeValue())).booleanValue();

        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                Node childNode = nodeList.item(i);
                String nodeName = childNode.getNodeName();
                // Series indexes follow document order, so the first Series element becomes series
                // 0.
                if (nodeName.equals("Series"))
                {
                    _nSeries=_nSeries+1;
                    String name = childNode.getAttributes().getNamedItem("Name").getNodeValue();
                    _queryToSeriesMap.put(name, Integer.valueOf(_nSeries-1));            
                }
            }
        }
        // The statistics vectors are rebuilt with one zero entry for each series read.
        _minVec.removeAllElements();
        _maxVec.removeAllElements();
        _sumVec.removeAllElements();
        _nUpdatesVec.removeAllElements();
        for (int i = 0; i < _nSeries; i++)
        {
            initialize();
        }
        // Passing true keeps the statistics just rebuilt above, one slot per series.
        setDataSource(true);
        setSeries();
        return this;
    }

    /**
     * Inner class: ZoomedDialog
     *
     * Dialog showing the zoomed chart together with min, max, average and last values.
     */
    class ZoomedDialog extends JDialog
    {
        /**
         * The text fields are created in statsPanel() and refreshed by stats() after each
         * completed round.
         */
        JLabel     _minLabel;
        JLabel     _maxLabel;
        JLabel     _aveLabel;
        JLabel     _curLabel;

        JTextField _minText;
        JTextField _maxText;
        JTextField _aveText;
        JTextField _curText;

        /**
         * Constructor
         * 
         * @param chart zoomed chart shown in the dialog
         */
        ZoomedDialog(PerfmonChart chart)
        {
            // The dialog is non-modal, so the main window keeps running and updating while it is
            // open.
            super(Env._frame);

            setTitle("Zoom:" + getHeader());
            setName("Zoom:" + getHeader());
            setModal(false);
            setResizable(true);

            // create ZoomPanel
            JPanel zoomPanel = Utils.createYPanel();
            zoomPanel.add(chartPanel(chart));
            zoomPanel.add(Utils.createYGap());
            zoomPanel.add(buttonPanel());
            zoomPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));

            // create Zoom dialog
            this.addNotify();
            Insets ins = this.getInsets();
            this.getContentPane().add(zoomPanel, BorderLayout.CENTER);
            this.pack();
            this.setSize(zoomPanel.getPreferredSize().width + ins.right + ins.left, zoomPanel.getPreferredSize().height + ins.top + ins.bottom);
        }

        /**
         * Set chart panel
         * 
         * @param chart chart to show
         * @return panel holding the chart and its stats
         */
        private JPanel chartPanel(PerfmonChart chart)
        {
            // chart size
            chart.setPreferredSize(new Dimension(250, 200));

            JPanel panel = Utils.createYPanel();
            panel.add(chart);
            panel.setName("Zoom:" + getHeader() + ".Chart");
            panel.add(Utils.createYGap());
            panel.add(statsPanel());
            panel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));
            return panel;
        }

        /**
         * Stats panel for counter value.
         * 
         * @return status panel
         */
        private JPanel statsPanel()
        {
            _minLabel = new JLabel("min:");
            _maxLabel = new JLabel("max:");
            _aveLabel = new JLabel("ave:");
            _curLabel = new JLabel("last:");

            // Fields start with the current statistics; afterwards stats() keeps them current.
            _minText = new JTextField(minValueString());
            _minText.setName("Zoom:" + getHeader() + ".Chart.TextField.min");
            _maxText = new JTextField(maxValueString());
            _maxText.setName("Zoom:" + getHeader() + ".Chart.TextField.max");
            _aveText = new JTextField(avgValueString());
            _aveText.setName("Zoom:" + getHeader() + ".Chart.TextField.ave");
            _curText = new JTextField(lastValueString());
            _curText.setName("Zoom:" + getHeader() + ".Chart.TextField.last");

            JPanel statsPanel = new JPanel();
            // A 2 by 2 grid: min and max on the first row, average and last value on the second.
            statsPanel.setLayout(new GridLayout(2, 2, 4, 2));
            statsPanel.add(labelTextPanel(_minLabel, _minText));
            statsPanel.add(labelTextPanel(_maxLabel, _maxText));
            statsPanel.add(labelTextPanel(_aveLabel, _aveText));
            statsPanel.add(labelTextPanel(_curLabel, _curText));

            return statsPanel;
        }

        private JPanel labelTextPanel(JLabel label, JTextField text)
        {
            label.setFont(Env.FONT_PLAIN);
            label.setAlignmentY(0.0f);
            text.setFont(Env.FONT_PLAIN);
            text.setHorizontalAlignment(JTextField.RIGHT);
            text.setAlignmentY(0.0f);

            // Every label gets the same fixed width of 30, so the text fields line up.
            Dimension dim = new Dimension(30, label.getPreferredSize().height);
            label.setPreferredSize(dim);
            label.setMaximumSize(dim);
            label.setMinimumSize(dim);

            JPanel panel = Utils.createXPanel();
            panel.add(label);
            panel.add(text);

            return panel;
        }

        //  buttonPanel
        private JPanel buttonPanel()
        {
            JPanel buttonPanel = Utils.createXPanel();
            JButton okButton = new JButton("OK");
            okButton.setFont(Env.FONT_BOLD);
            okButton.setName("Zoom:" + getHeader() + ".Button.OK");
            okButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // OK raises a window-closing event instead of disposing the dialog directly,
                    // so the closing handler in zoom() also clears _zoomedChart.
                    ZoomedDialog.this.dispatchEvent(new WindowEvent(ZoomedDialog.this, WindowEvent.WINDOW_CLOSING));
                }
            });
            buttonPanel.add(Box.createHorizontalGlue());
            buttonPanel.add(okButton);
            buttonPanel.add(Box.createHorizontalGlue());

            return buttonPanel;
        }

        /**
         * Called from ZoomedChart.update() once per completed round.
         */
        public void stats()
        {
            _minText.setText(minValueString());
            _maxText.setText(maxValueString());
            _aveText.setText(avgValueString());
            _curText.setText(lastValueString());
        }

        private String lastValueString()
        {
            String valueString = "";

            // Only counter rows are read, since the loop stops at _nSeries before the threshold
            // rows. Example: last values 5 and 7 give "5 / 7".
            for (int i = 0; i < _nSeries; i++)
            {
                // _nSamples is the number of sampling points in a chart
                Double value = new Double(_yData[i][_nSamples - 1]);
                valueString += String.valueOf(value.longValue());
                if (_nSeries > 1 && i != _nSeries - 1)
                {
                    valueString += " / ";
                }
            }
            return valueString;
        }

        private String minValueString()
        {
            String valueString = "";

            // The loop runs over the vector's size, not _nSeries, joining one entry per statistics
            // slot with " / ".
            for (int i = 0; i < _minVec.size(); i++)
            {
                Long min = (Long) _minVec.elementAt(i);
                if (i == 0)
                {
                    valueString += min;
                }
                else
                {
                    valueString += " / " + min;
                }
            }

            return valueString;
        }

        private String maxValueString()
        {
            String valueString = "";

            for (int i = 0; i < _maxVec.size(); i++)
            {
                Long max = (Long) _maxVec.elementAt(i);
                if (i == 0)
                {
                    valueString += max;
                }
                else
                {
                    valueString += " / " + max;
                }
            }

            return valueString;
        }

        private String avgValueString()
        {
            Long avg;
            String valueString = "";

            try
            {
                for (int i = 0; i < _nUpdatesVec.size(); i++)
                {
                    long sum = ((Long) _sumVec.elementAt(i)).longValue();
                    int nUpdates = ((Integer) _nUpdatesVec.elementAt(i)).intValue();
                    // Whole-number division. Example: sum 10 over 4 updates shows 2, and a slot
                    // with no updates shows 0.
                    if (nUpdates != 0)
                    {
                        avg = new Long(sum / nUpdates);
                        if (i == 0)
                        {
                            valueString += avg;
                        }
                        else
                        {
                            valueString += " / " + avg;
                        }
                    }
                    else
                    {
                        if (i == 0)
                        {
                            valueString += 0;
                        }
                        else
                        {
                            valueString += " / 0";
                        }
                    }
                }
            }
            catch (Throwable e)
            {
                System.out.println("The Exception at acgValueString()" + e);
                e.printStackTrace();
            }

            return valueString;
        }
    }

    /**
     * Inner class: reads the outer chart's _xData, _yData, thresholds and series count directly
     * instead of copying them.
     */
    class ZoomedChart extends PerfmonChart
    {
        ZoomedChart()
        {
            super(0);

            // x-axis
            JCAxis xAxis = _jChart.getDataView(0).getXAxis();
            // The axis starts on its default maximum; the constructor then copies the outer
            // chart's axis range.
            xAxis.setMaxIsDefault(true);
            xAxis.setFont(_smallFont);
            xAxis.setAnnotationMethod(2);
            xAxis.getGridStyle().getLineStyle().setColor(Color.lightGray);
            xAxis.setGridVisible(true);
            xAxis.setTimeUnit(1000); // set time unit to seconds
            xAxis.setTimeFormat("HH:mm:ss");
            xAxis.setTimeBase(new Date(0)); // time base is 1970

            // y-axis
            JCAxis yAxis = _jChart.getDataView(0).getYAxis();
            yAxis.setFont(_font);
            yAxis.getGridStyle().getLineStyle().setColor(Color.lightGray);
            yAxis.setGridVisible(true);

            setDataSource();
            setSeries();
            setXAxisRange();
        }

        /**
         * Set the data source of the zoomed chart
         */
        public void setDataSource()
        {
            // set the data source
            _dataSource = new JCDefaultDataSource(_xData, _yData, null, null, "");
            _jChart.getDataView(0).setDataSource(_dataSource);
        }

        /**
         * set series properties
         */
        public void setSeries()
        {
            // Header and legends are copied from the outer chart, so the outer setSeries() must
            // run first.
            setHeader(StripChart.this.getHeader());

            for (int i = 0; i < _nSeries; i++)
            {
                setSeriesSymbolStyle(i, 2, 3, seriesColors[i]);
                setSeriesLineStyle(i, 1, 1, seriesColors[i]);
                setSeriesLegend(i, StripChart.this.getSeriesLegend(i));
            }

            if (_lowThreshold != null && _highThreshold != null)
            {
                setSeriesSymbolStyle(_nSeries, 2, 1, Color.red);
                setSeriesLineStyle(_nSeries, 1, 1, Color.red);
                setSeriesSymbolStyle(_nSeries + 1, 2, 1, Color.red);
                setSeriesLineStyle(_nSeries + 1, 1, 1, Color.red);
            }
            else if (_lowThreshold != null || _highThreshold != null)
            {
                setSeriesSymbolStyle(_nSeries, 2, 1, Color.red);
                setSeriesLineStyle(_nSeries, 1, 1, Color.red);
                // A single threshold line is kept out of the legend.
                _jChart.getDataView(0).getSeries(_nSeries).setVisibleInLegend(false);
            }
        }

        /**
         * Set the range of the X axis from the main chart
         */
        public void setXAxisRange()
        {
            // reset x-axis max to default before copying the range
            JCAxis xAxis = _jChart.getDataView(0).getXAxis();
            // Resets the maximum to default before copying both limits from the outer chart's x
            // axis.
            xAxis.setMaxIsDefault(true);

            JCAxis dataXAxis = StripChart.this._jChart.getDataView(0).getXAxis();

            xAxis.setMin(dataXAxis.getMin());
            xAxis.setMax(dataXAxis.getMax());
        }

        /**
         * Update zoomed chart by refreshing the data
         */
        public void update()
        {
            // Redraws from the shared arrays, copies the outer chart's time range, then refreshes
            // the dialog's statistics fields.
            _dataSource.fireChartDataEvent(12, 0, 0);
            setXAxisRange();
            _zoomedDialog.stats();
        }
    }
}
