/*
 * A modal or modeless dialog for entering a record: a name, a number, an option, notes and a
 * target directory. Once complete, the record is handed to SavedGameDialog. When the name field
 * gains focus, autoLoad asks resolvePath for an existing file, and loadFile reads it into record
 * and marks. fillFields then shows that data and disableFields locks the key fields. The pick
 * button does the same through a RecordSearchDialog row. On save, submit checks findMissingField
 * first. It then either updates the shared record array or builds a new one with buildRecord, and
 * sets result to 1 before disposing.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class EntryDialog extends JDialog {
	/**
	 * Filled by loadCatalog; entry i matches item i of catalogCombo, so the combo's selected index
	 * is used directly as an index into entries.
	 */
	private DirectoryRegistry catalog = null;
	private Vector items = new Vector();
	private Vector marks = new Vector();
	/**
	 * Eleven-slot record: 0 name, 2 option index, 3 notes, 7 number, 8 option text, 9 directory,
	 * 10 true for a new record and false for one loaded from file. It is null while nothing has
	 * been loaded or picked, and submit uses that to choose between updating and building.
	 */
	private Object[] record = null;
	/**
	 * Read by callers through getResult after a modal show returns: 1 after a successful save, 0
	 * after cancel or if the dialog is closed otherwise.
	 */
	private int result = 0;
	private String title = "";
	private String currentPath = "";

	ImageButton browseButton = new ImageButton(Quiniela.loadIcon(decodeString("")));

	ImageButton saveButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
	ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
	ImageButton helpButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
	ImageButton pickButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
	ImageButton resetButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
	JComboBox catalogCombo = new JComboBox();
	JComboBox optionCombo = new JComboBox();
	JLabel numberLabel = new JLabel();
	JLabel notesLabel = new JLabel();

	JLabel pathLabel = new JLabel();
	JLabel nameLabel = new JLabel();

	JLabel optionLabel = new JLabel();
	JPanel contentPanel = new JPanel();
	JScrollPane notesScroll = new JScrollPane();
	JTextArea notesArea = new JTextArea();

	/**
	 * Bound to the name of a previously loaded entry, or reset to an empty string when reset is
	 * called.
	 */
	BoundedIntField numberField = new BoundedIntField(2, 1, 15, 1);
	BoundedIntField nameField = new BoundedIntField(false);
	JTextField pathField = new JTextField();
	private static String options[] = {
		decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("") };

	public EntryDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setup(modal, true);
	}

	public EntryDialog(Dialog parent, boolean modal) {
		super(parent, modal);
		setup(modal, true);
	}

	/**
	 * Has no owner window; with showDialog false the dialog is built and centred but not shown, so
	 * the caller must display it.
	 */
	public EntryDialog(boolean modal, boolean showDialog) {
		setup(modal, showDialog);
	}

	void onPickAction(ActionEvent event) {
		pickEntry();
	}

	void onSaveAction(ActionEvent event) {
		submit();
	}

	void onResetAction(ActionEvent event) {
		reset();
	}

	void onCancelAction(ActionEvent event) {
		cancel();
	}

	void onHelpAction(ActionEvent event) {
		showHelp();
	}

	void onBrowseAction(ActionEvent event) {
		browse();
	}

	/**
	 * Moves focus to the save button and clears the key code, so later listeners no longer see
	 * this key press as a tab.
	 */
	void onTabKey(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_TAB) {
			saveButton.requestFocus(false);
			e.setKeyCode(0);
		}
	}

	void onNameFocus(FocusEvent event) {
		autoLoad();
	}

	void onNameKey(KeyEvent e) {
		nameField.enforceLength(this.title);
	}

	private boolean isNameChar(char keyChar) {
		boolean allowed = false;
		if ((keyChar >= 48)
			&& (keyChar <= 57)|| (keyChar >= 65)
			&& (keyChar <= 90)|| (keyChar >= 97) 
			&& (keyChar <= 122)|| (keyChar == 241)
			|| (keyChar == 209)
			|| (keyChar == 45)
			|| (keyChar == 95)) {
			allowed = true;
		}

		return allowed;
	}

	void onNumberKey(KeyEvent e) {
		numberField.handleKeyInput(e);
	}

	/**
	 * Accepts only values from 2 up to Quiniela.columnCount. For example, with a column count of
	 * 14, "1" and "15" are rejected, the field is cleared and focus returns to it, while "14" is
	 * kept. An empty field is left alone and is caught later by findMissingField.
	 */
	void onNumberFocusLost(FocusEvent event) {
		int number = 0;
		if (!numberField.getText().equals("")) {
			number = new Integer(numberField.getText()).intValue();
			if ((number > 1) && (number <= Quiniela.columnCount))
				;
			else {
				Dialogs.showMessage(this,decodeString(""), this.title);
				numberField.setText("");
				numberField.requestFocus();
			}
		}
	}

	public int getResult() {
		return this.result;
	}

	/**
	 * Layout errors are only printed, so the dialog is still positioned and shown even if building
	 * it failed part way.
	 */
	private void setup(boolean modal, boolean showDialog) {
		try {
			buildLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path field is filled here, after buildLayout, which overwrites the blank text set
		// during layout.
		this.currentPath = Quiniela.savedCode;
		this.pathField.setText(this.currentPath);
		Dimension frameSize = getSize();
		getLocation();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on the screen. For a 1920x1080 screen and the 537x369 size set in
		// buildLayout, this gives (1383/2, 711/2) = (691, 355).
		setLocation(((int) screenSize.getWidth() - frameSize.width) / 2,
			((int) screenSize.getHeight() - frameSize.height) / 2);
		setModal(modal);
		// For a modal dialog, show blocks until dispose is called, so the constructor returns only
		// after the user has saved or cancelled.
		if (showDialog)
			show();
	}

	private void buildLayout() throws Exception {
		getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
		// A null layout means every component relies on the absolute bounds set below.
		getContentPane().setLayout(null);
		setResizable(false);
		setSize(new Dimension(537, 369));
		this.title = Quiniela.ARRAY_TITLE[25];
		setTitle(this.title);

		this.contentPanel.setBackground(ColorPalette.AZUL_SUAVE);
		this.contentPanel.setBorder(new app.ui2.BevelTitledBorder(""));
		this.contentPanel.setBounds(new Rectangle(12, 18, 513, 262));
		this.contentPanel.setLayout(null);

		this.nameLabel.setBounds(new Rectangle(15, 22, 125, 20));
		this.nameLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
		this.nameLabel.setRequestFocusEnabled(false);
		this.nameLabel.setText(decodeString(""));

		this.catalogCombo.setFont(new Font(decodeString(""), Font.BOLD, 12));
		// Placed below the visible panel, then disabled and hidden; its selection still picks the
		// catalog entry used by resolvePath, buildRecord and loadFile.
		this.catalogCombo.setBounds(new Rectangle(31, 335, 249, 20));
		// Must run before any code reads catalogCombo's selected index, because the combo is empty
		// until this call.
		loadCatalog();
		this.catalogCombo.setEnabled(false);
		this.catalogCombo.setVisible(false);

		this.pickButton.setBorder(null);
		this.pickButton.setBounds(new Rectangle(401, 17, 30, 19));
		this.pickButton.setToolTipText(decodeString(""));
		this.pickButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onPickAction(e);
			}
		});

		this.pathLabel.setBounds(new Rectangle(15, 54, 136, 20));
		this.pathLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
		this.pathLabel.setRequestFocusEnabled(false);
		this.pathLabel.setText(decodeString(""));
		this.nameField.setFont(new Font(decodeString(""), Font.BOLD, 12));
		this.nameField.setBounds(new Rectangle(152, 54, 155, 20));
		this.nameField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				onNameKey(e);
			}
		});
		this.nameField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(FocusEvent e) {
				onNameFocus(e);
			}
		});
		this.browseButton.setBounds(new Rectangle(310, 49, 190, 24));
		this.browseButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onBrowseAction(e);
			}
		});
		this.numberLabel.setBounds(new Rectangle(15, 90, 124, 20));
		this.numberLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
		this.numberLabel.setRequestFocusEnabled(false);
		this.numberLabel.setText(decodeString(""));
		this.numberField.setFont(new Font(decodeString(""), Font.BOLD, 12));
		this.numberField.setHorizontalAlignment(SwingConstants.CENTER);
		this.numberField.setBounds(new Rectangle(152, 90, 38, 20));
		this.numberField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				onNumberFocusLost(e);
			}
		});
		this.numberField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				onNumberKey(e);
			}
		});
		this.optionLabel.setBounds(new Rectangle(261, 90, 110, 20));
		this.optionLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
		this.optionLabel.setRequestFocusEnabled(false);
		this.optionLabel.setText(decodeString(""));
		this.optionCombo.setBounds(new Rectangle(369, 90, 133, 20));
		this.optionCombo.setFont(new Font(decodeString(""), Font.BOLD, 12));
		loadOptions();

		this.notesLabel.setBounds(new Rectangle(15, 125, 69, 22));
		this.notesLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
		this.notesLabel.setRequestFocusEnabled(false);
		this.notesLabel.setText(decodeString(""));
		this.notesArea.setLineWrap(true);
		this.notesArea.setWrapStyleWord(true);
		this.notesArea.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				onTabKey(e);
			}
		});
		this.notesScroll.getViewport().setBackground(java.awt.Color.white);
		this.notesScroll.setBounds(new Rectangle(15, 153, 487, 73));

		this.saveButton.setBounds(new Rectangle(62, 303, 78, 20));
		this.saveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onSaveAction(e);
			}
		});
		this.resetButton.setBounds(new Rectangle(161, 303, 120, 20));
		this.resetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onResetAction(e);
			}
		});
		this.helpButton.setBounds(new Rectangle(303, 303, 78, 20));
		this.helpButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onHelpAction(e);
			}
		});
		this.cancelButton.setBounds(new Rectangle(398, 303, 78, 20));
		this.cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancelAction(e);
			}
		});

		this.pathField.setBackground(java.awt.Color.white);
		this.pathField.setEditable(false);
		this.pathField.setText("");
		this.pathField.setBounds(new Rectangle(152, 22, 250, 20));
		this.contentPanel.add(this.nameLabel, null);
		this.contentPanel.add(this.pickButton, null);
		this.contentPanel.add(this.pathLabel, null);
		this.contentPanel.add(this.nameField, null);
		this.contentPanel.add(this.browseButton, null);
		this.contentPanel.add(this.numberLabel, null);
		this.contentPanel.add(this.numberField, null);
		this.contentPanel.add(this.optionLabel, null);
		this.contentPanel.add(this.optionCombo, null);
		this.contentPanel.add(this.notesLabel, null);
		this.contentPanel.add(this.notesScroll, null);
		this.contentPanel.add(this.pathField, null);
		this.notesScroll.getViewport().add(this.notesArea, null);

		getContentPane().add(this.contentPanel, null);
		getContentPane().add(this.cancelButton, null);
		getContentPane().add(this.saveButton, null);
		getContentPane().add(this.resetButton, null);
		getContentPane().add(this.helpButton, null);
		getContentPane().add(this.catalogCombo, null);
	}

	/**
	 * Opens a modal search dialog restricted to the current catalog index. Only a result of 1 with
	 * a non-empty row changes state: the row fills the fields, its vector replaces marks, and the
	 * key fields are locked.
	 */
	private void pickEntry() {
		RecordSearchDialog pseudoDialog =
			new RecordSearchDialog(EntryDialog.this, true, 1, this.catalogCombo.getSelectedIndex());
		if (pseudoDialog.getResult() == 1) {
			this.record = pseudoDialog.getSelectedRowData();
			if ((this.record != null) && (this.record.length > 0)) {
				int catalogIndex = pseudoDialog.getTypeIndex();
				fillFields(this.record, catalogIndex);
				this.marks = pseudoDialog.getSelectedRowVector();
				disableFields();
			}
		}
	}

	/**
	 * Only code -1, meaning nothing is missing, saves. Any other code shows a message and moves
	 * focus to the first empty control, which leaves the dialog open.
	 */
	private void submit() {
		Object[] entryItems = null;
		int missingField = findMissingField();
		switch (missingField) {
			case 1 :
				Dialogs.showMessage(this,decodeString(""), this.title);
				this.nameField.requestFocus();
				break;
			case 2 :
				Dialogs.showMessage(this,decodeString(""), this.title);
				this.numberField.requestFocus();
				break;
			case 3 :
				Dialogs.showMessage(this,decodeString(""), this.title);
				this.optionCombo.requestFocus();
				break;
			case 4 :
				Dialogs.showMessage(this,decodeString(""), this.title);
				this.catalogCombo.requestFocus();
				break;
			case - 1 :
				if (this.record != null) {
					// The duplicate key is the record's directory (slot 9) followed by its name
					// (slot 0). On a match the form is reset and nothing is saved.
					if (isDuplicate(((String) this.record[9]).toString() + ((String) this.record[0]).toString())) {
						Dialogs.showMessage(this,
							decodeString(""),
							decodeString(""));
						reset();
						return;
					}
					// Only option index, notes and option text are copied from the form into an
					// existing record; name and number stay as loaded, since those fields are
					// disabled.
					this.record[2] = new Integer(this.optionCombo.getSelectedIndex());
					this.record[3] = this.notesArea.getText();
					this.record[8] = this.optionCombo.getSelectedItem();
					new SavedGameDialog(this, true, record, this.marks, 1);
				} else {
					entryItems = buildRecord();
					new SavedGameDialog(this, true, entryItems, null, 1);
				}
				// Set only after SavedGameDialog has been created, so a caller reading getResult
				// sees 1 only for a submitted record.
				this.result = 1;
				dispose();
				break;
			default :
				break;
		}
	}

	private void showHelp() {
		Quiniela.openUrl(decodeString("") + Quiniela.tip);
	}

	private void cancel() {
		this.result = 0;
		dispose();
	}

	/**
	 * Clears the form and drops any loaded record and marks, then re-enables the fields locked by
	 * disableFields so a new name can be typed.
	 */
	private void reset() {
		this.nameField.setText("");
		this.numberField.setText("");
		this.optionCombo.setSelectedIndex(0);
		this.notesArea.setText("");
		this.catalogCombo.setSelectedIndex(0);
		this.record = null;
		this.marks = new Vector();
		enableFields();
		this.nameField.requestFocus();
	}

	private void browse() {
		openFileChooser();
	}

	/**
	 * Only directories can be chosen. On approval, the path is stored in Quiniela.savedName, in
	 * currentPath (the start folder for the next browse) and in the read-only path field.
	 * Cancelling leaves all three unchanged.
	 */
	private void openFileChooser() {
		JFileChooser fileChooser = new JFileChooser(currentPath);
		fileChooser.setVisible(true);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setDialogTitle(decodeString(""));
		fileChooser.setApproveButtonText(decodeString(""));
		int chooserStatus = fileChooser.showDialog(EntryDialog.this, decodeString(""));

		if (chooserStatus == JFileChooser.APPROVE_OPTION) {
			String fileName = fileChooser.getSelectedFile().getPath();
			Quiniela.savedName = fileName;
			this.currentPath = fileName;
			this.pathField.setText(this.currentPath);
		}
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	private void loadCatalog() {
		this.catalog = new DirectoryRegistry(Quiniela.indexOffset);
		for (int i = 0; i < this.catalog.entries.size(); i++)
			this.catalogCombo.addItem(((ServerSettings) this.catalog.entries.get(i)).server);
	}

	private void loadOptions() {
		for (int x = 0; x < options.length; x++)
			this.optionCombo.addItem(options[x]);
		this.optionCombo.setSelectedIndex(0);
	}

	/**
	 * Checks in a fixed order: name, number, option, path. Only the first gap is reported, as 1 to
	 * 4, and -1 means every field is filled.
	 */
	private int findMissingField() {
		int answer = -1;
		if (this.nameField.getText().equals(""))
			answer = 1;
		else if (this.numberField.getText().equals(""))
			answer = 2;
		else if (this.optionCombo.getSelectedIndex() == -1)
			answer = 3;
		else if (this.pathField.getText().length() == 0)
			answer = 4;

		return answer;
	}

	/**
	 * With a name typed, this joins the selected catalog entry's database, the name and
	 * Quiniela.hint. It returns that path only if the file exists, and otherwise an empty string,
	 * which autoLoad's length check then skips.
	 */
	private String resolvePath() {
		String resolved = "";

		if (!nameField.getText().equals("")) {
			ServerSettings reg =
				(ServerSettings) this.catalog.entries.get(this.catalogCombo.getSelectedIndex());
			resolved =
				reg.database + "" + this.nameField.getText() + Quiniela.hint;
			if ((new File(resolved)).exists())
				return resolved;
			return "";
		}
		return decodeString("");
	}

	/**
	 * Builds a fresh record with counters in slots 1, 4, 5 and 6 set to zero. Slot 10 is true to
	 * mark it as new.
	 */
	private Object[] buildRecord() {
		Object[] entryItems = new Object[11];

		entryItems[0] = this.nameField.getText();
		entryItems[1] = new Integer(0);
		entryItems[2] = new Integer(this.optionCombo.getSelectedIndex());
		entryItems[3] = this.notesArea.getText();
		entryItems[4] = new Integer(0);
		entryItems[5] = new Integer(0);
		entryItems[6] = new Integer(0);
		// Parsed from the text, so this relies on the number field holding digits only;
		// findMissingField only guarantees it is not empty.
		entryItems[7] = new Integer(this.numberField.getText());
		entryItems[8] = this.optionCombo.getSelectedItem();
		entryItems[9] =
			((ServerSettings) this.catalog.entries.get(this.catalogCombo.getSelectedIndex())).database
				+ "";
		// This assignment replaces the catalog-based value above, so slot 9 ends up as the chosen
		// directory followed by the platform separator.
		entryItems[9] = this.pathField.getText() + Quiniela.separatorChar();
		entryItems[10] = new Boolean(true);

		return entryItems;
	}

	/**
	 * Reads a saved entry in a fixed order: name, a long, two objects, two longs (the second is
	 * the mark count), another long, and an int. Any change to the write order elsewhere must be
	 * matched here. The record is set to null if the stored name differs from the one taken from
	 * the path, or if reading fails.
	 */
	private void loadFile(String path) {
		String name = "", matchName = "";
		this.record = new Object[11];
		FileInputStream fis = null;
		ObjectInputStream ois = null;

		try {
			fis = new FileInputStream(path);
			ois = new ObjectInputStream(fis) {
				// Only String, Integer, Long and Number are resolved. Any other class throws
				// InvalidClassException, which the IOException handler below turns into a null
				// record.
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String className = desc.getName();
					if (!className.equals("java.lang.String")
						&& !className.equals("java.lang.Integer")
						&& !className.equals("java.lang.Long")
						&& !className.equals("java.lang.Number"))
						throw new InvalidClassException(className, "Unexpected class in saved entry");
					return super.resolveClass(desc);
				}
			};
			name = path.substring(path.lastIndexOf("") + 1, path.indexOf(""));
			record[0] = ois.readObject();
			// The comparison ignores case, so a stored name matching the path name in any
			// capitalisation is accepted.
			if (name.equalsIgnoreCase(record[0].toString())) {
				record[1] = new Long(ois.readLong());
				record[2] = ois.readObject();
				record[3] = ois.readObject();
				record[4] = new Long(ois.readLong());
				long numMarks = ois.readLong();
				record[5] = new Long(numMarks);
				record[6] = new Long(ois.readLong());
				record[7] = new Integer(ois.readInt());
				record[8] = this.optionCombo.getSelectedItem();
				record[9] =
					((ServerSettings) this.catalog.entries.get(this.catalogCombo.getSelectedIndex())).database
						+ "";
				record[10] = new Boolean(false);
				if (numMarks > 0)
					while (ois.available() > 0) {
						this.marks.addElement(new Long(ois.readLong()));
					}
			} else
				this.record = null;
			ois.close();
			fis.close();
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			this.record = null;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
	}

	private void enableFields() {
		this.nameField.setEnabled(true);
		this.numberField.setEnabled(true);
		this.catalogCombo.setEnabled(true);
	}

	/**
	 * Called each time the name field gains focus. A file is loaded only when resolvePath found an
	 * existing file, and a successful load fills and locks the fields just as pickEntry does.
	 */
	private void autoLoad() {
		String fullPath = resolvePath();

		if (fullPath.length() > 2) {
			loadFile(fullPath);
			if (this.record != null) {
				fillFields(this.record, this.catalogCombo.getSelectedIndex());
				disableFields();
			}
		}
	}

	private void disableFields() {
		this.nameField.setEnabled(false);
		this.numberField.setEnabled(false);
		this.catalogCombo.setEnabled(false);
	}

	/**
	 * The option index is parsed from its string form, so records holding an Integer (built or
	 * picked) and a Long-free Integer from loadFile both work. Slot 7 must be an Integer because
	 * of the cast.
	 */
	private void fillFields(Object[] entryItems, int selection) {
		this.nameField.setText(entryItems[0].toString());
		this.numberField.setText(((Integer) entryItems[7]).toString());
		this.optionCombo.setSelectedIndex(new Integer(entryItems[2].toString()).intValue());
		this.notesArea.setText(entryItems[3].toString());
		this.catalogCombo.setSelectedIndex(selection);
	}

	/**
	 * A case-insensitive match against the main panel's non-null registered names; with no panel
	 * present, nothing counts as a duplicate.
	 */
	private boolean isDuplicate(String name) {
		boolean duplicated = false;
		if (Quiniela.panel != null)
			for (int i = 0; i < Quiniela.panel.registeredNames.length; i++)
				if (Quiniela.panel.registeredNames[i] != null)
					if (Quiniela.panel.registeredNames[i].equalsIgnoreCase(name))
						return true;

		return duplicated;
	}

	// XOR-decodes an obfuscated string literal with a repeating five-character key
	private static String decodeString(String source) {
		char[] chars = source.toCharArray();
		int key;
		int len = chars.length;
		for (int i = 0; i < len; i++) {
			// The key character depends on the position modulo 5; for example, index 7 uses 7 % 5
			// = 2. Because XOR undoes itself, running the same text through twice returns the
			// input.
			switch (i % 5) {
				case 0 :
					key = 'l';
					break;
				case 1 :
					key = 'w';
					break;
				case 2 :
					key = '5';
					break;
				case 3 :
					key = 'r';
					break;
				default :
					key = ']';
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
