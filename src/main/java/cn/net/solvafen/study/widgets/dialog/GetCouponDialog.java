/*
 * Shows a centered card with a top image and a list of coupons, sized as a percentage of the
 * screen width. setDes reads the width, the top image URL and the coupon array from a JSON object,
 * and setCanceleButton sets whether the close button shows. Both must come before the first show,
 * because initView, run once from onCreate, reads them. Tapping any coupon runs the "openUnit"
 * command for "coupon_my" through Pdu.cmd and closes the dialog.
 */
package cn.net.solvafen.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.CouponAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.EasyShapeUtils;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ScreenUtils;
import cn.net.solvafen.study.widgets.RoundedImageView;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

/**
 * Description: 获取优惠券弹框
 **/
public class GetCouponDialog extends Dialog {
    //activity对象
    private Activity context;
    //宽度 屏幕宽度百分比
    private int width = 0;
    //背景颜色
    private String bgColor;
    //图片链接
    private String topImage;
    //关闭按钮显示标记
    private boolean cancle;
    //优惠券数据
    private JSONArray dataArray;
    //view
    ImageView iv_close;
    /**
     * Holds the top picture, which Glide loads from topImage.
     */
    RoundedImageView iv_image;
    /**
     * Lists the coupons; its height is fixed once there are more than three.
     */
    RecyclerView rv;
    /**
     * The outer card, whose width comes from width and whose corners are rounded.
     */
    LinearLayout ll_border;

    /**
     * Leaves the window unstyled; only the themed constructor removes the title and sets gravity,
     * background and animation.
     */
    public GetCouponDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    public GetCouponDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.setting_anim);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_coupon);
        initView();
    }

    /**
     * 设置数据
     *
     * @param contentJsonObj
     */
    public void setDes(JSONObject contentJsonObj) {
        contentJsonObj.toJSONString();
        //宽度
        width = contentJsonObj.getIntValue("width");
        bgColor = contentJsonObj.getString("bgcolor");
        topImage = JsonUtil.getJsonData(contentJsonObj, "topimage.url");
        // initView calls size() on this array, so the JSON needs a "coupon" array.
        dataArray = contentJsonObj.getJSONArray("coupon");
    }

    /**
     * 是否显示关闭按钮
     *
     * @param cancle
     */
    public void setCanceleButton(boolean cancle) {
        this.cancle = cancle;
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rv = (RecyclerView) findViewById(R.id.rv);
        iv_image = (RoundedImageView) findViewById(R.id.iv_image);
        ll_border = (LinearLayout) findViewById(R.id.ll_border);
        //关闭
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //设置宽度
        int wid = 0;
        // Integer division runs first. On a 1080-pixel screen the default gives 1080/10*8 = 864,
        // and width 75 gives 1080/100*75 = 10*75 = 750.
        if (width == 0)//默认
        {
            wid = ScreenUtils.getScreenWidth() / 10 * 8;
        } else {
            wid = ScreenUtils.getScreenWidth() / 100 * width;
        }
        ll_border.setLayoutParams(new LinearLayout.LayoutParams(wid, ViewGroup.LayoutParams.WRAP_CONTENT));
        //背景色  圆角
        EasyShapeUtils.setShapeCorner_Color(ll_border, Style.white1, DensityUtil.dp2px(context, 4));
        //是否显示关闭
        if (cancle) {
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
        // 加载图片
        Glide.with(context.getApplicationContext()).load(topImage).into(iv_image);
        //优惠券
        rv.setLayoutManager(new LinearLayoutManager(context));
        CouponAdapter adapter = new CouponAdapter(context, dataArray,false);
        rv.setAdapter(adapter);
        // More than three coupons get a fixed 264dp list that scrolls. Exactly one gets margins
        // through setViewMargin. Two or three keep the layout's own height.
        if(dataArray.size()>3){//固定高度
            ViewGroup.LayoutParams lp = rv.getLayoutParams();
            lp.height = DensityUtil.dp2px(context,264);
            rv.setLayoutParams(lp);
        }else if(dataArray.size() == 1){
            CommonUtil.setViewMargin(rv,true,12,12,24,24);
        }
        // Every coupon tap does the same thing, whichever view was tapped.
        adapter.setOnItemClickLinstener(new CouponAdapter.onItemClickLinstener() {
            @Override
            public void onItemClick(View view) {
                //打开我的优惠券点击事件
                String cmdType = "openUnit";
                String cmdParam = CommonUtil.genClickEventJson("coupon_my", null, null);
                // The command runs with the Activity, and then the dialog closes.
                Pdu.cmd.run(context, cmdType, cmdParam);
                dismiss();
            }
        });
    }

    private class ImageItemOnClick implements View.OnClickListener {
        private JSONObject cmd;

        public ImageItemOnClick(JSONObject cmd) {
            this.cmd = cmd;
        }

        @Override
        public void onClick(View view) {
            String cmdType = JsonUtil.getJsonData(cmd, "cmdType");
            String param = JsonUtil.getJsonData(cmd, "param");
            //点击事件
            Pdu.cmd.run(context, cmdType, param);
            dismiss();
        }
    }
}
