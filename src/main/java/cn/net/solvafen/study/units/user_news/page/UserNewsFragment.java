/*
 * Shows the news screen: a top bar, an optional advertising banner and a ViewPager of news list
 * pages with a TabLayout above it. onCreateView binds and styles the views, then sizes and fills
 * the banner from locally stored data under "p.advertising.news_banner". That step reads the
 * MainPage stored in onAttach, which Android calls before onCreateView. onConstructUnitData takes
 * the unit data, fills the top bar from it and then requests the tag list. The tag response builds
 * the page adapter and links the tabs to the pager.
 */
package cn.net.solvafen.study.units.user_news.page;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.model.ADBannerBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseMainFragment;
import cn.net.solvafen.study.units.user_news.adapter.UserNewsPageAdapter;
import cn.net.solvafen.study.units.user_news.model.NewsTabBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserNewsFragment extends BaseMainFragment {
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.news_banner_view_pager)
    BGABanner newsbanner;
    @BindView(R.id.news_banner_view_linear)
    LinearLayout newslinear;

    private String btnLeftIcon;
    private String topbarTitle;
    private String btnRightCmdType; //右侧按钮点击所要使用的协议
    private String btnRightParam;  //右侧按钮点击所要使用的参数

    /**
     * Created on the first successful tag response and reused for later ones.
     */
    UserNewsPageAdapter pagerAdapter;
    MainPage activity;
    /**
     * Raw unit data kept from onConstructUnitData and passed to every list page through the
     * adapter.
     */
    private String pb_unitData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_news_list, null);
        // Binding must come before initView, because initView reads the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        //设置样式
        barLayout.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);
        //初始化固定宽高
        String courseBannerData = Pdu.dp.get("p.advertising.news_banner");
        JSONObject bannerJsonObj = JsonUtil.toJSONObject(courseBannerData);
        if (bannerJsonObj != null) {
            JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            int width = configJsonObj.getIntValue("width");
            int height = configJsonObj.getIntValue("height");
            // For a config of 750 by 300 the ratio is 2.5, so on a 1080-pixel-wide screen the
            // banner is 432 pixels high. The cast to int drops any fraction.
            float ratio = width * 1.0f / height; //计算宽高比例
            int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth(); //屏幕宽度
            float bannerHeight = screenWidth / ratio;
            ViewGroup.LayoutParams layoutParams = newsbanner.getLayoutParams();
            layoutParams.height = (int) bannerHeight; //重新设置高度
            newsbanner.setLayoutParams(layoutParams);
        } else {
            // With no stored banner data the whole banner container is hidden.
            newslinear.setVisibility(View.GONE);
        }
        // initBanner reads the same key again to fill the banner, whichever branch ran above.
        initBanner();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the views that onConstructUnitData writes to are
        // already bound.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        //解析unitData
        this.pb_unitData = pb_unitData;
        // The top bar settings sit under data.topbar in the unit data JSON.
        String topData = JsonUtil.getJsonData(JsonUtil.toJSONObject(pb_unitData), "data.topbar");

        JSONObject topObj = JsonUtil.toJSONObject(topData); //解析title
        this.btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
        //显示样式
        this.btnLeftIcon = SkbApp.style.iconStr(this.btnLeftIcon);

        this.topbarTitle = JsonUtil.getJsonData(topObj, "title");


        // If the icon fails to bind, the failure is only logged, so the title is still set and the
        // tag list still loads.
        try {
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
        } catch (Exception e) {
            LogUtil.e("usernews color显示失败");
        }
        tvTopbarTitle.setText(topbarTitle);

        //加载数据
        getNewsList();

    }

    /**
     * Does nothing, so a reload leaves the current tabs and banner as they are.
     */
    @Override
    public void reload(String dataKeys) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to MainPage, so attaching to any other activity type throws
        // ClassCastException.
        activity = (MainPage) context;
    }

    /**
     * 加载本地存储的banner数据
     */
    private void initBanner() {
        //获取本地数据
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.news_banner");
        //解析
        List<ADBannerBean> bannerDatas = new ArrayList<>();
        // A missing object or an empty datas list hides the container. An object with no datas
        // array leaves visibility unchanged.
        if (bannerJsonObj != null) {
            JSONArray datas = bannerJsonObj.getJSONArray("datas");
            if (datas != null) {

                if (datas != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        // Each array entry is mapped onto an ADBannerBean.
                        ADBannerBean ad = JsonUtil.toJSONObject(datas.getJSONObject(i), ADBannerBean.class);
                        bannerDatas.add(ad);
                    }
                }
                if (bannerDatas.size() > 0) {
                    //赋值
                    List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        // Only the image URLs go to the banner. The beans stay in bannerDatas so
                        // that a click can find its target by position, which matches imagelist's
                        // order.
                        imagelist.add(bannerDatas.get(i).img);
                    }
                    newsbanner.setVisibility(View.VISIBLE);
                    newsbanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            // Picasso loads each URL into its item view, using the activity as
                            // context.
                            Picasso.with(activity).load(model).into(itemView);
                        }
                    });
                    // A banner with a single image does not auto-play.
                    newsbanner.setAutoPlayAble(imagelist.size() > 1);
                    newsbanner.setData(imagelist, Arrays.asList("", "", ""));
                    List<ADBannerBean> finalBannerDatas = bannerDatas;
                    newsbanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            ADBannerBean homeBannerBean = finalBannerDatas.get(position);
                            // Tapping a banner with no click entry does nothing. Otherwise
                            // unitKey, action and options are packed into one JSON parameter and
                            // run as a command of type cmdType.
                            if (homeBannerBean.click != null) {
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                Pdu.cmd.run(activity, cmdType, param);
                            }
                        }
                    });
                } else {
                    newslinear.setVisibility(View.GONE);
                }
            }
        } else {
            newslinear.setVisibility(View.GONE);
        }
    }

    /**
     * 获取资讯分类标签并构造分页
     */
    private void getNewsList() {
        // Requests the tags under this unit's key with an empty parameter, and the callback is
        // tied to the activity.
        Api api = new Api(activity.baseUnit.unitKey, "get_news_tags", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    // The response carries the success flag in rt.s and the payload in rt.d. On
                    // failure, d.msg is shown in an alert.
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        JSONArray jsonArray = d.getJSONArray("data");
                        // Each entry of d.data becomes one tab.
                        List<NewsTabBean> beanList = jsonArray.toJavaList(NewsTabBean.class);
                        if (beanList != null) {
                            //构造adapter
                            if (pagerAdapter == null) {
                                pagerAdapter = new UserNewsPageAdapter(getChildFragmentManager(), beanList, activity.baseUnit.unitKey, pb_unitData);
                                vpContent.setAdapter(pagerAdapter);
                            } else {
                                pagerAdapter.notifyDataSetChanged();
                            }

                            // Linking after the adapter is set lets the TabLayout build one tab
                            // per page, titled by getPageTitle.
                            stlLabel.setupWithViewPager(vpContent);
                            // With the limit equal to the tag count, every page stays loaded
                            // however far the user swipes.
                            vpContent.setOffscreenPageLimit(beanList.size()); //设置期望的预加载页数
                            // With one tag or none, the tab strip is hidden.
                            if (beanList.size() <= 1) {
                                stlLabel.setVisibility(View.GONE);
                            } else {
                                stlLabel.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }

                }
            }

            @Override
            public void onError(String failed_result) {
                // A failed request is logged and its message shown to the user.
                LogUtil.e(failed_result);
                Alert.open(failed_result);
            }
        }, activity);
        api.request();
    }
}
