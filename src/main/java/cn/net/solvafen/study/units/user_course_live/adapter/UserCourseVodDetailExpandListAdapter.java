/*
 * Feeds a two-level ExpandableListView: groups are UserCourseVodDetailBean entries and children
 * come from each group's child list. The constructor parses a JSON string once for an icon URL and
 * two text pieces shared by all rows. getGroupView draws type 1 groups as playable rows and other
 * groups as expandable headers. getChildView always draws playable rows, showing cache state,
 * progress and a tinted play icon. Play taps reach PlayBtnListener with the row's positions and
 * current cache label, and setNewData swaps the list and triggers a redraw.
 */
package cn.net.solvafen.study.units.user_course_live.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.UserCourseVodDetailBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.DonutProgress;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class UserCourseVodDetailExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * May be null, which only getGroupCount tolerates; the other accessors expect a non-null list
     * and valid positions.
     */
    private List<UserCourseVodDetailBean> test;
    private Activity activity;

    /**
     * vod is a JSON string read for the keys icon, text1 and text2. The icon value is passed
     * through SkbApp.style.iconStr before it is stored.
     */
    public UserCourseVodDetailExpandListAdapter(List<UserCourseVodDetailBean> test, Activity activity,String vod) {
        this.test = test;
        this.activity = activity;
        JSONObject vod1 = JsonUtil.toJSONObject(vod);
        iconUrl = JsonUtil.getJsonData(vod1, "icon");
        iconUrl=SkbApp.style.iconStr(iconUrl);
        text1=JsonUtil.getJsonData(vod1, "text1");
        text2=JsonUtil.getJsonData(vod1, "text2");

    }

    /**
     * Optional; while null, taps on the play area do nothing.
     */
    private PlayBtnListener playBtnListener;
    /**
     * Shared by every row: each bind loads this same image and tints it per row.
     */
    private String iconUrl;
    /**
     * text1 is the subtitle suffix when progress is 0; text2 prefixes the percentage otherwise.
     */
    private String text1;
    private String text2;

    private String genParam(String dp,String folder){
        return Pdu.dp.updateNode(dp,"options.constructParam.id",folder);

    }

    @Override
    public int getGroupCount() {
        // A null list shows as an empty list, not a crash.
        return test == null ? 0 : test.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<UserCourseVodDetailBean.ChildBean> child = test.get(groupPosition).child;
        // A group whose child list is null reports no children, so it can expand to nothing.
        return child == null ? 0 : child.size();
    }

    @Override
    public UserCourseVodDetailBean getGroup(int groupPosition) {
        return test.get(groupPosition);
    }

    @Override
    public UserCourseVodDetailBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodDetailBean.ChildBean> child = test.get(groupPosition).child;
        // Returns null only for a group with a null child list, whose child count is 0, so the
        // list never asks for it.
        return child == null ? null : child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply the positions within their level.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View render;
        final ViewHolder holder;
        // The first use of a row inflates item_vod_lv0 and stores its looked-up views in a
        // ViewHolder tag. Recycled rows reuse that holder instead of searching the layout again.
        if (convertView == null) {
            render = View.inflate(activity, R.layout.item_vod_lv0, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) render.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) render.findViewById(R.id.tv_subtitle);
            holder.tv_cache = (TextView) render.findViewById(R.id.tv_cache);
            holder.iv_dot = (ImageView) render.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) render.findViewById(R.id.iv_dot2);
            holder.ll_dot=(LinearLayout) render.findViewById(R.id.ll_dot);
            holder.bottom_line = render.findViewById(R.id.bottom_line);
            holder.iv_doexercise = (ImageView) render.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) render.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) render.findViewById(R.id.fl_exercise);
            holder.underline= render.findViewById(R.id.underline);
            render.setTag(holder);
        } else {
            render = convertView;
            holder = (ViewHolder) convertView.getTag();
        }


        // Every visual property is set on each bind because a recycled row may still show another
        // group's state; both branches set each visibility they depend on.
        final UserCourseVodDetailBean tests = getGroup(groupPosition);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));
        holder.tv_title.setText(tests.name);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));
        holder.underline.setBackgroundColor(Style.gray4);
        // Type 1 groups act as playable items themselves; any other type is a header that only
        // expands.
        if (tests.type == 1) {
            // The cache check is keyed by the folder number as a string. Only a result of 2 shows
            // the fixed label, and any other result blanks it, so a recycled row never keeps a
            // stale label.
            if(CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(tests.folder))== 2){
                holder.tv_cache.setText("已缓存");
            }else {
                holder.tv_cache.setText("");
            }
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // For process 0 the subtitle is time + two spaces + text1. For process 45 it becomes
            // time + "  :" + text2 + "45%", e.g. "12:30  :" + text2 + "45%".
            String process=tests.process==0?text1:":"+text2+tests.process+"%";
            holder.tv_subtitle.setText(tests.time+"  "+process);
            holder.fl_exercise.setVisibility(View.VISIBLE);

            // Builds a small round dot of the theme colour, with 3 dp converted to pixels for this
            // screen.
            Drawable iconHs = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(iconHs);
            holder.underline.setVisibility(View.VISIBLE);

            holder.donut_process.setProgress(tests.process);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);

            // Glide delivers the icon asynchronously; the callback tints it gray2 if the play
            // button was used, otherwise themeA1, and sets it on the holder captured in this bind.
            Glide.with(SkbApp.getmContext()).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable ass = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint = DrawableUtil.tintDrawable(ass, tests.btnPlayIsUsed?Style.gray2:Style.themeA1);
                    holder.iv_doexercise.setImageDrawable(tint);
                }
            });
            // A used play button disables the tap area and highlights the title in the theme
            // colour; otherwise the title stays gray1.
            holder.fl_exercise.setEnabled(!tests.btnPlayIsUsed);
            if(tests.btnPlayIsUsed){
                holder.tv_title.setTextColor(Style.themeA1);
            }else {
                holder.tv_title.setTextColor(Style.gray1);
            }
            // A fresh listener is attached on each bind so it captures this row's groupPosition.
            // The listener field is read at tap time, so setPlayBtnListener can be called after
            // rows exist. The second argument is the cache label text (the label or empty), not a
            // folder id.
            holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playBtnListener != null) {
                        playBtnListener.groupClick(groupPosition, holder.tv_cache.getText().toString());
                    }
                }
            });
        } else {
            // Header rows hide the play area with INVISIBLE, which keeps its space so the row
            // layout does not shift.
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.tv_title.setTextColor(Style.gray1);

            holder.tv_subtitle.setText( tests.number_text);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // The dot uses round_sub when expanded and round_add when collapsed, both tinted
            // themeA1. When expanded, bottom_line replaces underline so the line continues into
            // the children below.
            if (isExpanded) {
                Drawable mShapeDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint = DrawableUtil.tintDrawable(mShapeDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint);
                holder.bottom_line.setBackgroundColor(Style.themeA1);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable mShapeDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint = DrawableUtil.tintDrawable(mShapeDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }
        return render;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        View render;
        if (convertView == null) {
            render = View.inflate(activity, R.layout.item_vod_lv1, null);
            holder = new ChildViewHolder();
            holder.tv_title = (TextView) render.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) render.findViewById(R.id.tv_subtitle);
            holder.tv_cache = (TextView) render.findViewById(R.id.tv_cache);
            holder.bottom_line =  render.findViewById(R.id.bottom_line);
            holder.top_line =  render.findViewById(R.id.top_line);
            holder.ll_container = (LinearLayout) render.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) render.findViewById(R.id.iv_dot);
            holder.iv_doexercise = (ImageView) render.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) render.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) render.findViewById(R.id.fl_exercise);
            holder.underline=render.findViewById(R.id.underline);

            render.setTag(holder);
        } else {
            render = convertView;
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Assumed non-null, since this is only called for positions below getChildrenCount.
        final UserCourseVodDetailBean.ChildBean test = getChild(groupPosition, childPosition);
        holder.tv_title.setText(test.name);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));
        holder.ll_container.setBackgroundColor(Style.gray6);

        // Rebuilt on every bind, giving the same 3 dp themed dot as playable group rows.
        Drawable iconHs = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(iconHs);
        holder.top_line.setBackgroundColor(Style.themeA1);
        String process=test.process==0?text1:":"+text2+test.process+"%";
        holder.tv_subtitle.setText(test.time + "  " + process);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));

        holder.underline.setBackgroundColor(Style.gray4);
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));
        // Same cache rule as groups: only a result of 2 shows the label, anything else blanks it.
        if(CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(test.folder))== 2){
            holder.tv_cache.setText("已缓存");
        }else {
            holder.tv_cache.setText("");
        }
        holder.donut_process.setProgress(test.process);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);

        Glide.with(SkbApp.getmContext()).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable ass = DrawableUtil.bitmap2drawable(resource);
                Drawable tint = DrawableUtil.tintDrawable(ass, test.btnPlayIsUsed?Style.gray2:Style.themeA1);
                holder.iv_doexercise.setImageDrawable(tint);
            }
        });
        // The last child hides both connecting lines so the line does not run past the end of the
        // group.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        }else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);
        }
        // A used play button disables taps and marks the title, as in getGroupView.
        holder.fl_exercise.setEnabled(!test.btnPlayIsUsed);
        if(test.btnPlayIsUsed){
            holder.tv_title.setTextColor(Style.themeA1);
        }else {
            holder.tv_title.setTextColor(Style.gray1);
        }
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playBtnListener != null) {
                    // Reports both positions captured at bind time, plus the current cache label
                    // text.
                    playBtnListener.childClick(groupPosition, childPosition,holder.tv_cache.getText().toString());
                }
            }
        });
        return render;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child-row clicks to its own child click listener.
        return true;
    }

    /**
     * Caches the group row views; the outer adapter can reach these private fields because the
     * class is nested.
     */
    static class ViewHolder {

        private TextView tv_title;
        private TextView tv_subtitle;
        private TextView tv_cache;
        private FrameLayout fl_exercise;
        private LinearLayout ll_dot;
        private ImageView iv_doexercise;
        private DonutProgress donut_process;
        private ImageView iv_dot2;
        private ImageView iv_dot;
        private View bottom_line;
        private View underline;
    }

    /**
     * Caches the child row views; ll_container is bound to the fl_container id.
     */
    static class ChildViewHolder {
        private LinearLayout ll_container;
        private TextView tv_title;
        private TextView tv_subtitle;
        private TextView tv_cache;
        private FrameLayout fl_exercise;
        private ImageView iv_doexercise;
        private DonutProgress donut_process;
        private ImageView iv_dot;
        private View bottom_line;
        private View top_line;
        private View underline;
    }

    /**
     * Replaces the list (null shows as empty) and tells the list to redraw, which rebinds every
     * visible row.
     */
    public void setNewData(List<UserCourseVodDetailBean> test) {
        this.test = test;
        notifyDataSetChanged();
    }

    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }

    /**
     * groupClick fires only for type 1 groups and childClick for any child row. Despite its name,
     * the String argument carries the row's cache label text.
     */
    public interface PlayBtnListener {
        void groupClick(int groupPosition,String folder);
        void childClick(int groupPosition, int childPosition,String folder);
    }
}
