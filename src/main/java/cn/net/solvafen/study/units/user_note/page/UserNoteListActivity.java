/*
 * Shows a paged list of the user's notes that is fetched from the server and used to open a note's
 * question. initData takes its query keys and a JSON config ("notelist") from the bundle. That
 * config supplies the item-click command, the left-button command and icon, and the empty-list
 * text. initView sets up the recycler and uses values initData stored, and doBusiness makes the
 * first request. Each "get_note_list" response turns every note of every returned question into
 * one row. last_id carries the paging position between requests. Row clicks, the left top-bar
 * button and the back key all run commands through Pdu.cmd.run.
 */
package cn.net.solvafen.study.units.user_note.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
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
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_note.adapter.UserNoteListAdapter;
import cn.net.solvafen.study.units.user_note.model.UserNoteListBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNoteListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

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
    @BindView(R.id.erv_note_list)
    EasyRecyclerView ervNoteList;
    @BindView(R.id.activity_user_note_list)
    LinearLayout activityUserNoteList;
    private String type;
    private String clazzStr;
    private String point_key;
    private String qs_key;
    private String qv_key;
    /**
     * Paging cursor: when empty, the next response replaces the list instead of extending it. Each
     * successful response stores the server's d.last_id, so load-more continues from there, and
     * reload() sets it back to null.
     */
    private String last_id;
    private UserNoteListAdapter userNoteListAdapter;
    /**
     * Raw JSON config from the bundle; only initData reads it.
     */
    private String notelist;
    private String cmd_listclick_cmdType;
    /**
     * Kept as a JSON string and parsed again on every click, so values written into it by
     * onItemClick never carry over to the next click.
     */
    private String cmd_listclick_param;
    private String btn_left_cmdType;
    private String btn_left_param;
    private String back_url;
    private String noitem_text;


    @Override
    public void initData(Bundle bundle) {
        getIntent();
        type = bundle.getString("type");
        clazzStr = bundle.getString("class");
        point_key = bundle.getString("point_key");
        qs_key = bundle.getString("qs_key");
        qv_key = bundle.getString("qv_key");
        last_id = bundle.getString("last_id");
        notelist = bundle.getString("notelist");
        JSONObject jsonObject = JsonUtil.toJSONObject(notelist);
        cmd_listclick_cmdType = JsonUtil.getJsonData(jsonObject, "cmd_listclick.cmdType");
        cmd_listclick_param = JsonUtil.getJsonData(jsonObject, "cmd_listclick.param");
        // The btn_left entry is read out as a string and parsed again so that its own cmd_click
        // and icon entries can be looked up.
        String btn_left = JsonUtil.getJsonData(jsonObject, "topbar.btn_left");
        JSONObject jsonObject1 = JsonUtil.toJSONObject(btn_left);
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject1, "cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject1, "cmd_click.param");
        back_url = JsonUtil.getJsonData(jsonObject1, "icon");
        // The icon value is mapped through the app style before initView binds it to the left
        // image, tinted gray2.
        back_url = SkbApp.style.iconStr(back_url);
        noitem_text = JsonUtil.getJsonData(jsonObject, "noitem_text");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        ervNoteList.setLayoutManager(new LinearLayoutManager(this));
        // Draws a gray6 divider 10dp high between rows, and setDrawLastItem(false) leaves none
        // under the last row.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray6, DensityUtil.dp2px(this, 10f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        ervNoteList.addItemDecoration(itemDecoration);
        userNoteListAdapter = new UserNoteListAdapter(this);
        ervNoteList.setAdapter(userNoteListAdapter);
        // When the list is scrolled to its footer, another request is made with the current
        // last_id, so it fetches the page after the rows already shown.
        userNoteListAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadUserNoteListData();
            }
        });
        userNoteListAdapter.setNoMore(R.layout.view_nomore);
        userNoteListAdapter.setOnItemClickListener(this);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserNoteList.setBackgroundColor(Style.gray6);
        barLayout.setBackgroundColor(Style.white1);
        // Shown while the adapter has no rows, with the noitem_text that initData read from the
        // config.
        View view_note_empty = View.inflate(this, R.layout.view_note_empty, null);
        TextView tv_empty = (TextView) view_note_empty.findViewById(R.id.tv_empty);
        tv_empty.setText(noitem_text);
        ervNoteList.setEmptyView(view_note_empty);
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        // Starts from the last_id passed in the bundle; if one was given, the first response is
        // appended rather than clearing the list.
        loadUserNoteListData();
        passivecmd();
    }

    private void loadUserNoteListData() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", type);
        paramMap.put("class", clazzStr);
        // TextUtils.isEmpty treats null and "" alike, so a key that is "" becomes null. fastjson's
        // toJSONString leaves null entries out by default, so such a key is not sent at all.
        paramMap.put("point_key", TextUtils.isEmpty(point_key) ? null : point_key);
        paramMap.put("qs_key", TextUtils.isEmpty(qs_key) ? null : qs_key);
        paramMap.put("qv_key", TextUtils.isEmpty(qv_key) ? null : qv_key);
        paramMap.put("last_id", !TextUtils.isEmpty(last_id) ? last_id : null);
        String param = new JSONObject(paramMap).toJSONString();
        // A response with "s" false, like onError, only pauses loading more, so the list keeps its
        // current items and last_id stays unchanged.
        Api api = new Api(unit.unitKey, "get_note_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e("success_result=" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // Expected response shape is {"rt":{"s":bool,"d":{...}}}, and the "d" object
                // carries last_id, title and list_data.
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    JSONObject d = rt.getJSONObject("d");
                    if (TextUtils.isEmpty(last_id)) {
                        userNoteListAdapter.clear();
                    }
                    last_id = d.getString("last_id");
                    String title = d.getString("title");
                    tvTopbarTitle.setText(title);
                    JSONArray list_data = d.getJSONArray("list_data");
                    List<UserNoteListBean> dataList = new ArrayList<>();
                    // Flattens questions into note rows. A question with three notes yields three
                    // rows, and all three share that question's qid and cleaned qc text.
                    for (int i = 0; list_data != null && i < list_data.size(); i++) {
                        JSONObject curQuestionJsonObj = list_data.getJSONObject(i);
                        String qc = curQuestionJsonObj.getString("qc");
                        String qid = curQuestionJsonObj.getString("qid");
                        JSONArray notes = curQuestionJsonObj.getJSONArray("notes");
                        for (int j = 0; j < notes.size(); j++) {
                            JSONObject jsonObject1 = notes.getJSONObject(j);
                            // Each note is written back to a string so JsonUtil can map it onto
                            // UserNoteListBean. qid and qc come from the parent question, not from
                            // the note.
                            String noteItem = jsonObject1.toJSONString();
                            UserNoteListBean userNoteListBean = JsonUtil.toJSONObject(noteItem, UserNoteListBean.class);
                            userNoteListBean.qid = qid;
                            // Removes "[img=...]" tags from the question text. "..*?" needs at
                            // least one character after "=" and stops at the first "]". For
                            // example, "a[img=p1.png]b[img=p2]c" becomes "abc", while "[img=]" is
                            // left unchanged.
                            String regex = "\\[img=..*?\\]";
                            userNoteListBean.qc = qc.replaceAll(regex, "");
                            dataList.add(userNoteListBean);
                        }
                    }
                    // Rows are appended after any existing ones; on the first page the list was
                    // cleared just above.
                    userNoteListAdapter.addAll(dataList);
                } else {
                    userNoteListAdapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {
                userNoteListAdapter.pauseMore();
            }
        }, this);
        api.request();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {
        // Clearing the cursor makes the next response replace the whole list with the first page.
        last_id = null;
        loadUserNoteListData();
    }

    @Override
    public void onItemClick(int position) {
        UserNoteListBean item = userNoteListAdapter.getItem(position);
        // Needs param to hold options.constructParam as an object. The question id and the filter
        // keys are written into it before the command runs.
        JSONObject jsonObject = JsonUtil.toJSONObject(cmd_listclick_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("qid", item.qid);
        // "mynote" sets noted to "1" and "updnote" sets it to "2", while any other class leaves
        // noted unset.
        switch (clazzStr) {
            case "mynote":
                constructParamJsonObj.put("noted", "1");
                break;
            case "updnote":
                constructParamJsonObj.put("noted", "2");
                break;
        }
        // Empty keys are put as null, which toJSONString then drops from the command parameter.
        constructParamJsonObj.put("point", TextUtils.isEmpty(point_key) ? null : point_key);
        constructParamJsonObj.put("qsid", TextUtils.isEmpty(qs_key) ? null : qs_key);
        constructParamJsonObj.put("qvid", !TextUtils.isEmpty(qv_key) ? qv_key : (String) null);
        Pdu.cmd.run(this, cmd_listclick_cmdType, jsonObject.toJSONString());
    }


    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    /**
     * Runs the same command as the left top-bar button. Because super is not called, the back key
     * does not finish the activity by itself, so closing depends on that command.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
