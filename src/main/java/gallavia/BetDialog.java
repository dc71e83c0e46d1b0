/*
 * Lets the user pick one row from a MatchSearchPanel and, on acceptance, replaces the dataset held
 * in Quiniela's static fields with a freshly loaded Table and rebuilds Quiniela.panel from it.
 * Each constructor stores its arguments and then calls setupDialog, which lays out the components,
 * centers the window plus any offsets and shows it when asked. show() on a modal dialog blocks, so
 * getResult is read after the constructor returns. Key, double-click and button handlers route
 * into accept, cancel, help or showDetails.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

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

import app.pattern.BetSlip;
import app.pattern.ScoreTable;
import app.pattern.Table;
import app.ui2.BevelTitledBorder;
import app.ui2.ImageButton;

public class BetDialog extends JDialog implements KeyListener, MouseListener
{
    /** Valor de salida */
	private int result = 0;
	/** Cantidad de datos cargados */
	private int count = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private Vector items = null;
	/**
	 * Filled from selector.getFilterValue() at the start of accept, then stored as
	 * Quiniela.directory and passed to the new Table.
	 */
	private String selected = "";

	ImageButton acceptButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
	ImageButton helpButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
	ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
	ImageButton detailsButton = new ImageButton(Quiniela.loadIcon(decryptString("")));

	JPanel panel = new JPanel();
	MatchSearchPanel selector = null;

	/**
	 * count must be set before setupDialog, because initComponents hands it to the
	 * MatchSearchPanel constructor.
	 */
	public BetDialog(Dialog dialog, boolean modal, int cargados)
	{
		super(dialog, modal);
		this.count = cargados;
		setupDialog(modal, true);
	}


	/**
	 * The offsets are assigned before setupDialog so that its centering step already adds them.
	 */
	public BetDialog(Dialog dialog, boolean modal, int cargados, int offx, int offy)
	{
		super(dialog, modal);
		this.count = cargados;
		this.offsetX = offx;
		this.offsetY = offy;
		setupDialog(modal, true);
	}

	public BetDialog(Frame frame, boolean modal, int cargados)
	{
		super(frame, modal);
		this.count = cargados;
		setupDialog(modal, true);
	}


	public BetDialog(boolean modal, boolean visible, int cargados)
	{
		super((Frame)null, modal);
		this.count = cargados;
		setupDialog(modal, visible);
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
		int key = e.getKeyCode();

		int id = 0;

		// Two component-name checks run for every key before the switch: the first switches the
		// selector to state 1 and focuses its text field; the second, only with a result row
		// selected, switches it to state 2 and focuses the results table.
		if (e.getComponent().getName().equals(decryptString("")))
		{
			selector.setState(1);
			selector.txtField.requestFocus();
		}
		else if (e.getComponent().getName().equals(decryptString(""))
				&&
				selector.tblResults.getSelectedRow() > -1)
		{
			selector.setState(2);
			selector.tblResults.requestFocus();
		}
		switch(key)
		{
			// Tab sends focus to the details button, and the key code on this event is zeroed.
			case KeyEvent.VK_TAB:
			detailsButton.requestFocus();
			e.setKeyCode(0);
			break;

			// Enter accepts when a row is selected; otherwise a yes/no prompt appears, and only
			// YES closes with result 0.
			case KeyEvent.VK_ENTER:
			if (selector.tblResults.getSelectedRow() > -1) this.accept();
			else
			{
				int response = Dialogs.showDialog(this, decryptString(""),
							decryptString(""));
				if (response == Dialogs.YES_OPTION)
				{
						this.result = 0;
						this.dispose();
				}
			}
		   break;

		   case KeyEvent.VK_LEFT:
		   case KeyEvent.VK_RIGHT:
		   e.setKeyCode(0);
		   break;
		}

	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
		// A double click runs accept, which falls back to the yes/no prompt when no row is
		// selected.
		if (e.getClickCount() == 2) this.accept();
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

    /**
     * Aceptar
     */
	void onAccept(ActionEvent e)
	{
		this.accept();
	}

	/**
	 * Ayuda
	 */
	void onHelp(ActionEvent e)
	{
		this.help();
	}

	void onCancel(ActionEvent e)
	{
		this.cancel();
	}

	void onDetails(ActionEvent e)
	{
		showDetails();
	}

	public int getResult() { return result; }


	private void setupDialog(boolean modal, boolean visible)
	{
	    // A failure here is printed and swallowed, so the dialog is still positioned and possibly
	    // shown even if it is only partly built.
	    try {
		  initComponents();
	    }
	    catch (Exception ex) {
		  ex.printStackTrace();
	    }

	    // The size comes from setSize in initComponents. On a 1920x1080 screen the 590x420 dialog
	    // gets x = 665 + offsetX and y = 330 + offsetY.
	    Dimension dlgSize = this.getSize();

		this.getLocation();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		this.setLocation(((int) screenSize.getWidth() - dlgSize.width) / 2 + offsetX,
				       ((int) screenSize.getHeight() - dlgSize.height) / 2 + offsetY);

		this.setModal(modal);
		if (visible)
		{
			// For a modal dialog this returns only after dispose, so the constructor does too.
			this.show();
		}

	}

	private void initComponents() throws Exception
	{
		this.getContentPane().setLayout(null);
		this.setTitle(decryptString(""));
		this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
		this.setResizable(false);
		this.setSize(new Dimension(590, 420));
		this.addWindowListener(new WindowOpenForwarderD(this));

        selector = new MatchSearchPanel(count, false, 1, this);

		panel.setLayout(null);
		panel.setBackground(ColorPalette.AZUL_SUAVE);
		panel.setBorder(new BevelTitledBorder(decryptString("")));
		panel.setRequestFocusEnabled(false);
		panel.setBounds(new Rectangle(18, 18, 555, 310));

		selector.setLocation(19, 26);

		acceptButton.setBounds(new Rectangle(38, 347, 71, 18));
		acceptButton.setFont(new java.awt.Font(decryptString(""), 1, 12));
		acceptButton.addActionListener(new SearchPanelRelayA(this));

		helpButton.setBounds(new Rectangle(446, 349, 71, 18));
		helpButton.setFont(new java.awt.Font(decryptString(""), 1, 12));
		helpButton.addActionListener(new SearchPanelRelayB(this));

		cancelButton.setBounds(new Rectangle(253, 349, 71, 18));
		cancelButton.setFont(new java.awt.Font(decryptString(""), 1, 12));
		cancelButton.addActionListener(new SearchPanelRelayC(this));

		detailsButton.setBounds(new java.awt.Rectangle(200, 275, 170, 22));
		detailsButton.addActionListener(new SearchPanelRelayD(this));

		panel.add(selector, null);
		panel.add(detailsButton, null);

		this.getContentPane().add(panel, null);
		this.getContentPane().add(acceptButton, null);
		this.getContentPane().add(helpButton, null);
		this.getContentPane().add(cancelButton, null);

	}


	private void accept()
	{
    	int response = 0;
		selected = selector.getFilterValue();

        if (selector.tblResults.getSelectedRow() > -1)
		{
			String directory = selector.cmbFilters.getSelectedItem().toString();
			// This local row index shadows the String field, which is why the field is reached
			// through this.selected below.
			int selected = selector.tblResults.getSelectedRow();
			// The trimmed first column of the selected row names the data to load and is also kept
			// as Quiniela.header.
			String header = selector.tblResults.getValueAt(selected, 0).toString().trim();
		    Quiniela.directory = this.selected;
		    Quiniela.header = header;

		    // The old dataset's streams are closed before the reference is dropped, so its open
		    // streams are released.
		    if (Quiniela.dataset != null)
		    {
		    	/** Cerrar datos abiertos */
			    Quiniela.dataset.closeStreams();
			    Quiniela.dataset = null;
		    }

			/** Cargar nueva información */
			Quiniela.dataset = new Table(header, this.selected);
			Quiniela.dataset.load();

			// State derived from the old dataset is cleared: the triple grid and lookup are
			// dropped and the 16 by 3 odds grid is zeroed.
			Quiniela.tripleGrid = null;
			Quiniela.lookup = null;
			for (int x=0; x<16; x++)
			{
				for (int y=0; y<3; y++)
					Quiniela.gridOdds[x][y] = 0;
			}

            // Must follow the load above, since it reads Quiniela.dataset; a false return leaves
            // Quiniela.panel as it was.
            buildCombinations();

		    if (Quiniela.engine != null)
		    {
		    	 if (Quiniela.engine.getSize() > 0)
		    	    Quiniela.engine.history.clear();
		    }
		    Quiniela.spareDataset = null;
			this.result = 1;
			this.dispose();
		}
		else
		{
		    // With no row selected the user is asked whether to leave; any answer other than YES
		    // keeps the dialog open.
		    response = Dialogs.showDialog(this, decryptString(""),
										  decryptString(""));

		    if (response == Dialogs.YES_OPTION)
		    {
			    this.result = 0;
			    this.dispose();
		    }
		}
	}

	private void help()
	{
		Quiniela.openUrl(decryptString(""));
	}

	private void cancel()
	{
		this.result = 0;
		this.dispose();
	}

	/**
	 * Mostrar detalles
	 */
	private void showDetails()
	{
		// Details need a selected row; the current filter value and the trimmed first column go to
		// FileHeaderDialog, otherwise a message is shown.
		if (selector.tblResults.getSelectedRow() > -1)
		{
			String directory = selector.getFilterValue();
			int selected = selector.tblResults.getSelectedRow();
			String header = selector.tblResults.getValueAt(selected, 0).toString().trim();
			new FileHeaderDialog(this, true, directory, header);
		}
		else
			Dialogs.showMessage(this, decryptString(""),
								Quiniela.ARRAY_TITLE[1]);
	}

	void onWindowOpened(WindowEvent e)
	{
		selector.txtField.requestFocus();
	}

	private boolean buildCombinations()
	{
		/** Definir lista de columnas */
		int fp = 0;
		// The condition at index 0 for Quiniela.code31 is cast to ScoreTable; a null or empty
		// table returns false before anything changes.
		ScoreTable tabla = (ScoreTable) Quiniela.dataset.getCondition(0, Quiniela.code31, fp);
		if (tabla == null)
			return false;
		int n = tabla.getSize();

		if (n < 1) return false;

		int [] matriz = tabla.getRanks();
		int [][] filas = new int [n][14];
		Vector columns = new Vector();
		long [] pron = new long[n];
		String [] cols = new String [n];
		int [] columnas = new int[n];
		BetSlip [] apuestas = new BetSlip[n];

		for (int x=0; x<n; x++)
		{
			/** Obtener flags */
			for (int y=0; y<14; y++)
			{
				// Bit y of the rank becomes flag y, so the low 14 bits are unpacked. Example: rank
				// 5 (binary 101) gives 1, 0, 1 and then eleven zeros.
				if ((matriz[x] & (1<<y)) != 0)
					filas[x][y] = 1;
				else filas[x][y] = 0;
			}

			apuestas[x] = new BetSlip();
			// One slip failing to load ends the whole build with false, leaving Quiniela.panel
			// unchanged.
			if (!apuestas[x].load(tabla.getNames()[x])) {
				return false;
			}

			apuestas[x].readColumns();
			apuestas[x].close();
			columns.add(apuestas[x].v_columnas);
			pron[x] = apuestas[x].pronostico;
			cols[x] = new String(tabla.getNames()[x]);
			// The long bet count is narrowed by intValue, so values above Integer.MAX_VALUE wrap.
			columnas[x] = new Long(apuestas[x].numero_apuestas).intValue();

		}

		/** Eliminar panel anterior */
		Quiniela.panel = null;
		Quiniela.panel = new ComboTable(filas, columns, n, pron, cols, columnas);

		return true;
	}

	/**
	 * Each character is XORed with one of five fixed keys chosen by its index modulo 5, so
	 * applying the method twice returns the input.
	 */
	private static String decryptString(String s) {
        char[] c = s.toCharArray();
        int l = c.length;
        for(int i=0; i < l; i++){
                char ch = c[i];
                int key;
                switch ((i) % 5){
                case 0  : key = 0x7f; break;
                case 1  : key = 0x27; break;
                case 2  : key = 0x7e; break;
                case 3  : key = 0x1; break;
                default : key = 0x45; break;
                }
                c[i] = (char)(ch^key);
        }
        return new String(c);
}

}
