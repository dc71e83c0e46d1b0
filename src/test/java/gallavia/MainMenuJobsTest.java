package gallavia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import app.datepicker.DatePanel;
import app.datepicker.DatePickerDialog;
import app.db.DbConnection;
import app.pattern.ColumnBits;
import app.pattern.LimitCondition;
import app.pattern.Table;
import app.ui2.OptionDialog;

/**
 * Jobs of the main window, each started by clicking its menu item. Items the unlicensed start disables
 * (demo items) are fired through the listener they carry, as the item would once enabled.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainMenuJobsTest {

    static MainFrame frame;
    static Path dir;
    static volatile boolean blockExit = true;
    static volatile Throwable lastError;
    static volatile Integer exitStatus;

    @BeforeAll
    static void start() throws Exception {
        // quitting ends with System.exit: keep the test JVM alive while the frame is up
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) {
                exitStatus = status;
                if (blockExit) throw new SecurityException("exit " + status);
            }
        });
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { lastError = e; e.printStackTrace(); });
        dir = Files.createTempDirectory("jobs");
        Quiniela.header = Quiniela.directory = "";   // the start's state (tests before this one in the JVM may set them)
        frame = new MainFrame(null, dir.toString());
        LicenseChecker checker = MainFrame.getChecker(frame);
        long end = System.currentTimeMillis() + 60000;
        while (!checker.isReady() && System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if ((w instanceof MultiFieldActivationDialog || w instanceof OptionDialog) && w.isShowing())
                    w.dispose();
            Thread.sleep(100);
        }
        assertTrue(checker.isReady());
        Thread.sleep(1500); // the activation timer sets the menus
        closeAll();
    }

    @AfterAll
    static void stop() throws Exception {
        try {
            closeAll();
            onEdt(() -> frame.setVisible(false));   // closing the window would save and exit the JVM
            onEdt(() -> { });
        } finally {
            blockExit = false;
            System.setSecurityManager(null);
        }
    }

    /** A calculated column file (a base forecast: 1 or X at match 1, 1 at 3, any score; two columns), opened as BetDialog opens it. */
    static void openColumnFile() {
        FileScanWorkerTest.keepColumnsApart();
        Table table = new Table("base", dir.toString());
        table.addCondition(new LimitCondition(1, 1, 0b110, 0b11, 0b1));
        table.dcabecera.setAmount(0b101 | 1L << 16 | 0xFFL << 48);
        byte[][] ones = new byte[16][3];
        for (int i = 0; i < 14; i++)
            ones[i][0] = 1;
        long column = new ColumnBits().fromColumnMatrix(ones);
        table.writeLongs(new long[] {column, column}, 2);
        table.mis_columnas.close();
        table.dcabecera.setFirstValue(2);
        table.dcabecera.setSecondValue(2);
        table.save();
        Quiniela.directory = dir.toString();
        Quiniela.header = "base";
        Quiniela.dataset = new Table("base", dir.toString());
        assertTrue(Quiniela.dataset.load());
    }

    @Test @Order(0)
    void startReachesReadyWithTheLicensedMenusDisabled() {        // the start: no licence stored, the activation left unanswered
        assertTrue(frame.getJMenuBar().getMenuCount() > 0);
        assertTrue(MainFrame.getChecker(frame).isReady());
        assertFalse(MainFrame.getChecker(frame).bRegLicencia);
        assertFalse(frame.refreshItem.isEnabled());
    }

    @Test @Order(1)
    void fileJobs() throws Exception {
        assertOpens(frame.openNewItem, NewFileDialog.class);          // new file
        assertOpens(frame.openExistingItem, BetDialog.class);         // open a file
        fire(frame.openExistingItem, true);                           // open a file: its folder button picks where to look
        MatchSearchPanel files = find(MatchSearchPanel.class);
        SwingUtilities.invokeLater(files.btnFind::doClick);
        JFileChooser chooser = find(JFileChooser.class);
        onEdt(() -> { chooser.setSelectedFile(dir.toFile()); chooser.approveSelection(); });
        onEdt(() -> { });
        assertEquals(dir.toString(), Quiniela.savedName);
        closeAll();
        assertOpens(frame.extraItemOne, FileSelectDialog2.class);     // reference file: its BetDialog first
        Path lists = Files.createDirectories(dir.resolve("lists"));   // delete files, rename files: the list files of the folder shown
        listFile(lists, "one");
        listFile(lists, "two");
        new Table("cols", lists.toString()).save();                   // a column file beside them is no list file
        Files.createDirectory(lists.resolve("sub"));                  // nor is a folder
        Quiniela.savedCode = lists.toString();
        fire(frame.filterItemTwo, true);                              // delete files: the picked file is deleted
        assertEquals(2, find(FileManagerDialog.class).fileView.table.getRowCount());
        pickAndAct("one", "");
        answerYes();
        closeAll();
        assertEquals(Set.of("cols", "sub", "two"), Set.of(lists.toFile().list()));
        assertOpens(frame.dataItemOne, RecordListDialog.class);       // delete files
        fire(frame.sortItem, true);                                   // rename files: the picked file takes the name typed
        pickAndAct("two", "three");
        closeAll();
        assertEquals(Set.of("cols", "sub", "three"), Set.of(lists.toFile().list()));
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(lists.resolve("three")))) {
            assertEquals("three", in.readObject());
            assertEquals(0b11, in.readLong());
            assertEquals(0, in.readObject());
        }
        listFile(lists, "four");                                      // delete files, several picked: each picked file is deleted
        listFile(lists, "five");
        fire(frame.filterItemTwo, true);
        FileManagerDialog several = find(FileManagerDialog.class);
        String[] kept = new String[1];
        onEdt(() -> {                                                 // the first and the last of the three rows
            several.fileView.table.setRowSelectionInterval(0, 0);
            several.fileView.table.addRowSelectionInterval(2, 2);
            kept[0] = several.fileView.table.getValueAt(1, 0).toString().trim();
        });
        SwingUtilities.invokeLater(several.actionButton::doClick);
        answerYes();
        answerYes();
        closeAll();
        assertEquals(Set.of("cols", "sub", kept[0]), Set.of(lists.toFile().list()));
        assertOpens(frame.copyItem, FileCopyDialog.class);            // copy files
        assertDemoOpens(frame.refreshItem, FileImportDialog.class);   // copy files
    }

    @Test @Order(2)
    void unnamedAndUncalculatedFiles() throws Exception {
        // save: a base forecast on the start's unnamed file
        Quiniela.dataset.dcabecera.setAmount(0b11);
        assertOpens(frame.filterItem, FileSaveDialog.class);
        newFile("made");                                              // new file; the save item saves it once it has a base forecast
        Quiniela.dataset.dcabecera.setAmount(0b11);
        fire(frame.filterItem, true);
        awaitAndClose(OptionDialog.class);                            // saved
        assertTrue(new Table("made", dir.toString()).load());
        assertDemoOpens(frame.printItemTwo, LedgerDialog.class);      // print before any calculation: no column file
        openColumnFile();
        assertOpens(frame.extraItemThree, SaveAsDialog.class);        // save as
        Table disk = CopyTaskTest.write("disk", dir.toString(), 5L, 6L); // save as of a file as it stands on disk, columns and all
        disk.dcabecera.setAmount(0b11);
        disk.save();
        Quiniela.header = "disk";
        Quiniela.dataset = new Table("disk", dir.toString());
        assertTrue(Quiniela.dataset.load());
        fire(frame.extraItemThree, true);
        SaveAsDialog saveAs = find(SaveAsDialog.class);
        onEdt(() -> { saveAs.nameField.setText("copy"); saveAs.pathField.setText(dir.toString()); });
        SwingUtilities.invokeLater(saveAs.saveButton::doClick);
        awaitAndClose(OptionDialog.class);                            // saved
        assertArrayEquals(new long[] {5L, 6L}, CopyTaskTest.read("copy", dir.toString()));
    }

    @Test @Order(3)
    void resultJobs() throws Exception {
        openColumnFile();
        assertTrue(Quiniela.pageOne == null, "the start connected no season database");   // its settings are hidden
        fire(frame.toolItemFour, false);                              // a demo item: the calculation; the jobs below read it
        PredictionDialog calc = find(PredictionDialog.class);
        onEdt(calc.startButton::doClick);
        for (long end = System.currentTimeMillis() + 20000; calc.startButton.getParent() == null && System.currentTimeMillis() < end; )
            Thread.sleep(50);
        closeAll();
        fire(frame.filterItem, true);                                 // save: the file saved with its result stays
        onEdt(() -> { });
        assertTrue(closeAll().isEmpty());
        Table saved = new Table("base", dir.toString());
        assertTrue(saved.load() && saved.mis_columnas.fileExists());
        assertEquals(16, saved.getSize());                            // X 1 (one variant, as its condition wants), each score
        assertOpens(frame.searchAllItem, SummaryDialog.class);        // summary
        assertDemoOpens(frame.toolItemSeven, ZoomPanel.class);        // sign distribution
        assertOpens(frame.searchRecordItem, RecordBrowserDialog.class); // tickets view
        assertDemoOpens(frame.toolItemFive, RecordDialog.class);      // print
        assertDemoOpens(frame.printItemTwo, LedgerDialog.class);      // print
    }

    @Test @Order(4)
    void seasonJobs() throws Exception {
        assertOpens(frame.dataItemFive, RangeSelectionDialog.class);  // past results
        assertOpens(frame.settingsItem, PeriodPickerDialog.class);    // season and matchday
        assertOpens(frame.dataItemFour, SeatBookingDialog.class);     // fixtures
        // the season jobs, match results to team names, keep their data in the season database, which this start can't
        // connect (its settings are hidden): they get one as a start that connected would leave it
        DbConnection season = new DbConnection(true);
        season.sentencia = DriverManager.getConnection("jdbc:hsqldb:mem:jobs", "SA", "").createStatement();
        Quiniela.pageOne = Quiniela.connection = Quiniela.dataConnection = Quiniela.dbConnection = season;
        try {
            assertDemoOpens(frame.viewItemThree, RecordDialog3.class);    // match results
            assertTrue(frame.dataItemTwo.isEnabled());
            fire(frame.dataItemTwo, true);                                // league results: a day clicked in the date field's picker
            DateEntryDialog results = find(DateEntryDialog.class);
            SwingUtilities.invokeLater(() -> click(results.dateField, MouseEvent.MOUSE_CLICKED));
            DatePickerDialog picker = find(DatePickerDialog.class);
            DatePanel days = find(DatePanel.class, picker);
            JButton day10 = find(JButton.class, days, b -> b.isShowing() && "10".equals(b.getText()));
            onEdt(() -> click(day10, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED));
            for (long end = System.currentTimeMillis() + 5000; results.datePicker == null && System.currentTimeMillis() < end; )
                Thread.sleep(50);
            onEdt(() -> { });                                             // the date field's handler ends after the picker closes
            // the property names are hidden (blank), so any reported change closes the picker; the date pattern is
            // hidden too, so the field gets a blank date
            assertFalse(picker.isShowing(), "the click picks the day and closes the picker");
            assertEquals(10, days.getCalendar().get(java.util.Calendar.DAY_OF_MONTH));
            assertEquals(1, results.datePicker.getResult());
            assertEquals(picker.getFormattedDate(), results.dateField.getText());
            onEdt(() -> {                                                 // league results: choosing one of the leagues listed
                results.yearField.setText("2000");
                results.dayField.setText("3");
                results.recordIds.add(7);
                results.recordIds.add(9);
                results.comboBox.addItem("7");
                results.comboBox.addItem("9");
                results.comboBox.setSelectedIndex(1);
            });
            assertEquals(9, results.selectedId);
            closeAll();
            assertDemoOpens(frame.pasteItem, InstallmentDialog.class);    // prize table
            DataImporter teams = Quiniela.frame;
            assertTrue(frame.pendingItemSeven.isEnabled());
            fire(frame.pendingItemSeven, true);                           // team names: closing it reloads the team list
            WordDialog names = find(WordDialog.class);
            onEdt(() -> names.dispatchEvent(new WindowEvent(names, WindowEvent.WINDOW_CLOSING)));
            closeAll();
            assertNotSame(teams, Quiniela.frame);
        } finally {
            Quiniela.pageOne = Quiniela.connection = Quiniela.dataConnection = Quiniela.dbConnection = null;
        }
    }

    @Test @Order(5)
    void handlersWhoseDialogWasMissing() throws Exception {
        assertOpens(frame.reportItem, EntryDialog.class);
        assertOpens(frame.backupItemTwo, RegistrationDialog.class);    // no subscription stored: it asks for one first
        assertDemoOpens(frame.noteItem, YearExportDialog.class);
        assertDemoOpens(frame.pendingItemTwo, BackupDialog.class);
        assertDemoOpens(frame.backupItemOne, CopyTableDialog.class);
        assertDemoOpens(frame.pendingItemOne, NoticeDialog.class);
        openColumnFile();                                             // its sums: two columns, sign 1 in every match
        assertTrue(frame.extraItemTwo.isEnabled());
        fire(frame.extraItemTwo, true);
        String[] match1 = find(SumDialog.class).sumArea.getText().split("\n")[0].trim().split("\\s+");
        closeAll();
        assertEquals(List.of("1", "2", "0", "0"), List.of(match1[0], match1[1], match1[3], match1[5]));
    }

    @Test @Order(6)
    void helpAndAbout() throws Exception {
        lastError = null;
        fire(frame.logItem, true);                                    // help pages: the help address is hidden
        onEdt(() -> { });
        assertTrue(lastError == null, String.valueOf(lastError));
        assertDemoOpens(frame.pendingItemFour, InfoDialog.class);     // about box
    }

    @Test @Order(7)
    void quittingWithAnUnnamedFileOffersToSaveIt() throws Exception {
        Quiniela.header = "";
        assertDemoOpens(frame.exitItem, OptionDialog.class);
        assertEquals(0, exitStatus);                                  // answered no: it quits without saving
    }

    @Test @Order(8)
    void quittingSavesTheNewFileAndLeavesTheProgramFolder() throws Exception {
        Path kept = Files.writeString(dir.resolve("kept"), "kept");  // a file of the program folder (baseDir)
        newFile("quit");
        Quiniela.dataset.dcabecera.setAmount(0b11);
        exitStatus = null;
        fire(frame.exitItem, false);
        answerYes();                                                  // save the changed file
        for (long end = System.currentTimeMillis() + 10000; exitStatus == null && System.currentTimeMillis() < end; )
            Thread.sleep(50);
        assertEquals(0, exitStatus);
        assertTrue(Files.exists(kept));
        assertTrue(new Table("quit", dir.toString()).load());
    }

    @Test @Order(9)
    void checkingALoadFileRunsToItsEnd() throws Exception {          // record writer
        Path load = Files.writeString(dir.resolve("load"), String.format("%-124s", "C01"));
        fire(frame.pendingItemSix, true);
        RecordWriterDialog check = find(RecordWriterDialog.class);
        onEdt(() -> { check.pathField.setText(load.toString()); check.submitButton.doClick(); });
        // the load file's extension is hidden: the check refuses the file at once, and its progress shows the end
        for (long end = System.currentTimeMillis() + 5000; check.progressBar.getValue() == 0 && System.currentTimeMillis() < end; )
            Thread.sleep(50);
        assertEquals(check.checker.getTotalRecords(), check.progressBar.getValue());
        onEdt(check.cancelButton::doClick);
        assertFalse(check.isShowing());
        fire(frame.pendingItemSix, true);                             // a path too short for the extension check
        RecordWriterDialog shortPath = find(RecordWriterDialog.class);
        onEdt(() -> { shortPath.pathField.setText("ab"); shortPath.submitButton.doClick(); });
        shortPath.checkThread.join(5000);
        onEdt(shortPath.cancelButton::doClick);
        assertFalse(shortPath.isShowing());
    }

    @Test @Order(10)
    void activationIsRefusedAndTheProgramStaysUnlicensed() throws Exception {
        // the property naming the operating system is hidden (blank): the MAC addresses can't be read, so the code
        // is refused before anything is posted
        assertFalse(frame.viewItemOne.isEnabled(), "demo item enabled while unlicensed");
        fire(frame.viewItemOne, false);
        MultiFieldActivationDialog code = find(MultiFieldActivationDialog.class);
        onEdt(() -> {
            code.partOneField.setText("1234");
            code.partTwoField.setText("5678");
            code.partThreeField.setText("9012");
        });
        SwingUtilities.invokeLater(code.confirmButton::doClick);
        find(OptionDialog.class);                                     // refused
        assertTrue(code.isShowing(), "a refused code leaves the dialog open");
        closeAll();
        assertFalse(MainFrame.getChecker(frame).bRegLicencia);
        assertFalse(frame.toolItemFour.isEnabled());
    }

    /** A new column file of the given name in the test folder, made in the dialog the item opens. */
    static void newFile(String name) throws Exception {
        Quiniela.savedName = dir.toString();
        Quiniela.dataset.dcabecera.setAmount(0L);                     // the open file holds nothing to save first
        fire(frame.openNewItem, true);
        NewFileDialog made = find(NewFileDialog.class);
        onEdt(() -> made.nombre.setText(name));
        SwingUtilities.invokeLater(made.aceptar::doClick);
        for (long end = System.currentTimeMillis() + 10000; made.isShowing() && System.currentTimeMillis() < end; )
            Thread.sleep(50);
        assertEquals(name, Quiniela.header);
    }

    /** A saved list file as SavedGameDialog writes it: name, state, kind, notes, date, two counts, number. */
    static void listFile(Path folder, String name) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(name)))) {
            out.writeObject(name);
            out.writeLong(0b11);
            out.writeObject(0);
            out.writeObject("");
            out.writeLong(0L);
            out.writeLong(1L);
            out.writeLong(2L);
            out.writeInt(3);
        }
    }

    /** Picks the named row of the file manager's list, types the new name and clicks its action button. */
    static void pickAndAct(String name, String typed) throws Exception {
        FileManagerDialog manager = find(FileManagerDialog.class);
        onEdt(() -> {
            for (int row = 0; row < manager.fileView.table.getRowCount(); row++)
                if (manager.fileView.table.getValueAt(row, 0).toString().trim().equals(name))
                    manager.fileView.table.setRowSelectionInterval(row, row);
            manager.searchField.setText(typed);
        });
        SwingUtilities.invokeLater(manager.actionButton::doClick);
    }

    /** Answers yes to the question showing. */
    static void answerYes() throws Exception {
        OptionDialog ask = find(OptionDialog.class);
        onEdt(() -> { ask.opcion_cierre = app.ui2.Dialogs.YES_OPTION; ask.dispose(); });
    }

    static void assertOpens(JMenuItem item, Class<?> dialog) throws Exception {
        assertTrue(item.isEnabled(), "item disabled");
        fire(item, true);
        awaitAndClose(dialog);
    }

    static void assertDemoOpens(JMenuItem item, Class<?> dialog) throws Exception {
        assertFalse(item.isEnabled(), "demo item enabled while unlicensed");
        fire(item, false);
        awaitAndClose(dialog);
    }

    static void fire(JMenuItem item, boolean click) {
        lastError = null;
        ActionEvent e = new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand());
        SwingUtilities.invokeLater(() -> {
            if (click)
                item.doClick();
            else
                for (ActionListener l : item.getActionListeners())
                    l.actionPerformed(e);
        });
    }

    static void awaitAndClose(Class<?> dialog) throws Exception {
        Window found = null;
        long end = System.currentTimeMillis() + 10000;
        while (found == null && lastError == null && System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if ((dialog.isInstance(w) || dialog.isInstance(w.getOwner())) && w.isShowing())
                    found = w;
            Thread.sleep(50);
        }
        List<String> showing = closeAll();
        assertNotNull(found, dialog.getSimpleName() + " did not open; showing " + showing + ", error " + lastError);
        assertTrue(java.util.Collections.frequency(showing, dialog.getSimpleName()) <= 1, "reopened after closing");
    }

    /** Waits for a showing window to hold a component of the given type and returns it. */
    static <T> T find(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && lastError == null) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && find(type, w) != null)
                    return find(type, w);
            Thread.sleep(50);
        }
        throw new AssertionError(type.getSimpleName() + " did not show; error " + lastError);
    }

    static <T> T find(Class<T> type, Component c) {
        return find(type, c, t -> true);
    }

    static <T> T find(Class<T> type, Component c, Predicate<T> which) {
        if (type.isInstance(c) && which.test(type.cast(c)))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                if (find(type, child, which) != null)
                    return find(type, child, which);
        return null;
    }

    /** A user's mouse click on c, as the given events. */
    static void click(Component c, int... ids) {
        for (int id : ids)
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                    c.getWidth() / 2, c.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
    }

    /** Closes what the job left open, as a user would; returns the classes that were showing. */
    static List<String> closeAll() throws Exception {
        List<String> showing = new ArrayList<>();
        for (int round = 0; round < 20; round++) {
            List<Window> open = new ArrayList<>();
            for (Window w : Window.getWindows())
                if (w != frame && w.isShowing())
                    open.add(w);
            if (open.isEmpty())
                break;
            for (Window w : open)
                showing.add(w.getClass().getSimpleName());
            onEdt(() -> open.forEach(Window::dispose));
            Thread.sleep(100);
        }
        onEdt(() -> { });
        return showing;
    }

    /** Runs r on the event thread and waits for it, failing rather than hanging when a job blocks that thread. */
    static void onEdt(Runnable r) throws Exception {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        SwingUtilities.invokeLater(() -> { try { r.run(); } finally { done.countDown(); } });
        assertTrue(done.await(20, java.util.concurrent.TimeUnit.SECONDS), "the event thread is blocked");
    }
}
