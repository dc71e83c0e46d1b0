/*
 * A Swing dialog that collects a page range or up to two page entries, layout choices (one or two
 * sides, page order, one of three modes) and vertical and horizontal offsets, then starts a print
 * run. Most of its state lives in static AppConfig fields shared with other classes: sliders write
 * sizeQ and sizeP, radios write flagR, flagS, currentMode, step and counter, and the run is
 * steered through flagB, flagC and flagD. The constructor builds the layout, restores saved state,
 * syncs the controls to it and then removes whichever input fields the restricted flag does not
 * use. doPrint validates input and prepares either a PrinterJob (when AppConfig.flagT is set) or a
 * Toolkit PrintJob, and startPrinting launches a PrintRunner thread plus a one-second Timer.
 * Stopping sets flagC and, on the PrinterJob path, polls the worker's isFinished. Static accessors
 * at the end expose private members to the separate listener classes.
 */
package gallavia;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import app.booking.BoletoFileChooser;
import app.booking.LookAndFeelSetup;
import app.ui2.BevelTitledBorder;
import app.ui2.BoundedIntField;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

public class PrintDialog extends JDialog
{
  /**
   * Created in doPrint only when AppConfig.flagT is set and handed on to startPrinting and the
   * PrintRunner.
   */
  private PrinterJob printerJob;
  /**
   * Toolkit print job used when AppConfig.flagT is false; doPrint returns early when the user
   * cancels and this comes back null.
   */
  private PrintJob printJob;
  private long[] pageLengths = new long[8];
  /**
   * Filled from printJob.getPageDimension() on the Toolkit path of doPrint.
   */
  private Dimension pageDimension;
  /**
   * Preview bounds captured once in the constructor after validate(); refreshPreview always
   * offsets a copy of this base, so repeated slider moves do not add up.
   */
  private Rectangle savedBounds;
  private int currentPage = 0;
  /**
   * Rebuilt on every startPrinting call and ticks every 1000 ms into PrintTimerListener;
   * closeDialog stops it only if one was ever created.
   */
  private Timer timer = null;
  /**
   * Assigned only on the PrinterJob path; resumePrinting and the window handlers poll its
   * isFinished after asking it to stop.
   */
  private PrintRunner printWorker;
  private ReportPrinter sessionState;
  private Thread workerThread;
  /**
   * Set true by startPrinting and changed elsewhere only through the setPrinting accessor; doPrint
   * is reached from the handlers only while this is false.
   */
  private boolean printing = false;
  private Font printFont = null;
  /**
   * Chooses between two input layouts: false keeps pageField and endPageField as a start/end
   * range, true keeps firstPageField and secondPageField as individual entries.
   */
  private boolean restricted = false;
  private JPanel contentPanel = new JPanel();
  private JLabel pageLabel = new JLabel();
  /**
   * Start page of the range in unrestricted mode; doPrint rejects the range when it is left empty.
   */
  private JTextField pageField = new BoundedIntField(8, 1, 15000000, 1);
  ImageButton printButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton closeButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton okButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton startButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton stopButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton previewArea = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton printStartButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  private JLabel infoLabel = new JLabel();
  /**
   * Page total worked out in updateStatus and used as the upper bound by every page validator.
   */
  private int pageCount = 0;
  private JSlider verticalSlider = new JSlider();
  private JSlider horizontalSlider = new JSlider();
  private JTextField fileNameField = new JTextField();
  private JTextField verticalValueField = new JTextField();
  private JTextField horizontalValueField = new JTextField();
  private JLabel verticalLabel = new JLabel();
  private JLabel horizontalLabel = new JLabel();
  private JTextField pageCountField = new JTextField();
  /**
   * End page of the range; updateStatus pre-fills it with pageCount.
   */
  private JTextField endPageField = new BoundedIntField(8, 1, 15000000, 1);
  private JLabel endPageLabel = new JLabel();
  private JLabel fileNameLabel = new JLabel();
  private JPanel topPanel = new JPanel();
  private JPanel mainPanel = new JPanel();
  private JPanel previewPanel = new JPanel();
  private JPanel optionsPanel = new JPanel();
  private JPanel previewInnerPanel = new JPanel();
  /**
   * The three mode radios map to modes 1, 2 and 3 in applyMode, which derives AppConfig.step from
   * them.
   */
  private JRadioButton modeTwoRadio = new JRadioButton();
  private JRadioButton modeOneRadio = new JRadioButton();
  private JRadioButton modeThreeRadio = new JRadioButton();
  private ButtonGroup modeGroup = new ButtonGroup();
  /**
   * sidesGroup pairs simplex and duplex, which both write AppConfig.flagR; orderGroup pairs normal
   * and reverse, which both write AppConfig.flagS.
   */
  private ButtonGroup sidesGroup = new ButtonGroup();
  private ButtonGroup orderGroup = new ButtonGroup();
  private BevelTitledBorder statusText = new BevelTitledBorder(decodeText(""));
  private BevelTitledBorder emptyText = new BevelTitledBorder("");
  private JLabel statusLabel = new JLabel();
  /**
   * Set by closing, deactivation and closeDialog; onExit shows its message only while this is
   * still false.
   */
  private boolean cancelled = false;
  /**
   * Remembers which control started a print so doPrint can return focus to it after the system
   * print dialog: 1 print button, 2 start button, 3 page field; reset to 0 afterwards.
   */
  private int pendingAction = 0;
  /**
   * First entry in restricted mode; readPageFields parses it, and secondPageField when step allows
   * two entries, into AppConfig.items.
   */
  JTextField firstPageField = new BoundedIntField(8, 1, 15000000, 1);
  JLabel firstPageLabel = new JLabel();
  JTextField secondPageField = new BoundedIntField(8, 1, 15000000, 1);
  JRadioButton duplexRadio = new JRadioButton();
  JPanel sidesPanel = new JPanel();
  JRadioButton simplexRadio = new JRadioButton();
  JRadioButton reverseRadio = new JRadioButton();
  JPanel reversePanel = new JPanel();
  JRadioButton normalRadio = new JRadioButton();
  JPanel settingsPanel = new JPanel();
  private TitledBorder sidesBorder = new TitledBorder(decodeText(""));
  private TitledBorder orderBorder = new TitledBorder(decodeText(""));

	/**
	 * The setup order matters: the shared item list is cleared, the UI is built and centred, the
	 * preview base bounds are captured, saved state is loaded, the controls are synced to it and
	 * only then are the unused fields removed.
	 */
	public PrintDialog(JDialog owner, String title, boolean modal, boolean restricted)
	{
		super(owner, title, modal);
		this.restricted = restricted;
		// AppConfig.items is shared static state; clearing it starts each dialog with no entries,
		// which is what onFirstPageKey checks before printing.
		AppConfig.items.clear();
		try
		{
			buildUi();
			pack();
		}
		catch (Exception e)
		{
			// A failure while building is only printed, so the constructor carries on and may show
			// a partly built dialog.
			e.printStackTrace();
		}
		Dimension screenSize = getToolkit().getScreenSize();
		int i = 610;
		int j = 500;
		// Centres a fixed 610 by 500 window, e.g. on a 1920 by 1080 screen x = (1920 - 610) / 2 =
		// 655 and y = (1080 - 500) / 2 = 290.
		setBounds((screenSize.width - i) / 2, (screenSize.height - j) / 2, i, j);
		if (!this.restricted) {
			this.pageField.requestFocus();
		} else {
			this.firstPageField.requestFocus();
		}
		validate();
		// Must be captured before refreshPreview runs, since refreshPreview copies this rectangle;
		// validate() first gives previewArea its laid-out position.
		this.savedBounds = this.previewArea.getBounds();
		Rectangle bounds = new Rectangle(this.savedBounds);
		// Shifts the preview once by the current offsets: sizeQ 30.0 gives 30 - 28 = 2 px down and
		// sizeP 10.0 gives 7 - 6 = 1 px right. refreshPreview later recomputes from savedBounds
		// with doubled offsets.
		bounds.y += new Double(AppConfig.sizeQ).intValue() - 28;
		bounds.x += new Double(AppConfig.sizeP - 3.0D).intValue() - 6;
		this.previewArea.setBounds(bounds);
		// validateSetup dismisses the dialog when offset differs from modeDefault, so it is reset
		// before any check.
		AppConfig.offset = AppConfig.modeDefault;
		// The mode is saved before loading; if the loaded state holds modeFour, the earlier mode
		// is put back, because the radios below select only for modeOne, modeTwo and modeThree.
		int savedMode = AppConfig.currentMode;
		new SettingsStore().loadState();
		if (AppConfig.currentMode == AppConfig.modeFour) {
			AppConfig.currentMode = savedMode;
		}
		// updateStatus computes pageCount, so it has to run before pageCountField displays it.
		updateStatus();
		this.pageCountField.setText(TextFormat.formatInt(this.pageCount));
		// Setting the sliders fires their change listeners when the value changes, which write
		// back value / 100, so a stored sizeQ of 30.456 becomes slider 3045 and then 30.45.
		this.verticalSlider.setValue(new Double(AppConfig.sizeQ * 100.0D).intValue());
		this.horizontalSlider.setValue(new Double((AppConfig.sizeP - 3.0D) * 100.0D).intValue());
		if (AppConfig.currentMode == AppConfig.modeOne) {
			this.modeOneRadio.setSelected(true);
		} else if (AppConfig.currentMode == AppConfig.modeTwo) {
			this.modeTwoRadio.setSelected(true);
		} else if (AppConfig.currentMode == AppConfig.modeThree) {
			this.modeThreeRadio.setSelected(true);
		}
		// Selecting a radio fires the change listeners of both buttons in the group, which keep
		// flagR and flagS equal to what was loaded.
		if (AppConfig.flagR) {
			this.duplexRadio.setSelected(true);
		} else {
			this.simplexRadio.setSelected(true);
		}
		if (AppConfig.flagS) {
			this.reverseRadio.setSelected(true);
		} else {
			this.normalRadio.setSelected(true);
		}
		// applyMode derives step from the selected radio, refreshPreview places the preview, and
		// configureMode then uses step to decide how many entry fields stay.
		applyMode();
		refreshPreview();
		configureMode();
	}

