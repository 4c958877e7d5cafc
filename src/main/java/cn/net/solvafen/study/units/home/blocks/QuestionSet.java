/*
 * Fills the home "question set" block with the recommended sets for the current subject and
 * reports whether the block is shown. Title, "all" label and click commands come from qsObject.
 * The sets themselves come from the JSON stored at "p.question_set", whose values are each a set
 * object. Clicking a grid cell runs the list command with the cell's "no" written into its
 * parameter.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.solvafen.study.units.home.adapter.HomeQuestionSetAdapter;
import cn.net.solvafen.study.units.home.model.HomeQuestionSetBean;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class QuestionSet {

    public static boolean setUI(HomeHolder.QuestionSetViewHolder holder, final Context context, JSONObject qsObject) {
        boolean visiable;
        String title = JsonUtil.getJsonData(qsObject, "title");
        holder.tvTitle.setText(title);
        String all = JsonUtil.getJsonData(qsObject, "btn.label");
        holder.tvAll.setText(all);
        final String cmdType = JsonUtil.getJsonData(qsObject, "btn.cmd_click.cmdType");
        final String cmdParam = JsonUtil.getJsonData(qsObject, "btn.cmd_click.param");
        final String listCmdType = JsonUtil.getJsonData(qsObject, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(qsObject, "list.cmd_click.param");
        String subjectKey = Pdu.dp.get("p.user.setting.subject");

        String questionSet = Pdu.dp.get("p.question_set");
        final List<HomeQuestionSetBean> list = new ArrayList<>();
        try {
            // org.json is used only to iterate the keys; each value string is parsed again with
            // fastjson so the fields can be read.
            org.json.JSONObject questionObj = new org.json.JSONObject(questionSet);
            Iterator<String> sIterator = questionObj.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = questionObj.getString(key);
                JSONObject jsonObject = JsonUtil.toJSONObject(value);
                // A set is kept only when "recommend" is the string "1" and its "subject_key"
                // array holds the current subject key.
                if (jsonObject.getString("recommend").equals("1") && jsonObject.getJSONArray("subject_key").contains(subjectKey)) {
                    HomeQuestionSetBean bean = new HomeQuestionSetBean();
                    bean.img = jsonObject.getString("img");
                    bean.no = jsonObject.getString("no");
                    list.add(bean);
                }
            }
            if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                HomeQuestionSetAdapter adapter = new HomeQuestionSetAdapter(context, list);
                holder.gridView.setAdapter(adapter);
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                        // Writes the clicked set's no into options.constructParam.no of the list
                        // parameter, so one command template serves every cell.
                        String param = Pdu.dp.updateNode(listParam, "options.constructParam.no", list.get(position).no);
                        Pdu.cmd.run(context, listCmdType, param);
                    }
                });
            } else {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        } catch (JSONException e) {
            visiable = false;
            e.printStackTrace();
        }
        // The "all" button is bound whatever the list outcome, including after a parse failure.
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdType, cmdParam);
            }
        });
        return visiable;
    }
}
