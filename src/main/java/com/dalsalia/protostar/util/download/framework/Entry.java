/*
 * Base download record holding identity, name, md5 and progress, with status codes. Only name and
 * md5 take part in Java serialization: apkId, url, status and progress are transient and come back
 * as 0 or null.
 */
package com.dalsalia.protostar.util.download.framework;

import java.io.Serializable;

public class Entry implements Serializable {

    /**
     * There is no status 1. BaseDownloader compares status against LOADING and ERROR.
     */
    public static final int NONE = 0;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public transient int apkId;
    public transient String url;
    public String name;
    public transient int status = NONE;
    public transient int progress = 0;
    public String md5;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Entry{");
        sb.append("apkId=").append(apkId);
        sb.append(", url='").append(url).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append(", progress='").append(progress).append('\'');
        sb.append('}');
        return sb.toString();
    }


}
