/*
 * Polls a PrintDialog's print worker on each timer tick. When AppConfig.flagT is set, the tick
 * first shows the worker's procesaP count in the status label, as long as flagF is clear and the
 * count is not zero. It then asks the worker whether it has finished. Once it has, printing is
 * switched off and the stop button is swapped for start unless flagBd is set. The three mode
 * radios and both page fields are re-enabled, the status is cleared and the timer stops. Finally
 * the dataset header is reread and onExit is called.
 */
package gallavia;
import app.ui2.TextFormat;

class PrintTimerListener implements java.awt.event.ActionListener
{

	public PrintTimerListener(PrintDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		// Without flagT this stays false, so no tick ever ends printing.
		boolean active = false;
		if(AppConfig.flagT) {
			if(!AppConfig.flagF && PrintDialog.getPrintWorker(target).procesaP() != 0L) {
                if (!PrintDialog.isRestricted(target))
                    PrintDialog.getStatusLabel(target).setText(decodeText("") + TextFormat.formatLong(PrintDialog.getPrintWorker(target).procesaP()));
                else
                    PrintDialog.getStatusLabel(target).setText(decodeText("") + TextFormat.formatLong(PrintDialog.getPrintWorker(target).procesaP()));
			}
			active = PrintDialog.getPrintWorker(target).isFinished();
		}
		if(active) {
			PrintDialog.setPrinting(target, false);
			if(!AppConfig.flagBd) {
				PrintDialog.getContentPanel(target).remove(target.stopButton);
				PrintDialog.getContentPanel(target).add(target.startButton, null);
				target.update(target.getGraphics());
			}
            PrintDialog.getModeTwoRadio(target).setEnabled(true);
            PrintDialog.getModeOneRadio(target).setEnabled(true);
            PrintDialog.getModeThreeRadio(target).setEnabled(true);
            PrintDialog.getEndPageField(target).setEditable(true);
            PrintDialog.getPageField(target).setEditable(true);
            PrintDialog.getStatusLabel(target).setText("");
            PrintDialog.getTimer(target).stop();
			Quiniela.dataset.mis_columnas.readHeader();
            target.onExit();
		}
	}

    // XOR-decodes an embedded string with a five-byte repeating key
    private static String decodeText(String text) {
        // Each character is XORed with one of five constants picked by its index modulo 5.
        char[] data = text.toCharArray();
        int length = data.length;
        for (int i = 0; i < length; i++) {
            char c = data[i];
            switch (i%5) {
            case 0:
                data[i] = (char) (c^0x20);
                break;
            case 1:
                data[i] = (char) (c^0x60);
                break;
            case 2:
                data[i] = (char) (c^0x45);
                break;
            case 3:
                data[i] = (char) (c^0x7c);
                break;
            default:
                data[i] = (char) (c^0x7b);
                break;
            }
        }
        return new String(data);
	}

	private final PrintDialog target;
}