  public PrintDialog()
  {
    this(null, "", false, false);
  }

  /**
   * Lays out every component with null layouts and fixed bounds, wires all listeners, assembles
   * the panel tree and, in unrestricted mode, sets the tab order. Each repeated setBackground
   * leaves only the last colour in effect.
   */
  void buildUi()
    throws Exception
  {
    this.contentPanel.setLayout(null);
    getContentPane().setLayout(null);
    this.contentPanel.setBackground(new Color(255, 227, 203));
    this.contentPanel.setBackground(new Color(236, 233, 216));
    this.contentPanel.setBounds(new Rectangle(10, 10, 595, 496));
    getContentPane().setBackground(new Color(255, 227, 203));
    getContentPane().setBackground(new Color(236, 233, 216));
    setResizable(false);
    addWindowListener(new PrintDialogWindowListener(this));
    this.pageLabel.setFont(new Font(decodeText(""), 1, 12));
    this.pageLabel.setRequestFocusEnabled(false);
    this.pageLabel.setToolTipText("");
    this.pageLabel.setText(decodeText(""));
    this.pageLabel.setBounds(new Rectangle(20, 15, 110, 21));
    this.pageField.setBorder(BorderFactory.createRaisedBevelBorder());
    this.pageField.setHorizontalAlignment(0);
    this.pageField.setBounds(new Rectangle(100, 15, 75, 21));
    // Both key listeners stay registered on the field, so each keystroke reaches the digit filter
    // as well as the Enter and arrow handler.
    this.pageField.addKeyListener(new PageFieldFilterListener(this));
    this.pageField.addKeyListener(new PageFieldKeyListener(this));
    // Orientation 1 is vertical; inverting it puts the minimum at the top, so raising sizeQ moves
    // both the thumb and the preview downwards.
    this.verticalSlider.setOrientation(1);
    this.verticalSlider.setInverted(true);
    this.verticalSlider.setBackground(new Color(247, 212, 182));
    this.verticalSlider.setForeground(new Color(212, 0, 200));
    this.verticalSlider.setBorder(BorderFactory.createRaisedBevelBorder());
    this.verticalSlider.setBounds(new Rectangle(25, 19, 21, 167));
    this.horizontalSlider.setBounds(new Rectangle(43, 195, 169, 20));
    this.horizontalSlider.setBorder(BorderFactory.createRaisedBevelBorder());
    this.horizontalSlider.setBackground(new Color(247, 212, 182));
    // Minimum and maximum are set before the value so it is not clamped to the slider's default 0
    // to 100 range. Both sliders work in hundredths, and the horizontal one holds sizeP - 3.0, the
    // same shift used in refreshPreview and onHorizontalSliderChange.
    this.verticalSlider.setMinimum(new Double(AppConfig.rateZ * 100.0D).intValue());
    this.verticalSlider.setMaximum(new Double(AppConfig.rateBa * 100.0D).intValue());
    this.verticalSlider.setValue(new Double(AppConfig.sizeQ * 100.0D).intValue());
    this.verticalSlider.addChangeListener(new VerticalSliderListener(this));
    this.horizontalSlider.setMinimum(new Double(AppConfig.rateBb * 100.0D).intValue());
    this.horizontalSlider.setMaximum(new Double(AppConfig.rateBc * 100.0D).intValue());
    this.horizontalSlider.setValue(new Double((AppConfig.sizeP - 3.0D) * 100.0D).intValue());
    this.horizontalSlider.addChangeListener(new HorizontalSliderListener(this));
    this.verticalValueField.setBackground(new Color(255, 248, 203));
    this.verticalValueField.setBorder(BorderFactory.createRaisedBevelBorder());
    this.verticalValueField.setEditable(false);
    this.verticalValueField.setBounds(new Rectangle(52, 19, 51, 19));
    this.horizontalValueField.setBounds(new Rectangle(227, 195, 51, 20));
    this.horizontalValueField.setBackground(new Color(255, 248, 203));
    this.horizontalValueField.setBorder(BorderFactory.createRaisedBevelBorder());
    this.horizontalValueField.setToolTipText("");
    this.horizontalValueField.setEditable(false);
    // getValue() / 100 is integer division, so a slider value of 3045 yields 30 here;
    // refreshPreview, which the constructor calls later, rewrites this field from sizeQ with two
    // digits.
    this.verticalValueField.setText(TextFormat.formatFloatDigits(new Float(this.verticalSlider.getValue() / 100).floatValue(), 2));
    this.verticalValueField.setHorizontalAlignment(0);
    this.horizontalValueField.setText(TextFormat.formatFloatDigits(new Float(this.horizontalSlider.getValue() / 100).floatValue(), 2));
    this.horizontalValueField.setHorizontalAlignment(0);
    this.verticalLabel.setFont(new Font(decodeText(""), 1, 12));
    this.verticalLabel.setToolTipText("");
    this.verticalLabel.setText(decodeText(""));
    this.verticalLabel.setBounds(new Rectangle(106, 19, 32, 19));
    this.horizontalLabel.setBounds(new Rectangle(283, 195, 32, 20));
    this.horizontalLabel.setText(decodeText(""));
    this.horizontalLabel.setFont(new Font(decodeText(""), 1, 12));
    this.horizontalLabel.setToolTipText("");
    this.previewArea.setBackground(new Color(171, 203, 171));
    this.previewArea.setBounds(new Rectangle(16, 38, 132, 85));
    this.previewArea.setBorder(BorderFactory.createRaisedBevelBorder());
    this.previewArea.addMouseListener(new PreviewMouseListener(this));
    this.previewArea.addKeyListener(new PreviewKeyListener(this));
    this.modeOneRadio.setFont(new Font(decodeText(""), 1, 12));
    this.modeOneRadio.setText(decodeText(""));
    this.modeOneRadio.setBounds(new Rectangle(8, 18, 162, 18));
    this.modeOneRadio.setBackground(new Color(255, 227, 203));
    this.modeOneRadio.setBackground(new Color(219, 215, 183));
    this.modeOneRadio.setToolTipText("");
    this.modeOneRadio.addChangeListener(new ModeOneListener(this));
    this.modeTwoRadio.setFont(new Font(decodeText(""), 1, 12));
    this.modeTwoRadio.setText(decodeText(""));
    this.modeTwoRadio.addChangeListener(new ModeTwoListener(this));
    this.modeThreeRadio.setFont(new Font(decodeText(""), 1, 12));
    this.modeThreeRadio.setText(decodeText(""));
    this.fileNameField.setBorder(BorderFactory.createRaisedBevelBorder());
    this.pageCountField.setBorder(BorderFactory.createRaisedBevelBorder());
    this.pageCountField.setHorizontalAlignment(0);
    this.endPageField.setBorder(BorderFactory.createRaisedBevelBorder());
    this.okButton.addMouseListener(new OkButtonMouseListener(this));
    this.firstPageField.setBounds(new Rectangle(120, 15, 75, 21));
    this.firstPageField.addFocusListener(new FocusLostAdapter(this));
    this.firstPageField.setHorizontalAlignment(0);
    this.firstPageField.setFont(new Font(decodeText(""), 0, 12));
    this.firstPageField.setBorder(BorderFactory.createRaisedBevelBorder());
    this.firstPageLabel.setText(decodeText(""));
    this.firstPageLabel.setToolTipText("");
    this.firstPageLabel.setRequestFocusEnabled(false);
    this.firstPageLabel.setFont(new Font(decodeText(""), 1, 12));
    this.firstPageLabel.setBounds(new Rectangle(20, 15, 91, 21));
    this.secondPageField.setBorder(BorderFactory.createRaisedBevelBorder());
    this.secondPageField.setFont(new Font(decodeText(""), 0, 12));
    this.secondPageField.setHorizontalAlignment(0);
    this.secondPageField.setBounds(new Rectangle(200, 15, 75, 21));
    this.secondPageField.addFocusListener(new FocusLostForwarder(this));
    this.duplexRadio.setBounds(new Rectangle(9, 30, 135, 18));
    this.duplexRadio.setToolTipText("");
    this.duplexRadio.setBackground(new Color(255, 227, 203));
    this.duplexRadio.setBackground(new Color(233, 230, 209));
    this.duplexRadio.addChangeListener(new DuplexListener(this));
    this.duplexRadio.setText(decodeText(""));
    this.duplexRadio.setFont(new Font(decodeText(""), 1, 12));
    this.sidesPanel.setBorder(BorderFactory.createEtchedBorder());
    this.sidesPanel.setBackground(new Color(255, 227, 203));
    this.sidesPanel.setBackground(new Color(233, 230, 209));
    this.sidesPanel.setBounds(new Rectangle(10, 20, 163, 58));
    this.sidesPanel.setLayout(null);
    this.simplexRadio.setFont(new Font(decodeText(""), 1, 12));
    this.simplexRadio.setText(decodeText(""));
    this.simplexRadio.setBounds(new Rectangle(9, 7, 135, 18));
    this.simplexRadio.setBackground(new Color(255, 227, 203));
    this.simplexRadio.setBackground(new Color(233, 230, 209));
    this.simplexRadio.setToolTipText("");
    this.simplexRadio.addChangeListener(new SimplexListener(this));
    this.reverseRadio.addChangeListener(new ReverseListener(this));
    this.reverseRadio.setToolTipText("");
    this.reverseRadio.setBackground(new Color(255, 227, 203));
    this.reverseRadio.setBackground(new Color(233, 230, 209));
    this.reverseRadio.setBounds(new Rectangle(9, 7, 137, 18));
    this.reverseRadio.setText(decodeText(""));
    this.reverseRadio.setFont(new Font(decodeText(""), 1, 12));
    this.reversePanel.setLayout(null);
    this.reversePanel.setBounds(new Rectangle(10, 81, 164, 58));
    this.reversePanel.setBackground(new Color(255, 227, 203));
    this.reversePanel.setBackground(new Color(233, 230, 209));
    this.reversePanel.setBorder(BorderFactory.createEtchedBorder());
    this.normalRadio.setBounds(new Rectangle(9, 30, 126, 18));
    this.normalRadio.setToolTipText("");
    this.normalRadio.setBackground(new Color(255, 227, 203));
    this.normalRadio.setBackground(new Color(233, 230, 209));
    this.normalRadio.addChangeListener(new NormalOrderListener(this));
    this.normalRadio.setText(decodeText(""));
    this.normalRadio.setFont(new Font(decodeText(""), 1, 12));
    this.settingsPanel.setLayout(null);
    this.settingsPanel.setBounds(new Rectangle(374, 15, 183, 145));
    this.settingsPanel.setBackground(new Color(255, 227, 203));
    this.settingsPanel.setBackground(new Color(233, 230, 209));
    this.settingsPanel.setBorder(this.sidesBorder);
    // Each group keeps its buttons mutually exclusive; a switch deselects one button and selects
    // the other, firing a change event on both.
    this.modeGroup.add(this.modeOneRadio);
    this.modeGroup.add(this.modeTwoRadio);
    this.modeGroup.add(this.modeThreeRadio);
    this.sidesGroup.add(this.simplexRadio);
    this.sidesGroup.add(this.duplexRadio);
    this.orderGroup.add(this.normalRadio);
    this.orderGroup.add(this.reverseRadio);
    this.modeTwoRadio.setBackground(new Color(255, 227, 203));
    this.modeTwoRadio.setBackground(new Color(219, 215, 183));
    this.modeTwoRadio.setToolTipText("");
    this.modeTwoRadio.setBounds(new Rectangle(8, 41, 162, 18));
    this.modeThreeRadio.setBackground(new Color(255, 227, 203));
    this.modeThreeRadio.setBackground(new Color(219, 215, 183));
    this.modeThreeRadio.setToolTipText("");
    this.modeThreeRadio.setBounds(new Rectangle(8, 64, 162, 18));
    this.modeThreeRadio.addChangeListener(new ModeThreeListener(this));
    this.optionsPanel.setLayout(null);
    this.optionsPanel.setBounds(new Rectangle(376, 182, 183, 97));
    this.optionsPanel.setBackground(new Color(255, 227, 203));
    this.optionsPanel.setBackground(new Color(219, 215, 183));
    this.optionsPanel.setBorder(this.orderBorder);
    this.printButton.setBounds(new Rectangle(13, 400, 165, 40));
    this.printButton.setFont(new Font(decodeText(""), 1, 24));
    this.printButton.addMouseListener(new PrintButtonMouseListener(this));
    this.printButton.addKeyListener(new PrintButtonKeyListener(this));
    this.closeButton.setBounds(new Rectangle(400, 411, 65, 18));
    this.closeButton.addMouseListener(new CloseButtonMouseListener(this));
    this.closeButton.addKeyListener(new CloseButtonKeyListener(this));
    this.okButton.setBounds(new Rectangle(505, 411, 65, 18));
    this.startButton.setBounds(new Rectangle(206, 400, 165, 40));
    this.startButton.setToolTipText(decodeText(""));
    this.startButton.addKeyListener(new StartButtonKeyListener(this));
    this.startButton.addMouseListener(new StartButtonMouseListener(this));
    this.stopButton.setBounds(new Rectangle(206, 400, 165, 40));
    this.stopButton.setToolTipText(decodeText(""));
    this.stopButton.addKeyListener(new StopButtonKeyListener(this));
    this.stopButton.addMouseListener(new StopButtonMouseListener(this));
    this.mainPanel.setBackground(new Color(247, 212, 182));
    this.mainPanel.setBackground(new Color(219, 215, 183));
    this.mainPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    this.mainPanel.setBounds(new Rectangle(12, 110, 574, 284));
    this.mainPanel.setLayout(null);
    this.endPageField.setFont(new Font(decodeText(""), 0, 12));
    this.endPageField.setHorizontalAlignment(0);
    this.endPageField.setBounds(new Rectangle(280, 15, 75, 21));
    this.endPageLabel.setBounds(new Rectangle(200, 15, 91, 21));
    this.endPageLabel.setFont(new Font(decodeText(""), 1, 12));
    this.endPageLabel.setRequestFocusEnabled(false);
    this.endPageLabel.setToolTipText("");
    this.endPageLabel.setText(decodeText(""));
    this.previewPanel.setBackground(new Color(247, 212, 182));
    this.previewPanel.setBackground(new Color(255, 255, 255));
    this.previewPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    this.previewPanel.setBounds(new Rectangle(14, 49, 343, 230));
    this.previewPanel.setLayout(null);
    this.previewInnerPanel.setBackground(new Color(247, 212, 182));
    this.previewInnerPanel.setBackground(new Color(255, 255, 255));
    this.previewInnerPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    this.previewInnerPanel.setBounds(new Rectangle(53, 44, 216, 143));
    this.previewInnerPanel.setLayout(null);
    this.pageCountField.setBounds(new Rectangle(108, 53, 93, 19));
    this.pageCountField.setRequestFocusEnabled(false);
    this.pageCountField.setEditable(false);
    this.pageCountField.setBackground(new Color(255, 248, 203));
    this.printStartButton.setBounds(new Rectangle(343, 36, 208, 25));
    this.printStartButton.setNextFocusableComponent(this.pageField);
    this.printStartButton.addMouseListener(new PrintStartMouseListener(this));
    this.fileNameLabel.setBounds(new Rectangle(12, 53, 91, 19));
    this.fileNameLabel.setText(decodeText(""));
    this.fileNameLabel.setFont(new Font(decodeText(""), 1, 12));
    this.fileNameLabel.setRequestFocusEnabled(false);
    this.fileNameField.setBackground(new Color(255, 248, 203));
    this.fileNameField.setRequestFocusEnabled(false);
    this.fileNameField.setEditable(false);
    this.fileNameField.setBounds(new Rectangle(108, 17, 199, 19));
    this.infoLabel.setFont(new Font(decodeText(""), 1, 12));
    this.infoLabel.setRequestFocusEnabled(false);
    this.infoLabel.setText(decodeText(""));
    this.infoLabel.setBounds(new Rectangle(12, 17, 91, 19));
    this.topPanel.setBackground(new Color(247, 212, 182));
    this.topPanel.setBackground(new Color(219, 215, 183));
    this.topPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    this.topPanel.setBounds(new Rectangle(12, 0, 574, 94));
    this.topPanel.setLayout(null);
    this.statusLabel.setFont(new Font(decodeText(""), 1, 10));
    this.statusLabel.setHorizontalAlignment(0);
    this.statusLabel.setBounds(new Rectangle(142, 19, 196, 19));
    getContentPane().add(this.contentPanel, null);
    this.contentPanel.add(this.mainPanel, null);
    this.mainPanel.add(this.pageField, null);
    this.mainPanel.add(this.pageLabel, null);
    this.optionsPanel.add(this.modeTwoRadio, null);
    this.optionsPanel.add(this.modeOneRadio, null);
    this.optionsPanel.add(this.modeThreeRadio, null);
    this.mainPanel.add(this.settingsPanel, null);
    this.reversePanel.add(this.reverseRadio, null);
    this.reversePanel.add(this.normalRadio, null);
    this.sidesPanel.add(this.simplexRadio, null);
    this.sidesPanel.add(this.duplexRadio, null);
    this.settingsPanel.add(this.reversePanel, null);
    this.settingsPanel.add(this.sidesPanel, null);
    this.contentPanel.add(this.topPanel, null);
    this.mainPanel.add(this.endPageLabel, null);
    this.mainPanel.add(this.endPageField, null);
    this.mainPanel.add(this.previewPanel, null);
    this.previewPanel.add(this.verticalSlider, null);
    this.previewPanel.add(this.verticalValueField, null);
    this.previewPanel.add(this.verticalLabel, null);
    this.previewPanel.add(this.previewInnerPanel, null);
    this.previewInnerPanel.add(this.previewArea, null);
    this.previewPanel.add(this.statusLabel, null);
    this.previewPanel.add(this.horizontalSlider, null);
    this.previewPanel.add(this.horizontalValueField, null);
    this.previewPanel.add(this.horizontalLabel, null);
    // The start button is only added in unrestricted mode; the stop button is never added here and
    // is swapped in by the toggle handlers once printing runs.
    if (!this.restricted) {
      this.contentPanel.add(this.startButton, null);
    }
    this.contentPanel.add(this.printButton, null);
    this.contentPanel.add(this.okButton, null);
    this.contentPanel.add(this.closeButton, null);
    this.contentPanel.add(this.topPanel, null);
    this.topPanel.add(this.fileNameField, null);
    this.topPanel.add(this.fileNameLabel, null);
    this.topPanel.add(this.pageCountField, null);
    this.topPanel.add(this.infoLabel, null);
    this.mainPanel.add(this.firstPageLabel, null);
    this.mainPanel.add(this.firstPageField, null);
    this.mainPanel.add(this.secondPageField, null);
    this.mainPanel.add(this.optionsPanel, null);
    this.okButton.addKeyListener(new OkButtonKeyListener(this));
    this.endPageField.addKeyListener(new EndPageKeyListener(this));
    this.printStartButton.addKeyListener(new PrintStartKeyListener(this));
    // Tab order for the range layout; restricted mode builds its own chain in setupFocusChain.
    if (!this.restricted)
    {
      this.pageField.setNextFocusableComponent(this.endPageField);
      this.endPageField.setNextFocusableComponent(this.simplexRadio);
      this.simplexRadio.setNextFocusableComponent(this.duplexRadio);
      this.duplexRadio.setNextFocusableComponent(this.reverseRadio);
      this.reverseRadio.setNextFocusableComponent(this.normalRadio);
      this.normalRadio.setNextFocusableComponent(this.modeOneRadio);
      this.modeOneRadio.setNextFocusableComponent(this.modeTwoRadio);
      this.modeTwoRadio.setNextFocusableComponent(this.modeThreeRadio);
      this.modeThreeRadio.setNextFocusableComponent(this.verticalSlider);
      this.verticalSlider.setNextFocusableComponent(this.horizontalSlider);
      this.horizontalSlider.setNextFocusableComponent(this.previewArea);
      this.previewArea.setNextFocusableComponent(this.printButton);
      this.printButton.setNextFocusableComponent(this.startButton);
      this.startButton.setNextFocusableComponent(this.closeButton);
      this.closeButton.setNextFocusableComponent(this.okButton);
      this.okButton.setNextFocusableComponent(this.pageField);
    }
    this.firstPageField.addKeyListener(new FirstPageKeyListener(this));
    this.secondPageField.addKeyListener(new SecondPageKeyListener(this));
  }

