/*
 * Spring bean implementing the authority API by forwarding each call to the remote authority
 * service from DmsServiceFactory. Most calls keep the argument order; getUserObjectFunctionCodes
 * is the exception, since the service expects the user id first and the object type last.
 */
package com.quanovex.dms.api.impl;

import com.quanovex.dms.api.DMSAuthorityAPI;
import com.quanovex.dms.api.DMSScopeAuthority;
import com.quanovex.dms.api.remoting.rpc.DMSAuthorityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dmsAuthorityAPI")
public class DmsAuthorityAPIImpl implements DMSAuthorityAPI {

    @Autowired
    private DmsServiceFactory dmsServiceFactory;

    private DMSAuthorityService getDMSAuthorityService() {
        return dmsServiceFactory.getDMSAuthorityService();
    }

    @Override
    public void saveObjectAuthority(String resourceObjectType,
                                    long resourceObjectId, boolean applyChildren,
                                    List<DMSScopeAuthority> scopeAuthorities) {
        // Sends the applyChildren flag together with the authority list in a single service call.
        getDMSAuthorityService().saveObjectAuthority(resourceObjectType, resourceObjectId,
                                                     applyChildren, scopeAuthorities);
    }

    @Override
    public void deleteObjectAuthority(long scopeAuthorityId) {
        getDMSAuthorityService().deleteObjectAuthority(scopeAuthorityId);
    }

    @Override
    public List<DMSScopeAuthority> getObjectAllScopeAuthorities(String resourceObjectType,
                                                                long resourceObjectId) {
        return getDMSAuthorityService().getObjectAllScopeAuthorities(resourceObjectType,
                                                                     resourceObjectId);
    }

    @Override
    public String[] getUserObjectFunctionCodes(String resourceObjectType,
			long resourceObjectId, String userid) {
		// Reorders arguments: the API takes (type, id, user) but the service takes (user, id,
		// type). Passing them in API order would send the user id as the object type, and since
		// both are Strings the compiler would not catch it.
		return getDMSAuthorityService().getUserObjectFunctionCodes(userid, resourceObjectId, resourceObjectType);
	}

	@Override
	public void setApplyChildren(String resourceObjectType,
			long resourceObjectId, boolean applyChildren) {
		getDMSAuthorityService().setApplyChildren(resourceObjectType, resourceObjectId, applyChildren);
	}

}
