/*
 * Wraps the bundled Picasso. One method checks whether an image URL already sits in the disk cache
 * and starts a background fetch when it does not; the other builds a load request and treats blank
 * URLs as null.
 */
package com.dalsalia.huyusdk.utils;

import android.content.Context;

import com.dalsalia.huyusdk.picasso.Picasso;
import com.dalsalia.huyusdk.picasso.RequestCreator;
import com.dalsalia.huyusdk.picasso.Utils;

import java.io.File;

import okio.ByteString;

public class PicassoUtils
{
    public static boolean isPictureDownloaded(Context context, String url)
    {
        boolean ret;
        //Check the local storage for the .1 file.

        if (url == null)
        {
            ret = false;
        }
        else
        {
            File cacheDir = Utils.createDefaultCacheDir(context);

            // The cache file name is the hex MD5 of the URL's UTF-8 bytes, so the check matches
            // only the exact URL string.
            String key = ByteString.encodeUtf8(url).md5().hex();
            File hitfile = new File(cacheDir, key + ".1"); //cache random access disk file suffix is ".1"
            ret = hitfile.exists();
            // A miss returns false now, while the fetch started here can make a later call return
            // true.
            if (! ret)
            {
                Picasso.get()
                        .load(url)
                        .fetch();
                //Preload but without any controlling pictures show or hide.
            }
        }

        return ret;
    }

    public static RequestCreator load(String url)
    {
        RequestCreator creator = null;

        if (url == null)
        {
            creator = Picasso.get()
                    .load(url);
        }
        else
        {
            // The trimmed text is used only to detect blank input. A non-blank URL is loaded as
            // given, surrounding spaces included, while "  " is loaded as null.
            String newUrl = url.trim();
            if (newUrl.length() == 0)
            {
                creator = Picasso.get()
                        .load((String) null);
            }
            else
            {
                creator = Picasso.get()
                        .load(url);
            }
        }

        return creator;
    }
}
