/*
 * Sends an HTTP GET to a URL and returns the whole response body as a string, or null on failure.
 * The request stage catches its own exceptions and leaves the stream null. The reading stage then
 * builds the string, and the connection manager is shut down in every case.
 */
package com.bratelin.server.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class ServerCommunicationHTTPGet {

	public static String ServerResponse(String _URL, JSONObject json) {
		InputStream isr = null;
		HttpResponse mResponse = null;
		HttpClient mClient = new DefaultHttpClient();
		HttpParams httpParams = mClient.getParams();
		// The 10000 ms limit applies to opening the connection.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		
		try
		{
			HttpGet mHttpGet = new HttpGet(_URL);
			
			mResponse = mClient.execute(mHttpGet);
			if (mResponse != null)
			{
				isr = mResponse.getEntity().getContent();
			}
		}
		catch (IllegalArgumentException e) 
		{
			
		}
		catch (UnsupportedEncodingException e) 
		{
			
		}
		catch (ClientProtocolException e) 
		{
			
		}
		catch (IOException e) 
		{
			
		}
		
		String mResult = null;
		
		try {
			// When no stream was obtained, isr is null, so this throws and the catch below leaves
			// mResult null. The buffer holds 8 characters.
			BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "UTF8"), 8);  

			StringBuilder mStringBuilder = new StringBuilder();
			String firstLine = reader.readLine();
			// Every line, the last included, gets a trailing newline: a body "a\nb" or "a\nb\n"
			// becomes "a\nb\n", and an empty body gives "".
			if (firstLine != null) mStringBuilder.append(firstLine+"\n");
            String line="0";  
            while ((line = reader.readLine()) != null) 
			{  
                mStringBuilder.append(line + "\n");  
            }
            isr.close();  
            mResult = mStringBuilder.toString();
			
		}
		catch (OutOfMemoryError e) {
			
		}
		catch (Exception e) {
			
		}
		finally {
			// Runs whether reading succeeded or not, releasing the client's connections.
			mClient.getConnectionManager().shutdown();
		}
		
		return mResult;		
	}
}
