/*
 * Copies chosen files from a source folder into a target folder with Files.copy and shows the
 * count in statusLabel. refreshState is the one place that rebuilds the file list from the source
 * folder and enables the source controls and the start button; the handlers for mode changes,
 * folder choices and window opening call it. onStart copies the selected or all listed files and
 * sets copied, which onAccept reads to decide whether to copy before closing.
 */
package gallavia;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import app.ui2.ColorPalette;

/**
 * Backup of the column files: copies the files of a source folder (the
 * program's folder or another one), the current file's or all of them, into a
 * target folder or a dated subfolder of it.
 */
public class BackupDialog extends JDialog {

    /**
     * Read only by selected index: 1 means another source folder, a time-stamped target subfolder
     * and every file; 0 means the program folder, the target folder itself and only files named
     * after the current header.
     */
    JComboBox sourceModeBox = new JComboBox(new Object[] {new StringBuilder(""), new StringBuilder("")});
    JComboBox targetModeBox = new JComboBox(new Object[] {new StringBuilder(""), new StringBuilder("")});
    JComboBox scopeBox = new JComboBox(new Object[] {new StringBuilder(""), new StringBuilder("")});
    JCheckBox overwriteBox = new JCheckBox();
    JTextField sourceField = new JTextField();
    JTextField targetField = new JTextField();
    JButton browseSourceButton = new JButton();
    JButton browseTargetButton = new JButton();
    JButton refreshButton = new JButton();
    JButton optionsButton = new JButton();
    JButton startButton = new JButton();
    JButton acceptButton = new JButton();
    JButton cancelButton = new JButton();
    JButton helpButton = new JButton();
    JList fileList = new JList();
    JLabel statusLabel = new JLabel();
    /**
     * Names shown by fileList; onStart turns selected list indices back into names through this
     * vector, so both are set together in refreshState.
     */
    Vector files = new Vector();
    /**
     * Stays -1 until a copy run, and returns to -1 when the overwrite option changes; onAccept
     * copies only while it is negative.
     */
    int copied = -1;

