package gallavia;
import app.pattern.BetSlip;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dialog;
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
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * <p>
 * Class extends a <code>JDialog</code> in order to display the <code>MatchSearchPanel</code>
 * </p>
 */
public class SelectionDialog2
    extends JDialog
    implements KeyListener, MouseListener {
/** Result code */
  private int result = 0;
/** Mode of operation */
  private int mode = 0;
/** Location offset of the dialog */
  private int offsetX = 0, offsetY = 0;
/** Array of items to select */
  private Vector items = null;
/** Filter value of the last confirmed selection */
  private String firstValue = "";
/** Button to accept the selection */
  ImageButton acceptButton = new ImageButton(gallavia.Quiniela.loadIcon(
      decode("")));
/** Button to cancel this dialog */
  ImageButton cancelButton = new ImageButton(gallavia.Quiniela.loadIcon(
      decode("")));
/** Button action help */
  ImageButton helpButton = new ImageButton(gallavia.Quiniela.loadIcon(
      decode("")));
/** Button actived after pressing TAB */
  ImageButton hiddenButton = new ImageButton(gallavia.Quiniela.
      loadIcon(
          decode("")));
/** Panel hosting the search panel and the hidden button */
  JPanel panel = new JPanel();
/** Search panel with the result table */
  MatchSearchPanel gridPanel = null;
/** Selected values, the filter value first */
  String[] selectedValues;

  /**
   * Window
   * @param dialog Dialog
   * @param modal Modal
   * @param mode Mode
   */
  public SelectionDialog2(Dialog dialog, boolean modal, int mode) {
    super(dialog, modal);
    this.mode = mode;
    centerAndShow(modal, true);
  }


  /**
   * Dialog
   * @param dialog Dialog
   * @param modal Modal
   * @param mode Mode
   * @param offsetX X offset
   * @param offsetY Y offset
   */
  public SelectionDialog2(Dialog dialog, boolean modal, int mode, int offsetX,
						  int offsetY) {
	super(dialog, modal);
	this.mode=mode;
	this.offsetX=offsetX;
	this.offsetY=offsetY;
	centerAndShow(modal, true);
  }


  /**
   * Window
   * @param frame Frame
   * @param modal Modal
   * @param mode Mode
   */
  public SelectionDialog2(Frame frame, boolean modal, int mode) {
    super(frame, modal);
    this.mode = mode;
    centerAndShow(modal, true);
  }


  /**
   * Window
   * @param modal Modal
   * @param show Show
   * @param mode Mode
   */
  public SelectionDialog2(boolean modal, boolean show, int mode) {
    super( (Frame) null, modal);
    this.mode = mode;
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
	int action=0;


	if (e.getComponent().getName().equals(decode(""))) {
		gridPanel.setState(1);
		gridPanel.txtField.requestFocus();
	} else
		if (e.getComponent().getName().equals(decode(""))) {
		if (gridPanel.tblResults.getSelectedRow() >-1) {
			gridPanel.setState(2);
			gridPanel.tblResults.requestFocus();
		}
	}

	switch (keyCode) {
	  case KeyEvent.VK_TAB:
		  hiddenButton.requestFocus();
		  e.setKeyCode(KeyEvent.VK_UNDEFINED);
		break;
	  case KeyEvent.VK_ENTER:
		if (gridPanel.tblResults.getSelectedRow() >
			-1) {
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
	  case KeyEvent.VK_LEFT:
	  case KeyEvent.VK_RIGHT:
		e.setKeyCode(KeyEvent.VK_UNDEFINED);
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
  void onDetails(ActionEvent e) {
	showDetails();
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
				( (int) screenSize.getHeight() - dialogSize.height) / 2 +
				offsetY);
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
	addWindowListener(new gallavia.WindowOpenForwarderE(this));
	gridPanel = new MatchSearchPanel(mode, true, 23, this);

	panel.setLayout(null);
	panel.setBackground(ColorPalette.AZUL_SUAVE);
	panel.setBorder(new app.ui2.BevelTitledBorder(
		decode("")));
	panel.setRequestFocusEnabled(false);
	panel.setBounds(new Rectangle(18, 18, 555, 310));
	gridPanel.setLocation(19, 26);
	acceptButton.setBounds(new Rectangle(38, 347, 71, 18));
	acceptButton.setFont(new java.awt.Font(
		decode(""), Font.BOLD, 12));
	acceptButton.addActionListener(new gallavia.FilterPanelRelayA(this));
	cancelButton.setBounds(new Rectangle(446, 349, 71, 18));
	cancelButton.setFont(new java.awt.Font(
		decode(""), Font.BOLD, 12));
	cancelButton.addActionListener(new gallavia.FilterPanelRelayB(this));
	helpButton.setBounds(new Rectangle(253, 349, 71, 18));
	helpButton.setFont(new java.awt.Font(
		decode(""), Font.BOLD, 12));
	helpButton.addActionListener(new gallavia.FilterPanelRelayC(this));
	hiddenButton.setBounds(new Rectangle(200, 275, 170, 22));
	hiddenButton.addActionListener(new gallavia.FilterPanelRelayD(this));
	hiddenButton.setVisible(false);
	panel.add(gridPanel, null);
	panel.add(hiddenButton, null);
	getContentPane().add(panel, null);
	getContentPane().add(acceptButton, null);
	getContentPane().add(cancelButton, null);
	getContentPane().add(helpButton, null);

  }


  /**
   * Confirm the numbers selected
   */
  private void confirmSelection() {
	firstValue=gridPanel.getFilterValue();
	if (gridPanel.tblResults.getSelectedRows().length > 0) {
	  String tempString = gridPanel.cmbFilters.getSelectedItem().
		  toString();

	  int[] selectedRows = gridPanel.tblResults.getSelectedRows();
	  selectedValues = null;
	  selectedValues = new String[selectedRows.length + 1];
	  // First element holds the filter value
	  selectedValues[0] = firstValue;
	  for (int i = 0; i < selectedRows.length; i++) {
		  selectedValues[i + 1] = new String();
		  selectedValues[i + 1] = gridPanel.tblResults.getValueAt(
			  selectedRows[i], 0).toString().trim();
	  }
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
   * @return selected values, the filter value first
   */
  public String[] getSelectedValues() {
	  return selectedValues;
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
   * Show the details of the selected row
   */
  private void showDetails() {
  if (gridPanel.tblResults.getSelectedRow() >
			-1) {
  	String tempValue=gridPanel.getFilterValue();
  	int selectedRow=gridPanel.tblResults.getSelectedRow();
  	String tempDate=gridPanel.tblResults.getValueAt(selectedRow, 0).toString().trim();
	new gallavia.FileHeaderDialog(this,true,tempValue, tempDate);
  }
  	else {
  		 Dialogs.showMessage(this,decode(
  			  ""),
  			 Quiniela.ARRAY_TITLE[1]);
  	}
  }

  /**
   * @param e Window event
   */
  void onWindowOpened(WindowEvent e) {
	  gridPanel.txtField.requestFocus();
  }

  /**
   * Loads and sets the data for the bets
   * @return boolean true if the data was loaded
   */
  private boolean loadBets()
  {
  int[] rankData;
  int[][] betsRanks;
  Vector betsVectors;
  long[] results;
  String[] header;
  int[] roundNumbers;
	app.pattern.ScoreTable tempTable=(app.pattern.ScoreTable)gallavia.Quiniela.dataset.getCondition(
			0,gallavia.Quiniela.code31,0);
	if (tempTable==null)
		return false;
	int tempSize=tempTable.getSize();
	if (tempSize>=1) {
		rankData=tempTable.getRanks();
		betsRanks=new int[tempSize][14];
		betsVectors=new Vector();
		results=new long[tempSize];
		header=new String[tempSize];
		roundNumbers=new int[tempSize];
	}
	else
		return false;
	BetSlip betSlip[]=new BetSlip[tempSize];
	for (int i=0;i<tempSize;i++) {
		// Expand the rank bit mask into one flag per column
		for (int j=0;j<14;j++) {
			if ((rankData[i]&(1<<j))!=0)
				betsRanks[i][j]=1;
			else
				betsRanks[i][j]=0;
		}
		betSlip[i]=new BetSlip();
		if (betSlip[i].load(tempTable.getNames()[i])==false)
			return false;
		betSlip[i].readColumns();
		betSlip[i].close();
		betsVectors.add(betSlip[i].v_columnas);
		results[i]=betSlip[i].pronostico;
		header[i]=new String(tempTable.getNames()[i]);
		roundNumbers[i]=new Long(betSlip[i].numero_apuestas).intValue();
	}
	gallavia.Quiniela.panel=null;
	ComboTable tempTableObject=new ComboTable(betsRanks,betsVectors,
			tempSize,results,header,roundNumbers);
	gallavia.Quiniela.panel=tempTableObject;
	return true;

  }


  private static String decode(String ss)
  {
	  char[] c=ss.toCharArray();
	  for (int i=0,n=c.length;i<n;i++)
	  {
		  c[i]^=(i%5==0?(char)0x1d:((i%5)==1?(char)0x33:(i%5==2?
							  (char)0x1c:(i%5==3?(char)0x07:(char)0x3b))));
	  }
	  return new String(c);
  }

}
