/*
 * Shows one exam item: a header with its name, introduction and image, and below it a list of the
 * item's exams with the user's ranking, score and status. initData reads ei_id from the construct
 * param, and onResume asks for unit data construction every time the page comes back.
 * onConstructUnitData reads the back-button command and the area list, then loads the exam item
 * node into itemsObject. It then runs getData on an IO thread, which needs itemsObject already
 * set. On the main thread it copies loadedList into the adapter's list and either creates the
 * adapter or refreshes it.
 */
package cn.net.solvafen.study.units.exam_item.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.exam_item.adapter.ExamItemAdapter;
import cn.net.solvafen.study.units.exam_item.model.ExamBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExamItemActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rv_exam_item)
    RecyclerView rvExamItem;
    @BindView(R.id.activity_exam_item)
    LinearLayout activityExamItem;
    @BindView(R.id.topbar_underline)
    View line;

    private static final String TAG = "ExamItemActivity";
    /**
     * Raw construct-param JSON string; ei_id is read from it once in initData.
     */
    private String jsonData;

    /**
     * Filled again on every construct from the unit data; the back command is used by both back
     * paths, and arealistJson only by the first adapter creation.
     */
    private String backCmdtype, backParam, backIcon, arealistJson;
    private String ei_id;
    private ExamItemAdapter adapter;
    private List<ExamBean> list;
    /**
     * Volatile because getData writes it on the IO thread and the subscriber reads it on the main
     * thread.
     */
    private volatile List<ExamBean> loadedList;
    private JSONObject examObject;
    private JSONObject teacherObj;
    private JSONObject coverQuestionObj;
    private JSONObject coursObj;
    /**
     * JSON node at p.exam_items.<ei_id>; set on the main thread before the background task starts,
     * and getData reads se_ids from it.
     */
    private JSONObject itemsObject;

    @Override
    public void initData(Bundle savedInstanceState) {
        //接收数据
        jsonData = unit.constructParam;
        // Key of this page's exam item under p.exam_items.
        ei_id = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "ei_id");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_item;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        bindStyle();
        list = new ArrayList<>();


        // canScrollVertically returns false, so the RecyclerView never scrolls vertically by
        // itself.
        rvExamItem.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }


    /**
     * Runs on an IO thread. The exams are collected into a new list, which the main thread copies
     * into the list the adapter holds. Each se_id names an exam in p.special_exam.
     */
    private void getData() {

        // Per-user exam progress, looked up below by the exam's id rather than its se_id.
        JSONObject exerjsonObject = Pdu.dp.getJsonObject("p.user.process.exam.special_exam");
        examObject = Pdu.dp.getJsonObject("p.special_exam");

        JSONArray seids = itemsObject.getJSONArray("se_ids");
        final List<ExamBean> newList = new ArrayList<>();

        for (int i = 0; i < seids.size(); i++) {
            JSONObject jsonObject = examObject.getJSONObject(seids.getString(i));
            ExamBean examBean = JsonUtil.toJSONObject(jsonObject, ExamBean.class);
            examBean.setSeid(seids.getString(i));
            // Progress is keyed by the id as a string, so an exam with id 12 is looked up under
            // "12".
            JSONObject object = JsonUtil.getJSONObject(exerjsonObject, String.valueOf(examBean.getId()));
            if (object != null) {
                examBean.setRanking(object.getString("ranking"));//排名
                examBean.setScore(object.getString("score"));//分数
                examBean.setStatus(object.getString("status"));//完成或未完成
            } else {
                examBean.setStatus(null);
            }
            newList.add(examBean);
        }
        // The reference is assigned only after the loop finishes, so the main thread never sees a
        // half-filled list.
        loadedList = newList;

        // These three nodes are handed to the adapter in the subscriber, together with the exam
        // list.
        teacherObj = Pdu.dp.getJsonObject("p.teacher");
        coverQuestionObj = Pdu.dp.getJsonObject("p.question_volume");
        coursObj = Pdu.dp.getJsonObject("p.course");
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the unit data on each resume, so scores and status are fresh after returning
        // from an exam.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String oldUnitData, boolean unitDataChanged, String dataChangesPack) {

        final JSONObject jsonObjectUnitData = JsonUtil.toJSONObject(oldUnitData);

        //返回按钮点击事件
        final String escapeKey = "data.topbar.btn_left.";
        // All three back-button values sit under data.topbar.btn_left.
        backCmdtype = JsonUtil.getJsonData(jsonObjectUnitData, escapeKey + "cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(jsonObjectUnitData, escapeKey + "cmd_click.param");
        backIcon = JsonUtil.getJsonData(jsonObjectUnitData, escapeKey + "icon");
        // The raw icon value is turned into a usable icon string through the app style.
        backIcon = SkbApp.style.iconStr(backIcon);

        //地区列表
        arealistJson = JsonUtil.getJsonData(jsonObjectUnitData, "data.area_list");
        // Reloaded on every construct; getData depends on this value, so the read must come before
        // the Observable below.
        itemsObject = Pdu.dp.getJsonObject("p.exam_items." + ei_id);

        // adapter stays null until the first subscriber callback, so the header is filled on the
        // first construct only.
        if (adapter == null) {
            //获取顶部栏按钮页面数据
            CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
            String name = itemsObject.getString("name");
            String introduction = itemsObject.getString("introduction");
            String img = itemsObject.getString("img");
            tvTitle.setText(name);
            tvDesc.setText(introduction);
            Glide.with(this).load(img).into(iv);
            iv.setVisibility(View.VISIBLE);
        }

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                getData();
                // Emits one signal whose value is ignored; it only moves control to the main
                // thread.
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Refills the same list instance the adapter holds, so
                        // notifyDataSetChanged shows the new exams.
                        list.clear();
                        list.addAll(loadedList);
                        if (adapter == null) {
                            adapter = new ExamItemAdapter(ExamItemActivity.this, list, arealistJson);
                            adapter.setJsonObject(teacherObj, coursObj, coverQuestionObj);
                            rvExamItem.setAdapter(adapter);
                        } else {
                            // Later passes refresh only the JSON nodes; the adapter keeps the
                            // arealistJson it was created with.
                            adapter.setJsonObject(teacherObj, coursObj, coverQuestionObj);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });


    }

    @Override
    public void reload(String unitKey) {

    }

    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        Pdu.cmd.run(this, backCmdtype, backParam);
    }

    @Override
    public void onBackPressed() {
        // The system back key runs the same command as the top-bar button, and super is not
        // called, so no default finish happens here.
        Pdu.cmd.run(this, backCmdtype, backParam);
    }

    private void bindStyle() {
        // Sizes 36 and 28 are scaled through the app style before use.
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextColor(Style.black1);
        tvDesc.setTextSize(SkbApp.style.fontsize(28, false));
        tvDesc.setTextColor(Style.gray1);
        rvExamItem.setBackgroundColor(Style.gray5);
        line.setBackgroundColor(Style.gray4);
    }

}