  /**
   * Removes the input fields of the layout not in use; the restricted branch then lets
   * setupFocusChain re-add the entry fields it needs.
   */
  private void configureMode()
  {
    if (this.restricted)
    {
      this.mainPanel.remove(this.pageLabel);
      this.mainPanel.remove(this.endPageLabel);
      this.mainPanel.remove(this.pageField);
      this.mainPanel.remove(this.endPageField);
      setupFocusChain();
    }
    else
    {
      this.mainPanel.remove(this.firstPageLabel);
      this.mainPanel.remove(this.firstPageField);
      this.mainPanel.remove(this.secondPageField);
    }
  }

  /**
   * Adds both entry fields first so the method can run again on every mode change; adding a
   * component already in the container moves it, and when step is 1 the second field is taken back
   * out. Steps 2 and above both keep two fields with the same focus order.
   */
  private void setupFocusChain()
  {
    this.mainPanel.add(this.firstPageField);
    this.mainPanel.add(this.secondPageField);
    if (AppConfig.step == 1)
    {
      this.mainPanel.remove(this.secondPageField);
      this.firstPageField.setNextFocusableComponent(this.simplexRadio);
    }
    else if (AppConfig.step == 2)
    {
      this.firstPageField.setNextFocusableComponent(this.secondPageField);
      this.secondPageField.setNextFocusableComponent(this.simplexRadio);
    }
    else
    {
      this.firstPageField.setNextFocusableComponent(this.secondPageField);
      this.secondPageField.setNextFocusableComponent(this.simplexRadio);
    }
    this.simplexRadio.setNextFocusableComponent(this.duplexRadio);
    this.duplexRadio.setNextFocusableComponent(this.reverseRadio);
    this.reverseRadio.setNextFocusableComponent(this.normalRadio);
    this.normalRadio.setNextFocusableComponent(this.modeOneRadio);
    this.modeOneRadio.setNextFocusableComponent(this.modeTwoRadio);
    this.modeTwoRadio.setNextFocusableComponent(this.modeThreeRadio);
    this.modeThreeRadio.setNextFocusableComponent(this.verticalSlider);
    this.verticalSlider.setNextFocusableComponent(this.horizontalSlider);
    this.horizontalSlider.setNextFocusableComponent(this.previewArea);
    this.previewArea.setNextFocusableComponent(this.printButton);
    this.printButton.setNextFocusableComponent(this.closeButton);
    this.closeButton.setNextFocusableComponent(this.okButton);
    this.okButton.setNextFocusableComponent(this.firstPageField);
    // Focus goes to the first entry, and update(getGraphics()) repaints at once so the added or
    // removed field shows straight away.
    this.firstPageField.requestFocus();
    update(getGraphics());
  }

