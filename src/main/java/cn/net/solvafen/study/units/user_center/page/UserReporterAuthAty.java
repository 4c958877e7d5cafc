/*
 * Shows and submits a user's profile form in one of two modes, picked by the integer "type"
 * argument: 2 gives the reporter form, and any other value gives the general details form.
 * initData reads the page JSON argument and resolves the back icon, which initView later draws.
 * initView binds the views, fills each field from Pdu.dp keys under "p.user.profile.", and wires
 * up the gender picker and the submit button. Submitting checks the required fields in a fixed
 * order, posts them through the user_center submit_userinfo Api, and on a successful reply runs
 * the next command the server returns.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.dialog.GenderDialog;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

public class UserReporterAuthAty extends BaseActivity {
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_gender)
    TextView edtGender;
    @BindView(R.id.tv_code_title)
    TextView tvCodeTitle;
    @BindView(R.id.edt_age)
    EditText edtAge;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.edt_like)
    EditText edtLike;
    @BindView(R.id.edt_school)
    EditText edtSchool;
    @BindView(R.id.edt_parent)
    EditText edtParent;
    @BindView(R.id.edt_parent_mobile)
    EditText edtParentMobile;
    @BindView(R.id.edt_parent2)
    EditText edtParent2;
    @BindView(R.id.edt_parent_mobile2)
    EditText edtParentMobile2;

    //var
    String gender = "";
    /**
     * Form mode: 2 makes the ID number required, wraps the payload under "reporter" and can lock
     * the form; every other value acts as the general form.
     */
    int type = 1;

    //数据解析
    private String pages_userinfo_reporter;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String topbar_title;
    private String btn_left_icon;

    @Override
    public void initData(Bundle arguments) {
        // The page description arrives as a JSON string, and the topbar values below are read from
        // it by dotted path.
        pages_userinfo_reporter = arguments.getString("pages_userinfo_reporter");
        // A missing "type" argument falls back to 1, the general form.
        type = arguments.getInt("type", 1);
        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_reporter);
        //topbar
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.title");
        //btn-left-icon
        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.icon");
        Log.e("ok", "btn_left_icon = " + btn_left_icon);
        btn_left_icon = "{icon." + "back}";
        // Resolves the "{icon.back}" token through the app style; initView then tints the result
        // with Style.gray2 on the left top-bar image.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_auth_reporter;
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contextView) {
        // Binding must come first, because every view field used below stays null until this call
        // fills it from contextView.
        ButterKnife.bind(this, contextView);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        // The back button just closes the screen without submitting, so any unsent edits are lost.
        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //是否是小记者认证资料
        if (type == 2) {
            // The trailing asterisk marks the ID number as required, which matches the submit
            // check that demands it only in mode 2.
            tvTopbarTitle.setText("先锋小记者资料");
            tvCodeTitle.setText("身份证号码*");
        } else {
            tvTopbarTitle.setText("详细资料");
            tvCodeTitle.setText("身份证号码");
        }
        //是否认证
        if (type == 2) {
            // In mode 2, a stored reporter flag of "1" disables the core fields and the submit
            // button, so the profile can be viewed but not sent again; age, motto and the second
            // guardian stay editable but cannot be submitted.
            if (Pdu.dp.get("p.user.profile.reporter").equals("1")) {
                edtName.setEnabled(false);
                edtGender.setEnabled(false);
                edtCode.setEnabled(false);
                edtSchool.setEnabled(false);
                edtAddress.setEnabled(false);
                edtParent.setEnabled(false);
                edtParentMobile.setEnabled(false);
                tvCommit.setEnabled(false);
            }
        }

        edtName.setText(Pdu.dp.get("p.user.profile.name"));
        edtAge.setText(Pdu.dp.get("p.user.profile.age"));
        // gender holds the stored code as text: "1" shows 女 and "0" shows 男. Any other value,
        // including empty, leaves the label untouched, and an empty value later fails the submit
        // check.
        gender = Pdu.dp.get("p.user.profile.gender");
        if ("1".equals(gender)) {
            edtGender.setText("女");
        } else if ("0".equals(gender)) {
            edtGender.setText("男");
        }
        edtCode.setText(Pdu.dp.get("p.user.profile.ID_number"));
        edtSchool.setText(Pdu.dp.get("p.user.profile.school"));
        edtAddress.setText(Pdu.dp.get("p.user.profile.address"));
        edtLike.setText(Pdu.dp.get("p.user.profile.motto"));
        edtParent.setText(Pdu.dp.get("p.user.profile.guardian1"));
        edtParentMobile.setText(Pdu.dp.get("p.user.profile.guardian_mobile1"));
        edtParent2.setText(Pdu.dp.get("p.user.profile.guardian2"));
        edtParentMobile2.setText(Pdu.dp.get("p.user.profile.guardian_mobile2"));
        edtGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports an int, which is kept as its decimal string, so the same
                // "1"/"0" tests and the JSON gender field share one format.
                new GenderDialog(UserReporterAuthAty.this, new GenderDialog.onChooseLisenter() {
                    @Override
                    public void onClick(int gender) {
                        UserReporterAuthAty.this.gender = gender + "";
                        if ("1".equals(UserReporterAuthAty.this.gender)) {
                            edtGender.setText("女");
                        } else if ("0".equals(UserReporterAuthAty.this.gender)) {
                            edtGender.setText("男");
                        }
                    }
                }).show();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every input is trimmed, so an entry of only spaces counts as empty in the checks
                // below.
                String name = edtName.getText().toString().trim();
                String code = edtCode.getText().toString().trim();
                String age = edtAge.getText().toString().trim();
                String school = edtSchool.getText().toString().trim();
                String address = edtAddress.getText().toString().trim();
                String like = edtLike.getText().toString().trim();
                String parent = edtParent.getText().toString().trim();
                String parent_mobile = edtParentMobile.getText().toString().trim();
                String parent2 = edtParent2.getText().toString().trim();
                String parent_mobile2 = edtParentMobile2.getText().toString().trim();

                //判断是否完善
                if (TextUtils.isEmpty(name)) {
                    // The checks stop at the first missing field and show a single alert. Guardian
                    // names and the second guardian's phone are never required, and the ID number
                    // is required only in mode 2.
                    Alert.open("请输入姓名");
                } else if (TextUtils.isEmpty(UserReporterAuthAty.this.gender)) {
                    Alert.open("请选择性别");
                } else if (TextUtils.isEmpty(age)) {
                    Alert.open("请输入年龄");
                } else if (type == 2 && TextUtils.isEmpty(code)) {
                    Alert.open("请输入身份证号码");
                } else if (TextUtils.isEmpty(school)) {
                    Alert.open("请输入学校名称");
                } else if (TextUtils.isEmpty(address)) {
                    Alert.open("请输入收货地址");
                } else if (TextUtils.isEmpty(like)) {
                    Alert.open("请输入特长爱好");
                } else if (TextUtils.isEmpty(parent_mobile)) {
                    Alert.open("请输入监护人电话号码");
                } else {
                    // The keys match the suffixes of the p.user.profile.* keys read during
                    // prefill, for example "guardian_mobile1" for the first guardian's phone.
                    JSONObject params = new JSONObject();
                    params.put("name", name);
                    params.put("gender", UserReporterAuthAty.this.gender);
                    params.put("age", age);
                    params.put("ID_number", code);
                    params.put("school", school);
                    params.put("address", address);
                    params.put("motto", like);
                    params.put("guardian1", parent);
                    params.put("guardian_mobile1", parent_mobile);
                    params.put("guardian2", parent2);
                    params.put("guardian_mobile2", parent_mobile2);

                    JSONObject json = new JSONObject();
                    // The final payload is {"data":{"reporter":{...}}} in mode 2 and
                    // {"data":{"info":{...}}} otherwise.
                    if (type == 2) {
                        json.put("reporter", params);
                    } else {
                        json.put("info", params);
                    }
                    final JSONObject data = new JSONObject();
                    data.put("data", json);
                    Log.e("ok", " params = " + data.toJSONString());

                    Api submit_userinfo = new Api("user_center", "submit_userinfo",
                            data.toJSONString(),
                            new ApiCallBack() {
                                @Override
                                public void onResponse(String success_result, boolean dp_isupdated) {
                                    // The loading indicator started before request() is stopped on
                                    // both the reply path and the error path.
                                    loading.finish();
                                    Log.e("ok", " submit_userinfo = " + success_result);
                                    // Expected reply shape: rt.s is the success flag, rt.d.msg is
                                    // the text shown in every case, and on success rt.d.cmd_next
                                    // carries cmdType and an optional param object.
                                    JSONObject result = JsonUtil.toJSONObject(success_result);
                                    JSONObject response = result.getJSONObject("rt");
                                    boolean s = response.getBooleanValue("s");
                                    JSONObject d = response.getJSONObject("d");
                                    String msgText = d.getString("msg");
                                    Alert.open(msgText);
                                    if (s) {
                                        String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
                                        JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
                                        // A missing param object is passed to Pdu.cmd.run as an
                                        // empty string, not null.
                                        String param = "";
                                        if (jsonObject != null) {
                                            param = jsonObject.toJSONString();
                                        }
                                        Pdu.cmd.run(UserReporterAuthAty.this, cmdType, param);
                                    }
                                }

                                @Override
                                public void onError(String failed_result) {
                                    // An error only stops the loading indicator; no alert is shown
                                    // and the form keeps what was typed.
                                    loading.finish();
                                }
                            }, UserReporterAuthAty.this);
                    // start runs before request, so the indicator is showing before any callback
                    // can finish it.
                    loading.start();
                    submit_userinfo.request();
                }
            }
        });
    }

    @Override
    public void doBusiness() {

    }
}
