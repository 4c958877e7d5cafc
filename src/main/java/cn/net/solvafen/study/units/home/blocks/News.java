/*
 * Binds the news block. It reads the "all" button and list settings from the block JSON and loads
 * the news array for the user's subject group. Items whose "area" array contains "all" or the
 * user's area are kept and shown through HomeNewsAdapter. Tapping an item appends the app key,
 * client code and version to its URL and writes the result into the list command's param, while
 * the "all" button runs its own configured command.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.adapter.HomeNewsAdapter;
import cn.net.solvafen.study.units.home.model.HomeNewsBean;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分块:新闻通告
 */
public class News {
    /**
     * Returns true only when at least one item passes the area filter. When no array is stored,
     * the block's visibility is left as it was and false is returned.
     */
    public static boolean setUI(HomeHolder.NewsViewHolder holder, final Context context, JSONObject blocksObj) {

        boolean isNewsExists = false;

        holder.tvAll.setTextColor(Style.gray2);


        //初始化
        final String title = blocksObj.getString("title");
        String all = JsonUtil.getJsonData(blocksObj, "btn.label");
        final String cmdtype = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.param");
        // nums is appended to each item's number, so a number "120" with text "x" becomes "120x".
        final String nums = JsonUtil.getJsonData(blocksObj, "list.text");
        final String listCmdType = JsonUtil.getJsonData(blocksObj, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(blocksObj, "list.cmd_click.param");

        holder.tvTitle.setText(title);
        holder.tvAll.setText(all);

        final String areaKey = Pdu.dp.get("p.user.setting.area");
        final String subjectgroup = Pdu.dp.get("p.user.setting.subjectgroup");

        JSONArray newsArray = Pdu.dp.getJsonArray("p.home_block.news." + subjectgroup);
        //News实体类对象的集合
        if (newsArray!=null) {
            final List<HomeNewsBean> list = new ArrayList<HomeNewsBean>();
            for (int i = 0; i < newsArray.size(); i++) {
                JSONObject newsObj = newsArray.getJSONObject(i);
                // An item is kept when its "area" array contains "all" or the user's area key, so
                // every item must carry that array.
                if (newsObj.getJSONArray("area").contains("all") || newsObj.getJSONArray("area").contains(areaKey)) {
                    HomeNewsBean bean = new HomeNewsBean();
                    bean.tag = newsObj.getString("tag");
                    bean.time = newsObj.getString("time");
                    bean.title = newsObj.getString("title");
                    bean.url = newsObj.getString("url");
                    bean.number = newsObj.getString("number") + nums;
                    list.add(bean);
                }
            }

            if (list.size()>0) {
                isNewsExists = true;
                CommonUtil.setRvVisibility(true,holder.llView);

                HomeNewsAdapter adapter = new HomeNewsAdapter(context, list);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = list.get(position).url;
                        // The parameters are appended starting with "&", which assumes the stored
                        // url already has a query string.
                        url+="&appkey=YOUR_APP_KEY"+"&clientcode="+CommonUtil.getclientcode(context.getApplicationContext())+"&ver=a_1.0.0.3";
                        Log.e("TAG", "onItemClick: "+url );
                        // The list command's param template gets this url written into the node
                        // options.constructParam.wv.url.
                        String param = Pdu.dp.updateNode(listParam, "options.constructParam.wv.url", url);
                        Pdu.cmd.run(context, listCmdType, param);
                    }
                });
            }else {
                isNewsExists = false;
                CommonUtil.setRvVisibility(false,holder.llView);
            }
        }



        // The "all" button's listener is set whether or not any news was found.
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdtype, param);
            }
        });

        return isNewsExists;
    }
}
