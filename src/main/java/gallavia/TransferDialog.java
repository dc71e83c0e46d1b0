package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.pattern.Table;
import app.ui2.TextFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.Timer;

public class TransferDialog extends JDialog {
    JTextField usedField = new JTextField();
    ImageButton verifyButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
    JPanel headerPanel = new JPanel();
    JPanel formPanel = new JPanel();
    JTextField nameField = new JTextField();
    JLabel unitsLabel = new JLabel();
    JLabel freeLabel = new JLabel();
    JTextField pagesField = new JTextField();
    ImageButton startButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
    JLabel usedLabel = new JLabel();
    private app.ui2.BevelTitledBorder headerBorder = new app.ui2.BevelTitledBorder(xorDecode(""));
    private app.ui2.BevelTitledBorder formBorder = new app.ui2.BevelTitledBorder(xorDecode(""));
    private Object owner;
    private String savedName = new String();
    private String savedCode = new String();
    protected Table session;
    JLabel directoryLabel = new JLabel();
    JLabel keyLabel = new JLabel();
    JLabel countLabel = new JLabel();
    JLabel numberLabel = new JLabel();
    JLabel levelLabel = new JLabel();
    String[] modeItems = {xorDecode(""), xorDecode("")};
    JComboBox modeCombo = new JComboBox<String>(modeItems);
    JTextField levelField = new app.ui2.NumberField(2, 1, Quiniela.maxValue, 1);
    JTextField keyField = new JTextField();
    JLabel hintLabel = new JLabel(xorDecode(""));
    JTextField countField = new app.ui2.NumberField(2, 1, 99, 1);
    JTextField numberField = new app.ui2.NumberField(5, 1, 99999, 1);
    ImageButton runButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
    JProgressBar progressBar = new JProgressBar();
    ImageButton closeButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
    private Timer progressTimer = null;
    private ExportTask worker;
    private Thread workerThread;
    private String targetDir = new String();
    private String levelCode = new String();
    private String keyCode = new String();
    private String savedCount = new String();
    private String savedNumber = new String();
    ImageButton helpButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
    int scaleFactor = 10640;

