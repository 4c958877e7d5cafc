package cn.net.solvafen.study.units.user_course_vod.page;

import cn.net.solvafen.study.ui.base.BaseActivity;

/**
 * 课程视频页 (单元 user_course_vod) 还没有写, 属于课程一组; 这里只有类名, 让做题页用到的 User_course_vod 能编译
 */
public abstract class UserCourseVodActivity extends BaseActivity {
}
