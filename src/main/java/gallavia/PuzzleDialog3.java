/*
 * Shows a modal editor for the answer rows of one game in one of two modes, `Quiniela.code12` or
 * `Quiniela.code27`, kept in the shared `Quiniela.dataset`. `setUp` picks the title and colours
 * from the mode and stops early if no availability flag is set. Otherwise it loads the stored
 * record for the game before `buildLayout`, because `BoardPanel` is built from that record.
 * Listener classes wired in `buildLayout` call the `on...` handlers. Finishing writes a
 * `CellCondition` (`code12`) or a `Piece` (`code27`) to the dataset, or removes the stored entry
 * when a row is unfilled; cancelling adds back the record loaded at open, or removes the entry if
 * there was none.
 */
package gallavia;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import app.pattern.Cell;
import app.pattern.CellCondition;
import app.pattern.Piece;

public class PuzzleDialog3 extends JDialog {

	/**
	 * Set to 1 when the dialog is finished and to 0 when it is cancelled or has no available
	 * flags.
	 */
	private int attempts = 0;

	private String hint = "";

	private String title = "";

	/**
	 * Rows from `board.buildResults()`; each row's first three values become a `Cell`, and a first
	 * value below 0 marks the row as unfilled.
	 */
	private int[][] answers = (int[][]) null;

	private String[][] options = (String[][]) null;

	private int gameId = 0;

	/**
	 * Availability flags: an entry equal to 1 counts as set, both in `countCorrect` and in
	 * `computeMask`.
	 */
	private int[] flags = null;

	/**
	 * The dataset's record for this game and mode as it stood when the dialog opened, restored by
	 * `discardAndClose`.
	 */
	private Object savedRecord = null;

	/**
	 * Holds the new record only between its creation and its hand-off to the dataset, then is
	 * cleared.
	 */
	private CellCondition xRecord = null;

	private Piece blRecord = null;

