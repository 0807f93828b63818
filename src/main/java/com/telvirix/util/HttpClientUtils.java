/*
 * Builds one lazily created, pooled Apache HttpClient shared by every caller, sets the standard
 * request headers, and turns responses or JSON strings into model objects with Gson. getClient
 * creates the client on first use from configureParams and an http/https scheme registry, then
 * returns that same instance on every later call. setRequestHeaders prepares an outgoing request,
 * and parseResponse consumes the result. parseResponse throws ApiException for a missing or
 * non-200 response, returns null when the body is absent or unreadable, and always drains the
 * entity so the pooled connection is released.
 */
package com.telvirix.util;

import com.telvirix.exception.ApiException;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpClientUtils {

	/**
	 * Used as both the connect timeout and the socket read timeout when the no-argument getClient
	 * builds the client.
	 */
	public static final int DEFAULT_TIMEOUT_MS = 8 * 1000;
	/**
	 * Maximum wait, in ms, for a free connection from the pool; independent of the caller's
	 * timeout.
	 */
	private static final int CONNECTION_MANAGER_TIMEOUT = 10 * 1000;
	/**
	 * Pool caps: at most 10 concurrent connections to one host route and 30 across all routes.
	 */
	private static final int MAX_TOTAL_CONNECTIONS = 30;
	private static final int MAX_CONNECTIONS_PER_ROUTE = 10;
	private static final int SOCKET_BUFFER_SIZE = 8 * 1024;
	private static final String USER_AGENT = "acme-app/android";

	/**
	 * Built on the first getClient call and reused afterwards; guarded by the class lock that both
	 * synchronized getClient overloads hold.
	 */
	private static DefaultHttpClient sharedClient;

	public static synchronized HttpClient getClient() {
		return getClient(DEFAULT_TIMEOUT_MS);
	}

	/**
	 * Only the first call's timeout takes effect: once sharedClient exists it is returned
	 * unchanged, so getClient(2000) after getClient() still yields an 8000 ms client.
	 */
	public static synchronized HttpClient getClient(int timeout) {
		if (sharedClient == null) {
			// The ThreadSafeClientConnManager created below lets the single shared client serve
			// concurrent requests from many threads, within the pool caps.
			HttpParams params = new BasicHttpParams();
			// configure http params
			configureParams(timeout, params);

			// configure http scheme
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Default ports let URLs without an explicit port resolve; https uses the library's
			// default SSL socket factory.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			// configure connection manger
			ClientConnectionManager manager = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			// configure http client
			sharedClient = new DefaultHttpClient(manager, params);
		}
		return sharedClient;
	}

	/**
	 * Fills params in place; one timeout value serves as both the connect and the read timeout,
	 * e.g. 8000 means up to 8 s to connect and up to 8 s of silence between reads.
	 */
	public static void configureParams(int timeout, HttpParams params) {
		// configure the timeout
		ConnManagerParams.setTimeout(params, CONNECTION_MANAGER_TIMEOUT);
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);

		// configure the thread pool
		ConnManagerParams.setMaxConnectionsPerRoute(params,
				new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE));
		ConnManagerParams.setMaxTotalConnections(params,
				MAX_TOTAL_CONNECTIONS);

		// others
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// Redirects are not followed, so a 302 reaches parseResponse and becomes ApiException(302)
		// rather than the target's body.
		HttpClientParams.setRedirecting(params, false);
		HttpProtocolParams.setUserAgent(params, USER_AGENT);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, SOCKET_BUFFER_SIZE);
	}

	/**
	 * set headers for request
	 * 
	 * @param request
	 * @param authorization
	 * @throws JsonIOException
	 * @throws JsonSyntaxException
	 */
	public static void setRequestHeaders(HttpRequestBase request,
			String authorization) throws JsonSyntaxException, JsonIOException {
		// setHeader replaces any existing header of the same name, so calling this twice leaves
		// one value of each; the form-urlencoded Content-Type is set whatever the body.
		request.setHeader("Authorization", authorization);
		request.setHeader("User-Agent", USER_AGENT);
		request.setHeader("Content-Type", "application/x-www-form-urlencoded");
	}

	/**
	 * parse the http response to the specified model, or return null if the
	 * body cannot be read
	 * 
	 * @param response
	 * @param clazz
	 * @throws ApiException
	 */
	public static <T> T parseResponse(HttpResponse response, Class<T> clazz)
			throws ApiException {
		// A null response is reported as ApiException(-1), distinct from any real HTTP status.
		if (null == response) {
			throw new ApiException(-1);
		}

		HttpEntity entity = response.getEntity();
		int code = response.getStatusLine().getStatusCode();
		// Any status other than 200, including 201 or 204, is an error; the body is drained first
		// so the connection goes back to the pool, and drain failures are ignored.
		if (code != HttpStatus.SC_OK) {
			if (entity != null) {
				try {
					entity.consumeContent();
				} catch (IOException e) {
				}
			}
			throw new ApiException(code);
		}

		// With no entity, control falls through to return null.
		if (entity != null) {
			InputStream instream = null;
			try {
				instream = entity.getContent();
				Header contentEncoding = response
						.getFirstHeader("Content-Encoding");
				// Case-insensitive exact match: GZIP is unwrapped, but a combined value such as
				// gzip, deflate is read as plain bytes.
				if (contentEncoding != null
						&& contentEncoding.getValue().toLowerCase()
								.equals("gzip")) {
					instream = new GZIPInputStream(instream);
				}
				Gson gson = new Gson();
				// Gson's JsonSyntaxException and JsonIOException are unchecked and not caught
				// here, so malformed JSON reaches the caller instead of producing null.
				return gson.fromJson(new InputStreamReader(instream), clazz);
			} catch (IllegalStateException e) {
				// I/O failures, or content that can no longer be read, yield null rather than an
				// exception.
				return null;
			} catch (IOException e) {
				return null;
			} finally {
				// Runs on success and on every failure, closing the stream and draining the entity
				// so the pooled connection is returned.
				if (instream != null) {
					try {
						instream.close();
					} catch (IOException e) {
					}
				}
				try {
					entity.consumeContent();
				} catch (IOException e) {
				}
				if (instream != null && instream instanceof GZIPInputStream) {
					try {
						instream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * parse json to the specified model
	 * 
	 * @param json
	 * @param clazz
	 */
	public static <T> T parseJson(String json, Class<T> clazz)
			throws JsonSyntaxException {
		Gson gson = new Gson();
		// A null json string yields null; malformed input throws JsonSyntaxException.
		return gson.fromJson(json, clazz);
	}
}
