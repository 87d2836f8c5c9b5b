/*
 * Takes all of its push-receiving behaviour from the Umeng receiver base class and adds nothing of
 * its own.
 */
package com.alririo.xlxq;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuReceiver extends UmengMeizuPushReceiver {
}
