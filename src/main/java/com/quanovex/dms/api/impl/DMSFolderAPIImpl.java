/*
 * Spring bean that implements the folder API by forwarding each call unchanged to the remote
 * folder service obtained from DmsServiceFactory.
 */
package com.quanovex.dms.api.impl;

import com.quanovex.dms.api.DMSFolder;
import com.quanovex.dms.api.DMSFolderAPI;
import com.quanovex.dms.api.remoting.rpc.DMSFolderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dmsFolderAPI")
public class DMSFolderAPIImpl implements DMSFolderAPI {
    @Autowired
    private DmsServiceFactory dmsServiceFactory;

    /**
     * Fetched from the factory on each call instead of stored in a field, so every method shares
     * this one lookup.
     */
    private DMSFolderService getDMSFolderService() {
        return dmsServiceFactory.getDMSFolderService();
    }

    public List<DMSFolder> getFolderList() {
        return getDMSFolderService().getFolderList();
    }

    public DMSFolder getFolderByPath(String path) {
        return getDMSFolderService().getFolderByPath(path);
    }

    public void deleteFolder(long folderId) {
        getDMSFolderService().deleteFolder(folderId);
    }

    public Long saveFolder(DMSFolder folder) {
        return getDMSFolderService().saveFolder(folder);
    }

    public void updateFolder(DMSFolder folder) {
        getDMSFolderService().updateFolder(folder);
    }

    public DMSFolder getFolderById(long folderId) {
        return getDMSFolderService().getFolderById(folderId);
    }

    /**
     * Takes a boxed Long, so a null id can be passed through to the service; what null means is
     * left to the service.
     */
    public List<DMSFolder> getChildFolderList(Long folderId) {
        return getDMSFolderService().getChildFolderList(folderId);
    }
}
