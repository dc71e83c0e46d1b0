/*
 * Edits which pairs (k, groupIndex - k) make up one group in the owning ConditionEditorDialog.
 * initComponents fills a check table with one row per pair whose states in the owner's colTable
 * and diagTable are both not open, and ticks the pairs already found in combinations. onSave
 * replaces the group in the owner's resultsModel with the ticked pairs, each prefixed by sumTarget
 * - (a + b), then refreshes the owner's cell table and count. onReset empties the group in the
 * owner at once, while onClearAll and onCancel change only this dialog.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import app.ui2.ImageButton;

public class BetSelectDialog extends JDialog implements KeyListener, FocusListener
{
	/**
	 * STATE_OPEN is compared with the owner's estado_filas entries; MODE_CLEAR and MODE_SAVE are
	 * passed to cellTable.setState.
	 */
	private static int STATE_OPEN = 0;
	private static int MODE_CLEAR = 1;
	private static int MODE_SAVE = 2;

    JPanel panel = new JPanel();
	JButton saveButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
	JButton clearAllButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
	JButton resetButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
	JButton cancelButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
	JLabel titleLabel = new JLabel();
    CheckTableModel model = new CheckTableModel();
    CheckBoxTable table = new CheckBoxTable(model);
    JScrollPane scrollPane = new JScrollPane();

    /** Datos */
    int groupIndex = -1;
    /**
     * A flat vector that containsPair reads in groups of three Integers: the first of each group
     * is skipped and the other two form a pair.
     */
    Vector combinations;
    /**
     * The total from which onSave derives the first value of each saved triple.
     */
    int sumTarget = -1;

    /** Referencias */
    ConditionEditorDialog owner = null;

	public BetSelectDialog(JDialog parent, String title, boolean modal, int rule, int sum, Vector values)
	{
		super(parent, title, modal);
		try
		{
			this.groupIndex = rule;
			this.combinations = values;
			// The parent must be a ConditionEditorDialog; any other type throws ClassCastException
			// here, and the catch below only prints it.
			this.owner = (ConditionEditorDialog) parent;
			this.sumTarget = sum;
			// The fields are assigned first because initComponents reads groupIndex, owner and
			// combinations.
			initComponents();
			pack();

			Dimension dlgSize = this.getSize();

			this.getLocation();

			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Centers the packed size and then shifts it 5 pixels left and 25 pixels up.
			this.setLocation( ((int)screenSize.getWidth() - dlgSize.width) / 2 - 5 ,
							  ((int)screenSize.getHeight() - dlgSize.height) / 2 - 25);

		}
		catch (Exception ex) {
		    ex.printStackTrace();
		}
	}

	public BetSelectDialog()
	{
		this(null, "", false, -1, -1, null);
	}

	void initComponents() throws Exception
	{
	    panel.setLayout(null);
		panel.setPreferredSize(new Dimension(225, 320));
		panel.setBackground(ColorPalette.AZUL_MEDIO);
		this.setResizable(false);
		this.setSize(new Dimension(225, 320));
		// The title places groupIndex between two decoded strings.
		this.setTitle(decryptString("") + groupIndex + decryptString(""));

		/** Configurar botones */
		saveButton.setBounds(new Rectangle(20, 261, 77, 24));
		saveButton.addActionListener(new FormControllerRelayA(this));

		clearAllButton.setBounds(new Rectangle(121, 261, 86, 24));
		clearAllButton.addActionListener(new FormControllerRelayB(this));

		resetButton.setBounds(new Rectangle(20, 292, 86, 24));
		resetButton.addActionListener(new FormControllerRelayC(this));

		cancelButton.setBounds(new Rectangle(121, 292, 77, 24));
		// Cancel hands focus to the table, and the table hands it on to save (set below).
		cancelButton.setNextFocusableComponent(table);
		cancelButton.addActionListener(new FormControllerRelayD(this));

		titleLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
	    titleLabel.setText(decryptString(""));
	    titleLabel.setBounds(new Rectangle(44, 15, 140, 35));

		scrollPane.setBackground(ColorPalette.COLOR_BLANCO);
	    scrollPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
	    scrollPane.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));
	    table.setNextFocusableComponent(saveButton);
        scrollPane.getViewport().add(table);

	    scrollPane.setActionMap(null);
	    table.setAutoscrolls(false);

	    this.getContentPane().add(panel, null);
	    panel.add(clearAllButton, null);
	    panel.add(saveButton, null);
	    panel.add(resetButton, null);
	    panel.add(cancelButton, null);
	    panel.add(titleLabel, null);
	    panel.add(scrollPane, null);

	    /** Construir Modelo de Datos */
        for (int k=0; k<=groupIndex; k++)
         {

            // Pair (k, groupIndex - k) is listed only when colTable row k and diagTable row
            // groupIndex - k are both in a state other than STATE_OPEN. Example: groupIndex 3
            // tries (0,3), (1,2), (2,1) and (3,0).
            if (!((owner.colTable.estado_filas[k] != STATE_OPEN) && (owner.diagTable.estado_filas[groupIndex-k] != STATE_OPEN)))
            {
                continue;
            }

            // Each listed row adds three values in order: a Boolean tick, then k and groupIndex -
            // k as strings. onSave reads them back in that order.
            if (containsPair(k, groupIndex-k, combinations)) {
                model.addValue(new Boolean(true));
            }
            else {
                model.addValue(new Boolean(false));
            }

            model.addValue(new Integer(k).toString());
            model.addValue(new Integer(groupIndex-k).toString());

        }

       /** Eventos **/
	    table.addKeyListener(this);
	    // Row 0, column 1 is selected from the start, so keyboard work begins on a value cell
	    // rather than the check box.
	    table.requestFocus();
		table.setRowSelectionInterval(0, 0);
	    table.changeSelection(0, 1, false, false);
	    table.addFocusListener(this);

	    /** Ajustar grilla */
	    if (model.getRowCount() <= 7)
	      scrollPane.setBounds(new Rectangle(58, 51, 106, 4 + (model.getRowCount() + 1) * 25));
	    else
	      scrollPane.setBounds(new Rectangle(58, 51, 106, 200));
	}

	private boolean containsPair(int pA, int pB, Vector listadoCombinaciones)
	{
	    // Walks the vector three elements at a time. Its size must be a multiple of three, or
	    // nextElement fails partway through a group. It returns true on the first group whose
	    // second and third values equal pA and pB.
	    Enumeration enu = listadoCombinaciones.elements();
	    int a, b;
	    while (enu.hasMoreElements())
	    {
	    	/** Elemento no usado */
	        ((Integer) enu.nextElement()).intValue();
	        /** Primer valor */
	        a = ((Integer) enu.nextElement()).intValue();
	        /** Segundo valor */
	        b = ((Integer) enu.nextElement()).intValue();
	        /** Encontrado? */
	        if (a == pA && b == pB) {
	            return true;
	        }
	    }
	    return false;
	}


	private void toggleSelected() {

	    int row = table.getSelectedRow();
	    if (row < 0) return;

	    Boolean currentState = (Boolean) model.getValueAt(row, 0);

	    // The table's checkBox is set to the opposite of the model value, and the model is then
	    // set from the box, so both agree.
	    if (currentState.booleanValue()) {
	        table.checkBox.setSelected(false);
	    }
	    else {
	        table.checkBox.setSelected(true);
	    }

	    if (table.checkBox.isSelected()) {
	        model.setValueAt(new Boolean(true), row, 0);
	    }
	    else {
	        model.setValueAt(new Boolean(false), row, 0);
	    }

	    // Refires the whole model so that the changed tick is repainted.
	    model.fireTableDataChanged();
	}

	void onSave(ActionEvent e) {

	    boolean hayAlguno = false;

	    /** Leer Modelo */
	    Vector valores = model.getValues();
	    Enumeration enu = valores.elements();
	    int a, b ,c;

	    // The entries stored for groupIndex are removed before the ticked rows are added back.
	    owner.resultsModel.removeGroup(groupIndex);

	    while (enu.hasMoreElements())
	    {
	        // Values come back as Boolean, String, String triples, as built in initComponents.
	        Boolean keyboardInput = (Boolean) enu.nextElement();
	        a = new Integer((String) enu.nextElement()).intValue();
	        b = new Integer((String) enu.nextElement()).intValue();

	        if (keyboardInput.booleanValue() == true) {
	            /** Registrar en Tabla de prueba */
	        owner.resultsModel.addValue(new Integer(sumTarget - (a + b)));
	        owner.resultsModel.addValue(new Integer(a));
	        owner.resultsModel.addValue(new Integer(b));
	        hayAlguno = true;
	        }
	    }

	    owner.sortResults();

	    if (!hayAlguno) {
			/** Eliminar TODAS las celdas colocadas */
			owner.cellTable.setState(BetSelectDialog.MODE_CLEAR, groupIndex);
	    }
		else
		{
		    /** Marcar con color la selección */
			owner.cellTable.setState(BetSelectDialog.MODE_SAVE, groupIndex);
	    }
		/** Actualizar tablas */
	    owner.modelCell.refreshStructure();
		// Shows the owner's results row count after the change.
		owner.countField.setText("" + owner.resultsModel.getRowCount());

		this.dispose();
	}

	void onClearAll(ActionEvent e) {

	    // This only unticks rows; the owner changes only if Save is pressed afterwards.
	    for (int i=0; i < model.getRowCount(); i++)
	        model.setValueAt(new Boolean(false), i, 0);

	}

	void onReset(ActionEvent e) {

	    // Unlike onClearAll, this takes effect at once: the owner's cells are cleared, the group
	    // is removed from resultsModel and the dialog closes.
	    for (int i=0; i < model.getRowCount(); i++)
	        model.setValueAt(new Boolean(false), i, 0);

		/** Eliminar TODAS las celdas colocadas */
		owner.cellTable.setState(BetSelectDialog.MODE_CLEAR, groupIndex);
	    owner.modelCell.refreshStructure();
		owner.resultsModel.removeGroup(groupIndex);
	    owner.countField.setText("" + owner.resultsModel.getRowCount());
		this.dispose();
	}


	void onCancel(ActionEvent e) {

	    this.dispose();
	}

	/**
	 * This listener is added only to table in initComponents, so the source cast holds.
	 */
	public void keyPressed(KeyEvent e)
	{
        /** Referencia al componente transmisor */
        CheckBoxTable source = (CheckBoxTable) e.getSource();

        /** Tab */
        if (e.getKeyCode() == KeyEvent.VK_TAB) {

            // Tab moves focus on and clears the selection, so the row and column read next are -1
            // for that key.
            source.transferFocus();
            source.clearSelection();

        }

        int row = source.getSelectedRow();
        int col = source.getSelectedColumn();

        /** Enter */
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {

            // Enter and Space both toggle the tick and then restore the selection to the same
            // cell, which the full-model refresh in toggleSelected clears.
            toggleSelected();
            source.setRowSelectionInterval(row, row);
            source.setColumnSelectionInterval(col, col);
        }

        if (e.getKeyCode() == KeyEvent.VK_SPACE) {

            toggleSelected();
            source.setRowSelectionInterval(row, row);
            source.setColumnSelectionInterval(col, col);
        }


	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {

	    CheckBoxTable source = (CheckBoxTable) e.getSource();
        int key = e.getKeyCode();
        /** Mover */
        int row = source.getSelectedRow();
        int col = source.getSelectedColumn();

        switch(key) {

	        // Column moves are kept between 1 and 2, so the arrows never reach check-box column 0;
	        // rows stay between 0 and getRowCount() - 1.
	        case KeyEvent.VK_LEFT:
	        if (col > 1) source.setColumnSelectionInterval(col - 1, col -1 );
	        break;

	        case KeyEvent.VK_UP:
	        if (row > 0) source.setRowSelectionInterval(row -1, row -1);
	        break;

	        case KeyEvent.VK_RIGHT:
	        if (col < 2) source.setColumnSelectionInterval(col + 1, col + 1);
	        break;

	        case KeyEvent.VK_DOWN:
	        if (row < source.getRowCount() -1) source.setRowSelectionInterval(row +1, row +1);
	        break;
        }

		// VK_LEFT to VK_DOWN are the four consecutive arrow codes; after any of them the selected
		// row's column-1 cell is scrolled into view.
		if (key >= KeyEvent.VK_LEFT && key <= KeyEvent.VK_DOWN) {

	    Rectangle r = table.getCellRect(table.getSelectedRow(), 1, true);
	    r.setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	    table.scrollRectToVisible(r);

		}

	}

	public void focusLost(FocusEvent e) {
	}

	public void focusGained(FocusEvent e) {

	    // On gaining focus the table makes sure a row and a value column are selected, so that
	    // Enter or Space has a target.
	    if (table.getSelectedRow() < 0) table.setRowSelectionInterval(0, 0);
	    if (table.getSelectedColumn() < 1) table.changeSelection(table.getSelectedRow(), 1, false, false);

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
                case 0  : key = 0xe; break;
                case 1  : key = 0x46; break;
                case 2  : key = 0x64; break;
                case 3  : key = 0x75; break;
                default : key = 0x6b; break;
                }
                c[i] = (char)(ch^key);
        }
        return new String(c);
}

}
