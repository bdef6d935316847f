/*
 * Pins the client's helpers to fixed answers: the request sign and random strings, both Base64
 * forms and hex parsing, secret decryption, and reading of a JSON result envelope. The decryption
 * input comes from StandIn.encrypt, so both sides must derive the AES key from the app name in the
 * same way.
 */
package cn.solbedor.infra.component.fss;

import cn.solbedor.infra.base.core.model.YzwResult;
import cn.solbedor.infra.component.fss.model.response.UploadResponse;
import cn.solbedor.infra.component.fss.util.Base64Util;
import cn.solbedor.infra.component.fss.util.HexUtil;
import cn.solbedor.infra.component.fss.util.JsonUtils;
import cn.solbedor.infra.component.fss.util.SecureUtil;

import com.fasterxml.jackson.core.type.TypeReference;

import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The secret and signature rules of design.md that the stand-in checks.
 */
class SecureUtilTest {

    @Test
    void signIsMd5HexOfParamsInKeyOrder() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", "t");
        params.put("access", Base64Util.encodeStr("demo-app".getBytes(StandardCharsets.UTF_8), false, true));
        params.put("target", "x");
        params.put("expires", "1");
        params.put("appSecret", "s");
        // The TreeMap orders the keys access, appSecret, expires, target, token whatever the put
        // order, so the expected hex holds only for that key order.
        assertEquals("535d3462444c5da443d664a7c621027d", SecureUtil.encodeSign(params));
        assertTrue(SecureUtil.generateRandom(10).matches("[A-Za-z0-9]{10}"));
    }

    @Test
    void base64AndHexForms() {
        // The bits 11111011 11111111 11111110 split into the 6-bit groups 62, 63, 63, 62, which
        // the URL-safe alphabet writes as '-' and '_' where the standard one would give '+' and
        // '/'.
        assertEquals("-__-", Base64Util.encodeStr(new byte[]{(byte) 0xfb, (byte) 0xff, (byte) 0xfe}, false, true));
        // Seven UTF-8 bytes (3 + 3 + 1) leave one byte over the last full group of three, so the
        // padded standard form ends in '=='.
        assertEquals("5bqU55SoPw==", Base64Util.encodeStr("应用?".getBytes(StandardCharsets.UTF_8), false, false));
        assertArrayEquals(new byte[]{(byte) 0xfb, (byte) 0xff, (byte) 0xfe}, Base64Util.decode("-__-"));
        // decode also accepts the unpadded form of the same bytes.
        assertArrayEquals("应用?".getBytes(StandardCharsets.UTF_8), Base64Util.decode("5bqU55SoPw"));
        assertTrue(HexUtil.isHex("0aFf"));
        // An odd count of digits fails, as does any character that is not a hex digit.
        assertFalse(HexUtil.isHex("0aF"));
        assertFalse(HexUtil.isHex("zz"));
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff}, HexUtil.decodeHex("0aFf"));
    }

    @Test
    void decryptTakesHexOrBase64Secret() throws Exception {
        String hex = StandIn.encrypt("demo-app", "明文秘钥");
        String base64 = Base64Util.encodeStr(HexUtil.decodeHex(hex), false, false);
        assertEquals("明文秘钥", SecureUtil.decrypt("demo-app", hex));
        assertEquals("明文秘钥", SecureUtil.decrypt("demo-app", base64));
        // The key comes from the app name, so another name must be rejected with
        // IllegalArgumentException rather than giving text back.
        assertThrows(IllegalArgumentException.class, () -> SecureUtil.decrypt("other-app", hex));
    }

    @Test
    void jsonReadsServerAnswers() throws Exception {
        YzwResult<UploadResponse> result = JsonUtils.readAsObject(
                "{\"success\":true,\"code\":200,\"data\":{\"filePath\":\"/a/b.txt\",\"size\":3,\"md5\":\"x\"},\"traceId\":\"1\"}",
                new TypeReference<YzwResult<UploadResponse>>() {
                });
        assertEquals("/a/b.txt", result.getData().getFilePath());
        assertEquals(3L, result.getData().getSize());
        // Blank input gives null, not a parse error.
        assertNull(JsonUtils.readAsObject(" ", new TypeReference<YzwResult<UploadResponse>>() {
        }));
        assertNull(JsonUtils.readAsList("", String.class));
    }
}
