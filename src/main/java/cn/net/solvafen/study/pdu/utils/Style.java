/*
 * Holds app colours as static ints, a font scale and icon lookups, all fed by the pool entry
 * c.style. The singleton's constructor calls reset once, so Pdu.init must run first. reset can run
 * again when new data arrives. Colours come from c.style.color.<name>, the scale from
 * c.style.font.scale and icons from c.style.icon.<name>.
 */
package cn.net.solvafen.study.pdu.utils;

import android.graphics.Color;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 样式: 颜色、图标、字号; 数据来自配置池 c.style, 启动数据到达后调用 reset() 重新读取
 */
public class Style {
    private static Style instance = null;

    //颜色, 数据到达前使用浅色主题的默认值
    public static int white1 = 0xFFFFFFFF;
    /**
     * Each value is 0xAARRGGBB with alpha FF, so fully opaque. These are shared static fields, so
     * reset changes them for every reader.
     */
    public static int black1 = 0xFF333333;
    public static int gray1 = 0xFF666666;
    public static int gray2 = 0xFF999999;
    public static int gray3 = 0xFFBBBBBB;
    public static int gray4 = 0xFFDDDDDD;
    public static int gray5 = 0xFFEEEEEE;
    public static int gray6 = 0xFFF5F5F5;
    public static int gray9 = 0xFFFAFAFA;
    public static int themeA1 = 0xFF2B7DE9;
    public static int themeA2 = 0xFF5A9CF0;
    public static int themeA3 = 0xFFE8F1FD;
    public static int themeA5 = 0xFF1A5FBF;
    public static int red1 = 0xFFF04848;
    public static int red2 = 0xFFFDECEC;
    public static int green1 = 0xFF21B66C;
    public static int green2 = 0xFFE6F7EE;
    public static int yellow1 = 0xFFFFA31A;
    public static int blue1 = 0xFF1E90FF;
    public static int blue2 = 0xFFE5F2FF;

    //字号: 设计稿像素(750宽)换算为 sp 的比例, 可由 c.style.font.scale 配置
    private float fontScale = 0.5f;

    //"{icon.back}" 形式的图标标记
    private static final Pattern ICON_TOKEN = Pattern.compile("\\{(icon\\.[^{}]+)\\}");

    /**
     * Double-checked creation under the class lock; the first call also runs reset.
     */
    public static Style getInstance() {
        if (instance == null) {
            synchronized (Style.class) {
                if (instance == null) {
                    instance = new Style();
                }
            }
        }
        return instance;
    }

    private Style() {
        reset();
    }

    /**
     * 从配置池重新读取颜色与字号比例; 缺少或写错的值保持原值
     */
    public void reset() {
        // Read once and shared by all twenty colour lookups below.
        JSONObject style = Pdu.dp.getJsonObject("c.style");
        // The current value is passed as the default, so data that lists only some colours changes
        // only those.
        white1 = color(style, "white1", white1);
        black1 = color(style, "black1", black1);
        gray1 = color(style, "gray1", gray1);
        gray2 = color(style, "gray2", gray2);
        gray3 = color(style, "gray3", gray3);
        gray4 = color(style, "gray4", gray4);
        gray5 = color(style, "gray5", gray5);
        gray6 = color(style, "gray6", gray6);
        gray9 = color(style, "gray9", gray9);
        themeA1 = color(style, "themeA1", themeA1);
        themeA2 = color(style, "themeA2", themeA2);
        themeA3 = color(style, "themeA3", themeA3);
        themeA5 = color(style, "themeA5", themeA5);
        red1 = color(style, "red1", red1);
        red2 = color(style, "red2", red2);
        green1 = color(style, "green1", green1);
        green2 = color(style, "green2", green2);
        yellow1 = color(style, "yellow1", yellow1);
        blue1 = color(style, "blue1", blue1);
        blue2 = color(style, "blue2", blue2);

        // Dotted path under c.style. For example, "0.6" makes fontsize(28, …) return 17, because
        // 16.8 rounds up.
        String scale = JsonUtil.getJsonData(style, "font.scale");
        if (!TextUtils.isEmpty(scale)) {
            try {
                // A non-numeric value is printed and the previous scale is kept.
                fontScale = Float.parseFloat(scale);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private int color(JSONObject style, String name, int def) {
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; for example, "#2B7DE9"
        // gives 0xFF2B7DE9. An unparsable string throws IllegalArgumentException, and def is
        // returned.
        String value = JsonUtil.getJsonData(style, "color." + name);
        if (TextUtils.isEmpty(value)) return def;
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    /**
     * 字号: size 为设计稿像素, 返回给 setTextSize 的 sp 值, 如 28 -> 14
     */
    public int fontsize(int size, boolean flag) {
        // Rounds size × fontScale to the nearest int, with halves rounding up: at 0.5, 28 gives 14
        // and 25 gives 13 (12.5).
        return Math.round(size * fontScale);
    }

    /**
     * 把 "{icon.x}" 换成 c.style.icon.x 的地址, 其它文字原样返回
     */
    public String iconStr(String token) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(token)) return token;
        Matcher matcher = ICON_TOKEN.matcher(token);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // group(1) is the inner name, so "{icon.back}" looks up c.style.icon.back.
            // quoteReplacement keeps any $ or \ in the found address literal.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(Pdu.dp.get("c.style." + matcher.group(1))));
        }
        // Adds the text after the last token; with no tokens, the whole input is copied unchanged.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 图标地址 c.style.icon.<name>
     */
    public String icon(String name) {
        // Same key space as iconStr, but the name is passed without braces or the "icon." prefix.
        return Pdu.dp.get("c.style.icon." + name);
    }
}
