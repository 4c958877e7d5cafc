package cn.net.solvafen.study.ui.base;

import cn.net.solvafen.study.pdu.utils.BaseUnitActivity;

/**
 * Description: 单元页面的基类
 */
public abstract class BaseActivity extends BaseUnitActivity {
}
