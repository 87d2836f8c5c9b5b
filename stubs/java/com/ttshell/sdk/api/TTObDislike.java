// Stand-in for the ByteDance ad SDK: the "not interested" choice (the stand-in offers none).
package com.ttshell.sdk.api;

public interface TTObDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
