/*
 * Plain serializable holder for a document's fields as the client API hands them back; every field
 * starts null, and the accessors store and return values unchanged.
 */
package com.quanovex.dms.api;

import java.io.Serializable;
import java.util.Map;

/**
 * A document on the DMS server. stateCode is a DMSConstants.DOCUMENT_STATE_* value, checkoutBy the
 * user holding its checkout.
 */
public class DMSDocument implements Serializable {
    /**
     * Set explicitly so Java serialization checks this fixed value instead of one computed from
     * the class shape; changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Long folderId;
    private String stateCode;
    private String checkoutBy;
    private Map<String, String> metadata;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getCheckoutBy() {
        return checkoutBy;
    }

    public void setCheckoutBy(String checkoutBy) {
        this.checkoutBy = checkoutBy;
    }

    /**
     * Returns the held map itself, not a copy, so changes made through it change this document;
     * null until set.
     */
    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }
}
