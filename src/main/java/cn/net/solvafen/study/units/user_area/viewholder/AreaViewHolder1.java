/*
 * Binds one AreaListBean to a single-TextView row. The constructor inflates item_area_1 and sets
 * the text size once. setData writes the label, then uses theme-accent text on a gray background
 * when the bean is selected and gray text on white when it is not.
 */
package cn.net.solvafen.study.units.user_area.viewholder;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_area.model.AreaListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AreaViewHolder1 extends BaseViewHolder<AreaListBean> {
    private TextView tv_area_1;

    public AreaViewHolder1(ViewGroup parent) {
        super(parent, R.layout.item_area_1);
        tv_area_1=$(R.id.tv_area_1);
        tv_area_1.setTextSize(SkbApp.style.fontsize(28,false));
    }

    @Override
    public void setData( AreaListBean arealistBean) {
        Log.i("ViewHolder", "position" + getDataPosition());
        tv_area_1.setText(arealistBean.label);
        // Both branches set both the text and background colors, so a recycled row never keeps the
        // selected look from an earlier item.
        if(arealistBean.isSelected){
            tv_area_1.setTextColor(Style.themeA1);
            tv_area_1.setBackgroundColor(Style.gray5);
        }else{
            tv_area_1.setTextColor(Style.gray1);
            tv_area_1.setBackgroundColor(Style.white1);
        }
    }
}
