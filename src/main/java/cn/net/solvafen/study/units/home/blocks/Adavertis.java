/*
 * Drives the home banner carousel. Two static fields persist across binds: the banner view last
 * bound and the filtered list it last displayed. When a different view arrives, the cached list is
 * dropped so the new view gets filled. setUI sizes the banner to a 345:163 shape across the screen
 * width and reads "p.advertising.home_banner". It keeps only entries whose sg_key matches the
 * user's subject group, and rebuilds pages and the click handler only when compare reports that
 * this list differs from the cached one. BannerViewHolder turns each image URL into a page.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.ADBannerBean;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.units.home.widght.MZBannerView;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adavertis {

    /**
     * Both fields are shared by every call. They persist across binds because a rebind of the same
     * view must know what that view already shows.
     */
    public static MZBannerView banner;
    public static List<ADBannerBean> oldBanner = null;

    public static boolean setUI(HomeHolder.AdvertisViewHolder holder, final Activity context) {
        boolean  visiable = false;
        // A new view has nothing on it yet, so the cached list is cleared to force a rebuild.
        if (banner != holder.banner) {
            oldBanner = null;
        }
        banner = holder.banner;

        // Both sides are scaled by the same density, so the ratio stays about 2.117. A 1080 px
        // wide screen gives 1080 / 2.117 ≈ 510.2, stored as 510 px.
        float radio = DensityUtil.dp2px(context, 345) * 1.0f / DensityUtil.dp2px(context, 163);
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        float height = screenWidth / radio;
        // The cast requires the banner's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.height = (int) height;
        banner.setLayoutParams(layoutParams);

        // 广告条
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p." + "advertising" + "." + "home_banner");
        if (bannerJsonObj != null) {

            String subjectGroupKey2 = Pdu.dp.get("p.user.setting.subjectgroup");
            final List<ADBannerBean> bannerDatas = bannerJsonObj.getJSONArray("datas").toJavaList(ADBannerBean.class);
            for (int i=0;i<bannerDatas.size();i++){
                String sg_key = bannerDatas.get(i).sg_key;
                if (!subjectGroupKey2.equals(sg_key)) {
                    // Decrementing i after removing keeps the loop on the element that shifted
                    // into the removed slot. In [A, B, C] with only B unmatched, removing B at i=1
                    // sets i back to 0, and the loop then checks C at index 1.
                    bannerDatas.remove(i--);
                }
            }
            // The first time, the cache is an empty list. A non-empty filtered list then compares
            // unequal and gets shown, while an empty one compares equal and changes nothing.
            if (oldBanner == null) {
                oldBanner = new ArrayList<>();
            }
            // When the list is unchanged, the existing pages and listener stay in place and the
            // method returns false.
            if (!compare(bannerDatas, oldBanner)) {
                oldBanner = bannerDatas;
                if (bannerDatas.size() > 0) {
                    visiable = true;
                    List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).home_img);
                    }
                    banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int position) {
                            // The position indexes bannerDatas, which has the same order as
                            // imagelist, so the clicked page maps to its own entry.
                            ADBannerBean homeBannerBean = bannerDatas.get(position);
                            if (homeBannerBean.click != null) {

                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                if ("openUrl".equals(cmdType)) {
                                    String url = homeBannerBean.click.param.url;
                                    List<ADBannerBean.ParameterBean> parameter = homeBannerBean.click.param.parameter;
                                    // Each parameter appends option=value, where the value is read
                                    // from Pdu.dp at the given path and appended as returned. Url
                                    // "u" with options a and b gives "u?a=<value>&b=<value>".
                                    if (parameter != null && parameter.size() > 0) {
                                        for (int j = 0; j < parameter.size(); j++) {
                                            ADBannerBean.ParameterBean parameterBean = parameter.get(j);
                                            String curParam = parameterBean.option + "=" + Pdu.dp.get(parameterBean.param);
                                            if (j == 0) {
                                                url = url + "?" + curParam;
                                            } else {
                                                url = url + "&" + curParam;
                                            }
                                        }
                                    }
                                    // An "openUrl" click is turned into "openUnit" on the
                                    // "user_webview" unit, with constructParam
                                    // {"wv":{"url":...,"model":"url"}}.
                                    cmdType = "openUnit";
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("url", url);
                                    map.put("model", "url");
                                    JSONObject wv = new JSONObject();
                                    wv.put("wv", new JSONObject(map));
                                    JSONObject constructParam = new JSONObject();
                                    constructParam.put("constructParam", wv);
                                    String param = CommonUtil.genClickEventJson("user_webview", constructParam, "");
                                    Pdu.cmd.run(context, cmdType, param);
                                } else {
                                    // Any other command passes the entry's unitKey, options and
                                    // action straight through to its own cmdType.
                                    String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                    Pdu.cmd.run(context, cmdType, param);

                                }
                            }

                        }
                    });
                    // A single image neither loops nor shows an indicator. Two or more images
                    // loop, advancing every 6000 ms with dot indicators.
                    if (imagelist.size()==1){
                        banner.CanLoop(false);
                        banner.setIndicatorVisible(false);
                    }else {
                        banner.CanLoop(true);
                        banner.setDelayedTime(6000);
                        banner.setIndicatorRes(  R.drawable.banner_point_normal,R.drawable.banner_point_focus);
                        banner.setIndicatorVisible(true);
                    }
                    banner.setVisibility(View.VISIBLE);
                    banner.setPages(imagelist, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });

                } else {
                    visiable = false;
                    banner.setVisibility(View.GONE);
                }
            }
            // Runs whenever the banner JSON exists, including when the pages were not rebuilt.
            banner.start();
        }
        return  visiable;
    }

    /**
     * Two lists are equal when they have the same size and their img fields match pairwise in
     * order. The same entries in a different order count as different.
     */
    public static boolean compare(List<ADBannerBean> a, List<ADBannerBean> b) {
        if (a.size() == b.size()) {
            for (int i = 0; i < a.size(); i++) {
                if (!a.get(i).img.equals(b.get(i).img))
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each holder keeps the single ImageView it inflated, so onBind loads the page's URL through
     * Glide, using the application context, into the view created by that same holder.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(SkbApp.getmContext()).load(data).into(mImageView);
        }
    }
}
