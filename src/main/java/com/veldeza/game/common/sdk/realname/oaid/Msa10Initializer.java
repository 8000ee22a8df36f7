/*
 * Starts the MSA identifier SDK through reflection and stores the OAID it reports in OaidHelper.
 * init builds a listener, looks up the static MdidSdkHelper.InitSdk by name, invokes it with that
 * listener, and logs the returned status code. Any failure, including a missing class or method,
 * is caught and only printed, so the OAID simply stays unset.
 */
package com.veldeza.game.common.sdk.realname.oaid;

import android.content.Context;
import android.util.Log;

import cn.kkk.tools.LogUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

import java.lang.reflect.Method;

public class Msa10Initializer {
    protected static void init(Context context) {
        try {
            // The listener ignores the supported flag and checks the supplier itself; an OAID is
            // stored only when a non-null supplier reports support, otherwise the held value is
            // left unchanged.
            IIdentifierListener listener = new IIdentifierListener() {
                public void OnSupport(boolean supported, IdSupplier idSupplier) {
                    if (idSupplier == null) {
                        Log.v(LogUtils.TAG, "initMSA10 idSupplier = null");
                    } else {
                        if (idSupplier.isSupported()) {
                            String oaid = idSupplier.getOAID();
                            OaidHelper.setOaid(oaid);
                        }
                    }
                }
            };
            //通过反射调用MdidSdkHelper.InitSdk
            Class clz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            // The lookup uses the listener type from com.bun.miitmdid.core, so it only matches an
            // SDK whose InitSdk takes that interface; otherwise NoSuchMethodException lands in the
            // catch below.
            Method initSDK = clz.getMethod("InitSdk", Context.class, boolean.class, IIdentifierListener.class);
            //获取方法返回值
            int errCode = (Integer) initSDK.invoke(null, context, true, listener);
            // Codes not listed here produce no log line.
            switch (errCode) {
                case 1008611:
                    //不支持的厂商
                    Log.v(LogUtils.TAG, "initMSA10 不支持的厂商");
                    break;
                case 1008612:
                    //不支持的设备
                    Log.v(LogUtils.TAG, "initMSA10 不支持的设备");
                    break;
                case 1008613:
                    //加载配置文件出错
                    Log.v(LogUtils.TAG, "initMSA10 加载配置文件出错");
                    break;
                case 1008614:
                    //信息将会延迟返回，获取数据可能在异步线程，取决于设备
                    Log.v(LogUtils.TAG, "initMSA10 信息将会延迟返回，获取数据可能在异步线程，取决于设备");
                    break;
                case 1008615:
                    //反射调用出错
                    Log.v(LogUtils.TAG, "initMSA10 反射调用出错");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
