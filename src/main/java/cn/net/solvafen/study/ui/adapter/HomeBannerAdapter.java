package cn.net.solvafen.study.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.solvafen.study.model.ADBannerBean;
import cn.net.solvafen.study.widgets.banner.RollPagerView;
import cn.net.solvafen.study.widgets.banner.adapter.LoopPagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Looping banner pager. Each page is a full-size, centre-cropped image of one banner entry.
 */
public class HomeBannerAdapter extends LoopPagerAdapter {
    private List<ADBannerBean> bannerDatas;
    private Activity activity;

    public HomeBannerAdapter(RollPagerView viewPager, List<ADBannerBean> bannerDatas, Activity activity) {
        super(viewPager);
        this.bannerDatas = bannerDatas;
        this.activity = activity;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A new ImageView is built for every page request. No view recycling happens here.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        Picasso.with(activity).load(bannerDatas.get(position).home_img).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        // This is the real number of banners, not the looped count the pager presents.
        return bannerDatas.size();
    }

    public void setNewDatas(List<ADBannerBean> newDatas) {
        // Unless it is newDatas itself, this empties the list object passed in at construction or in
        // the previous call before switching to newDatas, so any caller still holding that list sees it cleared.
        if (bannerDatas != newDatas) {
            bannerDatas.clear();
        }
        bannerDatas = newDatas;
        notifyDataSetChanged();
    }
}
