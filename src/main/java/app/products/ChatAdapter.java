/*
 * Lists chat messages in a RecyclerView, choosing a left or right bubble layout for each message
 * and showing its time and, when needed, a date header. getItemViewType picks the layout from the
 * sender flag and onCreateViewHolder inflates it. onBindViewHolder formats the stored
 * epoch-millisecond string with the device's default locale and compares it with the previous
 * message to decide whether the header shows.
 */
package app.products;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatMessage;

import com.albelio.ixrafen.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    public List<ChatMessage> messages;

    public ChatAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }
    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 1 comes from a sender flag of "0" and uses the left bubble; every other type
        // uses the right one.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_chat_left, parent, false);
       } else {
           view = LayoutInflater.from(parent.getContext())
                   .inflate(R.layout.text_chat_right, parent, false);
       }
        return new ChatViewHolder(view);
    }
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(ChatViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.messageText.setText(messages.get(position).getMessage());
        // getMessageDate is parsed as milliseconds since the epoch, so a non-numeric value throws
        // NumberFormatException here.
        String timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(messages.get(position).getMessageDate()));
        String dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Long.valueOf(messages.get(position).getMessageDate()));

        Log.d("myFormat", timeFormat);
        Log.d("myFormat1", dateFormat);

        // show the date header only when the day changes from the previous message
        if (position > 0) {
            Date messageDate = new Date(Long.parseLong(messages.get(position).getMessageDate()));
            Date previousDate = new Date(Long.parseLong(messages.get(position - 1).getMessageDate()));
            Log.d("Day", "" + messageDate.getDay());
            // The deprecated Date getters give the year since 1900, a zero-based month and the day
            // of the month. The header is hidden only when none of these three is greater than the
            // previous message's, as for two messages on the same day; a message on the next day
            // of the same month shows it.
            if (messageDate.getYear() <= previousDate.getYear() && messageDate.getMonth() <= previousDate.getMonth() && messageDate.getDate() <= previousDate.getDate()) {
                holder.dateText.setVisibility(View.GONE);
            }else{
                holder.dateText.setVisibility(View.VISIBLE);
            }
        } else holder.dateText.setVisibility(View.VISIBLE);
        // The header text is set even when hidden, so a recycled holder always carries this
        // message's date.
        holder.dateText.setText(dateFormat);

        holder.timeText.setText(timeFormat);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "0" selects type 1.
        if (messages.get(position).getIsFromCustomer().equals("0")){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        Log.d("Tracer1", " " + messages.size());
        return messages.size();
    }

    public static final class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText;
        public TextView timeText;
        public TextView dateText;
        public View itemView;
        public ChatViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            messageText = itemView.findViewById(R.id.messageTxt);
            RelativeLayout relativeLayout = this.itemView.findViewById(R.id.linearLayout_right);
            timeText = this.itemView.findViewById(R.id.dateTxt);
            dateText = this.itemView.findViewById(R.id.date);
        }
    }
}
