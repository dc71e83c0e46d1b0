package app.grid;

public class BitRange implements BitRangeModel {
	private byte[] bits;
	private byte[] flags;
	private byte low = 0;
	private byte high = 0;
	private boolean enabled = true;

	public BitRange(int value, int mask, byte low, byte high) {
		configure(value, mask, low, high);
	}
	public void configure(int value, int mask, byte low, byte high) {
		this.low = low;
		this.high = high;
		bits = new byte[ this.high - this.low + 1];
		flags = new byte[ this.high - this.low + 1];
		loadBits(value);
		applyMask(mask);
	}
	public int value() {
		int r = 0;
		int ii = 0;
		for (int i = low; i <= high; i++) {
			if (flags[ii] > 0) {
				r = r + (int) Math.pow( 2, i);
			}
			ii++;
		}
		return r;
	}
	public void setEnabled(boolean b) {
		this.enabled = b;
	}
	public void applyMask(int mask) {
		int ii = 0;
		for (int i = low; i <= high; i++) {
			flags[ii] = 0;
			if ((mask & (int) Math.pow( 2, i)) != 0) {
				if (bits[ii] > 0) {
					flags[ii] = 1;
				}
			}
			ii++;
		}
	}
	public void setRange(byte low, byte high) {
		this.low = low;
		this.high = high;
		bits = null;
		bits = new byte[ this.high - this.low + 1];
		flags = null;
		flags = new byte[ this.high - this.low + 1];
	}
	public void loadBits(int value) {
		int ii = 0;
		for (int i = low; i <= high; i++) {
			bits[ii] = 0;
			if ((value & (int) Math.pow( 2, i)) != 0) {
				bits[ii] = 1;
			}
			ii++;
		}
	}
	public byte toggle(byte b) {
		byte r = 0;
		if (enabled) {
			if (bits[b] == 1) {
				if (flags[b] == 1) {
					flags[b] = 0;
					r = -1;
				} else {
					flags[b] = 1;
					r = 1;
				}
			}
		}
		return r;
	}
	protected byte[] getBits() {
		return bits;
	}
	protected byte[] getFlags() {
		return flags;
	}
	protected byte getLow() {
		return low;
	}
	protected byte getHigh() {
		return high;
	}
	protected boolean isEnabled() {
		return enabled;
	}

}
