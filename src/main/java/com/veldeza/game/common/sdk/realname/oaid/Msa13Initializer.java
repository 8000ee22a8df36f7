/*
 * Starts the MSA identifier SDK by reflection, passing a listener built on the com.bun.supplier
 * interfaces, and stores the reported OAID in OaidHelper. The listener writes the OAID, the invoke
 * result is logged by code, and any exception is printed and logged as an error rather than
 * rethrown.
 */
package com.veldeza.game.common.sdk.realname.oaid;

import android.content.Context;
import android.util.Log;

import cn.kkk.tools.LogUtils;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.lang.reflect.Method;

public class Msa13Initializer {
    protected static void init(Context context) {
        try {
            // Only a non-null supplier whose isSupported is true writes the OAID; the supported
            // argument is not read.
            IIdentifierListener listener = new IIdentifierListener() {
                public void OnSupport(boolean supported, IdSupplier idSupplier) {
                    if (idSupplier == null) {
                        Log.v(LogUtils.TAG, "initMSA13 idSupplier = null");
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
            // The parameter type must be com.bun.supplier.IIdentifierListener, the interface this
            // listener implements, or getMethod throws and init ends in the catch.
            Method initSDK = clz.getMethod("InitSdk", Context.class, boolean.class, IIdentifierListener.class);
            //获取方法返回值
            int errCode = (Integer) initSDK.invoke(null, context, true, listener);
            switch (errCode) {
                case 1008611:
                    //不支持的厂商
                    Log.v(LogUtils.TAG, "initMSA13 不支持的厂商");
                    break;
                case 1008612:
                    //不支持的设备
                    Log.v(LogUtils.TAG, "initMSA13 不支持的设备");
                    break;
                case 1008613:
                    //加载配置文件出错
                    Log.v(LogUtils.TAG, "initMSA13 加载配置文件出错");
                    break;
                case 1008614:
                    //信息将会延迟返回，获取数据可能在异步线程，取决于设备
                    Log.v(LogUtils.TAG, "initMSA13 信息将会延迟返回，获取数据可能在异步线程，取决于设备");
                    break;
                case 1008615:
                    //反射调用出错
                    Log.v(LogUtils.TAG, "initMSA13 反射调用出错");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LogUtils.TAG, "initMSA13 exception, " + e.getMessage());
        }
    }
}
