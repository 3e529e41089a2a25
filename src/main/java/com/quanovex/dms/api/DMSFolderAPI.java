/*
 * Contract for finding folders by id or path, listing all or child folders, and saving, updating
 * or deleting folders.
 */
package com.quanovex.dms.api;

import java.util.List;

public interface DMSFolderAPI extends DmsAPI {
	public List<DMSFolder> getFolderList();

	public DMSFolder getFolderByPath(String path);

	public void deleteFolder(long folderId);

	public Long saveFolder(DMSFolder folder);

	public void updateFolder(DMSFolder folder);

	public DMSFolder getFolderById(long folderId);

	public List<DMSFolder> getChildFolderList(Long folderId);

}
