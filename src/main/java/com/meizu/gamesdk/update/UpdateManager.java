package com.meizu.gamesdk.update;

import android.content.Context;

import com.meizu.gamesdk.update.model.UpdateInfo;
import com.meizu.gamesdk.utils.AsyncExecutor;

public final class UpdateManager {
	
	public UpdateInfo updateInfo = null;

	public static UpdateManager getInstance(){
		if (instance == null){
			instance = new UpdateManager();
		}
		return instance;
	}

	public final void startUpdate(final Context context, final UpdateChecker listener, final UpdateListener ua) {
		AsyncExecutor.execute(new Runnable() {
			public void run() {
				UpdateContext uc = new UpdateContext(UpdateManager.this, context, listener);
				AsyncExecutor.execute(new UpdateCheckTask(context, listener, uc));
			}
		});
	}
	
	public interface UpdateListener {

	}

	private static UpdateManager instance = null;
	public UpdateChecker callback;

}
