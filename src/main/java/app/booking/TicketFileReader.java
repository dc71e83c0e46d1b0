/*
 * Reads a file of fixed six-byte ticket records in pages and turns each record into a bitmask of
 * its numbers. The constructor lowercases the path, strips the extension, and sizes the file to
 * get record and page counts. It then publishes the file name and directory to LotteryConfig.
 * readPage and readRecord open the file on first use and share one RandomAccessFile until close is
 * called. readPage also fills the public boleto array and ORs every mask into a running hits
 * value.
 */
package app.booking;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TicketFileReader
{
	/**
	 * Extension appended to the stripped path whenever the file is sized or opened.
	 */
	private static String fileExtension = decrypt("");
	
	
	private int totalRecords = 0;
	private int pageCount = 0;
	/**
	 * Records per page; boleto is sized from this once, in the constructor, and is not resized
	 * later.
	 */
	private int recordsPerPage = 8;
	/**
	 * Bytes per record, one byte per number; the size and seek arithmetic use a literal 6 that has
	 * to match it.
	 */
	private int recordSize = 6;
	private String filePath = new String();
	private RandomAccessFile file = null;
	private byte[] recordBuffer = null;
	/**
	 * Union of all masks read by readPage; it is never reset, so it accumulates across pages.
	 */
	private long hits = 0;
	public long[] boleto = null;
	
	public TicketFileReader (String filePath) {
		this.recordBuffer = new byte[this.recordSize];
		this.boleto = new long[this.recordsPerPage];
		this.filePath = filePath.toLowerCase();
		if (this.filePath.indexOf(fileExtension) > 0) {
			this.filePath = this.filePath.substring(0, this.filePath.indexOf(fileExtension));
		}
		this.loadHeader();
	} 
	
	private void loadHeader() {
		long fileSize;
		
		fileSize = new File(this.filePath + fileExtension).length();
		// E.g. a 100-byte file holds 16 records, with 4 trailing bytes dropped, and 16 / 8 = 2
		// pages; 102 bytes give 17 records and 3 pages.
		this.totalRecords = new Long(fileSize).intValue()/6;
		this.pageCount = this.totalRecords / this.recordsPerPage;
		if (this.totalRecords % this.recordsPerPage != 0) {
			this.pageCount++; 
		}
		
		// Splits at the last file separator: the part after it becomes the current file, and the
		// part before it the current directory.
		int extensionIndex = LotteryConfig.lastSeparator(this.filePath, "");
		LotteryConfig.setCurrentFile(
				this.filePath.substring((extensionIndex + 1), this.filePath.length()));
		LotteryConfig.setCurrentDir(
				this.filePath.substring(0, extensionIndex));
	}

	/**
	 * Loads the given page, counting from 1, and returns how many tickets it holds; boleto keeps a
	 * mask for each of them and zeros for the rest.
	 */
	public int readPage(int page) {
	  int i, j;
	  int nTickets = this.recordsPerPage;

		  for (i = 0; i < this.recordSize; i++) {
			recordBuffer[i] = 0;
		  }

		  for (i = 0; i < boleto.length; i++) {
			boleto[i] = 0;
		  }

		// A page past pageCount returns 0 with boleto cleared; page 0 or below makes the seek
		// position negative, the seek fails, and 0 is returned.
		if (page > this.pageCount) {
			return 0;
		}
		
		try {
			if (this.file == null) {
				this.file = new RandomAccessFile(this.filePath + fileExtension, "");
			}
			
			// Page p starts at byte (p - 1) * recordsPerPage * 6: e.g. page 3 with 8 records per
			// page starts at byte 96.
			this.file.seek((new Integer(page).longValue() - 1) * (this.recordsPerPage * 6)); 
			
			for (i = 0; i < this.recordsPerPage; i++) {
				for (j = 0; j < this.recordSize; j++) {
					
					// At end of file, a partly read record is dropped: i is pushed to
					// recordsPerPage, so the check below stores no mask for it.
					if (this.file.getFilePointer() < this.file.length()) {
						recordBuffer[j] = this.file.readByte();
					}
					else {
						// End of file: remember how many tickets were read and leave both loops
						nTickets = i;
						j = this.recordSize;
						i = this.recordsPerPage;
					}
				}
				if (i < this.recordsPerPage) {				
					this.boleto[i] = this.toBitmask(recordBuffer);
					this.hits |= this.boleto[i];
				}
			}
			
			return nTickets;
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		} 
		catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Returns the mask of ticket ticket_no, counting from 1 at byte (n - 1) * 6. Bytes past the
	 * end stay 0, which sets bit 0 in the mask. An I/O failure, including the negative seek for 0,
	 * returns 0.
	 */
	public long readRecord(int ticket_no) {
		byte[] recordBuffer = new byte[this.recordSize];
		long l = 0;

		try {
			if (this.file == null) {
				this.file = new RandomAccessFile(this.filePath + fileExtension, "");
			}
			this.file.seek((new Integer(ticket_no).longValue() - 1) * 6);

			for (int j = 0; j < this.recordSize; j++) {
				recordBuffer[j] = 0;
			}

			for (int j = 0; j < this.recordSize; j++) {
				if (this.file.getFilePointer() < this.file.length()) {
					recordBuffer[j] = this.file.readByte();
				}
			}

			l = this.toBitmask(recordBuffer);			
		} catch (IOException ex) {
			ex.printStackTrace();
			return 0;
		}

		return l;
	}
	
	public int getTotalRecords() {
		return this.totalRecords;
	}
	
	public int getPageCount() {
		return this.pageCount;
	}
	
	/**
	 * Recomputes pageCount for the new page size; a value of 0 throws ArithmeticException from the
	 * division.
	 */
	public void setRecordsPerPage(int recordsPerPage) {
		this.recordsPerPage = recordsPerPage;
		this.pageCount = this.totalRecords/this.recordsPerPage;
		if (this.totalRecords % this.recordsPerPage != 0) {
			this.pageCount++; 
		}
	}

	protected int getRecordsPerPage() {
		return this.recordsPerPage;
	}

	// Sets one bit for each number stored in the record
	private long toBitmask(byte [] buffer) {
		int i;
		long mask = 0; 

	  for (i = 0; i < buffer.length; i++) {
		mask |= 1L << (new Byte (buffer[i]).intValue());
	  }

		return mask;
	}
	
	public long getHits() {
		return this.hits;
	}
	
	/**
	 * Closes and forgets the shared file, so a later read reopens it; with nothing open it does
	 * nothing.
	 */
	public void close() {
		try {
			if (this.file != null) {
				this.file.close(); 
				this.file = null;
			}
		}
		catch (IOException e) {
			 System.out.println(decrypt("") + e.getMessage());
		}
	}	

	   // Decodes a string stored with a five-value XOR cycle
	   private static String decrypt(String key) {
			char[] msg = key.toCharArray();
			int i, len = msg.length;
			char buf;
			
			for (i = 0; i < len; i++) {
				buf = msg[i];
		        switch (i % 5) {
				case 0 : buf ^= 0x6A; break;
				case 1 : buf ^= 0x68; break;
				case 2 : buf ^= 0x50; break;
				case 3 : buf ^= 0x47; break;
				default : buf ^= 0x2E; break;
				}
		        msg[i] = buf;
			}
			return new String(msg);
		}
	
}
