package cn.net.solvafen.study.widgets.banner;

/**
 * Callback for a tap on an item, reporting its position.
 */
public interface OnItemClickListener {
    /**
     * 点击事件
     *
     * @param position 被点击的位置
     */
    void onItemClick(int position);
}
