/*
 * Backs an image carousel. Each page is a new center-cropped ImageView that Glide fills from the
 * URL at that position. The page is added to the pager when it is created and removed when the
 * pager drops it.
 */
package cn.net.solvafen.study.units.shop_product.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 商品图片轮播: 每页一张图, 加载失败时显示 noImg
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> pics;
    private Drawable noImg;

    public MyViewPagerAdapter(Context context, List<String> pics, Drawable noImg) {
        this.context = context;
        this.pics = pics;
        this.noImg = noImg;
    }

    @Override
    public int getCount() {
        // The count is read from the caller's list on each call, so any change to that list must
        // be followed by notifyDataSetChanged.
        return pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the image asynchronously, and the noImg drawable is shown if the load fails.
        Glide.with(context).load(pics.get(position)).apply(new RequestOptions().error(noImg)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
