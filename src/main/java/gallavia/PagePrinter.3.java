package gallavia;

import app.pattern.ChoiceState;
import app.pattern.CellState2;
import app.pattern.ColumnBoard;
import app.pattern.Table;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class PagePrinter
{

	//-----------------------------------------------------------------
	// Referencia
	//-----------------------------------------------------------------

	private String text = "";

	/**
	 * referencia a la tabla
	 */
	private Table table;


	//-----------------------------------------------------------------
	// Posiciones
	//-----------------------------------------------------------------

	/**
	 * margen izquierdo
	 */
	private int mx = 15;
	
	/**
	 * posicion horizontal corriente 
	 */
	private int cx = 15;

	/**
	 * posicion vertical corriente 
	 */
	private int cy = 18;

	/**
	 * posicion vertical subordinada
     */
    private int cy2 = 0;

	/**
	 * posicion horizontal subordinada
	 */
	private int cx2 = 0;

	/**
	 * posicion actual del borde del tablero
	 */
	private int tableros = 0;

	/**
	 * posicion vertical del tablero de columnas
	 */
	private int tableros2 = 0;

	/**
	 * posicion vertical guardada de la fila
	 */
	private int rowY = 0;


	//-----------------------------------------------------------------
	// Dimensiones
	//-----------------------------------------------------------------

	/**
	 * dimension de la pagina
	 */
	private Dimension pageDimension; 

	/**
	 * tamano del tipo de letra
	 */
	private int fontSize = 8; 


	//-----------------------------------------------------------------
	// Graficos
	//-----------------------------------------------------------------

	/**
	 * referencia a los graficos
	 */
	private Graphics pg;

	/**
	 * valores modificables
	 */
	private String rows[]; 

	/**
	 * ancho de un caracter 
	 */
	private int csize = 0; 

	/**
	 * ancho de una celda
	 */
	private int tam = 0; 

	/**
	 * altura de una celda
	 */
	private int ia = 0; 

	/**
	 * ancho de un tablero
	 */
	private int anchop = 0; 

	/**
	 * ancho de un tablero de primas
	 */
	private int riva = 0; 

	/**
	 * ancho del padding
	 */
	private int pad;


	//-----------------------------------------------------------------
	// Metodos de dibujo de objetos
	//-----------------------------------------------------------------


	/**
	 * Metodo que dibuja un array de filas de texto a partir de una fila dada
	 * @param values filas a dibujar
	 * @param x0 posicion horizontal inicio
	 * @param y0 primera fila a dibujar
	 */
	private void drawTextRows(String values[], int x0, int y0) {

		int add = 0; 
		String space = "";
		add = pg.getFontMetrics().charsWidth(space.toCharArray(), 0, space.length());

		// muestra la matriz
		for(int i = y0; i < values.length; i ++) {
			for(int j = 0; j < values[i].length(); j++) {
				String selected = values[i].substring(j, j+1);
				pg.drawString(selected, x0 + add * (j + 1), cy + (i - y0) * ia);
			}
		}

		// muestra los bordes
		pg.drawRect(x0, cy - (fontSize - 1), tam, ia * (values.length - y0));

	}
		
	/**
	 * Metodo que formatea una tabla de primaciones
	 * @param tb referencia al tablero
	 */
	private void drawNumberBlock(int sx, CellState2 tb) {

		// redondea las posiciones al valor inicial		
		int x0 = sx;
		cy = cy2;
		int fy = cy;
		check_position(anchop);
		if(cy != cy2) {
			cy2 = cy;
			fy = cy;
		}

		if(x0 != cx) {
			x0 = cx;
			sx = cx;
		}

		// dibuja los bordes
		pg.drawRect(x0, 
				cy - (fontSize - 1), 
				anchop, 
				(ia * (Quiniela.columnCount + 3)) + 2
		);
		int y1 = (cy - (fontSize - 1)) + ((ia * (Quiniela.columnCount + 3)) + 2);

		// formatea el encabezado
		pg.setFont(new Font(decodeString(""), 
				Font.BOLD, 
				fontSize
		));
		pg.drawString(decodeString(""), x0, cy);

		pg.setFont(new Font(decodeString(""), 
				Font.PLAIN, 
				fontSize - 4
		));		
		int id = tb.getSizeZ() + 1;
		pg.drawString(decodeString("")+(new Integer(id)).toString(), x0, cy + ia / 2);

		pg.setFont(new Font(decodeString(""), 
				Font.PLAIN, 
				fontSize - 2
		));

	    // formatea el tablero
        cy += ia;
	    pg.drawString(decodeString(""), x0, cy);

        cy += ia;
		// formatea los valores correspondientes
		int value[] = tb.getValues();
		String res[] = new String[value.length];
		for(int i = 0; i < res.length; i++) {                              
			res[i] = "";
			for(int j = 0; j < Quiniela.columnCount; j++) {
				if((value[i] & ((int)Math.pow(2, j))) != 0) {                
					res[i] += (j + 1) + "";
				}
			}
			if(res[i].length() > 0) {
				res[i] = res[i].substring(0, res[i].length() - 1);                              
			}
		    while(res[i].length() < 5) {
		        res[i] += " ";
		    }

		}
		int siz = fontSize;

		int add = 0; String space = "";
		add = pg.getFontMetrics().charsWidth(space.toCharArray(), 0, space.length()); 
			
		// dibuja las bajas
		int noe = tb.getLowCount();
		int col = (2 * (tam + pad) + pad - add);
		int maxCol = 6;
		int noCol = measureLength(col, maxCol);

		int h = ia * (Quiniela.columnCount + 1);
		int fh = pg.getFontMetrics().getHeight();
		int noRow = ratio(h, fh);
		if((cy + (noRow * fh)) >= y1) noRow--;
		int rest = noRow * noCol;
		while(rest < noe) {

			siz--;
			pg.setFont(new Font(decodeString(""),
					Font.PLAIN,
					siz
			));

			add = pg.getFontMetrics().charsWidth(space.toCharArray(), 0, space.length()); 
			// dibuja la caja en el tamano adecuado
			col = (2 * (tam + pad) + pad - add);
            noCol = measureLength(col, maxCol);
			fh = pg.getFontMetrics().getHeight();
			noRow = ratio(h, fh);
			if((cy + (noRow * fh)) >= y1) noRow--;
			rest = noRow * noCol;

		}
		pg.setFont(new Font(decodeString(""),
				Font.PLAIN,
				fontSize
		));
	

		// baja una lineas
		int noLin = 0;
		int noColumnas = 0;
		int keya = sx + (add / 2);
		int x1 = keya; 
	
		String blank = "";
		for(int row = 0; row < res.length; row++) {

			if(res[row].length() > 0) {
		    	for(int column = 0; column < res[row].length(); column++) {
					if(noLin >= noRow) { 
						noLin = 0; 
						keya = sx + (row / noRow) * (maxCol * add) + add / 2;
						x1 = keya;
						cy = fy + (ia * 2);
					}
					String x = res[row].substring(column, column + 1);
					pg.drawString(x, x1, cy);	
					noColumnas++;
					x1 += add;
					if(noColumnas == 5) { 
						noColumnas = 0; 
						noLin++; 
						cy += fh;
						x1 = keya;
					}


				}
			}

		}

		// altas
		int tx = x1 + (add * 7); cy = fy + ia;
		pg.setFont(new Font(decodeString(""),
					Font.PLAIN,
					fontSize - 2
		));
		String keyb = decodeString("");
		int addb = pg.getFontMetrics().charsWidth(keyb.toCharArray(), 0, keyb.length());
		siz = fontSize;
		while((tx + addb) > (sx + anchop)) {
			siz--;
			pg.setFont(new Font(decodeString(""),
					Font.PLAIN,
					siz
			));
			addb = pg.getFontMetrics().charsWidth(keyb.toCharArray(), 0, keyb.length());
		}
		pg.drawString(decodeString(""), tx, cy);

		cy += ia; 
		
		// ajusta el tamano de letra de las altas
		siz = fontSize;
		pg.setFont(new Font(decodeString(""),
				     Font.PLAIN,
				     siz
		));
		noe = tb.getHighCount();
		col = tam;
        maxCol = 3;
		noCol = measureLength(col, maxCol);
		h = ia * (Quiniela.columnCount + 1);
		fh = pg.getFontMetrics().getHeight();
		noRow = ratio(h, fh);
		if((cy + (noRow * fh)) >= y1) noRow--;
		rest = noRow * noCol;
		while(rest < noe) {

			siz--;
			pg.setFont(new Font(decodeString(""),
					Font.PLAIN,
					siz
			));
			
			add = pg.getFontMetrics().charsWidth(space.toCharArray(), 0, space.length()); 
			// dibuja la caja en el tamano adecuado
            col = tam;
            noCol = measureLength(col, maxCol);
			fh = pg.getFontMetrics().getHeight();
			noRow = ratio(h, fh);
			if((cy + (noRow * fh)) >= y1) noRow--;
			rest = noRow * noCol;

		}
		
		int noColumn = 0;
		long key = tb.getLowMask();
		long kez = tb.getHighMask();
		int vx = 0;
		keyb = "";
		for(int i = 0; (i <= 63) && (i <= res.length); i++)
			if((key & (1L << i)) != 0) {
				if(vx < 10) keyb += " ";
				keyb += vx + " ";
				vx++;
			} else vx++;
		for(int i = 0; (i <= 63) && ((i + 63) < res.length); i++)
			if((kez & (1L << i)) != 0) {
				keyb += vx + " ";
				vx++;
			} else vx++;
			
		
		int key2 = tx + add / 2;
		noLin = 0;
		x1 = key2;
		noColumn = 0;
		int rowX = key2;
		for(int i = 0; i < keyb.length(); i++)  {
			if(noLin >= noRow) { 
				noLin = 0;
				rowX = key2 + ((i / maxCol) / noRow) * (add * maxCol);
				x1 = rowX;
				cy = fy + (ia * 2);
			}
			String x = keyb.substring(i, i + 1);	
			pg.drawString(x, x1, cy);
			noColumn++;
			
			x1 += (add); 
			if(noColumn == 3) { 
				noColumn = 0;x1 = rowX; noLin++; cy += fh;
			}
		}

		pg.setFont(new Font(decodeString(""),
				Font.PLAIN,
				fontSize
		));
	
	    cx += (tam + pad) * 3 + pad + csize;
		cx2 = cx;
		
	}

	/**
	 * Metodo que formatea un tablero con las primas
	 * @param tb referencia al tablero
	 */
	private void drawResultBlock(int sx, ChoiceState tb) {

		pg.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));

		// redondea las posiciones al valor inicial		
		int x0 = sx;
		cy = cy2;
		int fy = cy;
		check_position(anchop);
		if(cy != cy2) {
			cy2 = cy;
			fy = cy;
		}
		if(x0 != cx) {
			x0 = cx;
			sx = cx;
		}

		// dibuja los bordes
		pg.drawRect(x0, 
				cy - (fontSize - 1), 
				riva, 
				(ia * (Quiniela.columnCount + 3)) + 2
		);
		// formatea el encabezado
		pg.setFont(new Font(decodeString(""), 
				Font.BOLD, 
				fontSize
		));
		pg.drawString(decodeString(""), x0, cy);
		pg.setFont(new Font(decodeString(""), 
				Font.PLAIN, 
				fontSize
		));
		pg.setFont(new Font(decodeString(""), 
				Font.PLAIN, 
				fontSize - 4
		));		
		int id = tb.getSubId() + 1;
		pg.drawString(decodeString("")+(new Integer(id)).toString(), x0, cy + ia / 2);

		pg.setFont(new Font(decodeString(""), 
				Font.PLAIN, 
				fontSize
		));


		cy += (ia * 2);
		// dibuja los numeros
		int x1 = x0 + (pad * 2);
		int tx = x1;

		for(int i = 0; i < Quiniela.columnCount; i++) {                         
			String x = ""; 
			if((i + 1) < 10) x += " ";
			x += (new Integer(i + 1)).toString();
			for(int j = 0; j < 2; j++) {
				pg.drawString(x.substring(j, j + 1), 
						x1 + (csize * j), 
						cy + (i * ia)
				);
			}
		}                         

		// se desplaza a las columnas de primas
		x1 = tx + (tam - (pad * 2));
		cy = fy;
		// primeras
		cy += ia;
		int cy0 = cy;
		String keyb = decodeString("");
		pg.drawString(keyb, x1, cy);
		cy += ia;
		tx = x1 + pad;
		drawByteRow(tb.getPrimary(), tx);
		// segundas
		tx += tam;
		x1 = tx;
		cy = cy0;
		keyb = decodeString("");
		pg.drawString(keyb, x1, cy);
		cy += ia;
		tx = x1 + pad;
		drawByteRow(tb.getSecondary(), tx);
		// terceras
		tx += tam;
		x1 = tx;
		cy = cy0;
		keyb = decodeString("");
		pg.drawString(keyb, x1, cy);
		cy += ia;
		tx = x1 + pad;
		drawByteRow(tb.getTertiary(), tx);

		cy += ia * Quiniela.columnCount;
		// pie del tablero
		int val = tb.getScore();
		keyb = decodeString("");
		if(val >= 0)
			keyb += val;
		keyb += decodeString("");
		val = tb.getLimit();
		if(val >= 0)
			keyb += val;
		
		val = pg.getFontMetrics().charsWidth(keyb.toCharArray(), 0, keyb.length());
		val = (riva - val) / 2;
		pg.drawString(keyb, sx + val, cy);  
		
		cx += (tam + pad) * 4 + pad + csize;
		cx2 = cx;
		
	}

	// metodos de dibujo de tablas

	/**
	 * Metodo que formatea un tablero de columnas: tabla de aciertos de una
	 * colle
	 * @param sx posicion horizontal inicio
	 * @param tb referencia al tablero
	 */
	private void drawColumns(int sx, ColumnBoard tb) {

        // redondea las posiciones al valor inicial
        cy = cy2; tableros = cy;

		int x0 = sx;
		int bu = tam, bv = csize, bw = anchop, bx = pad;
		int sa = 0;

        while(sa < tb.num_columnas) {

			// asigna el numero de columnas aceptable
			int num = tb.num_columnas - sa;
			if(num > 9) num = 9;

			// recalcula los tamanos de las cajas
			pg.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					fontSize
			));			
			String key2 = decodeString("");
			tam = pg.getFontMetrics().charsWidth(key2.toCharArray(), 0, key2.length());

			String space = "";
			pad = pg.getFontMetrics().charsWidth(space.toCharArray(), 0, space.length()) / 2;

			key2 = decodeString("");
			pg.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					fontSize - 1
			));			
			int csizew = pg.getFontMetrics().charsWidth(key2.toCharArray(), 0, key2.length());
					
			pg.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					fontSize
			));		
			anchop = tam * 2 + csizew + (3 * pad);

			// se pasa a la linea siguiente
        	if(num * (anchop + pad) + pad + cx2 > (pageDimension.getWidth() - mx) || sa > 0) {
                    	   cy += (ia * (Quiniela.columnCount + 3)) + ia / 2 + 4;  
                    	   x0 = mx;
						   tableros = cy;
	                }

			rowY = cy;
		    int _x0 = cx;
			cx = x0;
			reserveRowSpace(x0);
			cx = _x0;

		    // restaura la posicion vertical
		    cy = rowY;
			tableros2 = cy;
			rowY = cy;
		
			// dibuja los bordes
			cy--;
			pg.drawRect(x0, 
					cy - (fontSize - 1), 
					num * (anchop + pad) + pad, 
					(ia * (Quiniela.columnCount + 3)) + 2
			);
			// formatea el encabezado
			pg.setFont(new Font(decodeString(""), 
					Font.BOLD, 
					fontSize
			));
			String id = decodeString("");
			if(num < 3) {
				if(tb.num_columnas == 1)
					id = decodeString("");
				else
					id = decodeString("");
            }
			pg.drawString(id, x0, cy);
			pg.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					fontSize
			));
			// fuerza la coordenada vertical a la fila segunda
			cy += ia;
			// columna segunda del tablero
			for(int i = 0; i < num; i++) {
				cy -= 2;
				pg.drawRect(x0 + pad, (cy - (fontSize - 1)), anchop, ia * (Quiniela.columnCount + 2) + 2);
				// forma la posicion del tablero y el caracter
				pg.setFont(new Font(decodeString(""), 
						Font.BOLD, 
						fontSize
				));
				pg.drawString(" " + (i + 1 + sa), x0 + pad, cy);
			
				pg.setFont(new Font(decodeString(""), 
						Font.PLAIN, 
						fontSize
				));
				// incrementa la coordenada vertical
                                cy += ia;

		    	// entraa el valor
				pg.drawString(decodeString(""), x0 + (pad * 2), cy);	
				// incrementa la coordenada vertical
				cy += ia;
				// forma las columnas del tablero
				pg.drawRect(x0 + (pad * 2), cy - (fontSize - 1), tam, Quiniela.columnCount * ia);

				drawGridLines(x0 + (pad * 2), cy - (fontSize - 1), tam);
				formatByteValues(tb.col_aciertos[i + sa].getKey());
				// extrae las columnas propiamente dichas
				String item = "";
				for(int j = 0; j < rows.length; j++) {
					for(int k = 0; k < 3; k++) {
						String x = rows[j].substring(k, k + 1);
						pg.drawString(x, x0 + (csize	* (k + 1)), cy + (j * ia));
					}
				}

				// guarda posicion inicial de columnas de rasgos
				cy -= (ia * 2);
				x0 += pad + tam;
				pg.setFont(new Font(decodeString(""),
						Font.PLAIN,
						fontSize - 2
				));
				String key = decodeString("");
				pg.drawString(key, x0, cy);
				pg.setFont(new Font(decodeString(""),
						Font.PLAIN,
						fontSize
				));
                		
				// se desplaza al area de rasgos
				cy += ia;
				x0 += pad * 2;
                		
				// obtiene el ancho de caracter
				key2 = "";
				csize = pg.getFontMetrics().charsWidth(key2.toCharArray(), 0, key2.length());

				// formatea los rasgos en memoria
				formatCodeList(tb.col_aciertos[i + sa]);
				pg.drawRect(x0, cy - (fontSize - 1), csizew, ia * rows.length);
				// formatea el array de rasgos
				for(int j = 0; j < rows.length; j++) {
					for(int k = 0; k < rows[j].length(); k++) {
						String x = rows[j].substring(k, k + 1);	
						pg.drawString(x, x0 + (csize * (k + 1)), cy + (j * ia));
					}
				}
                cy += ia; 
				x0 += csizew;

				csize = bv;
				pg.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					fontSize - 2
				));
				pg.drawString(decodeString(""), x0 + pad, cy);

				cy += ia;
				pg.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					fontSize - 3
				));
				// formatea el array de rasgos
				formatCodeValues(tb.col_aciertos[i + sa]);
				drawTextRows(rows, x0, 2);
                		
				// reajusta las posiciones
				x0 += (tam + pad);
					cy = tableros - 1 + ia;
            }
            sa += num;
        }

		tam = bu;
        anchop = bw;
        pad = bx;
        cx = x0 + (pad * 3);
		cy2 = cy;
		tableros2 = cy;
		rowY = cy;

    }


}
