package app.data;

public class MatchInfo {
    // Estructura para almacenar los datos básicos de un resultado

    public int temporada = 0;
    public int jornadaLiga = 0;
    public String sFecha;
    public int numOrden = -1;
    public int codEqCasa = -1;
    public int codEqFuera = -1;
    public int golesCasa = -1;
    public int golesFuera = -1;
    public int temporadaDivision = 0;
    public int numdivision = 0;
    
    
    public String sWError = "";
}
