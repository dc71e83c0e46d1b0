/*
 * Shows a fixed-size dialog where the user picks a file, the file's format is classified, and a
 * background scan is started that fills a Table. Browse runs checkSelectedFile, which stores the
 * directory, name and extension in the public fields and returns a format code that is kept in
 * mode. Start accepts only codes 3 to 7, builds and saves the Table, and hands source, table and
 * mode to a FileScanWorker on its own thread. It also starts a 500 ms Swing Timer, and
 * refreshProgress shows the worker's progress and stops the timer once the worker reports it has
 * finished. Quiniela.labelsArray[0] is shared state: classification writes it and onStart reads
 * it.
 */
package gallavia;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

import app.pattern.Table;

public class FileCheckDialog2 extends JDialog {

    /**
     * Path parts of the last approved selection, set only by checkSelectedFile; a cancelled
     * chooser leaves them unchanged.
     */
    public String sFicheroSeleccionado;
    public String sDirectorio;
    public String sExtension;
    public String sNombre;
    JButton browseButton;
    JButton startButton;
    JButton closeButton;
    JButton helpButton;
    /**
     * Format code from the last browse: 0 means unknown or cancelled. onStart accepts only 3
     * through 7.
     */
    int mode;
    /**
     * Table rebuilt on every accepted Start and shared with the scan worker.
     */
    Table table;
    JTextField progressField;
    JTextField directoryField;
    JLabel progressLabel;
    JLabel directoryLabel;
    JLabel nameLabel;
    JTextField fullNameField;
    ColumnBits stateCodec;
    /**
     * Created per Start and stopped inside refreshProgress once the worker is finished.
     */
    private Timer progressTimer;
    private FileScanWorker scanWorker;
    private Thread workerThread;
    JLabel fullNameLabel;
    JTextField nameField;
    JPanel contentPanel;

    public FileCheckDialog2(Frame frame, boolean modal) {
        super(frame, modal);
        sFicheroSeleccionado = new String();
        sDirectorio = new String();
        sExtension = new String();
        sNombre = new String();
        browseButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
        startButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
        closeButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
        helpButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
        mode = 0;
        table = null;
        progressField = new JTextField();
        directoryField = new JTextField();
        progressLabel = new JLabel();
        directoryLabel = new JLabel();
        nameLabel = new JLabel();
        fullNameField = new JTextField();
        stateCodec = new ColumnBits();
        progressTimer = null;
        fullNameLabel = new JLabel();
        nameField = new JTextField();
        contentPanel = new JPanel();
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Centers a 650x425 dialog on the screen; on a 1920x1080 screen the origin is
        // x=(1920-650)/2=635 and y=(1080-425)/2=327, with integer division.
        int i = 650;
        int j = 425;
        Dimension dimension = getToolkit().getScreenSize();
        setBounds((dimension.width - i) / 2, (dimension.height - j) / 2, i, j);
        setResizable(false);
        validate();
        setTitle(decryptString(""));
    }

