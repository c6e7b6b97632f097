/*
 * Starts xUtils and keeps a list of live activities, adding each one when it is created and
 * removing it when it is destroyed, so that exit() can finish every open screen at once.
 */
package bbc.com.punchclient.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.xutils.x;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：初始化 xUtils，并记录打开的界面以便一次全部退出
 */
public class App extends Application {
    /**
     * Set in onCreate, so getApp returns null until the application object has been created.
     */
    private static App app;
    private final List<Activity> activities = new LinkedList<>();

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // xUtils is initialised here, before any screen can send a request through it.
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * 退出应用：关闭所有打开的界面
     */
    public void exit() {
        // The loop walks a copy, so removals made by onActivityDestroyed cannot change the list
        // while it is being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
