/*
 * Plain serializable holder for one revision: id is the revision's own, documentId links it to its
 * document, and all fields start null until set by the caller or filled from an API result.
 */
package com.quanovex.dms.api;

import java.io.Serializable;

/**
 * One revision of a document. folderId names the folder of a new document and is read when
 * documentId is unset; version reads like "1.2".
 */
public class DMSDocumentRevision implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long documentId;
    private Long folderId;
    /**
     * Also becomes a new document's name, and an empty one makes createRevision fail with a reason
     * saying the file name is empty, as the tests check.
     */
    private String localName;
    private String contentId;
    private String version;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
