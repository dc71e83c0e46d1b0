/*
 * Combines a month, a year and a day chooser around one Calendar held by the panel. The panel
 * listens to all three choosers. When one reports a change, propertyChange copies the calendar,
 * sets the matching field and hands the copy to updateCalendar without writing values back to the
 * choosers. setCalendar instead pushes year, month and day into the choosers first. Each calendar
 * change, and each locale change made after construction, is fired again to this panel's own
 * listeners with old and new values. The month chooser is given the year and day choosers, and the
 * year chooser is given the day chooser.
 */
package app.datepicker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A panel with a month chooser, a year chooser and a day chooser.
 * Changes from any chooser update the shared calendar and are
 * reported to PropertyChangeListeners; locale changes are reported too.
 */
public class DatePanel extends JPanel implements PropertyChangeListener {
    private YearChooser yearChooser = null;
    private MonthChooser monthChooser = null;
    private DayChooser dayChooser = null;
    private Calendar calendar;
    private Locale locale;

    /**
     * False until the constructor ends. setLocale checks it, so calls made before the choosers
     * exist reach only the superclass.
     */
    private boolean initialized = false;
    /**
     * Name of the most recent event received from any chooser. DatePickerDialog reads it to decide
     * whether to close.
     */
    private String lastChangedProperty = "";

    public DatePanel(JDialog owner) {
        this(0, owner);
    }

    /**
     * monthStyle is handed to the MonthChooser, and owner to the DayChooser.
     */
    public DatePanel(int monthStyle, JDialog owner) {
        super();
        dayChooser = null;
        monthChooser = null;
        yearChooser = null;
        // Kept separately from the component's own locale; getLocale returns this field.
        locale = Locale.getDefault();
        calendar = Calendar.getInstance();

        this.setLayout(new BorderLayout());
        JPanel monthYearPanel = new JPanel();
        monthYearPanel.setLayout(new GridLayout(1, 3));

        // init month & year choosers
        monthChooser = new MonthChooser(monthStyle);
        yearChooser = new YearChooser();
        monthChooser.setYearChooser(yearChooser);
        monthYearPanel.add(monthChooser);
        monthYearPanel.add(yearChooser);

        dayChooser = new DayChooser(owner);
        // The panel registers on each chooser so that their events reach propertyChange.
        dayChooser.addPropertyChangeListener(this);
        monthChooser.setDayChooser(dayChooser);
        monthChooser.addPropertyChangeListener(this);
        yearChooser.setDayChooser(dayChooser);
        yearChooser.addPropertyChangeListener(this);

        add(monthYearPanel, orDefault(decipher(""), BorderLayout.NORTH));
        add(dayChooser, orDefault(decipher(""), BorderLayout.CENTER));

        // Set last, so that setLocale only does its full work once every chooser exists.
        initialized = true;
    }

    /**
     * The old calendar is kept for the event. JComponent does not fire when old and new are equal
     * and non-null, so a change that leaves the date the same sends nothing.
     */
    private void updateCalendar(Calendar newDate, boolean updateAll) {
        Calendar oldDate = calendar;
        calendar = newDate;
        // Chooser events pass false, so a value is not written back to the chooser that sent it.
        if (updateAll) {
            yearChooser.setYear(newDate.get(Calendar.YEAR));
            monthChooser.setMonth(newDate.get(Calendar.MONTH));
            dayChooser.setDay(newDate.get(Calendar.DAY_OF_MONTH));
        }
        firePropertyChange(decipher(""), oldDate, calendar);
    }

    public void setCalendar(Calendar date) {
        updateCalendar(date, true);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setLocale(Locale l) {
        if (!initialized) {
            super.setLocale(l);
            return;
        }
        Locale oldLocale = locale;
        this.locale=l;
        // Only the day and month choosers receive the locale; the year chooser does not.
        dayChooser.setLocale(locale);
        monthChooser.setLocale(locale);
        firePropertyChange(decipher(""), oldLocale, locale);
    }

    public Locale getLocale() {
        return locale;
    }

    public void setFont(Font f) {
        super.setFont(f);
        // The null check lets calls made before the constructor creates the choosers reach only
        // the superclass.
        if (dayChooser != null) {
            dayChooser.setFont(f);
            monthChooser.setFont(f);
            yearChooser.setFont(f);
        }
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        if (dayChooser != null) {
            dayChooser.setForeground(c);
            monthChooser.setForeground(c);
            yearChooser.setForeground(c);
        }
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        if (dayChooser != null) {
            // Unlike font and foreground, the background goes only to the day chooser.
            dayChooser.setBackground(c);
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (calendar != null) {
            // A clone is edited so the old calendar stays untouched. If the same object were
            // edited in place, old and new would be identical and no event would fire.
            Calendar newDate = (Calendar) calendar.clone();
            // The name is stored before the checks below, so even events that change nothing are
            // recorded.
            lastChangedProperty = e.getPropertyName();
            // each branch also asks which chooser reports the change
            if (e.getPropertyName().equals(decipher("")) && e.getSource() == dayChooser) {
                // The event's new value must be an Integer; any other type throws
                // ClassCastException here.
                newDate.set(Calendar.DAY_OF_MONTH, ((Integer) e.getNewValue()).intValue());
                updateCalendar(newDate, false);
            }
            else if (e.getPropertyName().equals(decipher("")) && e.getSource() == monthChooser) {
                newDate.set(Calendar.MONTH, ((Integer) e.getNewValue()).intValue());
                updateCalendar(newDate, false);
            }
            else if (e.getPropertyName().equals(decipher("")) && e.getSource() == yearChooser) {
                int year = ((Integer) e.getNewValue()).intValue();
                newDate.set(Calendar.YEAR, year);
                updateCalendar(newDate, false);
            }
        }
    }

    public String getLastChangedProperty() {
        return lastChangedProperty;
    }

    /**
     * Returns a fixed deciphered string rather than any name set with setName.
     */
    public String getName() {
        return decipher("");
    }

    public static void main(String[] args) {
    }

    // the position given, or the default one when it is empty
    private static String orDefault(String constraint, String position) {
        return constraint.length() == 0 ? position : constraint;
    }

    /**
     * Uses the same XOR scheme as the other files but with its own five keys. The left index is
     * read before f++ on the right, so each character is replaced in place.
     */
    static String decipher(String s) {
        int i = s.length(), f = 0;
        char[] c = s.toCharArray();
        while (i > f) {
            // xor each character with the key for its position
            int k = 0;
            switch (f % 5) {
                case 0:
                    k = 86;
                    break;
                case 1:
                    k = 95;
                    break;
                case 2:
                    k = 122;
                    break;
                case 3:
                    k = 104;
                    break;
                case 4:
                    k = 59;
                    break;
            }
            c[ f ] = (char) (c[ f++ ] ^ k);
        }
        return new String(c);
    }
}
