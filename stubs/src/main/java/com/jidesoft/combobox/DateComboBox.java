// Stand-in for the commercial JIDE grids combo box classes (com.jidesoft.combobox), which jide-oss lacks.
package com.jidesoft.combobox;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.DefaultListCellRenderer;

/**
 * A combo box that holds a date (and time), shown in its format. Opening it (by the arrow, the
 * keyboard or a call) shows a chooser: a date (and, when the time is displayed, time) spinner kept
 * within the date model's bounds, with OK, Today and None buttons as configured.
 */
public class DateComboBox extends AbstractComboBox {

    private static final long serialVersionUID = 1L;

    private DateFormat format = DateFormat.getDateInstance();

    private final DateModel dateModel = new DateModel();

    private boolean timeDisplayed;

    private boolean showNoneButton = true;

    private boolean showOKButton;

    private boolean showTodayButton = true;

    public DateComboBox() {
        super(new DefaultComboBoxModel<Object>());
        setEditable(false);
        setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                Object text = value instanceof Date ? format.format((Date) value) : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        // A click on the arrow opens the look and feel's list popup without passing through
        // setPopupVisible; that list is closed again and the chooser shown instead.
        addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (isPopupVisible()) {
                            DateComboBox.super.setPopupVisible(false);
                            if (isEnabled()) {
                                choose();
                            }
                        }
                    }
                });
            }

            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
            }

            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
            }
        });
    }

    public Date getDate() {
        Object item = getSelectedItem();
        return item instanceof Date ? (Date) item : null;
    }

    /** @return the date as a calendar, or null when none is set */
    public Calendar getCalendar() {
        Date d = getDate();
        if (d == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    public void setDate(Date date) {
        DefaultComboBoxModel<Object> model = (DefaultComboBoxModel<Object>) getModel();
        model.removeAllElements();
        if (date != null) {
            model.addElement(date);
            model.setSelectedItem(date);
        }
    }

    public void setCalendar(Calendar calendar) {
        setDate(calendar == null ? null : calendar.getTime());
    }

    public DateFormat getFormat() {
        return format;
    }

    public void setFormat(DateFormat format) {
        this.format = format == null ? DateFormat.getDateInstance() : format;
        repaint();
    }

    public DateModel getDateModel() {
        return dateModel;
    }

    public boolean isTimeDisplayed() {
        return timeDisplayed;
    }

    public void setTimeDisplayed(boolean timeDisplayed) {
        this.timeDisplayed = timeDisplayed;
    }

    public void setShowNoneButton(boolean show) {
        this.showNoneButton = show;
    }

    public void setShowOKButton(boolean show) {
        this.showOKButton = show;
    }

    public void setShowTodayButton(boolean show) {
        this.showTodayButton = show;
    }

    @Override
    public void setPopupVisible(boolean visible) {
        if (!visible || !isEnabled()) {
            super.setPopupVisible(false);
            return;
        }
        choose();
    }

    /**
     * The chooser here is a modal JOptionPane dialog holding a date spinner that steps by minutes,
     * unlike JIDE's DateComboBox, whose drop-down popup is a calendar DateChooserPanel.
     */
    private void choose() {
        Date current = getDate() != null ? getDate() : new Date();
        Comparable<Date> min = dateModel.getMinDate() == null ? null : dateModel.getMinDate().getTime();
        Comparable<Date> max = dateModel.getMaxDate() == null ? null : dateModel.getMaxDate().getTime();
        if (min != null && min.compareTo(current) > 0) {
            current = dateModel.getMinDate().getTime();
        }
        if (max != null && max.compareTo(current) < 0) {
            current = dateModel.getMaxDate().getTime();
        }
        SpinnerDateModel model = new SpinnerDateModel(current, min, max, Calendar.MINUTE);
        JSpinner spinner = new JSpinner(model);
        String pattern = format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern()
                : (timeDisplayed ? "MM-dd-yyyy HH:mm:ss" : "MM-dd-yyyy");
        spinner.setEditor(new JSpinner.DateEditor(spinner, pattern));
        JPanel panel = new JPanel();
        panel.add(spinner);
        java.util.List<String> options = new java.util.ArrayList<String>();
        options.add("OK");
        if (showTodayButton) {
            options.add("Today");
        }
        if (showNoneButton) {
            options.add("None");
        }
        options.add("Cancel");
        int choice = JOptionPane.showOptionDialog(this, panel, getName() == null ? "Date" : getName(),
                JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options.toArray(), options.get(0));
        if (choice < 0) {
            return;
        }
        String picked = options.get(choice);
        if ("OK".equals(picked)) {
            setDate(model.getDate());
        } else if ("Today".equals(picked)) {
            setDate(new Date());
        } else if ("None".equals(picked)) {
            setDate(null);
        }
        // An action event fires after any button, Cancel included. Only closing the dialog without
        // a button returns without firing one.
        fireActionEvent();
    }

    /** The bounds of the dates the chooser offers. */
    public static class DateModel {

        private Calendar minDate;

        private Calendar maxDate;

        public Calendar getMinDate() {
            return minDate;
        }

        public void setMinDate(Calendar minDate) {
            this.minDate = minDate;
        }

        public Calendar getMaxDate() {
            return maxDate;
        }

        public void setMaxDate(Calendar maxDate) {
            this.maxDate = maxDate;
        }
    }
}
