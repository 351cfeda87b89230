/*
 * Talks to a promotion server over blocking HTTP. loadConfig fetches a pipe-separated config at
 * most once per day and stores six fields in preferences. reportInstall posts an install form and
 * reports whether the server accepted it. fetchAdvertising returns raw advertising text. Each URL
 * starts with ServerUrlProvider's server URL, and Android forbids this network I/O on the main
 * thread.
 */
package com.renbetix.core;

import android.content.Context;
import android.content.res.Configuration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class RemoteConfig {
	/**
	 * Sent as the code parameter in every request this class makes.
	 */
	public static String code = "YOUR_APP_CODE";

	public static String getBaseUrl() {
		return ServerUrlProvider.getServerUrl() + "promo-server.example/android/";
	}

	/**
	 * Appends a newline after every line, so non-empty output always ends with one, for example
	 * "a\r\nb" becomes "a\nb\n". On an IOException it returns whatever was read so far, and it
	 * closes the stream in finally.
	 */
	private static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		StringBuilder sb = new StringBuilder();

		try {
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	/**
	 * Returns the response body through readStream, or "" when there is no entity or the request
	 * throws, after printing the trace.
	 */
	private static String fetchText(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);

		String res = "";
		try {
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream instream = entity.getContent();
				res = readStream(instream);
				instream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * A status below 300 gives "", so 201 yields "" and 404 yields null. The entity is consumed
	 * before the status check, and the connection manager is shut down on every path.
	 */
	private static String postForm(String url, List nameValuePairs) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		// null when the post failed or the server answered with an error
		String res = null;
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			EntityUtils.consume(response.getEntity());
			if (response.getStatusLine().getStatusCode() < 300) {
				res = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return res;
	}

	public static void loadConfig(Context context, Preferences pref,
			String natID, String packid) {
		// The day stamp uses the default time zone. It is saved only after a full config is
		// stored, so a failed fetch is retried on the next call the same day.
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
		Date date = new Date();
		String currentdate = sdf.format(date);

		String checkedDate = pref.getString("checked_day", "");
		if (currentdate.equals(checkedDate)) {
			return;
		}

		String devices = DeviceInfo.getDeviceInfo(context);
		// The request carries the app code, natID, packid and the device info string as query
		// parameters.
		String configText = fetchText(getBaseUrl() + "appcfg.php?code=" + code
				+ "&national=" + natID + "&pack=" + packid + "&devices="
				+ devices);

		if (configText != null && configText.length() > 0) {
			// The pipe is escaped because split takes a regex, so "a|b|c|d|e|f" gives six fields.
			// trim also removes the trailing newline that readStream leaves on the last field.
			// Fewer than six fields stores nothing.
			String[] fields = configText.split("\\|");
			// six fields are read below
			if (fields != null && fields.length >= 6) {
				pref.putString("more_key", fields[0].trim());
				pref.putString("banner_type", fields[1].trim());
				pref.putString("popup_type", fields[2].trim());
				pref.putString("startapp_dev", fields[3].trim());
				pref.putString("startapp_code", fields[4].trim());
				pref.putString("report_type", fields[5].trim());
				pref.putString("checked_day", currentdate);
			}
		}
	}

	/**
	 * Returns true only when postForm returns non-null, meaning an HTTP status below 300; any
	 * exception while building or sending gives false.
	 */
	public static boolean reportInstall(Context context, String cpid,
			String gensub, String natID, String packid) {
		boolean isSuccess = false;

		try {
			List nameValuePairs = new ArrayList();
			nameValuePairs.add(new BasicNameValuePair("os", "a"));
			nameValuePairs.add(new BasicNameValuePair("cpid", cpid));
			nameValuePairs.add(new BasicNameValuePair("devices", DeviceInfo
					.getDeviceInfo(context)));
			nameValuePairs.add(new BasicNameValuePair("code", code));
			nameValuePairs.add(new BasicNameValuePair("gensub", gensub));
			nameValuePairs.add(new BasicNameValuePair("national", natID));
			nameValuePairs.add(new BasicNameValuePair("pack", packid));
			// The screen field is screenLayout masked to its size bits, for example 2 for
			// SCREENLAYOUT_SIZE_NORMAL.
			nameValuePairs
					.add(new BasicNameValuePair("screen", String
							.valueOf(context.getResources().getConfiguration().screenLayout
									& Configuration.SCREENLAYOUT_SIZE_MASK)));

			String url = ServerUrlProvider.getServerUrl() + "promo-server.example/util/";

			// The form travels in the POST body, not after this trailing question mark.
			String urlfrm = url + "install/?";

			isSuccess = postForm(urlfrm, nameValuePairs) != null;
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}

		return isSuccess;
	}

	/**
	 * The type parameter is always 0, and a failed fetch returns "" through fetchText.
	 */
	public static String fetchAdvertising() {
		return fetchText(getBaseUrl() + "advertising.php?code=" + code
				+ "&type=0");
	}
}
