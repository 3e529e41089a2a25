/*
 * Runs one pass through the client API in a fixed order: the Spring context must be open before
 * DmsAPIFactory is used, the folder id returned by saveFolder feeds the new revision, and the
 * revision id returned by createRevision is what the content is read back by.
 */
package com.quanovex.dms.example;

import com.quanovex.dms.api.DMSDocument;
import com.quanovex.dms.api.DMSDocumentAPI;
import com.quanovex.dms.api.DMSDocumentRevision;
import com.quanovex.dms.api.DMSFolder;
import com.quanovex.dms.api.DmsAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Stores the file named by the first argument as a new document in a new folder, lists the
 * folder's documents and prints the content read back from the DMS server.
 */
public class DmsExample {
    public static void main(String[] args) throws IOException {
        // The context is closed when this try block ends, so every API call is kept inside it.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("dms-api-context.xml")) {
            DMSDocumentAPI documentAPI = DmsAPIFactory.getDocumentAPI();
            DMSFolder folder = new DMSFolder();
            folder.setName("example");
            Long folderId = DmsAPIFactory.getFolderAPI().saveFolder(folder);

            // args[0] must name a readable file: with no argument the array access throws
            // ArrayIndexOutOfBoundsException, and with a missing file FileInputStream throws
            // FileNotFoundException, both after the folder has already been saved.
            File file = new File(args[0]);
            DMSDocumentRevision revision = new DMSDocumentRevision();
            // No document id is set, so createRevision makes a new document in this folder rather
            // than adding to an existing one.
            revision.setFolderId(folderId);
            revision.setLocalName(file.getName());
            Long revisionId;
            try (InputStream content = new FileInputStream(file)) {
                // true asks for a major revision, which the tests expect to read 1.0 on a new
                // document; "example" goes in as the acting user id.
                revisionId = documentAPI.createRevision(revision, content, true, "example");
            }

            System.out.println("Folder " + DmsAPIFactory.getFolderAPI().getFolderById(folderId).getPath() + ":");
            for (DMSDocument document : documentAPI.getDocumentsByFolderId(folderId)) {
                System.out.println("  " + document.getName() + " "
                        + documentAPI.getLastRevision(document.getId()).getVersion());
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            documentAPI.getRevisionContent(revisionId, content);
            // The bytes are decoded as UTF-8, so a file in another encoding or a binary file
            // prints with replacement characters wherever its bytes aren't valid UTF-8.
            System.out.println(new String(content.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
