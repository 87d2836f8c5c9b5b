// Stand-in for the ChuiNiu app SDK (sign-in and share service, not rebuilt): its default builder.
package com.android.sdklibrary.admin;

public class SdkImplBuilder implements SdkBuilder {
}
