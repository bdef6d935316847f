/*
 * Decrypts AES data with a key and an optional IV that are fixed when the object is built, and
 * accepts either raw bytes or a hex or Base64 string. init builds the key and IV once, and decrypt
 * then re-initialises the single shared cipher for decryption under a lock on every call.
 */
package cn.solbedor.infra.component.fss.crypto;

import cn.solbedor.infra.component.fss.util.Base64Util;
import cn.solbedor.infra.component.fss.util.HexUtil;

import java.nio.charset.Charset;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FssAesCrypt {
    private CipherWrapper wrapper;
    private SecretKey secretKey;
    private final Lock lock = new ReentrantLock();
    public FssAesCrypt(String algorithm, byte[] key, byte[] iv) {
        this.init(algorithm, key, iv);
    }

    public FssAesCrypt init(String algorithm, byte[] key, byte[] iv){
        this.secretKey = new SecretKeySpec(key, "AES");
        this.wrapper = new CipherWrapper(algorithm);
        // A null or zero-length iv means no IV is supplied, so the code falls back to whatever IV
        // the freshly built cipher reports, or to none.
        final AlgorithmParameterSpec params = (iv == null || iv.length == 0) ? null : new IvParameterSpec(iv);
        if (params != null) {
            this.wrapper.setParams(params);
            return this;
        }
        byte[] cipherIv = Optional.ofNullable(this.wrapper)
                .map(CipherWrapper::getCipher)
                .map(Cipher::getIV)
                .orElse(null);
        final AlgorithmParameterSpec cipherParamSpec =  null != cipherIv
                                                        ? new IvParameterSpec(cipherIv)
                                                        : params;
        this.wrapper.setParams(cipherParamSpec);
        return this;
    }

    public String decryptStr(String data, Charset charset) {
        // Hex is tried first, so text that is valid in both encodings, such as "1234", is read as
        // hex and yields two bytes rather than Base64's three.
        byte[] bytes = HexUtil.isHex(data)
                        ? HexUtil.decodeHex(data)
                        :Base64Util.decode(data);
        return new String(decrypt(bytes), charset);
    }

    public byte[] decrypt(byte[] bytes){
        // Cipher objects are not thread-safe, so the lock stops concurrent callers from
        // interleaving init and doFinal on the one cipher; any failure is rethrown as
        // IllegalArgumentException.
        lock.lock();
        byte[] result;
        try {
            Cipher cipher = wrapper.initMode(Cipher.DECRYPT_MODE, this.secretKey).getCipher();
            result = cipher.doFinal(bytes);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }finally {
            lock.unlock();
        }
        return result;
    }

}
