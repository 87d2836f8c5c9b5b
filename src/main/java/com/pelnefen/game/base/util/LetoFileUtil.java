/*
 * Saves and loads small text values as UTF-8 files under a "temp" folder in the app's internal
 * files directory. Inside it there is one subfolder per user, named by user id, plus a game_info
 * subfolder. Each folder helper creates its folder when it is missing, so writers can use the
 * returned path straight away. Ints and longs are stored as decimal text, and loadUserInfo parses
 * the DEFAULT_USER_INFO file from the root with Gson.
 */
package com.pelnefen.game.base.util;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelnefen.game.base.bean.LoginResultBean;
import com.pelnefen.game.base.login.LoginManager;

import java.io.File;

@Keep
public class LetoFileUtil {

    public static final String CACHE_ROOT = "temp";
    public static final String CACHE_GAME_INFO = "game_info";

    /**
     * File name, under the cache root, of the saved login result that loadUserInfo reads.
     */
    public static final String DEFAULT_USER_INFO = "DEFAULT_USER_INFO";

    public static void saveJson(Context context, String json, String filename) {
        File f = getLetoCacheDir(context);
        FileUtil.write(new File(f, filename), json, "utf-8");
    }

    /**
     * 保存到某个文件夹下面
     */
    public static void saveJson(String json, File file) {
        FileUtil.write(file, json, "utf-8");
    }

    public static void saveString(Context context, String s, String filename) {
        File f = getLetoCacheDir(context);
        FileUtil.write(new File(f, filename), s, "utf-8");
    }

    /**
     * Stores the number as text, for example 42 becomes the file content "42".
     */
    public static void saveInt(Context context, int i, String filename) {
        File f = getLetoCacheDir(context);
        FileUtil.write(new File(f, filename), String.valueOf(i), "utf-8");
    }

    /**
     * The folder depends on the user id returned by LoginManager at call time, so the same
     * filename gives a separate file for each user.
     */
    public static void saveIntForCurrentUser(Context context, int i, String filename) {
        File f = getCurrentUserCacheDir(context);
        FileUtil.write(new File(f, filename), String.valueOf(i), "utf-8");
    }

    public static void saveLongForCurrentUser(Context context, long i, String filename) {
        File f = getCurrentUserCacheDir(context);
        FileUtil.write(new File(f, filename), String.valueOf(i), "utf-8");
    }

    public static void saveJsonForCurrentUser(Context context, String filename, String json) {
        File f = getCurrentUserCacheDir(context);
        boolean result = FileUtil.write(new File(f, filename), json, "utf-8", false);
        // A failed write is only logged and the caller is not told; the caller cannot detect it.
        if (!result) {
            Log.d("Page", "save json fail for current user. ----" + "fileName = " + filename);
        }

    }

    public static String loadStringFromFile(Context context, String filename) {
        File f = getLetoCacheDir(context);
        return FileUtil.readContent(new File(f, filename));
    }

    public static String loadStringFromFile(Context context, File file) {
        // makes sure the cache root exists
        getLetoCacheDir(context);
        return FileUtil.readContent(file);
    }

    public static String loadStringForCurrentUser(Context context, String filename) {
        File f = getCurrentUserCacheDir(context);
        return FileUtil.readContent(new File(f, filename));
    }


    /**
     * Returns null when the file content is empty or null, or when it is not valid JSON for
     * LoginResultBean.
     */
    public static LoginResultBean loadUserInfo(Context context) {
        String userjson = LetoFileUtil.loadStringFromFile(context, DEFAULT_USER_INFO);
        if(!TextUtils.isEmpty(userjson)) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(userjson, new TypeToken<LoginResultBean>() {}.getType());
            }catch(JsonSyntaxException e){
                e.printStackTrace();
            }
        }
        return null;
    }

    public static File getUserCacheDir(Context context, String userId) {
        File temp = getLetoCacheDir(context);
        // The user id is used directly as the folder name; mkdirs also creates the temp root if
        // needed.
        File user = new File(temp, userId);
        if (!user.exists() || !user.isDirectory()) {
            user.mkdirs();
        }
        return user;
    }

    public static File getCurrentUserCacheDir(Context context) {
        return getUserCacheDir(context, LoginManager.getUserId(context));
    }



    public static File getLetoCacheDir(Context context) {
        // mkdir creates a single level, which is enough here because the files directory is the
        // parent.
        File f = new File(context.getFilesDir(), CACHE_ROOT);
        if (!f.exists()) {
            f.mkdir();
        }
        return f;
    }

    public static File getGameInfoCacheDir(Context context) {
        File temp = getLetoCacheDir(context);
        File user = new File(temp, CACHE_GAME_INFO);
        if (!user.exists() || !user.isDirectory()) {
            user.mkdirs();
        }
        return user;
    }


    /**
     * Builds the path itself instead of calling getLetoCacheDir, so it never creates the root; if
     * the file is missing, nothing happens.
     */
    public static void deleteFile(Context context, String filename) {
        File f = new File(context.getFilesDir(), CACHE_ROOT);
        File file = new File(f, filename);
        if (file.exists()) {
            file.delete();
        }
    }




}
