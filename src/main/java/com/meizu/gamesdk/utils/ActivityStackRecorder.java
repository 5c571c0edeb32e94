/*
 * Tracks activity lifecycles through callbacks registered on the Application. On creation, the
 * Activity is added to a per-package list and its "class:hash" key to the created list. On
 * destruction, both are removed and the key joins a queue that keeps only the eight latest.
 * isDestroyedActivity checks the two key collections, and nothing is recorded until register has
 * been called.
 */
package com.meizu.gamesdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ActivityStackRecorder {

    private static ActivityStackRecorder instance = null;

	//已记录的销毁Activity个数，最多8个
	private int destroyedCount = 0;

	//记录已创建的Activity
	private List<String> createdActivities = new ArrayList<String>();
	//记录已销毁的Activity，只保存最近销毁的8个
	private Queue<String> destroyedActivities = new ConcurrentLinkedQueue<String>();

	//记录所有运行的Activity
	private Map<String, List> runningActivities = new HashMap<String, List>();

	/**
	 * Built during field initialisation, while lifecycleCallbacks is still null, so the getter
	 * creates the instance.
	 */
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = getActivityLifecycleCallbacks();

	public static ActivityStackRecorder getInstance() {
		if (instance == null) {
			synchronized (ActivityStackRecorder.class) {
				if (instance == null) {
					instance = new ActivityStackRecorder();
				}
			}
		}
		return instance;
	}

	/**
	 * Registers on the application context, so every activity in the app is reported whichever
	 * context is passed.
	 */
	public void register(Context context) {
		((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	public void unregister(Context context) {
		((Application)context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	/**
	 * Never returns null: the first lookup for a package stores an empty list, and the caller gets
	 * the live list that the callbacks change.
	 */
	public List getRunningActivity(String packageName) {
		List list = runningActivities.get(packageName);
		if (list == null) {
			list = new ArrayList();
			runningActivities.put(packageName, list);
		}

		return list;
	}

	/**
	 * True only when the key is among the last eight destroyed and no created entry with that key
	 * remains; false if no instance exists yet.
	 */
	public static boolean isDestroyedActivity(Activity activity) {
		boolean result = false;
		if (instance != null) {
			String detailName = getActivityDetailName(activity);
			if (!instance.createdActivities.contains(detailName) && instance.destroyedActivities.contains(detailName)) {
				result = true;
			}
		}
		return result;
	}

	private Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
		if (lifecycleCallbacks == null) {
			lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
					getRunningActivity(activity.getPackageName()).add(activity);
					createdActivities.add(getActivityDetailName(activity));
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
					List list = getRunningActivity(activity.getPackageName());
					list.remove(activity);

					String detailName = ActivityStackRecorder.getActivityDetailName(activity);
					createdActivities.remove(detailName);
					// The first eight destructions only raise the count. After that, the oldest
					// key is polled before each offer, so on the ninth the queue size stays at
					// eight.
					if(destroyedCount < 8) destroyedCount++;
					else destroyedActivities.poll();
					destroyedActivities.offer(detailName);
				}
			};
		}
		return lifecycleCallbacks;
	}

	private static String getActivityDetailName(Activity activity) {
		// Class name plus hashCode gives two instances of one class distinct keys unless their
		// hashCodes match.
		return activity.getClass().getName() + ":" + activity.hashCode();
	}

}
