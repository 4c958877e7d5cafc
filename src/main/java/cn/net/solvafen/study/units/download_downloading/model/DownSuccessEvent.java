/*
 * A plain holder whose public count field is set once by its constructor.
 */
package cn.net.solvafen.study.units.download_downloading.model;

/**
 * 下载中的列表少了一条 (完成或删除) 时发出, 带剩下的条数
 */
public class DownSuccessEvent {
    public String count;

    public DownSuccessEvent(String count) {
        this.count = count;
    }
}
