/*
 * Modal dialog that shows, for one key code, the pairs of integers stored with it in a file of
 * serialized records. A constructor taking a QueryResultDialog or CalendarDialog builds the
 * components, packs the window, then runs setup. setup stores the key code and record count, shows
 * the key code and tag in labels and calls loadRecords. loadRecords reads recordCount records of
 * three ints each and appends both values of every record whose code matches to the table model
 * shown by the striped table.
 */
package gallavia;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class HistoryDialog extends JDialog implements KeyListener {
	JPanel contentPanel = new JPanel();
	PairTableModel tableModel = new PairTableModel();
	JScrollPane scrollPane = new JScrollPane();
	StripedTable table = new StripedTable(tableModel);
	/**
	 * Both stay -1 until setup runs; recordCount is how many three-int records loadRecords reads.
	 */
	private int selectedKey = -1;
	private int recordCount = -1;
	JButton closeButton = new JButton();
	JLabel keyCaptionLabel = new JLabel();
	JLabel keyLabel = new JLabel();
	JLabel valueCaptionLabel = new JLabel();
	JLabel valueLabel = new JLabel();
	public HistoryDialog() 
	{
	}
	public HistoryDialog(JDialog frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try 
		{
			initComponents();
			pack();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}	
	/**
	 * The dialog opens modal with an empty title; keyIndex is used as the record count, and tag is
	 * only displayed.
	 */
	public HistoryDialog(QueryResultDialog parent,int keyCode,int keyIndex,int tag)
	{
		this(parent,"", true);
		setup(keyCode,keyIndex,tag);
	}
	public HistoryDialog(CalendarDialog parent,int keyCode,int keyIndex,int tag)
	{
		this(parent,"", true);
		setup(keyCode,keyIndex,tag);
	}
	/**
	 * Both fields must be set before loadRecords, which filters on selectedKey and stops after
	 * recordCount records.
	 */
	private void setup(int keyCode,int keyIndex,int tag)
	{
		this.selectedKey = keyCode;
		this.recordCount = keyIndex;
		this.keyLabel.setText(new Integer(selectedKey).toString());
		valueLabel.setText(new Integer(tag).toString());
		loadRecords();		
	}
	void initComponents() throws Exception 
	{
		getContentPane().setLayout(null);
		contentPanel.setPreferredSize(new Dimension(427, 415));
		contentPanel.setBounds(new Rectangle(10, 10, 360, 428));
		contentPanel.setLayout(null);
		scrollPane.setBounds(new Rectangle(34, 80, 248, 285));
		table.setModel(tableModel);
		setContentPane(contentPanel);		
		closeButton.setBounds(new Rectangle(104, 382, 110, 32));
		closeButton.setText(unscramble(""));
		keyCaptionLabel.setFont(new java.awt.Font(unscramble(""), 1, 12));
		keyCaptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		keyCaptionLabel.setText(unscramble(""));
		keyCaptionLabel.setBounds(new Rectangle(34, 52, 78, 24));
		keyLabel.setBounds(new Rectangle(115, 52, 40, 24));
		keyLabel.setHorizontalAlignment(SwingConstants.CENTER);
		keyLabel.setFont(new java.awt.Font(unscramble(""), 1, 12));
		valueCaptionLabel.setBounds(new Rectangle(165, 52, 89, 24));
		valueCaptionLabel.setText(unscramble(""));
		valueCaptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		valueCaptionLabel.setFont(new java.awt.Font(unscramble(""), 1, 12));
		valueLabel.setFont(new java.awt.Font(unscramble(""), 1, 12));
		valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		valueLabel.setBounds(new Rectangle(254, 52, 32, 24));
		contentPanel.add(closeButton, null);
		contentPanel.add(keyCaptionLabel, null);
		contentPanel.add(keyLabel, null);
		contentPanel.add(valueLabel, null);
		contentPanel.add(scrollPane, null);
		contentPanel.add(valueCaptionLabel, null);
		scrollPane.getViewport().add(table, null);
		// pack() runs after this in the constructor and resizes the window from the content
		// panel's preferred size, so only the 0,0 location stays in effect.
		setBounds(0,0,500,450);	
		closeButton.addKeyListener(this);
	}
	//Logic
	private void loadRecords()
	{
		// The path is joined from parts and then given an appended suffix. Each record is three
		// ints in a row (code, key1, key2); if the stream ends early, readInt throws, the
		// exception is printed, and rows already added stay in the table.
		try
		{
			String filename = new StringBuffer().append(Quiniela.joinPath(unscramble(""),unscramble(""))).append(unscramble("")).toString();
			FileInputStream fis = new FileInputStream(filename);
			ObjectInputStream ois = new ObjectInputStream(fis);
			for(int i = 0; i < recordCount; i++)
			{
				int savedCode = ois.readInt();
				int key1 = ois.readInt();
				int key2 = ois.readInt();
				// Records that don't match are still fully read, which keeps the stream on record
				// boundaries. For example, with selectedKey 7, the record (7,3,9) adds "3" and
				// "9", while (5,1,2) adds nothing.
				if(savedCode != selectedKey) continue;
				tableModel.addInteger(new Integer(key1).toString());
				tableModel.addInteger(new Integer(key2).toString());
			}		
			ois.close();
			fis.close();		
		}
		catch(Exception e) { e.printStackTrace(); }
	}
	//Gets & Sets
	public int getColumnCount() 
	{
		// Always 0; the rows live in tableModel, which the table reads directly.
		return 0;
	}
	public Object getValueAt(int row, int col) 
	{
		return null;
	}
	//Events
	public void keyPressed(KeyEvent e) 
	{
	}	
	public void keyTyped(KeyEvent e) 
	{
		
	}	
	public void keyReleased(KeyEvent e) 
	{
		
	}
	/**
	 * XORs each character with one of five constants, chosen by its index modulo 5; the same call
	 * undoes itself.
	 */
	private static String unscramble(String s) {
	     char[] data = s.toCharArray();
	     for(int i = 0, n = data.length; i < n; i++) {
	         char c = data[i];
	         switch(i % 5) {
	         case 0: c ^= 0x2a; break;
	         case 1: c ^= 0x69; break;
	         case 2: c ^= 0x3e; break;
	         case 3: c ^= 0x14; break;
	         default: c ^= 0x40; break;
	         }
	         data[i] = c;
	     }
	     return new String(data);
	 }
}
