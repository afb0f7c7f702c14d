/*
 * Collects a socket packet's payload in an in-memory byte buffer that subclasses read back. Each
 * write appends at the end, so the order of calls is the byte order.
 */
package org.belveto.framework.model.httpMode;

import java.io.ByteArrayOutputStream;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * The socket protocol package write class
 */
public class SocketPackage extends Request {
	protected ByteArrayOutputStream os = new ByteArrayOutputStream();

	/**
	 * Write failures are logged and swallowed, so the caller gets no error.
	 */
	public void writeBytes(byte[] bytes) {
		try {
			os.write(bytes);
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	public void writeByte(int bt) {
		os.write((byte) bt);
	}

	public void writeShort(int s) {
		writeByte((s >>> 4) & 0xF);
		writeByte(s & 0x0F);
	}

	public void writeInt(int i) {
		writeShort((i >>> 8) & 0xFF);
		writeShort(i & 0xFF);
	}

	public void writeLong(long l) {
		writeInt((int) ((l >>> 24) & 0xFF));
		writeInt((int) ((l >>> 16) & 0xFF));
		writeInt((int) ((l >>> 8) & 0xFF));
		writeInt((int) (l & 0xFF));
	}

	/**
	 * Encodes with the platform default charset; a null string writes nothing.
	 */
	public void writeString(String str) {
		if (str != null) {
			byte[] bt = str.getBytes();
			writeBytes(bt);
		}
	}

}
