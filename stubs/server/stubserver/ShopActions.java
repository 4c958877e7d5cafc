// Part of the stand-in for the app's server: the shop (buyer counts, coupons, checkout, payment,
// orders), the wallet (records, top-up codes, withdrawals) and distribution (salesmen, clients,
// revenue). Orders, balances, coupons and records are kept on each user; nothing is ever paid
// unless a test calls markPaid.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ShopActions {
    static final int ORDER_PAGE = 5;
    static final int RECORD_PAGE = 10;
    private static final AtomicInteger SEQ = new AtomicInteger(1000);

    public static void register(StubServer s) {
        s.on("shop_productlist", "get_product_info", ShopActions::productInfo);
        s.on("shop_product", "submit_buy_coupon", r -> claimCoupon(r, products(r.server)));
        s.on("user_course", "submit_buy_coupon", r -> claimCoupon(r, PracticeActions.dp(r.server, "p.course")));
        s.on("user_question_set", "submit_buy_coupon", r -> claimCoupon(r, PracticeActions.dp(r.server, "p.question_set")));
        s.on("user_identity", "submit_buy_coupon", r -> claimCoupon(r, PracticeActions.dp(r.server, "p.identity")));
        s.on("user_transaction", "", ShopActions::checkout);
        s.on("user_transaction", "get_money", ShopActions::getMoney);
        s.on("user_transaction", "buy", ShopActions::buy);
        s.on("user_transaction", "prepared_pay", ShopActions::preparedPay);
        s.on("user_transaction", "check_pay_result", ShopActions::checkPayResult);
        s.on("user_order", "get_order_list", ShopActions::orderList);
        s.on("user_order_details", "", ShopActions::orderDetails);
        s.on("coupon_my", "submit_experience", ShopActions::experience);
        s.on("coupon_my", "submit_redeem", ShopActions::redeem);
        s.on("user_wallet", "get_recordlist", ShopActions::recordList);
        s.on("user_wallet", "check_code", ShopActions::checkCode);
        s.on("user_wallet", "draw_money", ShopActions::drawMoney);
        s.on("distribution", "get_team_list", ShopActions::teamList);
        s.on("distribution", "get_client_list", ShopActions::clientList);
        s.on("distribution", "get_money_list", r -> entries(r, "revenue"));
        s.on("distribution", "get_record", r -> entries(r, "draws"));
        s.on("distribution", "create_salesman", ShopActions::createSalesman);
        s.on("distribution", "delete_salesman", ShopActions::deleteSalesman);
    }

    // ---- the server's own calls (tests) ----

    // Adds money to the user's balance, as the shop's staff would.
    public static void addBalance(StubServer s, JSONObject user, String amount) {
        setBalance(user, balance(user).add(new BigDecimal(amount)));
        record(user, amount, "客服充值", "recharge", "", "");
        s.pushUser(user);
    }

    // Gives the user one coupon of the kind c_no (from data.json's shop.coupons).
    public static JSONObject giveCoupon(StubServer s, JSONObject user, String cNo) {
        JSONObject coupon = newCoupon(s, cNo);
        coupons(user).add(coupon);
        s.pushUser(user);
        return coupon;
    }

    // The user's orders, newest first.
    public static JSONArray orders(JSONObject user) {
        return list(user, "orders");
    }

    // The payment service reports the order paid: only a test does this. False for an order that
    // is unknown or not waiting for payment.
    public static boolean markPaid(StubServer s, String no) {
        synchronized (s) {
            for (JSONObject user : s.users().values()) {
                for (Object o : orders(user)) {
                    JSONObject order = (JSONObject) o;
                    if (order.getString("no").equals(no) && order.getIntValue("status") == 0) {
                        pay(s, user, order);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    // ---- products and coupons ----

    static JSONObject shop(StubServer s) {
        return s.data().getJSONObject("shop");
    }

    static JSONObject products(StubServer s) {
        return s.data().getJSONObject("dp").getJSONObject("p.store").getJSONObject("products");
    }

    // rt.d.participants: {no: buyers} from the catalog's base counts and the paid orders.
    static JSONObject productInfo(Request r) {
        JSONObject sold = shop(r.server).getJSONObject("sold");
        JSONObject participants = new JSONObject(true);
        for (String no : products(r.server).keySet()) {
            int count = sold.getIntValue(no);
            for (JSONObject user : r.server.users().values()) {
                for (Object o : orders(user)) {
                    JSONObject order = (JSONObject) o;
                    for (Object line : order.getJSONArray("products")) {
                        if (order.getIntValue("status") == 1 && no.equals(((JSONObject) line).getString("no"))) {
                            count += ((JSONObject) line).getIntValue("count");
                        }
                    }
                }
            }
            participants.put(no, String.valueOf(count));
        }
        JSONObject d = new JSONObject(true);
        d.put("participants", participants);
        return StubServer.ok(d);
    }

    static JSONObject newCoupon(StubServer s, String cNo) {
        JSONObject kind = shop(s).getJSONObject("coupons").getJSONObject(cNo);
        JSONObject c = JSON.parseObject(kind.toJSONString(), Feature.OrderedField);
        long from = StubServer.now() + kind.getLongValue("from_days") * 86400;
        c.remove("from_days");
        c.remove("days");
        c.put("id", "C" + SEQ.incrementAndGet());
        c.put("c_no", cNo);
        c.put("pd_from", from);
        c.put("pd_to", from + kind.getLongValue("days") * 86400);
        c.put("status", "0");
        return c;
    }

    static JSONArray coupons(JSONObject user) {
        JSONObject p = user.getJSONObject("p");
        if (p.getJSONArray("coupon") == null) p.put("coupon", new JSONArray());
        return p.getJSONArray("coupon");
    }

    // {no, code, limit}: the coupon_got of the item no (a product, course, question set or
    // identity), as many as its limit per user.
    static JSONObject claimCoupon(Request r, JSONObject items) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject item = items.getJSONObject(r.param("no"));
        JSONObject got = item == null ? null : item.getJSONObject("coupon_got");
        if (got == null || !got.getString("c_no").equals(r.param("code"))) return StubServer.fail("优惠券不存在");
        int held = 0;
        for (Object o : coupons(user)) {
            if (got.getString("c_no").equals(((JSONObject) o).getString("c_no"))) held++;
        }
        if (held >= got.getIntValue("limit")) return StubServer.fail("您已领取过该优惠券");
        giveCoupon(r.server, user, got.getString("c_no"));
        return AccountActions.message("领取成功");
    }

    static JSONObject redeem(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        String code = r.param("code").trim();
        String cNo = shop(r.server).getJSONObject("coupon_codes").getString(code);
        if (cNo == null) return StubServer.fail("兑换码无效");
        if (list(user, "redeemed").contains(code)) return StubServer.fail("该兑换码已使用");
        list(user, "redeemed").add(code);
        giveCoupon(r.server, user, cNo);
        return AccountActions.message("兑换成功");
    }

    // An experience coupon opens its products for the user and is used up.
    static JSONObject experience(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject coupon = findById(coupons(user), r.param("curid"));
        if (coupon == null || !"experience".equals(coupon.getString("type"))) return StubServer.fail("体验券不存在");
        String unusable = unusable(coupon);
        if (unusable != null) return StubServer.fail(unusable);
        coupon.put("status", "1");
        List<String> names = new ArrayList<>();
        for (Object no : coupon.getJSONArray("products")) {
            JSONObject product = products(r.server).getJSONObject((String) no);
            grant(user, product);
            names.add(product.getString("name"));
        }
        r.server.pushUser(user);
        return AccountActions.message("体验成功，已开通" + String.join("、", names));
    }

    // Why the coupon cannot be used now, or null.
    static String unusable(JSONObject coupon) {
        long now = StubServer.now();
        if (!"0".equals(coupon.getString("status"))) return "优惠券已使用";
        if (coupon.getLongValue("pd_to") < now) return "优惠券已过期";
        if (coupon.getLongValue("pd_from") > now) return "优惠券还未到使用时间";
        return null;
    }

    static boolean fits(JSONObject coupon, JSONObject line) {
        JSONArray products = coupon.getJSONArray("products");
        if (products != null && products.contains(line.getString("no"))) return true;
        JSONArray tags = coupon.getJSONArray("tags");
        JSONArray lineTags = line.getJSONArray("coupon_tag");
        for (int i = 0; tags != null && lineTags != null && i < tags.size(); i++) {
            if (lineTags.contains(tags.get(i))) return true;
        }
        return false;
    }

    // ---- checkout ----

    // What a purchase costs: the lines, the total, the coupons' discount, and how much the balance
    // and the payment cover; error says why it cannot be bought.
    static class Cost {
        JSONArray lines = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal coupons = BigDecimal.ZERO;
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal payment = BigDecimal.ZERO;
        JSONArray couponIds = new JSONArray();
        boolean express;
        String error;
    }

    static Cost cost(Request r, JSONObject user, JSONArray products, JSONArray couponIds) {
        Cost c = new Cost();
        if (products == null || products.isEmpty()) {
            c.error = "请选择商品";
            return c;
        }
        for (Object o : products) {
            JSONObject item = (JSONObject) o;
            JSONObject product = products(r.server).getJSONObject(item.getString("no"));
            int count = item.getIntValue("count");
            if (product == null || count < 1) {
                c.error = "商品不存在";
                return c;
            }
            boolean express = "1".equals(product.getString("express"));
            if (!express && list(user.getJSONObject("p").getJSONObject("virtual_goods"), "product").contains(product.getString("no"))) {
                c.error = "您已购买过" + product.getString("name");
                return c;
            }
            c.express |= express;
            JSONObject line = new JSONObject(true);
            line.put("no", product.getString("no"));
            line.put("name", product.getString("name"));
            line.put("img", product.getString("img"));
            line.put("count", count);
            line.put("amount", new BigDecimal(product.getString("amount")).multiply(new BigDecimal(count)));
            line.put("coupon_tag", product.getJSONArray("coupon_tag"));
            c.lines.add(line);
            c.total = c.total.add(line.getBigDecimal("amount"));
        }
        JSONArray ids = couponIds == null ? new JSONArray() : couponIds;
        for (Object id : ids) {
            JSONObject coupon = findById(coupons(user), String.valueOf(id));
            c.error = coupon == null ? "优惠券不存在" : unusable(coupon);
            if (c.error == null && "experience".equals(coupon.getString("type"))) c.error = "体验券不能用于购买";
            if (c.error == null && ids.size() > 1 && !"1".equals(coupon.getString("is_add"))) c.error = "该优惠券不能与其他优惠券同时使用";
            if (c.error != null) return c;
            BigDecimal eligible = BigDecimal.ZERO;
            for (Object line : c.lines) {
                if (fits(coupon, (JSONObject) line)) eligible = eligible.add(((JSONObject) line).getBigDecimal("amount"));
            }
            if (eligible.signum() == 0) {
                c.error = "优惠券不适用于所选商品";
                return c;
            }
            BigDecimal value = new BigDecimal(coupon.getString("value"));
            if ("cash".equals(coupon.getString("type"))) {
                if (eligible.compareTo(new BigDecimal(coupon.getString("preq"))) < 0) {
                    c.error = "未达到优惠券的使用门槛";
                    return c;
                }
                c.coupons = c.coupons.add(value);
            } else {
                c.coupons = c.coupons.add(eligible.multiply(BigDecimal.TEN.subtract(value)).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP));
            }
            c.couponIds.add(coupon.getString("id"));
        }
        c.coupons = c.coupons.min(c.total);
        BigDecimal due = c.total.subtract(c.coupons);
        c.balance = balance(user).min(due);
        c.payment = due.subtract(c.balance);
        return c;
    }

    // The products of a checkout: {products}, or the one product a buy page (course, question
    // set, identity) names: {product, case}.
    static JSONArray toBuy(Request r) {
        JSONArray products = r.params.getJSONArray("products");
        if (products == null && !r.param("product").isEmpty()) {
            products = JSON.parseArray("[{\"no\":" + JSON.toJSONString(r.param("product")) + ",\"count\":1}]");
        }
        return products;
    }

    // The page of user_transaction: buying products ("transaction") or topping up ("recharge").
    static JSONObject checkout(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject conf = shop(r.server).getJSONObject("transaction");
        JSONObject page = JSON.parseObject(conf.getJSONObject("page").toJSONString(), Feature.OrderedField);
        JSONObject areas = conf.getJSONObject("areas");
        JSONArray pageAreas = new JSONArray();
        JSONObject parameter = new JSONObject(true);
        JSONObject moneys = new JSONObject(true);
        JSONObject payment = JSON.parseObject(areas.getJSONObject("area_payment_oap").toJSONString(), Feature.OrderedField);
        if ("recharge".equals(r.param("action"))) {
            parameter.put("reason", "recharge");
            payment.put("area_amount", areas.getJSONObject("recharge_amount"));
            pageAreas.add(payment);
            pageAreas.add(areas.getJSONObject("recharge_explain"));
            moneys.put("cost_payment", payment.getJSONObject("area_amount").getString("amount_default"));
            moneys.put("cost_balance", "0");
        } else {
            JSONArray products = toBuy(r);
            Cost c = cost(r, user, products, null);
            if (c.error != null) return StubServer.fail(c.error);
            parameter.put("reason", "transaction");
            parameter.put("products", products);
            if (c.express) pageAreas.add(areas.getJSONObject("area_address"));
            JSONObject transaction = JSON.parseObject(areas.getJSONObject("area_transaction").toJSONString(), Feature.OrderedField);
            JSONArray rows = new JSONArray();
            for (Object o : c.lines) {
                JSONObject line = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("label", line.getString("name"));
                row.put("subtitle", "×" + line.getIntValue("count"));
                row.put("no", line.getString("no"));
                row.put("coupon_tag", line.getJSONArray("coupon_tag"));
                row.put("amount", line.getBigDecimal("amount").setScale(2).toPlainString());
                rows.add(row);
            }
            transaction.put("products", rows);
            transaction.getJSONObject("money").put("amount", c.total.setScale(2).toPlainString());
            pageAreas.add(transaction);
            JSONObject amount = new JSONObject(true);
            amount.put("areatitle", "");
            amount.put("amount_default", money(c.payment));
            amount.put("amount_mini", "0");
            amount.put("currency", "¥");
            amount.put("changeable", false);
            payment.put("area_amount", amount);
            pageAreas.add(payment);
            pageAreas.add(areas.getJSONObject("transaction_explain"));
            moneys.put("cost_payment", money(c.payment));
            moneys.put("cost_balance", money(c.balance));
        }
        page.put("areas", pageAreas);
        page.put("moneys", moneys);
        JSONObject d = new JSONObject(true);
        d.put("page", page);
        JSONObject options = new JSONObject(true);
        options.put("balance_useable", true);
        options.put("voucher_useable", true);
        d.put("options", options);
        d.put("parameter", parameter.toJSONString());
        d.put("pay_result", conf.getJSONObject("pay_result"));
        return StubServer.ok(d);
    }

    // The costs with the chosen coupons.
    static JSONObject getMoney(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        Cost c = cost(r, user, toBuy(r), r.params.getJSONArray("coupons"));
        if (c.error != null) return StubServer.fail(c.error);
        JSONObject d = new JSONObject(true);
        d.put("cost_coupons", money(c.coupons));
        d.put("cost_payment", money(c.payment));
        d.put("cost_balance", money(c.balance));
        return StubServer.ok(d);
    }

    // Buying with the balance alone: refused when the balance does not cover it.
    static JSONObject buy(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        Cost c = cost(r, user, r.params.getJSONArray("products"), r.params.getJSONArray("coupons"));
        if (c.error != null) return StubServer.fail(c.error);
        if (c.payment.signum() > 0) return StubServer.fail("余额不足");
        if (c.express && r.param("address_data").isEmpty()) return StubServer.fail("请填写收货地址");
        JSONObject order = newOrder(user, c, "balance", r.param("address_data"));
        pay(r.server, user, order);
        return AccountActions.message("购买成功");
    }

    // An order waiting for the payment service: create_data is what its app needs to pay it.
    static JSONObject preparedPay(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        String method = r.param("paymentmethod");
        if (!method.equals("alipay") && !method.equals("weixin")) return StubServer.fail("请选择支付方式");
        JSONObject order;
        if ("recharge".equals(r.param("reason"))) {
            BigDecimal amount = decimal(r.param("amount"));
            if (amount == null || amount.compareTo(BigDecimal.ONE) < 0) return StubServer.fail("充值金额不能低于1元");
            Cost c = new Cost();
            c.payment = amount;
            order = newOrder(user, c, method, "");
            order.put("reason", "recharge");
        } else {
            Cost c = cost(r, user, r.params.getJSONArray("products"), r.params.getJSONArray("coupons"));
            if (c.error != null) return StubServer.fail(c.error);
            if (c.express && r.param("address_data").isEmpty()) return StubServer.fail("请填写收货地址");
            order = newOrder(user, c, method, r.param("address_data"));
        }
        String no = order.getString("no");
        JSONObject d = new JSONObject(true);
        d.put("no", no);
        if (method.equals("weixin")) {
            JSONObject create = new JSONObject(true);
            create.put("appid", "YOUR_WEIXIN_APPID");
            create.put("partnerid", "1900000109");
            create.put("prepayid", "wx" + no);
            create.put("noncestr", Long.toHexString(System.nanoTime()));
            create.put("timestamp", String.valueOf(StubServer.now()));
            create.put("package", "Sign=WXPay");
            // In this stub paysign is just the hex hashCode of the order number, not a signature
            // over these fields made with a merchant key as WeChat Pay requires for app payment,
            // so the WeChat SDK cannot complete a real payment with this create_data.
            create.put("paysign", Integer.toHexString(no.hashCode()));
            d.put("create_data", create);
        } else {
            // This order string has no sign or sign_type parameter, unlike the signed strings
            // Alipay requires for alipay.trade.app.pay, so the Alipay SDK cannot complete a real
            // payment from it.
            d.put("create_data", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + no
                    + "&total_amount=" + order.getString("payment") + "&subject=xuexizhushou");
        }
        return StubServer.ok(d);
    }

    // status 0: waiting, 1: paid, 3: failed.
    static JSONObject checkPayResult(Request r) {
        JSONObject user = r.user();
        JSONObject order = user == null ? null : findByKey(orders(user), "no", r.param("no"));
        if (order == null) return StubServer.fail("订单不存在");
        JSONObject d = new JSONObject(true);
        d.put("status", order.getIntValue("status"));
        return StubServer.ok(d);
    }

    static JSONObject newOrder(JSONObject user, Cost c, String method, String address) {
        JSONObject order = new JSONObject(true);
        order.put("no", new SimpleDateFormat("yyyyMMdd").format(new Date()) + SEQ.incrementAndGet());
        order.put("reason", "transaction");
        order.put("time", time());
        order.put("status", 0);
        order.put("products", c.lines);
        order.put("total", money(c.total));
        order.put("coupons", c.couponIds);
        order.put("cost_coupons", money(c.coupons));
        order.put("balance", money(c.balance));
        order.put("payment", money(c.payment));
        order.put("paymentmethod", method);
        order.put("address", address);
        orders(user).add(0, order);
        return order;
    }

    // Settles a paid order: a top-up adds to the balance; a purchase takes its balance share (it
    // fails when the balance no longer covers it), uses its coupons, gives the products and pays
    // the buyer's referrer.
    static void pay(StubServer s, JSONObject user, JSONObject order) {
        if ("recharge".equals(order.getString("reason"))) {
            setBalance(user, balance(user).add(order.getBigDecimal("payment")));
            record(user, order.getString("payment"), "在线充值", "recharge", order.getString("paymentmethod"), order.getString("no"));
            order.put("status", 1);
            s.pushUser(user);
            return;
        }
        BigDecimal share = order.getBigDecimal("balance");
        if (balance(user).compareTo(share) < 0) {
            order.put("status", 3);
            return;
        }
        setBalance(user, balance(user).subtract(share));
        for (Object id : order.getJSONArray("coupons")) {
            findById(coupons(user), (String) id).put("status", "1");
        }
        List<String> names = new ArrayList<>();
        for (Object o : order.getJSONArray("products")) {
            JSONObject line = (JSONObject) o;
            grant(user, products(s).getJSONObject(line.getString("no")));
            names.add(line.getString("name"));
        }
        BigDecimal paid = share.add(order.getBigDecimal("payment"));
        if (paid.signum() > 0) {
            record(user, "-" + money(paid), "购买" + String.join("、", names), "payment", order.getString("paymentmethod"), order.getString("no"));
        }
        order.put("status", 1);
        s.pushUser(user);
        commission(s, user, paid, order, String.join("、", names));
    }

    // The product into p.user.virtual_goods.product, and each of its goods into
    // virtual_goods.<type> and qualification.<type>.
    static void grant(JSONObject user, JSONObject product) {
        JSONObject p = user.getJSONObject("p");
        addOnce(list(p.getJSONObject("virtual_goods"), "product"), product.getString("no"));
        JSONArray goods = product.getJSONArray("goods");
        for (int i = 0; goods != null && i < goods.size(); i++) {
            String type = goods.getJSONObject(i).getString("type");
            String no = goods.getJSONObject(i).getString("no");
            addOnce(list(p.getJSONObject("virtual_goods"), type), no);
            addOnce(list(p.getJSONObject("qualification"), type), no);
        }
    }

    // ---- orders ----

    static final String[] STATUS = {"待支付", "已支付", "", "支付失败"};

    // Purchases of one tab: 0 all, 1 waiting for payment, 2 paid.
    static List<JSONObject> tab(JSONObject user, int tab) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : orders(user)) {
            JSONObject order = (JSONObject) o;
            int status = order.getIntValue("status");
            if ("transaction".equals(order.getString("reason")) && (tab == 0 || (tab == 1 && status == 0) || (tab == 2 && status == 1))) {
                out.add(order);
            }
        }
        return out;
    }

    // last_no "": the first page of every tab (an array per tab); else the page of tab status
    // after that order.
    static JSONObject orderList(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject rt = new JSONObject(true);
        rt.put("s", true);
        if (r.param("last_no").isEmpty()) {
            JSONArray d = new JSONArray();
            for (int tab = 0; tab < 3; tab++) d.add(orderPage(tab(user, tab), ""));
            rt.put("d", d);
        } else {
            JSONArray page = orderPage(tab(user, Integer.parseInt(r.param("status"))), r.param("last_no"));
            if (page.isEmpty()) return StubServer.fail("没有更多了");
            rt.put("d", page);
        }
        return rt;
    }

    static JSONArray orderPage(List<JSONObject> orders, String lastNo) {
        int start = 0;
        for (int i = 0; i < orders.size() && !lastNo.isEmpty(); i++) {
            if (orders.get(i).getString("no").equals(lastNo)) start = i + 1;
        }
        JSONArray page = new JSONArray();
        for (int i = start; i < Math.min(orders.size(), start + ORDER_PAGE); i++) {
            JSONObject order = orders.get(i);
            JSONObject row = new JSONObject(true);
            row.put("no", order.getString("no"));
            row.put("time", order.getString("time"));
            row.put("status", STATUS[order.getIntValue("status")]);
            row.put("amount", money(order.getBigDecimal("balance").add(order.getBigDecimal("payment"))));
            JSONArray products = new JSONArray();
            for (Object o : order.getJSONArray("products")) {
                JSONObject product = new JSONObject(true);
                product.put("img", ((JSONObject) o).getString("img"));
                product.put("name", ((JSONObject) o).getString("name"));
                products.add(product);
            }
            row.put("products", products);
            page.add(row);
        }
        return page;
    }

    // rt.d.info: the lines of one order.
    static JSONObject orderDetails(Request r) {
        JSONObject user = r.user();
        JSONObject order = user == null ? null : findByKey(orders(user), "no", r.param("no"));
        if (order == null) return StubServer.fail("订单不存在");
        JSONArray info = new JSONArray();
        info.add("订单编号：" + order.getString("no"));
        info.add("下单时间：" + order.getString("time"));
        info.add("订单状态：" + STATUS[order.getIntValue("status")]);
        for (Object o : order.getJSONArray("products")) {
            JSONObject line = (JSONObject) o;
            info.add(line.getString("name") + " ×" + line.getIntValue("count") + "  ¥" + money(line.getBigDecimal("amount")));
        }
        info.add("商品金额：¥" + order.getString("total"));
        if (order.getBigDecimal("cost_coupons").signum() > 0) info.add("优惠券抵扣：¥" + order.getString("cost_coupons"));
        info.add("余额支付：¥" + order.getString("balance"));
        if (order.getBigDecimal("payment").signum() > 0) {
            info.add(("weixin".equals(order.getString("paymentmethod")) ? "微信支付" : "支付宝支付") + "：¥" + order.getString("payment"));
        }
        JSONObject address = decodeObject(order.getString("address"));
        if (address != null) {
            info.add("收货地址：" + Request.text(address, "consignee") + " " + Request.text(address, "phone") + " "
                    + Request.text(address, "text").replace(",", "") + Request.text(address, "address"));
        }
        JSONObject d = new JSONObject(true);
        d.put("info", info);
        return StubServer.ok(d);
    }

    // ---- wallet ----

    static BigDecimal balance(JSONObject user) {
        return new BigDecimal(user.getJSONObject("p").getJSONObject("balance").getJSONObject("amount").getString("balance"));
    }

    static void setBalance(JSONObject user, BigDecimal value) {
        user.getJSONObject("p").getJSONObject("balance").getJSONObject("amount").put("balance", money(value));
    }

    static void record(JSONObject user, String amount, String description, String reason, String paymenttype, String ref) {
        JSONObject rec = new JSONObject(true);
        rec.put("id", "R" + SEQ.incrementAndGet());
        rec.put("reference_no", ref);
        rec.put("userid", user.getString("id"));
        rec.put("created", time());
        rec.put("amount", amount);
        rec.put("reason", reason);
        rec.put("description", description);
        rec.put("paymenttype", paymenttype);
        list(user, "wallet").add(0, rec);
    }

    // Records of a type (all, in, out) after lastid.
    static JSONObject recordList(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        String type = r.param("type");
        List<JSONObject> matching = new ArrayList<>();
        for (Object o : list(user, "wallet")) {
            int sign = new BigDecimal(((JSONObject) o).getString("amount")).signum();
            if (type.equals("all") || (type.equals("in") && sign > 0) || (type.equals("out") && sign < 0)) matching.add((JSONObject) o);
        }
        JSONArray page = page(matching, r.param("lastid"));
        JSONObject d = new JSONObject(true);
        d.put("lastid", page.isEmpty() ? r.param("lastid") : page.getJSONObject(page.size() - 1).getString("id"));
        d.put("list_data", page);
        return StubServer.ok(d);
    }

    // A top-up code (data.json's shop.recharge_codes) adds its amount once.
    static JSONObject checkCode(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        String code = r.param("code").trim();
        String amount = shop(r.server).getJSONObject("recharge_codes").getString(code);
        if (amount == null) return StubServer.fail("充值码无效");
        JSONArray used = list(shop(r.server), "used_codes");
        if (used.contains(code)) return StubServer.fail("充值码已使用");
        used.add(code);
        setBalance(user, balance(user).add(new BigDecimal(amount)));
        record(user, amount, "充值码充值", "recharge", "code", code);
        r.server.pushUser(user);
        return AccountActions.message("充值成功");
    }

    // Withdraws from the balance: distributors and salesmen only, at least the minimum.
    static JSONObject drawMoney(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        if ("0".equals(user.getJSONObject("p").getJSONObject("distribution").getString("is_factor"))) {
            return StubServer.fail("您还不能提现");
        }
        BigDecimal amount = decimal(r.param("money"));
        if (amount == null || amount.signum() <= 0 || amount.scale() > 2) return StubServer.fail("请输入正确的金额");
        BigDecimal min = new BigDecimal(shop(r.server).getJSONObject("distribution").getString("draw_min"));
        if (amount.compareTo(min) < 0) return StubServer.fail("提现金额不能低于" + money(min) + "元");
        if (amount.compareTo(balance(user)) > 0) return StubServer.fail("余额不足");
        setBalance(user, balance(user).subtract(amount));
        record(user, "-" + money(amount), "提现", "draw", "", "");
        JSONObject draw = new JSONObject(true);
        draw.put("id", "D" + SEQ.incrementAndGet());
        draw.put("money", "-" + money(amount));
        draw.put("description", "提现申请");
        draw.put("created", time());
        draw.put("reference_no", "");
        list(user, "draws").add(0, draw);
        r.server.pushUser(user);
        return AccountActions.message("提现成功");
    }

    // ---- distribution ----

    // The buyer's referrer earns its rate of what was paid: a salesman its scale, a distributor
    // the shop's rate.
    static void commission(StubServer s, JSONObject buyer, BigDecimal paid, JSONObject order, String names) {
        JSONObject referrer = s.user(buyer.getString("referrer"));
        if (referrer == null || "0".equals(factor(referrer)) || paid.signum() <= 0) return;
        String rate = "2".equals(factor(referrer)) ? referrer.getString("scale") : shop(s).getJSONObject("distribution").getString("rate");
        BigDecimal money = paid.multiply(new BigDecimal(rate)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        if (money.signum() == 0) return;
        JSONObject entry = new JSONObject(true);
        entry.put("id", "V" + SEQ.incrementAndGet());
        entry.put("money", money(money));
        entry.put("description", "客户" + nickname(buyer) + "购买" + names);
        entry.put("created", time());
        entry.put("month", new SimpleDateFormat("yyyy-MM").format(new Date()));
        entry.put("reference_no", order.getString("no"));
        list(referrer, "revenue").add(0, entry);
        setBalance(referrer, balance(referrer).add(money));
        record(referrer, money(money), "推广收益", "revenue", "", order.getString("no"));
        stats(s, referrer);
        s.pushUser(referrer);
    }

    // p.user.distribution.team / revenue / month_revenue from the salesmen and revenue entries.
    static void stats(StubServer s, JSONObject user) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal month = BigDecimal.ZERO;
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
        for (Object o : list(user, "revenue")) {
            BigDecimal m = ((JSONObject) o).getBigDecimal("money");
            total = total.add(m);
            if (thisMonth.equals(((JSONObject) o).getString("month"))) month = month.add(m);
        }
        JSONObject dist = user.getJSONObject("p").getJSONObject("distribution");
        dist.put("team", String.valueOf(related(s, user, "leader").size()));
        dist.put("revenue", money(total));
        dist.put("month_revenue", money(month));
    }

    static String factor(JSONObject user) {
        return user.getJSONObject("p").getJSONObject("distribution").getString("is_factor");
    }

    static String nickname(JSONObject user) {
        return user.getJSONObject("p").getJSONObject("profile").getString("nickname");
    }

    // Users whose field (leader: salesmen, referrer: clients) is this user's id.
    static List<JSONObject> related(StubServer s, JSONObject user, String field) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : s.users().values()) {
            if (user.getString("id").equals(u.getString(field))) out.add(u);
        }
        return out;
    }

    static BigDecimal consumption(JSONObject user) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject order : tab(user, 2)) sum = sum.add(order.getBigDecimal("balance")).add(order.getBigDecimal("payment"));
        return sum;
    }

    static JSONObject member(JSONObject u, String name) {
        JSONObject m = new JSONObject(true);
        m.put("id", u.getString("id"));
        m.put("nickname", name);
        m.put("mobile", u.getString("mobile"));
        m.put("portrait", u.getJSONObject("p").getJSONObject("profile").getString("portrait"));
        m.put("consumption", money(consumption(u)));
        return m;
    }

    static JSONObject teamList(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        List<JSONObject> team = new ArrayList<>();
        for (JSONObject salesman : related(r.server, user, "leader")) {
            JSONObject m = member(salesman, salesman.getString("salesman_name"));
            BigDecimal sum = BigDecimal.ZERO;
            List<JSONObject> clients = related(r.server, salesman, "referrer");
            for (JSONObject client : clients) sum = sum.add(consumption(client));
            m.put("team", String.valueOf(clients.size()));
            m.put("consumption", money(sum));
            m.put("fid", "F" + salesman.getString("id"));
            m.put("scale", salesman.getString("scale"));
            team.add(m);
        }
        return listReply(page(team, r.param("last_id")));
    }

    // The user's own clients, or (uid, fid) those of a salesman of the user's team.
    static JSONObject clientList(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject of = user;
        if (!r.param("uid").isEmpty()) {
            of = r.server.user(r.param("uid"));
            if (of == null || !user.getString("id").equals(of.getString("leader")) || !r.param("fid").equals("F" + of.getString("id"))) {
                return StubServer.fail("推广员不存在");
            }
        }
        List<JSONObject> clients = new ArrayList<>();
        for (JSONObject client : related(r.server, of, "referrer")) clients.add(member(client, nickname(client)));
        return listReply(page(clients, r.param("last_id")));
    }

    static JSONObject entries(Request r, String name) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        List<JSONObject> all = new ArrayList<>();
        for (Object o : list(user, name)) all.add((JSONObject) o);
        return listReply(page(all, r.param("last_id")));
    }

    // A registered user who is neither distributor nor salesman joins the distributor's team.
    static JSONObject createSalesman(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        if (!"1".equals(factor(user))) return StubServer.fail("只有分销商可以添加推广员");
        if (r.param("name").trim().isEmpty()) return StubServer.fail("请输入姓名");
        if (!r.param("mobile").matches("1\\d{10}")) return StubServer.fail("请输入正确的手机号");
        if (!r.param("scale").matches("\\d{1,3}") || Integer.parseInt(r.param("scale")) < 1 || Integer.parseInt(r.param("scale")) > 100) {
            return StubServer.fail("分成比例应为1到100之间的整数");
        }
        JSONObject salesman = r.server.findUser("mobile", r.param("mobile"));
        if (salesman == null) return StubServer.fail("该手机号尚未注册");
        if (salesman == user) return StubServer.fail("不能添加自己");
        if (!"0".equals(factor(salesman))) return StubServer.fail("该用户已是推广员或分销商");
        salesman.put("leader", user.getString("id"));
        salesman.put("scale", r.param("scale"));
        salesman.put("salesman_name", r.param("name").trim());
        salesman.getJSONObject("p").getJSONObject("distribution").put("is_factor", "2");
        r.server.pushUser(salesman);
        stats(r.server, user);
        r.server.pushUser(user);
        return AccountActions.message("添加成功");
    }

    static JSONObject deleteSalesman(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject salesman = null;
        for (JSONObject u : related(r.server, user, "leader")) {
            if (r.param("fid").equals("F" + u.getString("id"))) salesman = u;
        }
        if (salesman == null) return StubServer.fail("推广员不存在");
        salesman.remove("leader");
        salesman.remove("scale");
        salesman.remove("salesman_name");
        salesman.getJSONObject("p").getJSONObject("distribution").put("is_factor", "0");
        r.server.pushUser(salesman);
        stats(r.server, user);
        r.server.pushUser(user);
        return AccountActions.message("已删除");
    }

    // ---- helpers ----

    static JSONObject listReply(JSONArray data) {
        JSONObject d = new JSONObject(true);
        d.put("data", data);
        return StubServer.ok(d);
    }

    // The page of items after the one with id lastId ("" or absent: the first page).
    static JSONArray page(List<JSONObject> items, String lastId) {
        int start = 0;
        for (int i = 0; i < items.size() && !lastId.isEmpty(); i++) {
            if (items.get(i).getString("id").equals(lastId)) start = i + 1;
        }
        return new JSONArray(new ArrayList<Object>(items.subList(Math.min(start, items.size()), Math.min(items.size(), start + RECORD_PAGE))));
    }

    // The array under name, made when absent.
    static JSONArray list(JSONObject owner, String name) {
        if (owner.getJSONArray(name) == null) owner.put(name, new JSONArray());
        return owner.getJSONArray(name);
    }

    static void addOnce(JSONArray array, String value) {
        if (!array.contains(value)) array.add(value);
    }

    static JSONObject findById(JSONArray array, String id) {
        return findByKey(array, "id", id);
    }

    static JSONObject findByKey(JSONArray array, String key, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) return array.getJSONObject(i);
        }
        return null;
    }

    static JSONObject decodeObject(String text) {
        try {
            return text == null || text.isEmpty() ? null : JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    // Money as the app shows it: "68", "68.5", "0".
    static String money(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
