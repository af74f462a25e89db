/*
 * Loads images into ImageViews with Glide, each request tied to the given Activity or Context.
 * loadImage applies ImageTransformation and shows an while loading and on error. loadUrl turns an
 * empty url into the e7 resource, makes relative paths absolute and then hands off to loadImage.
 * loadFile shows a local file, or e7, without disk caching. loadPlain loads a url with am and no
 * transformation.
 */
package com.garvibex.customer.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlaria.imagelibrary.glide.ImageTransformation;
import com.garvibex.customer.R;

import java.io.File;

public class ImageLoader {


    /**
     * Glide.with(activity) binds the request to that activity's lifecycle, so the load pauses or
     * is cleared when the activity stops or is destroyed.
     */
    public static void loadImage(Activity activity, String url, ImageView view) {
        Glide.with(activity)
                .load(url)
                .placeholder(R.drawable.an)
                .error(R.drawable.an)
                .bitmapTransform(new Transformation[]{new ImageTransformation(activity)})
                .into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.an)
                .error(R.drawable.an)
                .bitmapTransform(new Transformation[]{new ImageTransformation(context)})
                .into(view);
    }

    public static void loadFile(Activity activity, File image, ImageView view) {
        // A null file still loads e7 into the view, so the view shows that image instead of a
        // previous request's result.
        if (image == null) {
            Glide.with(activity)
                    .load(Integer.valueOf(R.drawable.e7))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.e7)
                    .error(R.drawable.e7)
                    .bitmapTransform(new Transformation[]{new ImageTransformation(activity)})
                    .into(view);
        }else {
            Glide.with(activity)
                    .load(image)
                    .placeholder(R.drawable.e7)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.e7)
                    .bitmapTransform(new Transformation[]{new ImageTransformation(activity)})
                    .into(view);
        }

    }

    public static void loadUrl(Activity activity, String url, ImageView view) {
        // A null or empty url loads the e7 resource, with an as the placeholder and error image.
        if(TextUtils.isEmpty(url)) {
            Glide.with(activity)
                    .load(Integer.valueOf(R.drawable.e7))
                    .placeholder(R.drawable.an)
                    .error(R.drawable.an)
                    .bitmapTransform(new Transformation[]{new ImageTransformation(activity)})
                    .into(view);
            return;
        }
        // A url that begins with http, which covers https, is used unchanged. Anything else is a
        // path on the shop host; for example, img/a.jpg gets the host prefix put in front of it.
        if (url.startsWith("http") || url.startsWith("https")) {
            loadImage(activity, url, view);
        }else {
            loadImage(activity, "http://m.shop.example/"+url, view);
        }
    }

    public static void loadUrl(Context context, String url, ImageView view) {
        if(TextUtils.isEmpty(url)) {
            // Unlike the Activity overload, the empty-url case here sets no placeholder or error
            // image.
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.e7))
                    .bitmapTransform(new Transformation[]{new ImageTransformation(context)})
                    .into(view);
            return;
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            loadImage(context, url, view);
        }else {
            loadImage(context, "http://m.shop.example/"+url, view);
        }
    }

    public static void loadPlain(Activity activity, String url, ImageView view) {
        // No transformation is applied, am is both the placeholder and the error image, and the
        // url is passed as given with no host prefix.
        Glide.with(activity)
                .load(url)
                .placeholder(R.drawable.am)
                .error(R.drawable.am)
                .into(view);
    }

    public static void loadPlain(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.am)
                .error(R.drawable.am)
                .into(view);
    }
}
