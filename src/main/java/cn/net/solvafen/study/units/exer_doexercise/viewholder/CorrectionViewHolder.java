/*
 * Binds one correction-reason checkbox row. setData shows the bean's text and tick, then writes
 * each later toggle back into that same bean before passing it to the optional listener. Because
 * the bean keeps the state, a recycled row that is rebound to another bean shows that bean's own
 * tick.
 */
package cn.net.solvafen.study.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.exer_doexercise.model.CorrectionBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 纠错原因一行: 勾选状态先写回 bean, 再通知页面
 */
public class CorrectionViewHolder extends BaseViewHolder<CorrectionBean> {
    private CheckBox cbCorrection;
    /**
     * May stay null; toggles then only update the bean.
     */
    private CheckedChangedListener checkedChangedListener;

    public CorrectionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_correction);
        cbCorrection = $(R.id.cb_correction);
        cbCorrection.setTextColor(Style.gray1);
        cbCorrection.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(final CorrectionBean data) {
        // Detach the old listener first. Otherwise setChecked below would fire the callback from
        // the previous bind and write this value into the bean that this recycled row showed
        // before.
        cbCorrection.setOnCheckedChangeListener(null);
        cbCorrection.setText(data.text);
        cbCorrection.setChecked(data.isChecked);
        cbCorrection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated before the listener runs, so a listener that reads the beans
                // already sees the new value.
                data.isChecked = isChecked;
                if (checkedChangedListener != null) {
                    checkedChangedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
