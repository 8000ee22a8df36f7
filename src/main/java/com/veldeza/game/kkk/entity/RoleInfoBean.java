package com.veldeza.game.kkk.entity;

import com.veldeza.game.common.sdk.entity.CommonRoleBean;

/**
 * 最近上报的角色，缓存在 role_bean_key
 */
public class RoleInfoBean extends CommonRoleBean {
}
