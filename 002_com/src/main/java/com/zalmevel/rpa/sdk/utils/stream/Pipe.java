/*
 * Copies bytes through a buffer of the configured size from an input stream into an output stream,
 * a byte array or a consumer. The file overloads open their files, delegate to the
 * stream-to-stream join and close what they opened.
 */
package com.zalmevel.rpa.sdk.utils.stream;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.function.Consumer;

public class Pipe {
	private final int size;

	public Pipe() {
		this(1024);
	}

	public Pipe(int size) {
		this.size = size;
	}

	/**
	 * 连接两个流
	 *
	 * @param from
	 * @param to
	 * @return 字节数
	 * @throws IOException
	 */
	public long join(InputStream from, OutputStream to) throws IOException {
		byte[] buf = new byte[this.size];
		long moved_bytes = 0;
		// try-with-resources closes the caller's input stream when copying ends, but the output
		// stream stays open for the caller.
		try (InputStream toRead = new BufferedInputStream(from, this.size)) {
			int read;
			// Loops until read reports end of stream; the total is a long, so large copies do not
			// overflow an int.
			while ((read = toRead.read(buf, 0, this.size)) > 0) {
				moved_bytes += read;
				to.write(buf, 0, read);
			}
			return moved_bytes;
		}
	}

	/**
	 * 连接流和文件.
	 *
	 * @param from
	 * @param toFile
	 * @return
	 * @throws IOException
	 */
	public long join(InputStream from, File toFile) throws IOException {
		try (OutputStream to = new FileOutputStream(toFile);) {
			return join(from, to);
		}
	}

	/**
	 * 连接文件和流.
	 *
	 * @param fromFile
	 * @param to
	 * @return
	 * @throws IOException
	 */
	public long join(File fromFile, OutputStream to) throws IOException {
		try (InputStream from = new FileInputStream(fromFile)) {
			return join(from, to);
		}
	}

	/**
	 * 连接文件和文件.
	 *
	 * @param fromFile
	 * @param toFile
	 * @return
	 * @throws IOException
	 */
	public long join(File fromFile, File toFile) throws IOException {
		// The output file is created or truncated before the input file is opened, so a missing
		// input still leaves an empty output file.
		try (OutputStream to = new FileOutputStream(toFile);
			 InputStream from = new FileInputStream(fromFile)) {
			return join(from, to);
		}
	}

	/**
	 * 将流数据读取到字节数组
	 *
	 * @param from
	 * @return 字节数组
	 * @throws IOException
	 */
	public byte[] read(InputStream from) throws IOException {
		byte[] buf = new byte[this.size];
		try (InputStream toRead = new BufferedInputStream(from, this.size);
			 ByteArrayOutputStream to = new ByteArrayOutputStream()) {
			int read;
			while ((read = toRead.read(buf, 0, this.size)) > 0) {
				to.write(buf, 0, read);
			}
			return to.toByteArray();
		}
	}

	/**
	 * 将流数据使用指定动作消费.
	 *
	 * @param from
	 * @param func
	 * @throws IOException
	 */
	public void with(InputStream from, Consumer<byte[]> func) throws IOException {
		byte[] buf = new byte[this.size];
		try (InputStream toRead = new BufferedInputStream(from, this.size)) {
			int read;
			while ((read = toRead.read(buf, 0, this.size)) > 0) {
				// A full buffer is passed as the shared array, which the next read overwrites, so
				// a consumer that keeps it must copy it; a short read gets a fresh trimmed copy.
				func.accept(read == buf.length ? buf : Arrays.copyOf(buf, read));
			}
		}
	}
}
