/*
 * Builds a null-layout message dialog that wraps its text into lines of about limite_texto
 * characters, one label per line, with buttons that depend on the show method called. A
 * constructor stores the text, or a prompt plus option texts, and builds the fixed parts. One show
 * method must then run to wrap the text, size and center the window, place the buttons and display
 * it. calcular_lineas and dividir_texto walk the text with the same branch rules: the first counts
 * lines so the second can size its array. Handlers record the outcome in opcion_cierre and, for
 * radio dialogs, in mapeado before disposing.
 */
package app.ui2;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class OptionDialog extends JDialog
{
    private JPanel contentPanel = new JPanel();

    /**
     * Outcome code read after the dialog closes: the yes, no and cancel handlers set 1, 2 and 3,
     * while the details handlers leave 0.
     */
    public int opcion_cierre = 0;
    private ImageButton yesButton = new ImageButton(xorDecode(""));
    private ImageButton noButton = new ImageButton(xorDecode(""));
    private ImageButton cancelButton = new ImageButton(xorDecode(""));
    public int YES_OPTION = 1;
    public int NO_OPTION = 2;
    private JLabel jLabel1 = new JLabel();
    private String mensaje = "";
    /**
     * Characters allowed per wrapped line; where no space falls inside that range, the wrappers
     * cut fixed pieces of limite_texto - 10, which is 40.
     */
    private int limite_texto = 50;
    /**
     * Forced line-break marker for both wrappers; while it is empty they skip the search and break
     * only on width.
     */
    private String marca_linea = "";
    private int lineas_totales = 0;
    /**
     * Pixel width shared by the window, the panel and every label and radio; calcular_lineas may
     * widen it by 30, so counting must run before any label is built.
     */
    private int ancho_contenido = 410;
    private JLabel jLabel2 = new JLabel();
    /**
     * When false, a close request disposes the dialog at once; when true, closing works only after
     * opcion_cierre is nonzero.
     */
    private boolean cierre_total = false;
    private String [] opciones;
    /**
     * Running row index used to stack the prompt rows and the option rows in the radio layouts.
     */
    private int pos_y = 0;
    private JRadioButton [] opcion_activa;
    private ButtonGroup grupo_radio = new ButtonGroup();
    /**
     * Bit mask of chosen options, with bit i for option i; for example, option 2 adds 4.
     */
    public int mapeado = 0;
    private ImageButton detailsButton = new ImageButton(xorDecode(""));

    public OptionDialog( Frame frame, String mensaje, String title, boolean modal_ )
    {
        super(frame, title, modal_);

        // The appended space lets the wrappers finish the last word through the space branch
        // instead of the fixed 40-character step.
        this.mensaje = mensaje + " ";


        buildUi();
    }


    public OptionDialog( Dialog dialog, String mensaje, String title, boolean modal_ )
    {
        super(dialog, title, modal_);

        this.mensaje = mensaje + " ";

        buildUi();
    }


    /**
     * Here the prompt gets no trailing space but each option does; opcion_activa gets one slot per
     * option, which addRadios fills later.
     */
    public OptionDialog( Dialog dialog, String mensaje, String [] opciones, String title, boolean modal_ )
    {
        super(dialog, title, modal_);

        this.mensaje = mensaje;
        this.opciones = new String[opciones.length];

        this.opcion_activa = new JRadioButton[opciones.length];

        for ( int i = 0 ; i < this.opciones.length ; i++ )
        {
            this.opciones[i] = opciones[i] + " ";
        }

        buildUi();
    }

    public OptionDialog( Frame frame, String mensaje, String [] opciones, String title, boolean modal_ )
    {
        super(frame, title, modal_);

        this.mensaje = mensaje;
        this.opciones = new String[opciones.length];

        this.opcion_activa = new JRadioButton[opciones.length];

        for ( int i = 0 ; i < this.opciones.length ; i++ )
        {
            this.opciones[i] = opciones[i] + " ";
        }

        buildUi();
    }


    public OptionDialog()
    {
        this( (Frame) null, "", "", false );
    }

    void initComponents() throws Exception
    {
        // Null layouts on the panel and the content pane mean every child needs explicit bounds;
        // the panel's 400 by 302 bounds hold until centrar_ventana resizes it.
        contentPanel.setLayout(null);
        this.getContentPane().setLayout(null);

        contentPanel.setBackground(new Color(222,236,245));
        contentPanel.setFont(new java.awt.Font(xorDecode(""), 0, 12));

        contentPanel.setBounds(new Rectangle(0, 0, 400, 302));

        jLabel1.setFont(new java.awt.Font(xorDecode(""), 0, 12));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setBounds(new Rectangle(15, 15, 310, 35));

        yesButton.addActionListener(new ForwardToXC(this));
        yesButton.addKeyListener(new KeyRelay(this));

        noButton.addActionListener(new ForwardToXA(this));
        noButton.addKeyListener(new KeyPressForwarderA(this));

        cancelButton.addActionListener(new ForwardToXB(this));
        cancelButton.addKeyListener(new KeyPressForwarderB(this));

        detailsButton.addActionListener(new ForwardToXD(this));
        detailsButton.addKeyListener(new KeyPressForwarderC(this));

        // The default close is disabled, so the close box does nothing unless code disposes the
        // dialog; onWindowClosing holds the rule that applies cierre_total.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE );
        this.setFont(new java.awt.Font(xorDecode(""), 0, 12));

        this.addWindowListener(new WindowCloseForwarder(this));



        jLabel2.setRequestFocusEnabled(false);
        jLabel2.setVerifyInputWhenFocusTarget(false);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
        // jLabel2 is the 55-pixel icon slot at the top left; text labels start at x = 80, to the
        // right of it.
        jLabel2.setBounds(new Rectangle(10, 10, 55, 55));



        contentPanel.add(jLabel1, null);
        contentPanel.add(jLabel2, null);
        this.getContentPane().add( contentPanel, null );


    }

    void buildUi()
    {
        try
        {
            this.initComponents();
            this.pack();

        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showInfo()
    {
        // Counting must come before splitting, since dividir_texto sizes its array from the count
        // and the count may widen ancho_contenido; for example, 3 lines give a 160-pixel window
        // and a button at y = 100.
        lineas_totales = calcular_lineas();

        addLabels( dividir_texto(lineas_totales) );

        centrar_ventana(lineas_totales);

        centrarBotonesUnaOpcion();

        jLabel2.setIcon( new ImageIcon(ResourceLocator.getResourceUrl( xorDecode("") ) ) );


        this.validate();

        // For a modal dialog, show returns only after the dialog is disposed, so the caller can
        // read opcion_cierre right afterwards.
        show();

    }

    public void showConfirm()
    {
        // Set before display so the close box stays inert while opcion_cierre is 0.
        cierre_total = true;

        lineas_totales = calcular_lineas();

        addLabels( dividir_texto(lineas_totales) );

        centrar_ventana(lineas_totales);

        centrarBotones( lineas_totales );

        jLabel2.setIcon( new ImageIcon(ResourceLocator.getResourceUrl( xorDecode("") ) ) );

        this.validate();

        show();

    }

    /**
     * Needs an options constructor, since opciones and opcion_activa stay null otherwise. The
     * prompt rows come first; then each option's text is put into mensaje so the same wrappers
     * split it, and addRadios advances pos_y once per row it places. After the call, mensaje holds
     * the last option.
     */
    public void showRadioOptions( boolean cierre_total ) {

        this.cierre_total = cierre_total;

        lineas_totales = calcular_lineas();

        addLabels( dividir_texto(lineas_totales) );

        pos_y += lineas_totales;

        for ( int i = 0 ; i < opciones.length ; i++ ) {

            this.mensaje = opciones[i];

            lineas_totales = calcular_lineas();

            addRadios( dividir_texto(lineas_totales), pos_y, i );
        }
        // Preselecting the first radio means a user cannot leave the group empty, which keeps
        // mapeado above 0 in onDetailsClicked.
        opcion_activa[0].setSelected(true);

        for ( int i = 0 ; i < opciones.length ; i++ ) {

            grupo_radio.add(opcion_activa[i]);
            contentPanel.add(opcion_activa[i]);
        }

        // pos_y now counts every prompt row and option row, so it sets the window height.
        centrar_ventana(pos_y);

        centrarBotonesRadios(pos_y);

        jLabel2.setIcon( new ImageIcon(ResourceLocator.getResourceUrl( xorDecode("") ) ) );

        this.validate();

        show();

    }

    public void showChoiceDialog() {

        // Same steps as showRadioOptions(true).
        cierre_total = true;

        lineas_totales = calcular_lineas();

        addLabels( dividir_texto(lineas_totales) );

        pos_y += lineas_totales;

        for ( int i = 0 ; i < opciones.length ; i++ ) {

            this.mensaje = opciones[i];

            lineas_totales = calcular_lineas();

            addRadios( dividir_texto(lineas_totales), pos_y, i );
        }
        opcion_activa[0].setSelected(true);

        for ( int i = 0 ; i < opciones.length ; i++ ) {

            grupo_radio.add(opcion_activa[i]);
            contentPanel.add(opcion_activa[i]);
        }

        centrar_ventana(pos_y);

        centrarBotonesRadios(pos_y);

        jLabel2.setIcon( new ImageIcon(ResourceLocator.getResourceUrl( xorDecode("") ) ) );

        this.validate();

        show();

    }

    // Cuenta las lineas que ocupara el mensaje al partirlo en bloques de limite_texto caracteres.
    private int calcular_lineas() {

        String t_mensaje = new String(mensaje);

        int x = mensaje.length();

        int temp = 0;

        int n = 0;

        int retroceso = 0;

        int linea_actual = 0;

        int nro_lineas = 1;

        // Each pass starts a block at i_mensaje and takes one of three branches: a space within
        // reach, a space beyond reach, or no space left.
        for ( int i_mensaje = 0 ; i_mensaje < x ; ) {

            int inicio_bloque = i_mensaje;

            int t_posicion_espacio = t_mensaje.indexOf(" ", i_mensaje);
            int t_posicion_marca = marca_linea.isEmpty() ? -1 : t_mensaje.indexOf(marca_linea, i_mensaje);

            // First branch: the next space, or a marker, is at most limite_texto away. A marker
            // before that space ends the line and is skipped; otherwise the word and its space are
            // added to linea_actual.
            if ( (t_posicion_espacio > -1) && ( ( t_posicion_espacio - i_mensaje <= limite_texto ) || ( t_posicion_marca > -1 && t_posicion_marca - i_mensaje <= limite_texto ) ) ) {

                if ( (t_posicion_marca > -1) && (t_posicion_marca <= t_posicion_espacio) ) {

                    nro_lineas++;

                    i_mensaje = t_posicion_marca;

                    linea_actual = 0;

                    linea_actual += i_mensaje - inicio_bloque;

                    i_mensaje++;

                }

                else {

                    i_mensaje = t_posicion_espacio + 1;

                    linea_actual += i_mensaje - inicio_bloque;

                    // The word overflowed the line, so a new line is counted and the position
                    // rewinds so the word starts it. With limite_texto 50 and 45 characters used,
                    // a word plus space of 8 gives 53, so those 8 characters are rewound. A word
                    // too long to rewind this way steps back limite_texto instead and widens the
                    // dialog by 30 pixels.
                    if ( linea_actual > limite_texto ) {

                        nro_lineas++;

                        linea_actual = 0;

                        if ( i_mensaje - inicio_bloque <= limite_texto ) {

                            retroceso = i_mensaje - inicio_bloque;

                            i_mensaje -= retroceso;

                        }

                        else {

                            i_mensaje -= limite_texto;

                            ancho_contenido += 30;

                        }
                    }
                }

            }

            else if ( t_posicion_espacio > 0 ) {

                // The next space lies beyond limite_texto, so the line is cut at limite_texto - 10
                // from its start; from position 0 with a space at 70, the cut lands at 40 and a
                // new line begins.
                if ( t_posicion_espacio - i_mensaje > limite_texto - 10 ) {

                    i_mensaje += (limite_texto - 10) - linea_actual;

                    nro_lineas++;

                    linea_actual = 0;

                }

                else if ( linea_actual + (t_posicion_espacio - i_mensaje) > limite_texto - 10 ) {

                    nro_lineas++;

                    linea_actual = 0;

                }

                else {

                    linea_actual += t_posicion_espacio - i_mensaje;

                    i_mensaje = t_posicion_espacio;

                }
            }

            else {

                // No space remains, so the position steps 40 characters; a step past the end
                // clamps and ends the loop, and any other step adds a line. From 0 with 95 such
                // characters, the steps reach 40, 80 and then 95, giving 3 lines.
                i_mensaje += limite_texto - 10;

                if ( i_mensaje > mensaje.length() ) {

                    i_mensaje = mensaje.length();

                }

                else {

                    nro_lineas++;

                }
            }

        }

        return nro_lineas;

    }

    /**
     * Left-pads a message shorter than 50 characters with spaces up to 49 characters, so a
     * 10-character message gets 39 spaces; longer messages stay unchanged.
     */
    private void centrarTexto() {

        int banderaEspacioBlanco = 0;

        String t_texto = "";

        if ( mensaje.length() < 50 ) {

            int x = 49 - mensaje.length();

            for ( int i = 0 ; i < x ; i++ ) {

                t_texto = t_texto + " ";
            }

            t_texto = t_texto.concat(mensaje);

            mensaje = t_texto;
        }

    }

    /**
     * Splits mensaje into nro_lineas strings with the same branch rules as calcular_lineas, so the
     * line index n follows that count. Every slot starts as an empty string, so rows left unfilled
     * come back empty, not null.
     */
    private String [] dividir_texto(int nro_lineas) {

        String [] tokens = new String[nro_lineas];

        int x = mensaje.length();

        int temp = 0;

        int n = 0;  // Posicion en tokens[]

        int retroceso = 0;

        int linea_actual = 0;

        for ( int i = 0 ; i < nro_lineas ; i++ ) {

            tokens[i] = "";

        }

        for ( int i_mensaje = 0 ; i_mensaje < x ; ) {

            int inicio_bloque = i_mensaje;

            int t_posicion_espacio = mensaje.indexOf(" ", i_mensaje);
            int t_posicion_marca = marca_linea.isEmpty() ? -1 : mensaje.indexOf(marca_linea, i_mensaje);

            if ( (t_posicion_espacio > -1) && ( ( t_posicion_espacio - i_mensaje <= limite_texto ) || ( t_posicion_marca > -1 && t_posicion_marca - i_mensaje <= limite_texto ) ) ) {

                if ( (t_posicion_marca > -1) && (t_posicion_marca <= t_posicion_espacio) ) {

                    i_mensaje = t_posicion_marca;

                    linea_actual = 0;

                    tokens[n] += mensaje.substring(inicio_bloque, i_mensaje);

                    n++;

                    i_mensaje++;

                }

                else {

                    i_mensaje = t_posicion_espacio + 1;

                    linea_actual += i_mensaje - inicio_bloque;

                    // On overflow, n moves on without appending; the rewind makes the next pass
                    // put the word on the new line.
                    if ( linea_actual > limite_texto ) {

                        n++;

                        linea_actual = 0;

                        if ( i_mensaje - inicio_bloque <= limite_texto ) {

                            retroceso = i_mensaje - inicio_bloque;

                            i_mensaje -= retroceso;

                        }

                        else {

                            i_mensaje -= limite_texto;

                        }
                    }

                    else {

                        tokens[n] += mensaje.substring(inicio_bloque, i_mensaje);

                    }
                }

            }

            else if ( t_posicion_espacio > 0 ) {

                if ( t_posicion_espacio - i_mensaje > limite_texto - 10 ) {

                    i_mensaje += (limite_texto - 10) - linea_actual;

                    if ( inicio_bloque < i_mensaje ) {

                        tokens[n] += mensaje.substring(inicio_bloque, i_mensaje);

                    }

                    n++;

                    linea_actual = 0;

                }

                else if ( linea_actual + (t_posicion_espacio - i_mensaje) > limite_texto - 10 ) {

                    n++;

                    linea_actual = 0;

                }

                else {

                    tokens[n] += mensaje.substring(inicio_bloque, t_posicion_espacio - i_mensaje);

                    linea_actual += t_posicion_espacio - i_mensaje;

                    i_mensaje = t_posicion_espacio;

                }
            }

            else {

                i_mensaje += limite_texto - 10;

                if ( i_mensaje > mensaje.length() ) {

                    i_mensaje = mensaje.length();

                }

                // Each 40-character piece, or the clamped remainder, fills one line.
                tokens[n] += mensaje.substring(inicio_bloque, i_mensaje);

                n++;

            }

        }

        return tokens;

    }

    /**
     * Row i goes at y = 20 * (i + 1), so three rows sit at 20, 40 and 60; empty rows still get a
     * label.
     */
    private void addLabels( String [] texto ) {

        for ( int i = 0 ; i < texto.length ; i++ ) {

            JLabel jLabel3 = new JLabel();
            jLabel3.setBounds(new Rectangle(80, 20 * (i + 1), ancho_contenido, 20));
            jLabel3.setText(texto[i]);

            contentPanel.add(jLabel3, null);

        }

    }

    /**
     * The first wrapped row becomes the radio's text at y = num_linea * 20 + 20; later non-empty
     * rows become labels indented to x = 90. pos_y grows once per placed row, so with pos_y 2 the
     * radio sits at 60, its second row at 80, and the next option starts at row 4.
     */
    private void addRadios( String [] texto, int num_linea, int num_opcion ) {

        opcion_activa[num_opcion] = new JRadioButton();
        opcion_activa[num_opcion].setBounds(new Rectangle(70, num_linea * 20 + 20, ancho_contenido, 20));
        opcion_activa[num_opcion].setOpaque(false);
        opcion_activa[num_opcion].setText(texto[0]);

        pos_y++;

        for ( int i = 1 ; i < texto.length ; i++ ) {

            if ( texto[i].length() > 0 ) {

                JLabel jLabel4 = new JLabel();
                jLabel4.setBounds(new Rectangle(90, num_linea * 20 + 20 * (i + 1), ancho_contenido, 20));
                jLabel4.setText(texto[i]);

                contentPanel.add(jLabel4, null);

                pos_y++;

            }

        }

    }

    /**
     * Height is 100 pixels plus 20 per line, and the window is centered on the screen; on a 1920
     * by 1080 screen with width 410 and 3 lines, it lands at x 755, y 460 and is 160 high.
     */
    private void centrar_ventana(int lineas_totales) {

        Dimension screenSize = this.getToolkit().getScreenSize();

        this.setBounds( ( (screenSize.width - ancho_contenido) / 2 ),
                        ( ( screenSize.height - (100 + lineas_totales * 20) ) / 2 ),
                        ancho_contenido,
                        100 + lineas_totales * 20
                      );

        this.contentPanel.setBounds( new java.awt.Rectangle( 0,
                                                             0,
                                                             ancho_contenido,
                                                             100 + lineas_totales * 20
                                                           )
                                   );

        this.setResizable(false);

    }

    private void centrarBotonesUnaOpcion() {

        yesButton.setBounds(new Rectangle( ( ancho_contenido - 71 ) / 2, (lineas_totales + 2) * 20, 71, 18));
        contentPanel.add(yesButton, null);

        yesButton.requestFocus();
    }

    private void centrarBotones( int lineas_totales ) {

        // Two 37-pixel buttons with a 30-pixel gap span 104 pixels, so the pair starts at (width -
        // 104) / 2 and the second button sits 67 further right.
        noButton.setBounds(new Rectangle( ( ancho_contenido - 104 ) / 2, (lineas_totales + 2) * 20, 37, 18));
        cancelButton.setBounds(new Rectangle( ( ( ancho_contenido - 104 ) / 2 ) + 67, (lineas_totales + 2) * 20, 37, 18));

        contentPanel.add(noButton, null);
        contentPanel.add(cancelButton, null);

        noButton.requestFocus();

        noButton.setNextFocusableComponent(cancelButton);

    }

    private void centrarBotonesRadios( int lineas_totales ) {

        // Two 71-pixel buttons with a 33-pixel gap span 175 pixels; the second begins 104 further
        // right.
        yesButton.setBounds(new Rectangle( ( ( ancho_contenido - 175 ) / 2 ), (lineas_totales + 2) * 20, 71, 18));
        detailsButton.setBounds(new Rectangle( ( ( ( ancho_contenido - 175 ) / 2 ) + 104 ), (lineas_totales + 2) * 20, 71, 18));

        contentPanel.add(yesButton, null);
        contentPanel.add(detailsButton, null);

        yesButton.requestFocus();

        // Focus cycles from yesButton to detailsButton, through each radio in turn, then back to
        // yesButton; this needs at least one option.
        yesButton.setNextFocusableComponent(detailsButton);

        detailsButton.setNextFocusableComponent(opcion_activa[0]);

        for ( int i = 0 ; i < (opcion_activa.length - 1) ; i++ ) {

            opcion_activa[i].setNextFocusableComponent(opcion_activa[i+1]);
        }

        opcion_activa[opcion_activa.length - 1].setNextFocusableComponent(yesButton);

    }

    void onYesClicked(ActionEvent e)
    {
        if ( noButton.hasFocus() )
        {
            opcion_cierre = 1;

            this.dispose();
        }
    }

    void onYesKey(KeyEvent e)
    {
        if ( (e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE) )
        {
            opcion_cierre = 1;

            this.dispose();
        }
    }

    void onNoClicked(ActionEvent e)
    {
        if ( cancelButton.hasFocus() )
        {
            opcion_cierre = 2;

            this.dispose();
        }
    }

    void onNoKey(KeyEvent e)
    {
        if ( (e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE) )
        {
            opcion_cierre = 2;

            this.dispose();
        }
    }

    /**
     * Without radios this just closes with code 0. With radios, the selection is added to mapeado:
     * a nonzero mask closes the dialog, while 0 opens a modal info dialog over this one and leaves
     * it open.
     */
    void onDetailsClicked(ActionEvent e)
    {
        opcion_cierre = 0;

        if ( opcion_activa != null ) {

            collectSelection();

            if ( mapeado > 0 ) {

                this.dispose();
            }
            else {

                OptionDialog mb01 = new OptionDialog( this, xorDecode( "" ), "", true );

                mb01.showInfo();
            }
        }

        else {

            this.dispose();
        }
    }

    void onDetailsKey(KeyEvent e)
    {
        if ( (e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE) )
        {
            opcion_cierre = 0;

            if ( opcion_activa != null ) {

                collectSelection();

                if ( mapeado > 0 ) {

                    this.dispose();
                }
                else {

                    OptionDialog mb01 = new OptionDialog( this, xorDecode( "" ), "", true );

                    mb01.showInfo();

                }
            }

            else {

                this.dispose();
            }
        }
    }

    void onCancelClicked(ActionEvent e)
    {
        opcion_cierre = 3;

        this.dispose();
    }

    void onCancelKey(KeyEvent e)
    {
        if ( (e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE) )
        {
            opcion_cierre = 3;

            this.dispose();
        }
    }

    // Suma a mapeado un bit por cada opcion seleccionada.
    private void collectSelection() {

        for ( int i = 0 ; i < opcion_activa.length ; i++ ) {

            if ( opcion_activa[i].isSelected() ) {

                // Math.pow returns a double, and the cast is exact for these small powers, so i =
                // 3 adds 8; the sum adds to any earlier value of mapeado.
                mapeado += (int) Math.pow( 2, i );

            }
        }

    }

    /**
     * With cierre_total false, any close request disposes the dialog; with it true, the request is
     * ignored until opcion_cierre is nonzero.
     */
    void onWindowClosing(WindowEvent e)
    {
        if ( !cierre_total )
        {
            this.dispose();
        }

        if ( opcion_cierre != 0 )
        {
            this.dispose();
        }
    }

    /**
     * Uses the same index-based character XOR as in MainFrame but with its own five-value key
     * cycle; applying it twice returns the input.
     */
    private static String xorDecode(String s) {
      char[] buff = s.toCharArray();
      for (int i = 0; i < buff.length; i++) {
        int k = 0;
        switch (i % 5) {
          case 0:
            k = 125;
            break;
          case 1:
            k = 77;
            break;
          case 2:
            k = 66;
            break;
          case 3:
            k = 15;
            break;
          case 4:
            k = 69;
        }
        buff[i] = (char) (buff[i] ^ k);
      }
      return new String(buff);
    }

}