    public TransferDialog() {
        try {
            initComponents();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public TransferDialog(JFrame parent, String title, boolean modal) {
        this.owner = parent;
        setTitle(title);
        setModal(modal);
        try {
            initComponents();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        {
        int width = 645;
        int height = 490;
        Dimension d = getToolkit().getScreenSize();
        setBounds((d.width - width) / 2, (d.height - height) / 2, width, height);
        setResizable(false);
        validate();
        }
        savedName = Quiniela.header;
        savedCode = Quiniela.directory;
        loadSavedState();
        refreshTotals();
    }

    private void initComponents() throws Exception {
        headerPanel.setLayout(null);
        headerPanel.setBounds(new Rectangle(14, 39, 613, 107));
        headerPanel.setBorder(headerBorder);
        headerPanel.setFont(new Font(xorDecode(""), 1, 12));
        headerPanel.setBackground(ColorPalette.AZUL_CLARO);
        formPanel.setLayout(null);
        formPanel.setBounds(new Rectangle(140, 168, 378, 240));
        formPanel.setBorder(formBorder);
        formPanel.setFont(new Font(xorDecode(""), 1, 12));
        formPanel.setBackground(ColorPalette.AZUL_CLARO);
        verifyButton.setNextFocusableComponent(startButton);
        verifyButton.setBounds(new Rectangle(122, 64, 108, 21));
        usedField.setBounds(new Rectangle(495, 23, 87, 25));
        usedField.setHorizontalAlignment(0);
        usedField.setRequestFocusEnabled(false);
        usedField.setFont(new Font(xorDecode(""), 1, 12));
        usedField.setEnabled(false);
        usedField.setBackground(new Color(255, 248, 203));
        setDefaultCloseOperation(0);
        setForeground(ColorPalette.AZUL_MEDIO);
        addWindowListener(new WindowCloseOpenForwarderA(this));
        getContentPane().setLayout(null);
        verifyButton.addActionListener(new ForwardAListener(this));
        nameField.setBackground(new Color(255, 248, 203));
        nameField.setEnabled(false);
        nameField.setFont(new Font(xorDecode(""), 1, 12));
        nameField.setRequestFocusEnabled(false);
        nameField.setToolTipText("");
        nameField.setBounds(new Rectangle(111, 24, 154, 23));
        unitsLabel.setFont(new Font(xorDecode(""), 1, 12));
        unitsLabel.setRequestFocusEnabled(false);
        unitsLabel.setText(xorDecode(""));
        unitsLabel.setBounds(new Rectangle(434, 24, 64, 23));
        freeLabel.setFont(new Font(xorDecode(""), 1, 12));
        freeLabel.setRequestFocusEnabled(false);
        freeLabel.setText(xorDecode(""));
        freeLabel.setBounds(new Rectangle(283, 24, 52, 23));
        pagesField.setBackground(new Color(255, 248, 203));
        pagesField.setEnabled(false);
        pagesField.setFont(new Font(xorDecode(""), 1, 12));
        pagesField.setRequestFocusEnabled(false);
        pagesField.setHorizontalAlignment(0);
        pagesField.setBounds(new Rectangle(333, 24, 84, 23));
        startButton.setBounds(new Rectangle(357, 63, 191, 25));
        startButton.setNextFocusableComponent(modeCombo);
        usedLabel.setFont(new Font(xorDecode(""), 1, 12));
        usedLabel.setRequestFocusEnabled(false);
        usedLabel.setText(xorDecode(""));
        usedLabel.setBounds(new Rectangle(26, 24, 82, 23));
        directoryLabel.setBounds(new Rectangle(13, 30, 113, 23));
        directoryLabel.setText(xorDecode(""));
        directoryLabel.setRequestFocusEnabled(false);
        directoryLabel.setFont(new Font(xorDecode(""), 1, 12));
        keyLabel.setFont(new Font(xorDecode(""), 1, 12));
        keyLabel.setRequestFocusEnabled(false);
        keyLabel.setText(xorDecode(""));
        keyLabel.setBounds(new Rectangle(13, 57, 113, 23));
        countLabel.setFont(new Font(xorDecode(""), 1, 12));
        countLabel.setRequestFocusEnabled(false);
        countLabel.setText(xorDecode(""));
        countLabel.setBounds(new Rectangle(13, 85, 113, 23));
        numberLabel.setBounds(new Rectangle(13, 112, 113, 23));
        numberLabel.setText(xorDecode(""));
        numberLabel.setRequestFocusEnabled(false);
        numberLabel.setFont(new Font(xorDecode(""), 1, 12));
        levelLabel.setFont(new Font(xorDecode(""), 1, 12));
        levelLabel.setRequestFocusEnabled(false);
        levelLabel.setText(xorDecode(""));
        levelLabel.setBounds(new Rectangle(13, 139, 113, 23));
        modeCombo.setNextFocusableComponent(levelField);
        modeCombo.setBounds(new Rectangle(145, 30, 113, 23));
        modeCombo.addActionListener(new ForwardDListener(this));
        levelField.setNextFocusableComponent(keyField);
        levelField.setText("");
        levelField.setBounds(new Rectangle(145, 57, 72, 23));
        keyField.setBounds(new Rectangle(145, 85, 72, 23));
        keyField.addFocusListener(new FocusChangeAdapter(this));
        keyField.setNextFocusableComponent(countField);
        keyField.setText("");
        keyField.addMouseListener(new MouseClickForwarder(this));
        countField.setBounds(new Rectangle(145, 112, 72, 23));
        countField.setNextFocusableComponent(numberField);
        countField.setText("");
        numberField.setBounds(new Rectangle(145, 139, 72, 23));
        numberField.setNextFocusableComponent(runButton);
        numberField.setText("");
        runButton.setBounds(new Rectangle(98, 164, 182, 42));
        runButton.setNextFocusableComponent(closeButton);
        runButton.addActionListener(new ForwardFListener(this));
        progressBar.setBounds(new Rectangle(14, 213, 350, 19));
        progressBar.setBackground(ColorPalette.AZUL_MEDIO);
        progressBar.setStringPainted(true);
        progressBar.setString("");
        closeButton.setBounds(new Rectangle(198, 424, 74, 21));
        closeButton.setNextFocusableComponent(helpButton);
        closeButton.addActionListener(new ForwardCListener(this));
        helpButton.setNextFocusableComponent(verifyButton);
        helpButton.setBounds(new Rectangle(398, 424, 77, 24));
        helpButton.addActionListener(new ForwardEListener(this));
        hintLabel.setFont(new Font(xorDecode(""), 0, 11));
        hintLabel.setBounds(new Rectangle(225, 85, 75, 23));
        headerPanel.add(nameField, null);
        headerPanel.add(usedLabel, null);
        headerPanel.add(usedField, null);
        headerPanel.add(unitsLabel, null);
        headerPanel.add(pagesField, null);
        headerPanel.add(freeLabel, null);
        headerPanel.add(startButton, null);
        headerPanel.add(verifyButton, null);
        getContentPane().add(closeButton, null);
        getContentPane().add(helpButton, null);
        formPanel.add(progressBar, null);
        formPanel.add(runButton, null);
        formPanel.add(countField, null);
        formPanel.add(directoryLabel, null);
        formPanel.add(modeCombo, null);
        formPanel.add(keyLabel, null);
        formPanel.add(levelField, null);
        formPanel.add(countLabel, null);
        formPanel.add(keyField, null);
        formPanel.add(numberLabel, null);
        formPanel.add(levelLabel, null);
        formPanel.add(numberField, null);
        formPanel.add(hintLabel);
        getContentPane().add(formPanel, null);
        getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
        getContentPane().add(headerPanel, null);
        startButton.addActionListener(new ForwardBListener(this));
        progressTimer = new Timer(1000, new ForwardGListener(this));
    }

    private void loadSavedState() {
        try {
            File f = new File(Quiniela.baseDir + File.separator + xorDecode(""));
            if (f.exists()) {
                ObjectInputStream is = new ObjectInputStream(new FileInputStream(f));
                savedCount = (String) is.readObject();
                savedNumber = (String) is.readObject();
                is.close();
            }
        }
        catch (IOException e) {
            return;
        }
        catch (ClassNotFoundException ex) {
            return;
        }
    }

    private void refreshTotals() {
        nameField.setText(Quiniela.header);
        long values = Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity();
        long daysUsed = values / Quiniela.sampleCount;
        if (values < 1) {
            usedField.setText("");
            pagesField.setText("");
            runButton.setEnabled(true);
            return;
        }
        if (values % Quiniela.sampleCount != 0) {
            ++daysUsed;
        }
        usedField.setText(TextFormat.formatLong(Quiniela.dataset.getSize()));
        pagesField.setText(TextFormat.formatLong(daysUsed));
    }

    void onVerifyAction(ActionEvent e) {
        if (verifyButton.hasFocus()) {
            validateAndPreview();
        }
    }

    void onStartAction(ActionEvent e) {
        confirmAndSave();
    }

    private void validateAndPreview() {
        if (nameField.getText().length() == 0) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            startButton.requestFocus();
            return;
        }
        new FileHeaderDialog(this, true, Quiniela.directory, Quiniela.header);
    }

    private void confirmAndSave() {
        Quiniela.dataset.closeStreams();
        Table table = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);
        table.copyFrom(Quiniela.dataset);
        table.setConditions(Quiniela.dataset.mis_condiciones);
        if (new BetDialog(this, true, Quiniela.indexOffset).getResult() == 1) {
            if (Quiniela.directory.compareTo(savedCode) == 0 && Quiniela.header.compareToIgnoreCase(savedName) == 0) {
                Quiniela.dataset.copyFrom(table);
            }
            refreshTotals();
        } else {
            Quiniela.dataset.copyFrom(table);
        }
        table.closeStreams();
    }

    void onKeyFocusLost(FocusEvent e) {
        keyField.getText();
    }

    public void validateKeyField(FocusEvent e) {
        if (keyField.getText().length() == 0) {
            return;
        }
        if (!Quiniela.isValidDate(keyField.getText())) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
        }
    }

