package app.data;

import java.io.File;

import app.ui.AppUtils;
import app.ui.BetCombination;
import app.ui.BetFileReader;

/**
 * Copies a saved bet combination into an export file. open loads the combination through
 * BetFileReader and fills the inherited header fields; the base export then writes the header and
 * calls writeData to stream the combination's values as longs. The reader is released in
 * writeData, or in open itself when loading fails.
 */
public class HistoryExporter extends FileExportBase {

	int type2 = -1;
	
	String fileSuffix = "";

	public HistoryExporter(String Dir, String name, String prefix, int combType){

		subDir = name;
		directorio = Dir;
		fileSuffix = prefix;

		// Combination type 0 selects header type codeB; every other value selects codeA.
		if(combType == 0)
			type2 = codeB;
		else
			type2 = codeA;
	}

	BetFileReader reader = null;
	public boolean open(String Dir, String name) {
		
		String CompleteFilenameValidate = AppUtils.joinPath( Dir, name) + fileSuffix;
		File file = new File(CompleteFilenameValidate);
		
		if(file.exists() == true){
			
			reader = new BetFileReader(Dir, name);
			if(reader.load() == true){
				BetCombination res = reader.getCombination();
				
				// The output file takes the combination's own name rather than the name given to
				// the constructor.
				subDir = res.getNombrecombinacion();
				directorio = Dir;
				
				type = type2;
				version = codeG;
                  
				stamp = PathUtil.formatDate( new java.util.Date());
				firstValue = res.getApuestas();
                secondValue = res.getColumnas();
                thirdValue = 0;
			}
			else{
				if(reader != null){
					reader.close();
					reader.finalize();
					reader = null;
				}
				return false;
			}
		}
		else return false;
		return true;
	}

	public boolean writeData() {

		if(reader != null){
			try {
	            if (reader.hasData()) {
	            	int index=0, count;
	            	final int arslen = 100000;
	            	long PronosticoList[]= new long[arslen];
	                
	                //obtenemos un bloque de datos
	                do{
	                    count = reader.readBlock(PronosticoList, index, arslen);
	                    if (count > 0){
	                        for(int x=0; x < count; x++){
	                            objectStream.writeLong(PronosticoList[x]);
	                        }
	                        index += count;
	                    }
	                }while(count == arslen);
	
	            }
	            reader.close();
	            reader.finalize();
	            reader = null;
	            closeStreams();					//cerramos streams locales
	        }
	        catch (java.io.IOException ioe) {
	        	System.out.println(xorDecode4("") + ioe.getMessage());
	            return false;
	        }
		}
        // Also returns true when open never created a reader.
        return true;
	}
	private static String xorDecode4(String s) {
        final String key = "U2Kgx";
        final char[] keyArray = key.toCharArray();
        final char[] encrypted = s.toCharArray();
        final int len = encrypted.length;
        for (int i = 0; i < len; i++) {
            encrypted[i] ^= keyArray[i % keyArray.length];
        }
        return new String(encrypted);
    }
}
