/*
 * Stand-in for the firm's cipher library com.tztEncrypt, which can't be had.
 * It is not that cipher: every call XORs the bytes with one fixed repeating keystream, starting
 * at the first byte each time, so a transform is its own inverse and the output has the input's
 * length. The client (TelneTia/Link, app/tztMsgService, PrineVo/Function, httpServer/*) and the
 * stub servers call this same class, so both ends agree.
 *   enEncrypt / deEncrypt: protocol 2013 bodies (deEncrypt(enEncrypt(x)) == x).
 *   ajaxEncrypt: the local web files; used both to write and to read them, so
 *   ajaxEncrypt(ajaxEncrypt(x)) == x.
 */
package com;

public final class tztEncrypt {
	private static final byte[] KEY = "tztEncrypt stand-in keystream".getBytes();

	private static byte[] xor(byte[] data) {
		if (data == null)
			return null;
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++)
			out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
		return out;
	}

	public static byte[] enEncrypt(byte[] data) {
		return xor(data);
	}

	public static byte[] deEncrypt(byte[] data) {
		return xor(data);
	}

	public static byte[] ajaxEncrypt(byte[] data) {
		return xor(data);
	}
}
