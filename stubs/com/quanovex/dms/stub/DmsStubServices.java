package com.quanovex.dms.stub;

import com.quanovex.dms.api.CheckinRevisionType;
import com.quanovex.dms.api.DMSConstants;
import com.quanovex.dms.api.DMSDocument;
import com.quanovex.dms.api.DMSDocumentRevision;
import com.quanovex.dms.api.DMSFolder;
import com.quanovex.dms.api.DMSScopeAuthority;
import com.quanovex.dms.api.remoting.rpc.DMSAuthorityService;
import com.quanovex.dms.api.remoting.rpc.DMSDocumentService;
import com.quanovex.dms.api.remoting.rpc.DMSFolderService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the DMS server's three remoting services, keeping folders, documents, revisions and
 * permissions in memory. Roles and departments are not resolved: it has no directory of them.
 */
public class DmsStubServices implements DMSFolderService, DMSDocumentService, DMSAuthorityService {
    private final Map<Long, DMSFolder> folders = new LinkedHashMap<>();
    private final Map<Long, DMSDocument> documents = new LinkedHashMap<>();
    private final Map<Long, DMSDocumentRevision> revisions = new LinkedHashMap<>();
    private final Map<String, List<DMSScopeAuthority>> authorities = new HashMap<>();
    private final Map<String, Boolean> applyChildren = new HashMap<>();
    private long nextId;

    private static <T> T known(T value, String what, Object id) {
        if (value == null) {
            throw new IllegalArgumentException("No " + what + " with id " + id);
        }
        return value;
    }

    private static <T> List<T> select(Map<Long, T> map, Predicate<T> filter) {
        return map.values().stream().filter(filter).collect(Collectors.toList());
    }

    // Folders

    public List<DMSFolder> getFolderList() {
        return new ArrayList<>(folders.values());
    }

    public DMSFolder getFolderByPath(String folderPath) {
        return folders.values().stream().filter(f -> f.getPath().equals(folderPath)).findFirst().orElse(null);
    }

    public void deleteFolder(long folderId) {
        known(folders.remove(folderId), "folder", folderId);
    }

    public Long saveFolder(DMSFolder folder) {
        folder.setId(++nextId);
        place(folder);
        return folder.getId();
    }

    public void updateFolder(DMSFolder folder) {
        known(folders.get(folder.getId()), "folder", folder.getId());
        place(folder);
    }

    /** Stores the folder with the path it takes under its parent, and moves its subfolders along. */
    private void place(DMSFolder folder) {
        Long parentId = folder.getParentId();
        folder.setPath((parentId == null ? "" : known(folders.get(parentId), "folder", parentId).getPath())
                + "/" + folder.getName());
        folders.put(folder.getId(), folder);
        getChildFolderList(folder.getId()).forEach(this::place);
    }

    public DMSFolder getFolderById(long folderId) {
        return folders.get(folderId);
    }

    public List<DMSFolder> getChildFolderList(Long parentFolderId) {
        return select(folders, f -> Objects.equals(f.getParentId(), parentFolderId));
    }

    // Documents and revisions

    public DMSDocument getDocument(long documentId) {
        return documents.get(documentId);
    }

    public List<DMSDocument> searchDocumentByName(String name) {
        return select(documents, d -> d.getName().toLowerCase().contains(name.toLowerCase()));
    }

    public List<DMSDocumentRevision> getDocumentAllVersions(long documentId) {
        return select(revisions, r -> r.getDocumentId() == documentId);
    }

    public DMSDocumentRevision getDocumentVersion(long revisionId) {
        return revisions.get(revisionId);
    }

