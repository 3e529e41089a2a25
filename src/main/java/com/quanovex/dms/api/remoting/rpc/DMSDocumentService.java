/*
 * Declares remote operations on documents and their revisions: lookup by id, name or folder,
 * listing and deleting versions, creating versions, checkin, checkout, state changes and
 * submitting versions for approval. Revision ids are passed separately from document ids.
 */
package com.quanovex.dms.api.remoting.rpc;

import com.quanovex.dms.api.CheckinRevisionType;
import com.quanovex.dms.api.DMSDocument;
import com.quanovex.dms.api.DMSDocumentRevision;
import com.quanovex.dms.api.remoting.RemotingConstants;

import java.util.List;

/**
 * Remote document operations. Calls that change content, versions or checkout state also take the
 * acting user's id.
 */
public interface DMSDocumentService {
    public static final String SERVICE_NAME = RemotingConstants.DOCUMENT_SERVICE_NAME;

    public DMSDocument getDocument(long documentId);

    public List<DMSDocument> searchDocumentByName(String name);

    public List<DMSDocumentRevision> getDocumentAllVersions(long documentId);

    public DMSDocumentRevision getDocumentVersion(long revisionId);

    public DMSDocumentRevision getDocumentLastVersion(long documentId);

    /**
     * Returns a boxed Long, so the result may be null; the boolean chooses between a major and a
     * non-major version.
     */
    public Long createDocumentVersion(DMSDocumentRevision revision, boolean isMajorVersion, String userid);

    public void deleteDocument(long documentId, String userid);

    public void deleteDocumentLastVersion(long documentId, String userid);

    public void deleteDocumentVersion(long revisionId, String userid);

    public List<DMSDocument> getDocumentsByFolderId(long folderId);

    /**
     * Also returns a boxed Long; here the kind of checkin is picked by a CheckinRevisionType value
     * rather than a boolean.
     */
    public Long checkin(DMSDocumentRevision revision, CheckinRevisionType checkinType, String userid);

    public void checkout(long documentId, String userid);

    public void cancelCheckout(long documentId, String userid);

    /**
     * metaNames and metaValues are parallel inputs to the state change, passed as arrays.
     */
    public void changeState(long documentId, String stateCode, boolean isUpgradeMajor, String userid,
            String[] metaNames, String[] metaValues);

    /**
     * Takes revision ids and returns a String, and unlike the other changing calls it takes no
     * user id.
     */
    public String submitApprovalProcess(List<Long> versionIds);
}
