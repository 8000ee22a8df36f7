package com.veldeza.game.common.channels.lenovo.impl;

import com.veldeza.game.kkk.login.KkkChannelSdk;

/**
 * The Lenovo channel named in getSdkApi. The channel's own SDK is not part of this project, so it
 * runs the KKK account and pay flow, as an unlisted channel does.
 */
public class CommonSDKApiImplLenovo extends KkkChannelSdk {
}
