package cn.net.solvafen.study.ui.base;

import android.content.Context;

import cn.net.solvafen.study.pdu.utils.BaseUnitFragment;

/**
 * Description: 容器中各标签页的基类
 */
public abstract class BaseMainFragment extends BaseUnitFragment {
    public BaseMainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseMainActivity) context;
    }
}
