/*
 * Posts form fields to a URL as a UTF-8 URL-encoded body and returns the response text, or null on
 * a non-200 status or any exception. Each call builds its own client and shuts it down, so calls
 * share no connection state.
 */
package com.talvonex.v3.bean;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpConn {
	/**
	 * 用于post传递数据
	 * 
	 * @param validataUrl
	 *            传递参数的url
	 * @param rawParams
	 *            用于post传递的数据对
	 * @return 返回的数据，失败时返回null
	 */
	public String dopost(String validataUrl, List<NameValuePair> rawParams) {
		System.out.println(validataUrl);
		String info = null;
		HttpPost httpRequest = new HttpPost(validataUrl);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(rawParams,"UTF-8");
			httpRequest.setEntity(requestHttpEntity);
			// Both the connect and read timeouts are 5000 ms, so a stalled server ends the call
			// after about five seconds through the catch, leaving info null.
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				info = EntityUtils.toString(httpResponse.getEntity());
			} else {
				System.out.println("连接失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and after exceptions alike, releasing the connections of this
			// per-call client.
			httpclient.getConnectionManager().shutdown();
		}
		// Only a 200 response leaves info non-null, so replaceBlank and trim are applied only to a
		// real body.
		if (info != null) {
			StringUtils strutil = new StringUtils();
			info = strutil.replaceBlank(info);
			info = info.trim();
		}
		return info;
	}

}
