/*
 * A radio button that draws its own selected and unselected icons, both loaded through
 * ResourceLocator.
 */
package app.ui2;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

public class IconRadioButton extends JRadioButton {
	public IconRadioButton() {
		setSelectedIcon(new ImageIcon(ResourceLocator.getResourceUrl(decode(""))));
		setIcon(new ImageIcon(ResourceLocator.getResourceUrl(decode(""))));
		// Not opaque, so the parent's background shows around the icon.
		setOpaque(false);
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
	case 0:key=2;break;
	case 1:key=22;break;
	case 2:key=101;break;
	case 3:key=3;break;
	default:key=95;break;
	}
	cohar=(char)(cohar^key);c[pos]=cohar;
}
return new String(c);
}
}