    private void initComponents() throws Exception {
        // A null layout means every component is placed by absolute bounds; children of
        // contentPanel use coordinates relative to that panel, not to the dialog.
        getContentPane().setLayout(null);
        getContentPane().setBackground(new Color(173, 207, 233));
        addWindowListener(new OptionsPanelC(this));
        browseButton.setBounds(new Rectangle(428, 24, 188, 22));
        browseButton.addActionListener(new OptionsPanelA(this));
        startButton.setBounds(new Rectangle(28, 337, 71, 18));
        startButton.setToolTipText(decryptString(""));
        startButton.addActionListener(new OptionsPanelB(this));
        closeButton.setBounds(new Rectangle(284, 337, 71, 18));
        closeButton.addActionListener(new OptionsPanelC1(this));
        helpButton.setBounds(new Rectangle(539, 337, 71, 18));
        helpButton.addActionListener(new OptionsPanelD(this));
        progressField.setEditable(false);
        progressField.setText("");
        progressField.setBounds(new Rectangle(120, 123, 107, 24));
        directoryField.setEditable(false);
        directoryField.setBounds(new Rectangle(120, 82, 272, 24));
        fullNameField.setEditable(false);
        fullNameField.setText("");
        fullNameField.setBounds(new Rectangle(120, 39, 272, 24));
        nameField.setBounds(new Rectangle(120, 166, 272, 24));
        progressLabel.setText(decryptString(""));
        progressLabel.setBounds(new Rectangle(30, 126, 85, 19));
        directoryLabel.setText(decryptString(""));
        directoryLabel.setBounds(new Rectangle(30, 82, 85, 19));
        nameLabel.setText(decryptString(""));
        nameLabel.setBounds(new Rectangle(30, 169, 85, 19));
        fullNameLabel.setText(decryptString(""));
        fullNameLabel.setBounds(new Rectangle(30, 39, 85, 19));
        contentPanel.setBackground(new Color(225, 238, 255));
        contentPanel.setBounds(new Rectangle(27, 73, 591, 229));
        contentPanel.setLayout(null);
        getContentPane().add(browseButton);
        getContentPane().add(closeButton);
        getContentPane().add(startButton);
        getContentPane().add(helpButton);
        getContentPane().add(contentPanel);
        contentPanel.add(nameField);
        contentPanel.add(nameLabel);
        contentPanel.add(fullNameField);
        contentPanel.add(progressLabel);
        contentPanel.add(directoryLabel);
        contentPanel.add(directoryField);
        contentPanel.add(progressField);
        contentPanel.add(fullNameLabel);
        // Closes the keyboard focus loop so that Tab cycles browse, start, close, help and back to
        // browse.
        browseButton.setNextFocusableComponent(startButton);
        startButton.setNextFocusableComponent(closeButton);
        closeButton.setNextFocusableComponent(helpButton);
        helpButton.setNextFocusableComponent(browseButton);
    }

