/*
 * Lists the products of one store tag, with an optional ad banner above the list. newInstance
 * packs the unit JSON, an ordered array of product keys and the tag id into arguments. onCreate
 * unpacks them. onCreateView builds the banner for that tag. onActivityCreated takes the parent
 * ShopProductFragment, reads texts and icons from the unit JSON and loads a placeholder image;
 * only then is the adapter created and initData run. initData builds rows from p.store.products
 * and p.teacher and the parent's buyer counts. Row clicks run the configured product command, and
 * cart toggles update ShoppingcartUtil and the parent's badge.
 */
package cn.net.solvafen.study.units.shop_productlist.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.ADBannerBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseFragment;
import cn.net.solvafen.study.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.solvafen.study.units.shop_productlist.model.ProductListBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ShoppingcartUtil;
import cn.net.solvafen.study.widgets.MyScrollView;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Use the {@link ShopProductListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShopProductListFragment extends BaseFragment {
    /**
     * Argument keys: param1 carries the unit JSON, param2 the product-key array, and param3 the
     * tag id used to pick banner items.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Stays null until the placeholder image load finishes, so any code that uses it must wait
     * until list has entries.
     */
    private ProductListAdapter listAdapter;
    /**
     * Created in onActivityCreated and filled only by initData, which runs after listAdapter is
     * set.
     */
    private List<ProductListBean> list;
    private int carNum = 0;
    /**
     * The parent fragment, which owns list_nums and the cart badge; the cast in onActivityCreated
     * fails if the parent is a different type.
     */
    ShopProductFragment fragment;

    private String pb_unitData;
    private String p_arrange;
    private String buy_text;
    private String currency;
    private String teacher_text;
    private String productCmdType;
    private String productUniteKey;
    private String text_added;
    private String text_delete;
    private String add_shoppingcart;
    private String noitem;
    private String noImg;
    private String added_shoppingcart;
    private String tagsId;
    private Activity activity;

    private View view;
    private ProductListBean bean;
    private int currIndex = 3;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreate; the list guard inside refreshCarNum makes the call
        // a no-op until rows exist.
        if (getUserVisibleHint()) {
            refreshCarNum();
        }
    }

    private void refreshCarNum() {
        // A non-empty list means initData has already run, so listAdapter and fragment are both
        // set.
        if (list != null && list.size() > 0) {
            // Rows are redrawn so their cart state follows changes made on other pages or screens.
            listAdapter.notifyDataSetChanged();
            carNum = ShoppingcartUtil.getInstance().gettotalcount();
            // At zero the badge is only hidden, and its old text is left in place.
            if (carNum == 0) {
                fragment.tvCarNum.setVisibility(View.GONE);
            } else {
                fragment.tvCarNum.setText(String.valueOf(carNum));
                fragment.tvCarNum.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // currIndex is set to 3 and not changed in this class, so every resume refreshes the
        // badge.
        if (currIndex == 3) {
            refreshCarNum();
        }
    }

    public ShopProductListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1
     * @param param2 Parameter 2
     * @param param3 Parameter 3
     * @return A new instance of fragment ShopProductListFragment.
     */
    public static ShopProductListFragment newInstance(String param1, String param2, String param3) {
        ShopProductListFragment fragment = new ShopProductListFragment();
        // Values go through a Bundle so they are restored when the system re-creates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all three fields stay null, and initData then finds no product keys.
        if (getArguments() != null) {
            pb_unitData = getArguments().getString(ARG_PARAM1);
            p_arrange = getArguments().getString(ARG_PARAM2);
            tagsId = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_product_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.banner_view_scroll)
    MyScrollView myscroll;

    private void initView() {
        llView.setBackgroundColor(Style.gray5);
        // Runs during onCreateView, so activity has already been set by onAttach.
        initBanner();
        myscroll.smoothScrollTo(0, 1); //滚动到顶部
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = new ArrayList();
        // The parent must be resolved before initRecyclerView, because initData reads its
        // list_nums.
        fragment = (ShopProductFragment) getParentFragment();

        initRecyclerView();
        myscroll.smoothScrollTo(0, 1); //滚动到顶部
    }

    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;


    private void initBanner() {
        // Banner config comes from global data, and this page's items come from datas keyed by
        // tagsId.
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.productlist_banner");

        List<ADBannerBean> bannerDatas = new ArrayList<>();

        if (bannerJsonObj != null) {
            JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            // fastjson's getIntValue returns 0 for a missing key, so a missing height gives an
            // infinite ratio and a banner height of 0.
            int width = configJsonObj.getIntValue("width");
            int height = configJsonObj.getIntValue("height");

            final float ratio = width * 1.0f / height;
            final int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

            // Scales the configured aspect ratio to the screen width: for a 750x300 config on a
            // 1080-pixel screen, the ratio is 2.5 and the height is 432.
            final float bannerHeight = screenWidth / ratio;

            // Called from onCreateView, which is already on the main thread, so runOnUiThread runs
            // the block at once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                    layoutParams.height = (int) bannerHeight;

                    homebanner.setLayoutParams(layoutParams);
                }
            });

            if (!TextUtils.isEmpty(bannerJsonObj.getJSONObject("datas").toString())) {
                // Each tab shows only the ads listed under its own tag id; a missing id leaves
                // bannerDatas empty and hides the banner.
                JSONArray tagsIdArray = bannerJsonObj.getJSONObject("datas").getJSONArray(tagsId);

                if (tagsIdArray != null) {
                    for (int i = 0; i < tagsIdArray.size(); i++) {
                        ADBannerBean ad = JsonUtil.toJSONObject(tagsIdArray.getJSONObject(i), ADBannerBean.class);
                        bannerDatas.add(ad);
                    }
                }

                if (bannerDatas.size() > 0) {
                    // Image URLs are kept in the same order as bannerDatas, so a click position
                    // indexes straight into finalBannerDatas.
                    final List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).img);
                    }


                    homebanner.setVisibility(View.VISIBLE);

                    homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            Picasso.with(activity).load(model).into(itemView);
                        }
                    });
                    // Auto-play is on only when there are at least two images.
                    homebanner.setAutoPlayAble(imagelist.size() > 1);
                    homebanner.setData(imagelist, Arrays.asList("", "", ""));
                    final List<ADBannerBean> finalBannerDatas = bannerDatas;
                    homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            ADBannerBean homeBannerBean = finalBannerDatas.get(position);
                            // An item without click data does nothing when tapped.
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
                } else homebanner.setVisibility(View.GONE);
            }

        }
    }

    private void initRecyclerView() {
        // All page texts and icons come from the area_products_list section of the unit JSON.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);

        //无商品时，首页显示的标语
        noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.noitem");
        //推荐老师
        teacher_text = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.referral_teacher_text");
        //货币单位
        currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.currency");
        //'人购买'字样
        buy_text = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.buy_text");

        text_added = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_added");
        text_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_delete");
        add_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.icon_add");
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.icon_added");
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);
        // 详情商品跳转事件
        productCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.param.unitKey");
        //无图时的默认图片
        noImg = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.noimg");

        // The adapter is created only after the placeholder image loads, because every row needs
        // it. If the load fails, a transparent drawable is used instead.
        final String noImgUrl = SkbApp.style.iconStr(noImg);
        // Glide.with(this) ties the load to this fragment's lifecycle. Both callbacks set up the
        // list in the same way and differ only in the placeholder drawable.
        Glide.with(this)
                .asBitmap()
                .load(noImgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        Drawable NoImgDrawable = DrawableUtil.bitmap2drawable(resource);

                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        listAdapter = new ProductListAdapter(activity, NoImgDrawable);
                        recyclerView.setAdapter(listAdapter);
                        initData();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        listAdapter = new ProductListAdapter(activity, new ColorDrawable(Color.TRANSPARENT));
                        recyclerView.setAdapter(listAdapter);
                        initData();
                    }
                });
    }

    private void initData() {
        // Rows follow the order of p_arrange. For keys ["A","B"] where only A exists in
        // p.store.products, one row for A is built and B is skipped.
        JSONObject productsObj = Pdu.dp.getJsonObject("p.store.products");

        JSONArray arrangeArray = JsonUtil.toJSONArray(p_arrange);

        // A null arrange array skips the loop, which leaves the list empty and shows the noitem
        // view.
        for (int i = 0; arrangeArray != null && i < arrangeArray.size(); i++) {
            bean = new ProductListBean();
            if (productsObj != null) {
                String key = arrangeArray.getString(i);
                JSONObject contentObj = productsObj.getJSONObject(arrangeArray.getString(i));
                if (contentObj != null) {
                    // 把json中的content内容赋值到bean中
                    bean = JsonUtil.toJSONObject(contentObj, ProductListBean.class);
                    // 推荐老师昵称，查找p.teacher
                    JSONObject teacherObj = Pdu.dp.getJsonObject("p.teacher");
                    // 有时候不会填写referral_teacher，第二个if判断了null，不需要try catch
                    if (teacherObj != null) {
                        teacherObj = teacherObj.getJSONObject(bean.getReferral_teacher());
                        if (teacherObj != null)
                            bean.teacher = teacherObj.getString("name");
                    }
                    // The parent's counts are matched by product key, and when a key appears more
                    // than once, the last match wins.
                    for (int j = 0; j < fragment.list_nums.size(); j++) {
                        if (fragment.list_nums.get(j).key.equals(key)) {
                            bean.buyNums = fragment.list_nums.get(j).value;
                        }
                    }
                    // Page-wide labels and icons are copied onto each bean so the adapter can
                    // render a row from the bean alone.
                    bean.add_shoppingcart = add_shoppingcart;
                    bean.added_shoppingcart = added_shoppingcart;
                    bean.currency = currency;
                    bean.buyLabel = buy_text;
                    bean.teacher_text = teacher_text;
                    list.add(bean);
                }
            }
        }
        // Clearing first makes the adapter show exactly the current list.
        listAdapter.clear();
        listAdapter.addAll(list);
        if (list.size() == 0) {
            // The empty view shows the noitem text from the unit JSON.
            View emptyView = CommonUtil.getEmptyView(noitem);
            recyclerView.setEmptyView(emptyView);
            recyclerView.showEmpty();
        }

        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions line up with list, because the adapter was filled from list with no
                // headers added here.
                JSONObject options = genParam(list.get(position).getNo());
                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                Pdu.cmd.run(activity, productCmdType, param);
            }
        });

        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View view, int position, boolean isCheck) {
                int num;
                // When checked, the product number is added to the cart and the badge shows the
                // returned count. When unchecked, it is removed, and a returned 0 hides the badge.
                // Both paths animate the badge and show the configured alert text.
                if (isCheck) {
                    num = ShoppingcartUtil.getInstance().add(list.get(position).getNo());
                    if (fragment.tvCarNum.getVisibility() == View.GONE) {
                        fragment.tvCarNum.setVisibility(View.VISIBLE);
                    }
                    fragment.tvCarNum.setText(String.valueOf(num));
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.car_num_scale_in);
                    fragment.tvCarNum.startAnimation(anim);
                    Alert.open(text_added);
                } else {
                    num = ShoppingcartUtil.getInstance().delete(list.get(position).getNo());
                    if (num == 0) {
                        fragment.tvCarNum.setVisibility(View.GONE);
                    } else {
                        fragment.tvCarNum.setText(String.valueOf(num));
                    }
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.car_num_scale_in);
                    fragment.tvCarNum.startAnimation(anim);
                    Alert.open(text_delete);
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Wraps a product number as the click options: for "P01" it returns
     * {"constructParam":{"no":"P01"}}.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;

    }
}
