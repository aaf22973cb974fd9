/*
 * Performs a GET off the UI thread and forwards the outcome to a ServiceHitInterface. The full
 * constructor stores the URL, JSON object, callback and protocol, then starts ServiceAsyncTask
 * immediately. beforeExecute fires on the UI thread first, and afterExecute then receives the
 * response string.
 */
package com.bratelin.server.communication;

import android.os.AsyncTask;

import com.bratelin.interfaces.ServiceHitInterface;

import org.json.JSONObject;

public class WebServiceHitGet {

	String urlString;
	
	JSONObject jObject;
	
	public ServiceHitInterface serviceHitInterface;
	
	int protocol = 0;
	
	/**
	 * Assigns nulls and starts no task.
	 */
	public WebServiceHitGet() {
		urlString = null;
		
		jObject = null;
		
		serviceHitInterface = null;
	}
	
	public WebServiceHitGet(
			String urlString, 
			JSONObject jObject, 
			ServiceHitInterface serviceHitInterface,
			int protocol
	) {
		this.urlString = urlString;
		
		this.jObject = jObject;
		
		this.serviceHitInterface = serviceHitInterface;
		
		this.protocol = protocol;
		
		new ServiceAsyncTask().execute("");
	}
	
	public class ServiceAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			
			// Returned as "" only when the call below throws; a helper failure returns null
			// instead.
			String serverResponseString = "";
			
			try {
				// Protocol 0 uses the HTTP GET helper; every other value uses the HTTPS one.
				if(protocol == 0)
					serverResponseString = ServerCommunicationHTTPGet.ServerResponse(urlString,jObject);
				else
					serverResponseString = ServerCommunicationHTTPSGet.ServerResponse(urlString,jObject);
				
				System.out.println(serverResponseString);
			
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			return serverResponseString;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Runs on the UI thread with null, "" or the response body.
			serviceHitInterface.afterExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			serviceHitInterface.beforeExecute();
		}
	}
}
