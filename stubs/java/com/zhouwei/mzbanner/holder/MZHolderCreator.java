// Stand-in for MZBannerView's holder factory (com.zhouwei.mzbanner), written for this app from its
// callers, with only the members the app calls.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
