/*
 * Fills the home "special" block for the current subject from the object at
 * "p.home_block.special.<subject>": a header with title, image and summary, plus a list of entries
 * from its "content" array. The list is built only when the object's "area" array contains "all"
 * or the user's area. The block is shown, and true returned, only when at least one entry was
 * built. A click chooses the command parameter from the entry's id, url or no.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.solvafen.study.units.home.adapter.HomeSpecialAdapter;
import cn.net.solvafen.study.units.home.model.HomeSpecialBean;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Special {
    public static boolean setUI(HomeHolder.SpecialViewHolder holder, final Context context, JSONObject blocksObj) {
        boolean visiable;
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONObject specialObj = Pdu.dp.getJsonObject("p.home_block.special." + subjectKey);
        //取表头信息
        if (specialObj != null) {
            String title = specialObj.getString("title");
            holder.tvTitle.setText(title);
            String img = specialObj.getString("img");
            Glide.with(context.getApplicationContext()).load(img).into(holder.iv);
            String content = specialObj.getString("summary");
            holder.tvDesc.setText(content);

            //取展示信息
            final List<HomeSpecialBean> list = new ArrayList<>();
            JSONArray array = specialObj.getJSONArray("content");
            String areaKey = Pdu.dp.get("p.user.setting.area");
            JSONArray area = specialObj.getJSONArray("area");
            // An area mismatch leaves the list empty, so the block is hidden even though the
            // header was already filled above.
            if (area.contains("all") || area.contains(areaKey)) {
                for (int i = 0; i < array.size(); i++) {
                    HomeSpecialBean bean = new HomeSpecialBean();
                    bean.no = array.getJSONObject(i).getString("no");
                    bean.id = array.getJSONObject(i).getString("id");
                    bean.url = array.getJSONObject(i).getString("url");
                    bean.type = array.getJSONObject(i).getString("type");
                    bean.title = array.getJSONObject(i).getString("title");
                    bean.desc = array.getJSONObject(i).getString("text");
                    list.add(bean);
                }
            }

            if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                // blocksObj is passed to the adapter as well as the list.
                HomeSpecialAdapter adapter = new HomeSpecialAdapter(context, list, blocksObj);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                        String cmdType = list.get(position).cmdtype;
                        String param = list.get(position).param;
                        String typeNo = list.get(position).typeNo;
                        String no = list.get(position).no; //知识点笔记
                        String ids = list.get(position).id; //创建笔记
                        String url = list.get(position).url; //h5页面地址
                        // Precedence: a non-null id is used first, then url, then no. getString
                        // returns null for an absent field, so an entry without "id" falls through
                        // to url.
                        if (ids != null) {
                            String cmdParam = Pdu.dp.updateNode(param, "options.constructParam." + typeNo, ids);
                            Pdu.cmd.run(context, cmdType, cmdParam);
                        } else if (url != null) {
                            // The added parameters begin with "&", so the stored url is expected
                            // to already carry a query part.
                            url += "&appkey=osp.study&clientcode=" + CommonUtil.getclientcode(context.getApplicationContext()) + "&ver=a_1.0.0.3";
                            String cmdParam = Pdu.dp.updateNode(param, "options.constructParam.wv.url", url);
                            Pdu.cmd.run(context, cmdType, cmdParam);
                        } else {
                            // For entries with neither id nor url, no is written under the entry's
                            // typeNo key instead.
                            String cmdParam = Pdu.dp.updateNode(param, "options.constructParam." + typeNo, no);
                            Pdu.cmd.run(context, cmdType, cmdParam);
                        }
                    }
                });
            } else {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        return visiable;
    }
}
