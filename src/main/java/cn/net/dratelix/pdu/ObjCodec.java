/*
 * encode XOR-transforms the bytes and then Base64-encodes them. decode reverses both steps and
 * builds the String with the default charset.
 */
package cn.net.dratelix.pdu;

/**
 * 对象值的编码: encode 与 decode 互为逆运算
 */
public class ObjCodec {
    public static String encode(byte[] data) {
        return ByteCodec.toText(ByteCodec.transform(data));
    }

    public static String decode(byte[] data) {
        return new String(ByteCodec.transform(ByteCodec.toBytes(new String(data))));
    }
}
