/*
 * Swing text field that checks its own content after each key release, in one of two modes fixed
 * by the constructor. The four-argument constructor enables range mode: content is kept numeric,
 * up and down step the value between valor_min and valor_max, and only digits within the first
 * maxd characters remain. The other constructors use text mode, where disallowed characters are
 * cut out with a beep and maxd caps the length. isAcceptedKey filters each event first, and
 * keyReleased is the only listener method that acts.
 */
package app.ui2;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Campo de texto con validación por teclado.
 */
public class ValidatedTextField extends JTextField implements KeyListener {

    /**
     * maxd and mind are compared with the text length as upper and lower bounds; valor_max and
     * valor_min bound the value only in range mode.
     */
    public int maxd = 0;
    public int mind = 0;
    public long valor_max = 0;
    public long valor_min = 0;

    // true si valida valores numéricos dentro del rango [valor_min, valor_max]
    private boolean rangeMode;

    public ValidatedTextField(int maxd, int mind, long valor_max, long valor_min) {
        super();
        this.maxd = maxd;
        this.valor_max = valor_max;
        this.valor_min = valor_min;
        this.mind = mind;
        this.rangeMode = true;
        this.addKeyListener(this);
    }

    public ValidatedTextField(int maxd, int mind) {
        this.maxd = maxd;
        this.mind = mind;
        this.rangeMode = false;
        this.addKeyListener(this);
    }

    /**
     * A maxd of 10000 leaves length practically unlimited, and mind 0 sets no minimum.
     */
    public ValidatedTextField() {
        this.maxd = 10000;
        this.mind = 0;
        this.rangeMode = false;
        this.addKeyListener(this);
    }

    public void handleKeyInput(KeyEvent e) {
        if (!isAcceptedKey(e)) {
            return;
        }

        if (rangeMode) {
            handleNumericKey(e);
        } else {
            handleTextKey(e);
        }
    }

    private void handleTextKey(KeyEvent e) {
        String cad = this.getText();
        int longitud = 0;
        int cursor = 0;

        // Enter triggers no checks in text mode.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            return;
        }

        longitud = cad.length();

