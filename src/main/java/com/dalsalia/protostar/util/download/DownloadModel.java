package com.dalsalia.protostar.util.download;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.util.download.framework.Entry;

/**
 * A queued apk download: explicit (the user asked for it, shown with progress) before silent,
 * then the heavier weight first.
 */
public class DownloadModel extends Entry implements Comparable<DownloadModel> {
    private int apkweight;
    private boolean explicit;
    private boolean update;

    public DownloadModel(ModuleCfgItem item) {
        url = item.apkdownloadurl;
        name = item.apkname;
        apkId = url.hashCode();
        apkweight = item.getApkweight();
    }

    /** The app's own update. */
    public DownloadModel(String apkUrl, String versionName) {
        url = apkUrl;
        name = versionName;
        apkId = url.hashCode();
        update = true;
    }

    /** The user asked for this download, so it becomes explicit. */
    public void changeOnClick() {
        explicit = true;
    }

    public boolean isExplicit() {
        return explicit;
    }

    public boolean isUpdate() {
        return update;
    }

    public int getApkweight() {
        return apkweight;
    }

    public void setApkweight(int apkweight) {
        this.apkweight = apkweight;
    }

    @Override
    public int compareTo(DownloadModel o) {
        if (explicit != o.explicit) return explicit ? -1 : 1;
        return Integer.compare(o.apkweight, apkweight);
    }
}
