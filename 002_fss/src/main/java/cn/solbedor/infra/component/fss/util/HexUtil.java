/*
 * Checks and decodes hexadecimal text, two characters per byte.
 */
package cn.solbedor.infra.component.fss.util;

/**
 * 十六进制工具
 */
public class HexUtil {

    /**
     * 是否为十六进制字符串（非空、偶数长度、仅含0-9a-fA-F）
     */
    public static boolean isHex(String value) {
        return value != null && !value.isEmpty() && value.length() % 2 == 0 && value.matches("[0-9a-fA-F]+");
    }

    public static byte[] decodeHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed in base 16 and narrowed to a byte, so "ff" gives 255 and then
            // -1; a non-hex pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
