/*
 * Shows or hides the spacer of a line block based on the block just before it in the list, so two
 * spacers never appear back to back.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.solvafen.study.units.home.viewholder.HomeHolder;

import com.alibaba.fastjson.JSONArray;

/**
 * 分块：空白横线
 */

public class Line {
    /**
     * At position 0 nothing changes and the view keeps its earlier visibility. Otherwise, a
     * previous blockID of "blocks_line" hides this spacer, and showLine decides in every other
     * case.
     */
    public static void setVisiable(HomeHolder.LineViewHolder holder, boolean showLine, RecyclerView rv, int position, JSONArray array) {
        if (position > 0) {
            String preItemBlockID = array.getJSONObject(position - 1).getString("blockID");
            if (preItemBlockID.equals("blocks_line")){
                holder.llView.setVisibility(View.GONE);
            }else if (showLine) {
                holder.llView.setVisibility(View.VISIBLE);
            } else {
                holder.llView.setVisibility(View.GONE);
            }
        }
    }
}
