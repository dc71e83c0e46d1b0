/*
 * Shows Quiniela.gridValues as a table of columnCount + 1 rows and columns, filled only where row
 * + column does not exceed columnCount, in an 800 by 500 window centered on the screen. buildTable
 * must run before initComponents, which puts the table in the scroll pane. The static onClose lets
 * package code reach the private onClose that disposes the dialog.
 */
package gallavia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.ui2.StyledTable;
import app.ui2.TextFormat;

public class MatrixDialog extends JDialog
{
	JPanel panel = new JPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JScrollPane scrollPane = new JScrollPane();
	StyledTable table;

	public MatrixDialog(JDialog parent, String title, boolean modal)
	{
		super(parent, title, modal);
		try {
			// The order matters: table is null until buildTable creates it.
			buildTable();
			initComponents();
			pack();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// These bounds replace the packed size. On a 1920x1080 screen the window sits at x 560, y
		// 290.
		int width = 800;
	    int height = 500;

	    Dimension desktop = getToolkit().getScreenSize();
	    int x = (desktop.width - width) / 2;
	    int y = (desktop.height - height) / 2;

	    this.setBounds(x, y, width, height);
	    this.validate();

	}

	public MatrixDialog() { this(null, "", false); }


	void initComponents()
	throws Exception
	{
	    panel.setLayout(null);
	    this.getContentPane().setLayout(null);

	    panel.setBounds(new Rectangle(10, 10, 789, 490));

	    okButton.setBounds(new Rectangle(63, 430, 116, 31));
	    okButton.setText(decryptString(""));
	    okButton.addActionListener(new ToolPanelStaticRelay(this));
	    cancelButton.setBounds(new Rectangle(222, 430, 116, 31));
	    cancelButton.setText(decryptString(""));
	    cancelButton.addActionListener(new ToolPanelStaticRelay(this));
	    scrollPane.setBorder(BorderFactory.createLineBorder(Color.black));
	    scrollPane.setBounds(new Rectangle(40, 24, 720, 390));

	    this.getContentPane().add(panel, null);
	    panel.add(okButton, null);
	    panel.add(cancelButton, null);
	    scrollPane.getViewport().add(table);
	    panel.add(scrollPane, null);

	}

	private void buildTable()
	{
	    int r = 0, c= 0;
	    Object [][] tableData = new Object[Quiniela.columnCount + 2][Quiniela.columnCount + 3];
	    String [] colheads = new String [Quiniela.columnCount + 1];

	    for (r = 0; r <= Quiniela.columnCount; r++) {
	        colheads[r] = new Integer(r).toString();
	    }

        /* LLENAR LA MATRIZ */
	    for (r = 0; r <= Quiniela.columnCount; r++) {
	       for (c = 0; c <= Quiniela.columnCount; c++) {
		       // A cell with r + c above columnCount gets an empty string, an in-range zero gets a
		       // single space, and any other value goes through TextFormat.formatInt. With
		       // columnCount 14, cell (10, 5) is out of range and cell (10, 4) is shown.
		       if ((r + c) <= Quiniela.columnCount) {
			       if (Quiniela.gridValues[r][c] != 0) {
		               tableData[r][c] = TextFormat.formatInt(Quiniela.gridValues[r][c]);
			       }
			       else {
		               tableData[r][c] = " ";
			       }
		       }
			   else {
				   tableData[r][c] = "";
			   }
	       }
	    }
	    table = new StyledTable(tableData, colheads);
	    table.setShowHorizontalLines(true);
	    table.setShowVerticalLines(true);
	    table.setShowGrid(true);
	    table.setFont(new Font(decryptString(""), Font.BOLD, 10));

	}

	private void onClose(ActionEvent e)
	{
		this.dispose();
	}

	/**
	 * Lets code elsewhere in the package close a given dialog through its private onClose.
	 */
	static void onClose(MatrixDialog adaptee, ActionEvent e)
	{
		adaptee.onClose(e);
	}
	/**
	 * XORs each character with one of five keys chosen by its index modulo 5, so applying the
	 * method twice returns the input.
	 */
	private static String decryptString(String s) {
        char[] c = s.toCharArray();
        int l = c.length;
        for(int i=0; i < l; i++){
                char ch = c[i];
                int key;
                switch ((i) % 5){
                case 0  : key = 0x13; break;
                case 1  : key = 0x2f; break;
                case 2  : key = 0x56; break;
                case 3  : key = 0x12; break;
                default : key = 0x66; break;
                }
                c[i] = (char)(ch^key);
        }
        return new String(c);
}


}
