package com.veldeza.game.common.channels.qihoo.impl;

import com.veldeza.game.kkk.login.KkkChannelSdk;

/**
 * The 360 channel named in getSdkApi. The channel's own SDK is not part of this project, so it
 * runs the KKK account and pay flow, as an unlisted channel does.
 */
public class CommonSDKApiImpl360 extends KkkChannelSdk {
}
