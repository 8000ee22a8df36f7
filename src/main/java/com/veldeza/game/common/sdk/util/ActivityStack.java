/*
 * Keeps one process-wide list of activities so that all of them can be finished together.
 * registerActivityLifecycle, given the Application, adds each activity when it is created and
 * removes it when it is destroyed, while addActivity and removeActivity feed the same list
 * directly. finishAllActivities finishes every listed activity and empties the list.
 */
package com.veldeza.game.common.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义的activity管理器
 *
 */
public class ActivityStack {

    /**
     * The synchronized wrapper makes single calls atomic. The list keeps insertion order and holds
     * the same activity twice if it is added both by hand and by the callback.
     */
    private static List<Activity> activities = Collections.synchronizedList(new LinkedList<Activity>());
    /**
     * 添加到Container
     */
    public static void addActivity(Activity activity) {
        if (activities != null) {
            activities.add(activity);
        }
    }

    /**
     * 删除Activity
     */
    public static void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * 遍历所有Activity并finish
     */
    public static void finishAllActivities() {
        if (activities != null) {
            for (Activity activity : activities) {
                activity.finish();
            }
            // finish() only requests destruction, so the list is emptied here; when
            // onActivityDestroyed fires later, the contains check finds nothing to remove.
            activities.clear();
        }
    }


    /**
     * 注册生命周期回调
     */
    public static void registerActivityLifecycle(Application application){
        // Lifecycle callbacks exist from API 14; below that nothing is registered and the list
        // fills only through addActivity.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    addActivity(activity);
                }
                @Override
                public void onActivityStarted(Activity activity) {}

                @Override
                public void onActivityResumed(Activity activity) {}

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityStopped(Activity activity) {}
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }
                @Override
                public void onActivityDestroyed(Activity activity) {
                    if(activities != null && !activities.isEmpty()){
                        if(activities.contains(activity)){
                            removeActivity(activity);
                        }
                    }
                }
            });
        }
    }
}
