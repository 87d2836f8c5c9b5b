package com.sybelix.xsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.alririo.xlxq.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** The QR scanner Lua opens; a game code goes to Lua, any other is shown and can be copied. */
@RunWith(RobolectricTestRunner.class)
public class QRScanTest extends LuaTestBase {
    private int h;

    @Before
    public void grantCamera() {
        // Camera permission is granted up front so the scanner opens without a permission prompt.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        h = fn();
    }

    private ActivityController<QRScanActivity> openScanner() {
        QRCodeInterface.openQRScan("xlxq://", h);
        return started(game, QRScanActivity.class);
    }

    /** A picture of text as a QR code, or a blank one for null. */
    private static String picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // For null the matrix is an empty 200 by 200 one, so the picture is plain white.
        BitMatrix code = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set bits become black pixels (0) and clear bits white ones (0xFFFFFF).
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        // The PNG is written to a temp file because decodeQRCode takes a path.
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    private static void decode(QRScanActivity scanner, String path) {
        ((CustomZXingView) scanner.findViewById(R.id.zxingview)).decodeQRCode(path);
    }

    @Test
    public void gameCodeGoesToLuaAndClosesTheScanner() throws Exception {
        QRScanActivity scanner = openScanner().get();
        // The scanner's success callback is called directly, so no camera frame is involved.
        scanner.onScanQRCodeSuccess("xlxq://room/8801");
        List<String> got = lua(h);
        assertEquals("GAME_FUNC", field(got.get(0), "QR_funcType"));
        assertEquals("xlxq://room/8801", field(got.get(0), "QR_result"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void otherCodeFromAPictureIsShownAndCopied() throws Exception {
        QRScanActivity scanner = openScanner().get();
        decode(scanner, picture("https://menu.example/table/12"));
        // Decoding from the file finishes later, so the test waits until the result screen has
        // been started.
        await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        QRScanSuccessActivity result = started(scanner, QRScanSuccessActivity.class).get();
        assertEquals("OTHER", field(lua(h).get(0), "QR_funcType"));
        assertEquals("https://menu.example/table/12", field(lua(h).get(0), "QR_result"));
        // Unlike a game code, another text leaves the scanner open.
        assertFalse(scanner.isFinishing());

        result.findViewById(R.id.qr_btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the text on the clipboard and confirms with a dialog.
        assertEquals("https://menu.example/table/12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void pictureWithoutCodeIsNotRecognised() throws Exception {
        QRScanActivity scanner = openScanner().get();
        decode(scanner, picture(null));
        await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("未识别出二维码", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
        // Without a code, Lua gets no message and no result screen is started.
        assertTrue(lua(h).isEmpty());
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    /** The torch goes out when the scanner is left; its button then offers to light it again. */
    @Test
    public void torchButtonOffersTheTorchAgainAfterTheScannerWasLeft() {
        ActivityController<QRScanActivity> scanner = openScanner();
        View flash = scanner.get().findViewById(R.id.flash_btn);
        flash.performClick();
        // After one click the button shows the close drawable.
        assertEquals(R.drawable.qrcode_flashlight_close, shadowOf(flash.getBackground()).getCreatedFromResId());
        // The scanner is taken through the full cycle from pause back to resume; afterwards the
        // button shows the open drawable again.
        scanner.pause().stop().restart().start().resume();
        assertEquals(R.drawable.qrcode_flashlight_open, shadowOf(flash.getBackground()).getCreatedFromResId());
        flash.performClick();
        assertEquals(R.drawable.qrcode_flashlight_close, shadowOf(flash.getBackground()).getCreatedFromResId());
    }
}
