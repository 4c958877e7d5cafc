/*
 * Lists special topics from HomeSpecialBean items. The constructor resolves each bean's command
 * type, parameter and type number from blocksObj once and stores them on the beans. getView looks
 * up the type label in blocksObj on every call. The owner's list is changed in place.
 */
package cn.net.solvafen.study.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.model.HomeSpecialBean;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 专题列表: 标题、说明、类型名; 每项的命令、参数和编号键取自分块配置 types.<type>
 * {label, typeNo, cmd_click}
 */
public class HomeSpecialAdapter extends BaseAdapter {
    private Context context;
    private List<HomeSpecialBean> list;
    /**
     * Kept so getView can fetch each type's label when it draws.
     */
    private JSONObject blocksObj;

    public HomeSpecialAdapter(Context context, List<HomeSpecialBean> list, JSONObject blocksObj) {
        this.context = context;
        this.list = list;
        this.blocksObj = blocksObj;
        // Runs once over the list as given. Beans added to the list later get no cmdtype, param or
        // typeNo.
        for (HomeSpecialBean bean : list) {
            // Example: type abc gives the paths types.abc.cmd_click.cmdType,
            // types.abc.cmd_click.param and types.abc.typeNo.
            String typePath = "types." + bean.type + ".";
            bean.cmdtype = JsonUtil.getJsonData(blocksObj, typePath + "cmd_click.cmdType");
            bean.param = JsonUtil.getJsonData(blocksObj, typePath + "cmd_click.param");
            bean.typeNo = JsonUtil.getJsonData(blocksObj, typePath + "typeNo");
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_special, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        TextView tvDesc = convertView.findViewById(R.id.tv_desc);
        TextView tvType = convertView.findViewById(R.id.tv_type);
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvDesc.setTextColor(Style.gray2);
        tvDesc.setTextSize(SkbApp.style.fontsize(22, false));
        tvType.setTextColor(Style.themeA1);
        tvType.setTextSize(SkbApp.style.fontsize(22, false));
        HomeSpecialBean bean = list.get(position);
        tvTitle.setText(bean.title);
        tvDesc.setText(bean.desc);
        // The label is looked up on every bind instead of being cached on the bean like the other
        // fields.
        tvType.setText(JsonUtil.getJsonData(blocksObj, "types." + bean.type + ".label"));
        return convertView;
    }
}
