/*
 * Contract for documents and their revisions: lookup and search, reading revision content into a
 * caller's stream, creating, checking in and deleting revisions, checkout control, state changes
 * and submitting revisions for approval. File content travels as streams, while revision metadata
 * travels as DMSDocumentRevision objects; documents are addressed by document id and single
 * revisions by version id.
 */
package com.quanovex.dms.api;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface DMSDocumentAPI extends DmsAPI {
	public DMSDocument getDocument(long documentId);

	public List<DMSDocument> searchDocumentByName(String documentName);

	public List<DMSDocumentRevision> getAllRevisions(long documentId);

	public DMSDocumentRevision getRevision(long documentVersionId);

	public DMSDocumentRevision getLastRevision(long documentId);

	public void getRevisionContent(long documentVersionId, OutputStream os);	

	public Long createRevision(DMSDocumentRevision documentVersion,
			InputStream content, boolean isMajorVersion, String userid);

	public void deleteDocument(long documentId, String userid);

	public void deleteLastRevision(long documentId, String userid);

	public void deleteRevision(long documentVersionId, String userid);

	public List<DMSDocument> getDocumentsByFolderId(long folderId);

	public void checkout(long documentId, String checkoutBy);

	public Long checkin(DMSDocumentRevision documentVersion,
			InputStream content, CheckinRevisionType checkinRevisionType,
			String userid);

	public void cancelCheckout(long documentId, String userid);

	public void changeState(final long documentId, final String stateCode,
			final boolean isUpgradeMajor, final String userid,
			String[] metaNames, String[] metaValues);

	/**
	 * Takes a whole batch of version ids and returns one string for the batch.
	 */
	public String submitApprovalProcess(List<Long> versionIds);

}
