package app.grid;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import app.ui2.ColorPalette;

public class BitGridTable extends JTable implements GridController, MouseListener, KeyListener {
	private byte[] bits, flags;
	private BitRange data;
	private int normalWidth = 273;
	private int normalHeight = 22;
	private int compactWidth = 200;
	private int compactHeight = 15;
	private byte mode = 1;
	private boolean rowMajor = true;
	private GridCellRenderer emptyRenderer = new GridCellRenderer(this, ColorPalette.Q6_CELDA_NO_POSIBLE);
	private GridCellRenderer possibleRenderer = new GridCellRenderer(this, ColorPalette.Q6_CELDA_POSIBLE);
	private GridCellRenderer selectedRenderer = new GridCellRenderer(this, ColorPalette.Q6_CELDA_SELECCIONADA);
	private StringGridModel model;

	public BitGridTable() { try { init(); } catch (Exception e) { e.printStackTrace(); } }
	public BitGridTable(BitRange bits) {
		bind(bits);
	}
	public void bind(BitRange bits) {
		data = bits;
		this.bits = data.getBits();
		this.flags = data.getFlags();
	}
	public void setMode(byte mode) {
		this.mode = mode;
	}
	public void setRowMajor(boolean b) {
		this.rowMajor = b;
	}
	public void select(boolean b) {
		int[] rows = null;
		if (rowMajor) {
			rows = getSelectedRows();
		} else {
			rows = getSelectedColumns();
		}
		if (b) {
			for (int i = 0; i < rows.length; i++) {
				data.toggle( (byte) rows[i]);
			}
		}
		int row = -1;
		if (rowMajor) {
			row = getSelectedRow();
			if (b) {
				updateSelectionColor(row);
			}
			clearSelection();
			setRowSelectionInterval(row, row) ;
		} else {
			row = getSelectedColumn();
			if (b) {
				updateSelectionColor(row);
			}
			clearSelection();
			setColumnSelectionInterval(row, row);
		}

	}
	public TableCellRenderer getCellRenderer(int row, int column) {
		int i = row;
		if (!rowMajor) {
			i = column;
		}
		if (bits[i] == 1) {
			if (flags[i] == 1) {
				return selectedRenderer;
			} else {
				return possibleRenderer;
			}
		} else {
			return emptyRenderer;
		}
	}
	public void setRowSize(int n) {
		setDimension(n, !rowMajor);
	}
	public void setColumnSize(int n) {
		setDimension(n, rowMajor);
	}
	private void setDimension(int i, boolean h) {
		if (h) {
			if (mode == 1) {
				normalHeight = i;
			} else {
				compactHeight = i;
			}
		} else {
			if (mode == 1) {
				normalWidth = i;
			} else {
				compactWidth = i;
			}
		}
	}
	public void rebuild() {
		int rows = 1, columns = 1;
		int numbers = data.getHigh() - data.getLow() + 1;
		int width = 0;
		int height = 0;
		if (rowMajor) {
			rows = numbers;
			if (mode > 0) {
				width = normalHeight;
				height = normalWidth;
			} else {
				width = compactHeight;
				height = compactWidth;
			}
		} else {
			columns = numbers;
			if (mode > 0) {
				width = normalWidth;
				height = normalHeight;
			} else {
				width = compactWidth;
				height = compactHeight;
			}
		}
		setSize(width, height);
		if (!rowMajor) {
			setRowSelectionAllowed(false);
			setColumnSelectionAllowed(true);
		}
		setTableHeader(null);
		setShowHorizontalLines(rowMajor);
		setShowVerticalLines(!rowMajor);
		setSelectionBackground(ColorPalette.Q6_CELDA_SELECCIONADA);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		if ((height%rows) > 0) {
			if (rowMajor) {
				setSize(width, height - (height%rows));
			} else {
				setSize(width - (height%rows), height);
			}
		}
		setRowHeight(height / rows);
		model = new StringGridModel(rows, columns);
		byte ii = data.getLow();
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				model.setCell(new String("" + ii), i, j);
				ii++;
			}
		}
		setModel(model);
		boolean b = data.isEnabled();
		setEnabled(b);
		if (b) {
			if (rowMajor) {
				setRowSelectionInterval(0, 0);
			} else {
				setColumnSelectionInterval(0, 0);
			}
			updateSelectionColor(0);
		}
		addMouseListener(this);
		addKeyListener(this);
	}
	private void copyFlags() {
		for (int i = 0; i < flags.length; i++) {
				flags[i] = data.getFlags()[i];
		}
	}
	public void refreshSelection() {
		int row = -1;
		if (rowMajor) {
			row = getSelectedRow();
		} else {
			row = getSelectedColumn();
		}
		if ((row == -1) || (bits[row] == 0)) {
			row = firstPossible();
			if (row == -1) {
				row = 0;
			}
			if (rowMajor) {
				setRowSelectionInterval(row, row);
			} else {
				setColumnSelectionInterval(row, row);
			}
		}
		updateSelectionColor(row);
		requestFocus();
	}
	private int firstPossible() {
		int r = -1;
		for (int i = 0; i < bits.length; i++) {
			if (bits[i] == 1) {
				return i;
			}
		}
		return r;
	}
	public void keyTyped(KeyEvent arg0) {
	}
	public void keyPressed(KeyEvent arg0) {
		boolean b = false;
		int row = -1;
		int direction = 0;
		if (rowMajor) {
			row = getSelectedRow();
			if (arg0.getKeyCode() == KeyEvent.VK_UP) {
				direction = -1;
			} else if (arg0.getKeyCode() == KeyEvent.VK_DOWN) {
				direction = 1;
			}
		} else {
			row = getSelectedColumn();
			if (arg0.getKeyCode() == KeyEvent.VK_RIGHT) {
				direction = 1;
			} else if (arg0.getKeyCode() == KeyEvent.VK_LEFT) {
				direction = -1;
			}
		}
		if (((row + direction) >= bits.length)||((row + direction) < 0)) {
			direction = 0;
		}
		if (row >= 0) {
			updateSelectionColor(row + direction);
		}
		if ((arg0.getKeyCode() == KeyEvent.VK_ENTER)||(arg0.getKeyCode() == KeyEvent.VK_SPACE)) {
			b = true;
		}
		select(b);
		if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
			arg0.setKeyCode(KeyEvent.VK_UNDEFINED);
		}
		if (arg0.getKeyCode() == KeyEvent.VK_TAB) {
			if (rowMajor) {
				row = getSelectedRow();
				if (arg0.getKeyCode() == KeyEvent.VK_UP) {
					direction = -1;
				} else if (arg0.getKeyCode() == KeyEvent.VK_DOWN) {
					direction = 1;
				}
			} else {
				row = getSelectedColumn();
				if (arg0.getKeyCode() == KeyEvent.VK_RIGHT) {
					direction = 1;
				} else if (arg0.getKeyCode() == KeyEvent.VK_LEFT) {
					direction = -1;
				}
			}
			if (((row + direction) >= bits.length)||((row + direction) < 0)) {
				direction = 0;
			}
			if (row >= 0) {
				updateSelectionColor(row + direction);
			}
		}
	}
	public void keyReleased(KeyEvent arg0) {
		select(false);
	}
	public void mouseExited(MouseEvent arg0) {
	}
	public void mousePressed(MouseEvent arg0) {
		setSelectionBackground(ColorPalette.Q6_CELDA_SELECCIONADA);
	}
	public void mouseClicked(MouseEvent arg0) {
		int row = -1;
		if (rowMajor) {
			row = getSelectedRow();
		} else {
			row = getSelectedColumn();
		}
		if (row >= 0) {
			updateSelectionColor(row);
		}
	}
	public void mouseEntered(MouseEvent arg0) {
	}
	public void mouseReleased(MouseEvent arg0) {
		if (isEnabled()) {
			select(true);
		}
	}
	private void updateSelectionColor(int row) {
		if (bits[row] == 1) {
			if (flags[row] == 1) {
				setSelectionBackground(ColorPalette.Q6_CELDA_SELECCIONADA);
			} else {
				setSelectionBackground(ColorPalette.Q6_CELDA_POSIBLE);
			}
		} else {
			setSelectionBackground(ColorPalette.Q6_CELDA_NO_POSIBLE);
		}
	}
	

	

	


	private void init() throws Exception {}

	// Accesos usados por GridCellRenderer.
	static boolean isRowMajor(BitGridTable table) {
		return table.rowMajor;
	}
	static byte[] getBits(BitGridTable table) {
		return table.bits;
	}
	static byte[] getFlags(BitGridTable table) {
		return table.flags;
	}

}
