/*
 * Maps a home block id string to a view type index, and builds the matching RecyclerView holder
 * for that index. getType's result is meant to be the viewType passed to getViewHolder. The two
 * parallel arrays tie each index to its id string and its layout, and the switch ties the same
 * index to a holder class. Each holder looks up its child views once in its constructor and
 * exposes them as public fields for binding code to fill. An unknown id gets type 0, which is a
 * bare view with no layout.
 */
package cn.net.solvafen.study.units.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.units.home.widght.DashView;
import cn.net.solvafen.study.units.home.widght.MZBannerView;
import cn.net.solvafen.study.widgets.NumberProgressBar;
import cn.net.solvafen.study.widgets.StateButton;

/**
 * 首页各分块的 ViewHolder: blockID 对应布局类型, 未知的分块为不占位置的空行
 */
public class HomeHolder {
    /**
     * The index is the view type: entry i here must match LAYOUTS[i] and case i in getViewHolder.
     * Entry 0 is never matched, because getType's loop starts at 1. A new block needs an entry at
     * the same new index here, in LAYOUTS and in the switch.
     */
    private static final String[] BLOCK_IDS = {"", "blocks_advertising", "blocks_menu", "blocks_process",
            "blocks_question_set", "blocks_course", "blocks_store", "blocks_wrongs", "blocks_special",
            "blocks_news", "blocks_activities", "blocks_exer_chapter", "blocks_line"};
    /**
     * Parallel to BLOCK_IDS. Entry 0 is never inflated, because getViewHolder returns early for
     * type 0.
     */
    private static final int[] LAYOUTS = {0, R.layout.home_block_advertising, R.layout.home_block_menu,
            R.layout.home_block_process, R.layout.home_block_question_set, R.layout.home_block_course,
            R.layout.home_block_store, R.layout.home_block_wrongs, R.layout.home_block_special,
            R.layout.home_block_news, R.layout.home_block_activities, R.layout.home_block_exer_chapter,
            R.layout.home_block_line};

    /**
     * Used both for the placeholder view and to get the inflater; it is held for as long as this
     * object lives.
     */
    private Context context;

    public HomeHolder(Context context) {
        this.context = context;
    }

    /**
     * Linear search from index 1. For example, "blocks_menu" returns 2, "blocks_line" returns 12,
     * and an unknown id returns 0. A null blockID also returns 0 without throwing, because equals
     * is called on the array entry.
     */
    public int getType(String blockID) {
        for (int i = 1; i < BLOCK_IDS.length; i++) {
            if (BLOCK_IDS[i].equals(blockID)) return i;
        }
        return 0;
    }

