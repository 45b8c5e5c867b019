/*
 * Defines the SDK's runtime exception, which holds a result type, an optional code and a message;
 * toResData turns it into a failed ResData. Constructors that take a cause inherit the cause's
 * message and simple flag when that cause is this type and marked simple. getMessage appends the
 * file and line of the stack frame chosen by traceOffset, and for wrappers it also appends the
 * cause's message.
 */
package com.zalmevel.rpa.sdk.utils.restful.exception;

import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;
import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;

public class RpaRuntimeException extends RuntimeException {
	private static final String template = "{msg}[{code}]";
	private final ResultEnums type;
	private final String code;
	private final String msg;
	/**
	 * Index into this exception's own stack trace that getMessage reports as the location; shift
	 * raises it.
	 */
	private int traceOffset = 0;
	/**
	 * When true, toResData uses msg as it is, without the caller's description prefix, and
	 * wrapping constructors pass the flag on.
	 */
	private boolean simpleDesc = false;

	public RpaRuntimeException(ResultEnums type) {
		super(type.format(template) + type.getMsg());
		this.type = type;
		this.code = null;
		this.msg = null;
	}

	public RpaRuntimeException(ResultEnums type, String msg) {
		super(type.format(template) + msg);
		this.type = type;
		this.code = null;
		this.msg = msg;
	}

	public RpaRuntimeException(String msg) {
		super(ResultEnums.ERROR.format(template) + msg);
		this.type = ResultEnums.ERROR;
		this.code = null;
		this.msg = msg;
	}

	@Deprecated
	public RpaRuntimeException(String code, String msg) {
		super(String.format("%s(%s)%s", "请求失败", code, msg));
		this.type = ResultEnums.ERROR;
		this.code = code;
		this.msg = msg;
	}

	protected RpaRuntimeException(ResultEnums type, String msg, Throwable cause) {
		super(type.format(template) + msg, cause);
		if (cause instanceof RpaRuntimeException) {
			RpaRuntimeException rre = (RpaRuntimeException) cause;
			// A simple cause keeps its own message for msg, so the msg argument is dropped there,
			// though it still appears in the Throwable message built above.
			if (rre.simpleDesc) {
				this.msg = rre.msg;
				this.simple(true);
			} else {
				this.msg = msg;
			}
		} else {
			this.msg = msg;
		}
		this.type = type;
		this.code = null;
	}

	protected RpaRuntimeException(String code, String msg, Throwable cause) {
		super(String.format("%s(%s)%s", "异常", code, msg), cause);
		if (cause instanceof RpaRuntimeException) {
			RpaRuntimeException rre = (RpaRuntimeException) cause;
			if (rre.simpleDesc) {
				this.msg = rre.msg;
				this.simple(true);
			} else {
				this.msg = msg;
			}
		} else {
			this.msg = msg;
		}
		this.type = ResultEnums.ERROR;
		this.code = code;
	}

	private RpaRuntimeException(ResData<?> res) {
		super(res.getDetail());
		this.type = ResultEnums.of(res.getCode());
		this.code = res.getCode();
		this.msg = res.getMsg();
	}

	public static RpaRuntimeException of(ResData<?> res) {
		// The exception is created inside this method, so frame 0 points here; shifting by one
		// makes getMessage report the caller's line instead.
		return new RpaRuntimeException(res).shift(1);
	}

	/**
	 * 转换为统一返回对象.
	 *
	 * @param desc 调用方的描述
	 * @param mark 日志标记
	 * @return
	 */
	public <T> ResData<T> toResData(String desc, String mark) {
		ResData<T> res = ResData.buildFailed(this.type);
		if (this.code != null) {
			res.setCode(this.code);
		}
		if (this.msg != null) {
			// Example: desc "Save" and msg "timeout" give "Save", a fixed separator and "timeout"
			// joined together; a simple exception shows only "timeout".
			if (simpleDesc) {
				res.setMsg(this.msg);
			} else {
				res.setMsg(desc + "失败," + this.msg);
			}
		}
		// mark ends the detail text and ties the response to the log marker the caller passes in.
		return res.setDetail("请联系管理员查看错误日志, 错误码: " + mark);
	}

	public <T> ResData<T> toResData() {
		ResData<T> res = ResData.buildFailed(this.type);
		if (this.code != null) {
			res.setCode(this.code);
		}
		if (this.msg != null) {
			res.setMsg(this.msg);
		}
		return res.setDetail("请联系管理员查看错误日志");
	}

	public RpaRuntimeException shift(int n) {
		this.traceOffset += n;
		return this;
	}

	public boolean simple() {
		return this.simpleDesc;
	}

	public RpaRuntimeException simple(boolean enable) {
		this.simpleDesc = enable;
		return this;
	}

	// 取堆栈中指定偏移处的文件名和行号, 偏移越界时取最后一帧
	private static String getFileInfo(Throwable err, int traceOffset) {
		StackTraceElement[] stackTrace = err.getStackTrace();
		if (stackTrace == null || stackTrace.length == 0) {
			return "?" + ":" + "?";
		} else if (traceOffset >= stackTrace.length) {
			StackTraceElement trace = err.getStackTrace()[stackTrace.length - 1];
			return String.format("%s:%d", trace.getFileName(), trace.getLineNumber());
		} else {
			StackTraceElement trace = err.getStackTrace()[traceOffset];
			return String.format("%s:%d", trace.getFileName(), trace.getLineNumber());
		}
	}

	@Override
	public String getMessage() {
		// An RpaRuntimeException cause already carries its location in its message, so only other
		// causes get frame 0 of their trace added.
		if (this instanceof RpaErrWrapper) {
			Throwable cause = this.getCause();
			if (cause == null) {
				return StringUtil.format("{}({})", super.getMessage(), getFileInfo(this, this.traceOffset));
			} else if (cause instanceof RpaRuntimeException) {
				return StringUtil.format("{}({}), 因为: {}", super.getMessage(), getFileInfo(this, this.traceOffset), cause.getMessage());
			} else {
				return StringUtil.format("{}({}), 因为: {}({})", super.getMessage(), getFileInfo(this, this.traceOffset), cause.getMessage(), getFileInfo(cause, 0));
			}
		} else {
			return super.getMessage() + "(" + getFileInfo(this, this.traceOffset) + ")";
		}
	}

	@Override
	public String toString() {
		return this.getMessage();
	}
}
