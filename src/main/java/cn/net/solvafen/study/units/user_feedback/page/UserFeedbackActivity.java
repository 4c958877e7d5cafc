/*
 * Shows a feedback form with a topbar, a text box, a description and a list of buttons, and
 * submits the typed text to the server. initData reads the screen height and initView binds and
 * styles the views, creates the adapter and sizes the text box, so initData must run first.
 * onConstructUnitData fills titles, hints and list rows from the unit's JSON, and it needs the
 * adapter from initView. The text watcher turns the right topbar button on only while the box has
 * text. Submitting posts the content, and on success it runs the left button's command, the same
 * one used for back.
 */
package cn.net.solvafen.study.units.user_feedback.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.solvafen.study.units.user_feedback.adapter.UserFeedbackAdapter;
import cn.net.solvafen.study.units.user_feedback.model.FeedbackBtnBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.solvafen.study.utils.ScreenUtils;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class UserFeedbackActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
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
    @BindView(R.id.activity_user_feedback)
    LinearLayout activityUserFeedback;

    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.left_line)
    View leftLine;
    @BindView(R.id.right_line)
    View rightLine;

    /**
     * The left button's command and parameter come from the unit data. The left click, the back
     * press and a successful submit all run them.
     */
    private String btn_left_cmdType;
    private String btn_left_param;

    private UserFeedbackAdapter userFeedbackAdapter;
    /**
     * Set in initData and used in initView to make the text box a quarter of the screen high.
     */
    private int screenHeight;


    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        LogUtil.e("curUnitData       " + curUnitData);

        // getJsonData takes dotted paths such as data.topbar.title to walk nested objects.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // The raw icon name from the unit data is mapped through the app style before the image is
        // bound.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);


        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(topbar_title);


        String btn_right_text = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_text);

        String areaText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_text.text1");
        String areaText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_text.text2");
        etFeedback.setHint(areaText1);
        tvDescription.setText(areaText2);


        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
        LogUtil.e("area_list       " + area_list);

        // If area_list cannot be parsed into a list, the null check leaves the adapter's current
        // rows unchanged.
        List<FeedbackBtnBean> btnBeanList = JsonUtil.toJSONArray(area_list, FeedbackBtnBean.class);
        if (btnBeanList != null) {
            for (int i = 0; i < btnBeanList.size(); i++) {
                if (btnBeanList.get(i).type.equals("qq_group2")) {
                    btnBeanList.remove(i);
                }
            }
            // Clearing before addAll means a repeated call replaces the rows instead of appending
            // to them.
            userFeedbackAdapter.clear();
            userFeedbackAdapter.addAll(btnBeanList);
        }
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void initData(Bundle bundle) {
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserFeedback.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);

        // The submit text gets a color state list, so its color follows the enabled state set
        // below and in onTextChanged.
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        // The submit button starts disabled and is enabled only once onTextChanged sees text in
        // the box.
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);
        tvDescription.setTextSize(SkbApp.style.fontsize(28, false));
        tvDescription.setTextColor(Style.gray2);
        leftLine.setBackgroundColor(Style.gray3);
        rightLine.setBackgroundColor(Style.gray3);
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created and attached only once. A later initView reuses it and just
        // refreshes the list.
        if (userFeedbackAdapter == null) {
            userFeedbackAdapter = new UserFeedbackAdapter(this);
            ervBtn.setAdapter(userFeedbackAdapter);
        } else {
            userFeedbackAdapter.notifyDataSetChanged();
        }

        ViewGroup.LayoutParams layoutParams = etFeedback.getLayoutParams();
        // For example, a screen height of 1920 gives a text box 480 pixels high.
        layoutParams.height = screenHeight / 4;
        etFeedback.setLayoutParams(layoutParams);
        etFeedback.addTextChangedListener(this);
    }


    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The left button runs whatever command the unit data set up for it.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);

                break;
            case R.id.ll_topbar_right:
                // Trimming matters because the button enables on any text at all. Input such as
                // three spaces trims to empty and hits the alert below.
                String feedbackContent = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedbackContent)) {
                    Alert.open("内容不能为空");
                    return;
                }
                // The request body is a JSON object with a single content key.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", feedbackContent);

                // The request goes to this unit's key with the action submit. The callback parses
                // the reply, and the activity is passed as the last argument.
                Api api = new Api(unit.unitKey, "submit", jsonObject.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        // The reply must hold rt.s as a boolean and rt.d.msg. The message is shown
                        // whatever s is, but only s true leaves the page.
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                        boolean s = rt.getBooleanValue("s");
                        String msg = rt.getJSONObject("d").getString("msg");
                        Alert.open(msg);
                        if (s) {
                            Pdu.cmd.run(UserFeedbackActivity.this, btn_left_cmdType, btn_left_param);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        Alert.open(failed_result);
                    }
                }, this);
                // The request is sent before the loading indicator starts, and both onResponse and
                // onError call loading.finish.
                api.request();
                loading.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the left button's command and does not call super, so the default finish does
        // not happen here.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The check reads the field's current length, not the arguments. The container and the
        // text are toggled together so the click area and the text color stay in step.
        if (etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
