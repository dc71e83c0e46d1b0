package app.ui2;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.NumberFormat;

/**
 * <p>Methods used to format text fields or data maintenance fields</p>
 *
 */
public class TextFormat extends Component {

   /**
   * Format the number with no fractional digits
   */
   public static String formatInt(int number) {
      NumberFormat dFormat = NumberFormat.getInstance();
      dFormat.setMaximumFractionDigits(0);
      dFormat.setMinimumFractionDigits(0);
      return dFormat.format(new Integer(number));
   }

   public static String formatLong(long number) {
      NumberFormat dFormat = NumberFormat.getInstance();
      dFormat.setMaximumFractionDigits(0);
      dFormat.setMinimumFractionDigits(0);
      return dFormat.format(new Long(number));
   }

  /**
   * Format the number as a floating point number plus only 2 fractional digits
   */
   public static String formatFloat(float number) {
      NumberFormat dFormat = NumberFormat.getInstance();
      dFormat.setMaximumFractionDigits(2);
      dFormat.setMinimumFractionDigits(2);
      return dFormat.format(new Float(number));
   }

  /**
   * Format the number as a floating point number plus only fractdigits
   */
   public static String formatFloatDigits(float number, int fractdigits) {
      NumberFormat dFormat = NumberFormat.getInstance();
      dFormat.setMaximumFractionDigits(fractdigits);
      dFormat.setMinimumFractionDigits(fractdigits);
      return dFormat.format(new Float(number));
   }
  /**
   * Format the number as a double number plus only 2 fractional digits
   */
   public static String formatDouble(double number) {
      NumberFormat dFormat = NumberFormat.getInstance();
      dFormat.setMaximumFractionDigits(2);
      dFormat.setMinimumFractionDigits(2);
      return dFormat.format(new Double(number));
   }
  /**
   * Format the number as a double number plus only fractdigits
   */
   public static String formatDoubleDigits(double number, int fractdigits) {
      NumberFormat dFormat = NumberFormat.getInstance();
      dFormat.setMaximumFractionDigits(fractdigits);
      dFormat.setMinimumFractionDigits(fractdigits);
      return dFormat.format(new Double(number));
   }

  /**
   * Pad Spaces at the beginning of the string to accomodate it into a
   * given Font
   */
   public String padToWidth(String s_bef, Font f){
     FontMetrics fm = getFontMetrics(f);
     String s_ch = decode("");

     int maxWidth = fm.stringWidth(s_ch);

     String s = s_bef;
     while(fm.stringWidth(s)<maxWidth)
       s = " "+s;

     return s;
   }

  /**
   * Pad Spaces at the beginning of the string to accomodate it into a
   * given Width. Returns a new padded string
   */
   public String padToWidthOf(String s_bef, String s_template, Font f){
     FontMetrics fm = getFontMetrics(f);
     int maxWidth = fm.stringWidth(s_template);

     String s = s_bef;
     while(fm.stringWidth(s)<maxWidth)
       s = " "+s;

     return s;
   }

// XOR-decodes a string literal
static private String decode(String s) {
char[] c=s.toCharArray();
int len=c.length;
for(int i=0;i<len;i++)
{	int pos=i;
	int key;
	char cohar=c[pos];
	switch(i%5)
	{
	case 0:key=23;break;
	case 1:key=108;break;
	case 2:key=59;break;
	case 3:key=8;break;
	default:key=50;break;
	}
	cohar=(char)(cohar^key);c[pos]=cohar;
}
return new String(c);
}
}
