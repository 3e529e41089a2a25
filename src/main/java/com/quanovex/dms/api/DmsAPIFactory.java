/*
 * Static registry holding one instance of each API interface; a setter must run before the
 * matching getter, which otherwise returns null.
 */
package com.quanovex.dms.api;

public class DmsAPIFactory {
    /**
     * Static fields, so each setter call replaces the instance for every caller in the class
     * loader.
     */
    private static DMSDocumentAPI dmsDocumentAPI;
    private static DMSFolderAPI dmsFolderAPI;
    private static DMSAuthorityAPI dmsAuthorityAPI;
    
    public static void setDmsAuthorityAPI(DMSAuthorityAPI dmsAuthorityAPI){
        DmsAPIFactory.dmsAuthorityAPI = dmsAuthorityAPI;
    }

    public static void setDmsDocumentAPI(DMSDocumentAPI dmsDocumentAPI) {
        DmsAPIFactory.dmsDocumentAPI = dmsDocumentAPI;
    }

    public static void setDmsFolderAPI(DMSFolderAPI dmsFolderAPI) {
        DmsAPIFactory.dmsFolderAPI = dmsFolderAPI;
    }
    
    public static DMSDocumentAPI getDocumentAPI(){
        return dmsDocumentAPI;
    }
    
    public static DMSFolderAPI getFolderAPI(){
        return dmsFolderAPI;
    }
    
    public static DMSAuthorityAPI getAuthorityAPI(){
        return dmsAuthorityAPI;
    }

}
