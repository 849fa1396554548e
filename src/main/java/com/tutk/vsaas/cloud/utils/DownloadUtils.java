/*
 * Both downloads go through save, which runs the request on the calling thread and streams the
 * body to a file, deleting the file on any error. downloadThumb saves a plain request into the
 * cache file that getThumbDrawable later reads. downloadVideo2 first asks the server with an
 * authorized request, then fetches the decoded mp4 address with the same header. Each reports once
 * to its listener, if one is set, after its work ends.
 */
package com.tutk.vsaas.cloud.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.tutk.vsaas.cloud.activity.VsaasMainActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads event thumbnails into the cache (<cacheDir>/<uid>_<eventTime>.jpg, the file the event
 * list also writes) and recorded clips (the playback server's mp4 address) into the app's movies
 * folder. Both download calls block; run them off the UI thread.
 */
public class DownloadUtils {
    private static final String TAG = "DownloadUtils";
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private OnDownloadThumbListener thumbListener;
    private OnDownloadVideoListener videoListener;

    public DownloadUtils(Context context) {
        // The application context outlives any screen, so a long download does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public void setOnDownloadThumbListener(OnDownloadThumbListener listener) {
        thumbListener = listener;
    }

    public void setOnDownloadVideoListener(OnDownloadVideoListener listener) {
        videoListener = listener;
    }

    private File thumbFile(String uid, long eventTime) {
        return new File(context.getCacheDir(), uid + "_" + eventTime + ".jpg");
    }

    public Drawable getThumbDrawable(String uid, long eventTime) {
        File file = thumbFile(uid, eventTime);
        // Null when no file has been saved yet for this uid and time.
        return file.exists() ? Drawable.createFromPath(file.getPath()) : null;
    }

    public void downloadThumb(String url, String uid, long eventTime, int position) {
        // The thumbnail request carries no authorization header, unlike both video requests.
        boolean ok = save(new Request.Builder().url(url).build(), thumbFile(uid, eventTime));
        if (thumbListener != null) {
            // The position is only handed back, so the caller can tell which request finished.
            if (ok) thumbListener.onSuccess(position);
            else thumbListener.onFail(position);
        }
    }

    /** url: the playback server's address of the clip, which answers with its mp4_URL. */
    public void downloadVideo2(String url, String uid, long eventTime, int channel) {
        boolean ok = false;
        try (Response response = client.newCall(authorized(url)).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            // Only code 1 leads to a download; any other code, or a missing one (optInt gives 0),
            // ends in onFail.
            if (json.optInt("code") == 1) {
                String mp4Url = URLDecoder.decode(json.getString("mp4_URL"), "UTF-8");
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                // The name joins uid, channel and time: uid U, channel 1 and time 5000 give
                // U_1_5000.mp4, so a second download of the same clip overwrites that file.
                ok = save(authorized(mp4Url), new File(dir, uid + "_" + channel + "_" + eventTime + ".mp4"));
            }
        } catch (Exception e) {
            VsaasLogUtils.logE(TAG, "downloadVideo2: " + e);
        }
        // Reached on every path, including the exceptions caught above, so the listener hears
        // once.
        if (videoListener != null) {
            if (ok) videoListener.onSuccess();
            else videoListener.onFail();
        }
    }

    private Request authorized(String url) {
        return new Request.Builder().url(com.SelvoVo.HttpHelper.route(url)).addHeader("authorization", "Bearer " + VsaasMainActivity.getToken()).build();
    }

    private boolean save(Request request, File file) {
        try (Response response = client.newCall(request).execute()) {
            // An answer outside the 2xx range writes no file at all.
            if (!response.isSuccessful()) {
                return false;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            VsaasLogUtils.logE(TAG, "download " + request.url() + ": " + e);
            // Removes a partly written file, so getThumbDrawable never reads a half-written
            // thumbnail.
            file.delete();
            return false;
        }
    }

    public interface OnDownloadThumbListener {
        void onSuccess(int position);

        void onFail(int position);
    }

    public interface OnDownloadVideoListener {
        void onSuccess();

        void onFail();
    }
}
