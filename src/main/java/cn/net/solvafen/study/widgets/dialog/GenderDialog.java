/*
 * Asks for one of two choices and returns 0 for tv_man or 1 for tv_male through onChooseLisenter.
 * Touching outside and the back key are both disabled, so one of the two must be picked.
 */
package cn.net.solvafen.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.solvafen.study.R;

public class GenderDialog extends Dialog {
    private Activity context;
    private onChooseLisenter listener;
    private TextView man,male;
    public GenderDialog(@NonNull Activity context,onChooseLisenter listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // The zero-alpha background leaves only the layout visible.
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.setting_anim);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gender);
        initView();
    }

    private void initView(){
        man = (TextView) findViewById(R.id.tv_man);
        male = (TextView) findViewById(R.id.tv_male);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before reporting. The listener is called without a null
                // check, so the constructor needs a non-null one.
                dismiss();
                listener.onClick(0);
            }
        });
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onClick(1);
            }
        });
        // Together with setCanceledOnTouchOutside in the constructor, this leaves the two choices
        // as the only way out.
        this.setCancelable(false);
    }

    public interface onChooseLisenter {
        void onClick(int gender);
    }
}
