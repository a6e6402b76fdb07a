/*
 * Checks the link kinds accepted by AdsHelper.jumpFunc and the login file kept by HelpfulUtils.
 * Link tests launch the started intent themselves to see what JumpActicity's WebView loaded. The
 * download test serves bytes from a local HTTP server and polls AdsHelper.downLoadURL, which is
 * null again once a download ends. The login test mounts external storage and saves and reads back
 * text through the encoded file.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Opening a link, and the saved login info. */
@RunWith(RobolectricTestRunner.class)
public class LinkAndLoginTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(AppActivity.class);
        // Clearing here means getNextStartedActivity sees only the intents started by each test.
        shadowOf(activity).clearNextStartedActivities();
    }

    private String loadedBy(Intent intent) {
        assertEquals(JumpActicity.class.getName(), intent.getComponent().getClassName());
        JumpActicity jump = Robolectric.buildActivity(JumpActicity.class, intent).setup().get();
        // JumpActicity's only content is its WebView, so it is the first child of the content
        // view.
        return shadowOf((WebView) ((ViewGroup) jump.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void linksOpenInJumpActicityOrTheBrowser() {
        AdsHelper.jumpFunc("url", "https://example.com/page");
        assertEquals("https://example.com/page", loadedBy(shadowOf(activity).getNextStartedActivity()));
        AdsHelper.jumpFunc("image", "https://example.com/a.png");
        assertEquals("https://example.com/a.png", loadedBy(shadowOf(activity).getNextStartedActivity()));

        // The browser kind sends a plain VIEW intent with NEW_TASK, since the starting context
        // need not be an activity.
        AdsHelper.jumpFunc("browser", "https://example.com/");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.com/"), browser.getData());
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AdsHelper.jumpFunc("", "https://example.com/");
        AdsHelper.jumpFunc("url", "");
        AdsHelper.jumpFunc("mail", "https://example.com/");
        // An empty kind, an empty URL and an unknown kind start nothing at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void awaitDownload() throws InterruptedException {
        // Polls up to 200 times every 50 ms, about 10 s, and each round runs the main looper so
        // onPostExecute can run.
        for (int i = 0; i < 200 && AdsHelper.downLoadURL != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(AdsHelper.downLoadURL);
    }

    @Test
    public void fileIsDownloadedOneAtATimeAndOpened() throws Exception {
        final byte[] apk = "apk bytes".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            try (InputStream in = exchange.getRequestBody(); OutputStream out = exchange.getResponseBody()) {
                exchange.sendResponseHeaders(200, apk.length);
                out.write(apk);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        try {
            AdsHelper.jumpFunc("file", url);
            // Each of the three calls shows its own toast: the first starts the download, the same
            // URL again reports it is already running, and another URL is refused while one is in
            // progress.
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
            AdsHelper.jumpFunc("file", url);
            assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
            AdsHelper.jumpFunc("file", url + "2");
            assertEquals("正在下载其他游戏，请稍后再下载...", ShadowToast.getTextOfLatestToast());
            awaitDownload();
        } finally {
            server.stop(0);
        }
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        // The authority matches the one DownloadTask builds from the package name.
        assertEquals("com.fy.tfwz.vivo.fileprovider", open.getData().getAuthority());
        // The file is saved in the app's external Downloads folder under the URL's last path
        // segment.
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

        // The server is gone: the next download fails, opens nothing and frees the slot.
        AdsHelper.jumpFunc("file", url);
        awaitDownload();
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginInfoIsSavedEncodedAndReadBack() throws Exception {
        // External storage must be mounted for the login file to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(0, HelpfulUtils.getHasLoginFile());
        // With no file yet, getHasLoginFile gives 0 and getLoginInfo gives "".
        assertEquals("", HelpfulUtils.getLoginInfo());

        String info = "{\"name\":\"玩家\",\"token\":\"a'b\"}";
        HelpfulUtils.saveLoginInfo(info);
        // The file name carries the same number that AppTest reads as the product id.
        File file = new File(Environment.getExternalStorageDirectory(), ".code/data_10000127.bin");
        // The raw bytes must not contain the plain text, which shows the info is stored encoded.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("token"));
        assertEquals(1, HelpfulUtils.getHasLoginFile());
        assertEquals(info, HelpfulUtils.getLoginInfo());

        Files.write(file.toPath(), "not encoded".getBytes(StandardCharsets.UTF_8));
        // Text that does not decode makes getLoginInfo return "" instead of throwing.
        assertEquals("", HelpfulUtils.getLoginInfo());
    }
}
