/*
 * Holds one draw's data in public fields, including the date both as a Date and as text, and
 * arrays of numbers, winners and prizes.
 */
package app.data;

public class DrawResult {
    // Estructura para almacenar los datos de un sorteo
    
    int groupIndex;
    public int CodJuego;
    public int Temporada;
    public int Jornada;
    public int Dia;
    public double Recaudacion;
    public double Bote;
    public java.util.Date fecha;
    public String sfecha;
    public int[] Nums;
    public int[] Acertantes;
    public double[] Premios;
    
    public String sWError = "";
}
