/*
 * Builds a configurable agreement dialog in code. The chained setters store the title, description
 * and button labels, and onCreate, run on first show, turns them into a rounded card whose empty
 * parts are hidden. Whether the description becomes a link depends on reading c.other.agree.url
 * through Dp; tapping the link opens that address with Pdu.cmd and leaves the dialog up. Button
 * taps report confirm or not to the listener, then dismiss, and on the negative button they finish
 * an Activity owner.
 */
package cn.net.solvafen.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.dp.Dp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * Description: 用户隐私协议弹框
 * <p>
 * The desc is shown as 《desc》 and, when the agreement address c.other.agree.url is known, opens it
 * in user_webview. Either button closes the dialog after the listener; "退出" (negative) also
 * finishes the owning Activity, since declining the privacy agreement leaves the app. Back cannot
 * close it. All setters must run before show().
 **/
public class UrlDialog extends Dialog implements View.OnClickListener {
    /**
     * The owner passed in, used for the Dp lookup, the open command and the finish on decline.
     */
    private final Context context;
    private final OnCloseListener listener;
    private String title;
    private String desc;
    private String positiveName;
    private String negativeName;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView tvDesc;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public UrlDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        // The Dialog wraps the context in a theme wrapper, so the owner is kept here.
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Style.white1);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        //标题
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, 0);
        // A null or empty title removes the view, so the description moves up.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(tvTitle);

        //协议链接
        tvDesc = new TextView(getContext());
        tvDesc.setTextSize(15);
        tvDesc.setGravity(Gravity.CENTER);
        tvDesc.setPadding(pad, pad / 2, pad, pad);
        // The link styling depends on the address being present at creation; without it the text
        // is plain grey and not clickable.
        if (!TextUtils.isEmpty(getAgreeUrl())) {
            tvDesc.setText("《" + desc + "》");
            tvDesc.setTextColor(Style.themeA1);
            tvDesc.setPaintFlags(tvDesc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvDesc.setOnClickListener(this);
        } else {
            tvDesc.setText(desc);
            tvDesc.setTextColor(Style.gray1);
        }
        // Applied after both branches, so an empty desc hides the view whatever text was set.
        tvDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        root.addView(tvDesc);

        View line = new View(getContext());
        line.setBackgroundColor(Style.gray5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        //按钮: 不设置文案则不显示
        LinearLayout buttons = new LinearLayout(getContext());
        cancelTxt = newButton(negativeName, Style.gray2);
        submitTxt = newButton(positiveName, Style.themeA1);
        View divider = new View(getContext());
        divider.setBackgroundColor(Style.gray5);
        // The divider shows only when both labels are set; a hidden button takes no room, so a
        // single button spans the whole row.
        divider.setVisibility(TextUtils.isEmpty(positiveName) || TextUtils.isEmpty(negativeName) ? View.GONE : View.VISIBLE);
        buttons.addView(cancelTxt, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(submitTxt, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // 只能通过按钮关闭
        setCancelable(false);
    }

    private TextView newButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Both buttons share onClick, which tells them apart by identity.
        button.setOnClickListener(this);
        return button;
    }

    private String getAgreeUrl() {
        // The address is read at each call, so a tap uses the value current at that moment, which
        // may differ from the one seen in onCreate.
        return Dp.getInstance(context).get("c.other.agree.url");
    }

    public UrlDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UrlDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * 设置确定按钮文案
     *
     * @param name 不设置则不显示
     */
    public UrlDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    /**
     * 设置取消(退出)按钮文案
     *
     * @param name 不设置则不显示
     */
    public UrlDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Tapping the link returns early: the listener is not told and the dialog stays open.
        if (view == tvDesc) {
            // 打开协议页, same command as the agreement link on the login page
            JSONObject wv = new JSONObject();
            // The JSON built here is constructParam -> wv -> {url, model: url}; it is passed to
            // genClickEventJson with the unit user_webview.
            wv.put("url", getAgreeUrl());
            wv.put("model", "url");
            JSONObject constructParam = new JSONObject();
            constructParam.put("wv", wv);
            JSONObject options = new JSONObject();
            options.put("constructParam", constructParam);
            Pdu.cmd.run(context, "openUnit", CommonUtil.genClickEventJson("user_webview", options, ""));
            return;
        }
        // Any other button, meaning the negative one, counts as declining.
        boolean confirm = view == submitTxt;
        if (listener != null) {
            listener.onClick(UrlDialog.this, confirm);
        }
        // The dialog is dismissed only after the listener has run, and before the owner is
        // finished.
        dismiss();
        // Finishing needs an Activity context; with any other context only the dialog closes.
        if (!confirm && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
