/*
 * Counts pages of eight tickets in a file read through Table. The constructor lowercases the name,
 * cuts it at a marker and runs countTickets at once. The ticket count is Table.getSize, rounded up
 * to whole pages in num_boletos. The file and revision then become LotteryConfig's current file
 * and directory.
 */
package app.booking;

import app.pattern.Table;

public class GordoTicketCounter {

	String fileName = new String();
	
	public int num_boletos = 0;
	private int ticketCount = 0;
	private int ticketsPerPage = 8;
	
	public GordoTicketCounter(String fileName, String revision) {
		this.fileName = fileName.toLowerCase();
		if (this.fileName.indexOf(decrypt("")) > 0) {
			this.fileName = this.fileName.substring(0, this.fileName.indexOf(decrypt("")));
		}
		this.countTickets(this.fileName, revision); 
	}
	
	private void countTickets(String fileName, String revision) {
		Table table = new Table(fileName, revision);
		table.load();

		// If the header name loaded by the table differs from the requested name, ignoring case,
		// the method returns with num_boletos still 0 and LotteryConfig unchanged.
		if (table.dcabecera.getName().compareToIgnoreCase(fileName) != 0) {
			return;
		}
		
		long nSerieSol = table.getSize();

		// Example: a size of 17 gives 17 / 8 = 2 with remainder 1, so 3 pages; a size of 16 gives
		// exactly 2.
		this.ticketCount = new Long(nSerieSol).intValue();
		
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
				case 0 : buf ^= 0x04; break;
				case 1 : buf ^= 0x69; break;
				case 2 : buf ^= 0x3A; break;
				case 3 : buf ^= 0x40; break;
				default : buf ^= 0x71; break;
				}
		        msg[i] = buf;
			}
			return new String(msg);
		}

}
