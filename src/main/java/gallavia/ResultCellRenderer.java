/*
 * Renders score tables in one of four modes fixed by the constructor. Mode 1 paints one colour,
 * and mode 2 colours score columns 0 and 2 by win, draw or loss with a striped column 1. Mode 3
 * gives columns 0 to 2 fixed result colours, swapped by diseno, and alternates the rest; mode 4
 * alternates by column with white borders. Afterwards bold picks a bold 12-point or plain 11-point
 * font.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;


public class ResultCellRenderer extends DefaultTableCellRenderer {
	
	private int modo = 0;
	private int diseno = 0;
	/**
	 * Mode 2 rewrites this field on each call, so its value carries over between calls.
	 */
	private boolean bold = false;
	private Color singleColor = null;
	private Color colorPar = null;
	private Color colorImpar = null;
	
	public ResultCellRenderer(Color color, boolean bold){
		this.singleColor = color;
		this.bold = bold;
		this.modo = 1;
		
	}
	
	public ResultCellRenderer(int diseno){
		this.modo = 2;
		this.diseno = diseno;
	}
	
	/**
	 * Only modo 3 or 4 sets bold here; any other modo keeps it false.
	 */
	public ResultCellRenderer(Color colorPar, Color colorImpar, int modo, int diseno){
		this.modo = modo;
		this.diseno = diseno;
		this.colorPar = colorPar;
		this.colorImpar = colorImpar;
		if(this.modo == 3)
			this.bold = false;
		else if(this.modo == 4)
			this.bold = true;
	}
	
	public Component getTableCellRendererComponent (JTable table, Object obj,
			boolean isSelected, boolean hasFocus, int row, int column){
		
		String t = "";
		Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column );
		
		JLabel label = (JLabel)cell;
		
		switch (modo) {
		case 1:
			label.setBackground(singleColor);
			break;
		case 2: {
			// diseno 1 bolds column 0 and diseno 2 bolds column 2; any other value leaves bold
			// unchanged.
			if(diseno == 1){
				if(column == 0)
					this.bold = true;
				else
					this.bold = false;
			}else if(diseno == 2){
				if(column == 2)
					this.bold = true;
				else
					this.bold = false;
			}
				
			
			/* COLUMNA CENTRAL */
			if(column == 1)	{
				if(row%2==0){
					label.setBackground(ColorPalette.AZUL_SUAVE);
				}else{
					label.setBackground(ColorPalette.AZUL_CLARO);
				}
				label.setForeground(Color.black);
			}
			
			/*  COLUMNAS LATERALES - MARCADORES */
			if(column == 0 || column == 2){
				// compareScore gives 0 for a draw, 1 or -1 for a win or loss of this column's
				// side, and 2 for an empty score, which falls through to row striping. The score
				// is reparsed for each comparison.
				if( compareScore(obj, column) == 0){
					label.setBackground(ColorPalette.COLOR_VERDE_OSCURO);
					label.setBorder(new app.ui2.BevelTitledBorder(""));
				}else if (compareScore(obj, column) == -1){
					label.setBackground(ColorPalette.PARTIDOS_PERDIDOS);
					label.setBorder(new app.ui2.BevelTitledBorder(""));
				}else if(compareScore(obj, column) == 1){
					label.setBackground(ColorPalette.COLOR_INFORMATIVO);
					label.setBorder(new app.ui2.BevelTitledBorder(""));
				}else{
					if(row%2==0){
						label.setBackground(ColorPalette.AZUL_SUAVE);
					}else{
						label.setBackground(ColorPalette.AZUL_CLARO);
					}
				}
					
			}
				break;
			}
		case 3: {
			
			/* COLUMNA IZQUIERDA */
			if(column == 0){
				if(diseno == 1){
					label.setBackground(ColorPalette.COLOR_INFORMATIVO);
				}else if(diseno == 2){
					label.setBackground(ColorPalette.PARTIDOS_PERDIDOS);
				}
			/* COLUMNA CENTRAL */
			}else if(column == 1){
				label.setBackground(ColorPalette.COLOR_VERDE_OSCURO);
			}else if(column == 2){
				if(diseno == 1){
					label.setBackground(ColorPalette.PARTIDOS_PERDIDOS);
				}else if(diseno == 2){
					label.setBackground(ColorPalette.COLOR_INFORMATIVO);
				}
				/* RESTO DE COLUMNAS */
			}else{
				// From column 3 on, even columns take colorPar and odd columns take colorImpar.
				if(column%2 == 0)
					label.setBackground(colorPar);
				else
					label.setBackground(colorImpar);
			}

			break;
		}
		case 4: {
			
			if(column%2 == 0){
				label.setBackground(colorPar);
			}else{
				label.setBackground(colorImpar);
			}
			
			label.setBorder(BorderFactory.createLineBorder(Color.white,1));
			break;
		}
		default: {
			break;
		}

		}
		
		if(bold)
			label.setFont((new Font(decodeString(""), Font.BOLD, 12)));
		else
			label.setFont((new Font(decodeString(""), Font.PLAIN, 11)));
		
		
		label.setHorizontalAlignment(label.CENTER);
		return label;
	}
	
	/**
	 * Parses the text before index i and after i+1 as two integers and judges them from the home
	 * side (posicion 0) or the away side (posicion 2). For example, 3 and 1 give 1 for column 0
	 * and -1 for column 2. Unparsable text throws NumberFormatException, and obj must be non-null.
	 */
	private int compareScore(Object obj,int posicion){
		
		int resul = 0;
		String marcador = obj.toString().trim();
		int i = marcador.indexOf("");
		
		/* SI EL MARCADOR NO ESTÁ VACÍO */
		if(!marcador.equals("")){
			
			int resul1 =new Integer (marcador.substring(0, i));
			int resul2 = new Integer(marcador.substring(i+1));
			
			/* EMPATE */
			if(resul1 == resul2){
				resul = 0;
			}else{

				/* MARCADOR LOCAL */
				if(posicion == 0){
					
					/* PIERDEN LOS LOCALES */
					if(resul1 < resul2){
						resul = -1;
					}else if(resul1 > resul2){
					/* GANAN LOCALES */
						resul = 1;
					}
				/* MARCADORES VISITANTE */
				}else if (posicion == 2){
					
					/* PIERDEN LOS VISITANTES */
					if(resul1 > resul2){
						resul = -1;
					/* GANAN LOS VISITANTES */
					}else if(resul1 < resul2){
						resul = 1;
					}
				}
			}
		}else{
			resul = 2;
		}
			
		return resul;
		
	}

	/**
	 * XORs each character with one of five keys selected by index modulo 5.
	 */
	private static String decodeString(String i){
    	
    	char a[] = i.toCharArray();
    	int h = a.length;
    	
    	for(int j = 0; j < h; j++){
    		
    		int keyIndex = j % 5;
    		
    		int key;
    		
    		switch(keyIndex){
    		case 0:
    			key = (int) 0x0a;
    			break;
    		case 1:
    			key = (int) 0x7a;
    			break;
    		case 2:
    			key = (int) 0x66;
    			break;
    		case 3:
    			key = (int) 0x16;
    			break;
    		default:
    			key = (int) 0x31;
    		}
    		
    		a[j] = (char) (a[j] ^ key);
    		
    	}
		
		return new String(a);
	}

	
}
