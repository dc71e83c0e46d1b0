package app.grid;

public interface BitRangeModel {
	public int value();
	public void setEnabled(boolean b);
	public void applyMask(int mask);
	public void setRange(byte low, byte high);
	public void loadBits(int value);
	public byte toggle(byte b);
	public void configure(int value, int mask, byte low, byte high);
}