  /**
   * Prepares and starts a run over startPage to endPage: clears the stop request (flagC), sets
   * flagB, clears flagD and, on the PrinterJob path, builds a fresh PrintRunner and thread. It
   * then marks printing, starts the thread and the one-second timer, and locks every layout
   * control so settings stay fixed during the run until resumePrinting enables them again.
   */
  void startPrinting(int startPage, int endPage, PrinterJob printerJob, PrintJob printJob)
  {
    this.timer = null;
    this.timer = new Timer(1000, new PrintTimerListener(this));
    // flagC is what closeDialog and the window handlers set before waiting on the worker, so it
    // has to be false for a new run.
    AppConfig.flagC = false;
    AppConfig.flagB = true;
    AppConfig.flagD = false;
    if (AppConfig.flagT)
    {
      this.printWorker = null;
      this.printWorker = new PrintRunner();
      this.workerThread = new Thread(this.printWorker);
      this.printWorker.imprimir(startPage, endPage, printerJob, this.restricted);
    }
    // The dataset header is read again before the worker thread starts.
    Quiniela.dataset.mis_columnas.readHeader();
    this.printing = true;
    this.workerThread.start();
    this.timer.start();
    this.modeTwoRadio.setEnabled(false);
    this.modeOneRadio.setEnabled(false);
    this.modeThreeRadio.setEnabled(false);
    this.simplexRadio.setEnabled(false);
    this.duplexRadio.setEnabled(false);
    this.normalRadio.setEnabled(false);
    this.reverseRadio.setEnabled(false);
    this.endPageField.setEditable(false);
    if (!this.restricted) {
      this.pageField.setEditable(false);
    }
  }

