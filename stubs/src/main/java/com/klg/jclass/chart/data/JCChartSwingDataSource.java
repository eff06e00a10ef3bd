// Stand-in for the JClass chart library (com.klg.jclass.chart.data): chart data sources.
package com.klg.jclass.chart.data;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * A data source over a table: each column is a series named by its column name, each row a point
 * (x = row number). Numbers are read from the cells; other cells count as no value.
 */
public class JCChartSwingDataSource extends BaseDataSource implements TableModelListener {
    private final TableModel model;

    public JCChartSwingDataSource(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        load();
    }

    public TableModel getTableModel() {
        return model;
    }

    private void load() {
        int cols = model.getColumnCount();
        int rows = model.getRowCount();
        seriesLabels = new String[cols];
        yvalues = new double[cols][rows];
        xvalues = new double[1][rows];
        for (int r = 0; r < rows; r++) {
            xvalues[0][r] = r;
        }
        for (int c = 0; c < cols; c++) {
            seriesLabels[c] = model.getColumnName(c);
            for (int r = 0; r < rows; r++) {
                Object v = model.getValueAt(r, c);
                double d = Double.MAX_VALUE;
                if (v instanceof Number) {
                    d = ((Number) v).doubleValue();
                } else if (v != null) {
                    try {
                        d = Double.parseDouble(v.toString().trim());
                    } catch (NumberFormatException e) {
                        d = Double.MAX_VALUE;
                    }
                }
                yvalues[c][r] = d;
            }
        }
    }

    public void tableChanged(TableModelEvent e) {
        load();
        fireChartDataEvent(0, 0, 0);
    }
}
