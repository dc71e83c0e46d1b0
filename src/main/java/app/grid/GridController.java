package app.grid;

public interface GridController {

	public void setMode(byte mode);
	public void setRowMajor(boolean b);
	public void select(boolean b);
	public void bind(BitRange bits);
	public void setRowSize(int size);
	public void setColumnSize(int size);

}
