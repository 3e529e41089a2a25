package com.quanovex.dms.api.remoting.transfer;

/**
 * A simple content element, which carries basic properties of the content like
 * Id, type , etc. This object is used to transfer basic properties of the
 * content, while the {@link ContentTransfer} object allows the transfer of the
 * content itself.
 */
public class ContentElement {

	/**
	 * Creates a new empty ContentElement.
	 */
	public ContentElement() {
		// Empty...
	}

	/**
	 * The Id of the content element.
	 */
	private String id;

	/**
	 * Gets the Id of the content element.
	 */
	public String get_Id() {
		// Null until set_Id is called, because the empty constructor sets no field.
		return id;
	}

	/**
	 * Sets the Id of the content.
	 */
	public void set_Id(String id) {
		this.id = id;
	}

	/**
	 * Type of the content
	 */
	private String contentType;

	/**
	 * Type of the content
	 */
	public String get_ContentType() {
		// Null until set_ContentType is called. No format is checked on set.
		return contentType;
	}

	/**
	 * Type of the content
	 */
	public void set_ContentType(String contentType) {
		this.contentType = contentType;
	}

}