    /**
     * viewType must come from getType, so it lies from 0 to 12. A larger or negative value throws
     * ArrayIndexOutOfBoundsException at LAYOUTS before the switch is reached.
     */
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Type 0 wraps a bare View with no layout inflated. The empty anonymous subclass is needed
        // because RecyclerView.ViewHolder is abstract.
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(new View(context)) {
            };
        }
        // Passing parent with attachToRoot false lets the root's layout params be resolved against
        // the RecyclerView, which attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(LAYOUTS[viewType], parent, false);
        switch (viewType) {
            case 1:
                return new AdvertisViewHolder(view);
            case 2:
                return new MenuViewHolder(view);
            case 3:
                return new ProcessViewHolder(view);
            case 4:
                return new QuestionSetViewHolder(view);
            case 5:
                return new CourseViewHolder(view);
            case 6:
                return new StoreViewHolder(view);
            case 7:
                return new WrongsViewHolder(view);
            case 8:
                return new SpecialViewHolder(view);
            case 9:
                return new NewsViewHolder(view);
            case 10:
                return new ActiveViewHolder(view);
            case 11:
                return new ExerViewHolder(view);
            // Only type 12 reaches this branch: 0 returned earlier, 1 to 11 have their own cases,
            // and any other value has already thrown at LAYOUTS.
            default:
                return new LineViewHolder(view);
        }
    }

    /**
     * Holder for type 1. findViewById returns null if the layout has no view with this id, and the
     * assignment throws ClassCastException if that view is not this package's MZBannerView.
     */
    public static class AdvertisViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;

        public AdvertisViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Holder for type 2; the nested RecyclerView gets no adapter or layout manager here, so the
     * binding code must supply both.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public RecyclerView recyclerView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            llView = itemView.findViewById(R.id.ll_view);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Holder for type 3. DashView's colors and sizes all start at zero, so the binding code must
     * set them before the dial shows anything.
     */
    public static class ProcessViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCourse;
        public TextView tvTitle;
        public TextView tvDescription;
        public ImageView ivReplace;
        public View llReplace;
        public StateButton btnStart;
        public GridView gridView;
        public DashView dashView;

        public ProcessViewHolder(View itemView) {
            super(itemView);
            tvCourse = itemView.findViewById(R.id.tv_course);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            ivReplace = itemView.findViewById(R.id.iv_replace);
            llReplace = itemView.findViewById(R.id.ll_replace);
            btnStart = itemView.findViewById(R.id.btn_start);
            gridView = itemView.findViewById(R.id.grid_view);
            dashView = itemView.findViewById(R.id.dash_view);
        }
    }

    /**
     * Holder for type 4: a title, a "see all" text, an outer container and a grid.
     */
    public static class QuestionSetViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvAll;
        public View llView;
        public GridView gridView;

        public QuestionSetViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAll = itemView.findViewById(R.id.tv_all);
            llView = itemView.findViewById(R.id.ll_view);
            gridView = itemView.findViewById(R.id.grid_view);
        }
    }

    /**
     * Holder for type 5; listView is declared as a GridView, so the layout's list_view must be a
     * GridView or the assignment throws.
     */
    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvReplace;
        public ImageView ivReplace;
        public View llReplace;
        public View llView;
        public GridView listView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvReplace = itemView.findViewById(R.id.tv_replace);
            ivReplace = itemView.findViewById(R.id.iv_replace);
            llReplace = itemView.findViewById(R.id.ll_replace);
            llView = itemView.findViewById(R.id.ll_view);
            listView = itemView.findViewById(R.id.list_view);
        }
    }

    /**
     * Holder for type 6; like the menu holder, its nested RecyclerView is left without an adapter
     * or layout manager.
     */
    public static class StoreViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvAll;
        public View llView;
        public RecyclerView recyclerView;

        public StoreViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAll = itemView.findViewById(R.id.tv_all);
            llView = itemView.findViewById(R.id.ll_view);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Holder for type 7: titles and counts for the left and right panels, a number progress bar,
     * and both panels' containers.
     */
    public static class WrongsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvLeftConsolidate;
        public TextView tvRightConsolidate;
        public TextView tvLeftConsolidateCount;
        public TextView tvRightConsolidateCount;
        public NumberProgressBar npbConsolidate;
        public View llWrongLeftConsolidate;
        public View llWrongRightConsolidate;
        public View llView;

        public WrongsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvLeftConsolidate = itemView.findViewById(R.id.tv_left_consolidate);
            tvRightConsolidate = itemView.findViewById(R.id.tv_right_consolidate);
            tvLeftConsolidateCount = itemView.findViewById(R.id.tv_left_consolidate_count);
            tvRightConsolidateCount = itemView.findViewById(R.id.tv_right_consolidate_count);
            npbConsolidate = itemView.findViewById(R.id.npb_consolidate);
            llWrongLeftConsolidate = itemView.findViewById(R.id.ll_wrong_left_consolidate);
            llWrongRightConsolidate = itemView.findViewById(R.id.ll_wrong_right_consolidate);
            llView = itemView.findViewById(R.id.ll_view);
        }
    }

    /**
     * Holder for type 8; like the course holder, listView here must be a GridView in the layout.
     */
    public static class SpecialViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvDesc;
        public ImageView iv;
        public View llView;
        public GridView listView;

        public SpecialViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            iv = itemView.findViewById(R.id.iv);
            llView = itemView.findViewById(R.id.ll_view);
            listView = itemView.findViewById(R.id.list_view);
        }
    }

    /**
     * Holder for type 9: a title, a "see all" text, a container and a GridView under the list_view
     * id.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvAll;
        public View llView;
        public GridView listView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAll = itemView.findViewById(R.id.tv_all);
            llView = itemView.findViewById(R.id.ll_view);
            listView = itemView.findViewById(R.id.list_view);
        }
    }

    /**
     * Holder for type 10, with the same title, "see all", container and nested RecyclerView set as
     * the store holder.
     */
    public static class ActiveViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvAll;
        public View llView;
        public RecyclerView recyclerView;

        public ActiveViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAll = itemView.findViewById(R.id.tv_all);
            llView = itemView.findViewById(R.id.ll_view);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Holder for type 11, the largest. Lookup order does not matter, since each field is found
     * independently under itemView.
     */
    public static class ExerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvSubject;
        public TextView tvSubjectGroup;
        public TextView tvAll;
        public StateButton btnStart;
        public View tvNoRecord;
        public View llRecord;
        public View ivDot2;
        public View llDot;
        public View line;
        public ImageView ivDot;
        public ImageView ivAdd;
        public View llView;

        public ExerViewHolder(View itemView) {
            super(itemView);
            llView = itemView.findViewById(R.id.ll_view);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvSubjectGroup = itemView.findViewById(R.id.tv_subject_group);
            tvAll = itemView.findViewById(R.id.tv_all);
            btnStart = itemView.findViewById(R.id.btn_start);
            tvNoRecord = itemView.findViewById(R.id.tv_no_record);
            llRecord = itemView.findViewById(R.id.ll_record);
            ivDot2 = itemView.findViewById(R.id.iv_dot2);
            llDot = itemView.findViewById(R.id.ll_dot);
            line = itemView.findViewById(R.id.line);
            ivDot = itemView.findViewById(R.id.iv_dot);
            ivAdd = itemView.findViewById(R.id.iv_add);
        }
    }

    /**
     * Holder for type 12, also used by the switch's default branch; it keeps only the outer
     * container.
     */
    public static class LineViewHolder extends RecyclerView.ViewHolder {
        public View llView;

        public LineViewHolder(View itemView) {
            super(itemView);
            llView = itemView.findViewById(R.id.ll_view);
        }
    }
}
