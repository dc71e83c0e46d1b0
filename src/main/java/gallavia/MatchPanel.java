/*
 * Builds a fixed-layout results panel: two read-only fields show the constructor's text and
 * number, a BlockTable lists one row per entry of the int array, and a BoardPanel2 sits beside it
 * with the same row count. The constructor stores its arguments and creates the table before
 * jbInit lays out every child by absolute bounds. jbInit reads the table's group renderer colour
 * and the row count, so it must run after they are set. addRows fills the shared table model, and
 * refresh re-syncs header colours with the renderer. The bottom button opens a GameDialog only
 * when both Quiniela page values are nonzero.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel class used to build the structure to show the table of results for the retrieved games.
 */
public class MatchPanel extends JPanel
{
 /**
  * Keep the constructor's text and number; the same values are also written into fld1 and fld2.
  */
 String status      = "";
 int option         = -1;

 //UI
 ImageButton button          = new ImageButton(Quiniela.loadIcon(decode("")));
 JLabel label                          = new JLabel();
 JTextField fld1                       = new JTextField();
 JTextField fld2                       = new JTextField();
 JLabel label2                         = new JLabel();

 /**
  * Model shared with tbl (created in the constructor); addRows appends to it.
  */
 ListTableModel tblModel        = new ListTableModel();
 BlockTable tbl;
 JScrollPane scrollPane         = new JScrollPane();
 JPanel panel                   = new JPanel();
 JPanel panel2                  = new JPanel();
 JLabel lblGroup                ;
 JLabel msgLabel                = new JLabel();
 BoardPanel2 btb                  = null;
 /**
  * Row count taken from the constructor array; stays -1 until then and drives the scroll pane
  * height and the BoardPanel2 row count.
  */
 int size                       = -1;


