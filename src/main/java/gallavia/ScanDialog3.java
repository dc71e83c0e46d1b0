/*
 * Summarises a chosen set of tables and copies them in the background under a new name while
 * showing progress. scanFolders gets a modal selection from SelectionDialog2 and opens a Table for
 * each chosen name. It adds one row per non-empty table and sums the totals that size the progress
 * bar. startCopy checks that scan result and the name typed in pathField, then starts a CopyTask
 * on its own thread. A one-second Swing Timer polls that task through updateProgress. The dialog
 * shares state with the static Quiniela fields. The constructor captures header and directory, and
 * handleWindowOpened snapshots the dataset into folderInfo. saveAndClose writes both back, so it
 * depends on the window having opened first.
 */
package gallavia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import app.pattern.Table;
import app.ui2.BevelTitledBorder;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

/**
 * Scan Dialog con edicion controlada y barra de progreso
 */
public class ScanDialog3 extends JDialog
{
    JTextField totalSizeField = new JTextField();
    JPanel headerPanel = new JPanel();
    javax.swing.JTextField fileCountField = new javax.swing.JTextField();
    JLabel dateLabel = new JLabel();
    JLabel fileLabel = new JLabel();
    javax.swing.JTextField sizeField = new javax.swing.JTextField();
    ImageButton browseButton = new ImageButton(Quiniela.loadIcon(decryptText("")));
    JLabel pathLabel = new JLabel();
    private BevelTitledBorder titleBorder = new BevelTitledBorder(decryptText(""));
    private Object owner;
    /**
     * Copies of Quiniela.header and Quiniela.directory, taken by the three-argument constructor
     * and restored by saveAndClose. The no-argument constructor leaves both empty, so closing such
     * a dialog restores empty strings.
     */
    private String savedFolder = new String();
    private String savedName = new String();
    /**
     * Header and conditions copied from Quiniela.dataset when the window opens. It stays null
     * until then, and saveAndClose dereferences it.
     */
    protected Table folderInfo;
    ImageButton okButton = new ImageButton(Quiniela.loadIcon(decryptText("")));
    ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decryptText("")));
    ImageButton exitButton = new ImageButton(Quiniela.loadIcon(decryptText("")));
    DefaultTableModel tableModel = new EmptyTableModel();
    JTable resultTable = new JTable(tableModel);
    JPanel contentPanel = new JPanel();
    JScrollPane scrollPane = new JScrollPane();
    BoundedIntField pathField = new BoundedIntField();
    JLabel statusLabel = new JLabel();
    /**
     * Result of the last accepted selection. Index 0 is the directory, passed as the second Table
     * argument and used as the path prefix. Indexes 1 onward are table names. It stays null until
     * a scan is accepted, which startCopy checks.
     */
    String[] folders;
    /**
     * All three are created anew by each startCopy call. updateProgress reads copyWorker and stops
     * progressTimer.
     */
    private CopyTask copyWorker;
    private Thread copyThread;
    private Timer progressTimer;
    JTextField elapsedField = new JTextField();
    JProgressBar progressBar = new JProgressBar();
    /**
     * Sums over the non-empty tables of the last scan. totalFiles is the completion threshold for
     * updateProgress, and totalSeconds is the progress bar maximum.
     */
    int totalFiles = 0;
    int totalSeconds = 0;
    JLabel progressLabel = new JLabel();

    public ScanDialog3()
    {
        try
        {
            initComponents();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public ScanDialog3(JFrame owner, String s, boolean modal)
    {
        this.owner = owner;
        setTitle(s);
        setModal(modal);
        try
        {
            initComponents();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Centres a fixed 645x590 window; on a 1280x1024 screen this gives x = 317 and y = 217.
        int i = 645;
        int j = 590;
        Dimension screenSize = getToolkit().getScreenSize();
        setBounds((screenSize.width - i) / 2, (screenSize.height - j) / 2, i, j);
        setResizable(false);
        validate();
        // Captured after layout so saveAndClose can put these two static values back exactly as
        // they were when the dialog was built.
        savedFolder = Quiniela.header;
        savedName = Quiniela.directory;
    }

    private void initComponents() throws Exception
    {
        headerPanel.setLayout(null);
        headerPanel.setBounds(new Rectangle(0, 9, 613, 107));
        headerPanel.setBorder(titleBorder);
        headerPanel.setFont(new Font(decryptText(""), 1, 12));
        headerPanel.setBackground(ColorPalette.AZUL_CLARO);
        totalSizeField.setBounds(new Rectangle(495, 23, 87, 25));
        totalSizeField.setHorizontalAlignment(0);
        totalSizeField.setRequestFocusEnabled(false);
        totalSizeField.setEditable(false);
        totalSizeField.setFont(new Font(decryptText(""), 1, 12));
        totalSizeField.setEnabled(true);
        totalSizeField.setBackground(new Color(255, 248, 203));
        // 0 is DO_NOTHING_ON_CLOSE, so the window close button does not dispose the dialog by
        // itself. Closing relies on the window listener registered below, which is built around
        // this dialog.
        setDefaultCloseOperation(0);
        setForeground(ColorPalette.AZUL_MEDIO);
        addWindowListener(new WindowCloseOpenForwarderG(this));
        getContentPane().setLayout(null);
        fileCountField.setBackground(new Color(255, 248, 203));
        fileCountField.setEnabled(true);
        fileCountField.setFont(new Font(decryptText(""), 1, 12));
        fileCountField.setRequestFocusEnabled(false);
        fileCountField.setToolTipText("");
        fileCountField.setEditable(false);
        fileCountField.setHorizontalAlignment(0);
        fileCountField.setBounds(new Rectangle(134, 24, 86, 23));
        dateLabel.setFont(new Font(decryptText(""), 1, 12));
        dateLabel.setRequestFocusEnabled(false);
        dateLabel.setText(decryptText(""));
        dateLabel.setBounds(new Rectangle(434, 24, 64, 23));
        fileLabel.setFont(new Font(decryptText(""), 1, 12));
        fileLabel.setRequestFocusEnabled(false);
        fileLabel.setText(decryptText(""));
        fileLabel.setBounds(new Rectangle(250, 24, 52, 23));
        sizeField.setBackground(new Color(255, 248, 203));
        sizeField.setEnabled(true);
        sizeField.setFont(new Font(decryptText(""), 1, 12));
        sizeField.setRequestFocusEnabled(false);
        sizeField.setEditable(false);
        sizeField.setHorizontalAlignment(0);
        sizeField.setBounds(new Rectangle(300, 24, 84, 23));
        browseButton.setBounds(new Rectangle(357, 63, 191, 25));
        pathLabel.setFont(new Font(decryptText(""), 1, 12));
        pathLabel.setRequestFocusEnabled(false);
        pathLabel.setText(decryptText(""));
        pathLabel.setBounds(new Rectangle(26, 24, 102, 23));
        cancelButton.setBounds(new Rectangle(68, 520, 81, 28));
        okButton.setNextFocusableComponent(exitButton);
        cancelButton.addActionListener(new BokRelay1(this));
        okButton.setBounds(new Rectangle(231, 520, 82, 29));
        okButton.setNextFocusableComponent(exitButton);
        okButton.addActionListener(new BokRelay2(this));
        exitButton.setBounds(new Rectangle(394, 520, 85, 34));
        exitButton.addActionListener(new BokRelay3(this));
        contentPanel.setBounds(new Rectangle(6, 4, 659, 607));
        contentPanel.setBackground(ColorPalette.AZUL_MEDIO);
        contentPanel.setLayout(null);
        scrollPane.getViewport().setBackground(ColorPalette.AZUL_SUAVE);
        scrollPane.setBorder(null);
        scrollPane.setBounds(new Rectangle(0, 130, 613, 300));
        scrollPane.getViewport().setLayout(null);
        pathField.setToolTipText("");
        pathField.setText("");
        pathField.setBounds(new Rectangle(31, 458, 235, 22));
        pathField.addKeyListener(new KeyPressReleaseRouterV(this));
        statusLabel.setToolTipText("");
        statusLabel.setText(decryptText(""));
        statusLabel.setBounds(new Rectangle(391, 431, 122, 22));
        elapsedField.setText("");
        elapsedField.setHorizontalAlignment(0);
        elapsedField.setBounds(new Rectangle(358, 457, 188, 21));
        elapsedField.setEnabled(true);
        elapsedField.setEditable(false);
        progressBar.setString("");
        progressBar.setStringPainted(true);
        progressBar.setBounds(new Rectangle(3, 485, 614, 28));
        progressLabel.setHorizontalAlignment(0);
        progressLabel.setText(decryptText(""));
        progressLabel.setBounds(new Rectangle(68, 433, 161, 22));
        headerPanel.add(pathLabel, null);
        headerPanel.add(totalSizeField, null);
        headerPanel.add(dateLabel, null);
        headerPanel.add(browseButton, null);
        headerPanel.add(fileCountField, null);
        headerPanel.add(sizeField, null);
        headerPanel.add(fileLabel, null);
        contentPanel.add(elapsedField);
        contentPanel.add(pathField);
        contentPanel.add(progressLabel);
        contentPanel.add(statusLabel);
        contentPanel.add(progressBar);
        contentPanel.add(exitButton);
        contentPanel.add(cancelButton);
        contentPanel.add(okButton);
        contentPanel.add(scrollPane);
        // Adding a component already in this container removes it first, so cancel, OK and exit
        // still appear once each. Only their order in the child list changes.
        contentPanel.add(headerPanel);
        contentPanel.add(cancelButton);
        contentPanel.add(okButton);
        contentPanel.add(exitButton);
        getContentPane().add(contentPanel);
        getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
        browseButton.addActionListener(new BokRelay4(this));
        resultTable.addMouseListener(new MouseClickNoOp(this));
        resultTable.addKeyListener(new KeyEventRouterW(this));
        // These calls form a closed focus cycle: browse, cancel, OK, exit, then back to browse.
        browseButton.setNextFocusableComponent(cancelButton);
        cancelButton.setNextFocusableComponent(okButton);
        okButton.setNextFocusableComponent(exitButton);
        exitButton.setNextFocusableComponent(browseButton);
        browseButton.requestFocus(true);
    }

    private void handleKeyPressed(KeyEvent keyevent)
    {
        keyevent.getKeyCode();
    }

    private void handleKeyReleased(KeyEvent keyevent)
    {
        keyevent.getKeyCode();
    }

    void onCancelAction(ActionEvent actionevent)
    {
    }

    void onScanAction(ActionEvent actionevent)
    {
        scanFolders();
    }

    /**
     * The whole scan is rebuilt on each accepted selection. Totals are reset, skipped tables leave
     * no row, and the table view and progress range are refreshed from the new sums.
     */
    private void scanFolders()
    {
        SelectionDialog2 selectiondialog2 = new SelectionDialog2(this, true, Quiniela.indexOffset);
        // The method proceeds only when the selection dialog reports 1. Any other result leaves
        // folders, the totals and the table as they were.
        if(selectiondialog2.getResult() == 1)
        {
            TextFormat textformat = new TextFormat();
            folders = null;
            folders = selectiondialog2.getSelectedValues();
            long l = 0L;
            long l1 = 0L;
            // One slot per table name, excluding the directory at index 0. This assumes
            // getSelectedValues returns at least that directory entry.
            Object aobj[][] = new Object[folders.length - 1][3];
            totalFiles   = 0;
            totalSeconds = 0;
            int i = 0;
            for(int j = 1; j < folders.length; j++)
            {
                Table localTable = new Table(folders[j], folders[0]);
                localTable.load();
                // A table whose size is below 1 is closed and skipped. It gets no row and adds
                // nothing to any total, so i falls behind aobj.length.
                if(localTable.getSize() < 1L)
                {
                    localTable.closeStreams();
                }
                else
                {
                    l += localTable.getSize();
                    // The derived column is (lastIndex + capacity) / sampleCount, using integer
                    // division. For example, lastIndex 905, capacity 100 and sampleCount 10 give
                    // 1005 / 10 = 100.
                    l1 += (localTable.getLastIndex() + localTable.getCapacity()) / Quiniela.sampleCount;
                    aobj[i][0] = folders[j];
                    aobj[i][1] = textformat.padToWidthOf(TextFormat.formatLong(localTable.getSize()), decryptText(""), new Font(decryptText(""), 1, 12));
                    aobj[i++][2] = textformat.padToWidthOf(TextFormat.formatLong((localTable.getLastIndex() + localTable.getCapacity()) / Quiniela.sampleCount), decryptText(""), new Font(decryptText(""), 1, 12));

                    // These are the same sums as l and l1, kept as ints for updateProgress and the
                    // progress bar. The cast and the compound assignment narrow a long sum to int.
                    totalFiles = (int)(totalFiles + localTable.getSize());
                    totalSeconds += (localTable.getLastIndex() + localTable.getCapacity()) / Quiniela.sampleCount;
                    localTable.closeStreams();
                }
            }

            // These values are temporary. The checks further down replace all three fields,
            // showing the non-empty count i instead of the number of names.
            fileCountField.setText(TextFormat.formatInt(folders.length - 1));
            totalSizeField.setText(TextFormat.formatLong(l));
            sizeField.setText(TextFormat.formatLong(l1));
            // Columns are added only on the first scan, so repeated scans reuse the same three
            // columns.
            if(tableModel.getColumnCount() < 1)
            {
                tableModel.addColumn(decryptText(""));
                tableModel.addColumn(decryptText(""));
                tableModel.addColumn(decryptText(""));
            }
            // Removes row 0 until none remain, clearing the previous scan before the new rows are
            // added.
            for(; tableModel.getRowCount() > 0; tableModel.removeRow(0));
            Object aobj1[] = new Object[3];
            // The message appears when at least one selected table was skipped as empty.
            if(i != aobj.length)
                Dialogs.showMessage(this, decryptText(""), decryptText(""));
            // A zero count or zero sum blanks its field instead of showing 0.
            if(i <= 0)
                fileCountField.setText("");
            else
                fileCountField.setText(TextFormat.formatInt(i));
            if(l <= 0L)
                totalSizeField.setText("");
            else
                totalSizeField.setText(TextFormat.formatLong(l));
            if(l1 <= 0L)
                sizeField.setText("");
            else
                sizeField.setText(TextFormat.formatLong(l1));
            // Only the first i slots hold data, so the null rows left by skipped tables are never
            // added.
            for(int k = 0; k < i; k++)
                tableModel.addRow(aobj[k]);

            resultTable.setBounds(0, 0, 600, 300);
            resultTable.setBackground(ColorPalette.AZUL_SUAVE);
            scrollPane.remove(resultTable);
            // Re-installs the table as the scroll pane's view after the bounds and background
            // change.
            scrollPane.setViewportView(resultTable);
            progressBar.setMinimum(0);
            // The bar's range matches updateProgress, which divides the copied count by the same
            // sampleCount used to build totalSeconds.
            progressBar.setMaximum(totalSeconds);
        }
    }

    void onWindowClosing(WindowEvent windowevent)
    {
        saveAndClose();
    }

    /**
     * Writes the snapshot taken in handleWindowOpened back into Quiniela.dataset and restores
     * header and directory to their constructor-time values, then disposes. It dereferences
     * folderInfo, so the window must have opened.
     */
    void saveAndClose()
    {
        Quiniela.dataset.copyHeaderFrom(folderInfo);
        Quiniela.dataset.setConditions(folderInfo.mis_condiciones);
        Quiniela.header = savedFolder;
        Quiniela.directory = savedName;
        dispose();
    }

    /**
     * Guards run in order, and each one returns after a message: no scan yet; zero totals; the
     * target already being the current table; an empty name; an existing file the user declines to
     * replace; the current dataset being one of the selected tables. The first two guards also
     * blank the summary fields.
     */
    void startCopy()
    {
        if(folders == null || folders.length < 1)
        {
            fileCountField.setText("");
            totalSizeField.setText("");
            sizeField.setText("");
            Dialogs.showMessage(this, decryptText(""), decryptText(""));
            return;
        }
        if(totalFiles <= 0 || totalSeconds <= 0)
        {
            fileCountField.setText("");
            totalSizeField.setText("");
            sizeField.setText("");
            Dialogs.showMessage(this, decryptText(""), decryptText(""));
            return;
        }
        String s = pathField.getText();
        // The same-target test is case-insensitive. It runs before the empty-name test, so an
        // empty name that equals Quiniela.header is reported by this guard.
        if(Quiniela.directory.compareToIgnoreCase(folders[0]) == 0 && Quiniela.header.compareToIgnoreCase(s) == 0)
        {
            Dialogs.showMessage(this, decryptText(""), decryptText(""));
            return;
        }
        if(s.length() == 0)
        {
            Dialogs.showMessage(this, decryptText(""), decryptText(""));
            return;
        }
        // The path is folders[0], the separator, the typed name and a suffix. Only a NO answer
        // cancels, so any other answer goes ahead and copies over the existing file.
        if((new File(folders[0] + Quiniela.separatorChar() + s + decryptText(""))).exists())
            if(Dialogs.showDialog(this, decryptText(""), decryptText("")) == Dialogs.NO_OPTION)
                return;
        // When Quiniela.checkData() is above 1, the copy is refused if the currently loaded table
        // is among the selected names in the same directory. Both comparisons ignore case.
        if(Quiniela.checkData() > 1)
        {
            for(int i = 1; i < folders.length; i++)
                if(Quiniela.dataset.dcabecera.getName().equalsIgnoreCase(folders[i]) && Quiniela.dataset.directorio.equalsIgnoreCase(folders[0]))
                {
                    Dialogs.showMessage(this, decryptText(""), decryptText(""));
                    return;
                }

        }
        // The worker is configured before its thread starts. The timer starts first, but its first
        // tick comes after 1000 ms, and each tick runs on the Swing event thread.
        progressTimer = new Timer(1000, new BokRelay5(this));
        copyWorker    = new CopyTask();
        copyThread    = new Thread(copyWorker);
        copyWorker.configure(folders, s);
        progressTimer.start();
        copyThread.start();
    }

    /**
     * Reads the worker's copied count and scales it by sampleCount for the bar; for example, a
     * count of 250 with sampleCount 10 gives 25. elapsedField shows the raw count.
     */
    private void updateProgress()
    {
        int j = copyWorker.getCopiedCount();
        int i = j / Quiniela.sampleCount;
        elapsedField.setText(new Integer(j).toString());
        progressBar.setValue(i);
        progressBar.setString(TextFormat.formatInt(i) + decryptText(""));
        // Once the count reaches totalFiles, the bar is snapped to its maximum so truncation
        // cannot leave it short. The timer then stops, so the completion message appears once.
        if(j >= totalFiles)
        {
            progressBar.setValue(totalSeconds);
            progressBar.setString(TextFormat.formatInt(totalSeconds) + decryptText(""));
            progressTimer.stop();
            Dialogs.showMessage(this, decryptText(""), decryptText(""));
        }
    }

    void handleWindowOpened(WindowEvent windowevent)
    {
        // Snapshot restored by saveAndClose. It uses the header and directory current at open time
        // and copies in the dataset's header and conditions.
        folderInfo = new Table(Quiniela.header, Quiniela.directory);
        folderInfo.copyHeaderFrom(Quiniela.dataset);
        folderInfo.setConditions(Quiniela.dataset.mis_condiciones);
        browseButton.requestFocus();
    }

    void onStartAction(ActionEvent actionevent)
    {
        startCopy();
    }

    void onCloseAction(ActionEvent actionevent)
    {
        // saveAndClose already disposes the dialog, so the extra dispose here adds nothing beyond
        // that.
        saveAndClose();
        dispose();
    }

    void onHelpAction(ActionEvent actionevent)
    {
        Quiniela.openUrl(decryptText(""));
    }

    public void onKeyEnter(KeyEvent keyevent)
    {
        if(keyevent.getKeyCode() == KeyEvent.VK_ENTER)
            return;
    }

    public void onKeyFilter(KeyEvent keyevent)
    {
        // Passes the first entry of Quiniela.ARRAY_TITLE to the path field's enforceLength,
        // applying that limit to the typed name.
        pathField.enforceLength(Quiniela.ARRAY_TITLE[0]);
    }

    /**
     * Static bridges let code that holds only a ScanDialog3 reference run the private key and
     * progress handlers.
     */
    static void forwardKeyReleased(ScanDialog3 scandialog3, KeyEvent keyevent)
    {
        scandialog3.handleKeyReleased(keyevent);
    }

    static void forwardKeyPressed(ScanDialog3 scandialog3, KeyEvent keyevent)
    {
        scandialog3.handleKeyPressed(keyevent);
    }

    static void refreshProgress(ScanDialog3 scandialog3)
    {
        scandialog3.updateProgress();
    }

    /**
     * Same cycling XOR as in OptionsDialog but with different keys, chosen by index modulo 5. For
     * example, index 6 gives m = 1, so key 117. Applying it twice restores the input.
     */
    private static String decryptText(String encrypted) {
        char[] chars = encrypted.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int m = i % 5;
            int key = m == 0 ? 95 : m == 1 ? 117 : m == 2 ? 49 : m == 3 ? 33 : 100;
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
