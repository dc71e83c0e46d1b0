/*
 * Dialog that lets the user pick a type from a combo box loaded from the database, together with a
 * page number, then lists matching rows in a four-column table. When built from a RecordDialog3 it
 * is non-modal and reports back to that callback. loadTypes fills the combo and a parallel ids
 * vector at construction. Changing the type, the page field or the spinner reruns loadResults,
 * which builds a query from queryId, the page, the selected id and Quiniela.indexOffset. The page
 * field and the spinner mirror each other, and accept passes a checked selection to the callback.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.RangeScrollBar;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;


// Used for query selection
public class QueryDialog extends JDialog {
	/**
	 * Upper bound for the page field; the spinner's maximum is set 10 above it.
	 */
	private static int maxPages = Quiniela.maxValue;
	JPanel contentPanel = new JPanel();
	FourColumnTableModel tableModel = new FourColumnTableModel();
	NarrowColumnTable table = new NarrowColumnTable(tableModel);
	RecordDialog3 callback;
	JScrollPane scrollPane = new JScrollPane();
	private int selectedId, queryId, quantity;
	/**
	 * Only the first loadResults call shows the wait cursor.
	 */
	private boolean firstLoad = true;
	JButton acceptButton = new ImageButton(Quiniela.loadIcon(unscramble("")));
	JButton helpButton = new ImageButton(Quiniela.loadIcon(unscramble("")));
	JButton cancelButton = new ImageButton(Quiniela.loadIcon(unscramble("")));
	JLabel titleLabel = new JLabel(), pageLabel = new JLabel();
	JComboBox typeCombo = new JComboBox();
	BoundedIntField pageField = new BoundedIntField(2,1,maxPages,1);
	RangeScrollBar spinner = new RangeScrollBar(pageField);
	DbConnection connection = Quiniela.pageOne;
	/**
	 * Holds the integer id for each combo item at the same index: the combo shows names, while
	 * queries use these ids.
	 */
	Vector ids = new Vector();
	public QueryDialog() { }
	public QueryDialog(JDialog frame, String title, boolean modal,int id) {
		super(frame, title, modal);
		try {
			initComponents();
			pack();
			Dimension dlgSize = getSize();
			getLocation();
			// Leaves a 5-pixel gap at the right screen edge; on a 1920-wide screen, a 360-wide
			// dialog lands at x=1555, y=20.
			setLocation((int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() - dlgSize.width - 5, 20);
			try {
				// queryId must be set before loadTypes, which appends it to its query.
				queryId = id;
				loadTypes();
			} catch(SQLException e) {
				// If the types can't be loaded, a message is shown and the dialog is disposed.
				Dialogs.showMessage(this,unscramble(""),unscramble(""));
				e.printStackTrace();
				dispose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public QueryDialog(RecordDialog3 callback,int id) {
		this(callback, "", false,id);
		queryId = id;
		// The callback also receives the table's mouse events, and onAccept and onCancel call it,
		// so it must be set for those to work.
		table.addMouseListener(callback);
		this.callback = callback;
	}
	void initComponents() throws Exception {
		getContentPane().setLayout(null);
		contentPanel.setPreferredSize(new Dimension(355, 415));
		contentPanel.setBounds(new Rectangle(0, 0, 355, 415));
		contentPanel.setLayout(null);
		setSize(new Dimension(355, 415));
		setContentPane(contentPanel);
		setTitle(unscramble(""));
		scrollPane.setBounds(new Rectangle(24, 78, 305, 289));
		table.setModel(tableModel);
		acceptButton.setBounds(new Rectangle(135, 382, 77, 24));
		acceptButton.addActionListener(new QueryDialogAcceptRelay(this));
		helpButton.setBounds(new Rectangle(16, 382, 77, 24));
		helpButton.addActionListener(new HelpButtonRelay(this));
		cancelButton.setBounds(new Rectangle(251, 382, 77, 24));
		cancelButton.addActionListener(new QueryDialogCancelRelay(this));
		titleLabel.setFont(new Font(unscramble(""), Font.BOLD, 12));
		titleLabel.setText(unscramble(""));
		titleLabel.setBounds(new Rectangle(184, 32, 97, 24));
		pageField.setBounds(new Rectangle(287, 33, 30, 24));
		pageField.setFont(new java.awt.Font(unscramble(""), 1, 12));
		// Tab from the page field moves to the table.
		pageField.setNextFocusableComponent(table);
		pageField.setHorizontalAlignment(SwingConstants.CENTER);
		pageField.addKeyListener(new KeyReleaseSRelay(this));
		spinner.setUnitIncrement(-1);
		spinner.setMinimum(0);
		// The range starts at 0 so the spinner can mirror an empty page field, which
		// onPageKeyTyped maps to 0.
		spinner.setMaximum(maxPages + 10);
		spinner.setBounds(new Rectangle(317, 33, 19, 24));
		spinner.addAdjustmentListener(new SpinnerAdjustmentRelay(this));
		pageLabel.setBounds(new Rectangle(15, 34, 50, 24));
		pageLabel.setFont(new Font(unscramble(""), Font.BOLD, 12));
		pageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		pageLabel.setText(unscramble(""));
		typeCombo.setBounds(new Rectangle(74, 35, 100, 23));
		typeCombo.setFont(new java.awt.Font(unscramble(""), 1, 12));
		typeCombo.addActionListener(new TypeComboRelay(this));
		table.addKeyListener(new KeyPressForwarder(this));
		table.addFocusListener(new FocusForwarder(this));
		contentPanel.add(scrollPane, null);
		contentPanel.add(acceptButton, null);
		contentPanel.add(pageLabel, null);
		contentPanel.add(typeCombo, null);
		contentPanel.add(pageField, null);
		contentPanel.add(titleLabel, null);
		contentPanel.add(spinner, null);
		contentPanel.add(cancelButton, null);
		contentPanel.add(helpButton, null);
		contentPanel.setBackground(ColorPalette.AZUL_MEDIO);
		scrollPane.getViewport().add(table, null);
		scrollPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
		scrollPane.setBackground(ColorPalette.COLOR_BLANCO);
		addWindowListener(new WindowCloseDisposeForwarder(this));
	}
	private void loadResults() {		
		// Clearing comes first, so an empty page field leaves the table empty rather than stale.
		tableModel.clear();
		if(pageField.getText().length() == 0) {
			return;
		}
		// Because combo items and ids are added in step, the combo's selected index finds the
		// matching id.
		int selected =  ((Integer)ids.elementAt(typeCombo.getSelectedIndex())).intValue();
		// build the query
		int page = new Integer(pageField.getText()).intValue();;
		StringBuffer sb = new StringBuffer();
		// Query text alternates fixed pieces with queryId, page, the selected id and
		// Quiniela.indexOffset, in that order.
		sb.append(unscramble(""));
		sb.append(queryId);
		sb.append(unscramble(""));
		sb.append(page);
		sb.append(unscramble(""));
		sb.append(selected);
		sb.append(unscramble(""));		
		sb.append(Quiniela.indexOffset);
		sb.append(unscramble(""));
		String queryText = sb.toString();
		Cursor temp = getCursor();
		if(firstLoad) setCursor(new Cursor(Cursor.WAIT_CURSOR));
		firstLoad = false;
		try {
			ResultSet rs = connection.sentencia.executeQuery(queryText);
			boolean found = false;
			while(rs.next()) {
				found = true;
				int code2 = rs.getInt(unscramble(""));
				int code3 = rs.getInt(unscramble(""));
				// Each result row appends four values in order: the name for code2, two numeric
				// columns, then the name for code3.
				tableModel.addValue(Quiniela.frame.nameOf(code2));
				// A stored -1 shows as a blank cell; for example, -1 gives "" and 3 gives "3".
				String table1Text = rs.getInt(unscramble("")) == -1 ? "" : new Integer(rs.getInt(unscramble(""))).toString();
				String table2Text = rs.getInt(unscramble("")) == -1 ? "" : new Integer(rs.getInt(unscramble(""))).toString();
				tableModel.addValue(table1Text);
				tableModel.addValue(table2Text);
				tableModel.addValue(Quiniela.frame.nameOf(code3));
			}
			rs.close();
			setCursor(temp);
			// A message is shown when the query returned no rows.
			if(!found) Dialogs.showMessage(this,unscramble(""),unscramble(""));
		} catch(SQLException e) { e.printStackTrace(); }
	}
	//Events
	void onSpinnerChanged(AdjustmentEvent e) {
		// Value 0 with an empty field means the page was cleared, so the table is emptied. Value 0
		// with text present is raised to 1. Any other value is copied into the page field and the
		// results are reloaded.
		int value = spinner.getValue();
		if(value == 0 && pageField.getText().length() == 0) {
			tableModel.clear();
			return;
		}
		if(value == 0) {
			spinner.setValue(1);
			return;
		}
		pageField.setText("" + value);
		loadResults();
	}
	void onPageKeyTyped(KeyEvent e) {
		// The field handles the key first, then the spinner follows its text; an empty field maps
		// to 0, matching the cleared-page case in onSpinnerChanged.
		pageField.handleKeyInput(e);
		String page = pageField.getText();
		if(page.length() > 0)
			spinner.setValue(new Integer(page));
		else
			spinner.setValue(0);
	}
	void onTypeChanged(ActionEvent e) {
		// Skipped while ids is empty, as when the first addItem in loadTypes selects its item and
		// fires this listener before the matching id is added.
		if(ids.size() == 0) return;
		selectedId = ((Integer)ids.elementAt(typeCombo.getSelectedIndex())).intValue();
		loadResults();
	}
	void onAccept(ActionEvent e) {
		// Checks run in order: a page entered, rows present, a row selected. Only when all three
		// pass does the callback apply the selection.
		if(pageField.getText().length() == 0) {
			Dialogs.showMessage(this,unscramble(""),unscramble(""));
		} else if(table.getRowCount() == 0) {
			Dialogs.showMessage(this,unscramble(""),unscramble(""));
		} else if(table.getSelectedRow() < 0) {
			Dialogs.showMessage(this,unscramble(""),unscramble(""));
		} else
			callback.applyLookupSelection();
	}
	void onCancel(ActionEvent e) {
		// The callback is unlocked before the dialog goes away.
		callback.unlock();
		this.dispose();
	}
	void onHelp(ActionEvent e) {
		Quiniela.openUrl(unscramble(""));
	}
	void onTableKey(KeyEvent e) {
		// Tab from the last column (index 3) first moves the selection back to column 0 of the
		// same row, so focus returns to the first column later.
		if(e.getKeyCode() != KeyEvent.VK_TAB) return;
		if(table.getSelectedColumn() == 3)
			table.changeSelection(table.getSelectedRow(),0,false,false);
		table.transferFocus();
	}
	void onTableFocus(FocusEvent e) {
		// An empty table passes focus on; otherwise the selected row, or row 0 if none is
		// selected, gets column 0 selected.
		if(table.getRowCount() == 0) { table.transferFocus(); return; }
		int row = table.getSelectedRow() == -1 ? 0 : table.getSelectedRow();
		table.changeSelection(row,0, false, false);
	}
	private void loadTypes() throws SQLException {
		ResultSet rs = connection.sentencia.executeQuery(unscramble("") + queryId);
		while (rs.next()) {
			// Column 2 is the shown name and column 1 the id; both are added in the same step, so
			// combo index i matches ids index i.
			typeCombo.addItem(rs.getString(2));
			ids.add(new Integer(rs.getInt(1)));
		}
		rs.close();
		if(ids.size() == 0) return;
		// After loading, selectedId takes the id of the combo's current selection, which is its
		// first item.
		selectedId =  ((Integer)ids.elementAt(typeCombo.getSelectedIndex())).intValue();
	}
	//GETS AND SETS
	public int getColumnCount() {
		return table.getColumnCount();
	}
	public Object getValueAt(int rowIndex, int columnIndex) {
		return tableModel.getValueAt(rowIndex, columnIndex);
	}
	public int[] getSelectedRows() {
		return table.getSelectedRows();
	}
	public int getSelectedId() {
		return selectedId;
	}
	public int getQuantity() {
		// Parses the page field on each call; an empty or non-numeric field makes the Integer
		// constructor throw NumberFormatException.
		quantity = new Integer(pageField.getText()).intValue();
		return quantity;
	}
	public int resolveCode(String code) {
		return Quiniela.frame.idOf(code);
	}
	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}
	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}
	/**
	 * XORs each character with one of five constants picked by index modulo 5; the same call
	 * undoes itself.
	 */
	private static String unscramble(String s) {
	     char[] data = s.toCharArray();
	     for(int i = 0, n = data.length; i < n; i++) {
	         char c = data[i];
	         switch(i % 5) {
	         case 0: c ^= 0x46; break;
	         case 1: c ^= 0x3f; break;
	         case 2: c ^= 0x57; break;
	         case 3: c ^= 0x57; break;
	         default: c ^= 0x2a; break;
	         }
	         data[i] = c;
	     }
	     return new String(data);
	 }
}
