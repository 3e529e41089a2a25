/*
 * Moves content to and from a DMS server over plain HTTP, building the base URL from three
 * injected properties. transferVaultContent posts the stream as a multipart form to the upload
 * action and returns the file id parsed from a JSON reply. getContentStream fetches by id from the
 * download action and copies the body into the caller's stream. Each request creates and closes
 * its own HTTP client, and every failure reaches the caller as an unchecked RuntimeException.
 */
package com.quanovex.dms.api.remoting.transfer.impl;

import com.quanovex.dms.api.remoting.transfer.ContentTransferService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import net.sf.json.JSONObject;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.CharsetUtils;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ContentTransferServiceImpl implements ContentTransferService {
	/**
	 * The three URL parts are read by key from the application bean through Spring expressions and
	 * kept as strings.
	 */
	@Value("#{application['dms.rpc.serverName']}")
	private String dmsRpcServerName;
	@Value("#{application['dms.rpc.port']}")
	private String dmsRpcPort;
	@Value("#{application['dms.rpc.contentPath']}")
	private String dmsRpcContentPath;

	private static final String UPLOAD_URL = "/dms/file!upload.action";
	private static final String DOWNLOAD_URL = "/dms/file!download.action";

	/**
	 * Joins scheme, host, port and path; the action paths begin with a slash, so none is added
	 * between the two.
	 */
	public String getDmsServerUrl() {
		return "http://" + dmsRpcServerName + ":" + dmsRpcPort + "/" + dmsRpcContentPath;
	}

	@Override
	public String transferVaultContent(String retrievalName, InputStream content) {
		try {
			// Any failure, including the RuntimeException postFile already throws, is wrapped once
			// more, so callers get a RuntimeException whose cause is another.
			return postFile(getDmsServerUrl() + UPLOAD_URL, content, retrievalName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void getContentStream(String contentId, OutputStream os) {
		// Checked only when assertions are enabled; otherwise a null id reaches getFile and is
		// concatenated as the text null.
		assert contentId != null;
		try {
			getFile(getDmsServerUrl() + DOWNLOAD_URL, contentId, os);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String postFile(String url, InputStream is, String filename) throws ParseException, IOException {
		// A fresh client per call, closed in the outer finally, so no connections are reused
		// across uploads.
		CloseableHttpClient httpClient = HttpClients.createDefault();
		String fileId = null;
		try {

			HttpPost httpPost = new HttpPost(url);
			InputStreamBody bin = new InputStreamBody(is, filename);

			// The file name travels twice: as the stream part's file name and as a separate UTF-8
			// text field named filename.
			StringBody uploadFileName = new StringBody(filename, ContentType.create("text/plain", Consts.UTF_8));
			HttpEntity reqEntity = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
					.addPart("file", bin).addPart("filename", uploadFileName).setCharset(CharsetUtils.get("UTF-8"))
					.build();
			httpPost.setEntity(reqEntity);

			System.out.println("发起请求的页面地址 " + httpPost.getRequestLine());
			// 发起请求 并返回请求的响应
			CloseableHttpResponse response = httpClient.execute(httpPost);
			try {
				System.out.println(response.getStatusLine());
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					System.out.println("Response content length: " + resEntity.getContentLength());
					// The body must be JSON with a boolean success; on true the id is read from
					// data.fileId, on false the message takes errors.reason.
					String responseResult = EntityUtils.toString(resEntity, Charset.forName("UTF-8"));
					JSONObject jo = JSONObject.fromObject(responseResult);
					boolean success = jo.getBoolean("success");
					if (!success) {
						JSONObject data = jo.getJSONObject("errors");
						String reason = "";
						if (data != null) {
							reason = data.getString("reason");
						}
						// Thrown inside the outer try, so the catch below wraps it and the reason
						// prefix appears twice in the final message.
						throw new RuntimeException("Content transfer Exception.reason=" + reason);
					} else {
						JSONObject data = jo.getJSONObject("data");
						// A fileId that is not a String fails the cast, which the outer catch also
						// wraps.
						fileId = (String)data.get("fileId");
					}
				}
				// When the response has no entity nothing is parsed, and the method returns null.
				EntityUtils.consume(resEntity);
			} finally {
				response.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("Content transfer Exception.reason=" + e.getMessage(), e);
		} finally {
			httpClient.close();
		}
		return fileId;
	}

	/**
	 * Copies the response body into os 1024 bytes at a time. Afterwards os is flushed and closed,
	 * so the caller cannot write to it again. An error status throws an IOException and leaves os
	 * untouched. The client is closed in the finally block.
	 */
	private void getFile(String url, String fileId, OutputStream os) throws ClientProtocolException, IOException {
		CloseableHttpClient httpclient = HttpClients.createDefault();
		try {
			// The id is appended to the query string as given, with no encoding applied here.
			HttpGet httpget = new HttpGet(url + "?fileId=" + fileId);
			HttpResponse response = httpclient.execute(httpget);
			// Redirect statuses count as failures too, since the test is 300 and above.
			if (response.getStatusLine().getStatusCode() >= 300) {
				throw new IOException("Content download failed: " + response.getStatusLine());
			}
			HttpEntity entity = response.getEntity();
			InputStream in = entity.getContent();

			try {
				int l;
				byte[] tmp = new byte[1024];
				while ((l = in.read(tmp)) != -1) {
					os.write(tmp, 0, l);
				}
				os.flush();
				os.close();
			} finally {
				in.close();
			}
		} finally {
			httpclient.close();
		}
	}

}
