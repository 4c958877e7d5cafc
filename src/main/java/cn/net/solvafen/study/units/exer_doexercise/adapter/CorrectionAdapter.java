/*
 * Supplies CorrectionViewHolder rows for a list of CorrectionBean items and gives each holder the
 * one checked-change listener held here. OnCreateViewHolder copies the listener's current value
 * into each new holder. The listener should therefore be set before rows are created: holders made
 * earlier keep the old value, which may be null.
 */
package cn.net.solvafen.study.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.net.solvafen.study.units.exer_doexercise.model.CorrectionBean;
import cn.net.solvafen.study.units.exer_doexercise.viewholder.CorrectionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CorrectionAdapter extends RecyclerArrayAdapter<CorrectionBean> {
    public CorrectionAdapter(Context context) {
        super(context);
    }

    private CorrectionViewHolder.CheckedChangedListener checkedChangedListener;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        CorrectionViewHolder cv = new CorrectionViewHolder(parent);
        cv.setCheckedChangedListener(checkedChangedListener);
        return cv;
    }

    /**
     * Affects only holders created after this call; existing rows keep the listener they were
     * given.
     */
    public void setCheckedChangedListener(CorrectionViewHolder.CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public interface CheckedChangedListener{
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
