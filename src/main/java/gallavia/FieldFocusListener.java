package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class FieldFocusListener extends FocusAdapter
{
	private final RecordDialog3 rd;
	FieldFocusListener(RecordDialog3 d)
	{
		super();
		
		this.rd = d;
	}
	
	public void focusGained(FocusEvent event)
	{
	}
	
	public void focusLost(FocusEvent event)			//evaluate field value
	{	
		//check if it is a header field
		if(event.getSource() == rd.yearField || event.getSource() == rd.folioField)
		{	
			if(event.getSource() == rd.yearField && (rd.yearField.getText().length() < 4) &&
					(rd.yearField.getText().length() > 0))
			{
				rd.yearField.setText("");
				rd.yearField.requestFocus();
				return;	//don't lock
			}
			
			if(rd.yearField.getText().length() == 0 || rd.folioField.getText().length() == 0)
				return;	//can't lock when one of the compulsory fields is empty
				
			//stop when the header values are unchanged
			int newYear = new Integer(rd.yearField.getText()).intValue();		//parse
			int newFolio = new Integer(rd.folioField.getText()).intValue();
			
			if(newFolio == rd.unusedIndexA && newYear == rd.unusedIndexB)
				return;
			
			//remember the new header values
			rd.unusedIndexB = newYear;
			rd.unusedIndexA = newFolio;
		
		}
		
		int formRow = RecordDialog3.findFolioField(rd, event.getSource());
		
		if(event.getSource() == rd.yearField || event.getSource() == rd.folioField || formRow != -1 ||
				event.getSource() == rd.amountField || event.getSource() == rd.secondAmountField)
		{
			JTextField currentTextField = (JTextField)event.getSource();
			
			if(currentTextField.getText().length() == 0)	//make sure there is data
			{
				//the second amount is optional, default it to zero
				if(event.getSource() == rd.secondAmountField)
				{
					currentTextField.setText("0");
				} else
				{
					RecordDialog3.clearAmounts(rd);
					
					return;
				}
			}
			
			//format field
			try
			{
				//special case for amounts
				if(event.getSource() == rd.secondAmountField || event.getSource() == rd.amountField)
				{
					currentTextField.setText(rd.formatter.formatDouble(rd.numberFormat.parse(currentTextField.getText()).
										doubleValue()));
				} else
				{
					//row fields get integer format, header fields stay as typed
					if(event.getSource() != rd.folioField && event.getSource() != rd.yearField)
					{
						currentTextField.setText(rd.formatter.formatInt(rd.numberFormat.parse(currentTextField.getText()).
								intValue()));
					}
				}
			} catch(Exception e) {e.printStackTrace();}		//no format would be applied
			
			if(RecordDialog3.checkFolioFields(rd, 0))
			{
				//must have a manually entered amount
				if(rd.amountField.getText().length() != 0)
				{
					RecordDialog3.recalculate(rd);
				} else
				{
					RecordDialog3.clearAmounts(rd);
				}
				
			} else
			{
				RecordDialog3.clearAmounts(rd);
				return;
			}
			
		}
	}
}
