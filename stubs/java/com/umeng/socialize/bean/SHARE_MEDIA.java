// Stand-in for UMeng Share (com.umeng.socialize), written for this app from its callers, with only
// the members the app calls. No share app is on this device: sharing always fails.
package com.umeng.socialize.bean;

/** The share platforms. */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE
}
