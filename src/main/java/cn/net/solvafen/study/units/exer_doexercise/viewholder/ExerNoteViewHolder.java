/*
 * Renders a NoteBean into one note row. Text styles are fixed in the constructor. setData decides
 * on each bind whether the row is the user's own note with no content. If so, the author block is
 * hidden and the placeholder from construction is shown in gray instead of the note text.
 */
package cn.net.solvafen.study.units.exer_doexercise.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.GlideCircleTransform;
import cn.net.solvafen.study.units.exer_doexercise.model.NoteBean;
import cn.net.solvafen.study.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 一条笔记: 头像, 昵称, 日期, 点赞数, 内容; 自己还没有笔记时显示提示文字
 */
public class ExerNoteViewHolder extends BaseViewHolder<Object> {
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvDate;
    private TextView tvUp;
    private ImageView ivUp;
    private TextView tvContent;
    private View underline;
    /**
     * Replaces the note text when the user's own note is empty.
     */
    private String notearea_text_noselfnote;

    public ExerNoteViewHolder(ViewGroup parent, String qId, RecyclerArrayAdapter<Object> adapter, String notearea_text_noselfnote) {
        super(parent, R.layout.item_exer_note);
        this.notearea_text_noselfnote = notearea_text_noselfnote;
        ivHead = $(R.id.iv_head);
        tvName = $(R.id.tv_name);
        tvDate = $(R.id.tv_date);
        tvUp = $(R.id.tv_up);
        ivUp = $(R.id.iv_up);
        tvContent = $(R.id.tv_content);
        underline = $(R.id.underline);
        tvName.setTextColor(Style.black1);
        tvName.setTextSize(SkbApp.style.fontsize(28, false));
        tvDate.setTextColor(Style.gray3);
        tvDate.setTextSize(SkbApp.style.fontsize(24, false));
        tvUp.setTextColor(Style.gray2);
        tvUp.setTextSize(SkbApp.style.fontsize(24, false));
        tvContent.setTextSize(SkbApp.style.fontsize(30, false));
        underline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void setData(Object data) {
        NoteBean note = (NoteBean) data;
        // Only the user's own note counts as empty. A note from anyone else with blank c still
        // shows its author block. Example: isSelf true and c "" hides head, name, date and both
        // thumb views, and shows the placeholder in gray3.
        boolean empty = note.isSelf && TextUtils.isEmpty(note.c);
        int info = empty ? View.GONE : View.VISIBLE;
        ivHead.setVisibility(info);
        tvName.setVisibility(info);
        tvDate.setVisibility(info);
        tvUp.setVisibility(info);
        ivUp.setVisibility(info);
        tvContent.setText(empty ? notearea_text_noselfnote : note.c);
        tvContent.setTextColor(empty ? Style.gray3 : Style.gray1);
        // isEnd hides the divider under the last note. It is set on every bind because a reused
        // row may have been last before.
        underline.setVisibility(note.isEnd ? View.GONE : View.VISIBLE);
        // Skipped for the empty case, so the hidden views keep text and images from an earlier
        // bind until a non-empty note overwrites them.
        if (!empty) {
            tvName.setText(note.n);
            tvDate.setText(note.d);
            // Building a string from the count keeps setText from receiving a bare int, which
            // TextView would read as a string resource id.
            tvUp.setText("" + note.up);
            // The thumb icon is tinted in the theme colour when upd is true and gray otherwise.
            CommonUtil.bindImgWithColor(SkbApp.style.icon("thumbsup"), note.upd ? Style.themeA1 : Style.gray2, ivUp);
            // The avatar URL p is loaded through the application context and cropped to a circle
            // by GlideCircleTransform.
            Glide.with(SkbApp.getmContext())
                    .load(note.p)
                    .apply(new RequestOptions().transform(new GlideCircleTransform(getContext())))
                    .into(ivHead);
        }
    }
}
