package cn.net.solvafen.study.units.exer_doexercise.page;

/**
 * 解析页的懒加载基类: 宿主是解析模式的 ExerDoexerciseActivity
 */
public abstract class ExerParseBaseFragment extends ExerBaseFragment {
}
