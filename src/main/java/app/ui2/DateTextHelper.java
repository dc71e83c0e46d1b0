/*
 * Parses, validates and edits day–month–year date text for Swing text fields. Key handlers call
 * formatDateField as the user types; it reshapes the segment under the caret, writes it to the
 * field and moves the caret. It returns true only once a complete year lets isValidDate succeed.
 * adjustOnArrow steps the segment under the caret up or down. Segments are located by position:
 * caret 0–2 is the day, 3–5 the month and 6–10 the year, with separators expected at indices 2 and
 * 5. Apart from the two year bounds the class keeps no state, and format patterns come from
 * decryptString.
 */
package app.ui2;

import java.awt.event.KeyEvent;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

/**
 * Facilita la construcción de campos de fecha (día, mes y año).
 * Ofrece las funciones básicas como aceptado o incremento de fecha.
 */
public class DateTextHelper {

	/**
	 * Inclusive bounds used by isValidYear; a year such as 1984 or 2101 makes isValidDate return
	 * false.
	 */
	private static final int MIN_YEAR = 1985;
	private static final int MAX_YEAR = 2100;


	/**
	 * Uses the ParsePosition overload of parse, which returns null instead of throwing on failure;
	 * null is passed back then, otherwise the instant is wrapped as java.sql.Date. Parsing follows
	 * SimpleDateFormat's default leniency and may stop before the end of the string.
	 */
	public java.sql.Date parseDate(String fecha) {
		SimpleDateFormat sdf = null;
		java.sql.Date fechaSql=null;
		ParsePosition pos= new ParsePosition(0);
		java.util.Date fechaUtil= new java.util.Date();

		sdf=new SimpleDateFormat(decryptString(""));
		fechaUtil= sdf.parse(fecha,pos);

		if (fechaUtil != null) {
			fechaSql= new java.sql.Date(fechaUtil.getTime());
		}
		return fechaSql;
	} // fin parseDate

	// invierte el orden de las partes separadas del texto
	public String normalizeText(String dateText) {
		String cadAuxiliar="";
		String cadTexto="";

		int indexAuxiliar=dateText.indexOf("");

		cadTexto=dateText;

		// Each pass moves the text before the next separator to the front of the accumulator and
		// skips exactly one character after it, so the separator is treated as one character long.
		// When none is left, the remaining tail goes first and the collected segments follow in
		// reverse order.
		while(indexAuxiliar!=-1) {
			cadAuxiliar=""+cadTexto.substring(0,indexAuxiliar)+cadAuxiliar;
			cadTexto=cadTexto.substring(indexAuxiliar+1);
			indexAuxiliar=cadTexto.indexOf("");
		}

		cadTexto=cadTexto+cadAuxiliar;
		return cadTexto;
	}

	private String incrementText(String dateText) {
		String cadena="";
		// new Integer throws NumberFormatException for blank or non-numeric text. One is added
		// with no range limit and leading zeros are lost: "09" gives "10", "04" gives "5" and "31"
		// gives "32".
		Integer temp=new Integer(dateText);
		int valorEntero=temp.intValue();

		valorEntero++;
		if (valorEntero > 0 && valorEntero < 10) {
			temp=new Integer(valorEntero);
			cadena=cadena+temp.toString();
		} else {
			temp=new Integer(valorEntero);
			cadena=temp.toString(); 
		}
		return cadena;
	}

	private String decrementText(String dateText) {
		String cadena="";
		// Mirror of incrementText: "10" gives "9" and "01" gives "0"; whether the result is a
		// valid day, month or year is left to isValidDate.
		Integer temp=new Integer(dateText);
		int valorEntero=temp.intValue();

		valorEntero--;
		if (valorEntero > 0 && valorEntero < 10) {
			temp=new Integer(valorEntero);
			cadena=cadena+temp.toString();
		} else {
			temp=new Integer(valorEntero);
			cadena=temp.toString(); 
		}
		return cadena;
	}

