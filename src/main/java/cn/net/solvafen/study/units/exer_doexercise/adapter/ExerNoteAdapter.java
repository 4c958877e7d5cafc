/*
 * Shows note rows for one question followed by footer rows. NoteBean items become note rows and
 * String items become footers. Both holders receive the question id and the no-own-note text.
 * getViewType decides by each item's class, and OnCreateViewHolder builds the holder for that
 * type.
 */
package cn.net.solvafen.study.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.exer_doexercise.model.NoteBean;
import cn.net.solvafen.study.units.exer_doexercise.viewholder.ExerNoteFooterViewHolder;
import cn.net.solvafen.study.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class ExerNoteAdapter extends RecyclerArrayAdapter<Object> {

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NOTE = 2;

    private String qId;
    private String notearea_text_noselfnote;

    public ExerNoteAdapter(Context context, String qId, String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        // A String item selects the footer holder; any class other than String or NoteBean gives
        // TYPE_INVALID and makes row creation throw.
        return getItem(position) instanceof String ? TYPE_FOOTER : getItem(position) instanceof NoteBean ? TYPE_NOTE : TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_FOOTER:
                // Unlike the note holder, the footer does not get a reference to this adapter.
                holder = new ExerNoteFooterViewHolder(parent,qId,notearea_text_noselfnote);
                break;
            case TYPE_NOTE:
                holder = new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote);
                break;
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }

}