    public DMSDocumentRevision getDocumentLastVersion(long documentId) {
        List<DMSDocumentRevision> all = getDocumentAllVersions(documentId);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public Long createDocumentVersion(DMSDocumentRevision revision, boolean isMajorVersion, String userid) {
        if (revision.getDocumentId() == null) {
            known(folders.get(revision.getFolderId()), "folder", revision.getFolderId());
            DMSDocument document = new DMSDocument();
            document.setId(++nextId);
            document.setName(revision.getLocalName());
            document.setFolderId(revision.getFolderId());
            document.setStateCode(DMSConstants.DOCUMENT_STATE_EDITING);
            document.setMetadata(new HashMap<>());
            documents.put(document.getId(), document);
            revision.setDocumentId(document.getId());
        } else {
            holding(revision.getDocumentId(), userid, false);
        }
        return addRevision(revision, isMajorVersion);
    }

    private Long addRevision(DMSDocumentRevision revision, boolean major) {
        DMSDocumentRevision last = getDocumentLastVersion(revision.getDocumentId());
        revision.setVersion(nextVersion(last == null ? null : last.getVersion(), major));
        revision.setId(++nextId);
        revisions.put(revision.getId(), revision);
        return revision.getId();
    }

    private static String nextVersion(String version, boolean major) {
        if (version == null) {
            return major ? "1.0" : "0.1";
        }
        String[] parts = version.split("\\.");
        int number = Integer.parseInt(parts[0]);
        return major ? (number + 1) + ".0" : number + "." + (Integer.parseInt(parts[1]) + 1);
    }

    /**
     * Answers the document when the user may change it: mustHold asks that the user holds its
     * checkout, otherwise only that no other user does.
     */
    private DMSDocument holding(long documentId, String userid, boolean mustHold) {
        DMSDocument document = known(documents.get(documentId), "document", documentId);
        String holder = document.getCheckoutBy();
        if (mustHold ? !Objects.equals(holder, userid) : holder != null && !holder.equals(userid)) {
            throw new IllegalStateException("Document " + documentId
                    + (holder == null ? " is not checked out" : " is checked out by " + holder));
        }
        return document;
    }

    public void deleteDocument(long documentId, String userid) {
        known(documents.remove(documentId), "document", documentId);
        revisions.values().removeIf(r -> r.getDocumentId() == documentId);
    }

    public void deleteDocumentLastVersion(long documentId, String userid) {
        revisions.remove(known(getDocumentLastVersion(documentId), "revision of document", documentId).getId());
    }

    public void deleteDocumentVersion(long revisionId, String userid) {
        known(revisions.remove(revisionId), "revision", revisionId);
    }

    public List<DMSDocument> getDocumentsByFolderId(long folderId) {
        return select(documents, d -> d.getFolderId() == folderId);
    }

    public Long checkin(DMSDocumentRevision revision, CheckinRevisionType checkinType, String userid) {
        DMSDocument document = holding(revision.getDocumentId(), userid, true);
        Long id = addRevision(revision, checkinType == CheckinRevisionType.MAJOR_REVISION);
        document.setCheckoutBy(null);
        return id;
    }

    public void checkout(long documentId, String userid) {
        holding(documentId, userid, false).setCheckoutBy(userid);
    }

    public void cancelCheckout(long documentId, String userid) {
        holding(documentId, userid, true).setCheckoutBy(null);
    }

    /** Takes its arguments in the order the library passes them. */
    public void changeState(long documentId, String stateCode, boolean isUpgradeMajor, String userid,
            String[] metaNames, String[] metaValues) {
        DMSDocument document = known(documents.get(documentId), "document", documentId);
        if (metaNames.length != metaValues.length) {
            throw new IllegalArgumentException("Metadata names and values differ in number");
        }
        document.setStateCode(stateCode);
        DMSDocumentRevision last = getDocumentLastVersion(documentId);
        if (isUpgradeMajor && last != null) {
            last.setVersion(nextVersion(last.getVersion(), true));
        }
        for (int i = 0; i < metaNames.length; i++) {
            document.getMetadata().put(metaNames[i], metaValues[i]);
        }
    }

    public String submitApprovalProcess(List<Long> versionIds) {
        if (versionIds == null || versionIds.isEmpty()) {
            throw new IllegalArgumentException("No revisions to submit");
        }
        versionIds.forEach(id -> known(revisions.get(id), "revision", id));
        return String.valueOf(++nextId);
    }

    // Permissions

    private static String key(String objectType, Long objectId) {
        return objectType + ":" + objectId;
    }

    /** The key of an object that exists, for a change to its permissions. */
    private String object(String objectType, long objectId) {
        known(DMSConstants.RESOURCE_OBJECT_TYPE_DOCUMENT.equals(objectType) ? documents.get(objectId)
                : folders.get(objectId), objectType, objectId);
        return key(objectType, objectId);
    }

    public void saveObjectAuthority(String objectType, long objectId, boolean applyChildren,
            List<DMSScopeAuthority> lstAuthority) {
        String key = object(objectType, objectId);
        lstAuthority.forEach(a -> a.setId(++nextId));
        authorities.put(key, new ArrayList<>(lstAuthority));
        this.applyChildren.put(key, applyChildren);
    }

    public void deleteObjectAuthority(long scopeAuthorityId) {
        boolean removed = false;
        for (List<DMSScopeAuthority> list : authorities.values()) {
            removed |= list.removeIf(a -> a.getId() == scopeAuthorityId);
        }
        if (!removed) {
            throw new IllegalArgumentException("No scope authority with id " + scopeAuthorityId);
        }
    }

    public List<DMSScopeAuthority> getObjectAllScopeAuthorities(String objectType, long objectId) {
        return new ArrayList<>(authorities.getOrDefault(key(objectType, objectId), new ArrayList<>()));
    }

    /**
     * The codes of the user-scope authorities that name the user; an object with none of its own
     * takes its parent's while the parent applies them to its children.
     */
    public String[] getUserObjectFunctionCodes(String userName, long objectId, String objectType) {
        String type = objectType;
        Long id = objectId;
        while (id != null) {
            List<DMSScopeAuthority> own = authorities.get(key(type, id));
            if (own != null && !own.isEmpty()) {
                Set<String> codes = new LinkedHashSet<>();
                own.stream().filter(a -> DMSConstants.SCOPE_TYPE_USER.equals(a.getScopeType())
                        && userName.equals(a.getScopeValue())).forEach(a -> codes.addAll(Arrays.asList(a.getFunctionCodes())));
                return codes.toArray(new String[0]);
            }
            Long parentId;
            if (DMSConstants.RESOURCE_OBJECT_TYPE_DOCUMENT.equals(type)) {
                DMSDocument document = documents.get(id);
                parentId = document == null ? null : document.getFolderId();
            } else {
                DMSFolder folder = folders.get(id);
                parentId = folder == null ? null : folder.getParentId();
            }
            type = DMSConstants.RESOURCE_OBJECT_TYPE_FOLDER;
            id = Boolean.TRUE.equals(applyChildren.get(key(type, parentId))) ? parentId : null;
        }
        return new String[0];
    }

    /** Takes its arguments in the order the library passes them: type, id, flag. */
    public void setApplyChildren(String objectType, long objectId, boolean applyChildren) {
        this.applyChildren.put(object(objectType, objectId), applyChildren);
    }
}
