package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class BevelTitledBorderTest {

    @Test
    void theGivenInnerBorderSetsTheInsets() {
        BevelTitledBorder border = new BevelTitledBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        assertEquals(new Insets(14, 14, 14, 14), border.getBorderInsets(new JPanel()));
        BevelTitledBorder bevel = new BevelTitledBorder(new JLabel("t"));   // as FieldPanel builds it: the bevel
        assertEquals(new Insets(6, 6, 6, 6), bevel.getBorderInsets(null, new Insets(0, 0, 0, 0)));
    }
}
