/*
 * Shows a horizontal strip of menu tags, one per HomeMenuNewBean, each with its name and an icon
 * that Picasso loads from the bean's URL. Every item gets the same width, computed once in the
 * constructor from the screen width. A tap on an item is passed to the registered
 * OnItemClickLitener with its position. setData swaps in a new list and redraws everything.
 */
package cn.net.solvafen.study.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.model.HomeMenuNewBean;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.ScreenUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalTagAdapter extends RecyclerView.Adapter<HorizontalTagAdapter.ViewHolder> {
    private static final String TAG = "HorizontalTagAdapter";
    private List<HomeMenuNewBean> list;
    private Activity activity;
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Fixed pixel width applied to every item's container during bind.
     */
    private int itemWidth;

    /**
     * The context must be an Activity, because it is cast to one. The narrower width applies only
     * when isOver is true and there are more than 5 items. For a 1080-pixel screen with isOver and
     * 7 items, (int)(1080 / 5.5) gives 196. With isOver and 5 items, the second line resets it to
     * 1080 / 5, which is 216.
     */
    public HorizontalTagAdapter(Context context, List<HomeMenuNewBean> mGridData_all, boolean isOver) {
        this.activity = (Activity) context;
        this.list = mGridData_all;
        this.mInflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth();
        itemWidth = isOver ? (int) (screenWidth / 5.5f) : screenWidth / 5;
        itemWidth = list.size() > 5 ? itemWidth : screenWidth / 5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated without a parent. The container's layout params are replaced in
        // onBindViewHolder anyway.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_grid_menu, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final HomeMenuNewBean item = list.get(position);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The item keeps WRAP_CONTENT height, but its width is forced to the value computed in the
        // constructor, so items line up evenly.
        params.width = itemWidth;
        viewHolder.ll_container.setLayoutParams(params);

        final String text = item.getName();
        final String icon = item.getIcon();

        viewHolder.mTextView.setText(text);
        viewHolder.mTextView.setTextColor(Style.gray1);
        viewHolder.mTextView.setTextSize(SkbApp.style.fontsize(24,false));
        Picasso.with(activity).load(icon).into(viewHolder.img_item);

        ViewGroup.LayoutParams para = viewHolder.img_item.getLayoutParams();
        // The icon is forced to 38dp square whatever the layout file declares, converted to pixels
        // for the current density.
        para.height = DensityUtil.dp2px(activity.getApplicationContext(),38);
        para.width  = DensityUtil.dp2px(activity.getApplicationContext(),38);
        viewHolder.img_item.setLayoutParams(para);
        // A listener must be registered through setOnItemClickLitener before the user taps an
        // item. The position passed on is the one captured at this bind.
        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    /**
     * Replaces the list reference and redraws every item. itemWidth is not recomputed, so it still
     * reflects the size of the list given to the constructor.
     */
    public void setData(List<HomeMenuNewBean> mGridData_all) {
        this.list = mGridData_all;
        notifyDataSetChanged();
    }

    public List<HomeMenuNewBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the text, icon and container views of item_grid_menu, looked up once per created view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView img_item;
        public LinearLayout ll_container;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_item);
            img_item = (ImageView) itemView
                    .findViewById(R.id.img_item);
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }

    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
