/*
 * Feeds an AdapterView with one cover image per HomeQuestionSetBean, with the position as id.
 * getView only reuses or inflates the row and starts a Glide load into it.
 */
package cn.net.solvafen.study.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.units.home.model.HomeQuestionSetBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 推荐题库的封面
 */
public class HomeQuestionSetAdapter extends BaseAdapter {
    private Context context;
    private List<HomeQuestionSetBean> list;

    public HomeQuestionSetAdapter(Context context, List<HomeQuestionSetBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_question_set, parent, false);
        }
        ImageView ivImg = convertView.findViewById(R.id.iv_img);
        // Glide is given the application context. A reused row whose new img is null or fails to
        // load can keep the old cover until the load settles.
        Glide.with(context.getApplicationContext()).load(list.get(position).img).into(ivImg);
        return convertView;
    }
}
