// Shim: the code's obfuscated name for Universal Image Loader's DisplayImageOptions and its Builder a, handed on
// to com.nostra13.universalimageloader 1.9.5.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    private c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** showImageOnLoading */
        public a a(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** showImageForEmptyUri */
        public a b(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        /** showImageOnFail */
        public a c(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        /** cacheInMemory */
        public a a() {
            builder.cacheInMemory(true);
            return this;
        }

        /** cacheOnDisk */
        public a b() {
            builder.cacheOnDisk(true);
            return this;
        }

        public a a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        /** build */
        public c_2 c() {
            return new c_2(builder.build());
        }
    }
}
