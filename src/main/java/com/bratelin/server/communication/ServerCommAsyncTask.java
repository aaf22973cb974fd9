/*
 * Sends one POST through ServerCommunicationHTTPSPost off the UI thread. params[0] is the service
 * name and params[1] a JSON object string; a missing parameter or bad JSON yields null.
 */
package com.bratelin.server.communication;

import android.os.AsyncTask;

import org.json.JSONObject;

public class ServerCommAsyncTask extends AsyncTask<String, Void, String> {

	
	@Override
	protected String doInBackground(String... params) {
		
		String serverResponseString = null;
		try {
			String serviceName = params[0];
			JSONObject jObject = new JSONObject(params[1]);
			serverResponseString = ServerCommunicationHTTPSPost.ServerResponse(serviceName,jObject);
			
			System.out.println(serverResponseString);
		
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return serverResponseString;
	}

}