        // The character check runs only when the length lies within [mind, maxd]. The rejected
        // character is assumed to sit just before the caret and is cut out, or the last character
        // is dropped when the caret is at either end: "ab$c" with the caret at 3 becomes "abc".
        if (longitud > 0 && longitud <= this.maxd && longitud >= this.mind) {

            if (!isTextChar(e.getKeyChar())) {
                this.getToolkit().beep();
                cursor = this.getCaretPosition();

                if (cursor < cad.length() && cursor > 0) {
                    cad = cad.substring(0, cursor - 1) + cad.substring(cursor, cad.length());
                } else {
                    cad = cad.substring(0, cad.length() - 1);
                }
                this.setText(cad);
            }

        } else if (longitud > this.maxd) {
            // Text longer than maxd loses the character before the caret, or is cut to maxd
            // characters when the caret is at the end: with maxd 5, "abcdef" with the caret at 6
            // becomes "abcde".
            cursor = this.getCaretPosition();

            if (cursor < cad.length()) {
                cad = cad.substring(0, cursor - 1) + cad.substring(cursor, cad.length());
            } else {
                cad = cad.substring(0, this.maxd);
            }
            this.setText(cad);
        }
    }

    private void handleNumericKey(KeyEvent e) {
        String cad = this.getText();
        String aux = "";
        long valor = 0;
        int longitud = 0;
        int cursor = 0;

        // Empty text is treated as 0 so the parsing below always has a number to work on.
        if (cad.compareTo("") == 0) {
            cad = "0";
        }

        int codigo = e.getKeyCode();

        if (codigo == KeyEvent.VK_LEFT || codigo == KeyEvent.VK_UP || codigo == KeyEvent.VK_RIGHT || codigo == KeyEvent.VK_DOWN) {
            // Non-digits are stripped, and "0" is prefixed so that fully stripped text still
            // parses. The value then moves one step but never past the bounds: with range 1–12, 12
            // stays 12 on up and 5 becomes 4 on down.
            valor = new Long("0" + cad.replaceAll("[^0-9]", "")).longValue();

            if (codigo == KeyEvent.VK_LEFT || codigo == KeyEvent.VK_DOWN) {
                if (valor > this.valor_min) {
                    valor = valor - 1;
                }
            }

            if (codigo == KeyEvent.VK_UP || codigo == KeyEvent.VK_RIGHT) {
                if (valor < this.valor_max) {
                    valor = valor + 1;
                }
            }

            cad = (new Long(valor)).toString();
            this.setText(cad);

        } else if (codigo != KeyEvent.VK_ENTER) {
            longitud = cad.length();

            if (longitud > 0 && longitud <= this.maxd && longitud >= this.mind) {

                if (!isDigitChar(e.getKeyChar())) {
                    this.getToolkit().beep();
                    cursor = this.getCaretPosition();

                    if (cursor < cad.length() && cursor > 0) {
                        cad = cad.substring(0, cursor - 1) + cad.substring(cursor, cad.length());
                    } else {
                        cad = cad.substring(0, cad.length() - 1);
                    }
                    this.setText(cad);
                } else {
                    valor = new Long(cad).longValue();

                    // A digit that brings the text to maxd characters clears the field when the
                    // value is out of range, e.g. maxd 2, range 1–12 and text "15".
                    if (longitud == this.maxd && (valor < this.valor_min || valor > this.valor_max)) {
                        cad = "";
                        this.setText(cad);
                    } else if (longitud == this.mind && valor == 0) {
                        this.setText(cad);
                    }
                }
            } else if (longitud > this.maxd) {
                cursor = this.getCaretPosition();

                if (cursor < cad.length()) {
                    cad = cad.substring(0, cursor - 1) + cad.substring(cursor, cad.length());
                } else {
                    cad = cad.substring(0, this.maxd);
                }
            }
        }

        // Whichever branch ran, the text is rebuilt from digits at indices below maxd, so stray
        // characters are dropped and setText runs once more.
        for (int cont = 0; cont < cad.length(); cont++) {
            char digito = cad.charAt(cont);
            if (digito >= '0' && digito <= '9' && cont < this.maxd) {
                aux = aux + digito;
            }
        }

        this.setText(aux);
    }

    private boolean isDigitChar(char caracter) {
        boolean esDigito = false;

        if (Character.isDigit(caracter)) {
            esDigito = true;
        }
        return esDigito;
    }

    // valida letras, números y algunos caracteres especiales de texto
    private boolean isTextChar(char caracter) {
        boolean valido = false;

        if (Character.isLetterOrDigit(caracter)
                || caracter == '_' || caracter == '-' || caracter == '\u00f1'
                || caracter == '\u00d1' || caracter == '.') {
            valido = true;
        }
        return valido;
    }

    /**
     * Action keys other than up and down, Delete, Backspace and lone modifier keys are rejected,
     * so their release triggers no validation.
     */
    private boolean isAcceptedKey(KeyEvent e) {
        boolean valido = true;
        int tecla = e.getKeyCode();

        // teclas de acción
        if (e.isActionKey()) {
            if (tecla != KeyEvent.VK_UP && tecla != KeyEvent.VK_DOWN) {
                valido = false;
            }
        } else if (tecla == KeyEvent.VK_DELETE || tecla == KeyEvent.VK_BACK_SPACE
                || tecla == KeyEvent.VK_CONTROL || tecla == KeyEvent.VK_ALT
                || tecla == KeyEvent.VK_ALT_GRAPH
                || tecla == KeyEvent.VK_SHIFT) {
            valido = false;
        }
        return valido;
    }

    /**
     * By release time the field already holds the typed character, which is why the handlers
     * inspect getText and remove offending characters rather than consuming the event.
     */
    @Override
    public void keyReleased(KeyEvent e) {
        // acción al soltar la tecla
        this.handleKeyInput(e);
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }
}
