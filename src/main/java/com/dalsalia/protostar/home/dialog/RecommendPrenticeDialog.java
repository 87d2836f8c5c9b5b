/*
 * Fills a dialog with a title, a message naming the apprentice and the expected tribute, and one
 * 知道了 button that has no action of its own.
 */
package com.dalsalia.protostar.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.util.DialogUtils;

/**
 * The apprentice the app recommends: head, name and the tribute expected from them.
 */
public class RecommendPrenticeDialog extends Dialog {

    public RecommendPrenticeDialog(Context context, String headUrl, String name, int tributeReward) {
        super(context);
        DialogUtils.fill(this, "官方推荐徒弟", name + " 成为了你的徒弟\n预计进贡 " + tributeReward, "知道了", null, null);
        // The image view is left as the layout has it unless a head URL is given; then it is made
        // visible and Glide loads the URL into it.
        if (!TextUtils.isEmpty(headUrl)) {
            ImageView head = findViewById(R.id.home_dialog_image);
            head.setVisibility(View.VISIBLE);
            Glide.with(context).load(headUrl).into(head);
        }
    }
}
