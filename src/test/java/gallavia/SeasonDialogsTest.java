package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.datepicker.DatePanel;
import app.datepicker.DatePickerDialog;
import app.db.DbConnection;
import app.db.ServerRunnable;

/** Jobs M31-M36: the season database dialogs MainFrame opens, against an HSQLDB server on loopback. */
class SeasonDialogsTest {

    private static Connection connection;

    @BeforeAll
    static void startSeasonDatabase() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File dir = Files.createTempDirectory("season").toFile();
        new ServerRunnable(new String[] {"-port", Integer.toString(port), "-database", new File(dir, "bd").getPath(),
                "-address", "127.0.0.1", "-silent", "true", "-trace", "false"}).run();
        connection = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + port, "SA", "");
        // LicenseChecker opens Quiniela.pageOne at start; the hidden DB settings can't, so its statement is set here
        DbConnection season = new DbConnection(true);
        season.sentencia = connection.createStatement();
        Quiniela.pageOne = season;
        Quiniela.connection = Quiniela.dataConnection = Quiniela.dbConnection = Quiniela.pageOne;
        Quiniela.frame = new DataImporter();
        Quiniela.dataset = new app.pattern.Table("", "");
    }

    @AfterAll
    static void stopSeasonDatabase() throws Exception {
        Quiniela.pageOne = null;
        connection.createStatement().execute("SHUTDOWN");
    }

    /** Builds the dialog on the event thread, shows it without blocking, and disposes it. */
    private static void opens(java.util.function.Supplier<JDialog> build) throws Exception {
        JDialog[] shown = new JDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            shown[0] = build.get();
            shown[0].setModal(false);
            shown[0].setVisible(true);
        });
        assertTrue(shown[0].isDisplayable());
        assertTrue(shown[0].getContentPane().getComponentCount() > 0, "the dialog's panel was laid out");
        SwingUtilities.invokeAndWait(shown[0]::dispose);
    }

    @Test
    void m31PeriodPickerOpens() throws Exception {
        opens(() -> new PeriodPickerDialog(new javax.swing.JFrame(), false));
    }

    @Test
    void m32SeatBookingOpens() throws Exception {
        opens(() -> new SeatBookingDialog(null, "", false));
    }

    @Test
    void m33RecordDialogOpens() throws Exception {
        opens(() -> new RecordDialog3(null, "", false));
    }

    private static <T> T find(java.awt.Container in, Class<T> type, java.util.function.Predicate<T> which) {
        for (java.awt.Component c : in.getComponents()) {
            if (type.isInstance(c) && which.test(type.cast(c)))
                return type.cast(c);
            T inner = c instanceof java.awt.Container ? find((java.awt.Container) c, type, which) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    private static void click(java.awt.Component c, int... ids) {
        for (int id : ids)
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                    c.getWidth() / 2, c.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void m34ClickingADayInTheDateFieldsPickerPicksIt() throws Exception {
        DateEntryDialog[] shown = new DateEntryDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            shown[0] = new DateEntryDialog(null, "", false);
            shown[0].setModal(false);
            shown[0].setVisible(true);
        });
        SwingUtilities.invokeLater(() -> click(shown[0].dateField, MouseEvent.MOUSE_CLICKED));
        DatePickerDialog picker = null;
        for (int i = 0; i < 100 && picker == null; i++, Thread.sleep(50))
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof DatePickerDialog && w.isShowing())
                    picker = (DatePickerDialog) w;
        assertNotNull(picker, "the date field opens the date picker");
        DatePanel panel = find(picker.getContentPane(), DatePanel.class, p -> true);
        JButton day10 = find(panel, JButton.class, b -> b.isShowing() && "10".equals(b.getText()));
        SwingUtilities.invokeAndWait(() -> click(day10, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED));
        for (int i = 0; i < 100 && (picker.isShowing() || shown[0].datePicker == null); i++)
            Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> { });   // the date field's handler ends after the picker closes
        // the property names are hidden (blank), so any reported change closes the picker; the date pattern is hidden
        // too, so the field gets a blank date
        assertFalse(picker.isShowing(), "the click picks the day and closes the picker");
        assertEquals(10, panel.getCalendar().get(java.util.Calendar.DAY_OF_MONTH));
        assertEquals(1, shown[0].datePicker.getResult());
        assertEquals(picker.getFormattedDate(), shown[0].dateField.getText());
        SwingUtilities.invokeAndWait(shown[0]::dispose);
    }

    @Test
    void m34ChoosingALeagueShowsItsResults() throws Exception {
        DateEntryDialog[] shown = new DateEntryDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            shown[0] = new DateEntryDialog(null, "", false);
            shown[0].yearField.setText("2000");
            shown[0].dayField.setText("3");
            shown[0].recordIds.add(7);                 // the leagues the season database lists
            shown[0].recordIds.add(9);
            shown[0].comboBox.addItem("7");
            shown[0].comboBox.addItem("9");
            shown[0].comboBox.setSelectedIndex(1);
        });
        assertEquals(9, shown[0].selectedId);
        SwingUtilities.invokeAndWait(shown[0]::dispose);
    }

    @Test
    void m35InstallmentOpens() throws Exception {
        opens(() -> new InstallmentDialog(null, "", false));
    }

    @Test
    void m36WordDialogClosingReloadsTheTeamList() throws Exception {
        DataImporter before = Quiniela.frame;
        WordDialog[] shown = new WordDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            shown[0] = new WordDialog(null, "", false);
            shown[0].setVisible(true);
            shown[0].dispatchEvent(new WindowEvent(shown[0], WindowEvent.WINDOW_CLOSING));
            shown[0].dispose();
        });
        assertNotSame(before, Quiniela.frame);
    }
}
