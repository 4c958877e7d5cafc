/*
 * Binds one purchase option in a shopping-guide list. It shows the option's price line, its name
 * and, only for the default option, an icon tinted with the theme colour. The constructor fixes
 * the icon address and currency prefix for each holder, so every row built with the same arguments
 * shares them.
 */
package cn.net.solvafen.study.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.ShoppingGuideCaseBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserQuestionSetSGHolder extends BaseViewHolder<ShoppingGuideCaseBean> {

    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_icon;

    private final String area_case_icon;
    private final String area_case_currency;

    public UserQuestionSetSGHolder(ViewGroup parent, String area_case_icon, String area_case_currency) {
        super(parent, R.layout.item_user_quesiont_set_sg);

        // The icon name is resolved to a loadable address once here, not on every bind.
        this.area_case_icon = SkbApp.style.iconStr(area_case_icon);
        this.area_case_currency = area_case_currency;

        tv_title = ($(R.id.tv_title));
        tv_subtitle = ($(R.id.tv_subtitle));
        iv_icon = ($(R.id.iv_icon));

        tv_title.setTextColor(Style.gray1);
        tv_subtitle.setTextColor(Style.gray1);
    }

    @Override
    public void setData(ShoppingGuideCaseBean data) {
        super.setData(data);
        // The currency prefix is joined directly to the amount, so "$" and 12 give "$12".
        tv_title.setText(area_case_currency + data.amount);
        tv_subtitle.setText(data.name);
        if (data.defaultX) {
            iv_icon.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(area_case_icon, Style.themeA1, iv_icon);
        } else {
            // INVISIBLE keeps the icon's space in the row.
            iv_icon.setVisibility(View.INVISIBLE);
        }
    }
}
