/*
 * Stand-in for the com.bx.frame HTTP parameters, which no package registry serves, written from
 * its callers: text fields, and file fields that make the request multipart.
 */
package com.bx.frame.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        fields.put(key, value);
    }

    public void put(String key, File file) {
        files.put(key, file);
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
