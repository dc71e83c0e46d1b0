package gallavia;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

// The page PrintRunner sends through the PrinterJob: the sheets loaded into AppConfig, drawn as ReportPrinter
// draws them, or the closing summary once PrintRunner has filled in its dates and totals.
class StatsPrinter implements Printable {
  private final ReportPrinter layout = new ReportPrinter();

  public int print(Graphics g, PageFormat format, int pageIndex) {
    if (pageIndex > 0)
      return NO_SUCH_PAGE;
    if (AppConfig.names[0].length() > 0) {
      layout.reset();
      layout.pageTotal = AppConfig.values[0];
      layout.totalSheets = AppConfig.values[1];
      layout.drawHeader(g);
    } else if (AppConfig.flagR)
      layout.drawHorizontalLayout(g);
    else
      layout.drawVerticalLayout(g);
    return PAGE_EXISTS;
  }
}
