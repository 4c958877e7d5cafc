package cn.net.solvafen.study.ui.base;

import android.support.v4.app.Fragment;

/**
 * Description: 页面内普通 Fragment 的基类
 */
public class BaseFragment extends Fragment {
}
