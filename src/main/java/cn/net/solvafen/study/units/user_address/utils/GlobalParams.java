/*
 * Holds one global mutable flag, isDebug, which starts as true.
 */
package cn.net.solvafen.study.units.user_address.utils;

public class GlobalParams {
    public static boolean isDebug = true;// 是否是调试模式
}
