/*
 * Builds a fixed-size side panel with absolute positioning: four image buttons, a title label, a
 * read-only centered text field and a SelectableGridPanel info box. The constructor stores the
 * listener and item count, then buildLayout creates and places every component in one pass. Each
 * button forwards mouse and key events to the shared listener component. The info box's vertical
 * position is kept in offsetY, which setOffsetY can change later.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.ImageButton;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;


/**
 * Side panel with four buttons, a title label, a read-only display field
 * and an info box.
 */
public class SidePanel extends JPanel {
    /**
     * Holds the constructor's items count; it is passed only as the fourth SelectableGridPanel
     * constructor argument, not used as a pixel offset.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    // Controles y componentes
    ImageButton btnTop    = new ImageButton(Quiniela.loadIcon(decodeText("")));
    ImageButton btnBottom = new ImageButton(Quiniela.loadIcon(decodeText("")));
    ImageButton btnLast   = new ImageButton(Quiniela.loadIcon(decodeText("")));
    ImageButton btnMiddle = new ImageButton(Quiniela.loadIcon(decodeText("")));
    JLabel titleLabel = new JLabel();
    JTextField displayField = new JTextField();
    SelectableGridPanel infoBox = null;

    // Inversiones y escuchas
    Component listener = null;
    Component focusTarget = null;

    SavedGameDialog actionPanel = null;

    /**
     * Any exception thrown during layout is printed and swallowed, so the panel may end up partly
     * built.
     */
    public SidePanel(Component listener, int items) {
        try {
            this.listener = listener;
            offsetX  = items;
            buildLayout();
        } catch(Exception e) {e.printStackTrace();}
    }

    private void buildLayout() throws Exception 
    {
        setBackground(ColorPalette.AZUL_CLARO);
        setBorder(new app.ui2.BevelTitledBorder(decodeText("")));
        this.setBounds(new Rectangle(7, 16, 220, 412));
        this.setRequestFocusEnabled(false);
        this.setLayout(null);

        btnTop.setBounds(new Rectangle(110, 115, 99, 29));
        btnTop.setName(decodeText(""));
        btnTop.setFocusable(true);
        btnTop.setToolTipText(decodeText(""));
        // The listener must implement MouseListener and KeyListener; otherwise these casts throw
        // ClassCastException, which the constructor catches.
        btnTop.addMouseListener((java.awt.event.MouseListener)listener);
        btnTop.addKeyListener((java.awt.event.KeyListener)listener);

        btnBottom.setBounds(new Rectangle(125, 215, 80, 18));
        btnBottom.setName(decodeText(""));
        btnBottom.setToolTipText(decodeText(""));
        btnBottom.addMouseListener((java.awt.event.MouseListener)listener);
        btnBottom.addKeyListener((java.awt.event.KeyListener)listener);

        btnLast.setBounds(new Rectangle(125, 260, 80, 18));
        btnLast.setName(decodeText(""));
        btnLast.setToolTipText(decodeText(""));
        btnLast.addMouseListener((java.awt.event.MouseListener)listener);
        btnLast.addKeyListener((java.awt.event.KeyListener)listener);
        // focusTarget is read once here while building, so a later setFocusTarget call does not
        // change this button's next focus component.
        btnLast.setNextFocusableComponent((JButton)focusTarget);

        btnMiddle.setBounds(new Rectangle(125, 170, 80, 18));
        btnMiddle.setName(decodeText(""));
        btnMiddle.setToolTipText(decodeText(""));
        btnMiddle.addMouseListener((java.awt.event.MouseListener)listener);
        btnMiddle.addKeyListener((java.awt.event.KeyListener)listener);

        // Info list box
        infoBox = new SelectableGridPanel(0L, true, this.getBackground(), offsetX, false);
        
        // Center the info box vertically on first layout
        if (offsetY==0)
        {
            // setBounds above fixes the height at 412, so an info box 100 pixels tall gives
            // offsetY = 206 - 50 = 156.
            this.offsetY = (this.getHeight() / 2) - (infoBox.getHeight() / 2);
            // The box is drawn 15 pixels below offsetY, so with offsetY 156 its top lands at y
            // 171.
            infoBox.setLocation(10,  offsetY+15);
        }
        titleLabel.setBounds(new Rectangle(50, 25, 90, 17));
        titleLabel.setFont(new java.awt.Font(decodeText(""), 1, 12));
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleLabel.setRequestFocusEnabled(false);
        titleLabel.setText(decodeText(""));
        
        displayField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        displayField.setBounds(new Rectangle(110, 24, 45, 19));
        displayField.setEditable(false);
        displayField.setFont(new java.awt.Font(decodeText(""), 1, 12));
        displayField.setHorizontalAlignment(SwingConstants.CENTER);
        displayField.setRequestFocusEnabled(false);
        this.add(titleLabel, null);
        this.add(displayField, null);
        this.add(infoBox, null);
        this.add(btnTop, null);
        this.add(btnMiddle, null);
        this.add(btnBottom, null);
        this.add(btnLast, null);
    }

    /**
     * Returns the vertical offset of the info box.
     */
    protected int getOffsetY()
    {
        return this.offsetY;
    }

    protected void setOffsetY(int yValue)
    {
        offsetY = yValue;
        // Unlike the first layout, no 15-pixel shift is added, so the box's top sits exactly at
        // the given value.
        infoBox.setLocation(10,  offsetY);
    }

    protected void setFocusTarget(Component component)
    {
        focusTarget = component;
    }


    /**
     * Decodes an obfuscated string by XOR with a repeating five-value key.
     */
    private static String decodeText(String obscured)
    {
        // Each character is XORed with seeds[k % 5], so the key repeats every five characters and
        // applying the method twice returns the input.
        final int[] seeds = new int[]{42, 45, 2, 16, 109};
        char[] dump = obscured.toCharArray();
        int size    = dump.length;
        for (int k=0;k<size;k++)
        {
            int idx = (k%5);
            dump[k] = (char)(dump[k] ^ seeds[idx]);
        }

        return new String(dump);
    }
}
