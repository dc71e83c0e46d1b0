/*
 * Plain holder for a name, a bet count and a date kept as text, with empty or zero defaults.
 */
package app.ui;

public class BetRecord {

    public String sNombre = "";
    public long loApuestas = 0;
    public String sFecha = "";

}
