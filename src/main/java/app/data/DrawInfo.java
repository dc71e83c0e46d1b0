package app.data;

import java.util.ArrayList;

public class DrawInfo {
    // Estructura para almacenar los datos de un sorteo
    
    int groupIndex;
    public int codJuego = 0;
    public int temporada = 0;
    public int jornada = 0;
    public String sfecha;
    public double Recaudacion = 0;
    public double Bote = 0;
    public ArrayList Acertantes;
    public ArrayList Premios;
    
    public String sWError = "";
		
}
