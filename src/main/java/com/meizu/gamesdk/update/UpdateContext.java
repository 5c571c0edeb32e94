package com.meizu.gamesdk.update;

import android.content.Context;

public final class UpdateContext {
    UpdateContext(UpdateManager um, Context context, UpdateChecker listener) {
        this.manager = um;
        this.context = context;
        this.listener = listener;
    }

    final UpdateManager manager;
    final Context context;
    final UpdateChecker listener;
}
