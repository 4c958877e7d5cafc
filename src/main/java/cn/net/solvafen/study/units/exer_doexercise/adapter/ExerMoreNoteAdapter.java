/*
 * Shows a mixed list in which String items become title rows and NoteBean items become note rows.
 * getViewType picks the row type from each item's runtime class, and OnCreateViewHolder builds the
 * matching holder. Note holders receive the question id, this adapter and the text shown when
 * there is no own note.
 */
package cn.net.solvafen.study.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.exer_doexercise.model.NoteBean;
import cn.net.solvafen.study.units.exer_doexercise.viewholder.ExerMoreNoteTitleViewHolder;
import cn.net.solvafen.study.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class ExerMoreNoteAdapter extends RecyclerArrayAdapter<Object> {

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_NOTE = 2;

    private String qId;
    private String notearea_text_noselfnote;

    public ExerMoreNoteAdapter(Context context, String qId, String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        // Any item that is neither a String nor a NoteBean maps to TYPE_INVALID, which
        // OnCreateViewHolder rejects, so only those two types may be added.
        return getItem(position) instanceof String ? TYPE_TITLE : getItem(position) instanceof NoteBean ? TYPE_NOTE : TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new ExerMoreNoteTitleViewHolder(parent);
                break;
            case TYPE_NOTE:
                // Passes this adapter to the holder along with the question id and the no-own-note
                // text.
                holder = new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote);
                break;
            default:
                // Reached for TYPE_INVALID; the list cannot create a row for such an item.
                throw new InvalidParameterException();
        }
        return holder;
    }

}
