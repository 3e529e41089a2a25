/*
 * Four remote service name strings; the authority, document and folder service interfaces each
 * copy one into their SERVICE_NAME constant.
 */
package com.quanovex.dms.api.remoting;

public class RemotingConstants {
	public static final String DOCUMENT_TYPE__SERVICE_NAME	= "dmsDocumentTypeService";
	public static final String FOLDER_SERVICE_NAME							= "dmsFolderService";
	public static final String AUTHORITY_SERVICE_NAME						= "dmsAuthorityService";
    public static final String DOCUMENT_SERVICE_NAME        = "dmsDocumentService";
}
