package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * <p>Class defining a dialog-box to select a bet from a list</p>
 *
 */
public class BetListDialog
	extends JDialog
	implements KeyListener, MouseListener {
/** Result code */
	private int result = 0;
/** Mode of operation */
	private int mode = 0;
/** Selection passed to the browser panel */
	private int selection = -1;
/** Rows passed to the browser panel */
	private int[] selectedRows = null;
	private DirectoryRegistry source = null;
	private Vector rows = null;
	private String label = "";
/** Button to show the help */
	ImageButton helpButton = new ImageButton(gallavia.Quiniela.
		loadIcon(decode("")));
/** Button to cancel this dialog */
	ImageButton cancelButton = new ImageButton(gallavia.Quiniela.
		loadIcon(decode("")));
/** Button to confirm the selection */
	ImageButton confirmButton = new ImageButton(gallavia.Quiniela.
		loadIcon(decode("")));
/** Button to view details */
	ImageButton viewDetailsButton = new ImageButton(gallavia.Quiniela.
		loadIcon(decode("")));
/** Button to edit details */
	ImageButton editDetailsButton = new ImageButton(gallavia.Quiniela.
		loadIcon(decode("")));
/** Panel hosting the browser panel and the detail buttons */
	JPanel panel = new JPanel();
/** Panel containing the table for selection */
	FileBrowserPanel betTable = null;
/** Owner dialog receiving the selected record */
	JDialog owner;
/** Flag denoting whether it is possible to edit data */
	private boolean editable = false;
/** Rows loaded by the browser panel */
	Vector rowData = new Vector();
/** X displacement of the dialog */
	private int offsetX = 0;
/** Y displacement of the dialog */
	private int offsetY = 0;


	/**
	 * BetList
	 * @param owner JDialog
	 * @param modal Modal
	 * @param mode Mode
	 * @param selection int
	 * @param selectedRows Numbers selected
	 * @param editable to edit the records of not
	 */
	public BetListDialog(JDialog owner, boolean modal, int mode, int
						 selection,
						 int[] selectedRows, boolean editable) {
		super(owner, modal);
		this.mode = mode;
		this.owner = owner;
		this.selection = selection;
		this.selectedRows = selectedRows;
		this.editable = editable;
		centerAndShow(modal, true);
	}


	/**
	 * BetList
	 * @param owner JDialog
	 * @param modal Modal
	 * @param show Show the dialog or not
	 * @param mode Mode
	 * @param selection int
	 * @param selectedRows Numbers selected
	 * @param editable to edit the records of not
	 */
	public BetListDialog(JDialog owner, boolean modal, boolean show, int mode, int
						 selection,
						 int[] selectedRows, boolean editable) {
		super(owner, modal);
		this.mode = mode;
		this.owner = owner;
		this.selection = selection;
		this.selectedRows = selectedRows;
		this.editable = editable;
		centerAndShow(modal, show);
	}


	/**
	 * BetList
	 * @param owner JDialog
	 * @param modal Modal
	 * @param show Show the dialog or not
	 * @param mode Mode
	 * @param selection int
	 * @param selectedRows Numbers selected
	 * @param editable to edit the records of not
	 * @param offsetX X displacement of the dialog
	 * @param offsetY Y displacement of the dialog
	 */
	public BetListDialog(JDialog owner, boolean modal, boolean show, int mode,
						 int selection,
						 int[] selectedRows, boolean editable, int offsetX, int offsetY) {
		super(owner, modal);
		this.mode = mode;
		this.owner = owner;
		this.selection = selection;
		this.selectedRows = selectedRows;
		this.editable = editable;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		centerAndShow(modal, show);
	}


	/**
	 * BetList
	 * @param frame Frame
	 * @param modal Modal
	 * @param mode Mode
	 * @param editable to edit the records of not
	 */
	public BetListDialog(Frame frame, boolean modal, int mode, boolean editable) {
		super(frame, modal);
		this.mode = mode;
		this.editable = editable;
		centerAndShow(modal, true);
	}


	/**
	 * Constructor
	 * @param modal Modal
	 * @param show Show the object
	 * @param mode Mode in which the dialog is to be used
	 * @param editable to edit the records of not
	 */
	public BetListDialog(boolean modal, boolean show, int mode, boolean editable) {
		super( (Frame) null, modal);
		this.mode = mode;
		this.editable = editable;
		centerAndShow(modal, show);
	}


	/**
	 * Implementation of the <code>KeyListener</code> interfase
	 * @param e Key
	 */

	public void keyTyped(KeyEvent e) {
	}


	/**
	 * Implementation of the <code>KeyListener</code> interfase
	 * @param e Key
	 */

	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		int action = 0;

		if (e.getComponent().getName().equals(decode(
			""))) {
			betTable.setState(1);
			betTable.searchField.requestFocus();
		}
		else if (e.getComponent().getName().equals(decode(
			""))) {
			if (betTable.table.getSelectedRow() > -1) {
				betTable.setState(2);
				betTable.table.requestFocus();
			}
		}

		switch (keyCode) {
			case KeyEvent.VK_ENTER:
				if (betTable.table.getSelectedRow() > -1) {
					confirmSelection();
				}
				else {
					if (Dialogs.showDialog(this,
						decode(
						""), decode(
						"")) ==
						Dialogs.YES_OPTION) {
						result = 0;
						dispose();
					}
				}
				break;
			case KeyEvent.VK_TAB:
				betTable.table.transferFocus();
				break;
		}
	}


	/**
	 * Implementation of the <code>KeyListener</code> interfase
	 * @param e Key
	 */

	public void keyReleased(KeyEvent e) {
	}


	/**
	 * @param e Mouse event
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			confirmSelection();
		}
	}


	/**
	 * @param e Mouse event
	 */
	public void mousePressed(MouseEvent e) {
	}


	/**
	 * @param e Mouse event
	 */
	public void mouseReleased(MouseEvent e) {
	}


	/**
	 * @param e Mouse event
	 */
	public void mouseEntered(MouseEvent e) {
	}


	/**
	 * @param e Mouse event
	 */
	public void mouseExited(MouseEvent e) {
	}


	/**
	 * @param e Action event
	 */
	void onConfirm(ActionEvent e) {
		confirmSelection();
	}


	/**
	 * @param e Action event
	 */
	void onHelp(ActionEvent e) {
		showHelp();
	}


	/**
	 * @param e Action event
	 */
	void onCancel(ActionEvent e) {
		cancel();
	}


	/**
	 * @param e Action event
	 */
	void onViewDetails(ActionEvent e) {
		viewDetails();
	}
	
	
	
	/**
	 * @param e Action event
	 */
	void onEditDetails(ActionEvent e) {
		editDetails();
	}			

	/**
	 * Result of the dialog
	 * @return int 1 if the selection was confirmed, 0 otherwise
	 */
	public int getResult() {
		return result;
	}


	/**
	 * Place the window on the center of the screen and display it
	 * @param modal Modal
	 * @param show Show
	 */
	private void centerAndShow(boolean modal, boolean show) {
		try {
			buildLayout();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		Dimension dialogSize = this.getSize();
		this.getLocation();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation( ( (int) screenSize.getWidth() - dialogSize.width) / 2 + offsetX,
					( (int) screenSize.getHeight() - dialogSize.height) / 2 -
					25 + offsetY);
		setModal(modal);
		if (show) {
			this.show();
		}
	}


	/**
	 * Build up the dialog
	 * @throws Exception
	 */
	private void buildLayout() throws Exception {
		getContentPane().setLayout(null);
		setTitle(decode(
			""));
		getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
		setResizable(false);
		setSize(new Dimension(590, 420));
		betTable = new FileBrowserPanel(mode, false,
										1, this, selection,
										selectedRows, editable);
		panel.setLayout(null);
		panel.setBackground(ColorPalette.AZUL_SUAVE);
		panel.setBorder(new app.ui2.BevelTitledBorder(
			decode("")));
		panel.setRequestFocusEnabled(false);
		panel.setBounds(new Rectangle(18, 18, 555, 310));
		betTable.setLocation(19, 26);
		helpButton.setBounds(new Rectangle(30, 347, 141, 24));
		helpButton.addActionListener
			(new gallavia.ExportPanelRelayA(this));
		cancelButton.setBounds(new Rectangle(485, 349, 71, 18));
		cancelButton.setFont(new java.awt.Font(
			decode(""), Font.BOLD, 12));
		cancelButton.addActionListener
			(new gallavia.ExportPanelRelayB(this));
		confirmButton.setBounds(new Rectangle(268, 349, 71, 18));
		confirmButton.addActionListener
			(new gallavia.ExportPanelRelayC(this));
		viewDetailsButton.setBounds(new Rectangle(100, 275, 105, 18));
		viewDetailsButton.addActionListener
			(new gallavia.ExportPanelRelayD(this));
		editDetailsButton.setBounds(new Rectangle(350, 275, 94, 18));
		editDetailsButton.addActionListener
			(new gallavia.ExportPanelRelayE(this));
		panel.add(betTable, null);
		panel.add(viewDetailsButton, null);
		panel.add(editDetailsButton, null);
		getContentPane().add(panel, null);
		getContentPane().add(cancelButton, null);
		getContentPane().add(confirmButton, null);
		getContentPane().add(helpButton, null);
		betTable.table.setNextFocusableComponent(viewDetailsButton);
	}


	/**
	 * Confirm the numbers selected
	 */
	private void confirmSelection() {
		if (betTable.table.getSelectedRow() > -1) {
			int tempCodeGrupo;
			int tempIndex;
			int tempTemporada;
			String tempDescription;
			int selectedRow = betTable.table.getSelectedRow();
			tempCodeGrupo = new Long( (
				(String) betTable.table.getValueAt(selectedRow, 1)).trim()).intValue();
			tempIndex = new Long( (
				(String) betTable.table.getValueAt(selectedRow, 2)).trim()).intValue();
			tempDescription = ( (String) betTable.table.getValueAt(selectedRow, 0)).
				trim();
			tempTemporada = new Long( (
				(String) betTable.table.getValueAt(selectedRow, 3)).trim()).intValue();
			rowData = betTable.getResults();
			String tempPathName = betTable.getSelectedName();
			long tempDate = ( (Long) ( (Object[]) rowData.elementAt(selectedRow))[1]);
			if (owner instanceof PuzzleDialog)
				( (PuzzleDialog) owner).addRecord(tempCodeGrupo, tempIndex,
												  tempDescription, tempTemporada, tempDate,
												  betTable.getVectorAt(selectedRow), tempPathName);
			result = 1;
			dispose();
		}
		else {
			if (Dialogs.showDialog(this,
				decode(
				""), decode(
				"")) ==
				Dialogs.YES_OPTION) {
				result = 0;
				dispose();
			}
		}
	}


	/**
	 * Show info on the Online Help
	 */
	private void showHelp() {
	  gallavia.Quiniela.openUrl(decode(
	""));

	}


	/**
	 * Cancel the selection
	 */
	private void cancel() {
		result = 0;
		dispose();
	}


	/**
	 * View details
	 */
	private void viewDetails() {
		if (betTable.table.getSelectedRow() > -1) {
			String selectedName = betTable.getSelectedName();
			int selectedRow = betTable.table.getSelectedRow();
			String tempDate = (betTable.table.getValueAt(selectedRow, 0).
							   toString().trim());
			rowData = betTable.getResults();
			Object[] selectedDir = (Object[]) rowData.elementAt(selectedRow);
			// Open the dialog for the selected row
			RecordDialog2 newDialog2 = new RecordDialog2(this, true, selectedDir,
				0, 50);
		}
		else {
			Dialogs.showMessage(this, decode(
			""),
										decode(
				""));
		}
	}
	
	
	/**
	 * Edit details
	 */
	private void editDetails() {
		if (betTable.table.getSelectedRow() > -1) {
			String selectedName = betTable.getSelectedName();
			int selectedRow = betTable.table.getSelectedRow();
			String tempDate = (betTable.table.getValueAt(selectedRow, 0).
							   toString().trim());
			rowData = betTable.getResults();
			Object[] selectedDir = (Object[]) rowData.elementAt(selectedRow);
			// Open the dialog for the selected row
			SavedGameDialog newDialog2 = new SavedGameDialog(this, true,
				selectedDir, betTable.getVectorAt(selectedRow),
				2);
		}
		else {
			Dialogs.showMessage(this, decode(
			""),
										decode(
				""));
		}
	}	

	private static String decode(String ss)
	{
		char[] c=ss.toCharArray();
		for (int i=0,n=c.length;i<n;i++)
		{
			c[i]^=(i%5==0?(char)0x51:((i%5)==1?(char)0x41:(i%5==2?
									 (char)0x1c:(i%5==3?(char)0x3d:(char)0x56))));
		}
		return new String(c);
	}

}