	public String adjustOnArrow(String dateText, int caretPosition, int keyCode) {
		String cadAuxiliar="";
		String cadAuxiliar2="";
		String objetivo="";
		int id_objetivo=0;

		if (dateText.indexOf("") > -1) {

			// The caret picks the segment. For the day, the text from the first separator on is
			// kept as the tail. For the month, a head up to and including the first separator and
			// a tail from the last separator are kept around the middle. For the year, the head up
			// to and including the last separator is kept.
			if (caretPosition>=0 && caretPosition <= 2) {
				objetivo=dateText.substring(0,dateText.indexOf(""));
				dateText=dateText.substring(dateText.indexOf(""));
				id_objetivo=1;
			} else if (caretPosition>=3 && caretPosition <= 5) {
				objetivo=dateText.substring((dateText.indexOf("")+1),dateText.lastIndexOf(""));
				cadAuxiliar=dateText.substring(0,dateText.indexOf("")+1);
				cadAuxiliar2=dateText.substring(dateText.lastIndexOf(""));
				id_objetivo=2;
			} else if (caretPosition>=6 && caretPosition <= 10) {
				objetivo=dateText.substring(dateText.lastIndexOf("")+1);
				dateText=dateText.substring(0,dateText.lastIndexOf("")+1);
				id_objetivo=3;
			}

			/* gestiona las teclas de cursor arriba/abajo: incrementa/decrementa los valores días/mes/año*/
			if (keyCode == KeyEvent.VK_UP) {
				objetivo=incrementText(objetivo);
			} else if (keyCode == KeyEvent.VK_DOWN) {
				objetivo=decrementText(objetivo);
			}

			// The edited segment is put back where it came from, so the separators and the other
			// two segments are untouched.
			if (id_objetivo==1) {
				dateText=objetivo+dateText;
			} else if (id_objetivo==2) {
				dateText=cadAuxiliar+objetivo+cadAuxiliar2;
			} else if (id_objetivo==3) {
				dateText=dateText+objetivo;
			}
		} // si no hay separador no altera el texto de la fecha

		return dateText;
	}

	public boolean isValidDate(String dateText) {
		int valor_mes=0;
		int valor_año=0;
		int valor_dia=0;
		int indice=0;
		Integer temp_valor=null;

		if (dateText.equals("")) {
			return false;
		} else {
			// The first separator must be at index 2 and the last at 5; otherwise day, month and
			// year stay 0, and the year check below rejects the text.
			if (dateText.indexOf("") == 2 && dateText.lastIndexOf("") == 5 && (dateText.indexOf("") != dateText.lastIndexOf(""))) {

				// cuenta los separadores y si hay más de 2 devuelve false
				int mas_de_una = 0;
				int cont = 0;
				String cadComprobar="";
				cadComprobar=dateText;
				// Each match is cut off and the search repeats; when nothing is found indexOf
				// returns -1, the cut starts at 0 and the loop ends. More than two matches reject
				// the text.
				while (cont != -1) {
					cont=cadComprobar.indexOf("");
					if (cont>-1) {
						mas_de_una++;
					}
					cadComprobar=cadComprobar.substring(cont+1,cadComprobar.length());
				}
				if (mas_de_una > 2) {
					return false;
				}
				// si está bien formado
				temp_valor=new Integer((dateText.substring(0,dateText.indexOf(""))).trim());
				valor_dia=temp_valor.intValue();

				indice=dateText.indexOf("");
				temp_valor=new Integer((dateText.substring(indice+1,dateText.lastIndexOf(""))).trim());
				valor_mes=temp_valor.intValue();

				// The year is read only when the text is longer than 6 characters; otherwise it
				// stays 0 and isValidYear rejects it.
				if ((dateText.length() >6) && (dateText.lastIndexOf("") == 5)) {
					temp_valor=new Integer((dateText.substring(dateText.lastIndexOf("")+1)).trim());
					valor_año=temp_valor.intValue();
				}
			} // si no está bien formado devuelve false

			// The year and month are checked before the day, because the day limit depends on
			// both.
			if (isValidYear(valor_año)==false) {
				return false;
			}
			if (isValidMonth(valor_mes)==false) {
				return false;
			}
			if (isDayInMonth(valor_dia, valor_mes, valor_año)==false) {
				return false;
			}
		}
		return true;
	}

