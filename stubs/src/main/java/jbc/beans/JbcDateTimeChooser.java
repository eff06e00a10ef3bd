// Stand-in for the date/time chooser bean jbc.beans.JbcDateTimeChooser: a spinner over a date and time.
package jbc.beans;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Date;
import java.util.Locale;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Date and time chooser. It starts at the current time. The style pattern picks the shown format
 * (1 = date only, 2 = time only, other = date and time); seconds can be hidden.
 */
public class JbcDateTimeChooser extends JPanel {

    private final SpinnerDateModel model = new SpinnerDateModel();
    private final JSpinner spinner = new JSpinner(model);
    private int stylePattern = 3;
    private boolean secondEnabled = true;

    public JbcDateTimeChooser() {
        super(new BorderLayout());
        model.setValue(new Date());
        add(spinner, BorderLayout.CENTER);
        applyFormat();
    }

    private void applyFormat() {
        String time = secondEnabled ? "HH:mm:ss" : "HH:mm";
        String pattern;
        if (stylePattern == 1) {
            pattern = "MM/dd/yyyy";
        } else if (stylePattern == 2) {
            pattern = time;
        } else {
            pattern = "MM/dd/yyyy " + time;
        }
        spinner.setEditor(new JSpinner.DateEditor(spinner, pattern));
    }

    public Date getDate() {
        return model.getDate();
    }

    public void setDate(Date date) {
        model.setValue(date == null ? new Date() : date);
    }

    /** Sets the shown time in milliseconds since 1970. */
    public void setTime(long millis) {
        model.setValue(new Date(millis));
    }

    public void setStylePattern(int pattern) {
        stylePattern = pattern;
        applyFormat();
    }

    public int getStylePattern() {
        return stylePattern;
    }

    public void setSecondEnabled(boolean enabled) {
        secondEnabled = enabled;
        applyFormat();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }

    public void setFont(Font font) {
        super.setFont(font);
        if (spinner != null) {
            spinner.setFont(font);
        }
    }

    public void setLocale(Locale locale) {
        super.setLocale(locale);
        if (spinner != null) {
            spinner.setLocale(locale);
            applyFormat();
        }
    }

    public void setName(String name) {
        super.setName(name);
        if (spinner != null) {
            spinner.setName(name);
        }
    }
}
