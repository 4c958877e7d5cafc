/*
 * Shows one saved delivery address as a list row and opens the address editor when the row's
 * right-hand area is tapped. The constructor finds the views, resolves the right-hand icon from
 * the JSON passed in and applies fixed colours and font sizes. setData then fills the row from an
 * AddressBean and keeps that bean, which onClick later serialises into the editor Intent. So
 * onClick relies on setData having run first.
 */
package cn.net.solvafen.study.units.user_address.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.AddressBean;
import cn.net.solvafen.study.pdu.utils.BaseUnitActivity;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_address.page.AddressEditActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AddressViewHolder extends BaseViewHolder<AddressBean> implements View.OnClickListener {
    /**
     * Field initialisers run after the super constructor, so the context is available here; the
     * cast throws if the holder's context is not a BaseUnitActivity.
     */
    private final BaseUnitActivity baseUnitActivity = (BaseUnitActivity) getContext();
    private final FrameLayout flRight;
    private final ImageView ivAlter;

    private final TextView tvTitle;
    private final TextView tvSubtitle;

    private String icon_left;
    private String icon_right;
    private String editData;

    public AddressViewHolder(ViewGroup parent, String ervIconData, String editData) {
        super(parent, R.layout.item_address);
        this.editData = editData;
        LinearLayout itemAddress = $(R.id.item_address);
        flRight = $(R.id.fl_right);
        ivAlter = $(R.id.iv_alter);
        tvTitle = $(R.id.tv_title);
        tvSubtitle = $(R.id.tv_subtitle);

        // The icon JSON is parsed once per holder, and each icon name is passed through
        // SkbApp.style.iconStr before it is stored.
        JSONObject jsonObject = JsonUtil.toJSONObject(ervIconData);
        icon_left = jsonObject.getString("icon_left");
        icon_left = SkbApp.style.iconStr(icon_left);
        icon_right = jsonObject.getString("icon_right");
        icon_right = SkbApp.style.iconStr(icon_right);

        itemAddress.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28,false));
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24,false));

        flRight.setOnClickListener(this);

    }


    private AddressBean data;

    @Override
    public void setData(AddressBean data) {
        super.setData(data);
        this.data = data;
        // The else branch is needed because holders are recycled. Without it, a row that once
        // showed a selected address would keep the theme colour.
        if (data.select) {
        tvTitle.setTextColor(Style.themeA1);
        }else {
            tvTitle.setTextColor(Style.gray1);
        }
        CommonUtil.bindImgWithColor(icon_right, Style.gray2, ivAlter);


        /**
         * 获取收货人信息
         * consignee    =   收货人
         * phone        =   phone
         * text         =   所在地区,
         * address      =   详细地址
         */

        tvTitle.setText(data.consignee + "  " + data.phone);
        // The region text has its commas removed and the detail address is appended directly, so
        // text "A,B,C" with address "D" displays as "ABCD".
        tvSubtitle.setText(data.text.replace(",", "") + data.address);
    }

    /**
     * Only flRight has this listener, so taps elsewhere on the row do nothing here.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), AddressEditActivity.class);
        intent.putExtra("unit", baseUnitActivity.unit);
        intent.putExtra("type", 2);
        intent.putExtra("editData", editData);
        // This is the bean last given to setData, serialised to JSON so the editor receives the
        // current values.
        intent.putExtra("curData", JSON.toJSONString(data));
        // The request is started from the activity, not a fragment, so the result is delivered to
        // the activity's onActivityResult with request code 0x0f (15).
        baseUnitActivity.startActivityForResult(intent, 0x0f);
    }

}
