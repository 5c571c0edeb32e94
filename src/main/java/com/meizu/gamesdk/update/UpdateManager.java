/*
 * Process-wide holder of update state. startUpdate queues a task on AsyncExecutor that builds an
 * UpdateContext and then queues an UpdateCheckTask with it. The download in the update dialog
 * later reads updateInfo and callback.
 */
package com.meizu.gamesdk.update;

import android.content.Context;

import com.meizu.gamesdk.update.model.UpdateInfo;
import com.meizu.gamesdk.utils.AsyncExecutor;

public final class UpdateManager {
	
	public UpdateInfo updateInfo = null;

	/**
	 * Created lazily on the first call; later calls return that same instance.
	 */
	public static UpdateManager getInstance(){
		if (instance == null){
			instance = new UpdateManager();
		}
		return instance;
	}

	public final void startUpdate(final Context context, final UpdateChecker checker, final UpdateListener listener) {
		AsyncExecutor.execute(new Runnable() {
			public void run() {
				UpdateContext uc = new UpdateContext(UpdateManager.this, context, checker);
				AsyncExecutor.execute(new UpdateCheckTask(context, checker, uc));
			}
		});
	}
	
	public interface UpdateListener {

	}

	private static UpdateManager instance = null;
	public UpdateChecker callback;

}
