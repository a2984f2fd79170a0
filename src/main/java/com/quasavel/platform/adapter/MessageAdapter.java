/*
 * Fills a list view with message rows. getView inflates item_message only when no recycled row is
 * offered and keeps the row's three text views in a ViewHolder stored on the row. Each later bind
 * reuses those views and refills them from the Messages at that position.
 */
package com.quasavel.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasavel.platform.R;
import com.quasavel.platform.usercenter.model.Messages;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the system messages: title, time and content. A null list shows no rows.
 */
public class MessageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Messages> messages;
    /**
     * One formatter per adapter, used only from getView; SimpleDateFormat is not thread-safe, so
     * it must not be shared with other threads.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MessageAdapter(Context context, List<Messages> messages) {
        inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    @Override
    public final int getCount() {
        // getItem and getView index the list directly; reporting 0 rows for a null list keeps the
        // list view from asking them for any position.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public final Messages getItem(int position) {
        return messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored under a key id rather than plain setTag, so the row's untyped
            // tag stays free for other uses.
            convertView.setTag(R.id.tag_view_holder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_view_holder);
        }
        Messages message = messages.get(position);
        holder.title.setText(message.title);
        // message.time is taken as milliseconds since the epoch and shown in the device's default
        // time zone.
        holder.time.setText(dateFormat.format(new Date(message.time)));
        holder.content.setText(message.content);
        return convertView;
    }

    static final class ViewHolder {
        final TextView title;
        final TextView time;
        final TextView content;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            time = (TextView) view.findViewById(R.id.tv_time);
            content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
