/*
 * Wraps any item view in a plain RecyclerView holder, adding no fields or behavior.
 */
package com.youdao.sdk.natives;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class YouDaoRecyclerViewHolder extends RecyclerView.ViewHolder {
    public YouDaoRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
