/*
 * Tests sharing through QQ and WeChat with CommonSDKManager.share and with the WeChat entry
 * Activity's onResp. The app ids come from package_cfg in the init_3k reply. Without a QQ id, a QQ
 * share only shows a toast, and an unreadable image file gives a failure toast. A successful share
 * ends in a shareSuccess callback carrying the stored role id and in a log/share request with the
 * user id, type and status. A failed WeChat response is logged with status 2 and a failure toast,
 * with no success callback and no success toast.
 */
package com.veldeza.game.common.sdk.core;

import android.content.pm.PackageInfo;

import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.veldeza.game.example.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends SdkHarness {

    @Test
    public void qqShareReportsTheRoleAndLogsTheShare() throws Exception {
        // Only a QQ app id is configured; the WeChat fields are left empty.
        server.setResponseField("init/init_3k", "package_cfg",
                new JSONObject().put("QQ_APP_ID", "1101").put("WECHAT_APP_ID", "").put("WECHAT_APP_SECRET", ""));
        JSONObject user = new JSONObject(launchAndLogIn()).getJSONObject("data");
        CommonRoleBean role = new CommonRoleBean();
        role.setRoleId("r9");
        CommonSDKManager.newInstance().role(game, role);
        // shareSuccess must report the role id, so sharing starts only after the role bean has
        // been stored under role_bean_key.
        await(() -> SPUtils.getBean(game, "role_bean_key") != null);

        CommonSDKManager.newInstance().share(game, webpage());
        assertEquals("r9", new JSONObject(awaitCallback("shareSuccess")).getString("roleId"));

        await(() -> !server.getRequests("log/share").isEmpty());
        JSONObject log = server.getRequests("log/share").get(0).params;
        assertEquals(user.getString("user_id"), log.getString("user_id"));
        // This successful QQ share is logged with type 3 and status 1; the failed WeChat share
        // below logs status 2.
        assertEquals(3, log.getInt("type"));
        assertEquals(1, log.getInt("status"));
    }

    @Test
    public void qqShareWithoutAnAppIdOnlyWarns() {
        // No package_cfg is set here, so the QQ share ends in the configuration toast and no
        // callback.
        launchAndLogIn();

        CommonSDKManager.newInstance().share(game, webpage());
        await(() -> "请检查后台是否配置QQ相关参数!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(callback("shareSuccess"));
    }

    @Test
    public void wechatShareOfAFileThatIsNoImageOnlyWarns() throws Exception {
        server.setResponseField("init/init_3k", "package_cfg",
                new JSONObject().put("QQ_APP_ID", "").put("WECHAT_APP_ID", "wx1").put("WECHAT_APP_SECRET", "s"));
        launchAndLogIn();
        // Registers a WeChat package with the shadow package manager before sharing.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(wechat);
        // As on a device, a file that holds no image decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File notes = new File(game.getFilesDir(), "notes.png");
        FileOutputStream out = new FileOutputStream(notes);
        out.write("not an image".getBytes("UTF-8"));
        out.close();

        CommonShareInfoBean bean = webpage();
        bean.setShareChannel(1);
        bean.setLocalImgUrl(notes.getPath());
        // Share types 3 and 2 on channel 1 must each show the same toast; the reset clears the
        // previous pass's toast so each type is checked on its own.
        for (int type : new int[]{3, 2}) {
            ShadowToast.reset();
            bean.setShareType(type);
            CommonSDKManager.newInstance().share(game, bean);
            // The toast is read right after share returns, with no await.
            assertEquals("分享失败，无法读取图片资源!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedWechatShareIsLoggedButNotReportedAsShared() throws Exception {
        launchAndLogIn();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        // A WXEntryActivity is built and handed a failed send response directly.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);

        await(() -> !server.getRequests("log/share").isEmpty());
        assertEquals(2, server.getRequests("log/share").get(0).params.getInt("status"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("微信朋友圈分享成功"));
        assertNull(callback("shareSuccess"));
    }

    /**
     * Base bean: channel 3, share type 3, a page URL on the test server and a local image path;
     * tests change the channel, type or image as they need.
     */
    private CommonShareInfoBean webpage() {
        CommonShareInfoBean bean = new CommonShareInfoBean();
        bean.setShareChannel(3);
        bean.setShareType(3);
        bean.setTitle("一起来玩");
        bean.setContent("快来");
        bean.setUrl(server.getBaseUrl() + "page/share");
        bean.setLocalImgUrl("/sdcard/share.png");
        return bean;
    }
}
