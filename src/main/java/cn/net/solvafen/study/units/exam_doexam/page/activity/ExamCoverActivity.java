/*
 * Shows the cover of one exam paper picked by qv_no from the unit's construct parameters.
 * onConstructUnitData draws from three sources: the unit's data (texts, format strings, icons,
 * commands), the paper stored under p.question_volume.<qv_no>, and the last submission if one
 * exists. It also finds the next paper in the question set's arrangement. onViewClicked turns taps
 * into starting the exam, opening the analysis, opening the next paper, sharing or the back
 * command, using the data and nextNo fields. Returning from the exam page, or a reload, redraws
 * from local data.
 */
package cn.net.solvafen.study.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.exam_doexam.model.ExamGroupBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.TableView;
import cn.net.solvafen.study.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试封面: 试卷 p.question_volume.<qv_no> 的时长和分数表, 上次交卷的结果
 * (p.user.process.exam.question_volume.<qv_no>), 开始考试, 查看解析, 下一场考试
 */
public class ExamCoverActivity extends BaseActivity {
    /**
     * The lines in initView use these fields right after ButterKnife.bind, so bind must fill them
     * first.
     */
    TextView tvLeftBottom;
    TextView tvRightBottom;
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    View topbarUnderline;
    TextView tvContent;
    TextView tvExamTime;
    TableView tableView;
    ImageView ivBlock;
    TextView tvBlockLabel;
    TextView tvBlockDesc;
    SwitchButton switchBtn;
    LinearLayout llBlock;
    TextView tvExplainTitle;
    TextView tvExplainContent;
    TextView tvLastTime;
    TextView tvCanyuNum;
    TextView tvSchedule;
    TextView tvUseTime;
    LinearLayout llSchedule;
    RelativeLayout rlProgress;
    TextView tvNextExam;
    ImageView ivTopbarRight;
    LinearLayout llTopbarRight;

    private String qvNo;
    private String nextNo;
    private JSONObject data;
    private JSONObject result;

