/*
 * A Swing dialog that shows entries taken from params and from a copied vector of long values, and
 * on confirmation writes them to a save file with ObjectOutputStream. Each constructor copies the
 * incoming vector and calls setupDialog, which builds the absolute layout, centres the window,
 * sets modality and may show it. Mode 1 uses the full 762-pixel width with the entry panel and an
 * OK button. Other modes drop the entry area and shift every right-hand component left by
 * panelShift plus a margin. The caller reads getResult after the dialog closes: 1 means it was
 * confirmed and saved, 0 means it was cancelled.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;


public class SavedGameDialog extends JDialog {
	/**
	 * Set to 1 by confirmAndSave and to 0 by cancelAndClose, then read through getResult.
	 */
	private int result = 0;
	/**
	 * Horizontal amount removed in narrow mode; for example, the width becomes 762 - (190 + 5) =
	 * 567.
	 */
	private int panelShift = 190;
	private int count = 0;
	/**
	 * A second copy of the incoming values, kept apart from values so that edits to one do not
	 * reach the other.
	 */
	private Vector backupValues = new Vector();
	protected Object[] params = null;
	protected int mode = 0;
	protected long startTime = 0;
	protected long lastStamp = 0;
	protected int sequence = 0;
	/**
	 * Static, so it is shared by every instance; buildLayout overwrites it with the entry panel's
	 * vertical offset.
	 */
	protected static int contentTop = 0;
	protected String title = "";
	/**
	 * Counts the packed state in restoreState to fill the two tally fields.
	 */
	protected ColumnBits tally = new ColumnBits();
	/**
	 * A working copy of the caller's vector; it is rebuilt in the constructor so that the caller's
	 * vector is not the one edited.
	 */
	protected Vector values = new Vector();
	ImageButton okButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
	ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
	ImageButton actionButton = null;
	JLabel valueLabel = new JLabel();
	JLabel sequenceLabel = new JLabel();
	JLabel nameLabel = new JLabel();
	JLabel firstTallyLabel = new JLabel();
	JLabel messageLabel = new JLabel();
	JLabel captionLabel = new JLabel();
	JLabel infoLabel = new JLabel();
	JLabel secondTallyLabel = new JLabel();
	JPanel listPanel = new JPanel();
	ControlPanel contentPanel = new ControlPanel();
	JPanel sidePanel = new JPanel();
	FlagTablePanel listView = null;
	JTextField valueField = new JTextField();
	JTextField sequenceField = new JTextField();
	JTextField nameField = new JTextField();
	JTextField firstTallyField = new JTextField();
	JTextField infoField = new JTextField();
	JTextField secondTallyField = new JTextField();
	SelectableGridPanel indicatorPanel = null;
	SidePanel entryPanel = null;

	public SavedGameDialog(Dialog parent, boolean modal,
			Object[] data, Vector values, int mode) {

		super(parent, modal);

		this.params = data;

		// A null vector leaves values empty, so the list view is built without data and confirming
		// only shows a message.
		if (values != null) {
			this.values = copyVector(values);
			this.backupValues = copyVector(values);
			this.count = this.values.size();
		}

		this.mode = mode;

		setupDialog(modal,true);

	}

	public SavedGameDialog(Frame parent, boolean modal,
			Object[] data, Vector values, int mode) {

		super(parent,modal);

		this.params = data;

		if (values != null) {
			this.values = copyVector(values);
			this.backupValues= copyVector(values);
			this.count = this.values.size();
		}

		this.mode = mode;

		setupDialog(modal,true);

	}

	public SavedGameDialog(boolean modal, boolean visible,
			Object[] data, Vector values, int mode) {

		super();

		this.params=data;

		if (values != null) {
			this.values = copyVector(values);
			this.backupValues = copyVector(values);
			this.count = this.values.size();
		}

		this.mode = mode;

		setupDialog(modal,visible);

	}

	/**
	 * Needs a finished buildLayout, because it uses entryPanel and actionButton. In mode 1 it
	 * resets the board's table selection and focus; in mode 2 it focuses the action button. In
	 * both cases it then rewires the tab order.
	 */
	void handleWindowClose(WindowEvent e) {
		if (mode == 1) {
			entryPanel.infoBox.board.table.clearSelection();
			entryPanel.infoBox.board.table.requestFocus();
			entryPanel.infoBox.focusFirstEnabled();
		} else if (mode == 2) {
			actionButton.requestFocus();
		}
		linkFocusOrder();
	}

	void handleConfirm(ActionEvent e) {
		confirmAndSave();
	}

	void handleHelp(ActionEvent e) {
		openHelpFile();
	}

	void onCancelClicked(ActionEvent e) {

		cancelAndClose();

	}

	public int getResult() {

		return this.result;

	}

	/**
	 * The mode must be 1 or 2, because buildLayout uses actionButton unconditionally and any other
	 * mode leaves it null.
	 */
	private void setupDialog(boolean modal, boolean visible) {

		if (mode == 1) {
			actionButton = new ImageButton(Quiniela
					.loadIcon(decodeString("")));
		} else if (mode == 2) {
			actionButton = new ImageButton(Quiniela
					.loadIcon(decodeString("")));
		}

		// Layout errors are only printed, so the dialog is still positioned and shown even if
		// construction stopped partway.
		try {
			buildLayout();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		Dimension form = this.getSize();
		Point coord = this.getLocation();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centering must come after buildLayout, which sets the size. For example, a 1024x768
		// screen and a 762x550 dialog give the position (131, 109).
		this.setLocation(((int) screen.getWidth() - form.width) / 2,
				((int) screen.getHeight() - form.height) / 2);

		this.setModal(modal);
		if (visible) {
			this.show();
		}

	}

	/**
	 * Builds a closed tab cycle by hand: in mode 1 it runs table, the four entry buttons, OK,
	 * action, cancel and back to the table; in mode 2 focus alternates between the action and
	 * cancel buttons.
	 */
	private void linkFocusOrder() {
		if (mode == 1) {
			entryPanel.infoBox.board.table
					.setNextFocusableComponent(entryPanel.btnTop);

			entryPanel.btnTop.setNextFocusableComponent(entryPanel.btnMiddle);
			entryPanel.btnMiddle
					.setNextFocusableComponent(entryPanel.btnBottom);

			entryPanel.btnBottom
					.setNextFocusableComponent(entryPanel.btnLast);

			entryPanel.btnLast.setNextFocusableComponent(okButton);
			okButton.setNextFocusableComponent(actionButton);
			actionButton.setNextFocusableComponent(cancelButton);
			cancelButton
					.setNextFocusableComponent(entryPanel.infoBox.board.table);
		} else if (mode == 2) {
			actionButton.setNextFocusableComponent(cancelButton);
			cancelButton
					.setNextFocusableComponent(actionButton);
		}
	}

	private void buildLayout() throws Exception {

		this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);

		// A null layout makes every setBounds below the only source of position and size.
		this.getContentPane().setLayout(null);

		this.setResizable(false);

		if (mode == 1) {

			this.setSize(new Dimension(762, 550));
			this.title = Quiniela.ARRAY_TITLE[26];

		} else {

			// Narrow mode keeps the height at 550 and only shortens the width.
			this.setSize(new Dimension(762 - (panelShift + 5), 550));
			this.title = Quiniela.ARRAY_TITLE[29];

		}

		this.setTitle(title);

		this.addWindowListener(new WindowOpenForwarderI(this));

		nameLabel.setBounds(new Rectangle(61, 16, 65, 17));
		nameLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
		nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		nameLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		nameLabel.setRequestFocusEnabled(false);
		nameLabel.setText(decodeString(""));

		nameField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		nameField.setBounds(new Rectangle(127, 14, 161, 19));
		nameField.setEditable(false);
		nameField.setFont(new Font(decodeString(""), Font.BOLD, 12));
		nameField.setHorizontalAlignment(SwingConstants.CENTER);
		nameField.setRequestFocusEnabled(false);
		// params must hold at least eleven entries (indexes 0 to 10 are read in this class). Index
		// 0 is shown here and also names the save file.
		nameField.setText(params[0].toString());

		infoLabel.setBounds(new Rectangle(344, 16, 31, 17));
		infoLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
		infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		infoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		infoLabel.setRequestFocusEnabled(false);
		infoLabel.setText(decodeString(""));

		infoField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		infoField.setBounds(new Rectangle(378, 14, 161, 19));
		infoField.setEditable(false);
		infoField.setFont(new Font(decodeString(""), Font.BOLD, 12));
		infoField.setHorizontalAlignment(SwingConstants.CENTER);
		infoField.setRequestFocusEnabled(false);
		infoField.setText(params[8].toString());

		okButton.setBounds(new Rectangle(91, 490, 79, 27));
		okButton.setFocusCycleRoot(true);
		okButton.setToolTipText(decodeString(""));
		okButton.addActionListener(new RelayActionUA(this));

		if (mode == 1) {
			cancelButton.setBounds(new Rectangle(584, 490, 79, 27));
			actionButton.setBounds(new Rectangle(347, 490, 79, 27));
		} else {
			// Narrow mode moves cancel to x = 584 - 240 = 344 and action to x = 347 - 195 = 152.
			cancelButton.setBounds(new Rectangle(584 - (panelShift + 50),
					490, 79, 27));
			actionButton.setBounds(new Rectangle(347 - (panelShift + 5),
					490, 79, 27));

			actionButton.requestFocus();
		}

		cancelButton.addActionListener(new PrimaryRelay1(this));
		actionButton.addActionListener(new PrimaryRelay2(this));

		if (mode == 1) {
			actionButton.setToolTipText(decodeString(""));
		}

		sequenceLabel.setBounds(new Rectangle(8, 24, 62, 17));
		sequenceLabel.setFont(new Font(decodeString(""), Font.PLAIN, 12));
		sequenceLabel.setRequestFocusEnabled(false);
		sequenceLabel.setText(decodeString(""));

		sequenceField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		sequenceField.setBounds(new Rectangle(71, 21, 100, 19));
		sequenceField.setEditable(false);
		sequenceField.setFont(new Font(decodeString(""), Font.PLAIN, 12));
		sequenceField.setHorizontalAlignment(SwingConstants.CENTER);
		sequenceField.setRequestFocusEnabled(false);

		valueLabel.setBounds(new Rectangle(9, 46, 62, 17));
		valueLabel.setFont(new Font(decodeString(""), Font.PLAIN, 12));
		valueLabel.setRequestFocusEnabled(false);
		valueLabel.setText(decodeString(""));

		valueField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		valueField.setBounds(new Rectangle(72, 43, 100, 19));
		valueField.setEditable(false);
		valueField.setFont(new Font(decodeString(""), Font.PLAIN, 12));
		valueField.setHorizontalAlignment(SwingConstants.CENTER);
		valueField.setRequestFocusEnabled(false);

		captionLabel.setFont(new Font(decodeString(""), Font.BOLD,
				12));
		captionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		captionLabel.setRequestFocusEnabled(false);
		captionLabel.setText(decodeString(""));

		sidePanel.setBackground(ColorPalette.AZUL_SUAVE);
		sidePanel.setBorder(new app.ui2.BevelTitledBorder(decodeString("")));
		sidePanel.setLayout(null);
		sidePanel.setRequestFocusEnabled(false);
		if (mode == 1) {
			sidePanel.setBounds(new Rectangle(565, 40, 181, 441));
		} else
			sidePanel
					.setBounds(new Rectangle(565 - (panelShift + 5), 40, 181,
							441));

		indicatorPanel = new SelectableGridPanel(startTime, false, sidePanel
				.getBackground(), ((Integer) params[7]).intValue(), false);
		indicatorPanel.setRequestFocusEnabled(false);

		firstTallyLabel.setBounds(new Rectangle(98, 416, 32, 17));
		firstTallyLabel.setFont(new Font(decodeString(""), Font.PLAIN,
				12));
		firstTallyLabel.setRequestFocusEnabled(false);
		firstTallyLabel.setText(decodeString(""));

		firstTallyField
				.setBackground(ColorPalette.COLOR_INFORMATIVO);
		firstTallyField.setBounds(new Rectangle(128, 415, 41, 19));
		firstTallyField.setEditable(false);
		firstTallyField
				.setFont(new Font(decodeString(""), Font.PLAIN, 12));
		firstTallyField.setHorizontalAlignment(SwingConstants.CENTER);
		firstTallyField.setRequestFocusEnabled(false);

		secondTallyLabel.setBounds(new Rectangle(14, 416, 32, 17));
		secondTallyLabel.setFont(new Font(decodeString(""), Font.PLAIN,
				12));
		secondTallyLabel.setRequestFocusEnabled(false);
		secondTallyLabel.setText(decodeString(""));

		secondTallyField
				.setBackground(ColorPalette.COLOR_INFORMATIVO);
		secondTallyField.setBounds(new Rectangle(44, 415, 41, 19));
		secondTallyField.setEditable(false);
		secondTallyField.setFont(new Font(decodeString(""), Font.PLAIN,
				12));
		secondTallyField.setHorizontalAlignment(SwingConstants.CENTER);
		secondTallyField.setRequestFocusEnabled(false);

		sidePanel.add(sequenceLabel, null);
		sidePanel.add(sequenceField, null);
		sidePanel.add(valueLabel, null);
		sidePanel.add(valueField, null);
		sidePanel.add(captionLabel, null);
		sidePanel.add(indicatorPanel, null);
		sidePanel.add(firstTallyLabel, null);
		sidePanel.add(secondTallyLabel, null);
		sidePanel.add(firstTallyField, null);
		sidePanel.add(secondTallyField, null);

		entryPanel = new SidePanel(contentPanel, (Integer) params[7]);

		// A fresh dialog shows sequence 1; restoreState later replaces this with the saved
		// sequence plus one.
		sequence++;
		entryPanel.displayField.setText(new Integer(sequence).toString());
		entryPanel.setRequestFocusEnabled(false);
		entryPanel.setFocusTarget(okButton);

		// Only mode 1 places the entry panel inside contentPanel. Mode 2 still builds it, because
		// its offset and focus calls are used below.
		if (mode == 1) {
			contentPanel.add(entryPanel, null);
			contentPanel.setBounds(new Rectangle(5, 40, 555, 441));
		} else if (mode == 2) {
			contentPanel.setBounds(new Rectangle(14, 40, 350, 441));
		}

		contentPanel.add(listPanel, null);
		contentPanel.setRequestFocusEnabled(false);

		messageLabel.setBounds(new Rectangle(1, 390, 325, 17));
		messageLabel.setFont(new Font(decodeString(""), Font.BOLD, 9));
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		messageLabel.setRequestFocusEnabled(false);
		messageLabel.setText(decodeString(""));

		// A static setting on FlagTablePanel, applied before the list view is constructed so it
		// takes effect for this one.
		FlagTablePanel.setMaxWidth2(260);

		// With existing values the list is built from them and restoreState loads the saved
		// fields. Otherwise an empty list is created and the side fields stay blank.
		if (values.size() > 0) {
			listView = new FlagTablePanel(mode, values,
					decodeString(""), ((Integer) params[7]).intValue(),
					contentPanel, 0);
			restoreState();
		} else
			listView = new FlagTablePanel(mode, ((Integer) params[7])
					.intValue(), contentPanel, 0);

		listView.setDialogTitle(this.title);
		listView.setRequestFocusEnabled(false);

		if (values.size() > 0 && mode == 1)
			listPanel.add(messageLabel, null);

		listPanel.add(listView, null);

		listPanel.setBackground(ColorPalette.AZUL_CLARO);
		listPanel.setBorder(new app.ui2.BevelTitledBorder(decodeString("")));
		if (mode == 1)
			listPanel.setBounds(new Rectangle(232, 15, 315, 412));
		else
			listPanel.setBounds(new Rectangle(202 - (panelShift + 5),
					15, 332, 412));
		listPanel.setLayout(null);
		listPanel.setRequestFocusEnabled(false);

		// One offset drives three positions: the indicator at contentTop+35, the list view at
		// contentTop+3 and the caption at contentTop+18.
		contentTop = entryPanel.getOffsetY();
		positionIndicator(contentTop + 35);

		positionListView(contentTop);

		captionLabel.setBounds(new Rectangle(73, contentTop + 18, 60, 17));

		entryPanel.infoBox.board.table.requestFocus();

		getContentPane().add(nameLabel, null);
		getContentPane().add(nameField, null);
		getContentPane().add(infoLabel, null);
		getContentPane().add(infoField, null);
		getContentPane().add(contentPanel, null);
		getContentPane().add(sidePanel, null);
		// The OK button is added only in mode 1, although it is configured in both modes.
		if (mode == 1)
			getContentPane().add(okButton, null);
		getContentPane().add(actionButton, null);
		getContentPane().add(cancelButton, null);

	}

	/**
	 * Centres listView inside listPanel horizontally. For example, a 315x412 panel and a 260x300
	 * view give x = 157 - 130 = 27 and y = 206 - 150 = 56. When contentTop is 0 the view goes to y
	 * + 8 (64); otherwise it goes to contentTop + 3. The centred y is returned in both cases.
	 */
	protected int positionListView(int contentTop) {
		int x = (listPanel.getWidth() / 2) - (listView.getWidth() / 2);
		int y = (listPanel.getHeight() / 2) - (listView.getHeight() / 2);
		if (contentTop == 0)
			listView.setLocation(x, y + 8);
		else
			listView.setLocation(x, contentTop + 3);
		return y;
	}

	/**
	 * The alert starts at 1, so saving goes ahead unless dispatch is called and returns 0 or less.
	 * It is called only when the board has a positive packed state that the list lacks and the
	 * user answers yes. A negative answer still saves. If the list is empty, the user only sees a
	 * message and the dialog stays open.
	 */
	private void confirmAndSave() {
		if (values.size() > 0) {
			int alert = 1;
			long salvoStamp = entryPanel.infoBox.board.packState();
			if (salvoStamp > 0 && !listView.containsFlag(salvoStamp)) {
				if (Dialogs.showDialog(this, decodeString(""),title) == Dialogs.YES_OPTION) {
					alert = contentPanel.dispatch(decodeString(""));
				}
			}
			if (alert > 0) {
				if (values != null) {
					if (values.size() > 0)
						writeSaveFile();
					else if (values.size() == 0)
						deleteSaveFile();
				}

				this.result = 1;

				this.dispose();

			}
		} else
			Dialogs.showMessage(this, decodeString(""),
					title);
	}

	private void deleteSaveFile() {
		// The same name rule as writeSaveFile: the params[9] prefix, then params[0], then
		// Quiniela.hint.
		String fileName = params[9].toString() + params[0].toString()
				+ Quiniela.hint;
		File f = new File(fileName);
		if (f.exists())
			f.delete();
		f = null;
	}

	private void cancelAndClose() {

		this.result = 0;

		this.dispose();

	}

	/**
	 * Opens a URL built from a decoded prefix plus Quiniela.tip, with the prefix chosen by mode.
	 * Any other mode does nothing.
	 */
	private void openHelpFile() {
		if (mode == 1)
			Quiniela.openUrl(decodeString("")
					+ Quiniela.tip);
		else if (mode == 2)
			Quiniela.openUrl(decodeString("") + Quiniela.tip);
	}

	/**
	 * Places the indicator at a fixed x of 55 within sidePanel; only the y value varies.
	 */
	protected void positionIndicator(int y) {
		indicatorPanel.setRequestFocusEnabled(false);
		indicatorPanel.setLocation(55, y);
	}

	/**
	 * The write order is the file's format: params[0], the indicator's packed state, params[2],
	 * params[3], a timestamp, sequence, value, the params[7] int, and then every value as a long.
	 * Whoever reads the file back must read the fields in this same order.
	 */
	private void writeSaveFile() {
		String fileName = params[9].toString() + params[0].toString()
				+ Quiniela.hint;
		FileOutputStream fileOut = null;
		ObjectOutputStream buffer = null;
		// A new game (params[10] true) removes any old file first and stamps the current time. An
		// existing game keeps the timestamp in params[4].
		boolean isNew = ((Boolean) params[10]).booleanValue();
		if (isNew) {
			new File(fileName).delete();
		}
		try {

			fileOut = new FileOutputStream(fileName);
			buffer = new ObjectOutputStream(fileOut);

			buffer.writeObject(params[0]); buffer.writeLong(indicatorPanel.board.packState());
			buffer.writeObject(params[2]); buffer.writeObject(params[3]);
			if (isNew)
				buffer.writeLong(new Date().getTime());
			else
				buffer.writeLong(((Long) params[4]).longValue());
			if (values.size() > 0) {
				// The fields must hold decimal text; restoreState fills them whenever values is
				// non-empty.
				buffer.writeLong(new Long(sequenceField.getText()).longValue());
				buffer.writeLong(new Long(valueField.getText()).longValue());
			} else {
				buffer.writeLong(0);
				buffer.writeLong(0);
			}
			buffer.writeInt(new Integer(params[7].toString()).intValue());
			for (int i = 0; i < values.size(); i++)
				buffer.writeLong(((Long) values.get(i)).longValue());

			buffer.flush();
			buffer.close();
			fileOut.close();

		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the saved packed state from params[1] into the indicator board and fills the tallies
	 * from it. For example, a params[5] value of 4 shows 4 as the sequence and 5 in the entry
	 * display, and sets sequence to 5.
	 */
	private void restoreState() {
		if (values.size() > 0) {
			long stampL = ((Long) params[1]).longValue();
			indicatorPanel.board.loadState(stampL);
			valueField.setText(((Long) params[6]).toString());
			Long cl = ((Long) params[5]);
			sequence = cl.intValue() + 1;
			sequenceField.setText(cl.toString());
			entryPanel.displayField.setText(new Integer(cl.intValue() + 1)
					.toString());
			firstTallyField.setText(new Integer(tally.countTwoOfThree(stampL))
					.toString());
			secondTallyField.setText(new Integer(tally
					.countThreeOfThree(stampL)).toString());
		}
	}

	/**
	 * Compares element by element as longs and stops at the first mismatch. An empty first vector
	 * gives true. The second vector must have at least as many elements as the first, and every
	 * element must be a Long.
	 */
	private boolean sameValues(Vector values, Vector backupValues2) {
		int i = 0;
		boolean match = true;
		while (i < values.size() && match == true) {
			match = ((Long) values.get(i)).longValue() == ((Long) backupValues2
					.get(i)).longValue();
			i++;
		}
		return match;
	}

	/**
	 * A shallow copy: the new Vector holds the same element references in the same order.
	 */
	private Vector copyVector(Vector source) {
		Vector c = new Vector();
		for (int i = 0; i < source.size(); i++) {
			c.addElement(source.get(i));
		}
		return c;
	}

	// XOR with a key that repeats every five characters
	private static String decodeString(String input) {
		// Each character is XORed with one of five key values chosen by its index mod 5, so
		// applying the method twice returns the input.
		char[] temp = input.toCharArray();
		int i = 0;
		int n = temp.length;
		char m;
		while (i < n) {
			m = temp[i];
			switch (((int) i) % 5) {
			case 0:
				m ^= 66;
				break;
			case 1:
				m ^= 79;
				break;
			case 2:
				m ^= 95;
				break;
			case 3:
				m ^= 100;
				break;
			default:
				m ^= 78;
			}
			temp[i] = m;
			i++;
		}
		return new String(temp);
	}

}
