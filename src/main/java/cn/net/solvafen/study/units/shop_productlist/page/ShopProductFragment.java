/*
 * Shows a product store screen: a top bar, a tab strip and a pager with one page per store tag,
 * plus a cart badge. onAttach stores the host ProductListAty. onActivityCreated reads the "tag"
 * value from the unit's constructParam. Once pb_unitData is set and the view is bound,
 * get_product_info requests per-product buyer counts into list_nums. Both outcomes of that request
 * then call setViewpagerAdapter, which builds the tabs from p.store.tags, selects the tab named by
 * the tag, and fills the top bar from pb_unitData. Nested ShopProductListFragment pages read
 * list_nums and write tvCarNum directly.
 */
package cn.net.solvafen.study.units.shop_productlist.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseFragment;
import cn.net.solvafen.study.units.shop_productlist.adapter.ShopProductPageAdapter;
import cn.net.solvafen.study.units.shop_productlist.model.NumsBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ShoppingcartUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopProductFragment extends BaseFragment {
    /**
     * Holds the "tag" value read from the unit's constructParam and doubles as the log tag; it
     * stays empty until onActivityCreated.
     */
    private String TAG = "";

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Created once, in setViewpagerAdapter; onHiddenChanged does nothing until it exists.
     */
    ShopProductPageAdapter pagerAdapter;
    /**
     * Taken from p.store.tags; each element's "name" is compared with TAG to pick the tab to
     * select.
     */
    JSONArray tagsArray;
    /**
     * Set by a cast in onAttach, so attaching to any other activity type throws
     * ClassCastException.
     */
    private ProductListAty activity;

    private String btnLeftIcon;        //返回键地址
    private String topbarTitle;        //首页标题
    private String btnRightIcon;        //右键地址
    private String btnRightCmdType;        //右键转换地址
    private String btnRightParam;        //右键参数


    /**
     * Filled with one entry per key under rt.d.participants; child pages copy a matching value
     * into each product's buyNums. Entries are only appended here.
     */
    public List<NumsBean> list_nums = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_productlist, null);
        // Must run before initView, which uses stlLabel; it also binds tvCarNum, which is declared
        // at the end of the class.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // 设置TabLayout未选中时tab的字体颜色,选中时的字体颜色
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1,
                Style.themeA1);
        // Scrollable mode keeps every tab at its natural width, so a long tag list scrolls instead
        // of being squeezed.
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);
    }

    /**
     * Unit JSON text that drives both the top bar and the child pages; it stays empty until
     * setPb_unitData is called.
     */
    String pb_unitData = "";

    public void setPb_unitData(String pb_unitData) {
        this.pb_unitData = pb_unitData;
        // Before onCreateView the bound views are null, so the data is only stored and
        // onActivityCreated sends the request later; if both paths run after binding, the request
        // is sent twice.
        if (vpContent != null) {
            get_product_info(pb_unitData);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (pagerAdapter != null) {
                // The tag is read again on each reveal so that the tab selection follows the
                // unit's current constructParam.
                TAG = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.unit.constructParam), "tag");
                // The loop does not stop at a match, so if several tags share the name, the last
                // one stays selected.
                for (int i = 0; i < tagsArray.size(); i++) {
                    if (tagsArray.getJSONObject(i).getString("name").equals(TAG)) {
                        stlLabel.getTabAt(i).select();
                        vpContent.setCurrentItem(i);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // TAG must be set before the request, because setViewpagerAdapter uses it to choose the
        // initial tab.
        TAG = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.unit.constructParam), "tag");
        if (!TextUtils.isEmpty(pb_unitData)) {
            get_product_info(pb_unitData);
        }

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.fl_topbar_middle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                activity.finish();
                break;
            case R.id.ll_topbar_right:
                // Command type and parameter come from the topbar config in setViewpagerAdapter
                // and stay null until that has run.
                Pdu.cmd.run(getActivity(), btnRightCmdType, btnRightParam);
                break;
            case R.id.fl_topbar_middle://搜索商品
                Intent intent = new Intent(activity, ProductSearchActivity.class);
                intent.putExtra("unit", activity.unit);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ProductListAty) context;
    }

    //获取各商品的购买人数
    private void get_product_info(final String pb_unitData) {
        // Both callbacks end in setViewpagerAdapter, so the pager and top bar are built even when
        // the request fails; the pb_unitData parameter shadows the field.
        Api api = new Api(activity.unit.unitKey, "get_product_info", "", new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isUp) {
                Log.e(TAG, "onResponse: " + response);
                // For example, a response of {"rt":{"d":{"participants":{"p1":"12"}}}} yields one
                // NumsBean with key "p1" and value "12".
                String data = JsonUtil.getJsonData(JsonUtil.toJSONObject(response), "rt.d.participants");
                // If the data is empty, or the JSON fails to parse, the pager and top bar are
                // still set up, with the counts read so far.
                if (!data.equals("")) {
                    try {
                        JSONObject productsObJ = new JSONObject(data);
                        Iterator<String> sIterator = productsObJ.keys();
                        while (sIterator.hasNext()) {
                            String key = sIterator.next();
                            String value = productsObJ.getString(key);
                            final NumsBean product = new NumsBean();
                            product.key = key;
                            product.value = value;
                            list_nums.add(product);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                setViewpagerAdapter(pb_unitData);
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "onError: " + error);
                setViewpagerAdapter(pb_unitData);
            }
        }, activity);
        api.request();
    }

    private void setViewpagerAdapter(String pb_unitData) {
        com.alibaba.fastjson.JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);

        // The tab list comes from global data under p.store, not from pb_unitData; without store
        // or tags, no pager is built but the top bar is still filled.
        com.alibaba.fastjson.JSONObject storeObj = Pdu.dp.getJsonObject("p.store");
        if (storeObj != null) {
            tagsArray = storeObj.getJSONArray("tags");
            if (tagsArray != null) {
                // Later calls keep the first adapter and its pb_unitData, but they still re-link
                // the tab strip and re-select the tab.
                if (pagerAdapter == null) {
                    pagerAdapter = new ShopProductPageAdapter(getChildFragmentManager(), tagsArray, pb_unitData);
                    vpContent.setAdapter(pagerAdapter);
                }
                stlLabel.setupWithViewPager(vpContent);
                // Keeps up to five pages on each side of the current one alive, so their list
                // fragments are not destroyed while the user swipes.
                vpContent.setOffscreenPageLimit(5);
                // With zero or one tag the strip is hidden, leaving only the single page.
                if (tagsArray.size() <= 1)
                    stlLabel.setVisibility(View.GONE);
                else
                    stlLabel.setVisibility(View.VISIBLE);

                //选中与传入tag同名的标签页
                for (int i = 0; i < tagsArray.size(); i++) {
                    if (tagsArray.getJSONObject(i).getString("name").equals(TAG)) {
                        stlLabel.getTabAt(i).select();
                        vpContent.setCurrentItem(i);
                    }
                }
            }
        }

        // Every top-bar value below is read from this one object, so a missing topbar section
        // leaves all of them unset.
        String topbarData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.topbar");
        com.alibaba.fastjson.JSONObject jsonObject = JsonUtil.toJSONObject(topbarData);
        //右键
        btnRightCmdType = JsonUtil.getJsonData(jsonObject, "btn_right.cmd_click.cmdType");        //右键cmdType
        btnRightParam = JsonUtil.getJsonData(jsonObject, "btn_right.cmd_click.param");        //右键param
        //返回键
        btnLeftIcon = JsonUtil.getJsonData(jsonObject, "btn_left.icon");
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        //首页标题
        topbarTitle = JsonUtil.getJsonData(jsonObject, "title");
        //右键地址
        btnRightIcon = JsonUtil.getJsonData(jsonObject, "btn_right.icon");
        btnRightIcon = SkbApp.style.iconStr(btnRightIcon);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setText(topbarTitle);
        CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btnRightIcon, Style.gray2, ivTopbarRight);
        //搜索图标
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.topbar.input_search.icon_search")), Style.gray2, ivTopbarMiddle);


        // Reads the cart total into the badge and hides the badge at zero; child pages then update
        // the same view as items are added or removed.
        int carNum = ShoppingcartUtil.getInstance().gettotalcount();
        tvCarNum.setText(String.valueOf(carNum));
        if (carNum == 0) {
            tvCarNum.setVisibility(View.GONE);
        } else {
            tvCarNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound by ButterKnife like the fields above; child list pages reach it through their parent
     * reference.
     */
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
}
