package com.tutk.kalay.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import i4.ApiConfig;
import r4.SpHelper;

/**
 * One request to the push server (code 0 client, 1 mapping, 2 rm_mapping, 3 mapsync): the URL is
 * fetched on a worker thread and the body, or null when it fails, goes to the registered listener
 * on the main thread. With a base URL in i4.ApiConfig.HOST_SETTING, TPNSManager.URL's host goes to it.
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
				String base = SpHelper.INSTANCE.getString(ApiConfig.HOST_SETTING, "");
				try {
					String url = base.isEmpty() ? urlAndUid[0] : urlAndUid[0].replaceFirst("^https://push\\.example", base);
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					try (InputStream in = conn.getInputStream()) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0; ) {
							out.write(buf, 0, n);
						}
						body = out.toString("UTF-8");
					} finally {
						conn.disconnect();
					}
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
