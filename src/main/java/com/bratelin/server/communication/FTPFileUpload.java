/*
 * Uploads a local file to an FTP server on a background thread and reports start, success or
 * failure through an FTPUploadInterface callback. The full constructor copies the server,
 * credentials and file details into fields and then starts the inner AsyncTask. Its doInBackground
 * passes those fields to uploadFile and turns the boolean into a String result. onPreExecute and
 * onPostExecute then call the callback on the UI thread. uploadFile can also be called directly
 * with its own arguments.
 */
package com.bratelin.server.communication;

import android.os.AsyncTask;
import android.util.Log;

import com.bratelin.interfaces.FTPUploadInterface;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FTPFileUpload {
	
	String serverURL;
	String ftpUsername;
	String ftpPassword;
	
	String filePathToUpload;
	String fileNameOnServer;
	String directoryPathOnServer;
	
	private FTPUploadInterface ftpUploadInterface;
	
	/**
	 * Leaves every field null and starts no upload.
	 */
	public FTPFileUpload() {
		
	}
	
	public FTPFileUpload(
			String serverURL, 
			String ftpUsername, 
			String ftpPassword, 
			String filePath,
			String fileName,
			String directoryPath,
			FTPUploadInterface ftpUploadInterface
	) {
		this.ftpUploadInterface = ftpUploadInterface;
		
		this.serverURL = serverURL;
		this.ftpUsername = ftpUsername;
		this.ftpPassword = ftpPassword;
		
		this.filePathToUpload = filePath;
		this.fileNameOnServer = fileName;
		this.directoryPathOnServer = directoryPath;
		
		// The task reads the fields in doInBackground, so all of them must be assigned before this
		// line runs.
		new uploadFileAsyncTask().execute("");
	}
	
	public class uploadFileAsyncTask extends AsyncTask<String, String, String> {

        @Override protected String doInBackground(String... params) {
        
        	boolean uploaded = uploadFile(
	           			serverURL, 
	        			ftpUsername, 
	        			ftpPassword, 
	        			filePathToUpload, 
	        			fileNameOnServer, 
	        			directoryPathOnServer
            		);
            
            // The AsyncTask result type is String, so success maps to the empty string and failure
            // to null; onPostExecute tests only for null.
            return uploaded ? "" : null;
        }
        
        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
            if (result == null)
            	ftpUploadInterface.ftpUploadErrro();
            else
            	ftpUploadInterface.ftpUploadFinished();
            
        }
        
        @Override protected void onPreExecute() {
            super.onPreExecute();
            
            ftpUploadInterface.ftpUpladStarted();
        }

    }
	
	/**
	 * Returns true only when connect, login, the directory change and storeFile all succeed; any
	 * exception is logged and the method returns false.
	 */
	public boolean uploadFile(
			String serverURL, 
			String ftpUsername, 
			String ftpPassword, 
			String filePathToUpload,
			String fileNameOnServer,
			String directoryPathOnServer
	) {
	    boolean status = false;
	    FTPClient ftpClient = null;
	    FileInputStream fis = null;
	    
	    try {
	        ftpClient = new FTPClient();
	        ftpClient.connect(InetAddress.getByName(serverURL));
	        
	        boolean loginResult = ftpClient.login(ftpUsername, ftpPassword);
	        
	        if(loginResult) {
		        // Passive mode makes the client open the data connection, and binary type sends
		        // the bytes without line-ending translation.
		        ftpClient.enterLocalPassiveMode();
		        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		        
		        
		        boolean directoryChanged = ftpClient.changeWorkingDirectory(directoryPathOnServer);
		
		        fis = new FileInputStream(new File(filePathToUpload));
		        
		        // The && short-circuits, so a failed directory change skips storeFile and leaves
		        // status false even though the file was opened.
		        status = directoryChanged && ftpClient.storeFile(fileNameOnServer, fis);
		        
		        fis.close();
		        
		        if (status) {
		            Log.v("upload result", "succeeded");
		        }
		
		        ftpClient.logout();
		        ftpClient.disconnect();
	        }
	    } catch (Exception e) {
	        Log.v("count", "error");
	        e.printStackTrace();
	    } finally {
	        try {
	            if (fis != null) fis.close();
	            // This disconnect also covers a failed login or an exception after connect, where
	            // the logout and disconnect above never run.
	            if (ftpClient != null && ftpClient.isConnected()) ftpClient.disconnect();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    
	    return status;
	}
}
