/*
 * Swing dialog that runs a background ItemLoader over the current dataset's combinations and shows
 * its progress, counts and costs. Construction lays out widgets at fixed positions and fills the
 * fields, which computes totalCombinations. It then builds an EditGrid number selector from the
 * header's column bits, and prepareSession creates the worker in a mode chosen by whether a saved
 * session or a spare dataset exists. Start and resume swap the action buttons for a stop button,
 * hand the selector bits to the worker and run it on a new Thread while a half-second timer turns
 * its ranks into bars and figures. Most shared state sits in static Quiniela fields (dataset
 * header, loaded combination panel, database statement), which several methods read and rewrite.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import app.ui2.BevelTitledBorder;
import app.ui2.ImageButton;
import app.ui2.TextFormat;
import puzzle.EditGrid;

public class PredictionDialog extends JDialog implements KeyListener, MouseListener, FocusListener, ActionListener
{

    /**
     * Created stopped in initComponents; onStartClick and onResumeClick start it, and onStopClick
     * or refreshProgress (once the bottom rank reaches the total) stop it again.
     */
    private Timer refreshTimer = null; // combinations generation refresh

    /**
     * Replaced on every prepareSession call; the int passed to its constructor (0, 1 or 2) depends
     * on whether a saved session condition or a spare dataset is present.
     */
    private ItemLoader worker; // generate combinations in the background
    /**
     * A fresh Thread wrapping the same worker object is built on each start or resume click.
     */
    private Thread workerThread;
    /**
     * Denominator of every percentage in refreshProgress; updateTotals recomputes it and sets it
     * to 0 when the header amount is 0.
     */
    private long totalCombinations = 1; // number of possible combinations
    /**
     * Set by loadUnitPrice and multiplied by each rank to show a cost; remains 0.0 when no price
     * row is read.
     */
    private float unitPrice = (float) 0.0; // one unit costs
    private boolean sessionSaved = false; // the session is saved
    /**
     * Set in prepareSession when the worker rejects the header's column bits; onWindowCloseRequest
     * disposes the dialog when it is true.
     */
    private boolean closeRequested = false; // exit the dialog
    /**
     * Chooses whether the start or the resume button gets focus back after a run stops or
     * completes.
     */
    private int mode = 0; // 0 for Start and 1 for Resume

    /**
     * Root panel with a null layout, so every child is placed by its own setBounds call.
     */
    JPanel contentPanel = new JPanel();
    JLabel titleLabel = new JLabel();
    JPanel mainPanel = new JPanel();
    private BevelTitledBorder hiddenButton;
    JLabel nameLabel = new JLabel();
    JTextField nameField = new JTextField();
    JLabel codeLabel = new JLabel();
    JTextField codeField = new JTextField();
    JLabel separatorLabel = new JLabel();
    JTextField valueField = new JTextField();

    /**
     * Field initializers run before the constructor body, which is why the static decodeText can
     * be used here to name each button's icon.
     */
    ImageButton startButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
    /**
     * Left empty; every button gets its own listener object in initComponents rather than routing
     * through this dialog.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {

    }

    /**
     * Sits in mainPanel except while a run is active, when hideButtons removes it.
     */
    ImageButton resumeButton = new ImageButton(Quiniela.loadIcon(decodeText("")));

    /**
     * initComponents gives it bounds and a listener but does not add it to a panel; hideButtons
     * adds it and restoreButtons removes it.
     */
    ImageButton stopButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
    ImageButton closeButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
    JPanel buttonPanel = new JPanel();

    /**
     * progressBar1, countField1, field3 and bottomCostField show the worker's bottom rank;
     * progressBar2, countField2, field4 and topCostField show its top rank.
     */
    JProgressBar progressBar1 = new JProgressBar();
    JTextField countField1 = new JTextField();
    JLabel label1 = new JLabel();
    JTextField countField2 = new JTextField();

    JLabel label2 = new JLabel();
    JProgressBar progressBar2 = new JProgressBar();
    JLabel label3 = new JLabel();
    JTextField field3 = new JTextField();
    JLabel label4 = new JLabel();
    JTextField field4 = new JTextField();

    ImageButton footerLeftButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
    ImageButton footerRightButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
    ImageButton optionsButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
    ImageButton aboutButton = new ImageButton(Quiniela.loadIcon(decodeText("")));

    JLabel countsLabel = new JLabel();
    /**
     * smallField1 and smallField2 show how many bits are set in two four-bit groups of the header
     * amount; resetFields fills them.
     */
    JTextField smallField1 = new JTextField();
    JLabel countsMiddleLabel = new JLabel();
    JTextField smallField2 = new JTextField();
    JLabel countsEndLabel = new JLabel();
    JLabel bottomCostLabel = new JLabel();
    JLabel topCostLabel = new JLabel();
    JTextField bottomCostField = new JTextField();
    JTextField topCostField = new JTextField();
    JLabel topCostUnitLabel = new JLabel();
    JLabel bottomCostUnitLabel = new JLabel();
    JLabel statusLabel = new JLabel();
    /**
     * Message picked by prepareSession for the chosen worker mode and copied into messageLabel.
     */
    String statusText = "";
    JLabel messageLabel = new JLabel();
    JLabel hintLabel = new JLabel();

    /**
     * Null until setupNumberSelector runs; updateTotals and updateTotalsFromCombinations branch on
     * that null to choose how the number factor is counted.
     */
    EditGrid numberSelector;

    /**
     * Constructor for the PredictionDialog object
     * 
     * @param parent
     *            Parent frame
     * @param title
     *            Dialog title
     * @param modal
     *            Modal state
     */
    public PredictionDialog(Frame parent, String title, boolean modal)
    {
        // With modal true the later show call blocks the caller until dispose.
        super(parent, title, modal);
        try
        {
            // Any layout exception is only printed, so the dialog is still sized and shown with
            // whatever components were built.
            initComponents();
            pack();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Centers a fixed 750x500 window; on a 1920x1080 screen the origin is ((1920-750)/2,
        // (1080-500)/2) = (585, 290).
        Dimension dim = getToolkit().getScreenSize();
        int x = 750;
        int y = 500;
        setBounds((dim.width - x) / 2, (dim.height - y) / 2, x, y);
        setBackground(ColorPalette.AZUL_MEDIO);
        // Runs before setupNumberSelector, so the updateTotals call inside sees numberSelector as
        // null and uses productOfNibbleCounts for the number factor.
        resetFields();
        setResizable(false);
        setTitle(decodeText(""));
        validate();
        // Must run before prepareSession, whose first branch reads numberSelector.getBits().
        setupNumberSelector();
        startButton.requestFocus();

        // maneja la sesion
        prepareSession();
        // The title label is built and added in initComponents but hidden here after construction.
        titleLabel.setVisible(false);
    }

    /** Public constructor */
    public PredictionDialog()
    {
        // No owner frame, an empty title and non-modal; the title is replaced in the main
        // constructor anyway.
        this(null, "", false);
    }

    /**
     * Implementation of the <b>key typed</b> method of <b>KeyListener</b>
     * interface
     * 
     * @param e
     *            Key event
     */
    public void keyTyped(KeyEvent e)
    {
    }

    /**
     * Implementation of the <b>key released</b> method of <b>KeyListener</b>
     * interface
     * 
     * @param e
     *            Key event
     */
    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * Implementation of the <b>mouse released</b> method of <b>MouseListener</b>
     * interface
     * 
     * @param e
     *            Mouse event
     */
    public void mouseReleased(MouseEvent e)
    {
    }

    /**
     * Implementation of the <b>mouse entered</b> method of <b>MouseListener</b>
     * interface
     * 
     * @param e
     *            Mouse event
     */
    public void mouseEntered(MouseEvent e)
    {
    }

    /**
     * Implementation of the <b>mouse exited</b> method of <b>MouseListener</b>
     * interface
     * 
     * @param e
     *            Mouse event
     */
    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * Implementation of the <b>mouse pressed</b> method of <b>MouseListener</b>
     * interface
     * 
     * @param e
     *            Mouse event
     */
    public void mousePressed(MouseEvent e)
    {
        int i = 0;
    }

    /**
     * Implementation of the <b>mouse clicked</b> method of <b>MouseListener</b>
     * interface
     * 
     * @param e
     *            Mouse event
     */
    public void mouseClicked(MouseEvent e)
    {
        int i = 0;
    }

    /**
     * Implementation of the <b>key pressed</b> method of <b>KeyListener</b>
     * interface
     * 
     * @param e
     *            Key event
     */
    public void keyPressed(KeyEvent e)
    {
    }

    /**
     * Implementation of the <b>focus gained</b> method of <b>FocusListener</b>
     * interface
     * 
     * @param e
     *            Focus event
     */
    public void focusGained(FocusEvent e)
    {
    }

    /**
     * Implementation of the <b>focus lost</b> method of <b>FocusListener</b>
     * interface
     * 
     * @param e
     *            Focus event
     */
    public void focusLost(FocusEvent e)
    {
    }

    /**
     * onClick event: actualiza los contadores
     */
    void onPanelClick(MouseEvent e)
    {
        // Recomputes totalCombinations and the code and value fields so the displayed count
        // follows the current selector bits.
        updateTotals();
    }

    /** Setup of the number selector for the grid bets */
    private void setupNumberSelector()
    {
        long bits = Quiniela.dataset.dcabecera.getAmount();
        int selection = (int) (bits >> 48);
        String s = Quiniela.dataset.dcabecera.getCode();

        // An empty stored code means no selection has been saved yet, so the available numbers are
        // derived from the column bits and stored back as text.
        if (s.length() <= 0)
        { // calculate available numbers from the column bits
            app.pattern.ColumnBits x = new app.pattern.ColumnBits();
            byte c[][];
            c = x.toPairMatrix(Quiniela.dataset.dcabecera.getAmount());
            selection = 0;
            for (int j = 0; j < 4; j++)
            {
                for (int i = 0; i < 4; i++)
                {
                    if (c[0][j] != 0 && c[1][i] != 0)
                    {
                        // Shift binds looser than addition, so this sets bit j*4+i; with c[0][1]
                        // and c[1][2] non-zero it sets bit 6, adding 64 to the mask.
                        selection = selection | 1 << j * 4 + i;
                    }
                }
            }
            // The mask is kept in the header as a decimal string, for example "64", and parsed
            // back just below.
            s = Integer.toString( selection);
            Quiniela.dataset.dcabecera.setCode( s);
        }
        int selected = 0;
        try
        {
            // A non-numeric code falls back to 0, which the check below treats as no saved
            // selection.
            selected = Integer.parseInt( s);
        } catch (Exception ex)
        {
            selected = 0;
        }
        int max;
        // Recomputes the same pair-matrix mask from the current amount; it becomes the grid's
        // maximum, the set of numbers the user may toggle.
        selection = 0;
        app.pattern.ColumnBits x = new app.pattern.ColumnBits();
        byte c[][];
        c = x.toPairMatrix(bits);
        for (int j = 0; j < 4; j++)
        {
            for (int i = 0; i < 4; i++)
            {
                if (c[0][j] != 0 && c[1][i] != 0)
                {
                    selection = selection | 1 << j * 4 + i;
                }
            }
        }
        max = selection;
        // Without a saved selection every available number starts selected.
        if (selected == 0)
        {
            selected = selection;
        }
        numberSelector = new EditGrid( max, selected);
        // The location set here is replaced by setLocation below, which keeps the 17x380 size but
        // moves the grid to (217, 217).
        numberSelector.setBounds( 25, 217, 17, 380);
        contentPanel.add( numberSelector, null);

        numberSelector.setLocation( 217, 217);
        numberSelector.setup();
        hintLabel.setFont( new Font( decodeText(""), Font.BOLD, 14));
        hintLabel.setText( decodeText(""));
        hintLabel.setBounds( 13, 227, 195, 25);
        contentPanel.add( hintLabel, null);

        // A MouseReleaseForwarder built with this dialog is attached to the grid as a mouse
        // listener.
        MouseReleaseForwarder click = new MouseReleaseForwarder( this);
        numberSelector.addMouseListener( click);
    }

    /**
     * Configuracion de la sesion: crea un nuevo objeto hilo <i>cargador</i>
     */
    void prepareSession()
    {
        // A null lookup means no saved session condition exists under code31, so the worker starts
        // fresh, either from the spare dataset or from the beginning.
        if (Quiniela.dataset.mis_condiciones.findAt( 0, Quiniela.code31, 0) == null)
        { // no hay sesion guardada
            if (Quiniela.spareDataset != null)
            {
                // Stores the current selector bits as the header code before the worker is
                // configured, keeping the header and the worker in step.
                int selection = numberSelector.getBits();
                Quiniela.dataset.dcabecera.setCode( Integer.toString( selection));

                worker = null;
                // Mode 2 is used when a spare dataset is loaded; the status message appends that
                // dataset's header name.
                worker = new ItemLoader( this, 2);
                statusText = decodeText("") + Quiniela.spareDataset.dcabecera.getName();
                worker.desendureceCombis( true);
                worker.setBitColumna( Quiniela.dataset.dcabecera.getAmount());
                worker.setCeldasCombis( numberSelector.getBits());
                sessionSaved = false;
            } else
            {
                worker = null;
                // Mode 0 gets no selector bits here; onStartClick passes them just before
                // launching.
                worker = new ItemLoader( this, 0); // comenzar desde el principio
                statusText = "";
                worker.desendureceCombis( true);
                worker.setBitColumna( Quiniela.dataset.dcabecera.getAmount());
                sessionSaved = false;
            }
        } else
        { // hay una sesion guardada
            worker = null;
            // Mode 1 continues from the saved session; setBitColumna's boolean result decides
            // whether that is possible.
            worker = new ItemLoader( this, 1); // continuar desde la sesion guardada
            statusText = decodeText("");
            worker.desendureceCombis( true);
            // A false return from setBitColumna means the session could not be restored, so
            // closeRequested is set and the dialog is disposed.
            closeRequested = !worker.setBitColumna( Quiniela.dataset.dcabecera.getAmount());
            if (closeRequested)
            { // no se pudo recuperar la sesion
                dispose();
            }
            sessionSaved = true;
        }

        // Shown in every branch, including the empty message of the mode 0 branch.
        messageLabel.setText( statusText);
    }

    /** Initialize dialog fields */
    void resetFields()
    {
        // Headers longer than 20 characters are cut to their first 20 and given a decoded suffix;
        // a 25-character header loses its last 5.
        String s = Quiniela.header;
        if (s.length() > 20)
        {
            s = s.substring( 0, 20) + decodeText("");
        }
        nameField.setText( s);
        valueField.setText( "");

        if (Quiniela.dataset != null)
        {
            // Shows the dataset size as a formatted long when a dataset is loaded; updateTotals
            // below overwrites this field when the header amount is non-zero.
            codeField.setText( TextFormat.formatLong( Quiniela.dataset.getSize()));
        } else
        {
            codeField.setText( "");
        }
        // Totals are computed before the price is read; loadUnitPrice has no effect on the totals.
        updateTotals();
        loadUnitPrice();
        // Shift binds tighter than &, so this counts set bits in bits 48..51; if those four bits
        // are 1011 the field shows 3. The next line does the same for bits 52..55.
        smallField1.setText( new Integer( Long.bitCount( Quiniela.dataset.dcabecera.getAmount() >> 48 & 0xF)).toString());
        smallField2.setText( new Integer( Long.bitCount( Quiniela.dataset.dcabecera.getAmount() >> 52 & 0xF)).toString());
        // Progress bars and all rank, percent and cost fields are cleared, so a reset between runs
        // starts the display from zero.
        progressBar2.setValue( 0);
        progressBar1.setValue( 0);
        countField2.setText( "");
        countField1.setText( "");
        field4.setText( "");
        topCostField.setText( "");
        field3.setText( "");
        bottomCostField.setText( "");
    }

    /**
     * initComponents()
     * 
     * @exception Exception
     *                Possible exception
     */
    private void initComponents() throws Exception
    {
        // Both the content pane and contentPanel use null layouts; resizing is also disabled in
        // the constructor, so these fixed pixel bounds stay correct.
        contentPanel.setLayout( null);
        getContentPane().setLayout( null);
        contentPanel.setBackground( ColorPalette.AZUL_MEDIO);
        contentPanel.setBounds( new Rectangle( -4, 0, 784, 485));
        hiddenButton = new BevelTitledBorder( decodeText(""));
        titleLabel.setFont( new Font( decodeText(""), Font.BOLD, 32));
        titleLabel.setForeground( Color.blue);
        titleLabel.setHorizontalAlignment( SwingConstants.CENTER);
        titleLabel.setHorizontalTextPosition( SwingConstants.CENTER);
        titleLabel.setText( decodeText(""));
        titleLabel.setBounds( new Rectangle( 114, 0, 542, 58));
        mainPanel.setBorder( BorderFactory.createLineBorder( Color.black));
        mainPanel.setBounds( new Rectangle( 12, 47, 729, 167));
        mainPanel.setBackground( ColorPalette.AZUL_CLARO);
        mainPanel.setLayout( null);
        nameLabel.setHorizontalAlignment( SwingConstants.CENTER);
        nameLabel.setText( decodeText(""));
        nameLabel.setBounds( new Rectangle( 19, 22, 159, 28));
        nameField.setBackground( new Color( 255, 255, 171));
        nameField.setFont( new Font( decodeText(""), Font.PLAIN, 12));
        nameField.setToolTipText( "");
        nameField.setEditable( false);
        nameField.setHorizontalAlignment( SwingConstants.CENTER);
        nameField.setBounds( new Rectangle( 182, 25, 191, 22));
        codeLabel.setToolTipText( "");
        codeLabel.setHorizontalAlignment( SwingConstants.CENTER);
        codeLabel.setText( decodeText(""));
        codeLabel.setBounds( new Rectangle( 74, 73, 163, 28));
        codeField.setBackground( new Color( 255, 255, 171));
        codeField.setFont( new Font( decodeText(""), Font.PLAIN, 12));
        codeField.setEditable( false);
        codeField.setHorizontalAlignment( SwingConstants.CENTER);
        codeField.setBounds( new Rectangle( 246, 77, 106, 20));
        separatorLabel.setToolTipText( "");
        separatorLabel.setHorizontalAlignment( SwingConstants.CENTER);
        separatorLabel.setText( decodeText(""));
        separatorLabel.setBounds( new Rectangle( 368, 73, 28, 28));
        valueField.setBackground( new Color( 255, 255, 171));
        valueField.setFont( new Font( decodeText(""), Font.PLAIN, 12));
        valueField.setToolTipText( "");
        valueField.setEditable( false);
        valueField.setHorizontalAlignment( SwingConstants.CENTER);
        valueField.setBounds( new Rectangle( 408, 77, 191, 20));
        startButton.setBounds( new Rectangle( 183, 119, 172, 28));
        // Focus cycles start, resume, options, about, close, footerLeft, footerRight and back to
        // start.
        startButton.setNextFocusableComponent( resumeButton);
        // Each button gets its own small listener class that holds this dialog and, going by their
        // names, forwards to the matching onXxxClick method.
        startButton.addActionListener( new StartButtonListener( this));

        resumeButton.setBounds( new Rectangle( 400, 119, 172, 28));
        resumeButton.setNextFocusableComponent( optionsButton);
        resumeButton.addActionListener( new ResumeButtonListener( this));

        buttonPanel.setBorder( BorderFactory.createLineBorder( Color.black));
        buttonPanel.setBounds( new Rectangle( 10, 261, 729, 175));
        buttonPanel.setBackground( ColorPalette.AZUL_CLARO);
        buttonPanel.setLayout( null);
        progressBar1.setBounds( new Rectangle( 23, 20, 382, 22));
        progressBar1.setBackground( ColorPalette.AZUL_MEDIO);
        countField1.setBackground( new Color( 255, 255, 171));
        countField1.setFont( new Font( decodeText(""), Font.PLAIN, 12));
        countField1.setEditable( false);
        countField1.setHorizontalAlignment( SwingConstants.CENTER);
        countField1.setBounds( new Rectangle( 416, 20, 71, 22));
        label1.setText( decodeText(""));
        label1.setBounds( new Rectangle( 489, 20, 79, 22));
        countField2.setBounds( new Rectangle( 417, 58, 71, 22));
        countField2.setHorizontalAlignment( SwingConstants.CENTER);
        countField2.setEditable( false);
        countField2.setBackground( new Color( 255, 255, 171));
        countField2.setFont( new Font( decodeText(""), Font.PLAIN, 12));
        label2.setBounds( new Rectangle( 489, 58, 97, 22));
        label2.setText( decodeText(""));
        progressBar2.setBounds( new Rectangle( 24, 58, 382, 22));
        progressBar2.setBackground( ColorPalette.AZUL_MEDIO);
        label3.setRequestFocusEnabled( false);
        label3.setText( decodeText(""));
        label3.setBounds( new Rectangle( 26, 95, 135, 20));
        field3.setBackground( new Color( 255, 255, 179));
        field3.setFont( new Font( decodeText(""), Font.PLAIN, 12));
        field3.setRequestFocusEnabled( false);
        field3.setEditable( false);
        field3.setHorizontalAlignment( SwingConstants.CENTER);
        field3.setBounds( new Rectangle( 167, 95, 105, 20));
        label4.setBounds( new Rectangle( 26, 125, 138, 20));
        label4.setText( decodeText(""));
        label4.setFont( new Font( decodeText(""), Font.BOLD, 12));
        label4.setRequestFocusEnabled( false);
        field4.setBounds( new Rectangle( 167, 125, 105, 20));
        field4.setHorizontalAlignment( SwingConstants.CENTER);
        field4.setEditable( false);
        field4.setRequestFocusEnabled( false);
        field4.setFont( new Font( decodeText(""), Font.BOLD, 14));
        field4.setBackground( new Color( 255, 255, 179));
        footerLeftButton.setBounds( new Rectangle( 231, 440, 83, 30));
        footerLeftButton.setNextFocusableComponent( footerRightButton);
        footerLeftButton.addActionListener( new FooterLeftButtonListener( this));
        footerRightButton.setBounds( new Rectangle( 367, 439, 86, 33));
        footerRightButton.setNextFocusableComponent( startButton);
        footerRightButton.addActionListener( new FooterRightButtonListener( this));
        optionsButton.setBounds( new Rectangle( 592, 13, 101, 29));
        optionsButton.setNextFocusableComponent( aboutButton);
        optionsButton.addActionListener( new OptionsButtonListener( this));

        aboutButton.addActionListener( new AboutButtonListener( this));
        aboutButton.setBounds( new Rectangle( 592, 64, 104, 32));
        aboutButton.setNextFocusableComponent( closeButton);

        setForeground( Color.cyan);
        // DialogWindowListener receives window events for this dialog; onWindowCloseRequest and
        // onWindowCloseFinish are the handlers it can call.
        this.addWindowListener( new DialogWindowListener( this));
        countsLabel.setBounds( new Rectangle( 389, 22, 127, 28));
        countsLabel.setText( decodeText(""));
        countsLabel.setHorizontalAlignment( SwingConstants.CENTER);
        smallField1.setBounds( new Rectangle( 519, 26, 29, 20));
        smallField1.setHorizontalAlignment( SwingConstants.CENTER);
        smallField1.setEditable( false);
        smallField1.setToolTipText( "");
        smallField1.setFont( new Font( decodeText(""), Font.PLAIN, 12));
        smallField1.setBackground( new Color( 255, 255, 171));
        countsMiddleLabel.setHorizontalAlignment( SwingConstants.CENTER);
        countsMiddleLabel.setText( decodeText(""));
        countsMiddleLabel.setBounds( new Rectangle( 548, 22, 48, 28));
        smallField2.setBackground( new Color( 255, 255, 171));
        smallField2.setFont( new Font( decodeText(""), Font.PLAIN, 12));
        smallField2.setToolTipText( "");
        smallField2.setEditable( false);
        smallField2.setHorizontalAlignment( SwingConstants.CENTER);
        smallField2.setBounds( new Rectangle( 598, 26, 29, 20));
        countsEndLabel.setBounds( new Rectangle( 630, 22, 48, 28));
        countsEndLabel.setText( decodeText(""));
        countsEndLabel.setHorizontalAlignment( SwingConstants.CENTER);
        closeButton.setBounds( new Rectangle( 592, 115, 104, 32));
        closeButton.setNextFocusableComponent( footerLeftButton);
        closeButton.addActionListener( new PredictionDialogCloseListener( this));

        bottomCostLabel.setBounds( new Rectangle( 326, 95, 46, 20));
        bottomCostLabel.setText( decodeText(""));
        bottomCostLabel.setRequestFocusEnabled( false);

        topCostLabel.setFont( new Font( decodeText(""), Font.BOLD, 12));
        topCostLabel.setRequestFocusEnabled( false);
        topCostLabel.setText( decodeText(""));
        topCostLabel.setBounds( new Rectangle( 326, 125, 46, 20));
        bottomCostField.setBounds( new Rectangle( 384, 95, 105, 20));
        bottomCostField.setHorizontalAlignment( SwingConstants.CENTER);
        bottomCostField.setEditable( false);
        bottomCostField.setRequestFocusEnabled( false);
        bottomCostField.setFont( new Font( decodeText(""), Font.PLAIN, 12));
        bottomCostField.setBackground( new Color( 255, 255, 179));

        topCostField.setBackground( new Color( 255, 255, 179));
        topCostField.setFont( new Font( decodeText(""), Font.BOLD, 14));
        topCostField.setRequestFocusEnabled( false);
        topCostField.setEditable( false);
        topCostField.setHorizontalAlignment( SwingConstants.CENTER);
        topCostField.setBounds( new Rectangle( 384, 125, 105, 20));
        topCostUnitLabel.setBounds( new Rectangle( 492, 125, 46, 20));
        topCostUnitLabel.setText( decodeText(""));
        topCostUnitLabel.setRequestFocusEnabled( false);
        topCostUnitLabel.setFont( new Font( decodeText(""), Font.BOLD, 12));
        bottomCostUnitLabel.setRequestFocusEnabled( false);
        bottomCostUnitLabel.setText( decodeText(""));
        bottomCostUnitLabel.setBounds( new Rectangle( 492, 95, 46, 20));
        // Placed over the area between the start and resume buttons, which hideButtons removes
        // while the stop button is shown.
        stopButton.setBounds( new Rectangle( 287, 121, 132, 23));
        stopButton.addActionListener( new StopButtonListener( this));

        statusLabel.setFont( new Font( decodeText(""), Font.BOLD, 12));
        statusLabel.setBorder( BorderFactory.createLineBorder( Color.black));
        statusLabel.setToolTipText( "");
        statusLabel.setHorizontalAlignment( SwingConstants.CENTER);
        statusLabel.setBounds( new Rectangle( 674, 440, 77, 32));
        // Hidden from the start; refreshProgress still writes elapsed milliseconds into it.
        statusLabel.setVisible( false);

        messageLabel.setHorizontalAlignment( SwingConstants.CENTER);
        messageLabel.setText( "");
        messageLabel.setBounds( new Rectangle( 42, 18, 679, 17));

        // Children are attached only after all properties and bounds are set; the stop button is
        // left out on purpose for hideButtons to add.
        contentPanel.add( titleLabel, null);
        contentPanel.add( mainPanel, null);
        mainPanel.add( nameLabel, null);
        mainPanel.add( nameField, null);
        mainPanel.add( countsLabel, null);
        mainPanel.add( smallField1, null);
        mainPanel.add( countsMiddleLabel, null);
        mainPanel.add( smallField2, null);
        mainPanel.add( countsEndLabel, null);
        mainPanel.add( valueField, null);
        mainPanel.add( codeLabel, null);
        mainPanel.add( codeField, null);
        mainPanel.add( separatorLabel, null);

        // The resume button is enabled and visible whether or not a saved session exists;
        // prepareSession decides what resuming does.
        resumeButton.setEnabled( true);
        resumeButton.setVisible( true);

        mainPanel.add( startButton, null);
        mainPanel.add( resumeButton, null);

        contentPanel.add( buttonPanel, null);
        buttonPanel.add( progressBar1, null);
        buttonPanel.add( progressBar2, null);
        buttonPanel.add( countField1, null);
        buttonPanel.add( countField2, null);
        buttonPanel.add( label2, null);
        buttonPanel.add( label3, null);
        buttonPanel.add( label1, null);
        buttonPanel.add( aboutButton, null);
        buttonPanel.add( optionsButton, null);
        buttonPanel.add( label4, null);
        buttonPanel.add( field3, null);
        buttonPanel.add( field4, null);
        // contentPanel joins the content pane before the cost widgets are added to buttonPanel,
        // which is harmless because no layout manager runs.
        getContentPane().add( contentPanel, null);

        buttonPanel.add( topCostField, null);
        buttonPanel.add( bottomCostLabel, null);
        buttonPanel.add( bottomCostField, null);
        buttonPanel.add( bottomCostUnitLabel, null);
        buttonPanel.add( topCostLabel, null);
        buttonPanel.add( topCostUnitLabel, null);
        buttonPanel.add( closeButton, null);

        contentPanel.add( footerLeftButton, null);
        contentPanel.add( statusLabel, null); // muestra el tiempo transcurrido
        contentPanel.add( footerRightButton, null);
        contentPanel.add( messageLabel);

        // Bars start empty; the timer below is created but not started until a run begins.
        progressBar2.setValue( 0);
        progressBar1.setValue( 0);
        // create timer: update the progress every half second
        refreshTimer = new Timer( 500, new RefreshTimerListener( this));
    }

    /**
     * Lee el importe unitario de la plantilla desde la base de datos
     */
    private void loadUnitPrice()
    {
        if (Quiniela.pageOne == null) return; // the season database did not connect: no price to read
        // Fall back to the current calendar year when pageIndex is 0 and to quarter 1 when
        // pageCount is 0.
        int currentYear = Quiniela.pageIndex;
        int currentQuarter = Quiniela.pageCount;
        if (Quiniela.pageIndex == 0)
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime( new Date());
            currentYear = cal.get( Calendar.YEAR);
        }
        if (Quiniela.pageCount == 0)
        {
            currentQuarter = 1;
        }
        String query1 = new String( decodeText(""));
        // The query is a decoded prefix plus indexOffset as decimal text plus a decoded suffix.
        String query2 = query1
                + new Integer( Quiniela.indexOffset).toString()
                + decodeText("");

        try
        {
            // execute is followed by getResultSet to read the rows from the same statement object.
            Quiniela.pageOne.sentencia.execute( query2);
            ResultSet cursor = Quiniela.pageOne.sentencia.getResultSet();
            while (cursor.next())
            {
                int year = cursor.getInt( decodeText(""));
                int quarter = cursor.getInt( decodeText(""));
                // Keeps the price of the last row read before the first row dated after the
                // current year and quarter; if the first row is already later, unitPrice stays
                // unchanged.
                if (year > currentYear || year == currentYear && quarter > Quiniela.pageCount)
                {
                    break;
                }
                unitPrice = cursor.getFloat( decodeText(""));
            }
        } catch (SQLException ex)
        {
            // SQL failures are only printed, leaving unitPrice at its previous value.
            System.out.println( ex.toString());
        }
    }

    /**
     * Actualiza los totales
     */
    private void updateTotals()
    {
        // A zero header amount means no columns, so the total is 0 and no fields are touched.
        if (Quiniela.dataset.dcabecera.getAmount() == 0)
        {
            totalCombinations = 0;
            return;
        }
        // loadCombinations either builds Quiniela.panel from saved results or sets it to null; a
        // non-null panel switches to the combination-based count.
        loadCombinations();
        if (Quiniela.panel != null)
        {
            updateTotalsFromCombinations();
            return;
        }
        // 1 - Actualizar panel de totales
        app.pattern.ColumnBits x = new app.pattern.ColumnBits();
        // The 16x3 matrix holds one row per match and one cell per outcome; a row with k non-zero
        // cells multiplies the total by k, and empty rows contribute 1.
        byte c[][] = new byte[16][3];
        c = x.toColumnMatrix( Quiniela.dataset.dcabecera.getAmount());

        totalCombinations = 1;
        for (int f = 0; f < 16; f++)
        {
            int cont = 0;
            for (int k = 0; k < 3; k++)
            {
                if (c[f][k] != 0)
                {
                    cont++;
                }
            }
            if (cont > 0)
            {
                // Rows marked with 1, 2 and 3 outcomes give 1*2*3 = 6 column combinations.
                totalCombinations = totalCombinations * (long) cont;
            }
        }

        // Before the selector exists the number factor comes from the amount itself; after that it
        // is the number of set selector bits, so 6 columns with 4 selected numbers give 24.
        if (numberSelector == null)
        { // all results
            totalCombinations = totalCombinations * x.productOfNibbleCounts( Quiniela.dataset.dcabecera.getAmount());
        } else
        { // get from the selector
            totalCombinations = totalCombinations
                    * x.countSetBits( numberSelector.getBits()); // seleccionadas por el usuario
        }
        valueField.setText( decodeText(""));
        codeField.setText( TextFormat.formatLong( totalCombinations));

        // With a spare dataset loaded, the count and the total are replaced by its last index plus
        // its capacity, ignoring the product above.
        if (Quiniela.spareDataset != null)
        {
            valueField.setText( decodeText(""));
            codeField.setText( TextFormat.formatLong( (Quiniela.spareDataset.getLastIndex() + Quiniela.spareDataset.getCapacity())));
            totalCombinations = (Quiniela.spareDataset.getLastIndex() + Quiniela.spareDataset.getCapacity());
        }
    }

    /**
     * Actualiza los totales con las combinaciones cargadas
     */
    private void updateTotalsFromCombinations()
    {
        // Requires a loaded panel; its first result and its result count drive the count below.
        if (Quiniela.panel == null)
        {
            return;
        }
        if (Quiniela.panel == null)
        {
            loadCombinations();
        }
        if (Quiniela.dataset.dcabecera.getAmount() == 0)
        {
            totalCombinations = 0;
            return;
        }
        // 1 - Actualizar panel de totales
        app.pattern.ColumnBits x = new app.pattern.ColumnBits();
        byte c[][] = new byte[16][3];
        c = x.toColumnMatrix( Quiniela.dataset.dcabecera.getAmount());
        int resultado;
        // The first stored result is a Long; OR-ing its three group values gives a 16-bit mask of
        // rows to fix.
        long it = ((Long) Quiniela.panel.results.get( 0)).longValue();
        resultado = x.group0Value( it) | x.group1Value( it) | x.group2Value( it);

        // Each row whose bit is set keeps only its first outcome cell, so it counts as one choice;
        // with bit 3 set, row 3 contributes a factor of 1 instead of up to 3.
        for (int s = 0; s < 16; s++)
        {
            if ( (resultado & (1 << s)) != 0)
            {
                c[s][0] = 1; // obligada
                c[s][1] = c[s][2] = 0;
            }
        }
        totalCombinations = 1;

        for (int f = 0; f < 16; f++)
        {
            int cont = 0;
            for (int k = 0; k < 3; k++)
            {
                if (c[f][k] != 0)
                {
                    cont++;
                }
            }
            if (cont > 0)
            {
                totalCombinations = totalCombinations * (long) cont;
            }
        }
        // The column product is then multiplied by the number of loaded results; 6 columns and 2
        // results give 12 before the number factor.
        totalCombinations = totalCombinations * (long) Quiniela.panel.results.size();

        if (numberSelector == null)
        { // resultados posibles
            totalCombinations = totalCombinations
                    * x.productOfNibbleCounts( Quiniela.dataset.dcabecera.getAmount());
        } else
        {
            totalCombinations = totalCombinations
                    * x.countSetBits( numberSelector.getBits()); // seleccionadas por el usuario
        }
        valueField.setText( decodeText(""));
        codeField.setText( TextFormat.formatLong( totalCombinations));

    }

    /**
     * Refresca la barra de progreso con lo generado hasta un momento
     */
    private void refreshProgress()
    {
        // Ranks are read from the worker while its thread keeps running, so the two values can
        // come from slightly different moments.
        long currentBottomRank = worker.getBottomRank();
        long currentTopRank = worker.getTopRank();
        long startTimestamp = worker.getStartTime();
        // Percentages are computed in double for the two-decimal text fields; the bars below use
        // integer long division.
        double currentBottomPercent = new Long( currentBottomRank).doubleValue() * 100 / (new Long( totalCombinations)).doubleValue();
        double currentTopPercent = new Long( currentTopRank).doubleValue() * 100 / (new Long( totalCombinations)).doubleValue();
        // Nothing is shown until the bottom rank moves past 0, keeping the cleared fields blank at
        // the start of a run.
        if (currentBottomRank != 0)
        {
            Date fechahora = new Date();
            // Elapsed time in milliseconds since the worker's recorded start time.
            statusLabel.setText( TextFormat.formatLong( fechahora.getTime() - startTimestamp)); // tiempo
            // With a top rank of 250 and a total of 1000 the bar gets 250*100/1000 = 25 and the
            // text field shows 25.00.
            progressBar2.setValue( new Long( currentTopRank * 100 / totalCombinations).intValue());
            progressBar1.setValue( new Long( currentBottomRank * 100 / totalCombinations).intValue());
            field4.setText( TextFormat.formatLong( currentTopRank));
            field3.setText( TextFormat.formatLong( currentBottomRank));
            // Cost is rank times unitPrice in float; 250 combinations at 0.5 each show 125.00.
            topCostField.setText( TextFormat.formatFloatDigits( (float) currentTopRank * unitPrice, 2));
            bottomCostField.setText( TextFormat.formatFloatDigits( (float) currentBottomRank * unitPrice, 2));
            countField2.setText( TextFormat.formatDoubleDigits( currentTopPercent, 2));
            countField1.setText( TextFormat.formatDoubleDigits( currentBottomPercent, 2));
            // Fills in the header name if the field was empty when the run began and a header now
            // exists.
            if ( (nameField.getText().length() == 0) && (Quiniela.header.length() != 0))
            {
                nameField.setText( Quiniela.header);
            }
        }
        // Completion test: once the bottom rank reaches the total the run is treated as done.
        if (currentBottomRank >= totalCombinations)
        {
            // On completion the label shows the start timestamp value itself rather than the
            // elapsed time.
            statusLabel.setText( TextFormat.formatLong( startTimestamp));
            // A top percentage below 0.009, or between 99.99 and 100, has its two-decimal text
            // replaced by a decoded message.
            if (currentTopPercent > 0)
            {
                if (currentTopPercent < 0.009)
                {
                    countField2.setText( decodeText(""));
                }
                if (currentTopPercent < 100 && currentTopPercent > 99.99)
                {
                    countField2.setText( decodeText(""));
                }
            }
            // Removes the stop button and restores the others; restoreButtons removes it again,
            // which has no further effect.
            mainPanel.remove( stopButton);
            restoreButtons();
            mainPanel.validate();
            // Repaints through the dialog's current Graphics at once instead of waiting for a
            // queued repaint.
            this.update( getGraphics());
            refreshTimer.stop(); // end timer execution
            // Returns focus to the button that started the run, based on mode.
            if (mode == 0)
            {
                startButton.requestFocus();
            } else
                resumeButton.requestFocus();
        }
    }

    /**
     * onClick event: lanza la generacion desde el principio
     */
    void onStartClick( ActionEvent e)
    {
        // Recomputes totalCombinations before the run so refreshProgress divides by the current
        // count.
        resetFields(); // Actualizar datos en pantalla
        // 0 - Si no hay columnas cancelar
        if (Quiniela.dataset.dcabecera.getAmount() == 0)
        {
            // Without columns a message is shown and nothing starts, so the timer never runs with
            // a total of 0.
            Dialogs.showMessage( this, decodeText(""), decodeText(""));
            return;
        }
        int index = 0;
        int saved = 0;
        try
        {
            // The header code holds the last saved selector mask as text; unparsable text counts
            // as 0.
            saved = Integer.parseInt( Quiniela.dataset.dcabecera.getCode());
        } catch (Exception ex)
        {
            saved = 0;
        }
        int selection = numberSelector.getBits();
        // Writes and saves the dataset only when the grid selection differs from the stored mask.
        if (saved != selection)
        { // selection: needs update
            Quiniela.dataset.dcabecera.setCode( Integer.toString( selection));
            Quiniela.dataset.save();
        }
        // 5 - Actualizar y lanzar el cargador en segundo plano
        hideButtons(); // oculta los botones y muestra el boton de cancelar
        progressBar2.setValue( 0);
        progressBar1.setValue( 0);
        // The timer starts before the worker thread, so early ticks can see rank 0 and leave the
        // fields blank.
        refreshTimer.start(); // run timer (cada 1/2 seg)
        // A fresh start passes true here, while resume passes false; the selector bits are handed
        // over right after.
        worker.desendureceCombis( true);
        worker.setCeldasCombis( numberSelector.getBits());
        // A new Thread is created on each start, wrapping the worker prepared by prepareSession.
        workerThread = new Thread( worker);
        // Spins on the calling thread until the worker's organizado flag becomes true, then starts
        // the thread.
        while (worker.organizado == false)
        {
            ; // wait until the worker is ready
        }
        workerThread.start();
        stopButton.requestFocus();
        // Mode 0 makes later stop or completion return focus to the start button.
        mode = 0;
    }

    /**
     * onClick event: continuar a partir de la sesion
     */
    void onResumeClick( ActionEvent e)
    {
        // Same flow as onStartClick but the stored selector code is not compared or saved.
        resetFields(); // Actualizar datos en pantalla
        // 0 - Si no hay columnas cancelar
        if (Quiniela.dataset.dcabecera.getAmount() == 0)
        {
            Dialogs.showMessage( this, decodeText(""), decodeText(""));
            return;
        }
        // 5 - Actualizar y lanzar el cargador en segundo plano
        hideButtons(); // oculta los botones y muestra el boton de cancelar
        progressBar2.setValue( 0);
        progressBar1.setValue( 0);
        refreshTimer.start(); // run timer (cada 1/2 seg)
        // Here the selector bits are set before desendureceCombis(false), the reverse of the order
        // in onStartClick.
        worker.setCeldasCombis( numberSelector.getBits());
        worker.desendureceCombis( false);
        workerThread = new Thread( worker);
        while (worker.organizado == false)
        {
            ; // wait until the worker is ready
        }
        workerThread.start();
        stopButton.requestFocus();
        // Mode 1 makes later stop or completion return focus to the resume button.
        mode = 1;
    }

    /** onClick event: abortar el proceso */
    void onStopClick( ActionEvent e)
    {
        // Asks the worker to abort but does not wait for its thread; onCloseClick is the handler
        // that waits.
        worker.abort();
        restoreButtons();
        // Clears all progress fields and recomputes the totals after the buttons are restored.
        resetFields();
        refreshTimer.stop(); // stop timer (cada 1/2 seg)
        if (mode == 0)
        {
            startButton.requestFocus();
        } else
            resumeButton.requestFocus();
    }

    /** Restaura los botones necesarios */
    private void restoreButtons()
    {
        // Container.add re-attaches a component that is already in the panel, so this works
        // whether or not hideButtons ran first.
        mainPanel.remove( stopButton);
        mainPanel.add( startButton, null); // start
        mainPanel.add( resumeButton, null); // resume
        buttonPanel.add( optionsButton, null);
        buttonPanel.add( aboutButton, null);
        buttonPanel.add( closeButton, null);
        // validate pane
        mainPanel.validate();
        // Same immediate repaint as in refreshProgress, so the button swap shows before the next
        // event.
        this.update( getGraphics());
    }

    /** Oculta los botones y muestra el botón de aborto */
    private void hideButtons()
    {
        // The options, about and close buttons leave buttonPanel during a run, so only the stop
        // button and the window close controls remain.
        mainPanel.add( stopButton, null);
        mainPanel.remove( startButton); // start
        mainPanel.remove( resumeButton); // resume
        buttonPanel.remove( optionsButton);
        buttonPanel.remove( aboutButton);
        buttonPanel.remove( closeButton);
        // validate pane
        mainPanel.validate();
        this.update( getGraphics());
    }

    /**
     * onClick event: detiene el hilo y sale
     */
    void onCloseClick( ActionEvent e)
    {
        // With no worker created, the dialog closes right away.
        if (worker == null)
        {
            dispose(); // sale de la ventana emergente
            return;
        }
        if (worker.isFinished() == false)
        {// cancelar el hilo
            worker.abort();
        }
        // Spins until isFinished reports true, so dispose happens only after the worker has ended.
        while (worker.isFinished() == false)
        {
            ; // wait for the thread to end
        }
        this.dispose(); // sale de la ventana emergente
    }

    /** onClick event: show auxiliary information */
    void onHelpClick( ActionEvent e)
    {
        // Opens a decoded address through Quiniela.openUrl.
        Quiniela.openUrl( decodeText(""));
    }

    /** Checks whether the odds grid is empty */
    private boolean isGridEmpty()
    {
        boolean bReturn = true;
        // When tripleGrid is null the odds grid is zeroed first, so the scan below returns true.
        if (Quiniela.tripleGrid == null)
        {
            for (int f = 0; f < Quiniela.columnCount; f++)
            {
                for (int k = 0; k < 3; k++)
                {
                    Quiniela.gridOdds[f][k] = 0;
                }
            }
        }

        for (int f = 0; f < Quiniela.columnCount; f++)
        {
            for (int k = 0; k < 3; k++)
            {
                if (Quiniela.gridOdds[f][k] != 0)
                {
                    bReturn = false; // por lo menos hay una columna obligada
                    // Leaves only the inner loop; the outer loop keeps scanning, but the result is
                    // already false.
                    break;
                }
            }
        }
        return bReturn;
    }

    /**
     * Opens the ZoomPanel only when at least one odds cell is non-zero; otherwise it shows a
     * message and returns.
     */
    void onOptionsClick( ActionEvent e)
    {
        if (isGridEmpty())
        {
            Dialogs.showMessage( this,
                    decodeText(""),
                    decodeText(""));
            return;
        }
        // ZoomPanel is built modal with this dialog as owner, so show waits until it closes.
        new ZoomPanel( this, true).show();
    }

    /** onClick event: show the about dialog */
    void onAboutClick( ActionEvent e)
    {
        // Opens a modal SummaryDialog owned by this dialog with an empty title.
        new SummaryDialog( this, "", true).show();
    }

    /** onClick event: check combinations against results */
    void onCheckClick( ActionEvent e)
    {
        // Checking needs combinations in Quiniela.engine; an empty engine shows a message instead.
        if (Quiniela.engine.getSize() == 0)
        {
            Dialogs
                    .showMessage( this, decodeText(""), decodeText(""));
            return;
        }
        SelectionDialog3 dialog = new SelectionDialog3( this, true); // modal
        dialog.show();
        // An iTerminado of 0 after the modal dialog closes makes the dialog rebuild the worker and
        // refresh all fields.
        if (dialog.iTerminado == 0)
        { // reload the session and the fields
            // prepareSession runs before resetFields so the refreshed fields reflect the newly
            // created worker and header code.
            prepareSession();
            resetFields();
        }
    }

    /** onClick event: open the backup dialog */
    void onReportClick( ActionEvent e)
    {
        // Opens a modal BackupDialog owned by this dialog with a decoded title.
        new BackupDialog( this, decodeText(""), true).show();
    }

    /** Load combinations from pending results */
    private boolean loadCombinations()
    {
        int index = 0;
        // Reads the saved condition under code31 as a ScoreTable; the same key is checked in
        // prepareSession.
        app.pattern.ScoreTable scoreset = (app.pattern.ScoreTable) Quiniela.dataset.getCondition( 0, Quiniela.code31, 0);
        if (scoreset == null)
        { // no combinations available
            // No score table clears the panel, so updateTotals falls back to the column-only
            // count.
            Quiniela.panel = null;
            return false;
        }
        int n = scoreset.getSize();
        // An empty table returns false but leaves any earlier Quiniela.panel in place.
        if (n < 1)
        {
            return false; // no columns available
        }
        // Each rank is a bit mask; its low 15 bits become the 0/1 row for that result.
        int ranks[] = scoreset.getRanks();
        int resultados[][] = new int[n][15];
        Vector cols1 = new Vector();
        long pronosticos[] = new long[n];
        app.pattern.BetSlip qs[] = new app.pattern.BetSlip[n];

        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < 15; j++)
            {
                // A rank of 5 (binary 101) gives 1 at positions 0 and 2 and 0 everywhere else.
                if ( (ranks[i] & 1 << j) != 0)
                {
                    resultados[i][j] = 1;
                } else
                {
                    resultados[i][j] = 0;
                }
            }
            qs[i] = new app.pattern.BetSlip();
            // If any bet slip fails to load, the method returns false before the panel is
            // replaced, keeping the previous one.
            if (qs[i].load( scoreset.getNames()[i]) == false)
            {
                return false;
            }
            // Columns are read before close, and only v_columnas and pronostico are kept from each
            // slip.
            qs[i].readColumns();
            qs[i].close();
            cols1.add( qs[i].v_columnas);
            pronosticos[i] = qs[i].pronostico;
        }
        Quiniela.panel = null;
        // The table takes the result rows, the column lists, the count and the forecasts in the
        // same index order.
        Quiniela.panel = new ComboTable( resultados, cols1, n, pronosticos); // generate a column table
        return true;
    }

    /** Salva en quinielas los resultados contenidos en la sesion */
    void saveResults()
    {
        try
        {
            // Query text is a decoded prefix followed by indexOffset as decimal text.
            String query = decodeText("")
                    + Integer.toString( Quiniela.indexOffset);
            ResultSet cursor = Quiniela.pageOne.sentencia.executeQuery( query);
            new String();
            new String();
            // Each row is stored as three consecutive elements (two ints and a string), so row i
            // sits at i*3, i*3+1 and i*3+2.
            Vector lista = new Vector();
            while (cursor.next())
            {
                lista.addElement( new Integer( cursor.getInt( decodeText(""))));
                lista.addElement( new Integer( cursor.getInt( decodeText(""))));
                lista.addElement( cursor.getString( decodeText("")));
            }
            int n = lista.size();
            // Integer division drops any incomplete triple, though each row always adds three
            // elements.
            n = n / 3;
            for (int i = 0; i < n; i++)
            {
                int vez = ( (Integer) lista.elementAt( i * 3)).intValue();
                int qid = ( (Integer) lista.elementAt( i * 3 + 1)).intValue();
                String serie = (String) lista.elementAt( i * 3 + 2);
                String s1 = new String( serie.substring( 6, 7));
                String s2 = "";
                // Characters 5 and 6 of serie are parsed as a number; below 8 the prefix is vez+1,
                // otherwise vez. A non-numeric pair throws NumberFormatException, which the
                // SQLException handler does not catch.
                if (new Integer( serie.substring( 5, 7)).intValue() < 8)
                {
                    s2 = new Integer( vez + 1).toString();
                } else
                {
                    s2 = new Integer( vez).toString();
                }
                // The new serie is the prefix followed by characters 4 to 9; with vez 3 and a pair
                // below 8 it starts with "4". serie must be at least 10 characters long.
                serie = s2 + serie.substring( 4, 10);
                String query1 = decodeText("");
                // The update statement concatenates serie, vez, qid and indexOffset between
                // decoded fragments; it is printed before it runs.
                String query2 = query1 + serie + decodeText("") + Integer.toString( vez) + decodeText("") + Integer.toString( qid) + decodeText("") + Integer.toString( Quiniela.indexOffset);
                System.out.println( query2);
                Quiniela.pageOne.sentencia.executeUpdate( query2);
            }
        } catch (SQLException ex)
        {
            // An SQL failure stops the loop, leaving earlier rows updated and later ones
            // untouched.
            System.out.println( ex.toString());
        }
    }

    /** Window event: closes the dialog when the session cannot be processed */
    void onWindowCloseRequest( WindowEvent e)
    {
        // A header status equal to labelIndex10 shows a message and closes the dialog before any
        // other check.
        if (Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex10)
        { // error
            Dialogs.showMessage( this, decodeText(""), decodeText(""));
            dispose();
            return;
        }
        // Any of the five statuses labelIndex2 to labelIndex6 also shows a message and closes the
        // dialog.
        if (Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex2
                || Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex3
                || Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex4
                || Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex5
                || Quiniela.dataset.dcabecera.getStatus() == Quiniela.labelIndex6)
        {
            Dialogs.showMessage( this, decodeText(""), decodeText(""));
            dispose();
            return;
        }
        // Otherwise the dialog closes only if prepareSession failed to restore a saved session.
        if (closeRequested)
        {
            dispose();
        }
    }

    /** Window event: stops the worker and closes the dialog */
    void onWindowCloseFinish( WindowEvent e)
    {
        // Same shutdown as onCloseClick: abort if running, wait until finished, then dispose.
        if (worker == null)
        {
            dispose();
            return;
        }
        if (worker.isFinished() == false)
        {// cancelar el hilo
            worker.abort();
        }
        while (worker.isFinished() == false)
        {
            ;
        }
        dispose();
    }

    /** Refreshes the progress of the given dialog */
    static void refreshFor( PredictionDialog obj)
    {
        // Static entry that runs the private refreshProgress on the given dialog for code outside
        // the instance.
        obj.refreshProgress();
    }

    /**
     * decode internal messages
     * 
     * @param source
     *            Text to de decoded
     * @return Decoded text
     */
    private static String decodeText( String source)
    {
        // Each character is XORed with a key picked by its position modulo 5 from a fixed cycle of
        // five values; output length equals input length, and decoding the result again restores
        // the input.
        char[] chars = source.toCharArray();
        int n = chars.length;
        int key;
        for (int i = 0; i < n; i++)
        {
            key = 0;
            // Positions 0, 5, 10 and so on share the first key, positions 1, 6, 11 the second, and
            // so on through five keys.
            switch ( (i % 5))
            {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 78;
            }
            // The cast keeps the XOR result in the same 16-bit char range as the input.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String( chars);
    }

}
