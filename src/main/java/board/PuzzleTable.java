package board;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import app.ui2.ColorPalette;

/**
 * JTable que muestra las celdas de un BitGrid y cambia su estado con el raton o
 * el teclado.
 */
public class PuzzleTable extends JTable implements BoardControl, MouseListener, KeyListener {

	/**
	 * Array de valores como 1 o 0 que determina si la celda es posible
	 *
	 */
	private byte[] allowed;
	private byte[] states;
	private byte[] bitIndexes;
	/**
	 * Numero de celdas seguidas de cada bloque resaltado
	 */
	private byte difficulty = 4;
	private BitGrid bitGrid;

	int width = 50;
	int height = 240;

	private int maxRowHeight = 40;
	private byte mode = 1;

	private int[] highlights;

	private CellRenderer lightRenderer = new CellRenderer(this, ColorPalette.Q6_NARANJA_MEDIO_CLARO);
	private CellRenderer mediumRenderer = new CellRenderer(this, ColorPalette.Q6_NARANJA_MEDIO);
	private CellRenderer impossibleRenderer = new CellRenderer(this, ColorPalette.Q6_CELDA_NO_POSIBLE);

	private MouseListener extraMouseListener = null;
	private KeyListener extraKeyListener = null;

	private CellModel model;

	/**
	 * Crea una grilla de valores de estados de celda asociada al bitGrid indicado.
	 */
	public PuzzleTable(BitGrid bitGrid) {
		this.attach(bitGrid, null, null);
	}

	/**
	 * Crea una grilla de valores de estados de celdas cuyos oyentes mouseListener
	 * y keyListener se añaden junto a los oyentes internos
	 */
	public PuzzleTable(BitGrid bitGrid, MouseListener mL, KeyListener kL) {
		this.attach(bitGrid, mL, kL);
	}

	public void attach(BitGrid bitGrid, MouseListener externalMouseListener, KeyListener externalKeyListener) {
		this.bitGrid = bitGrid;
		this.extraMouseListener = externalMouseListener;
		this.extraKeyListener = externalKeyListener;
		// Copia los indices y las celdas posibles del bitGrid y sus estados
		bitIndexes = bitGrid.getBitIndexes();
		allowed = bitGrid.getAllowed();
		states = new byte[allowed.length];
		copyStates();
		highlights = markPattern(difficulty);

	}

