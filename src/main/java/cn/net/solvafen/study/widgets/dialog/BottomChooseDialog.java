/*
 * Shows a centered, untitled picker with picture, video and cancel options. It reports the pick
 * through MyClick: 1 for picture, 2 for video, nothing on cancel. The constructor prepares the
 * window, onCreate sets the layout, and show wires the buttons each time the dialog appears.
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

import cn.net.solvafen.study.R;

public class BottomChooseDialog extends Dialog {
    MyClick click;
    private Activity context;

    public BottomChooseDialog(@NonNull Activity context, MyClick click) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.click = click;
        // requestWindowFeature has to run before setContentView in onCreate, so it is placed in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 0xffffff has a zero alpha byte, so the window background is fully transparent and only
        // the layout draws.
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.setting_anim);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_choose_pic);
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show() because the first show is what triggers onCreate and its
        // setContentView; before that, findViewById would return null.
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback, so whatever the callback opens
                // starts with this dialog already closing.
                dismiss();
                click.onChoose(1);
            }
        });
        findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                click.onChoose(2);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The click passed to the constructor is called without a null check, so it must not be null.
     */
    public interface MyClick {
        void onChoose(int choose);
    }

}
