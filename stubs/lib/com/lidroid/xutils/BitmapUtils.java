// Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: fetches and decodes
// off the main thread, shows the loading image at once and the failed image on error.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class BitmapUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The last url asked for each view (main thread only), so a late load can't overwrite a newer one. */
    private static final Map<ImageView, String> WANTED = new WeakHashMap<>();
    private int loadingRes, failedRes;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private boolean paused;

    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadingImage(int resId) {
        loadingRes = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        failedRes = resId;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        this.config = config;
    }

    public synchronized void pauseTask() {
        paused = true;
    }

    public synchronized void resumeTask() {
        paused = false;
        notifyAll();
    }

    public void display(final ImageView view, final String url) {
        show(view, loadingRes);
        WANTED.put(view, url);
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = config;
        HttpUtils.POOL.execute(() -> {
            Bitmap bitmap = null;
            try {
                synchronized (this) {
                    while (paused) wait();
                }
                try (InputStream in = new URL(url).openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                }
            } catch (Exception ignored) {
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                if (!Objects.equals(url, WANTED.get(view))) return;
                if (result != null) view.setImageBitmap(result);
                else show(view, failedRes);
            });
        });
    }

    private static void show(ImageView view, int resId) {
        if (resId != 0) view.setImageResource(resId);
    }
}
