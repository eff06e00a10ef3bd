/*
 * Fills a two-column, read-only table with one job's details and shows it with a Close button. The
 * constructor builds the table model, the table and its layout, then sizes, places and shows the
 * dialog. fillDetails reads the job's Dpjob record and its JobConfig. For the two scheduled trace
 * collection config types, it also reads the node-to-component map. Helpers turn nulls and unset
 * times into empty cells, and the Close button is the only action.
 */
package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.ui.trace.DPTraceComponent;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only details of one scheduled job, opened from the job status panel: the job's settings
 * and state as a table of names and values, followed by the nodes and components the job
 * collects from (trace collection jobs only). The constructor shows the dialog, so for a modal
 * dialog it returns when the dialog is closed.
 */
public class ViewJobDlg extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    private final JobConfig jobConfig;

    private final JButton closeButton = new JButton("Close");

    /**
     * The order matters: components must exist before pack so the dialog takes the preferred sizes
     * of the scroll pane and button row. Placing it relative to the parent comes after pack, so
     * the final size is centred. setVisible comes last because for a modal dialog it blocks until
     * dispose.
     */
    public ViewJobDlg(Frame parent, boolean modal, String title, JobConfig jobConfig) {
        super(parent, title, modal);
        this.jobConfig = jobConfig;
        // The dialog name is also the prefix of the table and button names ("<title>.Table.Job
        // Details", "<title>.Button.Close") that automated tests look up.
        setName(title);
        initComponents(title);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    private void initComponents(String title) {
        // The model starts with zero rows and columns "Field" and "Value". Overriding
        // isCellEditable to return false for every cell is what keeps the table read-only.
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Field", "Value"}, 0) {
            private static final long serialVersionUID = 1L;

            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // All rows are added to the model before the JTable is built on it.
        fillDetails(model);

        JTable table = new JTable(model);
        table.setName(title + ".Table.Job Details");
        table.getColumnModel().getColumn(0).setPreferredWidth(170);
        table.getColumnModel().getColumn(1).setPreferredWidth(330);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(520, 360));
        scroll.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        closeButton.setName(title + ".Button.Close");
        closeButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(closeButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // As the root pane's default button, Close is triggered by Enter as well as by a click.
        getRootPane().setDefaultButton(closeButton);
    }

    /** One row per job setting; the node and component rows follow for trace collection jobs. */
    private void fillDetails(DefaultTableModel model) {
        Dpjob job = jobConfig.getDpJob();
        model.addRow(new Object[] {"Name", text(job.getName())});
        model.addRow(new Object[] {"Description", text(job.getDescription())});
        String type;
        // If the config cannot give its type (any RuntimeException), the row falls back to the raw
        // feature value stored on the Dpjob, shown through String.valueOf.
        try {
            type = jobConfig.getType().toString();
        } catch (RuntimeException e) {
            type = String.valueOf(job.getTkdpjobfeature());
        }
        model.addRow(new Object[] {"Job Type", type});
        model.addRow(new Object[] {"State", String.valueOf(DPUtil.convertIntToJobStatus(Integer.valueOf(job.getTkdpjobStatus())))});
        // A job is "Local" only when JobManager's local MAC address is set and equals the job's
        // MAC address. A null local address or any mismatch shows "Remote".
        model.addRow(new Object[] {"Location", JobManager.STR_LOCAL_MACADDR != null
                && JobManager.STR_LOCAL_MACADDR.equals(job.getMacaddress()) ? "Local" : "Remote"});
        model.addRow(new Object[] {"Scheduled Start", minutesToText(job.getStarttime())});
        model.addRow(new Object[] {"Scheduled End", minutesToText(job.getEndtime())});
        model.addRow(new Object[] {"Frequency (minutes)", text(job.getFrequency())});
        model.addRow(new Object[] {"Time Zone", text(job.getTimezone())});
        model.addRow(new Object[] {"Template", text(job.getTemplatename())});
        model.addRow(new Object[] {"Group", text(job.getGroupname())});
        model.addRow(new Object[] {"Download Location", text(job.getDownloadlocation())});
        model.addRow(new Object[] {"Trace Setting Scheduled", job.getIsscheduledtracesetting() ? "Yes" : "No"});
        model.addRow(new Object[] {"Files Downloaded", text(job.getNooffilestransferred())});
        model.addRow(new Object[] {"Bytes Downloaded", text(job.getNoofbytestransferred())});
        model.addRow(new Object[] {"Failure Reason", text(job.getFailurereason())});
        model.addRow(new Object[] {"E-mail Notification", job.getIsemailnotificationrequired() ? "Yes" : "No"});
        // Adds one "E-mail" row per address, after the notification flag. A null list adds no
        // rows.
        List<String> emails = jobConfig.getEmailList();
        if (emails != null) {
            for (String email : emails) {
                model.addRow(new Object[] {"E-mail", text(email)});
            }
        }

        // Only the two trace collection config types carry a node-to-component map. For any other
        // job type it stays null and no node rows are added.
        Map<String, List<DPTraceComponent>> nodeComps = null;
        if (jobConfig instanceof SchedTraceColJobConfig) {
            nodeComps = ((SchedTraceColJobConfig) jobConfig).getNodeDPTraceCompMap();
        } else if (jobConfig instanceof SchedTraceSetAndColJobConfig) {
            nodeComps = ((SchedTraceSetAndColJobConfig) jobConfig).getNodeDPTraceCompMap();
        }
        if (nodeComps != null) {
            // Copying into a TreeMap lists the nodes sorted by name, whatever order the config's
            // map keeps.
            for (Map.Entry<String, List<DPTraceComponent>> e : new TreeMap<String, List<DPTraceComponent>>(nodeComps).entrySet()) {
                model.addRow(new Object[] {"Node", text(e.getKey())});
                // A node with a null component list still gets its "Node" row, just with no
                // component rows under it.
                if (e.getValue() == null) {
                    continue;
                }
                for (DPTraceComponent comp : e.getValue()) {
                    // Null entries and components without a DeviceComponent are skipped, because
                    // the row value is built from the device component's path.
                    DeviceComponent dc = comp == null ? null : comp.getDeviceComponent();
                    if (dc == null) {
                        continue;
                    }
                    String value = dc.getPath();
                    // The new trace level is appended only when set. For example, a path
                    // "/svc/comp" with level "Detailed" becomes "/svc/comp (trace level:
                    // Detailed)".
                    if (comp.getNewTraceLevel() != null) {
                        value += " (trace level: " + comp.getNewTraceLevel() + ")";
                    }
                    // The leading spaces in the field name make each component read as a child of
                    // the "Node" row added just before it.
                    model.addRow(new Object[] {"    Component", value});
                }
            }
        }
    }

    /** Job times are stored as minutes since the epoch; 0 or none shows as empty. */
    private static String minutesToText(Integer minutes) {
        // Zero counts as unset as well as null, so an unset time gives an empty cell rather than
        // the epoch.
        if (minutes == null || minutes.intValue() == 0) {
            return "";
        }
        // longValue() widens the minutes before multiplying, so the product is computed in long
        // arithmetic and does not overflow int for present-day minute counts.
        return ScheduledJob.dateFormatter.format(new Date(minutes.longValue() * JobConfig.MSEC_PER_MINUTES));
    }

    /**
     * Null becomes an empty string, so empty fields show blank instead of "null".
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    public void actionPerformed(ActionEvent e) {
        // Only the Close button is registered, and dispose both releases the dialog and ends the
        // wait of a modal constructor.
        if (e.getSource() == closeButton) {
            dispose();
        }
    }
}
