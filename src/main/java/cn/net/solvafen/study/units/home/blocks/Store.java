/*
 * Fills the home "store" block. The header and "all" button come from blocksObj, and the product
 * keys come from the array at "p.home_block.products". Each key is looked up under
 * "p.store.products.<key>" to build a horizontal list of product cards. The block is shown, and
 * true returned, only when at least one product was found. Clicking a card opens the
 * "shop_product" unit with that product's no.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.adapter.HomeStoreAdapter;
import cn.net.solvafen.study.units.home.model.HomeCourseBean;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static boolean setUI(HomeHolder.StoreViewHolder holder, final Context context, JSONObject blocksObj) {
        String title = JsonUtil.getJsonData(blocksObj, "title");
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);

        String all = JsonUtil.getJsonData(blocksObj, "btn.label");
        holder.tvAll.setText(all);
        holder.tvAll.setTextColor(Style.gray2);
        final String cmdtype = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.cmdType");
        final String cmdParam = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.param");
        boolean visiable;
        String currency = JsonUtil.getJsonData(blocksObj, "list.currency");
        final List<HomeCourseBean> list = new ArrayList<>();
        JSONArray array = Pdu.dp.getJsonArray("p.home_block.products");
        //根据商品编号数组依次取出产品的详细信息
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                // Keys without a stored product object are skipped, so the list may be shorter
                // than the key array.
                JSONObject jsonObject = Pdu.dp.getJsonObject("p.store.products." + array.getString(i));
                if (jsonObject == null) {
                    continue;
                }
                HomeCourseBean bean = new HomeCourseBean();
                bean.img = jsonObject.getString("home_img");
                bean.name = jsonObject.getString("name");
                bean.no = jsonObject.getString("no");
                // The price is the currency text put directly before the amount, so currency "$"
                // and amount "29.9" give "$29.9".
                bean.price = currency + jsonObject.getString("amount");
                list.add(bean);
            }
        }
        if (list.size() > 0) {
            visiable = true;
            CommonUtil.setRvVisibility(true, holder.llView);
            // A new horizontal LinearLayoutManager is set on every bind before the adapter is
            // attached.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            HomeStoreAdapter adapter = new HomeStoreAdapter(context, list);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeStoreAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click ignores the list's own command settings and always runs "openUnit"
                    // with options built by genParam.
                    JSONObject options = genParam(list.get(position).no);
                    String param = CommonUtil.genClickEventJson("shop_product", options, "");
                    Pdu.cmd.run(context, "openUnit", param);
                }
            });
        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        // The "all" button is bound even when the product list is empty and the block is hidden.
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdtype, cmdParam);
            }
        });
        return visiable;
    }

    /**
     * Builds the options object that opens the product with the given number.
     */
    private static JSONObject genParam(String no) {
        // The result has the shape {"constructParam":{"no": no}}, the same path used by the other
        // blocks' "options.constructParam" updates.
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);//产品编号
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam",new JSONObject(map));
        return jsonObject;
    }
}