    void onKeyMouseClick(MouseEvent e) {
    }

    private void onCancelAction(ActionEvent e) {
    }

    private void updateProgress() {
        new String();
        int value = worker.getPageIndex();
        if (value < Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity() && !worker.hasFailed()) {
            progressBar.setValue(value);
            int percent = value * 100 / new Long(Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity()).intValue();
            progressBar.setString(TextFormat.formatInt(value) + xorDecode("") + (new Integer(percent)).toString() +
                           "");
        } else {
            runButton.setEnabled(true);
            progressTimer.stop();
            progressBar.setString(xorDecode(""));
            progressBar.setValue(new Long(Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity()).intValue());
            if (worker.hasPadding) {
                String message = xorDecode("") + Quiniela.header + xorDecode("");
                String message2 = message + xorDecode("");
                Dialogs.showMessage(this, message2 + xorDecode(""), xorDecode(""));
            }
            startButton.setEnabled(true);
            verifyButton.setEnabled(true);
            String question = xorDecode("");
            if (!worker.isRunning()) {
                question = xorDecode("");
            }
            if (Dialogs.showDialog(this, question, xorDecode("")) != Dialogs.YES_OPTION) {
                saveAndClose();
            } else {
                progressBar.setValue(0);
                onStartAction((ActionEvent) null);
                runButton.requestFocus();
            }
        }
    }

