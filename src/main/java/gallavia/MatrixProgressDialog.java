/*
 * Runs a background HistogramWorker over a table chosen by variant, and shows its counts in a
 * fixed, staircase-shaped grid of read-only text fields with a progress bar below. When the window
 * opens, startWork checks the global header and directory, opens the Table only to confirm it has
 * records, and then starts the worker thread together with a one-second Swing timer.
 * refreshProgress, which the static refreshDialog reaches, passes the worker's histogram, category
 * counts and record count to showResults and moves the bar. The bottom two rows are filled only
 * once the worker reports done, and at that point the timer is stopped. The fields worker and
 * stopRequested are shared between that refresh path and the button and window handlers, and the
 * cancel and close handlers dispose the dialog only after the worker is done.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;

import app.ui2.ImageButton;
import app.ui2.TextFormat;
import app.pattern.Table;

/**
 * clase utilizada para devolver todo tipo de información sobre el análisis de
 * características de resultados de columnas
 * 
 */
public class MatrixProgressDialog extends JDialog {
	/**
	 * Created in initComponents with a 1000 ms delay but not started there. startWork starts it
	 * just before the worker thread, and refreshProgress stops it once the worker is done. A
	 * javax.swing.Timer fires on the event dispatch thread, so whatever it triggers runs there
	 * rather than on the worker thread.
	 */
	private Timer progressTimer = null;
	/**
	 * Null until startWork creates it. The cancel and window-close handlers set it back to null
	 * once it is done, which is why refreshProgress, onCancelAction and onWindowClosing each test
	 * it for null before use.
	 */
	private HistogramWorker worker = null;
	/**
	 * A new thread wrapping worker is created on every startWork call and is started right after
	 * the timer.
	 */
	private Thread workerThread = null;

	/**
	 * In these grid fields, the digit after R follows the y position: R0 is the top row at y=71
	 * and R5 the bottom one at y=341. The digit after C follows the x position: C0 is the left
	 * percentage column, and from C1 on the fields come in pairs. showResults fills each odd
	 * column from results[0] and the even column beside it from results[1].
	 */
	JTextField cellR4C1 = new JTextField();
	JTextField cellR4C2 = new JTextField();
	JTextField cellR3C1 = new JTextField();
	JTextField cellR3C2 = new JTextField();
	JTextField cellR2C1 = new JTextField();
	JTextField cellR2C2 = new JTextField();
	JTextField cellR1C1 = new JTextField();
	JTextField cellR1C2 = new JTextField();
	JTextField cellR0C1 = new JTextField();
	JTextField cellR0C2 = new JTextField();

	JTextField cellR3C3 = new JTextField();
	JTextField cellR3C4 = new JTextField();

	JTextField cellR2C3 = new JTextField();
	JTextField cellR2C4 = new JTextField();
	JTextField cellR2C5 = new JTextField();
	JTextField cellR2C6 = new JTextField();

	JTextField cellR1C3 = new JTextField();
	JTextField cellR1C4 = new JTextField();
	JTextField cellR1C5 = new JTextField();
	JTextField cellR1C6 = new JTextField();
	JTextField cellR1C7 = new JTextField();
	JTextField cellR1C8 = new JTextField();

	JTextField cellR0C3 = new JTextField();
	JTextField cellR0C4 = new JTextField();
	JTextField cellR0C5 = new JTextField();
	JTextField cellR0C6 = new JTextField();
	JTextField cellR0C7 = new JTextField();
	JTextField cellR0C8 = new JTextField();
	JTextField cellR0C9 = new JTextField();
	JTextField cellR0C10 = new JTextField();
	/**
	 * The column-0 fields are 44 pixels wide at x=36, a little wider than the 38-pixel data cells.
	 * They hold the running percentages computed at the end of showResults.
	 */
	JTextField cellR4C0 = new JTextField();
	JTextField cellR3C0 = new JTextField();
	JTextField cellR2C0 = new JTextField();
	JTextField cellR1C0 = new JTextField();
	JTextField cellR0C0 = new JTextField();

	JLabel rowLabel0 = new JLabel();
	/**
	 * Holds the last histogram given to showResults, indexed [p][r][c]. Here p is 0 or 1 and picks
	 * the left or right field of a pair, r runs from 0 to 5 and counts grid rows from the bottom,
	 * and c picks the pair within that row, never above r.
	 */
	int[][][] values;
	/**
	 * The last counts given to showResults, which reads indices 0 to 6, so the array needs at
	 * least seven entries. Entries 0 to 5 each drive one column-0 row, while entry 6 only adds to
	 * the total they are divided by.
	 */
	int[] counts;
	/**
	 * Read by startWork to pick the table-name suffix, and passed on to the HistogramWorker it
	 * creates. Values 10 to 13 each select a suffix; any other value leaves the suffix as a new,
	 * empty String.
	 */
	int variant;
	JProgressBar progressBar = new JProgressBar();
	ImageButton startButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
	/**
	 * Set by onStartAction right after it cancels the worker. When refreshProgress later sees the
	 * worker done with this flag set, it shows a message and disposes the dialog instead of
	 * leaving the final grid on screen.
	 */
	boolean stopRequested = false;
	ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
	JLabel colHeader1 = new JLabel();
	JLabel colHeader2 = new JLabel();
	JLabel colHeader3 = new JLabel();
	JLabel colHeader4 = new JLabel();
	JLabel colHeader5 = new JLabel();
	/**
	 * Six separate but identical compound borders, each a one-pixel white line with two pixels of
	 * padding inside. initComponents builds them for the column headers.
	 */
	Border borderCol1;
	Border borderCol2;
	Border borderCol3;
	Border borderCol4;
	Border borderCol5;
	JLabel colHeader0 = new JLabel();
	Border borderCol0;
	JLabel rowLabel1 = new JLabel();
	JLabel rowLabel2 = new JLabel();
	JLabel rowLabel3 = new JLabel();
	JLabel rowLabel4 = new JLabel();
	JLabel titleLabel = new JLabel();
	JLabel colHeader6 = new JLabel();
	JTextField cellR0C11 = new JTextField();
	JTextField cellR0C12 = new JTextField();
	JTextField cellR1C10 = new JTextField();
	JTextField cellR1C9 = new JTextField();
	JTextField cellR2C7 = new JTextField();
	JTextField cellR2C8 = new JTextField();
	JTextField cellR3C5 = new JTextField();
	JTextField cellR3C6 = new JTextField();
	JTextField cellR4C3 = new JTextField();
	JTextField cellR4C4 = new JTextField();
	JTextField cellR5C1 = new JTextField();
	JTextField cellR5C2 = new JTextField();
	JLabel rowLabel5 = new JLabel();
	JTextField cellR5C0 = new JTextField();

