package cn.net.solvafen.study.model;

import java.util.List;

/**
 * 获取视频详情的bean
 */

public class UserCourseVodDetailBean {


    /**
     * id : 0100
     * name : 导论
     * time : 40:22
     * folder : false
     * number : 0
     * number_text : 进度 1/8
     * process : 449
     * type : 1
     * video : {"name":"S01","url":"E0100_S01.m3u8","look_time":31}
     * child : [{"id":"0101","name":"云笔记第一章2","time":"21:02","folder":false,"type":1,"label":[{"name":"相关链接","type":"link","data":{"url":"..."}},{"name":"云笔记","type":"youdao","wv":"not found"}],"video":[]},{"id":"0102","name":"云笔记第一章3","time":"19:20","folder":false,"type":1,"label":[{"name":"相关链接","type":"link","data":{"url":"..."}},{"name":"云笔记","type":"youdao","wv":"not found"}],"video":[]}]
     * label : [{"name":"相关链接","type":"link","data":{"url":"..."}},{"name":"云笔记","type":"youdao","wv":"..."}]
     */

    public String id;
    public String name;
    public String time;
    /**
     * String even though the sample value is false.
     */
    public String folder;
    public int number;
    public String number_text;
    /**
     * Playback progress, 449 in the sample.
     */
    public int process;
    public int type;
    public VideoBean video;
    public List<ChildBean> child;
    public List<LabelBean> label;
    /**
     * Client-side flag, not in the JSON.
     */
    public boolean btnPlayIsUsed;//控制是否引入了其他软件

    public static class VideoBean {

        /**
         * Seconds already watched, 31 in the sample.
         */
        public int look_time;
        /**
         * name : S01
         * url : E0100_S01.m3u8
         * look_time : 31
         */

        public String name;
        public String url;
    }

    /**
     * The sample shows video as an empty array in children, which an object field cannot hold.
     */
    public static class ChildBean {
        /**
         * id : 0101
         * name : 云笔记第一章2
         * time : 21:02
         * folder : false
         * type : 1
         * label : [{"name":"相关链接","type":"link","data":{"url":"..."}},{"name":"云笔记","type":"youdao","wv":"not found"}]
         * video : []
         */

        public String id;
        public String name;
        public String time;
        public String folder;
        public int type;
        public List<LabelBean> label;
        /**
         * Client-side flag, as on the parent.
         */
        public boolean btnPlayIsUsed;//控制是否引入了其他软件
        public VideoBean video;

        public int process;

        public static class LabelBean {
            /**
             * name : 相关链接
             * type : link
             * data : {"url":"..."}
             */

            public String name;
            public String type;
            public DataBean data;

            public static class DataBean {
                public String url;
            }
        }

        public static class VideoBean {

            /**
             * "name": "S20",
             * "url": "11111.m3u8",
             * "look_time": 30
             */


            public String name;
            public String url;
            public int look_time;
        }
    }

    /**
     * Same shape as ChildBean.LabelBean, declared twice.
     */
    public static class LabelBean {
        /**
         * name : 相关链接
         * type : link
         * data : {"url":"..."}
         */

        public String name;
        public String type;
        public DataBean data;

        public static class DataBean {
            public String url;
        }
    }
}
