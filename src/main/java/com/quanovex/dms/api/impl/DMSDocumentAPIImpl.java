/*
 * Spring bean implementing the document API by delegating to the remote document service from
 * DmsServiceFactory. Most methods pass their arguments straight through; getRevisionContent,
 * createRevision and checkin also use ContentTransferService, so file bytes move through the
 * content channel while only a content id string travels with the revision metadata.
 */
package com.quanovex.dms.api.impl;

import com.quanovex.dms.api.CheckinRevisionType;
import com.quanovex.dms.api.DMSDocument;
import com.quanovex.dms.api.DMSDocumentAPI;
import com.quanovex.dms.api.DMSDocumentRevision;
import com.quanovex.dms.api.remoting.transfer.ContentTransferService;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dmsDocumentAPI")
public class DMSDocumentAPIImpl implements DMSDocumentAPI {

	@Autowired
	private DmsServiceFactory dmsServiceFactory;
	/**
	 * Moves raw content to and from storage, keyed by a content id string.
	 */
	@Autowired
	private ContentTransferService contentTransferService;

	public DMSDocument getDocument(long documentId) {
		return dmsServiceFactory.getDMSDocumentService()
				.getDocument(documentId);
	}

	public List<DMSDocument> searchDocumentByName(String documentName) {
		return dmsServiceFactory.getDMSDocumentService().searchDocumentByName(
				documentName);
	}

	public List<DMSDocumentRevision> getAllRevisions(long documentId) {
		// The API says revision where the service says version, so getAllRevisions maps to
		// getDocumentAllVersions.
		return dmsServiceFactory.getDMSDocumentService().getDocumentAllVersions(
				documentId);
	}

	public DMSDocumentRevision getRevision(long documentVersionId) {
		return dmsServiceFactory.getDMSDocumentService().getDocumentVersion(
				documentVersionId);
	}

	public DMSDocumentRevision getLastRevision(long documentId) {
		return dmsServiceFactory.getDMSDocumentService()
				.getDocumentLastVersion(documentId);
	}

	/**
	 * Two steps: fetch the revision record to learn its content id, then have the transfer service
	 * write the stored bytes for that id into os. This method itself does not close os.
	 */
	public void getRevisionContent(long documentVersionId, OutputStream os) {
		DMSDocumentRevision documentVersion = dmsServiceFactory
				.getDMSDocumentService().getDocumentVersion(documentVersionId);
		String contentId = documentVersion.getContentId();
		contentTransferService.getContentStream(contentId, os);
	}

	/**
	 * Uploads the content first so the returned content id can be written into documentVersion
	 * before the record is created; the caller's revision object is modified in place.
	 */
	public Long createRevision(DMSDocumentRevision documentVersion,
			InputStream content, boolean isMajorVersion, String userid) {
		String contentId = contentTransferService.transferVaultContent(
				documentVersion.getLocalName(), content);
		documentVersion.setContentId(contentId);
		return dmsServiceFactory.getDMSDocumentService().createDocumentVersion(
				documentVersion, isMajorVersion, userid);
	}

	public void deleteDocument(long documentId, String userid) {
		dmsServiceFactory.getDMSDocumentService().deleteDocument(documentId,
				userid);
	}

	public void deleteLastRevision(long documentId, String userid) {
		dmsServiceFactory.getDMSDocumentService().deleteDocumentLastVersion(
				documentId, userid);
	}

	public void deleteRevision(long documentVersionId, String userid) {
		dmsServiceFactory.getDMSDocumentService().deleteDocumentVersion(
				documentVersionId, userid);
	}

	public List<DMSDocument> getDocumentsByFolderId(long folderId) {
		return dmsServiceFactory.getDMSDocumentService()
				.getDocumentsByFolderId(folderId);
	}

	public void checkout(long documentId, String checkoutBy) {
		dmsServiceFactory.getDMSDocumentService()
				.checkout(documentId, checkoutBy);
	}

	public void cancelCheckout(long documentId, String userid) {
		dmsServiceFactory.getDMSDocumentService()
				.cancelCheckout(documentId, userid);
	}

	public void changeState(long documentId, String stateCode,
			boolean isUpgradeMajor, String userid, String[] metaNames,
			String[] metaValues) {
		dmsServiceFactory.getDMSDocumentService().changeState(documentId,
				stateCode, isUpgradeMajor, userid, metaNames, metaValues);
	}

	public String submitApprovalProcess(List<Long> versionIds) {
		return dmsServiceFactory.getDMSDocumentService().submitApprovalProcess(
				versionIds);
	}

	/**
	 * Same upload-then-record order as createRevision, but the service's checkin receives the
	 * revision type enum instead of a boolean.
	 */
	public Long checkin(DMSDocumentRevision documentVersion,
			InputStream content, CheckinRevisionType checkinRevisionType,
			String userid) {
		String contentId = contentTransferService.transferVaultContent(
				documentVersion.getLocalName(), content);
		documentVersion.setContentId(contentId);
		return dmsServiceFactory.getDMSDocumentService().checkin(
				documentVersion, checkinRevisionType, userid);
	}

}
