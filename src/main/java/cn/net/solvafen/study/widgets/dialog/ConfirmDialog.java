/*
 * A message box with a title, a description and up to two buttons, each button shown only when it
 * is given text. Setters store the texts and colors and return the dialog for chaining. initView
 * copies them into the views once, from onCreate, so they must be set before the first show.
 * Either button reports to OnCloseListener, true for submit and false for cancel, and then closes
 * the dialog.
 */
package cn.net.solvafen.study.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.solvafen.study.R;

/**
 * Description: 消息提示弹框
 **/
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String desc;
    private TextView tv_desc;
    private TextView tv_title;
    private String positiveName;
    private TextView submitTxt;
    private TextView cancelTxt;
    private String negativeName;
    private String posColor;
    private String negColor;
    private View line;
    /**
     * This is null with the one-argument constructor; clicks then only dismiss.
     */
    private OnCloseListener listener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_title = (TextView) findViewById(R.id.tv_title);
        line = findViewById(R.id.line);

        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        //判断submit显示
        if (TextUtils.isEmpty(positiveName)) {
            // Null or empty text hides the button entirely.
            submitTxt.setVisibility(View.GONE);
        } else {
            submitTxt.setVisibility(View.VISIBLE);
            submitTxt.setText(positiveName);
        }
        //判断cancel显示
        if (TextUtils.isEmpty(negativeName)) {
            cancelTxt.setVisibility(View.GONE);
        } else {
            cancelTxt.setVisibility(View.VISIBLE);
            cancelTxt.setText(negativeName);
        }
        //判断中间线
        if (TextUtils.isEmpty(positiveName) || TextUtils.isEmpty(negativeName)) {
            // The divider shows only when both buttons have text.
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        //设置颜色
        if (!TextUtils.isEmpty(posColor)) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it does not know.
            submitTxt.setTextColor(Color.parseColor(posColor));
        }
        // The cancel color is applied only when the cancel button has text, because otherwise the
        // button is hidden.
        if (!TextUtils.isEmpty(negColor) && !TextUtils.isEmpty(negativeName)) {
            cancelTxt.setTextColor(Color.parseColor(negColor));
        }
        //设置标题和内容
        if (!TextUtils.isEmpty(title)) {
            // With no title or description set, the text from the layout stays.
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
        }
        // The back key cannot close the dialog; only the two buttons do.
        setCancelable(false);
    }

    /**
     * Stores text for tv_title, not the window title. A String argument picks this overload over
     * Dialog.setTitle(CharSequence).
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * 设置确定按钮文案
     *
     * @param name 不设置则不显示
     * @return
     */
    public ConfirmDialog setPositiveButton(String name) {
        // Like every setter here, a call after the first show changes nothing on screen, because
        // initView has already run.
        this.positiveName = name;
        return this;
    }

    /**
     * 设置取消按钮文案
     *
     * @param name
     * @return
     */
    public ConfirmDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    /**
     * 设置确定按钮文字颜色
     *
     * @param color
     * @return
     */
    public ConfirmDialog setPosColor(String color) {
        this.posColor = color;
        return this;
    }

    /**
     * 设置取消按钮文字颜色
     *
     * @param color
     * @return
     */
    public ConfirmDialog setNegColor(String color) {
        this.negColor = color;
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The listener is told before dismiss, so the dialog it receives is still showing.
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, false);
                }
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, true);
                }
                dismiss();
                break;
        }
    }
}