	public void refresh(boolean select) {
		int[] values = this.getSelectedRows();
		int focus = this.getSelectedRow();
		if (select) {
			for (int i = 0; i < values.length; i++) {
				bitGrid.toggle((byte) values[i]);
			}
			// Copia los estados actualizados
			copyStates();
			Object value = null;
			for (int i = 0; i < bitIndexes.length; i++) {
				if (states[i] != 0) {
					value = cellIcon(bitIndexes[i]);
				} else {
					value = cellCode(bitIndexes[i]);
				}
				model.setValueAt(value, i, 0);
			}
			if (focus >= 0) {
				this.setRowSelectionInterval(focus, focus);
			}
		}
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Marca con 1 bloques alternos de "height" celdas
	 */
	private int[] markPattern(int height) {
		int[] array = new int[bitIndexes.length];
		for (int i = 0; i < array.length; i += ((height * 2) - 1), i++) {
			for (int j = 0; j < height; j++) {
				if (i + j < bitIndexes.length) {
					array[i + j] = 1;
				}
			}
		}
		return array;
	}

	/**
	 * Determina la presentacion de las celdas que van a ser mostradas
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		if (allowed[row] == 1) {
			if (highlights[row] == 1) {
				return mediumRenderer;
			}
			return lightRenderer;
		}
		return impossibleRenderer;
	}

	public void initTable() {
		int numRows = bitIndexes.length;
		int numCols = 1;

		this.setSize(width, height);
		this.setTableHeader(null);
		this.setShowHorizontalLines(false);
		this.setIntercellSpacing(new Dimension(1, 1));
		this.setBackground(ColorPalette.Q6_NARANJA_CLARO);
		this.setBorder(BorderFactory.createLineBorder(Color.white, 1));
		this.setMinimumSize(new Dimension(width, height));
		this.setMaximumSize(new Dimension(width, height));

		if (height / numRows <= maxRowHeight) {

			this.setRowHeight(height / numRows);
		} else {
			this.setRowHeight(maxRowHeight);
		}

		model = new CellModel(numRows, numCols);
		Object value = null;
		for (int i = 0; i < bitIndexes.length; i++) {
			if (states[i] != 0) {
				value = cellIcon(bitIndexes[i]);
			} else {
				value = cellCode(bitIndexes[i]);
			}
			model.setValueAt(value, i, 0);
		}
		this.setModel(model);
		this.setSelectionBackground(ColorPalette.Q6_CELDA_SELECCIONADA);
		this.setEnabled(bitGrid.isEnabled());

		this.addMouseListener(this);
		this.addKeyListener(this);
		if (extraMouseListener != null) {
			this.addMouseListener(this.extraMouseListener);
		}
		if (extraKeyListener != null) {
			this.addKeyListener(this.extraKeyListener);
		}

	}

	/**
	 * Copia de estados del bitGrid a un array interno
	 */
	private void copyStates() {
		for (int i = 0; i < states.length; i++) {
			states[i] = bitGrid.getStates()[i];
		}
	}

	/**
	 * Recibe la accion a travez del metodo keyListener nativo
	 */
	public void keyTyped(KeyEvent evt) {
	}

	public void keyPressed(KeyEvent evt) {
		boolean selection = false;
		if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE) {
			selection = true;
		}
		this.refresh(selection);
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			evt.setKeyCode(0);
		}

	}

	public void keyReleased(KeyEvent evt) {
		this.refresh(false);
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Metodo ejecutado por el oyente del raton, llama al refresh() para ocurra los
	 * cambios de color de las celdas.
	 */
	public void mouseReleased(MouseEvent evt) {
		this.refresh(true);
	}

	/**
	 * La lista de celdas de una cuadricula de 16 (12 posibles, 3 marcadas); un clic cambia la celda
	 */
	public static void main(String[] args) {
		PuzzleTable table = new PuzzleTable(new BitGrid(0xFFFF, 0x0FFF, 0x0007));
		table.initTable();
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(table);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Cambia la longitud de los bloques resaltados y recalcula el patron
	 */
	public void setDifficulty(byte difficulty) {
		this.difficulty = difficulty;
		highlights = markPattern(difficulty);
	}

	private String cellCode(int index) {
		String code = "";
		switch (index) {
			case 0:
				code = xorDecode("");
				break;
			case 1:
				code = xorDecode("");
				break;
			case 2:
				code = xorDecode("");
				break;
			case 3:
				code = xorDecode("");
				break;
			case 4:
				code = xorDecode("");
				break;
			case 5:
				code = xorDecode("");
				break;
			case 6:
				code = xorDecode("");
				break;
			case 7:
				code = xorDecode("");
				break;
			case 8:
				code = xorDecode("");
				break;
			case 9:
				code = xorDecode("");
				break;
			case 10:
				code = xorDecode("");
				break;
			case 11:
				code = xorDecode("");
				break;
			case 12:
				code = xorDecode("");
				break;
			case 13:
				code = xorDecode("");
				break;
			case 14:
				code = xorDecode("");
				break;
			case 15:
				code = xorDecode("");
				break;
			default:
				break;
		}
		return code;
	}

	private ImageIcon cellIcon(int index) {
		ImageIcon icon = null;
		String container = xorDecode("");
		String code = container + cellCode(index);
		code = code.replaceAll(" ", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (code.equalsIgnoreCase(xorDecode(""))) { //$NON-NLS-1$
			icon = null;
		} else {
			icon = new ImageIcon(
					this.getClass().getResource(xorDecode("") + code + xorDecode(""))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return icon;
	}

	// *****************
	// Acceso de entrada
	// *****************
	static byte[] getAllowed(PuzzleTable cc) {
		return cc.allowed;
	}

	static byte[] getStates(PuzzleTable cc) {
		return cc.states;
	}

	private static String xorDecode(String cryptedText) {

		char[] oryginal = cryptedText.toCharArray();
		final int ke = 5;
		int direction = 0;
		char key = 0;
		int length = oryginal.length;
		for (int i = 0; i < length; i++) {

			direction = i % ke;
			switch (direction) {
				case 0:
					key = 66;
					break;
				case 1:
					key = 75;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 108;
					break;
				default:
					key = 85;
					break;
			}

			oryginal[i] = (char) (oryginal[i] ^ key);
		}
		return new String(oryginal);
	}
}
