/*
 * Shows chapter practice for the user's current subject: a top bar, a subject switch header, and
 * an expandable list of knowledge points with their practice progress. Layout styling is set in
 * initView once the views are bound. doBusiness then starts building the unit data, and
 * onConstructUnitData fills the texts, stores the commands for the two clickable areas, and loads
 * the points from the shared data store. Each point is merged with the user's chapter progress.
 * The list adapter is created on the first build and only given new data on later ones, such as a
 * reload.
 */
package cn.net.solvafen.study.units.exer_chapter.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.KonwledgeModel;
import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.exer_chapter.adapter.ExerChapterExpandListAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 章节练习: 当前科目的知识点, 已练、巩固数和完成度, 点练习按钮做该知识点的题
 */
public class ExerChapterActivity extends BaseActivity {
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
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.exer_chapter_container)
    LinearLayout exerChapterContainer;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;

    /**
     * Created in the first onConstructUnitData and reused afterwards, so the ExpandableListView
     * keeps the same adapter instance.
     */
    private ExerChapterExpandListAdapter adapter;
    /**
     * These four command fields stay null until onConstructUnitData has run, and onClick hands
     * them to Pdu.cmd.run as they are.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must come before the styling below, since every @BindView field is null until
        // ButterKnife binds it.
        ButterKnife.bind(this, contentView);
        exerChapterContainer.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {
        // Calls the no-argument constructUnitData, while reload asks for the LOCAL build.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Each setting is read by a dotted path into the unit JSON, for example
        // "data.topbar.btn_left.cmd_click.cmdType" for the back button's command type.
        JSONObject unitData = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(unitData, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(unitData, "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(unitData, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(unitData, "data.subjectswitchbar.cmd_click.param");
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitData, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitData, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        chapterLabel.setText(JsonUtil.getJsonData(unitData, "data.subjectswitchbar.label"));
        SubjectBean subject = CommonUtil.getSubject();
        // With no current subject the sublabel is left empty.
        chapterSublabel.setText(subject == null ? "" : subject.name);

        // 当前科目的知识点, 填入做题记录
        KonwledgeModel konwledgeModel = new KonwledgeModel();
        // The point list key is built from the user's subject setting; for a subject value "s1" it
        // reads "p.point.s1" as a list of PointBean.
        konwledgeModel.point = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + Pdu.dp.get("p.user.setting.subject")), PointBean.class);
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point");
        // The list can be null, so the progress merge is skipped and the adapter gets a model with
        // no points.
        if (konwledgeModel.point != null) {
            for (PointBean point : konwledgeModel.point) {
                // Every point is filled from the same progress object under
                // "p.user.process.exercise.chapter.point".
                CommonUtil.fillPoint(point, process);
            }
        }
        if (adapter == null) {
            // The exercise button config is passed only here, so later builds keep the button
            // settings from the first one.
            adapter = new ExerChapterExpandListAdapter(this, konwledgeModel, JsonUtil.getJsonData(unitData, "data.btn_doexercise"));
            expandListView.setAdapter(adapter);
        } else {
            adapter.setNewData(konwledgeModel);
            // setNewData alone does not redraw the list; the notify call makes the
            // ExpandableListView show the new points.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reload(String options) {
        // Rebuilds from local data only.
        constructUnitData(LOCAL);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
        }
    }
}
