/*
 * Keeps the exercise unit's rtData and questionsData in the shared Pdu.dp store through a single
 * lazily created instance. Every accessor except clear first runs check, which writes an exer
 * object holding both keys as empty strings when the l object has no exer entry. Setters write to
 * paths prefixed with exerEue. Getters re-read the l object and take their values from its exer
 * entry.
 */
package cn.net.solvafen.study.units.exer_doexercise.model;

import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ExerDataUtil {
    public static String TAG = "ExerDataUtil";
    private static ExerDataUtil exer = null;
    private String exerEue = "l.exer";
    private JSONObject lJsonObj;

    private ExerDataUtil() {
        check();
    }

    /**
     * Creates the instance on first call inside a class lock; the inner null test stops two racing
     * callers from each building one.
     */
    public static ExerDataUtil getInstance() {
        if (exer == null) {
            synchronized (ExerDataUtil.class) {
                if (exer == null) {
                    exer = new ExerDataUtil();
                }
            }
        }
        return exer;
    }

    //获取本地储存的json对象
    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    //获取rtData
    public JSONObject getRtData() {
        check();
        // Re-read after check, because check may just have written the defaults and the object it
        // fetched was read before that write.
        lJsonObj = getLocalObj();
        JSONObject rtData =lJsonObj.getJSONObject("exer").getJSONObject("rtData");
        return rtData;
    }

    //获取questionData
    public String getQuestionData() {
        check();
        lJsonObj = getLocalObj();
        // An empty-string questionsData is not an array, so it is returned as an empty string.
        JSONArray questions =lJsonObj.getJSONObject("exer").getJSONArray("questionsData");
        String data = questions == null ? "" : questions.toJSONString();
        return data;
    }

    public void setRtData(String rt) {
        check();
        Pdu.dp.set(exerEue+".rtData",rt);
    }
    public void setQuestionData(String data) {
        check();
        Pdu.dp.set(exerEue+".questionsData",data);
    }

    /**
     * Resets only rtData to an empty string; questionsData is kept and check is not run first.
     */
    public void clear(){
        Pdu.dp.set(exerEue+".rtData","");
    }

    public void check(){
        lJsonObj = Pdu.dp.getJsonObject("l");
        if (JsonUtil.getJsonData(lJsonObj, "exer").equals("")) {
            Map<String ,Object> map = new HashMap<>();
            map.put("rtData", "");
            map.put("questionsData", "");
            Pdu.dp.set(exerEue, new JSONObject(map));
        }
    }


}
