/*
 * Posts form-encoded requests to the configured server over HttpURLConnection and returns the
 * body, decoded in the given charset. One process-wide CookieManager supplies each request's
 * Cookie header and stores the cookies of every response, including a failed one. serverAddress
 * lets a system property replace the base address.
 */
package com.pelnoro.nsfwlib.http;

import android.util.Log;

import com.pelnoro.nsfwlib.NsfwApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * Sends the app's requests to the server. One cookie store is kept for the whole process, so the
 * server session started by the login is sent with every later request.
 */
public final class HttpUtil {

	/** Logs every request and response when true. */
	public static boolean debug = false;

	private static final String TAG = "HttpUtil";

	/**
	 * A null CookieStore makes CookieManager use its default in-memory store, and ACCEPT_ALL keeps
	 * cookies from any host.
	 */
	private static final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	private HttpUtil() {
	}

	/**
	 * POSTs the params form-encoded to the action under the application's server address.
	 *
	 * @param action
	 *            the action name relative to NsfwApplication.getServerUrl(), e.g. "mainActionPhone_loadDate.do"
	 * @param params
	 *            the form values, each sent as String.valueOf(value)
	 * @param charset
	 *            the character set of the form and of the response body
	 * @return the response body
	 * @throws ClientProtocolException
	 *             when the server answers with a status outside 2xx
	 */
	public static String request(String action, Map<String, ?> params, String charset) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, ?> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			// Keys and values are URL-encoded in the given charset; a null value is sent as the
			// text "null" because of String.valueOf.
			form.append(URLEncoder.encode(param.getKey(), charset)).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), charset));
		}

		// The two-argument URL constructor resolves action against the base address. A base path
		// of /app/ sends a.do to /app/a.do, while /app without the trailing slash sends it to
		// /a.do.
		URL url = new URL(new URL(serverAddress(NsfwApplication.instance.getServerUrl())), action);
		URI uri = URI.create(url.toString());
		if (debug) {
			Log.d(TAG, url + " " + form);
		}

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			// The Cookie entry of the returned map lists the stored cookies that match this URI;
			// they are joined into one header.
			List<String> cookieValues = cookies.get(uri, new HashMap<String, List<String>>()).get("Cookie");
			if (cookieValues != null && !cookieValues.isEmpty()) {
				connection.setRequestProperty("Cookie", join(cookieValues));
			}

			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes(charset));
			out.close();

			int status = connection.getResponseCode();
			// Cookies are stored before the status check, so a session cookie from a non-2xx
			// answer is still kept.
			cookies.put(uri, connection.getHeaderFields());
			// Any status outside 200 to 299, including a redirect the connection did not follow,
			// becomes a ClientProtocolException.
			if (status < 200 || status >= 300) {
				throw new ClientProtocolException("HTTP " + status + " for " + url);
			}

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();

			String response = new String(body.toByteArray(), charset);
			if (debug) {
				Log.d(TAG, response);
			}
			return response;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The address with its scheme, host and port replaced by the system property nsfw.server when
	 * that is set; its path and query are kept.
	 */
	public static String serverAddress(String address) {
		String server = System.getProperty("nsfw.server");
		if (server != null && server.length() > 0) {
			URI uri = URI.create(address);
			String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
			// The address's path and query are resolved against server, so any path in server is
			// replaced by the address's own path, and a fragment in address is dropped.
			return URI.create(server).resolve(uri.getRawPath() + query).toString();
		}
		return address;
	}

	/**
	 * Joins the cookie values with "; " to form a single Cookie header value.
	 */
	private static String join(List<String> values) {
		StringBuilder joined = new StringBuilder();
		for (String value : values) {
			if (joined.length() > 0) {
				joined.append("; ");
			}
			joined.append(value);
		}
		return joined.toString();
	}

}
