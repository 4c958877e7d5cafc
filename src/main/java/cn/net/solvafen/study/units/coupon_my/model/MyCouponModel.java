/*
 * Reads the user's coupons from the data store under "p.user.coupon". It either splits them into
 * usable and disabled lists, or, for a product, gathers the coupons that fit into two instance
 * arrays according to whether they stack. isUsable and fits are the shared tests. getDataByIsAdd
 * accumulates across calls and skips ids already held, and getTotalArray joins both arrays with
 * stacking coupons first. select reads the store again on each call, so its result follows the
 * current data.
 */
package cn.net.solvafen.study.units.coupon_my.model;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 用户的优惠券 p.user.coupon: [{id, c_no, name, type (cash 满减, discount 折扣, experience 体验),
 * value, preq (满减门槛), is_add ("1" 可叠加), products (适用商品), tags (适用商品标签 coupon_tag),
 * text, pd_from, pd_to (秒), status ("0" 未使用, "1" 已使用)}]
 */
public class MyCouponModel {
    // 适用于所购商品的可叠加 / 不可叠加的优惠券
    private JSONArray addArray = new JSONArray();
    /**
     * Both arrays keep their contents between calls until replaced through the setters.
     */
    private JSONArray noAddArray = new JSONArray();

    /**
     * 可用的优惠券: 未使用且未过期
     */
    public JSONArray getData() {
        return select(true);
    }

    /**
     * 已失效的优惠券: 已使用或已过期
     */
    public JSONArray getDisableData() {
        return select(false);
    }

    /**
     * The test is a plain boolean, so each stored coupon lands in exactly one of getData and
     * getDisableData.
     */
    private JSONArray select(boolean usable) {
        JSONArray result = new JSONArray();
        JSONArray all = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; all != null && i < all.size(); i++) {
            if (isUsable(all.getJSONObject(i)) == usable) {
                result.add(all.getJSONObject(i));
            }
        }
        return result;
    }

    private static boolean isUsable(JSONObject coupon) {
        // pd_to is in seconds, the clock in milliseconds; a coupon with status "1" is unusable
        // whatever its date.
        return "0".equals(coupon.getString("status"))
                && coupon.getLongValue("pd_to") * 1000 >= System.currentTimeMillis();
    }

    /**
     * 是否已领取过该编号的优惠券
     */
    public boolean checkPossessCoupon(String c_no) {
        // Linear scan of the stored coupons; it stops at the first matching number.
        JSONArray all = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.getJSONObject(i).getString("c_no").equals(c_no)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把适用于该商品的可用优惠券 (按商品编号或标签) 分别加入可叠加与不可叠加的列表, 同一张只加一次
     */
    public void getDataByIsAdd(JSONArray allCoupons, String productNo, JSONArray couponTags) {
        for (int i = 0; allCoupons != null && i < allCoupons.size(); i++) {
            JSONObject coupon = allCoupons.getJSONObject(i);
            // Checks run in order: usable, fits the product, then an id check against both arrays,
            // so a coupon listed twice in allCoupons is added only once.
            if (!isUsable(coupon) || !fits(coupon, productNo, couponTags)
                    || contains(addArray, coupon) || contains(noAddArray, coupon)) {
                continue;
            }
            JSONObject copy = (JSONObject) coupon.clone();
            // Only the string "1" stacks; any other value, or none, goes to the non-stacking list.
            if ("1".equals(coupon.getString("is_add"))) {
                addArray.add(copy);
            } else {
                noAddArray.add(copy);
            }
        }
    }

    /**
     * 列表中是否有适用于该商品的优惠券
     */
    public boolean productCanUseCoupon(JSONArray totalArray, String productNo, JSONArray couponTags) {
        // Tests fit only, not usability; totalArray must not be null.
        for (int i = 0; i < totalArray.size(); i++) {
            if (fits(totalArray.getJSONObject(i), productNo, couponTags)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches first on product number, then on any tag the coupon shares with the product; coupon
     * tags ["a","b"] against product tags ["b"] fit. A null products or tags list just skips that
     * test.
     */
    private static boolean fits(JSONObject coupon, String productNo, JSONArray couponTags) {
        JSONArray products = coupon.getJSONArray("products");
        if (products != null && products.contains(productNo)) {
            return true;
        }
        JSONArray tags = coupon.getJSONArray("tags");
        for (int i = 0; tags != null && couponTags != null && i < tags.size(); i++) {
            if (couponTags.contains(tags.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JSONArray array, JSONObject coupon) {
        for (int i = 0; i < array.size(); i++) {
            // Coupons are treated as the same when their id strings are equal.
            if (array.getJSONObject(i).getString("id").equals(coupon.getString("id"))) {
                return true;
            }
        }
        return false;
    }

    public JSONArray getAddArray() {
        return addArray;
    }

    public void setAddArray(JSONArray addArray) {
        this.addArray = addArray;
    }

    public JSONArray getNoAddArray() {
        return noAddArray;
    }

    public void setNoAddArray(JSONArray noAddArray) {
        this.noAddArray = noAddArray;
    }

    /**
     * Builds a new array on each call, addArray entries first, so changing the result leaves both
     * lists as they are.
     */
    public JSONArray getTotalArray() {
        JSONArray total = new JSONArray();
        total.addAll(addArray);
        total.addAll(noAddArray);
        return total;
    }
}
