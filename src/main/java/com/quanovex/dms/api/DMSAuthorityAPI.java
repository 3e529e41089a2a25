/*
 * Contract for permissions on a resource object identified by a type string and a numeric id:
 * save, list or delete its scope authorities, read a user's function codes on it, and toggle
 * whether its settings cover children.
 */
package com.quanovex.dms.api;

import java.util.List;

public interface DMSAuthorityAPI extends DmsAPI {
    public void saveObjectAuthority(String resourceObjectType,
                                    long resourceObjectId, boolean applyChildren,
                                    List<DMSScopeAuthority> scopeAuthorities);

    public void deleteObjectAuthority(long scopeAuthorityId);

    public List<DMSScopeAuthority> getObjectAllScopeAuthorities(String resourceObjectType,
                                                                long resourceObjectId);
    
    public String[] getUserObjectFunctionCodes(String resourceObjectType,
			long resourceObjectId, String userid);
    
    public void setApplyChildren(String resourceObjectType,
            long resourceObjectId, boolean applyChildren);
}
