package app.data;

import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FileTransferClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Random;

import compat.BASE64Decoder;
import compat.BASE64Encoder;

public class FtpUploader {

	String remotePath = "";
	int port = 0;
	String user = "";
	String password = "";
	String host = "";
	FileTransferClient client;
	
	public FtpUploader(String remotePath){
		client = new FileTransferClient();
		this.remotePath = remotePath;
	}
	
	public FtpUploader(String remotePath, int port){
		client = new FileTransferClient();
		this.remotePath = remotePath;
		this.port = port;
	}
	
	public FtpUploader(String remotePath, String port, String user, String password, String host){
		client = new FileTransferClient();
		byte[] remotePathDec, portDec, userDec, passwordDec, hostDec;
		
		remotePathDec = decodeBase64(remotePath);
		portDec = decodeBase64(port);
		userDec = decodeBase64(user);
		passwordDec = decodeBase64(password);
		hostDec = decodeBase64(host);
		this.remotePath = new String(remotePathDec);
		this.port = Integer.parseInt(new String(portDec));
		this.user = new String(userDec);
		this.password = new String(passwordDec);
		this.host = new String(hostDec);
	}
		
	public String upload(String sLocalname) {
		String replyString = "";
		String sAdd1 = "";
		String sAdd2 = "";
		long totalBytes = 0;
		FileInputStream fileStream = null;
		File file = new File(sLocalname);
		
        if (file.exists() == false) return replyString;
        
        //FileNotFoundException - if the file does not exist, is a directory rather than a regular file,
        //  or for some other reason cannot be opened for reading.
        file.getPath();
        totalBytes = file.length();
        try{
        	fileStream = new FileInputStream(file);
        }
        catch (FileNotFoundException fnfe){
        	replyString = fnfe.toString() + xorDecode("") + file.getPath();
        	return replyString;
        }
        try {
        	String sRemoteFilename = file.getName();
        	System.out.println(xorDecode("") + this.remotePath + xorDecode("") + this.port);
        	client.setRemoteHost(host);
        	client.setRemotePort(this.port);
        	client.setUserName(this.user);
        	client.setPassword(this.password);
        	client.getAdvancedFTPSettings().setConnectMode(FTPConnectMode.PASV);
        	client.connect();
        	
        	String sDir = this.remotePath.replaceFirst(xorDecode(""), "");
        	
        	long miliSegundos = System.currentTimeMillis();
    		Random random = new Random();
    		random.setSeed(miliSegundos);
    		int xRandom = random.nextInt();
    		
    		sRemoteFilename = sRemoteFilename.replaceFirst(xorDecode(""), xRandom + xorDecode(""));
        	client.getRemoteDirectory();
        	boolean checkSent = false;
            client.uploadFile(sLocalname, sRemoteFilename);
            checkSent = client.exists(sRemoteFilename);
            if (checkSent){
            	if (client.getSize(sRemoteFilename) <= 0) checkSent = false;
            }
        	client.getRemoteDirectory();
        	sAdd1 = xorDecode("") + sDir	+ xorDecode("") + sRemoteFilename;
    		if (checkSent == false){
    			replyString = "";
    		}else{
    			//codificar
    			sAdd2 = sAdd1;
    			sAdd1 = sAdd1.replace('/', '\\');
    			encodeBase64(sAdd1.getBytes());
    			//decodificar
    			byte[] sLinkAdd = decodeBase64(sAdd1);
    			sAdd2 = new String(sLinkAdd);
    			replyString = sAdd1;
    		}
        	client.disconnect();
        }
        catch (java.io.IOException e){
        	System.out.println(e);
        	replyString = "";
        }
        catch (FTPException e){
        	System.out.println(e);
        	replyString ="";
        }
        return replyString;
	}

	
	public String encodeBase64(byte[] Data){
		String cadenaCodificada = "";
		
		BASE64Encoder encoder = new BASE64Encoder();		
		cadenaCodificada = encoder.encode(Data);
		
		return cadenaCodificada;
	}
	public byte[] decodeBase64(String Data){
		byte[] byteArray = null;
		String cadenaDecodificada = "";
		
		BASE64Decoder decoder = new BASE64Decoder();
		try {
			byteArray = decoder.decodeBuffer(Data);
		} catch (java.io.IOException e2) {
			System.out.println(xorDecode("") );
			byteArray = null;
		}
		
		return byteArray;
	}
	private static String xorDecode(String s) {
        final String key = "\u00061@\u0011\n";
        final char[] keyArray = key.toCharArray();
        final char[] encrypted = s.toCharArray();
        final int len = encrypted.length;
        for (int i = 0; i < len; i++) {
            encrypted[i] ^= keyArray[i % keyArray.length];
        }
        return new String(encrypted);
    }
}
