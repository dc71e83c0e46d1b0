package app.data;

public class DivisionInfo {
    // Estructura para almacenar los datos de una division

    public int IdDivision = 0;
    public int NumDivision = 0;
    public int Temporada = 0;
    public String Nombre = "";
    public int PtosGanador = 0;
    public int PtosEmpate = 0;
    public int PtosPerdedor = 0;
    
    public int [] equipos = null;
    
    public String sWError = "";
    
    
}
