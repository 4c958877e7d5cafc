/*
 * Base for exam-review pages that build their view once and bind data only when shown, attached to
 * an ExamParseActivity. onCreateView caches the view from getSuccessView and reuses it, and
 * onActivityCreated marks the view ready and calls fetchData. Both onActivityCreated (if already
 * visible) and setUserVisibleHint(true) set isStartBindData and call startBindData. startBindData
 * may therefore run more than once, and isDataInitiated is left to subclasses.
 */
package cn.net.solvafen.study.units.exam_doexam.page.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.exam_doexam.page.activity.ExamParseActivity;
import cn.net.solvafen.study.utils.CommonUtil;

/**
 * 考试解析页里的懒加载页面: 视图只生成一次, 页面可见时才绑定数据 (startBindData)
 */
public abstract class ExamParseBaseFragment extends Fragment {
    /**
     * Cast in onAttach; any host other than ExamParseActivity causes ClassCastException.
     */
    protected ExamParseActivity activity;
    // 视图已生成
    protected boolean isViewInitiated;
    // 已要求绑定 (页面可见过)
    protected boolean isStartBindData;
    // 数据已绑定
    protected boolean isDataInitiated;
    private View successView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ExamParseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view is first removed from its previous parent so the new container can take
        // it.
        if (successView == null) {
            successView = getSuccessView();
        } else {
            CommonUtil.removewSelfFromParent(successView);
        }
        return successView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        fetchData();
        if (getUserVisibleHint()) {
            isStartBindData = true;
            startBindData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before onActivityCreated, so startBindData can be reached before the view is
        // initiated.
        if (isVisibleToUser) {
            isStartBindData = true;
            startBindData();
        }
    }

    public abstract void fetchData();

    protected abstract View getSuccessView();

    public abstract void startBindData();
}
