/*
 * Paints a Swing border whose four sides have their own thickness and color, with each vertical
 * side split into an outer quarter in its side color and an inner remainder in innerColor. The
 * thicknesses set by the constructors, setThickness, setInsets, setSideThickness or the two merge
 * methods drive both paintBorder and getBorderInsets, so the painted band and the space Swing
 * reserves stay the same size. Colors come from setColors, or from setColor for one part at a
 * time. enableHighlight adds a band drawn last over the inner fifth of every side. paintBorder
 * puts back the Graphics color it found.
 */
package gallavia;

class BevelFrameBorder extends javax.swing.border.AbstractBorder
		implements javax.swing.SwingConstants {
	/**
	 * Pixel thickness of each side, used both as the count of one-pixel lines painted and as the
	 * matching inset.
	 */
	protected int topThickness;
	protected int bottomThickness;
	protected int rightThickness;
	protected int leftThickness;
	protected java.awt.Color topColor;
	protected java.awt.Color bottomColor;
	protected java.awt.Color leftColor;
	protected java.awt.Color rightColor;
	/**
	 * Fills the inner part of the left and right sides, past their outer quarter.
	 */
	protected java.awt.Color innerColor;
	protected java.awt.Color highlightColor = new java.awt.Color(204, 204, 255);
	/**
	 * Starts off; enableHighlight sets it and nothing in this class clears it again.
	 */
	protected boolean highlightEnabled = false;

	public BevelFrameBorder(java.awt.Color color) {
		// Defaults every side to one pixel.
		this(color, 1);
	}

	public BevelFrameBorder(java.awt.Color color, int thickness) {
		setColors(color);
		setThickness(thickness);
	}

	public BevelFrameBorder(java.awt.Color color, java.awt.Insets insets) {
		setColors(color);
		// Takes each side's thickness from the matching Insets field; a null insets throws
		// NullPointerException.
		setInsets(insets);
	}

	public void paintBorder(java.awt.Component component, java.awt.Graphics graphics, int x, int y, int width,
			int height) {
		// Saved so the caller's Graphics color is restored after all the color changes below.
		java.awt.Color oldColor = graphics.getColor();

		graphics.setColor(this.topColor);
		// Top rows span the full width; the vertical sides are drawn after this and overpaint the
		// corners.
		for (int i = 0; i < this.topThickness; ++i) {
			graphics.drawLine(x, y + i, x + width - 1, y + i);
		}

		graphics.setColor(this.bottomColor);
		for (int i = 0; i < this.bottomThickness; ++i) {
			// Row y+height-1-i, so i = 0 is the last row inside the component and the band grows
			// upward.
			graphics.drawLine(x, (y + height) - i - 1, x + width - 1, y + height - i - 1);
		}

		graphics.setColor(this.leftColor);
		// Integer division sets the outer part: leftThickness 8 gives columns 0-1 in leftColor and
		// 2-7 in innerColor; a thickness below 4 gives no leftColor column at all.
		for (int i = 0; i < this.leftThickness / 4; ++i) {
			graphics.drawLine(x + i, y, x + i, y + height - 1);
		}

		graphics.setColor(this.innerColor);
		for (int i = this.leftThickness / 4; i < this.leftThickness; ++i) {
			graphics.drawLine(x + i, y, x + i, y + height - 1);
		}

		graphics.setColor(this.rightColor);
		for (int i = 0; i < this.rightThickness / 4; ++i) {
			// Mirrors the left side, with column x+width-1-i, so i = 0 is the rightmost column.
			graphics.drawLine((x + width - i) - 1, y, (x + width - i) - 1, y + height - 1);
		}

		graphics.setColor(this.innerColor);
		for (int i = this.rightThickness / 4; i < this.rightThickness; ++i) {
			graphics.drawLine((x + width - i) - 1, y, (x + width - i) - 1, y + height - 1);
		}

		// Each highlight covers from 4*t/5 up to t: topThickness 10 gives rows 8 and 9, and
		// thickness 1 gives 4/5 = 0, so its single row is highlighted. Horizontal runs go from
		// x+4*left/5 to x+width-4-right/4; with x 0, width 100 and both sides 10 that is columns 8
		// to 94.
		if (this.highlightEnabled) {
			graphics.setColor(this.highlightColor);
			for (int i = 4 * this.topThickness / 5; i < this.topThickness; ++i) {
				graphics.drawLine(x + 4 * this.leftThickness / 5, y + i,
						((x + width - 1) - 3) - this.rightThickness / 4, y + i);
			}

			for (int i = 4 * this.bottomThickness / 5; i < this.bottomThickness; ++i) {
				graphics.drawLine(x + 4 * this.leftThickness / 5, (y + height - i) - 1,
						((x + width - 1) - 3) - this.rightThickness / 4, (y + height - i) - 1);
			}

			// The vertical highlights span the full height and overpaint the innerColor columns
			// drawn above.
			for (int i = 4 * this.leftThickness / 5; i < this.leftThickness; ++i) {
				graphics.drawLine(x + i, y, x + i, y + height - 1);
			}

			for (int i = 4 * this.rightThickness / 5; i < this.rightThickness; ++i) {
				graphics.drawLine((x + width - i) - 1, y, (x + width - i) - 1, y + height - 1);
			}
		}

		graphics.setColor(oldColor);
	}

	public java.awt.Insets getBorderInsets(java.awt.Component c) {
		// Builds a new Insets on each call, in the constructor order top, left, bottom, right.
		return new java.awt.Insets(this.topThickness, this.leftThickness,
				this.bottomThickness, this.rightThickness);
	}

	public java.awt.Insets getBorderInsets(java.awt.Component c, java.awt.Insets insets) {
		// Gives the same values as the one-argument form, in a new Insets object.
		return new java.awt.Insets(this.topThickness, this.leftThickness,
				this.bottomThickness, this.rightThickness);
	}

	public boolean isBorderOpaque() {
		// Every pixel of the inset band is drawn by paintBorder, so Swing need not paint behind
		// it.
		return true;
	}

	public void setColors(java.awt.Color color) {
		// Sets all five parts to one color, including innerColor, so the bevel split shows only
		// after setColor changes a part.
		this.topColor = color;
		this.bottomColor = color;
		this.leftColor = color;
		this.rightColor = color;
		this.innerColor = color;
	}

	public void setColor(java.awt.Color color, int side) {
		// Side 1 sets top, 10 inner, 3 left, 5 bottom and 7 right; any other value changes
		// nothing.
		switch (side) {
		case 1:
			this.topColor = color;
			break;
		case 10:
			this.innerColor = color;
			break;
		case 3:
			this.leftColor = color;
			break;
		case 5:
			this.bottomColor = color;
			break;
		case 7:
			this.rightColor = color;
		}
	}

	public void setThickness(int thickness) {
		this.topThickness = thickness;
		this.bottomThickness = thickness;
		this.rightThickness = thickness;
		this.leftThickness = thickness;
	}

	public void setInsets(java.awt.Insets insets) {
		this.topThickness = insets.top;
		this.bottomThickness = insets.bottom;
		this.rightThickness = insets.right;
		this.leftThickness = insets.left;
	}

	public void setSideThickness(int thickness, int side) {
		// Side 1 sets top, 5 bottom, 3 right and 7 left; any other value changes nothing, and
		// colors are untouched.
		switch (side) {
		case 1:
			this.topThickness = thickness;
			break;
		case 5:
			this.bottomThickness = thickness;
			break;
		case 3:
			this.rightThickness = thickness;
			break;
		case 7:
			this.leftThickness = thickness;
		}
	}

	public void enableHighlight() {
		this.highlightEnabled = true;
	}

	public void mergeFrom(BevelFrameBorder source, boolean overwrite) {
		// Overwrite copies the source's four thicknesses; otherwise each side keeps the larger
		// one, so top 2 merged with source top 5 gives 5. Colors and the highlight flag are never
		// taken from the source.
		if (overwrite) {
			this.topThickness = source.topThickness;
			this.bottomThickness = source.bottomThickness;
			this.rightThickness = source.rightThickness;
			this.leftThickness = source.leftThickness;
		} else {
			this.topThickness = Math.max(this.topThickness, source.topThickness);
			this.bottomThickness = Math.max(this.bottomThickness, source.bottomThickness);
			this.rightThickness = Math.max(this.rightThickness, source.rightThickness);
			this.leftThickness = Math.max(this.leftThickness, source.leftThickness);
		}
	}

	public void mergeInsets(java.awt.Insets insets, boolean overwrite) {
		// Same rule as mergeFrom, with the four Insets fields as the source.
		if (overwrite) {
			this.topThickness = insets.top;
			this.bottomThickness = insets.bottom;
			this.rightThickness = insets.right;
			this.leftThickness = insets.left;
		} else {
			this.topThickness = Math.max(this.topThickness, insets.top);
			this.bottomThickness = Math.max(this.bottomThickness, insets.bottom);
			this.rightThickness = Math.max(this.rightThickness, insets.right);
			this.leftThickness = Math.max(this.leftThickness, insets.left);
		}
	}
}