  /**
   * Opens the project's file chooser, starting in the directory stored in grid[2][1]; on approval
   * it stores the chosen directory and the modeFive code in grid[2], then either closes the dialog
   * when the dataset is empty or reads the dataset header again.
   */
  void chooseFile()
  {
    // Five-slot options array for BoletoFileChooser; slot 4 is left null.
    Object[] options = new Object[5];
    options[0] = new Integer(5);
    if (AppConfig.grid[2][1] != null) {
      options[1] = AppConfig.grid[2][1];
    } else {
      options[1] = "";
    }
    options[2] = new Integer(0);
    options[3] = "";
    LookAndFeelSetup.apply(3000);
    BoletoFileChooser chooser = new BoletoFileChooser(options);
    // A return of 0 is the approve result; any other result leaves the stored directory unchanged.
    if (chooser.showOpenDialog(this) == 0)
    {
      // The chosen path is read from the first row of the chooser's result table, and everything
      // before separatorIndex is kept as the directory.
      String path = new String((String)chooser.getRows()[0][1]);
      int separatorIndex = path.lastIndexOf("");
      String directory = path.substring(0, separatorIndex);
      AppConfig.grid[2][0] = new Integer(AppConfig.modeFive).toString();
      AppConfig.grid[2][1] = AppConfig.normalizePath(directory, true);
      path.substring(separatorIndex + 1);
      // Resetting offset keeps validateSetup from rejecting the new selection.
      AppConfig.offset = AppConfig.modeDefault;
      if (Quiniela.dataset.getSize() < 1L)
      {
        Dialogs.showMessage(this, decodeText(""), decodeText(""));
        dispose();
      }
      else
      {
        Quiniela.dataset.mis_columnas.readHeader();
      }
    }
  }

  /**
   * Validates the input, prepares one of two print paths and starts the run unless one is already
   * going. In unrestricted mode the range comes from the two fields, e.g. start 2 with an empty
   * end and pageCount 10 gives pages 2 to 10, while start 3 with end 2 is rejected.
   */
  private void doPrint()
  {
    PageFormat pageFormat = null;
    int i = 0;
    int j = this.pageCount;
    int k = 1;
    int m = 0;
    int n = 0;
    int i1 = 0;
    new String(decodeText(""));
    // An empty file name means no data file is loaded, and a pageCount of 0 means there is nothing
    // to print; either case only shows a message.
    if (this.fileNameField.getText().length() == 0) {
      Dialogs.showMessage(this, decodeText(""), decodeText(""));
    } else if (this.pageCount == 0) {
      Dialogs.showMessage(this, decodeText("")
        , decodeText(""));
    } else {
      if (!this.restricted)
      {
        if (this.pageField.getText().length() > 0) {
          i = new Integer(this.pageField.getText()).intValue();
        }
        if (this.endPageField.getText().length() > 0) {
          j = new Integer(this.endPageField.getText()).intValue();
        } else {
          j = this.pageCount;
        }
        // A start of 0, which an empty start field also gives, fails this check, so unrestricted
        // mode always needs an explicit start page.
        if ((j < i) || (j == 0) || (i == 0))
        {
          Dialogs.showMessage(this, decodeText(""), decodeText(""));
          this.pageField.requestFocus();
          this.pageField.setText("");
          return;
        }
      }
      // counter gets the same value applyMode gives it: 369 in general and 0 for mode one.
      AppConfig.counter = 369;
      if (this.modeOneRadio.isSelected()) {
        AppConfig.counter = 0;
      }
      if (AppConfig.flagT)
      {
        this.printerJob = PrinterJob.getPrinterJob();
        // The default page gets an imageable area equal to the whole paper, so StatsPrinter can
        // draw from the paper's edge.
        pageFormat = this.printerJob.defaultPage();
        Paper paper = pageFormat.getPaper();
        paper.setImageableArea(0.0D, 0.0D, pageFormat.getWidth(), pageFormat.getHeight());
        pageFormat.setPaper(paper);
        this.printerJob.setPrintable(new StatsPrinter(), pageFormat);
        // A false result means the user cancelled the print dialog; focus returns to the print
        // button and nothing starts.
        if (!this.printerJob.printDialog()) {
          this.printButton.requestFocus();
          return;
        } else {
          // Java2D page formats measure in 1/72 inch, hence 72 as the resolution on this path;
          // totalT is that divided by rateU.
          AppConfig.totalS = 72.0D;
          AppConfig.totalT = (AppConfig.totalS / AppConfig.rateU);
          if (this.restricted) {
            this.pageField.setText("");
          }
          // Returns focus to whichever control started the print, as recorded in pendingAction.
          if (this.pendingAction == 1) {
            this.printButton.requestFocus();
          } else if (this.pendingAction == 2) {
            this.startButton.requestFocus();
          } else if (this.pendingAction == 3) {
            this.pageField.requestFocus();
          }
          this.pendingAction = 0;
          update(getGraphics());
        }
      }
      else
      {
        // Older Toolkit path: a throwaway Frame hosts the print dialog, and totalS becomes the
        // printer's page resolution.
        Frame frame = new Frame();
        frame.getToolkit();
        this.printJob = Toolkit.getDefaultToolkit().getPrintJob(frame, decodeText(""), null);
        if (this.printJob == null) {
          return;
        }
        AppConfig.totalS = this.printJob.getPageResolution();
        this.pageDimension = this.printJob.getPageDimension();
        AppConfig.totalT = (AppConfig.totalS / AppConfig.rateU);
      }
      i1 = 1;
      // Restricted mode never reads pageField, so its start stays 0 and becomes page 1 here.
      if (i == 0) {
        i = 1;
      }
      int i2 = 0;
      if (!this.printing) {
        startPrinting(i, j, this.printerJob, this.printJob);
      }
      AppConfig.flagD = true;
    }
  }

  /**
   * Shows the loaded data's header, sets the title and computes pageCount. Without a header, or
   * with an empty dataset, the count is 0 and the range fields are cleared. It also rebuilds the
   * owner dialog's title.
   */
  private void updateStatus()
  {
    if (Quiniela.header.length() > 0)
    {
      this.fileNameField.setText(new StringBuffer().append(" ").append(Quiniela.header).toString());
      this.fileNameField.setCaretPosition(0);
      this.pageField.setText("");
      if (!this.restricted) {
        setTitle(decodeText(""));
      } else {
        setTitle(decodeText(""));
      }
      // Size plus capacity gives the number of entries, rounded up to whole pages: 17 entries give
      // 17 / 8 + 1 = 3 pages, and 16 give exactly 2.
      this.pageCount = new Long(Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity()).intValue();
      // eight entries fit on one page
      if (this.pageCount % 8 != 0) {
        this.pageCount = (this.pageCount / 8 + 1);
      } else {
        this.pageCount /= 8;
      }
      if (Quiniela.dataset.getSize() < 1L)
      {
        this.pageCount = 0;
        this.endPageField.setText("");
        this.pageField.setText("");
      }
      // The range end defaults to the last page, so an untouched end field prints through to
      // pageCount.
      this.endPageField.setText(new Integer(this.pageCount).toString());
      this.pageCountField.setText(new StringBuffer().append(" ").append(new Integer(this.pageCount).toString()).toString());
    }
    else
    {
      this.pageCount = 0;
      this.endPageField.setText("");
      this.pageField.setText("");
    }
    String empty = "";
    String suffix = decodeText("");
    String parentTitle = new StringBuffer().append(decodeText("")).append(Quiniela.header).append(decodeText("")).append(decodeText("")).append(suffix).toString();
    ((JDialog)getParent()).setTitle(parentTitle);
  }

  /**
   * When a run is active it asks for confirmation and, if given, raises the stop request and on
   * the PrinterJob path waits for the worker. It then lets the user pick a file, unlocks the
   * layout controls and recomputes the page counts for the new data.
   */
  private void resumePrinting()
  {
    if (this.printing)
    {
      if (Dialogs.showDialog(this, decodeText(""), decodeText("")) == Dialogs.NO_OPTION) {
        return;
      }
      AppConfig.flagC = true;
      if (AppConfig.flagT) {
        // wait until the print worker has stopped
        while (!this.printWorker.isFinished()) {
          ;
        }
      }
    }
    chooseFile();
    this.modeTwoRadio.setEnabled(true);
    this.modeOneRadio.setEnabled(true);
    this.modeThreeRadio.setEnabled(true);
    this.simplexRadio.setEnabled(true);
    this.duplexRadio.setEnabled(true);
    this.normalRadio.setEnabled(true);
    this.reverseRadio.setEnabled(true);
    this.endPageField.setEditable(true);
    this.pageField.setEditable(true);
    updateStatus();
  }

