/*
 * Shows one wallet record in a list row: the title and time come straight from the record, and the
 * amount is reformatted and coloured by its sign. The constructor inflates the row and applies
 * fixed colours and font sizes once, and setData fills in the text each time the row is bound.
 */
package cn.net.solvafen.study.units.user_wallet.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_wallet.model.UserWalletDetailRecordBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserWalletDetailRecordViewHolder extends BaseViewHolder<UserWalletDetailRecordBean> {

    private final TextView tv_title;
    private final TextView tv_money;
    private final TextView tv_time;

    public UserWalletDetailRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_wallet_detail_record);

        LinearLayout ll_container = $(R.id.ll_container);
        tv_title = $(R.id.tv_title);
        tv_money = $(R.id.tv_money);
        tv_time = $(R.id.tv_time);

        ll_container.setBackgroundColor(Style.white1);
        tv_title.setTextColor(Style.black1);
        tv_time.setTextColor(Style.gray2);

        tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        tv_money.setTextSize(SkbApp.style.fontsize(30, false));
        tv_time.setTextSize(SkbApp.style.fontsize(24, false));

    }

    @Override
    public void setData(UserWalletDetailRecordBean data) {
        tv_title.setText(data.description);
        // Throws NumberFormatException if amount is not numeric, so records must carry a parsable
        // number; "12" becomes "12.00" and "-3.5" becomes "-3.50".
        float amount = Float.parseFloat(data.amount);
        String format = String.format("%.2f", amount).toString();
        // A negative value already carries its own minus sign from the format, so only positive
        // values get a "+" added; zero goes to the else branch and shows as "+0.00" in green.
        if (amount < 0) {
            tv_money.setText("" + format);
            tv_money.setTextColor(Style.red1);
        } else {
            tv_money.setText("+" + format);
            tv_money.setTextColor(Style.green1);
        }
        tv_time.setText(data.created);
    }
}
