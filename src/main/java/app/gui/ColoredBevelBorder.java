/*
 * Paints a Swing border as stacks of one-pixel lines, with a width and a color per side. Top and
 * bottom are drawn first and the left and right stacks are drawn over their ends. On the left and
 * right, only the outer quarter of the width uses the side color and the rest uses the shared
 * inner color. Widths come from one value, from an Insets or from per-side setters, and the merge
 * methods fold another border's or Insets' widths into these.
 */
package app.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;

class ColoredBevelBorder extends AbstractBorder implements SwingConstants {
	protected int topWidth;
	protected int bottomWidth;
	protected int rightWidth;
	protected int leftWidth;
	protected Color topColor;
	protected Color bottomColor;
	protected Color leftColor;
	protected Color rightColor;
	protected Color innerColor;
	protected Color highlightColor = new Color(0xCC, 0xCC, 0xFF);
	protected boolean highlighted = false;

	public ColoredBevelBorder(Color color) {

		this(color, 1);
	}

	public ColoredBevelBorder(Color color, int width) {

		setColor(color);
		setWidth(width);
	}

	public ColoredBevelBorder(Color color, Insets insets) {

		setColor(color);
		setInsets(insets);
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		Color oldColor = g.getColor();

		g.setColor(topColor);
		for (int i = 0; i < topWidth; i++)
			g.drawLine(x, y + i, x + width - 1, y + i);

		g.setColor(bottomColor);
		for (int i = 0; i < bottomWidth; i++)
			g.drawLine(x, y + height - i - 1, x + width - 1, y + height - i - 1);

		g.setColor(leftColor);
		// leftWidth / 4 uses integer division: with width 8, columns 0-1 get leftColor and 2-7 get
		// innerColor; with width 1 no column gets leftColor.
		for (int i = 0; i < leftWidth / 4; i++)
			g.drawLine(x + i, y, x + i, y + height - 1);
		g.setColor(innerColor);
		for (int i = leftWidth / 4; i < leftWidth; i++)
			g.drawLine(x + i, y, x + i, y + height - 1);

		g.setColor(rightColor);
		for (int i = 0; i < rightWidth / 4; i++)
			g.drawLine(x + width - i - 1, y, x + width - i - 1, y + height - 1);
		g.setColor(innerColor);
		for (int i = rightWidth / 4; i < rightWidth; i++)
			g.drawLine(x + width - i - 1, y, x + width - i - 1, y + height - 1);

		if (highlighted) {
			g.setColor(highlightColor);
			for (int i = 4 * topWidth / 5; i < topWidth; i++)
				g.drawLine(x + 4 * leftWidth / 5, y + i, x + width - 1
						- 3 - rightWidth / 4, y + i);
			for (int i = 4 * bottomWidth / 5; i < bottomWidth; i++)
				g.drawLine(x + 4 * leftWidth / 5, y + height - i - 1, x + width
						- 1 - 3 - rightWidth / 4, y
						+ height - i - 1);
			for (int i = 4 * leftWidth / 5; i < leftWidth; i++)
				g.drawLine(x + i, y, x + i, y + height - 1);
			for (int i = 4 * rightWidth / 5; i < rightWidth; i++)
				g.drawLine(x + width - i - 1, y, x + width - i - 1, y + height
						- 1);
		}

		// Restores the caller's color so later painting on the same Graphics is unaffected.
		g.setColor(oldColor);
	}

	public Insets getBorderInsets(Component c) {

		return new Insets(topWidth, leftWidth, bottomWidth, rightWidth);
	}

	public Insets getBorderInsets(Component c, Insets insets) {

		return new Insets(topWidth, leftWidth, bottomWidth, rightWidth);
	}

	public boolean isBorderOpaque() {

		return true;
	}

	public void setColor(Color color) {

		topColor = color;
		bottomColor = color;
		leftColor = color;
		rightColor = color;
		innerColor = color;
	}

	/**
	 * The side constant selects which color field changes; LEADING sets the inner color and any
	 * other value changes nothing.
	 */
	public void setColorOf(Color color, int side) {

		switch (side) {
		case NORTH:
			topColor = color;
			break;
		case EAST:
			leftColor = color;
			break;
		case SOUTH:
			bottomColor = color;
			break;
		case WEST:
			rightColor = color;
			break;
		case LEADING:
			innerColor = color;
			break;
		}
	}

	public void setWidth(int width) {

		topWidth = width;
		bottomWidth = width;
		rightWidth = width;
		leftWidth = width;
	}

	public void setInsets(Insets insets) {

		topWidth = insets.top;
		bottomWidth = insets.bottom;
		rightWidth = insets.right;
		leftWidth = insets.left;
	}

	/**
	 * Only NORTH, EAST, SOUTH and WEST change a width; other values are ignored.
	 */
	public void setWidthOf(int width, int side) {

		switch (side) {
		case NORTH:
			topWidth = width;
			break;
		case EAST:
			rightWidth = width;
			break;
		case SOUTH:
			bottomWidth = width;
			break;
		case WEST:
			leftWidth = width;
			break;
		}
	}

	public void enableHighlight() {
		this.highlighted = true;
	}

	/**
	 * With accrete true the new widths replace these; otherwise each side keeps the larger.
	 * Example: top 6 and new top 3 gives 3 when accreting, 6 when not.
	 */
	public void mergeBorder(ColoredBevelBorder newBorder, boolean accrete) {

		if (accrete) {
			topWidth = newBorder.topWidth;
			bottomWidth = newBorder.bottomWidth;
			rightWidth = newBorder.rightWidth;
			leftWidth = newBorder.leftWidth;
		} else {
			topWidth = Math.max(topWidth, newBorder.topWidth);
			bottomWidth = Math.max(bottomWidth, newBorder.bottomWidth);
			rightWidth = Math.max(rightWidth, newBorder.rightWidth);
			leftWidth = Math.max(leftWidth, newBorder.leftWidth);
		}
	}

	public void mergeInsets(Insets newInsets, boolean accrete) {

		if (accrete) {
			topWidth = newInsets.top;
			bottomWidth = newInsets.bottom;
			rightWidth = newInsets.right;
			leftWidth = newInsets.left;
		} else {
			topWidth = Math.max(topWidth, newInsets.top);
			bottomWidth = Math.max(bottomWidth, newInsets.bottom);
			rightWidth = Math.max(rightWidth, newInsets.right);
			leftWidth = Math.max(leftWidth, newInsets.left);
		}
	}
}
