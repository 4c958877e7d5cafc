/*
 * Shows each PackageContent of a product package as an item_combo row with its name, and with its
 * amount prefixed by the currency string given to the constructor.
 */
package cn.net.solvafen.study.units.shop_product.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.shop_productlist.model.ProductListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 套餐内容: 每项的名称与单独购买的价格
 */
public class ComboListAdapter extends RecyclerArrayAdapter<ProductListBean.PackageContent> {
    /**
     * Prepended as-is to every amount, so currency "$" and amount "12.50" display as "$12.50".
     */
    private String currency;

    public ComboListAdapter(Context context, String currency) {
        super(context);
        this.currency = currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComboHolder(parent);
    }

    class ComboHolder extends BaseViewHolder<ProductListBean.PackageContent> {
        /**
         * These initializers run after the BaseViewHolder constructor has inflated item_combo, so
         * $ can find both ids in the row.
         */
        TextView tvName = $(R.id.tv_name);
        TextView tvPrice = $(R.id.tv_price);

        ComboHolder(ViewGroup parent) {
            super(parent, R.layout.item_combo);
            tvName.setTextColor(Style.black1);
            tvPrice.setTextColor(Style.gray2);
        }

        @Override
        public void setData(ProductListBean.PackageContent data) {
            tvName.setText(data.getName());
            tvPrice.setText(currency + data.getAmount());
        }
    }
}
