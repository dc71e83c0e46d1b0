/*
 * A Swing combo box that lists the display names of the calendar locales that have a country code,
 * and keeps the chosen one as its locale property. The constructor fills the list and then selects
 * the default locale. A pick by the user arrives in itemStateChanged, which maps the name back to
 * a Locale. setLocale works the other way and moves the selection to match. Both paths end in
 * selectLocale, which stores the locale and fires a property change with the old and new values.
 */
package app.widgets;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JFrame;

public class LocaleComboBox extends JComboBox implements ItemListener {

  /**
   * Holds every calendar locale, including those without a country, so a list position and an
   * array position can differ.
   */
  private Locale[] availableLocales;
  private Locale   selectedLocale;
  private int      localeCount;
       
  public LocaleComboBox() {
    addItemListener ( this );
    availableLocales = java.util.Calendar.getAvailableLocales();
    localeCount      = availableLocales.length;
    for (int i = 0; i < localeCount; i++) {
      // Only locales with a non-empty country are listed; selectLocale applies the same filter so
      // its counter stays in step with the list positions.
      if ( availableLocales[i].getCountry().length() > 0 ) {
        addItem ( availableLocales[i].getDisplayName() );
      }
    }
    setLocale( Locale.getDefault() );
  }
       
  // This method is called whenever an item in the list is selected.
  public void itemStateChanged ( ItemEvent event ) {
    int i;
    String name = (String)event.getItem();
    for ( i = 0; i < localeCount; i++ ) {
      if ( availableLocales[i].getDisplayName().equals( name ) ) {
        break;
      }
    }
    // false because the combo box already shows the item the user picked.
    selectLocale( availableLocales[i], false );
  }
      
  // Set the selected locale.  redoList is true if the combo box
  // needs to be updated to the new value.
  private void selectLocale ( Locale locale, boolean redoList ) {
    Locale oldLocale = selectedLocale;
    selectedLocale   = locale;

    if ( redoList ) {
      // k counts only listed locales, so it is the list index of availableLocales[i]. Example: if
      // entries 0 and 2 have no country, entry 1 is item 0 and entry 3 is item 1. A locale that is
      // not listed gets no index, so the selection stays as it was.
      int k = 0;
      for ( int i = 0; i < localeCount; i++ ) {
        if ( availableLocales[i].getCountry().length() > 0 ) {
          if ( availableLocales[i].equals( selectedLocale ) ) {
            // When this changes the selection, the combo box fires an item event, and
            // itemStateChanged calls selectLocale again with redoList false, which ends the chain.
            setSelectedIndex ( k );
          }
          k++;
        }
      }
    }
    // Fired on every call; the standard property-change support drops it when the old and new
    // values are equal and non-null.
    firePropertyChange( decodeString( "" ), oldLocale, selectedLocale );
  }
       
  /**
   * Overrides the component's own locale, so the locale property and this selection are the same
   * value.
   */
  public void setLocale ( Locale locale ) {
    selectLocale ( locale, true );
  }

  public Locale getLocale() {
    return selectedLocale;
  }
       
  // Test program for the combo box.
  public static void main ( String[] args ) {
    JFrame frame = new JFrame (decodeString( "" ));
    frame.getContentPane().add( new LocaleComboBox () );
    frame.pack();
    frame.setVisible( true );
  }

  // XOR-decodes a string with a repeating five-value key.
  private static String decodeString(String in){
  // Each character is XORed with one of five constants, picked by its position mod 5; position 7,
  // for example, uses the third constant. The output has the same length as the input, and
  // applying the method twice restores the input.
  char out[] = in.toCharArray();
  for(int j = 0, n = out.length; j < n; j++){
  int idx = j;
  char chr = out[ idx ];
  switch( j % 5 ){
  case 0: chr ^= 'Q';break;
  case 1: chr ^= 'S';break;
  case 2: chr ^= 7;break;
  case 3: chr ^= '\n';break;
  default: chr ^= '.';break;
  }
  out[ idx ] = chr;
  }
  return new java.lang.String( out );
  }
}
