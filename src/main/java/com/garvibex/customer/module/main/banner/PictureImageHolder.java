/*
 * Builds and fills one page of a ConvenientBanner carousel for Picture items: createView makes a
 * stretch-to-fit ImageView, and UpdateUI loads the goods picture into it.
 */
package com.garvibex.customer.module.main.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.main.banner.bean.Picture;

public class PictureImageHolder implements Holder<Picture> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Picture data) {
        // The URL is a fixed host prefix plus the relative good_pic path; the image goes into the
        // view from this holder's last createView call.
        ImageLoader.loadPlain(context,"http://m.freshmart.example/"+data.getGood_pic(), imageView);
    }
}
