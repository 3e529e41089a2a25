/*
 * Plain serializable holder for one permission entry; entries are saved as a list per object, and
 * each gets an id that the tests later pass to deleteObjectAuthority.
 */
package com.quanovex.dms.api;

import java.io.Serializable;

/**
 * Grants functionCodes (DMSConstants.FUNCTION_CODE_* values) on an object to the user, role or
 * department named by scopeValue, as scopeType (a DMSConstants.SCOPE_TYPE_* value) says.
 */
public class DMSScopeAuthority implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String scopeType;
    private String scopeValue;
    private String[] functionCodes;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeValue() {
        return scopeValue;
    }

    public void setScopeValue(String scopeValue) {
        this.scopeValue = scopeValue;
    }

    /**
     * Returns the stored array itself, so changes to its elements change this authority; null
     * until set.
     */
    public String[] getFunctionCodes() {
        return functionCodes;
    }

    public void setFunctionCodes(String[] functionCodes) {
        this.functionCodes = functionCodes;
    }
}
