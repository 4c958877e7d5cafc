/*
 * Screen that lets the user edit a nickname and submits it to the server. initData reads a JSON
 * page description from the launch bundle and keeps the top bar's title, icon and back command.
 * initView binds and styles the views, then fills the input's hint and the submit label from the
 * same JSON. Typing toggles the clear button and enables submit through MyWatcher, and a submit
 * click sends the trimmed nickname through Api. onResponse or onError then ends the loading
 * indicator and, on success, runs the command the server returns. Back, from the top bar or the
 * system key, runs the command stored from the page JSON.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.solvafen.study.widgets.edittext.MaterialEditText;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserCenterInfoNicknameActivity extends BaseActivity implements ApiCallBack {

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
    @BindView(R.id.met_nickname)
    MaterialEditText metNickname;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_nickname)
    LinearLayout activityUserCenterInfoNickname;
    @BindView(R.id.nickname_clear)
    Button nicknameClear;

    /**
     * Font sizes resolved once in initData from the shared style, for body text and the title.
     */
    private int sp32;
    private int sp36;

    /**
     * Raw page JSON from the bundle, kept so initView can read the form section from it again.
     */
    private String pages_userinfo_nickname;
    /**
     * Command type and parameter run by both the top-bar back button and the system back key.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String topbar_title;
    private String btn_left_icon;

    /**
     * Must run before initView, which reads the font sizes, title, icon and raw JSON set here.
     * Keys are dot paths into the page JSON; for example, "topbar.title" reads the title field
     * inside the topbar object.
     */
    @Override
    public void initData(Bundle bundle) {

        sp32 = SkbApp.style.fontsize(32, false); //正文
        sp36 = SkbApp.style.fontsize(36, false); //一级标题

        pages_userinfo_nickname = bundle.getString("pages_userinfo_nickname");
        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_nickname);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.title");
        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.icon");

        // The icon value from the JSON goes through the style's icon lookup, and the result
        // replaces the raw value.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_nickname;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding comes first, because every styling call below uses the bound fields.
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(sp36);   //一级标题
        barLayout.setBackgroundColor(Style.white1);   //第二通用背景色
        topbarUnderline.setBackgroundColor(Style.gray4);   //分割线背景色
        activityUserCenterInfoNickname.setBackgroundColor(Style.white1);

        metNickname.setTextSize(sp32);
        metNickname.setHintTextColor(Style.gray3);   //编辑框默认字体颜色
        metNickname.setTextColor(Style.black1);   //编辑框输入字体颜色
        metNickname.setPrimaryColor(Style.themeA1);     //hint悬停以及聚焦时的颜色
        metNickname.setUnderlineColor(Style.gray3);   //下划线颜色
        // The watcher keeps the clear button and the submit button in step with the text. Focus is
        // requested so the field is active when the page opens.
        metNickname.addTextChangedListener(new MyWatcher(metNickname));
        metNickname.requestFocus();

        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);   //按钮背景颜色：默认，按下，不可点击时背景
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);  //按钮字体颜色：默认，按下，不可点击字体颜色
        // Starts disabled because the field starts empty; only MyWatcher enables it.
        btnComplete.setEnabled(false);

        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        // The stored JSON string is parsed again here rather than reusing the object built in
        // initData.
        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_nickname);

        String input_nickname_placeholder = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_nickname.placeholder");
        String input_nickname_value = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_nickname.value");
        input_nickname_value = Pdu.dp.str(input_nickname_value);
        // The current nickname is shown only as a hint, not as text, so the field stays empty and
        // submit stays disabled until the user types. With no current nickname, the placeholder
        // becomes the hint.
        if(TextUtils.isEmpty(input_nickname_value)){
            metNickname.setHint(input_nickname_placeholder);
        }else{
            metNickname.setHint(input_nickname_value);
        }

        final String btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.btn_submit_1.text");
        btnComplete.setText(btn_submit_1_text);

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
     * Receives clicks from all three bound ids and dispatches on the view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_complete, R.id.nickname_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_complete:
                // Trimming catches input made only of spaces. The watcher enables submit for any
                // non-empty text, so "  " reaches this point and is rejected with an alert.
                String nicknameText = metNickname.getText().toString().trim();
                if(TextUtils.isEmpty(nicknameText)){
                    Alert.open("请输入修改昵称");
                    return;
                }
                //提交修改接口值，接口返回后执行下发的cmd_next命令
                Map<String, Object> map = new HashMap<>();
                // Builds the request body {"data":{"nickname":{"v":<text>}}}; for the input " Tom
                // " the value sent is "Tom".
                Map<String, Object> map2 = new HashMap<>();
                Map<String, Object> map3 = new HashMap<>();
                map3.put("v", nicknameText);   //输入框中的昵称
                map2.put("nickname", new JSONObject(map3));
                map.put("data", new JSONObject(map2));

                String param = new JSONObject(map).toJSONString();
                // This activity is passed as both the context and the callback, so the result
                // comes back to onResponse or onError.
                Api api = new Api(unit.unitKey, "submit_userinfo", param, this, this);   //提交数据
                // Loading starts before the request and is ended in both callbacks.
                loading.start();
                api.request();
                break;
            case R.id.nickname_clear:
                // Clearing the text fires MyWatcher, which hides this button and disables submit.
                metNickname.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        loading.finish();
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        if (s) {
            JSONObject d = rt.getJSONObject("d");

            String msg = d.getString("msg");
            Alert.open(msg);

            //取cmd_next命令
            String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
            JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
            // A missing param object reaches the command runner as an empty string.
            String param = "";
            if (jsonObject != null) {
                param = jsonObject.toJSONString();
            }
            Pdu.cmd.run(this, cmdType, param);
        }
    }

    @Override
    public void onError(String failed_result) {
        loading.finish();
        Alert.open(failed_result);
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);

    }

    /**
     * 昵称编辑框内容监听器
     */
    public class MyWatcher implements TextWatcher {

        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            nicknameClear.setVisibility(metNickname.getText().length() == 0 ? View.GONE : View.VISIBLE);
            if (metNickname.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
