/*
 * Shared Pipe instances with 1 KB, 4 KB and 8 KB buffers.
 */
package com.zalmevel.rpa.sdk.utils.stream;

public class StreamUtil {
	public static final Pipe buf1024 = new Pipe(1024);
	public static final Pipe buf4096 = new Pipe(4096);
	public static final Pipe buf8192 = new Pipe(8192);

}
