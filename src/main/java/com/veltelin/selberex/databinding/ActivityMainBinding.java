/*
 * inflate creates activity_main with no parent. The private constructor then finds the views by id
 * under that root and wraps the loading layout in a ViewHolderWrapper.
 */
package com.veltelin.selberex.databinding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import app.selberex.wrapper.ViewHolderWrapper;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ButtonBase;

/** The views of layout activity_main that MainActivity and MainActivityObserver use. */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout statusContainer;
    public final ViewHolderWrapper loadingLayout;
    /** The continue button, which is the retry control while the startup chain has failed. */
    public final ButtonBase continueButton;
    public final ButtonBase controlView;
    public final ConstraintLayout countrySelectionContainer;
    public final TextView title;
    public final RecyclerView recycler;

    /**
     * A field found by findViewById is null when root holds no view with that id.
     */
    private ActivityMainBinding(ConstraintLayout root) {
        this.root = root;
        contentLayout = root.findViewById(R.id.content_layout);
        statusContainer = root.findViewById(R.id.status_container);
        // The loading layout is exposed only through the wrapper, never as a raw view.
        loadingLayout = ViewHolderWrapper.bind(root.findViewById(R.id.loading_layout));
        // continueButton and controlView are one view under two names, so setting text or a
        // listener through either one changes the same button.
        continueButton = controlView = root.findViewById(R.id.continue_button);
        countrySelectionContainer = root.findViewById(R.id.country_selection_container);
        title = root.findViewById(R.id.title);
        recycler = root.findViewById(R.id.recycler);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding((ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
