/*
 * Lists saved text templates and lets the user add, edit, delete or pick one. The constructor
 * inflates the layout, tints the add button and loads the list. Every change is written through
 * DataSource, and refreshList then rebuilds the adapter from a fresh read. The adapter calls back
 * into this view as a TemplateActionListener: showTemplateOptions offers delete or edit, and
 * onTemplateSelected passes the chosen text on to the TemplateListener.
 */
package app.attach;

import kotlin.Unit;

import app.adapters.TemplateAdapter;
import app.data.DataSource;
import app.database.Template;
import app.listeners.TemplateActionListener;
import app.listeners.TemplateListener;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TemplateListView extends FrameLayout implements TemplateActionListener {

    private final TemplateListener listener;

    public TemplateListView(Context context, int color, TemplateListener listener) {
        super(context);
        this.listener = listener;

        LayoutInflater.from(context).inflate(LayoutIds.view_template_list, this, true);

        FloatingActionButton fab = findViewById(ViewIds.add_template);
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
        // The add button opens the input dialog with an empty starting text.
        fab.setOnClickListener(v -> showAddTemplateDialog());

        refreshList();
    }


    private void showAddTemplateDialog() {
        // Whatever is confirmed, even empty text, is stored as a new template.
        showTextInputDialog("", text -> {
            Template template = new Template();
            template.setText(text);
            // The insert comes before refreshList so that the fresh read includes the new row.
            DataSource.INSTANCE.insertTemplate(getContext(), template);
            refreshList();
            return Unit.INSTANCE;
        });
    }

    /**
     * Each call rereads every template and sets a new layout manager and adapter. An empty list
     * hides the RecyclerView and shows the empty view; for example, deleting the last template
     * switches to the empty view.
     */
    private void refreshList() {
        RecyclerView recyclerView = findViewById(ViewIds.recycler_view);
        View emptyView = findViewById(ViewIds.empty_view);

        List<Template> templates = DataSource.INSTANCE.getTemplates(getContext());
        TemplateAdapter adapter = new TemplateAdapter(templates, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        if (templates.isEmpty()) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * The dialog view is inflated with no parent. onConfirm runs only when OK is pressed; Cancel
     * closes the dialog and changes nothing.
     */
    private void showTextInputDialog(String initialText, Function1<String, Unit> onConfirm) {
        View dialogView = LayoutInflater.from(getContext()).inflate(LayoutIds.dialog_edit_text, null, false);

        EditText editText = dialogView.findViewById(ViewIds.edit_text);
        editText.setHint(StringIds.template_hint);
        editText.setText(initialText);

        new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The text is read when OK is clicked, untrimmed, so it can be empty.
                    String input = editText.getText().toString();
                    onConfirm.invoke(input);
                })
                .show();
    }


    @Override
    public void showTemplateOptions(Template template) {
        // The negative button deletes the template and the positive button edits it; each path
        // ends in refreshList.
        new AlertDialog.Builder(getContext())
                .setMessage(StringIds.template_options)
                .setNegativeButton(StringIds.delete, (dialog, which) -> {
                    DataSource.INSTANCE.deleteTemplate(getContext(), template.getId(), true);
                    refreshList();
                })
                .setPositiveButton(StringIds.edit, (dialog, which) -> {
                    String startText = template.getText();
                    // A template with no text throws here, so the edit dialog never opens for it.
                    Intrinsics.checkNotNull(startText);
                    showTextInputDialog(startText, newText -> {
                        // The same Template object is changed and passed to updateTemplate, so its
                        // id stays the same.
                        template.setText(newText);
                        DataSource.INSTANCE.updateTemplate(getContext(), template);
                        refreshList();
                        return Unit.INSTANCE;
                    });
                })
                .show();
    }

    @Override
    public void onTemplateSelected(Template template) {
        String text = template.getText();
        // A template with null text throws here, and the listener is not called.
        Intrinsics.checkNotNull(text);
        listener.onTemplateChosen(text);
    }
}
