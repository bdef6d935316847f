/*
 * Holds a JCA Cipher and an optional parameter spec, and initialises the cipher in one chainable
 * call. setParams must run before initMode for the spec, such as an IV, to be used.
 */
package cn.solbedor.infra.component.fss.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

public class CipherWrapper {
	private final Cipher cipher;

	private AlgorithmParameterSpec params;

	/**
	 * Checked lookup failures, such as an unknown algorithm or padding, are rethrown as an
	 * unchecked RuntimeException that carries the cause.
	 */
	public CipherWrapper(String algorithm) {
		try {
			this.cipher = Cipher.getInstance(algorithm);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	public CipherWrapper(Cipher cipher) {
		this.cipher = cipher;
	}

	public AlgorithmParameterSpec getParams() {
		return params;
	}

	public CipherWrapper setParams(AlgorithmParameterSpec params) {
		this.params = params;
		return this;
	}

	public Cipher getCipher() {
		return cipher;
	}


	public CipherWrapper initMode(int mode, Key key) throws InvalidKeyException, InvalidAlgorithmParameterException {
		// A null spec falls back to the two-argument init, which leaves parameter choice to the
		// provider.
		if (null != params) {
			cipher.init(mode, key, params);
		} else {
			cipher.init(mode, key);
		}
		return this;
	}
}
