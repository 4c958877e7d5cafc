/*
 * Creates one ExerSummaryViewHolder per ExerGroupBean and hands each the two click listeners held
 * here, one for grid cells and one for wrong-answer parsing. The listeners are copied into a
 * holder only when it is created. Both setters should therefore be called before the list builds
 * its rows; changing them later does not reach rows that already exist.
 */
package cn.net.solvafen.study.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.solvafen.study.units.exer_doexercise.viewholder.ExerSummaryViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ExerSummaryAdapter extends RecyclerArrayAdapter<ExerGroupBean> {
    /**
     * Kept because the holder constructor takes a Context as well as the parent.
     */
    private Context context;
    private ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener;
    public ExerSummaryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder takes the listener values current at this moment, which may still be
        // null.
        ExerSummaryViewHolder esv = new ExerSummaryViewHolder(parent, context);
        esv.setGridItemOnClickListener(gridItemOnClickListener);
        esv.setWrongParseOnClickListener(wrongParseOnClickListener);
        return esv;
    }

    /**
     * Affects only holders created after this call.
     */
    public void setGridItemOnClickListener(ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface WrongParseOnClickListener{
        void wrongParseOnClick(int position);
    }

    public interface GridItemOnClickListener{
        void gridItemOnClick(AdapterView<?> parent, View view, int position,
                             long id, int grouppage);
    }

}
