package gallavia;

import app.pattern.BetSlip2;
import app.pattern.ConditionSet;
import java.util.Date;

/** snapshot of the header, the conditions and the number of columns,
 * with the time it was taken.
 */

public class HistoryEntry {

		public BetSlip2    cabecera;
		public ConditionSet condic;
		public Date        hora;
		public int         num_columnas;

	public HistoryEntry(){

		super();
		num_columnas = 0;
		cabecera = new BetSlip2();
		condic = new ConditionSet();
	}

	// recorded date and relevant method columns
	public void setup(int columns){
		cabecera.copyFrom(Quiniela.dataset.dcabecera);
		condic.copyFrom(Quiniela.dataset.mis_condiciones);

		//this must be 1 position shifted
		condic.copyHeadersShiftedFrom(Quiniela.dataset.mis_condiciones, 1);

		hora = new Date();
		num_columnas = columns;
	}
}
