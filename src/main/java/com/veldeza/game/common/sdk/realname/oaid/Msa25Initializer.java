/*
 * Starts the MSA identifier SDK by calling MdidSdkHelper.InitSdk directly, with a listener that
 * copies the OAID into OaidHelper. The return code is logged for known values only, and any
 * exception is printed and logged as an error instead of propagating to OaidHelper.init.
 */
package com.veldeza.game.common.sdk.realname.oaid;

import android.content.Context;
import android.util.Log;

import cn.kkk.tools.LogUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class Msa25Initializer {
    protected static void init(Context context) {
        try {
            // The listener may be called after InitSdk returns, as the delayed-result code below
            // notes, so callers of OaidHelper.getOaid may see null until it fires.
            int errCode = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean supported, IdSupplier idSupplier) {
                    if (idSupplier == null) {
                        Log.v(LogUtils.TAG, "initMSA25 idSupplier = null");
                    } else {
                        // A supplier that reports no support leaves the previously stored OAID, or
                        // null, in place.
                        if (idSupplier.isSupported()) {
                            String oaid = idSupplier.getOAID();
                            OaidHelper.setOaid(oaid);
                        }
                    }
                }
            });
            switch (errCode) {
                case 1008611:
                    //不支持的厂商
                    Log.v(LogUtils.TAG, "initMSA25 不支持的厂商");
                    break;
                case 1008612:
                    //不支持的设备
                    Log.v(LogUtils.TAG, "initMSA25 不支持的设备");
                    break;
                case 1008613:
                    //加载配置文件出错
                    Log.v(LogUtils.TAG, "initMSA25 加载配置文件出错");
                    break;
                case 1008614:
                    //信息将会延迟返回，获取数据可能在异步线程，取决于设备
                    Log.v(LogUtils.TAG, "initMSA25 信息将会延迟返回，获取数据可能在异步线程，取决于设备");
                    break;
                case 1008615:
                    //反射调用出错
                    Log.v(LogUtils.TAG, "initMSA25 反射调用出错");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LogUtils.TAG, "initMSA25 exception, " + e.getMessage());
        }
    }
}
