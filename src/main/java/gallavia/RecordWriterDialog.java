/*
 * Lays out a fixed-position form and drives one RecordChecker at a time. onSubmit creates the
 * checker, a 500 ms Swing timer and a worker thread. Each tick reaches updateProgress through
 * refreshProgress; it copies the checker's record counts into the bar and stops the timer once the
 * checker finishes. onCancel asks a running checker to stop and otherwise disposes the dialog, and
 * onWindowClosing routes through onCancel. The checker, thread and timer fields are shared by
 * these methods and replaced on each new run.
 */
package gallavia;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

/**
 * Checks the terminal load file and its volume files with RecordChecker (MainFrame.onOpenIncome):
 * the file is chosen, the check runs in its own thread and a timer shows its progress.
 */
public class RecordWriterDialog extends JDialog
{
    JLabel pathLabel = new JLabel();
    JTextField pathField = new JTextField();
    JTextField firstValueField = new JTextField();
    JTextField secondValueField = new JTextField();
    JProgressBar progressBar = new JProgressBar();
    ImageButton browseButton = new ImageButton(Quiniela.loadIcon(""));
    ImageButton submitButton = new ImageButton(Quiniela.loadIcon(""));
    ImageButton saveButton = new ImageButton(Quiniela.loadIcon(""));
    ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(""));
    ImageButton helpButton = new ImageButton(Quiniela.loadIcon(""));
    /**
     * Null until the first submit; replaced on each new run and read by onCancel, confirmVolume
     * and updateProgress.
     */
    RecordChecker checker;
    Thread checkThread;
    Timer progressTimer;
    /**
     * Kept so that onSubmit can pass the dialog's title to the checker's setup.
     */
    String title = "";

    public RecordWriterDialog(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        this.title = title;
        // With a null layout, each component shows only through the setBounds calls below; a
        // component without bounds would have zero size.
        getContentPane().setLayout(null);
        getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
        pathLabel.setBounds(new Rectangle(20, 20, 100, 23));
        pathField.setBounds(new Rectangle(120, 20, 330, 23));
        pathField.addFocusListener(new FocusGainedLostForwarder(this));
        browseButton.setBounds(new Rectangle(460, 20, 40, 23));
        browseButton.addActionListener(new RecordWriterDialogBrowseRelay(this));
        firstValueField.setBounds(new Rectangle(120, 55, 60, 23));
        firstValueField.addKeyListener(new NumericFieldKeyValidator(this));
        firstValueField.addKeyListener(new KeyReleaseRouterY(this));
        secondValueField.setBounds(new Rectangle(200, 55, 60, 23));
        secondValueField.addKeyListener(new KeyReleaseRouterZ(this));
        progressBar.setStringPainted(true);
        progressBar.setBounds(new Rectangle(20, 95, 480, 25));
        submitButton.setBounds(new Rectangle(20, 135, 85, 28));
        submitButton.addActionListener(new RecordWriterDialogSubmitRelay(this));
        saveButton.setBounds(new Rectangle(120, 135, 85, 28));
        saveButton.addActionListener(new RecordWriterDialogSaveRelay(this));
        cancelButton.setBounds(new Rectangle(220, 135, 85, 28));
        cancelButton.addActionListener(new RecordWriterDialogCancelRelay(this));
        helpButton.setBounds(new Rectangle(320, 135, 85, 28));
        helpButton.addActionListener(new RecordWriterDialogHelpRelay(this));
        getContentPane().add(pathLabel);
        getContentPane().add(pathField);
        getContentPane().add(browseButton);
        getContentPane().add(firstValueField);
        getContentPane().add(secondValueField);
        getContentPane().add(progressBar);
        getContentPane().add(submitButton);
        getContentPane().add(saveButton);
        getContentPane().add(cancelButton);
        getContentPane().add(helpButton);
        // The close box alone therefore does not dispose the dialog; onWindowClosing sends it
        // through onCancel, so a running check is cancelled first.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseOpenForwarderH(this));
        setBounds(new Rectangle(100, 100, 530, 210));
        setResizable(false);
    }

    void onBrowse(ActionEvent e)
    {
        // The chooser opens in Quiniela.savedName; cancelling it leaves pathField as it was.
        JFileChooser chooser = new JFileChooser(Quiniela.savedName);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            pathField.setText(chooser.getSelectedFile().getAbsolutePath());
    }

    // starts the check of the chosen file
    void onSubmit(ActionEvent e)
    {
        // While a check is still running a second click does nothing, so the checker and timer
        // fields are not replaced mid-run.
        if (checker != null && !checker.isFinished())
            return;
        checker = new RecordChecker();
        checker.setup(this, pathField.getText(), title);
        // Only the minimum and value are reset here; updateProgress sets the maximum from the
        // checker on each tick.
        progressBar.setMinimum(0);
        progressBar.setValue(0);
        progressTimer = new Timer(500, new RecordWriterDialogProgressRelay(this));
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        checkThread = new Thread(checker);
        // The checker is set up and the timer started before the thread runs, so polling covers
        // the whole check.
        progressTimer.start();
        checkThread.start();
    }

    void onSave(ActionEvent e)
    {
        // Save behaves exactly like submit, including the guard against starting while a check
        // runs.
        onSubmit(e);
    }

    void onCancel(ActionEvent e)
    {
        // While a check runs, cancel only asks the checker to stop and keeps the dialog open; a
        // cancel after it has finished disposes the dialog.
        if (checker != null && !checker.isFinished())
        {
            checker.cancel();
            return;
        }
        dispose();
    }

    void onShowHelp(ActionEvent e)
    {
        Quiniela.openUrl("");
    }

    /**
     * Casts the event's component to JTextComponent, so attaching this to any other component
     * would throw ClassCastException; selecting all lets typing replace the whole text.
     */
    void onFocusGained(FocusEvent e)
    {
        ((JTextComponent) e.getComponent()).selectAll();
    }

    void onFocusLost(FocusEvent e)
    {
        // Strips surrounding whitespace, e.g. "  a.dat " becomes "a.dat".
        pathField.setText(pathField.getText().trim());
    }

    void onFirstValueKey(KeyEvent e)
    {
        // Enter moves focus on to the second field; other keys do nothing here.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            secondValueField.requestFocus();
    }

    void onSecondValueKey(KeyEvent e)
    {
        String text = secondValueField.getText();
        // A single non-digit anywhere clears the whole field, e.g. "12a" becomes empty rather than
        // "12"; an empty field is left alone.
        if (text.length() > 0 && !text.chars().allMatch(Character::isDigit))
            secondValueField.setText("");
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            submitButton.requestFocus();
    }

    void onWindowClosing(WindowEvent e)
    {
        // Passes null as the event; onCancel does not read its argument.
        onCancel(null);
    }

    void onWindowDeactivated(WindowEvent e)
    {
        pathField.requestFocus();
    }

    /**
     * Asked by RecordChecker once it has asked for volume i of the file it checks (the same path,
     * on other media): tells whether that file is now there.
     */
    boolean confirmVolume()
    {
        // Reads checker.filePath, so this is only meaningful once a checker exists.
        return new File(checker.filePath).exists();
    }

    private void updateProgress()
    {
        // Maximum and value both come from the checker on each tick; with the string painted, 250
        // of 1000 records shows as 25%.
        progressBar.setMaximum(checker.getTotalRecords());
        progressBar.setValue(checker.getRecordsRead());
        // On finish the timer stops and the wait cursor set in onSubmit is cleared; the bar keeps
        // its last value.
        if (checker.isFinished())
        {
            progressTimer.stop();
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Static entry point through which another class can trigger the private updateProgress.
     */
    static void refreshProgress(RecordWriterDialog dialog)
    {
        dialog.updateProgress();
    }
}
