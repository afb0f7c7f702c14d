package org.belveto.framework.controller.net.soket;

import java.io.ByteArrayOutputStream;

import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.httpMode.SocketRequest;

public class BitDataRebuildUtils {
	
	/**
	 * Frames all requests into one buffer in array order. Returns null if any step throws, for
	 * example when the array or one of its elements is null.
	 */
	public static byte[] rebuild(SocketRequest[] request) {
		byte data[] = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// '~' marks the start of the body
			os.write(126);
			for (int i = 0; i < request.length; i++) {
				// each request is wrapped in '[' ... ']'
				os.write(91);
				// A request without byte data still gets an empty "[]" pair, so the bracket pairs
				// always match the request count.
				if(request[i].getByteData() != null)
				os.write(request[i].getByteData());
				os.write(93);
			}
			// '`' marks the end of the body
			os.write(96);
			data = os.toByteArray();
			os.close();
			os = null;
		} catch (Exception e) {
			Logs.logE(e);
		}

		return data;
	}

}
