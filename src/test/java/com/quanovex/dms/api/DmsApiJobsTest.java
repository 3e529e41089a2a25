/*
 * Exercises each DMS client API job end to end through DmsAPIFactory. Before any test, a
 * DmsStubServer is started on the configured address and the Spring context from
 * dms-api-context.xml is loaded; both last for the whole class. The helpers build folders,
 * revisions, text content and authorities, so each test is a short chain of calls and assertions.
 * All tests share one server, so each makes its own top-level folder and asserts on what lies
 * inside it; the name search is the one check across all folders, so no other test may store a
 * name containing quarterly-report.
 */
package com.quanovex.dms.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quanovex.dms.api.remoting.transfer.ContentTransferService;
import com.quanovex.dms.stub.DmsStubServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * One test for each job in the jobs list, through DmsAPIFactory against the stand-in DMS server.
 */
public class DmsApiJobsTest {
    private static final String DOCUMENT = DMSConstants.RESOURCE_OBJECT_TYPE_DOCUMENT;
    private static final String FOLDER = DMSConstants.RESOURCE_OBJECT_TYPE_FOLDER;
    private static DmsStubServer server;
    private static ClassPathXmlApplicationContext context;

    /**
     * The server is started before the context is loaded so that it is already listening when the
     * factory's APIs are first used; every test shares this one server and its data.
     */
    @BeforeClass
    public static void start() throws Exception {
        server = new DmsStubServer();
        server.start();
        context = new ClassPathXmlApplicationContext("dms-api-context.xml");
    }

    /**
     * Closes in the reverse order of start: the context first, then the server.
     */
    @AfterClass
    public static void stop() {
        context.close();
        server.stop();
    }

    private static DMSDocumentAPI documents() {
        return DmsAPIFactory.getDocumentAPI();
    }

    /**
     * A null parentId makes a top-level folder; the returned id is what the other helpers and
     * assertions work with.
     */
    private static Long folder(String name, Long parentId) {
        DMSFolder folder = new DMSFolder();
        folder.setName(name);
        folder.setParentId(parentId);
        return DmsAPIFactory.getFolderAPI().saveFolder(folder);
    }

    /** Adds a revision to the document, or a new document to the folder when documentId is null. */
    private static DMSDocumentRevision revision(Long folderId, Long documentId, String name, String text,
            boolean major) {
        DMSDocumentRevision revision = new DMSDocumentRevision();
        revision.setFolderId(folderId);
        revision.setDocumentId(documentId);
        revision.setLocalName(name);
        // The content is the UTF-8 bytes of text, and the acting user is always alice.
        Long id = documents().createRevision(revision, bytes(text), major, "alice");
        // Reads the revision back by its new id, so the caller gets the version, content id and
        // document id the server assigned rather than the local object as sent.
        return documents().getRevision(id);
    }

