// Stand-in for the JClass chart library (com.klg.jclass.chart.data): chart data sources.
package com.klg.jclass.chart.data;

/** Told when the data of a source changed (type, series and point of the change). */
public interface ChartDataListener {
    void chartDataChange(BaseDataSource source, int type, int series, int point);
}
