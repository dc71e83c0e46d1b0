/*
 * Builds image resources from files in an images folder next to this class's package on the
 * classpath, and stores an application directory string given by the caller.
 */
package com.toedter.calendar;

import java.net.URL;

import javax.swing.ImageIcon;

public class CUSTOM_CALENDAR_GRAL{


	private static String sDirAplicacion = "";

//********************************************************************	

	public static URL dameRutaGif(String sNomImage){
		URL url;

		// The relative name is resolved against this class's package, so "hoy.gif" is looked up as
		// com/toedter/calendar/images/hoy.gif; getResource returns null when no such resource
		// exists.
		url = CUSTOM_CALENDAR_GRAL.class.getResource("images/" + sNomImage);
		return(url);
	} 

//********************************************************************	

	public static ImageIcon imagen_propia(String s){
		ImageIcon icon;
		URL url;

		url = CUSTOM_CALENDAR_GRAL.class.getResource("images/" + s);
		// The icon is built from the same kind of package-relative lookup as dameRutaGif.
		icon =new ImageIcon(url);
		return(icon);
	}
	
//********************************************************************	

	public static void ponerDirAplicacion(String sDirApl){

		sDirAplicacion = sDirApl;

	} // FIN ponerDirAplicacion 

//********************************************************************	


	
} //  CLASE

//********************************************************************
//***************************FIN CLASE PRINCIPAL*************************
//********************************************************************
