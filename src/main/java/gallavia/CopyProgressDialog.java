/*
 * Shows a fixed-layout dialog with the current dataset's header name, size and page count, all
 * read from static state on Quiniela, and then runs a copy job with a progress bar. When the
 * window opens, the dataset is snapshotted into pendingState. Cancelling or closing restores that
 * snapshot and the header and directory captured at construction. startCopy checks its
 * preconditions, asks before overwriting an existing output file, then starts a DedupeSorter on
 * its own thread. A 100 ms Swing Timer polls the worker's counters into the progress bar until the
 * worker reports finished.
 */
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
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class CopyProgressDialog extends JDialog {

	private JTextField sizeField = new JTextField();
	private ImageButton acceptButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
	private JPanel contentPanel = new JPanel();
	private JTextField nameField = new JTextField();
	private JLabel nameLabel = new JLabel();
	private JLabel countLabel = new JLabel();
	private JTextField pageField = new JTextField();
	private ImageButton searchButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
	private JLabel pageLabel = new JLabel();
	private app.ui2.BevelTitledBorder panelBorder = new app.ui2.BevelTitledBorder(xorDecode(""));

	private Object owner;
	/**
	 * originalName and originalDir are compared in saveState to decide whether to roll the dataset
	 * back. previousName and previousDir are written back to Quiniela by restoreSettings.
	 */
	private String originalName = new String();
	private String originalDir = new String();
	private String previousName = new String();
	private String previousDir = new String();
	/**
	 * Set only in onWindowOpened; restoreSettings reads its state and conditions, so the window
	 * must have opened before a cancel or close.
	 */
	protected Table pendingState;
	private ImageButton helpButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
	private ImageButton copyButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
	private ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));
	/**
	 * pageCount and totalCount are zero when the dataset is empty, and startCopy refuses to run
	 * while either is not positive.
	 */
	private int pageCount = 0;
	private int initialPageCount = 0;
	private DedupeSorter copyWorker;
	private Timer progressTimer;
	private Thread workerThread;
	private JProgressBar progressBar = new JProgressBar();
	/**
	 * Dataset size narrowed to int; it is the progress bar maximum and the denominator shown in
	 * the progress text.
	 */
	private int totalCount = 0;
	JLabel statusLabel = new JLabel();

	/**
	 * Builds only the components: no bounds, no owner, no page info. updatePageInfo runs only in
	 * the three-argument constructor.
	 */
	public CopyProgressDialog() {
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public CopyProgressDialog(JFrame parent, String title, boolean modal) {
		owner = parent;
		setTitle(title);
		setModal(modal);

		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Centres the dialog on the screen. For example, a 1920x1080 screen gives x = (1920-645)/2
		// = 637 and y = (1080-530)/2 = 275, using integer division.
		final int WIDTH = 645;
		final int HEIGHT = 530;

		Dimension dim = this.getToolkit().getScreenSize();
		setBounds((dim.width - WIDTH) / 2, (dim.height - HEIGHT) / 2, WIDTH,
				HEIGHT);
		setResizable(false);
		validate();
		// Both the original pair and the previous pair start from the same global values; only
		// originalName is refreshed later, by updatePageInfo.
		originalName = Quiniela.header;
		originalDir = Quiniela.directory;
		previousName = Quiniela.header;
		previousDir = Quiniela.directory;
		updatePageInfo();
	}

	/**
	 * Every component is placed with absolute rectangles because both the content pane and
	 * contentPanel use a null layout. Moving a field means editing its Rectangle.
	 */
	private void initComponents() throws Exception {

		contentPanel.setLayout(null);
		contentPanel.setBounds(new Rectangle(14, 39, 613, 107));
		contentPanel.setBorder(panelBorder);
		contentPanel.setFont(new Font(xorDecode(""), 1, 12));
		contentPanel.setBackground(ColorPalette.AZUL_CLARO);
		acceptButton.setNextFocusableComponent(searchButton);
		acceptButton.setBounds(new Rectangle(122, 64, 108, 21));
		sizeField.setBounds(new Rectangle(495, 23, 87, 25));
		sizeField.setHorizontalAlignment(SwingConstants.CENTER);
		sizeField.setRequestFocusEnabled(false);
		sizeField.setFont(new Font(xorDecode(""), 1, 12));
		sizeField.setEnabled(false);
		sizeField.setBackground(new Color(255, 248, 203));
		// The title-bar close does not dispose the dialog by itself; disposal happens in
		// restoreSettings.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setForeground(ColorPalette.AZUL_MEDIO);
		addWindowListener(new WindowCloseOpenForwarderD(this));
		getContentPane().setLayout(null);
		acceptButton.addActionListener(new ActionRelayBodA(this));
		nameField.setBackground(new Color(255, 248, 203));
		nameField.setEnabled(false);
		nameField.setFont(new Font(xorDecode(""), 1, 12));
		nameField.setRequestFocusEnabled(false);
		nameField.setToolTipText("");
		nameField.setBounds(new Rectangle(111, 24, 154, 23));
		nameLabel.setFont(new Font(xorDecode(""), 1, 12));
		nameLabel.setRequestFocusEnabled(false);
		nameLabel.setText(xorDecode(""));
		nameLabel.setBounds(new Rectangle(434, 24, 64, 23));
		countLabel.setFont(new Font(xorDecode(""), 1, 12));
		countLabel.setRequestFocusEnabled(false);
		countLabel.setText(xorDecode(""));
		countLabel.setBounds(new Rectangle(283, 24, 52, 23));
		pageField.setBackground(new Color(255, 248, 203));
		pageField.setEnabled(false);
		pageField.setFont(new Font(xorDecode(""), 1, 12));
		pageField.setRequestFocusEnabled(false);
		pageField.setHorizontalAlignment(SwingConstants.CENTER);
		pageField.setBounds(new Rectangle(333, 24, 84, 23));
		searchButton.setBounds(new Rectangle(357, 63, 191, 25));
		pageLabel.setFont(new Font(xorDecode(""), 1, 12));
		pageLabel.setRequestFocusEnabled(false);
		pageLabel.setText(xorDecode(""));
		pageLabel.setBounds(new Rectangle(26, 24, 82, 23));
		helpButton.setBounds(new Rectangle(260, 450, 79, 26));
		helpButton.setNextFocusableComponent(cancelButton);
		helpButton.addActionListener(new ActionRelayBodC(this));
		cancelButton.setNextFocusableComponent(acceptButton);
		cancelButton.setBounds(new Rectangle(427, 450, 79, 26));
		cancelButton.addActionListener(new ActionRelayBodD(this));
		copyButton.setBounds(new Rectangle(94, 450, 79, 26));
		copyButton.setNextFocusableComponent(cancelButton);
		copyButton.setText("");
		copyButton.addActionListener(new ActionRelayBodE(this));
		progressBar.setBounds(new Rectangle(18, 415, 585, 23));
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		statusLabel.setText("");
		statusLabel.setBounds(new Rectangle(23, 387, 575, 24));
		contentPanel.add(nameField, null);
		contentPanel.add(pageLabel, null);
		contentPanel.add(sizeField, null);
		contentPanel.add(nameLabel, null);
		contentPanel.add(pageField, null);
		contentPanel.add(countLabel, null);
		contentPanel.add(searchButton, null);
		contentPanel.add(acceptButton, null);
		getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
		getContentPane().add(contentPanel, null);
		getContentPane().add(progressBar);
		getContentPane().add(cancelButton, null);
		getContentPane().add(helpButton, null);
		getContentPane().add(copyButton);
		getContentPane().add(statusLabel);
		searchButton.addActionListener(new ActionRelayBodB(this));
		searchButton.setNextFocusableComponent(copyButton);

		// These four calls run last, so they set the final focus cycle: copy, help, cancel,
		// accept, search, then back to copy. They override the earlier copyButton-to-cancelButton
		// setting.
		copyButton.setNextFocusableComponent(helpButton);
		helpButton.setNextFocusableComponent(cancelButton);
		cancelButton.setNextFocusableComponent(acceptButton);
		acceptButton.setNextFocusableComponent(searchButton);

	}

	/**
	 * The page count is the ceiling of (size + capacity) / sampleCount. For example, 250 with a
	 * sampleCount of 100 gives 2 remainder 50, so 3 pages. A total below 1 blanks the fields and
	 * zeroes the counts instead.
	 */
	private void updatePageInfo() {
		nameField.setText(Quiniela.header);
		originalName = nameField.getText();
		statusLabel.setText(new StringBuffer().append(
				xorDecode("")).append(Quiniela.header).append(
				xorDecode("")).toString());
		long totalBytes = Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity();
		long pageNum = totalBytes / Quiniela.sampleCount;

		if (totalBytes < 1) {
			sizeField.setText("");
			pageField.setText("");
			totalCount = 0;
			pageCount = 0;
			progressBar.setString("");
			return;
		}
		// a partial last page still counts as a page
		if (totalBytes % Quiniela.sampleCount != 0)
			pageNum++;
		sizeField.setText(TextFormat.formatLong(Quiniela.dataset.getSize()));
		pageField.setText(TextFormat.formatLong(pageNum));
		// intValue keeps only the low 32 bits, so a long beyond int range would not survive
		// unchanged.
		pageCount = new Long(pageNum).intValue();
		initialPageCount = pageCount;
		totalCount = new Long(Quiniela.dataset.getSize()).intValue();
	}

	/**
	 * Acts only if acceptButton holds focus when the event arrives.
	 */
	void onAcceptAction(ActionEvent e) {
		if (acceptButton.hasFocus()) {
			checkAndOpenDialog();
		}
	}

	void onSaveAction(ActionEvent e) {
		saveState();
	}

	/**
	 * An empty name shows a message and moves focus to searchButton. Otherwise a modal
	 * FileHeaderDialog opens with the current directory and header.
	 */
	private void checkAndOpenDialog() {
		if (nameField.getText().length() == 0) {
			Dialogs.showMessage(this, xorDecode(""),
					xorDecode(""));
			searchButton.requestFocus();
			return;
		}

		new FileHeaderDialog(this, true, Quiniela.directory, Quiniela.header);
	}

	/**
	 * Saves the dataset, keeps a copy in a temporary Table, then opens BetDialog. The copy is put
	 * back unless the result is 1 and the directory or header changed. A result of 1 also
	 * refreshes the page info. The temporary table's streams are closed at the end in every
	 * branch.
	 */
	private void saveState() {
		Quiniela.dataset.save();
		Table table = new Table(Quiniela.dataset.dcabecera.getName(),
				Quiniela.dataset.directorio);
		table.copyAllFrom(Quiniela.dataset);
		table.setConditions(Quiniela.dataset.mis_condiciones);
		BetDialog dialog = new BetDialog(this, true, Quiniela.indexOffset);

		if (dialog.getResult() == 1) {
			// Directory is compared case-sensitively but the header ignoring case, so a header
			// differing only in case counts as unchanged.
			if (Quiniela.directory.compareTo(originalDir) == 0
					&& Quiniela.header
							.compareToIgnoreCase(originalName) == 0) {
				Quiniela.dataset.copyFrom(table);
			}
			updatePageInfo();
		} else {
			Quiniela.dataset.copyFrom(table);
		}
		table.closeStreams();
	}

	void onWindowClosing(WindowEvent e) {
		restoreSettings();
	}

	/**
	 * Puts back the dataset contents and conditions from pendingState and the header and directory
	 * captured at construction, then disposes the dialog.
	 */
	void restoreSettings() {
		Quiniela.dataset.copyFrom(pendingState);
		Quiniela.dataset.setConditions(pendingState.mis_condiciones);
		Quiniela.header = previousName;
		Quiniela.directory = previousDir;
		this.dispose();
	}

	/**
	 * Snapshots the dataset as it stands when the window first appears. This is the state that
	 * cancel and close return to.
	 */
	void onWindowOpened(WindowEvent e) {
		pendingState = new Table(Quiniela.header, Quiniela.directory);
		pendingState.copyAllFrom(Quiniela.dataset);
		pendingState.setConditions(Quiniela.dataset.mis_condiciones);
		searchButton.requestFocus();
	}

	void onCancel(ActionEvent event) {
		restoreSettings();
		this.dispose();
	}

	void onHelp(ActionEvent event) {
		Quiniela.openUrl(xorDecode(""));
	}

	/**
	 * Checks run in order and the first failure shows a message and returns: checkData above 1, an
	 * empty directorio or path_combinacion, then non-positive counts. The output file is directory
	 * + separator + header + two suffixes. If it exists, choosing NO_OPTION aborts.
	 */
	public void startCopy(ActionEvent e) {
		if (Quiniela.checkData() > 1) {
			Dialogs.showMessage(this,
					xorDecode(""),
					xorDecode(""));
			return;
		}

		if (Quiniela.dataset.directorio.length() <= 0 || Quiniela.dataset.path_combinacion.length() <= 0) {
			Dialogs.showMessage(this, xorDecode(""),
					xorDecode(""));
			return;
		} else if (totalCount <= 0 || pageCount <= 0) {
			Dialogs.showMessage(this, xorDecode(""),
					xorDecode(""));
			return;
		}
		
		String outputName = new StringBuffer().append(Quiniela.header).append(xorDecode("")).append(xorDecode("")).toString();
		File outputFile = new File(new StringBuffer().append(Quiniela.directory).append(Quiniela.separatorChar()).append(outputName).toString());
		if (outputFile.exists()) {
			if (Dialogs.showDialog(this, new StringBuffer().append(xorDecode("")).append(outputName).append(xorDecode("")).toString(), xorDecode(""))==Dialogs.NO_OPTION)
				return;
		}		
		// The bar runs from 0 to totalCount, so its value is the worker's read count directly.
		progressBar.setMinimum(0);
		progressBar.setMaximum(totalCount);
		progressBar.setStringPainted(true);
		progressBar.setString(new StringBuffer().append(
				xorDecode("")).append(
				new Integer(pageCount).toString()).toString());
		// onTimerTick is the static entry that drives updateProgress on each 100 ms tick.
		progressTimer = new Timer(100, new ActionRelayBodStatic(this));
		copyWorker = new DedupeSorter();
		workerThread = new Thread(copyWorker);
		// configure is called before workerThread.start, so the worker has its inputs before it
		// begins running.
		copyWorker.configure(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio,
				false);
		progressTimer.start();
		workerThread.start();
	}

	/**
	 * Sets the bar to the worker's read count each tick. Once isFinished is true, it pins the bar
	 * to totalCount and stops the timer before showing the message, so later ticks do not run this
	 * again.
	 */
	private void updateProgress() {
		int copiedCount = copyWorker.getReadCount();
		copyWorker.getWrittenCount();
		progressBar.setValue(copiedCount);
		progressBar.setString(new StringBuffer().append(
				xorDecode("")).append(
				new Integer(copiedCount).toString()).append(
				xorDecode("")).append(new Integer(totalCount).toString())
				.toString());
		if (copyWorker.isFinished()) {
			progressBar.setValue(totalCount);
			progressBar.setString(new StringBuffer().append(
					xorDecode("")).append(
					new Integer(copyWorker.getWrittenCount()).toString())
					.append(xorDecode("")).append(
							new Integer(totalCount).toString()).append(
							xorDecode("")).append(
							new Integer(totalCount).toString()).toString());
			progressTimer.stop();
			Dialogs
					.showMessage(
							this,
							xorDecode(""),
							xorDecode(""));
		}
	}

	static void onTimerTick(CopyProgressDialog dialog) {
		dialog.updateProgress();
	}

	/**
	 * XORs each character with a five-entry key chosen by position modulo 5. Indexes 0 and 5 both
	 * use 0x7e, for example. Running the method twice on its own output returns the input.
	 */
	private static String xorDecode(String input) {
		final int[] keyXor = {0x7e, 0x11, 0x02, 0x54, 0x5b};
        char[] chars = input.toCharArray();
        int len = chars.length;
        
        for (int i = 0; i < len; i++) {
            int keyIndex = i % keyXor.length;
            chars[i] ^= keyXor[keyIndex];
        }
        return new String(chars);
    }
}
