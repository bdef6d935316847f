/*
 * Builds random alphanumeric strings and MD5 signatures over sorted parameters, and decrypts a
 * configured application secret with a key derived from the app name.
 */
package cn.solbedor.infra.component.fss.util;

import cn.solbedor.infra.component.fss.crypto.FssAesCrypt;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;

/**
 * 签名与秘钥工具
 */
public class SecureUtil {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成指定长度的随机字母数字串
     */
    public static String generateRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 listed; a length of 0 gives "", and a
            // negative length makes the StringBuilder throw.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 签名：按key顺序拼接k1=v1&amp;k2=v2…，取UTF-8的MD5小写十六进制
     */
    public static String encodeSign(TreeMap<String, String> paramMap) {
        StringJoiner joiner = new StringJoiner("&");
        // The TreeMap iterates in ascending key order, so {b=2, a=1} joins as "a=1&b=2" whatever
        // the insertion order; a null value appears as "null".
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            joiner.add(entry.getKey() + "=" + entry.getValue());
        }
        return DigestUtils.md5DigestAsHex(joiner.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 解密配置的应用秘钥：AES/ECB/PKCS5Padding，秘钥为应用名称的MD5
     *
     * @param appName 应用名称
     * @param secret  加密后的秘钥（十六进制或Base64）
     * @return 明文秘钥
     */
    public static String decrypt(String appName, String secret) {
        // The 16-byte MD5 of the name serves as an AES-128 key, so a secret decrypts correctly
        // only under the name it was encrypted for.
        byte[] key = DigestUtils.md5Digest(appName.getBytes(StandardCharsets.UTF_8));
        return new FssAesCrypt("AES/ECB/PKCS5Padding", key, null).decryptStr(secret, StandardCharsets.UTF_8);
    }
}
