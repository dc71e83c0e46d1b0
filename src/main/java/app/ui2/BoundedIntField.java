/*
 * A Swing text field that filters integer input against a digit-count window (mind to maxd) and a
 * value range (valor_min to valor_max). It also has a free-text mode that caps length and keeps
 * only letters, digits and a few symbols, plus, in path mode, a drive colon and single
 * backslashes. handleKeyInput does not run from the field's own listener: an owner calls it for
 * each released key. It applies arrow stepping, digit checks and length trimming, then ends by
 * stripping every non-digit. enforceLength runs from keyPressed on dead accent keys and acts only
 * while the field has focus.
 */
package app.ui2;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * <p>Input Field for Integers within a certain range</p>
 *
 */

public class BoundedIntField extends JTextField implements KeyListener {

    /**
     * Text lengths that handleKeyInput treats as an entry in progress; only the four-argument
     * constructor sets them, and the others leave both at 0.
     */
    public int maxd=0;
    public int mind=0;
    /**
     * Inclusive value bounds used for arrow stepping and for checking a full-length entry;
     * RangeScrollBar reads valor_max.
     */
    public int valor_max=0;
    public int valor_min=0;

    /**
     * Path mode: enforceLength allows 255 characters instead of 50, and sanitize also keeps
     * backslashes and a drive colon. The no-argument constructor turns it on.
     */
    private boolean allowPath = false;

    /**
     * Numeric mode; in both pairs the maximum comes before the minimum. allowPath stays false.
     */
    public BoundedIntField(int maxd,int mind,int valor_max,int valor_min)
    {
	    super();
	    this.maxd=maxd;
	    this.valor_max=valor_max;
	    this.valor_min=valor_min;
	    this.mind=mind;
	    // The field listens to itself so that keyPressed can react to dead keys.
	    addKeyListener(this);
    }

    public BoundedIntField() {
      super();
      allowPath = true;
      addKeyListener(this);
    }

    public BoundedIntField(boolean allowPath) {
      super();
      this.allowPath = allowPath;
      addKeyListener(this);
    }

  public void handleKeyInput(KeyEvent e) {

	    // Only up/down among action keys, and any non-modifier key other than Delete or Backspace,
	    // go on; left and right are action keys and stop here, so they never reach the stepping
	    // branch.
	    if (!isEditingKey(e)) return;

    	    String text=getText();
            String new_str="";
	    int len=0;
            int ttm=0;

            int keycode=e.getKeyCode();

            if ( text.compareTo("") == 0 )
              text = "";

            // Up/down step the number by one inside the value range and leave len at 0, so the
            // length checks are skipped and only the final digit strip runs. Example with range
            // 1..12: text 12 and Up stays 12; text 1 and Down stays 1.
            if ( ( keycode == KeyEvent.VK_DOWN ) || ( keycode == KeyEvent.VK_UP ) ||
		 ( keycode == KeyEvent.VK_RIGHT ) || ( keycode == KeyEvent.VK_LEFT ) ) {
	      int num = new Integer("0"+stripNonDigits(text)).intValue(); // an empty field counts as 0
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
              setText(new Integer(num).toString());
	    } else if ( keycode != KeyEvent.VK_ENTER )
		    len=text.length();

    	    // A length within mind..maxd is an entry in progress: a typed non-digit is beeped and
    	    // removed, and a digit is checked against the range once the entry is full.
    	    if ((len>0)&&(len<=maxd)&&(len>=mind))
    	    {
    		if  (!isDigit(e.getKeyChar()))
	    	{
		    getToolkit().beep();
		    // Removes the character just before the caret, which is the one just typed; when the
		    // caret is at either end, the last character goes instead. Example: text 1a2 with the
		    // caret at 2 becomes 12.
		    int cpos=getCaretPosition();
		    if ((cpos<text.length())&&(cpos>0))
              	       new_str=text.substring(0,cpos-1)+text.substring(cpos,text.length());
                    else
            	       new_str=text.substring(0,text.length()-1);
                    setText(new_str);
                }
                else
                {
    		    int digit=new Integer(text).intValue();
		    // Example with maxd 2 and range 1..12: typing 3 after 1 gives 13, which is full length
		    // but out of range, so the field is cleared.
		    if ((len==maxd)&&((digit<valor_min)||(digit>valor_max)))
    		    {
			setText("");
        	    }
		    else if ((len==mind)&&(digit==0))
		    {
			setText(text);
            	    }
                }
            }
            else
                if (len>maxd)
		{
		    // Longer than maxd: with the caret inside the first maxd characters, the character
		    // before it is removed. Otherwise the text is cut to maxd, its non-digits are dropped,
		    // and it is cleared if it then has maxd digits but is out of range.
		    int cpos=getCaretPosition();
		    if ((cpos<text.length())&&(cpos>0)&&(cpos<=maxd))
		     new_str=text.substring(0,cpos-1)+text.substring(cpos,text.length());
    		    else
    		    {
			new_str=stripNonDigits(text.substring(0,maxd));
			if (new_str.length()>0)
			   ttm=new Integer(new_str).intValue();
			else
			   ttm=0;

			int length=new_str.length();

			if ((length == maxd)&&((ttm<valor_min)||(ttm>valor_max)))
			    new_str="";
			else
			    if ((length==mind)&&(ttm==0))
				new_str=new_str;
		    }
		    setText(new_str);
                }
	    // Every path ends here, so the field keeps only the digits of whatever text the steps
	    // above left.
	    setText(stripNonDigits(getText()));
    }

