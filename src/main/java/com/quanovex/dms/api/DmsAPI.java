/*
 * Empty marker type extended by the document, folder and authority APIs.
 */
package com.quanovex.dms.api;

public interface DmsAPI {
    // marker
}
