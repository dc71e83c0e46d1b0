package app.data;

import app.storage.Account;

/**
 * Exports an Account's data through the base export flow. open authenticates the account by name
 * and directory and fills the header, and writeData streams its values as longs in blocks of up to
 * 100000.
 */
public class ScheduleExporter extends FileExportBase {
	
	Account reader;
	
	public ScheduleExporter(String Dir, String name){
		subDir = name;
		directorio = Dir;
	}

	public boolean open(String Dir, String name) {
		
		reader = new Account();
		// A failed authentication makes export return 1 without opening any file.
		if(reader.authenticate(name, Dir) == false){
			return false;
		}
		
		subDir = name;
		directorio = Dir;
		
		// The header type is 300 and the version 4, with count, rank and slot as the three header
		// values.
		type = limitMedium;
		version = codeC;
          
		stamp = PathUtil.formatDate( new java.util.Date());
		firstValue = reader.getCount();
        secondValue = reader.getRank();
        thirdValue = reader.getSlot();
        
		return true;
	}

	public boolean writeData() {

		try {
            // When validateDates returns false, nothing follows the header and writeData still
            // returns true.
            if (reader.validateDates()) {
            	int index=0, count;
            	final int arslen = 100000;
            	long ScheduleList[] = new long[arslen];
                
                //obtenemos un bloque de datos
                do{
                    count = reader.findBit(ScheduleList, index, arslen);
                    if (count > 0){
                        for(int x=0; x < count; x++){
                            objectStream.writeLong(ScheduleList[x]);
                        }
                        index += count;
                    }
                }while(count == arslen);
                
                reader.isConsistent();
                // Streams are closed here, and export closes them again afterwards.
                closeStreams();					//cerramos streams locales
            }
            return true;
        }
        catch (java.io.IOException ioe) {
        	System.out.println(xorDecode3("") + ioe.getMessage());
            return false;
        }
	}
	private static String xorDecode3(String s) {
        final String key = "h{\u007fk\u001b";
        final char[] keyArray = key.toCharArray();
        final char[] encrypted = s.toCharArray();
        final int len = encrypted.length;
        for (int i = 0; i < len; i++) {
            encrypted[i] ^= keyArray[i % keyArray.length];
        }
        return new String(encrypted);
    }
}
