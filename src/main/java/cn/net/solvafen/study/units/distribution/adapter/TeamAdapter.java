/*
 * Shows team members in a recycler list. The constructor reads the text1 and text2 templates from
 * the passed JSON. Each row fills the name, avatar and a summary line from one TeamBean, and its
 * flag chooses a short or a full layout.
 */
package cn.net.solvafen.study.units.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.distribution.model.TeamBean;
import cn.net.solvafen.study.utils.EasyShapeUtils;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.CircleImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TeamAdapter extends RecyclerArrayAdapter<TeamBean> {
    public String text1, text2;
    JSONObject json;
    public TeamAdapter(Context context, JSONObject json) {
        super(context);
        this.json = json;
        text1 = JsonUtil.getJsonData(json, "text1");
        text2 = JsonUtil.getJsonData(json, "text2");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TeamBean> {
        TextView tvName = $(R.id.tv_name);
        TextView tvUrl = $(R.id.tv_url);
        CircleImageView ivHead = $(R.id.iv_head);
        ImageView iv_right = $(R.id.iv_right);
        TextView tvSca = $(R.id.tv_sca);

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_dis_tem);
        }

        @Override
        public void setData(TeamBean data) {
            super.setData(data);
            // Name and phone are joined as nickname(mobile).
            tvName.setText(data.nickname+"("+data.mobile+")");
            Glide.with(ivHead.getContext()).load(data.portrait).into(ivHead);
            // With flag set, only text1 is shown, with every "-" replaced by consumption: text1
            // "spent -" and consumption "30" give "spent 30". The arrow and the scale badge are
            // hidden.
            if (data.flag) {
                String url = text1;
                url = url.replace("-", data.consumption + "");
                tvUrl.setText(url);
                iv_right.setVisibility(View.GONE);
                tvSca.setVisibility(View.GONE);
                // Holders are reused between rows, so each branch sets visibility and text both
                // ways to clear what an earlier row left behind.
                tvSca.setText("");
            }else {
                String url = text2+data.team+"           "+text1;
                // The replace runs over the whole joined string, so a "-" inside text2 or team is
                // also swapped for consumption.
                url = url.replace("-", data.consumption + "");
                tvUrl.setText(url);
                iv_right.setVisibility(View.VISIBLE);
                tvSca.setVisibility(View.VISIBLE);
                tvSca.setText(data.scale+"%");
            }
            EasyShapeUtils.setShapeCorner_Color(tvSca,  Style.themeA1,10);
        }
    }
}
