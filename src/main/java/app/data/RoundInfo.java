package app.data;

public class RoundInfo {
    // Estructura para almacenar los datos de una jornada

    public int temporada = 0;
    public int jornada = 0;
    public int Dias = 0;
    public double precio = 0.0;
    
    
    public String sWError = "";
}
