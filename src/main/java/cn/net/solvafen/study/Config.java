/*
 * Shared constants for the app, in three groups. String keys, lowercase values such as
 * "user_login", which the comments label as pages and features. Integer request and result codes,
 * which run without gaps from 1 to 16: hex literals up to 0X09, then decimal from 10, so a new
 * code needs 17 or higher to stay distinct. Storage path parts: VIDEO_URL is the only field
 * computed when the class loads, from the external storage directory, and it ends in "/", while
 * M3U8NAME starts with "/".
 */
package cn.net.solvafen.study;

import android.os.Environment;

/**
 * Description: 配置参数
 */

public class Config {

    //登录
    public static final String USER_LOGIN = "user_login";
    //注册
    public static final String USER_REG = "user_reg";
    //找回密码
    public static final String USER_FINDPASSWORD = "user_findpassword";
    //用户中心
    public static final String USER_CENTER = "user_center";
    //课程中心
    public static final String USER_COURSE_CENTER = "user_course_center";
    //点播课程
    public static final String USER_COURSE_VOD = "user_course_vod";
    //直播课程
    public static final String USER_COURSE_LIVE = "user_course_live";
    //测试题
    public static final String EXAM_DOEXAM = "exam_doexam";
    //考试详情
    public static final String EXAM_ITEM = "exam_item";
    //练习章列表
    public static final String EXER_CHAPTER = "exer_chapter";
    //做练习
    public static final String EXER_DOEXERCISE = "exer_doexercise";
    //门户
    public static final String PORTAL = "portal";
    //消息
    public static final String USER_NEWS = "user_news";
    //意见反馈
    public static final String USER_FEEDBACK = "user_feedback";
    //我们的服务器的当前时间
    public static final String serverTime = "serverTime";
    //获取课程科目
    public static final String USER_SUBJECT = "user_subject";
    //收藏
    public static final String USER_FAVORITE = "user_favorite";
    //笔记
    public static final String USER_NOTE = "user_note";
    //活动中心
    public static final String USER_ACTIVITY_CENTER = "user_activity_center";
    //活动
    public static final String USER_ACTIVITY = "user_activity";
    //填写资料
    public static final String USER_IDENTITY = "user_identity";
    //疑难解答
    public static final String USER_WRONGS = "user_wrongs";
    //订单查询
    public static final String USER_ORDER = "user_order";
    //交易记录
    public static final String USER_TRANSACTION = "user_transaction";
    //地址列表
    public static final String USER_ADDRESS = "user_address";
    //订单详情
    public static final String USER_ORDER_DETAILS = "user_order_details";
    //钱包
    public static final String USER_WALLET = "user_wallet";
    //学习档案
    public static final String USER_PORTFOLIO = "user_portfolio";
    //课程
    public static final String USER_COURSE = "user_course";
    //通过url跳转页面
    public static final String USER_WEBVIEW = "user_webview";
    //地区
    public static final String USER_AREA = "user_area";
    //开机图
    public static final String STARTUP = "startup";
    //是否第一次进应用
    public static final String STARTUP_FIRST = "startup_first";

    //优惠券列表
    public static final String COUPON_MY = "coupon_my";
    //优惠券详情
    public static final String COUPON_DETAILS = "coupon_details";
    //商品列表
    public static final String SHOP_PRODUCTLIST = "shop_productlist";
    //商品
    public static final String SHOP_PRODUCT = "shop_product";
    //购物车
    public static final String SHOP_CART = "shop_cart";

    //首页
    public static final String HOME = "home";
    //问题集列表
    public static final String USER_QUESTION_SET_LIST = "user_question_set_list";
    //问题集
    public static final String USER_QUESTION_SET = "user_question_set";

    // 下载已下载
    public static final String DOWNLOAD_MY = "download_my";
    // 下载下载中
    public static final String DOWNLOAD_DOWNLOADING = "download_downloading";
    // 下载列表
    public static final String DOWNLOAD_PREPARE_COURSEVIDEO = "download_prepare_coursevideo";

    //分销中心
    public static final String DISTRIBUTION = "distribution";

	//绑定账号
	public static final String TOURIST_BINDING = "tourist_binding";

    //课程视频的路径
    public static final String VIDEO_URL = Environment.getExternalStorageDirectory() + "/zjt/video/";

    //Request&REsult
    //单元请求码
    public final static int UNIT_REQUEST_CODE = 0X01;
    //单元响应码
    public final static int UNIT_RESULT_CODE = 0X02;
    //返回请求码
    public final static int BACK_CODE = 0X03;
    //关闭单元请求码
    public final static int CLOSE_UNIT_CODE = 0X04;
    //解析请求码
    public final static int EXER_PARSE_REQUEST_CODE = 0X05;
    //解析响应码
    public final static int EXER_PARSE_RESULT_CODE = 0X06;
    //记录笔记请求码
    public final static int EXER_WRITE_NOTE_REQUEST_CODE = 0X07;
    //记录笔记响应码
    public final static int EXER_WRITE_NOTE_RESULT_CODE = 0X08;
    //查看更多笔记请求码
    public final static int EXER_MORE_NOTE_REQUEST_CODE = 0X09;
    //查看更多笔记响应码
    public final static int EXER_MORE_NOTE_RESULT_CODE = 10;
    //课程笔记列表请求码
    public final static int USER_NOTE_LIST_REQUEST_CODE = 11;
    //课程笔记列表响应码
    public final static int USER_NOTE_LIST_RESULT_CODE = 12;
    //用户信息编辑请求码
    public final static int USER_CENTER_REQUEST_CODE = 13;
    //用户信息编辑响应码
    public final static int USER_CENTER_RESULT_CODE = 14;
    //地址编辑请求码
    public final static int USER_ADDRESS_REQUEST_CODE = 15;
    //地址编辑响应码
    public final static int USER_ADDRESS_RESULT_CODE = 16;

    //m3u8文件的名字
    public static final String M3U8NAME = "/v.f220.m3u8";

    /**
     * A public static final String set from a literal is a compile-time constant, so classes that
     * use it copy the value in, and changing it means rebuilding them.
     */
    public static final String ACTION = "WXPayCallBack";
    /**
     * The value is "reboot" and not the field name, so code that compares strings must match on
     * "reboot".
     */
    public static final String REBOOTTIME = "reboot";
}
