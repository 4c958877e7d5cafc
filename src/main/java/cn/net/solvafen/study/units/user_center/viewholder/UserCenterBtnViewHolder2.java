/*
 * Binds a UserCenterBtnBean to a plain menu row that shows only the label, with colours and title
 * size set once in the constructor. It has no icon or subtitle, so setData only switches the
 * divider and sets the text.
 */
package cn.net.solvafen.study.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_center.model.UserCenterBtnBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterBtnViewHolder2 extends BaseViewHolder<UserCenterBtnBean> {
    private final LinearLayout ll_container = $(R.id.ll_container);
    private final TextView tv_title = $(R.id.tv_title);
    private final View underline = $(R.id.underline);


    public UserCenterBtnViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_user_center_btn2);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);

        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // The divider is shown only for the row flagged isEnd.
        if (data.isEnd) {
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.GONE);
        }

        tv_title.setText(data.label);
    }
}