  /**
   * Closing the window marks the dialog cancelled and, during a run, raises the stop request and
   * on the PrinterJob path polls the worker until it reports finished.
   */
  void onWindowClosing(WindowEvent event)
  {
    this.cancelled = true;
    if (this.printing)
    {
      AppConfig.flagC = true;
      if (AppConfig.flagT) {
        while (!this.printWorker.isFinished()) {
          ;
        }
      }
    }
  }

  /**
   * Deactivation is treated exactly like closing: cancelled is set and an active run is asked to
   * stop and waited for.
   */
  void onWindowDeactivated(WindowEvent event)
  {
    this.cancelled = true;
    if (this.printing)
    {
      AppConfig.flagC = true;
      if (AppConfig.flagT) {
        while (!this.printWorker.isFinished()) {
          ;
        }
      }
    }
  }

  /**
   * Each check runs on its own: missing header or directory, an offset not equal to modeDefault,
   * or a slotCount other than 8 each shows a message and disposes the dialog.
   */
  void validateSetup(WindowEvent event)
  {
    if ((Quiniela.header.length() == 0) || (Quiniela.directory.length() == 0) || (AppConfig.offset != AppConfig.modeDefault))
    {
      Dialogs.showMessage(this, decodeText(""), decodeText(""));
      dispose();
    }
    if (AppConfig.slotCount != 8)
    {
      Dialogs.showMessage(this, new StringBuffer().append(decodeText("")).append(new Integer(AppConfig.slotCount)).append(decodeText("")).append(decodeText("")).toString(), decodeText(""));
      dispose();
    }
  }

  /**
   * Opens one of two links depending on the restricted flag.
   */
  void onActionPerformed(ActionEvent event)
  {
    if (!this.restricted) {
      Quiniela.openUrl(decodeText(""));
    } else {
      Quiniela.openUrl(decodeText(""));
    }
  }

  void onKeyNoop(KeyEvent event) {}

  /**
   * Mouse counterpart of onActionPerformed, with the same link choice by restricted flag.
   */
  void onMouseClick(MouseEvent event)
  {
    if (!this.restricted) {
      Quiniela.openUrl(decodeText(""));
    } else {
      Quiniela.openUrl(decodeText(""));
    }
  }

  /**
   * Runs after each keystroke in the end field and checks only the character just before the
   * caret: a non-digit is removed, and a digit that pushes the number past pageCount is removed
   * too. With pageCount 12, typing 5 after 1 gives 15, and removeCharAt("15", 2) brings it back to
   * 1.
   */
  private void filterEndPage(KeyEvent event)
  {
    new String();
    String text = this.endPageField.getText();
    int caret = this.endPageField.getCaretPosition();
    // Caret 0 or an empty field leaves nothing to inspect, which also keeps charAt(caret - 1) in
    // range.
    if ((caret == 0) || (text.length() == 0)) {
      return;
    }
    char ch = text.charAt(caret - 1);
    if ((ch < '0') || (ch > '9'))
    {
      this.endPageField.setText(removeCharAt(text, caret));
      return;
    }
    int value = new Integer(text).intValue();
    if (value > this.pageCount) {
      this.endPageField.setText(removeCharAt(text, caret));
    }
  }

  /**
   * Removes the character at index - 1, the one just before a caret at index; e.g. ("1a5", 2)
   * gives "1" + "5" = "15". The index has to be at least 1.
   */
  private String removeCharAt(String text, int index)
  {
    String head = text.substring(0, index - 1);
    return new StringBuffer().append(head).append(text.substring(index, text.length())).toString();
  }

  /**
   * Positions the preview at savedBounds plus twice each offset, with the fraction dropped by
   * intValue: sizeQ 30.5 gives (30 - 28) * 2 = 4 px down, and sizeP 10.0 gives (7 - 6) * 2 = 2 px
   * right. It then shows both values to two digits.
   */
  void refreshPreview()
  {
    Rectangle bounds = new Rectangle(this.savedBounds);
    bounds.y += (new Double(AppConfig.sizeQ).intValue() - 28) * 2;
    bounds.x += (new Double(AppConfig.sizeP - 3.0D).intValue() - 6) * 2;
    this.previewArea.setBounds(bounds);
    this.verticalValueField.setText(TextFormat.formatDoubleDigits(AppConfig.sizeQ, 2));
    this.horizontalValueField.setText(TextFormat.formatDoubleDigits(AppConfig.sizeP - 3.0D, 2));
    this.verticalSlider.repaint();
    this.horizontalSlider.repaint();
  }

  void onVerticalSliderChange(ChangeEvent event)
  {
    // Slider hundredths back to the stored value, e.g. 3050 gives 30.5.
    AppConfig.sizeQ = (new Integer(this.verticalSlider.getValue()).doubleValue() / 100.0D);
    refreshPreview();
  }

  void onHorizontalSliderChange(ChangeEvent event)
  {
    // Adds back the 3.0 the horizontal slider leaves out, e.g. 700 gives 10.0.
    AppConfig.sizeP = (new Integer(this.horizontalSlider.getValue()).doubleValue() / 100.0D + 3.0D);
    refreshPreview();
  }

  /**
   * Acts only while the preview has focus; it starts a print when idle and sets flagD and flagE in
   * both cases.
   */
  void onPreviewKey(KeyEvent event)
  {
    if (!this.previewArea.hasFocus()) {
      return;
    }
    if (!this.printing) {
      doPrint();
    }
    AppConfig.flagD = true;
    AppConfig.flagE = true;
  }

  /**
   * Mouse counterpart of onPreviewKey, without the focus check.
   */
  void onPreviewMouse(MouseEvent event)
  {
    if (!this.printing) {
      doPrint();
    }
    AppConfig.flagD = true;
    AppConfig.flagE = true;
  }

  /**
   * Reacts only to Enter or Space. In restricted mode the entries are moved into AppConfig.items
   * first, and with no entries a message is shown and nothing prints. Otherwise an idle dialog
   * starts printing with focus to return to the print button.
   */
  void onFirstPageKey(KeyEvent event)
  {
    if ((event.getKeyCode() != KeyEvent.VK_ENTER) && (event.getKeyCode() != KeyEvent.VK_SPACE)) {
      return;
    }
    if (this.restricted)
    {
      readPageFields();
      if (AppConfig.items.size() <= 0)
      {
        Dialogs.showMessage(this, decodeText(""), decodeText(""));
        return;
      }
      if (this.printing) {
        this.pageField.setText("");
      }
    }
    if (!this.printing)
    {
      this.pendingAction = 1;
      doPrint();
    }
    AppConfig.flagD = true;
  }

  /**
   * Mouse counterpart of onFirstPageKey with the same restricted-mode entry check.
   */
  void onFirstPageMouse(MouseEvent event)
  {
    if (this.restricted)
    {
      readPageFields();
      if (AppConfig.items.size() <= 0)
      {
        Dialogs.showMessage(this, decodeText(""), decodeText(""));
        return;
      }
      if (this.printing) {
        this.pageField.setText("");
      }
    }
    if (!this.printing)
    {
      this.pendingAction = 1;
      doPrint();
    }
    AppConfig.flagD = true;
  }

  /**
   * Rebuilds AppConfig.items from the first and then the second entry, each parsed as an Integer,
   * and clears both fields either way. The callers here check items.size() rather than the
   * returned flag.
   */
  private boolean readPageFields()
  {
    int i = 0;
    AppConfig.items.clear();
    if (this.firstPageField.getText().length() > 0)
    {
      AppConfig.items.addElement(new Integer(this.firstPageField.getText()));
      i++;
    }
    if (this.secondPageField.getText().length() > 0)
    {
      AppConfig.items.addElement(new Integer(this.secondPageField.getText()));
      i++;
    }
    this.firstPageField.setText("");
    this.secondPageField.setText("");
    if (i > 0) {
      return true;
    }
    return false;
  }

