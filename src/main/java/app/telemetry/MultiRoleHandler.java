package app.telemetry;

import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import androidx.fragment.app.FragmentResultListener;

import app.accessibility.NodeInfoWrapper;
import app.logging.AppLogger;
import app.selberex.main.MainViewModel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.veltelin.selberex.ui.activities.application_form.ApplicationFormActivity;

/**
 * A class of several roles. In its node-provider role (the helper of
 * app.accessibility.ExploreByTouchNodeProvider) it hands node lookups and actions for virtual view
 * ids to a compat node provider. Kind 26 takes the Firebase Analytics app instance id for the
 * startup chain: it is stored, and the referrer report follows either way. Kind 22 takes the amount
 * that SelectMaxAmountFragment gives the application form.
 */
public final class MultiRoleHandler implements OnCompleteListener<String>, FragmentResultListener {
    private final AccessibilityNodeProviderCompat provider;
    private final Object owner;

    public MultiRoleHandler(AccessibilityNodeProviderCompat provider) {
        this.provider = provider;
        this.owner = null;
    }

    public MultiRoleHandler(int kind, Object owner) {
        this.provider = null;
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<String> task) {
        MainViewModel viewModel = (MainViewModel) owner;
        if (task.isSuccessful() && task.getResult() != null) {
            viewModel.preferences.getPreferences().edit()
                    .putString("FIREBASE_ANALYTICS_APP_INSTANCE_ID", task.getResult()).apply();
        } else if (task.getException() != null) {
            AppLogger.logException(task.getException(), true);
        }
        viewModel.sendReferrerInformation();
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        String amount = result.getString("RESULT_EXTRA_MAX_AMOUNT", "");
        ((ApplicationFormActivity) owner).viewModel.amount.setValue(amount.isEmpty() ? null : amount);
    }

    /** The node of the virtual view, null when the provider has none. */
    public NodeInfoWrapper peekSlot(int virtualViewId) {
        return wrap(provider.createAccessibilityNodeInfo(virtualViewId));
    }

    /** The node that holds the given kind of focus, null when none does. */
    public NodeInfoWrapper peekSlotFallback(int focus) {
        return wrap(provider.findFocus(focus));
    }

    public boolean handleCommand(int virtualViewId, int action, Bundle arguments) {
        return provider.performAction(virtualViewId, action, arguments);
    }

    private static NodeInfoWrapper wrap(AccessibilityNodeInfoCompat node) {
        return node == null ? null : new NodeInfoWrapper(node.unwrap());
    }
}
