package com.pelnefen.game.base.util;

import android.content.Context;

public class MResource {

    /**
     * Looks up "R.<type>.<name>" in the context's package; 0 when there is no such resource.
     */
    public static int getIdByName(Context context, String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
