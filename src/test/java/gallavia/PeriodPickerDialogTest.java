package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

import app.pattern.Table;

/** The season and matchday picker. */
class PeriodPickerDialogTest {

    // with the year field blank, a click on the year's scroll bar fills in the season under way (it starts in August)
    @Test
    void clickingTheYearBarWithTheYearBlankGivesTheCurrentSeason() throws Exception {
        Quiniela.dataset = new Table("pp", Files.createTempDirectory("pp").toString());
        Quiniela.pageIndex = 0;                                       // no season picked yet
        PeriodPickerDialog dialog = new PeriodPickerDialog(false, false);
        try {
            dialog.yearScroll.setValue(dialog.yearScroll.getValue() + 1);
            Calendar now = Calendar.getInstance();
            int season = now.get(Calendar.YEAR) - (now.get(Calendar.MONTH) < Calendar.AUGUST ? 1 : 0);
            assertEquals(String.valueOf(season), dialog.yearField.getText());
        } finally {
            dialog.dispose();
        }
    }
}