    @Override
    public void initData(Bundle bundle) {
        // Every stored key read below is built from this paper number.
        qvNo = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "qv_no");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_cover;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before the styling below, which uses the view fields it fills.
        ButterKnife.bind(this, contentView);
        contentView.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        ivTopbarRight.setVisibility(View.VISIBLE);
        tvContent.setTextColor(Style.gray1);
        tvContent.setTextSize(SkbApp.style.fontsize(32, false));
        tvExamTime.setTextColor(Style.gray2);
        tvExamTime.setTextSize(SkbApp.style.fontsize(26, false));
        tvBlockLabel.setTextColor(Style.gray1);
        tvBlockDesc.setTextColor(Style.gray2);
        switchBtn.setTintColor(Style.themeA1);
        tvExplainTitle.setTextColor(Style.gray1);
        tvExplainContent.setTextColor(Style.gray2);
        rlProgress.setBackgroundColor(Style.gray6);
        tvNextExam.setTextColor(Style.themeA1);
        tvLeftBottom.setTextColor(Style.themeA1);
        tvLeftBottom.setBackgroundColor(Style.white1);
        tvRightBottom.setTextColor(Style.white1);
        tvRightBottom.setBackgroundColor(Style.themeA1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        data = JsonUtil.toJSONObject(curUnitData).getJSONObject("data");
        JSONObject cover = data.getJSONObject("cover");
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_right.icon")), Style.gray2, ivTopbarRight);

        JSONObject volume = Pdu.dp.getJsonObject("p.question_volume." + qvNo);
        // E.g. name "Mock 1" and summary ["50 questions", "100 points"] give "Mock 1  50 questions
        // · 100 points".
        tvContent.setText(volume.getString("name") + "  " + TextUtils.join(" · ", volume.getJSONArray("summary")));
        // cover.time is a format string whose single %s takes the paper's time, e.g. "%s minutes"
        // with "90" gives "90 minutes".
        tvExamTime.setText(String.format(cover.getString("time"), volume.getString("time")));

        // 分数表: 每个题组的分值, 交过卷时加上得分
        result = Pdu.dp.getJsonObject("p.user.process.exam.question_volume." + qvNo);
        List<ExamGroupBean> groups = volume.getJSONArray("groups").toJavaList(ExamGroupBean.class);
        // The header row reuses ExamGroupBean, reading its label, zongfen and defen from
        // cover.table as the three column titles.
        ExamGroupBean header = JsonUtil.toJSONObject(cover.getJSONObject("table"), ExamGroupBean.class);
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{header.label, header.zongfen, header.defen});
        for (int i = 0; i < groups.size(); i++) {
            ExamGroupBean group = groups.get(i);
            // Scores are matched by index, so the stored result's groups must follow the paper's
            // group order and be at least as many; without a result each row shows "-". Three
            // groups give four rows with the header.
            group.myScore = result == null ? "-" : result.getJSONArray("groups").getJSONObject(i).getString("myScore");
            rows.add(new String[]{group.label, group.score, group.myScore});
        }
        tableView.setData(rows);

        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(cover, "block.icon")), Style.themeA1, ivBlock);
        tvBlockLabel.setText(JsonUtil.getJsonData(cover, "block.label"));
        tvBlockDesc.setText(JsonUtil.getJsonData(cover, "block.desc"));
        tvExplainTitle.setText(JsonUtil.getJsonData(cover, "explain.title"));
        tvExplainContent.setText(JsonUtil.getJsonData(cover, "explain.content"));

        if (result != null) {
            rlProgress.setVisibility(View.VISIBLE);
            int useTime = result.getIntValue("use_time");
            tvLastTime.setText(String.format(cover.getString("last_time"), result.getString("time")));
            tvCanyuNum.setText(String.format(cover.getString("canyu"), result.getString("participants")));
            tvSchedule.setText(String.format(cover.getString("schedule"), result.getString("right"), result.getString("count")));
            // use_time is in seconds and is split into minutes and seconds, e.g. 125 gives 2 and
            // 5.
            tvUseTime.setText(String.format(cover.getString("use_time"), useTime / 60, useTime % 60));
            tvLeftBottom.setVisibility(View.VISIBLE);
            tvLeftBottom.setText(cover.getString("btn_left"));
            // After a submission the left button, which opens the analysis, appears and the right
            // one takes the btn_right2 text; otherwise only the right button shows, with
            // btn_right.
            tvRightBottom.setText(cover.getString("btn_right2"));
        } else {
            rlProgress.setVisibility(View.GONE);
            tvLeftBottom.setVisibility(View.GONE);
            tvRightBottom.setText(cover.getString("btn_right"));
        }

        // 下一场: 题库考试列表中的下一份试卷
        nextNo = null;
        JSONArray arrange = Pdu.dp.getJsonArray("p.question_set." + volume.getString("qs_no") + ".exam_arrange");
        // The loop stops one short of the end so i + 1 stays in range: with papers A, B, C and
        // qvNo B, nextNo becomes C; with qvNo C or no arrangement, nextNo stays at the null set
        // just before, and the link is hidden.
        for (int i = 0; arrange != null && i < arrange.size() - 1; i++) {
            // If qvNo occurs more than once, the last match before the end wins.
            if (qvNo.equals(arrange.getJSONObject(i).getString("no"))) {
                nextNo = arrange.getJSONObject(i + 1).getString("no");
                tvNextExam.setText(String.format(cover.getString("next_exam"), arrange.getJSONObject(i + 1).getString("name")));
            }
        }
        tvNextExam.setVisibility(nextNo == null ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left_bottom:
                Intent parse = new Intent(this, ExamParseActivity.class);
                parse.putExtra("unit", unit);
                startActivity(parse);
                break;
            case R.id.tv_right_bottom:
                Intent exam = new Intent(this, ExamDoActivity.class);
                exam.putExtra("unit", unit);
                // The switch state goes along as auto_parse; request code 1 is what
                // onActivityResult checks for.
                exam.putExtra("auto_parse", switchBtn.isChecked());
                startActivityForResult(exam, 1);
                break;
            case R.id.tv_next_exam:
                // Opens the exam_doexam unit again with only qv_no set to the next paper; the link
                // is hidden when nextNo is null, so a tap here always carries a found number.
                JSONObject options = new JSONObject();
                JSONObject constructParam = new JSONObject();
                constructParam.put("qv_no", nextNo);
                options.put("constructParam", constructParam);
                Pdu.cmd.run(this, "openUnit", CommonUtil.genClickEventJson("exam_doexam", options, null));
                break;
            case R.id.ll_topbar_right:
                JSONObject share = data.getJSONObject("share");
                JSONObject js2 = new JSONObject();
                // Any [title] in the share title is replaced with the paper line as currently
                // shown in tvContent.
                js2.put("title", share.getString("title").replace("[title]", tvContent.getText().toString()));
                js2.put("description", share.getString("content"));
                js2.put("thumbUrl", share.getString("img"));
                js2.put("shareUrl", CommonUtil.spellShareUrl(this, share.getString("url"), qvNo));
                JSONObject js = new JSONObject();
                js.put("widget", "share_page");
                js.put("options", js2);
                Pdu.cmd.run(this, "openWidget", js.toJSONString());
                break;
            case R.id.ll_topbar_Left:
                // Same command as onBackPressed, read from data each time.
                Pdu.cmd.run(this, JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType"), JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param"));
                break;
        }
    }

    /**
     * 返回键与顶栏返回执行同一命令, 打开者据此刷新
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the page leaves only if that command closes it.
        Pdu.cmd.run(this, JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType"), JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param"));
    }

    /**
     * 考完回来: 按新的交卷结果重画
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so any return from the exam page, even a cancelled one, redraws
        // from local data.
        if (requestCode == 1) constructUnitData(LOCAL);
    }

    @Override
    public void reload(String options) {
        // The options are ignored; the page simply redraws from local data.
        constructUnitData(LOCAL);
    }
}
