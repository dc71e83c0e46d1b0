package com.enterprisedt.net.ftp;

/**
 * Stand-in for edtFTPj 2.x's AdvancedFTPSettings (no registry serves 2.x): only setConnectMode, handed on to the
 * edtFTPj 1.5.3 FTPClient that FileTransferClient drives.
 */
public class AdvancedFTPSettings {

    private final FTPClient ftp;

    AdvancedFTPSettings(FTPClient ftp) {
        this.ftp = ftp;
    }

    public void setConnectMode(FTPConnectMode mode) {
        ftp.setConnectMode(mode);
    }
}
