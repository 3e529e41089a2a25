/*
 * Spring bean that collects the three remote service proxies, each injected by bean name, and
 * hands them to the API implementations.
 */
package com.quanovex.dms.api.impl;

import com.quanovex.dms.api.remoting.rpc.DMSAuthorityService;
import com.quanovex.dms.api.remoting.rpc.DMSDocumentService;
import com.quanovex.dms.api.remoting.rpc.DMSFolderService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class DmsServiceFactory {
	/**
	 * Qualifiers pick beans by name; with required injection, startup fails if no bean with that
	 * name exists.
	 */
	@Autowired
	@Qualifier("dmsDocumentService")
	private DMSDocumentService documentService;
	@Autowired
	@Qualifier("dmsFolderService")
	private DMSFolderService folderService;
	@Autowired
	@Qualifier("dmsAuthorityService")
	private DMSAuthorityService authorityService;

	public DMSDocumentService getDMSDocumentService() {
		return documentService;
	}

	public DMSFolderService getDMSFolderService() {
		return folderService;
	}

	public DMSAuthorityService getDMSAuthorityService() {
		return authorityService;
	}
}
