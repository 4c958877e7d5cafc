package cn.net.solvafen.study.pdu.utils;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具
 */
public class Tool {

    /**
     * 当前地区 p.user.setting.area 从第一级起的地区链;
     * 地区树 p.area: [{"key","label","groups":[{"label","areas":[{"key","label"}]}]}],
     * 当前地区是第一级时只有一项, 是第三级时为 [第一级, 该地区]; 找不到时为空表
     */
    public static List<AreaGroup> getCurAreaGroup() {
        List<AreaGroup> list = new ArrayList<>();
        String areaKey = Pdu.dp.get("p.user.setting.area");
        JSONArray areaArray = Pdu.dp.getJsonArray("p.area");
        if (TextUtils.isEmpty(areaKey) || areaArray == null) return list;
        for (int i = 0; i < areaArray.size(); i++) {
            JSONObject city = areaArray.getJSONObject(i);
            AreaGroup cityGroup = new AreaGroup(city.getString("key"), city.getString("label"));
            if (areaKey.equals(cityGroup.getKey())) {
                list.add(cityGroup);
                return list;
            }
            JSONArray groups = city.getJSONArray("groups");
            for (int j = 0; groups != null && j < groups.size(); j++) {
                JSONArray areas = groups.getJSONObject(j).getJSONArray("areas");
                for (int k = 0; areas != null && k < areas.size(); k++) {
                    JSONObject area = areas.getJSONObject(k);
                    if (areaKey.equals(area.getString("key"))) {
                        list.add(cityGroup);
                        list.add(new AreaGroup(area.getString("key"), area.getString("label")));
                        return list;
                    }
                }
            }
        }
        return list;
    }

    /**
     * 地区链中的一级
     */
    public static class AreaGroup {
        private String key;
        private String label;

        public AreaGroup(String key, String label) {
            this.key = key;
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }
    }
}
