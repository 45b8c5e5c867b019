/*
 * Sends a stored attachment to a resume-parsing service and returns its JSON text. parse is the
 * entry point: it calls doParseHostPost, which reads the whole file from disk, Base64-encodes it
 * into a form field and posts it through HttpUtils with an APPCODE Authorization header. Host,
 * path, method and code come from the youyun property file when the class loads. parse logs any
 * failure and returns an empty string, so callers must treat "" as a parse failure.
 */
package com.engine.resumestorage.util;

import com.engine.core.exception.ECException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import weaver.file.ImageFileManager;
import weaver.general.BaseBean;
import weaver.integration.logging.Logger;
import weaver.integration.logging.LoggerFactory;

public final class ParseResumeUtil {

	private static final BaseBean bb = new BaseBean();
	private static final Logger log = LoggerFactory.getLogger(ParseResumeUtil.class);

	/**
	 * 简历解析服务配置，APPCODE 为开通服务后分配的 APPCODE
	 */
	private static String PARSE_HOST = bb.getPropValue("youyun", "host");
	private static String PATH = bb.getPropValue("youyun", "path");
	private static String METHOD = bb.getPropValue("youyun", "method");
	private static String APPCODE = bb.getPropValue("youyun", "appcode");


	private static String doParseHostPost(int imageFileId) throws Exception {
		bb.writeLog("PARSE_HOST=" + PARSE_HOST);
		bb.writeLog("PATH=" + PATH);
		bb.writeLog("METHOD=" + METHOD);
		// The code is masked in the log: "******" when set, and empty when absent.
		bb.writeLog("APPCODE=" + (APPCODE == null || APPCODE.isEmpty() ? "" : "******"));

		ImageFileManager imageFileManager = new ImageFileManager();
		imageFileManager.getImageFileInfoById(imageFileId);
		String fileRealPath = imageFileManager.getFileRealPath();
		// The file is read straight from its physical path on disk, not through the manager's
		// stream.
		File inputFile = new File(fileRealPath);

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "APPCODE " + APPCODE);
		headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		Map<String, String> querys = new HashMap<String, String>();
		Map<String, String> bodys = new HashMap<String, String>();

		// The whole file is held in memory, and Base64 grows it by a third, so a 3 MB file becomes
		// about 4 MB of text.
		byte[] b = FileUtils.readFileToByteArray(inputFile);
		String encode = Base64.encodeBase64String(b);
		bodys.put("content", encode);
		// The ext value "doc" is sent for every file, whatever its real type.
		bodys.put("ext", "doc");

		try {
			HttpResponse response = HttpUtils.doPost(PARSE_HOST, PATH, METHOD, headers, querys, bodys);
			return EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			// Only the message is carried into ECException; the original exception is not
			// attached.
			throw new ECException("简历解析失败！详情：" + e.getMessage());
		}
	}

	/***
	 * 简历解析主方法
	 * @param imageFileId 附件上传的id
	 * @return 简历解析返回的json
	 */
	public static String parse(int imageFileId) {
		try {
			log.info("简历imageFileId：" + imageFileId);
			log.info("doParseHostPost start..");
			String result = doParseHostPost(imageFileId);
			log.info("end.. \n" + result);
			return result;
		} catch (Exception e) {
			log.error("catch error: " + e.getMessage());
			// An empty string, not null, signals failure to the caller.
			return "";
		}
	}
}
