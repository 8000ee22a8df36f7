/*
 * Sends a role level-up. It builds the same encrypted payload as the login request, but
 * ac=upgrade. The role bean, user id and uuid must be set before a send method calls makeParams.
 * That JSON, encrypted with aesKey, becomes p, and the nonce goes in ts.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 角色升级请求
 * 
 */
public class RoleUpgradeRequest extends ApiRequest {

	private CommonRoleBean roleBean;
	private String uuid;
	private String userId;


	public void setRoleBean(CommonRoleBean roleBean) {
		this.roleBean = roleBean;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	protected Map<String, String> makeParams(Context context) {

		Map<String, String> params = null;

		try {
			// Calling buildCommonParams first sets the nonce and aesKey that encrypt and ts depend
			// on. Any exception, such as an unset roleBean, is caught, so null is returned and the
			// sender reports 405 without a network call.
			JSONObject commonParams = buildCommonParams(context);
			commonParams.put("server_id", roleBean.getServerId());
			commonParams.put("server_name", roleBean.getServerName());
			commonParams.put("role_id", roleBean.getRoleId());
			commonParams.put("role_name", roleBean.getRoleName());
			commonParams.put("role_level", roleBean.getRoleLevel());
			commonParams.put("balance", roleBean.getBalance());
			commonParams.put("user_id", getUserId());
			commonParams.put("uuid", getUuid());

			String jsonStr = commonParams.toString();
			LogUtils.d("请求参数:" + jsonStr);
			// 对commonParams中的信息加密
			String data = AesUtils.encrypt(jsonStr, aesKey);

			params = new HashMap<>();
			params.put("ct", "role");
			params.put("ac", "upgrade");
			params.put("ts", nonce);
			params.put("p", data);

		} catch (Exception e) {
			LogUtils.e(e);
		}

		return params;
	}

	public String getUuid() {
		return uuid;
	}

}
