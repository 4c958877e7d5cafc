package cn.net.solvafen.study.units.user_course_live.model;

/**
 * 聊天室的一条消息: 头像, 昵称, 内容
 */
public class ChatRoomBean {
    /**
     * Fields are public and stay null when unset.
     */
    public String icHeader;
    public String userNickName;
    public String userMessage;
}
