package cn.net.solvafen.study.units.user_course_live.page;

import cn.net.solvafen.study.units.user_course_vod.page.UserCourseVodActivity;

/**
 * 直播页 (单元 user_course_live): 与视频页相同, 服务器构造给出直播流 rt.d.video 和页签 (聊天室, 讲义),
 * 播放器按直播播放
 */
public class UserCourseLiveActivity extends UserCourseVodActivity {
    /**
     * Read once in initView, before any source is set.
     */
    @Override
    protected boolean isLive() {
        return true;
    }
}
