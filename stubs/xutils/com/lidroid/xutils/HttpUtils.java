/*
 * Stands in for xUtils 2's com.lidroid.xutils.HttpUtils: sends a request through HttpURLConnection
 * on a background thread (url-encoded form, or multipart when a file part is present) and calls
 * the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	private static final String BOUNDARY = "----xutils" + System.currentTimeMillis();

	private final int timeout;

	public HttpUtils(int timeoutMillis) {
		this.timeout = timeoutMillis;
	}

	/**
	 * In the library this returns an HttpHandler that can cancel the request; here it returns
	 * nothing, and each call starts its own thread instead of a shared pool.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Runnable result;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					conn.setRequestMethod(method.name());
					if (params != null) {
						for (String[] h : params.getHeaders()) {
							conn.setRequestProperty(h[0], h[1]);
						}
					}
					if (method == HttpRequest.HttpMethod.POST) {
						writeBody(conn, params == null ? new RequestParams() : params);
					}
					final int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					final String body = in == null ? "" : read(in);
					final String message = body.length() > 0 ? body : conn.getResponseMessage();
					result = new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							if (code >= 200 && code < 300) {
								callBack.onSuccess(new ResponseInfo<T>((T) body));
							} else {
								callBack.onFailure(new HttpException(code, message), message);
							}
						}
					};
				} catch (final IOException e) {
					result = new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(0, e.getMessage(), e),
									e.getMessage() != null ? e.getMessage() : e.toString());
						}
					};
				}
				new Handler(Looper.getMainLooper()).post(result);
			}
		}).start();
	}

	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		conn.setDoOutput(true);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (params.getFileParams().isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder sb = new StringBuilder();
			for (String[] p : params.getBodyParams()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
						.append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
			}
			body.write(sb.toString().getBytes("UTF-8"));
		} else {
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			for (String[] p : params.getBodyParams()) {
				body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n"
						+ (p[1] == null ? "" : p[1]) + "\r\n").getBytes("UTF-8"));
			}
			for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
				String name = f.getValue().getName();
				String type = name.toLowerCase().matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
				body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
						+ "\"; filename=\"" + name + "\"\r\nContent-Type: " + type + "\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(f.getValue());
				copy(in, body);
				in.close();
				body.write("\r\n".getBytes("UTF-8"));
			}
			body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		}
		conn.setFixedLengthStreamingMode(body.size());
		OutputStream out = conn.getOutputStream();
		body.writeTo(out);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		return out.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
