/*
 * Fills the home screen's wrong-question block from a JSON config and the stored "wrong" chapter
 * counts, then reports whether the block should be shown. setUI styles the text views, reads
 * labels and click commands from blocksObj by dotted paths, sets the progress bar and counts from
 * the NoteChapterBean, and finally wires both buttons to run their configured commands. The
 * returned flag always matches the visibility passed to CommonUtil.setRvVisibility.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.content.Context;
import android.view.View;

import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.NoteChapterBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

public class Wrong {

    /**
     * Returns true only when a chapter bean exists and at least one count is nonzero; the click
     * listeners are attached in every case.
     */
    public static boolean setUI(HomeHolder.WrongsViewHolder holder, Context context, JSONObject blocksObj) {
        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextColor(Style.gray2);
        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));
        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));

        String title = JsonUtil.getJsonData(blocksObj, "title");
        holder.tvTitle.setText(title);
        String leftLabel = JsonUtil.getJsonData(blocksObj, "btn_consolidated.text");
        holder.tvLeftConsolidate.setText(leftLabel + "\t");
        String rightLabel = JsonUtil.getJsonData(blocksObj, "btn_pengding.text");
        holder.tvRightConsolidate.setText(rightLabel + "\t");

        // Commands are read now and captured as finals, so each listener runs the values from this
        // call's blocksObj.
        final String leftCmdType = JsonUtil.getJsonData(blocksObj, "btn_consolidated.cmd_click.cmdType");
        final String leftCmdParam = JsonUtil.getJsonData(blocksObj, "btn_consolidated.cmd_click.param");
        final String rightCmdType = JsonUtil.getJsonData(blocksObj, "btn_pengding.cmd_click.cmdType");
        final String rightCmdParam = JsonUtil.getJsonData(blocksObj, "btn_pengding.cmd_click.param");
        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");
        boolean visiable;
        if (noteChapterBean != null) {
            // Truncated percent consolidated: consolidate 3 of wrong 8 gives 300 / 8 = 37.5, shown
            // as 37. Float math keeps partial values from dropping to 0 as integer division would.
            // With both counts 0 the result is NaN, which the int cast turns into 0.
            int progress = (int) (noteChapterBean.consolidate * 100.0f / noteChapterBean.wrong);

            holder.npbConsolidate.setProgress(progress);
            holder.npbConsolidate.setUnreachedBarColor(Style.red1);
            holder.npbConsolidate.setReachedBarColor(Style.green1);

            // The pending count is the remainder, so 8 wrong with 3 consolidated leaves 5.
            int rightCount = noteChapterBean.wrong - noteChapterBean.consolidate;
            holder.tvRightConsolidateCount.setText(String.valueOf(rightCount));
            int leftCount = noteChapterBean.consolidate;
            holder.tvLeftConsolidateCount.setText(String.valueOf(leftCount));

            // Only the left button is hidden for a zero count; the right button's visibility is
            // never changed here.
            if (leftCount == 0) {
                holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            } else {
                holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            }

            if (rightCount == 0 && leftCount == 0) {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            } else {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
            }
        } else {
            // Without stored chapter data the block is hidden, and the progress and count views
            // are left untouched.
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }

        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, leftCmdType, leftCmdParam);
            }
        });
        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, rightCmdType, rightCmdParam);
            }
        });
        return visiable;
    }
}
