/*
 * Computes how many pages of five tickets a file needs, using a Calculator authenticated with the
 * file name and revision. The constructor lowercases the name, cuts it before a marker that
 * appears after its first character, and counts immediately, so callers read num_boletos
 * afterwards. LotteryConfig's current file and directory are set only when the calculator's name
 * matches the requested name, ignoring case.
 */
package app.booking;

import lottery.Calculator;

public class PlayLotoTicketCounter {

	String fileName = new String();
	
	public int num_boletos = 0;
	private int ticketCount = 0;
	private int ticketsPerPage = 5;
	
	public PlayLotoTicketCounter(String fileName, String revision) {
		this.fileName = fileName.toLowerCase();
		if (this.fileName.indexOf(decrypt("")) > 0) {
			this.fileName = this.fileName.substring(0, this.fileName.indexOf(decrypt("")));
		}
		this.countTickets(this.fileName, revision);
	}
	
	private void countTickets(String fileName, String revision) {
		Calculator calculator = new Calculator();
		calculator.authenticate(fileName, revision);
		
		// On a mismatch, num_boletos stays 0 and nothing is written to LotteryConfig.
		if (calculator.getName().compareToIgnoreCase(fileName) != 0) {
			return;
		}
		
		long nSerieSol = calculator.getSerieSol();
		long nSerieRes = calculator.getSerieRes();

		// The count is the second series value alone: e.g. 12 gives 12 / 5 = 2 with remainder 2,
		// so 3 pages.
		this.ticketCount = new Long(nSerieRes).intValue();
		
		// Pages needed for all tickets, rounding up
		if (this.ticketCount > -1) {
			this.num_boletos = this.ticketCount / this.ticketsPerPage;
			if (this.ticketCount % this.ticketsPerPage != 0) {
				this.num_boletos++;
			}
		}
		else {
			this.num_boletos = -1;
		}

		LotteryConfig.setCurrentFile(fileName);
		LotteryConfig.setCurrentDir(revision);
	}
	
	   // Decodes a string stored with a five-value XOR cycle
	   private static String decrypt(String key) {
			char[] msg = key.toCharArray();
			int i, len = msg.length;
			char buf;
			
			for (i = 0; i < len; i++) {
				buf = msg[i];
		        switch (i % 5) {
				case 0 : buf ^= 0x28; break;
				case 1 : buf ^= 0x3D; break;
				case 2 : buf ^= 0x40; break;
				case 3 : buf ^= 0x0D; break;
				default : buf ^= 0x16; break;
				}
		        msg[i] = buf;
			}
			return new String(msg);
		}

}
