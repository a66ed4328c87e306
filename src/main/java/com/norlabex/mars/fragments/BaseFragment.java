/*
 * Base fragment that keeps the host context, cast to type T, while the fragment is attached, so
 * subclasses can reach their host through requireAttached. onAttach sets it, onDetach clears it,
 * and onViewStateRestored sets it again from getContext when saved state is restored. The two
 * dialog helpers show a dialog through a child-fragment transaction under a tag. Each first
 * removes any fragment already holding that tag and adds the transaction to the back stack.
 */
package com.norlabex.mars.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norlabex.mars.fragments.dialog.BaseBindingDialog;

@SuppressWarnings({"unchecked", "unused"})
public class BaseFragment<T> extends Fragment {

    public T attachedContext;

    // Throws IllegalStateException between onDetach and the next attach instead of returning null.
    public final T requireAttached() {
        if (attachedContext == null) {
            throw new IllegalStateException("Context was detached.");
        }
        return attachedContext;
    }

    public final void showDialog(BaseBindingDialog dialog, String key) {

        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        final Fragment prev = getChildFragmentManager().findFragmentByTag(key);

        // Removing the tagged fragment in the same transaction keeps two dialogs with one tag from
        // stacking.
        if (prev != null) {
            transaction.remove(prev);
        }

        transaction.addToBackStack(null);

        dialog.show(transaction, key);
    }

    public final void showAlertDialog(BaseBindingDialog dialog, String key) {

        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        final Fragment prev = getChildFragmentManager().findFragmentByTag(key);

        if (prev != null) {
            transaction.remove(prev);
        }

        transaction.addToBackStack(null);

        dialog.show(transaction, key);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked because T is erased, so a host of the wrong type is only detected
        // where the field is used as a T.
        attachedContext = (T) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attachedContext = null;
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            attachedContext = (T) getContext();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
