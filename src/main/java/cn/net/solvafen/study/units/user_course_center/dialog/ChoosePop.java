/*
 * Shows a full-width dropdown list of course categories and reports the one the user taps. The
 * constructor stores the activity, layout type, list and callback and then builds the view. Each
 * item click dismisses the popup before handing the matching list entry to the callback, and a tap
 * on the empty area only dismisses it.
 */
package cn.net.solvafen.study.units.user_course_center.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.units.user_course_center.model.CourseCategoryBean;
import cn.net.solvafen.study.utils.ScreenUtils;

import java.util.List;

public class ChoosePop extends PopupWindow {


    Activity activity;
    int type;
    List<CourseCategoryBean> list;
    GradeClcik clcik;

    public ChoosePop(int type, Activity activity, List<CourseCategoryBean> courseList, GradeClcik clcik) {
        this.activity = activity;
        this.type = type;
        this.list = courseList;
        this.clcik = clcik;
        initView();
    }

    public  void initView() {
        // type 1 selects the type layout; any other value selects the grade layout.
        View view = LayoutInflater.from(activity).inflate(type == 1 ? R.layout.pop_choose_type : R.layout.pop_choose_grade, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new GradeAdapter(list, activity));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               dismiss();
                if (clcik != null) {
                    // position indexes the same list given to the adapter, so that list must not
                    // change while the popup is showing.
                    clcik.onGradeClick(list.get(position));
                }
            }
        });
        view.findViewById(R.id.ll_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });


        setWidth(ScreenUtils.getScreenWidth());
        setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        setContentView(view);
        setOutsideTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Android N 及以上按锚点位置计算弹窗高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Height reaches from the anchor's bottom to the screen bottom, plus the status bar
            // height: heightPixels 1920, rect.bottom 300 and a 72-pixel status bar give 1692.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom  + activity.getResources().getDimensionPixelSize(resourceId);
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Callback for the chosen category; it may be null, and then a selection only dismisses the
     * popup.
     */
    public interface GradeClcik {
        void onGradeClick(CourseCategoryBean grade);

    }
}
