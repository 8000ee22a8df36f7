package com.veldeza.game.common.channels.vivo.impl;

import com.veldeza.game.kkk.login.KkkChannelSdk;

/**
 * The vivo channel named in getSdkApi. The channel's own SDK is not part of this project, so it
 * runs the KKK account and pay flow, as an unlisted channel does.
 */
public class CommonSDKApiImplVivo extends KkkChannelSdk {
}
