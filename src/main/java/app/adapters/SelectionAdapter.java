/*
 * Drives three different selection lists with one RecyclerView adapter, and the constructor used
 * picks the list: offer list types with icons (mode 0), amount buttons (mode 1) or receiving-time
 * checkboxes (mode 2). The mode fixes which layout is inflated, which holder type is created and
 * how the untyped host, state and items fields are cast, so each constructor must be paired with
 * the matching item type. In mode 0 the highlighted row is the list type selected in the
 * OffersEmptyItem's view model. In mode 2 a row is checked when its minutes match an entry of the
 * selected list. Each holder keeps a reference back to this adapter and reads its fields while
 * binding.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.ui.SelectMaxAmountFragment;

import binding.ButtonItemBinding;
import bindings.FooterItemBinding;

import com.bumptech.glide.Glide;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.data.models.ReceivingTimeModel;
import com.veltelin.selberex.ui.components.ButtonBase;

import bindings.TimeRowBinding;

import java.util.ArrayList;
import java.util.function.Predicate;
import java.util.stream.Stream;

import app.offertypes.OffersEmptyItem;
import app.logging.AppLogger;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

public final class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context in mode 0, SelectMaxAmountFragment in mode 1 and any object in mode 2; only mode 0
     * reads it, as the Context for resources and Glide.
     */
    public final Object host;
    /**
     * OffersEmptyItem in mode 0, an AppSettingsStore for amount formatting in mode 1, and the list
     * of selected ReceivingTimeModel entries in mode 2.
     */
    public final Object state;
    /**
     * Holds OffersListTypeModel, Integer or ReceivingTimeModel elements, matching the mode.
     */
    public final ArrayList items;
    /// Режим списка: 0 — типы предложений, 1 — кнопки сумм, 2 — время получения.
    public final int viewType;

    ///
    /// Конструктор списка типов предложений.
    ///
    public SelectionAdapter(Context host, OffersEmptyItem state, ArrayList items) {
        this.viewType = 0;
        this.host = host;
        this.state = state;
        this.items = items;
    }

    ///
    /// Конструктор списка кнопок с суммами.
    ///
    public SelectionAdapter(Context context, SelectMaxAmountFragment host, ArrayList items) {
        this.viewType = 1;
        this.host = host;
        this.items = items;
        // The store is created here and kept as state so that mode-1 binding can format amounts
        // with it.
        this.state = new AppSettingsStore(context, 7);
        CountryRepository.fromStore((AppSettingsStore)this.state);
    }

    ///
    /// Конструктор списка времени получения; отмечаются элементы из выбранного списка.
    ///
    public SelectionAdapter(Object host, ArrayList items, ArrayList selected) {
        // The selected list is stored without copying, so changes made to it elsewhere show up on
        // the next bind.
        this.viewType = 2;
        this.host = host;
        this.items = items;
        this.state = selected;
    }

    @Override
    public int getItemCount() {
        // Every mode reports the size of items; the mode matters only for binding and creation.
        switch (this.viewType) {
            case 0 -> {
                return this.items.size();
            }
            case 1 -> {
                return this.items.size();
            }
            default -> {
                return this.items.size();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Arrow cases do not fall through, so each return below ends only the binding of that
        // mode.
        switch (this.viewType) {
            case 0 -> {
                FooterViewHolder holder = (FooterViewHolder)viewHolder;
                FooterItemBinding binding = holder.binding;
                SelectionAdapter adapter = holder.adapter;
                // Requires the mode-0 constructor, whose host is a Context.
                Context context = (Context)adapter.host;

                try {
                    OffersListTypeModel model = (OffersListTypeModel)adapter.items.get(position);
                    // Lets the container's content be clipped to the shape of its background
                    // outline.
                    binding.container.setClipToOutline(true);
                    // The "ID_INFORMATION" entry uses a bundled placeholder drawable instead of
                    // loading an icon URL.
                    if (model.getId().equals("ID_INFORMATION")) {
                        Resources resources = context.getResources();
                        binding.icon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selection_icon_placeholder, null));
                    } else {
                        Glide.with(context).load(model.getIconUrl()).into(binding.icon);
                    }

                    binding.title.setText(model.getName());
                    // The selected type is read fresh on each bind. If the view model holds no
                    // value, getId throws, the exception is logged, and the row keeps its earlier
                    // styling.
                    OffersListTypeModel selected = (OffersListTypeModel)((OffersEmptyItem)adapter.state).offersViewModel.selectedListType.getValue();
                    if (model.getId().equals(selected.getId())) {
                        Resources resources = context.getResources();
                        binding.container.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.selection_background_selected, null));
                        binding.title.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.selection_selected, null));
                        return;
                    }

                    // Unselected rows get their background and text color set explicitly, so a
                    // recycled holder does not keep an earlier highlight.
                    Resources resources = context.getResources();
                    binding.container.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.selection_background, null));
                    binding.title.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.selection_unselected, null));
                } catch (Exception e) {
                    AppLogger.logException(e, true);
                    return;
                }

            }
            case 1 -> {
                ButtonViewHolder holder = (ButtonViewHolder)viewHolder;
                SelectionAdapter adapter = holder.adapter;

                try {
                    // Mode-1 items must be Integers, and each one is formatted with the settings
                    // store kept in state.
                    String amount = AppLogger.formatAmount((Integer)adapter.items.get(position), (AppSettingsStore)adapter.state);
                    holder.binding.button.setText(amount);
                } catch (Exception e) {
                    AppLogger.logException(e, true);
                }

            }
            default -> {
                TimeViewHolder holder = (TimeViewHolder)viewHolder;
                SelectionAdapter adapter = holder.adapter;
                TimeRowBinding binding = holder.binding;

                try {
                    ReceivingTimeModel model = (ReceivingTimeModel)adapter.items.get(position);
                    String name = model.getName();
                    CheckBox checkBox = binding.checkBox;
                    checkBox.setText(name);
                    // A row is checked when any selected entry has the same minutes string, found
                    // with MatchPredicate mode 0. For example, a selected entry with minutes "30"
                    // checks the row whose model minutes are "30", whatever its name.
                    Stream selectedStream = ((ArrayList)adapter.state).stream();
                    Predicate sameTime = new MatchPredicate(0, model);
                    ReceivingTimeModel selected = (ReceivingTimeModel)selectedStream.filter(sameTime).findFirst().orElse(null);
                    CheckBox box = binding.checkBox;
                    if (selected != null) {
                        box.setChecked(true);
                        return;
                    }

                    // Clearing the check explicitly keeps a recycled checkbox from showing an
                    // earlier row's state.
                    box.setChecked(false);
                } catch (Exception e) {
                    AppLogger.logException(e, true);
                    return;
                }

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type argument is ignored: the adapter's own mode picks the layout, so all rows of
        // one adapter share a layout.
        switch (this.viewType) {
            case 0 -> {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_type, parent, false);
                // missingId tracks the view being looked up, so the exception names the first one
                // that is absent.
                int missingId = R.id.icon;
                ImageView icon = (ImageView)ViewBindings.findChildViewById(view, R.id.icon);
                if (icon != null) {
                    missingId = R.id.title;
                    TextView title = (TextView)ViewBindings.findChildViewById(view, R.id.title);
                    if (title != null) {
                        missingId = R.id.container;
                        ConstraintLayout container = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.container);
                        if (container != null) {
                            FooterItemBinding binding = new FooterItemBinding((ConstraintLayout)view, icon, title, container);
                            FooterViewHolder holder = new FooterViewHolder(this, binding);
                            return holder;
                        }
                    }
                }

                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1 -> {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amount_button, parent, false);
                // Mode-1 rows need only the button child, and the inflated root is cast to
                // ConstraintLayout for the binding.
                ButtonBase button = (ButtonBase)ViewBindings.findChildViewById(view, R.id.button);
                if (button == null) {
                    String resourceName = view.getResources().getResourceName(R.id.button);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                } else {
                    ButtonItemBinding binding = new ButtonItemBinding((ConstraintLayout)view, button);
                    ButtonViewHolder holder = new ButtonViewHolder(this, binding);
                    return holder;
                }
            }
            default -> {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receiving_time, parent, false);
                // Mode-2 rows need only the check_box child; without it creation throws with that
                // id's resource name.
                CheckBox checkBox = (CheckBox)ViewBindings.findChildViewById(view, R.id.check_box);
                if (checkBox == null) {
                    String resourceName = view.getResources().getResourceName(R.id.check_box);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                } else {
                    ConstraintLayout root = (ConstraintLayout)view;
                    TimeRowBinding binding = new TimeRowBinding(root, checkBox);
                    TimeViewHolder holder = new TimeViewHolder(this, binding);
                    return holder;
                }
            }
        }
    }
}
