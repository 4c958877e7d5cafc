package cn.net.solvafen.study.widgets.banner;

public interface HintView {
    /**
     * 根据数量和当前位置来初始化
     * @param size
     * @param current
     */
    void initView(int size, int current);

    /**
     * Moves the indicator to the given position; expected to lie within the size passed to
     * initView.
     */
    void setCurrent(int position);
}
