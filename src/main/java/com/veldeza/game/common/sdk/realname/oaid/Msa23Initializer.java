/*
 * Starts the MSA identifier SDK with a direct call to MdidSdkHelper.InitSdk and stores the OAID
 * its listener receives in OaidHelper. The returned code is only logged; exceptions are printed
 * and logged as errors, so a failed start leaves the OAID unset.
 */
package com.veldeza.game.common.sdk.realname.oaid;

import android.content.Context;
import android.util.Log;

import cn.kkk.tools.LogUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class Msa23Initializer {
    protected static void init(Context context) {
        try {
            // Unlike the reflective initializers, this needs the com.bun.miitmdid.interfaces types
            // on the classpath at build time.
            int errCode = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean supported, IdSupplier idSupplier) {
                    if (idSupplier == null) {
                        Log.v(LogUtils.TAG, "initMSA23 idSupplier = null");
                    } else {
                        if (idSupplier.isSupported()) {
                            // getOAID is called twice, once to store the value and once for the
                            // log line.
                            OaidHelper.setOaid(idSupplier.getOAID());
                            Log.v(LogUtils.TAG, "initMSA23 success.oaid=" + idSupplier.getOAID());
                        }
                    }
                }
            });
            // Only the listed codes produce a log line; any other return, including a success
            // code, passes silently.
            switch (errCode) {
                case 1008611:
                    //不支持的厂商
                    Log.v(LogUtils.TAG, "initMSA23 不支持的厂商");
                    break;
                case 1008612:
                    //不支持的设备
                    Log.v(LogUtils.TAG, "initMSA23 不支持的设备");
                    break;
                case 1008613:
                    //加载配置文件出错
                    Log.v(LogUtils.TAG, "initMSA23 加载配置文件出错");
                    break;
                case 1008614:
                    //信息将会延迟返回，获取数据可能在异步线程，取决于设备
                    Log.v(LogUtils.TAG, "initMSA23 信息将会延迟返回，获取数据可能在异步线程，取决于设备");
                    break;
                case 1008615:
                    //反射调用出错
                    Log.v(LogUtils.TAG, "initMSA23 反射调用出错");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LogUtils.TAG, "initMSA23 exception, " + e.getMessage());
        }
    }
}
