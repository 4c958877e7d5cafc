/*
 * Lets the user report an error in one question. initData stores the question id and a JSON screen
 * description from the bundle; initView relies on that stored JSON to title the top bar, fill a
 * checkbox list of CorrectionBean reasons and set the feedback hint. The submit button starts
 * disabled, and onCheckedChanged and onTextChanged switch it on or off as reasons are ticked or
 * text is typed. Tapping it posts the question id, a comma list of checked types and the typed
 * text to submit_correction. onResponse shows the server's message and closes the screen only on
 * success.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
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
import cn.net.solvafen.study.units.exer_doexercise.adapter.CorrectionAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.CorrectionBean;
import cn.net.solvafen.study.units.exer_doexercise.viewholder.CorrectionViewHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ErrorCorrectionActivity extends BaseActivity implements ApiCallBack, CorrectionViewHolder.CheckedChangedListener, TextWatcher {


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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.activity_error_correction)
    LinearLayout activityErrorCorrection;
    @BindView(R.id.erv_checkbox)
    EasyRecyclerView ervCheckbox;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    /**
     * Raw JSON from the bundle's correction key; initView reads its topbar, area_list and
     * area_text entries.
     */
    private String correctionData;
    private CorrectionAdapter correctionAdapter;
    /**
     * Sent as qid on submit; null when the bundle has no qId.
     */
    private String qId;


    @Override
    public void initData(Bundle bundle) {
        qId = bundle.getString("qId");
        correctionData = bundle.getString("correction");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_error_correction;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityErrorCorrection.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        // A state list is used because the right button's enabled flag is toggled at runtime, and
        // its text colour follows that state.
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 1));
        ervCheckbox.addItemDecoration(itemDecoration);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        // Submit starts disabled because no reason is checked and the feedback is empty yet; the
        // container and the text are toggled together everywhere below.
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);

        ervCheckbox.setLayoutManager(new LinearLayoutManager(this));
        // If initView runs again on this instance, the existing adapter is kept and refreshed
        // instead of being rebuilt.
        if (correctionAdapter == null) {
            correctionAdapter = new CorrectionAdapter(this);
            ervCheckbox.setAdapter(correctionAdapter);
        } else {
            correctionAdapter.notifyDataSetChanged();
        }
        // The adapter forwards checkbox toggles to onCheckedChanged so the submit state can be
        // re-evaluated.
        correctionAdapter.setCheckedChangedListener(this);


        // When parsing yields null, the screen keeps its default texts and an empty list. Inside
        // the branch, topbar with its btn_left and btn_right, and area_text, are read without null
        // checks, so the JSON must carry them. Only area_list may be absent.
        JSONObject correctionJsonObj = JsonUtil.toJSONObject(correctionData);
        if (correctionJsonObj != null) {
            JSONObject topbar = correctionJsonObj.getJSONObject("topbar");
            String title = topbar.getString("title");
            tvTopbarTitle.setText(title);
            String btnLeftIcon = topbar.getJSONObject("btn_left").getString("icon");
            // The icon name from the JSON is mapped through style.iconStr before it is tinted
            // gray2 and bound to the left image.
            btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
            String btnRightText = topbar.getJSONObject("btn_right").getString("text");
            tvTopbarRight.setText(btnRightText);

            JSONArray area_list = correctionJsonObj.getJSONArray("area_list");
            if (area_list != null) {
                // Each area_list entry becomes a CorrectionBean. The adapter is cleared first so
                // that a repeated initView does not duplicate rows.
                List<CorrectionBean> correctionBeanList = area_list.toJavaList(CorrectionBean.class);
                correctionAdapter.clear();
                correctionAdapter.addAll(correctionBeanList);
            }

            String hintText = correctionJsonObj.getJSONObject("area_text").getString("text");
            etFeedback.setHint(hintText);

        }

        DensityUtil.dp2px(this, 5);
        // Only onTextChanged of the three watcher callbacks acts on edits.
        etFeedback.addTextChangedListener(this);


    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }


    /**
     * The left bar closes the screen and the right bar submits.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                this.finish();
                break;
            case R.id.ll_topbar_right:
                // Collects the type of every checked reason. For example, checked types 2 and 5
                // give "2,5".
                List<CorrectionBean> allData = correctionAdapter.getAllData();
                StringBuilder sb = new StringBuilder();
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < allData.size(); i++) {
                    CorrectionBean correctionBean = allData.get(i);

                    if (correctionBean.isChecked) {
                        list.add(correctionBean.type);
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    Integer integer = list.get(i);
                    sb.append(integer).append(",");
                }
                // Drops the trailing comma. With nothing checked the type stays an empty string,
                // which can still be sent when typed text alone enabled submit.
                if (list.size() > 0) {
                    sb.setLength(sb.length() - 1);
                }

                String type = sb.toString();


                JSONObject jsonObject = new JSONObject();
                jsonObject.put("qid", qId);
                jsonObject.put("type", type);
                // The typed text is sent as is, and may be empty when only reasons are checked.
                jsonObject.put("content", etFeedback.getText().toString());
                String param = jsonObject.toJSONString();
                // This activity is passed twice; as the ApiCallBack it receives onResponse or
                // onError when the request ends.
                Api api = new Api(unit.unitKey, "submit_correction", param, this, this);
                // The loading indicator started here is finished in both onResponse and onError.
                loading.start();
                api.request();
                break;
        }
    }

    /**
     * Back finishes the screen, the same as the left bar.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Expects rt.s as the success flag and rt.d.msg as the text to show. A missing s reads as
     * false. The message is shown in both cases, and only a true s closes the screen, so a failed
     * submit keeps the user's choices for another try.
     */
    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        loading.finish();
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        String msg = rt.getJSONObject("d").getString("msg");
        Alert.open(msg);
        if (s) {
            this.finish();
        }


    }

    /**
     * Shows the raw failure text and keeps the screen open, so the user can submit again.
     */
    @Override
    public void onError(String failed_result) {
        loading.finish();
        Alert.open(failed_result);
    }

    /**
     * Ignores its arguments and rescans every bean, so the bean must already hold the new
     * isChecked value when this runs. Submit is enabled when any reason is checked or the feedback
     * has text. For example, unticking the last reason with an empty box disables it again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<CorrectionBean> allData = correctionAdapter.getAllData();
        boolean flag = false;
        for (int i = 0; i < allData.size(); i++) {
            CorrectionBean correctionBean = allData.get(i);
            if (correctionBean.isChecked) {
                flag = true;
                break;
            }
        }
        if (flag || etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);

        } else {

            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Enables submit while the box holds text and disables it when emptied; checkbox state is read
     * only in onCheckedChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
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