  /**
   * Reacts only to Enter or Space. When idle it first tries to print; if a run is then active,
   * flagB is flipped and the stop button replaces the start button. Traced from idle,
   * startPrinting sets flagB true and this handler then flips it to false.
   */
  void onToggleKey(KeyEvent event)
  {
    if ((event.getKeyCode() != KeyEvent.VK_ENTER) && (event.getKeyCode() != KeyEvent.VK_SPACE)) {
      return;
    }
    this.pendingAction = 2;
    if (!this.printing)
    {
      this.pendingAction = 2;
      doPrint();
    }
    if (this.printing)
    {
      AppConfig.flagB = (!AppConfig.flagB);
      this.contentPanel.remove(this.startButton);
      this.contentPanel.add(this.stopButton, null);
    }
    update(getGraphics());
  }

  /**
   * Mouse counterpart of onToggleKey with the same start-then-flip order.
   */
  void onToggleMouse(MouseEvent event)
  {
    if (!this.printing)
    {
      this.pendingAction = 2;
      doPrint();
    }
    if (this.printing)
    {
      AppConfig.flagB = (!AppConfig.flagB);
      this.contentPanel.remove(this.startButton);
      this.contentPanel.add(this.stopButton, null);
    }
    update(getGraphics());
  }

  /**
   * Reverses the toggle: flips flagB again and puts the start button back in place of the stop
   * button, so each swap flips flagB exactly once.
   */
  void onToggleBackKey(KeyEvent event)
  {
    if ((event.getKeyCode() != KeyEvent.VK_ENTER) && (event.getKeyCode() != KeyEvent.VK_SPACE)) {
      return;
    }
    AppConfig.flagB = (!AppConfig.flagB);
    this.contentPanel.remove(this.stopButton);
    this.contentPanel.add(this.startButton, null);
    update(getGraphics());
  }

  /**
   * Mouse counterpart of onToggleBackKey.
   */
  void onToggleBackMouse(MouseEvent event)
  {
    AppConfig.flagB = (!AppConfig.flagB);
    this.contentPanel.remove(this.stopButton);
    this.contentPanel.add(this.startButton, null);
    update(getGraphics());
  }

  void onCloseMouse(MouseEvent event)
  {
    closeDialog();
  }

  /**
   * Only Enter or Space closes the dialog.
   */
  void onCloseKey(KeyEvent event)
  {
    if ((event.getKeyCode() == KeyEvent.VK_ENTER) || (event.getKeyCode() == KeyEvent.VK_SPACE)) {
      closeDialog();
    }
  }

  /**
   * Marks the dialog cancelled, stops the timer if a run created one and raises the stop request
   * before disposing; unlike the window handlers it does not poll the worker's isFinished.
   */
  void closeDialog()
  {
    this.cancelled = true;
    if (this.timer != null) {
      this.timer.stop();
    }
    AppConfig.flagC = true;
    dispose();
  }

  /**
   * Ignored while printStartButton is disabled, and otherwise only Enter or Space leads to
   * resumePrinting.
   */
  void onStartKey(KeyEvent event)
  {
    if (!this.printStartButton.isEnabled()) {
      return;
    }
    if ((event.getKeyCode() != KeyEvent.VK_ENTER) && (event.getKeyCode() != KeyEvent.VK_SPACE)) {
      return;
    }
    resumePrinting();
  }

  /**
   * Mouse counterpart of onStartKey, gated on the same enabled check.
   */
  void onStartMouse(MouseEvent event)
  {
    if (!this.printStartButton.isEnabled()) {
      return;
    }
    resumePrinting();
  }

  /**
   * Key codes 10, 38 and 40 are Enter, Up and Down. Unrestricted, Enter only moves focus to the
   * end field. Restricted, Up and Down step the page, treating an empty field as 1 and keeping it
   * within 1 to pageCount, and Enter stores the page in AppConfig.indexY and prints, or clears the
   * field if a run is active.
   */
  void onPageKey(KeyEvent event)
  {
    int keyCode = event.getKeyCode();
    if (!this.restricted)
    {
      if (keyCode == 10) {
        this.endPageField.requestFocus();
      }
      return;
    }
    int page;
    // With pageCount 5, Up on "5" gives 6 and is capped back to 5, while Up on an empty field
    // gives 2.
    if (keyCode == 38)
    {
      if (this.pageField.getText().length() == 0) {
        page = 1;
      } else {
        page = new Integer(this.pageField.getText()).intValue();
      }
      page++;
      if (page > this.pageCount) {
        page = this.pageCount;
      }
      this.pageField.setText(new Integer(page).toString());
      return;
    }
    // Down on an empty field or on "1" gives 0, which is raised back to 1.
    if (keyCode == 40)
    {
      if (this.pageField.getText().length() == 0) {
        page = 1;
      } else {
        page = new Integer(this.pageField.getText()).intValue();
      }
      page--;
      if (page < 1) {
        page = 1;
      }
      this.pageField.setText(new Integer(page).toString());
      return;
    }
    if (keyCode != 10) {
      return;
    }
    if (!this.restricted) {
      return;
    }
    String text = this.pageField.getText();
    if (text.length() > 0)
    {
      AppConfig.indexY = new Integer(text);
      if (!this.printing)
      {
        this.pendingAction = 3;
        doPrint();
      }
      else
      {
        this.pageField.setText("");
      }
      AppConfig.flagD = true;
    }
  }

  /**
   * Drops a non-digit just before the caret, beeping and showing a message when that happens, then
   * removes the last typed digit if the number exceeds pageCount. It has no effect in restricted
   * mode.
   */
  private void onPageFieldKey(KeyEvent event)
  {
    String text = this.pageField.getText();
    String stripped = stripNonDigit(text, this.pageField.getCaretPosition());
    if (this.restricted) {
      return;
    }
    if (stripped.compareTo(text) != 0)
    {
      getToolkit().beep();
      Dialogs.showMessage(this, decodeText(""), decodeText(""));
      this.pageField.setText(stripped);
    }
    if (text.length() == 0) {
      return;
    }
    int value = new Integer(text).intValue();
    if (value > this.pageCount) {
      this.pageField.setText(removeCharAt(text, this.pageField.getCaretPosition()));
    }
  }

  /**
   * Enter on a filled first entry moves focus to the second entry when step allows two, otherwise
   * straight to the print button.
   */
  private void onPageFieldEnter(KeyEvent event)
  {
    if (event.getKeyCode() != KeyEvent.VK_ENTER) {
      return;
    }
    if (this.firstPageField.getText().length() > 0) {
      if (AppConfig.step > 1) {
        this.secondPageField.requestFocus();
      } else {
        this.printButton.requestFocus();
      }
    }
  }

  /**
   * Enter on a filled first entry moves focus to the print button regardless of step.
   */
  private void onFirstFieldEnter(KeyEvent event)
  {
    if (event.getKeyCode() != KeyEvent.VK_ENTER) {
      return;
    }
    if (this.firstPageField.getText().length() > 0) {
      this.printButton.requestFocus();
    }
  }

  /**
   * Parses the first entry after dropping a non-digit before the caret and clears it when it is 0
   * or above pageCount; with pageCount 4, both "7" and "0" are cleared.
   */
  void validateFirstPage(KeyEvent event)
  {
    if (this.firstPageField.getText().length() == 0) {
      return;
    }
    String digits = stripNonDigit(this.firstPageField.getText(), this.firstPageField.getCaretPosition());
    int value = new Integer(digits).intValue();
    if ((value > this.pageCount) || (value == 0)) {
      this.firstPageField.setText("");
    }
  }

  /**
   * Same check as validateFirstPage, applied to the second entry.
   */
  void validateSecondPage(KeyEvent event)
  {
    if (this.secondPageField.getText().length() == 0) {
      return;
    }
    String digits = stripNonDigit(this.secondPageField.getText(), this.secondPageField.getCaretPosition());
    int value = new Integer(digits).intValue();
    if ((value > this.pageCount) || (value == 0)) {
      this.secondPageField.setText("");
    }
  }

  /**
   * Looks only at the character before the caret: a digit returns the text unchanged, otherwise
   * that character is removed, e.g. ("12x", 3) gives "12". Non-empty text needs a caret of at
   * least 1, because it reads charAt(caret - 1).
   */
  private String stripNonDigit(String text, int caret)
  {
    int length = text.length();
    if (length == 0) {
      return "";
    }
    char ch = text.charAt(caret - 1);
    String copy = new String(text);
    if ((ch >= '0') && (ch <= '9')) {
      return copy;
    }
    String head = text.substring(0, caret - 1);
    return new StringBuffer().append(head).append(text.substring(caret, length)).toString();
  }

