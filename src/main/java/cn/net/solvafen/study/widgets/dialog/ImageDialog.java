/*
 * Shows a centered column of tappable images, each loaded from a URL with Glide. Each image
 * carries its own command object, which Pdu.cmd runs on tap before the dialog closes. setDes
 * supplies the "images" array and a width percentage, and setCanceleButton supplies the
 * close-button flag. initView reads all three once, from onCreate, so they must be set before the
 * first show.
 */
package cn.net.solvafen.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ScreenUtils;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

/**
 * Description: 图片弹框
 **/
public class ImageDialog extends Dialog {
    //activity对象
    private Activity context;
    //宽度 屏幕宽度百分比
    private int width = 0;
    //图片数据
    private JSONArray imageArray;
    //关闭按钮显示标记
    private boolean cancle ;
    //view
    ImageView       iv_close;
    /**
     * The container the images are stacked into; its width is the computed percentage of the
     * screen.
     */
    LinearLayout    ll_image;

    /**
     * Unstyled window; only the themed constructor removes the title and sets gravity, background
     * and animation.
     */
    public ImageDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    public ImageDialog(@NonNull Activity context, int themeResId) {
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
        setContentView(R.layout.dialog_bottom_image);
        initView();
    }

    /**
     * 设置数据
     * @param contentJsonObj
     */
    public void setDes(JSONObject contentJsonObj) {
        // Each element needs a "url" string and a "cmd" object; a width of 0 or a missing width
        // means 80%.
        imageArray= contentJsonObj.getJSONArray("images");
        width = contentJsonObj.getIntValue("width");
    }

    /**
     * 是否显示关闭按钮
     * @param cancle
     */
    public void setCanceleButton(boolean cancle)
    {
        this.cancle = cancle;
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        //关闭
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //构建图片
        ll_image.removeAllViews();
        //设置宽度
        int wid = 0;
        // Integer division runs first. A 720-pixel screen gives 720/10*8 = 576 by default, and
        // width 90 gives 720/100*90 = 7*90 = 630.
        if(width == 0)//默认
        {
            wid= ScreenUtils.getScreenWidth()/10*8;
        }else
        {
            wid=  ScreenUtils.getScreenWidth()/100*width;
        }
        ll_image.setLayoutParams(new LinearLayout.LayoutParams(wid,ViewGroup.LayoutParams.WRAP_CONTENT));
        // Adds one ImageView per element, in array order, at full container width, with its height
        // taken from the loaded image.
        for(int i =0;i<imageArray.size();i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Glide is tied to the Activity here, so image loads follow its lifecycle.
            Glide.with(context).load(imageArray.getJSONObject(i).getString("url")).into(imageView);
            //添加点击事件
            imageView.setOnClickListener(new ImageItemOnClick(imageArray.getJSONObject(i).getJSONObject("cmd")));
            //添加到线性布局中
            ll_image.addView(imageView);
        }
        //是否显示关闭
        if(cancle) {
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        }else
            iv_close.setVisibility(View.GONE);
    }

    /**
     * Binds one image's cmd object; cmdType and param are read from it only at tap time.
     */
    private class ImageItemOnClick implements View.OnClickListener
    {
        private JSONObject cmd;
        public ImageItemOnClick(JSONObject cmd)
        {
            this.cmd = cmd;
        }
        @Override
        public void onClick(View view) {
            String cmdType = JsonUtil.getJsonData(cmd, "cmdType");
            String param = JsonUtil.getJsonData(cmd, "param");
            //点击事件
            Pdu.cmd.run(context, cmdType, param);
            // Dismiss comes after the command, so the command starts while the dialog is still
            // showing.
            dismiss();
        }
    }
}
