/*
 * Shared string codes for the document management API: resource object types, function codes for
 * individual operations, scope types and document states.
 */
package com.quanovex.dms.api;

public interface DMSConstants {

    public static final String RESOURCE_OBJECT_TYPE_DOCUMENT = "DOCUMENT";
    public static final String RESOURCE_OBJECT_TYPE_FOLDER = "FOLDER";
    
    /**
     * Function codes are plain strings, the same element type that getUserObjectFunctionCodes
     * returns in its array.
     */
    public static final String FUNCTION_CODE_APPROVE = "APPROVE";
    public static final String FUNCTION_CODE_CANCEL = "CANCEL";
    public static final String FUNCTION_CODE_CREATE = "CREATE";
    public static final String FUNCTION_CODE_DELETE = "DELETE";
    public static final String FUNCTION_CODE_DOWNLOAD = "DOWNLOAD";
    public static final String FUNCTION_CODE_HISTORY = "HISTORY";
    public static final String FUNCTION_CODE_READ = "READ";
    public static final String FUNCTION_CODE_REEDIT = "REEDIT";
    public static final String FUNCTION_CODE_RELEASE = "RELEASE";
    public static final String FUNCTION_CODE_SUBMIT = "SUBMIT";
    public static final String FUNCTION_CODE_TAG = "TAG";
    public static final String FUNCTION_CODE_UPDATE = "UPDATE";

    /**
     * Scope types are single-letter codes, so compare incoming values with equals rather than by
     * reference.
     */
    public static final String SCOPE_TYPE_DEPARTMENT = "D";
    public static final String SCOPE_TYPE_USER = "U";
    public static final String SCOPE_TYPE_ROLE = "R";
    
    /**
     * Document states are passed as plain strings, as the stateCode argument of changeState in the
     * document API is.
     */
    public static final String DOCUMENT_STATE_EDITING = "EDITING";
    public static final String DOCUMENT_STATE_RELEASED = "RELEASED";
    public static final String DOCUMENT_STATE_CANCELED = "CANCELED";
    

}
