/*
 * Handles a tap on the home profile entry. It calls AppUtils.vibrate with 40, then starts
 * MineActivity from the fragment's activity, with no login check.
 */
package app.home.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.home.mine.MineActivity;

import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MineClickHandler extends Lambda implements Function1 {
    public final HomeFragment fragment;

    public final void invoke(View v) {
        Intrinsics.checkNotNullParameter(v, "it");
        AppUtils.vibrate(this.fragment.getContext(), 40L);
        // requireActivity throws IllegalStateException when the fragment is detached, so a click
        // after detach fails here.
        Context context = this.fragment.requireActivity();
        Intrinsics.checkNotNullParameter(context, "context");
        context.startActivity(new Intent(context, MineActivity.class));
    }

    public MineClickHandler(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }
}
