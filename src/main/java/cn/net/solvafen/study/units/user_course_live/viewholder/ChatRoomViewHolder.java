/*
 * Binds one chat-room message to a list row. The constructor inflates item_chat_content and styles
 * the container and both text views once per holder. setData runs for each bound item: it loads
 * the sender's avatar through Glide and fills in the nickname and message. Holders are reused, so
 * everything that varies per message must be set in setData.
 */
package cn.net.solvafen.study.units.user_course_live.viewholder;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.GlideCircleTransform;
import cn.net.solvafen.study.units.user_course_live.model.ChatRoomBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ChatRoomViewHolder extends BaseViewHolder<ChatRoomBean> {
    private final LinearLayout llContainer;
    private final ImageView ivAvatar;
    private final TextView tvSender;
    private final TextView tvMsg;

    public ChatRoomViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_content);
        llContainer = (LinearLayout) $(R.id.ll_container);
        llContainer.setBackgroundColor(Style.gray5);
        ivAvatar = (ImageView) $(R.id.iv_avatar);
        tvSender = (TextView) $(R.id.tv_sender);
        tvSender.setTextSize(SkbApp.style.fontsize(24, false));
        tvSender.setTextColor(Style.gray2);
        tvMsg = (TextView) $(R.id.tv_msg);
        tvMsg.setTextColor(Style.gray1);
        tvMsg.setTextSize(SkbApp.style.fontsize(28, false));
    }

    /**
     * The RequestOptions returned by transform is not kept, and the lint suppression covers that
     * discarded result.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setData(ChatRoomBean data) {
        super.setData(data);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new GlideCircleTransform(getContext()));
        // Glide loads icHeader asynchronously into ivAvatar and replaces any request this reused
        // holder still has pending on that view.
        Glide.with(getContext()).load(data.icHeader).apply(requestOptions).into(ivAvatar);
        tvSender.setText(data.userNickName);
        tvMsg.setText(data.userMessage);
    }
}
