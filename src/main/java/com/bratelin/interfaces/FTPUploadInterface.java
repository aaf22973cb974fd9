/*
 * Callbacks reporting an FTP upload's start, successful finish or failure.
 */
package com.bratelin.interfaces;

public interface FTPUploadInterface {
	void ftpUpladStarted();
	void ftpUploadFinished();
	void ftpUploadErrro();
}
