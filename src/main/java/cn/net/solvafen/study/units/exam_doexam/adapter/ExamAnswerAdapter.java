/*
 * Feeds ExerGroupBean groups into a RecyclerArrayAdapter list and builds one ExamAnswerViewHolder
 * per row. Each holder receives the answer codes, the action string and the two click listeners
 * held here. The listeners are read only when a holder is created, so they must be set before the
 * list first lays out its rows.
 */
package cn.net.solvafen.study.units.exam_doexam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.solvafen.study.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ExamAnswerAdapter extends RecyclerArrayAdapter<ExerGroupBean> {
    private ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener;
    private Context context;
    private List<String> answerCode;
    private String action;

    public ExamAnswerAdapter(Context context, List<String> answerCode, String action) {
        super(context);
        this.context = context;
        this.answerCode = answerCode;
        this.action = action;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ExamAnswerViewHolder answerViewHolder = new ExamAnswerViewHolder(parent, context);
        // Every holder gets the same answerCode list and action that were given to the
        // constructor, and no setter changes them later.
        answerViewHolder.setAnswerCode(answerCode, action);
        answerViewHolder.setGridItemOnClickListener(gridItemOnClickListener);
        answerViewHolder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return answerViewHolder;
    }

    /**
     * Affects only holders created after this call, because OnCreateViewHolder copies the current
     * listener into each new holder.
     */
    public void setGridItemOnClickListener(ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int position);
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition);
    }
}
