package app.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public abstract class FileExportBase {

	public int getType() {
	    return type;
	}
	
	public boolean writeHeader(ObjectOutputStream oFile){

		try{
            oFile.writeUTF(subDir);            
            oFile.writeInt(type);            
            oFile.writeInt(version);
            oFile.writeUTF(stamp);
            oFile.writeLong(firstValue);
            oFile.writeLong(secondValue);
            oFile.writeLong(thirdValue);
		}
		catch(IOException e){
			return false;
		}
		
		return true;
	}
	
	public abstract boolean open(String Dir, String name);
	
	public abstract boolean writeData();
	
	public boolean exists2(){
		File f = new File( getFilePath());
		return f.exists();
	}
	
	public String getFilePath(){
		return PathUtil.joinPath( directorio, subDir) + extension;
	}
	
	public boolean delete2(){
		File f = new File( PathUtil.joinPath( directorio, subDir) + extension);
		return f.delete();
	}
	
	public boolean openStreams(){
		try{
			fileStream = new FileOutputStream(PathUtil.joinPath( directorio, subDir) + extension);
			objectStream = new ObjectOutputStream(fileStream);
		}
		catch(IOException e){
			return false;
		}
		
		return true;
	}
	
	public int export(){
		int ret = -1;
		
		if(open(directorio, subDir) == true){
			if(openStreams() == true){
				if(writeHeader(objectStream) == true){
					if(writeData() == true) ret = 0;
					else ret = -1;
				}
			}
		}
		else ret = 1;
		
		closeStreams();
		return ret;
	}

	public void closeStreams(){
		//Cerrar todo
		try{
			if(objectStream != null){
				objectStream.close();
				fileStream.close();
			}
		}
		catch(IOException e){
			System.out.println(xorDecode("") + e.getMessage());
		}
	}
	
	FileOutputStream fileStream;
	ObjectOutputStream objectStream;
    public String extension = xorDecode("");
    public String directorio = "";
    String subDir = "";
    int type = 0;
    int version = 0;
    String stamp = "";
    long firstValue = 0;
    long secondValue = 0;
    long thirdValue = 0;
    
    final int limitLarge = 500;
    final int limitMedium = 300;
    final int limitSmall = 100;            
    final int codeOne = 1;                                            
    final int codeA = 2;
    final int codeB = 3;
    final int codeC = 4;
    final int codeD = 105;
    final int codeE = 6;
    final int codeF = 3;
    final int codeG = 2;
    
	private static String xorDecode(String s) {
        final String key = "5cxF\u0001";
        final char[] keyArray = key.toCharArray();
        final char[] encrypted = s.toCharArray();
        final int len = encrypted.length;
        for (int i = 0; i < len; i++) {
            encrypted[i] ^= keyArray[i % keyArray.length];
        }
        return new String(encrypted);
    }
}
