/*
 * Shows a group cover page with the group title and intro. The JSON param arrives through the
 * arguments bundle and is read in onCreate. The view is built and styled once in getSuccessView.
 * On the first visible bind, startBindData parses the param and fills the two texts, and the
 * isDataInitiated flag keeps later shows from parsing again. ExerCoverFragmentExer reuses all of
 * this.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 题组封面: 组名和说明 (uiList[0].data 的 title, intro)
 */
public class ExerGroupcoverFragmentExer extends ExerBaseFragment {
    /**
     * The same key serves newInstance, args and onCreate; changing one without the others leaves
     * mParam1 null.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private TextView tvTitle;
    private TextView tvSubtitle;

    public static ExerGroupcoverFragmentExer newInstance(String param1) {
        ExerGroupcoverFragmentExer fragment = new ExerGroupcoverFragmentExer();
        fragment.setArguments(args(param1));
        return fragment;
    }

    /**
     * Package-level so the cover subclass builds identical arguments.
     */
    static Bundle args(String param1) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Nothing to load, since all content comes from the argument JSON.
     */
    @Override
    public void fetchData() {
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exer_groupcover, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSubtitle = view.findViewById(R.id.tv_subtitle);
        FrameLayout flContainer = view.findViewById(R.id.fl_container);
        flContainer.setBackgroundColor(Style.white1);
        view.findViewById(R.id.line).setBackgroundColor(Style.themeA1);
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
        tvSubtitle.setTextColor(Style.gray2);
        return view;
    }

    @Override
    public void startBindData() {
        // Binds once: only after the view exists, after the page has been visible, and not if it
        // is already bound.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            // The param must be JSON with a non-empty uiList whose first entry has a data object.
            // A null parse at any step throws a NullPointerException here.
            JSONObject data = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
            tvTitle.setText(data.getString("title"));
            tvSubtitle.setText(data.getString("intro"));
            isDataInitiated = true;
        }
    }
}
