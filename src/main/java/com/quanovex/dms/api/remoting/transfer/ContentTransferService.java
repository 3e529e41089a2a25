/*
 * Uploads a named stream, returning a String id, and writes the content for an id into a given
 * stream.
 */
package com.quanovex.dms.api.remoting.transfer;

import java.io.InputStream;
import java.io.OutputStream;

public interface ContentTransferService {

	public String transferVaultContent(String retrievalName, InputStream content);

	public void getContentStream(String contentId, OutputStream os);
}
