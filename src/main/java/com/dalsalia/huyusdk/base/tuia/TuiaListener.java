/*
 * A listener with a single event, dismissal, besides the inherited onNoAD failure.
 */
package com.dalsalia.huyusdk.base.tuia;

import com.dalsalia.huyusdk.base.IADListener;

public interface TuiaListener extends IADListener {
    void onADDismissed();
}
