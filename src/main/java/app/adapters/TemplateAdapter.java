/*
 * Lists text templates and forwards user actions to a required TemplateActionListener.
 * bindTemplate shows the template text and wires both the text view and the row. A click on either
 * calls onTemplateSelected, and a long press on either calls showTemplateOptions, both with the
 * template bound at that moment.
 */
package app.adapters;

import app.holders.TemplateViewHolder;

import app.database.Template;

import app.resources.LayoutIds;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.TemplateActionListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Adapter for template entries. */
public final class TemplateAdapter extends RecyclerView.Adapter {
    private final TemplateActionListener listener;
    /**
     * Read by position; each element is cast to Template.
     */
    private final List templates;

    /**
     * Creates a new instance of {@link TemplateAdapter}.
     */
    public TemplateAdapter(List templates, TemplateActionListener listener) {
        Intrinsics.checkNotNullParameter(templates, "templates");
        // The listener is checked non-null here, so the handlers below call it without a null
        // check.
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.templates = templates;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.templates.size();
    }

    private final Template getItem(int position) {
        return (Template) this.templates.get(position);
    }

    public void bindTemplate(TemplateViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Captured per bind, so each handler reports the template shown when the holder was last
        // bound rather than a position.
        final Template template = getItem(position);
        holder.getTextView().setText(template.getText());
        holder.getTextView().setOnClickListener(view -> onEditClicked(this, template, view));
        holder.itemView.setOnClickListener(view -> onItemClicked(this, template, view));
        holder.getTextView().setOnLongClickListener(view -> onEditLongClicked(this, template, view));
        holder.itemView.setOnLongClickListener(view -> onItemLongClicked(this, template, view));
    }

    private static final void onEditClicked(TemplateAdapter adapter, Template template, View view) {
        adapter.listener.onTemplateSelected(template);
    }

    private static final void onItemClicked(TemplateAdapter adapter, Template template, View view) {
        adapter.listener.onTemplateSelected(template);
    }

    /**
     * Returning true consumes the long press, so the click handler does not also fire.
     */
    private static final boolean onEditLongClicked(TemplateAdapter adapter, Template template, View view) {
        adapter.listener.showTemplateOptions(template);
        return true;
    }

    private static final boolean onItemLongClicked(TemplateAdapter adapter, Template template, View view) {
        adapter.listener.showTemplateOptions(template);
        return true;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.templateItem, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new TemplateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTemplate((TemplateViewHolder) holder, position);
    }
}