	/**
	 * constructor de la clase, utilizado para, demás de establecer titulo al
	 * dialogo, centrarlo en pantalla con un tamaño fijo
	 */
	public MatrixProgressDialog(JDialog frame, String title, boolean modal,
			int variant) {
		// The owner dialog, title and modality go straight to JDialog. The title is then replaced
		// inside the try block below.
		super(frame, title, modal);

		// layout the form
		try {
			// A failure while building the form is printed and swallowed. The constructor still
			// stores variant and sets the bounds, so a partly built dialog can still come out of
			// it.
			initComponents();
			// The final title is a decoded prefix followed by the caller's title.
			setTitle(decodeString("") + title);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// initComponents does not read variant, so storing it after the layout is fine. startWork
		// is where it is first used.
		this.variant = variant;
		Dimension frameSize = getToolkit().getScreenSize();
		int width = 680;
		int height = 515;
		// Centres a fixed 680x515 window on the screen using integer division. For a 1920x1080
		// screen, x is (1920-680)/2 = 620 and y is (1080-515)/2 = 282.
		setBounds((frameSize.width - width) / 2, (frameSize.height - height) / 2, width, height);
		validate();
	}

	/**
	 * Builds the whole form with absolute coordinates. This covers six header borders, the
	 * staircase of result cells and column-0 cells, the row labels, the progress bar and timer,
	 * and two buttons, with all of them added to the content pane at the end. It only configures
	 * components and starts nothing.
	 */
	private void initComponents() throws Exception {
		borderCol1 = BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(Color.white, 1), BorderFactory
				.createEmptyBorder(2, 2, 2, 2));
		borderCol2 = BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(Color.white, 1), BorderFactory
				.createEmptyBorder(2, 2, 2, 2));
		borderCol3 = BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(Color.white, 1), BorderFactory
				.createEmptyBorder(2, 2, 2, 2));
		borderCol4 = BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(Color.white, 1), BorderFactory
				.createEmptyBorder(2, 2, 2, 2));
		borderCol5 = BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(Color.white, 1), BorderFactory
				.createEmptyBorder(2, 2, 2, 2));
		borderCol0 = BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(Color.white, 1), BorderFactory
				.createEmptyBorder(2, 2, 2, 2));
		// With a null layout no manager sizes anything, so every component below needs an explicit
		// setBounds call. A component without one stays at zero size and does not show.
		getContentPane().setLayout(null);

		// configurar celdas del mapa del resultado del análisis de columnas
		cellR4C1.setBackground(new Color(255, 248, 203));
		// Disabling the field and making it non-editable keeps it from taking focus or input.
		// setDisabledTextColor(black) stops the disabled look from greying the numbers. The same
		// group of settings is repeated for every grid cell below.
		cellR4C1.setEnabled(false);
		cellR4C1.setFont(new Font(decodeString(""), 1, 10));
		cellR4C1.setToolTipText("");
		cellR4C1.setDisabledTextColor(Color.black);
		cellR4C1.setEditable(false);
		cellR4C1.setHorizontalAlignment(SwingConstants.CENTER);
		// Cells are 38x21 and paired with a one-pixel gap: the partner sits at 125+38+1 = 164.
		// That makes each pair span 38+1+38 = 77 pixels, the width of the column header above it
		// at y=40.
		cellR4C1.setBounds(new Rectangle(125, 291, 38, 21));
		cellR4C2.setBackground(new Color(255, 248, 203));
		cellR4C2.setEnabled(false);
		cellR4C2.setFont(new Font(decodeString(""), 1, 10));
		cellR4C2.setDisabledTextColor(Color.black);
		cellR4C2.setEditable(false);
		cellR4C2.setHorizontalAlignment(SwingConstants.CENTER);
		cellR4C2.setBounds(new Rectangle(164, 291, 38, 21));
		// Rows sit 55 pixels apart at y = 71, 126, 181, 236 and 291. The bottom row, set up
		// further down, is at 341, only 50 below the row above it.
		cellR3C1.setBounds(new Rectangle(125, 236, 38, 21));
		cellR3C1.setBackground(new Color(255, 248, 203));
		cellR3C1.setEnabled(false);
		cellR3C1.setFont(new Font(decodeString(""), 1, 10));
		cellR3C1.setToolTipText("");
		cellR3C1.setDisabledTextColor(Color.black);
		cellR3C1.setEditable(false);
		cellR3C1.setHorizontalAlignment(SwingConstants.CENTER);
		cellR3C2.setBackground(new Color(255, 248, 203));
		cellR3C2.setEnabled(false);
		cellR3C2.setFont(new Font(decodeString(""), 1, 10));
		cellR3C2.setDisabledTextColor(Color.black);
		cellR3C2.setEditable(false);
		cellR3C2.setHorizontalAlignment(SwingConstants.CENTER);
		cellR3C2.setBounds(new Rectangle(164, 236, 38, 21));
		cellR2C1.setBounds(new Rectangle(125, 181, 38, 21));
		cellR2C1.setBackground(new Color(255, 248, 203));
		cellR2C1.setEnabled(false);
		cellR2C1.setFont(new Font(decodeString(""), 1, 10));
		cellR2C1.setToolTipText("");
		cellR2C1.setDisabledTextColor(Color.black);
		cellR2C1.setEditable(false);
		cellR2C1.setHorizontalAlignment(SwingConstants.CENTER);
		cellR2C2.setBackground(new Color(255, 248, 203));
		cellR2C2.setEnabled(false);
		cellR2C2.setFont(new Font(decodeString(""), 1, 10));
		cellR2C2.setDisabledTextColor(Color.black);
		cellR2C2.setEditable(false);
		cellR2C2.setHorizontalAlignment(SwingConstants.CENTER);
		cellR2C2.setBounds(new Rectangle(164, 181, 38, 21));
		cellR1C1.setBackground(new Color(255, 248, 203));
		cellR1C1.setEnabled(false);
		cellR1C1.setFont(new Font(decodeString(""), 1, 10));
		cellR1C1.setToolTipText("");
		cellR1C1.setDisabledTextColor(Color.black);
		cellR1C1.setEditable(false);
		cellR1C1.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C1.setBounds(new Rectangle(125, 126, 38, 21));
		cellR1C2.setBackground(new Color(255, 248, 203));
		cellR1C2.setEnabled(false);
		cellR1C2.setFont(new Font(decodeString(""), 1, 10));
		cellR1C2.setDisabledTextColor(Color.black);
		cellR1C2.setEditable(false);
		cellR1C2.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C2.setBounds(new Rectangle(164, 126, 38, 21));
		cellR0C1.setBounds(new Rectangle(125, 71, 38, 21));
		cellR0C1.setBackground(new Color(255, 248, 203));
		cellR0C1.setEnabled(false);
		cellR0C1.setFont(new Font(decodeString(""), 1, 10));
		cellR0C1.setToolTipText("");
		cellR0C1.setDisabledTextColor(Color.black);
		cellR0C1.setEditable(false);
		cellR0C1.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C2.setBackground(new Color(255, 248, 203));
		cellR0C2.setEnabled(false);
		cellR0C2.setFont(new Font(decodeString(""), 1, 10));
		cellR0C2.setDisabledTextColor(Color.black);
		cellR0C2.setEditable(false);
		cellR0C2.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C2.setBounds(new Rectangle(164, 71, 38, 21));
		// The row lengths shrink going down. Row 0 has six pairs, row 1 five, row 2 four, row 3
		// three, row 4 two and row 5 one, and this staircase matches the [p][r][c] indexing in
		// showResults.
		cellR3C3.setBackground(new Color(255, 248, 203));
		cellR3C3.setEnabled(false);
		cellR3C3.setFont(new Font(decodeString(""), 1, 10));
		cellR3C3.setToolTipText("");
		cellR3C3.setDisabledTextColor(Color.black);
		cellR3C3.setEditable(false);
		cellR3C3.setHorizontalAlignment(SwingConstants.CENTER);
		cellR3C3.setBounds(new Rectangle(213, 236, 38, 21));
		cellR3C4.setBackground(new Color(255, 248, 203));
		cellR3C4.setEnabled(false);
		cellR3C4.setFont(new Font(decodeString(""), 1, 10));
		cellR3C4.setDisabledTextColor(Color.black);
		cellR3C4.setEditable(false);
		cellR3C4.setHorizontalAlignment(SwingConstants.CENTER);
		cellR3C4.setBounds(new Rectangle(252, 236, 38, 21));
		cellR2C3.setBackground(new Color(255, 248, 203));
		cellR2C3.setEnabled(false);
		cellR2C3.setFont(new Font(decodeString(""), 1, 10));
		cellR2C3.setToolTipText("");
		cellR2C3.setDisabledTextColor(Color.black);
		cellR2C3.setEditable(false);
		cellR2C3.setHorizontalAlignment(SwingConstants.CENTER);
		cellR2C3.setBounds(new Rectangle(213, 181, 38, 21));
		cellR2C4.setBackground(new Color(255, 248, 203));
		cellR2C4.setEnabled(false);
		cellR2C4.setFont(new Font(decodeString(""), 1, 10));
		cellR2C4.setDisabledTextColor(Color.black);
		cellR2C4.setEditable(false);
		cellR2C4.setHorizontalAlignment(SwingConstants.CENTER);
		cellR2C4.setBounds(new Rectangle(252, 181, 38, 21));
		cellR2C5.setBounds(new Rectangle(301, 181, 38, 21));
		cellR2C5.setBackground(new Color(255, 248, 203));
		cellR2C5.setEnabled(false);
		cellR2C5.setFont(new Font(decodeString(""), 1, 10));
		cellR2C5.setToolTipText("");
		cellR2C5.setDisabledTextColor(Color.black);
		cellR2C5.setEditable(false);
		cellR2C5.setHorizontalAlignment(SwingConstants.CENTER);
		cellR2C6.setBackground(new Color(255, 248, 203));
		cellR2C6.setEnabled(false);
		cellR2C6.setFont(new Font(decodeString(""), 1, 10));
		cellR2C6.setDisabledTextColor(Color.black);
		cellR2C6.setEditable(false);
		cellR2C6.setHorizontalAlignment(SwingConstants.CENTER);
		cellR2C6.setBounds(new Rectangle(340, 181, 38, 21));
		cellR1C3.setBounds(new Rectangle(213, 126, 38, 21));
		cellR1C3.setBackground(new Color(255, 248, 203));
		cellR1C3.setEnabled(false);
		cellR1C3.setFont(new Font(decodeString(""), 1, 10));
		cellR1C3.setToolTipText("");
		cellR1C3.setDisabledTextColor(Color.black);
		cellR1C3.setEditable(false);
		cellR1C3.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C4.setBackground(new Color(255, 248, 203));
		cellR1C4.setEnabled(false);
		cellR1C4.setFont(new Font(decodeString(""), 1, 10));
		cellR1C4.setDisabledTextColor(Color.black);
		cellR1C4.setEditable(false);
		cellR1C4.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C4.setBounds(new Rectangle(252, 126, 38, 21));
		cellR1C5.setBounds(new Rectangle(301, 126, 38, 21));
		cellR1C5.setBackground(new Color(255, 248, 203));
		cellR1C5.setEnabled(false);
		cellR1C5.setFont(new Font(decodeString(""), 1, 10));
		cellR1C5.setToolTipText("");
		cellR1C5.setDisabledTextColor(Color.black);
		cellR1C5.setEditable(false);
		cellR1C5.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C6.setBackground(new Color(255, 248, 203));
		cellR1C6.setEnabled(false);
		cellR1C6.setFont(new Font(decodeString(""), 1, 10));
		cellR1C6.setDisabledTextColor(Color.black);
		cellR1C6.setEditable(false);
		cellR1C6.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C6.setBounds(new Rectangle(340, 126, 38, 21));
		cellR1C7.setBounds(new Rectangle(390, 126, 38, 21));
		cellR1C7.setBackground(new Color(255, 248, 203));
		cellR1C7.setEnabled(false);
		cellR1C7.setFont(new Font(decodeString(""), 1, 10));
		cellR1C7.setToolTipText("");
		cellR1C7.setDisabledTextColor(Color.black);
		cellR1C7.setEditable(false);
		cellR1C7.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C8.setBackground(new Color(255, 248, 203));
		cellR1C8.setEnabled(false);
		cellR1C8.setFont(new Font(decodeString(""), 1, 10));
		cellR1C8.setDisabledTextColor(Color.black);
		cellR1C8.setEditable(false);
		cellR1C8.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C8.setBounds(new Rectangle(429, 126, 38, 21));
		cellR0C3.setBackground(new Color(255, 248, 203));
		cellR0C3.setEnabled(false);
		cellR0C3.setFont(new Font(decodeString(""), 1, 10));
		cellR0C3.setToolTipText("");
		cellR0C3.setDisabledTextColor(Color.black);
		cellR0C3.setEditable(false);
		cellR0C3.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C3.setBounds(new Rectangle(213, 71, 38, 21));
		cellR0C4.setBackground(new Color(255, 248, 203));
		cellR0C4.setEnabled(false);
		cellR0C4.setFont(new Font(decodeString(""), 1, 10));
		cellR0C4.setDisabledTextColor(Color.black);
		cellR0C4.setEditable(false);
		cellR0C4.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C4.setBounds(new Rectangle(252, 71, 38, 21));
		cellR0C5.setBackground(new Color(255, 248, 203));
		cellR0C5.setEnabled(false);
		cellR0C5.setFont(new Font(decodeString(""), 1, 10));
		cellR0C5.setToolTipText("");
		cellR0C5.setDisabledTextColor(Color.black);
		cellR0C5.setEditable(false);
		cellR0C5.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C5.setBounds(new Rectangle(301, 71, 38, 21));
		cellR0C6.setBackground(new Color(255, 248, 203));
		cellR0C6.setEnabled(false);
		cellR0C6.setFont(new Font(decodeString(""), 1, 10));
		cellR0C6.setDisabledTextColor(Color.black);
		cellR0C6.setEditable(false);
		cellR0C6.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C6.setBounds(new Rectangle(340, 71, 38, 21));
		cellR0C7.setBackground(new Color(255, 248, 203));
		cellR0C7.setEnabled(false);
		cellR0C7.setFont(new Font(decodeString(""), 1, 10));
		cellR0C7.setToolTipText("");
		cellR0C7.setDisabledTextColor(Color.black);
		cellR0C7.setEditable(false);
		cellR0C7.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C7.setBounds(new Rectangle(390, 71, 38, 21));
		cellR0C8.setBackground(new Color(255, 248, 203));
		cellR0C8.setEnabled(false);
		cellR0C8.setFont(new Font(decodeString(""), 1, 10));
		cellR0C8.setDisabledTextColor(Color.black);
		cellR0C8.setEditable(false);
		cellR0C8.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C8.setBounds(new Rectangle(429, 71, 38, 21));
		cellR0C9.setBackground(new Color(255, 248, 203));
		cellR0C9.setEnabled(false);
		cellR0C9.setFont(new Font(decodeString(""), 1, 10));
		cellR0C9.setToolTipText("");
		cellR0C9.setDisabledTextColor(Color.black);
		cellR0C9.setEditable(false);
		cellR0C9.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C9.setBounds(new Rectangle(478, 71, 38, 21));
		cellR0C10.setBackground(new Color(255, 248, 203));
		cellR0C10.setEnabled(false);
		cellR0C10.setFont(new Font(decodeString(""), 1, 10));
		cellR0C10.setDisabledTextColor(Color.black);
		cellR0C10.setEditable(false);
		cellR0C10.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C10.setBounds(new Rectangle(517, 71, 38, 21));
		// Each column-0 cell shares its row's y position with the data cells, so a cumulative
		// percentage lines up with the counts of the same row.
		cellR4C0.setBounds(new Rectangle(36, 291, 44, 21));
		cellR4C0.setHorizontalAlignment(SwingConstants.CENTER);
		cellR4C0.setBackground(new Color(255, 248, 203));
		cellR4C0.setEnabled(false);
		cellR4C0.setFont(new Font(decodeString(""), 1, 10));
		cellR4C0.setDisabledTextColor(Color.black);
		cellR4C0.setEditable(false);
		cellR3C0.setBackground(new Color(255, 248, 203));
		cellR3C0.setEnabled(false);
		cellR3C0.setFont(new Font(decodeString(""), 1, 10));
		cellR3C0.setDisabledTextColor(Color.black);
		cellR3C0.setEditable(false);
		cellR3C0.setHorizontalAlignment(SwingConstants.CENTER);
		cellR3C0.setBounds(new Rectangle(36, 236, 44, 21));
		cellR2C0.setBackground(new Color(255, 248, 203));
		cellR2C0.setEnabled(false);
		cellR2C0.setFont(new Font(decodeString(""), 1, 10));
		cellR2C0.setDisabledTextColor(Color.black);
		cellR2C0.setEditable(false);
		cellR2C0.setHorizontalAlignment(SwingConstants.CENTER);
		cellR2C0.setBounds(new Rectangle(36, 181, 44, 21));
		cellR1C0.setBackground(new Color(255, 248, 203));
		cellR1C0.setEnabled(false);
		cellR1C0.setFont(new Font(decodeString(""), 1, 10));
		cellR1C0.setDisabledTextColor(Color.black);
		cellR1C0.setEditable(false);
		cellR1C0.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C0.setBounds(new Rectangle(36, 126, 44, 21));
		cellR0C0.setBackground(new Color(255, 248, 203));
		cellR0C0.setEnabled(false);
		cellR0C0.setFont(new Font(decodeString(""), 1, 10));
		cellR0C0.setDisabledTextColor(Color.black);
		cellR0C0.setEditable(false);
		cellR0C0.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C0.setBounds(new Rectangle(36, 71, 44, 21));

		// Each row label starts 6 pixels below its row's top (77 against 71) and is 15 high. It
		// therefore ends at 92, level with the bottom of the 21-high cells, and sits in the gap
		// between column 0 and the first pair.
		rowLabel0.setBounds(new Rectangle(80, 77, 35, 15));
		rowLabel0.setText("");
		rowLabel0.setHorizontalAlignment(SwingConstants.CENTER);
		rowLabel0.setFont(new Font(decodeString(""), 1, 12));

		// The timer's delay sets how often the grid and progress bar can be refreshed while the
		// worker runs. It stays idle until startWork calls start.
		progressTimer = new Timer(1000, new TimerActionRelay(this));

		// barra de progreso para el análisis
		progressBar.setBounds(new Rectangle(65, 395, 530, 19));
		// The range is 0 to 100, and refreshProgress passes worker.getPercent() straight to
		// setValue. The bar's model clamps any value outside that range to the nearest bound.
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);

		startButton.setBounds(new Rectangle(442, 227, 141, 37));
		startButton.addActionListener(new StartActionRelay(this));
		// modifica el color de relleno de la clase de fondo principal
		getContentPane().setBackground(new Color(223, 222, 200));
		cancelButton.setBounds(new Rectangle(265, 424, 83, 30));
		cancelButton.addActionListener(new CancelActionRelay(this));
		// Each column header is 77 pixels wide and starts at the x of the first cell of its pair,
		// so it covers both fields of that pair.
		colHeader1.setBackground(new Color(255, 248, 203));
		colHeader1.setFont(new Font(decodeString(""), 1, 12));
		colHeader1.setBorder(borderCol1);
		colHeader1.setOpaque(true);
		colHeader1.setHorizontalAlignment(SwingConstants.CENTER);
		colHeader1.setText(decodeString(""));
		colHeader1.setBounds(new Rectangle(125, 40, 77, 20));
		colHeader2.setBounds(new Rectangle(213, 40, 77, 20));
		colHeader2.setBackground(new Color(255, 248, 203));
		colHeader2.setFont(new Font(decodeString(""), 1, 12));
		colHeader2.setBorder(borderCol2);
		colHeader2.setOpaque(true);
		colHeader2.setHorizontalAlignment(SwingConstants.CENTER);
		colHeader2.setText(decodeString(""));
		colHeader3.setBounds(new Rectangle(301, 40, 77, 20));
		colHeader3.setBackground(new Color(255, 248, 203));
		colHeader3.setFont(new Font(decodeString(""), 1, 12));
		colHeader3.setBorder(borderCol3);
		colHeader3.setOpaque(true);
		colHeader3.setHorizontalAlignment(SwingConstants.CENTER);
		colHeader3.setText(decodeString(""));
		colHeader4.setBounds(new Rectangle(390, 40, 77, 20));
		colHeader4.setBackground(new Color(255, 248, 203));
		colHeader4.setFont(new Font(decodeString(""), 1, 12));
		colHeader4.setBorder(borderCol4);
		colHeader4.setOpaque(true);
		colHeader4.setHorizontalAlignment(SwingConstants.CENTER);
		colHeader4.setText(decodeString(""));
		colHeader5.setBounds(new Rectangle(478, 40, 77, 20));
		colHeader5.setBackground(new Color(255, 248, 203));
		colHeader5.setFont(new Font(decodeString(""), 1, 12));
		colHeader5.setBorder(borderCol5);
		colHeader5.setOpaque(true);
		colHeader5.setHorizontalAlignment(SwingConstants.CENTER);
		colHeader5.setText(decodeString(""));
		colHeader0.setBackground(new Color(255, 248, 203));
		colHeader0.setFont(new Font(decodeString(""), 1, 12));
		colHeader0.setBorder(borderCol0);
		colHeader0.setOpaque(true);
		colHeader0.setHorizontalAlignment(SwingConstants.CENTER);
		colHeader0.setText(decodeString(""));
		// colHeader0 runs from x=35 to 119, so it spans both the column-0 cells and the row-label
		// gap to their right.
		colHeader0.setBounds(new Rectangle(35, 40, 84, 20));
		rowLabel1.setFont(new Font(decodeString(""), 1, 12));
		rowLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		rowLabel1.setText("");
		rowLabel1.setBounds(new Rectangle(80, 132, 35, 15));
		rowLabel2.setFont(new Font(decodeString(""), 1, 12));
		rowLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		rowLabel2.setText("");
		rowLabel2.setBounds(new Rectangle(80, 187, 35, 15));
		rowLabel3.setFont(new Font(decodeString(""), 1, 12));
		rowLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		rowLabel3.setText("");
		rowLabel3.setBounds(new Rectangle(80, 242, 35, 15));
		rowLabel4.setFont(new Font(decodeString(""), 1, 12));
		rowLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		rowLabel4.setText("");
		rowLabel4.setBounds(new Rectangle(80, 297, 35, 15));
		this.addWindowListener(new WindowCloseOpenForwarderE(this));
		titleLabel.setFont(new Font(decodeString(""), 0, 10));
		// The top label shows a decoded prefix followed by Quiniela.header, the same global that
		// startWork requires to be non-empty.
		titleLabel.setText(decodeString("") + Quiniela.header);
		titleLabel.setBounds(new Rectangle(144, 21, 421, 13));
		colHeader6
				.setText(decodeString(""));
		colHeader6.setHorizontalAlignment(SwingConstants.CENTER);
		colHeader6.setOpaque(true);
		// colHeader6 reuses borderCol5 instead of a border of its own. Swing borders can be shared
		// between components, so it draws the same as colHeader5's border.
		colHeader6.setBorder(borderCol5);
		colHeader6.setFont(new Font(decodeString(""), 1, 12));
		colHeader6.setBackground(new Color(255, 248, 203));
		colHeader6.setBounds(new Rectangle(566, 40, 77, 20));
		// The last pair of row 0 sits at x=559 and 605, under colHeader6 at x=566. Its spacing
		// differs from the one-pixel pairing of the pairs to its left.
		cellR0C11.setBounds(new Rectangle(559, 71, 38, 21));
		cellR0C11.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C11.setEditable(false);
		cellR0C11.setDisabledTextColor(Color.black);
		cellR0C11.setToolTipText("");
		cellR0C11.setFont(new Font(decodeString(""), 1, 10));
		cellR0C11.setEnabled(false);
		cellR0C11.setBackground(new Color(255, 248, 203));
		cellR0C12.setBounds(new Rectangle(605, 71, 38, 21));
		cellR0C12.setHorizontalAlignment(SwingConstants.CENTER);
		cellR0C12.setEditable(false);
		cellR0C12.setDisabledTextColor(Color.black);
		cellR0C12.setFont(new Font(decodeString(""), 1, 10));
		cellR0C12.setEnabled(false);
		cellR0C12.setBackground(new Color(255, 248, 203));
		cellR1C10.setBounds(new Rectangle(517, 126, 38, 21));
		cellR1C10.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C10.setEditable(false);
		cellR1C10.setDisabledTextColor(Color.black);
		cellR1C10.setFont(new Font(decodeString(""), 1, 10));
		cellR1C10.setEnabled(false);
		cellR1C10.setBackground(new Color(255, 248, 203));
		cellR1C9.setHorizontalAlignment(SwingConstants.CENTER);
		cellR1C9.setEditable(false);
		cellR1C9.setDisabledTextColor(Color.black);
		cellR1C9.setToolTipText("");
		cellR1C9.setFont(new Font(decodeString(""), 1, 10));
		cellR1C9.setEnabled(false);
		cellR1C9.setBackground(new Color(255, 248, 203));
		cellR1C9.setBounds(new Rectangle(478, 126, 38, 21));
		cellR2C7.setHorizontalAlignment(SwingConstants.CENTER);
		cellR2C7.setEditable(false);
		cellR2C7.setDisabledTextColor(Color.black);
		cellR2C7.setToolTipText("");
		cellR2C7.setFont(new Font(decodeString(""), 1, 10));
		cellR2C7.setEnabled(false);
		cellR2C7.setBackground(new Color(255, 248, 203));
		cellR2C7.setBounds(new Rectangle(390, 181, 38, 21));
		cellR2C8.setBounds(new Rectangle(429, 181, 38, 21));
		cellR2C8.setHorizontalAlignment(SwingConstants.CENTER);
		cellR2C8.setEditable(false);
		cellR2C8.setDisabledTextColor(Color.black);
		cellR2C8.setFont(new Font(decodeString(""), 1, 10));
		cellR2C8.setEnabled(false);
		cellR2C8.setBackground(new Color(255, 248, 203));
		cellR3C5.setBounds(new Rectangle(301, 236, 38, 21));
		cellR3C5.setHorizontalAlignment(SwingConstants.CENTER);
		cellR3C5.setEditable(false);
		cellR3C5.setDisabledTextColor(Color.black);
		cellR3C5.setToolTipText("");
		cellR3C5.setFont(new Font(decodeString(""), 1, 10));
		cellR3C5.setEnabled(false);
		cellR3C5.setBackground(new Color(255, 248, 203));
		cellR3C6.setBounds(new Rectangle(340, 236, 38, 21));
		cellR3C6.setHorizontalAlignment(SwingConstants.CENTER);
		cellR3C6.setEditable(false);
		cellR3C6.setDisabledTextColor(Color.black);
		cellR3C6.setFont(new Font(decodeString(""), 1, 10));
		cellR3C6.setEnabled(false);
		cellR3C6.setBackground(new Color(255, 248, 203));
		cellR4C3.setBounds(new Rectangle(213, 291, 38, 21));
		cellR4C3.setHorizontalAlignment(SwingConstants.CENTER);
		cellR4C3.setEditable(false);
		cellR4C3.setDisabledTextColor(Color.black);
		cellR4C3.setToolTipText("");
		cellR4C3.setFont(new Font(decodeString(""), 1, 10));
		cellR4C3.setEnabled(false);
		cellR4C3.setBackground(new Color(255, 248, 203));
		cellR4C4.setBounds(new Rectangle(252, 291, 38, 21));
		cellR4C4.setHorizontalAlignment(SwingConstants.CENTER);
		cellR4C4.setEditable(false);
		cellR4C4.setDisabledTextColor(Color.black);
		cellR4C4.setFont(new Font(decodeString(""), 1, 10));
		cellR4C4.setEnabled(false);
		cellR4C4.setBackground(new Color(255, 248, 203));
		// Row 5 holds a single pair, and showResults fills it only once the worker reports done.
		// Until then it shows whatever text it already had.
		cellR5C1.setBounds(new Rectangle(125, 341, 38, 21));
		cellR5C1.setHorizontalAlignment(SwingConstants.CENTER);
		cellR5C1.setEditable(false);
		cellR5C1.setDisabledTextColor(Color.black);
		cellR5C1.setToolTipText("");
		cellR5C1.setFont(new Font(decodeString(""), 1, 10));
		cellR5C1.setEnabled(false);
		cellR5C1.setBackground(new Color(255, 248, 203));
		cellR5C2.setBounds(new Rectangle(164, 341, 38, 21));
		cellR5C2.setHorizontalAlignment(SwingConstants.CENTER);
		cellR5C2.setEditable(false);
		cellR5C2.setDisabledTextColor(Color.black);
		cellR5C2.setFont(new Font(decodeString(""), 1, 10));
		cellR5C2.setEnabled(false);
		cellR5C2.setBackground(new Color(255, 248, 203));
		rowLabel5.setBounds(new Rectangle(81, 347, 35, 15));
		rowLabel5.setText("");
		rowLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		rowLabel5.setFont(new Font(decodeString(""), 1, 12));
		cellR5C0.setEditable(false);
		cellR5C0.setDisabledTextColor(Color.black);
		cellR5C0.setFont(new Font(decodeString(""), 1, 10));
		cellR5C0.setEnabled(false);
		cellR5C0.setBackground(new Color(255, 248, 203));
		cellR5C0.setHorizontalAlignment(SwingConstants.CENTER);
		cellR5C0.setBounds(new Rectangle(36, 341, 44, 21));

		getContentPane().add(cellR4C1, null);
		getContentPane().add(cellR3C2, null);
		getContentPane().add(cellR4C2, null);
		getContentPane().add(cellR1C6, null);
		getContentPane().add(cellR0C2, null);
		getContentPane().add(cellR1C2, null);
		getContentPane().add(cellR2C1, null);
		getContentPane().add(cellR1C3, null);
		getContentPane().add(cellR0C4, null);
		getContentPane().add(cellR2C2, null);
		getContentPane().add(cellR2C3, null);
		getContentPane().add(cellR0C10, null);
		getContentPane().add(cellR2C6, null);
		getContentPane().add(cellR1C5, null);
		getContentPane().add(cellR0C9, null);
		getContentPane().add(cellR2C5, null);
		getContentPane().add(cellR1C7, null);
		getContentPane().add(cellR1C8, null);
		getContentPane().add(cellR0C6, null);
		getContentPane().add(cellR0C5, null);
		getContentPane().add(cellR2C4, null);
		getContentPane().add(cellR0C8, null);
		getContentPane().add(cellR0C1, null);
		getContentPane().add(cellR3C3, null);
		getContentPane().add(cellR0C3, null);
		getContentPane().add(cellR0C7, null);
		getContentPane().add(cellR1C1, null);
		getContentPane().add(cellR3C4, null);
		getContentPane().add(cellR1C4, null);
		getContentPane().add(cellR3C1, null);
		getContentPane().add(cellR4C0, null);
		getContentPane().add(cellR3C0, null);
		getContentPane().add(cellR2C0, null);
		getContentPane().add(cellR1C0, null);
		getContentPane().add(cellR0C0, null);
		getContentPane().add(rowLabel0, null);
		getContentPane().add(colHeader1, null);
		getContentPane().add(colHeader2, null);
		getContentPane().add(colHeader3, null);
		getContentPane().add(colHeader4, null);
		getContentPane().add(colHeader5, null);
		getContentPane().add(colHeader0, null);
		getContentPane().add(rowLabel1, null);
		getContentPane().add(rowLabel2, null);
		getContentPane().add(rowLabel3, null);
		getContentPane().add(rowLabel4, null);
		getContentPane().add(titleLabel, null);
		getContentPane().add(colHeader6, null);
		getContentPane().add(cellR0C12, null);
		getContentPane().add(cellR1C10, null);
		getContentPane().add(cellR1C9, null);
		getContentPane().add(cellR2C7, null);
		getContentPane().add(cellR2C8, null);
		getContentPane().add(cellR3C5, null);
		getContentPane().add(cellR3C6, null);
		getContentPane().add(cellR4C3, null);
		getContentPane().add(cellR4C4, null);
		getContentPane().add(cellR5C1, null);
		getContentPane().add(cellR5C2, null);
		getContentPane().add(rowLabel5, null);
		getContentPane().add(cancelButton, null);
		getContentPane().add(progressBar, null);
		getContentPane().add(cellR5C0, null);
		getContentPane().add(startButton, null);
		getContentPane().add(cellR0C11, null);

		// Because it comes last, this colour replaces the one set earlier in this method and is
		// the background the dialog shows.
		getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
		// The window is not resizable because every component sits at fixed absolute bounds that
		// would not follow a size change.
		setResizable(false);
	}

	/**
	 * procedimiento utilizado para ejecutar un parco en el sub-hilo un analisis
	 * de columnas predefinido
	 */
	private void startWork() {

		// An empty global header or directory leaves no table to open. The dialog then disposes
		// itself before any worker exists, so worker stays null.
		if (Quiniela.header.length() == 0 || Quiniela.directory.length() == 0) {
			dispose();
			return;
		}
		// This suffix is appended to Quiniela.header to form the table name. Variants 10 to 13
		// each replace it with their own decoded suffix, and any other variant keeps the empty
		// String, so the name is the header alone.
		String contentFileName = new String();
		if (variant == 13) {
			contentFileName = decodeString("");
		}
		if (variant == 12) {
			contentFileName = decodeString("");
		}
		if (variant == 11) {
			contentFileName = decodeString("");
		}
		if (variant == 10) {
			contentFileName = decodeString("");
		}
		// The Table is opened here only to check that it holds records and to read its column
		// header. All of its streams are closed again before the worker thread starts.
		Table table = new Table(new StringBuffer().append(Quiniela.header)
				.append(contentFileName).toString(), Quiniela.directory);
		table.load();
		// sin registros no hay nada que analizar
		if (table.dcabecera.getSecondValue() <= 0L) {
			// Streams are closed before dispose so that this early exit does not leave the table's
			// files open.
			table.closeStreams();
			dispose();
			return;
		}
		// The column header is read first, then the column reader and the table streams are closed
		// in that order, all before the worker is created.
		table.mis_columnas.readHeader();
		table.mis_columnas.close();
		table.closeStreams();

		// Any earlier worker reference is dropped, and each call builds a new worker with the
		// current variant and a new thread to run it.
		worker = null;
		worker = new HistogramWorker(this, variant);
		workerThread = new Thread(worker);
		// The timer starts before the thread. Since worker is already assigned, the first tick
		// finds it non-null even if the thread has done nothing yet, and refreshProgress then
		// shows whatever partial histogram the worker returns.
		progressTimer.start();
		workerThread.start();

	}

	/**
	 * procedimiento utilizado para mostrar el resultado del análisis de
	 * columnas, calculando porcentajes acumulados y mostrando el resultado
	 * 
	 */
	void showResults(int results[][][], int counts[], int totalHits) {

		// Keeps the references it was given; no copy is made here. Later writes by this method, or
		// by the worker to the same arrays, are visible through these fields.
		values = results;
		this.counts = counts;

		// In the results[0] plane only, every entry equal to 99999999 becomes 0 before it is
		// shown. The write goes back into the caller's array, and the results[1] plane is left as
		// it is.
		for (int aux_index = 0; aux_index < 6; aux_index++) {
			for (int aux_index2 = 0; aux_index2 < 6; aux_index2++) {
				if (results[0][aux_index][aux_index2] == 99999999) {
					results[0][aux_index][aux_index2] = 0;
				}
			}
		}

		// sum_counts and size both add counts[0] through counts[6], so the two always hold the
		// same total. sum_counts feeds the hit percentage, and size is the float divisor for the
		// column-0 shares.
		int sum_counts = 0;
		for (int counts_index = 0; counts_index <= 6; counts_index++) {
			sum_counts += counts[counts_index];
		}

		float size = new Integer(counts[0] + counts[1] + counts[2] + counts[3]
				+ counts[4] + counts[5] + counts[6]).floatValue();

		// Rows 5 and 4, which come from results[p][0] and results[p][1], are written only after
		// the worker reports done. During the run they keep their previous text. This call needs
		// worker to be non-null, which refreshProgress ensures before calling.
		if (worker.isDone()) {
			float hit_percent = new Integer(totalHits).floatValue() * 100
					/ new Integer(sum_counts).floatValue();
			this.cellR5C1.setText(TextFormat
					.formatInt(results[0][0][0]));

			this.cellR5C2.setText(TextFormat
					.formatInt(results[1][0][0]));

			this.cellR4C1.setText(TextFormat
					.formatInt(results[0][1][0]));
			this.cellR4C2.setText(TextFormat
					.formatInt(results[1][1][0]));
			this.cellR4C3.setText(TextFormat
					.formatInt(results[0][1][1]));
			this.cellR4C4.setText(TextFormat
					.formatInt(results[1][1][1]));

		}

		// Rows 3 down to 0 are refreshed on every call. Row k shows results[p][5-k][0..5-k], so
		// row 3 gets three pairs and row 0 six. The p=0 value goes into the odd column and the p=1
		// value into the even column next to it.
		this.cellR3C1.setText(TextFormat
				.formatInt(results[0][2][0]));
		this.cellR3C2.setText(TextFormat
				.formatInt(results[1][2][0]));
		this.cellR3C3.setText(TextFormat
				.formatInt(results[0][2][1]));
		this.cellR3C4.setText(TextFormat
				.formatInt(results[1][2][1]));
		this.cellR3C5.setText(TextFormat
				.formatInt(results[0][2][2]));
		this.cellR3C6.setText(TextFormat
				.formatInt(results[1][2][2]));

		this.cellR2C1.setText(TextFormat
				.formatInt(results[0][3][0]));
		this.cellR2C2.setText(TextFormat
				.formatInt(results[1][3][0]));
		this.cellR2C3.setText(TextFormat
				.formatInt(results[0][3][1]));
		this.cellR2C4.setText(TextFormat
				.formatInt(results[1][3][1]));
		this.cellR2C5.setText(TextFormat
				.formatInt(results[0][3][2]));
		this.cellR2C6.setText(TextFormat
				.formatInt(results[1][3][2]));
		this.cellR2C7.setText(TextFormat
				.formatInt(results[0][3][3]));
		this.cellR2C8.setText(TextFormat
				.formatInt(results[1][3][3]));

		this.cellR1C1.setText(TextFormat
				.formatInt(results[0][4][0]));
		this.cellR1C2.setText(TextFormat
				.formatInt(results[1][4][0]));
		this.cellR1C3.setText(TextFormat
				.formatInt(results[0][4][1]));
		this.cellR1C4.setText(TextFormat
				.formatInt(results[1][4][1]));
		this.cellR1C5.setText(TextFormat
				.formatInt(results[0][4][2]));
		this.cellR1C6.setText(TextFormat
				.formatInt(results[1][4][2]));
		this.cellR1C7.setText(TextFormat
				.formatInt(results[0][4][3]));
		this.cellR1C8.setText(TextFormat
				.formatInt(results[1][4][3]));
		this.cellR1C9.setText(TextFormat
				.formatInt(results[0][4][4]));
		this.cellR1C10.setText(TextFormat
				.formatInt(results[1][4][4]));

		this.cellR0C1.setText(TextFormat
				.formatInt(results[0][5][0]));

		this.cellR0C2.setText(TextFormat
				.formatInt(results[1][5][0]));
		this.cellR0C3.setText(TextFormat
				.formatInt(results[0][5][1]));
		this.cellR0C4.setText(TextFormat
				.formatInt(results[1][5][1]));
		this.cellR0C5.setText(TextFormat
				.formatInt(results[0][5][2]));
		this.cellR0C6.setText(TextFormat
				.formatInt(results[1][5][2]));
		this.cellR0C7.setText(TextFormat
				.formatInt(results[0][5][3]));
		this.cellR0C8.setText(TextFormat
				.formatInt(results[1][5][3]));
		this.cellR0C9.setText(TextFormat
				.formatInt(results[0][5][4]));
		this.cellR0C10.setText(TextFormat
				.formatInt(results[1][5][4]));
		this.cellR0C11.setText(TextFormat
				.formatInt(results[0][5][5]));
		this.cellR0C12.setText(TextFormat
				.formatInt(results[1][5][5]));

		// Each share is one count as a percentage of all seven counts. For example, counts 10, 20,
		// 30, 20, 10, 10, 0 give a size of 100 and shares dato1 to dato6 of 10, 20, 30, 20, 10 and
		// 10.
		float dato1 = new Integer(counts[0]).floatValue() * 100 / size;
		float dato2 = new Integer(counts[1]).floatValue() * 100 / size;

		float dato3 = new Integer(counts[2]).floatValue() * 100 / size;
		float dato4 = new Integer(counts[3]).floatValue() * 100 / size;

		float dato5 = new Integer(counts[4]).floatValue() * 100 / size;
		float dato6 = new Integer(counts[5]).floatValue() * 100 / size;

		// Column 0 accumulates from the top. Row 0 shows only the share of counts[5], and each
		// lower row adds the next lower index, so row 5 covers counts[0] to counts[5]. With the
		// example shares the column reads 10, 20, 40, 70, 90, 100.
		cellR0C0.setText(TextFormat.formatFloat(dato6));

		// When a row's own share is zero, the row prints 0 instead of the running total, even if
		// the rows above are not zero. For example, shares dato6 = 10 and dato5 = 0 show 10 in row
		// 0 and 0 in row 1. A running total above 100 is printed as 100.
		if (dato5 == 0) {
			this.cellR1C0.setText(TextFormat
					.formatInt(0));
		} else if (dato6 + dato5 <= 100) {
			this.cellR1C0.setText(TextFormat
					.formatFloat(dato6 + dato5));
		} else if (dato6 + dato5 > 100) {
			this.cellR1C0.setText(TextFormat
					.formatInt(100));
		}
		if (dato4 == 0) {
			this.cellR2C0.setText(TextFormat
					.formatInt(0));
		} else if (dato6 + dato5 + dato4 <= 100) {
			this.cellR2C0.setText(TextFormat
					.formatFloat(dato6 + dato5 + dato4));
		} else if (dato6 + dato5 + dato4 > 100) {
			this.cellR2C0.setText(TextFormat
					.formatInt(100));
		}

		if (dato3 == 0) {
			this.cellR3C0.setText(TextFormat
					.formatInt(0));
		} else if (dato6 + dato5 + dato4 + dato3 <= 100) {
			this.cellR3C0.setText(TextFormat
					.formatFloat(dato6 + dato5 + dato4 + dato3));
		} else if (dato6 + dato5 + dato4 + dato3 > 100) {
			this.cellR3C0.setText(TextFormat
					.formatInt(100));
		}
		// Unlike the three chains above, the last two end in a plain else. Any total that fails
		// the <= 100 test therefore prints 100 in rows 4 and 5.
		if (dato2 == 0) {
			this.cellR4C0.setText(TextFormat
					.formatInt(0));
		} else if (dato6 + dato5 + dato4 + dato3 + dato2 <= 100) {
			this.cellR4C0.setText(TextFormat
					.formatFloat(dato6 + dato5 + dato4 + dato3 + dato2));
		} else {
			this.cellR4C0.setText(TextFormat
					.formatInt(100));
		}
		if (dato1 == 0) {
			this.cellR5C0.setText(TextFormat
					.formatInt(0));
		} else if (dato6 + dato5 + dato4 + dato3 + dato2 + dato1 <= 100) {
			this.cellR5C0.setText(TextFormat
					.formatFloat(dato6 + dato5 + dato4 + dato3 + dato2 + dato1));
		} else {
			this.cellR5C0.setText(TextFormat
					.formatInt(100));
		}

	}

	/**
	 * procedimiento invocado por el temporizador para consultar el % de
	 * progreso ejecutado por el subproceso desde el parco realizando un analisis
	 * de columnas
	 */
	private void refreshProgress() {

		// The finished case draws the final grid, including rows 4 and 5 through showResults, sets
		// the bar, and stops the timer so no further refreshes follow.
		if (worker != null && worker.isDone()) {
			showResults(worker.getHistogram(), worker.getCategoryCounts(),
					worker.getRecordCount());
			progressBar.setValue(worker.getPercent());
			validate();
			progressTimer.stop();
			// A stop requested through onStartAction ends with a message and dispose. Without that
			// request the dialog stays open with the final numbers.
			if (stopRequested) {
				Dialogs.showMessage(this, decodeString(""),
						decodeString(""));
				dispose();
			}
			// After completion the start button is disabled and focus moves to cancel. Cancel can
			// now close the dialog, because onCancelAction accepts a worker that is done.
			startButton.setEnabled(false);
			cancelButton.requestFocus();
		} else if (worker != null) {
			showResults(worker.getHistogram(), worker.getCategoryCounts(),
					worker.getRecordCount());
			progressBar.setValue(worker.getPercent());
			validate();
		}
	}

	/**
	 * listener del boton de inicio del trabajo para cancelar y detener el hilo
	 * secundario
	 */
	void onStartAction(ActionEvent event) {
		// Asks the worker to stop and records the request; the dialog does not close here. It
		// closes later, when refreshProgress sees the worker done with stopRequested set. worker
		// must already exist, so startWork must have gone past its early returns.
		worker.cancel();
		stopRequested = true;
	}

	/** listener del boton para cancelar y cerrar la caja de dialogo */
	void onCancelAction(ActionEvent event) {
		// The click is ignored until the worker reports done. Clearing worker before dispose means
		// any later refresh or handler finds null and does nothing.
		if (worker != null && worker.isDone()) {
			worker = null;
			dispose();
		}
	}

	/** listener que escucha el evento de cierre de la ventana */
	void onWindowClosing(WindowEvent event) {
		// Follows the same rule as the cancel button. The close request disposes the dialog only
		// once the worker is done, and before that this handler takes no action.
		if (worker != null && worker.isDone()) {
			worker = null;
			dispose();
		}
	}

	/**
	 * evento invocado al abrir la ventana para dar enfoque al boton de 'play'
	 * e iniciar el análisis de columnas
	 */
	void onWindowOpened(WindowEvent event) {
		// Focus goes to the start button, and the analysis is launched from here. The table check
		// and the worker thread therefore start only when the window-open event arrives, not in
		// the constructor.
		startButton.requestFocus();
		startWork();
	}

	/** metodo invocado por el temporizador */
	static void refreshDialog(MatrixProgressDialog dialog) {
		// Static entry point that forwards to the private refreshProgress of the given dialog, so
		// code holding only the dialog reference can trigger a refresh.
		dialog.refreshProgress();
	}

	/**
	 * Each character is XORed with a key chosen by its position mod 5 from 's', '@', '!', 'r',
	 * 'S'. For example, position 7 gives 7 % 5 = 2 and uses '!'. The output has the same length as
	 * the input, and because XOR undoes itself, applying the method twice returns the original
	 * text.
	 */
	private static String decodeString(String str) {
		int key = 0;
		char[] m = str.toCharArray();
		for (int i = 0, len = m.length; i < len; i++) {
			switch (i % 5) {
			case 0:
				key = 's';
				break;

			case 1:
				key = '@';
				break;

			case 2:
				key = '!';
				break;

			case 3:
				key = 'r';
				break;

			default:
				key = 'S';
			}
			m[i] = (char) (m[i] ^ key);
		}
		// The characters are XORed in the array from toCharArray, and a new String is built from
		// that array.
		return new String(m);
	}

}
