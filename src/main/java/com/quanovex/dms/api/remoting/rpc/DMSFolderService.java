/*
 * Declares remote folder operations: listing all folders or a parent's children, lookup by path or
 * id, and save, update and delete.
 */
package com.quanovex.dms.api.remoting.rpc;

import com.quanovex.dms.api.DMSFolder;
import com.quanovex.dms.api.remoting.RemotingConstants;

import java.util.List;

public interface DMSFolderService {
	public static final String SERVICE_NAME = RemotingConstants.FOLDER_SERVICE_NAME;

	public List<DMSFolder> getFolderList();

	public DMSFolder getFolderByPath(String folderPath);

	public void deleteFolder(long folderId);

	public Long saveFolder(DMSFolder folder);

	public void updateFolder(DMSFolder folder);

	public DMSFolder getFolderById(long folderId);

	/**
	 * The parent id is a boxed Long, unlike the other ids, so null can be passed.
	 */
	public List<DMSFolder> getChildFolderList(Long parentFolderId);
}
