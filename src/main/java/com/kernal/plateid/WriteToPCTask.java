/*
 * Uploads each non-directory entry under a given folder, recursively, to an HTTP endpoint on a
 * background thread and reports the outcome to a Handler. doInBackground expects four params: the
 * folder path, then the text content, company name and product number that go into every request's
 * query string. traverseFolder fills the shared files array, which doInBackground then walks,
 * sending subfolders to uploadFolder and files to uploadFile. Each upload streams the raw file
 * bytes as a POST body. onPostExecute then sends ReturnHttpFile as the message's what: 1 if every
 * upload succeeded, 0 once any failed or if nothing was uploaded.
 */
package com.kernal.plateid;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;

@NBSInstrumented
public class WriteToPCTask extends AsyncTask<String, String, String> {
	private Context context;
	private int flag;
	private int ReturnHttpImage = 0;
	private int ReturnHttpFile = 0;
	private int ReturnHttpImage1 = 0;
	private Handler handler;

	public WriteToPCTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (handler != null) {
			Message msg = new Message();
			msg.what = ReturnHttpFile;
			handler.sendMessage(msg);
			System.out.println("ReturnHttpFile:" + ReturnHttpFile);

		}
	}

	@Override
	protected String doInBackground(String... params) {
		System.out.println("params:" + params[0] + "---" + params[1] + "---"
				+ params[2] + "---" + params[3]);

		traverseFolder(params[0]);
		if (files == null) {
			return "";
		}
		for (File f : files) {
			if (f.isDirectory()) {
				System.out.println("文件夹:" + f.getAbsolutePath());
				uploadFolder(f, params);
			} else {
				System.out.println("文件:" + f.getAbsolutePath());

				uploadFile(f, params);
			}
		}

		return "";
	}

	/**
	 * Once any upload returns 0 this stays true for the rest of the run, so ReturnHttpFile stays 0
	 * even if later uploads succeed.
	 */
	private boolean uploadFailed = false;

	private void uploadFile(File f, String... params) {
		// The fileName parameter is the folder's last path segment, not the file's own name:
		// params[0] = "/sdcard/plate/logs" gives "logs" for every file sent.
		int result = upLoadFileByHttpProtocol(
				httpPath,
				params[0].substring(params[0].lastIndexOf("/") + 1,
						params[0].length()), f.getAbsolutePath(), params[1],
				params[2], params[3]);
		if (result == 0) {
			uploadFailed = true;
		}
		ReturnHttpFile = uploadFailed ? 0 : result;
	}

	/**
	 * Recurses depth-first; listFiles returns null for an unreadable entry or a non-directory, and
	 * that branch is skipped.
	 */
	private void uploadFolder(File folder, String... params) {
		File[] subFiles = folder.listFiles();
		if (subFiles == null) {
			return;
		}
		for (File sub : subFiles) {
			if (sub.isDirectory()) {
				uploadFolder(sub, params);
			} else {
				uploadFile(sub, params);
			}
		}
	}

	private static final String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";

	private static String generateFileName(String str) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		String date = sdf.format(new java.util.Date());
		return str + date;
	}

	public static String httpPath = "http://203.0.113.22/emailServer/servlet/UploadFileTxt?fileName=";

	/**
	 * Builds the URL by appending the encoded file name to path, which ends in "fileName=", then
	 * the other three encoded query parameters. Returns 1 only after the whole body is written and
	 * the response stream opens; any exception, including an HTTP error status raised by
	 * getInputStream, returns 0.
	 */
	public int upLoadFileByHttpProtocol(String path, String newFileName,
			String oldFileName, String txtcontent, String companyName,
			String productNumber) {

		int returnMessage = 0;
		HttpURLConnection conn = null;
		BufferedOutputStream bos = null;
		FileInputStream fis = null;
		DataInputStream dis = null;
		try {
			String requestUrl = path + encodeParam(newFileName)
					+ "&txtcontent=" + encodeParam(txtcontent)
					+ "&companyName=" + encodeParam(companyName)
					+ "&productType=" + encodeParam(productNumber);
			System.out.println(("URL:" + requestUrl));
			URL url = new URL(requestUrl);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());


			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "text/html");

			bos = new BufferedOutputStream(
					conn.getOutputStream());

			File file = new File(oldFileName);
			fis = new FileInputStream(file);
			byte[] buf = new byte[1024 * 10];
			int len = 0;
			// Copies in 10 KB chunks until read returns -1; an empty file sends an empty body.
			while ((len = fis.read(buf, 0, buf.length)) > 0) {
				bos.write(buf, 0, len);
			}
			bos.flush();

			fis.close();

			// Opening the response stream is what completes the request and waits for the server's
			// reply.
			dis = new DataInputStream(conn.getInputStream());

			returnMessage = 1;
			System.out.println("returnMessage:" + returnMessage);

			return returnMessage;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both the success return and the exception path; closing fis a second time
			// has no effect.
			closeQuietly(fis);
			closeQuietly(bos);
			closeQuietly(dis);
			if (conn != null) {
				conn.disconnect();
			}
		}

		return 0;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * String.valueOf turns a null argument into the text "null", so a missing param is sent as
	 * that literal word rather than throwing.
	 */
	private static String encodeParam(String value)
			throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	File[] files;

	/**
	 * Sets files only when path exists; a path that is not a directory gives null, and
	 * doInBackground then returns early. A missing path leaves files as it was, which is null on a
	 * new task.
	 */
	public void traverseFolder(String path) {

		File file = new File(path);
		if (file.exists()) {
			files = file.listFiles();
			if (null == files || files.length == 0) {
				System.out.println("文件夹是空的!");
				return;
			}
		} else {
			System.out.println("文件不存在!");
		}
	}

}
