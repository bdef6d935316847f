/*
 * Wraps java.util.Base64 with encoders chosen by flags and one lenient decoder.
 */
package cn.solbedor.infra.component.fss.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64编码与解码
 */
public class Base64Util {

    /**
     * 编码
     *
     * @param data    数据
     * @param lineSep 是否每76个字符换行
     * @param urlSafe 是否使用URL安全字符（-、_）并去掉末尾的=
     * @return 编码后的字符串
     */
    public static String encodeStr(byte[] data, boolean lineSep, boolean urlSafe) {
        // urlSafe takes precedence over lineSep, so a URL-safe result never contains line breaks.
        if (urlSafe) {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
        }
        return (lineSep ? Base64.getMimeEncoder() : Base64.getEncoder()).encodeToString(data);
    }

    /**
     * 解码，标准与URL安全两种字符集均可，可缺少末尾的=
     */
    public static byte[] decode(String data) {
        // Rewriting - and _ to + and / maps URL-safe input onto the standard alphabet, and the
        // MIME decoder also skips line breaks.
        return Base64.getMimeDecoder().decode(data.replace('-', '+').replace('_', '/').getBytes(StandardCharsets.UTF_8));
    }
}
