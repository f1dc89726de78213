/*
 * Loads images from HTTPS URLs into ImageViews through three layers: an in-memory cache, files in
 * the app cache directory, and downloads on a pool of five threads. display records which URL each
 * view currently wants. It then either shows a memory-cached bitmap at once or submits a
 * BitmapLoader. That loader reads or downloads the file, stores the bitmap in memory and posts a
 * BitmapDisplayer to the handler. The shared imageUrls map is what isStale checks at each stage,
 * so a view that was reassigned to another URL is never given the older image.
 */
package com.facebook.adx.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.safedk.android.internal.partials.FacebookFilesBridge;
import com.safedk.android.internal.partials.FacebookNetworkBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class ImageLoader {
    public static ImageLoader instance;
    public CacheDir diskCache;
    public ExecutorService executor;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the loader, so
     * BitmapDisplayer runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Weak keys let discarded views drop out of the map. The map is synchronized because display
     * writes to it while pool threads read it through isStale.
     */
    public Map<ImageView, String> imageUrls = Collections.synchronizedMap(new WeakHashMap<>());
    public MemoryCache memoryCache = new MemoryCache();

    public class ImageRequest {
        public String url;
        public ImageView view;

        public ImageRequest(String url, ImageView imageView) {
            this.url = url;
            this.view = imageView;
        }
    }

    public class BitmapLoader implements Runnable {
        public ImageRequest request;

        public BitmapLoader(ImageRequest imageRequest) {
            this.request = imageRequest;
        }

        @Override
        public void run() {
            try {
                // Checked before downloading so that a view already reassigned to another URL
                // costs no network work.
                if (!isStale(this.request)) {
                    Bitmap downloadBitmap = ImageLoader.downloadBitmap(ImageLoader.this, this.request.url);
                    ImageLoader.this.memoryCache.put(this.request.url, downloadBitmap);
                    // Checked again because the view may have been given a new URL during the
                    // download.
                    if (!isStale(this.request)) {
                        ImageLoader.this.handler.post(new BitmapDisplayer(downloadBitmap, this.request));
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public class BitmapDisplayer implements Runnable {
        public Bitmap bitmap;
        public ImageRequest request;

        public BitmapDisplayer(Bitmap bitmap, ImageRequest imageRequest) {
            this.bitmap = bitmap;
            this.request = imageRequest;
        }

        @Override
        public void run() {
            // Checked a third time on the handler thread, since the view can change while this
            // runnable waits in the queue.
            if (!isStale(this.request)) {
                if (this.bitmap != null) {
                    this.request.view.setImageBitmap(this.bitmap);
                }
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls still create only one loader and one thread
     * pool.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public ImageLoader(Context context) {
        this.diskCache = new CacheDir(context);
        // At most five downloads run at once. Further requests queue in the executor.
        this.executor = Executors.newFixedThreadPool(5);
    }

    public void display(String url, ImageView imageView) {
        // Recorded before the cache lookup, so any request still in flight for this view becomes
        // stale even when the new image comes straight from memory.
        this.imageUrls.put(imageView, url);
        if (this.memoryCache == null) {
            throw new NullPointerException();
        }
        Bitmap bitmap = null;
        try {
            // Reads the cache's map directly. A miss leaves bitmap null, and the request goes to
            // the thread pool.
            if (this.memoryCache.entries.containsKey(url)) {
                bitmap = this.memoryCache.entries.get(url);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            this.executor.submit(new BitmapLoader(new ImageRequest(url, imageView)));
        }
    }

    /**
     * Returns the file-cached bitmap when one decodes. Otherwise it downloads into that file and
     * decodes it, returning null on any failure.
     */
    public static Bitmap downloadBitmap(ImageLoader imageLoader, String urlStr) {
        Bitmap bitmap = null;
        if (imageLoader.diskCache == null) {
            throw new NullPointerException();
        }
        // Cached files are named after the hash of their URL
        File file = new File(imageLoader.diskCache.cacheDir, String.valueOf(urlStr.hashCode()));
        Bitmap cached = imageLoader.decodeFile(file);
        if (cached != null) {
            return cached;
        }
        try {
            URL url = new URL(urlStr);
            // The cast accepts only HTTPS connections. For an http URL it throws
            // ClassCastException, which the catch below turns into a null result.
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            // Connecting and reading each wait at most 30,000 ms, that is 30 seconds.
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            urlConnection.setInstanceFollowRedirects(true);
            InputStream is = FacebookNetworkBridge.urlConnectionGetInputStream(urlConnection);
            OutputStream os = FacebookFilesBridge.fileOutputStreamCtor(file);
            // A read error ends the copy and deletes the partial file, so nothing is decoded below
            // or reused later.
            try {
                byte[] buffer = new byte[1024];
                int size;
                while ((size = is.read(buffer, 0, 1024)) != -1) {
                    os.write(buffer, 0, size);
                }
            } catch (Exception ignored) {
                file.delete();
            }
            os.close();

            FacebookNetworkBridge.httpUrlConnectionDisconnect(urlConnection);

            // If the copy failed and the file was deleted, decodeFile gets FileNotFoundException
            // and returns null.
            bitmap = imageLoader.decodeFile(file);
        } catch (Throwable th) {
            th.printStackTrace();
            // Running out of memory empties the memory cache and zeroes its size so later loads
            // have room. This call still returns null.
            if (th instanceof OutOfMemoryError) {
                if (imageLoader.memoryCache == null) {
                    throw new NullPointerException();
                } else {
                    try {
                        imageLoader.memoryCache.entries.clear();
                        imageLoader.memoryCache.size = 0;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes in two passes: first only the dimensions, then the pixels at a power-of-two sample
     * size. This keeps the decoded bitmap near 300 pixels on its shorter side without going below
     * it.
     */
    public final Bitmap decodeFile(File file) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(file);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            // Halve the sample size while both sides stay at least REQUIRED_SIZE
            int REQUIRED_SIZE = 300;
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            int scale = 1;
            // Example: 1200x900 gives 600x450 at scale 2. Then 450/2 = 225 is below 300, so the
            // loop stops and the decode uses inSampleSize 2.
            while (width_tmp / 2 >= REQUIRED_SIZE && height_tmp / 2 >= REQUIRED_SIZE) {
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            // A missing file is the normal cache miss, so it returns null without logging.
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * A request is stale when its view has no recorded URL or its recorded URL differs from the
     * request's.
     */
    public boolean isStale(ImageRequest imageRequest) {
        String url = this.imageUrls.get(imageRequest.view);
        return url == null || !url.equals(imageRequest.url);
    }
}
