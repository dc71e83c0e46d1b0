/*
 * Holds the application's shared colours as public static final AWT Color constants, created once
 * when the class loads and read directly by UI code; there are no methods and no other state.
 * Several constants share values. Some are the same object as another constant, while others are
 * separate objects with identical RGB. Editing one of the separate copies leaves its twin
 * unchanged, and equals() reports such twins equal where == does not.
 */
package app.ui2;

import java.awt.Color;

/**
 * Paleta de colores utilizada por la aplicación.
 */
public class ColorPalette {

	// colores generales
	public static final Color COLOR_BLANCO = Color.white;
	public static final Color COLOR_NEGRO = Color.black;
	/**
	 * Each new Color(r, g, b) here is fully opaque, with components in red, green, blue order,
	 * each 0–255; a component outside that range makes the constructor throw
	 * IllegalArgumentException.
	 */
	public static final Color COLOR_INFORMATIVO = new Color(255,248,203);
	public static final Color COLOR_AZUL_CLARO = new Color(239,251,255);
	public static final Color COLOR_AZUL_VERDOSO = new Color(241,255,247);
	public static final Color COLOR_AZULADO = new Color(151,158,255);
	public static final Color COLOR_AZUL_MARINO = new Color(0,0,144);
	public static final Color COLOR_AZUL_LILA = new Color(158,125,255);

	// colores de la aplicación
	public static final Color COLOR_DESKTOP = new Color(223,234,244);
	public static final Color COLOR_LILA = new Color(222,228,253);
	/**
	 * AZUL_OSCURO through AZUL_CLARO go from darkest to lightest, every component rising at each
	 * step, from (108,165,221) to (233,241,248).
	 */
	public static final Color AZUL_OSCURO = new Color(108,165,221);
	public static final Color AZUL_MEDIO = new Color(173,207,233);
	public static final Color AZUL_SUAVE = new Color(222,236,245);
	public static final Color AZUL_CLARO = new Color(233,241,248);
	
	// marca el bloque impar
	public static final Color cBloqueimpar = new Color(240, 240, 240);
	
	// marca el bloque par
	public static final Color cBloquepar = new Color(225, 238, 255);
	
	// marca el contorno de los partidos
	public static final Color cBordePartidos = new Color(115, 121, 127);
	
	// selección en un grupo
	public static final Color cSeleccionGrupo = new Color(158, 196, 233);
	
	// selección en un subgrupo
	public static final Color cSeleccionSubGrupo = new Color(199, 199, 184);

	//Color de fondo para las cuadriculas.
	public static final Color cFondoCuadricula = new Color(225, 238, 255);
	
	//Color de fondo para los Titulos de las cuadriculas.
	public static final Color cFondoTitCuadricula = new Color(255, 217, 160);
  
	// colores de partidos ganados, empatados y perdidos
	public static final Color PARTIDOS_GANADOS    = new Color(216,109,237);
	/**
	 * PARTIDOS_PERDIDOS has the same RGB as Q6_ROSA below but is a distinct object, so changing
	 * one does not change the other.
	 */
	public static final Color PARTIDOS_EMPATADOS  = new Color(210,177,245);
	public static final Color PARTIDOS_PERDIDOS   = new Color(250,142,218);
	
	// otros colores
	public static final Color COLOR_CAQUI = new Color(178,170,147);
	public static final Color COLOR_VERDE_CLARO = new Color(228,244,210);
	public static final Color COLOR_VERDE_OSCURO = new Color(171,203,171);
	public static final Color COLOR_VERDE_TITULO = new Color(0,146,64);
	public static final Color COLOR_VERDE_FRAME = new Color(44,86,86);
	public static final Color COLOR_SALMON_FONDO = new Color(255,227,203);
	/**
	 * COLOR_SALMON_PANEL is a little darker in each component than COLOR_SALMON_FONDO,
	 * (247,212,182) against (255,227,203).
	 */
	public static final Color COLOR_SALMON_PANEL = new Color(247,212,182);
	
	// colores para internet
	public static final Color INTERNET_FONDO_OSCURO = new Color(245,231,188);
	public static final Color INTERNET_FONDO_CLARO = new Color(247,244,232);
	public static final Color INTERNET_FONDO_ETIQUETAS = new Color(190,131,92);
	public static final Color INTERNET_FONDO_MUY_CLARO = new Color(252,255,233);
	
	// fondo de cuadrícula
	public static final Color FONDO_CUADRICULA = new Color(255, 255, 203);
	
	// colores para la opción de eurobasket
	public static final Color EU_FONDO_AZUL_OSCURO = new Color(0,90,175);
	public static final Color EU_FONDO_CUADRO = new Color(0, 155, 220);
	/**
	 * EU_AZUL_CLARO is the very same instance as AZUL_SUAVE. That constant is declared above,
	 * which this initializer needs, because a simple-name reference to a later static field would
	 * be an illegal forward reference.
	 */
	public static final Color EU_AZUL_CLARO = AZUL_SUAVE;
	public static final Color EU_CONTORNO_AZUL_CLARO = new Color(51, 153, 255);
	public static final Color EU_TEXTO_AMARILLO = new Color(255,255,0);
	public static final Color EU_TEXTO_ORO = new Color(255,213,101);

	// colores PG
	public static final Color PG_FONDO_ROJO = new Color(172, 47, 42);
	public static final Color PG_FONDO_CUADRO = new Color(235, 235, 235);
	public static final Color PG_GRIS_OSCURO = new Color(204,204,204);
	public static final Color PG_GRIS_PESTA = new Color(222, 222, 221);
	/**
	 * PG_CONTORNO is the same instance as PG_GRIS_PESTA, so both always carry one colour.
	 */
	public static final Color PG_CONTORNO = PG_GRIS_PESTA;
	public static final Color PG_FONDO_CUADRICULA = new Color(178,212,180);
	public static final Color PG_TEXTO_GRIS = new Color(114,112,111);
	/**
	 * PG_TEXTO_ORO repeats the RGB of EU_TEXTO_ORO as a separate object.
	 */
	public static final Color PG_TEXTO_ORO = new Color(255,213,101);

	// colores utilizados en el Quiniela 6
	public static final Color Q6_NARANJA_FUERTE = new Color(255, 173, 48);
	public static final Color Q6_NARANJA_MEDIO = new Color(255, 217, 160);
	public static final Color Q6_NARANJA_MEDIO_CLARO = new Color(255, 236, 208);
	public static final Color Q6_NARANJA_CLARO = new Color(255, 249, 240);
	public static final Color Q6_NARANJA_FONDO = new Color(228,195,164);
	public static final Color Q6_FONDO_PANEL = new Color(239,239,239);
	public static final Color Q6_VERDE = new Color(123, 196, 160);
	public static final Color Q6_ROSA = new Color(250, 142, 218);
	public static final Color Q6_AMARILLO = new Color(255,252,200);
	/**
	 * The cell-state colours repeat the orange shades as separate objects. SELECCIONADA matches
	 * Q6_NARANJA_FUERTE. POSIBLE matches Q6_NARANJA_MEDIO and cFondoTitCuadricula. NO_POSIBLE
	 * matches Q6_NARANJA_CLARO.
	 */
	public static final Color Q6_CELDA_SELECCIONADA = new Color(255, 173, 48);
	public static final Color Q6_CELDA_POSIBLE = new Color(255, 217, 160);
	public static final Color Q6_CELDA_NO_POSIBLE = new Color(255, 249, 240);
	/**
	 * Same RGB as PG_TEXTO_GRIS.
	 */
	public static final Color Q6_TEXTO_CELDA_NO_POSIBLE = new Color(114,112,111);


}
