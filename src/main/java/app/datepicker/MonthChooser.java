/*
 * Lets the user pick a month from a combo box of locale month names, optionally inside a JSpinner
 * whose number model holds the month index. Combo selections and spinner steps both end in
 * setMonth, which stores the month, syncs both widgets under the updating flag, moves the linked
 * day chooser and fires the bound month property. Stepping past December or January wraps the
 * month and shifts the linked year chooser by one.
 */
package app.datepicker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The month chooser of a DatePanel: a combo box of the month names, with spinner arrows to its
 * right or left (or none) that step through the months and carry into the year chooser.
 * A change is reported as the bound month property (0-11).
 */
public class MonthChooser extends JPanel implements ItemListener, ChangeListener {
    /**
     * Spinner styles for the constructor; any value other than NO_SPINNER or LEFT_SPINNER gets the
     * arrows on the default, right side.
     */
    public static final int RIGHT_SPINNER = 0;
    public static final int LEFT_SPINNER = 1;
    public static final int NO_SPINNER = 2;

    private JComboBox comboBox;
    private JSpinner spinner = null;
    private DayChooser dayChooser = null;
    private YearChooser yearChooser = null;
    private Locale locale;
    private int month;
    /**
     * Set while this class changes the combo box or spinner itself, so the listener calls those
     * changes trigger return at once.
     */
    private boolean updating = false;

    public MonthChooser(int spinnerStyle) {
        setLayout(new BorderLayout());
        locale = Locale.getDefault();
        month = Calendar.getInstance().get(Calendar.MONTH);
        comboBox = new JComboBox();
        fillMonthNames();
        comboBox.setSelectedIndex(month);
        // The listener is added after the first selection, so building the chooser calls no
        // setMonth.
        comboBox.addItemListener(this);
        if (spinnerStyle == NO_SPINNER) {
            add(comboBox, BorderLayout.CENTER);
        }
        else {
            // -1 and 12 step over the year's edge
            spinner = new JSpinner(new SpinnerNumberModel(month, -1, 12, 1));
            // The combo box serves as the spinner's editor, showing the name while the arrows step
            // the number model.
            spinner.setEditor(comboBox);
            if (spinnerStyle == LEFT_SPINNER) {
                // Right-to-left puts the arrows on the left; the combo box is set back to
                // left-to-right so its own layout stays unchanged.
                spinner.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                comboBox.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            }
            spinner.addChangeListener(this);
            add(spinner, BorderLayout.CENTER);
        }
    }

    private void fillMonthNames() {
        // getMonths can hold a thirteenth entry (empty for the Gregorian calendar), so only twelve
        // names are added.
        String[] names = new DateFormatSymbols(locale).getMonths();
        updating = true;
        comboBox.removeAllItems();
        for (int i = 0; i < 12; i++) {
            comboBox.addItem(names[i]);
        }
        comboBox.setSelectedIndex(month);
        updating = false;
    }

    public void itemStateChanged(ItemEvent e) {
        if (!updating && e.getStateChange() == ItemEvent.SELECTED) {
            setMonth(comboBox.getSelectedIndex());
        }
    }

    public void stateChanged(ChangeEvent e) {
        if (updating) {
            return;
        }
        int value = ((Integer) spinner.getValue()).intValue();
        // The model reaches -1 or 12 only by an arrow step past January or December: 12 becomes
        // month 0 with the year raised by one, -1 becomes month 11 with the year lowered; with no
        // year chooser only the month wraps.
        if (value < 0 || value > 11) {
            int newMonth = value < 0 ? 11 : 0;
            if (yearChooser != null) {
                yearChooser.setYear(yearChooser.getYear() + (value < 0 ? -1 : 1));
            }
            setMonth(newMonth);
        }
        else {
            setMonth(value);
        }
    }

    /** Selects a month (0-11), shows it in the day chooser and reports it. */
    public void setMonth(int newMonth) {
        int oldMonth = month;
        month = newMonth;
        updating = true;
        comboBox.setSelectedIndex(month);
        if (spinner != null) {
            // Putting the spinner back into 0-11 lets the next step from 11 reach 12 and wrap
            // again.
            spinner.setValue(Integer.valueOf(month));
        }
        updating = false;
        if (dayChooser != null) {
            // The day chooser clamps its selected day to the new month's length, e.g. day 31
            // becomes 30 in April.
            dayChooser.setMonth(month);
        }
        firePropertyChange(decipher(""), oldMonth, month);
    }

    public int getMonth() {
        return month;
    }

    public void setDayChooser(DayChooser dayChooser) {
        this.dayChooser = dayChooser;
    }

    public void setYearChooser(YearChooser yearChooser) {
        this.yearChooser = yearChooser;
    }

    public void setLocale(Locale l) {
        super.setLocale(l);
        if (comboBox != null) {
            locale = l;
            fillMonthNames();
        }
    }

    public void setFont(Font f) {
        super.setFont(f);
        if (comboBox != null) {
            comboBox.setFont(f);
        }
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        if (comboBox != null) {
            comboBox.setForeground(c);
        }
    }

    // the bound property names are DatePanel's
    private static String decipher(String s) {
        return DatePanel.decipher(s);
    }
}
