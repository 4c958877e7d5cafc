/*
 * Shows plain user rows in a recycler list. The constructor reads the text1 template from the
 * passed JSON. Each row, inflated from item_dis_user, shows nickname(mobile), the portrait loaded
 * with Glide and the template filled from one TeamBean.
 */
package cn.net.solvafen.study.units.distribution.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.units.distribution.model.TeamBean;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.CircleImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserAdapter extends RecyclerArrayAdapter<TeamBean> {
    public String text1;
    JSONObject json;
    public UserAdapter(Context context, JSONObject json) {
        super(context);
        this.json = json;
         text1 = JsonUtil.getJsonData(json, "text1");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TeamBean> {
        TextView tvName = $(R.id.tv_name);
        TextView tvUrl = $(R.id.tv_url);
        CircleImageView ivHead = $(R.id.iv_head);

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_dis_user);
        }

        @Override
        public void setData(TeamBean data) {
            super.setData(data);
            tvName.setText(data.nickname+"("+data.mobile+")");
            Glide.with(ivHead.getContext()).load(data.portrait).into(ivHead);
            String url = text1;
            // Every "-" in the template becomes the consumption value, so "total -" with
            // consumption "12.5" gives "total 12.5". The shared text1 stays unchanged because
            // String.replace returns a new string.
            url = url.replace("-", data.consumption + "");
            tvUrl.setText(url);
        }
    }
}
