/*
 * A Swing text field that filters its text after each key release. The four-argument constructor
 * selects formatted mode. That mode reparses the text with the default-locale NumberFormat, steps
 * it with up/down within valor_min..valor_max, clears full-length entries out of range and keeps
 * at most the first maxd digits. The other constructors select plain mode, which removes a typed
 * character isAllowedChar rejects and trims overlong text to maxd.
 */
package app.ui2;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

public class NumberField extends JTextField implements KeyListener {

  public int maxd=0;
  public int mind=0;
  private boolean formatted;
  public int valor_max=0;
  public int valor_min=0;

  /**
   * Default-locale format, so in a locale with comma grouping, 1,234 parses to 1234 in
   * filterNumeric.
   */
  NumberFormat numberFormat = NumberFormat.getInstance();

public NumberField(int maxd,int mind,int valor_max,int valor_min)
{
	super();
	this.maxd=maxd;
	this.valor_max=valor_max;
	this.valor_min=valor_min;
	this.mind=mind;
        formatted = true;
	addKeyListener(this);
}

public NumberField(int maxd,int mind)
{
	super();
	this.maxd=maxd;
	this.mind=mind;
        formatted = false;
	addKeyListener(this);
}

public NumberField()
{
	super();
	// No-argument default: up to 10000 characters and no minimum.
	this.maxd=10000;
	this.mind=0;
        formatted = false;
	addKeyListener(this);
}

public void handleKeyInput(KeyEvent e) {

  if (!isEditingKey(e)) return;

  if (formatted)
    filterNumeric(e);
  else
    filterPlain(e);
}

private void filterPlain(KeyEvent e) {

  String str = getText();
  String new_str="";
  int len=0;
  int ttm=0;

	if (e.getKeyCode()==KeyEvent.VK_ENTER) return;
	else len=str.length();

  // Within mind..maxd, a rejected character is beeped away: the one before the caret goes, or the
  // last one when the caret is at either end.
  if ((len>0)&&(len<=maxd)&&(len>=mind))
  {
  		if  (!isAllowedChar(e.getKeyChar()))
    		{
				getToolkit().beep();
    			int cpos=getCaretPosition();
    			if ((cpos<str.length())&&(cpos>0))
                	     new_str=str.substring(0,cpos-1)+str.substring(cpos,str.length());
             		else
   	            		new_str=str.substring(0,str.length()-1);
            		setText(new_str);
    			
      		}
      
  	}
  	else
	    if (len>maxd)
		{
 		   // Over maxd: with the caret before the end, the character before it is removed; at the
 		   // end, the text is cut to maxd.
 		   int cpos=getCaretPosition();
   		 if (cpos<str.length())
                     new_str=str.substring(0,cpos-1)+str.substring(cpos,str.length());
            	else
            	    new_str=str.substring(0,maxd);
            	    // Runs for both caret cases despite the indentation, because the else covers
            	    // only the line before it.
            	    setText(new_str);
        	}
    }

private void filterNumeric(KeyEvent e) {
    	String str;

	     try
	     {
	    	   str = numberFormat.parse(getText()).toString();
	     }
	     catch (ParseException err)
	     {
			// A parse failure sets the key code to VK_UNDEFINED, which keeps the arrow branch from
			// running, and treats the text as empty.
			e.setKeyCode(KeyEvent.VK_UNDEFINED);
			 str="";
	     }

    		String new_str="";
	    int len=0;
            int ttm=0;

            int keycode=e.getKeyCode();

            if ( str.compareTo("") == 0 )
              str = "";

            // Up/down step the number by one inside valor_min..valor_max and leave len at 0, so
            // only the final digit filter runs; left and right never pass isEditingKey.
            if ( ( keycode == KeyEvent.VK_DOWN ) || ( keycode == KeyEvent.VK_UP ) ||
		 ( keycode == KeyEvent.VK_RIGHT ) || ( keycode == KeyEvent.VK_LEFT ) ) {

	      int num = new Integer(str).intValue();
              if ( ( ( keycode == KeyEvent.VK_LEFT ) ||
                     ( keycode == KeyEvent.VK_DOWN ) ) &&
                   ( num > valor_min ) ) {

                  num--;
              }

              if ( ( ( keycode == KeyEvent.VK_UP ) ||
                     ( keycode == KeyEvent.VK_RIGHT ) ) &&
                   ( num < valor_max ) ) {
                  num++;
              }
              str=new Integer(num).toString();
              setText(str);
	    } else if ( keycode != KeyEvent.VK_ENTER )
		    len=str.length();

    	    if ((len>0)&&(len<=maxd)&&(len>=mind))
    	    {
    		if  (!isDigit(e.getKeyChar()))
	    	{
		    getToolkit().beep();
		    int cpos=getCaretPosition();
		    if ((cpos<str.length())&&(cpos>0))
              	       str=str.substring(0,cpos-1)+str.substring(cpos,str.length());
                    else
            	       str=str.substring(0,str.length()-1);
                    setText(str);
                }
                else
                {
    		    int digit=new Integer(str).intValue();
		    // Full length but out of range clears the entry; example with maxd 3 and range 0..255:
		    // 300 becomes empty.
		    if ((len==maxd)&&((digit<valor_min)||(digit>valor_max)))
    		    {
			str="";
                    setText(str);
        	    }
		    else if ((len==mind)&&(digit==0))
		    {
                    setText(str);
            	    }
                }
            }
            else
                if (len>maxd)
		{
		    int cpos=getCaretPosition();
		    if (cpos<str.length())
		     str=str.substring(0,cpos-1)+str.substring(cpos,str.length());
    		    else
    		    {
			str=str.substring(0,maxd);
		    }
                }

	    // Final pass keeps digits whose position in str is below maxd: 12a345 with maxd 4 gives
	    // 123.
	    new_str= new String();
	    for (int n=0;n<str.length();n++)
    	    {
            	if (((str.charAt(n)>='0')&&(str.charAt(n)<='9'))&&(n<maxd))
		     new_str=new_str+str.charAt(n);
	    }
	    setText(new_str);

    }

private boolean isDigit(char chr)
{
	boolean bres=false;
	if (Character.isDigit(chr)) bres=true;

	return bres;
}

private boolean isAllowedChar(char chr)
{
	boolean bres=false;
	// Letters and digits in any script, plus _ - ñ Ñ . \ and :.
	if ((Character.isLetterOrDigit(chr))||(chr=='_')||(chr=='-')||(chr=='ñ')||(chr=='Ñ')||(chr=='.')||(chr=='\\')||(chr==':')) bres=true;

	return bres;
}

private boolean isEditingKey(KeyEvent e)
{
	int code=e.getKeyCode();

	if  (e.isActionKey())
	{
		if ((code==KeyEvent.VK_DOWN)||(code==KeyEvent.VK_UP))
    		return true;
		else
    			return false;
	}
	else if ((code==KeyEvent.VK_DELETE)||(code==KeyEvent.VK_BACK_SPACE))
	{
		return false;
	}
	else if ((code==KeyEvent.VK_CONTROL)||(code==KeyEvent.VK_ALT)||(code==KeyEvent.VK_ALT_GRAPH)||(code==KeyEvent.VK_SHIFT))
		return false;
	else
        	return true;
}

public void keyPressed(KeyEvent e) {
}

public void keyTyped(KeyEvent e) {
}

/**
 * Filtering runs on release, when the typed character is already in the text.
 */
public void keyReleased(KeyEvent e) {
  handleKeyInput(e);
}

}
