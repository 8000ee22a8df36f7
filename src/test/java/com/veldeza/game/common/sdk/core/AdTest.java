/*
 * Robolectric tests of rewarded ads. Each test injects an ad_config into the fake init response,
 * logs in and calls showAd, then checks the award callback and the requests sent to the ad
 * endpoints.
 */
package com.veldeza.game.common.sdk.core;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdTest extends SdkHarness {

    @Test
    public void pangleAdPlaysAndRewardsEachTime() throws Exception {
        // A single platform with scene id 9001; both shows must reach ad_reward, tagged with the
        // logged-in uuid and that scene id.
        configureAds(platform(2, "9001"));
        String uuid = new JSONObject(launchAndLogIn()).getJSONObject("data").getString("uuid");

        showAd();
        // The award callback carries the text null as its payload.
        assertEquals("null", awaitCallback("adAwardSuccess"));
        showAd();

        await(() -> server.getRequests("ad/ad_reward").size() == 2 && !server.getRequests("ad/ad_get").isEmpty());
        JSONObject reward = server.getRequests("ad/ad_reward").get(0).params;
        assertEquals(uuid, reward.getString("uuid"));
        assertEquals("9001", reward.getString("scene_id"));
        assertEquals(2, server.getRequests("ad/ad_get").get(0).params.getInt("ad_config_id"));
    }

    @Test
    public void failingPlatformFallsBackToTheNext() throws Exception {
        // The first platform has an empty scene id, so the SDK is expected to move on to the
        // second and report success with 8001 after two ad_get requests.
        configureAds(platform(2, ""), platform(0, "8001"));
        launchAndLogIn();

        showAd();
        awaitCallback("adAwardSuccess");

        await(() -> server.getRequests("ad/ad_get").size() == 2);
        assertEquals("8001", server.getRequests("ad/ad_success").get(0).params.getString("scene_id"));
    }

    private void showAd() throws InterruptedException {
        // ClickFilter drops a showAd within 1 s of the last one, even one from the test before.
        Thread.sleep(1100);
        CommonSDKManager.newInstance().showAd(game, "reward1", 0, 0, 0, 0);
    }

    private void configureAds(JSONObject... platforms) throws Exception {
        // This goes into the init response, so it must be set before launchAndLogIn.
        server.setResponseField("init", "ad_config", new JSONObject().put("expand", 1).put("platforms", new JSONArray(platforms)));
    }

    private static JSONObject platform(int id, String sceneId) throws Exception {
        // One scene, mapping the game's reward1 id to the platform scene id.
        JSONObject scene = new JSONObject().put("cp_scene_id", "reward1").put("scene_id", sceneId).put("ad_type", "1")
                .put("ad_url", "").put("ad_click_url", "");
        return new JSONObject().put("ad_config_id", id).put("app_id", "5001").put("app_key", "k")
                .put("scene_cfg", new JSONArray().put(scene));
    }
}