	ImageButton checkButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));

	ImageButton helpButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));

	ImageButton exitButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));

	ImageButton hintButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));

	ImageButton submitButton = new ImageButton(Quiniela.loadIcon(xorDecode("")));

	BoardPanel answerPanel = null;

	MatchPanel gridPanel = null;

	/**
	 * Used only in `code27` mode, for lookup, removal and the `Piece`; stays -1 unless the
	 * row/column constructor is used.
	 */
	private int rowIndex = -1;

	private int extraIndex = -1;

	/**
	 * Compared against `Quiniela.code12` and `Quiniela.code27`; any other value leaves the title
	 * empty and the colours null.
	 */
	private int mode = -1;

	Color background;

	Color accent;

	Color highlight;

	public PuzzleDialog3(Dialog parent, boolean modal, int mode, int[] availability, String[][] vocabOptions,
			int gameId, String timerMessage) {
		super(parent, modal);

		this.flags = availability;
		this.options = vocabOptions;
		this.gameId = gameId;
		this.hint = timerMessage;
		this.mode = mode;

		setUp(modal, true);

	}

	public PuzzleDialog3(Frame parent, boolean modal, int mode, int[] availability, String[][] vocabOptions,
			int gameId, String timerMessage) {
		super(parent, modal);

		this.flags = availability;
		this.options = vocabOptions;
		this.gameId = gameId;
		this.hint = timerMessage;
		this.mode = mode;

		setUp(modal, true);

	}

	/**
	 * Has no owner window, and the caller decides through `show` whether the dialog appears at the
	 * end of `setUp`.
	 */
	public PuzzleDialog3(boolean modal, boolean show, int mode, int[] availability, String[][] vocabOptions,
			int gameId, String timerMessage) {
		this.flags = availability;
		this.options = vocabOptions;
		this.gameId = gameId;
		this.hint = timerMessage;
		this.mode = mode;

		setUp(modal, show);

	}

	/**
	 * Takes a row and column index instead of a timer message; these feed the `code27` lookup and
	 * the heading in `buildLayout`.
	 */
	public PuzzleDialog3(Dialog parent, boolean modal, int mode, int[] availability, String[][] vocabOptions,
			int gameId, int rowIndex, int columnIndex) {
		super(parent, modal);

		this.flags = availability;
		this.options = vocabOptions;
		this.gameId = gameId;
		this.hint = hint;
		this.mode = mode;
		this.rowIndex = rowIndex;
		this.extraIndex = columnIndex;

		setUp(modal, true);

	}

	void onWindowOpened(WindowEvent event) {
		// The focus chain is linked here rather than in `setUp` because the panels it refers to
		// exist only after `buildLayout`.
		linkFocusOrder();
		answerPanel.board.ltAciertos.requestFocus();
	}

	void onShowHelp(ActionEvent event) {
		showHelp();
	}

	void onFinish(ActionEvent event) {
		// Results are stored before `dispose()` so the board is still readable.
		saveResults();
		this.attempts = 1;
		dispose();
	}

	void onCancel(ActionEvent event) {
		this.discardAndClose();
	}

	void onCheck(ActionEvent event) {
		checkAnswers();
	}

	void onHint(ActionEvent event) {
		showMessage();
	}

	/**
	 * Both branches return true. An incomplete board deletes the stored entry instead of saving
	 * part of it. In `code27` the `Piece` also carries `computeMask()`, so flags {1,0,1} store
	 * mask 5.
	 */
	private boolean saveResults() {

		boolean result = false;

		answers = answerPanel.board.buildResults();

		if (allValid(answers)) {

			Cell[] cells = this.toRecords(answers);

			if (this.mode == Quiniela.code12) {
				this.xRecord = new CellCondition(gameId, Quiniela.code12, 0, cells.length, cells);
				Quiniela.dataset.addCondition(xRecord);
				this.xRecord = null;

			} else if (this.mode == Quiniela.code27) {
				this.blRecord = new Piece(gameId, Quiniela.code27, 0, rowIndex, computeMask(), 0, cells.length, cells);
				Quiniela.dataset.addCondition(blRecord);
				this.blRecord = null;
			}

			result = true;

		} else {

			if (this.mode == Quiniela.code12) {
				Quiniela.dataset.removeCondition(gameId, Quiniela.code12, 0);

			} else if (this.mode == Quiniela.code27) {
				Quiniela.dataset.removeColumnCondition(gameId, Quiniela.code27, 0, rowIndex, 0);
			}

			result = true;
		}

		return result;
	}

	private void showHelp() {

		// Saving first puts the current entries into the dataset before the modal child dialog
		// opens; any mode other than `code12` opens `PageStatsDialog`.
		saveResults();

		if (this.mode == Quiniela.code12) {
			RangeDialog dialog = new RangeDialog(this, true, gameId, Quiniela.code12);
			dialog.show();

		} else {
			PageStatsDialog dialog = new PageStatsDialog(this, true, gameId, mode, rowIndex);
			dialog.show();
		}

	}

	private void showMessage() {

		// Modes other than the two known codes open nothing.
		if (mode == Quiniela.code12) {
			Quiniela.openUrl(xorDecode(""));

		} else if (mode == Quiniela.code27) {
			Quiniela.openUrl(xorDecode(""));
		}
	}

	private void discardAndClose() {

		// If a record was loaded at open, it is added back to the dataset, so saves made through
		// help during this session do not stand alone; with nothing loaded, the entry is removed
		// instead.
		if (savedRecord != null) {
			Quiniela.dataset.addCondition(savedRecord);
			savedRecord = null;

		} else {

			if (this.mode == Quiniela.code12) {
				Quiniela.dataset.removeCondition(gameId, Quiniela.code12, 0);

			} else if (this.mode == Quiniela.code27) {
				Quiniela.dataset.removeColumnCondition(gameId, Quiniela.code27, 0, rowIndex, 0);
			}
		}

		attempts = 0;
		dispose();

	}

	private void checkAnswers() {

		// Only validates: on a complete board it asks a yes/no question and clears the board on
		// yes; nothing is written to the dataset here.
		answers = answerPanel.board.buildResults();

		if (allValid(answers)) {

			int option = Dialogs.showDialog(this, xorDecode(""), title);

			if (option == Dialogs.YES_OPTION) {
				answerPanel.resetBoard();
			}

		} else {
			Dialogs.showMessage(this, xorDecode(""), title);
		}
	}

	private void setUp(boolean isModal, boolean show) {

		if (this.mode == Quiniela.code12) {
			this.title = xorDecode("");
			this.background = Quiniela.colorLightBlue;
			this.highlight = Quiniela.colorBlue;
			this.accent = Quiniela.colorPaleBlue;

		} else if (this.mode == Quiniela.code27) {
			this.title = xorDecode("");
			this.background = Quiniela.colorLavender;
			this.highlight = Quiniela.colorGrey;
			this.accent = Quiniela.colorSmoke;
		}

		setTitle(this.title);

		// With no flag equal to 1, the user gets a message and the method returns before layout,
		// centering or showing.
		if (this.countCorrect(this.flags) == 0) {

			Dialogs.showMessage(this, xorDecode(""), this.title);

			attempts = 0;

			return;
		}

		// An exception while loading or laying out is printed, and centering and showing still go
		// ahead.
		try {
			loadRecord();
			buildLayout();

		} catch (Exception err) {
			err.printStackTrace();
		}

		Dimension maxSize = this.getSize();
		this.getLocation();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Centres the dialog, raised 5 pixels: a 600x545 dialog on a 1280x1024 screen lands at
		// x=340, y=(479/2)-5=234.
		setLocation(((int) screenSize.getWidth() - maxSize.width) / 2,
				((int) screenSize.getHeight() - maxSize.height) / 2 - 5);

		setModal(isModal);

		if (show) {
			this.show();
		}

	}

	private void loadRecord() {

		if (mode == Quiniela.code12) {
			savedRecord = Quiniela.dataset.getCondition(gameId, Quiniela.code12, 0);

		} else if (mode == Quiniela.code27) {

			// `code27` records are looked up per row, so the same game can hold one record for
			// each `rowIndex`.
			savedRecord = Quiniela.dataset.getValueAt(gameId, this.mode, this.rowIndex, 0);
		}

	}

	private void linkFocusOrder() {

		// Forms a closed cycle: help, grid button, the two board fields, check, hint, submit,
		// exit, and back to help.
		helpButton.setNextFocusableComponent(gridPanel.button);
		gridPanel.button.setNextFocusableComponent(answerPanel.board.ltAciertos);
		answerPanel.board.ltAciertos.setNextFocusableComponent(answerPanel.board.ltAcSeg);
		answerPanel.board.ltAcSeg.setNextFocusableComponent(checkButton);
		checkButton.setNextFocusableComponent(hintButton);
		hintButton.setNextFocusableComponent(submitButton);
		submitButton.setNextFocusableComponent(exitButton);
		exitButton.setNextFocusableComponent(helpButton);

	}

	private int countCorrect(int[] flags) {
		// Only entries equal to 1 count; a null array would throw here.
		int total = 0;
		for (int i = 0; i < flags.length; i++)
			if (flags[i] == 1)
				total++;
		return total;
	}

	/**
	 * Needs at least one row, since row 0 is read before the loop; it stops at the first row whose
	 * first value is negative, so {{2,..},{-1,..}} gives false at row 1.
	 */
	private boolean allValid(int[][] entries) {

		int row = 0;
		boolean allValid = (entries[row][0] > -1);

		while (allValid && row < entries.length) {
			row++;
			if (row < entries.length) {
				allValid = (entries[row][0] > -1);
			}
		}
		return allValid;
	}

	private void buildLayout() throws Exception {

		getContentPane().setBackground(this.background);
		// With a null layout every component is placed by absolute bounds, and the dialog size is
		// set explicitly further down.
		getContentPane().setLayout(null);
		setResizable(false);
		setTitle(title);
		addWindowListener(new FilterControlsG(this));
		gridPanel = new MatchPanel(this, hint, gameId, flags);
		gridPanel.setLocation(10, 50);
		gridPanel.addRows(options);
		gridPanel.setRequestFocusEnabled(false);

		if (mode == Quiniela.code27) {
			// In `code27` the grid shows a heading built from `rowIndex`, `extraIndex` and
			// `gameId`, and hides four of its fields.
			StringBuffer buffer = new StringBuffer();
			buffer.append(xorDecode(""));
			buffer.append(rowIndex);
			buffer.append(xorDecode(""));
			buffer.append(extraIndex);
			buffer.append(xorDecode(""));
			buffer.append(gameId);
			gridPanel.showMessage(buffer.toString());
			gridPanel.label.setVisible(false);
			gridPanel.fld2.setVisible(false);
			gridPanel.fld1.setVisible(false);
			gridPanel.label2.setVisible(false);
			gridPanel.refresh();
		}

		gridPanel.setBorder(null);
		gridPanel.setBackground(background);

		// Built after `gridPanel` because it takes the grid's height and is placed 10 pixels to
		// its right.
		answerPanel = new BoardPanel(options, this.flags, title, gridPanel.getHeight(), savedRecord, mode);

		answerPanel.setLocation(gridPanel.getX() + gridPanel.getWidth() + 10, gridPanel.getY());

		helpButton.setBounds(new Rectangle(16, 20, 45, 24));
		helpButton.setToolTipText(xorDecode(""));
		helpButton.addActionListener(new FilterControlsA(this));

		// Buttons share y=480, each 25 pixels after the previous: with the grid at x=10, check
		// sits at 50, hint at 147, submit at 244 and exit at 381.
		checkButton.setBounds(new Rectangle(gridPanel.getX() + 40, 480, 72, 19));
		checkButton.addActionListener(new FilterControlsB(this));

		hintButton.setBounds(new Rectangle(checkButton.getX() + checkButton.getWidth() + 25, 480, 72, 19));
		hintButton.addActionListener(new FilterControlsC(this));

		submitButton.setBounds(new Rectangle(hintButton.getX() + hintButton.getWidth() + 25, 480, 112, 19));
		submitButton.addActionListener(new FilterControlsD(this));

		exitButton.setBounds(new Rectangle(submitButton.getX() + submitButton.getWidth() + 25, 480, 72, 19));
		exitButton.addActionListener(new FilterControlsE(this));

		// Width is both panels plus 40 pixels of margin; the height is fixed.
		setSize(new Dimension(gridPanel.getWidth() + answerPanel.getWidth() + 40, 545));

		getContentPane().add(helpButton, null);
		getContentPane().add(gridPanel, null);
		getContentPane().add(answerPanel, null);

		getContentPane().add(checkButton, null);
		getContentPane().add(hintButton, null);
		getContentPane().add(exitButton, null);
		getContentPane().add(submitButton, null);

		answerPanel.board.setNextComponent(checkButton);

	}

	private Cell[] toRecords(int[][] results) {
		Cell[] cells = new Cell[results.length];

		for (int i = 0; i < results.length; i++) {
			// Each value is narrowed with `byteValue()`, so values outside -128..127 wrap, for
			// example 200 becomes -56.
			cells[i] = new Cell(new Integer(results[i][0]).byteValue(), new Integer(results[i][1]).byteValue(),
					new Integer(results[i][2]).byteValue());
		}

		return cells;
	}

	// Each set flag contributes bit 2^index to the mask.
	private int computeMask() {

		int bitmask = 0;

		for (int j = 0; j < flags.length; j++) {
			if (flags[j] == 1) {
				// Flags {1,0,1,1} give 1|4|8 = 13.
				bitmask = bitmask | (int) Math.pow(2, j);
			}
		}

		return bitmask;
	}

	// Reverses the XOR scrambling of string literals with a 5-byte repeating key.
	private static String xorDecode(String obf) {
		char[] enc = obf.toCharArray();
		for (int i = 0, len = enc.length; i < len; i++) {
			enc[i] = (char) (enc[i] ^ (i % 5 == 0 ? 0x7f : i % 5 == 1 ? 0x04 : i % 5 == 2 ? 0x45 : i % 5 == 3 ? 0x2e
					: 0x6c));
		}
		return new String(enc);
	}

}