 /*******************************************************************************************************
		 Constructor
		 @param p1 Owner dialog (not used)
		 @param qu Text shown in the first field
		 @param i Number shown in the second field
		 @param l Values used to build the table; its length sets the number of rows
 *******************************************************************************************************/
 public MatchPanel(JDialog p1,String qu,int i,int[] l)
 {
  status = qu;
  option = i;
  // Concatenating with an empty string turns the int into text, e.g. 7 becomes "7".
  fld2.setText(i+"");
  fld1.setText(qu+"");
  // tbl and size must be assigned before jbInit, which reads tbl.groupRenderer and size; a null
  // array fails here on l.length, and an empty one yields zero rows.
  tbl = new BlockTable(tblModel,l,l.length);
  size = l.length;
  jbInit();
 }
 /**
 * UI initialization
 */
 private void jbInit()
 {
  this.setBackground(ColorPalette.AZUL_SUAVE);
  // With a null layout every child needs explicit bounds, all measured inside the 225x430 size set
  // below.
  this.setLayout(null);
  this.setBorder(new app.ui2.BevelTitledBorder(""));
  this.setSize(new Dimension(225,430));

  label.setFont(new Font(decode(""), Font.BOLD, 14));
  label.setHorizontalAlignment(SwingConstants.LEFT);
  label.setText(decode(""));
  label.setBounds(new Rectangle(7, 20, 60, 20));

  fld1.setFont(new Font(decode(""), Font.BOLD, 12));
  fld1.setBounds(new Rectangle(125, 20, 85, 22));
  fld1.setBackground(ColorPalette.COLOR_INFORMATIVO);
  fld1.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));
  fld1.setEditable(false);
  fld1.setHorizontalAlignment(SwingConstants.CENTER);

  fld2.setBounds(new Rectangle(64, 20, 40, 22));
  fld2.setFont(new Font(decode(""), Font.BOLD, 12));
  fld2.setBackground(ColorPalette.COLOR_INFORMATIVO);
  fld2.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));
  fld2.setEditable(false);
  fld2.setHorizontalAlignment(SwingConstants.CENTER);

  label2.setFont(new Font(decode(""), Font.BOLD, 12));
  label2.setText("");
  label2.setBounds(new Rectangle(113, 20, 16, 21));

  //Panel used to contain the title(s) of the table
  panel.setBackground(tbl.groupRenderer.getBackground());
  panel.setLayout(null);
  lblGroup     =  new JLabel(decode(""));
  lblGroup.setForeground(ColorPalette.COLOR_NEGRO);
  lblGroup.setFont(new Font(decode(""), Font.BOLD, 12));
  lblGroup.setHorizontalAlignment(SwingConstants.CENTER);
  lblGroup.setBounds(0,0,150,20);
  panel.add(lblGroup);
  panel.setBounds(new Rectangle(11, 50, 149, 20));

  panel2.setBackground(ColorPalette.cFondoTitCuadricula);
  panel2.setLayout(null);
  JLabel lblTitle = new JLabel(decode(""));
  lblTitle.setFont(new Font(decode(""), Font.BOLD, 12));
  lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
  lblTitle.setBounds(new Rectangle(0,0,50,20));
  panel2.add(lblTitle);
  panel2.setBounds(new Rectangle(162, 50, 52, 20));

  //Table inside the scrollpane
  scrollPane.setBounds(new Rectangle(11,70,150,(size*20)+4));
  scrollPane.setBackground(ColorPalette.COLOR_BLANCO);
  scrollPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
  scrollPane.getViewport().add(tbl);
  scrollPane.setBorder(new BevelFrameBorder(ColorPalette.cBordePartidos,new Insets(0,2,2,2)));
  tbl.setBorder(new BevelFrameBorder(ColorPalette.cBordePartidos,new Insets(2,0,0,0)));

  //Table for the provided results
  btb = new BoardPanel2(Quiniela.indexOffset, 0L,Quiniela.dataset.dcabecera.getAmount(), false,false,this,size,0);
  btb.setBorder(BorderFactory.createLineBorder(ColorPalette.cBordePartidos,2));
  btb.table.setBorder(null);
  // Height is reduced twice, here and again in setBounds, e.g. 300 becomes 298 then 296.
  btb.setSize(btb.getWidth(),btb.getHeight()-2);
  btb.setBounds(161,70,btb.getWidth(),btb.getHeight()-2);
  // The inner table loses 3 pixels and is then offset by (2,1) inside the board's 2-pixel line
  // border.
  btb.table.setSize(btb.table.getWidth(),btb.table.getHeight()-3);
  btb.table.setBounds(2,1,btb.table.getWidth(), btb.table.getHeight());
  btb.table.setBorder(new BevelFrameBorder(ColorPalette.cBordePartidos,new Insets(1,0,0,0)));

  button.setBounds(new Rectangle(50, 402, 117, 18));
  button.addActionListener(new ButtonActionListener(this));
  JLabel label1     = new JLabel(decode(""));
  label1.setFont(new Font(decode(""), Font.PLAIN, 9));
  label1.setBounds(0,372, 225, 20);
  label1.setHorizontalAlignment(SwingConstants.CENTER);

  JLabel label3     = new JLabel(decode(""));
  label3.setFont(new Font(decode(""), Font.PLAIN, 9));
  label3.setHorizontalAlignment(SwingConstants.CENTER);
  label3.setBounds(0,385, 225, 20);

  this.add(panel);
  this.add(panel2);
  this.add(button, null);
  this.add(label, null);
  this.add(fld1, null);
  this.add(fld2, null);
  this.add(label2, null);
  this.add(scrollPane, null);
  this.add(btb);
  this.add(label1, null);
  this.add(label3, null);
 }

 /**
 Adds the rows to the table model, joining the first two columns of each row
 @param dt Rows to add
 */
 public void addRows(String[][] dt)
 {
  // Each row must have at least two columns or indexing fails; the two values are joined with no
  // separator, e.g. "A" and "12" give "A12". An empty array adds nothing.
  for(int i=0; i < dt.length; i++)
   this.tblModel.addValue(dt[i][0]+""+dt[i][1]);
 }

 /**
 Update the components of the panel
 */
 public void refresh()
 {
  // The renderer is reinitialised first so the colour copied to panel and msgLabel is the new one.
  tbl.initSubGroupRenderer();
  panel.setBackground(tbl.groupRenderer.getBackground());
  msgLabel.setBackground(tbl.groupRenderer.getBackground());
  lblGroup.setText(decode(""));
 }

 /**
 * Opens the game dialog when the page values are set, otherwise shows a message
 */
 void onButtonClick(ActionEvent e)
 {
  // Either page value being zero falls through to the message; the dialog is created without
  // keeping a reference.
  if(Quiniela.pageIndex != 0 && Quiniela.pageCount != 0)
   new GameDialog(true,true,Quiniela.pageIndex,Quiniela.pageCount);
  else
   Dialogs.showMessage(decode(""),decode(""));
 }
 /****************************************************************************
 Muestra el mensaje en una etiqueta del panel.
 *****************************************************************************/
 void showMessage(String msg)
 {
  // Safe to call repeatedly: Container.add of an existing child only moves it, so msgLabel is
  // never duplicated. Its bounds cover the row holding label and the two fields.
  msgLabel.setText(msg);
  msgLabel.setHorizontalAlignment(SwingConstants.CENTER);
  msgLabel.setFont(new Font(decode(""), Font.PLAIN, 10));
  msgLabel.setBounds(new Rectangle(11, 20, 149, 25));
  msgLabel.setBackground(tbl.groupRenderer.getBackground());
  msgLabel.setBorder(BorderFactory.createLineBorder(ColorPalette.cBordePartidos));
  msgLabel.setOpaque(true);
  this.add(msgLabel);
 }

// ##### begin string decryption function #####
private static final String decode(String s) {
	// Each character is XORed with a key chosen by its index modulo 5, so the output has the same
	// length and running it twice restores the input.
	char[] a = s.toCharArray();char k;int l=a.length;
	for(int j00=0;j00<l;j00++) {
		// Example: index 7 gives 7 % 5 = 2, so the key is 'Q'.
		switch(j00%5) {
		 case 0: k = '\''; break;
		 case 1: k = 'R'; break;
		 case 2: k = 'Q'; break;
		 case 3: k = 'G'; break;
		 default: k = '+'; break;
		}
		a[j00]=(char)(a[j00]^k);
	}
	return new String(a);
}
// ##### end string decryption function #####

}