	private boolean isDayInMonth(int dia, int mes, int year){

		// The month here is 1-based while Calendar constants are 0-based, hence mes-1. The
		// calendar is used only for isLeapYear: day 29 of month 2 passes for 2024 but fails for
		// 2023. A month outside 1–12 matches no branch and gives false.
		GregorianCalendar cal = new GregorianCalendar();

		if (
			((mes-1)==Calendar.FEBRUARY && !cal.isLeapYear(year) && (dia >=1 && dia <=28)) 
			|| ((mes-1)==Calendar.FEBRUARY && cal.isLeapYear(year) && (dia >=1 && dia <=29))
		) {
			return true;
		} 

		else if (((mes-1)==Calendar.APRIL || (mes-1)==Calendar.JUNE 
			|| (mes-1)==Calendar.SEPTEMBER || (mes-1)==Calendar.NOVEMBER)
			&& (dia >=1 && dia <=30)) { //30 dias
			return true;
		}

		else if (((mes-1)==Calendar.JANUARY || (mes-1)==Calendar.MARCH || (mes-1)==Calendar.MAY 
			|| (mes-1)==Calendar.JULY || (mes-1)==Calendar.AUGUST || (mes-1)==Calendar.OCTOBER 
			|| (mes-1)==Calendar.DECEMBER) 
			&& (dia >=1 && dia <=31)) {  //31 dias
			return true;
		}

		return false;
	}
 