    /**
     * Lets the user pick a file and classifies it; 3 to 5 are record lengths 16 to 18, 0 is unknown.
     */
    private int checkSelectedFile() {
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(new File(Quiniela.savedName));
        int result = chooser.showOpenDialog(this);
        int recordLength = 0;
        // Zero is JFileChooser.APPROVE_OPTION; on cancel the method returns 0 and leaves the path
        // fields as they were.
        if (result == 0) {
            File file = chooser.getSelectedFile();
            String path = file.getAbsolutePath();
            char separator[] = new char[1];
            separator[0] = Quiniela.separatorChar();
            int slashIndex = path.lastIndexOf(new String(separator));
            int dotIndex = path.lastIndexOf("");
            String directory = "";
            String name = "";
            String extension = "";
            // With no separator past position 0, directory, name and extension all stay empty, and
            // onStart later refuses to run on them.
            if (slashIndex > 0) {
                directory = path.substring(0, slashIndex);
                if (dotIndex < 0) {
                    dotIndex = path.length();
                }
                name = path.substring(slashIndex + 1, dotIndex);
                if (dotIndex != path.length()) {
                    extension = path.substring(dotIndex + 1, path.length());
                }
            }
            sDirectorio = directory;
            sNombre = name;
            sFicheroSeleccionado = name;
            sExtension = extension;
            int number = 0;
            try {
                // A three-character extension is parsed as an integer; a non-numeric one throws,
                // is swallowed by the empty catch, and falls through to the extension comparisons
                // below.
                if (extension.length() == 3) {
                    number = (new Integer(extension)).intValue();
                    file = new File(directory + Quiniela.separatorChar() + path + decryptString(""));
                    if (file.exists()) {
                        return 2;
                    }
                    file = null;
                }
            } catch (Exception exception) {
            }
            if (extension.toUpperCase().equals(decryptString(""))) {
                return 2;
            }
            if (extension.toUpperCase().equals(decryptString("")) || extension.toUpperCase().equals(decryptString(""))) {
                return 1;
            }
            if (extension.toUpperCase().equals(decryptString("")))
            {
                return 7;
            } else {
                try {
                    // Clears the shared labels before inspection, so a marker left in
                    // labelsArray[0] comes only from this file's 15-column branch.
                    Quiniela.labelsArray[2] = Quiniela.labelsArray[1] = Quiniela.labelsArray[0] = "";
                    FileInputStream stream = new FileInputStream(path);
                    // Only the first 125 bytes are examined. For an empty file, read returns -1
                    // and the buffer stays zero, so the first column check fails and 0 is
                    // returned.
                    byte buffer[] = new byte[125];
                    int bytesRead = stream.read(buffer);
                    String header = new String(buffer);
                    if (bytesRead == 125 && header.substring(0, 1).equals("") && header.substring(3, 6).equals(decryptString("")) && header.substring(124, 125).equals("")) {
                        return 6;
                    }
                    // Every record must open with 14 mark characters drawn from 1, 2, x or X. Any
                    // other character ends classification with 0.
                    for (int p = 0; p < 14; p++)
                        if (header.charAt(p) == '1' || header.charAt(p) == '2' || header.charAt(p) == 'x' || header.charAt(p) == 'X') {
                            recordLength++;
                        } else {
                            return 0;
                        }
                    // Columns 14 and 15 both holding 0, 1, 2, m or M give a 16-character record.
                    // Otherwise a single 15th mark character gives a 15-character record, flagged
                    // in labelsArray[0].
                    if ((header.charAt(15) == '0' || header.charAt(15) == '1' || header.charAt(15) == '2' || header.charAt(15) == 'm' || header.charAt(15) == 'M') && (header.charAt(14) == '0' || header.charAt(14) == '1' || header.charAt(14) == '2' || header.charAt(14) == 'm' || header.charAt(14) == 'M'))
                    {
                        recordLength += 2;
                    } else
                    if (recordLength == 14)
                    {
                        if (header.charAt(14) == '1' || header.charAt(14) == '2' || header.charAt(14) == 'x' || header.charAt(14) == 'X')
                            recordLength++;
                        if (recordLength == 15)
                            Quiniela.labelsArray[0] = decryptString("");
                        else
                            return 0;
                    } else {
                        return 0;
                    }
                    // The one or two characters after the record body that are not mark characters
                    // are taken as the line terminator and added to the length. For example, 16
                    // marks followed by CR LF give 16+2=18, and the method returns 5.
                    int position = recordLength;
                    if (header.charAt(position) != '1' && header.charAt(position) != '2' && header.charAt(position) != 'x' && header.charAt(position) != 'X')
                    {
                        recordLength++;
                    }
                    if (header.charAt(position + 1) != '1' && header.charAt(position + 1) != '2' && header.charAt(position + 1) != 'x' && header.charAt(position + 1) != 'X')
                    {
                        recordLength++;
                    }
                    // Only whole records that fit in the bytes read are checked; with 125 bytes
                    // and length 18 that is 125/18=6 records, covering bytes 0 to 107.
                    int recordCount = bytesRead / recordLength;
                    if (recordCount < 1)
                    {
                        return 0;
                    }
                    String line = "";
                    for (int r = 0; r < recordCount; r++)
                    {
                        String record = header.substring(r * recordLength, (r + 1) * recordLength);
                        for (int p = 0; p < 14; p++)
                            if (record.charAt(p) != '1' && record.charAt(p) != '2' && record.charAt(p) != 'x' && record.charAt(p) != 'X')
                            {
                                return 0;
                            }

                        // Records of the 15-column format only need a mark in column 14; other
                        // records need columns 14 and 15 from the 0, 1, 2, m, M set.
                        if (Quiniela.labelsArray[0].equals(decryptString("")))
                        {
                            if (record.charAt(14) != '1' && record.charAt(14) != '2' && record.charAt(14) != 'x' && record.charAt(14) != 'X')
                            {
                                return 0;
                            }
                            continue;
                        }
                        if ((record.charAt(15) != '0' && record.charAt(15) != '1' && record.charAt(15) != '2' && record.charAt(15) != 'm' && record.charAt(15) != 'M') || record.charAt(14) != '0' && record.charAt(14) != '1' && record.charAt(14) != '2' && record.charAt(14) != 'm' && record.charAt(14) != 'M')
                        {
                            return 0;
                        }
                    }

                }
                catch (IOException ioexception)
                {
                    return 0;
                }
                // Maps the measured length to a code: 16 gives 3, 17 gives 4, 18 gives 5, and any
                // other length gives 0.
                if (recordLength == 16)
                    return 3;
                if (recordLength == 17)
                    return 4;
                return recordLength != 18 ? 0 : 5;
            }
        }
        return 0;
    }

