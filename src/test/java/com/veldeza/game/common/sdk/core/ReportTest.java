/*
 * Checks the SDK's reporting calls on CommonSDKManager: role login, the first-game record, rebates
 * and custom events. Each test logs in through the harness and makes its calls with the game
 * Activity. It then polls the server's recorded requests by path and compares their params with
 * the initFinish user data and with the values it set. Requests show up only after the calls
 * return, so every read goes through await, which runs the main looper until the expected count or
 * event is present.
 */
package com.veldeza.game.common.sdk.core;

import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.server.SdkServerStub.ReceivedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends SdkHarness {

    @Test
    public void roleLoginCarriesTheRoleAndKeepsTheFilledFields() throws Exception {
        // The initFinish user data supplies the uuid and user_id that each request must echo.
        JSONObject user = new JSONObject(launchAndLogIn()).getJSONObject("data");
        CommonRoleBean role = new CommonRoleBean();
        role.setRoleId("r1");
        role.setRoleLevel("7");
        role.setServerId("s1");
        CommonSDKManager.newInstance().role(game, role);
        JSONObject first = awaitRequests("role/login", 1).get(0).params;
        // A second role call with an empty bean must resend the role fields kept from the first
        // call, as the loop below compares.
        CommonSDKManager.newInstance().role(game, new CommonRoleBean());
        JSONObject second = awaitRequests("role/login", 2).get(1).params;

        assertEquals(user.getString("uuid"), first.getString("uuid"));
        assertEquals(user.getString("user_id"), first.getString("user_id"));
        assertEquals("r1", first.getString("role_id"));
        assertEquals("7", first.getString("role_level"));
        // The bean set neither a role name nor a server name, yet the request carries a
        // four-character role name and a non-empty server name.
        assertEquals(4, first.getString("role_name").length());
        assertFalse(first.getString("server_name").isEmpty());
        for (String key : new String[]{"role_id", "role_name", "server_id", "server_name"}) {
            assertEquals(first.getString(key), second.getString(key));
        }
    }

    @Test
    public void gameFirstRecordCarriesTheUserAndRole() throws Exception {
        JSONObject user = new JSONObject(launchAndLogIn()).getJSONObject("data");
        CommonRoleBean role = new CommonRoleBean();
        role.setRoleId("r2");
        CommonSDKManager.newInstance().role(game, role);
        // gameFirstRecord gets no role argument; the role_id in its request comes from the
        // preceding role call.
        CommonSDKManager.newInstance().gameFirstRecord(game);

        JSONObject sent = awaitRequests("log/game_first", 1).get(0).params;
        assertEquals(user.getString("uuid"), sent.getString("uuid"));
        assertEquals("r2", sent.getString("role_id"));
    }

    @Test
    public void eventUploadSendsTheIdAndNumberedExtras() throws Exception {
        launchAndLogIn();
        // The extras after the event id are sent in order as ext1 and ext2.
        CommonSDKManager.newInstance().eventUpload(game, "LEVEL_UP", "5", "gold");

        await(() -> event("LEVEL_UP") != null);
        JSONObject sent = event("LEVEL_UP");
        assertEquals("5", sent.getString("ext1"));
        assertEquals("gold", sent.getString("ext2"));
        // The event's uuid matches the user id the SDK reports.
        assertEquals(CommonSDKManager.newInstance().getUserId(game), sent.getString("uuid"));
    }

    @Test
    public void eachEventCarriesOnlyItsOwnFields() throws Exception {
        launchAndLogIn();
        CommonRebateBean rebate = new CommonRebateBean();
        rebate.setRoleId("r3");
        CommonSDKManager.newInstance().rebate(game, rebate);
        // A rebate carrying a role id and a three-extra event go first, so a SECOND event that
        // picked up fields from either would show ext2 or role_id.
        awaitRequests("pay/rebate", 1);
        CommonSDKManager.newInstance().eventUpload(game, "FIRST", "1", "2", "3");
        await(() -> event("FIRST") != null);
        CommonSDKManager.newInstance().eventUpload(game, "SECOND", "9");

        await(() -> event("SECOND") != null);
        JSONObject sent = event("SECOND");
        assertEquals("9", sent.getString("ext1"));
        assertFalse(sent.has("ext2"));
        assertFalse(sent.has("role_id"));
    }

    /**
     * Waits for at least count requests at this path and returns them all, so index count - 1 is
     * the one just awaited.
     */
    private List<ReceivedRequest> awaitRequests(String ctAc, int count) {
        await(() -> server.getRequests(ctAc).size() >= count);
        return server.getRequests(ctAc);
    }

    /**
     * Returns the params of the first event request whose event field matches, or null when there
     * is none yet; await polls on that null.
     */
    private JSONObject event(String name) {
        for (ReceivedRequest request : server.getRequests("event")) {
            if (name.equals(request.params.optString("event"))) {
                return request.params;
            }
        }
        return null;
    }
}
