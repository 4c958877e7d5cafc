/*
 * Two static switches: a global enable flag and a list of allowed package names, seeded with this
 * build's application id.
 */
package cn.net.dratelix.pdu;

import cn.net.solvafen.study.BuildConfig;

/**
 * 数据池的运行开关: Dp 只在本应用的包名下打开数据库
 */
public class AppConfig {
    public static boolean enabled = true;

    public static String[] allowedPackages = {BuildConfig.APPLICATION_ID};
}
