/*
 * Static helpers over Glide for three jobs. They show any model Glide accepts in an ImageView,
 * with optional placeholder and error drawables; play a GIF resource with a chosen loop count; and
 * download a URL to a file. Each call starts from Glide.with(context), so the request follows that
 * context's lifecycle. The loadImage overloads pass their arguments unchanged to the matching
 * load.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * 图片加载（Glide）。load 与 loadImage 是同一组方法；url 可以是网址、File 或资源 id。
 */
public class ImageLoader {

    public static void load(Context context, ImageView imageView, Object url) {
        // url goes to Glide as the model, so a String, File, Uri or resource id all work.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param placeholder 加载中显示的图
     */
    public static void load(Context context, ImageView imageView, @DrawableRes int placeholder, Object url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder))
                .into(imageView);
    }

    /**
     * @param placeholder 加载中显示的图
     * @param error       加载失败显示的图
     */
    public static void load(Context context, ImageView imageView, @DrawableRes int placeholder, @DrawableRes int error, Object url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, Object url) {
        load(context, imageView, url);
    }

    public static void loadImage(Context context, ImageView imageView, @DrawableRes int placeholder, Object url) {
        load(context, imageView, placeholder, url);
    }

    public static void loadImage(Context context, ImageView imageView, @DrawableRes int placeholder, @DrawableRes int error, Object url) {
        load(context, imageView, placeholder, error, url);
    }

    /**
     * 播放资源中的 gif，图上得到的是 GifDrawable（调用处可自行 stop）
     *
     * @param loop true 循环播放，false 只播一遍
     */
    public static void loadGif(Context context, ImageView imageView, @DrawableRes int gif, @DrawableRes int placeholder, final boolean loop) {
        // asGif makes Glide decode the resource as an animated GifDrawable, which the listener
        // needs in order to set the loop count.
        Glide.with(context).asGif().load(gif)
                .apply(new RequestOptions().placeholder(placeholder))
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false in both callbacks lets Glide go on to set the result or
                        // the error on the view as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // This runs before the drawable reaches the view, so loop false makes it
                        // play exactly once instead of repeating.
                        resource.setLoopCount(loop ? GifDrawable.LOOP_FOREVER : 1);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 下载图片到 Glide 的磁盘缓存，成功后回调缓存文件；失败时不回调
     */
    public static void download(Context context, String url, final OnResultCallback<File> callback) {
        // downloadOnly stores the original file in Glide's disk cache and hands back that cached
        // File, not a decoded bitmap.
        Glide.with(context).downloadOnly().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                // A null callback still downloads and caches the file.
                if (callback != null) {
                    callback.onResult(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failure is only logged; the caller gets no callback, so it cannot tell a
                // failure from a download that is still running.
                Logger.debug("图片下载失败：" + url);
            }
        });
    }
}
