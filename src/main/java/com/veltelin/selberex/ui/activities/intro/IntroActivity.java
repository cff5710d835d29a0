package com.veltelin.selberex.ui.activities.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLogger;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.ui.callback.PageChangeDispatcher;

import com.veltelin.selberex.R;
import com.veltelin.selberex.databinding.ActivityIntroBinding;
import com.veltelin.selberex.ui.activities.main.MainActivity;

/**
 * The intro a new user pages through, with an indicator per page (PageChangeDispatcher kind 0
 * marks the current one). The button turns the page; on the last page it records
 * INTRO_COMPLETED and returns to MainActivity, which goes on with the startup chain.
 */
public class IntroActivity extends AppCompatActivity implements View.OnClickListener {
    /** The texts of the pages, by key. */
    static final String[] PAGES = {"intro_page_1", "intro_page_2", "intro_page_3"};

    public ActivityIntroBinding binding;
    public AppSettingsStore appSettingsStore;
    public CountryRepository translations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        AppLogger.logEvent("onCreate", "app.lender.example | IntroActivity");
        appSettingsStore = new AppSettingsStore(getApplicationContext(), 7);
        translations = CountryRepository.getInstance(getApplicationContext(), appSettingsStore);
        AppLogger.setupWindow(getWindow(), binding.root);

        for (int i = 0; i < PAGES.length; i++) {
            getLayoutInflater().inflate(R.layout.item_page_indicator, binding.controlView, true);
        }
        binding.pager.registerOnPageChangeCallback(new PageChangeDispatcher(0, this));
        binding.pager.setAdapter(new PagesAdapter());
        binding.continueButton.setText(translations.translate("continue_forward"));
        binding.continueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AppLogger.logClick(view);
        int page = binding.pager.getCurrentItem();
        if (page < PAGES.length - 1) {
            binding.pager.setCurrentItem(page + 1);
            return;
        }
        appSettingsStore.getPreferences().edit().putBoolean("INTRO_COMPLETED", true).apply();
        // Back to the MainActivity below this screen, or a new one: its chain then shows the
        // country selection or goes on to the dashboard.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    private final class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_intro_page, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.intro_page_text))
                    .setText(translations.translate(PAGES[position]));
        }

        @Override
        public int getItemCount() {
            return PAGES.length;
        }
    }
}
