/*
 * Static helpers that start Glide loads into an ImageView, each choosing a cache policy,
 * placeholders and an optional transformation, plus helpers that measure and clear Glide's caches.
 * Network images are cached on disk; local files skip both the memory and disk caches. The two
 * nested transformations turn the decoded bitmap into a circle or into a downscaled, box-blurred
 * copy. Their getId strings are part of Glide's cache key for transformed results, so a change to
 * how they draw must come with a change of id.
 */
package com.beltato.xylive.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Looper;
import android.widget.ImageView;

import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.tools.utils.CLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.Locale;

/**
 * 图片加载管理类（Glide 3.7）
 * 网络图片、本地文件、圆形头像、高斯模糊背景、本地GIF，以及磁盘缓存的大小与清除。
 */
public class GlideManager {

    private static final String TAG = "GlideManager";

    /**
     * 加载网络图片
     *
     * @param placeholderRes 加载中和加载失败时显示的图片
     */
    public static void glide(Context context, ImageView imageView, String url, int placeholderRes) {
        // Glide.with ties the request to the context's lifecycle; DiskCacheStrategy.ALL keeps both
        // the source data and the transformed result on disk.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 加载网络图片，没有占位图
     */
    public static void glide(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 加载本地图片文件
     * The file may change under the same path (a new head photo), so it is neither read from nor
     * written to the caches.
     */
    public static void glide(Context context, ImageView imageView, File file, int placeholderRes) {
        Glide.with(context)
                .load(file)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 加载圆形图片（头像）
     */
    public static void glideCircle(Context context, ImageView imageView, String url, int placeholderRes) {
        // A new transformation is made on each call; caching still matches across calls because
        // Glide keys the result on getId, not on the instance.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }

    /**
     * 加载高斯模糊的网络图片
     *
     * @param radius 模糊半径（px）
     */
    public static void glideBlur(Context context, ImageView imageView, String url, int placeholderRes, float radius) {
        // Transformations run in order, so the blur works on an image already cropped to the
        // view's shape.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(context), new BlurTransformation(context, radius))
                .into(imageView);
    }

    /**
     * 加载高斯模糊的本地图片文件
     */
    public static void glideBlur(Context context, ImageView imageView, File file, int placeholderRes, float radius) {
        Glide.with(context)
                .load(file)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(context), new BlurTransformation(context, radius))
                .into(imageView);
    }

    /**
     * 加载资源中的GIF动画
     */
    public static void glideForLocalGif(Context context, ImageView imageView, int gifRes) {
        // SOURCE caches only the original data, not a decoded result.
        Glide.with(context)
                .load(gifRes)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * @return 图片磁盘缓存的大小，如 "0KB"、"12.50MB"
     */
    public static String getImageDiskCache() {
        // A null or missing directory counts as 0 in getFolderSize.
        File dir = Glide.getPhotoCacheDir(BaseApplication.getInstance());
        return formatSize(getFolderSize(dir));
    }

    /**
     * 清除图片缓存
     * Glide clears its disk cache only off the main thread, so that part runs on a thread of its
     * own; the memory cache is cleared at once when called on the main thread.
     */
    public static void clearImageDiskCache() {
        final Context context = BaseApplication.getInstance();
        // Compares loopers to tell whether this is the main thread. clearMemory runs only on this
        // branch, so a background caller clears only the disk cache.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread is not joined, so the method returns before the disk cache is
                    // empty.
                    Glide.get(context).clearDiskCache();
                }
            }, "glide-clear-disk-cache").start();
        } else {
            // Off the main thread, the caller blocks until the disk clear finishes.
            Glide.get(context).clearDiskCache();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A file counts as its length, and a directory as the sum of its entries, found
        // recursively.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error or a missing permission, and that directory then
        // counts as 0.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        // Example: 5000 bytes is 4.88 KB, truncated to "4KB"; 13107200 bytes is 12800 KB, giving
        // "12.50MB"; anything under 1024 bytes gives "0KB". Locale.US keeps a dot as the decimal
        // mark.
        double kb = size / 1024d;
        if (kb < 1024) {
            return String.format(Locale.US, "%dKB", (long) kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024d);
    }

    /**
     * 圆形裁剪：取图片中间的正方形，画成圆
     */
    static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The largest centred square: a 300x200 image gives size 200 with x = 50 and y = 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;

            // May return a recycled bitmap of this size and config, or null when none is free.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            } else {
                // The corners outside the circle must be transparent, not an older picture.
                result.eraseColor(Color.TRANSPARENT);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP would repeat edge pixels, but because the square lies inside the bitmap they
            // are never sampled.
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                // Shifts the source so the square's corner lands on the output's origin: with x =
                // 50, output column 0 reads source column 50.
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);
            float r = size / 2f;
            // outWidth and outHeight are not used; the result is the square's size, and the
            // ImageView scales it.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.beltato.xylive.tools.glide.CircleTransformation";
        }
    }

    /**
     * 模糊：缩小后做三次盒式模糊（近似高斯），再由 ImageView 放大显示
     */
    static class BlurTransformation extends BitmapTransformation {

        /** 缩小倍数，越大越快也越模糊 */
        private static final int SAMPLING = 4;

        /**
         * Radius in px of the original image; divided by SAMPLING before use.
         */
        private final float radius;

        BlurTransformation(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A quarter of each side, at least 1: 1080x720 becomes 270x180.
            int width = Math.max(1, toTransform.getWidth() / SAMPLING);
            int height = Math.max(1, toTransform.getHeight() / SAMPLING);
            // createScaledBitmap may return toTransform itself when the size already matches, as
            // for a 1x1 input, which is why the recycle below is guarded.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            // The radius shrinks with the image: 25 px becomes round(6.25) = 6, and anything below
            // 6 px becomes 1.
            int r = Math.max(1, Math.round(radius / SAMPLING));
            try {
                int[] pixels = new int[width * height];
                small.getPixels(pixels, 0, width, 0, 0, width, height);
                int[] buffer = new int[pixels.length];
                // Three horizontal-then-vertical box passes approximate a Gaussian. Each pass
                // writes into buffer and back into pixels, so pixels holds the result after the
                // loop.
                for (int pass = 0; pass < 3; pass++) {
                    boxBlurHorizontal(pixels, buffer, width, height, r);
                    boxBlurVertical(buffer, pixels, width, height, r);
                }
                // No erase is needed here, since setPixels overwrites every pixel of the width x
                // height bitmap.
                Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
                result.setPixels(pixels, 0, width, 0, 0, width, height);
                // small is only an intermediate copy; Glide still owns toTransform.
                if (small != toTransform) {
                    small.recycle();
                }
                return result;
            } catch (RuntimeException e) {
                // The picture still shows, only unblurred, if the pixels cannot be read.
                CLog.e(TAG, "blur failed: " + e.getMessage());
                // Returns the downscaled copy, which has not been recycled on this path.
                return small;
            }
        }

        /** 每个像素取同一行左右 r 个像素的平均值，边缘按边缘像素延伸 */
        private static void boxBlurHorizontal(int[] in, int[] out, int width, int height, int r) {
            // The window is 2r + 1 pixels wide; r = 2 gives div 5.
            int div = 2 * r + 1;
            for (int y = 0; y < height; y++) {
                int row = y * width;
                long a = 0, red = 0, g = 0, b = 0;
                // Primes the sums for x = 0, clamping positions outside the row to the edge pixel:
                // for r = 2 it adds p0, p0, p0, p1, p2.
                for (int i = -r; i <= r; i++) {
                    int p = in[row + clamp(i, 0, width - 1)];
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                for (int x = 0; x < width; x++) {
                    // Integer division truncates each channel's average, and >>> keeps alpha 255
                    // unsigned.
                    out[row + x] = (int) ((a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div));
                    // Slides the window one step: it drops x - r and adds x + r + 1, both clamped,
                    // so each pixel costs the same work whatever r is.
                    int pOut = in[row + clamp(x - r, 0, width - 1)];
                    int pIn = in[row + clamp(x + r + 1, 0, width - 1)];
                    a += ((pIn >>> 24) & 0xff) - ((pOut >>> 24) & 0xff);
                    red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                    g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                    b += (pIn & 0xff) - (pOut & 0xff);
                }
            }
        }

        /** 每个像素取同一列上下 r 个像素的平均值，边缘按边缘像素延伸 */
        private static void boxBlurVertical(int[] in, int[] out, int width, int height, int r) {
            int div = 2 * r + 1;
            for (int x = 0; x < width; x++) {
                long a = 0, red = 0, g = 0, b = 0;
                for (int i = -r; i <= r; i++) {
                    // The same sliding sum, run down a column, where rows are width apart in the
                    // array.
                    int p = in[clamp(i, 0, height - 1) * width + x];
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                for (int y = 0; y < height; y++) {
                    out[y * width + x] = (int) ((a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div));
                    int pOut = in[clamp(y - r, 0, height - 1) * width + x];
                    int pIn = in[clamp(y + r + 1, 0, height - 1) * width + x];
                    a += ((pIn >>> 24) & 0xff) - ((pOut >>> 24) & 0xff);
                    red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                    g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                    b += (pIn & 0xff) - (pOut & 0xff);
                }
            }
        }

        private static int clamp(int value, int min, int max) {
            return value < min ? min : (value > max ? max : value);
        }

        @Override
        public String getId() {
            // The radius is part of the id, so blurs of different strength are cached separately.
            return "com.beltato.xylive.tools.glide.BlurTransformation(radius=" + radius + ")";
        }
    }
}
