/*
 * Wraps a slice of a byte array in an inflater stream, so reads return the decompressed bytes of
 * just that slice.
 */
package com.allaza.android.simple.tool;

import java.io.ByteArrayInputStream;
import java.util.zip.InflaterInputStream;

/**
 * 解压数组中一段 zlib(RFC 1950) 压缩数据的输入流, 与 TelneTia.Link.decompress 同一格式。
 */
public class GZIP extends InflaterInputStream {
	public GZIP(byte[] data, int nOffset, int nLength) {
		super(new ByteArrayInputStream(data, nOffset, nLength));
	}
}
