package gallavia;

import javax.swing.JDialog;

/**
 * The dialog type the licence calls name as the (absent) owner of the
 * calculation engine: new ItemLoader((QuinielaPlus) null, 1).
 */
public class QuinielaPlus extends JDialog {
}
