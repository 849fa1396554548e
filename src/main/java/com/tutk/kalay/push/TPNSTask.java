package com.tutk.kalay.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the push server (code 0 client, 1 mapping, 2 rm_mapping, 3 mapsync): the URL is
 * fetched on a worker thread and the body, or null when it fails, goes to the registered listener
 * on the main thread.
 */
public class TPNSTask {
	public interface ResponseListener {
		void httpResponse(String content);
	}

	private static ResponseListener listener;

	public static void registResponseListener(ResponseListener l) {
		listener = l;
	}

	private final int code;

	public TPNSTask(Context context, int code) {
		this.code = code;
	}

	public void execute(final String... urlAndUid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(urlAndUid[0]).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
					}
					in.close();
					body = out.toString("UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String content = body;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.httpResponse(content);
						}
					}
				});
			}
		}).start();
	}
}
