package app.data;

import lottery.Calculator;

public class ResultExporter extends FileExportBase
{
	Calculator reader;
	
	public ResultExporter(String Dir, String name){
		subDir = name;
		directorio = Dir;
	}

	public boolean open(String Dir, String name) {
		
		reader = new Calculator();
		if(reader.authenticate(name, Dir) == false){
			return false;
		}
		
		subDir = name;
		directorio = Dir;
		
		type = limitSmall;
		version = codeD;
          
		stamp = PathUtil.formatDate( new java.util.Date());
		firstValue = reader.getCount();
        secondValue = reader.getLevel();
        thirdValue = 0;
        
		return true;
	}

	public boolean writeData() {

		try {
            if (reader.isValid()) {
            	int index=0, count;
            	final int arslen = 100000;
            	long ResultList[] = new long[arslen];
                
                //obtenemos un bloque de datos
                do{
                    count = reader.findBit(ResultList, index, arslen);
                    if (count > 0){
                        for(int x=0; x < count; x++){
                            objectStream.writeLong(ResultList[x]);
                        }
                        index += count;
                    }
                }while(count == arslen);
                
                reader.validateDates();
                closeStreams();					//cerramos streams locales
            }
            return true;
        }
        catch (java.io.IOException ioe) {
        	System.out.println(xorDecode2("") + ioe.getMessage());
            return false;
        }
	}
	private static String xorDecode2(String s) {
        final String key = "2G\u00059\u0014";
        final char[] keyArray = key.toCharArray();
        final char[] encrypted = s.toCharArray();
        final int len = encrypted.length;
        for (int i = 0; i < len; i++) {
            encrypted[i] ^= keyArray[i % keyArray.length];
        }
        return new String(encrypted);
    }

}
