/*
 * Two separate byte helpers. transform XORs each byte with a repeating key, so running it twice
 * gives back the input. toText and toBytes convert between bytes and Base64 text with no line
 * breaks.
 */
package cn.net.dratelix.pdu;

import android.util.Base64;

/**
 * 数据池的存储编码: transform 是自身的逆运算, toText/toBytes 是无损的字节与文本互转
 */
public class ByteCodec {
    private static final byte[] KEY = "dratelix.pdu".getBytes();

    public static byte[] transform(byte[] data) {
        byte[] res = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key index wraps by modulo, so with a key of length n, byte i and byte i + n are
            // XORed with the same key byte.
            res[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return res;
    }

    public static String toText(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] toBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
