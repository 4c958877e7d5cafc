/*
 * Feeds a grid of picked media thumbnails. Each ImageBean becomes a cell loaded by Glide, with a
 * remove button, plus a play badge for videos. While there are fewer than max items, a trailing
 * upload cell is appended. Taps go to the MyClick listener installed through setClick, which must
 * be set before the first tap.
 */
package cn.net.solvafen.study.units.user_activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.units.user_activity.model.ImageBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class CircleGridAdapter extends BaseAdapter {

    List<ImageBean> list;
    Context context;
    /**
     * Upper bound on items; once the list reaches it, the upload cell is no longer counted.
     */
    int max=0;

    public CircleGridAdapter(List<ImageBean> list, Context context, int max) {
        this.list = list;
        this.context = context;
        this.max=max;
    }

    @Override
    public int getCount() {
        // Example: with max 9 and 3 items the grid shows 4 cells, positions 0-2 as images and
        // position 3 as the upload cell; with 9 items it shows exactly 9.
        return list.size()<max?list.size()+1:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new item view is inflated on every call, so the visibility defaults set below apply to
        // each cell.
        view = LayoutInflater.from(context).inflate(R.layout.item_circle_pic, null);
        ImageView pic = view.findViewById(R.id.img_pic);
        ImageView remove = view.findViewById(R.id.img_remove);
        ImageView img_play = view.findViewById(R.id.img_play);
        img_play.setVisibility(View.GONE);
        // A position equal to list.size() occurs only when getCount added the extra upload cell.
        if (position == list.size()) {
            pic.setImageResource(R.drawable.ic_upload_pic);
            remove.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(list.get(position).url).into(pic);
            remove.setVisibility(View.VISIBLE);
            // Type 2 marks a video, which gets the play overlay.
            if(list.get(position).type==2){
                img_play.setVisibility(View.VISIBLE);
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the cell is bound, so the listener reports the
                // index from that binding.
                if (position == list.size()) {
                    click.onAddClick(position);
                } else {
                    //点击图片预览
                    click.onPicClick(list.get(position).type, position);
                }


            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onRemoveClcik(position);
            }
        });
        return view;
    }

    CircleGridAdapter.MyClick click;

    public void setClick(CircleGridAdapter.MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        //type=1:图片，type=2:视频
        void onPicClick(int type,int position);

        void onRemoveClcik(int position);

        void onAddClick(int postion);
    }


}
