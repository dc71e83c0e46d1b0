/*
 * Holds one match result in public fields; every numeric field starts at -1, and names and error
 * text start empty until filled in.
 */
package app.data;

public class FixtureInfo {
    // Estructura para almacenar los datos básicos de un resultado

    public int codJuego = -1;
	public int temporada = -1;
	public int Jornada = -1;
	public int NumDivision = -1;
	public int JornadaL = -1;
	public int codEqCasa = -1;
	public int codEqVisitante = -1;
    public String NombreCasa = "";
    public String NombreVisitante = "";
	public int Signo = -1;
	public int NumeroOrdenP = -1;
	public int GolesCasa = -1;
	public int GolesVisitante = -1;
    public String sWError = "";
}
