package com.veldeza.game.common.sdk.entity;

/**
 * 游戏传入的初始化参数
 */
public class CommonInitBean {
}