    public void onBrowse(ActionEvent event)
    {
        // A cancelled chooser sets mode to 0 while the fields still show the earlier selection, so
        // Start will reject it until a new file is approved.
        mode = checkSelectedFile();
        String fileName = sNombre;
        if (sExtension.length() > 0)
            fileName = fileName + "" + sExtension;
        fullNameField.setText(fileName);
        nameField.setText(sNombre);
        directoryField.setText(sDirectorio);
    }

    private void refreshProgress()
    {
        // Negative progress is treated as failure when the worker finishes; zero or more selects
        // the success message.
        int progress = scanWorker.getProgress();
        progressField.setText(String.valueOf(scanWorker.getProgress()));
        if (scanWorker.isFinished())
        {
            progressTimer.stop();
            // Cursor type 0 is the default cursor, restoring the wait cursor set by onStart.
            setCursor(new Cursor(0));
            if (progress >= 0)
                Dialogs.showMessage(this, decryptString(""), decryptString(""));
            else
                Dialogs.showMessage(this, decryptString(""), decryptString(""));
        }
    }

    public void onStart(ActionEvent event)
    {
        // Codes 1 and 2 from checkSelectedFile are rejected here along with 0; only 3 to 7 reach
        // the scan.
        if (mode < 3 || mode > 7)
        {
            Dialogs.showMessage(this, decryptString(""), decryptString(""));
        } else
        {
            if (sDirectorio.length() == 0 || sNombre.length() == 0)
            {
                Dialogs.showMessage(this, decryptString(""), decryptString(""));
                return;
            }
            File file;
            // The output name comes from the editable name field, while the worker still reads the
            // source under the original sNombre and sExtension.
            String s = nameField.getText();
            if (s.length() == 0)
            {
                Dialogs.showMessage(this, decryptString(""), decryptString(""));
                return;
            }
            file = new File(sDirectorio + Quiniela.separatorChar() + s + decryptString(""));
            // An existing output file is overwritten only when the user does not answer NO to the
            // confirmation.
            if (file.exists()) {
                if (Dialogs.showDialog(this, decryptString(""), decryptString("")) == Dialogs.NO_OPTION)
                    return;
            }
            // For the 15-column format the labels are reset and a ChoiceDialog is shown before the
            // table is built.
            if (Quiniela.labelsArray[0].equals(decryptString("")))
            {
                Quiniela.labelsArray[0] = Quiniela.labelsArray[1] = Quiniela.labelsArray[2] = "";
                ChoiceDialog dialog = new ChoiceDialog(this);
                dialog.show();
            }
            table = null;
            // The table is loaded, saved and given its columns before the worker receives it, so
            // the scan starts on a table that already exists on disk.
            table = new Table(s, sDirectorio);
            table.load();
            table.save();
            table.mis_columnas.create();
            scanWorker = new FileScanWorker();
            scanWorker.setSource(sDirectorio, sNombre, sExtension);
            scanWorker.setTable(table);
            scanWorker.setMode(mode);
            // The timer starts before the worker thread; if the worker finishes first, the next
            // tick still sees isFinished and stops the timer.
            progressTimer = new Timer(500, new OptionsPanelA1(this));
            progressTimer.start();
            // Cursor type 3 is the wait cursor, kept until refreshProgress sees the worker finish.
            setCursor(new Cursor(3));
            workerThread = new Thread(scanWorker);
            workerThread.start();
        }
    }

    public void onClose(ActionEvent event)
    {
        dispose();
    }

    public void onHelp(ActionEvent event)
    {
        Quiniela.openUrl(decryptString(""));
    }

    public void onWindowOpened(WindowEvent event)
    {
        browseButton.requestFocus();
    }

    /**
     * Static entry point that lets code outside this class trigger the private refreshProgress on
     * a given dialog.
     */
    static void updateProgress(FileCheckDialog2 dialog)
    {
        dialog.refreshProgress();
    }

    /**
     * XORs each character with a key chosen by its position modulo 5, so the key pattern repeats
     * every five characters. Output length always equals input length.
     */
    private static String decryptString(String str) {
        char[] cs = str.toCharArray();
        int l = cs.length;
        for (int i = 0; i < l; i++) {
            int t = i % 5;
            int k;
            switch(t) {
                case 0: k = 81; break;
                case 1:         k = 126; break;
                case 2:         k = 63; break;
                case 3:         k = 3; break;
                default:         k = 63;
            }
            cs[i] = (char)(cs[i] ^ k);
        }

        return new String(cs);
    }
}
