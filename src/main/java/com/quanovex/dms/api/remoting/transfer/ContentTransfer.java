package com.quanovex.dms.api.remoting.transfer;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class allows the transfer of content.
 */
public class ContentTransfer extends ContentElement {

	/**
	 * The retrieval name of the content.
	 */
	private String retrievalName;

	/**
	 * Gets the retrieval name of the content.
	 */
	public String get_RetrievalName() {
		return retrievalName;
	}

	/**
	 * Sets the retrieval name of the content.
	 */
	public void set_RetrievalName(String retrievalName) {
		this.retrievalName = retrievalName;
	}

	/**
	 * The content size, as the number of bytes available from the stream.
	 */
	public Double get_ContentSize() {
		try {
			// Zero when no stream is set. Otherwise this is whatever available() reports at the
			// time of the call, read again on every call.
			return is != null ? is.available() : 0.0;
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * The stream to provide the content, must be set by the caller, when
	 * transferring data to the server.<br>
	 * Not set, when reading content from the server.
	 */
	private InputStream is;

	/**
	 * The stream to provide the content, must be set by the caller, when
	 * transferring data to the server.<br>
	 * Not set, when reading content from the server.
	 */
	public InputStream get_ContentStream() {
		// Null when reading from the server, because only set_ContentStream assigns it.
		return is;
	}

	/**
	 * The stream to provide the content, must be set by the caller, when
	 * transferring data to the server.<br>
	 * Not set, when reading content from the server.
	 */
	public void set_ContentStream(InputStream is) {
		this.is = is;
	}

}
