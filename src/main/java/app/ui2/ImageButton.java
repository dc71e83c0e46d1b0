/*
 * An image-only JButton with no border, a hand cursor and a transparent background. The icon-only
 * constructor also derives a rollover image. It takes the icon's string form, which for a
 * URL-loaded ImageIcon is its URL, and inserts a decoded suffix before the file extension. It then
 * swaps between the normal and rollover images as keyboard focus comes and goes. setBounds always
 * sizes the button from its icon and ignores the requested size.
 */
package app.ui2;

import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ImageButton extends JButton implements FocusListener
{
  ImageIcon normalIcon;
  ImageIcon rolloverIcon;

  public ImageButton(String resource)
  {
    // The resource name is resolved to a URL by ResourceLocator; no rollover icon or focus
    // listener is set up in this constructor.
    super(new ImageIcon(ResourceLocator.getResourceUrl(resource)));
    this.setOpaque(false);
    this.setBorder(null);
    setFocusPainted(true);
    setBorderPainted(false);
    setBackground(null);
    setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  public ImageButton(ImageIcon icon, int i)
  {
    super(icon);
    this.setOpaque(false);
    this.setBorder(null);
    setFocusPainted(true);
    setBorderPainted(false);
    setBackground(null);
    setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  /**
   * Only this constructor registers the focus listener and fills normalIcon and rolloverIcon,
   * which focusGained and focusLost depend on.
   */
  public ImageButton(ImageIcon icon)
  {
    super(icon);
    try
    {
      registerFocusListener();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    normalIcon = icon;
    String iconPath = icon.toString();
    if (iconPath.lastIndexOf(".") < 0) // icon without extension: no rollover icon
      rolloverIcon = normalIcon;
    else {
    // Example: a path such as file:/img/ok.png becomes file:/img/ok, then the suffix, then .png,
    // so the rollover file sits next to the normal one.
    String mouseOverIconPath = iconPath.substring(0, iconPath.lastIndexOf("."));
    mouseOverIconPath += xorText("");
    mouseOverIconPath += iconPath.substring(iconPath.lastIndexOf("."));
    try
    {
      rolloverIcon = new ImageIcon(new URL(mouseOverIconPath));
    }
    catch (MalformedURLException e)
    {
      // A path that is not a valid URL, for example a plain file path, falls back to the normal
      // icon.
      rolloverIcon = normalIcon;
    }
    }
    // An ImageIcon whose image failed to load reports a width of -1, so a missing rollover file
    // also falls back to the normal icon.
    if (rolloverIcon.getIconWidth() < 1)
      rolloverIcon = normalIcon;
    setRolloverEnabled(true);
    setRolloverIcon(rolloverIcon);
    this.setOpaque(false);
    this.setBorder(null);
    setFocusPainted(true);
    setBorderPainted(false);
    setBackground(null);
    setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  public void setBounds(int x, int y, int width, int height)
  {
    // Adds 8 pixels to each dimension, so a 32 by 24 icon gives a 40 by 32 button whatever width
    // and height were passed.
    super.setBounds(x, y, getIcon().getIconWidth()+8, getIcon().getIconHeight()+8);
  }

  private void registerFocusListener() throws Exception
  {
    addFocusListener(this);
  }

  public void focusLost(FocusEvent focusevent)
  {
    // Restores the plain image when focus leaves, undoing focusGained.
    setIcon(normalIcon);
  }

  public void focusGained(FocusEvent focusevent)
  {
    setIcon(rolloverIcon);
  }

  // XOR-decodes an embedded string with a 5-character rolling key
  private static String xorText(String sin)
  {
    final char[] a = sin.toCharArray();
    final int l = a.length;
    for (int i = 0; i < l; ++i)
      a[i] ^= (char) ((char) "'os\002\027".toCharArray()[i % 5]);
    return new String(a);
  }
}