	/**
	 * Checks 1–31 without regard to the month; formatDateField uses it while the day is typed, and
	 * isDayInMonth applies the exact limit later.
	 */
	private boolean isValidDay(int dia) {
		if (dia >=1 && dia <=31) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isValidMonth(int mes) {
		if (mes >=1 && mes <=12) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isValidYear(int ano) {
		if (ano >= MIN_YEAR && ano <= MAX_YEAR) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Whatever branch runs, the field is set to resultadoTexto. An empty result clears the field,
	 * sets the caret to 0 and beeps, and this includes every case where no branch assigns a value,
	 * such as a caret above 10.
	 */
	public boolean formatDateField(String dateText, int caretPosition, JTextField dateField) {
		String resultadoTexto="";
		String adicionalTexto="";
		String cadAuxiliar="";
		String cadComprobar="";
		int valorNumerico=0;
		int tempCaret=caretPosition;
		boolean isValidDate=false;

		// The day is the text before a separator at index 2, or the whole text if there is none;
		// whatever follows the separator is kept in cadAuxiliar and reattached.
		if (caretPosition>=0 && caretPosition <= 2) {
			/*FORMATEA EL DÍA*/
			if (dateText.indexOf("")==2) {   // separador en la posición 2
				resultadoTexto=dateText.substring(0,dateText.indexOf(""));
				cadAuxiliar=dateText.substring(dateText.indexOf("")+1);
			} else {
				resultadoTexto=dateText;
			}
			cadComprobar=resultadoTexto.trim();
			resultadoTexto="";

			// A single 0–3 may still take a second digit, so it is kept and the caret stays. A
			// single 4–9 can only be a whole day, so the caret jumps two places. Two digits
			// survive only within 1–31: "15" moves the caret one place, while "45" or "00" clear
			// the field.
			if (cadComprobar.length()==1) {
				Integer num=new Integer(cadComprobar);
				valorNumerico=num.intValue();
				if (valorNumerico>=0 && valorNumerico<=3) {
					resultadoTexto=cadComprobar+""+cadAuxiliar;
				} else if (valorNumerico>3) {
					if (isValidDay(valorNumerico)) {
						resultadoTexto=""+cadComprobar+""+cadAuxiliar;
						tempCaret=tempCaret+2;
					}
				}

			} else if (cadComprobar.length()==2) {
				Integer num=new Integer(cadComprobar);
				valorNumerico=num.intValue();

				if (isValidDay(valorNumerico)) {
					resultadoTexto=cadComprobar+""+cadAuxiliar;
					tempCaret=tempCaret+1;
				}
			}
		} else if (caretPosition>=3 && caretPosition <= 5) {
			/*FORMATEA EL MES*/
			if (dateText.indexOf("")==2) {   // separador en la posición 2

				// With separators at 2 and 5, the month lies between them and the tail from the
				// last separator is kept; with only the first separator, everything after it is
				// the month.
				if (dateText.lastIndexOf("")==5 && (dateText.indexOf("")!=dateText.lastIndexOf(""))) {
					// contiene día, mes y año
					adicionalTexto=dateText.substring(0,dateText.indexOf("")+1);
					resultadoTexto=dateText.substring(dateText.indexOf("")+1,dateText.lastIndexOf(""));
					cadAuxiliar=dateText.substring(dateText.lastIndexOf(""));
				} else {
					// contiene solo día y mes
					adicionalTexto=dateText.substring(0,dateText.indexOf("")+1);
					resultadoTexto=dateText.substring(dateText.indexOf("")+1);
				}
			} else {
				resultadoTexto=dateText;
			}
			cadComprobar=resultadoTexto.trim();
			resultadoTexto="";
			// A single 2–9 is a whole month, so the caret moves two places; 0 or 1 is kept with a
			// trailing space while it waits for a second digit.
			if (cadComprobar.length()==1) {
				Integer num=new Integer(cadComprobar);
				valorNumerico=num.intValue();

				if (valorNumerico>1 && valorNumerico<10) {
					// un dígito entre 2 y 9: completa el mes y avanza el cursor
					resultadoTexto=adicionalTexto+""+cadComprobar+cadAuxiliar+"";
					tempCaret=tempCaret+2;
				} else if (valorNumerico==0 || valorNumerico==1) {
					resultadoTexto=adicionalTexto+cadComprobar+" "+cadAuxiliar;
				}
			} else if (cadComprobar.length()==2) {
				Integer num=new Integer(cadComprobar); //convierte a entero el valor
				valorNumerico=num.intValue();

				// A valid two-digit month moves the caret one place. An invalid one such as "13"
				// keeps only its first digit and moves the caret back one place, so the second
				// digit can be typed again.
				if (isValidMonth(valorNumerico)==true) {
					if (cadAuxiliar.equals("")) {
						resultadoTexto=adicionalTexto+cadComprobar+"";
					} else {
						resultadoTexto=adicionalTexto+cadComprobar+cadAuxiliar;
					}
					tempCaret=tempCaret+1;
				} else {  //si el número de dos cifras no es válido
					if (cadAuxiliar.equals("")) {
						resultadoTexto=adicionalTexto+cadComprobar.substring(0,1)+decryptString("");
					} else {
						resultadoTexto=adicionalTexto+cadComprobar.substring(0,1)+" "+cadAuxiliar;
					}
					tempCaret=tempCaret-1;
				} // fin else si el número no es válido
			}
		} else if (caretPosition>=6 && caretPosition <= 10) {
			/*FORMATEA EL AÑO*/
			cadComprobar= (dateText.substring(dateText.lastIndexOf("")+1)).trim();

			if (cadComprobar.length() == 4) {
				if (isValidDate(dateText)==false) {
					resultadoTexto="";
				} else {
					resultadoTexto=dateText;
					isValidDate=true;
				}
			} else {
				resultadoTexto=dateText.substring(0,dateText.lastIndexOf("")+1)+cadComprobar;
			}
		}

		dateField.setText(resultadoTexto);

		// setCaretPosition throws IllegalArgumentException beyond the text length, so the caret is
		// clamped first: caret 5 on a 3-character result becomes 3.
		if (resultadoTexto.length() < tempCaret) {
			tempCaret=resultadoTexto.length();
		}

		if (resultadoTexto.equals("")==false) {
			dateField.setCaretPosition(tempCaret);
		} else {
			dateField.setText("");
			dateField.setCaretPosition(0);
			dateField.getToolkit().beep();
		}

		return isValidDate;
	}

	public String getConstantText() {
		return decryptString("");
	}

	/**
	 * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
	 * callers.
	 */
	public String getTodayText() {
		String cadAuxiliar = "";
		SimpleDateFormat sdf = new SimpleDateFormat(decryptString(""));

		cadAuxiliar = sdf.format(new java.util.Date()).toString();
		return cadAuxiliar;
	}

	/**
	 * Formats the current moment the same way as getTodayText, with the pattern from its own
	 * decryptString call.
	 */
	public String getTodayDate() {
		String cadAuxiliar = "";
		SimpleDateFormat sdf = new SimpleDateFormat(decryptString(""));

		cadAuxiliar = sdf.format(new java.util.Date()).toString();
		return cadAuxiliar;
	}

	/**
	 * Each character is XORed with a key value picked by its index modulo 5, so the key repeats
	 * every five characters. XOR is its own inverse, so the same routine turns encoded text back
	 * into plain text.
	 */
	private static String decryptString(String str) {
		char[] cadena = str.toCharArray();
		char valor;

		int tamano = cadena.length;
		for (int i=0; i < tamano; i++) {
			switch (i%5) {
				case 0:
					valor = 80;
					break;
				case 1:
					valor = 23;
					break;
				case 2:
					valor = 123;
					break;
				case 3:
					valor = 12;
					break;
				default:
					valor = 36;
					break;
			} 
			cadena[i] = (char)(cadena[i]^valor);
		} 
		return new String(cadena);
	} 

}
