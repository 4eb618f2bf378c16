/*
 * Lets a request collect named files and text fields for upload, then expose each set as a map.
 */
package com.callalin.flows.commons.net.multipart;

import java.io.File;
import java.util.Map;

public interface MultiPartRequestInterface {
    Map<String, File> getFileUploads();
    Map<String, String> getStringUploads();
    void addFileUpload(String param, File file);
    void addStringUpload(String paramKey, String paramValue);
}
