/*
 * Holds one order's number, time, status text and amount as strings, plus the products shown in
 * its gallery.
 */
package cn.net.solvafen.study.units.user_order.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表中的一个订单
 */
public class UserOrderListBean {
    private String no;
    private String time;
    // 状态文字, 如 待支付
    private String status;
    private String amount;
    /**
     * Starts as an empty list, so getProducts is non-null unless setProducts is given null.
     */
    private List<Product> products = new ArrayList<>();

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * 订单中的商品
     */
    public static class Product {
        /**
         * Image URL that OrderGalleryAdapter loads with Glide; name is shown under it.
         */
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