    /**
     * Using UTF-8 here and in content() lets non-ASCII text such as ✓ round-trip unchanged.
     */
    private static ByteArrayInputStream bytes(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String content(long revisionId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        documents().getRevisionContent(revisionId, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Keeps the order getAllRevisions returns; the assertions compare it against lists in creation
     * order.
     */
    private static List<String> versions(long documentId) {
        return documents().getAllRevisions(documentId).stream().map(DMSDocumentRevision::getVersion)
                .collect(Collectors.toList());
    }

    private static DMSScopeAuthority authority(String scopeType, String scopeValue, String... codes) {
        DMSScopeAuthority authority = new DMSScopeAuthority();
        authority.setScopeType(scopeType);
        authority.setScopeValue(scopeValue);
        authority.setFunctionCodes(codes);
        return authority;
    }

    /**
     * The argument order is type, id, user; where the user holds no codes, the result is an empty
     * array, not null.
     */
    private static String[] codes(String type, long id, String user) {
        return DmsAPIFactory.getAuthorityAPI().getUserObjectFunctionCodes(type, id, user);
    }

    /**
     * A non-null folder list shows that a remote call went through, not just that the factory
     * holds objects.
     */
    @Test
    public void startFillsTheFactoryWithApisThatReachTheServer() {
        assertNotNull(DmsAPIFactory.getDocumentAPI());
        assertNotNull(DmsAPIFactory.getAuthorityAPI());
        assertNotNull(DmsAPIFactory.getFolderAPI().getFolderList());
    }

    @Test
    public void buildsAFolderTreeAndFindsItsFolders() {
        DMSFolderAPI folders = DmsAPIFactory.getFolderAPI();
        // Traced: tree gets the path /tree, and branch under it gets /tree/branch, the parent's
        // path plus a slash plus the name.
        Long top = folder("tree", null);
        Long child = folder("branch", top);
        assertEquals("/tree/branch", folders.getFolderById(child).getPath());
        assertEquals(child, folders.getFolderByPath("/tree/branch").getId());
        assertEquals(Arrays.asList(child),
                folders.getChildFolderList(top).stream().map(DMSFolder::getId).collect(Collectors.toList()));
        // Listing the children of null gives top-level folders only, so branch must be absent
        // while tree is present; other tests' folders may be listed too.
        List<Long> topLevel = folders.getChildFolderList(null).stream().map(DMSFolder::getId)
                .collect(Collectors.toList());
        assertTrue(topLevel.contains(top) && !topLevel.contains(child));
        assertTrue(folders.getFolderList().stream().anyMatch(f -> f.getId().equals(child)));
    }

    @Test
    public void renamesAndDeletesAFolder() {
        DMSFolderAPI folders = DmsAPIFactory.getFolderAPI();
        Long top = folder("old", null);
        Long child = folder("inner", top);
        DMSFolder renamed = folders.getFolderById(top);
        renamed.setName("new");
        // Only the name changes; the assertions below expect the new path to reach the subfolder
        // as well.
        folders.updateFolder(renamed);
        assertEquals("/new", folders.getFolderById(top).getPath());
        assertEquals("/new/inner", folders.getFolderById(child).getPath());
        folders.deleteFolder(child);
        // A deleted folder reads back as null rather than throwing.
        assertNull(folders.getFolderById(child));
    }

    @Test
    public void addsRevisionsWithContentAndPassesOnARefusedUpload() {
        Long folderId = folder("revisions", null);
        // Versions step like this: a major first upload gives 1.0, a minor one 1.1, then a major
        // one 2.0, which resets the minor part.
        DMSDocumentRevision first = revision(folderId, null, "plan.txt", "one", true);
        assertEquals("1.0", first.getVersion());
        assertNotNull(first.getContentId());
        DMSDocument document = documents().getDocument(first.getDocumentId());
        // A new document is expected to be named after the uploaded file, to sit in the given
        // folder and to start in the editing state.
        assertEquals("plan.txt", document.getName());
        assertEquals(folderId, document.getFolderId());
        assertEquals(DMSConstants.DOCUMENT_STATE_EDITING, document.getStateCode());
        assertEquals("1.1", revision(null, document.getId(), "plan.txt", "two", false).getVersion());
        assertEquals("2.0", revision(null, document.getId(), "plan.txt", "three", true).getVersion());

        // The upload refuses an empty file name, and the client must pass that reason on in the
        // exception message; the test checks both.
        RuntimeException refused = assertThrows(RuntimeException.class,
                () -> revision(folderId, null, "", "four", true));
        assertTrue(refused.getMessage(), refused.getMessage().contains("the file name is empty"));
    }

    @Test
    public void findsDocuments() {
        Long folderId = folder("find", null);
        // The search term below is lower-case and shorter than this name, so finding it shows a
        // case-insensitive match on part of the name; notes.txt must not match.
        Long report = revision(folderId, null, "Quarterly-Report.txt", "q", true).getDocumentId();
        Long notes = revision(folderId, null, "notes.txt", "n", true).getDocumentId();
        assertEquals("Quarterly-Report.txt", documents().getDocument(report).getName());
        List<DMSDocument> found = documents().searchDocumentByName("quarterly-report");
        assertEquals(Arrays.asList(report), found.stream().map(DMSDocument::getId).collect(Collectors.toList()));
        // Documents in a folder are expected in the order they were created.
        assertEquals(Arrays.asList(report, notes), documents().getDocumentsByFolderId(folderId).stream()
                .map(DMSDocument::getId).collect(Collectors.toList()));
    }

    @Test
    public void readsADocumentsRevisions() {
        DMSDocumentRevision first = revision(folder("read", null), null, "a.txt", "a", true);
        DMSDocumentRevision second = revision(null, first.getDocumentId(), "a.txt", "b", false);
        // All revisions come oldest first, and the last revision is the minor 1.1 one just added.
        assertEquals(Arrays.asList("1.0", "1.1"), versions(first.getDocumentId()));
        assertEquals("1.0", documents().getRevision(first.getId()).getVersion());
        assertEquals(second.getId(), documents().getLastRevision(first.getDocumentId()).getId());
    }

    @Test
    public void downloadsARevisionsContent() {
        DMSDocumentRevision first = revision(folder("download", null), null, "d.txt", "first content ✓", true);
        // A second upload must leave the first revision's content as it was.
        revision(null, first.getDocumentId(), "d.txt", "second content", true);
        assertEquals("first content ✓", content(first.getId()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Calls the content transfer bean straight from the context to request a download of an id
        // the server does not know.
        ContentTransferService transfer = context.getBean(ContentTransferService.class);
        assertThrows(RuntimeException.class, () -> transfer.getContentStream("unknown", out));
        // The failed download must throw before it writes anything into the caller's stream.
        assertEquals(0, out.size());
    }

    @Test
    public void checksOutAndCancelsRefusingAnotherUser() {
        Long documentId = revision(folder("checkout", null), null, "c.txt", "c", true).getDocumentId();
        // Only the holder of a checkout may cancel it, and no one else may check the document out
        // while it is held; both refusals are IllegalStateException.
        documents().checkout(documentId, "alice");
        assertEquals("alice", documents().getDocument(documentId).getCheckoutBy());
        assertThrows(IllegalStateException.class, () -> documents().checkout(documentId, "bob"));
        assertThrows(IllegalStateException.class, () -> documents().cancelCheckout(documentId, "bob"));
        documents().cancelCheckout(documentId, "alice");
        assertNull(documents().getDocument(documentId).getCheckoutBy());
    }

    @Test
    public void checksInMajorAndMinorRevisionsOnlyWithTheCheckout() {
        Long documentId = revision(folder("checkin", null), null, "i.txt", "i", true).getDocumentId();
        DMSDocumentRevision change = new DMSDocumentRevision();
        change.setDocumentId(documentId);
        change.setLocalName("i.txt");
        assertThrows(IllegalStateException.class,
                () -> documents().checkin(change, bytes("x"), CheckinRevisionType.MINOR_REVISION, "alice"));
        documents().checkout(documentId, "alice");
        // Checkin adds the revision and releases the checkout, so a second checkout is needed
        // before the major checkin; traced, 1.0 becomes 1.1 and then 2.0.
        Long minor = documents().checkin(change, bytes("minor"), CheckinRevisionType.MINOR_REVISION, "alice");
        assertEquals("1.1", documents().getRevision(minor).getVersion());
        assertEquals("minor", content(minor));
        assertNull(documents().getDocument(documentId).getCheckoutBy());
        documents().checkout(documentId, "alice");
        Long major = documents().checkin(change, bytes("major"), CheckinRevisionType.MAJOR_REVISION, "alice");
        assertEquals("2.0", documents().getRevision(major).getVersion());
    }

    @Test
    public void deletesARevisionTheLastRevisionAndADocument() {
        DMSDocumentRevision first = revision(folder("delete", null), null, "x.txt", "1", true);
        Long documentId = first.getDocumentId();
        DMSDocumentRevision middle = revision(null, documentId, "x.txt", "2", false);
        revision(null, documentId, "x.txt", "3", false);
        // Traced: the document holds 1.0, 1.1 and 1.2; deleting the middle one leaves 1.0 and 1.2,
        // with no renumbering.
        documents().deleteRevision(middle.getId(), "alice");
        assertEquals(Arrays.asList("1.0", "1.2"), versions(documentId));
        // deleteLastRevision removes the newest revision, 1.2.
        documents().deleteLastRevision(documentId, "alice");
        assertEquals(Arrays.asList("1.0"), versions(documentId));
        // Deleting the document also removes its remaining revisions, so the 1.0 revision reads
        // back as null.
        documents().deleteDocument(documentId, "alice");
        assertNull(documents().getDocument(documentId));
        assertNull(documents().getRevision(first.getId()));
    }

    @Test
    public void changesStateWithMetadataAndAnOptionalMajorUpgrade() {
        DMSDocumentRevision first = revision(folder("state", null), null, "s.txt", "s", true);
        Long documentId = first.getDocumentId();
        revision(null, documentId, "s.txt", "t", false);
        // With the upgrade flag, the last revision moves from 1.1 to 2.0; names and values pair by
        // index, here owner to alice, and become the document's metadata.
        documents().changeState(documentId, DMSConstants.DOCUMENT_STATE_RELEASED, true, "alice",
                new String[] {"owner"}, new String[] {"alice"});
        DMSDocument released = documents().getDocument(documentId);
        assertEquals(DMSConstants.DOCUMENT_STATE_RELEASED, released.getStateCode());
        assertEquals(Collections.singletonMap("owner", "alice"), released.getMetadata());
        assertEquals("2.0", documents().getLastRevision(documentId).getVersion());
        // Without the upgrade flag the version stays 2.0, and the empty arrays add no metadata.
        documents().changeState(documentId, DMSConstants.DOCUMENT_STATE_CANCELED, false, "alice",
                new String[0], new String[0]);
        assertEquals(DMSConstants.DOCUMENT_STATE_CANCELED, documents().getDocument(documentId).getStateCode());
        assertEquals("2.0", documents().getLastRevision(documentId).getVersion());
    }

    @Test
    public void submitsRevisionsForApproval() {
        DMSDocumentRevision revision = revision(folder("approval", null), null, "p.txt", "p", true);
        // A list of known revision ids gives a non-null result; one unknown id, -1 here, makes the
        // whole submission fail with IllegalArgumentException.
        assertNotNull(documents().submitApprovalProcess(Arrays.asList(revision.getId())));
        assertThrows(IllegalArgumentException.class,
                () -> documents().submitApprovalProcess(Arrays.asList(revision.getId(), -1L)));
    }

    @Test
    public void grantsListsAndRemovesPermissions() {
        DMSAuthorityAPI authorities = DmsAPIFactory.getAuthorityAPI();
        Long folderId = folder("permissions", null);
        // false keeps these grants on the folder itself; both entries come back in the order
        // saved, each with an id assigned by the save.
        authorities.saveObjectAuthority(FOLDER, folderId, false, Arrays.asList(
                authority(DMSConstants.SCOPE_TYPE_USER, "alice", DMSConstants.FUNCTION_CODE_READ),
                authority(DMSConstants.SCOPE_TYPE_ROLE, "editors", DMSConstants.FUNCTION_CODE_UPDATE)));
        List<DMSScopeAuthority> granted = authorities.getObjectAllScopeAuthorities(FOLDER, folderId);
        assertEquals(Arrays.asList("alice", "editors"),
                granted.stream().map(DMSScopeAuthority::getScopeValue).collect(Collectors.toList()));
        // Removes alice's entry by that id, which leaves only the editors role.
        authorities.deleteObjectAuthority(granted.get(0).getId());
        assertEquals(Arrays.asList("editors"), authorities.getObjectAllScopeAuthorities(FOLDER, folderId)
                .stream().map(DMSScopeAuthority::getScopeValue).collect(Collectors.toList()));
    }

    @Test
    public void answersAUsersFunctionCodesWithWhatAFolderPassesOn() {
        Long folderId = folder("codes", null);
        // true passes the folder's codes on to objects inside it that have none of their own.
        DmsAPIFactory.getAuthorityAPI().saveObjectAuthority(FOLDER, folderId, true, Arrays.asList(authority(
                DMSConstants.SCOPE_TYPE_USER, "alice", DMSConstants.FUNCTION_CODE_READ, DMSConstants.FUNCTION_CODE_DOWNLOAD)));
        Long inherits = revision(folderId, null, "inherits.txt", "i", true).getDocumentId();
        Long own = revision(folderId, null, "own.txt", "o", true).getDocumentId();
        // own.txt gets an entry of its own, which replaces the folder's codes for it rather than
        // adding to them, so alice holds only DELETE there.
        DmsAPIFactory.getAuthorityAPI().saveObjectAuthority(DOCUMENT, own, false, Arrays.asList(
                authority(DMSConstants.SCOPE_TYPE_USER, "alice", DMSConstants.FUNCTION_CODE_DELETE)));
        assertArrayEquals(new String[] {DMSConstants.FUNCTION_CODE_READ, DMSConstants.FUNCTION_CODE_DOWNLOAD},
                codes(DOCUMENT, inherits, "alice"));
        assertArrayEquals(new String[] {DMSConstants.FUNCTION_CODE_DELETE}, codes(DOCUMENT, own, "alice"));
        // A user the folder never names gets an empty array.
        assertArrayEquals(new String[0], codes(DOCUMENT, inherits, "bob"));
    }

    @Test
    public void switchesAFoldersPassingOfPermissionsToItsChildren() {
        Long folderId = folder("passing", null);
        Long child = folder("child", folderId);
        DmsAPIFactory.getAuthorityAPI().saveObjectAuthority(FOLDER, folderId, false, Arrays.asList(
                authority(DMSConstants.SCOPE_TYPE_USER, "alice", DMSConstants.FUNCTION_CODE_READ)));
        // The parent's READ reaches the child only while the parent's flag says to pass
        // permissions on; setApplyChildren flips that flag without saving the grants again.
        assertArrayEquals(new String[0], codes(FOLDER, child, "alice"));
        DmsAPIFactory.getAuthorityAPI().setApplyChildren(FOLDER, folderId, true);
        assertArrayEquals(new String[] {DMSConstants.FUNCTION_CODE_READ}, codes(FOLDER, child, "alice"));
        DmsAPIFactory.getAuthorityAPI().setApplyChildren(FOLDER, folderId, false);
        assertArrayEquals(new String[0], codes(FOLDER, child, "alice"));
    }
}
