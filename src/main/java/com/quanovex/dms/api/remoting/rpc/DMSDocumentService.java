package com.quanovex.dms.api.remoting.rpc;

import com.quanovex.dms.api.CheckinRevisionType;
import com.quanovex.dms.api.DMSDocument;
import com.quanovex.dms.api.DMSDocumentRevision;
import com.quanovex.dms.api.remoting.RemotingConstants;

import java.util.List;

/**
 * Remote document operations. Calls that change content, versions or checkout state also take a
 * filePath.
 */
public interface DMSDocumentService {
    public static final String SERVICE_NAME = RemotingConstants.DOCUMENT_SERVICE_NAME;

    public DMSDocument getDocument(long documentId);

    public List<DMSDocument> searchDocumentByName(String name);

    public List<DMSDocumentRevision> getDocumentAllVersions(long documentId);

    public DMSDocumentRevision getDocumentVersion(long revisionId);

    public DMSDocumentRevision getDocumentLastVersion(long documentId);

    /**
     * Returns the new revision's id as a boxed Long.
     */
    public Long createDocumentVersion(DMSDocumentRevision revision, boolean fullTrans, String filePath);

    public void deleteDocument(long documentId, String filePath);

    public void deleteDocumentLastVersion(long documentId, String filePath);

    public void deleteDocumentVersion(long revisionId, String filePath);

    public List<DMSDocument> getDocumentsByFolderId(long folderId);

    /**
     * Returns a boxed Long id, like createDocumentVersion.
     */
    public Long checkin(DMSDocumentRevision revision, CheckinRevisionType checkinType, String filePath);

    public void checkout(long documentId, String filePath);

    public void cancelCheckout(long documentId, String filePath);

    /**
     * usernames and groupnames are parallel inputs to the state change, passed as arrays.
     */
    public void changeState(long documentId, String user, boolean isUsingProvider, String actionId,
            String[] usernames, String[] groupnames);

    public String submitApprovalProcess(List<Long> documentIds);
}
