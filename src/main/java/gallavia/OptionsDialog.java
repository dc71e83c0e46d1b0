/*
 * A dialog that offers three mutually exclusive radio options and records the one picked in choice
 * when it closes. Construction builds a fixed-position layout, then centres the dialog at 360 by
 * 310 pixels. The mode argument chooses the starting state: mode 1 locks the dialog to
 * firstOption, and any other mode preselects defaultOption. The OK paths run confirmChoice, which
 * maps the selected button to 1, 2 or 3. The cancel paths leave choice at 0. Every path ends by
 * disposing the dialog.
 */
package gallavia;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import app.ui2.BevelTitledBorder;
import app.ui2.ColorPalette;
import app.ui2.ImageButton;

/**
 * Dialogo de eleccion entre tres opciones
 */
public class OptionsDialog extends JDialog
{
    JPanel optionsPanel = new JPanel();
    ButtonGroup buttonGroup = new ButtonGroup();
    JRadioButton firstOption = new JRadioButton();
    JRadioButton secondOption = new JRadioButton();
    JRadioButton defaultOption = new JRadioButton();
    private JButton okButton = new ImageButton(Quiniela.loadIcon(decryptText("")));
    ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decryptText("")));
    TitledBorder titledBorder;
    /**
     * Only the value 1 changes behaviour. It disables the other two options and selects
     * firstOption. Any other value leaves all three enabled and selects defaultOption.
     */
    int mode = 0;
    /**
     * Result read after the dialog closes: 1 for firstOption, 2 for secondOption, 3 for
     * defaultOption, and 0 for cancel or no selection. It starts at 0.
     */
    protected int choice = 0;

    /**
     * constructor de OptionsDialog
     */
    public OptionsDialog(JDialog owner, String title, boolean modal, int mode)
    {
        super(owner, title, modal);
        this.mode = mode;
        // Layout exceptions are printed and swallowed, so the bounds, resizability and focus steps
        // below still run on a partly built dialog.
        try
        {
            initComponents();
            pack();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        Dimension size = getToolkit().getScreenSize();
        // Bounds set after pack replace the packed size with a fixed 360x310 window centred on
        // screen; on a 1920x1080 screen this gives x = 780 and y = 385.
        setBounds((size.width - 360) / 2, (size.height - 310) / 2, 360, 310);
        setResizable(false);
        okButton.requestFocus();
    }

    public OptionsDialog()
    {
        this(null, "", false, 0);
    }

    void initComponents() throws Exception
    {
        titledBorder = new TitledBorder("");
        setFont(new Font(decryptText(""), 1, 12));
        // With a null layout, every component is placed only by its own setBounds call, so moving
        // or resizing one means editing its Rectangle.
        getContentPane().setLayout(null);
        optionsPanel.setFont(new Font(decryptText(""), 1, 12));
        optionsPanel.setBorder(new BevelTitledBorder(decryptText("")));
        optionsPanel.setBounds(new Rectangle(19, 37, 308, 181));
        optionsPanel.setLayout(null);
        optionsPanel.setBackground(ColorPalette.AZUL_CLARO);
        setBackground(ColorPalette.AZUL_MEDIO);
        firstOption.setFont(new Font(decryptText(""), 1, 12));
        firstOption.setText(decryptText(""));
        firstOption.setBackground(ColorPalette.AZUL_CLARO);
        firstOption.setBounds(new Rectangle(58, 86, 204, 25));
        secondOption.setFont(new Font(decryptText(""), 1, 12));
        secondOption.setText(decryptText(""));
        secondOption.setBounds(new Rectangle(58, 125, 204, 25));
        secondOption.setBackground(ColorPalette.AZUL_CLARO);
        defaultOption.setFont(new Font(decryptText(""), 1, 12));
        defaultOption.setText(decryptText(""));
        defaultOption.setBounds(new Rectangle(58, 46, 204, 25));
        defaultOption.setBackground(ColorPalette.AZUL_CLARO);
        // Preselection happens before the buttons join buttonGroup. Only one button is selected
        // here, so the group keeps that one as its selection.
        if(mode == 1)
        {
            secondOption.setEnabled(false);
            defaultOption.setEnabled(false);
            firstOption.setSelected(true);
        }
        else
        {
            defaultOption.setSelected(true);
        }
        okButton.setBounds(new Rectangle(42, 247, 71, 18));
        okButton.setFont(new Font(decryptText(""), 1, 12));
        okButton.setBorder(BorderFactory.createRaisedBevelBorder());
        okButton.addActionListener(new BomRelay1(this));
        okButton.setBackground(ColorPalette.AZUL_SUAVE);
        cancelButton.setBounds(new Rectangle(241, 247, 71, 18));
        cancelButton.addActionListener(new BomRelay2(this));
        // Grouping makes the three options mutually exclusive, so confirmChoice finds at most one
        // of them selected.
        buttonGroup.add(secondOption);
        buttonGroup.add(firstOption);
        buttonGroup.add(defaultOption);
        getContentPane().add(optionsPanel, null);
        optionsPanel.add(defaultOption, null);
        optionsPanel.add(firstOption, null);
        optionsPanel.add(secondOption, null);
        getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
        getContentPane().add(cancelButton, null);
        getContentPane().add(okButton, null);
    }

    void onOkAction(ActionEvent event)
    {
        confirmChoice();
    }

    /**
     * Cancel sets choice back to 0 explicitly, so a dialog closed this way reads the same as one
     * where nothing was chosen.
     */
    void onCancelAction(ActionEvent event)
    {
        choice = 0;
        dispose();
    }

    void onKeyOk(KeyEvent event)
    {
        confirmChoice();
    }

    void onKeyCancel(KeyEvent event)
    {
        choice = 0;
        dispose();
    }

    /**
     * The buttons are tested in a fixed order: first, then second, then default. The fallback 0 is
     * reached only if no button is selected. The dialog is disposed whatever the result.
     */
    private void confirmChoice()
    {
        if(firstOption.isSelected())
            choice = 1;
        else
        if(secondOption.isSelected())
            choice = 2;
        else
        if(defaultOption.isSelected())
            choice = 3;
        else
            choice = 0;
        dispose();
    }

    /**
     * XORs each character with a key that cycles through five values by index modulo 5. For
     * example, index 7 gives 7 % 5 = 2, so key 77. XOR is its own inverse, so applying the method
     * twice returns the input, and an empty input returns an empty string.
     */
    private static String decryptText(String encrypted) {
        char[] chars = encrypted.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int m = i % 5;
            int key = m == 0 ? 58 : m == 1 ? 69 : m == 2 ? 77 : m == 3 ? 57 : 33;
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
