/*
 * Reacts when fields of an InstallmentDialog lose focus: an empty term field locks and clears the
 * bonus field and moves focus on, a filled one unlocks it and refreshes the rows, and the amount
 * and rate fields are parsed and rewritten in the dialog's float format.
 */
package gallavia;
import app.ui2.BoundedIntField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;


//
//	Focus manager.
//

class FocusLostHandler3 extends FocusAdapter 
{
	private final InstallmentDialog dialog;

	FocusLostHandler3(final InstallmentDialog dialog)
	{
		this.dialog=dialog;
	}
	
	public void focusLost(FocusEvent e)
	{
		if(e.getSource()==dialog.termField)
			{
			if(dialog.termField.getText().length()==0)
				{
				dialog.bonusField.setEditable(false);
				dialog.bonusField.setText("");
				// Focus moves on because the bonus field, just made read-only, cannot take input.
				dialog.pct1Field.requestFocus();
				}
			else
				{
				dialog.bonusField.setEditable(true);
				// The row count comes from the global Quiniela.columnCount as it stands when focus
				// leaves.
				InstallmentDialog.refreshRows(dialog, Quiniela.columnCount);
				}
			}
		else if(e.getSource()==dialog.amountField || e.getSource()==dialog.rateField)
			{
			// formateo de montos
			try
			{
			// Reached only for the amount or rate field, so the cast holds as long as both are
			// BoundedIntField.
			BoundedIntField n=(BoundedIntField)e.getSource();
			// Empty text is skipped, since parsing it would throw ParseException.
			if(n.getText().length()!=0)
				n.setText(dialog.formatter.formatFloat(dialog.numberFormat.parse(n.getText()).floatValue()));
			}
			catch(ParseException exc)
			{
			// Unparseable text stays as typed; the failure is only printed.
			exc.printStackTrace();
			}
			}
	}
}
