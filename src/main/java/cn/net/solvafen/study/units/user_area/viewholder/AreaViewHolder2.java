/*
 * Renders one GroupsBean as an optional title above a TagFlowLayout of its area labels, and shares
 * selection state through static fields on UserAreaActivity and SkbApp. Each setData builds a new
 * tag adapter and preselects the tag whose key matches UserAreaActivity.curAreaKey. It also wires
 * a click listener that updates curAreaKey, selectedNum and the enabled state of titleRight. The
 * outer adapter and titleRight come from setAdapter and setTitleRight, and setData and the
 * listener dereference them without checks. SkbApp.area3_lastPosition records which row last held
 * a selection, so that row can be redrawn when a tag in another group is clicked.
 */
package cn.net.solvafen.study.units.user_area.viewholder;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_area.model.GroupsBean;
import cn.net.solvafen.study.units.user_area.page.UserAreaActivity;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.LogUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public class AreaViewHolder2 extends BaseViewHolder<GroupsBean> {
    private TextView tv_title_area_2;
    private TagFlowLayout id_flowlayout;
    private TagAdapter<String> mAdapter;
    private TextView titleRight;

    /**
     * Holds the view that setData and the click listener enable or disable as the selection
     * changes.
     */
    public void setTitleRight(TextView titleRight) {
        this.titleRight = titleRight;
    }

    public AreaViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_area_2);
        tv_title_area_2 = $(R.id.tv_title_area_2);
        id_flowlayout = $(R.id.id_flowlayout);
    }

    @Override
    public void setData(final GroupsBean groupsBean) {
        Log.i("ViewHolder", "position" + getDataPosition());
        // TextUtils.isEmpty already covers null. A hidden title is made visible again here,
        // so a recycled row shows it for a later group with a label.
        if (groupsBean.label != null && !TextUtils.isEmpty(groupsBean.label)) {
            tv_title_area_2.setText(groupsBean.label);
            tv_title_area_2.setVisibility(View.VISIBLE);
        } else {
            tv_title_area_2.setVisibility(View.GONE);
        }
        tv_title_area_2.setTextColor(Style.gray2);
        tv_title_area_2.setTextSize(SkbApp.style.fontsize(28, false));
        final LayoutInflater mInflater = LayoutInflater.from(SkbApp.getmContext());
        final String[] mVals = genTextArray(groupsBean);
        // A new TagAdapter is built on every bind, so a recycled holder shows only this group's
        // labels. Each tag view gets a checked-state color list: gray when unchecked, theme accent
        // when checked.
        id_flowlayout.setAdapter(mAdapter = new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                final TextView tv = (TextView) mInflater.inflate(R.layout.item_flowlayout_tv,
                        id_flowlayout, false);
                tv.setText(s);
                tv.setTextSize(SkbApp.style.fontsize(28, false));
                ColorStateList colorStateList = DrawableUtil.createColorStateListChecked(Style.gray1, Style.themeA1);
                tv.setTextColor(colorStateList);
                return tv;
            }
        });
        // If curAreaKey names an area in this group, that tag is checked and selectedNum is forced
        // to 1. getAreaIndex also records this row in area3_lastPosition.
        int index = getAreaIndex(groupsBean, UserAreaActivity.curAreaKey);
        if (index != -1) {
            UserAreaActivity.selectedNum=1;
            mAdapter.setSelectedList(index);
        }
        // On bind this can only enable titleRight and never disables it, so the enabled state from
        // an earlier bind or click carries over.
        Set<Integer> selectedList = id_flowlayout.getSelectedList();
        if (selectedList.size() > 0) {
            titleRight.setEnabled(true);
        }
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {

                // The row's position is looked up from the outer adapter at click time. If a
                // different row held the last selection (-1 means none yet), that row is notified
                // so it is rebound against the updated curAreaKey.
                int pos = adapter.getPosition(groupsBean);
                LogUtil.e("pos=" + pos + ",last_position=" + SkbApp.area3_lastPosition);
                if (SkbApp.area3_lastPosition != pos && SkbApp.area3_lastPosition != -1) {

                    adapter.notifyItemChanged(SkbApp.area3_lastPosition);
                }
                SkbApp.area3_lastPosition = pos;

                // The selection count is read after the click. An empty set takes the else branch.
                // Example: checking tag 2 sets curAreaKey to areas.get(2).key. Unchecking it sets
                // curAreaKey to "-1", and titleRight is disabled only if cityKey is also "-1".
                Set<Integer> selectedList = id_flowlayout.getSelectedList();
                UserAreaActivity.selectedNum = selectedList.size();
                if (UserAreaActivity.selectedNum > 0) {
                    titleRight.setEnabled(true);
                    // The tag position is used directly as an index into areas, which holds
                    // because genTextArray keeps list order.
                    UserAreaActivity.curAreaKey = groupsBean.areas.get(position).key;
                } else {
                    UserAreaActivity.curAreaKey = "-1";
                    if ("-1".equals(UserAreaActivity.cityKey)) {
                        titleRight.setEnabled(false);
                    }
                }

                return true;
            }
        });
    }

    /**
     * Copies the area labels in list order, so tag i corresponds to areas index i. An empty areas
     * list gives an empty array and no tags.
     */
    private String[] genTextArray(GroupsBean groupsBean) {
        String[] mVals = new String[groupsBean.areas.size()];
        for (int i = 0; i < groupsBean.areas.size(); i++) {
            mVals[i] = groupsBean.areas.get(i).label;
        }
        return mVals;
    }

    private RecyclerArrayAdapter<GroupsBean> adapter;

    public void setAdapter(RecyclerArrayAdapter<GroupsBean> adapter) {
        this.adapter = adapter;
    }

    /**
     * Linear search for the first area whose key equals currentAreaKey; returns its index, or -1
     * if none matches. currentAreaKey must not be null, because equals is called on it. On a match
     * it also sets area3_lastPosition to this row's adapter position, which the click listener
     * later compares against.
     */
    private int getAreaIndex(GroupsBean groupsBean, String currentAreaKey) {
        int result = -1;
        for (int i = 0; i < groupsBean.areas.size(); i++) {
            GroupsBean.AreasBean areasBean = groupsBean.areas.get(i);
            if (currentAreaKey.equals(areasBean.key)) {
                result = i;
                SkbApp.area3_lastPosition = adapter.getPosition(groupsBean);
                break;
            }
        }
        return result;
    }
}
