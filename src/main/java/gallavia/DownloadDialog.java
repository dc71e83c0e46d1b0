/*
 * Lets the user pick one of two download servers, opens a URL stream built from a prefix plus the
 * chosen server path, and hands that stream to a ReplayTask running on its own thread, while a
 * one-second Swing Timer drives progress updates. The calls run in order: startDownload, then
 * openStream, then beginDownload. The dialog and its helper listener classes share the progress
 * and finished fields, which the helpers reach through the static accessors near the end.
 * cancelDownload stops the task and then waits until finished is set back to true before
 * disposing.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class DownloadDialog extends JDialog {

    private boolean busy = false;
    /**
     * Starts true so that cancelling before any download has begun skips the wait loop and never
     * touches the still-null downloader.
     */
    private boolean finished = true;
    private static final String EMPTY = "";
    /**
     * Read through getProgress, written through setProgressField, and reset to 0 when the dialog
     * is cancelled.
     */
    private int progress = 0;
    /**
     * Server path that openStream appends to its prefix; startDownload sets it from the radio
     * buttons, and the selection handlers also overwrite it.
     */
    private String selectedUrl = EMPTY;
    private JRadioButton primaryButton = new JRadioButton();
    private JRadioButton secondaryButton = new JRadioButton();
    private ButtonGroup optionGroup = new ButtonGroup();
    private ImageButton startButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
    private ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
    private ImageButton helpButton = new ImageButton(Quiniela.loadIcon(decryptString("")));

    private Applet applet = null;

    JPanel optionPanel = new JPanel();

    app.ui2.BevelTitledBorder titledBorder;
    JLabel iconLabel = new JLabel();

    /**
     * The task, its thread and the timer stay null until beginDownload creates a fresh set for
     * each download.
     */
    private ReplayTask downloader = null;
    private Thread downloadThread = null;
    private Timer progressTimer = null;


    /**
     * Paths for the two radio options; startDownload copies one of the first two into selectedUrl.
     */
    String secondaryUrl = decryptString("");
    String primaryUrl =   decryptString("");
    String backupUrl =    decryptString("");

    JProgressBar progressBar = new JProgressBar();


    /**
     * Calls super(parent), which creates a non-modal dialog; initDialog applies modality
     * afterwards and shows the dialog, so for a modal dialog the constructor does not return until
     * the dialog is closed.
     */
    public DownloadDialog(Frame parent, boolean modal, Applet applet) {
        super(parent);
        this.applet = applet;
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        this.initDialog(modal);
    }

    /**
     * Creates this class instance.
     * @param parent The parent <code>Dialog</code> object.
     * @param modal Determines if this dialog can be modal or not.
     */
    public DownloadDialog(Dialog parent, boolean modal, Applet applet) {
        super(parent);
        this.applet = applet;
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        this.initDialog(modal);
    }

    /**
     * Creates this class instance.
     * @param modal Determines if this dialog can be modal or not.
     */
    public DownloadDialog(boolean modal, Applet applet) {
        // Unlike the other constructors, this one does not call enableEvents, but the window
        // listener added in buildLayout still receives window events because adding a listener
        // enables that event type.
        this.applet = applet;
        this.initDialog(modal);
    }


    public int getProgress() {
        return progress;
    }

    /*
     * Method used to initialize all the components used by this dialog and set its properties.
     * @param modal Determines if this dialog can be modal or not.
     */
    private void initDialog(boolean modal) {

        // Layout failures are only printed, so the dialog is still sized and shown even if
        // buildLayout stopped partway.
        try {
            buildLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // pack is called first, and the fixed 420 by 400 size then overrides the packed size.
        this.pack();
        this.setSize(new Dimension(420, 400));

        Dimension frm = this.getSize();
        this.getLocation();
        Dimension pnt = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on screen; on a 1920 by 1080 screen this gives (1920-420)/2 = 750 and
        // (1080-400)/2 = 340.
        this.setLocation((int)(pnt.getWidth() - frm.width)/2, (int)(pnt.getHeight() - frm.height)/2);

        // Modality must be set before show, because show blocks only for modal dialogs.
        this.setModal(modal);

        primaryButton.requestFocus();
        // The primary server is preselected, so startDownload finds a selection even if the user
        // changes nothing.
        primaryButton.setSelected(true);

        // Hidden until beginDownload makes it visible.
        progressBar.setVisible(false);
        this.show();
    }

    /*
     * This initializes the Layout Manager of this JDialog
     */
    private void buildLayout() throws Exception {

        titledBorder = new app.ui2.BevelTitledBorder(decryptString(""));

        this.getContentPane().setLayout(null);
        this.setTitle(decryptString(""));
        this.addWindowListener(new MainFrameWindowAdapter(this));
        this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
        // The window system's close does nothing here, so closing always goes through
        // onWindowClosing and its start-button check.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.setFont(new java.awt.Font(decryptString(""), 1, 12));
        this.setResizable(false);
        primaryButton.setBackground(ColorPalette.AZUL_CLARO);
        primaryButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        primaryButton.setText(decryptString(""));
        primaryButton.setBounds(new Rectangle(14, 23, 351, 25));
        primaryButton.addMouseListener(new MainFrameMouseAdapter(this));
        primaryButton.addKeyListener(new MainFrameKeyAdapter(this));
        secondaryButton.setBackground(ColorPalette.AZUL_CLARO);
        secondaryButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        secondaryButton.setText(decryptString(""));
        secondaryButton.setBounds(new Rectangle(14, 62, 353, 25));
        secondaryButton.addMouseListener(new MainFrameMouseAdapter2(this));
        secondaryButton.addKeyListener(new MainFrameKeyAdapter2(this));
        cancelButton.setBounds(new Rectangle(160, 323, 83, 30));
        cancelButton.addActionListener(new MainFrameActionB(this));
        helpButton.setBounds(new Rectangle(252, 323, 83, 30));
        helpButton.addActionListener(new MainFrameActionC(this));
        optionPanel.setBackground(ColorPalette.AZUL_CLARO);
        optionPanel.setBorder(titledBorder);
        optionPanel.setBounds(new Rectangle(19, 26, 371, 112));
        optionPanel.setLayout(null);
        iconLabel.setIcon(Quiniela.loadIcon(decryptString("")));
        iconLabel.setBounds(new Rectangle(91, 140, 200, 91));
        startButton.addActionListener(new MainFrameActionA(this));
        progressBar.setBounds(new Rectangle(23, 280, 356, 23));
        // The bar runs from 0 to 100, and updateProgress sets its value directly inside that
        // range.
        progressBar.setMinimum(0);
        progressBar.setString("");
        progressBar.setStringPainted(true);
        progressBar.setBackground(ColorPalette.COLOR_SALMON_FONDO);
        progressBar.setMaximum(100);
        // Grouping makes the two radio buttons mutually exclusive; the selection handlers also set
        // both states explicitly.
        optionGroup.add(primaryButton);
        optionGroup.add(secondaryButton);
        startButton.setBounds(new Rectangle(73, 323, 83, 30));
        this.getContentPane().add(optionPanel, null);
        optionPanel.add(secondaryButton, null);
        optionPanel.add(primaryButton, null);
        this.getContentPane().add(progressBar, null);
        this.getContentPane().add(cancelButton, null);
        this.getContentPane().add(startButton, null);
        this.getContentPane().add(helpButton, null);
    }

    /*
     * Starts the download from the selected server.
     */
    private void startDownload() {

        // If neither button were selected, selectedUrl would keep its previous value.
        if (primaryButton.isSelected()) selectedUrl = primaryUrl;
        if (secondaryButton.isSelected()) selectedUrl = secondaryUrl;

        InputStream input = openStream();

        // openStream returns null on any URL or connection error, so no thread is started in that
        // case.
        if (input == null) {
            Dialogs.showMessage(this, decryptString(""), decryptString(""));
        } else {

            this.getContentPane().add(iconLabel, null);
            // Paints the icon at once, because the rest of this call runs on the event thread
            // before any repaint could happen.
            this.getContentPane().update(this.getContentPane().getGraphics());
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            beginDownload(input);
        }
    }


    /*
     * Organiza la descarga.
     * @param input La entrada usada para la descarga.
     */
    private void beginDownload(InputStream input) {

        // With the start button disabled, onWindowClosing refuses to dispose the dialog while a
        // download is running.
        this.cancelButton.setEnabled(false);
        this.startButton.setEnabled(false);
        progressBar.setVisible(true);
        this.update(getGraphics());

        // Fires every 1000 ms on the event thread through MainFrameAdvance.
        progressTimer = new Timer(1000, new MainFrameAdvance(this));

        downloader = new ReplayTask();
        downloadThread = new Thread(downloader);


        progressTimer.start();

        // The task must get the dialog, the stream and the server path before its thread starts.
        downloader.init(this, input, selectedUrl);
        downloadThread.start();

        // Set after the thread starts; cancelDownload waits on this flag.
        finished = false;
    }

    /**
     * Shows the download error message.
     */
    void showDownloadError() {
        Dialogs.showMessage(this, decryptString(""), decryptString(""));
    }

    /**
     * Shows the connection error message.
     */
    void showConnectionError() {
        Dialogs.showMessage(this, decryptString(""), decryptString(""));
    }

    /**
     * Updates the 'progressBar' component with the given value passed as an argument.
     * @param progress The progess value to be set.
     */
    void updateProgress(int progress) {
        // Zero, positive and negative values each get their own label. A negative value is shown
        // by its size, so -40 fills the bar to 40.
        if (progress == 0) {
            progressBar.setString(decryptString(""));
        } else if (progress > 0) {
            progressBar.setString(decryptString(""));
        } else {                     // massaging the negative value received.
            // Negated so the bar never receives a value below its minimum of 0.
            progress *= -1;          // get rid of the '-' char.
            progressBar.setString(decryptString(""));
        }
        progressBar.setValue(progress);
        this.update(this.getGraphics());
    }


    /**
     * Selects the primary server if the key pressed was 'Enter' or 'Space'.
     * @param e
     */
    private void selectPrimaryByKey(KeyEvent e) {
        // Only Enter and Space change the selection; any other key leaves both buttons as they
        // are.
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
            selectedUrl = decryptString("");
            primaryButton.setSelected(true);
            secondaryButton.setSelected(false);
        }
    }

    /**
     * Selects the primary server.
     * @param e
     */
    private void selectPrimaryByMouse(MouseEvent e) {
        selectedUrl = decryptString("");
        primaryButton.setSelected(true);
        secondaryButton.setSelected(false);
    }

    /**
     * Selects the secondary server if the key pressed was 'Enter' or 'Space'.
     * @param e
     */
    private void selectSecondaryByKey(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
            selectedUrl = decryptString("");
            primaryButton.setSelected(false);
            secondaryButton.setSelected(true);
        }
    }

    /**
     * Selects the secondary server.
     * @param e
     */
    private void selectSecondaryByMouse(MouseEvent e) {
        selectedUrl = decryptString("");
        primaryButton.setSelected(false);
        secondaryButton.setSelected(true);
    }


    private InputStream openStream() {
        InputStream downloadedFile = null;
        URL myURL = null;
        try {
            // Any MalformedURLException or IOException is printed, and the method returns null.
            myURL = new URL(decryptString("") + selectedUrl);
            downloadedFile = myURL.openConnection().getInputStream();
        } catch ( MalformedURLException ex ) {
            System.out.println(ex.toString());
        } catch ( IOException ex ) {
            System.out.println(ex.toString());
        }
        return downloadedFile;
    }

    /////////////////////////////////
    ////// W I N D O W E V E N T ////
    /////////////////////////////////

    void onWindowClosing(WindowEvent e) {
        // Disposes only while the start button is enabled, which means no download is in progress.
        if (startButton.isEnabled()) {
            this.dispose();
        }
    }

    ////////////////////////////////
    ////////// A C T I O N /////////
    ////////////////////////////////

    private void cancelDownload() {
        int spins = 0;
        // Waits for the worker only if a download was started and has not yet reported finishing.
        if (!finished) {
            downloader.cancel();
            // Waits until the download thread reports it has finished.
            while(!finished) {
                if(spins > 1000) {
                    spins = 0;
                }
                spins++;
            }
        }
        progress = 0;
        this.dispose();
    }

    void onStartAction(ActionEvent e) {
        startDownload();
    }

    void onCancelAction(ActionEvent e) {
        cancelDownload();
    }

    void onHelpAction(ActionEvent e) {
        Quiniela.openUrl(decryptString(""));
    }

    /**
     * These static helpers let the package's listener classes reach private members without
     * keeping a reference to them.
     */
    static void forwardPrimaryMouse(DownloadDialog dlg, MouseEvent e) {
        dlg.selectPrimaryByMouse(e);
    }

    static void forwardPrimaryKey(DownloadDialog dlg, KeyEvent e) {
        dlg.selectPrimaryByKey(e);
    }

    static void forwardSecondaryMouse(DownloadDialog dlg, MouseEvent e) {
        dlg.selectSecondaryByMouse(e);
    }

    static void forwardSecondaryKey(DownloadDialog dlg, KeyEvent e) {
        dlg.selectSecondaryByKey(e);
    }
    static ReplayTask getDownloader(DownloadDialog dlg) {
        return dlg.downloader;
    }

    static ImageButton getCancelButton(DownloadDialog dlg) {
        return dlg.cancelButton;
    }
    static ImageButton getStartButton(DownloadDialog dlg) {
        return dlg.startButton;
    }

    /**
     * Returns the value just stored, so callers can use the assignment inline.
     */
    static int setProgressField(DownloadDialog dlg, int value) {
        dlg.progress = value;
        return dlg.progress;
    }

    static boolean setFinished(DownloadDialog dlg, boolean value) {
        dlg.finished = value;
        return dlg.finished;
    }

    static Timer getProgressTimer(DownloadDialog dlg) {
        return dlg.progressTimer;
    }

    /**
     * XORs each character with a key chosen by its index modulo 5; for example, index 7 gives 7 %
     * 5 = 2 and so key 104. Applying the method twice returns the original text.
     */
    private static String decryptString(String str) {
        char[] chars = str.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            chars[i] ^= switch(i % 5) {
                case 0 -> 121;
                case 1 -> 77;
                case 2 -> 104;
                case 3 -> 125;
                default -> 25;
            };
        }
        return new String(chars);
    }
}
