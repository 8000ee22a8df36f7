package com.veldeza.game.common.channels.m4399.impl;

import com.veldeza.game.kkk.login.KkkChannelSdk;

/**
 * The 4399 channel named in getSdkApi. The channel's own SDK is not part of this project, so it
 * runs the KKK account and pay flow, as an unlisted channel does.
 */
public class CommonSDKApiImpl4399 extends KkkChannelSdk {
}
