/*
 * Supplies the views for a FlowLayout of string tags. Each string is inflated into
 * item_product_flow_tv with gray text and a font size taken from the app style.
 */
package cn.net.solvafen.study.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagsAdapter extends TagAdapter<String> {
    Context context;
    GradientDrawable gd;
    int sp28;

    public TagsAdapter(List<String> datas, Context context) {
        super(datas);
        this.context = context;
        // Builds a gray rounded shape with a corner radius of 60 pixels, kept in gd.
        gd = new GradientDrawable();
        gd.setColor(Style.gray4);
        gd.setCornerRadius(60);
        sp28 = SkbApp.style.fontsize(28, false);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflating with a null parent means the layout params from the item layout's root are not
        // applied; the FlowLayout supplies its own.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_product_flow_tv, null);
        tv.setTextColor(Style.gray2);
        // TextView.setTextSize(float) reads the value as sp, so sp28 is used in sp units.
        tv.setTextSize(sp28);
        tv.setText(s);
        return tv;
    }

}
