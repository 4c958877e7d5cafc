/*
 * Shows one row per exam in an exam item list, with its name, paper name and duration, time,
 * status, and score with ranking. All labels and format strings come from the area JSON passed at
 * construction. Paper details are looked up by each exam's qv_no in the question-volume object set
 * through setJsonObject. Tapping a row takes the click command's param template, writes the exam's
 * qv_no and se_id into it, and runs that command.
 */
package cn.net.solvafen.study.units.exam_item.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.exam_item.model.ExamBean;
import cn.net.solvafen.study.units.exam_item.page.ExamItemActivity;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 考试项目中的考试: 名称, 试卷与时长, 时间, 状态, 得分与排名; 点一行打开考试 (constructParam qv_no, se_id)
 */
public class ExamItemAdapter extends RecyclerView.Adapter<ExamItemAdapter.ViewHolder> {
    private final ExamItemActivity activity;
    private final List<ExamBean> list;
    /**
     * Parsed once from the area JSON string; it supplies the "paper", "score" and "ranking" format
     * strings, "status_text.*" labels and the "cmd_listclick" command.
     */
    private final JSONObject areaList;
    /**
     * Set after construction by setJsonObject; onBindViewHolder reads questionVolume at bind time,
     * so only rows bound after that call see it.
     */
    private JSONObject teacher, course, questionVolume;

    public ExamItemAdapter(ExamItemActivity activity, List<ExamBean> list, String arealistJson) {
        this.activity = activity;
        this.list = list;
        this.areaList = JsonUtil.toJSONObject(arealistJson);
    }

    /**
     * 行中要查的老师, 课程, 试卷 (p.teacher, p.course, p.question_volume)
     */
    public void setJsonObject(JSONObject teacher, JSONObject course, JSONObject questionVolume) {
        this.teacher = teacher;
        this.course = course;
        this.questionVolume = questionVolume;
    }

    /**
     * Inflates against the parent with attachToRoot false, which RecyclerView needs because it
     * attaches the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_exam_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExamBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // Looks up the paper by the exam's qv_no; when no entry is found the paper line is left
        // empty rather than formatted.
        JSONObject volume = JsonUtil.getJSONObject(questionVolume, bean.getQv_no());
        holder.tvPaper.setText(volume == null ? "" : String.format(areaList.getString("paper"), volume.getString("name"), volume.getString("time")));
        holder.tvTime.setText(bean.getTime());
        // A null status means no record for the user, and maps to the "none" key. For example,
        // status "2" reads "status_text.2", and null reads "status_text.none".
        String status = bean.getStatus() == null ? "none" : bean.getStatus();
        holder.tvStatus.setText(JsonUtil.getJsonData(areaList, "status_text." + status));
        // Color and score visibility test the raw status, not the mapped key, so only a missing
        // record shows gray and hides the score.
        holder.tvStatus.setTextColor(bean.getStatus() == null ? Style.gray2 : Style.green1);
        holder.tvScore.setVisibility(bean.getStatus() == null ? View.GONE : View.VISIBLE);
        // Score and ranking are each formatted with their own area string and joined by four
        // spaces. The text is set even when the view is hidden.
        holder.tvScore.setText(String.format(areaList.getString("score"), bean.getScore()) + "    " + String.format(areaList.getString("ranking"), bean.getRanking()));
        // The listener is set again on every bind and holds this row's bean, so a recycled holder
        // always opens the exam it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The param template is read again on each click. The qv_no and se_id are then
                // passed through updateNode under options.constructParam before the command runs.
                String param = JsonUtil.getJsonData(areaList, "cmd_listclick.param");
                param = Pdu.dp.updateNode(param, "options.constructParam.qv_no", bean.getQv_no());
                param = Pdu.dp.updateNode(param, "options.constructParam.se_id", bean.getSeid());
                Pdu.cmd.run(activity, JsonUtil.getJsonData(areaList, "cmd_listclick.cmdType"), param);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Styling is done once per holder in the constructor rather than on every bind; the background
     * is a white drawable with a radius argument of 20.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvPaper, tvTime, tvStatus, tvScore;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPaper = itemView.findViewById(R.id.tv_paper);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvScore = itemView.findViewById(R.id.tv_score);
            itemView.setBackground(DrawableUtil.generateDrawable(Style.white1, 20));
            tvName.setTextColor(Style.black1);
            tvName.setTextSize(SkbApp.style.fontsize(30, false));
            tvPaper.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray2);
            tvScore.setTextColor(Style.themeA1);
        }
    }
}
