/*
 * A transparent JCheckBox whose normal, selected and disabled looks are each an image. Each image
 * is loaded from a resource path that xorText decodes and ResourceLocator resolves to a URL.
 */
package app.ui2;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

public class IconCheckBox extends JCheckBox
{
  public IconCheckBox()
  {
    setIcon(new ImageIcon(ResourceLocator.getResourceUrl(xorText(""))));
    setSelectedIcon(new ImageIcon(ResourceLocator.getResourceUrl(xorText(""))));
    setDisabledIcon(new ImageIcon(ResourceLocator.getResourceUrl(xorText(""))));
    // Non-opaque so the parent's background shows around the icon images.
    setOpaque(false);
  }

  // XOR-decodes an embedded string with a 5-character rolling key
  private static String xorText(String sin)
  {
    final char[] a = sin.toCharArray();
    final int l = a.length;
    for (int i = 0; i < l; ++i)
      a[i] ^= (char) ((char) "u^sy\003".toCharArray()[i % 5]);
    return new String(a);
  }
}
