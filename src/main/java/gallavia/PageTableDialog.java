/*
 * Shows one page at a time of label rows from a RoundRobinSchedule built with 2002 and 1, inside a
 * centred 400x400 dialog. Next and previous step through pages 1 to 38 and wrap at either end.
 * Each page replaces the old table with a three-column ClassColumnTable. The clean button only
 * asks the schedule to save itself.
 */
package gallavia;
import app.ui2.ClassColumnTable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class PageTableDialog extends JDialog {

	JPanel nextPanel = new JPanel();
	JTable table = null;
	JButton nextButton = new JButton();
	JButton previousButton = new JButton();
	RoundRobinSchedule pageSource;
	/**
	 * Kept within 1..38 by onNextPage and onPreviousPage; showPage passes it to getRoundLabels.
	 */
	int  pageNumber = 1;
	JPanel tableContainer = new JPanel();
	JLabel pageNumberLabel = new JLabel();
	JButton cleanButton = new JButton();

	public PageTableDialog() 
	{
		// Delegates with a null parent, an empty title and non-modal.
		this(null, "", false);
	}

	public PageTableDialog(Frame parent, String title, boolean modal) 
	{
		super(parent, title, modal);
		try {
			initComponents();
		
			pack();
		} catch(Exception e) 
		{
			e.printStackTrace();
		}

		// Centred like this: an 800x600 screen gives x = (800-400)/2 = 200 and y = (600-400)/2 =
		// 100.
		Dimension screenDim = getToolkit().getScreenSize();
		int WIDTH = 400;
		int HEIGHT = 400;

		setBounds( (screenDim.width - WIDTH) / 2, (screenDim.height - HEIGHT) / 2, WIDTH, HEIGHT);

		validate();
		// Created after the components exist so that showPage can add its table to tableContainer.
		pageSource = new RoundRobinSchedule(2002, 1);
		showPage();
	}

	void initComponents() throws Exception 
	{
		nextPanel.setLayout(null);
		this.getContentPane().setLayout(null);
		nextPanel.setBounds(new Rectangle(1, 4, 400, 373));
		
		nextButton.setBounds(new Rectangle(28, 266, 46, 21));
		nextButton.setText("");
		nextButton.addActionListener(new ActionRelayBoiA(this));
		previousButton.setText("");
		previousButton.addActionListener(new ActionRelayBoiB(this));
		previousButton.setBounds(new Rectangle(104, 267, 46, 21));
		tableContainer.setBounds(new Rectangle(21, 13, 355, 245));
		tableContainer.setLayout(null);
		pageNumberLabel.setFont(new Font(xorDecode(""), 1, 24));
		pageNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pageNumberLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		pageNumberLabel.setText(xorDecode(""));
		pageNumberLabel.setBounds(new Rectangle(36, 303, 108, 22));
		cleanButton.setBounds(new Rectangle(183, 270, 145, 43));
		cleanButton.setToolTipText("");
		cleanButton.setText(xorDecode(""));
		cleanButton.addActionListener(new ActionRelayBoiC(this));
		nextPanel.add(tableContainer, null);
		nextPanel.add(previousButton, null);
		nextPanel.add(nextButton, null);
		nextPanel.add(pageNumberLabel, null);
		nextPanel.add(cleanButton, null);
		this.getContentPane().add(nextPanel, null);
	}

	/**
	 * Past page 38 it wraps back to 1.
	 */
	void onNextPage(ActionEvent e) // siguiente
	{
		pageNumber++;
		if(pageNumber > 38)
			pageNumber = 1;
		showPage();
	}

	/**
	 * Below page 1 it wraps to 38.
	 */
	void onPreviousPage(ActionEvent e) // anterior
	{
		pageNumber--;
		if(pageNumber < 1)
			pageNumber = 38;
		showPage();
	}

	/**
	 * Copies the first two strings of each row and puts the row index as an Integer in the third
	 * column. The old table is removed before the new one is added, so the container holds only
	 * one table.
	 */
	private void showPage() 
	{
		
		String columnNames[] = new String[3];
		String[][] data = pageSource.getRoundLabels(pageNumber);
		int rowCount = data.length;
		Object[][] modelArray = new Object[rowCount][3];
		int i;
		for (i = 0; i < rowCount; i++) {

			modelArray[i][0] = data[i][0];
			modelArray[i][1] = data[i][1];
			modelArray[i][2] = new Integer(i);
		}
		columnNames[0] = xorDecode("");
		columnNames[1] = xorDecode("");
		columnNames[2] = xorDecode("");
		if(table != null)
			tableContainer.remove(table);
		table = new ClassColumnTable(modelArray, columnNames);
		i = 0;
		for(; i < rowCount; i++)
		{
		}
		table.setBounds(new Rectangle(65, 7, 269, 253));
		tableContainer.add(table, null);
		pageNumberLabel.setText(new Integer(pageNumber).toString());
		validate();
	}

	/**
	 * Only calls saveSchedule on pageSource; the displayed table and page number stay as they are.
	 */
	void onClear(ActionEvent e) 
	{
		pageSource.saveSchedule();
	}

	/**
	 * Same position-modulo-5 XOR as in the other dialog, but with its own key.
	 */
	private static String xorDecode(String input) {
		final int[] keyXor = {0x69, 0x7a, 0x2d, 0x7c, 0x0c};
        char[] chars = input.toCharArray();
        int len = chars.length;
        
        for (int i = 0; i < len; i++) {
            int keyIndex = i % keyXor.length;
            chars[i] ^= keyXor[keyIndex];
        }
        return new String(chars);
    }
}
