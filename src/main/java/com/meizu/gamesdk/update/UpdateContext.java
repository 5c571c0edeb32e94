/*
 * Immutable holder for the manager, Android context and checker that one update run passes between
 * tasks.
 */
package com.meizu.gamesdk.update;

import android.content.Context;

public final class UpdateContext {
    UpdateContext(UpdateManager um, Context context, UpdateChecker checker) {
        this.manager = um;
        this.context = context;
        this.checker = checker;
    }

    final UpdateManager manager;
    final Context context;
    final UpdateChecker checker;
}