  /**
   * Maps the selected radio to mode 1, 2 or 3, or 0 when none is selected, and stores it in
   * currentMode. Mode 1 sets step 1 and counter 0, mode 2 sets step 1, mode 3 sets step 2, and
   * mode 0 leaves step unchanged. Only the current selection is read, so the several calls that
   * one radio switch triggers settle on the last state.
   */
  void applyMode()
  {
    int i = 0;
    int j = AppConfig.step;
    if (this.modeOneRadio.isSelected()) {
      i = 1;
    } else if (this.modeTwoRadio.isSelected()) {
      i = 2;
    } else if (this.modeThreeRadio.isSelected()) {
      i = 3;
    }
    AppConfig.currentMode = i;
    AppConfig.counter = 369;
    switch (i)
    {
    case 1: 
      AppConfig.step = 1;
      AppConfig.counter = 0;
      break;
    case 2: 
      AppConfig.step = 1;
      break;
    case 3: 
      AppConfig.step = 2;
    }
    // In restricted mode a step change alters how many entry fields are shown, so the fields and
    // focus chain are rebuilt.
    if (this.restricted) {
      setupFocusChain();
    }
  }

  void onSelectionNoop(int value) {}

  /**
   * These four change handlers all just re-derive the mode state through applyMode.
   */
  void onLayoutChanged(ChangeEvent event)
  {
    applyMode();
  }

  void onPrintModeChanged(ChangeEvent event)
  {
    applyMode();
  }

  void onFitChanged(ChangeEvent event)
  {
    applyMode();
  }

  void onPageOrderChanged(ChangeEvent event)
  {
    applyMode();
  }

  /**
   * The message appears only if nothing has marked the dialog cancelled; closeDialog then stops
   * the timer and run before the dialog is disposed.
   */
  void onExit()
  {
    if (!this.cancelled) {
      Dialogs.showMessage(this, decodeText(""), decodeText(""));
    }
    closeDialog();
    dispose();
  }

  /**
   * Gaining or losing focus on either entry field compacts the entries through
   * normalizePageFields.
   */
  void onFirstFieldFocusGained(FocusEvent event)
  {
    normalizePageFields();
  }

  void onFirstFieldFocusLost(FocusEvent event)
  {
    normalizePageFields();
  }

  void onSecondFieldFocusGained(FocusEvent event)
  {
    normalizePageFields();
  }

  void onSecondFieldFocusLost(FocusEvent event)
  {
    normalizePageFields();
  }

  // moves a lone second entry into the first field
  void normalizePageFields()
  {
    // Collects the non-empty entries in field order and clears both fields only when at least one
    // entry exists.
    Vector values = new Vector();
    if (this.firstPageField.getText().length() != 0) {
      values.addElement(this.firstPageField.getText());
    }
    if (this.secondPageField.getText().length() != 0) {
      values.addElement(this.secondPageField.getText());
    }
    int i = values.size();
    if (i == 0) {
      return;
    }
    this.firstPageField.setText("");
    this.secondPageField.setText("");
    // Case 2 falls through to case 1, so two entries return to their own fields, while a lone
    // entry always lands in the first field: first empty and second "7" gives first "7" and second
    // empty.
    switch (i)
    {
    case 2: 
      this.secondPageField.setText((String)values.get(1));
    case 1: 
      this.firstPageField.setText((String)values.get(0));
    }
    values.clear();
  }

  /**
   * Duplex and simplex both write flagR, so whichever of the pair fires last still leaves it
   * matching the selection: true only for duplex.
   */
  void onDuplexChanged(ChangeEvent event)
  {
    if (this.duplexRadio.isSelected()) {
      AppConfig.flagR = true;
    } else {
      AppConfig.flagR = false;
    }
  }

  void onSimplexChanged(ChangeEvent event)
  {
    if (this.simplexRadio.isSelected()) {
      AppConfig.flagR = false;
    } else {
      AppConfig.flagR = true;
    }
  }

  /**
   * Reverse and normal both write flagS: true only when reverse order is selected.
   */
  void onReverseChanged(ChangeEvent event)
  {
    if (this.reverseRadio.isSelected()) {
      AppConfig.flagS = true;
    } else {
      AppConfig.flagS = false;
    }
  }

  void onNormalOrderChanged(ChangeEvent event)
  {
    if (this.normalRadio.isSelected()) {
      AppConfig.flagS = false;
    } else {
      AppConfig.flagS = true;
    }
  }

  /**
   * Reads two doubles, a boolean and a String from a file under baseDir, in the same order
   * saveSettings writes them. A missing file changes nothing, and read or class errors are only
   * printed.
   */
  void loadSettings()
  {
    try
    {
      File file = new File(new StringBuffer().append(Quiniela.baseDir).append(Quiniela.separatorChar()).append(decodeText("")).toString());
      if (file.exists())
      {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        AppConfig.sizeQ = in.readDouble();
        AppConfig.sizeP = in.readDouble();
        AppConfig.active = in.readBoolean();
        AppConfig.currentName = (String)in.readObject();
      }
    }
    catch (FileNotFoundException e) {}catch (IOException e)
    {
      System.out.println(e.toString());
    }
    catch (ClassNotFoundException e)
    {
      System.out.println(e.toString());
    }
  }

  /**
   * Writes sizeQ, sizeP, active and currentName in the order loadSettings reads them, creating or
   * overwriting the file; errors are only printed.
   */
  void saveSettings()
  {
    try
    {
      File file = new File(new StringBuffer().append(Quiniela.baseDir).append(Quiniela.separatorChar()).append(decodeText("")).toString());
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
      out.writeDouble(AppConfig.sizeQ);
      out.writeDouble(AppConfig.sizeP);
      out.writeBoolean(AppConfig.active);
      out.writeObject(AppConfig.currentName);
    }
    catch (FileNotFoundException e) {}catch (IOException e)
    {
      System.out.println(e.toString());
    }
  }

  /**
   * These static helpers give the separate listener classes access to private members of a given
   * dialog.
   */
  static void dispatchPageFieldKey(PrintDialog printDialog, KeyEvent e)
  {
	  printDialog.onPageFieldKey(e);
  }

  static void dispatchFilterEndPage(PrintDialog printDialog, KeyEvent e)
  {
	  printDialog.filterEndPage(e);
  }

  static JRadioButton getModeOneRadio(PrintDialog printDialog)
  {
    return printDialog.modeOneRadio;
  }

  static JRadioButton getModeThreeRadio(PrintDialog printDialog)
  {
    return printDialog.modeThreeRadio;
  }

  static JTextField getEndPageField(PrintDialog printDialog)
  {
    return printDialog.endPageField;
  }

  static JTextField getPageField(PrintDialog printDialog)
  {
    return printDialog.pageField;
  }

  static Timer getTimer(PrintDialog printDialog)
  {
    return printDialog.timer;
  }

  static void dispatchPageEnter(PrintDialog printDialog, KeyEvent event)
  {
    printDialog.onPageFieldEnter(event);
  }

  static void dispatchFirstFieldEnter(PrintDialog printDialog, KeyEvent event)
  {
    printDialog.onFirstFieldEnter(event);
  }

  static PrintRunner getPrintWorker(PrintDialog printDialog)
  {
    return printDialog.printWorker;
  }

  static boolean isRestricted(PrintDialog printDialog)
  {
    return printDialog.restricted;
  }

  static JLabel getStatusLabel(PrintDialog printDialog)
  {
    return printDialog.statusLabel;
  }

  /**
   * Stores the flag on the given dialog and returns the same value, which is how a listener ends a
   * run's printing state.
   */
  static boolean setPrinting(PrintDialog printDialog, boolean printing)
  {
    printDialog.printing = printing;
    return printing;
  }

  static JPanel getContentPanel(PrintDialog printDialog)
  {
    return printDialog.contentPanel;
  }

  static JRadioButton getModeTwoRadio(PrintDialog printDialog)
  {
    return printDialog.modeTwoRadio;
  }
  
  // reverses the XOR masking of string literals
  private static String decodeText(String str) { char[] chars = str.toCharArray();
		int len = chars.length;
			for (int i = 0; i < len; i++) {
					
					// Each character is XORed with one of five constants picked by its index mod
					// 5, so indexes 0 to 3 use 63, 117, 83 and 85 and index 4 falls to the default
					// 120. XOR undoes itself, so running the method twice returns the input.
					final int keyLength = i%5;
					switch (keyLength) {
					case 0: {
							chars[i] = (char) (chars[i] ^ 63);
							break;
					}
	
					case 1: {
							chars[i] = (char) (chars[i] ^ 117);
							break;
					}
	
					case 2: {
							chars[i] = (char) (chars[i] ^ 83);
							break;
					}
	
					case 3: {
							chars[i] = (char) (chars[i] ^ 85);
							break;
					}
	
					default: {
							chars[i] = (char) (chars[i] ^ 120);
							break;
					}
		}
   	}
		// toCharArray works on a copy, so the argument string stays unchanged and a new string is
		// built from the altered array.
		return new String(chars);
	}
}
