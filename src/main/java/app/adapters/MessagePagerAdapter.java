/*
 * Builds one MessageFragment per message for a paged viewer, from the message's URI and MIME type.
 */
package app.adapters;

import app.fragments.MessageFragment;

import app.database.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/** Pager adapter for displaying media-rich message screens. */
public final class MessagePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Its size is the page count. Each entry must be a Message.
     */
    private final List messages;

    public MessagePagerAdapter(FragmentManager fm, List messages) {
        super(fm);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(messages, "messages");
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Fragment getItem(int position) {
        Message message = (Message) this.messages.get(position);
        String uri = message.getUri();
        // Both the URI and the MIME type must be non-null; otherwise checkNotNull throws before a
        // fragment is created. The pager calls this whenever it needs a new page, so each call
        // builds a fresh fragment.
        Intrinsics.checkNotNull(uri);
        String mimeType = message.getMimeType();
        Intrinsics.checkNotNull(mimeType);
        return MessageFragment.Companion.create(uri, mimeType);
    }
}
