/*
 * A property editor that offers locales as a tagged choice. The tags are the display names of all
 * calendar locales, including those without a country. setAsText maps a name back to a Locale and
 * stores it as the edited value. getAsText shows the name of the current value.
 */
package app.widgets;

import java.beans.PropertyEditorSupport;
import java.util.Locale;

public class LocaleEditor extends PropertyEditorSupport {

  private Locale[] availableLocales;
  private String[] tags;
  private Locale   locale = Locale.getDefault();
  private int      localeCount;
    
  public LocaleEditor(){
    java.util.Calendar.getInstance();
    availableLocales = java.util.Calendar.getAvailableLocales();
    localeCount = availableLocales.length;
    tags = new String[localeCount];
  }
  
  //
  // Implement the following three methods to provide
  // a tagged string property.
  //

  public String[] getTags() {
    // The tags are refilled on every call and the same array is returned, so all callers share it.
    for ( int i = 0; i < localeCount; i++ ) {
      tags[i] = availableLocales[i].getDisplayName();
    }
    return tags;
  }
  
  public void setAsText(String text) throws java.lang.IllegalArgumentException {
    // The first locale whose name matches wins; text that matches none leaves the value unchanged
    // and throws nothing.
    for ( int i = 0; i < localeCount; i++ ) {
      if ( text.equals( availableLocales[i].getDisplayName() ) ) {
        locale = availableLocales[i];
        setValue(locale);
        break;
      }
    }
  }
  
  public String getAsText() {
    // When the value is not a Locale, for example before any value is set, the last locale chosen
    // here (at first the default) is shown.
    return ( getValue() instanceof Locale ? (Locale) getValue() : locale ).getDisplayName();
  }

}
