/*
 * getCount returns 0 when there is no department or no links, so the list never asks getItem or
 * getView for a row; otherwise each row is one link, shown by its user name in the check_name text
 * of checker_item.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.gzcf.YunZhuEmployee.R;

/**
 * The people (links) of one department, by name. No department, or one without people, shows an
 * empty list.
 */
public class ContactAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as given, not copied: the rows follow this bean's links list when the list is
     * refreshed.
     */
    private ContactBean contact;

    public ContactAdapter(Context context, ContactBean contact) {
        this.context = context;
        this.contact = contact;
    }

    @Override
    public int getCount() {
        if (contact == null || contact.getLinks() == null) {
            return 0;
        }
        return contact.getLinks().size();
    }

    @Override
    public Object getItem(int position) {
        return contact.getLinks().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to reuse; a reused row only gets its name
        // reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.checker_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.check_name);
        name.setText(contact.getLinks().get(position).getUserName());
        return convertView;
    }
}
