/*
 * Declares remote operations on scope authorities of an object identified by a type string and a
 * numeric id: saving a list with an apply-children flag, deleting one by its own id, listing them
 * and reading a user's function codes.
 */
package com.quanovex.dms.api.remoting.rpc;

import com.quanovex.dms.api.DMSScopeAuthority;
import com.quanovex.dms.api.remoting.RemotingConstants;

import java.util.List;

public interface DMSAuthorityService {
    /**
     * Taken from RemotingConstants, which holds the service names side by side.
     */
    public static final String SERVICE_NAME = RemotingConstants.AUTHORITY_SERVICE_NAME;

    public void saveObjectAuthority(String objectType, long objectId, boolean applyChildren, List<DMSScopeAuthority> lstAuthority);

    public void deleteObjectAuthority(long scopeAuthorityId);

    public List<DMSScopeAuthority> getObjectAllScopeAuthorities(String objectType, long objectId);

    public String[] getUserObjectFunctionCodes(String userName, long objectId, String objectType);

    public void setApplyChildren(String objectType, long objectId, boolean applyChildren);

}