    private boolean validateInputs() {
        if (Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity() < 1) {
            if (Quiniela.header.length() > 0) {
                Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            } else {
                Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            }
            return false;
        }

        if (Quiniela.checkData() != 0) {
            Dialogs.showMessage(xorDecode(""), xorDecode(""));
            return false;
        }

        if (Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity() > 4213440L) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            return false;
        }
        if (Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity() > 999999L) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            return false;
        }

        levelCode = levelField.getText();
        if (levelCode.length() < 1) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            levelField.requestFocus();
            return false;
        }

        keyCode = keyField.getText();
        if (keyCode.length() < 10) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            return false;
        }

        if (!Quiniela.isValidDate(keyCode)) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            return false;
        }

        savedCount = countField.getText();
        if (savedCount.length() < 1) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            countField.requestFocus();
            return false;
        }

        if (new Integer(savedCount).intValue() < 1 || new Integer(savedCount).intValue() > 99) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            countField.requestFocus();
            return false;
        }

        savedNumber = numberField.getText();
        if (savedNumber.length() < 4 || savedNumber.length() > 5) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            numberField.requestFocus();
            return false;
        }

        if (new Integer(savedNumber).intValue() < 1) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            numberField.requestFocus();
            return false;
        }

        int levelInt = new Integer(levelCode).intValue();
        if (levelInt < 1 || levelInt > 99) {
            return false;
        }

        if (new Integer(savedCount).intValue() > 99) {
            return false;
        }

        if (new Integer(savedNumber).intValue() > 99999) {
            return false;
        }

        String pad = "";
        for (; levelCode.length() < 2 && pad.length() > 0; levelCode = pad + levelCode) {
        }
        for (; savedCount.length() < 2 && pad.length() > 0; savedCount = pad + savedCount) {
        }
        for (; savedNumber.length() < 5 && pad.length() > 0; savedNumber = pad + savedNumber) {
        }

        // Keep only the two-digit parts of the date typed in the key field
        keyCode = keyField.getText().substring(0, 2);
        keyCode += keyField.getText().substring(3, 5);
        keyCode += keyField.getText().substring(8, 10);
        return true;
    }

    public boolean checkDiskSpace() {
        if (!new File(xorDecode("")).exists()) {
            if (!new File(xorDecode("")).exists()) {
                Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
                return false;
            }
            targetDir = "";
        } else {
            targetDir = "";
        }
        File f = new File(targetDir + "" + File.separator + xorDecode(""));
        if (f.exists()) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            return false;
        }
        if (directorySize(targetDir + "" + File.separator) > 1363968 - scaleFactor * 123) {
            Dialogs.showMessage(this, xorDecode(""), xorDecode(""));
            return false;
        }
        return true;
    }

    private void startTransfer(ActionEvent e) {
        if (!validateInputs()) {
            return;
        }
        if (modeCombo.getSelectedIndex() != 0) {
            if (!checkDiskSpace()) {
                return;
            }
        } else {
            targetDir = "";
        }
        progressBar.setMinimum(0);
        progressBar.setMaximum(new Long(Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity()).intValue());
        progressBar.setValue(0);
        runButton.setEnabled(false);
        startButton.setEnabled(false);
        verifyButton.setEnabled(false);
        worker = null;
        worker = new ExportTask();
        workerThread = null;
        workerThread = new Thread(worker);
        worker.configure(this, targetDir, levelCode,
                         keyCode, savedCount,
                         savedNumber,
                         scaleFactor);

        progressTimer.start();
        workerThread.start();
    }

    private long directorySize(String file) {
        String files[];
        long v = 0;
        File f = new File(file);
        if (!f.exists()) {
            return -1;
        }
        if ((files = f.list()) == null) {
            return 0;
        }
        for (int i = 0;
                i < files.length; i++) {
            File currentFile = new File(file + files[i]);
            if (currentFile.isFile()) {
                v += currentFile.length();
                continue;
            }
            if (!currentFile.isDirectory()) {
                continue;
            }
            v += directorySize(file + files[i] + "");
        }
        return v;
    }

    void onWindowClosing(WindowEvent e) {
        if (worker != null && !worker.hasFailed()) {
            if (Dialogs.showDialog(this, xorDecode(""), xorDecode("")) != Dialogs.YES_OPTION) {
                return;
            }
            worker.cancel();
            // Wait until the worker has stopped
            while (!worker.hasFailed()) {
            }
            progressTimer.stop();
        }
        saveAndClose();
    }

    void saveAndClose() {
        if (progressTimer != null) {
            progressTimer.stop();
        }
        Quiniela.dataset.copyFrom(session);
        Quiniela.dataset.setConditions(session.mis_condiciones);
        Quiniela.header = savedName;
        Quiniela.directory = savedCode;
        savedNumber = numberField.getText();
        savedCount = countField.getText();
        if ((savedNumber.length() > 0 || savedCount.length() > 0) && xorDecode("").length() > 0) {
            try {
                File saveFile = new File(Quiniela.baseDir + File.separator +
                                         xorDecode(""));
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(saveFile));
                os.writeObject(savedCount);
                os.writeObject(savedNumber);
                os.close();
            }
            catch (IOException saveEx) {
                return;
            }
        }
        dispose();
    }

    void onWindowOpened(WindowEvent e) {
        session = new Table(Quiniela.header, Quiniela.directory);
        session.copyFrom(Quiniela.dataset);
        session.setConditions(Quiniela.dataset.mis_condiciones);
        try {
            File recoveryFile = new File(Quiniela.baseDir + File.separator +
                                         xorDecode(""));
            if (recoveryFile.exists()) {
                ObjectInputStream recoveryStream = new ObjectInputStream(new FileInputStream(
                        recoveryFile));
                savedCount = (String) recoveryStream.readObject();
                savedNumber = (String) recoveryStream.readObject();
                recoveryStream.close();
                countField.setText(savedCount);
                numberField.setText(savedNumber);
            }
        }
        catch (IOException e2) {
        }
        catch (ClassNotFoundException ex) {}
    }

    void onCloseAction(ActionEvent e) {
        if (worker == null) {
            saveAndClose();
            dispose();
            return;
        }
        if (worker.hasFailed()) {
            saveAndClose();
            dispose();
            return;
        }
        if (Dialogs.showDialog(this, xorDecode(""), xorDecode("")) == Dialogs.YES_OPTION) {
            progressTimer.stop();
            worker.cancel();
            // Wait until the worker has stopped
            while (!worker.hasFailed()) {
            }
            saveAndClose();
            dispose();
        }
    }

    void onHelpAction(ActionEvent e) {
        Quiniela.openUrl(xorDecode(""));
    }

    static void forwardCancelAction(TransferDialog dialog, ActionEvent event) {
        dialog.onCancelAction(event);
    }

    static void forwardStartAction(TransferDialog dialog, ActionEvent event) {
        dialog.startTransfer(event);
    }

    static void forwardProgressUpdate(TransferDialog dialog) {
        dialog.updateProgress();
    }

    private static String xorDecode(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            char key;
            switch (i % 5) {
            case 0:key = 'Q';
                break;
            case 1:key = '\u000b';
                break;
            case 2:key = 'f';
                break;
            case 3:key = 'k';
                break;
            default:key = 'C';
            }
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
