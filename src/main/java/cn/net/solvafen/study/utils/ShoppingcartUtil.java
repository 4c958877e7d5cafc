/*
 * Keeps a shopping cart as an array of {no, count} objects under one key in the Pdu data pool.
 * Each operation loads a fresh copy of the stored array, edits the copy, and writes the whole
 * array back through save(), which also returns the new total. Items are matched by their no;
 * adding an unknown no appends a new row with count 1.
 */
package cn.net.solvafen.study.utils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.model.CartBean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 购物车: 本地数据池 l.shoppingcart 中的 [{no,count}]; 总数为各商品数量之和
 */
public class ShoppingcartUtil {
    private static final String KEY = "l.shoppingcart";
    private static ShoppingcartUtil instance;

    private ShoppingcartUtil() {
    }

    public static synchronized ShoppingcartUtil getInstance() {
        if (instance == null) {
            instance = new ShoppingcartUtil();
        }
        return instance;
    }

    /**
     * 购物车中的商品, 按加入的顺序
     */
    public List<CartBean> getList() {
        // Built from a copy of the stored array, so changes to the returned beans do not reach the
        // pool.
        return cart().toJavaList(CartBean.class);
    }

    /**
     * 加入一件, 返回总数
     */
    public int add(String no) {
        JSONArray cart = cart();
        JSONObject item = find(cart, no);
        if (item == null) {
            item = new JSONObject();
            item.put("no", no);
            // Starts at 0 so the shared increment below makes it 1.
            item.put("count", 0);
            cart.add(item);
        }
        item.put("count", item.getIntValue("count") + 1);
        return save(cart);
    }

    /**
     * 减少一件, 只剩一件时不再减少; 返回总数
     */
    public int reduce(String no) {
        JSONArray cart = cart();
        JSONObject item = find(cart, no);
        // reduce never removes a row; that takes delete(). An unknown no still writes back the
        // unchanged cart.
        if (item != null && item.getIntValue("count") > 1) {
            item.put("count", item.getIntValue("count") - 1);
        }
        return save(cart);
    }

    /**
     * 整行移出购物车, 返回剩下的总数
     */
    public int delete(String no) {
        JSONArray cart = cart();
        JSONObject item = find(cart, no);
        if (item != null) {
            // find returns the row object itself, so this removes that row.
            cart.remove(item);
        }
        return save(cart);
    }

    public int getitemcount(String no) {
        JSONObject item = find(cart(), no);
        return item == null ? 0 : item.getIntValue("count");
    }

    public int gettotalcount() {
        return total(cart());
    }

    private JSONArray cart() {
        JSONArray cart = Pdu.dp.getJsonArray(KEY);
        // A JSON round trip copies the stored array, so edits stay local until save() writes them;
        // a missing key gives an empty cart.
        return cart == null ? new JSONArray() : JSONArray.parseArray(cart.toJSONString());
    }

    private static JSONObject find(JSONArray cart, String no) {
        for (int i = 0; i < cart.size(); i++) {
            // Returns the first row whose no matches.
            if (cart.getJSONObject(i).getString("no").equals(no)) {
                return cart.getJSONObject(i);
            }
        }
        return null;
    }

    private static int save(JSONArray cart) {
        Pdu.dp.set(KEY, cart);
        // The total is the sum of counts: [{a,2},{b,3}] gives 5.
        return total(cart);
    }

    private static int total(JSONArray cart) {
        int sum = 0;
        for (int i = 0; i < cart.size(); i++) {
            sum += cart.getJSONObject(i).getIntValue("count");
        }
        return sum;
    }
}
