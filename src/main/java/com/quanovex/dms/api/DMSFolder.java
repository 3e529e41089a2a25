/*
 * Plain serializable holder whose fields start null; a null parentId marks a top-level folder,
 * which the tests find through getChildFolderList(null).
 */
package com.quanovex.dms.api;

import java.io.Serializable;

/**
 * A folder on the DMS server; path is the parent's path + "/" + name.
 */
public class DMSFolder implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Long parentId;
    /**
     * Renaming a folder rewrites this for its subfolders too, as the tests check with /new/inner.
     */
    private String path;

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

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