    /**
     * Caps the text at 50 characters, or 255 in path mode, then filters it through sanitize; each
     * change beeps and shows a message titled with title. Returns false when the field lacks focus
     * or is empty, and true otherwise.
     */
    public boolean enforceLength(String title) {

      if(!hasFocus()) return false;

      String str = getText();
      int len = str.length();

      int max = 50;
      if(allowPath)
        max = 255;

      if(len>max) {
            // Drops the last character, then cuts to max; example with max 50: 53 characters
            // become the first 50.
            str = str.substring(0,len-1).substring(0,max);
            setText(str);
            getToolkit().beep();
            Dialogs.showMessage(decode(""),title);
      }
      if(len<1) {
        return false;
      }

      // The caret position is passed, but the returned string depends only on the text.
      String newstr=new String(sanitize(str,getCaretPosition()));
      if (newstr.compareTo(str)!=0) {
            getToolkit().beep();
            Dialogs.showMessage(decode(""),title);
					setText(newstr);
      }
      return true;
    }

    private boolean isDigit(char chr)
    {
	    boolean bres=false;
	    if (Character.isDigit(chr)) bres=true;
            else bres=false;

	    return bres;
    }

    /**
     * True for up/down arrows and for any non-action key except Delete, Backspace, Ctrl, Alt,
     * AltGr and Shift; other action keys, such as left/right or function keys, give false.
     */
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
		return false;
	    else if ((code==KeyEvent.VK_CONTROL)||(code==KeyEvent.VK_ALT)||(code==KeyEvent.VK_ALT_GRAPH)||(code==KeyEvent.VK_SHIFT))
		return false;
    	    else
    	        return true;
    }

    /**
     * Returns the ASCII digits 0-9 in their original order; an empty string comes back unchanged.
     * Example: 1a2-3 gives 123.
     */
    private String stripNonDigits(String src)
    {
            String bfr;
            int n;

            bfr= new String(src);

            if (bfr.length()==0) return bfr;

            src.charAt(bfr.length()-1);

	    for (n=0;n<bfr.length();n++)
		if  (((bfr.charAt(n)<'0')||(bfr.charAt(n)>'9')))
    		{
	    	    bfr=bfr.substring(0,n)+bfr.substring(n+1,bfr.length());
	    	    // Steps back after a removal because the next character has shifted into index n.
	    	    n--;
    		}

	    return bfr;
    }

    /**
     * Keeps ASCII letters and digits, ñ, Ñ, '-' and '_'. In path mode it also keeps a backslash
     * that is not at index 0 and not preceded by a backslash in the input, and a colon at index 1
     * after a letter. Example in path mode: C:\\x becomes C:\x, and a b.c becomes abc.
     */
    private String sanitize(String input, int cursor) {

    int len = input.length();
    int cpos = cursor-1;
    if(cpos<0) cpos = 0;
    String cc;

    String ret = new String();
    char c;

    for(int n = 0; n<input.length();n++) {
      c = input.charAt(n);
      if (
            ( (c>='0') &&
              (c<='9') )
              ||
            ( (c >= 'A') &&
              (c <= 'Z') )
              ||
            ( (c >= 'a') &&
              (c <= 'z') )
              ||
            ((c == 'ñ' || c == 'Ñ'))
            ||
            ((c == '-')||
	     (c == '_')))
          {
           ret = ret+c;
        } else {
          if(allowPath) {
            if(c=='\\') {
              if(n>0)
                if(input.charAt(n-1)!='\\')
                  ret = ret+c;
            } else
            if (c== ':') {
              if(n==1) {
                char lc = input.charAt(0);
                  if( ((lc >= 'A')&&(lc <= 'Z')) || ((lc >= 'a')&&(lc <= 'z')) ) {
                    ret = ret+c;
                  }
              }
            }
          }
        }
      }

      // Kept characters are appended in order, so a length difference means something was dropped;
      // otherwise the input itself is returned.
      if(input.length()!=ret.length()) {
         cc = null;
         String fin = new String(ret);
         len = fin.length();
         int cur= cursor-1;
         if(cur>=len) cur = len-1;
         if(cur<0) cur = 0;
         return fin;
      } else {
         return input;
      }
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * On a dead acute or grave key, runs enforceLength with an empty title.
     */
    public void keyPressed(KeyEvent e) {
      int ke = e.getKeyCode();
      if(ke==KeyEvent.VK_DEAD_ACUTE || ke==KeyEvent.VK_DEAD_GRAVE) {
        enforceLength("");
      }
    }

    public void keyReleased(KeyEvent e) {
    }
// XOR-decodes a string literal
static private String decode(String s) {
char[] c=s.toCharArray();
int len=c.length;
for(int i=0;i<len;i++)
{	int pos=i;
	int key;
	char cohar=c[pos];
	// The key repeats every five characters by position, and XOR with the same key restores the
	// input, so one method both encodes and decodes.
	switch(i%5)
	{
	case 0:key=118;break;
	case 1:key=75;break;
	case 2:key=22;break;
	case 3:key=111;break;
	default:key=3;break;
	}
	cohar=(char)(cohar^key);c[pos]=cohar;
}
return new String(c);
}
}
