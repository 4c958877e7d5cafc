package cn.net.solvafen.study.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.ui.viewholder.UserNoteChapterViewHolder;

/**
 * 章节记录的知识点列表 (笔记, 收藏…), 行为 UserNoteChapterViewHolder; context 须为单元页面
 */
public class UserNoteChapterAdapter extends RecyclerArrayAdapter<PointBean> {
    private final Context ctx;
    private final String noteType;
    private ErvRightOnItemClickListener ervRightOnItemClickListener;

    public UserNoteChapterAdapter(Context ctx, String noteType) {
        super(ctx);
        this.ctx = ctx;
        this.noteType = noteType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        UserNoteChapterViewHolder holder = new UserNoteChapterViewHolder(parent, ctx, noteType);
        holder.setErvRightOnItemClickListener(ervRightOnItemClickListener);
        return holder;
    }

    public void setErvRightOnItemClickListener(ErvRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }

    public interface ErvRightOnItemClickListener extends UserNoteChapterViewHolder.ERVRightOnItemClickListener {
    }
}
