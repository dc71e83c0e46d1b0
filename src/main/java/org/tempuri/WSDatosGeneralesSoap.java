/*
 * Declares the remote operations shared by both ports of the service; the locator returns stubs
 * for either port typed as this interface. Most operations take an int codjuego or codigoJuego
 * plus int year, number or range arguments. Each returns an operation-specific result type, and
 * each may throw RemoteException when the call fails.
 */
package org.tempuri;

public interface WSDatosGeneralesSoap extends java.rmi.Remote {
    /**
     * cargando is the one operation whose main argument is a __Cargando_xdoc object rather than
     * ints.
     */
    public org.tempuri.__CargandoResponse_CargandoResult cargando(org.tempuri.__Cargando_xdoc xdoc, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException;
    public org.tempuri.__CargarSorteoResponse_CargarSorteoResult cargarSorteo(int codjuego, int anyo, int numero, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException;
    public org.tempuri.__CargarSorteosResponse_CargarSorteosResult cargarSorteos(int codjuego, int year, int desde, int hasta, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException;
    public org.tempuri.__CargarSorteosProgramasJavaResponse_CargarSorteosProgramasJavaResult cargarSorteosProgramasJava(int codjuego, int yeardesde, int mesdesde, int yearhasta, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException;
    public org.tempuri.__PermisoUsusarioProgramasJavaResponse_PermisoUsusarioProgramasJavaResult permisoUsusarioProgramasJava(java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException;
    /**
     * obtenerJornadasObligatorias, ultimoDelAnio and obtenerSorteosentreFechas are the only
     * operations without usuario and clave arguments.
     */
    public org.tempuri.ArrayOfInt obtenerJornadasObligatorias(int codjuego, int temporada) throws java.rmi.RemoteException;
    public org.tempuri.__CargarJornadaLigaResponse_CargarJornadaLigaResult cargarJornadaLiga(int codjuego, int jornada, int temporada, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException;
    public org.tempuri.__ObtenerDetallesJuegoTemporadaResponse_ObtenerDetallesJuegoTemporadaResult obtenerDetallesJuegoTemporada(int codigoJuego, int anyoTemporada, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException;
    public org.tempuri.__ObtenerUltimosResponse_ObtenerUltimosResult obtenerUltimos(int codjuego, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException;
    /**
     * The only operation returning a primitive; its int result comes back directly rather than
     * inside a result class.
     */
    public int ultimoDelAnio(int codjuego, int anyo) throws java.rmi.RemoteException;
    public org.tempuri.__ObtenerPrincipioTemporadaFutbolResponse_ObtenerPrincipioTemporadaFutbolResult obtenerPrincipioTemporadaFutbol(int temporada, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException;
    /**
     * Its three arguments mirror the three fields of _ObtenerSorteosentreFechas.
     */
    public org.tempuri.__ObtenerSorteosentreFechasResponse_ObtenerSorteosentreFechasResult obtenerSorteosentreFechas(int codjuego, java.util.Calendar fechaainicial, java.util.Calendar fechafinal) throws java.rmi.RemoteException;
}
