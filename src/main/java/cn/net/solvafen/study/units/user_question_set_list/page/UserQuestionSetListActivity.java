/*
 * Lists the question sets for the user's current subject under a top bar and a subject header, all
 * configured from the unit's JSON data. initData reads font sizes and an optional tag from the
 * construct parameter, initView styles the views and sets up the list adapter, and doBusiness
 * starts unit data construction, which is handled in onConstructUnitData. That callback reads the
 * top bar, header and list settings and stores the command type and param pairs that the click
 * handlers and onBackPressed later run. It then builds the list on an IO thread, where each set is
 * filtered by tag and subject and given a status code and text based on its usability. The
 * finished list goes back to the main thread and replaces the adapter contents.
 */
package cn.net.solvafen.study.units.user_question_set_list.page;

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
import cn.net.solvafen.study.model.QuestionSetBean;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_question_set_list.adapter.UserQSListAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the adapter's item click listener, so onItemClick receives tapped row
 * positions.
 */
public class UserQuestionSetListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener{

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
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.erv_qs)
    EasyRecyclerView ervQs;
    @BindView(R.id.activity_user_question_set_list)
    LinearLayout activityUserQuestionSetList;
    @BindView(R.id.underline)
    View underline;
    /**
     * Text sizes derived by SkbApp.style.fontsize from the nominal sizes 28, 30 and 36; initView
     * passes them to setTextSize, so they must be set before it runs.
     */
    private int sp28;
    private int sp30;
    private int sp36;
    /**
     * Optional tag from the construct parameter; when non-empty it replaces the top bar title, and
     * when non-null only sets whose tag equals it are listed.
     */
    private String tag;

    private UserQSListAdapter adapter;

    /**
     * Command type and param for the left top-bar button, also run by onBackPressed; they stay
     * null until onConstructUnitData has read them.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Command pair run when the subject header container is tapped.
     */
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;

    /**
     * Command pair run on row taps; the param is kept as JSON text and rewritten with the tapped
     * set's no on each click.
     */
    private String cmdListclickCmdType;
    private String cmdListclickParam;

    @Override
    public void initData(Bundle savedInstanceState) {
        sp28 = SkbApp.style.fontsize(28,false);
        sp30 = SkbApp.style.fontsize(30,false);
        sp36 = SkbApp.style.fontsize(36,false);
        // When constructParam yields no object, tag stays null, so the title comes from the data
        // and no tag filtering is done.
        JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
        if (constructParamJsonObj != null ){
            tag = constructParamJsonObj.getString("tag");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        // Colors come from Style constants; the text sizes are the fields filled in initData.
        activityUserQuestionSetList.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        chapterLabel.setTextSize(sp30);
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(sp28);
        chapterSublabel.setTextColor(Style.gray1);

        tvTopbarTitle.setTextSize(sp36);

        // SpaceDecoration puts 12 dp, converted to pixels for this screen, between rows.
        ervQs.setLayoutManager(new LinearLayoutManager(this));
        ervQs.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this,12)));
        // The adapter is created and attached only on the first call; a repeated initView just
        // refreshes it, while the click listener is set again on every call.
        if (adapter == null){
            adapter = new UserQSListAdapter(this);
            ervQs.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(this);


    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Values are read by dotted paths into the unit JSON; the four command strings are kept in
        // fields for the click handlers.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_subject.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_subject.cmd_click.param");

        String topbar_title= JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");

        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // The raw icon value is mapped through SkbApp.style.iconStr before being bound tinted with
        // gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon,Style.gray2,ivTopbarLeft);

        // A non-empty tag from the construct parameter wins over data.topbar.title.
        if(TextUtils.isEmpty(tag)){
            tvTopbarTitle.setText(topbar_title);
        }else {
            tvTopbarTitle.setText(tag);
        }
        String label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_subject.label");
        chapterLabel.setText(label);
        // The current subject is fetched on an IO thread and its name is set as the header
        // sublabel on the main thread; a null subject leaves the sublabel unchanged.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
                @Override
                public void call(Subscriber<? super SubjectBean> subscriber) {
                    SubjectBean currentSubject = CommonUtil.getSubject();
                    subscriber.onNext(currentSubject);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<SubjectBean>() {
                @Override
                public void call(SubjectBean subjectBean) {
                    if(subjectBean != null){
                        chapterSublabel.setText(subjectBean.name);
                    }
                }
            });


        // Everything about the list hangs off data.area_list; when it does not parse to an object,
        // no empty view, row command or list is set up.
        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
        final JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);
        if(areaListJsonObj != null) {

            // The noitem object is passed as JSON text to build the view shown while the list has
            // no rows.
            String noitem = areaListJsonObj.getJSONObject("noitem").toJSONString();
            View emptyView = CommonUtil.getEmptyView(noitem);
            ervQs.setEmptyView(emptyView);

            JSONObject cmd_listclick = areaListJsonObj.getJSONObject("cmd_listclick");
            cmdListclickCmdType = cmd_listclick.getString("cmdType");
            // Without a param object, cmdListclickParam keeps whatever value it had before.
            JSONObject param = cmd_listclick.getJSONObject("param");
            if(param != null){
                cmdListclickParam = param.toJSONString();
            }
            // Builds the rows on an IO thread; areaListJsonObj is final so this inner class can
            // read it.
            Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
                @Override
                public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                    // The three status texts and the coupon and express tags are read once and
                    // copied into every bean that is listed.
                    JSONObject status_text = areaListJsonObj.getJSONObject("status_text");
                    String text1 = status_text.getString("text1");
                    String text2 = status_text.getString("text2");
                    String text3 = status_text.getString("text3");

                    JSONObject tags = areaListJsonObj.getJSONObject("tags");
                    String couponIcon = tags.getJSONObject("coupon").getString("icon");
                    couponIcon = SkbApp.style.iconStr(couponIcon);
                    String couponLabel = tags.getJSONObject("coupon").getString("label");
                    String expressIcon = tags.getJSONObject("express").getString("icon");
                    expressIcon = SkbApp.style.iconStr(expressIcon);
                    String expressLabel = tags.getJSONObject("express").getString("label");

                    // The order array holds set keys, and each set's JSON is fetched with
                    // Pdu.dp.get under p.question_set plus that key, so the list keeps the array's
                    // order.
                    String subjectKey = Pdu.dp.get("p.user.setting.subject");
                    String question_set_order = Pdu.dp.get("p.question_set_order");
                    JSONArray questionSetOrderJsonArr = JsonUtil.toJSONArray(question_set_order);

                    List<QuestionSetBean> list = new ArrayList<>();
                    for (int i = 0; i < questionSetOrderJsonArr.size(); i++) {
                        String questionSetOrderKey = questionSetOrderJsonArr.getString(i);
                        String questionSetOrderValue = Pdu.dp.get("p.question_set." + questionSetOrderKey);
                        QuestionSetBean questionSetBean = JsonUtil.toJSONObject(questionSetOrderValue,QuestionSetBean.class);
                        // A set is kept only when tag is null or equals its tag, and its
                        // subject_key contains the user's subject key; with tag null, only the
                        // subject test applies.
                        if(tag == null || tag.equals(questionSetBean.tag)) {
                            boolean flag = questionSetBean.subject_key.contains(subjectKey);
                            if (flag) {
                                questionSetBean.couponIcon = couponIcon;
                                questionSetBean.couponLabel = couponLabel;
                                questionSetBean.expressIcon = expressIcon;
                                questionSetBean.expressLabel = expressLabel;
                                // Status codes by usability: 4 with text2 once the relevant check
                                // passes, otherwise 1 for product, 2 for free and 3 for identity;
                                // any other usability keeps the status and text as parsed.
                                switch (questionSetBean.usability) {

                                    case "product": {
                                        // A product gets status 4 when checkQualification passes;
                                        // the break only leaves the switch, so the bean is still
                                        // added.
                                        boolean hasQualification = CommonUtil.checkQualification("question_set", questionSetBean.no);
                                        if (hasQualification) {
                                            questionSetBean.status = 4;
                                            questionSetBean.statusText = text2;
                                            break;
                                        }
                                        questionSetBean.status = 1;
                                        // Otherwise the price text comes from the first case
                                        // marked defaultX, e.g. amount 30 gives ￥30; with no
                                        // default case, statusText stays as parsed.
                                        for (int j = 0; j < questionSetBean.case_list.size(); j++) {
                                            QuestionSetBean.CaseListBean caseListBean = questionSetBean.case_list.get(j);
                                            if (caseListBean.defaultX) {
                                                questionSetBean.statusText = "￥" + caseListBean.amount;
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                    case "free": {
                                        // Free sets use checkVirtualGoods instead of the
                                        // qualification check.
                                        boolean hasVirtualGoods = CommonUtil.checkVirtualGoods("question_set", questionSetBean.no);
                                        if (hasVirtualGoods) {
                                            questionSetBean.status = 4;
                                            questionSetBean.statusText = text2;
                                            break;
                                        }
                                        questionSetBean.status = 2;
                                        questionSetBean.statusText = text1;
                                        break;
                                    }
                                    case "identity": {
                                        // Status 4 needs both checks to pass; every other outcome
                                        // gives status 3 with identity_name followed by text3.
                                        boolean hasQualification = CommonUtil.checkQualification("question_set", questionSetBean.no);
                                        if (hasQualification) {
                                            boolean hasVirtualGoods = CommonUtil.checkVirtualGoods("question_set", questionSetBean.no);
                                            if (hasVirtualGoods) {
                                                questionSetBean.status = 4;
                                                questionSetBean.statusText = text2;
                                                break;
                                            }
                                            questionSetBean.status = 3;
                                            questionSetBean.statusText = questionSetBean.identity_name + text3;
                                            break;
                                        }
                                        questionSetBean.status = 3;
                                        questionSetBean.statusText = questionSetBean.identity_name + text3;
                                        break;
                                    }
                                    // course sets are not listed here
                                    case "course":
                                        // continue applies to the enclosing for loop, not the
                                        // switch, so it skips list.add below.
                                        continue;
                                    // Other usability values reach list.add with no status set
                                    // here.
                                    default:
                                        break;
                                }
                                list.add(questionSetBean);
                            }
                        }
                    }
                    // One list is emitted for each run of onConstructUnitData.
                    subscriber.onNext(list);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<QuestionSetBean>>() {
                @Override
                public void call(List<QuestionSetBean> questionSetBeanList) {
                    // Clearing first makes each load replace the rows instead of appending to
                    // them; this runs on the main thread.
                    adapter.clear();
                    adapter.addAll(questionSetBeanList);
                }
            });


        }

    }

    @Override
    public void reload(String options) {
        // The options argument is ignored; LOCAL is passed to constructUnitData.
        constructUnitData(LOCAL);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        // Both targets only forward their stored command pair, so they run whatever
        // onConstructUnitData last read.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this,btn_left_cmdType,btn_left_param);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(this,subjectswitchbar_cmdType,subjectswitchbar_param);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's current list, so the bean is the one shown in the tapped
        // row.
        QuestionSetBean item = adapter.getItem(position);
        // options.constructParam.no in the param JSON is set to this set's no, and the result is
        // stored back, so the next tap overwrites the same node.
        cmdListclickParam = Pdu.dp.updateNode(cmdListclickParam,"options.constructParam.no",item.no);
        Pdu.cmd.run(this,cmdListclickCmdType,cmdListclickParam);
    }


    @Override
    public void onBackPressed() {
        // Back runs the same command as the left top-bar button instead of the default back
        // handling, because super is not called.
        Pdu.cmd.run(this,btn_left_cmdType,btn_left_param);
    }
}
