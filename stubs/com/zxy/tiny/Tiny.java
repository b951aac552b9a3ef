// Stand-in for the unserved Tiny image compressor: re-encodes each image as JPEG, lowering the quality until it
// fits the size in KB, on a worker thread; the callback runs on the main thread.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public static class FileCompressOptions {
        /** Target size in KB; 0 or less keeps quality 76. */
        public float size;
    }

    public BatchSource source(String[] paths) {
        return new BatchSource(paths);
    }

    public static class BatchSource {
        private final String[] paths;

        BatchSource(String[] paths) {
            this.paths = paths;
        }

        public BatchFileCompress batchAsFile() {
            return new BatchFileCompress(paths);
        }
    }

    public static class BatchFileCompress {
        private final String[] paths;
        private FileCompressOptions options = new FileCompressOptions();

        BatchFileCompress(String[] paths) {
            this.paths = paths;
        }

        public BatchFileCompress withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void batchCompress(final FileBatchCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String[] out = new String[paths.length];
                Throwable error = null;
                try {
                    for (int i = 0; i < paths.length; i++) {
                        out[i] = compress(paths[i], options.size);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final boolean ok = error == null;
                final Throwable t = error;
                main.post(() -> callback.callback(ok, ok ? out : null, t));
            }).start();
        }

        /**
         * Only the JPEG quality drops here and the image keeps its full pixel size, while Tiny's
         * file compression also scales the bitmap down.
         */
        private static String compress(String path, float sizeKb) throws Exception {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + path);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 76;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (sizeKb > 0 && bytes.size() > sizeKb * 1024 && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            File out = File.createTempFile("tiny_", ".jpg");
            try (FileOutputStream os = new FileOutputStream(out)) {
                bytes.writeTo(os);
            }
            return out.getAbsolutePath();
        }
    }
}
