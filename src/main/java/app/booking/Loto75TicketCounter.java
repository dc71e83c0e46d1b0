/*
 * Derives a page count, six tickets per page, from an Account opened with the file name and
 * revision. The constructor lowercases and trims the name, then counts at once. Rank plus slot
 * gives the ticket total, which is rounded up into num_boletos. When the account name matches, the
 * file and revision become LotteryConfig's current file and directory.
 */
package app.booking;

import app.storage.Account;

public class Loto75TicketCounter {

	String fileName = new String();
	
	public int num_boletos = 0;
	private int ticketCount = 0;
	private int ticketsPerPage = 6;
	
	public Loto75TicketCounter(String fileName, String revision) {
		this.fileName = fileName.toLowerCase();
		if (this.fileName.indexOf(decrypt("")) > 0) {
			this.fileName = this.fileName.substring(0, this.fileName.indexOf(decrypt("")));
		}
		this.countTickets(this.fileName, revision); 
	}
	
	private void countTickets(String fileName, String revision) {
		Account account = new Account();
		account.authenticate(fileName, revision);
		
		// On a name mismatch, num_boletos stays 0 and LotteryConfig keeps its previous file and
		// directory.
		if (account.getName().compareToIgnoreCase(fileName) != 0) {
			return;
		}
		
		long nSerieSol = account.getCount();
		long nSerieRes = account.getRank();
		nSerieRes += account.getSlot();

		// The count is rank plus slot: e.g. 20 + 5 = 25 tickets, and 25 / 6 = 4 with remainder 1,
		// so 5 pages.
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
			case 0 : buf ^= 0x46; break;
			case 1 : buf ^= 0x46; break;
			case 2 : buf ^= 0x53; break;
			case 3 : buf ^= 0x33; break;
			default : buf ^= 0x11; break;
			}
	        msg[i] = buf;
		}
		return new String(msg);
	}


}
