// Stand-in for the mediation SDK helper library's image loader. There is no network here: it loads
// local image files (a path or a file:// URL) on the main looper; anything else fails to load.
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

public class ImageManager {
    public static ImageManager with(Context context) {
        return new ImageManager();
    }

    public void getBitmap(String url, BitmapLoadedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = decode(url);
            if (bitmap != null) {
                listener.onBitmapLoaded(bitmap);
            } else {
                listener.onBitmapLoadFailed();
            }
        });
    }

    public Request load(String url) {
        return new Request(url);
    }

    static Bitmap decode(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapLoadFailed();
    }

    public static class Request {
        private final String url;
        private int placeholder;
        private int error;

        Request(String url) {
            this.url = url;
        }

        public Request placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Request error(int resId) {
            error = resId;
            return this;
        }

        /** Shows the placeholder, then the image, or the error image when it cannot be loaded. */
        public void into(ImageView imageView) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                Bitmap bitmap = decode(url);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (error != 0) {
                    imageView.setImageResource(error);
                }
            });
        }
    }
}
