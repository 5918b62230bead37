/*
 * Accepts file names ending in ".cr", the suffix CrashHandler gives its report files, so a
 * directory listing returns only pending crash reports.
 */
package com.app.entity;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {

    final CrashHandler crashHandler;

    CrashFileFilter(CrashHandler crashHandler) {
        this.crashHandler =  crashHandler;  
    }  
      
    @Override
    public boolean accept(File dir, String name) {  
        return name.endsWith(".cr");
    }  
}
