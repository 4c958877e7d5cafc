/*
 * Lists used or expired coupons. On first creation it inflates the layout, adds an empty-state
 * view, attaches a MyCouponAdapter with an empty array and calls getData. getData reads
 * MyCouponModel.getDisableData and shows the empty view only when nothing comes back. The view is
 * kept and detached from its old parent on later calls. activity is set in onAttach and must be a
 * MyCouponActivity, whose noitem supplies the empty view.
 */
package cn.net.solvafen.study.units.coupon_my.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.solvafen.study.units.coupon_my.model.MyCouponModel;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.RecyclerViewNoBugLinearLayoutManager;

import com.alibaba.fastjson.JSONArray;

/**
 * 已失效的优惠券 (已使用或已过期), 只能查看
 */
public class DisableFragment extends Fragment {
    private MyCouponActivity activity;
    private MyCouponAdapter adapter;
    private FrameLayout flNoItem;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_coupon_disable, null);
            flNoItem = view.findViewById(R.id.fl_no_item);
            // Uses activity, which onAttach sets before the fragment lifecycle reaches
            // onCreateView.
            flNoItem.addView(CommonUtil.getEmptyView(activity.noitem));
            RecyclerView rv = view.findViewById(R.id.rv);
            rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
            // Starts with an empty array so the list has an adapter before the first read.
            adapter = new MyCouponAdapter(activity, new JSONArray());
            rv.setAdapter(adapter);
            // getData needs adapter and flNoItem, so any outside call must come after the first
            // onCreateView.
            getData();
        } else {
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    /**
     * 重新读取已失效的优惠券
     */
    public void getData() {
        JSONArray array = new MyCouponModel().getDisableData();
        adapter.setData(array);
        // Example: zero coupons shows the empty view; one or more hides it.
        flNoItem.setVisibility(array.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MyCouponActivity; any other host makes this cast throw.
        activity = (MyCouponActivity) context;
    }
}
