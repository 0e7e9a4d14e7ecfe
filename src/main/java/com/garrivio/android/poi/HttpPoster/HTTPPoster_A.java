/*
 * Sends one blocking HTTP POST with the map as a UTF-8 form body and returns the whole response
 * body decoded as UTF-8. Each call builds a new client with 30-second connect and read timeouts,
 * and network or protocol failures reach the caller as exceptions.
 */
package com.garrivio.android.poi.HttpPoster;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

public class HTTPPoster_A {
	public static String doPost( final String url, final Map<String, String> kvPairs) 
		throws ClientProtocolException, IOException
	{		
		HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000); 
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        
		HttpClient httpclient = new  DefaultHttpClient(httpParams);      
        HttpPost httppost = new HttpPost(url);
        String query_string = "";        
        // A null or empty map sends the POST with no body; otherwise pairs go in the map's own key
        // order, so {a=1, b=x y} is sent as a=1&b=x+y.
        if( kvPairs != null && !kvPairs.isEmpty())
        {
        	 List< NameValuePair > nameValuePairs = new ArrayList< NameValuePair >(kvPairs.size());
        	 for( Iterator<String> itKeys = kvPairs.keySet().iterator(); itKeys.hasNext();)
        	 {
        		 String k = itKeys.next();
        		 String v = kvPairs.get(k);
        		 nameValuePairs.add( new BasicNameValuePair(k, v));
        		 query_string += "&" + k + "=" + v;        		 
        	 }
        	 
        	 httppost.setEntity( new UrlEncodedFormEntity( nameValuePairs, "UTF-8" ));     
        }
        
        HttpResponse response = httpclient.execute( httppost );
        InputStream is = response.getEntity().getContent();
		BufferedInputStream bis = new BufferedInputStream( is );
		ByteArrayBuffer baf = new ByteArrayBuffer( 20 );
          
		int current = 0;
		// Reads one byte at a time until end of stream into a buffer that starts at 20 bytes and
		// grows. Decoding waits until the end, so multi-byte UTF-8 characters are never split
		// across reads.
		while( (current = bis.read()) != -1 )
                baf.append( ( byte )current );
          
		String text = new String( baf.toByteArray(), "UTF-8" );        
		return text;
	}
}
