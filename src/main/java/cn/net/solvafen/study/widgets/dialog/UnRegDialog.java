/*
 * Builds a fixed account-deletion confirmation dialog in code: a rounded card with a title, a
 * warning text, a 1px rule and a row of two equal buttons separated by a 1px divider. Both buttons
 * go to onClick, which tells the listener only about the confirm button and then dismisses the
 * dialog in either case.
 */
package cn.net.solvafen.study.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.pdu.utils.Style;

/**
 * Description: 注销账号确认弹框
 * <p>
 * The listener is called only for "确定注销" (confirm is then always true): the caller deletes the
 * account in its listener without checking the flag, so "取消" just closes the dialog.
 **/
public class UnRegDialog extends Dialog implements View.OnClickListener {
    private final OnCloseListener listener;
    /**
     * Kept as a field so onClick can tell the confirm button from the cancel one by identity.
     */
    private TextView submitTxt;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public UnRegDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes are dp converted to pixels: at density 3 the padding is 60px and each button is
        // 144px tall.
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Style.white1);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        //标题
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText("注销账号");
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, 0);
        root.addView(tvTitle);

        //内容
        TextView tvDesc = new TextView(getContext());
        tvDesc.setText("注销后，账号的个人资料、学习记录和已购内容都将被清除且无法恢复。确定要注销当前账号吗？");
        tvDesc.setTextSize(14);
        tvDesc.setTextColor(Style.gray1);
        tvDesc.setLineSpacing(0, 1.2f);
        tvDesc.setPadding(pad, pad / 2, pad, pad);
        root.addView(tvDesc);

        View line = new View(getContext());
        line.setBackgroundColor(Style.gray5);
        // A height of 1 is one pixel at any density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        //按钮: 取消 | 确定注销
        LinearLayout buttons = new LinearLayout(getContext());
        TextView cancelTxt = newButton("取消", Style.gray2);
        submitTxt = newButton("确定注销", Style.red1);
        View divider = new View(getContext());
        divider.setBackgroundColor(Style.gray5);
        // Zero width with weight 1 makes the two buttons split equally the width left over after
        // the divider.
        buttons.addView(cancelTxt, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(submitTxt, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons);
        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);

        // The window background is then made transparent, so only the root's rounded card
        // background shows.
        setContentView(root);
        // 宽度为屏幕的 80%, 居中
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On a 1080px-wide screen the dialog is 864px wide; its height follows the content.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    private TextView newButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    @Override
    public void onClick(View view) {
        if (view == submitTxt && listener != null) {
            // Cancel reaches no listener; for both buttons the dismiss below runs after the
            // listener has returned.
            listener.onClick(UnRegDialog.this, true);
        }
        dismiss();
    }
}
