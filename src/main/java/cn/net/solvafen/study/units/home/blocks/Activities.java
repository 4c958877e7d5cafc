/*
 * Builds the home screen's activities block from a block JSON object and data cached in Pdu.dp.
 * setUI fills the title and the "all" label, then reads the activity ids stored at
 * "p.home_block.activities" and loads the cached JSON for each id into a HomeActiveBean tagged
 * with that id. The beans go into a RecyclerView through HomeActiveAdapter. Clicking a row opens
 * the "user_activity" unit with a constructParam built by genParam, and clicking the label runs
 * the block's own button command. setUI returns true only when at least one activity was loaded;
 * when the id array is absent it returns false and leaves the block's visibility as it was.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.adapter.HomeActiveAdapter;
import cn.net.solvafen.study.units.home.model.HomeActiveBean;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activities {
    public static boolean setUI(final HomeHolder.ActiveViewHolder holder, final Context context, JSONObject blocksObj) {
        boolean visiable = false;
        holder.tvAll.setTextColor(Style.gray2);
        final String title = blocksObj.getString("title");
        String all = JsonUtil.getJsonData(blocksObj, "btn.label");
        // The command type and parameter come from "btn.cmd_click" and are final because the tvAll
        // click listener at the end of the method captures them.
        final String cmdtype = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.param");
        JsonUtil.getJsonData(blocksObj, "list.text");
        JsonUtil.getJsonData(blocksObj, "list.cmd_click.cmdType");
        JsonUtil.getJsonData(blocksObj, "list.cmd_click.param");

        holder.tvTitle.setText(title);
        holder.tvAll.setText(all);
        /* 活动 */
        JSONArray array = Pdu.dp.getJsonArray("p.home_block.activities");
        if (array != null) {
            final List<HomeActiveBean> list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                // Each id is appended to "p.activities." to find that activity's JSON string, so
                // id "12" reads key "p.activities.12". Missing or empty entries are skipped, so
                // the list holds only parsed activities.
                String active = Pdu.dp.get("p.activities."+array.getString(i));
                Log.e("ok","activeObj = "+active);
                if (!TextUtils.isEmpty(active)){
                    HomeActiveBean activeBean = JsonUtil.toJSONObject(active,HomeActiveBean.class);
                    // The activity number comes from the id array and not from the activity JSON,
                    // so a click can pass back the same id the data was found under.
                    activeBean.setActive_no(array.getString(i));
                    list.add(activeBean);
                }
            }
            if (list.size()>0){
                visiable = true;
                CommonUtil.setRvVisibility(true,holder.llView);
                HomeActiveAdapter adapter = new HomeActiveAdapter(context);
                adapter.addAll(list);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The divider is gray4 and 0.5dp tall, converted to pixels. Turning off the last
                // item's divider leaves no line under the final row.
                DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(context,0.5f));//color and height
                itemDecoration.setDrawLastItem(false);
                // Decorations from an earlier bind are removed first, so a re-bound holder draws
                // one divider.
                while (holder.recyclerView.getItemDecorationCount() > 0) {
                    holder.recyclerView.removeItemDecorationAt(0);
                }
                holder.recyclerView.addItemDecoration(itemDecoration);
                holder.recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes the same list that was passed to adapter.addAll, so
                        // row n maps to the n-th loaded bean.
                        JSONObject options = genParam(list.get(position).getActive_no());
                        String param = CommonUtil.genClickEventJson("user_activity", options, "");
                        Pdu.cmd.run(context,"openUnit",param);
                    }
                });
            }else {
                visiable = false;
                CommonUtil.setRvVisibility(false,holder.llView);
            }
        }
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context,cmdtype,param);
            }
        });
        return visiable;
    }

    /**
     * Wraps the activity number in the parameter shape the "user_activity" unit receives: "12"
     * becomes {"constructParam":{"no":"12"}}.
     */
    private static JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no",no);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam",new JSONObject(map));
        return  jsonObject;
    }
}
