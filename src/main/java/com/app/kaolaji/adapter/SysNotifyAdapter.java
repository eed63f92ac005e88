/*
 * Shows system notifications in a list with two layouts: a notice row, plain or HTML, and a news
 * card. getItemViewType picks the layout from each item's type, createHolder inflates it, and
 * bindHolder looks up that layout's views and fills them. Items live in a list owned by the
 * adapter and filled by callers through getItems. HTML notices share a touch listener that
 * highlights a pressed link and opens it on release through the main controller. News cards open
 * their URL when tapped.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.kaolaji.presenter.MessagePresenter;
import com.app.model.protocol.bean.SysNotifyChatB;
import com.app.picasso.RoundCornerTransformation;
import com.app.qzl.R;
import com.app.util.Logger;
import com.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SysNotifyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list is created here and never replaced, so callers add to the list from getItems and
     * must then notify the adapter themselves.
     */
    private List<SysNotifyChatB> items = new ArrayList<SysNotifyChatB>();
    private  MessagePresenter controller;
    private ImageDisplayPresenter imageLoader;

    public SysNotifyAdapter(Context context, MessagePresenter controller) {
        this.context = context;
        this.controller = controller;
        imageLoader=new ImageDisplayPresenter(0);
    }

    public List<SysNotifyChatB> getItems() {
        return items;
    }

    @NonNull
    public SysNotifyViewHolder createHolder(@NonNull ViewGroup parent, int type) {
        SysNotifyViewHolder holder=null;
        if (type == 0){
            // Inflating with a null parent means the root's layout_ attributes are not applied to
            // the row.
            holder = new SysNotifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_system_chat_normal, null));
        }else {
            holder = new SysNotifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_system_chat_news, null));
        }
        return holder;
    }

    // type 5 is a text notice, -1 is a news item
    @Override
    public int getItemViewType(int position) {
        SysNotifyChatB item=getItem(position);
        // Any type other than 5 or -1 also falls back to the notice layout.
        if (item.getType()==5) {
            return 0;
        }else if (item.getType()==-1){
            return 1;
        }
        return 0;
    }

    public void bindHolder(@NonNull SysNotifyViewHolder holder, int position) {
        SysNotifyChatB item = getItem(position);
        // The holder's constructor finds no views, so each branch looks them up on every bind and
        // assigns them to the holder's fields.
        if (getItemViewType(position)==0){
            holder.avatarImage =(CircleImageView)holder.itemView.findViewById(R.id.txt_chat_avatar);
            holder.timeText =(TextView) holder.itemView.findViewById(R.id.txt_chat_lasttime);
            holder.messageText=(TextView) holder.itemView.findViewById(R.id.txt_chat_lastmsg);
            holder.nameText=(TextView) holder.itemView.findViewById(R.id.tv_name);
            holder.avatarImage.setImageResource(R.drawable.icon_offical_broad);
            holder.timeText.setText(item.getCreated_at_text());
            if(!TextUtils.isEmpty(item.getType_text())) {
                holder.nameText.setText(item.getType_text());
            }else {
                // With no type label the row shows the default name in the literal here.
                holder.nameText.setText("官方通知");
            }
            if (item.getType()==5){
                // Only type 5 content is parsed as HTML, and that parsing is what gives the touch
                // listener spans to find.
                holder.messageText.setText(Html.fromHtml(item.getContent()));
                holder.messageText.setOnTouchListener(touchListener);
            }else {
                holder.messageText.setOnClickListener(null);
                // Other notice types show the raw content, or empty text when the content is
                // empty.
                holder.messageText.setText(TextUtils.isEmpty(item.getContent())?"":item.getContent());
            }
        }else {
            holder.newsImage=(ImageView) holder.itemView.findViewById(R.id.img_news_pic);
            holder.contentText=(TextView) holder.itemView.findViewById(R.id.tv_content);
            holder.timeText =(TextView) holder.itemView.findViewById(R.id.txt_system_timer);
            holder.newsTitleText=(TextView) holder.itemView.findViewById(R.id.txt_msg_title);
            // An empty image, content or title leaves the recycled view's previous value in place;
            // the time is set every time.
            if (!TextUtils.isEmpty(item.getImage_url())){
                // 6 is passed as the corner argument, with only the top corners rounded.
                imageLoader.displayRounded(item.getImage_url(),holder.newsImage,6, RoundCornerTransformation.CornerType.TOP);
            }
            if (!TextUtils.isEmpty(item.getContent())){
                holder.contentText.setText(item.getContent());
            }
            if (!TextUtils.isEmpty(item.getTitle())){
                holder.newsTitleText.setText(item.getTitle());
            }
            holder.timeText.setText(item.getCreated_at_text());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read from the bound item when tapped, and an empty one makes the
                    // tap do nothing.
                    if (!TextUtils.isEmpty(item.getUrl()))
                        ControllerHub.getMainController().openUrl(item.getUrl());
                }
            });
        }
    }

    class SysNotifyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarImage;
        private TextView timeText,messageText,nameText;

        private ImageView newsImage;
        private TextView contentText;
        private TextView newsTitleText;

        public SysNotifyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SysNotifyChatB getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // Reports zero whenever CommonUtils.isEmpty says the list is empty.
        if (CommonUtils.isEmpty(items)) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * One listener instance serves every HTML notice row and keeps no state between events.
     */
    private LinkTouchListener touchListener=new LinkTouchListener();

    // Highlights a touched link while pressed and opens it on release.
    public class LinkTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            boolean res = false;
            CharSequence text = widget.getText();
            // Spans are read and changed on a spannable built from the widget's current text, then
            // pushed back with setText so the highlight shows.
            Spannable buffer = Spannable.Factory.getInstance().newSpannable(
                    text);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_DOWN) {
                // Touch coordinates are relative to the view. Subtracting padding and adding
                // scroll maps them into the text layout, so x = 50 with left padding 10 and
                // scrollX 0 becomes 40.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                if (layout != null) {
                    // The line under y and the character offset under x in that line locate the
                    // span that was touched.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    final ClickableSpan[] links = buffer.getSpans(off, off,    ClickableSpan.class);
                    if (links.length != 0) {
                        if (action == MotionEvent.ACTION_DOWN) {
                            // The cast assumes the text is Spanned, which holds for the HTML set
                            // in bindHolder.
                            int start = ((Spanned) text).getSpanStart(links[0]);   //获取起始位置
                            int end = ((Spanned) text).getSpanEnd(links[0]);    //获取结束位置
                            ( buffer).setSpan(new BackgroundColorSpan(v.getResources()
                                    .getColor(R.color.cantaloupeColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            widget.setText(buffer);
                        }
                        if (action == MotionEvent.ACTION_UP) {
                            final BackgroundColorSpan[] links_color = buffer.getSpans(off, off, BackgroundColorSpan.class);
                            if (links_color.length != 0) {
                                buffer.removeSpan(links_color[0]);
                                widget.setText(buffer);
                            }
                            // A URLSpan opens its address through the main controller; any other
                            // clickable span runs its own onClick, and exceptions are logged
                            // rather than thrown.
                            URLSpan[] url=buffer.getSpans(off, off, URLSpan.class);
                            if (url.length>0){
                                String urlString=url[0].getURL();
                                ControllerHub.getMainController().openUrl(urlString);
                            }else {
                                Logger.warn("XX","SysnotifyAdapter:超链接为空");
                                try {
                                    links[0].onClick(v);

                                } catch (Exception e) {
                                    Logger.error("XX","SysnotifyAdapter:超链接为空:"+e.toString());
                                }
                            }
                        }
                        // The event is consumed only when a link lies under the touch; otherwise
                        // false is returned and the view handles it as usual.
                        res = true;
                    }
                }
            }
            // A cancel or release also clears the first highlight anywhere in the text, so it does
            // not stay when the finger leaves the link before lifting.
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                final BackgroundColorSpan[] links = buffer.getSpans(0,
                        text.length(), BackgroundColorSpan.class);
                if (links.length != 0) {
                    buffer.removeSpan(links[0]);
                    widget.setText(buffer);
                }
            }
            return res;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only makes SysNotifyViewHolder.
        bindHolder((SysNotifyViewHolder) holder,position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder=createHolder(parent,type);
        return holder;
    }
}
