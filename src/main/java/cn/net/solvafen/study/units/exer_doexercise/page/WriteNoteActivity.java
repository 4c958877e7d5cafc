/*
 * Edits a text note tied to a question id passed in the launch bundle, and on Save posts the
 * trimmed text to the submit_note endpoint. initData reads the bundle, and initView binds the
 * views and styles them; the binding in initView must happen before any bound field is used. The
 * request reports back to this activity through onResponse or onError, and both stop the loading
 * indicator. On a successful reply the server's note data goes back to the caller with result code
 * 8 and the screen closes; otherwise an alert is shown and the editor stays open.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WriteNoteActivity extends BaseActivity implements ApiCallBack {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.activity_write_note)
    LinearLayout activityWriteNote;
    /**
     * Icon value looked up from the app style under the key "back". It is tinted gray and shown in
     * the left top-bar image.
     */
    private String back_url;
    /**
     * Question id read from the bundle under "qId" and sent unchanged as q_id.
     */
    private String qId;
    /**
     * Initial editor text. If the caller passes none it is null, and the editor starts empty.
     */
    private String noteContent;

    @Override
    public void initData(Bundle bundle) {
        qId =bundle.getString("qId");
        noteContent =bundle.getString("noteContent");
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_write_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityWriteNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        etNote.setBackgroundColor(Style.white1);
        etNote.setTextColor(Style.gray1);
        etNote.setHintTextColor(Style.gray2);
        // The right side shows a text label instead of an icon.
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        // The Save label's color comes from a state list built from one theme color and two grays,
        // not from one fixed color.
        ColorStateList rightColor = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(rightColor);
        tvTopbarTitle.setTextColor(Style.gray1);
        etNote.requestFocus();
        etNote.setText(noteContent);
        etNote.setHint("请添加您的笔记");
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText("编写笔记");
        tvTopbarRight.setText("保存");

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String key) {

    }

    /**
     * Both top-bar containers route here; the source is told apart by view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right: {
                // Trimmed, so "  abc \n" is sent as "abc". A blank note is sent as an empty string
                // and is not blocked here.
                String content = etNote.getText().toString().trim();
                Map<String, Object> params = new HashMap<>();
                params.put("q_id", qId);
                params.put("content", content);
                // For qId "42" and text "abc" the body holds q_id "42" and content "abc". Key
                // order is whatever the HashMap yields.
                String param = new JSONObject(params).toJSONString();
                // The activity is passed as the callback, so the outcome arrives in onResponse or
                // onError.
                Api api = new Api(unit.unitKey, "submit_note", param, this, this);
                // Started before the request is sent; each of the two callbacks stops it.
                loading.start();
                api.request();
                break;
            }
        }
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {

        // Stops the indicator before parsing, so it closes even when the server rejects the note.
        if (loading != null) {
            loading.finish();
        }
        LogUtil.i("提交笔记success_result=" + success_result);
        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
        // The reply is read as rt.s for success, with the note data under rt.d.self.
        JSONObject dObject = jsonObject.getJSONObject("rt");
        boolean flag = dObject.getBooleanValue("s");
        if (flag) {
            Intent intent = getIntent();
            // Reuses the intent this activity was launched with to carry rt.d.self back, as a JSON
            // string under "self".
            intent.putExtra("self", dObject.getJSONObject("d").getJSONObject("self").toJSONString());
            // The caller must check for result code 8. Back and the left button finish without
            // setting a result, so the caller gets the default canceled result.
            setResult(8,intent);
            finish();
        } else {
            Alert.open("提交失败");
        }
    }

    @Override
    public void onError(String failed_result) {
        loading.finish();
        LogUtil.i("提交笔记failed_result=" + failed_result);

        // The failure text is shown to the user exactly as received.
        Alert.open(failed_result);
    }
    /**
     * Closes immediately, the same as the left top-bar button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
