/*
 * Checks the insets each constructor gives, and that a border built around a plain line border
 * still paints without a title component.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class BevelTitledBorderTest {

    @Test
    void theGivenInnerBorderSetsTheInsets() {
        BevelTitledBorder border = new BevelTitledBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // An inner empty border of 10 gives 14 on every side, which is 4 more than the inner
        // border's own insets.
        assertEquals(new Insets(14, 14, 14, 14), border.getBorderInsets(new JPanel()));
        BevelTitledBorder bevel = new BevelTitledBorder(new JLabel("t"));   // as FieldPanel builds it: the bevel
        // Built around a label, the border gives 6 on each side when handed a zeroed Insets.
        assertEquals(new Insets(6, 6, 6, 6), bevel.getBorderInsets(null, new Insets(0, 0, 0, 0)));
    }

    @Test
    void aBorderWithoutTitleComponentPaints() {
        BevelTitledBorder border = new BevelTitledBorder(BorderFactory.createLineBorder(Color.red));
        JPanel panel = new JPanel();
        panel.setBorder(border);
        panel.setSize(100, 50);
        BufferedImage image = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
        border.paintBorder(panel, image.getGraphics(), 0, 0, 100, 50);
        // Pixel (2, 30), on the left edge about halfway down, is expected in the inner border's
        // red.
        assertEquals(Color.red.getRGB(), image.getRGB(2, 30));
    }
}
