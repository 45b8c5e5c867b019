/*
 * Wraps another throwable as an RpaRuntimeException and keeps a capture flag, which is copied from
 * the wrapped error when that error is also a wrapper, so the flag survives re-wrapping. The
 * shorter constructors fall back to the ERROR type and the type's own message.
 */
package com.zalmevel.rpa.sdk.utils.restful.exception;

import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;

public class RpaErrWrapper extends RpaRuntimeException {
	/**
	 * Null until capture(boolean) is called; isCapture reads null as false.
	 */
	private Boolean capture;

	public RpaErrWrapper(ResultEnums type, String desc, Throwable err) {
		super(type, desc, err);
		if (err instanceof RpaErrWrapper) {
			RpaErrWrapper wrapper = (RpaErrWrapper) err;
			this.capture = wrapper.capture;
		}
	}

	public RpaErrWrapper(String code, String desc, Throwable err) {
		super(code, desc, err);
		if (err instanceof RpaErrWrapper) {
			RpaErrWrapper wrapper = (RpaErrWrapper) err;
			this.capture = wrapper.capture;
		}
	}

	public RpaErrWrapper(ResultEnums type, Throwable err) {
		this(type, type.getMsg(), err);
	}

	public RpaErrWrapper(String desc, Throwable err) {
		this(ResultEnums.ERROR, desc, err);
	}

	public RpaErrWrapper(Throwable err) {
		this(ResultEnums.ERROR, err);
	}

	public boolean isCapture() {
		return capture != null && capture;
	}

	public RpaErrWrapper capture(boolean capture) {
		this.capture = capture;
		return this;
	}
}
