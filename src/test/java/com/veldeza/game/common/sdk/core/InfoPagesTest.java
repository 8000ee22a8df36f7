/*
 * Tests the SDK's information screens and queries: the privacy and FAQ pages, the age grading
 * query and its detail page, runtime permission checks and the default channel's getters. Pages
 * are checked through the intent the game activity started. Asynchronous callbacks append to the
 * results list, and each test waits on that list.
 */
package com.veldeza.game.common.sdk.core;

import android.Manifest;
import android.content.Intent;

import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.activity.CommonFAQSActivity;
import com.veldeza.game.common.sdk.activity.CommonProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest extends SdkHarness {

    /**
     * Callback output, collected in order; tests wait on its size and then compare the whole list.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void privacyPolicyOpensThePrivacyUrlFromInit() {
        launchAndLogIn();
        CommonSDKManager.newInstance().showPrivacyPolicy(game);

        Intent intent = started(CommonProtocolActivity.class);
        // The url extra is the fake server's base url plus page/privacy, taken from what init
        // returned.
        assertEquals(server.getBaseUrl() + "page/privacy", intent.getStringExtra("url"));
    }

    @Test
    public void faqOpensTheFaqPageOfTheServer() {
        launchAndLogIn();
        CommonSDKManager.newInstance().showFAQS(game);

        String url = started(CommonFAQSActivity.class).getStringExtra("url");
        // The url is passed as the assertion message, so it shows up when the check fails.
        assertTrue(url, url.startsWith(server.getBaseUrl()) && url.contains("ct=faq"));
    }

    @Test
    public void gameGradingReportsWhetherTheAgeTipIsOpen() {
        launchAndLogIn();
        // The first query sees the default is_open_age and yields "true 12"; once the response is
        // set to 0, the same age comes back with false.
        CommonSDKManager.newInstance().fetchGameGrading(game, (open, age) -> results.add(open + " " + age));
        await(() -> results.size() == 1);
        server.setResponseField("user/game_pre", "is_open_age", 0);
        CommonSDKManager.newInstance().fetchGameGrading(game, (open, age) -> results.add(open + " " + age));
        await(() -> results.size() == 2);

        assertEquals(Arrays.asList("true 12", "false 12"), results);
    }

    @Test
    public void gradingDetailNeedsTheAgeUrlFromTheGrading() {
        launchAndLogIn();
        CommonSDKManager.newInstance().showGameGradingDetail(game);
        // Before any grading fetch there is no age url, so the call shows a toast and starts
        // nothing; after one fetch the detail page opens with its title and the page/age url.
        assertEquals("获取适龄提醒链接失败，请尝试重启游戏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        CommonSDKManager.newInstance().fetchGameGrading(game, (open, age) -> results.add("done"));
        await(() -> !results.isEmpty());
        CommonSDKManager.newInstance().showGameGradingDetail(game);
        Intent intent = started(CommonProtocolActivity.class);
        assertEquals("用户提示", intent.getStringExtra("title"));
        assertEquals(server.getBaseUrl() + "page/age", intent.getStringExtra("url"));
    }

    @Test
    public void checkPermissionReportsDeclinedAndGrantedPermissions() {
        launchAndLogIn();
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        // The callback prints the granted array, then the denied array; a null array prints as
        // "null", so "null[...]" means nothing was granted and the permission was denied.
        CommonPermissionCallBack callBack = (granted, denied) -> results.add(Arrays.toString(granted) + Arrays.toString(denied));
        CommonSDKManager.newInstance().checkPermission(game, audio, null, callBack);
        await(() -> results.size() == 1);
        // After the permission is granted through the shadow application, the second check reports
        // it as granted with no denial.
        shadowOf(game.getApplication()).grantPermissions(audio);
        CommonSDKManager.newInstance().checkPermission(game, audio, null, callBack);

        assertEquals(Arrays.asList("null[" + audio[0] + "]", "[" + audio[0] + "]null"), results);
    }

    @Test
    public void checkPermissionReportsAPermissionTheSystemNoLongerAsksFor() {
        launchAndLogIn();
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        SPUtils.put(game, audio[0], true); // declined in an earlier round
        CommonSDKManager.newInstance().checkPermission(game, audio, null, (granted, denied) -> results.add(Arrays.toString(granted) + Arrays.toString(denied)));
        // After the player agrees in the description dialog, the stored earlier decline still
        // leads to the permission being reported as denied.
        tap(showing("PermissionDescDialog"), "同意");
        await(() -> !results.isEmpty());

        assertEquals("null[" + audio[0] + "]", results.get(0));
    }

    @Test
    public void gettersAndExitViewOfTheDefaultChannel() {
        launchAndLogIn();
        CommonSDKManager sdk = CommonSDKManager.newInstance();

        // The default channel reports id 1, name "3k", channel version 1.0.0, common version
        // 2.30.05 and no exit view of its own.
        assertEquals(1, sdk.getChannelSDKID(game));
        assertEquals("3k", sdk.getChannelSDKName(game));
        assertEquals("1.0.0", sdk.getChannelSDKVersion(game));
        assertEquals("2.30.05", sdk.getCommonSDKVersion(game));
        assertFalse(sdk.showExitView(game));
    }

    /**
     * Takes the next started intent and asserts it targets the given activity; if nothing was
     * started, the null intent throws here.
     */
    private Intent started(Class<?> activity) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
