/*
 * Runnable that gives the shared manager this update context's checker and then opens the update
 * screen in a new task.
 */
package com.meizu.gamesdk.update;

import android.content.Intent;

final class UpdateActivityLauncher implements Runnable {
    private UpdateContext updateContext;

    UpdateActivityLauncher(UpdateContext uc) {
        this.updateContext = uc;
    }

    public final void run() {
        // Stored before startActivity so the manager already holds this checker when the screen
        // opens.
        this.updateContext.manager.callback = this.updateContext.checker;
        Intent intent = new Intent(this.updateContext.context, UpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.updateContext.context.startActivity(intent);
    }
}
