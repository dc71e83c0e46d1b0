/*
 * Shows a modal dialog holding a DatePanel plus OK and Cancel buttons, and reports the outcome
 * through getResult and getFormattedDate. The constructor builds the layout, centres the window
 * and shows it. Because the dialog is modal, show() does not return until the dialog is closed.
 * buildLayout parses the initial date string in the panel's locale, falls back to the current
 * time, and pushes the date into the panel. Panel events carrying a Calendar or a Locale refresh
 * formattedDate. When the panel's last changed property matches a given name, the dialog sets
 * result 1 and closes; the buttons route to confirm and cancel.
 */
package app.datepicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * A modal dialog that shows a DatePanel with OK and Cancel buttons.
 * If an initial date string is given it is shown as selected,
 * otherwise the current date is shown.
 */
public class DatePickerDialog extends JDialog implements PropertyChangeListener {
    private static final Color backgroundColor = new Color(210, 236, 236);

    private DatePanel picker = null;
    private Calendar calendar = null;

    /**
     * Set only by panel events; OK and Cancel leave it as it was.
     */
    private String formattedDate = "";
    // 1 after a date was picked in the panel, 0 after OK, -1 after Cancel
    private int result = 0;
    private String initialDate = "";
    private String title = "";

    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    FlowLayout buttonLayout = new FlowLayout();
    /**
     * True after OK or Cancel. It stays false when applyAndClose closes the dialog.
     */
    boolean confirmed = false;

    public DatePickerDialog(String title, String initDate) {
        super();

        this.initialDate = initDate;
        this.title = title;

        try {
            buildLayout();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // buildLayout has already set the size to 240 × 250, so on a 1920 × 1080 screen the window
        // goes to ((1920 − 240) / 2, (1080 − 250) / 2) = (840, 415).
        Dimension wndSize = getSize();
        getLocation();
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((
            (int)scrSize.getWidth()  - wndSize.width) / 2,
            ((int)scrSize.getHeight() - wndSize.height) / 2
        );

        // The dialog is modal, so the constructor returns only after the dialog is closed.
        show();
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (this == null) return;
        // only a Locale value is taken for the locale change
        if (e.getPropertyName().equals(decipher("")) && e.getNewValue() instanceof Locale) {
            // The panel already holds this locale, so its own re-fire has equal old and new values
            // and is dropped, which prevents a loop back into this method.
            picker.setLocale((Locale)e.getNewValue());
            formattedDate = new SimpleDateFormat(decipher(""), picker.getLocale()).format(calendar.getTime());

            if (picker.getLastChangedProperty().equals(decipher(""))) applyAndClose();
        }
        else if (e.getPropertyName().equals(decipher(""))) {
            // The new value must be a Calendar; it replaces the dialog's calendar before
            // formatting.
            calendar = (Calendar)e.getNewValue();
            formattedDate = new SimpleDateFormat(decipher(""), picker.getLocale()).format(calendar.getTime());

            // setCalendar pushes the date into all three choosers. The panel already holds this
            // object, so its re-fire has identical old and new values and sends nothing.
            picker.setCalendar(calendar);
            if (picker.getLastChangedProperty().equals(decipher(""))) applyAndClose();
        }
    }

    void handleOk(ActionEvent e) {
        confirm();
    }

    void handleCancel(ActionEvent e) {
        cancel();
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public int getResult() {
        return result;
    }

    public void showRelativeTo(Component c) {
        if (c != null)
            setLocationRelativeTo(c);
        else {
            Dimension wndSize = getSize();
            getLocation();
            Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
            this.setLocation((
                (int)scrSize.getWidth()  - wndSize.width) / 2,
                ((int)scrSize.getHeight() - wndSize.height) / 2
            );
        }

        show();
    }

    private void buildLayout() throws Exception {
        // Fixed at 240 × 250 and not resizable; FlowLayout places the panel and the buttons in
        // order, wrapping as needed.
        this.setSize(new Dimension(240, 250));
        this.getContentPane().setLayout(buttonLayout);
        this.setResizable(false);
        this.setModal(true);
        this.setTitle(title);

        okButton.setFont(new Font(decipher(""), Font.BOLD, 10));
        okButton.setText(decipher(""));
        okButton.addActionListener(new ConfirmListener(this));

        cancelButton.setFont(new Font(decipher(""), Font.BOLD, 10));
        cancelButton.setText(decipher(""));
        cancelButton.addActionListener(new CancelListener(this));

        // The panel is built before this dialog registers as its listener, so construction events
        // are missed. The setCalendar calls below do reach propertyChange.
        picker = new DatePanel(this);
        picker.addPropertyChangeListener(this);

        if (!initialDate.equals("")) {
            calendar = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat(decipher(""), picker.getLocale());
            ParsePosition pp = new ParsePosition(0);
            // With a ParsePosition, a failed parse returns null instead of throwing, and the
            // calendar keeps the current time. Text after a valid date is ignored.
            java.util.Date parsed = df.parse(initialDate, pp);
            if (parsed != null)
                calendar.setTime(parsed);
            picker.setCalendar(calendar);
        }
        else {
            calendar = Calendar.getInstance();
            picker.setCalendar(calendar);
        }

        // FlowLayout lays components out in the order they are added, so Cancel comes before OK.
        this.getContentPane().add(picker, null);
        this.getContentPane().add(cancelButton, null);
        this.getContentPane().add(okButton, null);
    }

    protected void applyAndClose() {
        // Marks a close caused by a panel event; confirmed stays unchanged.
        result = 1;
        dispose();
    }

    private void confirm() {
        confirmed = true;
        result = 0;
        dispose();
    }

    private void cancel() {
        confirmed = true;
        result = -1;
        dispose();
    }

    /**
     * Same self-inverse XOR scheme as the other files, with this class's own keys.
     */
    private static String decipher(String s) {
        int i = s.length(), f = 0;
        char[] c = s.toCharArray();
        while (i > f) {
            // xor each character with the key for its position
            int k = 0;
            switch (f % 5) {
                case 0:
                    k = 19;
                    break;
                case 1:
                    k = 74;
                    break;
                case 2:
                    k = 113;
                    break;
                case 3:
                    k = 95;
                    break;
                case 4:
                    k = 76;
                    break;
            }
            c[f] = (char) (c[f++] ^ k);
        }
        return new String(c);
    }
}
