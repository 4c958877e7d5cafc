/*
 * Binds one user note row. The constructor looks up the views from item_user_note_list and applies
 * fixed colors and font sizes once. setData then fills the question text, nickname, like count,
 * time and note text from a UserNoteListBean on each bind. It also loads the bean's p field as a
 * circular avatar through Glide and tints the like icon gray.
 */
package cn.net.solvafen.study.units.user_note.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.GlideCircleTransform;
import cn.net.solvafen.study.units.user_note.model.UserNoteListBean;
import cn.net.solvafen.study.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteListViewHolder extends BaseViewHolder<UserNoteListBean> {


    private final TextView tv_question_content;
    private final LinearLayout ll_item_user_note_list;
    private LinearLayout ll_note;
    private ImageView iv_user_head;
    private TextView tv_user_nick_name;
    private LinearLayout ll_thumbsup_container;
    private ImageView iv_thumbsup;
    private TextView tv_thumbsup_sum;
    private TextView tv_note_time;
    private TextView tv_note_content;
    private View tv_question_underline_top;
    private View tv_question_underline;
    private View tv_question_underline_bottom;

    public UserNoteListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_note_list);
        tv_question_content=$(R.id.tv_question_content);
        ll_item_user_note_list=$(R.id.ll_item_user_note_list);
        ll_note = $(R.id.ll_note);
        iv_user_head = $(R.id.iv_user_head);
        tv_user_nick_name = $(R.id.tv_user_nick_name);
        ll_thumbsup_container = $(R.id.ll_thumbsup_container);
        iv_thumbsup = $(R.id.iv_thumbsup);
        tv_thumbsup_sum = $(R.id.tv_thumbsup_sum);
        tv_note_time = $(R.id.tv_note_time);
        tv_note_content = $(R.id.tv_note_content);
        tv_question_underline_top=$(R.id.tv_question_underline_top);
        tv_question_underline = $(R.id.tv_question_underline);
        tv_question_underline_bottom = $(R.id.tv_question_underline_bottom);
        // Colors and sizes are set here rather than in setData because they do not depend on the
        // bound data, so a recycled holder keeps them.
        tv_question_underline_top.setBackgroundColor(Style.gray4);
        tv_question_underline.setBackgroundColor(Style.gray4);
        tv_question_underline_bottom.setBackgroundColor(Style.gray4);
        //背景颜色
        ll_item_user_note_list.setBackgroundColor(Style.white1);
        ll_note.setBackgroundColor(Style.white1);

        tv_note_content.setTextColor(Style.gray1);
        tv_user_nick_name.setTextColor(Style.black1);
        tv_note_time.setTextColor(Style.gray3);
        
        //字号
        tv_user_nick_name.setTextSize(SkbApp.style.fontsize(28,false));
        tv_note_time.setTextSize(SkbApp.style.fontsize(24,false));
        tv_thumbsup_sum.setTextSize(SkbApp.style.fontsize(24,false));
        tv_note_content.setTextSize(SkbApp.style.fontsize(30,false));
        tv_question_content.setTextSize(SkbApp.style.fontsize(24,false));

        //文字颜色
        tv_question_content.setTextColor(Style.gray3);
    }

    /**
     * CheckResult is suppressed because the value returned by requestOptions.transform is not
     * used.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setData(UserNoteListBean data) {
    	// Only a holder bound at adapter position 0 hides its top separator; nothing else in this
    	// method changes that visibility.
    	if (getAdapterPosition() == 0 ) {
    		tv_question_underline_top.setVisibility(View.GONE);
		}
    	tv_question_content.setText(data.qc);
    	tv_user_nick_name.setText(data.n);
    	// Concatenating with a string literal makes this a text call, so a numeric count such as 5
    	// shows as "5" instead of being read as a resource id.
    	tv_thumbsup_sum.setText(""+data.up);
    	tv_note_time.setText(data.d);
    	tv_note_content.setText(data.nc);
		String headUrl  = data.p;
		RequestOptions requestOptions = new RequestOptions();
		// GlideCircleTransform crops the avatar to a circle; the request itself is made with the
		// application context from SkbApp.
		requestOptions.transform(new GlideCircleTransform(iv_user_head.getContext()));
		Glide.with(SkbApp.getmContext())
				.load(headUrl)
				.apply(requestOptions)
				.into(iv_user_head);
		// Reset to visible on every bind, whatever state a recycled row carried.
		ll_thumbsup_container.setVisibility(View.VISIBLE);
		tv_note_time.setVisibility(View.VISIBLE);

		tv_note_time.setText(data.d);
		tv_note_content.setText(data.nc);

		tv_thumbsup_sum.setText(""+data.up);
		tv_thumbsup_sum.setTextColor(Style.gray2);
		// The thumbs-up icon is resolved by name through the app style and tinted with
		// Style.gray2, the same color given to the count beside it.
		String thumbsup_url = SkbApp.style.icon("thumbsup");
		CommonUtil.bindImgWithColor(thumbsup_url,Style.gray2,iv_thumbsup);	
	}
}
