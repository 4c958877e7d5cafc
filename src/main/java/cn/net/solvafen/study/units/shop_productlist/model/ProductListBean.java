/*
 * Holds one shop product as plain string, list and nested-bean fields with getters and setters,
 * plus public fields that a list screen fills for display. Money values such as amount,
 * amount_original and PackageContent.amount are kept as strings, so any arithmetic needs parsing
 * first. PackageContent describes one item of a package, and CouponGot describes a claimable
 * coupon.
 */
package cn.net.solvafen.study.units.shop_productlist.model;

import cn.net.solvafen.study.model.IntroBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品: p.store.products.<no> 的内容, 加上列表显示用的字段
 */
public class ProductListBean {

    private String no;
    private String name;
    private String img;
    private String amount;
    // 原价, 没有时为 null
    private String amount_original;
    private String summary;
    /**
     * keywords, coupon and referral_teacher start as empty strings, so they stay non-null until a
     * setter stores null.
     */
    private String keywords = "";
    // "1" 时显示优惠券标签
    private String coupon = "";
    private String referral_teacher = "";
    private String referral_content;
    /**
     * pics and package_content start as empty lists, so size() returns 0 instead of throwing
     * before any data is set.
     */
    private List<String> pics = new ArrayList<>();
    private List<PackageContent> package_content = new ArrayList<>();
    /**
     * Stays null until setIntro is called.
     */
    private IntroBean intro;

    // 可领取的优惠券, 没有时为 null
    public CouponGot coupon_got;
    // 友情提示, 没有时为 null
    public String prompt;

    // 以下为列表显示用
    public String currency;
    /**
     * The display fields are public and have no getters or setters; other code reads and writes
     * them directly.
     */
    public String add_shoppingcart;
    public String added_shoppingcart;
    // 购买人数, "" 时不显示
    public String buyNums = "";
    public String buyLabel;
    public String teacher;
    public String teacher_text;
    // 购物车中的数量, 加减图标
    public int count;
    /**
     * Like count, addNum and redeceNum belong to the cart-quantity controls and are set directly.
     */
    public String addNum;
    public String redeceNum;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount_original() {
        return amount_original;
    }

    public void setAmount_original(String amount_original) {
        this.amount_original = amount_original;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getReferral_teacher() {
        return referral_teacher;
    }

    public void setReferral_teacher(String referral_teacher) {
        this.referral_teacher = referral_teacher;
    }

    public String getReferral_content() {
        return referral_content;
    }

    public void setReferral_content(String referral_content) {
        this.referral_content = referral_content;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this bean.
     */
    public List<String> getPics() {
        return pics;
    }

    /**
     * Stores the caller's list by reference and accepts null, which replaces the empty default.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<PackageContent> getPackage_content() {
        return package_content;
    }

    public void setPackage_content(List<PackageContent> package_content) {
        this.package_content = package_content;
    }

    public IntroBean getIntro() {
        return intro;
    }

    public void setIntro(IntroBean intro) {
        this.intro = intro;
    }

    /**
     * 套餐中的一项
     */
    public static class PackageContent {
        private String name;
        private String amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * ComboListAdapter prints this string directly after its currency prefix.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    /**
     * 可领取的优惠券: c_no 优惠券编号, limit 每人限领张数, text 说明
     */
    public static class CouponGot {
        private String c_no;
        private String limit;
        private String text;

        public String getC_no() {
            return c_no;
        }

        public void setC_no(String c_no) {
            this.c_no = c_no;
        }

        /**
         * limit is kept as text; using it as a count needs Integer.parseInt or something similar.
         */
        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
