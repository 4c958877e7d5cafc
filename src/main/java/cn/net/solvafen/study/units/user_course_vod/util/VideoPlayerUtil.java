/*
 * Deletes a path and everything under it, depth first; listFiles is null for a plain file, so
 * recursion stops there and the path itself is deleted.
 */
package cn.net.solvafen.study.units.user_course_vod.util;

import java.io.File;

/**
 * 视频文件工具
 */
public class VideoPlayerUtil {

    /**
     * 删除目录及其下全部文件
     */
    public void deleteDir(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child.getPath());
            }
        }
        file.delete();
    }
}
