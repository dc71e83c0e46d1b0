/*
 * Checks that the locale combo box and the locale editor translate in both directions between a
 * Locale and its display name.
 */
package app.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class LocaleComboBoxTest {
  @Test
  void choosingAnItemSelectsItsLocale() {
    LocaleComboBox box = new LocaleComboBox();
    // The items are display names, so selecting France's name makes getLocale return FRANCE.
    box.setSelectedItem(Locale.FRANCE.getDisplayName());
    assertEquals(Locale.FRANCE, box.getLocale());
    // Going the other way, setLocale selects the matching display name.
    box.setLocale(Locale.GERMANY);
    assertEquals(Locale.GERMANY.getDisplayName(), box.getSelectedItem());
  }

  @Test
  void editorShowsTheLocaleItWasGiven() {
    LocaleEditor e = new LocaleEditor();
    e.setValue(Locale.JAPAN);
    assertEquals(Locale.JAPAN.getDisplayName(), e.getAsText());
    // A second value replaces the first in the editor's text.
    e.setValue(Locale.GERMANY);
    assertEquals(Locale.GERMANY.getDisplayName(), e.getAsText());
  }
}