    public BackupDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        initComponents();
    }

    public BackupDialog(Dialog parent, String title, boolean modal) {
        super(parent, title, modal);
        initComponents();
    }

    private void initComponents() {
        // The source starts as the program folder with its field and button disabled, matching
        // sourceModeBox's first entry.
        sourceField.setText(Quiniela.baseDir == null ? "" : Quiniela.baseDir);
        sourceField.setEnabled(false);
        browseSourceButton.setEnabled(false);
        JPanel fields = new JPanel(new GridLayout(4, 3, 4, 4));
        fields.setBackground(ColorPalette.AZUL_MEDIO);
        fields.add(sourceModeBox);
        fields.add(sourceField);
        fields.add(browseSourceButton);
        fields.add(targetModeBox);
        fields.add(targetField);
        fields.add(browseTargetButton);
        fields.add(scopeBox);
        fields.add(overwriteBox);
        fields.add(refreshButton);
        fields.add(optionsButton);
        fields.add(statusLabel);
        fields.add(startButton);
        JPanel buttons = new JPanel();
        buttons.setBackground(ColorPalette.AZUL_MEDIO);
        buttons.add(acceptButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(fileList), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        sourceModeBox.addItemListener(new BackupDialogSourceModeRelay(this));
        targetModeBox.addItemListener(new BackupDialogTargetModeRelay(this));
        scopeBox.addItemListener(new BackupDialogScopeRelay(this));
        overwriteBox.addItemListener(new BackupDialogMode13Relay(this));
        browseSourceButton.addActionListener(new BackupDialogBrowseSourceRelay(this));
        browseTargetButton.addActionListener(new BackupDialogBrowseTargetRelay(this));
        refreshButton.addActionListener(new BackupDialogRefreshRelay(this));
        optionsButton.addActionListener(new BackupDialogOptionsRelay(this));
        startButton.addActionListener(new BackupDialogStartRelay(this));
        acceptButton.addActionListener(new BackupDialogAcceptRelay(this));
        cancelButton.addActionListener(new BackupDialogCancelRelay(this));
        helpButton.addActionListener(new BackupDialogHelpRelay(this));
        addWindowListener(new WindowAllStaticForwarder(this));
        setSize(520, 360);
        setLocationRelativeTo(getOwner());
    }

    /** Lists the files of the source folder the scope takes and enables the fields of the modes. */
    static void refreshState(BackupDialog d) {
        boolean other = d.sourceModeBox.getSelectedIndex() == 1;
        d.sourceField.setEnabled(other);
        d.browseSourceButton.setEnabled(other);
        if (!other) {
            d.sourceField.setText(Quiniela.baseDir == null ? "" : Quiniela.baseDir);
        }
        d.files.removeAllElements();
        // listFiles gives null when the folder is missing or is not a directory, which leaves the
        // list empty.
        File[] all = new File(d.sourceField.getText()).listFiles();
        String current = Quiniela.header == null ? "" : Quiniela.header;
        if (all != null) {
            for (int i = 0; i < all.length; i++) {
                // With scope 0 only names starting with the current header count, and none when
                // the header is empty; for header Q12, Q12a.dat is listed and Q13.dat is not.
                if (all[i].isFile() && (d.scopeBox.getSelectedIndex() == 1 || all[i].getName().startsWith(current) && current.length() > 0)) {
                    d.files.addElement(all[i].getName());
                }
            }
        }
        d.fileList.setListData(d.files);
        // Start is enabled only here, so a target path typed by hand takes effect at the next
        // refresh.
        d.startButton.setEnabled(d.files.size() > 0 && d.targetField.getText().length() > 0);
    }

    static void onSourceModeChanged(BackupDialog d, ItemEvent e) {
        refreshState(d);
    }

    static void onTargetModeChanged(BackupDialog d, ItemEvent e) {
        refreshState(d);
    }

    static void onScopeChanged(BackupDialog d, ItemEvent e) {
        refreshState(d);
    }

    /** The overwrite option: a copy replaces a file of the same name in the target. */
    static void onMode13(BackupDialog d, ItemEvent e) {
        // Marks the last run as stale so the next Accept copies again with the new setting.
        d.copied = -1;
    }

    static void onBrowseSource(BackupDialog d, ActionEvent e) {
        String dir = chooseFolder(d, d.sourceField.getText());
        // A cancelled chooser returns null, leaving the field and the list as they were.
        if (dir != null) {
            d.sourceField.setText(dir);
            refreshState(d);
        }
    }

    static void onBrowseTarget(BackupDialog d, ActionEvent e) {
        String dir = chooseFolder(d, d.targetField.getText());
        if (dir != null) {
            d.targetField.setText(dir);
            refreshState(d);
        }
    }

    /** Selects every listed file. */
    static void onOptions(BackupDialog d, ActionEvent e) {
        // Skips an empty list so no interval ending at -1 is set.
        if (d.files.size() > 0) {
            d.fileList.setSelectionInterval(0, d.files.size() - 1);
        }
    }

    private static String chooseFolder(BackupDialog d, String start) {
        JFileChooser chooser = new JFileChooser(start);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(d) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile().getPath();
        }
        return null;
    }

    /** Copies the selected files (all listed ones when none is selected); returns how many. */
    void onStart(ActionEvent e) {
        File target = new File(targetField.getText());
        if (targetModeBox.getSelectedIndex() == 1) {
            // The subfolder is named from the current time in yyyyMMdd-HHmmss form, so runs in
            // different seconds get separate folders.
            target = new File(target, new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()));
        }
        // Creates missing folders; if this fails, each copy below throws and is only printed.
        target.mkdirs();
        int[] picked = fileList.getSelectedIndices();
        if (picked.length == 0) {
            picked = new int[files.size()];
            for (int i = 0; i < picked.length; i++) {
                picked[i] = i;
            }
        }
        // Counts only files actually copied: without overwrite an existing target is skipped
        // uncounted, so with 3 listed files of which 1 already exists the label shows 2. Setting 0
        // also stops onAccept from copying again.
        copied = 0;
        for (int i = 0; i < picked.length; i++) {
            String name = (String) files.elementAt(picked[i]);
            File to = new File(target, name);
            try {
                if (overwriteBox.isSelected()) {
                    Files.copy(new File(sourceField.getText(), name).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    copied++;
                } else if (!to.exists()) {
                    Files.copy(new File(sourceField.getText(), name).toPath(), to.toPath());
                    copied++;
                }
            } catch (IOException ex) {
                // A failing file is reported on standard output and the loop moves on to the next
                // one.
                System.out.println(ex.getMessage());
            }
        }
        statusLabel.setText(Integer.toString(copied));
    }

    void onAccept(ActionEvent e) {
        // Copies only when no run has happened since opening or since the overwrite option
        // changed, and only if Start is enabled.
        if (copied < 0 && startButton.isEnabled()) {
            onStart(e);
        }
        dispose();
    }

    void onCancel(ActionEvent e) {
        dispose();
    }

    void onHelp(ActionEvent e) {
        Quiniela.openUrl("");
    }

    void forwardWindowOpened(BackupDialog d, WindowEvent e) {
        // The constructors do not list files, so the first listing happens when the window opens.
        refreshState(d);
    }

    void forwardWindowClosing(BackupDialog d, WindowEvent e) {
        d.dispose();
    }

    void forwardWindowClosed(BackupDialog d, WindowEvent e) {
        // Empties the shared name vector once the window has closed.
        d.files.removeAllElements();
    }
}
