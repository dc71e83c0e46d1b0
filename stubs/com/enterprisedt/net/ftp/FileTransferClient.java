/*
 * Host, port and connect mode pass straight to the one FTPClient, while user name and password
 * wait for connect(); exists() gives false only on reply 550 and rethrows other failures.
 */
package com.enterprisedt.net.ftp;

import java.io.IOException;

/**
 * Stand-in for edtFTPj 2.x's FileTransferClient (no registry serves 2.x): only the members app.data.FtpUploader
 * calls, handing on to edtFTPj 1.5.3's FTPClient. As in 2.x, connect() also logs in and files go in binary mode.
 */
public class FileTransferClient {

    private final FTPClient ftp = new FTPClient();
    private final AdvancedFTPSettings advanced = new AdvancedFTPSettings(ftp);
    private String userName;
    private String password;

    public void setRemoteHost(String host) throws IOException, FTPException {
        ftp.setRemoteHost(host);
    }

    public void setRemotePort(int port) throws FTPException {
        ftp.setRemotePort(port);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public AdvancedFTPSettings getAdvancedFTPSettings() {
        return advanced;
    }

    public void connect() throws IOException, FTPException {
        ftp.connect();
        ftp.login(userName, password);
        ftp.setType(FTPTransferType.BINARY);
    }

    public String getRemoteDirectory() throws IOException, FTPException {
        return ftp.pwd();
    }

    public String uploadFile(String localFileName, String remoteFileName) throws IOException, FTPException {
        ftp.put(localFileName, remoteFileName);
        return remoteFileName;
    }

    public boolean exists(String remoteFileName) throws IOException, FTPException {
        try {
            ftp.size(remoteFileName);
            return true;
        } catch (FTPException e) {
            if (e.getReplyCode() == 550) {
                return false;
            }
            throw e;
        }
    }

    public long getSize(String remoteFileName) throws IOException, FTPException {
        return ftp.size(remoteFileName);
    }

    public void disconnect() throws IOException, FTPException {
        ftp.quit();
    }
}
