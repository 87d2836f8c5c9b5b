package com.dalsalia.huyusdk.base;

import com.dalsalia.huyusdk.base.util.ADError;

/**
 * Parent of every ad listener: the failure every request can end in.
 */
public interface IADListener {
    void onNoAD(ADError error);
}
