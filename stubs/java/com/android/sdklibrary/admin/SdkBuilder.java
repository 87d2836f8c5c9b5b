// Stand-in for the ChuiNiu app SDK (sign-in and share service, not rebuilt): the builder type SdkDirector takes.
package com.android.sdklibrary.admin;

public interface SdkBuilder {
}
